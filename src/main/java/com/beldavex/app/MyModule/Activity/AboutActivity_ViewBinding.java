/*
 * Wires AboutActivity. It sets versionText and routes two views through debouncing listeners: back
 * goes to clickBack, and pass_deal goes to clickPassDeal. Both views are kept so unbind can detach
 * their listeners. The one-argument constructor uses the window's decor view as the root.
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

/**
 * Binds AboutActivity's fields and click handlers. unbind() releases them and may be called only once.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131755401;

  private View view2131755940;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view holds the whole window, so this constructor works only after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.versionText = Utils.findRequiredViewAsType(source, R.id.versionText, "field 'versionText'", TextView.class);
    // The view is stored before its listener is set, because unbind needs this reference to remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    view2131755401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    // The same local variable is reused, so each view must be saved to its own field right away.
    view = Utils.findRequiredView(source, R.id.pass_deal, "method 'clickPassDeal'");
    view2131755940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPassDeal(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is touched, so a second call throws instead of calling
    // setOnClickListener on a null view.
    this.target = null;

    target.versionText = null;

    // Listeners are removed first, so views that outlive the activity no longer call clickBack or
    // clickPassDeal.
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755940.setOnClickListener(null);
    view2131755940 = null;
  }
}
