/*
 * Holds one coupon's data. Every value, including the amount, is a String, so code compares codes
 * with equals("1") and must parse amounts before doing arithmetic. shoose is screen state only,
 * flipped by the coupon picker rather than filled from the server.
 */
package com.beldavex.app.Entity;

/**
 * A coupon. tickettype "1" is cash-off (抵现), "0" exchange (兑换); type is the coupon page it sits on
 * ("1" usable, "2" used, "3" expired), set by the page, not read from JSON.
 */
public class TicketEntity extends BaseEntity {
    private String ticketid;
    private String tickettype;
    private String tickettitle;
    /**
     * It is kept as the text the server sent, so a non-numeric value only causes trouble where the
     * caller parses it.
     */
    private String ticketvalue;
    private String ticketapply;
    private String ticketvalidity;
    private String benefitnum;
    private String useable;
    /**
     * This field has the same name as tickettype but a different meaning; the two should not be
     * mixed up.
     */
    private String type;
    // 是否选中（选券页）
    private boolean shoose;

    public String getTicketid() {
        return ticketid;
    }

    public void setTicketid(String ticketid) {
        this.ticketid = ticketid;
    }

    public String getTickettype() {
        return tickettype;
    }

    public void setTickettype(String tickettype) {
        this.tickettype = tickettype;
    }

    public String getTickettitle() {
        return tickettitle;
    }

    public void setTickettitle(String tickettitle) {
        this.tickettitle = tickettitle;
    }

    public String getTicketvalue() {
        return ticketvalue;
    }

    public void setTicketvalue(String ticketvalue) {
        this.ticketvalue = ticketvalue;
    }

    public String getTicketapply() {
        return ticketapply;
    }

    public void setTicketapply(String ticketapply) {
        this.ticketapply = ticketapply;
    }

    public String getTicketvalidity() {
        return ticketvalidity;
    }

    public void setTicketvalidity(String ticketvalidity) {
        this.ticketvalidity = ticketvalidity;
    }

    public String getBenefitnum() {
        return benefitnum;
    }

    public void setBenefitnum(String benefitnum) {
        this.benefitnum = benefitnum;
    }

    public String getUseable() {
        return useable;
    }

    public void setUseable(String useable) {
        this.useable = useable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The picker toggles this per item, so which coupons are selected depends on the list's own
     * entries.
     */
    public boolean isShoose() {
        return shoose;
    }

    public void setShoose(boolean shoose) {
        this.shoose = shoose;
    }
}
