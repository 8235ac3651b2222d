/*
 * Holds app-wide string constants: the display name, base addresses of the backend server, a map
 * service key, and string keys that tag which kind of user is logged in. None of these values is
 * computed; callers read the fields directly.
 */
package com.welrolia.nonroadmachinery.utils;

/**
 * 通用
 */
public class CommonUtil {
    public static final String APP_NAME = "邯郸市非道路备案";
    public static final String APP_URL = "http://203.0.113.10:8200/HdFdlApp/";
    public static final String APP_IMG_URL = "http://203.0.113.10:8200";
    public static final String WEB_URL = "http://203.0.113.10:8200/";
    public static final String TENCENT_KEY = "YOUR_TENCENT_MAP_KEY";

    public static final String PASSWORD_USER_TYPE = "password_user_type";
    /**
     * 施工单位
     */
    public static final String USER_CONSTRUCTION_SITE = "user_construction_site";
    /**
     * 监理单位
     */
    public static final String USER_SUPERVISE = "user_supervise";
    /**
     * 机械所有人
     */
    public static final String USER_CAR_OWNER = "user_car_owner";
    /**
     * gd 用户是否锁定
     */
    public static final String GD_USER_IS_LOCK = "gd_user_is_lock";
}
