/*
 * Plan screen fragment that binds a refresh layout and a RecyclerView from fragment_plan and gets
 * its controller from PlanFragmentController. Outside code supplies the list's layout manager and
 * adapter and the tutorial click listener through the setters, which pass them straight to the
 * bound views or store them. On show(), a cached flag decides whether the step-one tutorial popup
 * is laid over the list.
 */
package com.beldavex.app.PlanModule;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.PlanModule.Controller.PlanFragmentController;
import com.beldavex.app.Public.RefreshView.MyRefreshLayout;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    public MyRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.titleText)
    TextView titleText;

    @BindView(R.id.topLine)
    TextView topLine;

    /**
     * Read only inside show(), so it must be set before show() runs to reach that popup; a null
     * value means the popup's last tap only dismisses it.
     */
    public View.OnClickListener tutorialPPWListener;

    public HomeFragment(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * The no-argument constructor is the form the system builds a fragment with; the screens
     * build theirs anew when restored (see BaseActivity.onCreate).
     */
    public HomeFragment() {
    }

    @Override
    protected BaseController setController() {
        return new PlanFragmentController();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_plan;
    }

    @Override
    public void init() {
        // Over-scroll glow is turned off on the list while the refresh layout is put into its
        // pure-scroll mode.
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.refreshLayout.setPureScrollModeOn();
    }

    public void setLayoutManager(LinearLayoutManager mLinearLayoutManager) {
        recyclerView.setLayoutManager(mLinearLayoutManager);
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setTutorialPPWListener(View.OnClickListener tutorialPPWListener) {
        this.tutorialPPWListener = tutorialPPWListener;
    }

    @Override
    public void show() {
        super.show();
        // The popup appears only when the cached value for "fistLogin1" equals the empty string,
        // and it appears again on every show() until that value changes.
        if ("".equals(CacheTool.get("fistLogin1"))) {
            TutorialPPW ppw = new TutorialPPW(getContext(), 1);
            // Gravity.FILL with zero offsets places the full-screen popup over the window that
            // holds recyclerView.
            ppw.showAtLocation(recyclerView, Gravity.FILL, 0, 0);
            // Attaching the listener after showing is enough, because TutorialPPW reads it only
            // when a closing panel is tapped.
            ppw.setOnClickListener(tutorialPPWListener);
        }
    }
}
