package com.beltetix.cloudutils.aliyun;

/**
 * Fetches temporary (STS) credentials for Aliyun OSS from the app's server: the reply's JSON
 * text, or null when there is none.
 */
public interface FederationTokenCallback {
    Object callback();
}
