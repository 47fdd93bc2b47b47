package com.beldavex.app.HTTP;

import android.os.Handler;

/**
 * Web requests under /M/Group (reply status "2000", read by WebHandler).
 */
public class GroupHTTPRequest extends BaseHTTPRequest{

    public GroupHTTPRequest(){
       super("");
    }

    //审议点赞/取消点赞 /M/Group/praise
    public void praise(String token,String plan_id,String discus_id,Handler handler){
        getParams().put("token",token);
        getParams().put("plan_id",plan_id);
        getParams().put("discus_id",discus_id);
        setType(70);
        setApiInfo("/M/Group/praise");
        getResult(handler);
    }
}
