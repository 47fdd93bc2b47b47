/*
 * Holds one discussion post as seventeen string fields, filled either through setters or from a
 * JSONObject whose keys equal the field names. The JSON constructor reads every key through
 * Tool.getJSONString. toString writes the same seventeen keys into a fresh JSONObject, so its
 * output uses the key layout the constructor reads. Unlike the comment entity, imageurl here is a
 * single string rather than a list.
 */
package com.beldavex.app.Entity;

import com.beldavex.app.Tools.Tool;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscussEntity extends BaseEntity {
    private String userimg;
    private String agency_name;
    private String type;
    private String agency_company;
    private String pub_time;
    private String discus_comment;
    private String discus_lemmas;
    /**
     * A single string, whereas CommentEntity keeps a list under the same JSON key name.
     */
    private String imageurl;
    private String smile;
    private String category;
    private String title;
    private String sign_type;
    private String vdiscus_DiscAgrees;
    private String task_name;
    private String vdiscus_numbers;
    private String discus_id;
    private String usertype;

    public DiscussEntity(){
    }

    /**
     * Assigns each field from the key of the same name, in a slightly different order from the
     * declarations; the order has no effect because every read is independent of the others.
     */
    public DiscussEntity(JSONObject jsonObject){
        this.userimg = Tool.getJSONString(jsonObject,"userimg");
        this.agency_name = Tool.getJSONString(jsonObject,"agency_name");
        this.type = Tool.getJSONString(jsonObject,"type");
        this.agency_company = Tool.getJSONString(jsonObject,"agency_company");
        this.pub_time = Tool.getJSONString(jsonObject,"pub_time");
        this.discus_comment = Tool.getJSONString(jsonObject,"discus_comment");
        this.discus_lemmas = Tool.getJSONString(jsonObject,"discus_lemmas");
        this.imageurl = Tool.getJSONString(jsonObject,"imageurl");
        this.smile = Tool.getJSONString(jsonObject,"smile");
        this.category = Tool.getJSONString(jsonObject,"category");
        this.title = Tool.getJSONString(jsonObject,"title");
        this.sign_type = Tool.getJSONString(jsonObject,"sign_type");
        this.task_name = Tool.getJSONString(jsonObject,"task_name");
        this.vdiscus_DiscAgrees = Tool.getJSONString(jsonObject,"vdiscus_DiscAgrees");
        this.vdiscus_numbers = Tool.getJSONString(jsonObject,"vdiscus_numbers");
        this.discus_id  = Tool.getJSONString(jsonObject,"discus_id");
        this.usertype = Tool.getJSONString(jsonObject,"usertype");
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getAgency_name() {
        return agency_name;
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAgency_company() {
        return agency_company;
    }

    public void setAgency_company(String agency_company) {
        this.agency_company = agency_company;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getDiscus_comment() {
        return discus_comment;
    }

    public void setDiscus_comment(String discus_comment) {
        this.discus_comment = discus_comment;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getDiscus_lemmas() {
        return discus_lemmas;
    }

    public void setDiscus_lemmas(String discus_lemmas) {
        this.discus_lemmas = discus_lemmas;
    }

    public String getSmile() {
        return smile;
    }

    public void setSmile(String smile) {
        this.smile = smile;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getVdiscus_DiscAgrees() {
        return vdiscus_DiscAgrees;
    }

    public void setVdiscus_DiscAgrees(String vdiscus_DiscAgrees) {
        this.vdiscus_DiscAgrees = vdiscus_DiscAgrees;
    }

    public String getVdiscus_numbers() {
        return vdiscus_numbers;
    }

    public void setVdiscus_numbers(String vdiscus_numbers) {
        this.vdiscus_numbers = vdiscus_numbers;
    }

    public String getDiscus_id() {
        return discus_id;
    }

    public void setDiscus_id(String discus_id) {
        this.discus_id = discus_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /**
     * Returns JSON text rather than a short summary, so logging an entity or concatenating it into
     * a string prints the full set of seventeen keys.
     */
    @Override
    public String toString() {
        // Per org.json, put with a null value removes the key, so any field still null, as after
        // the no-arg constructor, is left out of the output rather than written as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userimg",this.userimg);
            jsonObject.put("agency_name",this.agency_name);
            jsonObject.put("type",this.type);
            jsonObject.put("agency_company",this.agency_company);
            jsonObject.put("pub_time",this.pub_time);
            jsonObject.put("discus_comment",this.discus_comment);
            jsonObject.put("imageurl",this.imageurl);
            jsonObject.put("discus_lemmas",this.discus_lemmas);
            jsonObject.put("smile",this.smile);
            jsonObject.put("category",this.category);
            jsonObject.put("title",this.title);
            jsonObject.put("sign_type",this.sign_type);
            jsonObject.put("vdiscus_DiscAgrees",this.vdiscus_DiscAgrees);
            jsonObject.put("vdiscus_numbers",this.vdiscus_numbers);
            jsonObject.put("discus_id",this.discus_id);
            jsonObject.put("task_name",this.task_name);
            jsonObject.put("usertype",this.usertype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
