/*
 * Shows the urgent-event album list on top of AlbumListDisplay and keeps it in step with resource
 * and live-playback messages. init subscribes this view to three resource messages on localResMgr
 * and to the play-mode message on liveMgr, then runs the parent setup and sets the empty-state
 * image and text. msgArrival handles each message in turn: it records the playback state in
 * VParams, reloads on download-queue changes, checks changed remote files against the local
 * databases on a background task, and removes deleted files from the cached lists. onDestroy
 * removes the subscriptions, so each init should be paired with an onDestroy.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.db.VImageDao;
import com.bririrex.app.sdk.bz.albummgr.db.VVideoDao;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.livemgr.service.ILiveStateListener;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * 紧急事件
 *
 */
public class UrgentEventView extends AlbumListDisplay {

    public UrgentEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UrgentEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrgentEventView(Context context) {
        super(context);
    }

    @Override
    public void init(Intent preIntent) {
        // Subscriptions are made before super.init runs, so the view is already a listener by the
        // time the parent sets up its list.
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_LOCAL_FILE_DELETE, this);
        AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_REMOTE_FILE_CHANGE, this);
        AppLib.getInstance().liveMgr.register(GlobalMsgID.LIVE_PLAY_MODE_CHANGED, this);
        super.init(preIntent);
        setEmptyImage(R.drawable.youmera_urgent_empty);
        setEmptyText(getContext().getResources().getString(R.string.no_urgent_file_yet));

    }

    /**
     * Serves messages from both localResMgr and liveMgr, and returns false in every case,
     * including the ones it acts on.
     */
    @Override
    public boolean msgArrival(int what, Object obj) {
        switch (what) {
            case GlobalMsgID.LIVE_PLAY_MODE_CHANGED: {
                // Stores whether playback is active; obj must be a PLAYBACK_STATUS, or the cast
                // throws.
                VParams.putParam("non_toast_cancel_download_tagboolean",
                        (ILiveStateListener.PLAYBACK_STATUS) obj == ILiveStateListener.PLAYBACK_STATUS.playback);
                break;
            }
            case GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE:
                // Reloads the whole list without any filtering of obj.
                initData(false);
                break;
            case GlobalMsgID.RESOURCE_REMOTE_FILE_CHANGE:
                // A null obj or an empty collection skips the check entirely, so no background
                // task is started.
                if (obj != null) {
                    // Unchecked cast: obj must hold VBaseFile items, or the loop below throws
                    // ClassCastException.
                    final Collection<VBaseFile> files = (Collection<VBaseFile>) obj;
                    // The DAOs are read on the calling thread and then used by the background
                    // task.
                    final VVideoDao videoDao = AppLib.getInstance().localResMgr.videoDao;
                    final VImageDao imageDao = AppLib.getInstance().localResMgr.imageDao;
                    if (!files.isEmpty()) {
                        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {

                            @Override
                            protected Boolean doInBackground(Object... params) {
                                boolean needInitData = false;
                                for (VBaseFile file : files) {
                                    if(file.isVideoFile()) {
                                        VBaseFile video = videoDao.queryByFilePath(file.localUrl);
                                        if (video == null) {
                                            VLog.v("AlbumListDisplay", "videoDao.queryByFilePath(file.localUrl) = null.");
                                            continue;
                                        } else {
                                            VLog.v("AlbumListDisplay", "video = " + video + ", video.isDownFinish = " + video.isDownFinish
                                                    + ", new File(video.localUrl).exists() = " + new File(video.localUrl).exists());
                                            if (video.isDownFinish && new File(video.localUrl).exists()) {
                                                continue;
                                            } else {
                                                // The delete uses the incoming file's localUrl,
                                                // which is the same path used for the lookup.
                                                videoDao.deleteVideoByFilePath(file.localUrl);
                                            }
                                        }
                                    } else {
                                        VBaseFile image = imageDao.queryByFilePath(file.localUrl);
                                        if (image == null) {
                                            VLog.v("AlbumListDisplay", "imageDao.queryByFilePath(file.localUrl) = null.");
                                            continue;
                                        } else {
                                            VLog.v("AlbumListDisplay", "image = " + image + ", image.isDownFinish = " + image.isDownFinish
                                                    + ", new File(image.localUrl).exists() = " + new File(image.localUrl).exists());
                                            if (image.isDownFinish && new File(image.localUrl).exists()) {
                                                continue;
                                            } else {
                                                imageDao.deleteImageByFilePath(file.localUrl);
                                            }
                                        }
                                    }

                                    // This line is reached only after a delete, because every
                                    // other branch continues the loop.
                                    needInitData = true;
                                }
                                return needInitData;
                            }

                            @Override
                            protected void onPostExecute(Boolean result) {
                                super.onPostExecute(result);
                                if (result) {
                                    initData(false);
                                }
                            }
                        });
                    }
                }
                break;
            case GlobalMsgID.RESOURCE_LOCAL_FILE_DELETE:
                if (obj != null) {
                    // Removes the files from group 0 (urgent) of the video and image lists in
                    // place, then reloads.
                    Collection removedFiles = (Collection) obj;
                    if (!removedFiles.isEmpty()) {
                        boolean changed = false;
                        List fileList = downloadedVideos.get(0);
                        if (fileList != null && !fileList.isEmpty()) {
                            fileList.removeAll(removedFiles);
                            // changed is set whenever the group was non-empty, even if removeAll
                            // matched nothing, so any non-empty group leads to a reload.
                            changed = true;
                        }
                        List displayList = downloadedImages.get(0);
                        if (displayList != null && !displayList.isEmpty()) {
                            displayList.removeAll(removedFiles);
                            changed = true;
                        }
                        if (changed) {
                            initData(false);
                        }
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        // localResMgr is unsubscribed with the listener alone, while liveMgr also takes the
        // message ID it was registered for.
        super.onDestroy();
        AppLib.getInstance().localResMgr.unRegister(this);
        AppLib.getInstance().liveMgr.unRegister(GlobalMsgID.LIVE_PLAY_MODE_CHANGED, this);
    }

}
