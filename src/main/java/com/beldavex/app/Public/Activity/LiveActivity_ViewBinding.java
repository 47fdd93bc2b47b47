/*
 * Connects a LiveActivity to the views of its layout and sends clicks on eleven views to the
 * activity's handler methods, then undoes both in unbind. The constructor looks up each view by
 * resource id under a root view, casts it to the field's type and stores it in the activity. For a
 * clickable view it also keeps its own reference so the listener can be removed later.
 * Construction must come before the activity reads any bound field. unbind may run only once;
 * after it the activity's fields are null and the views no longer call into it.
 */
package com.beldavex.app.Public.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.Public.View.PushClassList;
import com.beldavex.app.R;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private LiveActivity target;

  /**
   * Each View field below keeps one clickable view so unbind can clear its listener. Four of them
   * (back_bottom, btn, live_refresh, camera_surface_layout) are bound only for clicks and have no
   * matching field in the activity.
   */
  private View view2131755354;

  private View view2131755353;

  private View view2131755348;

  private View view2131755361;

  private View view2131755364;

  private View view2131755285;

  private View view2131755358;

  private View view2131755363;

  private View view2131755362;

  private View view2131755351;

  private View view2131755346;

  /**
   * Uses the window's decor view as the root, so every id may sit anywhere in the activity's view
   * tree, and the content view has to be set before this runs.
   */
  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    // view is reused for each clickable view: it is found once, cast into the activity's field
    // where there is one, saved in this binding and then given its listener.
    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.activity_live, "field 'contentView'", RelativeLayout.class);
    target.class_name = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'class_name'", EditText.class);
    target.class_type = Utils.findRequiredViewAsType(source, R.id.class_type, "field 'class_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.class_type_btn, "field 'class_type_btn' and method 'clickType'");
    // castView checks the found view against RelativeLayout and fails with the same description if
    // the layout holds a different widget type at that id.
    target.class_type_btn = Utils.castView(view, R.id.class_type_btn, "field 'class_type_btn'", RelativeLayout.class);
    view2131755354 = view;
    // DebouncingOnClickListener ignores a click on any debounced view until the main thread has
    // re-enabled clicks after the previous one, so a quick double tap reaches clickType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickType(p0);
      }
    });
    target.class_type_img = Utils.findRequiredViewAsType(source, R.id.class_type_img, "field 'class_type_img'", ImageView.class);
    target.class_people = Utils.findRequiredViewAsType(source, R.id.class_people, "field 'class_people'", EditText.class);
    // The id start_layou is bound both to the field layout and to the clickBackKey handler.
    view = Utils.findRequiredView(source, R.id.start_layou, "field 'layout' and method 'clickBackKey'");
    target.layout = Utils.castView(view, R.id.start_layou, "field 'layout'", RelativeLayout.class);
    view2131755353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackKey(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_layou_list, "field 'chat_layou_list' and method 'clickKey1'");
    target.chat_layou_list = Utils.castView(view, R.id.chat_layou_list, "field 'chat_layou_list'", RelativeLayout.class);
    view2131755348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickKey1(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.class_btn, "field 'class_btn' and method 'showPushClass'");
    target.class_btn = Utils.castView(view, R.id.class_btn, "field 'class_btn'", ImageView.class);
    view2131755361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPushClass(p0);
      }
    });
    target.start_layou_scroll = Utils.findRequiredViewAsType(source, R.id.start_layou_scroll, "field 'start_layou_scroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.carmer_bottom, "field 'carmer_bottom' and method 'switchCamera'");
    target.carmer_bottom = Utils.castView(view, R.id.carmer_bottom, "field 'carmer_bottom'", ImageView.class);
    view2131755364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'share_btn' and method 'clickShare'");
    target.share_btn = Utils.castView(view, R.id.share_btn, "field 'share_btn'", ImageView.class);
    view2131755285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageListView'", RecyclerView.class);
    target.pushClassList = Utils.findRequiredViewAsType(source, R.id.push_class_list, "field 'pushClassList'", PushClassList.class);
    target.start_live_layou = Utils.findRequiredViewAsType(source, R.id.start_live_layou, "field 'start_live_layou'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.start_live, "field 'start_live' and method 'clickStartLive'");
    target.start_live = Utils.castView(view, R.id.start_live, "field 'start_live'", Button.class);
    view2131755358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStartLive(p0);
      }
    });
    target.not_live_people_layout = Utils.findRequiredViewAsType(source, R.id.not_live_people_layout, "field 'not_live_people_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_bottom, "method 'clickBackDown'");
    view2131755363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackDown(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "method 'click'");
    view2131755362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_refresh, "method 'clickRefresh'");
    view2131755351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefresh(p0);
      }
    });
    // Taps on camera_surface_layout go to clickKey, which is separate from clickKey1 on
    // chat_layou_list.
    view = Utils.findRequiredView(source, R.id.camera_surface_layout, "method 'clickKey'");
    view2131755346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickKey(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before any cleanup, so a second call hits the
    // null check and throws instead of clearing twice.
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields gets null rather than views that
    // belong to a released screen.
    target.contentView = null;
    target.class_name = null;
    target.class_type = null;
    target.class_type_btn = null;
    target.class_type_img = null;
    target.class_people = null;
    target.layout = null;
    target.chat_layou_list = null;
    target.bottom = null;
    target.editText = null;
    target.class_btn = null;
    target.start_layou_scroll = null;
    target.carmer_bottom = null;
    target.share_btn = null;
    target.messageListView = null;
    target.pushClassList = null;
    target.start_live_layou = null;
    target.start_live = null;
    target.not_live_people_layout = null;

    // Each listener holds the activity. Removing the listener stops the view from keeping the
    // activity reachable, and the saved reference is then dropped too.
    view2131755354.setOnClickListener(null);
    view2131755354 = null;
    view2131755353.setOnClickListener(null);
    view2131755353 = null;
    view2131755348.setOnClickListener(null);
    view2131755348 = null;
    view2131755361.setOnClickListener(null);
    view2131755361 = null;
    view2131755364.setOnClickListener(null);
    view2131755364 = null;
    view2131755285.setOnClickListener(null);
    view2131755285 = null;
    view2131755358.setOnClickListener(null);
    view2131755358 = null;
    view2131755363.setOnClickListener(null);
    view2131755363 = null;
    view2131755362.setOnClickListener(null);
    view2131755362 = null;
    view2131755351.setOnClickListener(null);
    view2131755351 = null;
    view2131755346.setOnClickListener(null);
    view2131755346 = null;
  }
}
