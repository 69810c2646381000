/*
 * Status overlay of the player that shows an animated recording indicator and a warning text. init
 * stores the device and starts the animation of the recording image's background. showRecStaus
 * toggles that image. The two showFatalInfo overloads show a literal or resource warning and clear
 * it when hiding.
 */
package com.bririrex.app.ui.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.devmgr.model.Device;

public class PlayerStatusRelativeLayout extends RelativeLayout {
    protected RelativeLayout statusView = null;
    protected Device device;

    public PlayerStatusRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public PlayerStatusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public PlayerStatusRelativeLayout(Context context) {
        super(context);
    }

    public void init(Device device){
        this.device = device;
        this.statusView = findViewById(R.id.status_view);
        ImageView iv = findViewById(R.id.record_stauts_img);
        // The cast requires the recording image's background to be an AnimationDrawable; any other
        // drawable throws ClassCastException.
        AnimationDrawable  animationDrawable = (AnimationDrawable) iv.getBackground();
        animationDrawable.start();
    }
    
    public void showFatalInfo(boolean show,String info){
        TextView status_info = findViewById(R.id.warn_stauts_info);
        if(show){
            status_info.setText(info);
            status_info.setVisibility(View.VISIBLE);
        }else{
            // The text is cleared as well as hidden, so a later show without new text cannot
            // reveal a stale warning.
            status_info.setText("");
            status_info.setVisibility(View.GONE);
        }
    }
    
    public void showFatalInfo(boolean show,int resId){
        TextView status_info = findViewById(R.id.warn_stauts_info);
        if(show){
            status_info.setVisibility(View.VISIBLE);
            // The string is resolved from the resource id at the moment the warning is shown.
            status_info.setText(getContext().getString(resId));
        }else{
            status_info.setText("");
            status_info.setVisibility(View.GONE);
        }
    }

    public void showRecStaus(boolean show){
        ImageView iv = findViewById(R.id.record_stauts_img);
        iv.setVisibility(show?View.VISIBLE:View.GONE);
    }
}
