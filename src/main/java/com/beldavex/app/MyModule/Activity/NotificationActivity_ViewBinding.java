/*
 * Wires NotificationActivity. It binds the notification list, the pull-to-refresh layout and the
 * not_data view, and routes tab_left taps to clickTabLeft. unbind clears the three fields and
 * detaches that one listener, and it can run only once.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beldavex.app.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binds NotificationActivity's fields and click handlers. unbind() releases them and may be called only once.
 */
public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View view2131755833;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // The decor view serves as the root, so the content view must be set before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.notification_list = Utils.findRequiredViewAsType(source, R.id.notification_list, "field 'notification_list'", RecyclerView.class);
    // The refresh layout, of type TwinklingRefreshLayout, is bound to refeshView; the cast throws
    // if the id holds another type.
    target.refeshView = Utils.findRequiredViewAsType(source, R.id.refesh, "field 'refeshView'", TwinklingRefreshLayout.class);
    target.not_data = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'not_data'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickTabLeft'");
    // Keeping the clicked view lets unbind detach the listener that calls clickTabLeft.
    view2131755833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabLeft(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared here, the check above rejects any later call.
    this.target = null;

    target.notification_list = null;
    target.refeshView = null;
    target.not_data = null;

    // The listener is removed so the view no longer reaches clickTabLeft on the released activity.
    view2131755833.setOnClickListener(null);
    view2131755833 = null;
  }
}
