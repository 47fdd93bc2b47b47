/*
 * Shows a list screen that slides and fades in, and leaves through a reverse animation before
 * finishing. Pulling the list up shows a back hint, and releasing far enough starts the exit. Back
 * press and the tab_left button start the same exit. On the first layout a tutorial popup may be
 * shown once. The list's adapter is supplied from outside through setAdapter.
 */
package com.beldavex.app.PlanModule.Activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.PlanModule.TutorialPPW;
import com.beldavex.app.Public.RefreshView.MyRefreshLayout;
import com.beldavex.app.Public.RefreshView.RefreshListenerAdapter;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.Tool;

public class RecommendListActivity extends BaseActivity {

  @BindView(R.id.statusBar)
  TextView statusBar;
  @BindView(R.id.refreshLayout)
  public MyRefreshLayout refreshLayout;
  @BindView(R.id.contentView)
  View contentView;
  @BindView(R.id.backToast)
  ImageView backToast;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  /**
   * Set on the first qualifying release so repeated releases do not start the exit again.
   */
  private boolean isStop = false;


  @Override
  public int getContentViewId() {
    return R.layout.activity_recommend_list;
  }

  @Override
  public void init() {
    setThome();
    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    startAnimator();

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    refreshLayout.setPureScrollModeOn();
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onPullingUp(MyRefreshLayout refreshLayout, float fraction) {
        // Pull-up fractions are compared against negative thresholds: below -0.4 shows
        // back_home_2, above -0.1 hides the hint, and between them, for example -0.25, shows
        // back_home_1.
        if (fraction < -0.4) {
          backToast.setVisibility(View.VISIBLE);
          backToast.setImageResource(R.mipmap.back_home_2);
        } else if (fraction > -0.1) {
          backToast.setVisibility(View.GONE);
        } else {
          backToast.setVisibility(View.VISIBLE);
          backToast.setImageResource(R.mipmap.back_home_1);
        }
      }

      @Override
      public void onPullUpReleasing(MyRefreshLayout refreshLayout, float fraction) {
        // A release past 0.4 starts the exit once. The new thread only posts back to the UI
        // thread, where onBackPressed runs endAnimator.
        if (fraction > 0.4 && !isStop) {
          isStop = true;
          new Thread() {
            @Override
            public void run() {
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  onBackPressed();
                }
              });
            }
          }.start();
        } else {
          backToast.setVisibility(View.GONE);
        }
      }
    });

    // Waits until layout has happened so contentView can anchor the popup; the listener removes
    // itself, so this runs only on the first layout pass.
    refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
      @Override
      public void onGlobalLayout() {
        // The tutorial shows while the fistLogin3 entry has not been set. Clicking it stores "1",
        // so later visits skip it, and it also finishes the activity.
        if ("".equals(CacheTool.get("fistLogin3"))) {
          TutorialPPW tutorialPPW = new TutorialPPW(RecommendListActivity.this, 3);
          tutorialPPW.showAtLocation(contentView, Gravity.FILL, 0, 0);
          tutorialPPW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              CacheTool.put("fistLogin3", "1");
              finish();
            }
          });
        }

        refreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  /**
   * On Lollipop and later, content is laid out full screen under a transparent status bar, and the
   * statusBar view is shown only in that branch.
   */
  private void setThome() {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //透明状态栏
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      window.getDecorView().setSystemUiVisibility(option);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
      statusBar.setVisibility(View.VISIBLE);
    } else {
      statusBar.setVisibility(View.GONE);
    }
  }

  public void startAnimator() {
    // The entrance runs in parallel: fade in over 500 ms, and top padding from 191 dp to 0 over
    // 500 ms.
    ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1.0f);
    animator.setDuration(500);
    animator.start();
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(Tool.dipToPx(this, 191), 0f);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // The animated float is truncated to whole pixels for setPadding.
        refreshLayout.setPadding(0, ((Float) animation.getAnimatedValue()).intValue(), 0, 0);
      }
    });

    valueAnimator.setDuration(500);
    valueAnimator.start();

    // Bottom padding starts at the window height minus 355 dp and shrinks to 0 over 1000 ms; a
    // 1920 px window at density 3 starts at 1920 - 1065 = 855 px.
    ValueAnimator animator11 = ValueAnimator.ofFloat(Tool.getWindowH(this) - Tool.dipToPx(this, 355), 0f);
    animator11.setDuration(1000);
    animator11.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        recyclerView.setPadding(0, 0, 0, ((Float) animation.getAnimatedValue()).intValue());
      }
    });
    animator11.start();

  }

  @Override
  public void onBackPressed() {
    endAnimator();
  }

  /**
   * Top padding grows to 103 dp over 500 ms while bottom padding grows to the window height over
   * 300 ms. When the bottom animation ends, a 300 ms fade starts, and its end calls finish, so the
   * screen closes after about 600 ms.
   */
  public void endAnimator() {
    final ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0f);
    animator.setDuration(300);

    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, Tool.dipToPx(this, 103));
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        refreshLayout.setPadding(0, ((Float) animation.getAnimatedValue()).intValue(), 0, 0);
      }
    });

    valueAnimator.setDuration(500);
    valueAnimator.start();

    ValueAnimator animator11 = ValueAnimator.ofFloat(0f, Tool.getWindowH(this));
    animator11.setDuration(300);
    animator11.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        recyclerView.setPadding(0, 0, 0, ((Float) animation.getAnimatedValue()).intValue());
      }
    });
    animator11.start();

    // Adding the listener after start still works because the end callback fires only after the
    // 300 ms run.
    animator11.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        animator.start();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });

    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        finish();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });


  }


  /**
   * The list shows nothing until an adapter is given here, since init sets only the layout manager
   * and the item animator.
   */
  public void setAdapter(RecyclerView.Adapter adapter) {
    recyclerView.setAdapter(adapter);
  }

  @OnClick(R.id.tab_left)
  void backClick(View v) {
    // The back button uses the same animated exit as back press.
    endAnimator();
  }

}
