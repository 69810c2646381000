/*
 * Lists the int error codes compared against server JSON replies and against local failures. Small
 * decimal codes (457–477) cover SMS verification limits, and 0x1–0x4 cover login. The 0x1000x
 * values cover account errors, and 0x3000x the directory section. UNKNOWN_ERR and
 * ACCOUNT_SESSION_FAILED sit in the 0x70000x range. Codes are plain int constants, so a check is a
 * simple equality on the number.
 */
package com.bririrex.app.sdk.bz.usermgr;

/**
 * Server返回的json里对应的错误码
 * 
 */
public class SErrCode {

    /**
     * Server返回的json解析异常或未知原因，均使用该错误起来
     */
    public final static int UNKNOWN_ERR = 0x700000;

    /**
     *同一个手机号一分钟多次发送验证码
     */
    public final static int CODE_SEND_FREQUENTLY_PER_MINUTE = 462;

    /**
     *同一个手机号一天多次发送验证码。
     */
    public final static int CODE_SEND_FREQUENTLY_BY_PHONE_NUMBER = 463;

    /**
     *同一对象同一错误次数太多。
     */
    public final static int CODE_SEND_FREQUENTLY_BY_PHONE = 464;

    /**
     *验证码发送次数超出限制。
     */
    public final static int MESSAGE_SEND_LIMIT = 465;

    /**
     *app多次校验验证码。
     */
    public final static int CODE_VERIFY_FREQUENTLY = 467;

    /**
     *用户注册和绑定时，校验手机号和验证码提示。
     */
    public final static int PHONE_CODE_OR_NUMBER_ERR = 457;

    /**
     *app一次发送时间内发送多个验证码。
     */
    public final static int APP_SEND_VERIFY_FREQUENTLY = 472;

    /**
     * 手机发送短信次数超出限制
     */
    public final static int PHONE_SEND_MESSAGE_LIMIT = 477;
    //==========================账户部分错误
    public final static int ACCOUNT_SESSION_FAILED=0x700001;

    /**
     * 使用错误的验证码，无法登陆系统。
     */
    public final static int LOGIN_VCODE_ERROR = 0x1;

    /**
     * 验证码过期/未生效
     */
    public final static int LOGIN_VCODE_EXPIRE = 0x2;
    /**
     * 密码错误
     */
    public final static int LOGIN_PSW_ERROR = 0x3;

    /**
     * 用户不存在，注册后使用。
     */
    public final static int LOGIN_USER_NOT_EXIST = 0x4;
    
    /**使用已经申请过的邮箱注册*/
    public final static int ACCOUNT_ERR_REGISTER_EMAIL_EXIST = 0x10001;
    
    /**登录和验证使用的验证码错误*/
    public final static int ACCOUNT_LOGON_VCODE_ERR = 0x10002;
    /**
     * 0x10003 is 65539 in decimal; the codes are compared as ints, so the hex and decimal
     * spellings match the same reply.
     */
    public final static int ACCOUNT_ERR_VCODE_ERR = 0x10003;
    
    /**账户不存在*/
    public final static int ACCOUNT_ERR_NONE_EIXT = 0x10004;
    /**用户鉴权失败，需要重新触发一次登录，以更新auth*/
    public final static int ACCOUNT_ERR_LOGON_AUTH = 0x10005;
    /**邮箱未激活，激活后使用*/
    public final static int ACCOUNT_ERR_LOGON_EMAIL_TO_ACTIVATE = 8;
    /**昵称包含非法字符*/
    public final static int ACCOUNT_NICKNAME_ILEEAGL = 0x10006;
    /**微信/qq用户注册时，实际是登录操作。*/
    public final static int ACCOUNT_ERR_REGISTER_EXIST = 0x10008;

    /**分享功能中BFI和验证码不匹配。*/
    public final static int ACCOUNT_SHARE_COMMIT_VCODE_ERR = 0x10009;
    
    //账户：修改密码
    public final static int ACCOUNT_OLD_PASSWORD_ERR = 0x1000f;

    /**验证码过期*/
    public final static int ACCOUNT_ERR_VCODE_EXPIRE = 0x10014;
    /**验证码非法*/
    public final static int ACCOUNT_ERR_VCODE_ILLEGAL = 0x10015;
    
    //==========================目录部分错误
    
    /**目录无法找到，本地返回*/
    public final static int FRAGMENT_ERR_NO_EXIST = 0x30001;
    /**
     * 0x99998 (629144) does not follow the 0x3000x pattern of the codes around it.
     */
    public final static int SESSION_OUT_ERR = 0x99998;
    /**
     * 0x30005 continues the directory group after 0x30001.
     */
    public final static int SENSITIVE_WORDS = 0x30005;
    /**
     * 0x40013 is the only code here in the 0x4xxxx range.
     */
    public final static int SIM_ALREADY_ACTIVATE = 0x40013;
    
}
