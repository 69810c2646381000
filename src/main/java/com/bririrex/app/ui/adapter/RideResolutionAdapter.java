/*
 * Shows RidingResolution entries as rows of a title and a check box; BaseQuickAdapter holds the
 * list and calls convert for each row it binds.
 */
package com.bririrex.app.ui.adapter;

import android.widget.CheckBox;

import com.fennera.geely.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririrex.app.sdk.bz.devmgr.model.RidingResolution;

public class RideResolutionAdapter extends BaseQuickAdapter<RidingResolution, BaseViewHolder> {

    public RideResolutionAdapter() {
        super(R.layout.device_setting_param_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RidingResolution item) {
        helper.setText(R.id.tv_param_title,item.getTitle());
        CheckBox checkBox = helper.getView(R.id.cb_change_param);
        // The check state is set on every bind so a recycled row never shows the previous item's
        // choice.
        checkBox.setChecked(item.isCheck());
    }
}
