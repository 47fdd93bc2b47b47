/*
 * Builds the /Api/Plan requests for the plan home page, the purchase check, plan deletion and the
 * start-time update. Each one puts its arguments into the parameter map, sets a type and path
 * suffix, then calls getResult(handler) last.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

public class PlanHTTPRequest extends BaseHTTPRequest{

    public PlanHTTPRequest(){
       super("/Api/Plan");
    }

    public void planIndex(String token,Handler handler){
        getParams().put("token",token);
        // Type 13 matches VtwoPlanHTTPRequest.planIndex, which targets /Api/VtwoPlan instead, so
        // only the prefix separates the two requests.
        setType(13);
        setApiInfo("/planIndex");
        getResult(handler);
    }

    /**
     * 判断用户是否有已购买的计划跟课程 /api/Plan/addUserOrder
     * token:        用户令牌，不可为空
     * plan_id          计划id
     * **/
    public void addUserOrder(String token,String plan_id,Handler handler){
        getParams().put("token",token);
        getParams().put("plan_id",plan_id);
        // Type 31 is also used by VtwoPlanHTTPRequest.addUserOrder.
        setType(31);
        setApiInfo("/addUserOrder");
        getResult(handler);
    }


    //删除计划【移动端】
    public void delUserPlan(String token,String plan_id,Handler handler){
        getParams().put("token",token);
        getParams().put("plan_id",plan_id);
        setType(32);
        setApiInfo("/delUserPlan");
        getResult(handler);
    }

    //更新计划开始时间 /api/Plan/updateStartTime
    public void updateStartTime(String token,String plan_id,String userplanid,String start, Handler handler) {
        getParams().put("token", token);
        getParams().put("plan_id", plan_id);
        getParams().put("userplanid", userplanid);
        getParams().put("start", start);
        setType(37);
        setApiInfo("/updateStartTime");
        getResult(handler);
    }
}
