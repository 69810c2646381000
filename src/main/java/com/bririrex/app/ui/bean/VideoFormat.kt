/*
 * Holds one parsed ride resolution code: aspectRatio in lowest terms, aspectRatioRaw as received.
 */
package com.bririrex.app.ui.bean

data class VideoFormat(
    val prefix: String,
    val resolution: String,
    val frameRate: String,
    val aspectRatio: String,
    val aspectRatioRaw: String
)
