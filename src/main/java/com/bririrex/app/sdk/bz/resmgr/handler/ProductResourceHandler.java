/*
 * Maps device names to product images and public names using a CSV product table with the columns
 * id, series, name, icon and an optional public name. The downloaded table fills mProductSmallList
 * and the built-in assets copy fills mProductBigList, and both feed mProductBigHashMap by name.
 * Each list is loaded lazily and only while it is empty. getDeviceImagePath and
 * getDevicePublicName go through loadProductMappingFile, and getDeviceImageResId always reads the
 * asset table and turns the matched icon into a drawable id through the device_img_ids array.
 */
package com.bririrex.app.sdk.bz.resmgr.handler;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.resmgr.ResConst;
import com.bririrex.app.sdk.bz.resmgr.model.DeviceProductInfo;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.beltetix.app.sdk.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductResourceHandler {
    private static final String TAG = "ProductResourceHandler";
    /**
     * 产品表里面的设备 小图名称列表
     */
    private List<DeviceProductInfo.Info> mProductSmallList = new ArrayList<>();
    /**
     * Rows from the assets product.csv; only getDeviceImageResId reads this list.
     */
    private List<DeviceProductInfo.Info> mProductBigList = new ArrayList<>();
    /**
     * Keyed by the exact-case name; a later row with the same name, from either table, replaces
     * the earlier one.
     */
    private Map<String, DeviceProductInfo.Info> mProductBigHashMap = new HashMap<>();


    /**
     * 在 arrays.xml 的 device_img_ids 中按文件名（不区分大小写）查找资源ID
     *
     * @return 找到的资源ID，未找到返回0
     */
    private int getDeviceImageId(String resName) {
        // Also catches the null that getDeviceImageResId passes when no row matched.
        if (StringUtils.isEmpty(resName)) {
            return 0;
        }
        // A TypedArray must be recycled once read, hence the finally block.
        TypedArray typedArray = AppLib.getInstance().appContext.getResources().obtainTypedArray(R.array.device_img_ids);
        try {
            int length = typedArray.length();
            for (int i = 0; i < length; i++) {
                int resId = typedArray.getResourceId(i, 0);
                TypedValue value = new TypedValue();
                AppLib.getInstance().appContext.getResources().getValue(resId, value, true);
                // value.string.toString()值为res/drawable/xxxx.png
                String path = value.string.toString();
                // For "res/drawable/abc.png" this yields "abc.png", so the icon column must match
                // the file name including its extension, with case ignored.
                String resourceName = path.substring(path.lastIndexOf("/") + 1, path.length());
                if (resourceName.toLowerCase().equals(resName.toLowerCase())) {
                    VLog.v(TAG, "resName = " + resourceName);
                    return resId;
                }
            }
        } finally {
            typedArray.recycle();
        }
        return 0;
    }

    /**
     * <p>获取映射表，优先获取从网络下载的映射表</p>
     * <p>若无下载的映射表则读取本地版本</p>
     */
    private void loadProductMappingFile() {
        String resProductDir = AppLib.getInstance().resMgr.getResProductDir(ResConst.RESOURCE_TYPE_PRODUCT)+"/"+ResConst.PRODUCT_TABLE_FILE;
        File file = new File(resProductDir);
        // Exactly one table is loaded here: the downloaded one into the small list, otherwise the
        // asset one into the big list. With no download, the small list stays empty and
        // getDeviceImagePath returns null.
        if (file.exists()) {
            //读取下载的产品表文件并缓存数据
            handleProductFile(resProductDir);
        } else {
            handleProductFile();
        }
    }

    /**
     * String.split drops trailing empty fields, so a row ending in "," has length 4 and
     * devicePublicName stays unset. A non-numeric id throws NumberFormatException, which
     * handleProductFile(String) catches, ending its read, but which handleProductFile() does not
     * catch.
     */
    private void setProductInfo( String[] split,DeviceProductInfo.Info info) {
        info.id = Long.valueOf(split[0]);
        info.series =split[1];
        info.name =split[2];
        info.icon = split[3];
        if (split.length >= 5) {
            info.devicePublicName = split[4];
        }
        mProductBigHashMap.put(info.name,info);
    }

    /**
     * <p>获取图标准信息</p>
     * <p>从mProductSmallList中先相等匹配，匹配多个时选择最大长度进行匹配</p>
     */
    public String getDeviceImagePath(String deviceName) {
        loadProductMappingFile();
        if (mProductSmallList == null || mProductSmallList.isEmpty()) {
            return null;
        }
        boolean found = false;
        int i = 0;
        // The first pass looks for a case-insensitive exact match and returns the first one found.
        for (i = 0; i < mProductSmallList.size(); i++) {
            //不区分大小写
            if (mProductSmallList.get(i).name.toLowerCase().equals(deviceName.toLowerCase())) {
                found = true;
                break;
            }
        }
        if (found) {
            return mProductSmallList.get(i).icon;
        }
        // The fallback picks the longest name that prefixes deviceName, with case counted: for
        // rows "AB" and "ABC" and device "ABCD", "ABC" wins. Because of >=, the later row wins
        // between names of equal length.
        int max_compare_length = -1;
        int temp_compare_length = -1;
        int resId = -1;
        String temp_compare_title = "";
        for (i = 0; i < mProductSmallList.size(); i++) {
            temp_compare_title = mProductSmallList.get(i).name;
            if (deviceName.startsWith(temp_compare_title)) {
                temp_compare_length = temp_compare_title.length();
                if (temp_compare_length >= max_compare_length) {
                    max_compare_length = temp_compare_length;
                    resId = i;
                }
            }
        }
        return resId != -1 ? mProductSmallList.get(resId).icon : null;
    }

    /**
     * <p>获取图标准信息</p>
     * <p>从mProductBigList中先相等匹配，匹配多个时选择最大长度进行匹配</p>
     **/
    public int getDeviceImageResId(String deviceName) {
        // Reads the built-in asset table even when a downloaded table exists.
        handleProductFile();
        if (mProductBigList == null || mProductBigList.isEmpty()) {
            return 0;
        }

        boolean isEqual = false;
        int i = 0;
        for (i = 0; i < mProductBigList.size(); i++) {
            //不区分大小写
            if (mProductBigList.get(i).name.toLowerCase().equals(deviceName.toLowerCase())) {
                isEqual = true;
                break;
            }
        }
        if (isEqual) {
            return getDeviceImageId(mProductBigList.get(i).icon);
        }
        int max_compare_length = -1;
        int temp_compare_length = -1;
        int findIndex = -1;
        String temp_compare_title = "";
        for (i = 0; i < mProductBigList.size(); i++) {
            temp_compare_title = mProductBigList.get(i).name;
            if (deviceName.startsWith(temp_compare_title)) {
                temp_compare_length = temp_compare_title.length();
                if (temp_compare_length >= max_compare_length) {
                    max_compare_length = temp_compare_length;
                    findIndex = i;
                }
            }

        }
        // With no match, null is passed on and getDeviceImageId returns 0.
        return getDeviceImageId(findIndex != -1 ? mProductBigList.get(findIndex).icon : null);
    }

    public String getDevicePublicName(String alias) {
        loadProductMappingFile();
        //第一次匹配
        DeviceProductInfo.Info info = mProductBigHashMap.get(alias);
        if (info == null) {
            //第二次匹配
            info = mProductBigHashMap.get(VerConstant.modeMatchMethod(alias));
        }
        if (info == null) {
            return alias;
        }
        return info.devicePublicName;
    }

    @SuppressLint("StaticFieldLeak")
    public void handleProductFile(final String productFile) {
        // The load runs once: any row already loaded skips it, but a file with no valid rows
        // leaves the list empty, so the read repeats on every call.
        if (!mProductSmallList.isEmpty()) {
            return;
        }
        List<DeviceProductInfo.Info> tempList = new ArrayList<>();
        File file = new File(productFile);
        // A missing file leaves the list empty without raising an error.
        if (!file.exists()) {
            return;
        }
        BufferedReader br = null;
        InputStreamReader isr = null;
        try {
            //读取文件
            isr = new InputStreamReader(new FileInputStream(file));
            br = new BufferedReader(isr);
            //第一行不读取
            br.readLine();
            String line = br.readLine();
            // Reading stops at the first blank line, so rows after it are ignored.
            while (null != line && !StringUtils.isEmpty(line)) {
                line = line.trim();
                if (line.contains(",")) {
                    final String[] split = line.split(",");
                    if (split.length >= 4) {
                        DeviceProductInfo.Info info = new DeviceProductInfo.Info();
                        setProductInfo(split,info);
                        tempList.add(info);
                    }
                }
                line = br.readLine();
            }
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
        } finally {
            IoUtils.closeSilently(br);
            IoUtils.closeSilently(isr);
            // Adding in finally keeps the rows parsed before an exception, so a failure on row 10
            // still keeps rows 1 to 9.
            mProductSmallList.addAll(tempList);
        }
    }


    /**
     * 从 assets 中的 product.csv 读取内置产品表，跳过表头行
     */
    @SuppressLint("StaticFieldLeak")
    public void handleProductFile() {
        if (!mProductBigList.isEmpty()) {
            return;
        }
        List<DeviceProductInfo.Info> tempList = new ArrayList<>();
        AssetManager am = AppLib.getInstance().appContext.getAssets();
        InputStream isr = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        try {
            isr = am.open(ResConst.PRODUCT_TABLE_FILE);
            inputStreamReader = new InputStreamReader(isr);
            br = new BufferedReader(inputStreamReader);
            String line = br.readLine();
            while (null != line && !StringUtils.isEmpty(line)) {
                line = line.trim();
                if (line.contains(",")) {
                    final String[] split = line.split(",");
                    // Here the header is recognised by a first column of "id" rather than by its
                    // position.
                    if (split.length >= 4 && !"id".equals(split[0])) {
                        DeviceProductInfo.Info info = new DeviceProductInfo.Info();
                        setProductInfo(split,info);
                        tempList.add(info);
                    }
                }
                line = br.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(isr);
            IoUtils.closeSilently(inputStreamReader);
            IoUtils.closeSilently(br);
            // As with the downloaded table, rows read before an IOException are kept.
            mProductBigList.addAll(tempList);
        }
    }
}
