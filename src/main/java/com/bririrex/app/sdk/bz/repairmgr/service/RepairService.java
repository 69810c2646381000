/*
 * Repair feature service that forwards repair, shipping and serial-number requests to RepairNao
 * and keeps per-device serial check records through RepairDao. Most query methods return the
 * response object only when faultNo is 0 and null otherwise, while the save methods return faultNo
 * itself. handleSnMatch ties these together: it loads or creates a local SnStatus per device,
 * refreshes some through the server, sends those needing a check to snMatches, stores the verdicts
 * and returns the names of failing devices. preInit has to run before any other method, since it
 * creates both helpers.
 */
package com.bririrex.app.sdk.bz.repairmgr.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.gpsmgr.service.GpsService;
import com.bririrex.app.sdk.bz.repairmgr.db.RepairDao;
import com.bririrex.app.sdk.bz.repairmgr.db.RepairNao;
import com.bririrex.app.sdk.bz.repairmgr.model.Accessories;
import com.bririrex.app.sdk.bz.repairmgr.model.ApplyRepair;
import com.bririrex.app.sdk.bz.repairmgr.model.LogisticDetail;
import com.bririrex.app.sdk.bz.repairmgr.model.LogisticDevice;
import com.bririrex.app.sdk.bz.repairmgr.model.Repair;
import com.bririrex.app.sdk.bz.repairmgr.model.RepairDetail;
import com.bririrex.app.sdk.bz.repairmgr.model.SnStatus;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RepairService extends AbsService {
    private static final String TAG = "RepairService";
    /**
     * Created in preInit; every server call in this class goes through it.
     */
    private RepairNao mRepairNao;
    /**
     * Created in preInit with the service context; it stores and loads the SnStatus records by
     * uuid.
     */
    private RepairDao mRepairDao;

    public RepairService(Context context) {
        super(context);
    }

    @Override
    public void preInit() {
        // The helpers are built here, not in the constructor, so a call made before preInit finds
        // them null.
        mRepairNao = new RepairNao();
        mRepairDao = new RepairDao(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void init() {

    }

    /**
     * 查询配件
     */
    public List<Accessories> queryAccessories(String sn) {

        List<Accessories> rst = null;
        SvrRstWrapper<List<Accessories>> result = mRepairNao.queryAccessories(sn);
        // faultNo 0 marks success and any other value drops the payload, so a null return can mean
        // either a server fault or a null obj.
        if (result.faultNo == 0) {
            rst = result.obj;
        }

        return rst;
    }

    /**
     * 申请报修
     */
    public int saveRepair(ApplyRepair applyRepair) {

        SvrRstWrapper<String> result = mRepairNao.saveRepair(applyRepair);

        // Returns the raw faultNo, 0 on success, and discards the String payload.
        return result.faultNo;
    }

    /**
     * 查询保修单
     */
    public List<Repair> queryRepairs() {

        List<Repair> rst = null;
        SvrRstWrapper<List<Repair>> result = mRepairNao.queryRepairs();
        if (result.faultNo == 0) {
            rst = result.obj;
        }
        return rst;
    }

    /**
     * 申请详情
     */
    public List<RepairDetail> queryRepairDetails(String repairCode, int pageNo, int pageSize) {
        List<RepairDetail> rst = null;
        // pageNo and pageSize pass through unchanged, with no bounds check here.
        SvrRstWrapper<List<RepairDetail>> result = mRepairNao.queryRepairDetails(repairCode, pageNo, pageSize);
        if (result.faultNo == 0) {
            rst = result.obj;
        }
        return rst;
    }

    /**
     * 上传物流信息
     */
    public int saveLogistic(LogisticDevice logisticDevice) {

        SvrRstWrapper<String> result = mRepairNao.saveLogistic(logisticDevice);

        // Same contract as saveRepair: the raw faultNo is returned and the payload is ignored.
        return result.faultNo;
    }

    /**
     * 查询ship信息
     */
    public LogisticDetail queryLogisticDetail(long id) {

        LogisticDetail rst = null;
        SvrRstWrapper<LogisticDetail> result = mRepairNao.queryLogisticDetail(id);
        if (result.faultNo == 0) {
            rst = result.obj;
        }

        return rst;
    }

    /**
     * 上传SN码进行校验
     */
    public List<SnStatus> snMatches(List<SnStatus> snStatusList) {

        List<SnStatus> rst = null;
        // The whole list goes out in one request; the reply carries the server's verdicts, which
        // handleSnMatch stores and scans for checkStatus 4.
        SvrRstWrapper<List<SnStatus>> result = mRepairNao.snMatches(snStatusList);
        if (result.faultNo == 0) {
            rst = result.obj;
        }

        return rst;
    }

    /**
     * 获取SN状态，列表为空时原样返回
     */
    public List<SnStatus> querySnStatus(List<SnStatus> deviceList) {

        // Null or empty input is returned as it is without a request, and non-empty input returns
        // null on a fault. handleSnMatch ignores this return value and writes back the list it
        // passed in.
        List<SnStatus> rst = deviceList;
        if (deviceList != null && !deviceList.isEmpty()) {
            rst = null;
            SvrRstWrapper<List<SnStatus>> result = mRepairNao.querySnStatus(deviceList);
            if (result.faultNo == 0) {
                rst = result.obj;
            }
        }

        return rst;
    }

    /**
     * 保存设备sn信息（不存在时）
     */
    public void saveSnInfo(Device device) {

        // Inserts only when no record exists for the uuid, and then with a null province; an
        // existing record is left untouched.
        SnStatus snStatus = queryByUuid(device.devUuid);
        if (snStatus == null) {
            saveNewSnStatus(device, null);
        }
    }

    /**
     * 网络同步校验结果
     */
    public void updateSnStatusList(List<SnStatus> snStatusList) {

        // A null list throws NullPointerException, and the per-record update counts are discarded.
        for (SnStatus snStatus : snStatusList) {
            updateSnStatus(snStatus);
        }
    }

    /**
     * 更新SN状态
     */
    public int updateSnStatus(SnStatus snStatus) {
        return mRepairDao.update(snStatus);
    }

    /**
     * 保存SN码信息
     */
    public SnStatus saveNewSnStatus(Device device, String province) {
        // checkStatus and source stay at 0, so handleSnMatch treats a new record as one whose
        // state must be fetched from the server.
        SnStatus snStatus = new SnStatus();
        snStatus.setUuid(device.devUuid);
        snStatus.setSn(device.sn);
        snStatus.setModel(device.model);
        snStatus.setProCode(province);
        snStatus.setDeviceName(device.getName());
        // The use time comes from the user manager's server time, not the phone clock.
        snStatus.setUseDateMs(AppLib.getInstance().userMgr.getServerTime());
        // Inserted without checking for an existing row; both callers in this class run
        // queryByUuid first.
        mRepairDao.insert(snStatus);

        return snStatus;
    }

    /**
     * sn信息查询
     */
    public SnStatus queryByUuid(String uuid) {

        return mRepairDao.queryByUuid(uuid);
    }

    /**
     * 获得SN码校验不通过的设备名称字符串，expectCheckStatus为0时不过滤
     */
    public String getUnMatchNames(List<SnStatus> matches, int expectCheckStatus) {
        // Null or empty input gives null, while a non-empty list where nothing qualifies gives an
        // empty string.
        String rst = null;

        if (matches != null && !matches.isEmpty()) {
            int size = matches.size();
            SnStatus snStatus;
            String name;
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < size; i++) {
                snStatus = matches.get(i);
                // With expectCheckStatus 4, records at status 1, 2 and 4 keep only the 4; with 0
                // every record is kept.
                if (expectCheckStatus != 0 && snStatus.getCheckStatus() != expectCheckStatus) {
                    continue;
                }

                name = snStatus.getDeviceName();
                // Names that StringUtils.isEmpty rejects are skipped without adding a comma, so
                // names A, empty, B give "A,B", joined with no spaces.
                if (!StringUtils.isEmpty(name)) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(name);
                }
            }
            rst = builder.toString();
        }

        return rst;
    }

    /**
     * Returns a comma-separated list of device names whose serial check failed, or null when there
     * is nothing to report. Devices already at checkStatus 3 or 4 are skipped, and new devices get
     * a record carrying the current province. Records with source 0 are refreshed through
     * querySnStatus and saved, and those that isNeedMatch accepts are sent to the server check.
     * Records without a province code are set aside; if none remain to check, their names are
     * returned unless location service, a location and both location permissions are all present.
     * Otherwise the server verdicts are stored and the names at status 4 are returned.
     */
    public String handleSnMatch(List<Device> deviceList, VLocationInfo vLocationInfo) {
        String rst = null;
        // matches gathers records to send for checking, unNeeds gathers source-0 records to
        // refresh first, and unMatches gathers those set aside for lacking a province.
        List<SnStatus> matches = new ArrayList<>(), unNeeds = new ArrayList<>(), unMatches = new ArrayList<>();
        if (deviceList != null && !deviceList.isEmpty()) {
            VLocationInfo finalVLocationInfo;
            SnStatus snStatus;
            for (Device device : deviceList) {
                snStatus = queryByUuid(device.devUuid);
                // Records at status 3 or 4 are not updated, sent or counted, so their names never
                // reach the result.
                if (snStatus != null && (snStatus.getCheckStatus() == 3 || snStatus.getCheckStatus() == 4)) {
                    continue;
                }
                finalVLocationInfo = vLocationInfo;
                if (snStatus == null) {
                    snStatus = saveNewSnStatus(device, finalVLocationInfo != null ? finalVLocationInfo.province : null);
                } else {
                    // An existing province code is kept; only a missing one is filled from the
                    // current location, and it stays empty when vLocationInfo is null.
                    if (StringUtils.isEmpty(snStatus.getProCode())) {
                        snStatus.setProCode(finalVLocationInfo != null ? finalVLocationInfo.province : null);
                    }
                    // On an sn match the record is reset to source 0 and status 0 with a fresh use
                    // time, which sends it down the refresh path below.
                    if (device.sn != null && device.sn.equals(snStatus.getSn())) {//如果SN相同，表示服务器SN码是匹配的
                        snStatus.setSn(device.sn);

                        snStatus.setSource(0);
                        snStatus.setCheckStatus(0);
                        snStatus.setUseDateMs(AppLib.getInstance().userMgr.getServerTime());
                    }
                    // The name is refreshed on every pass so failure prompts use the current
                    // device name, and the update runs whether or not anything else changed.
                    snStatus.setDeviceName(device.getName());
                    updateSnStatus(snStatus);
                }

                // Source 0 is tested before isNeedMatch, so those records always take the refresh
                // path; a record with source 2, for example, lands in neither list and is dropped
                // from this run.
                if (snStatus.getSource() == 0) {
                    unNeeds.add(snStatus);
                } else if (snStatus.isNeedMatch()) {
                    matches.add(snStatus);
                }
            }

            // An empty unNeeds makes no request; afterwards each record is written back and
            // re-tested with isNeedMatch as it now stands.
            querySnStatus(unNeeds);//接口
            for (SnStatus unNeed : unNeeds) {

                updateSnStatus(unNeed);

                if (unNeed.isNeedMatch()) {
                    matches.add(unNeed);
                }
            }
            // Returning here also skips the province and permission handling below.
            if (matches.isEmpty()) {//没有扫到需要校验的sn
                return null;
            }

            // 缺少省份编码的设备无法校验，单独挑出
            Iterator<SnStatus> iterator = matches.iterator();
            while (iterator.hasNext()) {
                snStatus = iterator.next();
                if (StringUtils.isEmpty(snStatus.getProCode())) {
                    iterator.remove();
                    unMatches.add(snStatus);
                }
            }

            // Reached only when every candidate lacked a province, leaving nothing to send to the
            // server.
            if (matches.isEmpty()) {
                String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                boolean isOK = true;
                for (String per : permissions) {
                    // Context.checkSelfPermission needs API level 23 or higher.
                    if (mContext.checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                        isOK = false;
                        break;
                    }
                }
                // All three conditions must hold to suppress the report; with both permissions
                // granted but location service off, the names are still returned.
                if (GpsService.isLocServiceEnable(mContext) && vLocationInfo != null && isOK) {
                    return null;
                }
                // Filter 0 keeps every set-aside record, so all of their names are listed.
                rst = getUnMatchNames(unMatches, 0);
            } else {
                // Only records with a province are sent, and the set-aside unMatches are not
                // reported in this branch.
                List<SnStatus> statuses1 = snMatches(matches);//接口

                // A null or empty reply leaves rst null, so a failed request looks the same to
                // callers as every device passing.
                if (statuses1 != null && !statuses1.isEmpty()) {
                    updateSnStatusList(statuses1);
                    // Only status 4 counts as a failure: a reply giving device A status 3 and
                    // device B status 4 returns "B".
                    String unMatchNames = getUnMatchNames(statuses1, 4);
                    // An empty name string is not returned; rst stays null instead.
                    if (!StringUtils.isEmpty(unMatchNames)) {
                        rst = unMatchNames;
                    }
                }
            }
        }

        return rst;
    }


}
