/*
 * Lists chat messages in a RecyclerView as one colored line each: the user name and a full-width
 * colon in green, then the message text in dark gray. The adapter itself is the click listener for
 * every row, and each ViewHolder registers it at creation. onBindViewHolder stores the row
 * position in the item view's tag. onClick passes that position to the optional
 * OnItemClickListener.
 */
package com.beldavex.app.MyModule.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavex.app.Entity.UserMessage;
import com.beldavex.app.R;
import com.beldavex.app.Tools.MyLog;

import java.util.List;

public class LiveMessageAdapter extends RecyclerView.Adapter<LiveMessageAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<UserMessage> list;
    private LiveMessageAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(LiveMessageAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LiveMessageAdapter(Context context, List<UserMessage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public LiveMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LiveMessageAdapter.ViewHolder holder =  new LiveMessageAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.live_message_list_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(LiveMessageAdapter.ViewHolder holder, int position) {
        // Must run on every bind so the tag matches this row after recycling; onClick casts it
        // back to int.
        holder.setTag(position);
        // Example: name "Ann" and message "hi" give "Ann：hi"; the green span covers indexes 0 to 4
        // (name plus colon) and the gray span 4 to 6. getUserName() and getUserMessage() must be
        // non-null because length() is called on both.
        SpannableStringBuilder builder = new SpannableStringBuilder(list.get(position).getUserName()+"："+list.get(position).getUserMessage());
        ForegroundColorSpan spanGreen = new ForegroundColorSpan(0xFF4CC15E);
        ForegroundColorSpan spanBlack = new ForegroundColorSpan(0xFF494949);
        builder.setSpan(spanGreen, 0, list.get(position).getUserName().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(spanBlack, list.get(position).getUserName().length()+1, list.get(position).getUserName().length()+1+list.get(position).getUserMessage().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        MyLog.e("YKMSG",builder.toString());
        holder.user_name.setText(builder);
    }




    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set.
        if (onItemClickListener != null) {
            onItemClickListener.onClick(v, (int) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View mView;
        TextView user_name;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            // Registered once per holder; the position comes from the tag rather than the holder,
            // so it stays correct after rebinding.
            itemView.setOnClickListener(LiveMessageAdapter.this);

        }
        public void setTag(int tag) {
            mView.setTag(tag);
        }
    }
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
