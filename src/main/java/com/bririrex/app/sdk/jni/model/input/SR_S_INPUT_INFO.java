/*
 * A plain holder of public fields that the caller fills before passing it to
 * SRAnalysisService.SRAnalysisAllFeature.
 */
package com.bririrex.app.sdk.jni.model.input;

/**
 * What the sport-record analysis reads: the video's name, the folder or file of its GPS/sensor
 * records, how many records a second it samples (dataRate), and where to save the result (empty:
 * not saved).
 */
public class SR_S_INPUT_INFO {
    public String videoName;
    public String srFilePath;
    public int dataRate;
    public String dataSavePath;
}
