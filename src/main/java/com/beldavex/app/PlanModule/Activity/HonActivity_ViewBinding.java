/*
 * Connects HonActivity's annotated fields and click methods to views in a layout. The constructor
 * looks up each required view, casts it into the matching activity field and attaches debouncing
 * click listeners that call the activity's handlers. It keeps each clicked view so unbind can
 * remove the listeners and clear the fields.
 */
package com.beldavex.app.PlanModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.PlanModule.View.GifView.EmojiViewPage;
import com.beldavex.app.R;

public class HonActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HonActivity target;

  private View contentViewView;

  private View tabLeftView;

  private View tabRightView;

  private View phoneImgBtnView;

  private View cameraBtnView;

  private View emojiBtnView;

  @UiThread
  public HonActivity_ViewBinding(HonActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HonActivity_ViewBinding(final HonActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the id is missing, naming the field
    // and method that need it.
    view = Utils.findRequiredView(source, R.id.contentView, "field 'contentView' and method 'clickScroll'");
    target.contentView = Utils.castView(view, R.id.contentView, "field 'contentView'", RelativeLayout.class);
    contentViewView = view;
    // Repeated taps that arrive too quickly are dropped before clickScroll runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScroll(p0);
      }
    });
    // These views get no click listener, so they are only cast and assigned.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.tab_center = Utils.findRequiredViewAsType(source, R.id.tab_center, "field 'tab_center'", TextView.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.imgRecyclerView, "field 'imgRecyclerView'", RecyclerView.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    target.emojiViewPage = Utils.findRequiredViewAsType(source, R.id.emojiViewPage, "field 'emojiViewPage'", EmojiViewPage.class);
    // Kept in fields so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickBack'");
    tabLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_right, "method 'cilckSave'");
    tabRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cilckSave(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_img_btn, "method 'clickPhoneImgBtn'");
    phoneImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoneImgBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_btn, "method 'clickCamera'");
    cameraBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji_btn, "method 'emojiBtnClick'");
    emojiBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emojiBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HonActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it stops holding views after unbinding.
    target.contentView = null;
    target.editText = null;
    target.titleView = null;
    target.tab_center = null;
    target.imgRecyclerView = null;
    target.text_num = null;
    target.emojiViewPage = null;

    // Removing each listener drops the click path from the view back to the activity.
    contentViewView.setOnClickListener(null);
    contentViewView = null;
    tabLeftView.setOnClickListener(null);
    tabLeftView = null;
    tabRightView.setOnClickListener(null);
    tabRightView = null;
    phoneImgBtnView.setOnClickListener(null);
    phoneImgBtnView = null;
    cameraBtnView.setOnClickListener(null);
    cameraBtnView = null;
    emojiBtnView.setOnClickListener(null);
    emojiBtnView = null;
  }
}
