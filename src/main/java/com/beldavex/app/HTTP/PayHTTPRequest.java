/*
 * Builds the two /Api/Pay requests, one creating an order and one fetching a payment result; each
 * fills the parameter map, sets its type and path, then calls getResult(handler).
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

public class PayHTTPRequest extends BaseHTTPRequest{

    public PayHTTPRequest(){
       super("/Api/Pay");
    }

    /**
     * 添加订单 /api/pay/addOrder
     * token:        用户令牌，不可为空
     * courseid:    第X课【分享页】,圈子订单 , 如果有课程id 则传
     * planid :      三章目标【分享页】,圈子订单 ,如果有计划id 则传
     * channel:      支付通道：1-支付宝；2-微信
     * coupon:      优惠券码
     * **/
    public void addOrder(String token,String courseid,String planid,String channel,String coupon,Handler handler){
        getParams().put("token",token);
        // Only an empty courseid or planid is left out; "".equals(null) is false, so a null id is
        // still put. For example, courseid "" with planid "12" sends planid only.
        if(!"".equals(courseid)){
            getParams().put("courseid",courseid);
        }
        if(!"".equals(planid)){
            getParams().put("planid",planid);
        }
        // Unlike the two ids, coupon is checked for null as well, so both null and "" leave it
        // out.
        if(coupon!=null&&!"".equals(coupon)){
            getParams().put("coupon",coupon);
        }
        getParams().put("channel",channel);
        setType(53);
        setApiInfo("/addOrder");
        getResult(handler);
    }
    //获取支付结果 /api/pay/getPayResult
    public void getPayResult(String token, String orderid, Handler handler) {
        getParams().put("token", token);
        getParams().put("orderid", orderid);
        setType(56);
        setApiInfo("/getPayResult");
        getResult(handler);
    }
}
