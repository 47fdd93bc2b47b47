/*
 * Shows the topic list passed in the page entity, and opens DynamicListActivity for a tapped topic
 * while remembering that topic. Results from that screen update or remove the remembered topic in
 * place, then set a msg 2 result so the opener refetches. The list object itself is the one
 * received, so its changes are visible to any other holder of it.
 */
package com.beldavex.app.PlanModule.Controller;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.PlanModule.Activity.RecommendListActivity;
import com.beldavex.app.PlanModule.Adapter.RecommendListAdapter;
import com.beldavex.app.PlanModule.Model.TopicEntity;
import com.beldavex.app.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendListController extends BaseController implements View.OnClickListener, RecommendListAdapter.ItemClickListener {
    private RecommendListAdapter adapter;
    /**
     * Set on each tap and cleared after a result is handled. pagerBackResult assumes it is still
     * set when msg 2 or 7 arrives.
     */
    private TopicEntity clickTopicEntity;

    private List<TopicEntity> recommendListEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Expects the page entity's object to be a List of TopicEntity, as
        // PlanFragmentController's startGoRecommed supplies.
        recommendListEntity = (List<TopicEntity>) activity.getPagerEntity().getObject();
        adapter = new RecommendListAdapter(activity, recommendListEntity);
        adapter.setItemClickListener(this);
        getRecommendListActivity().setAdapter(adapter);
    }

    public RecommendListActivity getRecommendListActivity() {
        return (RecommendListActivity) activity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View v, int position) {


        UMeng(recommendListEntity.get(position).getTopicid(), recommendListEntity.get(position).getTopictitle());


        // The tag is the topic id, msg is 1, and the object is topicnum. The entity goes as its
        // own argument, not onto the intent.
        BasePageEntity entity = new BasePageEntity();
        entity.setTag(recommendListEntity.get(position).getTopicid());
        entity.setMsg(1);
        entity.setObject(recommendListEntity.get(position).getTopicnum());
        clickTopicEntity = recommendListEntity.get(position);
        getIntent().setClass(activity, DynamicListActivity.class);
        // From Lollipop on, contentImg from the tapped row is shared as "dynamicImage"; older
        // versions start without the transition.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            startActivityForResult(getIntent(),entity,
                    ActivityOptions.makeSceneTransitionAnimation(getRecommendListActivity(),
                            v.findViewById(R.id.contentImg),"dynamicImage").toBundle());
        }else{startActivityForResult(getIntent(),entity);}

    }

    /**
     * 友盟统计
     */
    private void UMeng(String id, String name) {
        Map<String, String> map_value = new HashMap<String, String>();
        map_value.put("id", id);
        map_value.put("name", name);
        MobclickAgent.onEvent(getRecommendListActivity(), "recommendListPager", map_value);
    }

    @Override
    public void pagerBackResult(int requestCode, BasePageEntity pageEntity) {
        // msg 2 copies the returned tag into the topic's topiclistmsg, while msg 7 removes the
        // topic, and the screen closes once the list is empty. Both cases set a refresh result for
        // the opener.
        switch (pageEntity.getMsg()) {
            case 2:
                clickTopicEntity.setTopiclistmsg(pageEntity.getTag());
                adapter.notifyDataSetChanged();
                backRefresh();
                clickTopicEntity = null;
                break;
            case 7:
                recommendListEntity.remove(clickTopicEntity);
                adapter.notifyDataSetChanged();
                backRefresh();
                clickTopicEntity = null;
                if(recommendListEntity.size()==0){
                    finish();
                }
                break;
        }
    }

    private void backRefresh() {
        BasePageEntity basePageEntity = new BasePageEntity();
        basePageEntity.setMsg(2);
        // A plain Intent carries the entity under "pager_data", the same extra key used elsewhere
        // for page entities.
        Intent intent = new Intent();
        intent.putExtra("pager_data", basePageEntity);
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
