/*
 * Wraps the app's HTTP calls to the server for cloud cameras, remote devices and SIM cards, plus
 * one refund call to a fixed external URL and a file download. Nearly every public method follows
 * one shape. It builds an HttpRequest with a JSON content type and the session cookie from
 * getCookie(), sends a JSON body built with org.json when there is one, reads the status code and
 * body, and logs them under tag. It then returns a SvrRstWrapper holding the body with code 0 on
 * HTTP 200, or null with -1 otherwise. Exceptions raised inside each try block are logged and
 * turned into a failure result rather than thrown, so callers branch on the wrapper's code.
 */
package com.bririrex.app.sdk.bz.vod.db;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.vod.model.CloudDevice;
import com.bririrex.app.sdk.bz.vod.model.VodDevice;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器NAO服务
 *
 */
public class VodNao extends AbsSrvDao {
	/**
	 * Log tag passed to every VLog call in this class.
	 */
	private static final String tag = "VodNao";
	/**
	 * Jackson mapper from JsonUtils; bindRemoteDevs uses it to serialize each CloudDevice before
	 * re-parsing the text with org.json.
	 */
	private ObjectMapper omapper = JsonUtils.getObjectMapper();
	/**
	 * Absolute refund endpoint; the refund method below posts to it directly instead of to a
	 * ServerApiV1 path.
	 */
	private static final String BEECLOUD_REFUND = "https://apidynamic.beecloud.cn/2/rest/refund";
	private static final String BEECLODE_ADDRR = "https://apidynamic.beecloud.cn";
	private static final String register_dev = "/API/users/register";

	/**
	 * Turns a response string into VodDevice objects taken from its "cameras" array, copying cid,
	 * access_token and extra; optString yields "" for any key an entry lacks. Null or empty input
	 * returns an empty list without parsing. On a JSONException the error is logged, and the
	 * devices parsed before the bad entry are still returned: a bad third element yields a
	 * two-item list.
	 */
	private List<VodDevice> parperDevList(String responseS){
		List<VodDevice> devList = new ArrayList<VodDevice>();
		if(StringUtils.isEmpty(responseS))
			return devList;
		try {
			JSONObject jsonObject = new JSONObject(responseS);
			JSONArray devArray = jsonObject.optJSONArray("cameras");
			for(int i=0;i<devArray.length();i++){
				JSONObject tObj  =devArray.getJSONObject(i);
				VodDevice vodDev = new VodDevice();
				vodDev.deviceCId = tObj.optString("cid");
				vodDev.accessToken = tObj.optString("access_token");
				vodDev.extraInfo = tObj.optString("extra");
				devList.add(vodDev);
			}
		} catch (JSONException e) {
			VLog.e(tag, responseS+":"+e);
		}
		return devList;
	}

	/**
	 * 绑定账号和云台摄像机的映射关系
	 *
	 * @param uname
	 *            账号
	 * @param cids
	 *            云摄像机
	 * @return
	 */
	public SvrRstWrapper<String> bindCameras(String uname, String[] cids) {
		// Posts one bind entry per cid, each carrying the same uname and force set to 1. For uname
		// "u1" and cids {"c1","c2"} the body holds binds
		// [{"uname":"u1","cid":"c1","force":1},{"uname":"u1","cid":"c2","force":1}]. An empty
		// array sends an empty binds list, and a null array throws inside the try and yields -1.
		HttpRequest request = HttpRequest.post(ServerApiV1.VOD_BIND_CAMERA);
		request.contentType("application/json");
		// getCookie and HttpRequest.post run before the try, so a failure in either propagates to
		// the caller instead of becoming a -1 result; the same holds in every method below.
		request.header("Cookie", getCookie());
		try {
			JSONArray unBindAry = new JSONArray();
			for (int i = 0; i < cids.length; i++) {
				JSONObject ubObj = new JSONObject();
				ubObj.put("uname", uname);
				ubObj.put("cid", cids[i]);
				ubObj.put("force", 1);
				unBindAry.put(ubObj);
			}
			JSONObject obj = new JSONObject();
			obj.put("binds", unBindAry);
			request.send(obj.toString());
			// The status is read after send, so it reflects the reply to the body just written.
			// Only exactly 200 counts as success, so another 2xx code such as 201 still returns
			// null with -1.
			int code = request.code();
			String reponse = request.body();
			VLog.v(tag, String.format("url:%s|obj.toString()=%s|rsp:%s",ServerApiV1.VOD_BIND_CAMERA,obj.toString(),reponse+code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(reponse, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	public SvrRstWrapper<String> bindRemoteDevs(long userId, List<CloudDevice> devList){
		// Links the given cloud devices to userId. Entries whose isInvalidData() is true are
		// skipped, so a list of three with one invalid entry sends two. If all entries are
		// invalid, devList goes out as an empty array.
		HttpRequest request = HttpRequest.post(ServerApiV1.BIND_REMOTE_DEVICES_TO_USER);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			obj.put("userId", userId);
			JSONArray devAry = new JSONArray();
			for (int i = 0; i < devList.size(); i++) {
				CloudDevice dev = devList.get(i);
				if(dev.isInvalidData())
					continue;
				// Each device is written by Jackson and parsed back into an org.json JSONObject so
				// that it can sit inside the org.json array. A serialization or parse failure on
				// any one device aborts the whole call with -1 before anything is sent.
				String s = omapper.writeValueAsString(dev);
				JSONObject devObj = new JSONObject(s);
				devAry.put(devObj);
			}
			obj.put("devList", devAry);
			request.send(obj.toString());
			int code = request.code();
			String reponse = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s",ServerApiV1.BIND_REMOTE_DEVICES_TO_USER,obj.toString(),"  rbody:"+reponse+"  rcode:"+code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(reponse, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}


	/**
	 * 解除cid的绑定
	 *
	 * @param cids
	 * @return
	 */
	public SvrRstWrapper<String> unBindCameras(String[] cids) {
		// Unbinds by cid alone. Unlike bindCameras, the cids go in as plain strings, giving
		// {"cids":["c1","c2"]}, with no user or force field.
		HttpRequest request = HttpRequest.post(ServerApiV1.VOD_UNBIND_CAMERA);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONArray unBindAry = new JSONArray();
			for (int i = 0; i < cids.length; i++) {
				unBindAry.put(cids[i]);
			}
			JSONObject obj = new JSONObject();
			obj.put("cids", unBindAry);
			request.send(obj.toString());
			int code = request.code();
			String reponse = request.body();
			VLog.v(tag, String.format("url:%s|unBindAry.toString():%s|rsp:%s",ServerApiV1.VOD_UNBIND_CAMERA,obj.toString(),reponse+code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(reponse, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	public SvrRstWrapper<String> deleteRemoteDevs(String[] uuids){
		// Each uuid is wrapped in its own object, so {"a","b"} becomes
		// {"uuids":[{"uuid":"a"},{"uuid":"b"}]}. On 200 the reply body is returned unparsed for
		// the caller to read.
		HttpRequest request = HttpRequest.post(ServerApiV1.DELETE_REMOTE_DEVICE_FOR_USER);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			JSONArray unBindAry = new JSONArray();
			for (int i = 0; i < uuids.length; i++) {
				JSONObject uObj = new JSONObject();
				uObj.put("uuid", uuids[i]);
				unBindAry.put(uObj);
			}
			obj.put("uuids", unBindAry);
			request.send(obj.toString());
			int code = request.code();
			String reponse = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s",ServerApiV1.DELETE_REMOTE_DEVICE_FOR_USER,obj.toString(),"  rbody:"+reponse+"  rcode:"+code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(reponse, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//授权远程设备给当前用户
	public SvrRstWrapper<String> authorityRemoteDev(String[] uuids){
		// Uses the same {"uuids":[{"uuid":...}]} body shape as deleteRemoteDevs but posts to the
		// authority endpoint. A null array fails inside the try and returns -1 without sending.
		HttpRequest request = HttpRequest.post(ServerApiV1.AUTHORITY_REMOTE_DEVICES_FOR_USER);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			JSONArray uuidAry = new JSONArray();
			for (int i = 0; i < uuids.length; i++) {
				JSONObject uObj = new JSONObject();
				uObj.put("uuid", uuids[i]);
				uuidAry.put(uObj);
			}
			obj.put("uuids", uuidAry);
			request.send(obj.toString());
			int code = request.code();
			String reponse = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s",ServerApiV1.AUTHORITY_REMOTE_DEVICES_FOR_USER,obj.toString(),"  rbody:"+reponse+"  rcode:"+code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(reponse, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//查询设备授权状态
	public SvrRstWrapper<String> queryDevAuthorityStatus(String uuid){
		// Posts a single {"uuid":...} object and returns the raw reply on 200.
		HttpRequest request = HttpRequest.post(ServerApiV1.QUERY_REMOTE_DEVICE_AUTHORITY_STATUS);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			obj.put("uuid", uuid);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.QUERY_REMOTE_DEVICE_AUTHORITY_STATUS, obj.toString(), "  rbody:"+body+"  rcode:"+code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			// Here an exception gives -3 while a non-200 status gives -1, so callers can tell a
			// thrown failure apart from an unsuccessful status.
			return new SvrRstWrapper<>(null, -3);
		}
	}

	/**
	 * 摄像机事件
	 *
	 * @param cid
	 * @return
	 */
	public SvrRstWrapper<String> queryDeviceEventList(String cid) {
		// GET with no body. The cid is placed into the URL template with String.format before the
		// try, so a template whose placeholders don't match throws to the caller rather than
		// returning -1.
		HttpRequest request = HttpRequest.get(String.format(ServerApiV1.QUERY_REMOTE_DEVICE_EVENTS, cid));
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			// Nothing is sent. Reading the status code is the first action on the request, and the
			// body is read after it.
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.QUERY_REMOTE_DEVICE_EVENTS, cid), body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	/**
	 * 更新摄像机云存储功能
	 *
	 * @param cid
	 * @param cloudCap
	 *            云存储功能开关
	 * @return
	 */
	public SvrRstWrapper<String> upDateCameraCloudCap(String cid, int cloudCap) {
		// cid and cloudCap fill the URL template in that order, so this state change travels in
		// the URL rather than in a request body.
		HttpRequest request = HttpRequest.get(String.format(ServerApiV1.VOD_UPDATE_CAMERA_INFO, cid, cloudCap));
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.VOD_UPDATE_CAMERA_INFO, cid, cloudCap), body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	/**
	 * 查询正在观看用户信息
	 *
	 * @param cid
	 *            摄像机云
	 * @return
	 */
	public SvrRstWrapper<String> queryWatchingUsersInfo(String cid) {
		// Same GET pattern keyed by cid. The body string is handed back as is, without parsing,
		// for the caller to decode.
		HttpRequest request = HttpRequest.get(String.format(ServerApiV1.VOD_WATCHING_USERS_INFO, cid));
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.VOD_WATCHING_USERS_INFO, cid), body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	/**
	 * 观看量
	 *
	 * @param cid
	 * @return
	 */
	public SvrRstWrapper<String> queryTotalWatchedNum(String cid) {
		// This GET sets no Cookie header, unlike the other calls in this class, so it goes out
		// without the value from getCookie.
		HttpRequest request = HttpRequest.get(String.format(ServerApiV1.VOD_DEV_TOTAL_WATCHED_NUM, cid));
		request.contentType("application/json");
		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.VOD_DEV_TOTAL_WATCHED_NUM, cid), body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	/**
	 * 摄像机分享url
	 *
	 * @param cid
	 *            摄像机编号
	 * @return
	 */
	public SvrRstWrapper<String> querySharedUrl(String cid) {
		// Fetches the shared-URL record for a cid; updateSharedUrl posts cid, shareUrl and status
		// to a separate update endpoint.
		HttpRequest request = HttpRequest.get(String.format(ServerApiV1.VOD_QUERY_SHARED_URL, cid));
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.VOD_QUERY_SHARED_URL, cid), body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	/**
	 * 摄像机rtmp
	 *
	 * @param cid
	 * @return
	 */
	public SvrRstWrapper<String> queryVodRtmp(String cid) {
		// GET with the cid in the URL. Status 200 returns the body; any other status or an
		// exception returns null with -1.
		HttpRequest request = HttpRequest.get(String.format(ServerApiV1.VOD_QUERY_RTMP, cid));
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.VOD_QUERY_RTMP, cid), body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	/**
	 * 七牛摄像机播放rtmp地址
	 *
	 * @param cid
	 * @return
	 */
	public SvrRstWrapper<String> queryDevQiniuPlayRtmpUrl(String cid) {
		// Same flow as queryVodRtmp, using a separate play-address URL template; the two methods
		// differ only in the template.
		HttpRequest request = HttpRequest.get(String.format(ServerApiV1.QUERY_QINIU_DEV_PLAY_RTMPURL, cid));
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.QUERY_QINIU_DEV_PLAY_RTMPURL, cid), body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	/**
	 * 上报摄像机状态
	 *
	 * @param cid
	 *            摄像机cid
	 * @param status
	 *            摄像机在线状态
	 * @return
	 */
	public SvrRstWrapper<String> reportCamera(String cid, int status) {
		// Reports a status by GET, with cid and status filled into the template in that order. The
		// log line labels the body and code separately as rbody and rcode.
		HttpRequest request = HttpRequest.get(String.format(ServerApiV1.VOD_REPORT_CAMERA, cid, status));
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.VOD_REPORT_CAMERA, cid, status), "  rbody:"+body+"  rcode:"+code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	/**
	 * 修改摄像机公开状态
	 *
	 * @param cid
	 * @param cameraState
	 *            公开状态
	 * @return
	 */
	public SvrRstWrapper<String> setCameraPublicStatus(String cid, int cameraState) {
		// cameraState is formatted into the URL as an int. No range check is made here, so any int
		// value reaches the server.
		HttpRequest request = HttpRequest.get(String.format(ServerApiV1.VOD_UPDATE_CAMERA_PUBLIC_STATE, cid, cameraState));
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.VOD_UPDATE_CAMERA_PUBLIC_STATE, cid, cameraState), body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	/**
	 * 更新分享url
	 *
	 * @param cid
	 *            摄像机id
	 * @param shareUrl
	 *            分享url
	 * @param status
	 *            url状态
	 * @return
	 */
	public SvrRstWrapper<String> updateSharedUrl(String cid, String shareUrl, int status) {
		// org.json drops a key whose value is null, so a null shareUrl leaves the body with only
		// cid and status rather than sending a null field.
		HttpRequest request = HttpRequest.post(ServerApiV1.VOD_UPDATE_SHARED_URL);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject param = new JSONObject();
			param.put("cid", cid);
			param.put("shareUrl", shareUrl);
			param.put("status", status);
			request.send(param.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|parm:%s|rsp:%s",ServerApiV1.VOD_UPDATE_SHARED_URL, param.toString()+"", body + code));
			if (code == HttpURLConnection.HTTP_OK)
				return new SvrRstWrapper<>(body, 0);
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	/**
	 * 添加观看人
	 *
	 * @param cid
	 *            摄像机id
	 * @param user
	 *            用户信息
	 * @return
	 */
	public SvrRstWrapper<String> watchUserAdd(User user, String cid) {
		// Registers a watcher of cid, sending only user.id. A null user throws when id is read
		// inside the try, so the method returns -1 before anything is sent.
		HttpRequest request = HttpRequest.post(ServerApiV1.VOD_WATCH_USER_ADD);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject param = new JSONObject();
			param.put("userId", user.id);
			param.put("cid", cid);
			request.send(param.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s",ServerApiV1.VOD_WATCH_USER_ADD, param.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK)
				return new SvrRstWrapper<>(body, 0);
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	/**
	 * 离开观看人
	 *
	 * @param cid
	 * @param user
	 * @return
	 */
	public SvrRstWrapper<String> watchUserLeave(User user, String cid) {
		// Counterpart of watchUserAdd: the same {"userId","cid"} body is posted to the leave
		// endpoint. A null user likewise yields -1 without sending.
		HttpRequest request = HttpRequest.post(ServerApiV1.VOD_WATCH_USER_LEAVE);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject param = new JSONObject();
			param.put("userId", user.id);
			param.put("cid", cid);
			request.send(param.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s",ServerApiV1.VOD_WATCH_USER_LEAVE, param.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK)
				return new SvrRstWrapper<>(body, 0);
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//请求发送消息给topvdn服务
	public SvrRstWrapper<String> sendCallRequestMsg(String msgBody) {
		// msgBody is sent verbatim, with no wrapping or checking, so the caller must supply the
		// complete JSON text.
		HttpRequest request = HttpRequest.post(ServerApiV1.TOPVDN_MSG_SER_CALLBACK);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			request.send(msgBody);
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|msg:%s|rsp:%s",ServerApiV1.TOPVDN_MSG_SER_CALLBACK, msgBody, body + code));
			// On success the reply body is discarded and the wrapper carries null with 0, so
			// callers learn only whether the status was 200.
			if (code == HttpURLConnection.HTTP_OK)
				return new SvrRstWrapper<>(null, 0);
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}

	}

	public void startDownRemotePic(String url, String savePath,
								   DownloadProgressListener listener){
		// Downloads url into the file at savePath through HttpDownloader, with the listener passed
		// along and the boolean argument fixed at false. Any exception is only logged, and nothing
		// is returned, so the caller has no result value to check.
		HttpDownloader hd = new HttpDownloader();
		File temp = new File(savePath);
		try {
			hd.downloadFile(url, temp, listener, false);
		} catch (Exception e) {
			VLog.e(tag, e);
		}
	}

	/**
	 * 查询周边设备,经纬度范围
	 * @param start 起点经纬度
	 * @param end  终点经纬度
	 * @param pageNum 一页的条数
	 * @return
	 */
	public SvrRstWrapper<String> queryNearVodDevByLocs(VLatLng start, VLatLng end, int pageNum) {
		// Sends the area corners as latitude_start and longitude_start from start, latitude_end
		// and longitude_end from end, plus num set to pageNum. For start (30,120), end (31,121)
		// and pageNum 20, the body carries those five values. A null start or end throws inside
		// the try and returns -1.
		HttpRequest request = HttpRequest.post(ServerApiV1.VOD_ADDR_NEARBY_QUERY);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject param = new JSONObject();
			param.put("latitude_start", start.latitude);
			param.put("longitude_start", start.longitude);
			param.put("latitude_end", end.latitude);
			param.put("longitude_end", end.longitude);
			param.put("num", pageNum);
			request.send(param.toString());
			int code = request.code();
			String body = request.body();
			// This log line records the body only, without the status code.
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s",ServerApiV1.VOD_ADDR_NEARBY_QUERY, param.toString() + "", body));
			if (code == HttpURLConnection.HTTP_OK)
				return new SvrRstWrapper<>(body, 0);
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	/**
	 * 查询获取心跳
	 *
	 * @param cid 摄像机id
	 * @return
	 */
	public SvrRstWrapper<String> queryHeartInfoByCid(String cid) {
		// GET keyed by cid on the heartbeat-info template; the raw body is returned with 0 on 200.
		HttpRequest request = HttpRequest.get(String.format(ServerApiV1.VOD_QUERY_HEAT_INFO, cid));
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.VOD_QUERY_HEAT_INFO, cid), body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}

	}

	/**
	 * 将pushId上送服务器
	 */
	public SvrRstWrapper<String> updateServerPushId() {
		// Reads the push id from the AppLib singleton's pushMgr at call time. If that id is null,
		// org.json omits the key and the body becomes {}.
		HttpRequest request = HttpRequest.post(ServerApiV1.UPDATE_SERVER_PUSHID);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			obj.put("pushId", AppLib.getInstance().pushMgr.getPushId());
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|obj.toString()=%s|rsp:%s",ServerApiV1.UPDATE_SERVER_PUSHID, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK)
				return new SvrRstWrapper<>(body, 0);
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//beecloud退款
	public SvrRstWrapper<String> beecloudRefund(HashMap<String,String> hashMap){
		// Copies six entries from hashMap into the refund body. timestamp is parsed as a long and
		// refund_fee as an int, so "1000" becomes the number 1000; the other four stay strings.
		HttpRequest request = HttpRequest.post(BEECLOUD_REFUND);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			obj.put("app_id", hashMap.get("app_id"));
			// A missing or non-numeric timestamp or refund_fee throws NumberFormatException before
			// send, so nothing is posted and -1 is returned. A missing string entry is simply left
			// out of the body.
			obj.put("timestamp", Long.parseLong(hashMap.get("timestamp")));
			obj.put("app_sign", hashMap.get("app_sign"));
			obj.put("refund_no", hashMap.get("refund_no"));
			obj.put("bill_no", hashMap.get("bill_no"));
			obj.put("refund_fee", Integer.parseInt(hashMap.get("refund_fee")));
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|unBindAry.toString():%s|rsp:%s", BEECLOUD_REFUND, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//sim卡激活
	public SvrRstWrapper<String> activateSimCard(Device dev) {
		// Posts the iccid from the device's simCardParamInfo, targetValue fixed at
		// "ACTIVATED_NAME", and the device uuid. A device without simCardParamInfo fails inside
		// the try and returns -1.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_ACTIVATE_CARD);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			obj.put("iccid", dev.simCardParamInfo.simCcid);
			obj.put("targetValue",  "ACTIVATED_NAME");


			obj.put("uuid", dev.devUuid);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|params:%s|rsp:%s", ServerApiV1.SIM_ACTIVATE_CARD, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//设备首次激活
	public SvrRstWrapper<String> firstActivateDev(Device dev){
		// Builds the same three fields as activateSimCard but posts them to the first-activation
		// endpoint.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_STATE_FIRST_ACTIVATED);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			obj.put("iccid", dev.simCardParamInfo.simCcid);
			obj.put("targetValue",  "ACTIVATED_NAME");

			obj.put("uuid", dev.devUuid);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.SIM_STATE_FIRST_ACTIVATED,obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//检查sim卡生命周期状态
	public SvrRstWrapper<String> checkSimcardLifeState(Device dev){
		// Sends only the iccid taken from dev.simCardParamInfo. A null device or card info gives
		// -1 without a request.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_GET_LIFESTATE);
		request.contentType("application/json");

		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			obj.put("iccid", dev.simCardParamInfo.simCcid);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s",ServerApiV1.SIM_GET_LIFESTATE, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//设置sim卡停用
	public SvrRstWrapper<String> setSimToDeactive(Device dev) {
		// statusFlag is always sent as 3 alongside the device's iccid.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_SET_DEACTIVATED);
		request.contentType("application/json");

		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			obj.put("iccid", dev.simCardParamInfo.simCcid);
			obj.put("statusFlag", 3);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|unBindAry.toString():%s|rsp:%s", ServerApiV1.SIM_SET_DEACTIVATED,obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//查询可供购买的流量套餐
	public SvrRstWrapper<String> queryRatePlanFromSer(String iccid) {
		// Takes the iccid directly as a string, so the caller need not hold a Device; the body is
		// {"iccid":...}.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_QUERY_PURCHASE_RATEPLAN);
		request.contentType("application/json");

		request.header("Cookie", getCookie());

		try {
			JSONObject obj = new JSONObject();
			obj.put("iccid", iccid);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.SIM_QUERY_PURCHASE_RATEPLAN, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//查询sim卡流量的使用情况
	public SvrRstWrapper<String> queryDevSimFlowFromServer(String iccid) {
		// Same {"iccid":...} body as queryRatePlanFromSer, posted to the flow-usage endpoint.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_QUERY_FLOW);
		request.contentType("application/json");


		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			obj.put("iccid", iccid);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.SIM_QUERY_FLOW, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//查询流量使用历史纪录
	public SvrRstWrapper<String> querySimFlowUsedHistory(String iccid, int currentPage) {
		// Adds page set to currentPage next to the iccid. There is no bounds check, so 0 or a
		// negative page reaches the server unchanged.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_QUERY_HISTORY_FLOW_USE_INFO);
		request.contentType("application/json");


		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			obj.put("iccid", iccid);
			obj.put("page", currentPage);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.SIM_QUERY_HISTORY_FLOW_USE_INFO, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//查询流量购买上限
	public SvrRstWrapper<String> querySimPurchaseFlowMaxLimit() {
		// GET with no parameters; String.format is applied to the template only for the log text.
		HttpRequest request = HttpRequest.get(ServerApiV1.SIM_QUERY_PURCHASE_FLOW_LIMIT);
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.SIM_QUERY_PURCHASE_FLOW_LIMIT), body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//查询库存套餐
	public SvrRstWrapper<String> querySalesRatePlan(String iccid, int ratePlanType) {
		// Sends the iccid with ratePlanType as an int; the reply body is returned raw.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_QUERY_SALES_RATEPLAN);
		request.contentType("application/json");
		request.header("Cookie", getCookie());

		try {
			JSONObject obj = new JSONObject();
			obj.put("iccid", iccid);
			obj.put("ratePlanType", ratePlanType);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.SIM_QUERY_SALES_RATEPLAN, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//查询套餐打折信息
	public SvrRstWrapper<String> queryRateplanDiscount() {
		// A POST that writes no body: the status code is read straight after the headers are set.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_QUERY_RATEPLAN_DISCOUNT);
		request.contentType("application/json");

		request.header("Cookie", getCookie());

		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", ServerApiV1.SIM_QUERY_RATEPLAN_DISCOUNT, body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//查询套餐使用情况相关
	public SvrRstWrapper<String> queryRemoteDevLineState(String uuid){
		// Posts just the uuid to the line-state endpoint.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_QUERY_DEVICE_LINE_STATE);
		request.contentType("application/json");

		request.header("Cookie", getCookie());

		try {
			JSONObject obj = new JSONObject();
			obj.put("uuid", uuid);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|parm:%s|rsp:%s", ServerApiV1.SIM_QUERY_DEVICE_LINE_STATE, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//查询设备唤醒·远程唤醒
	public SvrRstWrapper<String> wakeUpRemoteDev(String iccid,String uuid,int type){
		// Delegates with a null action. Because org.json drops null values, the resulting body
		// carries no content key.
		return wakeUpRemoteDev(iccid,uuid,type,null);
	}

	//查询设备远程唤醒
	public SvrRstWrapper<String> wakeUpRemoteDev(String iccid,String uuid,int type, String action){
		// Sends iccid, uuid, actionType set to type and content set to action. For
		// ("i1","u1",2,"x") all four keys are present, while a null iccid, uuid or action is left
		// out of the body.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_REMOTE_WAKEUP_DEVICE);
		request.contentType("application/json");

		request.header("Cookie", getCookie());

		try {
			JSONObject obj = new JSONObject();
			obj.put("iccid", iccid);
			obj.put("uuid", uuid);
			obj.put("actionType", type);
			obj.put("content", action);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|parm:%s|rsp:%s", ServerApiV1.SIM_REMOTE_WAKEUP_DEVICE, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//事件请求
	public SvrRstWrapper<String> querySimEvent(Device dev){
		// Reads the iccid from dev.simCardParamInfo, as checkSimcardLifeState does.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_QUERY_EVENT);
		request.contentType("application/json");
		request.header("Cookie", getCookie());

		try {
			JSONObject obj = new JSONObject();
			obj.put("iccid", dev.simCardParamInfo.simCcid);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.SIM_QUERY_EVENT, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}
	//套餐预售

	public SvrRstWrapper<String> preBuyRateplanOrder(HashMap<String,String> hashMap){
		// Takes only iccid and ratePlanCode from hashMap, both as strings. Other map entries are
		// ignored, and a missing key is omitted from the body.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_BUY_REATEPLAN_PRE_ORDER);
		request.contentType("application/json");

		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			obj.put("iccid", hashMap.get("iccid"));


			obj.put("ratePlanCode", hashMap.get("ratePlanCode"));


			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.SIM_BUY_REATEPLAN_PRE_ORDER, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//提交订单结果到服务器
	public SvrRstWrapper<String> submitButRateplan(HashMap<String,String> hashMap){
		// Parses the numeric entries: ratePlanId, months, type and pointsId as int, and buyDate
		// and deductionPoints as long. tradeId and iccid stay strings.
		String url =ServerApiV1.SIM_BUY_RATEPLAN_RESULT ;
		HttpRequest request = HttpRequest.post(url);
		request.contentType("application/json");

		request.header("Cookie", getCookie());
		try {
			JSONObject obj = new JSONObject();
			obj.put("iccid", hashMap.get("iccid"));
			// Every numeric key must be present and parseable. A missing pointsId, or months given
			// as "3000000000" (beyond int range), throws NumberFormatException before send and
			// yields -1 with nothing posted.
			obj.put("ratePlanId", Integer.parseInt(hashMap.get("ratePlanId")));
			long date = Long.parseLong(hashMap.get("buyDate"));
			obj.put("buyDate", date);
			obj.put("months", Integer.parseInt(hashMap.get("months")));
			obj.put("type", Integer.parseInt(hashMap.get("type")));
			obj.put("tradeId", hashMap.get("tradeId"));
			obj.put("deductionPoints", Long.parseLong(hashMap.get("deductionPoints")));
			obj.put("pointsId", Integer.parseInt(hashMap.get("pointsId")));
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s", url,obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//查询交易结果
	public SvrRstWrapper<String> queryPayResult(String trandes){
		// The parameter trandes goes out under the key tradeId, the same key that
		// submitButRateplan sends.
		HttpRequest request = HttpRequest.post(ServerApiV1.SIM_QUERY_PAY_RESULT);
		request.contentType("application/json");

		request.header("Cookie", getCookie());

		try {
			JSONObject obj = new JSONObject();
			obj.put("tradeId", trandes);
			request.send(obj.toString());
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.SIM_QUERY_PAY_RESULT, obj.toString() + "", body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}



	//按照设备id查询设备远程服务器状态
	public SvrRstWrapper<String> getRemoteDevWorkingStatus(String uuid){
		// uuid is formatted into the URL and the status body is returned raw on 200.
		HttpRequest request = HttpRequest.get(String.format(ServerApiV1.QUERY_REMOTE_DEVICE_WORKING_STATUS, uuid));
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.QUERY_REMOTE_DEVICE_WORKING_STATUS,uuid), body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

	//按用户ID获取远程设备 信息
	public SvrRstWrapper<String> getRemoteDevs(long userId) {
		// Fetches the remote-device list with a GET carrying the session cookie; a 200 status
		// returns the raw body.
		HttpRequest request = HttpRequest.get(String.format(ServerApiV1.QUERY_REMOTE_DEVICES_FOR_USER));
		request.contentType("application/json");
		request.header("Cookie", getCookie());
		try {
			int code = request.code();
			String body = request.body();
			VLog.v(tag, String.format("url:%s|rsp:%s", String.format(ServerApiV1.QUERY_REMOTE_DEVICES_FOR_USER,userId), body + code));
			if (code == HttpURLConnection.HTTP_OK) {
				return new SvrRstWrapper<>(body, 0);
			}
			return new SvrRstWrapper<>(null, -1);
		} catch (Exception e) {
			VLog.e(tag, e);
			return new SvrRstWrapper<>(null, -1);
		}
	}

}
