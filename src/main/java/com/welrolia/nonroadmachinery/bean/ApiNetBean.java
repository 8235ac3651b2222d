/*
 * Holds the outer success flag and error message of a response, exposed through getters only.
 */
package com.welrolia.nonroadmachinery.bean;

/**
 * 接口返回的外层：是否成功和错误信息（工地审核 getShxx 的返回）
 */
public class ApiNetBean {

    private boolean success;
    private Object errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }
}
