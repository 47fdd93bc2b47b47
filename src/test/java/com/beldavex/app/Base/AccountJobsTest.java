/*
 * Drives the app from WelcomeActivity under Robolectric against StandInServer and checks where
 * each account job leads: start routing, phone-code login, QQ and WeChat sign-in with phone
 * binding, interest choice, update dialogs, logout and an ended session, and the main tabs. Each
 * test moves from screen to screen with next(true), which builds the activity for the next intent
 * the app started, so steps must follow the order in which screens are launched. State that
 * outlives a screen sits in CacheTool (token, nickname, hobby title) and in StandInServer's user
 * records and request log, which the assertions read directly. click and tap run queued
 * main-looper work after each event, and AppTest.waitUntil covers work that finishes later.
 */
package com.beldavex.app.Base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavex.app.AppTest;
import com.beldavex.app.Base.Activity.BindPhoneActivity;
import com.beldavex.app.Base.Activity.LoginActivity;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.Base.Activity.PhoneLoginActivity;
import com.beldavex.app.MallModule.ToolFragment;
import com.beldavex.app.MyModule.Activity.HobbyListActivity;
import com.beldavex.app.MyModule.Activity.SettingActivity;
import com.beldavex.app.MyModule.MyFragment;
import com.beldavex.app.PlanModule.HomeFragment;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.WelcomeActivity;
import com.beldavex.app.WenDaModule.Fragment.WenDaFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and account jobs, from WelcomeActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before every test, so each test starts with the backend up and no started intents left
     * over.
     */
    @Before
    public void setUp() throws Exception {
        AppTest.startBackend();
        next(false); // forget screens started by an earlier test of this sandbox
    }

    @Test
    public void startGoesToLoginWithoutTokenAndToTabsWithOne() throws Exception {
        // With nothing cached, the first start routes to the login screen.
        Activity first = AppTest.follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertTrue(first instanceof LoginActivity);

        AppTest.loginAs("13800000002");
        // After AppTest.loginAs stores a session, the same start routes to the tabs instead.
        Activity main = AppTest.follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertTrue(main instanceof MainActivity);
        AppTest.settle();
        // findViewById searches depth first, so tab_text here resolves inside the first tab of
        // tab_layout.
        TextView firstTab = (TextView) ((MainActivity) main).findViewById(R.id.tab_layout).findViewById(R.id.tab_text);
        assertEquals("问答", firstTab.getText().toString());
    }

    @Test
    public void phoneLoginSendsCodeWithCountdownKnownUserToTabsNewUserToInterests() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS); // init asks for it
        LoginActivity login = openLogin();
        PhoneLoginActivity phone = openPhoneLogin(login);
        final TextView send = (TextView) phone.findViewById(R.id.get_phone_code);
        type(phone, R.id.user_name, "13800000002");
        click(send);
        // The send button's text becomes a count of seconds such as "59s" once the code request
        // has gone out, and the button stays unclickable while it counts.
        AppTest.waitUntil(() -> send.getText().toString().matches("\\d+s"));
        assertFalse(send.isClickable());
        // The code is read back from what the server issued for this number, so the test needs no
        // fixed value.
        type(phone, R.id.password, StandInServer.lastCode("13800000002"));
        click(phone.findViewById(R.id.login_btn));
        assertTrue(next(true) instanceof MainActivity);
        // A successful login finishes both the phone screen and the login screen under it.
        assertTrue(phone.isFinishing() && login.isFinishing());
        assertEquals("tk-user", CacheTool.get("token"));
        assertEquals("小明", CacheTool.get("nickName"));

        CacheTool.clear(); // another person, on a phone with no session
        // An unknown number is registered with hobbyID "0", and its token travels to the interest
        // screen in the intent rather than the cache.
        Activity hobby = phoneLogin("13912345678");
        assertTrue(hobby instanceof HobbyListActivity);
        assertEquals("login", hobby.getIntent().getStringExtra("from"));
        assertEquals("0", StandInServer.user("13912345678").optString("hobbyID"));
        assertEquals(StandInServer.user("13912345678").optString("token"), hobby.getIntent().getStringExtra("token"));
    }

    @Test
    public void phoneLoginRefusesEmptyOrMalformedNumberEmptyAndWrongCode() throws Exception {
        PhoneLoginActivity phone = openPhoneLogin(openLogin());
        View send = phone.findViewById(R.id.get_phone_code), login = phone.findViewById(R.id.login_btn);
        click(send);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // The first number is one digit short and the second starts with 12; the send button and
        // the login button both reject each with the same toast.
        for (String bad : new String[]{"1380000000", "12800000002"}) {
            type(phone, R.id.user_name, bad);
            click(send);
            assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
            click(login);
            assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        }
        type(phone, R.id.user_name, "13800000002");
        click(login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // The request log is the assertion message, so a failure prints which paths were called.
        assertTrue(StandInServer.requests.toString(), StandInServer.requests.stream().noneMatch(p -> p.matches(".*(getCode|register)")));

        // A three-digit code passes the local checks and goes to the server, whose refusal arrives
        // later as a toast; the button must be tappable again and no token stored.
        type(phone, R.id.password, "123");
        click(login);
        AppTest.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isClickable());
        assertEquals("", CacheTool.get("token"));
        assertFalse(phone.isFinishing());
    }

    @Test
    public void qqLoginGatedByAgreementNewAccountBindsChoosesInterestThenBoundAccountGoesStraightIn() throws Exception {
        LoginActivity login = openLogin();
        View qq = login.findViewById(R.id.qq_login), favor = login.findViewById(R.id.is_favor);
        click(favor); // unticked: the sign-in buttons take no tap
        assertFalse(qq.isClickable() || login.findViewById(R.id.wechat_login).isClickable());
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // back unlocks nothing
        assertFalse(qq.isClickable());
        // tap is used instead of click because performClick would call the listener even on an
        // unclickable view; a touch reaches it only while the view is clickable.
        tap(qq);
        AppTest.settle();
        // With the tick off, no otherLogin request reaches the server.
        assertTrue(StandInServer.requests.stream().noneMatch(p -> p.endsWith("otherLogin")));
        click(favor);
        tap(qq);
        // An unknown QQ account leads to binding, carrying its openid and the type in the intent.
        BindPhoneActivity bind = (BindPhoneActivity) next(true);
        String openid = bind.getIntent().getStringExtra("openid");
        assertEquals("tencent", bind.getIntent().getStringExtra("type"));

        type(bind, R.id.user_name, "13800000003");
        click(bind.findViewById(R.id.get_phone_code));
        AppTest.waitUntil(() -> StandInServer.lastCode("13800000003") != null);
        type(bind, R.id.password, StandInServer.lastCode("13800000003"));
        click(bind.findViewById(R.id.login_btn));
        HobbyListActivity hobby = (HobbyListActivity) next(true); // its avatar went up first
        JSONObject user = StandInServer.user("13800000003");
        // The server now stores the openid under binds.qq on the phone's record, and the avatar
        // path ends with the expected upload path.
        assertEquals(openid, user.getJSONObject("binds").getString("qq"));
        assertTrue(user.optString("headerImg"), user.optString("headerImg").endsWith("/portrait/3/user.png"));
        assertTrue(bind.isFinishing() && login.isFinishing());

        chooseHobby(hobby, "英语");
        assertTrue(next(true) instanceof MainActivity);
        assertEquals("tk-fresh", CacheTool.get("token"));

        CacheTool.clear();
        // Same QQ account again on an emptied cache: the server knows it, so the tabs open
        // directly with the earlier token and interest.
        tap(openLogin().findViewById(R.id.qq_login));
        assertTrue(next(true) instanceof MainActivity);
        assertEquals("tk-fresh", CacheTool.get("token"));
        assertEquals("英语", CacheTool.get("hobbyTitle"));
    }

    @Test
    public void weChatNewAccountBoundToKnownPhoneGoesToTabs() throws Exception {
        tap(openLogin().findViewById(R.id.wechat_login));
        BindPhoneActivity bind = (BindPhoneActivity) next(true);
        type(bind, R.id.user_name, "13800000002");
        click(bind.findViewById(R.id.get_phone_code));
        AppTest.waitUntil(() -> StandInServer.lastCode("13800000002") != null);
        type(bind, R.id.password, StandInServer.lastCode("13800000002"));
        click(bind.findViewById(R.id.login_btn));
        assertTrue(next(true) instanceof MainActivity);
        assertEquals("tk-user", CacheTool.get("token"));
        assertEquals(bind.getIntent().getStringExtra("openid"), StandInServer.user("2").getJSONObject("binds").getString("wechat"));
    }

    @Test
    public void interestsChosenAfterFirstLoginAndChangedLaterFromMyPage() throws Exception {
        HobbyListActivity first = (HobbyListActivity) phoneLogin("13912345678");
        chooseHobby(first, "编程");
        MainActivity main = (MainActivity) next(true);
        assertEquals("3", StandInServer.user("13912345678").optString("hobbyID"));
        assertEquals("编程", CacheTool.get("hobbyTitle"));
        assertEquals(StandInServer.user("13912345678").optString("token"), CacheTool.get("token"));

        HobbyListActivity later = (HobbyListActivity) openMyCell(main, 2); // 兴趣
        assertEquals(View.VISIBLE, later.findViewById(R.id.tab_left).getVisibility());
        AppTest.waitUntil(() -> ((ViewGroup) later.findViewById(R.id.hobby_list_view)).getChildCount() == 3);
        // The current interest is marked by its text colour, checked against a fixed value.
        assertEquals(0xFF4CC15E, hobbyView(later, "编程").getCurrentTextColor());
        chooseHobby(later, "英语");
        assertEquals("2", StandInServer.user("13912345678").optString("hobbyID"));
        assertEquals("英语", CacheTool.get("hobbyTitle"));
        // Finishing with RESULT_OK and setting the static MainActivity.isRefreshData is how the
        // change reaches the tabs.
        assertEquals(Activity.RESULT_OK, shadowOf(later).getResultCode());
        assertTrue(MainActivity.isRefreshData);
    }

    @Test
    public void updatePromptOnLoginHomeAndSettingsForcedWhenBackendSaysSo() throws Exception {
        StandInServer.setLatestVersion("9.0", false);
        openLogin();
        // null accepts any new dialog; later calls pass the previous dialog so the same one is not
        // counted twice.
        AlertDialog onLogin = dialog(null);
        assertTrue(shadowOf(onLogin).getMessage().toString().contains("9.0") && shadowOf(onLogin).isCancelable());
        onLogin.dismiss();

        AppTest.loginAs("13800000002");
        MainActivity main = openMain();
        AlertDialog onHome = dialog(onLogin);
        onHome.dismiss();

        StandInServer.setLatestVersion("9.0", true);
        SettingActivity settings = (SettingActivity) openMyCell(main, 7); // 设置
        assertEquals(View.VISIBLE, settings.findViewById(R.id.version_d).getVisibility());
        click(settings.findViewById(R.id.version_btn));
        AlertDialog forced = dialog(onHome);
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility()); // no "later"
        // Started intents are drained first so the download intent is the next one read below.
        next(false);
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A forced dialog stays open after the download button is pressed.
        assertTrue(forced.isShowing());
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(StandInServer.db.getString("appUrl"), download.getDataString());

        // null means no newer version, so the settings check reports up to date, hides version_d
        // and clears the cached update flag.
        StandInServer.setLatestVersion(null, false);
        click(settings.findViewById(R.id.version_btn));
        AppTest.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, settings.findViewById(R.id.version_d).getVisibility());
        assertFalse(CacheTool.getBoolean("isUpdataApp"));
    }

    @Test
    public void logoutFromSettingsAndAnExpiredSessionReturnToLoginKeepingCoachMarks() throws Exception {
        AppTest.loginAs("13800000002");
        CacheTool.put("fistLogin1", "1");
        MainActivity main = openMain();
        SettingActivity settings = (SettingActivity) openMyCell(main, 7);
        click(settings.findViewById(R.id.logout_btn));
        assertTrue(next(true) instanceof LoginActivity);
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertEquals("", CacheTool.get("token"));
        assertEquals("1", CacheTool.get("fistLogin1"));
        // After logout isOne holds the current app version.
        assertEquals(Tool.getVersion(main), CacheTool.get("isOne"));
        // The logout request may complete after the login screen is already shown, so it is
        // awaited separately.
        AppTest.waitUntil(() -> StandInServer.requests.contains("/Api/Login/logout"));

        AppTest.loginAs("13800000002");
        CacheTool.put("fistLogin2", "1");
        StandInServer.user("13800000002").put("token", "tk-renewed"); // the session ends on the server
        main = openMain();
        // Opening the tabs with a stale token ends on the login screen, with the tabs finishing.
        assertTrue(next(true) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertEquals("", CacheTool.get("token"));
        assertEquals("1", CacheTool.get("fistLogin2"));
    }

    @Test
    public void mainTabsSwitchShowBadgesFromRepliesAndBackTwiceLeaves() throws Exception {
        AppTest.loginAs("13800000002");
        final MainActivity main = openMain();
        assertFalse(fragment(main, WenDaFragment.class).isHidden());
        click(tab(main, 1));
        assertFalse(fragment(main, HomeFragment.class).isHidden());
        click(tab(main, 2));
        assertFalse(fragment(main, ToolFragment.class).isHidden());
        assertTrue(fragment(main, WenDaFragment.class).isHidden());
        // The selected tab and an unselected tab are compared against two fixed colours.
        assertEquals(0xff4CC15E, ((TextView) tab(main, 2).findViewById(R.id.tab_text)).getCurrentTextColor());
        assertEquals(0xffB0B0BC, ((TextView) tab(main, 0).findViewById(R.id.tab_text)).getCurrentTextColor());

        // user 2 has unread notices and news in a followed plan: the home reply lights tabs 1 and 3
        AppTest.waitUntil(() -> tab(main, 3).findViewById(R.id.msgPoint).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab(main, 1).findViewById(R.id.msgPoint).getVisibility());
        click(tab(main, 3));
        MyFragment my = fragment(main, MyFragment.class);
        final ImageView bell = (ImageView) my.getView().findViewById(R.id.tab_right);
        // The bell switches to the message_red_d image only after the My page's data arrives.
        AppTest.waitUntil(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.mipmap.message_red_d);
        click(bell);
        // Clicking the bell clears the badge on tab 3, and the screen it started is then dropped.
        assertEquals(View.GONE, tab(main, 3).findViewById(R.id.msgPoint).getVisibility());
        next(false);

        Thread.sleep(2100); // the app reads the wall clock: no back press in the last 2 s
        // The first back press only shows the toast; a second press soon after finishes
        // MainActivity.
        back(main);
        assertEquals("连续点击两次返回退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private static LoginActivity openLogin() throws Exception {
        // Lands on the login screen only while no token is cached.
        return (LoginActivity) AppTest.follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    /**
     * Settles before returning so the tabs' fragments and first replies are in place.
     */
    private static MainActivity openMain() throws Exception {
        MainActivity main = (MainActivity) AppTest.follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        AppTest.settle();
        return main;
    }

    private static PhoneLoginActivity openPhoneLogin(LoginActivity login) throws Exception {
        click(login.findViewById(R.id.phone_login));
        return (PhoneLoginActivity) next(true);
    }

    /** Logs in on the phone screen with the code the backend sent; returns the screen it leads to. */
    private static Activity phoneLogin(String number) throws Exception {
        PhoneLoginActivity phone = openPhoneLogin(openLogin());
        type(phone, R.id.user_name, number);
        click(phone.findViewById(R.id.get_phone_code));
        AppTest.waitUntil(() -> StandInServer.lastCode(number) != null);
        type(phone, R.id.password, StandInServer.lastCode(number));
        click(phone.findViewById(R.id.login_btn));
        return next(true);
    }

    /**
     * findViewWithTag matches with equals, so the int is boxed and compared against Integer tags
     * on the My page's cells.
     */
    private static Activity openMyCell(MainActivity main, int cell) throws Exception {
        click(tab(main, 3));
        click(fragment(main, MyFragment.class).getView().findViewById(R.id.content).findViewWithTag(cell));
        return next(true);
    }

    /**
     * Scans the interest list for a row with exactly this text; if none is found it fails and
     * lists every text it saw.
     */
    private static TextView hobbyView(HobbyListActivity hobby, String title) {
        ViewGroup list = (ViewGroup) hobby.findViewById(R.id.hobby_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i)).getText().toString())) return (TextView) list.getChildAt(i);
        }
        throw new AssertionError("no hobby " + title + " in " + AppTest.texts(list));
    }

    /**
     * Waits for the list to load, picks the row, then waits for the screen to finish, which is the
     * signal that the choice was saved.
     */
    private static void chooseHobby(HobbyListActivity hobby, String title) throws Exception {
        AppTest.waitUntil(() -> ((ViewGroup) hobby.findViewById(R.id.hobby_list_view)).getChildCount() > 0);
        click(hobbyView(hobby, title));
        AppTest.waitUntil(hobby::isFinishing);
    }

    /**
     * Each child of tab_layout wraps one tab; its first child holds tab_text and msgPoint.
     */
    private static View tab(MainActivity main, int i) {
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(i)).getChildAt(0);
    }

    /**
     * Returns the first fragment of the type among those attached to MainActivity, failing when
     * none is attached.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type);
    }

    /** The newest alert dialog, once it is a new one and showing. */
    private static AlertDialog dialog(AlertDialog old) throws Exception {
        AppTest.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != old
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(old, d);
        // Every dialog this helper accepts must carry the update title.
        assertEquals("发现新版本", shadowOf(d).getTitle().toString());
        return d;
    }

    /**
     * The next screen some screen started, started as the system would (waiting for it if asked), or null;
     * without waiting it drops what was started so far.
     */
    private static Activity next(boolean wait) throws Exception {
        if (!wait) {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
            return null;
        }
        AppTest.waitUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // An intent without a component is a permission request, not a screen, so it is taken
            // off the queue and the wait goes on.
            if (i != null && i.getComponent() == null) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // a permission request
            return i != null && i.getComponent() != null;
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is handed to the new activity so getIntent() shows its extras, and setup()
        // runs it through create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper lets work the click posted run before the caller asserts.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap: reaches the click listener only while the view is clickable. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, so the view's own touch
        // handling decides whether a click follows.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(Activity a) {
        // Calls onKeyDown directly, skipping dispatchKeyEvent, so the activity's own back handling
        // is what gets tested.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
