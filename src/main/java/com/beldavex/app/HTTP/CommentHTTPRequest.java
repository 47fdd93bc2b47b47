/*
 * Builds the two comment requests: praising one comment, and paging through the comments of one
 * discussion. Each method fills the inherited parameter map, tags the request with its own type
 * number (73 or 72), sets the path, and only then calls getResult. That way the caller's handler
 * gets a request that is already complete.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

/**
 * Web requests under /M/comment (lower case, as HTTPData writes it; reply status "2000").
 */
public class CommentHTTPRequest extends BaseHTTPRequest{

    public CommentHTTPRequest(){
       // The prefix passed to super is empty, so each setApiInfo call below carries the whole
       // /M/comment path itself.
       super("");
    }

    //评价点赞 /M/comment/praise
    public void praise(String token,String plan_id,String comment_id,Handler handler){
        getParams().put("token",token);
        getParams().put("plan_id",plan_id);
        getParams().put("comment_id",comment_id);
        setType(73);
        setApiInfo("/M/comment/praise");
        getResult(handler);
    }

    //审议详情（评论列表） /M/comment/detail_detail
    public void detail_detail(String token,String plan_id,String task_id,String discus_id,String start,String length,
                              Handler handler){
        getParams().put("token",token);
        getParams().put("plan_id",plan_id);
        getParams().put("task_id",task_id);
        getParams().put("discus_id",discus_id);
        // start and length are passed through as strings for paging the comment list.
        getParams().put("start",start);
        getParams().put("length",length);
        setType(72);
        setApiInfo("/M/comment/detail_detail");
        getResult(handler);
    }
}
