/*
 * A pager adapter for the store categories that starts with no pages. setFragment later supplies
 * one fragment and one title per category and refreshes the pager.
 */
package com.beldavex.app.MallModule.adapter;

import android.support.v4.app.FragmentManager;

import com.beldavex.app.MallModule.fragment.MallItemFreament;
import com.beldavex.app.PlanModule.Adapter.FragmentItemPagerAdapter;

import java.util.List;

/**
 * 商城分类页：每个分类一页 MallItemFreament，标题为分类名
 */
public class MyViewPagerAdapter extends FragmentItemPagerAdapter {

    public MyViewPagerAdapter(FragmentManager fm) {
        // Both lists start as null, so setFragment must run before the pager shows any page.
        super(fm, null, null);
    }

    public void setFragment(List<MallItemFreament> fragmentList, List<String> titleList) {
        this.fragmentList = fragmentList;
        // The titles are copied into an array. The title at index i belongs to the fragment at
        // index i, so the two lists must have the same order and length.
        this.titles = titleList.toArray(new String[titleList.size()]);
        notifyDataSetChanged();
    }
}
