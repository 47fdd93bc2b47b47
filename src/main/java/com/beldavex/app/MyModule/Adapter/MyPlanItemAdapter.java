/*
 * Lists PlanItemEntity plans. Each row shows the image, title, source and participant count, plus
 * an optional recommendation badge, an optional live-session block and a refund button.
 * onBindViewHolder stores the row position as a tag on the item view, on the button and, when a
 * live session exists, on live_layout2. Three click listeners read that tag and route taps to
 * onClick, onBackPrice or onLiveClick of one OnItemClickListener. The listeners are instance
 * fields set when the adapter is constructed, so they exist before any ViewHolder constructor
 * attaches them.
 */
package com.beldavex.app.MyModule.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavex.app.Entity.PlanItemEntity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;

import java.util.List;

public class MyPlanItemAdapter extends RecyclerView.Adapter<MyPlanItemAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference and read on every bind, so the caller must notify the adapter after
     * changing it.
     */
    private List<PlanItemEntity> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyPlanItemAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyPlanItemAdapter(Context context, List<PlanItemEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyPlanItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyPlanItemAdapter.ViewHolder holder =  new MyPlanItemAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_plan_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyPlanItemAdapter.ViewHolder holder, int position) {
        holder.setTag(position);
        ImageLoader.setImageHeader(holder.plan_image, list.get(position).getPlanimg(), R.mipmap.main_plan_bg);
        holder.plan_name.setText(list.get(position).getPlantitle());

        holder.planer.setText("FROM:"+list.get(position).getPlaninstitutions());


        // The recommed badge shows only for a negative numeric order: null or "" hides it, "-1"
        // shows it, and "0" or "3" hides it. A non-numeric order such as "a" makes Integer.valueOf
        // throw NumberFormatException.
        if (list.get(position).getOrder()==null||"".equals(list.get(position).getOrder())){
            holder.recommed.setVisibility(View.GONE);
        }else {
            int isRecommed=Integer.valueOf(list.get(position).getOrder());
            if (isRecommed<0){
                holder.recommed.setVisibility(View.VISIBLE);
            }else {
                holder.recommed.setVisibility(View.GONE);
            }
        }
        holder.plan_parter.setText(list.get(position).getPlannumber());
        // Only the empty string hides the live block; a null planliving makes equals return false,
        // so the block is shown. live_layout2's tag is set only here, which is enough because a
        // GONE view receives no taps.
        if (!"".equals(list.get(position).getPlanliving())){
            holder.live_layout1.setVisibility(View.VISIBLE);
            holder.live_layout2.setVisibility(View.VISIBLE);
            holder.live_name.setText(list.get(position).getPlanlivingTitle());
            holder.live_people.setText("主讲人："+list.get(position).getPlanlivingTeacher());
            holder.live_time.setText(list.get(position).getPlanlivingTime());
            holder.live_layout2.setTag(position);
        }else {
            holder.live_layout1.setVisibility(View.GONE);
            holder.live_layout2.setVisibility(View.GONE);
        }
        //1 可申请退款   2 退款成功
        if ("1".equals(list.get(position).getRefund())){
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText("退款");
        }else if ("2".equals(list.get(position).getRefund())){
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText("退款成功");
        }else{
            // Any other refund value, including null, hides the button.
            holder.button.setVisibility(View.GONE);
        }
        // Set even when the button is hidden, so the tag always matches the bound position after
        // recycling.
        holder.button.setTag(position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The item view's tag is written through setTag during binding; the other two click targets
     * get their tags directly in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private View mView;
        ImageView plan_image;
        ImageView recommed;
        TextView plan_name,planer,plan_parter,live_name,live_people,live_time;
        View live_layout1,live_layout2;
        Button button;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            plan_image = (ImageView) itemView.findViewById(R.id.image);
            recommed = (ImageView) itemView.findViewById(R.id.recommed);
            plan_name = (TextView) itemView.findViewById(R.id.plan_name);
            planer = (TextView) itemView.findViewById(R.id.planer);
            plan_parter = (TextView) itemView.findViewById(R.id.plan_parter);
            live_name = (TextView) itemView.findViewById(R.id.live_name);
            live_people = (TextView) itemView.findViewById(R.id.live_people);
            live_time = (TextView) itemView.findViewById(R.id.live_time);
            live_layout1 = itemView.findViewById(R.id.live_layout1);
            live_layout2 = itemView.findViewById(R.id.live_layout2);
            button = (Button) itemView.findViewById(R.id.back_price);
            button.setOnClickListener(onBackPrice);
            itemView.setOnClickListener(onClickListener);
            live_layout2.setOnClickListener(onLiveClickListener);
        }
        public void setTag(int tag) {
            mView.setTag(tag);
        }
    }
    /**
     * Handles taps on the whole row, using the tag set by holder.setTag in onBindViewHolder.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, (int) v.getTag());
            }
        }
    };
    //退款
    View.OnClickListener onBackPrice = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the button's own tag rather than the row's; onBindViewHolder gives both the
            // same position.
            if (onItemClickListener != null) {
                onItemClickListener.onBackPrice(v, (int) v.getTag());
            }
        }
    };
    View.OnClickListener onLiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Reachable only while a live session is bound, since live_layout2 is GONE
                // otherwise.
                onItemClickListener.onLiveClick(v, (int) v.getTag());
            }
        }
    };
    /**
     * The row and its two inner click targets all report through this one interface, so an
     * implementer must handle all three methods.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
        void onLiveClick(View view, int position);
        void onBackPrice(View view,int position);
    }
}
