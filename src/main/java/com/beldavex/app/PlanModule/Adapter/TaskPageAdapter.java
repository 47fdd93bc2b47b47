/*
 * Pager adapter for task detail pages that hands the given fragment list to
 * FragmentItemPagerAdapter without titles, so every title is empty.
 */
package com.beldavex.app.PlanModule.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 任务详情的两页
 */
public class TaskPageAdapter extends FragmentItemPagerAdapter {

    public TaskPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, null, fragmentList);
    }
}
