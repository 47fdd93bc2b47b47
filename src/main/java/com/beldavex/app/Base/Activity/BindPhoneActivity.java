/*
 * Binds a third-party login, whose profile and openid and unionid arrive as intent extras, to a
 * phone number confirmed by an SMS code. Tapping the code button checks the number and sends the
 * request. Its success starts GetPhoneCodeThread, which posts a countdown to handler once per
 * second and is stopped through the shared volatile isThreadPhoneCodeEnd flag. SmsReciver reaches
 * the open screen through the static instance and posts the code digits to the same handler, which
 * fills the code field. A successful bind may first upload the avatar, then opens the hobby picker
 * or the main screen and closes this screen and LoginActivity.
 */
package com.beldavex.app.Base.Activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.LoginHTTPRequest;
import com.beldavex.app.MyModule.Activity.HobbyListActivity;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.PermissionManage;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.Tools.UploadImage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.user_name)
    EditText username;

    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.get_phone_code)
    TextView send_phone_code;
    @BindView(R.id.login_btn)
    View login_btn;

    /**
     * Message type posted by SmsReciver. The matching case in handler's success callback writes
     * the received code into the code field.
     */
    public static final int GETMSM = 9931;
    /**
     * Set in init and read by SmsReciver. It stays null until init runs, so SMS arriving earlier
     * are ignored.
     */
    private static BindPhoneActivity instance;
    PermissionManage permissionManage;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void init() {
        super.init();
        handler.setLoading(this, true);
        permissionManage = new PermissionManage(this);
        instance = this;
        // Registers READ_SMS under request code 15. The result comes back through
        // onRequestPermissionsResult, and both Result callbacks do nothing.
        permissionManage.addPermission(Manifest.permission.READ_SMS, 15);
        permissionManage.setResult(new PermissionManage.Result() {
            @Override
            public void success(int requestCode) {

            }

            @Override
            public void failed(int requestCode) {

            }
        });
    }

    @OnClick(R.id.login_btn)
    void login(View view) {
        // Checks run in this order: empty number, a number Tool.isMobile rejects, then an empty
        // code. The first failure shows its toast and nothing is sent.
        if ("".equals(username.getText().toString())) {
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();

        } else if (!Tool.isMobile(username.getText().toString())) {
            Toast.makeText(this, "请填写正确手机号", Toast.LENGTH_SHORT).show();
        } else if ("".equals(password.getText().toString())) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Tool.showLoading(this, "");
            // The button stays disabled until handler's failed callback enables it again; on
            // success the screen closes instead.
            view.setClickable(false);
            LoginHTTPRequest loginHTTPRequest = new LoginHTTPRequest();
            // Profile fields, openid and unionid come from the extras this screen was started
            // with, along with the device IMEI from Tool.getImei.
            loginHTTPRequest.bindPhone(this.getIntent().getStringExtra("nickName"), this.getIntent().getStringExtra("sex"),
                    this.getIntent().getStringExtra("headerImg"), this.getIntent().getStringExtra("openid"),
                    this.getIntent().getStringExtra("type"), username.getText().toString(), password.getText().toString(), Tool.getImei(this)
                    , this.getIntent().getStringExtra("unionid")
                    , handler);
        }
    }

    @OnClick(R.id.login_base_view)
    void clickScroll(View view) {
        Tool.recycleKeyboard(this);
    }

    @OnClick(R.id.base_web_back)
    void clickBack(View view) {
        this.finish();
    }


    @OnClick(R.id.get_phone_code)
    void seedPhoneCode(View view) {
        if ("".equals(username.getText().toString())) {
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
        } else if (!Tool.isMobile(username.getText().toString())) {
            Toast.makeText(this, "请填写正确手机号", Toast.LENGTH_SHORT).show();
        } else {
            showLoading("");
            LoginHTTPRequest loginHTTPRequest = new LoginHTTPRequest();
            loginHTTPRequest.sendPhoneCode(username.getText().toString(), "2", handler);
            // The flag is cleared before the request so the countdown loop, once started on
            // success, does not stop at its first check. The button stays unclickable until the
            // countdown ends or a failure enables it again.
            isThreadPhoneCodeEnd = false;
            send_phone_code.setClickable(isThreadPhoneCodeEnd);
        }
    }

    /**
     * Shared between the UI thread and GetPhoneCodeThread, hence volatile. A true value ends the
     * countdown loop, and a successful bind sets it so a running countdown stops.
     */
    protected volatile boolean isThreadPhoneCodeEnd = true;

    /**
     * Receives the HTTP replies, told apart by type, together with the messages posted by
     * GetPhoneCodeThread and SmsReciver.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject jsonObject, int type) {

            MyLog.e("YK", "msg:" + type + "success");
            try {
                switch (type) {
                    case 1:
                        // Type 1 starts the countdown, so it runs only after the code request
                        // succeeds.
                        new GetPhoneCodeThread().start();
                        break;

                    case 21:
                        // An empty headerImg sends the flow through putImg, which uploads the
                        // third-party avatar and routes when the upload finishes. getString throws
                        // for a missing key, and the catch below then skips the routing.
                        if ("".equals(jsonObject.getString("headerImg"))) {
                            putImg(jsonObject);
                        } else {
                            // A hobbyID of 0 or empty opens the hobby picker, passing the account
                            // fields as extras without caching them. Otherwise the fields are
                            // cached and the main screen opens.
                            if ("0".equals(jsonObject.getString("hobbyID")) || "".equals(jsonObject.getString("hobbyID"))) {

                                Intent intent = new Intent(BindPhoneActivity.this, HobbyListActivity.class);
                                intent.putExtra("from", "login");
                                intent.putExtra("token", jsonObject.getString("token"));
                                intent.putExtra("hobbyID", jsonObject.getString("hobbyID"));
                                intent.putExtra("nickName", jsonObject.getString("nickName"));
                                intent.putExtra("headerImg", jsonObject.getString("headerImg"));
                                intent.putExtra("userIdentity",jsonObject.getString("userIdentity"));
                                intent.putExtra("userId", jsonObject.getString("userId"));

                                startActivity(intent);


                                // LoginActivity is finished as well, so Back from the next screen
                                // does not return to the login flow.
                                if (LoginActivity.getInstance() != null) {
                                    LoginActivity.getInstance().finish();
                                }
                                BindPhoneActivity.this.finish();
                                isThreadPhoneCodeEnd = true;
                            } else {
                                startActivity(new Intent(BindPhoneActivity.this, MainActivity.class));

                                CacheTool.put("token", jsonObject.getString("token"));
                                CacheTool.put("hobbyID", jsonObject.getString("hobbyID"));
                                CacheTool.put("nickName", jsonObject.getString("nickName"));
                                CacheTool.put("headerImg", jsonObject.getString("headerImg"));
                                CacheTool.put("hobbyTitle", jsonObject.getString("hobbyTitle"));
                                CacheTool.put("userIdentity", jsonObject.getString("userIdentity"));
                                CacheTool.put("userId", jsonObject.getString("userId"));

                                isThreadPhoneCodeEnd = true;
                                if (LoginActivity.getInstance() != null) {
                                    LoginActivity.getInstance().finish();
                                }
                                BindPhoneActivity.this.finish();
                            }
                        }


                        break;
                    case GETMSM:
                        password.setText(jsonObject.getString("info"));
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed(JSONObject jsonObject, int type) {

            try {
                // Type 0 carries the countdown labels from GetPhoneCodeThread. The reset label
                // makes the button clickable with the active style, and any seconds label shows
                // the greyed style.
                if (type == 0) {
                    if ("获取验证码".equals(jsonObject.getString("info"))) {
                        send_phone_code.setClickable(true);
                        send_phone_code.setBackgroundResource(R.drawable.bind_send_code);
                        send_phone_code.setTextColor(0xFF4CC15E);
                    } else {
                        send_phone_code.setBackgroundResource(R.drawable.bind_send_code_down);
                        send_phone_code.setTextColor(0xFFCDCDCD);
                    }
                    send_phone_code.setText(jsonObject.getString("info"));
                    MyLog.e("YK", jsonObject.getString("info"));
                } else {

                    // Any other failure is a request error. Both buttons disabled earlier become
                    // clickable again, and the server's info text is shown.
                    login_btn.setClickable(true);
                    send_phone_code.setClickable(true);
                    Toast.makeText(BindPhoneActivity.this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();


                    MyLog.e("YK", "failed  " + jsonObject.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject jsonObject, int type) {
            MyLog.e("YK", "loginFailed  " + jsonObject.toString());
            logout();
        }
    };

    public static BindPhoneActivity getInstance() {
        return instance;
    }

    /**
     * Counts down on a worker thread and posts one label per second to handler, so the UI changes
     * happen in handler's callbacks. The final re-enable uses runOnUiThread for the same reason.
     */
    class GetPhoneCodeThread extends Thread {

        @Override
        public void run() {
            super.run();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", "2079");

                // i runs from 0 to 60 inclusive, which is 61 ticks. At i=0 the label is 60s, at
                // i=59 it is 1s, and at i=60 it is the reset label that the failed branch treats
                // as finished.
                int timeCount = 60;


                for (int i = 0; i <= timeCount; i++) {
                    // Checked on each tick, so a successful bind stops the countdown within about
                    // a second.
                    if (isThreadPhoneCodeEnd) {
                        break;
                    }
                    Message message = new Message();
                    jsonObject.put("info", i < 60 ? 60 - i + "s" : "获取验证码");
                    message.obj = jsonObject;
                    message.what = 0;
                    handler.sendMessage(message);
                    try {
                        sleep(1 * 1000);//休眠一秒钟
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Marks the countdown as finished whether it ran out or was stopped, and the button
            // becomes clickable again.
            isThreadPhoneCodeEnd = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    send_phone_code.setClickable(true);
                }
            });
        }
    }

    /**
     * Uploads the avatar named by the headerImg extra into a folder named after userId. It then
     * routes in callBackFinish as the type 21 case does, except that the hobby picker also
     * receives hobbyTitle when the reply has a non-null one.
     */
    private void putImg(JSONObject jsonObject) {
        UploadImage uploadImage = new UploadImage(this, Tool.getJSONString(jsonObject, "token"));
        uploadImage.setProjectName("portrait").setFolderName(Tool.getJSONString(jsonObject, "userId")).setFileName("user");
        uploadImage.setUrl(this.getIntent().getStringExtra("headerImg"));
        uploadImage.setFinish(new UploadImage.PutFinishListener() {
            @Override
            public void updateProgress(int num, int total) {

            }

            @Override
            public void callBackFinish() {
                if ("0".equals(Tool.getJSONString(jsonObject, "hobbyID")) || "".equals(Tool.getJSONString(jsonObject, "hobbyID"))) {

                    Intent intent = new Intent(BindPhoneActivity.this, HobbyListActivity.class);
                    intent.putExtra("from", "login");
                    intent.putExtra("token", Tool.getJSONString(jsonObject, "token"));
                    intent.putExtra("hobbyID", Tool.getJSONString(jsonObject, "hobbyID"));
                    intent.putExtra("nickName", Tool.getJSONString(jsonObject, "nickName"));
                    if (!jsonObject.isNull("hobbyTitle")) {
                        intent.putExtra("hobbyTitle", Tool.getJSONString(jsonObject, "hobbyTitle"));
                    }
                    intent.putExtra("userIdentity", Tool.getJSONString(jsonObject, "userIdentity"));
                    intent.putExtra("userId", Tool.getJSONString(jsonObject, "userId"));

                    startActivity(intent);


                    if (LoginActivity.getInstance() != null) {
                        LoginActivity.getInstance().finish();
                    }
                    BindPhoneActivity.this.finish();
                    isThreadPhoneCodeEnd = true;
                } else {

                    CacheTool.put("token", Tool.getJSONString(jsonObject, "token"));
                    CacheTool.put("hobbyID", Tool.getJSONString(jsonObject, "hobbyID"));
                    CacheTool.put("hobbyTitle", Tool.getJSONString(jsonObject, "hobbyTitle"));
                    CacheTool.put("nickName", Tool.getJSONString(jsonObject, "nickName"));
                    CacheTool.put("hobbyTitle", Tool.getJSONString(jsonObject, "hobbyTitle"));
                    CacheTool.put("userIdentity", Tool.getJSONString(jsonObject, "userIdentity"));
                    CacheTool.put("userId", Tool.getJSONString(jsonObject, "userId"));
                    startActivity(new Intent(BindPhoneActivity.this, MainActivity.class));
                    isThreadPhoneCodeEnd = true;
                    if (LoginActivity.getInstance() != null) {
                        LoginActivity.getInstance().finish();
                    }
                    BindPhoneActivity.this.finish();
                }
            }

            @Override
            public void putFinish(int num) {

            }

            @Override
            public void allFinish() {

            }
        });
        uploadImage.putFinishCallBack();
        uploadImage.start();
    }

    /**
     * Reads the SMS PDUs from the broadcast extras. A message is used only while an instance
     * exists and only if its body starts with the 【PASS】 prefix.
     */
    public static class SmsReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] objs = (Object[]) bundle.get("pdus");
                for (Object obj : objs) {
                    SmsMessage msg = SmsMessage.createFromPdu((byte[]) obj);
                    Date date = new Date(msg.getTimestampMillis());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String receiveTime = format.format(date);

                    System.out.println("number:" + msg.getOriginatingAddress()
                            + "  time:" + msg.getTimestampMillis());

                    if (getInstance() != null && msg.getDisplayMessageBody().startsWith("【PASS】")) {
                        // keep only the digits of the message as the verification code
                        String regEx = "[^0-9]";
                        // For a body such as 【PASS】code 4821 the info value becomes 4821.
                        Pattern p = Pattern.compile(regEx);
                        Matcher m = p.matcher(msg.getDisplayMessageBody());
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("status", "1010");
                            jsonObject.put("info", m.replaceAll(""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Message message = new Message();
                        message.what = GETMSM;
                        message.obj = jsonObject;
                        // The GETMSM case in handler's success callback fills the code field with
                        // this info value.
                        getInstance().handler.sendMessage(message);
                    }
                }
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isThreadPhoneCodeEnd = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionManage can report the READ_SMS request to the Result
        // set in init.
        permissionManage.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @OnClick(R.id.login_deal_btn)
    void dealBtn(View v) {
        WebActivity.startUserAgreement(BindPhoneActivity.this);
    }
}
