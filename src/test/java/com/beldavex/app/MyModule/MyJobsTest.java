/*
 * Robolectric tests of the 我的 tab, run from the app's main screen against StandInServer: the
 * header, the grid by user identity, my lists and their empty states, scanning a QR code to log
 * in, and notifications with the bell. myTab logs in, builds MainActivity, selects 我的 and stores
 * the controller, activity and MyFragment view in static fields. open, assertOpens, bell,
 * scanAgain and openNotifications read those fields, so myTab must run first, and a later myTab
 * call in the same test redirects them to the new screen. tap re-enables ButterKnife's debounce
 * flag and idles the main looper, and clickText finds a view by exact text, laying RecyclerViews
 * out at full height first. Outcomes are read from started intents, toasts, dialogs and the
 * backend's stored rows.
 */
package com.beldavex.app.MyModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavex.app.AppTest;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicInfoActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.BaseHTTPRequest;
import com.beldavex.app.MyModule.Activity.ClassInfoActivity;
import com.beldavex.app.MyModule.Activity.CouponsActivity;
import com.beldavex.app.MyModule.Activity.HobbyListActivity;
import com.beldavex.app.MyModule.Activity.MyClassActivity;
import com.beldavex.app.MyModule.Activity.MyPlanActivity;
import com.beldavex.app.MyModule.Activity.MyPubPlanActivity;
import com.beldavex.app.MyModule.Activity.NotificationActivity;
import com.beldavex.app.MyModule.Activity.NotificationInfoActivity;
import com.beldavex.app.MyModule.Activity.PlayLiveActivity;
import com.beldavex.app.MyModule.Activity.SettingActivity;
import com.beldavex.app.MyModule.Activity.UserInfoActivity;
import com.beldavex.app.PlanModule.Activity.FindActivity;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.Public.Activity.LiveActivity;
import com.beldavex.app.Public.Activity.ScanActivity;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.Public.Activity.WebLoginActivity;
import com.beldavex.app.R;
import com.google.zxing.client.android.CaptureActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 tab jobs: my page, my lists, notifications, scan to log in; from the app's start against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    /**
     * The controller, the activity and the view of MyFragment are all replaced on each myTab call
     * and shared by the static helpers below.
     */
    static ActivityController<MainActivity> mainCtl;
    static MainActivity main;
    static View my;
    /**
     * The intent the bell started, kept so that its result can be delivered back to the main
     * screen after the notifications finish.
     */
    private Intent asked;

    @Before
    public void setUp() throws Exception {
        // Each test restarts the backend, so that rows added by one test, such as notices or
        // orders, do not reach another.
        AppTest.startBackend();
    }

    @Test
    public void myPageShowsCachedHeaderTeacherGridChatPushAndBadge() throws Exception {
        myTab("13800000001");
        assertEquals("王老师", ((TextView) my.findViewById(R.id.user_name)).getText().toString());
        String avatar = (String) my.findViewById(R.id.user_image).getTag();
        // The avatar tag is the user's headerImg followed by a "?time=" query; the first argument
        // prints the actual tag if the check fails.
        assertTrue(avatar, avatar.startsWith(StandInServer.user("1").optString("headerImg") + "?time="));
        assertEquals(Arrays.asList("我的话题", "我的课程", "我发布的计划", "发布计划", "开启直播", "更改兴趣", "个人信息", "邀请好友",
                "联系客服", "优惠券", "设置"), AppTest.texts(my.findViewById(R.id.content)));
        assertEquals(View.VISIBLE, my.findViewById(R.id.tab_left).getVisibility());
        assertEquals("rt-1", MainActivity.RONG_TOKEN);
        // The push registration id of the device must be the rid stored for user 1.
        assertEquals(JPushInterface.getRegistrationID(main), StandInServer.user("1").optString("rid"));
        assertEquals(R.mipmap.message_red_d, bell());
    }

    /** Rule: the grid and its clicks come from userIdentity ("1" teacher: 11 cells, others 8, dispatched by the other switch). */
    @Test
    public void gridCellsOpenTheirScreensByIdentity() throws Exception {
        myTab("13800000002");
        List<String> cells = AppTest.texts(my.findViewById(R.id.content));
        assertEquals(Arrays.asList("我的话题", "我的课程", "更改兴趣", "个人信息", "邀请好友", "联系客服", "优惠券", "设置"), cells);
        assertEquals(View.GONE, my.findViewById(R.id.tab_left).getVisibility());
        // The screens match cells by index; null means the cell starts no activity (邀请好友 and
        // 联系客服), and assertOpens then expects none.
        Class<?>[] opens = {MyPlanActivity.class, MyClassActivity.class, HobbyListActivity.class, UserInfoActivity.class, null, null,
                CouponsActivity.class, SettingActivity.class};
        for (int i = 0; i < cells.size(); i++) assertOpens(cells.get(i), opens[i]);

        myTab("13800000001");
        // With the camera already granted, 发布计划 starts ScanActivity directly instead of asking for
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertOpens("我发布的计划", MyPubPlanActivity.class);
        assertOpens("发布计划", ScanActivity.class);
        assertOpens("开启直播", LiveActivity.class);
        assertOpens("个人信息", UserInfoActivity.class);
        assertOpens("设置", SettingActivity.class);
    }

    @Test
    public void myListsShowRowsAndOpenThem() throws Exception {
        AppTest.post("/Api/VtwoPlan/addOrder", "token", "tk-user", "courseid", "2", "channel", "wx");
        myTab("13800000002");
        Activity plans = open("我的话题");
        assertTrue(AppTest.texts(plans.findViewById(R.id.my_plan_list)).contains("21天早起计划"));
        clickText(plans.findViewById(R.id.my_plan_list), "21天早起计划");
        Intent topic = shadowOf(plans).getNextStartedActivity();
        assertEquals(DynamicListActivity.class.getName(), topic.getComponent().getClassName());
        BasePageEntity page = (BasePageEntity) topic.getSerializableExtra("pager_data");
        // The topic page is handed over as a serialized BasePageEntity with tag "1" and msg 1.
        assertEquals("1", page.getTag());
        assertEquals(1, page.getMsg());

        Activity classes = open("我的课程");
        clickText(classes.findViewById(R.id.my_class_list), "英语发音公开课");
        assertEquals("2", assertStarted(classes, ClassInfoActivity.class).getStringExtra("id"));

        myTab("13800000001");
        Activity pub = open("我发布的计划");
        assertEquals(View.GONE, pub.findViewById(R.id.not_data).getVisibility());
        clickText(pub.findViewById(R.id.recylerView), "考研英语30天");
        assertEquals("2", assertStarted(pub, PlanInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void myListsShowEmptyStates() throws Exception {
        StandInServer.user("3").put("userIdentity", "1");
        myTab("13800000003");
        Activity plans = open("我的话题");
        assertEquals(View.VISIBLE, plans.findViewById(R.id.not_data).getVisibility());
        View find = plans.findViewById(R.id.not_data_image_btn);
        assertEquals(View.VISIBLE, find.getVisibility());
        tap(find);
        assertStarted(plans, FindActivity.class);
        assertEquals(View.VISIBLE, open("我的课程").findViewById(R.id.not_data).getVisibility());
        assertEquals(View.VISIBLE, open("我发布的计划").findViewById(R.id.not_data).getVisibility());
    }

    @Test
    public void scanLogsInThePcSiteAndRefusesOtherCodes() throws Exception {
        myTab("13800000001");
        tap(my.findViewById(R.id.tab_left));
        // Without the camera granted, the scan button only requests the permission, and CAMERA is
        // what it asked for.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Clears any intents queued so far, so that follow(main) below returns only what the
        // granted permission starts.
        shadowOf(main).clearNextStartedActivities();
        // the user allows the camera in the system's prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by hand, using the request code the shadow recorded for the
        // request.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ScanActivity scan = (ScanActivity) AppTest.follow(main);
        // The scan screen shows the qrlogin address once it has loaded it, and only after that is
        // a payload entered.
        AppTest.waitUntil(() -> ((TextView) scan.findViewById(R.id.url_text)).getText().toString().contains("/M/page/qrlogin"));
        String code = StandInServer.newQrCode();
        // The payload is typed into the field tagged INPUT_TAG and sent with the button tagged
        // BUTTON_TAG; a valid login payload opens WebLoginActivity.
        WebLoginActivity web = (WebLoginActivity) AppTest.follow(scanPayload(scan, StandInServer.qrPayload(code)));
        AppTest.settle();
        tap(web.findViewById(R.id.login_btn));
        AppTest.waitUntil(web::isFinishing);
        // After 登录 the backend's record for the code is confirmed and bound to user 1.
        assertEquals("1", StandInServer.qrcodes.get(code).optString("confirmed"));
        assertEquals("1", StandInServer.qrcodes.get(code).optString("userId"));

        // scanning again (the camera is allowed now): a payload that is not JSON is refused, another qrType is ignored
        ScanActivity again = scanAgain();
        assertNull(AppTest.follow(scanPayload(again, "https://example.org/not-a-login")));
        assertEquals("二维码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        // A JSON payload whose qrType is not a login starts no screen; no toast is checked for it.
        assertNull(AppTest.follow(scanPayload(scanAgain(), "{\"qrType\":\"pay\",\"qrCode\":\"" + code + "\"}")));
        // the used code is refused by the backend
        web = (WebLoginActivity) AppTest.follow(scanPayload(scanAgain(), StandInServer.qrPayload(code)));
        AppTest.waitUntil(web::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("二维码已失效"));
    }

    @Test
    public void notificationsPageRefreshAndClearTheBell() throws Exception {
        // Adds 13 notices of type 0 for userId 3; together with the notices the backend already
        // returns for that user there is more than one page.
        for (int i = 1; i <= 13; i++) addNotice("0", "", "通知" + i);
        myTab("13800000003");
        assertEquals(R.mipmap.message_red_d, bell());
        NotificationActivity n = openNotifications();
        RecyclerView list = (RecyclerView) n.findViewById(R.id.notification_list);
        // The first load returns one page of 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertNotNull(find(list, "通知13"));
        // Nothing listens on port 1 of the loopback address, so this load-more fails and the page
        // has to be asked for again by the next pull.
        BaseHTTPRequest.SERVER = "http://127.0.0.1:1";
        pull(n, -600); // no network: the next page is asked for again later
        BaseHTTPRequest.SERVER = StandInServer.base();
        pull(n, -600);
        assertEquals(15, list.getAdapter().getItemCount());
        assertNotNull(find(full(list), "新计划上线：考研英语30天"));
        // Pulling down reloads from the first page, so the list drops back to 10 rows.
        pull(n, 600);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(Activity.RESULT_OK, shadowOf(n).getResultCode());
        // Handing the result back through the intent kept in asked makes the main screen refresh
        // the bell, which then no longer shows the red resource.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        AppTest.settle();
        assertEquals(R.mipmap.message, bell());
    }

    /** Rule: a notice opens the screen of its noticetype (0 the notice itself, 1 web, 2 course, 3 live on air, 4 plan, 5 topic, 6 post, 7 chat room on air, 8 find, 9 close). */
    @Test
    public void noticesOpenTheScreenOfTheirType() throws Exception {
        // Each pair is noticetype and aboutid; the text of each notice is "t" + type + "-" +
        // aboutid, so an empty aboutid gives texts like "t8-".
        String[][] notices = {{"0", "1"}, {"2", "1"}, {"3", "1"}, {"3", "2"}, {"5", "1"}, {"6", "2"}, {"7", "1"}, {"7", "2"}, {"8", ""}, {"9", ""}};
        for (String[] t : notices) addNotice(t[0], t[1], "t" + t[0] + "-" + t[1]);
        myTab("13800000003");
        NotificationActivity n = openNotifications();
        pull(n, -600);
        RecyclerView list = (RecyclerView) n.findViewById(R.id.notification_list);
        assertEquals(12, list.getAdapter().getItemCount());
        clickText(list, "t0-1");
        Activity notice = AppTest.follow(n);
        assertTrue(notice instanceof NotificationInfoActivity);
        assertTrue(AppTest.texts(notice.getWindow().getDecorView()).containsAll(Arrays.asList("t0-1", "2024-02-01 10:00")));
        clickText(list, "专题：番茄工作法");
        assertEquals(StandInServer.base() + "/M/page/tool?id=2", assertStarted(n, WebActivity.class).getStringExtra("url"));
        clickText(list, "t2-1");
        assertEquals("1", assertStarted(n, ClassInfoActivity.class).getStringExtra("id"));
        clickText(list, "t3-1");
        assertEquals("1", assertStarted(n, PlayLiveActivity.class).getStringExtra("id"));
        clickText(list, "t3-2");
        // Type 3 with about 2 starts nothing and only shows a toast, while about 1 opened the live
        // screen.
        assertNull(shadowOf(n).getNextStartedActivity());
        assertEquals("直播暂未开始", ShadowToast.getTextOfLatestToast());
        clickText(list, "新计划上线：考研英语30天");
        Intent plan = assertStarted(n, PlanInfoActivity.class);
        assertEquals("2", plan.getStringExtra("id"));
        // A plan opened from a notice gets allowdelete false.
        assertEquals(false, plan.getBooleanExtra("allowdelete", true));
        clickText(list, "t5-1");
        BasePageEntity page = (BasePageEntity) assertStarted(n, DynamicListActivity.class).getSerializableExtra("pager_data");
        assertEquals("1", page.getTag());
        assertEquals(1, page.getMsg());
        clickText(list, "t6-2");
        assertEquals("2", assertStarted(n, DynamicInfoActivity.class).getStringExtra("id"));
        clickText(list, "t7-1");
        Intent room = shadowOf(n).getNextStartedActivity();
        // The type 7 chat room is opened by a URI, whose path ends in /chatroom and whose targetId
        // is the notice's aboutid.
        assertEquals("1", room.getData().getQueryParameter("targetId"));
        assertTrue(room.getData().getPath().endsWith("/chatroom"));
        clickText(list, "t7-2");
        assertNull(shadowOf(n).getNextStartedActivity());
        // For about 2 the chat room is not on air, so a dialog is shown and no activity starts.
        assertEquals("直播未开始", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickText(list, "t8-");
        assertStarted(n, FindActivity.class);
        // Type 8 opens FindActivity and keeps the notifications open; only type 9 finishes them.
        assertFalse(n.isFinishing());
        clickText(list, "t9-");
        assertTrue(n.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private static void addNotice(String type, String about, String text) throws Exception {
        // The notice text is used as its noticeid too, so two notices with the same text would
        // share an id.
        StandInServer.db.getJSONArray("notices").put(new JSONObject().put("noticeid", text).put("userId", "3").put("noticetype", type)
                .put("noticedetail", text).put("noticetime", "2024-02-01 10:00").put("aboutid", about).put("noticeurl", "").put("noticestyle", "1"));
    }

    private static int bell() {
        // Returns the resource id the bell's drawable was created from, so it can be compared with
        // R.mipmap constants.
        return shadowOf(((ImageView) my.findViewById(R.id.tab_right)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the notifications from the bell of 我的. */
    private NotificationActivity openNotifications() throws Exception {
        tap(my.findViewById(R.id.tab_right));
        asked = shadowOf(main).peekNextStartedActivity();
        NotificationActivity n = (NotificationActivity) AppTest.follow(main);
        AppTest.settle();
        return n;
    }

    /** Drags the list's refresh layout by dy (down refreshes, up loads more) once the list is laid out in full. */
    private static void pull(Activity a, float dy) throws Exception {
        View layout = a.findViewById(R.id.refesh);
        // The list is laid out at full height first, so it can't scroll and the drag goes to the
        // refresh layout.
        full(a.findViewById(R.id.notification_list));
        long t = SystemClock.uptimeMillis();
        // The first move takes 50 px in the drag's direction, then the finger goes to 700 + dy and
        // lifts there; for dy = −600 the y values are 700, 650, 100, 100.
        float[] ys = {700, 700 + Math.signum(dy) * 50, 700 + dy, 700 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        AppTest.settle();
    }

    /** Logs in, starts the app's main screen and shows the tab 我的. */
    static void myTab(String phone) throws Exception {
        AppTest.loginAs(phone);
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainCtl.get();
        AppTest.settle();
        // The 我的 tab is clicked through its label in the tab layout, like a user would.
        clickText(main.findViewById(R.id.tab_layout), "我的");
        AppTest.settle();
        // MyFragment's view is taken from the fragment manager's current fragments; if none is
        // found, my keeps its earlier value.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) my = f.getView();
        // Clears intents started while the main screen was built, so tests see only what their own
        // clicks start.
        shadowOf(main).clearNextStartedActivities();
    }

    /** Clicks a grid cell and starts the screen it asked for. */
    static Activity open(String cell) throws Exception {
        clickText(my.findViewById(R.id.content), cell);
        Activity a = AppTest.follow(main);
        AppTest.settle();
        // The new screen's queue is cleared too, so its later checks see only intents started by
        // the test's own clicks.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    static void assertOpens(String cell, Class<?> type) throws Exception {
        clickText(my.findViewById(R.id.content), cell);
        Intent next = shadowOf(main).getNextStartedActivity();
        if (type == null) assertNull(cell, next);
        else assertEquals(cell, type.getName(), next.getComponent().getClassName());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Closes whatever dialog a cell left, so it doesn't cover the next cell; the latest dialog
        // may also be one shown earlier.
        if (d != null) d.dismiss();
    }

    static Intent assertStarted(Activity from, Class<?> type) {
        // getNextStartedActivity takes the intent off the queue, so the next assertion sees the
        // one started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static ScanActivity scanAgain() throws Exception {
        // The camera is granted by then, so the button starts ScanActivity directly.
        tap(my.findViewById(R.id.tab_left));
        return (ScanActivity) AppTest.follow(main);
    }

    /**
     * Returns the same scan screen, so that the caller can follow whatever it started.
     */
    private static Activity scanPayload(CaptureActivity scan, String payload) throws Exception {
        ((EditText) scan.getWindow().getDecorView().findViewWithTag(CaptureActivity.INPUT_TAG)).setText(payload);
        tap(scan.getWindow().getDecorView().findViewWithTag(CaptureActivity.BUTTON_TAG));
        return scan;
    }

    /** Clicks as a user does: ButterKnife's listeners take one click a frame (a static flag, also left over by earlier tests). */
    static void tap(View v) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The flag is static, so it is set on a null target; without it a click made in the same
        // frame as an earlier one would be dropped.
        enabled.setBoolean(null, true);
        v.performClick();
        // Idles the main looper so the click's posted work, including the debounce reset, runs
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out in full height, so that all its rows are bound (and it can't scroll). */
    static View full(View list) {
        // Exact specs of 480 × 20000 px make the list tall enough to bind every row of these
        // tests' data.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    /** Clicks the view that shows the text, or its nearest clickable parent. */
    static void clickText(View root, String text) throws Exception {
        View v = find(root instanceof RecyclerView ? full(root) : root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    static View find(View v, String text) {
        // Only an exact match of the whole text counts, and the first match in depth-first child
        // order wins; null means no view in the tree shows the text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
