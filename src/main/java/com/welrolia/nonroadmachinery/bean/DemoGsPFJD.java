package com.welrolia.nonroadmachinery.bean;

/**
 * 排放阶段统计（selectGroupPfjd）的返回；SupervisePFJDActivity 只用到其中的 ListBean 类型
 */
public class DemoGsPFJD {

    public static class ListBean {
    }
}
