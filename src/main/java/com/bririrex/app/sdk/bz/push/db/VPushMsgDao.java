/*
 * Stores push messages in the "push" table through a ContentResolver at CONTENT_URI and turns rows
 * back into VPushMsg objects. insert, update and deletePushMsg find rows by the msgId column.
 * Every query passes its Cursor to unpackData, which builds the objects, looks up the target user
 * through the user DAO and closes the cursor. insert can assign a msgId itself by asking
 * queryMaxAutoMsgid for the highest local id below the feedback offset. Most queries catch
 * resolver exceptions and then give an empty list, null or -1 instead of throwing.
 */
package com.bririrex.app.sdk.bz.push.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.push.model.VPushConstant;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

public class VPushMsgDao extends DbDao<VPushMsg> {
    private final static   String                TAG               = "VPushMsgDao";
    public final static    String                PATH              = "push";
    public static final    String                PATH_ITEM         = "push/*";
    /**
     * Login name stored when a message has no target user; queryNoUserMsg searches for it, along
     * with the empty string.
     */
    private static final   String                DEFUALTUSER       = "vyoudefualtuser";
    /**
     * Content URI for the whole table: the provider base URI with the "push" segment appended.
     * Every read and write in this class goes to it.
     */
    public            final static   Uri CONTENT_URI       = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(VPushMsgDao.PATH).build();
    /**
     * Directory and single-item MIME types, following the Android cursor type convention.
     */
    public static final    String                CONTENT_TYPE      = "vnd.android.cursor.dir/vnd.vy.app.push";
    public static final    String                CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.push";
    /*消息接收人*/
    public static final String MSG_TUID_COLUMN = "targetUserId";
    /*消息接收用户*/
    public static final String MSG_UNAME_COLUMN = "userLoginName";
    /*消息id*/
    public final static String MSG_CID_COLUMN = "pushId";
    /*消息ID*/
    public final static String MSG_MSGID_COLUMN = "msgId";
    /*消息类型（调度大类，0:普通，1:反馈，2:升级，3:上报，10：故事）  */
    public final static String MSG_MSGTYPE_COLUMN = "msgType";
    /*消息内容*/
    public final static String MSG_CONTENT_COLUMN = "msgContent";
    /*消息方案主题*/
    public final static String MSG_THEME_COLUMN = "msgTheme";
    /*消息响应链接*/
    public static final String MSG_LINK_COLUMN   = "msgLink";
    /*扩展消息字段*/
    public static final String MSG_EXTENT_COLUMN   = "extentContent";
    /*消息创建时间*/
    public final static String MSG_CREATTIME_COLUMN = "msgCreatTime";
    /*是否私信*/
    public final static String MSG_PRIVATE_COLUMN = "isPrivate";
    /*消息是否已查看*/
    public final static String MSG_ISVIEWED_COLUMN = "msgIsViewed";
    /*是否有新消息*/
    public final static String MSG_ISNEW_COLUMN = "msgIsNew";
    /*消息是否置顶*/
    public final static String MSG_IS_SHOW_TOP = "msgIsShowTop";
    /*sim卡iccid*/
    public static final String MSG_SIM_CARD_ICCID = "iccid"; //发生改变的sim卡iccid
    public static final String MSG_SIM_CARD_EVENT_TYPE = "eventType"; //发生iccid改变事件的类型
    /*信息id*/
    public final static String MSG_INFO_ID = "infoId";

    /**
     * Initial table schema. It does not create extentContent, msgIsShowTop, iccid or eventType;
     * those appear only in the list returned by getNewAddColumns, yet insert, update and
     * unpackData all read or write them.
     */
    public final static     String CREATE_SQL            = "CREATE TABLE " + VPushMsgDao.PATH + " ("
	                                                                 +"_id INTEGER PRIMARY KEY AUTOINCREMENT,"
	                                                                 + MSG_TUID_COLUMN +" BIGINT,"
	                                                                 + MSG_CID_COLUMN +" VARCHAR,"
	                                                                 + MSG_MSGID_COLUMN +" BIGINT,"
	                                                                 + MSG_MSGTYPE_COLUMN +" TINYINT,"
	                                                                 + MSG_CONTENT_COLUMN +" VARCHAR,"
	                                                                 + MSG_THEME_COLUMN +" VARCHAR,"
	                                                                 + MSG_LINK_COLUMN +" VARCHAR,"
	                                                                 + MSG_PRIVATE_COLUMN +" TINYINT,"
                                                                     + MSG_ISVIEWED_COLUMN +" TINYINT,"
	                                                                 + MSG_UNAME_COLUMN +" VARCHAR,"
	                                                                 + MSG_ISNEW_COLUMN +" TINYINT,"
	                                                                 + MSG_CREATTIME_COLUMN +" BIGINT"
                                                                     + ","+MSG_INFO_ID+" BIGINT"
	                                                                 +")";

    
    /**
     * 创建对象DAO
     * @param context 上下文
     */
    public VPushMsgDao(Context context) {
        super(context);
    }
    
    /**推送消息表新增字段*/
    public static List<VColumn> getNewAddColumns(){
    	// Returns all seventeen data columns with their SQL types, including the four that
    	// CREATE_SQL leaves out; _id is not in the list.
    	List<VColumn> columns = new ArrayList<>();
    	columns.add(new VColumn(MSG_TUID_COLUMN, "BIGINT", null));
    	columns.add(new VColumn(MSG_CID_COLUMN, "VARCHAR", null));
    	columns.add(new VColumn(MSG_MSGID_COLUMN, "BIGINT", null));
    	columns.add(new VColumn(MSG_MSGTYPE_COLUMN, "TINYINT", null));
    	columns.add(new VColumn(MSG_CONTENT_COLUMN, "VARCHAR", null));
    	columns.add(new VColumn(MSG_THEME_COLUMN, "VARCHAR", null));
    	columns.add(new VColumn(MSG_LINK_COLUMN, "VARCHAR", null));
    	columns.add(new VColumn(MSG_CREATTIME_COLUMN, "BIGINT", null));
    	columns.add(new VColumn(MSG_PRIVATE_COLUMN, "TINYINT", null));
    	columns.add(new VColumn(MSG_ISVIEWED_COLUMN, "TINYINT", null));
    	columns.add(new VColumn(MSG_ISNEW_COLUMN, "TINYINT", null));
    	columns.add(new VColumn(MSG_UNAME_COLUMN, "VARCHAR", null));
        columns.add(new VColumn(MSG_EXTENT_COLUMN, "VARCHAR", null));
        columns.add(new VColumn(MSG_IS_SHOW_TOP, "TINYINT", null));
        columns.add(new VColumn(MSG_SIM_CARD_ICCID, "VARCHAR", null));
        columns.add(new VColumn(MSG_SIM_CARD_EVENT_TYPE, "TINYINT", null));
        columns.add(new VColumn(MSG_INFO_ID, "BIGINT", null));
    	
    	return columns;
    }

    /**
     * 插入一条推送消息
     * @param msg 推送消息数据
     */
    @Override
    public void insert(VPushMsg msg) {
        VLog.v(TAG, "insert Msg:" + msg);
        ContentValues values = new ContentValues();
        // A msgId of 0 means no id has been assigned. The new id is one more than the largest
        // local id below VPUSH_FEEDBACKMSG_ID_OFFSET, so a largest id of 41 gives 42. When no such
        // row exists, queryMaxAutoMsgid returns -1 and the id stays 0. The id is written back into
        // msg, so the caller sees it.
        if(msg.msgId==0) {
            msg.msgId = queryMaxAutoMsgid(CONTENT_URI)+1;
        }
            // Without a target user, the row gets user id 0 and the DEFUALTUSER login name, which
            // queryNoUserMsg later matches.
            values.put(MSG_TUID_COLUMN, msg.targetUser != null ? msg.targetUser.id : 0);
            values.put(MSG_UNAME_COLUMN, msg.targetUser != null ? msg.targetUser.loginName : DEFUALTUSER);
            values.put(MSG_CID_COLUMN, msg.pushId);
            values.put(MSG_MSGID_COLUMN, msg.msgId);
            values.put(MSG_MSGTYPE_COLUMN, msg.msgType);
            values.put(MSG_CONTENT_COLUMN, msg.msgContent);
            values.put(MSG_THEME_COLUMN, msg.msgTheme);
            values.put(MSG_CREATTIME_COLUMN, msg.msgCreatTime);
            // Booleans are stored as 1 or 0, and unpackData treats only 1 as true.
            values.put(MSG_PRIVATE_COLUMN, msg.isPrivate ? 1 : 0);
            values.put(MSG_ISVIEWED_COLUMN, msg.isViewed ? 1 : 0);
            values.put(MSG_ISNEW_COLUMN, msg.msgIsNew ? 1 : 0);

            values.put(MSG_LINK_COLUMN, msg.msgLink);
            values.put(MSG_EXTENT_COLUMN, msg.extend);
            values.put(MSG_IS_SHOW_TOP, msg.msgIsShowTop ? 1 : 0);
            values.put(MSG_SIM_CARD_ICCID, msg.iccid);
            values.put(MSG_SIM_CARD_EVENT_TYPE, msg.eventType);
            values.put(MSG_INFO_ID, msg.infoId);
            // The URI returned by the insert is discarded, so callers can identify the stored row
            // only through msg.msgId.
            mContext.getContentResolver().insert(CONTENT_URI, values);
    }

    /**
     * 更新一条推送消息
     * @param msg 推送消息数据
     */
    @Override
    public int update(VPushMsg msg) {
    	// Only the viewed, new and top flags, extend, iccid and eventType are written; content,
    	// type, theme, link, user and time keep their stored values. Every row whose msgId equals
    	// msg.msgId is updated, and the number of changed rows is returned.
    	ContentValues values = new ContentValues();
            values.put(MSG_ISVIEWED_COLUMN, msg.isViewed ? 1 : 0);
            values.put(MSG_ISNEW_COLUMN, msg.msgIsNew ? 1 : 0);
            values.put(MSG_IS_SHOW_TOP, msg.msgIsShowTop ? 1 : 0);
            values.put(MSG_EXTENT_COLUMN, msg.extend);
            values.put(MSG_SIM_CARD_ICCID, msg.iccid);
            values.put(MSG_SIM_CARD_EVENT_TYPE, msg.eventType);
            String where = MSG_MSGID_COLUMN + "=?";
            return mContext.getContentResolver().update(CONTENT_URI, values, where,
                    new String[] {String.valueOf(msg.msgId)});
    }
    
    /**
     * 删除指定消息,只删除消息
     */
    public int deletePushMsg(VPushMsg msg) {
        // Removes every row with this msgId and returns how many rows were deleted.
        return mContext.getContentResolver().delete(CONTENT_URI, MSG_MSGID_COLUMN + " =?",
             new String[] { String.valueOf(msg.msgId+ "") });
    }
    
    /**
     * 根据消息ID查询指定消息
     * @param msgId 消息唯一标识（调度中心）
     * @return 指定消息的数据;如果未查找到，则返回NULL
     */
    public VPushMsg queryMsgById(long msgId){
    	Cursor cursor = null;
    	try {
    		// Sorting by _id descending puts the most recently inserted row with this msgId first,
    		// and that row is returned. If the query throws, cursor stays null, unpackData gives
    		// an empty list and the method returns null.
    		cursor = mContext.getContentResolver().query(CONTENT_URI, null,
                    MSG_MSGID_COLUMN + "=?", new String[] { String.valueOf(msgId) },
    				"_id desc");
		} catch (Exception e) {
		}
        List<VPushMsg> list = unpackData(cursor);
        if(list.size()>0)
    		return list.get(0);
    	return null;
    }

    /**
     * 查询本地生成的最大消息ID（排除反馈消息）
     * @return 最大消息ID;如果没有，则返回-1
     */
    public long queryMaxAutoMsgid(Uri uri) {
        // Selects ids below VPUSH_FEEDBACKMSG_ID_OFFSET whose type is not VPUSH_MSGTYPE_FEEDBACK,
        // so feedback messages never raise the next local id.
        String SQL_SAVE_STORY_MSG = MSG_MSGID_COLUMN + "<? AND " + MSG_MSGTYPE_COLUMN + "<>?";
        String[] selectionArgs = new String[] {String.valueOf(VPushConstant.VPUSH_FEEDBACKMSG_ID_OFFSET), String.valueOf(VPushConstant.VPUSH_MSGTYPE_FEEDBACK)};

        Cursor cursor = null;
        try {
            // The sort string also carries "limit 0, 1", so at most one row comes back: the one
            // with the largest msgId.
            cursor = mContext.getContentResolver().query(CONTENT_URI, new String[]{MSG_MSGID_COLUMN, MSG_MSGTYPE_COLUMN},
                    SQL_SAVE_STORY_MSG, selectionArgs, MSG_MSGID_COLUMN + " desc limit 0, 1");
        } catch (Exception e) {
        }

        long msgid = -1;
        // A query that throws leaves cursor null, and an empty result makes moveToFirst return
        // false; both cases give -1.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                msgid = cursor.getLong(cursor.getColumnIndex(MSG_MSGID_COLUMN));
            }
            cursor.close();
        }

        return msgid;
    }

    /**
     * 查找某个用户下所有推送消息队列,按插入顺序倒序，最新的在前
     * @param uname 消息拥有用户
     * @return 查找的数据队列，如果未找到，则返回空队列
     */
    public List<VPushMsg> queryUserMsg(String uname){
    	Cursor cursor = null;
    	try {
    		// Rows are matched on the login name column, newest insert first; an exception gives
    		// an empty list.
    		cursor = mContext.getContentResolver().query(CONTENT_URI, null,
                                      MSG_UNAME_COLUMN + "=?", new String[] { uname },
    			                      "_id desc");
		} catch (Exception e) {
		}
    	return unpackData(cursor);
    }

    /**
     * Returns messages stored without a target user, meaning rows whose login name is the
     * DEFUALTUSER value written by insert or the empty string, newest insert first.
     */
    public List<VPushMsg> queryNoUserMsg() {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(CONTENT_URI, null,
                    MSG_UNAME_COLUMN + "=? OR " + MSG_UNAME_COLUMN + "=?", new String[] { DEFUALTUSER, "" },
                    "_id desc");
        } catch (Exception e) {
        }
        return unpackData(cursor);
    }

    /**
     * 查找所有推送消息队列
     * @return 查找的数据队列，如果未找到，则返回空队列
     */
    @Override
    public List<VPushMsg> queryAll(){
    	Cursor cursor = null;
    	try {
            // No selection and no sort order are given, so rows come back in the provider's
            // default order.
            cursor = mContext.getContentResolver().query(CONTENT_URI, null, null,
									      null,null);
    	} catch (Exception e) {}
        return unpackData(cursor);
    }
    
    /**
     * 查询消息ID不小于msgId的最后一条消息
     */
    public VPushMsg queryLastCommMsg(long msgId){
    	// Unlike the other queries, this one does not catch exceptions from the resolver. Because
    	// no sort order is given, the result is the last row with msgId at or above the argument
    	// in the order the provider returns them; if no row matches, it returns null.
    	Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null,
                MSG_MSGID_COLUMN + ">=?", new String[] { String.valueOf(msgId) },
    			null);
        List<VPushMsg> list = unpackData(cursor);
        if(list.size()>0)
        	return list.get(list.size()-1);
        return null;
    }

	/**
	 * Reads each remaining cursor row into a new VPushMsg and then closes the cursor; a null
	 * cursor gives an empty list. Columns are looked up by name, so the cursor must contain every
	 * column read here, as a query with a null projection does.
	 */
	private List<VPushMsg> unpackData(Cursor cursor) {
		List<VPushMsg> list = new ArrayList<VPushMsg>();
		if (null != cursor) {
			while (cursor.moveToNext()) {
				VPushMsg msg = new VPushMsg();
                msg.msgType = cursor.getInt(cursor.getColumnIndex(MSG_MSGTYPE_COLUMN));
                //扩展字段
                String uname = cursor.getString(cursor.getColumnIndex(MSG_UNAME_COLUMN));
                long uid = cursor.getLong(cursor.getColumnIndex(MSG_TUID_COLUMN));
                // The user is looked up by login name through the user DAO. If the name is null or
                // no user is found, a bare User holding only the stored id is used instead, so
                // targetUser is never null afterwards.
                if (uname != null) {
                    msg.targetUser = AppLib.getInstance().userMgr.userDao.queryByLoginName(uname);
                }
                if (msg.targetUser == null) {
                    msg.targetUser = new User();
                    msg.targetUser.id = uid;
                }

                msg.pushId = cursor.getString(cursor.getColumnIndex(MSG_CID_COLUMN));
                msg.msgId = cursor.getLong(cursor.getColumnIndex(MSG_MSGID_COLUMN));
                msg.msgContent = cursor.getString(cursor.getColumnIndex(MSG_CONTENT_COLUMN));
                msg.msgTheme = cursor.getString(cursor.getColumnIndex(MSG_THEME_COLUMN));
                msg.msgCreatTime = cursor.getLong(cursor.getColumnIndex(MSG_CREATTIME_COLUMN));
                msg.isPrivate = (cursor.getInt(cursor.getColumnIndex(MSG_PRIVATE_COLUMN)) == 1);
                msg.isViewed = (cursor.getInt(cursor.getColumnIndex(MSG_ISVIEWED_COLUMN)) == 1);
                msg.msgIsNew = (cursor.getInt(cursor.getColumnIndex(MSG_ISNEW_COLUMN)) == 1);
                msg.msgLink = cursor.getString(cursor.getColumnIndex(MSG_LINK_COLUMN));
                msg.extend = cursor.getString(cursor.getColumnIndex(MSG_EXTENT_COLUMN));
                msg.msgIsShowTop = (cursor.getInt(cursor.getColumnIndex(MSG_IS_SHOW_TOP)) == 1);

                msg.iccid = cursor.getString(cursor.getColumnIndex(MSG_SIM_CARD_ICCID));
                msg.eventType = cursor.getInt(cursor.getColumnIndex(MSG_SIM_CARD_EVENT_TYPE));
                msg.infoId = cursor.getInt(cursor.getColumnIndex(MSG_INFO_ID));
				list.add(msg);
			}
			cursor.close();
		}
		return list;
	}
}
