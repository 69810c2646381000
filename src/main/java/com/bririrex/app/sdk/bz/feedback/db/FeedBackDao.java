/*
 * Maps Feedback objects to rows of the feedback content provider and back: toValues flattens a
 * feedback and its user into columns, and every query goes through unpackData, which rebuilds the
 * objects, closes the cursor and sorts them. Rows are matched on feedbackId for updates and single
 * lookups, and on userLoginName for a user's list. PATH and PATH_ITEM name the table's directory
 * and item paths under the base Uri, with the matching MIME types beside them.
 */
package com.bririrex.app.sdk.bz.feedback.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.bz.feedback.model.Feedback;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stores the user's feedbacks locally, keyed by the server's feedbackId, through the content
 * provider at CONTENT_URI. The messages of a feedback are kept by FeedBackMsgDao.
 */
public class FeedBackDao extends DbDao<Feedback> {
    public static final String PATH = "feedback";
    public static final String PATH_ITEM = PATH + "/*";
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.feedback";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.feedback";

    public static final String FB_USERID_COLUMN = "userId";
    public static final String FB_ID_COLUMN = "feedbackId";
    public static final String FB_TYPE_COLUMN = "type";
    public static final String FB_DES_COLUMN = "feedbackDes";
    public static final String FB_TIME_COLUMN = "msgCommitTime";
    public static final String FB_STATUS_COLUMN = "status";
    public static final String FB_LOGINNAME_COLUMN = "userLoginName";
    public static final String FB_FAQ_COLUMN = "faqLink";
    public static final String FB_MSGCOUNT_COLUMN = "msgCount";

    /** No column was added to the table after its first version. */
    public static List<VColumn> getNewAddColumns() {
        return null;
    }

    public FeedBackDao(Context context) {
        super(context);
    }

    /**
     * Absent parts get neutral values: no user stores userId 0 and a null login name, and no date
     * stores time 0, which unpackData reads back as a null date; the status is stored by its enum
     * name.
     */
    private static ContentValues toValues(Feedback fb) {
        ContentValues values = new ContentValues();
        values.put(FB_USERID_COLUMN, fb.user != null ? fb.user.id : 0);
        values.put(FB_LOGINNAME_COLUMN, fb.user != null ? fb.user.loginName : null);
        values.put(FB_ID_COLUMN, fb.id);
        values.put(FB_TYPE_COLUMN, fb.type);
        values.put(FB_DES_COLUMN, fb.feedbackDes);
        values.put(FB_TIME_COLUMN, fb.feedbackDate != null ? fb.feedbackDate.getTime() : 0);
        values.put(FB_STATUS_COLUMN, fb.status != null ? fb.status.name() : null);
        values.put(FB_FAQ_COLUMN, fb.faqLink);
        values.put(FB_MSGCOUNT_COLUMN, fb.msgCount);
        return values;
    }

    /** Consumes and closes the cursor; newest first. */
    private List<Feedback> unpackData(Cursor cursor) {
        List<Feedback> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Feedback fb = new Feedback();
                // Columns are looked up by name on every row, so the provider's column order
                // doesn't matter.
                fb.id = cursor.getLong(cursor.getColumnIndex(FB_ID_COLUMN));
                fb.type = cursor.getInt(cursor.getColumnIndex(FB_TYPE_COLUMN));
                fb.feedbackDes = cursor.getString(cursor.getColumnIndex(FB_DES_COLUMN));
                long time = cursor.getLong(cursor.getColumnIndex(FB_TIME_COLUMN));
                fb.feedbackDate = time > 0 ? new Date(time) : null;
                String status = cursor.getString(cursor.getColumnIndex(FB_STATUS_COLUMN));
                // valueOf is case-sensitive, so only the exact names that toValues wrote are
                // matched.
                if (status != null) {
                    try {
                        fb.status = Feedback.FEEDBACK_STATUS.valueOf(status);
                    } catch (IllegalArgumentException e) {
                        // keeps the default status
                    }
                }
                fb.faqLink = cursor.getString(cursor.getColumnIndex(FB_FAQ_COLUMN));
                fb.msgCount = cursor.getLong(cursor.getColumnIndex(FB_MSGCOUNT_COLUMN));
                // Only the user's id and login name are stored, so the rebuilt User carries just
                // those two.
                User user = new User();
                user.id = cursor.getLong(cursor.getColumnIndex(FB_USERID_COLUMN));
                user.loginName = cursor.getString(cursor.getColumnIndex(FB_LOGINNAME_COLUMN));
                fb.user = user;
                list.add(fb);
            }
            // Closing here means callers never get a live cursor back; a null cursor gives an
            // empty list.
            cursor.close();
        }
        Collections.sort(list);
        return list;
    }

    @Override
    public void insert(Feedback fb) {
        // Adds a row built from the feedback's values; a feedback that is already stored is
        // changed through update instead.
        mContext.getContentResolver().insert(CONTENT_URI, toValues(fb));
    }

    @Override
    public int update(Feedback fb) {
        // Rewrites every column of the rows whose feedbackId matches and returns how many changed;
        // 0 means the feedback isn't stored.
        return mContext.getContentResolver().update(CONTENT_URI, toValues(fb), FB_ID_COLUMN + "=?",
                new String[] { String.valueOf(fb.id) });
    }

    @Override
    public List<Feedback> queryAll() {
        // No selection and no sort order: all rows, ordered afterwards by unpackData.
        return unpackData(mContext.getContentResolver().query(CONTENT_URI, null, null, null, null));
    }

    /** Null when the feedback isn't stored. */
    public Feedback queryFeedbackById(long feedbackId) {
        List<Feedback> list = unpackData(mContext.getContentResolver().query(CONTENT_URI, null,
                FB_ID_COLUMN + "=?", new String[] { String.valueOf(feedbackId) }, null));
        // After the sort, the newest match is taken if several rows share the id.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Matches on the stored login name, not on the userId column; the list is empty when none
     * match.
     */
    public List<Feedback> queryFeedbackByUser(String loginName) {
        return unpackData(mContext.getContentResolver().query(CONTENT_URI, null,
                FB_LOGINNAME_COLUMN + "=?", new String[] { String.valueOf(loginName) }, null));
    }
}
