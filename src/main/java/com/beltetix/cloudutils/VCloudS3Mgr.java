/*
 * Uploads files and streams to S3 in one of two credential modes fixed at construction.
 * Identity-pool mode builds a client from a Cognito caching credentials provider straight away.
 * Temp-key mode leaves the upload manager null until updateS3Clent receives a VTokenS3 carrying
 * session credentials. Every upload ends in S3UploadMgr.upload with a list of VPupObjectRequest,
 * and bad input is reported through OnLoadListener.onError with code 256. The token-taking uploads
 * call updateS3Clent first, so the client is built or swapped before requests are handed over.
 */
package com.beltetix.cloudutils;

import android.content.Context;
import android.util.Log;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.beltetix.cloudutils.s3.S3UploadMgr;
import com.beltetix.cloudutils.s3.VPupObjectRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class VCloudS3Mgr {

    /**
     * Milliseconds, so 60 * 1000 gives a 60000 ms limit used as both the connection and the socket
     * timeout. It is static and not final, so a change only reaches clients built after it.
     */
    public static int TIME_OUT = 60 * 1000;

    private Context context;
    /**
     * When true, the constructor skips Cognito setup and credentials come only from tokens passed
     * to updateS3Clent.
     */
    public boolean istempKeyID;

    /**
     * Null in temp-key mode until the first accepted token reaches updateS3Clent; in identity-pool
     * mode it is set in the constructor.
     */
    private S3UploadMgr uploadMgr;

    /* 匿名上传的请求参数 */
    private String identityPoolId;

    /**
     * Found by matching enum constant names, so it stays null when no Regions constant matches;
     * updateS3Clent may later overwrite it from a token.
     */
    private Regions region;

    /**
     * @param istempKeyID    true 使用临时上传Token
     */
    public VCloudS3Mgr(Context context, String identityPoolId, String region, boolean istempKeyID) {
        this.context = context;
        this.istempKeyID = istempKeyID;
        // Returning here leaves identityPoolId, region and uploadMgr unset; the client is created
        // later from a token.
        if (istempKeyID) {
            return;
        }

        this.identityPoolId = identityPoolId;
        // Compares against the enum constant name, such as "US_EAST_1", not a lowercase region id;
        // an unmatched string leaves region null when it is passed to the provider.
        for (Regions region_ : Regions.values()) {
            if (region_.name().equals(region)) {
                this.region = region_;
                break;
            }
        }
        // Initialize the Amazon Cognito credentials provider
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context.getApplicationContext(),
                identityPoolId, // 身份池ID
                this.region
        );

        // Create an S3 client
        AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider);

        ClientConfiguration clientConf = new ClientConfiguration();
        // 设置超时时间
        clientConf.setConnectionTimeout(TIME_OUT);
        clientConf.setSocketTimeout(TIME_OUT);
        s3Client.setConfiguration(clientConf);
        uploadMgr = new S3UploadMgr(s3Client);
    }

    /**
     * Does nothing when the token is null, when not in temp-key mode, or when a client already
     * exists and the token is not flagged as updated. So the first token always builds the client,
     * and later tokens rebuild it only while isIstempKeyIDUpdate is true.
     */
    public void updateS3Clent(VTokenS3 token) {
        if (token == null || !istempKeyID
                || (uploadMgr != null && !token.isIstempKeyIDUpdate)) return;
        Log.v("VCloudS3Mgr", "updateS3Clent:" + token.isIstempKeyIDUpdate);
        // Clearing the flag on the shared token stops the next call with the same token from
        // rebuilding the client again.
        token.isIstempKeyIDUpdate = false;
        BasicSessionCredentials credentials = new BasicSessionCredentials(token.accessKeyId, token.secretAccessKey, token.sessionToken);
        AmazonS3Client s3Client = new AmazonS3Client(credentials);
        ClientConfiguration clientConf = new ClientConfiguration();
        // 设置超时时间
        clientConf.setConnectionTimeout(TIME_OUT);
        clientConf.setSocketTimeout(TIME_OUT);
        s3Client.setConfiguration(clientConf);
        // A token region with no matching constant leaves the previously resolved region in place,
        // and that older region is still applied below.
        if (token.region != null) {
            for (Regions region_ : Regions.values()) {
                if (token.region.equals(region_.name())) {
                    region = region_;
                    break;
                }
            }
            if (region != null) {
                s3Client.setRegion(Region.getRegion(region));
            }
        }
        // An existing manager is kept and only its client is swapped, so the manager object
        // outlives credential refreshes.
        if (uploadMgr == null) {
            uploadMgr = new S3UploadMgr(s3Client);
        } else {
            uploadMgr.updateS3Clent(s3Client);
        }
    }

    public void uploadMulti(List<VPupObjectRequest> request, OnLoadListener listener) {
        if (request != null && !request.isEmpty()) {
            // uploadMgr can be null here in temp-key mode if updateS3Clent has never run; that is
            // reported through the listener with code 256.
            if (uploadMgr != null) {
                uploadMgr.upload(request, listener);
            } else if (listener != null) {
                listener.onError(256, new IllegalStateException("S3 client not initialized, no VTokenS3 applied"));
            }
        } else if (listener != null) {
            // A null list and an empty list both land here with code 256.
            listener.onError(256, new IllegalArgumentException("List<VPupObjectRequest> not exists: " + request));
        }
    }

    public void uploadMulti(VTokenS3 token, List<VPupObjectRequest> request, OnLoadListener listener) {
        // The client must be refreshed from the token before the list is submitted, or the upload
        // would run with the old credentials.
        updateS3Clent(token);
        uploadMulti(request, listener);
    }

    /**
     * 已经创建的Token，可以直接使用
     */
    public void uploadSingle(VTokenS3 token, File file, OnLoadListener listener) {
        // Token and file are checked before updateS3Clent, so a rejected call never replaces the
        // current client.
        if (token == null || !token.isOk()) {
            if (listener != null) {
                listener.onError(256, new IllegalArgumentException("tonken is null or is invalid. VTokenS3:" + token));
            }
            return;
        }
        if (file == null || !file.exists()) {
            if (listener != null) {
                listener.onError(256, new IllegalArgumentException("file not exists:" + file));
            }
            return;
        }
        updateS3Clent(token);
        List<VPupObjectRequest> request = new ArrayList<>();
        // The single file becomes a one-element list so it goes through the same upload path as
        // uploadMulti.
        request.add(VPupObjectRequest.getRequest(token, file));
        uploadMgr.upload(request, listener);
    }

    /**
     * 文件流上传
     */
    public void uploadSingle(VTokenS3 token, InputStream is, String mediaType, OnLoadListener listener) throws IOException {
        if (token == null || !token.isOk()) {
            if (listener != null) {
                listener.onError(256, new IllegalArgumentException("tonken is null or is invalid. VTokenQiniu:" + token));
            }
            return;
        }
        if (is == null) {
            if (listener != null) {
                listener.onError(256, new IllegalArgumentException("InputStream not exists."));
            }
            return;
        }
        updateS3Clent(token);
        List<VPupObjectRequest> request = new ArrayList<>();
        // The mediaType is passed along with the stream because a stream carries no file name to
        // derive a type from.
        request.add(VPupObjectRequest.getRequest(token, is, mediaType));
        uploadMgr.upload(request, listener);
    }

}
