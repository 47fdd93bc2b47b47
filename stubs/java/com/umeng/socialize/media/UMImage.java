// Stand-in for the Umeng social SDK's shared image (a URL or a drawable resource). Nothing is sent anywhere, so
// nothing is kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
