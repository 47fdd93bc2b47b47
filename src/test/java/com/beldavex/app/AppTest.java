package com.beldavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavex.app.HTTP.BaseHTTPRequest;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness: runs the stand-in backend (stubs/server) once per JVM as its own process on this machine,
 * points the app's one backend setting at it, and drives screens until the replies have arrived.
 */
public class AppTest {
    public static final int PORT = 8090;
    public static final String SERVER = "http://127.0.0.1:" + PORT;
    private static final String LOG = "beldavex.server.log";

    /** Starts the backend if this JVM has not started it yet; its output is kept for the SMS codes it prints. */
    public static synchronized void startBackend() throws Exception {
        System.setProperty("beldavex.server", SERVER);
        BaseHTTPRequest.SERVER = SERVER;
        if (System.getProperties().get(LOG) != null) return;
        final StringBuffer log = new StringBuffer();
        System.getProperties().put(LOG, log);
        String java = System.getProperty("java.home") + "/bin/java";
        final Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "server.StandInServer", String.valueOf(PORT)).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) log.append(line).append('\n');
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        for (int i = 0; i < 200; i++) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("backend did not start:\n" + log);
    }

    /** The last SMS code the backend printed for this phone. */
    public static String smsCode(String phone) throws Exception {
        Pattern pattern = Pattern.compile(Pattern.quote(phone) + "\\D*(\\d{4,6})");
        for (int i = 0; i < 100; i++) {
            Matcher m = pattern.matcher(System.getProperties().get(LOG).toString());
            String code = null;
            while (m.find()) code = m.group(1);
            if (code != null) return code;
            Thread.sleep(50);
        }
        throw new AssertionError("no code printed for " + phone);
    }

    /** Posts a form to the backend, as the app's requests do. */
    public static JSONObject post(String path, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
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
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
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
