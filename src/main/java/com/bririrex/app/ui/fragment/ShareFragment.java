/*
 * Shows one page of a user's stories in a list and reloads it when the tab reappears. load runs
 * query(1) off the main thread, replaces frags with the result and refreshes StoryAdapter, which
 * reads frags directly. An empty result, including a failed query, shows the empty layout.
 * Subclasses change the listing by overriding query and getTitle.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennera.geely.R;
import com.fennera.geely.databinding.FragmentShareBinding;
import com.fennera.geely.databinding.FragmentShareItemBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The stories the user (setUser) shared, in a grid: picture, description, likes and comments.
 */
public class ShareFragment extends AbsTabFragment {
    private static final String TAG = "ShareFragment";
    /**
     * Page length for every query, here and in subclasses; only page 1 is ever loaded.
     */
    protected static final int PAGE_SIZE = 30;
    /**
     * Shared by load and StoryAdapter. It changes only in onPostExecute, on the main thread, just
     * before notifyDataSetChanged.
     */
    private final List<Resfrag> frags = new ArrayList<>();
    private FragmentShareBinding binding;
    private StoryAdapter adapter;

    @Override
    public String getTitle() {
        return getStrings(R.string.activity_title_share);
    }

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public void tabFragmentAppear(boolean appear) {
        // binding is null before onCreateView; in that case the first load comes from onCreateView
        // instead.
        if (appear && binding != null) {
            load();
        }
    }

    /** The user's stories of the page (from 1); null when the server can't be reached */
    protected List<Resfrag> query(int page) throws Exception {
        return AppLib.getInstance().userMgr.storageMgr.fragDao.queryHotFrag(page, PAGE_SIZE, user.id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentShareBinding.inflate(inflater, container, false);
        adapter = new StoryAdapter();
        binding.idStickynavlayoutInnerscrollview.getRefreshableView().setAdapter(adapter);
        load();
        return binding.getRoot();
    }

    private void load() {
        // Without a user there is no id to query, so the list keeps its current contents.
        if (user == null) {
            return;
        }
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<Resfrag>>() {
            @Override
            protected List<Resfrag> doInBackground(Object... params) {
                try {
                    // Always the first page. An exception is logged and turned into null, which
                    // the post step shows as an empty list.
                    return query(1);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<Resfrag> list) {
                // The fragment or its view may be gone by the time the result arrives.
                if (isDestroy() || binding == null) return;
                // Each load replaces the list rather than appending to it, so only the latest
                // first page is shown.
                frags.clear();
                if (list != null) frags.addAll(list);
                adapter.notifyDataSetChanged();
                binding.emptyLayout.setVisibility(frags.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class StoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return frags.size();
        }

        @Override
        public Resfrag getItem(int position) {
            return frags.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FragmentShareItemBinding holder;
            // Row views are recycled: the row binding is stored as the view's tag and reused, so
            // the layout is inflated only for new rows.
            if (convertView == null) {
                holder = FragmentShareItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                convertView = holder.getRoot();
                convertView.setTag(holder);
            } else {
                holder = (FragmentShareItemBinding) convertView.getTag();
            }
            Resfrag frag = getItem(position);
            holder.fragDesc.setString(frag.des);
            holder.voteNum.setString(String.valueOf(frag.favCount));
            holder.commentNum.setString(String.valueOf(frag.commentCount));
            holder.viewedNum.setText(String.valueOf(frag.showViewedCount));
            // The cover path is turned into download URLs before the image is loaded.
            holder.contentImg.setImageUrl(RemoteUtils.getImgDownUrls(frag.coverPath));
            return convertView;
        }
    }
}
