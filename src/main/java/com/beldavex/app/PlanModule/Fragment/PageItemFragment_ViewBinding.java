/*
 * Fills the three view fields of PageItemFragment from a source view and clears them again. The
 * constructor looks up each id and requires the view to be present and of the expected type.
 * unbind() sets those fields to null and can run only once per binding.
 */
package com.beldavex.app.PlanModule.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldavex.app.R;

public class PageItemFragment_ViewBinding implements Unbinder {
  private PageItemFragment target;

  @UiThread
  public PageItemFragment_ViewBinding(PageItemFragment target, View source) {
    this.target = target;
    target.find_plan_item = Utils.findRequiredViewAsType(source, R.id.find_plan_item, "field 'find_plan_item'", RecyclerView.class);
    target.refeshView = Utils.findRequiredViewAsType(source, R.id.refesh, "field 'refeshView'", TwinklingRefreshLayout.class);
    target.not_data = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'not_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageItemFragment target = this.target;
    // A second call fails because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.find_plan_item = null;
    target.refeshView = null;
    target.not_data = null;
  }
}
