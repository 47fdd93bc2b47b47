/*
 * Builds the two /Api/VtwoGroup requests, a paged and sorted group list and a tools list. Each
 * fills the parameter map, sets its type and path, then calls getResult(handler).
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

public class VtwoGroupHTTPRequest extends BaseHTTPRequest{

    public VtwoGroupHTTPRequest(){
       super("/Api/VtwoGroup");
    }

    /**
     * 圈子列表 /api/vtwogroup/groupList
     * **/
    public void groupList(String token,String planid,String start,String length,String sorttype,Handler handler){
        getParams().put("token",token);
        // planid, start, length and sorttype are all put as given; none is optional here.
        getParams().put("planid",planid);
        getParams().put("start",start);
        getParams().put("length",length);
        getParams().put("sorttype",sorttype);
        setType(75);
        setApiInfo("/groupList");
        getResult(handler);
    }

    /**
     * 圈子工具列表 /api/vtwogroup/toolsList
     * token          用户token
     * **/
    public void toolsList(String token,Handler handler){
        getParams().put("token",token);
        setType(76);
        setApiInfo("/toolsList");
        getResult(handler);
    }
}
