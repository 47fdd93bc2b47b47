/*
 * Connects FindActivity to its layout: it stores the pager and title views in the activity's
 * fields, and routes clicks on the left and right header views to clickBack and clickHobby. unbind
 * reverses all of this and may run only once.
 */
package com.beldavex.app.PlanModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.Public.View.TabPage;
import com.beldavex.app.R;

public class FindActivity_ViewBinding implements Unbinder {
  private FindActivity target;

  private View view2131755085;

  private View view2131755086;

  @UiThread
  public FindActivity_ViewBinding(FindActivity target) {
    // Uses the window's decor view as the root, so the ids are searched through the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindActivity_ViewBinding(final FindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing or has another type, so layout
    // mistakes show up at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_page, "field 'viewPager'", TabPage.class);
    target.tab_center = Utils.findRequiredViewAsType(source, R.id.tab_center, "field 'tab_center'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickBack'");
    view2131755085 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start two hobby
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_right, "method 'clickHobby'");
    view2131755086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHobby(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindActivity target = this.target;
    // A second unbind call throws because target was already cleared. Listeners are removed so the
    // views no longer call into a finished activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tab_center = null;

    view2131755085.setOnClickListener(null);
    view2131755085 = null;
    view2131755086.setOnClickListener(null);
    view2131755086 = null;
  }
}
