/*
 * Binds six header views of LastWebPageActivity by id once the base class has bound its own, and
 * clears them again in unbind(). Each lookup passes the field's name as text, which is used to
 * describe a view that is missing or has the wrong type.
 */
package com.beldavex.app.PlanModule.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.beldavex.app.Base.Activity.BaseWebActivity_ViewBinding;
import com.beldavex.app.R;

public class LastWebPageActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  private LastWebPageActivity target;

  @UiThread
  public LastWebPageActivity_ViewBinding(LastWebPageActivity target) {
    // When no root view is given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LastWebPageActivity_ViewBinding(LastWebPageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tab_left = Utils.findRequiredViewAsType(source, R.id.tab_left, "field 'tab_left'", ImageView.class);
    target.tab_center = Utils.findRequiredViewAsType(source, R.id.tab_center, "field 'tab_center'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.tab_right = Utils.findRequiredViewAsType(source, R.id.tab_right, "field 'tab_right'", ImageView.class);
    target.go_dynamic = Utils.findRequiredViewAsType(source, R.id.go_dynamic, "field 'go_dynamic'", ImageView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LastWebPageActivity target = this.target;
    // A second unbind() fails at once, because target is set to null before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_left = null;
    target.tab_center = null;
    target.share = null;
    target.tab_right = null;
    target.go_dynamic = null;
    target.tab = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
