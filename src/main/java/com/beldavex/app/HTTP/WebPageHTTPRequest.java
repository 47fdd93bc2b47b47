/*
 * Builds requests for the mobile /M pages covering plan, course and task details, task publishing,
 * check-in pages, the dynamic list and detail, and message pages. It also inserts or deletes
 * dynamics, comments and reviews. The base prefix is empty, so each setApiInfo call passes the
 * full path. Every method puts the token and its ids into the parameter map, sets a type number
 * distinct from the others in this class, sets the path, and calls getResult(handler) last.
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

public class WebPageHTTPRequest extends BaseHTTPRequest{

    public WebPageHTTPRequest(){
       super("");
    }

    //获取计划详情  /M/Project/index
    public void getWebPagePlanUrl(String token, String plan_id, Handler handler){
        getParams().put("token", token);
        // plan_id is sent as given; an empty or null id is not filtered out here.
        getParams().put("plan_id", plan_id);
        setType(33);
        setApiInfo("/M/Project/index");
        getResult(handler);
    }

    //获取课程详情 /M/Seeding/index
    // course_id ( 课程ID )
    public void getWebPageClassUrl(String token, String course_id, Handler handler){
        getParams().put("token", token);
        getParams().put("course_id", course_id);
        setType(34);
        // Uses the same path and parameters as getWebPageClassInfo; only type 34 versus 50 tells
        // the two requests apart.
        setApiInfo("/M/Seeding/index");
        getResult(handler);
    }

    //获取任务详情 /M/Detail/index
    // plan_id    计划ID
    // task_id    任务ID
    public void getWebPageTaskInfoUrl(String token,String plan_id,String task_id, Handler handler){
        getParams().put("token", token);
        getParams().put("plan_id", plan_id);
        // getWebPageTaskInfoUrl, getWebPageTaskDiscussUrl and getWebPageRegisterFinish all send
        // plan_id and task_id. They differ only in type and path.
        getParams().put("task_id", task_id);
        setType(35);
        setApiInfo("/M/Detail/index");
        getResult(handler);
    }

    //获取任务发布 /M/Discuss/index
    // plan_id    计划ID
    // task_id    任务ID
    public void getWebPageTaskDiscussUrl(String token,String plan_id,String task_id,Handler handler){
        getParams().put("token", token);
        getParams().put("plan_id", plan_id);
        getParams().put("task_id", task_id);
        setType(36);
        setApiInfo("/M/Discuss/index");
        getResult(handler);
    }

    //获取打卡完成 /M/Clocklist/clock_index
    // plan_id    计划ID
    // task_id    任务ID
    public void getWebPageRegisterFinish(String token,String plan_id,String task_id,Handler handler){
        getParams().put("token", token);
        getParams().put("plan_id", plan_id);
        getParams().put("task_id", task_id);
        setType(38);
        setApiInfo("/M/Clocklist/clock_index");
        getResult(handler);
    }

    //获取打卡日历详情 /M/Calendar/index
    // plan_id    计划ID
    public void getWebPageCalendarInfo(String token,String plan_id,Handler handler){
        getParams().put("token", token);
        // getWebPageCalendarInfo, getWebPageDynamicList and getWebPageRegisterInfo send only token
        // and plan_id, each under its own type and path.
        getParams().put("plan_id", plan_id);
        setType(39);
        setApiInfo("/M/Calendar/index");
        getResult(handler);
    }

    //获取动态列表 /M/Group/index
    // plan_id ( 计划ID )
    public void getWebPageDynamicList(String token,String plan_id,Handler handler){
        getParams().put("token", token);
        getParams().put("plan_id", plan_id);
        setType(40);
        setApiInfo("/M/Group/index");
        getResult(handler);
    }

    //获取动态详情 /M/Comment/index
    // plan_id ( 计划ID )
    // discus_id ( 动态ID )
    public void getWebPageDynamicInfo(String token,String plan_id,String discus_id,Handler handler){
        getParams().put("token", token);
        getParams().put("plan_id", plan_id);
        getParams().put("discus_id", discus_id);
        setType(41);
        setApiInfo("/M/Comment/index");
        getResult(handler);
    }

    //获取打卡简报详情 /M/Clocklist/index
    // plan_id ( 计划ID )
    public void getWebPageRegisterInfo(String token,String plan_id,Handler handler){
        getParams().put("token", token);
        getParams().put("plan_id", plan_id);
        setType(42);
        setApiInfo("/M/Clocklist/index");
        getResult(handler);
    }

    //获取分享消息详情页面 /M/Infolist/index
    // plan_id ( 计划ID )
    // type    ( 1：分享 2：消息 3：单词)
    public void getWebPageDynamicMessageInfo(String token,String plan_id,String type,Handler handler){
        getParams().put("token", token);
        getParams().put("plan_id", plan_id);
        // type is 1 for shares, 2 for messages or 3 for words, per the note above, and is passed
        // through unchanged.
        getParams().put("type", type);
        setType(43);
        setApiInfo("/M/Infolist/index");
        getResult(handler);
    }

    //添加动态|任务|消息 /M/Discuss/discuss_insert
    // plan_id ( 计划ID )
    // task_id ( 任务ID )
    // comment ( 评论内容 )
    // img (  图片地址 (title|路径|预览路径,...) )
    // type ( 分享发布，0：普通分享 有附件，1：普通分享 无附件，2：任务分享)
    // complete  (1 计划结束按钮 空否则传 1)
    public void getWebPageSendDynamic(String token,String plan_id,String task_id,String comment,String img,String type,String complete,Handler handler){
        getParams().put("token", token);
        getParams().put("plan_id", plan_id);
        getParams().put("task_id", task_id);
        getParams().put("comment", comment);
        // img is one string of comma-joined entries, each in the form title|path|preview path,
        // built by the caller. Nothing here checks or splits it.
        getParams().put("img", img);
        // type 0 is a share with attachments, 1 a share without attachments, and 2 a task share.
        // complete is put on every call, even when empty, and carries "1" only when the plan-end
        // button is used.
        getParams().put("type", type);
        getParams().put("complete", complete);
        setType(44);
        setApiInfo("/M/Discuss/discuss_insert");
        getResult(handler);
    }

    // 删除动态 /M/Discuss/delete_discuss
    // discus_id ( 动态id )
    public void getWebPageDeleteDynamic(String token,String discus_id,Handler handler){
        getParams().put("token", token);
        // Only discus_id identifies the dynamic to delete; unlike the insert, no plan_id is sent.
        getParams().put("discus_id", discus_id);
        setType(46);
        setApiInfo("/M/Discuss/delete_discuss");
        getResult(handler);
    }

    //删除点评 /M/Comment/delete_comment
    // token ( token )
    // comment_id ( 点评id )
    public void getWebPageDeleteReviews(String token,String comment_id,Handler handler){
        getParams().put("token", token);
        // comment_id names the review to delete; no plan or dynamic id is sent with it.
        getParams().put("comment_id", comment_id);
        setType(47);
        setApiInfo("/M/Comment/delete_comment");
        getResult(handler);
    }

    //获取课程详情链接 M/Seeding/index
    // course_id ( 课程ID )
    public void getWebPageClassInfo(String token,String course_id,Handler handler){
        getParams().put("token", token);
        getParams().put("course_id", course_id);
        setType(50);
        setApiInfo("/M/Seeding/index");
        getResult(handler);
    }


    //发布评论 M/Discuss/comment_insert
    // discus_id ( 动态ID )
    // plan_id ( 计划ID )
    // comment ( 评论内容 )
    // reply (  1:判断是否是回复评论 0：不是 1：是 )

    public void getWebPageSendReview(String token,String plan_id,String discus_id,String comment,String reply,Handler handler){
        getParams().put("token", token);
        getParams().put("plan_id", plan_id);
        getParams().put("discus_id", discus_id);
        getParams().put("comment", comment);
        // reply is 0 for a new comment and 1 for a reply to a comment, and it is sent unchanged.
        // discus_id ties the comment to its dynamic.
        getParams().put("reply", reply);
        setType(52);
        setApiInfo("/M/Discuss/comment_insert");
        getResult(handler);
    }
}
