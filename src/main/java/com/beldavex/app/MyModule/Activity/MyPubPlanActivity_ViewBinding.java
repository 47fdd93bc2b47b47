/*
 * Binds MyPubPlanActivity's list and empty-state views into its fields and forwards taps on the
 * back tab to backClick through a debouncing listener. unbind clears those fields and detaches the
 * listener; it throws if the bindings were already cleared.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class MyPubPlanActivity_ViewBinding implements Unbinder {
  private MyPubPlanActivity target;

  private View view2131755085;

  @UiThread
  public MyPubPlanActivity_ViewBinding(MyPubPlanActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPubPlanActivity_ViewBinding(final MyPubPlanActivity target, View source) {
    this.target = target;

    View view;
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recylerView'", RecyclerView.class);
    target.not_data = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'not_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'backClick'");
    view2131755085 = view;
    // Repeated taps in quick succession reach backClick once.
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
    MyPubPlanActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerView = null;
    target.not_data = null;

    // Detaching the listener drops its reference to the activity, which the anonymous class
    // captured as target.
    view2131755085.setOnClickListener(null);
    view2131755085 = null;
  }
}
