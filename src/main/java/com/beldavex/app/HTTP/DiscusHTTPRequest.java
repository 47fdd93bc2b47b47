/*
 * Leaves a circle: delGroup sends the token and planid under type 51 and passes the reply to the
 * caller's handler.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

/**
 * Circle membership under /Api/Discus.
 */
public class DiscusHTTPRequest extends BaseHTTPRequest{

    public DiscusHTTPRequest(){
       super("/Api/Discus");
    }

    //退出圈子 /api/discus/delGroup
    public void delGroup(String token,String planid,Handler handler){
        getParams().put("token",token);
        getParams().put("planid",planid);
        setType(51);
        setApiInfo("/delGroup");
        getResult(handler);
    }
}
