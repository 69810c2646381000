/*
 * Declares the callbacks that report a re-encoding job, each keyed by the output Uri: start,
 * progress, detailed progress with time, extra key-value info, finish, error and interrupt.
 */
package com.bririrex.app.sdk.utils.video.mc;

import android.net.Uri;

/**
 * The MediaCodec re-encoding of a video (VideoMcLib); its listener hears of each job, by the
 * output's Uri.
 */
public class VideoResampler {
    public interface VideoResamplerListener {
        void onStart(Uri uri);

        void onProgress(Uri uri, int progress);

        void onPorgressDetail(Uri uri, int progress, long presentationTimeUs, long duration);

        void onEncodeEx(Uri uri, String key, String value);

        void onFinish(Uri uri);

        void onError(Uri uri);

        void onInterrupt(Uri uri);
    }
}
