/*
 * Holds one comment as plain strings plus a list of image URLs. It is created either empty or from
 * a JSONObject whose keys are spelled exactly like the fields. The JSON constructor pulls each
 * scalar key through Tool.getJSONString and copies the imageurl array one element at a time into
 * the list. After that, the getters and setters only read or replace fields. Counts and ids such
 * as CommAgrees and comment_id stay strings, with no numeric parsing here.
 */
package com.beldavex.app.Entity;

import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentEntity extends BaseEntity {
    private String userimg;
    private String agency_name;
    private String type;
    private String agency_company;
    private String pub_time;
    private String comment_content;
    private String reply_name;
    private String category;
    private String sign_type;
    private String CommAgrees;
    private String comment_id;
    /**
     * Starts as an empty list so the JSON constructor can append to it, and so an entity made by
     * the no-arg constructor returns an empty list rather than null.
     */
    private List<String> imageurl = new ArrayList<String>();
    private String reply;
    private String me;
    private String user_id_publish;

    public CommentEntity(){
    }

    /**
     * Each field is read from the key of the same name, so the JSON keys must match the field
     * names character for character, e.g. "CommAgrees" with its capital C.
     */
    public CommentEntity(JSONObject json){
        this.userimg = Tool.getJSONString(json,"userimg");
        this.agency_name = Tool.getJSONString(json,"agency_name");
        this.type = Tool.getJSONString(json,"type");
        this.agency_company = Tool.getJSONString(json,"agency_company");
        this.pub_time = Tool.getJSONString(json,"pub_time");
        this.comment_content = Tool.getJSONString(json,"comment_content");
        this.reply_name = Tool.getJSONString(json,"reply_name");
        this.category = Tool.getJSONString(json,"category");
        this.sign_type = Tool.getJSONString(json,"sign_type");
        this.CommAgrees = Tool.getJSONString(json,"CommAgrees");
        this.comment_id = Tool.getJSONString(json,"comment_id");
        this.reply = Tool.getJSONString(json,"reply");
        // The loop calls length() on the result directly, so Tool.getJSONArray must hand back a
        // non-null array even when the key is absent.
        JSONArray jsonArray = Tool.getJSONArray(json,"imageurl");
        for(int i=0;i < jsonArray.length();i++){
            // An empty string is kept as the default when getString throws, so the list always
            // gets one entry per array slot; for a three-element array whose second read fails,
            // the list holds the first value, an empty string, then the third value.
            String image = "";
            try {
                image = jsonArray.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.imageurl.add(image);
        }

        this.reply = Tool.getJSONString(json,"reply");
        this.me = Tool.getJSONString(json,"me");
        this.user_id_publish = Tool.getJSONString(json,"user_id_publish");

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

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getReply_name() {
        return reply_name;
    }

    public void setReply_name(String reply_name) {
        this.reply_name = reply_name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getCommAgrees() {
        return CommAgrees;
    }

    public void setCommAgrees(String commAgrees) {
        CommAgrees = commAgrees;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getMe() {
        return me;
    }

    public void setMe(String me) {
        this.me = me;
    }

    public String getUser_id_publish() {
        return user_id_publish;
    }

    /**
     * Returns the stored list itself, so adding to or clearing it changes this entity.
     */
    public List<String> getImageurl() {
        return imageurl;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show up here;
     * passing null replaces the empty default.
     */
    public void setImageurl(List<String> imageurl) {
        this.imageurl = imageurl;
    }

    public void setUser_id_publish(String user_id_publish) {
        this.user_id_publish = user_id_publish;
    }
}
