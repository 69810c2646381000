/*
 * Converts between settings menu positions and the event recording lengths a device uses before
 * and after an event, and adds helpers to round a float and mask a string. getFetchVideoModeValue
 * and initFetchVideoMode are inverses over menu positions 0 to 3, with the 0 length first. The New
 * pair holds the same four lengths with the 0 length last. Each mapping gives before and after the
 * same value.
 */
package com.bririrex.app.ui.util;

import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.utils.StringUtils;

import java.math.BigDecimal;

/**
 * 和菜单项数目绑定
 *
 */
public class NumUtil {

    /**
     * 根据菜单项返回事件前后的录像时长
     */
    public static int[] getFetchVideoModeValue(int num) {
        // Positions outside 0 to 3 leave the array at its default {0, 0}.
        int[] values = new int[2];
        if (num == 0) {
            values[0] = 0;
            values[1] = 0;
        } else if (num == 1) {
            values[0] = 5;
            values[1] = 5;
        } else if (num == 2) {
            values[0] = 10;
            values[1] = 10;
        } else if (num == 3) {
            values[0] = 15;
            values[1] = 15;
        }
        return values;
    }

    /**
     * 根据菜单项返回事件前后的录像时长
     */
    public static int[] getFetchVideoModeValueNew(int num) {
        // Position 3 means 0 here, and any unknown position still returns {0, 0}.
        int[] values = new int[2];
        if (num == 0) {
            values[0] = 5;
            values[1] = 5;
        } else if (num == 1) {
            values[0] = 10;
            values[1] = 10;
        } else if (num == 2) {
            values[0] = 15;
            values[1] = 15;
        } else if (num == 3) {
            values[0] = 0;
            values[1] = 0;
        }
        return values;
    }

    /**
     * float 类型 保留指定小数位（四舍五入）
     */
    public static float getScaleFloat(int len, float price) {
        // new BigDecimal(float) takes the float's exact binary value before rounding half up; with
        // len 1, 0.25f becomes 0.3.
        BigDecimal bdp = new BigDecimal(price);
        return bdp.setScale(len, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 隐藏字符串中间部分
     */
    public static String hideChars(String value) {
        // Values that StringUtils.isEmpty reports empty, including null, come back as an empty
        // string.
        if (StringUtils.isEmpty(value)) {
            return "";
        } else {
            int length = value.length();
            // Shorter strings come back unchanged; longer ones keep their first three and last two
            // characters: 'abcdef' becomes 'abc*ef' and 'abcdefgh' becomes 'abc***gh'.
            if (length >= 6) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < value.length(); i++) {
                    char temp = value.charAt(i);
                    if (i >= 3 && i < value.length() - 2) {
                        sb.append('*');
                    } else {
                        sb.append(temp);
                    }
                }
                value = sb.toString();
            }
            return value;
        }
    }

    public static int initFetchVideoMode(DeviceParamInfo paramInfo) {
        int num = 0;
        int eventBefore = paramInfo.eventBefore;
        int eventAfter = paramInfo.eventAfter;
        // Only equal before and after pairs are recognised; any other pair, such as 5 and 10,
        // falls back to position 0.
        if (eventBefore == 0 && eventAfter == 0) {
            num = 0;
        } else if (eventBefore == 5 && eventAfter == 5) {
            num = 1;
        } else if (eventBefore == 10 && eventAfter == 10) {
            num = 2;
        } else if (eventBefore == 15 && eventAfter == 15) {
            num = 3;
        }
        return num;
    }

    public static int initFetchVideoModeNew(DeviceParamInfo paramInfo) {
        int num = 0;
        int eventBefore = paramInfo.eventBefore;
        int eventAfter = paramInfo.eventAfter;
        // An unrecognised pair also gives 0 here, which in the New order is the 5 and 5 entry.
        if (eventBefore == 0 && eventAfter == 0) {
            num = 3;
        } else if (eventBefore == 5 && eventAfter == 5) {
            num = 0;
        } else if (eventBefore == 10 && eventAfter == 10) {
            num = 1;
        } else if (eventBefore == 15 && eventAfter == 15) {
            num = 2;
        }
        return num;
    }
}
