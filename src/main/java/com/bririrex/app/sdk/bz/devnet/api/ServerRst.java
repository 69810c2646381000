/*
 * Wraps a raw HTTP response in an immutable result that holds the status, an error code, a parsed
 * payload and the original text. Each static factory builds a different payload type: a
 * JSONObject, a typed list, a single mapped object or a string. A 200 body is read either as an
 * envelope, whose error_info carries the payload when error_code is 0, or as a bare payload. For
 * non-200 bodies the code comes from ServerUtils.handleErrRsp.
 */
package com.bririrex.app.sdk.bz.devnet.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*      
 * {                
 *      "error_code":1,
 *      "error_info":"",
 *      
 * }
 *
 */

public class ServerRst<T> {
    /**
     * One mapper is shared by every factory call for the Jackson-based conversions.
     */
    private static ObjectMapper omapper = JsonUtils.getObjectMapper();
    public static final String TAG = "MicroRst";

    public final int httpStatus;// http状态码
    public final int code;  //系统错误码
    public final T result;
    /**
     * Raw response body, kept even when parsing fails; it is the only field shown by toString.
     */
    public final String original;

    private ServerRst(int httpStatus, int errorCode, T result, String original) {
        super();
        this.httpStatus = httpStatus;
        this.code = errorCode;
        this.result = result;
        this.original = original;
    }

    /**
     * When error_code is absent or null, the code stays 0 and the whole parsed body is the result.
     * A non-zero error_code keeps the whole envelope as the result, and if parsing throws,
     * handleErrRsp supplies the code.
     */
    public static ServerRst<JSONObject> makeJson(int httpStatus, String data) {
        JSONObject json = null;
        int errorCode = 0;

        try {
            if (httpStatus != 200) {
                errorCode = ServerUtils.handleErrRsp(data);
            } else {
                json = new JSONObject(data);
                if (!json.isNull("error_code")) {
                    errorCode = json.getInt("error_code");
                    if(errorCode==0){
                        JSONObject errorInfoEntity = json.optJSONObject("error_info");
                        if(errorInfoEntity != null){
                            json = errorInfoEntity;
                        }else{
                            // error_info may arrive as a string that holds JSON. A value that
                            // starts with { and ends with } is parsed into the result, while plain
                            // text such as ok keeps the whole envelope as the result.
                            String errorInfoStr = json.optString("error_info");
                            if(errorInfoStr.startsWith("{")&&errorInfoStr.endsWith("}")){
                                errorInfoEntity = new JSONObject(errorInfoStr);
                                json = errorInfoEntity;
                            }
                            
                            // 这里是字符串,直接返回 
                        }
                    }
                }
            }
        } catch (Exception e) {
            errorCode = ServerUtils.handleErrRsp(data);
            VLog.e(TAG, e);
        }

        return new ServerRst<JSONObject>(httpStatus, errorCode, json, data);
    }
    
    @SuppressWarnings("unchecked")
    public static <T> ServerRst<ArrayList<T>> makeListObj(int httpStatus, String data, Class<T> classes) {
        JSONObject json = null;
        List<?> entitys = null;
        int errorCode = 0;

        try {
            if (httpStatus != 200) {
                errorCode = ServerUtils.handleErrRsp(data);
            } else {
                // Envelope detection is only a text check on the outer braces and the error_code
                // substring. Any other 200 body, such as a bare JSON array, is read directly as
                // the list.
                if(data.startsWith("{")&&data.endsWith("}")&&data.contains("error_code")){
                    json = new JSONObject(data);
                    if (!json.isNull("error_code")) {
                        errorCode = json.getInt("error_code");
                        if(errorCode==0){
                            entitys = JsonUtils.toObjectList(omapper, json.optString("error_info"), ArrayList.class,classes);    
                        }
                    }
                }else{
                    entitys = JsonUtils.toObjectList(omapper, data, ArrayList.class,classes);
                }
                
            }
        } catch (Exception e) {
            errorCode = ServerUtils.handleErrRsp(data);
            VLog.e(TAG, e);
        }

        // Unchecked cast of the Jackson-built list; entitys stays null on a non-200 status, a
        // non-zero error_code or a parse failure.
        return new ServerRst<ArrayList<T>>(httpStatus, errorCode, (ArrayList<T>) entitys, data);
    }
    
    /**
     * Follows the same envelope rules as makeListObj but maps one object of the given class. It
     * returns a raw ServerRst, so callers must cast result themselves.
     */
    public static ServerRst makeObj(int httpStatus, String data, Class<?> classes) {
        JSONObject json = null;
        Object entity = null;
        int errorCode = 0;

        try {
            if (httpStatus != 200) {
                errorCode = ServerUtils.handleErrRsp(data);
            } else {
                if(data.startsWith("{")&&data.endsWith("}")&&data.contains("error_code")){
                    json = new JSONObject(data);
                    if (!json.isNull("error_code")) {
                        errorCode = json.getInt("error_code");
                        if(errorCode==0){
                            entity = omapper.readValue(json.optString("error_info"), classes);    
                        }
                    }
                }else{
                    entity = omapper.readValue(data, classes);    
                }
                
            }
        } catch (Exception e) {
            errorCode = ServerUtils.handleErrRsp(data);
            VLog.e(TAG, e);
        }

        return new ServerRst(httpStatus, errorCode, entity, data);
    }
    
    public static ServerRst<String> makeString(int httpStatus, String data) {
        String json = null;
        // This starting code survives only when the status is not 200 and handleErrRsp throws; a
        // 200 response resets it to 0.
        int errorCode = 7340032;

        if (httpStatus != 200) {
            try {
                errorCode = ServerUtils.handleErrRsp(data);
            } catch (Exception e) {
                VLog.e(TAG, e);
            }
        } else {
            // A 200 body is returned as is unless it is an envelope with error_code 0, in which
            // case error_info becomes the result. A JSON failure is only logged and leaves the raw
            // body as the result.
            json = data;
            errorCode = 0;
            try {
                if(json.startsWith("{")&&json.endsWith("}")&&data.contains("error_code")){
                    JSONObject bjson = new JSONObject(data);
                    if (!bjson.isNull("error_code")) {
                        errorCode = bjson.getInt("error_code");
                        if(errorCode==0){
                            json = bjson.optString("error_info");    
                        }
                    }
                }
            } catch (Exception e) {
                VLog.e(TAG, e);
            }
        }

        return new ServerRst<String>(httpStatus, errorCode, json, data);
    }

    /**
     * Checks only code, not httpStatus, so a non-200 response counts as success only if
     * handleErrRsp returned 0.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "MicroRst" + "{" + "original='" + original + '\'' + '}';
    }

}
