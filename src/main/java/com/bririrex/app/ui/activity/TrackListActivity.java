/*
 * Lists the drive tracks stored on the device and makes a map thumbnail for each track that lacks
 * one. initData loads the Resfrag records off the main thread into displayedFrags, which
 * TrackListAdapter shows. Each row shows the track's statistics and either a saved thumbnail image
 * or a small map with the route drawn on it. doCreateThumb then draws the tracks one at a time on
 * the large map. When the map settles at the track's zoom, mapListener saves a snapshot as the
 * thumbnail and clears curTrack and isDoCreateTrackPre, which lets the worker move to the next
 * track. queryTracksLocation rewrites coordinate-pair positions as location strings, and the row
 * buttons open, favourite, share or delete an entry.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.baidu.mapapi.model.LatLng;
import com.fennera.geely.R;
import com.beltetix.filecache.VCacheBitmap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.IMapAdapter;
import com.bririrex.app.sdk.bz.map.modle.OverlayFactory;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VLatLngBounds;
import com.bririrex.app.sdk.bz.map.modle.VMapStatus;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.framework.language.LanguageSupportChecker;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.GpsUtils;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 行车轨迹列表
 */
public class TrackListActivity extends AbsActionbarActivity{
    private static final String TAG = "TracesActivity";
    private ActionBar actionBar;
    private View waitView;
    protected ListView listView;
    /**
     * Full list from the last load, which only doCreateThumb walks; it is a different List object
     * from displayedFrags, so removals from the displayed list do not affect the thumbnail pass.
     */
    List<Resfrag> allFrag;
    BaseAdapter adapter;
    private VMapView trackMapView;
    AbsMapAdapter mapCtrl;
    /**
     * True from the start of a thumbnail pass until the worker's onFinish2 runs; onResume reads it
     * so that it does not start a second pass over the shared map while one is running.
     */
    boolean isDoCreateTrack = false;
    /**
     * Set before each track's drawing task starts and cleared when its snapshot is handled or the
     * drawing fails; the worker's wait loop and mapListener both depend on it.
     */
    boolean isDoCreateTrackPre = false;
    /**
     * Track whose route is currently on the large map waiting for its snapshot; it is non-null
     * only between the drawing task's onPostExecute and the end of the snapshot callback.
     */
    MotionTrack curTrack;
    /**
     * Overlays drawn on the large map for the current thumbnail, kept so they can be removed
     * before the next track is drawn.
     */
    public ArrayList<Object> currTumbOverlays = new ArrayList<Object>();
    /**
     * Image cache size handed to the detail screen; onCreate sets it from the screen, and getView
     * falls back to the list's size only while either value is still zero.
     */
    int cacheWidth = 0;
    int cacheHeight = 0;
    /**
     * Backing list of the adapter; it is a raw list, so every read casts its items to Resfrag.
     */
    List displayedFrags = new ArrayList();
    private LocalStoryService storyService = null;
    /**
     * Map controllers of the rows, collected so that onDestroy can destroy each of them; raw list
     * cast back to AbsMapAdapter there.
     */
    List thumbMapAdapters = new ArrayList<AbsMapAdapter>();
    
    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	actionBar = getSupportActionBar();
    	actionBar.setTitle(R.string.activity_title_drive_trace);
    	
    	setContentView(VViewInflate.inflate(R.layout.trace_activity_list, null));
    	setGestureEnable(true);
        
        trackMapView = findViewById(R.id.trace_create_map);
        mapCtrl = trackMapView.getAdapter();
        // Map setup waits for the ready callback, so the status listener, and with it
        // snapshotting, is only attached once the map has been initialised.
        mapCtrl.initData(new IMapAdapter.OnVMapInitedCallback() {
            
            @Override
            public void onMapInited() {
                mapCtrl.showZoomControls(false);
                mapCtrl.setOnMapStatusChangeListener(mapListener);
                mapCtrl.addOverlay(OverlayFactory.getFuzzyBoundsPolygonOverlay(1));
            }
        });
        listView = findViewById(R.id.trace_list);
        // An empty TextView with a fixed height is added as a footer to leave blank space below
        // the last row.
        TextView footerView = new TextView(this);
        int height = getResources().getDimensionPixelSize(R.dimen.track_list_footer_height);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
        footerView.setLayoutParams(params);
        listView.addFooterView(footerView);
        adapter = new TrackListAdapter(savedInstanceState);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        waitView = findViewById(R.id.wait_progress);
        
        // The display size is normalised to portrait: width takes the shorter side and height the
        // longer, so rotation does not change the result.
        DisplayMetrics metrics = DisplayUtils.getDisplaySize(TrackListActivity.this);
        int widhtPixels = Math.min(metrics.widthPixels, metrics.heightPixels);
        int heightPixels = Math.max(metrics.widthPixels, metrics.heightPixels);
        metrics.widthPixels = widhtPixels;
        metrics.heightPixels = heightPixels;
        cacheWidth = widhtPixels;
        // 16:9 height from the short side, multiplied before the integer division; for a short
        // side of 1080 this is 1080*9 = 9720, then 9720/16 = 607.
        cacheHeight = widhtPixels * 9/16;
        
        initData();
    }
    
    /** 初始化 */
    private void initData() {
        storyService = LocalStoryService.getInstance(TrackListActivity.this);
        // Reading the stored records is done on a background task; the wait spinner is shown in
        // onPreExecute and hidden when the result arrives.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<Resfrag>>() {
            @Override
            protected List<Resfrag> doInBackground(Object... params) {
                return storyService.getLocalResFrags();
            }
            
            @Override
            protected void onPostExecute(List<Resfrag> result) {
                // The result is dropped if the screen is closing, since views and the map may no
                // longer be usable.
                if(isFinishing()) {
                    return;
                }
                waitView.setVisibility(View.GONE);
                // The adapter is told its data is invalid before the list is replaced and changed
                // after, so the ListView does not read a half-filled list.
                adapter.notifyDataSetInvalidated();
                displayedFrags.clear();
                displayedFrags.addAll(result);
                adapter.notifyDataSetChanged();
                // allFrag keeps the result list itself while displayedFrags holds its own copies
                // of the same references.
                allFrag = result;
                // Thumbnail generation starts before the location query, and both run on their own
                // threads.
                doCreateThumb();
                queryTracksLocation();
            }
            
            @Override
            protected void onPreExecute() {
                waitView.setVisibility(View.VISIBLE);
            }
        });
    }
    
    /**
     * Rewrites start and end positions that are stored as two coordinates joined by "////", then
     * saves the track and refreshes the list.
     */
    private void queryTracksLocation() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {
                // Each entry is handled on its own: entries whose startPos has no separator are
                // skipped, and any exception is logged so the loop goes on with the next one.
                for (int i = 0; i < displayedFrags.size(); ++i) {
                    try {
                        Resfrag resfrag = (Resfrag) displayedFrags.get(i);
                        if (!resfrag.track.startPos.contains("////")) {
                            continue;
                        }
                        // For example "a////b" splits into ["a", "b"], giving the two coordinate
                        // parts; an endPos without the separator makes splitEnd[1] throw, which
                        // the catch logs, leaving that track unchanged.
                        String[] splitStart = resfrag.track.startPos.split("////");
                        String[] splitEnd = resfrag.track.endPos.split("////");
                        VLatLng from = new VLatLng(splitStart[0], splitStart[1], resfrag.track.gpsType);
                        
                        VLocationInfo info1 = GpsUtils.transLocation(from);
                        VLocationInfo info2 = GpsUtils.transLocation(new VLatLng(splitEnd[0], splitEnd[1], resfrag.track.gpsType));
                        // If either position cannot be converted, the track keeps both original
                        // strings, so start and end are always updated together.
                        if (info1 == null || info2 == null) {
                            continue;
                        }
                        
                        resfrag.track.startPos = info1.toLocation();
                        resfrag.track.endPos = info2.toLocation();
                        // The changed track is written through the DAO so the converted strings
                        // are kept beyond this screen.
                        LocalStoryService.instance().trackDao.update(resfrag.track);
                    } catch (Exception e) {
                        VLog.e(TAG, e.toString());
                    }
                }
                return null;
            }
            
            @Override
            protected void onPostExecute(Void result) {
                // Refresh so row titles, which getView derives from startPos, show the converted
                // locations.
                adapter.notifyDataSetChanged();
                super.onPostExecute(result);
            }
        });
    }
    
    /** 生成轨迹预览图 */
    private void doCreateThumb() {
        // Called from both initData and onResume; before the records are loaded it returns at
        // once, and the pass then starts from initData's onPostExecute instead.
        if(allFrag == null || allFrag.isEmpty()) {
            return;
        }
        if(!isActivityShow()) {
            return;
        }
        
        curTrack = null;
        isDoCreateTrack = true;
        // Resets the large map to zoom 3.5 before drawing; mapListener only snapshots once a
        // finished map status equals the track's computed zoom.
        mapCtrl.animateMapStatus(null, 3.5f, 1);
        DisplayMetrics metrics = DisplayUtils.getDisplaySize(getContext());
        // Thumbnail size used for the zoom calculation: the screen's short side by the map view
        // height dimension, so the computed zoom fits the route into a row-sized view.
        final int weidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        final int height = getResources().getDimensionPixelSize(R.dimen.track_mapview_height);
        if (weidth == 0 || height == 0) {
            return;
        }
        // Worker thread that walks allFrag in order; onFinish2 clears isDoCreateTrack, after which
        // onResume may start a new pass.
        VRunnable runnable = new VRunnable("do_create_map_thumb") {
            @Override
            protected void onFinish2() {
                isDoCreateTrack = false;
            }
            
            @Override
            public void vrun() {
                // Tracks are handled strictly one after another because they all share the one
                // large map, and a snapshot captures everything drawn on it.
                for (final Resfrag resfrag : allFrag) {
                    if (resfrag.track == null) {
                        continue;
                    }
                    // A thumbnail counts as present only when its path is non-empty and the file
                    // exists, so a path whose file was removed is generated again.
                    boolean thumbExist = !StringUtils.isEmpty(resfrag.track.thumbUrl) && new File(resfrag.track.thumbUrl).exists();
                    if (thumbExist) {
                        continue;
                    }
                    
                    if(!isActivityShow()) {
                        break;
                    }
                    // Set before the task starts so the wait loop below cannot finish before the
                    // task's onPostExecute has run.
                    isDoCreateTrackPre = true;
                    SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List>() {
                        // These field initialisers run when the task is built on the worker
                        // thread, so each task keeps its own track and its own empty bounds.
                        MotionTrack track = resfrag.track;
                        VLatLngBounds bounds = new VLatLngBounds();
                        
                        @Override
                        protected List doInBackground(Object... params) {
                            try {
                                TimeUtils.sleep(300);
                                // 解析轨迹数据
                                if (!StringUtils.isEmpty(track.gpsDataPath)) {
                                    File file = new File(track.gpsDataPath);
                                    List<VLatLng> latlngPoints = MapUtils.getLatlngs(file);
                                    // At least two points are needed for a start and an end
                                    // marker; with 10000 or more points only the first 9999 are
                                    // kept, e.g. 12000 points become 9999, while 9999 points are
                                    // left as they are.
                                    if (latlngPoints != null  && latlngPoints.size() >= 2) {
                                        if (latlngPoints.size() >= 10000) {
                                            latlngPoints = latlngPoints.subList(0, 9999);
                                        }
                                        // Bounds are built from the stored points before
                                        // conversion; they give the center and zoom used later.
                                        for (VLatLng p : latlngPoints) {
                                            bounds.putLagLng(p);
                                        }
                                        // Points are converted to the LatLng type of whichever map
                                        // SDK GlobalConfig selects, and onPostExecute casts them
                                        // by the same flag.
                                        return GlobalConfig.IS_GOOGLE_MAP ? MapUtils.getGGLatlng(latlngPoints) : MapUtils.getBDLatlng(latlngPoints);
                                    }
                                }
                            } catch (Exception e) {
                                VLog.e(TAG, e);
                            }
                            return null;
                        }
                        
                        @Override
                        protected void onPostExecute(List result) {
                            // With no drawable route, clearing the flag while curTrack is still
                            // null releases the worker's wait loop so it moves on.
                            if(result == null) {
                                isDoCreateTrackPre = false;
                                return;
                            }
                            Object startOptions;
                            Object polylineOptions;
                            Object endOptions;
                            try {
                                // Start and end markers use the same layout and differ only in
                                // their background drawable.
                                View markerView = VViewInflate.inflate(R.layout.track_marker_pup, null);
                                markerView.setBackgroundResource(R.drawable.track_marker_start);
                                
                                // 构建Marker图标
                                View markerView2 = VViewInflate.inflate(R.layout.track_marker_pup, null);
                                markerView2.setBackgroundResource(R.drawable.track_marker_end);
                                // 构建Marker图标
                                if(GlobalConfig.IS_GOOGLE_MAP) {
                                    // The first and last converted points mark the route's start
                                    // and end; the variable named center holds the start point.
                                    com.google.android.gms.maps.model.LatLng center = (com.google.android.gms.maps.model.LatLng) result.get(0);
                                    com.google.android.gms.maps.model.LatLng endLatLng = (com.google.android.gms.maps.model.LatLng) result.get(result.size() - 1);
                                    polylineOptions = new PolylineOptions().width(6).color(OverlayFactory.getTrackColor()).addAll(result)
                                            .visible(true);//轨迹
                                    
                                    // The Google builder takes a bitmap rendered from the marker
                                    // view, while the Baidu branch builds its icon directly from
                                    // the view.
                                    BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(MapUtils.makeBitmapFromView(markerView));
                                    startOptions = new MarkerOptions().position(center).icon(bd).visible(true);
                                    BitmapDescriptor bd2 = BitmapDescriptorFactory.fromBitmap(MapUtils.makeBitmapFromView(markerView2));
                                    endOptions = new MarkerOptions().position(endLatLng).icon(bd2).visible(true);
                                } else {
                                    LatLng center = (LatLng) result.get(0);
                                    LatLng endLatLng = (LatLng) result.get(result.size() - 1);
                                    polylineOptions = new com.baidu.mapapi.map.PolylineOptions().width(6).color(OverlayFactory.getTrackColor())
                                            .points(result).visible(true);//轨迹
                                    
                                    com.baidu.mapapi.map.BitmapDescriptor bd = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(markerView);
                                    startOptions = new com.baidu.mapapi.map.MarkerOptions().position(center).icon(bd).visible(true);
                                    com.baidu.mapapi.map.BitmapDescriptor bd2 = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(markerView2);
                                    endOptions = new com.baidu.mapapi.map.MarkerOptions().position(endLatLng).icon(bd2).visible(true);
                                }

                                // The previous track's overlays are removed so the snapshot shows
                                // only this route.
                                for (Object overlay : currTumbOverlays) {
                                    mapCtrl.removeOverlay(overlay);
                                }
                                currTumbOverlays = new ArrayList<Object>();
                                currTumbOverlays.add(mapCtrl.addOverlay(polylineOptions));
                                currTumbOverlays.add(mapCtrl.addOverlay(startOptions));
                                currTumbOverlays.add(mapCtrl.addOverlay(endOptions));
                                // The fuzzy bounds overlay is added again and kept in the list, so
                                // it is removed and re-added with every track.
                                currTumbOverlays.add(mapCtrl.addOverlay(OverlayFactory.getFuzzyBoundsPolygonOverlay(1)));
                                // curTrack is set before the animation starts so that mapListener
                                // sees a pending track when the map stops at curTrackZoom.
                                curTrackCenter = bounds.getCenter();
                                curTrackZoom = VLatLngBounds.zoomLevel(weidth, height, bounds);
                                curTrack = track;
                                mapCtrl.animateMapStatus(curTrackCenter, curTrackZoom, 1);
                            } catch (Exception e) {
                                // On failure only the flag is cleared; curTrack is non-null only
                                // if every step above it succeeded, in which case the wait loop
                                // keeps going until the snapshot finishes.
                                VLog.e(TAG, e);
                                isDoCreateTrackPre = false;
                            }
                        }
                    });
                    
                    // Polls every 100 ms until the snapshot has been handled (both cleared) or
                    // isActivityShow reports false, which ends the pass.
                    while (isDoCreateTrackPre || curTrack != null) {
                        TimeUtils.sleep(100);
                        if(!isActivityShow()) {
                            break;
                        }
                    }
                }
            }
        };
        runnable.start();
    }
    
    /**
     * Target of the current thumbnail animation; the zoom is compared exactly, as a float, against
     * each finished map status.
     */
    VLatLng curTrackCenter;
    float curTrackZoom;
    private IMapAdapter.VMapStatusChangeListener mapListener = new IMapAdapter.VMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(VMapStatus mapStatus) {}
        
        @Override
        public void onMapStatusChange(VMapStatus mapStatus) {}
        
        @Override
        public void onMapStatusChangeFinish(VMapStatus mapStatus) {
            // A snapshot is taken only when a track is pending, its drawing is in progress, and
            // the map stopped at exactly that track's zoom; other status changes pass through with
            // no effect.
            if(curTrack != null && mapStatus.getZoom() == curTrackZoom && isDoCreateTrackPre) {
                try {
                    mapCtrl.snapshot(new IMapAdapter.VSnapshotReadyCallback() {
                        
                        @Override
                        public void onSnapshotReady(Bitmap snapShot) {
                            try {
                                // Checked again inside the callback because the snapshot arrives
                                // asynchronously, by which time the track or the screen state may
                                // have changed.
                                if(curTrack != null && isActivityShow()) {
                                    boolean thumbExist = !StringUtils.isEmpty(curTrack.thumbUrl) && new File(curTrack.thumbUrl).exists();
                                    if(!thumbExist && snapShot != null) {
                                        // Thumbnail file is "MotionTrack_" plus the formatted
                                        // creation time plus "_thumb.JPG", placed in the thumb
                                        // folder StorageMgr derives from the track's GPS data
                                        // path.
                                        String thumbName = "MotionTrack_"+ MapUtils.formatCameraTimeStr(curTrack.createTime, false);
                                        String thumbPath = StorageMgr.getThumbPathByGpsDataPath(curTrack.gpsDataPath) + thumbName + "_thumb.JPG";
                                        if(FileUtils.saveBitmapToFile(snapShot, 0, thumbPath)) {
                                            // The path is stored only after the file has been
                                            // written and found on disk, so a failed save leaves
                                            // thumbUrl empty and the track is tried again in a
                                            // later pass.
                                            if(new File(thumbPath).exists()) {
                                                curTrack.thumbUrl = thumbPath;
                                                // The new thumbnail path is stored by track id, so
                                                // the list and later passes see the thumbnail.
                                                storyService.trackDao.updateThumeb(curTrack.id, curTrack.thumbUrl);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                VLog.e(TAG, e);
                            } finally {
                                // Always cleared, even on error or when nothing was saved, so the
                                // worker's wait loop is released in every case.
                                curTrack = null;
                                isDoCreateTrackPre = false;
                            }
                        }
                        
                        @Override
                        public void onSnapshotPre() {}
                    });
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    // If the snapshot request itself throws, the same reset releases the worker.
                    curTrack = null;
                    isDoCreateTrackPre = false;
                }
            }
        }
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the list untouched.
        if(resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
        // Result of the detail screen started with request code 5 from a row click.
        case 5:
            if (data != null) {
                adapter.notifyDataSetInvalidated();
                Resfrag editFrag = data.getParcelableExtra("extra_resfrag");
                // The returned Resfrag is a new instance read from the Intent, so finding it
                // depends on Resfrag.equals; if no match is found the list stays as it was.
                int modifyIdx = displayedFrags.indexOf(editFrag);
                if(modifyIdx >= 0) {
                    // The old entry is removed and the edited one put back at the same index,
                    // unless the detail screen marked it deleted.
                    displayedFrags.remove(modifyIdx);
                    if(!editFrag.isDeleted) {
                        displayedFrags.add(modifyIdx, editFrag);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapCtrl.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each row map is destroyed on its own, with errors swallowed so one failure does not stop
        // the rest or the main map.
        for (AbsMapAdapter mapAdapter : (List<AbsMapAdapter>) thumbMapAdapters) {
            try {
                mapAdapter.onDestroy();
            } catch (Exception e) {}
        }
        try {
            mapCtrl.onDestroy();
        } catch (Exception e) {}
        thumbMapAdapters = null;
    }
    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapCtrl.onLowMemory();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mapCtrl.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mapCtrl.onResume();
        
        // A pass that ended because isActivityShow returned false can be started again here; it
        // skips tracks whose thumbnails now exist.
        if(!isDoCreateTrack) {
            doCreateThumb();
        }
    }
    
    public class TrackListAdapter extends BaseAdapter {
        /**
         * The saved state is accepted but not used.
         */
        public TrackListAdapter(Bundle savedInstanceState) {}
        
        @Override
        public int getCount() {
            return displayedFrags.size();
        }
        
        @Override
        public Object getItem(int position) {
            return displayedFrags.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View rootView;
            // A new row gets its views bound into a ViewHolder, its own small map set up, and
            // click listeners whose tag is the holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = VViewInflate.inflate(R.layout.track_listview_content_item, null);
                rootView = convertView;
                
                holder.avgSpeedTv = rootView.findViewById(R.id.avg_rate_text);
                holder.avgSpeedUntiTv = rootView.findViewById(R.id.avg_rate_unit_text);
                holder.totalTimeTv = rootView.findViewById(R.id.total_run_text);
                holder.totalMileTv = rootView.findViewById(R.id.total_odograph_text);
                holder.totalMileUnitTv = rootView.findViewById(R.id.total_odograph_unit_text);
                holder.trackTitle = rootView.findViewById(R.id.track_title);
                holder.trackDate = rootView.findViewById(R.id.track_create_date);
                holder.trackLocArea = rootView.findViewById(R.id.track_loc);
                holder.trackLocTv = rootView.findViewById(R.id.create_loc);
                holder.trackImg = rootView.findViewById(R.id.track_img);
                holder.trackMapCtrl = ((VMapView) rootView.findViewById(R.id.map_view)).getAdapter();
                holder.trackMapview = holder.trackMapCtrl.getMapView();
                final ViewHolder mapHolder = holder;
                // Row maps are for display only: scale, zoom controls and gestures are turned off
                // once the map is ready.
                holder.trackMapCtrl.initData(new IMapAdapter.OnVMapInitedCallback() {
                    @Override
                    public void onMapInited() {
                        mapHolder.trackMapCtrl.showScaleControl(false);
                        mapHolder.trackMapCtrl.showZoomControls(false);
                        mapHolder.trackMapCtrl.setAllGesturesEnabled(false);
                        mapHolder.trackMapCtrl.addOverlay(OverlayFactory.getFuzzyBoundsPolygonOverlay(1));
                    }
                });
                // Registered so that onDestroy can destroy this row's map.
                thumbMapAdapters.add(holder.trackMapCtrl);
                holder.enshrineImg = rootView.findViewById(R.id.enshrine_img);
                View enshrineArea = rootView.findViewById(R.id.enshrine_area);
                enshrineArea.setOnClickListener(onItemClickListener);
                enshrineArea.setTag(holder);
                View shareView = rootView.findViewById(R.id.share_area);
                shareView.setOnClickListener(onItemClickListener);
                shareView.setTag(holder);
                View deleteView = rootView.findViewById(R.id.delete_area);
                deleteView.setOnClickListener(onItemClickListener);
                deleteView.setTag(holder);
                // The row's root is handled by the shared listener too, which matches it by the id
                // R.id.root, so the item layout's root must carry that id.
                rootView.setOnClickListener(onItemClickListener);

                // The row map is resumed right away because it is created after the activity's own
                // onResume has passed.
                holder.trackMapCtrl.onResume();
                holder.trackMapCtrl.onLowMemory();
                rootView.setTag(holder);

                // When track sharing is not supported, both the share button and the divider
                // before it are hidden.
                if(!LanguageSupportChecker.isSupportTrackShare(null)) {
                    rootView.findViewById(R.id.share_area).setVisibility(View.GONE);
                    rootView.findViewById(R.id.enshrine_share_divider_line).setVisibility(View.GONE);
                }

            } else {
                holder = (ViewHolder) convertView.getTag();
                rootView = convertView;
            }
            
            if(cacheWidth == 0 || cacheHeight == 0) {
                cacheWidth = parent.getWidth();
                cacheHeight = parent.getHeight();
            }
            
            // Updated on every bind so that click handlers, which hold the holder, index the item
            // the row shows now.
            holder.position = position;
            Resfrag fResfrag = (Resfrag) getItem(position);
            MotionTrack track = fResfrag.track;
            holder.track = track;
            holder.avgSpeedTv.setText(MapUtils.formatSpeed(track.avgSpeed));
            holder.avgSpeedUntiTv.setText(LengthUtils.getKmhOrMilehUnit());
            // totalTime is multiplied by 1000 before formatting, e.g. 90 becomes 90000.
            holder.totalTimeTv.setText(TimeUtils.formatDurationTime(((long) track.totalTime) * 1000));
            holder.totalMileTv.setText(MapUtils.formatMileage(track.totalMileage));
            holder.totalMileUnitTv.setText(LengthUtils.getKmOrMileUnit());
            String title = fResfrag.title;
            // The title is derived from startPos when it is empty or equal to startPos: "a////b"
            // is formatted as coordinates, and any other text is parsed as a location and
            // shortened; if parsing throws, the raw startPos is shown.
            if (StringUtils.isEmpty(title) || fResfrag.title.equals(fResfrag.track.startPos)) {
                try {
                    title = "" + fResfrag.track.startPos;
                    if (title.contains("////")) {
                        String[] splitStartPos = title.split("////");
                        title = MapUtils.formatLocation(splitStartPos[0], splitStartPos[1]);
                    } else {
                        VLocationInfo locInfo = new VLocationInfo(title);
                        title = locInfo.getShortPosition();
                    }
                } catch (Exception e) {
                }
            }
            holder.trackTitle.setString(title);
            holder.trackDate.setText(TimeUtils.formatSocailDateTime(TrackListActivity.this.getBaseContext(), fResfrag.commitDate));
            
            if (StringUtils.isEmpty(fResfrag.location)) {
                // INVISIBLE rather than GONE keeps the row's layout the same when there is no
                // location.
                holder.trackLocArea.setVisibility(View.INVISIBLE);
            } else {
                holder.trackLocTv.setText(fResfrag.location);
                holder.trackLocArea.setVisibility(View.VISIBLE);
            }

            // The icon here follows enshrineCount, while the click handler uses isEnshrine().
            if (fResfrag.enshrineCount > 0) {
                holder.enshrineImg.setImageResource(R.drawable.res_enshrine_on_btn);
            } else {
                holder.enshrineImg.setImageResource(R.drawable.res_enshrine_off_btn); 
            }
            
            // With a saved thumbnail the image is decoded off the main thread; otherwise the route
            // is drawn on the row's map.
            boolean thumbExist = !StringUtils.isEmpty(track.thumbUrl) && new File(track.thumbUrl).exists();
            if(thumbExist) {
                holder.trackImg.setVisibility(View.VISIBLE);
                holder.trackMapview.setVisibility(View.GONE);
                SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Object... params) {
                        Bitmap thumbBitmap = null;
                        try {
                            thumbBitmap = BitmapFactory.decodeFile(track.thumbUrl);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            VCacheBitmap.getInstance().releaseImgCache();
                        }
                        return thumbBitmap;
                    }
                    
                    @Override
                    protected void onPostExecute(Bitmap result) {
                        if(result != null) {
                            holder.trackImg.setImageBitmap(result);
                        }
                    }
                });
            } else {
                holder.trackImg.setVisibility(View.GONE);
                holder.trackMapview.setVisibility(View.VISIBLE);
                SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List>() {
                    // Captured when the task is built, so the holder being rebound to another item
                    // later does not change what this task draws.
                    MotionTrack track = holder.track;
                    View trackView = holder.trackMapview;
                    AbsMapAdapter mapCtrl = holder.trackMapCtrl;
                    
                    @Override
                    protected List doInBackground(Object... params) {
                        try {
                            // 解析轨迹数据
                            if (!StringUtils.isEmpty(track.gpsDataPath)) {
                                File file = new File(track.gpsDataPath);
                                List<VLatLng> latlngPoints = MapUtils.getLatlngs(file);
                                if (latlngPoints != null  && latlngPoints.size() >= 2) {
                                    // Bounds are stored on the track object so that onPostExecute
                                    // can compute center and zoom from them.
                                    this.track.bounds = new VLatLngBounds();
                                    if (latlngPoints.size() >= 10000) {
                                        latlngPoints = latlngPoints.subList(0, 9999);
                                    }
                                    for (VLatLng p : latlngPoints) {
                                        this.track.bounds.putLagLng(p);
                                    }
                                    return GlobalConfig.IS_GOOGLE_MAP ? MapUtils.getGGLatlng(latlngPoints) : MapUtils.getBDLatlng(latlngPoints);
                                }
                            }
                        } catch (Exception e) {
                            VLog.e(TAG, e);
                        }
                        return null;
                    }
                    @Override
                    protected void onPostExecute(List result) {
                        if(result == null) {
                            return;
                        }
                        // The holder was rebound to another track while parsing ran, so this route
                        // is dropped instead of drawn on the wrong row.
                        if(!this.track.equals(holder.track)) {
                            return;
                        }
                        Object startOptions;
                        Object polylineOptions;
                        Object endOptions;
                        try {
                            View markerView = VViewInflate.inflate(R.layout.track_marker_pup, null);
                            markerView.setBackgroundResource(R.drawable.track_marker_start);
                            View markerView2 = VViewInflate.inflate(R.layout.track_marker_pup, null);
                            markerView2.setBackgroundResource(R.drawable.track_marker_end);
                            // 构建Marker图标
                            if(GlobalConfig.IS_GOOGLE_MAP) {
                                com.google.android.gms.maps.model.LatLng center = (com.google.android.gms.maps.model.LatLng) result.get(0);
                                com.google.android.gms.maps.model.LatLng endLatLng = (com.google.android.gms.maps.model.LatLng) result.get(result.size() - 1);
                                polylineOptions = new PolylineOptions().width(6).color(OverlayFactory.getTrackColor()).addAll(result)
                                        .visible(true);//轨迹
                                
                                BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(MapUtils.makeBitmapFromView(markerView));
                                startOptions = new MarkerOptions().position(center).icon(bd).visible(true);
                                BitmapDescriptor bd2 = BitmapDescriptorFactory.fromBitmap(MapUtils.makeBitmapFromView(markerView2));
                                endOptions = new MarkerOptions().position(endLatLng).icon(bd2).visible(true);
                            } else {
                                LatLng center = (LatLng) result.get(0);
                                LatLng endLatLng = (LatLng) result.get(result.size() - 1);
                                polylineOptions = new com.baidu.mapapi.map.PolylineOptions().width(6).color(OverlayFactory.getTrackColor())
                                        .points(result).visible(true);//轨迹
                                
                                com.baidu.mapapi.map.BitmapDescriptor bd = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(markerView);
                                startOptions = new com.baidu.mapapi.map.MarkerOptions().position(center).icon(bd).visible(true);
                                com.baidu.mapapi.map.BitmapDescriptor bd2 = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(markerView2);
                                endOptions = new com.baidu.mapapi.map.MarkerOptions().position(endLatLng).icon(bd2).visible(true);
                            }
                            // Old overlays are kept per row, so redrawing on a recycled map
                            // removes its earlier drawing first.
                            if(holder.mapOverlays != null) {
                                for (Object overlay : holder.mapOverlays) {
                                    mapCtrl.removeOverlay(overlay);
                                }
                            }
                            
                            holder.mapOverlays = new ArrayList<Object>();
                            // The holder and the track share the same overlay list, so both refer
                            // to what is on this row's map.
                            this.track.overlays = holder.mapOverlays;
                            this.track.overlays.add(mapCtrl.addOverlay(polylineOptions));
                            this.track.overlays.add(mapCtrl.addOverlay(startOptions));
                            this.track.overlays.add(mapCtrl.addOverlay(endOptions));
                            this.track.overlays.add(mapCtrl.addOverlay(OverlayFactory.getFuzzyBoundsPolygonOverlay(1)));
                            
                            VLatLng vlatlng = this.track.bounds.getCenter();
                            // Zoom is fitted to the row map's size; before layout its width is 0,
                            // so the screen's short side and the map view height dimension are
                            // used instead.
                            float zoom = VLatLngBounds.zoomLevel(this.trackView.getWidth(), this.trackView.getHeight(), this.track.bounds);
                            if(this.trackView.getWidth() == 0) {
                                DisplayMetrics metrics = DisplayUtils.getDisplaySize(getContext());
                                int weidth = Math.min(metrics.widthPixels, metrics.heightPixels);
                                int height = getResources().getDimensionPixelSize(R.dimen.track_mapview_height);
                                zoom = VLatLngBounds.zoomLevel(weidth, height, this.track.bounds);
                            }
                            mapCtrl.animateMapStatus(vlatlng, zoom, 1);
                        } catch (Exception e) {
                            VLog.e(TAG, e);
                        }
                    }
                });
            }
            
            return convertView;
        }
    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // Opens the detail screen with request code 5, whose result onActivityResult applies
            // to the list.
            if (viewId == R.id.root) {
                ViewHolder holder = (ViewHolder) view.getTag();
                Resfrag resfrag = (Resfrag) displayedFrags.get(holder.position);
                Intent intent = new Intent(TrackListActivity.this.getBaseContext(), OnroadDetailActivityVideo.class);
                intent.putExtra("extra_resfrag", (Parcelable) resfrag);
                intent.putExtra("extra_show_mode", OnroadDetailActivityVideo.SHOW_MODE_LOCAL_DETAIL);
                intent.putExtra("extra_image_cache_width", cacheWidth);
                intent.putExtra("extra_image_cache_height", cacheHeight);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TrackListActivity.this.startActivityForResult(intent, 5);
            } else if (viewId == R.id.enshrine_area) {
                ViewHolder holder = (ViewHolder) view.getTag();
                Resfrag resfrag = (Resfrag) displayedFrags.get(holder.position);
                // Requests the opposite state, then reads isEnshrine() again so the icon and
                // enshrineByMe show whatever state doEnshrine left.
                storyService.doEnshrine(resfrag, !resfrag.isEnshrine());
                if (resfrag.isEnshrine()) {
                    resfrag.enshrineByMe = true;
                    holder.enshrineImg.setImageResource(R.drawable.res_enshrine_on_btn);
                } else {
                    resfrag.enshrineByMe = false;
                    holder.enshrineImg.setImageResource(R.drawable.res_enshrine_off_btn);
                }
            } else if (viewId == R.id.share_area) {
                final ViewHolder holder = (ViewHolder) view.getTag();
                // The share editor opens from the callback of checkShareEnable, and the item is
                // looked up again by holder.position at that time.
                ShareUtils.checkShareEnable(TrackListActivity.this, new ServerUiUtils.OnLogonCallback() {
                    @Override
                    public void onLogon(boolean success) {
                        Resfrag resfrag = (Resfrag) displayedFrags.get(holder.position);
                        Intent intent = new Intent(TrackListActivity.this, ShareEditActivity.class);
                        intent.putExtra("extra_resfrag", (Parcelable) resfrag);
                        startActivity(intent);
                        VLog.v(TAG, "start to edit resfragment."+resfrag.title);
                    }
                });
            } else if (viewId == R.id.delete_area) {
                // Deletion happens only after the confirm dialog, and the item is read by
                // holder.position when confirm is pressed.
                InfoSimpleDlg dlg = DialogUitls.createConfirmDlg(TrackListActivity.this, getString(R.string.album_con_confirm_delete_file));
                final ViewHolder holder = (ViewHolder) view.getTag();
                dlg.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        adapter.notifyDataSetInvalidated();
                        //删除资源
                        Resfrag resfrag = (Resfrag) displayedFrags.get(holder.position);
                        // The record is deleted from storage and from the shown list; an empty
                        // list closes the screen.
                        storyService.doDelete(resfrag);
                        displayedFrags.remove(holder.position);
                        if(displayedFrags.isEmpty()) {
                            finish();
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                dlg.isBackCancel = true;
                dlg.show();
            }
        }
    };

    /**
     * Per-row state: position and track identify the current binding for click handlers and for
     * checks in async tasks, and mapOverlays holds what is drawn on the row's map.
     */
    static class ViewHolder {
        public int position;
        public View trackMapview;
        public MotionTrack track;
        public ImageView trackImg;
        public TextView totalMileUnitTv;
        public TextView avgSpeedUntiTv;
        public TextView totalMileTv;
        public TextView avgSpeedTv;
        public TextView totalTimeTv;
        public EmojiconTextView trackTitle;
        public TextView trackLocTv;
        public View trackLocArea;
        public TextView trackDate;
        public AbsMapAdapter trackMapCtrl;
        public ArrayList<Object> mapOverlays;
        public ImageView enshrineImg;
    }
}
