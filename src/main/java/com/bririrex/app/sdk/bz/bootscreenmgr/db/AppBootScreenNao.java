/*
 * Talks to the server for the boot-screen ad. It posts the last-logged-in device's model as JSON
 * and hands back the raw reply body wrapped with a fault number. It also downloads a remote image
 * into a local file path chosen by the caller.
 */
package com.bririrex.app.sdk.bz.bootscreenmgr.db;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;

import org.json.JSONObject;

public class AppBootScreenNao {
	private static final String tag = "AppBootScreenNao";
	
	/**
	 * Only HTTP 200 gives fault 0 with the body; any other status or any exception gives a null
	 * body with fault -1, so callers cannot tell the two failures apart.
	 */
	public SvrRstWrapper<String> queryBootScreen(){
		String urlString = ServerApiV1.QUERY_AD_SUPPORT;
		HttpRequest request = HttpRequest.post(urlString);
		request.contentType("application/json");
		String paramStr = "";
		try {
			JSONObject param = new JSONObject();
			Device dev = AppLib.getInstance().devMgr.getLastLoginDev();
			// With no last-login device the request is still sent, carrying an empty model instead
			// of being skipped.
			String model = ( null == dev) ? "" : dev.model;
			param.put("model", model);
			paramStr = param.toString();
			request.send(paramStr);
			int rsp = request.code();
			String rbody = request.body();
			VLog.v(AppBootScreenNao.tag, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
					urlString, paramStr, rsp, rbody));
			if (200 != rsp) {
				return new SvrRstWrapper<String>(null, -1);
			}
			return new SvrRstWrapper<String>(rbody, 0);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<String>(null, -1);
		}
	}
	
	
	public void startDownRemotePic(String remoteUrl, String localPath, final DownloadProgressListener downlistener){
		HttpDownloader httpDownloader=new HttpDownloader(true, 25);
		File localFile = new File(localPath);
		try {
			// The listener goes straight to the downloader, and callers may pass it as null.
			httpDownloader.downloadFile(remoteUrl, localFile, downlistener, false);
		} catch (Exception e) {
		}
	}

}
