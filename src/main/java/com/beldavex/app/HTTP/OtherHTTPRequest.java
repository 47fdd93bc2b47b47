/*
 * Builds the requests for the /Api/Other endpoints: web login confirmation, QR-code scan login,
 * upload verification, live-class polling and domain-name lookup. Each method puts its arguments
 * into the parameter map from getParams(), sets a numeric request type and a path suffix, and
 * calls getResult(handler) last, after the request is fully described. The constructor fixes the
 * /Api/Other prefix that the suffixes extend.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

public class OtherHTTPRequest extends BaseHTTPRequest{

    public OtherHTTPRequest(){
       super("/Api/Other");
    }

    public static final String PUT_USER_IMG = "";//添加附件【照片】
    public static final String PUT_DYNAMIC_IMG = "1";//添加动态【图片】


    //web 登录确认 /api/other/confirmLogin
    public void confirmLogin(String token,String codeId,Handler handler){
        getParams().put("token",token);
        getParams().put("codeId",codeId);
        setType(7);
        setApiInfo("/ConfirmLogin");
        getResult(handler);
    }

    //用户通过APP扫描二维码后，向服务器发送该二维码来进行登陆操作 /api/other/scanQrcode
    public void scanQrcode(String token,String qrcode,Handler handler){
        getParams().put("token",token);
        getParams().put("qrcode",qrcode);
        setType(6);
        setApiInfo("/ScanQrcode");
        getResult(handler);
    }


    //上传验证接口  /api/other/uploadCallback
    public void uploadCallback(String token,String type,String discusid,String imgcount,Handler handler){
        getParams().put("token",token);
        getParams().put("type",type);
        // Switching on a String throws NullPointerException when type is null. For "1" the id goes
        // out as discusid. For "2" the same discusid argument is sent under the key commentid. For
        // any other value only token and type are sent.
        switch (type){
            case "1":
                getParams().put("discusid",discusid);
                getParams().put("imgcount",imgcount);
                break;
            case "2":
                getParams().put("commentid",discusid);
                getParams().put("imgcount",imgcount);
                break;
        }
        setType(14);
        setApiInfo("/uploadCallback");
        getResult(handler);
    }
    //发起公开课轮询接口 /api/other/polling
    public void polling(String token, String liveid, Handler handler) {
        getParams().put("token", token);
        getParams().put("liveid", liveid);
        setType(54);
        setApiInfo("/polling");
        getResult(handler);
    }
    //发送域名 /api/other/getDomainName
    public void getDomainName(String token, Handler handler) {
        getParams().put("token", token);
        setType(55);
        setApiInfo("/getDomainName");
        getResult(handler);
    }
}
