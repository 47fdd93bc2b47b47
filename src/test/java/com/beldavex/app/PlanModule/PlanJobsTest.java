/*
 * Drives the 话题 tab: the home page with its carousel, tutorial and pull-down, the my-topics list,
 * a topic's feed, and the find-plans screen, checking screens and StandInServer state alike.
 * Static helpers handle login and startup (home), activity switches in the way the system would do
 * them (open, back), view searching and touch input, and reads of the backend's request log. home
 * stores the main activity's controller in mainC, which later calls to open use as the starting
 * screen, so home must run first. settle is called after every step that sends a request or needs
 * layout, because replies arrive off the main thread and the Robolectric clock only moves when
 * idled.
 */
package com.beldavex.app.PlanModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldavex.app.AppTest;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.BaseHTTPRequest;
import com.beldavex.app.MyModule.Activity.ClassInfoActivity;
import com.beldavex.app.MyModule.Activity.PlayLiveActivity;
import com.beldavex.app.PlanModule.Activity.FindActivity;
import com.beldavex.app.PlanModule.Activity.RecommendListActivity;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;

import org.json.JSONArray;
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

import java.time.Duration;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 话题 tab jobs: home, my topics, topic feed, find plans; helpers shared with TaskJobsTest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PlanJobsTest {

    /**
     * Set by each call to home and shared by the tests and helpers that start screens from the
     * main activity.
     */
    static ActivityController<MainActivity> mainC;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a freshly started backend.
        AppTest.startBackend();
    }

    /** Logs in, starts the tabs and opens 话题 (tutorials marked seen unless asked for). */
    static MainActivity home(String phone, boolean tutorials) throws Exception {
        AppTest.loginAs(phone);
        // Marks tutorial flags fistLogin1..fistLogin4 as "1" so no tutorial popup appears; when
        // tutorials is true the loop condition fails at once and the flags stay unset.
        for (int i = 1; i <= 4 && !tutorials; i++) CacheTool.put("fistLogin" + i, "1");
        // setup runs the create, start and resume lifecycle in one step.
        mainC = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        mainC.get().setShowPage(1);
        settle();
        return mainC.get();
    }

    /** Lets replies arrive, then runs the clock on so layouts, click debouncing and short animations happen. */
    static void settle() throws Exception {
        AppTest.settle();
        // After the replies land, 700 ms of main-looper time is idled on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    static HomeFragment homeTab(MainActivity main) {
        // Returns null when no HomeFragment is attached.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return (HomeFragment) f;
        return null;
    }

    /** Clicks v or its nearest parent with a click listener. */
    static void clickUp(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // If no ancestor has a listener either, the topmost View ancestor is clicked, which does
        // nothing.
        v.performClick();
    }

    /** The first visible view under root showing text, or (text null) tagged tag. */
    static View find(View root, String text, Object tag) {
        // A view that is not VISIBLE hides its whole subtree, so matches inside GONE or INVISIBLE
        // parents are never returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        // In tag mode tag.equals is called, so tag must not be null; the search is depth-first and
        // checks a view before its children.
        if (text == null ? tag.equals(root.getTag()) : root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text, tag);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * When no view matches, find returns null and clickUp fails with a NullPointerException.
     */
    static void clickText(View root, String text) { clickUp(find(root, text, null)); }

    /** A finger drag over v by dy pixels (positive = down). */
    static void drag(View v, float dy) throws Exception {
        // One down event at (100,100), five moves 10 ms apart each adding dy/5, then an up event
        // at 60 ms; for dy=300 the y values are 160, 220, 280, 340 and 400.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 5; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + dy * i / 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
        settle();
    }

    /** Starts the screen `from` asked for and stops `from`, as the system would. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> open(ActivityController<? extends Activity> from) throws Exception {
        // Uses the intent that from recorded, so the new screen receives the same extras.
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        // The new screen is fully set up before from is paused and stopped.
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        from.pause().stop();
        settle();
        return c;
    }

    /** Closes child and returns to parent with child's result, as the system would. */
    static void back(ActivityController<? extends Activity> parent, Activity child) throws Exception {
        // Finishing first, then restarting the parent and delivering the result before its resume,
        // follows the order in which onActivityResult runs ahead of onResume.
        child.finish();
        parent.restart();
        shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        parent.resume();
        settle();
    }

    /**
     * The screens pass a BasePageEntity under the "pager_data" extra.
     */
    static BasePageEntity pager(Intent i) { return (BasePageEntity) i.getSerializableExtra("pager_data"); }

    /**
     * The list's toString gives the "[a, b, ...]" form that the tests compare against.
     */
    static String all(Activity a) { return AppTest.texts(a.getWindow().getDecorView()).toString(); }

    static String loaded(View webView) { return shadowOf((android.webkit.WebView) webView).getLastLoadedUrl(); }

    static String started(Activity a) { return shadowOf(a).getNextStartedActivity().getComponent().getClassName(); }

    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails the test unless a popup exists and is currently showing.
        assertTrue(p != null && p.isShowing());
        return p.getContentView();
    }

    /** A record for the backend's state (db lists). */
    static JSONObject rec(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        // Arguments alternate key and value; keys must be Strings, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static int asked(String path) {
        int n = 0;
        // Counts recorded requests whose text ends with path, so a request with anything after the
        // path is not counted.
        for (String r : StandInServer.requests) n += r.endsWith(path) ? 1 : 0;
        return n;
    }

    static ActivityController<DynamicListActivity> feed(String topic) throws Exception {
        BasePageEntity e = new BasePageEntity();
        e.setTag(topic);
        // Builds the feed directly with a topic id tag, skipping the home page.
        ActivityController<DynamicListActivity> c = Robolectric.buildActivity(DynamicListActivity.class, new Intent().putExtra("pager_data", e)).setup();
        settle();
        return c;
    }

    static RecyclerView feedList(Activity feed) {
        // The posts list lives in the activity's first fragment.
        return (RecyclerView) ((DynamicListActivity) feed).getFragmentList().get(0).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void homeShowsCarouselMyTopicRecommendedAndTheCachedPageOffline() throws Exception {
        // Three carousel items are added with looptypes 1, 2 and 4; only the type-1 item carries a
        // URL.
        String url = StandInServer.base() + "/M/page/tool?id=2";
        for (String[] l : new String[][]{{"2", "1", url}, {"1", "2", ""}, {"2", "4", ""}}) {
            StandInServer.db.getJSONArray("loops").put(rec("loopid", l[0], "looptitle", "", "looptype", l[1], "loopimg", "", "loopurl", l[2], "place", "home"));
        }
        // Setting livestatus "1" on live 2 makes the home card read "直播中...".
        StandInServer.find("lives", "liveid", "2").put("livestatus", "1");
        MainActivity main = home("13800000002", false);
        String shown = all(main);
        assertTrue(shown, shown.contains("21天早起计划, 3, 未读更新, 2人参与, 直播中...") && shown.contains("学习方法"));

        // carousel by looptype: 5 topic feed, 3 live player, 1 web page, 2 course, 4 chat room
        View carousel = homeTab(main).getView().findViewById(R.id.carouseImage);
        // Ordered to match the looptypes 5, 3, 1 and 2 named in the comment above.
        Class<?>[] opens = {DynamicListActivity.class, PlayLiveActivity.class, WebActivity.class, ClassInfoActivity.class};
        for (int i = 0; i < 5; i++) {
            ((ViewPager) ((ViewGroup) carousel).getChildAt(0)).setCurrentItem(50 + i, false);
            settle();
            // Tags on carousel items are Integers, so the boxed i matches the item tagged with
            // that index.
            find(carousel, null, i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // The fifth item, the chat room, is checked by the targetId in its intent data instead
            // of by activity class.
            if (i < 4) assertEquals(opens[i].getName(), next.getComponent().getClassName());
            else assertEquals("2", next.getData().getQueryParameter("targetId"));
        }

        // the next start shows the cached page while the backend can't be reached
        main.finish();
        String server = BaseHTTPRequest.SERVER;
        // Port 1 on loopback refuses connections, so only cached data can fill the page.
        BaseHTTPRequest.SERVER = "http://127.0.0.1:1";
        try {
            MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
            offline.setShowPage(1);
            settle();
            assertTrue(all(offline).contains("21天早起计划"));
        } finally {
            // Restored in finally so later tests reach the backend again.
            BaseHTTPRequest.SERVER = server;
        }
    }

    @Test
    public void homeTutorialThenPullOpensMyTopics() throws Exception {
        MainActivity main = home("13800000002", true);
        // With tutorials allowed, the first tutorial arrives as a popup; clicking through both
        // steps stores fistLogin1 and opens the topics list.
        View tutorial = popup();
        tutorial.findViewById(R.id.tutorialOne).performClick();
        tutorial.findViewById(R.id.tutorialTwo).performClick();
        assertEquals("1", CacheTool.get("fistLogin1"));
        assertEquals(RecommendListActivity.class.getName(), started(main));

        // Pulling the refresh layout down 300 px opens the topics list too, carrying the user's 2
        // topics.
        drag(homeTab(main).refreshLayout, 300);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((List<?>) pager(next).getObject()).size());
    }

    @Test
    public void myTopicsShowUnreadAndDropAnUnfollowedTopic() throws Exception {
        // card1 is the my-topics card; clickUp reaches its clickable parent.
        clickUp(homeTab(home("13800000002", false)).getView().findViewById(R.id.card1));
        ActivityController<? extends Activity> listC = open(mainC);
        Activity list = listC.get();
        // Each topic row shows its title, unread count, source and follower count, in screen
        // order.
        assertEquals("[我的话题, 2, 21天早起计划, FROM:示例学院, 2人关注, 早起经验分享, 1, 问答广场, FROM:示例学院, 2人关注]", all(list));

        clickText(list.getWindow().getDecorView(), "问答广场");
        Activity feed = open(listC).get();
        feed.findViewById(R.id.tab_right).performClick();
        // Unfollowing topic 4 from the feed's popup closes the feed and removes the topic from the
        // backend's follows.
        clickText(popup(), "取消关注");
        settle();
        assertTrue(feed.isFinishing());
        assertFalse(StandInServer.user("tk-user").getJSONArray("follows").toString().contains("\"4\""));
        back(listC, feed);
        assertFalse(all(list).contains("问答广场"));
        // The list returns its remaining topic count, 2, as the msg of its result's pager data.
        assertEquals(2, pager(shadowOf(list).getResultIntent()).getMsg());
    }

    @Test
    public void topicFeedShowsHeaderLivePlanAndPagedPosts() throws Exception {
        // Eleven extra posts for plan 1 bring its feed to 13 posts, which need two pages.
        for (int i = 0; i < 11; i++) StandInServer.db.getJSONArray("posts").put(rec("discus_id", "" + (500 + i), "plan_id", "1", "userId", "1", "comment", "资料" + i));
        StandInServer.db.getJSONArray("comments").put(rec("comment_id", "60", "discus_id", "1", "userId", "1", "content", "早起真棒"));
        // Row 1 of the home list is the 21天早起计划 topic.
        homeTab(home("13800000002", false)).recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<? extends Activity> feedC = open(mainC);
        DynamicListActivity feed = (DynamicListActivity) feedC.get();
        String shown = all(feed);
        assertTrue(shown, shown.contains("21天早起计划") && shown.contains("1条新消息") && shown.contains("早起经验分享") && shown.contains("本周资料，大家下载看看。"));

        RecyclerView rows = feedList(feed);
        // Scrolling to the last row makes the feed fetch its second page.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(2 + 13 + 1, rows.getAdapter().getItemCount()); // live, plan, 13 posts over two pages, footer
        assertTrue(all(feed).contains("今天6点起床了！"));

        rows.scrollToPosition(0);
        settle();
        // The plan's progress row opens the plan with id "1" and allowdelete true.
        clickText(rows, "完成33%");
        Intent plan = shadowOf(feed).getNextStartedActivity();
        assertTrue(plan.getStringExtra("id").equals("1") && plan.getBooleanExtra("allowdelete", false));
        clickText(rows, "本周资料，大家下载看看。");
        assertEquals("3", shadowOf(feed).getNextStartedActivity().getStringExtra("id"));
        clickText(feed.getWindow().getDecorView(), "1条新消息");
        Activity messages = open(feedC).get();
        // The message page URL carries the user's token and the plan id.
        assertTrue(loaded(messages.findViewById(R.id.webView)).contains("/M/page/messages?token=tk-user&plan_id=1"));
        feed.findViewById(R.id.share).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void topicFeedFollowShowsTheComposer() throws Exception {
        // User 13800000003 lands on the not-my-topics card, which opens the find screen.
        clickUp(homeTab(home("13800000003", false)).getView().findViewById(R.id.notMyDynamic));
        assertEquals(FindActivity.class.getName(), started(mainC.get()));
        DynamicListActivity feed = feed("1").get();
        // Before following, the follow bar shows; after the tap it hides, the send button appears
        // and the backend records the follow.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.addLayout).getVisibility());
        feed.findViewById(R.id.addBtn).performClick();
        settle();
        assertEquals(View.GONE, feed.findViewById(R.id.addLayout).getVisibility());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.sandBtn).getVisibility());
        assertTrue(StandInServer.user("tk-fresh").getJSONArray("follows").toString().contains("\"1\""));
    }

    @Test
    public void findPlansByInterestTabsWithPagingOpenATopicAndChangeInterests() throws Exception {
        // Ten plans with itemid "2", ids 70 to 79 and orders 10 to 19, each with one task.
        for (int i = 0; i < 10; i++) {
            StandInServer.db.getJSONArray("plans").put(rec("plan_id", "" + (70 + i), "plantitle", "计划" + i, "itemid", "2", "order", "" + (10 + i),
                    "tasks", new JSONArray().put(rec("task_id", "7" + i))));
        }
        clickText(homeTab(home("13800000002", false)).recyclerView, "学习方法");
        ActivityController<? extends Activity> findC = open(mainC);
        FindActivity find = (FindActivity) findC.get();
        // The interest tabs come first, then the first plan row.
        assertTrue(all(find), all(find).startsWith("[考研, 兴趣, 全部, 学习方法, 语言, 21天早起计划, FROM:示例学院"));
        View page = find.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.find_plan_item);
        // The first page holds 10 rows; dragging up 400 px at the end loads the next page, giving
        // 13.
        assertEquals(10, rows.getAdapter().getItemCount());
        rows.scrollToPosition(9);
        settle();
        drag(page.findViewById(R.id.refesh), -400);
        assertEquals(13, rows.getAdapter().getItemCount());

        // a topic followed from its row: the row is fetched again on return
        rows.scrollToPosition(0);
        settle();
        clickText(rows, "考研英语30天");
        ActivityController<? extends Activity> feedC = open(findC);
        assertEquals("2", pager(feedC.get().getIntent()).getTag());
        // Following from the feed and returning must trigger exactly one more /playList request,
        // which refreshes that row.
        int before = asked("/playList");
        feedC.get().findViewById(R.id.addBtn).performClick();
        settle();
        back(findC, feedC.get());
        assertEquals(before + 1, asked("/playList"));

        find.findViewById(R.id.tab_right).performClick();
        ActivityController<? extends Activity> hobbyC = open(findC);
        clickText(hobbyC.get().getWindow().getDecorView(), "英语");
        settle();
        back(findC, hobbyC.get());
        // Choosing 英语 saves hobbyID "2" and the list is requested again, so /discoverIndex has
        // been asked twice and the tabs now begin with 英语.
        assertEquals("2", StandInServer.user("tk-user").getString("hobbyID"));
        assertEquals(2, asked("/discoverIndex"));
        assertTrue(all(find).startsWith("[英语, 兴趣, 全部"));
    }
}
