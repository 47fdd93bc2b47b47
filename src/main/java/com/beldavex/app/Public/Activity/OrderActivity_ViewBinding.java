/*
 * Fills the nine text and image fields of an OrderActivity from its layout and sends clicks on
 * go_pay, coupons_list_btn and tab_left to clickPay, clickCoupons and clickBack. The constructor
 * stores each clicked view in a field of its own. unbind, which may run only once, uses those
 * fields to remove the listeners and then nulls both them and the activity's fields.
 */
package com.beldavex.app.Public.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private OrderActivity target;

  private View view2131755400;

  private View view2131755247;

  private View view2131755085;

  /**
   * Searches the whole decor view of the activity's window, so the content view must already be
   * set.
   */
  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.class_img = Utils.findRequiredViewAsType(source, R.id.class_img, "field 'class_img'", ImageView.class);
    target.class_name = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'class_name'", TextView.class);
    target.class_price = Utils.findRequiredViewAsType(source, R.id.class_price, "field 'class_price'", TextView.class);
    target.class_time = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'class_time'", TextView.class);
    target.coupons_price = Utils.findRequiredViewAsType(source, R.id.coupons_price, "field 'coupons_price'", TextView.class);
    target.price_size_text = Utils.findRequiredViewAsType(source, R.id.price_size_text, "field 'price_size_text'", TextView.class);
    target.price_coupons_text = Utils.findRequiredViewAsType(source, R.id.price_coupons_text, "field 'price_coupons_text'", TextView.class);
    target.price_this_text = Utils.findRequiredViewAsType(source, R.id.price_this_text, "field 'price_this_text'", TextView.class);
    target.price_pay = Utils.findRequiredViewAsType(source, R.id.price_pay, "field 'price_pay'", TextView.class);
    // go_pay and the other two clickable views have no field in the activity; only this binding
    // keeps them, so that unbind can reach them.
    view = Utils.findRequiredView(source, R.id.go_pay, "method 'clickPay'");
    view2131755400 = view;
    // Taps that arrive before the main thread has finished the previous debounced click are
    // ignored, so a quick double tap on go_pay opens one pay screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupons_list_btn, "method 'clickCoupons'");
    view2131755247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCoupons(p0);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before nulling the field, so a second call throws rather than
    // repeating the cleanup.
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.class_img = null;
    target.class_name = null;
    target.class_price = null;
    target.class_time = null;
    target.coupons_price = null;
    target.price_size_text = null;
    target.price_coupons_text = null;
    target.price_this_text = null;
    target.price_pay = null;

    // The listeners hold the activity. Clearing them stops these views from keeping it reachable.
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
    view2131755247.setOnClickListener(null);
    view2131755247 = null;
    view2131755085.setOnClickListener(null);
    view2131755085 = null;
  }
}
