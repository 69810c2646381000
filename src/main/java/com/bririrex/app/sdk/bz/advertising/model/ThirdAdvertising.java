/*
 * Ad slot record that sorts by position with the highest first. equals compares only status, code,
 * name, frequency and remark, not id or position.
 */
package com.bririrex.app.sdk.bz.advertising.model;

import java.util.Objects;

/**
 * 第三方广告数据<br>
 * 对应广告管理平台广告
 */
public class ThirdAdvertising implements Comparable<ThirdAdvertising> {

	/**
	 * 广告位id
	 */
	public long id;
	/**
	 * 广告位编码
	 */
	public String code;
	/**
	 * 广告位名称
	 */
	public String name;
	/**
	 * 描述
	 */
	public String remark;
	/**
	 * 状态
	 */
	public int status;
	/**
	 * 位置
	 */
	public int position;
	/**
	 * 频率
	 */
	public int frequency;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ThirdAdvertising that = (ThirdAdvertising) o;
		return status == that.status && Objects.equals(code, that.code)
				&& Objects.equals(name, that.name) && Objects.equals(frequency, that.frequency)
				&& Objects.equals(remark, that.remark);
	}

	@Override
	public String toString() {
		return "ThirdAd{" +
				"id=" + id +
				", code='" + code + '\'' +
				", name='" + name + '\'' +
				", remark='" + remark + '\'' +
				", status=" + status +
				", position=" + position +
				", frequency=" + frequency +
				'}';
	}

	@Override
	public int compareTo(ThirdAdvertising ad) {
		// Puts this ad before a null one.
		if (ad == null) {
			return -1;
		}
		// Higher position sorts first: positions 3 and 1 give -1, which places the 3 ahead; equal
		// positions give 0.
		if (this.position > ad.position) {
			return -1;
		}
		else if (this.position < ad.position) {
			return 1;
		}
		return 0;
	}

}
