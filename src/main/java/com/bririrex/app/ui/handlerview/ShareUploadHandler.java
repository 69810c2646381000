/*
 * Uploads a local share record (a Resfrag with its resource objects, an optional cover and an
 * optional GPS track) to the server one file at a time, then submits the record as a plain post or
 * as an event, and finally hands off to a third-party share. startUpload clones the record and
 * builds uploadList in a fixed order: cover, track thumbnail, GPS data, then per object its
 * thumbnail, zipped resource and the object file itself. It then shows a progress dialog, checks
 * for an upload token on a background task and starts the first entry. From then on the
 * ISvrUploadListener drives the loop: each finish or error goes through checkSubmitResult, which
 * advances curIndex, retries or aborts, and after the last entry submits the record on another
 * background task. The event variant of startUpload either reuses this path with event.resfrag or
 * sends no files and only re-checks the event's status before saving or submitting it.
 */
package com.bririrex.app.ui.handlerview;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.cloud.TokenMgr;
import com.bririrex.app.sdk.bz.paiyouq.dao.ResFragDao;
import com.bririrex.app.sdk.bz.paiyouq.model.CityCode;
import com.bririrex.app.sdk.bz.paiyouq.model.EventInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.paiyouq.model.UploadInfo;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.paiyouq.service.StorageService;
import com.bririrex.app.sdk.bz.report.model.TrafficEvent;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiPre;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.listener.ISvrUploadListener;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.sharedata.VSingleFile;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.logonshare.Platform;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.FileOperateProgressDialog;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareUploadHandler extends AbsHandler {
    private static final String TAG = "ShareUploadHandler";
    private StorageService storageMgr;
    /**
     * Upload entry for a local cover image; null when the cover is empty or already a network URL.
     * onFinish compares local paths against it to fill fragment.coverPath.
     */
    private UploadInfo coverInfo;
    /**
     * Shorter screen side and its 16:9 height, set in startUpload; after a successful submit the
     * track thumbnail is requested at a third of these sizes.
     */
    private int sigleWidth = 0;
    private int sigleHeight = 0;
    /**
     * Index into uploadList of the entry in flight. checkSubmitResult increments it after each
     * callback; onUpError decrements it first when the entry should be retried, so the increment
     * lands on the same entry again.
     */
    private int curIndex = 0;
    /**
     * With 3, each entry is tried at most three times before it is skipped or the run is aborted.
     */
    private static final int MAX_UPLOAD_ERROR_NUM = 3;
    /**
     * Working copy of the record built by startUpload; onFinish writes remote paths into it and
     * checkSubmitResult prunes and submits it.
     */
    private Resfrag fragment;
    private boolean isMulti;
    private boolean isVideo;
    private Platform platform;
    private String trafficPoliceWeibo;
    /**
     * Error count per entry. onFinish removes the entry again, so at the end the map holds only
     * entries that never succeeded.
     */
    private HashMap<UploadInfo, Integer> uploadErrMap = new HashMap<>();
    private List<UploadInfo> uploadList = new ArrayList<>();
    /**
     * Successful uploads keyed by local path, in completion order. startUpload does not clear it,
     * so a later run of this handler with the same path replays the stored result instead of
     * sending the file again.
     */
    private LinkedHashMap<String, UploadInfo> uploadOks = new LinkedHashMap<>();
    /**
     * Entries whose third failure aborts the whole run; the others are skipped and counted as
     * failed.
     */
    private HashSet<UploadInfo> uploadMusts = new HashSet<>();
    private FileOperateProgressDialog progressDialog;
    private boolean isAllowCompress;
    private boolean isAllowFail;
    private AbsActionbarActivity activity;
    /**
     * When non-null, the third-party share sends this local file natively instead of a link to the
     * submitted record.
     */
    private String zipPath;
    /**
     * Starts at construction time, so the one-second guard in startUpload also ignores a call made
     * within a second of creating the handler.
     */
    private long lastUploadTime = System.currentTimeMillis();
    // 上传类型
    public static final int UPLOAD_TYPE_ONROAD = 2;
    public static final int UPLOAD_TYPE_REPORT = 4;
    @UploadType
    private int uploadType = UPLOAD_TYPE_ONROAD;
    private EventInfo eventInfo;
    /**
     * True when the event variant of startUpload got an event; checkSubmitResult then creates,
     * updates or audits that event instead of inserting a plain record, and skips the third-party
     * share.
     */
    private boolean isShareEvent;
    private String waitingText;
    private boolean isAudit;

    /**
     * Receives the callbacks of storageMgr.upload, where userData is the UploadInfo that was
     * passed to upload. The size and start callbacks only refresh the dialog.
     */
    private ISvrUploadListener uploadListener = new ISvrUploadListener() {

        @Override
        public void onUploadSize(Object userData) {
            UploadInfo uploadInfo = (UploadInfo) userData;
            updateProgress(uploadInfo);
        }

        @Override
        public void onStart(Object userData) {
            UploadInfo uploadInfo = (UploadInfo) userData;
            updateProgress(uploadInfo);
        }

        @Override
        public void onFinish(Object userData) {
            UploadInfo uploadInfo = (UploadInfo) userData;
            // Cover fields are filled only when a cover entry exists and this upload has its local
            // path. An entry merged with the cover in startUpload still runs through the branches
            // below, so one upload can set the cover and the matching track file or object.
            if (coverInfo == null) {
            } else if (coverInfo.localPath.equals(uploadInfo.localPath)) {
                fragment.coverPath = uploadInfo.remotePath;
                fragment.averageColor = uploadInfo.imageAve;
            }
            // resType 3 and 4 entries are only built from the track's gpsDataPath and thumbUrl, so
            // fragment.track is non-null here; their remote paths replace those local paths.
            if (uploadInfo.resType == 3) {
                fragment.track.gpsDataPath = uploadInfo.remotePath;
            } else if (uploadInfo.resType == 4) {
                fragment.track.thumbUrl = uploadInfo.remotePath;
                fragment.track.averageColor = uploadInfo.imageAve;
            } else {
                // Any other entry is matched against every object by local path, by thumbnail path
                // and, for resType 16, by resource path; several matches can apply in one pass.
                for (ResObj resObj : fragment.resobjs) {
                    if (!StringUtils.isEmpty(resObj.localPath) && resObj.localPath.equals(uploadInfo.localPath)) {
                    	// An average colour already on the object is kept; the uploaded one only
                    	// fills a gap.
                    	if(StringUtils.isEmpty(resObj.averageColor) && !StringUtils.isEmpty(uploadInfo.imageAve)) {
                    		resObj.averageColor = uploadInfo.imageAve;
                    	}
                        if(resObj.isH265Video) {
                        	resObj.remotePathH265 = uploadInfo.remotePathH265;
                        }
                        resObj.remotePath = uploadInfo.remotePath;
                        // Track points that refer to this object by name get the remote image path
                        // and colour, and each changed point is saved at once through
                        // pointDao.update.
                        if (fragment.track != null && fragment.track.trackPointDatas != null) {
                            for (TrackPointData point : fragment.track.trackPointDatas) {
                                String imgName = point.imgName;
                                if (imgName == null) continue;
                                if (resObj.name != null && resObj.name.equals(imgName)) {
                                    point.imgRemotePath = uploadInfo.remotePath;
                                    point.averageColor = uploadInfo.imageAve;
                                    LocalStoryService.instance().pointDao.update(point);
                                }
                            }
                        }
                    }
                    if (!StringUtils.isEmpty(uploadInfo.localPath) && uploadInfo.localPath.equals(resObj.thumbPath)) {
                    	if(StringUtils.isEmpty(resObj.averageColor) && !StringUtils.isEmpty(uploadInfo.imageAve)) {
                    		resObj.averageColor = uploadInfo.imageAve;
                    	}
                    	resObj.thumbPath = uploadInfo.remotePath;
                	}
                    // Resource entries may have been uploaded as the zip built in startUpload, so
                    // both the raw path and its .zip name are accepted.
                    if(uploadInfo.resType == 16 && !StringUtils.isEmpty(resObj.resourcePathLocal)
                            && (uploadInfo.localPath.equals(resObj.resourcePathLocal)
                            || uploadInfo.localPath.equals(FileUtils.getFileNameNoEx(resObj.resourcePathLocal) + ".zip"))) {
                        resObj.resourcePath = uploadInfo.remotePath;
                    }
                }
            }
            // Recording under localPath lets uploadNext and the token step reuse this result if
            // the same file comes up again.
            uploadOks.put(uploadInfo.localPath, uploadInfo);
            VLog.v(TAG, "upload success: " + uploadInfo.localPath);
            // 上传成功了，移除出错信息
            uploadErrMap.remove(uploadInfo);
            // A success never aborts, so the loop always moves on from here.
            checkSubmitResult(false);
        }

        @Override
        public void onUpError(Object userData, Exception e) {
            boolean isFail;
            UploadInfo uploadInfo = (UploadInfo) userData;
            int errNum;
            // Counts failures per entry; the first error stores 1.
            if (uploadErrMap.containsKey(uploadInfo)) {
                errNum = uploadErrMap.get(uploadInfo);
                errNum++;
            } else {
                errNum = 1;
            }
            uploadErrMap.put(uploadInfo, errNum);
            // Example: an entry at index 2 failing for the first time gives errNum 1, curIndex
            // drops to 1 and checkSubmitResult raises it back to 2, so the same entry is sent
            // again. On the third failure curIndex is left alone and the loop moves on, unless the
            // entry is in uploadMusts.
            if (errNum < MAX_UPLOAD_ERROR_NUM) {
                curIndex--;
                isFail = false;
            } else {
                if (uploadMusts.contains(uploadInfo)) {
                    isFail = true;
                } else {
                    isFail = false;
                }
            }
            checkSubmitResult(isFail);
            VLog.v(TAG, "error to upload num " + errNum + " " + uploadInfo.localPath);
        }
    };

    /**
     * Called after every finished or given-up upload. isError stops the run with a network toast
     * and leaves curIndex as it is; otherwise it moves to the next entry, and after the last one
     * submits the record.
     */
    @SuppressLint("StaticFieldLeak")
    private void checkSubmitResult(boolean isError) {
        if (isError) {
            progressDialog.dismiss();
            VToast.makeShort(R.string.svr_network_err);
            return;
        }
        // 继续上传下一个
        curIndex++;
        if (curIndex < uploadList.size()) {
            uploadNext();
            return;
        }

        // Successful entries leave uploadErrMap, so equal sizes mean not one file was uploaded and
        // nothing is submitted.
        if (uploadErrMap.size() == uploadList.size()) {
            progressDialog.dismiss();
            VToast.makeShort(R.string.svr_network_err);
        } else {
            // Fault number 196614 selects the forbidden-content message in onPostExecute.
            int FORBIDDEN_CODE = 196614;
            SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, SvrRstWrapper<String>>() {
                @Override
                protected SvrRstWrapper doInBackground(Object... params) {
                    // The size before pruning separates a record whose objects all failed from one
                    // that had no objects at all; only the first returns the -1 failure, which
                    // onPostExecute shows as a network error.
                    int resSize = fragment.resobjs.size();
                    Iterator<ResObj> iterator = fragment.resobjs.iterator();
                    while (iterator.hasNext()) {
                        ResObj temp = iterator.next();
                        // Objects with neither remote path were skipped after their retries and
                        // are dropped, so the submitted record lists only uploaded objects.
                        // Example: three objects with one skipped are submitted as two.
                        if (StringUtils.isEmpty(temp.remotePath) && StringUtils.isEmpty(temp.remotePathH265)) {
                            iterator.remove();
                        }
                    }
                    if (fragment.resobjs.size() == 0 && resSize != 0) {
                        return new SvrRstWrapper<>(String.valueOf(-1L), -1);
                    }
                    int ret;
                    SvrRstWrapper<String> result;
                    // Event shares attach the working record to eventInfo. An event without a
                    // positive id is created, with its record status set to 7 first when auditing;
                    // an existing event is audited or updated.
                    if (isShareEvent) {
                        eventInfo.resfrag = fragment;
                        if (eventInfo.id <= 0) {
                            if(isAudit) {
                                eventInfo.resfrag.status = 7;
                            }
                            ret = storageMgr.creatEvent(eventInfo);
                        } else {
                            if(isAudit) {
                                ret = storageMgr.auditEvent(eventInfo);
                            } else {
                                ret = storageMgr.updateEvent(eventInfo);
                            }
                        }
                        // Only 65545 is kept as the fault number so onPostExecute can tell it
                        // apart; any other non-zero result becomes a wrapper holding -1.
                        if (ret == 0) {
                            result = new SvrRstWrapper<>(String.valueOf(0L));
                        } else if (65545 == ret) {
                            result = new SvrRstWrapper<>(String.valueOf(-1L), ret);
                        } else {
                            result = new SvrRstWrapper<>(String.valueOf(-1L));
                        }

                    } else {
                        result = storageMgr.insertResFrag2Svr(fragment);
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(SvrRstWrapper result) {
                    // Fault 65545 shows the lock time from userMgr when there is one, else a
                    // general limit message, and stops without finishing the activity.
                    if (65545 == result.faultNo) {
                        if (!StringUtils.isEmpty(AppLib.getInstance().userMgr.getLockTime())) {
                            VToast.makeLong(MessageFormat.format(getString(R.string.limt_error_tip),
                                    AppLib.getInstance().userMgr.getLockTime()));
                        } else {
                            VToast.makeLong(R.string.account_share_commit_limt_error);
                        }
                        progressDialog.dismiss();
                        return;
                    }
                    if (result.faultNo == 0) {
                        // On success the dialog switches to the finish text before dismissTimeOut;
                        // result.obj is passed on as the rid of the share.
                        progressDialog.changeViewsWhenFinish(getString(R.string.dialog_share_finish_des));
                        progressDialog.dismissTimeOut();
                        String rid = (String) result.obj;
                        if (!isShareEvent) {
                            String shareTitle = getTitle(platform, fragment);
                            String shareDes = getDes(platform, fragment);

                            String imgUrl = null;
                            // Picks the share image from this run's uploads in completion order:
                            // the first resType 4 entry gives a resized URL, but any resType 1
                            // entry replaces it and ends the search. Example: a 1080x1920 screen
                            // gives sigleWidth 1080 and sigleHeight 607, so the thumbnail is
                            // requested at 360x202.
                            for (Map.Entry<String, UploadInfo> entry : uploadOks.entrySet()) {
                                UploadInfo uploadInfo = entry.getValue();
                                // Results left in uploadOks by earlier runs are ignored unless
                                // they are in the current uploadList.
                                if (!uploadList.contains(uploadInfo)) continue;
                                if (uploadInfo.resType == 4) {
                                    if (imgUrl == null) {
                                        int imgWidth = sigleWidth / 3;
                                        int imgHeight = sigleHeight / 3;
                                        imgUrl = RemoteUtils.getImgDownUrls(uploadInfo.remotePath, imgWidth, imgHeight);
                                    }
                                } else if (uploadInfo.resType == 1) {
                                    imgUrl = uploadInfo.remotePath;
                                    break;
                                }
                            }
                            if (platform != null) {
                                handleShareThirdPlatform(platform, shareTitle, shareDes, rid, imgUrl, fragment.trafficEvt, trafficPoliceWeibo);
                            }
                        }
                        // Partial success reports uploaded and failed counts, e.g. 5 entries with
                        // 1 left in uploadErrMap give 4 and 1. The refresh and shared
                        // notifications are sent only when nothing failed.
                        if (uploadErrMap.size() > 0) {
                            VToast.makeShort(MessageFormat.format(getString(R.string.upload_p_success),
                                    uploadList.size() - uploadErrMap.size(), uploadErrMap.size()));
                        } else {
                            // The toast is delayed 500 ms; event saves show the draft message only
                            // when not auditing, so an event audit shows none.
                            VApplication.getApplication().globalUiHanlder.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (isShareEvent) {
                                        if(!isAudit) {
                                            VToast.makeShort(R.string.event_save_draft);
                                        }
                                    } else {
                                        VToast.makeShort(R.string.upload_success);
                                    }
                                }
                            }, 500);
                            AppLib.getInstance().userMgr.notifyMessage(GlobalMsgID.ONROAD_REFRESH_CONTENT, null);
                            AppLib.getInstance().userMgr.notifyMessage(GlobalMsgID.ONROAD_SHARED_SUCCESSFUL, null);
                        }
                    } else {
                        if (result.faultNo == FORBIDDEN_CODE) {
                            VToast.makeLong(context.getString(R.string.title_send_content_forbidden));
                        } else {
                            VToast.makeShort(R.string.svr_network_err);
                        }
                        progressDialog.dismiss();
                        return;
                    }

                    // Stores the time of this share under a VParams key; reached on full and
                    // partial success only.
                    VParams.putParam("onroad_share_last_time_taglong", System.currentTimeMillis());
                    // With a zip file shared to Platform.WeChat the activity stays open here,
                    // because the dialog from showGotoWechatDialog finishes it on close or
                    // confirm.
                    if (zipPath != null && platform != null && platform.equals(Platform.WeChat)) {
                        return;
                    }
                    activity.finish();
                }
            });
        }
    }

    /**
     * storageMgr comes from the shared userMgr and serves every upload and submit call in this
     * class.
     */
    public ShareUploadHandler(Context context, View parentView) {
        super(context, parentView);
        storageMgr = AppLib.getInstance().userMgr.storageMgr;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * Synchronized on the handler, the same lock as startUpload, so the platform cannot change
     * while startUpload is running.
     */
    public synchronized void setSyncSharePlatform(Platform platform) {
        this.platform = platform;
    }

    public synchronized Platform getSyncSharePlatform() {
        return this.platform;
    }

    public void setShareAtTrafficPoliceweibo(String string) {
        this.trafficPoliceWeibo = string;
    }

    /**
     * isMulti shows a batch title built from curIndex and the list size in the progress dialog
     * instead of a percentage.
     */
    public void setUploadProgressStyle(boolean isMulti) {
        this.isMulti = isMulti;
    }

    public void setUploadType(@UploadType int uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * Compression caps in bytes: 512000 for the special city code, 1048576 otherwise.
     */
    private static final int MAX_SUPPORT_UPLOAD_LENGHT_RC = 500 * 1024;// 500K
    private static final int MAX_SUPPORT_UPLOAD_LENGHT = 1024 * 1024;// 1M
    private static final int CITY_CODE_RC = 315;

    /**
     * Gives the cap for every compressed upload of the record: 500 KB when the traffic event's
     * area code maps to city code 315, else 1 MB; a null record or no traffic event keeps 1 MB.
     */
    private static int getCompressMaxLenght(Resfrag resFrag) {
        int maxLenght = MAX_SUPPORT_UPLOAD_LENGHT;
        if (null != resFrag && null != resFrag.trafficEvt) {
            if (CityCode.getCityCodeFromSeverData(resFrag.trafficEvt.areaCode, true) == CITY_CODE_RC) maxLenght = MAX_SUPPORT_UPLOAD_LENGHT_RC;
        }
        return maxLenght;
    }

    /**
     * Uses the record's des by default. For Platform.WeChat_Friend it uses a traffic-event text, a
     * fixed text when des is empty, or a text formatted with the user's nickname; Platform.WeChat
     * gets a single space. A null platform keeps des.
     */
    private String getDes(Platform platform, Resfrag resFrag) {
        String des = resFrag.des;
        if (platform != null) {
            switch (platform) {
            case WeChat_Friend:
                if (null != resFrag.trafficEvt) {
                    des = getString(R.string.share_wechat_traffic_des);// 特色交通分享时特殊处理
                } else {
                    if (StringUtils.isEmpty(resFrag.des)) {
                        des = getString(R.string.share_wechat_des);
                    } else {
                        String format = getString(R.string.share_wechat_user_des);
                        User user = resFrag.user;
                        // An absent user formats the nickname as an empty string.
                        des = MessageFormat.format(format, user != null ? user.getShowNickName() : "");
                    }
                }
                break;
            case WeChat:
                des = " ";
                break;
            default:
                break;
            }
        }
        return des;
    }

    /**
     * Title starts as the record title or, if that is empty, one derived from des by ResFragDao.
     * For both WeChat platforms a non-empty des becomes the title; with an empty des a traffic
     * event gets a fixed title and otherwise the user's nickname is formatted into a
     * platform-specific text.
     */
    private String getTitle(Platform platform, Resfrag resFrag) {
        String title;
        if (StringUtils.isEmpty(resFrag.title)) {
            title = ResFragDao.getResFragTitleFromDes(resFrag.des);
        } else {
            title = resFrag.title;
        }
        if (platform != null) {
            switch (platform) {
            case WeChat_Friend:
                if (null != resFrag.trafficEvt) {
                    if (StringUtils.isEmpty(resFrag.des)) {
                        title = getString(R.string.share_wechat_friend_traffic_title);
                    } else {
                        title = resFrag.des;
                    }
                } else {
                    if (StringUtils.isEmpty(resFrag.des)) {
                        String format = getString(R.string.share_wechat_friend_title);
                        User user = resFrag.user;
                        title = MessageFormat.format(format, user != null ? user.getShowNickName() : "");
                    } else {
                        title = resFrag.des;
                    }
                }
                break;
            case WeChat:
                if (null != resFrag.trafficEvt) {
                    if (StringUtils.isEmpty(resFrag.des)) {
                        title = getString(R.string.share_wechat_traffic_title);
                    } else {
                        title = resFrag.des;
                    }
                } else {
                    if (StringUtils.isEmpty(resFrag.des)) {
                        String format = getString(R.string.share_wechat_title);
                        User user = resFrag.user;
                        title = MessageFormat.format(format, user != null ? user.getShowNickName() : "");
                    } else {
                        title = resFrag.des;
                    }
                }
                break;
            default:
                break;
            }
        }
        return title;
    }

    /**
     * Report uploads and single uploads show the plain uploading text; only multi-file uploads of
     * other types get the formatted share text.
     */
    private String getWaitingText() {
        String waitingText;
        if(uploadType == UPLOAD_TYPE_REPORT) {
            waitingText = getString(R.string.nvt_device_update_uploading);
        } else if (isMulti) {
            waitingText = MessageFormat.format(getString(R.string.dialog_operate_file_des),
                    getString(R.string.dialog_operate_file_share));
        } else {
            waitingText = getString(R.string.nvt_device_update_uploading);
        }
        return waitingText;
    }

    /**
     * Creates and shows the dialog when needed, then sets the progress for the entry in flight.
     */
    private void updateProgress(UploadInfo uploadInfo) {
        if (progressDialog == null) {
            VLog.v(TAG, "updateProgress progressDlg == null, new progress");
            progressDialog = DialogUitls.createUploadDialog(context, getWaitingText());
        }
        if(!progressDialog.isShowing()) {
            VLog.v(TAG, "updateProgress !progressDlg.isShowing(), progressDlg.show(300)");
            progressDialog.show(300);
        }

        if (0L != uploadInfo.total) {
            // Multiplies in long before dividing, so large files do not overflow; e.g. 512000 of
            // 2048000 bytes gives 25.
            int percent = (int) (uploadInfo.current * 100L / uploadInfo.total);
            // curIndex is the zero-based index of the entry in flight, so the batch title counts
            // entries already done.
            if (isMulti) {
                progressDialog.setProgress(percent, MessageFormat.format(getString(R.string.dialog_file_download_batch_title),
                        curIndex, uploadList.size()));
            } else {
                progressDialog.setProgress(percent, percent + "%");
            }
        } else {
            // With no total yet only the first entry resets the dialog to zero; later entries keep
            // the previous display.
            if (curIndex == 0) {
                if (isMulti) {
                    progressDialog.setProgressTitle(MessageFormat.format(getString(R.string.dialog_file_download_batch_title), 0,
                            uploadList.size()));
                } else {
                    progressDialog.setProgress(0, 0 + "%");
                }
            }
        }

    }

    /**
     * Starts the entry at curIndex or, if its local path already succeeded, replays onFinish with
     * the stored result, which advances the loop without a network call.
     */
    private void uploadNext() {
        if (curIndex < uploadList.size()) {
            UploadInfo uploadInfo = uploadList.get(curIndex);
            UploadInfo uploadOk = uploadOks.get(uploadInfo.localPath);
            if (uploadOk != null) {
                updateProgress(uploadOk);
                uploadListener.onFinish(uploadOk);
            } else {
                updateProgress(uploadInfo);
                storageMgr.upload(uploadInfo, uploadListener);
            }
        }
    }

    /**
     * Overload without a zip file, so the third-party share goes by link.
     */
    public synchronized void startUpload(AbsActionbarActivity activity, Resfrag resfrag, boolean isAllowCompress, boolean isAllowFail) {
        startUpload(activity, resfrag, isAllowCompress, isAllowFail, null);
    }

    /**
     * Compression is offered only when allowed, for resTypes that UploadInfo.isImageFile accepts
     * and paths that FileUtils.isVideo rejects. Records of typeId 2 compress every such file;
     * others compress only files not in the local image table and not reported by
     * VSingleFile.isMine.
     */
    private static boolean isSuportCompress(boolean isAllowCompress, String path, int typeId, int resType) {
        if (!isAllowCompress) return false;
        if (!UploadInfo.isImageFile(resType)) return false;
        if (FileUtils.isVideo(path)) return false;

        if (typeId == 2) {
            return true;
        } else {
            return !AppLib.getInstance().localResMgr.imageDao.isContainPath(path) && !VSingleFile.isMine(path);
        }
    }

    /**
     * Prepares and starts uploading resfrag. isAllowCompress enables compression per entry through
     * isSuportCompress, isAllowFail lets entries outside uploadMusts be skipped after three
     * failures, and zipPath, when set, is shared natively afterwards. The first file is sent only
     * after the token check on a background task.
     */
    @SuppressLint("StaticFieldLeak")
    public synchronized void startUpload(AbsActionbarActivity activity, Resfrag resfrag, boolean isAllowCompress, boolean isAllowFail,
            String zipPath) {
        // Calls within one second of the last accepted call are ignored; e.g. calls at 0 ms and
        // 600 ms run only the first.
        if (System.currentTimeMillis() - lastUploadTime < 1000) {
            return;
        }
        lastUploadTime = System.currentTimeMillis();
        this.activity = activity;
        this.isAllowCompress = isAllowCompress;
        this.isAllowFail = isAllowFail;
        this.zipPath = zipPath;
        // A new list is built from obj.clone() results, so pruning before submit leaves the
        // caller's resobjs list as it was.
        fragment = resfrag.clone();
        fragment.resobjs = new ArrayList<>();
        List<ResObj> objs = resfrag.resobjs;
        if (objs != null) {
            for (ResObj obj : objs) {
                fragment.resobjs.add(obj.clone());
            }
        }

        // Resets the per-run state; uploadOks is kept, so files uploaded in an earlier run are
        // reused.
        curIndex = 0;
        uploadList.clear();
        uploadErrMap.clear();
        uploadMusts.clear();
        coverInfo = null;
        // A cover that is a network URL needs no upload; a local cover is the first entry and must
        // succeed.
        if (!StringUtils.isEmpty(fragment.coverPath) && !StringUtils.isNetworkUrl(fragment.coverPath)) {
            coverInfo = new UploadInfo();
            coverInfo.resType = 1;
            coverInfo.localPath = fragment.coverPath;
            coverInfo.createTime = System.currentTimeMillis();
            coverInfo.duration = 0;
            coverInfo.isAllowCompress = isSuportCompress(isAllowCompress, coverInfo.localPath, fragment.typeId, coverInfo.resType);
            coverInfo.compressMaxLenght = getCompressMaxLenght(fragment);
            uploadList.add(coverInfo);
            uploadMusts.add(coverInfo);
        }

        if (fragment.track != null) {
            fragment.track.userId = AppLib.getInstance().userMgr.getUser().serverUserId;
        }
        // Both track files must exist locally; if either is missing a toast is shown and nothing
        // is uploaded, before any dialog is created.
        if (fragment.track != null) {
            if (StringUtils.isEmpty(fragment.track.thumbUrl) || !new File(fragment.track.thumbUrl).exists()) {
                VToast.makeLong(R.string.upload_gps_no_exit);
                return;
            }
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.resType = 4;
            uploadInfo.localPath = fragment.track.thumbUrl;
            uploadInfo.createTime = fragment.track.createTime;
            uploadInfo.duration = fragment.track.totalTime * 1000L;
            uploadInfo.isAllowCompress = isSuportCompress(isAllowCompress, uploadInfo.localPath, fragment.typeId, uploadInfo.resType);
            uploadInfo.compressMaxLenght = getCompressMaxLenght(fragment);

            // When the cover is the track thumbnail, one upload serves both: the cover entry takes
            // resType 4, so onFinish sets coverPath and thumbUrl from it.
            if (coverInfo == null || !coverInfo.localPath.equals(uploadInfo.localPath)) {
                uploadList.add(uploadInfo);
                uploadMusts.add(uploadInfo);
            } else {
                coverInfo.resType = uploadInfo.resType;
                coverInfo.createTime = uploadInfo.createTime;
                coverInfo.duration = uploadInfo.duration;
            }
            if (StringUtils.isEmpty(fragment.track.gpsDataPath) || !new File(fragment.track.gpsDataPath).exists()) {
                VToast.makeLong(R.string.upload_gps_no_exit);
                return;
            }
            UploadInfo uploadInfo2 = new UploadInfo();
            uploadInfo2.resType = 3;
            uploadInfo2.localPath = fragment.track.gpsDataPath;
            uploadInfo2.createTime = fragment.track.createTime;
            uploadInfo2.duration = fragment.track.totalTime * 1000L;
            uploadInfo2.isAllowCompress = isSuportCompress(isAllowCompress, uploadInfo2.localPath, fragment.typeId, uploadInfo2.resType);
            uploadInfo2.compressMaxLenght = getCompressMaxLenght(fragment);
            uploadList.add(uploadInfo2);
            uploadMusts.add(uploadInfo2);
        }

        for (ResObj obj : fragment.resobjs) {
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.resType = obj.type;
            uploadInfo.localPath = obj.localPath;
            uploadInfo.des = obj.des;
            uploadInfo.createTime = obj.createTime;
            uploadInfo.duration = obj.duration;
            uploadInfo.isH265Video = obj.isH265Video;
            uploadInfo.isAllowCompress = isSuportCompress(isAllowCompress, uploadInfo.localPath, fragment.typeId, uploadInfo.resType);
            uploadInfo.compressMaxLenght = getCompressMaxLenght(fragment);

            // An object whose file is the cover is not listed again: the cover entry takes its
            // type, description and times, and onFinish still matches the object by local path.
            // The continue also skips the type 2 extras below for that object.
            if (coverInfo == null || !coverInfo.localPath.equals(uploadInfo.localPath)) {
            } else {
                coverInfo.resType = uploadInfo.resType;
                coverInfo.des = uploadInfo.des;
                coverInfo.createTime = uploadInfo.createTime;
                coverInfo.duration = uploadInfo.duration;
                continue;
            }
            // Type 2 objects must succeed and carry their name as srcVideoName. Their thumbnail is
            // listed separately only when a cover exists and differs from it; without a cover no
            // thumbnail entry is added.
            if (uploadInfo.resType == 2) {
                uploadInfo.srcVideoName = obj.name;
                uploadMusts.add(uploadInfo);
                if(coverInfo!=null) {
                	if (!coverInfo.localPath.equals(obj.thumbPath)) {
	                    UploadInfo uploadInfo2 = new UploadInfo();
	                    uploadInfo2.resType = 1;
	                    uploadInfo2.localPath = obj.thumbPath;
	                    uploadInfo2.createTime = obj.createTime;
	                    uploadInfo2.duration = obj.duration;
	                    uploadInfo2.isAllowCompress = isSuportCompress(isAllowCompress, uploadInfo2.localPath, fragment.typeId, uploadInfo2.resType);
	                    uploadInfo2.compressMaxLenght = getCompressMaxLenght(fragment);
	                    uploadMusts.add(uploadInfo2);
	                    uploadList.add(uploadInfo2);
               	 	}
                }
                // An existing resource file is zipped to FileUtils.getFileNameNoEx of its path
                // plus .zip and listed as resType 16, falling back to the raw file if the zip is
                // missing. It is not added to uploadMusts, so it may be skipped unless isAllowFail
                // is false. The order per object is thumbnail, resource, then the object file.
                if(!StringUtils.isEmpty(obj.resourcePathLocal) && new File(obj.resourcePathLocal).exists()) {
                    List<File> files = new ArrayList<>();
                    files.add(new File(obj.resourcePathLocal));
                    String zipFileName = FileUtils.getFileNameNoEx(obj.resourcePathLocal) + ".zip";
                    CommonUtil.zipFiles(files, new File(zipFileName), "");
                    UploadInfo uploadInfo3 = new UploadInfo();
                    uploadInfo3.resType = 16;
                    uploadInfo3.localPath = obj.resourcePathLocal;
                    uploadInfo3.createTime = obj.createTime;
                    uploadInfo3.duration = obj.duration;
                    if(new File(zipFileName).exists()) {
                        uploadInfo3.localPath = zipFileName;
                    }
                    uploadList.add(uploadInfo3);
                }
            }
            uploadList.add(uploadInfo);
        }

        // Without allowed failures every entry becomes required, so the third failure of any entry
        // aborts the run.
        if (!isAllowFail) {
            for (UploadInfo info : uploadList) {
                uploadMusts.add(info);
            }
        }

        // A new dialog replaces any earlier one for this run.
        progressDialog = DialogUitls.createUploadDialog(context, getWaitingText());
        progressDialog.show(300);

        // 取宽高中较小值
        DisplayMetrics size = DisplayUtils.getDisplaySize(activity);
        // Example: 1080x1920 and 1920x1080 both give sigleWidth 1080 and sigleHeight 1080*9/16 =
        // 607.
        int temp = Math.min(size.widthPixels, size.heightPixels);
        size.heightPixels = Math.max(size.widthPixels, size.heightPixels);
        size.widthPixels = temp;
        sigleWidth = temp;
        sigleHeight = temp * 9 / 16;

        // 获取上传凭证成功后开始上传
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                // When ServerApiPre.isOnAbroad() is true the token fetch is skipped; otherwise the
                // upload starts only if a token is returned.
                if(ServerApiPre.isOnAbroad()) {
                    return true;
                }
                return TokenMgr.getQiniu(null, true) != null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    // Clamps a past-the-end index to the last entry; an empty uploadList gives -1
                    // and nothing is started.
                    int i = curIndex;
                    if (curIndex >= uploadList.size()) {
                        i = uploadList.size() - 1;
                    }
                    if(i < 0) {
                        return;
                    }
                    final UploadInfo uploadInfo = uploadList.get(i);
                    UploadInfo uploadOk = uploadOks.get(uploadInfo.localPath);
                    // The first entry goes through the same reuse check as uploadNext.
                    if (uploadOk != null) {
                        updateProgress(uploadOk);
                        uploadListener.onFinish(uploadOk);
                    } else {
                        uploadListener.onStart(uploadInfo);
                        storageMgr.upload(uploadInfo, uploadListener);
                    }
                } else {
                    // Token failure closes the dialog and no file is sent.
                    progressDialog.dismiss();
                    VToast.makeShort(R.string.svr_network_err);
                }
            }
        });
    }

    /**
     * Counts the share, then either shares zipPath natively when the platform's app supports it,
     * with Platform.WeChat getting a confirmation dialog instead, or passes title, description,
     * record id and image URL to ShareThirdPlatformHandler.
     */
    private void handleShareThirdPlatform(Platform platform, String shareTitle, String shareDes, String rid,
            String imgUrl, TrafficEvent trafficEvt, String weibo) {
        statisticThirdShare(platform, true);
        if (zipPath != null) {
            ShareUtils.AppInfo appInfo = ShareUtils.getInstance().getPlatformAppInfo(platform);
            if (ShareUtils.getInstance().isSupportSingleShareForNative(appInfo)) {
                if (platform.equals(Platform.WeChat)) {
                    showGotoWechatDialog();
                } else {
                    ShareUtils.getInstance().doSingleShareForNative(appInfo, ShareUtils.SHARE_TYPE_VIDEO,
                            Uri.parse(VVideo.makeFileUrl(zipPath)), zipPath, "");
                }
            }
        } else {
            ShareThirdPlatformHandler.doShare(platform, shareTitle, shareDes, rid, imgUrl, fragment.trafficEvt, weibo);
        }
    }

    /**
     * Sizes the dialog to 80% of the narrow screen side by 23% of the long side; e.g. a 1080x1920
     * screen gives 864x441 in either orientation. Close finishes the activity; confirm opens the
     * launcher activity named by the ComponentName as a new task and then finishes.
     */
    private void showGotoWechatDialog() {
        SimpleDialog simpleDialog = new SimpleDialog(activity);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int w = (int) (width * 0.80);
        int height = dm.heightPixels;
        int h = (int) (height * 0.23);
        if(width > height) {
            w = (int) (height * 0.80);
            h = (int) (width * 0.23);
        }
        simpleDialog.setViewLayoutParams(w, h);
        simpleDialog.setSimpleCloseVisible(true);
        simpleDialog.setSimpleCancelVisible(false);
        simpleDialog.setSimpleDes(R.string.dialog_content_share_wechat);
        simpleDialog.getSimpleDes().getPaint().setFakeBoldText(true);
        simpleDialog.getSimpleDes().setGravity(Gravity.START);
        simpleDialog.getSimpleConfirmButton()
                .setTextColor(ContextCompat.getColorStateList(activity, R.color.textcolor_sel_simple_dialog_btn_read));
        simpleDialog.setSimpleConfirmTxt(R.string.dialog_confirm_share_wechat);
        simpleDialog.getSimpleConfirmButton().getPaint().setFakeBoldText(true);

        simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onClose(SimpleDialog dialog) {
                super.onClose(dialog);
                activity.finish();
            }

            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(cmp);
                activity.startActivity(intent);
                activity.finish();
            }
        });

        simpleDialog.show();
    }

    /**
     * Adds one platform counter per share plus the photo or video counters for the listed
     * platforms; QQZone records only the photo or video counters and OsCopy only the URL counter.
     * isOpenHttps false records nothing, and the one call in this class passes true.
     */
    private void statisticThirdShare(Platform platform, boolean isOpenHttps) {
        if (!isOpenHttps) {
            VLog.v(TAG, "no need 2 statistic thirdShare");
            return;
        }
        switch (platform) {
        case WeChat:
            AppLib.getInstance().statisticMgr
                    .addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.SHARE_FRIEND_CIRCLE));
            statisticVideo();
            statisticImage();
            break;
        case WeChat_Friend:
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.SHARE_FRIEND));
            statisticVideo();
            statisticImage();
            break;
        case WeiBo:
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.SHARE_WEIBO));
            statisticVideo();
            statisticImage();
            break;
        case QQ:
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.SHARE_QQ));
            statisticVideo();
            statisticImage();
            break;
        case QQZone:
            statisticVideo();
            statisticImage();
            break;
        case OsCopy:
            AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.SHARE_URL));
            break;
        default:
            break;
        }
    }

    /**
     * statisticImage and statisticVideo are exclusive by isVideo, so each share adds either one
     * photo counter or two video counters.
     */
    private void statisticImage() {
        if(isVideo) {
            return;
        }
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_PHOTO_SHARE_SUCCESS));
    }

    private void statisticVideo() {
        if(!isVideo) {
            return;
        }
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_TO_PHOTO_SUCCESS));
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_SHARE_VIDEO_SUCCESS));
    }

    /**
     * None of these lifecycle callbacks does any work, and progress is shown through the dialog
     * rather than refreshUI.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void refreshUI() {

    }

    /**
     * Saves or submits an event, with isAudit choosing audit over update. With isAllowCompress the
     * event's record goes through the file upload path with failures allowed, and
     * checkSubmitResult saves the event afterwards. Without it no files are sent: the event is
     * fetched from the server, must have status 6 or 10, and is then audited or updated directly.
     */
    @SuppressLint("StaticFieldLeak")
    public synchronized void startUpload(final AbsActionbarActivity activity, final EventInfo event, boolean isAllowCompress, final boolean isAudit) {
        this.eventInfo = event;
        this.isAudit = isAudit;
        isShareEvent = event != null;
        if(isShareEvent) {
            if(isAudit) {
                waitingText = getString(R.string.submint_progress_new);
            } else {
                waitingText = getString(R.string.save_progress_new);
            }
        }
        if(isAllowCompress) {
            startUpload(activity, event.resfrag, true, true);
        } else {
            SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
                // Local marker returned for a status that cannot be saved; onPostExecute maps it
                // to the cannot-audit message.
                int errCode = 2;
                @Override
                protected Integer doInBackground(Object... params) {
                    SvrRstWrapper wrapper = storageMgr.eventNao.queryEvent(event.id);
                    // A query fault is returned as is; e.g. 196609 makes onPostExecute mark the
                    // local event as deleted.
                    if(wrapper.faultNo != 0) {
                        return wrapper.faultNo;
                    }
                    if(wrapper.obj != null) {
                        int status = ((EventInfo) wrapper.obj).resfrag.status;
                        if(status != 6 && status != 10) {
                            return errCode;
                        }
                        int ret;
                        if(isAudit) {
                            // 审核
                            ret = storageMgr.auditEvent(event);
                        } else {
                            // 保存
                            ret = storageMgr.updateEvent(event);
                        }
                        return ret;
                    }
                    // A query without an event object returns -1, which shows the network error.
                    return -1;
                }

                @Override
                protected void onPostExecute(Integer result) {
                    // Only a zero result finishes the activity; every other outcome leaves it open
                    // with a toast.
                    if(result == 0) {
                        if(!isAudit) {
                            VToast.makeShort(R.string.event_save_draft);
                        }
                        activity.finish();
                    } else if(result == 196609) {
                        event.isDelete = true;
                        VToast.makeShort(R.string.event_no_exist);
                    } else if(result == errCode) {
                        VToast.makeShort(R.string.event_status_cannot_audit);
                    } else if (65545 == result) {
                        if (!StringUtils.isEmpty(AppLib.getInstance().userMgr.getLockTime())) {
                            VToast.makeLong(MessageFormat.format(getString(R.string.limt_error_tip),
                                    AppLib.getInstance().userMgr.getLockTime()));
                        } else {
                            VToast.makeLong(R.string.account_share_commit_limt_error);
                        }
                    } else {
                        VToast.makeShort(R.string.svr_network_err);
                    }
                }
            });
        }
    }

    private @interface UploadType {
    }
}
