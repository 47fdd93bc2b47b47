package com.beldavex.app.Entity;

/**
 * A shop tab. itemid "-1" is the 全部 tab the shop adds itself.
 */
public class MallTabEntity extends BaseEntity {
    private String itemid;
    private String itemname;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }
}
