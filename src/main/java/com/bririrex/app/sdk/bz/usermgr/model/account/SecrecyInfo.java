/*
 * Carries a user's real name, ID card number, bank card number and bank info, with two checks of
 * how fully they are filled in. It can travel as a Parcel or through Java serialization, and
 * @JsonIgnore keeps the check methods out of Jackson output.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bririrex.app.sdk.annotation.KeepSecret;
import com.bririrex.app.sdk.utils.StringUtils;

import java.io.Serializable;

public class SecrecyInfo implements Serializable, Parcelable{

	private static final long	serialVersionUID = 7820779711547980005L;
	
	/**卡号**/
	@KeepSecret
	public String bankCardNo;
	
	/**真实姓名**/
	@KeepSecret
	public String realName;
	
	/**身份证号**/
	@KeepSecret
	public String idCardNo;
	
	/**银行信息**/
	public String bankInfo;

	/**
	 * True only when all four fields are non-empty; a single empty field gives false.
	 */
	@JsonIgnore
	public boolean isStrictValid(){
		if(StringUtils.isEmpty(realName)){
			return false;
		}
		if(StringUtils.isEmpty(idCardNo)){
			return false;
		}
		if(StringUtils.isEmpty(bankCardNo)){
			return false;
		}
		if(StringUtils.isEmpty(bankInfo)){
			return false;
		}
		return true;
	}
	
	/**
	 * True as soon as any one field is non-empty, so partly filled data passes here but fails
	 * isStrictValid.
	 */
	@JsonIgnore
	public boolean isValid(){
		if(!StringUtils.isEmpty(realName)){
			return true;
		}
		if(!StringUtils.isEmpty(idCardNo)){
			return true;
		}
		if(!StringUtils.isEmpty(bankCardNo)){
			return true;
		}
		if(!StringUtils.isEmpty(bankInfo)){
			return true;
		}
		return false;
	}
	
	public SecrecyInfo(){
    }

	@Override
	public String toString() {
		return "SecrecyInfo{" +
				"bankCardNo='" + bankCardNo + '\'' +
				", realName='" + realName + '\'' +
				", idCardNo='" + idCardNo + '\'' +
				", bankInfo='" + bankInfo + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes realName, idCardNo, bankCardNo, then bankInfo, which is not declaration order; the
	 * Parcel constructor reads the same order, and the two must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.realName);
		dest.writeString(this.idCardNo);
		dest.writeString(this.bankCardNo);
		dest.writeString(this.bankInfo);
	}

	public SecrecyInfo(Parcel in) {
		this.realName = in.readString();
		this.idCardNo = in.readString();
		this.bankCardNo = in.readString();
		this.bankInfo = in.readString();
	}

	public static final Parcelable.Creator<SecrecyInfo> CREATOR = new Parcelable.Creator<SecrecyInfo>() {
		@Override
		public SecrecyInfo createFromParcel(Parcel source) {
			return new SecrecyInfo(source);
		}

		@Override
		public SecrecyInfo[] newArray(int size) {
			return new SecrecyInfo[size];
		}
	};
}
