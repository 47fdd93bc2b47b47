/*
 * Binds ToolsEntity items to tool_item cards and keeps every ViewHolder it creates in a list,
 * which ToolFragment reads by index while animating a card. Each holder's click listener reads the
 * position tag set at bind time and passes it to the OnItemClickListener, which ToolController
 * sets to itself.
 */
package com.beldavex.app.MallModule.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavex.app.MallModule.Model.ToolsEntity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ViewHolder>{
    private Context context;
    private List<ToolsEntity> toolsEntityList;
    private OnItemClickListener onItemClickListener;
    /**
     * Grows by one on each onCreateViewHolder and is never trimmed, so getViewHolder(i) returns
     * the i-th holder created. That matches adapter position i only while every position up to i
     * got its own new holder.
     */
    private List<ViewHolder> viewHolders;

    public ToolAdapter(Context context, List<ToolsEntity> toolsEntityList) {
        this.context = context;
        this.toolsEntityList = toolsEntityList;
        viewHolders = new ArrayList<>();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView toolName;
        public TextView toolNameBottomLine;
        public TextView toolInfo;
        public TextView toolLayerBg;
        public ImageView toolBg;
        View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            // Attached once per holder. onItemClickListener is read at click time, so a listener
            // set after the holder was created still gets the click.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The tag is the position from the latest onBindViewHolder.
                        onItemClickListener.onItemClick(v,(int)v.getTag());
                    }
                }
            });
            // 进行控件初始化
            toolName = (TextView) view.findViewById(R.id.toolName);
            toolNameBottomLine = (TextView) view.findViewById(R.id.toolNameBottomLine);
            toolInfo = (TextView) view.findViewById(R.id.toolInfo);
            toolLayerBg = (TextView) view.findViewById(R.id.toolLayerBg);
            toolBg = (ImageView) view.findViewById(R.id.toolBg);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.tool_item,parent,false));
        viewHolders.add(viewHolder);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set before anything else in the bind so the click handler always has a tag for a bound
        // view.
        holder.view.setTag(position);
        // The image URL comes from the item's img field, and R.mipmap.main_plan_bg is passed as
        // the extra resource argument.
        ImageLoader.setImageHeader(holder.toolBg,toolsEntityList.get(position).getImg(),R.mipmap.main_plan_bg);
        holder.toolName.setText(toolsEntityList.get(position).getTitle());
        holder.toolInfo.setText(toolsEntityList.get(position).getDescript());
    }

    @Override
    public int getItemCount() {
        // Counts the list passed in the constructor, which is the same list ToolController indexes
        // on click.
        return toolsEntityList.size();
    }

    public ViewHolder getViewHolder(int pos){
        // Throws IndexOutOfBoundsException when pos is not less than the number of holders created
        // so far.
        return viewHolders.get(pos);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
