/*
 * Builds two requests under /M/Project, a plan detail and a task click record. The empty prefix
 * given to the base class means each setApiInfo call carries the full path.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

public class ProjectHTTPRequest extends BaseHTTPRequest{

    public ProjectHTTPRequest(){
       super("");
    }

    //目标详情  /M/Project/plan_detail
    public void plan_detail(String token, String plan_id, Handler handler){
        getParams().put("token", token);
        getParams().put("plan_id", plan_id);
        setApiInfo("/M/Project/plan_detail");
        setType(74);
        getResult(handler);
    }

    //任务参与数，广告点击记 /M/Project/taskClick_Record
    public void taskClick_Record(String token,String taskid,String linkinfo,Handler handler) {
        getParams().put("token",token);
        getParams().put("taskid",taskid);
        // linkinfo is sent as given, with no check for null or empty.
        getParams().put("linkinfo",linkinfo);
        setApiInfo("/M/Project/taskClick_Record");
        setType(83);
        getResult(handler);
    }


}
