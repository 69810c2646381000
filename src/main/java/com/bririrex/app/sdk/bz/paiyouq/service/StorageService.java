/*
 * Fronts a set of DAO objects for fragments, comments, likes, favourites, locations, events and
 * common messages, mostly passing calls straight through and adding local logic in a few places.
 * preInit must run before any other method, because it creates every DAO and registers this
 * service for the internet-connected message. When that message arrives and the config allows it,
 * a background thread walks the track folder, uploads each validly named zip one at a time and
 * rewrites the matching track records with remote paths. Common messages, whether fetched from the
 * DAO or built locally, are turned into push messages, stored through the push service and
 * announced with PUSH_MSG_NEW_ARRIVE.
 */
package com.bririrex.app.sdk.bz.paiyouq.service;

import com.bririrex.app.sdk.GlobalMsgID;
import android.content.Context;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.dao.AddressMsgDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.CommonMsgNao;
import com.bririrex.app.sdk.bz.paiyouq.dao.EventNao;
import com.bririrex.app.sdk.bz.paiyouq.dao.LocNao;
import com.bririrex.app.sdk.bz.paiyouq.dao.OTONao;
import com.bririrex.app.sdk.bz.paiyouq.dao.ResCommentDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.ResEnshrineDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.ResFavDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.ResFragDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.ResFragMsgDao;
import com.bririrex.app.sdk.bz.paiyouq.model.CommonMsg;
import com.bririrex.app.sdk.bz.paiyouq.model.EventInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.ResComment;
import com.bririrex.app.sdk.bz.paiyouq.model.ResEnshrine;
import com.bririrex.app.sdk.bz.paiyouq.model.ResFav;
import com.bririrex.app.sdk.bz.paiyouq.model.ResLocation;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragCategory;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragMsg;
import com.bririrex.app.sdk.bz.paiyouq.model.UploadInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.VShopLocation;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.push.service.VPushService;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.listener.ISvrUploadListener;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.transport.exception.CommNetworkException;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorageService extends AbsService implements IMsgObserver{
    private static final String TAG = "StorageService";
    /**
     * Matches a printable-ASCII prefix, an underscore, exactly 14 digits, an underscore, 1 to 8
     * digits, then one character followed by printable ASCII; for example "cam_" plus fourteen
     * digits plus "_42.zip" splits into the groups "cam", the digits, "42" and ".zip".
     */
    public static final String UPLAOD_FILE_NAME_PATTERN = "([ -\u007f]*)_([0-9]{14})_([0-9]{1,8})(.[ -\u007f]*)";
    /**
     * Same shape as the first pattern, with an extra underscore-separated group of 1 to 10 digits
     * between the 14-digit block and the 1-to-8-digit block.
     */
    public static final String UPLAOD_FILE_NAME_PATTERN2 = "([ -\u007f]*)_([0-9]{14})_([0-9]{1,10})_([0-9]{1,8})(.[ -\u007f]*)";
    /**
     * The DAO fields are public and stay null until preInit assigns them, so every pass-through
     * below needs preInit to have run first.
     */
    public ResFragDao fragDao;
    public ResFragMsgDao fragMsgDao;
    public ResCommentDao commentDao;
    public ResFavDao favDao;
    public AddressMsgDao addrDao;
    public LocNao locDao;
    public ResEnshrineDao enshrineDao;
    public OTONao oToDao;
    public EventNao eventNao;
    public CommonMsgNao msgNao;
    //是否正在上传驾驶数据
    private boolean isUploadGpsSensorData = false;

    /**
     * The AccountService argument is not stored; only the Context reaches the base class.
     */
    public StorageService(Context context, AccountService accountService) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void preInit() {
        fragDao = new ResFragDao();
        fragMsgDao = new ResFragMsgDao();
        commentDao = new ResCommentDao();
        favDao = new ResFavDao();
        addrDao = new AddressMsgDao();
        locDao = new LocNao();
        enshrineDao = new ResEnshrineDao();
        oToDao = new OTONao();
        eventNao = new EventNao();
        msgNao = new CommonMsgNao();
        // This registration is what routes PHONE_INTERNET_CONNECTED to msgArrival, so the
        // drive-data upload can start only after preInit.
        AppLib.getInstance().phoneMgr.register(GlobalMsgID.PHONE_INTERNET_CONNECTED, 1000, this);
    }

    @Override
    public void initData() {

    }

    /* 搜索经纬度附近的资源 */
    public List<ResLocation> queryNearbyLocs(double leftLong, double leftLat, double rightLong, double rightLat, int startNum) throws CommNetworkException {
        // The bounding box is given by two corners as longitude/latitude pairs, and startNum is
        // forwarded unchanged for paging; network failures surface as CommNetworkException.
        return fragDao.queryNearbyLocs(leftLong, leftLat, rightLong, rightLat, startNum);
    }
    /**
     * 搜索经纬度附近的服务点
     */
    public List<VShopLocation> queryNearServerPointbyLocs(double leftLong, double leftLat, double rightLong, double rightLat, int startNum) throws CommNetworkException {
        // Same box-and-offset query as queryNearbyLocs, answered by the OTONao instead of the
        // fragment DAO.
        return oToDao.queryNearServerPointbyLocs(leftLong, leftLat, rightLong, rightLat, startNum);
    }

    /* 插入资源到服务器 */
    public SvrRstWrapper<String> insertResFrag2Svr(Resfrag resfrag) {
        return fragDao.insertResFrag(resfrag);
    }

    /* 更新资源 */
    public int updateResFrag(Resfrag resfrag) {
        return fragDao.updateResFrag(resfrag);
    }

    /* 分类查询 */
    public List<Resfrag> queryCategoryById(int pageNo, long categoryId, int pageSize, int orderType) throws CommNetworkException{
        return fragDao.queryCategoryById(pageNo, categoryId, pageSize, orderType);
    }

    public SvrRstWrapper<Resfrag> querySingleFrag(long fragId) {
        return fragDao.querySingleFrag(fragId);
    }

    /* 热门推荐 */
    public List<Resfrag> queryHotFrag(int pageNo, int pageSize) throws CommNetworkException{
        // Calls the three-argument DAO overload with -1L in the position that
        // queryHotFragByUser(int, int, long) fills with a user id.
        return fragDao.queryHotFrag(pageNo, pageSize, -1L);
    }

    /**
     * The four-argument form takes the user id first plus a lastFragId and reaches a different DAO
     * overload than the (pageNo, pageSize, userId) version below; parameter order alone tells the
     * two apart.
     */
    public List<Resfrag> queryHotFragByUser(long userId, int pageNo, int pageSize, long lastFragId) throws CommNetworkException {
        return fragDao.queryHotFrag(userId, pageNo, pageSize, lastFragId);
    }

    public List<Resfrag> queryHotFragByUser(int pageNo, int pageSize, long userId) throws CommNetworkException {
        return fragDao.queryHotFrag(pageNo, pageSize, userId);
    }

    public List<Resfrag> queryTopFrag(int pageNo) throws CommNetworkException{
        return fragDao.queryTopFrag(pageNo);
    }

    public List<ResfragCategory> queryCategorys() throws CommNetworkException{
        return fragDao.queryCategorys();
    }

    public List<Resfrag> queryEnshireFragByUser(int pageNo, int pageSize, long userId) {
        return fragDao.queryEnshireFrag(pageNo, pageSize, userId);
    }

    public boolean isClickedFav(Resfrag frag) {
        return true;
    }

    /**************** 资源评论表 *********************/
    public List<ResComment> queryResComments(long fragmentId, int pageNo, int pageSize) {
        return commentDao.queryResComments(fragmentId, pageNo, pageSize);
    }

    public List<ResComment> queryResComments(long fragmentId, long commentId, int pageNo, int pageSize) {
        return commentDao.queryResComments(fragmentId, commentId, pageNo, pageSize);
    }

    public int insertResComment2Svr(ResComment comment) {
        return commentDao.insertResComment(comment);
    }

    public int deleteResComment2Svr(long commentId) {
        return commentDao.deleteResComment(commentId);
    }

    public List<ResfragMsg> queryFragMsgByUser(long userId, int pageNo, int pageSize, long requestTime) throws CommNetworkException{
        return fragMsgDao.queryFragMsg(userId, pageNo, pageSize, requestTime);
    }

    public Boolean delCurUserFragMsg(){
        return fragMsgDao.deleteAllCurUserFragMsg();
    }

    public long countCurUserFragMsg(){
        return fragMsgDao.countAllCurUserFragMsg();
    }

    // 点赞、取消点赞
    public int optResEnshrine(ResEnshrine enshrine, boolean isFavAction, long fragmentId) {
        // The -1 is only an initial value, because both branches overwrite it with the DAO result.
        // A notification goes out only when that result is 0.
        int result = -1;
        if(isFavAction) {
            result = enshrineDao.addResEnshrine(enshrine);
            if(result == 0) {
                // Both branches notify userMgr with the fragment id as payload, each with its own
                // message ID.
                AppLib.getInstance().userMgr.notifyMessage(GlobalMsgID.SVR_USER_ENSHRINE_SUCCESS, fragmentId);
            }
        }else {
            result = enshrineDao.deleteResEnshrine(fragmentId);
            if(result == 0) {
                AppLib.getInstance().userMgr.notifyMessage(GlobalMsgID.SVR_USER_UN_ENSHRINE_FAILED, fragmentId);
            }
        }

        return result;
    }

    public boolean isEnshrineFragment(long fragmentId) {
        // Returns true when the DAO finds a stored record for the fragment id; a null lookup means
        // no record.
        return enshrineDao.queryWithFragmentId(fragmentId) != null;
    }

    // 收藏、取消收藏
    public int optResFav(ResFav favObj, boolean isFavAction, long fragmentId) {
        // Unlike optResEnshrine, no notification is sent here; the caller gets the raw DAO code
        // from add or delete.
        int result = -1;
        if(isFavAction) {
            result = favDao.addResFav(favObj);
        }else {
            result = favDao.deleteResFav(fragmentId);
        }

        return result;
    }

    public boolean isFavFragment(long fragmentId) {
        return favDao.queryWithFragmentId(fragmentId) != null;
    }

    /**
     * 上传头像到阿里云
     * @param localPath 本地路径
     * @param user 用户
     * @param listener 结果监听器
     */
    public void updateAvatar(String localPath, User user, ISvrUploadListener listener) {
        // Builds the upload descriptor with resource type 6, the destination folder from
        // UploadInfo.getTypePath for that type, the current time as createTime, zero duration and
        // compression disabled. The caller's listener is handed to IAvatarUploadListener together
        // with the user.
        try {
            UploadInfo upInfo = new UploadInfo();
            upInfo.resType = 6;
            upInfo.localPath = localPath;
            upInfo.des = UploadInfo.getTypePath(upInfo.resType);
            upInfo.createTime = System.currentTimeMillis();
            upInfo.duration = 0;
            upInfo.isAllowCompress = false;
            AppLib.getInstance().cloudMgr.upload2ALiYun(upInfo, new IAvatarUploadListener(user, listener));
        }catch (Exception e) {
            VLog.e(TAG, e);
        }
    }

    public void upload(UploadInfo uploadInfo, ISvrUploadListener listener) {
        // Passes a caller-built UploadInfo straight to the cloud manager with no defaults filled
        // in.
        AppLib.getInstance().cloudMgr.upload2ALiYun(uploadInfo, listener);
    }

    /**
     * 上传用户背景图到阿里云
     * @param localPath 本地路径
     * @param user 用户
     * @param listener 结果监听器
     */
    public void updateUserBg(String localPath, User user, ISvrUploadListener listener) {
        // Same descriptor as updateAvatar, including resource type 6; the only difference is that
        // the listener is wrapped in IUserBgUploadListener.
        try {
            UploadInfo upInfo = new UploadInfo();
            upInfo.resType = 6;
            upInfo.localPath = localPath;
            upInfo.des = UploadInfo.getTypePath(upInfo.resType);
            upInfo.createTime = System.currentTimeMillis();
            upInfo.duration = 0;
            upInfo.isAllowCompress = false;
            AppLib.getInstance().cloudMgr.upload2ALiYun(upInfo, new IUserBgUploadListener(user, listener));
        }catch (Exception e) {
            VLog.e(TAG, e);
        }
    }

    /**
     * 查询是否有新的通用消息
     */
    public boolean queryWhetherHasNewComMsg(){
        // Goes through queryNewComMsgs, so a check also stores and announces every new message and
        // saves it with isNew cleared.
        List<CommonMsg> commonMsgs = queryNewComMsgs();
        if(commonMsgs == null || commonMsgs.size() == 0){
            return false;
        }else{
            return true;
        }
    }

    /**
     * 查询当前用户的新消息，并作为推送消息存储和通知
     * @return 新消息列表
     */
    public synchronized List<CommonMsg> queryNewComMsgs(){

        // Because the method is synchronized, it and setMsgStatu never run at the same time on one
        // service, so one batch is converted and marked before another starts.
        List<CommonMsg> comMessages = msgNao.queryNewMsgs();

        if(comMessages == null){
            // A null DAO result becomes a fresh empty list, so callers never get null.
            return new ArrayList<CommonMsg>();
        }
        for (CommonMsg msg: comMessages) {
            VPushService pushService = AppLib.getInstance().pushMgr;
            VPushMsg pushMsg=new VPushMsg();
            // Falls back to the logged-in user when the message has no user or its loginName is
            // empty.
            if(msg.user == null || StringUtils.isEmpty(msg.user.loginName)){
                pushMsg.setTargetUser(AppLib.getInstance().userMgr.getUser());
            }else{
                pushMsg.setTargetUser(msg.user);
            }
            pushMsg.setMsgCreatTime(msg.commitDate);
            pushMsg.setMsgContent(msg.msg);
            pushMsg.setMsgType(msg.type);
            pushMsg.setMsgTheme(msg.msg);
            pushMsg.extend = msg.extend;
            // The stored id is the message id plus 10000, so message 5 becomes push message 10005;
            // buildOpenLocationMsg draws its ids from the same store, starting at 10000.
            pushMsg.setMsgId(msg.id + 10000L);
            // Unknown ids go through onPushMsgArrive with true, and known ones are overwritten in
            // place, so a repeated message id updates the stored entry instead of adding a second
            // one.
            if(pushService.pushMsgDao.queryMsgById(pushMsg.msgId)==null){
                VPushService.getInstance().onPushMsgArrive(pushMsg, true);
            }else{
                pushService.pushMsgDao.update(pushMsg);
            }
            // The notification is posted in both branches, so an update is announced the same way
            // as a first arrival.
            VPushService.getInstance().notifyMessage(GlobalMsgID.PUSH_MSG_NEW_ARRIVE, pushMsg);
            // isNew is cleared and saved only after the push entry exists; if an exception escapes
            // above, this message and the rest of the batch keep their flag.
            msg.isNew = false;
            msgNao.setMsgStatu(msg);
        }
        return comMessages;
    }

    /**
     * 构建提示开启定位权限的本地消息
     */
    public void buildOpenLocationMsg(String nearFrom){
        String content;
        // A null or empty nearFrom gives the generic text; otherwise the name is inserted in
        // square brackets.
        if(StringUtils.isEmpty(nearFrom)){
            content = "请允许开启定位权限，无法定位地址将会影响质保信息判断";
        }else{
            content = "请允许开启定位权限，无法定位地址将会影响到["+nearFrom+"]的质保信息判断";
        }

        CommonMsg msg = new CommonMsg();
        msg.msg = content;
        msg.type = 71;
        // extend is a JSON object whose msgContent value is itself a JSON string holding the
        // current time in milliseconds and the content, which is why the escaping is doubled.
        msg.extend = "{\"msgType\":71,\"msgContent\":\"{\\\"time\\\":"+System.currentTimeMillis()+",\\\"content\\\":\\\""+content+"\\\"}\",\"msgTheme\":\"质保提示\"}";

        // The id is one above the last common push message returned by queryLastCommMsg(10000L),
        // or 10000 when there is none; with a stored 10005 the new message gets 10006.
        VPushMsg pushMsg = AppLib.getInstance().pushMgr.pushMsgDao.queryLastCommMsg(10000L);
        if (pushMsg != null) {
            msg.id = pushMsg.msgId + 1;
        }else {
            msg.id = 10000L;
        }

        buildLocalComnMsg(msg);
        msg.isNew = false;
    }

    /**
     * 将通用消息转换为推送消息，存储并通知
     * @param msg
     */
    private void buildLocalComnMsg(CommonMsg msg){

        // Mirrors the per-message conversion in queryNewComMsgs, but keeps msg.id as is, sets no
        // creation time and marks the push entry as new.
        VPushMsg pushMsg=new VPushMsg();
        if(msg.user == null || StringUtils.isEmpty(msg.user.loginName)){
            pushMsg.setTargetUser(AppLib.getInstance().userMgr.getUser());
        }else{
            pushMsg.setTargetUser(msg.user);
        }

        pushMsg.setMsgContent(msg.msg);
        pushMsg.setMsgType(msg.type);
        pushMsg.setMsgTheme(msg.msg);
        pushMsg.extend = msg.extend;

        pushMsg.setMsgId(msg.id);
        pushMsg.msgIsNew = true;
        VPushService pushService = AppLib.getInstance().pushMgr;

        // insert in to db for display;
        if (pushService.pushMsgDao.queryMsgById(pushMsg.msgId) == null) {
            VPushService.getInstance().onPushMsgArrive(pushMsg, true);
        } else {
            pushService.pushMsgDao.update(pushMsg);
        }

        VPushService.getInstance().notifyMessage(GlobalMsgID.PUSH_MSG_NEW_ARRIVE, pushMsg);
    }

    /**
     * 更新消息状态
     */
    public synchronized int setMsgStatu(CommonMsg msg){
        return msgNao.setMsgStatu(msg);
    }

    /**
     * 创建活动
     */
    public int creatEvent(EventInfo event){
        return eventNao.createEvent(event);
    }

    /**
     * 查询推荐活动列表
     */
    public List<EventInfo> queryCommentEvent(long topicId, int pageNo, int pageSize) {
        return eventNao.queryRecommendList(topicId, pageNo, pageSize);
    }

    public int delEvent(EventInfo event, String reason) {
        // Each event method returns -1 for a null event without calling the DAO; a DAO result of 0
        // counts as success and is mirrored onto the event object.
        if (null == event) {
            return -1;
        }
        // Reads getUser().id, so a logged-in user is required. On success the local copy is
        // flagged deleted and its resfrag status set to 9, so resfrag must be non-null.
        int result = eventNao.delEvent(AppLib.getInstance().userMgr.getUser().id, event.id, reason);
        if (result == 0) {
            event.isDelete = true;
            event.resfrag.status = 9;
        }
        return result;
    }

    public int applyEvent(EventInfo event, String reason) {
        if (null == event) {
            return -1;
        }
        int result = eventNao.applyEvent(AppLib.getInstance().userMgr.getUser().id, event.id, reason);
        if (result == 0) {
            // On success the local object records the application and increments hasJoinUser, so
            // the caller sees the joined state without querying again.
            event.apply = 1;
            event.hasJoinUser++;
        }
        return result;
    }

    public int stopApplyEvent(EventInfo event) {
        if (null == event) {
            return -1;
        }
        int result = eventNao.stopApplyEvent(AppLib.getInstance().userMgr.getUser().id, event.id);
        if (result == 0) {
            // Only the resfrag status changes locally; apply and hasJoinUser keep their values.
            event.resfrag.status = 9;
        }
        return result;
    }

    /*退出活动*/
    public int quitEvent(EventInfo event, String reason) {
        if (null == event) {
            return -1;
        }
        // Uses the same DAO call as delEvent with the current user's id; success clears apply and
        // decrements hasJoinUser instead of marking the event deleted.
        int result = eventNao.delEvent(AppLib.getInstance().userMgr.getUser().id, event.id, reason);
        if (result == 0) {
            event.apply = 0;
            event.hasJoinUser--;
        }
        return result;
    }

    public int delApplyer(long userId, EventInfo event, String reason){
        if (null == event) {
            return -1;
        }
        // Removes the given user rather than the caller; on success the count drops by one and
        // EVENT_USER_DEL_ACTION is posted with that user id.
        int result = eventNao.delEventApplyer(userId, event.id, reason);
        if (result == 0) {
            event.hasJoinUser--;
            //通知删除申请者
            notifyMessage(GlobalMsgID.EVENT_USER_DEL_ACTION, userId);
        }
        return result;
    }

    public int updateEvent(EventInfo event) {
        if (null == event) {
            return -1;
        }
        // Sends the event as it stands and changes no local field either way.
        return eventNao.updateEvent(event);
    }

    public int auditEvent(EventInfo event) {
        if (null == event) {
            return -1;
        }
        // The status is set to 7 before the update so that the DAO sends it, and it is restored on
        // any nonzero result; for example, status 3 becomes 7 and returns to 3 if the DAO answers
        // 1.
        int beforeAuditStatus = event.resfrag.status;
        event.resfrag.status = 7;
        int result = eventNao.updateEvent(event);
        if (result != 0) {
            event.resfrag.status = beforeAuditStatus;
        }

        return result;
    }

    public int stopAuditEvent(EventInfo event) {
        if (null == event) {
            return -1;
        }
        int beforeAuditStatus = event.resfrag.status;
        // Same save, set and restore sequence as auditEvent, with 6 as the value sent.
        event.resfrag.status = 6;
        int result = eventNao.updateEvent(event);
        if (result != 0) {
            event.resfrag.status = beforeAuditStatus;
        }

        return result;
    }

    @Override
    public boolean msgArrival(int what, Object obj) {
        //进入APP检测摄像机GPS传感器数据是否已上传，没有进行上传
        switch (what) {
            case GlobalMsgID.PHONE_INTERNET_CONNECTED:
                // This outer check avoids starting a thread while an upload run is active or when
                // drive-data collection is disabled in the config.
                if(!isUploadGpsSensorData && AppLib.getInstance().configMgr.isAllowCollectDriveData()) {
                    new VRunnable("upload_camera_gps_sensor_2svr") {
                        @Override
                        public void vrun() {
                            // The flag is checked again on the worker thread, since another
                            // connection event may have started a run between the outer check and
                            // this point. Any Exception from the upload is logged, so the flag is
                            // still cleared afterwards.
                            if(isUploadGpsSensorData) {
                                return;
                            }
                            isUploadGpsSensorData = true;
                            try {
                                doUploadDriveData();
                            } catch (Exception e) {
                                VLog.e(TAG, e);
                            }
                            isUploadGpsSensorData = false;
                        }
                    }.start();
                }
                break;
        }
        // Returns false for every message ID, including the one handled here.
        return false;
    }

    private void doUploadDriveData() {
        // The expected layout is TRUNK_PATH_TRACK holding subfolders, each holding data files;
        // entries that are not a folder or a file at the expected level are skipped.
        File trackFileDir = new File(StorageMgr.TRUNK_PATH_TRACK);
        File[] userFileArr = trackFileDir.listFiles();
        if(!trackFileDir.isDirectory() || userFileArr == null || userFileArr.length == 0) {
            return;
        }
        for (File trackFile : userFileArr) {
            File[] dataFiles = trackFile.listFiles();
            if(!trackFile.isDirectory() || dataFiles == null || dataFiles.length == 0) {
                continue;
            }
            for(File dataFile : dataFiles) {
                if(!dataFile.isFile()) {
                    continue;
                }
                // Checked before each file, so a lost connection ends the whole run and the
                // remaining files wait for the next connection event.
                if(!AppLib.getInstance().phoneMgr.netMgr.isInternetConnected()) {
                    return;
                }
                // Types 0 and 1 choose different destination folders, from getTypePath(5) and
                // getTypePath(7).
                int type = isGpsAndSensorFileName(dataFile);
                String opFolder ;
                if(type == 0) {
                    opFolder = UploadInfo.getTypePath(5);
                }else if(type == 1) {
                    opFolder = UploadInfo.getTypePath(7);
                }else {
                    // Type 2 (renamed or bad uuid) and -1 (no match) skip only this file.
                    continue;
                }
                // des is the part before "@", and isGpsAndSensorFileName has already checked that
                // its first 14 characters are digits.
                String des = dataFile.getName().split("@")[0];
                MapUtils.parseCameraTimeStr(des.substring(0, 14), true);
                // For a type 0 file "12345678901234_7@<uuid>.zip", the path becomes
                // folder/<uuid>/1234/56/78/12345678901234_7.zip, with the 14 digits split into
                // folder levels of 4, 2 and 2 characters.
                StringBuilder desBuffer = new StringBuilder("");
                desBuffer.append(opFolder);
                desBuffer.append("/");
                //添加uuid文件夹
                desBuffer.append(dataFile.getName().split("@")[1].replace(".zip", ""));
                desBuffer.append("/");
                desBuffer.append(des.substring(0, 4));
                desBuffer.append("/");
                desBuffer.append(des.substring(4, 6));
                desBuffer.append("/");
                desBuffer.append(des.substring(6, 8));
                desBuffer.append("/");
                String path = desBuffer.toString();
                path += des + ".zip";
                // A fresh listener for each file means result and hasError start empty for every
                // upload.
                QQUploadListener qqListener = new QQUploadListener();
                VLog.v(TAG, "驾驶数据上传路径：" + path);
                AppLib.getInstance().cloudMgr.upload2ALiYun(dataFile, path, qqListener, false);
                // 同步等待上传结束
                while (!qqListener.isFinished()){
                    TimeUtils.sleep(100);
                }
                // Only a successful upload changes anything: the track record found by the local
                // absolute path gets the remote path and the local zip is deleted. On error the
                // file stays for a later run.
                if (qqListener.result != null) {
                    MotionTrack trackInfo = LocalStoryService.instance().trackDao.queryByResourcePath(dataFile.getAbsolutePath());
                    if(trackInfo != null){
                        LocalStoryService.instance().trackDao.updateResourcePath(trackInfo.id, qqListener.result.remotePath);
                    }
                    dataFile.delete();
                    // For GPS tracks, the separate GPS data file is uploaded into the same dated
                    // folder under its own name. This upload is not awaited; its listener stores
                    // the remote path with updateRemoteGpsDatas when it finishes.
                    if (trackInfo != null && trackInfo.isGpsTrack()) {
                        File gpsDataFile = new File(trackInfo.gpsDataPath);
                        if (gpsDataFile.exists()) {
                            final MotionTrack track = trackInfo;
                            String uploadPath = desBuffer.toString() + gpsDataFile.getName();
                            // The local class captures the final copy of trackInfo, so the
                            // callback can still reach the record id after the loop has moved on.
                            class QQUploadListener2 extends QQUploadListener {
                                @Override
                                public void onFinish(Object data) {
                                    super.onFinish(data);
                                    LocalStoryService.instance().trackDao.updateRemoteGpsDatas(track.id, result.remotePath);
                                }
                            }
                            qqListener = new QQUploadListener2();
                            VLog.v(TAG, "驾驶数据上传路径2：" + uploadPath);
                            AppLib.getInstance().cloudMgr.upload2ALiYun(gpsDataFile, uploadPath, qqListener, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断文件是否符合驾驶数据文件命名规则：bindId_trackTime@uuid.zip
     * @param file
     * @return 0：保险设备的数据，1：其他设备的数据，2：uuid不合法（若能由bssid标识查到uuid则重命名），-1：不符合命名规则
     */
    public static int isGpsAndSensorFileName(File file){
        // Only names ending in ".zip" are considered; any other name returns -1 at once.
        if(!file.getName().endsWith(".zip")){
            return -1;
        }
        // replace removes every ".zip" in the name, and splitting on "@" must then give exactly
        // two parts; "12345678901234_7@<uuid>" gives the digit part and the uuid part.
        String[] names = file.getName().replace(".zip", "").split("@");
        if(names != null && names.length == 2) {
            // The first part must be exactly 14 digits, an underscore and 1 to 8 digits, otherwise
            // the result is -1.
            Pattern pattern = Pattern.compile("([0-9]{14})_([0-9]{1,8})");
            Matcher matcher = pattern.matcher(names[0]);
            //判断 binginid_gpstime@uuid.zip
            if(matcher.matches()) {
                // The second part must follow the 8-4-4-4-12 grouping of a UUID, and
                // Device.isInsureDev then chooses between 0 and 1.
                pattern = Pattern.compile("([0-9]{8})-([0-9, a-z, A-Z]{2})([0-9, a-z, A-Z]{2})-([0-9, a-z, A-Z]{4})-([0-9, a-z, A-Z]{2})([0-9, a-z, A-Z]{2})-([0-9, a-z, A-Z]{4})([0-9, a-z, A-Z]{8})");
                matcher = pattern.matcher(names[1]);
                if(matcher.matches()) {
                    return Device.isInsureDev(names[1]) ? 0 : 1;
                }
                String bssidFlag = FileUtils.getFileExtension(file.getParentFile());
                String uuid = AppLib.getInstance().devMgr.getUuidByBssidFlag(bssidFlag);
                if(uuid != null) {
                    file.renameTo(new File(file.getParent(), names[0] + "@" + uuid + ".zip"));
                }
                return 2;
            }
        }
        return -1;
    }

    class QQUploadListener implements ISvrUploadListener {
        /**
         * Set by onFinish to the UploadInfo it receives; doUploadDriveData reads remotePath from
         * it.
         */
        UploadInfo result;
        boolean hasError;

        @Override
        public void onUpError(Object data, Exception e) {
            hasError = true;
        }

        @Override
        public void onUploadSize(Object data) {

        }

        @Override
        public void onStart(Object data) {
        }

        @Override
        public void onFinish(Object data) {
            result = (UploadInfo) data;
        }

        /**
         * Finished means that either onFinish or onUpError has run; onStart and onUploadSize have
         * no effect on it.
         */
        boolean isFinished() {
            return hasError || result != null;
        }
    }
}
