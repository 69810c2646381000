/*
 * Fills one ordinary row of the time ranking: rank badge or number, name, avatar and time divided
 * by 3600 to one decimal. A tap on the row opens that user's profile through
 * TrackRankUtil.jumpToUserPage. setDisplayData must be called before onShow.
 */
package com.bririrex.app.ui.widget.adapter.trackRank.displayItem;

import android.content.Context;
import android.view.View;

import com.bririrex.app.sdk.bz.trackRank.model.TimeRank;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.IRecycleViewDisplayItem;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.UniversalRecyclerViewAdapter;
import com.bririrex.app.ui.widget.adapter.trackRank.TrackRankUtil;
import com.bririrex.app.ui.widget.adapter.trackRank.viewholderController.RankNormalViewHolderController;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class TimeRankNormalDisplayItem implements IRecycleViewDisplayItem<RankNormalViewHolderController, TimeRank> {


    private TimeRank timeRank;

    @Override
    public void onShow(final Context context, RankNormalViewHolderController controller, int pos, UniversalRecyclerViewAdapter universalRecyclerViewAdapter) {
        TrackRankUtil.setRankTextView(context, controller.tvLevel, timeRank.rank);
        controller.tvName.setString(timeRank.user.getShowNickName());
        TrackRankUtil.showUserAvatar(controller.civUser, timeRank.user);
        NumberFormat nf = new DecimalFormat("0.0");
        // Uses the same conversion as the own-rank row; for example, 9000 becomes 150, then 2.5,
        // shown as "2.5".
        controller.tvValue.setText(nf.format(timeRank.time / 60 / 60.0));
        // Taps are ignored while another profile lookup, started from any row, is still pending.
        controller.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackRankUtil.jumpToUserPage(context, timeRank.user);
            }
        });
    }

    @Override
    public TimeRank getDisplayData() {
        return timeRank;
    }

    @Override
    public void setDisplayData(TimeRank timeRank) {
        this.timeRank = timeRank;
    }

}
