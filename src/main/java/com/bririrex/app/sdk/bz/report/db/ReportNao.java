/*
 * Wraps the report service's HTTP endpoints, one method per call. Each method fills a
 * `ServerApiV1` URL template, sets a JSON content type and the session cookie from `getCookie`,
 * then reads the status code and body and logs both. Only an HTTP 200 body is mapped to a result,
 * using the `omapper` field inherited from `AbsSrvDao` or `org.json`. What a failure returns
 * differs per method: a `SvrRstWrapper` with code -1, the int -1, null, or a thrown
 * `CommNetworkException`. Callers must therefore check each method's own failure form.
 */
package com.bririrex.app.sdk.bz.report.db;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bririrex.app.sdk.bz.report.model.TrafficEvent;
import com.bririrex.app.sdk.bz.report.model.TrafficRule;
import com.bririrex.app.sdk.bz.report.model.VTraEventLocation;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.exception.CommNetworkException;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReportNao extends AbsSrvDao {
	private static final String TAG = "ReportNao";
	
	/**
	 * 
	 * <p>Description: 查询自动上报状态</p> 
	 * @param uuid
	 * @return 0:非自动上报, 1：自动上报
	 */
	public SvrRstWrapper<Integer> queryDevAutoReportStatus(String uuid){
		// `String.format` puts the uuid into the template, but the log line below prints the
		// template before formatting.
		String url = ServerApiV1.QUERRY_DEV_AUTO_REPORT_STATUS;
		HttpRequest req = HttpRequest.get(String.format(url,uuid));
		req.contentType("application/json");
		req.header("Cookie", getCookie());
		try {
			int code = req.code();
			String body = req.body();
			VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, code, body));
			if (code == HttpURLConnection.HTTP_OK) {
				JSONObject jsonObj = new JSONObject(body);
				// If the key "isopen" is missing, `optInt` gives 0, so a 200 response without the
				// flag reads as not auto-reporting.
				int status = jsonObj.optInt("isopen", 0);
				return new SvrRstWrapper<>(status, 0);
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
		}
		// Both a non-200 response and any exception, such as bad JSON, end here with value 0 and
		// code -1. Callers must check the code, because the value alone looks like a valid "off"
		// status.
		return new SvrRstWrapper<>(0, -1);
	}
	
	/**
	 * 
	 * <p>Description: 查询事件详情</p> 
	 * @param id
	 */
	public SvrRstWrapper<TrafficEvent> querryTrafficEventDetail(Long id){
		String url = ServerApiV1.STO_QUERRY_TRAFFIC_EVENT_DETAIL;
		HttpRequest req = HttpRequest.get(String.format(url,id));
		req.contentType("application/json");
		req.header("Cookie", getCookie());
		try {
			int code = req.code();
			String body = req.body();
			VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, code, body));
			if (code == HttpURLConnection.HTTP_OK) {
				// Jackson fills the public fields of `TrafficEvent` from the body and skips the
				// getters marked `@JsonIgnore`.
				TrafficEvent object = omapper.readValue(body, TrafficEvent.class);
				return new SvrRstWrapper<>(object, 0);
			}else {
				ServerUtils.handleErrRsp(body);
				// The wrapper carries a null value and the error code that
				// `ServerUtils.handleErrRsp` derives from the error body.
				return new SvrRstWrapper<>(null, ServerUtils.handleErrRsp(body));
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
			// A parse failure on a 200 body also lands here, giving null with code -1.
			return new SvrRstWrapper<>(null, -1);
		}
	}
	
	/**
	 * 
	 * <p>Description: 更新自动上报状态</p> 
	 * @param uuid
	 * @param status
	 * @return 0 成功, -1 失败
	 */
	public int updateDevAutoReportStatus(String uuid, int status){
		String url = ServerApiV1.UPDATE_DEV_AUTO_REPORT_STATUS;
		HttpRequest req = HttpRequest.get(url);
		req.contentType("application/json");
		req.header("Cookie", getCookie());
		String param = null;
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("uuid", uuid);
			jsonObj.put("isopen", status);
			// The request body has the form {"uuid":…,"isopen":status}, the same key that
			// `queryDevAutoReportStatus` reads back.
			param = jsonObj.toString();
			req.send(param);
			
			int code = req.code();
			String body = req.body();
			VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, code, body));
			if (code == HttpURLConnection.HTTP_OK) {
				// Any 200 counts as success and the response body is not inspected. Every other
				// code returns -1.
				return 0;
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
			return -1;
		}
		return -1;
	}
	
	/**
	 * 
	 * <p>Description: 获取附近路况地址</p> 
	 * @param lstart
	 * @param lsend
	 * @param lastart
	 * @param laend
	 * @param num
	 * @throws CommNetworkException
	 */
	public List<VTraEventLocation> queryNearTraEventPointbyLocs(double lstart,double lsend,double lastart,double laend,int num)throws CommNetworkException{
		String url = ServerApiV1.STO_NEARBY_TRAFFICEVENT_POINT_LOC;
		HttpRequest req = HttpRequest.post(url);
		req.contentType("application/json");
		req.header("Cookie", getCookie());
		// The parameters map in order: `lstart` to latitude_start, `lsend` to longitude_start,
		// `lastart` to latitude_end, `laend` to longitude_end, and `num` as given.
		JSONObject json=new JSONObject();
		try {
			json.put("latitude_start", lstart);
			json.put("longitude_start", lsend);
			json.put("latitude_end", lastart);
			json.put("longitude_end", laend);
			json.put("num", num);
			
			req.send(json.toString());
			int code = req.code();
			String body = req.body();
			VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url,json.toString(),code, body));
			if (code == HttpURLConnection.HTTP_OK) {
				// `JsonUtils.toObjectList` turns the JSON array into an `ArrayList` of
				// `VTraEventLocation`.
				return JsonUtils.toObjectList(omapper, body, ArrayList.class,VTraEventLocation.class);
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
			// This method rethrows failures wrapped in `CommNetworkException`, yet a non-200
			// response returns null, so callers must handle both outcomes.
			throw new CommNetworkException(e);
		}
		return null;
	}
	
	/**
	 * 
	 * <p>Description: 根据类型获取规则表</p> 
	 * @param type
	 */
	public List<TrafficRule> queryTraEventRules(int type) {
		String url = ServerApiV1.STO_TRAFFICEVENT_RULE;
		HttpRequest req = HttpRequest.get(String.format(url, type));
		req.contentType("application/json");
		req.header("Cookie", getCookie());
		try {
			int code = req.code();
			String body = req.body();
			VLog.v(TAG, String.format("url:%s|%s|rsp:%s|rbody:%s", url, type, code, body));
			if (code == HttpURLConnection.HTTP_OK) {
				return JsonUtils.toObjectList(omapper, body, ArrayList.class,
						TrafficRule.class);
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
		}
		// Null covers both a non-200 response and an exception, and the caller cannot tell them
		// apart.
		return null;
	}
}
