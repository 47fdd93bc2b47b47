/*
 * Builds the /Api/Shop requests for the shop home page, course lists, refund information, refund
 * applications and order benefits. Each method puts its arguments into the parameter map, sets a
 * numeric type and a path suffix, and then calls getResult(handler).
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

public class ShopHTTPRequest extends BaseHTTPRequest{

    public ShopHTTPRequest(){
       super("/Api/Shop");
    }

    /**
     * 商城首页 /api/Shop/shopIndex
     * token:        用户令牌，不可为空
     * **/
    public void shopIndex(String token,Handler handler){
        getParams().put("token",token);
        setType(57);
        setApiInfo("/shopIndex");
        getResult(handler);
    }

    /**
     * 课程列表 /api/Shop/courseList
     * token:        用户令牌，不可为空
     * itemId:      分类ID，大分类
     * start:      列描开始位置【无,分页数据】，0
     * length:    列描结束位置【无,分页数据】，10
     * **/
    public void courseList(String token,String itemId,String start,String length,Handler handler){
        getParams().put("token",token);
        getParams().put("itemId",itemId);
        // start and length page the list, for example "0" and "10" as in the notes above. They are
        // strings and are not checked here.
        getParams().put("start",start);
        getParams().put("length",length);
        setType(58);
        setApiInfo("/courseList");
        getResult(handler);
    }

    //获取退款信息 /api/shop/getRefundInfo
    //type 订单类型：1-收费课程；2-目标
    public void getRefundInfo(String token, String type,String productid, Handler handler) {
        getParams().put("token", token);
        // type is 1 for a paid course or 2 for a target, per the note above. Both type and
        // productid are passed through unchanged.
        getParams().put("type", type);
        getParams().put("productid", productid);
       setType(63);
       setApiInfo("/getRefundInfo");
       getResult(handler);
    }

    //退款申请 /api/shop/refund
    public void refund(String token, String desc,String orderid, Handler handler) {
       getParams().put("token", token);
       getParams().put("desc", desc);
       getParams().put("orderid", orderid);
       setType(64);
       setApiInfo("/refund");
       getResult(handler);
    }

    //订单权益列表 /api/shop/listBenefit
    public void listBenefit(String token, String type,String productid,String start,String length, Handler handler) {
        getParams().put("token", token);
        // Uses the same type and productid pair as getRefundInfo, plus start and length for
        // paging.
        getParams().put("type", type);
        getParams().put("productid", productid);
        getParams().put("start", start);
        getParams().put("length", length);
        setType(66);
        setApiInfo("/listBenefit");
        getResult(handler);
    }
}
