/*
 * Drives the home page: it binds a HomeAdapter and carousel to lists it owns, fills them from
 * JSON, and routes taps to other screens. onCreate first renders the cached reply through
 * netSuccess with code 13, then always shows loading, requests fresh data and checks the app
 * version. netSuccess caches the reply and fans it out to four setters that refill the shared
 * lists in place and notify the adapter. A pull-down or the tutorial listener opens the recommend
 * list with the current topics. Results with msg 1, 2 or 7 trigger a refetch, and isStarting
 * blocks repeat launches until onResume.
 */
package com.beldavex.app.PlanModule.Controller;

import android.app.ActivityOptions;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Activity.BaseIntent;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.Entity.LoopEntity;
import com.beldavex.app.HTTP.LoginHTTPRequest;
import com.beldavex.app.HTTP.VtwoPlanHTTPRequest;
import com.beldavex.app.MyModule.Activity.ClassInfoActivity;
import com.beldavex.app.MyModule.Activity.PlayLiveActivity;
import com.beldavex.app.PlanModule.Activity.FindActivity;
import com.beldavex.app.PlanModule.Activity.RecommendListActivity;
import com.beldavex.app.PlanModule.Adapter.HomeAdapter;
import com.beldavex.app.PlanModule.HomeFragment;
import com.beldavex.app.PlanModule.Model.RecommendListEntity;
import com.beldavex.app.PlanModule.Model.TopicEntity;
import com.beldavex.app.PlanModule.View.HomeLayoutManager;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.Public.RefreshView.MyRefreshLayout;
import com.beldavex.app.Public.RefreshView.RefreshListenerAdapter;
import com.beldavex.app.Public.View.CarouselImageView;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.Tools.UpdataAPP;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanFragmentController extends BaseController implements HomeAdapter.HomeClickListener {


    /**
     * The adapter receives getRecommendList() once, in initView, so later data must arrive through
     * updata on this same object, never by replacing it.
     */
    private RecommendListEntity recommendListEntity;
    /**
     * Index-aligned with loops: the carousel reports a position, and that position is read from
     * this list.
     */
    private List<LoopEntity> loopEntity;
    private HomeAdapter homeAdapter;
    /**
     * Image list handed to the carousel in initView and never reassigned, so setLoopImg clears and
     * refills it in place.
     */
    private List<String> loops;
    private HomeLayoutManager homeLayoutManager;
    /**
     * Shared with the adapter and passed to RecommendListActivity; while it is empty, a pull-down
     * opens nothing.
     */
    private List<TopicEntity> topicEntities;

    /**
     * onPullingDown fires repeatedly during one drag, so this flag lets only the first qualifying
     * call launch.
     */
    private boolean isStarting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lists must exist before initView, because the adapter and the carousel take them
        // there.
        recommendListEntity = new RecommendListEntity();
        loopEntity = new ArrayList<>();
        loops = new ArrayList<>();
        topicEntities = new ArrayList<>();
        initView();

        // A missing or unparseable cache throws here and is only printed, so the page starts empty
        // and the network fetch in finally still runs.
        try {
            netSuccess(new JSONObject(CacheTool.get(HOME_PAGER_CACHE_DATA)), 13);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.showLoading("");
            getNetData();
            updataApp();
        }

        getFragment().refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullingDown(MyRefreshLayout refreshLayout, float fraction) {
                // Example: fraction 0.5 with three topics and the flag clear launches; the next
                // callback in the same pull sees isStarting true and does nothing.
                if (fraction > 0.3f && !isStarting && topicEntities.size() != 0) {
                    isStarting = true;
                    // The thread only posts back to the UI thread, so startGoRecommed runs on the
                    // UI thread after this callback has returned.
                    new Thread() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    startGoRecommed();

                                }
                            });
                        }
                    }.start();

                }
            }
        });


        getFragment().setTutorialPPWListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "1" under both fistLogin keys before opening the recommend list.
                CacheTool.put("fistLogin1","1");
                CacheTool.put("fistLogin2","1");
                startGoRecommed();//进入定制
            }
        });

    }

    @Override
    public void onResume() {

        // Clearing the flag here lets a new pull launch again after returning to this screen.
        isStarting = false;
    }

    private void initView() {
        homeLayoutManager = new HomeLayoutManager(activity);
        homeAdapter = new HomeAdapter(activity, recommendListEntity.getRecommendList(), topicEntities);
        homeAdapter.setListener(this);
        getFragment().setLayoutManager(homeLayoutManager);
        homeAdapter.getHeader().carouseImage.setDataList(loops);
        // The item index comes from the carousel, which shows loops, so it indexes loopEntity only
        // while setLoopImg keeps both lists aligned.
        homeAdapter.getHeader().carouseImage.setOnItemClick(new CarouselImageView.OnItemClick() {
            @Override
            public void onClick(View v, int item) {
                // The event is logged for every tap, including loop types that match no case
                // below.
                Map<String, String> map = new HashMap<>();
                map.put("id", loopEntity.get(item).getLoopid());
                map.put("url", loopEntity.get(item).getLoopurl());
                MobclickAgent.onEvent(activity, "plan_carouse", map);
                // Values other than "1" to "5" only log the event. Example: type "3" with
                // livestatus "0" shows the toast instead of opening the player.
                switch (loopEntity.get(item).getLooptype()) {
                    case "1"://专题
                        BaseIntent intent = getIntent(activity, WebActivity.class);
                        intent.putExtra("id", loopEntity.get(item).getLoopid());
                        intent.putExtra("url", loopEntity.get(item).getLoopurl());
                        intent.putExtra("title", "专题");
                        startActivity(intent);
                        break;
                    case "2"://课程详情
                        BaseIntent intent2 = getIntent(activity, ClassInfoActivity.class);
                        intent2.putExtra("id", loopEntity.get(item).getLoopid());
                        startActivity(intent2);
                        break;

                    case "3"://直播
                        // The literal sits on the left, so a null livestatus falls to the else
                        // branch instead of throwing.
                        if ("1".equals(loopEntity.get(item).getLivestatus())) {
                            BaseIntent intent3 = getIntent(activity, PlayLiveActivity.class);
                            intent3.putExtra("id", loopEntity.get(item).getLoopid());
                            startActivity(intent3);
                        } else {
                            Toast.makeText(activity, "直播暂未开始", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "4"://聊天室
                        if ("1".equals(loopEntity.get(item).getLivestatus())) {
                            // If a put fails, the conversation still starts with whatever fields
                            // were added before the failure.
                            JSONObject object = new JSONObject();
                            try {
                                object.put("liveId", loopEntity.get(item).getLoopid());
                                object.put("title", loopEntity.get(item).getLooptitle());
                                object.put("permissions", loopEntity.get(item).getLiveidentity());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            RongIM.getInstance().startConversation(activity, Conversation.ConversationType.CHATROOM, loopEntity.get(item).getLoopid(), object.toString());

                        } else {
                            new DialogTool(getFragment().getActivity()).show("直播未开始", "", "确定");
                        }

                        break;
                    case "5"://动态列表

                        // The page entity carries the loop id as tag, msg 1 and looplength as
                        // object, under the "pager_data" extra.
                        BaseIntent intent1 = getIntent();
                        intent1.setClass(getActivity(), DynamicListActivity.class);
                        BasePageEntity entity = new BasePageEntity();
                        entity.setTag(loopEntity.get(item).getLoopid());
                        entity.setMsg(1);
                        entity.setObject(loopEntity.get(item).getLooplength());
                        intent1.putExtra("pager_data", entity);
                        startActivityForResult(intent1);

                        break;
                }
            }
        });
        // The adapter is attached only after its header carousel is wired.
        getFragment().setRecyclerViewAdapter(homeAdapter);
    }

    private void getNetData() {
        VtwoPlanHTTPRequest request = new VtwoPlanHTTPRequest();
        // The token is read from the cache on every call, and the reply goes to the handler from
        // getNetHandler.
        request.planIndex(CacheTool.get("token"), getNetHandler());
    }

    private HomeFragment getFragment() {
        // Casts the base fragment field, so this controller works only when hosted by
        // HomeFragment.
        return (HomeFragment) fragment;
    }

    /**
     * Both lists are cleared and refilled in the same order. Example: three entries give three
     * image URLs, and tapping item 2 reads loopEntity entry 2.
     */
    private void setLoopImg(JSONObject object) throws JSONException {
        loopEntity.clear();
        loops.clear();
        JSONArray loopJSON = Tool.getJSONArray(object, "loopData");
        for (int i = 0; i < loopJSON.length(); i++) {
            // The local loopEntity shadows the field, which is reached as this.loopEntity.
            LoopEntity loopEntity = new LoopEntity(loopJSON.getJSONObject(i));
            loops.add(loopEntity.getLoopimg());
            this.loopEntity.add(loopEntity);
        }

        // An empty loopData array hides the carousel instead of showing it with no images.
        if (loopJSON.length() > 0) {
            homeAdapter.getHeader().carouseImage.setVisibility(View.VISIBLE);
        } else {
            homeAdapter.getHeader().carouseImage.setVisibility(View.GONE);
        }

        homeAdapter.getHeader().carouseImage.notifyDataSetChanged();


    }

    private void setHomePageData(JSONObject object) throws JSONException {
        recommendListEntity.updata(object);
        homeAdapter.notifyDataSetChanged();
    }

    private void setTopicData(JSONObject object) throws JSONException {
        topicEntities.clear();
        // Topics are rebuilt from scratch, so topics that are absent from the new reply disappear.
        JSONArray topicJSON = Tool.getJSONArray(object, "myTopicList");
        for (int i = 0; i < topicJSON.length(); i++) {
            TopicEntity topicEntity = new TopicEntity(topicJSON.getJSONObject(i));
            topicEntities.add(topicEntity);
        }
        // With no topics, the placeholder replaces the header's recycler view.
        if (topicEntities.size() <= 0) {
            homeAdapter.getHeader().notMyDynamic.setVisibility(View.VISIBLE);
            homeAdapter.getHeader().recyclerView.setVisibility(View.GONE);
        } else {
            homeAdapter.getHeader().notMyDynamic.setVisibility(View.GONE);
            homeAdapter.getHeader().recyclerView.setVisibility(View.VISIBLE);
        }


        homeAdapter.notifyDataSetChanged();
        // The adapter gets a boolean that is true only when topicmsg equals "1", plus the raw msg
        // string.
        homeAdapter.setMsg("1".equals(Tool.getJSONString(object, "topicmsg")), Tool.getJSONString(object, "msg"));
    }

    /**
     * Does nothing while MainActivity.main is null. Badge 1 follows topicmsg, and badge 3 is
     * removed for msg "" or "0" and added for anything else, for example "5".
     */
    private void setMainMsg(JSONObject object) throws JSONException {
        if (MainActivity.main == null) {
            return;
        }
        if ("1".equals(Tool.getJSONString(object, "topicmsg")) && MainActivity.main != null) {
            MainActivity.main.addMsg(1);
        } else {
            MainActivity.main.removeMsg(1);
        }
        if ("".equals(Tool.getJSONString(object, "msg")) || "0".equals(Tool.getJSONString(object, "msg"))) {
            MainActivity.main.removeMsg(3);
        } else {
            MainActivity.main.addMsg(3);
        }
    }

    /**
     * Key for the last reply with code 13, which onCreate reads back to render before the network
     * answers.
     */
    public static final String HOME_PAGER_CACHE_DATA = "homePagerCache";


    private void startGoRecommed() {
        BasePageEntity basePageEntity = new BasePageEntity();
        // The current topic list travels to RecommendListActivity inside the page entity, which
        // that controller reads as its object.
        basePageEntity.setObject(topicEntities);
        getIntent().setPagerEntity(basePageEntity);
        getIntent().setClass(activity, RecommendListActivity.class);
        startActivityForResult(getIntent());
    }

    @Override
    protected void netSuccess(JSONObject object, int msg) throws Exception {
        // The cache is written first, so it holds the new reply even if a setter then throws. A
        // JSONException in any setter skips the setters after it and propagates.
        switch (msg) {
            case 13:
                CacheTool.put(HOME_PAGER_CACHE_DATA, object.toString());
                setTopicData(object);
                setHomePageData(object);
                setMainMsg(object);
                setLoopImg(object);
                break;
        }
    }

    @Override
    protected void netFailed(JSONObject object, int msg) throws Exception {
        // For code 9, it sets isUpdataApp, reads appUrl and info, and forces the prompt only when
        // appversionMust is "1". getString throws if any of these keys is missing.
        if (msg == 9) {

            CacheTool.put("isUpdataApp", true);
            String appUrl = object.getString("appUrl");
            boolean isQZ = false;
            if ("1".equals(object.getString("appversionMust"))) {
                isQZ = true;
            }
            UpdataAPP updataAPP = new UpdataAPP(getFragment().getActivity(), appUrl);
            updataAPP.show(object.getString("info"), isQZ);
        } else
            super.netFailed(object, msg);
    }

    @Override
    public void homeItemClick(View view, int position) {
        // position must be within the recommend list, because the topic id, title and topicnum are
        // all read from that entry.
        getIntent(activity, DynamicListActivity.class);
        BasePageEntity entity = new BasePageEntity();
        UMeng(recommendListEntity.getRecommendList().get(position).getTopicid(), recommendListEntity.getRecommendList().get(position).getTopictitle());
        entity.setTag(recommendListEntity.getRecommendList().get(position).getTopicid());
        entity.setObject(recommendListEntity.getRecommendList().get(position).getTopicnum());
        getIntent().setPagerEntity(entity);
        // From Lollipop on, boutiqueImg from the tapped row is shared under the name
        // "dynamicImage" for the transition; older versions launch plainly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            startActivityForResult(getIntent(),
                    ActivityOptions.makeSceneTransitionAnimation(getFragment().getActivity(),
                            view.findViewById(R.id.boutiqueImg),"dynamicImage").toBundle());
        }else{
            startActivityForResult(getIntent());
        }

    }

    private void UMeng(String id, String name) {
        Map<String, String> map_value = new HashMap<String, String>();
        map_value.put("id", id);
        map_value.put("name", name);
        // Logs a "homePager" event with the topic id and name.
        MobclickAgent.onEvent(getFragment().getContext(), "homePager", map_value);
    }

    @Override
    public void goFindClick(View v) {
        startActivityForResult(getIntent(activity, FindActivity.class));
    }

    @Override
    public void myHuatiClick(View v) {
        startGoRecommed();
    }

    private void updataApp() {


        LoginHTTPRequest request = new LoginHTTPRequest();
        // Sends the installed version with "A", and the reply goes to the base handler.
        request.getVersion(Tool.getVersion(getFragment().getContext()), "A", handler);

    }

    @Override
    public void pagerBackResult(int requestCode, BasePageEntity pageEntity) {
        // Any other msg is ignored. RecommendListController's result uses msg 2, so returning from
        // it refetches the home data.
        switch (pageEntity.getMsg()) {
            case 1:
            case 2:
            case 7:
                getNetData();
                break;
        }
    }

    private BaseActivity getActivity() {
        // Casts the fragment's host activity, which must be a BaseActivity.
        return (BaseActivity) getFragment().getActivity();
    }


}
