package com.beltetix.cloudutils;

/**
 * Progress of an upload. onLoad returns true to cancel it; errors come with a code (256: the
 * request was invalid, 257: the storage refused or the network failed).
 */
public interface OnLoadListener {
    int ERR_INVALID = 256;
    int ERR_UPLOAD = 257;

    void onStart(LoadInfo info);

    boolean onLoad(LoadInfo info, long sumSize, long loadSize);

    void onSuccess(LoadInfo info);

    void onError(int errorCode, Exception e);

    void onCancel(LoadInfo info);
}
