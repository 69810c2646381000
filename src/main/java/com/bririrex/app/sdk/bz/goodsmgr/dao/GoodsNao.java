/*
 * Goods, prize and order server calls, all built the same way. Each one creates an HttpRequest
 * with JSON content type and the cookie from getCookie, may send a JSON body, then reads, logs and
 * wraps the status and body. The wrapper holds code 0 with parsed data on HTTP 200, and -3 with
 * null data on other statuses. It holds -1 with null data when anything throws, a JSON parse
 * failure included. Order creation and order update share one endpoint and differ only in the body
 * they send.
 */
package com.bririrex.app.sdk.bz.goodsmgr.dao;

import android.annotation.TargetApi;
import android.os.Build;

import com.bririrex.app.sdk.bz.goodsmgr.model.GoodsInfo;
import com.bririrex.app.sdk.bz.goodsmgr.model.OrderInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsNao extends AbsSrvDao {
	
    public final static String TAG = "GoodsNao";
	
	public SvrRstWrapper<GoodsInfo> queryGoodsById(long goodsId) {
		String url = ServerApiV1.QUERY_GOODINFO;
		// The id is substituted into the URL template, and the GET sends no body.
		HttpRequest httpReq = HttpRequest.get(String.format(url, ""+goodsId));
		httpReq.contentType("application/json");
		httpReq.header("Cookie", getCookie());
		
		SvrRstWrapper<GoodsInfo> wrapper = null;
		int rsp = -1;
		String rbody = null;
		try {
			rsp = httpReq.code();
			rbody = httpReq.body();
			VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rsp, rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                // Parsed with JsonUtils.toObject, while the order calls below use
                // omapper.readValue directly.
                wrapper = new SvrRstWrapper<GoodsInfo>(JsonUtils.toObject(GoodsInfo.class, rbody), 0);
            }else{
            	 wrapper = new SvrRstWrapper<GoodsInfo>(null, -3);
            }
		} catch (Exception e) {
			VLog.e(TAG, e.toString());
			wrapper = new SvrRstWrapper<GoodsInfo>(null, -1);
		}
		
		return wrapper;
	}
	@SuppressWarnings("unchecked")
	public SvrRstWrapper<List<OrderInfo>> queryOrderList(int pageNum, int pageSize, int type) {
		String url = ServerApiV1.QUERY_GOODS_LIST;
		HttpRequest httpReq = HttpRequest.post(url);
		httpReq.contentType("application/json");
		httpReq.header("Cookie", getCookie());
		
		SvrRstWrapper<List<OrderInfo>> wrapper = null;
		int rsp = -1;
		String rbody = null;
		try {
			JSONObject param = new JSONObject();
			param.put("pageNum", pageNum);
			param.put("pageSize", pageSize);
			// type is sent unchanged next to the paging fields.
			param.put("type", type);
			httpReq.send(param.toString());
			rsp = httpReq.code();
			rbody = httpReq.body();
			VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rsp, rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
            	List<OrderInfo> rst = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, OrderInfo.class);
                wrapper = new SvrRstWrapper<List<OrderInfo>>(rst, 0);
            } else{
                wrapper = new SvrRstWrapper<List<OrderInfo>>(null, -3);
            }
		} catch (Exception e) {
			VLog.e(TAG, e.toString());
			wrapper = new SvrRstWrapper<List<OrderInfo>>(null, -1);
		}
		
		return wrapper;
	}
	@SuppressWarnings("unchecked")
	public SvrRstWrapper<List<GoodsInfo>> queryPrizes() {
		String url = ServerApiV1.QUERY_PRIZES;
		HttpRequest httpReq = HttpRequest.get(url);
		httpReq.contentType("application/json");
		httpReq.header("Cookie", getCookie());
		
		SvrRstWrapper<List<GoodsInfo>> wrapper = null;
		int rsp = -1;
		String rbody = null;
		try {
			rsp = httpReq.code();
			rbody = httpReq.body();
			VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rsp, rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                // The body is parsed by omapper into an ArrayList of GoodsInfo.
                List<GoodsInfo> rst = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, GoodsInfo.class);
                wrapper = new SvrRstWrapper<List<GoodsInfo>>(rst, 0);
            } else{
                wrapper = new SvrRstWrapper<List<GoodsInfo>>(null, -3);
            }
		} catch (Exception e) {
			VLog.e(TAG, e.toString());
			wrapper = new SvrRstWrapper<List<GoodsInfo>>(null, -1);
		}
		
		return wrapper;
	}
	/**
	 * Same endpoint as queryPrizes, but hands back the raw body string on success and leaves
	 * parsing to the caller.
	 */
	public SvrRstWrapper<String> queryPrizesJson() {
		String url = ServerApiV1.QUERY_PRIZES;
		HttpRequest httpReq = HttpRequest.get(url);
		httpReq.contentType("application/json");
		httpReq.header("Cookie", getCookie());
		
		SvrRstWrapper<String> wrapper = null;
		int rsp = -1;
		String rbody = null;
		try {
			rsp = httpReq.code();
			rbody = httpReq.body();
			VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rsp, rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                wrapper = new SvrRstWrapper<String>(rbody, 0);
            } else{
                wrapper = new SvrRstWrapper<String>(null, -3);
            }
		} catch (Exception e) {
			VLog.e(TAG, e.toString());
			wrapper = new SvrRstWrapper<String>(null, -1);
		}
		
		return wrapper;
	}
	@TargetApi(Build.VERSION_CODES.KITKAT) 
	public SvrRstWrapper<OrderInfo> saveOrder(long goldId, int type) {
		String url = ServerApiV1.SAVE_UPDATE_ORDER;
		HttpRequest httpReq = HttpRequest.post(url);
		httpReq.contentType("application/json");
		httpReq.header("Cookie", getCookie());
		
		SvrRstWrapper<OrderInfo> wrapper = null;
		int rsp = -1;
		String rbody = null;
		try {
			// Body shape: {"type":type,"status":2,"goldItem":[{"id":goldId}]}, a one-element array
			// carrying goldId.
			JSONObject param = new JSONObject();
			param.put("type", type);
			param.put("status", 2);
			JSONArray array = new JSONArray();
			JSONObject goods = new JSONObject();
			goods.put("id", goldId);
			array.put(goods);
			param.put("goldItem", array);
			httpReq.send(param.toString());
			rsp = httpReq.code();
			rbody = httpReq.body();
			VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rsp, rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
            	OrderInfo info = omapper.readValue(rbody, OrderInfo.class);
            	wrapper = new SvrRstWrapper<OrderInfo>(info, 0);
            } else{
            	wrapper = new SvrRstWrapper<OrderInfo>(null, -3);
            }
		} catch (Exception e) {
			VLog.e(TAG, e.toString());
			wrapper = new SvrRstWrapper<OrderInfo>(null, -1);
		}
		return wrapper;
	}
	public SvrRstWrapper<OrderInfo> updateOrder(OrderInfo order) {
		// A null order returns null instead of a wrapper, so callers must check for null before
		// reading the code.
		if(order == null) return null;
		String url = ServerApiV1.SAVE_UPDATE_ORDER;
		HttpRequest httpReq = HttpRequest.post(url);
		httpReq.contentType("application/json");
		httpReq.header("Cookie", getCookie());
		
		SvrRstWrapper<OrderInfo> wrapper = null;
		int rsp = -1;
		String rbody = null;
		try {
			// The whole order object is serialized by omapper, so the server receives every field
			// that omapper writes.
			httpReq.send(omapper.writeValueAsString(order));
			rsp = httpReq.code();
			rbody = httpReq.body();
			VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rsp, rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
            	// The reply becomes a new OrderInfo, and the order passed in is left unchanged.
            	OrderInfo info = omapper.readValue(rbody, OrderInfo.class);
            	wrapper = new SvrRstWrapper<OrderInfo>(info, 0);
            } else{
            	wrapper = new SvrRstWrapper<OrderInfo>(null, -3);
            }
		} catch (Exception e) {
			VLog.e(TAG, e.toString());
			wrapper = new SvrRstWrapper<OrderInfo>(null, -1);
		}
		return wrapper;
	}
}
