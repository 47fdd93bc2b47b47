// Stand-in for the RongCloud IM SDK's text message (SDK not served; the chat server can't be had).
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void encode(JSONObject json) throws JSONException {
        json.put("content", content);
    }

    @Override
    public List<String> getSearchableWord() {
        return Collections.singletonList(content);
    }
}
