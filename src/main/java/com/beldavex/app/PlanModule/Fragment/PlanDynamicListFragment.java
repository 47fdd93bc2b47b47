/*
 * Shows a paged list of discussion posts for one plan task inside a pull-to-refresh layout, and
 * turns taps on a post into the matching screen, praise request or share sheet. The initial
 * startRefresh call, or a pull-down, resets the offset to 0 and requests a page; loading more
 * advances the offset by 10. Every request reports to the single handler field. Its page branch
 * clears the list on a first page, appends the parsed entities and decides whether load-more stays
 * on. startNum is shared between the refresh listener and the handler, so the handler reads the
 * offset of the latest request. Several callbacks cast the constructor's context to
 * TaskInfoActivity or BaseActivity, so it must be such an activity.
 */
package com.beldavex.app.PlanModule.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.DynamicModule.Activity.DynamicInfoActivity;
import com.beldavex.app.DynamicModule.Activity.FileCheckActivity;
import com.beldavex.app.DynamicModule.Moduel.DynamicTopicEntity;
import com.beldavex.app.HTTP.DiscussHTTPRequest;
import com.beldavex.app.HTTP.GroupHTTPRequest;
import com.beldavex.app.PlanModule.Activity.TaskInfoActivity;
import com.beldavex.app.PlanModule.Adapter.PlanDynamicAdapter;
import com.beldavex.app.Public.Activity.PicturePreviewActivity;
import com.beldavex.app.Public.Activity.ScanActivity;
import com.beldavex.app.Public.WebHandler;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.ShareTool;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's item listener, so each per-row tap lands in one of the callbacks below,
 * with po indexing entityList.
 */
public class PlanDynamicListFragment extends BaseFragment implements PlanDynamicAdapter.ItemClickListener {

    @BindView(R.id.recylerView)
    RecyclerView recylerView;
    @BindView(R.id.not_data)
    LinearLayout not_data;
    @BindView(R.id.good_btn)
    Button good_btn;

    private Context context;
    /**
     * The handler clears and appends to this same instance, then notifies the adapter that
     * received it in init.
     */
    private List<DynamicTopicEntity> entityList;
    private PlanDynamicAdapter adapter;
    public TwinklingRefreshLayout refreshLayout;
    private String plan_id;
    private String task_id;
    private String task_name;
    /**
     * Offset of the latest requested page; 0 marks a first page, which the handler treats as a
     * full reload.
     */
    private int startNum = 0;
    /**
     * Page size sent with each request; the load-more step and the handler's short-page test both
     * use a literal 10 rather than this field.
     */
    private int lengthNum = 10;

    /**
     * Static, so shared by every instance: when set, the first instance to resume afterwards
     * clears it and reloads from the first page.
     */
    public static boolean isUpdata = false;

    /**
     * Stores the context that getContext returns and that every intent, toast and cast below uses;
     * plan_id and task_id go into every request, and task_name is copied into each loaded item.
     */
    public PlanDynamicListFragment(Context context, String plan_id, String task_id,String task_name) {
        this.context = context;
        this.plan_id = plan_id;
        this.task_id =task_id;
        this.task_name = task_name;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_plan_dynamic_list;
    }

    @Override
    public void init() {
        entityList = new ArrayList<>();

        // The layout root itself is the refresh container, so the layout's root must be a
        // TwinklingRefreshLayout or this cast fails.
        refreshLayout = (TwinklingRefreshLayout) getContentView();
        recylerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ProgressLayout welcomeHeader = new ProgressLayout(getContext());
        welcomeHeader.setColorSchemeColors(0xff4cc15e);

        BallPulseView headerView = new BallPulseView(getContext());
        headerView.setAnimatingColor(0xff4cc15e);

        refreshLayout.setHeaderView(welcomeHeader);
        refreshLayout.setBottomView(headerView);

        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        // Load-more stays off until the first refresh turns it on; the handler then switches it
        // according to page size.
        refreshLayout.setEnableLoadmore(false);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recylerView.setLayoutManager(layoutManager);
        recylerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PlanDynamicAdapter(getContext(), entityList);
        adapter.setListener(this);
        recylerView.setAdapter(adapter);
        // Image loading is paused while the list moves and resumed once scrolling settles to idle.
        recylerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.getInstance().resume();
                } else {
                    ImageLoader.getInstance().pause();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout materialRefreshLayout) {
                refreshLayout.setEnableLoadmore(true);
                startNum = 0;
                getData(startNum,lengthNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout materialRefreshLayout) {
                // Offsets run 0, 10, 20; if a page request fails, the failed callback steps back
                // by 10, so a retry asks for the same page.
                startNum = startNum + 10;
                getData(startNum,lengthNum);
            }
        });
        refreshLayout.startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUpdata) {
            // The flag is cleared before refreshing, so later resumes do not reload again.
            isUpdata = false;
            refreshLayout.startRefresh();
        }
    }

    /**
     * Returns the constructor's context instead of the framework's, so getTaskActivity and
     * loginFailed cast that object.
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Replies arrive later at handler, which reads startNum, not the start argument, to decide
     * whether to clear the list.
     */
    public void getData(int start,int length) {
        DiscussHTTPRequest request = new DiscussHTTPRequest();
        request.detail_info(CacheTool.get("token"), plan_id, task_id,start+"",length+"", handler);
    }

    @Override
    public void onClick(View v, int po) {
        // Opens the post's detail screen; isEvaluation is true when the host TaskInfoActivity
        // reports either of its two flags, and msg carries the entity's toString form.
        Intent intent = new Intent(context, DynamicInfoActivity.class);
        intent.putExtra("id", entityList.get(po).getDiscus_id());
        intent.putExtra("plan_id", plan_id);
        intent.putExtra("task_id", task_id);
        intent.putExtra("msg", entityList.get(po).toString());
        intent.putExtra("isEvaluation",
                getTaskActivity().isAddPlan() || getTaskActivity().isAddDyanmic());
        startActivity(intent);
    }

    @Override
    public void zanClick(View v, TextView view, int po, boolean is) {

        // Sends a praise request for the row's post; the view and boolean arguments are not used
        // here, and the reply goes to the shared handler.
        GroupHTTPRequest request = new GroupHTTPRequest();
        request.praise(CacheTool.get("token"), plan_id,
                entityList.get(po).getDiscus_id(), handler);
    }

    /**
     * Evaluation taps open the same detail screen as a row tap.
     */
    @Override
    public void pingjiaClick(View v, int po) {
        //---------------评价

        onClick(v, po);

    }

    @Override
    public void imgClick(List<String> entityList, int position) {
        PicturePreviewActivity.comeOnPicturePreviewActivity(getActivity(), entityList, false, position);
    }

    @Override
    public void fileClick(List<DynamicTopicEntity.Accessory> entityList, int position) {
        // Goes on only when the host reports both flags true; if either is false, a toast is shown
        // and nothing opens.
        if (!getTaskActivity().isAddPlan() || !getTaskActivity().isAddDyanmic()){
            Toast.makeText(getContext(), "请先关注话题后再查看", Toast.LENGTH_SHORT).show();
            return;
        }
        DynamicTopicEntity.Accessory data = entityList.get(position);
        // Types match case-insensitively, so DOCX and docx both open FileCheckActivity with the
        // file's name, id, url and size; any type outside the list opens ScanActivity with from
        // set to plan instead.
        switch (data.getType().toLowerCase()){
            case "word":
            case "docx":
            case "doc":
            case "pdf":
            case "ppt":
            case "pptx":
            case "zip":
            case "rar":
            case "txt":
            case "xls":
            case "xlsx":
                Intent intent = new Intent(getContext(), FileCheckActivity.class);
                intent.putExtra("title", data.getName());
                intent.putExtra("id", data.getId());
                intent.putExtra("url", data.getUrl());
                intent.putExtra("size", data.getSize());
                startActivity(intent);
                break;
            default:
                Intent scanIntent = new Intent(getContext(), ScanActivity.class);
                scanIntent.putExtra("from", "plan");
                startActivity(scanIntent);
        }

    }

    @Override
    public void shareClick(View v, int po) {
        // The title is the agency name plus a fixed suffix, the text is the post's comment, and
        // the link is built from the post's discussion id with plan_id and task_id appended.
        String title = entityList.get(po).getAgency_name() + "的PASS学习动态";
        String msg = entityList.get(po).getDiscus_comment();
        String url = "https://share.example/M/Comment/demo?share=h5&discus_id="+entityList.get(po).getDiscus_id();

        ShareTool.show((Activity) context, title, msg, "", url+"&plan_id="+plan_id+"&task_id="+task_id, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // A successful share to one of these four platforms is logged as an analytics
                // event; other platforms are not counted.
                switch (share_media) {
                    case QZONE:
                        MobclickAgent.onEvent(context, "Task_QZONE_share");
                        break;
                    case QQ:
                        MobclickAgent.onEvent(context, "Task_QQ_share");
                        break;
                    case WEIXIN_CIRCLE:
                        MobclickAgent.onEvent(context, "Task_WEIXIN_CIRCLE_share");
                        break;
                    case WEIXIN:
                        MobclickAgent.onEvent(context, "Task_WEIXIN_share");
                        break;
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Only errors whose message contains that number show a toast; others are ignored.
                if (throwable.getMessage().indexOf("2008") != -1) {
                    Toast.makeText(context, "程序未安装", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    /**
     * Receives every reply to a request started in this fragment; msg tells which kind of reply
     * arrived.
     */
    WebHandler handler = new WebHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            switch (msg) {
                // This branch only logs.
                case 70:
                    try {
                        Log.d("请求成功", "-------------------1111111");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 69:
                    try {
                        // Both spinners are stopped, whichever action started the request.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();

                        JSONArray array = Tool.getJSONArray(data, "data");

                        // The empty view shows only when a first page is empty; an empty later
                        // page keeps the rows already loaded.
                        if (array.length() == 0 && startNum == 0) {
                            not_data.setVisibility(View.VISIBLE);
                        } else {
                            not_data.setVisibility(View.GONE);
                        }

                        // A first-page reply replaces the list; later pages append to it.
                        if (startNum == 0) {
                            entityList.clear();
                        }

                        // A page shorter than 10 is taken as the last: with 7 items, load-more
                        // turns off and over-scroll is allowed. Exactly 10 keeps load-more on, so
                        // a total that is a multiple of 10 needs one more, empty, request to stop.
                        if (array.length() < 10){
                            refreshLayout.setEnableLoadmore(false);
                            recylerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                        } else {
                            refreshLayout.setEnableLoadmore(true);
                            recylerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        }
                        for (int i = 0; i < array.length(); i++) {

                            // task_name is written into each item's JSON before the entity is
                            // built, so a name set with setTask_name reaches only items loaded
                            // after the call.
                            array.getJSONObject(i).put("task_name", task_name);
                            DynamicTopicEntity entity = new DynamicTopicEntity(array.getJSONObject(i));

                            entityList.add(entity);
                        }

                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            // Undoes the offset advance of a failed page request; at 0 nothing changes, so the
            // offset never goes negative.
            if (msg == 69 && startNum > 0) startNum -= 10;
            try {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // The empty view shows only when no rows remain; a failed later page keeps the
                // list.
                if (entityList.size()<=0) {
                    not_data.setVisibility(View.VISIBLE);
                }
                // Shows the server's info text; if data lacks it, the JSONException is caught
                // after the spinners have already stopped.
                Toast.makeText(getActivity(), data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            if (getContext()!=null) {
                ((BaseActivity) getContext()).logout();
            }
        }
    };

    /**
     * Casts the constructor's context; onClick and fileClick throw ClassCastException if it is not
     * a TaskInfoActivity.
     */
    private TaskInfoActivity getTaskActivity(){
        return ((TaskInfoActivity) getContext());
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }
}
