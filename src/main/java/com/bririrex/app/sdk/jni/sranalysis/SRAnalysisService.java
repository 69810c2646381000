/*
 * Declares the two native entry points of the sport-record analysis, both static, and binds them
 * by loading the shared library when the class is first used.
 */
package com.bririrex.app.sdk.jni.sranalysis;

import com.bririrex.app.sdk.jni.model.input.SR_S_INPUT_INFO;
import com.bririrex.app.sdk.jni.model.output.SR_S_FEATURE_INFO;

/**
 * The Java side of the native sport-record analysis (library "sranalysis"), which matches a
 * video's GPS and sensor records to it. The native library is not part of these sources: loading
 * this class then fails with ExceptionInInitializerError, which its callers handle.
 */
public class SRAnalysisService {
    static {
        try {
            System.loadLibrary("sranalysis");
        } catch (UnsatisfiedLinkError e) {
            // The JVM then marks the class failed, so any later use of it throws
            // NoClassDefFoundError instead of retrying the load.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The features of the video's records; null when there are none. */
    public static native SR_S_FEATURE_INFO SRAnalysisAllFeature(SR_S_INPUT_INFO input);

    /** Non-zero when the records at srFilePath cover the video's time. */
    public static native int SRHasIntersectSRDataFile(String videoName, String srFilePath);
}
