/*
 * Shows a time-based rank list from an AllTrackRank passed under the "All_Rank" argument key.
 * onCreateView reads the parcelable, converts its timeRank entries into display items for a
 * UniversalRecyclerViewAdapter, and shows or hides a no-friend hint from the isNoFriend flag. The
 * first entry gets a different display item type from all the others.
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
import com.bririrex.app.sdk.bz.trackRank.model.TimeRank;
import com.bririrex.app.ui.widget.adapter.ConvertFountional;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.IRecycleViewDisplayItem;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.UniversalRecyclerViewAdapter;
import com.bririrex.app.ui.widget.adapter.trackRank.displayItem.TimeRankMineDisplayItem;
import com.bririrex.app.ui.widget.adapter.trackRank.displayItem.TimeRankNormalDisplayItem;

import java.util.List;

public class TimeRankTabFragment extends AbsFragment {
    @SuppressWarnings("unused")
    private static final String TAG = MileageRankTabFragment.class.getName();
    private UniversalRecyclerViewAdapter mAdapter;
    private List<TimeRank> timeRankList;
    private RelativeLayout rlytNoFriendHint;
    private AllTrackRank allTrackRank;
    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rank_fragment_layout, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        rlytNoFriendHint = view.findViewById(R.id.rlyt_no_friend_hint);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle bundle = getArguments();
       // Requires arguments to be set; when the parcelable is missing, timeRankList stays null and
       // is passed to the converter as it is.
       allTrackRank = bundle.getParcelable("All_Rank");
        if(allTrackRank !=null){
            timeRankList = allTrackRank.timeRank;
        }
        mAdapter = new UniversalRecyclerViewAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(convertAdapterDataType(timeRankList));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The hint shows only when a rank object exists and its isNoFriend flag is true; a missing
        // object hides it.
        if (isNoFriend()) {
            rlytNoFriendHint.setVisibility(View.VISIBLE);
        } else {
            rlytNoFriendHint.setVisibility(View.GONE);
        }
        return view;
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
     * Maps each TimeRank to a display item by its position through ConvertFountional.forEach:
     * index 0 becomes a TimeRankMineDisplayItem and every later index a TimeRankNormalDisplayItem,
     * each carrying its TimeRank as display data. For a list of three entries, the result is one
     * mine item followed by two normal items.
     */
    private List<IRecycleViewDisplayItem> convertAdapterDataType(List<TimeRank> displayDatas) {
        return ConvertFountional.forEach(displayDatas, new ConvertFountional.Processor<TimeRank, IRecycleViewDisplayItem>() {
            @Override
            public IRecycleViewDisplayItem process(TimeRank timeRank, int index) {
                IRecycleViewDisplayItem displayItem = null;
                if (index == 0) {
                    displayItem = new TimeRankMineDisplayItem();
                    displayItem.setDisplayData(timeRank);
                } else {
                    displayItem = new TimeRankNormalDisplayItem();
                    displayItem.setDisplayData(timeRank);
                }
                return displayItem;
            }
        });
    }

    private boolean isNoFriend(){
       return allTrackRank!= null && allTrackRank.isNoFriend;
    }
}
