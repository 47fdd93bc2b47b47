/*
 * Requests the discover front page and the plan list of one category. The /Api/Discover prefix
 * given to super is combined with a short method path. Each call tags its reply with its own type
 * (16 or 17).
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

/**
 * Discover requests under /Api/Discover: the categories and the plans of one category.
 */
public class DiscoverHTTPRequest extends BaseHTTPRequest{

    public DiscoverHTTPRequest(){
       super("/Api/Discover");
    }

    //发现首页 /api/discover/discoverIndex
    public void discoverIndex(String token,Handler handler){
        getParams().put("token",token);
        setType(16);
        // Only the method part of the path is given here, because the constructor already supplied
        // /Api/Discover.
        setApiInfo("/discoverIndex");
        getResult(handler);
    }

    //分类下的计划列表 /api/discover/playList
    public void playList(String token,String itemid,String start,String length,Handler handler){
        getParams().put("token",token);
        getParams().put("itemid",itemid);
        // start and length page the plan list of the category given by itemid.
        getParams().put("start",start);
        getParams().put("length",length);
        setType(17);
        setApiInfo("/playList");
        getResult(handler);
    }
}
