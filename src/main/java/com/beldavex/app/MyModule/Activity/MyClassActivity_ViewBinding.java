/*
 * Wires MyClassActivity. It binds the class list and the not_data view as fields and routes
 * tab_left taps to backClick through a debouncing listener. That view is kept so unbind can remove
 * the listener after clearing both fields.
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

/**
 * Binds MyClassActivity's fields and click handlers. unbind() releases them and may be called only once.
 */
public class MyClassActivity_ViewBinding implements Unbinder {
  private MyClassActivity target;

  private View view2131755833;

  @UiThread
  public MyClassActivity_ViewBinding(MyClassActivity target) {
    // This constructor takes the decor view as the root, so the activity must have set its content
    // view before calling it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassActivity_ViewBinding(final MyClassActivity target, View source) {
    this.target = target;

    View view;
    target.myClassList = Utils.findRequiredViewAsType(source, R.id.my_class_list, "field 'myClassList'", RecyclerView.class);
    // not_data is bound separately from the list, so the activity can switch between them.
    target.not_data = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'not_data'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'backClick'");
    // The view is stored here because unbind must remove its listener later.
    view2131755833 = view;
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
    MyClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target already null and throws above instead of repeating the cleanup.
    this.target = null;

    target.myClassList = null;
    target.not_data = null;

    // Removing the listener breaks the path from the view back to the activity before the
    // reference is dropped.
    view2131755833.setOnClickListener(null);
    view2131755833 = null;
  }
}
