/*
 * Records usage statistics events in two local tables and uploads the pending rows when init runs.
 * Callers add count or status events. An event is dropped when the app lacks the
 * "function_statistic" function or when its code is in a static filter. Otherwise it is inserted
 * or updated through the DAOs. On init, a background runnable first stores the current app
 * settings as events. It then loads all pending rows into three in-memory buffers: counts,
 * app-level statuses, and statuses grouped by device uuid. Each buffer is posted as JSON, and on
 * HTTP 200 its rows are deleted and the buffer is emptied. The DAOs are created in preInit, which
 * must run before init or any add call.
 */
package com.bririrex.app.sdk.bz.statistic.service;

import static com.bririrex.app.sdk.bz.statistic.model.StatisticConstant.STATUS_ON_OFF.OFF;
import static com.bririrex.app.sdk.bz.statistic.model.StatisticConstant.STATUS_ON_OFF.ON;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.confmgr.model.VConfig;
import com.bririrex.app.sdk.bz.confmgr.service.ConfigMgr;
import com.bririrex.app.sdk.bz.statistic.db.StatisticCountDao;
import com.bririrex.app.sdk.bz.statistic.db.StatisticStatusDao;
import com.bririrex.app.sdk.bz.statistic.model.AbsStatisticInfo;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant.STATISTIC_COUNT_INFO;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant.STATISTIC_STATUS_INFO;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant.STATUS_ON_OFF;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.statistic.model.StatisticStatusInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV2;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.sdk.utils.function.FunctionUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: StatisticService
 * @Description: App、App跟设备交互配置统计
 */
public class StatisticService extends AbsService {

	/** APP 统计DB DAO*/
	public StatisticCountDao countDao;
	/** 设备 统计DB DAO*/
	public StatisticStatusDao statusDao;
	private static final boolean DEBUG = false;
	private static final String TAG = "StatisticService";
	private ConfigMgr configMgr;
	/**
	 * Both maps are keyed by event code and hold only the enum constants whose isStatistic() is
	 * false; insetOrUpdateDbStatic drops any event whose code is found here, so such events never
	 * reach the database or the server.
	 */
	private static SparseArray<STATISTIC_COUNT_INFO> filterCountMap = new SparseArray<>();
	private static SparseArray<STATISTIC_STATUS_INFO> filterStatusMap = new SparseArray<>();
	static {
		STATISTIC_COUNT_INFO[] countInfos = STATISTIC_COUNT_INFO.values();

		for (STATISTIC_COUNT_INFO countInfo : countInfos) {
			if (!countInfo.isStatistic()) {
				filterCountMap.put(countInfo.getCode(), countInfo);
			}
		}

		STATISTIC_STATUS_INFO[] statusInfos = STATISTIC_STATUS_INFO.values();
		for (STATISTIC_STATUS_INFO statusInfo : statusInfos) {
			if (!statusInfo.isStatistic()) {
				filterStatusMap.put(statusInfo.getCode(), statusInfo);
			}
		}
	}

	/** APP 记录的统计事件 */
	private List<StatisticCountInfo> statisticCountInfos = new ArrayList<>();
	/** APP 记录的用户行为统计事件 */
	private List<StatisticStatusInfo> statisticAppStatusInfos = new ArrayList<>();
	/** APP 记录的设备行为统计事件 */
	private HashMap<String, List<StatisticStatusInfo>> statisticDeviceStatusMap = new HashMap<>();
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	public StatisticService(Context context) {
		super(context);
	}

	@Override
	public void preInit() {
		countDao = new StatisticCountDao(mContext);
		statusDao = new StatisticStatusDao(mContext);
	}

	@Override
	public void init() {
		submitStatistics();
	}

	@Override
	public void initData() {

	}

	/**
	 * @Title: addStatisticEventList
	 * @Description: 添加到统计事件队列
	 * @param statisticInfos
	 */
	public void addStatisticEventList(List<? extends AbsStatisticInfo> statisticInfos) {
		// The public overloads all pass showToast as true, so they always take the VTask branch of
		// the private method and never write on the calling thread.
		addStatisticEventList(statisticInfos, true, false);
	}

	/**
	 * @Title: addStatisticEvent
	 * @Description: 添加到统计事件队列
	 * @param info
	 */
	public void addStatisticEvent(AbsStatisticInfo info) {
		addStatisticEvent(info, true, false);
	}

	/**
	 * @Title: addStatisticEvent
	 * @Description: 添加到统计事件队列
	 * @param info
	 * @param updateDb
	 */
	public void addStatisticEvent(AbsStatisticInfo info, boolean updateDb) {
		addStatisticEvent(info, true, updateDb);
	}
	/**
	 * @Title: addStatisticEvent
	 * @Description: 添加到APP统计事件队列
	 * @param info
	 */
	private void addStatisticEvent(final AbsStatisticInfo info, final boolean showToast, final boolean updateDb) {
		// Returns before touching the database when the app config does not support the statistics
		// function; a null event is ignored after that check.
		if (!FunctionUtils.isSupprotFunction("app", "function_statistic")) {
			return;
		}

		if (info == null) {
			return;
		}

		// 不能在主线程里执行数据库操作, 但又要考虑调用addStatisticEvent顺序性
		if (!showToast && !SystemUtils.isInMainThread()) {
			// With showToast false on a non-main thread, the write happens synchronously, so the
			// row is already stored when this call returns; getAppStatusAndUpdate relies on this
			// before updateStatisticsData reads the table.
			insetOrUpdateDbStatic(info, updateDb);
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
				}
			});

			return;
		}

		// Otherwise the database write is placed in the background step of a VTask, keeping it off
		// the caller's thread.
		new VTask<Object, Integer>() {

			@Override
			protected void doPost(Integer result) {
			}

			@Override
			protected Integer doBackground(Object params) {
				insetOrUpdateDbStatic(info, updateDb);

				return null;
			}
		};
	}

	/**
	 * @Title: addStatisticEventList
	 * @Description: 添加到APP统计事件队列
	 * @param statisticInfos
	 */
	private void addStatisticEventList(final List<? extends AbsStatisticInfo> statisticInfos, final boolean showToast, final boolean updateDb) {
		// 判断app是否支持统计功能
		if (!FunctionUtils.isSupprotFunction("app", "function_statistic")) {
			// Same checks as the single-event variant; a null or empty list does nothing.
			return;
		}

		if (statisticInfos == null || statisticInfos.isEmpty()) {
			return;
		}

		// 不能在主线程里执行数据库操作, 但又要考虑调用addStatisticEventList顺序性
		if (!showToast && !SystemUtils.isInMainThread()) {
			// Writes run in list order on the calling thread, so later entries with the same key
			// overwrite earlier ones in the same order they were given.
			for (AbsStatisticInfo info : statisticInfos) {
				insetOrUpdateDbStatic(info, updateDb);
			}

			uiHandler.post(new Runnable() {
				@Override
				public void run() {
				}
			});

			return;
		}

		new VTask<Object, Integer>() {

			@Override
			protected void doPost(Integer result) {
			}

			@Override
			protected Integer doBackground(Object params) {
				for (AbsStatisticInfo info : statisticInfos) {
					insetOrUpdateDbStatic(info, updateDb);
				}

				return null;
			}
		};
	}

	/**
	 * Count events are matched on name, code and date, and status events on name, code and uuid;
	 * an existing match is updated, otherwise a new row is inserted. Events of any other subclass
	 * are ignored.
	 */
	private void insetOrUpdateDbStatic(AbsStatisticInfo info, boolean updateDb) {
		if (info instanceof StatisticCountInfo) {
			// 过滤一部分不上传的code
			if (filterCountMap.get(info.code) != null) {
				return;
			}

			StatisticCountInfo countInfo = (StatisticCountInfo) info;
			StatisticCountInfo storedCountInfo = countDao.queryStatisticCountInfoByDate(info.name, info.code, countInfo.date);
			if (storedCountInfo == null) {
				countDao.insert(countInfo);
			} else {
				countDao.update(countInfo);
			}
		} else if (info instanceof StatisticStatusInfo) {
			// 过滤一部分不上传的code
			if (filterStatusMap.get(info.code) != null) {
				return;
			}

			StatisticStatusInfo statusInfo = (StatisticStatusInfo) info;
			StatisticStatusInfo storedStatusInfo = statusDao.queryStatisticStatusInfoByNameAndCode(info.name, info.code, statusInfo.uuid);
			if (storedStatusInfo == null) {
				statusDao.insert(statusInfo);
			} else {
				// 非强制更新时,需要确定(对比)再更新数据库
				String newConfigV = statusInfo.configValue;
				// Without a forced update, a status row is rewritten only when the new configValue
				// is non-empty and differs from the stored one. For example, stored "1" and new
				// "1" means no write, while stored "1" and new "0" updates the row.
				if (!updateDb && (StringUtils.isEmpty(newConfigV) || newConfigV.equals(storedStatusInfo.configValue)))
					return;
				statusDao.update(statusInfo);
			}
		}
	}

	/**
	 * @Title: getStatisticAppCountJson
	 * @Description: 拼装提交服务器json字符串
	 * @param statisticAppCountInfos
	 * @return
	 */
	private String getStatisticAppCountJson(List<StatisticCountInfo> statisticAppCountInfos) {
		// Builds {"function":[{"name","code","count","date"}]} and adds uuid and model only when
		// non-empty. On a JSONException it logs and returns whatever was built; if the exception
		// happens inside the loop, that is "{}".
		JSONObject json = new JSONObject();
		JSONArray jArray = new JSONArray();
		try {
			for (StatisticCountInfo appCountInfo : statisticAppCountInfos) {
				JSONObject json1 = new JSONObject();
				json1.put("name", appCountInfo.name);
				json1.put("code", appCountInfo.code);
				json1.put("count", appCountInfo.count);
				json1.put("date", appCountInfo.date);
				if (!StringUtils.isEmpty(appCountInfo.uuid)) {
					json1.put("uuid", appCountInfo.uuid);
				}
				if (!StringUtils.isEmpty(appCountInfo.model)) {
					json1.put("model", appCountInfo.model);
				}
				jArray.put(json1);
			}

			json.put("function", jArray);
		} catch (JSONException e) {
			VLog.i("JSONException", "json package Key exception : " + e);
		}

		return json.toString();
	}

	/**
	 * @Title: getStatisticAppStatusJson
	 * @Description: 拼装提交服务器json字符串
	 * @param statisticAppStatusInfos
	 * @return
	 */
	private String getStatisticAppStatusJson(List<StatisticStatusInfo> statisticAppStatusInfos) {
		// Builds {"imei":...,"config":[{"name","code","configValue","type"}]} from the app-level
		// status rows, with the phone's IMEI at the top level.
		JSONObject json = new JSONObject();
		JSONArray jArray = new JSONArray();
		try {
			json.put("imei", AppLib.getInstance().phoneMgr.getImei());
			for (StatisticStatusInfo appStatusInfo : statisticAppStatusInfos) {
				JSONObject json1 = new JSONObject();
				json1.put("name", appStatusInfo.name);
				json1.put("code", appStatusInfo.code);
				json1.put("configValue", appStatusInfo.configValue);
				json1.put("type", appStatusInfo.type);

				jArray.put(json1);
			}
			json.put("config", jArray);
		} catch (JSONException e) {
			VLog.i("JSONException", "json package Key exception : " + e);
		}
		return json.toString();
	}

	/**
	 * @Title: getStatisticDeviceStatusJson
	 * @Description: 拼装提交服务器json字符串
	 * @param statisticAppStatusMap
	 * @return
	 */
	private String getStatisticDeviceStatusJson(HashMap<String, List<StatisticStatusInfo>> statisticAppStatusMap) {
		// Builds {"data":[{"uuid":key,"config":[...]}]}, one element per device uuid in the map,
		// each holding that device's status rows.
		JSONObject json = new JSONObject();
		JSONArray jArray = new JSONArray();
		try {
			for (Entry<String, List<StatisticStatusInfo>> entry : statisticAppStatusMap.entrySet()) {
				List<StatisticStatusInfo> appStatusInfos = entry.getValue();

				JSONObject json1 = new JSONObject();
				JSONArray jArray1 = new JSONArray();
				json1.put("uuid", entry.getKey());
				for (StatisticStatusInfo appStatusInfo : appStatusInfos) {
					JSONObject json2 = new JSONObject();
					json2.put("name", appStatusInfo.name);
					json2.put("code", appStatusInfo.code);
					json2.put("configValue", appStatusInfo.configValue);
					json2.put("type", appStatusInfo.type);
					jArray1.put(json2);
				}
				json1.put("config", jArray1);
				jArray.put(json1);
			}
			json.put("data", jArray);
		} catch (JSONException e) {
			VLog.i("JSONException", "json package Key exception : " + e);
		}
		return json.toString();
	}

	/**
	 * @Title: submitStatistics
	 * @Description: 在统计提交前获取配置信息并更新
	 */
	private void submitStatistics() {
		// The order matters: current settings are written first so that updateStatisticsData sees
		// them, and the buffers must be filled before the three submit steps read them.
		new VRunnable("submit_statistic_data") {
			@Override
			public void vrun() {
				// 获取用户设置信息并更新
				getAppStatusAndUpdate();
				// 从数据库读取待提交的数据
				updateStatisticsData();
				// 提交用户模式数据
				submitStatisticsAppCount();
				// 提交用户行为数据
				sumbitStatisticsAppStatus();
				// 提交用户设备行为数据
				sumitStatisticDeviceStatus();
			}
		}.start();
	}

	/**
	 * @Title: submitStatisticsAppCount
	 * @Description: 提交统计计数信息
	 * @return: int
	 */
	private int submitStatisticsAppCount() {
		// Returns -1 when the buffer is empty or the server replies with anything but 200, after
		// passing the body to ServerUtils.handleErrRsp. It returns 0 on success and also on an
		// exception. On failure the buffer and rows are kept, so they remain pending in the
		// database.
		if (statisticCountInfos == null || statisticCountInfos.isEmpty()) {
			return -1;
		}

		String msgBody = getStatisticAppCountJson(statisticCountInfos);
		try {
			HttpRequest request = HttpRequest.post(ServerApiV2.STATISTIC_APP_COUNT);
			request.contentType("application/json");
			request.send(msgBody);
			int rsp = request.code();
			String rbody = request.body();
			if (rsp == HttpURLConnection.HTTP_OK) {
				// 提交成功后删除已提交的数据
				clearStatisticAppCount();
			} else {
				ServerUtils.handleErrRsp(rbody);
				return -1;
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
			return 0;
		}

		return 0;
	}

	/**
	 * Deletes each submitted row by name, code and date; a failing delete is logged and the loop
	 * goes on. The buffer is cleared in every case, so a row whose delete failed stays in the
	 * database and will be read again by the next updateStatisticsData.
	 */
	private void clearStatisticAppCount() {
		if (statisticCountInfos == null || statisticCountInfos.isEmpty()) {
			return;
		}

		for (StatisticCountInfo countInfo : statisticCountInfos) {
			try {
				countDao.delect(countInfo.name, countInfo.code, countInfo.date);
			} catch (Exception e) {
				VLog.e(TAG, e.toString());
			}
		}

		statisticCountInfos.clear();
	}

	/**
	 * @Title: sumbitStatisticsAppStatus
	 * @Description: 提交用户行为配置信息
	 * @return: int
	 */
	private int sumbitStatisticsAppStatus() {
		// Same flow and return values as submitStatisticsAppCount, for the app-level status
		// buffer; it also logs the URL, body, response code and reply at verbose level.
		if (statisticAppStatusInfos == null || statisticAppStatusInfos.isEmpty()) {
			return -1;
		}

		String msgBody = getStatisticAppStatusJson(statisticAppStatusInfos);
		try {
			HttpRequest request = HttpRequest.post(ServerApiV2.STATISTIC_APP_STATUS);
			request.contentType("application/json");
			request.send(msgBody);
			int rsp = request.code();
			String rbody = request.body();
			VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV2.STATISTIC_APP_STATUS, msgBody, rsp, rbody));
			if (rsp == HttpURLConnection.HTTP_OK) {
				// 提交成功后删除已提交的数据
				clearStatisticAppStatus();
			} else {
				ServerUtils.handleErrRsp(rbody);
				return -1;
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
			return 0;
		}

		return 0;
	}

	/**
	 * 清除缓存
	 */
	private void clearStatisticAppStatus() {
		// Rows are deleted by name, code and uuid, the same key that insetOrUpdateDbStatic uses to
		// find a status row.
		if (statisticAppStatusInfos == null || statisticAppStatusInfos.isEmpty()) {
			return;
		}

		for (StatisticStatusInfo statusInfo : statisticAppStatusInfos) {
			try {
				statusDao.delect(statusInfo.name, statusInfo.code, statusInfo.uuid);
			} catch (Exception e) {
				VLog.e(TAG, e.toString());
			}
		}

		statisticAppStatusInfos.clear();
	}

	/**
	 * @Title: sumitStatisticDeviceStatus
	 * @Description: 提交用户对设备行为的配置信息
	 * @return: int
	 */
	private int sumitStatisticDeviceStatus() {
		// Posts all device groups in one request; a non-200 reply keeps every group pending.
		if (statisticDeviceStatusMap == null || statisticDeviceStatusMap.isEmpty()) {
			return -1;
		}
		String msgBody = getStatisticDeviceStatusJson(statisticDeviceStatusMap);
		try {
			HttpRequest request = HttpRequest.post(ServerApiV2.STATISTIC_DEV_STATUS);
			request.contentType("application/json");
			request.send(msgBody);
			int rsp = request.code();
			String rbody = request.body();
			if (rsp == HttpURLConnection.HTTP_OK) {
				// 提交成功后删除已提交的数据
				clearStatisticDeviceStatus();
			} else {
				ServerUtils.handleErrRsp(rbody);
				return -1;
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
			return 0;
		}

		return 0;
	}

	/**
	 * 清除缓存
	 */
	private void clearStatisticDeviceStatus() {
		// Walks every device group, deleting each row, then empties the whole map.
		if (statisticDeviceStatusMap == null || statisticDeviceStatusMap.isEmpty()) {
			return;
		}
		for (Entry<String, List<StatisticStatusInfo>> entry : statisticDeviceStatusMap.entrySet()) {
			List<StatisticStatusInfo> value = entry.getValue();

			for (StatisticStatusInfo statusInfo : value) {
				try {
					statusDao.delect(statusInfo.name, statusInfo.code, statusInfo.uuid);
				} catch (Exception e) {
					VLog.e(TAG, e.toString());
				}
			}
		}

		statisticDeviceStatusMap.clear();
	}



	/**
	 * @Title: updateStatisticsData
	 * @Description: 从数据库读取待提交的统计数据,按APP和设备分组
	 * @return: void
	 */
	private void updateStatisticsData() {
		// Both buffers are cleared before reloading, so each run submits exactly what is pending
		// in the database now, not leftovers from a failed run.
		statisticCountInfos.clear();
		statisticCountInfos.addAll(countDao.queryAllNeedUpdate());

		statisticAppStatusInfos.clear();
		statisticDeviceStatusMap.clear();
		List<StatisticStatusInfo> allStasInfos = new ArrayList<>();
		allStasInfos.addAll(statusDao.queryAllNeedUpdate());
		if (allStasInfos.isEmpty()) {
			return;
		}

		for (StatisticStatusInfo statusInfo : allStasInfos) {
			// A uuid of "app_uuid" or an empty one marks an app-level row; any other uuid is a
			// device. For example, rows with uuids "app_uuid", "A", "", "A" give two app rows and
			// a map {"A": [two rows]}.
			if ("app_uuid".equals(statusInfo.uuid) || StringUtils.isEmpty(statusInfo.uuid)) {
				statisticAppStatusInfos.add(statusInfo);
			} else {
				if (!statisticDeviceStatusMap.containsKey(statusInfo.uuid)) {
					List<StatisticStatusInfo> tempList = new ArrayList<>();
					tempList.add(statusInfo);
					statisticDeviceStatusMap.put(statusInfo.uuid, tempList);
				} else {
					statisticDeviceStatusMap.get(statusInfo.uuid).add(statusInfo);
				}
			}

		}
	}

	/**
	 * @Title: getAppStatusAndUpdate
	 * @Description: 获取用户配置信息和数据进行更新
	 */
	private void getAppStatusAndUpdate() {
		// Turns the current config into one OTHER_SETUP_TIME count event and five status events
		// under the shared "app_uuid". Each boolean maps to ON.value or OFF.value, and the storage
		// size becomes its decimal string. It passes showToast false so that, on a non-main
		// thread, the rows are written before this method returns.
		configMgr = AppLib.getInstance().configMgr;
		if (configMgr != null) {
			VConfig config = configMgr.config;
			boolean allowNetEnter = config.allowCollectDriveData;
			boolean autoDowloadPhoto = config.isAutoDownFileOnWifi;
			boolean gprsDwonVideo = config.isAutoDownVideoOnWifi;
			boolean gprsDownPhoto = config.isAutoDownImageOnWifi;
			long ramStorageSize = config.appStorageSize;

			// 没有uuid,所以使用默认全局的uuid
			List<AbsStatisticInfo> infos = new ArrayList<>();
			// The count event carries no uuid; status events use "app_uuid" so
			// updateStatisticsData routes them to the app-level list.
			infos.add(new StatisticCountInfo(STATISTIC_COUNT_INFO.OTHER_SETUP_TIME));
			infos.add(new StatisticStatusInfo(STATISTIC_STATUS_INFO.APP_TRAVEL_DATA_STORAGE
											, "app_uuid", allowNetEnter ? ON.value : OFF.value));
			infos.add(new StatisticStatusInfo(STATISTIC_STATUS_INFO.APP_AUTO_DOWNLOAD_PHOTOS
											, "app_uuid", autoDowloadPhoto ? ON.value : OFF.value));
			infos.add(new StatisticStatusInfo(STATISTIC_STATUS_INFO.APP_STORAGE_MANAGEMENT
											, "app_uuid", "" + ramStorageSize));
			infos.add(new StatisticStatusInfo(STATISTIC_STATUS_INFO.APP_AUTO_UPLOAD_EVENT_PHOTO
											, "app_uuid", gprsDownPhoto ? ON.value : OFF.value));
			infos.add(new StatisticStatusInfo(STATISTIC_STATUS_INFO.APP_AUTO_UPLOAD_EVENT_VIDEO
											, "app_uuid", gprsDwonVideo ? ON.value : OFF.value));
			this.addStatisticEventList(infos, false, false);
		}
	}

	/**
	 * 获取配置信息并格式化
	 *
	 * @param value
	 * @return
	 */
	public String getConfigValue(String value) {
		// Only the exact lowercase strings "on" and "off" are recognised; null, "ON" or any other
		// value yields NOT_SUPPORT.value.
		String returnValue = STATUS_ON_OFF.NOT_SUPPORT.value;
		if (value != null) {
			if ("on".equals(value)) {
				returnValue = ON.value;
			} else if ("off".equals(value)) {
				returnValue = OFF.value;
			}
		}

		return returnValue;
	}

	/**
	 * 获取配置信息并格式化,如果等于0返回0,否则返回1,如果获取不到 返回-1000,就当成是不支持
	 *
	 * @param configData
	 * @param key
	 * @return
	 */
	public int getIntConfigValue(JSONObject configData, String key) {
		// optInt returns -1000 when the key is missing or not numeric, and that value is passed
		// through as "not supported". Otherwise 0 stays 0 and any other number becomes 1; for
		// example 5 gives 1 and -3 gives 1.
		int value = configData.optInt(key, -1000);
		if (value == -1000) {
			return -1000;
		} else if (value == 0) {
			return 0;
		}
		return 1;
	}

	/**
	 * 停车监控状态
	 *
	 * @param configData
	 * @param key
	 * @return
	 */
	public int getParkingMonitoringTime(JSONObject configData, String key) {
		// Maps an option index to seconds: 0 gives 900 (15*60), 1 gives 3600, 2 gives 21600
		// (6*60*60) and 3 gives 86400. Index 4 gives -1 and -1 gives -2. A missing key, or any
		// other value such as 7, yields -1000.
		int value = configData.optInt(key, -1000);
		if (value == -1000) {
			return -1000;
		} else if (value == 0) {
			return 15 * 60;
		} else if (value == 1) {
			return 60 * 60;
		} else if (value == 2) {
			return 6 * 60 * 60;
		} else if (value == 3) {
			return 24 * 60 * 60;
		} else if (value == 4) {
			return -1;
		} else if (value == -1) {
			return -2;
		}
		return -1000;
	}
}
