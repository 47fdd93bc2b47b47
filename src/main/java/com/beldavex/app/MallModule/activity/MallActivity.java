/*
 * Store screen. It builds a title bar and a fragment container in code instead of inflating a
 * layout, and then places a MallFragment in the container. The fragment loads its own data.
 */
package com.beldavex.app.MallModule.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.MallModule.fragment.MallFragment;
import com.beldavex.app.R;
import com.beldavex.app.Tools.Tool;

/**
 * 商城：标题栏 + MallFragment（轮播、分类标签、课程列表，数据由 MallFragment 自己加载）。
 * 控制器 MallController 由清单的 meta-data 指定。布局在代码中生成。
 */
public class MallActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        // 0 is never inflated, because the setContentView override below ignores the id it is
        // given.
        return 0;
    }

    /**
     * BaseActivity 以 getContentViewId() 调用本方法，这里改为代码生成的布局
     */
    @Override
    public void setContentView(int layoutResID) {
        // The resulting tree is a vertical root that holds a 48dp white title bar above a
        // container filling the rest of the height.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout tab = new RelativeLayout(this);
        tab.setBackgroundColor(Color.WHITE);
        root.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tool.dipToPx(this, 48)));
        TextView title = new TextView(this);
        title.setText("商城");
        title.setTextSize(17);
        title.setTextColor(0xff333333);
        title.setGravity(Gravity.CENTER);
        // The title spans the full bar so that its text centers across the screen, not just in the
        // space beside the back button.
        tab.addView(title, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView back = new ImageView(this);
        back.setImageResource(R.mipmap.back_black);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The back button is added after the title, so it is drawn on top of the title and
        // receives the touches on its 48dp strip.
        tab.addView(back, new RelativeLayout.LayoutParams(Tool.dipToPx(this, 48), ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout content = new FrameLayout(this);
        // R.id.main_layout is the id that init uses to place MallFragment, so the container must
        // carry it.
        content.setId(R.id.main_layout);
        // A height of 0 with weight 1 makes the container take all the height left below the 48dp
        // bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // This passes a View, so it calls the View overload of setContentView and does not
        // re-enter this method.
        setContentView(root);
    }

    @Override
    public void init() {
        getSupportFragmentManager().beginTransaction().add(R.id.main_layout, new MallFragment()).commit();
    }
}
