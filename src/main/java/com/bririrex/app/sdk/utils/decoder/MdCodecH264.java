/*
 * Hardware decoding through Android MediaCodec that renders straight to a Surface. setSurface is
 * the entry point: it resets state, picks HEVC when encodeType is 1 and AVC otherwise, configures
 * and starts the codec, and starts a render thread. decodeFrame runs on the caller's thread and
 * queues each encoded frame with a timestamp that grows by 33333 µs per frame. RenderThread drains
 * output buffers and releases them to the surface at about one per 33 ms. Both sides share the
 * codec and the isReleasing flag, which destory sets so both loops stop.
 */
package com.bririrex.app.sdk.utils.decoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.bririrex.app.sdk.player.VPlayerConfig;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VThreadUtil;

import java.nio.ByteBuffer;

/**
 * mc解码器
 */
@TargetApi(16)
public class MdCodecH264 extends AbsH264Decoder {
    /**
     * Static, so it is shared by all instances. init sets it from encodeType before setSurface
     * creates the codec.
     */
    private static String       mimeType        = MediaFormat.MIMETYPE_VIDEO_AVC; // H.264 Advanced Video

    private ByteBuffer[]        inputBuffers;
    private ByteBuffer[]        outputBuffers;

    /**
     * Reused for every dequeueOutputBuffer call on the render thread.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    private MediaCodec          codec;
    private RenderThread        renderThread;

    /**
     * Set by destory and read by the input retry loop and by RenderThread, which both stop once it
     * is true.
     */
    private boolean             isReleasing      = false;
    private long                decodeStartTime ;
    /**
     * 0 after init. The first decodeFrame sets it to 33333, and each queued frame adds 33333,
     * giving 33333, 66666 and so on.
     */
    private long                presentationTimeUs = 0;
    /**
     * 解码结束处理
     */
    @Override
    public synchronized void decodeEnd(int errCode) {
        // Acts only while initialized. The listener is told and then cleared, so it is notified
        // once.
        VLog.v("MdCodecH264", "soft decoder dstory errCode:" + errCode+",isInited："+isInited);

        if (isInited) {
            destory();
            if (mDecodeListener != null) {
                mDecodeListener.decodeEnd(errCode);
                mDecodeListener = null;
            }
            VLog.v("MdCodecH264", "media coder release.");
        }
    }

    @Override
    public void decodeFrame(int frameType, byte[] data, int off, int len) {
        // Frames arriving before setSurface has created the codec, or after destory, are dropped.
        if (codec == null) {
            VLog.v("MdCodecH264", "decodeFrame: decoder is null.");
            return;
        }
        if (VPlayerConfig.IS_SHOW_DECODER_LOG)
        decodeStartTime = System.currentTimeMillis();
        if (presentationTimeUs == 0) {
            presentationTimeUs = 33000 + 333;
        }

        // len is treated as an end position, so bytes data[off, len) are copied.
        final int buffer_len = len - off;
        try {
            // Each attempt waits up to 20 ms for a free input buffer. Retries continue until one
            // is free or destory sets isReleasing. After 30 seconds the decoder is ended with -1
            // and the frame is dropped.
            int inIndex = codec.dequeueInputBuffer(20000L);
            long now = System.currentTimeMillis();
            while (inIndex < 0 && !isReleasing) {
                if (VPlayerConfig.IS_SHOW_DECODER_LOG)
                Log.d("MdCodecH264", "queueInputBuffer timeout:" + inIndex);
                inIndex = codec.dequeueInputBuffer(20000L);
                if (inIndex < 0 && System.currentTimeMillis() - now > 30000L){
                    decodeEnd(-1);
                    break;
                }
            }

            if (inIndex >= 0) {
                if (VPlayerConfig.IS_SHOW_DECODER_LOG)
                    Log.d("MdCodecH264", "queue input buffer success,input buffer index: " + inIndex + ",presentationTimeUs:"+presentationTimeUs+",," +
                            "offset:"+(presentationTimeUs/1000 - System.currentTimeMillis()));
                ByteBuffer buffer = inputBuffers[inIndex];
                buffer.rewind();
                buffer.put(data,off,buffer_len);
                // Flags 0 marks an ordinary frame, never end of stream.
                codec.queueInputBuffer(inIndex, 0, buffer_len, presentationTimeUs, 0);
                presentationTimeUs += 33000+333;
            }
        } catch (Exception e) {
            // Any codec error while queueing only drops this frame.
            VLog.v("MdCodecH264", "decodeFrame error:" + e);
        }

        if (VPlayerConfig.IS_SHOW_DECODER_LOG)
            Log.v("MdCodecH264", "decodeFrame time 输入input的时间= " + (System.currentTimeMillis() - decodeStartTime) +" , "+System.currentTimeMillis());
    }


    @Override
    public void destory() {
        // Returns early when not initialized, so here super.destory only runs for an initialized
        // decoder.
        if (!isInited) {
            return;
        }
        super.destory();
        // Set before the codec is released, so the render loop and the input retries stop instead
        // of using it.
        this.isReleasing = true;
        if (codec != null) {
            // The codec is flushed, stopped and then released, and the reference is cleared so
            // decodeFrame ignores later frames.
            codec.flush();
            codec.stop();
            codec.release();
            codec = null;
        }

        if (renderThread != null){
            // The interrupt ends the render loop at its next condition check.
            renderThread.interrupt();
            renderThread = null;
        }
        VLog.v("MdCodecH264", "destory");
    }

    @Override
    public void init() {
        // Only resets the flags and picks the MIME type; the codec itself is created in
        // setSurface.
        isReleasing = false;
        presentationTimeUs = 0;
        mimeType = encodeType == 1 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
    }

    @Override
    public boolean isHwDecode() {
        return true;
    }

    @Override
    public void setSurface(Surface surface) {
        // A second call while running is ignored, so a new surface needs destory first.
        if(isInited){
            VLog.v("MdCodecH264","has been inited.");
            return;
        }
        init();
        if (codec == null) {
            try {
                codec = MediaCodec.createDecoderByType(mimeType);
                // 864x480 is only the configured starting size. The size the decoder reports later
                // is passed on in drainOutputBuffer.
                MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, 864, 480);
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
                // Output goes to the given surface, so no pixels are read back into bitmaps.
                codec.configure(mediaFormat, surface, null, 0);
                renderThread = new RenderThread("mc_render");
                VLog.v("MdCodecH264", "new decoder set surface.");
            }catch (Exception e){
                VLog.e("MdCodecH264","new decoder create failed."+e.getMessage());
                // The partly built codec is released, and isInited stays false, so a later call
                // can try again.
                if (codec != null) {
                    codec.release();
                    codec = null;
                }
                return;
            }
        }
        // If creation failed above, this method has already returned.
        codec.start();
        // decodeFrame indexes inputBuffers with the index that dequeueInputBuffer returns, so the
        // array must be fetched after start.
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        isInited = true;

        // Started last, after isInited is true, because its loop exits at once if the codec is
        // null or isInited is false.
        renderThread.start();
        VLog.v("MdCodecH264", "init decoder done. " + "the inputBuffers:"+inputBuffers.length+ " outputBuffers:"+outputBuffers.length);
    }


    /**
     * Paces output with a 33 ms sleep after each rendered frame. frameLag adds how far each
     * interval between renders exceeded 33 ms and is clamped to 0 when negative. Once it passes
     * 33, the thread switches to 16 ms sleeps, and nothing in the loop switches it back. Example:
     * intervals of 50 and 50 ms give lag 17, then 34, which sets lagging.
     */
    class RenderThread extends Thread {
        private long lastRenderTime = 0;
        private boolean lagging = false;
        private long frameLag = 0;
        public RenderThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            VLog.v("MdCodecH264", "render thread start...");
            while (!isReleasing && !isInterrupted()) {
                // Leaves the loop when the codec is gone or the decoder is not initialized.
                if (codec == null || !isInited) {
                    VLog.i("MdCodecH264", "RenderThread error：break：" + isInited + " " + String.valueOf(codec));
                    break;
                }
                try {
                    int outIndex = drainOutputBuffer();
                    if (outIndex >= 0){
                        long now = System.currentTimeMillis();
                        long offset = now - lastRenderTime;
                        // Skipped on the first frame, which has no previous render time.
                        if (lastRenderTime != 0){
                            frameLag = frameLag + (offset - 33);
                            if (frameLag > 33){
                                lagging = true;
                            } else if (frameLag < 0){
                                frameLag = 0;
                            }
                        }

                        if (VPlayerConfig.IS_SHOW_DECODER_LOG)
                        Log.d("outIndex", "release out buffer time:"+System.currentTimeMillis()+", offset:"+offset);

                        // true renders the buffer to the configured surface as it is released.
                        codec.releaseOutputBuffer(outIndex, true);
                        lastRenderTime = System.currentTimeMillis();
                        if (lagging){
                            VThreadUtil.sleep(16);
                        }else {
                            VThreadUtil.sleep(33);
                        }

                    } else {
                        if (VPlayerConfig.IS_SHOW_DECODER_LOG)
                        Log.d("outIndex", "release out buffer nothing @@:"+System.currentTimeMillis());
                    }

                } catch (Exception e) {
                    // Errors are logged, and the loop keeps polling until isReleasing or an
                    // interrupt stops it.
                    VLog.i("MdCodecH264", "getOutput error,reason:decoder is release");
                }
            }
            VLog.v("MdCodecH264", "render thread exit. "+isReleasing);
        }
    }


    /**
     * Waits up to 6.666 ms (the timeout is in microseconds) for an output buffer. Negative results
     * are status codes. A buffers-changed code refreshes outputBuffers, and a format change
     * reports the new width and height to the listener. The first real buffer triggers
     * onDecodeFristFrame with null, because pictures go to the surface rather than a bitmap. The
     * index is returned for the caller to render.
     */
    private int drainOutputBuffer() {
        int outIndex = -1;
        outIndex = codec.dequeueOutputBuffer(bufferInfo, 6666L);
        switch (outIndex) {
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                Log.d("MdCodecH264", "INFO_OUTPUT_BUFFERS_CHANGED");
                outputBuffers = codec.getOutputBuffers();
                break;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                MediaFormat format = codec.getOutputFormat();
                VMediaVideoFormater temp = new VMediaVideoFormater();
                temp.width = format.getInteger("width");
                temp.height = format.getInteger("height");
                if (mDecodeListener != null) {
                    mDecodeListener.formatChanged(temp);
                } else {
                    Log.e("MdCodecH264", "mDecodeListener == null");
                }
                VLog.d("MdCodecH264", "New format " + format);
                break;
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                break;
            default:
                break;
        }

        if (outIndex >= 0) {
            if (VPlayerConfig.IS_SHOW_DECODER_LOG)
            Log.v("MdCodecH264", "info:" + bufferInfo.presentationTimeUs + "/" + bufferInfo.offset + ", index=" + outIndex);
            if (mDecodeListener != null && !isFirstFrameDecoded) {
                isFirstFrameDecoded = true;
                mDecodeListener.onDecodeFristFrame(null);
            }
        }
        // End of stream reached
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            // End of stream is only logged; the render loop keeps polling.
            Log.d("MdCodecH264", "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
        }
        return outIndex;
    }

    @Override
    public CacheBitmap getShowCacheBitmap() {
        // Frames are rendered to the surface, so there is never a bitmap to show.
        return null;
    } 
}
