package com.bririrex.app.sdk.utils.decoder;

/**
 * Holds the stall counters the decoder updates: producer-gap and slow-decode streaks, plus reports
 * raised.
 */
public class DecodeInfo {
    public int add2BufferFullNum = 0;
    public long add2BufferFullOverTime = 0;

    //发生卡顿的门槛次数
    public static int POORNUM = 2;
    public int decodePoorNum = 0;
    public int timeOutNum = 0;
    //卡顿等级、当前超过POORNUM表示发生卡顿情况
    public int capacityPoorNum = 0;
}
