/*
 * Wraps the SIM data-plan HTTP endpoints. These cover SIM status, plan and renewal listings,
 * purchase orders and payment checks, usage and order history, activation, halt and SMS, and the
 * province, city and county pickers. Each request is a JSON POST or a GET that carries the session
 * cookie from getCookie(), is logged, and is parsed through ServerRst. Results arrive as null, an
 * empty list, -1 or false on failure, depending on the method. checkSimBaseinfo(String) is the
 * single writer of SIM status. It pushes each successful result to the device manager, the offline
 * store and the in-memory cache. getLastSimBaseinfo reads those back without a network call. The
 * picker lists are tagged with pinyin initials and header flags so they can be grouped by letter.
 */
package com.bririrex.app.sdk.bz.devnet.dao;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devnet.api.ServerApi;
import com.bririrex.app.sdk.bz.devnet.api.ServerRst;
import com.bririrex.app.sdk.bz.devnet.model.AreaInfo;
import com.bririrex.app.sdk.bz.devnet.model.CityInfo;
import com.bririrex.app.sdk.bz.devnet.model.OfflineData;
import com.bririrex.app.sdk.bz.devnet.model.ProvinceInfo;
import com.bririrex.app.sdk.bz.devnet.model.SimBaseinfo;
import com.bririrex.app.sdk.bz.devnet.model.SimFlowGift;
import com.bririrex.app.sdk.bz.devnet.model.SimFlowPackage;
import com.bririrex.app.sdk.bz.devnet.model.SimFlowRecord;
import com.bririrex.app.sdk.bz.devnet.model.SimOrder;
import com.bririrex.app.sdk.bz.devnet.model.SimOrderAddrInfo;
import com.bririrex.app.sdk.bz.devnet.model.TrafficPurchaseOrder;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * sim流量相关
 *
 */
public class SimflowDao extends AbsSrvDao {
    private static final String TAG = "SimflowDao";

    /**
     * Persistent key/value store; checkSimBaseinfo(String) writes the raw status response into it
     * under "key_sim_baseinfo_" plus the ICCID, and getLastSimBaseinfo reads it back when the
     * in-memory cache misses.
     */
    private OfflineDao offlineDao;
    /**
     * Latest successful status per ICCID, written only by checkSimBaseinfo(String); entries are
     * overwritten on each success and never removed here.
     */
    private HashMap<String, SimBaseinfo> cache = new HashMap<>();

    public SimflowDao(OfflineDao offlineDao) {
        this.offlineDao = offlineDao;
    }

    /**
     * 获取拼音首字母
     * @param chs 中文字符
     * @return 拼音首字母
     */
    public static Character getFirstSpell(String chs) {
        // Characters above 128 become the first letter of their first pinyin reading, in upper
        // case and without tone; characters with no pinyin reading (null array) are dropped; all
        // other characters are copied unchanged, so ASCII letters keep their case.
        StringBuffer pybf = new StringBuffer();
        char[] arr = chs.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    // For a character with several readings, only temp[0] is used, so the initial
                    // follows pinyin4j's ordering of readings.
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        String s = pybf.toString();
        // The \W pass strips everything except ASCII letters, digits and underscore, so "a-1 b"
        // becomes "a1b" and returns 'a'; if nothing survives (an empty or all-punctuation name),
        // charAt(0) throws StringIndexOutOfBoundsException.
        return s.replaceAll("\\W", "").trim().charAt(0);
    }

    /**
     * 查询支付订单结果
     * @param tradeId 交易号
     * @return
     */
    public Boolean checkOrderPayResult(String tradeId) {
        // Three-way result: true when auditStatus is 1 or 3, false when the call is not successful
        // or auditStatus is any other value (a missing field reads as 0), null when an exception
        // is thrown.
        HttpRequest request = HttpRequest.post(ServerApi.SIM_CHECK_ORDER);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject params = new JSONObject();
            params.put("tradeId", tradeId);
            request.send(params.toString());
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", ServerApi.SIM_CHECK_ORDER,
                    params, code, rbody));

            ServerRst<JSONObject> res = ServerRst.makeJson(code, rbody);

            if (!res.isSuccess()) {
                return false;
            }
            int result = res.result.optInt("auditStatus");
            return result == 1 || result == 3;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * sim基础信息
     * @param iccid iccid
     * @param isServerRequest true为服务器查询，false为本地查询
     * @return
     */
    public SimBaseinfo checkSimBaseinfo(String iccid, boolean isServerRequest) {
        // The server query runs first whatever the flag is. On success it fills the cache, so the
        // local branch then returns that cached object; when it fails, the local branch falls back
        // to the previous cache entry or offline copy.
        SimBaseinfo simBaseinfo = checkSimBaseinfo(iccid);
        if (!isServerRequest) {
            simBaseinfo = getLastSimBaseinfo(iccid);
        }
        return simBaseinfo;
    }

    /**
     * 创建流量购买订单
     * @param iccid iccid
     * @param ratePlanCode 套餐代码
     * @param addrInfo 地址信息
     * @return 成功对象，失败null
     */
    public SimOrder createOrder(String iccid, String ratePlanCode, SimOrderAddrInfo addrInfo) {
        // Returns the server's SimOrder only on success; a null addrInfo or any exception while
        // building or sending the request is caught and gives null.
        HttpRequest request = HttpRequest.post(ServerApi.SIM_CREATE_ORDER);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject params = new JSONObject();
            params.put("type", addrInfo.type);
            params.put("iccid", iccid);
            params.put("ratePlanCode", ratePlanCode);
            // Fixed product code sent with every order, passed as a string, not a number.
            params.put("pcode", "0x1002");
            params.put("realname", addrInfo.realName);
            params.put("detail", addrInfo.addr);
            params.put("phone", addrInfo.phoneNo);
            // The login name of the currently signed-in user is attached to the order.
            params.put("username", AppLib.getInstance().userMgr.getUser().loginName);
            request.send(params.toString());
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", ServerApi.SIM_CREATE_ORDER,
                    params, code, rbody));

            ServerRst<SimOrder> res = ServerRst.makeObj(code, rbody, SimOrder.class);
            return res.isSuccess() ? res.result : null;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * 免费激活
     * @param iccid iccid
     * @return
     */
    public SimFlowGift firstActivation(String iccid) {
        HttpRequest request = HttpRequest.post(ServerApi.SIM_FIRST_ACTIVATION);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject params = new JSONObject();
            params.put("iccid", iccid);
            request.send(params.toString());
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", ServerApi.SIM_FIRST_ACTIVATION,
                    params, code, rbody));

            ServerRst<String> res = ServerRst.makeString(code, rbody);

            // Code 0x40013 is handled like success, so the gift fields are read and returned in
            // that case too.
            if (res.isSuccess() || res.code == 0x40013) {
                // Refreshes the SIM status (cache, offline copy and device manager) before
                // building the gift, so callers see the post-activation state via
                // getLastSimBaseinfo.
                checkSimBaseinfo(iccid);
                SimFlowGift simFlowGift = new SimFlowGift();
                // The gift fields are read from the top level of the raw response body, not from
                // res.result; absent fields default to 0.
                JSONObject json = new JSONObject(rbody);
                simFlowGift.freeRatePlan = json.optInt("freeRatePlan");
                simFlowGift.freeMonths = json.optInt("freeMonths");
                simFlowGift.freeDays = json.optInt("freeDays");
                simFlowGift.ratePlanType = json.optInt("ratePlanType");
                return simFlowGift;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * 获取城镇信息
     * @param cityCode 城市代码
     * @return
     */
    public ArrayList<AreaInfo> getAreaInfo(String cityCode) {
        // GET request: the city code is formatted into the URL template and no body is sent, so
        // the response is fetched by code() and body().
        HttpRequest request = HttpRequest.get(String.format(ServerApi.AREA_LIST_GET, cityCode));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int code = request.code();
            String rbody = request.body();
            // Any exception, including getFirstSpell throwing on a county name, falls to the empty
            // catch and the method returns null.
            ServerRst<ArrayList<AreaInfo>> res = ServerRst.makeListObj(code, rbody, AreaInfo.class);
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApi.AREA_LIST_GET, "[]", code,
                    rbody));
            if (!res.isSuccess()) {
                return null;
            }
            ArrayList<AreaInfo> areaInfoList = res.result;
            // 转拼音
            for (AreaInfo areaInfo : areaInfoList) {
                // Each county gets its initial before sorting so the header pass below can compare
                // neighbours.
                areaInfo.firstLetter = getFirstSpell(areaInfo.countyName);
            }
            // 排序
            Collections.sort(areaInfoList);
            // Starts as a space, which getFirstSpell can never return because \W strips spaces, so
            // the first element after sorting is always marked as a header.
            char lastSpellChar = ' ';
            // 标记拼音头部
            for (int i = 0; i < areaInfoList.size(); i++) {
                AreaInfo cur = areaInfoList.get(i);
                // An element is a header when its initial differs from the one before it; e.g.
                // initials B, B, C, D, D give headers true, false, true, true, false.
                if (cur.firstLetter != lastSpellChar) {
                    cur.isSpellHeader = true;
                    lastSpellChar = cur.firstLetter;
                } else {
                    cur.isSpellHeader = false;
                }
            }
            return areaInfoList;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取城市信息
     * @param provinceCode 省代码
     * @return
     */
    public ArrayList<CityInfo> getCityInfo(String provinceCode) {
        // Same flow as getAreaInfo: the province code goes into the URL, then the list gets
        // initials, is sorted with CityInfo's own ordering, and has its letter headers marked;
        // failure or exception returns null.
        HttpRequest request = HttpRequest.get(String.format(ServerApi.CITY_LIST_GET, provinceCode));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int code = request.code();
            String rbody = request.body();
            ServerRst<ArrayList<CityInfo>> res = ServerRst.makeListObj(code, rbody, CityInfo.class);
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApi.CITY_LIST_GET, "[]", code,
                    rbody));
            if (!res.isSuccess()) {
                return null;
            }
            ArrayList<CityInfo> cityInfoList = res.result;
            // 转拼音
            for (CityInfo cityInfo : cityInfoList) {
                cityInfo.firstLetter = getFirstSpell(cityInfo.cityName);
            }
            // 排序
            Collections.sort(cityInfoList);
            char lastSpellChar = ' ';
            // 标记拼音头部
            for (int i = 0; i < cityInfoList.size(); i++) {
                CityInfo cur = cityInfoList.get(i);
                if (cur.firstLetter != lastSpellChar) {
                    cur.isSpellHeader = true;
                    lastSpellChar = cur.firstLetter;
                } else {
                    cur.isSpellHeader = false;
                }
            }
            return cityInfoList;
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * 获取sim基础信息
     * @param iccid iccid
     * @return
     */
    public SimBaseinfo getLastSimBaseinfo(String iccid) {
        // Looks in memory first, then in the offline store, and always passes the result, possibly
        // null, through the device manager before returning it.
        SimBaseinfo simBaseinfo = cache.get(iccid);
        if (simBaseinfo != null) {
            return simBaseinfo;
        }
        // the copy that checkSimBaseinfo(String) saves
        OfflineData offlineData = offlineDao.findOne("key_sim_baseinfo_" + iccid);
        if (offlineData != null) {
            // The stored text is a response body that has already succeeded, so status 200 is
            // passed to make ServerRst parse it as a success.
            ServerRst<SimBaseinfo> res = ServerRst.makeObj(200, offlineData.value, SimBaseinfo.class);
            // An offline hit is not put into the cache, so each later call with a cache miss
            // parses the stored text again.
            simBaseinfo = res.result;
        }
        // The device manager is given the ICCID as well as the object, since simBaseinfo is null
        // when neither the cache nor the offline store has an entry.
        return AppLib.getInstance().devMgr.updateSimStatusFromDevice(simBaseinfo, iccid);
    }

    /**
     * 获取省份信息
     * @return
     */
    public ArrayList<ProvinceInfo> getProvinceInfo() {
        HttpRequest request = HttpRequest.get(ServerApi.PROVINCE_LIST_GET);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int code = request.code();
            String rbody = request.body();
            ServerRst<ArrayList<ProvinceInfo>> res = ServerRst.makeListObj(code, rbody, ProvinceInfo.class);
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApi.PROVINCE_LIST_GET, "[]",
                    code, rbody));
            if (!res.isSuccess()) {
                return null;
            }
            ArrayList<ProvinceInfo> provinceInfoList = res.result;
            // 转拼音
            for (ProvinceInfo provinceInfo : provinceInfoList) {
                // This province name is pinned to 'C' rather than taking the initial getFirstSpell
                // would derive from the first reading of its first character.
                if (provinceInfo.provinceName.equals("重庆市")) {
                    provinceInfo.firstLetter = 'C';
                } else {
                    provinceInfo.firstLetter = getFirstSpell(provinceInfo.provinceName);
                }
            }
            // 排序
            Collections.sort(provinceInfoList);
            // As with counties and cities, the space start value makes the first sorted province a
            // header and each change of initial starts a new one.
            char lastSpellChar = ' ';
            // 标记拼音头部
            for (int i = 0; i < provinceInfoList.size(); i++) {
                ProvinceInfo cur = provinceInfoList.get(i);
                if (cur.firstLetter != lastSpellChar) {
                    cur.isSpellHeader = true;
                    lastSpellChar = cur.firstLetter;
                } else {
                    cur.isSpellHeader = false;
                }
            }

            return provinceInfoList;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 流量套餐
     * @param iccid iccid
     * @param ratePlanType 流量套餐类型
     * @param category
     * @return
     */
    public HashMap<Long , List<SimFlowPackage>> queryFlowPackage(String iccid, int ratePlanType, int category) {
        // Result maps each plan's packageId to its renewal options. A non-successful response
        // gives an empty map, but an exception gives null, so callers must handle both.
        HttpRequest request = HttpRequest.post(ServerApi.SIM_PACKAGE_PURCHASABLE);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject params = new JSONObject();
            // Product 1 selects the box; queryFlowPackageSIMBOX sends the same request without
            // this field.
            params.put("product", 1);//盒子
            params.put("iccid", iccid);
            params.put("ratePlanType", ratePlanType);
            // The category argument is sent as the buy-months limit.
            params.put("buyMonthsLimit", category);
            request.send(params.toString());
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", ServerApi.SIM_PACKAGE_PURCHASABLE,
                params, code, rbody));
            HashMap<Long,List<SimFlowPackage>> packages = new HashMap<>();
            ServerRst<JSONObject> res = ServerRst.makeJson(code, rbody);
            if (!res.isSuccess())
                return packages;
            int categoryRst = res.result.optInt("category");
            JSONArray plans = res.result.optJSONArray("ratePlans");
            if (plans != null && plans.length() != 0) {
                for (int i = 0; i < plans.length(); i++) {
                    // A null plan entry or a plan without a renewals array throws here, and the
                    // catch turns the whole call into null.
                    JSONObject plan = plans.optJSONObject(i);
                    long packageId = plan.optLong("packageId");
                    JSONArray renewals = plan.optJSONArray("renewals");
                    List<SimFlowPackage> flowPackages = (ArrayList<SimFlowPackage>)JsonUtils.toObjectList(omapper,
                            renewals.toString(), ArrayList.class, SimFlowPackage.class);
                    if (flowPackages == null || flowPackages .isEmpty()) {
                        continue;
                    }
                    // The category from the response is stored only on the first renewal of each
                    // plan; the other entries keep their parsed value.
                    flowPackages.get(0).category = categoryRst;
                    // A repeated packageId replaces the earlier plan's list in the map.
                    packages.put(packageId, flowPackages);
                }
            }
            return packages;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Same request as queryFlowPackage without the product field, but it returns only the renewals
     * of the first plan that has any, and null on failure, exception or when no plan has renewals.
     */
    public List<SimFlowPackage> queryFlowPackageSIMBOX(String iccid, int ratePlanType, int category) {
        HttpRequest request = HttpRequest.post(ServerApi.SIM_PACKAGE_PURCHASABLE);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject params = new JSONObject();
            params.put("iccid", iccid);
            params.put("ratePlanType", ratePlanType);
            params.put("buyMonthsLimit", category);
            request.send(params.toString());
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", ServerApi.SIM_PACKAGE_PURCHASABLE,
                    params, code, rbody));

            ServerRst<JSONObject> res = ServerRst.makeJson(code, rbody);
            if (!res.isSuccess())
                return null;
            JSONArray plans = res.result.optJSONArray("ratePlans");
            if (plans != null && plans.length() != 0) {
                for (int i = 0; i < plans.length(); i++) {
                    JSONObject plan = plans.optJSONObject(i);
                    long packageId = plan.optLong("packageId");
                    JSONArray renewals = plan.optJSONArray("renewals");
                    List<SimFlowPackage> flowPackages = (ArrayList<SimFlowPackage>)JsonUtils.toObjectList(omapper,
                            renewals.toString(), ArrayList.class, SimFlowPackage.class);
                    if (flowPackages != null && !flowPackages.isEmpty()) {
                        return flowPackages;
                    }
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }
    
    /**
     * 
     * @param iccid iccid
     * @param pageNum
     * @return
     */
    public List<SimFlowRecord> queryFlowRecord(String iccid, int pageNum) {
        // The page number goes under "page"; failure or an exception yields a new empty list
        // rather than null, and success returns the list reordered by SimFlowRecord.sort.
        HttpRequest request = HttpRequest.post(ServerApi.SIM_FLOW_BUY_AND_USE);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject params = new JSONObject();
            params.put("iccid", iccid);
            params.put("page", pageNum);
            request.send(params.toString());
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", ServerApi.SIM_FLOW_BUY_AND_USE,
                    params, code, rbody));

            ServerRst<ArrayList<SimFlowRecord>> res = ServerRst.makeListObj(code, rbody, SimFlowRecord.class);

            if (res.isSuccess()) {
                ArrayList<SimFlowRecord> reslut = res.result;
                return SimFlowRecord.sort(reslut);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return new ArrayList<SimFlowRecord>();
    }

    /**
     * 流量订单
     * @param iccid iccid
     * @param pageNum,一页六条数据
     * @return
     */
    public List<TrafficPurchaseOrder> queryOrderPageByIccid(String iccid, int pageNum) {
        HttpRequest request = HttpRequest.post(ServerApi.SIM_FLOW_BUY);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject params = new JSONObject();
            params.put("iccid", iccid);
            params.put("pageNum", pageNum);
            // The page size is fixed at 6 records per request.
            params.put("pageSize", 6);
            request.send(params.toString());
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", ServerApi.SIM_FLOW_BUY,
                    params, code, rbody));
            // 订单列表在 error_info 的 data 数组中
            JSONObject object = new JSONObject(rbody);
            // The order list comes back as a JSON string inside error_info, so it is parsed a
            // second time; a missing error_info gives an empty string, which fails to parse and
            // leads to the empty-list return.
            String resultStr = object.optString("error_info");
            JSONObject object_result = new JSONObject(resultStr);
            String dataJson = object_result.optJSONArray("data").toString();
            // Success is judged from the HTTP code and the extracted data array text, not from the
            // outer response envelope.
            ServerRst<ArrayList<TrafficPurchaseOrder>> res = ServerRst.makeListObj(code, dataJson, TrafficPurchaseOrder.class);

            if (res.isSuccess()) {
                ArrayList<TrafficPurchaseOrder> reslut = res.result;
                // Sorted in place with TrafficPurchaseOrder's natural ordering before it is
                // returned.
                Collections.sort(reslut);;
                return reslut;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return new ArrayList<TrafficPurchaseOrder>();
    }

    /**
     * 发送验证码
     * @param iccid iccid
     * @param phone 电话号码
     * @return
     */
    public Boolean sendSms(String iccid, String phone) {
        // Three-way result: the ServerRst success flag, or null when an exception is thrown.
        HttpRequest request = HttpRequest.post(ServerApi.SIM_SEND_SMS);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject params = new JSONObject();
            params.put("iccid", iccid);
            // The phone number is sent under the "content" key.
            params.put("content", phone);
            request.send(params.toString());
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", ServerApi.SIM_SEND_SMS,
                    params, code, rbody));

            ServerRst<String> res = ServerRst.makeString(code, rbody);
            return res.isSuccess();
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * 激活盒子
     * @param iccid iccid
     * @return
     */
    public int setStatusFlagActivation(String iccid) {
        // Returns 0 or -1. Only the HTTP status is checked, so a 200 with an error in the body
        // still counts as success.
        HttpRequest request = HttpRequest.post(ServerApi.SIM_SET_FLAG_ACTIVATION);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject setStatusFlag = new JSONObject();
            setStatusFlag.put("iccid", iccid);
            request.send(setStatusFlag.toString());
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|setStatusFlag.toString():%s|rsp:%s", ServerApi.SIM_SET_FLAG_ACTIVATION,
                    setStatusFlag.toString(), rbody + code));

            if (code != 200) {
                return -1;
            }

            // 同时更新SIM信息
            checkSimBaseinfo(iccid);
            return 0;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    /**
     * 断开盒子
     * @param iccid iccid
     * @return
     */
    public int setStatusFlagHalt(String iccid) {
        HttpRequest request = HttpRequest.post(ServerApi.SIM_SET_FLAG_HALT);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject setStatusFlag = new JSONObject();
            setStatusFlag.put("iccid", iccid);
            // Status flag 3 is sent with the halt request; activation sends the ICCID alone.
            setStatusFlag.put("statusFlag", 3);
            request.send(setStatusFlag.toString());
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|setStatusFlag.toString():%s|rsp:%s", ServerApi.SIM_SET_FLAG_HALT,
                    setStatusFlag.toString(), rbody + code));

            // As in setStatusFlagActivation, only HTTP 200 is checked before the status refresh
            // and the 0 return.
            if (code != 200) {
                return -1;
            }

            // 同时更新SIM信息
            checkSimBaseinfo(iccid);
            return 0;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }
    
    /**
     * Fetches the SIM status from the server and, on success, publishes it to the device manager,
     * the offline store and the cache, in that order. On failure it returns null and leaves all
     * three untouched, so getLastSimBaseinfo keeps serving the previous copy.
     */
    public SimBaseinfo checkSimBaseinfo(String iccid) {
        HttpRequest request = HttpRequest.post(ServerApi.SIM_CHECK_STATUS);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject params = new JSONObject();
            params.put("iccid", iccid);
            request.send(params.toString());
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", ServerApi.SIM_CHECK_STATUS,
                    params, code, rbody));

            ServerRst<SimBaseinfo> res = ServerRst.makeObj(code, rbody, SimBaseinfo.class);

            if (res.isSuccess()) {
                SimBaseinfo simBaseinfo = res.result;
                // The ICCID is set from the argument so the object carries it when handed to the
                // device manager and cache.
                simBaseinfo.iccid = iccid;

                // 更新到盒子状态
                AppLib.getInstance().devMgr.updateSimStatusFromServer(simBaseinfo);

                // 缓存到本地
                offlineDao.save(new OfflineData("key_sim_baseinfo_" + iccid, rbody));
                // An exception thrown by the device manager or the offline save skips this line,
                // leaving the older cache entry in place.
                cache.put(iccid, simBaseinfo);

                return simBaseinfo;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }
}
