/*
 * A process-wide singleton list of open activities, kept in opening order. The base activities add
 * themselves on create and remove themselves on destroy, and logout finishes all of them through
 * clearAllActivity.
 */
package com.beldavex.app.Public;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈: BaseActivity / BaseAppCompatActivity 创建时加入、销毁时移除; 退出登录时 clearAllActivity 关闭全部
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // The contains check stops a repeated add from listing the same activity twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 页面个数
     */
    public int count() {
        return activities.size();
    }

    /**
     * 第 index 个页面(按打开顺序, count()-1 是最后打开的)
     */
    public Activity getActivity(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0..count()-1.
        return activities.get(index);
    }

    /**
     * 关闭所有页面
     */
    public void clearAllActivity() {
        // 复制一份: finish 之后 onDestroy 会调 removeActivity
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities already finishing are skipped rather than finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clears entries whose onDestroy has not run yet; their later removeActivity calls find
        // nothing and change nothing.
        activities.clear();
    }
}
