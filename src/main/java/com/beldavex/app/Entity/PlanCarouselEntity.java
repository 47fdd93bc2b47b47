/*
 * Carries one carousel entry as ten string fields with getters and setters, and turns its course
 * part into a ClassEntity. It has the same field names as LoopEntity except liveidentity, but no
 * JSON constructor, so every field starts null until set.
 */
package com.beldavex.app.Entity;

public class PlanCarouselEntity extends BaseEntity {
    private String loopstatus;
    private String loopaboutimg;
    private String livestatus;
    private String loopinstitutions;
    private String looplength;
    private String loopimg;
    private String looptitle;
    private String loopurl;
    private String loopid;
    private String looptype;

    public String getLoopstatus() {
        return loopstatus;
    }

    public void setLoopstatus(String loopstatus) {
        this.loopstatus = loopstatus;
    }

    public String getLoopaboutimg() {
        return loopaboutimg;
    }

    public void setLoopaboutimg(String loopaboutimg) {
        this.loopaboutimg = loopaboutimg;
    }

    public String getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(String livestatus) {
        this.livestatus = livestatus;
    }

    public String getLoopinstitutions() {
        return loopinstitutions;
    }

    public void setLoopinstitutions(String loopinstitutions) {
        this.loopinstitutions = loopinstitutions;
    }

    public String getLooplength() {
        return looplength;
    }

    public void setLooplength(String looplength) {
        this.looplength = looplength;
    }

    public String getLoopimg() {
        return loopimg;
    }

    public void setLoopimg(String loopimg) {
        this.loopimg = loopimg;
    }

    public String getLooptitle() {
        return looptitle;
    }

    public void setLooptitle(String looptitle) {
        this.looptitle = looptitle;
    }

    public String getLoopurl() {
        return loopurl;
    }

    public void setLoopurl(String loopurl) {
        this.loopurl = loopurl;
    }

    public String getLoopid() {
        return loopid;
    }

    public void setLoopid(String loopid) {
        this.loopid = loopid;
    }

    public String getLooptype() {
        return looptype;
    }

    public void setLooptype(String looptype) {
        this.looptype = looptype;
    }


    /**
     * Builds a new ClassEntity on each call: loopid as id, looptitle as name, loopstatus as price,
     * looplength as time, loopaboutimg as the image and loopinstitutions as the school. The course
     * image comes from loopaboutimg, not loopimg. loopimg, loopurl, looptype and livestatus are
     * not copied.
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
