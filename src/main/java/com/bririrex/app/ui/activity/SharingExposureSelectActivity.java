/*
 * Lists the phone album's existing videos by file name and hands the tapped one to
 * ShareVideoCropActivity, flagged as coming from this screen. The list is loaded off the main
 * thread with videoDao.queryAllExist. Names are added to the adapter in the same order as videos,
 * so a grid position indexes both. The screen closes once the crop screen starts.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.fennera.geely.databinding.SharingVedioSelectActivityLayoutBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's videos on the phone, to report (expose) one of: the video chosen goes on to its
 * crop (ShareVideoCropActivity), which makes the report's pictures and opens the report editor.
 */
public class SharingExposureSelectActivity extends AbsActionbarActivity {
    /**
     * Holds the loaded videos in the adapter's order; it stays empty until the background query
     * returns, so no cell can be tapped before then.
     */
    private final List<VVideo> videos = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private SharingVedioSelectActivityLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = SharingVedioSelectActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        binding.fileLayoutGirdView.setAdapter(adapter);
        binding.fileLayoutGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VVideo video = videos.get(position);
                // its crop first, which makes the report's three pictures from it
                Intent intent = new Intent(SharingExposureSelectActivity.this, ShareVideoCropActivity.class);
                // The crop screen takes arrays, so the one video's path and duration go in as
                // single-element arrays at the matching index 0.
                intent.putExtra(ShareVideoCropActivity.ALL_RES_LIST_KEY, new String[] {video.localUrl});
                intent.putExtra(ShareVideoCropActivity.ALL_RES_DURATIN_KEY, new long[] {video.duration});
                intent.putExtra(ShareVideoCropActivity.IS_FROM_SHARINGEXPOSURESELECTaCTIVITY, true);
                startActivity(intent);
                finish();
            }
        });
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<VVideo>>() {
            @Override
            protected List<VVideo> doInBackground(Object... params) {
                return AppLib.getInstance().localResMgr.videoDao.queryAllExist();
            }

            @Override
            protected void onPostExecute(List<VVideo> list) {
                // The query can outlive the screen; once the screen is destroyed, the result is
                // dropped instead of touching views.
                if (isDestroy()) return;
                if (list != null) videos.addAll(list);
                for (VVideo video : videos) adapter.add(FileUtils.getFileName(video.localUrl));
                // A null or empty result leaves the list empty and shows the empty hint.
                binding.tvEmpty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
