/*
 * Holds the views of one course card, looked up by id once when the holder is built so binding
 * does not search the tree again. Its onItemClick has an empty body; clicks reach listeners
 * through MyRecyclerViewAdapter.
 */
package com.beldavex.app.MallModule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavex.app.MallModule.listener.MyItemClickListener;
import com.beldavex.app.R;

class MyViewHolder extends RecyclerView.ViewHolder implements MyItemClickListener{
    /**
     * Shadows ViewHolder's own itemView; both point at the same view, because the constructor
     * passes it to super and also stores it here.
     */
    View itemView;
    ImageView class_img,label;
    TextView class_name,class_time,class_price;
    public MyViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // 加载控件
        class_img = (ImageView) itemView.findViewById(R.id.class_img);
        class_time = (TextView) itemView.findViewById(R.id.class_time);
        class_name = (TextView) itemView.findViewById(R.id.class_name);
        class_price = (TextView) itemView.findViewById(R.id.class_price);
        label = (ImageView) itemView.findViewById(R.id.label);
    }

    @Override
    public void onItemClick(View view, int postion) {

    }
}
