/*
 * A horizontal LinearLayout whose cells are plain FrameLayouts. setTabSize replaces all children
 * with size cells of zero width and weight 1, so they share the width equally. getTabAt wraps a
 * cell in a light Tab handle that sets or reads the cell's single custom view.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 主页底部标签栏：setTabSize 生成等宽的标签格，每格放一个自定义视图（点击由视图自己处理）
 */
public class TabLayout extends LinearLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabSize(int size) {
        removeAllViews();
        for (int i = 0; i < size; i++) {
            addView(new FrameLayout(getContext()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public Tab getTabAt(int index) {
        // An out-of-range index returns null instead of throwing. Each call makes a new Tab, but
        // handles for the same index act on the same cell.
        return index >= 0 && index < getChildCount() ? new Tab((FrameLayout) getChildAt(index)) : null;
    }

    //标签格本身；自定义视图就是格里唯一的子视图
    public static class Tab {
        private FrameLayout layout;

        Tab(FrameLayout layout) {
            this.layout = layout;
        }

        public void setCustomView(View view) {
            // Removing first keeps at most one child per cell, so child 0 is the last view set;
            // null simply empties the cell.
            layout.removeAllViews();
            if (view != null) {
                layout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }

        public View getCustomView() {
            // ViewGroup.getChildAt returns null for an empty cell.
            return layout.getChildAt(0);
        }
    }
}
