/*
 * Horizontally scrolling strip of text tabs, with one TextView per string in tabTextList held
 * inside an inner LinearLayout. After each layout pass, a listener records every tab's measured
 * width in tabWArr. setTabMove uses those widths to scroll so that a point between the current and
 * next tab centres sits at the strip's middle, and it recolours the nearer tab. Taps are forwarded
 * with the tab's index through TabOnClick. After changing the text list, callers must call
 * notifyDataSetChanged to rebuild the tabs.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class TabTextScrollView extends HorizontalScrollView {
    /**
     * Taken by reference in setTab; its contents are re-read only in notifyDataSetChanged.
     */
    private List<String> tabTextList;
    private ArrayList<TextView> tabList;
    /**
     * Pixel widths of the tabs in tabList order, refilled on every global layout; empty until the
     * first layout after the tabs are added.
     */
    private ArrayList<Integer> tabWArr;
    private LinearLayout layout;
    /**
     * Left and right padding of each tab, in dp.
     */
    private final int tabToLift = 15;
    private final int tabToRight = 15;
    private int thisTextColor = 0xff66CC66;
    private int allTextColor = 0xff494949;
    /**
     * Passed to TextView.setTextSize, which treats it as sp.
     */
    private int textSize = 15;
    private TabOnClick tabOnClick;


    public TabTextScrollView(Context context) {
        super(context);
        init();

    }

    public TabTextScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabTextScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TabTextScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        tabTextList = new ArrayList<>();
        tabWArr = new ArrayList<>();
        tabList = new ArrayList<>();
        layout = new LinearLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        // Widths are only known after measurement, so they are captured here rather than when the
        // tabs are created.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabWArr.clear();
                for (TextView textView : tabList) {
                    tabWArr.add(textView.getWidth());
                }
            }
        });
        addView(layout);
    }

    public void setTab(List<String> tabTextList) {
        this.tabTextList = tabTextList;
        notifyDataSetChanged();
    }

    // Horizontal position of the centre of tab num, measured from the left edge
    private int getTabItmeW(int num) {
        // Sums the full widths of the tabs before num, then adds half of num's own width. Example:
        // widths 100, 80 and 120 with num 2 give 100 + 80 + 60 = 240. A num past the recorded
        // widths returns the total of all widths.
        int cah = 0;
        for (int i = 0; i < tabWArr.size(); i++) {
            if (i == num) {
                cah += (int) ((float) tabWArr.get(i) / 2);
                break;
            }
            cah += tabWArr.get(i);
        }
        return cah;
    }

    private void setTabTextColor(int num) {
        for (int i = 0; i < tabList.size(); i++) {
            if (i == num) {
                tabList.get(i).setTextColor(thisTextColor);
            } else {
                tabList.get(i).setTextColor(allTextColor);
            }
        }
    }

    public void setTabMove(int num, float positionOffset) {
        int oldNum = num;
        // On the last tab there is no next one, so both ends are the same tab and only its
        // centring applies.
        int thisNum = num + 1 >= tabWArr.size() ? num : num + 1;


        int toW = getWidth() / 2;
        int oldCha = getTabItmeW(oldNum);
        int cha = getTabItmeW(thisNum);

        float oldMove = oldCha - toW;
        float moveCha = cha - oldCha;

        // Example: a strip 400 wide gives toW 200; tab centres at 300 and 420 give oldMove 100 and
        // moveCha 120, so an offset of 0.25 scrolls to 100 + 30 = 130.
        int move = (int) (oldMove + moveCha * positionOffset);
        // The highlight moves to the next tab once the offset passes halfway.
        setTabTextColor(positionOffset > 0.5 ? num + 1 : num);
        scrollTo(move, 0);
    }

    /**
     * position is captured as final so that the click listener reports this tab's index.
     */
    private TextView addTabView(final int position) {
        TextView view = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setPadding(Tool.dipToPx(getContext(), tabToLift), 0, Tool.dipToPx(getContext(), tabToRight), 0);
        view.setTextColor(allTextColor);
        view.setGravity(Gravity.CENTER);
        view.setText(tabTextList.get(position));
        view.setLines(1);
        view.setTextSize(textSize);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabOnClick != null) {
                    tabOnClick.onItemClick(v, position);
                }
            }
        });
        return view;
    }

    /**
     * Recreates every TextView from tabTextList and highlights tab 0. tabWArr is not touched here
     * and is refilled on the next layout pass.
     */
    public void notifyDataSetChanged() {
        layout.removeAllViews();
        tabList.clear();
        for (int i = 0; i < tabTextList.size(); i++) {
            tabList.add(addTabView(i));
            layout.addView(tabList.get(i));
        }
        setTabTextColor(0);
    }

    public void setTabOnClick(TabOnClick tabOnClick) {
        this.tabOnClick = tabOnClick;
    }

    public interface TabOnClick {
        void onItemClick(View v, int num);
    }
}
