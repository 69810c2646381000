/*
 * Tells Gson which JSON key to use for a field: the value of its SerializedName annotation when
 * there is one, otherwise the field's own name unchanged.
 */
package com.bririrex.app.sdk.utils.gson

import com.google.gson.FieldNamingStrategy
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field

class GsonFieldNamingStrategy : FieldNamingStrategy {
    override fun translateName(field: Field): String {
        val annotation = field.getAnnotation(
            SerializedName::class.java
        )
        if (annotation != null) {
            return annotation.value
        }
        return field.name
    }
}
