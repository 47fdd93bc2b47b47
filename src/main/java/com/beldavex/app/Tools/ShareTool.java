/*
 * Opens the share panel for one web link, with title, description and thumbnail, offering the four
 * listed targets. The shorter overload passes no listener, so its caller hears no share outcome.
 */
package com.beldavex.app.Tools;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享工具: 打开分享面板(QQ、QQ空间、微信、朋友圈), 分享一个网页链接
 */
public class ShareTool {

    public static void show(Activity activity, String title, String text, String image, String url) {
        show(activity, title, text, image, url, null);
    }

    /**
     * @param image 缩略图地址; 不是 http 地址(""、"dynamic")时用应用图标
     */
    public static void show(Activity activity, String title, String text, String image, String url, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        // Any image value not starting with "http", null included, falls back to the application's
        // icon resource as the thumbnail.
        web.setThumb(image != null && image.startsWith("http") ? new UMImage(activity, image)
                : new UMImage(activity, activity.getApplicationInfo().icon));
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }
}
