/*
 * Binds PlanTimeActivity's NumberPicker field and connects the tab_left and btn views to clickBack
 * and clickStartTime through debouncing listeners. The two clickable views are kept in fields so
 * unbind can remove their listeners. A second unbind call throws.
 */
package com.beldavex.app.PlanModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class PlanTimeActivity_ViewBinding implements Unbinder {
  private PlanTimeActivity target;

  private View view2131755085;

  private View view2131755362;

  @UiThread
  public PlanTimeActivity_ViewBinding(PlanTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanTimeActivity_ViewBinding(final PlanTimeActivity target, View source) {
    this.target = target;

    View view;
    // The picker is the only view stored on the activity; the other two views get only listeners.
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.plan_start_time, "field 'numberPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickBack'");
    view2131755085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "method 'clickStartTime'");
    view2131755362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStartTime(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before anything else so the null check above trips on any repeated call.
    this.target = null;

    target.numberPicker = null;

    view2131755085.setOnClickListener(null);
    view2131755085 = null;
    view2131755362.setOnClickListener(null);
    view2131755362 = null;
  }
}
