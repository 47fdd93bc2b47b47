/*
 * Pages the coupon fragments in a ViewPager by handing the given list to FragmentItemPagerAdapter
 * with no titles, so every page title comes back as an empty string.
 */
package com.beldavex.app.MyModule.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.beldavex.app.PlanModule.Adapter.FragmentItemPagerAdapter;

import java.util.List;

/**
 * 优惠券三页（可用/已用/过期）
 */
public class CouponsViewPagerAdapter extends FragmentItemPagerAdapter {

    public CouponsViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, null, fragmentList);
    }
}
