/*
 * Renders the mileage ranking list from an AllTrackRank passed in the fragment arguments under
 * "All_Rank". onCreateView reads that object, converts its MileageRank entries to display items
 * and hands them to a UniversalRecyclerViewAdapter on a vertical LinearLayoutManager. The first
 * entry gets MileageRankMineDisplayItem and the rest get MileageRankNormalDisplayItem. The
 * no-friend hint is shown or hidden from the object's isNoFriend flag.
 */
package com.bririrex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.trackRank.model.AllTrackRank;
import com.bririrex.app.sdk.bz.trackRank.model.MileageRank;
import com.bririrex.app.ui.widget.adapter.ConvertFountional;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.IRecycleViewDisplayItem;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.UniversalRecyclerViewAdapter;
import com.bririrex.app.ui.widget.adapter.trackRank.displayItem.MileageRankMineDisplayItem;
import com.bririrex.app.ui.widget.adapter.trackRank.displayItem.MileageRankNormalDisplayItem;

import java.util.List;

public class MileageRankTabFragment extends AbsFragment {
    private static final String TAG = "com.bririrex.app.ui.fragment.MileageRankTabFragment";
    private UniversalRecyclerViewAdapter mAdapter;
    private RelativeLayout rlytNoFriendHint;
    private List<MileageRank> mileageRankList;
    private AllTrackRank allTrackRank;

    /**
     * The choice depends only on position. A three-entry list becomes Mine, Normal, Normal, so the
     * entry meant for the Mine item must come first in the list.
     */
    private List<IRecycleViewDisplayItem> convertAdapterDataType(List<MileageRank> mileageRankList) {
        return ConvertFountional.forEach(mileageRankList, new ConvertFountional.Processor<MileageRank, IRecycleViewDisplayItem>() {

            @Override
            public IRecycleViewDisplayItem process(MileageRank mileageRank, int index) {
                IRecycleViewDisplayItem iRecycleViewDisplayItem;
                if (index == 0) {
                    iRecycleViewDisplayItem = new MileageRankMineDisplayItem();
                    iRecycleViewDisplayItem.setDisplayData(mileageRank);
                } else {
                    iRecycleViewDisplayItem = new MileageRankNormalDisplayItem();
                    iRecycleViewDisplayItem.setDisplayData(mileageRank);
                }
                return iRecycleViewDisplayItem;
            }
        });
    }

    /**
     * Returns false when no ranking object came in the arguments, so the hint stays hidden in that
     * case.
     */
    private boolean isNoFriend() {
        return allTrackRank != null && allTrackRank.isNoFriend;
    }

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rank_fragment_layout, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        rlytNoFriendHint = view.findViewById(R.id.rlyt_no_friend_hint);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Requires arguments to be set. If "All_Rank" is absent, mileageRankList stays null and
        // that null is what gets converted and handed to the adapter.
        allTrackRank = getArguments().getParcelable("All_Rank");
        if (allTrackRank != null) {
            mileageRankList = allTrackRank.mileageRank;
        }
        mAdapter = new UniversalRecyclerViewAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(convertAdapterDataType(mileageRankList));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Visibility is set explicitly in both branches, so the hint never keeps a state from the
        // layout file.
        if (isNoFriend()) {
            rlytNoFriendHint.setVisibility(View.VISIBLE);
        } else {
            rlytNoFriendHint.setVisibility(View.GONE);
        }
        return view;
    }

    @Nullable
    @Override
    public String getTitle() {
        // Returns no title, unlike the confirm screen, which reads its title from a resource.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
