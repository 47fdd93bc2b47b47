/*
 * Wires MallFragment's app bar, container, carousel, tab strip and pager to the views in the given
 * root. There are no click handlers, so unbind only clears these five fields after its single-use
 * check.
 */
package com.beldavex.app.MallModule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.beldavex.app.Public.View.CarouselImageView;
import com.beldavex.app.Public.View.TabTextScrollView;
import com.beldavex.app.R;

/**
 * Binds MallFragment's fields and click handlers. unbind() releases them and may be called only once.
 */
public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(final MallFragment target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // The view with id coordinator_layout is cast to RelativeLayout, so the layout must declare
    // that type under that id, or binding throws.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'contentView'", RelativeLayout.class);
    target.carouseImage = Utils.findRequiredViewAsType(source, R.id.carouseImage, "field 'carouseImage'", CarouselImageView.class);
    // mTabLayout and mViewPager are bound together here, and the fragment pairs them once both
    // fields are set.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabTextScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    // Clearing target first means any repeated call fails here before touching the fragment's
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.contentView = null;
    target.carouseImage = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
