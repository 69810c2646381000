// Stand-in for the Baidu map SDK's downloaded offline city, which no registry serves.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public int cityID;
    public String cityName;
    public int ratio;
    /** whether the service has a newer map of the city than the one downloaded */
    public boolean update;
}
