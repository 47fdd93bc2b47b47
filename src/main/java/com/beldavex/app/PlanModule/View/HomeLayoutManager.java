/*
 * Extends LinearLayoutManager without adding behavior. Each of its three constructors forwards its
 * arguments to the matching LinearLayoutManager constructor, so items are laid out exactly as in
 * the parent class.
 */
package com.beldavex.app.PlanModule.View;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class HomeLayoutManager extends LinearLayoutManager {
    public HomeLayoutManager(Context context) {
        super(context);
    }

    public HomeLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public HomeLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
