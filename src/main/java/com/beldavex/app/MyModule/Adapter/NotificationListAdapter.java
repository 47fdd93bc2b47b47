/*
 * Builds notification rows entirely in code: an outer vertical layout holding a centered time line
 * above a white card with the detail text, an optional 140dp image and an optional green line
 * about related content. onCreateViewHolder assembles these views and fills the ViewHolder fields
 * directly, while onBindViewHolder only sets text, visibility and the position tag. Row clicks go
 * through a listener made per row, which reads the tag back and hands it to the optional
 * OnItemClickListener.
 */
package com.beldavex.app.MyModule.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavex.app.Entity.NotificationDataEntity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.Tool;

import java.util.List;

/**
 * 通知列表：时间、通知内容、通知图片（有则显示）、关联的话题/课程/直播（有则显示）；
 * 行视图在代码中生成
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {
    private Context context;
    private List<NotificationDataEntity> list;
    private OnItemClickListener onItemClickListener;

    public NotificationListAdapter(Context context, List<NotificationDataEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ten dp converted to pixels once and reused for both paddings below.
        int dp10 = Tool.dipToPx(context, 10);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        // No bottom padding on the outer row, so the gap between cards comes only from each row's
        // top padding.
        item.setPadding(dp10, dp10, dp10, 0);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(0xffffffff);
        card.setPadding(dp10, dp10, dp10, dp10);
        ViewHolder holder = new ViewHolder(item);
        // text() appends the view to its parent as it builds it, so call order sets screen order:
        // the time goes into item before the card is added, which puts it above the card.
        holder.time = text(item, 12, 0xff9b9b9b);
        holder.time.setGravity(Gravity.CENTER);
        item.addView(card);
        holder.detail = text(card, 14, 0xff494949);
        holder.image = new ImageView(context);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Full card width at a fixed 140dp height, center-cropped.
        card.addView(holder.image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tool.dipToPx(context, 140)));
        holder.about = text(card, 13, 0xff4cc15e);
        // One listener per row reads the position tag set on each bind, so it stays correct after
        // the holder is recycled.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onClick(v, (int) v.getTag());
            }
        });
        return holder;
    }

    /**
     * Creates a full-width text line with the given sp size, color and 4dp top and bottom padding,
     * appends it to parent and returns it for the holder.
     */
    private TextView text(LinearLayout parent, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(sp);
        textView.setTextColor(color);
        textView.setPadding(0, Tool.dipToPx(context, 4), 0, Tool.dipToPx(context, 4));
        parent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationDataEntity entity = list.get(position);
        // The row listener casts this tag to int, so it is set on every bind.
        holder.itemView.setTag(position);
        holder.time.setText(entity.getNoticetime());
        holder.detail.setText(entity.getNoticedetail());
        // Only an exactly empty image string hides the image; any other value shows the view and
        // is passed to ImageLoader together with R.mipmap.main_plan_bg.
        if ("".equals(entity.getNoticeimg())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.setImageHeader(holder.image, entity.getNoticeimg(), R.mipmap.main_plan_bg);
        }
        //关联内容：标题 + 机构
        if ("".equals(entity.getAbouttitle())) {
            holder.about.setVisibility(View.GONE);
        } else {
            holder.about.setVisibility(View.VISIBLE);
            // Example: title "Yoga" and agency "X" give "Yoga  FROM:X"; an empty agency leaves
            // just "Yoga".
            holder.about.setText(entity.getAbouttitle() + ("".equals(entity.getAgencyname()) ? "" : "  FROM:" + entity.getAgencyname()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled in by onCreateViewHolder, not by the constructor.
         */
        TextView time, detail, about;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
