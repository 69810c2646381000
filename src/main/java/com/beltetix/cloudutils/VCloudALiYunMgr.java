package com.beltetix.cloudutils;

import android.content.Context;
import android.util.Base64;

import com.beltetix.cloudutils.aliyun.FederationTokenCallback;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Uploads files to Aliyun OSS with a signed PUT, using temporary (STS) credentials that the
 * federation token callback fetches from the app's server; video goes through the video endpoint.
 * The file is then found at the bucket's CDN address plus its key.
 */
public class VCloudALiYunMgr {
    private static final String TAG = "VCloudALiYunMgr";
    public static int TIME_OUT = 60 * 1000;
    /** Credentials are fetched again this long before they expire. */
    private static final long RENEW_MARGIN_MS = 5 * 60 * 1000;

    public static String BUCKET_IMG = "";
    public static String BUCKET_VIDEO = "";
    public static String BUCKET_DATA = "";

    private final Context context;
    private final String endpoint;
    private final String videoEndpoint;
    private final FederationTokenCallback tokenCallback;
    private String cdnImg = "";
    private String cdnVideo = "";
    private String cdnData = "";

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private long expiration;

    public VCloudALiYunMgr(Context context, String endpoint, String videoEndpoint, FederationTokenCallback tokenCallback) {
        this.context = context;
        this.endpoint = endpoint;
        this.videoEndpoint = videoEndpoint == null || videoEndpoint.isEmpty() ? endpoint : videoEndpoint;
        this.tokenCallback = tokenCallback;
    }

    public void updateBucketName(String img, String video, String data) {
        BUCKET_IMG = img;
        BUCKET_VIDEO = video;
        BUCKET_DATA = data;
    }

    public void updateCdnUrl(String img, String video, String data) {
        cdnImg = img;
        cdnVideo = video;
        cdnData = data;
    }

    private String cdnOf(String bucket) {
        String cdn = bucket != null && bucket.equals(BUCKET_VIDEO) ? cdnVideo : bucket != null && bucket.equals(BUCKET_IMG) ? cdnImg : cdnData;
        if (cdn == null) {
            cdn = "";
        }
        return cdn.isEmpty() || cdn.endsWith("/") ? cdn : cdn + "/";
    }

    /**
     * Reads the credentials from the server's reply: AccessKeyId, AccessKeySecret, SecurityToken
     * and Expiration, at its top, under "Credentials" or under "data".
     */
    private synchronized boolean ensureCredentials() {
        if (securityToken != null && System.currentTimeMillis() < expiration - RENEW_MARGIN_MS) {
            return true;
        }
        Object reply = tokenCallback == null ? null : tokenCallback.callback();
        if (reply == null) {
            return false;
        }
        try {
            JSONObject json = reply instanceof JSONObject ? (JSONObject) reply : new JSONObject(reply.toString());
            JSONObject c = json;
            for (String k : new String[]{"data", "Credentials", "credentials"}) {
                if (c.optJSONObject(k) != null) {
                    c = c.optJSONObject(k);
                }
            }
            if (c.optJSONObject("Credentials") != null) {
                c = c.optJSONObject("Credentials");
            }
            accessKeyId = c.optString("AccessKeyId", null);
            accessKeySecret = c.optString("AccessKeySecret", null);
            securityToken = c.optString("SecurityToken", null);
            String exp = c.optString("Expiration", "");
            expiration = parseIso(exp);
            return accessKeyId != null && accessKeySecret != null && securityToken != null;
        } catch (Exception e) {
            VLog.e(TAG, "credentials", e);
            securityToken = null;
            return false;
        }
    }

    private static long parseIso(String s) {
        if (s == null || s.isEmpty()) {
            return System.currentTimeMillis() + 15 * 60 * 1000;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(s).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis() + 15 * 60 * 1000;
        }
    }

    /**
     * Uploads file to bucket under key on the caller's thread.
     */
    public void upload(String bucket, String key, File file, OnLoadListener listener) {
        if (bucket == null || bucket.isEmpty() || key == null || file == null || !file.isFile()) {
            if (listener != null) {
                listener.onError(OnLoadListener.ERR_INVALID, new IllegalArgumentException("bucket:" + bucket + " key:" + key + " file:" + file));
            }
            return;
        }
        LoadInfo info = new LoadInfo(file.getAbsolutePath(), bucket, cdnOf(bucket) + key, file.length());
        if (listener != null) {
            listener.onStart(info);
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            if (!ensureCredentials()) {
                throw new IOException("no aliyun credentials");
            }
            String ep = bucket.equals(BUCKET_VIDEO) ? videoEndpoint : endpoint;
            String host = ep.replaceFirst("^https?://", "");
            String scheme = ep.startsWith("http://") ? "http://" : "https://";
            String contentType = SystemUtils.getContentType(file.getName());
            SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = df.format(new Date());
            String toSign = "PUT\n\n" + contentType + "\n" + date + "\n" + "x-oss-security-token:" + securityToken + "\n/" + bucket + "/" + key;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

            // an endpoint given by its IP address has no buckets' names under it: the bucket goes
            // in the path
            boolean byAddress = host.matches("[0-9.]+(:[0-9]+)?(/.*)?");
            conn = (HttpURLConnection) new URL(byAddress ? scheme + host + "/" + bucket + "/" + key
                    : scheme + bucket + "." + host + "/" + key).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("PUT");
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", contentType);
            conn.setRequestProperty("Date", date);
            conn.setRequestProperty("x-oss-security-token", securityToken);
            conn.setRequestProperty("Authorization", "OSS " + accessKeyId + ":" + signature);
            OutputStream out = conn.getOutputStream();
            in = new BufferedInputStream(new FileInputStream(file));
            if (!Uploads.copy(in, out, info, listener)) {
                conn.disconnect();
                if (listener != null) {
                    listener.onCancel(info);
                }
                return;
            }
            out.close();
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("oss put " + key + " failed: " + code + " " + VCloudQiniuMgr.read(conn.getErrorStream()));
            }
            if (listener != null) {
                listener.onSuccess(info);
            }
        } catch (Exception e) {
            VLog.e(TAG, "upload " + info, e);
            if (listener != null) {
                listener.onError(OnLoadListener.ERR_UPLOAD, e);
            }
        } finally {
            IoUtils.closeSilently(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
