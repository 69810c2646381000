/*
 * Converts the area codes of traffic-flow rule sets back to city codes.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

/**
 * City codes of the traffic services. The server's area code of a traffic-flow rule set is
 * the city code plus 4096 (TrafficService.queryTraEventRules).
 */
public class CityCode {

    public static final int TRAFFIC_FLOW_OFFSET = 4096;

    /** The city code of a server area code; isTraFlow: the code may carry the traffic-flow offset. */
    public static int getCityCodeFromSeverData(int areaCode, boolean isTraFlow) {
        // The remainder strips the offset, so 4117 gives 21; when isTraFlow is false or the code
        // is below 4096, the code is returned unchanged.
        if (isTraFlow && areaCode >= TRAFFIC_FLOW_OFFSET) {
            return areaCode % TRAFFIC_FLOW_OFFSET;
        }
        return areaCode;
    }
}
