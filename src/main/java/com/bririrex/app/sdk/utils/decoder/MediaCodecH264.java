/*
 * Reassembles framed H.264 data from a producer and feeds each complete frame to an Android
 * MediaCodec AVC decoder that renders to a Surface. add2buffer appends raw bytes to the static
 * staging buffer secTmpBuf under lock, and waits while it is full. decode then has parseFrames
 * move those bytes into the static work buffer tmpBuf, find 8-byte headers, decode or drop each
 * frame by its priority byte, and keep any incomplete tail for the next call. setSurface has to
 * run before the codec is configured, because init reads the surface once and then returns early
 * while isInited is true.
 */
package com.bririrex.app.sdk.utils.decoder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.bririrex.app.sdk.player.VPlayerConfig;
import com.bririrex.app.sdk.utils.VLog;

import java.nio.ByteBuffer;

/**
 * 硬解码
 */
public class MediaCodecH264 {
    private MediaCodec mediaCodec;
    public boolean isInited = false;
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    private Surface surface;
    private long lastTimeMillis = System.currentTimeMillis();

    /**
     * Static, so every instance shares both buffers and their growth: tmpBuf holds unparsed bytes
     * from 0 to tmpPos, and secTmpBuf holds producer bytes from 0 to secTmpPos until parseFrames
     * moves them.
     */
    private static byte[] tmpBuf = new byte[256 << 10];
    private static byte[] secTmpBuf = new byte[128 << 10];

    public static final int HEAD_LENGTH = 8;
    public static final int HEAD_DATA_LEGTH_OFFSET = 4;

    private int tmpPos = 0;
    private volatile int secTmpPos = 0;
    /**
     * Set when the backlog grows or the producer has to wait; the next frame whose priority has
     * bit 0x2 set is then skipped and the flag is cleared.
     */
    private boolean needDropFrame = false;
    private Object lock = new Object();
    /**
     * Payload length from a header whose frame was still incomplete, kept so the next call can
     * return early until enough bytes arrive; it is reset to 0 after each decoded frame.
     */
    private int frameLength = 0;
    /**
     * Backlog threshold for requesting a drop; calcBufferSize raises it to the size of the largest
     * incomplete frame met, and initData restores 64 KiB.
     */
    public int iframeMaxSize = 1024 * 64;
    private static int maxBufferSize = 5 * 1024 * 1024;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private volatile boolean stopped = false;

    /**
     * Reads only the shared buffers and fields, not its arguments. It is synchronized on this,
     * while the secTmpBuf handoff also takes lock, so add2buffer can keep filling during decoding.
     */
    private synchronized void parseFrames(byte[] data, int dataLength) {
        int i, data_pos, tmpbufLeng;
        synchronized (lock) {
            // If the combined bytes cannot fit in tmpBuf, both buffers are emptied and this batch
            // is lost rather than written past the end.
            if(tmpPos + secTmpPos > tmpBuf.length) {
                    tmpPos =0;
                    secTmpPos =0;
                    return;
            }
            System.arraycopy(secTmpBuf, 0, tmpBuf, tmpPos, secTmpPos);
            tmpbufLeng = tmpPos + secTmpPos;
            secTmpPos = 0;
            // Wakes a producer blocked in add2buffer, since secTmpBuf is now empty.
            lock.notify();
        }

        // Fast exit while a known incomplete frame still lacks bytes; with frameLength 0 this only
        // requires a full header.
        if (tmpbufLeng < frameLength + HEAD_LENGTH) {
            tmpPos = tmpbufLeng;// 上次剩下的部分加上新收到得总的字节长度
            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                Log.v("MediaCodecH264", "data destitute,cur:" + tmpbufLeng + ",need:" + (frameLength + HEAD_LENGTH));
            }
            return;
        }

        data_pos = 0;
        // The bound keeps header bytes i to i+7 inside the valid data; bytes that do not start the
        // 0A 0B 0C marker are skipped one at a time.
        for (i = 0; i < tmpbufLeng - HEAD_LENGTH; i++) {
            // 帧头：[0A 0B 0C 固定标志位,3Bytes] [优先级,1Byte] [帧长度,4Bytes,大端]
            if ((tmpBuf[i] != 0x0A) || (tmpBuf[i + 1] != 0x0B) || (tmpBuf[i + 2] != 0x0C)) {
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.e("MediaCodecH264", "@@@@@@@@");
                }
                continue;
            }

            // The masks undo Java byte sign extension. For example, length bytes 00 00 01 00 give
            // 256, so the payload spans i+8 to i+264; a first byte of 0x80 or more gives a
            // negative value that the range check rejects.
            frameLength = (tmpBuf[i + HEAD_DATA_LEGTH_OFFSET] << 24) & 0xff000000;// h264数据长度
            frameLength |= (tmpBuf[i + HEAD_DATA_LEGTH_OFFSET + 1] << 16) & 0x00ff0000;
            frameLength |= (tmpBuf[i + HEAD_DATA_LEGTH_OFFSET + 2] << 8) & 0x0000ff00;
            frameLength |= (tmpBuf[i + HEAD_DATA_LEGTH_OFFSET + 3]) & 0x000000ff;

            if (frameLength < 0 || frameLength > maxBufferSize) {
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.e("MediaCodecH264", "invalid frame length:" + frameLength);
                }
                frameLength = 0;
                continue;
            }

            int prio = tmpBuf[i + HEAD_DATA_LEGTH_OFFSET - 1] & 0xff;

            // 取到一帧的完整数据
            if ((HEAD_LENGTH + frameLength + i) <= tmpbufLeng) {
                // Priority 0 frames are always decoded; any other priority may be dropped.
                if (0 == prio) {
                    decodeBuffer(tmpBuf, i + HEAD_LENGTH, i + HEAD_LENGTH + frameLength);
                } else {
                    // 可以丢帧
                    if (needDropFrame && (2 == (prio & 0x2))) {
                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                            Log.e("MediaCodecH264", "drop --,prio:" + prio);

                        }
                        needDropFrame = false;
                    } else {
                        decodeBuffer(tmpBuf, i + HEAD_LENGTH, i + HEAD_LENGTH + frameLength);

                        //如果下一帧总长度大于 I帧最大长度，则加入下一帧时需要丢帧
                        if (tmpbufLeng - HEAD_LENGTH - i - frameLength + secTmpPos > iframeMaxSize) {
                            needDropFrame = true;
                        }
                    }
                }

                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v("MediaCodecH264", "profff:" + prio + ",tmpPos:" + tmpPos + ",sectmpPos:" + secTmpPos + ",startPos:" + data_pos + ",tmpbufLeng:" + tmpbufLeng);

                }

                data_pos = i + HEAD_LENGTH + frameLength;
                frameLength = 0;
                // 循环自增后从下一帧的起始位置继续解析
                i = data_pos - 1;
            } else {
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v("MediaCodecH264", "i:" + i + ",data destitute ，tmpbufLeng：" + tmpbufLeng + ",i + frame_length:" + (i + frameLength));
                }
                //数据不够完整：分配新的内存已确保后面的数据能正常放入内存
                int iframemaxSize = HEAD_LENGTH + frameLength;
                synchronized (lock) {
                    // Both buffers grow only when one header plus payload exceeds secTmpBuf, and
                    // old contents are copied so the positions stay valid. For example, a frame
                    // needing 300000 bytes rounds to 524288, which gives a 1 MiB secTmpBuf and a 2
                    // MiB tmpBuf.
                    if (iframemaxSize > secTmpBuf.length) {
                        iframemaxSize = calcBufferSize(iframemaxSize, 64 << 10);
                        byte[] newSecTmpBuf = new byte[iframemaxSize * 2];
                        byte[] newTmpBuf = new byte[iframemaxSize * 4];
                        System.arraycopy(tmpBuf, 0, newTmpBuf, 0, tmpBuf.length);
                        System.arraycopy(secTmpBuf, 0, newSecTmpBuf, 0, secTmpBuf.length);
                        tmpBuf = newTmpBuf;
                        secTmpBuf = newSecTmpBuf;
                    }
                }
                // Scanning stops at the incomplete frame, and its header stays in the tail kept
                // below.
                break;
            }
        }


        // Moves the unparsed tail, starting at the end of the last decoded frame, to offset 0 so
        // the next call appends after it.
        tmpPos = tmpbufLeng - data_pos;
        if (data_pos != 0) {
            System.arraycopy(tmpBuf, data_pos, tmpBuf, 0, tmpPos);
        }
    }

    /**
     * If the new bytes would not fit, the producer asks for a frame drop and blocks until
     * parseFrames empties secTmpBuf. The wait repeats until the bytes fit; on interrupt the data
     * is not copied and the interrupt status is kept.
     */
    public void add2buffer(byte[] data, int dataLength) {
        synchronized (lock) {
            // An empty staging buffer never makes the producer wait.
            while (secTmpPos > 0 && secTmpPos + dataLength >= secTmpBuf.length) {
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v("MediaCodecH264", "sectmpBuf is full:" + (secTmpPos + dataLength));
                }
                try {
                    needDropFrame = true;
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            System.arraycopy(data, 0, secTmpBuf, secTmpPos, dataLength);
            secTmpPos += dataLength;
        }
    }

    public void decode() {
        // secTmpPos is volatile, so this unlocked check sees the producer's latest count; nothing
        // runs before init or when no new bytes have arrived.
        if (isInited && secTmpPos > 0) {
            parseFrames(secTmpBuf, secTmpPos);
        }
    }

    @SuppressLint("NewApi")
    public synchronized void destory() {
        VLog.v("MediaCodecH264", "destory");
        initData();
        isInited = false;
        mediaCodec.stop();
        mediaCodec.release();
    }

    @SuppressLint("NewApi")
    public synchronized void init() {
        if(isInited){
            return;
        }
        try {
            mediaCodec = MediaCodec.createDecoderByType("video/avc");
        } catch (Exception e) {
            VLog.e("MediaCodecH264", e.getMessage());
        }

        // Fixed 864x480 semi-planar YUV420 format; decoded output goes to the surface given by
        // setSurface.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 864, 480);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        mediaCodec.configure(mediaFormat, surface, null, 0);
        // Cleared before start so decodeBuffer can wait for input buffers again after an earlier
        // stop.
        stopped = false;
        mediaCodec.start();
        inputBuffers = mediaCodec.getInputBuffers();
        outputBuffers = mediaCodec.getOutputBuffers();
        isInited = true;
    }

    public void initData() {
        tmpPos = 0;
        secTmpPos = 0;
        needDropFrame = false;
        frameLength = 0;
        iframeMaxSize = 1024 * 64;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        init();
    }

    public void stop() {
        stopped = true;
        if (mediaCodec != null) {
            mediaCodec.stop();
        }
    }

    /**
     * Doubles size until it reaches iframemaxSize or until four times it would reach
     * maxBufferSize, and records iframemaxSize as the drop threshold.
     */
    private int calcBufferSize(int iframemaxSize, int size) {
        this.iframeMaxSize = iframemaxSize;
        for (; size < iframemaxSize; size *= 2) {
            if ((size * 4) >= maxBufferSize)
                break;
        }
        return size;
    }


    /**
     * Queues one payload, data from start to end, then polls for at most one decoded output, so
     * output can lag input by several frames.
     */
    private void decodeBuffer(byte[] data, int start, int end) {
        int inIndex, oIndex;
        int len = end - start;
        inIndex = mediaCodec.dequeueInputBuffer(10000);
        // Retries with a 10 ms timeout each time until an input buffer frees up or stop() is
        // called, rendering any ready output in between so input buffers can be freed.
        while (inIndex < 0 && !stopped) {
            oIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            if (oIndex >= 0) {
                mediaCodec.releaseOutputBuffer(oIndex, true);
            }
            inIndex = mediaCodec.dequeueInputBuffer(10000);
        }
        if (inIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inIndex];
            // The payload is written from position 0 and queued with offset 0, its length,
            // presentation time -1 and no flags.
            inputBuffer.rewind();
            inputBuffer.put(data, start, len);//写入数据
            mediaCodec.queueInputBuffer(inIndex, 0, len, -1, 0);// 通知已经读取数据完成
        }

        // A single output poll of up to 10 ms; releasing with render true shows the frame on the
        // surface.
        oIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
        switch (oIndex) {
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                Log.d("DecodeActivity", "INFO_OUTPUT_BUFFERS_CHANGED");
                outputBuffers = mediaCodec.getOutputBuffers();
                break;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                Log.d("DecodeActivity", "New format " + mediaCodec.getOutputFormat());
                break;
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                Log.d("DecodeActivity", "dequeueOutputBuffer timed out!");
                break;
            default:
                long startMsTmp = System.currentTimeMillis();
                Log.v("MediaCodecH264", "cost time :" + (startMsTmp - lastTimeMillis));
                lastTimeMillis = startMsTmp;
                mediaCodec.releaseOutputBuffer(oIndex, true);//送去渲染
                break;
        }
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                != 0) {
            Log.d("DecodeActivity", "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
        }

    }
}
