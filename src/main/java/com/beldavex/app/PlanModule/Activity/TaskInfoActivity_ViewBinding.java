/*
 * Binds TaskInfoActivity's views from the window and wires four click handlers: tab_center to
 * clickTask, tab_text1 to clickDiscuss, finish_task_btn to finishClick and what_btn to whatClick.
 * Each listener is a DebouncingOnClickListener, which ignores overlapping repeat clicks. The four
 * clicked views are kept so that unbind can detach their listeners. unbind may run only once;
 * afterwards the activity's bound fields are null.
 */
package com.beldavex.app.PlanModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class TaskInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private TaskInfoActivity target;

  private View view2131755084;

  private View view2131755266;

  private View view2131755472;

  private View view2131755471;

  @UiThread
  public TaskInfoActivity_ViewBinding(TaskInfoActivity target) {
    // Searches the whole decor view, so the content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskInfoActivity_ViewBinding(final TaskInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws, with the field name in the message.
    target.tab_left = Utils.findRequiredViewAsType(source, R.id.tab_left, "field 'tab_left'", ImageView.class);
    // A view bound to both a field and a method is looked up once, cast for the field, and stored
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.tab_center, "field 'tab_center' and method 'clickTask'");
    target.tab_center = Utils.castView(view, R.id.tab_center, "field 'tab_center'", TextView.class);
    view2131755084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTask(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_text1, "field 'tab_text1' and method 'clickDiscuss'");
    target.tab_text1 = Utils.castView(view, R.id.tab_text1, "field 'tab_text1'", TextView.class);
    view2131755266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDiscuss(p0);
      }
    });
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.finish_task_btn, "field 'finish_task_btn' and method 'finishClick'");
    target.finish_task_btn = Utils.castView(view, R.id.finish_task_btn, "field 'finish_task_btn'", TextView.class);
    view2131755472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClick(p0);
      }
    });
    target.what_ro_finish_layou = Utils.findRequiredViewAsType(source, R.id.what_ro_finish_layou, "field 'what_ro_finish_layou'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.what_btn, "field 'what_btn' and method 'whatClick'");
    target.what_btn = Utils.castView(view, R.id.what_btn, "field 'what_btn'", TextView.class);
    view2131755471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whatClick(p0);
      }
    });
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskInfoActivity target = this.target;
    // A second call fails here instead of silently clearing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer refers to its views after unbinding.
    target.tab_left = null;
    target.tab_center = null;
    target.tab_text1 = null;
    target.video = null;
    target.finish_task_btn = null;
    target.what_ro_finish_layou = null;
    target.what_btn = null;
    target.view_pager = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    view2131755084.setOnClickListener(null);
    view2131755084 = null;
    view2131755266.setOnClickListener(null);
    view2131755266 = null;
    view2131755472.setOnClickListener(null);
    view2131755472 = null;
    view2131755471.setOnClickListener(null);
    view2131755471 = null;
  }
}
