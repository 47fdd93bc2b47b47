/*
 * Carries one pushed course plan as strings and converts it into a PlanItemEntity. Every field
 * starts null and is set only through the setters. getPlanItemEntity is the one place the values
 * are read together.
 */
package com.beldavex.app.Entity;

public class PlanPushEntity extends BaseEntity {
    private String planstatus;//课程状态
    private String plancount;
    private String planlength;//课程时长
    private String plannumber;
    private String planimg;//课程宣传图片Url
    private String planinstitutions;//所属机构名称
    private String plantitle;//课程标题名称
    private String plan_id;//	课程ID号
    private String allowdelete;//	"1" 表示允许删除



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

    public String getPlanimg() {
        return planimg;
    }

    public void setPlanimg(String planimg) {
        this.planimg = planimg;
    }

    public String getPlaninstitutions() {
        return planinstitutions;
    }

    public void setPlaninstitutions(String planinstitutions) {
        this.planinstitutions = planinstitutions;
    }

    public String getPlantitle() {
        return plantitle;
    }

    public void setPlantitle(String plantitle) {
        this.plantitle = plantitle;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getAllowdelete() {
        return allowdelete;
    }

    public void setAllowdelete(String allowdelete) {
        this.allowdelete = allowdelete;
    }
    /**
     * Creates a new item on each call, mapping plan_id to id and the other plan fields by name.
     * plancount is not copied, so the item's plancount stays null. Calling equals on "1" rather
     * than on the field keeps a null allowdelete from throwing: null, "0" or "true" all give isMy
     * false, and only "1" gives true.
     */
    public PlanItemEntity getPlanItemEntity() {
        PlanItemEntity item = new PlanItemEntity();
        item.setId(getPlan_id());
        item.setPlantitle(getPlantitle());
        item.setPlanstatus(getPlanstatus());
        item.setPlanlength(getPlanlength());
        item.setPlannumber(getPlannumber());
        item.setPlanimg(getPlanimg());
        item.setPlaninstitutions(getPlaninstitutions());
        item.setMy("1".equals(getAllowdelete()));
        return item;
    }
}
