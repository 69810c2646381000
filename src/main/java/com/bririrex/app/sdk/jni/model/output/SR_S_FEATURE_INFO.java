package com.bririrex.app.sdk.jni.model.output;

/**
 * The features that the sport-record analysis found for a video, as the native analysis fills
 * them.
 */
public class SR_S_FEATURE_INFO {
}
