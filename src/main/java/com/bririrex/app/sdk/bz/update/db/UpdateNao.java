/*
 * Asks the server which of a list of devices need a version update and returns the raw reply. The
 * synchronized method builds a JSON body {"data":[...]} with one object per UpdateInfo (model,
 * version, sn, uuid) and posts it with the session cookie. An HTTP 200 gives the response text
 * with fault 0; any other status, or any exception, gives null with -1.
 */
package com.bririrex.app.sdk.bz.update.db;

import com.bririrex.app.sdk.bz.update.model.UpdateInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateNao extends AbsSrvDao {
	private static final String tag = "UpdateNao";

	public synchronized SvrRstWrapper<String> udpateVersionCheck(List<UpdateInfo> deviceList){
		HttpRequest request = HttpRequest.post(ServerApiV1.update_version_check);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject param = new JSONObject();
			JSONArray devices = new JSONArray();
			// An empty list still sends a request, with "data" as an empty array.
			for(UpdateInfo device : deviceList){
				JSONObject io = new JSONObject();
				io.put("model", device.model);
				io.put("version", device.version);
				io.put("sn", device.deviceSN);
				io.put("uuid", device.deviceUuid);
				devices.put(io);
			}
			param.put("data", devices);
			request.send(param.toString());
			int code = request.code();
			String responseStr = request.body();
			// The status code is appended straight after the body text in the log, with no
			// separator.
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.update_version_check, param.toString(), responseStr + code));
			if (code == HttpURLConnection.HTTP_OK){
				return new SvrRstWrapper<>(responseStr, 0);
			} else {
				return new SvrRstWrapper<>(null, -1);
			}
		} catch (Exception e) {
			VLog.e(tag, e.getMessage());
			return new SvrRstWrapper<>(null, -1);
		}
	}
}
