/*
 * Gathers common string keys in CommonConst and file-extension strings in the nested Prefix
 * object, all as inlined compile-time constants.
 */
package com.bririrex.app.sdk.contast

object CommonConst {
    const val ID = "id"

    /*** 云接口是否需要刷新token*/
    const val NEED_REFRESH = "need_refresh"
    const val  TOKEN = "token"
    const val STATUS = "status"
    const val EXTEND = "extend"
    const val UUID = "uuid"
    const val URI = "uri"
    const val DATA = "data"
    const val DATE = "date"
    const val PHONE = "phone"
    const val VERIFY_CODE = "verifyCode"
    const val ERROR_CODE = "error_code"
    const val EMAIL = "email"
    const val TYPE = "type"
    const val URL = "url"
    const val PATH = "path"
    const val DURATION = "duration"

    /**
     * Each extension includes its leading dot, so it can be appended straight to a base name:
     * "clip" + MP4 gives "clip.mp4".
     */
    object Prefix {
        const val M4A: String = ".m4a"
        const val AAC: String = ".aac"
        const val MP3: String = ".mp3"
        const val MP4: String = ".mp4"
        const val TXT: String = ".txt"
    }
}
