/*
 * Shows notification detail rows with the same code-built layout, binding and click handling as
 * NotificationListAdapter, passing its context and list straight to the parent.
 */
package com.beldavex.app.MyModule.Adapter;

import android.content.Context;

import com.beldavex.app.Entity.NotificationDataEntity;

import java.util.List;

/**
 * 通知详情：与通知列表同样的行（OnItemClickListener 也继承自 NotificationListAdapter）
 */
public class NotificationInfoListAdapter extends NotificationListAdapter {

    public NotificationInfoListAdapter(Context context, List<NotificationDataEntity> list) {
        super(context, list);
    }
}
