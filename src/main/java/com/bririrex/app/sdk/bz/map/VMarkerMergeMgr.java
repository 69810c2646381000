/*
 * Groups a list of map points into merged markers whose icons come from a caller-supplied adapter,
 * on Google Maps or Baidu depending on GlobalConfig.IS_GOOGLE_MAP. New point data, or a zoom
 * change, builds a merge task sized from the current viewport and the marker footprint. A
 * background worker clusters the points, then posts to the main handler to start an adapter pass.
 * That pass drops markers missing from the new clustering and walks the clusters, showing those
 * near the viewport and releasing the rest while reusing pooled views. Maps keyed by cluster
 * anchor, plus an info map keyed by the anchor's flag, tie clicks and icon updates back to
 * clusters; without an adapter set, no markers are drawn.
 */
package com.bririrex.app.sdk.bz.map;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.modle.VMapMarker;
import com.bririrex.app.sdk.bz.map.modle.VMapStatus;
import com.bririrex.app.sdk.bz.map.modle.VMarkerInfo;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;

/** 
 * ClassName:VMarkerMergeMgr <br/> 
 * Function: 地图标记物合并控制器.<br/> 
 */
public class VMarkerMergeMgr {
    private static final String TAG = "VMarkerMergeMgr";

    /**
     * Fraction of the given marker pixel size used as the clustering footprint; a 120x80 size
     * gives markerW 79 and markerH 52 after the int casts truncate.
     */
    private float MERGE_RATE = 0.66F;
    /**
     * Extra footprint factor keyed by integer zoom level, applied in obtainMergeTask; zoom levels
     * with no entry keep factor 1, so low zooms merge more aggressively.
     */
    private final static HashMap<Integer, Float> scale = new HashMap<Integer, Float>();

    private AbsMapAdapter mapCtrl;
    private int markerW;
    private int markerH;
    private MarkerAdapter adapter;

    /**
     * Last status passed to onMapStatusChangeFinish, used to skip repeated statuses and to measure
     * how far the map panned between two calls.
     */
    private VMapStatus  mStatus;
    /**
     * Status at the last full merge; zoom drift is measured against this one, not against mStatus.
     */
    private VMapStatus lastMapStatus;
    /**
     * Newest merge task, reused by pan-triggered adapter passes so panning does not recluster.
     */
    private VMergeTask curTask;
    /**
     * Current adapter pass; its cancelled flag is also set when the pass finishes, and the merge
     * worker polls it to wait for the pass to end.
     */
    private AdapterTask adapterTask;

    /**
     * Pending merge tasks, guarded by synchronizing on the list itself; startMergeTask keeps only
     * the newest and marks older ones inactive.
     */
    private LinkedList<VMergeTask> taskList = new LinkedList<VMergeTask>();
    private boolean isMerging = false;
    /**
     * Snapshot replaced as a whole in notifyPointsData, so the worker iterating it never sees a
     * list changed by the caller.
     */
    private List<VLatLng> points = new ArrayList<VLatLng>();
    /**
     * Views from released markers, handed back to the adapter as convertView before it must
     * inflate new ones.
     */
    private LinkedList<View> idleView = new LinkedList<View>();
    private HashMap<VLatLng, View>  viewMap = new HashMap<VLatLng, View>();
    private HashMap<VLatLng, VMapMarker> markerMap = new HashMap<VLatLng, VMapMarker>();
    private HashMap<String, VMarkerInfo> infoMap = new HashMap<String, VMarkerInfo>();
    /**
     * Anchors already shown in the current pass; it is replaced by an empty set on every remerge
     * so adapterView renders each cluster again.
     */
    private HashSet<VLatLng> currAnchors = new HashSet<VLatLng>();
    /**
     * Anchor defaults to bottom-center, (0.5, 1.0); only markers created after setAnchorXY pick up
     * a new value.
     */
    private float[] anchorXY = {0.5F, 1.0F};

    /**
     * Extra-info key on each marker holding its anchor's flag, which onMarkerClick uses to find
     * the cluster info.
     */
    private static final String ANCHOR_KEY = "anchor_key";
    
    static {
        // 缩放比例
        scale.put(Integer.valueOf(3), Float.valueOf(1.4f));
        scale.put(Integer.valueOf(4), Float.valueOf(1.2f));
        scale.put(Integer.valueOf(5), Float.valueOf(1.1f));
    }
    
    /**
     * VMarkerMergeMgr构造函数.
     */
    public VMarkerMergeMgr(AbsMapAdapter mapCtrl, int width, int height) {
        // Width and height are the marker pixel size; the footprint is 0.66 of it.
        this.mapCtrl = mapCtrl;
        markerW = (int)(width * MERGE_RATE);
        markerH = (int)(height * MERGE_RATE);
        // Statuses start as copies of the current map status when one exists; otherwise
        // lastMapStatus stays null and the first status change forces a merge.
        if(mapCtrl.getMapStatus() != null){
            lastMapStatus = mapCtrl.getMapStatus().cloneSelf();
            mStatus = mapCtrl.getMapStatus().cloneSelf();
        }
    }
    
    /**
     * Shows or hides one cluster; isShow true renders its view and creates or updates its marker,
     * false releases the marker and pools its view.
     */
    final void adapterView(boolean isShow, VMarkerInfo info) {
        VMapMarker marker = markerMap.get(info.anchor);
        View view = viewMap.get(info.anchor);
        if (isShow) {
            // A cluster already rendered in this pass is skipped, so duplicate entries in one pass
            // do no extra work.
            if (currAnchors.contains(info.anchor)) {
                return;
            }
            currAnchors.add(info.anchor);
            // Prefers this anchor's existing view, then a pooled idle view, else passes null for
            // the adapter to create one.
            View convertView = view == null && !idleView.isEmpty()? idleView.removeFirst(): view;
            view = this.adapter.getView(convertView, info, info.anchor);
            // Registered under the anchor's flag so a click on the marker resolves back to this
            // info.
            infoMap.put(obtainKey(info.anchor), info);
            viewMap.put(info.anchor, view);
            // An existing marker keeps its position and anchor; only its icon and stored key are
            // refreshed.
            if (marker != null) {
                marker.putExtraInfoString(ANCHOR_KEY, obtainKey(info.anchor));
                marker.setIcon(view);
            } else {
                // Options type depends on the map SDK in use; Google takes a bitmap rendered from
                // the view, while Baidu builds the descriptor straight from the view.
                Object markerOptions;
                if(GlobalConfig.IS_GOOGLE_MAP) {
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(MapUtils.makeBitmapFromView(view));
                    markerOptions = new MarkerOptions().position(info.anchor.getGoogle()).anchor(anchorXY[0], anchorXY[1]).icon(icon);
                } else {
                    com.baidu.mapapi.map.BitmapDescriptor icon = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(view);
                    markerOptions = new com.baidu.mapapi.map.MarkerOptions().position(info.anchor.getBaidu()).anchor(anchorXY[0], anchorXY[1]).icon(icon);
                }
                marker = new VMapMarker(mapCtrl.addOverlay(markerOptions));
                marker.setMarkerExtraInfo(ANCHOR_KEY, obtainKey(info.anchor));
                markerMap.put(info.anchor, marker);
            }
        } else {
            // Hiding goes through releasePoint, which also returns the view to the idle pool.
            releasePoint(info.anchor);
        }
    }

    /**
     * Map adapter must exist and expose UI settings before merge or adapter work runs.
     */
    private boolean isPointMgrOk() {
        if (mapCtrl == null) {
            return false;
        }
        if (mapCtrl.getUiSettings() == null) {
            return false;
        }
        return true;
    }

    /**
     * Greedy clustering in list order: each point joins the first existing cluster whose key lies
     * within the marker footprint, else it becomes a new cluster key.
     */
    private HashMap<VLatLng, VMarkerInfo> merges(VMergeTask task) {
        HashMap<VLatLng, VMarkerInfo> pointMap = new HashMap<VLatLng, VMarkerInfo>();
        MARK: for (VLatLng p : points) {
            // A superseded task stops early and leaves a partial result; startAdapterTask ignores
            // it because the task is inactive.
            if (!task.active) {
                break;
            }
            // Comparison is only against cluster keys, so a point near a member but far from the
            // key starts its own cluster.
            for (Entry<VLatLng, VMarkerInfo> e : pointMap.entrySet()) {
                if (task.isOverlap(p, e.getKey())) {
                    VMarkerInfo info = e.getValue();
                    info.add(p);
                    continue MARK;
                }
            }
            pointMap.put(p, new VMarkerInfo(p));
        }
        VLog.v(TAG, points.size() + " " + pointMap.size() + " " + task.markerLatSpan + " " + task.markerLngSpan);
        // Result is stored on the task, where the adapter pass reads it.
        task.merged = pointMap;
        return pointMap;
    }

    private String obtainKey(VLatLng point) {
        return point.flag;
    }

    /**
     * Builds a task from the visible region, or returns null when the map, its status or its
     * screen projection is unavailable; startMergeTask ignores null.
     */
    private VMergeTask obtainMergeTask() {
        if (!isPointMgrOk()) {
            return null;
        }
        
        float newMarkerW = markerW;
        float newMarkerH = markerH;
        if(mapCtrl.getMapStatus() == null)
            return null;
        // Zoom is truncated, so 4.7 uses the factor for 4, giving an 79px footprint of 94.8.
        int zoom = (int)mapCtrl.getMapStatus().getZoom();
        if (scale.containsKey(zoom)) {
            newMarkerW = markerW * scale.get(zoom);
            newMarkerH = markerH * scale.get(zoom);
        }

        VMergeTask task = new VMergeTask();
        // Screen top-right and bottom-left corners; their latitude and longitude differences give
        // the visible span.
        Point p0 = new Point(mapCtrl.getMapView().getWidth(), 0);
        Point p1 = new Point(0, mapCtrl.getMapView().getHeight());
        VLatLng latLng0 = mapCtrl.fromScreenLocation(p0);
        VLatLng latLng1 = mapCtrl.fromScreenLocation(p1);
        if (latLng0 == null || latLng1 == null) {
            return null;
        }
        // Footprint converted to degrees in proportion to the view; a visible span of 0.2 degrees
        // over 1000px with a 52px footprint gives 0.0104 degrees.
        task.markerLatSpan = (latLng0.latitude - latLng1.latitude) * newMarkerH / mapCtrl.getMapView().getHeight();
        task.markerLngSpan = (latLng0.longitude - latLng1.longitude) * newMarkerW / mapCtrl.getMapView().getWidth();
        task.center = mapCtrl.getMapStatus().getLatlng();
        task.latSpan = latLng0.latitude - latLng1.latitude;
        task.lngSpan = latLng0.longitude - latLng1.longitude;
        return task;
    }

    /**
     * Clears every trace of a cluster: the shown set, its info, its marker, and its view, which
     * goes to the idle pool.
     */
    private void releasePoint(VLatLng point) {
        currAnchors.remove(point);
        infoMap.remove(obtainKey(point));
        if (markerMap.containsKey(point)) {
            markerMap.remove(point).remove();
        }
        if (viewMap.containsKey(point)) {
            idleView.add(viewMap.remove(point));
        }
    }

    /**
     * Runs on the main handler; needs an adapter and an active task with a finished merge, and
     * cancels any pass already running.
     */
    private void startAdapterTask(VMergeTask task) {
        if (adapter == null || !isPointMgrOk()) {
            return;
        }
        if (!task.active || task.merged == null) {
            return;
        }
        if (adapterTask != null) {
            adapterTask.cancelled = true;
        }
        adapterTask = new AdapterTask(task);
        adapterTask.doTask();
    }

    /**
     * Only the newest task stays queued; if a worker is already running it picks the task up,
     * otherwise a new worker starts.
     */
    private void startMergeTask(VMergeTask task) {
        if (task == null) {
            return;
        }
        synchronized (taskList) {
            for (VMergeTask t : taskList) {
                t.active = false;
            }
            taskList.clear();
            taskList.add(task);
        }
        if (isMerging) {
            return;
        }
        isMerging = true;
        // Worker thread; onFinish2 resets isMerging so the next call can start a fresh worker.
        new VRunnable("VMarkerMergeMgr.startMergeTask") {
            @Override
            protected void onFinish2() {
                super.onFinish2();
                isMerging = false;
            }

            @Override
            public void vrun() {
                while (!taskList.isEmpty()) {
                    VMergeTask curTask = null;
                    synchronized (taskList) {
                        if (!taskList.isEmpty()) {
                            curTask = taskList.removeFirst();
                        }
                    }
                    if (curTask == null) {
                        continue;
                    }
                    if (!curTask.active) {
                        continue;
                    }
                    merges(curTask);
                    // Waits in 200ms steps for the running adapter pass to finish, giving up once
                    // this task is superseded.
                    while (adapterTask != null && !adapterTask.cancelled) {
                        TimeUtils.sleep(200);
                        if (!curTask.active) {
                            break;
                        }
                    }
                    // Adapter work touches map overlays, so it is posted to the main handler
                    // rather than run here.
                    if (curTask.active) {
                        final VMergeTask captured = curTask;
                        AppLib.getInstance().globalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    startAdapterTask(captured);
                                } catch (Exception e) {
                                    VLog.e(TAG, "startMergeTask " + e);
                                }
                            }
                        });
                    }
                }
            }

        }.start();
    }

    /**
     * Pushes a view the adapter changed later back onto its marker; nothing happens unless both a
     * view and a marker exist for the anchor.
     */
    private void updateIcon2Map(VLatLng latLng) {
        View view = viewMap.get(latLng);
        if (null == view) {
            return;
        }

        VMapMarker marker = markerMap.get(latLng);
        if (null == marker) {
            return;
        }

        marker.setIcon(view);
    }

    /**
     * 通知点数据已经被更新
     */
    public void notifyPointsData(List<VLatLng> pointList) {
        // Null input clears all points; the list is copied so later changes by the caller do not
        // reach the worker.
        List<VLatLng> tempPointList = new ArrayList<>();
        if (pointList != null) {
            tempPointList.addAll(pointList);
        }
        points = tempPointList;
        curTask = obtainMergeTask();
        // Emptied so the next adapter pass renders every cluster again, including those whose
        // markers survive.
        currAnchors = new HashSet<VLatLng>();
        if(mapCtrl.getMapStatus() != null)
            lastMapStatus = mapCtrl.getMapStatus().cloneSelf();
        startMergeTask(curTask);
    }

    /**
     * 地图状态变化结束
     * @param status 地图状态
     */
    public void onMapStatusChangeFinish(VMapStatus status) {
        // Repeated statuses are ignored; otherwise the new one is kept as mStatus for the next
        // comparison.
        if (MapUtils.isMapStatusEquals(mStatus, status)) {
            return;
        }
        VMapStatus prevStatus = mStatus;
        mStatus = status.cloneSelf();
        // Zoom drift above 0.3 from the last full merge reclusters, since the footprint in degrees
        // changes with zoom; smaller changes only redraw.
        if (lastMapStatus == null || Math.abs(lastMapStatus.getZoom() - status.getZoom()) > 0.3F) { // 合并
            curTask = obtainMergeTask();
            currAnchors = new HashSet<VLatLng>();
            lastMapStatus = status.cloneSelf();
            startMergeTask(curTask);
        } else if (curTask != null && prevStatus != null) { // 新增
            // Compares the previous status with the new one; a pan beyond half the visible span
            // starts an adapter pass.
            if (Math.abs(prevStatus.getLatlng().latitude - status.getLatlng().latitude) > curTask.latSpan / 2) {
                startAdapterTask(curTask);
            } else if (Math.abs(prevStatus.getLatlng().longitude - status.getLatlng().longitude) > curTask.lngSpan / 2) {
                startAdapterTask(curTask);
            }
        }
    }

    /**
     * Marke域点击事件
     * @param marker 标志
     * @return 点击结果
     */
    public boolean onMarkerClick(VMapMarker marker) {
        // Info is found through the flag stored on the marker; true means the click was handled by
        // the adapter.
        VMarkerInfo info = infoMap.get(marker.getExtraInfoString(ANCHOR_KEY));
        if(adapter != null && info != null){
            adapter.onClickView(viewMap.get(info.anchor), info, info.anchor);
            return true;
        }
        return false;
    }

    /**
     * 锚点Anchor配置；
     * {@link com.google.android.gms.maps.model.MarkerOptions#anchor(float, float)}  
     * {@link com.baidu.mapapi.map.MarkerOptions#anchor(float, float)}  
     * @param u anchorU coordinate of the anchor point, where 0 corresponds to left, 0.5 corresponds to center, and 1.0 corresponds to right.
     *          The valid range is from 0.0 to 1.0. 
     * @param v anchorV coordinate of the anchor point, where 0 corresponds to top, 0.5 corresponds to center, and 1.0 corresponds to bottom.
     *          The valid range is from 0.0 to 1.0. 
     */
    public void setAnchorXY(float u, float v) {
        // Clamps both values to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
        u = u > 1.0f?1.0f:u<0.0f?0.0f:u;
        v = v > 1.0f?1.0f:v<0.0f?0.0f:v;
        anchorXY[0] = u;
        anchorXY[1] = v;
    }
    
    /**
     * 设置Mark域适配器
     * @param adapter
     */
    public void setMarkerAdapter(MarkerAdapter adapter) {
        // Null is ignored; the owner link lets updateMarkerView reach this manager.
        if (adapter != null) {
            this.adapter = adapter;
            adapter.owner = this;
        }
    }

    /** 
     * MarkerAdapter域适配器.<br/> 
     */
    public static abstract class MarkerAdapter {
        /**
         * Set only by setMarkerAdapter; while it is null, updateMarkerView does nothing.
         */
        private VMarkerMergeMgr owner;

        /**
         * 显示Mark域图片
         * 
         * @param convertView 借用的View
         * @param markerInfo Mark域信息 
         * @param anchor 锚位置 {@link com.google.android.gms.maps.model.MarkerOptions#anchor(float, float)}  
         *        参数具体含义可查看API介绍；
         *        中心点位0.5；左下角(0,1)
         * @return 图片View
         */
        public abstract View getView(View convertView, VMarkerInfo markerInfo, VLatLng anchor);

        /**
         * 点击Mark域事件
         * 
         * @param view 图片View
         * @param markerInfo 点击的Mark域信息
         * @param anchor Mark域锚位置
         */
        public abstract void onClickView(View view, VMarkerInfo markerInfo, VLatLng anchor);

        /**
         * 更新上一个getView返回值(view)到地图, 如果在图片显示更新后想要后台逻辑上进一步更新此view,
         * 调用此方法即可
         */
        public void updateMarkerView(VLatLng latLng) {
            if (null != owner) {
                owner.updateIcon2Map(latLng);
            }
        }
    }

    /**
     * One merge pass: footprint spans in degrees, visible spans and center, and the resulting map
     * from cluster anchor to cluster info.
     */
    static class VMergeTask {
        /**
         * Cleared when a newer task replaces this one; every loop checks it to stop early.
         */
        boolean active = true;
        double  markerLatSpan;
        double  markerLngSpan;
        double  latSpan;
        double  lngSpan;
        VLatLng center;

        @SuppressWarnings("rawtypes")
        HashMap merged;

        private VMergeTask() {
        }

        /**
         * A cluster is shown when its coordinates lie within one full visible span of the center
         * on each side, a box twice the visible size.
         */
        public boolean isNeedShow(VLatLng latLng) {
            double lat, lng;
            if(GlobalConfig.IS_GOOGLE_MAP) {
                LatLng g = latLng.getGoogle();
                lat = g.latitude;
                lng = g.longitude;
            } else {
                com.baidu.mapapi.model.LatLng g = latLng.getBaidu();
                lat = g.latitude;
                lng = g.longitude;
            }
            if (center.latitude - latSpan < lat && lat < center.latitude + latSpan) {
                if (center.longitude - lngSpan < lng && lng < center.longitude + lngSpan) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Two points overlap when both their latitude gap and their longitude gap are smaller than
         * the footprint; with a 0.01 span, gaps of 0.004 and 0.02 do not overlap.
         */
        public boolean isOverlap(VLatLng p0, VLatLng p1) {
            double latDelta = markerLatSpan - (Math.max(p0.latitude, p1.latitude) - Math.min(p0.latitude, p1.latitude));
            if (latDelta > 0) {
                double lngDelta = markerLngSpan - (Math.max(p0.longitude, p1.longitude) - Math.min(p0.longitude, p1.longitude));
                if (lngDelta > 0) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * One adapter pass over a finished merge; a newer pass or a finished run sets cancelled.
     */
    class AdapterTask {
        boolean   cancelled  = false;
        VMergeTask mergeTask;

        AdapterTask(VMergeTask mergeTask) {
            this.mergeTask = mergeTask;
        }

        VRunnable createRunnable() {
            return new VRunnable("AdapterTask.doAdapterTask") {
                // Google entries collected for the next post to the main thread; progressUpdate
                // empties it.
                ArrayList<Entry<VLatLng, VMarkerInfo>> batch = new ArrayList<Entry<VLatLng, VMarkerInfo>>();

                @Override
                protected void onFinish2() {
                    super.onFinish2();
                    // Posts whatever is left in the batch, then marks the pass done, which
                    // releases the merge worker's wait loop.
                    AppLib.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressUpdate(batch);
                            cancelled = true;
                        }
                    });
                }

                @Override
                public void vrun() {
                    // Baidu entries are applied straight from this worker thread, while Google
                    // entries go through the main-thread batches.
                    boolean isAggregation = GlobalConfig.IS_GOOGLE_MAP;
                    @SuppressWarnings("unchecked")
                    Iterator<Entry<VLatLng, VMarkerInfo>> it = mergeTask.merged.entrySet().iterator();
                    while (it.hasNext() && !cancelled && mergeTask.active) {
                        Entry<VLatLng, VMarkerInfo> info = it.next();
                        if (!isAggregation) {
                            adapterView(mergeTask.isNeedShow(info.getValue().anchor), info.getValue());
                        } else {
                            // Google markers are handed to the UI thread in batches
                            batch.add(info);
                            // Posts every 9 entries, then blocks until progressUpdate clears the
                            // batch and pauses 80ms, so the main thread is not flooded.
                            if (batch.size() > 8) {
                                AppLib.getInstance().globalHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressUpdate(batch);
                                    }
                                });
                                while (!batch.isEmpty()) {
                                    TimeUtils.sleep(20);
                                }
                                TimeUtils.sleep(80);
                            }
                        }
                    }
                }

            };
        }

        /**
         * Applies a batch on the main thread, stopping early if the pass is cancelled or the task
         * is superseded.
         */
        void progressUpdate(ArrayList<Entry<VLatLng, VMarkerInfo>> batch) {
            try {
                for (Entry<VLatLng, VMarkerInfo> entry : batch) {
                    if (cancelled) break;
                    if (!mergeTask.active) break;
                    adapterView(mergeTask.isNeedShow(entry.getValue().anchor), entry.getValue());
                }
            } catch (Exception e) {
                VLog.e(TAG, "progressUpdate " + e);
            }
            // Clearing happens even after a caught exception, since the worker waits for an empty
            // batch before going on.
            batch.clear();
        }

        /**
         * Must run on the main handler; it refreshes spans from the current viewport, removes
         * stale markers, then starts the worker.
         */
        public void doTask() {
            try {
                if (cancelled) {
                    return;
                }
                VLatLng latLng0 = mapCtrl.fromScreenLocation(new Point(mapCtrl.getMapView().getWidth(), 0));
                VLatLng latLng1 = mapCtrl.fromScreenLocation(new Point(0, mapCtrl.getMapView().getHeight()));
                // Center and visible spans are recomputed because the map may have moved since the
                // merge; the footprint spans stay as merged.
                mergeTask.center = mapCtrl.getMapStatus().getLatlng();
                if (latLng0 == null || latLng1 == null || mergeTask.center == null) {
                    cancelled = true;
                    return;
                }
                mergeTask.latSpan = latLng0.latitude - latLng1.latitude;
                mergeTask.lngSpan = latLng0.longitude - latLng1.longitude;
                
                // Copies the keys so releasePoint can remove from markerMap while this loop runs;
                // markers whose anchor is no longer a cluster key are dropped.
                HashSet<VLatLng> set = new HashSet<VLatLng>();
                set.addAll(markerMap.keySet());
                for (VLatLng p : set) {
                    if (!mergeTask.merged.containsKey(p)) {
                        releasePoint(p);
                    }
                }
                VRunnable runnable = createRunnable();
                runnable.start();
            } catch (Exception e) {
                cancelled = true;
                VLog.e(TAG, "AdapterTask.doTask");
            }
        }
    }
}
