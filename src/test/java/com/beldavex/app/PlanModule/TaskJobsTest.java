/*
 * Robolectric tests drive the plan module's plan page, task page and finish-task screens from
 * start to end. Each test logs in through AppTest and builds activities with Robolectric. It then
 * clicks real views or calls the page-side JavaScript bridge through js, and checks both the
 * screen state and the records StandInServer holds. The helpers stack on one another: planInfo
 * opens a plan page, task opens a task from that page's task web view, and testTask joins plan 3
 * before it opens a task. The navigation and settle helpers come in by static import from
 * PlanJobsTest, which shares them.
 */
package com.beldavex.app.PlanModule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beldavex.app.AppTest;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.HTTP.BaseHTTPRequest;
import com.beldavex.app.MyModule.Activity.PlayClassActivity;
import com.beldavex.app.PlanModule.Activity.FindActivity;
import com.beldavex.app.PlanModule.Activity.HonActivity;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.PlanModule.Activity.TaskInfoActivity;
import com.beldavex.app.PlanModule.Activity.TestLearnActivity;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import server.StandInServer;

import static com.beldavex.app.PlanModule.PlanJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 话题 tab jobs: plan info, task info, test-learn, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TaskJobsTest {

    /**
     * JUnit runs this before every test method, so each test talks to a backend started by
     * AppTest.startBackend.
     */
    @Before
    public void setUp() throws Exception {
        AppTest.startBackend();
    }

    /** Calls the JS bridge object `name` of webView as a page would. */
    public static Object js(View webView, String name, String method, Object... args) throws Exception {
        // The bridge is whatever object the WebView registered under that JavaScript name, such as
        // "webActivity".
        Object bridge = shadowOf((android.webkit.WebView) webView).getJavascriptInterface(name);
        // Methods are matched only by name and argument count, and getDeclaredMethods searches
        // only the bridge's own class in no fixed order, so two overloads with the same arity
        // could resolve to either one.
        for (java.lang.reflect.Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                // This lets a test reach bridge methods on a class or method that is not public.
                m.setAccessible(true);
                Object r = m.invoke(bridge, args);
                // The bridge call's effects are settled before the result is returned, so callers
                // can assert right away.
                settle();
                return r;
            }
        }
        // A bridge with no method of that name and arity fails the test, and the message names the
        // bridge and the method.
        throw new AssertionError("no " + name + "." + method);
    }

    /** The plan page as the topic feed's plan row opens it. */
    static ActivityController<PlanInfoActivity> planInfo(String phone, String planId, boolean joined) throws Exception {
        // Login comes first because the page's web views build their URLs with the logged-in
        // user's token, which the tests check inside the loaded URLs.
        AppTest.loginAs(phone);
        // The joined flag is passed as the "allowdelete" extra, which is what the delete option in
        // the plan menu depends on.
        ActivityController<PlanInfoActivity> c = Robolectric.buildActivity(PlanInfoActivity.class,
                new Intent().putExtra("id", planId).putExtra("allowdelete", joined)).setup();
        settle();
        return c;
    }

    /** Opens task taskId from the plan's task list page, as that page does. */
    static ActivityController<? extends Activity> task(ActivityController<PlanInfoActivity> infoC, String taskId) throws Exception {
        // This does what the task list page does when a row is tapped: it asks the bridge to start
        // TaskInfoActivity with the task id, and open then hands back the screen that started.
        js(infoC.get().taskWebFragment.getView().findViewById(R.id.webView), "webActivity", "startActivity", TaskInfoActivity.class, taskId);
        return open(infoC);
    }

    /** Joins test plan 3 as the fresh user from its plan page and opens task taskId. */
    static ActivityController<? extends Activity> testTask(String taskId) throws Exception {
        // Plan 3 is not joined yet for this user, and tapping go_pay joins it at once with no
        // start-time step (see the priced-plan test below).
        ActivityController<PlanInfoActivity> infoC = planInfo("13800000003", "3", false);
        infoC.get().findViewById(R.id.go_pay).performClick();
        settle();
        return task(infoC, taskId);
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * This reads the message of the most recent AlertDialog, so a dialog must have been shown
     * earlier in the test.
     */
    static String dialogText() { return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString(); }

    /**
     * The signs object maps a task id to the value sent when finishing it; after radioButton4 on
     * task 12, for example, signs("2") holds "12" → "4".
     */
    static JSONObject signs(String userId) throws Exception { return StandInServer.find("userplans", "userId", userId).getJSONObject("signs"); }


    @Test
    public void planInfoJoinAFreePlanThroughItsStartTime() throws Exception {
        AppTest.loginAs("13800000003");
        ActivityController<?> feedC = feed("1");
        // The feed row is found by its task-count text, and open then picks up the plan page that
        // the tap started.
        clickText(feedList(feedC.get()), "3个任务");
        ActivityController<? extends Activity> infoC = open(feedC);
        PlanInfoActivity info = (PlanInfoActivity) infoC.get();
        assertTrue(all(info).contains("21天早起计划"));
        assertEquals(View.INVISIBLE, info.findViewById(R.id.progress_layout).getVisibility());
        assertTrue(loaded(info.infoWebFragment.getView().findViewById(R.id.webView)).contains("/M/page/plan?token=tk-fresh&plan_id=1"));
        assertTrue(loaded(info.taskWebFragment.getView().findViewById(R.id.webView)).contains("/M/page/tasks?token=tk-fresh&plan_id=1"));

        // Joining a free plan opens a start-time screen; its btn confirms the start, and the
        // backend stores today's date.
        info.findViewById(R.id.go_pay).performClick();
        settle();
        ActivityController<? extends Activity> timeC = open(infoC);
        timeC.get().findViewById(R.id.btn).performClick();
        settle();
        assertTrue(timeC.get().isFinishing());
        // The expected start date is formatted the same way the backend stores it, yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, StandInServer.find("userplans", "userId", "3").getString("start"));
        // After returning from the time screen, the plan page must show itself as joined: the pay
        // bar is hidden, progress reads "0/3" and the menu button appears.
        back(infoC, timeC.get());
        assertEquals(View.GONE, info.findViewById(R.id.pay_layout).getVisibility());
        assertEquals("0/3", text(info, R.id.progress_text));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tab_right).getVisibility());
        // A result intent whose pager message is 2 is what the calling screen receives.
        assertEquals(2, pager(shadowOf(info).getResultIntent()).getMsg());
    }

    @Test
    public void planInfoJoinedShowsProgressFullPlanAndDelete() throws Exception {
        // This user has already joined plan 1 and finished one of its three tasks, so progress
        // reads "1/3".
        ActivityController<PlanInfoActivity> infoC = planInfo("13800000002", "1", true);
        PlanInfoActivity info = infoC.get();
        assertEquals("1/3", text(info, R.id.progress_text));
        assertEquals("任务列表", text(info, R.id.title_left_text));

        info.findViewById(R.id.tab_right).performClick();
        clickText(popup(), "完整计划");
        ActivityController<? extends Activity> fullC = open(infoC);
        View web = fullC.get().findViewById(R.id.webView);
        assertTrue(loaded(web).contains("/M/page/calendar?token=tk-user&plan_id=1"));
        // The full-plan page's getToken answer is a JSON string that carries plan_id alongside the
        // token.
        assertEquals("1", new JSONObject((String) js(web, "webActivity", "getToken")).getString("plan_id"));
        // Starting HonActivity from the page opens a screen whose intent carries complete = "1".
        js(web, "webActivity", "startActivity", HonActivity.class, "");
        assertEquals("1", AppTest.follow(fullC.get()).getIntent().getStringExtra("complete"));
        js(web, "webActivity", "finish");
        assertTrue(fullC.get().isFinishing());
        back(infoC, fullC.get());

        info.findViewById(R.id.tab_right).performClick();
        // Deleting from the menu finishes the plan page and removes this user's userplans record.
        clickText(popup(), "删除计划");
        settle();
        assertTrue(info.isFinishing());
        assertEquals(2, pager(shadowOf(info).getResultIntent()).getMsg());
        assertNull(StandInServer.find("userplans", "userId", "2"));
    }

    @Test
    public void planInfoJoinRoutesAPricedPlanToCheckoutAndJoinsATestPlanAtOnceUnlockingItsTasks() throws Exception {
        // Plan 2 has a price, so go_pay has to open checkout (PlayClassActivity) and must not
        // create a userplans record.
        PlanInfoActivity priced = planInfo("13800000003", "2", false).get();
        assertTrue(all(priced).contains("售价：￥20"));
        priced.findViewById(R.id.go_pay).performClick();
        settle();
        Intent pay = shadowOf(priced).getNextStartedActivity();
        assertEquals(PlayClassActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("plan_id").equals("2") && pay.getStringExtra("planstatus").equals("0"));
        assertNull(StandInServer.find("userplans", "userId", "3"));

        // Plan 3 shows back_price_text and keeps the task tab locked until the user joins; a tap
        // on it shows a dialog and leaves the pager on page 0.
        PlanInfoActivity info = planInfo("13800000003", "3", false).get();
        ViewPager pages = (ViewPager) info.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, info.findViewById(R.id.back_price_text).getVisibility());
        info.findViewById(R.id.title_right_text).performClick();
        settle();
        assertEquals("参加计划才能查看", dialogText());
        assertEquals(0, pages.getCurrentItem());

        info.findViewById(R.id.go_pay).performClick();
        settle();
        // A plan like this is joined on the spot, so no further screen is started.
        assertNull(shadowOf(info).getNextStartedActivity()); // joined at once: no start time to pick
        assertEquals(View.GONE, info.findViewById(R.id.pay_layout).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.back_price_text).getVisibility());
        assertEquals("任务列表", text(info, R.id.title_left_text));
        assertTrue(loaded(info.taskWebFragment.getView().findViewById(R.id.webView)).contains("/M/page/tasks?token=tk-fresh&plan_id=3"));
        assertTrue(loaded(info.infoWebFragment.getView().findViewById(R.id.webView)).contains("/M/page/plan?token=tk-fresh&plan_id=3"));
        // Once joined, the task tab button switches the pager to page 1.
        info.findViewById(R.id.title_right_text).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertNotNull(StandInServer.find("userplans", "userId", "3"));
    }

    @Test
    public void withoutNetworkJoinAndRatingWaitForTheirData() throws Exception {
        AppTest.loginAs("13800000003");
        // BaseHTTPRequest.SERVER is static and redirected here, so the plan details and the tags
        // never arrive; the test only requires that tapping before they arrive leaves both screens
        // open.
        BaseHTTPRequest.SERVER = "http://127.0.0.1:1";
        PlanInfoActivity info = Robolectric.buildActivity(PlanInfoActivity.class, new Intent().putExtra("id", "3")).setup().get();
        settle();
        AppTest.tap(info.findViewById(R.id.go_pay)); // the plan's details never came
        Activity learn = Robolectric.buildActivity(TestLearnActivity.class, new Intent().putExtra("plan_id", "3").putExtra("task_id", "31")).setup().get();
        settle();
        learn.findViewById(R.id.radioButton5).performClick(); // nor did the tags
        assertFalse(info.isFinishing() || learn.isFinishing());
    }

    /** Rule: a screen the system brings back after its process ended builds its pages anew and shows them. */
    @Test
    public void restoredScreensShowTheirPages() throws Exception {
        AppTest.loginAs("13800000002");
        PlanInfoActivity info = restored(PlanInfoActivity.class, new Intent().putExtra("id", "1").putExtra("allowdelete", true));
        assertTrue(loaded(info.infoWebFragment.getView().findViewById(R.id.webView)).contains("/M/page/plan?token=tk-user&plan_id=1"));
        Activity task = restored(TaskInfoActivity.class, new Intent().putExtra("id", "11").putExtra("plan_id", "1"));
        assertTrue(loaded(task.findViewById(R.id.view_pager).findViewById(R.id.webView)).contains("&task_id=11"));
        assertTrue(all(restored(FindActivity.class, new Intent())).contains("考研英语30天"));
        assertTrue(all(restored(MainActivity.class, new Intent())).contains("怎样才能坚持早起？"));
    }

    /**
     * This imitates the system rebuilding a screen: state is saved into a Bundle, the first
     * instance is paused, stopped and destroyed, and a new instance is set up from the same intent
     * and that Bundle.
     */
    static <T extends Activity> T restored(Class<T> screen, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        settle();
        Bundle saved = new Bundle();
        // saveInstanceState must come before destroy so that the Bundle holds the state of the
        // live instance.
        c.saveInstanceState(saved).pause().stop().destroy();
        T again = Robolectric.buildActivity(screen, intent).setup(saved).get();
        settle();
        return again;
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void planPageTakesTheHeightItsPageReportsAtTheScreenDensity() throws Exception {
        View web = planInfo("13800000002", "1", true).get().infoWebFragment.getView().findViewById(R.id.webView);
        js(web, "webActivity", "getHeight", "500");
        assertEquals(1000, web.getLayoutParams().height);
    }

    @Test
    public void taskShowsItsPageAndPostsWithPraiseAndComments() throws Exception {
        TaskInfoActivity task = (TaskInfoActivity) task(planInfo("13800000002", "1", true), "11").get();
        View web = task.findViewById(R.id.view_pager).findViewById(R.id.webView);
        assertTrue(loaded(web).contains("/M/page/task?token=tk-user&plan_id=1&task_id=11"));
        assertEquals("11", new JSONObject((String) js(web, "webActivity", "getToken")).getString("task_id"));
        // clickA receives a file name and a URL; it opens WebActivity and records a
        // "taskclick_record" click carrying the task id.
        js(web, "webActivity", "clickA", "作息表.pdf", StandInServer.base() + "/files/sheet.pdf");
        assertEquals(WebActivity.class.getName(), started(task));
        assertEquals("11", StandInServer.find("clicks", "what", "taskclick_record").getString("task_id"));

        // tab_text1 switches to the posts list, and the first row is post 1.
        task.findViewById(R.id.tab_text1).performClick();
        settle();
        View row = ((RecyclerView) task.findViewById(R.id.recylerView)).getChildAt(0);
        assertTrue(AppTest.texts(row).contains("今天6点起床了！"));
        row.findViewById(R.id.zan_btn).performClick();
        settle();
        // praisedBy is a JSON array of user ids, so the check looks for the quoted id "2".
        assertTrue(StandInServer.find("posts", "discus_id", "1").getJSONArray("praisedBy").toString().contains("\"2\""));
        row.findViewById(R.id.pingjia_btn).performClick();
        // The comment screen is given the post id as "id" together with the task id.
        Intent comments = shadowOf(task).getNextStartedActivity();
        assertEquals("1", comments.getStringExtra("id"));
        assertEquals("11", comments.getStringExtra("task_id"));
        row.findViewById(R.id.share_btn).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void taskFinishWithAMoodClockIn() throws Exception {
        ActivityController<? extends Activity> taskC = task(planInfo("13800000002", "1", true), "12");
        Activity task = taskC.get();
        assertEquals(View.VISIBLE, task.findViewById(R.id.finish_task_btn).getVisibility());
        // Task 12 has not been finished yet, so its finish button is visible and opens the finish
        // screen for that task.
        task.findViewById(R.id.finish_task_btn).performClick();
        Activity finish = open(taskC).get();
        assertTrue(all(finish).contains("#第二天：早睡的打卡"));
        // Picking a mood sends it straight away: the sign is stored, the screen finishes and
        // HonActivity starts with complete = "1".
        finish.findViewById(R.id.radioButton4).performClick();
        settle();
        assertEquals("4", signs("2").getString("12"));
        assertTrue(finish.isFinishing());
        Intent composer = shadowOf(finish).getNextStartedActivity();
        assertEquals(HonActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals("1", composer.getStringExtra("complete"));
        back(taskC, finish);
        assertEquals(2, pager(shadowOf(task).getResultIntent()).getMsg());
    }

    @Test
    public void testLearnSendsMoodTagsTextAndPictureThenTheTaskIsClosed() throws Exception {
        // Task 31 belongs to test plan 3, whose finish screen also asks for tags, text and a
        // picture.
        ActivityController<? extends Activity> taskC = testTask("31");
        taskC.get().findViewById(R.id.finish_task_btn).performClick();
        Activity learn = open(taskC).get();
        assertTrue(all(learn).contains("康奈尔笔记"));
        // The mood choice is what loads the tags, so the chips exist only after this click and
        // settle.
        learn.findViewById(R.id.radioButton5).performClick();
        settle();
        View chips = learn.findViewById(R.id.flowLayout);
        assertEquals("[非常实用, 讲得清楚]", AppTest.texts(chips).toString());
        clickText(chips, "非常实用");
        ((TextView) learn.findViewById(R.id.edit)).setText("三栏很好用");

        // The permission is granted before the picture button is tapped, so the button goes on to
        // start a picker for a result instead of stopping at the permission step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        learn.findViewById(R.id.phone_img_btn).performClick();
        settle();
        // A real 60×40 PNG is written into the cache dir so that the returned file Uri points at a
        // decodable image.
        File png = new File(learn.getCacheDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(learn).receiveResult(shadowOf(learn).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(View.VISIBLE, learn.findViewById(R.id.image).getVisibility());

        learn.findViewById(R.id.tab_right).performClick();
        // Sending is asynchronous (text, picture upload and sign), so the test waits for the
        // screen to finish rather than settling once.
        AppTest.waitUntil(learn::isFinishing);
        JSONObject post = StandInServer.find("posts", "comment", "三栏很好用");
        assertEquals("非常实用", post.getString("lemmas"));
        assertEquals("5", signs("3").getString("31"));
        assertEquals(1, post.getJSONArray("imageurl").length());

        back(taskC, learn);
        // Once the task is signed, the finish button on the task page only shows a dialog saying
        // the task has ended.
        taskC.get().findViewById(R.id.finish_task_btn).performClick();
        settle();
        assertEquals("任务结束了，现在不可打卡", dialogText());
    }

    @Test
    public void testLearnEvaluationOfTheLastTaskWinsACoupon() throws Exception {
        ActivityController<? extends Activity> taskC = testTask("32");
        taskC.get().findViewById(R.id.finish_task_btn).performClick();
        Activity stars = open(taskC).get();
        // All five rating bars must be set; at 4 stars the summary text shown is "比较满意".
        for (int bar : new int[]{R.id.rating_bar, R.id.rating_bar1, R.id.rating_bar2, R.id.rating_bar3, R.id.rating_bar4}) {
            ((RatingBar) stars.findViewById(bar)).setRating(4);
        }
        assertTrue(all(stars).contains("比较满意"));
        ((TextView) stars.findViewById(R.id.edit)).setText("值得一学");
        stars.findViewById(R.id.tab_right).performClick();
        settle();
        assertTrue(stars.isFinishing());
        assertEquals("4", signs("3").getString("32"));
        // Evaluating the last task of the test plan leads on to the coupon screen, and the coupon
        // record's state becomes "1".
        Activity coupons = AppTest.follow(stars);
        settle();
        assertTrue(all(coupons), all(coupons).contains("试学奖励券") && all(coupons).contains("全部课程"));
        assertEquals("1", StandInServer.find("coupons", "tickettitle", "试学奖励券").getString("state"));
    }
}
