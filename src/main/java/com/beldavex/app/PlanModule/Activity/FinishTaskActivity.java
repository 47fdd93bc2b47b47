/*
 * Lets the user rate a finished task by tapping one of five buttons, which send the values 1 to 5.
 * init reads task_id, plan_id and msg from the intent and must run first, because sendXiaoLian
 * sends the stored ids. The shared webHandler receives the update_sign response. Only message code
 * 67 opens HonActivity with the same plan, task and title, marks TaskInfoActivity for refresh,
 * sets RESULT_OK and closes this screen.
 */
package com.beldavex.app.PlanModule.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.HTTP.ClocklistHTTPRequest;
import com.beldavex.app.Public.WebHandler;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishTaskActivity extends BaseActivity {

    @BindView(R.id.task)
    TextView task;
    @BindView(R.id.top_image)
    ImageView top_image;
    /**
     * These are filled from intent extras in init and reused for both the request and the next
     * screen's extras. Any of them is null if the extra was not supplied.
     */
    private String plan_id,task_id,title;

    @Override
    public int getContentViewId() {
        return R.layout.activity_finish_task;
    }

    @Override
    public void init() {
        super.init();
        // The status bar options used here exist only from Lollipop, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0 全透明实现
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content draw under the status bar
            // without the layout shifting when bars change.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        webHandler.setLoading(this,true);
        task_id = getIntent().getStringExtra("task_id");
        plan_id = getIntent().getStringExtra("plan_id");
        title = getIntent().getStringExtra("msg");
        // The title is shown with a leading "#" and a fixed suffix. A missing msg extra would
        // display "null".
        task.setText("#"+title+"的打卡");
    }

    @OnClick(R.id.radioButton1)
    void radioButton1(View view){
        sendXiaoLian("1");
    }
    @OnClick(R.id.radioButton2)
    void radioButton2(View view){
        sendXiaoLian("2");
    }
    @OnClick(R.id.radioButton3)
    void radioButton3(View view){
        sendXiaoLian("3");
    }
    @OnClick(R.id.radioButton4)
    void radioButton4(View view){
        sendXiaoLian("4");
    }
    @OnClick(R.id.radioButton5)
    void radioButton5(View view){
        sendXiaoLian("5");
    }

    /**
     * All five buttons go through here, differing only in the value sent. The loading view is
     * shown after the request is queued, and the response arrives through webHandler.
     */
    void sendXiaoLian(String num){
        ClocklistHTTPRequest request = new ClocklistHTTPRequest();
        request.update_sign(CacheTool.get("token"),num,task_id,plan_id,webHandler);
        showLoading("");
    }



    WebHandler webHandler = new WebHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            // Codes other than 67 fall through the switch, so those successes do nothing on this
            // screen.
            switch (msg) {
                case 67:
                    try {
                        Intent intent=new Intent(FinishTaskActivity.this, HonActivity.class);
                        intent.putExtra("id","");
                        intent.putExtra("from","last");
                        intent.putExtra("type","discuss");
                        intent.putExtra("plan_id",plan_id);
                        intent.putExtra("complete","1");
                        intent.putExtra("task_id",task_id);
                        intent.putExtra("msg",title);
                        startActivityForResult(intent,10010);
                        // The static flag is set before finishing, so TaskInfoActivity can see
                        // that its data changed.
                        TaskInfoActivity.isUpdata=true;
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // The server's "info" text is shown. A missing key only prints the exception.
                Toast.makeText(FinishTaskActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            logout();
        }

    };

}
