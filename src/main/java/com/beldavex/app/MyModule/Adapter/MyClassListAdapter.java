/*
 * Binds a list of ClassEntity rows into RecyclerView cards showing image, name, school with total
 * lessons, price, and a refund button whose visibility and text follow the refund code. Each bind
 * stores the row position as a tag on both the row view and the refund button. The click
 * listeners, created once per ViewHolder, read that tag back and pass it to the single optional
 * OnItemClickListener. The constructor keeps the caller's list itself, so callers change that list
 * and then notify the adapter.
 */
package com.beldavex.app.MyModule.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavex.app.Entity.ClassEntity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;

import java.util.List;

/**
 * 我的课程：图片、名称、机构、课时、价格，右侧为退款按钮（1 可申请退款  2 退款成功，其它隐藏）
 */
public class MyClassListAdapter extends RecyclerView.Adapter<MyClassListAdapter.ViewHolder> {
    private Context context;
    private List<ClassEntity> list;
    private OnItemClickListener onItemClickListener;

    public MyClassListAdapter(Context context, List<ClassEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView attaches the row itself; the parent
        // only supplies layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.pull_list_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClassEntity entity = list.get(position);
        // A recycled holder gets its new position here, and the row listener casts this tag back
        // to int, so it must be set on every bind.
        holder.itemView.setTag(position);
        // The refund button needs its own tag because its listener reads the tag of the button,
        // not of the row.
        holder.class_back_price.setTag(position);
        ImageLoader.setImageHeader(holder.class_image, entity.getImageUrl(), R.mipmap.main_plan_bg);
        holder.class_name.setText(entity.getName());
        // Example: school "A" and time "12" give "A  总课时：12".
        holder.class_time.setText(entity.getSchool() + "  总课时：" + entity.getTime());
        holder.class_price.setText(entity.getPrice()); // 后台给出带 ￥ 的价格，同商城列表
        //1 可申请退款   2 退款成功
        if ("1".equals(entity.getRefund())) {
            holder.class_back_price.setVisibility(View.VISIBLE);
            holder.class_back_price.setText("退款");
        } else if ("2".equals(entity.getRefund())) {
            holder.class_back_price.setVisibility(View.VISIBLE);
            holder.class_back_price.setText("退款成功");
        } else {
            // Any other refund code, null included, hides the button; this branch matters because
            // a recycled holder may still show the button from an earlier row.
            holder.class_back_price.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView class_image;
        TextView class_name, class_time, class_price, class_back_price;

        ViewHolder(View itemView) {
            super(itemView);
            class_image = (ImageView) itemView.findViewById(R.id.class_image);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            class_time = (TextView) itemView.findViewById(R.id.class_time);
            class_price = (TextView) itemView.findViewById(R.id.class_price);
            // The refund button is looked up under the id class_shopping in the row layout.
            class_back_price = (TextView) itemView.findViewById(R.id.class_shopping);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing until a listener is set; the position comes from the tag
                    // written in onBindViewHolder.
                    if (onItemClickListener != null) onItemClickListener.onClick(v, (int) v.getTag());
                }
            });
            //退款
            class_back_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the button's own tag, set alongside the row tag on each bind.
                    if (onItemClickListener != null) onItemClickListener.onClickBackPrice(v, (int) v.getTag());
                }
            });
        }
    }

    /**
     * Implementers handle two clicks: onClick for the whole row and onClickBackPrice for the
     * refund button, each given the clicked view and row position.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onClickBackPrice(View view, int position);
    }
}
