/*
 * Joins several media files into one MPEG-4 file with MediaExtractor and MediaMuxer, and reads a
 * file's duration. startConcat first opens an extractor per input and registers one muxer track
 * per distinct MIME type, then starts the muxer and copies each file's tracks in list order,
 * shifting timestamps so each file follows the previous one. Extractors and the muxer are always
 * released in finally blocks, with release errors swallowed.
 */
package com.bririrex.app.sdk.bz.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;

import com.bririrex.app.sdk.utils.FileUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 视频连接工具
 */
public class VideoConcatUtil {
    private VideoConcatUtil() {}

    /**
     * 连接数据
     */
    private static long concatData(MediaExtractor extractor, MediaMuxer muxer, int dstIndex,
            ByteBuffer buffer, MediaCodec.BufferInfo info, long timeOffset) {
        // Copies every remaining sample of the selected track into the muxer track dstIndex,
        // adding timeOffset to each timestamp. Returns the last written timestamp in microseconds,
        // or timeOffset if the track had no samples.
        long lastSampleTime = timeOffset;
        int sampleSize;
        // readSampleData returns a negative size at end of stream, which ends the loop.
        while ((sampleSize = extractor.readSampleData(buffer, 0)) >= 0) {
            lastSampleTime = extractor.getSampleTime() + timeOffset;
            info.set(0, sampleSize, lastSampleTime, extractor.getSampleFlags());

            muxer.writeSampleData(dstIndex, buffer, info);
            extractor.advance();
        }

        return lastSampleTime;
    }

    /**
     * 获取媒体时长
     */
    public static long getDuration(String videoPath) {
        // A null or empty path gives -1, a missing file gives 0.
        if (videoPath == null || TextUtils.isEmpty(videoPath)) {
            return -1;
        }
        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            return 0;
        }
        
        long duration = 0L;
        MediaExtractor extractor = new MediaExtractor();
        // Duration is the longest track in milliseconds. Any failure is swallowed and returns
        // whatever maximum was reached so far, 0 if none.
        try {
            extractor.setDataSource(videoPath);
            int trackCount = extractor.getTrackCount();
            MediaFormat trackFormat;
            for (int i = 0; i < trackCount; i++) {
                trackFormat = extractor.getTrackFormat(i);
                // KEY_DURATION is in microseconds, so dividing by 1000 gives milliseconds, e.g.
                // 12,345,678 becomes 12,345.
                long trackDuration = trackFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
                duration = trackDuration>duration?trackDuration:duration;
            }
        } catch (Exception e) {
        } finally {
            release(extractor);
        }

        return duration;
    }
    
    /**
     * Releases every extractor in the list; each single release already swallows its own errors.
     */
    private static void release(ArrayList<MediaExtractor> extractors) {
        if (extractors == null || extractors.isEmpty()) {
            return;
        }
        
        try {
            for (MediaExtractor extractor:extractors) {
                release(extractor);
            }
        } catch (Throwable t) {
        }
    }
    /**
     * 开始连接
     */
    public static void startConcat(ArrayList<String> concatFiles, String dstFileName, boolean onlyTrackVideo)
            throws Exception {
        // Nothing happens when there is no input or no destination name.
        if (concatFiles == null || concatFiles.isEmpty() || TextUtils.isEmpty(dstFileName)) {
            return;
        }

        // A single input is copied as is, replacing the destination, unless it already is the
        // destination.
        if (concatFiles.size() == 1) {
            String concatFile = concatFiles.get(0);
            if (!concatFile.equals(dstFileName)) {
                FileUtils.deleteFile(dstFileName);
                FileUtils.copyFile(concatFile, dstFileName);
            }
            return;
        }

        ArrayList<MediaExtractor> extractors = new ArrayList<MediaExtractor>();
        MediaMuxer muxer = null;
        try {
            // Any existing destination is deleted before the muxer creates it.
            FileUtils.deleteFile(dstFileName);
            muxer = new MediaMuxer(dstFileName, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaExtractor extractor;
            MediaFormat trackFormat;
            int trackCount = 0;
            // Maps each MIME type to one destination track. The first file that has that type
            // supplies the format, and later files with the same type feed into the same track.
            HashMap<String, Integer> mimeTypes = new HashMap<String, Integer>();
            for (String concatFile : concatFiles) {
                extractor = new MediaExtractor();
                extractors.add(extractor);

                extractor.setDataSource(concatFile);
                trackCount = extractor.getTrackCount();
                // Set up the tracks.
                for (int i = 0; i < trackCount; i++) {
                    trackFormat = extractor.getTrackFormat(i);

                    String mimeType = trackFormat.getString(MediaFormat.KEY_MIME);
                    // With onlyTrackVideo, non-video tracks get no muxer track and are skipped
                    // again in the copy loop because they are absent from the map.
                    if(onlyTrackVideo && !mimeType.startsWith("video/"))
                        continue;
                    if (mimeTypes.get(mimeType) == null) {
                        int dstTrackIndex = muxer.addTrack(trackFormat);
                        mimeTypes.put(mimeType, dstTrackIndex);
                    }
                }
            }

            // Must follow all addTrack calls, since tracks cannot be added after the muxer starts.
            muxer.start();

            extractor = null;
            long timeOffset = 0;
            String mimeType;
            long sampleTime;
            long lastSampleTime = 0;
            // One 2 MiB buffer is reused for every sample of every file.
            ByteBuffer buffer = ByteBuffer.allocate(2048 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            Iterator<MediaExtractor> iter = extractors.iterator();
            Integer dstTrackIndex;
            while (iter.hasNext()) {
                extractor = iter.next();
                // The first file starts at 0. If the previous files ended at 5,000,000 µs, this
                // file's samples start at 5,035,000 µs.
                timeOffset = (lastSampleTime == 0)?0:(lastSampleTime + 35 *1000);  //大概算法，35ms为一帧视频数据。
                trackCount = extractor.getTrackCount();
                for (int i = 0; i < trackCount; i++) {
                    trackFormat = extractor.getTrackFormat(i);
                    mimeType = trackFormat.getString(MediaFormat.KEY_MIME);
                    dstTrackIndex = mimeTypes.get(mimeType);
                    if (dstTrackIndex == null)
                        continue;
                    // Tracks are selected one at a time, read from the start and unselected
                    // afterwards, so each track in the same file is read on its own.
                    extractor.selectTrack(i);
                    // Each track is read from its first sync sample so that all its samples are
                    // copied.
                    extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

                    sampleTime = concatData(extractor, muxer, dstTrackIndex, buffer, info, timeOffset);
                    extractor.unselectTrack(i);
                    // Keeps the latest end time across all tracks and files, so the next file
                    // starts after whichever track ran longest.
                    lastSampleTime = (sampleTime > lastSampleTime) ? sampleTime : lastSampleTime;
                }
            }
        } finally {
            // Stopping the muxer finishes the output file; the extractors are released afterwards.
            release(muxer);
            release(extractors);
        }
    }

    /**
     * Releases the extractor.
     */
    private static void release(MediaExtractor extractor) {
        if (extractor == null) {
            return;
        }

        try {
            extractor.release();
        } catch (Throwable t) {}
    }

    /**
     * Releases the muxer.
     */
    private static void release(MediaMuxer muxer) {
        // stop and release are tried separately so that a failing stop still lets release run;
        // both errors are ignored.
        if (muxer == null) {
            return;
        }

        try {
            muxer.stop();
        } catch (Throwable t) {}

        try {
            muxer.release();
        } catch (Throwable t) {}
    }
}
