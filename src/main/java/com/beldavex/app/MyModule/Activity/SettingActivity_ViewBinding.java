/*
 * Connects a SettingActivity to its layout: the constructor fills the cache_text and version_d
 * fields and sets listeners on six views that call the matching activity methods, and unbind
 * undoes this. The found views are kept in fields only so unbind can detach their listeners.
 * unbind may be called at most once per instance.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private SettingActivity target;

  private View view2131755469;

  private View view2131755085;

  private View view2131755461;

  private View view2131755466;

  private View view2131755463;

  private View view2131755464;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The search starts at the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // If a view is missing from the layout, the lookup throws with the quoted field name in the
    // message instead of leaving the field null.
    target.cache_text = Utils.findRequiredViewAsType(source, R.id.cache_text, "field 'cache_text'", TextView.class);
    target.version_d = Utils.findRequiredViewAsType(source, R.id.version_d, "field 'version_d'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'clickLogout'");
    view2131755469 = view;
    // The debouncing listener filters out clicks that follow another too closely before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'backClick'");
    view2131755085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_bind, "method 'clickBind'");
    view2131755461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBind(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_btn, "method 'versionUpdate'");
    view2131755466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.versionUpdate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_btn, "method 'clickAbout'");
    view2131755463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_btn, "method 'clickClear'");
    view2131755464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClear(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call fails here instead of acting on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cache_text = null;
    target.version_d = null;

    // Removing each listener drops its reference to the activity, so the activity can be released.
    view2131755469.setOnClickListener(null);
    view2131755469 = null;
    view2131755085.setOnClickListener(null);
    view2131755085 = null;
    view2131755461.setOnClickListener(null);
    view2131755461 = null;
    view2131755466.setOnClickListener(null);
    view2131755466 = null;
    view2131755463.setOnClickListener(null);
    view2131755463 = null;
    view2131755464.setOnClickListener(null);
    view2131755464 = null;
  }
}
