/*
 * Connects LoginActivity's layout to its code: three views are stored in fields, and taps on
 * phone_login and deal_btn go to phoneLogin and dealBtn. Each clickable view is kept in its own
 * field so unbind can remove exactly the listeners it set.
 */
package com.beldavex.app.Base.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beldavex.app.R;

/**
 * Binds LoginActivity's fields and click handlers. unbind() releases them and may be called only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131755173;

  private View view2131755825;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // This form searches the whole window from its decor view, so the content view has to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails right away if the id is missing or the view has a different type.
    target.wechat_login = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechat_login'", ImageView.class);
    target.qq_login = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'qq_login'", ImageView.class);
    target.is_favor = Utils.findRequiredViewAsType(source, R.id.is_favor, "field 'is_favor'", CheckBox.class);
    // phone_login is looked up as a required view, so a layout without it fails here, not on the
    // first tap.
    view = Utils.findRequiredView(source, R.id.phone_login, "method 'phoneLogin'");
    view2131755173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneLogin(p0);
      }
    });
    // The local variable view is reused, so the field is assigned before the next lookup
    // overwrites it.
    view = Utils.findRequiredView(source, R.id.deal_btn, "method 'dealBtn'");
    view2131755825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared first, so any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechat_login = null;
    target.qq_login = null;
    target.is_favor = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into a closed activity.
    view2131755173.setOnClickListener(null);
    view2131755173 = null;
    view2131755825.setOnClickListener(null);
    view2131755825 = null;
  }
}
