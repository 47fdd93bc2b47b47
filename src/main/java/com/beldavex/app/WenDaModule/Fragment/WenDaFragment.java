/*
 * Hosts a three-page question list: three WenDaItemFragment pages sit in a ViewPager, with three
 * tab labels above it and an underline view that moves to the active tab. init builds the pages
 * and the adapter. Page scroll callbacks drive setLinesW, which recolors the tabs and repositions
 * the underline, and tab clicks jump the pager to a page. Child pages call showNewMsg and
 * dimissNewMsg to toggle the new-message banner, while button, banner and menu clicks go to
 * listeners set from outside. getPlanId falls back to the first page's id when none is set here,
 * and activity results are passed down to every page.
 */
package com.beldavex.app.WenDaModule.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.PlanModule.TutorialPPW;
import com.beldavex.app.Public.View.MenuView;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.WenDaModule.Adapter.WenDaPagerAdapter;
import com.beldavex.app.WenDaModule.Controller.WenDaController;

import java.util.ArrayList;
import java.util.List;

public class WenDaFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.firstNew)
    TextView firstNew;
    @BindView(R.id.firstHot)
    TextView firstHot;
    @BindView(R.id.notSolution)
    TextView notSolution;
    @BindView(R.id.tabContentBottomLise)
    TextView tabContentBottomLise;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.newMsgLayout)
    RelativeLayout newMsgLayout;
    @BindView(R.id.newMsgText)
    TextView newMsgText;
    private WenDaPagerAdapter adapter;
    /**
     * Filled once in init with pages of type "1", "2" and "3" in tab order, so indexes 0, 1 and 2
     * match the tab click handlers and the setLinesW cases.
     */
    private List<WenDaItemFragment> fragmentList;
    /**
     * Supplied from outside and only forwarded by the click handlers below; while a listener is
     * null, its click does nothing.
     */
    private View.OnClickListener wendaBtnClick, newMsgClick;
    /**
     * Handed to each MenuView that moreClick opens, so a value set later only affects menus opened
     * afterwards.
     */
    MenuView.OnMenuClick onMenuClick;
    /**
     * Empty or null means unset, and getPlanId then falls back to the first page.
     */
    private String planId = "";

    /**
     * No-argument constructor, so the platform can instantiate the fragment when restoring it.
     */
    public WenDaFragment() {
    }

    public WenDaFragment(Context context) {
        super(context);
    }

    @Override
    protected BaseController setController() {
        return new WenDaController();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_wen_da;
    }

    @Override
    public void init() {
        fragmentList = new ArrayList<>();
        // The pages must exist before the adapter is built, because the adapter receives this
        // list.
        initFragment();
        adapter = new WenDaPagerAdapter(getBaseActivity().getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Page scrolling is what moves the underline; see onPageScrolled.
        viewPager.setOnPageChangeListener(this);
        // With three pages, a limit of 3 keeps every page alive, so swiping never destroys and
        // rebuilds a list.
        viewPager.setOffscreenPageLimit(3);
    }

    private void initFragment() {
        fragmentList.add(new WenDaItemFragment(getBaseActivity(),this,"1"));
        fragmentList.add(new WenDaItemFragment(getBaseActivity(),this,"2"));
        fragmentList.add(new WenDaItemFragment(getBaseActivity(),this,"3"));
    }

    public void updata() {

        // Setting the same adapter again makes the pager rebuild its pages from the current list.
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showNewMsg(String msg) {
        newMsgLayout.setVisibility(View.VISIBLE);
        // The count is shown with a fixed suffix appended; WenDaItemFragment.showNewMsg filters
        // out "", "0" and "null" before calling this.
        newMsgText.setText(msg + "条新消息");
    }

    public void dimissNewMsg() {
        newMsgLayout.setVisibility(View.GONE);
    }

    /**
     * Highlights tab num (0, 1 or 2) and moves the underline beneath it by giving the underline
     * that tab's width and a left margin equal to the widths and margins to the tab's left. Widths
     * come from getRight() - getLeft(), which stay zero until the tabs have been laid out. Any
     * other num matches no case, so all tabs keep the plain color and the underline params are
     * reapplied unchanged.
     */
    public void setLinesW(int num) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabContentBottomLise.getLayoutParams();
        // Falls back to fresh params with zero width and a height of Tool.dipToPx(getContext(), 2)
        // when the underline has none yet.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(0, Tool.dipToPx(getContext(), 2));
        }
        RelativeLayout.LayoutParams firstNewParams = (RelativeLayout.LayoutParams) firstNew.getLayoutParams();
        RelativeLayout.LayoutParams firstHotParams = (RelativeLayout.LayoutParams) firstHot.getLayoutParams();
        RelativeLayout.LayoutParams notSolutionParams = (RelativeLayout.LayoutParams) notSolution.getLayoutParams();

        // All tabs are reset to 0xff999999 first, so only the case chosen below switches one tab
        // to 0xff333333.
        firstNew.setTextColor(0xff999999);
        firstHot.setTextColor(0xff999999);
        notSolution.setTextColor(0xff999999);

        switch (num) {
            case 0:
                layoutParams.leftMargin = firstNewParams.leftMargin;
                layoutParams.width = firstNew.getRight() - firstNew.getLeft();
                firstNew.setTextColor(0xff333333);
                break;
            case 1:
                // Example: with every margin 10 and firstNew 120 wide, leftMargin = 10 + 10 + 120
                // + 10 = 150, the x where firstHot begins.
                layoutParams.leftMargin = firstNewParams.leftMargin + firstNewParams.rightMargin + (firstNew.getRight() - firstNew.getLeft()) + firstHotParams.leftMargin;
                layoutParams.width = firstHot.getRight() - firstHot.getLeft();
                firstHot.setTextColor(0xff333333);
                break;
            case 2:
                // Same chain extended past firstHot: with the numbers above and firstHot 100 wide,
                // 150 + 100 + 10 + 10 = 270.
                layoutParams.leftMargin = firstNewParams.leftMargin + firstNewParams.rightMargin + (firstNew.getRight() - firstNew.getLeft()) + firstHotParams.leftMargin + (firstHot.getRight() - firstHot.getLeft()) + firstHotParams.rightMargin + notSolutionParams.leftMargin;
                layoutParams.width = notSolution.getRight() - notSolution.getLeft();
                notSolution.setTextColor(0xff333333);
                break;
        }

        // Setting the params requests a new layout, which is what actually moves and resizes the
        // underline.
        tabContentBottomLise.setLayoutParams(layoutParams);
    }

    public void setWendaBtnClick(View.OnClickListener wendaBtnClick) {
        this.wendaBtnClick = wendaBtnClick;
    }

    public void setNewMsgClick(View.OnClickListener newMsgClick) {
        this.newMsgClick = newMsgClick;
    }

    public void setOnMenuClick(MenuView.OnMenuClick onMenuClick) {
        this.onMenuClick = onMenuClick;
    }

    public String getPlanId() {
        // Example: planId "" or null returns fragmentList.get(0).getPlanId(), while planId "7"
        // returns "7". The fallback needs init to have filled fragmentList.
        return (planId != null) && !planId.equals("") ? planId : fragmentList.get(0).getPlanId();
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    @OnClick(R.id.firstNew)
    void firstNewClick(View v) {
        // Tab labels map to page indexes 0, 1 and 2; the resulting scroll calls setLinesW, so
        // these handlers leave the underline alone.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.firstHot)
    void firstHotClick(View v) {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.notSolution)
    void notSolutionClick(View v) {
        viewPager.setCurrentItem(2);
    }

    @OnClick(R.id.more)
    void moreClick(View v) {
        // A new MenuView with these two entries is built on each click and shown at the bottom
        // with v as its anchor.
        List<String> l = new ArrayList<>();
        l.add("消息列表");
        l.add("更改兴趣");
        MenuView menuView = new MenuView(getBaseActivity(), l);
        menuView.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        menuView.setOnMenuClick(onMenuClick);
    }

    @OnClick(R.id.wendaBtn)
    void wendaBtnClick(View v) {
        if (wendaBtnClick != null) {
            wendaBtnClick.onClick(v);
        }
    }

    @OnClick(R.id.newMsgLayout)
    void newMsgClick(View v) {
        if (newMsgClick != null) {
            newMsgClick.onClick(v);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page receives the result, not just the page that started the request, so pages
        // have to tell requests apart by requestCode.
        for (BaseFragment fragment:fragmentList){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // position is the page at the left edge during a scroll, so the underline snaps to that
        // page instead of following the finger; positionOffset is ignored.
        setLinesW(position);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    @Override
    public void show(){
        super.show();
        // Waits for the next global layout, so firstNew is attached and measured before the
        // tutorial popup is anchored to it.
        firstNew.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                // Tutorial 5 shows only while the cached value for "fistLogin5" is ""; clicking
                // the tutorial stores "1", so later calls skip it.
                if ("".equals(CacheTool.get("fistLogin5"))) {
                    TutorialPPW tutorialPPW=new TutorialPPW(getContext(),5);
                    tutorialPPW.showAtLocation(firstNew, Gravity.FILL,0,0);
                    tutorialPPW.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CacheTool.put("fistLogin5", "1");
                        }
                    });
                }
                // The listener removes itself after its first callback, whether or not the
                // tutorial appeared, so each show call checks once. This removal call needs API
                // 16, hence the annotation on onGlobalLayout.
                firstNew.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
