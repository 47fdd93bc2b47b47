/*
 * Checks the layer the job tests rely on: how backend replies are routed to a handler's success,
 * failed or loginFailed callback, what a request sends back when the backend is unreachable, what
 * Tool's JSON getters return for missing keys, and when PermissionManage reports a permission
 * result. Each callback appends a line to calls, and each test asserts on that list.
 */
package com.beldavex.app.HTTP;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.beldavex.app.AppTest;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.HTTPData;
import com.beldavex.app.Public.WebHandler;
import com.beldavex.app.Tools.PermissionManage;
import com.beldavex.app.Tools.Tool;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The foundation the jobs rest on: reply routing through the handlers, JSON defaults, permission results. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    /**
     * JUnit builds a new instance for every test method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTest.startBackend();
    }

    /** Records which callback a reply reached, with its status. */
    private HTTPHandler recorder() {
        return new HTTPHandler() {
            public void success(JSONObject result, int what) { calls.add("success " + what); }
            // failed also records the reply's status, so tests can tell one failure from another.
            public void failed(JSONObject result, int what) { calls.add("failed " + what + " " + Tool.getJSONString(result, "status")); }
            public void loginFailed(JSONObject result, int what) { calls.add("loginFailed " + what); }
        };
    }

    @Test
    public void repliesRouteByStatus() throws Exception {
        // All three requests are asynchronous. A valid token should reach success, an unknown
        // token loginFailed, and a request with "12" as the phone a plain failure with status
        // 3001; each callback also receives its request's what code.
        new PersonalHTTPRequest().getPersonInfo("tk-user", recorder());
        new PersonalHTTPRequest().getPersonInfo("no-such-token", recorder());
        new LoginHTTPRequest().sendPhoneCode("12", "1", recorder());
        // The callbacks can arrive in any order, so the assertions use contains rather than
        // positions.
        AppTest.waitUntil(() -> calls.size() == 3);
        assertEquals(true, calls.contains("success 5"));
        assertEquals(true, calls.contains("loginFailed 5"));
        assertEquals(true, calls.contains("failed 1 3001"));

        // a web page request succeeds on "2000"
        calls.clear();
        // A WebHandler reply takes a different route from an HTTPHandler reply. The praise request
        // should reach success with what 70.
        new GroupHTTPRequest().praise("tk-user", "1", "1", new WebHandler() {
            public void success(JSONObject result, int what) { calls.add("success " + what); }
            public void failed(JSONObject result, int what) { calls.add("failed " + what); }
            public void loginFailed(JSONObject result, int what) { calls.add("loginFailed " + what); }
        });
        AppTest.waitUntil(() -> calls.size() == 1);
        assertEquals("success 70", calls.get(0));
    }

    @Test
    public void unreachableBackendGivesNetworkError() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the connection is refused.
        BaseHTTPRequest.SERVER = "http://127.0.0.1:1";
        new LoginHTTPRequest().getVersion("1.0", "A", recorder());
        AppTest.waitUntil(() -> calls.size() == 1);
        // A refused connection goes to failed with status NET_ERROR. The version request's what
        // code is 9.
        assertEquals("failed 9 " + HTTPData.Status.NET_ERROR, calls.get(0));
    }

    @Test
    public void jsonGettersDefaultWhenKeyMissing() throws Exception {
        JSONObject o = new JSONObject("{\"a\":\"x\",\"n\":null}");
        assertEquals("x", Tool.getJSONString(o, "a"));
        assertEquals("", Tool.getJSONString(o, "missing"));
        // A key whose value is JSON null gives "", the same as a missing key.
        assertEquals("", Tool.getJSONString(o, "n"));
        assertEquals(0, Tool.getJSONArray(o, "missing").length());
        // Asking for an object under a key that holds a string gives an empty object instead of
        // throwing.
        assertEquals(0, Tool.getJSONObject(o, "a").length());
    }

    @Test
    public void permissionGrantedAtOnceWhenHeldElseAfterAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManage manage = new PermissionManage(activity);
        manage.setResult(new PermissionManage.Result() {
            public void success(int requestCode) { calls.add("granted " + requestCode); }
            public void failed(int requestCode) { calls.add("denied " + requestCode); }
        });
        // CAMERA is not held yet, so adding it must only request it, and no callback fires.
        manage.addPermission(Manifest.permission.CAMERA, 4);
        assertEquals(0, calls.size());
        // A simulated denial from the system reaches failed with the same request code.
        manage.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, adding it again reports success right away without a new
        // request.
        manage.addPermission(Manifest.permission.CAMERA, 4);
        assertEquals("[denied 4, granted 4]", calls.toString());
    }
}
