/*
 * Common contract of the device transports that TransportFactory builds: init must run with
 * connection info before use. sendSynCmd blocks until a reply or a failure, while upload and
 * download report through their listeners.
 */
package com.bririrex.app.sdk.transport;

import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.listener.UploadProgressListener;
import com.bririrex.app.sdk.transport.model.ConnInfo;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;

import java.io.File;

/**
 * A channel to a device: set up with init(), then commands and file transfers over it.
 */
public interface ITransport {
	void init(ConnInfo connInfo) throws TransportUnInitiallizedException;

	ConnInfo getConInfo();

	RspMsg sendSynCmd(SendMsg sendMsg);

	void upload(String url, File file, UploadProgressListener progressListener);

	void download(String url, File file, DownloadProgressListener progressListener, boolean resumeFormCache);
}
