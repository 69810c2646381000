/*
 * Drives a native RTSP decoder and turns each decoded frame into a Bitmap in a fixed pool of ten
 * CacheBitmap slots for display. init creates the native decoder, the slots and the JNI listener.
 * decode sets transport and timing options, runs the native decode of rtspUrl with one retry, and
 * reports failure through decodeEnd. Each onDecoded callback has toImg copy pixels into a free
 * slot stamped with a display time, and getShowCacheBitmap returns the filled slot with the
 * earliest time, freeing another when a drop was requested. Slot access is guarded by lockImg so
 * destory cannot recycle a bitmap while toImg writes into it.
 */
package com.bririrex.app.sdk.utils.decoder;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.bririrex.app.sdk.player.RtspDirectMediaPlayer;
import com.bririrex.app.sdk.player.VPlayerConfig;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.videolan.libvlc.EventHandler;

/**
 * 预览回放用的解码类
 */
public class RtspDecoderHandle extends AbsH264Decoder {

    private static final String TAG = "RtspDecoderHandle";
    private static final String PREVIEW_SAVE_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/previewFile/";
    public static final int DTS_DELAY = 50000;// 预览回放的延迟
    public static final int FRAME_DATE = 33333;// 每帧间隔，单位微秒
    public static final int CACHE_SIZE = 10; // 缓存帧的最大数量
    public RtspH264Decoder rtspH264Decoder;
    public boolean isInited = false;
    /**
     * Slots are reused: isFree marks a slot as available, its Bitmap is created on first use, and
     * only destory recycles it.
     */
    public CacheBitmap[] cacheBitmapArray = new CacheBitmap[CACHE_SIZE];
    private RtspH264Decoder.JniDecoderListener decoderListener;
    RtspDirectMediaPlayer mediaPlayer;
    /**
     * Display clock in microseconds; 0 means not started, and toImg seeds it from the wall clock.
     */
    private long baseDTS = 0;
    private FileOutputStream fos;
    private File saveFile;
    /**
     * Receives one decoded frame; toImg replaces it with a larger direct buffer when the native
     * output size exceeds its capacity.
     */
    private ByteBuffer frameBuffer = ByteBuffer.allocateDirect(1024 * 1024);//java虚拟机内存之外分配空间;

    private String rtspUrl = "";

    private long decodeTime = 0;

    public boolean isStartDecoder = false;
    private Object lockImg = new Object();
    /**
     * Allows one retry of a failed decode; the retry clears it and destory restores it.
     */
    private boolean isTryDecode = true;
    //存储文件的信息
    private int fileNum = 1;
    private String fileName = "previewSaveFile";

    public RtspDecoderHandle() {
    }

    /**
     * flip limits the copy to bytes written before the current position, read from 0 onward; the
     * buffer's position and limit stay changed afterwards.
     */
    public static byte[] conver(ByteBuffer bb) {
        bb.flip();
        int len = bb.limit() - bb.position();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = bb.get();
        }
        return bytes;
    }

    /**
     * Rotates dump files at 30 MiB. Each rotation opens the next number and, past 20, deletes the
     * file 20 numbers back, so after file 21 opens, files 2 to 21 remain.
     */
    private void getSaveFile() {
        if (saveFile == null) {
            newSaveFile(PREVIEW_SAVE_FILE + fileName + fileNum + ".h264");
            return;
        }
        if (saveFile.length() > (30 * 1024 * 1024)) {
            fileNum++;
            if (fileNum > 20) {
                String deleteFileName = PREVIEW_SAVE_FILE + fileName + (fileNum - 20) + ".h264";
                File file = new File(deleteFileName);
                file.delete();
            }
            newSaveFile(PREVIEW_SAVE_FILE + fileName + fileNum + ".h264");
        }
    }

    private void initDecode() {
        rtspH264Decoder.init(rgbToType, VPlayerConfig.IS_SHOW_DECODER_LOG);
        VLog.v(TAG, "start initDecode rtsp_transport：" + (transport == 1 ? "udp" : "tcp"));
        rtspH264Decoder.setOptions("buffer_size", "1024000", 0);// 设置最大收包buffer为1024000
        rtspH264Decoder.setOptions("rtsp_transport", transport == 1 ? "udp" : "tcp", 0);// 选择对于的传输模式  udp与tcp
        rtspH264Decoder.setOptions("stimeout", "1000000", 0); // 如果没有输入包，播放将在aavformat_read_frame（）上退出。这是以微秒为单位的，1000000为1s  超时时间
        rtspH264Decoder.setOptions("max_delay", "500000", 0);                                   //最大的分包延迟
        rtspH264Decoder.setOptions("analyzeduration", "2000000", 0);                          //解码器分析码流时长
        rtspH264Decoder.setOptions("pkt_size", "655360", 0);                                   //设置最大分包大小，单位为B
    }

    private void newSaveFile(String path) {
        VLog.v(TAG, "newSaveFile:" + path);
        FileUtils.createIfNoExists(PREVIEW_SAVE_FILE);
        saveFile = new File(path);
        // A file with the same name is deleted so the dump starts empty.
        if (saveFile.exists()) {
            saveFile.delete();
        }
        saveFile = new File(path);
        try {
            fos = new FileOutputStream(saveFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void notifyRecFramImg(CacheBitmap img) {
        if (img == null) {
            return;
        }

        // Only the first frame after initData is reported. The listener gets the bitmap size as
        // the format and then the frame, and isNeedDropImage is set so the next getShowCacheBitmap
        // may free a slot.
        if (mDecodeListener != null && (!isFirstFrameDecoded)) {
            isFirstFrameDecoded = true;
            isNeedDropImage = true;
            VMediaVideoFormater formater = new VMediaVideoFormater();
            formater.width = img.bitmap.getWidth();
            formater.height = img.bitmap.getHeight();
            mDecodeListener.formatChanged(formater);
            mDecodeListener.onDecodeFristFrame(img);
        }

    }

    /**
     * Returns null when the native copy fails, when the size is not positive, after shutdown, or
     * when no slot is free.
     */
    private CacheBitmap toImg(float width, float height) {
        int size = rtspH264Decoder.getOutputByteSize();
        if (size > frameBuffer.capacity()) {
            frameBuffer = ByteBuffer.allocateDirect(size);
        }
        frameBuffer.rewind();
        if (-1 == rtspH264Decoder.decodeFrameToDirectBuffer(frameBuffer)) {
            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                VLog.v(TAG, "toImg Buffer error.");
            }
            return null;
        }

        if (width <= 0 || height <= 0) {
            VLog.v(TAG, "toImg width or height error.");
            return null;
        }

        // For example, a first frame at wall time 1000 ms seeds baseDTS at 1,000,000 µs; that
        // frame gets dts 1,050,000 and the next 1,083,333, a 50 ms lead at about 30 frames per
        // second.
        if (baseDTS == 0) {
            baseDTS = System.currentTimeMillis() * 1000;
        }
        CacheBitmap cmap;
        // Rechecking isInited while holding lockImg keeps destory from recycling this bitmap
        // during the pixel copy.
        synchronized (lockImg) {
            if (!isInited) {
                return null;
            }
            cmap = getFreeCacheBitmap();
            if (cmap != null) {
                if (cmap.bitmap == null) {
                    // RGB_565 when rgbToType is 44, otherwise ARGB_8888; the size is fixed by the
                    // first frame that fills the slot.
                    cmap.bitmap = Bitmap.createBitmap((int) width, (int) height, rgbToType != 44 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                }

                Bitmap data = cmap.bitmap;
                if (data == null) {
                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                        Log.v(TAG, "get picture faild.");
                    }
                    return null;
                }

                if (data.isRecycled()) {
                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                        Log.v(TAG, "bitmap is recycled");
                    }
                    return null;
                }
                cmap.bitmap.copyPixelsFromBuffer(frameBuffer);
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(TAG, "decode one picture.");
                }

                if (VPlayerConfig.IS_SHOW_DECODER_LOG && VPlayerConfig.isSavePriviewH264) {
                    byte[] bytes = conver(frameBuffer);
                    writeFile(bytes);
                }

                cmap.isFree = false;
                validCacheBitmapNum++;
                cmap.dts = baseDTS + DTS_DELAY;
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(TAG, "cmap.dts=" + cmap.dts);
                }
            }
        }

        // The clock advances even when no slot was free, so a dropped frame still uses up its time
        // step.
        baseDTS += FRAME_DATE;

        return cmap;
    }

    private void writeFile(byte[] bytes) {
        getSaveFile();
        long writeStartTimeMillis = System.currentTimeMillis();
        try {
            // Reopens the current save file if no stream exists; write errors are only printed.
            if (fos == null) {
                fos = new FileOutputStream(saveFile);
            }
            fos.write(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long writeEndTimeMillis = System.currentTimeMillis();
        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
            Log.v(TAG, "write file cost = " + (writeEndTimeMillis - writeStartTimeMillis));
        }
    }

    @Override
    public boolean isHwDecode() {
        return false;
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void decodeFrame(int type, byte[] data, int offset, int length) {

    }

    @Override
    public void decode() {
        // Nothing happens until setRtspUrl and init have supplied the URL and listener; a return
        // code of 1 means success.
        if (TextUtils.isEmpty(rtspUrl) || decoderListener == null) {
            return;
        }
        VLog.v(TAG, "decode start,rtspUrl:" + rtspUrl);
        initDecode();
        isStartDecoder = true;
        int retcode = rtspH264Decoder.decode(rtspUrl, decoderListener);
        // On failure the native decoder is stopped and, after 2 s, started once more unless the
        // player has been destroyed in the meantime.
        if (retcode != 1 && isTryDecode) {
            rtspH264Decoder.stop();
            SystemClock.sleep(2000);
            if (mediaPlayer == null || !mediaPlayer.isDestry) {
                VLog.i(TAG, "decode start error tryAgan:" + retcode + " ,TryDecode");
                isTryDecode = false;
                initDecode();
                retcode = rtspH264Decoder.decode(rtspUrl, decoderListener);
            }
        }

        if (retcode != 1) {
            VLog.i(TAG, "decode start error:" + retcode);
            decodeEnd(retcode);
        }
        isStartDecoder = false;
    }

    @Override
    public void decodeEnd(int error) {
        // The isInited guard makes a later call do nothing, and the listener is cleared after its
        // one report.
        if (isInited) {
            VLog.v(TAG, "rtsp decoder dstory errCode:" + error);
            destory();
            if (mDecodeListener != null) {
                mDecodeListener.decodeEnd(error);
                mDecodeListener = null;
            }
        }
    }

    @Override
    public void destory() {
        // The parent teardown always runs; the native stop, state reset and bitmap recycling run
        // once per init.
        super.destory();
        VLog.v(TAG, "destory isInited：" + isInited);
        if (!isInited) {
            return;
        }
        if (rtspH264Decoder != null) {
            VLog.v(TAG, "destory rtspH264Decoder stop：");
            rtspH264Decoder.stop();
        }
        initData();
        isInited = false;
        isTryDecode = true;
        synchronized (lockImg) {
            for (CacheBitmap bitmap : cacheBitmapArray) {
                if (bitmap != null && bitmap.bitmap != null) {
                    bitmap.bitmap.recycle();
                    bitmap.bitmap = null;
                }
            }
        }
    }

    public CacheBitmap getFreeCacheBitmap() {
        // Returns the first free slot in array order. When all ten are filled, both drop flags are
        // set so the display side frees one.
        for (CacheBitmap map : cacheBitmapArray) {
            if (map != null && map.isFree) {
                return map;
            }
        }

        isNeedDrop = true;
        isNeedDropImage = true;
        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
            Log.v(TAG, "getFree over cache.");
        }
        return null;
    }

    @Override
    public CacheBitmap getShowCacheBitmap() {
        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
            Log.v(TAG, "getShowCacheBitmap---" + System.currentTimeMillis());
        }
        CacheBitmap show = null;
        CacheBitmap drop = null;
        // Picks the filled slot with the smallest dts. drop is the slot that held the running
        // minimum just before its last replacement, or null if the first filled slot was already
        // the minimum: with dts 300, 100, 200 in slot order, show is 100 and drop is 300. The
        // returned slot stays marked filled.
        for (CacheBitmap map : cacheBitmapArray) {
            if (map == null || map.isFree) { //剔除图片
                continue;
            }

            if (show == null) {
                show = map;
            } else if (map.dts < show.dts) {
                drop = show;
                show = map;
            }

        }
        if (isNeedDropImage && drop != null) {  //剔除一张最老的
            isNeedDropImage = false;
            drop.isFree = true;
            validCacheBitmapNum--;
            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                Log.v(TAG, "drop one image.");
            }
        }

        // With no filled slot, isNeedDrop is set and null is returned.
        if (show == null) {
            isNeedDrop = true;
            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                dropFrameStatic++;
                Log.v(TAG, "null show，dropFrameStatic:" + dropFrameStatic);
            }
        } else {
            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                Log.v(TAG, "one show.");
            }
        }
        return show;
    }

    @Override
    public void init() {
        // Repeated calls do nothing until destory clears isInited; each new init builds a new
        // native decoder, new slots and a new listener.
        if (isInited) {
            return;
        }
        rtspH264Decoder = new RtspH264Decoder();

        for (int i = 0; i < CACHE_SIZE; i++) {
            CacheBitmap bitmap = new CacheBitmap();
            cacheBitmapArray[i] = bitmap;
        }
        initData();
        isInited = true;

        decoderListener = new RtspH264Decoder.JniDecoderListener() {
            @Override
            public void onDecoded(float width, float height, int errCode) {
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    if (decodeTime == 0) {
                        decodeTime = System.nanoTime();
                    }
                    Log.v(TAG, "onDecoded width:" + width + " height:" + height + " errCode:" + errCode + " decodeTime:" + (System.nanoTime() - decodeTime));
                    decodeTime = System.nanoTime();
                }
                // A non-zero errCode ends decoding only when the player has callbackError set;
                // otherwise that callback is just skipped.
                if (errCode != 0) {
                    VLog.i(TAG, "onDecoded error:" + errCode);
                    if (mediaPlayer != null && mediaPlayer.callbackError != 0) {
                        decodeEnd(errCode == 0 ? -1 : errCode);
                    }
                    return;
                }
                // A zero dimension posts a player error event, and toImg then returns null for
                // that frame.
                if (width == 0 || height == 0) {
                    VLog.i(TAG, "onDecoded error width&height：" + width);
                    EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError, null);
                }
                if (!isInited) {
                    return;
                }
                CacheBitmap img = toImg(width, height);
                notifyRecFramImg(img, 0);
            }
        };

    }

    /**
     * Restarts the display clock and first-frame detection and frees every slot without releasing
     * its bitmap.
     */
    @Override
    public void initData() {
        baseDTS = 0;
        frame_length = 0;
        dropFrameStatic = 0;
        isFirstFrameDecoded = false;
        for (CacheBitmap bitmap : cacheBitmapArray) {
            if (bitmap == null) {
                continue;
            }
            bitmap.isFree = true;
        }
        validCacheBitmapNum = 0;
    }

    @Override
    public void resetBitmapBuff() {
        for (CacheBitmap bitmap : cacheBitmapArray) {
            if (bitmap == null) {
                continue;
            }
            bitmap.isFree = true;
        }
    }

    /**
     * initDecode maps 1 to UDP and any other value to TCP.
     */
    public void setRtspTransport(int rtspTransport) {
        transport = rtspTransport;
        if (rtspTransport != 0) {
            VLog.v(TAG, "setRtspTransport type=" + rtspTransport);
        }
    }

    public void setRtspUrl(String rtspUrl) {
        this.rtspUrl = rtspUrl;
    }

    private void notifyRecFramImg(CacheBitmap img, int testPrt) {
        if (img != null&&!isFirstFrameDecoded) {
            VLog.i(TAG, "notifyRecFramImg first frame = " + testPrt);
        }
        notifyRecFramImg(img);
    }

    /**
     * The player lets decode skip its retry once the player is destroyed, and lets onDecoded read
     * callbackError.
     */
    public RtspDecoderHandle(RtspDirectMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
