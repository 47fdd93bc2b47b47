/*
 * Shows TopicEntity items as RecyclerView rows with an image, a title, a source, a follower count,
 * a live title and an unread-message badge. onBindViewHolder stores the position in the row's tag.
 * The click listener installed once in ViewHolder reads that tag back and calls the
 * ItemClickListener given through setItemClickListener, doing nothing while none is set. The
 * topicliving value decides which of the follower and live parts are visible, and the message
 * count decides the badge.
 */
package com.beldavex.app.PlanModule.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavex.app.PlanModule.Model.TopicEntity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;

import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.ViewHolder> {
    private Context context;
    private List<TopicEntity> entityList;
    private ItemClickListener itemClickListener;

    public RecommendListAdapter(Context context, List<TopicEntity> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recommend_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        ImageLoader.setImageHeader(holder.contentImg, entityList.get(position).getTopicimg(), R.mipmap.chang_defult_bg);
        holder.contentText.setText(entityList.get(position).getTopictitle());
        holder.from.setText("FROM:" + entityList.get(position).getTopicfrom());
        holder.topicNum.setText(entityList.get(position).getTopicnum() + "人关注");
        holder.topicLive.setText(entityList.get(position).getTopiclivingtitle());
        // default is listed first but still only applies when no case matches, and it shows only
        // the follower count. "2" shows both the follower and live parts, and "3" shows only the
        // live part.
        switch (entityList.get(position).getTopicliving()) {
            default:
                holder.topicNum.setVisibility(View.VISIBLE);
                holder.topicNumImg.setVisibility(View.VISIBLE);
                holder.topicLive.setVisibility(View.GONE);
                holder.topicLiveImg.setVisibility(View.GONE);
                break;
            case "2":
                holder.topicNum.setVisibility(View.VISIBLE);
                holder.topicNumImg.setVisibility(View.VISIBLE);
                holder.topicLive.setVisibility(View.VISIBLE);
                holder.topicLiveImg.setVisibility(View.VISIBLE);
                break;
            case "3":
                holder.topicNum.setVisibility(View.GONE);
                holder.topicNumImg.setVisibility(View.GONE);
                holder.topicLive.setVisibility(View.VISIBLE);
                holder.topicLiveImg.setVisibility(View.VISIBLE);
                break;
        }
        String msgNum = entityList.get(position).getTopiclistmsg();
        // An empty or "0" message count hides the badge.
        if ("".equals(msgNum) || "0".equals(msgNum)) {
            holder.msgNum.setVisibility(View.GONE);
        } else {
            holder.msgNum.setVisibility(View.VISIBLE);
            int msg = 0;
            try {
                msg = Integer.valueOf(msgNum);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs whether or not parsing succeeded. Counts from 1 to 99
                // show as the number, while anything above 99 or text that fails to parse (leaving
                // msg at 0) shows 99+. For example, "150" gives 99+ and "7" gives 7.
                if (msg == 0 || msg > 99) {
                    holder.msgNum.setText("99+");
                } else {
                    holder.msgNum.setText("" + msg);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view object as the itemView field of the base class.
         */
        View itemView;
        ImageView contentImg;
        TextView contentText;
        TextView from;
        ImageView topicNumImg;
        TextView topicNum;
        ImageView topicLiveImg;
        TextView topicLive;
        TextView msgNum;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Installed once per holder. The position comes from the tag set at bind time, so it
            // follows each rebind of the holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, (int) v.getTag());
                    }
                }
            });
            contentImg = (ImageView) itemView.findViewById(R.id.contentImg);
            contentText = (TextView) itemView.findViewById(R.id.contentText);
            from = (TextView) itemView.findViewById(R.id.from);
            topicNumImg = (ImageView) itemView.findViewById(R.id.topicNumImg);
            topicNum = (TextView) itemView.findViewById(R.id.topicNum);
            topicLiveImg = (ImageView) itemView.findViewById(R.id.topicLiveImg);
            topicLive = (TextView) itemView.findViewById(R.id.topicLive);
            msgNum = (TextView) itemView.findViewById(R.id.msgNum);

        }
    }

    /**
     * May be set at any time, because the click handler reads the field only when a click happens.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
