/*
 * Describes one outgoing MQTT command: the command, sender, acceptor, topic, message id and a
 * free-form param, plus an optional payload override. Each factory draws a fresh id from a shared
 * counter. MqttService publishes getPayload on topic and matches the reply by msgid.
 */
package com.bririrex.app.sdk.bz.devnet.mqttlib;

import com.bririrex.app.sdk.bz.devnet.api.MqttCmd;

/**
 * MQTT指令的请求数据
 */
public class MqttRequest {
	
	//消息计数器，用于生成消息唯一ID
	private static int count = 12345;
	
	/** 本次请求的唯一消息ID,和对端返回的消息ID一致时,视为本次请求成功。 */
	public final String msgid;
	/** 本次需要发送的MQTT指令 */
	public final MqttCmd cmd;

	//cid，更多的时候是分享对方，也就是自己的分享编码
	public final String sender;
	//设备端自己的uid，APP端一般是屏蔽对方的消息时使用
	public final String acceptor;
	/** 本次使用的Mqtt的rpc消息Topic，P2P时为 0/[acceptor]/[sender]/[msgid] */
	public final String topic;
	/**附加的参数，可以任意自定义*/
	public final Object param;
	private String payload;
	
	private MqttRequest(MqttCmd cmd, String sender ,String acceptor,String topic,String msgid,Object param ) {
		super();
		this.msgid = msgid;
		this.cmd = cmd;
		this.sender = sender;
		this.acceptor = acceptor;
		this.topic = topic;
		this.param = param;
	}
	
	/**生成一个新的唯一的消息ID*/
	private synchronized static int count(){
		// Ids cycle from 12345 to 98765. After 98765 is returned the counter holds 98766, so the
		// next call resets it and returns 12345. The method is synchronized, so concurrent callers
		// never get the same value.
		if(count > 98765){
			count = 12345;
		}
		return count++;
	}
	
	/**生成一个发往指定topic的请求。*/
	public static MqttRequest makeBroadcast(MqttCmd cmd, String sender, String acceptor, String topic,Object param) {
		String msgid = String.valueOf(count());
		return new MqttRequest(cmd, sender, acceptor,topic, msgid, param);
	}
	
	public static MqttRequest makeP2P(MqttCmd cmd, String sender, String acceptor, Object param) {
		String msgid = String.valueOf(count());
		
		// For example, acceptor A, sender B and id 12345 give 0/A/B/12345.
		String topic = "0/" +acceptor+"/"+ sender+"/"+msgid;
		return new MqttRequest(cmd, sender, acceptor,topic, msgid, param);
	}
	
	public MqttData getBodyDefault(){
		return new MqttData(cmd.action,msgid,sender);
	}
	
	public String getPayload() {
		// Without setBody, the default JSON of action, msgid and cid is rebuilt on every call.
		if(payload == null){
			return getBodyDefault().toString();
		}else{
			return payload;
		}
	}

	public void setBody(String payload) {
		this.payload = payload;
	}
	
}
