// Stand-in for the Baidu map SDK's MKOfflineMap, which no registry serves. Offline map data comes from Baidu's
// service, which is not rebuilt: the cities that the service offers are those that the system property
// "baidu.offline.cities" names, as "id:name" items separated by commas (without it, none). searchCity gives the
// cities whose name holds the text (an empty text: all of them), null when none does. A download started is
// reported done: the city joins the maps downloaded (getAllUpdateInfo, ratio 100), kept for the process as the
// phone keeps its maps, and the listener registered hears of it on the main looper (type 0, state the city's id).
// The service offers one map of each city, so a map downloaded is its latest (update false); start on it
// downloads it again. remove deletes a downloaded map. Nothing is imported.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {
    public static final String CITIES_PROPERTY = "baidu.offline.cities";

    private static final Map<Integer, MKOLUpdateElement> downloaded = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public ArrayList<MKOLSearchRecord> searchCity(String city) {
        ArrayList<MKOLSearchRecord> found = new ArrayList<>();
        String setting = System.getProperty(CITIES_PROPERTY, "");
        for (String item : setting.split(",")) {
            String[] parts = item.split(":", 2);
            if (parts.length == 2 && parts[1].trim().contains(city.trim())) {
                MKOLSearchRecord record = new MKOLSearchRecord();
                record.cityID = Integer.parseInt(parts[0].trim());
                record.cityName = parts[1].trim();
                found.add(record);
            }
        }
        return found.isEmpty() ? null : found;
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        synchronized (downloaded) {
            return new ArrayList<>(downloaded.values());
        }
    }

    public int importOfflineData() {
        return 0;
    }

    public boolean start(final int cityId) {
        ArrayList<MKOLSearchRecord> offered = searchCity("");
        for (int i = 0; offered != null && i < offered.size(); i++) {
            if (offered.get(i).cityID == cityId) {
                MKOLUpdateElement element = new MKOLUpdateElement();
                element.cityID = cityId;
                element.cityName = offered.get(i).cityName;
                element.ratio = 100;
                synchronized (downloaded) {
                    downloaded.put(cityId, element);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onGetOfflineMapState(0, cityId);
                    }
                });
                return true;
            }
        }
        return false;
    }

    public boolean remove(int cityId) {
        synchronized (downloaded) {
            return downloaded.remove(cityId) != null;
        }
    }

    public void destroy() {
        listener = null;
    }
}
