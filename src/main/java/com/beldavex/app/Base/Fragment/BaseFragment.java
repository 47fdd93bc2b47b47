/*
 * Base fragment that inflates the layout a subclass names, binds it with ButterKnife and pairs
 * itself with a BaseController from setController. It forwards create, resume, pause, saved-state
 * and OK activity results to that controller. It also reports page start and end to MobclickAgent,
 * following resume, pause and the user-visible hint. On view creation the order is
 * initContentView, bind, init, controller.onCreate, then getData.
 */
package com.beldavex.app.Base.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.andbase.library.app.base.AbBaseFragment;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.Tools.MyLog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends AbBaseFragment {

    private ViewGroup contentView;
    /**
     * Intent extra key under which a returning screen's BasePageEntity is read in
     * onActivityResult.
     */
    private static final String PAGER_DATA = "pager_data";

    public BaseFragment() {

    }

    /**
     * The context must be a BaseActivity or the cast throws; once stored, it overrides what
     * getContext returns.
     */
    public BaseFragment(Context context) {
        this.activity = (BaseActivity) context;
    }

    private BaseActivity activity;
    private BaseController controller;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void show() {
        MobclickAgent.onPageStart(getClass().getName());
        // Sets the top padding to the status bar height, on Lollipop and later and only once the
        // view exists.
        if (contentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.setPadding(contentView.getPaddingLeft(), getTabTop(), contentView.getPaddingRight(), contentView.getPaddingBottom());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // controller stays null when setController threw during onCreate.
        if (controller != null) {
            controller.onResume();
        }
        // Ends any open page record first; the visibility check below then starts a new one when
        // the fragment is shown to the user.
        MobclickAgent.onPageEnd(getClass().getName());
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause();
        }
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed, onResume handles the visible case itself, so a start is
        // not reported twice.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
    }

    /**
     * This body never reads the second flag; overriders get true for calls from setUserVisibleHint
     * and false for calls from resume or pause.
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(getClass().getName());
            MyLog.e("YK", "开启统计：" + getClass().getName());
        } else {
            MobclickAgent.onPageEnd(getClass().getName());
            MyLog.e("YK", "关闭统计：" + getClass().getName());
        }
    }

    public void miss() {
        MobclickAgent.onPageEnd(getClass().getName());
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    protected BaseController setController() {
        return new BaseController();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // The factory runs before super.onCreate; a host that is not a BaseActivity makes the
            // cast throw, and the error is only logged.
            controller = setController();
            controller.setActivity((BaseActivity) getContext());
            controller.setFragment(this);
        } catch (Exception e) {
            Log.e("YK","绑定控制器异常");
            e.printStackTrace();
        } finally {
            // The finally block ensures super.onCreate still runs when controller setup fails.
            // onCreateUp runs only when a controller exists.
            if (controller != null) {
                controller.onCreateUp(savedInstanceState);
            }
            super.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the layout's root must be a ViewGroup or the cast throws.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(initContentView(), null);
        ButterKnife.bind(this, contentView);
        init();
        if (controller != null) {
            controller.onCreate(savedInstanceState);
        }
        getData();
        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        controller.onSaveInstanceState(outState);
    }


    /**
     * 获取状态栏高度
     *
     * @return int
     */
    public int getTabTop() {
        int statusBarHeight = 0;
        // Looks up the platform "status_bar_height" dimension; if the resource is not found, 0 is
        // returned.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);

        }
        return statusBarHeight;
    }

    public abstract int initContentView();

    public abstract void init();

    public void getData() {

    }

    /**
     * Requires attachment to a BaseActivity host; the same holds for dismissLoading.
     */
    public void showLoading(String msg) {
        ((BaseActivity) getActivity()).showLoading(msg);
    }

    public void dismissLoading() {
        ((BaseActivity) getActivity()).dismissLoading();
    }

    private BasePageEntity getPagerEntity(Intent data) {
        BasePageEntity pageEntity;
        // A missing intent or extra yields an empty entity, so pagerBackResult never receives
        // null.
        if (data != null && data.getSerializableExtra(PAGER_DATA) != null) {
            pageEntity = (BasePageEntity) data.getSerializableExtra(PAGER_DATA);
        } else {
            //生成一个空对象
            pageEntity = new BasePageEntity();
        }
        return pageEntity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other non-OK results are dropped and never reach the controller.
        if (controller != null && resultCode == Activity.RESULT_OK) {
            controller.pagerBackResult(requestCode, getPagerEntity(data));
        }
    }

    @Override
    public Context getContext() {
        // Prefers the activity passed to the context constructor; with the no-arg constructor the
        // field stays null and the framework's context is used.
        if (activity == null) {
            return super.getContext();
        } else {
            return activity;
        }
    }

    /**
     * Null for fragments built with the no-arg constructor, even once they are attached.
     */
    public BaseActivity getBaseActivity() {
        return activity;
    }

    public BaseController getController() {
        return controller;
    }
}
