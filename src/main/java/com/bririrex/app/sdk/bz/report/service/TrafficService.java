/*
 * Keeps the client-side state for traffic reports, violation lookup, paid violation orders and the
 * car brand catalogue, and forwards most requests to ReportNao and ViolationNao. The brand
 * catalogue is a tar.gz archive: the server reports its md5 and URL, the archive is downloaded in
 * the background, checked for size and digest, unpacked, and its two GBK CSV tables are parsed
 * into a brand-to-series map. Traffic rules are cached per city code, with city 340 used as the
 * fallback when a city has no rules. Cars and provinces returned by the server are merged into
 * in-memory lists that callers receive directly. preInit must run before everything else, because
 * it creates every collection and both DAOs that the other methods use.
 */
package com.bririrex.app.sdk.bz.report.service;

import android.content.Context;
import android.os.AsyncTask;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.CarOwner;
import com.bririrex.app.sdk.bz.paiyouq.model.CarOwnerInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.FavorableInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.ViolationOrderInfo;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.report.db.ReportNao;
import com.bririrex.app.sdk.bz.report.db.ViolationNao;
import com.bririrex.app.sdk.bz.report.model.CarBrand;
import com.bririrex.app.sdk.bz.report.model.CarSeries;
import com.bririrex.app.sdk.bz.report.model.ReportCarInfo;
import com.bririrex.app.sdk.bz.report.model.ReportCarInfoStatus;
import com.bririrex.app.sdk.bz.report.model.ReportCity;
import com.bririrex.app.sdk.bz.report.model.ReportProvince;
import com.bririrex.app.sdk.bz.report.model.TrafficEvent;
import com.bririrex.app.sdk.bz.report.model.TrafficRule;
import com.bririrex.app.sdk.bz.report.model.VTraEventLocation;
import com.bririrex.app.sdk.bz.report.model.ViolationInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.model.traffic.TrafficSupportArea;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.transport.exception.CommNetworkException;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.thumb.CompressUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * None of the mutable fields is guarded by a lock, while the brand map and the download flags are
 * written from the background threads started in initCarBrand and downLoadBrandTar.
 */
public class TrafficService extends AbsService {
    /**
     * Replaced only when the server sends a non-empty URL, so an empty reply keeps the last known
     * URL; downLoadBrandTar does nothing while this is empty.
     */
    private String carBrandFileUrl;
    /**
     * Expected digest of the archive: loaded from VParams in initCarBrand, replaced when the
     * server reports a different one, and saved back in onPostExecute after a download passes its
     * checks.
     */
    private String carBrandFileMd5;
    /**
     * Set before the AsyncTask is queued and cleared in onPostExecute, so a second call made
     * during a download returns at once.
     */
    private boolean isDownLoading;
    /**
     * Checked together with isCarbrandUnzip at startup to decide whether the archive can be
     * unpacked and parsed without a download.
     */
    private boolean isCarbrandTarFileExsit;
    private boolean isCarbrandUnzip;
    private HttpDownloader downloader;
    /**
     * Size in bytes below which the archive counts as incomplete, both before a download and after
     * one.
     */
    private static final long FILE_MIN_LENGTH = 200000;

    private ReportNao reportNao;
    private ViolationNao violationNao;
    private List<CarInfo> allCars;//用于存放用户查询到的车辆信息  主要用于缓存，以免重复查询
    private List<ReportProvince> allProvinces;//用于存放所有省份和城市信息，主要用于缓存，以免重复查询
    /**
     * Each brand maps to its series list. Keys are found with CarBrand's equals and hashCode, and
     * getCarBrandById also scans them linearly by id.
     */
    private HashMap<CarBrand, List<CarSeries>> carBrandCarSeriesHashMap;
    /**
     * Public and overwritten by each queryTrafficSupportArea call, including with whatever null or
     * partial result ViolationNao returns.
     */
    public TrafficSupportArea mTrafficSupportArea;
    /**
     * Keyed by the plain city code without the 4096 flow offset, so traffic-flow rules and event
     * rules for one city share a single list.
     */
    private HashMap<Integer, List<TrafficRule>> allTrafficRules;
    /**
     * Holds city code plus flow offset for each rule set already loaded, so queryTraEventRules can
     * skip repeated requests.
     */
    private List<Integer> rulesQueriedList;

    private static String TAG = "TrafficService";

    public static String payMoney; //记录支付金额
    public static String orderId;

    public FavorableInfo favorableInfo;  //优惠信息
    public CarOwnerInfo carOwnerInfo;  //车主信息

    public TrafficService(Context context) {
        super(context);
    }

    @Override
    public void preInit() {
        // Every collection and DAO starts out null, so the other methods depend on this running
        // first.
        downloader = new HttpDownloader();
        reportNao = new ReportNao();
        violationNao = new ViolationNao();
        allCars = new ArrayList<>();
        allProvinces = new ArrayList<>();
        carBrandCarSeriesHashMap = new HashMap<>();
        allTrafficRules = new HashMap<>();
        rulesQueriedList = new ArrayList<Integer>();
    }

    @Override
    public void init() {
        // Reads the local archive state and parses any catalogue already on disk. A download only
        // starts later, from queryCarBrandFileMd5.
        initCarBrand();
    }

    @Override
    public void initData() {
        // initTrafficRulesCache has an empty body, so this step does no work.
        initTrafficRulesCache();
    }

    /**
     * Decides whether the brand archive must be fetched, refreshing the two file flags and the
     * remembered URL and md5 along the way. Without an archive it always answers true. With one,
     * an empty md5 means keep it, a file shorter than FILE_MIN_LENGTH means fetch again, and
     * otherwise a fetch is needed only when the md5 differs from carBrandFileMd5.
     */
    private boolean checkToDownloadCarBrandFile(String newMd5, String remoteUrl) {
        VLog.v(TAG, "newMd5=" + newMd5 + ",remoteUrl=" + remoteUrl);
        File carBrandFile = new File(getCarBrandFileLocalPath());
        File unzipFile1 = new File(StorageMgr.CACHE_TEMP_CAR_BRAND + "beltetix_car_brand_series/");
        File unzipFile2 = new File(StorageMgr.CACHE_TEMP_CAR_BRAND + "beltetix_car_brand_series/brand_pictures/large/");
        File unzipFile3 = new File(StorageMgr.CACHE_TEMP_CAR_BRAND + "beltetix_car_brand_series/brand_table.csv");
        File unzipFile4 = new File(StorageMgr.CACHE_TEMP_CAR_BRAND + "beltetix_car_brand_series/series_table.csv");

        // These flags are only ever set to true here, never reset, so a file deleted after startup
        // leaves them true until downLoadBrandTar clears the archive flag.
        if (carBrandFile.exists()) {
            isCarbrandTarFileExsit = true;
        }
        // The unpacked catalogue counts as complete only if the folder, the large pictures folder
        // and both CSV tables all exist.
        if (unzipFile1.exists() && unzipFile2.exists() && unzipFile3.exists() && unzipFile4.exists()) {
            isCarbrandUnzip = true;
        }
        VLog.v(TAG, "checkToDownloadCarBrandFile isCarbrandTarFileExsit=" + isCarbrandTarFileExsit + ",isCarbrandUnzip" + isCarbrandUnzip);
        if (!StringUtils.isEmpty(remoteUrl)) {
            carBrandFileUrl = remoteUrl;
        }
        // With no archive a download is requested even when newMd5 is empty. The empty md5 then
        // skips the digest check in downLoadBrandTar.
        if (!isCarbrandTarFileExsit) {
            if (!StringUtils.isEmpty(newMd5)) {
                carBrandFileMd5 = newMd5;
            }
            return true;
        } else {
            // initCarBrand passes an empty md5 just to refresh the flags, so it always gets false
            // here once an archive exists.
            if (StringUtils.isEmpty(newMd5)) {
                return false;
            }
            //文件不完整,直接开始下载
            if (carBrandFile.length() < FILE_MIN_LENGTH) {
                // A 150000-byte archive is below the 200000-byte minimum and is fetched again even
                // when its digest has not changed.
                return true;
            }
            //本地文件已经存在,比较md5判断是否需要重新下载
            boolean needDownLoad = !newMd5.equals(carBrandFileMd5);
            // If the server reports a digest that differs from the one stored in VParams, the new
            // value is kept so the download can be verified against it.
            if (needDownLoad) {
                carBrandFileMd5 = newMd5;
            }
            return needDownLoad;
        }
    }

    /**
     * Asks the server for the current archive md5 and URL, and starts the background download when
     * checkToDownloadCarBrandFile says one is needed. It returns 0 once the HTTP 200 reply is
     * handled, before any download finishes; a non-200 code or any exception, JSON parsing
     * included, returns -1.
     */
    public int queryCarBrandFileMd5() {
        String url = ServerApiV1.QUERRY_CAR_BRAND_MD5;
        HttpRequest req = HttpRequest.get(url);
        req.contentType("application/json");
        // The request reuses the session cookie held by ViolationNao.
        req.header("Cookie", violationNao.getCookie());
        try {
            int rspCode = req.code();
            String rbody = req.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rspCode, rbody));
            if (rspCode == HttpURLConnection.HTTP_OK) {
                JSONObject jsonObject = new JSONObject(rbody);
                // optString returns an empty string for a missing key, which
                // checkToDownloadCarBrandFile treats as "no value sent".
                String md5 = jsonObject.optString("md5");
                String remoteUrl = jsonObject.optString("url");
                boolean needDownLoad = checkToDownloadCarBrandFile(md5, remoteUrl);
                if (needDownLoad) {
                    downLoadBrandTar();
                }
                return 0;
            }
            return -1;
        } catch (Exception e) {
            VLog.e(TAG, e);
            return -1;
        }
    }

    /**
     * Replaces the local archive in the background: delete, download, check size and md5, remove
     * the old unpacked folder, unpack, then parse both tables into the brand map. Every failure
     * returns -1 and leaves isCarbrandTarFileExsit false, so the md5 is not saved and a later
     * check asks for the download again.
     */
    private void downLoadBrandTar() {
        if (StringUtils.isEmpty(carBrandFileUrl)) {
            return;
        }

        if (isDownLoading) {
            return;
        }
        // The flag is read and set with no lock, so the guard works only for calls made on the
        // same thread.
        isDownLoading = true;
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            @Override
            protected Integer doInBackground(Object... object) {
                try {
                    VLog.v(TAG, "download brandTarFile start......" + carBrandFileUrl);
                    //从指定url下载数据
                    File brandTarFile = new File(getCarBrandFileLocalPath());
                    // The old archive is deleted and its flag cleared before downloading, so a
                    // failed download leaves no archive that could pass as complete.
                    if (brandTarFile.exists()) {
                        brandTarFile.delete();
                    }
                    isCarbrandTarFileExsit = false;
                    downloader.downloadFile(carBrandFileUrl, brandTarFile, null, false);
                    // Only the size and the digest are checked; a missing file or one under
                    // FILE_MIN_LENGTH counts as a failed download.
                    if (!brandTarFile.exists() || brandTarFile.length() < FILE_MIN_LENGTH) {
                        VLog.v(TAG, "download brandTarFile failed." + carBrandFileUrl);
                        return -1;
                    }
                    // The comparison ignores case and surrounding spaces, so an upper-case hex
                    // digest from the server still matches fileMd5Hex's lower-case output.
                    if (!StringUtils.isEmpty(carBrandFileMd5)
                            && !carBrandFileMd5.trim().equalsIgnoreCase(fileMd5Hex(brandTarFile))) {
                        VLog.v(TAG, "download brandTarFile md5 mismatch." + carBrandFileUrl);
                        brandTarFile.delete();
                        return -1;
                    }
                    isCarbrandTarFileExsit = true;
                    // The old unpacked folder is removed before unpacking, so no files from the
                    // previous catalogue remain.
                    File preBrandFile = new File(StorageMgr.CACHE_TEMP_CAR_BRAND + "beltetix_car_brand_series/");
                    if (preBrandFile.exists()) {
                        FileUtils.deleteFile(StorageMgr.CACHE_TEMP_CAR_BRAND + "beltetix_car_brand_series/");
                    }
                    CompressUtils.unTargzFile("tar", getCarBrandFileLocalPath(), StorageMgr.CACHE_TEMP_CAR_BRAND);
                    File unzipFile = new File(StorageMgr.CACHE_TEMP_CAR_BRAND + "beltetix_car_brand_series/");
                    if (!unzipFile.exists()) {
                        VLog.v(TAG, "unzip brandTarFile failed.");
                        return -1;
                    }
                    isCarbrandUnzip = true;
                    // Brands must be parsed before series, because each series row is attached to
                    // a brand found in the map by id.
                    parseCarBrandFile();
                    parseCarSeriseFile();
                } catch (Exception e) {
                    // Exceptions are dropped without logging. onPostExecute ignores the result
                    // code and relies only on the archive flag.
                    return -1;
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // onPostExecute runs on the main thread, so the guard is cleared there after the
                // background work ends.
                isDownLoading = false;
                // The md5 is stored in VParams only when the archive passed its checks, so the
                // next startup compares against a digest that matches the file on disk.
                if (isCarbrandTarFileExsit) {
                    VParams.putParam("car_brand_file_md5_tagstring", carBrandFileMd5);
                }
            }
        });
    }

    private String getCarBrandFileLocalPath() {
        return StorageMgr.CACHE_TEMP_CAR_BRAND + "beltetix_car_brand_series.tar.gz";
    }

    /**
     * Streams the file through an MD5 digest in 8192-byte chunks and returns the 16-byte result as
     * 32 lower-case hex characters. The stream is closed in finally even if a read throws.
     */
    private static String fileMd5Hex(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff keeps negative bytes positive, so a byte of -1 prints as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Restores the stored digest, refreshes the file flags, then unpacks and parses on a separate
     * VRunnable thread so startup does not wait on disk work. Nothing is parsed when no archive
     * exists; the catalogue then arrives only through downLoadBrandTar.
     */
    private void initCarBrand() {
        carBrandFileMd5 = (String) VParams.getParam("car_brand_file_md5_tagstring", "");
        // Empty arguments leave the URL and md5 unchanged; the call is made only to set the two
        // flags, and its result is ignored.
        checkToDownloadCarBrandFile("", "");
        new VRunnable("initCarBrand()") {
            @Override
            public void vrun() {
                if (isCarbrandTarFileExsit) {
                    VLog.v(TAG, "isCarbrandTarFileExsit=" + isCarbrandTarFileExsit + ",isCarbrandUnzip=" + isCarbrandUnzip);
                    // A partial unpacked folder is deleted and the archive unpacked again before
                    // parsing.
                    if (!isCarbrandUnzip) {
                        FileUtils.deleteFile(StorageMgr.CACHE_TEMP_CAR_BRAND + "beltetix_car_brand_series/");
                        CompressUtils.unTargzFile("tar", getCarBrandFileLocalPath(), StorageMgr.CACHE_TEMP_CAR_BRAND);
                    }
                    parseCarBrandFile();
                    parseCarSeriseFile();
                }
            }
        }.start();
    }

    /**
     * Adds one CarBrand per row of brand_table.csv, read as GBK: id, name, preName and coverPath
     * from the first four comma-separated fields. Existing keys are not replaced, so reparsing
     * after a download adds only new brands and old ones stay. Reading stops at the first line
     * StringUtils.isEmpty reports as empty.
     */
    private void parseCarBrandFile() {
        VLog.v(TAG, "parseCarBrandFile");
        File brandTableCsvFile = new File(StorageMgr.CACHE_TEMP_CAR_BRAND + "beltetix_car_brand_series/brand_table.csv");
        InputStreamReader paramFile_reader = null;
        if (brandTableCsvFile.exists()) {
            try {
                paramFile_reader = new InputStreamReader(new FileInputStream(brandTableCsvFile), "GBK");
                BufferedReader bufferedParamReader = new BufferedReader(paramFile_reader);
                String tmpParamLine = bufferedParamReader.readLine();
                while (!StringUtils.isEmpty(tmpParamLine)) {
                    tmpParamLine = tmpParamLine.trim();
                    if (tmpParamLine.contains(",")) {
                        String[] params = tmpParamLine.split(",");
                        if (params.length >= 4) {
                            // The header row is recognised by its first field being the literal
                            // "id" and is skipped.
                            if (!"id".equals(params[0])) {
                                CarBrand tempBrand = new CarBrand();
                                tempBrand.id = Long.parseLong(params[0]);
                                tempBrand.name = params[1];
                                tempBrand.preName = params[2];
                                tempBrand.coverPath = params[3];
                                // An existing equal brand keeps its entry and series list; the new
                                // object is dropped.
                                if (!carBrandCarSeriesHashMap.containsKey(tempBrand)) {
                                    carBrandCarSeriesHashMap.put(tempBrand, new ArrayList<CarSeries>());
                                }
                            }
                        }
                    }
                    tmpParamLine = bufferedParamReader.readLine();
                }
            } catch (NullPointerException e) {
            } catch (Exception e) {
                // A non-numeric id makes Long.parseLong throw, which ends up here and stops
                // parsing the rest of the file; brands read before that row stay in the map.
                VLog.e(TAG, e);
            } finally {
                IoUtils.closeSilently(paramFile_reader);
            }
        }
    }

    /**
     * Reads series_table.csv (GBK) row by row, using the first three fields as series id, name and
     * brand id. For example, the row "12,Foo,3,x" adds series 12 named Foo to brand 3's list, but
     * only if brand 3 was already parsed. Unlike the brand parser, it reads up to the end of the
     * file, so blank lines are skipped rather than ending the loop.
     */
    private void parseCarSeriseFile() {
        VLog.v(TAG, "parseCarSeriseFile");
        File seriesTableCsvFile = new File(StorageMgr.CACHE_TEMP_CAR_BRAND + "beltetix_car_brand_series/series_table.csv");
        InputStreamReader paramFile_reader = null;
        if (seriesTableCsvFile.exists()) {
            try {
                paramFile_reader = new InputStreamReader(new FileInputStream(seriesTableCsvFile), "GBK");
                BufferedReader bufferedParamReader = new BufferedReader(paramFile_reader);
                String tmpParamLine = bufferedParamReader.readLine();
                while (tmpParamLine != null) {
                    tmpParamLine = tmpParamLine.trim();
                    if (tmpParamLine.contains(",")) {
                        String[] params = tmpParamLine.split(",");
                        if (params.length >= 4) {
                            if (!"id".equals(params[0])) {
                                CarSeries tempSeries = new CarSeries();
                                tempSeries.id = Long.parseLong(params[0]);
                                tempSeries.name = params[1];
                                long brandId = Long.valueOf(params[2]);
                                // The brand is resolved by a linear scan of the map keys, so this
                                // loop costs rows times brands.
                                CarBrand brand = getCarBrandById(brandId);
                                // A row whose brand id is not in the map adds no series; the id is
                                // written onto the series only before the row is skipped.
                                if (brand == null) {
                                    tempSeries.carBrand.id = brandId;
                                    tmpParamLine = bufferedParamReader.readLine();
                                    continue;
                                } else {
                                    tempSeries.carBrand = brand;
                                }
                                // The brand came from the map's own keys, so this lookup normally
                                // finds the list that parseCarBrandFile created.
                                List<CarSeries> tempCarSerieses = carBrandCarSeriesHashMap.get(brand);
                                if (tempCarSerieses == null) {
                                    tempCarSerieses = new ArrayList<>();
                                    carBrandCarSeriesHashMap.put(brand, tempCarSerieses);
                                }
                                // Duplicates are judged by CarSeries equals, so a repeated row or
                                // a reparse does not add the same series twice.
                                if (!tempCarSerieses.contains(tempSeries)) {
                                    tempCarSerieses.add(tempSeries);
                                }
                            }
                        }
                    }
                    tmpParamLine = bufferedParamReader.readLine();
                }
            } catch (NullPointerException e) {
            } catch (Exception e) {
                VLog.e(TAG, e);
            } finally {
                IoUtils.closeSilently(paramFile_reader);
            }
        }
    }

    /**
     * Returns the first key with a matching id, or null when the catalogue has not been parsed or
     * the id is unknown.
     */
    public CarBrand getCarBrandById(long brandId) {
        for (CarBrand carBrand : carBrandCarSeriesHashMap.keySet()) {
            if (carBrand.id == brandId) {
                return carBrand;
            }
        }
        return null;
    }

    /**
     * Returns a new list of the keys, so callers can change it freely; the order follows HashMap
     * iteration and is not sorted.
     */
    public List<CarBrand> getAllCarBrands() {
        List<CarBrand> allCarBrands = new ArrayList<>();
        allCarBrands.addAll(carBrandCarSeriesHashMap.keySet());
        return allCarBrands;
    }

    /**
     * Looks the brand up by id rather than by equals, so a caller's own CarBrand copy still finds
     * the cached list. The list returned is the map's own, not a copy, and null means an unknown
     * brand or a null argument.
     */
    public List<CarSeries> getAllCarSerues(CarBrand brand) {
        if (brand == null) {
            return null;
        }
        CarBrand targetBrand = getCarBrandById(brand.id);
        if (targetBrand != null) {
            return carBrandCarSeriesHashMap.get(targetBrand);
        }
        return null;
    }

    /**
     * Returns the server's list as received, while also merging any province not already present,
     * by equals, into the allProvinces cache.
     */
    public List<ReportProvince> querySupportProvinces() {
        List<ReportProvince> result = violationNao.querySupportProvinces();
        if (result != null) {
            for (ReportProvince province : result) {
                if (!allProvinces.contains(province)) {
                    allProvinces.add(province);
                }
            }
        }
        return result;
    }

    /**
     * Each returned city is stamped with the province id and added to the caller's
     * province.childCitys if not already present, so the caller's object acts as the cache.
     */
    public List<ReportCity> querySupportCitysInProvince(ReportProvince province) {
        if (province == null) {
            return null;
        }
        List<ReportCity> result = violationNao.querySupportCitysInProvince(province.id);
        if (result != null) {
            for (ReportCity city : result) {
                city.provinceid = province.id;
                if (!province.childCitys.contains(city)) {
                    province.childCitys.add(city);
                }
            }
        }
        return result;
    }

    /**
     * Loads the traffic-flow or event rules for a city into allTrafficRules and returns 0 on
     * success or a cache hit, -1 when neither the city nor the fallback 340 has rules. A city that
     * uses the fallback is never added to the queried list, so each later call for it asks the
     * server again.
     */
    public int queryTraEventRules(boolean isTraFlow, int cityCode) {
        // The cache list records the city code plus the flow offset, so each kind of rules is
        // tracked separately and a request for the other kind queries again.
        int flowVal = isTraFlow ? 4096 : 0;
        if (rulesQueriedList.contains(cityCode + flowVal)) {
            return 0;
        }
        int querryCityCode = cityCode;
        // A traffic-flow rule set is requested as cityCode plus 4096. For example, city 100 with
        // isTraFlow queries 4196. The cache list records this offset value as well.
        List<TrafficRule> result = reportNao.queryTraEventRules(cityCode + flowVal);
        if (result == null || result.isEmpty()) {
            // If the fallback set of this kind is already cached, 0 is returned without querying,
            // and the empty city result is not stored.
            if (rulesQueriedList.contains(340 + flowVal)) {
                return 0;
            }
            querryCityCode = 340;
            result = reportNao.queryTraEventRules(querryCityCode + flowVal);
        }
        if (result != null && !result.isEmpty()) {
            // Recording one kind removes the mark for the other kind of the same city, because
            // both share one list in allTrafficRules. Loading city 100's flow rules adds 4196 and
            // removes 100; loading its event rules adds 100 and removes 4196.
            rulesQueriedList.add(querryCityCode + flowVal);
            rulesQueriedList.remove(Integer.valueOf(querryCityCode + 4096 - flowVal));
            if (allTrafficRules == null) {
                allTrafficRules = new HashMap<>();
            }
            // The list is cleared and refilled in place, so a list obtained earlier from
            // allTrafficRules sees the new rules.
            List<TrafficRule> rules = allTrafficRules.get(querryCityCode);
            if (rules == null) {
                rules = new ArrayList<>();
                allTrafficRules.put(querryCityCode, rules);
            }
            rules.clear();
            rules.addAll(result);
            return 0;
        }
        return -1;
    }

    public SvrRstWrapper<TrafficEvent> querryTrafficEventDetail(Long reportId) {
        return reportNao.querryTrafficEventDetail(reportId);
    }

    public List<VTraEventLocation> queryNearTraEventPointbyLocs(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude, int scale) throws CommNetworkException {
        return reportNao.queryNearTraEventPointbyLocs(minLatitude, minLongitude, maxLatitude, maxLongitude, scale);
    }

    /**
     * Asks the server for the device's auto-report setting. On success it updates the Device and
     * the database row matched by bssid, then returns device.autoReportStatus, which is the
     * unchanged old value when the request fails. A null device returns 0.
     */
    public int queryDevAutoReportStatus(Device device) {
        if (device == null) {
            return 0;
        }
        SvrRstWrapper rst = reportNao.queryDevAutoReportStatus(device.devUuid);
        // rst.obj is cast to Integer, so a successful reply must carry an Integer there.
        if (rst.faultNo == 0) {
            device.autoReportStatus = (Integer) rst.obj;
            //自动保存到数据库
            AppLib.getInstance().devMgr.devDao.updateAutoSatusByBssid(device.autoReportStatus, device.bssid);
        }
        return device.autoReportStatus;
    }

    /**
     * Writes the setting to the server first; the Device and its database row change only when the
     * server returns 0. The server code is returned, and a null device gives 0.
     */
    public int updateDevAutoReportStatus(Device device, int autoReportStatus) {
        if (device == null) {
            return 0;
        }
        int retCode = reportNao.updateDevAutoReportStatus(device.devUuid, autoReportStatus);
        if (retCode == 0) {
            device.autoReportStatus = autoReportStatus;
            //自动保存到数据库
            AppLib.getInstance().devMgr.devDao.updateAutoSatusByBssid(autoReportStatus, device.bssid);
        }
        return retCode;
    }

    /**
     * The result replaces mTrafficSupportArea even when it is null.
     */
    public TrafficSupportArea queryTrafficSupportArea() {
        mTrafficSupportArea = violationNao.querySupportArea();
        return mTrafficSupportArea;
    }

    /**
     * Returns a copy of the cached rules for the city, or of city 340's rules when the city has
     * none, and an empty list when neither is cached. Nothing is queried here, so
     * queryTraEventRules must run first. The list may hold either kind of rule, whichever was
     * loaded last.
     */
    public List<TrafficRule> getAllRullsByCity(int cityCode) {
        int querryCityCode = cityCode;
        List<TrafficRule> tempRules = allTrafficRules.get(querryCityCode);
        if (tempRules == null) {
            querryCityCode = 340;
        }
        List<TrafficRule> resultRules = new ArrayList<>();
        tempRules = allTrafficRules.get(querryCityCode);
        if (tempRules != null) {
            resultRules.addAll(tempRules);
        }
        return resultRules;
    }

    /**
     * This and the order and owner methods below pass their arguments straight to ViolationNao and
     * return its result unchanged, without touching any cache in this class.
     */
    public int addCarOwnerInfo(CarOwnerInfo owner) {
        return violationNao.addCarOwnerInfo(owner);
    }

    public List<ViolationOrderInfo> createPayCarOwnerInfo (CarOwner owner, String[] vioIds, long reduceId) {
        return violationNao.createPayCarOwnerInfo(owner, vioIds, reduceId);
    }

    public List<ViolationOrderInfo> queryOrderDetail(String... orderIds) {
        return violationNao.queryOrderDetail(orderIds);
    }

    public ViolationOrderInfo queryOrderDetailByVioId(int vioId) {
        return violationNao.queryOrderDetailByVioId(vioId);
    }

    public List<ViolationOrderInfo> queryViolationOrderList(int pageFrom, int pageSize) {
        return violationNao.queryOrderList(pageFrom, pageSize);
    }

    public int applyRefund(String orderId) {
        return violationNao.applyRefund(orderId);
    }

    public int queryCarOwnerInfo(long stampGetTime) {
        return violationNao.queryCarOwnerInfo(stampGetTime);
    }

    public int delectOrder(String orderId) {
        return violationNao.deleteOrder(orderId);
    }

    /**
     * Replaces car.violationInfoList with the server result, including a null one, and returns
     * that same list.
     */
    @Deprecated
    public List<ViolationInfo> queryUnHandleViolationOfCar(CarInfo car) {
        if (car == null) {
            return null;
        }
        List<ViolationInfo> result = violationNao.queryUnHandleViolationOfCar(car.id);
        car.violationInfoList = result;
        return car.violationInfoList;
    }

    /**
     * Merges one page of handled violations, found by plate, into car.violationInfoList, adding
     * only entries not already present by equals, and returns just this page. When the car has no
     * list yet, the page list itself becomes the car's list.
     */
    public List<ViolationInfo> queryHandleViolationOfCar(CarInfo car, int from, int count) {
        if (car == null) {
            return null;
        }
        List<ViolationInfo> resultInfos = violationNao.queryHandleViolationOfCar(car.plate, from, count);
        if (car.violationInfoList == null) {
            car.violationInfoList = resultInfos;
        } else {
            if (resultInfos == null) {
                // A null page leaves the existing list unchanged.
                return resultInfos;
            }
            for (ViolationInfo violationInfo : resultInfos) {
                if (car.violationInfoList.contains(violationInfo)) {
                    continue;
                }
                car.violationInfoList.add(violationInfo);
            }
        }
        return resultInfos;
    }

    @Deprecated
    public ReportCarInfo queryUnHandleViolationOfCar(long carID) {
        return violationNao.queryUnHandleViolations(carID);
    }

    /**
     * Merges the user's cars from the server into allCars and returns that live cache on status
     * 200. Status -68 returns null, and any other status returns a new list holding one CarInfo
     * whose status is -100. Cars are only added or updated here, never removed, so a car deleted
     * elsewhere stays in the cache until delUserCar.
     */
    public List<CarInfo> queryUserCards() {
        ReportCarInfoStatus carInfoStatus = violationNao.queryUserCards();
        // A request that failed with an exception comes back as null, and gets the placeholder car.
        if (carInfoStatus == null) {
            carInfoStatus = new ReportCarInfoStatus();
        }
        int status = carInfoStatus.status;
        List<ReportCarInfo> listAllCar = carInfoStatus.rst;
        // The VParams flag records whether the server returned at least one car; it is left
        // unchanged when the list is null.
        if (status == 200) {
            if (listAllCar != null ) {
                if(listAllCar.size() > 0){
                    VParams.putParam("app_is_query_car_info_tagboolean", true);
                } else {
                    VParams.putParam("app_is_query_car_info_tagboolean", false);
                }
                for (ReportCarInfo tmpCar : listAllCar) {
                    VLog.v(TAG, "ca=" + tmpCar.toString());
                    CarInfo tmpCarInfo = tmpCar.getCarInfo();
                    // An existing entry, matched by CarInfo equals, is updated in place, so
                    // references held by callers stay valid.
                    CarInfo carInfo = getCarInList(tmpCarInfo);
                    if (carInfo != null) {
                        carInfo.update(tmpCarInfo);
                    } else {
                        allCars.add(tmpCarInfo);
                    }
                }
            }
            // The returned list is the cache itself, so later changes are visible to the caller
            // and its changes affect the service.
            return allCars;
        } else if (status == -68) {
            return null;
        }
        List<CarInfo> errorInfo = new ArrayList<>();
        CarInfo carInfo = new CarInfo();
        carInfo.status = -100;
        errorInfo.add(carInfo);
        return errorInfo;
    }

    /**
     * Sends the car to the server; on a 0 result it marks the user as having cars and updates the
     * matching cached car or appends the given object. Any other code leaves the cache as it was
     * and is returned as is.
     */
    public int updateUserCar(CarInfo car ) {
        if (car == null) {
            return -1;
        }
        int creatCar = violationNao.updateUserCar(car);
        if (creatCar == 0 ) {
            VParams.putParam("app_is_query_car_info_tagboolean", true);
            if (allCars != null) {
                CarInfo carInfo = getCarInList(car);
                if (carInfo != null){
                    carInfo.update(car);
                }else {
                    allCars.add(car);
                }
            }
        }
        return creatCar;
    }

    /**
     * Removes the car from the cache only if the server returns 0, but recomputes the has-cars
     * flag from the cache size either way. Removal uses CarInfo equals, so the caller's object
     * need not be the cached one.
     */
    public int delUserCar(CarInfo car) {
        if (car == null) {
            return -1;
        }
        int creatCar = violationNao.delUserCar(car.id);
        if (allCars != null) {
            if (creatCar == 0) {
                allCars.remove(car);
            }
            if (allCars.size() > 0) {
                VParams.putParam("app_is_query_car_info_tagboolean", true);
            }else {
                VParams.putParam("app_is_query_car_info_tagboolean", false);
            }
        }
        return creatCar;
    }

    /**
     * Linear search by CarInfo equals that returns the cached instance, not the argument, or null
     * when there is no match or either side is null.
     */
    public CarInfo getCarInList (CarInfo car) {
        if (allCars == null || car == null) {
            return null;
        }
        for (CarInfo carInfo : allCars) {
            if (car.equals(carInfo)) {
                return carInfo;
            }
        }
        return null;
    }

    /**
     * The live cache is returned without copying, so callers must not change it while a query
     * merges into it.
     */
    public List<CarInfo> getAllCars() {
        return allCars;
    }

    public List<ReportProvince> getAllProvinces() {
        return allProvinces;
    }

    /**
     * Another pass-through to ViolationNao, with the same vioIds and reduceId arguments that
     * createPayCarOwnerInfo takes.
     */
    public CarOwner queryCarOwnerVioInfo(String[] vioIds, long reduceId) {
        return violationNao.queryCarOwnerVioInfo(vioIds, reduceId);
    }

    /**
     * Runs the discount query on a new thread and reports only success or failure through
     * notifyMessage with TRACK_VIO_FAVORALBE. Whatever the query loads stays with ViolationNao,
     * and nothing in this class stores it.
     */
    public void queryVioFavorable() {
        new Thread("query vio favorable") {
            public void run() {
                // A returned status of 0 counts as success; every other value is sent as false.
                int status = violationNao.queryVioFavorable(5);
                boolean result = (status == 0);
                notifyMessage(GlobalMsgID.TRACK_VIO_FAVORALBE, result);
            }
        }.start();
    }

    /**
     * Its body is empty, so calling it, as initData does, has no effect.
     */
    private void initTrafficRulesCache(){
    }
}
