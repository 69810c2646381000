/*
 * Builds a JsonRspMsg from a raw response body and HTTP status. A 200 status gives COMN_OK and any
 * other status gives HTTP_RSP_ERR. A non-empty body is then parsed as JSON, and its errcode
 * replaces that fault number; its data object, when present, becomes jsonRstData.
 */
package com.bririrex.app.sdk.transport.phraser;

import android.text.TextUtils;

import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class VYRawRspHandler implements IRawRspPhraser{
	public static final String TAG = "VYRawRspHandler";
	@Override
	public RspMsg phrase(String dataStr, int httpResponseCode) {
		JsonRspMsg ret = new JsonRspMsg();
		/***********************非字段响应信息*****************************/
		if(httpResponseCode == HttpURLConnection.HTTP_OK) {
			ret.faultNo = ErrCode.COMN_OK;
		}else {
			VLog.e(TAG, "http getResponseCode():" + httpResponseCode);
			ret.faultNo = ErrCode.HTTP_RSP_ERR;
		}
		
		ret.dataStr = dataStr;
		// Starts as an empty object so jsonRstData is non-null even when the body is empty or
		// fails to parse.
		ret.jsonRstData = new JSONObject();
		if(!TextUtils.isEmpty(ret.dataStr)) {
			try {
				// optInt yields 0 when errcode is absent, so a parsed body without it ends with
				// fault number 0 whatever the HTTP status was.
				JSONObject js = new JSONObject(ret.dataStr);
				/***********************基本字段响应信息*****************************/
				ret.faultNo = js.optInt("errcode");
				/***********************业务字段响应信息*****************************/
				String rstData = js.optString("data");
				// 没有data字段  {"errcode": 0}
				if(TextUtils.isEmpty(rstData)) {
					ret.jsonRstData = js;
				}else {
					// 有data字段  {"errcode": 0,"data": {}}
					try {
						ret.jsonRstData = new JSONObject(rstData);
					} catch (Exception e) {
						// 可能出现"data"字段内容是 是普通字段，非json类型
						ret.jsonRstData = js;
					}
				}
			} catch (Exception e) {
				ret.faultNo = ErrCode.COMN_PHRASE_JSON_ERR;
				VLog.e(TAG, e);
			}
		}
		return ret;
	}

}
