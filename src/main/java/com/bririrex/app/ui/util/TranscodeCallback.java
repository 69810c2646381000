/*
 * Narrows VideoOperateListener to three hooks for a transcoding caller. Start and percent progress
 * pass straight through, and success becomes onFinish(0, outputPath). Both error and interrupt
 * become onFinish(-1, path), so a subclass cannot tell those two apart. Detailed progress and
 * encode events are ignored.
 */
package com.bririrex.app.ui.util;

import com.bririrex.app.sdk.bz.video.VideoOperateListener;

/**
 * The listener of a transcoding (VideoOperateService.transcodingVideo) that needs only its start,
 * its progress in percent and its end: code 0 with the transcoded file, or -1 when it failed.
 */
public abstract class TranscodeCallback implements VideoOperateListener {

    public abstract void onStart();

    public abstract void onProgressChanged(int progress);

    /**
     * code is only 0 or -1 here; on -1, destVideoPath is the path the listener reported with the
     * failure.
     */
    public abstract void onFinish(int code, String destVideoPath);

    @Override
    public void onStart(String path) {
        onStart();
    }

    @Override
    public void onProgressChanged(String path, int percent, Object obj) {
        onProgressChanged(percent);
    }

    @Override
    public void onProgressChagnedDetail(String path, int percent, long current, long total, Object obj) {
    }

    @Override
    public void onFinish(String outputPath) {
        onFinish(0, outputPath);
    }

    @Override
    public void onError(String path) {
        onFinish(-1, path);
    }

    @Override
    public void onInterrupt(String path) {
        onFinish(-1, path);
    }

    @Override
    public void onEncodeEx(String path, String codecID, String setID) {
    }

    @Override
    public boolean interrupt() {
        return false;
    }
}
