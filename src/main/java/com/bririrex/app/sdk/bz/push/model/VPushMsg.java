/*
 * Holds one push message as a plain data object. VPushMsgDao stores it, and it can be passed
 * between Android components as a Parcelable or through Java serialization. Equality and hashing
 * depend on msgId, msgType and msgContent, while compareTo orders messages by creation time,
 * newest first. Helper methods work out a story id from the link and whether the SIM event type
 * marks a first activation.
 */
package com.bririrex.app.sdk.bz.push.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VPushMsg implements Comparable<VPushMsg>, Serializable, Parcelable {
	private static final long serialVersionUID = 7442601019241774332L;

	private static String TAG = "VPushMsg";
	/**第一次获取到sim卡的ICCID*/
    public static int MSG_TYPE_SIM_ACTIVATE = 1;
    /**sim卡改变*/
    public static int MSG_TYPE_SIM_CHANGE = 2;

    /**仅透传*/
    public static final int PUSH_TYPE_ONLY_TRANSMISSION = 0;
    /**通知并透传*/
    public static final int PUSH_TYPE_NOTIFICATION_AND_TRANSMISSION = 1;

	/**扩展内容*/
	public String extend;
	/**消息目标用户*/
	public User targetUser;
	/**推送主键*/
	public String pushId;
	/**消息ID*/
	public long msgId;//消息ID
	/**推送类型，见PUSH_TYPE_*常量*/
	public int pushType = 0;
	/**消息类型*/
	public int msgType;//消息类型
	/**消息方案主题*/
	public String msgTheme;//消息主题
    /**消息内容*/
    public String msgContent;//消息内容
	/**消息发送时间*/
	public long msgCreatTime = 0;//消息的时间，毫秒
	/**消息是否是新的（未查看过）*/
	public boolean msgIsNew = true;
    /**消息是否置顶*/
	public boolean msgIsShowTop = false;
	/**消息是否是私信*/
	public boolean isPrivate = true;
	/**消息是否已经查看*/
	public boolean isViewed;
	/**消息点击响应的链接地址*/
	public String msgLink;//消息响应链接
    /**存放每种消息类型自定义的数据对象*/
    public transient Object extentObj;
	/**事件通知类型*/
	public int eventType = -1;
	/**sim卡iccid*/
	public String iccid;
    /**信息id*/
    public long infoId;

	public VPushMsg(){};
	public VPushMsg(long msgId, String msgContent){
		this.msgId = msgId;
		this.msgContent = msgContent;
	}
	
	@Override
    public boolean equals(Object obj){
		if (obj == null || !(obj instanceof VPushMsg)) {
            return false;
		}

		VPushMsg msg = (VPushMsg)obj;
            // Two messages are equal when msgId, msgType and msgContent all match; two null
            // contents count as equal.
            if (this.msgId != msg.msgId) {
			return false;
            }
		if (this.msgType != msg.msgType) {
			return false;
		}

		if (this.msgContent != null) {
			return this.msgContent.equals(msg.msgContent);
		} else {
			return msg.msgContent == null;
		}
	}

	@Override
	public int hashCode(){
        // Adds msgId*1000 and msgType, plus the content hash when there is content, and truncates
        // the sum to int. For example, msgId 5, type 2 and null content give 5002. Only when
        // content is null and the sum is 0 does it fall back to the identity hash.
        if (this.msgContent == null) {
            if((msgId*1000+msgType)==0)
                return super.hashCode();
            else
                return (int) (msgId * 1000 + msgType);
        } else {
            return (int) (msgId * 1000 + msgType + msgContent.hashCode());
        }
	}


	/***
	 * @description 获取消息链接中对应的故事id
	 */
	public long getMsgLinkStoryId() {
		VLog.v(TAG, "msgLink=" + msgLink);
		if (StringUtils.isEmpty(msgLink)) {
			return -1;
		}

		VLog.v(TAG, "RES_URL_PATTERN=" + VPushConstant.RES_URL_PATTERN);
		Pattern pattern = Pattern.compile(VPushConstant.RES_URL_PATTERN);
		Matcher matcher = pattern.matcher(msgLink);
		if (matcher.matches()) {
			String sequenceId = matcher.group(9);
			if (StringUtils.isEmpty(sequenceId)) {
				return -1;
			} else {
				VLog.v(TAG, "ID=" + sequenceId + ":" + Long.valueOf(sequenceId));
				return Long.parseLong(sequenceId);
			}
		} else {
			return -1;
		}
	}

    /**
     * 获取sim卡是否第一次激活
     * @return true 是第一次激活
     */
    public boolean isSimActivite() {
        // True only for eventType 1; the default -1 and the change type 2 both give false.
        if (eventType == MSG_TYPE_SIM_ACTIVATE) {
            return true;
        }

        return false;
    }

	/***
	 * @description 是否故事类型的推送消息
	 */
	public boolean isStoryType() {
		// Decided from the link alone, not from msgType: a parsed id of 0, or the -1 returned when
		// nothing matches, gives false.
		if (getMsgLinkStoryId() > 0) {
			return true;
		}

	    return false;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setMsgCreatTime(long msgCreatTime) {
		this.msgCreatTime = msgCreatTime;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public void setMsgTheme(String msgTheme) {
		this.msgTheme = msgTheme;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public void setTargetUser(User targetUser) {
		this.targetUser = targetUser;
	}

	@Override
	public String toString() {
		return "VPushMsg{" +
				"pushType=" + pushType +
				", targetUser=" + targetUser +
				", pushId='" + pushId + '\'' +
				", msgId=" + msgId +
				", msgType=" + msgType +
				", msgTheme='" + msgTheme + '\'' +
				", msgContent='" + msgContent + '\'' +
				", msgCreatTime=" + msgCreatTime +
				", msgIsNew=" + msgIsNew +
				", msgIsShowTop=" + msgIsShowTop +
				", isPrivate=" + isPrivate +
				", isViewed=" + isViewed +
				", msgLink='" + msgLink + '\'' +
				", extend='" + extend + '\'' +
				", extentObj=" + extentObj +
				", eventType=" + eventType +
				", iccid='" + iccid + '\'' +
				'}';
	}

    @Override
	public int compareTo(VPushMsg msg) {
        if (msg == null) {
			return -1;
        }

        // Sorts newer messages first: this message at 2000 compared with another at 1000 gives -1.
        // A null argument also gives -1, placing this message before it.
        if (this.msgCreatTime - msg.msgCreatTime > 0) {
			return -1;
        } else if (this.msgCreatTime - msg.msgCreatTime == 0) {
			return 0;
        } else {
			return 1;
        }
	}

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel. pushType, msgIsShowTop,
		// extentObj and infoId are not written, so a copy rebuilt from the parcel has their
		// default values.
		dest.writeLong(msgId);
		dest.writeParcelable(targetUser, 0);
		dest.writeString(pushId);
		dest.writeString(msgTheme);
		dest.writeLong(msgCreatTime);
		dest.writeInt(msgType);
		dest.writeInt(msgIsNew?1:0);
		dest.writeInt(isPrivate?1:0);
		dest.writeInt(isViewed?1:0);
		dest.writeString(msgContent);
		dest.writeString(msgLink);
		dest.writeString(extend);

		dest.writeInt(eventType);
		dest.writeString(iccid);
	}
	public static final Parcelable.Creator<VPushMsg> CREATOR = new Parcelable.Creator<VPushMsg>() {

		@Override
		public VPushMsg createFromParcel(Parcel in) {
			// The Creator's own class loader is passed to readParcelable to rebuild the User.
			ClassLoader loader=getClass().getClassLoader();
			VPushMsg msg = new VPushMsg();
			msg.msgId = in.readLong();
			msg.targetUser = in.readParcelable(loader);
			msg.pushId = in.readString();
			msg.msgTheme = in.readString();
			msg.msgCreatTime = in.readLong();
			msg.msgType = in.readInt();
			msg.msgIsNew = in.readInt()==1;
			msg.isPrivate = in.readInt()==1;
			msg.isViewed = in.readInt()==1;
			msg.msgContent = in.readString();
			msg.msgLink = in.readString();
			msg.extend = in.readString();
			msg.eventType = in.readInt();
            msg.iccid = in.readString();
			return msg;
		}

		@Override
		public VPushMsg[] newArray(int size) {
			return new VPushMsg[size];
		}

	};


}
