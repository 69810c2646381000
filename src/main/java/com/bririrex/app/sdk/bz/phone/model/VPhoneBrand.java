/*
 * Answers whether the device can decode H.264 in hardware by scanning the platform's codec list.
 */
package com.bririrex.app.sdk.bz.phone.model;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** What a phone brand and model can do. */
public class VPhoneBrand {

    /**
     * Whether the phone decodes H.264 in hardware (MediaCodec). The brand and model name the
     * phone; the answer comes from its codec list.
     */
    public static boolean isSupportMdCodec(String brand, String model) {
        try {
            // Scans the regular codecs, skips encoders, and returns true at the first decoder
            // whose supported types include video/avc in any letter case; with no match the result
            // is false.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            // A runtime failure while reading the codec list counts as no support.
            return false;
        }
        return false;
    }
}
