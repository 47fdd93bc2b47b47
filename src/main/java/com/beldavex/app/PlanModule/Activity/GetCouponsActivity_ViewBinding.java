/*
 * Connects GetCouponsActivity to its layout by placing the recylerView view in the recyclerView
 * field. unbind sets that field back to null and throws if bindings were already cleared.
 */
package com.beldavex.app.PlanModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class GetCouponsActivity_ViewBinding implements Unbinder {
  private GetCouponsActivity target;

  @UiThread
  public GetCouponsActivity_ViewBinding(GetCouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetCouponsActivity_ViewBinding(GetCouponsActivity target, View source) {
    this.target = target;

    // Fails as soon as the screen opens if the layout has no recylerView id of RecyclerView type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCouponsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
