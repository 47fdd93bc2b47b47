/*
 * Links ClassInfoActivity's two tab labels and their underline views to its fields. Clicks on the
 * tabs go to clickText1 and clickText2 through DebouncingOnClickListener, on top of the base web
 * binding done by super. unbind clears the fields, detaches both listeners and then unbinds the
 * base, and a second call throws IllegalStateException.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.Base.Activity.BaseWebActivity_ViewBinding;
import com.beldavex.app.R;

public class ClassInfoActivity_ViewBinding extends BaseWebActivity_ViewBinding {
    private ClassInfoActivity target;

    private View tabText1View;
    private View tabText2View;

    @UiThread
    public ClassInfoActivity_ViewBinding(ClassInfoActivity target) {
        // Uses the window's decor view as the root of the search, so the views must be in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassInfoActivity_ViewBinding(final ClassInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tab_text1, "field 'tab_text1' and method 'clickText1'");
        target.tab_text1 = Utils.castView(view, R.id.tab_text1, "field 'tab_text1'", TextView.class);
        // The view is kept so unbind can remove its click listener later.
        tabText1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickText1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_text2, "field 'tab_text2' and method 'clickText2'");
        target.tab_text2 = Utils.castView(view, R.id.tab_text2, "field 'tab_text2'", TextView.class);
        tabText2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickText2(p0);
            }
        });
        target.tab_text1_line = Utils.findRequiredViewAsType(source, R.id.tab_text1_line, "field 'tab_text1_line'", TextView.class);
        target.tab_text2_line = Utils.findRequiredViewAsType(source, R.id.tab_text2_line, "field 'tab_text2_line'", TextView.class);
    }

    @Override
    public void unbind() {
        ClassInfoActivity target = this.target;
        // target is set to null just after this check, so a second unbind fails here instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_text1 = null;
        target.tab_text2 = null;
        target.tab_text1_line = null;
        target.tab_text2_line = null;

        tabText1View.setOnClickListener(null);
        tabText1View = null;
        tabText2View.setOnClickListener(null);
        tabText2View = null;

        super.unbind();
    }
}
