/*
 * Popup of fixed height that lists PushData entries in a vertical RecyclerView and shows a
 * placeholder view when the list is empty. It shares the caller's list with a PullClassListAdapter
 * and relays that adapter's row and shopping taps to a listener set on the popup. After changing
 * the list, callers invoke notifyDataSetChanged so the rows and the placeholder both follow the
 * new size.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.beldavex.app.R;
import com.beldavex.app.Tools.Tool;

import java.util.List;

/**
 * 弹出课程之后点开的列表
 */
public class PullClassPPW extends PopupWindow {
    private Context context;
    private RecyclerView recyclerView;
    private PullClassListAdapter adapter;
    private List<PushClassPPW.PushData> list;
    private View not_data;

    public PullClassPPW(Context context, List<PushClassPPW.PushData> push_List) {
        this.context = context;
        this.list = push_List;
        // initView reads context and list, so both are assigned before it runs.
        this.setContentView(initView());
        this.setWidth(ViewGroup.MarginLayoutParams.MATCH_PARENT);
        // The height comes from the value 430 passed to Tool.dipToPx with the context.
        this.setHeight(Tool.dipToPx(context, 430));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();// 刷新状态
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.ppw_animation);

    }

    private View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pull_list_layou, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        not_data=view.findViewById(R.id.not_data);
        if (list.size()==0){
            not_data.setVisibility(View.VISIBLE);
        }else {
            not_data.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PullClassListAdapter(context, list);

        // The relay reads onItemClickListener at tap time, so a listener set after construction
        // still receives taps.
        adapter.setOnItemClickListener(new PullClassListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(v,  position);
            }

            @Override
            public void clickShopping(View v, int position) {
                if (onItemClickListener != null)
                    onItemClickListener.clickShopping(v,  position);
            }
        });
        recyclerView.setAdapter(adapter);

        return view;
    }
    private PullClassListAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(PullClassListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // Same empty check as initView: zero entries show the placeholder, one or more hide it.
        if (list.size()==0){
            not_data.setVisibility(View.VISIBLE);
        }else {
            not_data.setVisibility(View.GONE);
        }
    }
}
