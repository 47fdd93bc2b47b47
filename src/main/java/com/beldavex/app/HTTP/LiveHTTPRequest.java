/*
 * Live-room requests that both anchor and viewer use. Each method puts its values in the inherited
 * parameter map, sets a distinct type (28, 25, 77, 78) and a path under /Api/Live, and calls
 * getResult last. The handler can then tell the replies apart by type.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

/**
 * Live requests under /Api/Live shared by anchor and viewer: recommended list, closing, and the
 * chat-room messages (upload one, fetch the history).
 */
public class LiveHTTPRequest extends BaseHTTPRequest{

    public LiveHTTPRequest(){
       super("/Api/Live");
    }

    //获取直播推荐列表 /api/live/getRecommendList
    public void getRecommendList(String token,String liveid,Handler handler){
        getParams().put("token",token);
        getParams().put("liveid",liveid);
        // Type 28 is the tag that the handler receives for the recommended list of this live room.
        setType(28);
        setApiInfo("/getRecommendList");
        getResult(handler);
    }

    //结束直播 /api/live/closeLive  type: 1-主播 2-观众
    public void closeLive(String token,String liveid,String type,Handler handler){
        getParams().put("token",token);
        getParams().put("liveid",liveid);
        // type is sent as the caller's string, so it must be one of the two codes listed above.
        getParams().put("type",type);
        setType(25);
        setApiInfo("/closeLive");
        getResult(handler);
    }

    //上传一条聊天消息 /api/live/getInformation  passmsgtype: 1-文字 2-图片 3-语音，content为Base64
    public void getInformation(String token,String liveid,String passmsgtype,String content,String imageuri,
                               String duration,String usertype,String userid,Handler handler){
        // All eight values are put on every call, so a text message still sends imageuri and
        // duration with whatever the caller passes for them.
        getParams().put("token",token);
        getParams().put("liveid",liveid);
        getParams().put("passmsgtype",passmsgtype);
        getParams().put("content",content);
        getParams().put("imageuri",imageuri);
        getParams().put("duration",duration);
        getParams().put("usertype",usertype);
        getParams().put("userid",userid);
        // Type 77 marks the upload reply, and type 78 below marks the history reply, so one
        // handler can serve both.
        setType(77);
        setApiInfo("/getInformation");
        getResult(handler);
    }

    //获取聊天记录 /api/live/sendInformation
    public void sendInformation(String token,String liveid,Handler handler){
        getParams().put("token",token);
        getParams().put("liveid",liveid);
        setType(78);
        setApiInfo("/sendInformation");
        getResult(handler);
    }
}
