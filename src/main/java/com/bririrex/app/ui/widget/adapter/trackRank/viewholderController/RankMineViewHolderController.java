/*
 * Supplies the rank_mine_list_item row layout and keeps its avatar, name, rank, unit and value
 * views in public fields so an adapter can fill them.
 */
package com.bririrex.app.ui.widget.adapter.trackRank.viewholderController;

import android.view.View;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.AbsRecyclerViewHolderController;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

public class RankMineViewHolderController extends AbsRecyclerViewHolderController{
    public CircleNetworkImageView civMine;
    public EmojiconTextView tvName;
    public TextView tvMyRank;
    public TextView tvUnit;
    public TextView tvValue;
    @Override
    protected int getLayoutResId() {
        return R.layout.rank_mine_list_item;
    }

    @Override
    protected void initViews(View convertView) {
        civMine = convertView.findViewById(R.id.civ_user);
        tvName = convertView.findViewById(R.id.tv_name);
        tvMyRank = convertView.findViewById(R.id.tv_my_rank);
        tvUnit = convertView.findViewById(R.id.tv_unit);
        tvValue = convertView.findViewById(R.id.tv_value);
    }

}
