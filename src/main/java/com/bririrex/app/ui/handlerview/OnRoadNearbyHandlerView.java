/*
 * Shows a map of nearby items for one category at a time (story locations, shop locations, traffic
 * events, live devices or local images) and draws them as clustered markers. A map move or a mode
 * button calls refreshData, which queues a search rectangle. Its background doSearch rebuilds the
 * shared markers list under that list's lock, and updateMarkers then has mMergeMgr.doMergeMarker
 * cluster the list for the current zoom and reuse or create map overlays. Marker clicks read the
 * cluster key stored on the overlay and open a detail screen, the horizontal list, an info window,
 * the traffic card or the live-device dialog. Lifecycle calls are forwarded to the map adapter,
 * and onShow attaches or resumes the map view.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennera.geely.R;
import com.beltetix.filecache.widget.VNetworkImageView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.AbsMapAdapter;
import com.bririrex.app.sdk.bz.map.IMapAdapter;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VMapMarker;
import com.bririrex.app.sdk.bz.map.modle.VMapStatus;
import com.bririrex.app.sdk.bz.map.modle.VMarker;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.map.util.PositionUtil;
import com.bririrex.app.sdk.bz.paiyouq.model.ResLocation;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.VShopLocation;
import com.bririrex.app.sdk.bz.paiyouq.service.StorageService;
import com.bririrex.app.sdk.bz.phone.AbsNetworkConnectListener;
import com.bririrex.app.sdk.bz.report.model.ReportTypeCode;
import com.bririrex.app.sdk.bz.report.model.TrafficEvent;
import com.bririrex.app.sdk.bz.report.model.VTraEventLocation;
import com.bririrex.app.sdk.bz.report.service.TrafficService;
import com.bririrex.app.sdk.bz.usermgr.ServerApiPre;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.vod.model.VodDevShareInfo;
import com.bririrex.app.sdk.bz.vod.model.VodDevice;
import com.bririrex.app.sdk.bz.vod.service.VodService;
import com.bririrex.app.sdk.framework.language.LanguageSupportChecker;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.GpsUtils;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.activity.DownloadImageActivity;
import com.bririrex.app.ui.activity.OnroadDetailActivityVideo;
import com.bririrex.app.ui.activity.OnroadTravelDetailActivity;
import com.bririrex.app.ui.fragment.OnRoadFramgent;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ErrCodeStr;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.VHorizontalListView;
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Owns the map adapter, the per-mode result lists, the markers list that mMergeMgr reads, and the
 * last map extent that decides whether a move needs a new query.
 */
public class OnRoadNearbyHandlerView extends AbsHandlerView implements VNetworkImageView.OnLoadedListener {
    
    private static final String TAG = "OnRoadNearbyHandlerView";
    Activity activity;
    private OnRoadFramgent contentFragment;
    private FrameLayout rootView;
    Button vodBtn;
    TextView vodStatus;
    /**
     * UI-thread handler used for the delayed icon refresh, the delayed onShow calls and hiding
     * panels from refreshData; onDestroy destroys it.
     */
    WeakHandler handler = new WeakHandler<OnRoadNearbyHandlerView>(this) {};
    
    /**
     * Extra-info key under which each overlay stores its cluster key of the form "lat/lon-type".
     * The marker click listener reads it back to find that cluster's MergeInfo.
     */
    private static final String ANCHOR_KEY = "anchor_key";
    
    private View vListViewLayout;
    private VHorizontalListView vListView;
    private View waitingView;
    /**
     * Search modes that select the branch taken in doSearch. The two mode buttons switch only
     * between story mode and traffic-event mode, while searchNewestData forces mode 4 when the
     * activity intent carries SEARCH_LOCAL_IMG.
     */
    private static final int SEASCH_MODE_LIVEBROADCAST = 3;
    private static final int SEASCH_MODE_TRAEVENT = 2;
    private static final int SEASCH_MODE_SERVER = 1;
    private static final int SEASCH_MODE_STORY = 0;
    /**
     * Keys read from the hosting activity's intent: SEARCH_LOCAL_FILE_KEY chooses which image
     * query local-image mode runs, and SEARCH_LOCAL_IMG turns that mode on and hides the traffic
     * and share buttons in the two-argument constructor.
     */
    public static final String SEARCH_LOCAL_FILE_KEY = "search_local_file_key";
    public static final String SEARCH_LOCAL_IMG = "search_local_img";
    private static final int SEARCH_MODE_LOCAL_IMG = 4;
    private int current_seach_mode = SEASCH_MODE_STORY;
    private View currenModeViewLy;
    private TextView currentModeTv;
    private PopupWindow switchModePopView;
    private static final int SLIDE_SEARCH_DOOR_SILL = 3;
    
    /**
     * Pixel size that VMarker gets for shop, traffic-event, live and image markers, read in init
     * from the shop thumbnail dimension.
     */
    private int iconLayoutW;
    
    private ImageView illgealTrafficIv;
    private ImageView iconShareIv;
    private TextView illgealTrafficTv;
    
    
    /***车辆违章布局*/
    static class TrafficEventHolder {
        public TextView trafficCarPlate;
        public View trafficEventLy;
        com.bririrex.app.ui.widget.VNetworkImageView trafficImg;
        public ImageView trafficSealImg;
        public TextView trafficViolationSite;
        public ImageView trafficViolationStatusImg;
        public TextView trafficViolationTime;
        public TextView trafficViolationType;
        VTraEventLocation trafficLocation;
        TrafficEvent detailEvent;
    }
    
    private View trafInfoView;
    private TrafficEventHolder trafInfoHolder;
    
    /**
     * Anchor of thumbnail-style markers as fractions of the icon. init recomputes x from the
     * thumbnail sizes, and y 1.0 puts the icon's bottom edge on the point.
     */
    private float[] anchorXY = {0.5f, 1.0f};
    
    
    /**
     * One pending query rectangle. Callers pass the right-top corner first, so startLatLng is
     * right-top and endLatLng is left-bottom.
     */
    static class mSearchInfo{
        VLatLng startLatLng;
        VLatLng endLatLng;
        mSearchInfo(VLatLng startLatLng, VLatLng endLatLng){
            this.startLatLng = startLatLng;
            this.endLatLng = endLatLng;
        }
    }
    /**
     * Pending rectangles. updateNewestData clears the list before adding, so at most the newest
     * request waits here.
     */
    private LinkedList<mSearchInfo> searchList = new LinkedList<mSearchInfo>();
    private boolean isSeraching = false;
    
    
    /**
     * Feeds the horizontal list from tempList. The marker click listener swaps tempList for a
     * cluster's objects before calling notifyDataSetChanged.
     */
    class mListAdapter extends VHorizontalListView.Adapter implements View.OnClickListener {
        @Override
        public int getCount() {
            return tempList.size();
        }

        @Override
        public Object getItem(int position) {
            // An empty tempList yields null, and getView then leaves the row's previous image in
            // place.
            if (tempList.isEmpty())
                return null;
            return tempList.get(position);
        }

        @Override
        public View getView(int position, View convertView) {
            // Reuses the ResHolder kept in the row's tag. A ResLocation row shows the video tag
            // only when contentType is 1 and loads its cover at thumbW square; a VImage row loads
            // its local file through Glide.
            ResHolder holder;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.onroad_nearby_listitem_thumb, null);
                holder = new ResHolder();
                convertView.setTag(holder);
                convertView.setOnClickListener(this);
                holder.image = (com.bririrex.app.ui.widget.VNetworkImageView) convertView.findViewById(R.id.content_img);
                holder.videoTagView = convertView.findViewById(R.id.video_tag_view);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                holder = (ResHolder) convertView.getTag();
            }
            // The position is kept so that a click on an image row can open the image viewer at
            // that index.
            holder.position = position;
            Object obj = getItem(position);
            if(obj instanceof ResLocation) {
                holder.location = (ResLocation) obj;
                if (holder.location.contentType == 1) {
                    holder.videoTagView.setVisibility(View.VISIBLE);
                } else {
                    holder.videoTagView.setVisibility(View.GONE);
                }
                holder.image.setImageUrl(RemoteUtils.getImgDownUrls(holder.location.coverPath, thumbW, thumbW));
            }else if(obj instanceof VImage){
            	holder.imageFile=(VImage) obj;
            	Glide.with(context).load(holder.imageFile.localUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image);
            }
            
            
            return convertView;
        }


        @Override
        public void onClick(View v) {
            // imageFile is tested before location, so an image row opens the image viewer at its
            // position and a location row opens its detail.
            ResHolder holder = (ResHolder) v.getTag();
            if(holder.imageFile != null){
            	intoDetail(holder.imageFile, holder.position);
            }else if(holder.location != null){
            	intoDetail(holder.location);
            }
        }

        class ResHolder {
        	VImage imageFile;
            ResLocation location;
            com.bririrex.app.ui.widget.VNetworkImageView image;
            View videoTagView;
            int position;
        }

    }

    private mListAdapter adapter;
    /**
     * thumbW is the thumbnail image size and thumbLayoutW the marker layout size after init scales
     * it by 0.66; story and video markers use the second.
     */
    private int thumbW;
    private int thumbLayoutW;
    /**
     * Overlay highlighted by a single-item click. bindHolder compares against it to choose the
     * selected background; map clicks, mode switches and hideShopInfoWindow clear it.
     */
    private VMapMarker selectedMarker;
    
    /**
     * Keeps, per cluster key, the overlay, the view holder that draws its icon and the cluster
     * info. doMergeMarker writes all three maps for the same key, and removeStaleMarkers prunes
     * the overlay and holder maps together.
     */
    class mMergeMgr {
        private HashMap<String, VMarker.MergeInfo> mergeMap = new HashMap<String, VMarker.MergeInfo>();

        private HashMap<String, VMapMarker> markerMap = new HashMap<String, VMapMarker>();

        private HashMap<String, mHolder> holderMap = new HashMap<String, mHolder>();

        /**
         * Holders whose overlays were removed, kept for reuse by marker type.
         */
        private LinkedList<mHolder> idleHolders = new LinkedList<mHolder>();

        /**
         * Reuses a holder only when the pool has more than 2 holders and at least 3 of them match
         * the type; it then removes and returns the first match. For example, a pool of 5 with 3
         * video holders gives back the first video holder, a pool of 5 with 2 video holders gives
         * null, and a pool of 2 never reuses.
         */
        private mHolder getFirstIdleByType(int markerType) {
            mHolder result = null;
            if (idleHolders.size() > 2) {
                int num = 0;
                for (mHolder holder : idleHolders) {
                    if (holder.markerType == markerType) {
                        if(result==null)
                            result = holder;
                        num++;
                    }
                }
                if (num < 3)
                	result = null;
            }
            if (result != null)
                idleHolders.remove(result);

            return result;
        }

        private mHolder getIdleHolder(int markerType) {
            // Falls back to inflating a new holder. Shop, event and live types use the shop layout
            // and have no video tag; the others use the thumbnail layout and register onLoaded so
            // that the overlay icon is redrawn once the network image arrives.
            mHolder holder = getFirstIdleByType(markerType);
            if (holder != null)
                return holder;

            holder = new mHolder();
            if(markerType==VMarker.MARKER_TYPE_SHOP||markerType==VMarker.MARKER_TYPE_TRAEVENT
                    ||markerType==VMarker.MARKER_TYPE_LIVEBROADCAST) {
            	holder.view = View.inflate(activity, R.layout.onroad_shop_marker_thumb, null);
            	holder.image = holder.view.findViewById(R.id.content_img);
            	holder.rootView = holder.view.findViewById(R.id.root_view);
            }else {
                holder.view = View.inflate(activity, R.layout.onroad_nearby_marker_thumb, null);
                holder.image = (com.bririrex.app.ui.widget.VNetworkImageView) holder.view.findViewById(R.id.content_img);
                holder.videoTagView = holder.view.findViewById(R.id.video_tag_view);
                ((com.bririrex.app.ui.widget.VNetworkImageView) holder.image).setOnLoadedListener(OnRoadNearbyHandlerView.this);
            }

            holder.markerType = markerType;
            holder.numText = holder.view.findViewById(R.id.num_text);
            holder.numTextLayout = holder.view.findViewById(R.id.num_text_layout);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image's tag points to the holder's root view. onLoaded follows it, and the root
            // view's tag then gives the overlay.
            holder.image.setTag(holder.view);

            return holder;
        }

        /**
         * Styles a holder for a cluster of num items and returns true only when a single shop or
         * traffic-event marker equals selectedMarker, which then gets its selected background.
         */
        boolean bindHolder(mHolder holder, VMarker marker, int num,VMapMarker mapMarker) {
        	boolean isSelected=false;
            // Clusters show the count badge. Shop, live and event clusters hide the image and use
            // their "more" backgrounds, and thumbnail clusters keep the image and show the video
            // tag for the video type.
            if (num > 1) {
                holder.numText.setText("" + num);
                holder.numTextLayout.setVisibility(View.VISIBLE);
                if(holder.markerType == VMarker.MARKER_TYPE_SHOP) {
                	holder.image.setVisibility(View.GONE);
                    holder.rootView.setBackgroundResource(R.drawable.onroad_shop_bg_nor);
                }else if(holder.markerType == VMarker.MARKER_TYPE_LIVEBROADCAST) {
                    holder.image.setVisibility(View.GONE);
                    holder.rootView.setBackgroundResource(R.drawable.nearby_vod_bg_more);
                }else if(holder.markerType == VMarker.MARKER_TYPE_TRAEVENT) {
                    holder.image.setVisibility(View.GONE);
                    holder.rootView.setBackgroundResource(R.drawable.nearby_traevent_bg_more);
                }else{
                    holder.image.setVisibility(View.VISIBLE);
                    if (holder.markerType == VMarker.MARKER_TYPE_VIDEO) {
                        holder.videoTagView.setVisibility(View.VISIBLE);
                    } else {
                        holder.videoTagView.setVisibility(View.GONE);
                    }
                }
            } else {
                // A single item hides the badge. Live devices pick the enabled or disabled
                // background from isSharing, and shop and event markers switch to the selected
                // look when this overlay is selectedMarker.
                holder.numTextLayout.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                if(marker.markerType == VMarker.MARKER_TYPE_SHOP) {
                	if(selectedMarker!=null&&selectedMarker.equals(mapMarker)) {
	                	holder.rootView.setBackgroundResource(R.drawable.onroad_shop_bg_nor_sel);
	                	holder.image.setVisibility(View.GONE);
                        isSelected=true;
                	}else {
	                	holder.rootView.setBackgroundResource(R.drawable.onroad_shop_bg_nor);
	                	holder.image.setVisibility(View.VISIBLE);
                	}
                }
                if((marker.markerType == VMarker.MARKER_TYPE_LIVEBROADCAST)&&marker.obj!=null&&marker.obj instanceof VodDevice) {
                	VodDevice vodDev = (VodDevice) marker.obj;
                	if(!vodDev.isSharing()) {
                		holder.rootView.setBackgroundResource(R.drawable.nearby_vod_disable_bg);
                	}else {
                		holder.rootView.setBackgroundResource(R.drawable.nearby_vod_enable_bg);
                	}
                	holder.image.setVisibility(View.GONE);
                }
                if(marker.markerType == VMarker.MARKER_TYPE_TRAEVENT) {
                    holder.image.setVisibility(View.GONE);
                	if(selectedMarker!=null&&selectedMarker.equals(mapMarker)){
	                	holder.rootView.setBackgroundResource(R.drawable.nearby_traevent_bg_select);
                        isSelected=true;
                	}else {
	                	holder.rootView.setBackgroundResource(R.drawable.nearby_traevent_bg_unselect);
                	}
                }
            }
            return isSelected;
        }

        /**
         * Removes every overlay whose key was not produced by the current merge pass, and returns
         * its holder to the idle pool for getIdleHolder. The overlay key set stays equal to the
         * holder key set.
         */
        void removeStaleMarkers(HashSet<String> keys) {
            ArrayList<String> empties = new ArrayList<String>();
            for (Map.Entry<String, VMapMarker> entry : markerMap.entrySet()) {
                VLog.v(TAG, "Key=" + entry.getKey());
                if (!keys.contains(entry.getKey())) {
                    VLog.v(TAG, "empty Key=" + entry.getKey());
                    empties.add(entry.getKey());
                }
            }

            // Keys are collected first and removed in a second loop, because removing from
            // markerMap while iterating its entry set would throw.
            for (String key : empties) {
                VMapMarker marker = markerMap.remove(key);
                marker.remove();
                idleHolders.add(holderMap.remove(key));
            }
        }

        /**
         * Clusters markers for the current zoom bound and brings the overlays in line with the
         * result: it updates existing keys in place, creates overlays for new keys and drops keys
         * that no longer appear.
         */
        public void doMergeMarker() {
            Map<VMarker, VMarker.MergeInfo> map;
            // Clusters a snapshot under the markers lock, because doSearch clears and refills the
            // same list on a background thread.
            synchronized (markers) {
                map = VMarker.mergeMarkers(mapCtrl.getZoomBound(), markers);
            }
            HashSet<String> keys = new HashSet<String>();
            VMapMarker mapMarker = null;
            mHolder holder = null;
            boolean isSelected=false;
            for (Map.Entry<VMarker, VMarker.MergeInfo> entry : map.entrySet()) {
                VMarker marker = entry.getKey();
                int num = entry.getValue().num;
                VLatLng vLatLng = marker.lg;
                // The key joins the representative position and the type, for example
                // "30.5/114.3-" followed by the type value. The same spot can therefore hold
                // separate overlays for different types, and a cluster whose representative moves
                // gets a new overlay.
                String key = vLatLng.latitude + "/" + vLatLng.longitude + "-" + marker.markerType;
                keys.add(key);
                mergeMap.put(key, entry.getValue());
                holder = holderMap.get(key);
                // A known key keeps its overlay. Only the holder is rebound (count, selection) and
                // the overlay icon is redrawn from the holder view.
                if (holder != null) {
                    mapMarker = markerMap.get(key);
                    mapMarker.putExtraInfoString(ANCHOR_KEY, key);
                    isSelected=bindHolder(holder, marker, num,mapMarker);
                    mapMarker.setIcon(holder.view);
                    continue;
                }

                // The Baidu options take the key through this bundle; the Google path stores it
                // with setMarkerExtraInfo after the overlay is added.
                Bundle extraInfo = new Bundle();
                extraInfo.putString(ANCHOR_KEY, key);

                holder = getIdleHolder(marker.markerType);
                isSelected=bindHolder(holder, marker, num,mapMarker);
                // Shop, event and live markers use the map's default anchor. Google needs the
                // holder view rendered to a bitmap first, while Baidu builds the descriptor
                // straight from the view.
                if(marker.markerType == VMarker.MARKER_TYPE_SHOP||marker.markerType == VMarker.MARKER_TYPE_TRAEVENT
                        ||marker.markerType == VMarker.MARKER_TYPE_LIVEBROADCAST) {
                	if(GlobalConfig.IS_GOOGLE_MAP) {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(MapUtils.makeBitmapFromView(holder.view));
                        MarkerOptions option = new MarkerOptions().position(vLatLng.getGoogle()).icon(bitmap);
                        mapMarker = new VMapMarker(mapCtrl.addOverlay(option));
                        mapMarker.setMarkerExtraInfo(ANCHOR_KEY,key);
                	}else {
                        com.baidu.mapapi.map.BitmapDescriptor bitmap = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(holder.view);
                        com.baidu.mapapi.map.MarkerOptions option = new com.baidu.mapapi.map.MarkerOptions().position(vLatLng.getBaidu()).icon(bitmap)
                                .extraInfo(extraInfo);
                        mapMarker = new VMapMarker(mapCtrl.addOverlay(option));
                	}
                }else {
                    if (marker.markerType == VMarker.MARKER_TYPE_VIDEO) {
                        holder.videoTagView.setVisibility(View.VISIBLE);
                    } else {
                        holder.videoTagView.setVisibility(View.GONE);
                    }
                    // Thumbnail markers use anchorXY so that the pointer in the layout, not the
                    // icon centre, sits on the coordinate.
                    if (GlobalConfig.IS_GOOGLE_MAP) {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(MapUtils.makeBitmapFromView(holder.view));
                        MarkerOptions option = new MarkerOptions().position(vLatLng.getGoogle()).anchor(anchorXY[0], anchorXY[1])
                                .icon(bitmap);
                        mapMarker = new VMapMarker(mapCtrl.addOverlay(option));
                        mapMarker.setMarkerExtraInfo(ANCHOR_KEY,key);
                    } else {
                        com.baidu.mapapi.map.BitmapDescriptor bitmap = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(holder.view);
                        com.baidu.mapapi.map.MarkerOptions option = new com.baidu.mapapi.map.MarkerOptions().position(vLatLng.getBaidu())
                                .anchor(anchorXY[0], anchorXY[1]).icon(bitmap).extraInfo(extraInfo);
                        mapMarker = new VMapMarker(mapCtrl.addOverlay(option));
                    }
                }

                markerMap.put(key, mapMarker);
                holderMap.put(key, holder);

                // The root view's tag gives onLoaded the overlay to redraw once the image loads.
                holder.view.setTag(mapMarker);
                // Image markers show the cluster's first local image at thumbW square through
                // Glide. Glide keeps its own request in the target view's tag, so the holder-view
                // tag set earlier is removed first.
                if (holder.markerType == VMarker.MARKER_TYPE_CAPTURE) {
                	String url = ((VImage)entry.getValue().firstObj()).localUrl;
                	ViewGroup.LayoutParams params = holder.image.getLayoutParams();
                	if(params != null){
               			params.width = thumbW;
               			params.height = thumbW;
               			holder.image.setLayoutParams(params);
                	}
               		if(holder.image.getTag() != null){
               			holder.image.setTag(null);
               		}
                	Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image);
                }else if(holder.markerType == VMarker.MARKER_TYPE_SHOP||holder.markerType == VMarker.MARKER_TYPE_TRAEVENT
                        ||holder.markerType == VMarker.MARKER_TYPE_LIVEBROADCAST) {
                    
                }else {
                	// Story and video markers load the first object's cover at thumbW square;
                	// onLoaded then refreshes the overlay icon.
                	String coverPath = ((ResLocation)entry.getValue().firstObj()).coverPath;
                	((com.bririrex.app.ui.widget.VNetworkImageView) holder.image).setImageUrl(RemoteUtils.getImgDownUrls(coverPath, thumbW, thumbW));
                }
            }
            // isSelected holds the result of the last entry bound in the loop. When it is false
            // the info window is hidden and selectedMarker cleared.
            if(!isSelected)
            	hideShopInfoWindow();
            removeStaleMarkers(keys);
        }

        /**
         * Called by the marker click listener under the mergeMgr lock, with the key read from the
         * clicked overlay.
         */
        public VMarker.MergeInfo getMergeInfo(String markerKey) {
            return mergeMap.get(markerKey);
        }

    }

    /**
     * Views of one marker icon. rootView is set only for the shop layout and videoTagView only for
     * the thumbnail layout.
     */
    static class mHolder {
        View view;
        TextView numText;
        View videoTagView;
        ImageView image;
        int markerType;
        View numTextLayout;
        View rootView;
    }
    /*.... mergeMgr end ....*/

    private mMergeMgr mergeMgr = new mMergeMgr();
    /**
     * Coalesces merge requests the same way searchList does. Each updateMarkers call leaves at
     * most one token queued, and isMerging keeps a second caller from running the loop at the same
     * time.
     */
    private LinkedList<Object> mergeList = new LinkedList<Object>();
    private boolean isMerging = false;

    /**
     * Items of the current mode, written by doSearch and onActivityResult and read by
     * doMergeMarker; each access goes through synchronized(markers).
     */
    private List<VMarker> markers = new ArrayList<VMarker>();

    // 记录地图上一次状态，用来判定前后两次数据是否有差异
    VMapStatus lastMapStatus;
    // 记录上次缩放前的区域，以当前缩放后地图的区域作对比，确定是否从服务器端重新取数据
    VLatLng lastMapRT;
    /**
     * Corners of the area last queried. The map-status listener compares them with the new visible
     * area to decide between a new query and a re-merge only.
     */
    VLatLng lastMapLB;
    /**
     * Makes refreshUI run initFirstData only once.
     */
    private boolean isFirst = true;
    private ArrayList<ResLocation> locaList = new ArrayList<ResLocation>();

    private ArrayList<VShopLocation> shopList = new ArrayList<VShopLocation>();
    private ArrayList<VTraEventLocation> traventList = new ArrayList<VTraEventLocation>();

    private ArrayList<VodDevice> vodDeviceList = new ArrayList<VodDevice>();
    private ArrayList<VImage> localImageList = new ArrayList<VImage>();
    
    /**
     * Current contents of the horizontal list, replaced by the clicked cluster's objects.
     */
    private ArrayList<Object> tempList = new ArrayList<Object>();// 列表显示数据最终源
    /**
     * Resfrag objects returned from detail screens, trimmed to the newest FREEDOM_MODE_NUM.
     * intoDetail prefers them to building a Resfrag from a location.
     */
    private List<Resfrag> cacheList = new ArrayList<Resfrag>();
    /**
     * FREEDOM_MODE_NUM caps each local query and the detail cache at 30; FREEDOM_MODE_MAX caps
     * each merged result list at 100.
     */
    private static final int FREEDOM_MODE_NUM = 30;
    private static final int FREEDOM_MODE_MAX = 100;
    
    private static final int MAX_WATCH_NUM = 10;//最多观看人数
    
    private Object cacheListLock = new Object();
    /**
     * Set in init from the device model name; isIntoFirstMarker returns it.
     */
    private boolean isMeizu = false;
    /**
     * 加载图片完成更新状态
     * 
     */
    @Override
    public void onLoaded(VNetworkImageView view) {
        // The view's tag is the holder root view and that view's tag is the overlay. Both are set
        // before loading, and a missing link means the overlay is not built yet, so nothing is
        // done.
        try {
            final View tagView = (View) view.getTag();
            if (tagView == null || tagView.getTag() == null)
                return;

            // Waits 30 ms before rebuilding the overlay icon from the root view, so the loaded
            // bitmap is drawn into the icon. Errors are only logged.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        VMapMarker tmpMapMarker = (VMapMarker)tagView.getTag();
                        tmpMapMarker.setIcon(tagView);
                    } catch (Exception e) {
                        VLog.e(TAG, e);
                    }
                }
            }, 30);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
    }

    private StorageService storageMgr;
    /**
     * Map adapter from the VMapView in the layout; it hides whether the Google or the Baidu map is
     * used, based on GlobalConfig.IS_GOOGLE_MAP.
     */
    AbsMapAdapter mapCtrl;
    private TextView shareTv;
    
    /**
     * 按当前搜索模式查询附近数据并生成地图标注
     */
    private boolean doSearch(mSearchInfo info, int search_mode, boolean isSwitchAnchor) {
        // Runs on a background thread and returns true only when the markers list was rebuilt.
        // Story, shop and event modes merge the new query into their stored list, and return false
        // for an empty or unchanged result unless isSwitchAnchor forces a rebuild for a newly
        // chosen mode. Any exception shows a network-error toast and returns false.
        try {
            if (search_mode==SEASCH_MODE_SERVER) {
                // Queries up to 30 shop points in the rectangle; startLatLng is the right-top
                // corner.
                List<VShopLocation> shopLocationList = storageMgr.oToDao.queryNearServerPointbyLocs(info.startLatLng.latitude,
                        info.startLatLng.longitude, info.endLatLng.latitude, info.endLatLng.longitude, FREEDOM_MODE_NUM);
                if ((shopLocationList == null || shopLocationList.isEmpty()) && !isSwitchAnchor) {
                    return false;
                }
                // Uniting old and new results relies on the model's equals and hashCode. When the
                // union is no larger than the old list nothing new arrived, so the markers stay as
                // they are.
                HashSet<VShopLocation> tmpSet = new HashSet<VShopLocation>();
                tmpSet.addAll(shopList);
                tmpSet.addAll(shopLocationList);
                if (tmpSet.size() == shopList.size() && !isSwitchAnchor) {
                    return false;
                }
                shopList.clear();
                // Merging keeps the list at FREEDOM_MODE_MAX or fewer, and the fresh results go in
                // first once the cap is reached. Example: 90 stored plus 30 returned, 10 of them
                // new, gives a union of 100, so the 30 fresh ones are added and then 70 others. A
                // union of 50 is kept whole.
                if (tmpSet.size() >= FREEDOM_MODE_MAX) {
                    shopList.addAll(shopLocationList);
                    for (VShopLocation activity : tmpSet) {
                        if (shopList.contains(activity))
                            continue;
                        shopList.add(activity);
                        if (shopList.size() >= FREEDOM_MODE_MAX)
                            break;
                    }
                } else
                    shopList.addAll(tmpSet);

                // The markers list is cleared and refilled inside one lock, so doMergeMarker never
                // sees it half-built. Sorting puts higher ids first.
                synchronized (markers) {
                markers.clear();
                Collections.sort(shopList, shopComparator);

                for (VShopLocation shopLocation : shopList) {
                    markers.add(new VMarker(VMarker.MARKER_TYPE_SHOP,
                            new VLatLng(shopLocation.latitude,shopLocation.longitude,shopLocation.gpsType), iconLayoutW,iconLayoutW).bind(shopLocation));
                }
                }
            } else if (search_mode==SEASCH_MODE_TRAEVENT) {
                // Same merge as the shop branch, over traffic-event points from the report
                // service.
                List<VTraEventLocation> locationList = reportMgr.queryNearTraEventPointbyLocs(info.startLatLng.latitude,
                        info.startLatLng.longitude, info.endLatLng.latitude, info.endLatLng.longitude, FREEDOM_MODE_NUM);
                if ((locationList == null || locationList.isEmpty()) && !isSwitchAnchor) {
                    return false;
                }
                HashSet<VTraEventLocation> tmpSet = new HashSet<VTraEventLocation>();
                tmpSet.addAll(traventList);
                tmpSet.addAll(locationList);
                if (tmpSet.size() == traventList.size() && !isSwitchAnchor) {
                    return false;
                }
                traventList.clear();
                if (tmpSet.size() >= FREEDOM_MODE_MAX) {
                	traventList.addAll(locationList);
                    for (VTraEventLocation activity : tmpSet) {
                        if (traventList.contains(activity))
                            continue;
                        traventList.add(activity);
                        if (traventList.size() >= FREEDOM_MODE_MAX)
                            break;
                    }
                } else
                	traventList.addAll(tmpSet);

                synchronized (markers) {
                markers.clear();
                Collections.sort(traventList, eventComparator);

                for (VTraEventLocation location : traventList) {
                    markers.add(new VMarker(VMarker.MARKER_TYPE_TRAEVENT,
                            new VLatLng(location.latitude,location.longitude,location.gpsType), iconLayoutW,iconLayoutW).bind(location));
                }
                }
            } else if (search_mode==SEASCH_MODE_LIVEBROADCAST) {
                // Both corners go through PositionUtil.transfrom(…, 1, 0) and a format step before
                // the live-device query, which asks for up to 50 devices.
                double[] gcj02Start = PositionUtil.transfrom(info.startLatLng.latitude, info.startLatLng.longitude, 1, 0);
                double[] gcj02End = PositionUtil.transfrom(info.endLatLng.latitude, info.endLatLng.longitude, 1, 0);
                
                String[] gcj02StartLing = PositionUtil.format(gcj02Start, null);
                String[] gcj02EndLing = PositionUtil.format(gcj02End, null);
                List<VodDevice> locationList = vodMgr.queryNearVodDevByLocs(
                		new VLatLng(Double.parseDouble(gcj02StartLing[0]), Double.parseDouble(gcj02StartLing[1]), 0),
                		new VLatLng(Double.parseDouble(gcj02EndLing[0]), Double.parseDouble(gcj02EndLing[1]), 0),
                		50);
                VLog.d(TAG, "before filter : VodDevice:" + locationList.toString());
                // Unlike the other query modes, this branch has no unchanged-set check, so any
                // non-empty result rebuilds the markers.
                if ((locationList == null || locationList.isEmpty()) && !isSwitchAnchor) {
                    return false;
                }
                VLog.d(TAG, "after filter : VodDevice:" + locationList.toString());
                HashSet<VodDevice> tmpSet = new HashSet<VodDevice>();
                tmpSet.addAll(vodDeviceList);
                tmpSet.addAll(locationList);
                vodDeviceList.clear();
                if (tmpSet.size() >= FREEDOM_MODE_MAX) {
                	vodDeviceList.addAll(locationList);
                    for (VodDevice activity : tmpSet) {
                        if (vodDeviceList.contains(activity))
                            continue;
                        vodDeviceList.add(activity);
                        if (vodDeviceList.size() >= FREEDOM_MODE_MAX)
                            break;
                    }
                } else
                	vodDeviceList.addAll(tmpSet);

                synchronized (markers) {
                markers.clear();
                Collections.sort(vodDeviceList, vodDeviceComparator);

                // Each device position goes through format and transfrom(…, 0, 1) and is tagged
                // gpsType 1 when the marker is made.
                for (VodDevice location : vodDeviceList) {
                    String[] gcj02Bd09Str = new String[2];
                    gcj02Bd09Str[0] = String.valueOf(location.latitude);
                    gcj02Bd09Str[1] = String.valueOf(location.longitude);
                    double[] gcj02Bd09Double = PositionUtil.format(gcj02Bd09Str, null);
                    double[] bd09 = PositionUtil.transfrom(gcj02Bd09Double[0],gcj02Bd09Double[1], 0, 1);

                    markers.add(new VMarker(VMarker.MARKER_TYPE_LIVEBROADCAST,
                            new VLatLng(bd09[0],bd09[1],1), iconLayoutW,iconLayoutW).bind(location));
                }
                }
            } else if (search_mode==SEARCH_MODE_LOCAL_IMG) {
            	List<VImage> allImgList = null;
            	// The intent extra picks the image query: -10 and -30 run different DAO calls, and
            	// any other value leaves the list null, so the search returns false.
            	int resTag = this.activity.getIntent().getIntExtra(SEARCH_LOCAL_FILE_KEY, 0);
            	if(resTag == -10){
            		allImgList = AppLib.getInstance().localResMgr.imageDao.queryAllExistExcludeType(new int[]{0});
            	}else if(resTag == -30){
            		allImgList = AppLib.getInstance().localResMgr.imageDao.queryAllExistByType(0);
            	}
            	
            	if(allImgList != null && !allImgList.isEmpty()){
            		synchronized (markers) {
            		localImageList.clear();
            		markers.clear();
            		for(int i=0; i < allImgList.size(); i++){
            			VImage imageFile = allImgList.get(i);
            			// Images whose latitude or longitude string equals these literals are left
            			// off the map and out of localImageList.
            			if(imageFile.latitude.equals("0000.00000")||imageFile.longitude.equals("00000.00000"))
            				continue;
            			localImageList.add(imageFile);
            			markers.add(new VMarker(VMarker.MARKER_TYPE_CAPTURE,
                                new VLatLng(imageFile.latitude,imageFile.longitude,0), iconLayoutW,iconLayoutW).bind(imageFile));
            		} 
            		}
            	}else{
            		return false;
            	}
            	
            } else {
                // Default story branch: merges up to 30 nearby locations the same way, then makes
                // video markers for contentType 1 and story markers otherwise, sized thumbLayoutW.
                List<ResLocation> locationList = storageMgr.fragDao.queryNearbyLocs(info.startLatLng.latitude,
                        info.startLatLng.longitude, info.endLatLng.latitude, info.endLatLng.longitude, FREEDOM_MODE_NUM);
                if ((locationList == null || locationList.isEmpty()) && !isSwitchAnchor) {
                    return false;
                }
                HashSet<ResLocation> tmpSet = new HashSet<ResLocation>();
                tmpSet.addAll(locaList);
                tmpSet.addAll(locationList);
                if (tmpSet.size() == locaList.size() && !isSwitchAnchor) {
                    return false;
                }
                locaList.clear();
                if (tmpSet.size() >= FREEDOM_MODE_MAX) {
                    locaList.addAll(locationList);
                    for (ResLocation activity : tmpSet) {
                        if (locaList.contains(activity))
                            continue;
                        locaList.add(activity);
                        if (locaList.size() >= FREEDOM_MODE_MAX)
                            break;
                    }
                } else
                    locaList.addAll(tmpSet);

                synchronized (markers) {
                markers.clear();
                Collections.sort(locaList, storyComparator);

                for (ResLocation location : locaList) {
                    if (location.contentType == 1) {
                        markers.add(new VMarker(VMarker.MARKER_TYPE_VIDEO,
                                location.getLatlng(), thumbLayoutW,thumbLayoutW).bind(location));
                    } else {
                        markers.add(new VMarker(VMarker.MARKER_TYPE_STORY,
                                location.getLatlng(), thumbLayoutW,thumbLayoutW).bind(location));
                    }
                }
                }
            }
            return true;
        } catch (Exception e) {
            VLog.e(TAG, e);
            VToast.makeLong(R.string.svr_network_err);
            return false;
        }
    }
    
    /**
     * Maps a status code to one of four badge drawables: 1, 2 and unknown codes share one, 3, 7
     * and 8 share another, 4 and 5 each have their own.
     */
    private int getTrafficVidolationStatusImg(int status) {
        switch (status) {
        case 1:
            return R.drawable.traffic_status_submiited;
        case 2:
            return R.drawable.traffic_status_submiited;
        case 3:
            return R.drawable.traffic_status_accepted;
        case 7:
            return R.drawable.traffic_status_accepted;
        case 8:
            return R.drawable.traffic_status_accepted;
        case 4:
            return R.drawable.traffic_status_rejected;
        case 5:
            return R.drawable.traffic_status_exposure;
        default:
            return R.drawable.traffic_status_submiited;
        }
    }
    
    /**
     * Orders by id with the larger id first and nulls before everything else. doSearch uses it so
     * that the markers list runs from higher to lower id.
     */
    private Comparator<ResLocation> storyComparator = new Comparator<ResLocation>() {
        @Override
        public int compare(ResLocation lhs, ResLocation rhs) {
            if (lhs == null)
                return -1;
            if (rhs == null)
                return 1;

            if (lhs.id > rhs.id)
                return -1;
            else if (lhs.id < rhs.id)
                return 1;
            else
                return 0;
        }
    };
    
    private Comparator<VShopLocation> shopComparator = new Comparator<VShopLocation>() {
        @Override
        public int compare(VShopLocation lhs, VShopLocation rhs) {
            if (lhs == null)
                return -1;
            if (rhs == null)
                return 1;

            if (lhs.id > rhs.id)
                return -1;
            else if (lhs.id < rhs.id)
                return 1;
            else
                return 0;
        }
    };
    
    /**
     * Orders only null against non-null and treats other devices as equal. The stable
     * Collections.sort therefore keeps the merge order of the device list.
     */
    private Comparator<VodDevice> vodDeviceComparator = new Comparator<VodDevice>() {
        @Override
        public int compare(VodDevice lhs, VodDevice rhs) {
            if (lhs == null)
                return -1;
            if (rhs == null)
                return 1;

            return 0;
        }
    };
    /**
     * Same descending-id ordering, for traffic-event locations.
     */
    private Comparator<VTraEventLocation> eventComparator = new Comparator<VTraEventLocation>() {
        @Override
        public int compare(VTraEventLocation lhs, VTraEventLocation rhs) {
            if (lhs == null)
                return -1;
            if (rhs == null)
                return 1;

            if (lhs.id > rhs.id)
                return -1;
            else if (lhs.id < rhs.id)
                return 1;
            else
                return 0;
        }
    };
    /**
     * Views of the live-device dialog, rebuilt by initVodView on each live-marker click and filled
     * in by updateVodDialogView.
     */
    private View vodInfoView;
    private CircleNetworkImageView vodIcon;
    private EmojiconTextView vodName;
    private TextView speedTv;
    /**
     * Avatar size in pixels, computed once from 38 dp the first time the dialog is filled.
     */
    private int iconWidth;
    private int iconHeight;
    private VDialog broadcastDialog;
    private TextView vodWatchNum;
    private TextView vodAddress;
    private TrafficService reportMgr;
    VodService vodMgr;
	View mapView;
    
    /**
     * When true, a story or image cluster opens its first item directly instead of showing the
     * horizontal list.
     */
    private boolean isIntoFirstMarker(){
    	return isMeizu;
    }

    /**
     * 刷新指定区域的数据
     */
    final void refreshData(VLatLng rightTopLatLng, VLatLng leftBottomLatLng, final boolean isSwitchAnchor) {
        // Does nothing when the map is not supported. Otherwise it hides the list and the traffic
        // card, then queries at once or after the network connect task reports success; a failed
        // connect only shows a toast.
        if (!mapCtrl.isSupportMap())
            return;
        
        // Posted because a connect callback can run off the UI thread.
        handler.post(new Runnable() {
            public void run() {
                vListViewLayout.setVisibility(View.GONE);
                upDateTrafficInfo(false, null);
            }
        });
        
        if (!netMgr.isInternetConnected()) {
            netMgr.startInternetConnectTask(new AbsNetworkConnectListener() {
                @Override
                public void onConnectResult(boolean connected, boolean newConnect) {
                    if (connected)
                        updateNewestData(rightTopLatLng, leftBottomLatLng, isSwitchAnchor);
                    else
                        VToast.makeLong(R.string.svr_network_err);
                }
            });
        } else {
            updateNewestData(rightTopLatLng, leftBottomLatLng, isSwitchAnchor);
        }
    }

    private void searchNewestData(final mSearchInfo info, final boolean isSwitchAnchor) {

        // Runs doSearch on a background task and re-merges markers before and after it; the
        // post-merge runs only for a successful search while the view is shown.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                // The local-image intent extra switches the shared mode field for this search and
                // every later one.
                if(activity.getIntent().getBooleanExtra(SEARCH_LOCAL_IMG,false)){
                	current_seach_mode = SEARCH_MODE_LOCAL_IMG;
                }
                return doSearch(info, current_seach_mode, isSwitchAnchor);
            }

            @Override
            protected void onPostExecute(Boolean execResult) {
                super.onPostExecute(execResult);
                if (execResult && isShown())
                    updateMarkers();
            }

            @Override
            protected void onPreExecute() {
                // Re-merges the current list before the query starts, so the overlays match the
                // latest zoom straight away.
                updateMarkers();
                super.onPreExecute();
            }

        });
    }

    private void updateNewestData(VLatLng rightTopLatLng, VLatLng leftBottomLatLng, final boolean isSwitchAnchor) {
        // 查询数据
        synchronized (searchList) {
            // Replaces any pending rectangle with the newest one. The isSeraching flag keeps one
            // caller draining the queue while later calls only swap the entry.
            searchList.clear();
            searchList.add(new mSearchInfo(rightTopLatLng, leftBottomLatLng));
        }
        // A caller that finds a loop already running leaves its rectangle for that loop to take.
        if (isSeraching)
            return;
        isSeraching = true;
        while (!searchList.isEmpty()) {
            mSearchInfo info = null;
            synchronized (searchList) {
                if (!searchList.isEmpty())
                    info = searchList.removeFirst();
            }
            if (info == null)
                continue;
            // searchNewestData only schedules an async task, so this loop usually ends after one
            // pass; the tasks themselves may run in parallel.
            searchNewestData(info, isSwitchAnchor);
        }
        isSeraching = false;
    }

    /**
     * 更新merge缓存的数据
     */
    private void updateMarkers() {
        // Queues one merge token; extra calls while a merge runs collapse into a single rerun.
        synchronized (mergeList) {
            mergeList.clear();
            mergeList.add(new Object());
        }

        if (isMerging)
            return;
        isMerging = true;

        while (!mergeList.isEmpty()) {
            synchronized (mergeList) {
                if (mergeList.isEmpty())
                    break;
                mergeList.removeFirst();
            }

            // The mergeMgr lock also guards getMergeInfo in the click listener, so a click never
            // reads the maps halfway through an update.
            synchronized (mergeMgr) {
                mergeMgr.doMergeMarker();
            }
        }
        isMerging = false;
    }

    private void doOnShopMarkerClicked(VMapMarker marker, VShopLocation location) {
        // Fills the shop popup with cover, name, address and phone, and shows it as the map info
        // window at the marker. The guide row opens the navigation-app chooser.
        View view = VViewInflate.inflate(R.layout.nearby_shop_popview_layout, null);
        com.bririrex.app.ui.widget.VNetworkImageView shopIcon = (com.bririrex.app.ui.widget.VNetworkImageView)view.findViewById(R.id.nearby_shop_icon);
        TextView shopName = view.findViewById(R.id.nearby_shop_name);
        TextView shopAddrTv = view.findViewById(R.id.nearby_shop_location);
        TextView shopPhoneTv = view.findViewById(R.id.nearby_shop_phone);
        View guideLy = view.findViewById(R.id.nearby_shop_guide_layout);
        
        int icon_width = DisplayUtils.dip2px(VApplication.getContext(), 67);
        int icon_height = DisplayUtils.dip2px(VApplication.getContext(), 38);
        shopIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        shopIcon.setImageUrl(RemoteUtils.getImgDownUrls(location.coverPath, icon_width, icon_height));
        shopName.setText(location.name);
        shopAddrTv.setText(location.address);
        shopPhoneTv.setText(location.phone1);
        
        guideLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VLog.v(TAG, "guideLsn onclick");
		        guideMapChooseDlg = new NearbyShopGuideDialog(getContext(),MapUtils.checkMapInstall(),location);
		        guideMapChooseDlg.show();
		        guideMapChooseDlg.setCanceledOnTouchOutside(true);
		        guideMapChooseDlg.setCancelable(true);
			}
		});
        
        // Shifts the window by the shop icon width plus 3 pixels, passed as a negative offset.
        int x_offset = (int)(getContext().getResources().getDimension(R.dimen.onroad_shop_map_thumb_img_w)+3);
        VLatLng coord = marker.getPosition();
        mapCtrl.showInfoWindow(view, coord, -x_offset);
        
    }
    private void doOnVodMarkerClicked(VMapMarker marker, VodDevice location) {
    	// Each click builds a new dialog content view for the device and shows it in the shared
    	// dialog.
    	initVodView(location);
    	createVodDialog(vodInfoView);
    }

    private void hideShopInfoWindow(){
    	// Also clears selectedMarker, so the next merge draws every shop or event marker
    	// unselected.
    	mapCtrl.hideInfoWindow();
    	selectedMarker = null;
    }

    private void intoDetail(Object obj) {
        // Position 0 is only meaningful for VImage, where it picks the image that opens first.
        intoDetail(obj, 0);
    }

    private void intoDetail(Object obj, int position) {
        // Resolves a Resfrag for stories and opens one of two detail activities. A VImage instead
        // opens the image viewer over every image in localImageList, and any other type does
        // nothing.
        Resfrag resfrag = null;
        if (obj instanceof Resfrag) {
            resfrag = (Resfrag) obj;
        } else if (obj instanceof ResLocation) {
            ResLocation location = (ResLocation) obj;
            // A Resfrag cached from an earlier detail return is preferred; otherwise one is built
            // from the location.
            synchronized (cacheList) {
                for (Resfrag frag : cacheList) {
                    if (location.id == frag.id) {
                        resfrag = frag;
                        break;
                    }
                }
            }
            if (resfrag == null)
                resfrag = Resfrag.createFragByResLocation(location);
        } else {
            if (obj instanceof VImage) {
                String[] urls = new String[localImageList.size()];
                for (int i = 0; i < localImageList.size(); i++) {
                    urls[i] = localImageList.get(i).localUrl;
                }
                Intent intent = new Intent(context, DownloadImageActivity.class);
                intent.putExtra("key_download_images", urls);
                intent.putExtra("key_download_image_position", position);
                context.startActivity(intent);
            }
            return;
        }
        Intent intent;
        // storyShowType 2 opens the travel detail screen and any other value opens the video
        // detail screen. Both pass show mode 7 and use request code 5, which onActivityResult
        // handles.
        if (resfrag.storyShowType != 2) {
            intent = new Intent(activity, OnroadDetailActivityVideo.class);
            intent.putExtra("extra_show_mode", 7);
        } else {
            intent = new Intent(activity, OnroadTravelDetailActivity.class);
            intent.putExtra("extra_show_mode", 7);
        }
        intent.putExtra("extra_resfrag", (Parcelable) resfrag);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 5);
    }
    
    private VDialog guideMapChooseDlg;
    /**
     * Chooser listing the installed navigation apps for a shop. Each row calls startNavi with its
     * index and closes the dialog.
     */
    class NearbyShopGuideDialog extends VDialog {
        private boolean[] isMapInstall;
		private View baiduMap;
		private View gaodeMap;
		private View googleMap;
		private View qqMap;
		private View webMap;
		private View viewDialog;
		private VShopLocation shopLocation;

		/**
		 * isMapInstall must hold at least 4 flags, indexed 0 to 3 in initData; the location is the
		 * navigation target.
		 */
		public NearbyShopGuideDialog(Context context, boolean[] isMapInstall,VShopLocation location) {
            super(context, "NearbyShopGuideDialog");
            this.isMapInstall = isMapInstall;
            this.shopLocation = location;
            init();
        }
		

        private void init() {
            initView();
            initData();
            // Measures with unspecified specs so the content's natural height can be used, and
            // fixes the width at 230 dp.
            viewDialog.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            setViewLayoutParams(DisplayUtils.dip2px(getContext(), 230), viewDialog.getMeasuredHeight());
        }
        
		private void initData() {
			// Indices 0 to 3 of isMapInstall show or hide the four app rows. The web row is never
			// hidden here.
			baiduMap.setVisibility(isMapInstall[0] ? View.VISIBLE : View.GONE);
			gaodeMap.setVisibility(isMapInstall[1] ? View.VISIBLE : View.GONE);
			googleMap.setVisibility(isMapInstall[2] ? View.VISIBLE : View.GONE);
			qqMap.setVisibility(isMapInstall[3] ? View.VISIBLE : View.GONE);
			
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Indices 2, 3 and -1 reach startNavi's default branch and open web
					// navigation.
					int viewId = v.getId();
					if(viewId == R.id.map_baidu_layout) {
						startNavi(0, shopLocation);
						dismiss();
				    } else if(viewId == R.id.map_gaode_layout) {
						startNavi(1, shopLocation);
						dismiss();
				    } else if(viewId == R.id.map_google_layout) {
						startNavi(2, shopLocation);
						dismiss();
					} else if(viewId == R.id.map_qq_layout) {
						startNavi(3, shopLocation);
						dismiss();
					} else if(viewId == R.id.map_web_layout) {
						startNavi(-1, shopLocation);
						dismiss();
					}
				}
			};
			baiduMap.setOnClickListener(listener);
			gaodeMap.setOnClickListener(listener);
			googleMap.setOnClickListener(listener);
			qqMap.setOnClickListener(listener);
			webMap.setOnClickListener(listener);
		}
        
		private void initView() {
			// Must run before initData, which reads these row views.
			viewDialog = VViewInflate.inflate(R.layout.nearby_shop_guide_layout, null);
			baiduMap = viewDialog.findViewById(R.id.map_baidu_layout);
			gaodeMap = viewDialog.findViewById(R.id.map_gaode_layout);
			googleMap = viewDialog.findViewById(R.id.map_google_layout);
			qqMap = viewDialog.findViewById(R.id.map_qq_layout);
			webMap = viewDialog.findViewById(R.id.map_web_layout);
		}
		

        public void setViewLayoutParams(int viewWidth, int viewHeight) {
            ViewGroup.LayoutParams dmPaparas = new ViewGroup.LayoutParams(viewWidth, viewHeight);
            this.setContentView(viewDialog, dmPaparas);
        }
    }

    final void startVodPlayerActivity(VodDevice device) {
        // Only closes the live-device dialog.
        broadcastDialog.dismiss();
    }
    
    /**
     * 更新违章信息
     * @param showTraEvent
     */
    private void upDateTrafficInfo(boolean showTraEvent, VTraEventLocation traventLocation) {
        // Shows the traffic card for a location, or hides it when showTraEvent is false or the
        // location is null. The holder is built lazily on the first show, and its click handler
        // fetches the event detail and opens the linked story.
        if (showTraEvent && traventLocation != null) {
            if (trafInfoHolder == null) {
                // 初始化车辆违章布局组件
                trafInfoHolder = new TrafficEventHolder();
                trafInfoHolder.trafficImg = (com.bririrex.app.ui.widget.VNetworkImageView)trafInfoView.findViewById(R.id.content_img);
                trafInfoHolder.trafficImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                trafInfoHolder.trafficEventLy = trafInfoView.findViewById(R.id.traffic_event_ly);
                trafInfoHolder.trafficCarPlate = trafInfoView.findViewById(R.id.traffic_car_plate);
                trafInfoHolder.trafficViolationType = trafInfoView.findViewById(R.id.traffic_violation_type);
                trafInfoHolder.trafficViolationSite = trafInfoView.findViewById(R.id.traffic_violation_site);
                trafInfoHolder.trafficViolationTime = trafInfoView.findViewById(R.id.traffic_violation_time);
                trafInfoHolder.trafficViolationStatusImg = trafInfoView.findViewById(R.id.traffic_violation_status);
                trafInfoHolder.trafficSealImg = trafInfoView.findViewById(R.id.traffic_seal_img);
                // Registered once, with the holder, so each click reads whatever location the card
                // shows at that moment.
                trafInfoView.setOnClickListener(new android.view.View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, TrafficEvent>() {
                            // The event id is captured at click time. If the card has moved to
                            // another event before the background step runs, the stale request
                            // gives up.
                            long eventId = trafInfoHolder.trafficLocation.id;
                            @Override
                            protected TrafficEvent doInBackground(Object... params) {
                                if(trafInfoHolder == null){
                                    return null;
                                }
                                if(trafInfoHolder.trafficLocation.id != eventId){
                                    return null;
                                }
                                // Detail already fetched for this id is reused; otherwise the
                                // report service is queried.
                                if (trafInfoHolder.detailEvent==null || trafInfoHolder.detailEvent.id != eventId) {
                                    return reportMgr.querryTrafficEventDetail(eventId).obj;
                                }
                                return trafInfoHolder.detailEvent;
                            }

                            @Override
                            protected void onPostExecute(TrafficEvent detailTrafficEvent) {
                                // The detail is kept in the holder only when the view is still
                                // shown. It is attached to its story without the nested story, and
                                // that story is passed to intoDetail.
                                if(detailTrafficEvent == null || !isShown()){
                                    return;
                                }
                                trafInfoHolder.detailEvent = detailTrafficEvent;
                                Resfrag story = detailTrafficEvent.story;
                                if (story != null) {
                                    story.trafficEvt = detailTrafficEvent.copyNoStory();
                                    intoDetail(detailTrafficEvent.story);
                                }
                            }
                        });
                        
                    }
                });
            }
            VTraEventLocation oldLocation = trafInfoHolder.trafficLocation;
            // A different event id invalidates the cached detail, so the next click queries again.
            if (oldLocation==null || oldLocation.id != traventLocation.id) {
                trafInfoHolder.detailEvent = null;
            }
            trafInfoHolder.trafficLocation = traventLocation;
            trafInfoHolder.trafficCarPlate.setBackgroundResource(traventLocation.carType==0?R.drawable.traffic_car_plate_small:R.drawable.traffic_car_plate_big);
            trafInfoHolder.trafficCarPlate.setText(traventLocation.plate);
            String vidolation_type ;
            // An empty description falls back to a text looked up from the area code and violation
            // type.
            if(StringUtils.isEmpty(traventLocation.wzdes)){
                int typeHead = ErrCodeStr.getTrafficTypeHead(traventLocation.areaCode, true, ReportTypeCode.getKeyByTypeCode(traventLocation.wgType));
                vidolation_type = ErrCodeStr.getErrString(typeHead, ReportTypeCode.getKeyByTypeCode(traventLocation.wgType));
            }else{
                vidolation_type = traventLocation.wzdes;
            }
            trafInfoHolder.trafficViolationType.setText(vidolation_type);
            trafInfoHolder.trafficViolationSite.setText(TrafficEvent.getShowAdress(traventLocation.location));
            trafInfoHolder.trafficViolationTime.setText(TimeUtils.formatFull(traventLocation.commitDate, true));
            // The status badge and the seal image are shown only when the location's own checks
            // allow them.
            if(traventLocation.isStatusSupportShow()){
                trafInfoHolder.trafficViolationStatusImg.setVisibility(View.VISIBLE);
                trafInfoHolder.trafficViolationStatusImg.setImageResource(getTrafficVidolationStatusImg(traventLocation.status));
            }else{
                trafInfoHolder.trafficViolationStatusImg.setVisibility(View.GONE);
            }
            if(traventLocation.isHandleStatus()){
                trafInfoHolder.trafficSealImg.setVisibility(View.VISIBLE);
            } else {
                trafInfoHolder.trafficSealImg.setVisibility(View.GONE);
            }
            trafInfoHolder.trafficImg.setImageUrl(RemoteUtils.getImgDownUrls(traventLocation.coverImg, thumbW, thumbW));
            trafInfoView.setVisibility(View.VISIBLE);
        } else {
            trafInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is ignored. Request code 5 comes from intoDetail and returns the
        // possibly edited Resfrag.
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        switch (requestCode) {
            case 5:
                Resfrag resfrag = data.getParcelableExtra("extra_resfrag");
                if (resfrag == null)
                    return;
                synchronized (cacheListLock) {
                    // The returned copy first replaces any earlier cached copy, found through
                    // Resfrag equality.
                    cacheList.remove(resfrag);
                    // A deleted story also loses its first matching story-type marker, found by
                    // id, and the map is re-merged. The loop breaks right after removing, so the
                    // iterator is not used again.
                    if (resfrag.isDeleted) {
                        vListViewLayout.setVisibility(View.GONE);
                        locaList.remove(resfrag);
                        synchronized (markers) {
                        for (VMarker marker : markers) {
                            if (marker.obj == null || marker.markerType != VMarker.MARKER_TYPE_STORY)
                                continue;
                            ResLocation location = (ResLocation) marker.obj;
                            if (resfrag.id == location.id) {
                                markers.remove(marker);
                                break;
                            }
                        }
                        }
                        updateMarkers();
                    } else {
                        // A kept story goes to the end of the cache, which is then cut to the
                        // newest 30. Example: 31 entries become sublist 1 to 31.
                        cacheList.add(resfrag);
                        int size = cacheList.size();
                        if (size > FREEDOM_MODE_NUM)
                            cacheList = cacheList.subList(size - FREEDOM_MODE_NUM, size);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
    	try{
    		// Map teardown errors are swallowed so that the handler is still destroyed.
    		mapCtrl.onDestroy();
    	}catch (Exception e) {
    	}
        handler.destroy();
    }

    @Override
    public void onLowMemory() {
        mapCtrl.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the map 50 ms later, through onShow(false).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onShow(false);
            };
        }, 50);
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the map adapter save its own state into the host's bundle.
        mapCtrl.onSaveInstanceState(outState);
    }
    
    /**
     * 当前处于主页面嵌入的由此方法控制
     * @param isShow
     */
    public void onShow(boolean isShow) {
        // The root view's Boolean tag records whether the map view is attached. init sets it to
        // true, so this branch adds the map only if the tag was set to false elsewhere.
        if (isShow) {
            if (!(Boolean) rootView.getTag()) {
                rootView.setTag(true);
                rootView.addView(mapView, 0);
            }
            mapCtrl.onResume();
            // Clicks the locate button 20 ms after resuming, so the map moves to the current
            // position each time it is shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OnRoadNearbyHandlerView.this.findViewById(R.id.location_btn).performClick();
                }
            }, 20);
        } else {
            mapCtrl.onPause();
            ((Boolean) rootView.getTag()).booleanValue();
        }
    }

    @Override
    public void refreshUI() {
        // Hides the list and the traffic card each time; only the first call loads the initial map
        // position and data.
        vListViewLayout.setVisibility(View.GONE);
        upDateTrafficInfo(false, null);
        if (isFirst) {
            isFirst = false;
            initFirstData();
        }
    }
    
    /**
     * 执行初始化操作
     */
    private void initFirstData() {
        // Restores the last saved map status, or takes the current one when none is saved. It
        // moves it to the current GPS fix when one is valid, then animates there and queries the
        // visible area.
        new VTask<Object, Object>() {
           
            @Override
            protected void onPreExecute() {
                // The status is stored as a formatted string under this VParams key; the
                // map-status listener also writes it after each move.
                String mapStatusTag = (String)VParams.getParam("onroad_nearby_last_map_status_tagstring", "");
                if(mapStatusTag.equals("")){
                    lastMapStatus = mapCtrl.getMapStatus();
                } else {
                    lastMapStatus = MapUtils.parseMapStatus(mapStatusTag);
                }
            }
            
            @Override
            protected Object doBackground(Object param) {
                if(lastMapStatus != null){
                    // A valid fix re-centres the saved status and saves it back. The 1200 ms sleep
                    // delays the animation that follows.
                    VLocationInfo loc = AppLib.getInstance().gpsMgr.getLocation(3);
                    if(loc != null && loc.getLatLng().isValid()){
                        lastMapStatus = lastMapStatus.cloneSelfAndReTarget(loc.getLatLng());
                        VParams.putParam("onroad_nearby_last_map_status_tagstring", MapUtils.formatMapStatus(lastMapStatus));
                    }
                    TimeUtils.sleep(1200);
                }
                return null;
            }
            
            @Override
            protected void doPost(Object execResult) {
                if(!isShown()){
                    return;
                }
                // Both screen corners are read right after the animation call, so they describe
                // the map at that moment.
                mapCtrl.animateMapStatus(lastMapStatus,Math.round(1));
                VLatLng rt = mapCtrl.fromScreenLocation(new Point(mapView.getWidth(), 0));
                VLatLng lb = mapCtrl.fromScreenLocation(new Point(0, mapView.getHeight()));
                if (rt != null && lb != null) {
                    lastMapRT = rt;
                    lastMapLB = lb;
                    refreshData(rt, lb, false);
                }
            }
           
        };
    }

	public void startBaiduNavi(Context context,final VShopLocation startNode,View wv,final String startName) {
		// Fetches the current location in the background, showing wv meanwhile, then opens Baidu
		// map app navigation from there to the shop. A missing fix shows a toast, and an
		// unsupported-navigation exception is dropped.
		if(startNode==null)
			return;
		if(wv!=null)
			wv.setVisibility(View.VISIBLE);
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, VLocationInfo>() {
			@Override
			protected VLocationInfo doInBackground(Object... params) {
				return AppLib.getInstance().gpsMgr.getLocation(3);
			}
			@Override
			protected void onPostExecute(VLocationInfo llp) {
				if(!isShown())
					return;
				if(wv!=null)
					wv.setVisibility(View.GONE);
				if(llp!=null){
					NaviParaOption para = new NaviParaOption()
						.startPoint(new com.baidu.mapapi.model.LatLng(llp.latitude, llp.longitude))
						.endPoint(new com.baidu.mapapi.model.LatLng(startNode.latitude, startNode.longitude))
						.startName(startName).endName(startNode.name);
					try {
						BaiduMapNavigation.openBaiduMapNavi(para,context);
					} catch (BaiduMapAppNotSupportNaviException e) {
						return;
					}
				}else{
				    VToast.makeLong(R.string.onroad_navi_no_source);
				}
			}
		});
	}
	
	public void startBaiduWebNavi(Context context,final VShopLocation startNode,View wv,final String startName) {
		// Same flow as startBaiduNavi, but opens navigation through openWebBaiduMapNavi.
		if(startNode==null)
			return;
		if(wv!=null)
			wv.setVisibility(View.VISIBLE);
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, VLocationInfo>() {
			@Override
			protected VLocationInfo doInBackground(Object... params) {
				return AppLib.getInstance().gpsMgr.getLocation(3);
			}
			@Override
			protected void onPostExecute(VLocationInfo llp) {
				if(!isShown())
					return;
				if(wv!=null)
					wv.setVisibility(View.GONE);
				if(llp!=null){
					NaviParaOption para = new NaviParaOption()
						.startPoint(new com.baidu.mapapi.model.LatLng(llp.latitude, llp.longitude))
						.endPoint(new com.baidu.mapapi.model.LatLng(startNode.latitude, startNode.longitude))
						.startName(startName).endName(startNode.name);
					try {
						BaiduMapNavigation.openWebBaiduMapNavi(para,context);
					} catch (BaiduMapAppNotSupportNaviException e) {
						return;
					}
				}else{
				    VToast.makeLong(R.string.onroad_navi_no_source);
				}
			}
		});
	}
	
	public static void startAmapNavi(Context context,final VShopLocation startNode){
        // Builds a navigation URI with the shop name and its coordinates from getGoogle and
        // restricts the intent to one package. The chooser shows this entry only when isMapInstall
        // index 1 was true.
        if(startNode==null)
            return;
        LatLng latlng = startNode.getLatLng().getGoogle();
        String url = String.format("androidamap://navi?sourceApplication=DDPAI&poiname=%s&lat=%s&lon=%s&dev=%s&style=%s", startNode.name, latlng.latitude,latlng.longitude,0,2);
	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    intent.setPackage("com.autonavi.minimap");
	    context.startActivity(intent);
	}

	private void startNavi(int mapType,VShopLocation startNode) {
		// 0 opens app navigation, 1 opens the URI-based app, and every other value, including 2, 3
		// and -1 from the chooser, opens web navigation.
		switch(mapType){
		case 0:
			startBaiduNavi(VApplication.getContext(),startNode, waitingView, getString(R.string.onroad_navi_start));
			break;
		case 1:

			startAmapNavi(VApplication.getContext(),startNode);
			break;
		default:

			startBaiduWebNavi(VApplication.getContext(),startNode, waitingView, getString(R.string.onroad_navi_start));
			break;
		}

	}

    public OnRoadNearbyHandlerView(Activity activity, OnRoadFramgent contentFragment, Bundle savedInstanceState) {
        // Shares init with the other constructor but keeps the owning fragment; it does not hide
        // the traffic and share buttons.
        super(activity);
        this.activity = activity;
        this.contentFragment = contentFragment;
        this.storageMgr = AppLib.getInstance().userMgr.storageMgr;
        this.reportMgr = AppLib.getInstance().reportMgr;
        this.vodMgr = AppLib.getInstance().vodService;
        
        View.inflate(activity, R.layout.onroad_nearby_details_view, this);
        init(savedInstanceState);
        
    }
    
    public OnRoadNearbyHandlerView(Activity activity, Bundle savedInstanceState) {
        super(activity);
        this.activity = activity;
        this.storageMgr = AppLib.getInstance().userMgr.storageMgr;
        this.reportMgr = AppLib.getInstance().reportMgr;
        this.vodMgr = AppLib.getInstance().vodService;
        View.inflate(activity, R.layout.onroad_nearby_details_view, this);
        init(savedInstanceState);
        // Outside the home region, or in local-image mode, the traffic and share buttons are
        // hidden.
        if(ServerApiPre.isOnAbroad() || activity.getIntent().getBooleanExtra(SEARCH_LOCAL_IMG, false) ){
        	findViewById(R.id.illgeal_traffic_ly).setVisibility(View.GONE);
        	findViewById(R.id.share_ly).setVisibility(View.GONE);
        }
    }
    
    private void init(Bundle savedInstanceState) {
        // The root view's tag starts as true, meaning the map view is attached.
        rootView = findViewById(R.id.root_view);
        rootView.setTag(true);
        vListViewLayout = findViewById(R.id.hlist_view_layout);
        vListView = findViewById(R.id.horizontal_list_view_nearby);
        waitingView = findViewById(R.id.wait_view_layout);
        currenModeViewLy = findViewById(R.id.server_tag_new_ly);
        currentModeTv = findViewById(R.id.server_tag_tv);
        illgealTrafficTv = findViewById(R.id.illgeal_traffic_tv);
        shareTv = findViewById(R.id.share_tv);
        vListView.listView.setVerticalScrollBarEnabled(false);
        vListView.listView.setHorizontalScrollBarEnabled(false);
        // anchorXY x is computed before thumbLayoutW is scaled. Example: thumbW 60 and layout 100
        // give 60/2/100 = 0.3, then the layout becomes 66.
        thumbLayoutW = context.getResources().getDimensionPixelSize(R.dimen.onroad_nearby_map_thumb_layout_w);
        thumbW = (context.getResources().getDimensionPixelSize(R.dimen.onroad_nearby_map_thumb_img_w));
        anchorXY[0] = thumbW / 2f / thumbLayoutW;
        thumbLayoutW = (int)(thumbLayoutW * 0.66f);
        iconLayoutW = (context.getResources().getDimensionPixelSize(R.dimen.onroad_shop_map_thumb_img_w));
        trafInfoView = findViewById(R.id.traffic_view_layout);
        
        adapter = new mListAdapter();
        vListView.setAdapter(adapter);
        // 加载地图
        initMap(savedInstanceState);

        // 防止弹出已被下层view响应
        waitingView.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        
        initModeSwitchBtLisenter();
        // The mode switch is hidden when the current language does not support the exposure
        // feature.
        if(!LanguageSupportChecker.isSupportExposure(null)){
            currenModeViewLy.setVisibility(View.GONE);
        }
        // Lower-casing makes the model prefix check case-insensitive.
        isMeizu = AppLib.getInstance().phoneMgr.getModelName().toLowerCase().startsWith("meizu");
    }
    
	private void initMap(Bundle savedInstanceState) {
		// Takes the adapter and its map view, turns off scale, zoom, compass, overlook and rotate
		// controls once the map is ready, and installs the locate, marker, map-click and
		// status-change listeners.
		mapCtrl = ((VMapView)findViewById(R.id.map_view)).getAdapter();
        mapView = mapCtrl.getMapView();
        mapCtrl.initData(new IMapAdapter.OnVMapInitedCallback() {
            @Override
            public void onMapInited() {
                mapCtrl.showScaleControl(false);
                mapCtrl.showZoomControls(false);//缩放控制器
                mapCtrl.setCompassEnabled(false);//指南针
                mapCtrl.setOverlookingGesturesEnabled(false);//俯视，平视？
                mapCtrl.setRotateGesturesEnabled(false);//旋转手势
            }
        });
        findViewById(R.id.location_btn).setOnClickListener(new NearbyLocateClickListener(this));

        mapCtrl.setOnMarkerClickListener(new IMapAdapter.VMarkerClickListener() {
			@Override
			public boolean onMarkerClick(VMapMarker marker) {
				// Clicks are ignored while hidden or for overlays with no cluster key, which
				// leaves the event to the map.
				if(!isShown()||!marker.isHaveExtraInfoString())
        			return false;
        		
                VMarker.MergeInfo mergeInfo = null;
                synchronized (mergeMgr) {
                    mergeInfo = mergeMgr.getMergeInfo(marker.getExtraInfoString(ANCHOR_KEY));
                }
                if (mergeInfo == null)
                    return false;
                // Story clusters larger than 1 fill the horizontal list. A single story, or any
                // cluster when isIntoFirstMarker is true, opens the first story.
                if (mergeInfo.firstObj() instanceof ResLocation) {
                	if(!isIntoFirstMarker()&&mergeInfo.num != 1){
	                	if(mergeInfo.num > 1){
		                     adapter.notifyDataSetInvalidated();
		                     vListViewLayout.setVisibility(View.VISIBLE);
		                     tempList = mergeInfo.objs;
		                     adapter.notifyDataSetChanged();
	                	}
	                }else{
	                	ResLocation location = (ResLocation) mergeInfo.firstObj();
	                    intoDetail(location);
	                }
                }else if(mergeInfo.firstObj() instanceof VShopLocation) {
                    // A single shop becomes selected and is redrawn before its info window opens;
                    // a shop cluster zooms in over 300 ms.
                    if(mergeInfo.num == 1){
                    	selectedMarker = marker;
                    	updateMarkers();
                        VShopLocation location = (VShopLocation) mergeInfo.firstObj();
                        doOnShopMarkerClicked(marker, location);
                    }else if(mergeInfo.num > 1){
                    	mapCtrl.zoomIn(300);// 地图缩放
                    }
                }else if(mergeInfo.firstObj() instanceof VodDevice) {
                    if(mergeInfo.num == 1){
                    	selectedMarker = marker;
                    	updateMarkers();
                    	VodDevice vodDev = (VodDevice) mergeInfo.firstObj();
                        doOnVodMarkerClicked(marker, vodDev);
                    }else if(mergeInfo.num > 1){
                    	mapCtrl.zoomIn(300);// 地图缩放
                    }
                }else if(mergeInfo.firstObj() instanceof VTraEventLocation) {
                    // A traffic-event cluster zooms in only when the adapter says more zoom is
                    // possible; otherwise it shows the card for the first event.
                    if(mergeInfo.num == 1){
                    	selectedMarker = marker;
                    	updateMarkers();
                        VTraEventLocation location = (VTraEventLocation) mergeInfo.firstObj();
                        upDateTrafficInfo(true, location);
                    }else if(mergeInfo.num > 1){
                    	if(mapCtrl.isNeedZoomIn()){
                    		mapCtrl.zoomIn(300);// 地图缩放
                    		return true;
                    	}
                    	VTraEventLocation location = (VTraEventLocation) mergeInfo.firstObj();
                        upDateTrafficInfo(true, location);
                    }
                }else if(mergeInfo.firstObj() instanceof VImage){
                	// Image clusters follow the story rules but open the image viewer at position
                	// 0.
                	if(!isIntoFirstMarker()&&mergeInfo.num != 1){
	                	if(mergeInfo.num > 1){
		                     adapter.notifyDataSetInvalidated();
		                     vListViewLayout.setVisibility(View.VISIBLE);
		                     tempList = mergeInfo.objs;
		                     adapter.notifyDataSetChanged();
	                	}
	                }else{
	                	VImage imageFile = (VImage) mergeInfo.firstObj();
	                    intoDetail(imageFile,0);
	                }
                }
            
                // Returning true marks the click as handled.
                return true;
            }
        });

        mapCtrl.setOnMapClickListener(new IMapAdapter.VMapClickListener() {
            @Override
            public void onMapClick(VLatLng vlatlng) {
            	// Taps on empty map or on a POI close the list, card and info window, and clear
            	// and redraw any selection.
            	if(!isShown())
            		return;
                vListViewLayout.setVisibility(View.GONE);
                upDateTrafficInfo(false, null);
                if(selectedMarker!=null){
	                selectedMarker = null;
	    			updateMarkers();
                }
                hideShopInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(Object poi) {
            	if(!isShown())
            		return false;
                vListViewLayout.setVisibility(View.GONE);
                upDateTrafficInfo(false, null);
                if(selectedMarker!=null){
	                selectedMarker = null;
	    			updateMarkers();
                }
                hideShopInfoWindow();
                return false;
            }
		});

	    // 地图滑动超过一定区域，重新查询数据
        mapCtrl.setOnMapStatusChangeListener(new IMapAdapter.VMapStatusChangeListener() {
            @Override
            public void onMapStatusChange(VMapStatus mapstatus) {
            }

            @Override
            public void onMapStatusChangeFinish(VMapStatus mapstatus) {
                try {
					// Skips when hidden or when the status equals the last one recorded.
					if(!isShown() || MapUtils.isMapStatusEquals(lastMapStatus, mapstatus))
						return;

                    // 获取视图准确的尺寸
                    VLatLng rt = mapCtrl.fromScreenLocation(new Point(mapView.getWidth(), 0));
                    VLatLng lb = mapCtrl.fromScreenLocation(new Point(0, mapView.getHeight()));
                    if (rt == null || lb == null)
                        return;
                    boolean isNeedMerge = false;

                    // A zoom change above 0.3 levels needs a re-merge even when no new query is
                    // made.
                    isNeedMerge = java.lang.Math.abs(lastMapStatus.getZoom() - mapstatus.getZoom()) > 0.3f;

                    if (Math.round(lastMapStatus.getZoom()) == Math.round(mapstatus.getZoom())) {
                        // At the same rounded zoom, multiLat and multiLon are the overlap extents:
                        // the sum of both spans minus their union. Example: old latitudes 0–10 and
                        // new 5–15 give 10+10−15 = 5. With two 10×10 areas the threshold is 200/6
                        // ≈ 33, so an overlap of 5×10 = 50 skips the query and only re-merges if
                        // needed, while 5×5 = 25 queries again.
                        double multiLat = lastMapRT.latitude - lastMapLB.latitude + (rt.latitude - lb.latitude)
                                - (Math.max(lastMapRT.latitude, rt.latitude) - Math.min(lastMapLB.latitude, lb.latitude));
                        double multiLon = lastMapRT.longitude - lastMapLB.longitude + (rt.longitude - lb.longitude)
                                - (Math.max(lastMapRT.longitude, rt.longitude) - Math.min(lastMapLB.longitude, lb.longitude));
                        double spanArea = (lastMapRT.latitude - lastMapLB.latitude)
                                * (lastMapRT.longitude - lastMapLB.longitude);
                        double frameArea = (rt.latitude - lb.latitude) * (rt.longitude - lb.longitude);
                        // 与上次区域重叠足够大时不重新查询
                        if (!(multiLat <= 0) && !(multiLon <= 0) && !(multiLat * multiLon < (spanArea + frameArea) / 2 / 3)) {
                            if (isNeedMerge)
                                updateMarkers();
                            return;
                        }
                    }

                    // A new query resets the stored status and corners, so the next move is
                    // compared with this area.
                    refreshData(rt, lb, false);

                    lastMapStatus = mapstatus.cloneSelf();
                    lastMapRT = rt;
                    lastMapLB = lb;
                    
                    // Saves the status so initFirstData can restore it next time.
                    VParams.putParam("onroad_nearby_last_map_status_tagstring", MapUtils.formatMapStatus(mapstatus));
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
            }

            @Override
            public void onMapStatusChangeStart(VMapStatus mapstatus) {
            }
        });
	}
    
    private void initModeSwitchBtLisenter(){
        // Each button clears the selection and info window, sets the mode and queries the last
        // area with isSwitchAnchor true. That makes doSearch rebuild the markers for the new mode
        // even when nothing new arrives.
        View.OnClickListener listener = new View.OnClickListener() {
    
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if(viewId == R.id.icon_illgeal_traffic){
                    if(selectedMarker != null){
                		selectedMarker = null;
                		updateMarkers();
                	}
                    hideShopInfoWindow();
                    current_seach_mode = SEASCH_MODE_TRAEVENT;
                    refreshData(lastMapRT, lastMapLB, true);
                    updateBtnLayout(R.id.icon_illgeal_traffic);
                }else if(viewId == R.id.icon_share){	//分享
                	if(selectedMarker != null){
                		selectedMarker = null;
                		updateMarkers();
                	}
                	hideShopInfoWindow();
                    current_seach_mode = SEASCH_MODE_STORY;
                    refreshData(lastMapRT, lastMapLB, true);
                    updateBtnLayout(R.id.icon_share);
                }
            }
        };
        illgealTrafficIv = findViewById(R.id.icon_illgeal_traffic);
        illgealTrafficIv.setOnClickListener(listener);
        iconShareIv = findViewById(R.id.icon_share);
        iconShareIv.setOnClickListener(listener);
        // Initial icons follow the default story mode; later changes go through updateBtnLayout.
        if(current_seach_mode == SEASCH_MODE_STORY){
            illgealTrafficIv.setImageResource(R.drawable.icon_see_illgeal_traffic_pre);
            iconShareIv.setImageResource(R.drawable.icon_see_share_nor);
        }else{
            illgealTrafficIv.setImageResource(R.drawable.icon_see_illgeal_traffic_nor);
            iconShareIv.setImageResource(R.drawable.icon_see_share_pre);
        }
    }
    
    private void updateBtnLayout(int viewId){
        // The chosen button's label gets the theme color and the other label the black text color,
        // and the icons are swapped to match.
        if(viewId == R.id.icon_illgeal_traffic){
            illgealTrafficIv.setImageResource(R.drawable.icon_see_illgeal_traffic_nor);
            illgealTrafficTv.setTextColor(getResources().getColor(R.color.comm_theme_color));
            iconShareIv.setImageResource(R.drawable.icon_see_share_pre);
            shareTv.setTextColor(getResources().getColor(R.color.comm_text_color_black));
        }else if(viewId == R.id.icon_share){//分享
            illgealTrafficIv.setImageResource(R.drawable.icon_see_illgeal_traffic_pre);
            illgealTrafficTv.setTextColor(getResources().getColor(R.color.comm_text_color_black));
            iconShareIv.setImageResource(R.drawable.icon_see_share_nor);
            shareTv.setTextColor(getResources().getColor(R.color.comm_theme_color));
        }
    }
    
    private void createVodDialog(View view){
        // Reuses one dialog instance and sets its width to 80% of the shorter screen side.
        // Example: 1080×1920 gives 864 pixels.
        broadcastDialog = broadcastDialog==null ? new VDialog(activity, "live_broadcast_dialog") : broadcastDialog;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        int viewWidth = w_screen > h_screen ? (int)(h_screen * (0.8)) : (int)(w_screen * (0.8));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(viewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        broadcastDialog.setContentView(view, param);
        broadcastDialog.isBackCancel = true;
        broadcastDialog.show();
        broadcastDialog.setCanceledOnTouchOutside(true);
    }
    
    private void initVodView(VodDevice location) {
        // Inflates a fresh view each time and repoints the fields, so the async fills in
        // updateVodDialogView write to the newest dialog content.
        vodInfoView = VViewInflate.inflate(R.layout.nearby_livebroadcast_popview_layout, null);
        vodIcon = vodInfoView.findViewById(R.id.livebroadcast_head_img);
        vodName = vodInfoView.findViewById(R.id.livebroadcast_nickname_tv);
        speedTv = vodInfoView.findViewById(R.id.live_broadcaster_speed_tv);
        vodWatchNum = vodInfoView.findViewById(R.id.livebroadcast_watch_num_tv);
        vodAddress = vodInfoView.findViewById(R.id.livebroadcast_address_tv);
        vodStatus = vodInfoView.findViewById(R.id.livebroadcast_status_tv);
        vodBtn = vodInfoView.findViewById(R.id.livebroadcast_btn);
        this.updateVodDialogView(location);
        vodBtn.setOnClickListener(new NearbyVodClickListener(this, location));
    }   
    
    private void updateVodDialogView(VodDevice device){ 
        // Starts three independent background tasks, whose results may arrive in any order: the
        // share info sets the watch count, speed and button text, the bound user sets the avatar
        // and nickname, and the reverse geocode sets the address.
        iconWidth = iconWidth==0 ? DisplayUtils.dip2px(VApplication.getContext(), 38) : iconWidth;
        iconHeight = iconHeight==0 ? DisplayUtils.dip2px(VApplication.getContext(), 38) : iconHeight;
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, VodDevShareInfo>() {

            @Override
            protected VodDevShareInfo doInBackground(Object... params) {
                return vodMgr.querySharingInfo(device);
            }
            @Override
            protected void onPostExecute(VodDevShareInfo shareInfo) {
                if (shareInfo != null) {     
                    // A null result keeps the device's earlier share info, which the watch count
                    // below then reads.
                    device.shareInfo = shareInfo;
                    
                } else {
                    VLog.e(TAG, "querySharedInfoByCid return null");
                }
                
                int watchNum = device.shareInfo.getShareUserList().size();
                vodWatchNum.setText(""+watchNum);
                speedTv.setText(""+device.speed);
                vodBtn.setText(device.isSharing()?R.string.vod_watch_now_text:R.string.vod_request_watch_text);

            }
        });
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, User>() {
            
            @Override
            protected User doInBackground(Object... params) {
                User user = new User();
                user.id = device.bindUserId;
                try {
                    // Only the id is set before querying the user; any failure leaves the avatar
                    // and name as they are.
                    user = AppLib.getInstance().userMgr.queryUser(user);
                    return user;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            
            @Override
            protected void onPostExecute(User user) {
                if(user == null) return;
                
                    if(!StringUtils.isEmpty(user.coverPath)) {
                        device.coverUrl = user.coverPath;
                        vodIcon.setImageUrl(RemoteUtils.getImgDownUrls(device.coverUrl, iconWidth, iconHeight));
                    }
                    if (!StringUtils.isEmpty(user.nickName)) {
                        device.bindvyouUserName = user.nickName;
                        vodName.setString(device.bindvyouUserName);
                    }
                
            }
        });
        
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, VLocationInfo>() {
            
            @Override
            protected VLocationInfo doInBackground(Object... params) {
                return GpsUtils.transLocation(new VLatLng(device.latitude,device.longitude,device.gpsType));
            }
            
            @Override
            protected void onPostExecute(VLocationInfo result) {
                if(result!=null){
                	device.addrinfo = result.getAddress();
                	vodAddress.setText(device.addrinfo);
                }
            }
        });
    }
    
    final void updateVodStatusText(boolean vCanWatch){
		// True shows the tap-to-watch text, false the waiting-for-approval text.
		vodStatus.setText(vCanWatch ? R.string.onroad_nearby_click_watch_text : R.string.vod_request_wait_text);
    }

}
