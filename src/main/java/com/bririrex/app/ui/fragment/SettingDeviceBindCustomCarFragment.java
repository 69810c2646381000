/*
 * A variant of the parent screen that keeps the same pairing flow, with its own texts and image
 * and a fixed name prefix. It skips restoring saved values and checks only that the password is at
 * least 8 characters long.
 */
package com.bririrex.app.ui.fragment;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.VToast;

public class SettingDeviceBindCustomCarFragment extends SettingDeviceBindAMapFragment {
    public SettingDeviceBindCustomCarFragment() {
        // Writes the static tag, so parent-class instances log under this name from then on.
        logTag = "SettingDeviceBindCustomCarFragment";
    }

    @Override
    protected String getConnectNoteContent(){
        return getString(R.string.banma_connect_note_content_custom_car);
    }

    @Override
    protected int getHotspotDetailTitleRes() {
        return R.string.geely_car_hotspot_detail_description;
    }

    @Override
    protected int getHotspotImageRes() {
        return R.drawable.img_custom_car_hotspot_info_help;
    }

    @Override
    public String getTitle()
    {
        return getString(R.string.geely_car);
    }

    @Override
    protected int getBoxDetailMsgTipRes() {
        return R.string.geely_car_hotspot_detail_tip;
    }

    @Override
    protected void initData() {
        // Does not call super, so the saved name and password are not restored. The fixed prefix
        // set here is what getFullSsid puts before the typed name.
        hotspotDetailView.setText(getBoxDetailMsgTipRes());
        devicePrefixView.setText("Geely");
        bindTitleView.setText(R.string.input_custom_car_box_msg);
    }

    @Override
    protected boolean validateInput() {
        // Counts raw characters, spaces included. For example, 7 characters are rejected and 8
        // accepted. The name field is not checked at all.
        if(passwordEdit.getText().length() < 8) {
            VToast.makeLong("热点密码输入至少8位！");
            return false;
        }
        return true;
    }
}
