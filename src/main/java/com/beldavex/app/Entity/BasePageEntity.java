package com.beldavex.app.Entity;

/**
 * 页面间传递的数据（Intent extra "pager_data"）。
 * msg is a result code the receiving controller switches on, tag a short string (usually an id)
 * and object any Serializable payload (a String, an entity or a list of entities).
 */
public class BasePageEntity extends BaseEntity {
    private int msg;
    private String tag;
    private Object object;

    public BasePageEntity() {
    }

    public BasePageEntity(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
