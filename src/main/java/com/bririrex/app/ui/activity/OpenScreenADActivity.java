/*
 * Shows a full-screen splash ad when started with ad type 1, and closes at once for any other
 * type. navigationAdSplash starts it, but only after BaseMainActivity.isOnCreate is set. onCreate
 * finds the ad container and then calls initAdShow, which gets a splash handler bound to that
 * container, attaches a listener that finishes the screen, and starts loading. onDestroy releases
 * the handler.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.advertising.service.ADHandler;
import com.bririrex.app.sdk.bz.advertising.service.BelteTixADListener;
import com.bririrex.app.sdk.bz.advertising.service.ThirdADFactoryProxy;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;

/**
 * 启动页 全屏显示广告
 */
public class OpenScreenADActivity extends AbsActionbarActivity {
    private static final String TAG = "OpenScreenADActivity";
    private ViewGroup container;
    private ADHandler adHandler;

    /**
     * Extra key written by navigationAdSplash and read back by initAdShow.
     */
    private static final String AD_TYPE = "AD_TYPE";

    private void initAdShow(){
        Intent intent = getIntent();
        // A missing extra reads as 0, which takes the finish() branch.
        int adType = intent.getIntExtra(AD_TYPE,0);
        VLog.d(TAG, "adType " + adType);
        if(1 == adType){
            adHandler = ThirdADFactoryProxy.getInstance().createSplash(0,this,container);
            // The listener is attached before load() is called. Closing the ad or a failed load
            // both end this screen.
            adHandler.setAdListener(new BelteTixADListener(){
                @Override
                public void onClose() {
                    finish();
                }

                @Override
                public void onLoadFail() {
                    finish();
                }
            });
            adHandler.load();
            VLog.v(TAG,"show tx Ad");
        }else{
            finish();
        }
    }

    public static void navigationAdSplash(Context context,int adType){
        // Without this flag set, no intent is sent and the call does nothing.
        if(!BaseMainActivity.isOnCreate){
            VLog.v(TAG,"MainActivity.isOnCreate?:"+BaseMainActivity.isOnCreate);
            return;
        }
        Intent intent = new Intent(context,OpenScreenADActivity.class);
        intent.putExtra(AD_TYPE,adType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opne_screen_ad);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.comm_transparent_22));
        // The container must be found before initAdShow, because the splash handler is created
        // with it.
        container = findViewById(R.id.splash_container);
        initAdShow();
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adHandler stays null when the ad type was not 1.
        if(adHandler != null){
            adHandler.onDestroy();
        }
    }
}
