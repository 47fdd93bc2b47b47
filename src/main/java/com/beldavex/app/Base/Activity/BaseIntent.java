/*
 * Intent subclass used as the outgoing page intent. setPagerEntity stores a BasePageEntity under
 * "pager_data" and returns this for chaining, while getIntent(activity) returns that activity's
 * own refershIntent object.
 */
package com.beldavex.app.Base.Activity;

import android.content.Intent;

import com.beldavex.app.Entity.BasePageEntity;

public class BaseIntent extends Intent {

    protected BaseIntent() {
        super();
    }

    public static BaseIntent getIntent(BaseActivity activity) {
        return activity.refershIntent;
    }

    public static BaseIntent getIntent() {
        return new BaseIntent();
    }

    /**
     * 存储跳转 默认
     */
    public static final String PAGER_DATA = "pager_data";

    public BaseIntent setPagerEntity(BasePageEntity pagerarams) {
        this.putExtra(PAGER_DATA, pagerarams);
        return this;
    }
}
