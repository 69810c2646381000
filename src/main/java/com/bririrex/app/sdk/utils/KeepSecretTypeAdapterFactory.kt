/*
 * Gson factory that wraps every type's delegate adapter so that fields marked with KeepSecret are
 * AES-encrypted on write and decrypted on read. On write, a non-collection object is deep-copied
 * through a plain Gson round trip, the copy's non-empty String KeepSecret fields are replaced with
 * aesEncrypt output, and the copy is serialized, so the caller's object keeps its plain text. On
 * read, the delegate builds the object and its String-typed KeepSecret fields are then decrypted
 * in place. Both directions walk the superclass chain, and a field that throws is logged and left
 * as it was.
 */
package com.bririrex.app.sdk.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.bririrex.app.sdk.annotation.KeepSecret
import com.bririrex.app.sdk.extentions.aesDecrypt
import com.bririrex.app.sdk.extentions.aesEncrypt
import java.lang.reflect.Field

class KeepSecretTypeAdapterFactory : TypeAdapterFactory {
    
    private val tag = "KeepSecretTypeAdapterFactory"
    
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // 获取默认的TypeAdapter
        val delegate = gson.getDelegateAdapter(this, type)
        
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) {
                    delegate.write(out, null)
                } else if (value is Collection<*> || value is Map<*, *>) {
                    // Element adapters come from this factory, so each element is encrypted on its own copy
                    delegate.write(out, value)
                } else {
                    // 创建一个副本，避免修改原对象
                    val encryptedValue = encryptFields(value)
                    // The encrypted copy is what gets written, so the original object is never
                    // modified.
                    delegate.write(out, encryptedValue)
                }
            }
            
            override fun read(input: JsonReader): T? {
                // A null result from the delegate is returned without any decryption.
                val result = delegate.read(input) ?: return null
                decryptFields(result)
                return result
            }
        }
    }
    
    private fun <T> encryptFields(obj: T): T {
        // 通过序列化/反序列化创建副本
        val gson = Gson()
        val json = gson.toJson(obj)

        val clone = gson.fromJson(json, obj!!::class.java)

        // 在副本上执行加密操作
        traverseFields(clone) { field, value ->
            if (value is String && value.isNotEmpty()) {
                val encrypted = value.aesEncrypt()
                VLog.d(tag, "加密 ${field.name}")
                encrypted
            } else {
                value
            }
        }

        return clone
    }
    
    /**
     * Applies transform to every KeepSecret field whatever its type and stores the returned value;
     * encryptFields keeps non-String and empty values unchanged.
     */
    private fun <T> traverseFields(obj: T, transform: (Field, Any?) -> Any?) {
        val clazz = obj!!::class.java
        
        var current: Class<*>? = clazz
        // Stops before java.lang.Object, or at null for a class with no superclass.
        while (current != null && current != Any::class.java) {
            val fields = current.declaredFields
                .filter { it.isAnnotationPresent(KeepSecret::class.java) }
            
            fields.forEach { field ->
                try {
                    field.isAccessible = true
                    val value = field.get(obj)
                    val newValue = transform(field, value)
                    field.set(obj, newValue)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            
            current = current.superclass
        }
    }
    
    private fun decryptFields(obj: Any?) {
        if (obj == null) return
        
        val clazz = obj::class.java
        
        // 获取所有标记了@KeepSecret注解的字段
        var current: Class<*>? = clazz
        while (current != null && current != Any::class.java) {
            val fields = current.declaredFields.filter { it.isAnnotationPresent(KeepSecret::class.java) }

            // Unlike encryption, which checks the runtime value, decryption only picks fields
            // declared as String.
            fields.filter { it.type == String::class.java }.forEach { field ->
                handleField(obj, field)
            }

            current = current.superclass
        }
        
    }
    
    private fun handleField(obj: Any, field: Field) {
        try {
            field.isAccessible = true
            // A null value makes this return early, leaving the field untouched.
            val value = field.get(obj) as? String ?: return
            
            val newValue = value.aesDecrypt()
            VLog.d(tag, "解密 ${field.name}")
            field.set(obj, newValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
