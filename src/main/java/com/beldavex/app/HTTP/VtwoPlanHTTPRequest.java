/*
 * Builds the /Api/VtwoPlan requests for the 2.0 target home page, joining a group, logging file
 * downloads, creating orders and checking free-course eligibility. Each method puts its arguments
 * into the parameter map, sets a type and path suffix, and calls getResult(handler) last.
 * planIndex, addOrder and addUserOrder reuse the type numbers 13, 53 and 31 of the same-named
 * methods in PlanHTTPRequest and PayHTTPRequest, and differ from them only by prefix.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

public class VtwoPlanHTTPRequest extends BaseHTTPRequest{

    public VtwoPlanHTTPRequest(){
       super("/Api/VtwoPlan");
    }

    /**
     * 2.0目标首页 /api/vtwoplan/planIndex
     * token
     * **/
    public void planIndex(String token,Handler handler){
        getParams().put("token",token);
        setType(13);
        setApiInfo("/planIndex");
        getResult(handler);
    }


    /**
     * 目标详情 加组 /api/vtwoplan/addGroup
     * token planid
     * **/
    public void addGroup(String token,String planid,Handler handler){
        getParams().put("token",token);
        getParams().put("planid",planid);
        setType(81);
        setApiInfo("/addGroup");
        getResult(handler);
    }

    //文件下载记录 /api/vtwoplan/downloadLog
    //discusid 分享id,评论id 传入1
    // taskid任务id,评论id 传入1
    // attachname 文件名称
    public void downloadLog(String token,String discusid,String taskid,String attachname,Handler handler){
        getParams().put("token",token);
        // For a comment download the caller passes "1" for both discusid and taskid, per the notes
        // above. Both are sent as given.
        getParams().put("discusid",discusid);
        getParams().put("taskid",taskid);
        getParams().put("attachname",attachname);
        setType(82);
        setApiInfo("/downloadLog");
        getResult(handler);
    }

    /**
     * 添加订单 /api/vtwoplan/addOrder
     * token:        用户令牌，不可为空
     * courseid:    第X课【分享页】,圈子订单 , 如果有课程id 则传
     * planid :      三章目标【分享页】,圈子订单 ,如果有计划id 则传
     * channel:      支付通道：1-支付宝；2-微信
     * coupon:      优惠券码
     * **/
    public void addOrder(String token,String courseid,String planid,String channel,String coupon,Handler handler){
        getParams().put("token",token);
        // Follows the same rule as PayHTTPRequest.addOrder: an empty courseid or planid is
        // dropped, a null one is still put, and coupon is dropped when null or empty.
        if(!"".equals(courseid)){
            getParams().put("courseid",courseid);
        }
        if(!"".equals(planid)){
            getParams().put("planid",planid);
        }
        if(coupon!=null&&!"".equals(coupon)){
            getParams().put("coupon",coupon);
        }
        getParams().put("channel",channel);
        setType(53);
        setApiInfo("/addOrder");
        getResult(handler);
    }

    //是否可以领取免费课程 /api/vtwoplan/addUserOrder 2.0
    public void addUserOrder(String token,String plan_id,Handler handler){
        getParams().put("token",token);
        getParams().put("plan_id",plan_id);
        setType(31);
        setApiInfo("/addUserOrder");
        getResult(handler);
    }
}
