/*
 * Pairs an owner's details (CarOwnerInfo) with the owner application rule (OwnerNeed) and carries
 * both through a Parcel as two nested parcelables, data first and then rule.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CarOwner implements Parcelable,Serializable{

    private static final long serialVersionUID = 6353232034824007990L;
    /** 车主信息 */
    public CarOwnerInfo data;
    /** 车主申请规则 */
    public OwnerNeed rule;

    /**
     * Both parts start as empty objects, so a freshly built instance has no null members.
     */
    public CarOwner() {
        data = new CarOwnerInfo();
        rule = new OwnerNeed();
    }

    @Override
    public String toString() {
        return "CarOwner{" +
                "data=" + data +
                ", rule=" + rule +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /** 从parcel中恢复数据 */
    public static final Creator<CarOwner> CREATOR = new Creator<CarOwner>() {

        @Override
        public CarOwner createFromParcel(Parcel source) {
            CarOwner carOwner = new CarOwner();
            // Read order matches writeToParcel; readParcelable replaces the constructor's empty
            // objects, with null if null was written.
            carOwner.data = source.readParcelable(CarOwnerInfo.class.getClassLoader());
            carOwner.rule = source.readParcelable(OwnerNeed.class.getClassLoader());
            return carOwner;
        }

        @Override
        public CarOwner[] newArray(int size) {
            return new CarOwner[size];
        }
    };

    // 当前的parcel数据写入parcel实例中
    // 写入顺序要与读取顺序一致，
    // 顺序不可变动
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        dest.writeParcelable(this.rule, flags);
    }
}
