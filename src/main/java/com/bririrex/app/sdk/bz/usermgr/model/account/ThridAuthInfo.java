/*
 * Describes an account linked through a third-party login and maps between numeric auth types and
 * the username prefixes that mark such accounts. getAuthType reads a prefix from a username,
 * getAuthPre gives back the prefix for a type, and isAuthUserName tells whether a name carries one
 * of the five known prefixes. Profile fields cross processes through the Parcel CREATOR, which
 * rebuilds only what writeToParcel writes.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bririrex.app.sdk.utils.StringUtils;

/**
 * 第三方用户信息
 *
 */
public class ThridAuthInfo implements Parcelable{
    /**第三方登录授权类型**/
    public int authType = 1;
    /**
     * getAuthType returns this for empty or unmatched names; the authType field itself defaults to
     * 1, the WeChat type.
     */
    public static final int UNKNOWN_AUTH_TYPE = -1;
    /**微信第三方登录授权**/
    public static final int WECHAT_AUTH_TYPE = 1;
    /**新浪微博第三方登录授权**/
    public static final int WEIBO_AUTH_TYPE= 2;
    /**FACEBOOK第三方登录授权**/
    public static final int FACEBOOK_AUTH_TYPE= 3;
    public static final int INSTAGRAM_AUTH_TYPE= 4;
    public static final int TWITTER_AUTH_TYPE= 5;

    /**
     * getAuthPre falls back to this prefix for any type outside 1 to 5, and neither getAuthType
     * nor isAuthUserName treats it as a match.
     */
    public static final String UNKNOW_AUTH_PRE = "unknown-";
    public static final String WECHAT_AUTH_PRE = "wechat-";
    public static final String WEIBO_AUTH_PRE = "weibo-";
    public static final String FACEBOOK_AUTH_PRE = "facebook-";
    public static final String INSTAGRAM_AUTH_PRE = "instagram-";
    public static final String TWITTER_AUTH_PRE = "twitter-";

    /**
     * Reverses getAuthType for types 1 to 5, so getAuthPre(2) gives "weibo-"; any other value,
     * including -1, gives the unknown prefix.
     */
    @JsonIgnore
    public static String getAuthPre(int authType) {
        switch (authType) {
            case WECHAT_AUTH_TYPE:
                return WECHAT_AUTH_PRE;
            case WEIBO_AUTH_TYPE:
                return WEIBO_AUTH_PRE;
            case FACEBOOK_AUTH_TYPE:
                return FACEBOOK_AUTH_PRE;
            case INSTAGRAM_AUTH_TYPE:
                return INSTAGRAM_AUTH_PRE;
            case TWITTER_AUTH_TYPE:
                return TWITTER_AUTH_PRE;
            default:
                return UNKNOW_AUTH_PRE;
        }
    }

    /**
     * Tests prefixes in a fixed order and returns the first match, so "facebook-abc" gives 3; a
     * null or empty name, or one with no known prefix, gives -1.
     */
    @JsonIgnore
    public static int getAuthType(String userName) {
        if(StringUtils.isEmpty(userName)) {
            return UNKNOWN_AUTH_TYPE;
        }else if(userName.startsWith(WECHAT_AUTH_PRE)){
            return WECHAT_AUTH_TYPE;
        }else if(userName.startsWith(WEIBO_AUTH_PRE)){
            return WEIBO_AUTH_TYPE;
        }else if(userName.startsWith(FACEBOOK_AUTH_PRE)){
            return FACEBOOK_AUTH_TYPE;
        }else if(userName.startsWith(INSTAGRAM_AUTH_PRE)){
            return INSTAGRAM_AUTH_TYPE;
        }else if(userName.startsWith(TWITTER_AUTH_PRE)){
            return TWITTER_AUTH_TYPE;
        }else {
            return UNKNOWN_AUTH_TYPE;
        }
    }
    
    /**
     * True when the name starts with one of the five known prefixes; the unknown- prefix does not
     * count.
     */
    public static Boolean isAuthUserName(String userName){
        return userName.startsWith(WECHAT_AUTH_PRE) || userName.startsWith(WEIBO_AUTH_PRE)
                || userName.startsWith(FACEBOOK_AUTH_PRE) || userName.startsWith(INSTAGRAM_AUTH_PRE)
                || userName.startsWith(TWITTER_AUTH_PRE);
    }

    /**昵称**/
    public String nickName;
    /**头像url地址**/
    public String headImgUrl;
    /** 授权用户唯一id **/
    public String uid;
    /** 性别**/
    public int sex = -1;
    /** 位置**/
    public String location;
    /** 个人描述**/
    public String des;
    
    public ThridAuthInfo(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only authType, nickName, headImgUrl, uid and sex, so location and des come back null
     * after a round trip; CREATOR must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.authType);
        dest.writeString(this.nickName);
        dest.writeString(this.headImgUrl);
        dest.writeString(this.uid);
        dest.writeInt(this.sex);
    }

    public static final Parcelable.Creator<ThridAuthInfo> CREATOR = new Parcelable.Creator<ThridAuthInfo>() {
        @Override
        public ThridAuthInfo createFromParcel(Parcel source) {
            ThridAuthInfo info = new ThridAuthInfo();
            info.authType = source.readInt();
            info.nickName = source.readString();
            info.headImgUrl = source.readString();
            info.uid = source.readString();
            info.sex =source.readInt();
            return info;
        }

        @Override
        public ThridAuthInfo[] newArray(int size) {
            return new ThridAuthInfo[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ThridAuthInfo [authType=");
        builder.append(authType);
        builder.append(", nickName=");
        builder.append(nickName);
        builder.append(", headImgUrl=");
        builder.append(headImgUrl);
        builder.append(", uid=");
        builder.append(uid);
        builder.append(", sex=");
        builder.append(sex);
        builder.append(", location=");
        builder.append(location);
        builder.append(", des=");
        builder.append(des);
        builder.append("]");
        return builder.toString();
    }

    
}
