/*
 * Shows the user's notices as a paged list with pull-to-refresh and load-more, and opens a
 * different screen for each notice type when one is tapped. init sets up the refresh layout and
 * the adapter, then asks PersonalHTTPRequest.msgList for the first page using the cached token,
 * and the shared handler receives each reply. The handler, the refresh listener and the click
 * listener all share startNum and list: startNum is the offset of the page last asked for, and
 * list is the adapter's backing data, which is cleared only when page 0 comes back. A failed load
 * rolls startNum back, so the next load-more asks for the same page again.
 */
package com.beldavex.app.MyModule.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.DynamicModule.Activity.DynamicInfoActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.Entity.NotificationDataEntity;
import com.beldavex.app.HTTP.PersonalHTTPRequest;
import com.beldavex.app.MyModule.Adapter.NotificationListAdapter;
import com.beldavex.app.PlanModule.Activity.FindActivity;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.Tool;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  功能描述：通知页
 */
public class NotificationActivity extends BaseActivity {

    @BindView(R.id.notification_list)
    RecyclerView notification_list;
    @BindView(R.id.refesh)
    TwinklingRefreshLayout refeshView;
    /**
     * Empty-state panel; the handler switches its image between the no-notices picture and the
     * no-network picture.
     */
    @BindView(R.id.not_data)
    RelativeLayout not_data;

    /**
     * The adapter is built around list and keeps it, so the list is changed in place and then
     * notifyDataSetChanged is called; list is assigned only in init.
     */
    private NotificationListAdapter adapter;
    private List<NotificationDataEntity> list;

    private int[] refreshColor = new int[]{
            0xff4cc15e
    };

    /**
     * Offset of the page last requested. Refresh resets it to 0, load-more adds 10 and a failed
     * request takes 10 back; for example, a load-more moves it from 0 to 10, and it returns to 0
     * if that request fails.
     */
    private int startNum = 0;
    /**
     * Page size sent with each request. The load-more step and the full-page test in the handler
     * use a literal 10, so they must change together with this value.
     */
    private int lengthNum = 10;

    /**
     * Receives the replies to msgList. success and failed both stop the header and footer
     * animations.
     */
    HTTPHandler handler = new HTTPHandler() {
        // 向服务器请求成功的方法
        @Override
        public void success(JSONObject data, int msg) {
            // The animations are stopped before parsing, so a JSON error further down still leaves
            // the layout idle.
            refeshView.finishRefreshing();
            refeshView.finishLoadmore();

            // Only msg 20 is parsed; any other code just stops the animations.
            switch (msg) {
                case 20:
                    try {

                        // The empty state appears only when the first page is empty; an empty
                        // later page keeps the rows already shown.
                        if (data.getJSONArray("noticeArray").length() == 0 && startNum==0) {
                            not_data.setVisibility(View.VISIBLE);
                            ((ImageView) not_data.findViewById(R.id.not_data_img)).setImageResource(R.mipmap.not_notifi);
                        } else {
                            not_data.setVisibility(View.GONE);
                        }

                        // Page 0 replaces the list instead of appending to it, so a
                        // pull-to-refresh does not duplicate rows.
                        if (startNum == 0) {
                            list.clear();
                        }
                        // A page with fewer than 10 items is treated as the last page, so
                        // load-more is turned off. For example, 10 items at offset 0 allow a load
                        // at offset 10, while 4 items stop there. If exactly 10 items remain, the
                        // next load returns 0 items, and only then is load-more turned off.
                        if (data.getJSONArray("noticeArray").length()<10) {
                            refeshView.setEnableLoadmore(false);
                            notification_list.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                        } else {
                            refeshView.setEnableLoadmore(true);
                            notification_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        }

                        JSONArray jsonArray = Tool.getJSONArray(data,"noticeArray");
                        for (int i = 0; i < data.getJSONArray("noticeArray").length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            NotificationDataEntity entity = new NotificationDataEntity();
                            entity.setNoticeid(Tool.getJSONString(object,"noticeid"));
                            entity.setNoticedetail(Tool.getJSONString(object,"noticedetail"));
                            entity.setNoticetime(Tool.getJSONString(object,"noticetime"));
                            entity.setNoticetype(Tool.getJSONString(object,"noticetype"));
                            entity.setNoticeimg(Tool.getJSONString(object,"noticeimg"));
                            entity.setNoticeurl(Tool.getJSONString(object,"noticeurl"));
                            entity.setAboutid(Tool.getJSONString(object,"aboutid"));
                            // aboutdelete becomes a boolean that is true only for the string "1".
                            entity.setAllowdelete("1".equals(Tool.getJSONString(object,"aboutdelete")));
                            entity.setAbouttitle(Tool.getJSONString(object,"abouttitle"));
                            entity.setAboutstatus(Tool.getJSONString(object,"aboutstatus"));
                            entity.setAboutlength(Tool.getJSONString(object,"aboutlength"));
                            entity.setAboutnumber(Tool.getJSONString(object,"aboutnumber"));
                            entity.setAboutimg(Tool.getJSONString(object,"aboutimg"));
                            entity.setAgencyname(Tool.getJSONString(object,"agencyname"));
                            entity.setLivestatus(Tool.getJSONString(object,"livestatus"));
                            entity.setNoticestyle(Tool.getJSONString(object,"noticestyle"));

                            list.add(entity);
                        }
                        // The adapter is notified once, after the whole page has been added.
                        adapter.notifyDataSetChanged();
                        // Marks the result OK after any page loads successfully.
                        NotificationActivity.this.setResult(RESULT_OK);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        //向服务器请求失败的方法
        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // The no-network image appears only when nothing is shown yet; otherwise the
                // existing rows stay and only the toast appears.
                if (list.size()<=0) {
                    not_data.setVisibility(View.VISIBLE);
                    ((ImageView) not_data.findViewById(R.id.not_data_img)).setImageResource(R.mipmap.not_net);
                }

                // Shows the server's info text. If the reply has no info field, the JSONException
                // is logged and no toast is shown, but the offset rollback below still runs.
                Toast.makeText(NotificationActivity.this,data.getString("info"),Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Undoes the load-more step so the next load-more asks for the same offset again; a
            // failed first page leaves startNum at 0.
            if (startNum >= 10) {
                startNum = startNum - 10;
            }
            refeshView.finishRefreshing();
            refeshView.finishLoadmore();
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            // Login failures hand off to logout().
            logout();
        }
    };
    /**
     * 获取主布局ID
     *
     * @return 主布局ID
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_notification;
    }

    /**
     * 布局相关初始化操作
     */
    @Override
    public void init() {
        // list must exist before the adapter below is built around it and before any reply can
        // arrive.
        list = new ArrayList<>();
        handler.setLoading(this,true);
        // Overscroll starts off; the handler turns it on when a short last page arrives.
        notification_list.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(0xff4cc15e);

        BallPulseView ballPulseView = new BallPulseView(this);
        ballPulseView.setAnimatingColor(0xff4cc15e);

        refeshView.setHeaderView(headerView);
        refeshView.setBottomView(ballPulseView);
        refeshView.setOverScrollRefreshShow(false);
        refeshView.setEnableOverScroll(false);
        refeshView.setFloatRefresh(true);
        // The green header and the ball footer replace the layout's default views. Load-more stays
        // off until a full first page arrives.
        refeshView.setEnableLoadmore(false);

        refeshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout materialRefreshLayout) {
                // Refresh always restarts from offset 0, so the handler clears the list.
                startNum = 0;
                getData(""+startNum,""+lengthNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout materialRefreshLayout) {
                // Advances by one page of 10 before the request is sent; failed() takes the step
                // back.
                startNum = startNum + 10;
                getData(""+startNum,""+lengthNum);
            }
        });

        notification_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationListAdapter(this,list);
        // Each tap reads the tapped entity from list by its adapter position. Because the switch
        // is on a String, a null noticetype throws NullPointerException.
        adapter.setOnItemClickListener(new NotificationListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view,int position) {
                // Routes by noticetype. "0" opens the notice itself; any unlisted type does nothing on click.
                switch (list.get(position).getNoticetype()) {
                    case "0":
                        // Passes the whole entity as the "data" extra, which
                        // NotificationInfoActivity reads back as a Serializable.
                        startActivity(new Intent(NotificationActivity.this, NotificationInfoActivity.class).putExtra("data", list.get(position)));
                        break;
                    case "1":   //专题
                        Intent topic_intent = new Intent(NotificationActivity.this,WebActivity.class);
                        topic_intent.putExtra("id",list.get(position).getAboutid());
                        topic_intent.putExtra("title","专题");
                        topic_intent.putExtra("url",list.get(position).getNoticeurl());
                        startActivity(topic_intent);
                        break;
                    case "2":   //课程
                        Intent class_intent = new Intent(NotificationActivity.this,ClassInfoActivity.class);
                        class_intent.putExtra("id",list.get(position).getAboutid());
                        startActivity(class_intent);
                        break;
                    case "3":   //直播
                        // Only a live status of "1" opens the player; any other status shows a
                        // toast instead.
                        if ("1".equals(list.get(position).getLivestatus())) {
                            Intent live_intent = new Intent(NotificationActivity.this,PlayLiveActivity.class);
                            live_intent.putExtra("id",list.get(position).getAboutid());
                            startActivity(live_intent);
                        } else {
                            Toast.makeText(NotificationActivity.this, "直播暂未开始", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "4":   //计划
                        Intent plan_intent = new Intent(NotificationActivity.this,PlanInfoActivity.class);
                        plan_intent.putExtra("id",list.get(position).getAboutid());
                        // Forwards the boolean built from aboutdelete.
                        plan_intent.putExtra("allowdelete",list.get(position).getAllowdelete());
                        startActivity(plan_intent);
                        break;
                    case "5":   //动态列表
                        Intent group_intent = new Intent(NotificationActivity.this,DynamicListActivity.class);
                        // The dynamic list screen receives a BasePageEntity under "pager_data":
                        // its tag carries aboutid, msg is 1 and the object is an empty string.
                        BasePageEntity entity = new BasePageEntity();
                        entity.setTag(list.get(position).getAboutid());
                        entity.setMsg(1);
                        entity.setObject("");
                        group_intent.putExtra("pager_data",entity);
                        startActivity(group_intent);
                        break;
                    case "6":   //动态
                        Intent dynamic_intent = new Intent(NotificationActivity.this,DynamicInfoActivity.class);
                        // An empty plan id and an empty JSON object as msg are sent along with
                        // aboutid.
                        dynamic_intent.putExtra("plan_id","");
                        dynamic_intent.putExtra("id",list.get(position).getAboutid());
                        dynamic_intent.putExtra("msg","{}");
                        startActivity(dynamic_intent);
                        break;
                    case "7":   //群聊直播
                        // Uses the same "1" status check as type 3, but a stream that has not
                        // started shows a dialog instead of a toast.
                        if ("1".equals(list.get(position).getLivestatus())) {
                            // liveId and title are sent to the conversation as one JSON text, such
                            // as {"liveId":"12","title":"Talk"}. If a put fails, the partly filled
                            // object is still sent.
                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("liveId",list.get(position).getAboutid());
                                jo.put("title",list.get(position).getAbouttitle());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Opens a chatroom whose target id is aboutid.
                            RongIM.getInstance().startConversation(NotificationActivity.this, Conversation.ConversationType.CHATROOM, list.get(position).getAboutid(), jo.toString());
                        } else {
                            new DialogTool(NotificationActivity.this).show("直播未开始","","确定");
                        }
                        break;
                    case "8": //跳转到发现页
                        Intent find_intent = new Intent(NotificationActivity.this, FindActivity.class);
                        startActivity(find_intent);
                        break;
                    case "9": //关闭当前页并重置主页刷新标记
                        // finish() only schedules the close, so the MainActivity flag below is
                        // still reset during this same click.
                        finish();

                        // main is a static reference that can be null, so the reset is skipped
                        // when it is not set.
                        if (MainActivity.main != null) {
                            MainActivity.main.isRefreshShow = 0;
                        }
                        break;
                }
            }
        });
        notification_list.setAdapter(adapter);

        // The first page is requested directly rather than through the refresh listener; startNum
        // is already 0 at this point.
        showLoading("");
        getData("0",""+lengthNum);
    }

    private void getData() {
        for (int i = 0;i<5;i++) {
            NotificationDataEntity entity = new NotificationDataEntity();
            entity.setNoticeid("aaa");
            entity.setNoticedetail("nihaoahaihaihaihaihsaihiashdiashdiahdiashidhsaihdasihdiasdasdasfasda");
            entity.setNoticetime("2017/4/18");
            list.add(entity);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Each request reads the token from CacheTool at the moment of the call and sends the offset
     * and size as strings; the reply goes to handler.
     */
    private void getData(String start,String length) {
        PersonalHTTPRequest personalHTTPRequest = new PersonalHTTPRequest();
        personalHTTPRequest.msgList(CacheTool.get("token"), start, length, handler);
    }

    @OnClick(R.id.tab_left)
    void clickTabLeft(View view) {
        finish();
    }
}
