/*
 * A plain holder for one emoji mapping, with a getter and setter for each of its two string fields
 * and no checks on either.
 */
package com.beldavex.app.PlanModule.View.GifView;

/**
 * 表情：key 为插入文字中的文本，value 为 assets 中的图片名（不含扩展名）
 */
public class Emoji {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
