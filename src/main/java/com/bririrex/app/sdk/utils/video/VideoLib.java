/*
 * Loads the native library once, when the class initializes, and chooses each path from that
 * result. With the library, edits go through run(), which sends an operation name and its
 * arguments as strings to one native command, and the decoder methods map one-to-one onto native
 * calls. Without it, mute, split, delete and join build the output through edit() and part(), and
 * every other call returns -1, false or 0. isOprating is true while either path works, and
 * isStoppedConvert reports it; all callers share one instance.
 */
package com.bririrex.app.sdk.utils.video;

import com.bririrex.app.sdk.utils.VLog;

import org.mp4parser.Container;
import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * The Java side of the native (FFmpeg) video library, library "videolib": software H.264
 * decoding for the live preview and the album's video edits (compress, cut, join, mute, mix and
 * replace audio, extract frames). Stand-in: the native library is not part of these sources;
 * without it the edits of MP4 files that need no re-encoding (cut, delete a part, join, mute) are
 * made, and their duration read, by mp4parser, and every other operation returns -1 and decodes
 * nothing.
 */
public class VideoLib {
    private static final String TAG = "VideoLib";
    /**
     * Throwable is caught so that a missing library, which throws UnsatisfiedLinkError, leaves
     * LOADED false instead of failing class initialization.
     */
    private static final boolean LOADED = load();
    private static final VideoLib instance = new VideoLib();

    /** Whether an edit is running. */
    public volatile boolean isOprating = false;

    private static boolean load() {
        try {
            System.loadLibrary("videolib");
            return true;
        } catch (Throwable t) {
            VLog.w(TAG, "native video library not available: " + t);
            return false;
        }
    }

    public static VideoLib getInstance() {
        return instance;
    }

    public static boolean isAvailable() {
        return LOADED;
    }

    /**
     * Without the library it returns -1 at once and leaves isOprating unchanged; with it, the
     * finally clears the flag even when the native call throws.
     */
    private int run(String op, String... args) {
        if (!LOADED) {
            return -1;
        }
        isOprating = true;
        try {
            return nativeCommand(op, args);
        } finally {
            isOprating = false;
        }
    }

    public int zipVideo(String in, String out) {
        return run("zip", in, out);
    }

    public int zipAndMuteVideo(String in, String out) {
        return run("zip_mute", in, out);
    }

    public int muteVideo(String in, String out) {
        if (!LOADED) {
            // sound false keeps only the video tracks; the range 0 to Double.MAX_VALUE takes the
            // whole file.
            return edit(out, false, new String[] {in}, 0, Double.MAX_VALUE);
        }
        return run("mute", in, out);
    }

    public int splitVideo(float startSec, float durationSec, String in, String out) {
        if (!LOADED) {
            // The native form takes a start and a duration, the fallback a start and an end: start
            // 2.5 with duration 3 gives 2.5 to 5.5 s, and the start is then moved back to a key
            // frame.
            return edit(out, true, new String[] {in}, startSec, startSec + durationSec);
        }
        return run("split", String.valueOf(startSec), String.valueOf(durationSec), in, out);
    }

    public int delVideo(float fromSec, float toSec, String in, String out) {
        if (!LOADED) {
            // Uses the same file as two parts, 0 to fromSec and toSec to the end: fromSec 10 and
            // toSec 20 on a 60 s video keep 0–10 s and 20–60 s, joined.
            return edit(out, true, new String[] {in, in}, 0, fromSec, toSec, Double.MAX_VALUE);
        }
        return run("del", String.valueOf(fromSec), String.valueOf(toSec), in, out);
    }

    public int concatVideo(String in1, String in2, String out) {
        if (!LOADED) {
            return edit(out, true, new String[] {in1, in2}, 0, Double.MAX_VALUE, 0, Double.MAX_VALUE);
        }
        return run("concat", in1, in2, out);
    }

    /**
     * Writes out as the parts of the MP4 files joined in order (mp4parser, without re-encoding):
     * file i from fromTo[2i] to fromTo[2i+1] seconds, each part starting at the key frame at or
     * before its start; without sound only the video is kept. 0 when written, -1 otherwise.
     */
    private int edit(String out, boolean sound, String[] files, double... fromTo) {
        isOprating = true;
        List<List<Track>> parts = new ArrayList<>();
        try {
            for (int i = 0; i < files.length; i++) {
                // fromTo needs two values per file; a shorter array throws, and the catch turns
                // that into -1.
                parts.add(part(files[i], fromTo[2 * i], fromTo[2 * i + 1]));
            }
            Movie movie = new Movie();
            // The first part's tracks decide which tracks the output has; a handler found only in
            // later files is dropped.
            for (int t = 0; t < parts.get(0).size(); t++) {
                Track first = parts.get(0).get(t);
                // "vide" is the MP4 handler type of video tracks, so a mute edit drops sound and
                // every other kind of track.
                if (!sound && !"vide".equals(first.getHandler())) {
                    continue;
                }
                List<Track> same = new ArrayList<>();
                for (List<Track> part : parts) {
                    for (Track track : part) {
                        // Each part gives only its first track of that handler that has samples,
                        // so a part whose clip is empty for that handler adds nothing.
                        if (track.getHandler().equals(first.getHandler()) && track.getSamples().size() > 0) {
                            same.add(track);
                            break;
                        }
                    }
                }
                if (!same.isEmpty()) {
                    // AppendTrack plays the parts' tracks one after another; a single track is
                    // added as it is.
                    movie.addTrack(same.size() == 1 ? same.get(0) : new AppendTrack(same.toArray(new Track[0])));
                }
            }
            Container mp4 = new DefaultMp4Builder().build(movie);
            try (FileOutputStream o = new FileOutputStream(out); FileChannel channel = o.getChannel()) {
                mp4.writeContainer(channel);
            }
            return 0;
        } catch (Throwable e) {
            VLog.e(TAG, "edit of " + files[0] + " into " + out + ": " + e);
            return -1;
        } finally {
            // Closes the tracks of every part built so far, also after a failure, before the flag
            // is cleared.
            for (List<Track> part : parts) {
                for (Track track : part) {
                    try {
                        track.close();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }
            isOprating = false;
        }
    }

    /** The tracks of the file from fromSec to toSec, from the video's key frame at or before fromSec. */
    private static List<Track> part(String file, double fromSec, double toSec) throws java.io.IOException {
        List<Track> tracks = MovieCreator.build(file).getTracks();
        // The key-frame snap uses the first track that lists sync samples, and its result moves
        // the start of every track.
        for (Track t : tracks) {
            long[] keys = t.getSyncSamples();
            if (keys != null && keys.length > 0) {
                double time = 0, key = 0;
                long[] durations = t.getSampleDurations();
                // Trace with 1 s samples, key frames at samples 1 and 3, and fromSec 2.5: key
                // becomes 0 at s=0 and 2 at s=2, and the loop ends when time reaches 3, so the
                // start is 2.
                for (int s = 0, k = 0; s < durations.length && time <= fromSec; s++) {
                    // Sync sample numbers count from 1 in rising order, so keys[k] is compared
                    // with s + 1 and k moves on only at a match.
                    if (k < keys.length && keys[k] == s + 1) {
                        key = time;
                        k++;
                    }
                    time += durations[s] / (double) t.getTrackMetaData().getTimescale();
                }
                fromSec = key;
                break;
            }
        }
        List<Track> out = new ArrayList<>();
        for (Track t : tracks) {
            long from = 0, to = 0;
            double time = 0;
            for (long d : t.getSampleDurations()) {
                // Counts the samples that start before each bound: with 1 s samples, bounds 2 and
                // 4 give from=2 and to=4, so ClippedTrack keeps the samples starting at 2 and 3 s.
                from += time < fromSec ? 1 : 0;
                to += time < toSec ? 1 : 0;
                time += d / (double) t.getTrackMetaData().getTimescale();
            }
            out.add(new ClippedTrack(t, from, to));
        }
        return out;
    }

    public int mixAudio(String in, String audio, String out, float offsetSec) {
        return run("mix", in, audio, out, String.valueOf(offsetSec));
    }

    public int zipAndMixAudio(String in, String audio, String out, float offsetSec) {
        return run("zip_mix", in, audio, out, String.valueOf(offsetSec));
    }

    public int replaceAudio(String in, String audio, String out, float offsetSec) {
        return run("replace", in, audio, out, String.valueOf(offsetSec));
    }

    public int zipAndReplaceAudio(String in, String audio, String out, float offsetSec) {
        return run("zip_replace", in, audio, out, String.valueOf(offsetSec));
    }

    /** Saves the frame at timeSec, scaled to resolution ("96x54"), as an image. */
    public int extractImgFromVideo(String in, String outImg, String resolution, float timeSec) {
        return run("frame", in, outImg, resolution, String.valueOf(timeSec));
    }

    /** Milliseconds; -1 when unknown. Without the native library, an MP4's own (mp4parser). */
    public long getDuraion(String path) {
        if (LOADED) {
            return nativeGetDuration(path);
        }
        try (IsoFile mp4 = new IsoFile(path)) {
            MovieHeaderBox header = mp4.getMovieBox().getMovieHeaderBox();
            // The header duration is in timescale units, and multiplying before dividing keeps
            // millisecond precision: 3000 units at timescale 600 give 5000 ms, with integer
            // division truncating.
            return header.getDuration() * 1000 / header.getTimescale();
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Stops only native work; a running mp4parser edit is not affected.
     */
    public void stopConvert() {
        if (LOADED) {
            nativeStop();
        }
    }

    public void stopAsync() {
        stopConvert();
    }

    public boolean isStoppedConvert() {
        return !isOprating;
    }

    public int nativeDecoderInit(int outPixFmt, int inPixFmt, int encType) {
        // Each decoder call goes straight to native code; without the library the calls report -1,
        // false or 0 in place of a result.
        return LOADED ? decoderInit(outPixFmt, inPixFmt, encType) : -1;
    }

    public int nalUnitsFromDirectBuffer(ByteBuffer buffer, int len, long pts) {
        return LOADED ? decoderPutNal(buffer, len, pts) : -1;
    }

    public boolean isFrameReady() {
        return LOADED && decoderFrameReady();
    }

    public int getFrameWidth() {
        return LOADED ? decoderWidth() : 0;
    }

    public int getFrameHeight() {
        return LOADED ? decoderHeight() : 0;
    }

    public int getOutputByteSize() {
        return LOADED ? decoderOutputSize() : 0;
    }

    public long decodeFrameToDirectBuffer(ByteBuffer buffer) {
        return LOADED ? decoderGetFrame(buffer) : -1;
    }

    public void nativeDecoderDestroy() {
        if (LOADED) {
            decoderDestroy();
        }
    }

    private native int nativeCommand(String op, String[] args);

    private native long nativeGetDuration(String path);

    private native void nativeStop();

    private native int decoderInit(int outPixFmt, int inPixFmt, int encType);

    private native int decoderPutNal(ByteBuffer buffer, int len, long pts);

    private native boolean decoderFrameReady();

    private native int decoderWidth();

    private native int decoderHeight();

    private native int decoderOutputSize();

    private native long decoderGetFrame(ByteBuffer buffer);

    private native void decoderDestroy();
}
