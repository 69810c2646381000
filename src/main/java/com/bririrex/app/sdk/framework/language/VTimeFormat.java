/*
 * Loads date and time pattern sets from an asset file with one JSON object per line, and keeps the
 * valid ones in the shared static formatList. init must run first: it fills the list, adds a
 * built-in en_US entry if nothing valid was read, then applies the choice saved in VParams through
 * setDefault. setDefault picks the current format either automatically by app language or manually
 * by a full pattern string, saves that choice, and setCurrent pushes the patterns into
 * DateFormateConstant. getFulls and getFullsRu give the deduplicated, sorted full patterns that
 * can be offered for manual selection.
 */
package com.bririrex.app.sdk.framework.language;

import android.content.Context;

import com.bririrex.app.sdk.contast.DateFormateConstant;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class VTimeFormat {
    private static final String FILE_NAME = "custom_time_format";
    private static VTimeFormat current;

    public static final ArrayList<VTimeFormat> formatList = new ArrayList<>();

    public final String langStr;
    public final String full;
    public final String fullRu;
    public final String date;
    public final String time;
    public final String lessSecond;
    public final String lessYearSecond;
    public final String timeLessSecond;
    public final String dayTime;

    private boolean isDataOk = true;

    public VTimeFormat(String string) {
        JSONObject jsobj = null;
        try {
            jsobj = new JSONObject(string);
        } catch (JSONException e) {
            // A line that isn't valid JSON still builds an object with empty fields, but init
            // discards it because of this flag.
            isDataOk = false;
            // 解析失败时用空对象，该条目由isDataOk标记为无效
            jsobj = new JSONObject();
        }
        // optString gives "" for any missing key, so the fields are never null.
        langStr = jsobj.optString("langStr");
        full = jsobj.optString("full");
        fullRu = jsobj.optString("full_ru");
        date = jsobj.optString("date");
        time = jsobj.optString("time");
        lessSecond = jsobj.optString("less_second");
        lessYearSecond = jsobj.optString("less_year_second");
        timeLessSecond = jsobj.optString("less_second_time");
        dayTime = jsobj.optString("day");
    }

    /** Makes the format current; DateFormateConstant gives its patterns from then on. */
    private static void setCurrent(VTimeFormat format) {
        current = format;
        DateFormateConstant.update(format.full, format.date, format.lessSecond, format.lessYearSecond, format.timeLessSecond);
    }

    public static VTimeFormat getCurrent() {
        return current;
    }

    public static ArrayList<String> getFulls() {
        Set<String> fullSet = new HashSet<>();
        // The HashSet drops formats that share the same full pattern before sorting.
        for(VTimeFormat format : formatList){
            fullSet.add(format.full);
        }

        ArrayList<String> fullList = new ArrayList<>();
        fullList.addAll(fullSet);
        StringUtils.sort(fullList, true);

        return fullList;
    }

    public static ArrayList<String> getFullsRu() {
        ArrayList<String> fulls = getFulls();
        ArrayList<String> fullsRu = new ArrayList<>();
        // Keeps getFulls' order and takes fullRu from the first format with the same full pattern;
        // an empty full is skipped, so this list can be shorter than getFulls.
        for(String full : fulls){
            for(VTimeFormat format : formatList){
                if(!StringUtils.isEmpty(full) && full.equals(format.full)){
                    fullsRu.add(format.fullRu);
                    break;
                }
            }
        }
        return fullsRu;
    }

    public static String getUserFull() {
        // An empty saved string means automatic mode, in which the format follows the app
        // language.
        return (String) VParams.getParam("time_format_current_tagstring", "");
    }

    public static void init(Context context){
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE_NAME)));
            String line;
            while (true) {
                line = br.readLine();
                if (line == null) break;
                VTimeFormat format = new VTimeFormat(line);
                if(format.isDataOk){
                    formatList.add(format);
                }
            }
        } catch (IOException e) {
            VLog.e("VTimeFormat.init", e);
        } finally {
            IoUtils.closeSilently(br);
        }

        // The fallback entry is added whatever its parse result, so formatList is never empty
        // after init and setDefault's get(0) always has an element.
        if(formatList.isEmpty()){
            formatList.add(new VTimeFormat("{\"langStr\"=\"en_US\", \"full\"=\"M/d/yyyy h:mm:ss a\", \"date\"=\"M/d/yyyy\", \"time\"=\"h:mm:ss a\", \"less_second\"=\"M/d/yyyy h:mm a\", \"less_year_second\"=\"M/d h:mm a\", \"less_second_time\"=\"h:mm a\",\"day\"=\"M/d\"}"));
        }

        String userFull = getUserFull();
        VTimeFormat.setDefault(userFull);
    }

    public static boolean setDefault(String full) {
        if(StringUtils.isEmpty(full)){
            for(VTimeFormat format : formatList){
                // Automatic mode: "zh_CN".endsWith(langStr) selects the first format whose langStr
                // is the app's language code, and saves "" so that automatic mode persists.
                if(LanguageMgr.getAppLanStr().endsWith(format.langStr)){
                    setCurrent(format);
                    VParams.putParam("time_format_current_tagstring", "");
                    VLog.i("VTimeFormat.setDefault()", "set auto success");
                    return true;
                }
            }
        }else{
            for(VTimeFormat format : formatList){
                String fullTmp = format.full;
                // Under ru_RU the comparison and the saved string use the Russian full pattern,
                // which matches the list getFullsRu offers.
                if(LanguageMgr.getAppLanStr().equals("ru_RU")){
                    fullTmp = format.fullRu;
                }
                if(full.endsWith(fullTmp)){
                    setCurrent(format);
                    VParams.putParam("time_format_current_tagstring", fullTmp);
                    VLog.i("VTimeFormat.setDefault()", "set manual success:"+fullTmp);
                    return true;
                }
            }
        }

        // When nothing matched, the existing current format is kept, or on the first call the
        // first list entry is used; the method still returns false.
        if(current == null){
            setCurrent(formatList.get(0));
        }
        VLog.i("VTimeFormat.setDefault()", full + " set fail");
        return false;
    }
}
