/*
 * Reuses PullClassListAdapter's rows for PushData items and changes only the right-hand button.
 * onBindViewHolder lets the parent bind the row, then sets the button's text and selected state
 * from the item's select flag. setOnItemClickListener routes both parent callbacks, row click and
 * button click, to the same onClick.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 推荐/删除弹窗（PushClassPPW）里的课程或计划列表：行的样式同 PullClassListAdapter，
 * 右侧按钮显示是否选中，点击行或按钮都交给 onClick（由调用方切换选中）
 */
public class PushListFragmentAdapter extends PullClassListAdapter {
    private List<PushClassPPW.PushData> list;

    public PushListFragmentAdapter(Context context, List<PushClassPPW.PushData> list) {
        super(context, list);
        // Keeps its own reference to the caller's list so that onBindViewHolder can read each
        // item's select flag; the caller toggles those flags.
        this.list = list;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(new PullClassListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                onItemClickListener.onClick(v, position);
            }

            @Override
            public void clickShopping(View v, int position) {
                onItemClickListener.onClick(v, position);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        boolean select = list.get(position).isSelect();
        // Text and selected state both come from one flag, so the label and any selected-state
        // styling stay in agreement.
        holder.class_shopping.setText(select ? "已选择" : "选择");
        holder.class_shopping.setSelected(select);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
