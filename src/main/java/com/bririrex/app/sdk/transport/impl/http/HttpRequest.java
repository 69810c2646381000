/*
 * Wraps one HttpURLConnection per request, created lazily so that headers and timeouts apply
 * before anything is sent. Setters return this for chaining. send and form write to a body stream
 * that is opened once. code() closes that stream, then reads and caches the status, after which
 * body() reads and caches the reply text. Each request gets an id from a shared counter, and
 * listeners in a static list receive that id at each step. Subclasses pick the network by
 * overriding connectionFactory().
 */
package com.bririrex.app.sdk.transport.impl.http;

import com.bririrex.app.sdk.transport.listener.OnHttpRequestCreateListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A fluent HTTP request to the servers: headers and a body are set on it, then code() and body()
 * run it and read the reply. Failures surface as the unchecked HttpRequestException. Each request
 * is shown to the registered OnHttpRequestCreateListener whose hosts match its URL: when its
 * connection is made, when its code and when its body are read. Connections come from the factory
 * that HttpRequestInternet holds (the network that reaches the Internet); HttpRequestWifi's
 * requests use the device's Wi-Fi.
 */
public class HttpRequest {
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String METHOD_PUT = "PUT";
	public static final String METHOD_DELETE = "DELETE";

	/**
	 * Opens the connections of a kind of request.
	 */
	public interface ConnectionFactory {
		HttpURLConnection create(URL url) throws IOException;

		HttpURLConnection create(URL url, Proxy proxy) throws IOException;

		/**
		 * Opens the connection on whatever network the platform routes to by default.
		 */
		ConnectionFactory DEFAULT = new ConnectionFactory() {
			@Override
			public HttpURLConnection create(URL url) throws IOException {
				return (HttpURLConnection) url.openConnection();
			}

			@Override
			public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
				return (HttpURLConnection) url.openConnection(proxy);
			}
		};
	}

	/**
	 * An I/O failure of a request.
	 */
	public static class HttpRequestException extends RuntimeException {
		public HttpRequestException(IOException cause) {
			super(cause);
		}

		/**
		 * The cast holds because the only constructor takes an IOException.
		 */
		@Override
		public IOException getCause() {
			return (IOException) super.getCause();
		}
	}

	/**
	 * Copy-on-write so that requests on several threads can iterate while listeners are added or
	 * removed; each iteration sees a snapshot.
	 */
	private static final List<OnHttpRequestCreateListener> listeners = new CopyOnWriteArrayList<>();
	/**
	 * Shared counter giving each request a distinct id, starting at 1, that listeners use to tie
	 * its callbacks together.
	 */
	private static final AtomicInteger ids = new AtomicInteger();

	public static void addOnHttpRequestCreateListener(OnHttpRequestCreateListener listener) {
		// The contains check keeps a listener from being registered and notified twice; null is
		// ignored.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeOnHttpRequestCreateListener(OnHttpRequestCreateListener listener) {
		listeners.remove(listener);
	}

	public static HttpRequest get(String url) {
		return new HttpRequest(url, METHOD_GET);
	}

	public static HttpRequest post(String url) {
		return new HttpRequest(url, METHOD_POST);
	}

	public static HttpRequest put(String url) {
		return new HttpRequest(url, METHOD_PUT);
	}

	public static HttpRequest delete(String url) {
		return new HttpRequest(url, METHOD_DELETE);
	}

	/**
	 * The URL with the parameters URL-encoded onto its query.
	 */
	public static String append(String url, Map<?, ?> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') < 0 ? '?' : (url.endsWith("?") || url.endsWith("&") ? 0 : '&');
		for (Map.Entry<?, ?> e : params.entrySet()) {
			if (sep != 0) {
				sb.append(sep);
			}
			sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
			// Every pair after the first is joined with '&'.
			sep = '&';
		}
		return sb.toString();
	}

	private static String encode(Object o) {
		try {
			// A null key or value becomes the empty string, so {k: null} gives "k=".
			return URLEncoder.encode(o == null ? "" : o.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private final URL url;
	private final String method;
	private final int requestId;
	private HttpURLConnection connection;
	private OutputStream output;
	private int code = -1;
	private String body;

	protected HttpRequest(String url, String method) {
		try {
			// A malformed URL surfaces as the unchecked HttpRequestException, since
			// MalformedURLException is an IOException.
			this.url = new URL(url);
		} catch (IOException e) {
			throw new HttpRequestException(e);
		}
		this.method = method;
		this.requestId = ids.incrementAndGet();
	}

	/**
	 * The factory that opens this kind of request's connections.
	 */
	protected ConnectionFactory connectionFactory() {
		return HttpRequestInternet.getConnectionFactory();
	}

	public HttpURLConnection getConnection() {
		// Created once and reused: every later call, including header and timeout setters, acts on
		// this connection, so configuration must come before code() sends the request.
		if (connection == null) {
			try {
				connection = connectionFactory().create(url);
				// setRequestMethod throws a ProtocolException, an IOException, for a method the
				// connection does not accept.
				connection.setRequestMethod(method);
			} catch (IOException e) {
				throw new HttpRequestException(e);
			}
			String u = url.toString();
			// Listeners are told once, at creation, and only those whose match accepts the full
			// URL string.
			for (OnHttpRequestCreateListener l : listeners) {
				if (l.match(u)) {
					l.onRequestCreate(requestId, u, url.getHost());
				}
			}
		}
		return connection;
	}

	public URL url() {
		return url;
	}

	public String method() {
		return method;
	}

	public HttpRequest header(String name, String value) {
		getConnection().setRequestProperty(name, value);
		return this;
	}

	public HttpRequest contentType(String value) {
		return header("Content-Type", value);
	}

	public HttpRequest connectTimeout(int timeout) {
		getConnection().setConnectTimeout(timeout);
		return this;
	}

	public HttpRequest readTimeout(int timeout) {
		getConnection().setReadTimeout(timeout);
		return this;
	}

	private OutputStream openOutput() throws IOException {
		if (output == null) {
			HttpURLConnection conn = getConnection();
			// setDoOutput must precede getOutputStream; the stream is kept, so later writes append
			// to the same body.
			conn.setDoOutput(true);
			output = conn.getOutputStream();
		}
		return output;
	}

	/**
	 * Writes the text, UTF-8, to the request body.
	 */
	public HttpRequest send(String content) {
		try {
			// Null content writes no bytes but still opens the body stream.
			openOutput().write(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new HttpRequestException(e);
		}
		return this;
	}

	/**
	 * Writes the values, URL-encoded, as a form body.
	 */
	public HttpRequest form(Map<?, ?> values) {
		// A form content type is set only if nothing has been written and no Content-Type was set,
		// so a caller's own header wins.
		if (output == null && getConnection().getRequestProperty("Content-Type") == null) {
			contentType("application/x-www-form-urlencoded; charset=UTF-8");
		}
		String encoded = append("", values);
		// append with an empty base gives a leading '?', which is dropped: a map iterating a=1
		// then b=2 yields "?a=1&b=2", sent as "a=1&b=2".
		return send(encoded.startsWith("?") ? encoded.substring(1) : encoded);
	}

	/**
	 * Sends the request, if not yet sent, and returns the HTTP status code.
	 */
	public int code() {
		// -1 marks a request not yet sent. The status is read once and cached, so later calls
		// neither resend nor notify again.
		if (code == -1) {
			HttpURLConnection conn = getConnection();
			try {
				if (output != null) {
					// Closing the body stream completes the body before the status is requested.
					output.close();
				}
				code = conn.getResponseCode();
			} catch (IOException e) {
				throw new HttpRequestException(e);
			}
			String u = url.toString();
			for (OnHttpRequestCreateListener l : listeners) {
				if (l.match(u)) {
					l.onResponseCode(requestId, u, url.getHost(), code, conn);
				}
			}
		}
		return code;
	}

	public boolean ok() {
		// Only 200 counts; other 2xx codes such as 201 or 204 give false.
		return code() == HttpURLConnection.HTTP_OK;
	}

	/**
	 * The body of the reply (of the error stream when the code is an error), in the charset the
	 * reply names, UTF-8 by default.
	 */
	public String body() {
		if (body == null) {
			// code() runs first so that the request is sent and the status is known before a
			// stream is chosen.
			int c = code();
			HttpURLConnection conn = getConnection();
			try {
				// Codes below 400 read the normal stream, and 400 and above the error stream. The
				// error stream may be null when no body was sent, which leaves the body as the
				// empty string.
				InputStream in = c < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				if (in != null) {
					try {
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							bytes.write(buf, 0, n);
						}
					} finally {
						in.close();
					}
				}
				body = bytes.toString(charset(conn.getContentType()));
			} catch (IOException e) {
				throw new HttpRequestException(e);
			}
			String u = url.toString();
			for (OnHttpRequestCreateListener l : listeners) {
				if (l.match(u)) {
					l.onResponseBody(requestId, u, url.getHost(), body);
				}
			}
		}
		return body;
	}

	/**
	 * Scans the ';'-separated Content-Type parameters case-insensitively for charset=: "text/html;
	 * Charset=\"ISO-8859-1\"" yields ISO-8859-1. A missing header, a missing parameter or an empty
	 * value falls back to UTF-8.
	 */
	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.regionMatches(true, 0, "charset=", 0, 8)) {
					String cs = part.substring(8).replace("\"", "").trim();
					if (!cs.isEmpty()) {
						return cs;
					}
				}
			}
		}
		return "UTF-8";
	}

	public void disconnect() {
		// There is nothing to release if the connection was never created.
		if (connection != null) {
			connection.disconnect();
		}
	}

	@Override
	public String toString() {
		return method + " " + url;
	}
}
