/*
 * One page of the question list: a pull-to-refresh layout around a RecyclerView, created by
 * WenDaFragment with a type string and a back reference to it. init styles the refresh header and
 * footer and starts with load-more switched off. The adapter and refresh listener come from
 * outside through setAdapter and setOnRefreshListener, and refreshStatus and notMoreStatus switch
 * load-more on or off. New-message counts are passed up to the owning WenDaFragment, which shows
 * or hides its banner.
 */
package com.beldavex.app.WenDaModule.Fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.R;
import com.beldavex.app.WenDaModule.Controller.WenDaItemController;

public class WenDaItemFragment extends BaseFragment {
    @BindView(R.id.wenda_not_solution)
    public ImageView wenda_not_solution;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Set once by the constructor ("1", "2" or "3" from WenDaFragment) and only read back through
     * getType.
     */
    private String type = "";
    /**
     * Starts empty; WenDaFragment.getPlanId reads the first page's value when it has none of its
     * own.
     */
    private String planId = "";
    private WenDaFragment wenDaFragment;

    public WenDaItemFragment(Context context,WenDaFragment wenDaFragment,String id) {
        super(context);
        type = id;
        this.wenDaFragment=wenDaFragment;
    }

    @Override
    protected BaseController setController() {
        return new WenDaItemController();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_wen_da_item;
    }

    @Override
    public void init() {
        //刷新控件设置
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(0xff4cc15e);
        BallPulseView bottomView = new BallPulseView(getContext());
        bottomView.setAnimatingColor(0xff4cc15e);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        // Load-more stays off until refreshStatus turns it on.
        refreshLayout.setEnableLoadmore(false);
        //列表设置
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public String getType() {
        return type;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListenerAdapter) {
        refreshLayout.setOnRefreshListener(refreshListenerAdapter);
    }

    public void startRefresh() {
        refreshLayout.startRefresh();
    }

    public void dimissRefrshView() {
        // Both animations are ended, so whichever one is running stops, whether the request came
        // from a refresh or a load-more.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    public void refreshStatus() {
        refreshLayout.setEnableLoadmore(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void notMoreStatus() {
        refreshLayout.setEnableLoadmore(false);
        // With no more pages to load, OVER_SCROLL_ALWAYS brings back the platform overscroll
        // effect at the list ends.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public void showNewMsg(String num){
        // Example: "3" shows the banner with 3, while "", "0" or the text "null" hide it. A real
        // null takes the else branch, because equals is called on the literals.
        if(("".equals(num))||("0".equals(num))||("null".equals(num))){
            wenDaFragment.dimissNewMsg();
        }else {
            wenDaFragment.showNewMsg(num);
        }
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }
}
