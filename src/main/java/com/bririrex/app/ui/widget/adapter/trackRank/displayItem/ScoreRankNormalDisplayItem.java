/*
 * Fills one ordinary row of the score ranking: rank badge or number, name, avatar and the
 * unformatted score. A tap on the row opens that user's profile. setDisplayData must precede
 * onShow.
 */
package com.bririrex.app.ui.widget.adapter.trackRank.displayItem;

import android.content.Context;
import android.view.View;

import com.bririrex.app.sdk.bz.trackRank.model.ScoreRank;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.IRecycleViewDisplayItem;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.UniversalRecyclerViewAdapter;
import com.bririrex.app.ui.widget.adapter.trackRank.TrackRankUtil;
import com.bririrex.app.ui.widget.adapter.trackRank.viewholderController.RankNormalViewHolderController;

public class ScoreRankNormalDisplayItem implements IRecycleViewDisplayItem<RankNormalViewHolderController, ScoreRank> {

    private ScoreRank scoreRank;

    @Override
    public void onShow(final Context context, RankNormalViewHolderController controller, int pos, UniversalRecyclerViewAdapter universalRecyclerViewAdapter) {
        // Ranks 1 to 3 get a badge background and no text; any other value, 0 included, is written
        // as a number.
        TrackRankUtil.setRankTextView(context, controller.tvLevel, scoreRank.rank);
        controller.tvName.setString(scoreRank.user.getShowNickName());
        TrackRankUtil.showUserAvatar(controller.civUser, scoreRank.user);
        controller.tvValue.setText(String.valueOf(scoreRank.score));
        // Set anew on each bind so a recycled row never keeps an earlier item's listener, and the
        // user is read when clicked.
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
