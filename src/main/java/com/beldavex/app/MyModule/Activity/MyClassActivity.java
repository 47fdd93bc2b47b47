/*
 * Lists the user's courses from the server in a RecyclerView and offers a refund for each course.
 * getData sends the request with the cached token. The handler then refills the shared list, which
 * the adapter holds by reference, and notifies the adapter. Tapping a course opens
 * ClassInfoActivity with its id. The refund button acts on the course's refund flag, and a
 * finished refund reloads the list through onActivityResult.
 */
package com.beldavex.app.MyModule.Activity;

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
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.ClassEntity;
import com.beldavex.app.HTTP.PersonalHTTPRequest;
import com.beldavex.app.MyModule.Adapter.MyClassListAdapter;
import com.beldavex.app.Public.Activity.BackPriceActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的课程
 */

public class MyClassActivity extends BaseActivity {
    @BindView(R.id.my_class_list)
    RecyclerView myClassList;
    @BindView(R.id.not_data)
    RelativeLayout not_data;

    /**
     * The adapter receives this same list, so the list must be cleared and refilled in place
     * rather than replaced.
     */
    private List<ClassEntity> list;
    private MyClassListAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_class;
    }

    @Override
    public void init() {
        super.init();

        list = new ArrayList<>();

        handler.setLoading(this, true);

        // The list and adapter are set up before getData runs, so the first response has a view to
        // fill.
        myClassList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyClassListAdapter(this,list);
        adapter.setOnItemClickListener(new MyClassListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(MyClassActivity.this,ClassInfoActivity.class);
                intent.putExtra("id",list.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onClickBackPrice(View v,int position) {
                // A refund flag of "2" only shows a notice dialog, and "1" opens BackPriceActivity
                // for this course. Any other value does nothing.
                if ("2".equals(list.get(position).getRefund())){
                    new DialogTool(MyClassActivity.this).show("已退款，所退款项将于七个工作日内退还至您的原始付款账户。如逾期未收到退款，请致电Example官方：010-00000000","","确定");
                }else if("1".equals(list.get(position).getRefund())){
                    Intent intent = new Intent(MyClassActivity.this, BackPriceActivity.class);
                    intent.putExtra("from", "course");
                    intent.putExtra("id", list.get(position).getId());
                    // UPDATA_DATA is matched in onActivityResult to reload the courses after a refund.
                    startActivityForResult(intent,UPDATA_DATA);
                }
            }
        });
        myClassList.setAdapter(adapter);


        getData();
    }

    /**
     * Runs at start and again after a successful refund. Each call shows the loading indicator and
     * fetches the whole list again.
     */
    private void getData() {
        showLoading("");
        PersonalHTTPRequest request = new PersonalHTTPRequest();
        request.myCourse(CacheTool.get("token"),handler);
    }

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            try {
                // An empty courselist shows the no-data placeholder with the no-course image;
                // otherwise the placeholder is hidden.
                if ( data.getJSONArray("courselist").length() == 0){
                    not_data.setVisibility(View.VISIBLE);
                    ((ImageView)not_data.findViewById(R.id.not_data_img)).setImageResource(R.mipmap.not_class);
                }else {
                    not_data.setVisibility(View.GONE);
                }

                // Clearing before refilling stops a reload from adding a second copy of the
                // courses already shown.
                list.clear();
                for (int i = 0; i < data.getJSONArray("courselist").length(); i++) {
                    ClassEntity entity = new ClassEntity();

                    entity.setTime(data.getJSONArray("courselist").getJSONObject(i).getString("courselength"));
                    entity.setName(data.getJSONArray("courselist").getJSONObject(i).getString("coursetitle"));
                    entity.setPrice(data.getJSONArray("courselist").getJSONObject(i).getString("courseprice"));
                    entity.setSchool(data.getJSONArray("courselist").getJSONObject(i).getString("agencyname"));
                    entity.setImageUrl(data.getJSONArray("courselist").getJSONObject(i).getString("courseimg"));
                    entity.setId(data.getJSONArray("courselist").getJSONObject(i).getString("courseid"));
                    entity.setRefund(data.getJSONArray("courselist").getJSONObject(i).getString("refund"));

                    list.add(entity);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // The no-network placeholder appears only when nothing has loaded yet, so a failed
                // reload keeps the courses already on screen. The server's info message is toasted
                // in both cases.
                if (list.size() <= 0) {
                    not_data.setVisibility(View.VISIBLE);
                    ((ImageView) not_data.findViewById(R.id.not_data_img)).setImageResource(R.mipmap.not_net);
                }
                Toast.makeText(MyClassActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            // A login failure signs the user out instead of showing an error.
            logout();
        }
    };

    @OnClick(R.id.tab_left)
    void backClick(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the refund screen started with UPDATA_DATA finishes with RESULT_OK. A
        // cancelled refund leaves the list unchanged.
        if (RESULT_OK == resultCode && requestCode == UPDATA_DATA){
            getData();
        }
    }
}
