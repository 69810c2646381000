/*
 * Wraps the server's story-fragment HTTP endpoints for the app. Most public methods build a
 * request with a JSON content type and the session cookie from getCookie, read the status and
 * body, log both, and turn a 200 reply into a model object, list or count using the shared omapper
 * or org.json. Other statuses go through ServerUtils.handleErrRsp; depending on the method, the
 * result is its code, null, -1 or 0, or exceptions are rethrown as CommNetworkException. Before an
 * insert or update, image resources that lack an address get one and it is stored locally.
 * Fragments from several queries get a title built from their description.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.ResEnshrine;
import com.bririrex.app.sdk.bz.paiyouq.model.ResFav;
import com.bririrex.app.sdk.bz.paiyouq.model.ResLocation;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragCategory;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.statistic.service.StatisticService;
import com.bririrex.app.sdk.bz.usermgr.ServerApiPre;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.transport.exception.CommNetworkException;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.GpsUtils;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 资源碎片web service dao
 */
public class ResFragDao extends AbsSrvDao {
    private static final String TAG = "ResFragDao";

    /**
     * Maximum number of characters kept from a description when it becomes a title; longer text is
     * cut to this length and an ellipsis is added.
     */
    private static final int    TITLE_LENGTH  = 10;

    /**
     * Fills a missing title from the description in place and returns the same object, so callers
     * can use it inline on a parsed reply. A null fragment passes through unchanged. A title that
     * is already non-empty is never overwritten, and an empty description leaves the title empty.
     */
    private Resfrag fillFragExtInfo(Resfrag resfrag) {
        if (resfrag == null)
            return resfrag;
        if (StringUtils.isEmpty(resfrag.title) && !StringUtils.isEmpty(resfrag.des)) {
            resfrag.title = getResFragTitleFromDes(resfrag.des);
        }
        return resfrag;
    }
    /**
     * Passes the description through StringUtils.phraseStr2EmojiText and measures the string form
     * of that result, so the cut applies to the converted text. Example: a 14-character result
     * keeps its first 10 characters plus the ellipsis, while a 10-character result is returned
     * whole. A null description gives the empty string.
     */
    public static String getResFragTitleFromDes(String des){
        if (des != null) {
            String value = StringUtils.phraseStr2EmojiText(des).toString();
            if (value.length() > TITLE_LENGTH) {
                value = value.substring(0, TITLE_LENGTH) + "……";
            }
            return value;
        } else {
            return "";
        }
    }

    /**
     * Records at most one content statistic per uploaded fragment, checked in priority order:
     * track, then traffic (content type 1 with typeId 2), then video (other content type 1), then
     * picture (content type 0). Example: a type-1 fragment with typeId 2 and no track counts as
     * traffic, not video. A fragment with a track always counts as a track, whatever its content
     * type. Any other content type without a track records nothing.
     */
    private void statisticResfrag(boolean isTrack, Resfrag fragment) {
        // contentType 1: 视频, 0: 图片; typeId 2: 路况
        boolean isTraffic = fragment.contentType == 1
                && fragment.typeId == 2;
        // Starts true and is cleared for traffic clips and for non-video content, so it ends true
        // only for a content type 1 fragment that is not traffic.
        boolean isVideo = true;
        boolean isPicture = fragment.contentType == 0;
        if (isTraffic || fragment.contentType != 1) {
            isVideo = false;
        }

        StatisticService statisticService = AppLib.getInstance().statisticMgr;
        if (isTrack) {
            statisticService
                    .addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.CONTENT_TRACK));
        } else if (isTraffic) {
            statisticService
                    .addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.CONTENT_TRAFFIC));
        } else if (isVideo) {
            statisticService
                    .addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.CONTENT_VIDEO));
        } else if (isPicture) {
            statisticService
                    .addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.CONTENT_PICTURE));
        }
    }
    
    /**
     * Fills in addresses for image resources in place. An entry is handled only if it has type 1,
     * a valid coordinate and no address yet. Its coordinate is converted by
     * GpsUtils.transLocation, and the result is written onto the ResObj and into the local image
     * table under its local path. Entries that already have an address are skipped, so a second
     * call makes no new lookups for them.
     */
    private void updateImgLocation(List<ResObj> resobjs){
        for (ResObj temp : resobjs) {
            // 只处理图片
            if(temp.type != 1) {
                continue;
            }
            VLatLng latlng = temp.getLatLng();
            if (latlng == null || !latlng.isValid()) {
                continue;
            }
            if (!StringUtils.isEmpty(temp.getAddress())) {
                continue;
            }
            try {
                VLocationInfo newVLoc = GpsUtils.transLocation(latlng);
                if (newVLoc != null) {
                    ResObj.formatLocation(temp, newVLoc.toLocation(), newVLoc.getLatLng());
                    // The local image row is updated only after the in-memory object, and only
                    // when the conversion returned a result. A null result leaves both unchanged.
                    AppLib.getInstance().localResMgr.imageDao.updateLocationByPath(temp.localPath, newVLoc.toLocation());
                }
            } catch (Exception e) {
                // 地址解析失败时忽略
            }
            
        }
    }
    
    /**
     * 增加精彩碎片的浏览数<br/>
     * @param fragid 碎片id
     * @return 返回服务器计算的数值,非本地计算,出错时为-1
     */
    public long addFragViewCount(long fragid){
        // The fragment id is put into the URL template with String.format and sent as a GET with
        // no body. optLong returns 0 when the count field is absent, so a 200 reply without that
        // field reads as 0, not -1.
        String url = ServerApiV1.STO_FRAGMENT_ADD_VIEW_COUNT;
        HttpRequest request = HttpRequest.get(String.format(url, fragid));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, fragid, code, rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject obj =new JSONObject(rbody);
                return obj.optLong("count");
            } 
        } catch (Exception e) {
            VLog.e(TAG,e);
        }
        return -1;
    }
    /**
     * Sends the user's liking of the story as it stands now (favByMe). With throwOnFail a
     * refused or failed request throws, so the caller can put the story back.
     */
    public void favResFrag(Resfrag frag, boolean throwOnFail) throws CommNetworkException {
        // Delegates to the user storage manager, passing the current favByMe flag and the fragment
        // id. A non-zero return means the call did not succeed, and that value becomes the
        // exception's code. When throwOnFail is false, a failure is dropped without any sign to
        // the caller.
        ResFav fav = new ResFav();
        fav.fragId = frag.id;
        int rst = AppLib.getInstance().userMgr.storageMgr.optResFav(fav, frag.favByMe, frag.id);
        if (rst != 0 && throwOnFail) {
            throw new CommNetworkException("fav failed", rst);
        }
    }

    /** Sends the user's enshrining of the story as it stands now (enshrineByMe); see favResFrag. */
    public void enshrineResFrag(Resfrag frag, boolean throwOnFail) throws CommNetworkException {
        // Works like favResFrag, but passes the enshrineByMe flag to optResEnshrine.
        ResEnshrine enshrine = new ResEnshrine();
        enshrine.fragId = frag.id;
        int rst = AppLib.getInstance().userMgr.storageMgr.optResEnshrine(enshrine, frag.enshrineByMe, frag.id);
        if (rst != 0 && throwOnFail) {
            throw new CommNetworkException("enshrine failed", rst);
        }
    }

    /**
     * 删除服务器上面精彩碎片对象
     * @return 成功为0,失败为HTTP状态码,出错为-1
     */
    public int deleteFrag(long fragid) {
        // Uses the same URL template as querySingleFrag, but with DELETE.
        String url = ServerApiV1.STO_FRAGMENT_SINGLE_OPT;
        HttpRequest request = HttpRequest.delete(String.format(url, fragid));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", url, "fragid:" + fragid, rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                // After a successful delete, the user manager is notified with
                // SVR_USER_FRAGMENT_DELETED and the fragment id, so other parts of the app hear of
                // the removal.
                AppLib.getInstance().userMgr.notifyMessage(GlobalMsgID.SVR_USER_FRAGMENT_DELETED, fragid);
                return 0;
            } else {
                // handleErrRsp is called here only for its side effects. The method returns the
                // raw HTTP status, not the code that handleErrRsp produces.
                ServerUtils.handleErrRsp(rbody);
                return code;
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
        }
        return -1;
    }
    
    /**
     * create实例自动insert service server上相关精彩碎片对象<br/>
     * @param resFrag 精彩碎片对象
     * @return 分享链接
     */
    public SvrRstWrapper<String> insertResFrag(Resfrag resFrag) {
        // Prepares the fragment in this order: fill image addresses, convert raw track endpoints,
        // then post a cleaned clone. On success the result holds the share link and code 0. On
        // failure the value is "-1" as text, paired with an error code.
        String url = ServerApiV1.STO_FRAGMENT;
        List<ResObj> resobjs = resFrag.resobjs;
        if(resobjs != null && resobjs.size() >0){
            updateImgLocation(resobjs);
        }
        MotionTrack track = resFrag.track;
        // With no track, the lookup and endpoint conversion are skipped, and statistics treat the
        // fragment as non-track content.
        boolean bTrack = track != null;
        MotionTrack trackDb = null;
        if(bTrack){
            try {
                // The stored track is read before its endpoints change, so that the same row can
                // receive the converted positions and later supply its thumbnail URL and GPS data
                // path.
                trackDb = LocalStoryService.instance().trackDao.queryById(track.id);
                // An endpoint containing the four-slash separator holds two raw coordinate parts.
                // Both endpoints are split and each pair is converted to location text. Example:
                // "30.1////120.2" splits into "30.1" and "120.2", which are passed to VLatLng. The
                // endpoints are replaced only when both conversions return a result.
                if (track.startPos.contains("////") || track.endPos.contains("////")) {
                    String[] startPosArray = track.startPos.split("////");
                    String[] endPosArray = track.endPos.split("////");
                    VLocationInfo start = GpsUtils.transLocation(new VLatLng(startPosArray[0], startPosArray[1], 0));
                    VLocationInfo end = GpsUtils.transLocation(new VLatLng(endPosArray[0], endPosArray[1], 0));
                    if (start != null && end != null) {
                        track.startPos = start.toLocation();
                        track.endPos = end.toLocation();
                        // The converted text is also written to the local track row, so a later
                        // read of that row gets location text, not raw coordinates.
                        if (trackDb != null) {
                            trackDb.startPos = track.startPos;
                            trackDb.endPos = track.endPos;
                            LocalStoryService.instance().trackDao.update(trackDb);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in the lookup or conversion is logged, and the upload goes on with
                // the track as it stands.
                VLog.e(TAG,e);
            }
        }
        // The body serialized below comes from this clone after cleanLocalIds, not from resFrag
        // itself.
        Resfrag postObj = resFrag.clone().cleanLocalIds();
        // 使用数据库中轨迹的缩略图url和gps数据路径
        if (bTrack && trackDb != null) {
            // Copies the stored thumbnail URL and GPS data path onto the caller's track object
            // whenever a stored row was found.
            track.thumbUrl = trackDb.thumbUrl;
            track.gpsDataPath = trackDb.gpsDataPath;
        }
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            String param = omapper.writeValueAsString(postObj);
            request.send(param);
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param, code,rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                // Statistics are recorded only after a 200 reply. They use the original fragment
                // and whether it had a track.
                statisticResfrag(bTrack, resFrag);
                JSONObject result = ServerUtils.handleBodyRsp(rbody);
                if (result != null) {
                    // The default share link is the share prefix followed by the numeric id from
                    // the reply. getLong throws when id is missing; that is caught below and
                    // yields the -1 result.
                    String shareUrl = ServerApiV1.SHARE_URL_PRE + result.getLong("id");
                    // In BelteTix mode, a non-null remoteLink replaces the id-based share link.
                    if (GlobalConfig.APP_MODE.BelteTix == GlobalConfig.appMode && !result.isNull("remoteLink")) {
                        shareUrl = ServerApiPre.SERVER_URL_SHARE + result.optString("remoteLink");
                    }
                    return new SvrRstWrapper<String>(shareUrl, 0);
                } else {
                    // A 200 reply whose body handleBodyRsp does not turn into an object gives -1
                    // as both the value and the code.
                    return new SvrRstWrapper<String>(String.valueOf(-1), -1);
                }
            } else if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
                JSONObject jsonRsp =new JSONObject(rbody);
                jsonRsp.optInt("error_code");
            }
            // Every non-200 status, 400 included, ends here with "-1" as the value and the code
            // returned by handleErrRsp.
            return new SvrRstWrapper<String>(String.valueOf(-1), ServerUtils.handleErrRsp(rbody));
        } catch (Exception e) {
            VLog.e(TAG,e);
        }
        // Reached only after an exception was caught and logged.
        return new SvrRstWrapper<String>(String.valueOf(-1),-1);
    }
    
    /**
     * 判断服务器上面精彩碎片对象是否存在
     * @return 存在true
     */
    public boolean isResFragmentExist(long fragid) {
        // Returns false only for a non-200 reply whose handleErrRsp code is 196609. Other error
        // codes, network failures and parse exceptions all fall through to true, so any outcome
        // other than that code counts as existing.
        String url = ServerApiV1.STO_FRAGMENT_SINGLE_EXIST_OPT;
        HttpRequest request = HttpRequest.get(String.format(url, fragid));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, "fragid:" + fragid, code, rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                return true;
            } else {
                if (ServerUtils.handleErrRsp(rbody) == 196609) {
                    return false;
                }
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
        }
        return true;
    }
    
    /**
     * 分页查询碎片<br/>
     * @param startId 起始碎片ID
     * @param pageNum 起始页码
     * @param pageSize 每页显示碎片个数
     * @param userId 用户id
     */
    public List<Resfrag> queryAttentionTrendFrags(long startId, int pageNum, int pageSize, long userId) {
        // The body holds page_num, page_size and userId; this key is userId, where the hot and
        // enshrine queries send user_id. Each returned fragment gets its title filled. A non-200
        // status and an exception both return null.
        String url = ServerApiV1.ATTENTION_QURRY_ATTENYION_TRENDS;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("page_num", pageNum);
            param.put("page_size", pageSize);
            param.put("userId", userId);
            // start_id is sent only when startId is 0 or more, so passing -1 leaves it out of the
            // request.
            if (startId >= 0)
                param.put("start_id", startId);
            request.send(param.toString());
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), code,rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                List<Resfrag> rstList = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Resfrag.class);
                if (rstList != null && rstList.size() > 0) {
                    for (Resfrag r : rstList) {
                        fillFragExtInfo(r);
                    }
                }
                return rstList;
            } else {
                ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
        }
        return null;
    }
    
    /**
     * 分页查询碎片<br/>
     * @param pageNum 起始页码
     * @param pageSize 每页显示碎片个数
     * @param categoryid 分类ID
     */
    public List<Resfrag> queryCategoryById(int pageNum, long startId, int pageSize, int categoryid) throws CommNetworkException {
        // Fragments from this query are returned without the title fill that the attention, hot,
        // top and enshrine queries apply. A non-200 status returns null, while an exception is
        // rethrown as CommNetworkException.
        String url = ServerApiV1.STO_FRAGMENT_CATEGORY_ID;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("page_num", pageNum);
            param.put("page_size", pageSize);
            param.put("category_id", categoryid);
            if (startId >= 0)
                param.put("start_id", startId);
            request.send(param.toString());
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), code,rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Resfrag.class);
            } else {
                ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
            throw new CommNetworkException(e);
        }
        return null;
    }
    
    /**
     * 获取分类标签<br/>
     * @return tag array info
     */
    public List<ResfragCategory> queryCategorys() throws CommNetworkException {
        String url = ServerApiV1.STO_FRAGMENT_CATEGORY;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            // The category list is requested in the app's current language string from
            // LanguageMgr.
            param.put("language", LanguageMgr.getAppLanStr());
            // add version and model
            param.put("version", ServerApiPre.isOnAbroad() ? 1 : 0);
            Device device = AppLib.getInstance().devMgr.getLastLoginDev();
            // The model of the last logged-in device is sent, or the empty string when no such
            // device exists.
            param.put("model", device == null ? "" : device.model);
            
            request.send(param.toString());
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), code,rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, ResfragCategory.class);
            } else {
                ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
            throw new CommNetworkException(e);
        }
        return null;
    }
    
    /**
     * 分页查询收藏的碎片<br/>
     * @param pageNum 起始页码
     * @param pageSize 每页显示碎片个数
     * @param userid 用户id
     */
    public List<Resfrag> queryEnshireFrag(int pageNum, int pageSize, long userid) {
        // No start id is sent, so paging rests on page_num alone. A non-200 status and an
        // exception both return null instead of throwing.
        String url = ServerApiV1.STO_FRAGMENT_ENSHIRE_QUERY;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("page_num", pageNum);
            param.put("page_size", pageSize);
            param.put("user_id", userid);
            request.send(param.toString());
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), code,rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                List<Resfrag> rstList = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Resfrag.class);
                if (rstList != null && rstList.size() > 0) {
                    for (Resfrag r : rstList) {
                        fillFragExtInfo(r);
                    }
                }
                return rstList;
            } else {
                ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
        }
        return null;
    }
    
    /**
     * 查询喜欢某一个碎片的用户列表<br/>
     * @param fragid 碎片id
     * @param pageNum 起始页码
     * @param pageSize 每页显示个数
     */
    public List<User> queryFavUser(long fragid, int pageNum, int pageSize) throws CommNetworkException {
        // A negative fragid leaves fragId out of the body. A non-200 status returns null after
        // handleErrRsp, and an exception becomes CommNetworkException.
        String url = ServerApiV1.STO_FAVUSER_OPT_QUERY;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("page_num", pageNum);
            param.put("page_size", pageSize);
            if (fragid >= 0)
                param.put("fragId", fragid);
            request.send(param.toString());
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", url, param.toString(), rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, User.class);
            } else {
                ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
            throw new CommNetworkException(e);
        }
        return null;
    }
    
    /**
     * 查询热门碎片列表
     */
    public List<Resfrag> queryHotFrag(long startId, int pageNum, int pageSize, long userId) throws CommNetworkException {
        // The full form of the hot query. The three-argument overload at the end of the class
        // calls this with startId -1.
        String url = ServerApiV1.STO_FRAGMENT_HOT_QUERY;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("page_num", pageNum);
            param.put("page_size", pageSize);
            param.put("user_id", userId);
            if (startId >= 0)
                param.put("start_id", startId);
            request.send(param.toString());
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), code,rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                List<Resfrag> rstList = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Resfrag.class);
                if (rstList != null && rstList.size() > 0) {
                    for (Resfrag r : rstList) {
                        fillFragExtInfo(r);
                    }
                }
                return rstList;
            } else {
                ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
            throw new CommNetworkException(e);
        }
        return null;
    }
    
    /**
     * 获取某一个区域边界内的精彩碎片点 <br/>
     */
    public List<ResLocation> queryNearbyLocs(double latStart, double lngStart,double latEnd, double lngEnd,int num) throws CommNetworkException{
        
        
        // The area is sent as two corners, given by the start and end latitude and longitude, plus
        // num. The ResLocation list is returned as parsed, with no title fill.
        HttpRequest request = HttpRequest.post(ServerApiV1.STO_FRAGMENT_NEARBY_LOC);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("latitude_start", latStart);
            param.put("longitude_start", lngStart);
            param.put("latitude_end", latEnd);
            param.put("longitude_end", lngEnd);
            param.put("num", num);
            request.send(param.toString());
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.STO_FRAGMENT_CATEGORY_ID, param.toString(), code,rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                List<ResLocation> rstList = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, ResLocation.class);
                
                return rstList;
            } else {
                ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
            throw new CommNetworkException(e);
        }
        return null;
    }
    
    /**
     * 查询介绍一个精彩碎片对象
     * @return 精彩碎片对象,出错时为null
     */
    public SvrRstWrapper<Resfrag> querySingleFrag(long fragid) {
        // A 200 body is read straight into one Resfrag and gets its title filled. A non-200 status
        // wraps null with handleErrRsp's code. An exception wraps null with the fixed code
        // 7340032.
        String url = ServerApiV1.STO_FRAGMENT_SINGLE_OPT;
        HttpRequest request = HttpRequest.get(String.format(url, fragid));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, "fragid:" + fragid, code, rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                Resfrag fragment = omapper.readValue(rbody, Resfrag.class);
                return new SvrRstWrapper<Resfrag>(fillFragExtInfo(fragment));
            } else {
                return new SvrRstWrapper<Resfrag>(null, ServerUtils.handleErrRsp(rbody));
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
        }
        return new SvrRstWrapper<Resfrag>(null, 7340032);
    }
    
    /**
     * 请求top碎片点<br/>
     */
    public List<Resfrag> queryTopFrag(int num) throws CommNetworkException {
        // Only the count num goes in the body. Each returned fragment gets its title filled.
        String url = ServerApiV1.STO_FRAGMENT_TOP_QUERY;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("num", num);
            request.send(param.toString());
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), code,rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                List<Resfrag> rstList = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Resfrag.class);
                if (rstList != null && rstList.size() > 0) {
                    for (Resfrag r : rstList) {
                        fillFragExtInfo(r);
                    }
                }
                return rstList;
            } else {
                ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
            throw new CommNetworkException(e);
        }
        return null;
    }
    
    /**
     * 根据一段行程id获取这段行程详细的碎片信息
     * @throws CommNetworkException
     */
    public Resfrag queryTravelFrag(long travelId) throws CommNetworkException {
        // A travelId of -1 selects the detail URL, which carries no id. Any other value is
        // formatted into the per-travel URL.
        String url = "";
        HttpRequest request = null;
        if (travelId == -1) {
            url = ServerApiV1.STO_RESFRAG_QUERY_DETAIL_TTAVEL;
            request = HttpRequest.get(url);
        } else {
            url = ServerApiV1.STO_RESFRAG_QUERY_TTAVEL;
            request = HttpRequest.get(String.format(url, travelId));
        }
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int code =  request.code();
            String rbody = request.body();
            if (travelId == -1) {
                VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, travelId, code,rbody));
            } else {
                VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", url, "[]", rbody));
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // A 200 body of two characters or fewer, such as "{}" or "[]", is passed to
                // handleErrRsp like an error, and the method returns null.
                if (rbody != null && !StringUtils.isEmpty(rbody) && rbody.length()>2) {
                    return JsonUtils.toObject(omapper, Resfrag.class, rbody);
                } else {
                    ServerUtils.handleErrRsp(rbody);
                }
            } else {
                ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
            throw new CommNetworkException(e);
        }
        return null;
    }

    /**
     * 获取服务器收藏的精彩碎片总数<br/>
     * @param userid 用户id
     * @return 收藏总数,未返回数量或解析出错时为0
     * @throws CommNetworkException 服务器返回错误时
     */
    public int queryUserEnshriseCount(long userid) throws CommNetworkException {
        String url = ServerApiV1.STO_FRAGMENT_COUNT;
        HttpRequest request = HttpRequest.get(String.format(url, userid));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        // code starts at 200, so an exception thrown before the status is read does not trigger
        // the throw in finally. That exception is only logged, and 0 is returned.
        int code = HttpURLConnection.HTTP_OK;
        try {
            code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, "userId:" + userid, code, rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject jsonObject = new JSONObject(rbody);
                // count_enshrise is read as text and passed through StringUtils.removeNull. A
                // missing field gives an empty string and a 0 result. A non-numeric value makes
                // parseInt throw, which is logged and also gives 0, because code is still 200.
                String countStr = StringUtils.removeNull(jsonObject.optString("count_enshrise"));
                if (!StringUtils.isEmpty(countStr)) {
                    return Integer.parseInt(countStr);
                }
                
            } else {
                ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
        }finally{
            // Any non-200 status throws here after handleErrRsp has run, whether or not an
            // exception occurred.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new CommNetworkException();
            }
        }
        return 0;
    }
    
    // =============================== 精彩碎片 ===================
    /**
     * 获取服务器精彩碎片数总数<br/>
     * @param userid 用户id
     * @return 精彩碎片总数,未返回数量或解析出错时为0
     * @throws CommNetworkException 服务器返回错误时
     */
    public int queryUserFragCount(long userid) throws CommNetworkException {
        // Uses the same endpoint and status handling as queryUserEnshriseCount, but reads
        // count_share from the reply.
        String url = ServerApiV1.STO_FRAGMENT_COUNT;
        HttpRequest request = HttpRequest.get(String.format(url, userid));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        int responseCode = HttpURLConnection.HTTP_OK;
        try {
            responseCode = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, "userId:" + userid, responseCode,
                    rbody));
            if (responseCode == HttpURLConnection.HTTP_OK) {
                JSONObject jsonObject = new JSONObject(rbody);
                String countStr = StringUtils.removeNull(jsonObject.optString("count_share"));
                if (!StringUtils.isEmpty(countStr)) {
                    return Integer.parseInt(countStr);
                }

            } else {
                ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        } finally {
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new CommNetworkException();
            }
        }
        return 0;
    }
    
    /**
     * 举报资源内容<br/>
     * @param fragid 资源id
     * @param typeId 举报类型
     */
    public int reportFrag(long fragid, int typeId) {
        String url = ServerApiV1.STO_RESFRAG_REPORT;
        // Both the fragment id and the report type are formatted into the URL of a GET. The reply
        // body is never read; only the status decides between 0 and -1.
        HttpRequest request = HttpRequest.get(String.format(url, fragid, typeId));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int code =  request.code();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, fragid + "&" + typeId, code,code));
            if (code == HttpURLConnection.HTTP_OK) {
                return 0;
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
        }
        return -1;
    }

    /**
     * 更新精彩碎片内容及资源<br/>
     * @param res 精彩碎片对象
     * @return 成功为0
     */
    public int updateResFrag(Resfrag res){
        // Sends the whole fragment with PUT to the URL that insert uses with POST, after filling
        // image addresses. Unlike insert, it does not strip local ids, convert track endpoints or
        // record statistics. A non-200 status returns handleErrRsp's code, and an exception
        // returns -1.
        String url = ServerApiV1.STO_FRAGMENT;
        List<ResObj> resobjs = res.resobjs;
        if(resobjs != null && resobjs.size() >0){
            updateImgLocation(resobjs);
        }
        HttpRequest request = HttpRequest.put(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            String param = omapper.writeValueAsString(res);
            request.send(param);
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", url, param, rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject result = ServerUtils.handleBodyRsp(rbody);
                if (result != null) {
                    // The id from the reply is written back onto the caller's object, only when
                    // handleBodyRsp yields an object. A 200 reply returns 0 either way.
                    res.id = result.getLong("id");
                }
                return 0;
            } else {
                return ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG,e);
        }
        return -1;
    }
    
    /**
     * 查询喜欢某一个碎片的用户列表<br/>
     * @param fragid 碎片id
     * @param pageNum 起始页码
     * @param pageSize 每页显示个数
     * @param isUpateAttention 是否更新关注状态
     */
    public List<User> queryFavUser(long fragid, int pageNum, int pageSize, int isUpateAttention) throws CommNetworkException {
        // Adds isUpateAttention to the body of the plain queryFavUser. Here a 200 reply with a
        // body of two characters or fewer, such as "[]", goes to handleErrRsp and yields null. A
        // non-200 status returns null without calling handleErrRsp.
        String url = ServerApiV1.STO_FAVUSER_OPT_QUERY;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("page_num", pageNum);
            param.put("page_size", pageSize);
            param.put("isUpateAttention", isUpateAttention);
            if (fragid >= 0)
                param.put("fragId", fragid);
            request.send(param.toString());
            int code =  request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", url, param.toString(), rbody));
            if (code == HttpURLConnection.HTTP_OK) {
                if (rbody != null && !StringUtils.isEmpty(rbody) && rbody.length()>2) {
                    return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, User.class);
                } else {
                    ServerUtils.handleErrRsp(rbody);
                }
            } 
        } catch (Exception e) {
            VLog.e(TAG,e);
            throw new CommNetworkException(e);
        }
        return null;
    }
    
    /**
     * 分页查询碎片<br/>
     * @param pageNum 起始页码
     * @param pageSize 每页显示碎片个数
     */
    public List<Resfrag> queryHotFrag(int pageNum, int pageSize, long userId) throws CommNetworkException {
        // Passing -1 as startId is below zero, so start_id is left out of the request.
        return queryHotFrag(-1, pageNum, pageSize, userId);
    }

}
