package com.beldavex.app.Public.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页底部标签栏：setTabSize 生成等宽的标签格，每格放一个自定义视图（点击由视图自己处理）
 */
public class TabLayout extends LinearLayout {
    private List<Tab> tabs = new ArrayList<>();

    public TabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabSize(int size) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < size; i++) {
            Tab tab = new Tab(new FrameLayout(getContext()));
            addView(tab.layout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public static class Tab {
        private FrameLayout layout;
        private View customView;

        Tab(FrameLayout layout) {
            this.layout = layout;
        }

        public void setCustomView(View view) {
            layout.removeAllViews();
            customView = view;
            if (view != null) {
                layout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }

        public View getCustomView() {
            return customView;
        }
    }
}
