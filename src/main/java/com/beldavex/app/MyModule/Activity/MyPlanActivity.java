/*
 * Shows the user's plans in a RecyclerView whose adapter reads the same list that the HTTP handler
 * refills from each response's "planList" array. init wires the adapter and its row callbacks,
 * then calls getData, which sends the cached token to the plan-list request with the shared
 * handler. Tapping a row opens its dynamic list. The refund control shows a dialog or opens the
 * refund screen, depending on the plan's refund flag. Both the dynamic list and the refund screen
 * are started for a result, so onActivityResult can fetch the list again. The not_data panel
 * switches between an empty-plans image with a browse button and a no-network image without one.
 */
package com.beldavex.app.MyModule.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Activity.BaseIntent;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.Entity.PlanItemEntity;
import com.beldavex.app.HTTP.PersonalHTTPRequest;
import com.beldavex.app.MyModule.Adapter.MyPlanItemAdapter;
import com.beldavex.app.PlanModule.Activity.FindActivity;
import com.beldavex.app.Public.Activity.BackPriceActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the signed-in user's plans. It reloads whenever a screen started with request code UPDATA_DATA
 * returns RESULT_OK.
 */
public class MyPlanActivity extends BaseActivity {
    @BindView(R.id.my_plan_list)
    RecyclerView recyclerView;
    /**
     * Shown in place of the list when there is nothing to display; success and failed each set
     * which image it carries.
     */
    @BindView(R.id.not_data)
    RelativeLayout not_data;
    @Override
    public int getContentViewId() {
        return R.layout.activity_my_plan;
    }

    /**
     * The same instance is handed to the adapter in init; the handler refills it in place before
     * calling notifyDataSetChanged.
     */
    private List<PlanItemEntity> list;
    private MyPlanItemAdapter adapter;

    /**
     * success rebuilds the list from the response, failed keeps any rows already shown and reports
     * the server's "info" text, and loginFailed signs the user out.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            try {
                // An empty planList shows the empty-plans image and makes the browse button
                // visible; any other count hides the panel.
                if (data.getJSONArray("planList").length() == 0) {
                    not_data.setVisibility(View.VISIBLE);
                    ImageView imageView = (ImageView) not_data.findViewById(R.id.not_data_img);
                    imageView.setImageResource(R.mipmap.not_plan);
                    ((ImageView)not_data.findViewById(R.id.not_data_image_btn)).setVisibility(View.VISIBLE);
                } else {
                    not_data.setVisibility(View.GONE);
                }
                // Clearing before the loop makes each reload replace the rows rather than append
                // to them, so a refresh after returning from another screen does not duplicate
                // plans.
                list.clear();
                for (int i = 0; i < data.getJSONArray("planList").length(); i ++) {
                    JSONObject fdata = data.getJSONArray("planList").getJSONObject(i);
                    PlanItemEntity entity = new PlanItemEntity();
                    entity.setPlanimg(fdata.getString("planimg"));
                    entity.setPlantitle(fdata.getString("plantitle"));
                    entity.setPlanstatus(fdata.getString("planstatus"));
                    // The count gets a fixed suffix appended so it can be displayed as is; for
                    // example, "3" becomes "3" followed by the suffix.
                    entity.setPlancount(fdata.getString("plancount") +"个任务");
                    entity.setPlanlength(fdata.getString("planlength"));
                    entity.setPlannumber(fdata.getString("plannumber"));
                    entity.setPlaninstitutions(fdata.getString("planinstitutions"));
                    entity.setPlanlivingTitle(fdata.getString("planlivingTitle"));
                    entity.setPlanlivingTime(fdata.getString("planlivingTime"));
                    entity.setPlanlivingTeacher(fdata.getString("planlivingTeacher"));
                    // The live URL field is filled from the "liveid" key.
                    entity.setPlanlivingUrl(fdata.getString("liveid"));
                    entity.setPlanliving(fdata.getString("planliving"));
                    // Only an "allowdelete" value of exactly "1" marks the plan as the user's own;
                    // "0" or any other string gives false.
                    entity.setMy("1".equals(fdata.getString("allowdelete")));
                    entity.setId(fdata.getString("plan_id"));
                    entity.setRefund(fdata.getString("refund"));
                    list.add(entity);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // The no-network image replaces the list only when nothing was loaded before; rows
                // from an earlier success stay on screen. The browse button is hidden in this
                // state.
                if (list.size() <= 0) {
                    not_data.setVisibility(View.VISIBLE);
                    ImageView imageView = (ImageView) not_data.findViewById(R.id.not_data_img);
                    ((ImageView)not_data.findViewById(R.id.not_data_image_btn)).setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.not_net);
                }
                // If the response has no "info" key, getString throws and no toast appears.
                Toast.makeText(MyPlanActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            logout();
        }
    };
    @Override
    public void init() {
        handler.setLoading(this, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list must exist before the adapter is built and before getData runs, because the
        // handler's callbacks read and fill it.
        list = new ArrayList<>();
        adapter = new MyPlanItemAdapter(this, list);
        adapter.setOnItemClickListener(new MyPlanItemAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                BasePageEntity entity = new BasePageEntity();
                // The tag carries the plan id; msg is 1 for the user's own plan (allowdelete "1")
                // and 2 for any other.
                entity.setTag(list.get(position).getId());
                if (list.get(position).isMy()) {
                    entity.setMsg(1);
                } else {
                    entity.setMsg(2);
                }
                BaseIntent intent = getPagerIntent();
                intent.setClass(getActivity(), DynamicListActivity.class);
                intent.setPagerEntity(entity);
                // Started for a result so that a RESULT_OK on return triggers a reload in
                // onActivityResult.
                startActivityForResult(intent, UPDATA_DATA);
            }

            @Override
            public void onLiveClick(View view, int position) {

            }

            @Override
            public void onBackPrice(View view, int position) {
                // Refund "2" only shows an information dialog with a single confirm button. Refund
                // "1" opens the refund screen for this plan with from set to "plan". Any other
                // value does nothing.
                if ("2".equals(list.get(position).getRefund())) {
                    DialogTool dialogTool = new DialogTool(MyPlanActivity.this);
                    dialogTool.show("已退款，所退款项将于七个工作日内退还至您的原始付款账户。如逾期未收到退款，请致电ACME官方：010-00000000", "", "确定");
                } else if ("1".equals(list.get(position).getRefund())) {
                    Intent intent = new Intent(getActivity(), BackPriceActivity.class);
                    intent.putExtra("from", "plan");
                    intent.putExtra("id", list.get(position).getId());
                    startActivityForResult(intent, UPDATA_DATA);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    /**
     * Lets the anonymous listeners pass this activity where a Context is needed.
     */
    private Context getActivity() {
        return this;
    }

    private void getData() {
        // Shows the loading view before the request is sent; the token is read from CacheTool
        // under "token".
        showLoading("");
        PersonalHTTPRequest request = new PersonalHTTPRequest();
        request.myplanList(CacheTool.get("token"), handler);
    }

    @OnClick(R.id.tab_left)
    void backClick(View v) {
        finish();
    }

    /**
     * This button is visible only in the empty-plans state, and it opens the plan browsing screen.
     */
    @OnClick(R.id.not_data_image_btn)
    void goPlan(View v) {
        Intent intent = new Intent(MyPlanActivity.this, FindActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold; a cancelled return or a different request code leaves the list
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == UPDATA_DATA) {
            getData();
        }
    }
}
