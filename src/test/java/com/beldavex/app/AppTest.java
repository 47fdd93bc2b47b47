package com.beldavex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavex.app.HTTP.BaseHTTPRequest;
import com.beldavex.app.Tools.CacheTool;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

import butterknife.internal.DebouncingOnClickListener;

import java.io.BufferedReader;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness: runs the stand-in backend (stubs/server) on this machine, points the app's one backend
 * setting at it, and drives screens until the replies have arrived.
 */
public class AppTest {

    /**
     * Starts the backend in this sandbox (any free port) with a fresh seed, and points the app at it. Also turns
     * ButterKnife's click guard back on: a test that ends right after a click leaves it off for the next one.
     */
    public static void startBackend() throws Exception {
        Field clickGuard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clickGuard.setAccessible(true);
        clickGuard.setBoolean(null, true);
        StandInServer.start(0);
        BaseHTTPRequest.SERVER = StandInServer.base();
        System.setProperty("beldavex.server", StandInServer.base());
    }

    /** Logs in with phone and SMS code through the backend, and caches the user as the login screens do. */
    public static JSONObject loginAs(String phone) throws Exception {
        post("/Api/Login/getCode", "phone", phone, "type", "1");
        JSONObject user = post("/Api/Login/register", "phone", phone, "code", StandInServer.lastCode(phone), "imei", "test", "type", "1");
        for (String key : new String[]{"token", "hobbyID", "hobbyTitle", "nickName", "headerImg", "userIdentity", "userId"}) {
            CacheTool.put(key, user.optString(key));
        }
        return user;
    }

    /** Posts a form to the backend, as the app's requests do. */
    public static JSONObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(keysAndValues[i], "UTF-8")).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.base() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            for (String line; (line = in.readLine()) != null; ) sb.append(line);
            return new JSONObject(sb.toString());
        }
    }

    /** Runs the main looper, letting background requests finish, until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Lets pending replies arrive and be handled. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the screen that the given one asked for, as the system would, or returns null. */
    public static Activity follow(Activity from) throws Exception {
        ActivityController<? extends Activity> next = followController(from);
        return next == null ? null : next.get();
    }

    /** As follow, keeping the screen's controller, for a test that pauses and resumes it as the system does. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> followController(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /**
     * Runs the payment screen that a checkout started as the system does: the checkout pauses, the payment screen
     * answers, the checkout gets its result and resumes.
     */
    public static void pay(ActivityController<? extends Activity> checkout) throws Exception {
        checkout.pause();
        Activity payment = follow(checkout.get());
        shadowOf(checkout.get()).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        checkout.resume();
        settle();
    }

    /**
     * A finger's tap on the middle of the view, given to its window: a view that is hidden, 0 px or not clickable
     * takes none (the touch reaches whatever the window shows there).
     */
    public static void tap(View v) throws Exception {
        settle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The contrast ratio (as WCAG counts it) of a TextView's text on its own background's fill. */
    public static double contrast(TextView v) {
        Drawable d = v.getBackground();
        int fill = d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : ((GradientDrawable) d).getColor().getDefaultColor();
        double a = luminance(v.getCurrentTextColor()), b = luminance(fill);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int color) {
        double l = 0, weights[] = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = (color >> (16 - 8 * i) & 0xFF) / 255.0;
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** The texts of the visible TextViews under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
