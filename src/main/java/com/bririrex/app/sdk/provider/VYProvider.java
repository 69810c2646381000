/*
 * Exposes the app's local SQLite tables through one Android content provider by mapping each
 * content URI to a table name. A static UriMatcher turns a URI into an integer code. For reads,
 * query turns that code into a SelectionBuilder and adds an _id filter when the URI names a single
 * row. update and delete use a builder that names only the table and take their filter from the
 * caller, while insert has its own switch and returns a row URI built from a DAO's CONTENT_URI and
 * the supplied _id. Inserts, updates and deletes that reach the database notify observers of the
 * request URI, and applyBatch runs a list of operations inside one database transaction.
 */
package com.bririrex.app.sdk.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.bririrex.app.sdk.bz.advertising.db.AdvertisingDao;
import com.bririrex.app.sdk.bz.albummgr.db.VAlbumDao;
import com.bririrex.app.sdk.bz.albummgr.db.VImageDao;
import com.bririrex.app.sdk.bz.albummgr.db.VVideoDao;
import com.bririrex.app.sdk.bz.confmgr.db.VConfigDao;
import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.devnet.dao.OfflineDao;
import com.bririrex.app.sdk.bz.factest.db.UuidDao;
import com.bririrex.app.sdk.bz.feedback.db.FeedBackDao;
import com.bririrex.app.sdk.bz.feedback.db.FeedBackMsgDao;
import com.bririrex.app.sdk.bz.gpsmgr.db.TrackDeleteDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.LocResFragDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.LocTrackDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.TrackPointDao;
import com.bririrex.app.sdk.bz.push.db.InteractMsgDao;
import com.bririrex.app.sdk.bz.push.db.VPushMsgDao;
import com.bririrex.app.sdk.bz.repairmgr.db.RepairDao;
import com.bririrex.app.sdk.bz.statistic.db.StatisticCountDao;
import com.bririrex.app.sdk.bz.statistic.db.StatisticStatusDao;
import com.bririrex.app.sdk.bz.update.db.UpdateDao;
import com.bririrex.app.sdk.bz.usermgr.model.db.UserDao;
import com.bririrex.app.sdk.bz.vod.db.BoughtRatePlanDao;
import com.bririrex.app.sdk.bz.vod.db.DevUserAuthorityModelDao;
import com.bririrex.app.sdk.bz.vod.db.LocalSaveUserOptBeanDao;
import com.bririrex.app.sdk.db.provider.SelectionBuilder;

import java.util.ArrayList;

/**
 * Content provider over the tables reached through VYDatabase. The URI codes below come in pairs:
 * the code whose low byte is 1 selects a whole table, and the code whose low byte is 2 selects one
 * row by the id in the second path segment. DEVICE (1) and DEVICE_ID (2) follow the same rule with
 * a high byte of 0.
 */
public class VYProvider extends ContentProvider{
    /**
     * Helper created in onCreate. Android calls onCreate before the other provider methods, so
     * later methods use this field without a null check. Each request asks it for a readable or
     * writable database.
     */
    private VYDatabase mOpenHelper;
    
    /** URI匹配器, 用于判断请求的路径 */
    private static final UriMatcher sUriMatcher = buildUriMatcher();
    /** 请求多个设备 */
    private static final int DEVICE = 1;
    /** 请求指定ID的设备 */
    private static final int DEVICE_ID = 2;
    /** 请求多个相册 */
    private static final int VALBUM = 0x0101;
    /** 请求指定ID的相册 */
    private static final int VALBUM_ID = 0x0102;
    /** 请求多个视频 */
    private static final int VVIDEO = 0x0201;
    /** 请求指定ID的视频 */
    private static final int VVIDEO_ID = 0x0202;
    /** 请求多个图片 */
    private static final int VIMAGE = 0x0301;
    /** 请求指定ID的图片 */
    private static final int VIMAGE_ID = 0x0302;
    /** 请求多个升级信息 */
    private static final int UPDATE = 0x0401;
    /** 请求指定ID的升级信息 */
    private static final int UPDATE_ID = 0x0402;
    /** 配置 */
    private static final int CONFIG = 0x0501;
    /** 指定ID的配置 */
    private static final int CONFIG_ID = 0x0502;
    /** 用户的请求标识 */
    private static final int USER = 0x0601;
    /** 用户的请求标识加前缀 */
    private static final int USER_ID = 0x0602;
    /** 设备的UUID */
    private static final int UUID = 0x0701;
    /** 设备的UUID加前缀 */
    private static final int UUID_ID = 0x0702;
    /** 故事的请求标识 */
    private static final int STORY = 0x0901;
    /** 故事的请求标识加前缀 */
    private static final int STORY_ID = 0x0902;
    /**轨迹**/
	private static final int TRACK = 0x0801;
	/**
	 * The high byte groups a table's two codes, and the groups are not declared in numeric order.
	 * They only need to be unique, because the switch statements below use them as case labels and
	 * a duplicate label would not compile.
	 */
	private static final int TRACK_ID = 0x0802;
	/**轨迹点**/
	private static final int TRACKPOINT = 0x0E01;
	/**
	 * Track points use high byte 0x0E, out of step with the groups around them. A new table needs
	 * a high byte not yet taken; the highest in use is 0x17.
	 */
	private static final int TRACKPOINT_ID = 0x0E02;
	/**推送消息**/
	private static final int PUSH = 0x0A01;
	private static final int PUSH_ID = 0x0A02;
	/**互动消息**/
	private static final int INTERACT = 0x0B01;
	private static final int INTERACT_ID = 0x0B02;
	/**反馈消息**/
	private static final int FEEDBACK = 0x0C01;
	private static final int FEEDBACK_ID = 0x0C02;
	/**反馈会话消息**/
	private static final int FEEDBACKMSG = 0x0D01;
	private static final int FEEDBACKMSG_ID = 0x0D02;
	
	/**
	 * These codes belong to the mixed-case BoughtRatePlan path. UriMatcher compares path segments
	 * by exact text, so callers must use that spelling, while the table itself is named
	 * boughtrateplan.
	 */
	private static final int BOUGHTRATEPLAN = 0x0F01;
	private static final int BOUGHTRATEPLAN_ID = 0x0F02;
	/**广告页**/
    private static final int APPBOOTSCREEN = 0x1001;
    /**
     * The APPBOOTSCREEN codes are reached through the advertising path and map to the advertising
     * table.
     */
    private static final int APPBOOTSCREEN_ID = 0x1002;
    /**用户操作方式**/
    private static final int LOCALSAVEUSEROPTBEAN = 0x1101;
    private static final int LOCALSAVEUSEROPTBEAN_ID = 0x1102;
    /**设备用户权限**/
    private static final int DEVUSERAUTHORITYMODEL = 0x1201;
    private static final int DEVUSERAUTHORITYMODEL_ID = 0x1202;
    /**本地统计记录**/
    private static final int STATISTICCOUNT = 0x1301;
    private static final int STATISTICCOUNT_ID = 0x1302;
    /**特殊操作统计**/
    private static final int STATISTICSTATUS = 0x1401;
    private static final int STATISTICSTATUS_ID = 0x1402;
    /**离线轨迹**/
    private static final int SVROFFLINEDATA = 0x1501;
    private static final int SVROFFLINEDATA_ID = 0x1502;
    /**删除轨迹**/
    private static final int TRACKDELETE = 0x1601;
    private static final int TRACKDELETE_ID = 0x1602;
    /**修复**/
    private static final int REPAIR = 0x1701;
    private static final int REPAIR_ID = 0x1702;
	
	/**
	 * 生成并返回所需的UriMatcher
	 */
    private static UriMatcher buildUriMatcher() {
        // An unmatched URI makes match return NO_MATCH (-1), which falls to the default branch of
        // every switch below and raises UnsupportedOperationException. The codes used here are
        // compile-time constants, so their values are already set while sUriMatcher is statically
        // initialised, even though they are declared after it.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Every URI handled here must carry this authority; a URI with any other authority matches
        // no code.
        final String authority = "com.geely.apps.camera.c05";
        
        String path = "device";
        matcher.addURI(authority, path, DEVICE);
        matcher.addURI(authority, path + "/*", DEVICE_ID);
        
        path = "valbum";
        matcher.addURI(authority, path, VALBUM);
        matcher.addURI(authority, path + "/*", VALBUM_ID);
        
        path = "vvideo";
        matcher.addURI(authority, path, VVIDEO);
        matcher.addURI(authority, path + "/*", VVIDEO_ID);
        
        path = "vimage";
        matcher.addURI(authority, path, VIMAGE);
        matcher.addURI(authority, path + "/*", VIMAGE_ID);
        
        path = "vupdateinfo";
        matcher.addURI(authority, path, UPDATE);
        matcher.addURI(authority, path + "/*", UPDATE_ID);
        
        path = "vconfig";
        matcher.addURI(authority, path, CONFIG);
        matcher.addURI(authority, path + "/*", CONFIG_ID);
        // 用户请求标识
        matcher.addURI(authority, "user", USER);
        matcher.addURI(authority, "user" + "/*", USER_ID);
        // 故事请求标识
        matcher.addURI(authority, "story", STORY);
        matcher.addURI(authority, "story" + "/*", STORY_ID);
        //轨迹请求标识
        path = "track";
        matcher.addURI(authority, path, TRACK);
        matcher.addURI(authority, path + "/*", TRACK_ID);
        //轨迹点请求标识
        path = "trackpoint";
        matcher.addURI(authority, path, TRACKPOINT);
        matcher.addURI(authority, path + "/*", TRACKPOINT_ID);
        //设备的UUID
        path = "devuuid";
        matcher.addURI(authority, path, UUID);
        matcher.addURI(authority, path + "/*", UUID_ID);
        //推送消息
        path = "push";
        matcher.addURI(authority, path, PUSH);
        matcher.addURI(authority, path + "/*", PUSH_ID);
        //互动消息
        path = "interact";
        matcher.addURI(authority, path, INTERACT);
        matcher.addURI(authority, path + "/*", INTERACT_ID);
        //反馈消息
        path = "feedback";
        matcher.addURI(authority, path, FEEDBACK);
        matcher.addURI(authority, path + "/*", FEEDBACK_ID);
        // feedbackmsg is registered as a path of its own, not under feedback. For example,
        // feedback/msg would match FEEDBACK_ID with the id text msg.
        path = "feedbackmsg";
        matcher.addURI(authority, path, FEEDBACKMSG);
        matcher.addURI(authority, path + "/*", FEEDBACKMSG_ID);
        
        path = "BoughtRatePlan";
        matcher.addURI(authority, path, BOUGHTRATEPLAN);
        matcher.addURI(authority, path + "/*", BOUGHTRATEPLAN_ID);
        //广告
        path = "advertising";
        matcher.addURI(authority, path, APPBOOTSCREEN);
        matcher.addURI(authority, path + "/*", APPBOOTSCREEN_ID);
        //用户操作方式
        path = "LocalSaveUserOptBean";
        matcher.addURI(authority, path, LOCALSAVEUSEROPTBEAN);
        matcher.addURI(authority, path + "/*", LOCALSAVEUSEROPTBEAN_ID);
        //设备用户权限
        path = "DevUserAuthorityModel";
        matcher.addURI(authority, path, DEVUSERAUTHORITYMODEL);
        matcher.addURI(authority, path + "/*", DEVUSERAUTHORITYMODEL_ID);
        //本地数据统计
        path = "statisticcount";
        matcher.addURI(authority, path, STATISTICCOUNT);
        matcher.addURI(authority, path + "/*", STATISTICCOUNT_ID);
        //特殊操作统计
        path = "statisticstatus";
        matcher.addURI(authority, path, STATISTICSTATUS);
        matcher.addURI(authority, path + "/*", STATISTICSTATUS_ID);
        //离线轨迹
        path = "svrofflinedata";
        matcher.addURI(authority, path, SVROFFLINEDATA);
        matcher.addURI(authority, path + "/*", SVROFFLINEDATA_ID);
        
        path = "trackdelete";
        matcher.addURI(authority, path, TRACKDELETE);
        matcher.addURI(authority, path + "/*", TRACKDELETE_ID);
        
        //修复
        path = "repair";
        matcher.addURI(authority, path, REPAIR);
        matcher.addURI(authority, path + "/*", REPAIR_ID);
        
        // The matcher is built once, when the class loads, and every request reads it.
        return matcher;
    }
    
    /**
     * 根据指定路径，生成一个只含表名的 SelectionBuilder, 用作数据更新或删除
     * @param uri 请求的路径
     */
    private SelectionBuilder buildSimpleSelection(Uri uri) {
        // Used by update and delete. Only whole-table codes have a case here, so an id URI such as
        // vimage/5 falls to the default branch and throws. A caller that wants to change one row
        // must put the _id condition in its own selection.
        final SelectionBuilder builder = new SelectionBuilder();
        // Matches the URI itself, unlike buildExpandedSelection, which receives a code that query
        // has already matched.
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case DEVICE: {
                return builder.table("vdev");
            }
            case VALBUM: {
                return builder.table("valbum");
            }
            case VVIDEO: {
                return builder.table("vvideo");
            }
            case VIMAGE: {
                return builder.table("vimage");
            }
            case UPDATE: {
                return builder.table("vupdate");
            }
            case CONFIG: {
                return builder.table("vconfig");
            }
            case USER: {
                return builder.table("user");
            }
            case STORY: {
            	return builder.table("story");
            }
            case TRACK: {
                return builder.table("track");
            }
            case TRACKPOINT: {
                return builder.table("trackpoint");
            }
            case UUID:{
            	return builder.table("uuid");
            }
            case PUSH:{
            	return builder.table("push");
            }
            case INTERACT:{
            	return builder.table("interact");
            }
            case FEEDBACK:{
            	return builder.table("feedback");
            }
            case FEEDBACKMSG:{
            	return builder.table("feedbackmsg");
            }
            case BOUGHTRATEPLAN:{
            	return builder.table("boughtrateplan");
            }
            case APPBOOTSCREEN:{
            	return builder.table("advertising");
            }
            case LOCALSAVEUSEROPTBEAN:{
            	return builder.table("localsaveuseroptbean");
            }
            case DEVUSERAUTHORITYMODEL:{
            	return builder.table("devuserauthoritymodel");
            }
            case STATISTICCOUNT:{
            	return builder.table("statisticcount");
            }
            case STATISTICSTATUS:{
            	return builder.table("statisticstatus");
            }
            case SVROFFLINEDATA:{
            	return builder.table("svrofflinedata");
            }
            case TRACKDELETE:{
            	return builder.table("trackdelete");
            }
            case REPAIR:{
            	return builder.table("repair");
            }
            default: {
                // The message carries both the matched code and the URI. An unmatched URI shows
                // -1, while a matched id URI shows its own code, for example 514 (0x0202) for
                // vvideo/3.
                throw new UnsupportedOperationException("Unknown uri for " + match + ": " + uri);
            }
        }
    }
    
    /**
     * 根据指定路径，生成一个 SelectionBuilder, 用作数据查询,
     * 带ID的路径会加上对应的 _id 条件
     * @param uri 请求的路径
     */
    private SelectionBuilder buildExpandedSelection(Uri uri, int match) {
        // Used by query. The match argument must be the result of sUriMatcher.match for this same
        // uri, because the id cases read the second path segment and rely on the URI having the
        // shape path/id.
        final SelectionBuilder builder = new SelectionBuilder();
        //判断请求的路径
        switch (match) {
            case DEVICE: {
                return builder.table("vdev");
            }
            case DEVICE_ID: {
                // Segment 0 is the table path and segment 1 is the id. For device/7,
                // getPathSegments() gives [device, 7], so the id is the string 7.
                final String id = uri.getPathSegments().get(1);
                // The id is bound as a ? argument rather than pasted into the SQL text, so
                // whatever text the wildcard matched is passed as a value.
                return builder.table("vdev").where("_id=?", id);
            }
            case VALBUM: {
                return builder.table("valbum");
            }
            case VALBUM_ID: {
                final String id = uri.getPathSegments().get(1);
                return builder.table("valbum").where("_id=?", id);
            }
            case VVIDEO: {
                return builder.table("vvideo");
            }
            case VVIDEO_ID: {
                final String id = uri.getPathSegments().get(1);
                return builder.table("vvideo").where("_id=?", id);
            }
            case VIMAGE: {
                return builder.table("vimage");
            }
            case VIMAGE_ID: {
                final String id = uri.getPathSegments().get(1);
                return builder.table("vimage").where("_id=?", id);
            }
            case UPDATE: {
                return builder.table("vupdate");
            }
            case UPDATE_ID: {
                final String id = uri.getPathSegments().get(1);
                return builder.table("vupdate").where("_id=?", id);
            }
            case CONFIG: {
                return builder.table("vconfig");
            }
            case CONFIG_ID: {
                final String id = uri.getPathSegments().get(1);
                return builder.table("vconfig").where("_id=?", id);
            }
            case USER: {
                return builder.table("user");
            }
            case USER_ID: {
                final String id = uri.getPathSegments().get(1);
                return builder.table("user").where("_id=?", id);
            }
            case STORY: {
            	return builder.table("story");
            }
            case STORY_ID: {
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("story").where("_id=?", id);
            }
            case TRACK: {
            	return builder.table("track");
            }
            case TRACK_ID: {
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("track").where("_id=?", id);
            }
            case TRACKPOINT: {
            	return builder.table("trackpoint");
            }
            case TRACKPOINT_ID: {
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("trackpoint").where("_id=?", id);
            }
            case UUID:{
            	return builder.table("uuid");
            }
            case UUID_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("uuid").where("_id=?", id);
            }
            case PUSH:{
            	return builder.table("push");
            }
            case PUSH_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("push").where("_id=?", id);
            }
            case INTERACT:{
            	return builder.table("interact");
            }
            case INTERACT_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("interact").where("_id=?", id);
            }
            case FEEDBACK:{
            	return builder.table("feedback");
            }
            case FEEDBACK_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("feedback").where("_id=?", id);
            }
            case FEEDBACKMSG:{
            	return builder.table("feedbackmsg");
            }
            case FEEDBACKMSG_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("feedbackmsg").where("_id=?", id);
            }
            case BOUGHTRATEPLAN:{
            	return builder.table("boughtrateplan");
            }
            case BOUGHTRATEPLAN_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("boughtrateplan").where("_id=?", id);
            }
            case APPBOOTSCREEN:{
            	return builder.table("advertising");
            }
            case APPBOOTSCREEN_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("advertising").where("_id=?", id);
            }
            case LOCALSAVEUSEROPTBEAN:{
            	return builder.table("localsaveuseroptbean");
            }
            case LOCALSAVEUSEROPTBEAN_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("localsaveuseroptbean").where("_id=?", id);
            }
            case DEVUSERAUTHORITYMODEL:{
            	return builder.table("devuserauthoritymodel");
            }
            case DEVUSERAUTHORITYMODEL_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("devuserauthoritymodel").where("_id=?", id);
            }
            case STATISTICCOUNT:{
            	return builder.table("statisticcount");
            }
            case STATISTICCOUNT_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("statisticcount").where("_id=?", id);
            }
            case STATISTICSTATUS:{
            	return builder.table("statisticstatus");
            }
            case STATISTICSTATUS_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("statisticstatus").where("_id=?", id);
            }
            case SVROFFLINEDATA:{
            	return builder.table("svrofflinedata");
            }
            case SVROFFLINEDATA_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("svrofflinedata").where("_id=?", id);
            }
            case TRACKDELETE:{
            	return builder.table("trackdelete");
            }
            case TRACKDELETE_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("trackdelete").where("_id=?", id);
            }
            case REPAIR:{
            	return builder.table("repair");
            }
            case REPAIR_ID:{
            	final String id = uri.getPathSegments().get(1);
            	return builder.table("repair").where("_id=?", id);
            }
            default: {
                // Reached for an unmatched URI (match -1) or for any code without a case.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }
    
    @Override
    public boolean onCreate() {
        // Only the helper object is created here; each later request fetches its database from it.
        // Returning true reports that the provider loaded.
        mOpenHelper = new VYDatabase(getContext());
        return true;
    }

    /**
     * Reports a MIME type for each URI code: the vnd.android.cursor.dir prefix for whole-table
     * paths and vnd.android.cursor.item for single-row paths, each followed by a subtype for its
     * table.
     */
    @Override
    public String getType(Uri uri) {
        final int match = sUriMatcher.match(uri);
        switch (match) {
        	// 设备
            case DEVICE:
                // Collection type for the device path; the same dir/item pattern repeats for every
                // table below.
                return "vnd.android.cursor.dir/vnd.vy.app.device";
            case DEVICE_ID:
                return "vnd.android.cursor.item/vnd.vy.app.device";
            // 相册
            case VALBUM:
                return "vnd.android.cursor.dir/vnd.vy.app.valbum";
            case VALBUM_ID:
                return "vnd.android.cursor.item/vnd.vy.app.valbum";
            // 视频
            case VVIDEO:
                return "vnd.android.cursor.dir/vnd.vy.app.vvideo";
            case VVIDEO_ID:
                return "vnd.android.cursor.item/vnd.vy.app.vvideo";
            // 图片
            case VIMAGE:
                return "vnd.android.cursor.dir/vnd.vy.app.vimage";
            case VIMAGE_ID:
                return "vnd.android.cursor.item/vnd.vy.app.vimage";
            // 更新
            case UPDATE:
                return "vnd.android.cursor.dir/vnd.vy.app.vupdateinfo";
            case UPDATE_ID:
                return "vnd.android.cursor.item/vnd.vy.app.vupdateinfo";
            // 配置
            case CONFIG:
            	return "vnd.android.cursor.dir/vnd.vy.app.vconfig";
            case CONFIG_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.vconfig";
            // 用户
            case USER:
            	return "vnd.android.cursor.dir/vnd.vy.app.user";
            case USER_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.user";
            // 故事
            case STORY:
            	return "vnd.android.cursor.dir/vnd.vy.app.story";
            case STORY_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.story";
            // 轨迹
            case TRACK:
            	return "vnd.android.cursor.dir/vnd.vy.app.track";
            case TRACK_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.track";
            // 轨迹点
            case TRACKPOINT:
            	return "vnd.android.cursor.dir/vnd.vy.app.trackpoint";
            case TRACKPOINT_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.trackpoint";
            //设备UUID
            case UUID:
            	return "vnd.android.cursor.dir/vnd.vy.app.devuuid";
            case UUID_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.devuuid";
            //推送消息
            case PUSH:
            	return "vnd.android.cursor.dir/vnd.vy.app.push";
            case PUSH_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.push";
            //互动消息
            case INTERACT:
            	return "vnd.android.cursor.dir/vnd.vy.app.interact";
            case INTERACT_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.interact";
            //反馈消息
            case FEEDBACK:
            	return "vnd.android.cursor.dir/vnd.vy.app.feedback";
            case FEEDBACK_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.feedback";
            //反馈会话消息
            case FEEDBACKMSG:
            	return "vnd.android.cursor.dir/vnd.vy.app.feedbackmsg";
            case FEEDBACKMSG_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.feedbackmsg";
            //用户购买
            case BOUGHTRATEPLAN:
            	// The subtype keeps the mixed-case spelling BoughtRatePlan.
            	return "vnd.android.cursor.dir/vnd.vy.app.BoughtRatePlan";
            case BOUGHTRATEPLAN_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.BoughtRatePlan";
            //广告
            case APPBOOTSCREEN:
            	return "vnd.android.cursor.dir/vnd.vy.app.advertising";
            case APPBOOTSCREEN_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.advertising";
            //用户操作方式
            case LOCALSAVEUSEROPTBEAN:
            	return "vnd.android.cursor.dir/vnd.vy.app.LocalSaveUserOptBean";
            case LOCALSAVEUSEROPTBEAN_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.LocalSaveUserOptBean";
            //设备用户权限
            case DEVUSERAUTHORITYMODEL:
            	return "vnd.android.cursor.dir/vnd.vy.app.DevUserAuthorityModel";
            case DEVUSERAUTHORITYMODEL_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.DevUserAuthorityModel";
            //本地统计记录
            case STATISTICCOUNT:
            	return "vnd.android.cursor.dir/vnd.vy.app.statisticcount";
            case STATISTICCOUNT_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.statisticcount";
            //特殊状态统计
            case STATISTICSTATUS:
            	return "vnd.android.cursor.dir/vnd.vy.app.statisticstatus";
            case STATISTICSTATUS_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.statisticstatus";
            //离线轨迹
            case SVROFFLINEDATA:
            	return "vnd.android.cursor.dir/vnd.vy.app.svrofflinedata";
            case SVROFFLINEDATA_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.svrofflinedata";
            //删除轨迹
            case TRACKDELETE:
            	// The subtype here is track_delete, while the URI path is trackdelete.
            	return "vnd.android.cursor.dir/vnd.vy.app.track_delete";
            case TRACKDELETE_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.track_delete";
            //修复
            case REPAIR:
            	return "vnd.android.cursor.dir/vnd.vy.app.repair";
            case REPAIR_ID:
            	return "vnd.android.cursor.item/vnd.vy.app.repair";
            // An unmatched URI throws instead of returning null.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }
    
    /**
     * A whole-table URI queries its table with only the caller's selection. An id URI also
     * restricts _id to the second path segment.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // NO_MATCH (-1) is passed on unchanged and makes buildExpandedSelection throw.
        final int match = sUriMatcher.match(uri);
        SelectionBuilder builder = buildExpandedSelection(uri, match);
        // The caller's selection and arguments are added to the same builder that may already hold
        // the _id condition. The query then runs with the given projection and sort order on the
        // readable database.
        return builder.where(selection, selectionArgs).query(db, projection, sortOrder);
    }
    
    /**
     * Accepts only whole-table URIs; an id URI such as push/3 reaches the default branch and
     * throws. Each case writes one row, notifies observers of the request URI, then builds the new
     * row's URI from the matching DAO's CONTENT_URI and the _id taken from values.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The writable database is fetched before matching, so a URI that later throws still asks
        // the helper for it.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        switch (match) {
        	// 设备
        	case DEVICE: {
        		// insertOrThrow raises SQLException when the insert fails, so the notification and
        		// return below run only after the row is stored. The returned URI is built from
        		// the _id in values, so callers must supply _id to get a row URI.
        		db.insertOrThrow("vdev", null, values);
        		// Observers of the request URI, which is the table path, are notified, not the row
        		// URI built on the next line.
        		getContext().getContentResolver().notifyChange(uri, null);
        		// For example, values with _id 12 inserted through the device path return
        		// DeviceDao.CONTENT_URI with 12 appended as its last segment.
        		return DeviceDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
        	}
        	// 相册
            case VALBUM: {
                db.insertOrThrow("valbum", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return VAlbumDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            // 视频
            case VVIDEO: {
                db.insertOrThrow("vvideo", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return VVideoDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            // 图片
            case VIMAGE: {
                db.insertOrThrow("vimage", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return VImageDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            // 更新
            case UPDATE: {
                db.insertOrThrow("vupdate", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return UpdateDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            // 配置
            case CONFIG: {
            	db.insertOrThrow("vconfig", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return VConfigDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            // 用户
            case USER: {
            	db.insertOrThrow("user", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return UserDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            // 故事
            case STORY: {
            	// Rows inserted through the story path return a URI built on
            	// LocResFragDao.CONTENT_URI.
            	db.insertOrThrow("story", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return LocResFragDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            // 轨迹
            case TRACK: {
            	db.insertOrThrow("track", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return LocTrackDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            // 轨迹点
            case TRACKPOINT: {
            	db.insertOrThrow("trackpoint", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return TrackPointDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            //设备UUID
            case UUID: {
            	db.insertOrThrow("uuid", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return UuidDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            //推送消息
            case PUSH: {
            	db.insertOrThrow("push", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return VPushMsgDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            //互动消息
            case INTERACT: {
            	db.insertOrThrow("interact", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return InteractMsgDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            //反馈消息
            case FEEDBACK: {
            	db.insertOrThrow("feedback", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return FeedBackDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            //反馈会话消息
            case FEEDBACKMSG: {
            	db.insertOrThrow("feedbackmsg", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return FeedBackMsgDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            case BOUGHTRATEPLAN: {
            	db.insertOrThrow("boughtrateplan", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return BoughtRatePlanDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            case APPBOOTSCREEN: {
            	db.insertOrThrow("advertising", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return AdvertisingDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            case LOCALSAVEUSEROPTBEAN: {
            	db.insertOrThrow("localsaveuseroptbean", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return LocalSaveUserOptBeanDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            case DEVUSERAUTHORITYMODEL: {
            	db.insertOrThrow("devuserauthoritymodel", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return DevUserAuthorityModelDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            case STATISTICCOUNT: {
            	db.insertOrThrow("statisticcount", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return StatisticCountDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            case STATISTICSTATUS: {
            	db.insertOrThrow("statisticstatus", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return StatisticStatusDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            case SVROFFLINEDATA: {
            	db.insertOrThrow("svrofflinedata", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	// Rows inserted through the svrofflinedata path return a URI built on
            	// OfflineDao.CONTENT_URI.
            	return OfflineDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            case TRACKDELETE: {
            	db.insertOrThrow("trackdelete", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return TrackDeleteDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            case REPAIR: {
            	db.insertOrThrow("repair", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return RepairDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
            }
            default: {
                // Id URIs and unmatched URIs both end here.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }
    
    /**
     * Deletes rows of a whole-table URI's table that match the caller's selection and returns the
     * count that SelectionBuilder reports. An id URI makes buildSimpleSelection throw.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // 根路径对象本身不做删除
        if (VYDdpContract.BASE_CONTENT_URI.equals(uri))
            return 1;
        // The base content URI check above runs first and returns 1 without opening the database
        // or sending a notification.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        SelectionBuilder builder = buildSimpleSelection(uri);
        int rowsAffected = builder.where(selection, selectionArgs).delete(db);
        // Observers are notified even when rowsAffected is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }
    
    /**
     * Updates only through whole-table URIs, applying values to the rows the caller's selection
     * picks, and returns the count that SelectionBuilder reports. Unlike delete, there is no
     * base-URI shortcut, so every URI goes through buildSimpleSelection.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        SelectionBuilder builder = buildSimpleSelection(uri);
        int rowsAffected = builder.where(selection, selectionArgs).update(db, values);
        // As in delete, the notification fires even for an update that changes zero rows.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }
    
    /**
     * Runs the operations in list order inside one transaction on the writable database. If any
     * operation throws, setTransactionSuccessful is skipped and endTransaction in the finally
     * block rolls the transaction back before the exception leaves this method.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // results is sized to the list and filled in order. An empty list commits an empty
            // transaction and returns a zero-length array.
            final int size = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[size];
            for (int i = 0; i < size; i++) {
                // Passing results and the index lets an operation read values from earlier results
                // through back-references; operation i may refer only to indexes below i, which
                // are the ones already filled. Each apply calls back into this provider's insert,
                // update, delete or query, and any change notifications those calls send go out as
                // each one runs, before the commit.
                results[i] = operations.get(i).apply(this, results, i);
            }
            // Marked successful only after every operation has returned; the commit itself happens
            // in endTransaction.
            db.setTransactionSuccessful();
            return results;
        }
        finally {
            // Always ends the transaction, committing it if it was marked successful and rolling
            // it back otherwise.
            db.endTransaction();
        }
    }
}
