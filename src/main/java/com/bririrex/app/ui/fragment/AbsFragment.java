/*
 * Gives every page fragment a shared base that stores the host activity once, checks that the
 * application finished booting, and supplies a context that falls back to the application when
 * detached. It keeps the action bar title and menu in step with the page on resume and pause, and
 * can reconnect the camera hotspot when a subclass asks. Runnables posted through it go to a weak
 * UI handler and are dropped once the fragment is destroyed. Weak tools that are registered with
 * it are released in onDestroy.
 */
package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.bs.NetworkMgr;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.common.ApplicationBootException;
import com.bririrex.app.ui.util.widget.IWeakMgr;
import com.bririrex.app.ui.util.widget.IWeakTool;
import com.bririrex.app.ui.util.widget.VWeakMgr;

/**
 * 基础Fragment
 */
public abstract class AbsFragment extends Fragment implements IWeakMgr {
    /**
     * Replaced by the subclass's simple name in initActivity, so the lifecycle logs show the
     * concrete page.
     */
    private String TAG = "AbsFragment";
    protected Activity activity;
    protected PhoneMgr phoneMgr;
    protected NetworkMgr netMgr;
    //actionbar管理
    protected ActionBar actionBar;
    //软键盘管理
    protected InputMethodManager inputMethodManager;
    public String titleName = "";
    public int titleIconId = -1;

    private boolean isTitleValid = true;
    private VWeakMgr weakMgr;

    private boolean isDestroy = false;

    /**
     * Posts are sent through this weak handler; onDestroy destroys it.
     */
    private WeakHandler<AbsFragment> uiHandlerr = new WeakHandler<AbsFragment>(this) {

    };

    private void checkInitStatus() {
        // Throws when either the application or the library is not initialised, so lifecycle calls
        // fail fast instead of running on missing managers.
        if (!VApplication.getApplication().isInited || !AppLib.getInstance().isInit()) {
            throw new ApplicationBootException("******** VApplication reinit out of SplashActivity. ******** " + VApplication.getApplication().isInited);
        }
    }

    private void initActivity(Activity activity) {
        TAG = getClass().getSimpleName();
        // Called from both onAttach and onCreateView; only the first non-null activity is stored,
        // and the setup below runs once.
        if (activity == null || this.activity != null) {
            return;
        }
        this.activity = activity;
        checkInitStatus();
        this.inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.activity instanceof AbsActionbarActivity) {
            this.actionBar = ((AbsActionbarActivity) this.activity).getSupportActionBar();
        }
    }

    @Override
    public void addWeakTool(IWeakTool tool) {
        // The manager is created on the first registration, so fragments that never register tools
        // do not allocate one.
        if (weakMgr == null) {
            weakMgr = new VWeakMgr();
        }
        weakMgr.addWeakTool(tool);
    }


    /**
     * Fragment恢复时是否重连摄像头热点网络
     */
    protected abstract boolean isReconnectApNeeded();

    protected void updateActionBarTitle() {
        if (actionBar == null)
            return;

        // The title shows only when the subclass returns non-null and setTitleValid has not turned
        // it off.
        if (getTitle() != null && isTitleValid) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getTitle());
        } else {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public void finish() {
        // Delegates to the host's back action; with any other host, or none, this does nothing.
        if (activity instanceof AbsActionbarActivity) {
            ((AbsActionbarActivity) activity).backAction();
        }
    }

    @Override
    public final Context getContext() {
        // Never null, unlike the framework's getContext, so getRes and getStrings also work before
        // attach or after detach.
        return activity == null ? VApplication.getContext() : activity;
    }

    public abstract String getTitle();

    public final Resources getRes() {
        return getContext().getResources();
    }

    public String getStrings(int id) {
        return getContext().getString(id);
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public boolean onBack() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initActivity(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses call this before inflating their own layout to get the activity and the
        // managers; it returns no view itself.
        initActivity(getActivity());
        phoneMgr = AppLib.getInstance().phoneMgr;
        netMgr = phoneMgr.netMgr;
        setHasOptionsMenu(true);
        return null;
    }

    @Override
    public void onDestroy() {
        checkInitStatus();
        VLog.d(TAG, "onDestroy()");
        // Set before the handler is destroyed so runOnUi and runOnUiDelayed stop posting from this
        // point on.
        isDestroy = true;
        uiHandlerr.destroy();
        if (weakMgr != null) weakMgr.destroy(true);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateActionBarMenu();
    }

    @Override
    public void onResume() {
        checkInitStatus();
        VLog.d(TAG, "onResume()");
        // The title is refreshed before super.onResume, and the menu after the optional hotspot
        // reconnect.
        updateActionBarTitle();
        super.onResume();
        // netMgr is set only in onCreateView, so a fragment without a view never reconnects.
        if (isReconnectApNeeded() && netMgr != null) {
            netMgr.reconnectApCameraNetwork();
        }
        updateActionBarMenu();
    }

    @Override
    public void onStop() {
        checkInitStatus();
        VLog.d(TAG, "onStop()");
        super.onStop();
    }

    public void post(Runnable r) {
        runOnUi(r);
    }

    public void postDelayed(Runnable r, long delay) {
        runOnUiDelayed(r, delay);
    }

    @Override
    public void removeWeakTool(IWeakTool tool) {
        if (weakMgr != null) {
            weakMgr.removeWeakTool(tool);
        }
    }

    public void runOnUi(Runnable r) {
        // Null runnables and calls after onDestroy are dropped silently instead of being posted.
        if (!isDestroy() && r != null) {
            uiHandlerr.post(r);
        }
    }

    public void runOnUiDelayed(Runnable r, long delayed) {
        if (!isDestroy() && r != null) {
            uiHandlerr.postDelayed(r, delayed);
        }
    }

    /**
     * 设置标题是否有效
     */
    public void setTitleValid(boolean isValid) {
        this.isTitleValid = isValid;
        updateActionBarTitle();
    }

    public void setParameters(Object obj) {

    }

    public void updateActionBarMenu() {
        if (activity instanceof AbsActionbarActivity) {
            ((AbsActionbarActivity) activity).updateActionBarMenu();
        }
    }
    /**
     * 用于在刷新界面时，传入数据
     */
    public void updateData(Object obj) {

    }

    /**
     * Fragment的转场动画，在动画开始时弹出回退栈并清空容器
     */
    public static class FragmentCloseExitAnimListener implements Animation.AnimationListener {

        FragmentManager fragmentManager;
        ViewGroup container;

        public FragmentCloseExitAnimListener(FragmentManager fm, ViewGroup container) {
            this.container = container;
            fragmentManager = fm;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Works at the start of the exit animation: pops one back stack entry if any exists,
            // then empties and hides the container, and only logs a failure.
            try {
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
                container.removeAllViews();
                container.setVisibility(View.GONE);
            } catch (Exception e) {
                VLog.e("FragmentCloseExitAnimListener", e);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    }
}
