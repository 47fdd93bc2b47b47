/*
 * Holds one topic post from topicList: author, timing, text, counters, image URLs and attached
 * files, all as strings or lists of strings. updata fills it from JSON, and toString writes every
 * field back under the same keys updata reads. Each attached file is an inner Accessory object
 * stamped with the topic's discus_id, so it can be passed on alone and still name its topic.
 */
package com.beldavex.app.DynamicModule.Moduel;

import com.beldavex.app.Entity.BaseEntity;
import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTopicEntity extends BaseEntity {

    private String task;
    private String userimg;
    private String pub_time;
    private String discus_id;
    private String discus_comment;
    private String discus_lemmas;
    private String stick;
    private String agency_name;
    private String agency_company;
    private String category;
    /**
     * Both lists start empty and are cleared and refilled in place by updata, so a list taken
     * earlier from a getter shows the new content.
     */
    private List<String> imageurl = new ArrayList<>();
    private List<Accessory> accessory = new ArrayList<>();
    private String smile;
    private String title;
    private String type;
    private String sign_type;
    private String vdiscus_DiscAgrees;
    private String vdiscus_numbers;
    private String usertype;
    private String userlimit;
    private String task_name;

    /**
     * Leaves every string field null and both lists empty.
     */
    public DynamicTopicEntity() {
    }

    /**
     * Same as an empty object followed by updata(jsonObject); the lists exist before the call
     * because field initializers run first.
     */
    public DynamicTopicEntity(JSONObject jsonObject) {
        updata(jsonObject);
    }

    /**
     * Clears imageurl and accessory first, so a second call replaces the topic's content instead
     * of adding to it.
     */
    public void updata(JSONObject jsonObject) {
        imageurl.clear();
        this.accessory.clear();
        task = Tool.getJSONString(jsonObject, "task");
        userimg = Tool.getJSONString(jsonObject, "userimg");
        pub_time = Tool.getJSONString(jsonObject, "pub_time");
        discus_id = Tool.getJSONString(jsonObject, "discus_id");
        discus_comment = Tool.getJSONString(jsonObject, "discus_comment");
        discus_lemmas = Tool.getJSONString(jsonObject, "discus_lemmas");
        stick = Tool.getJSONString(jsonObject, "stick");
        agency_name = Tool.getJSONString(jsonObject, "agency_name");
        agency_company = Tool.getJSONString(jsonObject, "agency_company");
        category = Tool.getJSONString(jsonObject, "category");
        smile = Tool.getJSONString(jsonObject, "smile");
        title = Tool.getJSONString(jsonObject, "title");
        type = Tool.getJSONString(jsonObject, "type");
        task_name = Tool.getJSONString(jsonObject, "task_name");
        sign_type = Tool.getJSONString(jsonObject, "sign_type");
        vdiscus_DiscAgrees = Tool.getJSONString(jsonObject, "vdiscus_DiscAgrees");
        // An empty agree count is stored as "0", so readers of vdiscus_DiscAgrees get "0" rather
        // than an empty string; vdiscus_numbers gets no such default.
        if ("".equals(vdiscus_DiscAgrees)) {
            vdiscus_DiscAgrees = "0";
        }
        vdiscus_numbers = Tool.getJSONString(jsonObject, "vdiscus_numbers");
        usertype = Tool.getJSONString(jsonObject, "usertype");
        userlimit = Tool.getJSONString(jsonObject, "userlimit");
        JSONArray jsonArray = Tool.getJSONArray(jsonObject, "imageurl");
        // Each image entry is taken as a string; one that fails getString is printed and skipped
        // while the rest load.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                imageurl.add(jsonArray.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Accessories are read after discus_id because each one gets that id through setId; the
        // Accessory constructor reads no id from its JSON object.
        jsonArray = Tool.getJSONArray(jsonObject, "accessory");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Accessory acc = new Accessory(jsonArray.getJSONObject(i));
                acc.setId(discus_id);
                this.accessory.add(acc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTask(String task) { this.task = task; }
    public String getTask() { return this.task; }

    public void setUserimg(String userimg) { this.userimg = userimg; }
    public String getUserimg() { return this.userimg; }

    public void setPub_time(String pub_time) { this.pub_time = pub_time; }
    public String getPub_time() { return this.pub_time; }

    /**
     * Replaces the list object; the accessories in it keep whatever id they already have, since
     * only updata sets it.
     */
    public void setAccessory(List<Accessory> accessory) { this.accessory = accessory; }
    public List<Accessory> getAccessory() { return accessory; }

    public void setDiscus_id(String discus_id) { this.discus_id = discus_id; }
    public String getDiscus_id() { return this.discus_id; }

    public void setDiscus_comment(String discus_comment) { this.discus_comment = discus_comment; }
    public String getDiscus_comment() { return this.discus_comment; }

    public void setDiscus_lemmas(String discus_lemmas) { this.discus_lemmas = discus_lemmas; }
    public String getDiscus_lemmas() { return this.discus_lemmas; }

    public void setStick(String stick) { this.stick = stick; }
    public String getStick() { return this.stick; }

    public void setAgency_name(String agency_name) { this.agency_name = agency_name; }
    public String getAgency_name() { return this.agency_name; }

    public void setCategory(String category) { this.category = category; }
    public String getCategory() { return this.category; }

    /**
     * getString and setString work on the same imageurl list as getImageurl and setImageurl.
     */
    public void setString(List<String> imageurl) { this.imageurl = imageurl; }
    public List<String> getString() { return this.imageurl; }

    public void setSmile(String smile) { this.smile = smile; }
    public String getSmile() { return this.smile; }

    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return this.title; }

    public void setSign_type(String sign_type) { this.sign_type = sign_type; }
    public String getSign_type() { return this.sign_type; }

    public void setVdiscus_DiscAgrees(String vdiscus_DiscAgrees) { this.vdiscus_DiscAgrees = vdiscus_DiscAgrees; }
    public String getVdiscus_DiscAgrees() { return this.vdiscus_DiscAgrees; }

    public void setVdiscus_numbers(String vdiscus_numbers) { this.vdiscus_numbers = vdiscus_numbers; }
    public String getVdiscus_numbers() { return this.vdiscus_numbers; }

    public void setUsertype(String usertype) { this.usertype = usertype; }
    public String getUsertype() { return this.usertype; }

    public void setUserlimit(String userlimit) { this.userlimit = userlimit; }
    public String getUserlimit() { return this.userlimit; }

    public String getAgency_company() {
        return agency_company;
    }

    public void setAgency_company(String agency_company) {
        this.agency_company = agency_company;
    }

    /**
     * Returns the list itself; adding to it changes what toString writes.
     */
    public List<String> getImageurl() {
        return imageurl;
    }

    public void setImageurl(List<String> imageurl) {
        this.imageurl = imageurl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    /**
     * Inner, non-static class, so each Accessory needs an enclosing DynamicTopicEntity instance,
     * as in updata.
     */
    public class Accessory extends BaseEntity {

        private String name;
        private String type;
        private String size;
        private String url;
        private String id;

        public Accessory() {}

        /**
         * Reads name, type, size and url; id is left null here and is set by the caller.
         */
        public Accessory(JSONObject jsonObject) {
            name = Tool.getJSONString(jsonObject, "name");
            type = Tool.getJSONString(jsonObject, "type");
            size = Tool.getJSONString(jsonObject, "size");
            url = Tool.getJSONString(jsonObject, "url");
        }

        public void setName(String name) { this.name = name; }
        public String getName() { return this.name; }

        public void setType(String type) { this.type = type; }
        public String getType() { return this.type; }

        public void setSize(String size) { this.size = size; }
        public String getSize() { return this.size; }

        public void setUrl(String url) { this.url = url; }
        public String getUrl() { return this.url; }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Writes the four read fields plus id, so the JSON says which topic the file belongs to.
         */
        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", name);
                jsonObject.put("type", type);
                jsonObject.put("size", size);
                jsonObject.put("url", url);
                jsonObject.put("id", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    /**
     * Builds the JSON by hand under the same key names updata reads, so its output can be fed back
     * into the JSON constructor.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("task", task);

            jsonObject.put("userimg", userimg);

            jsonObject.put("pub_time", pub_time);

            // Each Accessory is turned into a string and parsed back into a JSONObject, so the
            // array holds nested objects rather than quoted strings.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < accessory.size(); i++) {
                JSONObject jo = new JSONObject(accessory.get(i).toString());
                jsonArray.put(jo);
            }
            jsonObject.put("accessory", jsonArray);

            jsonObject.put("discus_id", discus_id);

            jsonObject.put("discus_comment", discus_comment);

            jsonObject.put("discus_lemmas", discus_lemmas);

            jsonObject.put("stick", stick);

            jsonObject.put("type", type);

            jsonObject.put("agency_name", agency_name);

            jsonObject.put("agency_company", agency_company);

            jsonObject.put("category", category);

            // imageurl is copied into a fresh JSONArray in list order.
            JSONArray array = new JSONArray();
            for (int i = 0; i < imageurl.size(); i++) {
                array.put(imageurl.get(i));
            }
            jsonObject.put("imageurl", array);

            jsonObject.put("smile", smile);

            jsonObject.put("title", title);

            jsonObject.put("sign_type", sign_type);

            jsonObject.put("vdiscus_DiscAgrees", vdiscus_DiscAgrees);

            jsonObject.put("vdiscus_numbers", vdiscus_numbers);

            jsonObject.put("usertype", usertype);

            jsonObject.put("task_name", task_name);

            jsonObject.put("userlimit", userlimit);

        } catch (JSONException e) {
            // On a JSONException the object built so far is still returned, possibly without the
            // later keys.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
