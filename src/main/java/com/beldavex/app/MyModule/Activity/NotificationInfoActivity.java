/*
 * Shows one notice in detail. It reads the NotificationDataEntity passed as the "data" extra and
 * gives it to NotificationInfoListAdapter as a one-item list; the back control closes the screen.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Entity.NotificationDataEntity;
import com.beldavex.app.MyModule.Adapter.NotificationInfoListAdapter;
import com.beldavex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  功能描述：通知详情页
 */
public class NotificationInfoActivity extends BaseActivity {
    @BindView(R.id.notification_list)
    RecyclerView notification_list;
    /**
     * 获取主布局ID
     *
     * @return 主布局ID
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_notification_info;
    }

    /**
     * 布局相关初始化操作
     */
    @Override
    public void init() {
        super.init();
        notification_list.setLayoutManager(new LinearLayoutManager(this));
        List<NotificationDataEntity> list = new ArrayList<>();
        // Only one entity is expected. If the extra is absent, getSerializableExtra returns null
        // and the list holds a single null element.
        list.add((NotificationDataEntity) getIntent().getSerializableExtra("data"));
        NotificationInfoListAdapter adapter = new NotificationInfoListAdapter(NotificationInfoActivity.this,list);
        // Tapping the row does nothing.
        adapter.setOnItemClickListener(new NotificationInfoListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

            }
        });
        notification_list.setAdapter(adapter);
    }

    @OnClick(R.id.tab_left)
    void clickBack(View view) {
        finish();
    }
}
