/*
 * Maps InteractMsg objects to rows of the interact table behind the content provider at
 * CONTENT_URI, and back again. insert and update turn a message into ContentValues under the
 * column constants. Every query hands its cursor to unpackData, which builds the messages and
 * closes the cursor. After insert only the read flag can change; update matches rows by msgId, and
 * theme queries match them by themeId.
 */
package com.bririrex.app.sdk.bz.push.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.bz.push.model.InteractMsg;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.List;

/** Stores interaction messages locally, keyed by msgId and themeId, through the content provider. */
public class InteractMsgDao extends DbDao<InteractMsg> {
    /**
     * CONTENT_URI is the provider's base URI with this one segment appended; PATH_ITEM matches one
     * more segment after it.
     */
    public static final String PATH = "interact";
    public static final String PATH_ITEM = PATH + "/*";
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    /**
     * MIME types for a set of rows and for a single row of this table.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.interact";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.interact";

    public static final String MSG_MSGID_COLUMN = "msgId";
    public static final String MSG_THEMEID_COLUMN = "themeId";
    public static final String MSG_CONTENT_COLUMN = "interactContent";
    public static final String MSG_CREATTIME_COLUMN = "msgCreatTime";
    public static final String MSG_AUTHOR_COLUMN = "authorId";
    public static final String MSG_TUID_COLUMN = "targetUserId";
    public static final String MSG_OWNER_COLUMN = "ownerUserId";
    /**
     * Stored as 1 or 0, and read back as true only for exactly 1.
     */
    public static final String MSG_ISNEW_COLUMN = "msgIsNew";

    /** No column was added to the table after its first version. */
    public static List<VColumn> getNewAddColumns() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }

    public InteractMsgDao(Context context) {
        super(context);
    }

    /**
     * Reads every remaining row into a message and then closes the cursor. A null cursor or one
     * with no rows gives an empty list, never null.
     */
    private List<InteractMsg> unpackData(Cursor cursor) {
        List<InteractMsg> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                InteractMsg msg = new InteractMsg();
                msg.id = cursor.getLong(cursor.getColumnIndex(MSG_MSGID_COLUMN));
                msg.themeId = cursor.getLong(cursor.getColumnIndex(MSG_THEMEID_COLUMN));
                msg.content = cursor.getString(cursor.getColumnIndex(MSG_CONTENT_COLUMN));
                msg.commitDate = cursor.getLong(cursor.getColumnIndex(MSG_CREATTIME_COLUMN));
                // Only the ids of the author and the target user are stored, so both come back as
                // fresh User objects that hold just an id.
                msg.user = new User();
                msg.user.id = cursor.getLong(cursor.getColumnIndex(MSG_AUTHOR_COLUMN));
                msg.replyToUser = new User();
                msg.replyToUser.id = cursor.getLong(cursor.getColumnIndex(MSG_TUID_COLUMN));
                msg.ownerUserId = cursor.getLong(cursor.getColumnIndex(MSG_OWNER_COLUMN));
                msg.isNew = cursor.getInt(cursor.getColumnIndex(MSG_ISNEW_COLUMN)) == 1;
                list.add(msg);
            }
            cursor.close();
        }
        return list;
    }

    @Override
    public void insert(InteractMsg msg) {
        ContentValues values = new ContentValues();
        values.put(MSG_MSGID_COLUMN, msg.id);
        values.put(MSG_THEMEID_COLUMN, msg.themeId);
        values.put(MSG_CONTENT_COLUMN, msg.content);
        values.put(MSG_CREATTIME_COLUMN, msg.commitDate);
        // A missing author or target user is stored as id 0.
        values.put(MSG_AUTHOR_COLUMN, msg.user != null ? msg.user.id : 0);
        values.put(MSG_TUID_COLUMN, msg.replyToUser != null ? msg.replyToUser.id : 0);
        values.put(MSG_OWNER_COLUMN, msg.ownerUserId);
        values.put(MSG_ISNEW_COLUMN, msg.isNew ? 1 : 0);
        mContext.getContentResolver().insert(CONTENT_URI, values);
    }

    /** Only the read state changes. */
    @Override
    public int update(InteractMsg msg) {
        ContentValues values = new ContentValues();
        values.put(MSG_ISNEW_COLUMN, msg.isNew ? 1 : 0);
        // Returns how many rows changed. Every row with this msgId is updated, and none is updated
        // when the id is absent.
        return mContext.getContentResolver().update(CONTENT_URI, values, MSG_MSGID_COLUMN + "=?",
                new String[] { String.valueOf(msg.id) });
    }

    @Override
    public List<InteractMsg> queryAll() {
        // No selection and no sort order, so every row comes back in the provider's default order.
        return unpackData(mContext.getContentResolver().query(CONTENT_URI, null, null, null, null));
    }

    public List<InteractMsg> queryInteractionsByTheme(long themeId) {
        // Sorted by _id descending, so the row with the highest _id comes first; an unknown
        // themeId gives an empty list.
        return unpackData(mContext.getContentResolver().query(CONTENT_URI, null, MSG_THEMEID_COLUMN + "=?",
                new String[] { String.valueOf(themeId) }, "_id desc"));
    }
}
