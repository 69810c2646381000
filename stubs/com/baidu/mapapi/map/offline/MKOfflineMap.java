// Stand-in for the Baidu map SDK's MKOfflineMap, which no registry serves. Offline map data comes from Baidu's
// service, which is not rebuilt: the stand-in holds no city catalogue (searchCity finds nothing), imports nothing,
// and downloads nothing; a download asked for is refused.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOfflineMap {
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public ArrayList<MKOLSearchRecord> searchCity(String city) {
        return null;
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return new ArrayList<>();
    }

    public int importOfflineData() {
        return 0;
    }

    public boolean start(int cityId) {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
