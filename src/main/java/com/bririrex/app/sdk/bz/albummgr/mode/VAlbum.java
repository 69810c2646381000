/*
 * Album records with a static in-memory registry. Two albums are equal when their device names
 * match, so the HashSet holds at most one album per device name, and putAlbum replaces an existing
 * entry. Lookups scan the set by device name or by ID. When a device is unknown, the ID lookups
 * fall back to the album registered under the device name "other", or to NUKNOWN_ID if there is
 * none. getIdByPath derives the device name from the parent directory of a file path.
 */
package com.bririrex.app.sdk.bz.albummgr.mode;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.utils.StringUtils;

import java.util.HashSet;

public class VAlbum {
    /**
     * Entries are added only through putAlbum.
     */
    private static HashSet<VAlbum> albums = new HashSet<VAlbum>();
    /**
     * Album whose devName is "other"; it is the fallback for the ID lookups.
     */
    private static VAlbum otherAlbum;
    public static final int NUKNOWN_ID = -1000;

    public int id = NUKNOWN_ID;

    public String name;

    public String devName;

    public long createTime;

    /**
     * Returns null when dev is null or no album has its bssid as device name; unlike
     * getIdByDevice, it does not fall back to the other album.
     */
    public static VAlbum getAlbum(Device dev) {
        if (dev != null) {
            for (VAlbum alb : albums) {
                if (alb.devName.equals(dev.bssid)) {
                    return alb;
                }
            }
        }
        return null;
    }

    public static VAlbum getAlbum(String bssid) {
        if (bssid != null) {
            for (VAlbum alb : albums) {
                if (alb.devName.equals(bssid)) {
                    return alb;
                }
            }
        }
        return null;
    }

    public static boolean isContain(Device dev) {
        boolean result = false;
        if (dev != null) {
            for (VAlbum alb : albums) {
                if (alb.devName.equals(dev.bssid)) {
                    return true;
                }
            }
        }
        return result;
    }

    public static boolean isContain(String bssid) {
        boolean result = false;
        if (bssid != null) {
            for (VAlbum alb : albums) {
                if (alb.devName.equals(bssid)) {
                    return true;
                }
            }
        }
        return result;
    }
    /**
     * 通过相册id获取相册
     * @param albId
     * @return
     */
    public static VAlbum getAlbum(int albId) {
        for (VAlbum alb : albums) {
            if (alb.id == albId) {
                return alb;
            }
        }
        return null;
    }
    /**
     * 获取设备对应的相册ID
     * @param dev
     * @return
     */
    public static int getIdByDevice(Device dev){
        if (dev != null) {
            for (VAlbum alb : albums) {
                if (alb.devName.equals(dev.bssid)) {
                    return alb.id;
                }
            }
        }
        // With no match, returns the other album's ID, or NUKNOWN_ID (-1000) if no such album was
        // put.
        return otherAlbum != null ? otherAlbum.id : NUKNOWN_ID;
    }
    /**
     * 获取设备对应的相册ID
     * @param bssid
     * @return
     */
    public static int getIdByBssid(String bssid){
        if (bssid != null) {
            for (VAlbum alb : albums) {
                if (alb.devName.equals(bssid)) {
                    return alb.id;
                }
            }
        }

        return otherAlbum != null ? otherAlbum.id : NUKNOWN_ID;
    }
    /**
     * 通过文件路径获取当前归属的相册ID
     * @param path 文件路径，父目录名对应设备
     * @return
     */
    public static int getIdByPath(String path){
        if(path!=null){
            String bssid = null;
            // Uses the parent directory name (the second-to-last segment) and keeps the text after
            // its last dot, or the whole name if it has no dot. For example, "/root/cam.xyz/a.jpg"
            // gives "xyz".
            String[] items = path.split("/");
            // Paths that split into fewer than three segments, such as "dir/a.jpg", fall back to
            // the other album ID.
            if (items.length > 2) {
                String folderName = items[items.length - 2];
                int index = folderName.length();
                // An empty parent name, as in "a//b.jpg", also falls back to the other album ID.
                if (index > 0) {
                    bssid = folderName.substring(folderName.lastIndexOf(".")+1);
                    if (StringUtils.isAbleToWifiBssid(bssid)) {
                        bssid = StringUtils.toWifiBssid(bssid);
                    }
                    // For a name ending in _ddp_rear, the part before the suffix is passed through
                    // toWifiBssid and the suffix is appended again.
                    if(bssid.endsWith("_ddp_rear")){
                        String temp = bssid.substring(0, bssid.indexOf("_ddp_rear"));
                        bssid = StringUtils.toWifiBssid(temp)+"_ddp_rear";
                    }
                    return VAlbum.getIdByBssid(bssid);
                }
            }
        }
        return otherAlbum != null ? otherAlbum.id : NUKNOWN_ID;
    }

    /**
     * 获取其它相册
     * @return
     */
    public static VAlbum getOtherAlbum(){
        return otherAlbum;
    }
    /**
     * 获取其它相册ID
     * @return
     */
    public static int getOtherId(){
        return otherAlbum!=null?otherAlbum.id:NUKNOWN_ID;
    }

    public static void putAlbum(VAlbum alb) {
        if (alb == null)
            return;
        // A device name of "other" makes this album the fallback for the ID lookups.
        if(alb.devName.equals("other")){
            VAlbum.otherAlbum = alb;
        }
        // HashSet.add keeps an existing equal element, so the old entry is removed first to let
        // the new object, with its current id and name, take its place.
        albums.remove(alb);
        albums.add(alb);
    }

    /**
     * Equality and hashCode depend only on devName, which is how the registry is keyed.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VAlbum other = (VAlbum) obj;
        if (devName == null) {
            if (other.devName != null)
                return false;
        } else if (!devName.equals(other.devName))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((devName == null) ? 0 : devName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "VAlbum [id=" + id + ", name=" + name + ", devName=" + devName + ", createTime="
                + createTime + "]";
    }

    /**
     * Matches albumId against the registry; when isNotConnect is false, the other album's ID is
     * also accepted.
     */
    public static boolean isContain(int albumId, boolean isNotConnect) {
        for (VAlbum alb : albums) {
            if (alb.id == albumId) {
                return true;
            }
        }
        if (!isNotConnect && otherAlbum != null) {
            return otherAlbum.id == albumId;
        }
        return false;
    }

}
