/*
 * Lets the user link or unlink QQ and WeChat login to the account through two switches. getData
 * asks the server for the bind status, and the reply sets the switches. After that, each user
 * toggle sends unbundling when the account is marked bound. When the switch is turned on and not
 * bound, it runs a Umeng authorization and sends bindOtherLogin with the returned ids. The
 * isQQInit and isWXInit flags make the listeners ignore one change made by code, isFitlQQ and
 * isFitlWX track the bound state, and a failed bind reply turns the switch back off without a new
 * request.
 */
package com.beldavex.app.MyModule.Activity;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseAppCompatActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.PersonalHTTPRequest;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.Tool;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeBindActivity extends BaseAppCompatActivity {
    @BindView(R.id.wechat)
    SwitchCompat wachat;

    @BindView(R.id.qq)
    SwitchCompat qq;

    /**
     * uid of the last successful QQ authorization, sent as the open id in bindOtherLogin.
     */
    private String qqOpenId = "";

    /**
     * While true, the matching listener swallows the next change event and clears the flag, so a
     * setChecked made by code starts no bind or unbind.
     */
    private boolean isQQInit = true;
    private boolean isWXInit = true;

    /**
     * True when the account counts as bound on that platform; a toggle in that state always
     * unbinds, whatever the new checked state.
     */
    private boolean isFitlQQ = false;
    private boolean isFitlWX = false;

    /**
     * Platform of the last user toggle, qq or wecaht; failed reads it to pick the switch to
     * revert.
     */
    private String type = "";


    @Override
    public int getContentViewId() {
        return R.layout.activity_code_bind;
    }

    @Override
    public void init() {
        super.init();
        handler.setLoading(this,true);
        getData();
        // Example: with QQ unbound, turning the switch on clears the stored authorization, asks
        // Umeng for the user info and, on completion, marks QQ bound and sends bindOtherLogin;
        // turning it off while unbound does nothing.
        qq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isQQInit) {
                    isQQInit = false;
                } else {
                    type = "qq";
                    if (isFitlQQ) {
                        // The bound flag is cleared before the request, so the next toggle tries
                        // to bind again.
                        isFitlQQ = false;
                        Tool.showLoading(CodeBindActivity.this, "");
                        PersonalHTTPRequest request = new PersonalHTTPRequest();
                        request.unbundling(CacheTool.get("token"),"tencent",handler);

                    } else {
                        if(isChecked){
                            // Clears any earlier QQ authorization first, so getPlatformInfo
                            // authorizes again instead of reusing it.
                            UMShareAPI.get(CodeBindActivity.this).deleteOauth(CodeBindActivity.this,SHARE_MEDIA.QQ,null);
                            UMShareAPI.get(CodeBindActivity.this).getPlatformInfo(CodeBindActivity.this, SHARE_MEDIA.QQ, new UMAuthListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                    MyLog.e("YK","成功授权");
                                    for (String key : map.keySet()) {
                                        MyLog.e("YK","成功授权:"+key);
                                    }
                                    // QQ binds with the uid and an empty union id, unlike WeChat,
                                    // which also sends unionid.
                                    qqOpenId = map.get("uid");
                                    // Marked bound before the server replies; a failed 49 reply
                                    // resets both this flag and the switch.
                                    isFitlQQ = true;
                                    Tool.showLoading(CodeBindActivity.this, "");
                                    PersonalHTTPRequest request = new PersonalHTTPRequest();
                                    request.bindOtherLogin(CacheTool.get("token"),"tencent",qqOpenId,"",handler);

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                    // The toast is shown only when the error message contains
                                    // 2008.
                                    if(throwable.getMessage().indexOf("2008")!=-1){
                                        Toast.makeText(CodeBindActivity.this,"程序未安装",Toast.LENGTH_SHORT).show();
                                    }
                                    MyLog.e("YK","授权失败");
                                    // Turning the switch off re-enters the listener, but with the
                                    // account unbound and the switch unchecked, no request is
                                    // sent.
                                    qq.setChecked(false);
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media, int i) {
                                    MyLog.e("YK","授权错误："+i);
                                    qq.setChecked(false);
                                }
                            });
                        }
                    }
                }
            }
        });

        // Mirrors the QQ listener for WeChat, with type set to wecaht and the union id from the
        // authorization map sent as well.
        wachat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isWXInit){
                    isWXInit = false;
                }else {
                    type = "wecaht";
                    if(isFitlWX){
                        isFitlWX = false;
                        Tool.showLoading(CodeBindActivity.this,"");
                        PersonalHTTPRequest request = new PersonalHTTPRequest();
                        request.unbundling(CacheTool.get("token"),"wechat",handler);
                    }else{
                        if(isChecked){
                            UMShareAPI.get(CodeBindActivity.this).deleteOauth(CodeBindActivity.this,SHARE_MEDIA.WEIXIN,null);
                            UMShareAPI.get(CodeBindActivity.this).getPlatformInfo(CodeBindActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                    MyLog.e("YK","成功授权");
                                    for (String key : map.keySet()) {
                                        MyLog.e("YK","成功授权:"+key);
                                    }
                                    isFitlWX = true;
                                    Tool.showLoading(CodeBindActivity.this,"");
                                    PersonalHTTPRequest request = new PersonalHTTPRequest();
                                    request.bindOtherLogin(CacheTool.get("token"),"wechat",map.get("uid"),map.get("unionid"),handler);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                    if(throwable.getMessage().indexOf("2008")!=-1){
                                        Toast.makeText(CodeBindActivity.this,"程序未安装",Toast.LENGTH_SHORT).show();
                                    }
                                    MyLog.e("YK","授权失败:"+i+"  :"+throwable.getLocalizedMessage());
                                    wachat.setChecked(false);
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media, int i) {
                                    MyLog.e("YK","授权错误："+i);
                                    wachat.setChecked(false);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets both init flags before asking for the status, so the setChecked calls made from the
     * reply are not taken as user toggles.
     */
    private void getData(){
        Tool.showLoading(this,"");
        isWXInit = true;
        isQQInit = true;

        PersonalHTTPRequest request = new PersonalHTTPRequest();
        request.selectBindStatus(CacheTool.get("token"),handler);
    }

    @OnClick(R.id.wechat)
    void clickWechat(View view){

    }

    @OnClick(R.id.back)
    void backClick(View view){
        finish();
    }

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            switch (msg){
                // Example: wechat 1 checks the switch, whose change event uses up isWXInit, and
                // marks WeChat bound. Any other value leaves it unchecked, and since setChecked
                // fires the listener only on a real change, isWXInit is cleared here in case no
                // event uses it up.
                case 45:
                    try{
                        if("1".equals(data.getString("wechat"))){
                            wachat.setChecked(true);
                            isFitlWX = true;
                        }else{
                            wachat.setChecked(false);
                            isWXInit = false;
                        }
                        if("1".equals(data.getString("qq"))){
                            isFitlQQ = true;
                            qq.setChecked(true);
                        }else{
                            qq.setChecked(false);
                            isQQInit = false;
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                case 48:
                    Toast.makeText(CodeBindActivity.this,"账号解绑成功",Toast.LENGTH_SHORT).show();
                    break;
                case 49:
                    Toast.makeText(CodeBindActivity.this,"账号绑定成功",Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            // Only a failed 49 reply reverts a switch. The init flag is set so the
            // setChecked(false) below is swallowed, and the bound flag is cleared; any type other
            // than wecaht, even empty, is treated as QQ.
            if(49 == msg){
                if("wecaht".equals(type)){
                    isWXInit = true;
                    wachat.setChecked(false);
                    isFitlWX = false;
                }else{
                    isQQInit = true;
                    qq.setChecked(false);
                    isFitlQQ = false;
                }
            }
            try{
                // Every failure also shows the server's info message.
                Toast.makeText(CodeBindActivity.this,data.getString("info"),Toast.LENGTH_SHORT).show();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            // A login failure signs the user out through the base logout.
            logout();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the authorization started from the listeners
        // can deliver its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }
}
