/*
 * Holds one entry's group title, member count, image, message count, plan id and status as
 * strings, plus a time as a long. It has no JSON constructor, so it is filled only through its
 * setters. Untouched String fields stay null and time stays 0.
 */
package com.beldavex.app.Entity;

public class DynamicEntity extends BaseEntity {
    /**
     * Unlike the other fields this is a primitive, so it defaults to 0 rather than null and cannot
     * show that it was never set.
     */
    private long time;
    private String grouptitle;
    private String grouppersoncount;
    private String groupimg;
    private String msgcount;
    private String plan_id;
    private String groupstatus;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getGrouppersoncount() {
        return grouppersoncount;
    }

    public void setGrouppersoncount(String grouppersoncount) {
        this.grouppersoncount = grouppersoncount;
    }

    public String getGroupimg() {
        return groupimg;
    }

    public void setGroupimg(String groupimg) {
        this.groupimg = groupimg;
    }

    public String getMsgcount() {
        return msgcount;
    }

    public void setMsgcount(String msgcount) {
        this.msgcount = msgcount;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getGroupstatus() {
        return groupstatus;
    }

    public void setGroupstatus(String groupstatus) {
        this.groupstatus = groupstatus;
    }
}
