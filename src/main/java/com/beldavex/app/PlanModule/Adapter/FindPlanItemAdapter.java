/*
 * Binds a list of plan entries into RecyclerView rows inflated from one item layout. Each row
 * shows an image, title, institution, status text, participant number, an optional recommend badge
 * and an optional live section. The constructor keeps the caller's list, and onBindViewHolder
 * reads it on every bind, so rows show whatever the list holds at that moment. Each holder
 * registers the two shared click listeners. These read the row position from the view tag written
 * during binding and pass it to the OnItemClickListener set through setOnItemClickListener; with
 * no listener set, clicks do nothing.
 */
package com.beldavex.app.PlanModule.Adapter;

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

public class FindPlanItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PlanItemEntity> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FindPlanItemAdapter(Context context, List<PlanItemEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.find_page_sun_page_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hold, int position) {


        // Binding runs only for positions inside the list; getItemCount returns list.size(), so
        // this normally holds.
        if (position < list.size()) {
            ViewHolder holder = (ViewHolder) hold;
            // onClickListener casts this tag back to Integer, so a row click reports the row's
            // list index.
            holder.setTag(position);
            ImageLoader.setImageHeader(holder.plan_image, list.get(position).getPlanimg(), R.mipmap.main_plan_bg);
            holder.plan_name.setText(list.get(position).getPlantitle());
            holder.planer.setText("FROM:" + list.get(position).getPlaninstitutions());
            // An order value that parses to a negative number shows the recommend badge: "-1"
            // shows it, while "0" or "3" hide it, and a null or empty order also hides it. Every
            // branch sets visibility because holders are reused from other rows.
            if (list.get(position).getOrder() != null&&!"".equals(list.get(position).getOrder())) {
                int isRecommed=Integer.valueOf(list.get(position).getOrder());
                if(isRecommed<0){
                    holder.recommed.setVisibility(View.VISIBLE);
                }else{
                    holder.recommed.setVisibility(View.GONE);
                }
            } else {
                holder.recommed.setVisibility(View.GONE);
            }
            holder.plan_price.setVisibility(View.VISIBLE);
            // The status text picks the price style. "已删除" hides the text and shows the image,
            // "已完成" uses green at size 15, "免费" uses orange at 16, and any other status uses
            // orange at 17.
            if ("已删除".equals(list.get(position).getPlanstatus())) {
                holder.plan_price.setVisibility(View.INVISIBLE);
                holder.plan_price_img.setVisibility(View.VISIBLE);
            } else if ("已完成".equals(list.get(position).getPlanstatus())) {
                holder.plan_price.setTextColor(0xff4cc15e);
                holder.plan_price.setTextSize(15);
                holder.plan_price_img.setVisibility(View.GONE);
            }else if("免费".equals(list.get(position).getPlanstatus())){
                holder.plan_price.setTextColor(0xffff6633);
                holder.plan_price.setTextSize(16);
                holder.plan_price_img.setVisibility(View.GONE);
            }
            else {
                holder.plan_price.setTextColor(0xffff6633);
                holder.plan_price.setTextSize(17);
                holder.plan_price_img.setVisibility(View.GONE);
            }
            holder.plan_price.setText(list.get(position).getPlanstatus());
            holder.plan_parter.setText(list.get(position).getPlannumber());

            // An empty live field hides both live layouts; otherwise they are filled from the live
            // title, teacher and time.
            if(!"".equals(list.get(position).getPlanliving())){
                holder.live_layout1.setVisibility(View.VISIBLE);
                holder.live_layout2.setVisibility(View.VISIBLE);
                holder.live_name.setText(list.get(position).getPlanlivingTitle());
                holder.live_people.setText("主讲人："+list.get(position).getPlanlivingTeacher());
                holder.live_time.setText(list.get(position).getPlanlivingTime());
                // live_layout2 gets its own tag because onLiveClickListener reads the position
                // from the clicked view, not from the row.
                holder.live_layout2.setTag(position);
            }else{
                holder.live_layout1.setVisibility(View.GONE);
                holder.live_layout2.setVisibility(View.GONE);
            }
            holder.plan_price.setVisibility(View.GONE);
            holder.plan_price_img.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every child view once per inflated row and attaches the shared click listeners, so
     * binding only has to set contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView plan_image;
        TextView plan_name,planer;
        TextView plan_price;
        ImageView plan_price_img,recommed;
        TextView plan_parter;
        TextView live_name,live_people,live_time;
        View live_layout1,live_layout2;
        private View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            plan_image = (ImageView) itemView.findViewById(R.id.image);
            recommed= (ImageView) itemView.findViewById(R.id.recommed);
            plan_name = (TextView) itemView.findViewById(R.id.plan_name);
            planer= (TextView) itemView.findViewById(R.id.planer);
            plan_price_img = (ImageView) itemView.findViewById(R.id.plan_price_img);
            plan_price = (TextView) itemView.findViewById(R.id.plan_price);
            plan_parter = (TextView) itemView.findViewById(R.id.plan_parter);
            live_name= (TextView) itemView.findViewById(R.id.live_name);
            live_people= (TextView) itemView.findViewById(R.id.live_people);
            live_time= (TextView) itemView.findViewById(R.id.live_time);
            live_layout1= itemView.findViewById(R.id.live_layout1);
            live_layout2= itemView.findViewById(R.id.live_layout2);
            itemView.setOnClickListener(onClickListener);
            live_layout2.setOnClickListener(onLiveClickListener);
        }

        public void setTag(int tag) {
            mView.setTag(tag);
        }
    }

    /**
     * Handles row clicks; the cast relies on onBindViewHolder having already tagged the row with
     * its position.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != onItemClickListener) {
                onItemClickListener.onClick(v, (Integer) v.getTag());
            }
        }
    };

    View.OnClickListener onLiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != onItemClickListener) {
                onItemClickListener.onLiveClick(v, (Integer) v.getTag());
            }
        }
    };

    /**
     * Both callbacks receive the clicked view and the list index taken from its tag; onLiveClick
     * fires only from the live area.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onLiveClick(View view, int position);
    }
}
