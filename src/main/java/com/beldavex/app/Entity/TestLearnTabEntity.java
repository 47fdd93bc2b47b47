package com.beldavex.app.Entity;

/**
 * A mood tag (lemma) of the test-learn page; xuan is whether the user picked it.
 */
public class TestLearnTabEntity extends BaseEntity {
    private String lemma_id;
    private String lemma_name;
    // 是否选中
    private boolean xuan;

    public String getLemma_id() {
        return lemma_id;
    }

    public void setLemma_id(String lemma_id) {
        this.lemma_id = lemma_id;
    }

    public String getLemma_name() {
        return lemma_name;
    }

    public void setLemma_name(String lemma_name) {
        this.lemma_name = lemma_name;
    }

    public boolean isXuan() {
        return xuan;
    }

    public void setXuan(boolean xuan) {
        this.xuan = xuan;
    }
}
