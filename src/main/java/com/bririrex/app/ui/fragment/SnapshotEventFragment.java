/*
 * Hosts a SnapshotEventView as a live tab page and passes its selection events on to the host
 * activity. The host must implement OnMenuClickListener, which is captured in onAttach. The view
 * is built in onCreateView from the fragment arguments and then receives the fragment's lifecycle
 * calls. Two listener fields update the remind title and forward selection flags and file counts
 * to the host. The host in turn drives the select-all and select-mode toggles through
 * updateSelectAll and updateSelectMode, which expect onCreateView to have run.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.fragment.listener.OnMenuClickListener;
import com.bririrex.app.ui.handlerview.AlbumListDisplay;
import com.bririrex.app.ui.handlerview.SnapshotEventView;

public class SnapshotEventFragment extends LiveTabFragment {
    private static final String TAG = "SnapshotEventFragment";
    private SnapshotEventView mSnapShotEventView;
    private boolean mIsSelectAll;
    private OnMenuClickListener mOnMenuClickListener;

    /**
     * Returns early when there is no live activity; only an AbsActionbarActivity host receives the
     * enable and keepOrientation flags.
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
     * Fails fast with a RuntimeException when the host does not implement OnMenuClickListener, so
     * the selection callbacks always have a target once the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        if (context instanceof OnMenuClickListener){
            mOnMenuClickListener = (OnMenuClickListener)context;
        } else  {
            throw new RuntimeException(context.toString()
                    + "must implements OnMenuClickCallbackListener");
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VLog.v(TAG, "onCreateView");
        // The view's init takes an Intent, so the fragment arguments are copied into an empty
        // Intent as extras.
        mSnapShotEventView = new SnapshotEventView(getActivity());
        Intent intent = new Intent();
        intent.putExtras(getArguments());
        mSnapShotEventView.init(intent);
        mSnapShotEventView.setOnFileSelectListener(mOnFileSelectListener);
        mSnapShotEventView.setOnFileSelectTypeListener(mOnFileSelectTypeListener);
        // Must run after the view is assigned, because updateRemindVisibility does nothing while
        // the view is null.
        updateRemindVisibility(View.VISIBLE);
        enableGravity(false, false);
        return mSnapShotEventView;
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab is shown again, enableAutoGrivate gets false, false, the same flags
        // used on creation.
        if(!hidden)
        enableGravity(false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSnapShotEventView != null) {
            mSnapShotEventView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSnapShotEventView != null) {
            mSnapShotEventView.onResume();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSnapShotEventView != null) {
            mSnapShotEventView.onDestroy();
            // Clearing the reference turns the null-guarded pause, resume and thumbnail calls into
            // no-ops after destruction.
            mSnapShotEventView = null;
        }
    }

    @Override
    public void tabFragmentAppear(boolean isTabAppear) {
        if (mSnapShotEventView != null) {
            mSnapShotEventView.notifyUpdateThumb();
        }
    }
    
    /**
     * Caches the select-all flag for updateSelectAll, hides the remind title while in select mode
     * and shows it otherwise, then forwards the mode and select-all flags to the host.
     */
    private AlbumListDisplay.IFileSelectListener mOnFileSelectListener = new AlbumListDisplay.IFileSelectListener() {
        @Override
        public void selectNumCallBack(int selectNum, boolean isSelectMode, boolean isSelectAll) {
            if (mOnMenuClickListener != null) {
                mIsSelectAll = isSelectAll;
                updateRemindVisibility(isSelectMode?View.GONE:View.VISIBLE);
                mOnMenuClickListener.onMenuClickCallback(isSelectMode, mIsSelectAll); 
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
        if(activity != null && mSnapShotEventView != null){
            mSnapShotEventView.setRemindTitleVisibility(visibility);
        }
    }

    /**
     * Toggles against the last flag the view reported: if everything was selected it cancels the
     * selection, otherwise it selects all. Requires the view to exist.
     */
    public void updateSelectAll() {
        if(mIsSelectAll){
            mSnapShotEventView.selectCancel();
        }else {
            mSnapShotEventView.selectAll();
        }
    }

    /**
     * Asks the view for its current mode instead of using a cached flag, then leaves select mode
     * if it is in it, or enters it with a null argument.
     */
    public void updateSelectMode() {
        if(mSnapShotEventView.isSelectMode()){
            mSnapShotEventView.exitSelectMode();
        }else{
            mSnapShotEventView.intoSelectMode(null);
        }
    }
    
}
