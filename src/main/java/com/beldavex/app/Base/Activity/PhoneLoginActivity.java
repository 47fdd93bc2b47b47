/*
 * Signs a user in with a phone number and an SMS code. Tapping the code button checks the number
 * and requests a code; if that succeeds, a background GetPhoneCodeThread posts a per-second
 * countdown to the shared handler, which relabels and later re-enables the button. SmsReciver
 * pulls the code out of an incoming 【PASS】 SMS and posts it to the same handler, which fills the
 * code field. After login succeeds, the returned hobbyID decides between HobbyListActivity and
 * MainActivity, and the volatile isThreadPhoneCodeEnd flag stops any running countdown before this
 * screen and LoginActivity are finished.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity {
    /**
     * Message what for the SMS autofill. It is kept apart from 0, used for countdown ticks, and
     * from 1 and 2, the request results handled in success.
     */
    public static final int GETMSM = 9931;
    @BindView(R.id.get_phone_code)
    TextView send_phone_code;
    @BindView(R.id.user_name)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login_btn)
    View login_btn;
    /**
     * Set in init so the static SmsReciver can reach the live screen and its handler.
     */
    private static PhoneLoginActivity instance;
    PermissionManage permissionManage;
    /**
     * The countdown thread reads it and the UI thread writes it, hence volatile. True means no
     * countdown should run, so any write of true makes GetPhoneCodeThread stop at its next check.
     */
    protected volatile boolean isThreadPhoneCodeEnd =true;
    /**
     * Server replies, countdown ticks and SMS codes all arrive here, told apart by msg.
     */
    HTTPHandler handler=new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            MyLog.e("YK","msg:"+msg+"success");
            switch (msg){
                case 1://发送验证码
                    // The countdown starts only once the code request succeeds. A failed request
                    // reaches failed with a non-zero msg instead, which re-enables the button.
                    new GetPhoneCodeThread().start();
                    break;
                case 2://登录成功
                    try {
                        // hobbyID decides the destination, and headerImg decides only what is
                        // passed on. A hobbyID of "0" or "" goes to HobbyListActivity, while any
                        // other value caches the session in CacheTool and opens MainActivity; in
                        // this branch headerImg is empty, so it is neither cached nor forwarded.
                        if("".equals(data.getString("headerImg"))){
                            try{
                                if(!"0".equals(data.getString("hobbyID"))&&!"".equals(data.getString("hobbyID"))){
                                    CacheTool.put("token",data.getString("token"));
                                    CacheTool.put("hobbyID",data.getString("hobbyID"));
                                    CacheTool.put("hobbyTitle",data.getString("hobbyTitle"));
                                    CacheTool.put("nickName",data.getString("nickName"));
                                    CacheTool.put("hobbyTitle",data.getString("hobbyTitle"));
                                    CacheTool.put("userIdentity",data.getString("userIdentity"));
                                    CacheTool.put("userId",data.getString("userId"));
                                    startActivity(new Intent(PhoneLoginActivity.this,MainActivity.class));
//                                    登录成功标记
                                    isThreadPhoneCodeEnd = true;
                                    if(LoginActivity.getInstance() !=null) LoginActivity.getInstance().finish();
                                    finish();
                                }else{
                                    Intent intent=new Intent(PhoneLoginActivity.this,HobbyListActivity.class);
                                    intent.putExtra("from","login");
                                    intent.putExtra("token",data.getString("token"));
                                    intent.putExtra("hobbyID",data.getString("hobbyID"));
                                    intent.putExtra("nickName",data.getString("nickName"));
                                    // isNull is true both for a missing key and for a JSON null,
                                    // so in either case the hobbyTitle extra is skipped.
                                    if(!data.isNull("hobbyTitle")){
                                        intent.putExtra("hobbyTitle",data.getString("hobbyTitle"));
                                    }
                                    intent.putExtra("userIdentity",data.getString("userIdentity"));
                                    intent.putExtra("userId",data.getString("userId"));
                                    startActivity(intent);

                                    if(LoginActivity.getInstance() !=null) LoginActivity.getInstance().finish();
                                    finish();
//                                    登录成功标记
                                    isThreadPhoneCodeEnd = true;
                                }

                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }else{
                            // The same hobbyID rule as above, except that headerImg is also
                            // forwarded or cached.
                            if("0".equals(data.getString("hobbyID"))||"".equals(data.getString("hobbyID"))){
                                Intent intent=new Intent(PhoneLoginActivity.this,HobbyListActivity.class);
                                intent.putExtra("from","login");
                                intent.putExtra("token",data.getString("token"));
                                intent.putExtra("hobbyID",data.getString("hobbyID"));
                                intent.putExtra("nickName",data.getString("nickName"));
                                intent.putExtra("headerImg",data.getString("headerImg"));
                                intent.putExtra("userIdentity",data.getString("userIdentity"));
                                intent.putExtra("userId",data.getString("userId"));
                                startActivity(intent);
                                if(LoginActivity.getInstance() !=null) LoginActivity.getInstance().finish();
                                finish();
//                                    登录成功标记
                                isThreadPhoneCodeEnd = true;
                            }else{
                                startActivity(new Intent(PhoneLoginActivity.this,MainActivity.class));
                                CacheTool.put("token",data.getString("token"));
                                CacheTool.put("hobbyID",data.getString("hobbyID"));
                                CacheTool.put("nickName",data.getString("nickName"));
                                CacheTool.put("headerImg",data.getString("headerImg"));
                                CacheTool.put("hobbyTitle",data.getString("hobbyTitle"));
                                CacheTool.put("userIdentity",data.getString("userIdentity"));
                                CacheTool.put("userId",data.getString("userId"));
//                                    登录成功标记
                                isThreadPhoneCodeEnd = true;
                                if(LoginActivity.getInstance() !=null) LoginActivity.getInstance().finish();
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case GETMSM://自动填入验证码
                    try {
                        // info holds the digits taken from the SMS, or "" when none were found.
                        password.setText(data.getString("info"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // msg 0 is the what used by GetPhoneCodeThread, so this branch renders the
                // countdown rather than an error. The label "获取验证码" is posted only after the last
                // tick, so matching it restores the clickable green button, while any other tick
                // such as "37s" keeps the grey disabled look.
                if(msg==0){
                    if("获取验证码".equals(data.getString("info"))){
                        send_phone_code.setClickable(true);
                        send_phone_code.setBackgroundResource(R.drawable.bind_send_code);
                        send_phone_code.setTextColor(0xff4CC15E);
                    }else{
                        send_phone_code.setBackgroundResource(R.drawable.bind_send_code_down);
                        send_phone_code.setTextColor(0xffCDCDCD);
                    }

                    send_phone_code.setText(data.getString("info"));
                    MyLog.e("YK",data.getString("info"));
                }else{
                    // Any other failure re-enables both buttons that login and seedPhoneCode
                    // disabled, then shows the server's info text.
                    login_btn.setClickable(true);
                    send_phone_code.setClickable(true);
                    Toast.makeText(PhoneLoginActivity.this,data.getString("info"),Toast.LENGTH_SHORT).show();
                    MyLog.e("YK","failed  "+data.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            MyLog.e("YK","loginFailed  "+data.toString());
            // This kind of reply ends the session through logout instead of showing a message.
            logout();
        }
    };


    @Override
    public int getContentViewId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void init() {
        super.init();
        permissionManage=new PermissionManage(this);
        instance=this;
        handler.setLoading(this,true);
        // Registers READ_SMS under request code 15 so SmsReciver can autofill. The grant result
        // comes back through onRequestPermissionsResult, which forwards it to permissionManage.
        permissionManage.addPermission(Manifest.permission.READ_SMS,15);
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
    void login(View view){
        // Checks run in order: empty phone, phone rejected by Tool.isMobile, then empty code. The
        // request is sent only when all three pass.
        if("".equals(username.getText().toString())){
            Toast.makeText(this,"请填写完整信息",Toast.LENGTH_SHORT).show();
        }else if(!Tool.isMobile(username.getText().toString())){
            Toast.makeText(this,"请填写正确手机号",Toast.LENGTH_SHORT).show();
        }else if("".equals(password.getText().toString())){
            Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
        }else{
            Tool.showLoading(this,"");
//            防止第二次点击
            view.setClickable(false);
            LoginHTTPRequest loginHTTPRequest=new LoginHTTPRequest();
            // The last two arguments are the device IMEI and a fixed "1"; the reply comes back
            // through handler.
            loginHTTPRequest.login(username.getText().toString(),password.getText().toString(),Tool.getImei(this),"1",handler);
        }
    }

    @OnClick(R.id.scroll)
    void clickScroll(View view){
        // Tapping the scroll area hides the soft keyboard.
        Tool.recycleKeyboard(this);
    }


    @OnClick(R.id.back)
    void clickBack(View v){
        finish();
    }

    @OnClick(R.id.get_phone_code)
    void seedPhoneCode(View v){
        if("".equals(username.getText().toString())){
            Toast.makeText(this,"请填写完整信息",Toast.LENGTH_SHORT).show();
        }
        else if(!Tool.isMobile(username.getText().toString())){
            Toast.makeText(this,"请填写正确手机号",Toast.LENGTH_SHORT).show();
        }else{
            showLoading("");
            LoginHTTPRequest losinHTTPRequest=new LoginHTTPRequest();
            losinHTTPRequest.sendPhoneCode(username.getText().toString(),"1",handler);
            // The flag is cleared here, so a successful reply at msg 1 starts a countdown that
            // keeps running. The button stays disabled until that countdown ends or a failure
            // re-enables it.
            isThreadPhoneCodeEnd =false;
            send_phone_code.setClickable(isThreadPhoneCodeEnd);
        }
    }

//    短信广播监听,自动填入验证码
    public static class SmsReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] smsObj;
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                // Each entry in the pdus extra is parsed as its own SMS part, and each part is
                // checked on its own. A part is acted on only while getInstance returns a screen
                // and its display body starts with 【PASS】.
                smsObj=(Object[])bundle.get("pdus");
                for (Object object : smsObj) {
                    SmsMessage msg=SmsMessage.createFromPdu((byte[]) object);
                    Date date=new Date(msg.getTimestampMillis());//时间
                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String receiveTime=simpleDateFormat.format(date);
                    System.out.println("number:"+msg.getOriginatingAddress()+"  time:"+msg.getTimestampMillis());
//                    有实例并且短信是pass平台的
                    if(getInstance()!=null) if(msg.getDisplayMessageBody().startsWith("【PASS】")){
                        // The first run of digits in the body is taken as the code. For example,
                        // "【PASS】验证码 123456，5分钟内有效" gives "123456".
                        String regEx="[0-9]+";
                        Pattern p= Pattern.compile(regEx);
                        Matcher m=p.matcher(msg.getDisplayMessageBody());

                        JSONObject jsonObject=new JSONObject();
                        try {
                            jsonObject.put("status","1010");
                            jsonObject.put("info",m.find()?m.group():"");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The code travels as a Message with what GETMSM, so the handler updates
                        // the text field rather than the receiver doing it directly.
                        Message message=new Message();
                        message.what=GETMSM;
                        message.obj=jsonObject;
                        PhoneLoginActivity.getInstance().handler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Returns the screen last set in init; SmsReciver checks it for null before use.
     */
    public static PhoneLoginActivity getInstance(){
        return instance;
    }



    /**
     * Counts down on its own thread and touches the button only through handler messages and
     * runOnUiThread, because views must be changed on the UI thread.
     */
    class GetPhoneCodeThread extends Thread{
        @Override
        public void run() {
            super.run();
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("status","2079");
                // Runs 61 steps one second apart: i = 0 posts "60s", i = 59 posts "1s" and i = 60
                // posts "获取验证码". The loop breaks as soon as isThreadPhoneCodeEnd becomes true.
                for (int i=0;i<=60;i++){
                    if(!isThreadPhoneCodeEnd){
                        Message message=new Message();
                        jsonObject.put("info",i<60?(60-i)+"s":"获取验证码");
                        message.obj=jsonObject;
                        message.what=0;
                        handler.sendMessage(message);
                    }else{
                        break;
                    }
                    try {
                        this.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Marks the countdown finished and re-enables the button, whether the loop ran out or
            // was stopped early.
            isThreadPhoneCodeEnd =true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    send_phone_code.setClickable(true);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isThreadPhoneCodeEnd =false;
    }

    @Override
    public void onRequestPermissionsResult( int requestCode,   @NonNull String[] permissions,   @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the READ_SMS result on to permissionManage, which registered the request.
        permissionManage.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    @OnClick(R.id.deal)
    void dealBtn(View v){
//        用户使用协议
        WebActivity.startUserAgreement(this);
    }
}
