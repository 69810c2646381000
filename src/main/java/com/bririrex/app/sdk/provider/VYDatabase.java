/*
 * Creates and migrates the app's SQLite file ddp.db through Android's SQLiteOpenHelper. The
 * platform calls onCreate when the file is first opened and onUpgrade when its stored version is
 * below DATABASE_VERSION. onCreate builds its tables and then calls onUpgrade itself, so new and
 * old databases go through the same repair pass. That pass creates any table from user onward that
 * checkTableExists does not find. It then takes each table's DAO list of columns, and
 * addColumnIfNofoundByTable adds each one that checkColumnExists reports as absent, using ALTER
 * TABLE. Each step checks before it changes anything, so running the pass again changes nothing.
 */
package com.bririrex.app.sdk.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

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
import com.bririrex.app.sdk.provider.model.VColumn;
import com.bririrex.app.sdk.utils.VLog;

import java.util.List;

/**
 * Holds the schema of ddp.db. Callers get the database through the inherited getWritableDatabase
 * or getReadableDatabase, and only then does the platform run onCreate or onUpgrade on this
 * helper.
 */
public class VYDatabase extends SQLiteOpenHelper {
    private static final String TAG = "VYDatabase";
    /**
     * The file name used by the constructor and by deleteDatabase.
     */
    private static final String DATABASE_NAME = "ddp.db";
    /**
     * SQLiteOpenHelper stores this number in the file. Opening a file with a lower number runs
     * onUpgrade, so raising it is what makes existing installs pick up new tables or new DAO
     * columns. A file with a higher number goes to onDowngrade, which this class does not override
     * and which by default throws.
     */
    private static final int DATABASE_VERSION = 92;

    /**
     * Table names shared by the existence checks and the column lists in onUpgrade. Each constant
     * must match the name in its CREATE TABLE text exactly, because checkTableExists compares
     * names with case-sensitive equals.
     */
    public interface Tables {
        String DEVICE = "vdev";
        String VALBUM = "valbum";
        String VVIDEO = "vvideo";
        String VIMAGE = "vimage";
        String UPDATE = "vupdate";
        String CONFIG = "vconfig";
        String APPBOOTSCREEN = "appbootscreen";
        String USER = "user";
        String UUID = "uuid";
        String TRACK = "track";
        String TRACKPOINT = "trackpoint";
        String STORY = "story";
        String INTERACT = "interact";
        String PUSH = "push";
        String FEEDBACK="feedback";
        String FEEDBACKMSG="feedbackmsg";
        String BOUGHTRATEPLAN="boughtrateplan";
        String ADVERTISING = "advertising";
        String LOCALSAVEUSEROPTBEAN="localsaveuseroptbean";
        String DEVUSERAUTHORITYMODEL="devuserauthoritymodel";
        String STATISTICCOUNT="statisticcount";
        String STATISTICSTATUS="statisticstatus";
        String SVROFFLINEDATA="svrofflinedata";
        String TRACKDELETE="trackdelete";
        String REPAIR="repair";
    }

    /**
     * A null cursor factory selects the default cursors. The constructor only records the name and
     * version; it does not open or create the file.
     */
    public VYDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Reads every table name from sqlite_master and returns true on the first exact match. Any
     * exception is logged and reported as false, and onUpgrade then tries to create the table.
     */
    private boolean checkTableExists(SQLiteDatabase db, String tableName) {
        boolean ret = false;
        Cursor cursor = null;
        try {
            // ORDER BY only sorts the scan. The result does not depend on it, because the loop
            // stops at the first equal name wherever it lies.
            String sql  = "SELECT name FROM sqlite_master WHERE type='table' ORDER BY name;";
            cursor = db.rawQuery(sql, null);//根据表名判断是否存在
            if (null != cursor) {
                while(cursor.moveToNext()){
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    // Calling equals on tableName keeps a null row name from matching. A null
                    // tableName would throw here once a row is read, and the catch turns that into
                    // false.
                    if(tableName.equals(name)){
                        ret = true;
                        break;
                    }
                }

            }
        } catch (Exception e) {
            VLog.e(TAG, "checkTableExists2..." +  e.getMessage());
        }finally {
            // The cursor is closed on every path, including after an exception, so the many checks
            // in one upgrade pass do not leave cursors open.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Lists the columns of the table with PRAGMA table_info and compares each column name with
     * the given one as a whole name. The comparison ignores case, as SQLite does for column names.
     */
    private boolean checkColumnExists(SQLiteDatabase db,String tableName, String columnName) {
        boolean isExit = false;
        Cursor cursor = null;
        try {
            //检查column是否存在
            String selectSql = "PRAGMA table_info(" + tableName + ")";
            // The pragma returns one row per column of the table.
            cursor = db.rawQuery(selectSql, null);
            // The scan stops at the first row whose name matches.
            while(null != cursor && cursor.moveToNext()){
                if(columnName.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))){
                    isExit = true;
                    break;
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, "checkColumnExists2..." +  e.getMessage());
        }finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return isExit;
    }

    /**
     * Adds each listed column that the table lacks, one ALTER TABLE per column, in list order. For
     * a column named x with dataType BIGINT and dftValue 0 on table track, the statement is ALTER
     * TABLE track ADD x BIGINT NULL DEFAULT 0. With a null dftValue the DEFAULT clause is left
     * out, and existing rows read NULL in the new column.
     */
    private void addColumnIfNofoundByTable(SQLiteDatabase db, String tableName, List<VColumn> vyColumns){
        // A null database, a null table name, or a null or empty list returns without touching the
        // schema.
        if(db == null) return;
        if(tableName == null) return;
        if(vyColumns == null || vyColumns.isEmpty()) return;

        for (VColumn vyColumn : vyColumns) {
            // The check runs again for each entry, so a name repeated in the list is added on its
            // first turn and found on its second.
            boolean exit = checkColumnExists(db,tableName,vyColumn.name);
            if(!exit){
                StringBuffer stb=new StringBuffer();
                stb.append("ALTER TABLE ").append(tableName);
                stb.append(" ADD ").append(vyColumn.name);
                stb.append(" ").append(vyColumn.dataType);
                stb.append(" NULL");
                // dftValue is appended as raw SQL text, so a text default must carry its own
                // quotes inside the VColumn.
                if(vyColumn.dftValue!=null)
                    stb.append(" DEFAULT ").append(vyColumn.dftValue);
                String sql = stb.toString();
                VLog.v(TAG,sql);
                // execSQL sits outside any try, so a failing ALTER TABLE throws out of this method
                // and out of onUpgrade or onCreate, and later columns in the list are not added.
                // SQLiteOpenHelper runs those callbacks in one transaction, so such a throw rolls
                // back the whole pass and the stored version stays as it was.
                db.execSQL(sql);
            }
        }
    }

    /**
     * Runs once, when the file has no stored version yet. The device, album, video, image, update
     * and config tables are created only here, while the statements for the later tables repeat
     * those in onUpgrade. A column changed in these statements reaches new installs only; existing
     * files get new columns only through the DAO lists applied in onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // dev_uuid is the only column declared NOT NULL, so an insert without it fails.
        String create = "CREATE TABLE vdev (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "logon_name VARCHAR,logon_pwd VARCHAR,version VARCHAR,"
                + "dev_uuid VARCHAR NOT NULL," +"p2p_uuid VARCHAR,"
                + "dev_name VARCHAR," +"ip_addr VARCHAR," +"dev_type TINYINT," + "dev_wifi_bssid VARCHAR,dev_wifi_ssid VARCHAR,dev_wifi_pwd VARCHAR,"
                + "lastAccessDate BIGINT,"
                + "mfgr VARCHAR,model VARCHAR,dev_update_url VARCHAR,mac_addr VARCHAR"
                + ")";
        VLog.v(TAG, create);
        db.execSQL(create);
        // SQLite maps these declared types to affinities: TINYINT and BIGINT store as INTEGER,
        // VARCHAR as TEXT and DOUBLE as REAL. A TINYINT column such as crashNum or album_id is
        // therefore not limited to a byte range.
        create = "CREATE TABLE valbum (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "album_name VARCHAR,device_name VARCHAR," + "create_date BIGINT" + ")";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE vvideo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "file_path VARCHAR,file_size BIGINT,file_type TINYINT,album_id TINYINT,story_id TINYINT,new TINYINT,fave TINYINT,"
                + "is_deleted TINYINT,is_down_finish TINYINT,"
                + "location VARCHAR,longitude VARCHAR,latitude VARCHAR,"
                + "create_date BIGINT,duration BIGINT,des VARCHAR,codeRate TINYINT)";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE vimage (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "file_path VARCHAR,file_size BIGINT,file_type TINYINT,album_id TINYINT,story_id TINYINT,is_new TINYINT,fave TINYINT,"
                + "is_deleted TINYINT,is_down_finish TINYINT,"
                + "location VARCHAR,longitude VARCHAR,latitude VARCHAR,create_date BIGINT,des VARCHAR,attachVideoName VARCHAR)";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE vupdate (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "up_model VARCHAR,up_version VARCHAR,up_des VARCHAR,up_des_en VARCHAR,up_des_fr VARCHAR,up_des_cn VARCHAR,up_des_cnt VARCHAR,up_des_it VARCHAR,"
                + "up_des_pt VARCHAR,up_des_es VARCHAR,up_des_ru VARCHAR,up_des_de VARCHAR,"
                + "download_url VARCHAR,local_path VARCHAR,file_name VARCHAR,file_size BIGINT,"
                + "block_id VARCHAR,block_down_size VARCHAR,md5_code VARCHAR,is_download TINYINT,dev_type TINYINT)";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE vconfig (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "language_tag VARCHAR,country_tag VARCHAR," + "is_auto_down TINYINT,isDownFull1080p TINYINT,isSupportNativePlay TINYINT,isSupportThumb TINYINT,is_show_palyer_dial TINYINT," + "appStorageSize BIGINT,"
                + "appStoragePath VARCHAR," + "appUseTimes TINYINT," + "crashNum TINYINT)";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_login_name VARCHAR,user_nick_name VARCHAR,user_pwd VARCHAR," + "user_phone VARCHAR,"
                + "user_location VARCHAR," + "user_sex TINYINT,user_role_id TINYINT," + "user_avatar VARCHAR,"
                + "user_svr_dirty TINYINT,user_reg_date BIGINT,"
                + "user_temp_contact VARCHAR,user_server_id BIGINT,user_lastlogin_date BIGINT" + ")";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE uuid (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uuid VARCHAR,bindmac VARCHAR,status TINYINT" + ")";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE track (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "thumb_url VARCHAR,start_pos VARCHAR,end_pos VARCHAR,gps_path VARCHAR,device_bssid VARCHAR,"
                + "total_time BIGINT,"
                + "avg_speed BIGINT,peak_speed BIGINT,total_mileage BIGINT,"
                + "score_drive TINYINT,top_elevation TINYINT,average_elevation TINYINT,add_elevation TINYINT"
                + ")";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE trackpoint (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "point_type TINYINT,gps_type TINYINT,"
                + "latitude DOUBLE,longitude DOUBLE,time BIGINT,speed TINYINT,elevation TINYINT,"
                + "location VARCHAR," + "img_loca_name VARCHAR,img_remote_path VARCHAR,"
                + "average_color VARCHAR,car_property_data VARCHAR,"
                + "dev_bssid VARCHAR"
                + ")";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE story (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "title VARCHAR,des VARCHAR,enshrineCount BIGINT,"
                + "create_time BIGINT,track_id BIGINT,track_file_size BIGINT,location VARCHAR"
                + ")";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE interact (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msgId BIGINT,themeId BIGINT,interactContent VARCHAR,"
                + "msgCreatTime BIGINT,authorId BIGINT,targetUserId BIGINT,ownerUserId BIGINT,msgIsNew TINYINT)";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE push (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "targetUserId BIGINT,pushId VARCHAR,msgId BIGINT,msgType TINYINT,"
                + "msgContent VARCHAR,msgTheme VARCHAR,msgLink VARCHAR,isPrivate TINYINT,msgIsViewed TINYINT,"
                + "userLoginName VARCHAR,msgIsNew TINYINT,msgCreatTime BIGINT,infoId BIGINT)";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE feedback (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId BIGINT,feedbackId BIGINT,type TINYINT,"
                + "feedbackDes VARCHAR,msgCommitTime BIGINT,status VARCHAR,userLoginName VARCHAR,faqLink VARCHAR,msgCount TINYINT)";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE feedbackmsg (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msgId BIGINT,themeId BIGINT,interactContent VARCHAR,"
                + "authLoginName VARCHAR,msgCreatTime BIGINT,authorId BIGINT,targetUserId BIGINT,msgIsNew TINYINT)";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE boughtrateplan (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "rateplan_simcard_iccid VARCHAR,rateplan_effective_date BIGINT,rateplan_expiry_date BIGINT,rateplan_flow DOUBLE,rateplan_price DOUBLE,"
                + "rateplan_type TINYINT)";
        VLog.v(TAG, create);
        db.execSQL(create);
        create = "CREATE TABLE advertising (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "res_id BIGINT,res_code VARCHAR,res_name VARCHAR,res_remark VARCHAR,res_status TINYINT,res_position TINYINT,"
                + "res_frequency TINYINT)";
        VLog.v(TAG, create);
        db.execSQL(create);

        create = "CREATE TABLE localsaveuseroptbean (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_server_id BIGINT,dev_uuid VARCHAR,operate_type TINYINT,is_sync_server TINYINT"
                + ")";
        VLog.v(TAG, create);
        db.execSQL(create);

        create = "CREATE TABLE devuserauthoritymodel (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "dev_uuid VARCHAR,user_id BIGINT,user_nickname VARCHAR"
                + ")";
        VLog.v(TAG, create);
        db.execSQL(create);

        create = "CREATE TABLE statisticcount (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name VARCHAR,code BIGINT,config_type BIGINT,count BIGINT,date BIGINT,is_need_update TINYINT"
                + ")";
        VLog.v(TAG, create);
        db.execSQL(create);

        create = "CREATE TABLE statisticstatus (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name VARCHAR,code BIGINT,config_type BIGINT,uuid VARCHAR,type BIGINT,config_value VARCHAR,is_need_update TINYINT"
                + ")";
        VLog.v(TAG, create);
        db.execSQL(create);

        create = "CREATE TABLE trackdelete (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "bssid VARCHAR,is_delete TINYINT,delete_time BIGINT,local_track_path VARCHAR,cache_track_path VARCHAR)";
        VLog.v(TAG, create);
        db.execSQL(create);

        create = "CREATE TABLE repair (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uuid VARCHAR,sn VARCHAR,model VARCHAR,pro_code VARCHAR,check_status TINYINT,source TINYINT)";
        VLog.v(TAG, create);
        db.execSQL(create);

        // Calling onUpgrade with equal old and new versions runs the repair pass right away. It
        // finds and skips the tables made above and creates svrofflinedata, which this method does
        // not create. It also applies every DAO column list, so a new file ends with the same
        // schema as an upgraded one.
        onUpgrade(db, DATABASE_VERSION, DATABASE_VERSION);
    }

    /**
     * Uses oldVersion and newVersion only in the log line. It does not run steps per version: it
     * creates each missing table from user onward, then adds each missing column from the DAO
     * lists, so one pass brings a file of any older version to the current shape. The six earlier
     * tables are not created here and must already exist, because their column lists are applied
     * below.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VLog.v(TAG, "onUpgrade oldversion:" + oldVersion + " to newVersion:" + newVersion);
        String create;
        // Each block checks before it creates, so an existing table keeps its rows and columns.
        // The CREATE text here is used only when the table is missing, and it should list the same
        // base columns as the matching statement in onCreate.
        if (!checkTableExists(db, Tables.USER)) {
            create = "CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "user_login_name VARCHAR,user_nick_name VARCHAR,user_pwd VARCHAR," + "user_phone VARCHAR,"
                    + "user_location VARCHAR," + "user_sex TINYINT,user_role_id TINYINT," + "user_avatar VARCHAR,"
                    + "user_svr_dirty TINYINT,user_reg_date BIGINT,"
                    + "user_temp_contact VARCHAR,user_server_id BIGINT,user_lastlogin_date BIGINT" + ")";
            db.execSQL(create);
        }

        if (!checkTableExists(db, Tables.UUID)) {
            create = "CREATE TABLE uuid (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "uuid VARCHAR,bindmac VARCHAR,status TINYINT" + ")";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.TRACK)) {
            create = "CREATE TABLE track (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "thumb_url VARCHAR,start_pos VARCHAR,end_pos VARCHAR,gps_path VARCHAR,device_bssid VARCHAR,"
                    + "total_time BIGINT,"
                    + "avg_speed BIGINT,peak_speed BIGINT,total_mileage BIGINT,"
                    + "score_drive TINYINT,top_elevation TINYINT,average_elevation TINYINT,add_elevation TINYINT"
                    + ")";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.TRACKPOINT)) {
            create = "CREATE TABLE trackpoint (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "point_type TINYINT,gps_type TINYINT,"
                    + "latitude DOUBLE,longitude DOUBLE,time BIGINT,speed TINYINT,elevation TINYINT,"
                    + "location VARCHAR," + "img_loca_name VARCHAR,img_remote_path VARCHAR,"
                    + "average_color VARCHAR,car_property_data VARCHAR,"
                    + "dev_bssid VARCHAR"
                    + ")";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.STORY)) {
            create = "CREATE TABLE story (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "title VARCHAR,des VARCHAR,enshrineCount BIGINT,"
                    + "create_time BIGINT,track_id BIGINT,track_file_size BIGINT,location VARCHAR"
                    + ")";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.INTERACT)) {
            create = "CREATE TABLE interact (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "msgId BIGINT,themeId BIGINT,interactContent VARCHAR,"
                    + "msgCreatTime BIGINT,authorId BIGINT,targetUserId BIGINT,ownerUserId BIGINT,msgIsNew TINYINT)";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.PUSH)) {
            create = "CREATE TABLE push (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "targetUserId BIGINT,pushId VARCHAR,msgId BIGINT,msgType TINYINT,"
                    + "msgContent VARCHAR,msgTheme VARCHAR,msgLink VARCHAR,isPrivate TINYINT,msgIsViewed TINYINT,"
                    + "userLoginName VARCHAR,msgIsNew TINYINT,msgCreatTime BIGINT,infoId BIGINT)";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.FEEDBACK)) {
            create = "CREATE TABLE feedback (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "userId BIGINT,feedbackId BIGINT,type TINYINT,"
                    + "feedbackDes VARCHAR,msgCommitTime BIGINT,status VARCHAR,userLoginName VARCHAR,faqLink VARCHAR,msgCount TINYINT)";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.FEEDBACKMSG)) {
            create = "CREATE TABLE feedbackmsg (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "msgId BIGINT,themeId BIGINT,interactContent VARCHAR,"
                    + "authLoginName VARCHAR,msgCreatTime BIGINT,authorId BIGINT,targetUserId BIGINT,msgIsNew TINYINT)";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.BOUGHTRATEPLAN)) {
            create = "CREATE TABLE boughtrateplan (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "rateplan_simcard_iccid VARCHAR,rateplan_effective_date BIGINT,rateplan_expiry_date BIGINT,rateplan_flow DOUBLE,rateplan_price DOUBLE,"
                    + "rateplan_type TINYINT)";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.ADVERTISING)) {
            create = "CREATE TABLE advertising (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "res_id BIGINT,res_code VARCHAR,res_name VARCHAR,res_remark VARCHAR,res_status TINYINT,res_position TINYINT,"
                    + "res_frequency TINYINT)";
            db.execSQL(create);
        }

        if (!checkTableExists(db, Tables.LOCALSAVEUSEROPTBEAN)) {
            create = "CREATE TABLE localsaveuseroptbean (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "user_server_id BIGINT,dev_uuid VARCHAR,operate_type TINYINT,is_sync_server TINYINT"
                    + ")";
            db.execSQL(create);
        }

        if (!checkTableExists(db, Tables.DEVUSERAUTHORITYMODEL)) {
            create = "CREATE TABLE devuserauthoritymodel (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "dev_uuid VARCHAR,user_id BIGINT,user_nickname VARCHAR"
                    + ")";
            db.execSQL(create);
        }

        if (!checkTableExists(db, Tables.STATISTICCOUNT)) {
            create = "CREATE TABLE statisticcount (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "name VARCHAR,code BIGINT,config_type BIGINT,count BIGINT,date BIGINT,is_need_update TINYINT"
                    + ")";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.STATISTICSTATUS)) {
            create = "CREATE TABLE statisticstatus (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "name VARCHAR,code BIGINT,config_type BIGINT,uuid VARCHAR,type BIGINT,config_value VARCHAR,is_need_update TINYINT"
                    + ")";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.SVROFFLINEDATA)) {
            // Only the key column is declared here. Any further columns this table gets in this
            // class come from the OfflineDao list applied below.
            create = "CREATE TABLE svrofflinedata (_id INTEGER PRIMARY KEY AUTOINCREMENT)";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.TRACKDELETE)) {
            create = "CREATE TABLE trackdelete (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "bssid VARCHAR,is_delete TINYINT,delete_time BIGINT,local_track_path VARCHAR,cache_track_path VARCHAR)";
            db.execSQL(create);
        }
        if (!checkTableExists(db, Tables.REPAIR)) {
            create = "CREATE TABLE repair (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "uuid VARCHAR,sn VARCHAR,model VARCHAR,pro_code VARCHAR,check_status TINYINT,source TINYINT)";
            db.execSQL(create);
        }

        // Runs after all the table creation above, so every table from user onward exists before
        // its ALTER TABLE statements. Each DAO's getNewAddColumns supplies the columns to ensure
        // on the table named beside it. Adding a column to an existing install means adding it to
        // that list and raising DATABASE_VERSION.
        addColumnIfNofoundByTable(db,Tables.DEVICE, DeviceDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.VALBUM, VAlbumDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.VVIDEO, VVideoDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.VIMAGE, VImageDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.UPDATE, UpdateDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.CONFIG, VConfigDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.USER, UserDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.UUID, UuidDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.TRACK, LocTrackDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.TRACKPOINT, TrackPointDao.getNewAddColumns());
        // The story table takes its extra columns from LocResFragDao, and track takes its columns
        // from LocTrackDao, so DAO class names do not always follow table names.
        addColumnIfNofoundByTable(db,Tables.STORY, LocResFragDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.INTERACT, InteractMsgDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.PUSH, VPushMsgDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.FEEDBACK, FeedBackDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.FEEDBACKMSG, FeedBackMsgDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.BOUGHTRATEPLAN, BoughtRatePlanDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.ADVERTISING, AdvertisingDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.LOCALSAVEUSEROPTBEAN, LocalSaveUserOptBeanDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.DEVUSERAUTHORITYMODEL, DevUserAuthorityModelDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.STATISTICCOUNT, StatisticCountDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.STATISTICSTATUS, StatisticStatusDao.getNewAddColumns());
        // svrofflinedata exists by this point in every case, since the block above creates it when
        // it is missing.
        addColumnIfNofoundByTable(db,Tables.SVROFFLINEDATA, OfflineDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.TRACKDELETE, TrackDeleteDao.getNewAddColumns());
        addColumnIfNofoundByTable(db,Tables.REPAIR, RepairDao.getNewAddColumns());

    }


    /**
     * Removes ddp.db through Context.deleteDatabase and ignores the boolean result. No helper
     * instance is closed here. The next helper that opens the database creates the file again
     * through onCreate.
     */
    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }
}
