package com.bririrex.app.sdk.bz.devnet;

public interface OnDevnetConnectListener {
    // 负数:错误
    int ERROR_NETWORK = -3;
    
    // 1xx代码 对sim卡检查的结果 
    int ERROR_SIM_HALT = 101;
    /**
     * Codes 101 to 103 report the SIM check; 2xx the device network and binding check; 301
     * wake-up; 401 and 501 push sending and push result.
     */
    int ERROR_SIM_NO_FLOT = 102;
    int ERROR_SIM_NO_ACTIVATION = 103;
    
    // 2xx 代码  检查网络连接和绑定失败 
    int ERROR_DEVNET_BINDED_NONE = 201;
    int ERROR_DEVNET_BINDED_OHHER = 202;
    int ERROR_DEVNET_OFF_LINE = 203;
    
    //苏醒失败 
    int ERROR_AWAKEN_TIMEOUT = 301;
    
    //推送失败
    int ERROR_PUSH_CMD_UN_SEND = 401;
    /**
     * Negative values are errors outside the step checks, while DOING_ values 1 to 5 are step
     * numbers passed to onStep.
     */
    int ERROR_CHECK_PUSH_TIMEOUT = 501;
    
    // 正
    // sim检查状态
    int DOING_CHECK_STATUS_SIM          = 1;
    
    // 设备连接状态
    int DOING_CHECK_DEVNET_STATUS       = 2;
    
    // 3 尝试唤醒
    int DOING_DEVICE_AWAKEN       = 3;
    
    // 可以发送推送指令
    int DOING_SEND_PUSH_CMD             = 4;
    
    // 检查pushURL结果
    int DOING_CHECK_PUSH_RESULT         = 5;
    
    
    /**
     * 连接过程
     * @param step
     * @return false:取消，立刻停止所有处理
     */
    boolean onStep(int step);
    
    /**
     * 正常结束 
     * @param result 
     */
    void onResult(String result);
    
    /**
     * 异常
     * @param step 哪一步出错
     * @param errorID
     */
    void onException(int step, int errorID);
    
    /**
     * 外部主动取消连接
     * @param step
     */
    void onCancel(int step);
}
