// Stand-in for the RongCloud IM kit's conversation screen (SDK not served; the chat server can't
// be had). It reads the conversation from the activity's URI (rong://<package>/conversation/<type>
// ?targetId=..), shows its messages in a list (tag "rc_list", adapter from onResolveAdapter) over
// an input (tag "rc_extension") that sends text through RongIM, and joins / quits a chat room
// with the screen; joining brings the room's last messages into the list.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongExtension;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {

    private static final int HISTORY_COUNT = 20;
    // 打开着的会话
    private static final List<ConversationFragment> open = new ArrayList<>();

    private Conversation.ConversationType type;
    private String targetId;
    private ListView listView;
    private MessageListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setTag("rc_list");
        listView.setAdapter(adapter = onResolveAdapter(context));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        RongExtension extension = new RongExtension(context);
        extension.setTag("rc_extension");
        extension.setConversation(type, targetId);
        root.addView(extension);
        open.add(this);
        if (type == Conversation.ConversationType.CHATROOM) {
            RongIMClient.getInstance().joinExistChatRoom(targetId, HISTORY_COUNT, null);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        open.remove(this);
        if (type == Conversation.ConversationType.CHATROOM) RongIMClient.getInstance().quitChatRoom(targetId, null);
        super.onDestroyView();
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public MessageListAdapter getMessageAdapter() {
        return adapter;
    }

    /** 把消息加到打开着的、同一目标的会话列表末尾 */
    public static void show(Message message) {
        for (ConversationFragment fragment : open) {
            if (fragment.targetId != null && fragment.targetId.equals(message.getTargetId())) {
                fragment.adapter.add(UIMessage.obtain(message));
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.setSelection(fragment.adapter.getCount() - 1);
            }
        }
    }
}
