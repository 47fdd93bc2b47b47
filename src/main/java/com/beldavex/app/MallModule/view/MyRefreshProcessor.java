/*
 * Refresh processor whose touch dispatch can be turned off and on at run time through one flag,
 * which starts as true.
 */
package com.beldavex.app.MallModule.view;

import android.view.MotionEvent;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.processor.RefreshProcessor;

/**
 * 可拦截滑动事件的处理器：isTouchEvent为false时不再传递触摸事件，刷新控件暂时不能滚动；
 * 设回true后继续传递
 */

public class MyRefreshProcessor extends RefreshProcessor {


    private boolean isTouchEvent=true;
    public MyRefreshProcessor(TwinklingRefreshLayout.CoContext context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // When off, the event is not passed to the base processor at all and false is reported, so
        // the refresh layout neither scrolls nor refreshes.
        return isTouchEvent?super.dispatchTouchEvent(ev):false;
    }

    public boolean isTouchEvent() {
        return isTouchEvent;
    }

    public void setTouchEvent(boolean touchEvent) {
        isTouchEvent = touchEvent;
    }
}
