/*
 * Holds one month's flow usage together with its list of purchase and gift entries, and sorts such
 * records for display. The static sort puts a list of months newest first, then puts each month's
 * ratePlan entries newest first. The lookup methods filter one month's entries by ratePlanType, so
 * after sorting the single-entry lookup gives the latest entry of that type.
 */
package com.bririrex.app.sdk.bz.devnet.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * sim卡流量购买记录
 */
public class SimFlowRecord {
    public static class FlowBuyRecord{
        public String packageName;
        public double ratePlanFlow;
        /**
         * 流量增赠类型:4-天,9-月,0-流量
         * */
        public int ratePlanType;
        /**
         * 流量增赠数额
         * */
        public int packageAmount;
        /**
         * 时间
         * */
        public long ratePlanDate;
    }

    /**
     * 当月累计使用
     */
    public double usageFlow;
    /**
     * 当月流量
     */
    public double totalFlow;
    /**
     * 年-月
     */
    public String month;
    /**
     * 日期区间
     */
    public String dateRange;
    /**
     * 流量使用详情
     */
    public List<FlowBuyRecord> ratePlan;

    public boolean isShowingIncrementRateplans;

    /**
     * Sorts the list in place and returns the same list; a null list is returned as null.
     */
    public static List<SimFlowRecord> sort(List<SimFlowRecord> records){
        if (records==null){
            return records;
        }
        Collections.sort(records,new Comparator<SimFlowRecord>() {
            @Override
            public int compare(SimFlowRecord lhs, SimFlowRecord rhs) {
                int flag=0;
                try {
                    String ss1[]=lhs.month.split("-");
                    String ss2[]=rhs.month.split("-");
                    // Splits month on '-' and compares the parts as numbers, and the first part
                    // that differs decides. For example, parts 5 and 11 give -6, which the
                    // inversion below turns into 1, so the record with 11 comes first. Extra parts
                    // on rhs are ignored.
                    for (int i=0;i<ss1.length;i++){
                        if (Integer.parseInt(ss1[i])==Integer.parseInt(ss2[i])){
                            continue;
                        }else {
                            flag=Integer.parseInt(ss1[i])-Integer.parseInt(ss2[i]);
                            break;
                        }
                    }
                }catch(Exception e){
                    // A non-numeric part, or an rhs with fewer parts, falls back to a
                    // case-insensitive string comparison, still inverted to put the newest first.
                    flag = lhs.month.compareToIgnoreCase(rhs.month);
                }
                if (flag>0){
                    return -1;
                }else if (flag<0){
                    return 1;
                }else {
                    return 0;
                }
            }
        });
        for (SimFlowRecord r:records){
            if (r.ratePlan==null){
                continue;
            }
            // Records without ratePlan are skipped; each list of entries is ordered by
            // ratePlanDate, latest first.
            Collections.sort(r.ratePlan,new Comparator<FlowBuyRecord>() {
                @Override
                public int compare(FlowBuyRecord lhs, FlowBuyRecord rhs) {
                    if (lhs.ratePlanDate>rhs.ratePlanDate){
                        return -1;
                    }else if (lhs.ratePlanDate<rhs.ratePlanDate){
                        return 1;
                    }else {
                        return 0;
                    }
                }
            });
        }
        return records;
    }

    public List<FlowBuyRecord> getAllRecordByPackagePlanType(int type){
        // Always returns a new list, possibly empty, that keeps ratePlan's order.
        List<FlowBuyRecord> fbrs=new ArrayList<>();
        if (ratePlan!=null&&!ratePlan.isEmpty()){
            for (FlowBuyRecord fbr:ratePlan){
                if (fbr.ratePlanType==type){
                    fbrs.add(fbr);
                }
            }
        }
        return fbrs;
    }

    public FlowBuyRecord getOneRecordByPackagePlanType(int type) {
        List<FlowBuyRecord> fbrs=getAllRecordByPackagePlanType(type);
        // Returns null when no entry has the requested type.
        if (fbrs.isEmpty()){
            return null;
        }else {
            return fbrs.get(0);
        }
    }
}
