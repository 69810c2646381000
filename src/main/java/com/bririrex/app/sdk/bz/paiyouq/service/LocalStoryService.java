/*
 * Lists the user's journeys from two sources: the tracks on the phone, each wrapped in a story row
 * made on demand, and pages of tracks fetched from the server. getResFrags merges the local list
 * with the cached newestTenTrackList by track creation time. Deleting a server track while offline
 * returns 4, and the caller then queues it in needDeleteTrackList. The next getRemoteResFrags
 * sends those deletions first and reports each one as a message.
 */
package com.bririrex.app.sdk.bz.paiyouq.service;

import android.content.Context;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.dao.LocResFragDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.LocTrackDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.TrackDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.TrackPointDao;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackMonthInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackOptResult;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackTotalInfo;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The user's drives (journeys): the phone's own tracks, each shown as a local story, and the
 * user's tracks on the server, shown as stories with id -1. Message 1052673 carries the
 * TrackOptResult of a deletion on the server that had to wait.
 */
public class LocalStoryService extends AbsService {

    /**
     * The obj of this message is a TrackOptResult whose result is 0 when the server deleted the
     * track and 1 when it refused.
     */
    public static final int MSG_TRACK_REMOTE_DELETE = 1052673;

    private static LocalStoryService instance;

    public LocTrackDao trackDao;
    public TrackPointDao pointDao;
    /** The user's tracks on the server. */
    public TrackDao remoteTrackDao;
    public TraceManager traceMgr;
    private LocResFragDao fragDao;
    /**
     * Holds empty totals until initData loads the saved ones.
     */
    public TrackTotalInfo halfYearTotalInfo = new TrackTotalInfo();
    /**
     * Null until something sets it.
     */
    public TrackMonthInfo monthDayTotalInfo;
    /** The newest page of the server's tracks, as the journey list shows them. */
    public List<Resfrag> newestTenTrackList;
    /** Server tracks deleted while offline, to delete on the server later. */
    public List<Resfrag> needDeleteTrackList;

    /**
     * Private, because the one instance comes from getInstance. TraceManager gets the same local
     * DAOs as this service.
     */
    private LocalStoryService(Context context) {
        super(context);
        trackDao = new LocTrackDao(context);
        pointDao = new TrackPointDao(context);
        fragDao = new LocResFragDao(context);
        remoteTrackDao = new TrackDao();
        traceMgr = new TraceManager(this, trackDao, pointDao);
    }

    public static LocalStoryService getInstance(Context context) {
        // Locking on the class means two first calls from different threads build only one
        // service.
        synchronized (LocalStoryService.class) {
            if (instance == null) {
                // The application context is kept when there is one, so the long-lived singleton
                // doesn't hold on to the caller's context.
                instance = new LocalStoryService(context.getApplicationContext() == null ? context
                        : context.getApplicationContext());
            }
        }
        return instance;
    }

    /** The service made by getInstance (at the app's start). */
    public static LocalStoryService instance() {
        // Null until getInstance has run once.
        return instance;
    }

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initData() {
        // A missing or unreadable saved copy leaves the empty totals in place.
        TrackTotalInfo last = TrackTotalInfo.getLastInfo();
        if (last != null) {
            halfYearTotalInfo = last;
        }
    }

    /** The story of a local track: its row of the story table, made at the first call. */
    private Resfrag toLocalResFrag(MotionTrack track) {
        // Looking up by track id makes this idempotent: each track gets one story row, and later
        // calls reuse it.
        Resfrag frag = fragDao.queryByTrackId(track.id);
        if (frag == null) {
            frag = new Resfrag();
            frag.commitDate = track.createTime;
            frag.track = track;
            fragDao.insert(frag);
            // The row is read again after the insert so the returned story is the row as stored;
            // if that read gives null, the unsaved object is returned.
            Resfrag stored = fragDao.queryByTrackId(track.id);
            if (stored != null) {
                frag = stored;
            }
        }
        // Set on every path, so the result always carries the given track object.
        frag.track = track;
        return frag;
    }

    /** The phone's tracks as stories, the newest first. */
    public List<Resfrag> getLocalResFrags() {
        List<Resfrag> list = new ArrayList<>();
        // Each call may write new story rows for tracks seen for the first time.
        for (MotionTrack track : trackDao.queryTracks()) {
            list.add(toLocalResFrag(track));
        }
        return list;
    }

    /** The phone's tracks whose gps data is here. */
    public List<Resfrag> getLocalGpsResFrags() {
        List<Resfrag> list = new ArrayList<>();
        for (Resfrag frag : getLocalResFrags()) {
            if (!frag.track.isGpsTrackLack()) {
                list.add(frag);
            }
        }
        return list;
    }

    /** The newest local story, or null. */
    public Resfrag getLastResFrags() {
        List<MotionTrack> tracks = trackDao.queryTracks();
        // Relies on queryTracks giving the newest track first.
        return tracks.isEmpty() ? null : toLocalResFrag(tracks.get(0));
    }

    /** The local stories and the server's tracks of newestTenTrackList that the phone hasn't. */
    public List<Resfrag> getResFrags() {
        List<Resfrag> list = getLocalResFrags();
        List<Resfrag> remote = newestTenTrackList;
        if (remote != null) {
            // A server track counts as already present when a local track has the same createTime.
            // A local track and a remote one both created at 1000 ms show once, as the local
            // story.
            Set<Long> times = new HashSet<>();
            for (Resfrag frag : list) {
                times.add(frag.track.createTime);
            }
            // Loops over a copy of the shared list. Server stories are added as the same objects,
            // and those without a track are skipped.
            for (Resfrag frag : new ArrayList<>(remote)) {
                if (frag.track != null && !times.contains(frag.track.createTime)) {
                    list.add(frag);
                }
            }
        }
        return list;
    }

    /**
     * size of the user's tracks on the server from time on, as stories with id -1; null when the
     * server can't be reached. Deletions that waited are sent first.
     */
    public List<Resfrag> getRemoteResFrags(long time, int size) {
        // Runs first so that tracks deleted offline don't come back in this page.
        deleteWaitingTracks();
        try {
            List<MotionTrack> tracks = remoteTrackDao.queryTracks(time, size);
            List<Resfrag> list = new ArrayList<>();
            // A null result from the DAO gives an empty list, and only an exception gives null, so
            // callers can tell "no tracks" from "no answer".
            if (tracks != null) {
                for (MotionTrack track : tracks) {
                    // The server id is copied to remoteSvrId, which doDelete and
                    // deleteWaitingTracks use for the server call.
                    track.remoteSvrId = track.id;
                    Resfrag frag = new Resfrag();
                    // id -1 marks a story that has no row of the local story table.
                    frag.id = -1;
                    frag.commitDate = track.createTime;
                    frag.track = track;
                    list.add(frag);
                }
            }
            return list;
        } catch (Exception e) {
            VLog.e(TAG, e);
            return null;
        }
    }

    /** Keeps (1) or drops (0) a local story. */
    public void doEnshrine(Resfrag frag, boolean enshrine) {
        // The count changes on the object for any story, but it is written to the table only for a
        // local one.
        frag.enshrineCount = enshrine ? 1 : 0;
        if (frag.isLocalResFrag()) {
            fragDao.updateEnshireCount(frag);
        }
    }

    /**
     * Deletes a journey. 0 done; 1 the server refused; 4 the server can't be reached now, so the
     * caller keeps it in needDeleteTrackList.
     */
    public int doDelete(Resfrag frag) {
        if (frag.isLocalResFrag()) {
            // A track with a positive id is deleted by track id; otherwise the story row is
            // deleted by its own id.
            if (frag.track != null && frag.track.id > 0) {
                fragDao.deleteResfragByTrackId(frag.track.id);
            } else {
                fragDao.deleteResfragById(frag.id);
            }
            frag.isDeleted = true;
            return 0;
        }
        if (frag.track == null) {
            return 1;
        }
        // Checked before calling the server, so an offline delete returns 4 rather than 1 and the
        // caller can queue it.
        if (!AppLib.getInstance().phoneMgr.netMgr.isInternetConnected()) {
            return 4;
        }
        if (!remoteTrackDao.deleteTrack(frag.track.remoteSvrId)) {
            return 1;
        }
        // isDeleted is set only when the deletion went through.
        frag.isDeleted = true;
        return 0;
    }

    /** Deletes on the server the tracks deleted offline, and tells the result (1052673). */
    private void deleteWaitingTracks() {
        List<Resfrag> waiting = needDeleteTrackList;
        // Nothing happens when the queue is empty or the phone is offline, so the queue waits for
        // a later call.
        if (waiting == null || waiting.isEmpty()
                || !AppLib.getInstance().phoneMgr.netMgr.isInternetConnected()) {
            return;
        }
        // The loop walks a copy because it removes entries from the queue itself.
        for (Iterator<Resfrag> it = new ArrayList<>(waiting).iterator(); it.hasNext();) {
            Resfrag frag = it.next();
            TrackOptResult result = new TrackOptResult();
            result.track = frag.track;
            result.result = remoteTrackDao.deleteTrack(frag.track.remoteSvrId) ? 0 : 1;
            // Each track leaves the queue whatever the server answered, so a refused one (result
            // 1) is reported once and not tried again.
            waiting.remove(frag);
            // One message is sent per track, in queue order.
            notifyMessage(MSG_TRACK_REMOTE_DELETE, result);
        }
    }
}
