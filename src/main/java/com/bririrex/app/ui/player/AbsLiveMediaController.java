/*
 * Fills in the live-preview hooks of LiveMediaCtrller. It chooses the device whose params apply,
 * registers a network switch listener and looks up the device's playback manager. It turns message
 * 8194 carrying an RspMsg into a capture-file download shown in a progress dialog. The refresh
 * loop reposts message 3 every REFRESH_INTERVAL and also restores the last live mode.
 */
package com.bririrex.app.ui.player;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.player.AbsMediaPlayerLib;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.CaptureProgressDialog;

import java.text.MessageFormat;

public abstract class AbsLiveMediaController extends LiveMediaCtrller{

    public AbsLiveMediaController(AbsActionbarActivity activity,AbsMediaPlayerLib mediaPlayer,View videoSurface) {
        super(activity,mediaPlayer,videoSurface);
        trackMgr = AppLib.getInstance().trackMgr;
    }
	
	@Override
	protected void initControllerViewExt(){
	    // For a post-cam device, the params of mdev itself are used; otherwise the params of the
	    // current operating device are used.
	    if(mdev.getCurOprDev().isPostCamDev())
	        deviceParams = mdev.params;
	    else
	        deviceParams = mdev.getCurOprDev().params;
        AppLib.getInstance().phoneMgr.netMgr.registerNetworkSwitchListener(networkSwitchListener);
        playbackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mdev.getCurOprDev());
	}
	
	@Override
    protected void handleMessageExt(Message msg) {
        switch (msg.what) {
            case 8194:
                // The UI message may arrive after the screen has left; in that case it is dropped.
                if(!activity.isActivityShow() || activity.isFinishing())
                    return;
                
                // Payloads other than RspMsg are ignored.
                if(msg.obj instanceof RspMsg) {
                    RspMsg rsp = (RspMsg) msg.obj;
                    startCaptureDownload(rsp);
                }
                
                break;
                
            default:
                break;
        }
    }

	@Override
	protected void setTimeText(TextView view, long totalTime, int seekTime){
		/** Nothing */
	}
	
	@Override
	protected void scheduleRefresh(boolean delayed){
	    // In back-media-server state the loop keeps ticking but skips restoring the live mode.
	    if(isBackMediaServer){
	        uiHandler.sendEmptyMessageDelayed(3, REFRESH_INTERVAL);
	        return;
	    }
        Device doDev;
        if(mdev.getCurOprDev().isPostCamDev())
            doDev = mdev;
        else
            doDev = mdev.getCurOprDev();
	    // -1 means no live mode has been chosen yet; it is then taken from the device capacity,
	    // the same device choice as initControllerViewExt.
	    if (doDev!=null && -1==curLiveMode) {
	        //重新获取设备的上次停留的直播模式
	        curLiveMode=doDev.capacity.curLiveMode;
	    }
		// Both paths post message 3 after REFRESH_INTERVAL whatever the value of delayed.
		uiHandler.sendEmptyMessageDelayed(3, REFRESH_INTERVAL);
	}
	
	@Override
	protected void onStatusChangedExt() {
	}

	@Override
	protected void startCaptureDownload(RspMsg rsp){
        // The dialog is built before the activity check below, so a finishing activity gets a
        // dialog that never starts.
        CaptureProgressDialog dialog = new CaptureProgressDialog(activity);
        dialog.setCloseVisible(false);
        dialog.setMax(100);
        dialog.setProgressDes(MessageFormat.format(activity.getString(R.string.dialog_operate_file_des),
                activity.getString(R.string.dialog_operate_file_download)));
        dialog.setOnFileDownloadedListener(new CaptureProgressDialog.OnFileDownloadedListener() {
            @Override
            public void onDownloaded(String dest) {
                // The download completes later, so the activity state is checked again before
                // showing the toast or broadcasting.
                if(!activity.isActivityShow() || activity.isFinishing())
                    return;
                
                if(GlobalConfig.isBeltetixCustom())
                    VToast.makeLong(R.string.player_snapshot_toast);
                // Passes the saved path to localResMgr under RESOURCE_IMG_DOWNLOADED.
                AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_IMG_DOWNLOADED, dest);
            }
        });
        if(!activity.isActivityShow() || activity.isFinishing())
            return;
        
        Device doDev = (Device) rsp.device;
        // The target is the device's trunk path for index 0 followed by the file name from
        // rsp.dataStr. rsp.dataStr is also the download source.
        String localDir = StorageMgr.getTrunkPath(doDev, 0) + FileUtils.getFileName(rsp.dataStr); 
        dialog.startDownload(rsp.dataStr, localDir, false, doDev);
    }

}
