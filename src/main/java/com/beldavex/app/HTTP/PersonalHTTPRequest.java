/*
 * Builds the /Api/Personal requests for the user's profile, hobbies, push id, temporary token,
 * plan and course lists, messages, third-party account binding and coupons. Every method follows
 * the same order: it puts the token and its other arguments into the map from getParams(), sets a
 * numeric type, sets the path suffix under the /Api/Personal prefix, and finally calls
 * getResult(handler) with everything in place. Arguments are put as given, with no check for null
 * or empty values.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

public class PersonalHTTPRequest extends BaseHTTPRequest{

    public PersonalHTTPRequest(){
       super("/Api/Personal");
    }

    //获取预置的兴趣列表【分享页】 /api/personal/hobbyList
    public void getHobbyList(String token,Handler handler){
        getParams().put("token",token);
        setType(3);
        setApiInfo("/hobbyList");
        getResult(handler);
    }

    //获取个人资料【分享页】
    public void getPersonInfo(String token,Handler handler){
        getParams().put("token",token);
        setType(5);
        setApiInfo("/getPersonInfo");
        getResult(handler);
    }

    //管理个人预置的兴趣【分享页】 /api/personal/updateHobby
    public void updateHobby(String token,String hobbyId,String type,Handler handler){
        getParams().put("token",token);
        getParams().put("hobbyId",hobbyId);
        // type is passed through unchanged and is not checked here.
        getParams().put("type",type);
        setType(4);
        setApiInfo("/updateHobby");
        getResult(handler);
    }

    //修改个人资料【分享页】 /api/personal/updatePersonInfo 用户性别：0-未知；1-女性；2-男性
    public void updatePersonInfo(String token,String nickName,String sex,String birthday,String userEducation,
                                 String school,String specialty,String enteringTime,String synopsis,Handler handler){
        // All nine profile fields are put on every call and none is optional. sex uses the 0/1/2
        // coding noted above.
        getParams().put("token",token);
        getParams().put("nickName",nickName);
        getParams().put("sex",sex);
        getParams().put("birthday",birthday);
        getParams().put("userEducation",userEducation);
        getParams().put("school",school);
        getParams().put("specialty",specialty);
        getParams().put("enteringTime",enteringTime);
        getParams().put("synopsis",synopsis);
        setType(11);
        setApiInfo("/updatePersonInfo");
        getResult(handler);
    }

    //客户端上传推送id单独接口【app内】 /api/personal/addRid
    public void addRid(String token,String rid,Handler handler){
        getParams().put("token",token);
        getParams().put("rid",rid);
        setType(10);
        setApiInfo("/addRid");
        getResult(handler);
    }
    //生成临时token接口  /api/personal/getToken
    public void getToken(String token,Handler handler){
        getParams().put("token",token);
        setType(12);
        setApiInfo("/getToken");
        getResult(handler);
    }
    /**
     * 成长的-我的计划列表 /api/Personal/myplanList
     * token:        用户令牌，不可为空
     * **/
    public void myplanList(String token,Handler handler){
        getParams().put("token",token);
        // Type 19 is shared with myCourse and myReleasePlan, so the type number alone does not
        // tell these three list requests apart; only the path does.
        setType(19);
        setApiInfo("/myplanList");
        getResult(handler);
    }
    /**
     * 成长的-我购买的课程列表 /api/Personal/myCourse
     * token:        用户令牌，不可为空
     * **/
    public void myCourse(String token,Handler handler){
        getParams().put("token",token);
        setType(19);
        setApiInfo("/myCourse");
        getResult(handler);
    }
    /**
     * 成长的-我发布的计划列表 /api/Personal/myReleasePlan
     * token:        用户令牌，不可为空
     * **/
    public void myReleasePlan(String token,Handler handler){
        getParams().put("token",token);
        setType(19);
        setApiInfo("/myReleasePlan");
        getResult(handler);
    }
    /**
     * 我的消息列表【通知页】 /api/Personal/msgList
     * token:        用户令牌，不可为空
     * start          开始查看的位置，默认为0
     * length        一次性请求的数据量
     * **/
    public void msgList(String token,String start,String length,Handler handler){
        getParams().put("token",token);
        // start and length page the message list, for example start "0" with length "10" for the
        // first ten entries. Both are sent as strings without checks.
        getParams().put("start",start);
        getParams().put("length",length);
        setType(20);
        setApiInfo("/msgList");
        getResult(handler);
    }


    //查询第三方账号绑定情况 /api/personal/selectBindStatus
    public void selectBindStatus(String token, Handler handler) {
        getParams().put("token", token);
        setType(45);
        setApiInfo("/selectBindStatus");
        getResult(handler);
    }

    //第三方解绑 /api/personal/unbundling
    //type 类型：1-微信；2-微博
    public void unbundling(String token, String type, Handler handler) {
        getParams().put("token", token);
        // type is 1 for WeChat or 2 for Weibo, as noted above, and it is sent as given.
        getParams().put("type", type);
        setType(48);
        setApiInfo("/unbundling");
        getResult(handler);
    }

  //绑定第三方登录 /api/personal/bindOtherLogin
    public void bindOtherLogin(String token, String type,String openid,String unionid, Handler handler) {
        getParams().put("token", token);
        // openid and unionid are always both put, alongside the type argument.
        getParams().put("type", type);
        getParams().put("openid", openid);
        getParams().put("unionid", unionid);
        setType(49);
        setApiInfo("/bindOtherLogin");
        getResult(handler);
    }


    //我的优惠券列表 /api/personal/myCoupon
    public void myCoupon(String token, String type,String start,String length, Handler handler) {
        getParams().put("token", token);
        // type, start and length are passed through as strings without checks.
        getParams().put("type", type);
        getParams().put("start", start);
        getParams().put("length", length);
        setType(65);
        setApiInfo("/myCoupon");
        getResult(handler);
    }
}
