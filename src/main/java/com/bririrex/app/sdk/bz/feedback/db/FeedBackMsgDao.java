/*
 * Caches feedback thread messages in a local table reached through the content resolver, keyed by
 * theme (the feedback thread) and message id. unpackData is the one path from a cursor to
 * FeedbackMsg objects; every query method passes its cursor through it, which also closes the
 * cursor and rebuilds the author from the user table by login name. insert writes every column and
 * may assign a message id locally, while update changes only the unread flag of the rows with that
 * message id.
 */
package com.bririrex.app.sdk.bz.feedback.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.feedback.model.FeedbackMsg;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedBackMsgDao extends DbDao<FeedbackMsg> {
    public static final String PATH = "feedbackmsg";
    public static final String PATH_ITEM = PATH + "/*";
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.feedbackmsg";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.feedbackmsg";
    public static final String CREATE_SQL = "CREATE TABLE feedbackmsg ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "msgId BIGINT,"
            + "themeId BIGINT,"
            + "interactContent VARCHAR,"
                    + "authLoginName VARCHAR,"
            + "msgCreatTime BIGINT,"
                    + "authorId BIGINT,"
                    + "targetUserId BIGINT,"
            + "msgIsNew TINYINT" + ")";

    public static final String MSG_MSGID_COLUMN = "msgId";
    public static final String MSG_THEMEID_COLUMN = "themeId";
    public static final String MSG_CONTENT_COLUMN = "interactContent";
    public static final String MSG_CREATTIME_COLUMN = "msgCreatTime";
    public static final String MSG_AUTHOR_COLUMN = "authorId";
    public static final String MSG_AUTHORNAME_COLUMN = "authLoginName";
    public static final String MSG_TUID_COLUMN = "targetUserId";
    public static final String MSG_ISNEW_COLUMN = "msgIsNew";

    /** 只用于数据库 */
    public static List<VColumn> getNewAddColumns() {
        // Lists the eight non-key columns with the SQL types used in CREATE_SQL, leaving out _id.
        List<VColumn> newColumns = new ArrayList<VColumn>();
        VColumn nc = new VColumn(MSG_MSGID_COLUMN, "BIGINT", null);
        newColumns.add(nc);
        nc = new VColumn(MSG_THEMEID_COLUMN, "BIGINT", null);
        newColumns.add(nc);
        nc = new VColumn(MSG_CONTENT_COLUMN, "VARCHAR", null);
        newColumns.add(nc);
        nc = new VColumn(MSG_CREATTIME_COLUMN, "BIGINT", null);
        newColumns.add(nc);
        nc = new VColumn(MSG_AUTHOR_COLUMN, "BIGINT", null);
        newColumns.add(nc);
        nc = new VColumn(MSG_TUID_COLUMN, "BIGINT", null);
        newColumns.add(nc);
        nc = new VColumn(MSG_ISNEW_COLUMN, "TINYINT", null);
        newColumns.add(nc);
        nc = new VColumn(MSG_AUTHORNAME_COLUMN, "VARCHAR", null);
        newColumns.add(nc);
        return newColumns;
    }

    public FeedBackMsgDao(Context context) {
        super(context);
    }

    /**
     * Reads every row of the cursor into a new FeedbackMsg; an empty or null cursor gives an empty
     * list, never null.
     */
    private List<FeedbackMsg> unpackData(Cursor cursor) {
        FeedbackMsg fbMsg = null;
        List<FeedbackMsg> fbMsgs = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                fbMsg = new FeedbackMsg();
                fbMsg.id = cursor.getLong(cursor.getColumnIndex(MSG_MSGID_COLUMN));
                fbMsg.feedbackId = cursor.getLong(cursor.getColumnIndex(MSG_THEMEID_COLUMN));
                fbMsg.msg = cursor.getString(cursor.getColumnIndex(MSG_CONTENT_COLUMN));
                fbMsg.commitDate = cursor.getLong(cursor.getColumnIndex(MSG_CREATTIME_COLUMN));
                // Read before the user lookup because whatever the lookup yields, or a new blank
                // User, then gets this stored id written over its own.
                long uid = cursor.getInt(cursor.getColumnIndex(MSG_AUTHOR_COLUMN));
                String loginName = cursor.getString(cursor.getColumnIndex(MSG_AUTHORNAME_COLUMN));
                if (loginName != null) {
                    // The author comes from the local user table by login name; a row with no
                    // stored name skips the lookup.
                    fbMsg.user = AppLib.getInstance().userMgr.userDao.queryByLoginName(loginName);
                }
                if (fbMsg.user == null) fbMsg.user = new User();
                fbMsg.user.id = uid;
                uid = cursor.getInt(cursor.getColumnIndex(MSG_TUID_COLUMN));
                // Only the id of the reply target is stored, so this User carries nothing else.
                fbMsg.replyToUser = new User();
                fbMsg.replyToUser.id = uid;
                int unvalues = cursor.getInt(cursor
                        .getColumnIndex(MSG_ISNEW_COLUMN));
                // Any stored value other than 1 counts as read.
                fbMsg.unread = unvalues == 1 ? true : false;
                fbMsgs.add(fbMsg);
            }
            cursor.close();
        }
        return fbMsgs;
    }

    public int deleteFeedbackMsgByTheme(FeedbackMsg fb) {
        // Removes every message of the thread given by fb.feedbackId and returns the number of
        // rows deleted.
        String where = MSG_THEMEID_COLUMN + " =?";
        return mContext.getContentResolver().delete(CONTENT_URI, where,
                new String[]{fb.feedbackId + ""});
    }

    @Override
    public List<FeedbackMsg> queryAll() {
        return unpackData(mContext.getContentResolver().query(CONTENT_URI, null, null, null, null));
    }

    public FeedbackMsg queryInteraction(long id) {
        String where = MSG_MSGID_COLUMN + "=?";
        // Several rows can share a msgId; sorting by _id descending makes the most recently
        // inserted one the result.
        String orderBy = "_id desc";
        List<FeedbackMsg> interactions = unpackData(mContext.getContentResolver().query(CONTENT_URI, null,
                where, new String[]{String.valueOf(id)}, orderBy));
        if (interactions.size() > 0) {
            return interactions.get(0);
        }
        return null;
    }

    public FeedbackMsg queryInteractionsById(long themeId, long msgId) {
        String selection = MSG_THEMEID_COLUMN + "=?" + " AND " + MSG_MSGID_COLUMN + "=?";
        String orderBy = "_id desc";
        String[] selectionArgs = {String.valueOf(themeId), String.valueOf(msgId)};
        List<FeedbackMsg> interactions = unpackData(mContext.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, orderBy));
        if (interactions.size() > 0) {
            return interactions.get(0);
        }
        return null;
    }

    public List<FeedbackMsg> queryInteractionsByTheme(long themeId) {
        String selection = MSG_THEMEID_COLUMN + "=?";
        String orderBy = "_id desc";
        String[] selectionArgs = {String.valueOf(themeId)};
        return unpackData(mContext.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, orderBy));
    }

    public FeedbackMsg queryNewestMsgByThemeId(long themeId) {
        String selection = MSG_THEMEID_COLUMN + "=?";
        String orderBy = "_id desc";
        String[] selectionArgs = {String.valueOf(themeId)};
        List<FeedbackMsg> interactions = unpackData(mContext.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, orderBy));
        if (interactions.size() > 0) {
            // The list arrives newest _id first, but the result is the first element under
            // FeedbackMsg's own compareTo order, which this class does not define.
            Collections.sort(interactions);
            return interactions.get(0);
        }
        return null;
    }

    public FeedbackMsg queryNewestReplyMsgByThemeId(long themeId, String loginName) {
        // Excludes messages written by loginName; in SQL a NULL authLoginName fails the != test,
        // so rows without an author name are excluded too. A null loginName becomes the text
        // "null" through String.valueOf.
        String selection = MSG_THEMEID_COLUMN + "=?" + " AND " + MSG_AUTHORNAME_COLUMN + "!=?";
        String orderBy = "_id desc";
        String[] selectionArgs = {String.valueOf(themeId), String.valueOf(loginName)};
        List<FeedbackMsg> interactions = unpackData(mContext.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, orderBy));
        if (interactions.size() > 0) {
            Collections.sort(interactions);
            return interactions.get(0);
        }
        return null;
    }

    @Override
    public void insert(FeedbackMsg obj) {
        ContentValues values = new ContentValues();
        // A message with no server id (0) gets one past the table's largest rowid as reported by
        // queryMaxRowid; e.g. a max of 41 gives 42. The id is written back into obj.
        if (obj.id == 0) {
            obj.id = queryMaxRowid(CONTENT_URI) + 1;
        }
        VLog.v("FeedBackMsgDao","insert="+obj.toString());
        values.put(MSG_MSGID_COLUMN, obj.id);
        values.put(MSG_THEMEID_COLUMN, obj.feedbackId);
        values.put(MSG_CONTENT_COLUMN, obj.msg);
        values.put(MSG_CREATTIME_COLUMN, obj.commitDate);
        // A missing author or reply target is stored as id 0 with a null login name, which
        // unpackData later reads back as a blank User with id 0.
        values.put(MSG_AUTHOR_COLUMN, obj.user != null ? obj.user.id : 0);
        values.put(MSG_AUTHORNAME_COLUMN, obj.user != null ? obj.user.loginName : null);
        values.put(MSG_TUID_COLUMN, obj.replyToUser != null ? obj.replyToUser.id : 0);
        values.put(MSG_ISNEW_COLUMN, obj.unread == true ? 1 : 0);
        mContext.getContentResolver().insert(CONTENT_URI, values);
    }

    @Override
    public int update(FeedbackMsg obj) {
        ContentValues values = new ContentValues();
        // Only the unread flag changes; rows are found by the message id column, not _id, so every
        // row with that msgId is updated.
        values.put(MSG_ISNEW_COLUMN, obj.unread == true ? 1 : 0);

        return mContext.getContentResolver().update(CONTENT_URI, values,
                MSG_MSGID_COLUMN + "=?", new String[]{obj.id + ""});
    }
}
