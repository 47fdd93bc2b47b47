/*
 * Sign-in flow against /Api/Login. First, a code is sent to a phone, and then the phone login uses
 * it. Alternatively, a third-party login may be followed by bindPhone, which repeats the
 * third-party profile with a phone and code. Logout and the version check stand apart. Every
 * method fills the shared parameter map, sets its type and path, and ends with getResult.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

/**
 * Sign-in requests under /Api/Login: phone code, phone login, third-party login, binding a phone,
 * logout and the version check.
 */
public class LoginHTTPRequest extends BaseHTTPRequest{

    public LoginHTTPRequest(){
       super("/Api/Login");
    }

    //发送验证码 /api/login/getCode  type: 1-登录 2-绑定手机
    public void sendPhoneCode(String phone,String type,Handler handler){
        getParams().put("phone",phone);
        // The same type code chooses whether the code is meant for login or for binding, so it
        // must match the later call that uses it.
        getParams().put("type",type);
        setType(1);
        setApiInfo("/getCode");
        getResult(handler);
    }

    //注册登录 /api/login/register
    public void login(String phone,String code,String imei,String type,Handler handler){
        getParams().put("phone",phone);
        getParams().put("code",code);
        getParams().put("imei",imei);
        getParams().put("type",type);
        // Type 2 is the tag on the login reply, distinct from the code request's type 1.
        setType(2);
        setApiInfo("/register");
        getResult(handler);
    }

    //注销 /api/login/logout
    public void logout(String token,Handler handler){
        // Only the token is sent; the server side decides which session ends.
        getParams().put("token",token);
        setType(8);
        setApiInfo("/logout");
        getResult(handler);
    }

    //获取版本 /api/login/getVersion  system: A-Android
    public void getVersion(String version,String system,Handler handler){
        // The app's version string and system code are sent, and the reply under type 9 carries
        // the server's answer.
        getParams().put("version",version);
        getParams().put("system",system);
        setType(9);
        setApiInfo("/getVersion");
        getResult(handler);
    }

    //第三方登录 /api/login/otherLogin  type: tencent / wechat，QQ的unionid为空
    public void otherLogin(String nickName,String sex,String headerImg,String openid,String type,String imei,
                           String unionid,Handler handler){
        getParams().put("nickName",nickName);
        getParams().put("sex",sex);
        getParams().put("headerImg",headerImg);
        getParams().put("openid",openid);
        getParams().put("type",type);
        getParams().put("imei",imei);
        // unionid is always put, even for QQ, where the comment above says it is empty.
        getParams().put("unionid",unionid);
        setType(15);
        setApiInfo("/otherLogin");
        getResult(handler);
    }

    //第三方登录后绑定手机 /api/login/bindPhone
    public void bindPhone(String nickName,String sex,String headerImg,String openid,String type,String phone,
                          String code,String imei,String unionid,Handler handler){
        // The profile fields from otherLogin are sent again, together with the phone and the code
        // from sendPhoneCode (type 2 there), so the account can be created and bound in one call.
        getParams().put("nickName",nickName);
        getParams().put("sex",sex);
        getParams().put("headerImg",headerImg);
        getParams().put("openid",openid);
        getParams().put("type",type);
        getParams().put("phone",phone);
        getParams().put("code",code);
        getParams().put("imei",imei);
        getParams().put("unionid",unionid);
        setType(21);
        setApiInfo("/bindPhone");
        getResult(handler);
    }
}
