/*
 * Holds one recommended plan item read from a JSON object, plus two layout flags that place it
 * within its group. The JSON constructor copies each string field through Tool.getJSONString.
 * isShowTitle and isEnd are never read from JSON and stay false until a caller sets them.
 * RecommendListEntity sets them for the first and last item of each group.
 */
package com.beldavex.app.PlanModule.Model;

import com.beldavex.app.Entity.BaseEntity;
import com.beldavex.app.Tools.Tool;

import org.json.JSONObject;

public class RecommendEntity extends BaseEntity{
    private String recommendtitle; // 推荐区标题
    private String topicid; // 推荐项ID
    private String topictitle; // 此推荐项名称
    /**
     * Kept as a string as read from JSON, so callers must parse it themselves if they need a
     * number.
     */
    private String topicnum; // 参与人数
    private String topicimg; // 推荐项目logo
    private String topicliving; // 计划状态
    private String topiclivingstatus; // 背景色状态值
    private String topiclistmsg; // 计划信息
    /**
     * Drives the group header: RecommendListEntity sets this only for index 0 of each
     * "recommendlist" array.
     */
    private boolean isShowTitle = false; // 控制标题显示隐藏，在每组第一项时为true
    /**
     * Set only for the last index of a group, so a group holding a single item has both flags
     * true.
     */
    private boolean isEnd = false; // 控制间隔显示隐藏，在每组最后一项时为true

    /**
     * Leaves every string field null for callers that fill the entity through setters.
     */
    public RecommendEntity() {

    }

    /**
     * Reads the eight keys named like the fields. When built by RecommendListEntity,
     * "recommendtitle" is present only because the group title was put into each item object
     * first.
     */
    public RecommendEntity(JSONObject jsonObject) {
        recommendtitle = Tool.getJSONString(jsonObject, "recommendtitle");
        topicid = Tool.getJSONString(jsonObject, "topicid");
        topictitle = Tool.getJSONString(jsonObject, "topictitle");
        topicnum = Tool.getJSONString(jsonObject, "topicnum");
        topicimg= Tool.getJSONString(jsonObject, "topicimg");
        topicliving= Tool.getJSONString(jsonObject, "topicliving");
        topiclivingstatus = Tool.getJSONString(jsonObject, "topiclivingstatus");
        topiclistmsg = Tool.getJSONString(jsonObject, "topiclistmsg");
    }

    public void setRecommendtitle(String recommendtitle) {
        this.recommendtitle = recommendtitle;
    }

    public String getTopicliving() {
        return topicliving;
    }

    public void setTopicliving(String topicliving) {
        this.topicliving = topicliving;
    }

    public String getRecommendtitle() {
        return recommendtitle;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getTopicid() {
        return topicid;
    }
    public void setTopictitle(String topictitle) {
        this.topictitle = topictitle;
    }

    public String getTopictitle() {
        return topictitle;
    }
    public void setTopicnum(String topicnum) {
        this.topicnum = topicnum;
    }

    public String getTopicnum() {
        return topicnum;
    }
    public void setTopicimg(String topicimg) {
        this.topicimg = topicimg;
    }

    public String getTopicimg() {
        return topicimg;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public String getTopiclistmsg() {
        return topiclistmsg;
    }

    public String getTopiclivingstatus() {
        return topiclivingstatus;
    }

    public void setTopiclivingstatus(String topiclivingstatus) {
        this.topiclivingstatus = topiclivingstatus;
    }

    public void setTopiclistmsg(String topiclistmsg) {
        this.topiclistmsg = topiclistmsg;
    }
}
