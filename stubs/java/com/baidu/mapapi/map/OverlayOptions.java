// Stand-in for the Baidu map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

/** Something to put on the map (here only markers). */
public abstract class OverlayOptions {
}
