/*
 * Connects MyPlanActivity to its inflated layout. The constructor copies the list and empty-state
 * views into the activity's fields and attaches click listeners that forward the back tab to
 * backClick and the empty-state button to goPlan. It keeps both clicked views so that unbind can
 * detach their listeners and clear the fields. unbind can run once; a second call throws.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class MyPlanActivity_ViewBinding implements Unbinder {
  private MyPlanActivity target;

  private View view2131755085;

  private View view2131755382;

  @UiThread
  public MyPlanActivity_ViewBinding(MyPlanActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPlanActivity_ViewBinding(final MyPlanActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_plan_list, "field 'recyclerView'", RecyclerView.class);
    target.not_data = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'not_data'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'backClick'");
    view2131755085 = view;
    // ButterKnife's debouncing listener drops a click that follows another one too closely, so a
    // double tap calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_data_image_btn, "method 'goPlan'");
    view2131755382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPlan(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlanActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.not_data = null;

    view2131755085.setOnClickListener(null);
    view2131755085 = null;
    view2131755382.setOnClickListener(null);
    view2131755382 = null;
  }
}
