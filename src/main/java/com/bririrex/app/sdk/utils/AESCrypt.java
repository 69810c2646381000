/*
 * Encrypts and decrypts strings with one process-wide AES key. encrypt draws a fresh 16-byte IV on
 * every call, so the same text gives a different result each time. decrypt reads that IV back from
 * the first 16 decoded bytes. Both read the key at call time, so text encrypted before setKey
 * changes the key no longer decrypts to the original.
 */
package com.bririrex.app.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 of the account texts the app sends and keeps: the result is Base64 of a random
 * IV followed by the cipher text. The key is derived from a passphrase (setKey) by SHA-256; the
 * servers' own passphrase is not in the sources, so a local one stands in until setKey is called.
 * A failure gives null.
 */
public class AESCrypt {
    private static final String TAG = "AESCrypt";
    private static final int IV_LEN = 16;
    /**
     * volatile, so a key set on one thread is seen by calls on other threads.
     */
    private static volatile byte[] key = derive("com.fennera.geely");

    private static byte[] derive(String passphrase) {
        try {
            // SHA-256 gives 32 bytes; only the first 16 are kept, which makes the key AES-128.
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8)), 16);
        } catch (Exception e) {
            // Any failure, including a null passphrase reaching getBytes, surfaces as an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static void setKey(String passphrase) {
        key = derive(passphrase);
    }

    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LEN];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] enc = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The output is the IV followed by the cipher text; a 5-byte text pads to one 16-byte
            // block, giving 32 bytes and 44 Base64 characters.
            byte[] out = new byte[IV_LEN + enc.length];
            System.arraycopy(iv, 0, out, 0, IV_LEN);
            System.arraycopy(enc, 0, out, IV_LEN, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            VLog.e(TAG, "encrypt", e);
            return null;
        }
    }

    public static String decrypt(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
            // Input of 16 bytes or fewer holds an IV but no cipher text, so it is rejected before
            // the cipher runs.
            if (in.length <= IV_LEN) {
                return null;
            }
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, IV_LEN));
            return new String(c.doFinal(in, IV_LEN, in.length - IV_LEN), StandardCharsets.UTF_8);
        } catch (Exception e) {
            VLog.e(TAG, "decrypt", e);
            return null;
        }
    }
}
