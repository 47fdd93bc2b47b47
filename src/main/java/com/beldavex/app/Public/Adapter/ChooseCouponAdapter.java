/*
 * Binds a list of TicketEntity coupons into RecyclerView rows inflated from choose_coupon_item and
 * reports row taps through OnItemClick. Each bind stores the row's position in the item view's
 * tag. The click listener is set once per holder and reads that tag back, so a recycled view
 * reports the position it currently shows. Usable coupons, whose useable value is "1", get darker
 * text, a visible choice icon and the coupons_btn background. Other coupons get grey text, no
 * choice icon and the grey variants.
 */
package com.beldavex.app.Public.Adapter;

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

public class ChooseCouponAdapter extends RecyclerView.Adapter<ChooseCouponAdapter.MyViewHolder>{
    private Context context;
    private List<TicketEntity> list;
    private OnItemClick onItemClick;

    /**
     * Keeps the caller's list reference, so changes to it appear after a notify call, and
     * getItemCount reads its size each time.
     */
    public ChooseCouponAdapter(Context context, List<TicketEntity> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_coupon_item, viewGroup, false);
        // setOnItemClick must be called before the first tap, because this listener calls
        // onItemClick with no null check. The tag is the Integer set in onBindViewHolder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onClick(view, (Integer) view.getTag());
            }
        });
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // Tags the row with its bound position for the click listener, and rebinding a recycled
        // row overwrites it.
        myViewHolder.itemView.setTag(i);
        // Example: a ticket value of 20 displays as ￥20.
        myViewHolder.coupons_price.setText("￥"+list.get(i).getTicketvalue());
        myViewHolder.coupons_name.setText(list.get(i).getTickettitle());
        myViewHolder.coupons_validity.setText(list.get(i).getTicketapply());
        myViewHolder.coupons_time.setText(list.get(i).getTicketvalidity());
        myViewHolder.coupons_code.setText(list.get(i).getBenefitnum());
        // Hidden for every row whatever its usability; the branches below only change its
        // background.
        myViewHolder.coupons_btn.setVisibility(View.GONE);
        // Only the exact string "1" counts as usable, and null or any other value takes the greyed
        // branch.
        if ("1".equals(list.get(i).getUseable())){//可用
            myViewHolder.coupons_price.setTextColor(0xFF4CC15E);
            myViewHolder.coupons_name.setTextColor(0xFF494949);
            myViewHolder.coupons_validity.setTextColor(0xFFCDCDCD);
            myViewHolder.coupons_time.setTextColor(0xFF9B9B9B);
            myViewHolder.coupons_code.setTextColor(0xFF9B9B9B);
            myViewHolder.choose_img.setVisibility(View.VISIBLE);
            myViewHolder.coupons_btn.setBackgroundResource(R.drawable.coupons_btn);
            // Types "0" and "1" pick the two usable icons; any other type sets no icon, so a
            // recycled row keeps whichever icon it showed last.
            switch (list.get(i).getTickettype()){
                case "0"://兑换
                    myViewHolder.coupons_type.setImageResource(R.mipmap.dui_huan_votes);
                    break;
                case "1"://低线
                    myViewHolder.coupons_type.setImageResource(R.mipmap.di_xian_votes);
                    break;
            }
        }else {//不可用
            myViewHolder.coupons_price.setTextColor(0xFF9A9A9A);
            myViewHolder.coupons_name.setTextColor(0xFF9B9B9B);
            myViewHolder.coupons_validity.setTextColor(0xFFDFDFDF);
            myViewHolder.coupons_time.setTextColor(0xFFCDCDCD);
            myViewHolder.coupons_code.setTextColor(0xFFCDCDCD);
            myViewHolder.choose_img.setVisibility(View.GONE);
            myViewHolder.coupons_btn.setBackgroundResource(R.drawable.coupons_btn_g);
            // In this branch the switch matches types "1" and "2", and unmatched types again leave
            // the previous icon.
            switch (list.get(i).getTickettype()){
                case "1"://低线
                    myViewHolder.coupons_type.setImageResource(R.mipmap.di_xian_votes_g);
                break;
                case "2"://兑换
                    myViewHolder.coupons_type.setImageResource(R.mipmap.dui_huan_votes_g);
                break;
            }
        }
        // Set for every row, including rows whose choice icon was just hidden, so a recycled row
        // never keeps the previous coupon's selection image.
        if (list.get(i).isShoose()){
            myViewHolder.choose_img.setImageResource(R.mipmap.fxk);
        }else{
            myViewHolder.choose_img.setImageResource(R.mipmap.fxk_g);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView coupons_price, coupons_btn, coupons_name, coupons_validity, coupons_time,  coupons_code;
        ImageView coupons_type, choose_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coupons_price = itemView.findViewById(R.id.coupons_price);
            coupons_btn = itemView.findViewById(R.id.coupons_btn);
            coupons_type = itemView.findViewById(R.id.coupons_type);
            coupons_name = itemView.findViewById(R.id.coupons_name);
            coupons_validity = itemView.findViewById(R.id.coupons_validity);
            coupons_time = itemView.findViewById(R.id.coupons_time);
            coupons_code = itemView.findViewById(R.id.coupons_code);
            choose_img = itemView.findViewById(R.id.choose_img);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick{
        void onClick(View view, int index);
    }
}
