/*
 * Binds BackPriceActivity's annotated fields to views found under a root view and connects the two
 * click targets to clickBtn and clickBack. Each lookup goes through Utils.findRequired…, which
 * throws with the quoted description if the id is missing or has the wrong type. unbind undoes all
 * of this exactly once.
 */
package com.beldavex.app.Public.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class BackPriceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks bindings that have already been cleared.
   */
  private BackPriceActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View view2131230750;

  private View view2131230736;

  @UiThread
  public BackPriceActivity_ViewBinding(BackPriceActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackPriceActivity_ViewBinding(final BackPriceActivity target, View source) {
    this.target = target;

    View view;
    target.class_img = Utils.findRequiredViewAsType(source, R.id.img, "field 'class_img'", ImageView.class);
    target.class_name = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'class_name'", TextView.class);
    target.class_price = Utils.findRequiredViewAsType(source, R.id.show_price, "field 'class_price'", TextView.class);
    target.class_time = Utils.findRequiredViewAsType(source, R.id.size_time, "field 'class_time'", TextView.class);
    target.this_price = Utils.findRequiredViewAsType(source, R.id.this_price, "field 'this_price'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    // back_price_btn is both a field and a click target. It is looked up once, cast for the field,
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.back_price_btn, "field 'btn' and method 'clickBtn'");
    target.btn = Utils.castView(view, R.id.back_price_btn, "field 'btn'", Button.class);
    view2131230750 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling clickBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    target.contentView = Utils.findRequiredViewAsType(source, R.id.activity_back_price, "field 'contentView'", RelativeLayout.class);
    target.this_back_price = Utils.findRequiredViewAsType(source, R.id.this_back_price, "field 'this_back_price'", TextView.class);
    // tab_left has no field, only a click handler, so the view is kept just for unbinding.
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
    BackPriceActivity target = this.target;
    // A second call to unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.class_img = null;
    target.class_name = null;
    target.class_price = null;
    target.class_time = null;
    target.this_price = null;
    target.edit = null;
    target.btn = null;
    target.contentView = null;
    target.this_back_price = null;

    // Removing the listeners stops these views from holding references to the activity.
    view2131230750.setOnClickListener(null);
    view2131230750 = null;
    view2131230736.setOnClickListener(null);
    view2131230736 = null;
  }
}
