/*
 * Shows toasts through one shared Toast and a custom layout view, created on first use and then
 * reused. Each request with a non-empty message is posted to the application's UI handler, which
 * sets the text, duration and view and then shows the toast. Before showing, reflection swaps the
 * toast's internal handler for a wrapper that discards exceptions thrown while dispatching
 * messages. The fields used for this swap are looked up once in the static block.
 */
package com.bririrex.app.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.lang.reflect.Field;

/**
 * Toast封装工具
 */
public class VToast {
    private static final VToast wrapToast = new VToast();
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    private Toast myToast;
    private View toastView;
    private TextView toastMsg;
    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        try {
            // If either lookup fails, the exception is printed and the fields stay null; hook then
            // fails quietly, and toasts are shown without the wrapper.
            sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 吞掉Toast内部Handler分发消息时抛出的异常
     */
    private static class SafelyHandlerWrapper extends Handler{

        private Handler impl;

        SafelyHandlerWrapper(Handler impl){
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // super.dispatchMessage routes to handleMessage below, which forwards to the original
            // handler, so the original handling runs inside this try and anything it throws is
            // dropped.
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);
        }

    }

    private static Context getContext(){
    	return VApplication.getContext();
    }

    private static void hook(Toast toast) {
        try {
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            sField_TN_Handler.set(tn, new SafelyHandlerWrapper(preHandler));
        } catch (Exception e) {
        }
    }

    public static synchronized void init(){
        // An empty message makes innerMakeText return at once, so the only effect is loading the
        // class and running the static reflection lookup.
        makeLong("");
    }

    @SuppressLint("ShowToast")
	private static synchronized VToast innerMakeText(final String msg, final int duration) {
        // An empty message posts nothing and returns the shared instance unchanged.
        if (StringUtils.isEmpty(msg)) {
            return wrapToast;
        }

        VApplication.getApplication().globalUiHanlder.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (wrapToast.myToast == null) {
                        synchronized (VToast.class) {
                            if (wrapToast.myToast == null || isNeedCreate()) {
                                wrapToast.myToast = new Toast(getContext());
                                wrapToast.toastView = LayoutInflater.from(getContext()).inflate(R.layout.comm_toast_layout, null);
                                wrapToast.toastMsg = wrapToast.toastView.findViewById(R.id.message);
                            }
                        }
                    }
                    wrapToast.toastMsg.setText(msg);
                    wrapToast.myToast.setView(wrapToast.toastView);

                    wrapToast.myToast.setDuration(duration);
                    // The handler is swapped on every show, just before show is called.
                    hook(wrapToast.myToast);
                    wrapToast.myToast.show();
                } catch (Exception e) {
                    VLog.e("VToast", e);
                }
            }
        });

        return wrapToast;
    }

    private static boolean isNeedCreate() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public void show(){

    }

    public static synchronized void makeLong(String msg){
        // The toast appears from the task posted in innerMakeText; the returned instance's show()
        // has no body.
        VToast.makeText(msg, VToast.LENGTH_LONG).show();
    }

    public static synchronized void makeShort(String msg){
        VToast.makeText(msg, VToast.LENGTH_SHORT).show();
    }

    private static synchronized VToast makeText(int msgId, int duration) {
        // Resolves the string resource first, then follows the same path as a text message.
        return makeText(getContext().getString(msgId), duration);
    }

    private static synchronized VToast makeText(String msg, int duration){
    	return innerMakeText(msg, duration);
    }

    public static synchronized void makeLong(int msgId){
        VToast.makeText(msgId, VToast.LENGTH_LONG).show();
    }

    public static synchronized void makeShort(int msgId){
        VToast.makeText(msgId, VToast.LENGTH_SHORT).show();
    }
}
