package com.beldavex.app.Entity;

/**
 * A course or plan shown in a push list or a course list. Every value, the price and length
 * included, is held as a string; type is "course" or "plan" (PushClassPPW treats null or "" as a
 * course).
 */
public class ClassEntity extends BaseEntity {
    private String id;
    private String name;
    private String price;
    private String time;
    private String imageUrl;
    private String school;
    private String type;
    private String refund;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }
}
