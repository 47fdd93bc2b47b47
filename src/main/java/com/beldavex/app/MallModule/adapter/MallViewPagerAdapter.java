/*
 * Holds what a tab strip for a ViewPager needs: the context, the pager, and the horizontal scroll
 * view whose first child is taken as the LinearLayout of tabs. Its other fields cover the current
 * and previous page indexes, 15-pixel tab margins, opaque ARGB colors for the selected and
 * unselected text, and lists for tab views and their widths. The constructor sets none of these
 * other fields.
 */
package com.beldavex.app.MallModule.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MallViewPagerAdapter {
    /***
     * 上下文
     */
    private Context context;
    /***
     * tab 总容器
     */
    private LinearLayout tab_page_text;
    /***
     * 横向滚动的携带布局
     */
    private HorizontalScrollView horizontalScrollView;
    /***
     * viewPager
     */
    private ViewPager viewPager;
    /***
     * 即将显示的页面
     */
    private int thisPageNum = 0;
    /***
     * 之前的显示的页面
     */
    private int oldPageNum = 0;
    /***
     * tab被选中时顶部字距离左边距离
     */
    private final int tabToLift = 15;
    /***
     * tab被选中时顶部字距离右边距离
     */
    private final int tabToRight = 15;
    /***
     * tab 被选中时文字的颜色
     */
    private int thisTextColor = 0xff66cc66;
    /***
     * tab 未被选中时文字的颜色
     */
    private int allTextColor = 0xff494949;
    /***
     * 需要适配文字宽度的 对象 的宽度数据
     */
    private ArrayList<Integer> tabWArr;

    /***
     * 需要适配文字宽度的 对象的 组
     */
    private ArrayList<TextView> tabList;

    public MallViewPagerAdapter(Context context, ViewPager viewPager, HorizontalScrollView horizontalScrollView){
        this.context = context;
        this.viewPager = viewPager;
        this.horizontalScrollView = horizontalScrollView;
        // The scroll view must already have a LinearLayout as its first child, or this cast throws
        // ClassCastException.
        tab_page_text = (LinearLayout) this.horizontalScrollView.getChildAt(0);
    }
}
