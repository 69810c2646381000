/*
 * Holds a static map from integer error codes to localized messages, filled by loadErrorInfo from
 * a per-locale XML resource. loadErrorInfo must run before any lookup; until then the map is empty
 * and the lookups return null or the fallback string resource. A key divided by OFFSET_FACTOR
 * gives its head, which groups codes by type. The two-argument lookup matches a short code against
 * the low bits of every key under that head. Lookups that find nothing fall back to the entry
 * stored under KEY_COMM_UNKNOWN.
 */
package com.bririrex.app.ui.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.fennera.geely.R;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class ErrCodeStr {
	public static final String TAG = "ErrCodeStr";
	//在这些偏移位之下的子值为错误代码值
	//即两级处理模式下的短拆型（两级之外的无须拆型）
	public final static int OFFSET_FACTOR = 0x100000;
	/**
	 * The short code is the key modulo this factor, its low 12 bits.
	 */
	public final static int WEIGHT_FACTOR = 0x1000;
	
	/**
	 * Head values are compared with key / OFFSET_FACTOR; for example, key 0x11200123 has head
	 * 0x112.
	 */
	public final static int TYPE_KEY_HEAD_REPORT = 0x111;
	public final static int TYPE_KEY_HEAD_REPORT_CAR_SZ = 0x112;
	public final static int TYPE_KEY_HEAD_REPORT_CAR_NJ = 0x113;
	
	/**
	 * Its head is 0x101, and its message is the fallback text for failed lookups.
	 */
	public final static int KEY_COMM_UNKNOWN = 0x10100000;
	
	private static final HashMap<Integer, String> errorDic = new HashMap<Integer, String>(100);
	/**
	 * A missing or empty entry falls back to the KEY_COMM_UNKNOWN message, which is null if that
	 * key was not loaded.
	 */
	public static String getErrString(final int errCode) {
		String errInfo = errorDic.get(errCode);
		if(!StringUtils.isEmpty(errInfo))
			return errInfo;
		errInfo = errorDic.get(KEY_COMM_UNKNOWN);
		return  errInfo;
	}
	
	/**
	 * For example, key 0x11200123 under head 0x112 gives off 0x11200000; 0x11200123 % off is
	 * 0x123, and % 0x1000 is still 0x123, so code 0x123 matches it.
	 */
	public static String getErrString(final int errKeyHead, int errCode) {
		HashMap<Integer, String> list = getTypeByKeyHead(errKeyHead);
		String errInfo;
		int off = errKeyHead * OFFSET_FACTOR;
		Iterator<Map.Entry<Integer, String>> iterator = list.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, String> s = iterator.next();
			// The first match in HashMap order wins, so if two keys under one head share the same
			// low 12 bits, which message is returned is not defined.
			if (errCode == s.getKey() % off % WEIGHT_FACTOR) {
				errInfo = s.getValue();
				return errInfo;
			}
		}
		errInfo = errorDic.get(KEY_COMM_UNKNOWN);
		return errInfo;
	}
	
	/**
	 * Like the one-argument lookup, but the fallback is the string resource resId instead of the
	 * KEY_COMM_UNKNOWN entry.
	 */
	public static String getErrString(Context context, int errCode, int resId) {
		String errInfo = errorDic.get(errCode);
		if(!StringUtils.isEmpty(errInfo))
			return errInfo;
		errInfo = context.getResources().getString(resId);
		return errInfo;
	}
	
	/**
	 * Copies every entry whose key divided by OFFSET_FACTOR equals errHead into a new map; no
	 * match gives an empty map.
	 */
	public static HashMap<Integer, String> getTypeByKeyHead(int errHead){
		HashMap<Integer, String> list = new HashMap<>();
		Iterator<Map.Entry<Integer, String>> iterator = errorDic.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry<Integer, String> s = iterator.next();
			if(s.getKey() / OFFSET_FACTOR == errHead)
				list.put(s.getKey(), s.getValue());
		}
		return list;
	}
	
	/**TrafficType转errorInfo
	 * @param isImgOrVideoOrPics 为true时trafficTypl中叠加了“4096” */
	public static int getTrafficTypeHead(int trafficTypl, boolean isImgOrVideoOrPics, int isCarSource){
		// For example, 4411 with the flag set gives 315, which chooses the NJ head unless
		// isCarSource is 0. Every other value chooses the SZ head.
		int tt = isImgOrVideoOrPics ? trafficTypl - 4096 : trafficTypl;
		switch (tt) {
		case 315:
			if(isCarSource == 0)
				return ErrCodeStr.TYPE_KEY_HEAD_REPORT_CAR_SZ;
			else
				return ErrCodeStr.TYPE_KEY_HEAD_REPORT_CAR_NJ;
		default:
			return ErrCodeStr.TYPE_KEY_HEAD_REPORT_CAR_SZ;
		}
	}

	// 从资源文件中加载错误码
	public synchronized static void loadErrorInfo(Context context) {
		// synchronized keeps two loads from filling the map at once, and the clear removes entries
		// from a previous locale. Reads from other threads are not synchronized.
		errorDic.clear();
		XmlResourceParser parser = null;
		String key = "", value = "";
		Locale CUR_ACQ_LOCALE = GlobalConfig.curLocale;
		String local_key = "";
		if (CUR_ACQ_LOCALE != null)
			local_key = CUR_ACQ_LOCALE.getLanguage() + "_"
					+ CUR_ACQ_LOCALE.getCountry();
		// The en_US file is used when no locale is set or when language_country matches none of
		// the listed pairs.
		int id = R.xml.errcode_string_en_us;
		if (local_key != "") {
			if (local_key.equals("zh_CN")) {
				id = R.xml.errcode_string_zh_cn;
			} else if (local_key.equals("zh_TW")) {
				id = R.xml.errcode_string_zh_tw;
			} else if (local_key.equals("ru_RU")) {
				id = R.xml.errcode_string_ru_ru;
			} else if (local_key.equals("pt_PT")) {
				id = R.xml.errcode_string_pt_pt;
			} else if (local_key.equals("es_ES")) {
				id = R.xml.errcode_string_es_es;
			} else if (local_key.equals("de_DE")) {
				id = R.xml.errcode_string_de_de;
			} else if (local_key.equals("it_IT")) {
				id = R.xml.errcode_string_it_it;
			} else if (local_key.equals("fr_FR")) {
				id = R.xml.errcode_string_fr_fr;
			} else if (local_key.equals("ko_KR")) {
				id = R.xml.errcode_string_ko_kr;
			}
		}
		parser = context.getResources().getXml(id);
		try {
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					if ("String".equalsIgnoreCase(parser.getName())) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							if ("name".equals(parser.getAttributeName(i))) {
								// The first two characters of the name are dropped and the rest is
								// parsed as hex. key and value carry over between tags, so a tag
								// missing an attribute reuses the previous tag's value.
								key = parser.getAttributeValue(i).substring(2);
							} else if ("desc"
									.equals(parser.getAttributeName(i))) {
								value = parser.getAttributeValue(i);
							}
						}
						// A duplicate key overwrites the earlier message.
						errorDic.put(Integer.parseInt(key, 16), value);
					}
				}
				parser.next();
			}
		} catch (Exception e) {
			// A parse failure stops loading at that tag and keeps the entries read so far; the
			// parser is closed either way.
			VLog.e("ErrCodeStr", e);
		} finally {
			if (parser != null)
				parser.close();
		}
	}
}
