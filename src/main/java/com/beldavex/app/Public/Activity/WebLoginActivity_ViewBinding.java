/*
 * Connects three views of a WebLoginActivity to its click methods: tab_left to clickBack,
 * login_btn to clickLogin and withdrawn_login to clickWithdrawnLogin. Each one uses a debouncing
 * listener, which ignores further clicks until the main thread re-enables it, so a quick double
 * tap calls the method once. unbind removes the listeners and drops every reference, and a second
 * unbind throws.
 */
package com.beldavex.app.Public.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class WebLoginActivity_ViewBinding implements Unbinder {
  private WebLoginActivity target;

  private View tabLeftView;
  private View loginBtnView;
  private View withdrawnLoginView;

  @UiThread
  public WebLoginActivity_ViewBinding(WebLoginActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebLoginActivity_ViewBinding(final WebLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the string names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickBack'");
    tabLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'clickLogin'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawn_login, "method 'clickWithdrawnLogin'");
    withdrawnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithdrawnLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebLoginActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tabLeftView.setOnClickListener(null);
    tabLeftView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    withdrawnLoginView.setOnClickListener(null);
    withdrawnLoginView = null;
  }
}
