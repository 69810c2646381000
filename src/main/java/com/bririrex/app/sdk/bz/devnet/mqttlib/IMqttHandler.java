/*
 * Callback contract for MQTT traffic: it is notified when a command is sent, when that command's
 * reply arrives, and when an unsolicited mail arrives with its response.
 */
package com.bririrex.app.sdk.bz.devnet.mqttlib;

import com.bririrex.app.sdk.bz.devnet.api.MqttCmd;
import com.bririrex.app.sdk.bz.devnet.api.MqttMail;

public interface IMqttHandler {
	/**
	 * 发送了一个MQTT指令
	 * */
	void handleSend(MqttCmd cmd,MqttRequest request);
	
	/**
	 * 收到了一个MQTT应答
	 * */
	void handleResult(MqttCmd result,MqttResponse response);
	
	/**
	 * 收到了一封邮件
	 * @param mail 请在 {@link MqttMail#getByAction(String)} 中添加对应的邮件。
	 * */
	void handleMail(MqttMail mail,MqttResponse response);
}
