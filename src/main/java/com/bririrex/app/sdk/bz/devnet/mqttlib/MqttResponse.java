/*
 * Result of one MQTT exchange. code holds CODE_OK, CODE_TIMEOUT, CODE_UNKNOWN or an MqttException
 * reason code. The reply's topic, raw payload and parsed msg are filled in when a reply or mail
 * arrives, and mail responses carry a null request.
 */
package com.bririrex.app.sdk.bz.devnet.mqttlib;

import com.bririrex.app.sdk.bz.devnet.api.MqttMail;

import org.json.JSONObject;

public class MqttResponse{
	/**本次调用成功*/
	public static final int CODE_OK	= -188000;
	/**本次调用超时（无应答）*/
	public static final int CODE_TIMEOUT= -188001;
	/**未知错误*/
	public static final int CODE_UNKNOWN= -188002;
	/**应答结果，成功为0 */
	public int myCode = -1;
	/** 应答的原始包， */
	public String payload;
	/** 对端返回的具体的的应答信息*/
	public JSONObject msg;
	/** 来自逻辑层面的自定义数据，可以为任意类型，请根据requestID 使用对号入座 */
	public Object myData;
	/** MQTT 的 topic 值*/
	public String topic;
	/** 本次的邮件对象*/
	public MqttMail mail;
	public MqttRequest request;
	public int code;
	
	
	public MqttResponse(MqttRequest request, int code) {
		super();
		this.request = request;
		this.code = code;
	}
	
	public boolean isSuccess() {
		return code == CODE_OK;
	}
	
	public boolean isTimeout(){
		return code == CODE_TIMEOUT;
	}
}
