/*
 * Hosts an UrgentEventView as a live tab page and passes its selection events on to the host
 * activity, which must implement OnMenuClickListener. The view is created in onCreateView from the
 * fragment arguments and receives the fragment's pause, resume and destroy calls. Selection
 * callbacks cache the select-mode and select-all flags, switch the remind icon, and forward the
 * flags to the host. The host then calls updateSelectAll or updateSelectMode to toggle. A remind
 * popup is dismissed whenever the icon is hidden or the configuration changes.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.fragment.listener.OnMenuClickListener;
import com.bririrex.app.ui.handlerview.AlbumListDisplay;
import com.bririrex.app.ui.handlerview.UrgentEventView;

public class UrgentEventFragment extends LiveTabFragment  {
    private static final String TAG = "UrgentEventFragment";

    private boolean mIsSelectMode;
    private boolean mIsSelectAll;
    private OnMenuClickListener mOnMenuClickListener;
    private UrgentEventView mUrgentEventView;
    
    /**
     * Skips when the activity is null or finishing; only an AbsActionbarActivity host receives the
     * flags.
     */
    @Override
    public void enableGravity(boolean enable, boolean keepOrientation) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof AbsActionbarActivity) {
            ((AbsActionbarActivity) activity).enableAutoGrivate(enable, keepOrientation);
        }
    }
    
    /**
     * Throws when the host lacks OnMenuClickListener; otherwise the listener is stored before
     * super.onAttach runs.
     */
    @Override
    public void onAttach(Context context) {
        if (context instanceof OnMenuClickListener){
            mOnMenuClickListener = (OnMenuClickListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + "must implements OnMenuClickCallbackListener");
        }
        super.onAttach(context);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any remind popup on rotation or another configuration change; the view is used
        // without a null check, so onCreateView must have run.
        mUrgentEventView.dismissRemindPopupWindow();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VLog.v(TAG, "onCreateView");
        mUrgentEventView = new UrgentEventView(getActivity());
        Intent intent = new Intent();
        // The fragment arguments are wrapped in an Intent because the view's init takes one.
        intent.putExtras(getArguments());
        mUrgentEventView.init(intent);
        mUrgentEventView.setOnFileSelectListener(mOnFileSelectListener);
        mUrgentEventView.setOnFileSelectTypeListener(mOnFileSelectTypeListener);
        // Called only once the view exists, since updateRemindVisibility does nothing without it.
        updateRemindVisibility(View.VISIBLE);
        enableGravity(false, false);
        return mUrgentEventView;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden)
        enableGravity(false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mUrgentEventView != null) {
            mUrgentEventView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUrgentEventView != null) {
            mUrgentEventView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUrgentEventView != null) {
            mUrgentEventView.onDestroy();
            // After this, the null-guarded lifecycle and thumbnail calls skip the view.
            mUrgentEventView = null;
        }
    }

    @Override
    public void tabFragmentAppear(boolean isTabAppear) {
        if (mUrgentEventView != null) {
            mUrgentEventView.notifyUpdateThumb();
        }
    }
    
    /**
     * Stores both flags, hides the remind icon during select mode (which also dismisses its
     * popup), and reports the flags to the host.
     */
    private AlbumListDisplay.IFileSelectListener mOnFileSelectListener = new AlbumListDisplay.IFileSelectListener() {
        @Override
        public void selectNumCallBack(int selectNum, boolean isSelectMode, boolean isSelectAll) {
            if (mOnMenuClickListener != null) {
                mIsSelectMode = isSelectMode;
                mIsSelectAll = isSelectAll;
                updateRemindVisibility(mIsSelectMode?View.GONE:View.VISIBLE);
                mOnMenuClickListener.onMenuClickCallback(mIsSelectMode, mIsSelectAll); 
            }
        }
    };
    
    private AlbumListDisplay.IFileSelectTypeListener mOnFileSelectTypeListener = new AlbumListDisplay.IFileSelectTypeListener() {
        @Override
        public void selectFileType(int videoType, int videoTotal, int photoTotal) {
            if(mOnMenuClickListener != null){
                mOnMenuClickListener.onItemClickCallback(videoType, videoTotal, photoTotal);
            }
        }
    };


    @Override
    public void updateRemindVisibility(int visibility ) {
        if(activity != null && mUrgentEventView != null){
            mUrgentEventView.setRemindIconVisibility(visibility);
            // Any visibility other than VISIBLE, such as GONE during select mode, also closes an
            // open remind popup so it does not outlive its icon.
            if(visibility != View.VISIBLE){
            mUrgentEventView.dismissRemindPopupWindow();
            }
        }
    }

    /**
     * Chooses by the cached select-all flag: when all items were last reported as selected it
     * cancels, otherwise it selects all.
     */
    public void updateSelectAll() {
        if(mIsSelectAll){
            mUrgentEventView.selectCancel();
        }else {
            mUrgentEventView.selectAll();
        }
    }

    /**
     * Reads the mode from the view rather than from mIsSelectMode and toggles it, entering select
     * mode with a null argument.
     */
    public void updateSelectMode() {
        if(mUrgentEventView.isSelectMode()){
            mUrgentEventView.exitSelectMode();
        }else{
            mUrgentEventView.intoSelectMode(null);
        }
    }

}
