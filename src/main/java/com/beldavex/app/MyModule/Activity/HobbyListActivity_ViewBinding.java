/*
 * Connects a HobbyListActivity to its layout. It stores the hobby_list_view container and the
 * tab_left view in the activity's fields and sends clicks on tab_left to clickBack. unbind clears
 * both fields and the listener, and throws if it is called a second time.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class HobbyListActivity_ViewBinding implements Unbinder {
  private HobbyListActivity target;

  private View view2131755085;

  @UiThread
  public HobbyListActivity_ViewBinding(HobbyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HobbyListActivity_ViewBinding(final HobbyListActivity target, View source) {
    this.target = target;

    View view;
    target.hobby_list_view = Utils.findRequiredViewAsType(source, R.id.hobby_list_view, "field 'hobby_list_view'", LinearLayout.class);
    // The same tab_left view is both the field that init hides on the login path and the back
    // button.
    view = Utils.findRequiredView(source, R.id.tab_left, "field 'view' and method 'clickBack'");
    target.view = view;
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
    HobbyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hobby_list_view = null;
    target.view = null;

    view2131755085.setOnClickListener(null);
    view2131755085 = null;
  }
}
