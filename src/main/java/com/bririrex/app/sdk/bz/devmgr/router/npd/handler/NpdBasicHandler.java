/*
 * Message handler for the npd command family that takes each API constant's npd command string as
 * the real command. The send and response hooks read the message's device and its params, then
 * leave the message unchanged.
 */
package com.bririrex.app.sdk.bz.devmgr.router.npd.handler;

import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;

import org.json.JSONObject;

public class NpdBasicHandler implements IMsgHandler {
	@Override
	public String getRealCmd(AbsApi cmdApi) {
		// The command text comes straight from the API constant's npd field, with no per-message
		// formatting.
		return cmdApi.npdCmd;
	}

	@Override
	public String getSendCmdDetail(AbsApi cmdApi, SendMsg msg) {
		// The cast requires msg.device to be a Device; any other type throws ClassCastException
		// before the switch runs.
		Device device = (Device) msg.device;
		DeviceParamInfo paramInfo = device.params;
		switch (cmdApi) {
		case BASIC_INFO:

			break;

		default:
			break;
		}

		return null;
	}

	@Override
	public void handleSynMsg(AbsApi cmdApi, RspMsg msg) {
		Device device = (Device) msg.device;
		DeviceParamInfo paramInfo = device.params;
		switch (cmdApi) {
		case IMG_SOURCE_SETTING:

			break;

		default:
			break;
		}
	}

	@Override
	public void handleMailMsg(Device device, Object minfos, JSONObject jparam) {
	}
}
