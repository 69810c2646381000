/*
 * Fills one ordinary row of the mileage ranking: a rank badge or number from
 * TrackRankUtil.setRankTextView, name, avatar and mileage divided by 1000 to one decimal. A tap on
 * the row opens that user's profile. setDisplayData must be called before onShow.
 */
package com.bririrex.app.ui.widget.adapter.trackRank.displayItem;

import android.content.Context;
import android.view.View;

import com.bririrex.app.sdk.bz.trackRank.model.MileageRank;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.IRecycleViewDisplayItem;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.UniversalRecyclerViewAdapter;
import com.bririrex.app.ui.widget.adapter.trackRank.TrackRankUtil;
import com.bririrex.app.ui.widget.adapter.trackRank.viewholderController.RankNormalViewHolderController;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MileageRankNormalDisplayItem implements IRecycleViewDisplayItem<RankNormalViewHolderController, MileageRank> {

    private MileageRank mileageRank;

    @Override
    public void onShow(final Context context, RankNormalViewHolderController controller, int pos, UniversalRecyclerViewAdapter universalRecyclerViewAdapter) {
        TrackRankUtil.setRankTextView(context, controller.tvLevel, mileageRank.rank);
        controller.tvName.setString(mileageRank.user.getShowNickName());
        TrackRankUtil.showUserAvatar(controller.civUser, mileageRank.user);
        NumberFormat nf = new DecimalFormat("0.0");
        // Uses the same formatting as the own-rank row; for example, 2500 shows "2.5". A rank of 0
        // here is not special-cased and shows as the text "0".
        controller.tvValue.setText(nf.format(mileageRank.mileage / 1000.0));
        // Replaces any listener on the recycled item view, and the user is read from the field at
        // click time.
        controller.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackRankUtil.jumpToUserPage(context, mileageRank.user);
            }
        });
    }

    @Override
    public MileageRank getDisplayData() {
        return mileageRank;
    }

    @Override
    public void setDisplayData(MileageRank mileageRank) {
        this.mileageRank = mileageRank;
    }

}
