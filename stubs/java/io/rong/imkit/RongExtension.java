// Stand-in for the RongCloud IM kit's input area (SDK not served; the chat server can't be had):
// a text field and a send button that sends the text to the conversation through RongIM.
package io.rong.imkit;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {

    private final EditText editText;
    private Conversation.ConversationType type;
    private String targetId;

    public RongExtension(Context context) {
        super(context);
        editText = new EditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        addView(send);
    }

    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    /** 这里只有文字输入，各样式看起来一样（没有语音和扩展按钮） */
    public void setInputBarStyle(InputBar.Style style) {
    }

    private void send() {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) return;
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null, null);
        editText.setText("");
    }
}
