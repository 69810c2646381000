/*
 * Stores and processes track-deletion records. preInit must run first because it creates the
 * TrackDeleteDao and TrackDeleteHandler that the query, save, update and handle methods use. Save,
 * update and query go straight to the DAO. Both handleDeleteTrack overloads load records from the
 * DAO and pass them to the handler, together with device or device-file lists and local videos.
 */
package com.bririrex.app.sdk.bz.gpsmgr.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.db.TrackDeleteDao;
import com.bririrex.app.sdk.bz.gpsmgr.handler.TrackDeleteHandler;
import com.bririrex.app.sdk.bz.gpsmgr.model.TrackDeleteInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.framework.AbsService;

import java.util.List;

public class TrackDeleteService extends AbsService {
    private static final String TAG = "TrackDeleteService";

    private TrackDeleteDao mTrackDeleteDao;
    private TrackDeleteHandler mTrackDeleteHandler;

    public TrackDeleteService(Context context) {
        super(context);
    }

    @Override
    public void preInit() {
        mTrackDeleteDao = new TrackDeleteDao(mContext);
        mTrackDeleteHandler = new TrackDeleteHandler();
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }

    public List<TrackDeleteInfo> queryAllNeedDeleteTrack() {
        return mTrackDeleteDao.queryTrackDeleteByDeleteTag(true);
    }
    public void saveTrackDelete(TrackDeleteInfo trackDeleteInfo) {
        mTrackDeleteDao.insert(trackDeleteInfo);
    }

    public void updateTrackDelete(TrackDeleteInfo trackDeleteInfo) {
        mTrackDeleteDao.update(trackDeleteInfo);
    }

    public void handleDeleteTrack(List<DevFileInfo> devFileInfoList,List<VVideo> localVVideoList,String albumId) {
        // Looks up the record whose bsid is albumId and passes it to the handler along with the
        // device files and the local videos.
        mTrackDeleteHandler.handleDeleteTrack(queryTrackDeleteByBsid(albumId),devFileInfoList,localVVideoList,albumId);
    }

    public TrackDeleteInfo queryTrackDeleteByBsid(String bsid) {
       return mTrackDeleteDao.queryTrackDeleteByBsid(bsid);
    }

    public void handleDeleteTrack(List<Device> devList, List<VVideo> localVVideoList) {
        // The handler receives every record queried with delete tag true; only the records it
        // returns, if there are any, are passed to deleteTrackDeleteInfoList.
        List<TrackDeleteInfo> list = mTrackDeleteHandler.handleDeleteTrack(queryAllNeedDeleteTrack(), devList, localVVideoList);
        if (list != null && !list.isEmpty()) {
            mTrackDeleteDao.deleteTrackDeleteInfoList(list);
        }
    }
}
