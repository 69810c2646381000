package com.beltetix.cloudutils;

/**
 * One upload to cloud storage: the file, where it goes (remotePath), how far it is, and what the
 * storage reported of an image (imageAve, its average colour).
 */
public class LoadInfo {
    public String localPath;
    public String bucket;
    public String remotePath;
    public long length;
    public long loadSize;
    public String imageAve;

    public LoadInfo() {
    }

    public LoadInfo(String localPath, String bucket, String remotePath, long length) {
        this.localPath = localPath;
        this.bucket = bucket;
        this.remotePath = remotePath;
        this.length = length;
    }

    @Override
    public String toString() {
        return "LoadInfo{" + localPath + " -> " + bucket + "/" + remotePath + ", " + loadSize + "/" + length + "}";
    }
}
