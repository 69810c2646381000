/*
 * Fills the current user's own row of the time ranking: name, avatar, time divided by 3600 to one
 * decimal, a current-rank line and the unit label. A tap on the row opens that user's profile.
 * setDisplayData must be called before onShow.
 */
package com.bririrex.app.ui.widget.adapter.trackRank.displayItem;

import android.content.Context;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.trackRank.model.TimeRank;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.IRecycleViewDisplayItem;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.UniversalRecyclerViewAdapter;
import com.bririrex.app.ui.widget.adapter.trackRank.TrackRankUtil;
import com.bririrex.app.ui.widget.adapter.trackRank.viewholderController.RankMineViewHolderController;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class TimeRankMineDisplayItem implements IRecycleViewDisplayItem<RankMineViewHolderController, TimeRank> {


    private TimeRank timeRank;

    @Override
    public void onShow(final Context context, RankMineViewHolderController controller, int pos, UniversalRecyclerViewAdapter universalRecyclerViewAdapter) {
        controller.tvName.setString(timeRank.user.getShowNickName());
        NumberFormat nf = new DecimalFormat("0.0");
        // Divides by 60 twice, the second time by 60.0 so the result is fractional, then rounds to
        // one decimal; for example, 5400 gives 90, then 1.5, shown as "1.5".
        controller.tvValue.setText(nf.format(timeRank.time / 60 / 60.0));
        TrackRankUtil.showUserAvatar(controller.civMine, timeRank.user);
        // A rank of 0 shows the no-rank string inside the current-rank format.
        if (timeRank.rank == 0) {
            controller.tvMyRank.setText(context.getString(R.string.track_rank_current_rank, context.getString(R.string.track_rank_no_rank)));
        } else {
            controller.tvMyRank.setText(context.getString(R.string.track_rank_current_rank, timeRank.rank));
        }
        controller.tvUnit.setText(context.getString(R.string.track_rank_time));
        // The listener reads timeRank at click time.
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
