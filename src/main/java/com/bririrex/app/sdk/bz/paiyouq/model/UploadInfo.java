/*
 * Describes one upload and its progress. The static helpers map a resType code to its cloud folder
 * name and tell image types apart; the instance helpers apply them to this info's own type.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

/**
 * A file to upload to the cloud, and its progress. resType names what it is, and with it the
 * folder (getTypePath) and bucket it goes to.
 */
public class UploadInfo {

    public int resType;
    public String localPath;
    /** The folder of the type, or the caller's description of the file. */
    public String des;
    public String srcVideoName;
    public long createTime;
    public long duration;
    public boolean isAllowCompress = true;
    public int compressMaxLenght;
    public boolean isH265Video;
    public long current;
    public long total;
    public String remotePath;
    public String remotePathH265;
    public String imageAve;

    /** The cloud folder of a resource type. */
    public static String getTypePath(int resType) {
        switch (resType) {
            case 1: return "image";
            case 2: return "video";
            case 3: return "gpsdata";
            case 4: return "trackthumb";
            case 5: return "gpsfile";
            case 6: return "avatar";
            case 7: return "sensorfile";
            case 8: return "screenshot";
            case 16: return "sportdata";
            case 17: return "repair";
            // Any other code, such as 9, goes to "other".
            default: return "other";
        }
    }

    /** The types that are images: pictures, track thumbnails, avatars, screenshots, repair photos. */
    public static boolean isImageFile(int resType) {
        // The gpsdata, gpsfile, sensorfile and sportdata types (3, 5, 7 and 16) are neither images
        // nor videos.
        return resType == 1 || resType == 4 || resType == 6 || resType == 8 || resType == 17;
    }

    public boolean isImageFile() {
        return isImageFile(resType);
    }

    public boolean isVideoFile() {
        return resType == 2;
    }
}
