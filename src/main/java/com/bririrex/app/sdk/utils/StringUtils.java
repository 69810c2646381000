/*
 * Static string helpers shared across the SDK: null/empty and equality checks, pattern checks for
 * phone numbers, digits, hex BSSIDs, URLs and e-mail, and display formatting for traffic sizes and
 * masked phone numbers. Phone helpers split an optional country code off at the first "-" and work
 * only on the part after it. translateStr is the one network call; it signs a request with
 * MD5Utils, sends it through HttpRequest and reads the first translation from the JSON reply.
 * phraseStr2EmojiText turns "[[number]]" markers into code points. No method keeps state between
 * calls, so they can be called in any order.
 */
package com.bririrex.app.sdk.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.bririrex.app.sdk.sharedata.VSDK;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members; every helper takes its input as arguments and returns a new value.
 */
public class StringUtils {

    //定义空字符串
    public final static String EMPTY = "";

    //固话格式校验
    public final static String PATTERN_TELEPHONE_NUMBER = "^0(10|2[0-5789]|\\d{3})\\d{7,8}$";

    //手机号码格式校验
    public final static String PATTERN_PHONE_NUMBER_BEGIN = "^1\\d{10}$";

    //各国家编号的连接符
    private final static String PHONE_CODE_NUM_LINK = "-";

    /**
     * 判断一个字符串是否为null或空值
     *
     * @param str 指定的字符串
     * @return true or false
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Unlike isEqual, null and "" count as the same value here, so isStrEqual(null, "") is true.
     */
    public static boolean isStrEqual(String ref, String str){
        boolean sucess = true;
        if(isEmpty(ref) && !isEmpty(str)){
            sucess = false;
        }else if(!isEmpty(ref) && isEmpty(str)){
            sucess = false;
        }else if(isEmpty(ref) && isEmpty(str)){
            sucess = true;
        }else{
            sucess = ref.equals(str);
        }
        return sucess;
    }

    /**
     * 判断两个字符串是否相等
     *
     * @param str1
     * @param str2
     * @return
     */
    public static boolean isEqual(String str1, String str2) {
        // Any null gives false, even when both arguments are null.
        if (str1 == null || str2 ==null) {
            return false;
        }
        return str1.equals(str2);
    }

    /**
     * 是否是纯数字
     *
     * @param str 指定的字符串
     * @return true or false
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str))
            return false;
        int sz = str.length();
        // Character.isDigit also accepts non-ASCII Unicode digits, so full-width digits pass too.
        for (int i = sz; --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLetter(String str) {
        if (isEmpty(str))
            return false;
        int sz = str.length();
        for (int i = sz; --i >= 0; ) {
            if (!Character.isLetter(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the first character is checked; "1abc" passes, but a number with a country-code prefix
     * such as "86-1..." does not.
     */
    public static boolean checkIsPhoneNumber(String str) {
        if (isEmpty(str))
            return false;
        String firstLetter = str.substring(0,1);//获取字符串第一个字符
        if(firstLetter.equals("1"))
            return true;
        else
            return false;
    }

    /**
     * 格式化数据流量
     *
     * @param data
     * @return
     */
    public static String convertFlowDataToStr(double data) {
        String mData = "";
        if (data < (1024 * 1024)) {

            mData = String.valueOf(data / 1024) + "000";
            int end = mData.indexOf(".");
            mData = mData.subSequence(0, end + 3) + "MB";
        } else {
            float number = ((float) data / 1024) / 1024;
            mData = String.valueOf(number) + "000";
            // Counts the digits before the decimal point so the cut keeps that many digits, the
            // dot and two decimals.
            int i = String.valueOf((int) number).length();
            mData = mData.substring(0, i + 3) + "G";
        }
        return mData;
    }

    /**
     * Masks only inputs of exactly eleven digits; any other input comes back unchanged. Example:
     * "13812345678" keeps indices 0-2 and 9-10 and gives "138******78".
     */
    private static String getAnonymousNumber(String phoneNumber) {
        if (phoneNumber.length() == 11 && StringUtils.isNumeric(phoneNumber)) {
            StringBuilder newNumber = new StringBuilder();
            for (int i = 0; i < phoneNumber.length(); i++) {
                if (i > 2 && i < 9) {
                    newNumber.append("*");
                } else {
                    newNumber.append(phoneNumber.charAt(i));
                }
            }
            phoneNumber = newNumber.toString();
        }
        return phoneNumber;
    }

    /**
     * 返回匿名号码：11位纯数字号码的第4至第9位替换为*
     * 带国家编号（以"-"连接）时只处理编号后的号码部分
     *
     * @param phoneNumber
     * @return
     */
    public static String getAnonymousStr(String phoneNumber) {
        if (isEmpty(phoneNumber)) {
            return EMPTY;
        } else {
            // For "86-13812345678" the code "86" is kept and the result is "86-138******78". The
            // string is rebuilt from only the first two parts, and only when masking changed them;
            // otherwise the input is returned as it was.
            if (phoneNumber.contains(PHONE_CODE_NUM_LINK)) {
                String[] numbers = phoneNumber.split(PHONE_CODE_NUM_LINK);
                String mNumber;
                if (numbers.length >= 2) {
                    mNumber = getAnonymousNumber(numbers[1]);
                    if (!mNumber.equals(numbers[1])) {
                        phoneNumber = numbers[0] + PHONE_CODE_NUM_LINK + mNumber;
                    }
                }
                return phoneNumber;
            } else {
                return getAnonymousNumber(phoneNumber);
            }
        }
    }

    /**
     * Allows digits plus at most one leading sign. "-5" and "+5" pass; "-", "5-" and "+-5" fail
     * because a sign must be the only character at index 0.
     */
    public static boolean isNumbers(String str) {
        if (str == null || str.length() == 0)
            return false;
        if (str.contains("-") && (str.length() == 1 || str.lastIndexOf("-") != 0))
            return false;
        if (str.contains("+") && (str.length() == 1 || str.lastIndexOf("+") != 0))
            return false;
        for (int i = 0; i < str.length(); i++) {
            if (!"+-1234567890".contains(String.valueOf(str.charAt(i))))
                return false;
        }
        return true;
    }

    /**
     * @方法描述: 判断是否是车机放热ＢＳＳＩＤ 12位有效字符
     */
    public static boolean isAbleToWifiBssid(String bssid) {
        // Needs exactly 12 hex digits in either case, the form of a MAC written without
        // separators.
        if (bssid != null && bssid.length() == 12) {
            for (char c : bssid.toCharArray()) {
                if (!"1234567890abcdefABCDEF".contains(String.valueOf(c))) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * @方法描述: 转为调用系统onfiguration 时候的bssid
     * 如原始ｍａｃ为　0008222EAC4D -> 00:08:22:2E:AC:4D
     */
    public static String toWifiBssid(String mac) {
        if (mac == null)
            return "00:00:00:00:00:00";
        String base = "00:00:00:00:00:00";
        String hexDigits = FileUtils.forceTrimFileName(mac);
        hexDigits += FileUtils.forceTrimFileName(base);

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < hexDigits.toCharArray().length; i++) {
            if (buffer.length() == 17)
                break;
            if (buffer.length() != 0) {
                if (i % 2 == 0)
                    buffer.append(":");
            }
            buffer.append(hexDigits.toCharArray()[i]);
        }

        return buffer.toString();
    }

    /**
     * Adds the separator after every element, then deletes exactly one trailing character. With
     * "," the list [a, b] gives "a,b"; null or empty gives "".
     */
    public static String join(ArrayList<String> r, String s) {
        StringBuffer buffer = new StringBuffer();
        if (r != null && r.size() > 0) {
            for (String i : r) {
                buffer.append(i);
                buffer.append(s);
            }
            buffer.delete(buffer.length() - 1, buffer.length());
        }
        return buffer.toString();
    }

    // 只允许字母、数字、下划线和连字符
    public static boolean isDeviceNameFilter(String str) {
        // The "*" lets the empty string match, so "" passes; a null argument is passed straight to
        // Pattern.matches.
        return Pattern.matches("[a-zA-Z0-9_-]*", str);
    }

    public static boolean isOnlyLetterAndNumber(String str) {
        return Pattern.matches("[a-zA-Z0-9]*", str);
    }

    // 按字典序升序或降序排列
    public static void sort(List<String> list, final boolean ascending) {
        // Keeps the natural String order when ascending and reverses its sign when descending.
        // Elements must not be null, since compareTo is called on them.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                if (a.compareTo(b) > 0) {
                    return ascending ? 1 : -1;
                } else if (a.compareTo(b) < 0) {
                    return !ascending ? 1 : -1;
                }
                return 0;
            }
        });
    }

    // list => array
    public static String[] transListToStringAry(List<String> list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            strings[i] = list.get(i);
        return strings;
    }

    /**
     * number format
     *
     * @param number
     * @return
     */
    public static String getOnePointNum(double number) {
        // DecimalFormat rounds half-even by default; 7 gives "7.0" and 3.14159 gives "3.1".
        DecimalFormat df = new DecimalFormat("#0.0");
        return df.format(number);
    }

    /**
     * #.00*M流量数量格式化 M/B
     *
     * @param flow
     */
    public static String getFlowShowStr(double flow) {
        // Zero or negative values show as "0.00M". Below 1 the "#0.00" pattern keeps the leading
        // zero (0.5 gives "0.50M"); from 1 up "#.00" is used (12.3 gives "12.30M").
        String result = "0.00M";
        if (flow <= 0)
            return result;

        if (flow < 1)
            result = new DecimalFormat("#0.00").format(flow) + "M";
        else
            result = new DecimalFormat("#.00").format(flow) + "M";
        return result;
    }

    /**
     * Md5方式加密
     *
     * @return
     */
    public static String md5hash(String base) {
        // getBytes() uses the platform default charset, so the same text can hash differently on
        // devices with other defaults.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(base.getBytes());
            byte[] data = digest.digest();
            StringBuilder sb = new StringBuilder();
            // The int loop variable sign-extends each byte, but the 0xf masks keep only the two
            // nibbles. Each byte becomes two lowercase hex digits, giving 32 characters.
            for (int b : data) {
                sb.append(Integer.toHexString(b >> 4 & 0xf));
                sb.append(Integer.toHexString(b & 0xf));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 判断是否为中文字符
     *
     * @param str
     * @return
     */
    public static boolean isChinese(String str) {
        // Uses find(), not matches(), so one ideograph anywhere in the string is enough to return
        // true.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Below 1024 the value is cut to an int with "M" (500.7 gives "500M"). Below 1048576 it is
     * divided by 1024 and cut with "G" (2048 gives "2G"). Above that the raw double is printed
     * with "MB", e.g. "1048576.0MB".
     */
    public static String getShowFlow(double number) {
        if (number < 1024) {
            int i = Double.valueOf(number).intValue();
            return String.valueOf(i + "M");
        } else if (number < (1024 * 1024)) {
            int i = Double.valueOf(number / 1024).intValue();
            return String.valueOf(i + "G");
        } else {
            return number + "MB";
        }
    }

    public static String getAscallString(String stringValue) {
        if (stringValue == null)
            return null;
        StringBuffer asciiValue = new StringBuffer();
        for (char c : stringValue.toCharArray()) {
            // Keeps characters from space (0x20) through 0x7F and drops control characters and
            // non-ASCII. "a\tb中" gives "ab".
            if(Pattern.compile("[ -\u007F]*").matcher(String.valueOf(c)).matches()){
                asciiValue.append(c);
            }
        }
        return asciiValue.toString();
    }

    // 判断是否全部为ASCII字符
    public static boolean isAscallChars(String stringValue) {
        if (stringValue == null)
            return false;
        // Tabs and newlines fall outside the range, so text containing them returns false.
        return Pattern.compile("[ -\u007F]*").matcher(stringValue).matches();
    }

    /**
     * data validate
     *
     * @param str
     * @param pattern
     * @return
     */
    public static boolean isCorrect(String str, String pattern) {
        // matches() needs the whole string to fit the pattern, not just part of it.
        return Pattern.compile(pattern).matcher(str).matches();
    }

    /**
     * 判断电话号码是否相等
     *
     * @param localPhoneNumber
     * @param otherPhoneNumber
     * @return
     */
    public static boolean isPhoneEqual(String localPhoneNumber, String otherPhoneNumber) {
        // Both sides are split into code and number. If only one side has a country code, the
        // numbers alone are compared, so "86-13812345678" equals "13812345678", but "86-x" and
        // "1-x" differ. A code written as "null" counts as absent.
        if (localPhoneNumber != null && otherPhoneNumber != null) {
            String localCountryCode = EMPTY;
            String otherCountryCode = EMPTY;
            if (localPhoneNumber.contains(PHONE_CODE_NUM_LINK)) {
                String[] numbers = localPhoneNumber.split(PHONE_CODE_NUM_LINK);
                // A string like "138-" splits into one part, so the number becomes EMPTY and
                // compares equal only to another empty number.
                if (numbers.length > 1) {
                    localCountryCode = numbers[0];
                    localPhoneNumber = numbers[1];
                } else
                    localPhoneNumber = localCountryCode;
            }
            if (StringUtils.isEmpty(localCountryCode) || "null".equals(localCountryCode))
                localCountryCode = EMPTY;

            if (otherPhoneNumber.contains(PHONE_CODE_NUM_LINK)) {
                String[] numbers = otherPhoneNumber.split(PHONE_CODE_NUM_LINK);
                if (numbers.length > 1) {
                    otherCountryCode = numbers[0];
                    otherPhoneNumber = numbers[1];
                } else
                    otherPhoneNumber = otherCountryCode;
            }
            if (StringUtils.isEmpty(otherCountryCode) || "null".equals(otherCountryCode))
                otherCountryCode = EMPTY;
            if (localCountryCode.equals(otherCountryCode))
                return localPhoneNumber.equals(otherPhoneNumber);
            else if (StringUtils.isEmpty(localCountryCode) || StringUtils.isEmpty(otherCountryCode))
                return localPhoneNumber.equals(otherPhoneNumber);
            else
                return false;
        } else {
            return false;
        }
    }

    /**
     * 简单验证电子邮箱是合法性
     *
     * @param email
     * @return
     */
    public static boolean simpleCheckEmail(String email) {
        if (email == null) {
            return false;
        } else {
            // Only checks that "@" and "." are present somewhere, in any order.
            return (email.contains("@") &&
                    email.contains("."));
        }
    }

    /**
     * 判断是否为网络地址
     *
     * @param str
     * @return
     */
    public static boolean isNetworkUrl(String str) {
        if (isEmpty(str))
            return false;
        String regex = "(http://|ftp://|https://|www)" + "[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*";
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * 获取随机生成字符串
     *
     * @return
     */
    public static String getRandomString(int length) {
        // Draws length characters from 62 letters and digits, then appends the current millisecond
        // time, so the result is longer than length.
        String allChar = "qwertyuiopasdfghjklzxcvbnm1234567890QWERTYUIOPASDFGHJKLZXCVBNM";
        Random random = new Random();
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < length; i++) {
            builder.append(allChar.charAt(random.nextInt(allChar.length())));
        }

        return builder.toString() + System.currentTimeMillis();
    }

    public static String translateStr(String content, String source, String target) {
        try {
            if (StringUtils.isEmpty(content))
                return EMPTY;
            content = content.replace(System.getProperty("line.seperator", "\n"), "");
            String BAIDU_TRANS_URL = "http://api.fanyi.baidu.com/api/trans/vip/translate";
            // The salt is the content's hashCode. The sign is an MD5 of app id + content + salt +
            // key, computed on the unencoded text, while "q" is URL-encoded before it is sent.
            String salt = String.valueOf(content.hashCode());
            String signStr = VSDK.BAIDU_TRANS_APP_ID + content + salt + VSDK.BAIDU_TRANS_SECRET;
            String sign = MD5Utils.Md5(signStr);
            Map<String, String> paramsMap = new HashMap<String, String>();
            String q = URLEncoder.encode(content, "UTF-8");
            paramsMap.put("q", q);
            paramsMap.put("from", source);
            paramsMap.put("to", target);
            paramsMap.put("appid", VSDK.BAIDU_TRANS_APP_ID);
            paramsMap.put("salt", salt);
            paramsMap.put("sign", sign);
            HttpRequest request = HttpRequest.get(HttpRequest.append(BAIDU_TRANS_URL, paramsMap));
            int rcode = request.code();
            String rbody = request.body();
            VLog.v("StringUtils", "rbody:" + rbody + ", rcode:" + rcode);
            // Only a 2xx reply with a body is parsed, and only the first trans_result entry's
            // "dst" is returned. Any parse or I/O exception is logged and turns into EMPTY, the
            // same as a failed reply.
            if (rcode >= 200 && rcode < 300 && !TextUtils.isEmpty(rbody)) {
                JSONObject json = new JSONObject(rbody);
                JSONArray transResult = json.getJSONArray("trans_result");
                if (transResult.length() > 0) return transResult.getJSONObject(0).getString("dst");
            }
        } catch (Exception e) {
            VLog.e("translateStr", e);
        }
        return EMPTY;
    }

    // 去除多余的空格,换行等
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The "\\s*" branch also matches empty runs, and replaceAll removes every whitespace
            // run; "a b\n" gives "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Returns true for characters in the listed allowed ranges, so a false result marks one
     * outside them.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * Returns true at the first char outside the allowed ranges. These include control characters
     * such as 0x1 and the surrogate halves 0xD800-0xDFFF, so emoji stored as surrogate pairs are
     * caught this way.
     */
    public static boolean isContainsEmoji(String str) {
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!isEmojiCharacter(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTelephoneNumber(String phoneNumber) {
        // A leading 0, then the area code "10", "2" plus one of 0-5/7/8/9, or any three digits,
        // then 7 or 8 digits.
        return StringUtils.isCorrect(phoneNumber, StringUtils.PATTERN_TELEPHONE_NUMBER);
    }

    /**
     * 特殊符号转换（名称，标题等）
     * 如果 str[i]为 [ 则判断 str[i+1]是否为[
     * 如果不是[ 那就是字符 直接赋值给strTemp
     * 如果是[ 那就要判断这个里是否有字符 然后把字符转。
     *
     * @param str
     * @return
     */
    public static SpannableStringBuilder phraseStr2EmojiText(String str) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (isEmpty(str))
            return sb;
        int len = str.length();
        int i = 0;
        while (i < len) {
            boolean hasitem = false;
            // A marker starts with "[[" followed by a character other than "[", and ends at the
            // first "]]" after it.
            if (i + 2 < len && str.charAt(i) == '[' && str.charAt(i + 1) == '[' && str.charAt(i + 2) != '[') {
                int temp = i + 2;
                while (temp < len) {
                    if (temp + 1 < len && str.charAt(temp) == ']' && str.charAt(temp + 1) == ']') {
                        try {
                            // The text between the brackets is read as a decimal code point;
                            // "[[65]]" becomes "A". On a parse error or an invalid code point,
                            // hasitem stays false, the "[" is copied as text, and scanning goes on
                            // at the next character.
                            sb.append(String.valueOf(Character.toChars(Integer.parseInt(str.substring(i + 2, temp)))));
                            i = temp + 2;
                            hasitem = true;
                        } catch (Exception e) {

                        }
                        break;
                    }
                    temp++;
                }
            }
            if (!hasitem) {
                sb.append(str.charAt(i));
                i++;
            }
        }
        return sb;
    }

    /**
     * 函数功能描述: 清除特殊字符，结果超过指定长度时截取
     */
    public static String stringFilter(String src, int lastIndex) {
        // The class includes ASCII and full-width punctuation and the space character, so spaces
        // are removed as well.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]";
        // 清除掉所有特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(src);
        String result = m.replaceAll("").trim();
        // A lastIndex of zero or less turns off truncation. "a!b c" with lastIndex 2 gives "ab".
        if (!isEmpty(result) && result.length() > lastIndex && lastIndex > 0) {
            result = result.substring(0, lastIndex);
        }
        return result;
    }

    public static String removeNull(String result) {
        if (StringUtils.isEmpty(result)) {
            return "";
        }
        // Any case of the text "null", such as "NULL", is treated as empty.
        if (result.equalsIgnoreCase("null")) {
            return "";
        }
        return result;
    }

    public static String removeDoubleQue(String rstr) {
        if (StringUtils.isEmpty(rstr)) {
            return "";
        }
        // Only a leading quote is checked, then the first and last characters are dropped: "\"a\""
        // gives "a". Strings of two characters or fewer, such as "\"\"", are returned unchanged.
        if (rstr.startsWith("\"") && rstr.length() > 2) {
            rstr = rstr.substring(1, rstr.length() - 1);
        }
        return rstr;
    }

    /**
     * 功能描述：删除字符串中所有斜杠
     */
    public static String trimSlash(String str) {
        // Null input throws a NullPointerException.
        return str.replace("/", "");
    }

    // 转化为字符串
    public static String turnToStr(String[] list){
        // Joins the entries with "," and no trailing separator: ["a", "b"] gives "a,b", while null
        // or empty gives "".
        String str = "";
        if (list == null || list.length == 0){
            return str;
        }else {
            str += list[0];
            for (int i = 1; i < list.length; i++){
                str += "," + list[i];
            }
            return str;
        }
    }

}
