// Stand-in for the pull-to-refresh library's touch processor interface (library not served).
package com.lcodecore.tkrefreshlayout.processor;

import android.view.MotionEvent;

public interface IDecorator {

    boolean dispatchTouchEvent(MotionEvent ev);
}
