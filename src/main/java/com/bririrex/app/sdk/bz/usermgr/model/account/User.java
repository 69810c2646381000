/*
 * Holds one account's profile and serves it three ways. Jackson maps JSON keys through
 * JsonProperty, and JsonIgnore fields stay local. Java serialization and an Android Parcel carry
 * it too, the Parcel constructor reading fields in the exact order writeToParcel writes them.
 * Display helpers ask the logged-in user held by AppLib's userMgr whether this object is that
 * user, and mask phone, email and third-party names for anyone else. Local cover and background
 * cache paths are keyed on an MD5 of loginName.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltetix.check.account.VAccountChecker;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.annotation.KeepSecret;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.usermgr.model.grade.GradeInfo;
import com.bririrex.app.sdk.utils.MD5Utils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用户Mode
 *
 */
public class User implements Serializable,Parcelable {
	/**
	 * Fixed so that stored serialized Users stay readable; changing it makes previously written
	 * objects fail to deserialize.
	 */
	private static final long serialVersionUID = -4561871293612344333L;

	public static final int APP_SVR= 1;
	public static final int DDP_HOMEPAGE_SVR = 2;

	/**
	 * Prefixes for the cached image files: COVER_HEAD is used by getLocalDftCoverPath and COVER_BG
	 * by getLocalBgPath.
	 */
	public static final String COVER_HEAD="user_";
	public static final String COVER_BG ="bg_";
	//正常
	public static final int USER_HEALTH=0;
	//锁定
	public static final int USER_LOCKED=1;
	//删除
	public static final int USER_DEL=2;
	//未激活
	public static final int USER_UNACTIVATED = 3;
	//禁言
	public static final int USER_BANNED_TO_POST = 4;

	/**
	 * The sex field starts at 0, which is SEX_UNKNOW.
	 */
	public static final  int SEX_UNKNOW = 0;
	public static final  int SEX_MALE = 1;
	public static final  int SEX_FEMALE = 2;


	/**
	 * simpleEquals compares only this field; equals checks it last, after the three contact
	 * strings.
	 */
	public long id;
	/**
	 * Feeds getFlag, so changing it moves the local cover and background cache paths.
	 */
	@JsonProperty("username")
	@KeepSecret
	public String loginName;
	@JsonProperty("nickname")
	@KeepSecret
	public String nickName;
	@JsonProperty("whatsup")
	public String des="";
	/**
	 * Kept out of JSON; the JSON "password" key is read into plainPassword instead.
	 */
	@JsonIgnore
	@Deprecated
	public String password;
	/**
	 * Roles, friends and groups go through JSON but are not written to the Parcel, so a parcelled
	 * copy has them empty.
	 */
	public Set<Role> roles = new HashSet<>();

	@JsonProperty("phoneNo")
	@KeepSecret
	public String phoneNo;

	@KeepSecret
	@JsonProperty("email")
	public String email;
	
	@JsonProperty("location")
	public String location="";

	@JsonProperty("friends")
	public Set<User> friends = new HashSet<>();
	@JsonProperty("sex")
	public int sex=0;
	@JsonProperty("groups")
	public Set<Group> groups =  new HashSet<>();
	
	/**
	 * isPhoneSelfLogon, getShowLoginName and getShowNickName read this flag on the user held by
	 * userMgr.
	 */
	@JsonIgnore
	public boolean isLogon=false;
	@JsonIgnore
	public boolean isManualLogout=false;

	@JsonProperty("verifyCode")
	public String vcode="";

	@JsonProperty("designation")
	public List<Designation> designation;

	@JsonProperty("pcode")
	public String pcode="0x1004";
	public long registerDate=0;
    public long lastLoginDate=0;
    @JsonProperty("backgroundPath")
    public String backgroundPath;

	//最后刷新会话的时间。
	@JsonIgnore
	public long lastSessionRefreshData;
	@JsonIgnore
	public long lastLoginServerLocalDelay;

	@JsonProperty("avatar")
	public String coverPath="";
	@JsonIgnore
	public String uid="";
	@JsonIgnore
	public int authType=-1;
	@JsonIgnore
	public String localBackGroundPath;
	@JsonIgnore
	public String localCoverPath="";
	@JsonIgnore
	public boolean isSvrDirty=false;

	public int points=0 ;
	public int loginDays;
	@JsonProperty("pointsObj")
	public Points point;

	@JsonIgnore
	public int sessionOutNum =0;
	public String language;
	public int fromWhere = 1;//登录来源：默认 = APP_SVR

	@JsonIgnore
	public int followNum;
	@JsonIgnore
	public int inviteNum;
	@JsonIgnore
	public List<Integer> thirdAuthInfos = new ArrayList<>();//第三方授权
	@JsonIgnore
	public List<Attention> followList = new ArrayList<>();//我关注的人
	@JsonIgnore
	public List<Attention> fansList = new ArrayList<>();//粉丝列表
	@JsonIgnore
	public int couponNum;//拥有优惠券数量
	public int attentionType = 0;//关注类型
	@JsonIgnore
	public SecrecyInfo secrecyInfo = new SecrecyInfo();//保密信息

	@JsonProperty("bindAccount")
	public BindAccount bindAccount = new BindAccount();;

	public boolean isWxHeadPicexpired;//微信头像是否过期，默认否
	public String thirdHeadPicUrl;//第三方头像本地化本地路径

	@JsonProperty("grade")
	public GradeInfo grade = new GradeInfo();//用户等级

	public int status = 0;   //用户状态 :正常0,冻结1,删除2
	public long lockTime;
	@KeepSecret
	@JsonProperty("temporaryContact")
	public String temporaryContact;
	//请求响应字段
	public int pushSwitch; //推送开关

	public String cloudName;
	public String cloudPassword;

	/**
	 * Carries the JSON "password" key and is included in the Parcel.
	 */
	@JsonProperty("password")
	@KeepSecret
	public String plainPassword;
	@JsonIgnore
	public long serverUserId;

	public User() {

	}
	
	/**
	 * Null and empty strings count as equal here, so a user with phoneNo null equals one with
	 * phoneNo "" if the other fields match; all three strings and id must match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		
		User other = (User) obj;
		if (StringUtils.isEmpty(loginName)) {
			if (!StringUtils.isEmpty(other.loginName))
				return false;
		} else {
			if (StringUtils.isEmpty(other.loginName))
				return false;
			if (!loginName.equals(other.loginName))
				return false;
		}
		if (StringUtils.isEmpty(phoneNo)) {
			if (!StringUtils.isEmpty(other.phoneNo))
				return false;
		} else {
			if  (StringUtils.isEmpty(other.phoneNo))
				return false;
			if (!phoneNo.equals(other.phoneNo))
				return false;
		}
		if (StringUtils.isEmpty(email)) {
			if (!StringUtils.isEmpty(other.email))
				return false;
		} else {
			if (StringUtils.isEmpty(other.email))
				return false;
			if (!email.equals(other.email))
				return false;
		}
		if (id != other.id)
		    return false;
		return true;
	}
	
	/**
	 * Checks only class and id, so two copies of one account with differently filled profile
	 * fields still match.
	 */
	public boolean simpleEquals(Object obj){
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		
		User other = (User) obj;

		if (id != other.id)
		    return false;
		return true;
	}

	/**
	 * The +"" turns a null loginName into the string "null" before hashing, so the call never
	 * receives null.
	 */
	@JsonIgnore
	public String getFlag() {
		return MD5Utils.Md5(loginName + "");
	}

	/**
	 * Gives CACHE_PATH_COVER + "bg_" + MD5 flag + ".jpg"; the path is computed and no file is
	 * checked.
	 */
	@JsonIgnore
	public String getLocalBgPath() {
		return StorageMgr.CACHE_PATH_COVER + COVER_BG + "" + getFlag() + ".jpg";
	}

	@JsonIgnore
	public String getLocalDftCoverPath() {
		return StorageMgr.CACHE_PATH_COVER + COVER_HEAD + getFlag() + ".jpg";
	}
	/**
	 * Each part is the masked display name, passed through stringFilter with 20, and the two are
	 * joined with "_".
	 */
	@JsonIgnore
	public String getUserNameForFile(){
		return StringUtils.stringFilter(getShowNickName(),20)+"_"+StringUtils.stringFilter(getShowLoginName(),20);
	}
	/**
	 * Also rejects the literal text "null", which a null value turned into a string would produce.
	 */
	@JsonIgnore
	public boolean isRegisterTopvdn() {
		return !StringUtils.isEmpty(cloudName) && !"null".equals(cloudName);
	}
	/**
	 * Falls back in order: temporaryContact, then phoneNo, then the bound phone in bindAccount,
	 * else "".
	 */
	@JsonIgnore
	public String getTemporaryContact(){
		if(!StringUtils.isEmpty(temporaryContact))
			return temporaryContact;
		if(!StringUtils.isEmpty(phoneNo))
			return phoneNo;
		if(bindAccount!=null && !StringUtils.isEmpty(bindAccount.bindPhoneNo))
			return bindAccount.bindPhoneNo;
		return "";
	}
	/**
	 * Built only from loginName, phoneNo and email; id does not enter the hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((loginName == null) ? 0 : loginName.hashCode());
		result = prime * result + ((phoneNo == null) ? 0 : phoneNo.hashCode());
		result = prime * result + ((email == null) ? 0 : email.hashCode());
		return result;
	}
	
	/**
	 * True only when a logged-in user exists, its isLogon is set and its id equals this user's id.
	 */
	@JsonIgnore
	public boolean isPhoneSelfLogon() {
		User loginedUser = AppLib.getInstance().userMgr.getUser();
		if (loginedUser == null)
			return false;
		if (loginedUser.isLogon && simpleEquals(loginedUser)) {
			return true;
		}
		return false;
	}

	/**
	 * Decides in order: empty name, the logged-in user's own name shown in full, third-party
	 * names, phone numbers, emails, then everything else.
	 */
	@JsonIgnore
	public String getShowLoginName() {
		if (StringUtils.isEmpty(loginName))
			return "";

		User loginedUser = AppLib.getInstance().userMgr.getUser();
		if (loginedUser != null && loginedUser.isLogon) {
			String temp = loginName;
			if (loginName.equals(loginedUser.loginName)) {
				return temp;
			}
		}

		// Shows the auth prefix plus the next 3 characters; with a 3-character prefix and a
		// 10-character name this returns the first 6 characters + "....".
		if (ThridAuthInfo.isAuthUserName(loginName)) {
			String pre = ThridAuthInfo.getAuthPre(ThridAuthInfo.getAuthType(loginName));
			if (loginName.contains(pre)) {
				if (loginName.length() - pre.length() > 3) return loginName.substring(0, pre.length() + 3) + "....";
			}else {
				VLog.e(User.class.getSimpleName(), loginName + " " + authType + " pre and type unmatched.");
			}
			// Also reached when 3 or fewer characters follow the prefix, so none of them are
			// shown.
			return pre+"....";
		}

		// Masking reads loginName, the value being tested. Example for an 11-char name
		// "13812345678": length-8 = 3, giving "138" + "......" + "78".
		if (StringUtils.checkIsPhoneNumber(loginName)) {
			String temp = "";
			// Under 6 characters nothing of the number remains; at 6 or 7 the dots are inserted
			// after the first 3 and every digit stays, e.g. "1234567" gives "123......4567".
			if (this.loginName.length() < 6) {
				temp += "......";
			} else if (this.loginName.length() < 8) {
				String temp0 = this.loginName.substring(0, 3);
				String temp1 = this.loginName.substring(3, loginName.length());
				temp += temp0 + "......" + temp1;
			} else {
				// At exactly 8 characters the kept prefix is empty: "12345678" gives "......78".
				String temp0 = this.loginName.substring(0, loginName.length() - 8);
				String temp1 = this.loginName.substring(loginName.length() - 2, this.loginName.length());
				temp += temp0 + "......" + temp1;
			}
			return temp;
		}

		if (VAccountChecker.isEmail(loginName)) {
			return VAccountChecker.filterEmail(loginName);
		}

		// An ordinary login name of 7 or more characters shows its middle 4 as "****".
		return VAccountChecker.filterNormal(loginName);
	}

	/**
	 * A nickname equal to loginName goes through login-name masking; otherwise the owner sees it
	 * raw and others see phone and email forms masked.
	 */
	@JsonIgnore
	public String getShowNickName() {
		if (StringUtils.isEmpty(nickName)) {
			return "";
		}
		if (nickName.equals(loginName)) {
			return getShowLoginName();
		}
		User loginedUser = AppLib.getInstance().userMgr.getUser();
		if (loginedUser != null && loginedUser.isLogon) {
			// Matches the owner by id through simpleEquals, unlike getShowLoginName, which
			// compares login-name strings.
			if (loginedUser.simpleEquals(this))
				return nickName;
		}
		// Same three length bands as in getShowLoginName, applied to nickName.
		if (StringUtils.checkIsPhoneNumber(nickName)) {
			String temp = "";
			if (this.nickName.length() < 6) {
				temp += "......";
			} else if (this.nickName.length() < 8) {
				String temp0 = this.nickName.substring(0, 3);
				String temp1 = this.nickName.substring(3, nickName.length());
				temp += temp0 + "......" + temp1;
			} else {
				String temp0 = this.nickName.substring(0, nickName.length() - 8);
				String temp1 = this.nickName.substring(nickName.length() - 2, this.nickName.length());
				temp += temp0 + "......" + temp1;
			}
			return temp;
		}
		if (VAccountChecker.isEmail(nickName)) {
			return VAccountChecker.filterEmail(nickName);
		}
		return nickName;
	}


	@Override
	public String toString() {
        return "User{" +
                "id=" + id +
                ", loginName='" + loginName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", des='" + des + "''" +
                ", password='" + password + '\'' +
                ", roles=" + roles +
                ", phoneNo='" + phoneNo + '\'' +
                ", email='" + email + '\'' +
                ", location='" + location + '\'' +
                ", friends=" + friends +
                ", sex=" + sex +
                ", groups=" + groups +
                ", isLogon=" + isLogon +
                ", isManualLogout=" + isManualLogout +
                ", vcode='" + vcode + '\'' +
                ", designation=" + designation +
                ", registerDate=" + registerDate +
                ", lastLoginDate=" + lastLoginDate +
                ", coverPath='" + coverPath + '\'' +
                ", uid='" + uid + '\'' +
                ", authType=" + authType +
                ", localCoverPath='" + localCoverPath + '\'' +
                ", isSvrDirty=" + isSvrDirty +
                ", points=" + points +
                ", point=" + point +
                ", sessionOutNum=" + sessionOutNum +
                ", language='" + language + '\'' +
                ", fromWhere=" + fromWhere +
                ", followNum=" + followNum +
                ", inviteNum=" + inviteNum +
                ", followList=" + followList +
                ", fansList=" + fansList +
                ", attentionType=" + attentionType +
                ", status=" + status +
                ", lockTime=" + lockTime +
                ", temporaryContact='" + temporaryContact + '\'' +
                "plainPassword" + plainPassword +
                '}';
    }

	/**
	 * Returns 0 because none of the parceled fields holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the largest type among designations, or -1 when the list is null or empty; types 1,
	 * 3, 2 give 3.
	 */
	@JsonIgnore
	public int getShowDesignationType() {
		int type = -1;
		if (designation != null) {
			for (Designation item : designation) {
				if (item.type > type) {
					type = item.type;
				}
			}
		}
		return type;
	}

	/**
	 * Any field added here must be read at the same position in User(Parcel); fields left out,
	 * such as lastLoginDate, uid and authType, come back with their declared defaults.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(id);
		parcel.writeString(loginName);
		parcel.writeString(nickName);
		parcel.writeString(des);
		parcel.writeString(plainPassword);
		parcel.writeString(password);
		parcel.writeString(phoneNo);
		parcel.writeString(email);
		parcel.writeString(location);
		parcel.writeInt(sex);
		parcel.writeString(vcode);
		// A null list is written as a marker, and createTypedArrayList then returns null rather
		// than an empty list.
		parcel.writeTypedList(designation);
		parcel.writeLong(registerDate);
		parcel.writeString(coverPath);
		parcel.writeString(backgroundPath);
		parcel.writeString(localBackGroundPath);
		parcel.writeString(localCoverPath);
		parcel.writeInt(points);
		parcel.writeInt(fromWhere);
		parcel.writeInt(followNum);
		parcel.writeInt(inviteNum);
		parcel.writeInt(attentionType);
		parcel.writeString(temporaryContact);
		parcel.writeString(cloudName);
		parcel.writeString(cloudPassword);
		// The three nested objects must be Parcelable and are read back with their own class
		// loaders.
		parcel.writeParcelable(secrecyInfo, flags);
		parcel.writeParcelable(bindAccount, flags);
		parcel.writeParcelable(grade, flags);
	}

	/**
	 * Reads in exactly the sequence writeToParcel writes; a mismatch shifts every later field onto
	 * the wrong value.
	 */
	protected User(Parcel parcel) {
		id = parcel.readLong();
		loginName = parcel.readString();
		nickName = parcel.readString();
		des = parcel.readString();
		plainPassword = parcel.readString();
		password = parcel.readString();
		phoneNo = parcel.readString();
		email = parcel.readString();
		location = parcel.readString();
		sex = parcel.readInt();
		vcode = parcel.readString();
		designation = parcel.createTypedArrayList(Designation.CREATOR);
		registerDate = parcel.readLong();
		coverPath = parcel.readString();
		backgroundPath = parcel.readString();
		localBackGroundPath = parcel.readString();
		localCoverPath = parcel.readString();
		points = parcel.readInt();
		fromWhere = parcel.readInt();
		followNum = parcel.readInt();
		inviteNum = parcel.readInt();
		attentionType = parcel.readInt();
		temporaryContact = parcel.readString();
		cloudName = parcel.readString();
		cloudPassword = parcel.readString();
		// Using each class's own loader lets the Parcel find the concrete Parcelable class when
		// unmarshalling.
		secrecyInfo = parcel.readParcelable(SecrecyInfo.class.getClassLoader());
		bindAccount = parcel.readParcelable(BindAccount.class.getClassLoader());
		grade = parcel.readParcelable(GradeInfo.class.getClassLoader());
	}

	/**
	 * Android looks up this static CREATOR to rebuild Users from a Parcel and to allocate typed
	 * arrays of them.
	 */
	public static final Creator<User> CREATOR = new Creator<User>() {
		@Override
		public User createFromParcel(Parcel in) {
			return new User(in);
		}

		@Override
		public User[] newArray(int size) {
			return new User[size];
		}
	};
}
