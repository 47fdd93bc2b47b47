/*
 * A CoordinatorLayout behavior that overrides nothing; its (Context, AttributeSet) constructor is
 * the form CoordinatorLayout needs to create a behavior named in layout XML.
 */
package com.beldavex.app.MallModule.Behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

public class MallBehavior extends CoordinatorLayout.Behavior {

    public MallBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
