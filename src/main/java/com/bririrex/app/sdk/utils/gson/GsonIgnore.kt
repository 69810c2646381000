package com.bririrex.app.sdk.utils.gson

/**
 * Marks a field for GsonIgnoreExclusionStrategy; a flag set to true keeps the field in that direction.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class GsonIgnore(
    val deserialize: Boolean = false,
    val serialize: Boolean = false
)
