/*
 * Coordinates feedback threads and replies between a server helper (serverNao), two local DAOs and
 * an in-memory cache of recent threads. Queries fetch from the server, upsert each row locally by
 * id and merge threads into the cache through add2RecentlyList; submissions store locally only
 * when the server returns 0. submitLogFile also packs device, user, phone and log files into a zip
 * and uploads it before submitting. preInit must run first, as it creates every collaborator.
 */
package com.bririrex.app.sdk.bz.feedback.service;

import android.content.Context;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.feedback.db.FeedBackDao;
import com.bririrex.app.sdk.bz.feedback.db.FeedBackMsgDao;
import com.bririrex.app.sdk.bz.feedback.db.FeedBackNao;
import com.bririrex.app.sdk.bz.feedback.model.Feedback;
import com.bririrex.app.sdk.bz.feedback.model.FeedbackMsg;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.push.db.VPushMsgDao;
import com.bririrex.app.sdk.bz.push.model.VPushConstant;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.push.service.VPushService;
import com.bririrex.app.sdk.bz.usermgr.listener.ISvrUploadListener;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FeedBackService extends AbsService{
    private static final String TAG = "FeedBackService";
    /**
     * These three text files are rewritten in the temporary log folder on each createUploadZipFile
     * call and end up inside the zip.
     */
    public static final String USER_FILE_NAME = "baseUser.txt";
    public static final String CAMERA_FILE_NAME = "baseCamera.txt";
    public static final String PHONE_FILE_NAME = "basePhone.txt";
    public static final String LOG_UPLOAD_ACTION_NAME ="myfile";
    public static final String APP_LOG_FLODER_NAME ="android/";
    
    FeedBackNao serverNao;
    public FeedBackDao localDao;
    public FeedBackMsgDao interactDao;
    AccountService accountService;
    private VPushMsgDao pushMsgDao;
    /**
     * Cache of recent threads, created in preInit; add2RecentlyList and queryNewInteractions
     * change it under the service's monitor.
     */
    private List<Feedback> recentlyFeedbacks;
    
    /**
     * If an entry with the same id is cached, the incoming object only absorbs that entry's
     * messages and the cached entry stays in place; otherwise the thread gets its first page of
     * replies from the server and is appended. Null is ignored.
     */
    final synchronized void add2RecentlyList(Feedback feed){
        boolean isExist = false;
        if(feed == null)
            return;
        for (Feedback feedback : recentlyFeedbacks) {
            if(feed.id == feedback.id){
                isExist = true;
                feed.add2MsgList(feedback.msgList);
            }
        }
        if(!isExist){
            feed.add2MsgList(queryRecentlyMsgByTheme(feed.id));
            recentlyFeedbacks.add(feed);
        }
    }
    
    /**
     * Because the writer opens in append mode, the old file is deleted first so content from
     * earlier runs doesn't pile up; write failures are only logged.
     */
    private void createFileAndWriteData(String fileName, String fileCon){
        FileWriter fw = null;
        File file = new File(StorageMgr.CACHE_PATH_TEMP_CAMERAS_LOG, fileName);
        if(file.exists()){
            file.delete();
        }
        FileUtils.createIfNoExists(file.getParent());
        try {
            fw = new FileWriter(file,true);
            fw.append(fileCon);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }finally{
            IoUtils.closeSilently(fw);
        }
    }
    /**
     * 创建反馈的压缩文件，创建包含：用户信息文件、录像机信息文件、手机信息文件的压缩文件
     * @param feedBackCon 反馈内容
     * @return 压缩文件
     */
    public File createUploadZipFile(String feedBackCon){
        
        //1,创建摄像机信息文件
        String camerasInfo = AppLib.getInstance().devMgr.getCamerasInfo();
        // The three info files must exist before the temp folder is listed below, or they would be
        // left out of the zip.
        createFileAndWriteData(CAMERA_FILE_NAME,camerasInfo);
        
        //2,创建出用户信息
        if(accountService.getUser() != null){
            String userInfo = accountService.getUser().toString();
            userInfo = userInfo + "\n\n FeedBack Content："+feedBackCon;
            createFileAndWriteData(USER_FILE_NAME,userInfo);
        }
        
        //3,创建手机信息文件
        String phoneInfo=AppLib.getInstance().phoneMgr.getPhoneInfo();
        createFileAndWriteData(PHONE_FILE_NAME,phoneInfo);
        
        //4,处理日志文件
        List<File> files = new ArrayList<File>();
        File appDir = new File(StorageMgr.CACHE_PATH_LOG);
        File appLogDir = new File(StorageMgr.CACHE_PATH_TEMP_CAMERAS_LOG+APP_LOG_FLODER_NAME);
        //删除之前的APP日志文件
        FileUtils.DeleteFolder(appLogDir.getAbsolutePath(), null);
        //校验文件夹是否存在，不存在则创建
        appLogDir.mkdirs();
        if(appDir.listFiles() != null){
            for (File file : appDir.listFiles()) {
                //日志文件拷贝到临时的文件夹
                FileUtils.copyFile(file.getAbsolutePath(), StorageMgr.CACHE_PATH_TEMP_CAMERAS_LOG+APP_LOG_FLODER_NAME+file.getName());
            }
        }
        File srcDir = new File(StorageMgr.CACHE_PATH_TEMP_CAMERAS_LOG);
        String zipName = TimeUtils.format(System.currentTimeMillis(),"yyyyMMddHHmmss"  , false) +"_log.zip";
        File zipFile = new File(StorageMgr.CACHE_PATH_TEMP_CAMERAS_LOG,zipName);
        //临时复制出的文件
        List<File> exFolder = new ArrayList<File>();
        //遍历日志文件，并替换日志文件的名字
        if(srcDir.listFiles() != null){
            for (File file : srcDir.listFiles()) {
                //将已经有的压缩文件删除
                if(file.getName().endsWith(".zip")){
                    file.delete();
                    continue;
                }
                // When the device manager maps a file name to a non-empty log name, a copy under
                // that name is packed instead of the original and recorded in exFolder.
                String logName = AppLib.getInstance().devMgr.getDevLogName(file.getName());
                if(!StringUtils.isEmpty(logName)){
                    File f = new File(StorageMgr.CACHE_PATH_TEMP_CAMERAS_LOG,logName);
                    //如果名字不一样，则复制一份为要上传的名字
                    FileUtils.copyFile(file.getAbsolutePath(), f.getAbsolutePath());
                    //复制的文件记录被用过的文件，便于删除
                    exFolder.add(f);
                    files.add(f);
                }else{
                    files.add(file);
                }
            }
        }
        //把所有的日志文件打包一次传过去
        FileUtils.zipFiles(files, zipFile, "");
        //删除被临时复制的文件
        for (File exFile : exFolder) {
            exFile.delete();
        }
        return zipFile;
    }
    /**
     * 上传日志
     * @param desc
     * @param listener
     */
    public void submitLogFile(final String desc,final ISvrUploadListener listener){
        // The thread is filled on the calling thread; terminalDev and logName are set later inside
        // the runnables.
        final Feedback feedback = new Feedback();
        feedback.feedbackDes = desc;
        feedback.feedbackDate = new Date();
        feedback.user = accountService.getUser();
        try {
            // onStart fires before any file work; an exception while setting up, including from a
            // null listener, is only logged.
            listener.onStart(null);
            new VRunnable("submitLogFile") {
                @Override
                public void vrun() {
                    //1,创建文件和压缩文件
                    final File zipFile = createUploadZipFile(desc);
                    //2,调用SDK内的上传方法
                    feedback.logName = zipFile.getName();
                    try {
                        // The description doubles as the upload label, falling back to the zip
                        // name when empty; the runnable passed here holds step 3 and reports to
                        // the listener.
                        AppLib.getInstance().fileUpDlMgr.upload2ALiYun(zipFile, null,
                                StringUtils.isEmpty(desc)?zipFile.getName():desc, 
                                        new VRunnable("upload2ALiYun") {
                            @Override
                            public void vrun() {
                                feedback.terminalDev = accountService.getLastConnectedTerminalDevice();
                                //3,通过临时生成zip包名,向服务器提交反馈内容和返回的路径名
                                int rst = serverNao.submitFeedback(feedback);
                                
                                VLog.v(TAG,"logs upload2ALiYun onFinish="+rst);
                                // 0 means the server accepted the thread; only then is it stored,
                                // cached and onFinish called, while any other code calls
                                // onUpError.
                                if(rst == 0){
                                    localDao.insert(feedback);
                                    add2RecentlyList(feedback);
                                    listener.onFinish(null);
                                }else
                                    listener.onUpError(null, null);
                            }
                        });
                    } catch (Exception e) {
                        VLog.e(TAG, e);
                    }
                };
            };
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
    }
    /**
     * hasNewInteraction
     * @return 新的回复信息
     */
    public synchronized List<FeedbackMsg> queryNewInteractions(){
        List<FeedbackMsg> msgList = serverNao.queryNewInteractions();
        if(msgList == null)
            return new ArrayList<>();
        for (FeedbackMsg m : msgList) {
            //记录回复的反馈信息
            Feedback theme = queryFeedBack(m.feedbackId);
            // Only cached threads get the reply; a reply to an uncached thread is still stored by
            // the DAO below.
            for (Feedback t : recentlyFeedbacks) {
                if(theme != null && t != null && theme.id == t.id){
                    t.update(theme);
                    t.addMsg2MsgList(m);
                    Collections.sort(t.msgList);
                    break;
                }
            }
            //记录回复的信息内容
            if(interactDao.queryInteractionsById(m.feedbackId, m.id) == null){
                interactDao.insert(m);
            }else{
                interactDao.update(m);
            }
            //回复当前用户的消息生成推送消息
            if(m.replyToUser != null && accountService.getUser() != null 
                    && m.replyToUser.id == accountService.getUser().id){
                // The push theme comes from the locally stored thread; if that lookup finds
                // nothing, no push is raised, though the reply was already saved above.
                Feedback feed = localDao.queryFeedbackById(m.feedbackId);
                if(feed == null){
                    VLog.i(TAG, "can not find feedback theme!");
                    continue;
                }
                VPushMsg pushMsg = new VPushMsg();
                pushMsg.setMsgType(VPushConstant.VPUSH_MSGTYPE_FEEDBACK);
                pushMsg.setTargetUser(m.replyToUser);
                
                pushMsg.setMsgTheme(feed.feedbackDes);
                // Push ids are the reply id plus VPUSH_FEEDBACKMSG_ID_OFFSET; setFbMsgStatu
                // computes the same sum to find this push message again.
                pushMsg.setMsgId(m.id+VPushConstant.VPUSH_FEEDBACKMSG_ID_OFFSET);
                pushMsg.setMsgCreatTime(m.commitDate);
                pushMsg.setMsgContent(m.msg);
                VPushMsg qryPushMsg = pushMsgDao.queryMsgById(pushMsg.msgId);
                if(qryPushMsg == null){
                    pushMsgDao.insert(pushMsg);
                }else{
                    pushMsgDao.update(pushMsg);;
                }
                VPushService.getInstance().notifyMessage(GlobalMsgID.PUSH_MSG_NEW_ARRIVE, pushMsg);
            }
        }
        return msgList;
    }
    /**
     * queryAllFeedbacks
     * @param startId
     * @param offset
     * @return
     */
    public List<Feedback> queryAllFeedBacks(int startId, int offset){
        // Each thread is stamped with the current user, upserted locally and cached, then the
        // result is sorted newest first; the cache receives threads in server order.
        List<Feedback> feedbacks = serverNao.queryAllFeedBacks(-1,startId,offset);
        if(feedbacks != null){
            for (Feedback feedback : feedbacks) {
                feedback.user = accountService.getUser();
                Feedback feedbackTemp = localDao.queryFeedbackById(feedback.id);
                if(feedbackTemp == null){
                    localDao.insert(feedback);
                }else{
                    localDao.update(feedback);
                }
                add2RecentlyList(feedback);
            }
            Collections.sort(feedbacks);
        }
        return feedbacks;
    }
    /**
     * queryAllFeedbacksByUser
     * @return
     */
    public List<Feedback> queryFeedBacksByUser(){
        // Without a logged-in user, or after a manual logout, an empty list is returned instead of
        // querying the DAO.
        if(accountService.getUser() == null
            || accountService.getUser().isManualLogout){
            return new ArrayList<Feedback>();
        }
        return localDao.queryFeedbackByUser(accountService.getUser().loginName);
    }
    /**
     * queryAllFeedbacks 最近的反馈信息
     * @return
     */
    public List<Feedback> queryRecentlyFeedBacks(){
        // startId 1 and offset 10 are passed straight to queryAllFeedBacks, so the cache is filled
        // as a side effect.
        return queryAllFeedBacks(1, 10);
    }
    public List<Feedback> getRecentlyFeedbacks(){
        return recentlyFeedbacks;
    }
    /**
     * queryRecentlyMsg 最近的反馈信息
     * @return
     */
    public List<FeedbackMsg> queryRecentlyMsgByTheme(long theme){
        return queryInteractionsByTheme(theme, 1, 10);
    }
    /**
     * queryFeedBack
     * @param id
     * @return
     */
    public Feedback queryFeedBack(long id){
       Feedback feedback = serverNao.queryFeedBack(id);
       if(feedback != null){
           feedback.user = accountService.getUser();
           Feedback feedbackTemp = localDao.queryFeedbackById(feedback.id);
           if(feedbackTemp == null){
               localDao.insert(feedback);
           }else{
               localDao.update(feedback);
           }
       }
       return feedback;
    }
    /**
     * When the reply isn't stored locally, the given id is returned unchanged, e.g. an unknown
     * msgId 42 yields 42.
     */
    public long getThemeIdByMsgId(long msgId){
        FeedbackMsg fdm = interactDao.queryInteraction(msgId);
        if(fdm == null)
            return msgId;
        else
            return fdm.feedbackId;
    }
    public Feedback queryFromRecentlyList(long id){
        for (Feedback feedback : recentlyFeedbacks) {
            if(feedback.id == id){
                return feedback;
            }
        }
        return null;
    }
    /**
     * queryInteractionsByTheme
     * @param theme
     * @param startId
     * @param offset
     * @return
     */
    public List<FeedbackMsg> queryInteractionsByTheme(long theme,int startId, int offset){
        List<FeedbackMsg> msgList = serverNao.queryInteractionsByTheme(-1,theme,startId,offset);
        // A null server reply becomes an empty list, as in queryNewInteractions.
        if(msgList == null)
            return new ArrayList<>();
        // Each reply is upserted by the pair feedbackId and id, then the list is sorted newest
        // first by commitDate.
        for (FeedbackMsg msg : msgList) {
            FeedbackMsg msgTemp = interactDao.queryInteractionsById(msg.feedbackId,msg.id);
            if(msgTemp == null){
                interactDao.insert(msg);
            }else{
                interactDao.update(msg);
            }
        }
        Collections.sort(msgList);
        return msgList;
    }
    /**
     * 清空最近的反馈列表
     */
    public void reInitData() {
        recentlyFeedbacks.clear();
    }
    /**
     * 插入评论
     * @param msg
     * @return
     */
    public int insertFeedbackMsg(FeedbackMsg msg){
        // The reply is stored locally only after the server returns 0; the server's code is
        // returned either way.
        int rst = serverNao.insertInteract(msg);
        if(rst == 0){
            interactDao.insert(msg);
        }
        return rst;
    }
    /**
     * setFbMsgStatu
     * @param msg
     */
    public int setFbMsgStatu(FeedbackMsg msg){
        // On success the local reply is updated and its push message, found by the id offset used
        // in queryNewInteractions, is marked not new and viewed.
        int rst = serverNao.setFbMsgStatu(msg);
        if(rst == 0){
            interactDao.update(msg);
            VPushMsg pushMsg = pushMsgDao.queryMsgById(msg.id+VPushConstant.VPUSH_FEEDBACKMSG_ID_OFFSET);
            if(pushMsg != null){
                pushMsg.msgIsNew = false;
                pushMsg.isViewed = true;
                pushMsgDao.update(pushMsg);
            }
        }
        return rst;
    }
    /**
     * 是否存在未读的反馈信息
     * @return
     */
    public boolean queryWhetherHasNewFeedbackMsg(){
        // Runs the full queryNewInteractions poll, so it also writes to the DAOs and may send push
        // notifications; returns true at the first unread reply.
        List<FeedbackMsg> msg = queryNewInteractions();
        for (FeedbackMsg m : msg) {
            if(m.unread)
                return true;
        }
        return false;
    }
    /**
     * 未读回复的数量
     * @return
     */
    public long getNewReplyCount(long feedbackId){
        // Counts unread local replies of the thread, skipping those by the current user's
        // loginName. Example: unread by self, unread by another and read by another give 1.
        User user = accountService.getUser();
        if(user == null)
            return 0;
        long count = 0;
        List<FeedbackMsg> list = interactDao.queryInteractionsByTheme(feedbackId);
        for (FeedbackMsg f : list) {
            if(f.user != null && user.loginName.equals(f.user.loginName))
                continue;
            if(f.unread)
                count++;
        }
        return count;
    }
    public FeedBackService(Context context) {
        super(context);
    }
    
    /**
     * Must run before any other method: the server and DAO helpers and the cache stay null until
     * then.
     */
    public void preInit() {
        serverNao = new FeedBackNao();
        localDao = new FeedBackDao(mContext);
        interactDao = new FeedBackMsgDao(mContext);
        accountService = AppLib.getInstance().userMgr;
        this.pushMsgDao = new VPushMsgDao((mContext));
        this.recentlyFeedbacks = new ArrayList<>();
    }
    
    public void init() {
    }
    
    public void initData() {
    }
    /**
     * 提交反馈信息
     */
    public int submitFeedback(String desc){
        // Same flow as step 3 of submitLogFile but synchronous and with terminalClient set; any
        // exception is logged and reported as -1.
        try {
            Feedback feedback = new Feedback();
            feedback.feedbackDes = desc;
            feedback.feedbackDate = new Date();
            feedback.terminalClient = accountService.getTerminalClient();
            feedback.user = accountService.getUser();
            feedback.terminalDev = accountService.getLastConnectedTerminalDevice();
            
            int rst = serverNao.submitFeedback(feedback);
            if(rst == 0){
                localDao.insert(feedback);
                add2RecentlyList(feedback);
            }
            return rst;
        } catch (Exception e) {
            VLog.e(TAG, e);
            return -1;
        }
    }
}
