/*
 * Controls the topic screen that hosts the paged feeds. onCreate wires the activity's menu, send,
 * message, follow and share buttons and pull-to-refresh. Refreshes go either to the visible page's
 * DynamicItemController or to every page. Results for the caller are set through backRefresh (msg
 * 2, tag "0") or backRemove (msg 7). onResume consumes the static STATUS_CHANGE flag and records
 * two analytics events.
 */
package com.beldavex.app.DynamicModule.Controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.beldavex.app.Base.Activity.BaseIntent;
import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicMessageActivity;
import com.beldavex.app.DynamicModule.Fragment.DynamicItemFragment;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.DiscusHTTPRequest;
import com.beldavex.app.HTTP.VtwoPlanHTTPRequest;
import com.beldavex.app.PlanModule.Activity.HonActivity;
import com.beldavex.app.Public.RefreshView.MyRefreshLayout;
import com.beldavex.app.Public.RefreshView.RefreshListenerAdapter;
import com.beldavex.app.Public.View.MenuView;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.ShareTool;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DynamicListController extends BaseController {
    /**
     * Request code for every screen started from here, and also for the plan detail opened by
     * DynamicItemController.planClick.
     */
    public static final int FROM_DYNAMIC_LIST = 311;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().setOnMenuClick(new MenuView.OnMenuClick() {
            @Override
            public void click(View v) {
                // Menu tag 0 hides the banner, opens the message list and marks the result for
                // refresh. Tag 1 sends the delGroup request, whose reply is handled in netSuccess.
                switch ((int) v.getTag()) {
                    case 0:
                        getActivity().setShowMsg(false, "");
                        getIntent(getActivity(), DynamicMessageActivity.class);
                        getIntent().putExtra("plan_id", getActivity().getPlanId());
                        getIntent().putExtra("from", "total");
                        startActivityForResult(getIntent(), FROM_DYNAMIC_LIST);
                        backRefresh();
                        break;
                    case 1:
                        Tool.showLoading(getActivity(), "");
                        DiscusHTTPRequest request = new DiscusHTTPRequest();
                        request.delGroup(CacheTool.get("token"), getActivity().getPlanId(), getNetHandler());
                        break;
                }
            }
        });
        getActivity().setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HonActivity for posting to this plan, with from set to "discus" and type
                // set to "plan". Its result, msg 1 or msg 2, reloads every page.
                getIntent(getActivity(), HonActivity.class);
                getIntent().putExtra("plan_id", getActivity().getPlanId());
                getIntent().putExtra("from", "discus");
                getIntent().putExtra("type", "plan");
                startActivityForResult(getIntent(), FROM_DYNAMIC_LIST);
            }
        });
        getActivity().setMsgBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIntent(getActivity(), DynamicMessageActivity.class);
                getIntent().putExtra("plan_id", getActivity().getPlanId());
                getIntent().putExtra("from", "");
                startActivityForResult(getIntent(), FROM_DYNAMIC_LIST);
                backRefresh();
            }
        });
        getActivity().setAddBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGroup();
            }
        });
        getActivity().setShareBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getActivity().getDyanmicName();
                String msg = getActivity().getPeopleNum() + "人正在火热讨论中，快来加入吧！！！";
                String url = "https://share.example/M/group/group.html?share=h5";
                ShareTool.show(getActivity(), title, msg, "dynamic", url + "&planid=" + getActivity().getPlanId());
            }
        });
        setRefreshOrLoad();
    }

    @Override
    public void onResume() {
        // A value of 8 triggers one reload of all pages. Resetting the flag to 0 keeps later
        // resumes from repeating it.
        if (DynamicListActivity.STATUS_CHANGE == 8) {
            refreshAll();
            DynamicListActivity.STATUS_CHANGE = 0;
        }
        UMeng(getActivity().getPlanId());
        UMeng(CacheTool.get("userId"), getActivity().getPlanId());
    }

    private void setRefreshOrLoad() {
        getActivity().refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(MyRefreshLayout refreshLayout) {
                setFragmentRefreshData();
            }
        });
    }

    public void setFragmentRefreshData() {
        // Pull-to-refresh reloads only the page currently shown in the view pager, found by the
        // same index in the fragment list.
        int thisPager = getActivity().viewPager.getCurrentItem();
        DynamicItemFragment itemFragment = getActivity().getFragmentList().get(thisPager);
        DynamicItemController controller = (DynamicItemController) itemFragment.getController();
        controller.refreshData();
    }

    @Override
    protected void netSuccess(JSONObject object, int msg) throws Exception {
        switch (msg) {
            // The reply handled as 81 marks the topic as joined and reloads every page. The reply
            // handled as 51 sets the remove result and closes the screen.
            case 81:
                Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show();
                getActivity().setAdd(true);
                refreshAll();
                break;
            case 51:
                Toast.makeText(activity, "已取消关注", Toast.LENGTH_SHORT).show();
                backRemove();
                finish();
                break;
        }
    }

    @Override
    public void pagerBackResult(int requestCode, BasePageEntity pageEntity) {
        switch (requestCode) {
            case FROM_DYNAMIC_LIST:
            case DynamicItemController.FROM_DYNAMIC:
                switch (pageEntity.getMsg()) {
                    case 1:
                        refreshAll();
                        break;
                    case 2:
                        if (requestCode != DynamicItemController.FROM_DYNAMIC) {
                            refreshAll();
                        }
                        break;
                }
                break;
        }
    }

    private void addGroup() {
        getActivity().showLoading("");
        // The refresh result is set before the request is sent, so the caller is told to refresh
        // whatever the reply turns out to be.
        backRefresh();
        VtwoPlanHTTPRequest request = new VtwoPlanHTTPRequest();
        request.addGroup(CacheTool.get("token"), getActivity().getPlanId(), getNetHandler());
    }

    private void backRemove() {
        // Puts msg 7 into this screen's intent and returns it with RESULT_OK for the caller.
        BasePageEntity pageEntity = new BasePageEntity();
        pageEntity.setMsg(7);
        BaseIntent intent = getIntent();
        intent.setPagerEntity(pageEntity);
        setResult(Activity.RESULT_OK, intent);
    }

    private void backRefresh() {
        BasePageEntity pageEntity = new BasePageEntity();
        pageEntity.setMsg(2);
        pageEntity.setTag("0");
        BaseIntent intent = getIntent();
        intent.setPagerEntity(pageEntity);
        setResult(Activity.RESULT_OK, intent);
    }

    private void refreshAll() {
        getActivity().getFragmentList();
        // Each fragment's controller is asked to reload from offset 0.
        for (int i = 0; i < getActivity().getFragmentList().size(); i++) {
            DynamicItemController controller = (DynamicItemController) getActivity().getFragmentList().get(i).getController();
            // A page not created yet has no controller; it loads its first page when it is created.
            if (controller != null) controller.refreshData();
        }
    }

    private DynamicListActivity getActivity() {
        return (DynamicListActivity) activity;
    }

    private void UMeng(String id) {
        // One overload records the plan id under "topicInfo". The other records the user id and
        // topic id under "userTopicInfo"; onResume calls both.
        Map<String, String> map_value = new HashMap<String, String>();
        map_value.put("id", id);
        MobclickAgent.onEvent(getActivity(),"topicInfo", map_value);
    }

    private void UMeng(String id, String name) {
        Map<String, String> map_value = new HashMap<String, String>();
        map_value.put("id", id);//用户id
        map_value.put("topicId", name);//话题id
        MobclickAgent.onEvent(getActivity(), "userTopicInfo", map_value);
    }

}
