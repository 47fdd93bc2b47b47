/*
 * Binds ChooseCouponActivity's list, refresh layout and empty-state panel under a root view, and
 * routes tab_left clicks to clickBack through a debouncing listener. A missing or mistyped view
 * throws during binding. unbind clears everything and detaches the listener.
 */
package com.beldavex.app.Public.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldavex.app.R;

public class ChooseCouponActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind. That null makes a second unbind call throw.
   */
  private ChooseCouponActivity target;

  /**
   * Kept so unbind can remove tab_left's listener.
   */
  private View view2131230736;

  @UiThread
  public ChooseCouponActivity_ViewBinding(ChooseCouponActivity target) {
    // Uses the decor view as the root, which requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCouponActivity_ViewBinding(final ChooseCouponActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
    target.not_data = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'not_data'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickBack'");
    view2131230736 = view;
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
    ChooseCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.not_data = null;

    // Removing the listener stops tab_left from holding a reference to the activity after
    // unbinding.
    view2131230736.setOnClickListener(null);
    view2131230736 = null;
  }
}
