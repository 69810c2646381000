/*
 * Carries one S3 upload target: a bucket, a download prefix, an object key, and for temp-key mode
 * the session credentials and region that VCloudS3Mgr uses to build its client. isOk decides
 * whether the token can be used, and getRemotePath joins prefix, bucket and key into the download
 * address. isIstempKeyIDUpdate is a handshake flag that VCloudS3Mgr reads and clears to decide
 * when to rebuild its client.
 */
package com.beltetix.cloudutils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VTokenS3 {
	
	/* 桶名称，必传 */
	private String bucketName;
	private String downPrePath; //必传
	/* 文件路径、文件名称，必传 */
	private String relativePath;
	
	/**
	 * No constructor sets this; callers must set it for isOk to require the credential fields and
	 * check expiry.
	 */
	public boolean istempKeyID = false;
	/**
	 * Zero turns off the expiry check in isOk.
	 */
	public long expiresTime;
	/* 临时key id，istempKeyID为true时必传 */
	public String accessKeyId;
	/* 临时key secret，istempKeyID为true时必传 */
	public String secretAccessKey;
	
	public String sessionToken;
	
	public long createTime;
	
	/* 地区 */
	public String region;

	public String videoBucket;
	public String imgBucket;
	public String dataBucket;

	/**
	 * Set by callers when the credentials change; VCloudS3Mgr.updateS3Clent resets it to false
	 * after rebuilding its client.
	 */
	public boolean isIstempKeyIDUpdate;
	
	public VTokenS3(String bucketName, String downPrePath, String relativePath){
		this.bucketName = bucketName;
		this.downPrePath = downPrePath;
		if(downPrePath.endsWith("/")) {
		}
		this.relativePath = relativePath;
	}
	/**
	 * 
	 * @param bucketName 桶名
	 * @param downPrePath 下载前缀
	 * @param relativePath 文件路径、文件名称
	 * @param accessKeyId 临时key id
	 * @param secretAccessKey 临时key secret
	 * @param sessionToken	sessionToken
	 * @param createTime 创建时间
	 * @param region 地区
	 * @param expiresTime 过期时间
	 */
	public VTokenS3(String bucketName, String downPrePath, String relativePath, String accessKeyId, String secretAccessKey, String sessionToken,
			long createTime, String region, long expiresTime) {
		this.bucketName = bucketName;
		this.downPrePath = downPrePath;
		this.relativePath = relativePath;
		if(downPrePath.endsWith("/")) {
		}
		this.accessKeyId = accessKeyId;
		this.secretAccessKey = secretAccessKey;
		this.sessionToken = sessionToken;
		this.createTime = createTime;
		this.region = region;
		this.expiresTime = expiresTime;
	}
	
	/**
	 * 该Token是否可用
	 */
	public boolean isOk() {
		if(TextUtils.isEmpty(bucketName)
			|| TextUtils.isEmpty(downPrePath)
			|| TextUtils.isEmpty(relativePath)){
			return false;
		}
		// In temp-key mode the token fails when it has a non-zero expiry already in the past, or
		// when any of the three credential strings is empty.
		if(istempKeyID && 
				// 判断Token是否过期
				((expiresTime != 0 && expiresTime < System.currentTimeMillis())
						|| TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(secretAccessKey) || TextUtils.isEmpty(sessionToken)) ) return false;
		
		return true;
	}

	/**
	 * Stores alternative bucket names only; bucketName, which getBucketName and getRemotePath use,
	 * is left unchanged.
	 */
	public void setBucketName(String imgBucket, String videoBucket, String dataBucket) {
		this.imgBucket = imgBucket;
		this.videoBucket = videoBucket;
		this.dataBucket = dataBucket;
	}

	public String getBucketName() {
		return bucketName;
	}

	/**
	 * 获取文件的云上传key
	 */
	public String getKey() {
		return relativePath;
	}

	/**
	 * No slash is added after downPrePath, so the prefix must end with one: "p/" with bucket "b"
	 * and key "u/x" gives "p/b/u/x".
	 */
	public String getRemotePath(){
		 return downPrePath + bucketName + "/"+ relativePath;
	}
	
	@Override
	public String toString() {
		return "VTokenS3 [bucketName=" + bucketName + ", downPrePath="
				+ downPrePath + ", relativePath=" + relativePath
				+ ", istempKeyID="
				+ istempKeyID + ", expiresTime=" + expiresTime
				+ ", accessKeyId=" + accessKeyId + ", secretAccessKey="
				+ secretAccessKey + ", sessionToken=" + sessionToken + "]";
	}

	/**
	 * 生成 userID/yyyy/MM/dd/type 形式的相对路径（日期按GMT）
	 */
	public static String doCreateCommRelativePath(String userID, String type) {
		// A new formatter is made on each call, so no formatter is shared across threads. With GMT
		// the day does not depend on the device time zone, and user "42" with type "img" gives
		// "42/yyyy/MM/dd/img" for the current GMT date.
		SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy/MM/dd");
		dateFmt.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		return userID + "/"
				+ dateFmt.format(new Date()) + "/" + type;
	}

	/**
	 * Replaces both the bucket and the object key, so the remote path changes as well.
	 */
	public void updateBucketName(String nBucketName, String nDirectory) {
		this.bucketName = nBucketName;
		this.relativePath = nDirectory;
	}
}
