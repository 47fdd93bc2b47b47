/*
 * Places each chat message as sent or received according to its extra field rather than its real
 * sender, then restyles the row the base RongIM adapter bound. bindView first fixes the direction
 * and fills in missing user info, then hands the row to the base binding. After that it shows the
 * name aligned to the message's side, colors text content per side, and sets the avatar on that
 * side.
 */
package com.beldavex.app.DynamicModule.Adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.beldavex.app.Tools.MyLog;

import io.rong.common.RLog;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;

public class LiveChatAdapter extends MessageListAdapter {

    public LiveChatAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, final int position, UIMessage data) {
        MyLog.e("YK", "getExtra:" + data.getMessage().getExtra());
        // Only an extra of exactly "999" or "-1" gives RECEIVE. Any other extra, null included,
        // gives SEND, so an extra of "5" is drawn as a sent message.
        if ("999".equals(data.getMessage().getExtra()) || "-1".equals(data.getMessage().getExtra())) {
            data.getMessage().setMessageDirection(Message.MessageDirection.RECEIVE);
        } else {
            data.getMessage().setMessageDirection(Message.MessageDirection.SEND);
        }
        if (data.getUserInfo() == null) { // fall back to the user info carried by the message content
            data.setUserInfo(data.getMessage().getContent().getUserInfo());
        }
        // Direction and user info are adjusted before this call so that the base binding already
        // sees the forced side and the fallback user.
        super.bindView(v, position, data);

        if (data != null) {
            ViewHolder holder = (ViewHolder) v.getTag();

            // A row without a ViewHolder tag is logged and keeps whatever styling the base binding
            // gave it.
            if (holder == null) {
                RLog.e("MessageListAdapter", "view holder is null !");
                return;
            }

            // This is the inflated content view. Only text content, which is a TextView, gets
            // recolored below; other content types keep their colors.
            View view = holder.contentView.getCurrentInflateView();
            if (data.getContent().getUserInfo() != null) {
                holder.nameView.setText(data.getContent().getUserInfo().getName());
            }

            holder.nameView.setVisibility(View.VISIBLE);


            // Sent and received rows both use a 14sp text size but different colors. The name
            // alignment and the avatar side follow the forced direction.
            if (data.getMessage().getMessageDirection() == Message.MessageDirection.SEND) { // SENT
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(0xff494949);
                    ((TextView) view).setTextSize(14);
                }

                holder.nameView.setGravity(Gravity.END);
                // The portrait comes from the row's user info, which may be the fallback copied
                // from the message content.
                if (data.getUserInfo() != null) holder.rightIconView.setAvatar(data.getUserInfo().getPortraitUri());

            } else { // RECEIVE
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(0xffffffff);
                    ((TextView) view).setTextSize(14);
                }

                holder.nameView.setGravity(Gravity.START);
                if (data.getUserInfo() != null) holder.leftIconView.setAvatar(data.getUserInfo().getPortraitUri());

            }
        }
    }
}
