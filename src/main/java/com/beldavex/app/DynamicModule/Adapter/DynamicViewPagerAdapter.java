/*
 * Shows a list of DynamicItemFragment pages through FragmentItemPagerAdapter, passing null as its
 * second argument.
 */
package com.beldavex.app.DynamicModule.Adapter;

import android.support.v4.app.FragmentManager;

import com.beldavex.app.DynamicModule.Fragment.DynamicItemFragment;
import com.beldavex.app.PlanModule.Adapter.FragmentItemPagerAdapter;

import java.util.List;

/**
 * 动态列表各页
 */
public class DynamicViewPagerAdapter extends FragmentItemPagerAdapter {

    public DynamicViewPagerAdapter(FragmentManager fm, List<DynamicItemFragment> fragmentList) {
        super(fm, null, fragmentList);
    }
}
