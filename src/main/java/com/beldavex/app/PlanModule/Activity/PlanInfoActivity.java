/*
 * Shows one plan's details: it loads the plan by id, fills a collapsing header with the title,
 * progress and price, and hosts two web fragments in a two-page pager. `init` reads the intent
 * extras, builds the pager, wires the scroll, collapse and layout listeners, then calls `getData`,
 * whose response reaches `webHandler` and decides whether the user has joined the plan. Joining
 * (`addPlan`) and deleting (`delPlan`) go through `handler`, which updates the screen or opens a
 * follow-up activity. The fields `isAddPlna`, `isTestPlan`, `isAppBarHe` and `thisShowPager` are
 * shared by these callbacks and together decide tab order, title colours and whether the second
 * page may be reached.
 */
package com.beldavex.app.PlanModule.Activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.Entity.PlanInfoEntity;
import com.beldavex.app.Entity.PlanItemEntity;
import com.beldavex.app.HTTP.PlanHTTPRequest;
import com.beldavex.app.HTTP.ProjectHTTPRequest;
import com.beldavex.app.HTTP.VtwoPlanHTTPRequest;
import com.beldavex.app.MyModule.Activity.PlayClassActivity;
import com.beldavex.app.PlanModule.Adapter.PlanInfoAdapter;
import com.beldavex.app.PlanModule.Fragment.PlanInfoWebFragment;
import com.beldavex.app.PlanModule.View.ScrollViewPager;
import com.beldavex.app.PlanModule.View.TestPlanHelpPPW;
import com.beldavex.app.Public.View.MenuView;
import com.beldavex.app.Public.View.PushClassPPW;
import com.beldavex.app.Public.WebHandler;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanInfoActivity extends BaseActivity {

    /**
     * Intent extra key (value "allowdelete") that tells the screen the plan is already joined,
     * before the server response can say otherwise.
     */
    public static final String IS_ADD_PLAN = "allowdelete";
    /**
     * Request code passed to `startActivityForResult` when `PlayClassActivity` or
     * `PlanTimeActivity` is opened after joining.
     */
    public static final int UPDATA_VIEW = 10010;
    public static boolean isUpdataTaskWeb = false;

    /**
     * Stays null until the detail response arrives; `addPlan` checks it so nothing is sent before
     * the plan is loaded.
     */
    private PlanInfoEntity infoEntity;

    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.planImg)
    RelativeLayout planImg;
    @BindView(R.id.plan_name_text)
    TextView plan_name_text;
    @BindView(R.id.plan_type_text)
    TextView plan_type_text;
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.progress_text)
    TextView progress_text;
    @BindView(R.id.progress_text_layout)
    LinearLayout progress_text_layout;
    @BindView(R.id.back_price_text)
    TextView back_price_text;
    @BindView(R.id.back_price_help)
    ImageView back_price_help;
    @BindView(R.id.price_pay)
    TextView price_pay;
    @BindView(R.id.progress_layout)
    RelativeLayout progress_layout;
    @BindView(R.id.price_pay_layout)
    RelativeLayout price_pay_layout;

    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.title_left_text)
    TextView title_left_text;
    @BindView(R.id.title_right_text)
    TextView title_right_text;
    @BindView(R.id.title_line)
    TextView title_line;
    @BindView(R.id.sanjiao)
    ImageView sanjiaoImg;
    @BindView(R.id.viewPager)
    ScrollViewPager viewPager;
    @BindView(R.id.pay_layout)
    LinearLayout pay_layout;

    @BindView(R.id.tab)
    public RelativeLayout tab;
    @BindView(R.id.tab_left)
    public ImageView tab_left;
    @BindView(R.id.tab_right)
    public ImageView tab_right;
    @BindView(R.id.tab_center)
    public TextView tab_center;
    @BindView(R.id.tab_bottom_line)
    public TextView tab_bottom_line;

    /**
     * True while the app bar is fully collapsed; kept so that `showTitleView` only runs when that
     * state changes.
     */
    private boolean isAppBarHe = false;
    /**
     * Set from the detail response when the plan item is "1"; with `isAddPlna` false it locks the
     * pager on its first page.
     */
    private boolean isTestPlan = false;
    /**
     * Whether the user is in this plan; it decides tab order in `setFragment`, the pay bar and the
     * right menu icon, and is overwritten by the detail and join responses.
     */
    private boolean isAddPlna = false;
    /**
     * Read from the "isAddDynamic" extra, defaulting to true, and exposed to other classes through
     * `isAddDynamic()`.
     */
    private boolean isAddDynamic = true;

    private int thisShowPager = 0;//当前页
    private float sanjiaoLeft = 0;//小三角到左侧的距离

    private PlanInfoAdapter adapter;
    private List<Fragment> fragmentList;

    public PlanInfoWebFragment infoWebFragment;
    public PlanInfoWebFragment taskWebFragment;

    private String plan_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_plan_info2;
    }

    @Override
    public void init() {
        // The list must exist before `setFragment`, which clears and refills it.
        fragmentList = new ArrayList<>();
        handler.setLoading(this, true);
        webHandler.setLoading(this, true);

        // The plan id from the "id" extra is used by every request and passed to both fragments.
        plan_id = getIntent().getStringExtra("id");
        isAddPlna = getIntent().getBooleanExtra(IS_ADD_PLAN, false);
        isAddDynamic = getIntent().getBooleanExtra("isAddDynamic", true);

        if (isAddPlna) {
            tab_right.setVisibility(View.VISIBLE);
            pay_layout.setVisibility(View.GONE);
        } else {
            tab_right.setVisibility(View.GONE);
            pay_layout.setVisibility(View.VISIBLE);
        }
        // An int without alpha bits is fully transparent, so the header image shows through the
        // tab bar until the app bar collapses.
        tab.setBackgroundColor(0xffffff);
        tab_bottom_line.setVisibility(View.GONE);
        tab_center.setText("计划详情");
        tab_center.setTextColor(0xffffffff);
        setFragment();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The first page counts as shown until the swipe passes halfway, e.g. position 0
                // at offset 0.4 gives page 0, and at 0.6 gives page 1; colours are only recomputed
                // when the page index actually flips.
                if (position == 0 && positionOffset < 0.5) {
                    if (thisShowPager == 1) {
                        thisShowPager = 0;
                        showTitleView();
                    }
                } else {
                    if (thisShowPager == 0) {
                        thisShowPager = 1;
                        showTitleView();
                    }
                }

                // position plus offset runs from 0.0 to 1.0 across the swipe, so the triangle
                // slides smoothly between the two titles.
                setSanjiaoLeft(position + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The offset equals minus the header image height only when fully collapsed; any
                // other offset counts as expanded, so every frame of the collapse animation takes
                // the else branch.
                if (verticalOffset == 0 - planImg.getMeasuredHeight()) {
                    if (sanjiaoImg.getVisibility() == View.VISIBLE)
                        sanjiaoImg.setVisibility(View.GONE);
                    tab.setBackgroundColor(0xffffffff);
                    tab_left.setImageResource(R.mipmap.back_black);
                    tab_right.setImageResource(R.mipmap.more_b);
                    tab_center.setTextColor(0xff373b44);
                    tab_center.setText("计划详情");
                    tab_bottom_line.setVisibility(View.VISIBLE);
                    // Only the change into the collapsed state swaps the title strip to white with
                    // a green line and recolours the titles, rather than on every offset callback.
                    if (isAppBarHe == false) {
                        title_layout.setBackgroundColor(0xffffffff);
                        title_line.setBackgroundColor(getResources().getColor(R.color.app_green));
                        isAppBarHe = true;
                        showTitleView();
                    }
                } else {
                    if (sanjiaoImg.getVisibility() == View.GONE)
                        sanjiaoImg.setVisibility(View.VISIBLE);
                    tab.setBackgroundColor(0x00ffffff);
                    tab_right.setImageResource(R.mipmap.more_w);
                    tab_left.setImageResource(R.mipmap.back_white);
                    tab_center.setTextColor(0xffffffff);
                    tab_center.setText("");
                    tab_bottom_line.setVisibility(View.GONE);
                    // The reverse change back to expanded restores the translucent strip and the
                    // half-white line.
                    if (isAppBarHe == true) {
                        title_layout.setBackgroundColor(0x33ffffff);
                        title_line.setBackgroundColor(getResources().getColor(R.color.white_50));
                        isAppBarHe = false;
                        showTitleView();
                    }
                }

            }
        });

        // Widths are zero before the first layout, so the triangle is placed once the title strip
        // has been measured, and the listener then removes itself so it runs only once.
        title_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                setSanjiaoLeft(0);
                title_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The detail response drives most of the header, so the screen shows a loading state until
        // `webHandler` answers.
        showLoading("");
        getData();
    }


    /**
     * Rebuilds both fragments and a new adapter each call; it runs again after the detail response
     * and after joining, so the tab order follows the latest `isAddPlna`. Joined plans put the
     * task list first, others the introduction first. Both fragments get the same arguments and
     * differ only through the later `setWebUrl` calls.
     */
    private void setFragment() {
        fragmentList.clear();

        infoWebFragment = new PlanInfoWebFragment(PlanInfoActivity.this, plan_id);
        taskWebFragment = new PlanInfoWebFragment(PlanInfoActivity.this, plan_id);

        if (isAddPlna == true) {
            title_left_text.setText("任务列表");
            title_right_text.setText("计划简介");
            fragmentList.add(taskWebFragment);
            fragmentList.add(infoWebFragment);
            tab_right.setVisibility(View.VISIBLE);
        } else {
            title_left_text.setText("计划简介");
            title_right_text.setText("任务列表");
            fragmentList.add(infoWebFragment);
            fragmentList.add(taskWebFragment);
            tab_right.setVisibility(View.GONE);
        }

        adapter = new PlanInfoAdapter(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume so that a test plan the user has not joined stays locked to
        // page one after returning from another screen.
        if (isTestPlan == true && isAddPlna == false) {
            viewPager.setCanScroll(false);
        } else {
            viewPager.setCanScroll(true);
        }
    }

    /**
     * Sends the detail request with `webHandler`, whose request-code-74 branch parses it and fills
     * the screen.
     */
    public void getData() {
        ProjectHTTPRequest request = new ProjectHTTPRequest();
        request.plan_detail(CacheTool.get("token"), plan_id, webHandler);
    }

    /**
     * 根据滚动设置标题的文字颜色
     */
    private void showTitleView() {

        // Collapsed headers use green, with the active title at full alpha and the other at 0x66.
        // Expanded headers use white at 0xe6 and 0x80, so the current page always reads stronger.
        if (isAppBarHe == true) {
            switch (thisShowPager) {
                case 0: //第一个
                    title_left_text.setTextColor(0xff4cc15e);
                    title_right_text.setTextColor(0x664cc15e);
                    break;
                case 1: //第二个
                    title_left_text.setTextColor(0x664cc15e);
                    title_right_text.setTextColor(0xff4cc15e);
                    break;
            }
        } else {
            switch (thisShowPager) {
                case 0: //第一个
                    title_left_text.setTextColor(0xe6ffffff);
                    title_right_text.setTextColor(0x80ffffff);
                    break;
                case 1: //第二个
                    title_left_text.setTextColor(0x80ffffff);
                    title_right_text.setTextColor(0xe6ffffff);
                    break;
            }
        }
    }

    /**
     * Places the triangle under the titles. Example: strip width 400 and triangle width 20 give
     * sanjiaoLeft2 = 200 - 10 = 190, so scroll 0 gives a left margin of 95 and scroll 1 gives 95 +
     * 190 = 285. The margin moves one step of sanjiaoLeft2 per page.
     */
    private void setSanjiaoLeft(float scroll) {

        float sanjiaoLeft2 = (title_layout.getMeasuredWidth() / 2.0F) - sanjiaoImg.getMeasuredWidth() / 2.0F;
        sanjiaoLeft = (sanjiaoLeft2 / 2) + (sanjiaoLeft2) * scroll;

        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) sanjiaoImg.getLayoutParams();
        // Changing the margin alone does not move the view; the `requestLayout` that follows
        // applies it.
        l.leftMargin = (int) sanjiaoLeft;
        sanjiaoImg.requestLayout();
    }

    /**
     * Guards against repeated taps: set to 1 when a join request is sent, and reset to 0 when
     * `handler` receives success or failure for request code 31.
     */
    int addPlanTime = 0;

    /**
     * 加入计划
     */
    @OnClick(R.id.pay_layout)
    void addPlan() {
        // Does nothing while a join is in flight or before the plan details have loaded.
        if (addPlanTime <= 0 && infoEntity != null) {
            addPlanTime = 1;

            PlanItemEntity entity = new PlanItemEntity();

            // Marks the item as the user's own when the plan type is "1".
            entity.setMy("1".equals(infoEntity.getType()));
            entity.setId(plan_id);
            entity.setPlantitle(infoEntity.getPlan_Title());
            entity.setPlanstatus(infoEntity.getPlan_price());
            entity.setPlanlength(infoEntity.getVplan_units());
            entity.setPlanimg(infoEntity.getPlan_Img());
            entity.setPlaninstitutions(infoEntity.getAgency_name());

            // Stored on this activity's own intent, so the join success branch can forward it to
            // `PlayClassActivity` under the same "data" key.
            getIntent().putExtra("data", new PushClassPPW.PushData(entity));

            MobclickAgent.onEvent(this, "addPlan");
            VtwoPlanHTTPRequest request = new VtwoPlanHTTPRequest();
            request.addUserOrder(CacheTool.get("token"), plan_id, handler);
        }
    }

    /**
     * 删除计划
     */
    private void delPlan() {
        // The reply comes back to `handler`, where request code 32 reports success, returns the
        // refresh result and closes the screen.
        PlanHTTPRequest request = new PlanHTTPRequest();
        request.delUserPlan(CacheTool.get("token"), plan_id, handler);
    }

    @OnClick(R.id.title_left_text)
    void titleLeftClick(View view) {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.title_right_text)
    void titleRightClick(View view) {
        // Same lock as `onResume`: a test plan the user has not joined cannot open the second
        // page, and a dialog is shown instead.
        if (isTestPlan == true && isAddPlna == false) {
            new DialogTool(this).show("参加计划才能查看", "", "确定");
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @OnClick(R.id.back_price_help)
    void clickBackPriceHelpImg(View view) {
        new TestPlanHelpPPW(this).showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.back_price_text)
    void clickBackPriceHelpText(View view) {
        // The price text and its help icon open the same popup.
        clickBackPriceHelpImg(view);
    }

    @OnClick(R.id.tab_left)
    public void clickBack(View view) {
        finish();
    }

    @OnClick(R.id.tab_right)
    void clickTabRight(final View view) {
        // Menu positions match the switch below: index 0 opens the full plan page, index 1 deletes
        // the plan.
        List<String> list = new ArrayList<>();
        list.add("完整计划");
        list.add("删除计划");
        MenuView menuView = new MenuView(this, list);
        menuView.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        menuView.setOnMenuClick(new MenuView.OnMenuClick() {
            @Override
            public void click(View view) {
                // `MenuView` is expected to tag each clicked item with its Integer index; another
                // tag type would throw ClassCastException here.
                switch (((Integer) view.getTag()).intValue()) {
                    case 0: //完整计划
                        Intent i = new Intent(PlanInfoActivity.this, LastWebPageActivity.class);
                        i.putExtra("from", "android");
                        i.putExtra("plan_id", plan_id);
                        startActivity(i);
                        break;
                    case 1: //删除计划
                        delPlan();
                        break;
                }
            }
        });
    }

    public boolean isAddPlna() {
        return isAddPlna;
    }

    public boolean isAddDynamic() {
        return isAddDynamic;
    }

    /**
     * Handles the join (31) and delete (32) replies. Any exception while reading the JSON is
     * caught and only printed, leaving the screen as it was.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject object, int requestCode) {
            try {
                switch (requestCode) {
                    case 31: {
                        addPlanTime = 0;
                        // A buystatus of "2" sends the user to `PlayClassActivity` instead of
                        // changing this screen.
                        if ("2".equals(object.getString("buystatus"))) {
                            Intent i = new Intent(PlanInfoActivity.this, PlayClassActivity.class);
                            i.putExtra("plan_id", plan_id);
                            i.putExtra("planstatus", object.getString("planstatus"));
                            i.putExtra("data", getIntent().getSerializableExtra("data"));
                            startActivityForResult(i, UPDATA_VIEW);
                        } else {
                            isAddPlna = true;
                            // With planstatus "1" the plan is joined in place: the pager is
                            // rebuilt in joined order, both URLs are reloaded, scrolling is
                            // unlocked, and a refresh result is set for the caller. Other statuses
                            // hand the new userplanid to `PlanTimeActivity`.
                            if ("1".equals(object.getString("planstatus"))) {
                                tab_right.setVisibility(View.VISIBLE);
                                pay_layout.setVisibility(View.GONE);
                                back_price_text.setVisibility(View.GONE);
                                back_price_help.setVisibility(View.GONE);
                                viewPager.setCanScroll(true);
                                setFragment();
                                infoWebFragment.setWebUrl(infoEntity.getCommenUrl());
                                taskWebFragment.setWebUrl(infoEntity.getTaskUrl());
                                refershIntent.setPagerEntity(new BasePageEntity(2));
                                PlanInfoActivity.this.setResult(RESULT_OK, refershIntent);
                            } else {
                                Intent intent = new Intent(PlanInfoActivity.this, PlanTimeActivity.class);
                                intent.putExtra("userplanid", object.getString("userplanid"));
                                intent.putExtra("id", plan_id);
                                startActivityForResult(intent, UPDATA_VIEW);
                            }
                        }
                        // Reached by every branch of the join reply, so `MainActivity` reloads its
                        // data next time.
                        MainActivity.isRefreshData = true;
                        break;
                    }
                    case 32: {
                        Toast.makeText(PlanInfoActivity.this, "删除计划成功", Toast.LENGTH_SHORT).show();
                        refershIntent.setPagerEntity(new BasePageEntity(2));
                        PlanInfoActivity.this.setResult(RESULT_OK, refershIntent);
                        finish();
                        MainActivity.isRefreshData = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed(JSONObject object, int requestCode) {
            // Only the join request holds the repeat-tap guard, so only its failure releases it
            // before the server message is shown.
            if (requestCode == 31)
                addPlanTime = 0;
            try {
                Toast.makeText(PlanInfoActivity.this, object.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject object, int requestCode) {
            logout();
        }
    };

    WebHandler webHandler = new WebHandler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void success(JSONObject object, int requestCode) {
            try {
                switch (requestCode) {
                    case 74: {
                        // Request code 74 carries the plan detail; its "data" object feeds
                        // `PlanInfoEntity`, and every other field on the screen is set from that
                        // entity.
                        object = Tool.getJSONObject(object, "data");
                        infoEntity = new PlanInfoEntity(object);

                        plan_name_text.setText(infoEntity.getPlan_Title());
                        plan_type_text.setText(infoEntity.getItem_name());
                        int winW = Tool.getWindowW(PlanInfoActivity.this);

                        isTestPlan = ("1".equals(infoEntity.getItem()));

                        ImageLoader.setEqualToImage(appBar, infoEntity.getPlan_Img(),R.mipmap.main_plan_bg);

                        // Empty task counts become "0"; non-numeric text throws
                        // NumberFormatException, which the outer catch swallows, leaving the rest
                        // of the screen unset.
                        int num1 = Integer.valueOf("".equals(infoEntity.getVuserplan_Signtasks()) ? "0" : infoEntity.getVuserplan_Signtasks());
                        int num2 = Integer.valueOf("".equals(infoEntity.getVplan_tasks()) ? "0" : infoEntity.getVplan_tasks());


                        // Pixels per task. Example: window 1080, 12dp = 36px, label width 120
                        // gives 1080 - 72 - 120 = 888, and 10 tasks give 88.8. With 3 done tasks,
                        // progressNum is (int) 266.4 = 266. The division is in float, so 0 total
                        // tasks does not throw.
                        float scort = (winW - Tool.dipToPx(PlanInfoActivity.this, 12) * 2.0F - progress_text_layout.getMeasuredWidth()) / num2;
                        int progressNum = (int) (scort * num1);

                        progress_text.setText(num1 + "/" + num2);
                        // Continuing the example, the animation runs from 36 + 60 = 96 to 96 + 266
                        // = 362, i.e. the bar's right edge measured from the screen's left.
                        final ValueAnimator valueAnimator = ValueAnimator.ofInt(Tool.dipToPx(PlanInfoActivity.this, 12) + progress_text_layout.getMeasuredWidth() / 2, Tool.dipToPx(PlanInfoActivity.this, 12) + progressNum + progress_text_layout.getMeasuredWidth() / 2);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {

                                RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) progress_text_layout.getLayoutParams();
                                // Subtracting half the label width keeps the label centred over
                                // the bar's end while the bar width follows the same animated
                                // value.
                                mLayoutParams.leftMargin = (int) animation.getAnimatedValue() - progress_text_layout.getMeasuredWidth() / 2;
                                progress_text_layout.requestLayout();

                                progress.getLayoutParams().width = (int) animation.getAnimatedValue();
                                progress.requestLayout();

                            }
                        });
                        valueAnimator.setDuration(1000);
                        price_pay.setText("售价：" + infoEntity.getPlan_price());

                        // Type "0" and type "2" mean not joined, and only "2" shows the sale
                        // price. Any other type counts as joined, so the progress bar is shown and
                        // animated. A null type would throw inside the string switch and be caught
                        // below.
                        switch (infoEntity.getType()) {
                            case "0":
                                pay_layout.setVisibility(View.VISIBLE);
                                price_pay_layout.setVisibility(View.GONE);
                                isAddPlna = false;
                                progress_layout.setVisibility(View.INVISIBLE);
                                break;
                            case "2":
                                pay_layout.setVisibility(View.VISIBLE);
                                price_pay_layout.setVisibility(View.VISIBLE);
                                isAddPlna = false;
                                progress_layout.setVisibility(View.INVISIBLE);
                                break;
                            default:
                                pay_layout.setVisibility(View.GONE);
                                progress_layout.setVisibility(View.VISIBLE);
                                valueAnimator.start();
                                isAddPlna = true;
                                break;
                        }
                        // Runs after the type switch so the fragment order uses the just-decided
                        // `isAddPlna`. The URLs must be set on the fresh fragments created here.
                        setFragment();
                        infoWebFragment.setWebUrl(infoEntity.getCommenUrl());
                        taskWebFragment.setWebUrl(infoEntity.getTaskUrl());

                        // Only a test plan the user has not joined shows the refund-price hint and
                        // keeps the pager locked. All other cases hide the hint and allow
                        // scrolling.
                        if (isTestPlan == true && isAddPlna == false) {
                            back_price_text.setVisibility(View.VISIBLE);
                            back_price_help.setVisibility(View.VISIBLE);
                            viewPager.setCanScroll(false);
                        } else {
                            back_price_text.setVisibility(View.GONE);
                            back_price_help.setVisibility(View.GONE);
                            viewPager.setCanScroll(true);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed(JSONObject object, int requestCode) {
            try {
                // The server's "info" message is shown as is; a reply without "info" only prints
                // the JSONException.
                Toast.makeText(PlanInfoActivity.this, object.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject object, int requestCode) {
            // An expired login on the detail request logs the user out, as the join and delete
            // handler does.
            logout();
        }
    };


}
