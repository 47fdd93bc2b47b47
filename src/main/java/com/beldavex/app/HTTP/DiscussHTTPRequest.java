/*
 * Pages the discussions of one task. The parameters are set in the inherited map, the request is
 * tagged with type 69, and then getResult sends it.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

/**
 * Web requests under /M/Discuss (reply status "2000").
 */
public class DiscussHTTPRequest extends BaseHTTPRequest{

    public DiscussHTTPRequest(){
       // The prefix is empty, so setApiInfo in detail_info holds the full /M/Discuss path.
       super("");
    }

    //任务的审议列表 /M/Discuss/detail_info
    public void detail_info(String token,String plan_id,String task_id,String start,String length,Handler handler){
        getParams().put("token",token);
        getParams().put("plan_id",plan_id);
        getParams().put("task_id",task_id);
        getParams().put("start",start);
        getParams().put("length",length);
        setType(69);
        setApiInfo("/M/Discuss/detail_info");
        getResult(handler);
    }
}
