/*
 * Defines the callbacks of a video job: start, percent progress (also with current and total
 * counts), encoder key/value notices, and the interrupt, error and finish endings.
 */
package com.bririrex.app.sdk.bz.video;

/** Told of a video operation's progress (crop, zip, thumbnails); interrupt() asks to stop it. */
public interface VideoOperateListener {

    boolean interrupt();

    void onStart(String input);

    void onProgressChanged(String path, int percent, Object data);

    void onProgressChagnedDetail(String path, int percent, long current, long total, Object data);

    void onEncodeEx(String path, String key, String value);

    void onInterrupt(String input);

    void onError(String input);

    void onFinish(String outputPath);
}
