/*
 * Shows one mall category as a two-column staggered grid of courses, loaded page by page for the
 * category id given to the constructor. init wires pull-to-refresh and load-more, and startRefresh
 * runs onRefresh, which resets the offset and calls getData. The handler either replaces or
 * appends items depending on the offset, and it turns load-more on only when a full page came
 * back. refeshView is public so that MallFragment can switch touch and refresh while its app bar
 * scrolls.
 */
package com.beldavex.app.MallModule.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.CourseEntity;
import com.beldavex.app.HTTP.ShopHTTPRequest;
import com.beldavex.app.MallModule.adapter.MyRecyclerViewAdapter;
import com.beldavex.app.MallModule.listener.MyItemClickListener;
import com.beldavex.app.MyModule.Activity.ClassInfoActivity;
import com.beldavex.app.Public.RefreshView.MyRefreshLayout;
import com.beldavex.app.Public.RefreshView.RefreshListenerAdapter;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallItemFreament extends BaseFragment {

    @BindView(R.id.recylerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.not_data)
    RelativeLayout not_data;

    /**
     * Shared with the adapter, and item clicks index it by position, so it is cleared and filled
     * in place.
     */
    private List<CourseEntity> courseEntityList;
    // 后台数据获取顺序数
    private int start = 0;
    /**
     * Page size sent with each request. onLoadMore and failed step start by a literal 10, and
     * success compares against 10, so these values must change together.
     */
    private int lenght = 10;

    private boolean isFirstVisibleItem = true;
    // 刷新
    public MyRefreshLayout refeshView;
    //adapter
    private MyRecyclerViewAdapter myRecyclerViewAdapter;
    /**
     * Category filter sent with every request; the default mall tab passes "-1".
     */
    private String id = "";//分类id

    public MallItemFreament(Context context,String itemId) {
        super(context);
        this.id = itemId;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_layout;
    }

    @Override
    public void init() {
        MyLog.e("YK","Fragment加载："+this.getClass().getName());
        handler.setLoading(getContext(), true);
        courseEntityList = new ArrayList<>();
        // Relies on the root of fragment_layout being a MyRefreshLayout.
        refeshView = (MyRefreshLayout) getContentView();
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        myRecyclerViewAdapter = new MyRecyclerViewAdapter(getContext(), courseEntityList);
        mRecyclerView.setAdapter(myRecyclerViewAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        final ProgressLayout header = new ProgressLayout(getContext());
        header.setColorSchemeColors(0xff4cc15e);
        refeshView.setHeaderView(header);
        BallPulseView footer = new BallPulseView(getContext());
        footer.setAnimatingColor(0xff4cc15e);
        refeshView.setBottomView(footer);


        refeshView.setOverScrollRefreshShow(false);
        refeshView.setFloatRefresh(true);
        refeshView.setEnableOverScroll(false);
        // Load-more starts off; onRefresh turns it on, and success keeps it only after a full
        // page.
        refeshView.setEnableLoadmore(false);


        // onRefresh resets start to 0; onLoadMore adds 10, so after two loads start is 20 and the
        // request asks for 10 items from offset 20.
        refeshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(MyRefreshLayout refreshLayout) {

                refeshView.setEnableLoadmore(true);
                start = 0;
                getData();
            }

            @Override
            public void onLoadMore(MyRefreshLayout refreshLayout) {

                start = start + 10;
                getData();
            }
        });
        myRecyclerViewAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(getActivity(), ClassInfoActivity.class);
                intent.putExtra("id", courseEntityList.get(postion).getCourseid());
                startActivity(intent);
            }
        });


        // The first load goes through onRefresh, so getData is not called directly here.
        refeshView.startRefresh();
    }

    @Override
    public void getData() {
        ShopHTTPRequest shopHTTPRequest = new ShopHTTPRequest();
        shopHTTPRequest.courseList(CacheTool.get("token"), id, start + "", lenght + "", handler);
    }

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject response, int requestCode) {
            try {
                // Both are finished because either a refresh or a load-more may have triggered
                // this reply.
                refeshView.finishRefreshing();
                refeshView.finishLoadmore();
                // An offset of 0 means a fresh load, so the old items are dropped before the new
                // ones are added.
                if (start <= 0) {
                    courseEntityList.clear();
                }
                JSONArray courselist = Tool.getJSONArray(response, "courselist");
                for (int i = 0; i < courselist.length(); i++) {
                    JSONObject jsonObject = courselist.getJSONObject(i);
                    CourseEntity courseEntity = new CourseEntity();
                    courseEntity.setCourseid(Tool.getJSONString(jsonObject, "courseid"));
                    courseEntity.setCoursetitle(Tool.getJSONString(jsonObject, "coursetitle"));
                    courseEntity.setAgencyname(Tool.getJSONString(jsonObject, "agencyname"));
                    courseEntity.setCourselength(Tool.getJSONString(jsonObject, "courselength"));
                    courseEntity.setCourseprice(Tool.getJSONString(jsonObject, "courseprice"));
                    courseEntity.setCourseimg(Tool.getJSONString(jsonObject, "courseimg"));
                    courseEntity.setIstry(Tool.getJSONString(jsonObject, "istry"));

                    courseEntityList.add(courseEntity);

                }

                if (start <= 0) {
                    myRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    myRecyclerViewAdapter.notifyDataSetChanged();
                }
                // A short page is treated as the last one: 7 items stop load-more and allow
                // overscroll, while 10 keep load-more on.
                if (courselist.length() < 10) {
                    refeshView.setEnableLoadmore(false);
                    mRecyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                } else {
                    refeshView.setEnableLoadmore(true);
                    mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

                }

                // The empty state shows the no-course image only when nothing at all is loaded.
                if (courseEntityList.size()<=0){
                    not_data.setVisibility(View.VISIBLE);
                    ((ImageView)not_data.findViewById(R.id.not_data_img)).setImageResource(R.mipmap.not_class);
                }else{
                    not_data.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed(JSONObject response, int requestCode) {
            refeshView.finishRefreshing();
            refeshView.finishLoadmore();
            // Rolls the offset back so the next load-more retries the same page: a failure at 20
            // returns it to 10, and the next load goes back to 20.
            if (start > 0) { start = start - 10; }
            try {
                // Items already shown are kept, and the no-network image appears only when the
                // list is empty.
                if (courseEntityList.size()<=0){
                    not_data.setVisibility(View.VISIBLE);
                    ((ImageView)not_data.findViewById(R.id.not_data_img)).setImageResource(R.mipmap.not_net);
                }
                Toast.makeText(getContext(), response.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject response, int requestCode) {
            // Stops both spinners, then logs out through the host activity cast to BaseActivity.
            refeshView.finishRefreshing();
            refeshView.finishLoadmore();
            ((BaseActivity) getActivity()).logout();
        }
    };

    public boolean isFirstVisibleItem() {
        return isFirstVisibleItem;
    }
}
