/*
 * Chooses the unpacker from the type string, ignoring case; a null or unknown type falls through
 * to gzipped tar, because equalsIgnoreCase returns false for null.
 */
package com.bririrex.app.sdk.utils.thumb;

import com.bririrex.app.sdk.utils.CommonUtil;

/**
 * Unpacking of downloaded resource packages.
 */
public class CompressUtils {
    /**
     * Unpacks the archive at src into dir; type "tar" is a plain tar, "zip" a zip, any other a
     * gzipped tar. Whether it worked.
     */
    public static boolean unTargzFile(String type, String src, String dir) {
        if ("tar".equalsIgnoreCase(type)) {
            return CommonUtil.unTar(src, dir, true);
        }
        if ("zip".equalsIgnoreCase(type)) {
            return CommonUtil.unZip(src, dir, true);
        }
        return CommonUtil.doUnTarGz(src, dir, true);
    }
}
