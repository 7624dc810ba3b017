/*
 * Holds one cached push message as a plain bean with a no-argument constructor, an all-fields
 * constructor, and a getter and setter per field.
 */
package com.ralnozo.mplusmj.model;

/**
 * 推送消息缓存 (greenDAO 实体, 表 PUSH_CACHE)
 */
public class PushCache {
    /**
     * Boxed Long, so the id can stay null until one is assigned.
     */
    private Long id;
    private String title;
    private String msg;
    private String type;//voucher 优惠券
    private String time;
    /**
     * Boxed Boolean, so besides true and false it is null when never set, and getFlag can return
     * null.
     */
    private Boolean flag;//false 未读

    public PushCache() {
    }

    public PushCache(Long id, String title, String msg, String type, String time, Boolean flag) {
        this.id = id;
        this.title = title;
        this.msg = msg;
        this.type = type;
        this.time = time;
        this.flag = flag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
