/*
 * Gives its requests their own connection factory through the connectionFactory() override, apart
 * from the Internet one. Each request opens its connection lazily, so a factory set later applies
 * only to connections not yet created.
 */
package com.bririrex.app.sdk.transport.impl.http;

/**
 * Requests to the device on its Wi-Fi: their connections come from the factory that binds them to
 * the Wi-Fi network, even when another network carries the phone's Internet traffic.
 */
public class HttpRequestWifi extends HttpRequest {
	private static volatile ConnectionFactory factory = ConnectionFactory.DEFAULT;

	public static void setConnectionFactory(ConnectionFactory connectionFactory) {
		factory = connectionFactory == null ? ConnectionFactory.DEFAULT : connectionFactory;
	}

	/**
	 * These hide HttpRequest.get and post, so calls through this class build Wi-Fi requests;
	 * HttpTransport uses them for device commands.
	 */
	public static HttpRequestWifi get(String url) {
		return new HttpRequestWifi(url, METHOD_GET);
	}

	public static HttpRequestWifi post(String url) {
		return new HttpRequestWifi(url, METHOD_POST);
	}

	protected HttpRequestWifi(String url, String method) {
		super(url, method);
	}

	@Override
	protected ConnectionFactory connectionFactory() {
		return factory;
	}
}
