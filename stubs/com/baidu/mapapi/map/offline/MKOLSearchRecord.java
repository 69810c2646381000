// Stand-in for the Baidu map SDK's offline city record, which no registry serves.
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
}
