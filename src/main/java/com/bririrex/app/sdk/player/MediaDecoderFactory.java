/*
 * Picks between the MediaCodec and software H.264 decoders for the live stream from one flag and
 * one shared setting.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;

import com.bririrex.app.sdk.utils.decoder.AbsH264Decoder;
import com.bririrex.app.sdk.utils.decoder.H264Decoder;
import com.bririrex.app.sdk.utils.decoder.MdCodecH264;

/**
 * The decoder of the device's live stream: MediaCodec (hardware) when asked for and the phone has
 * not shown it fails, else the software decoder.
 */
class MediaDecoderFactory {
    static AbsH264Decoder getLiveDecoder(Context context, boolean hardware) {
        // Any isSupportMdCodec other than -1 passes, so the starting value 0 also yields
        // MdCodecH264.
        if (hardware && VPlayerConfig.isSupportMdCodec != -1) {
            return new MdCodecH264();
        }
        return new H264Decoder();
    }
}
