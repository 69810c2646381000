/*
 * Shows GPS-tagged album images as merged markers on a map, with a horizontal strip for browsing a
 * cluster and a full-screen pager for opening images. Only the Bundle constructor calls init,
 * which wires the map adapter, the marker merge manager and the map listeners. When the map
 * reports it has loaded, refreshUI reads images in the background, wraps each in a VLatLng bound
 * to its image, and hands the list to vmmMgr, which asks markerAdapter for each marker's view.
 * Tapping a one-image marker opens the pager directly, tapping a cluster fills the strip, and
 * tapping the map hides the strip.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.albummgr.handler.AlbumMapModeHandler;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.service.LocalResService;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.IMapAdapter;
import com.bririrex.app.sdk.bz.map.VMarkerMergeMgr;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VMapMarker;
import com.bririrex.app.sdk.bz.map.modle.VMapStatus;
import com.bririrex.app.sdk.bz.map.modle.VMarkerInfo;
import com.bririrex.app.sdk.bz.map.util.PositionUtil;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.bean.VItemTask;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.activity.ImagePagerActivity;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.VHorizontalListView;
import com.bririrex.app.ui.widget.VMapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册地图模式
 */
public class AlbumMapModeView extends AbsHandlerView {
    public static final String TAG = "AlbumMapModeView";
    /** 在地图上最多显示图片数量 */
    private static final int MAX_SIZE = 200;
    private Context context;
    private AbsMapAdapter mapCtrl;
    private AlbumMapModeHandler resHandler;
    @SuppressWarnings("unused")
    private LocalResService resMgr;
    /**
     * Replaced as a whole by refreshUI's background task and then read on the UI thread in
     * onPostExecute, where it is handed to vmmMgr.
     */
    private List<VLatLng> points = new ArrayList<VLatLng>();
    VHorizontalListView vListView;
    View vListViewLayout;
    private View mapView;
    mListAdapter listAdapter;
    /**
     * Built in init with its out sizes set to the thumbnail image dimension and inPurgeable
     * enabled.
     */
    private BitmapFactory.Options options;

    /**
     * Merges points into square markerWidth-sized markers and asks markerAdapter for their views;
     * it also receives map status changes and marker clicks from initListener.
     */
    private VMarkerMergeMgr vmmMgr;

    /**
     * Feeds the horizontal strip; markerAdapter.onClickView swaps items for the bound objects of a
     * tapped cluster.
     */
    class mListAdapter extends VHorizontalListView.Adapter implements View.OnClickListener {
        List items = new ArrayList<Object>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null while the list is empty, before get(position) is reached.
            if (items.isEmpty())
                return null;
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView) {
            ResHolder holder = null;
            // A new row gets a ResHolder as its tag and this adapter as its click listener, so
            // onClick can read the tapped position back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.album_mapmode_listitem, null);
                holder = new ResHolder();
                convertView.setTag(holder);
                convertView.setOnClickListener(this);
                holder.imageView = convertView.findViewById(R.id.content_img);
            } else {
                holder = (ResHolder) convertView.getTag();
            }
            // Position and file are reset on every bind because a recycled row still holds the
            // values of its previous item, and thumbTask then loads the thumbnail for the new
            // file.
            holder.position = position;
            holder.file = (VBaseFile) getItem(position);
            holder.thumbTask.start(holder.file);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            ResHolder holder = (ResHolder) v.getTag();
            // Opens the pager over the whole strip list, starting at the tapped item; the objects
            // bound in refreshUI are VImage, which intoFullScreen reads.
            intoFullScreen(items, holder.position);
        }

    }

    /**
     * Per-row state for the strip; every holder's thumbTask uses the one group name obtained once
     * for the class.
     */
    static class ResHolder {
        public static String GruopName = VItemTask.obtainGroupName();;
        VBaseFile file;
        ImageView imageView;
        int position;

        /**
         * Each holder owns one task, which decodes the thumbnail in the background and sets it on
         * the row's ImageView in onPostExecute.
         */
        public VItemTask<VBaseFile, Bitmap> thumbTask = new VItemTask<VBaseFile, Bitmap>(
                GruopName) {
            @Override
            protected Bitmap doInBackground(VBaseFile file) {
                try {
                    // A file with no local path yields null, so onPostExecute shows the
                    // placeholder drawable.
                    if (file.localUrl == null) {
                        return null;
                    }
                    // Non-video files refresh their cache image path before decoding; video files
                    // decode whatever cacheImgUrl already holds.
                    if (!file.isVideoFile()) {
                        file.updateCacheImgUrl();
                    }
                    return BitmapFactory.decodeFile(file.cacheImgUrl);
                } catch (java.lang.OutOfMemoryError e) {
                    System.gc();
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    imageView.setImageBitmap(result);
                } else {
                    imageView.setImageResource(R.drawable.album_folder_null_cover_img);
                }
            }
        };
    }

    /**
     * Posts the delayed marker refresh from markerAdapter and is destroyed in onDestroy.
     */
    public WeakHandler<AlbumMapModeView> uiHandler = new WeakHandler<AlbumMapModeView>(this){
    };

    /**
     * Builds the view for a merged marker: markerInfo.size is how many points were merged, and
     * point is the one whose bound image supplies the thumbnail.
     */
    private VMarkerMergeMgr.MarkerAdapter markerAdapter = new VMarkerMergeMgr.MarkerAdapter() {
        @Override
        public View getView(View convertView, VMarkerInfo markerInfo, VLatLng point) {
            Holder holder;
            if (convertView == null) {
                convertView = VViewInflate.inflate(R.layout.album_mapmode_marker_pup,null);
                holder = new Holder();
                holder.itemView = convertView;
                holder.imageView = convertView.findViewById(R.id.content_img);
                holder.countText =convertView.findViewById(R.id.num_text);
                holder.countLayout =convertView.findViewById(R.id.num_text_layout);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.point =point;
            holder.countText.setText(markerInfo.size+"");

            // The count badge appears only for clusters; a size of 3 shows "3", while a size of 1
            // hides the badge layout.
            if(markerInfo.size>1){
                holder.countText.setText(markerInfo.size+"");
                holder.countLayout.setVisibility(View.VISIBLE);
            }else{
                holder.countLayout.setVisibility(View.GONE);
            }

            //图片解析
            SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Object... params) {
                    try {
                    	// The bound object is the VImage that refreshUI attached with binded.
                    	VBaseFile file = (VBaseFile)holder.point.obj;
                        if (file.localUrl == null) {
                            return null;
                        }
                        if (!file.isVideoFile()) {
                            file.updateCacheImgUrl();
                        }
                        return BitmapFactory.decodeFile(file.cacheImgUrl);
                    } catch (java.lang.OutOfMemoryError e) {
                        System.gc();
                    } catch (Exception e) {
                        VLog.e(TAG, e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    if (bitmap != null) {
                        holder.imageView.setImageBitmap(bitmap);
                    } else {
                        holder.imageView.setImageResource(R.drawable.album_folder_null_cover_img);
                    }
                    // After the bitmap or placeholder is set, updateMarkerView is called for the
                    // point 30 ms later.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateMarkerView(holder.point);
                        }
                    },30);

                }
            });
            return convertView;
        }

        // A single image opens the pager at index 0; a cluster shows all its bound objects in the
        // strip. Any exception is logged rather than thrown.
        @Override
        public void onClickView(View v, VMarkerInfo markerInfo,VLatLng cntPoint) {
            try {


                ArrayList<Object> bindObjs = markerInfo.getBindObjs();
                if(markerInfo.size==1){
                    intoFullScreen((List) bindObjs, 0);
                }else {

                    // The adapter is invalidated before its items are swapped and then notified of
                    // the change, so the strip rebinds against the new list.
                    listAdapter.notifyDataSetInvalidated();
                    vListViewLayout.setVisibility(View.VISIBLE);
                    listAdapter.items = bindObjs;
                    listAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                VLog.e(TAG,e);
            }
        }

        class Holder{
            View itemView;
            ImageView imageView;
            TextView countText;
            View countLayout;
            VLatLng point;
        }
    };

    /**
     * Only this constructor runs init, so only views built through it get the map, marker manager
     * and listeners set up.
     */
    public AlbumMapModeView(Context context, Bundle savedInstanceState) {
        super(context);
        this.context = context;
        inflate(context, R.layout.album_handler_mapview, this);
        vListViewLayout = findViewById(R.id.hlist_view_layout);
        vListView = findViewById(R.id.horizontal_list_view);
        vListView.listView.setVerticalScrollBarEnabled(false);
        vListView.listView.setHorizontalScrollBarEnabled(false);
        
        listAdapter = new mListAdapter();
        vListView.setAdapter(listAdapter);

        init(savedInstanceState);
    }

    public AlbumMapModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.album_handler_mapview, this);
        vListViewLayout = findViewById(R.id.hlist_view_layout);
        vListView = findViewById(R.id.horizontal_list_view);
        vListView.listView.setVerticalScrollBarEnabled(false);
        vListView.listView.setHorizontalScrollBarEnabled(false);
        
        listAdapter = new mListAdapter();
        vListView.setAdapter(listAdapter);
    }

    /**
     * Takes the resource service and its map-mode handler from AppLib, gets the map adapter from
     * the VMapView, and once the map is ready hides its controls, disables compass, rotation and
     * overlooking, and animates to the centre from PositionUtil.getChinaCenter at zoom 5.5.
     */
    private void init(Bundle savedInstanceState) {
        resMgr = AppLib.getInstance().localResMgr;
        resHandler = resMgr.mapModeHandler;
        mapView = findViewById(R.id.map_view);
        mapCtrl = ((VMapView)findViewById(R.id.map_view)).getAdapter();
        mapCtrl.initData(new IMapAdapter.OnVMapInitedCallback(){

            @Override
            public void onMapInited() {
                mapCtrl.showScaleControl(false);
                mapCtrl.showZoomControls(false);
                mapCtrl.setCompassEnabled(false);
                mapCtrl.setRotateGesturesEnabled(false);
                mapCtrl.setOverlookingGesturesEnabled(false);
                mapCtrl.animateMapStatus(PositionUtil.getChinaCenter(),5.5f,1);
            }
        });
        int markerWidth = context.getResources().getDimensionPixelSize(R.dimen.onroad_nearby_map_thumb_layout_w);
        int imageW = context.getResources().getDimensionPixelSize(R.dimen.onroad_nearby_map_thumb_img_w);
        // markerWidth is used for both the width and the height of merged markers.
        vmmMgr  = new VMarkerMergeMgr(mapCtrl,markerWidth,markerWidth);
        // The anchor's x is the image centre as a fraction of the marker width, so with imageW 60
        // and markerWidth 80 it is 0.375; a y of 1 anchors at the bottom edge.
        vmmMgr.setAnchorXY(imageW/2f/markerWidth,1f);
        vmmMgr.setMarkerAdapter(markerAdapter);
        options = new BitmapFactory.Options();
        options.outHeight = imageW;
        options.outWidth = imageW;
        options.inPurgeable = true;
        initListener();
    }

    /**
     * A finished map load triggers refreshUI, the final map status is forwarded to vmmMgr, and
     * marker clicks go to vmmMgr with true returned to report them handled.
     */
    private void initListener() {
        mapCtrl.setOnVMapLoadedCallback(new IMapAdapter.OnVMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                refreshUI();
            }
        });

        mapCtrl.setOnMapStatusChangeListener(new IMapAdapter.VMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(VMapStatus status) {

            }

            @Override
            public void onMapStatusChangeFinish(VMapStatus status) {
                vmmMgr.onMapStatusChangeFinish(status);
            }

            @Override
            public void onMapStatusChange(VMapStatus status) {

            }
        });
        mapCtrl.setOnMarkerClickListener(new IMapAdapter.VMarkerClickListener() {
            @Override
            public boolean onMarkerClick(VMapMarker marker) {
                vmmMgr.onMarkerClick(marker);
                return true;
            }
        });
        mapCtrl.setOnMapClickListener(new IMapAdapter.VMapClickListener(){

            @Override
            public void onMapClick(VLatLng position) {
                // Tapping empty map or a POI hides the strip; the POI handler returns false.
                vListViewLayout.setVisibility(View.GONE);
            }

            @Override
            public boolean onMapPoiClick(Object poiInfo) {
                vListViewLayout.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Collects each image's localUrl in list order and starts ImagePagerActivity with request code
     * 0. The context must be an Activity because it is cast to one, and the strip is hidden
     * afterwards.
     */
    final void intoFullScreen(List<VImage> images, int position) {
        String imgs[] = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            imgs[i] = images.get(i).localUrl;
        }
        Intent imgpager_intent = new Intent(context, ImagePagerActivity.class);
        imgpager_intent.putExtra("imgs_extr", imgs);
        imgpager_intent.putExtra("img_pos", position);
        ((Activity) context).startActivityForResult(imgpager_intent, 0);
        vListViewLayout.setVisibility(View.GONE);

    }

    /**
     * The handler is destroyed before the map, and any exception from either call is swallowed.
     */
    @Override
    public void onDestroy() {
        try {
            uiHandler.destroy();
            mapCtrl.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void onLowMemory() {
        mapCtrl.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapCtrl.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapCtrl.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapCtrl.onSaveInstanceState(outState);
    }

    /**
     * Does nothing while the view is not visible; otherwise it hides the strip and rebuilds the
     * point list in the background.
     */
    @Override
    public void refreshUI() {
        if (getVisibility() != View.VISIBLE)
            return;
        vListViewLayout.setVisibility(View.GONE);

        // 生成图片列表
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... objects) {
                List<VLatLng> recordLatLngs = new ArrayList<VLatLng>();
                // Asks for at most 100 images when GlobalConfig.IS_GOOGLE_MAP is set and MAX_SIZE
                // (200) otherwise.
                List<?> dbimgs = resHandler.getGpsImgs(GlobalConfig.IS_GOOGLE_MAP ? 100: MAX_SIZE);
                VLog.v(TAG, "gps img size = " + dbimgs.size());
                for (Object object : dbimgs) {
                    VImage image = (VImage) object;
                    // The image is bound to its point so markerAdapter and onClickView can get it
                    // back from the marker.
                    VLatLng latLng = new VLatLng(image.latitude, image.longitude, 0).binded(image);
                    recordLatLngs.add(latLng);
                }

                // The new list is assigned only once it is complete, so onPostExecute never reads
                // a half-built list.
                points = recordLatLngs;

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the UI thread and passes the fresh points to vmmMgr, which builds the
                // markers.
                vmmMgr.notifyPointsData(points);
            }
        });

    }

}
