/*
 * Looks up RecommendListActivity's views inside a root view, by default the window's decor view,
 * and assigns them to the activity's fields, with Utils failing at once if a required id is
 * missing or has the wrong type. It also puts a debounced click listener on tab_left that calls
 * backClick, keeping that view so unbind can detach the listener.
 */
package com.beldavex.app.PlanModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beldavex.app.Public.RefreshView.MyRefreshLayout;
import com.beldavex.app.R;

/**
 * Binds RecommendListActivity's fields and click handlers. unbind() releases them and may be called only once.
 */
public class RecommendListActivity_ViewBinding implements Unbinder {
  private RecommendListActivity target;

  private View view2131755833;

  @UiThread
  public RecommendListActivity_ViewBinding(RecommendListActivity target) {
    // The decor view is the search root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendListActivity_ViewBinding(final RecommendListActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.statusBar, "field 'statusBar'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MyRefreshLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", View.class);
    target.backToast = Utils.findRequiredViewAsType(source, R.id.backToast, "field 'backToast'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'backClick'");
    // Kept only so unbind can remove the listener from this view.
    view2131755833 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before they reach backClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call fail the check above.
    this.target = null;

    target.statusBar = null;
    target.refreshLayout = null;
    target.contentView = null;
    target.backToast = null;
    target.recyclerView = null;

    // The listener holds the activity, so removing it stops this view from keeping the activity
    // reachable.
    view2131755833.setOnClickListener(null);
    view2131755833 = null;
  }
}
