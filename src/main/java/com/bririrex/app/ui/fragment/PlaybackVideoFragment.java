/*
 * A tab that hosts an AlbumListDisplay listing one device's playback videos and keeps it
 * refreshed. onCreateView builds the list view first, then registers the listeners, then
 * initializes the list from the fragment arguments. The listeners are a device-state listener, a
 * live listener under type 3, a thumbnail listener on the device's PlaybackMgr and a
 * network-switch listener. Because the live listener calls mPlaybackListView without a null check,
 * the list view must exist before the listeners are registered. The list reloads on playback-list
 * updates of type 0 and on camera Wi-Fi connection. Thumbnail notifications are posted to the UI
 * thread. onDestroy unregisters what was registered.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.npd.NpdDeviceRouter;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.livemgr.service.ILiveStateListener;
import com.bririrex.app.sdk.bz.livemgr.service.PlaybackMgr;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.handlerview.AlbumListDisplay;
import com.bririrex.app.ui.util.VViewInflate;

import java.util.List;

/**
 * 视频回放文件列表
 */
public class PlaybackVideoFragment extends LiveTabFragment implements IDeviceStateListener, PlaybackMgr.UpdateThumbListener {
    private final static String TAG = "PlaybackVideoFragment";
    public static final String FILE_LIST_KEY = "file_list_key";
    public static final String KEY_IS_SPECIAL_CONFIG_CAM = "is_special_config_cam";
    private AlbumListDisplay mPlaybackListView;
    private NetworkSwitchListener swihListener;
    private TextView mTvBack;
    private PlaybackMgr playbackMgr;
    /**
     * Resolved from the "extra_uuid" and "extra_bssid" arguments. When it is null, neither the
     * live listener nor the thumbnail listener is registered, and onDestroy checks the same field
     * before unregistering.
     */
    private Device mDevice;

    private void initListener() {
        AppLib.getInstance().devMgr.registerDeviceStateListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String uuid = bundle.getString("extra_uuid");
            String bssid = bundle.getString("extra_bssid");
            //设置数据拉取对应的设备
            mDevice = AppLib.getInstance().devMgr.getDevByUuidAndBssid(uuid,bssid);
            if (mDevice != null) {
                // Registered under type 3; onDestroy removes it by the same number, so the two
                // values must stay in step.
                AppLib.getInstance().liveMgr.registeLiveListener(3, new ILiveStateListener() {

                    @Override
                    public void liveVideoStarted(int liveType, int netType) {

                    }

                    @Override
                    public void liveVideoEnd(int liveType, int retValue) {

                    }

                    @Override
                    public void recFrameData(int liveType, CacheBitmap cacheBitmap) {

                    }

                    @Override
                    public void playbackListUpdate(int updateType, Object paramValue) {
                        // Only update type 0 reloads the list. All other types, and the other
                        // three live callbacks, are ignored here.
                        if (updateType == 0) {
                            VLog.v(TAG, "receive playback video list changed");
                            mPlaybackListView.initData(false);
                        }
                    }
                });
                // May return null; in that case no thumbnail listener is registered and onDestroy
                // skips unregistering it.
                playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDevice);
                if (playbackMgr!=null){
                    VLog.v(TAG, "playbackMgr.registerUpdateThumbListener(this, true);");
                    playbackMgr.registerUpdateThumbListener(this, true);
                }
            }
        }

        swihListener = new NetworkSwitchListener() {
            @Override
            public void onInternetConnected(WifiHandler handler) {
            }

            @Override
            public void onCameraWifiConnected(Device dev) {
                // Skips the reload once the host activity is finishing.
                if (getActivity().isFinishing()) {
                    return;
                }
                if (mPlaybackListView != null) {
                    VLog.v(TAG, "onCameraWifiConnected initData");
                    mPlaybackListView.initData(false);
                }
            }

            @Override
            public void onCameraWifiDisconnected(boolean flag) {
                // Only when the current router is an NpdDeviceRouter does Wi-Fi loss mark the
                // currently connected device as disconnected. With any other router this callback
                // does nothing.
                if (DeviceRouterMgr.getInstance().router != null && DeviceRouterMgr.getInstance().router instanceof NpdDeviceRouter) {
                    AppLib.getInstance().devMgr.deviceDisconnected(AppLib.getInstance().devMgr.getCurConnectDev());
                }
            }
        };
        AppLib.getInstance().phoneMgr.netMgr.registerNetworkSwitchListener(swihListener);
    }

    /**
     * The album list is created in code and added to the ll_playback_video_list container, filling
     * it in both directions.
     */
    private void initViews(View v) {
        mPlaybackListView = new AlbumListDisplay(getActivity());
        ViewGroup vg = (LinearLayout) v.findViewById(R.id.ll_playback_video_list);
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPlaybackListView.setLayoutParams(vlp);
        vg.addView(mPlaybackListView);
    }

    @Override
    public void enableGravity(boolean enable, boolean portrait){
        // Does nothing when there is no activity or it is finishing. Only AbsActionbarActivity
        // hosts receive the gravity setting.
        if (activity == null || activity.isFinishing()){
            return;
        }
        if (activity instanceof AbsActionbarActivity){
            ((AbsActionbarActivity) activity).enableAutoGrivate(enable, portrait);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VLog.v(TAG, "onCreateView");
        View v = VViewInflate.inflate(R.layout.activity_playback_video_list, null);
        initViews(v);
        initListener();
        // Wraps the fragment arguments in an Intent so AlbumListDisplay.init gets the same extras,
        // uuid and bssid included, that initListener read.
        Intent intent = new Intent();
        intent.putExtras(getArguments());
        mPlaybackListView.init(intent);
        mPlaybackListView.setEmptyImage(R.drawable.youmera_video_empty);
        mPlaybackListView.setEmptyText(getRes().getString(R.string.no_video_file_yet));
        // Applied on creation and again in onHiddenChanged whenever the tab becomes visible.
        enableGravity(false, false);
        return v;
    }

    @Override
    public void onDestroy() {
        // Tears the list view down before unregistering the listeners that could call it, then
        // calls super last.
        mPlaybackListView.onDestroy();
        AppLib.getInstance().devMgr.unRegisterDeviceStateListener(this);
        if (mDevice != null) {
            AppLib.getInstance().liveMgr.unRegisteLiveListener(3);
        }
        AppLib.getInstance().phoneMgr.netMgr.unRegisterNetworkSwitchListener(swihListener);
        if (playbackMgr != null) {
            VLog.v(TAG, "playbackMgr.registerUpdateThumbListener(this, true);");
            playbackMgr.unRegisterUpdateThumbListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            enableGravity(false, false);
        }
    }

    @Override
    public void tabFragmentAppear(boolean visible) {
        if (mPlaybackListView != null) {
            mPlaybackListView.notifyUpdateThumb();
        }
    }

    @Override
    public void updateRemindVisibility(int count) {

    }

    @Override
    public void connected(Device dev) {
    }

    @Override
    public void disconnected(Device dev) {
    }

    @Override
    public void updateThumb(List<PlaybackMgr.ThumbInfo> list) {
        VLog.v(TAG, "updateThumb notify");
        if (mPlaybackListView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlaybackListView.notifyUpdateThumb();
                }
            });
        }
    }
}
