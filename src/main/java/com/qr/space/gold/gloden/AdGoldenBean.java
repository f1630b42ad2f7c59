/*
 * Holds one tier of an ad placement from the stored ad config. Its field names match the keys of
 * each tier object as AdsTest writes them: source, type, priority, id and expired_time.
 */
package com.qr.space.gold.gloden;

/**
 * One tier of an ad placement, as AdGolden stores it.
 */
public class AdGoldenBean {
    private String source;
    private String type;
    /**
     * Tiers are tried lowest first: priorities 3, 1, 2 come back ordered 1, 2, 3.
     */
    private int priority;
    private String id;
    private int expired_time;

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExpired_time(int expired_time) {
        this.expired_time = expired_time;
    }
}
