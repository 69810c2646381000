/*
 * Base message body for the MQTT protocol: action, message id and sender id, serialized as a JSON
 * object. Its toString is the default payload that MqttRequest publishes.
 */
package com.bririrex.app.sdk.bz.devnet.mqttlib;

import org.json.JSONObject;

/**
 * mqtt 协议的消息格式基类。
 */
public class MqttData {
	
	//一些常用的结构
	public static final String KEY_ACTION 			= "action";
	public static final String KEY_MSG_ID			= "msgid";
	public static final String KEY_FROM_CLIENT_ID	= "cid";
	public static final String KEY_MSG 				= "msg";
	public static final String KEY_REUSLT 			= "result";
	public static final String REUSLT_OK			= "ok";
	public static final String REUSLT_FAIL			= "fail";
	public static final String KEY_FROM 			= "from";
	
	public String action;
	public String msgid;
	public String from;
	public MqttData(String action, String msgid,String from) {
		super();
		this.action = action;
		this.msgid = msgid;
		this.from = from;
	}
	
	public MqttData(MqttRequest request){
		// Takes the action from the request's command and uses the request's sender as from.
		this(request.cmd.action, request.msgid, request.sender);
	}
	
	/**
	 * 返回表示本任务的Json对象。
	 * */
	public JSONObject toJson(){
		JSONObject jsonObj = new JSONObject();
		// Errors from put are swallowed, so a partly filled object can be returned. from is
		// written under the cid key, not under KEY_FROM.
		try {
			jsonObj.put(KEY_ACTION, action);
			jsonObj.put(KEY_MSG_ID, msgid);
			jsonObj.put(KEY_FROM_CLIENT_ID, from);
		} catch (Exception e) {}
		
		return jsonObj;
	}
	
	@Override
	public String toString(){
		JSONObject jsonObj = toJson();
		return jsonObj.toString();
	}
}
