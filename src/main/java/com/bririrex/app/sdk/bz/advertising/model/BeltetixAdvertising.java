/*
 * Serializable description of one ad with its link, file path, display window and counters. equals
 * treats two ads as the same when id, showTime, startTime, endTime, adLink and filePath match, and
 * ignores remark, proptype, the counters, showMode and status.
 */
package com.bririrex.app.sdk.bz.advertising.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * 广告数据
 */
public class BeltetixAdvertising implements Serializable {
	/**
	 * Fixed so that serialized instances keep deserializing; changing it makes stored objects fail
	 * to load.
	 */
	private static final long serialVersionUID = 275922631970269558L;

	/**
	 * 广告id
	 */
	public long id;
	/**
	 * 广告内容类型
	 */
	public int proptype;
	/**
	 * 广告内容描述
	 */
	public String remark;
	/**
	 * 广告链接地址
	 */
	public String adLink;
	/**
	 * 广告开始时间
	 */
	public long startTime;
	/**
	 * 广告结束时间
	 */
	public long endTime;
	/**
	 * 访问数
	 */
	public long hitCount;
	/**
	 * 点赞数
	 */
	public long likeCount;
	/**
	 * 评论数
	 */
	public long commentCount;

	/**
	 * 资源路径
	 */
	public String filePath;

	/**
	 * 展示时间
	 */
	public int showTime;

	/**
	 * 展示方式
	 */
	public String showMode;

	/**
	 * 状态
	 */
	public int status;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		BeltetixAdvertising that = (BeltetixAdvertising) o;
		return id == that.id && showTime == that.showTime && startTime == that.startTime
				&& endTime == that.endTime && Objects.equals(adLink, that.adLink)
				&& Objects.equals(filePath, that.filePath);
	}

	@Override
	public String toString() {
		// Leaves out showMode and status.
		return "BeltetixAd{" + "id=" + id + ", proptype=" + proptype + ", remark='" + remark + '\''
				+ ", adLink='" + adLink + '\'' + ", startTime=" + startTime + ", endTime="
				+ endTime + ", hitCount=" + hitCount + ", likeCount=" + likeCount + ", commentCount="
				+ commentCount + ", filePath='" + filePath + '\'' + ", showTime=" + showTime + '}';
	}
}
