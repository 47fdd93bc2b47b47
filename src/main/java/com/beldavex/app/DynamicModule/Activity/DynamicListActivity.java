/*
 * Runs a two-page list screen for one plan. The screen has a collapsing app bar with a header
 * image, a title strip with two tab labels and a sliding indicator image, a refresh wrapper, and a
 * pager holding two DynamicItemFragment instances. init reads the plan id, the join status and an
 * optional people count from the page entity, then sets up the app bar, the refresh view and the
 * pager. Two state values drive the look: isAppBarHe marks the collapsed bar and thisShowPager
 * marks the current page. Each listener updates its value and calls setTitleStatus. Several
 * buttons only forward their clicks to listeners that other code registers through the setters.
 */
package com.beldavex.app.DynamicModule.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.DynamicModule.Adapter.DynamicViewPagerAdapter;
import com.beldavex.app.DynamicModule.Fragment.DynamicItemFragment;
import com.beldavex.app.PlanModule.View.ScrollViewPager;
import com.beldavex.app.Public.RefreshView.MyRefreshLayout;
import com.beldavex.app.Public.View.MenuView;
import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DynamicListActivity extends BaseActivity {
    /**
     * Stays empty until init replaces it with the page entity's tag; it is passed to both
     * fragments and returned by getPlanId.
     */
    private String planId = "";
    /**
     * Starts at -1 and is replaced from the page entity, then by setAdd with ADD_STATUS or
     * NOT_ADD_STATUS; only ADD_STATUS adds the second entry to the tab_right menu.
     */
    private int join_status = -1;
    private String peopleNum ="";
    private String dyanmicName ="";
    @BindView(R.id.tab)
    public RelativeLayout tab;
    @BindView(R.id.tab_left)
    public ImageView tab_left;
    @BindView(R.id.tab_center)
    public TextView tab_center;
    @BindView(R.id.tab_right)
    public ImageView tab_right;
    @BindView(R.id.planImg)
    RelativeLayout planImg;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.share)
    public ImageView share;
    @BindView(R.id.viewPager)
    public ScrollViewPager viewPager;
    @BindView(R.id.title_line)
    TextView title_line;
    @BindView(R.id.dynamic_type_text)
    TextView dynamic_type_text;
    @BindView(R.id.dynamic_name_text)
    TextView dynamic_name_text;
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.title_left_text)
    TextView title_left_text;
    @BindView(R.id.title_right_text)
    TextView title_right_text;
    @BindView(R.id.sanjiao)
    ImageView sanjiaoImg;
    @BindView(R.id.msgBtn)
    Button msgBtn;
    @BindView(R.id.addLayout)
    LinearLayout addLayout;
    @BindView(R.id.sandBtn)
    ImageView sandBtn;

    private List<DynamicItemFragment> fragmentList;
    @BindView(R.id.refreshLayout)
    public MyRefreshLayout refreshLayout;
    /**
     * True while the app bar is collapsed past planImg's height. It changes only on a transition,
     * so the tab restyling runs once per collapse or expand, not on every offset callback.
     */
    private boolean isAppBarHe=false;
    /**
     * Index of the page the title strip treats as shown, 0 or 1, switched at the halfway point of
     * a swipe rather than when a page settles.
     */
    private int thisShowPager=0;
    /**
     * Last computed left margin of the indicator image, in pixels.
     */
    private float sanjiaoLeft=0;
    public static int STATUS_CHANGE=0;
    public static final int ADD_STATUS=1;
    public static final int NOT_ADD_STATUS=2;

    @Override
    public int getContentViewId() {
        return R.layout.activity_dynamic_list2;
    }

    @Override
    public void init() {
        // Must exist before setViewPager, which adds the two fragments to it.
        fragmentList = new ArrayList<>();
        planId = getPagerEntity().getTag();
        join_status=getPagerEntity().getMsg();
        // The object is optional; without it peopleNum keeps its empty default.
        if(getPagerEntity().getObject()!=null){
            peopleNum = getPagerEntity().getObject().toString();
        }
        setAppBar();
        initRefreshView();

        // Runs last because it fills fragmentList and attaches the adapter, after the app bar and
        // refresh views are configured.
        setViewPager();
    }
    private void setViewPager(){
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With two pages the position is 0 or 1. Example: dragging from page 0 with offset
                // 0.4 keeps page 0, but offset 0.5 switches to page 1; a settled page 1 (position
                // 1, offset 0) also lands in the else branch.
                if (position == 0 && positionOffset < 0.5) {
                    if (thisShowPager == 1) {
                        thisShowPager = 0;
                        setTitleStatus();
                    }
                } else {
                    if (thisShowPager == 0) {
                        thisShowPager = 1;
                        setTitleStatus();
                    }
                }
                // position + offset runs from 0 to 1 across the swipe, so the indicator follows
                // the finger instead of jumping.
                setSanjiaoLeft(position + positionOffset);
            }
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setFragment();
    }
    private void setAppBar(){
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and negative as the bar scrolls up.
                // Example: with planImg measured at 300 px, the bar counts as collapsed once the
                // offset is -300 or lower.
                if(verticalOffset<= 0 - planImg.getMeasuredHeight()){
                    //当前为折叠时
                    if(!isAppBarHe){
                        isAppBarHe=true;
                        setTabStatus(isAppBarHe);
                        setTitleStatus();
                        // Pull-to-refresh touch is turned off on collapse and turned on again only
                        // when the offset returns exactly to 0.
                        refreshLayout.setTouchEvent(false);
                    }
                }else{
                    //当前为展开状态
                    if(verticalOffset == 0){
                        refreshLayout.setTouchEvent(true);
                    }else if(isAppBarHe){
                        isAppBarHe=false;
                        setTabStatus(isAppBarHe);
                        setTitleStatus();
                    }
                }
            }
        });
        // Waits for a layout pass so the measured widths used by setSanjiaoLeft are real, then
        // removes itself so the indicator is placed at page 0 only once.
        title_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                setSanjiaoLeft(0);
                title_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
    /**
     * true applies the collapsed look: an opaque white bar, a visible centre title and dark icons.
     * false applies the expanded look: a fully transparent bar (alpha 0x00), white icons and a
     * translucent white title strip (0x33).
     */
    public void setTabStatus(boolean tabStatus){
        if(tabStatus) {
            tab.setBackgroundColor(Color.WHITE);
            tab_center.setVisibility(View.VISIBLE);
            tab_left.setImageResource(R.mipmap.back_black);
            tab_right.setImageResource(R.mipmap.more_b);
            share.setImageResource(R.mipmap.share_b);
            title_layout.setBackgroundColor(Color.WHITE);
            title_line.setBackgroundColor(getResources().getColor(R.color.app_green));
        }else{
            tab.setBackgroundColor(0x00FFFFFF);
            tab_center.setVisibility(View.GONE);
            share.setImageResource(R.mipmap.share_w);
            tab_left.setImageResource(R.mipmap.back_white);
            tab_right.setImageResource(R.mipmap.more_w);
            title_layout.setBackgroundColor(0x33FFFFFF);
            title_line.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }
    private void initRefreshView() {
        ProgressLayout headerView = new ProgressLayout(this);
        // Uses the same green as the selected title text in setTitleStatus.
        headerView.setColorSchemeColors(0xFF4CC15E);
        BallPulseView ballPulseView=new BallPulseView(this);
        ballPulseView.setAnimatingColor(0xFF4CC15E);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(ballPulseView);
        // Only the pull header is active: over-scroll and load-more are disabled, although a
        // bottom view is still set.
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(false);
    }
    public void dismissRefreshOrLoadingStatus(){
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }
    /**
     * The selected label gets the stronger alpha and the other gets the weaker one: green 0xFF
     * versus 0x66 on the collapsed white strip, white 0xE6 versus 0x80 on the expanded one. Any
     * thisShowPager other than 0 or 1 leaves the colours unchanged.
     */
    public void setTitleStatus(){
        if(isAppBarHe){
            switch (thisShowPager){
                case 0:
                    title_left_text.setTextColor(0xFF4CC15E);
                    title_right_text.setTextColor(0x664CC15E);
                    break;
                case 1:
                    title_left_text.setTextColor(0x664CC15E);
                    title_right_text.setTextColor(0xFF4CC15E);
                    break;
            }
        }else{
            switch (thisShowPager){
                case 0:
                    title_left_text.setTextColor(0xE6ffffff);
                    title_right_text.setTextColor(0x80ffffff);
                    break;
                case 1:
                    title_left_text.setTextColor(0x80ffffff);
                    title_right_text.setTextColor(0xE6ffffff);
                    break;
            }
        }
    }

    /**
     * Joined state hides addLayout and shows the send, share and tab_right buttons; not joined
     * does the reverse, so the menu button is unavailable until joining.
     */
    public void setAdd(boolean isAdd){
        if(isAdd){
            join_status=ADD_STATUS;
            addLayout.setVisibility(View.GONE);
            sandBtn.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            tab_right.setVisibility(View.VISIBLE);
        }else{
            join_status=NOT_ADD_STATUS;
            addLayout.setVisibility(View.VISIBLE);
            sandBtn.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            tab_right.setVisibility(View.GONE);
        }
    }

    public List<DynamicItemFragment> getFragmentList(){
        return fragmentList;
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setDynamicImage(String imgurl) {
        // The app bar's tag holds the last loaded URL, so the same URL is not loaded twice; a null
        // imgurl throws here because equals is called on it.
        if(!imgurl.equals(appBar.getTag())) {
            ImageLoader.setEqualToImage(appBar, imgurl, R.mipmap.main_plan_bg);
            appBar.setTag(imgurl);
        }
    }
    @OnClick(R.id.share)
    void clickShare(View view){
        if(shareBtnClickListener!=null){
            shareBtnClickListener.onClick(view);
        }
    }
    public void setTitleNmae(String titleNmae){
        dyanmicName=titleNmae;
        dynamic_name_text.setText(titleNmae);
    }

    /**
     * Example: a 1000 px title_layout and a 40 px indicator give dif = 500 - 20 = 480, so the
     * margin is 240 at page 0, 480 halfway through a swipe and 720 at page 1. Before layout both
     * widths are 0, so the margin is 0.
     */
    private void setSanjiaoLeft(float pageIndex){//0-1
        // Float division keeps odd widths from being truncated before the margin is cast to int.
        float dif=(title_layout.getMeasuredWidth()/2.0F-sanjiaoImg.getMeasuredWidth()/2.0F);
        sanjiaoLeft=(dif/2)+(dif*pageIndex);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sanjiaoImg.getLayoutParams();
        layoutParams.leftMargin = (int)sanjiaoLeft;
        sanjiaoImg.requestLayout();
    }
    private void setFragment(){
        // Both fragments share planId and differ only by the type string, "1" for page 0 and "2"
        // for page 1.
        fragmentList.add(new DynamicItemFragment(this,planId,"1"));
        fragmentList.add(new DynamicItemFragment(this,planId,"2"));
        DynamicViewPagerAdapter planHomePagerAdapter = new DynamicViewPagerAdapter(getSupportFragmentManager(),fragmentList);
        // The adapter receives the same list object, so getFragmentList returns the pager's
        // fragments.
        viewPager.setAdapter(planHomePagerAdapter);
    }
    public void setShowMsg(boolean isShow,String msgContent){
        if(isShow){
            msgBtn.setText(msgContent);
            msgBtn.setVisibility(View.VISIBLE);
        }else{
            msgBtn.setVisibility(View.GONE);
        }
    }

    public String getDyanmicName() {
        return dyanmicName;
    }
    @OnClick(R.id.title_left_text)
    void titleLeftClick(View v){
        viewPager.setCurrentItem(0);
    }
    @OnClick(R.id.title_right_text)
    void titleRightClick(View v){
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.sandBtn)
    void sendClick(View v){
        if(sendClickListener!=null){
            sendClickListener.onClick(v);
        }
    }

    @OnClick(R.id.addBtn)
    void addClick(View v){
        if(addBtnClickListener!=null){
            addBtnClickListener.onClick(v);
        }
    }

    @OnClick(R.id.tab_right)
    void rightClick(View v){
        List<String> list = new ArrayList<>();
        list.add("消息列表");
        if (join_status == ADD_STATUS)
            list.add("取消关注");
        // The first entry is always present; the second is added only when join_status equals
        // ADD_STATUS, so its menu position is index 1.
        MenuView menuView = new MenuView(this,list);
        menuView.showAtLocation(v, Gravity.BOTTOM,0,0);
        // The handler is attached after the menu is shown; if setOnMenuClick was never called it
        // is null.
        menuView.setOnMenuClick(onMenuClick);
    }

    @OnClick(R.id.tab_left)
    void backClick(){
        finish();
    }
    @OnClick(R.id.msgBtn)
    void msgBtnClick(View v){
        // Hides the button before the listener runs, so the listener may show it again through
        // setShowMsg.
        setShowMsg(false,"");
        if(magBtnClickListener!=null){
            magBtnClickListener.onClick(v);
        }
    }
    private MenuView.OnMenuClick onMenuClick;
    public void setOnMenuClick(MenuView.OnMenuClick onMenuClick){
        this.onMenuClick=onMenuClick;
    }
    private View.OnClickListener sendClickListener;
    public void setSendClickListener(View.OnClickListener sendClickListener){
        this.sendClickListener=sendClickListener;
    }
    private View.OnClickListener magBtnClickListener;
    public void setMsgBtnClickListener(View.OnClickListener magBtnClickListener){
        this.magBtnClickListener=magBtnClickListener;
    }
    private View.OnClickListener shareBtnClickListener;
    public void setShareBtnClickListener(View.OnClickListener shareBtnClickListener){
        this.shareBtnClickListener=shareBtnClickListener;
    }
    private View.OnClickListener addBtnClickListener;
    public void setAddBtnClickListener(View.OnClickListener addBtnClickListener){
        this.addBtnClickListener=addBtnClickListener;
    }
    public String getPlanId() {
        return planId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all fragments whatever the request code, so each fragment must
        // ignore requests it did not start.
        for (int i = 0; i < getFragmentList().size(); i++) {
            getFragmentList().get(i).onActivityResult(requestCode, resultCode,data);
        }
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getJoin_status() {
        return join_status;
    }
}
