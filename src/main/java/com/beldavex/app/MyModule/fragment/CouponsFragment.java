/*
 * Shows one paged list of the user's coupons for the type given at construction, ten at a time.
 * The refresh layout drives every request: pull-down resets start to 0, pull-up advances it by
 * length, and both call load, whose reply comes back to the shared handler. On success the handler
 * clears the list only for the first page, appends parsed TicketEntity rows, allows load-more only
 * after a full page and updates the empty placeholder. On failure it undoes the page advance so
 * the next pull-up asks for the same offset again.
 */
package com.beldavex.app.MyModule.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.TicketEntity;
import com.beldavex.app.HTTP.PersonalHTTPRequest;
import com.beldavex.app.MyModule.Adapter.CouponsAdapter;
import com.beldavex.app.Public.RefreshView.MyRefreshLayout;
import com.beldavex.app.Public.RefreshView.RefreshListenerAdapter;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券的一页：type "1" 可使用  "2" 已使用  "3" 已过期，每次 10 张，下拉刷新、上拉加载
 */
public class CouponsFragment extends BaseFragment {

    /**
     * Coupon type sent to the server and copied into each entity so the adapter can pick the card
     * style.
     */
    private String type;
    /**
     * Offset of the next request; 0 means the first page, whose reply replaces the list instead of
     * appending.
     */
    private int start = 0;
    /**
     * Page size, and also the threshold that decides whether another page may exist.
     */
    private int length = 10;
    private List<TicketEntity> list;
    private CouponsAdapter adapter;
    private MyRefreshLayout refreshView;
    private RecyclerView recyclerView;
    private View not_data;

    public CouponsFragment(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_coupons;
    }

    @Override
    public void init() {
        handler.setLoading(getContext(), true);
        list = new ArrayList<>();
        refreshView = (MyRefreshLayout) getContentView().findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        not_data = getContentView().findViewById(R.id.not_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CouponsAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);

        ProgressLayout header = new ProgressLayout(getContext());
        header.setColorSchemeColors(0xff4cc15e);
        refreshView.setHeaderView(header);
        BallPulseView footer = new BallPulseView(getContext());
        footer.setAnimatingColor(0xff4cc15e);
        refreshView.setBottomView(footer);
        refreshView.setOverScrollRefreshShow(false);
        refreshView.setFloatRefresh(true);
        refreshView.setEnableOverScroll(false);
        // Load-more starts off and is switched on by the first successful page that comes back
        // full.
        refreshView.setEnableLoadmore(false);
        refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(MyRefreshLayout refreshLayout) {
                // Back to the first page, so the reply clears the list before adding.
                start = 0;
                load();
            }

            @Override
            public void onLoadMore(MyRefreshLayout refreshLayout) {
                // Advances before requesting; failed() steps back by the same amount. Example:
                // start 10 becomes 20, and a failure returns it to 10.
                start += length;
                load();
            }
        });
        // Fires onRefresh, which makes the first request; init never calls load itself.
        refreshView.startRefresh();
    }

    // 请求由刷新控件发起（startRefresh / 上拉），不放在 getData 里以免重复请求
    private void load() {
        // start and length go as strings together with the cached token; the reply arrives at
        // handler.
        new PersonalHTTPRequest().myCoupon(CacheTool.get("token"), type, start + "", length + "", handler);
    }

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            // Both spinners are stopped whichever kind of request this was, since the handler does
            // not track which one started it.
            refreshView.finishRefreshing();
            refreshView.finishLoadmore();
            try {
                // Only a first-page reply replaces the list; later pages append.
                if (start <= 0) list.clear();
                JSONArray ticketList = Tool.getJSONArray(data, "ticketList");
                for (int i = 0; i < ticketList.length(); i++) {
                    JSONObject object = ticketList.getJSONObject(i);
                    TicketEntity entity = new TicketEntity();
                    entity.setTicketid(Tool.getJSONString(object, "ticketid"));
                    entity.setTickettype(Tool.getJSONString(object, "tickettype"));
                    entity.setTickettitle(Tool.getJSONString(object, "tickettitle"));
                    entity.setTicketvalue(Tool.getJSONString(object, "ticketvalue"));
                    entity.setTicketapply(Tool.getJSONString(object, "ticketapply"));
                    entity.setTicketvalidity(Tool.getJSONString(object, "ticketvalidity"));
                    entity.setBenefitnum(Tool.getJSONString(object, "benefitnum"));
                    entity.setUseable(Tool.getJSONString(object, "useable"));
                    //本页的类型决定卡券样式
                    entity.setType(type);
                    // Tickets are appended in the order the server sent them.
                    list.add(entity);
                }
                adapter.notifyDataSetChanged();
                // 不足一页即为最后一页
                refreshView.setEnableLoadmore(ticketList.length() >= length);
                // Runs after every success, so an empty first page shows the not_coupon image.
                showNotData(R.mipmap.not_coupon);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            // Undoes the advance from onLoadMore so a retry requests the same offset; a failed
            // refresh leaves start at 0.
            if (start > 0) start -= length;
            refreshView.finishRefreshing();
            refreshView.finishLoadmore();
            showNotData(R.mipmap.not_net);
            // The toast shows the info field from the failure data.
            Toast.makeText(getContext(), Tool.getJSONString(data, "info"), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            refreshView.finishRefreshing();
            refreshView.finishLoadmore();
            // Stops both spinners before leaving through the activity's logout.
            getBaseActivity().logout();
        }
    };

    //列表为空时显示占位图
    private void showNotData(int img) {
        // The image is set even when the placeholder stays hidden, so the latest call decides what
        // shows the next time the list is empty.
        not_data.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        ((ImageView) not_data.findViewById(R.id.not_data_img)).setImageResource(img);
    }
}
