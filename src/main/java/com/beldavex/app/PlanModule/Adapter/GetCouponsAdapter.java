/*
 * Shows a list of coupon entries in a RecyclerView, with an optional header view and footer view
 * supplied by the caller. getItemCount adds one slot for each of these that is set.
 * getItemViewType marks position 0 as the header and the last position as the footer when they are
 * set. onBindViewHolder shifts normal positions back by one when a header exists, so they index
 * the list. Header and footer holders wrap the given views without lookups or click handling, and
 * only coupon rows report clicks, with their list index, to the listener.
 */
package com.beldavex.app.PlanModule.Adapter;

import android.app.Activity;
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

public class GetCouponsAdapter extends RecyclerView.Adapter<GetCouponsAdapter.ViewHolder> {
    public final static int TYPE_HEADER = 0;  //说明是带有Header的
    public final static int TYPE_FOOTER = 1;  //说明是带有Footer的
    public final static int TYPE_NORMAL = 2;  //说明是不带有header和footer的
    private Context context;
    private List<TicketEntity> list;
    private View mHeaderView, mFooterView;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GetCouponsAdapter(Context context, List<TicketEntity> list) {
        this.context = context;
        this.list = list;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Inserts at position 0 because the header always takes the first slot once set.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // Runs after the field is set, so getItemCount already counts the footer and
        // getItemCount() - 1 is its slot.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 coupons, a header and a footer, the count is 5; position 0 is the
        // header, 4 is the footer, and 1 to 3 are normal rows.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }

        if (mHeaderView != null && position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public GetCouponsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders reuse the single caller-supplied view instead of inflating a
        // new one.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        GetCouponsAdapter.ViewHolder viewHolder = new GetCouponsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.coupons_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GetCouponsAdapter.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (mHeaderView != null) {
                // Continuing the example, positions 1 to 3 become list indexes 0 to 2.
                position = position - 1;
            }
            // The tag holds the list index, which onClickListener passes back to the listener.
            holder.itemView.setTag(position);
            // Ticket types "1" and "0" pick the two stamp images; other values leave the image
            // view as it was.
            switch (list.get(position).getTickettype()) {
                case "1"://抵现
                    holder.coupons_type.setImageResource(R.mipmap.di_xian_votes);
                    break;
                case "0"://兑换
                    holder.coupons_type.setImageResource(R.mipmap.dui_huan_votes);
                    break;
            }
            holder.coupons_price.setText(list.get(position).getTicketvalue());
            holder.coupons_name.setText(list.get(position).getTickettitle());
            holder.coupons_validity.setText(list.get(position).getTicketapply());
            holder.coupons_time.setText(list.get(position).getTicketvalidity());
            holder.coupons_code.setText(list.get(position).getBenefitnum());
            // The button is hidden on every coupon row.
            holder.coupons_btn.setVisibility(View.GONE);
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
    }

    private Activity getActivity() {
        return (Activity) context;
    }

    @Override
    public int getItemCount() {
        if (mHeaderView == null && mFooterView == null) {
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView coupons_price, coupons_name, coupons_validity, coupons_time, coupons_code, coupons_btn;
        private ImageView coupons_type;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // Identity checks against the stored header and footer views let those holders skip
            // the coupon child lookups and the click listener.
            if (itemView == mHeaderView) {
                return;
            }

            if (itemView == mFooterView) {

                return;
            }

            coupons_price = (TextView) itemView.findViewById(R.id.coupons_price);
            coupons_name = (TextView) itemView.findViewById(R.id.coupons_name);
            coupons_validity = (TextView) itemView.findViewById(R.id.coupons_validity);
            coupons_time = (TextView) itemView.findViewById(R.id.coupons_time);
            coupons_code = (TextView) itemView.findViewById(R.id.coupons_code);
            coupons_type = (ImageView) itemView.findViewById(R.id.coupons_type);
            coupons_btn = (TextView) itemView.findViewById(R.id.coupons_btn);

            itemView.setOnClickListener(onClickListener);
        }

        public void setTag(int tag) {
            mView.setTag(tag);
        }
    }


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != onItemClickListener) {
                onItemClickListener.onClick(v, (Integer) v.getTag());
            }
        }
    };

    /**
     * position is the list index, already shifted past any header.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
