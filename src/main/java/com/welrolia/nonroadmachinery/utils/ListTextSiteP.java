/*
 * Mutable row of the site list and site ledger, made through one of two constructors and changed
 * afterwards through setters.
 */
package com.welrolia.nonroadmachinery.utils;

/**
 * 工地列表/工地台账 一行的数据
 */
public class ListTextSiteP {
    /**
     * Neither constructor sets id, so it reads 0 until setId is called.
     */
    private int id;
    private String state;
    private String name;
    private String country;
    private String operation;
    private String gdcarmsg;
    private String gdbmList;

    /**
     * This four-value form leaves gdcarmsg and gdbmList null, so callers of their getters must
     * allow for null.
     */
    public ListTextSiteP(String state, String name, String country, String operation) {
        this.state = state;
        this.name = name;
        this.country = country;
        this.operation = operation;
    }

    /**
     * The six-value form fills every field except id.
     */
    public ListTextSiteP(String state, String name, String country, String operation, String gdcarmsg, String gdbmList) {
        this.state = state;
        this.name = name;
        this.country = country;
        this.operation = operation;
        this.gdcarmsg = gdcarmsg;
        this.gdbmList = gdbmList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getGdcarmsg() {
        return gdcarmsg;
    }

    public void setGdcarmsg(String gdcarmsg) {
        this.gdcarmsg = gdcarmsg;
    }

    public String getGdbmList() {
        return gdbmList;
    }

    public void setGdbmList(String gdbmList) {
        this.gdbmList = gdbmList;
    }
}
