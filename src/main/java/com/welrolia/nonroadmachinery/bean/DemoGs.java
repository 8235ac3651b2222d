/*
 * Holds a parsed response made of success, errorMsg and map, where map carries a list of DataBean
 * records. Each class is a mutable holder with one field per value and a getter and setter per
 * field, with no logic of its own. Readers go through getMap(), then getData(), then index into
 * the list. Any link in that chain can be null if it was never set. Many DataBean fields are typed
 * Object, so callers must check the runtime type of what a parser stored there before using it,
 * while the String and int fields can be read directly.
 */
package com.welrolia.nonroadmachinery.bean;

import java.util.List;

public class DemoGs {

    /**
     * A primitive that defaults to false when never set, so an absent flag reads as failure.
     */
    private boolean success;
    /**
     * Typed Object, so it may hold any value or null. Check its type, or use String.valueOf,
     * rather than casting it directly.
     */
    private Object errorMsg;
    /**
     * Null until setMap is called, so check it before calling getData.
     */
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

    /**
     * Static, so it can be constructed on its own without an enclosing DemoGs instance.
     */
    public static class MapBean {

        /**
         * Null if never set and empty if set to an empty list, so callers need both checks before
         * indexing into it.
         */
        private List<DataBean> data;

        /**
         * Returns the stored list itself, so changes made through the result change this bean's
         * data.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to it show up
         * through getData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Fields that are never set stay null for object types and 0 for the two int fields, so
         * for id and ztbsm a missing value and a real zero read the same.
         */
        public static class DataBean {
            /**
             * A primitive int, so an unset id reads as 0 and cannot be told apart from a real 0.
             */
            private int id;
            /**
             * This and the other Object fields below have no declared type. Whatever was stored,
             * whether a String, a number, a map or null, comes back unchanged. Read them with
             * instanceof or String.valueOf, and note that String.valueOf on a null yields the text
             * "null".
             */
            private Object jxdjqx;
            private Object pfjd;
            private Object fdjzzqy;
            private Object fdjxh;
            /**
             * This and the other String fields may be null when unset. An empty string and null
             * remain distinct values, and TextUtils.isEmpty treats both as empty.
             */
            private String fdjccbh;
            private String hbbsm;
            private Object rlzl;
            private Object jxzzqy;
            private String jxccbh;
            private Object sbsyzdw;
            private String sbsyzdwlxfs;
            private Object gl;
            private String jxlb;
            private String xshzh;
            private String ffzt;
            /**
             * Held as text, so comparisons must use equals on string values. The field with the
             * same name in GdApplyRecordBean is an int.
             */
            private String shzt;
            private Object jxmpzp;
            private Object fdjmpzp;
            private Object frzsyyzz;
            private Object jxbody1zp;
            private Object jxbody2zp;
            private Object jxbody3zp;
            private Object grsfzz;
            private Object grsfzf;
            private Object shr;
            private String shtgsj;
            private Object bsmlqr;
            private String bsmffsj;
            private Object ffr;
            private Object bsmlqridimgz;
            private Object bsmlqridimgf;
            private Object jxccrq;
            private Object fdjccrq;
            private Object otherpermanentcode;
            private Object attachdescription;
            private Object usedistrict;
            private Object hbdmzp;
            private Object fdjxshzhzp;
            private Object hbxxbqzp;
            private Object otherzp;
            private String jxhbdm;
            private Object badjlrry;
            private String bsmlqm;
            private Object hgzzp;
            /**
             * The only int field besides id, so an unset value reads as 0.
             */
            private int ztbsm;
            private Object fhctyy;
            private Object heyantime;
            private Object badjlrrysjh;
            private Object djrq;

            public int getId() {
                return id;
            }

            /**
             * Accepts any int, including zero and negatives, with no check.
             */
            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns the stored Object as it is. Assigning it to a String needs a cast, which
             * throws ClassCastException if the stored value is of another type.
             */
            public Object getJxdjqx() {
                return jxdjqx;
            }

            /**
             * No validation is done: any value, including null, replaces the current one.
             */
            public void setJxdjqx(Object jxdjqx) {
                this.jxdjqx = jxdjqx;
            }

            public Object getPfjd() {
                return pfjd;
            }

            public void setPfjd(Object pfjd) {
                this.pfjd = pfjd;
            }

            public Object getFdjzzqy() {
                return fdjzzqy;
            }

            public void setFdjzzqy(Object fdjzzqy) {
                this.fdjzzqy = fdjzzqy;
            }

            public Object getFdjxh() {
                return fdjxh;
            }

            public void setFdjxh(Object fdjxh) {
                this.fdjxh = fdjxh;
            }

            public String getFdjccbh() {
                return fdjccbh;
            }

            /**
             * Stores the reference as given, with no trimming or empty check.
             */
            public void setFdjccbh(String fdjccbh) {
                this.fdjccbh = fdjccbh;
            }

            public String getHbbsm() {
                return hbbsm;
            }

            public void setHbbsm(String hbbsm) {
                this.hbbsm = hbbsm;
            }

            public Object getRlzl() {
                return rlzl;
            }

            public void setRlzl(Object rlzl) {
                this.rlzl = rlzl;
            }

            public Object getJxzzqy() {
                return jxzzqy;
            }

            public void setJxzzqy(Object jxzzqy) {
                this.jxzzqy = jxzzqy;
            }

            public String getJxccbh() {
                return jxccbh;
            }

            public void setJxccbh(String jxccbh) {
                this.jxccbh = jxccbh;
            }

            public Object getSbsyzdw() {
                return sbsyzdw;
            }

            public void setSbsyzdw(Object sbsyzdw) {
                this.sbsyzdw = sbsyzdw;
            }

            public String getSbsyzdwlxfs() {
                return sbsyzdwlxfs;
            }

            public void setSbsyzdwlxfs(String sbsyzdwlxfs) {
                this.sbsyzdwlxfs = sbsyzdwlxfs;
            }

            public Object getGl() {
                return gl;
            }

            public void setGl(Object gl) {
                this.gl = gl;
            }

            public String getJxlb() {
                return jxlb;
            }

            public void setJxlb(String jxlb) {
                this.jxlb = jxlb;
            }

            public String getXshzh() {
                return xshzh;
            }

            public void setXshzh(String xshzh) {
                this.xshzh = xshzh;
            }

            public String getFfzt() {
                return ffzt;
            }

            public void setFfzt(String ffzt) {
                this.ffzt = ffzt;
            }

            /**
             * Returns the raw text. A caller that switches on it must handle null first, because a
             * switch on a null String throws NullPointerException.
             */
            public String getShzt() {
                return shzt;
            }

            public void setShzt(String shzt) {
                this.shzt = shzt;
            }

            public Object getJxmpzp() {
                return jxmpzp;
            }

            public void setJxmpzp(Object jxmpzp) {
                this.jxmpzp = jxmpzp;
            }

            public Object getFdjmpzp() {
                return fdjmpzp;
            }

            public void setFdjmpzp(Object fdjmpzp) {
                this.fdjmpzp = fdjmpzp;
            }

            public Object getFrzsyyzz() {
                return frzsyyzz;
            }

            public void setFrzsyyzz(Object frzsyyzz) {
                this.frzsyyzz = frzsyyzz;
            }

            public Object getJxbody1zp() {
                return jxbody1zp;
            }

            public void setJxbody1zp(Object jxbody1zp) {
                this.jxbody1zp = jxbody1zp;
            }

            public Object getJxbody2zp() {
                return jxbody2zp;
            }

            public void setJxbody2zp(Object jxbody2zp) {
                this.jxbody2zp = jxbody2zp;
            }

            public Object getJxbody3zp() {
                return jxbody3zp;
            }

            public void setJxbody3zp(Object jxbody3zp) {
                this.jxbody3zp = jxbody3zp;
            }

            public Object getGrsfzz() {
                return grsfzz;
            }

            public void setGrsfzz(Object grsfzz) {
                this.grsfzz = grsfzz;
            }

            public Object getGrsfzf() {
                return grsfzf;
            }

            public void setGrsfzf(Object grsfzf) {
                this.grsfzf = grsfzf;
            }

            public Object getShr() {
                return shr;
            }

            public void setShr(Object shr) {
                this.shr = shr;
            }

            public String getShtgsj() {
                return shtgsj;
            }

            public void setShtgsj(String shtgsj) {
                this.shtgsj = shtgsj;
            }

            public Object getBsmlqr() {
                return bsmlqr;
            }

            public void setBsmlqr(Object bsmlqr) {
                this.bsmlqr = bsmlqr;
            }

            public String getBsmffsj() {
                return bsmffsj;
            }

            public void setBsmffsj(String bsmffsj) {
                this.bsmffsj = bsmffsj;
            }

            public Object getFfr() {
                return ffr;
            }

            public void setFfr(Object ffr) {
                this.ffr = ffr;
            }

            public Object getBsmlqridimgz() {
                return bsmlqridimgz;
            }

            public void setBsmlqridimgz(Object bsmlqridimgz) {
                this.bsmlqridimgz = bsmlqridimgz;
            }

            public Object getBsmlqridimgf() {
                return bsmlqridimgf;
            }

            public void setBsmlqridimgf(Object bsmlqridimgf) {
                this.bsmlqridimgf = bsmlqridimgf;
            }

            public Object getJxccrq() {
                return jxccrq;
            }

            public void setJxccrq(Object jxccrq) {
                this.jxccrq = jxccrq;
            }

            public Object getFdjccrq() {
                return fdjccrq;
            }

            public void setFdjccrq(Object fdjccrq) {
                this.fdjccrq = fdjccrq;
            }

            public Object getOtherpermanentcode() {
                return otherpermanentcode;
            }

            public void setOtherpermanentcode(Object otherpermanentcode) {
                this.otherpermanentcode = otherpermanentcode;
            }

            public Object getAttachdescription() {
                return attachdescription;
            }

            public void setAttachdescription(Object attachdescription) {
                this.attachdescription = attachdescription;
            }

            public Object getUsedistrict() {
                return usedistrict;
            }

            public void setUsedistrict(Object usedistrict) {
                this.usedistrict = usedistrict;
            }

            public Object getHbdmzp() {
                return hbdmzp;
            }

            public void setHbdmzp(Object hbdmzp) {
                this.hbdmzp = hbdmzp;
            }

            public Object getFdjxshzhzp() {
                return fdjxshzhzp;
            }

            public void setFdjxshzhzp(Object fdjxshzhzp) {
                this.fdjxshzhzp = fdjxshzhzp;
            }

            public Object getHbxxbqzp() {
                return hbxxbqzp;
            }

            public void setHbxxbqzp(Object hbxxbqzp) {
                this.hbxxbqzp = hbxxbqzp;
            }

            public Object getOtherzp() {
                return otherzp;
            }

            public void setOtherzp(Object otherzp) {
                this.otherzp = otherzp;
            }

            public String getJxhbdm() {
                return jxhbdm;
            }

            public void setJxhbdm(String jxhbdm) {
                this.jxhbdm = jxhbdm;
            }

            public Object getBadjlrry() {
                return badjlrry;
            }

            public void setBadjlrry(Object badjlrry) {
                this.badjlrry = badjlrry;
            }

            public String getBsmlqm() {
                return bsmlqm;
            }

            public void setBsmlqm(String bsmlqm) {
                this.bsmlqm = bsmlqm;
            }

            public Object getHgzzp() {
                return hgzzp;
            }

            public void setHgzzp(Object hgzzp) {
                this.hgzzp = hgzzp;
            }

            /**
             * Returns 0 both for an explicit 0 and for a record where this value was never set.
             */
            public int getZtbsm() {
                return ztbsm;
            }

            /**
             * Takes a primitive int, so null can never be stored here.
             */
            public void setZtbsm(int ztbsm) {
                this.ztbsm = ztbsm;
            }

            public Object getFhctyy() {
                return fhctyy;
            }

            public void setFhctyy(Object fhctyy) {
                this.fhctyy = fhctyy;
            }

            public Object getHeyantime() {
                return heyantime;
            }

            public void setHeyantime(Object heyantime) {
                this.heyantime = heyantime;
            }

            public Object getBadjlrrysjh() {
                return badjlrrysjh;
            }

            public void setBadjlrrysjh(Object badjlrrysjh) {
                this.badjlrrysjh = badjlrrysjh;
            }

            /**
             * Like the other Object fields it may be null, so guard against that before calling
             * methods on the result.
             */
            public Object getDjrq() {
                return djrq;
            }

            public void setDjrq(Object djrq) {
                this.djrq = djrq;
            }
        }
    }
}
