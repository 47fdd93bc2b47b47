/*
 * Butter Knife binding for WebActivity. The constructor runs the base binding, then looks up two
 * tab TextViews by id inside the given source view and stores them in the activity's fields.
 * unbind nulls those fields before calling the base unbind. The one-argument constructor uses the
 * window's decor view as the source.
 */
package com.beldavex.app.Public.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.beldavex.app.Base.Activity.BaseWebActivity_ViewBinding;
import com.beldavex.app.R;

/**
 * Binds WebActivity's fields and click handlers. unbind() releases them and may be called only once.
 */
public class WebActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, so the layout must contain both tabs.
    target.tabBottomLine = Utils.findRequiredViewAsType(source, R.id.tabBottomLine, "field 'tabBottomLine'", TextView.class);
    target.tab_center = Utils.findRequiredViewAsType(source, R.id.tab_center, "field 'tab_center'", TextView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets marks this binding as released even if a later step
    // throws.
    this.target = null;

    target.tabBottomLine = null;
    target.tab_center = null;

    super.unbind();
  }
}
