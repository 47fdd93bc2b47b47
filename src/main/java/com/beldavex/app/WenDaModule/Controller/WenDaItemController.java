/*
 * Shows one tab of a paged topic list. Pages of `length` topics are requested starting at offset
 * `start`, and the parsed entities are appended to one list that backs the adapter. The adapter's
 * item, image, file, like and share taps are routed to other screens or requests. Pull-to-refresh
 * resets the offset to 0, load-more advances it by one page, and a failed load moves it back so
 * the next attempt asks for the same page. When a detail page opened from here returns message 2,
 * the tapped entity's counts are updated in place and the list is redrawn.
 */
package com.beldavex.app.WenDaModule.Controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldavex.app.Base.Activity.BaseIntent;
import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.DynamicModule.Activity.DynamicInfoActivity;
import com.beldavex.app.DynamicModule.Activity.FileCheckActivity;
import com.beldavex.app.DynamicModule.Moduel.DynamicTopicEntity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.GroupHTTPRequest;
import com.beldavex.app.HTTP.VtwoGroupHTTPRequest;
import com.beldavex.app.Public.Activity.PicturePreviewActivity;
import com.beldavex.app.Public.Activity.ScanActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.ShareTool;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.WenDaModule.Adapter.WenDaListAdapter;
import com.beldavex.app.WenDaModule.Fragment.WenDaItemFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WenDaItemController extends BaseController
		implements WenDaListAdapter.OnWenDaListItemClickListener {

	/**
	 * The adapter is created on the first successful load and reused afterwards, so later pages
	 * only notify it.
	 */
	private WenDaListAdapter adapter;
	/**
	 * This is the same list instance the adapter holds; it is cleared and refilled in place, never
	 * replaced, so the adapter keeps seeing current data.
	 */
	private List<DynamicTopicEntity> dynamicTopicList;
	/**
	 * This is the offset of the next request; with a length of 10, a refresh uses 0 and successive
	 * load-mores use 10, 20, and so on.
	 */
	private int start = 0;
	private int length = 10;
	/**
	 * This holds the entity last opened through onItemClick until the detail page returns;
	 * otherwise it is null.
	 */
	private DynamicTopicEntity topicEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		dynamicTopicList = new ArrayList<>();
		getFragment().setOnRefreshListener(new RefreshListenerAdapter() {

			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				start = 0;
				getData();
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				start = start + length;
				getData();
			}
		});
		getData();
		getFragment().showLoading("");
	}

	public void getData() {
    VtwoGroupHTTPRequest vtwoPlanHTTPRequest = new VtwoGroupHTTPRequest();
    // Offset and page size are sent as strings, and the fragment's type selects the tab; the reply
    // is handled in netSuccess or netFailed under message 75.
    vtwoPlanHTTPRequest.groupList(CacheTool.get("token"), "", start + "",
        length + "", getFragment().getType(), getNetHandler());
	}

	@Override
	protected void netSuccess(JSONObject object, int msg) throws Exception {
		switch (msg) {
			case 75:
				getFragment().dimissRefrshView();
				JSONArray array = Tool.getJSONArray(object, "topicList");
				// An offset of 0 means a fresh load, so the list is emptied and the plan id and
				// new-message count are taken only from this reply.
				if (start == 0) {
					dynamicTopicList.clear();
					getFragment().setPlanId(Tool.getJSONString(object, "plan_id"));
					getFragment().showNewMsg(Tool.getJSONString(object, "msgCount"));
					// For types "1", "2" and "3", the placeholder image shows when the first page
					// is empty and hides otherwise; any other type leaves it unchanged.
					switch (getFragment().getType()) {
						case "1":
							if(array.length() == 0){
								getFragment().wenda_not_solution.setVisibility(View.VISIBLE);
								getFragment().wenda_not_solution.setImageResource(R.mipmap.wenda_not_solution);
							}else{
								getFragment().wenda_not_solution.setVisibility(View.GONE);
							}
							break;
						case "2":
							if(array.length() == 0){
								getFragment().wenda_not_solution.setVisibility(View.VISIBLE);
								getFragment().wenda_not_solution.setImageResource(R.mipmap.wenda_not_solution);
							}else{
								getFragment().wenda_not_solution.setVisibility(View.GONE);
							}
							break;
						case "3":
							if(array.length() == 0){
								getFragment().wenda_not_solution.setVisibility(View.VISIBLE);
								getFragment().wenda_not_solution.setImageResource(R.mipmap.wenda_not_solution);
							}else{
								getFragment().wenda_not_solution.setVisibility(View.GONE);
							}
							break;
					}
				}
				// A short page marks the end: 7 items with a length of 10 switches to the no-more
				// state, while exactly 10 items keeps load-more enabled even if nothing follows.
				if (array.length() < length) {
					getFragment().notMoreStatus();
				} else {
					getFragment().refreshStatus();
				}
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					DynamicTopicEntity entity = new DynamicTopicEntity(jsonObject);
					dynamicTopicList.add(entity);
				}
				if (adapter == null) {
					adapter = new WenDaListAdapter(getFragment().getContext(), dynamicTopicList);
					getFragment().setAdapter(adapter);
					adapter.setListener(this);
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Override
	protected void netFailed(JSONObject object, int msg) throws Exception {
		super.netFailed(object, msg);
		// A failed load-more at offset 20 returns to 10, so the next load-more asks for 20 again;
		// a failed refresh stays at 0.
		if (msg == 75 && start > 0) {
			start = start - length;
		}
		getFragment().dimissRefrshView();
	}

	public WenDaItemFragment getFragment() {
		return (WenDaItemFragment) fragment;
	}


	@Override
	public void onImgClick(DynamicTopicEntity entity, int position, int imgItem) {
		PicturePreviewActivity.comeOnPicturePreviewActivity(getFragment().getActivity(),
				entity.getImageurl(), false, imgItem);
	}

	@Override
	public void onFileClick(DynamicTopicEntity entity, int position, int fileItem) {
		// fileItem indexes the entity's accessory list, and the type is compared in lower case, so
		// "PDF" matches "pdf".
		DynamicTopicEntity.Accessory accessory = entity.getAccessory().get(fileItem);
		switch (accessory.getType().toLowerCase()) {
			case "ppt":
			case "pptx":
			case "word":
			case "doc":
			case "docx":
			case "pdf":
			case "txt":
			case "xls":
			case "xlsx":
			case "rar":
			case "zip":
			/*点击文件进入*/
				BaseIntent intent = getIntent(activity, FileCheckActivity.class);
				intent.putExtra("title", accessory.getName());
				intent.putExtra("id", accessory.getId());
				intent.putExtra("url", accessory.getUrl());
				intent.putExtra("size", accessory.getSize());
				startActivity(intent);
				break;
			// Any type not listed above opens the scan page instead of the file viewer.
			default: /*打开扫描页面,扫描网址,浏览网页*/
				BaseIntent bintent = getIntent(activity, ScanActivity.class);
				bintent.putExtra("from", "plan");
				startActivity(bintent);
				break;

		}
	}

	@Override
	public void onItemClick(DynamicTopicEntity entity, int position) {
		// The entity is remembered so that refreshItem can update it when the detail page returns.
		topicEntity = entity;
		BaseIntent intent = getIntent(activity, DynamicInfoActivity.class);
		intent.putExtra("id", entity.getDiscus_id());
		intent.putExtra("plan_id", getFragment().getPlanId());
		intent.putExtra("task_id", entity.getTask());
		intent.putExtra("msg", entity.toString());
		intent.putExtra("from", "wenda");
		intent.putExtra("isEvaluation", true);
		startActivityForResult(intent, WENDA_ITEM_START_ACTIVITY);
	}

	@Override
	public void onZanClick(DynamicTopicEntity entity, int position) {
		GroupHTTPRequest request = new GroupHTTPRequest();
		// The reply goes to a new plain Handler, so nothing here updates the list after a like.
		request.praise(CacheTool.get("token"), getFragment().getPlanId(), entity.getDiscus_id(), new Handler());
	}

	@Override
	public void onShareClick(DynamicTopicEntity entity, int position) {
		String title = entity.getAgency_name() + "的PASS学习动态";
		String msg = entity.getDiscus_comment();
		// The share link carries the topic's discus id, and the plan id is appended when ShareTool
		// is called.
		String url = "https://share.example/M/Comment/demo?share=h5&" +
				"discus_id=" + entity.getDiscus_id();

		ShareTool.show(activity, title, msg, "", url + "&plan_id=" + getFragment().getPlanId(), new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {

			}

			@Override
			public void onResult(SHARE_MEDIA share_media) {
				// Only these four platforms are logged; other platforms record no event.
				switch (share_media) {
					case QQ:
						MobclickAgent.onEvent(activity, "Task_QQ_share");
						break;
					case QZONE:
						MobclickAgent.onEvent(activity, "Task_QZONE_share");
						break;
					case WEIXIN:
						MobclickAgent.onEvent(activity, "Task_WEIXIN_share");
						break;
					case WEIXIN_CIRCLE:
						MobclickAgent.onEvent(activity, "Task_WEIXIN_CIRCLE_share");
						break;
				}
			}

			@Override
			public void onError(SHARE_MEDIA share_media, Throwable throwable) {
				// Only errors whose message contains "2008" show the toast, and other errors pass
				// silently.
				if (throwable.getMessage().indexOf("2008") != -1) {
					Toast.makeText(activity, "程序未安装", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media) {

			}
		});
	}

	private static final int WENDA_ITEM_START_ACTIVITY = 10;

	@Override
	public void pagerBackResult(int requestCode, BasePageEntity pageEntity) {
		// Only results from the detail page launched by onItemClick, with request code 10 and
		// message 2, update an item.
		if (requestCode == WENDA_ITEM_START_ACTIVITY) {
			switch (pageEntity.getMsg()) {
				case 2:
					refreshItem((DynamicTopicEntity) pageEntity.getObject());
					break;
			}
		}
	}

	/**
	 * The agree count, numbers and sign type are copied onto the held entity; topicEntity is
	 * always cleared afterwards, so a second result changes nothing. The adapter exists whenever
	 * topicEntity is set, because that entity came from an adapter tap.
	 */
	private void refreshItem(DynamicTopicEntity entity) {
		if (topicEntity != null) {
			topicEntity.setVdiscus_DiscAgrees(entity.getVdiscus_DiscAgrees());
			topicEntity.setVdiscus_numbers(entity.getVdiscus_numbers());
			topicEntity.setSign_type(entity.getSign_type());
			adapter.notifyDataSetChanged();
		}
		topicEntity = null;
	}
}
