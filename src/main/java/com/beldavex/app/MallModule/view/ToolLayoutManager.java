/*
 * Stacks every item vertically, with the first item FEN_JIE tall and the rest half that height.
 * Vertical scrolling moves the first item's top and stretches or squeezes item heights between
 * FEN_JIE/2 and FEN_JIE. The offset is kept in thisTop and the heights in hList, so a later
 * onLayoutChildren can rebuild the same state. Each placed child is reported to the listener with
 * a progress where FEN_JIE/2 maps to 0 and FEN_JIE maps to 1.
 */
package com.beldavex.app.MallModule.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class ToolLayoutManager extends RecyclerView.LayoutManager {
    // 第一个Item的上边位置
    private int thisTop = 0;
    /**
     * This field is static, so each new instance overwrites the value used by all instances.
     */
    private static int FEN_JIE;
    // 滚动后各Item的高度
    private List<Integer> hList;
    private ScrollChangeListener scrollChangeListener;

    public ToolLayoutManager(Context context) {

        FEN_JIE=Tool.dipToPx(context,222);
        hList=new ArrayList<>();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int top=0;
        int right=0;

        int bottom=0;
        // A zero offset means no scroll state is kept, so the initial sizes are used. For example,
        // with FEN_JIE 400 the items span 0-400, 400-600 and 600-800.
        if (thisTop == 0){
            for (int i= 0; i < getItemCount(); i++){
                View child = recycler.getViewForPosition(i);
                addView(child);
                measureChildWithMargins(child,0,0);
                int width = getDecoratedMeasuredWidth(child);
                if (i == 0){
                    bottom = top + FEN_JIE;
                }else {
                    bottom = top + FEN_JIE / 2;
                }
                //摆放子View
                layoutDecorated(child, right, top, width, bottom);
                top=bottom;
                if (scrollChangeListener != null){
                    // The first item starts fully expanded (1), and the others start fully
                    // collapsed (0).
                    scrollChangeListener.scrollChange(child,i,i == 0 ? 1f :  0);
                }
            }

        }else {
            int thisBottom = thisTop;

            for (int i = 0; i < getItemCount(); i++) {
                View child = recycler.getViewForPosition(i);
                //将view加入RecyclerView
                addView(child);
                //确定view的大小以便于布局
                measureChildWithMargins(child, 0, 0);
                int width = getDecoratedMeasuredWidth(child);
                // Heights come from the last scroll. Positions beyond those recorded fall back to
                // half height.
                int thisH = i < hList.size() ? hList.get(i) : FEN_JIE / 2;

                // This local variable shadows the field, which keeps the scroll offset.
                int thisTop = thisBottom;
                thisBottom = thisTop + thisH;
                //摆放子View
                layoutDecorated(child, 0, thisTop, width, thisBottom);
                if (scrollChangeListener != null){
                    scrollChangeListener.scrollChange(child,i,(thisH - FEN_JIE / 2f) / (FEN_JIE / 2f));
                }
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Resets the offset so the next layout pass returns to the initial sizes. hList is left as it
     * is, but it is not read in that pass.
     */
    public void clear(){
        thisTop=0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning 0 tells RecyclerView that none of the scroll was consumed.
        if (getChildCount() <= 1 || dy == 0) return 0;

        //边界检测
        View topView = getChildAt(0);
        View bottomView = getChildAt(getChildCount() - 1);
        // Scrolling stops when the first child already starts at or below the top while moving
        // toward the start, or when the last child has reached the top while moving toward the
        // end.
        if ((getDecoratedTop(topView) >= 0 && dy < 0)||(getDecoratedTop(bottomView) <= 0 && dy > 0)) {
            dy = 0;
            return dy;
        }
        hList.clear();
        // Integer division happens before the float conversion, so dy 5 gives 2.0.
        float scrollAmount = dy / 2;
        int thisBottom = 0;

        for (int i=0;i< getChildCount();i++){
            View child = getChildAt(i);
            int width = getDecoratedMeasuredWidth(child);
            int top = getDecoratedTop(child);
            int bottom = getDecoratedBottom(child);
            int oldH = bottom - top;
            int thisH = oldH;
            // Every child after the first starts at the previous child's bottom, so the items stay
            // contiguous.
            int thisTop = thisBottom;
            //第一个view，
            if (i == 0){
                // The top moves by about dy and is clamped between -(n-1)*FEN_JIE and 0. For
                // example, with 4 children and FEN_JIE 400 the lowest top is -1200.
                thisTop = (int) (top - scrollAmount * 2);
                if (thisTop >= 0)thisTop = 0;
                else if (thisTop < - (getChildCount() - 1) * FEN_JIE)thisTop = -(getChildCount() - 1) * FEN_JIE;
                this.thisTop = thisTop;
            }
            //上滑
            if (scrollAmount > 0){
                // Children whose top is within FEN_JIE of the edge grow by scrollAmount, clamped
                // to the range FEN_JIE/2 to FEN_JIE. For example, with FEN_JIE 400, a height of
                // 200 and a scrollAmount of 30 the child becomes 230.
                if (thisTop <= FEN_JIE){
                    if (oldH + scrollAmount < FEN_JIE / 2)thisH = FEN_JIE / 2;
                    else if (oldH + scrollAmount > FEN_JIE) thisH = FEN_JIE;
                    else thisH = (int) (oldH + scrollAmount);
                }
            }
            else if (scrollAmount < 0)  {
                // When scrolling back, children whose bottom lies below FEN_JIE shrink by the same
                // clamped amount.
                if (bottom > FEN_JIE){
                    if (oldH + scrollAmount < FEN_JIE / 2)thisH = FEN_JIE / 2;
                    else if (oldH + scrollAmount > FEN_JIE) thisH = FEN_JIE;
                    else thisH = (int) (oldH + scrollAmount);
                }
            }
            thisBottom = thisTop + thisH;
            hList.add(thisH);
            layoutDecorated(child,0,thisTop,width,thisBottom);
            if (scrollChangeListener != null){
                scrollChangeListener.scrollChange(child,i,(thisH - FEN_JIE / 2f) / (FEN_JIE / 2f));
            }

        }
        // The full dy is reported as consumed, even though the top moved by twice dy/2.
        return dy;
    }

    public  interface ScrollChangeListener{
        public void scrollChange(View child,int position,float progress);
    }

    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener){
        this.scrollChangeListener = scrollChangeListener;
    }
}
