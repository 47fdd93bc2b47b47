/*
 * Shows a list of TicketEntity coupons in a RecyclerView, with one of three row styles chosen from
 * each entity's type. getItemViewType turns the type string into a view type. onCreateViewHolder
 * inflates the matching layout and attaches a click listener to normal rows only. onBindViewHolder
 * fills the shared text fields, then sets the icon and the shiyong marker for the style. Clicks
 * reach the OnItemClick callback with the position stored in the row's tag during binding.
 */
package com.beldavex.app.MyModule.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavex.app.Entity.TicketEntity;
import com.beldavex.app.R;

import java.util.List;

/**
 *  卡券 适配器
 */

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.MyViewHolder> {

    /**
     * VIEW_TYPE_NORMAL is 0, the same value the RecyclerView base class returns from
     * getItemViewType, so entity types not matched there are drawn in the normal style.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_GRAY = -1;
    private static final int VIEW_TYPE_GRAY_USED = 1;
    private Context context;
    /**
     * Held by reference and read on every bind and count, so changes to it appear only after the
     * caller notifies the adapter.
     */
    private List<TicketEntity> list;
    //点击
    private OnItemClick onItemClick;

    public CouponsAdapter(Context context, List<TicketEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Position is the adapter position stored when the tapped row was last bound; only
     * normal-style rows call it.
     */
    public interface OnItemClick{
        void onClick(View item,int position);
    }

    @Override
    public CouponsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType){
            case VIEW_TYPE_NORMAL:
                // Only this branch registers a listener, so gray and used rows never reach
                // onItemClick. The int cast of getTag() relies on onBindViewHolder having stored
                // an Integer tag before the row can be tapped.
                view=LayoutInflater.from(context).inflate(R.layout.coupons_item,parent,false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onClick(v, (int) v.getTag());
                        }
                    }
                });
                break;
            case VIEW_TYPE_GRAY:
                view=LayoutInflater.from(context).inflate(R.layout.coupons_item_g,parent,false);
                break;
            // Used and gray rows share one layout; they differ only in whether onBindViewHolder
            // shows shiyong.
            case VIEW_TYPE_GRAY_USED:
                view=LayoutInflater.from(context).inflate(R.layout.coupons_item_g,parent,false);
                break;
            default:
                view=LayoutInflater.from(context).inflate(R.layout.coupons_item,parent,false);
                break;
        }
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CouponsAdapter.MyViewHolder holder, int position) {
        // Refreshed on every bind because a recycled view may still carry another row's position.
        holder.itemView.setTag(position);
        // The price gets a ￥ prefix, so a ticketvalue of "20" shows as "￥20".
        holder.coupons_price.setText("￥" + list.get(position).getTicketvalue());
        holder.coupons_name.setText(list.get(position).getTickettitle());
        holder.coupons_validity.setText(list.get(position).getTicketapply());
        holder.coupons_time.setText(list.get(position).getTicketvalidity());
        holder.coupons_code.setText(list.get(position).getBenefitnum());
        switch (getItemViewType(position)) {
            case VIEW_TYPE_NORMAL:
                holder.shiyong.setVisibility(View.GONE);
                // Ticket type "1" and "0" select between two icons; any other value leaves
                // coupons_type with the image the view already had.
                if ("1".equals(list.get(position).getTickettype())){
                    holder.coupons_type.setImageResource(R.mipmap.di_xian_votes);
                }else if ("0".equals(list.get(position).getTickettype())){
                    holder.coupons_type.setImageResource(R.mipmap.dui_huan_votes);
                }
                break;
            // Same choice as the normal branch, but with the _g icon variants.
            case VIEW_TYPE_GRAY:
                holder.shiyong.setVisibility(View.GONE);
                if ("1".equals(list.get(position).getTickettype())){
                    holder.coupons_type.setImageResource(R.mipmap.di_xian_votes_g);
                }else if ("0".equals(list.get(position).getTickettype())){
                    holder.coupons_type.setImageResource(R.mipmap.dui_huan_votes_g);
                }
                break;
            case VIEW_TYPE_GRAY_USED://已使用
                // shiyong is made visible only here; the other two branches hide it so a recycled
                // view does not keep it.
                holder.shiyong.setVisibility(View.VISIBLE);
                if ("1".equals(list.get(position).getTickettype())){
                    holder.coupons_type.setImageResource(R.mipmap.di_xian_votes_g);
                }else if ("0".equals(list.get(position).getTickettype())){
                    holder.coupons_type.setImageResource(R.mipmap.dui_huan_votes_g);
                }
                break;
            default:
                break;
        }




    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Switching on a String throws NullPointerException if getType() returns null. Example:
        // "2" gives VIEW_TYPE_GRAY_USED (1), "3" gives VIEW_TYPE_GRAY (-1), and "4" falls to the
        // base class, which returns 0.
        switch (list.get(position).getType()){
            case "1" :
                return VIEW_TYPE_NORMAL;
            case "2" :
                return VIEW_TYPE_GRAY_USED;
            case "3" :
                return VIEW_TYPE_GRAY;
            default:
                return super.getItemViewType(position);
        }

    }


    /**
     * Finds each child view once when the holder is created, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView coupons_price, coupons_name, coupons_validity, coupons_time,coupons_code;
        ImageView coupons_type,shiyong;
        View  itemView;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            coupons_price = (TextView) itemView.findViewById(R.id.coupons_price);
            coupons_name = (TextView) itemView.findViewById(R.id.coupons_name);
            coupons_type = (ImageView) itemView.findViewById(R.id.coupons_type);
            shiyong = (ImageView) itemView.findViewById(R.id.shiyong);
            coupons_validity = (TextView) itemView.findViewById(R.id.coupons_validity);
            coupons_time = (TextView) itemView.findViewById(R.id.coupons_time);
            coupons_code = (TextView) itemView.findViewById(R.id.coupons_code);
        }

    }
    //设置点击监听
    public void setOnItemClick(OnItemClick itemClick) {
        // Can be replaced at any time: the listener attached in onCreateViewHolder reads this
        // field on each click, so existing rows use the new callback.
        this.onItemClick = itemClick;
    }
}
