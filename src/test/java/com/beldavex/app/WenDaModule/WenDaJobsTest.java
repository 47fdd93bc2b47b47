/*
 * Robolectric tests drive the 问答 tab from the welcome screen against StandInServer. They seed or
 * read its JSON collections directly to set up each case and to check what the app sent. Each test
 * starts the backend in setUp and logs in by phone through start. It then reaches screens by
 * clicking views and taking the activity each click started from AppTest.follow. The tests deliver
 * activity results themselves through back, and they wait on network replies and posted work with
 * AppTest.waitUntil or settle before asserting. Lists are reached through wenDa, page and rows,
 * and gestures go through drag, tap and menu.
 */
package com.beldavex.app.WenDaModule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavex.app.AppTest;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicInfoActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicMessageActivity;
import com.beldavex.app.DynamicModule.Activity.FileCheckActivity;
import com.beldavex.app.PlanModule.Activity.HonActivity;
import com.beldavex.app.Public.Activity.PicturePreviewActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.JSInterface;
import com.beldavex.app.WelcomeActivity;
import com.beldavex.app.WenDaModule.Fragment.WenDaFragment;
import com.beldavex.app.WenDaModule.Fragment.WenDaItemFragment;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 问答 tab jobs: lists, post detail, message list, asking; from the app's start against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class WenDaJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTest.startBackend();
    }

    @Test
    public void qaListsLoadRefreshPageBannerEmptyAndRowActions() throws Exception {
        // The post is edited in place and its praisedBy is watched later, so the test relies on
        // find handing back the stored object itself. This gives the seeded question one picture
        // and one pdf attachment before the app loads it.
        JSONObject post = StandInServer.find("posts", "discus_id", "2");
        post.put("imageurl", new JSONArray().put(StandInServer.base() + "/img/q.png"));
        post.put("accessory", new JSONArray().put(new JSONObject().put("name", "资料.pdf").put("type", "pdf").put("size", "9KB").put("url", StandInServer.base() + "/files/a.pdf")));
        MainActivity main = start("13800000002");
        WenDaFragment tab = wenDa(main);
        // latest: the seed question; unsolved: none (it has an answer) -> empty image
        assertEquals(1, rows(page(tab, 0)).getAdapter().getItemCount());
        assertTrue(AppTest.texts(rows(page(tab, 0))).contains("怎样才能坚持早起？"));
        assertEquals(View.VISIBLE, page(tab, 2).wenda_not_solution.getVisibility());
        // banner: the teacher's unread answer on my question
        assertEquals("1条新消息", text(tab.getContentView(), R.id.newMsgText));

        // praise, share, picture, file on the row
        View row = rows(page(tab, 0)).getChildAt(0);
        row.findViewById(R.id.zanBtn).performClick();
        // The praise is a request, so the row's count is read only after the server's praisedBy
        // for this post contains "2".
        AppTest.waitUntil(() -> post.optJSONArray("praisedBy").toString().contains("2"));
        assertEquals("1", text(row, R.id.zanText));
        row.findViewById(R.id.shareBtn).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // Index 0 of imgLayou is the picture block, whose first child is the image, and index 1 is
        // the attachment, matching the two arrays set on the post above.
        ViewGroup imgs = row.findViewById(R.id.imgLayou);
        ((ViewGroup) imgs.getChildAt(0)).getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the second call sees
        // the file screen and not the preview again.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), next.getComponent().getClassName());
        imgs.getChildAt(1).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(FileCheckActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/files/a.pdf"));

        // 11 more questions; pull to refresh fills both pages, then scrolling pages on to the end
        for (int i = 0; i < 11; i++) teacherAsks("问题" + i);
        // On the unsolved page the eleven new questions have no answer, so the first page of 10
        // fills it and the empty image hides.
        drag(page(tab, 2), 600);
        AppTest.waitUntil(() -> rows(page(tab, 2)).getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, page(tab, 2).wenda_not_solution.getVisibility());
        drag(page(tab, 0), 600);
        AppTest.waitUntil(() -> rows(page(tab, 0)).getAdapter().getItemCount() == 10);
        // dy < 0 pulls up from the end, and the second page brings the last 2 of 12 questions (the
        // seed plus 11), giving 12 rows.
        drag(page(tab, 0), -600);
        AppTest.waitUntil(() -> rows(page(tab, 0)).getAdapter().getItemCount() == 12);
    }

    @Test
    public void postDetailCommentsPagingPraiseReplyDeleteCopyShare() throws Exception {
        // One comment under token tk-user and eleven under tk-teacher are added on post 2 through
        // the app's own endpoint before the app starts.
        AppTest.post("/M/Discuss/comment_insert", "token", "tk-user", "discus_id", "2", "comment", "我自己补充一句", "reply", "");
        for (int i = 0; i < 11; i++) AppTest.post("/M/Discuss/comment_insert", "token", "tk-teacher", "discus_id", "2", "comment", "回答" + i, "reply", "");
        MainActivity main = start("13800000002");
        DynamicInfoActivity info = open(main, 0);
        RecyclerView list = info.findViewById(R.id.recylerView);
        // Row 0 is the post itself and the other 10 rows are the first page of its 13 comments:
        // the seeded answer, tk-user's comment and the teacher's eleven.
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(AppTest.texts(row(list, 0)).contains("怎样才能坚持早起？"));
        assertTrue(AppTest.texts(row(list, 1)).contains("先把手机放远一点。"));
        // The top-right menu shows because post 2 belongs to the logged-in user;
        // deleteIsOfferedOnlyOnOnesOwnPostAndComments checks that it is hidden on someone else's
        // post.
        assertEquals(View.VISIBLE, info.findViewById(R.id.tab_right).getVisibility());
        drag(info.findViewById(R.id.refreshLayout), list, -300);
        // Loading more brings the remaining 3 comments: 1 + 13 = 14 rows.
        AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 14);

        // praise the post and the teacher's answer
        info.findViewById(R.id.zan_btn).performClick();
        row(list, 1).findViewById(R.id.zanLayout).performClick();
        // Two separate requests are sent, and the wait covers both. comment_id 1 is the seeded
        // answer shown in row 1.
        AppTest.waitUntil(() -> StandInServer.find("comments", "comment_id", "1").optJSONArray("praisedBy").length() == 1
                && StandInServer.find("posts", "discus_id", "2").optJSONArray("praisedBy").length() == 1);
        assertEquals("1", text(info.findViewById(R.id.zan_btn), R.id.zan_text));
        assertEquals("1个认可", text(row(list, 1), R.id.zan_text));
        back(info, main); // the list row takes the praise from the detail's result
        assertEquals("1", text(row(rows(page(wenDa(main), 0)), 0), R.id.zanText));

        // copy the post's text, share it
        row(list, 0).performLongClick();
        menu("复制文字");
        assertEquals("怎样才能坚持早起？", ((ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        info.findViewById(R.id.share_btn).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // reply to the teacher: the composer sends the reply, the list reloads with it
        row(list, 1).performClick();
        // A click on someone else's comment opens the composer in reply mode, as the tab_center
        // title 回复 shows.
        HonActivity hon = (HonActivity) AppTest.follow(info);
        assertEquals("回复", text(hon, R.id.tab_center));
        ((EditText) hon.findViewById(R.id.edit)).setText("谢谢老师");
        hon.findViewById(R.id.tab_right).performClick();
        // The composer finishes only once the send has gone through. back then hands its result to
        // the detail, which reloads from the first page (11 rows again).
        AppTest.waitUntil(hon::isFinishing);
        back(hon, info);
        AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        drag(info.findViewById(R.id.refreshLayout), list, -300);
        // After loading more there are 15 rows (1 + 14 comments), and the new reply is last, at
        // row 14.
        AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 15);
        assertTrue(AppTest.texts(row(list, 14)).contains("回复王老师：谢谢老师"));

        // delete my own comment, then my post
        int before = StandInServer.all("comments", "discus_id", "2").size();
        // Row 2 is tk-user's own comment, because it was inserted before the teacher's eleven and
        // after the seeded answer. A plain click on one's own comment opens the menu with 删除评论.
        row(list, 2).performClick();
        menu("删除评论");
        AppTest.waitUntil(() -> StandInServer.all("comments", "discus_id", "2").size() == before - 1);
        assertNull(StandInServer.find("comments", "content", "我自己补充一句"));
        // 删除动态 removes the post and finishes the detail. Once its result is handed back, the
        // latest list drops to no rows and shows the empty image.
        info.findViewById(R.id.tab_right).performClick();
        menu("删除动态");
        AppTest.waitUntil(info::isFinishing);
        assertNull(StandInServer.find("posts", "discus_id", "2"));
        back(info, main);
        AppTest.waitUntil(() -> rows(page(wenDa(main), 0)).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, page(wenDa(main), 0).wenda_not_solution.getVisibility());
    }

    @Test
    public void messageListFromBannerAndMenuOpensPostThroughBridge() throws Exception {
        MainActivity main = start("13800000002");
        WenDaFragment tab = wenDa(main);
        View banner = tab.getContentView().findViewById(R.id.newMsgLayout);
        // The banner hides itself on click and starts the message screen.
        banner.performClick();
        assertEquals(View.GONE, banner.getVisibility());
        DynamicMessageActivity fromBanner = (DynamicMessageActivity) AppTest.follow(main);
        // The web view's URL is read only once it is non-null. A URL without type= comes from the
        // banner, and type=total comes from the menu entry below.
        AppTest.waitUntil(() -> shadowOf(fromBanner.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(fromBanner.webView).getLastLoadedUrl().contains("/M/page/messages?"));
        assertTrue(!shadowOf(fromBanner.webView).getLastLoadedUrl().contains("type="));

        tab.getContentView().findViewById(R.id.more).performClick();
        menu("消息列表");
        DynamicMessageActivity msgs = (DynamicMessageActivity) AppTest.follow(main);
        AppTest.waitUntil(() -> shadowOf(msgs.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(msgs.webView).getLastLoadedUrl().contains("type=total"));
        // the page's row calls webActivity.startActivity(dynamicInfoActivity, id)
        ((JSInterface) shadowOf(msgs.webView).getJavascriptInterface("webActivity")).startActivity(DynamicInfoActivity.class, "2");
        DynamicInfoActivity info = (DynamicInfoActivity) AppTest.follow(msgs);
        RecyclerView list = info.findViewById(R.id.recylerView);
        // 2 rows: the post and its seeded answer.
        AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(AppTest.texts(list).contains("怎样才能坚持早起？"));
    }

    @Test
    public void askQuestionWithEmojiAndPictureThenAnswerFromDetail() throws Exception {
        MainActivity main = start("13800000002");
        WenDaFragment tab = wenDa(main);
        tab.getContentView().findViewById(R.id.wendaBtn).performClick();
        HonActivity hon = (HonActivity) AppTest.follow(main);
        assertEquals("提问", text(hon, R.id.tab_center));
        EditText edit = hon.findViewById(R.id.edit);
        // empty text is refused before any request
        int sent = StandInServer.requests.size();
        // This uses the local tap, which idles the main looper so the toast is already shown when
        // asserted.
        tap(hon.findViewById(R.id.tab_right));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, StandInServer.requests.size());
        edit.setText("   "); // blanks pass the screen's check; the backend refuses them, and 发送 takes a tap again
        AppTest.tap(hon.findViewById(R.id.tab_right));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Exactly one request shows the blank text reached the backend once.
        assertEquals(sent + 1, StandInServer.requests.size());

        edit.setText("早起有什么窍门？");
        // 早起有什么窍门？ is 8 characters long, against the 20000 limit.
        assertEquals("8/20000", text(hon, R.id.text_num));
        hon.findViewById(R.id.emoji_btn).performClick();
        AppTest.settle();
        ViewPager emoji = hon.findViewById(R.id.emojiViewPage);
        assertEquals(View.VISIBLE, emoji.getVisibility());
        ((ViewGroup) ((ViewGroup) emoji.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(edit.getText().length() > 8);
        // The text is read after the emoji went in, so it matches the comment stored on the new
        // post.
        String text = edit.getText().toString();

        // A 4x4 PNG is put into the public Pictures folder before phone_img_btn is pressed, and
        // the composer is then expected to list exactly one picture.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "q.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        hon.findViewById(R.id.phone_img_btn).performClick();
        AppTest.settle();
        assertEquals(1, ((RecyclerView) hon.findViewById(R.id.imgRecyclerView)).getAdapter().getItemCount());
        AppTest.tap(hon.findViewById(R.id.tab_right));
        AppTest.waitUntil(hon::isFinishing);
        JSONObject post = StandInServer.find("posts", "comment", text);
        assertEquals("4", post.optString("plan_id"));
        // The picture is expected under the new post's discus_id with index 0.
        assertTrue(StandInServer.objects.containsKey("discus/" + post.optString("discus_id") + "/0.png"));
        back(hon, main);
        // The new question takes row 0 and the seed question moves to row 1.
        AppTest.waitUntil(() -> rows(page(tab, 0)).getAdapter().getItemCount() == 2);
        assertTrue(AppTest.texts(row(rows(page(tab, 0)), 0)).contains(text));

        // answer a question from its detail page
        DynamicInfoActivity info = open(main, 1);
        info.findViewById(R.id.pingjia_btn).performClick();
        HonActivity answer = (HonActivity) AppTest.follow(info);
        assertEquals("回答", text(answer, R.id.tab_center));
        ((EditText) answer.findViewById(R.id.edit)).setText("定两个闹钟");
        answer.findViewById(R.id.tab_right).performClick();
        AppTest.waitUntil(answer::isFinishing);
        back(answer, info);
        RecyclerView list = info.findViewById(R.id.recylerView);
        // 3 rows: the post, the seeded answer and the new one, which is also why pingjia_num reads
        // 2.
        AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(AppTest.texts(row(list, 2)).contains("定两个闹钟"));
        assertEquals("2", text(info, R.id.pingjia_num));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void pagingEndsOnAShortPage() throws Exception {
        // Twelve questions in all: the seed plus eleven, one full page of 10 and a short page of
        // 2.
        for (int i = 0; i < 11; i++) teacherAsks("问题" + i);
        MainActivity main = start("13800000002");
        WenDaItemFragment latest = page(wenDa(main), 0);
        assertEquals(10, rows(latest).getAdapter().getItemCount());
        drag(latest, -300);
        AppTest.waitUntil(() -> rows(latest).getAdapter().getItemCount() == 12);
        int sent = StandInServer.requests.size();
        // The second page held fewer than 10 rows, so a further pull up must send no request.
        drag(latest, -300);
        assertEquals(sent, StandInServer.requests.size());

        // Row 11 is the oldest question, the seed, which shows 2 rows (post and one answer).
        DynamicInfoActivity info = open(main, 11);
        RecyclerView list = info.findViewById(R.id.recylerView);
        assertEquals(2, list.getAdapter().getItemCount());
        drag(info.findViewById(R.id.refreshLayout), list, -300);
        // sent + 1 counts only the detail_detail request that open waited for, so pulling up on a
        // detail shorter than a page sends nothing.
        assertEquals(sent + 1, StandInServer.requests.size());
    }

    @Test
    public void deleteIsOfferedOnlyOnOnesOwnPostAndComments() throws Exception {
        // The teacher's question becomes row 0, so row 1 is the logged-in user's own post 2.
        teacherAsks("老师的问题");
        MainActivity main = start("13800000002");
        DynamicInfoActivity others = open(main, 0);
        assertEquals(View.GONE, others.findViewById(R.id.tab_right).getVisibility());

        DynamicInfoActivity mine = open(main, 1);
        RecyclerView list = mine.findViewById(R.id.recylerView);
        // Row 1 of this detail is the teacher's answer, so its menu offers 回复 but not 删除评论.
        row(list, 1).performLongClick();
        assertTrue(AppTest.texts(latestPopup()).contains("回复"));
        assertTrue(!AppTest.texts(latestPopup()).contains("删除评论"));
        // A plain click on another's comment goes straight to the reply composer and deletes
        // nothing.
        row(list, 1).performClick();
        assertEquals(HonActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, StandInServer.all("comments", "discus_id", "2").size());
    }

    @Test
    public void followPromptGatesShareAndAnswerUntilFollowed() throws Exception {
        MainActivity main = start("13800000003");
        DynamicInfoActivity info = open(main, 0);
        tap(info.findViewById(R.id.share_btn));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未关注该话题，只有关注后才可操作", shadowOf(prompt).getMessage().toString());
        // With the prompt up and no follow yet, answering starts no activity.
        tap(info.findViewById(R.id.pingjia_btn));
        assertNull(shadowOf(info).getNextStartedActivity());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button sends the follow, and the wait holds until this user's follows
        // include "4", the plan_id of the question.
        AppTest.waitUntil(() -> StandInServer.find("users", "userId", "3").optJSONArray("follows").toString().contains("\"4\""));
        AppTest.settle();
        info.findViewById(R.id.pingjia_btn).performClick();
        assertEquals(HonActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity start(String phone) throws Exception {
        // Logging in first lets WelcomeActivity go straight on to MainActivity, which the cast
        // relies on.
        AppTest.loginAs(phone);
        MainActivity main = (MainActivity) AppTest.follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        WenDaFragment tab = wenDa(main);
        // Both the latest page (0) and the unsolved page (2) must have adapters, because the tests
        // read them at once.
        AppTest.waitUntil(() -> rows(page(tab, 0)).getAdapter() != null && rows(page(tab, 2)).getAdapter() != null);
        return main;
    }

    private static String text(Object in, int id) {
        // Both activities and views are accepted, so one helper serves screens and list rows.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void teacherAsks(String text) throws Exception {
        // Posts a question as the teacher on plan 4 with no images, through the same endpoint the
        // app uses.
        AppTest.post("/M/Discuss/discuss_insert", "token", "tk-teacher", "plan_id", "4", "task_id", "0", "comment", text, "img", "0", "type", "plan", "complete", "");
    }

    /** Opens the detail of row i of the latest page, as a tap does, and waits for its comments. */
    private static DynamicInfoActivity open(MainActivity main, int i) throws Exception {
        row(rows(page(wenDa(main), 0)), i).performClick();
        DynamicInfoActivity info = (DynamicInfoActivity) AppTest.follow(main);
        // The last request must be the detail's comment load; settle then lets its rows bind.
        AppTest.waitUntil(() -> StandInServer.requests.get(StandInServer.requests.size() - 1).endsWith("detail_detail"));
        AppTest.settle();
        return info;
    }

    private static View row(RecyclerView list, int i) throws Exception {
        // RecyclerView only keeps views for laid-out positions, so scrolling first keeps
        // findViewByPosition from giving null.
        list.scrollToPosition(i);
        AppTest.settle();
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** Hands the finished screen's result to the one that started it, as the system would. */
    private static void back(Activity from, Activity to) throws Exception {
        // The finished screen's own intent is passed back as the request, together with whatever
        // result code and intent it set.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppTest.settle();
    }

    /** A click, then the main looper runs what it posted (ButterKnife takes the next click only after that). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static WenDaFragment wenDa(MainActivity main) {
        // Fails with an AssertionError if MainActivity has not added the tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof WenDaFragment) return (WenDaFragment) f;
        throw new AssertionError("no 问答 tab");
    }

    private static WenDaItemFragment page(WenDaFragment tab, int i) {
        ViewPager pager = tab.getContentView().findViewById(R.id.viewPager);
        return (WenDaItemFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    private static RecyclerView rows(WenDaItemFragment page) {
        return page.getContentView().findViewById(R.id.recyclerView);
    }

    /** A finger drag over the page's pull-to-refresh layout: down (dy > 0) refreshes, up (dy < 0) loads more. */
    private static void drag(WenDaItemFragment page, float dy) throws Exception {
        drag(page.getContentView().findViewById(R.id.refreshLayout), rows(page), dy);
    }

    /** Scrolls the list to its start or end (as the finger would first), then pulls past it by dy. */
    static void drag(View v, RecyclerView list, float dy) throws Exception {
        // Scrolls to the start for a pull down or to the end for a pull up, so the refresh layout
        // takes the drag and the list does not.
        list.scrollToPosition(dy > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        AppTest.settle();
        long t = SystemClock.uptimeMillis();
        // The finger starts 5 px inside the edge the drag leaves from: top for dy > 0, bottom for
        // dy < 0.
        float y = dy > 0 ? 5 : v.getHeight() - 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Ten moves of dy/10, 10 ms apart; for dy = -300 each step moves 30 px up from height - 5.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        // The finger lifts at t + 200 ms, exactly dy from where it went down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y + dy, 0));
        AppTest.settle();
    }

    /** Clicks the entry with this text in the last shown MenuView. */
    static void menu(String text) {
        click(latestPopup(), text);
    }

    static boolean click(View v, String text) {
        // The non-short-circuit | still runs performClick and makes any text match count as found,
        // whether or not a listener handled it.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick() | true;
        // Searches depth first and stops at the first matching TextView.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
