/*
 * Mutable row of the eco-number application list. It starts empty through the default constructor
 * and is filled through setters. Every String field stays null and both int fields stay 0 until
 * they are set.
 */
package com.welrolia.nonroadmachinery.utils;

/**
 * 环保号码申请列表的一行
 */
public class ListText {
    private String pinNumber;//ECO编码
    private int getStatus;//状态图标
    private String gradeOut;//排放阶段
    private String environmentNumber;//领取码
    private String checkTime;//审核通过时间
    private String getAddress;//领取地址
    private String bsmffsjNumber;//领取时间
    private String djbaTime;//登记备案时间
    private String ztbsmNumber;//审核状态
    private int id;//备案ID

    public String getPinNumber() {
        return pinNumber;
    }

    public void setPinNumber(String pinNumber) {
        this.pinNumber = pinNumber;
    }

    /**
     * The accessor name repeats "get" because the field itself is named getStatus; it returns the
     * icon value as an int, not a String.
     */
    public int getGetStatus() {
        return getStatus;
    }

    public void setGetStatus(int getStatus) {
        this.getStatus = getStatus;
    }

    public String getGradeOut() {
        return gradeOut;
    }

    public void setGradeOut(String gradeOut) {
        this.gradeOut = gradeOut;
    }

    public String getEnvironmentNumber() {
        return environmentNumber;
    }

    public void setEnvironmentNumber(String environmentNumber) {
        this.environmentNumber = environmentNumber;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getGetAddress() {
        return getAddress;
    }

    public void setGetAddress(String getAddress) {
        this.getAddress = getAddress;
    }

    public String getBsmffsjNumber() {
        return bsmffsjNumber;
    }

    public void setBsmffsjNumber(String bsmffsjNumber) {
        this.bsmffsjNumber = bsmffsjNumber;
    }

    public String getDjbaTime() {
        return djbaTime;
    }

    public void setDjbaTime(String djbaTime) {
        this.djbaTime = djbaTime;
    }

    public String getZtbsmNumber() {
        return ztbsmNumber;
    }

    public void setZtbsmNumber(String ztbsmNumber) {
        this.ztbsmNumber = ztbsmNumber;
    }

    /**
     * Reads 0 unless setId has been called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
