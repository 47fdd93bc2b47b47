/*
 * Copies the fields of a DynamicTopicEntity one by one into a new DiscussEntity, so the same data
 * can be used where a DiscussEntity is expected. Every value is passed through unchanged except
 * the image list.
 */
package com.beldavex.app.Tools;

import com.beldavex.app.DynamicModule.Moduel.DynamicTopicEntity;
import com.beldavex.app.Entity.DiscussEntity;

public class EntityTool {

    public static DiscussEntity dynamicTopic2Discuss(DynamicTopicEntity dynamicTopic) {
        DiscussEntity discussEntity = new DiscussEntity();
        discussEntity.setVdiscus_numbers(dynamicTopic.getVdiscus_numbers());
        discussEntity.setVdiscus_DiscAgrees(dynamicTopic.getVdiscus_DiscAgrees());
        discussEntity.setSign_type(dynamicTopic.getSign_type());
        discussEntity.setAgency_company(dynamicTopic.getAgency_company());
        discussEntity.setCategory(dynamicTopic.getCategory());
        discussEntity.setDiscus_comment(dynamicTopic.getDiscus_comment());
        discussEntity.setDiscus_id(dynamicTopic.getDiscus_id());
        discussEntity.setAgency_name(dynamicTopic.getAgency_name());
        discussEntity.setDiscus_lemmas(dynamicTopic.getDiscus_lemmas());
        // DiscussEntity holds a single image, so only the first URL of the list is kept; for
        // example [u1, u2] becomes u1, and an empty list yields "".
        discussEntity.setImageurl(dynamicTopic.getImageurl().size() > 0 ? dynamicTopic.getImageurl().get(0) : "");
        discussEntity.setPub_time(dynamicTopic.getPub_time());
        discussEntity.setSmile(dynamicTopic.getSmile());
        discussEntity.setTask_name(dynamicTopic.getTask_name());
        discussEntity.setTitle(dynamicTopic.getTitle());
        discussEntity.setUserimg(dynamicTopic.getUserimg());
        discussEntity.setUsertype(dynamicTopic.getUsertype());
        discussEntity.setType(dynamicTopic.getType());
        return discussEntity;
    }
}
