/*
 * Lists PlanItemEntity plans as cards. Each card shows the image, title and source, a price line
 * that depends on the status, the duration, the participant and task counts, and an optional
 * live-session block. onBindViewHolder stores the position as the item view's tag and, when a live
 * session exists, as live_layout2's tag. The onClickListener and onLiveClickListener fields read
 * those tags and call onClick or onLiveClick on the optional OnItemClickListener. Those fields are
 * set at adapter construction, before onCreateViewHolder builds any holder that attaches them.
 */
package com.beldavex.app.MyModule.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavex.app.Entity.PlanItemEntity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;

import java.util.List;

public class MyPlanListAdapter extends RecyclerView.Adapter<MyPlanListAdapter.ViewHolder> implements View.OnClickListener{

    private Context context;
    /**
     * Held by reference and read on every bind and count, so the caller must notify the adapter
     * after changing it.
     */
    private List<PlanItemEntity> list;
    private MyPlanListAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyPlanListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyPlanListAdapter(Context context, List<PlanItemEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyPlanListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyPlanListAdapter.ViewHolder holder =  new MyPlanListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.find_page_sun_page_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyPlanListAdapter.ViewHolder holder, int position) {
        holder.setTag(position);
        ImageLoader.setImageHeader(holder.plan_image, list.get(position).getPlanimg());
        holder.plan_name.setText(list.get(position).getPlantitle());
        holder.planer.setText("FROM:"+list.get(position).getPlaninstitutions());
        // Reset to visible first because a recycled holder may have hidden it for a deleted plan;
        // the branches below then style it by planstatus.
        holder.plan_price.setVisibility(View.VISIBLE);
        // "已删除" hides the text and shows plan_price_img; "已完成" is green at 15; "免费" is orange at
        // 16; any other status is orange at 17. Every branch except the first hides
        // plan_price_img. setTextSize(float) takes scaled-pixel units.
        if ("已删除".equals(list.get(position).getPlanstatus())){
            holder.plan_price.setVisibility(View.GONE);
            holder.plan_price_img.setVisibility(View.VISIBLE);
        }else if ("已完成".equals(list.get(position).getPlanstatus())){
            holder.plan_price.setTextColor(0xFF4CC15E);
            holder.plan_price.setTextSize(15);
            holder.plan_price_img.setVisibility(View.GONE);
        }else
        if ("免费".equals(list.get(position).getPlanstatus())){
            holder.plan_price.setTextColor(0xFFFF6633);
            holder.plan_price.setTextSize(16);
            holder.plan_price_img.setVisibility(View.GONE);
        }else{
            holder.plan_price.setTextColor(0xFFFF6633);
            holder.plan_price.setTextSize(17);
            holder.plan_price_img.setVisibility(View.GONE);
        }

        // The status string is itself the price text, so a status other than the three named ones
        // is shown as it is.
        holder.plan_price.setText(list.get(position).getPlanstatus());

        holder.plan_day.setText(list.get(position).getPlanlength());
        holder.plan_parter.setText(list.get(position).getPlannumber());
        // Appends the task suffix to the count, so a plancount of 5 shows as "5个任务".
        holder.plan_num.setText(list.get(position).getPlancount()+"个任务");
        // Only the empty string hides the live block; a null planliving makes equals return false,
        // so the block is shown.
        if (!"".equals(list.get(position).getPlanliving())){
            holder.live_layout1.setVisibility(View.VISIBLE);
            holder.live_layout2.setVisibility(View.VISIBLE);
            holder.live_name.setText(list.get(position).getPlanlivingTitle());
            holder.live_people.setText("主讲人："+list.get(position).getPlanlivingTeacher());
            holder.live_time.setText(list.get(position).getPlanlivingTime());
            // Tagged only when shown, which is enough because a GONE view receives no taps.
            holder.live_layout2.setTag(position);
        }else {
            holder.live_layout1.setVisibility(View.GONE);
            holder.live_layout2.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(v, (int) v.getTag());
        }
    }

    /**
     * Finds each child view once and attaches the two shared listeners; the tags those listeners
     * read are refreshed on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private View mView;
        ImageView plan_image,plan_price_img;
        TextView plan_name,planer,plan_price,plan_day,plan_parter,plan_num,live_name,live_people,live_time;
        View live_layout1,live_layout2;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            plan_image = (ImageView) itemView.findViewById(R.id.image);
            plan_name = (TextView) itemView.findViewById(R.id.plan_name);
            planer = (TextView) itemView.findViewById(R.id.planer);
            plan_price_img = (ImageView) itemView.findViewById(R.id.plan_price_img);
            plan_price = (TextView) itemView.findViewById(R.id.plan_price);
            plan_day = (TextView) itemView.findViewById(R.id.plan_day);
            plan_parter = (TextView) itemView.findViewById(R.id.plan_parter);
            plan_num = (TextView) itemView.findViewById(R.id.plan_num);
            live_name = (TextView) itemView.findViewById(R.id.live_name);
            live_people = (TextView) itemView.findViewById(R.id.live_people);
            live_time = (TextView) itemView.findViewById(R.id.live_time);
            live_layout1 = itemView.findViewById(R.id.live_layout1);
            live_layout2 = itemView.findViewById(R.id.live_layout2);
            // Attached once per holder; the position reported comes from the tag rather than the
            // holder, so it stays correct after recycling.
            itemView.setOnClickListener(onClickListener);
            live_layout2.setOnClickListener(onLiveClickListener);
        }
        public void setTag(int tag) {
            mView.setTag(tag);

        }
    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, (int) v.getTag());
            }
        }
    };
    View.OnClickListener onLiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fires only while live_layout2 is visible, that is, when planliving is not the empty
            // string.
            if (onItemClickListener != null) {
                onItemClickListener.onLiveClick(v, (int) v.getTag());
            }
        }
    };
    public interface OnItemClickListener {
        void onClick(View view, int position);
        /**
         * Receives the plan's adapter position, read from live_layout2's tag.
         */
        void onLiveClick(View view, int position);
    }
}
