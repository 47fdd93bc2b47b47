/*
 * Holds one tool entry, with its title, type, description, content and image strings read from a
 * JSON object. getToolsEntityList turns a JSON array into a list of these, and the setters and
 * getters are plain field accessors.
 */
package com.beldavex.app.MallModule.Model;

import com.beldavex.app.Entity.BaseEntity;
import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolsEntity extends BaseEntity {
    private String title;
    private String type;
    private String descript;
    private String content;
    private String img;

    /**
     * Each field goes through Tool.getJSONString, so what a missing key yields depends on that
     * helper.
     */
    public ToolsEntity(JSONObject data){
        title = Tool.getJSONString(data,"title");
        type = Tool.getJSONString(data,"type");
        descript = Tool.getJSONString(data,"descript");
        content = Tool.getJSONString(data,"content");
        img = Tool.getJSONString(data,"img");
    }

    /**
     * Leaves every field null until the setters are used.
     */
    public ToolsEntity(){

    }

    public static List<ToolsEntity> getToolsEntityList(JSONArray data){
        List<ToolsEntity> dataList = new ArrayList<>();
        // An element that is not a JSON object makes getJSONObject throw, and that element is
        // skipped, so the list can be shorter than the array; for example, a 3-element array with
        // a string at index 1 yields 2 entries, and later list positions no longer match array
        // indexes.
        for (int i = 0; i < data.length(); i++){
            try {
                ToolsEntity mallActiveEntity = new ToolsEntity(data.getJSONObject(i));
                dataList.add(mallActiveEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    // set
    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }

    // get

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getDescript() {
        return descript;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
