/*
 * Holds the single plan block of a dynamic-page response as nine strings, read from the same
 * top-level JSON object that also carries liveList and topicList. DynamicItemEntity uses istask to
 * decide whether a plan row is shown and planfinished to pick its row type, and updata there takes
 * plantitle as the page's topic title.
 */
package com.beldavex.app.DynamicModule.Moduel;

import com.beldavex.app.Entity.BaseEntity;
import com.beldavex.app.Tools.Tool;

import org.json.JSONObject;

public class DynamicPlanEntity extends BaseEntity {

    private String plantitle;
    private String plan_id;
    private String planlength;
    private String plannumber;
    private String plancount;
    private String plantype;
    private String planfinished;
    private String planprogress;
    private String istask;

    /**
     * All fields stay null, which DynamicItemEntity.getPlanSize reads as no plan.
     */
    public DynamicPlanEntity() {
    }

    /**
     * Reads each field from the JSON key of the same name, plan_id included with its underscore;
     * values are kept as strings, and no numbers are parsed.
     */
    public DynamicPlanEntity(JSONObject jsonObject) {
        plantitle = Tool.getJSONString(jsonObject, "plantitle");
        plan_id = Tool.getJSONString(jsonObject, "plan_id");
        planlength = Tool.getJSONString(jsonObject, "planlength");
        plannumber = Tool.getJSONString(jsonObject, "plannumber");
        plancount = Tool.getJSONString(jsonObject, "plancount");
        plantype = Tool.getJSONString(jsonObject, "plantype");
        planfinished = Tool.getJSONString(jsonObject, "planfinished");
        planprogress = Tool.getJSONString(jsonObject, "planprogress");
        istask = Tool.getJSONString(jsonObject, "istask");
    }

    public void setPlantitle(String plantitle) { this.plantitle = plantitle; }

    public String getPlantitle() { return this.plantitle; }

    public void setPlan_id(String plan_id) { this.plan_id = plan_id; }

    public String getPlan_id() { return this.plan_id; }

    public void setPlanlength(String planlength) { this.planlength = planlength; }

    public String getPlanlength() { return this.planlength; }

    public void setPlannumber(String plannumber) { this.plannumber = plannumber; }

    public String getPlannumber() { return this.plannumber; }

    public void setPlancount(String plancount) { this.plancount = plancount; }

    public String getPlancount() { return this.plancount; }

    public void setPlantype(String plantype) { this.plantype = plantype; }

    public String getPlantype() { return this.plantype; }

    public void setPlanfinished(String planfinished) { this.planfinished = planfinished; }

    public String getPlanfinished() { return this.planfinished; }

    public void setPlanprogress(String planprogress) { this.planprogress = planprogress; }

    public String getPlanprogress() { return this.planprogress; }

    /**
     * Any value other than null or "0" makes DynamicItemEntity count a plan row.
     */
    public String getIstask() {
        return istask;
    }

    public void setIstask(String istask) {
        this.istask = istask;
    }
}
