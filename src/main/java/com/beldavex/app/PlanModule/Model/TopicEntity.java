/*
 * Holds one plan's display data, copied from a JSON object. Each of its nine fields is read as a
 * string by Tool.getJSONString under a key spelled like the field. It has plain getters and
 * setters and no other logic.
 */
package com.beldavex.app.PlanModule.Model;

import com.beldavex.app.Entity.BaseEntity;
import com.beldavex.app.Tools.Tool;

import org.json.JSONObject;

/**
 * @Description:  我的计划数据
 */
public class TopicEntity extends BaseEntity
{
	private String topicid; // 计划 ID
	private String topicnum; // 参加人数
	private String topictitle; // 计划标题
	private String topiclistmsg; // 计划信息
	private String topicfrom; // 来源显示
	private String topicimg; // 计划图标
	private String topicliving; // 直播状态
	private String topiclivingtitle; // 特别的显示
	private String liveid; // 对应计划的当前直播 ID

	/**
	 * Leaves every field null, for callers that fill the entity through setters.
	 */
	public TopicEntity()
	{
	}

	/**
	 * Reads the keys topicid, topicnum, topictitle, topiclistmsg, topicfrom, topicimg,
	 * topicliving, topiclivingtitle and liveid. Counts such as topicnum stay strings.
	 */
	public TopicEntity(JSONObject topicListjsonObject)
	{
		topicid = Tool.getJSONString(topicListjsonObject, "topicid");
		topicnum = Tool.getJSONString(topicListjsonObject, "topicnum");
		topictitle = Tool.getJSONString(topicListjsonObject, "topictitle");
		topiclistmsg = Tool.getJSONString(topicListjsonObject, "topiclistmsg");
		topicfrom = Tool.getJSONString(topicListjsonObject, "topicfrom");
		topicimg = Tool.getJSONString(topicListjsonObject, "topicimg");
		topicliving = Tool.getJSONString(topicListjsonObject, "topicliving");
		topiclivingtitle = Tool.getJSONString(topicListjsonObject, "topiclivingtitle");
		liveid = Tool.getJSONString(topicListjsonObject, "liveid");
	}

	/**
	 * The setters store values as given, with no check or conversion.
	 */
	public void setTopicid(String topicid)
	{
		this.topicid = topicid;
	}

	public String getTopicid()
	{
		return this.topicid;
	}

	public void setTopicnum(String topicnum)
	{
		this.topicnum = topicnum;
	}

	public String getTopicnum()
	{
		return this.topicnum;
	}

	public void setTopictitle(String topictitle)
	{
		this.topictitle = topictitle;
	}

	public String getTopictitle()
	{
		return this.topictitle;
	}

	public void setTopiclistmsg(String topiclistmsg)
	{
		this.topiclistmsg = topiclistmsg;
	}

	public String getTopiclistmsg()
	{
		return this.topiclistmsg;
	}

	public void setTopicfrom(String topicfrom)
	{
		this.topicfrom = topicfrom;
	}

	public String getTopicfrom()
	{
		return this.topicfrom;
	}

	public void setTopicimg(String topicimg)
	{
		this.topicimg = topicimg;
	}

	public String getTopicimg()
	{
		return this.topicimg;
	}

	public void setTopicliving(String topicliving)
	{
		this.topicliving = topicliving;
	}

	public String getTopicliving()
	{
		return this.topicliving;
	}

	public void setTopiclivingtitle(String topiclivingtitle)
	{
		this.topiclivingtitle = topiclivingtitle;
	}

	public String getTopiclivingtitle()
	{
		return this.topiclivingtitle;
	}

	public void setLiveid(String liveid)
	{
		this.liveid = liveid;
	}

	public String getLiveid()
	{
		return this.liveid;
	}


}
