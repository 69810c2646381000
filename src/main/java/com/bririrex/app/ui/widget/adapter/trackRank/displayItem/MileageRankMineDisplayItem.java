/*
 * Fills the current user's own row of the mileage ranking: name, avatar, mileage divided by 1000
 * to one decimal, a current-rank line and the unit label. A tap on the row opens that user's
 * profile. setDisplayData must be called before onShow, which reads the stored MileageRank.
 */
package com.bririrex.app.ui.widget.adapter.trackRank.displayItem;

import android.content.Context;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.trackRank.model.MileageRank;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.IRecycleViewDisplayItem;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.UniversalRecyclerViewAdapter;
import com.bririrex.app.ui.widget.adapter.trackRank.TrackRankUtil;
import com.bririrex.app.ui.widget.adapter.trackRank.viewholderController.RankMineViewHolderController;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MileageRankMineDisplayItem implements IRecycleViewDisplayItem<RankMineViewHolderController, MileageRank> {

    private MileageRank mileageRank;

    @Override
    public void onShow(final Context context, RankMineViewHolderController controller, int pos, UniversalRecyclerViewAdapter universalRecyclerViewAdapter) {
        controller.tvName.setString(mileageRank.user.getShowNickName());
        NumberFormat nf = new DecimalFormat("0.0");
        // Dividing by 1000.0 gives a fractional result, and "0.0" keeps one decimal with a leading
        // zero; for example, 12345 shows "12.3" and 500 shows "0.5".
        controller.tvValue.setText(nf.format(mileageRank.mileage / 1000.0));
        TrackRankUtil.showUserAvatar(controller.civMine, mileageRank.user);
        // Rank 0 counts as unranked: the no-rank string fills the current-rank format instead of
        // the number.
        if (mileageRank.rank == 0) {
            controller.tvMyRank.setText(context.getString(R.string.track_rank_current_rank, context.getString(R.string.track_rank_no_rank)));
        } else {
            controller.tvMyRank.setText(context.getString(R.string.track_rank_current_rank, mileageRank.rank));
        }
        controller.tvUnit.setText(context.getString(R.string.track_rank_mileage));
        // The listener reads mileageRank when clicked, and each onShow replaces any listener left
        // on the recycled item view.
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
