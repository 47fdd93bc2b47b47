/*
 * View binding for the fragment: the constructor looks up three views by id in source and assigns
 * them to the fragment's fields, failing if any is missing or of the wrong type. unbind clears
 * those fields again.
 */
package com.beldavex.app.PlanModule.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class PlanDynamicListFragment_ViewBinding implements Unbinder {
  private PlanDynamicListFragment target;

  @UiThread
  public PlanDynamicListFragment_ViewBinding(PlanDynamicListFragment target, View source) {
    this.target = target;

    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recylerView'", RecyclerView.class);
    target.not_data = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'not_data'", LinearLayout.class);
    target.good_btn = Utils.findRequiredViewAsType(source, R.id.good_btn, "field 'good_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDynamicListFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerView = null;
    target.not_data = null;
    target.good_btn = null;
  }
}
