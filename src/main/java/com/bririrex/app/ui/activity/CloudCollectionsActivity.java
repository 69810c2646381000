/*
 * Lists the cloud album collections of one camera in pages of ten, read from CloudCollectionsDao
 * on a background task. Pulling down reloads page 1 and replaces the list; pulling up asks for
 * pageNum + 1 and appends the result. pageNum moves forward only when a page brings rows, so an
 * empty page is asked for again on the next pull. The adapter reads the shared collections list
 * directly. Tapping a row starts SingleCloudCollectionsActivity with the camera uuid, the row's
 * storyId and the bssid passed through.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fennera.geely.databinding.ActivityCloudCollectionsBinding;
import com.fennera.geely.databinding.ActivityCloudCollectionsItemBinding;
import com.bririrex.app.sdk.bz.cloudalbum.db.CloudCollectionsDao;
import com.bririrex.app.sdk.bz.cloudalbum.model.CloudCollections;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.util.GlideUtils;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The collections of the camera "extra_uuid" in its cloud album, page by page (pull down for the
 * first page, up for the next); a collection opens in SingleCloudCollectionsActivity.
 */
public class CloudCollectionsActivity extends AbsActionbarActivity {
    /**
     * Rows asked for per query; each page number covers this many rows in the DAO's paging.
     */
    private static final int PAGE_SIZE = 10;

    private ActivityCloudCollectionsBinding binding;
    /**
     * Backing list of the adapter. It is changed only in onPostExecute, and each change is
     * followed by notifyDataSetChanged.
     */
    private final List<CloudCollections> collections = new ArrayList<>();
    private final CollectionsAdapter adapter = new CollectionsAdapter();
    private String uuid;
    private String bssid;
    /**
     * Last page that has been shown. It stays 1 until a later page returns rows.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityCloudCollectionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        uuid = getIntent().getStringExtra("extra_uuid");
        // Not used for loading; it is only passed on to the single-collection screen.
        bssid = getIntent().getStringExtra("extra_collision_bssid");
        // The select action is hidden because rows here are only opened; each row's select mark is
        // hidden as well.
        binding.tvSelect.setVisibility(View.GONE);
        binding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = binding.cloudCollectionsPullrefreshlist.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter view rather than by index into collections, and
                // the type check skips any row that is not a CloudCollections.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof CloudCollections) {
                    Intent intent = new Intent(CloudCollectionsActivity.this, SingleCloudCollectionsActivity.class);
                    intent.putExtra("extra_uuid", uuid);
                    intent.putExtra("COLLECTIONS_ID", ((CloudCollections) item).storyId);
                    intent.putExtra("extra_collision_bssid", bssid);
                    startActivity(intent);
                }
            }
        });
        // BOTH enables pulling down and pulling up, which reach the two callbacks below.
        binding.cloudCollectionsPullrefreshlist.setMode(PullToRefreshBase.Mode.BOTH);
        binding.cloudCollectionsPullrefreshlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With pageNum 2, a pull up asks for page 3. If page 3 comes back empty, pageNum
                // stays 2 and the next pull asks for 3 again.
                load(pageNum + 1);
            }
        });
        // The first page loads as soon as the screen is built, with no pull needed.
        load(1);
    }

    @Override
    protected boolean isUseDefaultActionbar() {
        return false;
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * page is captured final so the result handler knows which page it answers, even when two
     * pulls overlap.
     */
    private void load(final int page) {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, ArrayList<CloudCollections>>() {
            @Override
            protected ArrayList<CloudCollections> doInBackground(Object... params) {
                // Runs on the background side of the task and queries one page of PAGE_SIZE rows
                // for this uuid.
                return new CloudCollectionsDao().queryCloudCollections(page, PAGE_SIZE, uuid);
            }

            @Override
            protected void onPostExecute(ArrayList<CloudCollections> list) {
                // A result that arrives after the activity is destroyed is dropped before binding
                // is touched.
                if (isDestroy()) return;
                // The refresh indicator stops before the null check, so a failed query does not
                // leave the list stuck refreshing.
                binding.cloudCollectionsPullrefreshlist.onRefreshComplete();
                // A null result leaves both the list and pageNum as they were.
                if (list == null) return;
                // Page 1 replaces the list; any other page appends to it.
                if (page == 1) collections.clear();
                // Page 1 is recorded even when empty, so after a reload that finds nothing the
                // next pull up asks for page 2.
                if (!list.isEmpty() || page == 1) pageNum = page;
                collections.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class CollectionsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return collections.size();
        }

        @Override
        public CloudCollections getItem(int position) {
            return collections.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActivityCloudCollectionsItemBinding holder;
            // Rows are recycled: the item binding is stored in the view's tag when inflated and
            // read back on reuse, so only new rows inflate a layout.
            if (convertView == null) {
                holder = ActivityCloudCollectionsItemBinding.inflate(getLayoutInflater(), parent, false);
                convertView = holder.getRoot();
                convertView.setTag(holder);
            } else {
                holder = (ActivityCloudCollectionsItemBinding) convertView.getTag();
            }
            CloudCollections item = getItem(position);
            // Hidden on every bind, so a recycled row never shows a select mark.
            holder.ivSelect.setVisibility(View.GONE);
            holder.tvLoc.setText(item.addr);
            holder.tvTime.setText(TimeUtils.formatFull(item.startTime, false));
            GlideUtils.loadImage(CloudCollectionsActivity.this, item.coverUrl, holder.ivCover);
            return convertView;
        }
    }
}
