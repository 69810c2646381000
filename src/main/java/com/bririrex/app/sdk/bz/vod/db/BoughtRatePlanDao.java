/*
 * Maps bought rate-plan records to rows of a content-provider table: it defines the table schema,
 * its URI and MIME types, and writes rows through the ContentResolver. Each inserted row takes the
 * SIM ICCID from the record's SIM info and the flow, price and type from its rate plan, plus the
 * effective and expiry dates. Rows can be inserted one by one or from a list, and deleted by
 * ICCID.
 */
package com.bririrex.app.sdk.bz.vod.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.vod.model.BoughtRatePlan;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.List;

/**
 * 已销售流量包的Dao
 *
 * @ClassName: BoughtRatePlanDao
 */
public class BoughtRatePlanDao extends DbDao<BoughtRatePlan> {
    public static final String PATH = "BoughtRatePlan";
    public static final String PATH_ITEM = "BoughtRatePlan/*";
    /**
     * Provider URI under the shared base URI with the PATH segment appended; all inserts and
     * deletes here go through it.
     */
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH)
            .build();
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/vnd.vy.app.BoughtRatePlan";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/vnd.vy.app.BoughtRatePlan";
    public static final String RATEPLAN_SIMCARD_ICCID = "rateplan_simcard_iccid";
    public static final String RATEPLAN_EFFECTIVE_DATE = "rateplan_effective_date";
    public static final String RATEPLAN_EXPIRY_DATE = "rateplan_expiry_date";
    public static final String RATEPLAN_FLOW = "rateplan_flow";
    public static final String RATEPLAN_PRICE = "rateplan_price";
    public static final String RATEPLAN_TYPE = "rateplan_type";


    /**
     * Schema with an auto-increment _id. The dates are stored as BIGINT, flow and price as DOUBLE,
     * and type as TINYINT.
     */
    public static final String CREATE_SQL = ""
            + "CREATE TABLE " + "boughtrateplan" + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + RATEPLAN_SIMCARD_ICCID + " VARCHAR,"
            + RATEPLAN_EFFECTIVE_DATE + " BIGINT,"
            + RATEPLAN_EXPIRY_DATE + " BIGINT,"
            + RATEPLAN_FLOW + " DOUBLE,"
            + RATEPLAN_PRICE + " DOUBLE,"
            + RATEPLAN_TYPE + " TINYINT"
            + ")";

    public BoughtRatePlanDao(Context context) {
        super(context);
    }

    @Override
    public void insert(BoughtRatePlan ratePlan) {
        ContentValues cv = new ContentValues();
        // getSimInfo and getSimRatePlan must be non-null, or this throws before anything is
        // written.
        cv.put(RATEPLAN_SIMCARD_ICCID, ratePlan.getSimInfo().simCcid);
        cv.put(RATEPLAN_EFFECTIVE_DATE, ratePlan.getEffectiveDate());
        cv.put(RATEPLAN_EXPIRY_DATE, ratePlan.getExpiryDate());
        cv.put(RATEPLAN_FLOW, ratePlan.getSimRatePlan().getRatePlanFlow());
        cv.put(RATEPLAN_PRICE, ratePlan.getSimRatePlan().getRatePlanPrice());
        cv.put(RATEPLAN_TYPE, ratePlan.getSimRatePlan().getRatePlanType());
        mContext.getContentResolver().insert(CONTENT_URI, cv);
    }

    @Override
    public int update(BoughtRatePlan t) {
        return 1;
    }

    @Override
    public List<BoughtRatePlan> queryAll() {
        return null;
    }

    /**
     * Inserts each item with its own provider call, so an exception partway leaves the earlier
     * rows stored; a null list throws.
     */
    public void batchInsert(List<BoughtRatePlan> boughtRatePlanList) {
        for (BoughtRatePlan ratePlan:boughtRatePlanList) {
            insert(ratePlan);
        }
    }

    /**
     * Returns the number of rows the provider deleted for that ICCID, 0 when none match.
     */
    public int deleteRatePlanByIccid(String iccid) {
        return mContext.getContentResolver().delete(CONTENT_URI ,
                RATEPLAN_SIMCARD_ICCID + "=?", new String[]{iccid});
    }

    public static List<VColumn> getNewAddColumns() {
        //当前版本没有新增字段
        return null;
    }
}
