package com.bririrex.app.sdk.annotation

/**
 * desc : keep annotation
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class KeepSecret
