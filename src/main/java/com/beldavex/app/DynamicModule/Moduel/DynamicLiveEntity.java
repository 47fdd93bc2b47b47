/*
 * Holds one live entry from the liveList array as eight strings, read from JSON keys of the same
 * names, with plain getters and setters.
 */
package com.beldavex.app.DynamicModule.Moduel;

import com.beldavex.app.Entity.BaseEntity;
import com.beldavex.app.Tools.Tool;

import org.json.JSONObject;

public class DynamicLiveEntity extends BaseEntity {

    private String livetitle;
    private String livestatus;
    private String livetime;
    private String liveteacher;
    private String liveid;
    private String liveimg;
    private String liveidentity;
    private String livetype;

    /**
     * Leaves every field null.
     */
    public DynamicLiveEntity() {

    }

    /**
     * DynamicItemEntity builds one of these for each element of liveList. Each field comes from
     * the JSON key spelled exactly like the field, and no value is checked or converted, so all
     * stay as the strings Tool.getJSONString returns.
     */
    public DynamicLiveEntity(JSONObject jsonObject) {
        livetitle = Tool.getJSONString(jsonObject, "livetitle");
        livestatus = Tool.getJSONString(jsonObject, "livestatus");
        livetime = Tool.getJSONString(jsonObject, "livetime");
        liveteacher = Tool.getJSONString(jsonObject, "liveteacher");
        liveid = Tool.getJSONString(jsonObject, "liveid");
        liveimg = Tool.getJSONString(jsonObject, "liveimg");
        liveidentity = Tool.getJSONString(jsonObject, "liveidentity");
        livetype = Tool.getJSONString(jsonObject, "livetype");
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public void setLivetitle(String livetitle) { this.livetitle = livetitle; }
    public String getLivetitle() { return this.livetitle; }

    public void setLivestatus(String livestatus) { this.livestatus = livestatus; }
    public String getLivestatus() { return this.livestatus; }

    public void setLivetime(String livetime) { this.livetime = livetime; }
    public String getLivetime() { return this.livetime; }

    public void setLiveteacher(String liveteacher) { this.liveteacher = liveteacher; }
    public String getLiveteacher() { return this.liveteacher; }

    public void setLiveid(String liveid) { this.liveid = liveid; }
    public String getLiveid() { return this.liveid; }

    public void setLiveimg(String liveimg) { this.liveimg = liveimg; }
    public String getLiveimg() { return this.liveimg; }

    public String getLiveidentity() {
        return liveidentity;
    }

    public void setLiveidentity(String liveidentity) {
        this.liveidentity = liveidentity;
    }
}
