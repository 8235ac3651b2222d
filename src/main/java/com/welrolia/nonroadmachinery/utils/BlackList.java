/*
 * Immutable row of the violation list, built by SuperviseWGCXActivity from each item of the reply.
 * state already carries the " >" suffix added there; the other values are stored as received.
 */
package com.welrolia.nonroadmachinery.utils;

/**
 * 违规查询（黑名单）列表的一行：机械所有人、电话、状态、不良记录原因
 */
public class BlackList {
    private int id;
    private String name;
    private String phone;
    private String state;
    private String msyy;

    public BlackList(int id, String name, String phone, String state, String msyy) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.state = state;
        this.msyy = msyy;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getState() {
        return state;
    }

    public String getMsyy() {
        return msyy;
    }
}
