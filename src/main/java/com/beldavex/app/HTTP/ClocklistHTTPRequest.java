/*
 * Posts a check-in mood to the web pages under /M/Clocklist; replies come back with what = 67.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

/**
 * Web requests under /M/Clocklist (reply status "2000").
 */
public class ClocklistHTTPRequest extends BaseHTTPRequest{

    public ClocklistHTTPRequest(){
       // The empty prefix makes apiInfo the full path, so the URL becomes SERVER +
       // "/M/Clocklist/update_sign".
       super("");
    }

    //打卡心情 /M/Clocklist/update_sign  num: 1-5
    public void update_sign(String token,String num,String task_id,String plan_id,Handler handler){
        getParams().put("token",token);
        getParams().put("num",num);
        getParams().put("task_id",task_id);
        getParams().put("plan_id",plan_id);
        setType(67);
        setApiInfo("/M/Clocklist/update_sign");
        getResult(handler);
    }
}
