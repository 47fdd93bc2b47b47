/*
 * Robolectric tests cover three areas: WebActivity pages with their JavaScript bridge, push
 * broadcasts (registration id and opened notices), and screens that no in-app navigation starts.
 * Most tests begin with start(), which logs in and follows WelcomeActivity to MainActivity, and
 * they read results through small helpers over views and WebView shadows. The push tests broadcast
 * to the app's own package, fake the system task list with inFront, and reduce each started Intent
 * to a short key with opened, which they compare against the NOTICES table. Expected records and
 * requests are read back from StandInServer.
 */
package com.beldavex.app.Public;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavex.app.AppTest;
import com.beldavex.app.Base.Activity.LoginActivity;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.DynamicModule.Activity.RegisterInfoActivity;
import com.beldavex.app.DynamicModule.Activity.ReviewActivity;
import com.beldavex.app.DynamicModule.Activity.VoiceLiveActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.MyModule.Activity.PlayFinishActivity;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.Public.View.CarouselImageView;
import com.beldavex.app.Public.View.PushClassPPW;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.JSInterface;
import com.beldavex.app.WelcomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Web pages, push routing and the screens nothing starts, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class WebPushJobsTest {
    /**
     * This is the one account every login in this class uses.
     */
    private static final String USER = "13800000002";
    /**
     * The field is set again before each test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTest.startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    /** Logs in and starts the app as the launcher does: WelcomeActivity, then the four tabs. */
    private static MainActivity start() throws Exception {
        AppTest.loginAs(USER);
        // follow returns the screen that WelcomeActivity starts, and the cast fails the test if
        // that screen is not MainActivity.
        MainActivity main = (MainActivity) AppTest.follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        AppTest.settle();
        return main;
    }

    /** Clicks the innermost clickable view that holds the text. */
    private static boolean click(View v, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        if (!AppTest.texts(v).contains(text)) return false;
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) return p.performClick();
        }
        return false;
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tab_center)).getText().toString();
    }

    private static String loaded(Activity web) {
        // This is null when the WebView has loaded nothing, which the unknown-plan case relies on.
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static Object bridge(Activity web) {
        // This is the object the page reaches as "webActivity"; callers cast it to the bridge
        // class the screen uses.
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getJavascriptInterface("webActivity");
    }

    /** 发现 tab -> 商城 -> the shop carousel's topic banner (type 1). */
    private static WebActivity fromCarousel(MainActivity main) throws Exception {
        assertTrue(click(main.findViewById(R.id.tab_layout), "发现"));
        AppTest.settle();
        assertTrue(click(decor(main), "商城"));
        Activity mall = AppTest.follow(main);
        AppTest.settle();
        // findViewWithTag(1) matches a child whose tag equals the boxed Integer 1; the tag "1" as
        // a String would not match.
        CarouselImageView carousel = mall.findViewById(R.id.carouseImage);
        carousel.findViewWithTag(1).performClick();
        return (WebActivity) AppTest.follow(mall);
    }

    // ------------------------------------------------------------------ job 1: web pages

    @Test
    public void webPageOpensWithTokenFromCarouselAndNotice() throws Exception {
        MainActivity main = start();
        WebActivity web = fromCarousel(main);
        // The page URL gets the token and from=pass added after the link's own query, and the
        // banner route and the notice route must produce the same URL.
        assertEquals(StandInServer.base() + "/M/page/tool?id=2&token=tk-user&from=pass", loaded(web));
        assertEquals("专题", title(web));

        assertTrue(click(main.findViewById(R.id.tab_layout), "我的"));
        AppTest.settle();
        main.findViewById(R.id.tab_right).performClick();
        Activity notices = AppTest.follow(main);
        AppTest.settle();
        assertTrue(click(decor(notices), "专题：番茄工作法"));
        WebActivity fromNotice = (WebActivity) AppTest.follow(notices);
        assertEquals(StandInServer.base() + "/M/page/tool?id=2&token=tk-user&from=pass", loaded(fromNotice));
    }

    @Test
    public void webBridgeDoesWhatItSays() throws Exception {
        MainActivity main = start();
        WebActivity web = fromCarousel(main);
        WebActivity.WebTool js = (WebActivity.WebTool) bridge(web);
        assertEquals("tk-user", new JSONObject(js.getToken()).getString("token"));
        js.setTitle("番茄钟");
        js.toast("已开始专注");
        AppTest.settle();
        assertEquals("番茄钟", title(web));
        assertEquals("已开始专注", ShadowToast.getTextOfLatestToast());

        js.dialog("休息一下");
        assertEquals("休息一下", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The arguments are the message, the two button labels, and then the JavaScript function
        // names for those buttons; the negative button runs the first name, which loads
        // "javascript:keep()".
        js.dialog("结束专注？", "取消", "结束", "keep", "stop");
        AppTest.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTest.settle();
        assertEquals("javascript:keep()", loaded(web));
        js.share("番茄钟", "专注25分钟", "http://share.example/M/tool?x=1");
        assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);

        // the page opens a plan the way the tool page does; the child's OK result reloads the page
        js.setIntentData("plan", "{\"plan_id\":\"1\",\"plantitle\":\"21天早起计划\",\"planstatus\":\"免费\",\"planlength\":\"21\","
                + "\"planimg\":\"\",\"planinstitutions\":\"王老师\",\"allowdelete\":\"1\"}");
        // setIntentData has to come first: the plan JSON given to it becomes the child's extras,
        // with allowdelete "1" read as true and the title carried in the serialized PushData.
        js.startActivity(PlanInfoActivity.class, "1");
        Intent child = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(PlanInfoActivity.class.getName(), child.getComponent().getClassName());
        assertEquals("1", child.getStringExtra("plan_id"));
        assertTrue(child.getBooleanExtra("allowdelete", false));
        assertEquals("21天早起计划", ((PushClassPPW.PushData) child.getSerializableExtra("data")).getName());
        Activity plan = Robolectric.buildActivity(PlanInfoActivity.class, child).setup().get();
        // An OK result carrying the plan page's refershIntent reloads the page and keeps it open,
        // while an OK result with return = 2 finishes it with RESULT_OK.
        shadowOf(web).receiveResult(child, Activity.RESULT_OK, ((PlanInfoActivity) plan).refershIntent);
        assertTrue(loaded(web).startsWith(StandInServer.base() + "/M/page/tool?id=2&token=tk-user&from=pass"));
        assertFalse(web.isFinishing());
        shadowOf(web).receiveResult(child, Activity.RESULT_OK, new Intent().putExtra("return", 2));
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        WebActivity again = fromCarousel(main);
        ((WebActivity.WebTool) bridge(again)).finish();
        assertTrue(again.isFinishing());
        again = fromCarousel(main);
        ((WebActivity.WebTool) bridge(again)).logout();
        assertEquals("", CacheTool.get("token"));
        assertTrue(AppTest.follow(again) instanceof LoginActivity);
    }

    // ------------------------------------------------------------------ job 2: push routing

    private void push(String action, String key, String value) throws Exception {
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(key, value));
        AppTest.settle();
    }

    /** The app's task is on top (foreground), or the app has no task (background). */
    private void inFront(boolean front) {
        // The fake task list holds either one task with MainActivity on top or nothing at all,
        // which is how the app is made to look foreground or background.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(front ? Collections.singletonList(task) : Collections.<ActivityManager.RunningTaskInfo>emptyList());
    }

    /** "Screen key": the opened screen (or the chat room) and the id / url / tag it was given. */
    private static String opened(Intent i) {
        // A null Intent gives null, which matches notice 1006 opening nothing. Chat intents are
        // told apart by their data Uri. Otherwise the key is the short class name plus the first
        // of pager_data's tag, "url" or "id" that is present; a PlanInfoActivity intent with id
        // "1", for example, gives "PlanInfoActivity 1".
        if (i == null) return null;
        if (i.getData() != null) return "chat " + i.getData().getQueryParameter("targetId");
        String name = i.getComponent().getShortClassName().replaceAll(".*\\.", "");
        BasePageEntity page = (BasePageEntity) i.getSerializableExtra("pager_data");
        String key = page != null ? (String) page.getTag() : i.hasExtra("url") ? i.getStringExtra("url") : i.getStringExtra("id");
        return key == null ? name : name + " " + key;
    }

    private static final String PAGE = "http://127.0.0.1/M/page/tool?id=2";
    /** m_type, m_id, what a tap on that notice opens. */
    private static final String[][] NOTICES = {{"1001", "", "NotificationActivity"}, {"1002", "2", "ClassInfoActivity 2"},
            {"1003", "1", "PlanInfoActivity 1"}, {"1004", "1", "PlayLiveActivity 1"}, {"1005", PAGE, "WebActivity " + PAGE},
            {"1006", "", null}, {"1007", "2", "chat 2"}, {"1008", "1", "DynamicListActivity 1"}, {"1009", "", "FindActivity"},
            {"1010", "3", "DynamicInfoActivity 3"}};

    private void tap(String type, String id) throws Exception {
        // The JSON is joined by hand with no escaping, so table values must not contain quotes or
        // backslashes.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"m_type\":\"" + type + "\",\"m_id\":\"" + id + "\"}");
    }

    @Test
    public void registrationIdReachesBackendWhenLoggedIn() throws Exception {
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "rid-before-login");
        // A registration id that arrives before login is not sent to the backend.
        assertFalse(StandInServer.requests.contains("/Api/Personal/addRid"));
        start();
        assertEquals(JPushInterface.getRegistrationID(app), StandInServer.user("tk-user").optString("rid"));
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "rid-new");
        // The upload after a new id is asynchronous, so the test waits for the user record to
        // change.
        AppTest.waitUntil(() -> "rid-new".equals(StandInServer.user("tk-user").optString("rid")));
    }

    @Test
    public void openedNoticeOpensItsScreenWhenAppInFront() throws Exception {
        start();
        inFront(true);
        for (String[] n : NOTICES) {
            tap(n[0], n[1]);
            // getNextStartedActivity takes each started Intent off the queue, so every row checks
            // only what its own tap opened; the row's type is the failure message.
            assertEquals(n[0], n[2], opened(shadowOf(app).getNextStartedActivity()));
        }
    }

    @Test
    public void openedNoticeInBackgroundGoesThroughWelcomeAndMain() throws Exception {
        AppTest.loginAs(USER);
        inFront(false);
        for (String[] n : NOTICES) {
            tap(n[0], n[1]);
            // In the background a tap first starts WelcomeActivity with the notice data, and
            // MainActivity then starts the target.
            Intent welcome = shadowOf(app).getNextStartedActivity();
            assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
            Activity main = AppTest.follow(Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get());
            assertTrue(main instanceof MainActivity);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(n[0], n[2], opened(next));
            if (n[0].equals("1005")) {
                WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
                assertEquals(PAGE + "&token=tk-user&from=pass", loaded(web));
            }
            if (n[0].equals("1007")) {
                // A chat intent is matched by its data, so it is pointed at VoiceLiveActivity here
                // to check that opening it sends the sendInformation request.
                next.setComponent(new ComponentName(app, VoiceLiveActivity.class));
                Robolectric.buildActivity(VoiceLiveActivity.class, next).setup();
                AppTest.settle();
                assertTrue(StandInServer.requests.toString(), StandInServer.requests.contains("/Api/Live/sendInformation"));
            }
            // MainActivity is finished each round so the next row begins from a fresh Welcome and
            // Main.
            main.finish();
        }
    }

    // ------------------------------------------------------------------ job 3: screens nothing starts (opened with the extras they read)

    private <T extends Activity> T open(Class<T> type, String... extras) {
        Intent in = new Intent(app, type);
        // Extras are read as key/value pairs; an odd count overruns the array on its last key.
        for (int i = 0; i < extras.length; i += 2) in.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, in).setup().get();
    }

    @Test
    public void reviewSendsTheCommentAndReturnsOk() throws Exception {
        start();
        ReviewActivity review = open(ReviewActivity.class, "plan_id", "1", "id", "3", "msg", "1");
        View send = review.findViewById(R.id.tab_right);
        send.performClick();
        // An empty send only shows a toast; the settle that follows clears it before the real
        // send.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        AppTest.settle();
        ((EditText) review.findViewById(R.id.edit)).setText("收到，谢谢王老师");
        send.performClick();
        AppTest.waitUntil(review::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        JSONObject c = StandInServer.find("comments", "content", "收到，谢谢王老师");
        assertEquals("3", c.optString("discus_id"));
        // The comment record takes discus_id from the "id" extra, reply from "msg", and userId
        // from the logged-in user.
        assertEquals("1", c.optString("reply"));
        assertEquals("2", c.optString("userId"));
    }

    @Test
    public void reviewOfAGonePostShowsWhyAndCanBeSentAgain() throws Exception {
        start();
        ReviewActivity review = open(ReviewActivity.class, "plan_id", "1", "id", "99");
        ((EditText) review.findViewById(R.id.edit)).setText("还在吗");
        review.findViewById(R.id.tab_right).performClick();
        // An unknown post only shows a toast and leaves the screen open with its send button
        // clickable again, so the user can retry.
        AppTest.waitUntil(() -> "动态不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(review.isFinishing());
        assertTrue(review.findViewById(R.id.tab_right).isClickable());
    }

    @Test
    public void registerInfoLoadsTheCheckInPageOfThePlan() throws Exception {
        start();
        RegisterInfoActivity info = open(RegisterInfoActivity.class, "plan_id", "1");
        AppTest.settle();
        String url = loaded(info);
        assertEquals(StandInServer.base() + "/M/page/clockin?token=tk-user&plan_id=1&from=pass", url);
        // The loaded URL is fetched over HTTP, and the \A delimiter makes Scanner read the whole
        // body as one token.
        String page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("已打卡 1/3"));
        JSInterface js = (JSInterface) bridge(info);
        JSONObject token = new JSONObject(js.getToken());
        assertEquals("1", token.getString("plan_id"));
        assertEquals("tk-user", token.getString("token"));
        // getMethod finds the public one-argument dialog, and setAccessible lets it be called even
        // when the bridge class itself is not public.
        java.lang.reflect.Method dialog = js.getClass().getMethod("dialog", String.class); // as the page calls it
        dialog.setAccessible(true);
        dialog.invoke(js, "今天已打卡");
        assertEquals("今天已打卡", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // For a plan the backend does not know, the screen shows a toast and loads no page.
        RegisterInfoActivity none = open(RegisterInfoActivity.class, "plan_id", "99");
        AppTest.settle();
        assertEquals("计划不存在", ShadowToast.getTextOfLatestToast());
        assertNull(loaded(none));
        // Logout goes through the first screen's bridge, which must still work after the second
        // screen was opened.
        js.logout();
        assertEquals("", CacheTool.get("token"));
        assertTrue(AppTest.follow(info) instanceof LoginActivity);
    }

    @Test
    public void playFinishShowsAPaymentThatSucceeded() throws Exception {
        start();
        // The status flag true means a payment that succeeded, and the price string is shown as
        // given.
        Intent in = new Intent(app, PlayFinishActivity.class).putExtra("status", true).putExtra("price", "￥20");
        PlayFinishActivity paid = Robolectric.buildActivity(PlayFinishActivity.class, in).setup().get();
        assertTrue(AppTest.texts(decor(paid)).containsAll(Arrays.asList("支付成功", "￥20", "关闭")));
        paid.findViewById(R.id.btn).performClick();
        assertTrue(paid.isFinishing());
    }
}
