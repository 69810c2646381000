/*
 * Maps a player type constant to a new AbsMediaPlayerLib built on the given surface and context,
 * then sets its hardware-decode mode from the request and the shared VPlayerConfig state; each
 * call makes a new player.
 */
package com.bririrex.app.sdk.player;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Makes the player of a kind: 3 the device's TCP live stream, 4 Android's MediaPlayer, 7 IJK,
 * 16 ExoPlayer, 17 the TCP live stream with playback of recorded files, 18 the RTSP live stream
 * with playback. tryHardDecode asks for hardware decoding where the phone has it.
 */
public class MediaPlayerFactory {
    public static final int TYPE_TCP_LIVE = 3;
    public static final int TYPE_NATIVE = 4;
    public static final int TYPE_IJK = 7;
    public static final int TYPE_EXO = 16;
    public static final int TYPE_TCP_LIVE_PLAYBACK = 17;
    public static final int TYPE_RTSP_LIVE_PLAYBACK = 18;

    public static AbsMediaPlayerLib getMediaPlayerLib(SurfaceView surfaceView, Context context, int type, boolean tryHardDecode) {
        AbsMediaPlayerLib lib;
        // The constants are not consecutive; any other value, such as 5, throws.
        switch (type) {
            case TYPE_TCP_LIVE:
                lib = new TcpDirectMediaPlayer(surfaceView, context);
                break;
            case TYPE_NATIVE:
                lib = new NativeMediaPlayerLib(surfaceView, context);
                break;
            case TYPE_IJK:
                lib = new IjkMediaPlayerLib(surfaceView, context);
                break;
            case TYPE_EXO:
                lib = new ExoMediaPlayerLib(surfaceView, context);
                break;
            case TYPE_TCP_LIVE_PLAYBACK:
                lib = new TcpAndExoPlayerLib(surfaceView, context, true);
                break;
            case TYPE_RTSP_LIVE_PLAYBACK:
                lib = new RtspDecodAndExoPlayerLib(surfaceView, context);
                break;
            default:
                throw new IllegalArgumentException("unknown player type " + type);
        }
        // Hardware decoding is on only when asked for and isSupportMdCodec is not -1:
        // tryHardDecode true with -1 gives false, with 0 or 1 gives true.
        lib.setHwDecodeMode(tryHardDecode && VPlayerConfig.isSupportMdCodec != -1);
        return lib;
    }
}
