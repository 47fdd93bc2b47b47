/*
 * Wires BaseWebActivity's views to its fields: the constructor looks each view up under the source
 * root, stores the ScrollWebView in target.webView, and routes taps on base_web_back to
 * target.clickBack. The back view is kept in view2131755323 so unbind can detach its listener
 * later.
 */
package com.beldavex.app.Base.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beldavex.app.Public.View.ScrollWebView;
import com.beldavex.app.R;

/**
 * Binds BaseWebActivity's fields and click handlers. unbind() releases them and may be called only once.
 */
public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  private View view2131755323;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    // With no root given, the search starts at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails at once if the layout has no webView or it is not a ScrollWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ScrollWebView.class);
    view = Utils.findRequiredView(source, R.id.base_web_back, "method 'clickBack'");
    view2131755323 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    // A second call hits this check, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view2131755323.setOnClickListener(null);
    view2131755323 = null;
  }
}
