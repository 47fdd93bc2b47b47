/*
 * Connects NotificationInfoActivity to its layout. The constructor finds the required list view
 * and the back control inside source, and unbind releases both. Clicks on the back control pass
 * through a debouncing listener to clickBack. The one-argument constructor uses the window's decor
 * view as the root.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class NotificationInfoActivity_ViewBinding implements Unbinder {
  private NotificationInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View view2131755085;

  @UiThread
  public NotificationInfoActivity_ViewBinding(NotificationInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationInfoActivity_ViewBinding(final NotificationInfoActivity target, View source) {
    this.target = target;

    View view;
    target.notification_list = Utils.findRequiredViewAsType(source, R.id.notification_list, "field 'notification_list'", RecyclerView.class);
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
  @CallSuper
  public void unbind() {
    NotificationInfoActivity target = this.target;
    // A second call to unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's list field is nulled before the listener is detached.
    target.notification_list = null;

    view2131755085.setOnClickListener(null);
    view2131755085 = null;
  }
}
