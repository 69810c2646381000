/*
 * Holds the broker host, ports kept as strings, and login credentials. tcp, http and https each
 * build a URI by joining the scheme, host and port. MqttService.start connects through tcp() and
 * logs in with username and password.
 */
package com.bririrex.app.sdk.bz.devnet.mqttlib;

/**
 * MQTT 配置类
 */
public class MqttConfig {
	/**
	 * 服务器地址
	 */
	public String ip = "127.0.0.1";
	/**
	 * tcp链接端口
	 */
	public String tcpPort = "1883";
	/**
	 * http链接端口
	 */
	public String httpPort = "8080";
	/**
	 * https链接端口
	 */
	public String httpsPort = "8883";
	/**
	 * 用户名
	 */
	public String username = "YOUR_MQTT_USERNAME";
	/**
	 * 密码
	 */
	public String password = "YOUR_MQTT_PASSWORD";
	public String tcp() {
		return "tcp://" + ip + ":" + tcpPort;
	}
	public String http() {
		return "http://" + ip + ":" +httpPort;
	}
	public String https() {
		return "https://" + ip + ":" +httpsPort;
	}
}
