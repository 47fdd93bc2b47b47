// Stand-in for the RongCloud IM kit's message list adapter (SDK not served): one row a message,
// the name above, the avatar left (received) or right (sent), and the text (on a bubble), picture
// thumbnail or voice length between them.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Rows are built in code and the messages are kept in a list that only add and clear change,
 * unlike the SDK's adapter, which inflates its rows from layouts.
 */
public class MessageListAdapter extends BaseAdapter {

    /** 头像：按 Uri 加载图片 */
    public static class AvatarView extends ImageView {
        public AvatarView(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_CROP);
        }

        public void setAvatar(Uri uri) {
            setImageDrawable(null);
            if (uri != null && ImageLoader.getInstance().isInited()) ImageLoader.getInstance().displayImage(uri.toString(), this);
        }
    }

    /** 消息内容的容器，里面是按消息类型生成的 View */
    public static class ContentView extends FrameLayout {
        private View current;

        public ContentView(Context context) {
            super(context);
        }

        public View getCurrentInflateView() {
            return current;
        }

        void inflate(View view) {
            removeAllViews();
            addView(current = view);
        }
    }

    public static class ViewHolder {
        public TextView nameView;
        public AvatarView leftIconView, rightIconView;
        public ContentView contentView;
    }

    private final Context context;
    private final List<UIMessage> list = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void add(UIMessage message) {
        list.add(message);
    }

    public void clear() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView();
        bindView(view, position, getItem(position));
        return view;
    }

    private View newView() {
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        ViewHolder holder = new ViewHolder();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(size / 4, size / 4, size / 4, size / 4);
        view.addView(holder.nameView = new TextView(context));
        LinearLayout row = new LinearLayout(context);
        row.addView(holder.leftIconView = new AvatarView(context), new LinearLayout.LayoutParams(size, size));
        row.addView(holder.contentView = new ContentView(context), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(holder.rightIconView = new AvatarView(context), new LinearLayout.LayoutParams(size, size));
        view.addView(row);
        view.setTag(holder);
        return view;
    }

    protected void bindView(View v, int position, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        MessageContent content = data.getContent();
        UserInfo user = data.getUserInfo() != null ? data.getUserInfo() : content == null ? null : content.getUserInfo();
        boolean sent = data.getMessage().getMessageDirection() == Message.MessageDirection.SEND;
        holder.nameView.setText(user == null ? "" : user.getName());
        holder.leftIconView.setVisibility(sent ? View.GONE : View.VISIBLE);
        holder.rightIconView.setVisibility(sent ? View.VISIBLE : View.GONE);
        (sent ? holder.rightIconView : holder.leftIconView).setAvatar(user == null ? null : user.getPortraitUri());
        // Pictures show only the thumbnail decoded from its file path, and everything else becomes
        // a text bubble: a voice message is its length in seconds with no playback, and any other
        // content type an empty bubble, unlike the SDK, which plays voice messages and draws each
        // type with its own view.
        if (content instanceof ImageMessage) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            Uri thumb = ((ImageMessage) content).getThumUri();
            if (thumb != null) image.setImageBitmap(BitmapFactory.decodeFile(thumb.getPath()));
            holder.contentView.inflate(image);
        } else {
            TextView text = new TextView(context);
            text.setGravity(sent ? android.view.Gravity.END : android.view.Gravity.START);
            // the bubble: light for sent lines (dark text), dark green for received ones (white text)
            text.setBackgroundColor(sent ? 0xFFE8E8E8 : 0xFF2E7D3A);
            int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            if (content instanceof TextMessage) text.setText(((TextMessage) content).getContent());
            else if (content instanceof VoiceMessage) text.setText("[语音] " + ((VoiceMessage) content).getDuration() + "\"");
            holder.contentView.inflate(text);
        }
    }
}
