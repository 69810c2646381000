/*
 * Callback that receives preview frame bytes, a bitmap and a message id.
 */
package com.bririrex.app.sdk.player;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * 预览监听器
 */
public interface PreviewListener {
	
	void callPreviewData(ByteBuffer datas, Bitmap curBitmap, int messageId);
	
}
