/*
 * RecyclerView adapter that renders PushClassPPW.PushData rows (image, name, total hours, price)
 * and reports two kinds of taps by position. Each bind stores the row's position as the item
 * view's tag. The whole-row tap goes through the adapter's own onClick and the shopping view's tap
 * through a per-holder listener, and both read that tag. The list is held by reference, so callers
 * change it and then notify the adapter.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;

import java.util.List;

public class PullClassListAdapter extends RecyclerView.Adapter<PullClassListAdapter.ViewHolder> implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context context;
    private List<PushClassPPW.PushData> list;

    public PullClassListAdapter(Context context, List<PushClassPPW.PushData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.pull_list_layout_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Must be refreshed on every bind because holders are recycled: a holder first bound at
        // position 2 and later at 7 must report 7.
        holder.setTag(position);
        ImageLoader.setImageHeader(holder.class_image, list.get(position).getImage());
        holder.class_name.setText(list.get(position).getName());
        // Prefixes the hours value with a fixed label, e.g. a time of 12 shows as 总课时：12.
        holder.class_time.setText("总课时：" + list.get(position).getTime());
        holder.class_price.setText(list.get(position).getPrice());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Relies on the Integer tag set in onBindViewHolder, which the cast unboxes back to the
        // position.
        if (onItemClickListener != null)
            onItemClickListener.onClick(v, ((int) v.getTag()));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        ImageView class_image;
        TextView class_time;
        TextView class_name;
        TextView class_price;
        TextView class_shopping;


        public ViewHolder(final View itemView) {
            super(itemView);
            mView = itemView;
            class_image = (ImageView) itemView.findViewById(R.id.class_image);
            class_time = (TextView) itemView.findViewById(R.id.class_time);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            class_price = (TextView) itemView.findViewById(R.id.class_price);
            class_shopping = (TextView) itemView.findViewById(R.id.class_shopping);
            // Reads the tag from the captured row view rather than from the tapped view, since
            // only the row view carries the position.
            class_shopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.clickShopping(v, ((int) itemView.getTag()));
                }
            });

            // One shared listener, the adapter itself, serves the row taps of every holder.
            itemView.setOnClickListener(PullClassListAdapter.this);

        }

        public void setTag(int tag) {
            mView.setTag(tag);
        }
    }

    /**
     * onClick reports a row tap and clickShopping a tap on the shopping view; both receive the
     * position stored in the row's tag.
     */
    public interface OnItemClickListener {
        void onClick(View v, int position);

        void clickShopping(View v, int position);
    }
}
