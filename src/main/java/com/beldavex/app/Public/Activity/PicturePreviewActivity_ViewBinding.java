/*
 * Binds the title text, the save icon and the ViewPager of a PicturePreviewActivity and sends
 * clicks on tab_left to backClick. unbind, allowed only once, nulls those fields and removes the
 * click listener.
 */
package com.beldavex.app.Public.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
  private PicturePreviewActivity target;

  private View view2131755085;

  /**
   * Looks up the ids under the window's decor view, so the layout must be set before this runs.
   */
  @UiThread
  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturePreviewActivity_ViewBinding(final PicturePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.tabCenter = Utils.findRequiredViewAsType(source, R.id.tab_center, "field 'tabCenter'", TextView.class);
    target.tab_right = Utils.findRequiredViewAsType(source, R.id.tab_right, "field 'tab_right'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // tab_left has no field in the activity, so this binding keeps the view itself in order to
    // clear its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'backClick'");
    view2131755085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind has already run; the exception stops a second cleanup.
    PicturePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCenter = null;
    target.tab_right = null;
    target.viewPager = null;

    view2131755085.setOnClickListener(null);
    view2131755085 = null;
  }
}
