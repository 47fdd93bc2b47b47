/*
 * Connects PlayClassActivity's fields to the views of its layout and routes clicks on five views
 * to its click methods. The constructor looks up each required view by id under the source view
 * and casts it to the field's type. It also keeps the clickable views so that unbind can later
 * detach their listeners. unbind clears the target's fields and those listeners, and it may be
 * called only once.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class PlayClassActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private PlayClassActivity target;

  /**
   * Views with click listeners, held so unbind can remove each listener.
   */
  private View wechatPlayBtnView;
  private View aliPlayBtnView;
  private View playBtnView;
  private View aymPlayBtnView;
  /**
   * The back button has no field on the target, so this is its only reference.
   */
  private View tabLeftView;

  @UiThread
  public PlayClassActivity_ViewBinding(PlayClassActivity target) {
    // Binds against the activity's decor view, so any id in the window's hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayClassActivity_ViewBinding(final PlayClassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.wechat_play_btn, "field 'wechat_play_btn' and method 'clickWechat'");
    target.wechat_play_btn = Utils.castView(view, R.id.wechat_play_btn, "field 'wechat_play_btn'", LinearLayout.class);
    wechatPlayBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a fast
    // double tap reaches clickWechat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWechat(p0);
      }
    });
    target.wechat_play_btn_img = Utils.findRequiredViewAsType(source, R.id.wechat_play_btn_img, "field 'wechat_play_btn_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ali_play_btn, "field 'ali_play_btn' and method 'clickAli'");
    target.ali_play_btn = Utils.castView(view, R.id.ali_play_btn, "field 'ali_play_btn'", LinearLayout.class);
    aliPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAli(p0);
      }
    });
    target.ali_play_btn_img = Utils.findRequiredViewAsType(source, R.id.ali_play_btn_img, "field 'ali_play_btn_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'play_btn' and method 'clickPlay'");
    target.play_btn = Utils.castView(view, R.id.play_btn, "field 'play_btn'", RelativeLayout.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay(p0);
      }
    });
    target.classImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'classImage'", ImageView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    target.classPrice = Utils.findRequiredViewAsType(source, R.id.class_price, "field 'classPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aym_play_btn, "field 'aym_play_btn' and method 'clickAym'");
    target.aym_play_btn = Utils.castView(view, R.id.aym_play_btn, "field 'aym_play_btn'", LinearLayout.class);
    aymPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAym(p0);
      }
    });
    target.aym_play_btn_img = Utils.findRequiredViewAsType(source, R.id.aym_play_btn_img, "field 'aym_play_btn_img'", ImageView.class);
    // The back button binds only a click method and no field, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickBack'");
    tabLeftView = view;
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
    PlayClassActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechat_play_btn = null;
    target.wechat_play_btn_img = null;
    target.ali_play_btn = null;
    target.ali_play_btn_img = null;
    target.play_btn = null;
    target.classImage = null;
    target.className = null;
    target.classPrice = null;
    target.aym_play_btn = null;
    target.aym_play_btn_img = null;

    // Detaching the listeners lets the views drop the anonymous listeners that call the target.
    wechatPlayBtnView.setOnClickListener(null);
    wechatPlayBtnView = null;
    aliPlayBtnView.setOnClickListener(null);
    aliPlayBtnView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    aymPlayBtnView.setOnClickListener(null);
    aymPlayBtnView = null;
    tabLeftView.setOnClickListener(null);
    tabLeftView = null;
  }
}
