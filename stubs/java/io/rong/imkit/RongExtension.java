// Stand-in for the RongCloud IM kit's input area (SDK not served; the chat server can't be had):
// a text field and a send button that send the text to the conversation through RongIM. With the
// style that has voice and extension (the kit's default) it also has a voice button and a picture
// button: no microphone here, so a voice note is one second of silent AMR; the picture is the newest
// one in the device's pictures folder, as the gallery would give it.
package io.rong.imkit;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongExtension extends LinearLayout {

    private final EditText editText;
    private final Button voice, picture;
    private Conversation.ConversationType type;
    private String targetId;

    public RongExtension(Context context) {
        super(context);
        voice = new Button(context);
        voice.setText("语音");
        voice.setOnClickListener(v -> sendVoice());
        addView(voice);
        editText = new EditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        addView(send);
        picture = new Button(context);
        picture.setText("图片");
        picture.setOnClickListener(v -> sendPicture());
        addView(picture);
    }

    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    /** STYLE_CONTAINER 只有输入框；STYLE_SWITCH_CONTAINER_EXTENSION 还有语音和图片按钮 */
    public void setInputBarStyle(InputBar.Style style) {
        int shown = style == InputBar.Style.STYLE_CONTAINER ? View.GONE : View.VISIBLE;
        voice.setVisibility(shown);
        picture.setVisibility(shown);
    }

    private void send() {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) return;
        send(TextMessage.obtain(text));
        editText.setText("");
    }

    private void sendVoice() {
        File file = new File(getContext().getCacheDir(), "voice/" + System.currentTimeMillis() + ".amr");
        byte[] amr = new byte[6 + 50 * 32]; // "#!AMR\n" + 50 frames of 20 ms (12.2 kbit/s), silent
        System.arraycopy("#!AMR\n".getBytes(), 0, amr, 0, 6);
        for (int i = 6; i < amr.length; i += 32) amr[i] = 0x3C;
        try {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(amr);
            }
        } catch (IOException e) {
            return;
        }
        send(VoiceMessage.obtain(Uri.fromFile(file), 1));
    }

    private void sendPicture() {
        File newest = null;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png)") && (newest == null || f.lastModified() > newest.lastModified())) newest = f;
        }
        if (newest == null) return;
        ImageMessage image = ImageMessage.obtain();
        image.setThumUri(Uri.fromFile(newest));
        send(image);
    }

    private void send(MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, content), null, null, null);
    }
}
