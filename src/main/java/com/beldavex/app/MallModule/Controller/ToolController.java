/*
 * Loads the tool cards shown by ToolFragment. onCreate starts a server request for the list and
 * also replays the last cached response through netSuccess, the same path a fresh response takes.
 * netSuccess stores the raw JSON as the new cache, parses its "tools" array into ToolsEntity
 * objects and hands the fragment a new ToolAdapter whose clicks come back to onItemClick. A type
 * of "0" opens MallActivity; any other type logs an analytics event and opens WebActivity with the
 * item's title and content as the URL. Coming back from the hobby list with msg 1 or 2 requests
 * the list again.
 */
package com.beldavex.app.MallModule.Controller;

import android.os.Bundle;
import android.view.View;

import com.beldavex.app.Base.Activity.BaseIntent;
import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.VtwoGroupHTTPRequest;
import com.beldavex.app.MallModule.Model.ToolsEntity;
import com.beldavex.app.MallModule.ToolFragment;
import com.beldavex.app.MallModule.activity.MallActivity;
import com.beldavex.app.MallModule.adapter.ToolAdapter;
import com.beldavex.app.MyModule.Activity.HobbyListActivity;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToolController extends BaseController implements ToolAdapter.OnItemClickListener {
    /**
     * Replaced on every netSuccess together with the adapter; onItemClick indexes into it, so it
     * must stay the same list the current adapter shows.
     */
    private List<ToolsEntity> toolsEntityList;
    private ToolAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts empty so the field is not null before the first response arrives.
        toolsEntityList = new ArrayList<>();
        getFragment().setHobbyOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the controller's own intent, retargeted at HobbyListActivity; the result
                // comes back through pagerBackResult.
                getIntent().setClass(activity, HobbyListActivity.class);
                startActivityForResult(getIntent());
            }
        });

        getData();
        // 加载缓存数据
        try {
            // If no cached page exists or it is not valid JSON, the exception is only printed and
            // the list stays as it was.
            netSuccess(new JSONObject(CacheTool.get("toolPagerCache")), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData(){
        VtwoGroupHTTPRequest request = new VtwoGroupHTTPRequest();
        request.toolsList(CacheTool.get("token"),getNetHandler());
    }

    @Override
    protected void netSuccess(JSONObject data, int msg) throws Exception {
        // Stores the whole response before parsing it, so the cache replay in onCreate writes back
        // the same text it just read.
        CacheTool.put("toolPagerCache",data.toString());
        getFragment().getToolLayoutManager().clear();
        JSONArray toolsArray = Tool.getJSONArray(data,"tools");

        toolsEntityList = ToolsEntity.getToolsEntityList(toolsArray);
        // A new adapter is built on each response instead of updating the old one; it shares
        // toolsEntityList, which keeps click positions and adapter rows in step.
        adapter = new ToolAdapter(activity,toolsEntityList);
        adapter.setOnItemClickListener(this);
        getFragment().setAdapter(adapter);
    }

    private ToolFragment getFragment() {
        return (ToolFragment) fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The constant is compared first, so a null type takes the web branch instead of throwing.
        if ("0".equals(toolsEntityList.get(position).getType())){
            getIntent(activity, MallActivity.class);
            startActivity(getIntent());
        } else {
            UMeng(toolsEntityList.get(position).getType(),toolsEntityList.get(position).getTitle());
            BaseIntent intent = getIntent(activity, WebActivity.class);
            intent.putExtra("title", toolsEntityList.get(position).getTitle());
            intent.putExtra("url", toolsEntityList.get(position).getContent());
            // The web page gets an empty id.
            intent.putExtra("id","");
            startActivity(intent);
        }
    }

    // 描述 消息统计
    private void UMeng(String type,String name){
        // Sends a "tool" event with the item's type and title as attributes, using the fragment's
        // context.
        Map<String,String> map_value = new HashMap<>();
        map_value.put("type",type);
        map_value.put("name",name);
        MobclickAgent.onEvent(getFragment().getContext(), "tool",map_value);
    }

    @Override
    public void pagerBackResult(int requestCode, BasePageEntity baseEntity) {
        // Only msg 1 and 2 trigger a reload; any other result code is ignored.
        switch (baseEntity.getMsg()) {
            case 1:
            case 2:
                getData(); // 重新加载数据
                break;
        }
    }
}
