// Stand-in for the Baidu map SDK's downloaded offline city, which no registry serves.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public int cityID;
    public String cityName;
    public int ratio;
}
