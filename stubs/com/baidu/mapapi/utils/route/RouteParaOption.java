// Stand-in for the Baidu map SDK's RouteParaOption, which no registry serves: the start and end of a route.
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {
    LatLng startPoint;
    LatLng endPoint;
    String startName;
    String endName;

    public RouteParaOption startPoint(LatLng p) { startPoint = p; return this; }
    public RouteParaOption endPoint(LatLng p) { endPoint = p; return this; }
    public RouteParaOption startName(String n) { startName = n; return this; }
    public RouteParaOption endName(String n) { endName = n; return this; }
}
