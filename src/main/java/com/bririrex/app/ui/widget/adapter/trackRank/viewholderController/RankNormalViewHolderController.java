/*
 * Supplies the rank_list_item row layout and keeps its level, avatar, name and value views in
 * public fields for an adapter to fill; unlike the mine row it has a level view but no rank or
 * unit view.
 */
package com.bririrex.app.ui.widget.adapter.trackRank.viewholderController;

import android.view.View;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.AbsRecyclerViewHolderController;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public class RankNormalViewHolderController extends AbsRecyclerViewHolderController{
    public TextView tvLevel;
    public CircleNetworkImageView civUser;
    public EmojiconTextView tvName;
    public TextView tvValue;
    @Override
    protected int getLayoutResId() {
        return R.layout.rank_list_item;
    }

    @Override
    protected void initViews(View convertView) {
        tvLevel = convertView.findViewById(R.id.tv_level);
        civUser = convertView.findViewById(R.id.civ_user);
        tvName = convertView.findViewById(R.id.tv_name);
        tvValue = convertView.findViewById(R.id.tv_value);
    }
}
