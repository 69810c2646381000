/*
 * Order data bound from JSON with unknown fields dropped, and passed in parcels as one serialized
 * object.
 */
package com.bririrex.app.sdk.bz.goodsmgr.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/** An order of goods (a prize) of the user: the items, where to send them, its state and code. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    public long id;
    public int type;
    public int status;
    public String code;
    public String remark;
    public long startTime;
    public long endTime;
    /**
     * These are serialized along with the order, so GoodsInfo must stay Serializable and the
     * list's runtime class must be serializable too.
     */
    public List<GoodsInfo> goldItem;
    public ReceiverAddr receiverAddr;

    /** The screens hand it on as a Parcelable; it goes as its serialized form. */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object graph is written in one piece, and createFromParcel casts that single value
        // back.
        dest.writeSerializable(this);
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            // A parcel holding another class fails here with a ClassCastException.
            return (OrderInfo) source.readSerializable();
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
