/*
 * Binds MallItemFreament's recycler view and empty-state layout by id from the source view, and
 * unbind sets both fields back to null.
 */
package com.beldavex.app.MallModule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class MallItemFreament_ViewBinding implements Unbinder {
  private MallItemFreament target;

  @UiThread
  public MallItemFreament_ViewBinding(MallItemFreament target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'mRecyclerView'", RecyclerView.class);
    target.not_data = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'not_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallItemFreament target = this.target;
    // target is cleared on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.not_data = null;
  }
}
