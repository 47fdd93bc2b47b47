// Stand-in for the RongCloud IM SDK's message content (SDK not served; the chat server can't be
// had): the sender's user info and the extra string, encoded as JSON with the subclass's fields.
package io.rong.imlib.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public abstract class MessageContent {

    private UserInfo userInfo;
    private String extra;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** 子类把自己的字段写进 JSON */
    protected abstract void encode(JSONObject json) throws JSONException;

    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            encode(json);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    public JSONObject getJSONUserInfo() {
        if (userInfo == null) return null;
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", userInfo.getUserId());
            json.putOpt("name", userInfo.getName());
            json.putOpt("portrait", userInfo.getPortraitUri());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** 可搜索的文字；只有文字消息有 */
    public List<String> getSearchableWord() {
        return new ArrayList<>();
    }
}
