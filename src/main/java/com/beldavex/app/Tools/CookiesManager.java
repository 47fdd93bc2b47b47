/*
 * An in-memory OkHttp cookie jar whose static map is shared by all instances. saveFromResponse
 * stores each cookie, or deletes the entry when the incoming cookie is already expired, keyed by
 * domain, path and name. loadForRequest filters getCookies' unexpired copy down to those matching
 * the URL. Every access to the map synchronises on the map itself.
 */
package com.beldavex.app.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp 的 Cookie 保存(内存中, 全 App 共用)。网页页面用 getCookies() 把它们同步给 WebView 的 CookieManager
 */
public class CookiesManager implements CookieJar {

    // key: 域名 + 路径 + 名字, 同名 cookie 后来的覆盖先前的
    private static final Map<String, Cookie> cookies = new LinkedHashMap<>();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
        synchronized (cookies) {
            for (Cookie cookie : list) {
                // Example key: "example.com/|sid". The same name under a different path or domain
                // gets its own entry.
                String key = cookie.domain() + cookie.path() + "|" + cookie.name();
                // A server that expires a cookie sends it with a past expiry, which removes the
                // stored copy instead of keeping a dead one.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    cookies.remove(key);
                } else {
                    cookies.put(key, cookie);
                }
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        // getCookies returns a copy, so URL matching runs outside the lock.
        for (Cookie cookie : getCookies()) {
            if (cookie.matches(url)) {
                list.add(cookie);
            }
        }
        return list;
    }

    /**
     * 当前所有未过期的 cookie
     */
    public static List<Cookie> getCookies() {
        List<Cookie> list = new ArrayList<>();
        synchronized (cookies) {
            for (Cookie cookie : cookies.values()) {
                // Expired entries are skipped here but stay in the map until a response replaces
                // or deletes them.
                if (cookie.expiresAt() >= System.currentTimeMillis()) {
                    list.add(cookie);
                }
            }
        }
        return list;
    }
}
