package com.beldavex.app.HTTP;

import android.os.Handler;

import com.beldavex.app.Entity.HTTPData;
import com.beldavex.app.Tools.CookiesManager;
import com.beldavex.app.Tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求基类。子类每个方法：getParams().put(...)、setType(...)、setApiInfo(...)，最后 getResult(handler)。
 * URL = SERVER + module path (the constructor argument, "" for the /M/ pages) + apiInfo. The params
 * go out as a UTF-8 POST form (a null value is sent as ""). The reply reaches the handler as
 * Message{what = type, obj = JSONObject}; a network failure or a reply that is not a JSON object
 * gives {"status": Status.NET_ERROR / DATA_ERROR, "info": Info.NET_ERROR / DATA_ERROR} instead.
 */
public class BaseHTTPRequest {

    // 服务器地址（唯一的后台地址设置）
    public static String SERVER = System.getProperty("beldavex.server", "http://127.0.0.1:8090");

    // One client for the app, so cookies set by the API are shared with the WebViews (CookiesManager).
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .cookieJar(new CookiesManager())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final String modulePath;
    private final Map<String, String> params = new LinkedHashMap<>();
    private int type;
    private String apiInfo = "";

    public BaseHTTPRequest(String modulePath) {
        this.modulePath = modulePath;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setApiInfo(String apiInfo) {
        this.apiInfo = apiInfo;
    }

    /**
     * Sends the request on OkHttp's thread; the handler gets the reply on its own (main) thread.
     */
    public void getResult(final Handler handler) {
        final String url = SERVER + modulePath + apiInfo;
        FormBody.Builder form = new FormBody.Builder(Charset.forName("UTF-8"));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        MyLog.d("HTTP", url + " " + params);
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.e("HTTP", url + " " + e);
                send(handler, error(HTTPData.Status.NET_ERROR, HTTPData.Info.NET_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject result;
                try {
                    String body = response.body().string();
                    MyLog.d("HTTP", url + " -> " + body);
                    result = new JSONObject(body);
                } catch (IOException e) {
                    result = error(HTTPData.Status.NET_ERROR, HTTPData.Info.NET_ERROR);
                } catch (JSONException e) {
                    result = error(HTTPData.Status.DATA_ERROR, HTTPData.Info.DATA_ERROR);
                } finally {
                    response.close();
                }
                send(handler, result);
            }
        });
    }

    private void send(Handler handler, JSONObject result) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(type, result));
        }
    }

    private static JSONObject error(String status, String info) {
        JSONObject result = new JSONObject();
        try {
            result.put(HTTPData.STATUS, status);
            result.put(HTTPData.INFO, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
