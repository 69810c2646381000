/*
 * Gathers settings keys as string constants, nested objects of numeric or string codes, and the
 * AdasState enum. The code objects reuse numbers with different meanings, so a raw value only
 * makes sense alongside the object it belongs to: 1 is ON in Status but LOW in
 * AdasSensitiveStatus. AdasState links each string value to a sort priority and string resource
 * ids. Its companion checks raw strings against those values and orders the matches by priority.
 */
package com.bririrex.app.sdk.contast

import androidx.annotation.StringRes
import com.bririrex.beltetix.app.sdk.R

/**
 * desc : 设置常量
 */
object SettingConst {
    /*** 无缝循环，录像分辨率*/
    const val RECORD_RESOLUTION = "record_resolution"

    /*** 循环录像*/
    const val REC_SPLIT_TIME = "recSplitTime"

    /*** 循环录像时间选项*/
    const val REC_SPLIT_TIME_OP = "recSplitTimeOp"

    /*** 事件录像前时间*/
    const val EVENT_BEFORE_TIME = "event_before_time"

    /*** 事件录像后时间*/
    const val EVENT_AFTER_TIME = "event_after_time"

    /*** 声量*/
    const val TONE_SOUND = "volume_switch"

    /*** 开机声*/
    const val START_SOUND_SWITCH = "start_sound_switch"

    /*** 低功耗电压*/
    const val LOW_POWER_VOLTAGE = "lowPowerVoltage"

    /*** 低功耗电压OP*/
    const val LOW_POWER_VOLTAGE_OP = "lowPowerVoltageOp"


    /*** 当前分辨率等级*/
    const val RES_CUR_LVL = "res_cur_lvl"

    /** 自动静态关机   **/
    const val AUTO_STATIC_SHUTDOWN = "autoStaticShutdown"

    /** 低功耗显示5档   **/
    const val SHOW_LOW_POWER_5_LEVEL = "showLowPower5Level"


    /*** 停车模式*/
    const val PARKING_STATUS = "parking_status"

    /*** 停车模式 parking_opt*/
    const val PARKING_OPT = "parking_opt"

    /*** 停车模式 parking_duratin_opt*/
    const val PARKING_DURATION_OPT = "parking_duratin_opt"

    /** 是否支持新版停车模式，不支持则使用老版停车模式 **/
    const val SUPPORT_NEW_PARKING = "support_new_parking"

    /** 能力查询接口 */
    const val API_QUERY_ABILITY = "api_query_ability"

    /**
     * These keys mix snake_case and camelCase (pipSwitch next to vertical_mirror), and some have
     * no separators at all (autostarttrips), so each literal must be matched exactly as written.
     */
    const val LANGUAGE = "language"
    const val HOTSPOT_SWITCH = "4g_hotspot_switch"
    const val PIP_SWITCH = "pipSwitch"
    const val VERTICAL_MIRROR = "vertical_mirror"
    const val HORIZONTAL_MIRROR = "horizontal_mirror"
    const val GSENSOR_MODE = "gsensor_mode"
    const val HDR = "hdr_enable"
    const val BLUE_TOOTH_BUTTON_STATE = "btbutton_state"
    const val BUTTON_MATCH = "button_match"
    const val OSD_SWITCH = "osd_switch"
    const val RIDE_EVENT_SWITCH = "ride_event_switch"
    const val AUTOS_TART_TRIPS = "autostarttrips"
    const val FORMAT_PERIODICALLY = "format_periodically"

    /***定期格式化选项 */
    const val FORMAT_PERIODICALLY_OPT = "format_periodically_opt"

    /***红外灯 */
    const val INFRARED_LAMP = "infraredLamp"

    /***屏幕休眠 */
    const val SCREEN_DORMANT = "screen_dormant"

    /*** 水平稳定 */
    const val QUATERNION_ENABLE = "horizon_stable"

    /*** 自动翻转*/
    const val ROTATE_BY_GRAVITY = "auto_flip_switch"

    /*** 重力传感器100档等级*/
    const val GSENSOR_MODE_100LEVEL = "gsensor_mode_100level"
    const val GSENSOR_MODE_PARKING_100LEVEL = "gsensor_mode_parking_100level"

    const val SCAM_VERTICAL_MIRROR = "scam_vertical_mirror"
    const val SCAM_HORIZONTAL_MIRROR = "scam_horizontal_mirror"

    /*** AI总开关****/
    const val AI_MASTER_SWITCH = "aiMasterSwitch"

    const val SCREEN_BRIGHTNESS_LEVEL = "screen_brightness_level"

    /*** 抗闪烁*/
    const val ANTI_FLICKER = "antiFlicker"

    /*** 抗闪烁选项列表*/
    const val ANTI_FLICKER_OP = "antiFlickerOp"

    /*** 陀螺仪防抖开关*/
    const val ANTI_SHAKING = "gyrodis_enable"

    /*** 录像模式*/
    const val REC_MODE = "rec_mode"

    /**
     * 多人对讲 - 半双工 全双工
     */
    object SpeakMode {
        /* 0：不支持，1：全双工 ，2 半双工 */
        const val UN_SUPPORT = 0
        /**
         * Any value other than 0, 1 or 2 matches none of these constants, and nothing here maps it
         * to a default.
         */
        const val FULL_DUPLEX = 1
        const val HALF_DUPLEX = 2
    }

    /**
     * 一些简单的开关功能 on：打开，off：关闭  na：不支持
     */
    object StrState {
        /**
         * Comparisons against these lower-case literals with == are case-sensitive, so "ON" does
         * not equal ON.
         */
        const val ON = "on"
        const val OFF = "off"
        const val UN_SUPPORT = "na"
    }

    /**
     * 数值Int 0：不支持，1：支持/开启  2：关闭
     */
    object Status {
        const val UN_SUPPORT = 0
        const val SUPPORT = 1
        /**
         * ON has the same value as SUPPORT, so an int of 1 alone cannot tell the two apart.
         */
        const val ON = 1
        /**
         * Off is 2, not 0, because 0 already means UN_SUPPORT; treating 0 as off would report an
         * unsupported feature as switched off.
         */
        const val OFF = 2
    }

    /**
     * ADAS灵敏度 -1：不支持，0：高，1：低，2：关闭
     */
    object AdasSensitiveStatus {
        /**
         * Unsupported is -1 here but 0 in Status, where 0 is HIGH in this object, so codes from
         * the two objects must not be mixed.
         */
        const val UN_SUPPORT = -1
        const val HIGH = 0
        const val LOW = 1
        const val CLOSE = 2
    }

    /**
     * 屏幕亮度等级
     */
    object BrightnessLevel {
        const val HIGH = 0
        const val MID = 1
        const val LOW = 2
        /**
         * AUTO comes after LOW in numeric order, so sorting by number does not give a brightness
         * scale once AUTO is among the values.
         */
        const val AUTO = 3
    }

    /*** 流转状态*/
    const val DISPLAY_MODE = "display_mode"

    /*** wifi状态*/
    const val WIFI_MODE = "wifi_mode"

    /*** 停车相关*/
    const val PARK_NORM_DUR_OP = "parkNormDurOp" //正常录像
    const val PARK_NORM_DUR = "parkNormDur" //正常录像

    const val RIDE_MODE = "ride_mode"
    const val RADAR_MODE = "radar_mode"
    const val PARK_TIME_LAPSE_DUR = "parkTimeLapseDur" //期望的停车延时录像时长
    const val PARK_TIME_LAPSE_DUR_OP = "parkTimeLapseDurOp" //可用的停车延时录像范围
    const val PARK_AOV_TIME_LAPSE_DUR = "parkAovTimeLapseDur" //期望的停车AOV录像时长
    const val PARK_AOV_TIME_LAPSE_DUR_OP = "parkAovTimeLapseDurOp" //可用的停车AOV录像时长范围
    const val PARK_MODE_OP = "parkModeOp" //支持的停车模式
    const val AOD_ANIMATION = "aodAnimation" //息屏动画
    const val SNAP_VIDEO_DURATION_OP = "snapVideoDurationOp" //抓拍视频时长选项

    /*** 曝光补偿等级*/
    const val EXPOSURE_BIAS_LEVEL = "exposure_biaslevel"

    /*** 驾驶行为识别*/
    const val CAR_WARNING_DETECT = "carWarningDetect"

    /*** 车道偏离检测*/
    const val LANE_DEPARTURE_DETECT = "laneDepartureDetect"

    /*** 人车识别 humanWarningDetect*/
    const val HUMAN_WARNING_DETECT = "humanWarningDetect"

    /*** 前车起步提醒 frontCarStartDetect*/
    const val FRONT_CAR_START_DETECT = "frontCarStartDetect"

    /*** 前车起步提醒开关 */
    const val FRONT_CAR_START_SWITCH = "front_car_start_switch"

    /**
     * 车道偏离检测等级
     */
    const val LANE_DEPARTURE_DETECT_OP = "laneDepartureDetectOp"

    /*** 前车起步提醒等级*/
    const val FRONT_CAR_START_DETECT_OP = "frontCarStartDetectOp"

    /*** 驾驶行为识别等级*/
    const val CAR_WARNING_DETECT_OP = "carWarningDetectOp"

    /*** 行人碰撞等级*/
    const val HUMAN_WARNING_DETECT_OP = "humanWarningDetectOp"

    /**
     * 重力传感器灵敏度选项
     */
    const val GSENSOR_MODE_OP = "gsensorModeOp"

    /**
     * 疲劳驾驶提醒开关
     */
    const val FATIGUE_DRIVING_REMIND_SWITCH = "fatigue_driving_remind_switch"

    /***报警灵敏度等级*/
    const val AI_ALGORITHM_SENSITIVITY = "ai_algorithm_sensitivity"

    /*** ai报警算法的开关*/
    const val AI_ALGORITHM_SWITCH = "ai_algorithm_switch"

    /*** 4G网络测试结果*/
    object TEST4G{
        const val ERROR = 1
        /**
         * Only ERROR is positive: with SUCCESS at 0 and TESTING at -1, a check for result > 0
         * selects only ERROR.
         */
        const val SUCCESS = 0
        const val TESTING = -1
    }

    /*** 4G网络测试提示状态*/
    object TEST4GTip {
        const val DEFAULT = 0
        const val TIP = 1
        const val USED = 2
    }

    /*** 倾斜角度，角度自适应*/
    const val ANGLE_SWITCH = "angle_switch"

    /*** 支持4G测试 */
    const val SUPPORT_4GNET_TEST = "support_4gnet_test"

    const val HEAT_LENS_SWITCH = "heat_lens_switch"

    /**
     * ADAS状态，priority 用于排序，数值越大越靠前
     */
    enum class AdasState(
        val value: String,
        val priority: Int,
        @StringRes val displayNameResId: Int,
        @StringRes val desResId: Int
    ) {
        /**
         * UN_SUPPORT has the lowest priority and 0 in both resource slots, which Android treats as
         * no resource, so it has no display text.
         */
        UN_SUPPORT("na", -1, 0, 0),
        /**
         * ON's priority of 10 puts it ahead of every level. ON and OFF both have desResId 0, so
         * only LOW, MIDDLE and HIGH have a description.
         */
        ON("on", 10, R.string.adas_on, 0),
        OFF("off", 0, R.string.adas_off, 0),
        /**
         * Priorities rise from LOW 1 to HIGH 3, so a descending sort yields HIGH, MIDDLE, LOW.
         */
        LOW("low", 1, R.string.adas_low, R.string.adas_low_des),
        MIDDLE("middle", 2, R.string.adas_middle, R.string.adas_middle_des),
        HIGH("high", 3, R.string.adas_high, R.string.adas_high_des);

        /**
         * An exact, case-sensitive match against this entry's string value.
         */
        fun valueEquals(targetValue: String): Boolean = value == targetValue

        companion object {
            /*** 过滤掉无法识别的值，并按优先级从高到低排序*/
            fun getLegalSortedValueList(originList: List<String>): List<String> {
                // Unknown strings map to null and are dropped, but "na" is recognised and kept as
                // UN_SUPPORT at the end. The sort is stable, so duplicates survive in input order.
                // Example: ["low","on","xyz","high","na"] becomes ["on","high","low","na"]. An
                // empty list gives an empty list.
                return originList.mapNotNull { getStrStatus(it) }
                    .sortedByDescending { it.priority }
                    .map { it.value }
            }

            fun getStrStatus(targetValue: String): AdasState? {
                // Scans the entries in declaration order; all six values are distinct, so at most
                // one can match.
                for (state in values()) {
                    if (state.value == targetValue) {
                        return state
                    }
                }
                // Reached for any string that equals none of the six values.
                return null
            }
        }
    }
}
