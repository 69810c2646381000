/*
 * Adapts the base capability answers to one device family. Parking-mode options are derived from
 * how parkingModeACC, parkingDuration, powerGuardValue and the device's ACC connection combine.
 * Some answers also depend on global switches: community support, debug mode and full-screen
 * phones. initConfig fetches the device's full parameter set, with one retry.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp;

import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.router.AbsConfigSupporter;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.transport.model.RspMsg;

/**
 * 描述:不同设备参数设置差异化处理
 */
public class DdpConfigSupporter extends AbsConfigSupporter {

    public DdpConfigSupporter(Device device) {
        super(device);
    }

    @Override
    public boolean isSupportParkingStrategyByFixedly() {
        // Without ACC mode (negative parkingModeACC), the timed strategy needs a duration but no
        // battery guard. For example, parkingDuration = 5 with powerGuardValue = -1 gives true,
        // while powerGuardValue = 2 gives false. With ACC mode, it is offered only when the device
        // is not connected to ACC.
        DeviceParamInfo params = device.params;
        int parkingModeACC = params.parkingModeACC;
        if (parkingModeACC < 0) {
            return params.parkingDuration < 0 ? false
                : (params.powerGuardValue < 0 ? true : false);
        }
        return device.isConnectACC ? false : true;
    }

    @Override
    public boolean isSupportVideoDisplayMode() {
        // Sport-type models and full-screen phones never get the display-mode option; every other
        // device falls back to the displayMode parameter.
        if (VerConstant.supportSportType(device.model) == 1
            || PhoneMgr.IS_FULL_SCREEN) {
            return false;
        }
        return super.isSupportVideoDisplayMode();
    }

    @Override
    public boolean isSupportVoiceLevel() {
        return device.params.voiceSpeaker > -1;
    }

    @Override
    public boolean isSupportSDCardDetial() {
        return true;
    }

    /**
     * 暂不支持RTSP直播
     */
    @Override
    public boolean isSupportRtspPreview() {
        return false;
    }

    @Override
    public int initConfig() {
        // 失败时重试一次
        RspMsg rspMeg = DevapiSender.getConfigAllParams(device);
        // A nonzero faultNo triggers exactly one more request, and the second result is returned
        // even if it also fails.
        if (rspMeg.faultNo != 0) rspMeg = DevapiSender.getConfigAllParams(device);
        return rspMeg.faultNo;
    }

    @Override
    public boolean isSupportParkingModeSwitch() {
        DeviceParamInfo params = device.params;
        int parkingModeACC = params.parkingModeACC;
        if (parkingModeACC < 0) {
            // Only possible without ACC mode, and then only when both powerGuardValue and
            // parkingMode are 0 or above.
            return params.powerGuardValue < 0 ? false
                : (params.parkingMode > -1 ? true : false);
        }
        return false;
    }

    @Override
    public boolean isSupportAbout() {
        // About and delete are exact opposites here: delete is offered only for a 4G device with
        // community support enabled, and About is offered in every other case.
        if (!GlobalConfig.isSupportBeltetixCommunity()) return true;
        return !device.isSupport4G();
    }

    @Override
    public boolean isSupportParkingBatterySaving() {
        return device.params.powerGuardValue >= 0;
    }

    @Override
    public boolean isSupportParkingDurationLimit() {
        DeviceParamInfo params = device.params;
        int parkingModeACC = params.parkingModeACC;
        // Without ACC mode only parkingDuration matters. With ACC mode, the value 2 disables the
        // option, and any other ACC value still requires parkingDuration >= 0.
        if (parkingModeACC < 0) {
            return params.parkingDuration < 0 ? false : true;
        }
        return parkingModeACC == 2 ? false : params.parkingDuration >= 0;
    }

    @Override
    public boolean isSupportCollisionAwake() {
        DeviceParamInfo params = device.params;
        // A gSensor value of 3 rules out collision wake-up even when collisionAwaken is present.
        if (params.gSensor == 3) return false;
        return params.collisionAwaken > -1;
    }

    @Override
    public boolean isSupportParkingStrategyByAccoff() {
        // When parkingModeACC >= 0, exactly one of this and the timed strategy is true, decided by
        // isConnectACC.
        return device.params.parkingModeACC > -1 && device.isConnectACC;
    }

    @Override
    public boolean isSupportDelete() {
        if (!device.isSupport4G()) return false;
        return GlobalConfig.isSupportBeltetixCommunity();
    }

    @Override
    public boolean isSupportReset() {
        // Reads restDefault rather than the base class flag, so setSupportResetDevice has no
        // effect on this answer.
        return device.params.restDefault > -1;
    }

    @Override
    public boolean isSupportPoweroffDelayOption() {
        return device.params.powerOffDelay > -1;
    }

    @Override
    public boolean isSupportSmartInterconnect() {
        DeviceParamInfo params = device.params;
        // Tests "!= -1" rather than "> -1", so any value other than -1 in either field, including
        // other negatives, enables the option.
        return params.iovBind != -1 || params.pairInfo.deviceType != -1;
    }

    @Override
    public boolean isSupportSeekbarPlayback() {
        return true;
    }

    @Override
    public boolean isSupportTcpMail() {
        return true;
    }

    @Override
    public boolean isSupportVideoAutoRecord() {
        // Overrides the base autoRecord check so the option is always hidden for this device
        // family.
        return false;
    }

    @Override
    public boolean isSupportTimeLapseSwitch() {
        DeviceParamInfo params = device.params;
        // Requires parkingMode to be exactly 1 in addition to a time-lapse mode being present.
        return params.parkingMode == 1 && params.timelapseRecMode > -1;
    }

    @Override
    public boolean isSupportVideoFog() {
        // Outside debug mode anti-fog is always hidden; in debug mode the base antiFog check
        // decides.
        if (GlobalConfig.IS_DEBUG_MODE == false) return false;
        return super.isSupportVideoFog();
    }

    @Override
    public boolean isSupportVideoWideDynamic() {
        return false;
    }
}
