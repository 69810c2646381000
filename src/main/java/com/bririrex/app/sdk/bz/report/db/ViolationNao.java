/*
 * Wraps the server's violation, vehicle, car-owner, order and support-area endpoints as blocking
 * HTTP calls, one method per endpoint. Each method builds a request with a JSON content type and
 * the cookie from the inherited getCookie. It then sends a JSON body built with org.json or the
 * inherited omapper (GET calls send none, except queryOrderList), reads the status code and body,
 * and logs the exchange. A 200 response is mapped into model objects, while most other codes and
 * every caught exception end in null or a negative int, so callers must check results rather than
 * catch. queryVioFavorable and queryCarOwnerInfo store their result on AppLib's reportMgr instead
 * of returning it.
 */
package com.bririrex.app.sdk.bz.report.db;

import android.text.TextUtils;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.CarOwner;
import com.bririrex.app.sdk.bz.paiyouq.model.CarOwnerInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.FavorableInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.OwnerCarPlate;
import com.bririrex.app.sdk.bz.paiyouq.model.ViolationOrderInfo;
import com.bririrex.app.sdk.bz.report.model.ReportCarInfo;
import com.bririrex.app.sdk.bz.report.model.ReportCarInfoStatus;
import com.bririrex.app.sdk.bz.report.model.ReportCity;
import com.bririrex.app.sdk.bz.report.model.ReportProvince;
import com.bririrex.app.sdk.bz.report.model.ViolationInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.model.traffic.TrafficSupportArea;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class holds only constants, so calls are independent of each other; results kept between
 * calls live only in AppLib's reportMgr.
 */
public class ViolationNao extends AbsSrvDao {
    private static final String TAG = "ViolationNao";
    /**
     * 接口返回状态码 服务器内部错误
     */
    public static final int NET_ERROR = -100;
    /**
     * This is the error_code value that queryUserCards copies into its status when a 200 response
     * carries that error instead of a car list, so callers can tell this case apart from
     * NET_ERROR.
     */
    public static final int OFFLINE_STATUS = -68;


    /***
     * 查询车相关的违章信息(仅仅只是查状态)
     *
     * @param carInfoId
     * @return
     */
    @Deprecated
    public ReportCarInfo queryUnHandleViolations(long carInfoId) {
        // queryUnHandleViolationOfCar hits the same endpoint with the same body, but this method
        // returns the whole parsed ReportCarInfo instead of only its trafficInfo list.
        HttpRequest request = HttpRequest.post(ServerApiV1.QUERRY_UN_HANDLE_VIOLATIONS);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());

        try {
            JSONObject json = new JSONObject();
            // The key is spelled carinfoId here, with a lower-case i, while queryCarOwnerVioInfo
            // sends carInfoId, so keys must be matched to each endpoint.
            json.put("carinfoId", carInfoId);
            String param = json.toString();
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.QUERRY_UN_HANDLE_VIOLATIONS, param, code, rbody));

            // A non-200 code returns null without calling ServerUtils.handleErrRsp, so the caller
            // cannot tell a server error from a parse exception.
            if (code == HttpURLConnection.HTTP_OK) {
                return omapper.readValue(rbody, ReportCarInfo.class);
            }
            return null;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * 查询车相关的违章信息
     *
     * @param carInfoId
     * @return
     */
    /**
     * A page of the handled violations of a plate: count of them from the from-th. Null when the
     * request fails.
     */
    public List<ViolationInfo> queryHandleViolationOfCar(String plate, int from, int count) {
        HttpRequest request = HttpRequest.post(ServerApiV1.QUERRY_HANDLE_VIOLATIONS);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            JSONObject json = new JSONObject();
            json.put("plate", plate);
            json.put("from", from);
            json.put("count", count);
            String param = json.toString();
            request.send(param);
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.QUERRY_HANDLE_VIOLATIONS, param, code, rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                // The response body is a bare JSON array, which toObjectList maps into an
                // ArrayList of ViolationInfo.
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, ViolationInfo.class);
            }
            // handleErrRsp runs on the error body, but its return value is dropped and the method
            // falls through to null, so null covers both HTTP errors and exceptions.
            ServerUtils.handleErrRsp(rbody);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    @Deprecated
    public List<ViolationInfo> queryUnHandleViolationOfCar(long carInfoId) {
        HttpRequest request = HttpRequest.post(ServerApiV1.QUERRY_UN_HANDLE_VIOLATIONS);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());

        try {
            JSONObject json = new JSONObject();
            json.put("carinfoId", carInfoId);
            String param = json.toString();
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.QUERRY_UN_HANDLE_VIOLATIONS, param, code, rbody));

            if (code == HttpURLConnection.HTTP_OK) {
                // If readValue yields null, the field access below throws, is caught, and null is
                // returned; a parsed ReportCarInfo without trafficInfo also gives null.
                ReportCarInfo reportCarInfo = omapper.readValue(rbody, ReportCarInfo.class);
                return reportCarInfo.trafficInfo;
            }
            return null;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * 查询车相关的有利信息
     *
     * @param vioId
     * @return
     */
    public int queryVioFavorable(int vioId) {
        //预先清空之前数据
        AppLib.getInstance().reportMgr.favorableInfo = null;
        // vioId is put into the URL by String.format, so the template needs one placeholder that
        // accepts an int; no request body is sent.
        HttpRequest request = HttpRequest.get(String.format(ServerApiV1.QUERRY_UN_HANDLE_VIOLATIONS_FAVORABLE, vioId));
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());

        try {
            // favorableInfo was cleared before the request, so on any non-200 code or exception it
            // stays null, which matches the -1 result; on success it holds the new FavorableInfo
            // and 0 is returned.
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", ServerApiV1.QUERRY_UN_HANDLE_VIOLATIONS_FAVORABLE, code, rbody));

            if (code == HttpURLConnection.HTTP_OK) {
                FavorableInfo info = omapper.readValue(rbody, FavorableInfo.class);
                AppLib.getInstance().reportMgr.favorableInfo = info;
                return 0;
            }
            return -1;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    /**
     * 查询车主信息接口
     *
     * @param carInfoId
     * @return
     */
    public int queryCarOwnerInfo(long carInfoId) {
        HttpRequest request = HttpRequest.post(ServerApiV1.QUERRY_UN_HANDLE_VIOLATIONS_CAROWNER);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());

        try {
            JSONObject json = new JSONObject();
            json.put("carinfoId", carInfoId);
            String param = json.toString();
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.QUERRY_UN_HANDLE_VIOLATIONS_CAROWNER, param, code, rbody));

            if (code == HttpURLConnection.HTTP_OK) {
                // On 200 the parsed CarOwnerInfo replaces reportMgr.carOwnerInfo. On other codes
                // the stored value is left as it was, because this method does not clear its field
                // first as queryVioFavorable does.
                AppLib.getInstance().reportMgr.carOwnerInfo = omapper.readValue(rbody, CarOwnerInfo.class);
                return 0;
            }
            // A non-200 response returns whatever handleErrRsp gives for the body; only an
            // exception returns a fixed -1.
            return ServerUtils.handleErrRsp(rbody);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    /**
     * 查询办理违章所需的车主信息
     *
     * @param carInfoId
     */
    public CarOwner queryCarOwnerVioInfo(String[] violations, long carInfoId) {
        HttpRequest request = HttpRequest.post(ServerApiV1.QUERRY_UN_HANDLE_VIOLATIONS_CAROWNER_NEED);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            JSONObject json = new JSONObject();
            // StringUtils.turnToStr joins the violation ids into one string, which is sent as the
            // violation field; createPayCarOwnerInfo encodes its ids the same way and
            // queryOrderDetail joins its order ids the same way.
            String format = StringUtils.turnToStr(violations);
            json.put("violation", format);
            // This endpoint takes carInfoId with a capital I.
            json.put("carInfoId", carInfoId);
            request.send(json.toString());

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.QUERRY_UN_HANDLE_VIOLATIONS_CAROWNER_NEED, json.toString(), code, rbody));
            // Non-200 codes fall through to null with no error handling, the same result as an
            // exception.
            if (code == HttpURLConnection.HTTP_OK) {
                return omapper.readValue(rbody, CarOwner.class);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * 创建车主信息接口
     *
     * @param carOwnerInfo
     * @return
     */
    public int addCarOwnerInfo(CarOwnerInfo carOwnerInfo) {
        // A null owner returns -1 before any request, the same code an exception gives, so -1
        // alone does not say whether anything was sent.
        if (carOwnerInfo == null) {
            return -1;
        }
        HttpRequest request = HttpRequest.post(ServerApiV1.ADD_CAR_OWNER_INFO);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());

        try {
            // The whole CarOwnerInfo is serialized by omapper, so the body carries every field
            // that mapper writes for it.
            String param = omapper.writeValueAsString(carOwnerInfo);
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.ADD_CAR_OWNER_INFO, param, code, rbody));

            if (code == HttpURLConnection.HTTP_OK) {
                return 0;
            }
            // This is the one call in this class that passes a second argument, true, to
            // handleErrRsp; the other calls use the one-argument form.
            return ServerUtils.handleErrRsp(rbody, true);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    /**
     * 查询违章信息
     *
     * @return
     */
    public ReportCarInfoStatus queryUserCards() {
        // A fresh status object is returned on every path except an exception, which returns null,
        // so callers must check for null as well as read the status.
        ReportCarInfoStatus carInfoStatus = new ReportCarInfoStatus();
        HttpRequest request = HttpRequest.get(ServerApiV1.QUERRY_CARS_INFO);
        // The 2000 ms connect timeout is set only here; no other method in this class sets one.
        request.connectTimeout(2000);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", ServerApiV1.QUERRY_CARS_INFO, code, rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                // A substring test comes before the JSON parse: only a body that mentions
                // error_code is parsed as an object, and every other 200 body is treated as the
                // car array. For example, {"error_code":-68} sets status to -68 and rst to null,
                // while any other error_code leaves both fields as the new object had them.
                if (!TextUtils.isEmpty(rbody) && rbody.contains("error_code")) {
                    JSONObject jsonObject = new JSONObject(rbody);
                    if (jsonObject.has("error_code")) {
                        int errno = jsonObject.optInt("error_code");
                        if (errno == OFFLINE_STATUS) {
                            carInfoStatus.status = errno;
                            carInfoStatus.rst = null;
                        }
                    }
                } else {
                    // On a normal list response status becomes the HTTP code, 200, so one field
                    // tells callers about success (200), offline (-68) and request failure
                    // (NET_ERROR, -100).
                    carInfoStatus.status = code;
                    List<ReportCarInfo> infos = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, ReportCarInfo.class);
                    carInfoStatus.rst = infos;
                }
                return carInfoStatus;
            } else {
                carInfoStatus.status = NET_ERROR;
                carInfoStatus.rst = null;
                return carInfoStatus;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return null;
        }
    }

    /**
     * 查询支持的省份列表
     *
     * @return
     */
    public List<ReportProvince> querySupportProvinces() {
        HttpRequest request = HttpRequest.get(ServerApiV1.QUERRY_SUPORT_PROVINCE);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", ServerApiV1.QUERRY_SUPORT_PROVINCE, code, rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject jsonObject = new JSONObject(rbody);
                // The body must be an object whose status is the string OK and whose data is not
                // null; anything else gives null. getString returns the data value as JSON text,
                // and that text is then parsed a second time into ReportProvince objects.
                if (!jsonObject.isNull("status") && !jsonObject.isNull("data") && "OK".equals(jsonObject.opt("status"))) {
                    String data = jsonObject.getString("data");
                    return JsonUtils.toObjectList(omapper, data, ArrayList.class, ReportProvince.class);
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;

    }

    /**
     * 绑定车牌号需要省份简称和车牌号，则查询支持的城市
     *
     * @param provinceId 省份id
     * @return
     */
    public List<ReportCity> querySupportCitysInProvince(int provinceId) {
        HttpRequest request = HttpRequest.post(ServerApiV1.QUERRY_SUPORT_CITY);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provinceId", provinceId);
            String param = jsonObject.toString();
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.QUERRY_SUPORT_CITY, param, code, rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                jsonObject = new JSONObject(rbody);
                // This is the same envelope check as querySupportProvinces: status must be OK and
                // data non-null, otherwise null is returned.
                if (!jsonObject.isNull("status") && !jsonObject.isNull("data") && "OK".equals(jsonObject.opt("status"))) {
                    String data = jsonObject.getString("data");
                    return JsonUtils.toObjectList(omapper, data, ArrayList.class, ReportCity.class);
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * 解绑车辆
     *
     * @param carInfoId
     * @return
     */
    public int delUserCar(long carInfoId) {
        HttpRequest request = HttpRequest.post(ServerApiV1.QUERRY_CAR_DEL);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            JSONObject json = new JSONObject();
            json.put("carinfoId", carInfoId);
            String param = json.toString();
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.QUERRY_CAR_DEL, param, code, rbody));

            // Returns 0 on 200, -1 on any other code and -3 on an exception. The body is only
            // logged, never parsed, so a 200 that carries an error inside still counts as success.
            if (code == HttpURLConnection.HTTP_OK) {
                return 0;
            }
            return -1;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -3;
    }

    /**
     * 更新车辆信息
     *
     * @param carInfo
     * @return
     */
    public int updateUserCar(CarInfo carInfo) {
        // A null argument returns -1 without sending a request.
        if (carInfo == null) {
            return -1;
        }
        HttpRequest request = HttpRequest.post(ServerApiV1.UPDATE_CAR_INFO);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());

        try {
            String param = omapper.writeValueAsString(carInfo);
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.UPDATE_CAR_INFO, param, code, rbody));

            if (code == HttpURLConnection.HTTP_OK) {
                // On 200 the server's copy is merged back into the caller's carInfo through
                // update, so the argument changes in place. A null parse result leaves it
                // untouched but still returns 0.
                ReportCarInfo rc = omapper.readValue(rbody, ReportCarInfo.class);
                if (rc != null) {
                    VLog.v(TAG, "rc=" + rc.toString());
                    carInfo.update(rc.getCarInfo());
                }
                return 0;
            }

            // Non-200 returns whatever handleErrRsp gives; only a null argument or an exception
            // returns a fixed -1.
            return ServerUtils.handleErrRsp(rbody);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    /**
     * 创建支付并创建订单信息
     *
     * @return
     */
    public List<ViolationOrderInfo> createPayCarOwnerInfo(CarOwner cowner, String[] violations, long ruleId) {
        HttpRequest request = HttpRequest.post(ServerApiV1.QUERRY_UN_HANDLE_VIOLATIONS_CREATE_ORDER);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            JSONObject json = new JSONObject();
            json.put("ruleId", ruleId);
            // 拼装数组为请求条件
            String format = StringUtils.turnToStr(violations);
            json.put("violation", format);
            // 车辆信息/车主信息
            JSONObject ownerObject = new JSONObject();
            // Each rule field acts as a switch: when its value is above 0 the matching data field
            // is copied into carOwnerInfo, otherwise the key is left out. For example,
            // rule.ownerName = 1 and rule.ownerPhone = 0 send ownerName but not ownerPhone.
            if (cowner.rule.ownerName > 0) {
                ownerObject.put("ownerName", cowner.data.ownerName);
            }
            if (cowner.rule.ownerPhone > 0) {
                ownerObject.put("ownerPhone", cowner.data.ownerPhone);
            }

            if (cowner.rule.driverLicenceCard > 0) {
                ownerObject.put("driverLicenceCard", cowner.data.driverLicenceCard);
            }
            if (cowner.rule.ownerCard > 0) {
                ownerObject.put("ownerCard", cowner.data.ownerCard);
            }
            if (cowner.rule.driverLicenceFileNum > 0) {
                ownerObject.put("driverLicenceFileNum", cowner.data.driverLicenceFileNum);
            }

            if (cowner.rule.filePhone > 0) {
                ownerObject.put("filePhone", cowner.data.filePhone);
            }
            if (cowner.rule.carRegisterNum > 0) {
                ownerObject.put("carRegisterNum", cowner.data.carRegisterNum);
            }
            if (cowner.rule.driverBarCode > 0) {
                ownerObject.put("driverBarCode", cowner.data.driverBarCode);
            }
            if (cowner.rule.driveBarCodeFileNum > 0) {
                ownerObject.put("driveBarCodeFileNum", cowner.data.driveBarCodeFileNum);
            }
            if (cowner.rule.drivingLicensePath > 0) {
                ownerObject.put("drivingLicensePath", cowner.data.drivingLicensePath);
            }
            if (cowner.rule.drivingSecondLicensePath > 0) {
                ownerObject.put("drivingSecondLicensePath", cowner.data.drivingSecondLicensePath);
            }
            if (cowner.rule.majorViolationPath > 0) {
                ownerObject.put("majorViolationPath", cowner.data.majorViolationPath);
            }
            if (cowner.rule.majorSecondViolationPath > 0) {
                ownerObject.put("majorSecondViolationPath",cowner.data.majorSecondViolationPath);
            }
            if (cowner.rule.frameNum > 0) {
                ownerObject.put("frameNum", cowner.data.frameNum);
            }
            if (cowner.rule.engineNum > 0) {
                ownerObject.put("engineNum", cowner.data.engineNum);
            }
            JSONObject jsonObject = new JSONObject();
            // The car id and plate are sent whatever the rules say, nested under
            // carOwnerInfo.carInfo. A null cowner, rule, data or carInfo throws here or above, and
            // the method returns null through the catch.
            OwnerCarPlate ownerCarPlate = cowner.data.carInfo;
            jsonObject.put("id", ownerCarPlate.id);
            jsonObject.put("plate",ownerCarPlate.plate);
            ownerObject.put("carInfo",jsonObject);
            // The body ends up shaped as {ruleId, violation, carOwnerInfo:{selected fields,
            // carInfo:{id, plate}}}.
            json.put("carOwnerInfo", ownerObject);
            String param = json.toString();
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.QUERRY_UN_HANDLE_VIOLATIONS_CREATE_ORDER, param, code, rbody));

            if (code == HttpURLConnection.HTTP_OK) {
                // The order response is a bare array mapped to ViolationOrderInfo; non-200 codes
                // fall through to null.
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, ViolationOrderInfo.class);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /***
     * 根据订单号查询订单信息
     *
     * @param vioIds
     * @return
     */
    public List<ViolationOrderInfo> queryOrderDetail(String[] vioIds) {
        HttpRequest request = HttpRequest.post(ServerApiV1.QUERY_ORDER_DETAIL);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            JSONObject json = new JSONObject();
            String format = StringUtils.turnToStr(vioIds);
            // The ids are joined by StringUtils.turnToStr, as the violation lists are elsewhere,
            // but sent under the key orderId.
            json.put("orderId", format);
            String param = json.toString();
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.QUERY_ORDER_DETAIL, param, code, rbody));

            if (code == HttpURLConnection.HTTP_OK) {
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, ViolationOrderInfo.class);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /***
     * 根据违章id查询对应订单的信息
     *
     * @return
     */
    public ViolationOrderInfo queryOrderDetailByVioId(int orderId) {
        HttpRequest request = HttpRequest.post(ServerApiV1.QUERY_ORDER_DETAIL_BY_VIOID);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            JSONObject json = new JSONObject();
            // The argument named orderId is sent under the key vioId.
            json.put("vioId", orderId);
            String param = json.toString();
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.QUERY_ORDER_DETAIL_BY_VIOID, param, code, rbody));

            if (code == HttpURLConnection.HTTP_OK) {
                // A single object is expected here, so the body is parsed with JsonUtils.toObject
                // instead of toObjectList.
                return JsonUtils.toObject(omapper, ViolationOrderInfo.class, rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /***
     * 查询订单列表
     *
     * @param startIndex
     * @param pageSize
     * @return
     */
    public List<ViolationOrderInfo> queryOrderList(int startIndex, int pageSize) {
        // This request is a GET, yet it still calls send with a JSON body; startIndex goes out as
        // pageNum next to pageSize.
        HttpRequest request = HttpRequest.get(ServerApiV1.QUERY_ORDER_lIST);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            JSONObject json = new JSONObject();
            json.put("pageNum", startIndex);
            json.put("pageSize", pageSize);
            String param = json.toString();
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.QUERY_ORDER_lIST, param, code, rbody));

            if (code == HttpURLConnection.HTTP_OK) {
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, ViolationOrderInfo.class);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /***
     * 申请退款
     *
     * @param vioId
     * @return
     */
    public int applyRefund(String vioId) {
        HttpRequest request = HttpRequest.post(ServerApiV1.APPLY_REFUND);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            JSONObject json = new JSONObject();
            // The id is sent under orderId. Returns 0 on 200, -1 on other codes and -3 on an
            // exception; the response body is only logged.
            json.put("orderId", vioId);
            String param = json.toString();
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.APPLY_REFUND, param, code, rbody));

            if (code == HttpURLConnection.HTTP_OK) {
                return 0;
            }
            return -1;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -3;
    }

    /**
     * 删除订单
     *
     * @param vioId
     * @return
     */
    public int deleteOrder(String vioId) {
        HttpRequest request = HttpRequest.post(ServerApiV1.DELETE_ORDER);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            JSONObject json = new JSONObject();
            // Uses the same body and return codes as applyRefund, aimed at the delete endpoint.
            json.put("orderId", vioId);
            String param = json.toString();
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.DELETE_ORDER, param, code, rbody));

            if (code == HttpURLConnection.HTTP_OK) {
                return 0;
            }
            return -1;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -3;

    }

    /**
     * 查询还能办理违章的车牌查询
     *
     * @param orderIds
     * @return
     */
    public List<CarOwnerInfo> queryOrderCarOwnerInfo(List<String> orderIds) {
        HttpRequest request = HttpRequest.post(ServerApiV1.ORDER_OWNER_INFO);
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            JSONObject json = new JSONObject();
            // orderIds is encoded with List.toString, not StringUtils.turnToStr, so ["7","9"] goes
            // out as the string "[7, 9]"; a null list throws and the method returns null.
            json.put("violation", orderIds.toString());
            String param = json.toString();
            request.send(param);

            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.ORDER_OWNER_INFO, param, code, rbody));

            if (code == HttpURLConnection.HTTP_OK) {
                // Only the data member is read, with no status check as in the province and city
                // calls; an absent or null data falls through to null.
                JSONObject jsonObject = new JSONObject(rbody);
                if (!jsonObject.isNull("data")) {
                    String data = jsonObject.getString("data");
                    return JsonUtils.toObjectList(omapper, data, ArrayList.class, CarOwnerInfo.class);
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * 查询平台是否支持该车牌号
     *
     * @return
     */
    public TrafficSupportArea querySupportArea() {
        // The result object and both lists are created up front but returned only after a 200
        // response parses all the way through.
        TrafficSupportArea mTrafficSupportArea = new TrafficSupportArea();
        List<TrafficSupportArea.CommonCarBean> commonCars = new ArrayList<>();
        List<TrafficSupportArea.NewCarBean> newCars = new ArrayList<>();
        // String.format gets no arguments, so the URL constant is used unchanged as long as it
        // holds no % signs.
        HttpRequest request = HttpRequest.get(String.format(ServerApiV1.QUERY_SUPPORT_AREA));
        request.contentType("application/json");
        request.header("Cookie", this.getCookie());
        try {
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", ServerApiV1.QUERY_SUPPORT_AREA, code, rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject jsonObject = new JSONObject(rbody);
                // commonCar
                JSONArray jsonArray = jsonObject.optJSONArray("commonCar");
                // optJSONArray returns null when commonCar is absent; length then throws, the
                // catch logs it, and the whole method returns null.
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element must be a JSON object; any other value fails the cast and ends
                    // the same way.
                    JSONObject item = (JSONObject) jsonArray.get(i);
                    TrafficSupportArea.CommonCarBean commonCarBean = new TrafficSupportArea.CommonCarBean();
                    commonCarBean.setIsAll(item.optInt("isAll"));
                    commonCarBean.setName(item.optString("name"));
                    commonCarBean.setPrefix(item.optString("prefix"));

                    JSONArray array = item.optJSONArray("citys");
                    List<String> citysList = new ArrayList<>();
                    // An absent citys array leaves the list empty rather than failing.
                    if (array != null) {
                        for (int j = 0; j < array.length(); j++) {
                            String optString = array.get(j).toString();
                            citysList.add(optString);
                        }
                    }
                    String[] climatesBegin = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
                    // When isAll is 1, all 24 letters are appended after the server's entries and
                    // the list is sorted next. For example, absent citys with isAll 1 gives
                    // exactly the 24 letters, while isAll 0 with ["C","A"] gives ["A","C"].
                    if (commonCarBean.getIsAll() == 1) {
                        for (int x = 0; x < 24; x++) {
                            citysList.add(climatesBegin[x]);
                        }
                    }
                    // citys
                    Collections.sort(citysList);
                    // The list was sorted just above in natural String order, so setCitys receives
                    // it in order whatever order the server sent.
                    commonCarBean.setCitys(citysList);

                    commonCars.add(commonCarBean);
                }
                mTrafficSupportArea.setCommonCar(commonCars);
                // newCar
                JSONArray arrayNewCar = jsonObject.optJSONArray("newCar");
                // newCar is read the same way but keeps only isAll, name and prefix: no city list
                // is built, isAll is not expanded into letters, and an absent newCar array also
                // ends in null.
                for (int i = 0; i < arrayNewCar.length(); i++) {
                    JSONObject item = (JSONObject) arrayNewCar.get(i);
                    TrafficSupportArea.NewCarBean newCarBean = new TrafficSupportArea.NewCarBean();
                    newCarBean.setIsAll(item.optInt("isAll"));
                    newCarBean.setName(item.optString("name"));
                    newCarBean.setPrefix(item.optString("prefix"));
                    newCars.add(newCarBean);
                }
                mTrafficSupportArea.setNewCar(newCars);
                VLog.v(TAG, "mTrafficSupportArea:" + mTrafficSupportArea);
                return mTrafficSupportArea;
            } else {
                return null;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return null;
        }
    }
}
