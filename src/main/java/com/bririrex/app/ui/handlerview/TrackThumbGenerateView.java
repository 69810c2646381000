/*
 * Builds map thumbnail images for recorded tracks and saves their paths to the track database.
 * Each onResume calls doCreateThumb, which returns at once if a run is active. Otherwise it sets
 * up the map markers once through init and loads tracks in an AsyncTask (queryTracks). The first
 * query takes all tracks and tries to restore missing GPS files. Later queries take only tracks
 * with no thumbnail. afterQueryTrackDo then starts a worker thread that, per track, draws the
 * route, asks the map adapter for a snapshot, polls for the bitmap and saves it as a JPG. The
 * isTrackThumbCreateing flag is shared across these steps and is cleared when the worker finishes
 * or the query returns no tracks.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.fennera.geely.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.IMapAdapter;
import com.bririrex.app.sdk.bz.map.MapConsts;
import com.bririrex.app.sdk.bz.map.modle.OverlayFactory;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VLatLngBounds;
import com.bririrex.app.sdk.bz.map.modle.VMapMarker;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.map.view.GoogleMapAdapter;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.ui.activity.BaseMainActivity;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.VMapView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrackThumbGenerateView extends AbsHandlerView {

	public List<MotionTrack> tracks;
	/**
	 * Upper bound for waiting on one snapshot; with a one-second poll this allows about ten checks
	 * before the track is given up.
	 */
	private static final long SNAPSHOT_TIME_SPAN = 10 * 1000;
	private static final String TAG = "TrackThumbGenerateView";
	/**
	 * Set by doCreateThumb before the query and cleared in onFinish2 or in onPostExecute when no
	 * tracks are found, so repeated onResume calls cannot start overlapping runs.
	 */
	boolean  isTrackThumbCreateing = false;
	private Context context;
	/**
	 * True until the first query, which loads every track and repairs missing files; afterwards
	 * only tracks without a thumbnail are queried.
	 */
	private boolean isFirstCreateThumb = true;
	AbsMapAdapter  mapAdapter;
	BaseMainActivity activity;
	LocalStoryService storyService ;
	private boolean isInited = false;
	// 标识覆盖物
	VMapMarker markerStart;
	VMapMarker markerEnd;
	/**
	 * Overlay handle of the route drawn for the previous snapshot, kept so it can be removed
	 * before the next route is added.
	 */
	Object	trackLineOverlays;
	
	public TrackThumbGenerateView(Context context) {
		super(context);
		this.context = context;
		activity = (BaseMainActivity)context;
		storyService = LocalStoryService.instance();
		// The map view is looked up in the activity, so the context must be a BaseMainActivity
		// whose layout contains track_thumb_mapview; any other context fails the cast.
		mapAdapter = ((VMapView) activity.findViewById(R.id.track_thumb_mapview)).getAdapter();
		mapAdapter.initData(new IMapAdapter.OnVMapInitedCallback() {
			
			@Override
			public void onMapInited() {
				// init is synchronized and returns early once done, so this call and the one in
				// doCreateThumb do not set up the markers twice.
				init();
			}
		});
	}
	
	private void afterQueryTrackDo(){
		mapAdapter.animateMapStatus(null,3.5f,1);
        DisplayMetrics displaySize = DisplayUtils.getDisplaySize(this.getContext());
		// The thumbnail width is the smaller screen side, for example 1080 on a 1080x1920 display,
		// and the height comes from the track_mapview_height dimension; both feed the zoom
		// calculation for each track.
		final int width = Math.min(displaySize.widthPixels, displaySize.heightPixels);
		final int height = getResources().getDimensionPixelSize(R.dimen.track_mapview_height);
		if(width == 0 || height == 0){
			return;
		}
		new VRunnable("TrackThumbGenerateView_work") {
			// These are fields of the worker rather than locals so the VSnapshot callback created
			// in the loop can read the current track's bounds, endpoints and line.
			VLatLngBounds bounds;
			VLatLng startPoint;
			VLatLng endPoint;
			Object polylineOptions;
			
			@Override
			public void vrun() {
				for (final MotionTrack track : tracks) {
					long st = System.currentTimeMillis();
					// 已经创建过封面图的不用再重新创建
					if(StringUtils.isEmpty(track.gpsDataPath)
							|| (!StringUtils.isEmpty(track.thumbUrl) && new File(track.thumbUrl).exists())) {
						continue;
					}
					// Stops the whole loop, not just this track, once the activity is no longer
					// shown.
					if(!activity.isActivityShow()){
						break;
					}
					List<VLatLng> latlngs = MapUtils.getLatlngs(new File(track.gpsDataPath));
					// A line and distinct start and end markers need at least two points.
					if (latlngs==null||latlngs.size() < 2) {
						VLog.v(TAG, "doCreateThumb() not find valid latlng points: " + track.gpsDataPath);
						continue;
					}
					// 大于1W个点则截取前9999个点
					if (latlngs.size() >= 10000) {
						latlngs = latlngs.subList(0, 9999);
					}
					// A new bounds object per track, so the center and zoom depend only on this
					// track's points.
					bounds = new VLatLngBounds();
					//根据点计算地图缩放值
					for (VLatLng vLatLng : latlngs) {
						bounds.putLagLng(vLatLng);
					}
					startPoint = latlngs.get(0);
					endPoint = latlngs.get(latlngs.size() - 1);
					// 重新生成路径线
					if (mapAdapter instanceof GoogleMapAdapter) {
						polylineOptions = new PolylineOptions().width(6).color(OverlayFactory.getTrackColor()).addAll(MapUtils
								.getGGLatlng(latlngs)).visible(true);
					} else {
						polylineOptions = new com.baidu.mapapi.map.PolylineOptions().width(6)
								.color(OverlayFactory.getTrackColor()).points(MapUtils.getBDLatlng(latlngs))
								.visible(true);
					}
					// 生成地图视图快照
					VLog.v(TAG,
							"doCreateThumb() " + FileUtils.getFileName(track.gpsDataPath)
									+ " generate point and line ok, pointSize:" + latlngs.size() + " time:"
									+ (System.currentTimeMillis() - st));
					// Before capture, this override replaces the previous route with this track's
					// line, moves the start and end markers created in initBasePoint, and centers
					// the map on the bounds at the zoom that fits them into width by height.
					VSnapshot snapshot = new VSnapshot(track) {
						@Override
						public void onSnapshotPre() {
							if (trackLineOverlays != null) {
								mapAdapter.removeOverlay(trackLineOverlays);
							}
							trackLineOverlays = mapAdapter.addOverlay(polylineOptions);
							markerStart.setPosition(startPoint);
							markerEnd.setPosition(endPoint);
							VLatLng center = bounds.getCenter();
							float spanZoom = VLatLngBounds.zoomLevel(width, height, bounds);
							mapAdapter.animateMapStatus(center, spanZoom,1);
						}
					};
					mapAdapter.snapshot(snapshot);
					// The bitmap stays null until the adapter calls onSnapshotReady, which is why
					// the loop below polls.
					Bitmap bitmap = snapshot.getBitmap();
					long l = System.currentTimeMillis();
					// Checks once per second and gives up after more than 10 seconds or when the
					// activity hides; a bitmap ready at 2.4 s is seen on the third check.
					while (bitmap == null) {
						TimeUtils.sleep(1000);
						bitmap = snapshot.getBitmap();
						//超时或者页面关闭则跳出循环
						if(!activity.isActivityShow() ||  System.currentTimeMillis() - l > SNAPSHOT_TIME_SPAN){
							break;
						}
					}
					VLog.i(TAG, "doCreateThumb() " + FileUtils.getFileName(track.gpsDataPath) + " snapshot time:"
							+ (System.currentTimeMillis() - l) + " result:" + (bitmap != null));
					// The snapshot is read again here, so a null result just skips saving for this
					// track.
					onSnapshotReady(track, snapshot.getBitmap());
				}
			}
			
			// The file name is built from the thumbnail directory for the GPS path and the track's
			// createTime. thumbUrl and the database row are updated only after the save reports
			// success and the file exists. Exceptions are logged, so one failing track does not
			// stop the loop.
			public void onSnapshotReady(MotionTrack track, Bitmap bitmap) {
				if (bitmap == null) {
					return;
				}
				try {
					String thumbPath = StorageMgr.getThumbPathByGpsDataPath(track.gpsDataPath) + "MotionTrack_" + MapUtils
							.formatCameraTimeStr(track.createTime, false) + "_thumb.JPG";
					if (FileUtils.saveBitmapToFile(bitmap, 0, thumbPath)) {
						File file = new File(thumbPath);
						if(file.exists()) {
							track.thumbUrl = thumbPath;
							storyService.trackDao.updateThumeb(track.id, track.thumbUrl);
						}
					}
				} catch (Exception e) {
					VLog.e(TAG, e);
				}
			}
			
			@Override
			protected void onFinish2() {
				// Runs when the worker ends, whether the loop completed or broke, so the next
				// onResume may start a new run.
				isTrackThumbCreateing = false;
			}
		}.start();
	}
	
	private void doCreateThumb() {
		if(isTrackThumbCreateing){
			return;
		}
		// If init fails, for example because the device does not support GPS, the busy flag is
		// never set and nothing is queried.
		boolean result = init();
		if (result) {
			isTrackThumbCreateing = true;
			queryTracks();
		}
	}
	
	/**
	 * Synchronized because it is reached from both the map-ready callback and doCreateThumb.
	 * Success is remembered in isInited; a failure returns false and is retried on the next call.
	 */
	private synchronized boolean init() {
		if(isInited){
			return true;
		}
		try {
			if (!AppLib.getInstance().devMgr.isSupportGps()) {
				return false;
			}
			initBasePoint();
			isInited = true;
		} catch (Exception e) {
			VLog.e(TAG, e);
		}
		return isInited;
	}
	
	private void initBasePoint() {
		// 初始化位置，缩放级别
		mapAdapter.showZoomControls(false);
		mapAdapter.addOverlay(OverlayFactory.getFuzzyBoundsPolygonOverlay(1));
		View startMarker = VViewInflate.inflate(R.layout.track_marker_pup, null);
		startMarker.setBackgroundResource(R.drawable.track_point_type_start);
		View endMarker = VViewInflate.inflate(R.layout.track_marker_pup, null);
		endMarker.setBackgroundResource(R.drawable.track_point_type_end);
		Object startOption;
		Object endOption;
		// Both markers start at the fixed MapConsts.VYOU_BD_LOCATION and are moved per track
		// later; the 0.5/0.5 anchor centers each icon on its point.
		if (mapAdapter instanceof GoogleMapAdapter) {
			BitmapDescriptor  ico = BitmapDescriptorFactory.fromBitmap(MapUtils.makeBitmapFromView(startMarker));
			startOption = new MarkerOptions().icon(ico).visible(true).position(MapConsts.VYOU_BD_LOCATION.getGoogle())
                        .anchor(0.5f, 0.5f);
			ico = BitmapDescriptorFactory.fromBitmap(MapUtils.makeBitmapFromView(endMarker));
			endOption = new MarkerOptions().icon(ico).visible(true).position(MapConsts.VYOU_BD_LOCATION.getGoogle())
                        .anchor(0.5f, 0.5f);
		} else {
			com.baidu.mapapi.map.BitmapDescriptor  ico = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(startMarker);
			startOption = new com.baidu.mapapi.map.MarkerOptions().icon(ico).visible(true).position(MapConsts.VYOU_BD_LOCATION.getBaidu())
                        .anchor(0.5f, 0.5f);
			ico = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(endMarker);
			endOption = new com.baidu.mapapi.map.MarkerOptions().icon(ico).visible(true).position(MapConsts.VYOU_BD_LOCATION.getBaidu())
                        .anchor(0.5f, 0.5f);
		}
		// The overlay handles are wrapped so onSnapshotPre can reposition the markers without
		// re-adding them.
		markerStart = new VMapMarker(mapAdapter.addOverlay(startOption));
		markerEnd = new VMapMarker(mapAdapter.addOverlay(endOption));
		mapAdapter.addOverlay(OverlayFactory.getFuzzyBoundsPolygonOverlay(1));
	}
	
	private void queryTracks() {
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params) {
				// This runs on a background thread, while the flag and the tracks list are read
				// later in onPostExecute on the UI thread.
				if(!isFirstCreateThumb){
					tracks = storyService.trackDao.queryThumbNullTracks();
				}else{
					isFirstCreateThumb = false;
					tracks = storyService.trackDao.queryTracks();
					// 轨迹文件不存在时，尝试从缓存目录移回原路径
					for (Iterator<MotionTrack> iterator = tracks.iterator(); iterator.hasNext();){
						MotionTrack motionTrack = iterator.next();
						if(motionTrack.gpsDataPath == null){
							iterator.remove();
							continue;
						}
						File file = new File(motionTrack.gpsDataPath);
						if(!file.exists()){
							String gpsShortName = file.getName();
							final String gpsPattern = "GPS_([0-9]{14})_([0-9]{1,8})(_([0-9]{1,8})_([0-9]{1,8}))?.txt";
							Matcher matcher = Pattern.compile(gpsPattern).matcher(gpsShortName);
							boolean find = matcher.matches();
							if(find){
								String groupCont = matcher.group(1) + "_" + matcher.group(2);
								String absoGroupCont = file.getParent();
								// The cache subfolder is the part of the parent path after its
								// last dot; a parent with no dot is left alone.
								String[] absoGroupContArrays = absoGroupCont.split("\\.");
								if(absoGroupContArrays != null && absoGroupContArrays.length > 1) {
									String absoPath = StorageMgr.CACHE_PATH_TRACK + absoGroupContArrays[absoGroupContArrays.length - 1] +"/"+
											groupCont + "/" + gpsShortName;
									File fileNew = new File(absoPath);
									fileNew.renameTo(file);
								}
							}
						}
						// Tracks whose thumbnail file already exists are dropped from the first
						// run's list.
						if(motionTrack.thumbUrl != null){
							File thumbfile = new File(motionTrack.thumbUrl);
							if(thumbfile.exists()){
								iterator.remove();
							}
						}
					}
				}
				return true;
			}
			protected void onPostExecute(Boolean result) {
				// doInBackground always returns true, so this branch always runs.
				if(result){
					// With no tracks the worker never starts, so the busy flag is cleared here.
					if(tracks.isEmpty()) {
						isTrackThumbCreateing = false;
						return;
					}
					afterQueryTrackDo();
				}
			};

		});
	}
	
	// 生成快照对象，可以用来在生成快照完成后绑定数据
	class VSnapshot implements IMapAdapter.VSnapshotReadyCallback {
		/**
		 * Written by onSnapshotReady and read by the worker's polling loop through getBitmap.
		 */
		Bitmap bitmap;
		MotionTrack track;
		
		VSnapshot(MotionTrack track) {
			this.track = track;
		}
		
		Bitmap getBitmap() {
			return bitmap;
		}

		@Override
		public void onSnapshotReady(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public void onSnapshotPre() {
			


		}
		
	}

	@Override
	public void refreshUI() {
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
			mapAdapter.onResume();
			// Every resume outside an active run starts a new query, so tracks missed earlier are
			// retried.
			doCreateThumb();
		} catch (Exception e) {
			VLog.e(TAG, e);
		}
	}

	@Override
	public void onPause() {
		try {
			super.onPause();
			mapAdapter.onPause();
		} catch (Exception e) {
			VLog.e(TAG, e);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onDestroy() {
		try {
			// Only the map adapter is released; a worker that is still running stops on its own
			// once the activity is no longer shown.
			mapAdapter.onDestroy();
		} catch (Exception e) {
			VLog.e(TAG, e);
		}
	}

	@Override
	public void onLowMemory() {
		try {
			mapAdapter.onLowMemory();
		} catch (Exception e) {
			VLog.e(TAG, e);
		}
	}
}
