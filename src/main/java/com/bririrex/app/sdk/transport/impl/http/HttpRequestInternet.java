/*
 * Holds the factory that the base HttpRequest uses for every request that does not override
 * connectionFactory(). The field is volatile so that a factory set on one thread is seen by
 * requests on others; null restores the default.
 */
package com.bririrex.app.sdk.transport.impl.http;

/**
 * Requests to the servers on the Internet. Its connection factory, set when the phone's networks
 * are known, is the one every HttpRequest to a server opens its connection with.
 */
public class HttpRequestInternet extends HttpRequest {
	private static volatile ConnectionFactory factory = ConnectionFactory.DEFAULT;

	public static void setConnectionFactory(ConnectionFactory connectionFactory) {
		factory = connectionFactory == null ? ConnectionFactory.DEFAULT : connectionFactory;
	}

	/**
	 * Package-private so that only the request classes read it.
	 */
	static ConnectionFactory getConnectionFactory() {
		return factory;
	}

	protected HttpRequestInternet(String url, String method) {
		super(url, method);
	}
}
