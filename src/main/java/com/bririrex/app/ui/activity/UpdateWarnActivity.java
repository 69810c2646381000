/*
 * Asks the user to confirm or cancel an update warning and reports the answer through the static
 * userChooseCallBack: true on confirm, false on cancel, home or back. Each path calls the callback
 * and then nulls it, so one assignment is answered at most once, and a null callback just closes
 * the screen. The caller must set the callback before the user answers.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.common.VCallBack;

/**
 * 
 * 升级警告页面，由用户确认或取消.
 */
public class UpdateWarnActivity extends AbsActionbarActivity implements View.OnClickListener{
    public static final String ACTION_WARN_TYPE = "action_warn_type";

    //警告是由于存储卡格式化导致的
    public static final int WARN_TYPE_FORMAT_SDCARD = 1;

    /**
     * Static, so it is set from outside without an intent and outlives this activity until it is
     * answered.
     */
    public static VCallBack userChooseCallBack;
    private TextView tvWarnText;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.confirm_btn:
                if(null != userChooseCallBack){
                    userChooseCallBack.callBack(true);
                    // Cleared right after use so a second tap or a later back press cannot deliver
                    // another answer.
                    userChooseCallBack = null;
                }
                this.finish();
                break;
            case R.id.cancel_btn:
                if(null != userChooseCallBack){
                    userChooseCallBack.callBack(false);
                    userChooseCallBack = null;
                }
                this.finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_warn_activity_layout);
        getSupportActionBar().setTitle(R.string.activity_title_update_warn);
        // The home icon is hidden, but a home selection is still handled below as cancel.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);

    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
		    case android.R.id.home:
                // Home counts as cancel, like the cancel button.
                if(null != userChooseCallBack){
                    userChooseCallBack.callBack(false);
                    userChooseCallBack = null;
                }
		    	finish();
		    	return true;
	    }
	    
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
        // Back also counts as cancel and answers before the default handling closes the screen.
        if(null != userChooseCallBack){
            userChooseCallBack.callBack(false);
            userChooseCallBack = null;
        }
		super.onBackPressed();
	}

	@Override
	protected boolean shouldReconnectApCamera() {
		return false;
	}

}
