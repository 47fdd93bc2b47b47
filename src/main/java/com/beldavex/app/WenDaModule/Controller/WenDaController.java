/*
 * Connects the question-and-answer screen's fragment to navigation. The ask button, the menu
 * entries and the new-message banner each open another activity and pass along the fragment's plan
 * id. A page that returns message 1 makes the fragment reload. On creation the controller also
 * prompts the user when notifications are off, then reports the notification state to the
 * analytics service.
 */
package com.beldavex.app.WenDaModule.Controller;

import android.os.Bundle;
import android.view.View;

import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.DynamicModule.Activity.DynamicMessageActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.MyModule.Activity.HobbyListActivity;
import com.beldavex.app.PlanModule.Activity.HonActivity;
import com.beldavex.app.Public.View.MenuView;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.WenDaModule.Fragment.WenDaFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class WenDaController extends BaseController
		implements View.OnClickListener, MenuView.OnMenuClick {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getFragment().setWendaBtnClick(this);
		getFragment().setOnMenuClick(this);

		// The banner tap hides the new-message badge before opening the message page with an empty
		// "from", while menu entry 0 sends "total".
		getFragment().setNewMsgClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragment().dimissNewMsg();
				getIntent(getFragment().getContext(), DynamicMessageActivity.class);
				getIntent().putExtra("plan_id", getFragment().getPlanId());
				getIntent().putExtra("from", "");
				startActivityForResult(getIntent());
			}
		});
		// The prompt appears only when notifications are reported disabled, and both of its button
		// callbacks carry no action of their own here.
		if (!Tool.isNotificationEnabled(getFragment().getContext())) {
			DialogTool dialogTool = new DialogTool(getFragment().getActivity());
			dialogTool.setOnClick(new DialogTool.OnClick() {
				@Override
				public void clickLeft() {

				}

				@Override
				public void clickRight() {

				}
			});
			dialogTool.show("为了您更好的使用，请您开启通知权限", "取消", "设置");
		}

		// The notification state is read again after the prompt and sent as the string "true" or
		// "false" together with the cached user id.
		HashMap<String, String> map = new HashMap<>();
		map.put("uid", CacheTool.get("userId"));
		map.put("notification", Tool.isNotificationEnabled(getFragment().getContext()) + "");
		MobclickAgent.onEvent(getFragment().getContext(), "notification", map);
	}

	private WenDaFragment getFragment() {
		return (WenDaFragment) fragment;
	}


	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(getFragment().getContext(), "wendaBtnClick");
		getIntent(getFragment().getContext(), HonActivity.class);
		getIntent().putExtra("plan_id", getFragment().getPlanId());
		getIntent().putExtra("from", "wenda");
		getIntent().putExtra("type", "plan");
		startActivityForResult(getIntent());
	}

	@Override
	public void click(View v) {
		// Each menu view must carry an Integer tag of 0 or 1, and any other tag value does
		// nothing.
		switch ((int) v.getTag()) {
			case 0:
				//跳转到学习动态消息页面
				getFragment().dimissNewMsg();
				getIntent(getFragment().getContext(), DynamicMessageActivity.class);
				getIntent().putExtra("plan_id", getFragment().getPlanId());
				getIntent().putExtra("from", "total");
				startActivityForResult(getIntent());
				break;
			case 1:
				// Unlike case 0, this retargets the intent returned by getIntent() instead of
				// building one from a context and class.
				getIntent().setClass(getFragment().getActivity(), HobbyListActivity.class);
				startActivityForResult(getIntent());
				break;
		}
	}

	@Override
	public void pagerBackResult(int requestCode, BasePageEntity pageEntity) {
		// Only message 1 reloads the fragment, whatever the request code; other messages are
		// ignored.
		switch (pageEntity.getMsg()) {
			case 1:
				getFragment().updata();
				break;
		}
	}
}
