/*
 * Shows the tool cards in a RecyclerView laid out by a ToolLayoutManager. ToolController supplies
 * the adapter and the hobby-button handler. While the list scrolls, the layout manager calls
 * scrollChange with a card position and a progress value num. That method moves and resizes the
 * card's title, underline and description by hand and changes their transparency. On show, a
 * tutorial popup appears while the "fistLogin4" cache entry is still empty.
 */
package com.beldavex.app.MallModule;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.MallModule.Controller.ToolController;
import com.beldavex.app.MallModule.adapter.ToolAdapter;
import com.beldavex.app.MallModule.view.ToolLayoutManager;
import com.beldavex.app.PlanModule.TutorialPPW;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.Tool;

public class ToolFragment extends BaseFragment implements ToolLayoutManager.ScrollChangeListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in init, so getToolLayoutManager returns null before init has run.
     */
    private ToolLayoutManager toolLayoutManager;
    /**
     * Kept so scrollChange can reach the card views through the adapter's holders; setAdapter must
     * have been called before scrolling starts.
     */
    private ToolAdapter adapter;
    private View.OnClickListener hobbyOnClickListener;

    @Override
    protected BaseController setController() {
        return new ToolController();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_tool;
    }

    @Override
    public void init() {
        // The page fills the tab: inflated without a parent it would wrap, and the list, which does
        // not measure itself, would get no height.
        getContentView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        toolLayoutManager = new ToolLayoutManager(getContext());
        toolLayoutManager.setScrollChangeListener(this);
        recyclerView.setLayoutManager(toolLayoutManager);
    }

    /**
     * Called by ToolController on every response, so the adapter may change while the fragment
     * lives.
     */
    public void setAdapter(ToolAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * The views are placed with View.layout instead of through layout params, so each call moves
     * them immediately by pixel bounds; num = 0 gives the collapsed state and num = 1 the expanded
     * one.
     */
    @Override
    public void scrollChange(View v, int position, float num) {
        // 字体变大 有多少字号差距
        int left = adapter.getViewHolder(position).toolName.getLeft(); // 左边距离不变
        // The title's top moves from 48dp at num = 0 to 78dp at num = 1; for example, num = 0.5
        // gives 63dp, converted to pixels.
        int top = Tool.dipToPx(getContext(), 48 + 30 * num); // top 方向移动
        int right = adapter.getViewHolder(position).toolName.getRight(); // 右边
        // The height is the measured one, so the title keeps its size while only its position
        // changes.
        int bottom = top + adapter.getViewHolder(position).toolName.getMeasuredHeight(); // 计算下边
        adapter.getViewHolder(position).toolName.layout(left, top, right, bottom);
        // 设置字号大小
        float textSize = 17 + 3 * num;
        // 17 + 3 * num in setTextSize's default sp unit gives 17sp collapsed and 20sp expanded.
        adapter.getViewHolder(position).toolName.setTextSize(textSize);
        // 下划线移动
        left = adapter.getViewHolder(position).toolNameBottomLine.getLeft(); // 左边距离不变
        // The underline sits 7dp below the title's new bottom and is 1dp tall.
        top = bottom + Tool.dipToPx(getContext(), 7); // top 方向移动
        right = adapter.getViewHolder(position).toolNameBottomLine.getRight(); // 右边
        bottom = Tool.dipToPx(getContext(), 1) + top; // 计算下边
        adapter.getViewHolder(position).toolNameBottomLine.layout(left, top, right, bottom);
        // The underline and the description fade in with num, while the bottom background, set
        // below, fades as 1.3 - num, which is 1.3 at num = 0 and 0.3 at num = 1.
        adapter.getViewHolder(position).toolNameBottomLine.setAlpha(num);
        // 内容
        left = adapter.getViewHolder(position).toolInfo.getLeft(); // 左边距离不变
        // The description starts 11dp below the underline.
        top = bottom + Tool.dipToPx(getContext(), 11); // top 方向移动
        right = adapter.getViewHolder(position).toolInfo.getRight(); // 右边
        bottom = top + adapter.getViewHolder(position).toolInfo.getMeasuredHeight(); // 计算下边
        adapter.getViewHolder(position).toolInfo.layout(left, top, right, bottom);
        adapter.getViewHolder(position).toolInfo.setAlpha(num);
        // 底部内容背景
        adapter.getViewHolder(position).toolLayerBg.setAlpha(1.3f - num);
    }

    /**
     * Butter Knife binds this to the hobby_rl view; a click that comes before the controller has
     * set a listener does nothing.
     */
    @OnClick(R.id.hobby_rl)
    void hobbyClick(View v) {
        if (hobbyOnClickListener != null) hobbyOnClickListener.onClick(v);
    }

    @Override
    public void show() {
        super.show();
        // The flag is set to "1" only when the popup's click listener is called, so the tutorial
        // shows again on each show until then.
        if ("".equals(CacheTool.get("fistLogin4"))) {
            final TutorialPPW tutorialPPW = new TutorialPPW(getContext(), 4);
            // Gravity.FILL with zero offsets covers the window that holds the list.
            tutorialPPW.showAtLocation(recyclerView, Gravity.FILL, 0, 0);
            tutorialPPW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CacheTool.put("fistLogin4", "1");
                }
            });
        }
    }

    public ToolLayoutManager getToolLayoutManager() {
        return toolLayoutManager;
    }

    public void setHobbyOnClickListener(View.OnClickListener hobbyOnClickListener) {
        this.hobbyOnClickListener = hobbyOnClickListener;
    }
}
