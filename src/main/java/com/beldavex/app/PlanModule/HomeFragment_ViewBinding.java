/*
 * Looks up HomeFragment's refresh layout, recycler view, title text and top line inside the given
 * root and assigns them to the fragment's fields, each lookup failing through Utils if the id is
 * missing or has the wrong type. No click handlers are attached, and unbind nulls the same four
 * fields.
 */
package com.beldavex.app.PlanModule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.beldavex.app.Public.RefreshView.MyRefreshLayout;
import com.beldavex.app.R;

/**
 * Binds HomeFragment's fields and click handlers. unbind() releases them and may be called only once.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MyRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    // topLine is bound as a TextView, so the layout view with this id must be one.
    target.topLine = Utils.findRequiredViewAsType(source, R.id.topLine, "field 'topLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.titleText = null;
    target.topLine = null;
  }
}
