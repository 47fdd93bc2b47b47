/*
 * Each method fills the shared params map, sets a reply code and a path, and sends the request.
 * The handler receives the reply with what equal to that code (22, 23, 27, 29, 30, 79 or 80) and
 * tells replies apart by it. Because params accumulate on the instance, each call needs a fresh
 * object; otherwise keys from an earlier call are sent again.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

/**
 * Anchor-side live requests under /Api/AdmLive: the anchor's live room, its recommended courses
 * and plans, and the voice chat rooms of a circle.
 */
public class AdmLiveHTTPRequest extends BaseHTTPRequest{

    public AdmLiveHTTPRequest(){
       // Paths are added to this prefix, so getLiveStatus posts to SERVER +
       // "/Api/AdmLive/getLiveStatus".
       super("/Api/AdmLive");
    }

    //主播获取直播的状态 /api/admlive/getLiveStatus
    public void getLiveStatus(String token,Handler handler){
        getParams().put("token",token);
        setType(22);
        setApiInfo("/getLiveStatus");
        getResult(handler);
    }

    //主播创建直播间 /api/admlive/createLiveRoom
    public void createLiveRoom(String token,String livestatus,String itemid,String livename,String teacher,
                               String liveid,Handler handler){
        // Any null argument is sent as an empty form value, not left out.
        getParams().put("token",token);
        getParams().put("livestatus",livestatus);
        getParams().put("itemid",itemid);
        getParams().put("livename",livename);
        getParams().put("teacher",teacher);
        getParams().put("liveid",liveid);
        setType(23);
        setApiInfo("/createLiveRoom");
        getResult(handler);
    }

    //系统推荐方案列表 /api/admlive/recommendList
    public void recommendList(String token,String liveid,Handler handler){
        getParams().put("token",token);
        getParams().put("liveid",liveid);
        setType(27);
        setApiInfo("/recommendList");
        getResult(handler);
    }

    //加入推荐 /api/admlive/addRecommend  course、plan: id的JSON数组
    public void addRecommend(String token,String liveid,String course,String plan,Handler handler){
        // course and plan are JSON array strings of ids, passed through unchanged; the map puts
        // them in the form as given.
        getParams().put("token",token);
        getParams().put("liveid",liveid);
        getParams().put("course",course);
        getParams().put("plan",plan);
        setType(29);
        setApiInfo("/addRecommend");
        getResult(handler);
    }

    //删除推荐 /api/admlive/delRecommend
    public void delRecommend(String token,String liveid,String course,String plan,Handler handler){
        getParams().put("token",token);
        getParams().put("liveid",liveid);
        getParams().put("course",course);
        getParams().put("plan",plan);
        setType(30);
        setApiInfo("/delRecommend");
        getResult(handler);
    }

    //创建聊天直播 /api/admlive/createChatLive
    public void createChatLive(String token,String liveid,Handler handler){
        getParams().put("token",token);
        getParams().put("liveid",liveid);
        // 79 and 80 are kept apart so a handler can tell opening a chat live from closing one.
        setType(79);
        setApiInfo("/createChatLive");
        getResult(handler);
    }

    //关闭聊天直播 /api/admlive/closeChatLive
    public void closeChatLive(String token,String liveid,Handler handler){
        getParams().put("token",token);
        getParams().put("liveid",liveid);
        setType(80);
        setApiInfo("/closeChatLive");
        getResult(handler);
    }
}
