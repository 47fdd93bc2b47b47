/*
 * Pager over a list of WenDaItemFragment pages, handed to FragmentItemPagerAdapter with null as
 * the second argument.
 */
package com.beldavex.app.WenDaModule.Adapter;

import android.support.v4.app.FragmentManager;

import com.beldavex.app.PlanModule.Adapter.FragmentItemPagerAdapter;
import com.beldavex.app.WenDaModule.Fragment.WenDaItemFragment;

import java.util.List;

/**
 * 问答最新/最热/未解决各页
 */
public class WenDaPagerAdapter extends FragmentItemPagerAdapter {

    public WenDaPagerAdapter(FragmentManager fm, List<WenDaItemFragment> fragmentList) {
        super(fm, null, fragmentList);
    }
}
