/*
 * Shows the plan help popup full-screen, with a top area and a lower content area that animate
 * separately. The constructor loads four animations and finds both areas. Showing plays
 * ppw_picker_show on the top area and ppw_dismiss on the lower one. Dismissing plays ppw_show and
 * ppw_picker_dismiss on them and closes the window in the same call. A tap on the content closes
 * it, and since the window is focusable and outside-touchable, touches outside it and the back key
 * also go through dismiss.
 */
package com.beldavex.app.PlanModule.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.beldavex.app.R;
import com.beldavex.app.Tools.Tool;

/**
 * @Description:  计划帮助弹出窗口
 */
public class TestPlanHelpPPW extends PopupWindow {
    /**
     * Declared as Context, but always set from the Activity constructor argument, which
     * showAtLocation casts back to.
     */
    private Context context;
    private RelativeLayout conentView;

    private RelativeLayout top_content; // 上半部分布局
    private LinearLayout content_layout; // 下半部分布局

    /**
     * The field names do not match their use: this one holds ppw_picker_dismiss and runs on
     * content_layout when closing.
     */
    private Animation contentTBgA;
    private Animation contentTViewA;
    private Animation contentSBgA;
    /**
     * Holds ppw_dismiss, yet it plays on content_layout when the popup opens.
     */
    private Animation contentSViewA;

    public Context getContext() {
        return context;
    }

    /**
     * @Description: 计划帮助提示
     */
    public TestPlanHelpPPW(final Activity context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件  
        conentView = (RelativeLayout) inflater.inflate(R.layout.test_plan_help_ppw, null);
        // 导入动画  
        contentTBgA = AnimationUtils.loadAnimation(getContext(), R.anim.ppw_picker_dismiss);
        contentTViewA = AnimationUtils.loadAnimation(getContext(), R.anim.ppw_show);
        contentSBgA = AnimationUtils.loadAnimation(getContext(), R.anim.ppw_picker_show);
        contentSViewA = AnimationUtils.loadAnimation(getContext(), R.anim.ppw_dismiss);

        // Both ids must exist in test_plan_help_ppw, because showAtLocation and dismiss animate
        // these views without null checks.
        content_layout = (LinearLayout) conentView.findViewById(R.id.content_layout); // 下半部分布局
        top_content = (RelativeLayout) conentView.findViewById(R.id.top_content); // 上半部分布局

        // 设置 PopupWindow 的 View  
        this.setContentView(conentView);
        // 设置 PopupWindow 弹出窗体的宽  
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置 PopupWindow 弹出窗体的高  
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置 PopupWindow 弹出窗体可获得焦点  
        this.setFocusable(true);
        // 设置 PopupWindow 外部可点击  
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个透明的 ColorDrawable  
        ColorDrawable dw = new ColorDrawable(0x00000000); // 透明背景
        // 设置弹出窗体的背景  
        this.setBackgroundDrawable(dw);
        // 点击任意位置关闭弹出框  
        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * @Description: 显示弹出窗口
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Runs after the window is shown; the cast relies on the Activity passed to the
        // constructor.
        Tool.recycleKeyboard((Activity) context);

        // The two areas get different animations at the same moment, and both start together.
        top_content.startAnimation(contentSBgA);
        content_layout.startAnimation(contentSViewA);
    }

    /**
     * @Description:收起弹出窗口
     */
    @Override
    public void dismiss() {
        top_content.startAnimation(contentTViewA);
        content_layout.startAnimation(contentTBgA);
        // Called right after both animations start; nothing waits for them to finish.
        super.dismiss();
    }
}
