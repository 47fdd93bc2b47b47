/*
 * Connects a BindPhoneActivity to its layout. It looks up views under a root view, stores some of
 * them in the activity's fields and gives five views debounced click listeners that call the
 * matching activity method. unbind reverses all of this, and it may be called only once per
 * binding.
 */
package com.beldavex.app.Base.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View getPhoneCodeView;
  private View loginBtnView;
  private View scrollViewView;
  private View tabLeftView;
  private View dealBtnView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // A findRequired call fails with an exception that quotes the description string when the id
    // is not in the layout, so a layout without any of these ids cannot be bound.
    target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_phone_code, "field 'send_phone_code' and method 'seedPhoneCode'");
    target.send_phone_code = Utils.castView(view, R.id.get_phone_code, "field 'send_phone_code'", TextView.class);
    // Each clickable view is also kept in its own field so unbind can detach its listener later.
    getPhoneCodeView = view;
    // After a click, the debouncing listener ignores further clicks on bound views until the main
    // thread has run its pending re-enable, so a fast double tap triggers seedPhoneCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seedPhoneCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'login'");
    target.login_btn = view;
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    // scrollView, tab_left and deal_btn are bound for clicks only; the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.scrollView, "method 'clickScroll'");
    scrollViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScroll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickBack'");
    tabLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_btn, "method 'dealBtn'");
    dealBtnView = view;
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
    BindPhoneActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.password = null;
    target.send_phone_code = null;
    target.login_btn = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    getPhoneCodeView.setOnClickListener(null);
    getPhoneCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    scrollViewView.setOnClickListener(null);
    scrollViewView = null;
    tabLeftView.setOnClickListener(null);
    tabLeftView = null;
    dealBtnView.setOnClickListener(null);
    dealBtnView = null;
  }
}
