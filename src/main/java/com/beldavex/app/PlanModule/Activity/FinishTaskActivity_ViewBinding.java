/*
 * Connects FinishTaskActivity to its layout: it fills the task and top_image fields and sends
 * clicks on radioButton1 to radioButton5 to the matching methods. Each clickable view is kept in
 * its own field so unbind can remove its listener. unbind clears fields and listeners and throws
 * if called twice.
 */
package com.beldavex.app.PlanModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class FinishTaskActivity_ViewBinding implements Unbinder {
  private FinishTaskActivity target;

  private View view2131755327;

  private View view2131755328;

  private View view2131755329;

  private View view2131755330;

  private View view2131755331;

  @UiThread
  public FinishTaskActivity_ViewBinding(FinishTaskActivity target) {
    // Binds against the decor view, so every id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishTaskActivity_ViewBinding(final FinishTaskActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type makes these lookups fail when the screen opens,
    // not later when the field is used.
    target.task = Utils.findRequiredViewAsType(source, R.id.task, "field 'task'", TextView.class);
    target.top_image = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'top_image'", ImageView.class);
    // Each button keeps its view in a field, because unbind needs the exact instance to clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.radioButton1, "method 'radioButton1'");
    view2131755327 = view;
    // The debouncing listener ignores quick repeat taps, which keeps one rating tap from sending
    // several update_sign requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButton1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton2, "method 'radioButton2'");
    view2131755328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButton2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton3, "method 'radioButton3'");
    view2131755329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButton3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton4, "method 'radioButton4'");
    view2131755330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButton4(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton5, "method 'radioButton5'");
    view2131755331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButton5(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishTaskActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task = null;
    target.top_image = null;

    // All five listeners are removed so the buttons no longer reference the activity after
    // unbinding.
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
    view2131755328.setOnClickListener(null);
    view2131755328 = null;
    view2131755329.setOnClickListener(null);
    view2131755329 = null;
    view2131755330.setOnClickListener(null);
    view2131755330 = null;
    view2131755331.setOnClickListener(null);
    view2131755331 = null;
  }
}
