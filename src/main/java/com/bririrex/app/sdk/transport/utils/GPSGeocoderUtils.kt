/*
 * Resolves a coordinate to address fields by checking a local SQLite cache before calling an HTTP
 * endpoint. One lazily created instance holds the database helper and the cache limit. init must
 * run first: without a helper, the cache lookup returns null and the save step returns early, so
 * every call goes to the server. getGeocoderInfo looks for a cached row within 10 metres of the
 * point that has the same gps type and language; otherwise it fetches from the given url and
 * stores the result. Cached rows keep the server's error_code/error_info shape, so
 * GeocoderResult.fromJson reads both sources, while fetchFromBaidu builds results separately and
 * never touches the cache.
 */
package com.bririrex.app.sdk.transport.utils

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.bririrex.app.sdk.transport.impl.http.HttpRequest
import com.bririrex.app.sdk.utils.VLog
import java.io.IOException
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import org.json.JSONException
import org.json.JSONObject

/**
 * The private constructor leaves instance as the only way to get an object, so all callers share
 * one database helper and one size limit.
 */
class GPSGeocoderUtils private constructor() {
    
    /**
     * Each field defaults to an empty string, and the parsers fill each field with optString,
     * which gives an empty string for a missing key.
     */
    data class GeocoderResult(
        val country: String? = "",
        val province: String? = "",
        val city: String? = "",
        val district: String? = "",
        val town: String? = "",
        val street: String? = "",
        val house: String? = "",
        val poi: String? = ""
    ){
        /**
         * Single-line form that the debug logs in getGeocoderInfo print.
         */
        override fun toString(): String {
            return """
                country: $country province: $province city: $city district: $district town: $town street: $street house: $house poi: $poi
            """.trimIndent()
        }
        companion object {
            /**
             * Returns a result only when error_code is exactly 0 and error_info is an object; a
             * missing error_code reads as -1 and yields null. Any exception is logged and turned
             * into null, so callers never receive an exception from this method.
             */
            fun fromJson(jsonStr: String): GeocoderResult? {
                return try {
                    val json = JSONObject(jsonStr)
                    if (json.optInt("error_code", -1) == 0) {
                        json.optJSONObject("error_info")?.let { info ->
                            GeocoderResult(
                                country = info.optString("country"),
                                province = info.optString("province"),
                                city = info.optString("city"),
                                district = info.optString("district"),
                                town = info.optString("town"),
                                street = info.optString("street"),
                                house = info.optString("house"),
                                poi = info.optString("poi")
                            )
                        }
                    } else null
                } catch (e: Exception) {
                    VLog.e("GPSGeocoderUtils", "Parse JSON error", e)
                    null
                }
            }

        }
    }

    /**
     * Stays null until init runs; queryCache and saveToCache both check it before any database
     * work.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    private var context: Context? = null
    /**
     * Row count above which saveToCache deletes the oldest rows; it changes only through
     * setMaxCacheSize.
     */
    private var maxCacheSize = 100_000  // 默认10万条

    companion object {
        /**
         * The synchronized lazy delegate makes concurrent first accesses share one created object.
         */
        @JvmStatic
        val instance: GPSGeocoderUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GPSGeocoderUtils()
        }
    }
    

    /**
     * Creating the helper does not open the file; the database is created or opened on the first
     * readableDatabase or writableDatabase access in queryCache or saveToCache.
     */
    fun init(context: Context) {
        this.context = context
        dbHelper = object : SQLiteOpenHelper(context, "geocoder_cache.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE geocoder_cache (
                        id INTEGER PRIMARY KEY AUTOINCREMENT,
                        lat REAL,
                        lng REAL,
                        gps_type INTEGER,
                        language TEXT,
                        result TEXT,
                        update_time INTEGER
                    )
                """.trimIndent())
                // Serves the lat/lng range filter in queryCache, so the 10 m check scans only rows
                // inside the box.
                db.execSQL("CREATE INDEX idx_coords ON geocoder_cache (lat, lng)")
            }
            
            // Any version change drops every cached row; lookups then miss and refill the table
            // from the server.
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                db.execSQL("DROP TABLE IF EXISTS geocoder_cache")
                onCreate(db)
            }
        }
    }
    

    /**
     * Zero or negative sizes throw IllegalArgumentException; a smaller limit trims rows only on
     * the next save, not at once.
     */
    fun setMaxCacheSize(size: Int) {
        require(size > 0) { "Cache size must be greater than 0" }
        maxCacheSize = size
    }
    

    /**
     * On a cache hit, no network call is made. A null server result is not saved, so a failed
     * lookup is retried on every call.
     */
    fun getGeocoderInfo(
        url: String,
        lat: Double,
        lng: Double,
        gpsType: Int,
        language: String
    ): GeocoderResult? {
        // 1. 检查缓存
        queryCache(lat, lng, gpsType, language)?.let {
            VLog.d("GPSGeocoderUtils", "Cache hit for ($lat, $lng, $gpsType, $language),result=$it")
            return it
        }
        
        // 2. 缓存未命中，请求服务器
        return fetchFromServer(url, lat, lng, gpsType, language)?.also { result ->
            VLog.d("GPSGeocoderUtils", "fetching from server for($lat, $lng, $gpsType, $language)，result=$result")
            // 3. 保存到缓存
            saveToCache(lat, lng, gpsType, language, result)
        }
    }
    


    /**
     * 查询缓存（10米误差范围内）
     */
    private fun queryCache(lat: Double, lng: Double, gpsType: Int, language: String): GeocoderResult? {
        val db = dbHelper ?: return null
        // The box is ±0.001 degrees; one degree of latitude is about 111 km, so the box spans
        // roughly ±111 m north-south, a coarse prefilter that distanceMeters narrows to 10 m.
        val cursor = db.readableDatabase.query(
            "geocoder_cache",
            null,
            "lat > ? AND lat < ? AND lng > ? AND lng < ? AND gps_type = ? AND language = ?",
            arrayOf(
                (lat - 0.001).toString(), (lat + 0.001).toString(),
                (lng - 0.001).toString(), (lng + 0.001).toString(),
                gpsType.toString(), language
            ),
            null, null, "update_time DESC"
        )
        
        // Starting at Double.MAX_VALUE lets the first row within 10 m always qualify.
        var bestResult: GeocoderResult? = null
        var minDistance = Double.MAX_VALUE
        
        cursor.use {
            while (it.moveToNext()) {
                val dbLat = it.getDouble(it.getColumnIndexOrThrow("lat"))
                val dbLng = it.getDouble(it.getColumnIndexOrThrow("lng"))
                val distance = distanceMeters(lat, lng, dbLat, dbLng)
                
                // Strict less-than keeps the earlier row on a tie, and rows arrive newest first,
                // so equal distances favour the latest update_time.
                if (distance <= 10 && distance < minDistance) {
                    val json = it.getString(it.getColumnIndexOrThrow("result"))
                    bestResult = GeocoderResult.fromJson(json)
                    minDistance = distance
                }
            }
        }
        // Null when no row lies within 10 m.
        return bestResult
    }
    /**
     * 从百度地图 API 获取地理信息
     * @param lat 纬度
     * @param lng 经度
     * @param ak_key 百度地图 AK 密钥
     * @return GeocoderResult 对象或 null（失败时）
     */
    @Suppress("SpellCheckingInspection", "SameParameterValue")
    fun fetchFromBaidu(lat:Double, lng:Double, ak_key: String): GeocoderResult? {
        // Success needs HTTP 200, a non-empty body and a status of OK or 0; IOException and
        // JSONException are logged and give null.
        val baseUrl = "https://api.map.baidu.com/reverse_geocoding/v3/"

        val map:HashMap<String,String> = HashMap()
        map["location"] = "$lat,$lng"
        map["output"] = "json"
        map["ak"] = ak_key
        map["extensions_poi"] = "1"  // 获取 POI 信息
        val request = HttpRequest.get(HttpRequest.append(baseUrl, map))

        return try {
            val rcode = request.code()
            val result = request.body()
            VLog.d("GPSGeocoderUtils", "fetching from Baidu for($lat, $lng)，result=${result}，rcode=${rcode}")
            if (rcode == 200 && result.isNotEmpty()) {
                val json = JSONObject(result)
                // 百度 API 成功状态码为 "OK" 或 0
                val status = json.optString("status")
                if (status.equals("OK",ignoreCase = true)||json.optInt("status") ==0 ) {
                    // A response without a result or addressComponent object yields null rather
                    // than a partly empty result.
                    val resultObj = json.optJSONObject("result") ?: return null
                    val addressComponent = resultObj.optJSONObject("addressComponent") ?: return  null

                    // 提取 POI 信息（若无则用语义描述的第一段或空）
                    val poiRegions = resultObj.optJSONArray("poiRegions")
                    val poi = if (poiRegions != null && poiRegions.length() > 0) {
                        // optJSONObject(0) can return null if the first element is not an object.
                        // In that case the optString call throws, and only IOException and
                        // JSONException are caught here.
                        poiRegions.optJSONObject(0).optString("name")
                    } else {
                        // Takes the text before the first comma, e.g. "near A,200m" gives "near
                        // A"; an empty description splits to one empty string, so poi is "".
                        resultObj.optString("sematic_description").split(",")
                            .takeIf { it.isNotEmpty() }?.firstOrNull() ?: ""
                    }

                    // house comes from street_number, matching the field name that fromJson and
                    // saveToCache use.
                    GeocoderResult(
                        country = addressComponent.optString("country"),
                        province = addressComponent.optString("province"),
                        city = addressComponent.optString("city"),
                        district = addressComponent.optString("district"),
                        town = addressComponent.optString("town"),
                        street = addressComponent.optString("street"),
                        house = addressComponent.optString("street_number"),
                        poi = poi
                    )
                } else {
                    null  // API 返回错误状态
                }
            } else {
                VLog.e("GPSGeocoderUtils", "fetchFromBaidu request failed cod= $rcode")
                null  // HTTP 请求失败
            }
        } catch (e: IOException) {
            VLog.e("GPSGeocoderUtils", "fetchFromBaidu Network error", e)
            null  // 网络请求异常
        } catch (e: JSONException) {
            VLog.e("GPSGeocoderUtils", "fetchFromBaidu Parse JSON error", e)
            null
        }
    }
    /**
     * 从服务器获取地理信息
     */
    private fun fetchFromServer(url: String, lat: Double, lng: Double, gpsType: Int, language: String): GeocoderResult? {
        // A url that already has a query, such as path?k=1, gets the parameters after '&';
        // otherwise '?' starts the query.
        val fullUrl = if (url.contains("?")) {
            "$url&lat=$lat&lng=$lng&gpsType=$gpsType&language=$language"
        } else {
            "$url?lat=$lat&lng=$lng&gpsType=$gpsType&language=$language"
        }
        
        val request = HttpRequest.get(fullUrl)
        request.contentType("application/json")

        return try {
            val code = request.code()
            val result = request.body()
            // fromJson absorbs its own parse errors, so only IOException from the request needs
            // catching here; non-200 codes log the full url.
            if (code == 200) {
                 GeocoderResult.fromJson(result)
            } else {
                VLog.e("GPSGeocoderUtils", "Server request failed cod= $code url= $fullUrl")
                null
            }
        } catch (e: IOException) {
            VLog.e("GPSGeocoderUtils", "Network error", e)
            null
        }
    }
    /**
     * 保存到缓存（带容量控制）
     */
    private fun saveToCache(lat: Double, lng: Double, gpsType: Int, language: String, result: GeocoderResult) {
        val db = dbHelper?.writableDatabase ?: return

        // Uses the same keys that fromJson reads from error_info, so a cached row parses back into
        // the same fields.
        val errorInfo = JSONObject().apply {
            put("country", result.country)
            put("province", result.province)
            put("city", result.city)
            put("district", result.district)
            put("town", result.town)
            put("street", result.street)
            put("house", result.house)
            put("poi", result.poi)
        }
        // 同一层级：error_code（与error_info同级）
        val json = JSONObject().apply {
            // fromJson accepts only error_code 0, so a row written with any other value would
            // never be returned from the cache.
            put("error_code", 0)  // 成功时固定为0（与 fromJson 的解析逻辑匹配）
            put("error_info", errorInfo)  // 嵌套的error_info对象
        }.toString()

        // 与原始格式一致：{"error_code":0,"error_info":{...}}

        val values = ContentValues().apply {
            put("lat", lat)
            put("lng", lng)
            put("gps_type", gpsType)
            put("language", language)
            put("result", json)
            // Insertion time drives both the newest-first order in queryCache and the oldest-first
            // deletion below.
            put("update_time", System.currentTimeMillis())
        }
        
        // Inside one transaction, the insert and the trimming commit together; if anything throws,
        // endTransaction without setTransactionSuccessful rolls both back. The error is only
        // logged, and the caller still returns the fetched result.
        db.beginTransaction()
        try {
            // 插入新数据
            db.insert("geocoder_cache", null, values)
            
            // 检查是否超过最大容量，删除最久未更新的记录
            db.rawQuery("SELECT COUNT(*) FROM geocoder_cache", null).use { cursor ->
                if (cursor.moveToFirst()) {
                    val count = cursor.getInt(0)
                    if (count > maxCacheSize) {
                        // With a limit of 100000 and a count of 100003, toDelete is 3, so the
                        // three rows with the smallest update_time are removed.
                        val toDelete = count - maxCacheSize
                        db.execSQL(
                            "DELETE FROM geocoder_cache WHERE id IN " +
                            "(SELECT id FROM geocoder_cache ORDER BY update_time ASC LIMIT $toDelete)"
                        )
                    }
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            VLog.e("GPSGeocoderUtils", "Save to cache failed", e)
        } finally {
            db.endTransaction()
        }
    }
    
    /**
     * 计算两点间距离（米）
     */
    private fun distanceMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        // Haversine formula with a mean Earth radius in metres; points 0.0001 degrees of latitude
        // apart come out at about 11.1 m, just outside the 10 m cache radius.
        val R = 6371000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2.0) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLng / 2).pow(2.0)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return R * c
    }
}
