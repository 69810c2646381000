/*
 * Reports which features this device type supports by overriding AbsConfigSupporter. Most features
 * answer false, the about screen and RTSP preview answer true, and wide dynamic video defers to
 * the base class only while GlobalConfig.IS_DEV_MODE is set.
 */
package com.bririrex.app.sdk.bz.devmgr.router.npd;

import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.AbsConfigSupporter;

/**
 * Description:配置特性支持类
 */
public class NpdConfigSupporter extends AbsConfigSupporter {
    public NpdConfigSupporter(Device dev){
        super(dev);
    }

    /**
     * Reads nothing from the device and returns 0; the device passed to the constructor is held
     * only by the base class.
     */
    @Override
    public int initConfig() {
        return 0;
    }

    @Override
    public boolean isSupportAbout() {
        return true;
    }

    @Override
    public boolean isSupportPoweroffDelayOption() {
        return false;
    }

    @Override
    public boolean isSupportVoiceLevel() {
        return false;
    }

    @Override
    public boolean isSupportCollisionAwake() {
        return false;
    }

    @Override
    public boolean isSupportVideoWideDynamic() {
        // Outside dev mode this answers false whatever the base class would say.
        if(!GlobalConfig.IS_DEV_MODE) {
            return false;
        }
        return super.isSupportVideoWideDynamic();
    }

    @Override
    public boolean isSupportSeekbarPlayback() {
        return false;
    }

    @Override
    public boolean isSupportTimeLapseSwitch() {
        return false;
    }

    @Override
    public boolean isSupportParkingBatterySaving() {
        return false;
    }

    @Override
    public boolean isSupportParkingModeSwitch() {
        return false;
    }

    @Override
    public boolean isSupportSDCardFormat() {
        return false;
    }

    /**
     * RTSP preview and the about screen are the only features this class reports as supported
     * unconditionally.
     */
    @Override
    public boolean isSupportRtspPreview() {
        return true;
    }

    @Override
    public boolean isSupportTcpMail() {
        return false;
    }

    @Override
    public boolean isSupportParkingStrategyByFixedly() {
        return false;
    }

    @Override
    public boolean isSupportParkingStrategyByAccoff() {
        return false;
    }

    @Override
    public boolean isSupportParkingDurationLimit() {
        return false;
    }

    @Override
    public boolean isSupportSmartInterconnect() {
        return false;
    }
}
