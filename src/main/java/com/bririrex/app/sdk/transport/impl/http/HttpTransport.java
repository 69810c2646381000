/*
 * Sends each device command as a new Wi-Fi-bound HTTP request and turns the reply into an RspMsg
 * through a parser chosen for each message. init must run first. Until then, and on any exception
 * while sending, sendSynCmd returns an RspMsg with TRANSPORT_LAYER_ERR instead of throwing.
 * Uploads and downloads go to the uploader and downloader helpers, whose failures become listener
 * error callbacks.
 */
package com.bririrex.app.sdk.transport.impl.http;

import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.transport.ITransport;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.listener.UploadProgressListener;
import com.bririrex.app.sdk.transport.model.ConnInfo;
import com.bririrex.app.sdk.transport.model.HttpConnInfo;
import com.bririrex.app.sdk.transport.model.HttpSendMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.transport.phraser.IRawRspPhraser;
import com.bririrex.app.sdk.transport.phraser.VYRawRspHandler;
import com.bririrex.app.sdk.transport.phraser.third.nvt.NVTRawRspHandler;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.transport.utils.HttpFileUploader;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;

/**
 * The command channel to a device over HTTP, one request for each command. The URL is the
 * connection's prefix followed by the command string; a POST carries the payload as its body, a
 * GET appends it. Replies of NVT devices (devApiType 1) are parsed as XML, the others as JSON.
 */
public class HttpTransport implements ITransport {
	private static final String TAG = "HttpTransport";
	public static final int CMD_TIMEOUT_MS = 10000;

	private HttpConnInfo connInfo;

	@Override
	public void init(ConnInfo info) throws TransportUnInitiallizedException {
		// Null info is rejected. Info of another type is copied into a new HttpConnInfo, which
		// keeps that class's default port unless the given port is positive.
		if (info == null) {
			throw new TransportUnInitiallizedException("no connection info.");
		}
		if (info instanceof HttpConnInfo) {
			connInfo = (HttpConnInfo) info;
		} else {
			HttpConnInfo http = new HttpConnInfo();
			http.ipAddr = info.ipAddr;
			if (info.port > 0) {
				http.port = info.port;
			}
			connInfo = http;
		}
	}

	@Override
	public ConnInfo getConInfo() {
		return connInfo;
	}

	/**
	 * The URL of a command to this transport's device.
	 */
	public String getCmdUrl(SendMsg msg) {
		// A null command adds nothing, leaving only the prefix. The GET payload is appended
		// verbatim with no separator, so "cmd" with payload "?a=1" gives prefix + "cmd?a=1".
		String url = connInfo.getUrlPre() + (msg.sendCmdStr == null ? "" : msg.sendCmdStr);
		if (isGet(msg) && msg.payloadStr != null && !msg.payloadStr.isEmpty()) {
			url += msg.payloadStr;
		}
		return url;
	}

	private static boolean isGet(SendMsg msg) {
		// Only an HttpSendMsg marked GET counts; any other SendMsg is sent as a POST.
		return msg instanceof HttpSendMsg && ((HttpSendMsg) msg).httpMethod == NetworkContast.HTTP_METHOD_GET;
	}

	private static IRawRspPhraser phraserFor(SendMsg msg) {
		if (msg instanceof HttpSendMsg && ((HttpSendMsg) msg).device != null
				&& ((HttpSendMsg) msg).device.devApiType == 1) {
			return new NVTRawRspHandler();
		}
		return new VYRawRspHandler();
	}

	@Override
	public RspMsg sendSynCmd(SendMsg msg) {
		if (connInfo == null) {
			// Before init nothing is thrown; the caller sees only the fault code.
			RspMsg rsp = new RspMsg();
			rsp.faultNo = ErrCode.TRANSPORT_LAYER_ERR;
			return rsp;
		}
		String url = getCmdUrl(msg);
		try {
			HttpRequest request = isGet(msg) ? HttpRequestWifi.get(url) : HttpRequestWifi.post(url);
			// Both timeouts are 10 s, so an unanswered command can take about 10 s to connect plus
			// 10 s to read.
			request.connectTimeout(CMD_TIMEOUT_MS).readTimeout(CMD_TIMEOUT_MS);
			if (!isGet(msg)) {
				// A POST always declares JSON and sends an empty body when there is no payload.
				request.contentType("application/json");
				request.send(msg.payloadStr == null ? "" : msg.payloadStr);
			}
			// The status goes to the parser along with the body, so HTTP error codes are judged
			// there, not here.
			int code = request.code();
			String body = request.body();
			VLog.v(TAG, "url:" + url + " payload:" + msg.payloadStr + " code:" + code + " rsp:" + body);
			return phraserFor(msg).phrase(body, code);
		} catch (Exception e) {
			VLog.e(TAG, "sendSynCmd " + url, e);
			RspMsg rsp = new RspMsg();
			rsp.faultNo = ErrCode.TRANSPORT_LAYER_ERR;
			return rsp;
		}
	}

	@Override
	public void upload(String url, File file, UploadProgressListener progressListener) {
		try {
			new HttpFileUploader().startUpload(url, file, progressListener);
		} catch (TransportException e) {
			// Only a TransportException becomes onUpError, and the listener may be null.
			if (progressListener != null) {
				progressListener.onUpError(e);
			}
		}
	}

	@Override
	public void download(String url, File file, DownloadProgressListener progressListener, boolean resumeFormCache) {
		if (!url.contains("://") && connInfo != null) {
			// a file of the device, named as it lists it
			url = connInfo.protol + "://" + connInfo.ipAddr + "/" + url;
		}
		try {
			new HttpDownloader().downloadFile(url, file, progressListener, false);
		} catch (Exception e) {
			VLog.e(TAG, "download " + url, e);
			// HttpDownloader has already reported an empty reply and a short download itself.
			boolean reported = e.getMessage() != null && (e.getMessage().startsWith("the content Length is null")
					|| e.getMessage().startsWith("the download size is not equal"));
			if (progressListener != null && !reported) {
				progressListener.onDownError(new TransportException(ErrCode.DOWN_SERVER_NO_RSP, e));
			}
		}
	}
}
