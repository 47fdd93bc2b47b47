// Stand-in for the pull-to-refresh library's touch processor (library not served): hands the
// layout's touch events to its CoContext, where the project's MyRefreshLayout does the pulling.
package com.lcodecore.tkrefreshlayout.processor;

import android.view.MotionEvent;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RefreshProcessor implements IDecorator {

    private final TwinklingRefreshLayout.CoContext cp;

    public RefreshProcessor(TwinklingRefreshLayout.CoContext processor) {
        this.cp = processor;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return cp.dispatchTouchEvent(ev);
    }
}
