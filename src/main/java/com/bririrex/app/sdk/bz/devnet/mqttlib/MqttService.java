/*
 * Keeps one Paho MQTT client connected and runs request/reply exchanges over it. start builds the
 * client and options and makes a first connection attempt. A 500 ms timer then reconnects while
 * isNeedConnect is set, and stop clears that flag before disconnecting. sendCmd registers a
 * pending MqttResponse by msgid, publishes, and polls until either the callback path through
 * messageArrived and onP2P marks the response done or the command's timeout passes. Incoming P2P
 * messages with no pending request are dispatched as mails to the handler that MqttApiHandlerMgr
 * chooses.
 */
package com.bririrex.app.sdk.bz.devnet.mqttlib;

import com.bririrex.app.sdk.bz.devnet.api.MqttMail;
import com.bririrex.app.sdk.bz.devnet.handler.MqttApiHandlerMgr;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

/**
 * MQTT 协议服务类。
 * <br> 使用时，持有用户名和密码 连接 MQTT 服务器。
 */
public class MqttService {
	private static final String TAG = "MqttService";
	private static final int CLIENT_KEEP_ALIVE = 30;
	//智盒侧不需要订阅自己的
	private static final String[] MQTT_TOPICS_FLAGS = new String[]{"0"};
	private static final int[] MQTT_TOPICS_QOS = new int[]{ 2 };
	/**
	 * These fields are static, so every MqttService instance shares one client, one set of options
	 * and one pending-reply map; calling start on any instance replaces the client for all of
	 * them.
	 */
	private static MqttClient client;
	private static MqttConnectOptions options;
	/**
	 * Pending replies keyed by msgid. sendCmd adds and removes entries while onP2P reads them on
	 * the callback thread, always under the map's lock.
	 */
	private static HashMap<String, MqttResponse> responseMap = new HashMap<>();
	private boolean isNeedConnect = false;
	private String clientId;
	public MqttService(String clientId) {
		super();
		this.clientId = clientId;
	}

	/**
	 * 清理旧环境
	 */
	private void clean(){
		try {
			if(client != null){
				// The callback is detached first so the discarded client cannot deliver messages
				// into this service.
				client.setCallback(null);
				client.disconnectForcibly();
			}
		} catch (Exception e) {
			VLog.e(TAG,"clean mqtt client old environment",e);
		}
	}

	/**
	 * Building this callback creates MyCheckTimer, so reconnect checks start ticking as soon as
	 * the service is constructed; they do nothing until isNeedConnect is set.
	 */
	private MqttCallback myMqttCallback = new MqttCallback(){

		//创建时即启动断线重连检查定时器
		MyCheckTimer checkTimer = new MyCheckTimer();

		//MQTT底层的回调，处理MQTT的断线等行为
		@Override
		public void connectionLost(Throwable me) {
			VLog.i(TAG,"connectionLost.");
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken token) {
			try {
				VLog.v(TAG,"MQTT Send Result:"+token.isComplete()+" |topics:"+token.getTopics()[0]+"  |payload:"+token.getMessage());
			} catch (Exception e) {
				VLog.e(TAG,"MQTT Send Result:"+token.isComplete()+" |topics:"+token.getTopics()[0],e);
			}
		}

		//底层的回调，本地的MQTT客户端接收到MQTT服务端消息后，统一处理
		@Override
		public void messageArrived(String topic, MqttMessage message) throws Exception {
			String jsonStr = new String( message.getPayload());
			VLog.v(TAG,"MQTT Received topic:"+topic+"|payload:"+jsonStr);
			// Only P2P topics are handled. The outer JSON carries the real message as a string in
			// msg; that string is parsed again and passed on along with the raw outer payload.
			if(topic.contains("0/")){
				JSONObject rootObj = new JSONObject(jsonStr);//最外面一层
				if(rootObj.has(MqttData.KEY_MSG)){
					String msg = rootObj.optString(MqttData.KEY_MSG);
					JSONObject msgObj = new JSONObject(msg);
					onP2P(topic, jsonStr, msgObj);
				}
			}
		}
	};
	
	private class MyCheckTimer extends Timer{
		
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if(!isNeedConnect){
					return;
				}
				reConnect();
			}
		};
		
		MyCheckTimer(){
			new VRunnable("MQTT_CONN_CHECKER") {
				@Override
				public void vrun() {
					// Runs the task at once and then every 500 ms; each tick is cheap because
					// reConnect returns immediately while the client is connected.
					MyCheckTimer.this.schedule(task, 0, 500);
				}
			}.start();
		}
	}
	
	
	/**
	 * 来自P2P格式的消息。
	 * */
	private void onP2P(String topic, String payload, JSONObject obj) {
		if(!obj.has(MqttData.KEY_MSG_ID)){
			return;
		}
		String msgid = obj.optString(MqttData.KEY_MSG_ID);
		String action = obj.optString(MqttData.KEY_ACTION);
		MqttResponse response;
		synchronized (responseMap) {
			response = responseMap.get(msgid);//收到了一个应答，则终止请求等待
		}
		
		// A reply to a waiting request: the fields are filled under the response's lock, so the
		// polling loop in sendCmd sees CODE_OK together with the data.
		if(response != null){
			synchronized (response) {
				response.topic = topic;
				response.payload = payload;
				response.msg = obj;
				response.code = MqttResponse.CODE_OK;
			}
			return;
		}

		//判断action与MqttMail对应获取mail
		final MqttMail mail = MqttMail.getByAction(action);
		if(mail == null){
			return;
		}
		
		new VRunnable("MQTT_MAIL") {
			@Override
			public void vrun() {
				MqttResponse temp = new MqttResponse(null, MqttResponse.CODE_OK);
				temp.mail = mail;
				temp.topic = topic;
				temp.payload = payload;
				temp.msg = obj;
				IMqttHandler handler = MqttApiHandlerMgr.getHandler(temp.mail.model);
				handler.handleMail(mail, temp);
			}
		}.start();
	}


	private void reConnect(){
		if(client.isConnected()){
			return;
		}
		try {
			client.connect(options);
			// replies and mails come on 0/<this client>/<sender>/<msgid>
			client.subscribe(new String[]{MQTT_TOPICS_FLAGS[0] + "/" + clientId + "/#"},MQTT_TOPICS_QOS);
		} catch (MqttException e) {
			VLog.e(TAG,e);
		}
	}
	
	public String getClientId() {
		return clientId;
	}

	
	public boolean isRunning(){
		return client != null && client.isConnected();
	}

	public MqttResponse sendCmd(MqttRequest request) {
		MqttResponse response = null;
		try {
			// awaited before it is sent: the reply may come before publish returns
			if(request.cmd.hasResult()){
				response = new MqttResponse(request, MqttResponse.CODE_TIMEOUT);
				synchronized (responseMap) {
					responseMap.put(request.msgid, response);
				}
			}
			// Published with the command's QoS and not retained.
			client.publish(request.topic, request.getPayload().getBytes(), request.cmd.qos, false);
			if(!request.cmd.hasResult()){
				response = new MqttResponse(request, MqttResponse.CODE_OK);
			}else{
				// With a 3000 ms timeout, the loop sleeps 100 ms about 30 times; if no reply marks
				// the response, its code stays CODE_TIMEOUT.
				long sendUptime = System.currentTimeMillis();
				long timeout = request.cmd.timeout;
				while(true){
					TimeUtils.sleep(100);
					boolean done;
					synchronized (response) {
						done = response.isSuccess();
					}
					if(done || (System.currentTimeMillis()-sendUptime) >= timeout){
						break;
					}
				}
			}
		} catch (Exception e) {
			VLog.e(TAG,e);
			// A client error becomes the MqttException reason code, so neither isSuccess nor
			// isTimeout is true.
			if(e instanceof MqttException){
				response = new MqttResponse(request, ((MqttException)e).getReasonCode());
			}else{
				response = new MqttResponse(request, MqttResponse.CODE_UNKNOWN);
			}
		}finally{
			// Always removes the entry, so a late reply no longer matches this request.
			synchronized (responseMap) {
				responseMap.remove(request.msgid);
			}
		}
		
		return response;
	}

	//超时会抛异常
	public void start(MqttConfig config) throws Exception {
		//	MemoryPersistence: 将存储内容保存在系统内存
		clean();
		client = new MqttClient(config.tcp(), clientId,new MemoryPersistence());
		
		options = new MqttConnectOptions();
		// Clean session with a 30-second keep-alive.
		options.setCleanSession(true);
		options.setKeepAliveInterval(CLIENT_KEEP_ALIVE);
		options.setUserName(config.username);
		options.setPassword(config.password.toCharArray());

		client.setCallback(myMqttCallback);
		
		reConnect();
		
		// Set only after the first attempt; if that attempt failed, reConnect only logged the
		// MqttException, and the timer keeps retrying.
		isNeedConnect = true;
	}

	public void stop(){
		// Cleared first so the timer cannot reconnect after the disconnect.
		isNeedConnect = false;
		if(client != null){
			if(client.isConnected()){
				try {
					client.disconnect();
				} catch (Exception e) {
					VLog.e(TAG,e);
				}
			}
		}
	}

}
