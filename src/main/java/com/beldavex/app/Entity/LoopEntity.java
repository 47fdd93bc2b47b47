/*
 * Holds one carousel entry and turns it into other shapes. It is filled either through the setters
 * or, in one step, from a JSONObject whose ten keys are copied into the fields of the same name
 * through Tool.getJSONString. getImageUrl gathers the image address of each entry in a list.
 * getClassEntity copies the course-related fields into a new ClassEntity.
 */
package com.beldavex.app.Entity;

import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoopEntity extends BaseEntity {
    private  String loopimg;//	轮播图图片地址
    private String loopid;  //	轮播图ID
    private String looptitle;//	轮播图页面标题
    private String loopstatus;//	轮播图课程价格名称
    /**
     * The JSON constructor does not read this field, so after that constructor it stays null until
     * setLooplength is called. getClassEntity passes it on as the ClassEntity time.
     */
    private String looplength;
    private String loopaboutimg;//	轮播图课程图片地址
    private String loopinstitutions;
    private String loopurl;
    private String looptype;//	轮播图类型
    private String livestatus;

    private String liveidentity;

    public String getLiveidentity() {
        return liveidentity;
    }

    public void setLiveidentity(String liveidentity) {
        this.liveidentity = liveidentity;
    }

    /**
     * Leaves every field null for the setters to fill.
     */
    public LoopEntity(){

    }
    /**
     * Each key string must match the incoming spelling exactly, since JSONObject lookups are
     * case-sensitive. An absent key affects only its own field, which gets whatever
     * Tool.getJSONString returns in that case.
     */
    public LoopEntity(JSONObject data) {
        this.loopimg = Tool.getJSONString(data,"loopimg");
        this.loopid = Tool.getJSONString(data,"loopid");
        this.looptitle =  Tool.getJSONString(data,"looptitle");
        this.loopstatus = Tool.getJSONString(data,"loopstatus");
        this.loopaboutimg = Tool.getJSONString(data,"loopaboutimg");
        this.loopinstitutions = Tool.getJSONString(data,"loopinstitutions");
        this.loopurl = Tool.getJSONString(data,"loopurl");
        this.looptype = Tool.getJSONString(data,"looptype");
        this.livestatus = Tool.getJSONString(data,"livestatus");
        this.liveidentity = Tool.getJSONString(data,"liveidentity");

    }

    public String getLoopimg() {
        return loopimg;
    }

    public void setLoopimg(String loopimg) {
        this.loopimg = loopimg;
    }

    public String getLoopid() {
        return loopid;
    }

    public void setLoopid(String loopid) {
        this.loopid = loopid;
    }

    public String getLooptitle() {
        return looptitle;
    }

    public void setLooptitle(String looptitle) {
        this.looptitle = looptitle;
    }

    public String getLoopstatus() {
        return loopstatus;
    }

    public void setLoopstatus(String loopstatus) {
        this.loopstatus = loopstatus;
    }

    public String getLooplength() {
        return looplength;
    }

    public void setLooplength(String looplength) {
        this.looplength = looplength;
    }

    public String getLoopaboutimg() {
        return loopaboutimg;
    }

    public void setLoopaboutimg(String loopaboutimg) {
        this.loopaboutimg = loopaboutimg;
    }

    public String getLoopinstitutions() {
        return loopinstitutions;
    }

    public void setLoopinstitutions(String loopinstitutions) {
        this.loopinstitutions = loopinstitutions;
    }

    public String getLoopurl() {
        return loopurl;
    }

    public void setLoopurl(String loopurl) {
        this.loopurl = loopurl;
    }

    public String getLooptype() {
        return looptype;
    }

    public void setLooptype(String looptype) {
        this.looptype = looptype;
    }

    public String getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(String livestatus) {
        this.livestatus = livestatus;
    }

    /**
     * Keeps the input order and adds one entry per item, nulls included, so three entities give
     * three URLs. An empty list gives an empty list, while a null list or a null element throws
     * NullPointerException.
     */
    public static List<String> getImageUrl(List<LoopEntity> pData){
        List<String> res = new ArrayList<>();
        for(LoopEntity item : pData){
            res.add(item.getLoopimg());
        }
        return res;
    }

    /**
     * Builds a new ClassEntity on each call, with loopstatus as the price and looplength as the
     * time. loopimg, loopurl, looptype, livestatus and liveidentity are not carried over.
     */
    public ClassEntity getClassEntity() {
        ClassEntity item = new ClassEntity();
        item.setId(getLoopid());
        item.setName(getLooptitle());
        item.setPrice(getLoopstatus());
        item.setTime(getLooplength());
        item.setImageUrl(getLoopaboutimg());
        item.setSchool(getLoopinstitutions());
        return item;
    }
}
