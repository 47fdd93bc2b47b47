/*
 * Connects the evaluation activity to its layout. The constructor looks up each view by id and
 * stores it in the matching activity field, then attaches click listeners that call send,
 * clickPhoneImg and clickCamera. unbind reverses this by nulling those fields and detaching the
 * listeners, and it may run only once. The one-argument constructor searches from the window's
 * decor view, so it needs the activity's content view to be set already.
 */
package com.beldavex.app.PlanModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.Public.View.MyRatingBar;
import com.beldavex.app.R;

public class TestLearnEvaluationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then sees null and throws.
     */
    private TestLearnEvaluationActivity target;

    /**
     * Kept so that unbind can remove the click listeners from the same views they were attached
     * to.
     */
    private View view2131755086;
    private View view2131755339;
    private View view2131755340;

    @UiThread
    public TestLearnEvaluationActivity_ViewBinding(TestLearnEvaluationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestLearnEvaluationActivity_ViewBinding(final TestLearnEvaluationActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the id is absent or the
        // view has a different type, so a layout mismatch shows up at bind time instead of as a
        // later null.
        target.rating_bar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating_bar'", MyRatingBar.class);
        target.rating_bar1 = Utils.findRequiredViewAsType(source, R.id.rating_bar1, "field 'rating_bar1'", MyRatingBar.class);
        target.rating_bar2 = Utils.findRequiredViewAsType(source, R.id.rating_bar2, "field 'rating_bar2'", MyRatingBar.class);
        target.rating_bar3 = Utils.findRequiredViewAsType(source, R.id.rating_bar3, "field 'rating_bar3'", MyRatingBar.class);
        target.rating_bar4 = Utils.findRequiredViewAsType(source, R.id.rating_bar4, "field 'rating_bar4'", MyRatingBar.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.activity_test_learn, "field 'contentView'", RelativeLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
        target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab_right, "method 'send'");
        view2131755086 = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // handled and re-enabled, which keeps a quick double tap from calling the target twice
        // back to back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_img_btn, "method 'clickPhoneImg'");
        view2131755339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPhoneImg(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_btn, "method 'clickCamera'");
        view2131755340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCamera(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TestLearnEvaluationActivity target = this.target;
        // A second call fails here instead of working on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the views be released with the activity, so the activity must
        // not touch them after unbind.
        target.rating_bar = null;
        target.rating_bar1 = null;
        target.rating_bar2 = null;
        target.rating_bar3 = null;
        target.rating_bar4 = null;
        target.edit = null;
        target.scrollView = null;
        target.contentView = null;
        target.content = null;
        target.bottom = null;
        target.text_num = null;
        target.text1 = null;
        target.text2 = null;
        target.text3 = null;
        target.text4 = null;
        target.image = null;

        // The listeners are removed as well, so a late click cannot call back into the unbound
        // activity.
        view2131755086.setOnClickListener(null);
        view2131755086 = null;
        view2131755339.setOnClickListener(null);
        view2131755339 = null;
        view2131755340.setOnClickListener(null);
        view2131755340 = null;

        this.target = null;
    }
}
