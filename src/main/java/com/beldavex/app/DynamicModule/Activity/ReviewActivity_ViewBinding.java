/*
 * Connects ReviewActivity to its layout: the edit view goes into editText, and tab_right and
 * tab_left get debounced listeners that call clickSend and clickBack with the clicked view. Unbind
 * clears the field and both listeners, and it may run only once.
 */
package com.beldavex.app.DynamicModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.R;

public class ReviewActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a later unbind sees null and throws.
   */
  private ReviewActivity target;

  private View view2131755086;

  private View view2131755085;

  @UiThread
  public ReviewActivity_ViewBinding(ReviewActivity target) {
    // Searches the whole window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the edit id or the view is not an EditText, instead of leaving
    // editText null.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tab_right, "method 'clickSend'");
    view2131755086 = view;
    // Debouncing drops a repeated tap that comes in quick succession, in addition to clickSend
    // disabling the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickBack'");
    view2131755085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    // Each listener captured the activity, so removing them drops the views' references to it.
    view2131755086.setOnClickListener(null);
    view2131755086 = null;
    view2131755085.setOnClickListener(null);
    view2131755085 = null;
  }
}
