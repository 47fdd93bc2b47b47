// Stand-in for the RongCloud IM SDK's image message (SDK not served; the chat server can't be
// had). The stand-in's pictures carry only a thumbnail, which is also the local picture.
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    private Uri thumUri;
    private Uri mediaUrl;

    public static ImageMessage obtain() {
        return new ImageMessage();
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return thumUri;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @Override
    protected void encode(JSONObject json) throws JSONException {
        json.putOpt("imageUri", mediaUrl);
    }
}
