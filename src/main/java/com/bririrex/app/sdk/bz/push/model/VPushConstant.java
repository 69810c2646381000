/*
 * Holds the integer codes stored in VPushMsg.msgType, the id offset that separates feedback
 * message ids from locally assigned ones, and a regular expression for resource links. VPushMsgDao
 * uses the feedback type and the offset when picking the next local msgId, and VPushMsg uses the
 * pattern to pull a numeric id out of a link.
 */
package com.bririrex.app.sdk.bz.push.model;

public class VPushConstant {
	
	/**消息类型标识-基本消息/私信消息*/
    public static final String VPUSH_MSGTYPE_FLAG = "vmsgtype_flag";
	/**基本消息*/
    public static final int VPUSH_MSGTYPE_COM = 0;
	/**反馈消息*/
    public static final int VPUSH_MSGTYPE_FEEDBACK = 1;
	/**升级消息*/
    public static final int VPUSH_MSGTYPE_UPDATE = 2;
	/**上报消息*/
    public static final int VPUSH_MSGTYPE_REPORT = 3;
    /**维修SN消息*/
    public static final int VPUSH_MSGTYPE_REPAIR_SN = 71;
    /**告警类消息*/
    public static final int VPUSH_MSGTYPE_CAMERA_ALARM = 4;
    public static final int VPUSH_MSGTYPE_CAMERA_FLOW_ALARM = 5;
    public static final int VPUSH_MSGTYPE_CAMERA_HIGH_TEMPERATURE_ALARM = 6;
    public static final int VPUSH_MSGTYPE_CAMERA_LOW_TEMPERATURE_SHUT_ALARM = 7;
    public static final int VPUSH_MSGTYPE_CAMERA_LOW_VOLTAGE_ALARM = 8;
    public static final int VPUSH_MSGTYPE_CAMERA_AUTHORITY_CHANGE = 14;

    public static final int VPUSH_MSGTYPE_SIM_FLOW_ALARM = 23;
	/**故事消息*/
    public static final int VPUSH_MSGTYPE_STORY = 10;
	/**事件消息*/
    public static final int VPUSH_MSGTYPE_EVENT = 11;
    /**违章消息*/
    public static final int VPUSH_MSGTYPE_VIOLATION = 12;
    /**围栏消息**/
    public static final int VPUSH_MSGTYPE_FENCE = 20;
    /**粉丝关注消息**/
    public static final int VPUSH_MSGTYPE_FANS_ATTENTION = 13;
    /**维修消息**/
    public static final int VPUSH_MSGTYPE_REPAIR = 19;
    //SIM卡相关消息
	/**月租规则到期消息*/
	public static final int VPUSH_MSGTYPE_RULE_PAY = 17;
	public static final int VPUSH_MSGTYPE_SIMCARD_EVENT = 18;
	/**设备消息id用来区分禁言相关消息*/
	public static final int VPUSH_MSGTYPE_BANNED_POST = 16;
	/**设备工作状态改变消息*/
	public static final int VPUSH_DEVICE_WORKING_STATUS_CHANAGE = 15;
    /**
     * When choosing the next local id, queryMaxAutoMsgid only considers ids below this value.
     */
    public static final int VPUSH_FEEDBACKMSG_ID_OFFSET = 10000;

    public static final int VPUSH_SIM_DELIVER_MSG_TYPE = 24;
	/**地址匹配
     * 示例：http://host:port/res/2/null*/
	public static String RES_URL_PATTERN = "(http://){1}"
	                                            + "((((.)*)/){1})" //地址分组2
												+ "((.)*)" //地址服务分组6
	                                            + "(/res/){1}"
	                                            + "((\\d)+)" //id分组9
	                                            + "((\\D)*)" //格式分组11
	                                            + "((.)*)";//分组13
}
