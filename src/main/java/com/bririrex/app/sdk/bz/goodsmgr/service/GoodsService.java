/*
 * Builds its two network accessors in preInit, loads the receiver addresses in initData, and
 * passes order updates through to GoodsNao. The accessors exist only after preInit, so initData
 * and updateOrder depend on it having run.
 */
package com.bririrex.app.sdk.bz.goodsmgr.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.goodsmgr.dao.AddressNao;
import com.bririrex.app.sdk.bz.goodsmgr.dao.GoodsNao;
import com.bririrex.app.sdk.bz.goodsmgr.model.OrderInfo;
import com.bririrex.app.sdk.bz.goodsmgr.model.ReceiverAddr;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.framework.AbsService;

import java.util.List;

/** The user's orders of goods and the addresses they go to. */
public class GoodsService extends AbsService {

    /** The first page of the user's addresses, as the server gave it at start; null until then. */
    public List<ReceiverAddr> receiverAddrs;
    private GoodsNao goodsNao;
    private AddressNao addressNao;

    public GoodsService(Context context) {
        super(context);
    }

    @Override
    public void preInit() {
        goodsNao = new GoodsNao();
        addressNao = new AddressNao();
    }

    @Override
    public void init() {
    }

    @Override
    public void initData() {
        SvrRstWrapper<List<ReceiverAddr>> rst = addressNao.queryReceiverAddrs(1, 20);
        // A null result or a non-zero faultNo leaves receiverAddrs as it was, which is null on the
        // first load.
        if (rst != null && rst.faultNo == 0) {
            receiverAddrs = rst.obj;
        }
    }

    public SvrRstWrapper<OrderInfo> updateOrder(OrderInfo order) {
        // Returns the server wrapper unchanged; callers check faultNo themselves.
        return goodsNao.updateOrder(order);
    }
}
