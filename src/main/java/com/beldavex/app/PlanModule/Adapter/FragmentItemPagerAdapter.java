/*
 * Serves a fixed list of Fragments to a ViewPager, with optional titles matched by position.
 * getCount treats a null list as empty, and getPageTitle returns an empty string when titles are
 * absent or fewer than the pages.
 */
package com.beldavex.app.PlanModule.Adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Fragment 列表的分页适配器（可带标题）。页面换成新 Fragment 时会重建适配器，
 * 所以用 FragmentStatePagerAdapter：不会按旧标签取回上一批 Fragment。
 * 其它模块的分页适配器都继承它。
 */
public class FragmentItemPagerAdapter extends FragmentStatePagerAdapter {
    protected List<? extends Fragment> fragmentList;
    protected String[] titles;

    public FragmentItemPagerAdapter(FragmentManager fm, String[] titles, List<? extends Fragment> fragmentList) {
        super(fm);
        this.titles = titles;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same Fragment object the caller put in the list; position must be below
        // getCount.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : "";
    }

    /**
     * 页面重建时在 init 里另建 Fragment，所以不保存旧页，也就不会去取回它们。
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
