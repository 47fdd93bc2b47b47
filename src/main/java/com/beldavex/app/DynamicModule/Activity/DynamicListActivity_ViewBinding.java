/*
 * Looks up the views of a DynamicListActivity inside a source view, stores them in the activity's
 * fields, and wires eight clickable views to the activity's handler methods; unbind undoes all of
 * this. The constructor has to run on the UI thread after the activity's content view is set. Each
 * lookup goes through Utils, which throws instead of returning null when an id is missing or the
 * view has the wrong type. Every clickable view is also kept in a private field so that unbind can
 * detach its listener. Unbind works only once, and a second call throws IllegalStateException.
 */
package com.beldavex.app.DynamicModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.PlanModule.View.ScrollViewPager;
import com.beldavex.app.Public.RefreshView.MyRefreshLayout;
import com.beldavex.app.R;

public class DynamicListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; the null value is what lets a repeated unbind detect that the bindings are
   * already gone.
   */
  private DynamicListActivity target;

  /**
   * Each of these eight fields holds one view that got a click listener, so unbind can reach it
   * even where the activity has no field for that view.
   */
  private View view2131755085;

  private View view2131755086;

  private View view2131755303;

  private View view2131755297;

  private View view2131755299;

  private View view2131755301;

  private View view2131755305;

  private View view2131755304;

  @UiThread
  public DynamicListActivity_ViewBinding(DynamicListActivity target) {
    // Binds against the window's decor view, so the lookups search the whole activity layout; the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicListActivity_ViewBinding(final DynamicListActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is absent;
    // findRequiredView fails instead of returning null.
    view = Utils.findRequiredView(source, R.id.tab_left, "field 'tab_left' and method 'backClick'");
    // castView checks the view against ImageView and throws if the layout declares another type,
    // instead of assigning it.
    target.tab_left = Utils.castView(view, R.id.tab_left, "field 'tab_left'", ImageView.class);
    view2131755085 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap on this view calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // backClick takes no argument, while every other handler here receives the clicked view.
        target.backClick();
      }
    });
    // Views that have no handler are fetched and type-checked in a single call.
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.addLayout, "field 'addLayout'", LinearLayout.class);
    target.tab_center = Utils.findRequiredViewAsType(source, R.id.tab_center, "field 'tab_center'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_right, "field 'tab_right' and method 'rightClick'");
    target.tab_right = Utils.castView(view, R.id.tab_right, "field 'tab_right'", ImageView.class);
    view2131755086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'clickShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    view2131755303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", RelativeLayout.class);
    target.planImg = Utils.findRequiredViewAsType(source, R.id.planImg, "field 'planImg'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollViewPager.class);
    // The field name and the layout id differ here: the layout id is sanjiao and the field is
    // sanjiaoImg.
    target.sanjiaoImg = Utils.findRequiredViewAsType(source, R.id.sanjiao, "field 'sanjiaoImg'", ImageView.class);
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
    target.dynamic_name_text = Utils.findRequiredViewAsType(source, R.id.dynamic_name_text, "field 'dynamic_name_text'", TextView.class);
    target.dynamic_type_text = Utils.findRequiredViewAsType(source, R.id.dynamic_type_text, "field 'dynamic_type_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.msgBtn, "field 'msgBtn' and method 'msgBtnClick'");
    target.msgBtn = Utils.castView(view, R.id.msgBtn, "field 'msgBtn'", Button.class);
    view2131755301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sandBtn, "field 'sandBtn' and method 'sendClick'");
    target.sandBtn = Utils.castView(view, R.id.sandBtn, "field 'sandBtn'", ImageView.class);
    view2131755305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MyRefreshLayout.class);
    // addBtn gets only a click handler; the activity has no field for it, so this binding holds
    // the only reference to the view.
    view = Utils.findRequiredView(source, R.id.addBtn, "method 'addClick'");
    view2131755304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before anything else is what makes a second unbind call fail at the check
    // above.
    this.target = null;

    // Clearing the activity's view fields drops its references into the layout, so the views are
    // not reached through the activity after unbind.
    target.tab_left = null;
    target.addLayout = null;
    target.tab_center = null;
    target.tab_right = null;
    target.share = null;
    target.tab = null;
    target.planImg = null;
    target.viewPager = null;
    target.sanjiaoImg = null;
    target.appBar = null;
    target.title_layout = null;
    target.title_left_text = null;
    target.title_line = null;
    target.title_right_text = null;
    target.dynamic_name_text = null;
    target.dynamic_type_text = null;
    target.msgBtn = null;
    target.sandBtn = null;
    target.refreshLayout = null;

    // Every anonymous listener captured target, so removing the listeners breaks the link from the
    // views back to the activity.
    view2131755085.setOnClickListener(null);
    view2131755085 = null;
    view2131755086.setOnClickListener(null);
    view2131755086 = null;
    view2131755303.setOnClickListener(null);
    view2131755303 = null;
    view2131755297.setOnClickListener(null);
    view2131755297 = null;
    view2131755299.setOnClickListener(null);
    view2131755299 = null;
    view2131755301.setOnClickListener(null);
    view2131755301 = null;
    view2131755305.setOnClickListener(null);
    view2131755305 = null;
    view2131755304.setOnClickListener(null);
    view2131755304 = null;
  }
}
