/*
 * Holds a response of success, errorMsg and a map whose single gdtzxx entry is one GdtzxxBean
 * record, reached through getMap().getGdtzxx(). The classes are getter/setter holders with no
 * logic, so every check for missing or malformed values falls to the code that reads them.
 */
package com.welrolia.nonroadmachinery.bean;

public class GdApplyRecordBean {

    /**
     * A primitive that stays false until set, so an absent flag reads as failure.
     */
    private boolean success;
    private Object errorMsg;
    private MapBean map;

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

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        /**
         * A single record rather than a list as in DemoGs. It is null if never set, so check it
         * before reading any of its fields.
         */
        private GdtzxxBean gdtzxx;

        public GdtzxxBean getGdtzxx() {
            return gdtzxx;
        }

        public void setGdtzxx(GdtzxxBean gdtzxx) {
            this.gdtzxx = gdtzxx;
        }

        public static class GdtzxxBean {

            /**
             * A primitive int, so an unset id reads as 0.
             */
            private int id;
            private String szqx;
            /**
             * latitude and longitude are held as text, so numeric use needs parsing.
             * Double.parseDouble throws NumberFormatException on non-numeric text and
             * NullPointerException on null.
             */
            private String latitude;
            private String wzxx;
            private String longitude;
            private String xmjhkssj;
            private String xmjhjssj;
            private String gdmc;
            private String zt;
            private String lx;
            private String gdfzr;
            private String lxdh;
            /**
             * Typed Object while most neighbouring fields are String, so it can hold text, a
             * number or null. String.valueOf on a null value yields "null".
             */
            private Object gdbm;
            /**
             * An int here, so an absent value reads as 0 and all comparisons are numeric.
             */
            private int shzt;
            private Object shbtgyy;
            /**
             * username and password are typed Object, and their getters return whatever was
             * stored, possibly null.
             */
            private Object username;
            private Object password;
            private String gdloginid;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSzqx() {
                return szqx;
            }

            public void setSzqx(String szqx) {
                this.szqx = szqx;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getWzxx() {
                return wzxx;
            }

            public void setWzxx(String wzxx) {
                this.wzxx = wzxx;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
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

            public String getGdmc() {
                return gdmc;
            }

            public void setGdmc(String gdmc) {
                this.gdmc = gdmc;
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

            public String getGdfzr() {
                return gdfzr;
            }

            public void setGdfzr(String gdfzr) {
                this.gdfzr = gdfzr;
            }

            public String getLxdh() {
                return lxdh;
            }

            public void setLxdh(String lxdh) {
                this.lxdh = lxdh;
            }

            public Object getGdbm() {
                return gdbm;
            }

            public void setGdbm(Object gdbm) {
                this.gdbm = gdbm;
            }

            /**
             * Returns 0 both for a real 0 and for a value that was never set.
             */
            public int getShzt() {
                return shzt;
            }

            public void setShzt(int shzt) {
                this.shzt = shzt;
            }

            public Object getShbtgyy() {
                return shbtgyy;
            }

            public void setShbtgyy(Object shbtgyy) {
                this.shbtgyy = shbtgyy;
            }

            public Object getUsername() {
                return username;
            }

            public void setUsername(Object username) {
                this.username = username;
            }

            public Object getPassword() {
                return password;
            }

            public void setPassword(Object password) {
                this.password = password;
            }

            public String getGdloginid() {
                return gdloginid;
            }

            public void setGdloginid(String gdloginid) {
                this.gdloginid = gdloginid;
            }
        }
    }
}
