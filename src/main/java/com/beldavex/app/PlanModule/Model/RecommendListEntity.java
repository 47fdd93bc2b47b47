/*
 * Flattens a two-level "recommendData" response into one list of RecommendEntity. Each group's
 * "recommendtitle" is copied into every item of that group. The first and last item of each group
 * are flagged so one flat list can draw headers and gaps. The constructor and load append, while
 * updata clears the list before parsing again.
 */
package com.beldavex.app.PlanModule.Model;

import com.beldavex.app.Entity.BaseEntity;
import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendListEntity extends BaseEntity {
    /**
     * The single list that load appends to, updata empties, and setRecommendList(List) replaces.
     */
    private List<RecommendEntity> recommendList = new ArrayList<RecommendEntity>();

    public RecommendListEntity() {

    }

    public RecommendListEntity(JSONObject jsonObject) {
        try {
            setRecommendList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: groups of sizes 2 and 1 give three entities with flags (title true, end false),
     * (false, true) and (true, true). A JSONException stops parsing, but items already added stay.
     */
    private void setRecommendList(JSONObject jsonObject) throws JSONException {
        JSONArray recommendDataArray = Tool.getJSONArray(jsonObject, "recommendData");
        for (int position = 0; position < recommendDataArray.length(); position++) {
            JSONObject recommendDataObject = recommendDataArray.getJSONObject(position);
            final String recommendTitle = Tool.getJSONString(recommendDataObject, "recommendtitle");
            JSONArray recommendlistArray = Tool.getJSONArray(recommendDataObject, "recommendlist");
            for (int i = 0; i < recommendlistArray.length(); i++) {
                // Writes the group title into the item's own JSONObject so the RecommendEntity
                // constructor reads it like any other field.
                recommendlistArray.getJSONObject(i).put("recommendtitle", recommendTitle);
                RecommendEntity entity = new RecommendEntity(recommendlistArray.getJSONObject(i));
                if (i == 0) {
                    entity.setShowTitle(true);
                } else {
                    entity.setShowTitle(false);
                }
                if (i == recommendlistArray.length() - 1) {
                    entity.setEnd(true);
                } else {
                    entity.setEnd(false);
                }
                recommendList.add(entity);
            }
        }
    }

    /**
     * Does not clear first, so loading the same data twice doubles the entries.
     */
    public void load(JSONObject jsonObject) {
        try {
            setRecommendList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears before parsing, so old items are gone even if the new data fails partway.
     */
    public void updata(JSONObject jsonObject) {
        recommendList.clear();
        try {
            setRecommendList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<RecommendEntity> getRecommendList() {
        return recommendList;
    }

    /**
     * Swaps the list reference; later load or updata calls work on this new list.
     */
    public void setRecommendList(List<RecommendEntity> recommendList) {
        this.recommendList = recommendList;
    }
}
