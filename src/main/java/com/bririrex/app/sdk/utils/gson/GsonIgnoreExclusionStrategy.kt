/*
 * Decides whether Gson leaves out a field marked with GsonIgnore. The constructor flag picks which
 * direction one instance judges, so serializing and deserializing each need their own instance.
 */
package com.bririrex.app.sdk.utils.gson

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class GsonIgnoreExclusionStrategy(private val serialize: Boolean) : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }

    override fun shouldSkipField(fieldAttributes: FieldAttributes): Boolean {
        // Fields without the annotation are always kept.
        val gsonIgnore = fieldAttributes.getAnnotation(GsonIgnore::class.java)
            ?: return false
        return if (serialize) {
            !gsonIgnore.serialize
        } else !gsonIgnore.deserialize
    }

}
