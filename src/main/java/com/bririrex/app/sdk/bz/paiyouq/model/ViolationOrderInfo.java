/*
 * A plain record of a violation-payment order as the server sends it in JSON, with its refund
 * steps and the violation itself; fields the class doesn't declare are skipped when reading.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.bz.report.model.ViolationInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/** An order to pay a traffic violation, with its refund steps. Money in fen. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ViolationOrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderId;
    public String plate;
    public int status;
    public int payType;
    public String reason;
    public long createTime;
    public int favourable;
    public String userPayNum;
    public int canRefund;
    public List<Refund> refundPath;
    public ViolationInfo orderDetails;
}
