/*
 * Maps User objects to and from the "user" table through the ContentResolver at CONTENT_URI
 * instead of opening the database directly. The column-name constants are shared by every method:
 * CREATE_SQL builds the base table, getNewAddColumns lists further columns with their SQL types,
 * and the query methods read columns from both sets. insert and update copy the same User fields
 * into ContentValues, while the three query methods copy each cursor row back into a fresh User.
 * update and queryByLoginName find rows by login name, and queryByUserId finds them by _id.
 */
package com.bririrex.app.sdk.bz.usermgr.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户数据表操作
 */
public class UserDao extends DbDao<User> {

    /**
     * Path segment appended to the contract's base URI. CONTENT_URI and PATH_ITEM both build on
     * it, so changing it moves every request this class makes.
     */
    public static final String  PATH                           = "user";
    /**
     * Pattern for a single row under the table path; the asterisk stands for any one further path
     * segment, in the form a URI matcher takes.
     */
    public static final String  PATH_ITEM                      = PATH+"/*";
    /**
     * MIME types in Android's cursor dir/item form: this one is for the whole table, and the next
     * one is for a single row.
     */
    public static final String  CONTENT_TYPE                   =  "vnd.android.cursor.dir/vnd.vy.app." + PATH;
    public static final String  CONTENT_ITEM_TYPE              =  "vnd.android.cursor.item/vnd.vy.app." + PATH;
    /**
     * Every query, insert, update and delete in this class is sent to this URI.
     */
    public static final Uri     CONTENT_URI                    =  VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    /**
     * Each string is the literal column name in the table. The same constant is used both to read
     * cursors and to fill ContentValues, so changing a string changes the schema name that every
     * method uses.
     */
    public static final String  USER_LOGIN_NAME                ="user_login_name";
    public static final String  USER_NICK_NAME                 ="user_nick_name";
    public static final String  USER_PWD                       ="user_pwd";
    public static final String  USER_PHONE                     ="user_phone";
    public static final String  USER_LOCATION                  ="user_location";
    public static final String  USER_SEX                       ="user_sex";
    public static final String  USER_AVATAR                    ="user_avatar";
    public static final String  USER_SVR_DIRTY                 ="user_svr_dirty";
    public static final String  USER_REG_DATE                  ="user_reg_date";
    public static final String  USER_MANUAL_LOGOUT             ="user_manual_logout";
    public static final String  USER_AUTH_TYPE                 ="user_auth_type";
    public static final String  USER_AUTH_UID                  ="user_auth_uid";
    public static final String  USER_EMAIL                     ="user_email";
    public static final String  USER_TEMP_CONTACT              ="user_temp_contact";
    public static final String  USER_SERVER_ID                 ="user_server_id";
    public static final String  USER_SECRE_REAL_NAME           ="user_secre_real_name";
    public static final String  USER_SECRE_ID_CARD             ="user_secre_id_card";
    public static final String  USER_SECRE_BANK_CARD           ="user_secre_bank_card";
    public static final String  USER_SECRE_BANK_INFO           ="user_secre_bank_info";
    public static final String  CLOUD_NAME                     ="user_cloud_name";
    public static final String  CLOUD_PASS                     ="user_cloud_pass";
    public static final String  CLOUD_BIND_ID                  ="user_cloud_bind_id";
    public static final String  USER_GRADE_LEVEL               ="user_grade_level";
    public static final String  USER_GRADE_EXP                 ="user_grade_exp";
    public static final String  USER_GRADE_GOLD                ="user_grade_gold";
    public static final String  USER_GRADE_TOTAL_GOLD          ="user_grade_total_gold";
    public static final String  USER_GRADE_WEEK_GOLD           ="user_grade_week_gold";
    public static final String  USER_GRADE_WEEK_USED_GOLD      ="user_grade_week_used_gold";
    public static final String  USER_GRADE_WEEK_EXP            ="user_grader_week_exp";
    public static final String  USER_BG                        ="user_bg";
    public static final String  USER_LOCK_TIME                 ="user_lock_time";
    public static final String  USER_SVR_LOCAL_DELAY           ="user_svr_local_delay";
    public static final String  USER_LASTLOGIN_DATE             ="user_lastlogin_date";
    public static final String  USER_ROLES                     ="user_role_id";
    public static final String  USER_LOGON_STATUS              ="user_logon_status";
    public static final String  USER_PUSH_SWITCH               ="user_push_switch";
    /**
     * Base table definition. _id is the autoincrement key that queryByUserId filters on; the other
     * columns read and written below come from getNewAddColumns.
     */
    public static final String  CREATE_SQL = "CREATE TABLE user ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            //登录名
            + USER_LOGIN_NAME+" VARCHAR,"
            //昵称
            + USER_NICK_NAME+" VARCHAR,"
            //密码
            + USER_PWD+" VARCHAR,"
            //手机号码
            + USER_PHONE+" VARCHAR,"
            //行政区域
            + USER_LOCATION+" VARCHAR,"
            //性别
            + USER_SEX+" TINYINT,"
            //类型
            + USER_ROLES+" TINYINT,"
            //头像
            + USER_AVATAR+" VARCHAR,"
            //在服务器中不存在此用户
            + USER_SVR_DIRTY+" TINYINT,"
            //注册日期
            + USER_REG_DATE+" BIGINT,"
            //临时联系方式
            + USER_TEMP_CONTACT+" VARCHAR,"
            //服务器上的用户id
            + USER_SERVER_ID+" BIGINT,"
            //最后登录时间
            + USER_LASTLOGIN_DATE+" BIGINT"+ ")";

    /**
     * Returns the columns beyond CREATE_SQL's base list as VColumn entries, each holding a name, a
     * SQL type and a third value of 0, 1 or null. USER_TEMP_CONTACT and USER_SERVER_ID also appear
     * in CREATE_SQL. A new list is built on every call, so a caller can change it without
     * affecting later calls.
     */
    public static List<VColumn> getNewAddColumns(){
        List<VColumn> columnList = new ArrayList<>();
        //用户是否手动登出
        columnList.add(new VColumn(USER_MANUAL_LOGOUT,"TINYINT", 0));
        //登录类型
        columnList.add(new VColumn(USER_AUTH_TYPE,"TINYINT", 0));
        columnList.add(new VColumn(USER_AUTH_UID,"VARCHAR", null));
        //邮箱
        columnList.add(new VColumn(USER_EMAIL,"VARCHAR", null));
        //临时用户的联系方式
        columnList.add(new VColumn(USER_TEMP_CONTACT,"VARCHAR", null));
        //隐私信息：真实姓名
        columnList.add(new VColumn(USER_SECRE_REAL_NAME,"VARCHAR", null));
        //隐私信息：身份证号码
        columnList.add(new VColumn(USER_SECRE_ID_CARD,"VARCHAR", null));
        //隐私信息：银行卡
        columnList.add(new VColumn(USER_SECRE_BANK_CARD,"VARCHAR", null));
        //隐私信息：开户行信息
        columnList.add(new VColumn(USER_SECRE_BANK_INFO,"VARCHAR", null));
        //服务器上的用户id
        columnList.add(new VColumn(USER_SERVER_ID,"BIGINT", 0));
        columnList.add(new VColumn(CLOUD_NAME,"VARCHAR", null));
        columnList.add(new VColumn(CLOUD_PASS,"VARCHAR", null));
        columnList.add(new VColumn(CLOUD_BIND_ID,"BIGINT", 0));
        //等级
        columnList.add(new VColumn(USER_GRADE_LEVEL, "TINYINT", 1));
        columnList.add(new VColumn(USER_GRADE_EXP, "DOUBLE", 0));
        columnList.add(new VColumn(USER_GRADE_GOLD, "TINYINT", 0));
        columnList.add(new VColumn(USER_GRADE_TOTAL_GOLD,"TINYINT", 0));
        columnList.add(new VColumn(USER_GRADE_WEEK_GOLD,"TINYINT", 0));
        columnList.add(new VColumn(USER_GRADE_WEEK_USED_GOLD,"TINYINT", 0));
        columnList.add(new VColumn(USER_GRADE_WEEK_EXP, "DOUBLE", 0));
        //背景图
        columnList.add(new VColumn(USER_BG, "VARCHAR", null));
        columnList.add(new VColumn(USER_LOCK_TIME, "BIGINT", 0));
        //最后一次登录的时候，与本地的时间差
        columnList.add(new VColumn(USER_SVR_LOCAL_DELAY, "BIGINT", 0));

        //登录状态
        columnList.add(new VColumn(USER_LOGON_STATUS, "TINYINT", 0));
        //推送开关
        columnList.add(new VColumn(USER_PUSH_SWITCH, "TINYINT", 0));

        return columnList;
    }

    /**
     * mContext, which every method here uses to reach the ContentResolver, is held by the DbDao
     * superclass.
     */
    public UserDao(Context context){
        super(context);
    }

    /**
     * Removes every row of the table, because a null selection with null args applies no filter.
     */
    public void deleteUsers() {
        mContext.getContentResolver().delete(CONTENT_URI, null, null);
    }

    /**
     * Returns all stored users ordered by USER_LASTLOGIN_DATE descending, so the user who logged
     * in most recently comes first. If the resolver returns a null cursor, the result is an empty
     * list, not null.
     */
    @Override
    public   List<User> queryAll() {
        List<User> list = new ArrayList<>();
        // A null projection returns every column, which the getColumnIndex lookups below rely on.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI,
                null, null, null, USER_LASTLOGIN_DATE+" desc");
        if(cursor != null) {
            // One User is built per row. On an empty cursor moveToNext returns false at once and
            // the list stays empty.
            while(cursor.moveToNext()) {
                User user = new User();

                user.id        = cursor.getInt(cursor.getColumnIndex("_id"));
                user.loginName     = cursor.getString(cursor.getColumnIndex(USER_LOGIN_NAME));
                user.nickName      = cursor.getString(cursor.getColumnIndex(USER_NICK_NAME));
                user.plainPassword = cursor.getString(cursor.getColumnIndex(USER_PWD));
                user.phoneNo       = cursor.getString(cursor.getColumnIndex(USER_PHONE));
                user.sex           = cursor.getInt(cursor.getColumnIndex(USER_SEX));
                // Flags are stored as TINYINT. Only the value 1 reads as true and any other number
                // reads as false; insert and update write only 1 or 0.
                int isDirty = cursor.getInt(cursor.getColumnIndex(USER_SVR_DIRTY));
                user.isSvrDirty    = (isDirty == 1);
                // The avatar column holds a local file path, which insert may replace with a
                // default path before storing it.
                user.localCoverPath    = cursor.getString(cursor.getColumnIndex(USER_AVATAR));
                user.localBackGroundPath = cursor.getString(cursor.getColumnIndex(USER_BG));
                user.registerDate  = cursor.getLong(cursor.getColumnIndex(USER_REG_DATE));
                user.lastLoginDate  = cursor.getLong(cursor.getColumnIndex(USER_LASTLOGIN_DATE));
                user.lastLoginServerLocalDelay=cursor.getLong(cursor.getColumnIndex(USER_SVR_LOCAL_DELAY));
                int manualLogout = cursor.getInt(cursor.getColumnIndex(USER_MANUAL_LOGOUT));
                user.isManualLogout = (manualLogout == 1);
                user.authType = cursor.getInt(cursor.getColumnIndex(USER_AUTH_TYPE));
                user.uid = cursor.getString(cursor.getColumnIndex(USER_AUTH_UID));
                user.email = cursor.getString(cursor.getColumnIndex(USER_EMAIL));
                user.temporaryContact = cursor.getString(cursor.getColumnIndex(USER_TEMP_CONTACT));
                user.serverUserId = cursor.getLong(cursor.getColumnIndex(USER_SERVER_ID));
                user.cloudName=cursor.getString(cursor.getColumnIndex(CLOUD_NAME));
                user.cloudPassword=cursor.getString(cursor.getColumnIndex(CLOUD_PASS));
                // These lines assign into user.secrecyInfo and user.grade directly, so a new User
                // must already hold both nested objects.
                user.secrecyInfo.realName = cursor.getString(cursor.getColumnIndex(USER_SECRE_REAL_NAME));
                user.secrecyInfo.idCardNo = cursor.getString(cursor.getColumnIndex(USER_SECRE_ID_CARD));
                user.secrecyInfo.bankCardNo = cursor.getString(cursor.getColumnIndex(USER_SECRE_BANK_CARD));
                user.secrecyInfo.bankInfo = cursor.getString(cursor.getColumnIndex(USER_SECRE_BANK_INFO));
                user.grade.level =cursor.getInt(cursor.getColumnIndex(USER_GRADE_LEVEL));
                user.grade.experience =cursor.getDouble(cursor.getColumnIndex(USER_GRADE_EXP));
                user.grade.gold =cursor.getInt(cursor.getColumnIndex(USER_GRADE_GOLD));
                user.grade.totalGold =cursor.getInt(cursor.getColumnIndex(USER_GRADE_TOTAL_GOLD));
                user.grade.weekGold =cursor.getInt(cursor.getColumnIndex(USER_GRADE_WEEK_GOLD));
                user.grade.weekUseGold =cursor.getInt(cursor.getColumnIndex(USER_GRADE_WEEK_USED_GOLD));
                user.grade.weekGetExp =cursor.getDouble(cursor.getColumnIndex(USER_GRADE_WEEK_EXP));
                user.lockTime =cursor.getLong(cursor.getColumnIndex(USER_LOCK_TIME));
                user.status=cursor.getInt(cursor.getColumnIndex(USER_LOGON_STATUS));
                user.pushSwitch=cursor.getInt(cursor.getColumnIndex(USER_PUSH_SWITCH));
                // Logs each loaded user at verbose level, using the User's string form.
                VLog.v(TAG, "user"+user);
                list.add(user);
            }
            // The cursor is closed after all rows are copied, which releases the resolver's
            // cursor.
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the row whose login name equals the argument as a User, or null when nothing matches
     * or the cursor is null. Rows come in _id descending order and each row overwrites rs, so when
     * several rows match, the last one read is returned. For example, with _id 9 and 4 under the
     * same name, the loop reads 9 and then 4 and returns the row with _id 4. The id field is not
     * read here.
     */
    public User queryByLoginName(String loginName) {
        String selection = USER_LOGIN_NAME+"=?";
        // The login name is bound as a selection argument, so it is passed as a value and is not
        // spliced into the SQL text.
        String[] selectionArgs = new String[] {loginName};
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI,
                null, selection, selectionArgs, "_id desc");
        User rs = null;
        if(cursor != null) {
            while(cursor.moveToNext()) {
                rs = new User();
                rs.loginName = cursor.getString(cursor.getColumnIndex(USER_LOGIN_NAME));
                rs.nickName = cursor.getString(cursor.getColumnIndex(USER_NICK_NAME));
                rs.plainPassword = cursor.getString(cursor.getColumnIndex(USER_PWD));
                rs.phoneNo = cursor.getString(cursor.getColumnIndex(USER_PHONE));
                // Unlike queryAll, this method also reads USER_LOCATION into the User.
                rs.location      = cursor.getString(cursor.getColumnIndex(USER_LOCATION));
                rs.sex = cursor.getInt(cursor.getColumnIndex(USER_SEX));
                rs.localCoverPath    = cursor.getString(cursor.getColumnIndex(USER_AVATAR));
                rs.localBackGroundPath = cursor.getString(cursor.getColumnIndex(USER_BG));
                // The same 1-means-true rule as in queryAll applies to both flags.
                int isDirty = cursor.getInt(cursor.getColumnIndex(USER_SVR_DIRTY));
                rs.isSvrDirty    = (isDirty == 1);
                rs.registerDate  = cursor.getLong(cursor.getColumnIndex(USER_REG_DATE));
                rs.lastLoginDate  = cursor.getLong(cursor.getColumnIndex(USER_LASTLOGIN_DATE));
                rs.lastLoginServerLocalDelay=cursor.getLong(cursor.getColumnIndex(USER_SVR_LOCAL_DELAY));
                int manualLogout = cursor.getInt(cursor.getColumnIndex(USER_MANUAL_LOGOUT));
                rs.isManualLogout = (manualLogout == 1);
                rs.authType = cursor.getInt(cursor.getColumnIndex(USER_AUTH_TYPE));
                rs.uid = cursor.getString(cursor.getColumnIndex(USER_AUTH_UID));
                rs.email = cursor.getString(cursor.getColumnIndex(USER_EMAIL));
                rs.cloudName=cursor.getString(cursor.getColumnIndex(CLOUD_NAME));
                rs.cloudPassword=cursor.getString(cursor.getColumnIndex(CLOUD_PASS));
                rs.temporaryContact = cursor.getString(cursor.getColumnIndex(USER_TEMP_CONTACT));
                rs.serverUserId = cursor.getLong(cursor.getColumnIndex(USER_SERVER_ID));
                rs.secrecyInfo.realName = cursor.getString(cursor.getColumnIndex(USER_SECRE_REAL_NAME));
                rs.secrecyInfo.idCardNo = cursor.getString(cursor.getColumnIndex(USER_SECRE_ID_CARD));
                rs.secrecyInfo.bankCardNo = cursor.getString(cursor.getColumnIndex(USER_SECRE_BANK_CARD));
                rs.secrecyInfo.bankInfo = cursor.getString(cursor.getColumnIndex(USER_SECRE_BANK_INFO));
                rs.grade.level =cursor.getInt(cursor.getColumnIndex(USER_GRADE_LEVEL));
                rs.grade.experience =cursor.getDouble(cursor.getColumnIndex(USER_GRADE_EXP));
                rs.grade.gold =cursor.getInt(cursor.getColumnIndex(USER_GRADE_GOLD));
                rs.grade.totalGold =cursor.getInt(cursor.getColumnIndex(USER_GRADE_TOTAL_GOLD));
                rs.grade.weekGold =cursor.getInt(cursor.getColumnIndex(USER_GRADE_WEEK_GOLD));
                rs.grade.weekUseGold =cursor.getInt(cursor.getColumnIndex(USER_GRADE_WEEK_USED_GOLD));
                rs.grade.weekGetExp =cursor.getDouble(cursor.getColumnIndex(USER_GRADE_WEEK_EXP));
                rs.lockTime =cursor.getLong(cursor.getColumnIndex(USER_LOCK_TIME));
                rs.status=cursor.getInt(cursor.getColumnIndex(USER_LOGON_STATUS));
                rs.pushSwitch=cursor.getInt(cursor.getColumnIndex(USER_PUSH_SWITCH));
            }
            cursor.close();
        }
        return rs;
    }

    /**
     * Uses the same mapping as queryByLoginName but filters on the table key _id, and here it does
     * fill id, reading it with getLong. Because _id is unique, at most one row matches, so the
     * loop runs no more than once. userId 7 becomes the selection argument "7", and a null userId
     * becomes the text "null" through String.valueOf.
     */
    @Deprecated
    public User queryByUserId(Long userId) {
        String selection = "_id=?";
        String[] selectionArgs = new String[] {String.valueOf(userId)};
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI,
                null, selection, selectionArgs, "_id desc");
        User rs = null;
        if(cursor != null) {
            while(cursor.moveToNext()) {
                rs = new User();
                rs.id = cursor.getLong(cursor.getColumnIndex("_id"));
                rs.loginName = cursor.getString(cursor.getColumnIndex(USER_LOGIN_NAME));
                rs.nickName = cursor.getString(cursor.getColumnIndex(USER_NICK_NAME));
                rs.plainPassword = cursor.getString(cursor.getColumnIndex(USER_PWD));
                rs.phoneNo = cursor.getString(cursor.getColumnIndex(USER_PHONE));
                rs.location      = cursor.getString(cursor.getColumnIndex(USER_LOCATION));
                rs.sex = cursor.getInt(cursor.getColumnIndex(USER_SEX));
                rs.localCoverPath    = cursor.getString(cursor.getColumnIndex(USER_AVATAR));
                rs.localBackGroundPath = cursor.getString(cursor.getColumnIndex(USER_BG));
                int isDirty = cursor.getInt(cursor.getColumnIndex(USER_SVR_DIRTY));
                rs.isSvrDirty    = (isDirty == 1);
                rs.registerDate  = cursor.getLong(cursor.getColumnIndex(USER_REG_DATE));
                rs.lastLoginDate  = cursor.getLong(cursor.getColumnIndex(USER_LASTLOGIN_DATE));
                rs.lastLoginServerLocalDelay=cursor.getLong(cursor.getColumnIndex(USER_SVR_LOCAL_DELAY));
                int manualLogout = cursor.getInt(cursor.getColumnIndex(USER_MANUAL_LOGOUT));
                rs.isManualLogout = (manualLogout == 1);
                rs.authType = cursor.getInt(cursor.getColumnIndex(USER_AUTH_TYPE));
                rs.uid = cursor.getString(cursor.getColumnIndex(USER_AUTH_UID));
                rs.email = cursor.getString(cursor.getColumnIndex(USER_EMAIL));
                rs.cloudName=cursor.getString(cursor.getColumnIndex(CLOUD_NAME));
                rs.cloudPassword=cursor.getString(cursor.getColumnIndex(CLOUD_PASS));
                rs.temporaryContact = cursor.getString(cursor.getColumnIndex(USER_TEMP_CONTACT));
                rs.serverUserId = cursor.getLong(cursor.getColumnIndex(USER_SERVER_ID));
                rs.secrecyInfo.realName = cursor.getString(cursor.getColumnIndex(USER_SECRE_REAL_NAME));
                rs.secrecyInfo.idCardNo = cursor.getString(cursor.getColumnIndex(USER_SECRE_ID_CARD));
                rs.secrecyInfo.bankCardNo = cursor.getString(cursor.getColumnIndex(USER_SECRE_BANK_CARD));
                rs.secrecyInfo.bankInfo = cursor.getString(cursor.getColumnIndex(USER_SECRE_BANK_INFO));
                rs.grade.level =cursor.getInt(cursor.getColumnIndex(USER_GRADE_LEVEL));
                rs.grade.experience =cursor.getDouble(cursor.getColumnIndex(USER_GRADE_EXP));
                rs.grade.gold =cursor.getInt(cursor.getColumnIndex(USER_GRADE_GOLD));
                rs.grade.totalGold =cursor.getInt(cursor.getColumnIndex(USER_GRADE_TOTAL_GOLD));
                rs.grade.weekGold =cursor.getInt(cursor.getColumnIndex(USER_GRADE_WEEK_GOLD));
                rs.grade.weekUseGold =cursor.getInt(cursor.getColumnIndex(USER_GRADE_WEEK_USED_GOLD));
                rs.grade.weekGetExp =cursor.getDouble(cursor.getColumnIndex(USER_GRADE_WEEK_EXP));
                rs.lockTime =cursor.getLong(cursor.getColumnIndex(USER_LOCK_TIME));
                rs.status=cursor.getInt(cursor.getColumnIndex(USER_LOGON_STATUS));
                rs.pushSwitch=cursor.getInt(cursor.getColumnIndex(USER_PUSH_SWITCH));
            }
            cursor.close();
        }
        return rs;
    }

    /**
     * Adds one row built from entity. Before copying, it may replace entity.localCoverPath. When
     * that path is empty or names no existing file, the path from getLocalDftCoverPath() is used
     * if that file exists; otherwise the value is stored unchanged. This step changes the caller's
     * User object as well as the stored row.
     */
    @Override
    public void insert(User entity) {
        ContentValues values = new ContentValues();
        // The || evaluates the emptiness check first, so the existence test on a File is only
        // reached for a non-empty path.
        if (StringUtils.isEmpty(entity.localCoverPath) || !new File(entity.localCoverPath).exists()) {
            File tmpFile= new File(entity.getLocalDftCoverPath());
            // Example: if localCoverPath is "/a/b.png" and that file is missing but the default
            // file exists, the field becomes the default's absolute path. If the default is
            // missing too, "/a/b.png" is kept and written.
            if(tmpFile.exists()) {
                entity.localCoverPath = tmpFile.getAbsolutePath();
            }
        }
        // All top-level fields are always copied, so the defaults on a newly built User are stored
        // as they are.
        values.put(USER_LOGIN_NAME, entity.loginName);
        values.put(USER_NICK_NAME, entity.nickName);
        values.put(USER_PWD, entity.plainPassword);
        values.put(USER_PHONE, entity.phoneNo);
        values.put(USER_LOCATION, entity.location);
        values.put(USER_SEX, entity.sex);
        values.put(USER_AVATAR, entity.localCoverPath);
        values.put(USER_BG, entity.localBackGroundPath);
        // Flags are written as 1 or 0, which matches the ==1 test in the query methods.
        values.put(USER_SVR_DIRTY, (entity.isSvrDirty ? 1 : 0));
        values.put(USER_REG_DATE, entity.registerDate);
        values.put(USER_LASTLOGIN_DATE, entity.lastLoginDate);
        values.put(USER_SVR_LOCAL_DELAY, entity.lastLoginServerLocalDelay);
        values.put(USER_MANUAL_LOGOUT, (entity.isManualLogout ? 1 : 0));
        values.put(USER_AUTH_TYPE, entity.authType);
        values.put(USER_AUTH_UID, entity.uid);
        values.put(USER_EMAIL, entity.email);
        values.put(CLOUD_NAME,entity.cloudName);
        values.put(CLOUD_PASS,entity.cloudPassword);
        values.put(USER_TEMP_CONTACT, entity.temporaryContact);
        values.put(USER_SERVER_ID, entity.serverUserId);
        // When secrecyInfo is null, the four private-info columns are left out of values, so the
        // new row gets whatever the table gives columns left unset.
        if(entity.secrecyInfo != null) {
            values.put(USER_SECRE_REAL_NAME, entity.secrecyInfo.realName);
            values.put(USER_SECRE_ID_CARD, entity.secrecyInfo.idCardNo);
            values.put(USER_SECRE_BANK_CARD, entity.secrecyInfo.bankCardNo);
            values.put(USER_SECRE_BANK_INFO, entity.secrecyInfo.bankInfo);
        }
        // The grade columns follow the same rule: all seven are skipped together when grade is
        // null.
        if(entity.grade!=null){
        values.put(USER_GRADE_LEVEL,entity.grade.level);
        values.put(USER_GRADE_EXP,entity.grade.experience);
        values.put(USER_GRADE_GOLD,entity.grade.gold);
        values.put(USER_GRADE_TOTAL_GOLD,entity.grade.totalGold);
        values.put(USER_GRADE_WEEK_GOLD,entity.grade.weekGold);
        values.put(USER_GRADE_WEEK_USED_GOLD,entity.grade.weekUseGold);
        values.put(USER_GRADE_WEEK_EXP,entity.grade.weekGetExp);
        }
        // Lock time, logon status and push switch are written whether or not the nested groups
        // exist.
        values.put(USER_LOCK_TIME,entity.lockTime);

        //登录状态
        values.put(USER_LOGON_STATUS,entity.status);

        //推送开关
        values.put(USER_PUSH_SWITCH,entity.pushSwitch);

        // The Uri returned for the new row is not kept, so callers do not learn the new _id from
        // this method. A second insert with the same login name is sent to the resolver like any
        // other row.
        mContext.getContentResolver().insert(CONTENT_URI, values);
    }

    /**
     * Overwrites the rows whose login name equals entity.loginName with entity's fields and
     * returns the row count the resolver reports, which is 0 when no row matches. Unlike insert,
     * it applies no avatar fallback, so localCoverPath is written exactly as given.
     */
    @Override
    public int update(User entity) {
        String whereClause = USER_LOGIN_NAME+"=?";
        // Concatenating with "" turns a null loginName into the text "null", so such a call
        // targets rows whose login name is literally "null".
        String[] whereArgs = new String[] {"" + entity.loginName};

        ContentValues values = new ContentValues();
        // The login name is written back with the same value it is matched on, so this method
        // cannot rename a user.
        values.put(USER_LOGIN_NAME, entity.loginName);
        values.put(USER_NICK_NAME, entity.nickName);
        values.put(USER_PWD, entity.plainPassword);
        values.put(USER_PHONE, entity.phoneNo);
        values.put(USER_LOCATION, entity.location);
        values.put(USER_SEX, entity.sex);
        values.put(USER_AVATAR, entity.localCoverPath);
        values.put(USER_BG, entity.localBackGroundPath);
        values.put(USER_SVR_DIRTY, (entity.isSvrDirty ? 1 : 0));
        values.put(USER_REG_DATE, entity.registerDate);
        values.put(USER_LASTLOGIN_DATE, entity.lastLoginDate);
        values.put(USER_SVR_LOCAL_DELAY, entity.lastLoginServerLocalDelay);
        values.put(USER_MANUAL_LOGOUT, (entity.isManualLogout ? 1 : 0));
        values.put(USER_AUTH_TYPE, entity.authType);
        values.put(USER_AUTH_UID, entity.uid);
        values.put(USER_EMAIL, entity.email);
        values.put(CLOUD_NAME,entity.cloudName);
        values.put(CLOUD_PASS,entity.cloudPassword);
        values.put(USER_TEMP_CONTACT, entity.temporaryContact);
        values.put(USER_SERVER_ID, entity.serverUserId);
        // When secrecyInfo or grade is null, their columns are left out of values, so the stored
        // values stay as they were instead of being cleared.
        if(entity.secrecyInfo != null) {
            values.put(USER_SECRE_REAL_NAME, entity.secrecyInfo.realName);
            values.put(USER_SECRE_ID_CARD, entity.secrecyInfo.idCardNo);
            values.put(USER_SECRE_BANK_CARD, entity.secrecyInfo.bankCardNo);
            values.put(USER_SECRE_BANK_INFO, entity.secrecyInfo.bankInfo);
        }
        if(entity.grade!=null){
            values.put(USER_GRADE_LEVEL,entity.grade.level);
            values.put(USER_GRADE_EXP,entity.grade.experience);
            values.put(USER_GRADE_GOLD,entity.grade.gold);
            values.put(USER_GRADE_TOTAL_GOLD,entity.grade.totalGold);
            values.put(USER_GRADE_WEEK_GOLD,entity.grade.weekGold);
            values.put(USER_GRADE_WEEK_USED_GOLD,entity.grade.weekUseGold);
            values.put(USER_GRADE_WEEK_EXP,entity.grade.weekGetExp);
        }
        values.put(USER_LOCK_TIME,entity.lockTime);

        //登录状态
        values.put(USER_LOGON_STATUS,entity.status);

        //推送开关
        values.put(USER_PUSH_SWITCH,entity.pushSwitch);



        // Every matched row receives the same values. Fields outside the two nested groups are
        // always written, so any left at their defaults on entity overwrite the stored data.
        return mContext.getContentResolver().update(CONTENT_URI , values, whereClause, whereArgs);
    }
}
