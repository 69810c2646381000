/*
 * Lists the user's motion tracks, and tapping a row opens the share editor for that track's
 * fragment after a login check. It builds on TrackListActivity, using the inherited
 * displayedFrags, listView, thumbMapAdapters, cacheWidth and cacheHeight, which this file reads or
 * fills but does not declare. Each row shows speed, duration, mileage, date, location and a marker
 * for downloaded images. It then shows either a stored thumbnail decoded in the background, or a
 * small static map on which a background task loads the GPS file and draws the route with start
 * and end markers. Rows are recycled, so both background tasks check when they finish that the row
 * still holds the same track before changing it.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.fennera.geely.R;
import com.beltetix.filecache.VCacheBitmap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.IMapAdapter;
import com.bririrex.app.sdk.bz.map.modle.OverlayFactory;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VLatLngBounds;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.VMapView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TrackSelectShareActivity extends TrackListActivity {
    private static final String TAG = "TracksActivity";

    /**
     * One listener is shared by every row. It finds the row through the ViewHolder tag, whose
     * position is rewritten on each bind, so a recycled row always resolves to the item it
     * currently shows.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final ViewHolder holder = (ViewHolder) v.getTag();
            ServerUiUtils.OnLogonCallback logonCallback = new ServerUiUtils.OnLogonCallback() {
                @Override
                public void onLogon(boolean isLoginSucceess) {
                    // The fragment is looked up only when the callback fires, using the holder's
                    // position at that moment. The callback opens the editor whatever value
                    // isLoginSucceess has.
                    Resfrag resfrag = (Resfrag) displayedFrags.get(holder.position);
                    // 登陆回调后就要去编辑分享文章了
                    Intent intent1 = new Intent(TrackSelectShareActivity.this, ShareEditActivity.class);
                    // The fragment travels as a Parcelable under "extra_resfrag". This screen then
                    // finishes, so going back from the editor skips the list.
                    intent1.putExtra("extra_resfrag", (Parcelable) resfrag);
                    startActivity(intent1);

                    VLog.v(TAG, "start to edit resfragment." + resfrag.title);
                    TrackSelectShareActivity.this.finish();
                }
            };
            // Nothing is opened here directly; navigation happens only if checkShareEnable invokes
            // the callback.
            ShareUtils.checkShareEnable(TrackSelectShareActivity.this, logonCallback);
        }
    };

    /**
     * Returns true at the first image for this resource id that is both marked finished and still
     * present on disk. An image marked finished whose file was deleted does not count, and an
     * empty query result gives false. The query runs on every row bind.
     */
    private boolean isDownloadTrackImg(long resId){
        List<VImage> listDownImg= AppLib.getInstance().localResMgr.imageDao.queryAllByStoryId(resId);
        VLog.v(TAG, "download img size = " + listDownImg.size());
        boolean isDownload = false;

        for(VImage vi : listDownImg){
            if(vi.isDownFinish && new File(vi.localUrl).exists()){
                isDownload = true;
                break;
            }
        }
        VLog.v(TAG, "isDownloadTrackImg : " + isDownload);
        return isDownload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate must run first, because listView is used right after it.
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.track_list_text);
        this.adapter = new TrackListAdapter(savedInstanceState);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setEmptyView(findViewById(R.id.empty));

        adapter.notifyDataSetChanged();
    }

    /**
     * Per-row cache of child views plus the row's map controller. The track field holds the track
     * currently bound, and the background tasks compare against it to tell whether the row has
     * been recycled for another item.
     */
    static class ViewHolder{
        public TextView avgSpeedTv;
        public TextView totalTimeTv;
        public TextView totalMileTv;
        public TextView trackDate;
        public ImageView trackImg;
        public View trackMapview;
        public TextView trackLocTv;
        public ImageView downloadImg;
        public AbsMapAdapter trackMapCtrl;
        public MotionTrack track;

        public int position;
    }

    /**
     * Adapter over the inherited displayedFrags list. Item ids are plain positions, so they do not
     * stay tied to an item when the list changes, and the Bundle argument is ignored.
     */
    public class TrackListAdapter extends BaseAdapter {
        public TrackListAdapter(Bundle bundle) {
        }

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final ViewHolder mapHolder;
            final ViewHolder imgHolder;

            // A new row inflates its views and sets up its own map controller once. Recycled rows
            // reuse both through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = VViewInflate.inflate(R.layout.track_list_item, null);

                holder.downloadImg = convertView.findViewById(R.id.download_iv);
                holder.avgSpeedTv = convertView.findViewById(R.id.avg_rate_text);
                holder.totalTimeTv = convertView.findViewById(R.id.total_run_text);
                holder.totalMileTv = convertView.findViewById(R.id.total_odograph_text);
                holder.trackDate = convertView.findViewById(R.id.track_create_date);
                holder.trackLocTv = convertView.findViewById(R.id.create_loc);
                holder.trackImg = convertView.findViewById(R.id.track_img_area);
                holder.trackMapCtrl = ((VMapView) convertView.findViewById(R.id.map_view)).getAdapter();
                holder.trackMapview = holder.trackMapCtrl.getMapView();
                final ViewHolder initHolder = holder;
                // Once the map is ready, scale, zoom and gestures are switched off, so the row map
                // is a fixed preview and the row itself receives taps.
                holder.trackMapCtrl.initData(new IMapAdapter.OnVMapInitedCallback() {
                    @Override
                    public void onMapInited() {
                        initHolder.trackMapCtrl.showScaleControl(false);
                        initHolder.trackMapCtrl.showZoomControls(false);
                        initHolder.trackMapCtrl.setAllGesturesEnabled(false);
                        initHolder.trackMapCtrl.addOverlay(OverlayFactory.getFuzzyBoundsPolygonOverlay(1));
                    }
                });
                // The controller is added to the inherited thumbMapAdapters list; this file only
                // adds to it.
                thumbMapAdapters.add(holder.trackMapCtrl);

                /**
                 * 为每条轨迹item设置整条的点击事件
                 */
                convertView.setOnClickListener(onItemClickListener);
                holder.trackMapCtrl.onResume();
                holder.trackMapCtrl.onLowMemory();
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The parent's size is stored only while either cached value is zero. Before layout
            // the parent may report 0, in which case the next bind tries again.
            if (cacheWidth == 0 || cacheHeight == 0) {
                cacheWidth = parent.getWidth();
                cacheHeight = parent.getHeight();
            }

            holder.position = position;
            final Resfrag item = (Resfrag) getItem(position);
            final MotionTrack track = item.track;
            // When a recycled row switches to a different track that still has overlays on this
            // row's map, those overlays are removed and the old track's list is cleared. Without
            // the clearing, a later bind of that track would try to remove handles that are no
            // longer on any map.
            if (null != holder.track && holder.track != track && null != holder.track.overlays) {
                for (Object overlay : holder.track.overlays) {
                    holder.trackMapCtrl.removeOverlay(overlay);
                }
                holder.track.overlays = null;
            }
            holder.track = track;
            holder.avgSpeedTv.setText(MapUtils.formatSpeed(track.avgSpeed));
            // totalTime is taken as seconds and converted to milliseconds for the formatter, e.g.
            // 90 becomes 90000.
            holder.totalTimeTv.setText(TimeUtils.formatDurationTime(track.totalTime * 1000L));
            holder.totalMileTv.setText(MapUtils.formatMileage(track.totalMileage));
            holder.trackDate.setText(TimeUtils.formatSocailDateTime(getBaseContext(), item.commitDate));
            if(StringUtils.isEmpty(item.location)){
                holder.trackLocTv.setVisibility(View.GONE);
            }else{
                holder.trackLocTv.setVisibility(View.VISIBLE);
                holder.trackLocTv.setText(item.location);
            }
            if(isDownloadTrackImg(item.id)){
                holder.downloadImg.setVisibility(View.VISIBLE);
            }else{
                holder.downloadImg.setVisibility(View.GONE);
            }

            // The thumbnail path wins only if it is non-empty and the file exists; otherwise the
            // row falls back to drawing the route on its map.
            if(!StringUtils.isEmpty(track.thumbUrl) && new File(track.thumbUrl).exists()){
                holder.trackImg.setVisibility(View.VISIBLE);
                holder.trackMapview.setVisibility(View.GONE);
                imgHolder = holder;
                // The bitmap is decoded off the UI thread. It is only set if the row is still
                // bound to the same track.
                SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Object... params) {
                        try {
                            return  BitmapFactory.decodeFile(track.thumbUrl);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            VCacheBitmap.getInstance().releaseImgCache();
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        // The track captured at bind time is compared by reference with the
                        // holder's current track. If the row has been rebound meanwhile, the
                        // bitmap is dropped.
                        if(null != bitmap && track == imgHolder.track){
                            imgHolder.trackImg.setImageBitmap(bitmap);
                        }
                    }
                });
            }else {

                holder.trackImg.setVisibility(View.GONE);
                holder.trackMapview.setVisibility(View.VISIBLE);
                mapHolder = holder;
                // Loads and converts the GPS points off the UI thread, then draws the route,
                // markers and camera move on the UI thread.
                SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List>() {
                    MotionTrack track;
                    AbsMapAdapter mapCtrl;
                    View mapView;

                    {
                        this.track = mapHolder.track;
                        this.mapView = mapHolder.trackMapview;
                        this.mapCtrl = mapHolder.trackMapCtrl;
                    }

                    @Override
                    protected List doInBackground(Object... params) {
                        try {
                            // A missing GPS path, or fewer than two points, returns null and
                            // nothing is drawn, because a line and separate start and end markers
                            // need at least two points.
                            if (StringUtils.isEmpty(track.gpsDataPath)) {
                                return null;
                            }

                            List<VLatLng> latlngs = MapUtils.getLatlngs(new File(track.gpsDataPath));
                            if (null == latlngs || latlngs.size() < 2) {
                                return null;
                            }
                            // Bounds are rebuilt from scratch on every bind and later give the map
                            // centre and zoom.
                            track.bounds = new VLatLngBounds();
                            //避免跨度问题，点太多了
                            if (latlngs.size() >= 10000) {
                                // At 10000 or more points, only the first 9999 are kept. For
                                // example, with 12000 points both the bounds and the end marker
                                // come from point 9999, not from the real end.
                                latlngs = latlngs.subList(0, 9999);
                            }
                            for (VLatLng latlng : latlngs) {
                                track.bounds.putLagLng(latlng);
                            }

                            // Points are converted to whichever map library
                            // GlobalConfig.IS_GOOGLE_MAP selects, and onPostExecute casts them
                            // using the same flag.
                            if (GlobalConfig.IS_GOOGLE_MAP) {
                                return (List<com.google.android.gms.maps.model.LatLng>) MapUtils.getGGLatlng(latlngs);
                            } else {
                                return (List<LatLng>) MapUtils.getBDLatlng(latlngs);
                            }
                        } catch (Exception e) {
                            // Any failure while reading or converting is logged and treated like
                            // missing data.
                            VLog.e(TAG, e);
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(List dataLatlngs) {
                        if (null == dataLatlngs) return;
                        // 此时holder里面的数据已经被下一个item覆盖掉了
                        if (!track.equals(mapHolder.track)) {
                            return;
                        }
                        try {
                            // Each marker icon is made from a freshly inflated view with its own
                            // start or end background.
                            View viewStart = VViewInflate.inflate(R.layout.track_marker_pup, null);
                            viewStart.setBackgroundResource(R.drawable.track_marker_start);
                            View viewEnd = VViewInflate.inflate(R.layout.track_marker_pup, null);
                            viewEnd.setBackgroundResource(R.drawable.track_marker_end);

                            Object overlayOpt;
                            Object startOpt;
                            Object endOpt;
                            if (GlobalConfig.IS_GOOGLE_MAP) {
                                com.google.android.gms.maps.model.LatLng startLatLng = (com.google.android.gms.maps.model.LatLng) dataLatlngs.get(0);
                                com.google.android.gms.maps.model.LatLng endLatLng = (com.google.android.gms.maps.model.LatLng) dataLatlngs.get(dataLatlngs.size() - 1);
                                overlayOpt = new com.google.android.gms.maps.model.PolylineOptions()
                                        .width(6) //宽
                                        .color(OverlayFactory.getTrackColor())
                                        .addAll(dataLatlngs)
                                        .visible(true);
                                // The Google map takes the marker view as a rendered bitmap, while
                                // the Baidu branch below builds the icon from the view itself.
                                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(MapUtils.makeBitmapFromView(viewStart));
                                startOpt = new com.google.android.gms.maps.model.MarkerOptions().position(startLatLng).icon(icon).visible(true);
                                icon = BitmapDescriptorFactory.fromBitmap(MapUtils.makeBitmapFromView(viewEnd));
                                endOpt = new com.google.android.gms.maps.model.MarkerOptions().position(endLatLng).icon(icon).visible(true);
                            } else {
                                LatLng startLatLng = (LatLng) dataLatlngs.get(0);
                                LatLng endLatLng = (LatLng) dataLatlngs.get(dataLatlngs.size() - 1);
                                overlayOpt = new com.baidu.mapapi.map.PolylineOptions().width(6) //宽
                                        .color(OverlayFactory.getTrackColor())
                                        .points(dataLatlngs)
                                        .visible(true);
                                com.baidu.mapapi.map.BitmapDescriptor icon = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(viewStart);
                                startOpt = new com.baidu.mapapi.map.MarkerOptions().position(startLatLng).icon(icon).visible(true);
                                icon = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(viewEnd);
                                endOpt = new com.baidu.mapapi.map.MarkerOptions().position(endLatLng).icon(icon).visible(true);
                            }
                            //移除以前的绘图
                            if (null != track.overlays) {
                                for (Object overlay : track.overlays) {
                                    mapCtrl.removeOverlay(overlay);
                                }
                            }
                            // The four handles returned by addOverlay are stored on the track so a
                            // later rebind or redraw can remove them.
                            track.overlays = new ArrayList<>();
                            track.overlays.add(mapCtrl.addOverlay(overlayOpt));
                            track.overlays.add(mapCtrl.addOverlay(startOpt));
                            track.overlays.add(mapCtrl.addOverlay(endOpt));
                            track.overlays.add(mapCtrl.addOverlay(OverlayFactory.getFuzzyBoundsPolygonOverlay(1)));


                            VLatLng center = track.bounds.getCenter();
                            VLatLngBounds vLatLngBounds = track.bounds;

                            // Zoom is fitted to the map view's size. Before layout the width is 0,
                            // so the smaller screen side and the configured row height are used
                            // instead; on a 1080x1920 screen that gives a width of 1080.
                            float zoom = VLatLngBounds.zoomLevel(mapView.getWidth(), mapView.getHeight(), track.bounds);
                            // 宽度获取不到时,用屏幕宽度和默认的地图高度计算缩放级别
                            if (mapView.getWidth() == 0) {
                                DisplayMetrics metrics = DisplayUtils.getDisplaySize(getContext());
                                int defWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
                                int defHeight = getResources().getDimensionPixelSize(R.dimen.track_mapview_height);
                                zoom = VLatLngBounds.zoomLevel(defWidth, defHeight, track.bounds);
                            }
                            mapCtrl.animateMapStatus(center, zoom, 1);
                        } catch (Exception e) {
                            VLog.e(TAG, e);
                        }

                    }
                });
            }

            // The row is returned at once; images and routes appear later when the tasks finish.
            return convertView;
        }
    }
}
