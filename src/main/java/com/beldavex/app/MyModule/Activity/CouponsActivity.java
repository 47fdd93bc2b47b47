/*
 * Shows coupons in a three-page ViewPager, with one CouponsFragment for each of the types "1", "2"
 * and "3". text1, text2 and text3 are the tab labels for those pages, at the same indexes.
 * Scrolling recolors the labels so the one matching the reported page turns green, and tapping a
 * label jumps straight to its page.
 */
package com.beldavex.app.MyModule.Activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.MyModule.Adapter.CouponsViewPagerAdapter;
import com.beldavex.app.MyModule.fragment.CouponsFragment;
import com.beldavex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */

public class CouponsActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;

    /**
     * Index i of this list is the label for page i, and setTextBtnColro relies on that order.
     */
    List<TextView> tabTextViews;

    @Override
    public int getContentViewId() {
        return R.layout.activity_coupons;
    }

    @Override
    public void init() {
        tabTextViews = new ArrayList<>();
        tabTextViews.add(text1);
        tabTextViews.add(text2);
        tabTextViews.add(text3);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CouponsFragment(this, "1"));
        fragments.add(new CouponsFragment(this, "2"));
        fragments.add(new CouponsFragment(this, "3"));

        CouponsViewPagerAdapter adapter = new CouponsViewPagerAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);

        // Coloring runs on every scroll callback, not only when a page is selected. For example,
        // dragging from page 0 toward page 1 reports position 0 until the page settles on 1, so
        // text1 stays green until then.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                setTextBtnColro(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Colors the label at index num green and every other label grey. A num outside 0 to 2 leaves
     * all three labels grey.
     */
    private void setTextBtnColro(int num) {
        for (int i = 0; i < tabTextViews.size(); i++) {
            if (num == i){
                tabTextViews.get(i).setTextColor(Color.parseColor("#4cc15e"));
            }else {
                tabTextViews.get(i).setTextColor(Color.parseColor("#494949"));
            }
        }
    }

    @OnClick(R.id.text1)
    void onClick1(View v){
        // The check skips a jump to the page already shown, and passing false switches pages
        // without the slide animation.
        if (view_pager.getCurrentItem() != 0){
            view_pager.setCurrentItem(0,false);
        }
    }
    @OnClick(R.id.text2)
    void onClick2(View v){
        if (view_pager.getCurrentItem() != 1){
            view_pager.setCurrentItem(1,false);
        }
    }
    @OnClick(R.id.text3)
    void onClick3(View v){
        if (view_pager.getCurrentItem() != 2){
            view_pager.setCurrentItem(2,false);
        }
    }

    @OnClick(R.id.tab_left)
    void clickBack(View v){
        finish();
    }
}
