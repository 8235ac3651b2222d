/*
 * Supplies the option lists for the building-site type and state pickers. Each call returns a new,
 * modifiable ArrayList whose index 0 is the "please select" prompt, so real choices start at index
 * 1.
 */
package com.welrolia.nonroadmachinery.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工地信息建筑工地信息
 */
public class Utils {
    /**
     * 建筑工地类型
     * @return
     */
    public static List<String> getBuildingType() {
        List<String> listData = new ArrayList<>();
        listData.add("请选择"); //0
        listData.add("基础工程"); //1
        listData.add("砌筑工程"); //2
        listData.add("道路工程");//3
        return listData;
    }

    /**
     * 建筑工地状态
     * @return
     */
    public static List<String> getBuildingState() {
        List<String> listData = new ArrayList<>();
        listData.add("请选择");
        listData.add("筹划");
        listData.add("在建");
        listData.add("竣工");

        return listData;
    }
}
