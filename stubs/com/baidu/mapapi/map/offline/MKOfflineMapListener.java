// Stand-in for the Baidu map SDK's offline-map listener, which no registry serves.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
