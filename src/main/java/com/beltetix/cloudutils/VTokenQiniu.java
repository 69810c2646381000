/*
 * Holds an upload token and download prefix, and treats it as usable only while both strings are
 * non-empty and its expiry time has not passed.
 */
package com.beltetix.cloudutils;

import android.text.TextUtils;

public class VTokenQiniu {
	public String token;
	public String downPrePath;
	/**
	 * Long.MAX_VALUE means isOk never sees it as expired.
	 */
	public long expiresTime = Long.MAX_VALUE;
	
	public VTokenQiniu(String token, String downPrePath) {
		//默认期限是无限长
		this.token = token;
		this.downPrePath = downPrePath;
	}
	
	public VTokenQiniu(String token, String downPrePath, long expiresTime) {
		this.token = token;
		this.downPrePath = downPrePath;
		this.expiresTime = expiresTime;
	}
	
	/**
	 * 该Token是否可用
	 */
	public boolean isOk() {
		// expiresTime equal to the current millisecond still passes, because the test is >=.
		return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(downPrePath)
				// 判断Token是否过期
				&& expiresTime >= System.currentTimeMillis();
	}

	@Override
	public String toString() {
		return "VTokenQiniu [token=" + token + ", downPrePath=" + downPrePath
				+ ", expiresTime=" + expiresTime + "]";
	}
	
}
