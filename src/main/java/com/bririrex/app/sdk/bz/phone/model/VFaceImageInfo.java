/*
 * Describes one face configuration image by path, pixel size, format and tag, and offers TAG_FACE
 * and TAG_COVER as constant tag values.
 */
package com.bririrex.app.sdk.bz.phone.model;

import com.bririrex.app.sdk.utils.StringUtils;

/**
 * 人脸配置图模型
 * 
 */
public class VFaceImageInfo {
	public static final String TAG_FACE = "face_";
	public static final String TAG_COVER = "cover_";
	public String imagePath;
	public int imageWidth;
	public int imageHeight;
	public int format;
	public String tag;

	public VFaceImageInfo(String tag, String imagePath, int imageWidth, int imageHeight, int format) {
		this.tag = tag;
		this.imagePath = imagePath;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.format = format;
	}

	/**
	 * 检查图片路径和尺寸是否有效
	 */
	public boolean isValid() {
		// Fails only for a path that StringUtils.isEmpty rejects or for a negative dimension. Zero
		// is accepted, so width 0 with height 480 is valid.
		if (StringUtils.isEmpty(this.imagePath)) {
			return false;
		} else if (imageWidth < 0 || this.imageHeight < 0) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "VFaceImageInfo [imagePath=" + imagePath + ", imageWidth=" + imageWidth + ", imageHeight=" + imageHeight + ", tag=" + tag + ", format=" + format + "]";
	}
}
