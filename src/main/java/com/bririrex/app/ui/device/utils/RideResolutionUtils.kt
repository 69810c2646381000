/*
 * Rebuilds a device's two riding-resolution lists from its comma-separated rideResolution setting.
 * updateRideResolutionList trims trailing empty entries and parses each code with
 * parseVideoFormat, which uses a regex and formatAspectRatio/gcd. For each parsed code it builds
 * titles from the prefix letter, marks the current resolution and files the item by reduced aspect
 * ratio. Both lists are cleared first, so each call replaces their earlier contents.
 */
package com.bririrex.app.ui.device.utils

import android.content.Context
import com.fennera.geely.R
import com.bririrex.app.sdk.AppLib
import com.bririrex.app.sdk.bz.devmgr.model.Device
import com.bririrex.app.sdk.bz.devmgr.model.RidingResolution
import com.bririrex.app.ui.bean.VideoFormat
import kotlin.jvm.JvmStatic

/**
 * 骑行录像分辨率列表更新工具类
 */
object RideResolutionUtils {
    private const val TAG = "RideResolutionUtils"

    /**
     * 格式化宽高比：将比例约分为最简比例
     * 例如: 32:18 → 16:9, 16:9 → 16:9
     */
    private fun formatAspectRatio(rawRatio: String): String {
        val parts = rawRatio.split(":")
        // Any input without exactly one colon, such as "16:9:1", is returned unchanged.
        if (parts.size != 2) return rawRatio
        // A non-numeric side, or digits too large for Int, makes toIntOrNull give null, and the
        // raw text is returned.
        val width = parts[0].toIntOrNull() ?: return rawRatio
        val height = parts[1].toIntOrNull() ?: return rawRatio
        // 约分为最简比例
        val gcd = gcd(width, height)
        // gcd is 0 only for "0:0", which is kept as is; "1920:1080" has gcd 120 and becomes
        // "16:9".
        return if (gcd > 0) "${width / gcd}:${height / gcd}" else rawRatio
    }

    /**
     * Euclid's algorithm: gcd(32, 18) steps through (18, 14), (14, 4), (4, 2), (2, 0) and returns
     * 2.
     */
    private fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)

    /**
     * 解析分辨率配置字符串
     * 格式: [前缀][分辨率][帧率]_[比例]
     * 例如: H1080P30_16:9
     */
    private fun parseVideoFormat(input: String): VideoFormat? {
        // "H1080P30_16:9" gives H, 1080P, 30 and 16:9; lowercase letters, spaces or a missing
        // ratio make the match fail.
        val regex = Regex("""^([A-Z])(\d+[A-Z])(\d+)_(\d+:\d+)$""")
        val matchResult = regex.matchEntire(input)

        return if (matchResult != null) {
            val (prefix, resolution, frameRate, ratioRaw) = matchResult.destructured
            VideoFormat(
                prefix = prefix,
                resolution = resolution,
                frameRate = frameRate,
                aspectRatio = formatAspectRatio(ratioRaw),
                aspectRatioRaw = ratioRaw
            )
        } else {
            // The caller skips null results, so such entries appear in neither list.
            null
        }
    }

    /**
     * 更新骑行分辨率列表
     */
    @JvmStatic
    fun updateRideResolutionList(device: Device) {
        val params = device.params
        val appPrams = AppLib.getInstance()
        val context: Context = appPrams.appContext
        val tmpWidthResList = params.ridingResolutionWidthList
        val tmpNarrowResList = params.ridingResolutionNarrowList
        // The lists are emptied in place inside the device params, so any holder of these list
        // objects sees the rebuilt contents.
        tmpWidthResList.clear()
        tmpNarrowResList.clear()

        // 获取有效的分辨率配置
        val arr = params.rideResolution.split(",")
        // "A,B,," gives lastIndex 1 and keeps [A, B]; an empty setting gives [""] and lastIndex
        // -1, so nothing is added. Empty entries in the middle are kept but fail parsing.
        val lastIndex = arr.indexOfLast { it.isNotEmpty() }
        val effectiveArr = if (lastIndex >= 0) {
            arr.take(lastIndex + 1)
        } else {
            emptyList()
        }

        // The loop runs from last to first, so each list holds its entries in the reverse of the
        // setting's order.
        for (i in effectiveArr.indices.reversed()) {
            val ridingResItem = RidingResolution()
            val resItem = effectiveArr[i]
            ridingResItem.settingContent = resItem

            val format = parseVideoFormat(resItem)
            if (format != null) {
                // The label for L ignores the resolution and depends only on isSupportPiRide.
                // Unknown letters fall back to the letter followed by the resolution.
                val title = when (format.prefix) {
                    "L" -> { // 长续航
                        if (device.isSupportPiRide()) {
                            context.resources.getString(R.string.long_battery_life)
                        } else {
                            context.resources.getString(R.string.crop_video_select_nd)
                        }
                    }
                    "H" -> { // 超清
                        format.resolution + context.resources.getString(R.string.ultra_clear)
                    }
                    "B" -> { // 标准
                        format.resolution + context.resources.getString(R.string.standard)
                    }
                    "W" -> { // 30 帧为抗光，否则为防频闪
                        // The frame rate is compared as text, so only exactly "30" gives the
                        // light-resistance label and "030" does not.
                        format.resolution + if (format.frameRate == "30") {
                            context.resources.getString(R.string.light_resistance)
                        } else {
                            context.resources.getString(R.string.anti_flicker)
                        }
                    }
                    "S" -> { // 运动
                        format.resolution + context.resources.getString(R.string.sports)
                    }
                    "N" -> { // 夜间
                        format.resolution + context.resources.getString(R.string.night)
                    }
                    else -> format.prefix + format.resolution
                }

                ridingResItem.smallTitle = title
                // For H1080P30_16:9, smallTitle is "1080P" plus the ultra-clear label, and title
                // appends ": 1080P@30fps".
                ridingResItem.title = "$title: ${format.resolution}@${format.frameRate}fps"

                // 匹配当前使用的分辨率
                ridingResItem.isCheck = resItem == params.stateReport?.res ||
                        resItem == params.resCurLvl

                // 按宽高比分类
                when (format.aspectRatio) {
                    "16:9" -> tmpWidthResList.add(ridingResItem)
                    "4:3" -> tmpNarrowResList.add(ridingResItem)
                }
            }
        }
    }
}
