/*
 * Lists the plans returned by the myReleasePlan request, which is fetched once from init with the
 * cached token and displayed through FindPlanItemAdapter. The handler appends each "planList"
 * entry to the list shared with the adapter and then notifies it. Tapping a row opens
 * PlanInfoActivity with that plan's id. The not_data panel appears for an empty response, or on
 * failure when nothing has been loaded yet.
 */
package com.beldavex.app.MyModule.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.PlanItemEntity;
import com.beldavex.app.HTTP.PersonalHTTPRequest;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.PlanModule.Adapter.FindPlanItemAdapter;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPubPlanActivity extends BaseActivity {
    @BindView(R.id.recylerView)
    RecyclerView recylerView;
    /**
     * A LinearLayout here, unlike the RelativeLayout panel on the personal plan screen; its type
     * must match the layout.
     */
    @BindView(R.id.not_data)
    LinearLayout not_data;


    @Override
    public int getContentViewId() {
        return R.layout.activity_my_pub_plan;
    }

    private List<PlanItemEntity> list;
    private FindPlanItemAdapter adapter;
    /**
     * success fills the list, failed shows the server's "info" text, and loginFailed signs the
     * user out.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            // A JSONException leaves the list holding whatever was added before it and skips the
            // adapter notification.
            try {
                if (data.getJSONArray("planList").length() == 0) {
                    not_data.setVisibility(View.VISIBLE);
                } else {
                    not_data.setVisibility(View.GONE);
                }
                // Entries are appended without clearing first; the list is filled once because
                // getData is called only from init.
                for (int i = 0; i < data.getJSONArray("planList").length(); i ++) {
                    PlanItemEntity entity = new PlanItemEntity();
                    // Only length, institutions, title, number, count, image and id are set;
                    // status, live and refund fields stay unset.
                    entity.setPlanlength(data.getJSONArray("planList").getJSONObject(i).getString("planlength"));
                    entity.setPlaninstitutions(data.getJSONArray("planList").getJSONObject(i).getString("planinstitutions"));
                    entity.setPlantitle(data.getJSONArray("planList").getJSONObject(i).getString("plantitle"));
                    entity.setPlannumber(data.getJSONArray("planList").getJSONObject(i).getString("plannumber"));
                    // The count gets the same fixed suffix used on the personal plan screen.
                    entity.setPlancount(data.getJSONArray("planList").getJSONObject(i).getString("plancount") + "个任务");
                    entity.setPlanimg(data.getJSONArray("planList").getJSONObject(i).getString("planimg"));
                    entity.setId(data.getJSONArray("planList").getJSONObject(i).getString("plan_id"));
                    list.add(entity);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {

            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // Rows from an earlier success stay visible; the empty panel appears only when the
                // list is still empty.
                if (list.size() <= 0) {
                    not_data.setVisibility(View.VISIBLE);
                }
                Toast.makeText(MyPubPlanActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            // A login failure ends the session through logout instead of showing an error.
            logout();
        }
    };
    @Override
    public void init() {
        // Created before the adapter and before the request, since both depend on it.
        list = new ArrayList<>();
        handler.setLoading(this, true);
        recylerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FindPlanItemAdapter(this, list);
        adapter.setOnItemClickListener(new FindPlanItemAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Not started for a result, so returning from the plan details does not reload
                // this list.
                Intent intent = new Intent(MyPubPlanActivity.this, PlanInfoActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLiveClick(View view, int position) {

            }
        });
        recylerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // Shows the loading view, then sends the token cached under "token".
        showLoading("");
        PersonalHTTPRequest request = new PersonalHTTPRequest();
        request.myReleasePlan(CacheTool.get("token"), handler);
    }

    @OnClick(R.id.tab_left)
    void backClick(View view) {
        finish();
    }
}
