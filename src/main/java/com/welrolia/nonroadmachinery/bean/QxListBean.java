/*
 * Mirrors the district-list response: getMap().getXzqhs() yields XzqhsBean entries, each a name
 * with its number, and every field also has a setter.
 */
package com.welrolia.nonroadmachinery.bean;

import java.util.List;

/**
 * 区县列表 Cd_data_gdtzxx/JG/selectArea
 */
public class QxListBean {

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
         * Null when the response has no xzqhs key, so callers should check before iterating.
         */
        private List<XzqhsBean> xzqhs;

        public List<XzqhsBean> getXzqhs() {
            return xzqhs;
        }

        public void setXzqhs(List<XzqhsBean> xzqhs) {
            this.xzqhs = xzqhs;
        }

        public static class XzqhsBean {

            private String name;
            /**
             * Kept as text, so the number travels exactly as received; a value such as 0510 keeps
             * its leading zero, which parsing to int would drop.
             */
            private String number;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
