/*
 * Binds PayWebActivity's back control on top of the base web activity's bindings. super(target,
 * source) binds the inherited fields first, then tab_left gets a debouncing listener that calls
 * clickBack. unbind clears this class's listener before super.unbind() releases the inherited
 * bindings.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.Base.Activity.BaseWebActivity_ViewBinding;
import com.beldavex.app.R;

public class PayWebActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  private PayWebActivity target;

  /**
   * Held so that unbind can detach the listener.
   */
  private View view2131755085;

  @UiThread
  public PayWebActivity_ViewBinding(PayWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWebActivity_ViewBinding(final PayWebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickBack'");
    view2131755085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131755085.setOnClickListener(null);
    view2131755085 = null;

    super.unbind();
  }
}
