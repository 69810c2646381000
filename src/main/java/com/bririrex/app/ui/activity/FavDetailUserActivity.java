/*
 * Loads, once per creation, the users who liked one item and lists them with name, description and
 * avatar. The query runs in an AsyncTask. Its result is appended to users on the main thread, and
 * the adapter, which reads that list directly, is then told to redraw.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennera.geely.databinding.DetailfavItemBinding;
import com.fennera.geely.databinding.DetailfavListLayoutBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who liked the story "frag_id" ("max_fav_num" of them) (ResFragDao.queryFavUser).
 */
public class FavDetailUserActivity extends AbsActionbarActivity {
    private static final String TAG = "FavDetailUserActivity";
    private final List<User> users = new ArrayList<>();
    private UserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        DetailfavListLayoutBinding binding = DetailfavListLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new UserAdapter();
        binding.detailFavUserListView.setAdapter(adapter);
        // A missing frag_id becomes 0 and is still queried.
        final long fragId = getIntent().getLongExtra("frag_id", 0);
        // The count is read as a long and raised to at least 1; with no extra it is 20, and a
        // value of 0 becomes 1.
        final int max = (int) Math.max(1, getIntent().getLongExtra("max_fav_num", 20));
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<User>>() {
            @Override
            protected List<User> doInBackground(Object... params) {
                try {
                    // Runs off the main thread, passing fragId, 1 and max to queryFavUser.
                    return AppLib.getInstance().userMgr.storageMgr.fragDao.queryFavUser(fragId, 1, max);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<User> list) {
                // The task can finish after the screen is gone; isDestroy stops it from touching
                // the adapter then.
                if (isDestroy() || list == null) return;
                // The task runs once per onCreate, so the list is filled once and never cleared.
                users.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private class UserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public User getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DetailfavItemBinding holder;
            // A new row stores its binding as the view tag, and a recycled row reads it back, so
            // each row is inflated only once.
            if (convertView == null) {
                holder = DetailfavItemBinding.inflate(getLayoutInflater(), parent, false);
                convertView = holder.getRoot();
                convertView.setTag(holder);
            } else {
                holder = (DetailfavItemBinding) convertView.getTag();
            }
            User user = getItem(position);
            holder.userNickTv.setString(user.nickName);
            holder.userDesTv.setString(user.des);
            // The avatar address is built from the user's coverPath by RemoteUtils.
            holder.headImg.setImageUrl(RemoteUtils.getImgDownUrls(user.coverPath));
            // The follow and phone views are hidden on every row, whether new or recycled.
            holder.followTv.setVisibility(View.GONE);
            holder.eventConvenorPhoneLv.setVisibility(View.GONE);
            return convertView;
        }
    }
}
