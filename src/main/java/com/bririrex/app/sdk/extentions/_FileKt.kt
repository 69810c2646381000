/*
 * Sorts files into image, music or video by the text from the last dot on, compared in lower case
 * against fixed suffix lists.
 */
package com.bririrex.app.sdk.extentions

import java.io.File

fun genImageSuffixList() =
    listOf(".jpg", ".jpeg", ".avi", ".webp", ".bmp", ".png", ".gif")

fun genAlbumSupportImageSuffixList() =
    listOf(".jpg", ".jpeg", ".png", ".gif")

fun genVideoSuffixList() =
    listOf(".mp4", ".rmvb", ".avi")

fun genMusicSuffixList() =
    listOf(".wav", ".mp3", ".aac", ".ogg", ".wma", ".m4a")

/**
 * For "a.tar.GZ", suffix is ".GZ" and pureName is "a.tar"; with no dot, suffix is "" and pureName
 * is the whole name.
 */
val File.suffix: String
    get() = if (name.contains(".")) name.substring(name.lastIndexOf("."), name.length) else ""

val File.pureName: String
    get() = if (name.contains(".")) name.substring(0, name.lastIndexOf(".")) else name

fun File.isImage() = suffix.lowercase() in genImageSuffixList()

fun File.isMusic() = suffix.lowercase() in genMusicSuffixList()

fun File.isVideo() = suffix.lowercase() in genVideoSuffixList()
