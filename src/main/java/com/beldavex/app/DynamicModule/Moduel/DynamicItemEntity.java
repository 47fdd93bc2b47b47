/*
 * Turns one JSON response into a single flat list of rows for the dynamic page. Live items come
 * first, then one optional plan row, then topics, plus a trailing placeholder row when there are
 * no topics and loading is marked done. size, getItemType and getItem each work out this same
 * layout from liveEntities, getPlanSize, topicEntities and isLoadData, so the three must change
 * together. updata replaces all content, while addData replaces the live list and plan but appends
 * topics.
 */
package com.beldavex.app.DynamicModule.Moduel;

import com.beldavex.app.Entity.BaseEntity;
import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 动态页总数据集合
public class DynamicItemEntity extends BaseEntity {

    /**
     * Row types returned by getItemType; NOT_ADD_PLAN and ADD_PLAN both mark the plan row and
     * differ only by planfinished.
     */
    public static final int LIVE = 0x02;
    public static final int NOT_ADD_PLAN = 0x03;
    public static final int ADD_PLAN = 0x04;
    public static final int DYNAMIC = 0x05;
    public static final int NOT_DYNAMIC = 0x06;

    private String msgCount;
    private String topicJoin;
    private String topicTitle;
    private String topicImg;
    private List<DynamicTopicEntity> topicEntities = new ArrayList<>();
    private List<DynamicLiveEntity> liveEntities = new ArrayList<>();
    private DynamicPlanEntity dynamicPlanEntity;
    /**
     * Set from outside through setLoadData; while it is true and topicEntities is empty, size
     * counts one extra placeholder row at the end.
     */
    private boolean isLoadData = false;

    /**
     * The empty plan has a null istask, so getPlanSize is 0 and no plan row is counted.
     */
    public DynamicItemEntity() {
        dynamicPlanEntity = new DynamicPlanEntity();
    }

    /**
     * The lists already exist from their field initializers before updata runs, and updata builds
     * dynamicPlanEntity itself.
     */
    public DynamicItemEntity(JSONObject jsonObject) {
        updata(jsonObject);
    }

    /**
     * Example: 2 live items, a plan, no topics and isLoadData true give 2 + 0 + 1 + 1 = 4 rows,
     * the last being the placeholder.
     */
    public int size() {
        if ( topicEntities.size() == 0 && isLoadData ) {
            return liveEntities.size() + topicEntities.size() + getPlanSize() + 1;
        }
        return liveEntities.size() + topicEntities.size() + getPlanSize();
    }

    /**
     * A plan row exists only when istask is present and is not the string "0"; a null or "0"
     * istask hides it.
     */
    public int getPlanSize() {
        if ( this.dynamicPlanEntity.getIstask() != null && !"0".equals(this.dynamicPlanEntity.getIstask())) {
            return 1;
        }
        return 0;
    }

    /**
     * With 2 live items, a plan and 3 topics, rows 0-1 are LIVE, row 2 is the plan and rows 3-5
     * are DYNAMIC. When there are no topics and loading has finished, the last row is always
     * NOT_DYNAMIC, and this is checked before anything else.
     */
    public int getItemType(int position) {
        if ( topicEntities.size() == 0 && isLoadData && size() - 1 == position ) {
            return DynamicItemEntity.NOT_DYNAMIC;
        }
        // The plan row sits directly after the live rows. It is NOT_ADD_PLAN when planfinished is
        // exactly "-1" and ADD_PLAN for anything else, null included.
        if (getPlanSize() > 0) {
            if ( position >= 0 && position < liveEntities.size() ) {
                return DynamicItemEntity.LIVE;
            }
            if ( position == liveEntities.size() ) {
                return "-1".equals(dynamicPlanEntity.getPlanfinished()) ? DynamicItemEntity.NOT_ADD_PLAN : DynamicItemEntity.ADD_PLAN;
            }
            if (position > liveEntities.size() && position < size()) {
                return DynamicItemEntity.DYNAMIC;
            }
        } else {
            if ( position >= 0 && position < liveEntities.size() ) {
                return DynamicItemEntity.LIVE;
            }
            if ( position >= liveEntities.size() && position < size() ) {
                return DynamicItemEntity.DYNAMIC;
            }
        }
        // Positions outside 0..size()-1 still fall back to DYNAMIC here, while getItem returns
        // null for them.
        return DynamicItemEntity.DYNAMIC;
    }

    /**
     * Follows the same layout as getItemType. The placeholder row and any out-of-range position
     * give null, so callers must handle null.
     */
    public BaseEntity getItem(int position) {
        if ( topicEntities.size() == 0 && isLoadData && size() - 1 == position ) {
            return null;
        }
        if (getPlanSize() > 0) {
            if ( position >= 0 && position < liveEntities.size() ) {
                return liveEntities.get(position);
            }
            if ( position == liveEntities.size() ) {
                return dynamicPlanEntity;
            }
            if ( position > liveEntities.size() && position < size() ) {
                // Skips the plan row: with 2 live rows, position 4 maps to topic index 4 - 2 - 1 =
                // 1.
                return topicEntities.get(position - liveEntities.size() - 1);
            }
        } else {
            if ( position >= 0 && position < liveEntities.size() ) {
                return liveEntities.get(position);
            }
            if ( position >= liveEntities.size() && position < size() ) {
                return topicEntities.get(position - liveEntities.size());
            }
        }
        return null;
    }

    /**
     * Clears both lists first, so calling it again replaces the content rather than adding to it.
     * A list element that fails getJSONObject is printed and skipped, and the others still load.
     */
    public void updata(JSONObject jsonObject) {
        liveEntities.clear();
        topicEntities.clear();
        msgCount = Tool.getJSONString(jsonObject, "msgCount");
        topicJoin = Tool.getJSONString(jsonObject, "topicJoin");
        topicTitle = Tool.getJSONString(jsonObject, "topicTitle");
        topicImg = Tool.getJSONString(jsonObject, "topicImg");
        dynamicPlanEntity = new DynamicPlanEntity(jsonObject);
        // Overwrites the topicTitle read above with the plan's title; addData does not do this and
        // keeps the topicTitle key's value.
        topicTitle = dynamicPlanEntity.getPlantitle();
        JSONArray jsonArray = Tool.getJSONArray(jsonObject, "liveList");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                DynamicLiveEntity dynamicLiveEntity = new DynamicLiveEntity(jsonArray.getJSONObject(i));
                liveEntities.add(dynamicLiveEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsonArray = Tool.getJSONArray(jsonObject, "topicList");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                DynamicTopicEntity entity = new DynamicTopicEntity(jsonArray.getJSONObject(i));
                topicEntities.add(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces counters, plan and live list as updata does, but topicEntities is not cleared, so
     * new topics are appended after the existing ones.
     */
    public void addData(JSONObject jsonObject) {
        msgCount = Tool.getJSONString(jsonObject, "msgCount");
        topicJoin = Tool.getJSONString(jsonObject, "topicJoin");
        topicTitle = Tool.getJSONString(jsonObject, "topicTitle");
        topicImg = Tool.getJSONString(jsonObject, "topicImg");
        dynamicPlanEntity = new DynamicPlanEntity(jsonObject);
        liveEntities.clear();
        JSONArray jsonArray = Tool.getJSONArray(jsonObject, "liveList");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                DynamicLiveEntity dynamicLiveEntity = new DynamicLiveEntity(jsonArray.getJSONObject(i));
                liveEntities.add(dynamicLiveEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsonArray = Tool.getJSONArray(jsonObject, "topicList");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                DynamicTopicEntity entity = new DynamicTopicEntity(jsonArray.getJSONObject(i));
                topicEntities.add(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * Returns the list itself, not a copy; changes made through it change size and the row
     * mapping.
     */
    public List<DynamicTopicEntity> getTopicEntities() {
        return topicEntities;
    }

    public void setTopicEntities(List<DynamicTopicEntity> topicEntities) {
        this.topicEntities = topicEntities;
    }

    public List<DynamicLiveEntity> getLiveEntities() {
        return liveEntities;
    }

    public void setLiveEntities(List<DynamicLiveEntity> liveEntities) {
        this.liveEntities = liveEntities;
    }

    public String getTopicJoin() {
        return topicJoin;
    }

    public void setTopicJoin(String topicJoin) {
        this.topicJoin = topicJoin;
    }

    public DynamicPlanEntity getDynamicPlanEntity() {
        return dynamicPlanEntity;
    }

    public void setDynamicPlanEntity(DynamicPlanEntity dynamicPlanEntity) {
        this.dynamicPlanEntity = dynamicPlanEntity;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public void setLoadData(boolean loadData) {
        isLoadData = loadData;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }
}
