/*
 * Callbacks for live video and playback, plus an enum that turns a device's "switch" text into a
 * status and records it on the device.
 */
package com.bririrex.app.sdk.bz.livemgr.service;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;

/** Told of a live video's start, end, frames, and of the device's playback list and status. */
public interface ILiveStateListener {

    void liveVideoStarted(int liveType, int netType);

    void liveVideoEnd(int liveType, int retValue);

    void recFrameData(int liveType, CacheBitmap cacheBitmap);

    /** updateType 0 and 1: the playback list changed; 2: a PLAYBACK_STATUS; 3: the play time. */
    void playbackListUpdate(int updateType, Object paramValue);

    /** Whether the device plays live or recorded video, as its "switch" message says. */
    enum PLAYBACK_STATUS {
        unknown, live, playback;

        /** The device whose "switch" message gave the status last (set by getPlaybackStatus). */
        public Device dev;

        /**
         * Matching is exact and case-sensitive, e.g. "Live" gives unknown; live and playback need
         * a device with a capacity, while unknown leaves the device's fields alone.
         */
        public static PLAYBACK_STATUS getPlaybackStatus(String switchStr, String playtime, Device device) {
            if ("live".equals(switchStr)) {
                device.capacity.curLiveMode = LiveVideoService.LIVE_SWITCH_TYPE;
                // Enum constants are shared, so dev is overwritten by every call and seen by every
                // holder of the constant.
                live.dev = device;
                return live;
            }
            if ("playback".equals(switchStr)) {
                device.capacity.curLiveMode = LiveVideoService.PLAYBACK_SWITCH_TYPE;
                playback.dev = device;
                return playback;
            }
            unknown.dev = device;
            return unknown;
        }
    }
}
