/*
 * Connects TestLearnActivity's annotated fields and click methods to the views under a given root.
 * The constructor looks up each required view by id, stores it into the activity field, and gives
 * each clickable view a debouncing listener that calls the matching activity method. The
 * one-argument constructor uses the window's decor view as that root. unbind reverses the work,
 * nulling the fields and detaching the listeners, and may run only once.
 */
package com.beldavex.app.PlanModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.Public.View.FlowLayout;
import com.beldavex.app.R;

public class TestLearnActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private TestLearnActivity target;

  private View view2131755086;

  private View view2131755327;

  private View view2131755328;

  private View view2131755329;

  private View view2131755330;

  private View view2131755331;

  private View view2131755339;

  private View view2131755340;

  @UiThread
  public TestLearnActivity_ViewBinding(TestLearnActivity target) {
    // Binding against the decor view means the ids are looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestLearnActivity_ViewBinding(final TestLearnActivity target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable lookup before being saved into its own
    // field.
    View view;
    // Each required lookup throws if the id is absent under source or the view has the wrong type,
    // naming the quoted field or method in the message.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toast = Utils.findRequiredViewAsType(source, R.id.toast, "field 'toast'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.activity_test_learn, "field 'contentView'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tab_right, "method 'clickSend'");
    view2131755086 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on send does not
    // post the comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend(p0);
      }
    });
    // The five rating buttons each call their own method, which fixes the zero-based level that
    // the activity stores.
    view = Utils.findRequiredView(source, R.id.radioButton1, "method 'radioButton1'");
    view2131755327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButton1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton2, "method 'radioButton2'");
    view2131755328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButton2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton3, "method 'radioButton3'");
    view2131755329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButton3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton4, "method 'radioButton4'");
    view2131755330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButton4(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton5, "method 'radioButton5'");
    view2131755331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButton5(p0);
      }
    });
    // The gallery and camera buttons only start permission requests; the pick or capture follows
    // from PermissionManage's result.
    view = Utils.findRequiredView(source, R.id.phone_img_btn, "method 'clickPhoneImg'");
    view2131755339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoneImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_btn, "method 'clickCamera'");
    view2131755340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCamera(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestLearnActivity target = this.target;
    // Checked before clearing, so a second call fails instead of dereferencing views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.bottom = null;
    target.text_num = null;
    target.title = null;
    target.toast = null;
    target.scrollView = null;
    target.contentView = null;
    target.content = null;
    target.image = null;
    target.edit = null;

    // Listeners are removed before the references are dropped; each view is detached exactly once.
    view2131755086.setOnClickListener(null);
    view2131755086 = null;
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
    view2131755328.setOnClickListener(null);
    view2131755328 = null;
    view2131755329.setOnClickListener(null);
    view2131755329 = null;
    view2131755330.setOnClickListener(null);
    view2131755330 = null;
    view2131755331.setOnClickListener(null);
    view2131755331 = null;
    view2131755339.setOnClickListener(null);
    view2131755339 = null;
    view2131755340.setOnClickListener(null);
    view2131755340 = null;
  }
}
