/*
 * Shows a paged list of plan items for one id in a RecyclerView, fetched with
 * DiscoverHTTPRequest.playList using a start offset and a length. Pull-to-refresh resets the
 * offset to 0, load-more moves it forward, and one shared HTTPHandler then replaces the list,
 * appends to it, or overwrites only the row that was tapped. The fields startNum, clickItemNum and
 * isUpdata are shared between the listeners, the handler and onResume. For the tapped row to be
 * reloaded, updata() must be called before the next onResume.
 */
package com.beldavex.app.PlanModule.Fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.Entity.PlanItemEntity;
import com.beldavex.app.HTTP.DiscoverHTTPRequest;
import com.beldavex.app.PlanModule.Adapter.FindPlanItemAdapter;
import com.beldavex.app.Public.View.PushClassPPW;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageItemFragment extends BaseFragment {

    @BindView(R.id.find_plan_item)
    RecyclerView find_plan_item;

    @BindView(R.id.refesh)
    TwinklingRefreshLayout refeshView;

    @BindView(R.id.not_data)
    LinearLayout not_data;

    FindPlanItemAdapter adapter;
    /**
     * Backing list handed to the adapter; it is changed in place and the adapter is notified after
     * each change.
     */
    private List<PlanItemEntity> dataList;
    /**
     * Set by updata() and consumed once by the next onResume.
     */
    private boolean isUpdata = false;
    /**
     * A value of -1 means no single-row reload is pending. A value of 0 or more is the tapped
     * position, and success() then treats the response as replacement rows starting at that index.
     */
    private int clickItemNum = -1;
    private int[] refreshColor = { 0xff4CC15E };

    /**
     * Sent with every playList request; it stays empty when the one-argument constructor is used.
     */
    private String id = "";
    /**
     * Offset of the next page. Load-more and failure handling move it in steps of 10, and refresh
     * sets it back to 0.
     */
    private int startNum = 0;
    private int lengthNum = 10;

    /**
     * getContext() is overridden to return this value, so every lookup in the fragment uses the
     * constructor's context rather than the host's.
     */
    private Context context;
    public PageItemFragment(Context context) {
        this.context = context;
    }

    public PageItemFragment(Context context, String id){
        this.context = context;
        this.id = id;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_page_item;
    }

    @Override
    public void init() {
        handler.setLoading(getContext(),true);

        find_plan_item.setLayoutManager(new LinearLayoutManager(getContext()));
        dataList = new ArrayList<>();

        find_plan_item.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ProgressLayout headerView = new ProgressLayout(getContext());
        // The same single color is used for the pull header and the load-more footer.
        headerView.setColorSchemeColors(refreshColor[0]);
        BallPulseView loadView = new BallPulseView(getContext());
        loadView.setAnimatingColor(refreshColor[0]);
        refeshView.setHeaderView(headerView);
        refeshView.setBottomView(loadView);
        refeshView.setOverScrollRefreshShow(false);
        refeshView.setFloatRefresh(true);
        refeshView.setEnableOverScroll(false);
        // Load-more stays off until the first refresh turns it on, so no page after the first is
        // requested before the first page arrives.
        refeshView.setEnableLoadmore(false);
        refeshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout materialRefreshLayout) {
                refeshView.setEnableLoadmore(true);
                // An offset of 0 tells the handler to clear the list before adding rows.
                startNum = 0;
                DiscoverHTTPRequest request = new DiscoverHTTPRequest();
                request.playList(CacheTool.get("token"),id, startNum + "",lengthNum + "",handler);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout materialRefreshLayout) {
                // For example, after the first page the offset goes from 0 to 10, so rows 10 to 19
                // are requested.
                startNum += 10;
                DiscoverHTTPRequest request = new DiscoverHTTPRequest();
                request.playList(CacheTool.get("token"),id, startNum + "",lengthNum + "",handler);
            }
        });
        adapter = new FindPlanItemAdapter(getActivity(), dataList);
        adapter.setOnItemClickListener(new FindPlanItemAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Kept so that onResume can reload just this position after DynamicListActivity
                // returns.
                clickItemNum = position;

                UMeng(dataList.get(position).getId(),dataList.get(position).getPlantitle());
                Intent intent = new Intent(getActivity(), DynamicListActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                intent.putExtra("allowdelete", dataList.get(position).isMy());
                intent.putExtra("from", "find");

                BasePageEntity entity = new BasePageEntity();
                entity.setTag(dataList.get(position).getId());
                entity.setObject(dataList.get(position).getPlannumber());
                intent.putExtra("pager_data", entity);
                intent.putExtra("data", new PushClassPPW.PushData(dataList.get(position)));
                // Started through the host activity, so the result for this request code goes to
                // the activity rather than to this fragment.
                getActivity().startActivityForResult(intent, 556);
            }

            @Override
            public void onLiveClick(View view, int position) {

            }
        });
        find_plan_item.setAdapter(adapter);
        // Starting the refresh calls onRefresh, which loads the first page.
        refeshView.startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs only after updata(). It asks for one row at offset clickItemNum, for example
        // start "4" with length "1", and success() writes that row back to index 4 + 0.
        if(isUpdata == true){
            // Reload only the item that was opened before returning here
            if(clickItemNum>= 0) {
                DiscoverHTTPRequest request = new DiscoverHTTPRequest();
                request.playList(CacheTool.get("token"),id, clickItemNum + "","1",handler);
            }
            isUpdata = false;
        }
        else {
            // Clearing the index here keeps a later page response from being taken as a single-row
            // reload.
            clickItemNum = -1;
        }
    }

    public void updata(){
        isUpdata = true;
    }

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            try {
                // Both the refresh and load-more indicators are stopped, so whichever one was
                // running ends.
                refeshView.finishRefreshing();
                refeshView.finishLoadmore();
                // The placeholder is shown only when the first page comes back empty. An empty
                // later page hides it.
                if(data.getJSONArray("planList").length() == 0 && startNum == 0){
                    not_data.setVisibility(View.VISIBLE);
                }
                else {
                    not_data.setVisibility(View.GONE);
                }
                // Single-row reload path: the list is neither cleared nor extended.
                if(clickItemNum>= 0){
                    for(int i = 0; i < data.getJSONArray("planList").length(); i++) {
                        JSONObject fdata = data.getJSONArray("planList").getJSONObject(i);
                        PlanItemEntity entity = new PlanItemEntity();
                        entity.setId(fdata.getString("plan_id"));
                        entity.setPlanimg(fdata.getString("planimg"));
                        entity.setPlantitle(fdata.getString("plantitle"));
                        entity.setOrder(fdata.getString("order"));
                        entity.setPlanstatus(Tool.getJSONString(fdata,"planstatus"));
                        // A fixed suffix is appended to the count string.
                        entity.setPlancount(fdata.getString("plancount") + "\u4e2a\u4efb\u52a1");
                        entity.setPlanlength(fdata.getString("planlength"));
                        entity.setPlannumber(fdata.getString("plannumber"));
                        entity.setPlaninstitutions(fdata.getString("planinstitutions"));
                        entity.setPlanlivingTitle(fdata.getString("planlivingTitle"));
                        entity.setPlanlivingTime(fdata.getString("planlivingTime"));
                        entity.setPlanlivingTeacher(fdata.getString("planlivingTeacher"));
                        entity.setPlanlivingUrl(fdata.getString("liveid"));
                        entity.setPlanliving(fdata.getString("planliving"));
                        // Only the exact string "1" marks the plan as the user's own. This flag is
                        // sent as the "allowdelete" extra when the row is tapped.
                        if("1".equals(Tool.getJSONString(fdata, "allowdelete"))){
                            entity.setMy(true);
                        }
                        else {
                            entity.setMy(false);
                        }
                        // Rows that would land beyond the current list size are dropped.
                        if (clickItemNum + i < dataList.size()) {
                            dataList.set(clickItemNum + i, entity);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Resetting the index makes the next response use the normal page path again.
                    clickItemNum = -1;
                }
                else {
                    // An offset of 0 means this is a refresh, so the new rows replace the old
                    // ones.
                    if (startNum == 0) {
                        dataList.clear();
                    }
                    // A page with fewer than 10 rows is taken as the last one. For example, 7 rows
                    // turn load-more off and allow overscroll.
                    if (data.getJSONArray("planList").length() < 10) {
                        refeshView.setEnableLoadmore(false);
                        find_plan_item.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    } else {
                        refeshView.setEnableLoadmore(true);
                        find_plan_item.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    }
                    for(int i = 0; i < data.getJSONArray("planList").length(); i++) {
                        JSONObject fdata = data.getJSONArray("planList").getJSONObject(i);
                        PlanItemEntity entity = new PlanItemEntity();
                        entity.setId(fdata.getString("plan_id"));
                        entity.setPlanimg(fdata.getString("planimg"));
                        entity.setPlantitle(fdata.getString("plantitle"));
                        entity.setOrder(fdata.getString("order"));
                        entity.setPlanstatus(Tool.getJSONString(fdata,"planstatus"));
                        entity.setPlancount(fdata.getString("plancount") + "\u4e2a\u4efb\u52a1");
                        entity.setPlanlength(fdata.getString("planlength"));
                        entity.setPlannumber(fdata.getString("plannumber"));
                        entity.setPlaninstitutions(fdata.getString("planinstitutions"));
                        entity.setPlanlivingTitle(fdata.getString("planlivingTitle"));
                        entity.setPlanlivingTime(fdata.getString("planlivingTime"));
                        entity.setPlanlivingTeacher(fdata.getString("planlivingTeacher"));
                        entity.setPlanlivingUrl(fdata.getString("liveid"));
                        entity.setPlanliving(fdata.getString("planliving"));
                        if("1".equals(Tool.getJSONString(fdata, "allowdelete"))){
                            entity.setMy(true);
                        }
                        else {
                            entity.setMy(false);
                        }
                        dataList.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // When a single-row reload fails, only the pending index is cleared and startNum
                // is left as it is.
                if(clickItemNum>= 0){
                    clickItemNum = -1;
                }
                else if (startNum > 0) {
                    // A failed load-more steps the offset back so the same page is asked for again.
                    startNum -= 10;
                }
                // The placeholder is shown only when nothing has been loaded yet.
                if(dataList.size() <= 0) {
                    not_data.setVisibility(View.VISIBLE);
                }

                // If "info" is missing, the JSONException is caught and the code below still runs.
                Toast.makeText(getContext(), data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These calls sit outside the try block so the indicators stop even when the error
            // message cannot be read.
            refeshView.finishRefreshing();
            refeshView.finishLoadmore();
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            // Logs out only when MainActivity.main is set, casting the stored context to
            // BaseActivity.
            if(MainActivity.main!=null) {
                ((BaseActivity)getContext()).logout();
            }
        }
    };

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Sends the "findPager" analytics event with the plan id and title. Appending "" turns a null
     * title into the text "null".
     */
    private void UMeng(String id,String name) {
        Map<String, String> map_value = new HashMap<String, String>();
        map_value.put("id", id);
        map_value.put("title", name + "");
        MobclickAgent.onEvent(getContext(), "findPager", map_value);
    }

}
