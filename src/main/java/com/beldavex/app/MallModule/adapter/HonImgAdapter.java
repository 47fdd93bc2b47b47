/*
 * A horizontal strip of image thumbnails from a caller-owned list of paths. Each item is a 72dp
 * square ImageView created in code. A tap reports the item's current position to the listener, and
 * the caller acts on it.
 */
package com.beldavex.app.MallModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.Tool;

import java.util.List;

/**
 * 发动态时已选图片的横向缩略图（本地路径），点击一张交给调用方处理（删除）
 */
public class HonImgAdapter extends RecyclerView.Adapter<HonImgAdapter.ViewHolder> {
    private Context context;
    /**
     * This is the caller's own list, held by reference. Changes the caller makes appear after the
     * caller notifies the adapter.
     */
    private List<String> list;
    private OnItemClickListener onItemClickListener;

    public HonImgAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Thumbnails are 72dp squares with 5dp on each side, so each takes 82dp of row width.
        int size = Tool.dipToPx(context, 72);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(Tool.dipToPx(context, 5), 0, Tool.dipToPx(context, 5), 0);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // fang_defult_bg is the image passed to setImageHeader along with the path for this
        // position.
        ImageLoader.setImageHeader(context, (ImageView) holder.itemView, list.get(position), R.mipmap.fang_defult_bg);
        // The listener is set again on every bind, so a recycled view never reports an old
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, not bound earlier. After the item
                    // at 0 is removed, the former item 2 reports 1. During a pending change it can
                    // be RecyclerView.NO_POSITION (-1).
                    onItemClickListener.OnItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }
}
