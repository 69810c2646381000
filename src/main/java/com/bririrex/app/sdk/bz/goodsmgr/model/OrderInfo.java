package com.bririrex.app.sdk.bz.goodsmgr.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/** An order of goods (a prize) of the user: the items, where to send them, its state and code. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public long id;
    public int type;
    public int status;
    public String code;
    public String remark;
    public long startTime;
    public long endTime;
    public List<GoodsInfo> goldItem;
    public ReceiverAddr receiverAddr;
}
