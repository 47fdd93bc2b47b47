/*
 * Drives the 我的 tab's settings, account binding, profile editing, invite sharing and customer
 * support screens under Robolectric against StandInServer, asserting on both the screens and the
 * backend's stored user records. Each test logs in through myTab, reaches a screen from the tab,
 * then taps views, dialogs and popup pickers. Backend replies arrive on other threads, so
 * assertions on them go through AppTest.waitUntil or AppTest.settle. Helpers such as open, tap,
 * my, main and mainCtl come from the static import of MyJobsTest.
 */
package com.beldavex.app.MyModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldavex.app.AppTest;
import com.beldavex.app.MyModule.Activity.AboutActivity;
import com.beldavex.app.MyModule.Activity.CodeBindActivity;
import com.beldavex.app.MyModule.Activity.SettingActivity;
import com.beldavex.app.MyModule.Activity.UserInfoActivity;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.Tool;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

import static com.beldavex.app.MyModule.MyJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 tab jobs: settings, account binding, profile, invite and support; from tab 我的 against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one begins with the backend freshly started through
        // AppTest.
        AppTest.startBackend();
    }

    @Test
    public void settingsCacheVersionAboutAndAgreement() throws Exception {
        // A 2048-byte file in the app cache dir gives a known cache size: 2048 / 1024 shows as
        // "2.0KB".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        myTab("13800000002");
        SettingActivity s = (SettingActivity) open("设置");
        // the user allows storage in the system's prompt
        s.onRequestPermissionsResult(shadowOf(s).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The size is only read once storage permission has been granted, so this assertion
        // follows the permission callback above.
        TextView cache = (TextView) s.findViewById(R.id.cache_text);
        assertEquals("2.0KB", cache.getText().toString());
        // Clearing needs the confirm dialog's positive button; afterwards the label reads "0.0KB"
        // and the file is gone from disk.
        tap(s.findViewById(R.id.cache_btn));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("0.0KB", cache.getText().toString());
        assertFalse(cached.exists());

        // With the backend's default latest version the check ends in the "already latest" toast
        // and no dialog.
        tap(s.findViewById(R.id.version_btn));
        AppTest.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Once a newer version "99.0" is published, the same button shows the version_d marker and
        // an update dialog naming that version.
        StandInServer.setLatestVersion("99.0", false);
        tap(s.findViewById(R.id.version_btn));
        AppTest.waitUntil(() -> s.findViewById(R.id.version_d).getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("99.0"));

        tap(s.findViewById(R.id.about_btn));
        // AppTest.follow returns the activity that s started, here the about screen.
        AboutActivity about = (AboutActivity) AppTest.follow(s);
        // The version line is built from Tool.getVersion, so it follows the app's own installed
        // version rather than a fixed string.
        assertEquals("PASS计划 " + Tool.getVersion(about) + "版本", ((TextView) about.findViewById(R.id.versionText)).getText().toString());
        tap(about.findViewById(R.id.pass_deal));
        WebActivity page = (WebActivity) AppTest.follow(about);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The assertion message is the loaded URL, so a failure shows where the web page actually
        // went.
        assertTrue(url, url.startsWith(StandInServer.base() + "/M/Seeding/agreement"));
    }

    /** Rule: the switches show the backend's binds without sending anything; toggling binds or unbinds; a refused bind turns back off. */
    @Test
    public void bindSwitchesFollowTheBackend() throws Exception {
        myTab("13800000002");
        CodeBindActivity bind = openBind();
        SwitchCompat qq = (SwitchCompat) bind.findViewById(R.id.qq), wechat = (SwitchCompat) bind.findViewById(R.id.wechat);
        // User 2 begins with QQ bound and WeChat not, taken from the backend's binds record.
        assertTrue(qq.isChecked());
        assertFalse(wechat.isChecked());
        // No "unbundling" request may appear just because the switches were set to their starting
        // state.
        assertFalse(StandInServer.requests.toString().contains("unbundling"));
        tap(wechat);
        // The bind is checked in the backend record first, then in the success toast.
        AppTest.waitUntil(() -> StandInServer.user("2").getJSONObject("binds").has("wechat"));
        AppTest.waitUntil(() -> "账号绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(qq);
        // Turning QQ off removes its key from binds.
        AppTest.waitUntil(() -> !StandInServer.user("2").getJSONObject("binds").has("qq"));

        // User 1 now tries to bind the WeChat account that user 2 bound above, so this half
        // depends on the first half having run.
        myTab("13800000001");
        CodeBindActivity other = openBind();
        SwitchCompat wechat1 = (SwitchCompat) other.findViewById(R.id.wechat);
        tap(wechat1);
        AppTest.waitUntil(() -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the switch must be back off and user 1's binds must still lack WeChat.
        assertFalse(wechat1.isChecked());
        assertFalse(StandInServer.user("1").getJSONObject("binds").has("wechat"));
    }

    @Test
    public void profileEditsSavesAndShowsInTheHeader() throws Exception {
        // An 8x8 PNG in the public Pictures folder gives the avatar flow an image to take and
        // upload at the user_image_btn tap.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        myTab("13800000002");
        UserInfoActivity u = (UserInfoActivity) open("个人信息");
        // The form fills asynchronously, so the test waits for the phone field before it reads the
        // name and sex.
        AppTest.waitUntil(() -> "13800000002".equals(text(u, R.id.phone)));
        assertEquals("小明", text(u, R.id.user_name));
        assertEquals("女", text(u, R.id.sex));
        ((EditText) u.findViewById(R.id.user_name)).setText("小明同学");
        // Wheel index 0 shows "男" and is saved to the backend as sex "2".
        pick(u, R.id.sex_btn, 0, null);
        // DatePicker months start at zero, so {1995, 4, 6} is saved as "1995-05-06" and {2013, 8,
        // 1} below as "2013-09-01".
        pick(u, R.id.birthday_btn, -1, new int[]{1995, 4, 6});
        // Qualification index 4 is saved as "本科".
        pick(u, R.id.qualifications_btn, 4, null);
        pick(u, R.id.start_school_time_btn, -1, new int[]{2013, 8, 1});
        ((EditText) u.findViewById(R.id.school)).setText("示例大学");
        ((EditText) u.findViewById(R.id.school_type)).setText("英语");
        ((EditText) u.findViewById(R.id.profile)).setText("爱学习");
        assertEquals("男", text(u, R.id.sex));
        // The counter shows the profile text's length out of 100; "爱学习" has 3 characters, giving
        // "3/100".
        assertEquals("3/100", text(u, R.id.jianjie_text_num));

        tap(u.findViewById(R.id.user_image_btn));
        // The avatar is stored under portrait/<user id>/user.png, and the user's headerImg then
        // ends with that path.
        AppTest.waitUntil(() -> StandInServer.objects.containsKey("portrait/2/user.png"));
        String avatar = StandInServer.user("2").optString("headerImg");
        assertTrue(avatar, avatar.endsWith("/portrait/2/user.png"));
        // The image view's tag holds the URL it loaded, which is how the test sees the new avatar.
        AppTest.waitUntil(() -> avatar.equals(u.findViewById(R.id.user_image).getTag()));

        // tab_right saves the form and closes the screen; the saved fields are checked only after
        // it finishes.
        tap(u.findViewById(R.id.tab_right));
        AppTest.waitUntil(u::isFinishing);
        JSONObject me = StandInServer.user("2");
        String[][] saved = {{"nickName", "小明同学"}, {"sex", "2"}, {"birthday", "1995-05-06"}, {"userEducation", "本科"}, {"school", "示例大学"},
                {"specialty", "英语"}, {"enteringTime", "2013-09-01"}, {"synopsis", "爱学习"}};
        // Each assertion's message is the field key, so a failure names the field that differs.
        for (String[] kv : saved) assertEquals(kv[0], kv[1], me.optString(kv[0]));
        // Pausing and resuming the main activity makes the 我的 tab reload the header.
        mainCtl.pause().resume();
        assertEquals("小明同学", ((TextView) my.findViewById(R.id.user_name)).getText().toString());
        // The header's image URL gains a "?time=" suffix after the avatar URL.
        assertTrue(((String) my.findViewById(R.id.user_image).getTag()).startsWith(avatar + "?time="));
    }

    @Test
    public void inviteSharesTheLinkAndSupportOpensQq() throws Exception {
        myTab("13800000002");
        clickText(my.findViewById(R.id.content), "邀请好友");
        ShadowAlertDialog share = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The share dialog lists four targets; picking index 2 must simply run without error.
        assertEquals(4, share.getItems().length);
        share.clickOnItem(2);
        AppTest.settle();

        clickText(my.findViewById(R.id.content), "联系客服");
        // With no QQ package installed, support shows a notice instead of opening a chat.
        assertEquals("QQ未安装", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering a package named com.tencent.mobileqq with the shadow package manager makes
        // QQ count as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        clickText(my.findViewById(R.id.content), "联系客服");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("将要打开您的QQ", shadowOf(ask).getMessage().toString());
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("mqqwpa://im/chat"));
    }

    // ---------------------------------------------------------------- helpers

    private static CodeBindActivity openBind() throws Exception {
        // Reaches the binding screen through settings, the same path a user takes.
        SettingActivity s = (SettingActivity) open("设置");
        tap(s.findViewById(R.id.code_bind));
        CodeBindActivity bind = (CodeBindActivity) AppTest.follow(s);
        // Settling lets the backend's bind state arrive before callers read the switches.
        AppTest.settle();
        return bind;
    }

    private static String text(Activity a, int id) {
        // Any view passed here must be a TextView, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a picker by its row, turns the wheel to value (or the date to y/m/d) and confirms. */
    private static void pick(Activity a, int row, int value, int[] date) throws Exception {
        // Tapping the row opens a PopupWindow; the latest one the application shadow saw is taken
        // as this picker.
        tap(a.findViewById(row));
        PopupWindow ppw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = ppw.getContentView();
        // When date is given, value is ignored; the month in date is zero-based, as DatePicker
        // uses.
        if (date != null) ((DatePicker) v.findViewById(R.id.date_picker)).updateDate(date[0], date[1], date[2]);
        else ((NumberPicker) v.findViewById(R.id.num_picker)).setValue(value);
        // The picker's own tab_right confirms the choice into the form row.
        tap(v.findViewById(R.id.tab_right));
    }
}
