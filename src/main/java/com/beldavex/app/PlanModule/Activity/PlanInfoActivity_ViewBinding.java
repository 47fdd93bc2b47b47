/*
 * Connects a PlanInfoActivity's layout to the activity's fields and click methods, and undoes that
 * on unbind. The constructor looks up each required view by id under a root view, casts it, and
 * stores it on the activity. Clickable views are also kept in private fields so that unbind can
 * detach their listeners later. The constructor must run before unbind, and unbind may run only
 * once, because a second call throws.
 */
package com.beldavex.app.PlanModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.PlanModule.View.ScrollViewPager;
import com.beldavex.app.R;

public class PlanInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, where null marks the bindings as already cleared.
   */
  private PlanInfoActivity target;

  /**
   * Each of the seven view fields holds one clickable view found in the constructor, kept only so
   * unbind can remove its listener and drop the reference.
   */
  private View view2131755085;

  private View view2131755086;

  private View view2131755297;

  private View view2131755299;

  private View view2131755422;

  private View view2131755423;

  private View view2131755400;

  @UiThread
  public PlanInfoActivity_ViewBinding(PlanInfoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanInfoActivity_ViewBinding(final PlanInfoActivity target, View source) {
    this.target = target;

    View view;
    // Gets the untyped view first because it is needed twice: cast into the typed field, and given
    // a listener. The quoted text names the field and method for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.tab_left, "field 'tab_left' and method 'clickBack'");
    target.tab_left = Utils.castView(view, R.id.tab_left, "field 'tab_left'", ImageView.class);
    view2131755085 = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before they reach clickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    // Views looked up with findRequiredViewAsType are only stored on the activity and get no
    // listener.
    target.tab_center = Utils.findRequiredViewAsType(source, R.id.tab_center, "field 'tab_center'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_right, "field 'tab_right' and method 'clickTabRight'");
    target.tab_right = Utils.castView(view, R.id.tab_right, "field 'tab_right'", ImageView.class);
    view2131755086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabRight(p0);
      }
    });
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", RelativeLayout.class);
    target.tab_bottom_line = Utils.findRequiredViewAsType(source, R.id.tab_bottom_line, "field 'tab_bottom_line'", TextView.class);
    target.planImg = Utils.findRequiredViewAsType(source, R.id.planImg, "field 'planImg'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollViewPager.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left_text, "field 'title_left_text' and method 'titleLeftClick'");
    target.title_left_text = Utils.castView(view, R.id.title_left_text, "field 'title_left_text'", TextView.class);
    view2131755297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleLeftClick(p0);
      }
    });
    target.title_line = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'title_line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'title_right_text' and method 'titleRightClick'");
    target.title_right_text = Utils.castView(view, R.id.title_right_text, "field 'title_right_text'", TextView.class);
    view2131755299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleRightClick(p0);
      }
    });
    // The field is named sanjiaoImg, but the lookup uses the id sanjiao, so renaming one does not
    // rename the other.
    target.sanjiaoImg = Utils.findRequiredViewAsType(source, R.id.sanjiao, "field 'sanjiaoImg'", ImageView.class);
    target.pay_layout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'pay_layout'", LinearLayout.class);
    target.price_pay = Utils.findRequiredViewAsType(source, R.id.price_pay, "field 'price_pay'", TextView.class);
    target.progress_layout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress_layout'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    target.progress_text_layout = Utils.findRequiredViewAsType(source, R.id.progress_text_layout, "field 'progress_text_layout'", LinearLayout.class);
    target.progress_text = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progress_text'", TextView.class);
    target.plan_name_text = Utils.findRequiredViewAsType(source, R.id.plan_name_text, "field 'plan_name_text'", TextView.class);
    target.plan_type_text = Utils.findRequiredViewAsType(source, R.id.plan_type_text, "field 'plan_type_text'", TextView.class);
    target.price_pay_layout = Utils.findRequiredViewAsType(source, R.id.price_pay_layout, "field 'price_pay_layout'", RelativeLayout.class);
    // The text view and the help image next to it call two separate methods,
    // clickBackPriceHelpText and clickBackPriceHelpImg.
    view = Utils.findRequiredView(source, R.id.back_price_text, "field 'back_price_text' and method 'clickBackPriceHelpText'");
    target.back_price_text = Utils.castView(view, R.id.back_price_text, "field 'back_price_text'", TextView.class);
    view2131755422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackPriceHelpText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_price_help, "field 'back_price_help' and method 'clickBackPriceHelpImg'");
    target.back_price_help = Utils.castView(view, R.id.back_price_help, "field 'back_price_help'", ImageView.class);
    view2131755423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackPriceHelpImg(p0);
      }
    });
    // go_pay gets only a listener and no activity field, and addPlan takes no argument, so the
    // clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.go_pay, "method 'addPlan'");
    view2131755400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPlan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets this.target be nulled at once, so any later unbind call hits
    // the guard and throws.
    PlanInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity stops referencing its views after
    // unbind.
    target.tab_left = null;
    target.tab_center = null;
    target.tab_right = null;
    target.tab = null;
    target.tab_bottom_line = null;
    target.planImg = null;
    target.viewPager = null;
    target.appBar = null;
    target.title_layout = null;
    target.title_left_text = null;
    target.title_line = null;
    target.title_right_text = null;
    target.sanjiaoImg = null;
    target.pay_layout = null;
    target.price_pay = null;
    target.progress_layout = null;
    target.progress = null;
    target.progress_text_layout = null;
    target.progress_text = null;
    target.plan_name_text = null;
    target.plan_type_text = null;
    target.price_pay_layout = null;
    target.back_price_text = null;
    target.back_price_help = null;

    // Removes each listener because the anonymous listeners capture the activity; each view field
    // is then nulled too.
    view2131755085.setOnClickListener(null);
    view2131755085 = null;
    view2131755086.setOnClickListener(null);
    view2131755086 = null;
    view2131755297.setOnClickListener(null);
    view2131755297 = null;
    view2131755299.setOnClickListener(null);
    view2131755299 = null;
    view2131755422.setOnClickListener(null);
    view2131755422 = null;
    view2131755423.setOnClickListener(null);
    view2131755423 = null;
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
  }
}
