/*
 * Wires CouponsActivity: a ViewPager, three tab texts and four click routes. text1, text2 and
 * text3 are each bound twice, once as a field and once as a click target for onClick1, onClick2
 * and onClick3. tab_left goes to clickBack. Each clickable view is stored separately so unbind can
 * detach its listener and clear the four TextView and pager fields.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beldavex.app.R;

/**
 * Binds CouponsActivity's fields and click handlers. unbind() releases them and may be called only once.
 */
public class CouponsActivity_ViewBinding implements Unbinder {
  private CouponsActivity target;

  private View view2131755502;

  private View view2131755503;

  private View view2131755504;

  private View view2131755833;

  @UiThread
  public CouponsActivity_ViewBinding(CouponsActivity target) {
    // The decor view is used as the root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsActivity_ViewBinding(final CouponsActivity target, View source) {
    this.target = target;

    View view;
    // The three TextViews are bound as fields here and looked up again below as click targets, so
    // each id appears twice.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    // text1 is both the field above and this click target; the same view is found twice and kept
    // in view2131755502 for unbind.
    view = Utils.findRequiredView(source, R.id.text1, "method 'onClick1'");
    view2131755502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    // The second tab follows the same pattern: the text2 field is also the view that calls
    // onClick2.
    view = Utils.findRequiredView(source, R.id.text2, "method 'onClick2'");
    view2131755503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // The third tab is the same again: text3 is the view whose taps reach onClick3.
    view = Utils.findRequiredView(source, R.id.text3, "method 'onClick3'");
    view2131755504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3(p0);
      }
    });
    // tab_left is only a click target here, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickBack'");
    view2131755833 = view;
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
    CouponsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled here, a repeated unbind throws on the check above instead of
    // running the cleanup again.
    this.target = null;

    target.view_pager = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;

    // All four listeners are detached, so no view keeps a reference back to the released activity.
    view2131755502.setOnClickListener(null);
    view2131755502 = null;
    view2131755503.setOnClickListener(null);
    view2131755503 = null;
    view2131755504.setOnClickListener(null);
    view2131755504 = null;
    view2131755833.setOnClickListener(null);
    view2131755833 = null;
  }
}
