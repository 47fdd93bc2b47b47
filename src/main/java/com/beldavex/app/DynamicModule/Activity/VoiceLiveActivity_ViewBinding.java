/*
 * Binds VoiceLiveActivity's annotated views and click handlers. The constructor finds tab_center,
 * tab_right and tab_left under a source view, assigns the fields, and attaches debouncing
 * listeners that call endLiveClick and backClick. unbind reverses this once.
 */
package com.beldavex.app.DynamicModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class VoiceLiveActivity_ViewBinding implements Unbinder {
  private VoiceLiveActivity target;

  private View endLiveView;

  private View backView;

  @UiThread
  public VoiceLiveActivity_ViewBinding(VoiceLiveActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceLiveActivity_ViewBinding(final VoiceLiveActivity target, View source) {
    this.target = target;

    View view;
    target.tab_center = Utils.findRequiredViewAsType(source, R.id.tab_center, "field 'tab_center'", TextView.class);
    // tab_right is used both as a field and as the end-live click target, so the lookup fails if
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.tab_right, "field 'tab_right' and method 'endLiveClick'");
    target.tab_right = Utils.castView(view, R.id.tab_right, "field 'tab_right'", ImageView.class);
    // Kept so unbind can detach the listener.
    endLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endLiveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'backClick'");
    backView = view;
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
    VoiceLiveActivity target = this.target;
    // A null target marks bindings as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_center = null;
    target.tab_right = null;

    // Detaching listeners stops later taps from reaching the released activity.
    endLiveView.setOnClickListener(null);
    endLiveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
