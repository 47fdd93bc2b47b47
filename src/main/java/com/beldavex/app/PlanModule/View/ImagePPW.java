/*
 * Shows one image from a URL in a full-screen, focusable popup with a transparent background, and
 * any tap on the content closes it. The constructor inflates the layout, loads two animations and
 * passes the URL to ImageLoader.setImageHeader. showAtLocation hides the soft keyboard and plays
 * the show animation. dismiss plays the other animation and closes the window in the same call.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.Tool;

/**
 * @Description:  全屏展示图片
 */
public class ImagePPW extends PopupWindow {
    /**
     * Declared as Context, but the constructor takes an Activity, which showAtLocation casts it
     * back to.
     */
    private Context context;
    private RelativeLayout conentView;
    private ImageView imageView; // 图片

    /**
     * Despite their names, the ppw_show animation plays on dismiss and ppw_picker_show plays on
     * show.
     */
    private Animation contentTViewA;
    private Animation contentSBgA;

    public Context getContext() {
        return context;
    }

    /**
     * @Description: 全屏展示指定地址的图片
     */
    public ImagePPW(Activity context, String imgUrl) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件  
        conentView = (RelativeLayout) inflater.inflate(R.layout.image_ppw, null);
        // 导入动画  
        contentTViewA = AnimationUtils.loadAnimation(getContext(), R.anim.ppw_show);
        contentSBgA = AnimationUtils.loadAnimation(getContext(), R.anim.ppw_picker_show);

        imageView = (ImageView) conentView.findViewById(R.id.img);
        // How the image is fetched and shown is decided inside ImageLoader.setImageHeader.
        ImageLoader.setImageHeader(imageView,imgUrl);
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
                // Routes taps through the overridden dismiss so the close animation starts.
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
        // The cast relies on the Activity passed to the constructor.
        Tool.recycleKeyboard((Activity) context);
        conentView.startAnimation(contentSBgA);
    }

    /**
     * @Description:收起弹出窗口
     */
    @Override
    public void dismiss() {
        // Starts the animation and then calls super.dismiss() immediately, with no listener
        // waiting for the animation to end.
        conentView.startAnimation(contentTViewA);
        super.dismiss();
    }
}
