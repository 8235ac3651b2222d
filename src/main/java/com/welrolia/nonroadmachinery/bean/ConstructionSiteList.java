/*
 * Mirrors the nested search response, so results are reached as
 * getMap().getData().getMap().getList(), each ListBean being one site row. Every level is a
 * separate nested type and only getters exist, so callers read the values as they arrive and must
 * check each level for null before going deeper.
 */
package com.welrolia.nonroadmachinery.bean;

import java.util.List;

/**
 * 工地搜索（searchBoxOne）的返回：map.data.map.list
 */
public class ConstructionSiteList {

    private boolean success;
    /**
     * Typed as Object so whatever JSON value the server puts here, text or otherwise, can be held
     * without a type clash.
     */
    private Object errorMsg;
    private MapBeanX map;

    public boolean isSuccess() {
        return success;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }

    public MapBeanX getMap() {
        return map;
    }

    public static class MapBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private MapBean map;

            public MapBean getMap() {
                return map;
            }

            public static class MapBean {
                private List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                public static class ListBean {
                    /**
                     * Int fields read 0 when the key is absent from the payload, since that is the
                     * Java default for an unset int.
                     */
                    private int id;
                    private String zt;
                    private String gdmc;
                    private String szqx;
                    private String gdfzr;
                    private String gdbm;
                    private int shzt;

                    public int getId() {
                        return id;
                    }

                    public String getZt() {
                        return zt;
                    }

                    public String getGdmc() {
                        return gdmc;
                    }

                    public String getSzqx() {
                        return szqx;
                    }

                    public String getGdfzr() {
                        return gdfzr;
                    }

                    public String getGdbm() {
                        return gdbm;
                    }

                    public int getShzt() {
                        return shzt;
                    }
                }
            }
        }
    }
}
