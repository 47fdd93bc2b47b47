/*
 * Compound view that pairs a TabTextScrollView tab strip with a ViewPager: tapping a tab moves the
 * pager to that page, and pager scrolling drives the strip's scroll position and highlight.
 * setAdapter copies each page title into the list the strip renders, then attaches the adapter to
 * the pager. The strip keeps a reference to tabStringList, so refilling that list and then calling
 * the strip's notifyDataSetChanged rebuilds its tabs.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beldavex.app.R;

import java.util.ArrayList;
import java.util.List;

public class TabPage extends LinearLayout {
    private TabTextScrollView horizontalScrollView;
    private ViewPager tab_page_page;
    private FragmentStatePagerAdapter adapter;
    private List<String> tabStringList;


    public TabPage(Context context) {
        super(context);
        init(context);
    }

    public TabPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public TabPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TabPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here. The tab list starts empty and is handed to the strip by
     * reference before any adapter exists. The click listener uses tab_page_page, which is
     * assigned a few lines later, before any click can arrive.
     */
    private void init(Context context){
        tabStringList = new ArrayList<>();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_page_view, null);
        horizontalScrollView = view.findViewById(R.id.scrollView);
        horizontalScrollView.setTabOnClick(new TabTextScrollView.TabOnClick() {
            @Override
            public void onItemClick(View v, int num) {
                tab_page_page.setCurrentItem(num);
            }
        });
        horizontalScrollView.setTab(tabStringList);

        tab_page_page = view.findViewById(R.id.view_pager_content);
        // By default up to 4 pages on each side of the current one are kept alive;
        // setOffscreenPageLimit can change this later.
        tab_page_page.setOffscreenPageLimit(4);
        tab_page_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page and positionOffset is its fraction from 0 to 1 toward
                // the next page, which the strip turns into a scroll and a colour change.
                horizontalScrollView.setTabMove(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The inflated layout is added as the single child, so this LinearLayout only wraps
        // tab_page_view.
        addView(view);
    }

    public int getCurrentItem() {
        return tab_page_page != null ? tab_page_page.getCurrentItem() : 0;
    }

    /**
     * Each title is read via getPageTitle(i).toString(), so every page must return a non-null
     * title. The tabs are rebuilt before the pager receives the adapter.
     */
    public void setAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        tabStringList.clear();
        for(int i=0;i<adapter.getCount();i++){
            tabStringList.add(adapter.getPageTitle(i).toString());
        }
        horizontalScrollView.notifyDataSetChanged();
        tab_page_page.setAdapter(adapter);
    }

    public void setOffscreenPageLimit(int limit) {
        tab_page_page.setOffscreenPageLimit(limit);
    }

}
