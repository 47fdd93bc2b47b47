package com.beldavex.app.HTTP;

import android.os.Handler;

/**
 * Viewer-side live requests under /Api/Live: the chat token and the stream of a live room.
 */
public class GetWatchUrlHTTPRequest extends BaseHTTPRequest{

    public GetWatchUrlHTTPRequest(){
       super("/Api/Live");
    }

    //获取聊天token /api/live/getRtoken
    public void getRtoken(String token,Handler handler){
        getParams().put("token",token);
        setType(24);
        setApiInfo("/getRtoken");
        getResult(handler);
    }

    //获得观看直播的URL /api/live/getWatchUrl
    public void getWatchUrl(String token,String liveid,Handler handler){
        getParams().put("token",token);
        getParams().put("liveid",liveid);
        setType(26);
        setApiInfo("/getWatchUrl");
        getResult(handler);
    }
}
