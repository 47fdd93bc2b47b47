/*
 * Finds TaskInfoWebFragment's WebView under the given root and assigns it to the fragment, with
 * Utils failing at once if the webView id is missing or not a WebView; no click handlers are
 * attached.
 */
package com.beldavex.app.PlanModule.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.beldavex.app.R;

/**
 * Binds TaskInfoWebFragment's fields and click handlers. unbind() releases them and may be called only once.
 */
public class TaskInfoWebFragment_ViewBinding implements Unbinder {
  private TaskInfoWebFragment target;

  @UiThread
  public TaskInfoWebFragment_ViewBinding(final TaskInfoWebFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskInfoWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes a second unbind throw instead of passing quietly.
    this.target = null;

    target.webView = null;
  }
}
