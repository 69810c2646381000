/*
 * Reassembles a byte stream into length-prefixed frames and hands each complete frame to
 * decodeFrame, dropping some frames when the backlog grows. A producer thread calls add2buffer,
 * which appends into recvBuf under lock and blocks when it is full. decode or decodeBytes then
 * moves those bytes to the end of decodeBuf, wakes the producer, and scans for 8-byte headers:
 * three marker bytes, a type byte and a big-endian payload length. Bytes of an incomplete frame
 * stay at the front of decodeBuf for the next call. When enabled, a once-per-second timer counts
 * decoded and dropped frames and, together with the producer-gap check, raises event 277 when
 * throughput stays low.
 */
package com.bririrex.app.sdk.utils.decoder;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.bririrex.app.sdk.player.VPlayerConfig;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VTimer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimerTask;

import org.videolan.libvlc.EventHandler;

/**
 * h264解码器
 */
public abstract class AbsH264Decoder implements IDecoder {
    private static final String TAG = "AbsH264Decoder";
    public static final int TRANSPORT_TCP       = 0x00;
    public static final int TRANSPORT_UDP       = 0x01;

    public static final int AV_PIX_FMT_YUV420P  = 0x00; // Planar mode
    public static final int AV_PIX_FMT_YUYV422  = 0x01; // Packed mode
    public static final int AV_PIX_FMT_NV12     = 0x19; // Planar mode
    public static final int AV_PIX_FMT_NV21     = 0x1a; // Planar mode
    public static final int AV_PIX_FMT_BGRA     = 0x1e; // Packed mode:
    public static final int AV_PIX_FMT_RGBA     = 0x1c; // Packed mode:
    public static final int AV_PIX_FMT_RGB565LE = 0x2c; // Packed mode:
    public static final int FRAME_TYPE_I        = 0x00;
    public static final int HEAD_LENGTH         = 0x08; //0-3:flag 4-7:length|payload

    /**
     * Offset inside a header of the four big-endian length bytes; the type byte sits just before
     * it at offset 3.
     */
    public static final int HEAD_DATA_LEGTH_OFFSET = 0x04;
    public static final int ENC_H264            = 0x00;
    public static final int ENC_HEVC            = 0x01;

    /**
     * Parse buffer, touched only inside the synchronized decodeBytes; it grows together with
     * recvBuf when a header announces more than recvBuf can hold.
     */
    private byte[] decodeBuf                    = new byte[512 * 1024];
    /**
     * Staging buffer the producer fills in add2buffer; it and recvPos change under lock, and
     * decodeBytes may replace the reference with a larger copy.
     */
    private byte[] recvBuf                      = new byte[512 * 1024];
    /**
     * Backlog limit in bytes: after a frame is decoded, if queued plus unparsed bytes exceed it,
     * isNeedDrop is set. calcBufferSize raises it to an oversized frame's length, and destory sets
     * it back to 65536.
     */
    public int iframeMaxSize                    = 512 * 128;
    protected int decodePos                     = 0;            // 当前接收数据的位置
    /**
     * Bytes waiting in recvBuf; volatile because decode and the log lines read it outside lock.
     */
    protected volatile int recvPos              = 0;
    // 标识当前接收的数据大小是否超过当前缓冲长度。如果is_need_drop=true 则丢弃当前视频帧。
    protected boolean isNeedDrop                = false;
    public boolean isNeedDropImage = false;
    public int refrshBitmapSlowNum = 0;

    /**
     * Guards recvBuf and recvPos, and is the monitor add2buffer waits on and decodeBytes notifies
     * after draining.
     */
    private Object lock                         = new Object();
    /**
     * Payload length from the last header seen; it survives across calls so the early return in
     * decodeBytes can wait until a partly received frame is complete, and is zeroed after each
     * full or rejected frame.
     */
    protected int frame_length                  = 0;
    private long cameraFrameTime                = -1;
    private long curTime                        = -1;
    public boolean isInited                     = false;
    protected int dropFrameStatic               = 0;
    protected boolean isFirstFrameDecoded             = false;
    public int validCacheBitmapNum = -1;
    protected IDecoderListener mDecodeListener;
    /**
     * Set when a frame with type byte 0 is decoded, or any frame when dropFrameType is 1; until
     * then frames with a non-zero type byte are dropped.
     */
    protected boolean isFirstIFrameCome = false;
    /**
     * Cap for calcBufferSize: doubling stops once four times the size would reach 5 MiB.
     */
    private static int MAX_BUFFER = 5 * 1024 * 1024;
    public int encodeType = -1;
    public int transport = TRANSPORT_TCP;
    public int decodeType = AV_PIX_FMT_YUV420P;
    public int rgbToType = AV_PIX_FMT_RGB565LE;
    /**
     * Drop policy: 1 decodes every complete frame, 2 always drops frames with bit 0x02 of the type
     * byte set, 3 also clears isFirstIFrameCome when add2buffer has to wait.
     */
    public int dropFrameType = 0;
    //日志使用
    public int tcpPort = 0;
    private int decodeNum = 0;//1s内解码的帧数量
    private int dropNum = 0;//1s内丢帧的数量
    private VTimer countDropFrameTimer;
    //是否需要降码率的统计
    public boolean isNeedLowCoderate = false;
    protected DecodeInfo decodeInfo = new DecodeInfo();


    public void setDecoderListener(IDecoderListener listener) {
        mDecodeListener = listener;
    }

    @Override
    public void add2buffer(byte[] tmpBuf, int len){
        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
            Log.v(TAG, "add2buffer begin--wait lock port--> " + tcpPort);
        }
        //检测add2buffer锁超时
        if (isNeedLowCoderate){
            handleAddbufferTimeOut();
        }
        synchronized (lock) {
            // Early warning: with the default 524288-byte buffer, once recvPos + len reaches
            // 349525 (two thirds), the next droppable frame is dropped.
            if (recvPos + len >= (recvBuf.length * 2 / 3)){
                isNeedDrop = true;
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(TAG, "add2buffer is full，isNeedDrop: port:" + tcpPort);
                }
            }
            // Waits only while something is queued, since decodeBytes is what frees space and
            // decode calls it only when recvPos > 0.
            while (recvPos > 0 && recvPos + len >= recvBuf.length){
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(TAG, "sectmpBuf is full，isNeedDrop:" + (recvPos + len) + " port:" + tcpPort);
                }
                try {
                    isNeedDrop = true;
                    // With policy 3, a full buffer clears isFirstIFrameCome, so frames with a
                    // non-zero type byte are dropped until the next type-0 frame.
                    if (dropFrameType == 3 && isFirstIFrameCome) {
                        isFirstIFrameCome = false;
                    }
                    // The space is checked again each time wait returns; on interrupt the data is
                    // not copied.
                    lock.wait();
                }catch (InterruptedException e){
                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                        VLog.v(TAG, "add2buffer--own lock....InterruptedException:" + e);
                    }
                    // Restores the interrupt flag for the caller.
                    Thread.currentThread().interrupt();
                    return;
                }
            }

            System.arraycopy(tmpBuf, 0, recvBuf, recvPos, len);
            recvPos += len;
        }
        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
            Log.v(TAG, "add2buffer--own lock....recvPos：" + recvPos + " port:" + tcpPort);
        }

    }

    @Override
    public void decode(){
        // Skips the work when the producer has added nothing since the last drain.
        if (recvPos > 0){
            decodeBytes(null);
        }
    }

    /**
     * Synchronized so only one parse at a time uses decodeBuf, decodePos and frame_length; a
     * non-null listener replaces the stored one.
     */
    public synchronized void decodeBytes(IDecoderListener decodeListener) {
        if(decodeListener != null){
            mDecodeListener = decodeListener;
        }

        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
            Log.v(TAG, "decodeBytes begin--wait lock -->");
        }
        int curTmpPos = 0;
        synchronized (lock) {
            // Total bytes after appending the queued chunk to what remained from the last parse.
            curTmpPos = decodePos + recvPos;

            // If they would not fit, both the leftover and the queued bytes are discarded and
            // parsing restarts empty; the notify still lets a blocked producer continue.
            if (curTmpPos > decodeBuf.length) {
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(TAG, "decodeBytes is full:" + decodePos + " " + recvPos);
                }
                decodePos = 0;
                recvPos = 0;
                lock.notify();
                return;
            }

            System.arraycopy(recvBuf, 0, decodeBuf, decodePos, recvPos);
            curTmpPos = decodePos + recvPos;
            recvPos = 0;
            // recvBuf is now fully drained, so a producer waiting for space can proceed.
            lock.notify();
        }

        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
            Log.v(TAG, "decodeBytes--own lock....");
        }

        //数据不够，缓存
        if (curTmpPos < frame_length + HEAD_LENGTH) {
            // Example: with frame_length 300 left from an earlier header and 200 bytes buffered,
            // 200 < 308, so nothing is scanned and the bytes are kept.
            decodePos = curTmpPos;
            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                Log.v(TAG, "data destitute,cur:" + curTmpPos + ",need:" + (frame_length + HEAD_LENGTH));
            }
            return;
        }

        // Start of the first byte not yet consumed; it stays 0 if no complete frame is found, and
        // then every byte is kept for the next call.
        int startPos = 0;
        // Stops 8 bytes before the end so the header reads below stay in range.
        for (int i = 0; i < curTmpPos - HEAD_LENGTH && i >= 0; ) {
            // Advances one byte at a time until the three marker bytes 0x0A 0x0B 0x0C are found at
            // i.
            if ((decodeBuf[i] != 0x0A) || (decodeBuf[i + 1] != 0x0B) || (decodeBuf[i + 2] != 0x0C)) {
                i++;
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.e(TAG, "@@@@@@@@ i：" + i);
                }
                continue;
            }

            // Reads the length big-endian from i+4 to i+7, masking each shifted byte so sign
            // extension cannot spill into higher bits; bytes 00 00 01 2C give 300.
            frame_length = (decodeBuf[i + HEAD_DATA_LEGTH_OFFSET ] << 24) & 0xFF000000;
            frame_length = (decodeBuf[i + HEAD_DATA_LEGTH_OFFSET + 1 ] << 16) & 0xFF0000
                    | frame_length;
            frame_length = (decodeBuf[i + HEAD_DATA_LEGTH_OFFSET + 2 ] << 8) & 0xFF00
                    | frame_length;
            frame_length = (decodeBuf[i + HEAD_DATA_LEGTH_OFFSET + 3 ] << 0) & 0xFF
                    | frame_length;
            // A length with the top bit set is negative, and a very large one could overflow the
            // position sums below; either way the header is treated as noise and the scan resumes
            // one byte later.
            if (frame_length < 0 || frame_length > Integer.MAX_VALUE - HEAD_LENGTH - curTmpPos) {
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.e(TAG, "invalid frame length:" + frame_length + " port:" + tcpPort);
                }
                frame_length = 0;
                i++;
                continue;
            }
            int profff = decodeBuf[i + 3] & 0x0FF; //帧类型

            // Whole frame present: header at i, payload from i+8 up to i+8+frame_length.
            if (i + HEAD_LENGTH + frame_length <= curTmpPos) {
                // Frames with type byte 0, and every frame under policy 1, bypass the drop checks
                // below.
                if (profff != 0 && dropFrameType != 1) {
                    if (!isFirstIFrameCome){
                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                            Log.e(TAG, "drop --,profff:" + profff + " isFirstIFrameCome=false"
                            +" port:"+tcpPort);
                        }
                        dropNum++;
                        // Each drop clears isNeedDrop, so one overflow signal costs only the next
                        // droppable frame.
                        isNeedDrop = false;
                    } else if (dropFrameType == 2 && (decodeBuf[i + 3] & 0x02) != 0) {
                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                            Log.e(TAG, "drop --,profff:" + profff + "  dropFrameType=2"
                                    +" port:"+tcpPort);
                        }
                        dropNum++;
                        isNeedDrop = false;
                    } else if ((isNeedDrop || VPlayerConfig.isForceDropProfff3)
                            && (decodeBuf[i + 3] & 0x02) != 0) {
                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                            Log.e(TAG, "drop --,profff:" + profff + "isNeedDrop=true"
                            +" port:"+tcpPort);
                        }
                        dropNum++;
                        isNeedDrop = false;
                    } else {
                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                            Log.e(TAG, "decodeFrame profff:" + profff + " length=" + (frame_length + HEAD_LENGTH)
                                    +" port:"+tcpPort);
                            saveH264Data(decodeBuf, i + HEAD_LENGTH, frame_length);
                        }
                        decodeNum++;
                        // The last argument is the end offset of the payload, not its length.
                        decodeFrame(profff, decodeBuf, i + HEAD_LENGTH, i + HEAD_LENGTH + frame_length);
                        // Backlog is queued bytes plus bytes left after this frame. With curTmpPos
                        // 100000, i 0, frame_length 20000 and recvPos 0, that is 79992, above the
                        // default 65536, so the next frame with bit 0x02 set is dropped.
                        if (recvPos + (curTmpPos - HEAD_LENGTH - i - frame_length) > iframeMaxSize) {
                            isNeedDrop = true;
                            if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                                Log.e(TAG, "decodeFrame isNeedDrop profff:" + profff +" port:"+tcpPort);
                            }
                        }
                    }
                } else {
                    if (!isFirstIFrameCome) {
                        isFirstIFrameCome = true;
                        VLog.i(TAG , "isFirstIFrameCome = true;");
                    }
                    decodeNum++;
                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                        Log.w(TAG, "decodeFrame profff--0, decodeBuf.length="
                                + (frame_length + HEAD_LENGTH) +" port:"+tcpPort);
                        saveH264Data(decodeBuf, i + HEAD_LENGTH, frame_length);
                    }

                    decodeFrame(profff, decodeBuf, i + HEAD_LENGTH, i + HEAD_LENGTH + frame_length);

                }
                if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(TAG, "profff:" + profff
                            +",tmpPos:" + decodePos
                            +",sectmpPos:" + recvPos
                            + ",startPos:" + startPos
                            + ",tmpbufLeng:" + curTmpPos
                            +" port:"+tcpPort);
                }
                i += HEAD_LENGTH + frame_length; //跳转到下一帧
                // Everything before startPos is consumed and is discarded when the tail is shifted
                // down.
                startPos = i;
                // Zeroed so the early-return check on the next call does not wait for a frame
                // already handled.
                frame_length = 0;
            } else {
                if(VPlayerConfig.IS_SHOW_DECODER_LOG) {
                    Log.v(TAG, "i:" + i + "，tmpbufLeng：" + curTmpPos + ",i + frame_length:" + (i + frame_length));
                }
                //帧长度超过接收缓冲时扩容
                if (frame_length + HEAD_LENGTH > recvBuf.length) {
                    // New receive buffer is twice calcBufferSize's result and the parse buffer
                    // twice that; for a 600008-byte frame calcBufferSize returns 1048576, giving
                    // 2097152 and 4194304 bytes.
                    byte[] tempbuffer = new byte[calcBufferSize(frame_length + HEAD_LENGTH, 512 * 128) * 2];
                    byte[] tempdecodeBuf = new byte[tempbuffer.length * 2];
                    System.arraycopy(decodeBuf, 0
                            , tempdecodeBuf, 0, decodeBuf.length);
                    decodeBuf = tempdecodeBuf;
                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                        Log.v(TAG, "decodeBuf is full，add decodeBuf:" + decodeBuf.length);
                    }
                    // recvBuf is swapped under lock because add2buffer copies into it under the
                    // same lock; decodeBuf needs no lock since only this synchronized method uses
                    // it.
                    synchronized (lock) {
                        System.arraycopy(recvBuf, 0
                                , tempbuffer, 0, recvBuf.length);
                        recvBuf = tempbuffer;
                    }
                    if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                        Log.v(TAG, "recvBuf is full，add recvBuf:" + recvBuf.length);
                    }

                }
                // The frame is incomplete, so scanning stops and frame_length is kept for the
                // length check on the next call.
                break;
            }
        }
        // Moves the unconsumed tail to the front of decodeBuf so the next append at decodePos
        // continues it.
        curTmpPos = curTmpPos - startPos;
        decodePos = curTmpPos;
        if (startPos != 0) {
            System.arraycopy(decodeBuf, startPos, decodeBuf, 0, curTmpPos);
        }
        // Starts the per-second statistics timer on the first parse.
        startDecodeStatsTimer();
    }

    /**
     * Rotates capture files: a new file opens when the current one passes 31457280 bytes, and once
     * the number passes 20 the file 20 numbers back is deleted, so moving to file 21 removes file
     * 1.
     */
    private void getSaveFile(){
        if (saveFile == null){
            newSaveFile(PREVIEW_SAVE_FILE + fileName + fileNum + ".h264");
        }else if (saveFile.length() > 1024 * 1024 * 30){
            fileNum ++;
            if (fileNum > 20){
                String saveFielPath = PREVIEW_SAVE_FILE + fileName + (fileNum - 20) + ".h264";
                File toDeFile = new File(saveFielPath);
                toDeFile.delete();
            }
            newSaveFile(PREVIEW_SAVE_FILE + fileName + fileNum + ".h264");
        }
    }

    /**
     * Deletes any file already at the path and opens a new stream on it; if opening fails, fos
     * keeps its previous value.
     */
    private void newSaveFile(String filePath){
        VLog.v(TAG, "newSaveFile:"+ filePath);
        FileUtils.createIfNoExists(PREVIEW_SAVE_FILE);
        saveFile = new File(filePath);
        if (saveFile.exists()){
            saveFile.delete();
        }
        saveFile = new File(filePath);
        try {
            fos = new FileOutputStream(saveFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public abstract void init();

    @Override
    public abstract boolean isHwDecode();

    public void initData() {

    }


    /**
     * Stops once capacityPoorNum reaches POORNUM. The field keeps the last nanoTime stamp, and the
     * gap since the previous call is compared with the 200 threshold in milliseconds. More than 10
     * counts in a row raise event 277.
     */
    public void handleAddbufferTimeOut(){
        if (decodeInfo.capacityPoorNum >= DecodeInfo.POORNUM) {
            return;
        }
        long now = System.nanoTime();
        long elapsedMs = 0;
        // The first call only records a timestamp, since there is no earlier call to measure
        // against.
        if (decodeInfo.add2BufferFullOverTime != 0){
            elapsedMs = (now - decodeInfo.add2BufferFullOverTime) / 1000000L;
        }
        decodeInfo.add2BufferFullOverTime = now;
        if (elapsedMs > 200){
            decodeInfo.add2BufferFullNum ++;
        }else{
            decodeInfo.add2BufferFullNum = 0;
        }
        // The streak is not reset after a report, so with POORNUM 2 the 11th and 12th slow gaps in
        // a row each raise one event, and later calls return at the top.
        if (decodeInfo.add2BufferFullNum > 10){
            decodeInfo.capacityPoorNum ++;
            Bundle bundle = new Bundle();
            bundle.putInt("poor_value" , decodeInfo.capacityPoorNum);
            EventHandler.getInstance().callback(277,bundle);
            Log.v(TAG, "decodeFrame Kartun  add2BufferFullNum" +" port:"+tcpPort);
        }
    }


    public void resetBitmapBuff() {

    }

    //解码帧数过低时累计并上报卡顿
    private void reportDecodePoor(){
        // capacityPoorNum is shared with handleAddbufferTimeOut, so once the two together have
        // reported POORNUM times, neither reports again.
        if (decodeInfo.capacityPoorNum >= DecodeInfo.POORNUM) {
            return;
        }
        // Called once per second before decodeNum is zeroed, so this tests for fewer than 15
        // decoded frames in the last second; three such seconds in a row raise one event.
        if (decodeNum < 15){
            decodeInfo.decodePoorNum ++;
        }else{
            decodeInfo.decodePoorNum = 0;
        }
        if (decodeInfo.decodePoorNum >= 3){
            decodeInfo.decodePoorNum = 0;
            decodeInfo.capacityPoorNum ++;
            Bundle bundle = new Bundle();
            bundle.putInt("poor_value" , decodeInfo.capacityPoorNum);
            EventHandler.getInstance().callback(277,bundle);
            Log.v(TAG, "decodeFrame Kartun  decodeNum" +" port:"+tcpPort);
        }
    }



    @Override
    public void destory() {
        // Resets parse and drop state so a later stream starts with empty buffers;
        // isFirstIFrameCome, decodeInfo and the buffer sizes keep their values.
        decodePos = 0;
        recvPos = 0;
        isNeedDrop = false;
        frame_length = 0;
        dropFrameStatic = 0;
        iframeMaxSize= 512 * 128;
        isInited = false;
        isFirstFrameDecoded = false;
        // The timer is cancelled here only when isShowDropFrameNum is on, the same flag that
        // governs its creation.
        if (VPlayerConfig.isShowDropFrameNum){
            if(countDropFrameTimer != null){
                VLog.v(TAG, "destory countDropFrameTimer.cancel() ");
                countDropFrameTimer.cancel();
                countDropFrameTimer = null;
            }
        }
        OutputStream fos = this.fos;
        if (fos != null){
            try {
                fos.flush();
                this.fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Convert high lower 8 bit byte datas to int(4 byte)
     */
    public static int byteToInt(byte[] b) {
        // Big-endian: b[0] is the top byte, so {0x00, 0x00, 0x01, 0x2C} gives 300; the masks stop
        // a negative byte from setting higher bits.
        int i = 0;
        i = b[3] & 0x00FF;
        i |= (b[2] << 8) & 0x0FF00;
        i |= (b[1] << 16) & 0xFF0000;
        i |= (b[0] << 24) & 0xFF000000;
        return i;
    }

    private static final char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Convert bytes to hex String
     * @return 返回十六进制字符串
     */
    public static String bytesToHexFun2(byte[] bytes) {
        // Two lowercase hex digits per byte, high nibble first; the byte is sign-widened, so the
        // 0xf mask keeps each index in 0..15, and (byte) 0xAB gives "ab".
        char[] buf = new char[bytes.length * 2];
        int index = 0;
        for(byte b : bytes) {
            buf[index++] = HEX_CHAR[b >>> 4 & 0xf];
            buf[index++] = HEX_CHAR[b & 0xf];
        }

        return new String(buf);
    }

    /**
     * 将8字节数组转换成Long
     */
    public static long bytesToLong(byte[] bb) {
        // Big-endian: bb[0] becomes the highest byte, and only the first eight bytes are read.
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (bb[i] & 0xff);
        }
        return value;
    }

    public static byte[] longToBytes(long l) {
        // Inverse of bytesToLong: result[0] holds bits 56 to 63, so 1L gives seven zero bytes
        // followed by 1.
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            result[i] = (byte)(l >> (8 * (8 - 1 - i)) & 0xFF);
        }
        return result;
    }

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss.SSS", Locale.getDefault());
    private FileOutputStream fos;
    private File saveFile;
    /**
     * Capture folder under external storage used by the rotation in getSaveFile.
     */
    private String PREVIEW_SAVE_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/previewFile/";
    private int fileNum = 1;
    private String fileName = "previewSaveFile";

    private void saveH264Data(byte[] bytes, int initPos, int dataLength){
        // Capture runs only when isSavePriviewH264 is on; decodeBytes calls this only while
        // IS_SHOW_DECODER_LOG is on.
        if (!VPlayerConfig.isSavePriviewH264){
            return;
        }
        getSaveFile();
        long saveStartT = System.currentTimeMillis();
        try {
            // Reopens a stream on the current file if none is held.
            if (fos == null){
                fos = new FileOutputStream(saveFile);
            }
            fos.write(bytes, initPos, dataLength);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
            Log.v(TAG, "write file cost = " + (System.currentTimeMillis() - saveStartT));
        }
    }

    /**
     * Doubles minBufSize until it covers maxFrameLen or four times it would reach MAX_BUFFER, so
     * from 65536 the result is at most 2097152; it also records maxFrameLen as the new backlog
     * limit.
     */
    private int calcBufferSize(int maxFrameLen, int minBufSize) {
        int bufferSize = minBufSize;
        iframeMaxSize = maxFrameLen;
        while (bufferSize < maxFrameLen && bufferSize * 4 < MAX_BUFFER) {
            bufferSize *= 2;
        }
        return bufferSize;
    }

    private void startDecodeStatsTimer(){
        // Created once; it runs every 1000 ms after a 1000 ms delay, logging and then zeroing the
        // per-second counters.
        if (VPlayerConfig.isShowDropFrameNum){
            if(countDropFrameTimer == null){
                countDropFrameTimer = new VTimer("log_decode_and_drop_num");
                countDropFrameTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (VPlayerConfig.IS_SHOW_DECODER_LOG) {
                            Log.e(TAG, "decode num:" + decodeNum + ", drop num:" + dropNum
                                    + ",validCacheBitmapNum:" + validCacheBitmapNum
                                    + ",port:"+tcpPort);
                        }
                        // reportDecodePoor has to run before decodeNum is zeroed, since it judges
                        // the last second's count.
                        if (isNeedLowCoderate){
                            reportDecodePoor();
                        }
                        decodeNum = 0;
                        dropNum = 0;
                    }
                }, 1000, 1000);
            }
        }
    }

}
