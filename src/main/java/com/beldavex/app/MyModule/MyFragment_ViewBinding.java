/*
 * Connects MyFragment to its layout: the constructor finds each required view by id in source,
 * casts it into the matching fragment field and attaches debouncing click listeners that call the
 * fragment's handler methods. The four clickable views are kept in fields so unbind can remove
 * their listeners. unbind nulls the fragment fields, detaches those listeners and can run only
 * once per binding.
 */
package com.beldavex.app.MyModule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.Public.View.MycrollView;
import com.beldavex.app.Public.View.RoundImageView;
import com.beldavex.app.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Each of these fields holds a view given a click listener, kept so unbind can remove it.
   */
  private View view2131755486;

  private View view2131755086;

  private View view2131755085;

  private View view2131755612;

  /**
   * Must run on the UI thread; a missing view for any id fails here, and the message names the
   * field or method tied to it.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_image, "field 'user_image' and method 'clickUserImg'");
    target.user_image = Utils.castView(view, R.id.user_image, "field 'user_image'", RoundImageView.class);
    view2131755486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserImg(p0);
      }
    });
    target.tab_center = Utils.findRequiredViewAsType(source, R.id.tab_center, "field 'tab_center'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_right, "field 'tab_right' and method 'clickNotification'");
    target.tab_right = Utils.castView(view, R.id.tab_right, "field 'tab_right'", ImageView.class);
    view2131755086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotification(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_left, "field 'tab_left' and method 'tabLeft'");
    target.tab_left = Utils.castView(view, R.id.tab_left, "field 'tab_left'", ImageView.class);
    view2131755085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabLeft(p0);
      }
    });
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MycrollView.class);
    // This view has no field in the fragment; it is only looked up to attach the click listener.
    view = Utils.findRequiredView(source, R.id.user, "method 'startUserDynamic'");
    view2131755612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startUserDynamic(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.user_image = null;
    target.tab_center = null;
    target.line = null;
    target.tab_right = null;
    target.tab_left = null;
    target.user_name = null;
    target.scrollView = null;

    // Listeners are removed after the fragment fields are nulled, which drops every reference the
    // listeners held to the fragment.
    view2131755486.setOnClickListener(null);
    view2131755486 = null;
    view2131755086.setOnClickListener(null);
    view2131755086 = null;
    view2131755085.setOnClickListener(null);
    view2131755085 = null;
    view2131755612.setOnClickListener(null);
    view2131755612 = null;
  }
}
