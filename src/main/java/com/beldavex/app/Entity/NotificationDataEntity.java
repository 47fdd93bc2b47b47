/*
 * Holds one notification together with the course it points to, and converts that course part into
 * a PlanItemEntity or a ClassEntity. Every field starts as an empty string or false, so the
 * getters return null only if a setter was given null. The notice* fields describe the
 * notification itself. The about*, agencyname and allowdelete fields feed the two conversion
 * methods, each of which builds a new object on every call.
 */
package com.beldavex.app.Entity;

public class NotificationDataEntity extends  BaseEntity {

    private String noticeid = "";
    private String noticedetail = "";
    private String noticetime = "";
    private String noticetype = "";
    private String noticeimg = "";
    private String noticeurl = "";
    private String aboutid = "";
    /**
     * Read by both getAllowdelete and isAllowdelete, which return the same value.
     * getPlanItemEntity passes it on as the item's isMy flag.
     */
    private boolean allowdelete = false;
    private String abouttitle = "";
    private String aboutstatus = "";
    private String aboutlength = "";
    private String aboutnumber = "";
    private String aboutimg = "";
    private String agencyname = "";
    /**
     * Neither conversion method below copies this field or noticestyle.
     */
    private String livestatus = "";
    private String noticestyle = "";

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }

    public String getNoticedetail() {
        return noticedetail;
    }

    public void setNoticedetail(String noticedetail) {
        this.noticedetail = noticedetail;
    }

    public String getNoticetime() {
        return noticetime;
    }

    public void setNoticetime(String noticetime) {
        this.noticetime = noticetime;
    }

    public String getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(String noticetype) {
        this.noticetype = noticetype;
    }

    public String getNoticeimg() {
        return noticeimg;
    }

    public void setNoticeimg(String noticeimg) {
        this.noticeimg = noticeimg;
    }

    public String getNoticeurl() {
        return noticeurl;
    }

    public void setNoticeurl(String noticeurl) {
        this.noticeurl = noticeurl;
    }

    public String getAboutid() {
        return aboutid;
    }

    public void setAboutid(String aboutid) {
        this.aboutid = aboutid;
    }

    public boolean getAllowdelete() {
        return allowdelete;
    }

    public void setAllowdelete(boolean allowdelete) {
        this.allowdelete = allowdelete;
    }
    public boolean isAllowdelete() {
        return allowdelete;
    }

    public String getAbouttitle() {
        return abouttitle;
    }

    public void setAbouttitle(String abouttitle) {
        this.abouttitle = abouttitle;
    }

    public String getAboutstatus() {
        return aboutstatus;
    }

    public void setAboutstatus(String aboutstatus) {
        this.aboutstatus = aboutstatus;
    }

    public String getAboutlength() {
        return aboutlength;
    }

    public void setAboutlength(String aboutlength) {
        this.aboutlength = aboutlength;
    }

    public String getAboutnumber() {
        return aboutnumber;
    }

    public void setAboutnumber(String aboutnumber) {
        this.aboutnumber = aboutnumber;
    }

    public String getAboutimg() {
        return aboutimg;
    }

    public void setAboutimg(String aboutimg) {
        this.aboutimg = aboutimg;
    }

    public String getAgencyname() {
        return agencyname;
    }

    public void setAgencyname(String agencyname) {
        this.agencyname = agencyname;
    }

    public String getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(String livestatus) {
        this.livestatus = livestatus;
    }

    /**
     * Maps aboutid to id, the other about* fields to their plan* counterparts, and agencyname to
     * planinstitutions. plancount, order, refund and the planliving fields of the new item keep
     * their defaults, and no notice* field is copied. For example, allowdelete true gives an item
     * whose isMy() is true.
     */
    public PlanItemEntity getPlanItemEntity() {
        PlanItemEntity item = new PlanItemEntity();
        item.setId(getAboutid());
        item.setPlantitle(getAbouttitle());
        item.setPlanstatus(getAboutstatus());
        item.setPlanlength(getAboutlength());
        item.setPlannumber(getAboutnumber());
        item.setPlanimg(getAboutimg());
        item.setPlaninstitutions(getAgencyname());
        item.setMy(getAllowdelete());
        return item;
    }

    /**
     * Reads the same about* source fields as getPlanItemEntity, with aboutstatus as the price and
     * aboutlength as the time. aboutnumber and allowdelete are not copied.
     */
    public ClassEntity getClassEntity() {
        ClassEntity item = new ClassEntity();
        item.setId(getAboutid());
        item.setName(getAbouttitle());
        item.setPrice(getAboutstatus());
        item.setTime(getAboutlength());
        item.setImageUrl(getAboutimg());
        item.setSchool(getAgencyname());
        return item;
    }

    public String getNoticestyle() {
        return noticestyle;
    }

    public void setNoticestyle(String noticestyle) {
        this.noticestyle = noticestyle;
    }
}
