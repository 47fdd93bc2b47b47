/*
 * Base RecyclerView adapter that wraps a subclass's data rows with an optional header at position
 * 0 and an optional footer at the last position, and holds a typed listener. Subclasses supply
 * getCount, onCreateView and onBindView for data rows; the header and footer use the fixed view
 * types -1 and -2.
 */
package com.beldavex.app.WenDaModule.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;

    private RecyclerView.ViewHolder mHeaderView;

    private RecyclerView.ViewHolder mFooterView;

    private T listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Returns the same holder instance every time, so the header view is created once and
            // reused.
            return mHeaderView;
        } else if (viewType == TYPE_FOOTER) {
            return mFooterView;
        }
        return onCreateView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER&&getItemViewType(position)!= TYPE_HEADER) {
            // Shifts past the header so subclasses get data indices; for example, a header, 3 rows
            // and a footer give 5 items, positions 1 to 3 bind as 0 to 2, and 4 is the footer.
            int realPosition = position;
            if (mHeaderView != null) {
                realPosition--;
            }
            onBindView(holder,realPosition);
        }else if(getItemViewType(position)== TYPE_FOOTER){
            onBindFooterView(holder,position);
        }else if(getItemViewType(position)== TYPE_HEADER){
            onBindHeaderView(holder,position);
        }
    }

    public void onBindHeaderView(RecyclerView.ViewHolder holder, int position){}

    public void onBindFooterView(RecyclerView.ViewHolder holder, int position){}

    public abstract RecyclerView.ViewHolder onCreateView(ViewGroup parent,int viewType);

    public abstract void onBindView(RecyclerView.ViewHolder holder,int position);

    @Override
    public int getItemCount() {
        if (mHeaderView == null && mFooterView == null) {
            return getCount();
        } else if (mHeaderView == null && mFooterView != null) {
            return getCount() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return getCount() + 1;
        }
        return getCount() + 2;
    }

    public abstract int getCount();

    @Override
    public int getItemViewType(int position) {
        // 第一个item设置为headerView，最后一个item设置为footerView
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Data rows get the default type 0 unless a subclass overrides this method.
        return super.getItemViewType(position);
    }

    public void setListener(T lst){
        this.listener = lst;
    }

    protected T getListener(){
        return this.listener;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = new RecyclerView.ViewHolder(headerView) {
        };
        notifyItemInserted(0);
    }

    public void setFooterView(View footerView) {
        mFooterView = new RecyclerView.ViewHolder(footerView) {
        };
        // Called after mFooterView is set, so getItemCount already includes the footer and the
        // index is the new last item.
        notifyItemInserted(getItemCount() - 1);
    }
}
