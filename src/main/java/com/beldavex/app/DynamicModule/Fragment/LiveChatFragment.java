/*
 * Extends RongIM's ConversationFragment for live-room chat. After the parent builds the view, it
 * finds the input area and message list by tag and publishes itself in a static field so other
 * code can reach them. The message list uses LiveChatAdapter instead of the default adapter.
 */
package com.beldavex.app.DynamicModule.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beldavex.app.DynamicModule.Adapter.LiveChatAdapter;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

/**
 * 语音直播间的聊天（activity_voice_live 里）。创建后放在静态的 fragment 里，
 * 直播间和控制器通过它拿输入区（rongExtension）和消息列表（listView）。
 */
public class LiveChatFragment extends ConversationFragment {

    /**
     * It holds the most recently created instance and is null until the first onCreateView.
     */
    public static LiveChatFragment fragment;

    public RongExtension rongExtension;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // findViewWithTag returns null when no child has that tag, so either field can be null.
        rongExtension = (RongExtension) view.findViewWithTag("rc_extension");
        listView = (ListView) view.findViewWithTag("rc_list");
        // It is set after both lookups, so code reading the static field finds them already filled
        // in.
        fragment = this;
        return view;
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new LiveChatAdapter(context);
    }
}
