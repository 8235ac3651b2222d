/*
 * Process-wide store for login state and a few app settings, kept in one private SharedPreferences
 * file. getPreferences lazily builds the single instance. Every getter reads a fixed key with a
 * default, and every setter writes that key with apply(). apply() updates the in-memory values at
 * once and writes to disk in the background, so a getter called right after a setter sees the new
 * value.
 */
package com.welrolia.nonroadmachinery.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储工具类
 */
public class PreferencesFdl {
    /**
     * Name of the SharedPreferences file; changing it makes all earlier stored values unreachable,
     * since getters would then read a new, empty file.
     */
    public static final String PREFERENCES_FILE_APP = "nonroadmachinery.app";
    /**
     * These key strings are the stored names; renaming one loses the value saved under the old
     * name, and two constants with the same string would share one entry.
     */
    public static final String LOGIN_USER_NAME = "LOGIN_USER_NAME"; //用户名
    public static final String LOGIN_PASSWORD = "LOGIN_PASSWORD"; //密码
    public static final String LOGIN_USER_ID = "LOGIN_USER_ID"; //用户id
    public static final String LOGIN_USER_IDN = "LOGIN_USER_IDN"; //用户身份证
    public static final String LOGIN_USER_TOKEN = "LOGIN_USER_TOKEN"; //用户token
    public static final String LOGIN_USER_TYPE = "LOGIN_USER_TYPE"; //用户类型
    public static final String LOGIN_USER_NUMBER = "LOGIN_USER_NUMBER"; //用户 公司id
    public static final String LOGIN_USER_AREA = "LOGIN_USER_AREA"; //用户 地区编码
    public static final String LOGIN_SF_READ = "LOGIN_SF_READ"; //是否阅读了隐私规则
    public static final String LOGIN_SF_REMEMBER = "LOGIN_SF_REMEMBER"; //是否记住密码
    public static final String ZF_QYJBXX_ID = "ZF_QYJBXX_ID"; //总返填写单位信息id
    public static final String YZXHC_WEB_URL = "YZXHC_WEB_URL"; //移动执法端 网址
    public static final String YCDH_QY_ID = "YCDH_QY_ID"; //移动执法 移出当前端 id
    public static final String CHECK_LIST_TIME = "CHECK_LIST_TIME"; //选择 查询日期 默认当前月

    /**
     * Final and set once in the constructor; every getter and setter goes through this one
     * SharedPreferences object.
     */
    private final SharedPreferences mAppSharedPreferences;
    /**
     * Lazily created singleton; it stays null until the first getPreferences call.
     */
    private static PreferencesFdl sPreferences;

    /**
     * Only the SharedPreferences handle obtained from the Context is kept, not the Context itself.
     */
    private PreferencesFdl(Context context) {
        mAppSharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_APP, Context.MODE_PRIVATE);
    }
    /**
     * Synchronized so two threads calling at once cannot build two instances; the Context passed
     * on the first call is the one used, and later ones are ignored.
     */
    public static synchronized PreferencesFdl getPreferences(Context context) {
        if (sPreferences == null) {
            sPreferences = new PreferencesFdl(context);
        }
        return sPreferences;
    }

    /**
     * 本地存储的 用户账号名称
     *
     * @return
     */
    public String getLoginUserName() {
        // Returns "" when no name was ever stored, so callers test for an empty string rather than
        // null.
        return mAppSharedPreferences.getString(LOGIN_USER_NAME, "");
    }

    /**
     * 本地存储的 用户账号名称
     *
     * @param loginUserName
     */
    @SuppressLint("ApplySharedPref")
    public void setLoginUserName(String loginUserName) {
        // apply() gives no result, so a failed disk write is not reported to the caller.
        mAppSharedPreferences.edit().putString(LOGIN_USER_NAME, loginUserName).apply();
    }
    /**
     * 本地存储的 用户账号id
     *
     * @return
     */
    public String getLoginUserId() {
        return mAppSharedPreferences.getString(LOGIN_USER_ID, "");
    }

    /**
     * 本地存储的 用户账号id
     *
     * @param loginUserId
     */
    @SuppressLint("ApplySharedPref")
    public void setLoginUserId(String loginUserId) {
        mAppSharedPreferences.edit().putString(LOGIN_USER_ID, loginUserId).apply();
    }
    /**
     * 本地存储的 用户账号idn
     *
     * @return
     */
    public String getLoginUserIdn() {
        return mAppSharedPreferences.getString(LOGIN_USER_IDN, "");
    }

    /**
     * 本地存储的 用户账号idn
     *
     * @param loginUseridn
     */
    @SuppressLint("ApplySharedPref")
    public void setLoginUserIdn(String loginUseridn) {
        mAppSharedPreferences.edit().putString(LOGIN_USER_IDN, loginUseridn).apply();
    }

    /**
     * 本地存储的 用户密码
     *
     * @return
     */
    public String getLoginPassword() {
        return mAppSharedPreferences.getString(LOGIN_PASSWORD, "");
    }

    /**
     * 本地存储的 用户密码
     *
     * @param Password
     */
    @SuppressLint("ApplySharedPref")
    public void setLoginPassword(String Password) {
        mAppSharedPreferences.edit().putString(LOGIN_PASSWORD, Password).apply();
    }

    /**
     * 本地存储的 用户账号token
     *
     * @return
     */
    public String getLoginUserToken() {
        // Returns "" until setLoginUserToken has stored a value.
        return mAppSharedPreferences.getString(LOGIN_USER_TOKEN, "");
    }

    /**
     * 本地存储的 用户账号token
     *
     * @param loginUserToken
     */
    @SuppressLint("ApplySharedPref")
    public void setLoginUserToken(String loginUserToken) {
        mAppSharedPreferences.edit().putString(LOGIN_USER_TOKEN, loginUserToken).apply();
    }

    /**
     * 本地存储的 用户账号类型
     *
     * @return
     */
    public String getLoginUserType() {
        // Unlike the other string getters, this one defaults to "13" rather than "" when no type
        // was stored.
        return mAppSharedPreferences.getString(LOGIN_USER_TYPE, "13");
    }

    /**
     * 本地存储的 用户账号类型
     *
     * @param loginUserType
     */
    @SuppressLint("ApplySharedPref")
    public void setLoginUserType(String loginUserType) {
        mAppSharedPreferences.edit().putString(LOGIN_USER_TYPE, loginUserType).apply();
    }

    /**
     * 本地存储的 用户账号所属部门id
     *
     * @return
     */
    public String getLoginUserNumber() {
        return mAppSharedPreferences.getString(LOGIN_USER_NUMBER, "");
    }

    /**
     * 本地存储的  用户账号所属部门id
     *
     * @param number
     */
    @SuppressLint("ApplySharedPref")
    public void setLoginUserNumber(String number) {
        mAppSharedPreferences.edit().putString(LOGIN_USER_NUMBER, number).apply();
    }

    /**
     * 本地存储的 用户 地区编码
     *
     * @return
     */
    public String getLoginUserArea() {
        return mAppSharedPreferences.getString(LOGIN_USER_AREA, "");
    }

    /**
     * 本地存储的  用户 地区编码
     *
     * @param number
     */
    @SuppressLint("ApplySharedPref")
    public void setLoginUserArea(String number) {
        mAppSharedPreferences.edit().putString(LOGIN_USER_AREA, number).apply();
    }

    /**
     * 本地存储的 是否阅读 隐私规则
     *
     * @return
     */
    public boolean getLoginSfRead() {
        // Defaults to false, so a fresh install reads as not having read the privacy rules.
        return mAppSharedPreferences.getBoolean(LOGIN_SF_READ, false);
    }

    /**
     * 本地存储的  是否阅读 隐私规则
     *
     * @param sfRead
     */
    @SuppressLint("ApplySharedPref")
    public void setLoginSfRead(boolean sfRead) {
        mAppSharedPreferences.edit().putBoolean(LOGIN_SF_READ, sfRead).apply();
    }

    /**
     * 本地存储的 是否 记住密码 rbForgetPsD
     *
     * @return
     */
    public boolean getLoginSfRemember() {
        // Defaults to false until setLoginSfRemember(true) is called.
        return mAppSharedPreferences.getBoolean(LOGIN_SF_REMEMBER, false);
    }

    /**
     * 本地存储的  是否 记住密码 rbForgetPsD
     *
     * @param isRemember
     */
    @SuppressLint("ApplySharedPref")
    public void setLoginSfRemember(boolean isRemember) {
        mAppSharedPreferences.edit().putBoolean(LOGIN_SF_REMEMBER, isRemember).apply();
    }

    /**
     * 本地存储的 总返填写单位信息id
     *
     * @return
     */
    public String getQyjbxxId() {
        return mAppSharedPreferences.getString(ZF_QYJBXX_ID, "");
    }

    /**
     * 本地存储的 总返填写单位信息id
     *
     * @param id
     */
    @SuppressLint("ApplySharedPref")
    public void setQyjbxxId(String id) {
        mAppSharedPreferences.edit().putString(ZF_QYJBXX_ID, id).apply();
    }

    /**
     * 本地存储的 移动执法端 网址
     *
     * @return
     */
    public String getWebUrl() {
        // Returns "" until setWebUrl has stored a value; nothing here checks the format.
        return mAppSharedPreferences.getString(YZXHC_WEB_URL, "");
    }

    /**
     * 本地存储的 移动执法端 网址
     *
     * @param url
     */
    @SuppressLint("ApplySharedPref")
    public void setWebUrl(String url) {
        mAppSharedPreferences.edit().putString(YZXHC_WEB_URL, url).apply();
    }

    /**
     * 本地存储的 移动执法端  移出当前端 id
     *
     * @return
     */
    public String getYcdhQyId() {
        return mAppSharedPreferences.getString(YCDH_QY_ID, "");
    }

    /**
     * 本地存储的 移动执法端  移出当前端 id
     *
     * @param id
     */
    @SuppressLint("ApplySharedPref")
    public void setYcdhQyId(String id) {
        mAppSharedPreferences.edit().putString(YCDH_QY_ID, id).apply();
    }

    /**
     * 本地存储的 选择 查询日期 默认当前月
     *
     * @return
     */
    public int getCheckListTime() {
        // The default is evaluated on each call. With nothing stored, the result is the current
        // month from TimeUtils.getMonth, 1 to 12, so it changes when the month changes. Once a
        // value is set, it is returned as stored.
        return mAppSharedPreferences.getInt(CHECK_LIST_TIME, TimeUtils.getMonth());
    }

    /**
     * 本地存储的 选择 查询日期 默认当前月
     *
     * @param time
     */
    @SuppressLint("ApplySharedPref")
    public void setCheckListTime(int time) {
        // Stores any int without range checks, and the getter returns it unchanged.
        mAppSharedPreferences.edit().putInt(CHECK_LIST_TIME, time).apply();
    }
}
