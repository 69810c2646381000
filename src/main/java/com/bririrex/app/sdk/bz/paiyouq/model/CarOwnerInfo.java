/*
 * Holds a car owner's identity and licence numbers, the server paths of four licence photos, and
 * local cache paths derived from them under StorageMgr.CACHE_PATH_OWNER. The getLocal... getters
 * compute a local path from the matching remote path's file name and also store it in the local
 * field, so those fields are filled once the getter has run. New photo paths are built from the
 * type prefixes plus the current time. Equality rests on the licence card and bar-code file
 * numbers, the object travels through a Parcel in a fixed field order, and clone gives the copy
 * its own carInfo.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.MD5Utils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.Serializable;

public class CarOwnerInfo implements Parcelable,Serializable, Cloneable{

    /**
     * File-name prefixes that getNewLocalPhotoPath puts in front of the timestamp, one per card
     * side.
     */
    public static final String MAJOR_POSITIVE_HEAD = "major_positive_";
    public static final String MAJOR_VERSO_HEAD = "major_verso_";
    public static final String DRIVING_POSITIVE_HEAD = "driving_positive_";
    public static final String DRIVING_VERSO_HEAD = "driving_verso_";

    /**
     * Changing this value makes data serialized under the old value unreadable by Java
     * deserialization.
     */
    private static final long serialVersionUID = -7171435417887184818L;
    /**　记录id*/
    public long id = -1;
    /** 车主名称 */
    public String ownerName;
    /** 车主联系电话 */
    public String ownerPhone;
    /** 驾驶证号 */
    public String driverLicenceCard;
    /** 车主身份证号 */
    public String ownerCard;
    /** 驾驶证档案编号 */
    public String driverLicenceFileNum;
    /** 档案电话 */
    public String filePhone;
    /** 车检登记号 */
    public String carRegisterNum;
    /** 驾驶证条形码 */
    public String driverBarCode;
    /** 驾驶证条形码档案编号 */
    public String driveBarCodeFileNum;
    /** 驾驶证图片远程路径 */
    public String drivingLicensePath;
    /** 副驾驶证图片远程路径 */
    public String drivingSecondLicensePath;
    /** 行车证图片远程路径 */
    public String majorViolationPath;
    /** 副行车证图片远程路径 */
    public String majorSecondViolationPath;
    /** 验证码长度 */
    public String verifyCodeLen;
    /** 车辆识别码（车架号） */
    public String frameNum;
    /** 发动机编号 */
    public String engineNum;


    /** 本地驾驶证图片路径 */
    @JsonIgnore
    public String localDrivingLicensePath;
    /** 本地副驾驶证图片路径 */
    @JsonIgnore
    public String localDrivingSecondLicensePath;
    /** 本地行车证图片路径 */
    @JsonIgnore
    public String localMajorViolationPath;
    /** 本地副行车证图片路径*/
    @JsonIgnore
    public String localMajorSecondViolationPath;
    /** 绑定车牌信息 */
    public OwnerCarPlate carInfo;

    /**
     * Returns null when no remote path is set and then leaves localDrivingLicensePath unchanged;
     * otherwise joins CACHE_PATH_OWNER with the name FileUtils.getFileName takes from the remote
     * path and stores the result in the field before returning it. Example: if that name is
     * "a.jpg", the result is CACHE_PATH_OWNER + "a.jpg".
     */
    public String getLocalDrivingLicensePath() {
        if (StringUtils.isEmpty(drivingLicensePath)) {
            return null;
        }

        String fileName = FileUtils.getFileName(drivingLicensePath);

        localDrivingLicensePath = StorageMgr.CACHE_PATH_OWNER + fileName;
        return localDrivingLicensePath;
    }

    /**
     * Same derivation as getLocalDrivingLicensePath, from drivingSecondLicensePath into
     * localDrivingSecondLicensePath.
     */
    public String getLocalDrivingSecondLicensePath() {
        if (StringUtils.isEmpty(drivingSecondLicensePath)) {
            return null;
        }

        String fileName = FileUtils.getFileName(drivingSecondLicensePath);

        localDrivingSecondLicensePath = StorageMgr.CACHE_PATH_OWNER + fileName;
        return localDrivingSecondLicensePath;
    }

    /**
     * Same derivation, from majorSecondViolationPath into localMajorSecondViolationPath.
     */
    public String getLocalMajorSecondViolationPath() {
        if (StringUtils.isEmpty(majorSecondViolationPath)) {
            return null;
        }

        String fileName = FileUtils.getFileName(majorSecondViolationPath);

        localMajorSecondViolationPath = StorageMgr.CACHE_PATH_OWNER + fileName;
        return localMajorSecondViolationPath;
    }

    /**
     * Same derivation, from majorViolationPath into localMajorViolationPath.
     */
    public String getLocalMajorViolationPath() {
        if (StringUtils.isEmpty(majorViolationPath)) {
            return null;
        }

        String fileName = FileUtils.getFileName(majorViolationPath);

        localMajorViolationPath = StorageMgr.CACHE_PATH_OWNER + fileName;
        return localMajorViolationPath;
    }

    /** cardType：1驾驶证正面，2驾驶证反面，3行车证正面，4行车证反面，其他按驾驶证正面处理 */
    public String getNewLocalPhotoPath(int cardType) {
        // Each call stamps the name with System.currentTimeMillis(): type 3 at time 1000 gives
        // CACHE_PATH_OWNER + "major_positive_1000.jpg", and two calls for one type within the same
        // millisecond return the same path. Unlike the getLocal... getters, nothing is stored on
        // the object.
        String fileName;
        if (cardType == 1) {
            fileName = CarOwnerInfo.DRIVING_POSITIVE_HEAD + System.currentTimeMillis() + ".jpg";
            return StorageMgr.CACHE_PATH_OWNER + fileName;
        } else if (cardType == 2) {
            fileName = CarOwnerInfo.DRIVING_VERSO_HEAD + System.currentTimeMillis() + ".jpg";
            return StorageMgr.CACHE_PATH_OWNER + fileName;
        } else if(cardType == 3) {
            fileName = CarOwnerInfo.MAJOR_POSITIVE_HEAD + System.currentTimeMillis() + ".jpg";
            return StorageMgr.CACHE_PATH_OWNER + fileName;
        } else if(cardType == 4) {
            fileName = CarOwnerInfo.MAJOR_VERSO_HEAD + System.currentTimeMillis() + ".jpg";
            return StorageMgr.CACHE_PATH_OWNER + fileName;
        } else {
            fileName = CarOwnerInfo.DRIVING_POSITIVE_HEAD + System.currentTimeMillis() + ".jpg";
            return StorageMgr.CACHE_PATH_OWNER + fileName;
        }

    }

    public void setOwnerCarPlate(OwnerCarPlate carPlate) {
        this.carInfo = carPlate;
    }

    @JsonIgnore
    public String getFlag() {
        // Prefixing "" turns a null ownerName into the text "null", so owners without a name all
        // get the same flag, as do owners with equal names.
        return MD5Utils.Md5("" + ownerName);
    }

    public CarOwnerInfo() {

    }

    @Override 
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        
        // Exact class match, so an instance of a subclass never equals a CarOwnerInfo.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CarOwnerInfo carOwner = (CarOwnerInfo) obj;

        // driverLicenceCard is compared only when this object has one; an empty value here skips
        // the check.
        if (!StringUtils.isEmpty(this.driverLicenceCard) && !this.driverLicenceCard.equals(carOwner.driverLicenceCard)) {
            return false;
        }

        // driveBarCodeFileNum must be non-empty on this object and equal on the other. Example:
        // both bar-code numbers "B1" with this card number empty gives true whatever the other
        // card number is, while an empty bar-code number here gives false against any other
        // instance.
        if (StringUtils.isEmpty(this.driveBarCodeFileNum) || !this.driveBarCodeFileNum.equals(carOwner.driveBarCodeFileNum)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual 31 multiplier, counting a null field as 0.
        int result = driverLicenceCard != null ? driverLicenceCard.hashCode() : 0;
        result = 31 * result + (driveBarCodeFileNum != null ? driveBarCodeFileNum.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CarOwnerInfo{" +
                "id=" + id +
                ", ownerName='" + ownerName + '\'' +
                ", ownerPhone='" + ownerPhone + '\'' +
                ", driverLicenceCard='" + driverLicenceCard + '\'' +
                ", ownerCard='" + ownerCard + '\'' +
                ", driverLicenceFileNum='" + driverLicenceFileNum + '\'' +
                ", filePhone='" + filePhone + '\'' +
                ", carRegisterNum='" + carRegisterNum + '\'' +
                ", driverBarCode='" + driverBarCode + '\'' +
                ", driveBarCodeFileNum='" + driveBarCodeFileNum + '\'' +
                ", drivingLicensePath='" + drivingLicensePath + '\'' +
                ", drivingSecondLicensePath='" + drivingSecondLicensePath + '\'' +
                ", majorViolationPath='" + majorViolationPath + '\'' +
                ", majorSecondViolationPath='" + majorSecondViolationPath + '\'' +
                ", verifyCodeLen='" + verifyCodeLen + '\'' +
                ", frameNum='" + frameNum + '\'' +
                ", engineNum='" + engineNum + '\'' +
                ", localDrivingLicensePath='" + localDrivingLicensePath + '\'' +
                ", localDrivingSecondLicensePath='" + localDrivingSecondLicensePath + '\'' +
                ", localMajorViolationPath='" + localMajorViolationPath + '\'' +
                ", localMajorSecondViolationPath='" + localMajorSecondViolationPath + '\'' +
                ", carInfo=" + carInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /** 从parcel中恢复数据 */
    public static final Creator<CarOwnerInfo> CREATOR = new Creator<CarOwnerInfo>() {

        @Override
        public CarOwnerInfo createFromParcel(Parcel source) {
            // Reads in the order writeToParcel writes; the local path fields travel as well, so
            // the receiver has them even if its getters never ran.
            CarOwnerInfo info = new CarOwnerInfo();
            info.id = source.readLong();
            info.ownerName = source.readString();
            info.ownerPhone = source.readString();
            info.driverLicenceCard = source.readString();
            info.ownerCard = source.readString();
            info.driverLicenceFileNum = source.readString();
            info.filePhone = source.readString();
            info.carRegisterNum = source.readString();
            info.driverBarCode = source.readString();
            info.driveBarCodeFileNum = source.readString();
            info.drivingLicensePath = source.readString();
            info.drivingSecondLicensePath = source.readString();
            info.majorViolationPath = source.readString();
            info.majorSecondViolationPath = source.readString();
            info.verifyCodeLen = source.readString();
            info.frameNum = source.readString();
            info.engineNum = source.readString();
            info.localDrivingLicensePath = source.readString();
            info.localDrivingSecondLicensePath = source.readString();
            info.localMajorViolationPath = source.readString();
            info.localMajorSecondViolationPath = source.readString();
            // getClass() here is the anonymous Creator's class, and its loader is the one handed
            // to readParcelable to find the plate class.
            info.carInfo = source.readParcelable(getClass().getClassLoader());
            return info;
        }

        @Override
        public CarOwnerInfo[] newArray(int size) {
            return new CarOwnerInfo[size];
        }
    };

    // 当前的parcel数据写入parcel实例中
    // 写入顺序要与读取顺序一致，
    // 顺序不可变动
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.ownerName);
        dest.writeString(this.ownerPhone);
        dest.writeString(this.driverLicenceCard);
        dest.writeString(this.ownerCard);
        dest.writeString(this.driverLicenceFileNum);
        dest.writeString(this.filePhone);
        dest.writeString(this.carRegisterNum);
        dest.writeString(this.driverBarCode);
        dest.writeString(this.driveBarCodeFileNum);
        dest.writeString(this.drivingLicensePath);
        dest.writeString(this.drivingSecondLicensePath);
        dest.writeString(this.majorViolationPath);
        dest.writeString(this.majorSecondViolationPath);
        dest.writeString(this.verifyCodeLen);
        dest.writeString(this.frameNum);
        dest.writeString(this.engineNum);
        dest.writeString(this.localDrivingLicensePath);
        dest.writeString(this.localDrivingSecondLicensePath);
        dest.writeString(this.localMajorViolationPath);
        dest.writeString(this.localMajorSecondViolationPath);
        // Written last because CREATOR reads carInfo last.
        dest.writeParcelable(this.carInfo, 0);
    }

    @Override
    public CarOwnerInfo clone() {
        // super.clone copies every field reference, which suits the String and long fields;
        // carInfo is then replaced by its own clone so the copy does not share that object.
        CarOwnerInfo obj = null;
        try {
            obj= (CarOwnerInfo) super.clone();
            if (obj != null && carInfo != null) {
                obj.carInfo = carInfo.clone();
            }
        }catch(Exception e) {
            // A failure is only logged. If super.clone threw, obj is still null and the method
            // returns this object itself rather than a copy; if carInfo.clone threw, the copy
            // keeps sharing carInfo.
            VLog.e("CarOwnerInfo.clone()", e);
        }

        if (obj == null) {
            return this;
        }

        return obj;
    }
}
