/*
 * Connects a CodeBindActivity to its layout. The constructor finds the wechat and qq switches and
 * the tab_left view under a root view, and stores the two switches in the activity's fields. It
 * sends clicks on wechat to the activity's clickWechat method and clicks on tab_left to its
 * backClick method. unbind undoes all of this and can run only once: it clears target and throws
 * if it is called again.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class CodeBindActivity_ViewBinding implements Unbinder {
  private CodeBindActivity target;

  /**
   * Holds the wechat view so that unbind can remove its click listener.
   */
  private View view2131755272;

  private View view2131755085;

  @UiThread
  public CodeBindActivity_ViewBinding(CodeBindActivity target) {
    // When no root view is given, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeBindActivity_ViewBinding(final CodeBindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wachat' and method 'clickWechat'");
    target.wachat = Utils.castView(view, R.id.wechat, "field 'wachat'", SwitchCompat.class);
    view2131755272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWechat(p0);
      }
    });
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'backClick'");
    view2131755085 = view;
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
    CodeBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wachat = null;
    target.qq = null;

    view2131755272.setOnClickListener(null);
    view2131755272 = null;
    view2131755085.setOnClickListener(null);
    view2131755085 = null;
  }
}
