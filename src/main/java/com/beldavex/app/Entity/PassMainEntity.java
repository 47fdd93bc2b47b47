/*
 * Holds the state of one plan for a user as plain strings, each with a getter and a setter. The
 * class has no constructor of its own and no conversion method. Every field therefore starts null
 * and is filled only through the setters.
 */
package com.beldavex.app.Entity;

public class PassMainEntity extends BaseEntity {
    private String liveid;
    /**
     * plan_id and userplan_id are separate fields, and nothing in the class keeps them in step.
     */
    private String plan_id;
    private String planfinished;
    /**
     * These planliving fields share names with fields of PlanItemEntity. Unlike the
     * getPlanItemEntity methods of NotificationDataEntity and PlanPushEntity, nothing in this
     * class copies them across.
     */
    private String planliving;
    private String planlivingTeacher;
    private String planlivingTime;
    private String planlivingTitle;
    /**
     * Kept as a String like every other field. No parsing or range check happens here, so any
     * text, or null, is accepted.
     */
    private String planprogress;
    private String planstatus;
    private String plantitle;
    private String plantype;
    private String userplan_id;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlanfinished() {
        return planfinished;
    }

    public void setPlanfinished(String planfinished) {
        this.planfinished = planfinished;
    }

    public String getPlanliving() {
        return planliving;
    }

    public void setPlanliving(String planliving) {
        this.planliving = planliving;
    }

    public String getPlanlivingTeacher() {
        return planlivingTeacher;
    }

    public void setPlanlivingTeacher(String planlivingTeacher) {
        this.planlivingTeacher = planlivingTeacher;
    }

    public String getPlanlivingTime() {
        return planlivingTime;
    }

    public void setPlanlivingTime(String planlivingTime) {
        this.planlivingTime = planlivingTime;
    }

    public String getPlanlivingTitle() {
        return planlivingTitle;
    }

    public void setPlanlivingTitle(String planlivingTitle) {
        this.planlivingTitle = planlivingTitle;
    }

    public String getPlanprogress() {
        return planprogress;
    }

    public void setPlanprogress(String planprogress) {
        this.planprogress = planprogress;
    }

    public String getPlanstatus() {
        return planstatus;
    }

    public void setPlanstatus(String planstatus) {
        this.planstatus = planstatus;
    }

    public String getPlantitle() {
        return plantitle;
    }

    public void setPlantitle(String plantitle) {
        this.plantitle = plantitle;
    }

    public String getPlantype() {
        return plantype;
    }

    public void setPlantype(String plantype) {
        this.plantype = plantype;
    }

    public String getUserplan_id() {
        return userplan_id;
    }

    public void setUserplan_id(String userplan_id) {
        this.userplan_id = userplan_id;
    }
}
