/*
 * Shows one task of a plan as a two-page pager, with page 0 a web view of the task and page 1 a
 * discussion list, and the two header labels acting as tabs whose colours follow the scroll
 * position. init reads plan_id and id from the Intent, builds the pages, then requests the task's
 * state. The WebHandler callback for message 71 fills task_name and the test, last and ended
 * flags, and decides whether the finish button slides in; those flags later pick which activity
 * finishClick opens. A WebChromeClient moves full-screen video into the video frame and forces
 * landscape, and the back key leaves that mode before closing the page. When the static isUpdata
 * flag is true on resume, the state is reloaded and a result is set for the caller.
 */
package com.beldavex.app.PlanModule.Activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.DetailHTTPRequest;
import com.beldavex.app.PlanModule.Adapter.TaskPageAdapter;
import com.beldavex.app.PlanModule.Fragment.PlanDynamicListFragment;
import com.beldavex.app.PlanModule.Fragment.TaskInfoWebFragment;
import com.beldavex.app.Public.Activity.ScanActivity;
import com.beldavex.app.Public.WebHandler;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.PermissionManage;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务详情
 */
public class TaskInfoActivity extends BaseActivity
{
    @BindView(R.id.tab_left)
    public ImageView tab_left;
    @BindView(R.id.tab_center)
    public TextView tab_center;
    @BindView(R.id.tab_text1)
    public TextView tab_text1;
    /**
     * Points at the most recently initialised instance; init assigns it.
     */
    public static TaskInfoActivity activity;
    @BindView(R.id.video)
    public FrameLayout video;
    @BindView(R.id.finish_task_btn)
    public TextView finish_task_btn;
    /**
     * Checked and reset in onResume: when true, the page re-fetches the task state, sets its
     * result and sets PlanInfoActivity.isUpdataTaskWeb.
     */
    public static boolean isUpdata = false;
    @BindView(R.id.what_ro_finish_layou)
    LinearLayout what_ro_finish_layou;
    @BindView(R.id.what_btn)
    public TextView what_btn;

    @BindView(R.id.view_pager)
    public ViewPager  view_pager;
    private List<Fragment> fragments;

    private TaskInfoWebFragment taskInfoWebFragment;

    private PlanDynamicListFragment planDynamicListFragment;

    private boolean isTestPlan = false;//判断是否测试任务
    private boolean isLastTask = false;//判断是否是最后一个任务
    private boolean isTaskEnd = false;//判断是否超出打卡时间
    private String plan_id = "";
    private String task_id = "";
    private String task_name = "";
    /**
     * Analytics attributes holding plan_id and task_id, sent together with the viewing time in
     * onDestroy.
     */
    public Map<String, String> map_value;
    /**
     * From the isAddPlan extra, default false; only when true is the bottom bar with what_btn and
     * finish_task_btn shown or animated.
     */
    private boolean isAddPlan = false;
    /**
     * From the isAddDynamic extra, default true; read only through isAddDyanmic().
     */
    private boolean isAddDyanmic = true;
    /**
     * Handles the camera request, code 1, whose outcome arrives through
     * onRequestPermissionsResult.
     */
    public PermissionManage permissionManage;
    @Override
    public int getContentViewId() {
        return R.layout.activity_task_info;
    }


    @Override
    public void init() {
        super.init();

        activity = this;
        plan_id = getIntent().getStringExtra("plan_id");
        task_id = getIntent().getStringExtra("id");
        isAddPlan = getIntent().getBooleanExtra("isAddPlan",false);
        isAddDyanmic = getIntent().getBooleanExtra("isAddDynamic",true);
        // Missing extras become empty strings, so the detail request, the fragments and the
        // outgoing Intents never receive a null id.
        if (plan_id == null) {
            plan_id = "";
        }
        if (task_id == null) {
            task_id = "";
        }

        // The header labels double as tabs; the discussion label starts grey because page 0 is
        // shown first.
        tab_center.setText("任务");
        tab_text1.setText("讨论");
        tab_text1.setTextColor(0xFFA3A4A3);
        tab_text1.setVisibility(View.VISIBLE);


        map_value = new HashMap<String, String>();
        map_value.put("plan_id", plan_id);
        map_value.put("task_id", task_id);


        permissionManage = new PermissionManage(TaskInfoActivity.this);
        // Success on code 1 opens ScanActivity with from set to plan; failure on code 1 tells the
        // user the camera permission is missing. Other codes are ignored.
        permissionManage.setResult(new PermissionManage.Result() {
            @Override
            public void success(int requestCode) {
                //同意
                if (requestCode == 1)
                {
                    Intent intent = new Intent(TaskInfoActivity.this, ScanActivity.class);
                    intent.putExtra("from", "plan");
                    startActivity(intent);
                }
            }

            @Override
            public void failed(int Code) {
                if (Code == 1)
                {
                    new DialogTool(TaskInfoActivity.this).show("缺少相机权限，请开启相机权限后重新操作。","","确定");
                }
            }
        });

        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //页面滚动监听
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The highlight switches at the halfway point. On page 0 with an offset below 0.5
                // the task label is dark; for example, dragging page 0 to offset 0.6 already
                // highlights the discussion label, and any position on page 1 does too.
                if (position == 0 && positionOffset < 0.5)
                {
                    tab_center.setTextColor(0xFF494949);
                    tab_text1.setTextColor(0xFFA3A4A3);
                }
                else
                {
                    tab_text1.setTextColor(0xFF494949);
                    tab_center.setTextColor(0xFFA3A4A3);
                }
            }

            @Override
            public void onPageSelected(int position) {



            }
            //页面状态改变监听
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pages are created before the request is sent because the response handler calls
        // planDynamicListFragment.setTask_name.
        setFragment();

        getBtnData();


        // An empty click listener makes the video frame consume taps, so they do not fall through
        // to the views beneath it.
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (isAddPlan)
        {
            what_ro_finish_layou.setVisibility(View.VISIBLE);
        }
        else
        {
            what_ro_finish_layou.setVisibility(View.GONE);
        }
    }


    /**
     * Requests the task detail with the cached token. The answer arrives in handler, which acts
     * only on message 71.
     */
    public void  getBtnData()
    {
        DetailHTTPRequest request = new DetailHTTPRequest();
        request.show(CacheTool.get("token"), plan_id, task_id, handler);
    }


    WebHandler handler = new WebHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            switch (msg) {
                case 71:

                    try {
                        JSONObject object = Tool.getJSONObject(data, "data");

                        task_name = Tool.getJSONString(object, "task_title");
                        shareMsg = Tool.getJSONString(object, "agency_name");
                        // task_last sets the flags. A value of 1 marks a test task that is the
                        // last one, 0 a test task that is not, and an empty string a normal task.
                        // Any other value leaves the flags unchanged.
                        switch (Tool.getJSONString(object, "task_last")) {
                            case "1"://最后一个任务
                                isTestPlan = true;
                                isLastTask = true;
                                break;
                            case "0"://正常测试任务
                                isTestPlan = true;
                                isLastTask = false;
                                break;
                            case "":
                                isTestPlan = false;
                                break;
                        }

                        // A task_over value of 1 means the check-in time has passed, which
                        // finishClick turns into a blocking dialog for test tasks.
                        isTaskEnd = "1".equals(Tool.getJSONString(object, "task_over"));
                        planDynamicListFragment.setTask_name(task_name);
                        //判断任务是否结束(显示打卡按钮)
                        if ("1".equals(Tool.getJSONString(object, "over"))) {
                            showFinishTask(false);
                        }
                        else
                        {
                            showFinishTask(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // If the failure body has no info field, the JSONException is printed and nothing
                // is shown.
                Toast.makeText(TaskInfoActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            logout();
        }
    };


    /**
     * The list order fixes the page indexes: 0 is the task web page and 1 the discussion list.
     * clickTask, clickDiscuss, updataView and the scroll listener all rely on them. An offscreen
     * limit of 3 exceeds the two pages, so neither page is torn down while swiping.
     */
    private void setFragment()
    {
        fragments = new ArrayList<Fragment>();
        // task_name is still empty here; the discussion page gets the title later through
        // setTask_name.
        taskInfoWebFragment = new TaskInfoWebFragment(TaskInfoActivity.this ,plan_id , task_id);
        planDynamicListFragment = new PlanDynamicListFragment(TaskInfoActivity.this ,plan_id , task_id,task_name);
        fragments.add(taskInfoWebFragment);
        fragments.add(planDynamicListFragment);
        TaskPageAdapter adapter = new TaskPageAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        view_pager.setOffscreenPageLimit(3);
    }


    private boolean isShowVideo = false;

    /**
     * Does nothing unless isAddPlan. Showing the button runs only when it is not yet visible, so
     * repeat calls do nothing; what_btn then animates from full to half width over 1000 ms, e.g.
     * from 1080 to 540 on a 1080-pixel screen. Hiding never makes the button gone. Instead it
     * widens what_btn back to full width, jumping straight there if the button was never shown.
     */
    public void  showFinishTask(boolean isShow)
    {
        if (isAddPlan)
        {
            // The finish button always takes half the window, so the two buttons share the row
            // once what_btn has shrunk.
            finish_task_btn.getLayoutParams().width = Tool.getWindowW(this) / 2;
            if (isShow)
            {
                if (finish_task_btn.getVisibility() != View.VISIBLE) {
                    finish_task_btn.setVisibility(View.VISIBLE);
                    // what_btn 宽度从整屏收缩到半屏
                    ValueAnimator va = ValueAnimator.ofInt(Tool.getWindowW(this), Tool.getWindowW(this) / 2);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int h = (int) valueAnimator.getAnimatedValue();
                            what_btn.getLayoutParams().width = h;
                            what_btn.requestLayout();
                        }
                    });
                    va.setDuration(1000);
                    va.start();
                }
            } else {
                if (finish_task_btn.getVisibility() != View.VISIBLE) {
                    what_btn.getLayoutParams().width = Tool.getWindowW(this);
                    what_btn.requestLayout();
                } else {
                    // what_btn 宽度从半屏展开到整屏
                    ValueAnimator va = ValueAnimator.ofInt(Tool.getWindowW(this) / 2, Tool.getWindowW(this));
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int h = (int) valueAnimator.getAnimatedValue();
                            what_btn.getLayoutParams().width = h;
                            what_btn.requestLayout();

                        }
                    });
                    va.setDuration(1000);
                    va.start();
                }
            }
        }

    }


    /**
     * Opens HonActivity in discuss mode for this task, passing the title as msg. That title is
     * empty until the detail response arrives.
     */
    @OnClick(R.id.what_btn)
    void whatClick(View view)
    {
        Intent intent = new Intent(this,HonActivity.class);
        intent.putExtra("task_id" , task_id);
        intent.putExtra("plan_id" , plan_id);
        intent.putExtra("type" , "discuss");
        intent.putExtra("from" , "plan");
        intent.putExtra("msg" , task_name);
        startActivity(intent);
    }
    //点击任务完成按钮
    @OnClick(R.id.finish_task_btn)
    void   finishClick(View view)
    {
        // Routes by the flags from the detail response. A test task past its time only shows a
        // dialog, a last test task opens TestLearnEvaluationActivity, any other test task opens
        // TestLearnActivity, and a normal task opens FinishTaskActivity. Each opened screen
        // receives task_id, plan_id and the title.
        Intent intent = new Intent();
        if (isTestPlan)
        {
            //任务已结束
            if (isTaskEnd)
            {
                new DialogTool(this).show("任务结束了，现在不可打卡","","确定");
                return;
            }
            else if(isLastTask)
            {
                intent.setClass(TaskInfoActivity.this,TestLearnEvaluationActivity.class);
            }
            else {
                intent.setClass(TaskInfoActivity.this,TestLearnActivity.class);
            }
        }
        else
        {
            intent.setClass(TaskInfoActivity.this,FinishTaskActivity.class);
        }
        intent.putExtra("task_id" , task_id);
        intent.putExtra("plan_id" , plan_id);
        intent.putExtra("msg" , task_name);
        startActivity(intent);
    }


    /**
     * Lets callers switch pages by index: 0 for the task page and 1 for the discussion page. Other
     * values are ignored.
     */
    public void updataView(int i)
    {
        switch (i)
        {
            case 0:
                clickTask(tab_center);
                break;
            case 1:
                clickDiscuss(tab_text1);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isUpdata)
        {
            // refreshView is called before the flag is cleared, so the caller receives a result
            // for this change.
            refreshView();
            getBtnData();
            PlanInfoActivity.isUpdataTaskWeb = true;
            isUpdata = false;
        }
    }

    /**
     * Supplies a progress bar while video loads and forwards full-screen entry and exit to
     * showCustomView and hideCustomView.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public View getVideoLoadingProgressView()
        {
            return new ProgressBar(TaskInfoActivity.this);
        }

        @Override
        public void onShowCustomView(View view , CustomViewCallback callback)
        {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView()
        {
            hideCustomView();
        }
    };


    private View customView;
    private CustomViewCallback customViewCallback;
    /**
     * Full-size layout params for placing the full-screen video view inside the video frame.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Does nothing unless a video is full screen, so a second exit call is harmless. Otherwise it
     * restores the bottom bar and portrait orientation, tells the web view that the custom view is
     * hidden, then empties and hides the video frame before showing the pager again.
     */
    private void hideCustomView()
    {

        if (isShowVideo) {
            isShowVideo = false;
            showBottomBtn(!isShowVideo);
            MyLog.e("YKWEB", "hideCustomView");
            setStatusBarVisibility(true);
            customViewCallback.onCustomViewHidden();
            video.removeView(customView);
            video.setVisibility(View.GONE);
            if (customView != null) {
                customView = null;
            }
            view_pager.setVisibility(View.VISIBLE);
        }
    }
    /**
     * If a custom view is already held, the new one is refused by calling its callback at once.
     * Otherwise the view fills the video frame, the orientation goes landscape and the callback is
     * kept for hideCustomView. The full-screen flag is set and the bottom bar hidden in both
     * cases.
     */
    private void showCustomView(View view, CustomViewCallback callback) {

        isShowVideo = true;
        MyLog.e("YKWEB", "showCustomView");

        showBottomBtn(!isShowVideo);

        if (customView != null) {
            callback.onCustomViewHidden();
        } else {
            video.addView(view, COVER_SCREEN_PARAMS);
            video.setVisibility(View.VISIBLE);
            view.setBackgroundColor(Color.RED);

            //横屏
            customView = view;
            setStatusBarVisibility(false);
            customViewCallback = callback;
        }
    }

    /**
     * Only switches the requested orientation: true gives portrait, false gives landscape.
     */
    private void setStatusBarVisibility(boolean visible) {
        if (visible) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    /**
     * Hiding always wins. Showing restores the bar only when isAddPlan is true, matching the rule
     * in init.
     */
    public void  showBottomBtn(boolean isShow)
    {
        if (isShow)
        {
            if (isAddPlan)
            {
                what_ro_finish_layou.setVisibility(View.VISIBLE);
            }
            else
            {
                what_ro_finish_layou.setVisibility(View.GONE);
            }
        }
        else
        {
            what_ro_finish_layou.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.tab_center)
    void clickTask(View view)
    {
        view_pager.setCurrentItem(0);
    }


    @OnClick(R.id.tab_text1)
    void clickDiscuss(View view)
    {
        view_pager.setCurrentItem(1);
    }


    public void  clickBack(View view)
    {
        finish();
    }


    private String shareMsg = "";

    /**
     * The back key is consumed in both branches, so the default back handling never runs for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 全屏视频时先退出全屏，否则关闭页面
            if (isShowVideo)
            {
                webChromeClient.onHideCustomView();
                // Also runs endfullscreen() in the task page's script, after the native side has
                // left full screen.
                taskInfoWebFragment.webView.loadUrl("javascript:endfullscreen()");
            }
            else
            {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public   boolean  isLive = false;
    /**
     * When isLive is true, onDestroy treats this as a start time in epoch seconds and replaces it
     * with the elapsed seconds; e.g. a start of 1000 and a destroy at 1090 reports 90.
     */
    public   long  liveTime = 0;
    @Override
    protected void onDestroy() {
        if (isLive) {
            liveTime = (System.currentTimeMillis() / 1000) - liveTime;
        }


        for (String key : map_value.keySet())
        {
            MyLog.e("AAAYK:"+liveTime,map_value.get(key));
        }

        // Sends the plan_live event with the ids and the duration cast to int. When isLive is
        // false the value sent is whatever liveTime holds, 0 by default.
        MobclickAgent.onEventValue(this, "plan_live", map_value, (int) liveTime);


        super.onDestroy();
    }

    /**
     * Sets RESULT_OK with refershIntent carrying a page entity built with 2, so the caller
     * receives it when this page finishes.
     */
    public   void   refreshView()
    {
        MyLog.e("YK","计划详情刷新");
        refershIntent.setPagerEntity(new BasePageEntity(2));
        setResult(RESULT_OK,refershIntent);
    }


    public boolean isAddDyanmic() {
        return isAddDyanmic;
    }

    public boolean isAddPlan() {
        return isAddPlan;
    }

    /**
     * Forwards the results to permissionManage so that the Result callback registered in init
     * runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManage.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
