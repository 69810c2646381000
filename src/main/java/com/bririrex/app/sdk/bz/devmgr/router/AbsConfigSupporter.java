/*
 * Answers feature-availability queries for one device, mostly by testing fields of the device's
 * parameter object. A field value of 0 or more means the feature is present, and -1 or less means
 * it is absent. Four features (Wi-Fi name, Wi-Fi password, SD card format, reset) come instead
 * from local flags with fixed defaults, which callers can change through the setters. Several
 * queries are fixed to false here. Interface methods not implemented here must be supplied by a
 * concrete subclass, which may also override any answer.
 */
package com.bririrex.app.sdk.bz.devmgr.router;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;

public abstract class AbsConfigSupporter implements IConfigSupporter {
    protected Device          device;
    /**
     * Holds the device.params reference read in the constructor. If the device is later given a
     * different params object, the checks in this class keep reading the old one, while code that
     * reads device.params directly sees the new one.
     */
    protected DeviceParamInfo params;

    private boolean           isSupportWifiName      = true;
    private boolean           isSupportWifiPassword  = true;
    private boolean           isSupportFormatSdcard  = true;
    /**
     * Reset is the only local flag that starts disabled; the other three start enabled.
     */
    private boolean           isSupportResetDevice   = false;

    public AbsConfigSupporter(Device device) {
        this.device = device;
        // The device must be non-null because its params field is read here.
        this.params = device.params;
    }

    @Override
    public boolean isSupportWifiName() {
        return isSupportWifiName;
    }

    @Override
    public boolean isSupportWifiPassword() {
        return isSupportWifiPassword;
    }

    @Override
    public boolean isSupportDelete() {
        return false;
    }

    @Override
    public boolean isSupportVersion() {
        return false;
    }

    @Override
    public boolean isSupportScreenLight() {
        return false;
    }

    @Override
    public boolean isSupportVoiceSwitch() {
        return false;
    }

    @Override
    public boolean isSupportVoiceMicrophone() {
        // Like most checks below, any value of 0 or above counts as supported, so a parameter
        // reported as 0 still enables the feature.
        return params.voiceMicrophone > -1;
    }

    @Override
    public boolean isSupportVideoAutoRecord() {
        return params.autoRecord > -1;
    }

    @Override
    public boolean isSupportVoiceStartup() {
        return params.voiceStartup > -1;
    }

    @Override
    public boolean isSupportVoiceEdog() {
        return params.edogStatus > -1;
    }

    @Override
    public boolean isSupportSDCardDetial() {
        return false;
    }

    @Override
    public boolean isSupportSDCardFormat() {
        return isSupportFormatSdcard;
    }

    @Override
    public boolean isSupportReset() {
        return isSupportResetDevice;
    }

    @Override
    public boolean isSupportVideoQuality() {
        return params.videoGraphicQC > -1;
    }

    @Override
    public boolean isSupportFrameRate() {
        // Frame rate and video quality are never both offered: with videoGraphicQC = 0 and
        // videoFrameRate = 2 this returns false, and it returns true only when videoGraphicQC is
        // negative.
        if(isSupportVideoQuality()) return false;
        return params.videoFrameRate > -1;
    }

    @Override
    public boolean isSupportVideoWatermark() {
        return params.videoOsd > -1;
    }

    @Override
    public boolean isSupportVideoWatermarkSpeek() {
        // Requires the watermark value to be exactly 1, not merely present, so videoOsd = 0 with
        // speedOsd = 1 still returns false.
        return params.videoOsd == 1&&params.speedOsd>-1;
    }

    @Override
    public boolean isSupportVideoUrgentEventPushCloud() {
        // Both conditions must hold: a device without 4G never offers cloud push, whatever
        // pushVideo holds.
        return device.isSupport4G()&&params.pushVideo>-1;
    }

    @Override
    public boolean isSupportVideoDistortedCorrection() {
        return params.videoDistortedCorrection>-1;
    }

    @Override
    public boolean isSupportVideoH265() {
        return params.videoH265>-1;
    }

    @Override
    public boolean isSupportVideoWideDynamic() {
        return params.wdrSwitch>-1;
    }

    @Override
    public boolean isSupportVideoFog() {
        return params.antiFog>-1;
    }

    @Override
    public boolean isSupportVideoMirrorHorizontal() {
        return params.horizontalMirrorMode>-1;
    }

    @Override
    public boolean isSupportVideoMirrorHorizontalByRear() {
        return params.realHorizontalMirrorMode>-1;
    }

    @Override
    public boolean isSupportVideoMirrorVertical() {
        return params.verticalMirrorMode>-1;
    }

    @Override
    public boolean isSupportVideoMirrorVerticalByRear() {
        return params.realVerticalMirrorMode>-1;
    }

    @Override
    public boolean isSupportVideoMotionCheck() {
        return params.motionCheck>-1;
    }

    @Override
    public boolean isSupportVideoRecordFileDuration() {
        return params.recordFileDuration>-1;
    }

    @Override
    public boolean isSupportVideoDisplayMode() {
        return params.displayMode>-1;
    }

    @Override
    public boolean isSupportSnapshotButtonPair() {
        return params.btnMatch>-1;
    }

    @Override
    public boolean isSupportSnapshotSensorLevel() {
        return params.gSensor>-1;
    }

    @Override
    public boolean isSupportSnapshotQualityLevel() {
        return params.captureSize>-1;
    }

    @Override
    public boolean isSupportSnapshotFetchVideo() {
        // The plain fetch-video setting yields to the duration option: snapshotWithVideoDuration =
        // 1 forces false. Otherwise either event window alone is enough, e.g. eventBefore = -1
        // with eventAfter = 10 returns true.
        if(isSupportSnapshotFetchVideoOption()) return false;
        return params.eventBefore>-1||params.eventAfter>-1;
    }

    @Override
    public boolean isSupportSnapshotFetchVideoOption() {
        // Only the exact value 1 enables the option, unlike the "> -1" tests elsewhere.
        return params.snapshotWithVideoDuration==1;
    }

    @Override
    public boolean isSupportParkingSensorLevel() {
        return params.parkingSensor>-1;
    }

    @Override
    public boolean isSupportCloudAlbum() {
        return params.cloudAlbumMode>-1;
    }

    /**
     * The setters change only local flags and send nothing to the device. A subclass that
     * overrides the matching query can ignore them.
     */
    public void setSupportWifiName(boolean isSupportWifiName) {
        this.isSupportWifiName = isSupportWifiName;
    }

    public void setSupportPassword(boolean isSupportWifiPassword) {
        this.isSupportWifiPassword = isSupportWifiPassword;
    }

    public void setSupportFormatSdcard(boolean isSupportFormatSdcard) {
        this.isSupportFormatSdcard = isSupportFormatSdcard;
    }

    public void setSupportResetDevice(boolean isSupportResetDevice) {
        this.isSupportResetDevice = isSupportResetDevice;
    }
}
