/*
 * Lays out RecyclerView items as a stacked deck of cards. Item 0 is added last so it draws on top.
 * Each deeper layer is inset and shifted upward by locationPoor and faded through the colors
 * table. Items from SHOW_SIZE-1 onward share the deepest layer's geometry. After layout it resizes
 * the attached RecyclerView to fit the stack, which reads the recyclerView field. Vertical
 * scrolling is reported as possible but consumes nothing; scrollLocation only shifts layers
 * through getThreshold at the next layout.
 */
package com.beldavex.app.PlanModule.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldavex.app.Tools.MyLog;

public class CardLayoutManager extends RecyclerView.LayoutManager {
    /***
     * 各层卡片的透明度（0-255）
     */
    private int[] colors = {255, 204, 145, 82};
    /**
     * Number of distinct layers; it also caps the stack height computed after layout.
     */
    private int SHOW_SIZE = 4;
    /**
     * Pixel step per layer. Layer n is inset n*locationPoor on each side and loses
     * 2*n*locationPoor of height.
     */
    private int locationPoor = 8;
    private Context context;
    RecyclerView recyclerView;

    /**
     * Overwritten by every measured child, so the RecyclerView height ends up based on item 0, the
     * last one laid out.
     */
    private int initItemW = 0;
    private int initItemH = 0;

    private float scrollLocation = 0f;
    /**
     * getThreshold divides scrollLocation by this value. For example, -200 / -400 gives a factor
     * of 0.5.
     */
    private int threshold = -400;

    public CardLayoutManager(Context cxt) {
        this.context = cxt;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //先把所有的View detach掉,暂存到scrap中
        detachAndScrapAttachedViews(recycler);
        //逆序布局,使第一项叠在最上层

        int top = 0;
        // Items are added from last to first because later-added views draw above earlier ones,
        // which leaves item 0 on top.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            //因为刚刚进行了detach操作,所以现在所有View都在scrap中,此处是从scrap中取出View,如果没有则会调用Adapter.createView创建

            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            initItemW = getDecoratedMeasuredWidth(child);
            initItemH = getDecoratedMeasuredHeight(child);

            // Alpha is chosen by item index: index 1 gets 204/255 = 0.8, and index 4 or higher
            // gets 0, hiding it.
            if (i < colors.length) {
                child.setAlpha((float) colors[i] / 255);
            } else {
                child.setAlpha(0f);
            }

            int thisNum = i;
            if (i >= SHOW_SIZE) {
                thisNum = SHOW_SIZE - 1;
            }

            // Example: a 300x200 item at layer 2 with locationPoor 8 becomes 268x168, with left at
            // 16 and right at 284.
            int thisW = initItemW - locationPoor * thisNum * 2;
            int thisH = initItemH - locationPoor * thisNum * 2;

            int left = locationPoor * thisNum;
            // With four or more items and no scroll offset, top = 24 - 8n. The top card sits at 24
            // and layer 3 at 0, so deeper cards peek out above it. With two items, top = 8 - 8n.
            top = (SHOW_SIZE > getItemCount() ? getItemCount() : SHOW_SIZE) * locationPoor - locationPoor * thisNum - locationPoor + getThreshold(thisNum);

            int right = left + thisW;
            int bottom = top + thisH;

            layoutDecorated(child, left, top, right, bottom);
        }

        if (getItemCount() >= SHOW_SIZE) {
            // Example: 8*3 + 200 + 6 = 230, which leaves 6 px below the top card's bottom edge at
            // 224. The height is written only when it differs, so requestLayout is not repeated on
            // every layout pass.
            if (recyclerView.getLayoutParams().height != locationPoor * (SHOW_SIZE - 1) + initItemH + 6) {
                recyclerView.getLayoutParams().height = locationPoor * (SHOW_SIZE - 1) + initItemH + 6;
                recyclerView.requestLayout();
            }
        } else {
            if (recyclerView.getLayoutParams().height != locationPoor * (getItemCount() - 1) + initItemH + 6) {
                recyclerView.getLayoutParams().height = locationPoor * (getItemCount() - 1) + initItemH + 6;
                recyclerView.requestLayout();
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Returning 0 means drags move nothing; the visual shift comes only from setScrollLocation and
     * a later layout.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return 0;
    }

    private void setViewLocation() {
        int top = 0;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            initItemW = getDecoratedMeasuredWidth(child);
            initItemH = getDecoratedMeasuredHeight(child);

            if (i < colors.length) {
                child.setAlpha((float) colors[i] / 255);
            } else {
                child.setAlpha(0f);
            }

            int thisNum = i;
            if (i >= SHOW_SIZE) {
                thisNum = SHOW_SIZE - 1;
            } else {
                MyLog.e("YKTEST", "getThreshold:" + getThreshold(thisNum));
            }

            int thisW = initItemW - locationPoor * thisNum * 2;
            int thisH = initItemH - locationPoor * thisNum * 2;

            int left = locationPoor * thisNum;
            // Unlike onLayoutChildren, this uses SHOW_SIZE without capping it at the item count.
            top = (SHOW_SIZE) * locationPoor - locationPoor * thisNum - locationPoor + getThreshold(thisNum);

            int right = left + thisW;
            int bottom = top + thisH;

            layoutDecorated(child, left, top, right, bottom);
        }
    }

    // 按滚动位置计算第 order 层卡片的额外纵向偏移
    private int getThreshold(int order) {
        // Example: order 2, locationPoor 8, scrollLocation -200 gives (int)(16*0.5) = 8 px
        // downward. A positive scrollLocation shifts layers upward, and the cast truncates toward
        // zero.
        return (int) (locationPoor * order * (scrollLocation / threshold));
    }

    public void setLocationPoor(int locationPoor) {
        this.locationPoor = locationPoor;
    }

    /**
     * Stores the value only; the cards move at the next layout pass.
     */
    public void setScrollLocation(int scrollLocation) {
        this.scrollLocation = scrollLocation;
    }

    /**
     * Alpha still comes from the four-entry colors table by item index, so items at index 4 and
     * above stay invisible whatever this is set to.
     */
    public void setSHOW_SIZE(int SHOW_SIZE) {
        this.SHOW_SIZE = SHOW_SIZE;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Must be called before the first onLayoutChildren, which reads this view's layout params.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
