/*
 * Runs a step-by-step update screen for the app itself, for a camera's firmware or for its edog
 * data, and keeps the current step in currentRunFlag. App mode connects to the internet, downloads
 * the update files and then starts package installation. Device modes then connect to the camera,
 * upload firmware to one or two linked devices, wait out a reboot countdown and reconnect to check
 * versions. Download, upload and timer callbacks only post messages to uiHandler, whose
 * handleMessage advances the flag, and updateStepItem redraws every row from it. doTryAgain
 * resumes from whatever flag is set, and isOperating blocks it and the exit button while a step
 * runs.
 */
package com.bririrex.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fennera.geely.R;
import com.bririrex.InstallUtil;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.update.model.UpdateInfo;
import com.bririrex.app.sdk.bz.update.service.UpdateMgr;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.AbsDownloadProgressListener;
import com.bririrex.app.sdk.transport.listener.UploadProgressListener;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.VLoadStatusView;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

/**
 * Implements OnClickListener so that one onClick serves the exit button, the retry button and the
 * clickable step rows bound in initView.
 */
public class UpdateActivity extends AbsActionbarActivity implements OnClickListener{
    /**
     * Intent extra holding one of the UPDATE_MODE values. onCreate reads it with a default of 0,
     * so a missing extra means app mode.
     */
    public static final String EXTRA_UPDATE_MODE = "extra_update_mode";
 // 当前的升级模式
    public static final int UPDATE_MODE_APP = 0;
    public static final int UPDATE_MODE_CAMERA = 1;
    public static final int UPDATE_MODE_EDOG = 2; //电子狗
    private static final String TAG = "UpdateActivity";
    //当前步骤运行的标识
    private static final int RUN_FLAG_SWITCH_INTERNET = 0;
    /**
     * The run flags are ordered by step. updateStepItem marks every row before the current flag as
     * finished, and onClick compares currentRunFlag with the literals 0 and 1, which equal
     * RUN_FLAG_SWITCH_INTERNET and RUN_FLAG_DOWNLOAD_FILE. Changing these values means updating
     * those comparisons too.
     */
    private static final int RUN_FLAG_DOWNLOAD_FILE = 1;
    private static final int RUN_FLAG_CONNECT_CAMERA = 2;
    private static final int RUN_FLAG_UPLOAD_TO_CAMERA = 3;
    private static final int RUN_FLAG_WAIT_CAMERA_REBOOT = 4;
    private static final int RUN_FLAG_UPDATE_SUCCESS = 5;
    private static final int RUN_FLAG_FINISH = 6;
   
    /**
     * REQUEST_CODE_INSTALL_PACKAGE is matched in onRequestPermissionsResult and
     * REQUEST_CODE_OPEN_INSTALL_UNKNOWN in onActivityResult. These are the two ways the
     * install-permission flow returns to this screen.
     */
    private static final int REQUEST_CODE_INSTALL_PACKAGE = 1;
    private static final int REQUEST_CODE_OPEN_INSTALL_UNKNOWN = 2;
    
    /**
     * These are instance fields, but final ints set from constants are constant variables in Java,
     * so they can still serve as case labels in uiHandler's switch. Download, upload and reboot
     * messages use separate ranges so that the single handler can tell them apart.
     */
    final int MSG_DOWN_START = 1;
    final int MSG_DOWN_PROGRESS = 2;
    final int MSG_DOWN_FINISH = 3;
    final int MSG_DOWN_ERROR = 4;
    final int MSG_RESERVED = 5;
    final int MSG_UPLOAD_START = 0x101;
    final int MSG_UPLOAD_PROGRESS = 0x102;
    final int MSG_UPLOAD_FINISH = 0x103;
    final int MSG_UPLOAD_ERROR = 0x104;
    final int MSG_WAIT_REBOOT = 0x204;
    
    /**
     * 等待摄像头重启的默认时长
     */
    public static final long DEFUALT_WAITING_TIME = 5 * 60;
    /**
     * Both values are seconds counted down by startWaitRebootTimer. 5 * 60 = 300 is used when no
     * per-model wait time is found or when the given time is zero or negative. 50 is the countdown
     * doTryAgain starts for isMstar() devices once the user reports a manual reboot.
     */
    public static final long DEFUALT_REBOOT_S601_WAITING_TIME = 50;
    //默认0:app，1：摄像头，2：电子狗，
    int updateMode = UPDATE_MODE_APP;

    /**
     * Filled in initView. updateAnimation and updateStepItem look up the same views into locals of
     * the same names instead of reading these fields.
     */
    private ImageView cloudImg, phoneImg, cameraImg;
    private View animationLayout;
    
    /**
     * One holder per step row. Their views are bound in initView, which initUpdateMode calls
     * before doTryAgain, so setStatus and updateProgress can reach the views by the time any step
     * starts.
     */
    private HolderStepItem holderInternet = new HolderStepItem();
    private HolderStepItem holderDownload = new HolderStepItem();
    private HolderStepItem holderConnCamera = new HolderStepItem();
    private HolderStepItem holderUpload = new HolderStepItem();
    private HolderStepItem holderReboot = new HolderStepItem();
    private HolderStepItem holderSuccess = new HolderStepItem();
    
    /**
     * Bottom bar with the exit and retry buttons. updateOperating and updateManualBtn set its
     * visibility, labels and colors each time a step starts or stops.
     */
    private View manualLayout;
    private TextView manualExitBtn, manualAgainBtn;

    /**
     * True while a network or transfer step is running. updateOperating sets it, and
     * updateStepItem clears it directly for the isMstar() reboot prompt. While it is true,
     * doTryAgain returns early and the exit button only shows a toast.
     */
    private boolean isOperating = false;
    
    //当前步骤运行的标识
    int currentRunFlag = RUN_FLAG_SWITCH_INTERNET;
    //当前选中的模式为摄像头时的检查更新页面，如果当前连接中的摄像头有着与之关联的另一个摄像头，那么可能需要更新几个摄像头
    List<Device> updateDevs = new ArrayList<Device>();

    //预定义颜色
    private int textColorNone, textColorLoad, textColorWhite, textColorError, textColorFinish;
    /**
     * Set in initColor. Fields filled from getResources().getColor hold color values, while the
     * statusRowBg and bottomBtnBg fields hold drawable resource ids that are later passed to
     * setBackgroundResource.
     */
    private int blackColor, whiteColor;
    private int statusRowBgNormal, statusRowBgError;
    private int bottomBtnTextEnableLeft, bottomBtnTextEnableRight, bottomBtnTextDisable;
    private int bottomBtnBgEnableBlue, bottomBtnBgEnableTheme, bottomBtnBgDisable;
    private int bottomBtnBgRed, bottomBtnBgWhite;

    /**
     * downLoadInfo is rebuilt for each file on MSG_DOWN_START, or lazily on the first progress
     * message from the UpdateInfo in downListener.objTag. uploadInfo is created in
     * upListener.onStart and read by the upload messages in uiHandler.
     */
    private FileLoadInfo downLoadInfo;
    private FileLoadInfo uploadInfo;

    /**
     * Resolved once in initUpdateMode from the extra_uuid and extra_bssid extras, and left null in
     * app mode. The device-mode paths and isMstar() read it, so it must be set before any camera
     * step runs.
     */
    Device currentDevice;
    //多个需要升级的摄像头之中的当前升级的摄像头
    Device curUploadDevice;

    UpdateMgr updateMgr;
    /**
     * Holds the running reboot countdown so that stopWaitRebootTimer, including the call from
     * onDestroy, can cancel it.
     */
    private VTimer rebootTimer;

    /*
     * 下载监听
     */
    private AbsDownloadProgressListener downListener = new AbsDownloadProgressListener() {
        // Each callback only forwards its value to uiHandler as the message object, so flag
        // changes and view updates happen in handleMessage. onStart boxes the size into a Long
        // that the handler unboxes. onStopped does nothing, and isInterrupt returning false never
        // asks the download to stop.
        @Override
        public void onStart(long fileSize) {
            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_DOWN_START, fileSize));
        }
        @Override
        public void onStopped(String downedFile) {}
        @Override
        public void onFinish(String downedFile) {
            VLog.v(TAG, "onFinish(String downedFile) " + downedFile);
            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_DOWN_FINISH, downedFile));
        }
        @Override
        public void onDownloadSize(long downedSize) {
            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_DOWN_PROGRESS, downedSize));
        }
        @Override
        public void onDownError(TransportException exception) {
            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_DOWN_ERROR,exception));
        }
        @Override
        public boolean isInterrupt() {
            return false;
        }
    };
    
    
    /*
     * 上传监听
     */
    UploadProgressListener upListener = new UploadProgressListener() {
        @Override
        public void onStart(long fileSize) {
            VLog.d(TAG, " onStart：fileSize" + fileSize);
            // The total used for the upload bar depends on what is being uploaded. A single
            // device, or a list of one, uses this file's size. When the list holds two devices and
            // the child goes first, the second device's firmware size from updateDao is added so
            // that one bar spans both uploads. For example, 8 MB plus 12 MB gives a fileSize of 20
            // MB while the child is still sending.
            if (isSingleDevUpdate() || updateDevs.size() == 1) {
                uploadInfo = new FileLoadInfo();
                uploadInfo.fileSize = fileSize;
            } else if (!isSingleDevUpdate() && curUploadDevice.isAssociaChildSelf()) {
                uploadInfo = new FileLoadInfo();
                UpdateInfo u = updateMgr.updateDao.queryByModel(updateDevs.get(1).model);
                uploadInfo.fileSize = fileSize + u.fileSize;
            }
            // Neither branch runs for the second device of a two-device upload, so the uploadInfo
            // from the earlier upload is kept with its combined fileSize. A new one sized to this
            // file alone is only made when none exists yet.
            if (uploadInfo == null) {
                uploadInfo = new FileLoadInfo();
                uploadInfo.fileSize = fileSize;
            }

            uiHandler.sendEmptyMessage(MSG_UPLOAD_START);
        }
        @Override
        public void onFinish(String uploadFile) {
        	VLog.d(TAG, "onFinish：uploadFile" + uploadFile);
            uiHandler.sendEmptyMessage(MSG_UPLOAD_FINISH);
        }
        @Override
        public void onUploadSize(long uploadSize) {
            VLog.d(TAG, "upListener onUploadSize：size" + uploadSize);
            // Relies on onStart having created uploadInfo first. The handler reads this shared
            // object rather than a copy of it, so it always shows the latest size.
            uploadInfo.loadSize = uploadSize;
            uiHandler.sendEmptyMessage(MSG_UPLOAD_PROGRESS);
        }
        @Override
        public void onUpError(Exception e) {
            uiHandler.sendEmptyMessage(MSG_UPLOAD_ERROR);
            VLog.e(TAG,"onUpError" + e);
        }
        @Override
        public boolean isInterrupt() {
            return false;
        }
    };

    /**
     * The main place where transfer and timer events change currentRunFlag. Every listener posts
     * here, so the flag and the views change only inside handleMessage and the runnables posted to
     * this handler.
     */
    WeakHandler<UpdateActivity> uiHandler = new WeakHandler<UpdateActivity>(this){
        @Override
        public void handleMessage(Message msg) {
        	
            switch (msg.what) {
                case MSG_DOWN_START ://down_start
                	VLog.d(TAG, "down_start");
                    String status = getString(R.string.update_lable_status_download_file);
                    // needDownSize counts all files to download and remainSize counts those still
                    // missing, so the label shows the index of the file in progress. With 3 files
                    // and 2 remaining it reads "(2/3)".
                    int needDownSize = updateMgr.getNeedDownFiles(true).size();
                    int remainSize = updateMgr.getNeedDownFiles(false).size();

                    status += "(" + (needDownSize - remainSize + 1) + "/" + needDownSize + ")";
                    long fileSize = (Long) msg.obj;
                    // Progress is only drawn when downListener carries a tag. If the start message
                    // was missed, the progress branch rebuilds downLoadInfo with the file size
                    // from the UpdateInfo held in that tag.
                    if(downListener.objTag != null) {
                        downLoadInfo = new FileLoadInfo();
                        downLoadInfo.fileSize = fileSize;
                        String loadInfoStr = FileUtils.showFileSize(downLoadInfo.loadSize) + "/" + FileUtils.showFileSize(downLoadInfo.fileSize);
                        holderDownload.updateProgress(downLoadInfo.getProgress(), status, loadInfoStr);
                    }
                    break;
                case MSG_DOWN_PROGRESS:
                    long loadSize = (Long) msg.obj;
                    if(downListener.objTag != null) {
                        if(downLoadInfo == null) {
                            UpdateInfo info = (UpdateInfo) downListener.objTag;
                            downLoadInfo = new FileLoadInfo();
                            downLoadInfo.fileSize = info.fileSize;
                        }
                        downLoadInfo.loadSize = loadSize;
                        String loadInfoStr = FileUtils.showFileSize(downLoadInfo.loadSize) + "/" + FileUtils.showFileSize(downLoadInfo.fileSize);
                        holderDownload.updateProgress(downLoadInfo.getProgress(), null, loadInfoStr);
                    }
                    break;
                case MSG_DOWN_FINISH://需要判断文件数
                	VLog.d(TAG, "updateMgr.isAllUpdateFileReady():"+updateMgr.isAllUpdateFileReady());
                    // A finish message arrives for each file, so the flow moves on only once every
                    // update file is ready. Detaching uiUpdateFileDownListener stops further
                    // download messages. App mode then shows success and asks to install, while
                    // device modes go on to connect to the camera with doConnectCamera(true,
                    // true).
                    if (updateMgr.isAllUpdateFileReady()) {
                        updateMgr.uiUpdateFileDownListener = null;
                        if(updateMode == UPDATE_MODE_APP) {
                            currentRunFlag = RUN_FLAG_FINISH;
                            updateSuccess();
                            updateOperating(false);
                            onCallPermission();
                        }else {
                            doConnectCamera(true, true);
                        }
                    }
                    break;
                case MSG_DOWN_ERROR:
                    // Detaches the listener and releases the operating state.
                    // updateOperating(false) then marks the download row as failed and shows the
                    // retry button, and pressing it makes doTryAgain start the internet step
                    // again.
                    updateMgr.uiUpdateFileDownListener = null;
                    updateOperating(false);
                    break;
                case MSG_UPLOAD_START://开始上传
                    // upListener.onStart always sets uploadInfo before it posts MSG_UPLOAD_START.
                    holderUpload.updateProgress(uploadInfo.getProgress(), null, null);
                    break;
                case MSG_UPLOAD_PROGRESS://上传进度
                    holderUpload.updateProgress(uploadInfo.getProgress(), null, null);
                    break;
                case MSG_UPLOAD_FINISH://上传结束
                	// doCheckCameraUpload is false only when the child of a linked pair has just
                	// finished and another device is still waiting. In that case the camera is
                	// reconnected with doConnectCamera(true, false) to upload the next file.
                	if(doCheckCameraUpload()){
                		if(updateMode == UPDATE_MODE_CAMERA) {//升级固件
                    		// isMstar() devices get no countdown here. updateStepItem shows the
                    		// manual-reboot prompt, and the 50-second timer only starts when the
                    		// user taps the button and doTryAgain runs.
                    		if(isMstar()){
                    			currentRunFlag = RUN_FLAG_WAIT_CAMERA_REBOOT;
                    			updateStepItem(false);
                    		}else{
                    			//开启等待重启信息
                    			currentRunFlag = RUN_FLAG_WAIT_CAMERA_REBOOT;
                    			// The wait time is looked up per model in updateDao: bigUpdateTime
                    			// when any device needs a big update, otherwise smallUpdateTime.
                    			// For linked updates the largest time across updateDevs is taken,
                    			// so small times of 90 and 120 give a 120-second wait. If every
                    			// time is 0, updateTime stays null and the 300-second default is
                    			// used.
                    			boolean upSmallFrirmwave = isHasDeviceNeedBigUpdate();//还可以再细分
                    			//根据版本获取后台通知的升级等待时间
                    			UpdateInfo updateTime = null;
                    			if(isSingleDevUpdate()) {//单独升级
                    				updateTime = updateMgr.updateDao.queryByModel(currentDevice.model);
                    			}else {
                    				long max = 0;
                    				for(Device item :updateDevs){
                    					UpdateInfo time = updateMgr.updateDao.queryByModel(item.model);
                    					if(upSmallFrirmwave){
                    						if(time.bigUpdateTime > max) {
                    							updateTime = time;
                    							max = updateTime.bigUpdateTime;
                    						}
                    					}else{
                    						if(time.smallUpdateTime > max) {
                    							updateTime = time;
                    							max = updateTime.smallUpdateTime;
                    						}
                    					}
                    				}
                    			}
                    			
                    			if(updateTime == null){
                    				startWaitRebootTimer(DEFUALT_WAITING_TIME);
                    			}else{
                    				if(upSmallFrirmwave){
                    					startWaitRebootTimer(updateTime.bigUpdateTime);
                    				}else{
                    					startWaitRebootTimer(updateTime.smallUpdateTime);
                    				}
                    			}
                    			updateStepItem(false);
                    		}
                    	} else if (updateMode == UPDATE_MODE_EDOG) {//升级电子狗
                    		
                    		// Edog data needs no reboot, so this goes straight to success. For
                    		// each downloaded update whose model matches a device's eDogModel
                    		// (ignoring case), the new version is written to that device, its
                    		// eDogStatus is cleared, the device is saved by bssid and the update
                    		// info is refreshed. The loops iterate over copies of the lists, so
                    		// they are not disturbed if the originals change during these calls.
                    		currentRunFlag = RUN_FLAG_UPDATE_SUCCESS;
                    		List<UpdateInfo> updateInfors = new ArrayList<UpdateInfo>();
                    		if(updateMgr.allNeedDownInfos != null)updateInfors.addAll(updateMgr.allNeedDownInfos);
                            for (UpdateInfo item :updateInfors) {
                                if (!isSingleDevUpdate()) {
                                	List<Device> devs = new ArrayList<Device>();
                                	if(updateDevs != null)devs.addAll(updateDevs);
                                    for (Device dev : devs) {
                                        if (item.model.equalsIgnoreCase(dev.eDogModel)) {
                                            dev.eDogVersion = item.version;
                                            dev.eDogStatus = 0;
                                            AppLib.getInstance().devMgr.devDao.updateByBssid(dev);
                                            updateMgr.forceRefreshUpdateInfo();
                                            break;
                                        }
                                    }
                                } else {
                                    if (item.model.equalsIgnoreCase(currentDevice.eDogModel)) {
                                        currentDevice.eDogVersion = item.version;
                                        currentDevice.eDogStatus = 0;
                                        AppLib.getInstance().devMgr.devDao.updateByBssid(currentDevice);
                                        updateMgr.forceRefreshUpdateInfo();
                                        // This break leaves the outer loop over updates, so a
                                        // single device takes only the first matching update. In
                                        // the linked branch above, the break leaves only the inner
                                        // loop, so each update is applied to at most one device.
                                        break;
                                    }
                                }
                            }

                            // Only the edog branch releases the operating state here. The camera
                            // branch stays busy through the reboot wait.
                            updateOperating(false);
                        }
                	}else{//还有下一个摄像头需要升级，重新连接摄像头
                		doConnectCamera(true, false);
                	}
                    break;
                case MSG_UPLOAD_ERROR://上传发生错误
                	updateOperating(false);
                	break;
                case MSG_WAIT_REBOOT:
                	// arg1 is the remaining seconds from startWaitRebootTimer. Positive values
                	// update the reboot row text, 0 ends the wait, and the next tick's -1 cancels
                	// the timer. With a count of 3 the handler sees 2, 1, 0 and then -1.
                	int time = msg.arg1;
                	if (time < 0) {
	                    stopWaitRebootTimer();
	                }else if(time == 0){
	                	 VLog.d(TAG, "WAIT_REBOOT:msg.arg1:"+msg.arg1);
	                	 
	                	 // For isMstar() devices, reaching 0 means success without reconnecting.
	                	 // The device's model is removed from the shared pending list through the
	                	 // iterator, which allows removal while iterating, and UPDATE_STATE_CHANGE
	                	 // is sent through updateMgr before the success view is shown.
	                	 if(isMstar()){
	 	                	currentRunFlag = RUN_FLAG_UPDATE_SUCCESS; 
		                	List<UpdateInfo> infos = AppLib.getInstance().updateMgr.allNeedDownInfos;
		                	Iterator<UpdateInfo> iter = infos.iterator();
		                	while (iter.hasNext()) {
		                		UpdateInfo info = iter.next();
		                	    if(info.model.equals(currentDevice.model)){
		                	    	iter.remove();
		                	    }
		                	}
	 	                	AppLib.getInstance().updateMgr.notifyMessage(GlobalMsgID.UPDATE_STATE_CHANGE,null);
		                	
		                	updateStepItem(false);
		                	VLog.v(TAG, "updateSuccess-- updateMode: " + updateMode);
		                	findViewById(R.id.update_animation_success_layout).setVisibility(View.VISIBLE);
		                	if (updateMode == UPDATE_MODE_APP) {
		                	    ((TextView)findViewById(R.id.update_animation_success_text)).setText(
		                	            R.string.update_lable_status_download_ok);
		                	} else if (updateMode == UPDATE_MODE_CAMERA) {
		                	    ((TextView)findViewById(R.id.update_animation_success_text)).setText(
		                	            R.string.update_lable_status_camera_newest);
		                	}
		                	bottomBtnTextEnableLeft = textColorWhite;
		                	updateOperating(false);
	                	}else{
	                		//等待重启完成以后重新连接摄像头
		                	doConnectCamera(false, false);
	                	}
	                }else{
	                	String rebootStatus = getString(R.string.update_lable_status_camera_reboot);
	                	// Shows a countdown such as "(42s)" after the reboot label. The empty size
	                	// string leaves the size text unchanged.
	                	holderReboot.updateProgress(0, rebootStatus + "(" + msg.arg1 + "s)", "");
	                }
                	break;
            }
        }
    };

    /**
     * Decides whether the upload that just finished was the last one. A single-device update, a
     * parent in a linked pair, or a child in a list of one entry all count as last. A child with a
     * second device still in updateDevs does not, because initUpdateDevs places the child first
     * and the parent second.
     */
    private boolean doCheckCameraUpload() {
    	//单独升级固件
    	if (isSingleDevUpdate()) {
    		return true;
    	} else {
    		//此摄像头固件升级完
    		if(curUploadDevice.isAssociaParentSelf()) {
    			return true;
    		} else if (curUploadDevice.isAssociaChildSelf() && updateDevs.size() == 1) {
    			return true;
    		} else {
    			//此摄像头升级完，还有下一个摄像头需要升级
    			return false;
    		}
    	}
	}

    /**
     * 连接摄像头
     * @param doUpLoad 是否需要上传到摄像头，否的话检验版本
     * @param justConn 仅仅是连接摄像头
     */
    private void doConnectCamera(final boolean doUpLoad, final boolean justConn) {
        // doUpLoad with justConn marks the connect step, doUpLoad alone marks the upload step for
        // the next device, and no upload marks the reboot step before reconnecting to check
        // versions. Both onPreConn and onConnectResult can move on to doUpload or doCheckVersion,
        // and a failed connection releases the operating state.
        updateOperating(true);
        if(doUpLoad){
            if(justConn) {
                currentRunFlag = RUN_FLAG_CONNECT_CAMERA;
            } else {
                currentRunFlag = RUN_FLAG_UPLOAD_TO_CAMERA;
            }
        } else {
            currentRunFlag = RUN_FLAG_WAIT_CAMERA_REBOOT;
            //设置为false，要不预连接成功后不会再执行回调
            currentDevice.isConnected = false;
        }
        updateStepItem(false);

        netMgr.startNetworkConnectTask(currentDevice, new NetworkConnectListener() {
            @Override
            public void onConnectResult(boolean success, boolean fromUser) {
                if(success) {
                    // A device that is already logged in, or an isMstar() device, continues at
                    // once; otherwise doConnDevice logs in first.
                    if(currentDevice.isConnected || isMstar()) {
                        if(doUpLoad)doUpload();
                        else doCheckVersion();
                    } else {
                        doConnDevice();
                    }
                } else {
                    updateOperating(false);
                }
            }

            // Keeps the most recent pre-connection result for this listener.
            boolean preConnSuc;
            @Override
            public boolean onPreConn(boolean success, boolean fromUser) {
            	preConnSuc = success;
            	VLog.e(TAG,"currentRunFlag "+ currentRunFlag);
                // While waiting for a reboot, a failed pre-connection leaves the outcome to the
                // connect result. A successful one goes on to the version check below.
                if(currentRunFlag == RUN_FLAG_WAIT_CAMERA_REBOOT && !preConnSuc){
                    return false;
                }
                if(preConnSuc){
                    if(currentDevice.isConnected || isMstar()) {
                        if(doUpLoad)doUpload();
                        else doCheckVersion();
                    } else {
                        doConnDevice();
                    }
                }
                return preConnSuc;
            }

            @Override
            public boolean onConnecting() {
                return false;
            }
            @Override
            public void onException(int code) {

            }

            // Logs in on a VRunnable worker thread, and connectDev returning 0 counts as success.
            // The thread then sleeps 5 seconds for one device or 20 seconds for a linked pair, so
            // that the versions reported after login are current, and posts the next step back to
            // uiHandler. Any other return code posts updateOperating(false).
            void doConnDevice(){
            	VLog.d(TAG,"doConnDevice()");
                 new VRunnable("devMgr_connectToDev") {
                    int errCode = -1;

                    @Override
                    public void vrun() {
                        errCode = DeviceRouterMgr.getInstance().connectDev(currentDevice, currentDevice.loginLevel, false);
                        VLog.d(TAG, "---errCode---" + errCode + "  currentDevice:" + currentDevice.version + " currentDevice.eDogVersion:" + currentDevice.eDogVersion);
                        if(errCode == 0) {
                            if(isSingleDevUpdate()) {//防止连接后摄像头返回的版本等信息还没更新就进行判断升级结束了
                                TimeUtils.sleep(5 * 1000);
                            } else {
                                TimeUtils.sleep(20 * 1000);
                                VLog.d(TAG, "---errCode---" + errCode + "  currentDevice.getSlaveDev():" + currentDevice.getSlaveDev().version + " currentDevice.getSlaveDev().eDogVersion:" + currentDevice.getSlaveDev().eDogVersion);
                            }

                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(doUpLoad)doUpload();
                                    else doCheckVersion();
                                }
                            });
                        } else {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateOperating(false);
                                }
                            });
                        }
                    }
                }.start();
            }
            // Checks that the upload took effect by comparing currentDevice.version with the
            // updateDao version, ignoring case. A list holding only the child counts as success
            // and copies the child's version from updateDao. With two devices, the current one is
            // compared and the child's version is copied. Any other shape of updateDevs leaves
            // checkSuc false and ends as a failed step.
            void doCheckVersion(){
            	VLog.d(TAG,"doCheckVersion");
                boolean checkSuc = false;
                //刚好升级的是其中的某一个摄像头特别之处
                if (isSingleDevUpdate()) {//两个摄像头固件版本完全一致或者是单独升级
                    UpdateInfo info = updateMgr.updateDao.queryByModel(currentDevice.model);
                    if (info != null) {
                        VLog.d(TAG, "---info---：" + info.version + "   currentDevice.version:" + currentDevice.version);
                        checkSuc |= currentDevice.version.equalsIgnoreCase(info.version);
                    }
                } else if (updateDevs.size() == 1 && updateDevs.get(0).isAssociaParentSelf()) {
                    UpdateInfo info = updateMgr.updateDao.queryByModel(currentDevice.model);
                    if (info != null) {
                        checkSuc |= currentDevice.version.equalsIgnoreCase(info.version);
                    }
                } else if (updateDevs.size() == 1 && updateDevs.get(0).isAssociaChildSelf()) {
                    checkSuc = true;
                    syncDeviceVersion();
                } else if (updateDevs.size() == 2) {
                    UpdateInfo info = updateMgr.updateDao.queryByModel(currentDevice.model);
                    if (info != null) {
                        checkSuc |= currentDevice.version.equalsIgnoreCase(info.version);
                    }
                    syncDeviceVersion();
                }

                if (checkSuc) {
                	boolean isHasNedUp = false;
                    if (isSingleDevUpdate()) {//两个摄像头固件版本完全一致或者是单独升级
                        isHasNedUp = updateMgr.isHasEdogNedUpdate(currentDevice);
                    } else {//同时升级两个摄像头固件
                        for (Device d : updateDevs) {
                            isHasNedUp |= updateMgr.isHasEdogNedUpdate(d);
                        }
                    }
                    // Pending edog data ends the flow at RUN_FLAG_FINISH, which updateOperating
                    // labels as the edog upload button. Pressing it makes doTryAgain call
                    // initUpdateMode(2) and restart this screen in edog mode. Without pending edog
                    // data the flow ends at RUN_FLAG_UPDATE_SUCCESS.
                    if(isHasNedUp){
                        currentRunFlag = RUN_FLAG_FINISH;
                    }else{
                        currentRunFlag = RUN_FLAG_UPDATE_SUCCESS;
                    }
                    VLog.e(TAG,"最后一步升级成功");
                    updateSuccess();
                    updateOperating(false);
                    updateMgr.notifyMessage(GlobalMsgID.UPDATE_DEVICE_STATE_COMPLETE,null);
                } else {
                    updateOperating(false);
                }
            }
            
            // Picks the device to upload to and starts the transfer. Because && binds tighter than
            // ||, the outer test passes for an associated device that is not the child, or for any
            // device where isSdCardCanInstall() is true. An associated parent that is not
            // hard-associated and has an empty updateDevs has nothing left to upload. Otherwise
            // the first linked upload uses updateDevs.get(0), and once the child is done with two
            // devices listed, the parent at index 1 follows.
            void doUpload(){
            	VLog.d(TAG,"doUpload()");
                currentRunFlag = RUN_FLAG_UPLOAD_TO_CAMERA;
                initUpdateDevs();
                updateStepItem(false);

                boolean uploadCheck = true;
                if (currentDevice.isAssociated() && !currentDevice.isAssociaChildSelf()
                        || currentDevice.isSdCardCanInstall()) {
                    //两个摄像头都升级完了
                    if (currentDevice.isAssociaParentSelf() && updateDevs.size() == 0 && !currentDevice.isAssociateByHardParent()) {
                        uploadCheck = false;
                    } else {
                        if (isSingleDevUpdate()) {
                            curUploadDevice = currentDevice;
                        } else {
                            if (curUploadDevice == null) {
                                curUploadDevice = updateDevs.get(0);
                            } else if (curUploadDevice.isAssociaChildSelf() && updateDevs.size() == 2) {//从摄像头升完，开始升级主摄像头
                                curUploadDevice = updateDevs.get(1);
                            }
                        }
                    }
                } else {
                    uploadCheck = false;
                }

                // Without a device to upload to, the step ends and updateOperating(false) shows
                // the upload row as failed with a retry button. Otherwise the phone-to-camera
                // animation runs while updateMgr sends the firmware and reports back through
                // upListener.
                if(uploadCheck){
                    updateAnimation(true, false);
                    updateMgr.uploadDeviceFw(curUploadDevice, upListener);
                }else {
                    updateOperating(false);
                }
            }
        });
    }

    /**
     * doCheckVersion compares only currentDevice, so this is how the child's stored version is
     * brought up to date. It copies the version from updateDao to the child record and saves it.
     * Callers only reach it with one or two entries in updateDevs, which get(0) needs.
     */
    void syncDeviceVersion() {
        if (updateMode == UPDATE_MODE_CAMERA) {
            Device childDev = updateDevs.get(0);
            if (childDev != null && childDev.isAssociaChildSelf()) {//同步从摄像头的固件版本
                UpdateInfo info = updateMgr.updateDao.queryByModel(childDev.model);
                if (info == null) return;
                childDev.version = info.version;
                AppLib.getInstance().devMgr.devDao.update(childDev);
            }
        }
    }

    /**
     * Starts the internet step. onPreConn acts only when both success and fromUser are true, and
     * it reports whether it did. Otherwise onConnectResult decides, and a failure releases the
     * operating state.
     */
    private void doConnectInternetDownload() {
        currentRunFlag = RUN_FLAG_SWITCH_INTERNET;
        updateStepItem(false);
        updateOperating(true);
        
        netMgr.startInternetConnectTask(new NetworkConnectListener() {
            @Override
            public void onConnectResult(boolean success, boolean fromUser) {
                if(success){
                	handleInternetResult(fromUser);
                } else {
                	updateOperating(false);
                }
            }

            @Override
            public boolean onPreConn(boolean success, boolean fromUser) {
                if (success && fromUser) {
                	handleInternetResult(fromUser);
                }
                return success && fromUser;
            }
            @Override
            public boolean onConnecting() {
                return false;
            }
            @Override
            public void onException(int code) {

            }

            void handleInternetResult(boolean fromUser){
            	// fromUser, held as isWifi, picks the path. When it is true the download starts at
            	// once. When it is false, a dialog shows the total download size from
            	// getAllNeedDownFileSize; confirming starts the same download, and cancelling
            	// releases the operating state so that the retry button appears.
            	boolean isWifi = fromUser;
            	VLog.d(TAG,"doDown");
                if (isWifi) {
                    currentRunFlag = RUN_FLAG_DOWNLOAD_FILE;
                    updateStepItem(false);
                    updateMgr.uiUpdateFileDownListener = downListener;
                    updateMgr.startAsynDownloadAllUpdate();
                    updateAnimation(true, true);

                    String status = getString(R.string.update_lable_status_download_file);
                    int size = updateMgr.getNeedDownFiles(true).size();
                    int remainSize = updateMgr.getNeedDownFiles(false).size();
                    status += "(" + (size - remainSize + 1) + "/" + size + ")";
                    holderDownload.updateProgress(0, status, "");
                } else {
                    long allSize = updateMgr.getAllNeedDownFileSize();
                    String promp = String.format(getString(R.string.about_con_version_hasnew_wifi_notconnect), FileUtils.showFileSize(allSize));
                    final InfoSimpleDlg dlg = DialogUitls.createConfirmDlg(UpdateActivity.this,
                            promp);
                    dlg.isBackCancel = false;
                    dlg.setConfirmListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                            currentRunFlag = RUN_FLAG_DOWNLOAD_FILE;
                            updateStepItem(false);
                            updateMgr.uiUpdateFileDownListener = downListener;
                            updateMgr.startAsynDownloadAllUpdate();
                            updateAnimation(true, true);

                            String status = getString(R.string.update_lable_status_download_file);
                            int size = updateMgr.getNeedDownFiles(true).size();
                            int remainSize = updateMgr.getNeedDownFiles(false).size();
                            // The download has already been started at this point, so a zero
                            // remainSize means every file was already present. The flow then jumps
                            // to connecting the camera instead of showing a counter.
                            if (remainSize == 0) {//都下载完了，就不弹提示框的再开始执行后面的更新逻辑
                                doConnectCamera(true, true);
                                return;
                            }
                            status += "(" + (size - remainSize + 1) + "/" + size + ")";
                            holderDownload.updateProgress(0, status, "");
                        }
                    });
                    dlg.setCancleCallBack(new VCallBack() {
                        @Override
                        public Object callBack(Object result) {
                            updateOperating(false);
                            return null;
                        }
                    });
                    dlg.show();
                }
            }
        });
    }

    /**
     * Returns true unless currentDevice is associated, is not the child and is not a
     * hard-associated parent; only that case runs a linked update over updateDevs. For example, an
     * unassociated device, a child and a hard-associated parent all update alone.
     */
    final boolean isSingleDevUpdate() {
        boolean isSingleCommUpdate = currentDevice.isAssociated() && !currentDevice.isAssociaChildSelf();
        return isSingleCommUpdate ? currentDevice.isAssociateByHardParent() : true;
    }

    /**
     * Restarts the flow from currentRunFlag. onCreate reaches it through initUpdateMode, onResume
     * calls it for non-isMstar device modes, and the retry button calls it. The isOperating guard
     * stops a second start while a step runs. RUN_FLAG_UPDATE_SUCCESS has no case, so nothing
     * restarts after success, and RUN_FLAG_FINISH does nothing in edog mode.
     */
    private void doTryAgain() {
        VLog.v(TAG, "doTryAgain-- isOperating: " + isOperating);
        if (isOperating) {//防止重复操作
            return;
        }

        VLog.v(TAG, "doTryAgain-- currentRunFlag：" + currentRunFlag);
        switch (currentRunFlag) {
            case RUN_FLAG_SWITCH_INTERNET:
            case RUN_FLAG_DOWNLOAD_FILE:
            	doConnectInternetDownload();
                break;
            case RUN_FLAG_CONNECT_CAMERA:
            case RUN_FLAG_UPLOAD_TO_CAMERA:
            	doConnectCamera(true, true);
                break;
            case RUN_FLAG_WAIT_CAMERA_REBOOT:
                if(isMstar()){
                	manualLayout.setVisibility(View.GONE);
                	holderReboot.setStatus(HolderStepItem.STATUS_LOADING);
                	// For isMstar() devices this is the "already rebooted" tap. It hides the bar
                	// and starts the 50-second countdown, and the end of that countdown in
                	// uiHandler completes the update.
                	startWaitRebootTimer(DEFUALT_REBOOT_S601_WAITING_TIME);
                }else{
                	doConnectCamera(false, false);
                }
                break;
            case RUN_FLAG_FINISH:
                if(updateMode == UPDATE_MODE_APP){
                    updateSuccess();
                    updateOperating(false);
                    onCallPermission();
                }else if(updateMode == UPDATE_MODE_CAMERA){
                	// 2 is UPDATE_MODE_EDOG, so the screen re-initializes for edog data.
                	// currentDevice is kept, since initUpdateMode only looks the device up when it
                	// is null.
                	initUpdateMode(2);
                }
                break;
        }
    }

    /**
     * Label for the current step, used by updateStepItem and in the exit toast. RUN_FLAG_FINISH
     * gets an empty string.
     */
    private String getCurrentRunFlagDesc() {
        String infoStr = "";
        switch (currentRunFlag) {
            case RUN_FLAG_SWITCH_INTERNET:
                infoStr = getString(R.string.update_lable_status_switch_internet);
                break;
            case RUN_FLAG_DOWNLOAD_FILE:
                infoStr = getString(R.string.update_lable_status_download_file);
                break;
            case RUN_FLAG_CONNECT_CAMERA:
                infoStr = getString(R.string.update_lable_status_connect_camera);
                break;
            case RUN_FLAG_UPLOAD_TO_CAMERA:
                infoStr = getString(R.string.update_lable_status_upload_to_camera);
                break;
            case RUN_FLAG_WAIT_CAMERA_REBOOT:
                infoStr = getString(R.string.update_lable_status_wait_camera_reboot);
                break;
            case RUN_FLAG_UPDATE_SUCCESS:
                infoStr = getString(R.string.update_lable_status_camera_newest);
                break;
            case RUN_FLAG_FINISH:
                break;
        }
        return infoStr;
    }

    /**
     * Must run before the first setStatus, because HolderStepItem reads these colors. When
     * GlobalConfig.isBeltetixCustom() is true, error text and the theme button take different
     * colors and backgrounds.
     */
    private void initColor() {
        textColorNone = getResources().getColor(R.color.comm_text_color_gray);
        textColorLoad = getResources().getColor(R.color.comm_text_color_black);
        textColorWhite = getResources().getColor(R.color.color_808080);
        textColorError = GlobalConfig.isBeltetixCustom() ? textColorWhite : textColorNone;
        textColorFinish = textColorLoad;

        blackColor = getResources().getColor(R.color.color_000000);
        whiteColor = getResources().getColor(R.color.comm_text_color_white);

        statusRowBgNormal = R.drawable.comm_empty_inexist;
        statusRowBgError = GlobalConfig.isBeltetixCustom() ? R.drawable.bg_update_erro_thme : R.drawable.comm_theme_btn_white;

        bottomBtnTextEnableLeft = R.color.color_000000;
        bottomBtnTextEnableRight = R.color.comm_text_color_white;
        bottomBtnTextDisable = textColorNone;

        bottomBtnBgEnableBlue = R.drawable.comm_blue_btn_back;
        bottomBtnBgEnableTheme = GlobalConfig.isBeltetixCustom() ? statusRowBgError : R.drawable.comm_sel_theme_black_big_btn;
        bottomBtnBgDisable = R.drawable.comm_sel_theme_big_btn_disable;
        bottomBtnBgRed = R.drawable.bg_try_update_again;
        bottomBtnBgWhite = R.drawable.bg_exit_update;
    }

    /**
     * Runs only once: the animationLayout check makes later initUpdateMode calls, such as the
     * switch to edog mode, skip rebinding views and listeners. The animation area is 70% of the
     * shorter screen side, so a 1080 x 2340 screen gives 1080 * 7 / 10 = 756 px.
     */
    private void initView(){
        if(animationLayout != null) return;

        DisplayMetrics dsMetrics = DisplayUtils.getDisplaySize(this);
        int displayWight = Math.min(dsMetrics.heightPixels, dsMetrics.widthPixels);
        int animationHeight = displayWight * 7 / 10;

        animationLayout = findViewById(R.id.update_animation_layout);
        ViewGroup.LayoutParams params = animationLayout.getLayoutParams();
        // A view without layout params gets new LinearLayout params; otherwise its existing params
        // are resized in place.
        if(params == null){
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, animationHeight);
            params = param;
        } else {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = animationHeight;
        }
        animationLayout.setLayoutParams(params);
        if (GlobalConfig.isBeltetixCustom()) {
            animationLayout.setBackgroundColor(getResources().getColor(R.color.comm_text_color_red));
        }

        // Only the download and upload rows have a progress bar, and only the download row has a
        // size text. The other holders keep these null, which setStatus and updateProgress check
        // for.
        holderInternet.rowView = findViewById(R.id.load_status_internet_row);
        holderInternet.loadStatusView = findViewById(R.id.load_status_internet_view);
        holderInternet.titleText = findViewById(R.id.load_status_conn_internet_text);
        holderInternet.errorLayout = findViewById(R.id.error_layout_conn_internet);

        holderDownload.rowView = findViewById(R.id.load_status_downlad_row);
        holderDownload.loadStatusView = findViewById(R.id.load_status_downlad_view);
        holderDownload.titleText = findViewById(R.id.load_status_download_text);
        holderDownload.errorLayout = findViewById(R.id.error_layout_downlad_view);
        holderDownload.progressBar = findViewById(R.id.load_status_download_progressBar);
        holderDownload.sizeText = findViewById(R.id.load_status_download_progressBar_size);

        holderConnCamera.rowView = findViewById(R.id.load_status_conn_camera_row);
        holderConnCamera.loadStatusView = findViewById(R.id.load_status_conn_camera_view);
        holderConnCamera.titleText = findViewById(R.id.load_status_conn_camera_text);
        holderConnCamera.errorLayout = findViewById(R.id.error_layout_conn_camera);

        holderUpload.rowView = findViewById(R.id.load_status_upload_row);
        holderUpload.loadStatusView = findViewById(R.id.load_status_upload_view);
        holderUpload.titleText = findViewById(R.id.load_status_upload_text);
        holderUpload.errorLayout = findViewById(R.id.error_layout_upload);
        holderUpload.progressBar = findViewById(R.id.load_status_upload_progressBar);

        holderReboot.rowView = findViewById(R.id.load_status_wait_reboot_row);
        holderReboot.loadStatusView = findViewById(R.id.load_status_wait_reboot_view);
        holderReboot.titleText = findViewById(R.id.load_status_wait_reboot_text);
        holderReboot.errorLayout = findViewById(R.id.error_layout_wait_reboot);

        holderSuccess.rowView = findViewById(R.id.load_status_success_row);
        holderSuccess.loadStatusView = findViewById(R.id.load_status_success_view);
        holderSuccess.titleText = findViewById(R.id.load_status_success_text);
        holderSuccess.errorLayout = findViewById(R.id.error_layout_success_reboot);

        cloudImg = findViewById(R.id.update_animation_cloud);
        phoneImg = findViewById(R.id.update_animation_phone);
        cameraImg = findViewById(R.id.update_animation_camera);

        manualLayout = findViewById(R.id.update_manual_layout);
        manualExitBtn = findViewById(R.id.update_exit_btn);
        manualAgainBtn = findViewById(R.id.update_again_btn);
        manualExitBtn.setOnClickListener(this);
        manualAgainBtn.setOnClickListener(this);

        // Tapping these rows opens Wi-Fi settings or a help page from onClick, but only when idle
        // and only for the row of the current step.
        findViewById(R.id.load_status_internet_row).setOnClickListener(this);
        findViewById(R.id.load_status_downlad_row).setOnClickListener(this);
        findViewById(R.id.load_status_conn_camera_row).setOnClickListener(this);
        findViewById(R.id.load_status_upload_row).setOnClickListener(this);
        findViewById(R.id.load_status_wait_reboot_row).setOnClickListener(this);
    }

    /**
     * Filled only once, and only for an associated parent that is not hard-associated, in camera
     * or edog mode; in every other case it stays empty and the device updates alone. Each device
     * is added only if updateMgr reports that it needs the update. The slave is added before the
     * parent, so index 0 is the child and index 1 the parent, and doUpload, doCheckCameraUpload
     * and syncDeviceVersion rely on that order.
     */
    final void initUpdateDevs() {
        if (!updateDevs.isEmpty()) return;

        if (currentDevice != null && currentDevice.isAssociaParentSelf() && !currentDevice.isAssociateByHardParent()) {//创建主车道摄像头联动固件升降级
            if (updateMode == UPDATE_MODE_CAMERA) {
            	//从车道摄像头可能刚好也在升级
                if (updateMgr.judgeDeviceNeedUpdate(currentDevice.getSlaveDev())) {
                    updateDevs.add(currentDevice.getSlaveDev());
                }
                //若主车道摄像头没有升级则加入到需要升降级的列表中
                if (updateMgr.judgeDeviceNeedUpdate(currentDevice)) {
                    updateDevs.add(currentDevice);
                }
            } else if (updateMode == UPDATE_MODE_EDOG) {
            	//从车道摄像头电子狗可能刚好也在升级
                if (updateMgr.judgeDevcieNeedEdogUp(currentDevice.getSlaveDev())) {
                    updateDevs.add(currentDevice.getSlaveDev());
                }
            	//若主车道摄像头没有升级则加入到需要升降级的列表中
                if (updateMgr.judgeDevcieNeedEdogUp(currentDevice)) {
                    updateDevs.add(currentDevice);
                }
            }
        }
    }

    /**
     * Marks updateMgr.isOnUpdateActivity until onDestroy and keeps the screen on during the
     * update. initColor runs before initUpdateMode because the first step draws the rows with
     * those colors.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_activity_layout);
        updateMgr = AppLib.getInstance().updateMgr;
        updateMgr.isOnUpdateActivity = true;
        DisplayUtils.keepScreenOn(this, true);
        
        initColor();
        int updateMode = getIntent().getIntExtra(EXTRA_UPDATE_MODE, 0);
        initUpdateMode(updateMode);
    }
    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
    /**
     * Sets the starting step from updateMgr. With every file ready, app mode goes to
     * RUN_FLAG_FINISH and device modes go to RUN_FLAG_CONNECT_CAMERA; otherwise the flow starts at
     * the internet step. It then sets the title, binds views, hides rows the mode does not use and
     * calls doTryAgain to start.
     */
    private void initUpdateMode(int updateMode) {
        this.updateMode = updateMode;

            if (currentDevice == null && updateMode != UPDATE_MODE_APP) {
                String curDeviceUuid = getIntent().getStringExtra("extra_uuid");
                String curDeviceBssid = getIntent().getStringExtra("extra_bssid");
                VLog.v(TAG, "device uuid : " + curDeviceUuid + ",bssid:" +curDeviceBssid);
                currentDevice = AppLib.getInstance().devMgr.getDevByUuidAndBssid(curDeviceUuid, curDeviceBssid);
            }
                VLog.v(TAG, "initUpdateMode-- updateMode：" + this.updateMode + " currentDevice：" + currentDevice);
                if(updateMgr.isAllUpdateFileReady()) {
                    if(this.updateMode == UPDATE_MODE_APP) {//app
                        currentRunFlag = RUN_FLAG_FINISH;
                    }else {//camera
                        currentRunFlag = RUN_FLAG_CONNECT_CAMERA;
                    }
                }else {//下载
                    currentRunFlag = RUN_FLAG_SWITCH_INTERNET;
                }
                VLog.v(TAG, "initUpdateMode-- currentRunFlag：" + currentRunFlag);
        
        updateCustomTitle();
        initView();
        findViewById(R.id.update_animation_success_layout).setVisibility(View.GONE);

        if(this.updateMode == UPDATE_MODE_APP) {
            findViewById(R.id.update_animation_tween_phone_camera).setVisibility(View.GONE);
            findViewById(R.id.update_animation_frame_phone_camera).setVisibility(View.GONE);
            findViewById(R.id.update_animation_camera).setVisibility(View.GONE);
            holderConnCamera.setRowVisible(false);
            holderUpload.setRowVisible(false);
            holderReboot.setRowVisible(false);
            holderSuccess.setRowVisible(false);
        } else {
            TextView deviceName = findViewById(R.id.update_animation_camera_name);
            // Device modes require currentDevice to have been found from the intent extras, since
            // its name is shown here.
            deviceName.setText(currentDevice.getName());
            if (this.updateMode == UPDATE_MODE_EDOG) {
                // Edog updates skip the reboot wait, so that row is hidden.
                holderReboot.setRowVisible(false);
            }
        }

        manualLayout.setVisibility(View.GONE);

        doTryAgain();
        
    }

    /**
     * Back is ignored, so the exit button, which is blocked while isOperating, is the only way to
     * leave the screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * On return from the unknown-sources settings page on API 26 and up, installation resumes
     * through onCallPermission once the app is allowed to request installs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从未知来源安装的设置界面返回，若已获授权则继续安装
        if (requestCode == REQUEST_CODE_OPEN_INSTALL_UNKNOWN && Build.VERSION.SDK_INT >= 26) {
            if (getPackageManager().canRequestPackageInstalls()) {
            	onCallPermission();
            }
        }
    }

    /**
     * A granted INSTALL_PACKAGES request installs right away. A denial on API 26 and up shows the
     * dialog that sends the user to the unknown-sources settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_INSTALL_PACKAGE
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 获取权限成功，开启安装
        	doAppInstall();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            	showOpenUnknownInstallDialog();
            }
        }
    }
        
    /**
     * 判断当前升级的的摄像头是否有需要大版本升级的
     * @return
     */
    private boolean isHasDeviceNeedBigUpdate(){
    	// Only camera mode has big updates. A single update checks currentDevice, and a linked
    	// update is true as soon as any device in updateDevs needs one.
    	boolean returnbool = false;
    	if(updateMode != UPDATE_MODE_CAMERA) {
            return false;
        }
    	if(isSingleDevUpdate()) {//单独升的
    		returnbool = isCurDevNedBigUpdate();
    	}else{
    		for(Device d:updateDevs) {
    			boolean isHasSubNewTwoVesionCamera = isDevBigUpdate(d);
    			if(isHasSubNewTwoVesionCamera) {
    				returnbool = true;
    				break;
    			}
    		}
    	}
    	return returnbool;
    }
    
    /**
     * 判断当前设备是否需要发生大版本的固件升级
     * @return 需要大后是true,反之 =false
     */
    private boolean isCurDevNedBigUpdate() {
        return isDevBigUpdate(currentDevice);
    }

    /**
     * 判断从车道摄像头是否需要发生大版本的固件升级
     * @return 需要大后是true,反之 =false
     */
    private boolean isSalveDevNedBigUpdate(){
        // True when the device is associated and its slave's updateDao entry either has no
        // partVersion or has one that UpdateMgr.isLower reports the slave's version to be below.
        boolean isNewTowVersion = false ;
        if(currentDevice.isAssociated()) {
            Device dev = currentDevice.getSlaveDev();
            UpdateInfo info = updateMgr.updateDao.queryByModel(dev.model);
            isNewTowVersion = StringUtils.isEmpty(info.partVersion) || UpdateMgr.isLower(dev.version, info.partVersion);
        }
        return isNewTowVersion;
    }
    
    /**
     * 判断当前升级的的设备是否需要大版本升级的
     * @return
     */
    private boolean isDevBigUpdate(Device dev){
        // A device with no updateDao entry gives false. An entry with an empty partVersion always
        // means a big update. Otherwise partVersion acts as a threshold, and the result is whether
        // UpdateMgr.isLower reports the device's version below it.
        boolean returnbool = false ;
        UpdateInfo info = updateMgr.updateDao.queryByModel(dev.model);
        if(info != null){
            boolean isTowVesion = StringUtils.isEmpty(info.partVersion);
            if(isTowVesion){//大版本一定升级
                returnbool = true ;
            }else{//若是非大版本也有可能会有大版本固件升级，根据分水岭版本号和本地版本号判断一次
                boolean isNewTowVesionCamera = UpdateMgr.isLower(dev.version, info.partVersion);
                returnbool = isNewTowVesionCamera;
            }
        }
        return returnbool;
    }
    
    /**
     * 判断当前的设备是否使用的mstar协议通信
     */
    final boolean isMstar(){
        // True only when devApiType is 2. A null currentDevice, as in app mode, gives false.
        if(currentDevice != null && currentDevice.devApiType == 2){
            return true;
        }
        return false;
    }
    /**
     * Cancels the countdown, stops the animations and detaches the download listener from the
     * shared updateMgr before calling uiHandler.destroy().
     */
    @Override
    protected void onDestroy() {
        stopWaitRebootTimer();
        updateAnimation(false, true);
        updateMgr.uiUpdateFileDownListener = null;
        updateMgr.isOnUpdateActivity = false;
        uiHandler.destroy();
        super.onDestroy();
    }

    /**
     * Device modes retry on each resume, for example after returning from Wi-Fi settings or a help
     * page. The internet and camera steps set isOperating as they start, so while one runs this
     * call stops at the guard. isMstar() devices are skipped, which keeps a resume from starting
     * the reboot countdown without the user's tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(updateMode != UPDATE_MODE_APP){
        	if(isMstar())return;
        	doTryAgain();
        }
    }

    /**
     * Resets both frame animations, hides the tween views and shows every device icon as idle.
     * When start is true it then plays the cloud-to-phone frame animation for downloads or the
     * phone-to-camera one for uploads. The casts expect update_loading_frame to be an
     * AnimationDrawable.
     */
    final void updateAnimation(boolean start, boolean phoneToCloud){
        ImageView cloudImg =findViewById(R.id.update_animation_cloud);
        ImageView phoneImg = findViewById(R.id.update_animation_phone);
        ImageView camImg = findViewById(R.id.update_animation_camera);
        ImageView cloudFrame = findViewById(R.id.update_animation_frame_cloud_phone);
        ImageView tweenCloud = findViewById(R.id.update_animation_tween_cloud_phone);
        ImageView phoneFrame = findViewById(R.id.update_animation_frame_phone_camera);
        ImageView tweenPhone = findViewById(R.id.update_animation_tween_phone_camera);

        //停止帧动画播放
        Drawable drawable = cloudFrame.getDrawable();
        if(drawable != null && drawable instanceof AnimationDrawable){
            ((AnimationDrawable)drawable).stop();
        }
        drawable = phoneFrame.getDrawable();
        if(drawable != null && drawable instanceof AnimationDrawable){
            ((AnimationDrawable)drawable).stop();
        }

        cloudFrame.setImageResource(R.drawable.update_loading_frame_no);
        phoneFrame.setImageResource(R.drawable.update_loading_frame_no);
        tweenCloud.clearAnimation();
        tweenCloud.setVisibility(View.GONE);
        tweenPhone.clearAnimation();
        tweenPhone.setVisibility(View.GONE);

        cloudImg.setImageResource(R.drawable.update_cloud_unwork);
        phoneImg.setImageResource(R.drawable.update_phone_unwork);
        camImg.setImageResource(R.drawable.update_camera_unwork);

        if(start){
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.update_loading_tween);
            anim.setRepeatCount(Animation.INFINITE);
            if(phoneToCloud){
                cloudImg.setImageResource(R.drawable.update_cloud_working);
                cloudFrame.setImageResource(R.drawable.update_loading_frame);
                ((AnimationDrawable)cloudFrame.getDrawable()).start();
            } else {
                cloudImg.setImageResource(R.drawable.update_cloud_working);
                phoneImg.setImageResource(R.drawable.update_phone_working);
                phoneFrame.setImageResource(R.drawable.update_loading_frame);
                ((AnimationDrawable)phoneFrame.getDrawable()).start();
            }
        }
    }

    /**
     * Zero or negative times fall back to 300 seconds. The first tick comes after 1 second and
     * then repeats every second, sending countTime - 1 down to 0 and then -1 until
     * stopWaitRebootTimer cancels it. With 120, the handler sees 119 through 0 and then -1.
     */
    private void startWaitRebootTimer(long reBootTime){
    	final long countTime = reBootTime <=0 ? DEFUALT_WAITING_TIME : reBootTime;
        rebootTimer = new VTimer("wait_camera_reboot_timer");
        rebootTimer.schedule(new TimerTask() {
            long time = countTime;
            @Override
            public void run() {
                time -= 1;

                Message msg = uiHandler.obtainMessage();
                msg.what = MSG_WAIT_REBOOT;
                msg.arg1 = (int)time;
                if(time < 0){
                    msg.arg1 = -1;
                }
                uiHandler.sendMessage(msg);
            }
        },
        1000, 1000);
    }

    /**
     * Resets the reboot row title to the plain label without seconds, and only cancels a timer
     * when one exists, as it may not when called from onDestroy.
     */
    private void stopWaitRebootTimer(){
        String status = getString(R.string.update_lable_status_camera_reboot);
        holderReboot.updateProgress(0, status, "");

        if(rebootTimer != null) {
            rebootTimer.cancel();
            rebootTimer = null;
        }
    }

    /**
     * Edog mode keeps the success text from the layout. updateStepItem then draws the rows for the
     * flag the caller has already set.
     */
    final void updateSuccess(){
    	VLog.v(TAG, "updateSuccess-- updateMode: " + updateMode);
        findViewById(R.id.update_animation_success_layout).setVisibility(View.VISIBLE);
        if (updateMode == UPDATE_MODE_APP) {
            ((TextView)findViewById(R.id.update_animation_success_text)).setText(
                    R.string.update_lable_status_download_ok);
        } else if (updateMode == UPDATE_MODE_CAMERA) {
            ((TextView)findViewById(R.id.update_animation_success_text)).setText(
                    R.string.update_lable_status_camera_newest);
        }
        updateMgr.forceRefreshUpdateInfo();
        updateStepItem(false);
    }
    /*正在执行操作时不可点击退出，点击后toast提示当前正在升级*/
    final void updateOperating(boolean isOperating){
        // Starting a step greys out the buttons and keeps the retry button's current visibility.
        // Stopping calls updateStepItem(true), which marks the current row as failed, although
        // RUN_FLAG_UPDATE_SUCCESS and RUN_FLAG_FINISH draw every row as finished anyway. The bar
        // then shows the install or edog retry label for FINISH, only the exit button for success,
        // and the common retry label otherwise.
        VLog.v(TAG, "updateOperating-- operating: " + isOperating);
        if(isOperating){
            this.isOperating = isOperating;
        }else{
            this.isOperating = isOperating;
        }

        if(isOperating){
            updateManualBtn(false, manualAgainBtn.getVisibility() == View.VISIBLE, false);
        } else{
            updateStepItem(true);
            updateAnimation(false, true);

            if(currentRunFlag == RUN_FLAG_FINISH){
                if (updateMode == UPDATE_MODE_APP) {
                    manualAgainBtn.setText(R.string.update_btn_again_install);
                } else {
                    // In device modes RUN_FLAG_FINISH means edog data is still pending, so the
                    // retry button offers the edog upload.
                    manualAgainBtn.setText(R.string.update_btn_again_upload_edog);
                }
                updateManualBtn(true, true, true);
            } else if(currentRunFlag == RUN_FLAG_UPDATE_SUCCESS) {
                updateManualBtn(true, false, true);
            } else {
                manualAgainBtn.setText(R.string.update_btn_again_common);
                updateManualBtn(true, true, true);
            }
        }
    }
    /**
     * Rows before the current step are drawn as finished, the current one as loading or failed,
     * and later ones as empty. isExceptionErrorOccur marks the current row as failed and replaces
     * the step label with "- -".
     */
    final void updateStepItem(boolean isExceptionErrorOccur) {
        ImageView cloudImg =findViewById(R.id.update_animation_cloud);
        ImageView phoneImg = findViewById(R.id.update_animation_phone);
        ImageView camImg = findViewById(R.id.update_animation_camera);
        ImageView cloudFrame = findViewById(R.id.update_animation_frame_cloud_phone);
        ImageView tweenCloud = findViewById(R.id.update_animation_tween_cloud_phone);
        ImageView phoneFrame = findViewById(R.id.update_animation_frame_phone_camera);
        ImageView tweenPhone = findViewById(R.id.update_animation_tween_phone_camera);

        VLog.v(TAG, "updateStepItem-- isErrorOccur: " + isExceptionErrorOccur + " currentRunFlag: " + currentRunFlag);
        TextView runFlagText = findViewById(R.id.update_run_flag_text);
        if(isExceptionErrorOccur) {
            runFlagText.setText("- -");//当前运行步骤状态
        } else {
            runFlagText.setText(getCurrentRunFlagDesc());
        }

        switch (currentRunFlag) {
            case RUN_FLAG_SWITCH_INTERNET:
                if(isExceptionErrorOccur) holderInternet.setStatus(HolderStepItem.STATUS_ERROR);
                else holderInternet.setStatus(HolderStepItem.STATUS_LOADING);
                holderDownload.setStatus(HolderStepItem.STATUS_NONE);
                holderConnCamera.setStatus(HolderStepItem.STATUS_NONE);
                holderUpload.setStatus(HolderStepItem.STATUS_NONE);
                holderReboot.setStatus(HolderStepItem.STATUS_NONE);
                holderSuccess.setStatus(HolderStepItem.STATUS_NONE);
                break;
            case RUN_FLAG_DOWNLOAD_FILE:
                if(isExceptionErrorOccur) holderDownload.setStatus(HolderStepItem.STATUS_ERROR);
                else holderDownload.setStatus(HolderStepItem.STATUS_LOADING);
                holderInternet.setStatus(HolderStepItem.STATUS_FINISH);
                holderConnCamera.setStatus(HolderStepItem.STATUS_NONE);
                holderUpload.setStatus(HolderStepItem.STATUS_NONE);
                holderReboot.setStatus(HolderStepItem.STATUS_NONE);
                holderSuccess.setStatus(HolderStepItem.STATUS_NONE);
                break;
            case RUN_FLAG_CONNECT_CAMERA:
                if(isExceptionErrorOccur) holderConnCamera.setStatus(HolderStepItem.STATUS_ERROR);
                else holderConnCamera.setStatus(HolderStepItem.STATUS_LOADING);

                cloudImg.setImageResource(R.drawable.update_cloud_working);
                phoneImg.setImageResource(R.drawable.update_phone_working);
                cloudFrame.setImageResource(R.drawable.update_loading_frame_no);

                holderInternet.setStatus(HolderStepItem.STATUS_FINISH);
                holderDownload.setStatus(HolderStepItem.STATUS_FINISH);
                holderUpload.setStatus(HolderStepItem.STATUS_NONE);
                holderReboot.setStatus(HolderStepItem.STATUS_NONE);
                holderSuccess.setStatus(HolderStepItem.STATUS_NONE);
                break;
            case RUN_FLAG_UPLOAD_TO_CAMERA:
                if(isExceptionErrorOccur) holderUpload.setStatus(HolderStepItem.STATUS_ERROR);
                else holderUpload.setStatus(HolderStepItem.STATUS_LOADING);

                holderInternet.setStatus(HolderStepItem.STATUS_FINISH);
                holderDownload.setStatus(HolderStepItem.STATUS_FINISH);
                holderConnCamera.setStatus(HolderStepItem.STATUS_FINISH);

                holderReboot.setStatus(HolderStepItem.STATUS_NONE);
                holderSuccess.setStatus(HolderStepItem.STATUS_NONE);
                break;
            case RUN_FLAG_WAIT_CAMERA_REBOOT:
                if(isExceptionErrorOccur) {
                    holderReboot.setStatus(HolderStepItem.STATUS_ERROR);
                } else {
                    holderReboot.setStatus(HolderStepItem.STATUS_LOADING);
                    
                    // The isMstar() reboot prompt hides the exit button, turns retry into the
                    // "already rebooted" button and clears isOperating directly so that doTryAgain
                    // accepts that tap.
                    if (isMstar()) {// 提示用户需手动重启设备
                		manualExitBtn.setVisibility(View.GONE);
                		manualAgainBtn.setText(R.string.reboot_device_already);
                		manualAgainBtn.setBackgroundResource(bottomBtnBgEnableTheme);
                		manualAgainBtn.setTextColor(bottomBtnTextEnableRight);
                		manualLayout.setVisibility(View.VISIBLE);
                		holderReboot.titleText.setText(R.string.long_click_device_reboot_btn);
                		isOperating = false;
                	}
                }
                holderInternet.setStatus(HolderStepItem.STATUS_FINISH);
                holderDownload.setStatus(HolderStepItem.STATUS_FINISH);
                holderConnCamera.setStatus(HolderStepItem.STATUS_FINISH);
                holderUpload.setStatus(HolderStepItem.STATUS_FINISH);

                phoneFrame.setImageResource(R.drawable.update_loading_frame_no);

                cloudImg.setImageResource(R.drawable.update_cloud_working);
                phoneImg.setImageResource(R.drawable.update_phone_working);
                camImg.setImageResource(R.drawable.update_camera_working);

                holderSuccess.setStatus(HolderStepItem.STATUS_NONE);
                break;
            case RUN_FLAG_UPDATE_SUCCESS:
            case RUN_FLAG_FINISH:
                holderInternet.setStatus(HolderStepItem.STATUS_FINISH);
                holderDownload.setStatus(HolderStepItem.STATUS_FINISH);
                holderConnCamera.setStatus(HolderStepItem.STATUS_FINISH);
                holderUpload.setStatus(HolderStepItem.STATUS_FINISH);
                holderReboot.setStatus(HolderStepItem.STATUS_FINISH);
                holderSuccess.setStatus(HolderStepItem.STATUS_FINISH);

                // In camera mode, success shows the bar with only the exit button.
                if(updateMode == UPDATE_MODE_CAMERA){
                	updateManualBtn(true, false, true);
                }
                
                if (isMstar()) {// 完成所有动画
                    manualLayout.setVisibility(View.VISIBLE);
                    manualExitBtn.setBackgroundResource(bottomBtnBgEnableBlue);
                    manualExitBtn.setTextColor(getResources().getColor(R.color.comm_layout_bg_white));
                    manualExitBtn.setVisibility(View.VISIBLE);
                    manualAgainBtn.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * showRunTwoBtn sets the retry button's visibility, and isTryBtnOnRight forces the bar to be
     * visible. enable styles both buttons as active, with the retry button white at
     * RUN_FLAG_FINISH and red otherwise. When disabled, both texts are greyed and the bar keeps
     * its current visibility.
     */
    private void updateManualBtn(boolean enable, boolean showRunTwoBtn, boolean isTryBtnOnRight) {
        VLog.v(TAG, "updateManualBtn-- enable: " + enable + " isTwoBtn: " + showRunTwoBtn + " isForceShow: " + isTryBtnOnRight);
        if(isTryBtnOnRight){
            manualLayout.setVisibility(View.VISIBLE);
        }
        manualAgainBtn.setVisibility(showRunTwoBtn ? View.VISIBLE : View.GONE);

        if(enable){
            manualLayout.setVisibility(View.VISIBLE);
            manualExitBtn.setVisibility(View.VISIBLE);

            manualExitBtn.setBackgroundResource(bottomBtnBgWhite);
            manualExitBtn.setBackgroundResource(bottomBtnBgWhite);
            manualExitBtn.setTextColor(blackColor);
            manualAgainBtn.setTextColor(whiteColor);
            if (currentRunFlag == RUN_FLAG_FINISH) {
                manualAgainBtn.setBackgroundResource(bottomBtnBgWhite);
                manualAgainBtn.setTextColor(blackColor);
            } else {
                manualAgainBtn.setBackgroundResource(bottomBtnBgRed);
            }
        } else {
            manualExitBtn.setTextColor(bottomBtnTextDisable);
            manualAgainBtn.setBackgroundResource(bottomBtnBgRed);
            manualAgainBtn.setTextColor(bottomBtnTextDisable);
            manualExitBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title depends on updateMode; an unknown mode leaves it empty.
     */
    private void updateCustomTitle() {
        String title = "";
        switch (updateMode) {
            case UPDATE_MODE_APP:
                title = getString(R.string.update_title_app_text);
                break;
            case UPDATE_MODE_CAMERA:
                title = getString(R.string.update_title_camera_text);
                break;
            case UPDATE_MODE_EDOG:
                title = getString(R.string.update_title_edog_text);
                break;
        }

        TextView titleText = findViewById(R.id.update_title_text);
        if (GlobalConfig.isBeltetixCustom()) {
            titleText.setTextColor(getResources().getColor(R.color.comm_text_color_white));
        }
        titleText.setText(title);
    }

    /**
     * While isOperating, exit is refused with a toast naming the current step. Retry calls
     * doTryAgain and, in camera mode, hides the bar. The rows open Wi-Fi settings for the internet
     * step, or a help page whose extra_help_index from 0 to 3 follows the step order. Each row
     * works only when idle and only for the current step, and the reboot row is ignored for
     * isMstar() devices.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.update_exit_btn) {
            if (isOperating) {
            	VToast.makeShort(MessageFormat.format(getString(R.string.update_msg_exit_disable), getCurrentRunFlagDesc()));
            } else {
                finish();
            }
        } else if (id == R.id.update_again_btn) {
            doTryAgain();
            if (updateMode == UPDATE_MODE_CAMERA) {
                manualLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.load_status_internet_row) {
            //正在操作不给进
            if(!isOperating && currentRunFlag == 0){
            	startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        } else if (id == R.id.load_status_downlad_row) {
            if(!isOperating && currentRunFlag == 1){
                Intent aintent = new Intent(this, UpdateHelpActivity.class);
                aintent.putExtra("extra_help_index", 0);
                startActivity(aintent);
            }
        } else if (id == R.id.load_status_conn_camera_row) {
            if(!isOperating && currentRunFlag == RUN_FLAG_CONNECT_CAMERA){
                Intent aintent = new Intent(this, UpdateHelpActivity.class);
                aintent.putExtra("extra_help_index", 1);
                startActivity(aintent);
            }
        } else if (id == R.id.load_status_upload_row) {
            if(!isOperating && currentRunFlag == RUN_FLAG_UPLOAD_TO_CAMERA){
                Intent aintent = new Intent(this, UpdateHelpActivity.class);
                aintent.putExtra("extra_help_index", 2);
                startActivity(aintent);
            }
        } else if (id == R.id.load_status_wait_reboot_row) {
            if(!isOperating && currentRunFlag == RUN_FLAG_WAIT_CAMERA_REBOOT && !isMstar()){
                Intent aintent = new Intent(this, UpdateHelpActivity.class);
                aintent.putExtra("extra_help_index", 3);
                startActivity(aintent);
            }
        }
    }

    /**
     * From API 26 on, an app needs permission to install packages. When canRequestPackageInstalls
     * is false, INSTALL_PACKAGES is requested unless it is already granted, and the answer arrives
     * in onRequestPermissionsResult. Older versions install directly.
     */
    private void onCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 先判断是否有安装未知来源应用的权限
            if (!getPackageManager().canRequestPackageInstalls()) {
                // 没有，开启权限设置界面
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.INSTALL_PACKAGES}, REQUEST_CODE_INSTALL_PACKAGE);
                } else {
                	doAppInstall();
                }
            } else {
            	doAppInstall();
            }
        } else {
            // 低于安卓8.0版本，直接执行之前的操作即可
        	doAppInstall();
        }
    }

    /**
     * Returns without installing when the GlobalConfig publish flag checked here is set. Otherwise
     * InstallUtil installs the app from updateMgr's app update info.
     */
    private void doAppInstall() {
    	if (GlobalConfig.isGooglePublish) {
    	    return;
        }
        UpdateInfo edogInfo = updateMgr.getAppUpdateInfo();
        InstallUtil.doAppInstall(getApplicationContext(), edogInfo);
    }

    /**
     * The dialog width is 80% of the shorter screen side, so a 1080 x 2340 screen gives 864 px.
     */
    private void showOpenUnknownInstallDialog() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int width = screenWidth > screenHeight ? (int) (screenHeight * 0.8) : (int) (screenWidth * 0.8);
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setViewLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setSimpleDes(R.string.install_unknown_app_dialog_content);
        dialog.setSimpleCancelVisible(false);
        dialog.setSimpleCloseVisible(true);
        dialog.setSimpleConfirmTxt(R.string.install_unknown_confirm_content);
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                // 跳转到设置 - 安装未知应用界面，让用户手动授权
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    PackageManager packageManager = getPackageManager();
                    List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
                    // The settings page is opened only if some activity resolves the intent, so
                    // startActivityForResult is never called on a device without one. Its result
                    // comes back to onActivityResult.
                    if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                        startActivityForResult(intent, REQUEST_CODE_OPEN_INSTALL_UNKNOWN);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * An inner, non-static class, so that setStatus can read the activity's colors and backgrounds
     * and call isMstar().
     */
    private class HolderStepItem {
        static final int STATUS_NONE = 0;
        static final int STATUS_LOADING = 1;
        static final int STATUS_ERROR = 2;
        static final int STATUS_FINISH = 3;

        View rowView;
        VLoadStatusView loadStatusView;
        TextView titleText;

        View errorLayout;

        ProgressBar progressBar;
        TextView sizeText;

        /**
         * Every call first resets the row to its normal background, no elevation, a hidden error
         * layout and hidden progress views, and then applies the status. Loading shows the
         * progress bar and size text. Error raises the row by 2 dp and shows the error layout,
         * except for isMstar() devices. Finish only recolors the title.
         */
        void setStatus(int index){
            rowView.setBackgroundResource(statusRowBgNormal);
            rowView.setElevation(0);

            loadStatusView.setStatus(index);
            errorLayout.setVisibility(View.GONE);
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            if (sizeText != null) {
                sizeText.setVisibility(View.INVISIBLE);
            }
            if(index == STATUS_NONE){
                titleText.setTextColor(textColorNone);
            } else if (index == STATUS_LOADING){
                titleText.setTextColor(textColorLoad);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (sizeText != null) {
                    sizeText.setVisibility(View.VISIBLE);
                }
            } else if (index == STATUS_ERROR) {
                rowView.setBackgroundResource(statusRowBgError);
                rowView.setElevation(DisplayUtils.dip2px(UpdateActivity.this, 2));
                titleText.setTextColor(textColorError);
                errorLayout.setVisibility(View.VISIBLE);
                
                if (isMstar()) {
                    errorLayout.setVisibility(View.GONE);
                }
            } else if(index == STATUS_FINISH){
                titleText.setTextColor(textColorFinish);
            }
        }

        /**
         * A null or empty title or size leaves that text unchanged, which is how progress messages
         * update the bar without touching the label.
         */
        void updateProgress(int progress, String title, String size){
            if(progressBar != null){
               progressBar.setProgress(progress);
            }

            if(!StringUtils.isEmpty(title)){
                titleText.setText(title);
            }

            if(sizeText != null && !StringUtils.isEmpty(size)){
                sizeText.setText(size);
            }
        }

        void setRowVisible(boolean visible){
            rowView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
