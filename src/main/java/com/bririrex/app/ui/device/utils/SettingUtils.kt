/*
 * Converts device setting values, mostly short strings such as "on", "na", "7d", "48h" or "5s",
 * into switch states, view visibility, list positions and localized display text. The helpers are
 * static and keep no state, so they can be called in any order. For parking time,
 * getParkingTimeStr reads the last option to choose transToDay, transToHour or transToMin, and
 * each of these replaces a unit letter with a localized unit string. Lookups return -1 or an empty
 * string when a value is absent.
 */
package com.bririrex.app.ui.device.utils

import android.content.Context
import android.view.View
import com.fennera.geely.R
import com.bririrex.app.sdk.contast.SettingConst
import com.bririrex.app.sdk.utils.JsonUtils
import com.bririrex.app.sdk.utils.VLog
import com.bririrex.app.sdk.utils.ViewUtils
import com.bririrex.app.ui.widget.switchbutton.SwitchButton
import org.json.JSONObject

/**
 * 描述　:设置相关工具类
 */
object SettingUtils {


    @JvmStatic
    fun getSettingStatusStr(context: Context, strArraySrcId: Int, position: Int): String? {
        val strArray: Array<String> = context.getResources().getStringArray(strArraySrcId)
        return getSettingStatusStr(strArray, position)
    }

    /**
     * 根据下标获取数值状态，下标越界时返回空字符串
     */
    @JvmStatic
    fun getSettingStatusStr(strArray: Array<String>, position: Int): String? {
        // Out-of-range positions give "" rather than throwing; for example, position 3 on a
        // 3-element array returns "".
        return if (position >= 0 && position < strArray.size) strArray[position] else ""
    }

    @JvmStatic
    fun fillChecked(value: Int, switchBtn: SwitchButton) {
        // Only exactly 1 checks the switch; 0, 2 or any other value unchecks it.
        switchBtn.isChecked = value == 1
    }

    @JvmStatic
    fun fillChecked(value: String, switchBtn: SwitchButton) {
        // The comparison is case-sensitive, so "ON" leaves the switch unchecked.
        switchBtn.isChecked = "on" == value
    }

    @JvmStatic
    fun fillSupportVisibleOrGone(value: Int, view: View?) {
        ViewUtils.fillVisibleOrGone(isSupport(value), view)
    }

    @JvmStatic
    fun isSupport(value: String?): Boolean {
        // Null, "" and "na" all count as unsupported.
        return !value.isNullOrEmpty() && "na" != value
    }

    @JvmStatic
    fun isSupport(value: Int?): Boolean {
        return value != null && value != 0
    }

    @JvmStatic
    fun getCommonStatus(json: JSONObject, key: String?): Int {
        // A missing key gives 0, the same code as "na", so isSupport treats both as unsupported.
        return if (json.has(key)) {
            // Maps "na" to 0, "on" to 1 and "off" to 2.
            JsonUtils.turnString2Int(json, key, arrayOf<String>("na", "on", "off"), intArrayOf(0, 1, 2))
        } else {
            0
        }
    }

    /**
     * 获取停车监控时间字符串，出错时返回原值
     * @param opList 可选项列表，根据最后一项的数值和单位决定显示方式
     * @param currentStr 当前值
     */
    @JvmStatic
    fun getParkingTimeStr(context: Context, opList: List<String>, currentStr: String): String {
        // Any exception, including last() on an empty list, ends in getOrElse, which logs it and
        // returns currentStr unchanged.
        return runCatching {
            val unit = opList.last()
            val number = unit.filter { it.isDigit() }
            // Digits and letters are split apart; for example, "7d" gives num 7 and typeUnit "d".
            val num = number.toIntOrNull() ?: 0
            val typeUnit = unit.filter { !it.isDigit() }
            when (typeUnit) {
                "d" -> {
                    // With a last option of "7d", the value "48h" is shown as 2 plus the day unit;
                    // with "3d", it is shown in hours.
                    if (num > 4) {
                        transToDay(context, currentStr)
                    } else {
                        transToHour(context, currentStr)
                    }
                }

                "h" -> {
                    // 96 hours equals 4 days, so this threshold matches the one in the "d" branch.
                    if (num > 96) {
                        transToDay(context, currentStr)
                    } else {
                        transToHour(context, currentStr)
                    }
                }

                "m" -> transToMin(context, currentStr)
                else -> currentStr
            }
        }.getOrElse {
            VLog.e("SettingUtils", "getParkingTimeStr 出现错误，直接返回原值，msg = ${it.message}")
            currentStr
        }
    }

    private fun transToDay(context: Context, value: String): String {
        var showStr: String
        if (value.endsWith("d")) {
            val dayUnit = context.getString(com.bririrex.beltetix.app.sdk.R.string.day_unit)
            // replace swaps every "d" in the string, not only the trailing one.
            showStr = value.replace("d", dayUnit)
        } else if (value.endsWith("h")) {
            showStr = value;
            val number = value.filter { it.isDigit() }
            val num = number.toIntOrNull()
            // Hours become days only when they divide evenly: "48h" becomes 2 days, while "36h" is
            // returned unchanged.
            if (num != null && num % 24 == 0) {
                showStr = (num / 24).toString() + context.getString(com.bririrex.beltetix.app.sdk.R.string.day_unit);
            }
        } else if (value.endsWith("m")) {
            //分钟
            val minUnit = context.getString(com.bririrex.beltetix.app.sdk.R.string.minute_unit)
            showStr = value.replace("m", minUnit)
        } else {
            showStr = value
        }
        return showStr
    }

    private fun transToHour(context: Context, value: String): String {
        var showStr: String
        if (value.endsWith("d")) {
            val day =
                value.filter { it.isDigit() }
            // Days become hours, so "2d" becomes "48" plus the hour unit; a value with no digits
            // is kept as it is.
            day.toIntOrNull()?.let {
                showStr = (it * 24).toString() + context.getString(com.bririrex.beltetix.app.sdk.R.string.hour_unit)
            } ?: run {
                showStr = value
            }
        } else if (value.endsWith("h")) {
            val hourUnit = context.getString(com.bririrex.beltetix.app.sdk.R.string.hour_unit)
            showStr = value.replace("h", hourUnit)
        } else if (value.endsWith("m")) {
            //分钟
            val minUnit = context.getString(com.bririrex.beltetix.app.sdk.R.string.minute_unit)
            showStr = value.replace("m", minUnit)
        } else {
            showStr = value
        }
        return showStr
    }

    private fun transToMin(context: Context, value: String): String {
        var showStr: String
        if (value.endsWith("m")) {
            val minUnit = context.getString(com.bririrex.beltetix.app.sdk.R.string.minute_unit)
            showStr = value.replace("m", minUnit)
        } else {
            showStr = value
        }
        return showStr
    }

    @JvmStatic
    fun getSelectedPositionLowPowerVoltage(value: String, optionsString: List<String>): Int {
        // Stays -1 when the value is not in the list, for example "36V" against [12V, 24V].
        var selectPosition = -1;

        for (i in optionsString.indices) {//列表数据中有当前值，则选中  [12V, 24V]
            if (optionsString.get(i) == value) {
                selectPosition = i;
                break;
            }
        }
        return selectPosition;
    }

    @JvmStatic
    fun getSnapVideoDurationDisplay(context: Context, valueStr: String): String {
        // "close" maps to the localized close text; any other value is doubled, so "5s" is shown
        // as "10s".
        return if (valueStr == "close") {
            context.getString(R.string.comm_close)
        } else {
            (getSnapVideoDurationValueInt(valueStr) * 2).toString() + "s"
        }
    }

    @JvmStatic
    fun getSnapVideoDurationValueInt(valueStr: String): Int {
        // Removes every "s" and parses the rest; non-numeric input such as "close" gives 0.
        return valueStr.replace("s", "").toIntOrNull() ?: 0
    }

    /**
     * 根据视频时长数值获取其在列表中的下标，找不到时返回 -1
     * @param opList  [5, 10, 15, 20, 30, 60]
     * @param valueInt 5
     */
    @JvmStatic
    fun getSnapVideoDurationPosition(opList: List<String>, valueInt: Int): Int {
        for (i in opList.indices) {
            // Compares parsed numbers, so "5" and "5s" both match valueInt 5; the first match
            // wins.
            if (getSnapVideoDurationValueInt(opList[i]) == valueInt) {
                return i
            }
        }
        return -1
    }

    /**
     * status转str
     */
    @JvmStatic
    fun optionsToStrStatus(options: List<String>): List<SettingConst.AdasState> {
        // Options that getStrStatus maps to null are dropped, so the result can be shorter than
        // options.
        val list = options.map {
            SettingConst.AdasState.getStrStatus(it)
        }.filterNotNull()
        return list
    }

    /**
     * 获取防闪烁显示值
     */
    @JvmStatic
    fun getAntiFlickerDisplay(context: Context, value: String): String {
       // Any other value has each "h" replaced, so "50h" becomes "50Hz".
       return if (value == "off") {
             context.getString(R.string.comm_close)
        } else {
             // 其余选项将 h 替换为 Hz
             value.replace("h", "Hz")
        }
    }

}
