/*
 * Holds one followed or following user as a list entry, built from a user id, from a User, from
 * JSON through Jackson, or from a Parcel. Identity rests on id alone, so equals and hashCode make
 * two entries with the same id count as one, while compareTo puts the newest attentionTime first.
 * showNickName masks names that look like phone numbers or emails before they are shown.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltetix.check.account.VAccountChecker;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bririrex.app.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class Attention implements Serializable, Parcelable, Comparable<Attention>{

	private static final long	serialVersionUID = -4473658908102766552L;

	public static final int ATTENTION_TYPE_NULL = 0; //不是关注的
	
	public static final int ATTENTION_TYPE_FOLLOW_OR_FANS = 1; //关注或粉丝都行
	
	public static final int ATTENTION_TYPE_ALL= 2; //两两关注

	public long id;

	/**关注类型，取值见ATTENTION_TYPE_*常量**/
	public int attentionType = ATTENTION_TYPE_NULL;

	/**个人简介**/
	public String des;
	
	/**性别**/
	public int sex = 0;
	
    /**认证信息**/
	@JsonProperty("designation")
    public List<Designation> designation;
	
	/**用户照片路径**/
	public String coverPath;
	
	/**用户名**/
	@JsonProperty("name")
	public String nickName;
	
	/**关注时间**/
	public long attentionTime;
	
	public Attention(){
    }
	
	/**
	 * Equality compares id only, so entries may differ in every other field, which keeps it
	 * consistent with hashCode.
	 */
	@Override
	public boolean equals(Object obj) {
	    if (this == obj)
	     return true;
	    if (obj == null || getClass() != obj.getClass())
	     return false;

	    Attention attention = (Attention) obj;

	    return id == attention.id;

	}
	
	/**
	 * Returns the largest type among the designations, or -1 when the list is null or empty; types
	 * 1, 3 and 2 give 3.
	 */
	@JsonIgnore
	public int getShowDesignationType() {
		int type = -1;
		if (designation != null) {
			for (Designation itemDesignation : designation) {
				if(itemDesignation.type > type) {
					type = itemDesignation.type;
				}
			}
		}
		return type;
	}
	
	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XORing its high and low halves.
		return (int) (id ^ (id >>> 32));
	}
	
	/**
	 * A null name gives an empty string. A name that passes the phone check is masked: under 6
	 * characters it becomes only dots; at 6 or 7 the dots go in after the first 3 characters and
	 * every character is kept; longer names keep their first length-8 characters and their last 2,
	 * so the 11-character "13812345678" gives "138......78". Email-like names go through
	 * filterEmail.
	 */
	public String showNickName(){
		 String showName = nickName;
		 if(nickName == null) {
			 return "";
		 }else if(StringUtils.checkIsPhoneNumber(nickName)) {
			 if(nickName.length() < 6) {
				 showName = "......";
			 }else if(nickName.length() < 8) {
				 showName = nickName.substring(0, 3)+"......"+nickName.substring(3, nickName.length());
			 }else {
				 showName = nickName.substring(0, nickName.length() - 8)+"......"+nickName.substring(nickName.length() - 2, nickName.length());
			 }
		 }else if(VAccountChecker.isEmail(nickName)) {
			 showName = VAccountChecker.filterEmail(nickName);
		 }else {
			 // the filtered result is not used; the raw name is shown
			 VAccountChecker.filterNormal(nickName);
			 showName = nickName;
		 }
		 return showName;
	}

	@Override
	public String toString() {
		return "Attention{" +
				"id=" + id +
				", attentionType=" + attentionType +
				", des='" + des + '\'' +
				", sex=" + sex +
				", designation=" + designation +
				", coverPath='" + coverPath + '\'' +
				", nickName='" + nickName + '\'' +
				", attentionTime=" + attentionTime +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * This write order must match the Parcel constructor's read order exactly, and designation is
	 * written with writeList, so its elements must be writable to a Parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeInt(attentionType);
		dest.writeString(des);
		dest.writeList(designation);
		dest.writeString(coverPath);
		dest.writeInt(sex);
		dest.writeString(nickName);
		dest.writeLong(attentionTime);
	}
	
	public static final Creator<Attention> CREATOR = new Creator<Attention>() {
		public Attention createFromParcel(Parcel source) {
			return new Attention(source);
		}

		public Attention[] newArray(int size) {
			return new Attention[size];
		}
	};
	
	
	/**
	 * Sorts newest first: for times 200 and 100 the difference is positive, so the entry at 200
	 * returns -1 and comes earlier.
	 */
	@Override
	public int compareTo(Attention another) {
		long result = this.attentionTime - another.attentionTime;
		if(result > 0) {
			return -1;
		}else if(result < 0) {
			return 1;
		}else {
			return 0;
		}
	}
	
	/**
	 * Stamps attentionTime with the current clock, so a new entry sorts to the front.
	 */
	public Attention(long userId){
		this.id = userId;
		this.attentionTime = System.currentTimeMillis();
	}
	
	/**
	 * A null user keeps the field defaults but still gets the current time; the designation list
	 * is the user's own list object, not a copy.
	 */
	public Attention(User user){
		if(user != null){
			this.id = user.id;
			this.attentionType = user.attentionType;
			this.des = user.des;
			this.sex = user.sex;
			this.designation = user.designation;
			this.coverPath = user.coverPath;
			this.nickName = user.nickName;
			
		}
		this.attentionTime = System.currentTimeMillis();
	}

	protected Attention(Parcel in) {
		this.id = in.readLong();
		this.attentionType = in.readInt();
		this.des = in.readString();
		// Designation's class loader lets readArrayList rebuild the list elements.
		this.designation = in.readArrayList(Designation.class.getClassLoader());
		this.coverPath = in.readString();
		this.sex = in.readInt();
		this.nickName = in.readString();
		this.attentionTime = in.readLong();
	}
	
}
