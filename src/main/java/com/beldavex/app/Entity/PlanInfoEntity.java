/*
 * Holds the detail view of one course plan as twelve strings, built either empty or from a
 * JSONObject. The JSON constructor reads each field from the key of the same spelling through
 * Tool.getJSONString. The no-arg constructor leaves all twelve null for the setters to fill. No
 * method here combines, parses or checks the values.
 */
package com.beldavex.app.Entity;

import com.beldavex.app.Tools.Tool;

import org.json.JSONObject;

public class PlanInfoEntity extends BaseEntity {
    private String plan_Img;//plan_Img         	课程图片Url
    private String plan_Title;   //	plan_Title       	课程名称
    private String  item_name;
    private String vuserplan_Signtasks;
    private String vplan_units;
    private String vplan_tasks;
    private String plan_price;//	plan_price         	    课程价格
    private String type;//	type                    课程类型
    private String item;//	item                    课程子类目
    private String agency_name;//	agency_name 当前课程所属机构名称
    private String commenUrl;//	当前课程评论页面Url
    private String taskUrl;//	当前课程任务页面Url

    /**
     * All twelve fields stay null until their setters are called.
     */
    public PlanInfoEntity() {

    }

    /**
     * Key strings must match the incoming spelling exactly, including mixed case as in plan_Img
     * and vuserplan_Signtasks, because JSONObject lookups are case-sensitive. Each key is read on
     * its own, so a missing key affects only its own field, which gets whatever Tool.getJSONString
     * returns for that case.
     */
    public PlanInfoEntity(JSONObject data) {
        this.plan_Img = Tool.getJSONString(data, "plan_Img");
        this.plan_Title = Tool.getJSONString(data, "plan_Title");
        this.item_name = Tool.getJSONString(data, "item_name");
        this.vuserplan_Signtasks = Tool.getJSONString(data, "vuserplan_Signtasks");
        this.vplan_units = Tool.getJSONString(data, "vplan_units");
        this.vplan_tasks = Tool.getJSONString(data, "vplan_tasks");
        this.plan_price = Tool.getJSONString(data, "plan_price");
        this.type = Tool.getJSONString(data, "type");
        this.item = Tool.getJSONString(data, "item");
        this.agency_name = Tool.getJSONString(data, "agency_name");
        this.commenUrl = Tool.getJSONString(data, "commenUrl");
        this.taskUrl = Tool.getJSONString(data, "taskUrl");
    }

    public String getPlan_Img() {
        return plan_Img;
    }

    public void setPlan_Img(String plan_Img) {
        this.plan_Img = plan_Img;
    }

    public String getPlan_Title() {
        return plan_Title;
    }

    public void setPlan_Title(String plan_Title) {
        this.plan_Title = plan_Title;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getVuserplan_Signtasks() {
        return vuserplan_Signtasks;
    }

    public void setVuserplan_Signtasks(String vuserplan_Signtasks) {
        this.vuserplan_Signtasks = vuserplan_Signtasks;
    }

    public String getVplan_units() {
        return vplan_units;
    }

    public void setVplan_units(String vplan_units) {
        this.vplan_units = vplan_units;
    }

    public String getVplan_tasks() {
        return vplan_tasks;
    }

    public void setVplan_tasks(String vplan_tasks) {
        this.vplan_tasks = vplan_tasks;
    }

    public String getPlan_price() {
        return plan_price;
    }

    public void setPlan_price(String plan_price) {
        this.plan_price = plan_price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getAgency_name() {
        return agency_name;
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    public String getCommenUrl() {
        return commenUrl;
    }

    public void setCommenUrl(String commenUrl) {
        this.commenUrl = commenUrl;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }
}
