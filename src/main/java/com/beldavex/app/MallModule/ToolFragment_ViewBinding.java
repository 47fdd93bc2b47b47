/*
 * Wires ToolFragment to its layout. It looks up recyclerView in the given root and routes clicks
 * on hobby_rl to hobbyClick through a debouncing listener. It also keeps that view in a field so
 * that unbind can detach the listener and clear the fragment's field.
 */
package com.beldavex.app.MallModule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beldavex.app.R;

/**
 * Binds ToolFragment's fields and click handlers. unbind() releases them and may be called only once.
 */
public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  private View view2131755849;

  @UiThread
  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView, and
    // the quoted name is used in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.hobby_rl, "method 'hobbyClick'");
    view2131755849 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so hobbyClick runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hobbyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment target = this.target;
    // target is nulled just below, so a second call stops here instead of reaching the already
    // cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener is removed before the reference is dropped, because the view can outlive this
    // binding and would otherwise still call into the fragment.
    view2131755849.setOnClickListener(null);
    view2131755849 = null;
  }
}
