/*
 * Connects PlayLiveActivity's fields to the views of its layout and routes clicks on eight views
 * to its click methods. Four of those views are also fields on the target. Back, share_btn,
 * live_refresh and btn are bound only for their click methods. The constructor stores each
 * clickable view in its own field so unbind can detach the listener later. unbind clears all
 * thirteen target fields and those listeners, and it throws if it is called a second time.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.Public.View.MyRecyclerView;
import com.beldavex.app.Public.View.PushClassList;
import com.beldavex.app.R;

public class PlayLiveActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind relies on this.
   */
  private PlayLiveActivity target;

  /**
   * Clickable views, including four with no target field, held so unbind can remove their
   * listeners.
   */
  private View surfaceViewView;
  private View classBtnView;
  private View pushClassListView;
  private View chatLayouListView;
  private View backView;
  private View shareBtnView;
  private View liveRefreshView;
  private View btnView;

  @UiThread
  public PlayLiveActivity_ViewBinding(PlayLiveActivity target) {
    // Uses the window's decor view as the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayLiveActivity_ViewBinding(final PlayLiveActivity target, View source) {
    this.target = target;

    View view;
    // contentView is the layout's root id, bound with a checked cast to RelativeLayout; a missing
    // id or a wrong type throws with the field name from the description.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.activity_play_live, "field 'contentView'", RelativeLayout.class);
    // The surface view is both a field and a click target, and its taps go to clickSuface.
    view = Utils.findRequiredView(source, R.id.surface_view, "field 'surfaceView' and method 'clickSuface'");
    target.surfaceView = Utils.castView(view, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    surfaceViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSuface(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.class_btn, "field 'class_btn' and method 'clickPullClass'");
    target.class_btn = Utils.castView(view, R.id.class_btn, "field 'class_btn'", ImageView.class);
    classBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPullClass(p0);
      }
    });
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageListView'", MyRecyclerView.class);
    // PushClassList is cast to its own class, so the layout must declare that type or a subclass
    // of it under this id.
    view = Utils.findRequiredView(source, R.id.push_class_list, "field 'pushClassList' and method 'clickPushClass'");
    target.pushClassList = Utils.castView(view, R.id.push_class_list, "field 'pushClassList'", PushClassList.class);
    pushClassListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPushClass(p0);
      }
    });
    target.not_live_people_layout = Utils.findRequiredViewAsType(source, R.id.not_live_people_layout, "field 'not_live_people_layout'", LinearLayout.class);
    target.live_end_layout = Utils.findRequiredViewAsType(source, R.id.live_end_layout, "field 'live_end_layout'", RelativeLayout.class);
    target.live_people = Utils.findRequiredViewAsType(source, R.id.live_people, "field 'live_people'", TextView.class);
    target.live_people_img = Utils.findRequiredViewAsType(source, R.id.live_people_img, "field 'live_people_img'", ImageView.class);
    target.live_people_info = Utils.findRequiredViewAsType(source, R.id.live_people_info, "field 'live_people_info'", TextView.class);
    // The chat list container is both a field and a click target, and its taps reach clickBackKey.
    view = Utils.findRequiredView(source, R.id.chat_layou_list, "field 'chat_layou_list' and method 'clickBackKey'");
    target.chat_layou_list = Utils.castView(view, R.id.chat_layou_list, "field 'chat_layou_list'", RelativeLayout.class);
    chatLayouListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackKey(p0);
      }
    });
    // From here on the views carry only click methods, so they need no cast and nothing is set on
    // the target.
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'clickShare'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_refresh, "method 'clickRefresh'");
    liveRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefresh(p0);
      }
    });
    // R.id.btn is also used by PlayFinishActivity's layout; the lookup stays under this source
    // view, so only this screen's button is bound.
    view = Utils.findRequiredView(source, R.id.btn, "method 'click'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayLiveActivity target = this.target;
    // Guards against a second unbind after the target reference was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views after unbind.
    target.contentView = null;
    target.surfaceView = null;
    target.bottom = null;
    target.editText = null;
    target.class_btn = null;
    target.messageListView = null;
    target.pushClassList = null;
    target.not_live_people_layout = null;
    target.live_end_layout = null;
    target.live_people = null;
    target.live_people_img = null;
    target.live_people_info = null;
    target.chat_layou_list = null;

    // Removing each listener cuts the link from the views back to the target through the anonymous
    // listeners.
    surfaceViewView.setOnClickListener(null);
    surfaceViewView = null;
    classBtnView.setOnClickListener(null);
    classBtnView = null;
    pushClassListView.setOnClickListener(null);
    pushClassListView = null;
    chatLayouListView.setOnClickListener(null);
    chatLayouListView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    liveRefreshView.setOnClickListener(null);
    liveRefreshView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
