/*
 * Connects a PhoneLoginActivity to its layout. The constructor looks up required views under a
 * source view and stores the two text inputs and two buttons in the activity's fields. It also
 * attaches debounced click listeners that forward taps to the activity's handler methods. unbind
 * undoes both steps, so it can run only once per instance.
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

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  private View view2131755257;

  private View view2131755259;

  private View view2131755198;

  private View view2131755085;

  private View view2131755258;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // findRequiredView throws if the id is absent; the description string is only used in that
    // exception's message.
    view = Utils.findRequiredView(source, R.id.get_phone_code, "field 'send_phone_code' and method 'seedPhoneCode'");
    target.send_phone_code = Utils.castView(view, R.id.get_phone_code, "field 'send_phone_code'", TextView.class);
    // The view is kept so unbind can detach its listener later.
    view2131755257 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap triggers
    // seedPhoneCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seedPhoneCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'login'");
    target.login_btn = view;
    view2131755259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    // The scroll view gets no field on the activity; it is looked up only to forward its clicks to
    // clickScroll.
    view = Utils.findRequiredView(source, R.id.scrollView, "method 'clickScroll'");
    view2131755198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScroll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickBack'");
    view2131755085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_btn, "method 'dealBtn'");
    view2131755258 = view;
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
    PhoneLoginActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.password = null;
    target.send_phone_code = null;
    target.login_btn = null;

    // Clearing each listener drops the anonymous listener, which holds a reference to the
    // activity, from the view.
    view2131755257.setOnClickListener(null);
    view2131755257 = null;
    view2131755259.setOnClickListener(null);
    view2131755259 = null;
    view2131755198.setOnClickListener(null);
    view2131755198 = null;
    view2131755085.setOnClickListener(null);
    view2131755085 = null;
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
  }
}
