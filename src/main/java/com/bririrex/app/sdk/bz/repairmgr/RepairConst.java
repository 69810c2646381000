/*
 * Shared constants for the repair flow: intent extra keys, repair order status codes 1 to 9,
 * activity request codes, warranty and handling codes kept as strings, purchase channel ids,
 * accessory ids, and the SN check status and source values.
 */
package com.bririrex.app.sdk.bz.repairmgr;

public interface RepairConst {

    interface IntentKey {
        // 维修详情界面传参
        String INTENT_KEY_REPAIR_DETAIL = "repairDetail";
        // 维修篮uuid列表
        String INTENT_KEY_UUID = "uuid";
        // 申请维修界面传参
        String INTENT_KEY_APPLY_REPAIR = "applyRepair";
        // 申请维修列表选择位置
        String INTENT_KEY_APPLY_REPAIR_POSITION = "applyRepairPosition";
        // 物流界面传参
        String INTENT_KEY_LOGISTIC_DEVICE = "logisticDevice";
        // 选择快递公司位置
        String INTENT_KEY_LOGISTIC_DEVICE_POSITION = "logisticDevicePosition";
    }

    // 维修单待审核状态
    int PENDING = 1;
    // 待补充
    int SUPPLEMENT = 2;
    // 审核不通过
    int ENDED = 3;
    // 已接单
    int RECEIVE = 4;
    // 已拒绝接单
    int REFUSE = 5;
    // 处理中
    int PROCESS = 6;
    // 已出货
    int DELIVER = 7;
    // 维修完成
    int COMPLETE = 8;
    // 维修终止
    int COMPLETED = 9;

    interface RequestCode {
        // 申请维修页面请求码
        int REQUEST_CODE_APPLY_REPAIR = 0;
        // 从申请维修页面跳转的维修照片页面
        int REQUEST_CODE_REPAIR_IMAGES = 2;
        // 从申请维修页面跳转的物流信息页面
        int REQUEST_CODE_LOGISTIC_DEVICE = 3;
    }

    // 在保
    String IN_GUARANTEE = "1";
    // 不在保
    String OVER_GUARANTEE = "2";
    // 更换设备
    String REPLACE_DEVICE = "3";
    // 返还设备
    String RETURN_DEVICE = "4";

    // 维修设备在保
    int DEVICE_IN_GUARANTEE = 1;
    // 维修设备不在保
    int DEVICE_OVER_GUARANTEE = 0;

    /**
     * Purchase channel ids 1 to 6; the last one is the catch-all for any other channel.
     */
    long CHANNEL_TIANMAO_FLAGSHIP = 1;
    long CHANNEL_TAOBAO_OTHER = 2;
    long CHANNEL_JINGDONG_SELF_SUPPORT = 3;
    long CHANNEL_JINGDONG_OTHER = 4;
    long CHANNEL_PHYSICAL_STORE = 5;
    long CHANNEL_OTHER = 6;

    // 整机维修硬件
    int ACCESSORIES_WHOLE_DEVICE = 1700;
    // SD卡维修硬件
    int ACCESSORIES_SDCARD_16 = 1716;
    /**
     * SD card accessory ids run consecutively from 1716 for 16 up to 1719 for 128.
     */
    int ACCESSORIES_SDCARD_32 = 1717;
    int ACCESSORIES_SDCARD_64 = 1718;
    int ACCESSORIES_SDCARD_128 = 1719;

    /**
     * Candidate values for an SN hardware check result.
     */
    interface SnStatus {
        // 第一次记录
        int SN_FIRST_RECORD = 1;
        // 未匹配到SN
        int SN_UNKNOWN = 2;
        // SN匹配成功
        int SN_MATCH_SUCCESS = 3;
        // SN匹配失败
        int SN_MATCH_FAILURE = 4;
    }

    /**
     * These values match the source column in RepairDao, where 1 means offline and 2 means online.
     */
    interface Source {
        // 离线
        int UNDERLINE = 1;
        // 在线
        int ONLINE = 2;
    }
}
