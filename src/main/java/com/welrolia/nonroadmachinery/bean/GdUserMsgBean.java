/*
 * Mirrors the nested user-info response; callers walk getMap().getData().getMap().getList() to
 * reach ListBean rows. Unlike the search bean it has a setter for every field, so an instance can
 * be built or altered in code as well as filled from a parsed response. Each nesting level can be
 * null, so every step of that chain needs a check before the next call.
 */
package com.welrolia.nonroadmachinery.bean;

import java.util.List;

/**
 * 工地用户信息 Cd_data_gdtzxx/JG/searchBoxOne
 */
public class GdUserMsgBean {

    private boolean success;
    private Object errorMsg;
    /**
     * The outer map is its own MapBeanX type while the inner one is MapBean, so the two map levels
     * of the payload never share a class and a change to one does not affect the other.
     */
    private MapBeanX map;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Object errorMsg) {
        this.errorMsg = errorMsg;
    }

    public MapBeanX getMap() {
        return map;
    }

    public void setMap(MapBeanX map) {
        this.map = map;
    }

    public static class MapBeanX {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private MapBean map;

            public MapBean getMap() {
                return map;
            }

            public void setMap(MapBean map) {
                this.map = map;
            }

            public static class MapBean {

                /**
                 * Stays null when the response carries no list, so callers need a null check
                 * before iterating, not just an emptiness check.
                 */
                private List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                public static class ListBean {

                    /**
                     * An absent shzt also reads as 0, because that is the default of an unset int,
                     * so a missing value cannot be told apart from the first state in the trailing
                     * note.
                     */
                    private int shzt;//0待审核 1通过 2不通过
                    private String shbtgyy;
                    private String gdloginid;
                    private String lxdh;
                    private String gdmc;
                    private String gdfzr;
                    /**
                     * Both xmjh fields are plain strings with no format enforced here, so any
                     * comparison between them is a text comparison unless the caller parses them.
                     */
                    private String xmjhkssj;
                    private String xmjhjssj;
                    private String zt;
                    private String lx;
                    private String szqx;
                    private String wzxx;
                    /**
                     * Coordinates are held as strings; a map or distance calculation has to
                     * convert them to numbers, and an empty or missing value must be handled
                     * before that conversion.
                     */
                    private String latitude;
                    private String longitude;

                    public int getShzt() {
                        return shzt;
                    }

                    /**
                     * Accepts any int; nothing here keeps it within the values listed beside the
                     * field.
                     */
                    public void setShzt(int shzt) {
                        this.shzt = shzt;
                    }

                    public String getShbtgyy() {
                        return shbtgyy;
                    }

                    public void setShbtgyy(String shbtgyy) {
                        this.shbtgyy = shbtgyy;
                    }

                    public String getGdloginid() {
                        return gdloginid;
                    }

                    public void setGdloginid(String gdloginid) {
                        this.gdloginid = gdloginid;
                    }

                    public String getLxdh() {
                        return lxdh;
                    }

                    public void setLxdh(String lxdh) {
                        this.lxdh = lxdh;
                    }

                    public String getGdmc() {
                        return gdmc;
                    }

                    public void setGdmc(String gdmc) {
                        this.gdmc = gdmc;
                    }

                    public String getGdfzr() {
                        return gdfzr;
                    }

                    public void setGdfzr(String gdfzr) {
                        this.gdfzr = gdfzr;
                    }

                    public String getXmjhkssj() {
                        return xmjhkssj;
                    }

                    public void setXmjhkssj(String xmjhkssj) {
                        this.xmjhkssj = xmjhkssj;
                    }

                    public String getXmjhjssj() {
                        return xmjhjssj;
                    }

                    public void setXmjhjssj(String xmjhjssj) {
                        this.xmjhjssj = xmjhjssj;
                    }

                    public String getZt() {
                        return zt;
                    }

                    public void setZt(String zt) {
                        this.zt = zt;
                    }

                    public String getLx() {
                        return lx;
                    }

                    public void setLx(String lx) {
                        this.lx = lx;
                    }

                    public String getSzqx() {
                        return szqx;
                    }

                    public void setSzqx(String szqx) {
                        this.szqx = szqx;
                    }

                    public String getWzxx() {
                        return wzxx;
                    }

                    public void setWzxx(String wzxx) {
                        this.wzxx = wzxx;
                    }

                    public String getLatitude() {
                        return latitude;
                    }

                    public void setLatitude(String latitude) {
                        this.latitude = latitude;
                    }

                    public String getLongitude() {
                        return longitude;
                    }

                    public void setLongitude(String longitude) {
                        this.longitude = longitude;
                    }
                }
            }
        }
    }
}
