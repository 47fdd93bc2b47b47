/*
 * Builds requests for the mobile /M pages: open-class discussion data, task comment lists,
 * check-in labels and daily-practice comments. Because the base prefix is empty, each setApiInfo
 * call gives the whole path. That is what lets the discussion and comment lists use /M/Shopping
 * while label and clock_comment use /M/ClockTry. Every method fills the parameter map, sets a type
 * and path, then calls getResult(handler).
 */
package com.beldavex.app.HTTP;

import android.os.Handler;

public class ShopingHTTPRequest extends BaseHTTPRequest{

    public ShopingHTTPRequest(){
       super("");
    }

    /**
     * 公开课讨论区数据加载 /M/Shopping/discuss_index
     * token:        用户令牌，不可为空
     * course_id:   课程id
     * **/
    public void discuss_index(String token,String course_id,Handler handler) {
        getParams().put("token",token);
        getParams().put("course_id",course_id);
        setType(59);
        setApiInfo("/M/Shopping/discuss_index");
        getResult(handler);
    }

    /**
     * 任务评论列表
     * token:        用户令牌，不可为空
     * course_id:   课程id
     * uid:        用户id
     * **/
    public void list_index(String token,String course_id,String uid,Handler handler) {
        getParams().put("token",token);
        getParams().put("course_id",course_id);
        getParams().put("uid",uid);
        setType(60);
        setApiInfo("/M/Shopping/list_index");
        getResult(handler);
    }
    /**
     * 打卡标签列表
     * token:        用户令牌，不可为空
     * **/
    public void label(String token,Handler handler) {
        getParams().put("token",token);
        setType(61);
        setApiInfo("/M/ClockTry/label");
        getResult(handler);
    }

    /**
     * 提交公开课每日练习评论
     * token:        用户令牌，不可为空
     * task_id:    任务id
     * plan_id:    课程id
     * status:        每日练习完成状态
     * lemma_id:      句子标签ID（当status等于1时不需要传该参数）
     * comment:     评论内容
     * img:        评论图片（多值，用,号分隔）
     * **/
    public void clock_comment(String token,String task_id,String plan_id,String status, String lemma_id, String comment, String img,Handler handler) {
        getParams().put("token",token);
        getParams().put("task_id",task_id);
        getParams().put("plan_id",plan_id);
        getParams().put("status",status);
        // lemma_id is put whatever status is, even though the note above says it is not needed
        // when status is 1.
        getParams().put("lemma_id",lemma_id);
        getParams().put("comment",comment);
        // img carries several values joined by commas as one string; no splitting or joining
        // happens here.
        getParams().put("img",img);
        setType(62);
        setApiInfo("/M/ClockTry/clock_comment");
        getResult(handler);
    }

    /**
     * Java picks this overload by its eleven parameters. It sends star and level_s1 to level_s4
     * instead of status and lemma_id, but it reuses type 62 and the same clock_comment path. The
     * two variants therefore differ only in the parameters they send.
     */
    public void clock_comment(String token, String task_id, String plan_id, String comment, String img, String star, String level_s1, String level_s2, String level_s3, String level_s4,Handler handler) {
        getParams().put("token", token);
        getParams().put("task_id", task_id);
        getParams().put("plan_id", plan_id);
        getParams().put("comment", comment);
        getParams().put("img", img);
        getParams().put("star", star);
        getParams().put("level_s1", level_s1);
        getParams().put("level_s2", level_s2);
        getParams().put("level_s3", level_s3);
        getParams().put("level_s4", level_s4);
        setType(62);
        setApiInfo("/M/ClockTry/clock_comment");
        getResult(handler);
    }
}
