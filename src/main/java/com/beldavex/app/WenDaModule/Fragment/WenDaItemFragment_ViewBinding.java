/*
 * Looks up three required views by id under the given root and assigns them to the fragment's
 * fields. unbind then clears those fields and the target reference.
 */
package com.beldavex.app.WenDaModule.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.beldavex.app.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binds WenDaItemFragment's fields and click handlers. unbind() releases them and may be called only once.
 */
public class WenDaItemFragment_ViewBinding implements Unbinder {
  private WenDaItemFragment target;

  @UiThread
  public WenDaItemFragment_ViewBinding(final WenDaItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.wenda_not_solution = Utils.findRequiredViewAsType(source, R.id.wenda_not_solution, "field 'wenda_not_solution'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WenDaItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the null check above.
    this.target = null;

    target.wenda_not_solution = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
