/*
 * Drives the app's live-room and chat screens end to end under Robolectric, against StandInServer
 * and the in-memory RongIMClient. Each test logs in through tab(), then walks from screen to
 * screen: clickText() presses visible text, and next() builds whatever activity the current screen
 * asked to start. Assertions check the texts on screen, the lives and msgs records the backend
 * keeps, and the messages in the chat client's rooms. The static field last holds the controller
 * of the screen most recently built by next(), so a test can pause, resume or destroy that screen
 * later. setUp clears the backend, the chat rooms and DynamicListActivity.STATUS_CHANGE, because
 * all three outlive a single test.
 */
package com.beldavex.app.DynamicModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldavex.app.AppTest;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.DynamicModule.Activity.VoiceLiveActivity;
import com.beldavex.app.MyModule.Activity.ClassInfoActivity;
import com.beldavex.app.MyModule.Activity.PlayLiveActivity;
import com.beldavex.app.MyModule.MyFragment;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.Public.Activity.LiveActivity;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Live rooms and chat, from the app's start against the stand-in backend and chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LiveJobsTest {

    /**
     * Overwritten by every call to next(). A test that needs an earlier screen's controller copies
     * it right after that call, as feedScreen and playing do.
     */
    static ActivityController<? extends Activity> last;

    @Before
    public void setUp() throws Exception {
        // The backend must be up before any screen or chat call sends a request.
        AppTest.startBackend();
        // the in-memory chat service outlives a test in this sandbox: start each with empty rooms
        ((Map<?, ?>) ReflectionHelpers.getField(RongIMClient.getInstance(), "conversations")).clear();
        ((Collection<?>) ReflectionHelpers.getField(RongIMClient.getInstance(), "chatRooms")).clear();
        // A static flag left set by an earlier test would leak into this one. The notice test
        // asserts that it stays 0.
        DynamicListActivity.STATUS_CHANGE = 0;
    }

    /** Logs in (tutorials seen), starts the four tabs, which also connect to the chat, and shows one. */
    static MainActivity tab(String phone, int tab) throws Exception {
        AppTest.loginAs(phone);
        // One cache key per tab, 1 to 4, is marked so that no first-visit overlay covers the tab
        // content the tests click.
        for (int i = 1; i <= 4; i++) CacheTool.put("fistLogin" + i, "1");
        // setup() runs create, start and resume, so the tabs begin their requests and their chat
        // connection here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the login-driven requests and the chat connection finish before the page switch
        // below reads their results.
        AppTest.settle();
        main.setShowPage(tab);
        AppTest.settle();
        return main;
    }

    /**
     * Depth-first and in child order. A view that is not VISIBLE is skipped together with its
     * whole subtree, and a TextView matches only when its whole text equals the string exactly.
     * For a leaf view the loop condition is false at once, so the recursion stops.
     */
    static void findText(View root, String text, List<View> into) {
        if (root.getVisibility() != View.VISIBLE) return;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) into.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) findText(((ViewGroup) root).getChildAt(i), text, into);
    }

    /** Clicks the last visible view under root showing text (or its nearest clickable parent). */
    static void clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        findText(root, text, found);
        // On failure, the message lists every visible text under root, which shows what the screen
        // offered instead.
        assertFalse(text + " not in " + AppTest.texts(root), found.isEmpty());
        // Takes the match that came last in depth-first order. The find() helper in MallJobsTest
        // takes the first match instead.
        View v = found.get(found.size() - 1);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    static String shown(Activity a) {
        // The list's toString gives the "[a, b, c]" form that the tests match with contains,
        // startsWith and endsWith.
        return AppTest.texts(a.getWindow().getDecorView()).toString();
    }

    /** Starts what the screen asked for, also a URI the manifest routes (the chat kit's conversation); settles. */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity also removes the intent from the shadow's queue, so each started
        // intent is consumed once.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        // An implicit intent, such as the chat kit's conversation URI, carries no component. It is
        // resolved through the package manager and the manifest's intent filters, and the result
        // is written back as an explicit class.
        if (i.getComponent() == null) {
            ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
            i.setClassName(r.activityInfo.packageName, r.activityInfo.name);
        }
        // The activity is built with the intent that was started, so its extras and data reach the
        // new screen. setup() brings the screen up to resume.
        last = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
        AppTest.settle();
        return last.get();
    }

    static void dialogButton(int which) throws Exception {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Guards against pressing a button on an older dialog that is already dismissed. which is
        // one of the DialogInterface.BUTTON_ constants.
        assertTrue(d.isShowing());
        d.getButton(which).performClick();
        AppTest.settle();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static JSONArray msgs(String live) throws Exception {
        // The msgs array of the live record with this liveid, which is where the backend keeps
        // that live's chat history.
        return StandInServer.find("lives", "liveid", live).getJSONArray("msgs");
    }

    static String text(JSONObject msg) {
        // The backend stores content as Base64. The decoded bytes are turned into a String with
        // the platform default charset.
        return new String(Base64.decode(msg.optString("content"), Base64.DEFAULT));
    }

    static byte[] png(int size) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The bitmap is blank and size by size pixels. PNG is lossless, so the quality argument of
        // 100 has no effect on the output.
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @SuppressWarnings("unchecked")
    static List<Message> chatRoom(String id) {
        // Reads the chat client's private map of room id to messages. Returns null for a room that
        // has had no messages.
        return ((Map<String, List<Message>>) ReflectionHelpers.getField(RongIMClient.getInstance(), "conversations")).get(id);
    }

    static View input(Activity room) {
        // The chat input bar, found by its tag inside the conversation view. The tests reach its
        // EditText as child 1.
        return room.findViewById(R.id.conversation).findViewWithTag("rc_extension");
    }

    // ------------------------------------------------------------------ job 1: voice live room

    @Test
    public void anchorOpensVoiceRoomFromTopicSendsTextPictureVoiceAndEndsIt() throws Exception {
        // A PNG goes into the public Pictures folder so that pressing 图片 below has a file to send.
        // Its bytes are compared later with the uploaded object.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        byte[] png = png(8);
        Files.write(new File(pictures, "a.png").toPath(), png);

        // Account 13800000001 is the one the tests treat as the live's owner; it sees and uses the
        // end button.
        MainActivity main = tab("13800000001", 1);
        clickText(main, "问答广场");
        Activity feed = next(main);
        // Saved now, because next(feed) below overwrites last. The topic screen is resumed at the
        // end of the test.
        ActivityController<? extends Activity> feedScreen = last;
        assertTrue(shown(feed), shown(feed).contains("未开始, 语音答疑"));
        clickText(feed, "语音答疑");                 // not started yet: the owner is asked to start it
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Pressing the positive button starts the live, so the backend's livestatus moves to "1".
        assertEquals("1", StandInServer.find("lives", "liveid", "2").optString("livestatus"));
        Activity room = next(feed);
        assertTrue(room instanceof VoiceLiveActivity);
        assertTrue(shown(room), shown(room).contains("语音答疑, 王老师, 欢迎来到答疑室"));   // history from the backend
        // tab_right is the end-live control, and it is shown to the owner. Listeners find it
        // INVISIBLE.
        assertEquals(View.VISIBLE, room.findViewById(R.id.tab_right).getVisibility());

        ((EditText) ((ViewGroup) input(room)).getChildAt(1)).setText("大家好");
        clickText(room, "发送");
        clickText(room, "图片");
        clickText(room, "语音");
        // Four records are expected: the backend's welcome line, then text, voice and picture. The
        // picture is mirrored only after its upload completes, which is why it ends up last at
        // index 3.
        AppTest.waitUntil(() -> msgs("2").length() == 4);      // each mirrored, the picture after its upload
        assertTrue(shown(room), shown(room).contains("王老师, 大家好, 王老师, 王老师, [语音] 1\""));
        JSONArray m = msgs("2");
        // Index 1 is the typed text: passmsgtype "1", and usertype "999" for the anchor.
        assertEquals("1 大家好 999", m.getJSONObject(1).optString("passmsgtype") + " " + text(m.getJSONObject(1)) + " " + m.getJSONObject(1).optString("usertype"));
        // Index 2 is the voice note: passmsgtype "3", with a duration of 1 second.
        assertEquals("3 1", m.getJSONObject(2).optString("passmsgtype") + " " + m.getJSONObject(2).optString("duration"));
        assertTrue(text(m.getJSONObject(2)).startsWith("#!AMR"));
        JSONObject pic = m.getJSONObject(3);
        assertEquals("2", pic.optString("passmsgtype"));
        // The object stored under imageuri must be byte for byte the file placed in Pictures.
        assertArrayEquals(png, StandInServer.objects.get(pic.optString("imageuri")));
        // Uploads are stored under chat/<liveid>/, and here the liveid is 2.
        assertTrue(pic.optString("imageuri").startsWith("chat/2/"));

        room.findViewById(R.id.tab_right).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming the end moves livestatus to "2". The input bar disappears and the backend
        // receives an end marker.
        assertEquals("2", StandInServer.find("lives", "liveid", "2").optString("livestatus"));
        assertEquals(View.GONE, input(room).getVisibility());
        // The end marker is msgs index 4, with usertype "-1" and the text 直播结束.
        assertEquals("-1 直播结束", msgs("2").getJSONObject(4).optString("usertype") + " " + text(msgs("2").getJSONObject(4)));
        assertTrue(shown(room).endsWith("王老师, 直播结束]"));
        // Finishing the room is needed before the topic screen is resumed below.
        room.finish();
        feedScreen.pause().resume();                                      // back on the topic, its lives reload
        AppTest.settle();
        assertTrue(shown(feed), shown(feed).contains("已结束, 语音答疑"));
    }

    @Test
    public void anchorEndsRoomOpenedFromNoticeThenTopicOpens() throws Exception {
        // Starts live 2 directly through the admin API, as the owner's phone would, so the notice
        // leads into a room that is already on air.
        AppTest.post("/Api/AdmLive/createChatLive", "token", "tk-teacher", "liveid", "2");
        // A type "7" notice for user 1 whose aboutid points at live 2. Tapping it opens that room.
        StandInServer.db.getJSONArray("notices").put(new JSONObject().put("noticeid", "9").put("userId", "1").put("noticetype", "7")
                .put("noticedetail", "语音答疑开始了").put("noticetime", "2024-01-06 20:00").put("aboutid", "2").put("noticeurl", "")
                .put("noticestyle", "1").put("read", new JSONArray()));
        MainActivity main = tab("13800000001", 3);
        // The tab_right button of the MyFragment page opens the notice list.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) f.getView().findViewById(R.id.tab_right).performClick();
        Activity notices = next(main);
        clickText(notices, "语音答疑开始了");
        Activity room = next(notices);                                     // no topic screen beneath
        room.findViewById(R.id.tab_right).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", StandInServer.find("lives", "liveid", "2").optString("livestatus"));
        room.finish();
        notices.finish();
        // The topic screen is opened fresh from tab 1, so its list is loaded from the server and
        // must already show the live as ended.
        main.setShowPage(1);
        AppTest.settle();
        clickText(main, "问答广场");
        Activity feed = next(main);
        assertTrue(shown(feed), shown(feed).contains("已结束, 语音答疑"));
        // Opening and ending the room from a notice must leave the flag that the topic screen
        // watches unchanged.
        assertEquals(0, DynamicListActivity.STATUS_CHANGE);
    }

    /** Who may end a voice live, what a listener may send, and the message types of the history. */
    @Test
    public void listenerFromNoticeMayOnlyTypeAndFindsInputClosedOnceAnchorEnded() throws Exception {
        // the anchor's phone starts the live and sends a picture and a voice note
        AppTest.post("/Api/AdmLive/createChatLive", "token", "tk-teacher", "liveid", "2");
        // Posts a picture message as the owner's phone would. content holds the PNG bytes in
        // Base64, and imageuri names the stored object.
        AppTest.post("/Api/Live/getInformation", "token", "tk-teacher", "liveid", "2", "passmsgtype", "2",
                "content", Base64.encodeToString(png(4), Base64.DEFAULT), "imageuri", "chat/2/x.png", "usertype", "999");
        // A voice message of 2 seconds, whose content is a bare AMR header.
        AppTest.post("/Api/Live/getInformation", "token", "tk-teacher", "liveid", "2", "passmsgtype", "3",
                "content", Base64.encodeToString("#!AMR\n".getBytes(), Base64.DEFAULT), "duration", "2", "usertype", "999");
        // The same kind of notice as in the test above, this time for user 2, the listener.
        StandInServer.db.getJSONArray("notices").put(new JSONObject().put("noticeid", "9").put("userId", "2").put("noticetype", "7")
                .put("noticedetail", "语音答疑开始了").put("noticetime", "2024-01-06 20:00").put("aboutid", "2").put("noticeurl", "")
                .put("noticestyle", "1").put("read", new JSONArray()));

        // Account 13800000002 is the listener.
        MainActivity main = tab("13800000002", 3);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) f.getView().findViewById(R.id.tab_right).performClick();
        Activity notices = next(main);
        clickText(notices, "语音答疑开始了");
        Activity room = next(notices);
        // The history shows the welcome line, a picture row with only the sender's name, and the
        // voice row with its 2" length.
        assertTrue(shown(room), shown(room).contains("语音答疑, 王老师, 欢迎来到答疑室, 王老师, 王老师, [语音] 2\""));
        ViewGroup list = room.findViewById(R.id.conversation).findViewWithTag("rc_list");
        // Row 1 of the message list is the picture. Its holder's content view is the inflated view
        // of that row.
        View picture = ((MessageListAdapter.ViewHolder) list.getChildAt(1).getTag()).contentView.getCurrentInflateView();
        assertNotNull(((ImageView) picture).getDrawable());               // the picture row shows its thumbnail
        // The listener's input bar holds only the text field and 发送, with no picture or voice
        // buttons.
        assertEquals("[发送]", AppTest.texts(input(room)).toString());      // a listener only types
        assertEquals(View.INVISIBLE, room.findViewById(R.id.tab_right).getVisibility());
        room.findViewById(R.id.tab_right).performClick();                   // and may not end the live
        // No dialog appears, whether none was ever created or an old one is no longer showing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((EditText) ((ViewGroup) input(room)).getChildAt(1)).setText("请问怎么早起");
        clickText(room, "发送");
        // Four records: the welcome line, the picture, the voice note and the listener's question.
        AppTest.waitUntil(() -> msgs("2").length() == 4);
        // The listener's line is stored with usertype "0" and their userid "2".
        assertEquals("0 2 请问怎么早起", msgs("2").getJSONObject(3).optString("usertype") + " " + msgs("2").getJSONObject(3).optString("userid") + " " + text(msgs("2").getJSONObject(3)));
        for (String line : new String[]{"欢迎来到答疑室", "请问怎么早起"}) { // received (white text) and sent (dark text) lines both read
            List<View> found = new ArrayList<>();
            findText(list, line, found);
            // 4.5:1 is the WCAG AA minimum contrast ratio for normal-size text.
            assertTrue(line, AppTest.contrast((TextView) found.get(0)) >= 4.5);
        }
        // The listener's messages do not change the live's state, which is still "1".
        assertEquals("1", StandInServer.find("lives", "liveid", "2").optString("livestatus"));

        // the anchor ends it on the phone; the listener comes back through the topic's live row
        AppTest.post("/Api/AdmLive/closeChatLive", "token", "tk-teacher", "liveid", "2");
        // The end marker is posted with usertype "-1", just as ending from the room writes it.
        AppTest.post("/Api/Live/getInformation", "token", "tk-teacher", "liveid", "2", "passmsgtype", "1",
                "content", Base64.encodeToString("直播结束".getBytes("UTF-8"), Base64.DEFAULT), "usertype", "-1");
        main.setShowPage(1);
        AppTest.settle();
        clickText(main, "问答广场");
        Activity feed = next(main);
        clickText(feed, "语音答疑");
        Activity again = next(feed);
        // With the live ended, the input bar is gone even for a listener who opens the room
        // afresh.
        assertEquals(View.GONE, input(again).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.tab_right).getVisibility());
        assertFalse(shown(again).contains("直播结束"));   // the end marker closes the input, it is no chat line
    }

    // ------------------------------------------------------------------ job 2: watch a live

    /** Another phone in live 1's chat room (connected with user's chat token) says these lines, as the live screens do. */
    static void says(String user, String name, String... lines) throws Exception {
        // Sets the chat client's static userId, so the messages below are sent as "rt-" followed
        // by user. Later senders in the same test inherit whatever this leaves set.
        ReflectionHelpers.setStaticField(RongIMClient.class, "userId", "rt-" + user);
        RongIMClient.getInstance().joinExistChatRoom("live1", -1, null);
        AppTest.settle();
        for (String line : lines) {
            TextMessage m = TextMessage.obtain(line);
            m.setUserInfo(new UserInfo(user, name, Uri.parse("")));
            // Each line goes out as a plain TextMessage. The live screens parse the ones that are
            // JSON and read their type field.
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, "live1", m, "", "", null, null);
        }
    }

    @Test
    public void viewerWatchesChatsOpensPushedClassesAndSeesTheEnd() throws Exception {
        // The lines, in order: a type "1" chat line, a type "3" line with empty info, a line that
        // is not JSON, and a type "2" push of plan 1. Only the chat line should appear as a chat
        // row.
        says("1", "王老师", "{\"type\":\"1\",\"info\":\"欢迎\"}", "{\"type\":\"3\",\"info\":\"\"}", "不是JSON",
                "{\"type\":\"2\",\"info\":\"\",\"class_id\":\"1\",\"class_name\":\"21天早起计划\",\"class_price\":\"免费\",\"class_image\":\"\","
                        + "\"length\":\"21天\",\"agencyname\":\"王老师\",\"class_type\":\"plan\"}");
        // The viewer reaches the live through the plan's feed, opened from tab 1.
        MainActivity main = tab("13800000002", 1);
        clickText(main, "21天早起计划");
        Activity feed = next(main);
        clickText(feed, "早起经验分享");
        Activity play = next(feed);
        ActivityController<? extends Activity> playing = last;
        assertTrue(play instanceof PlayLiveActivity);
        // mQuPlayer is a private field of the play screen. Its source and playing fields show what
        // it was asked to play.
        Object player = ReflectionHelpers.getField(play, "mQuPlayer");
        assertEquals("rtmp://127.0.0.1/live/1", ((com.duanqu.qupai.mediaplayer.DataSpec) ReflectionHelpers.getField(player, "source")).uri);
        assertTrue((Boolean) ReflectionHelpers.getField(player, "playing"));
        assertTrue(shown(play), shown(play).startsWith("[王老师, 示例学院"));
        assertTrue(shown(play), shown(play).endsWith("王老师：欢迎]"));      // only the chat line of the room's last messages

        ((EditText) play.findViewById(R.id.edit)).setText("老师好");
        play.findViewById(R.id.btn).performClick();
        AppTest.settle();
        // The viewer's own line is appended right away, prefixed with their display name and a
        // full-width colon.
        assertTrue(shown(play), shown(play).endsWith("王老师：欢迎, 小明：老师好]"));
        List<Message> room = chatRoom("live1");
        // The sent line is wrapped as JSON with type "1" and the typed text as info.
        assertEquals("{\"type\":\"1\",\"info\":\"老师好\"}", ((TextMessage) room.get(room.size() - 1).getContent()).getContent());

        View strip = play.findViewById(R.id.push_class_list);            // the class the anchor pushed
        AppTest.waitUntil(() -> strip.getVisibility() == View.VISIBLE);
        // The strip shows the pushed class's name and price, taken from the type "2" message.
        assertEquals("[21天早起计划, 免费]", AppTest.texts(strip).toString());
        strip.performClick();
        // The pushed class had class_type "plan", so tapping it opens the plan screen with id "1".
        assertEquals("1", next(play).getIntent().getStringExtra("id"));
        assertTrue(last.get() instanceof PlanInfoActivity);

        play.findViewById(R.id.class_btn).performClick();                  // the live's recommended list
        AppTest.settle();
        // class_btn opens a popup listing the classes recommended for this live. Picking one opens
        // the course screen.
        clickText(popup().getContentView(), "时间管理入门");
        Activity course = next(play);
        assertTrue(course instanceof ClassInfoActivity);
        assertEquals("1", course.getIntent().getStringExtra("id"));

        // the anchor ends the live meanwhile; coming back, the screen polls and shows the end
        AppTest.post("/Api/Live/closeLive", "token", "tk-teacher", "liveid", "1", "type", "1");
        // Resuming the play screen restarts its polling, which then sees the closed live.
        playing.pause().resume();
        AppTest.waitUntil(() -> playing.get().findViewById(R.id.live_end_layout).getVisibility() == View.VISIBLE);
        assertTrue(shown(playing.get()).contains("直播已结束"));
    }

    // ------------------------------------------------------------------ job 3: teacher live

    @Test
    public void teacherGoesLiveFromMyPageChatsRecommendsWithdrawsAndCloses() throws Exception {
        // The viewer's lines are sent before the teacher's screen exists, so they must come from
        // the room's history.
        says("2", "小明", "{\"type\":\"1\",\"info\":\"老师好\"}", "{\"type\":\"3\",\"info\":\"\"}");   // a viewer came early
        // Granting camera and microphone means the recorder can start without a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = tab("13800000001", 3);
        clickText(main, "开启直播");
        Activity live = next(main);
        assertTrue(live instanceof LiveActivity);
        assertEquals("[直播标题, 早起经验分享, 课程类型, 学习方法, 主讲人, 王老师, 开始直播]", shown(live));   // the room on air

        live.findViewById(R.id.start_live).performClick();
        AppTest.settle();
        Object recorder = ReflectionHelpers.getField(live, "mMediaRecorder");
        // The recorder's private recording flag confirms that the push has started.
        assertTrue((Boolean) ReflectionHelpers.getField(recorder, "recording"));
        // live_url is the RTMP address the backend gave for live 1, the same address the viewer's
        // player uses in job 2.
        assertEquals("rtmp://127.0.0.1/live/1", ReflectionHelpers.getField(live, "live_url"));
        assertEquals(View.GONE, live.findViewById(R.id.start_layou).getVisibility());

        ((EditText) live.findViewById(R.id.edit)).setText("欢迎大家");
        live.findViewById(R.id.btn).performClick();
        AppTest.settle();
        // The viewer's earlier line comes first, and the teacher's own line is appended after it.
        assertTrue(shown(live), shown(live).endsWith("[发送, 小明：老师好, 王老师：欢迎大家]"));

        live.findViewById(R.id.class_btn).performClick();                // recommend a plan
        AppTest.settle();
        String offered = AppTest.texts(popup().getContentView()).toString();
        // The popup starts with its two tabs and opens on the unrecommended list. That list holds
        // the plan but not 时间管理入门, which is already recommended.
        assertTrue(offered, offered.startsWith("[已推荐, 未推荐, 英语发音公开课") && offered.contains("21天早起计划") && !offered.contains("时间管理入门"));
        clickText(popup().getContentView(), "21天早起计划");
        clickText(popup().getContentView(), "推荐");
        AppTest.settle();
        // Recommending appends the plan after the course that was already in the live's recommend
        // array.
        assertEquals("[{\"type\":\"course\",\"sid\":\"1\"},{\"type\":\"plan\",\"sid\":\"1\"}]",
                StandInServer.find("lives", "liveid", "1").getJSONArray("recommend").toString());
        live.findViewById(R.id.class_btn).performClick();                // withdraw the course
        AppTest.settle();
        // Switches the popup to the recommended tab before the course is picked there.
        clickText(popup().getContentView(), "已推荐");
        AppTest.settle();
        clickText(popup().getContentView(), "时间管理入门");
        clickText(popup().getContentView(), "删除");
        AppTest.settle();
        assertEquals("[{\"type\":\"plan\",\"sid\":\"1\"}]", StandInServer.find("lives", "liveid", "1").getJSONArray("recommend").toString());
        String said = "";
        // Joins the type field of every chat message in live1. The viewer's "1" and "3", the
        // teacher's chat "1", the recommendation "2" and the withdrawal "3" give "13123".
        for (Message m : chatRoom("live1")) said += new JSONObject(((TextMessage) m.getContent()).getContent()).optString("type");
        assertEquals("13123", said);                                        // chat, class added, class withdrawn

        live.findViewById(R.id.back_bottom).performClick();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);                    // 结束直播
        assertTrue(live.isFinishing());
        // Ending from the back button moves livestatus to "2" on the backend.
        assertEquals("2", StandInServer.find("lives", "liveid", "1").optString("livestatus"));
    }

    /** Who may end a video live, and a teacher with no live on air creating a new room. */
    @Test
    public void viewerLeavingKeepsLiveOnAirAndTeacherCreatesNewRoom() throws Exception {
        MainActivity main = tab("13800000002", 1);
        clickText(main, "21天早起计划");
        Activity feed = next(main);
        clickText(feed, "早起经验分享");
        next(feed);
        // Destroying the viewer's screen is how a viewer leaves.
        last.pause().stop().destroy();                                    // the viewer leaves
        AppTest.settle();
        assertEquals("1", StandInServer.find("lives", "liveid", "1").optString("livestatus"));
        // The viewer's screen does call closeLive, yet livestatus stays "1": a viewer's call does
        // not end the live.
        assertTrue(StandInServer.requests.contains("/Api/Live/closeLive"));

        // Ending live 1 means the teacher has nothing on air, so the start screen offers an empty
        // form.
        StandInServer.find("lives", "liveid", "1").put("livestatus", "2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity mine = tab("13800000001", 3);
        clickText(mine, "开启直播");
        Activity live = next(mine);
        assertEquals("[直播标题, 课程类型, 主讲人, 开始直播]", shown(live));
        ((EditText) live.findViewById(R.id.class_name)).setText("晚间答疑");
        live.findViewById(R.id.start_live).performClick();
        // With only the title filled in, the screen stops at a toast. The toast is checked before
        // settle, so it comes from the screen itself and not from a backend reply.
        assertEquals("请填写信息", ShadowToast.getTextOfLatestToast());
        AppTest.settle();
        live.findViewById(R.id.class_type_btn).performClick();
        // 确定 accepts the type preselected in the picker, which the next line shows is 学习方法.
        clickText(popup().getContentView(), "确定");
        AppTest.settle();
        assertEquals("学习方法", ((TextView) live.findViewById(R.id.class_type)).getText().toString());
        ((EditText) live.findViewById(R.id.class_people)).setText("王老师");
        live.findViewById(R.id.start_live).performClick();
        AppTest.settle();
        JSONObject created = StandInServer.find("lives", "livetitle", "晚间答疑");
        // The new live is on air (status "1"), filed under itemid "1" and owned by user 1.
        assertEquals("1 1 1", created.optString("livestatus") + " " + created.optString("itemid") + " " + created.optString("userId"));
        // The chat room id is "live" followed by the new liveid, the same form as live1 in the
        // tests above.
        assertEquals("live" + created.optString("liveid"), ReflectionHelpers.getField(live, "targetId"));
    }
}
