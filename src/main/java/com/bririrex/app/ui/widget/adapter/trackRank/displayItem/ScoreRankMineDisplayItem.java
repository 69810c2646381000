/*
 * Fills the current user's own row of the score ranking: name, avatar, the raw score as text, a
 * current-rank line and the unit label. A tap on the row opens that user's profile. setDisplayData
 * must be called before onShow.
 */
package com.bririrex.app.ui.widget.adapter.trackRank.displayItem;

import android.content.Context;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.trackRank.model.ScoreRank;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.IRecycleViewDisplayItem;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.UniversalRecyclerViewAdapter;
import com.bririrex.app.ui.widget.adapter.trackRank.TrackRankUtil;
import com.bririrex.app.ui.widget.adapter.trackRank.viewholderController.RankMineViewHolderController;

public class ScoreRankMineDisplayItem implements IRecycleViewDisplayItem<RankMineViewHolderController, ScoreRank> {


    private ScoreRank scoreRank;

    @Override
    public void onShow(final Context context, RankMineViewHolderController controller, int pos, UniversalRecyclerViewAdapter universalRecyclerViewAdapter) {
        controller.tvName.setString(scoreRank.user.getShowNickName());
        // The score is shown as-is through String.valueOf, with no scaling or rounding, unlike the
        // mileage and time rows.
        controller.tvValue.setText(String.valueOf(scoreRank.score));
        TrackRankUtil.showUserAvatar(controller.civMine, scoreRank.user);
        // Rank 0 means unranked: the no-rank string goes into the current-rank format in place of
        // the number.
        if (scoreRank.rank == 0) {
            controller.tvMyRank.setText(context.getString(R.string.track_rank_current_rank, context.getString(R.string.track_rank_no_rank)));
        } else {
            controller.tvMyRank.setText(context.getString(R.string.track_rank_current_rank, scoreRank.rank));
        }
        controller.tvUnit.setText(context.getString(R.string.track_rank_drive_score));
        // The listener reads scoreRank at click time and replaces whatever listener the recycled
        // view held.
        controller.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackRankUtil.jumpToUserPage(context, scoreRank.user);
            }
        });

    }

    @Override
    public ScoreRank getDisplayData() {
        return scoreRank;
    }

    @Override
    public void setDisplayData(ScoreRank scoreRank) {
        this.scoreRank = scoreRank;
    }

}
