/*
 * Binds CourseEntity items to item_gv_active cards. Each bind sets the card's margin and padding
 * by position, loads the image, title and length, shows the price or an unpriced label, toggles
 * the try label, and stores the position in the view's tag. A single click listener, the adapter
 * itself, reads that tag and passes the position to the MyItemClickListener set from outside.
 */
package com.beldavex.app.MallModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldavex.app.Entity.CourseEntity;
import com.beldavex.app.MallModule.listener.MyItemClickListener;
import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.Tool;

import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener{
    private Context context;
    private List<CourseEntity> courseEntityList;
    private MyItemClickListener mOnItemClickListener = null;

    public MyRecyclerViewAdapter(Context context,List<CourseEntity> courseEntityList){
        this.courseEntityList = courseEntityList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item's layout params resolve against
        // the RecyclerView without adding the view twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gv_active, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyLog.e("YK","商城item加载："+position);
        // Positions 0 and 1 get a 10dp top margin and 20dp top padding, and all others get
        // neither. Both branches set fresh params and padding on every bind, so a recycled view
        // does not keep the values of the row it held before.
        if(position < 2){
            // 设置对齐格式
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = Tool.dipToPx(context, 10);
            holder.itemView.setLayoutParams(lp);
            holder.itemView.setPadding(Tool.dipToPx(context, 5), Tool.dipToPx(context, 20), Tool.dipToPx(context, 5), Tool.dipToPx(context, 11));
        } else {
            // 设置对齐格式
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = Tool.dipToPx(context, 0);
            holder.itemView.setLayoutParams(lp);
            holder.itemView.setPadding(Tool.dipToPx(context, 5), Tool.dipToPx(context, 0), Tool.dipToPx(context, 5), Tool.dipToPx(context, 11));
        }
        ImageLoader.setImageHeader(holder.class_img,courseEntityList.get(position).getCourseimg());
        holder.class_name.setText(courseEntityList.get(position).getCoursetitle());
        holder.class_time.setText(courseEntityList.get(position).getCourselength());
        // 课程价格显示
        if("0".equals(courseEntityList.get(position).getCourseprice()) || "￥0".equals(courseEntityList.get(position).getCourseprice())){
            // Only the exact strings "0" and "￥0" count as unpriced; for example, "￥0" shows the
            // label and "￥99" is shown as is.
            holder.class_price.setText("未定价");
        } else {
            holder.class_price.setText(courseEntityList.get(position).getCourseprice());
        }

        // 是否显示 0 不显示试做 1 显示试做
        if("1".equals(courseEntityList.get(position).getIstry())){
            // Only "1" shows the label; any other value, null included, uses GONE, which also
            // removes the label's space from the card.
            holder.label.setVisibility(View.VISIBLE);
        } else {
            holder.label.setVisibility(View.GONE);
        }

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return courseEntityList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position from the view's latest bind, so it stays right after the view
        // is recycled for another row.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    /**
     * Passing null turns click forwarding off.
     */
    public void setOnItemClickListener(MyItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
}
