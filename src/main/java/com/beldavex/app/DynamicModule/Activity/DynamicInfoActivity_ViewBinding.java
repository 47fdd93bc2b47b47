/*
 * Binds a DynamicInfoActivity's views to its fields and click methods, and later undoes that
 * binding. The constructor finds each required view by id under one root view, stores nine of them
 * in the target's fields, and gives six views click listeners that call the target's matching
 * click methods. It keeps those six views in its own fields so that unbind can remove their
 * listeners. unbind may run once: it clears the target's fields, detaches every listener and drops
 * its own references.
 */
package com.beldavex.app.DynamicModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldavex.app.R;

public class DynamicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null means the bindings have already been
   * released.
   */
  private DynamicInfoActivity target;

  /**
   * Each of these six fields is kept only so unbind can remove the listener it attached to that
   * view.
   */
  private View tabRightView;

  private View tabLeftView;

  private View zanBtnView;

  private View pingjiaBtnView;

  private View shareBtnView;

  private View sendBtnView;

  @UiThread
  public DynamicInfoActivity_ViewBinding(DynamicInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window;
    // the activity's layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicInfoActivity_ViewBinding(final DynamicInfoActivity target, View source) {
    this.target = target;

    View view;
    // tab_right is fetched once as a plain View so the same object can be cast into the field and
    // also given a listener; the quoted description appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tab_right, "field 'tab_right' and method 'clickTabRight'");
    target.tab_right = Utils.castView(view, R.id.tab_right, "field 'tab_right'", ImageView.class);
    tabRightView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps, so clickTabRight does not
    // run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabRight(p0);
      }
    });
    // The layout id is recylerView, spelled as it stands, while the field is recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.good_btn = Utils.findRequiredViewAsType(source, R.id.good_btn, "field 'good_btn'", Button.class);
    target.zan_text = Utils.findRequiredViewAsType(source, R.id.zan_text, "field 'zan_text'", TextView.class);
    target.zan_img = Utils.findRequiredViewAsType(source, R.id.zan_img, "field 'zan_img'", ImageView.class);
    target.pingjia_num = Utils.findRequiredViewAsType(source, R.id.pingjia_num, "field 'pingjia_num'", TextView.class);
    target.edit_layout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'edit_layout'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    // From here on the views are bound only for clicks and are never stored in the target's
    // fields.
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'backClick'");
    tabLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zan_btn, "method 'zanClick'");
    zanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zanClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pingjia_btn, "method 'pingjiaClick'");
    pingjiaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pingjiaClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'shareClick'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "method 'sendClick'");
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicInfoActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_right = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.good_btn = null;
    target.zan_text = null;
    target.zan_img = null;
    target.pingjia_num = null;
    target.edit_layout = null;
    target.editText = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the target activity.
    tabRightView.setOnClickListener(null);
    tabRightView = null;
    tabLeftView.setOnClickListener(null);
    tabLeftView = null;
    zanBtnView.setOnClickListener(null);
    zanBtnView = null;
    pingjiaBtnView.setOnClickListener(null);
    pingjiaBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
