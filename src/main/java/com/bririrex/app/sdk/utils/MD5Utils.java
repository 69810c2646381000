/*
 * Computes MD5 digests and renders them as lowercase hexadecimal text, for strings and for file
 * contents. The three methods differ in their edge cases: Md5 returns its input when it is null,
 * empty or hashing fails, getFileMd5 returns null on a missing or unreadable file, and md5hash
 * returns null only when MD5 is unavailable.
 */
package com.bririrex.app.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String Md5(String content) {
        // Null and empty input come back unchanged rather than hashed; any exception during
        // hashing also falls through to returning the input as is.
        if (content == null || content.equals("")) {
            return content;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            byte[] mRet = null;
            mRet = md5.digest(content.getBytes("UTF8"));
            StringBuffer builder = new StringBuffer();
            for (int i = 0; i < mRet.length; ++i) {
                // Each byte is masked to 0..255 and split into high and low nibbles, e.g. 0xAB
                // gives 171/16 = 10 -> 'a' and 171%16 = 11 -> 'b', producing 32 characters for the
                // 16-byte digest.
                builder.append(HEX[(mRet[i] & 0xFF) / 16]);

                builder.append(HEX[(mRet[i] & 0xFF) % 16]);
            }
            return builder.toString();
        } catch (Exception e) {
        }
        return content;
    }

    /**获取文件的MD5值*/
    public static String getFileMd5(File file) {
        if (!file.exists()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[4096];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Streams the file in 4096-byte chunks so large files are hashed without loading them
            // whole.
            while ((len = in.read(buffer,0, buffer.length)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            VLog.e("MD5Utils", e);
            return null;
        } finally {
            IoUtils.closeSilently(in);
        }
        // Signum 1 keeps the digest non-negative, but toString(16) drops leading zeros, so the
        // loop below pads back to the full 32 hex characters.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        String md5 = bigInt.toString(16);
        int padding = 32 - md5.length();
        for(int i = 0; i < padding; i++) {//长度不够，在前面补零
            md5 = "0"+md5;
        }
        return md5;
    }

    /**
     * Returns MD5 hash of the input String.
     * @param st
     * @return Returns MD5 hash of the input String or null
     */
    public static String md5hash(final String st)
    {
        final MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        // getBytes() uses the platform default charset, unlike Md5 which hashes UTF-8 bytes, so
        // non-ASCII input can hash differently between the two.
        messageDigest.update(st.getBytes());
        byte[] result = messageDigest.digest();

        final StringBuilder sb = new StringBuilder();
        for (byte b : result)
        {
            // Masking with 0xf after the shift removes sign extension, e.g. b = -1 gives (b >> 4)
            // & 0xf = 15 -> "f".
            sb.append(Integer.toHexString((b >> 4) & 0xf));
            sb.append(Integer.toHexString(b & 0xf));
        }
        return sb.toString();
    }

}
