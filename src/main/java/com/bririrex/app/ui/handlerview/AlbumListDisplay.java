/*
 * Shows photos and videos in a four-column grid grouped under sticky date or time-range headers,
 * with a select mode for download, delete, share, filter and video editing. init(Intent) reads the
 * mode flags from the extras and hands off to init(int), which resolves the Device, binds views
 * and starts InitLoadDataTask for a capped first batch, then LoadDataTask for the full list. Both
 * tasks run doSection on a worker thread and swap fileList on the UI thread. DownloadMgr callbacks
 * are routed through uiHandler to update cached Holders and the batch progress dialog. selectSet,
 * imageSelectNum and videoSelectNum are shared by the item listeners, the bottom menu and the
 * select-all API, so any change to one must keep the other two in step.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.advertising.service.ADHandler;
import com.bririrex.app.sdk.bz.albummgr.FileDownloadListener;
import com.bririrex.app.sdk.bz.albummgr.mode.FileLoadInfo;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.DownloadMgr;
import com.bririrex.app.sdk.bz.albummgr.service.LocalResService;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.bz.livemgr.service.PlaybackMgr;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.phone.bs.NetworkMgr;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.contast.DateFormateConstant;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.framework.language.VTimeFormat;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.FileOptUtils;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.GpsUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.bean.VItemTask;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.activity.CameraLiveActivity;
import com.bririrex.app.ui.activity.DownloadImageActivity;
import com.bririrex.app.ui.activity.ImgFilterActivity;
import com.bririrex.app.ui.activity.LocalAlbumActivity;
import com.bririrex.app.ui.activity.LocalPlayerActivity;
import com.bririrex.app.ui.activity.NearByActivity;
import com.bririrex.app.ui.activity.PlaybackDownFileActivity;
import com.bririrex.app.ui.activity.ShareVideoCropActivity;
import com.bririrex.app.ui.handlerview.ddsport.SportHandHelper;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.DrawableUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.widget.WeakVTask;
import com.bririrex.app.ui.widget.RoundProgressBar;
import com.bririrex.app.ui.widget.dialog.BottomDialog;
import com.bririrex.app.ui.widget.dialog.FileOperateProgressDialog;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.gridview.StickyGrid.StickyGridHeadersGridView;
import com.bririrex.app.ui.widget.gridview.StickyGrid.StickyGridHeadersSimpleAdapter;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Also registered with localResMgr as an IMsgObserver, so resource-change messages arrive in
 * msgArrival and reload the list through initData(false).
 */
public class AlbumListDisplay extends AbsHandlerView implements IMsgObserver {
	/**
	 * Message codes for uiHandler. The first four carry the FileLoadInfo passed by
	 * downloadListener; LIST_DATA_CHANGE carries nothing and only triggers a reload.
	 */
	private static final int																			DOWN_PROGRESS				= 1;
	private static final int																		DOWN_CANCEL					= 2;
	private static final int																		DOWN_ERROR					= 3;
	private static final int																		DOWN_FINISH					= 4;
	private static final int																		LIST_DATA_CHANGE			= 5;
	/**
	 * Grid column count. iniGlobalVariables divides the screen width by it to size every cell as a
	 * square.
	 */
	public static final int																			NUM_COLUMN					= 4;
	public static final String																		TAG									= "AlbumListDisplay";
	/** 首次加载预取的文件数量 */
	public static final int																			PRE_LOAD_FILE_SIZE			= 40;
	/**
	 * Extra keys read in init(Intent). KEY_DELETE_MODE_ID only matters by its presence, because
	 * its value is never read.
	 */
	public static final String																		FILE_LIST_KEY				= "file_list_key";
	public static final String																		KEY_DELETE_MODE_ID			= "key_delete_mode_id";
	public static final String																		KEY_DELETE_MODE_TYPE		= "key_delete_mode_type";
	public static final String																		IS_SPECIAL_CONFIG_CAM		= "is_special_config_cam";
	public static final String																		IS_FROM_LIVE				= "is_from_live";
	public static final String																		IS_SNAPSHOT_EVENT			= "is_snapshot_event";
	public static final String 																		IS_URGENT_EVENT 			= "is_urgent_event";
	public static final String																		IS_FROM_LOCAL_ALBUM			= "is_from_local_album";
	public static final String																		PLAY_BACK_LIST				= "play_back_list";
	public static final String 																		IS_FROM_APP_STORAGE 		= "is_from_app_storage";
	/**
	 * Per-type caches of files this view saw finish downloading, keyed by VBaseFile.type.
	 * onDownFinish fills them, deleteFilesUpdate prunes them, and the load tasks and
	 * getDownloadedEventList read keys 0 and 1.
	 */
	protected SparseArray<List<VBaseFile>>															downloadedImages;
	protected SparseArray<List<VBaseFile>>															downloadedVideos;
	private StickyGridHeadersGridView																albumGridView;
	private View																					emptyView;
	/**
	 * Rows behind the adapter. The load tasks replace the list as a whole on the UI thread, and
	 * deleteFilesUpdate removes entries in place.
	 */
	private List<VBaseFile>																			fileList;
	protected NetworkMgr																			netMgr;
	LocalResService																					resMgr;
	DownloadMgr																						downMgr;
	/**
	 * Boundary taken from TimeUtils.weeHours at init. getFileDate labels any createTime after it,
	 * or not positive, with the "today" string.
	 */
	private long																					todayTime;
	private Device																					mDev;
	private FileOperateProgressDialog																progressDialog;
	private boolean																					isSpecialConfigCam			= false;
	boolean																							isFromLive					= false;
	private boolean																					isSnapshotEvent				= false;
	private boolean																					isDeleteMode				= false;
	private int																						deleteTypeMode;
	boolean																							isUrgentEvent				= false;
	private boolean																					isFromLocalAlbum			= false;
	private boolean																					isFromAppStorage 			= false;
	/**
	 * Both keys start at -1000. associateDevFileListKey is only replaced for a live view of an
	 * associated parent device, and the load tasks query it only when VAlbum.isContain accepts it.
	 */
	private int																						associateDevFileListKey		= -1000;
	private int																						fileListKey					= -1000;
	/**
	 * Both are screenWidth / NUM_COLUMN, so every cell is square.
	 */
	private int																						fileItemWidth;
	private int																						fileItemHeight;
	/**
	 * Counters of selected images and videos. The click listener and selectAll keep them in step
	 * with selectSet, and updateSelectNum zeroes them once selectSet is empty.
	 */
	private int																						imageSelectNum				= 0;
	private int																						videoSelectNum				= 0;
	private View																					bottomMenu;
	private BottomDialog																			bottomDlg;
	/**
	 * Files picked in select mode. A set makes repeated taps toggle rather than duplicate, and
	 * selectAll relies on add returning false for files already in it.
	 */
	HashSet<VBaseFile>																				selectSet;
	private boolean																					isSelectMode				= false;
	private boolean																					isDestroy					= false;
	/**
	 * Set by start() and cleared by reset(). While it is true, download callbacks drive the batch
	 * progress dialog; restartAutoDownload only re-enables the loop when it is false.
	 */
	private boolean																					isManualDownload;
	/**
	 * Files of the manual batch still pending. Each finish or error removes its file, and
	 * tempUnDownFileSize keeps the batch size, so done = size minus remaining.
	 */
	private List<VBaseFile>																			tempUnDownFileList;
	private int																						tempUnDownFileSize;
	protected IFileSelectListener																	fileSelectListener;
	protected IFileSelectTypeListener																fileSelectTypeListener;
	/**
	 * Group name shared by every Holder's VItemTask, so onDestroy can destroy the whole group with
	 * one call.
	 */
	private String																					itemTaskGroupName			= VItemTask.obtainGroupName();
	/**
	 * Local URLs already found to carry track data, so fileGpsTrackTask can skip SportHandHelper
	 * on later binds. Only true values are ever stored.
	 */
	private Map<String, Boolean>																	hasSRMap					= new ArrayMap<String, Boolean>();
	private TextView																				tvAlbumListDisplayEmpty;
	private ImageView																				ivAlbumListDisplayEmpty;
	private InitLoadDataTask																		initTask;
	private LoadDataTask																			loadTask;
	private ThumbListAdapter																		dayListAdapter;
	private ViewGroup																				intoAlbumContainer;
	/**
	 * Stays null until parseLocation first checks connectivity. That first result is reused for
	 * the lifetime of this view.
	 */
	private Boolean																					isNetWorkAvailable			= null;
	private boolean																					isHaveUrgentFile;
	private ImageView																				ivRemindPopup;
	private PopupWindow																				remindPopupWindow;
	private View																					bottomMenuLayout;
	/**
	 * Copied from the device's PlaybackMgr in getDevPlaybackFiles. getNewFolderFilePath returns
	 * null while this is still null.
	 */
	private boolean																					isPlayBackList;
	private String																					PLAYBACK_THUMB_FOLDER;
	private FrameLayout 																			flAlbumBanner;
	private boolean 																				isOnAdClosed;
	private ADHandler																				adHandler;
	private String																					uuid;
	private String																					bssid;
	private Context                                                                                 context;

	/**
	 * Brings DownloadMgr events onto the handler's thread. Messages are acted on only in live,
	 * special-config or playback-list mode and are dropped otherwise. Exceptions thrown by the
	 * handlers are logged and not rethrown.
	 */
	public WeakHandler<AlbumListDisplay>															uiHandler					= new WeakHandler<AlbumListDisplay>(this) {
																																	@Override
																																	public void handleMessage(Message msg) {
																																		if (isFromLive || isSpecialConfigCam || isPlayBackList) {
																																			try {
																																				switch (msg.what) {
																																					case DOWN_PROGRESS:
																																						onDownProgress((FileLoadInfo) msg.obj);
																																						break;
																																					case DOWN_FINISH:
																																						onDownFinish((FileLoadInfo) msg.obj);
																																						break;
																																					case DOWN_CANCEL:
																																						onDownCancel((FileLoadInfo) msg.obj);
																																						break;
																																					case DOWN_ERROR:
																																						onDownError((FileLoadInfo) msg.obj);
																																						break;
																																					// Reloads through LoadDataTask only, without the
																																					// capped first batch.
																																					case LIST_DATA_CHANGE:
																																						initData(false);
																																					default:
																																						break;
																																				}
																																			} catch (Exception e) {
																																				VLog.e(TAG, e);
																																			}
																																		}
																																	}
																																};
	/**
	 * Forwards every download event except onStart to uiHandler, so the view updates run from the
	 * handler and not inside the download callback.
	 */
	private final FileDownloadListener																downloadListener			= new FileDownloadListener() {
																																	@Override
																																	public void onCanceled(FileLoadInfo loadInfo) {
																																		uiHandler.sendMessage(uiHandler.obtainMessage(DOWN_CANCEL, loadInfo));
																																	}

																																	@Override
																																	public void onDownError(FileLoadInfo loadInfo) {
																																		uiHandler.sendMessage(uiHandler.obtainMessage(DOWN_ERROR, loadInfo));
																																	}

																																	@Override
																																	public void onDownloadSizeChanged(FileLoadInfo loadInfo) {
																																		uiHandler.sendMessage(uiHandler.obtainMessage(DOWN_PROGRESS, loadInfo));
																																	}

																																	@Override
																																	public void onFinish(FileLoadInfo loadInfo) {
																																		uiHandler.sendMessage(uiHandler.obtainMessage(DOWN_FINISH, loadInfo));
																																	}

																																	@Override
																																	public void onStart(FileLoadInfo loadInfo) {
																																	}
																																};

	/**
	 * Street text per section, shown in the headers of ordinary albums. putLocation fills it while
	 * doSection runs.
	 */
	private SparseArray<String>																		locationMap					= new SparseArray<String>();
	/**
	 * Coordinates and street of the first located photo in the current section. getLocation
	 * compares later photos of that section against them.
	 */
	private double																					firstLatitude;
	private double																					firstLongitude;
	private String																					firstLocation				= "";
	/**
	 * A long press enters select mode with the pressed item selected. It returns false, and so
	 * does nothing, in special-config and playback views and for urgent lists of devApiType 1
	 * devices.
	 */
	private View.OnLongClickListener																itemOnLongClickListener		= new View.OnLongClickListener() {

																																	@Override
																																	public boolean onLongClick(View v) {
																																		// 监控界面长按仍然不可操作
																																		if (isSpecialConfigCam || isPlayBackList) { return false; }
																																		
																																		// devApiType为1的设备不支持事件列表批量操作
																																		if (isUrgentEvent && null != mDev && mDev.devApiType==1) { return false;}
																																		// intoSelectMode sets isSelectMode before it calls
																																		// performClick on v, so the click listener then
																																		// selects this item.
																																		intoSelectMode(v);
																																		return true;
																																	}
																																};
	/**
	 * In select mode a tap toggles the file in or out of the selection; otherwise it opens the
	 * viewer or warns that no device is connected.
	 */
	private View.OnClickListener																	itemOnclickListener			= new View.OnClickListener() {

																																	@Override
																																	public void onClick(View v) {
																																		// getView set the Holder as the tag, so h.file is
																																		// the file currently bound to this recycled cell.
																																		Holder h = (Holder) v.getTag();
																																		// Toggles membership, swaps the checkmark, and moves
																																		// the matching image or video counter before
																																		// updateSelectNum refreshes the menu and listeners.
																																		if (isSelectMode) {
																																			if (selectSet.contains(h.file)) {
																																				selectSet.remove(h.file);
																																				h.selectTagImg.setBackgroundResource(R.drawable.ic_file_unselected);
																																				if (h.file.isVideoFile()) {
																																					videoSelectNum--;
																																				} else {
																																					imageSelectNum--;
																																				}
																																			} else {
																																				selectSet.add(h.file);
																																				h.selectTagImg.setBackgroundResource(R.drawable.ic_file_selected);
																																				if (h.file.isVideoFile()) {
																																					videoSelectNum++;
																																				} else {
																																					imageSelectNum++;
																																				}
																																			}
																																			updateSelectNum();
																																		} else {
																																			// A downloaded file outside live mode opens the
																																			// viewer over downloaded files only. Any other file,
																																			// and every file in live mode, needs a connected
																																			// device and then opens the viewer over all files.
																																			// With no connection only a toast appears.
																																			if (h.file.isDownFinish && !isFromLive) {
																																				startImagePagerActivity(v, h.file, true);
																																			} else if (null != mDev && mDev.isConnected) {
																																				startImagePagerActivity(v, h.file, false);
																																			} else {
																																				VToast.makeShort(R.string.comm_msg_device_connect);
																																			}
																																		}
																																	}
																																};
	/**
	 * Maps a grouping key to a section number, starting from 1. doSection clears and refills it on
	 * each pass.
	 */
	private Map<String, Integer>																	sectionMap					= new ArrayMap<>();
	/**
	 * Header range text per section for special-config and playback views, built by doSection.
	 */
	private SparseArray<String>																		timeSlotMap					= new SparseArray<>();

	/**
	 * Range end per section, taken from the first file placed in it. The list is sorted newest
	 * first, so later files of the same section only move the start of the range.
	 */
	private SparseArray<String>																		startTimeMap				= new SparseArray<>();
	/**
	 * Maps a video's startTime to its segment index. getFileDate4HashMap builds it once per
	 * doSection pass, and doSection clears it at the end of the pass.
	 */
	public HashMap<Long, Integer>																	listStringHashMap			= new HashMap<>();

	/**
	 * Every constructor inflates the same layout into this view. init must still run before use,
	 * because resMgr, fileList and the adapter stay null until then.
	 */
	public AlbumListDisplay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		VViewInflate.inflate(R.layout.album_day_list_view_content_layout, this);
	}

	public AlbumListDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		VViewInflate.inflate(R.layout.album_day_list_view_content_layout, this);
	}

	public AlbumListDisplay(Context context) {
		super(context);
		this.context = context;
		VViewInflate.inflate(R.layout.album_day_list_view_content_layout, this);
	}

	/**
	 * cancel reads tempUnDownFileList before reset clears it. reset also runs before
	 * restartAutoDownload, so isManualDownload is already false when that method checks it.
	 */
	private void cancelDownload() {
		downMgr.canel(tempUnDownFileList);
		reset();
		restartAutoDownload();
	}

	/**
	 * Runs on the UI thread. On finish it shows desc and lets the dialog close itself through
	 * dismissTimeOut; otherwise the dialog closes at once. The field is nulled in both cases, so
	 * the next showOperateFileDialog starts fresh.
	 */
	private void dismissOperateFileDialog(final boolean isFinish, final String desc) {
		runOnUi(new Runnable() {

			@Override
			public void run() {
				if (null != progressDialog && progressDialog.isShowing()) {
					if (isFinish) {
						progressDialog.changeViewsWhenFinish(desc);
						progressDialog.dismissTimeOut();
					} else {
						progressDialog.dismiss();
					}
					progressDialog = null;
				}
			}

		});
	}

	/**
	 * Second half of downFile, run 500 ms after it. It snapshots the selection, marks the batch as
	 * manual, drops files already downloaded and starts the rest.
	 */
	private void doDelayDownFileTask() {
		// The selection is copied first because exitSelectMode at the end clears selectSet.
		tempUnDownFileList = new ArrayList<VBaseFile>(selectSet.size());
		tempUnDownFileList.addAll(selectSet);
		// 标记为手动下载
		start();
		// Removes files already recorded as finished. removeAll matches entries through
		// VBaseFile.equals.
		tempUnDownFileList.removeAll(getDownloadedEventList());
		if (tempUnDownFileList != null && !tempUnDownFileList.isEmpty()) {
			tempUnDownFileSize = tempUnDownFileList.size();
			// The dialog starts at 0 done out of the batch size, for example 0 of 5.
			updateOperateFileDialog(0, 0, tempUnDownFileList.size());

			// 开启文件超级下载
			VThreadPool.start(new SuperDownloadRunnable("super_download", mDev, true));
			downMgr.download(tempUnDownFileList);
			// 统计下载文件量
			AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EVENT_DOWNLOAD));
		} else {
			VLog.v(TAG, "all file is downloaded, close operate dialog");
			// Every selected file is already downloaded, so the batch ends at once and the dialog
			// closes.
			finishDownload();
			dismissOperateFileDialog(false, "");
		}
		exitSelectMode();
	}

	/**
	 * Asks for confirmation first. Only the confirm button runs doDeleteFiles, and isBackCancel
	 * lets back dismiss the dialog.
	 */
	private void doDelete() {
		SimpleDialog dlg = new SimpleDialog(context);
		dlg.setSimpleDes(R.string.album_con_confirm_delete_file);
		dlg.isBackCancel = true;
		dlg.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
			@Override
			public void onConfirm(SimpleDialog dialog) {
				//确认删除
				super.onConfirm(dialog);
				doDeleteFiles();
			}
		});
		dlg.show();
	}

	/**
	 * Deletes thumbnails and then the files on a background thread, and doInBackground always
	 * returns true. deleteFilesUpdate then prunes the in-memory lists on the UI thread.
	 */
	private void doDeleteFiles() {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				// The progress dialog opens before the background work starts, and
				// deleteFilesUpdate closes it with the finish text.
				showOperateFileDialog(MessageFormat.format(getString(R.string.dialog_operate_file_des), getString(R.string.dialog_operate_file_delete)));
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				// 删除缩略图
				resMgr.thumbUtil.deleteThumbnailer(selectSet);
				// 删除本地
				resMgr.deleteFiles(selectSet);
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				deleteFilesUpdate(result);

			}
		}.execute((Void) null);
	}

	/**
	 * Opens the filter screen for the first downloaded picture in VBaseFile's natural order.
	 * Videos are ignored, and undownloaded files only affect which toast appears.
	 */
	private void doFilter() {
		ArrayList<String> picList = new ArrayList<String>();
		ArrayList<VBaseFile> tempList = new ArrayList<VBaseFile>(selectSet.size());
		tempList.addAll(selectSet);
		Collections.sort(tempList);
		boolean hasUndownFile = false;
		for (VBaseFile file : tempList) {
			if (!file.isDownFinish) {
				hasUndownFile = true;
			} else if (!file.isVideoFile()) {
				picList.add(file.localUrl);
			}
		}
		// With several pictures selected a toast explains that only one is supported, but the
		// first picture still opens.
		if (!picList.isEmpty()) {
			if (picList.size() > 1) {
				VToast.makeShort(R.string.album_msg_not_support_share_multi_file);
			}
			Intent intent = new Intent(context, ImgFilterActivity.class);
			intent.putExtra("img_url", picList.get(0));
			context.startActivity(intent);
		}
		// With no usable picture, the toast tells whether undownloaded files were the cause.
		// Select mode stays on in that case.
		if (picList.isEmpty()) {
			if (hasUndownFile)
				VToast.makeShort(R.string.album_msg_not_support_filter_incomplete_file);
			else
				VToast.makeShort(R.string.album_msg_not_support_filter_no);
		} else {
			exitSelectMode();
		}
	}

	/**
	 * Sets each file's datetime label and section and fills the header maps. Ordinary albums group
	 * by calendar date and look up header locations; special-config and playback views group
	 * videos into segments with time ranges. The pass ends by clearing the segment cache and
	 * sorting the list newest first.
	 */
	private synchronized void doSection(List<VBaseFile> list) {
		sectionMap.clear();
		timeSlotMap.clear();
		firstLocation = "";
		firstLatitude = 0;
		firstLongitude = 0;
		int section = 1;
		// Sorting first means the first file met in each segment is its newest, which the range
		// logic below relies on.
		if (isSpecialConfigCam || isPlayBackList) {
			Collections.sort(list,new DayAndTimeComparator());
		}
		for (VBaseFile file : list) {
			if (isSpecialConfigCam || isPlayBackList) {
				// Non-video rows get no datetime or section in these views, because the segment
				// code casts every row to VVideo.
				if (!file.isVideoFile()) continue;
				file.datetime = getFileDate(file);
			} else {
				file.datetime = getFileDate(file);
			}
			if (isSpecialConfigCam || isPlayBackList) {
				// In these views the grouping key is the segment index from getFileDate4HashMap,
				// not a date.
				String fileDate = getFileDate4HashMap(file, list);
				long timeSlot;
				// devApiType 1 files use createTime directly; other files have their start time
				// parsed from the file name.
				if (null != mDev && mDev.devApiType == 1) {
					timeSlot = file.createTime;
				} else {
					// 从文件名解析创建时间
					timeSlot = SportUtils.getVideoCreateTimeByName(SportUtils.getVideoNameNoExByPath(file.name));
				}
				// For an existing segment the header becomes "<this start>-<segment end>". It
				// collapses to a single value when both format to the same text.
				if (sectionMap.containsKey(fileDate)) {
					file.section = sectionMap.get(fileDate);
					String key = SportUtils.getStringTimeSlot(timeSlot);
					String endKey = startTimeMap.get(file.section);
					if (TextUtils.equals(endKey, key)) {
						timeSlotMap.put(file.section, key);
					} else {
						timeSlotMap.put(file.section, key + "-" + endKey);
					}
				} else {
					file.section = section;
					String key = SportUtils.getStringTimeSlot(timeSlot);
					// End = start plus (endTime - startTime) seconds, converted to ms. For example
					// startTime 100 and endTime 160 add 60,000 ms to timeSlot.
					long endTime = timeSlot + (((VVideo) file).endTime - ((VVideo) file).startTime) * 1000;
					String endKey = SportUtils.getStringTimeSlot(endTime);
					sectionMap.put(fileDate, section);
					if (TextUtils.equals(endKey, key)) {
						timeSlotMap.put(section, key);
					} else {
						timeSlotMap.put(section, key + "-" + endKey);
					}
					// Stores this end so the older files of the same segment reuse it as their
					// range end.
					startTimeMap.put(section, endKey);
					section++;
				}
			} else {
				// Ordinary albums get one section per yyyy/MM/dd date, and the first file of a new
				// section restarts the location reference.
				String fileDate = getFileDate4HashMap(file);
				if (sectionMap.containsKey(fileDate)) {
					file.section = sectionMap.get(fileDate);
					// A later file resets the reference only while none was found yet, so the
					// first photo in the section with a usable location becomes the reference.
					putLocation(file, StringUtils.isEmpty(firstLocation));
				} else {
					file.section = section;
					sectionMap.put(fileDate, section);
					// section从1开始，所以第一个位置对应的section是1
					putLocation(file, true);
					section++;
				}
			}
			// In live mode with post-camera support, each file is marked associated once and
			// written back through its DAO so the flag persists.
			if (isFromLive && !file.isAssociateFile && mDev != null && VerConstant.isSupportPostCam(mDev)) {
				file.isAssociateFile = true;
				if (file.isVideoFile()) {
					AppLib.getInstance().localResMgr.videoDao.update((VVideo) file);
				} else {
					AppLib.getInstance().localResMgr.imageDao.update((VImage) file);
				}
			}
		}
		// Clears the segment cache so the next pass rebuilds it from its own list.
		listStringHashMap.clear();
		// The final order is newest createTime first, by DayAndTimeComparator.
		Collections.sort(list, new DayAndTimeComparator());
	}

	/**
	 * Shares the downloaded files in the selection. The selection must hold only images or only
	 * videos, and at most one video can be shared.
	 */
	private void doShare() {
		ArrayList<Uri> picList = new ArrayList<Uri>();
		ArrayList<Uri> videoList = new ArrayList<Uri>();
		ArrayList<Long> videoDurationList = new ArrayList<Long>();
		ArrayList<VBaseFile> tempList = new ArrayList<VBaseFile>(selectSet.size());
		tempList.addAll(selectSet);
		Collections.sort(tempList);
		// A single file from the local album opens the viewer instead of the share sheet.
		if (isFromLocalAlbum && tempList.size() == 1) {
			VBaseFile fileTmp = tempList.get(0);
			exitSelectMode();
			startImagePagerActivity(null, fileTmp, true);
		} else {
			for (VBaseFile file : tempList) {
				// Files not yet downloaded are left out without a message.
				if (!file.isDownFinish) {
					continue;
				}
				if (file.isVideoFile()) {
					videoList.add(Uri.parse(VVideo.makeFileUrl(file.localUrl)));
					// 时长为0时重新获取
					long duration = ((VVideo) file).duration;
					// A duration of 0 is read again from the local file through
					// VideoOperateService.
					if (duration == 0) {
						duration = VideoOperateService.getVideoDuration(file.localUrl);
						videoDurationList.add(duration);
					} else {
						videoDurationList.add(duration);
					}
				} else {
					picList.add(Uri.parse(VImage.makeImgLoaderUrl(file.localUrl)));
				}
			}
			// 支持时长的分享
			long[] videoDLs = new long[videoDurationList.size()];
			for (int i = 0; i < videoDurationList.size(); i++) {
				videoDLs[i] = videoDurationList.get(i);
			}
			// A mix of images and videos is rejected as a whole and select mode ends.
			if (!picList.isEmpty() && !videoList.isEmpty()) {
				VToast.makeShort(R.string.album_msg_not_support_share_img_video);
				exitSelectMode();
				return;
			}
			if (!picList.isEmpty()) {
				AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_PHOTO_SHARE));
				ShareUtils.getInstance().showShares(context, false, "", picList, ShareUtils.SHARE_TYPE_IMG);
			}
			if (!videoList.isEmpty()) {
				AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_SHARE));
				// 只支持分享一个视频
				if (videoList.size() == 1) {
					// Only one video goes to the share sheet, with its duration from videoDLs[0];
					// more than one video gives a toast instead.
					ShareUtils.getInstance().showShare(context, false, "", videoList.get(0), videoDLs[0], ShareUtils.SHARE_TYPE_VIDEO);
				} else {
					VToast.makeLong(R.string.share_video_only_one_video_support);
				}
			}
			exitSelectMode();
		}
	}

	private void doVideoFilter() {
		ArrayList<Long> videoDurationList = new ArrayList<Long>();
		ArrayList<VBaseFile> tempList = new ArrayList<VBaseFile>(selectSet.size());
		ArrayList<String> videoList = new ArrayList<String>();
		tempList.addAll(selectSet);
		Collections.sort(tempList);
		// 视频剪辑
		for (VBaseFile file : tempList) {
			if (!file.isDownFinish) {
				continue;
			} else {
				videoList.add(VVideo.makeFileUrl(file.localUrl).replace("file://", ""));
				videoDurationList.add(file.isVideoFile() ? ((VVideo) file).duration : 0L);
			}
		}
		// 时长
		long[] videoDurations = new long[videoDurationList.size()];
		for (int i = 0; i < videoDurationList.size(); i++) {
			videoDurations[i] = videoDurationList.get(i);
		}
		String[] fileArray;
		fileArray = videoList.toArray(new String[videoList.size()]);
		// 进入剪辑页面
		Intent intent = new Intent(context, ShareVideoCropActivity.class);
		intent.putExtra("all_res_list", fileArray);
		intent.putExtra("all_duration_list", videoDurations);
		context.startActivity(intent);
		exitSelectMode();

	}

	/**
	 * Checks connectivity and fills an empty selection with the whole list. It opens the dialog,
	 * pauses automatic downloading, then defers the batch by 500 ms.
	 */
	private void downFile() {
		// With a slave device, either device being connected is enough; without one, the main
		// device must be connected.
		Device slaveDev = mDev.getSlaveDev();
		if (slaveDev != null) {
			if (!slaveDev.isConnected && !mDev.isConnected) {
				VToast.makeShort(R.string.comm_msg_device_connect);
				exitSelectMode();
				return;
			}
		} else {
			if (!mDev.isConnected) {
				VToast.makeShort(R.string.comm_msg_device_connect);
				exitSelectMode();
				return;
			}
		}

		// An empty selection means download the whole list. The bottom menu lets the download
		// button through with nothing selected for this case.
		if (selectSet.size() == 0) {
			for (VBaseFile file : fileList) {
				selectSet.add(file);
			}
		}
		// Stops early, with no dialog, when every selected file is marked finished and exists on
		// disk.
		boolean needLoad = false;
		for (VBaseFile file : selectSet) {
			if (!file.isDownFinish || !new File(file.localUrl).exists()) {
				needLoad = true;
				break;
			}
		}
		if (!needLoad) {
			exitSelectMode();
			return;
		}
		showOperateFileDialog(MessageFormat.format(getString(R.string.dialog_operate_file_des), getString(R.string.dialog_operate_file_download)));
		// The automatic loop is switched off for all devices and stopped before the batch starts.
		// restartAutoDownload turns it back on afterwards.
		if (mDev != null && isAutoDown()) {
			// 关闭主动循环下载
			updateAutoDown(false);
			// 停止循环下载
			downMgr.stop(null);
		}
		// The batch starts 500 ms later on the app's global UI handler, after the stop request has
		// already been issued.
		VApplication.getApplication().globalUiHanlder.postDelayed(new Runnable() {

			@Override
			public void run() {
				doDelayDownFileTask();
			}
		}, 500);
	}

	/**
	 * Clears the batch state and reruns restartAutoDownload, then shows the download-finished text
	 * in the dialog before it closes.
	 */
	private void finishDownload() {
		reset();
		restartAutoDownload();
		dismissOperateFileDialog(true, getString(R.string.dialog_download_finish_des));
	}

	/**
	 * Turns the device's playback file infos into VVideo rows, the last entries of the sorted list
	 * first. size caps the count, with 0 meaning no cap. An associated device takes size / 2 from
	 * each side, so 40 gives 20 master and 20 slave rows.
	 */
	private Collection<? extends VBaseFile> getDevPlaybackFiles(Device mDev, int size) {
		List<DevFileInfo> devFileInfos = new ArrayList<DevFileInfo>();
		devFileInfos.addAll(AppLib.getInstance().liveMgr.getDevVideoFiles(mDev));
		// Sorted by DevFileInfo's natural order; the loops below read this list from its end
		// backwards.
		Collections.sort(devFileInfos);

		List<VBaseFile> list = new ArrayList<VBaseFile>();
		PlaybackMgr devPlaybackMgr = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDev);
		// Caches the thumbnail folder for getNewFolderFilePath and the cover task.
		if (devPlaybackMgr != null) {
			PLAYBACK_THUMB_FOLDER = devPlaybackMgr.PLAYBACK_THUMB_FOLDER;
		}

		// 关联设备时主从设备各取一半
		int startIndex = 0;
		// For example 50 infos with size 40: an unassociated device starts at index 10 and yields
		// 40 rows, while an associated one starts at index 30 and yields 20.
		if (mDev.isAssociated()) {
			if (size > 0 && devFileInfos.size() > size / 2) {
				startIndex = devFileInfos.size() - size / 2;
			}
		} else {
			if (size > 0 && devFileInfos.size() > size) {
				startIndex = devFileInfos.size() - size;
			}
		}
		for (int i = devFileInfos.size() - 1; i >= startIndex; i--) {
			DevFileInfo info = devFileInfos.get(i);
			// Duration is the span divided by compressRaito, for example (160 - 40) / 2 = 60.
			// Entries with a non-positive result are skipped.
			long duration_time = (long) ((info.endTime - info.startTime) / info.compressRaito);
			if (duration_time <= 0) continue;
			VVideo file = new VVideo(info.name, mDev, true);
			file.startTime = info.startTime;
			file.endTime = info.endTime;
			file.remoteUrl = info.s3ThumbUrl;
			// Stored in ms, so 60 becomes 60,000. When an S3 thumbnail URL exists it is
			// overwritten with the unscaled value 60.
			file.duration = duration_time * 1000;
			if (mDev.isAssociated()) {
				file.isAssociateFile = true;
			}
			//播放回放列表缩略图s3链接
			if (!StringUtils.isEmpty(info.s3ThumbUrl)) {
				file.isAssociateFile = true;
				file.duration = duration_time;
			}
			// The thumbnail cache path stays null until PLAYBACK_THUMB_FOLDER is known.
			file.cacheImgUrl = getNewFolderFilePath(mDev, info.name, false);
			// 检查本地是否有缓存文件
			String savePath = StorageMgr.getTrunkPath(mDev, 1) + info.name;
			// A copy already in the device's trunk folder marks the row as downloaded.
			if (new File(savePath).exists()) {
				file.isDownFinish = true;
			}
			list.add(file);
		}

		// 关联设备
		if (mDev.isAssociated()) {
			// The slave device's list is trimmed the same way, to size / 2, and appended after the
			// master's rows.
			List<DevFileInfo> slaveDeInfos = new ArrayList<DevFileInfo>();
			slaveDeInfos.addAll(AppLib.getInstance().liveMgr.getDevVideoFiles(mDev.getSlaveDev()));
			Collections.sort(slaveDeInfos);
			int slaveStartIndex = 0;
			if (size > 0 && slaveDeInfos.size() > size / 2) {
				slaveStartIndex = slaveDeInfos.size() - size / 2;
			}
			for (int i = slaveDeInfos.size() - 1; i >= slaveStartIndex; i--) {
				DevFileInfo info = slaveDeInfos.get(i);
				long duration_time = (long) ((info.endTime - info.startTime) / info.compressRaito);
				if (duration_time <= 0) continue;
				VVideo file = new VVideo(info.name, mDev.getSlaveDev(), true);
				file.startTime = info.startTime;
				file.endTime = info.endTime;
				file.remoteUrl = info.s3ThumbUrl;
				file.duration = duration_time * 1000;
				if (mDev.isAssociated()) {
					file.isAssociateFile = true;
				}
				//播放回放列表缩略图s3链接
				if (!StringUtils.isEmpty(info.s3ThumbUrl)) {
					file.isAssociateFile = true;
					file.duration = duration_time;
				}
				file.cacheImgUrl = getNewFolderFilePath(mDev, info.name, false);
				// 检查本地是否有缓存文件
				String savePath = StorageMgr.getTrunkPath(mDev.getSlaveDev(), 1) + info.name;
				if (new File(savePath).exists()) {
					file.isDownFinish = true;
				}
				list.add(file);
			}
		}
		return list;
	}

	/**
	 * Joins the cached downloads of types 1 and 0, images before videos. Other type keys are
	 * ignored, unlike in getDownloadedList.
	 */
	private List<VBaseFile > getDownloadedEventList() {
		List<VBaseFile> downFinishFiles = new ArrayList<VBaseFile>();
		List<VBaseFile> downloadedImage1 = downloadedImages.get(1);
		List<VBaseFile> downloadedImage0 = downloadedImages.get(0);

		List<VBaseFile> downloadedVideo1 = downloadedVideos.get(1);
		List<VBaseFile> downloadedVideo0 = downloadedVideos.get(0);

		if (null != downloadedImage1 && !downloadedImage1.isEmpty()) {
			downFinishFiles.addAll(downloadedImage1);
		}

		if (null != downloadedImage0 && !downloadedImage0.isEmpty()) {
			downFinishFiles.addAll(downloadedImage0);
		}

		if (null != downloadedVideo1 && !downloadedVideo1.isEmpty()) {
			downFinishFiles.addAll(downloadedVideo1);
		}

		if (null != downloadedVideo0 && !downloadedVideo0.isEmpty()) {
			downFinishFiles.addAll(downloadedVideo0);
		}
		VLog.v(TAG, "downloaded list size = " + downFinishFiles.size());

		return downFinishFiles;
	}

	/**
	 * Flattens every key of the given cache into one list.
	 */
	private List<VBaseFile> getDownloadedList(SparseArray<List<VBaseFile>> list) {
		List<VBaseFile> downFinishFiles = new ArrayList<VBaseFile>();
		for (int i = 0; i < list.size(); i++) {
			List<VBaseFile> files = list.valueAt(i);
			if (null != files && !files.isEmpty()) {
				downFinishFiles.addAll(files);
			}
		}
		return downFinishFiles;
	}

	/**
	 * Display label for a file's date, derived from the user's full time format.
	 */
	private String getFileDate(VBaseFile file) {

		String curFormate = VTimeFormat.getUserFull();
		// Keeps the date part of the format, everything before its first space.
		String[] timeArrays = curFormate.split(" ");
		if(timeArrays.length > 0){
			curFormate = timeArrays[0];
		}
		// An empty user format falls back to a fixed Chinese pattern, or
		// DateFormateConstant.getDate() for other locales, in special-config and playback views,
		// and to yyyy/MM/dd elsewhere.
		if(StringUtils.isEmpty(curFormate)){
			if (isSpecialConfigCam || isPlayBackList) {
				// 监控页格式化
				if (Locale.SIMPLIFIED_CHINESE.equals(GlobalConfig.curLocale)) {
					curFormate = "yyyy年MM月dd日";
				} else if(!Locale.SIMPLIFIED_CHINESE.equals(GlobalConfig.curLocale)){
					curFormate = DateFormateConstant.getDate();
				}
			}else{
				curFormate = "yyyy/MM/dd";
			}
		}
		return getFileDate(file, curFormate);
	}

	/**
	 * Grouping key for ordinary albums. It ignores the user's display format, so sections always
	 * split by calendar day.
	 */
	private String getFileDate4HashMap(VBaseFile file) {
		String curFormate = "yyyy/MM/dd";
		if (isSpecialConfigCam || isPlayBackList) {
			// 监控页格式化
			curFormate = "yyyy年MM月dd日";
		}
		return getFileDate(file, curFormate);
	}

	/**
	 * Returns the segment index of a video as text. tempList must hold only VVideo rows sorted
	 * newest first, because every row is cast.
	 */
	private synchronized String getFileDate4HashMap(VBaseFile file, List<VBaseFile> tempList) {
		// 按倒序排列的列表计算片段序号
		if (listStringHashMap.size() == 0) {
			int section = 0;
			for (int i = 0; i < tempList.size(); i++) {
				VVideo videoFile = (VVideo) tempList.get(i);
				if (i != 0) {
					VVideo lastFile = (VVideo) tempList.get(i - 1);
					// 间隔超过15分钟或不在同一天则算新片段
					if (lastFile.startTime - videoFile.endTime > 15 * 60) {
						section++;
					} else if (!TimeUtils.isSameDay(new Date(videoFile.startTime * 1000 - 8 * 60 * 60 * 1000), new Date(lastFile.startTime * 1000 - 8 * 60 * 60 * 1000))) {
						section++;
					}
				}
				// Keyed by startTime, so videos with equal start times share one index.
				listStringHashMap.put(videoFile.startTime, section);
			}
		}
		return String.valueOf(listStringHashMap.get(((VVideo) file).startTime));
	}

	/**
	 * For example createTime 0, or any time after todayTime, yields the "today" string; other
	 * times are formatted with dateFormate.
	 */
	private String getFileDate(VBaseFile file, String dateFormate) {
		if (file == null) return "";
		long time = file.createTime;
		if (time > todayTime || time <= 0) { return VViewInflate.getString(R.string.date_comm_today); }
		return TimeUtils.format(time, dateFormate, true);
	}

	/**
	 * Returns the header location for a photo. With isFirst it sets the section reference and
	 * returns its street; otherwise it returns the reference street, or both streets when this
	 * photo's street differs.
	 */
	private String getLocation(VBaseFile file, boolean isFirst) {
		if (file.isVideoFile()) return "";
		File tmpFile = new File(file.localUrl);
		if (!tmpFile.exists()) return "";
		// isFirst clears the reference before the GPS read, so a failed read leaves the section
		// without a location.
		if (isFirst) {
			// 初始化
			firstLocation = "";
		}
		// Reads the coordinates from the JPEG file. Videos and missing files already returned
		// empty above.
		VLatLng data = MapUtils.getMapGpsByJpegFile(tmpFile);
		if (isFirst) {
			if (data != null) {
				VLog.v(TAG, "first latitude = " + data.latitude + ", longitude = " + data.longitude);
				if (data.latitude != 0 && data.longitude != 0) {
					firstLatitude = data.latitude;
					firstLongitude = data.longitude;
					firstLocation = parseLocation(data);
				} else {
					return "";
				}
			} else {
				return "";
			}
			return firstLocation;
		} else {
			if (data != null) {
				VLog.v(TAG, "other latitude = " + data.latitude + ", longitude = " + data.longitude);
				// Later photos need non-zero coordinates of their own and a non-zero reference;
				// otherwise the reference street is reused.
				if (data.latitude != 0 && data.longitude != 0 && firstLatitude != 0 && firstLongitude != 0) {
					// A matching latitude or longitude alone counts as the same place, which skips
					// the street lookup.
					if (data.latitude == firstLatitude || data.longitude == firstLongitude) { return firstLocation; }
					String location = parseLocation(data);
					if (StringUtils.isEmpty(location)) {
						return firstLocation;
					} else {
						if (location.equals(firstLocation)) {
							return firstLocation;
						} else {
							// A different street shows both the reference and this street, through
							// the album_header_location format.
							return MessageFormat.format(getString(R.string.album_header_location), firstLocation, location);
						}
					}
				} else {
					return firstLocation;
				}
			} else {
				return firstLocation;
			}
		}
	}

	// 为配合回放使用设置文件新路径
	private String getNewFolderFilePath(Device mDev2, String fileName, boolean mkdir) {

		// Builds <folder>/<name>/<name>.jpg for a playback thumbnail. Rear-camera files of an
		// associated device go under the slave's trimmed bssid in CACHE_PATH_PB, with the folder
		// name cut at its first "_A".
		if (PLAYBACK_THUMB_FOLDER == null) { return null; }
		// 回放缓存路径
		String folderName = SportUtils.getVideoNameByName(fileName);
		String pathString = "";
		if (mDev2.isAssociated() && VBaseFile.isRearCamFile(fileName) && mDev2.getSlaveDev() != null) {
			folderName = folderName.split("_A")[0];
			pathString = StorageMgr.CACHE_PATH_PB + FileUtils.forceTrimFileName(mDev2.getSlaveDev().bssid) + "/" + folderName;
		} else {
			// 单设备
			pathString = PLAYBACK_THUMB_FOLDER + folderName;

		}
		// The folder is only created when mkdir is true; every caller here passes false.
		if (mkdir) FileUtils.createIfNoExists(pathString);
		return pathString + "/" + folderName + ".jpg";
	}

	/**
	 * Narrows files to the kind the device may auto-download. Allowing both kinds returns the
	 * input as is, allowing one keeps that kind's undownloaded files, and allowing neither returns
	 * an empty list.
	 */
	private List<VBaseFile> getUnDownList(List<VBaseFile> files) {
		if (mDev == null) { return files; }
		if (!mDev.canAutoDownImage() || !mDev.canAutoDownVideo()) {
			List<VBaseFile> list = new ArrayList<VBaseFile>();
			for (VBaseFile file : files) {
				// Every file is marked isCheck, including those left out of the result.
				file.isCheck = true;
				if (mDev.canAutoDownImage()) {
					if (!file.isDownFinish && !file.isVideoFile()) {
						list.add(file);
					}
				} else if (mDev.canAutoDownVideo()) {
					if (!file.isDownFinish && file.isVideoFile()) {
						list.add(file);
					}
				}
			}
			return list;
		} else {
			return files;
		}
	}

	/**
	 * Resolves the managers and creates the collections that init and the load tasks use, so it
	 * must run before anything reads them.
	 */
	private void iniGlobalVariables() {
		resMgr = AppLib.getInstance().localResMgr;
		netMgr = AppLib.getInstance().phoneMgr.netMgr;
		downMgr = resMgr.downMgr;
		fileList = new ArrayList<VBaseFile>();
		selectSet = new HashSet<VBaseFile>();
		tempUnDownFileList = new ArrayList<>();
		downloadedImages = new SparseArray<List<VBaseFile>>();
		downloadedVideos = new SparseArray<List<VBaseFile>>();

		Calendar calendar = Calendar.getInstance();
		todayTime = TimeUtils.weeHours(calendar.getTime(), 0).getTime();

		// A saved width of 0 falls back to the display metrics. For example 1080 px gives 270 px
		// cells.
		Integer screenWidth = (Integer) VParams.getParam("screen_width_tagint", 0);
		if (screenWidth == 0) {
			Resources resources = getResources();
			screenWidth = resources.getDisplayMetrics().widthPixels;
		}
		fileItemWidth = screenWidth / NUM_COLUMN;
		fileItemHeight = screenWidth / NUM_COLUMN;
	}

	/**
	 * Builds the select-mode menu and one shared click listener for all its buttons. It reads
	 * isFromLive, isDeleteMode and isFromAppStorage, so those must be set first.
	 */
	private void initBottomMenu() {

		View.OnClickListener bottomClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty selection is refused for every button except download, which then takes
				// the whole list.
				if (selectSet.isEmpty() && !(v.getId() == R.id.file_down_btn_lay_txt || v.getId() == R.id.file_down_btn_lay)) {
					VToast.makeShort(R.string.album_msg_select_zero);
					return;
				}
				int id = v.getId();
				if (id == R.id.file_down_btn_lay || id == R.id.file_down_btn_lay_txt) { // 下载
					downFile();
				} else if (id == R.id.file_delete_btn_lay || id == R.id.file_delete_btn_lay_txt) { // 删除
					// Local-album deletes on Android 11 and later go through
					// FileOptUtils.deleletFilesByMedia with request code 121 instead of the
					// confirm dialog.
					if( isFromLocalAlbum && Build.VERSION.SDK_INT >=Build.VERSION_CODES.R){
						// 影像中心文件在安卓11及以上通过媒体库删除
						ArrayList<VBaseFile> list = new ArrayList<VBaseFile>(selectSet);
						FileOptUtils.deleletFilesByMedia((Activity) context, 121, list);
					}else {
						doDelete();
					}
				} else if (id == R.id.file_share_btn_lay) { // 分享
					// Banned accounts get a toast, with the lock time when one is known, and leave
					// select mode.
					if (AppLib.getInstance().userMgr.isBannedToPost()) {
						if (!StringUtils.isEmpty(AppLib.getInstance().userMgr.getLockTime()))
							VToast.makeLong(MessageFormat.format(getString(R.string.limt_error_tip), AppLib.getInstance().userMgr.getLockTime()));
						else
							VToast.makeLong(R.string.account_share_commit_limt_error);
						exitSelectMode();
					} else {
						AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EDIT_SHARE_NUM));
						doShare();
					}
				} else if (id == R.id.file_filter_btn_lay) { // 滤镜
					doFilter();
				} else if (id == R.id.video_filter_btn_lay) { // 剪辑
					// Editing only starts when fileListKey is -10 or at most one video is
					// selected; otherwise the tap does nothing.
					if (fileListKey == -10 || videoSelectNum <= 1) {
						AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EDIT_VIDEO));
						doVideoFilter();
					}
				}
			}

		};

		bottomMenu = VViewInflate.inflate(R.layout.album_file_bottom_layout_2new, null);
		bottomMenu.findViewById(R.id.file_share_btn_lay).setOnClickListener(bottomClickListener);
		bottomMenu.findViewById(R.id.file_down_btn_lay).setOnClickListener(bottomClickListener);
		bottomMenu.findViewById(R.id.file_delete_btn_lay).setOnClickListener(bottomClickListener);
		bottomMenu.findViewById(R.id.file_filter_btn_lay).setOnClickListener(bottomClickListener);
		bottomMenu.findViewById(R.id.file_down_btn_lay_txt).setOnClickListener(bottomClickListener);
		bottomMenu.findViewById(R.id.file_delete_btn_lay_txt).setOnClickListener(bottomClickListener);
		bottomMenu.findViewById(R.id.video_filter_btn_lay).setOnClickListener(bottomClickListener);
		// Button visibility depends on the mode. In live mode delete and download start with
		// disabled icons, and updateOperateMenu swaps the icons as the selection changes.
		if (!isFromLive) {
			if (!isDeleteMode) {
				if (!isFromAppStorage) {
					bottomMenu.findViewById(R.id.file_share_btn_lay).setVisibility(View.VISIBLE);
					bottomMenu.findViewById(R.id.file_share_img).setBackgroundResource(R.drawable.ic_cannot_share_file);
				}
				
				bottomMenu.findViewById(R.id.file_delete_btn_lay).setVisibility(View.VISIBLE);
				((LinearLayout) bottomMenu.findViewById(R.id.file_delete_btn_lay)).setVisibility(View.VISIBLE);
			} else {
				bottomMenu.findViewById(R.id.file_delete_btn_lay).setVisibility(View.VISIBLE);
			}
		} else {
			// 显示不可点
			bottomMenu.findViewById(R.id.iv_file_delete_icon).setBackgroundResource(R.drawable.ic_cannot_delete_file);
			bottomMenu.findViewById(R.id.iv_file_down_icon).setBackgroundResource(R.drawable.ic_cannot_download_file);
			((LinearLayout) bottomMenu.findViewById(R.id.file_down_btn_lay)).setVisibility(View.VISIBLE);
			((LinearLayout) bottomMenu.findViewById(R.id.file_delete_btn_lay)).setVisibility(View.VISIBLE);
		}

		// The menu is hosted in a BottomDialog that intoSelectMode shows and exitSelectMode
		// dismisses. The virtual bar height is passed to that dialog.
		bottomDlg = new BottomDialog((Activity) context, bottomMenu);
		int i = DisplayUtils.getVirtualBarHeight(AppLib.getInstance().appContext, false);
		bottomDlg.setVirtualBarHeigh(i);
	}

	/**
	 * Registers for download events and two resource messages. onDestroy unregisters all of them.
	 */
	private void initDownloadListener() {
		downMgr.registerListener(downloadListener);
		AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, this);
		AppLib.getInstance().localResMgr.register(GlobalMsgID.RESOURCE_REMOTE_FILE_NUM_CHANGE, this);
	}

	/**
	 * Returns false for devApiType 1 and for one specific model string; otherwise it follows the
	 * wifi auto-download setting.
	 */
	private boolean isAutoDown() {
		if (mDev != null) {
			// devApiType为1的设备不支持主动循环下载
			if (mDev.devApiType == 1) return false;
			if ("BelteTix DVR_D240".equals(VerConstant.modeMatchMethod(mDev))) return false;
		}
		return AppLib.getInstance().configMgr.config.isAutoDownFileOnWifi;
	}

	/**
	 * Matches by name, not by equals, so two objects for the same file count as one.
	 */
	private boolean isContains(List<VBaseFile> list, VBaseFile file) {
		for (VBaseFile item : list) {
			if (item.name.equals(file.name)) return true;
		}

		return false;
	}

	/**
	 * True when newFileList holds more type-0 files than oldFileList.
	 */
	private boolean isHasNewUrgent(List<VBaseFile> oldFileList, List<VBaseFile> newFileList) {
		// type为0的是紧急事件文件
		int oldUrgent = 0;
		for (VBaseFile file : oldFileList) {
			if (file.type == 0) ++oldUrgent;
		}
		int newUrgent = 0;
		for (VBaseFile file : newFileList) {
			if (file.type == 0) ++newUrgent;
		}
		return newUrgent > oldUrgent ? true : false;
	}

	/**
	 * True as soon as one type-0 file is found, which drives the remind icon after a load.
	 */
	private boolean isHaveUrgentFile(List<VBaseFile> list) {
		for (VBaseFile vBaseFile : list) {
			if (0 == vBaseFile.type) { return true; }
		}
		return false;
	}

	/**
	 * Resets the progress of every cached cell showing the cancelled file.
	 */
	private void onDownCancel(FileLoadInfo loadInfo) {
		List<Holder> holders = dayListAdapter.getAllCacheView();
		for (Holder holder : holders) {
			if (holder.file != null && loadInfo.localPath.equals(holder.file.localUrl)) {
				holder.progressBar.setProgress(0);
				holder.file.isCheck = false;
				VLog.v(TAG, "download cancel");
			}
		}
		// Toasts are suppressed while non_toast_cancel_download_tagboolean is true. start, reset
		// and onPause set it, and onResume clears it.
		boolean isNonToast = (Boolean) VParams.getParam("non_toast_cancel_download_tagboolean", false);
		if (!isNonToast) {
			String hint = MessageFormat.format(context.getString(R.string.download_msg_cancel_down_success), FileUtils.getFileName(loadInfo.localPath));
			VToast.makeShort(hint);
		}
	}

	/**
	 * A failed file counts as done for the batch: it leaves tempUnDownFileList, and the batch
	 * finishes once that list is empty.
	 */
	private void onDownError(FileLoadInfo loadInfo) {
		List<Holder> holders = dayListAdapter.getAllCacheView();
		for (Holder holder : holders) {
			if (holder.file != null && loadInfo.localPath.equals(holder.file.localUrl)) {
				if (isManualDownload) {
					tempUnDownFileList.remove(holder.file);
					if (tempUnDownFileList.isEmpty()) {
						finishDownload();
					} else {
						updateOperateFileDialog(0, tempUnDownFileSize - tempUnDownFileList.size(), tempUnDownFileSize);
					}
				}
				holder.progressBar.setProgress(0);
			}
		}
		// 弹出提示信息
		boolean isNonToast = (Boolean) VParams.getParam("non_toast_cancel_download_tagboolean", false);
		if (!isNonToast) {
			String hint = MessageFormat.format(context.getString(R.string.download_msg_fiel_down_error), FileUtils.getFileName(loadInfo.localPath));
			VToast.makeShort(hint);
		}
	}

	/**
	 * Batch counting and the per-type caches are updated for each matching cached Holder, and lock
	 * files are skipped.
	 */
	private void onDownFinish(final FileLoadInfo loadInfo) {
		List<Holder> holders = dayListAdapter.getAllCacheView();
		for (Holder holder : holders) {
			if (holder.file != null && loadInfo.localPath.equals(holder.file.localUrl) && !loadInfo.isLockFile()) {
				if (isManualDownload) {
					VLog.v(TAG, "tempUnDownFileList size = " + tempUnDownFileList.size());
					tempUnDownFileList.remove(holder.file);
					VLog.v(TAG, "remove after tempUnDownFileList size = " + tempUnDownFileList.size());
					if (tempUnDownFileList.isEmpty()) {
						finishDownload();
					} else {
						updateOperateFileDialog(0, tempUnDownFileSize - tempUnDownFileList.size(), tempUnDownFileSize);
					}
				}
				holder.progressBar.setProgress(100);
				holder.file.isCheck = false;
				holder.file.isDownFinish = true;
				if (holder.file.isVideoFile()) {
					// Records the file under its type so the load tasks list it and later batches
					// skip it. isContains prevents duplicate entries by name.
					List<VBaseFile> downloadedVideoFiles = downloadedVideos.get(holder.file.type);
					if (null == downloadedVideoFiles) {
						downloadedVideoFiles = new ArrayList<VBaseFile>();
					}
					if (!isContains(downloadedVideoFiles, holder.file)) {
						downloadedVideoFiles.add(holder.file);
						downloadedVideos.put(holder.file.type, downloadedVideoFiles);
					}
				} else {
					List<VBaseFile> downloadedImageFiles = downloadedImages.get(holder.file.type);
					if (null == downloadedImageFiles) {
						downloadedImageFiles = new ArrayList<VBaseFile>();
					}
					if (!isContains(downloadedImageFiles, holder.file)) {
						downloadedImageFiles.add(holder.file);
						downloadedImages.put(holder.file.type, downloadedImageFiles);
					}
				}
				// Posts the same message this view registered for, whose handler reloads the list.
				AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, null);
			}
		}
	}

	/**
	 * Updates the dialog with the current file's percent and the done count; for example a batch
	 * of 5 with 3 left shows 2 of 5. Lock files are ignored.
	 */
	private void onDownProgress(final FileLoadInfo loadInfo) {
		if (loadInfo.isLockFile()) return;
		List<Holder> holders = dayListAdapter.getAllCacheView();
		for (Holder holder : holders) {
			if (holder.file != null && loadInfo.localPath.equals(holder.file.localUrl)) {
				if (isManualDownload) {
					updateOperateFileDialog(loadInfo.getProgress(), tempUnDownFileSize - tempUnDownFileList.size(), tempUnDownFileSize);
				}
				holder.progressBar.setProgress(loadInfo.getProgress());
			}
		}
	}

	/**
	 * Turns coordinates into a street name, or "" when offline or when no street is found.
	 */
	private String parseLocation(VLatLng latlng) {
		if (isNetWorkAvailable == null) isNetWorkAvailable = AppLib.getInstance().phoneMgr.netMgr.isInternetConnected() && AppLib.getInstance().phoneMgr.netMgr.isNetWorkAvailable(1000);
		if (!isNetWorkAvailable) return "";
		VLocationInfo data = GpsUtils.transLocation(latlng);
		if (data != null) {
			String street = data.street;
			VLog.v(TAG, "street = " + street);
			if (street == null || StringUtils.isEmpty(street)) {
				return "";
			} else {
				return street;
			}
		} else {
			return "";
		}
	}

	/**
	 * Stores the location for the file's section when none is set, or replaces it with a different
	 * non-empty value. An empty result never overwrites.
	 */
	private void putLocation(VBaseFile file, boolean isFirst) {
		String location = getLocation(file, isFirst);
		String lastLocation = locationMap.get(file.section);
		if (StringUtils.isEmpty(lastLocation) && !StringUtils.isEmpty(location)) {
			locationMap.put(file.section, location);
		} else if (!StringUtils.isEmpty(lastLocation) && !StringUtils.isEmpty(location) && !StringUtils.isEqual(lastLocation, location)) {
			locationMap.put(file.section, location);
		}
	}

	/**
	 * Ends the manual batch and suppresses the cancel and error toasts.
	 */
	private void reset() {
		tempUnDownFileSize = 0;
		isManualDownload = false;
		tempUnDownFileList.clear();
		VParams.putParam("non_toast_cancel_download_tagboolean", true);
	}

	/**
	 * Turns super download off on a worker thread and, when no manual batch is running and
	 * auto-download applies, re-enables the loop and queues the pending files.
	 */
	private void restartAutoDownload() {
		// 关闭文件超级下载
		VThreadPool.start(new SuperDownloadRunnable("super_download", mDev, false));
		// 重新打开主动循环下载
		if (!isManualDownload) {
			if (isAutoDown()) {
				updateAutoDown(true);
				// 下载列表中未下载的文件
				downloadPendingFiles();
			}
		}
	}

	/** 弹出进度框 */
	final void showOperateFileDialog(final String msg) {

		// Always builds a new dialog. Closing it, or pressing back, cancels the whole batch.
		progressDialog = new FileOperateProgressDialog(context);
		progressDialog.setMax(100);
		progressDialog.setProgressDes(msg);
		progressDialog.setCloseCallback(new VCallBack() {

			@Override
			public Object callBack(Object obj) {
				// 取消所有下载
				cancelDownload();
				return null;
			}
		});
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back closes the dialog first and then cancels. Returning false leaves the key to
				// the dialog's normal handling too.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismissOperateFileDialog(false, "");
					cancelDownload();
				}
				return false;
			}
		});

		progressDialog.show();
	}

	/**
	 * Sorts ascending by createTime and refills filePaths in that order. It returns the index of
	 * currentVideoPath, which is the last match or 0 when there is none.
	 */
	private int sortVideoListAndGetPosition(List<VBaseFile> files, List<String> filePaths, String currentVideoPath) {
		Collections.sort(files, new Comparator<VBaseFile>() {
			@Override
			public int compare(VBaseFile lhs, VBaseFile rhs) {
				if (lhs != null && rhs != null) {
					if (lhs.createTime < rhs.createTime) {
						return -1;
					} else if (lhs.createTime > rhs.createTime) { return 1; }
				}
				return 0;
			}
		});
		int position = 0;
		filePaths.clear();
		for (int i = 0; i < files.size(); i++) {
			if (files.get(i).localUrl.equals(currentVideoPath)) {
				position = i;
			}
			filePaths.add(files.get(i).localUrl);
		}
		return position;
	}

	/**
	 * Marks a manual batch and suppresses the cancel and error toasts while it runs.
	 */
	private void start() {
		isManualDownload = true;
		VParams.putParam("non_toast_cancel_download_tagboolean", true);
	}

	/**
	 * 启动图片或视频浏览界面
	 */
	private void startImagePagerActivity(View imageView, VBaseFile file, boolean isOnlyFinish) {
		// Splits fileList into video and image URL lists, filtered to downloaded files when
		// isOnlyFinish is true. The tapped file's index is taken within its own kind.
		ArrayList<String> videoUrlList = new ArrayList<String>();
		ArrayList<VBaseFile> videoList = new ArrayList<>();
		ArrayList<String> imageUrlList = new ArrayList<String>();
		int currentPosition = 0;
		for (VBaseFile tempfile : fileList) {
			if (!isOnlyFinish || tempfile.isDownFinish) {
				if (tempfile.isVideoFile()) {
					videoUrlList.add(tempfile.localUrl);
					if (tempfile.equals(file)) {
						currentPosition = videoUrlList.size() - 1;
					}
					videoList.add(tempfile);
				} else {
					imageUrlList.add(tempfile.localUrl);
					if (tempfile.equals(file)) {
						currentPosition = imageUrlList.size() - 1;
					}
				}
			}
		}
		// Nothing opens when the list for the file's kind is empty. currentPosition stays 0 when
		// the file was filtered out.
		if (file.isVideoFile()) {
			if (videoUrlList.isEmpty()) return;
			String[] imageUrls = videoUrlList.toArray(new String[videoUrlList.size()]);
			Intent intent = new Intent(context, LocalPlayerActivity.class);
			intent.putExtra("extra", imageUrls);
			intent.putExtra("position", currentPosition);
			intent.putExtra("is_from_local_album", isFromLocalAlbum);
			intent.putExtra("is_special_cam", isSpecialConfigCam || isPlayBackList);
			intent.putExtra("is_playback", isPlayBackList);
			intent.putExtra("is_urgent", mDev != null && mDev.devType == 1 && isUrgentEvent);
			intent.putExtra("extra_bssid", mDev != null ? mDev.bssid : "");
			intent.putExtra("extra_uuid", mDev != null ? mDev.devUuid : "");
			// A shared-element transition is used only when the host is CameraLiveActivity.
			if (context instanceof CameraLiveActivity) {
				ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, imageView, context.getResources().getString(R.string.album_list_display_item));
				context.startActivity(intent, options.toBundle());
			} else {
				context.startActivity(intent);
			}
		} else {
			if (imageUrlList.isEmpty()) return;
			String[] imageUrls = imageUrlList.toArray(new String[imageUrlList.size()]);
			Intent intent = new Intent(context, DownloadImageActivity.class);
			intent.putExtra("key_download_images", imageUrls);
			intent.putExtra("key_download_image_position", currentPosition);
			intent.putExtra("key_is_from_local_album", isFromLocalAlbum);
			intent.putExtra("extra_bssid", mDev != null ? mDev.bssid : "");
			intent.putExtra("extra_uuid", mDev != null ? mDev.devUuid : "");
			context.startActivity(intent);
		}
	}
	
	private void startPlaybackFileDownActivity(VBaseFile file, int itemPosition) {
		// 跳转播放回放下载界面
		Intent startDownPlaybackIntent = new Intent(context, PlaybackDownFileActivity.class);
		// Uses mDev without a null check, so it needs a resolved device.
		startDownPlaybackIntent.putExtra("extra_uuid", mDev.devUuid);
		startDownPlaybackIntent.putExtra("extra_bssid", mDev.bssid);
		startDownPlaybackIntent.putExtra("key_video_cover_url", file.cacheImgUrl);
		startDownPlaybackIntent.putExtra("key_playback_name", file.name);
		// Position 0 is flagged as the newest playback file, because the list is sorted newest
		// first.
		startDownPlaybackIntent.putExtra("key_newest_playback_file", itemPosition==0?true:false);
		context.startActivity(startDownPlaybackIntent);
		VLog.v(TAG, "playback file name = " + file.name +", position = "+itemPosition);
	}

	/**
	 * Applies the flag to every device, and to the first associated device of each device that is
	 * its own association parent. The video and image flags still need their wifi settings on.
	 */
	private void updateAutoDown(boolean isAutoDown) {
		DeviceService devMgr = AppLib.getInstance().devMgr;
		if (devMgr.getDevs() != null && devMgr.getDevs().size() > 0) {
			for (Device mDevTemp : devMgr.getDevs()) {
				mDevTemp.isAutoDownVideo = isAutoDown && AppLib.getInstance().configMgr.config.isAutoDownVideoOnWifi;
				mDevTemp.isAutoDownImage = isAutoDown && AppLib.getInstance().configMgr.config.isAutoDownImageOnWifi;
				mDevTemp.isAutoDown = mDevTemp.canAutoDownVideo() || mDevTemp.canAutoDownImage();
				// 关联设备
				if (mDevTemp.isAssociaParentSelf()) {
					// For an association parent only the first entry of associationdevList is
					// updated.
					Device devTemp = mDevTemp.associationdevList.get(0);
					devTemp.isAutoDownVideo = isAutoDown && AppLib.getInstance().configMgr.config.isAutoDownVideoOnWifi;
					devTemp.isAutoDownImage = isAutoDown && AppLib.getInstance().configMgr.config.isAutoDownImageOnWifi;
					devTemp.isAutoDown = devTemp.canAutoDownVideo() || devTemp.canAutoDownImage();
				}
			}
		}
	}

	/**
	 * In select mode the layout is kept INVISIBLE to hold its space and the banner is hidden.
	 * Otherwise the layout is GONE and the banner shows unless the ad was closed.
	 */
	private void updateBottomMenuLayoutVisible() {
		if (isSelectMode()) {
			bottomMenuLayout.setVisibility(View.INVISIBLE);
			flAlbumBanner.setVisibility(View.GONE);
		} else {
			bottomMenuLayout.setVisibility(View.GONE);
			flAlbumBanner.setVisibility(isOnAdClosed ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Callers pass the completed count and the batch size as the second and third arguments. It
	 * runs on the UI thread and does nothing when no dialog is showing.
	 */
	final void updateOperateFileDialog(final int progress, final int numSuccess, final int numFailed) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.setProgress(progress, MessageFormat.format(getString(R.string.dialog_file_download_batch_title), numSuccess, numFailed));
				}
			}
		});
	}

	/**
	 * The download icon is active when any selected file is unfinished or missing on disk, and the
	 * delete icon when anything is selected. Share is disabled for a mix of images and videos.
	 */
	private void updateOperateMenu() {
		if (null == bottomMenu) return;
		boolean showTag = false;
		if (videoSelectNum >= 1 || imageSelectNum >= 1) {
			// 下载按钮
			for (VBaseFile file : selectSet) {
				if (!file.isDownFinish || !new File(file.localUrl).exists()) {
					bottomMenu.findViewById(R.id.iv_file_down_icon).setBackgroundResource(R.drawable.file_download_button_selector);
					showTag = true;
					break;
				}
			}
			if (!showTag) bottomMenu.findViewById(R.id.iv_file_down_icon).setBackgroundResource(R.drawable.ic_cannot_download_file); // 全部已下载
			bottomMenu.findViewById(R.id.iv_file_delete_icon).setBackgroundResource(R.drawable.file_delete_button_selector);
		} else {
			bottomMenu.findViewById(R.id.iv_file_down_icon).setBackgroundResource(R.drawable.ic_cannot_download_file);
			bottomMenu.findViewById(R.id.iv_file_delete_icon).setBackgroundResource(R.drawable.ic_cannot_delete_file);
		}
		
		// 视频文件分享按钮
		if (videoSelectNum >= 1 && imageSelectNum >= 1) {
			bottomMenu.findViewById(R.id.file_share_img).setBackgroundResource(R.drawable.ic_cannot_share_file);
		} else{
			bottomMenu.findViewById(R.id.file_share_img).setBackgroundResource(R.drawable.file_share_button_selector);
		}	
	}

	/**
	 * Zeroes the counters when nothing is selected, refreshes the menu unless in delete mode, then
	 * reports to both listeners. The type listener is only called in select mode.
	 */
	private void updateSelectNum() {
		// 选择数置0
		imageSelectNum = selectSet.size() == 0 ? 0 : imageSelectNum;
		videoSelectNum = selectSet.size() == 0 ? 0 : videoSelectNum;

		if (!isDeleteMode) {
			updateOperateMenu();
		}

		updateBottomMenuLayoutVisible();

		if (fileSelectListener != null) {
			int size = selectSet.size();
			// isSelectAll is false for an empty list. For example 12 of 12 selected reports true.
			boolean isSelectAll = fileList.size() != 0 && size == fileList.size();
			fileSelectListener.selectNumCallBack(size, isSelectMode, isSelectAll);
		}

		if (isSelectMode()) {
			if (null != fileSelectTypeListener) {
				fileSelectTypeListener.selectFileType(selectSet.size(), imageSelectNum, videoSelectNum);
			}
		}
	}

	/**
	 * On success it removes the selected files from fileList and from both download caches, then
	 * shows the finish text and leaves select mode. On failure it only closes the dialog and
	 * leaves select mode.
	 */
	public void deleteFilesUpdate(boolean isSuccessful) {
		dayListAdapter.notifyDataSetInvalidated();
		if (!isSuccessful) {
			// 删除失败，隐藏进度框，退出选择模式
			if (progressDialog != null) {
				// A failure closes the dialog directly, without the finish text.
				progressDialog.dismiss();
			}
			exitSelectMode();
			return;
		}
		// Matching in the caches uses equals, so every equal entry is removed.
		for (VBaseFile file : selectSet) {
			fileList.remove(file);
			List<VBaseFile> list = downloadedImages.get(file.type);
			if (null != list && !list.isEmpty()) {
				Iterator<VBaseFile> iterator = list.iterator();
				while (iterator.hasNext()) {
					VBaseFile f = iterator.next();
					if (f.equals(file)) {
						iterator.remove();
					}
				}
				downloadedImages.put(file.type, list);
			}

			list = downloadedVideos.get(file.type);
			if (null != list && !list.isEmpty()) {
				Iterator<VBaseFile> iterator = list.iterator();
				while (iterator.hasNext()) {
					VBaseFile f = iterator.next();
					if (f.equals(file)) {
						iterator.remove();
					}
				}
				downloadedVideos.put(file.type, list);
			}
		}
		isHaveUrgentFile = isHaveUrgentFile(fileList);
		dayListAdapter.notifyDataSetChanged();
		// A dialog is created when none exists, so the finish text still appears.
		if (null == progressDialog) {
			progressDialog = new FileOperateProgressDialog(context);
			progressDialog.show();
		}
		dismissOperateFileDialog(true, getString(R.string.dialog_delete_finish_des));
		exitSelectMode();
	}

	public void dismissRemindPopupWindow() {
		if (remindPopupWindow != null && remindPopupWindow.isShowing()) {
			remindPopupWindow.dismiss();
		}
	}

	/**
	 * Does nothing outside select mode. The selection is cleared before updateSelectNum, so the
	 * counters reset; the host activity is told through onMsg with false, and the rebind removes
	 * the checkmarks.
	 */
	public void exitSelectMode() {
		if (!isSelectMode) return;
		isSelectMode = false;
		selectSet.clear();
		bottomDlg.dismiss();
		resMgr.redothumbUtil();
		updateSelectNum();
		((AbsActionbarActivity) context).onMsg(16908802, false);
		// Rebinding all cells hides the select tags that updateFileSelected draws.
		dayListAdapter.notifyDataSetChanged();
	}

	/**
	 * Main setup. It resolves the device, binds and configures views, creates the adapter, then
	 * starts loading, builds the menu and registers the listeners in that order.
	 */
	public void init(int fileType) {
		VLog.v(TAG, "AlbumListDisplay init fileType=" + fileType);
		this.fileListKey = fileType;
		this.iniGlobalVariables();
		// 获取设备信息
		mDev = resMgr.getDeviceByAlbumId(fileListKey);
		// When the album id maps to no device, it falls back to the uuid and bssid from the
		// Intent.
		if (mDev == null) {
			VLog.v(TAG, "getDeviceByAlbumId mDev = null");
			mDev = AppLib.getInstance().devMgr.getDevByUuidAndBssid(uuid, bssid);
		}
		VLog.v(TAG, "init mDev = " + mDev);
		// Only a live view of an associated parent device also loads the slave's album.
		if (isFromLive && mDev != null && mDev.isAssociated() && mDev.isAssociaParentSelf()) {
			Device associateDev = mDev.getSlaveDev();
			if (null != associateDev) associateDevFileListKey = VAlbum.getIdByDevice(associateDev);
		}
		emptyView = findViewById(R.id.empty_layout);
		ivAlbumListDisplayEmpty = findViewById(R.id.iv_album_list_display_empty);
		tvAlbumListDisplayEmpty = findViewById(R.id.tv_album_list_display_empty);
		// Layouts without the dedicated empty views fall back to views inside emptyView.
		if(null == ivAlbumListDisplayEmpty){
			ivAlbumListDisplayEmpty = emptyView.findViewById(R.id.iv_empty);
		}
		if(null == tvAlbumListDisplayEmpty){
			tvAlbumListDisplayEmpty = emptyView.findViewById(R.id.empty_view);
		}
		ivAlbumListDisplayEmpty.setImageResource(R.drawable.ic_video_nodata);
		// -20, -10 and -30 select the video, image and urgent empty texts; other keys keep the
		// layout's default text.
		if (fileType == -20) {
			tvAlbumListDisplayEmpty.setText(context.getString(R.string.title_video_nodata));
		} else if (fileType == -10) {
			tvAlbumListDisplayEmpty.setText(context.getString(R.string.title_image_nodata));
		} else if (fileType == -30) {
			tvAlbumListDisplayEmpty.setText(context.getString(R.string.title_urgent_nodata));
		}
		intoAlbumContainer = findViewById(R.id.ll_remind_title);
		TextView intoAlbum = findViewById(R.id.btn_into_album);
		ivRemindPopup = findViewById(R.id.iv_remind_popup);
		bottomMenuLayout = findViewById(R.id.bottom_menu_layout);
		// 绑定视图
		albumGridView = findViewById(R.id.gridview);
		// Looks for a cached header whose section equals headerId + 1 and scrolls to its first
		// item. Nothing happens if that header has not been built yet.
		albumGridView.setOnHeaderClickListener(new StickyGridHeadersGridView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(AdapterView<?> adapterView, View view, long headerId) {
				// headerId is the section from getHeaderId.
				long target = headerId + 1;
				List<HeaderViewHolder> list = dayListAdapter.getAllHeaderCacheView();
				if (list == null || list.isEmpty()) {
					return;
				}
				for (HeaderViewHolder h : list) {
					if (h.section == target) {
						albumGridView.smoothScrollToPosition(h.itemPosition);
						break;
					}
				}
			}
		});
		// The adapter must exist before initData, because the load tasks notify it.
		dayListAdapter = new ThumbListAdapter();
		albumGridView.setAdapter(dayListAdapter);
		// 下划线
		intoAlbum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		intoAlbum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent albumIntent = new Intent(context, LocalAlbumActivity.class);
				albumIntent.putExtra("index_urgent", isUrgentEvent);
				albumIntent.putExtra("is_from_event", true);
				context.startActivity(albumIntent);
			}
		});
		ivRemindPopup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (remindPopupWindow != null && remindPopupWindow.isShowing()) {
					dismissRemindPopupWindow();
				} else {
					showRemindPopupWindow();
				}
			}
		});
		flAlbumBanner = findViewById(R.id.fl_album_banner);
		// initData needs the adapter and views bound above. initBottomMenu needs the mode flags
		// that init(Intent) sets before calling here.
		this.initData(true);
		this.initBottomMenu();
		this.initDownloadListener();
	}

	public void init(Intent intent) {
		if (null == intent) return;
		
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			fileListKey = bundle.getInt(FILE_LIST_KEY);
			// Delete mode depends only on whether the key is present.
			isDeleteMode = bundle.containsKey(KEY_DELETE_MODE_ID);
			deleteTypeMode = bundle.getInt(KEY_DELETE_MODE_TYPE, 0);
			isSpecialConfigCam = bundle.getBoolean(IS_SPECIAL_CONFIG_CAM, false);
			isFromLive = bundle.getBoolean(IS_FROM_LIVE, false);
			isSnapshotEvent = bundle.getBoolean(IS_SNAPSHOT_EVENT, false);
			isUrgentEvent = bundle.getBoolean(IS_URGENT_EVENT, false);
			isFromLocalAlbum = bundle.getBoolean(IS_FROM_LOCAL_ALBUM, false);
			isPlayBackList = bundle.getBoolean(PLAY_BACK_LIST, false);
			isFromAppStorage = bundle.getBoolean(IS_FROM_APP_STORAGE, false); 
			uuid = bundle.getString("extra_uuid");
			bssid = bundle.getString("extra_bssid");
		}
		// fileListKey stays -1000 when the Intent has no extras.
		this.init(fileListKey);
	}

	/**
	 * On a first load the capped InitLoadDataTask runs before the full LoadDataTask. Both task
	 * objects are created once and reused on later calls.
	 */
	public void initData(boolean isFirstLoad) {
		VLog.v(TAG,"initData;isInit:"+isFirstLoad);
		if (isFirstLoad) {
			if (null == initTask) {
				initTask = new InitLoadDataTask(this);
			}
			initTask.startVTask();
		}
		if (null == loadTask) {
			loadTask = new LoadDataTask(this);
		}
		loadTask.startVTask();

	}

	/**
	 * Refused while already selecting or when the list is empty. It stops thumbnail work, shows
	 * the menu and notifies the host activity before selecting v.
	 */
	public void intoSelectMode(View v) {
		if (isSelectMode || isEmpty()) return;
		isSelectMode = true;
		if (null != resMgr && null != resMgr.thumbUtil) resMgr.thumbUtil.stop();
		bottomDlg.show();
		updateSelectNum();
		((AbsActionbarActivity) context).onMsg(16908802, true);
		// isSelectMode is already true, so performClick goes to the select branch and picks the
		// long-pressed file.
		if (null != v) v.performClick();
		dayListAdapter.notifyDataSetChanged();
	}

	public boolean isEmpty() {
		return fileList.isEmpty();
	}

	public boolean isSelectMode() {
		return isSelectMode;
	}

	@Override
	public void onLowMemory() {
	}

	@Override
	public boolean msgArrival(int msgType, Object obj) {
		// A waiting-download change always reloads. A remote count change reloads only when the
		// relevant remote list is non-empty.
		switch (msgType) {
			case GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE:
				initData(false);
				break;
			case GlobalMsgID.RESOURCE_REMOTE_FILE_NUM_CHANGE:
				int count = 0;
				if (isPlayBackList) {
					count = AppLib.getInstance().liveMgr.getPlaybackVideo(mDev).size();
				} else {
					if (isUrgentEvent) {
						count = AppLib.getInstance().liveMgr.getNeedDownUrgentList(mDev).size();
					}
				}
				// Modes other than playback and urgent leave count at 0 and never reload here.
				if (count != 0) {
					initData(false);
				}
				break;
		}
		return false;
	}

	public void notifyUpdateThumb() {
		VLog.v(TAG, "notifyUpdateThumb dayListAdapter = " + dayListAdapter);
		if (dayListAdapter != null) {
			dayListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Marks the view destroyed so InitLoadDataTask skips its UI swap, then releases the ad, the
	 * item tasks, the handler and the listeners.
	 */
	@Override
	public void onDestroy() {
		isDestroy = true;
		if(adHandler!=null)
			adHandler.onDestroy();
		VItemTask.destroyTaskGroup(itemTaskGroupName);
		uiHandler.destroy();
		if (null != downMgr) downMgr.unRegisterListener(downloadListener);
		AppLib.getInstance().localResMgr.unRegister(this);
	}

	/**
	 * Toasts are suppressed while paused, and the thumbnail util is redone only when the activity
	 * is finishing.
	 */
	@Override
	public void onPause() {
		VParams.putParam("non_toast_cancel_download_tagboolean", true);
		if(((Activity)context).isFinishing()) {
			AppLib.getInstance().localResMgr.redothumbUtil();
		}
	}

	@Override
	public void onResume() {
		VParams.putParam("non_toast_cancel_download_tagboolean", false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * One second later it queues every listed file not yet recorded as downloaded, narrowed by
	 * getUnDownList, and notifies observers.
	 */
	protected void downloadPendingFiles() {
		VApplication.getApplication().globalUiHanlder.postDelayed(new Runnable() {

			@Override
			public void run() {
				List<VBaseFile> tempList = new ArrayList<VBaseFile>(fileList.size());
				tempList.addAll(fileList);
				tempList.removeAll(getDownloadedEventList());
				if (!tempList.isEmpty()) {
					// The notification reaches msgArrival, which reloads the list.
					downMgr.download(getUnDownList(tempList));
					AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, null);
				}
			}
		}, 1000);
	}
	
	/**
	 * When true, InitLoadDataTask returns null and LoadDataTask lists the device download
	 * manager's g-sensor files instead.
	 */
	@SuppressWarnings("deprecation")
	protected boolean isUrgentLoopUnsupported() {
		//该机型板端暂不支持事件循环
		return (null != mDev && mDev.params.isNonsupportUrgentEventLoop());
	}

	@Override
	public void refreshUI() {
		initData(false);
	}

	/**
	 * Grid adapter over fileList with sticky headers keyed by section. It keeps every Holder it
	 * creates so download callbacks can find the cells showing a file.
	 */
	@SuppressWarnings("unchecked")
	private class ThumbListAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
		/**
		 * Holders are never removed, so this grows only with the number of recycled cell views.
		 */
		private HashSet<Holder>			cacheViews				= new HashSet<Holder>();
		@SuppressWarnings("rawtypes")
		private HashSet<HeaderViewHolder>	headerCacheViews		= new HashSet<HeaderViewHolder>();
		private int						itemHeight				= 0;
		private int						dp25					= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());

		/**
		 * Returns a copy, so callers iterate a snapshot rather than the live set.
		 */
		private List<Holder> getAllCacheView() {
			List<Holder> views = new ArrayList<Holder>();
			views.addAll(this.cacheViews);
			return views;
		}


		private List<HeaderViewHolder> getAllHeaderCacheView() {
			List<HeaderViewHolder> views = new ArrayList<HeaderViewHolder>();
			views.addAll(this.headerCacheViews);
			return views;
		}

		/**
		 * Sizes the cell to fileItemWidth by fileItemHeight. It runs once per new convertView.
		 */
		private void initViewHeight(View convertView, Holder holder) {

			ViewGroup.LayoutParams itemImageLayoutParams = holder.itemImageLayout.getLayoutParams();
			itemImageLayoutParams.width = fileItemWidth;
			itemImageLayoutParams.height = fileItemHeight;
			holder.itemImageLayout.setLayoutParams(itemImageLayoutParams);

			ViewGroup.LayoutParams coverImgLayoutParams = holder.fileCoverImg.getLayoutParams();
			coverImgLayoutParams.width = fileItemWidth;
			coverImgLayoutParams.height = fileItemHeight;
			holder.fileCoverImg.setLayoutParams(coverImgLayoutParams);

			ViewGroup.LayoutParams fileSrCoverLayoutParams = holder.fileSrCover.getLayoutParams();
			fileSrCoverLayoutParams.width = fileItemWidth;
			fileSrCoverLayoutParams.height = fileItemHeight;
			holder.fileSrCover.setLayoutParams(fileSrCoverLayoutParams);

			// The cell height is measured once, from the first cell built.
			if (itemHeight == 0) {
				convertView.measure(0, 0);
				itemHeight = convertView.getMeasuredHeight();
			}
			// The time label is hidden for playback lists and for urgent lists on devApiType 1
			// devices; other lists get 2 dp margins.
			if (!isPlayBackList
					&& (!isUrgentEvent|| null==mDev ||
						mDev.devApiType!= 1)) {
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.timeText.getLayoutParams();
				param.topMargin = DisplayUtils.dip2px(holder.timeText.getContext(), 2f);
				param.bottomMargin = DisplayUtils.dip2px(holder.timeText.getContext(), 2f);
				holder.timeText.setLayoutParams(param);
			}else{
				// 回放列表及devApiType为1的设备的事件列表屏蔽时间
				holder.timeText.setVisibility(View.GONE);
			}
		}

		/**
		 * Playback lists put the front or rear camera icon on the duration text, and other lists
		 * put it on the time text.
		 */
		private void setFileTag(Holder holder, VBaseFile file) {
			if(VBaseFile.isRearCamFile(file.name)){
				DrawableUtils.updateLeftDrawable(context, isPlayBackList?holder.durationText:holder.timeText, isPlayBackList?R.drawable.ic_camera_behind_playbacklist:R.drawable.ic_camera_behind);
			}else{
				DrawableUtils.updateLeftDrawable(context, isPlayBackList?holder.durationText:holder.timeText, isPlayBackList?R.drawable.ic_camera_front_playbacklist:R.drawable.ic_camera_front);
			}
		}

		/**
		 * The sport overlay shows when the local file name starts with f_sport_. The cover path is
		 * resolved in the background by fileCoverTask.
		 */
		private void updateCover(Holder holder, VBaseFile file) {
			// 图片、视频封面
			holder.fileSrCover.setVisibility(FileUtils.getFileName(file.localUrl).startsWith("f_sport_") ? View.VISIBLE : View.GONE);
			holder.fileCoverTask.start(file);
		}

		/**
		 * Special-config views leave the bar alone. A finished file hides it, and an unfinished
		 * one shows it reset to 0 only in live mode with auto-download on.
		 */
		private void updateDownFileProgress(Holder holder, VBaseFile file) {
			// 监控页不显示下载进度
			if (!isSpecialConfigCam) {
				if (file.isDownFinish) {
					holder.progressBar.setVisibility(View.GONE);
				} else {
					// 主动循环下载才显示
					if (!isFromLive || !isAutoDown()) return;
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setProgress(0);
				}
			}
		}

		/**
		 * In live mode it shows the downloaded label or, with auto-download, the download icon.
		 * Outside select mode, special and playback views show the label only for files that exist
		 * on disk.
		 */
		private void updateDownloadedTag(Holder holder, VBaseFile file) {
			if (isFromLive) {
				if (holder.file.isDownFinish && new File(holder.file.localUrl).exists()) {
					holder.downloadIcon.setVisibility(View.GONE);
					holder.downloadText.setVisibility(View.VISIBLE);
				} else {
					if (mDev != null && isAutoDown()) {
						// 主动循环下载图标显示
						holder.downloadIcon.setVisibility(View.VISIBLE);
					}
					holder.downloadText.setVisibility(View.GONE);
				}
			}
			if (!isSelectMode) {
				if (isSpecialConfigCam || isPlayBackList) {
					// 监控页跟回放列表显示
					if (holder.file.isDownFinish && new File(holder.file.localUrl).exists()) {
						holder.downloadText.setVisibility(View.VISIBLE);
					} else {
						holder.downloadText.setVisibility(View.GONE);
					}
				}
			}
		}

		/**
		 * 时长及视频标志
		 */
		private void updateDuration(Holder holder, VBaseFile file) {
			// Videos show their duration through videoDurationTask. The time label is set for
			// every file.
			if (file.isVideoFile()) {
				holder.durationText.setVisibility(View.VISIBLE);
				holder.videoDurationTask.start((VVideo) file);
			} else {
				holder.durationText.setVisibility(View.GONE);
			}
			// 创建时间无效时从文件名解析
			long videoCreateTimeByName = file.createTime;
			// When createTime is 0 or negative, the time is parsed from the file name.
			if (videoCreateTimeByName <= 0) videoCreateTimeByName = SportUtils.getVideoCreateTimeByName(SportUtils.getVideoNameNoExByPath(file.name), true);
			holder.timeText.setText(SportUtils.getStringTimeSlot("HH:mm:ss", videoCreateTimeByName));
		}

		/**
		 * The select tag shows only in select mode, with the checkmark matching selectSet.
		 */
		private void updateFileSelected(Holder holder, VBaseFile h) {
			if (isSpecialConfigCam || isPlayBackList) {
				holder.selectTagImg.setVisibility(View.GONE);
			}
			// 选择图片
			if (isSelectMode) {
				holder.selectTagImg.setVisibility(View.VISIBLE);
				if (selectSet.contains(h)) {
					holder.selectTagImg.setBackgroundResource(R.drawable.ic_file_selected);
				} else {
					holder.selectTagImg.setBackgroundResource(R.drawable.ic_file_unselected);
				}
			} else {
				holder.selectTagImg.setVisibility(View.GONE);
			}
		}

		/**
		 * Associated files and tagged paths get a camera-side icon; all other files have the icon
		 * cleared.
		 */
		private void updateFileTag(Holder holder, VBaseFile h) {
			VLog.v(TAG, "file.isAssociateFile" + h.isAssociateFile + "file.localUrl" + h.localUrl);
			if (h.isAssociateFile || VBaseFile.isTagFile(h.localUrl)) {//带有前后置角标的文件，时间显示区域文件类型显示
				// 前后置显示
				setFileTag(holder, h);
			} else {
				DrawableUtils.updateNonDrawable(context, holder.timeText);
			}
		}

		/**
		 * 已下载视频显示轨迹标记
		 */
		private void updateSrTag(Holder holder, VBaseFile h) {
			// Special views, playback lists, images and undownloaded videos hide the track tag.
			// Other files check for a track in the background.
			if (isSpecialConfigCam ||  isPlayBackList|| !h.isVideoFile() || !h.isDownFinish) {
				holder.srTagImg.setVisibility(View.GONE);
			} else {
				// 判断是SR文件
				holder.fileGpsTrackTask.start((VVideo) h);
			}
		}

		@Override
		public int getCount() {
			return fileList.size();
		}

		@Override
		public VBaseFile getItem(int position) {
			return position < fileList.size() ? fileList.get(position) : null;
		}

		/**
		 * The section number doubles as the header id, so the files of one section must be
		 * contiguous in fileList.
		 */
		@Override
		public long getHeaderId(int position) {
			return fileList.get(position).section;
		}

		/**
		 * The header shows the date label, then the location in ordinary albums or the time range
		 * in special views. Tapping the location opens the nearby search for this album.
		 */
		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			HeaderViewHolder holder;
			if (convertView == null) {
				holder = new HeaderViewHolder();
				headerCacheViews.add(holder);
				convertView = VViewInflate.inflate(R.layout.album_header_list_item, null);
				holder.locationLayout = convertView.findViewById(R.id.location_layout);
				holder.locationLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent nearByIntent = new Intent(context, NearByActivity.class);
						nearByIntent.putExtra("search_local_img", true);
						nearByIntent.putExtra("search_local_file_key", fileListKey);
						context.startActivity(nearByIntent);
					}
				});
				holder.dateText = convertView.findViewById(R.id.date_tv);
				holder.headerTimeText = convertView.findViewById(R.id.time_tv);
				convertView.setTag(holder);
			} else {
				holder = (HeaderViewHolder) convertView.getTag();
			}

			// bind the data efficiently with the holder
			holder.section = fileList.get(position).section;
			// itemPosition is what the header-click handler scrolls to.
			holder.itemPosition = position;
			holder.dateText.setText(fileList.get(position).datetime);

			// 设置位置
			if (!isSpecialConfigCam && !isPlayBackList) {
				String angleStr = locationMap.get(fileList.get(position).section);
				if (angleStr != null && !StringUtils.isEmpty(angleStr)) {
					holder.locationLayout.setVisibility(View.VISIBLE);
					holder.headerTimeText.setVisibility(View.VISIBLE);
					holder.headerTimeText.setText(angleStr);
				} else {
					holder.locationLayout.setVisibility(View.GONE);
					holder.headerTimeText.setVisibility(View.GONE);
				}
			} else {
				// Special views show the section's time range from timeSlotMap.
				holder.headerTimeText.setText(timeSlotMap.get(fileList.get(position).section));
				holder.locationLayout.setVisibility(View.GONE);
			}

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position < fileList.size() ? getItem(position).id : -1;
		}

		/**
		 * A Holder is created once per convertView and kept in cacheViews. Each bind rewrites
		 * every part of the cell for the new file.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder(itemTaskGroupName);
				cacheViews.add(holder);
				convertView = VViewInflate.inflate(R.layout.album_grid_list_item, null);
				holder.progressBar = convertView.findViewById(R.id.round_progress_bar);
				holder.timeText = convertView.findViewById(R.id.tv_time);
				holder.downloadIcon = convertView.findViewById(R.id.iv_file_item_download);
				holder.downloadText = convertView.findViewById(R.id.tv_file_item_download);
				holder.itemImageLayout = convertView.findViewById(R.id.item_image_layout);
				holder.fileCoverImg = convertView.findViewById(R.id.file_cover_img);
				holder.fileSrCover = convertView.findViewById(R.id.file_sr_cover);
				holder.selectTagImg = convertView.findViewById(R.id.select_tag_img_new);
				holder.srTagImg = convertView.findViewById(R.id.iv_sr_tag);
				holder.durationText = convertView.findViewById(R.id.video_durationg_txt);

				this.initViewHeight(convertView, holder);

				convertView.setOnLongClickListener(itemOnLongClickListener);
				convertView.setOnClickListener(itemOnclickListener);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Never null here, because position is below getCount.
			VBaseFile h = getItem(position);
			holder.position = position;
			holder.file = h;

			this.updateCover(holder, h);
			this.updateDownFileProgress(holder, h);
			this.updateDownloadedTag(holder, h);
			this.updateFileSelected(holder, h);
			this.updateDuration(holder, h);
			this.updateFileTag(holder, h);
			this.updateSrTag(holder, h);

			return convertView;
		}

		/**
		 * Also toggles emptyView, so an empty fileList shows the placeholder.
		 */
		@Override
		public void notifyDataSetChanged() {
			VLog.v(TAG, "dayList notifyDataSetChanged size = " + fileList.size());
			emptyView.setVisibility(fileList.size() == 0 ? View.VISIBLE : View.GONE);
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Loads a first batch capped at PRE_LOAD_FILE_SIZE per query. The result choice follows the
	 * same mode tree as LoadDataTask, and a null result means urgent-loop mode is unsupported.
	 */
	private static class InitLoadDataTask extends WeakVTask<AlbumListDisplay, Object, List<VBaseFile>> {
		InitLoadDataTask(AlbumListDisplay obj) {
			super(obj);
		}

		@Override
		protected List<VBaseFile> doBackgroundWork(Object param) {
			AlbumListDisplay handlerView = weakContext.get();
			List<VBaseFile> files = new ArrayList<VBaseFile>();
			// Delete mode lists existing images for deleteTypeMode 0 and existing videos
			// otherwise.
			if (handlerView.isDeleteMode) {
				if (handlerView.deleteTypeMode == 0) {
					files.addAll(handlerView.resMgr.imageDao.queryTopSizeExist(PRE_LOAD_FILE_SIZE));
				} else {
					files.addAll(handlerView.resMgr.videoDao.queryTopSizeExist(PRE_LOAD_FILE_SIZE));
				}
			} else {
				if (handlerView.isFromLive) {
					// Snapshot lists use type 1: cached downloads, then this album and the
					// associated album, images before videos. If both snapshot and urgent flags
					// are set, both lists are appended.
					if (handlerView.isSnapshotEvent) {
						// devApiType 1 returns an empty first batch and leaves the listing to
						// LoadDataTask.
						if(handlerView.mDev != null && handlerView.mDev.devApiType== 1) return files;
						int[] typeParam = new int[] { 1 };
						List<VBaseFile> downfiles = handlerView.downloadedImages.get(1);
						if (null != downfiles && !downfiles.isEmpty()) {
							files.addAll(downfiles);
						}
						files.addAll(handlerView.resMgr.imageDao.queryTopSizeByAlbumIdAndType(handlerView.fileListKey, PRE_LOAD_FILE_SIZE, typeParam));
						if (VAlbum.isContain(handlerView.associateDevFileListKey, true)) {
							files.addAll(handlerView.resMgr.imageDao.queryTopSizeByAlbumIdAndType(handlerView.associateDevFileListKey, PRE_LOAD_FILE_SIZE, typeParam));
						}
						downfiles = handlerView.downloadedVideos.get(1);
						if (null != downfiles && !downfiles.isEmpty()) {
							files.addAll(downfiles);
						}
						files.addAll(handlerView.resMgr.videoDao.queryTopSizeByAlbumIdAndType(handlerView.fileListKey, PRE_LOAD_FILE_SIZE, typeParam));
						if (VAlbum.isContain(handlerView.associateDevFileListKey, true)) {
							files.addAll(handlerView.resMgr.videoDao.queryTopSizeByAlbumIdAndType(handlerView.associateDevFileListKey, PRE_LOAD_FILE_SIZE, typeParam));
						}
					}
					if (handlerView.isUrgentEvent) {
						if(handlerView.mDev != null && handlerView.mDev.devApiType== 1) return files;
						int[] typeParam = new int[] { 0 };
						// An unsupported urgent loop returns null, which onPostResult ignores.
						boolean isUnsupport = handlerView.isUrgentLoopUnsupported();
						if (isUnsupport) return null;
						List<VBaseFile> downfiles = handlerView.downloadedImages.get(0);
						if (null != downfiles && !downfiles.isEmpty()) {
							files.addAll(downfiles);
						}
						files.addAll(handlerView.resMgr.imageDao.queryTopSizeByAlbumIdAndType(handlerView.fileListKey, PRE_LOAD_FILE_SIZE, typeParam));
						if (VAlbum.isContain(handlerView.associateDevFileListKey, true)) {
							files.addAll(handlerView.resMgr.imageDao.queryTopSizeByAlbumIdAndType(handlerView.associateDevFileListKey, PRE_LOAD_FILE_SIZE, typeParam));
						}
						downfiles = handlerView.downloadedVideos.get(0);
						if (null != downfiles && !downfiles.isEmpty()) {
							files.addAll(downfiles);
						}
						files.addAll(handlerView.resMgr.videoDao.queryTopSizeByAlbumIdAndType(handlerView.fileListKey, PRE_LOAD_FILE_SIZE, typeParam));
						if (VAlbum.isContain(handlerView.associateDevFileListKey, true)) {
							files.addAll(handlerView.resMgr.videoDao.queryTopSizeByAlbumIdAndType(handlerView.associateDevFileListKey, PRE_LOAD_FILE_SIZE, typeParam));
						}
					}
				} else {
					// If the device's cached playback list is empty it is queried first, event
					// entries are removed, and then the capped slice is taken.
					if (handlerView.isPlayBackList || handlerView.isSpecialConfigCam) {
						if(null != handlerView.mDev && handlerView.mDev.devApiType== 1) return files;
						if(AppLib.getInstance().liveMgr.getDevVideoFiles(handlerView.mDev).size()<=0)
							AppLib.getInstance().liveMgr.queryPlaybackList(handlerView.mDev);
						AppLib.getInstance().liveMgr.removeEventByPlayBackList(handlerView.mDev);
						Collection<? extends VBaseFile> dvrFiles = handlerView.getDevPlaybackFiles(handlerView.mDev, PRE_LOAD_FILE_SIZE);
						files.addAll(dvrFiles);
					} else {
						// -10 and -20 list images or videos excluding type 0, and -30 lists type-0
						// images and videos. Any other key lists that album and its associated
						// album.
						if (handlerView.fileListKey == -10) {
							files.addAll(handlerView.resMgr.imageDao.queryTopSizeExistExcludeType(PRE_LOAD_FILE_SIZE, new int[] { 0 }));
						} else if (handlerView.fileListKey == -20) {
							files.addAll(handlerView.resMgr.videoDao.queryTopSizeExistExcludeType(PRE_LOAD_FILE_SIZE, new int[] { 0 }));
						} else if (handlerView.fileListKey == -30) {
							files.addAll(handlerView.resMgr.imageDao.queryTopSizeExistByType(0, PRE_LOAD_FILE_SIZE));
							files.addAll(handlerView.resMgr.videoDao.queryTopSizeExistByType(0, PRE_LOAD_FILE_SIZE));
						} else {
							files.addAll(handlerView.resMgr.imageDao.queryUndownAndDelByAlbumId(handlerView.fileListKey, PRE_LOAD_FILE_SIZE));
							if (VAlbum.isContain(handlerView.associateDevFileListKey, true)) {
								VLog.v(TAG, "imageDao.queryTopSizeByAlbumId associateDev");
								files.addAll(handlerView.resMgr.imageDao.queryUndownAndDelByAlbumId(handlerView.associateDevFileListKey, PRE_LOAD_FILE_SIZE));
							}
							files.addAll(handlerView.resMgr.videoDao.queryUndownAndDelByAlbumId(handlerView.fileListKey, PRE_LOAD_FILE_SIZE));
							if (VAlbum.isContain(handlerView.associateDevFileListKey, true)) {
								VLog.v(TAG, "videoDao.queryTopSizeByAlbumId associateDev");
								files.addAll(handlerView.resMgr.videoDao.queryUndownAndDelByAlbumId(handlerView.associateDevFileListKey, PRE_LOAD_FILE_SIZE));
							}
						}
					}
				}
			}
			// The urgent flag and the sections are both computed here, off the UI thread.
			handlerView.isHaveUrgentFile = handlerView.isHaveUrgentFile(files);
			handlerView.doSection(files);
			return files;
		}

		@Override
		protected void onPostResult(List<VBaseFile> dayList) {
			if(dayList == null) return;// 不支持事件循环时为null
			VLog.v(TAG,"init mList size="+dayList.size());
			final AlbumListDisplay handlerView = weakContext.get();
			// Skips the swap once onDestroy has run.
			if (handlerView != null && !handlerView.isDestroy) {
				if (dayList.isEmpty()) {
					if (handlerView.isSpecialConfigCam) {
						handlerView.albumGridView.setVisibility(View.VISIBLE);
					} else {
						handlerView.ivRemindPopup.setVisibility(View.INVISIBLE);
						handlerView.albumGridView.setVisibility(View.GONE);
					}
					handlerView.emptyView.setVisibility(View.VISIBLE);
					return;
				}
				if (handlerView.isHaveUrgentFile && !handlerView.isFromLocalAlbum) {
					handlerView.ivRemindPopup.setVisibility(View.VISIBLE);
				}
				handlerView.emptyView.setVisibility(View.GONE);
				handlerView.albumGridView.setVisibility(View.VISIBLE);
				// Invalidates before swapping so the grid drops views bound to the old list, then
				// notifies to rebind with the new one.
				handlerView.dayListAdapter.notifyDataSetInvalidated();
				handlerView.fileList = dayList;
				handlerView.dayListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Loads the full list without size caps, on the same mode tree as InitLoadDataTask. Unlike
	 * that task, devApiType 1 devices are served from liveMgr's lists and still get sections.
	 */
	private static class LoadDataTask extends WeakVTask<AlbumListDisplay, Object, List<VBaseFile>> {
		LoadDataTask(AlbumListDisplay obj) {
			super(obj);
		}

		@Override
		protected List<VBaseFile> doBackgroundWork(Object param) {
			AlbumListDisplay handlerView = weakContext.get();
			List<VBaseFile> files = new ArrayList<VBaseFile>();
			if (handlerView.isDeleteMode) {
				if (handlerView.deleteTypeMode == 0) {
					files.addAll(handlerView.resMgr.imageDao.queryAllExist());
				} else {
					files.addAll(handlerView.resMgr.videoDao.queryAllExist());

				}
			} else {
				if (handlerView.isFromLive) {
					if (handlerView.isSnapshotEvent) {
						// devApiType 1 snapshot lists come from liveMgr and return straight after
						// sectioning.
						if(handlerView.mDev != null && handlerView.mDev.devApiType== 1){
							files.addAll(AppLib.getInstance().liveMgr.getNeedDownPictureList(handlerView.mDev));
							handlerView.doSection(files);
							return files;
						}
						int[] typeParam = new int[] { 1 };
						List<VBaseFile> downfiles = handlerView.downloadedImages.get(1);
						if (null != downfiles && !downfiles.isEmpty()) {
							files.addAll(downfiles);
						}
						files.addAll(handlerView.resMgr.imageDao.queryImageByAlbumIdAndType(handlerView.fileListKey, typeParam));
						if (VAlbum.isContain(handlerView.associateDevFileListKey, true)) {
							files.addAll(handlerView.resMgr.imageDao.queryImageByAlbumIdAndType(handlerView.associateDevFileListKey, typeParam));
						}
						downfiles = handlerView.downloadedVideos.get(1);
						if (null != downfiles && !downfiles.isEmpty()) {
							files.addAll(downfiles);
						}
						files.addAll(handlerView.resMgr.videoDao.queryVideoByAlbumIdAndType(handlerView.fileListKey, typeParam));
						if (VAlbum.isContain(handlerView.associateDevFileListKey, true)) {
							files.addAll(handlerView.resMgr.videoDao.queryVideoByAlbumIdAndType(handlerView.associateDevFileListKey, typeParam));
						}
					}
					if (handlerView.isUrgentEvent) {
						if(handlerView.mDev != null && handlerView.mDev.devApiType== 1){
							files.addAll(AppLib.getInstance().liveMgr.getNeedDownUrgentList(handlerView.mDev));
							handlerView.doSection(files);
							return files;
						}
						int[] typeParam = new int[] { 0 };
						boolean isUnsupport = handlerView.isUrgentLoopUnsupported();
						if (isUnsupport) {
							// Without urgent-loop support the list is the device download
							// manager's g-sensor files instead of DAO rows.
							List<VBaseFile> downfiles = AppLib.getInstance().localResMgr.downMgr.getDeviceDownloadMgr(handlerView.mDev).getGsensorFile();
							for (VBaseFile f : downfiles) {
								VBaseFile dbFile = f instanceof VVideo ? handlerView.resMgr.videoDao.queryByFilePath(f.localUrl)
										: handlerView.resMgr.imageDao.queryByFilePath(f.localUrl);
								// isDownFinish comes from the DB row with the same local path; a
								// file with no row counts as not downloaded.
								f.isDownFinish = null != dbFile && dbFile.isDownFinish;
							}
							files.addAll(downfiles);
						} else {
							List<VBaseFile> downfiles = handlerView.downloadedImages.get(0);
							if (null != downfiles && !downfiles.isEmpty()) {
								files.addAll(downfiles);
							}
							files.addAll(handlerView.resMgr.imageDao.queryImageByAlbumIdAndType(handlerView.fileListKey, typeParam));
							if (VAlbum.isContain(handlerView.associateDevFileListKey, true)) {
								files.addAll(handlerView.resMgr.imageDao.queryImageByAlbumIdAndType(handlerView.associateDevFileListKey, typeParam));
							}
							downfiles = handlerView.downloadedVideos.get(0);
							if (null != downfiles && !downfiles.isEmpty()) {
								files.addAll(downfiles);
							}
							files.addAll(handlerView.resMgr.videoDao.queryVideoByAlbumIdAndType(handlerView.fileListKey, typeParam));
							if (VAlbum.isContain(handlerView.associateDevFileListKey, true)) {
								files.addAll(handlerView.resMgr.videoDao.queryVideoByAlbumIdAndType(handlerView.associateDevFileListKey, typeParam));
							}
						}
					}
				} else {
					if (handlerView.isPlayBackList || handlerView.isSpecialConfigCam) {
						// devApiType 1 playback uses liveMgr's list. Other playback views take
						// every device file, since size 0 means no cap.
						if (handlerView.isPlayBackList && null != handlerView.mDev && handlerView.mDev.devApiType== 1) {
							files.addAll(AppLib.getInstance().liveMgr.getPlaybackVideo(handlerView.mDev));
						} else {
							Collection<? extends VBaseFile> dvrFiles = handlerView.getDevPlaybackFiles(handlerView.mDev, 0);
							files.addAll(dvrFiles);
						}
					} else {
						// Same album keys as the first batch, without the size cap.
						if (handlerView.fileListKey == -10) {
							files.addAll(handlerView.resMgr.imageDao.queryAllExistExcludeType(new int[] { 0 }));
						} else if (handlerView.fileListKey == -20) {
							files.addAll(handlerView.resMgr.videoDao.queryAllExistExcludeType(new int[] { 0 }));
						} else if (handlerView.fileListKey == -30) {
							files.addAll(handlerView.resMgr.imageDao.queryAllExistByType(0));
							files.addAll(handlerView.resMgr.videoDao.queryAllExistByType(0));
						} else {
							files.addAll(handlerView.resMgr.imageDao.queryUndownAndDelByAlbumId(handlerView.fileListKey));
							if (VAlbum.isContain(handlerView.associateDevFileListKey, true)) {
								VLog.v(TAG, "imageDao.queryAllByAlbumId associateDev");
								files.addAll(handlerView.resMgr.imageDao.queryUndownAndDelByAlbumId(handlerView.associateDevFileListKey));
							}
							files.addAll(handlerView.resMgr.videoDao.queryUndownAndDelByAlbumId(handlerView.fileListKey));

							if (VAlbum.isContain(handlerView.associateDevFileListKey, true)) {
								VLog.v(TAG, "videoDao.queryAllByAlbumId associateDev");
								files.addAll(handlerView.resMgr.videoDao.queryUndownAndDelByAlbumId(handlerView.associateDevFileListKey));
							}
						}
					}
				}
			}

			handlerView.isHaveUrgentFile = handlerView.isHaveUrgentFile(files);
			handlerView.doSection(files);
			return files;
		}

		@Override
		protected void onPostResult(List<VBaseFile> dayList) {
			AlbumListDisplay handlerView = weakContext.get();
			if (dayList.isEmpty()) {
				if (handlerView.isSpecialConfigCam) {
					handlerView.albumGridView.setVisibility(View.VISIBLE);
				} else {
					handlerView.ivRemindPopup.setVisibility(View.INVISIBLE);
					handlerView.albumGridView.setVisibility(View.GONE);
				}
				handlerView.emptyView.setVisibility(View.VISIBLE);
				return;
			}
			if (handlerView.isHaveUrgentFile && !handlerView.isFromLocalAlbum) {
				handlerView.ivRemindPopup.setVisibility(View.VISIBLE);
			}
			handlerView.emptyView.setVisibility(View.GONE);
			handlerView.albumGridView.setVisibility(View.VISIBLE);
			// Vertical spacing is set to 0 once the full list arrives.
			handlerView.albumGridView.setVerticalSpacing(DisplayUtils.dip2px(handlerView.albumGridView.getContext(), 0f));
			handlerView.dayListAdapter.notifyDataSetInvalidated();
			handlerView.fileList = dayList;
			handlerView.dayListAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Turns super download on or off for the device's currently connected device. It runs on
	 * VThreadPool and only logs the result.
	 */
	private static final class SuperDownloadRunnable extends VRunnable {
		boolean	superDownloadEnable;
		Device	device;

		SuperDownloadRunnable(String name, Device device, boolean superDownloadEnable) {
			super(name);
			this.device = device;
			this.superDownloadEnable = superDownloadEnable;
		}

		@Override
		public void vrun() {
			boolean result = AppLib.getInstance().devMgr.setSuperDownloadEnable(device.getCurConnectDev(), superDownloadEnable);
			VLog.v(TAG, "isOpenSuperDownload = " + superDownloadEnable + ", result = " + result);
		}
	}

	/**
	 * Cached header views. section and itemPosition let header clicks find the first row of a
	 * section.
	 */
	private static class HeaderViewHolder {
		int	section;
		TextView	dateText;
		View		locationLayout;
		TextView	headerTimeText;
		int			itemPosition;
	}

	/**
	 * Views of one grid cell plus the file bound to it. Its three item tasks resolve the cover,
	 * the duration and the track tag in the background.
	 */
	public class Holder {
		String taskGroupName = null;
		RoundProgressBar	progressBar;
		TextView			timeText;
		RelativeLayout	  itemImageLayout;
		ImageView			fileCoverImg;
		ImageView			selectTagImg;
		ImageView			srTagImg;
		ImageView 			fileSrCover;
		TextView			durationText;
		ImageView			downloadIcon;
		TextView			downloadText;

		VBaseFile			file;
		int 				position;



		public Holder(String taskGroupName) {
			this.taskGroupName = taskGroupName;
		}

		// item(进度百分比)
		private VItemTask<VBaseFile, String> fileCoverTask = new VItemTask<VBaseFile, String>(taskGroupName) {
			@Override
			protected String doInBackground(VBaseFile file) {
				// Special views try the cached path, then the playback thumb folder, then the
				// device's PlaybackMgr by start time. Other files return the cached thumbnail when
				// it exists, or else the file itself.
				if (file == null || file.localUrl == null) return null;
				// devApiType 1 uses the cached image, refreshed through updateCacheImgUrl when
				// missing.
				if (null != mDev && mDev.devApiType == 1) {
					if (!FileUtils.isFileExist(file.cacheImgUrl)) {
						file.updateCacheImgUrl();
					}
					return file.cacheImgUrl;
				} else {
					if (isSpecialConfigCam || isPlayBackList) {
						if (new File(file.cacheImgUrl).exists()) return file.cacheImgUrl;
						String path = getNewFolderFilePath(mDev, file.name, false);
						if (path != null && new File(path).exists()) {
							file.cacheImgUrl = path;
							return path;
						}
						String imagePath = null;
						// Rear-camera files of an associated device use the slave's PlaybackMgr.
						// startTime is converted from seconds to ms.
						if (mDev.isAssociated() && VBaseFile.isRearCamFile(file.name)) {
							imagePath = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDev.getSlaveDev()).getThumbImgByTime(((VVideo) file).startTime * 1000);
						} else {
							imagePath = AppLib.getInstance().liveMgr.getDevPlaybackMgr(mDev).getThumbImgByTime(((VVideo) file).startTime * 1000);
						}
						if (!StringUtils.isEmpty(imagePath)) {
							file.cacheImgUrl = imagePath;
							return imagePath;
						}
						return null;
					} else {
						file.updateCacheImgUrl();
					}
					// Ordinary files fall back to the original file when no cached thumbnail
					// exists.
					return !new File(file.cacheImgUrl).exists() ? file.localUrl : file.cacheImgUrl;
				}
			}

			@Override
			protected void onPostExecute(final String path) {
				// Does not load into a finishing or destroyed Activity. A null path clears the
				// cover instead.
				if (path != null) {
					if (context instanceof Activity) {
						if (((Activity) context).isFinishing()) {
							return;
						}
						if (((Activity) context).isDestroyed()) {
							return;
						}
					}
					// Glide caches the transformed result on disk.
					Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.RESULT).into(fileCoverImg);
					return;
				}
				try {
                        VLog.v(TAG, "fileCoverImg is null");
                        fileCoverImg.setImageDrawable(null);
                    } catch (Exception e) {
                        VLog.e(TAG, e);
                    }
			}
		};

		/**
		 * Playback lists and devApiType 1 urgent lists show the HH:mm start time instead of the
		 * duration.
		 */
		private VItemTask<VVideo, String> videoDurationTask = new VItemTask<VVideo, String>(taskGroupName) {
			@Override
			protected String doInBackground(VVideo param) {
				return param.getShowDuration();
			}

			@Override
			protected void onPostExecute(String duration) {
				if (isPlayBackList || (mDev != null && mDev.devApiType== 1 && isUrgentEvent)) {
					// Reads the Holder's current file when the result arrives.
					long videoCreateTimeByName = file.createTime;
					if (videoCreateTimeByName <= 0)
						videoCreateTimeByName =
								SportUtils.getVideoCreateTimeByName(SportUtils.
								getVideoNameNoExByPath(file.name),
										true);
					durationText.setText(SportUtils.getStringTimeSlot("HH:mm", videoCreateTimeByName));
				} else {
					durationText.setText(duration);
				}
			}
		};

		private VItemTask<VVideo, VVideo> fileGpsTrackTask = new VItemTask<VVideo, VVideo>(taskGroupName) {
			@Override
			protected VVideo doInBackground(VVideo f) {
				if(f==null)return null;
				Boolean has = hasSRMap.get(f.localUrl);
				// A cached true in hasSRMap decides at once. Files that PlaybackFileInfo.isSFile
				// accepts never get a track.
				f.isHasTrack = f.isVideoFile() && hasSRMap.containsKey(f.localUrl)&&has!=null&&has && !PlaybackFileInfo.isSFile(f.localUrl);
				if(f.isHasTrack ){
					return f;
				}else{
					// Otherwise SportHandHelper decides, and a result of 0 or more counts as
					// having a track.
					f.isHasTrack = SportHandHelper.isHasLoclSportData(f)  >= 0 && !PlaybackFileInfo.isSFile(f.localUrl);
					return f;
				}
			}

			@Override
			protected void onPostExecute(VVideo f) {
				if(f==null){
					srTagImg.setVisibility(View.GONE);
					return;
				}
				if(f.isHasTrack){
					// Caches only positive results, so files without a track are checked again on
					// each bind.
					hasSRMap.put(f.localUrl, true);
				}
				srTagImg.setVisibility(f.isHasTrack ? View.VISIBLE :View.GONE);
			}
		};


	}

	/**
	 * Repeats the tail of doDelayDownFileTask from onPostResult through its weak reference. It
	 * filters out downloaded files, then starts the batch or finishes it.
	 */
	private static class WaitingCancelDownloadTask extends WeakVTask<AlbumListDisplay, Void, Void> {

		protected WaitingCancelDownloadTask(){
			super(null);
		}
		@Override
		protected Void doBackgroundWork(Void param) {
			return null;
		}

		@Override
		protected void onPostResult(Void param) {
			final AlbumListDisplay handlerView = weakContext.get();

			// Drops files already recorded as downloaded before counting the batch.
			handlerView.tempUnDownFileList.removeAll(handlerView.getDownloadedEventList());
			if (handlerView.tempUnDownFileList != null && !handlerView.tempUnDownFileList.isEmpty()) {
				handlerView.tempUnDownFileSize = handlerView.tempUnDownFileList.size();
				handlerView.updateOperateFileDialog(0, 0, handlerView.tempUnDownFileList.size());

				// 开启文件超级下载
				VThreadPool.start(new SuperDownloadRunnable("super_download", handlerView.mDev, true));
				handlerView.downMgr.download(handlerView.tempUnDownFileList);
				// 统计下载文件量
				AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EVENT_DOWNLOAD));
			} else {
				VLog.v(TAG, "all file is downloaded, close operate dialog");
				handlerView.finishDownload();
				handlerView.dismissOperateFileDialog(false, "");
			}
		}

	}
	
	/**
	 * Orders by createTime descending. For example times 200 and 100 sort as 200 then 100.
	 */
	private static class DayAndTimeComparator implements Comparator<VBaseFile> {

		@Override
		public int compare(VBaseFile file1, VBaseFile file2) {
			return Long.compare(file2.createTime ,file1.createTime);
		}
		
	}
	
	/**
	 * Receives the selected count, the select-mode state and whether every row is selected, after
	 * each updateSelectNum.
	 */
	public interface IFileSelectListener {

		void selectNumCallBack(int count, boolean isSelectMode, boolean isSelectAll);
	}

	/**
	 * Receives the total, image and video counts, only while in select mode.
	 */
	public interface IFileSelectTypeListener {

		void selectFileType(int totalCount, int countPhoto, int countVideo);
	}

	public void setOnFileSelectTypeListener(IFileSelectTypeListener fileTypeListener) {
		this.fileSelectTypeListener = fileTypeListener;
	}

	public void setOnFileSelectListener(IFileSelectListener fileSelectListener) {
		this.fileSelectListener = fileSelectListener;
	}

	/**
	 * Adds every row and counts only newly added files, so the counters stay correct when part of
	 * the list was already selected.
	 */
	public void selectAll() {
		// Returns early when the selection already matches the list size.
		if (selectSet.size() == fileList.size()) return;
		// 全选标志
		for (VBaseFile file : fileList) {
			// 已选中的文件不重复计数
			if (!selectSet.add(file)) continue;
			// selectSet.add returned true, so this file is new and gets counted.
			if (file.isVideoFile()) {
				videoSelectNum++;
			} else {
				imageSelectNum++;
			}
		}
		// 更新选择数
		updateSelectNum();
		dayListAdapter.notifyDataSetChanged();
	}

	/**
	 * Clearing the set lets updateSelectNum zero both counters.
	 */
	public void selectCancel() {
		if (selectSet.size() == 0) return;

		selectSet.clear();
		updateSelectNum();
		dayListAdapter.notifyDataSetChanged();
	}

	/**
	 * The popup icon stays INVISIBLE for an empty list, whatever visibility is requested.
	 */
	public void setRemindIconVisibility(int visibility) {
		intoAlbumContainer.setVisibility(visibility);
		ivRemindPopup.setVisibility(isEmpty() ? View.INVISIBLE : visibility);
	}

	public void setRemindTitleVisibility(int visibility) {
		intoAlbumContainer.setVisibility(visibility);
	}

	public void setEmptyText(String text) {
		if (null != tvAlbumListDisplayEmpty) {
			tvAlbumListDisplayEmpty.setText(text);
		}
	}

	public void setEmptyImage(int resID) {
		if (null != ivAlbumListDisplayEmpty) {
			ivAlbumListDisplayEmpty.setImageResource(resID);
		}
	}

	/**
	 * Builds a new focusable popup that closes on an outside touch and shows it to the left of the
	 * remind icon.
	 */
	public void showRemindPopupWindow() {
		View popuoContent = VViewInflate.inflate(R.layout.view_urgent_popup_layout, null);
		ivRemindPopup.setVisibility(View.VISIBLE);
		popuoContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		ivRemindPopup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Both orientations use the content's measured width.
		int width = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? popuoContent.getMeasuredWidth() : popuoContent.getMeasuredWidth();
		remindPopupWindow = new PopupWindow(popuoContent, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		remindPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		remindPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		remindPopupWindow.setOutsideTouchable(true);
		remindPopupWindow.setTouchable(true);
		remindPopupWindow.setFocusable(true);
		remindPopupWindow.update();
		remindPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		int[] location = new int[2];
		ivRemindPopup.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		// Places the popup's right edge at the icon's left. For example an icon at x 900 with a
		// 300 px popup shows the popup at x 600.
		remindPopupWindow.showAtLocation(ivRemindPopup, Gravity.NO_GRAVITY, x - remindPopupWindow.getWidth(), y);
	}

	/**
	 * Posts the refresh to the app's global UI handler instead of running it inline.
	 */
	public void updateListAdapter() {
		VApplication.getApplication().globalUiHanlder.post(new Runnable() {

			@Override
			public void run() {
				dayListAdapter.notifyDataSetChanged();
			}
		});
	}

}
