/*
 * Stores DynamicItemFragment's RecyclerView and good_btn in its fields, looked up under the
 * fragment's root view, and clears them on unbind. There are no click handlers to detach.
 */
package com.beldavex.app.DynamicModule.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.beldavex.app.R;

/**
 * Binds DynamicItemFragment's fields and click handlers. unbind() releases them and may be called only once.
 */
public class DynamicItemFragment_ViewBinding implements Unbinder {
  private DynamicItemFragment target;

  /**
   * There is no single-argument form: a fragment has no window, so the caller must pass the
   * inflated root as source.
   */
  @UiThread
  public DynamicItemFragment_ViewBinding(final DynamicItemFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.good_btn = Utils.findRequiredViewAsType(source, R.id.good_btn, "field 'good_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicItemFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.good_btn = null;
  }
}
