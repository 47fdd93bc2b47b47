/*
 * RecyclerView that reports touch events as consumed whenever its first item is not resting fully
 * at the top, so the list keeps the gesture in that state. The top check reads positions from the
 * layout manager, which must be a StaggeredGridLayoutManager.
 */
package com.beldavex.app.MallModule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.beldavex.app.Tools.MyLog;

public class MallRecyclerView  extends RecyclerView
{


    public MallRecyclerView(Context context) {
        super(context);
    }

    public MallRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {


        boolean b = super.onTouchEvent(paramMotionEvent);
        // Even if the base class ignored the event, it counts as handled while the list is
        // scrolled away from its first item.
        if (!isFirstItemShow())
           b = true;
        return b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    public boolean isFirstItemShow() {
        // The cast throws ClassCastException if any other layout manager is set.
        StaggeredGridLayoutManager mgr = (StaggeredGridLayoutManager) getLayoutManager();
        int[] firstItemPos = mgr.findFirstVisibleItemPositions(null);
        // An empty list counts as being at the top.
        if (getChildCount() <= 0) return true;
        // Both conditions must hold: child 0 sits exactly at y 0, and the first span's first
        // visible position is 0.
        if (getChildAt(0).getY() == 0&&firstItemPos[0] == 0) {
            MyLog.e("YK","RecyclerView item0:完全显示");
            return true;
        } else {
            return false;
        }
    }
}
