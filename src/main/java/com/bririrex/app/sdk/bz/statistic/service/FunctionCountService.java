/*
 * Wraps a FunctionCountDao for the service framework: preInit builds the DAO from the context,
 * then init and updateData forward to it, so preInit must run before either of them.
 */
package com.bririrex.app.sdk.bz.statistic.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.statistic.db.FunctionCountDao;
import com.bririrex.app.sdk.framework.AbsService;

/**
 * 应用统计
 */
public class FunctionCountService extends AbsService{
	private String TAG = "FunctionCountService";
	
	/** APP 统计DB DAO*/
	private FunctionCountDao dao;
	
    public FunctionCountService(Context context) {
        super(context);
    }

    @Override
    public void preInit() {
    	dao = new FunctionCountDao(mContext);
    }
    
	@Override
	public void init() {
		dao.initData();
	}

	@Override
	public void initData() {
		
	}
	
	public void updateData(String appId) {
		dao.updateData(appId);
	}
}
