/*
 * Asks for the button information of one task page, named by token, plan_id and task_id. The
 * request is tagged with type 71, and the reply goes to the caller's handler.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

/**
 * Web requests under /M/Detail (reply status "2000").
 */
public class DetailHTTPRequest extends BaseHTTPRequest{

    public DetailHTTPRequest(){
       super("");
    }

    //任务页按钮信息 /M/Detail/show
    public void show(String token,String plan_id,String task_id,Handler handler){
        getParams().put("token",token);
        getParams().put("plan_id",plan_id);
        getParams().put("task_id",task_id);
        setType(71);
        setApiInfo("/M/Detail/show");
        getResult(handler);
    }
}
