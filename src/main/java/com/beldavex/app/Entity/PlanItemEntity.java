/*
 * Holds one course plan item and can merge a newer copy of the same item into itself. Items come
 * from the getPlanItemEntity methods of other entities or are filled through the setters. updata
 * walks every field and, through isTo, replaces a value only when the held value is non-null and
 * differs from the incoming one. The isMy flag, in effect, is always copied. Every string field
 * starts null except planliving, which starts empty.
 */
package com.beldavex.app.Entity;

public class PlanItemEntity extends BaseEntity {
    private String id;
    private String planimg;
    private String plantitle;
    private String planstatus;
    private String plancount;
    private String planlength;
    private String plannumber;
    private String planinstitutions;

    private String planlivingTitle;
    private String planlivingTime;
    private String planlivingTeacher;
    private String planlivingUrl;

    /**
     * Starts as an empty string rather than null so that updata, which skips null held values, can
     * still replace it with an incoming planliving.
     */
    private String planliving = "";

    private String order;
    private String refund;

    /**
     * getPlanItemEntity in NotificationDataEntity and PlanPushEntity sets this flag from their
     * allowdelete values.
     */
    private  boolean isMy = false;
    public boolean isMy() {
        return isMy;
    }

    public void setMy(boolean my) {
        isMy = my;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlanimg() {
        return planimg;
    }

    public void setPlanimg(String planimg) {
        this.planimg = planimg;
    }

    public String getPlantitle() {
        return plantitle;
    }

    public void setPlantitle(String plantitle) {
        this.plantitle = plantitle;
    }

    public String getPlanstatus() {
        return planstatus;
    }

    public void setPlanstatus(String planstatus) {
        this.planstatus = planstatus;
    }

    public String getPlancount() {
        return plancount;
    }

    public void setPlancount(String plancount) {
        this.plancount = plancount;
    }

    public String getPlanlength() {
        return planlength;
    }

    public void setPlanlength(String planlength) {
        this.planlength = planlength;
    }

    public String getPlannumber() {
        return plannumber;
    }

    public void setPlannumber(String plannumber) {
        this.plannumber = plannumber;
    }

    public String getPlaninstitutions() {
        return planinstitutions;
    }

    public void setPlaninstitutions(String planinstitutions) {
        this.planinstitutions = planinstitutions;
    }

    public String getPlanlivingTitle() {
        return planlivingTitle;
    }

    public void setPlanlivingTitle(String planlivingTitle) {
        this.planlivingTitle = planlivingTitle;
    }

    public String getPlanlivingTime() {
        return planlivingTime;
    }

    public void setPlanlivingTime(String planlivingTime) {
        this.planlivingTime = planlivingTime;
    }

    public String getPlanlivingTeacher() {
        return planlivingTeacher;
    }

    public void setPlanlivingTeacher(String planlivingTeacher) {
        this.planlivingTeacher = planlivingTeacher;
    }

    public String getPlanlivingUrl() {
        return planlivingUrl;
    }

    public void setPlanlivingUrl(String planlivingUrl) {
        this.planlivingUrl = planlivingUrl;
    }

    public String getPlanliving() {
        return planliving;
    }

    public void setPlanliving(String planliving) {
        this.planliving = planliving;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    /**
     * pItem must be non-null, since every line calls its getters. For one field: held plantitle
     * "A" and incoming "B" gives "B". Held "A" and incoming null gives null. Held null and
     * incoming "B" stays null, because isTo returns false for a null held value, so a field that
     * was never filled is not filled here.
     */
    public void updata(PlanItemEntity pItem) {
        if(isTo(this.planimg,pItem.getPlanimg()))this.planimg = pItem.getPlanimg();
        if(isTo(this.plantitle,pItem.getPlantitle()))this.plantitle = pItem.getPlantitle();
        if(isTo(this.planstatus,pItem.getPlanstatus()))this.planstatus = pItem.getPlanstatus();
        if(isTo(this.plancount,pItem.getPlancount()))this.plancount = pItem.getPlancount();
        if(isTo(this.planlength,pItem.getPlanlength()))this.planlength = pItem.getPlanlength();
        if(isTo(this.plannumber,pItem.getPlannumber()))this.plannumber = pItem.getPlannumber();
        if(isTo(this.planinstitutions,pItem.getPlaninstitutions()))this.planinstitutions = pItem.getPlaninstitutions();
        if(isTo(this.planliving,pItem.getPlanliving()))this.planliving = pItem.getPlanliving();
        if(isTo(this.planlivingTitle,pItem.getPlanlivingTitle()))this.planlivingTitle = pItem.getPlanlivingTitle();
        if(isTo(this.planlivingTime,pItem.getPlanlivingTime()))this.planlivingTime = pItem.getPlanlivingTime();
        if(isTo(this.planlivingTeacher,pItem.getPlanlivingTeacher()))this.planlivingTeacher = pItem.getPlanlivingTeacher();
        if(isTo(this.planlivingUrl,pItem.getPlanlivingUrl()))this.planlivingUrl = pItem.getPlanlivingUrl();

        // id, order and refund follow the same rule, so a merge can change the item's id when both
        // ids are set and differ.
        if(isTo(this.id,pItem.getId()))this.id = pItem.getId();
        if(isTo(this.order,pItem.getOrder()))this.order = pItem.getOrder();
        if(isTo(this.refund,pItem.getRefund()))this.refund = pItem.getRefund();

        // The check only skips assigning an equal value, so after this line isMy always equals
        // pItem.isMy().
        if(this.isMy != pItem.isMy()) this.isMy = pItem.isMy();
    }
    // true when the current value is set and differs from the new one
    private boolean isTo (String a,String b){
        // a.equals(null) returns false, so a set value compared with a null incoming one counts as
        // different and is overwritten with null.
        return a != null && !a.equals(b);
    }
}
