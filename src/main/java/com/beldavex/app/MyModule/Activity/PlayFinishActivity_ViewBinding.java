/*
 * Wires PlayFinishActivity. It binds the result image, the status text, the success layout with
 * its amount, the failure text and the button. The same button is then routed to clickBtn through
 * a debouncing listener. unbind clears all six fields, detaches the listener, and rejects a second
 * call.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beldavex.app.R;

/**
 * Binds PlayFinishActivity's fields and click handlers. unbind() releases them and may be called only once.
 */
public class PlayFinishActivity_ViewBinding implements Unbinder {
  private PlayFinishActivity target;

  private View view2131755324;

  @UiThread
  public PlayFinishActivity_ViewBinding(PlayFinishActivity target) {
    // Binding from the decor view requires the activity's content view to exist already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayFinishActivity_ViewBinding(final PlayFinishActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.success_layout = Utils.findRequiredViewAsType(source, R.id.success_layout, "field 'success_layout'", LinearLayout.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.failed_text = Utils.findRequiredViewAsType(source, R.id.failed_text, "field 'failed_text'", TextView.class);
    // btn is both this Button field and the click target below, so the same view is looked up
    // twice.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    // The click lookup is by id, so it finds the same Button that was just stored in the btn
    // field.
    view = Utils.findRequiredView(source, R.id.btn, "method 'clickBtn'");
    view2131755324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line, the null check above makes any further unbind throw.
    this.target = null;

    target.img = null;
    target.status = null;
    target.success_layout = null;
    target.money = null;
    target.failed_text = null;
    target.btn = null;

    // The listener is detached before clearing the reference, so the button no longer calls
    // clickBtn on a released activity.
    view2131755324.setOnClickListener(null);
    view2131755324 = null;
  }
}
