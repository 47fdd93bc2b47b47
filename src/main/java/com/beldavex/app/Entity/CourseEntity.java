/*
 * Plain setter-filled holder for a course's id, title, agency name, length, price, image and istry
 * value, all as strings. The static getClassEntity converts a course into a ClassEntity, copying
 * six fields under new names and leaving istry behind.
 */
package com.beldavex.app.Entity;

public class CourseEntity extends BaseEntity {
    private String courseid;
    private String coursetitle;
    private String agencyname;
    private String courselength;
    private String courseprice;
    private String courseimg;
    private String istry;

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCoursetitle() {
        return coursetitle;
    }

    public void setCoursetitle(String coursetitle) {
        this.coursetitle = coursetitle;
    }

    public String getAgencyname() {
        return agencyname;
    }

    public void setAgencyname(String agencyname) {
        this.agencyname = agencyname;
    }

    public String getCourselength() {
        return courselength;
    }

    public void setCourselength(String courselength) {
        this.courselength = courselength;
    }

    public String getCourseprice() {
        return courseprice;
    }

    public void setCourseprice(String courseprice) {
        this.courseprice = courseprice;
    }

    public String getCourseimg() {
        return courseimg;
    }

    public void setCourseimg(String courseimg) {
        this.courseimg = courseimg;
    }

    public String getIstry() {
        return istry;
    }

    public void setIstry(String istry) {
        this.istry = istry;
    }

    /**
     * Builds a new ClassEntity on each call: courseid goes to id, courseprice to price, agencyname
     * to school, courseimg to imageUrl, courselength to time and coursetitle to name. The argument
     * must be non-null, since its getters are called directly.
     */
    public static ClassEntity getClassEntity(CourseEntity entity){
        ClassEntity newEntity = new ClassEntity();
        newEntity.setId(entity.getCourseid());
        newEntity.setPrice(entity.getCourseprice());
        newEntity.setSchool(entity.getAgencyname());
        newEntity.setImageUrl(entity.getCourseimg());
        newEntity.setTime(entity.getCourselength());
        newEntity.setName(entity.getCoursetitle());
        return newEntity;
    }


}
