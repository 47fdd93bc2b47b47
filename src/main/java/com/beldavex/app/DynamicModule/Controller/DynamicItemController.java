/*
 * Drives one tab of a topic feed inside DynamicListActivity. onCreate builds the entity and
 * adapter, attaches them to the fragment's RecyclerView and requests the first page; the adapter's
 * load-more callback then pages forward through getData. netSuccess replaces the entity's data
 * when start is 0 and appends it otherwise, and on the first page it also pushes header data to
 * the activity. As the adapter's click listener, the class routes live, plan, topic, image, file,
 * like and share taps to screens, chat rooms or requests. topicEntity remembers the opened topic
 * so that a result from its detail screen can patch that item in place.
 */
package com.beldavex.app.DynamicModule.Controller;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.beldavex.app.Base.Activity.BaseIntent;
import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.DynamicModule.Activity.DynamicInfoActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.DynamicModule.Activity.FileCheckActivity;
import com.beldavex.app.DynamicModule.Adapter.DynamicListAdapter;
import com.beldavex.app.DynamicModule.Fragment.DynamicItemFragment;
import com.beldavex.app.DynamicModule.Moduel.DynamicItemEntity;
import com.beldavex.app.DynamicModule.Moduel.DynamicLiveEntity;
import com.beldavex.app.DynamicModule.Moduel.DynamicPlanEntity;
import com.beldavex.app.DynamicModule.Moduel.DynamicTopicEntity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.AdmLiveHTTPRequest;
import com.beldavex.app.HTTP.GroupHTTPRequest;
import com.beldavex.app.HTTP.VtwoGroupHTTPRequest;
import com.beldavex.app.MyModule.Activity.PlayLiveActivity;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.Public.Activity.LiveActivity;
import com.beldavex.app.Public.Activity.PicturePreviewActivity;
import com.beldavex.app.Public.Activity.ScanActivity;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.ShareTool;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicItemController extends BaseController implements DynamicListAdapter.OnItemClickListener {
    /**
     * Holds the list rows and the header fields parsed from responses. It is created once in
     * onCreate and shared with the adapter.
     */
    private DynamicItemEntity entity;
    private DynamicListAdapter adapter;
    /**
     * Offset of the next request. A value of 0 means first page, which replaces the data and
     * refreshes the activity header.
     */
    private int start = 0;
    /**
     * Page size sent with each request, and also the end-of-list threshold: a response with fewer
     * rows than this means no further pages.
     */
    private int length = 10;
    /**
     * Live chosen in the start dialog. It is read when the response handled under 79 arrives, to
     * build that live's chat room extras.
     */
    private DynamicLiveEntity liveEntity;
    /**
     * FROM_DYNAMIC is used when opening a topic detail. pagerBackResult accepts results for both
     * codes.
     */
    public static final int FROM_DYNAMIC_ITEM = 312;
    public static final int FROM_DYNAMIC = 316;
    /**
     * Topic whose detail screen is open. refreshItem copies updated counts into it and then clears
     * it.
     */
    private DynamicTopicEntity topicEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        entity = new DynamicItemEntity();
        // The adapter is given the same entity that netSuccess fills, so notifyDataSetChanged
        // alone shows the new rows.
        adapter = new DynamicListAdapter(activity, entity);
        getFragment().setAdapter(adapter);
        adapter.setRecyclerView(getFragment().recyclerView);
        adapter.setLoadListener(new DynamicListAdapter.OnLoadListener() {
            @Override
            public void loadMoreData() {
                loadData();
            }
        });
        setItemClick();
        // refreshData resets start to 0, so this first response also fills the activity header.
        getActivity().showLoading("");
        refreshData();
    }

    private void setItemClick() {
        adapter.setListener(this);
    }

    @Override
    protected void netSuccess(JSONObject object, int msg) throws Exception {
        switch (msg) {
            case 75:
                getActivity().dismissRefreshOrLoadingStatus();
                adapter.dismissLoad();
                // The first page replaces the entity's data; later pages append to it.
                if (start == 0) {
                    entity.updata(object);
                } else {
                    entity.addData(object);
                }
                // Header data is read only from first-page responses. The message banner shows
                // unless the count is "0" or empty, so a count of "3" shows "3" followed by the
                // suffix text.
                if (start == 0) {
                    ((DynamicListActivity) activity).setTitleNmae(entity.getTopicTitle());
                    ((DynamicListActivity) activity).setAdd(("1").equals(entity.getTopicJoin()));
                    ((DynamicListActivity) activity).setShowMsg(!("0").equals(entity.getMsgCount()) && !"".equals(entity.getMsgCount()), entity.getMsgCount() + "条新消息");
                    ((DynamicListActivity) activity).setDynamicImage(entity.getTopicImg());
                    ((DynamicListActivity) activity).setPeopleNum(Tool.getJSONString(object, "topicPeopleCount"));
                }
                JSONArray array = Tool.getJSONArray(object, "topicList");
                // With a length of 10, a response of 7 rows marks the end. A response of exactly
                // 10 rows does not, so the next load is made, and if it returns 0 rows the end is
                // marked then.
                getFragment().setToBottom(array.length() < length);
                adapter.setEnd(array.length() < length);
                // The load footer is hidden when the list holds no topics at all.
                if (entity.getTopicEntities().size() == 0) {
                    adapter.setShowLoad(false);
                } else {
                    adapter.setShowLoad(true);
                }
                entity.setLoadData(true);
                adapter.notifyDataSetChanged();
                break;
            case 79:
                // Builds the chat room extras from the live stored in clickRight, reloads the
                // list, and then opens that live's chat room.
                JSONObject ob = new JSONObject();
                try {
                    ob.put("liveId", liveEntity.getLiveid());
                    ob.put("title", liveEntity.getLivetitle());
                    ob.put("permissions", liveEntity.getLiveidentity());//直播权限
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                refreshData();
                RongIM.getInstance().startConversation(activity, Conversation.ConversationType.CHATROOM, liveEntity.getLiveid(), ob.toString());
                break;
        }
    }

    /**
     * Sends the token, the fragment's plan id and type, and the current start and length. The
     * reply comes back through the controller's net handler.
     */
    public void getData() {
        VtwoGroupHTTPRequest vtwoPlanHTTPRequest = new VtwoGroupHTTPRequest();
        vtwoPlanHTTPRequest.groupList(CacheTool.get("token"), getFragment().getPlanId(), start + "", length + "", getFragment().getType(), getNetHandler());
    }

    public void refreshData() {
        start = 0;
        getData();
    }

    /**
     * Advances the offset by one page before requesting, so successive loads go 0, 10, 20.
     */
    public void loadData() {
        start += 10;
        getData();
    }

    private void startLive(String id) {
        activity.showLoading("");
        AdmLiveHTTPRequest request = new AdmLiveHTTPRequest();
        request.createChatLive(CacheTool.get("token"), id, getNetHandler());
    }

    private DynamicItemFragment getFragment() {
        return (DynamicItemFragment) fragment;
    }

    @Override
    public void liveClick(final DynamicLiveEntity entity) {
        if ("1".equals(entity.getLivetype())) {
            if ("1".equals(entity.getLiveidentity())) {
                startActivity(getIntent(getActivity(), LiveActivity.class));
            } else {
                if ("1".equals(entity.getLivestatus())) {
                    BaseIntent intent = getIntent(getActivity(), PlayLiveActivity.class);
                    intent.putExtra("id", entity.getLiveid());
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "直播还未开启，请耐心等待", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if ("3".equals(entity.getLivestatus())) {
                if ("1".equals(entity.getLiveidentity())) {
                    DialogTool tool = new DialogTool(activity);
                    tool.show("开启直播", "取消", "确定");
                    tool.setOnClick(new DialogTool.OnClick() {
                        @Override
                        public void clickLeft() {

                        }

                        @Override
                        public void clickRight() {
                            // Stored before the request is sent so that the reply handler can read
                            // which live was started.
                            liveEntity = entity;
                            startLive(entity.getLiveid());
                        }
                    });
                } else {
                    new DialogTool(getActivity()).show("直播未开始", "", "确定");
                }
            } else {
                // Carries the same three fields that the reply to startLive uses for its chat room
                // extras.
                JSONObject object = new JSONObject();
                try {
                    object.put("liveId", entity.getLiveid());
                    object.put("title", entity.getLivetitle());
                    object.put("permissions", entity.getLiveidentity());//直播权限
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RongIM.getInstance().startConversation(activity, Conversation.ConversationType.CHATROOM, entity.getLiveid(), object.toString());
            }
        }
    }

    @Override
    public void planClick(DynamicPlanEntity entity) {
        // The intent built here is fetched again with getIntent() to add extras and to launch.
        getIntent(activity, PlanInfoActivity.class);
        getIntent().putExtra("id", entity.getPlan_id());
        // allowdelete is false only when planfinished is "-1". FROM_DYNAMIC_LIST is not handled
        // in this class's pagerBackResult.
        getIntent().putExtra("allowdelete", !("-1".equals(entity.getPlanfinished())));
        startActivityForResult(getIntent(), DynamicListController.FROM_DYNAMIC_LIST);
    }

    @Override
    public void dynacminClick(DynamicTopicEntity entity) {
        // Remembered so that a detail result with msg 2 can update this row without reloading the
        // page.
        topicEntity = entity;
        BaseIntent intent = getIntent(activity, DynamicInfoActivity.class);
        intent.putExtra("id", entity.getDiscus_id());
        intent.putExtra("plan_id", getFragment().getPlanId());
        intent.putExtra("task_id", entity.getTask());
        intent.putExtra("msg", entity.toString());
        // Evaluation is enabled only when the activity's join status is 1.
        intent.putExtra("isEvaluation", getActivity().getJoin_status() == 1);
        startActivityForResult(intent, FROM_DYNAMIC);
    }

    @Override
    public void imgClick(List<String> entityList, int position) {
        PicturePreviewActivity.comeOnPicturePreviewActivity(getActivity(), entityList, false, position);
    }

    @Override
    public void fileClick(List<DynamicTopicEntity.Accessory> entityList, int position) {
        // Attachments open only for users whose join status is 1. The type is lowercased first, so
        // "PDF" matches "pdf".
        if (getActivity().getJoin_status() == 1) {
            DynamicTopicEntity.Accessory accessory = entityList.get(position);
            switch (accessory.getType().toLowerCase()) {
                case "ppt":
                case "pptx":
                case "word":
                case "doc":
                case "docx":
                case "pdf":
                case "txt":
                case "xls":
                case "xlsx":
                case "rar":
                case "zip":
                    // Listed document and archive types open FileCheckActivity with the
                    // attachment's name, id, url and size. Any other type opens ScanActivity
                    // instead.
                    BaseIntent intent = getIntent(activity, FileCheckActivity.class);
                    intent.putExtra("title", accessory.getName());
                    intent.putExtra("id", accessory.getId());
                    intent.putExtra("url", accessory.getUrl());
                    intent.putExtra("size", accessory.getSize());
                    startActivity(intent);
                    break;
                default:
                    BaseIntent it = getIntent(activity, ScanActivity.class);
                    it.putExtra("from", "plan");
                    startActivity(it);
            }
        } else {
            Toast.makeText(getActivity(), "需要关注话题后才可查看", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void zanClick(DynamicTopicEntity entity) {
        GroupHTTPRequest request = new GroupHTTPRequest();
        // The reply goes to a bare Handler, so nothing here reacts to it and the row's counts are
        // not refreshed by this call.
        request.praise(CacheTool.get("token"), getFragment().getPlanId(), entity.getDiscus_id(), new Handler());
    }

    @Override
    public void shareCLick(DynamicTopicEntity entity) {
        if (getActivity().getJoin_status() == 1) {
            // Sharing requires join status 1. The share url carries the topic's discus_id with the
            // activity's plan_id appended.
            String title = entity.getAgency_name() + "的PASS学习动态";
            String msg = entity.getDiscus_comment();
            String url = "https://share.example/M/Comment/demo?share=h5" + "&discus_id=" + entity.getDiscus_id();
            ShareTool.show(activity, title, msg, "", url + "&plan_id=" + getActivity().getPlanId(), new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Records one analytics event per platform for the four platforms listed;
                    // results from any other platform are not recorded.
                    switch (share_media) {
                        case WEIXIN:
                            MobclickAgent.onEvent(activity, "Task_WEIXIN_share");
                            break;
                        case WEIXIN_CIRCLE:
                            MobclickAgent.onEvent(activity, "Task_WEIXIN_CIRCLE_share");
                            break;
                        case QQ:
                            MobclickAgent.onEvent(activity, "Task_QQ_share");
                            break;
                        case QZONE:
                            MobclickAgent.onEvent(activity, "Task_QZONE_share");
                            break;
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    // Only errors whose message contains "2008" produce a toast; all other share
                    // errors pass silently.
                    if (throwable.getMessage().indexOf("2008") != -1) {
                        Toast.makeText(activity, "程序未安装", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
        } else {
            Toast.makeText(getActivity(), "需要关注话题后才能分享", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void pagerBackResult(int requestCode, BasePageEntity pageEntity) {
        switch (requestCode) {
            case FROM_DYNAMIC_ITEM:
            case FROM_DYNAMIC:
                // Only msg 2 is handled, and it patches the remembered row in place. Any other msg
                // from the detail screen is ignored here.
                switch (pageEntity.getMsg()) {
                    case 2:
                        refreshItem((DynamicTopicEntity) pageEntity.getObject());
                        break;
                }
                break;
        }
    }

    /**
     * Copies the agree count, the number count and the sign type from the returned topic into the
     * remembered row, then redraws. The row is cleared afterwards, so a second result cannot patch
     * the same row again.
     */
    private void refreshItem(DynamicTopicEntity entity) {
        if (topicEntity != null) {
            topicEntity.setVdiscus_DiscAgrees(entity.getVdiscus_DiscAgrees());
            topicEntity.setVdiscus_numbers(entity.getVdiscus_numbers());
            topicEntity.setSign_type(entity.getSign_type());
            adapter.notifyDataSetChanged();
        }
        topicEntity = null;
    }

    private DynamicListActivity getActivity() {
        return (DynamicListActivity) activity;
    }

}
