/*
 * Lists the driving score ranking that arrives in the "All_Rank" argument. The first entry is
 * drawn as the current user's row and every other entry as a normal row. A hint is shown instead
 * when the ranking marks the user as having no friends.
 */
package com.bririrex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.trackRank.model.AllTrackRank;
import com.bririrex.app.sdk.bz.trackRank.model.ScoreRank;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.ui.widget.adapter.ConvertFountional;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.IRecycleViewDisplayItem;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.UniversalRecyclerViewAdapter;
import com.bririrex.app.ui.widget.adapter.trackRank.displayItem.ScoreRankMineDisplayItem;
import com.bririrex.app.ui.widget.adapter.trackRank.displayItem.ScoreRankNormalDisplayItem;

import java.util.List;

public class DriverScoreRankTabFragment extends AbsFragment {
    private final static String TAG = DriverScoreRankTabFragment.class.getName();
    private User currentUser;
    private AllTrackRank allTrackRank;
    private List<ScoreRank> scoreRankList;
    private UniversalRecyclerViewAdapter mAdapter;
    private RelativeLayout rlytNoFriendHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rank_fragment_layout, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        rlytNoFriendHint = view.findViewById(R.id.rlyt_no_friend_hint);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The ranking is read from the fragment arguments; when it is absent, scoreRankList stays
        // null and is passed to the converter as is.
        allTrackRank = getArguments().getParcelable("All_Rank");
        if (allTrackRank != null) {
            scoreRankList = allTrackRank.scoreRank;
        }
        mAdapter = new UniversalRecyclerViewAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(convertAdapterDataType(scoreRankList));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (isNoFriend()) {
            rlytNoFriendHint.setVisibility(View.VISIBLE);
        } else {
            rlytNoFriendHint.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    /**
     * Wraps each rank in a display item chosen by its position: only index 0 gets the mine layout.
     */
    private List<IRecycleViewDisplayItem> convertAdapterDataType(List<ScoreRank> originList){
        List<IRecycleViewDisplayItem> finalList = ConvertFountional.forEach(originList, new ConvertFountional.Processor<ScoreRank, IRecycleViewDisplayItem>() {
            @Override
            public IRecycleViewDisplayItem process(ScoreRank item, int index) {
                IRecycleViewDisplayItem displayItem;
                if (index == 0) {
                    displayItem = new ScoreRankMineDisplayItem();
                    displayItem.setDisplayData(item);

                } else {
                    displayItem = new ScoreRankNormalDisplayItem();
                    displayItem.setDisplayData(item);
                }
                return displayItem;
            }
        });
        return finalList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * The hint is shown only when a ranking was received and it sets isNoFriend; a missing ranking
     * does not count as no friends.
     */
    private boolean isNoFriend(){
        AllTrackRank allTrackRank = this.allTrackRank;
        return allTrackRank != null && allTrackRank.isNoFriend;
    }
}
