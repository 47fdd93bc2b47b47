/*
 * Runs the login screen. A checkbox gates the QQ and WeChat buttons, each button asks the Umeng
 * share SDK for the user's platform profile, and the profile goes to the server through
 * LoginHTTPRequest.otherLogin with the shared handler. Success code 15 then routes the user to one
 * of four places: BindPhoneActivity with the profile extras, an avatar upload in putImg,
 * HobbyListActivity, or MainActivity after the session values are cached through CacheTool. init
 * also sends a version request on the same handler, and failure code 9 opens an update dialog.
 * While an authorisation runs, the buttons and checkbox are unclickable and greyed, and each
 * listener callback or a Back press restores them.
 */
package com.beldavex.app.Base.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.beldavex.app.Tools.MyProgressDialog;
import com.beldavex.app.Tools.PermissionManage;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.Tools.UpdataAPP;
import com.beldavex.app.Tools.UploadImage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.wechat_login)
    ImageView wechat_login;
    @BindView(R.id.qq_login)
    ImageView qq_login;
    //第三方授权返回的数据，只有在绑定手机号的时候会用
    Intent otherLoginData;
    public static final int PHONE_STATE = 10001;
    /**
     * Set in init, so it holds the most recently initialised LoginActivity and stays null until
     * one has run init.
     */
    public static LoginActivity instance;
    @BindView(R.id.is_favor)
    CheckBox is_favor;
    //获取权限相关的类
    PermissionManage permissionManage;
    //第三方登录的头像网址
    public String headerImg = "";
    private boolean isThreadPhoneCodeEnd = true;
    /**
     * One handler serves both the version request and the third-party login request. Replies are
     * told apart only by the msg code.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            MyLog.e("YK","msg:"+msg+"success");
            switch (msg) {
                case 15:
                    // Any getString on a missing key throws JSONException. The catch below only
                    // prints it, so the routing stops wherever the exception was thrown.
                    try {
                        //判断是否注册过
                        if ("0".equals(data.getString("isBind"))) {
                            //进入绑定手机号码页面
                            otherLoginData.setClass(LoginActivity.this, BindPhoneActivity.class);
                            // otherLoginData already carries the nickName, sex, headerImg, openid,
                            // unionid and type extras set by the authorisation callback, so the
                            // bind screen receives the platform profile unchanged.
                            startActivity(otherLoginData);
                        } else {
                            // An empty server avatar means the account has none yet. putImg
                            // uploads the platform avatar held in headerImg and then repeats the
                            // hobby check below in its own callback.
                            if ("".equals(data.getString("headerImg"))) {
                                //上传头像
                                putImg(data);
                                return;
                            }
                            //判断是否设置过爱好
                            if ("0".equals(data.getString("hobbyID"))||"".equals(data.getString("hobbyID"))) {
                                Intent intent=new Intent(LoginActivity.this, HobbyListActivity.class);
                                intent.putExtra("from","login");
                                intent.putExtra("token",data.getString("token"));
                                intent.putExtra("hobbyID",data.getString("hobbyID"));
                                intent.putExtra("nickName",data.getString("nickName"));
                                if(!data.isNull("hobbyTitle")){
                                    intent.putExtra("hobbyTitle",data.getString("hobbyTitle"));
                                }
                                if(!data.isNull("headerImg")){
                                    CacheTool.put("headerImg",data.getString("headerImg"));
                                }

                                intent.putExtra("userIdentity",data.getString("userIdentity"));
                                intent.putExtra("userId",data.getString("userId"));
                                startActivity(intent);
                            } else {
                                // MainActivity is started before the values are cached. If a key
                                // such as hobbyTitle is missing, the exception leaves the cache
                                // partly written and finish() is not reached.
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                //存数据
                                CacheTool.put("token", data.getString("token"));//用户唯一id
                                CacheTool.put("hobbyID", data.getString("hobbyID"));//爱好的id
                                CacheTool.put("hobbyTitle", data.getString("hobbyTitle"));//爱好的名字
                                CacheTool.put("nickName", data.getString("nickName"));//名字
                                CacheTool.put("headerImg", data.getString("headerImg"));//头像
                                CacheTool.put("userIdentity", data.getString("userIdentity"));//用户身份
                                CacheTool.put("userId", data.getString("userId"));//用户id
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                default:

                    break;

            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // Code 9 is treated as an update notice. It records isUpdataApp and keeps the
                // download URL in appUrl before showing the dialog.
                if(msg==9){
                    CacheTool.put("isUpdataApp",true);
                    appUrl=data.getString("appUrl");
                    boolean isQZ=false;
                    // Only appversionMust equal to "1" makes the update forced; any other value
                    // gives an optional update.
                    if("1".equals(data.getString("appversionMust"))){
                        isQZ=true;
                    }
                    UpdataAPP updataAPP=new UpdataAPP(LoginActivity.this,appUrl);
                    updataAPP.show(data.getString("info"),isQZ);
                }else {
                    Toast.makeText(LoginActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
                    MyLog.e("YK", "failed  " + data.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            MyLog.e("YK", "loginFailed  " + data.toString());
            // A reply on the login-failed path ends the session through the inherited logout().
            logout();
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        // The version request goes out on handler before setLoading is applied to it.
        upDataAPP();
        handler.setLoading(this, true);
        // A fresh Intent per init. Each authorisation overwrites the same extra keys, so the bind
        // screen always sees the latest attempt's profile.
        otherLoginData = new Intent();
        instance = this;
        permissionManage = new PermissionManage(this);
        // Registers the storage permission with request code 8. Results come back through
        // onRequestPermissionsResult, which forwards them to this manager.
        permissionManage.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 8);
        // Unchecking disables both login buttons and swaps in the greyed images, so third-party
        // login needs the box ticked.
        is_favor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                wechat_login.setClickable(isChecked);
                qq_login.setClickable(isChecked);
                if (isChecked) {
                    qq_login.setImageResource(R.drawable.login_qqbtn_selector);
                    wechat_login.setImageResource(R.drawable.login_wecatbtn_selector);
                } else {
                    qq_login.setImageResource(R.drawable.qq_not_click);
                    wechat_login.setImageResource(R.drawable.wechat_down_click);
                }

            }
        });
        qq_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qqLogin(view);
            }
        });
        wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weChatLogin(view);
            }
        });
    }

    /**
     * Uploads the platform avatar, held in headerImg, under the folder named by the user's id. It
     * then routes the user the same way as the success handler, but from the upload's finish
     * callback.
     */
    private void putImg(final JSONObject data) {
        UploadImage uploadImage = new UploadImage(this, Tool.getJSONString(data, "token"));
        uploadImage.setProjectName("portrait").setFolderName(Tool.getJSONString(data, "userId")).setFileName("user");
        uploadImage.setUrl(headerImg);
        uploadImage.setFinish(new UploadImage.PutFinishListener() {
            @Override
            public void callBackFinish() {
                //判断是否设置过爱好
                if ("0".equals(Tool.getJSONString(data, "hobbyID")) || "".equals(Tool.getJSONString(data, "hobbyID"))) {
                    Intent intent=new Intent(LoginActivity.this, HobbyListActivity.class);
                    intent.putExtra("from","login");
                    intent.putExtra("token",Tool.getJSONString(data, "token"));
                    intent.putExtra("hobbyID",Tool.getJSONString(data, "hobbyID"));
                    intent.putExtra("nickName",Tool.getJSONString(data, "nickName"));
                    if(!data.isNull("hobbyTitle")){
                        intent.putExtra("hobbyTitle",Tool.getJSONString(data, "hobbyTitle"));
                    }
                    intent.putExtra("userIdentity",Tool.getJSONString(data, "userIdentity"));
                    intent.putExtra("userId",Tool.getJSONString(data, "userId"));
                    startActivity(intent);
                } else {
                    MyLog.e("YK","上传头像");
                    //存数据
                    CacheTool.put("token", Tool.getJSONString(data, "token"));//用户唯一id
                    CacheTool.put("hobbyID", Tool.getJSONString(data, "hobbyID"));//爱好的id
                    CacheTool.put("nickName", Tool.getJSONString(data, "nickName"));//名字
                    CacheTool.put("hobbyTitle", Tool.getJSONString(data, "hobbyTitle"));//爱好的名字
                    CacheTool.put("userIdentity", Tool.getJSONString(data, "userIdentity"));//用户身份
                    CacheTool.put("userId", Tool.getJSONString(data, "userId"));//用户id
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void putFinish(int poistion) {

            }

            @Override
            public void allFinish() {

            }

            @Override
            public void updateProgress(int poistion, int progress) {

            }
        });
        // The finish callback is armed before start() so the upload's completion reaches
        // callBackFinish.
        uploadImage.putFinishCallBack();
        uploadImage.start();
    }

    void loginBtnClick(int is) {
        // Restores the enabled selector images for both buttons; loginBtnNotClick swaps them back
        // to the greyed ones.
        qq_login.setImageResource(R.drawable.login_qqbtn_selector);
        wechat_login.setImageResource(R.drawable.login_wecatbtn_selector);

    }

    void loginBtnNotClick(int is) {
        qq_login.setImageResource(R.drawable.qq_not_click);
        wechat_login.setImageResource(R.drawable.wechat_down_click);

    }

    @Override
    public int setStatusBarColor() {

        // ARGB with alpha FF, so the status bar colour is fully opaque.
        return Color.parseColor("#FF52515E");
    }

    @OnClick(R.id.phone_login)
    void phoneLogin(View view) {
        startActivity(new Intent(this, PhoneLoginActivity.class));
    }

    @OnClick(R.id.deal_btn)
    void dealBtn(View view) {
        WebActivity.startUserAgreement(this);
    }

    //qq登入
    public void qqLogin(final View view) {
        // Shows the progress dialog before the SDK call. Each of the three callbacks below
        // dismisses it and re-enables the buttons, so no outcome leaves the screen locked.
        MyProgressDialog.getIntance(this).displayProgressDialog("", false);

        // Disabling the tapped button stops a second QQ request while one is pending; there is no
        // flag guard as in weChatLogin.
        view.setClickable(false);
        wechat_login.setClickable(false);
        is_favor.setClickable(false);
        loginBtnNotClick(0);
        //友盟统计回调QQ登入按钮
        MobclickAgent.onEvent(LoginActivity.this, "QQlogin");
        UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                dismissLoading();
                qq_login.setClickable(true);
                wechat_login.setClickable(true);
                is_favor.setClickable(true);
                loginBtnClick(0);
                MyLog.e("YK", "成功授权");
                for (String s : map.keySet()) {
                    MyLog.e("YK", "成功授权:" + s);
                }
                otherLoginData.putExtra("nickName", map.get("name"));
                // Gender maps to "2" only for "女". Any other value, or a missing gender, since
                // "女".equals(null) is false, gives "1".
                otherLoginData.putExtra("sex", "女".equals(map.get("gender")) ? "2" : "1");
                otherLoginData.putExtra("headerImg", map.get("iconurl"));
                otherLoginData.putExtra("openid", map.get("uid"));
                // QQ supplies no unionid here, so an empty string is stored and sent.
                otherLoginData.putExtra("unionid", "");
                otherLoginData.putExtra("type", "tencent");
                // Kept for putImg, which uploads this URL if the server later reports no avatar.
                headerImg=map.get("iconurl");
                // A second loading indicator covers the server request that follows; it is
                // separate from the progress dialog dismissed above.
                Tool.showLoading(LoginActivity.this, "");
                LoginHTTPRequest request = new LoginHTTPRequest();
                request.otherLogin(
                        map.get("name"),//nickName
                        "女".equals(map.get("gender")) ? "2" : "1",//sex
                        map.get("iconurl"),//headerImg
                        map.get("uid"),//openid
                        "tencent",//type
                        Tool.getImei(LoginActivity.this),
                        "",
                        handler
                );
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                dismissLoading();
                qq_login.setClickable(true);
                wechat_login.setClickable(true);
                is_favor.setClickable(true);
                loginBtnClick(0);
                MyLog.e("YK", "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissLoading();
                qq_login.setClickable(true);
                wechat_login.setClickable(true);
                is_favor.setClickable(true);
                loginBtnClick(0);
                MyLog.e("YK", "授权错误：" + i);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);//qq登入的时候返回值需在这给
    }

    /**
     * 这个方法用来接收申请权限后的回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManage.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Re-entry guard for weChatLogin: cleared while an authorisation is pending and set again by
     * every callback and by the Back handler.
     */
    boolean isWechatClick = true;

    //微信登入
    public void weChatLogin(View v) {
        // A tap while isWechatClick is false does nothing, which blocks a second authorisation
        // request before the first returns.
        if (isWechatClick) {
            isWechatClick = false;

            v.setClickable(false);
            MyProgressDialog.getIntance(this).displayProgressDialog("", false);

            qq_login.setClickable(false);
            is_favor.setClickable(false);
            loginBtnNotClick(1);
            //友盟统计回调微信登入
            MobclickAgent.onEvent(LoginActivity.this, "WechatTlogin");
            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    dismissLoading();
                    isWechatClick = true;
                    wechat_login.setClickable(true);
                    qq_login.setClickable(true);
                    is_favor.setClickable(true);
                    loginBtnClick(1);
                    for (String s : map.keySet()) {
                        MyLog.e("YK", "成功授权:" + s);
                    }
                    otherLoginData.putExtra("nickName", map.get("name"));
                    otherLoginData.putExtra("sex", "女".equals(map.get("gender")) ? "2" : "1");
                    otherLoginData.putExtra("headerImg", map.get("iconurl"));
                    otherLoginData.putExtra("openid", map.get("uid"));
                    // Unlike QQ, the WeChat profile's unionid is stored and passed to the server.
                    otherLoginData.putExtra("unionid", map.get("unionid"));
                    otherLoginData.putExtra("type", "wechat");
                    Tool.showLoading(LoginActivity.this, "");
                    headerImg=map.get("iconurl");
                    LoginHTTPRequest request = new LoginHTTPRequest();
                    request.otherLogin(
                            map.get("name"),//nickName
                            "女".equals(map.get("gender")) ? "2" : "1",//sex
                            map.get("iconurl"),//headerImg
                            map.get("uid"),//openid
                            "wechat",//type
                            Tool.getImei(LoginActivity.this),
                            map.get("unionid"),
                            handler
                    );

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    MyLog.e("YK", "授权失败");
                    dismissLoading();
                    isWechatClick = true;
                    wechat_login.setClickable(true);
                    qq_login.setClickable(true);
                    is_favor.setClickable(true);
                    loginBtnClick(1);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    MyLog.e("YK", "授权错误：" + i);
                    dismissLoading();
                    isWechatClick = true;
                    wechat_login.setClickable(true);
                    qq_login.setClickable(true);
                    is_favor.setClickable(true);
                    loginBtnClick(1);

                }

            });
        }

    }

    /**
     * 检查更新
     */
    private void upDataAPP() {
        LoginHTTPRequest request = new LoginHTTPRequest();
        // Sends the installed version to the server. An update reply arrives at handler.failed
        // with code 9.
        request.getVersion(Tool.getVersion(this), "A", handler);
    }

    public static LoginActivity getInstance() {
        return instance;
    }

    /**
     * Read by the update branch of handler.failed, which sets it from the server's appUrl.
     */
    private String appUrl="";
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while is_favor is unclickable, which holds only during an
        // authorisation, and the buttons and images are then reset to enabled.
        if (keyCode == KeyEvent.KEYCODE_BACK&&!is_favor.isClickable()) {
           dismissLoading();
            isWechatClick = true;
            wechat_login.setClickable(true);
            qq_login.setClickable(true);
            is_favor.setClickable(true);
            loginBtnClick(0);
            return true;
        }
        // When no authorisation is pending, Back and all other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
