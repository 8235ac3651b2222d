/*
 * Listener that the Baidu location SDK calls through onReceiveLocation with each location result.
 */
package com.welrolia.nonroadmachinery.ui.baidu_map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位结果监听
 */
public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
    }
}
