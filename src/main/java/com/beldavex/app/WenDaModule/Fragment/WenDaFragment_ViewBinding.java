/*
 * Connects WenDaFragment's annotated fields and click handlers to the views in its inflated
 * layout. The constructor looks up each view by id in source and stores it in the matching target
 * field. For clickable views it also installs a DebouncingOnClickListener that calls the matching
 * target method, and keeps the view in one of the view2131755617-style fields. unbind undoes all
 * of this and may be called only once.
 */
package com.beldavex.app.WenDaModule.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class WenDaFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which also marks the bindings as cleared.
   */
  private WenDaFragment target;

  /**
   * Views that received a click listener, kept so unbind can detach it; the views for more and
   * wendaBtn are held only here, since the fragment has no field for them.
   */
  private View view2131755617;

  private View view2131755618;

  private View view2131755619;

  private View view2131755622;

  private View view2131755621;

  private View view2131755626;

  @UiThread
  public WenDaFragment_ViewBinding(final WenDaFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method from this description when
    // the layout lacks the id, so the layout and the fragment must stay in step.
    view = Utils.findRequiredView(source, R.id.firstNew, "field 'firstNew' and method 'firstNewClick'");
    target.firstNew = Utils.castView(view, R.id.firstNew, "field 'firstNew'", TextView.class);
    view2131755617 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click's handling is
    // still pending, across all such listeners, so rapid taps don't run two handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstNewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.firstHot, "field 'firstHot' and method 'firstHotClick'");
    target.firstHot = Utils.castView(view, R.id.firstHot, "field 'firstHot'", TextView.class);
    view2131755618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstHotClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notSolution, "field 'notSolution' and method 'notSolutionClick'");
    target.notSolution = Utils.castView(view, R.id.notSolution, "field 'notSolution'", TextView.class);
    view2131755619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notSolutionClick(p0);
      }
    });
    // The fragment only reads these views, so no listener is attached.
    target.tabContentBottomLise = Utils.findRequiredViewAsType(source, R.id.tabContentBottomLise, "field 'tabContentBottomLise'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.newMsgLayout, "field 'newMsgLayout' and method 'newMsgClick'");
    target.newMsgLayout = Utils.castView(view, R.id.newMsgLayout, "field 'newMsgLayout'", RelativeLayout.class);
    view2131755622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newMsgClick(p0);
      }
    });
    target.newMsgText = Utils.findRequiredViewAsType(source, R.id.newMsgText, "field 'newMsgText'", TextView.class);
    // Bound only for its click; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.more, "method 'moreClick'");
    view2131755621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wendaBtn, "method 'wendaBtnClick'");
    view2131755626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wendaBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WenDaFragment target = this.target;
    // The target is copied to a local and the field cleared first, so a second unbind finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNew = null;
    target.firstHot = null;
    target.notSolution = null;
    target.tabContentBottomLise = null;
    target.viewPager = null;
    target.newMsgLayout = null;
    target.newMsgText = null;

    // Detaching the listeners drops the views' references to the listener objects, and those
    // listeners hold the fragment.
    view2131755617.setOnClickListener(null);
    view2131755617 = null;
    view2131755618.setOnClickListener(null);
    view2131755618 = null;
    view2131755619.setOnClickListener(null);
    view2131755619 = null;
    view2131755622.setOnClickListener(null);
    view2131755622 = null;
    view2131755621.setOnClickListener(null);
    view2131755621 = null;
    view2131755626.setOnClickListener(null);
    view2131755626 = null;
  }
}
