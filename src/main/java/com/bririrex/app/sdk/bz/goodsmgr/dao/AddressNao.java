/*
 * Wraps receiver-address server calls. Each call builds a JSON HttpRequest carrying the cookie
 * from getCookie, sends it, logs url, status and body, and maps the outcome to a code. HTTP 200
 * gives code 0 with parsed data, any other status gives -3, and any thrown exception gives -1 with
 * null data.
 */
package com.bririrex.app.sdk.bz.goodsmgr.dao;

import com.bririrex.app.sdk.bz.goodsmgr.model.ReceiverAddr;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddressNao extends AbsSrvDao{
    private final static String TAG = "AddressNao";
    
	public SvrRstWrapper<ReceiverAddr> addOrupdateAddrs(ReceiverAddr addr) {
		String url = ServerApiV1.ADD_UPDATE_ADDRESS;
		HttpRequest httpReq = HttpRequest.post(url);
		httpReq.contentType("application/json");
		httpReq.header("Cookie", getCookie());
		
		SvrRstWrapper<ReceiverAddr> wrapper = null;
		int rsp = -1;
		String rbody = null;
		try {
			// The address is serialized by the inherited omapper, and the reply body is parsed
			// back into a new ReceiverAddr.
			httpReq.send(omapper.writeValueAsString(addr));
			rsp = httpReq.code();
			rbody = httpReq.body();
			VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rsp, rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                wrapper = new SvrRstWrapper<ReceiverAddr>(JsonUtils.toObject(ReceiverAddr.class, rbody), 0);
            }else{
            	wrapper = new SvrRstWrapper<ReceiverAddr>(null, -3);
            }
		} catch (Exception e) {
			VLog.e(TAG, e);
			wrapper = new SvrRstWrapper<ReceiverAddr>(null, -1);
		}
		
		return wrapper;
	}

	public int deleteReceiverAddrs(long addrId) {
		String url = ServerApiV1.DELETE_ADDRESS;
		// The id is formatted into the URL and no body is sent. Returns 0 only on HTTP 200, and -1
		// both for other statuses and for exceptions.
		HttpRequest httpReq = HttpRequest.get(String.format(url, ""+addrId));
		httpReq.contentType("application/json");
		httpReq.header("Cookie", getCookie());

		int rsp = -1;
		String rbody = null;
		try {
			rsp = httpReq.code();
			rbody = httpReq.body();
			VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rsp, rbody));
			if (rsp == HttpURLConnection.HTTP_OK) {
				return 0;
			}else{
				return -1;
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
			return -1;
		}
	}

	public SvrRstWrapper<List<ReceiverAddr>> queryReceiverAddrs(int pageNum, int pageSize) {
		String url = ServerApiV1.QUERY_RECEIVER_ADDRESS;
		HttpRequest httpReq = HttpRequest.post(url);
		httpReq.contentType("application/json");
		httpReq.header("Cookie", getCookie());
		
		SvrRstWrapper<List<ReceiverAddr>> wrapper = null;
		int rsp = -1;
		String rbody = null;
		try {
			JSONObject param = new JSONObject();
			param.put("pageNum", pageNum);
			param.put("pageSize", pageSize);
			// Paging goes in the POST body as {"pageNum":...,"pageSize":...}.
			httpReq.send(param.toString());
			rsp = httpReq.code();
			rbody = httpReq.body();
			VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rsp, rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
            	List<ReceiverAddr> rs = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, ReceiverAddr.class);
                wrapper = new SvrRstWrapper<List<ReceiverAddr>>(rs, 0);
            }else{
            	// Here a non-200 reply is still parsed as a list. If that parse throws, the catch
            	// turns the result into -1 with null data.
            	List<ReceiverAddr> rs = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, ReceiverAddr.class);
            	wrapper = new SvrRstWrapper<List<ReceiverAddr>>(rs, -3);
            }
		} catch (Exception e) {
			VLog.e(TAG, e);
			wrapper = new SvrRstWrapper<List<ReceiverAddr>>(null, -1);
		}
		
		return wrapper;
	}

}
