/*
 * Tab fragment base that holds a root view and a visibility flag, a settable User, and default
 * title/menu hooks that subclasses may override. bindRootView applies the stored visible flag, so
 * setVisibility called before binding still takes effect. isInitOk becomes true once onCreateView
 * has run.
 */
package com.bririrex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

/**
 * Tab Fragment基类
 * 
 */
public abstract class AbsTabFragment extends AbsFragment{
	protected boolean visible = true;
	private View rootView;
	private boolean isInitOk = false;
	
    protected User user;
	public AbsTabFragment() {

    }

	public boolean isAllowSlide() {
		return true;
	}

    /**
     * 标题是否有告警信息
     * @return
     */
    public boolean isHasWarn() {
        return false;
    }
    
    /**
     * 获取主页定制title
     * @return
     */
    public View getCustomView() {
        return null;
    }
    
    /**
     * 获取title菜单
     * @return
     */
    public int getOptionsMenu() {
        return 0;
    }
	
    /** 
     * title菜单显示监听事件
     * @param menu
     * @param show
     */
    public void onOptionsMenuShow(Menu menu, boolean show) {
        
    }
    
    public void setUser(User user) {
        this.user = user;
    }
    
    /**
     * Applies the pending visible flag to the newly bound view.
     */
    protected void bindRootView(View rootView) {
		this.rootView=rootView;
		setVisibility(visible);
	}
	
	public View getRootView() {
		return rootView;
	}
	
	/**
	 * Tab页是否出现
	 */
	public abstract void tabFragmentAppear(boolean isAppear);
	
	/**
	 * Records the flag even without a root view; GONE removes the view from layout rather than
	 * just hiding it.
	 */
	public void setVisibility(boolean open){
		visible=open;
		if(rootView!=null){
			rootView.setVisibility(open?View.VISIBLE:View.GONE);
		}
	}
	
	public boolean isInitOk() {
		return isInitOk;
	}
	
	public void setInitOk(boolean isInitOk) {
		this.isInitOk = isInitOk;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  super.onCreateView(inflater, container, savedInstanceState);
		// Marked initialised after the parent has created the view.
		isInitOk=true;
		return view;
	}
}
