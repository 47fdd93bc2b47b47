/*
 * Hosts a RecyclerView list for one plan id and type, with DynamicItemController as its controller
 * and dynamic_pager_list as its layout. An adapter can arrive before or after the list view
 * exists: setAdapter keeps it while recyclerView is null, and init's setRecyclerView attaches it
 * later; otherwise it is attached at once. setToBottom records whether loading has ended and
 * switches the list's over-scroll effect to match.
 */
package com.beldavex.app.DynamicModule.Fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.DynamicModule.Controller.DynamicItemController;
import com.beldavex.app.R;

public class DynamicItemFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.good_btn)
    Button good_btn;

    /**
     * Set only by the three-argument constructor; the no-argument constructor leaves id and type
     * empty and context null.
     */
    private String id = "";
    private String type = "";
    private RecyclerView.Adapter adapter;
    private Context context;
    private boolean isLoadEnd = false;

    public DynamicItemFragment() {
    }

    public DynamicItemFragment(Context context, String planId, String type) {
        this.context = context;
        this.id = planId;
        this.type = type;
    }

    @Override
    protected BaseController setController() {
        return new DynamicItemController();
    }

    @Override
    public int initContentView() {
        return R.layout.dynamic_pager_list;
    }

    @Override
    public void init() {
        setRecyclerView();
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Only the first adapter attached to the view sticks: once recyclerView has one, later calls
     * are ignored. While recyclerView is null, the latest call wins and setRecyclerView applies
     * it.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView == null) {
            this.adapter = adapter;
        } else if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Over-scroll is enabled only once the end of the data is reached (true) and disabled while
     * more may load; recyclerView must already be bound.
     */
    public void setToBottom(boolean isLoadEnd) {
        this.isLoadEnd = isLoadEnd;
        if (isLoadEnd) {
            recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        } else {
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public String getPlanId() {
        return this.id;
    }

    public String getType() { return this.type; }

    public Context getContext() {
        return this.context;
    }

    public boolean isLoadEnd() {
        return this.isLoadEnd;
    }

    public void showGoodBtn() {

    }
}
