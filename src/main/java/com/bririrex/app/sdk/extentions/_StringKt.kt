/*
 * String extension helpers: they validate input formats, wrap the AES utility with length logging,
 * mask phone numbers and emails, turn paths into Uris, and build random strings. Each function
 * stands alone, except that masking reuses the phone and email checks.
 */
@file:JvmName("_StringKt")

package com.bririrex.app.sdk.extentions

import android.net.Uri
import android.text.TextUtils
import androidx.annotation.IntRange
import com.bririrex.app.sdk.utils.AESCrypt
import com.bririrex.app.sdk.utils.VLog
import java.io.File
import java.util.regex.Pattern
import kotlin.random.Random

fun String.isVerifyCodeLegal(digits: Int = 0): Boolean {
    return if (digits == 0) {
        // TextUtils.isDigitsOnly returns true for an empty string, so the isNotEmpty check is what
        // rejects "".
        TextUtils.isDigitsOnly(this) && this.isNotEmpty()
    } else {
        // With digits = 4, "1234" matches but "123" and "12345" do not.
        Pattern.compile("^[0-9]{${digits}}$").matcher(this).matches()
    }
}

/**
 * Length 6~16
 */
fun String.isPwdLegal(): Boolean =
        Pattern.compile("^[A-Za-z0-9]{6,16}$").matcher(this).matches()

/**
 * For example, "13800000000" passes: it has 11 characters, all digits, and starts with "1".
 */
fun String.isPhoneNum(): Boolean = this.length == 11 && TextUtils.isDigitsOnly(this) && this.startsWith("1")

fun String.isNotPhoneNum(): Boolean = !isPhoneNum()

/**
 * 忽略 Email 为空的判断
 */
fun String.isEmail(): Boolean = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(\\." + "[a-zA-Z0-9]{2,25})+").matcher(this).matches()

fun String.isNotEmail(): Boolean = !isEmail()

fun String?.isNetworkUrl(): Boolean {
    if (isNullOrEmpty()) {
        return false
    }

    // The whole string must start with a scheme or "www" and contain no CJK characters or
    // whitespace. It also needs a dot followed by a listed suffix or by one to three digits.
    return ("(http://|ftp://|https://|www)" + "[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr|[0-9]{1,3})[^\u4e00-\u9fa5\\s]*")
        .let {
            Pattern.compile(it).matcher(this).matches()
        }
}

fun String.aesEncrypt(): String {
    // A null result becomes "", so callers cannot tell a failed encryption from empty input.
    val encryptedStr = AESCrypt.encrypt(this) ?: ""

    VLog.d(TAG, "加密 length ${this.length} -> ${encryptedStr.length}")

    return encryptedStr
}

fun String.aesDecrypt(): String {
    val pwdStr = AESCrypt.decrypt(this) ?: ""

    VLog.d(TAG, "解密 length ${this.length} -> ${pwdStr.length}")

    return pwdStr
}

/**
 * 如果为空则返回指定的字符串
 * @param defaultStr 为空时默认的字段
 */
fun String?.orDefault(defaultStr: String = ""): String = if (isNullOrEmpty()) defaultStr else this!!

private const val TAG = "StringExtentions"

fun String.removeAreaCode(): String = this.replace("+86-", "")

fun StringBuilder.appendWithNewline(any: Any?): StringBuilder {
    append(any ?: "null").append("\n")

    return this
}

/**
 * 转为File Uri
 */
fun String?.toFileUri(): Uri? {
    if (this == null) {
        return null
    }

    // Strings that already start with content or file are parsed as Uris; anything else is wrapped
    // as a filesystem path.
    return if (this.startsWith("content") || this.startsWith("file")) {
        Uri.parse(this)
    } else {
        Uri.fromFile(File(this))
    }
}

fun String?.toFileUriStr(): String? {
    if (this == null) {
        return null
    }

    return Uri.fromFile(File(this)).toString()
}

fun String.desensitization(): String = if (isNotPhoneNum()) {
    if (this.isEmail()) {
        var str = ""
        for (i in 0 until this.length - 5) {
            str += "*"
        }
        this.first() + str + ".com"
    } else this
} else {
    this.replaceRange(3, 7, "****").toString()
}

fun genRandomStr(@IntRange(from = 0) length: Int = 6, includeMath: Boolean = true): String {
    val builder = StringBuilder()
    // The pool holds 52 letters, or 62 characters when digits are included.
    val seedChars = ('a'..'z').plus(('A'..'Z')).toMutableList()
    if (includeMath) {
        seedChars.addAll('0'..'9')
    }
    for (i in 0 until length) {
        builder.append(seedChars.getOrNull(Random.nextInt(0, seedChars.size)) ?: '0')
    }
    return builder.toString()
}
