/*
 * Software H.264 decoding into a ring of reusable bitmaps. decodeFrame feeds encoded bytes to the
 * native VideoLib. toImg copies each finished picture into a free CacheBitmap slot and stamps it
 * with a synthetic timestamp. The display side calls getShowCacheBitmap to take the busy slot with
 * the smallest timestamp. Frames of type 0 under encodeType 0 are split at four-byte start codes,
 * and each unit is decoded separately. The first picture triggers the format and first-frame
 * callbacks. init must run before decoding, and destory frees the native decoder and recycles
 * every slot's bitmap.
 */
package com.bririrex.app.sdk.utils.decoder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import com.bririrex.app.sdk.player.VPlayerConfig;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.video.VideoLib;

import java.nio.ByteBuffer;

import org.videolan.libvlc.EventHandler;

/**
 * 软解码
 */
public class H264Decoder extends AbsH264Decoder {
    
    private final static String TAG = "SoftH264Decoder";
    /**
     * 33333 µs is one thirtieth of a second. toImg advances baseDTS by this after each ready
     * picture, so consecutive pictures are stamped 33333 µs apart.
     */
    public static final int FRAME_DATE = 33000+333;  //frame interval time,以微秒为单位
    /**
     * Added to baseDTS when a picture is stamped, so the first picture's dts lies 50000 µs after
     * the clock reading taken when it was decoded.
     */
    public static final int DTS_DELAY =  50000; //pts delay time，以微妙为单位
    /**
     * Number of bitmap slots. When all are busy, a new picture is not stored and the drop flags
     * are raised.
     */
    public static final int CACHE_SIZE = 10;

    private VideoLib          videoLib;
    /**
     * Direct buffer handed to the native decoder. It is replaced by a larger one when a unit
     * exceeds its capacity, and it is never shrunk.
     */
    private ByteBuffer        nalBuffer         = ByteBuffer.allocateDirect(102040);
    /**
     * Receives raw decoded pixels before they are copied into a bitmap. It grows the same way as
     * nalBuffer.
     */
    private ByteBuffer        frameBuffer       = ByteBuffer.allocateDirect(40960);
    /**
     * Extra slot outside the array. Here it is only reset and recycled; toImg never fills it.
     */
    private CacheBitmap       cacheBitmap       = null;
    /**
     * Slots are created in init. A slot is busy (isFree false) from toImg until something marks it
     * free again, such as the drop in getShowCacheBitmap, initData or resetBitmapBuff.
     */
    public CacheBitmap[]      cacheBitmapArray  = new CacheBitmap[CACHE_SIZE];

    private boolean           getFistIframe     = false;
    /**
     * Timestamp base in microseconds. 0 means not yet set, so toImg seeds it from the clock on the
     * first ready picture.
     */
    private long              baseDTS           = 0;
    private long              dropNum           = 0;
    long                      startDecodeTime;
    
    /**
     * Copies data[_off, _nalStream) into the direct buffer and passes it to the native decoder.
     * The third argument is an end position, not a length: _off 10 and _nalStream 16 send six
     * bytes.
     */
    private void decNalUnits(byte[] data, int _off, int _nalStream) {
        int _nalLen = _nalStream - _off;
        if (_nalLen > nalBuffer.capacity()) {
            nalBuffer = ByteBuffer.allocateDirect(_nalLen);
        }
        // rewind sets the position back to 0, so each unit is written from the start of the
        // buffer.
        nalBuffer.rewind();
        nalBuffer.put(data, _off, _nalLen);
        videoLib.nalUnitsFromDirectBuffer(nalBuffer, _nalLen, 0);
    }

    /**
     * Walks the buffer for 00 00 00 01 start codes and counts them in zeroCount. Each start code
     * after the first ends the previous unit, which is decoded and offered as a picture. After
     * four start codes, the next byte that is not a start code decodes everything from the last
     * start code to len in one piece and stops. Example: start codes at 0, 10, 16 and 30 decode
     * [0,10), [10,16), [16,30) and then [30,len).
     */
    private void handleIFrame(byte[] data, int off, int len, int frameType) {
        int zeroCount = 0;
        int nalLen_off = off;
        int nalStream_off = off;
        while (nalStream_off < len) {
            // Once zeroCount reaches 4 this test always fails, which sends the next byte to the
            // else branch that finishes the frame.
            if (zeroCount < 4 && data[nalStream_off] == 0 && data[nalStream_off + 1] == 0 && data[nalStream_off + 2] == 0
                    && data[nalStream_off + 3] == 1) {
                zeroCount++;
                // A start code at off only begins the first unit; there is nothing before it to
                // decode.
                if (nalStream_off != off) {
                    decNalUnits(data, nalLen_off, nalStream_off);
                    notifyRecFramImg(toImg(frameType), frameType);
                    nalLen_off = nalStream_off;
                    nalStream_off += 4;
                    if (nalStream_off < data.length) {
                        // The low five bits of the byte after a start code are the NAL unit type;
                        // it is only logged.
                        int typeH264 = data[nalStream_off] & 0x1f;
                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                            Log.v(TAG, "in I Frame typeH264:" + typeH264);
                        }
                    }
                    continue;
                } else {
                    nalStream_off += 4;
                    if (nalStream_off < data.length) {
                        int typeH264 = data[nalStream_off] & 0x1f;
                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                            Log.v(TAG, "in I Frame typeH264:" + typeH264);
                        }
                    }
                    continue;
                }
            } else {
                if (zeroCount >= 4) {
                    decNalUnits(data, nalLen_off, len);
                    notifyRecFramImg(toImg(frameType), frameType);
                    break;
                }
            }
            nalStream_off++;
        }
        // Covers input with one to three start codes. The loop ran to len, so the last unit runs
        // from its start code to len.
        if (zeroCount > 0 && zeroCount < 4) {
            decNalUnits(data, nalLen_off, len);
            notifyRecFramImg(toImg(frameType), frameType);
        }
    }

    /**
     * t is the decode time in milliseconds. timeOutNum counts consecutive decodes over 45 ms and
     * resets to 0 on a faster one, except while negative, when it always counts up. Once it passes
     * 40 (41 slow decodes in a row), capacityPoorNum grows and event 277 carries the new value.
     * The counter is then set to -400, so the next 400 calls only count back up to 0 before slow
     * decodes are counted again.
     */
    private void handlePhoneCapacity(long t) {
        int poorNum = decodeInfo.capacityPoorNum;
        // Reporting stops once the poor count has reached DecodeInfo.POORNUM.
        if (poorNum >= DecodeInfo.POORNUM) {
            return;
        }
        int timeOutTime = decodeInfo.timeOutNum;
        if (t > 45 || timeOutTime < 0) {
            timeOutTime++;
        } else {
            timeOutTime = 0;
        }
        decodeInfo.timeOutNum = timeOutTime;
        if (timeOutTime > 40) {
            poorNum = poorNum + 1;
            decodeInfo.capacityPoorNum = poorNum;

            Bundle bundle = new Bundle();
            bundle.putInt("poor_value", decodeInfo.capacityPoorNum);
            EventHandler.getInstance().callback(277, bundle);
            Log.v(TAG, "decodeFrame Kartun timeOutNum port:" + tcpPort);
            decodeInfo.timeOutNum = -400;
        }
    }

    /**
     * Acts only on the first non-null picture after a reset, and only when a listener is set. It
     * sets the first-frame flag, arms one drop in getShowCacheBitmap, and reports the bitmap's
     * size and the picture. Later pictures pass through with no callback.
     */
    private void notifyRecFramImg(CacheBitmap img) {
        if (img != null) {
            if (mDecodeListener != null) {
                if (!isFirstFrameDecoded) {
                    isFirstFrameDecoded = true;
                    isNeedDropImage = true;
                    VMediaVideoFormater format = new VMediaVideoFormater();
                    format.width = img.bitmap.getWidth();
                    format.height = img.bitmap.getHeight();
                    mDecodeListener.formatChanged(format);
                    mDecodeListener.onDecodeFristFrame(img);
                }
            }
        }
    }

    private void notifyRecFramImg(CacheBitmap img, int frameType) {
        if (img != null && !isFirstFrameDecoded) {
            VLog.i(TAG, "notifyRecFramImg first frame = " + frameType);
        }
        notifyRecFramImg(img);
    }

    /**
     * Moves a ready native picture into a free cache slot and returns it. It returns null when no
     * picture is ready, the copy fails, the size is not positive, no slot is free, or the bitmap
     * is missing. It also returns null for a non-type-0 frame before the first picture is
     * delivered.
     */
    private CacheBitmap toImg(int frameType) {
        CacheBitmap cmap = null;
        if (videoLib.isFrameReady()) {
            int size = videoLib.getOutputByteSize();
            // The output size can change between pictures, so the pixel buffer grows to fit before
            // the native copy.
            if (size > frameBuffer.capacity()) {
                frameBuffer = ByteBuffer.allocateDirect(size);
            }
            frameBuffer.rewind();
            long ret = videoLib.decodeFrameToDirectBuffer(frameBuffer);
            if (-1 == ret) {
                if (VPlayerConfig.IS_SHOW_DECODER_LOG)
                VLog.v(TAG, "decodeFrameToDirectBuffer error 1");
                return null;
            }
            if (videoLib.getFrameWidth() <= 0 || videoLib.getFrameHeight() <= 0){
                if (VPlayerConfig.IS_SHOW_DECODER_LOG)
                VLog.v(TAG, "decodeFrameToDirectBuffer error 2");
                return null;
            }
            if (0 == baseDTS) {
                // Clock in microseconds (milliseconds times 1000), so it matches the units of
                // FRAME_DATE and DTS_DELAY.
                baseDTS = System.currentTimeMillis()*(long)1000;
            }
            cmap = getFreeCacheBitmap();
            if (cmap != null) {
                if (cmap.bitmap == null) {
                    // A slot's bitmap is created once, at the size of the first picture it
                    // receives. rgbToType 44 selects RGB_565; any other value selects ARGB_8888.
                    cmap.bitmap = Bitmap.createBitmap(videoLib.getFrameWidth(), videoLib.getFrameHeight(),
                            rgbToType != 44 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                }
                if (cmap.bitmap == null) {
                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                        Log.v(TAG, "get picture faild.");
                    }
                    return null;
                }
                // Until the first picture is delivered, only type-0 frames are accepted, so
                // display starts on one. Pictures from other frame types are decoded but
                // discarded.
                if (!isFirstFrameDecoded && frameType != 0) {
                    VLog.i(TAG, "toImage frameType = " + frameType + ", return null.");
                    return null;
                }
                if (!isFirstFrameDecoded) {
                    VLog.i(TAG, "first toImage frameType = " + frameType);
                }
                cmap.bitmap.copyPixelsFromBuffer(frameBuffer);
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(TAG, "decode one picture.");
                }
                cmap.isFree = false;
                validCacheBitmapNum++;
                // Example: with baseDTS B, the first stored picture gets B+50000 and the next gets
                // B+83333.
                cmap.dts = baseDTS + DTS_DELAY;
                if (VPlayerConfig.IS_SHOW_DECODER_LOG)
                Log.v(TAG, "cmap.dts=" + cmap.dts);
            }
            // Advanced for every ready picture that reaches here, including when no slot was free,
            // so a dropped picture still uses up its time step.
            baseDTS += FRAME_DATE;
            return cmap;
        }
        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
            Log.v(TAG, "img is not ready.");
        }
        return null;
    }

    /**
     * 解码结束处理
     */
    @Override
    public void decodeEnd(int errCode) {
        // Acts only while initialized. The listener is told and then cleared, so it receives no
        // later calls.
        if (isInited) {
            VLog.v(TAG, "soft decoder dstory errCode:" + errCode);
            destory();
            if (mDecodeListener != null) {
                mDecodeListener.decodeEnd(errCode);
                mDecodeListener = null;
            }
        }
    }

    /**
     * Output goes to bitmaps, so the surface is ignored.
     */
    @Override
    public void setSurface(Surface surface) {}

    @Override
    public void decodeFrame(int frameType, byte[] data, int off, int len) {
        startDecodeTime = System.currentTimeMillis();
        // Frames of type 0 under encodeType 0 go through start-code splitting and skip the
        // capacity check. Every other frame is sent whole, with len as the end position, and at
        // most one picture is taken from it.
        if (encodeType == 0){
            if (0 == frameType) {
                handleIFrame(data, off, len, frameType);

                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(TAG, "decodeFrame time I= " + (System.currentTimeMillis() - startDecodeTime) + " port:" + tcpPort);
                }
                return;
            }
        }
        decNalUnits(data, off, len);
        CacheBitmap temp = toImg(frameType);
        notifyRecFramImg(temp,frameType);
        long t = System.currentTimeMillis() - startDecodeTime;
        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
            Log.v(TAG, "decodeFrame time = " + t + " port:" + tcpPort);
        }
        // The decode time feeds the slow-device counter only when isNeedLowCoderate is set.
        if (isNeedLowCoderate) {
            handlePhoneCapacity(t);

        }
    }

    /**
     * 销毁
     */
    @Override
    public synchronized void destory() {
        // super.destory runs even when not initialized; the rest is skipped in that case.
        super.destory();
        if (!isInited) {
            return;
        }
        VLog.v(TAG, "need img drop statis:"+dropFrameStatic);
        // Reset before the native decoder is destroyed, which marks every slot free.
        initData();
        videoLib.nativeDecoderDestroy();
        if (cacheBitmap != null) {
            if (cacheBitmap.bitmap != null) {
                cacheBitmap.bitmap.recycle();
                cacheBitmap = null;
            }
        }

        // Bitmaps are recycled, and a later init replaces the slots with new ones.
        for (CacheBitmap cacheBitmap : cacheBitmapArray) {
            if (cacheBitmap != null) {
                if (cacheBitmap.bitmap != null) {
                    cacheBitmap.bitmap.recycle();
                    cacheBitmap.bitmap = null;
                }
            }
        }
        isInited = false;
    }

    @Override
    protected void finalize() throws Throwable {
        destory();
        super.finalize();
    }

    /**
     * 获取空闲CacheBitmap
     * 
     */
    public CacheBitmap getFreeCacheBitmap() {
        // Returns the first free slot in array order. With none free, it raises isNeedDrop and
        // isNeedDropImage and returns null, so the next display pass may drop a picture.
        for (CacheBitmap cacheBitmap : cacheBitmapArray) {
            if (cacheBitmap != null && cacheBitmap.isFree) {
                return cacheBitmap;
            }
        }
        isNeedDrop = true;
        isNeedDropImage = true;
        if (VPlayerConfig.IS_SHOW_DECODER_LOG)
        Log.v(TAG, "getFree over cache.");
        return null;
    }

    /**
     * 获取要显示的缓存Bitmap
     * 按照DTS最小原则显示
     */
    @Override
    public CacheBitmap getShowCacheBitmap() {
        if (VPlayerConfig.IS_SHOW_DECODER_LOG)
        Log.v(TAG, "getShowCacheBitmap---" + System.currentTimeMillis());
        
        // preCmap ends as the busy slot with the smallest dts, the earliest in array order on
        // ties. minPosCmap is the slot it last displaced. Example: busy dts 300, 100, 200 in array
        // order give preCmap 100 and minPosCmap 300. The order 100, 200, 300 leaves minPosCmap
        // null.
        CacheBitmap minPosCmap = null;
        CacheBitmap preCmap = null;
        for (CacheBitmap cacheBitmap : cacheBitmapArray) {
            if (cacheBitmap != null && !cacheBitmap.isFree) {
                if (preCmap == null) {
                    preCmap = cacheBitmap;
                    continue;
                }
                if (cacheBitmap.dts < preCmap.dts) {
                    minPosCmap = preCmap;
                    preCmap = cacheBitmap;
                }
            }
        }
        
        /* 丢图统计 */
        if (isNeedDropImage && minPosCmap != null) {
            // When a drop is pending and a displaced slot exists, that slot is freed without being
            // shown and the pending drop is cleared.
            isNeedDropImage = false;
            minPosCmap.isFree = true;
            validCacheBitmapNum--;
            if (VPlayerConfig.IS_SHOW_DECODER_LOG)
            Log.v(TAG, "drop one image.");
        }
        // No busy slot while decodePos is not negative means the display ran dry, so isNeedDrop is
        // set. The counter only grows when logging is on.
        if(preCmap == null&&decodePos>=0){
            isNeedDrop = true;
            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                dropFrameStatic++;
                Log.v(TAG, "dropFrameStatic:"+dropFrameStatic + " recvPos："+recvPos+" decodePos："+decodePos+ " port："+tcpPort);
            }
        }
        // The returned slot stays busy here.
        return preCmap;
    }

    @Override
    public void init() {
        // Repeat calls do nothing until destory clears isInited.
        if (isInited) {
            return;
        }
        videoLib = new VideoLib();
        // The native decoder is configured with the output pixel type, decode type and encoding
        // type before any slot exists.
        videoLib.nativeDecoderInit(rgbToType, decodeType, encodeType);
        for (int i = 0; i < CACHE_SIZE; i++) {
            CacheBitmap cacheBitmap = new CacheBitmap();
            cacheBitmapArray[i] = cacheBitmap;
        }
        cacheBitmap = new CacheBitmap();
        initData();
        isInited = true;
    }

    @Override
    public void initData() {
        // Resets per-stream state and marks every slot free without recycling, so existing bitmaps
        // are reused for the next stream.
        frame_length = 0;
        dropFrameStatic = 0;
        iframeMaxSize = 65536;
        baseDTS = 0;
        isFirstFrameDecoded = false;
        for (CacheBitmap element : cacheBitmapArray) {
            if (element != null) element.isFree = true;
        }
        validCacheBitmapNum = 0;
        if (cacheBitmap!=null)
        cacheBitmap.isFree = true;
    }

    @Override
    public boolean isHwDecode() {
        return false;
    }

    @Override
    public void resetBitmapBuff() {
        // Frees every slot but, unlike initData, leaves validCacheBitmapNum and the timestamps
        // unchanged.
        for (CacheBitmap element : cacheBitmapArray) {
            if (element != null) element.isFree = true;
        }
    }


}
