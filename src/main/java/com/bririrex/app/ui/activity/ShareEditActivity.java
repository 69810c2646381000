/*
 * Shows a story before it is published and uploads it. onCreate reads the intent's extras into
 * resfrag, imagePaths and videoPath. It then shows either the video's cover with its duration or a
 * grid of the chosen pictures, and fills in the description when an existing story is being
 * edited. The publish button calls publish(), which builds the Resfrag to upload from those same
 * fields, so onCreate must set them before any click. An existing story keeps its own resource
 * list and only takes the new description, while a new story gets its time, user and resources in
 * publish(); the upload goes to the ShareUploadHandler made over the root view.
 */
package com.bririrex.app.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fennera.geely.databinding.ShareEditImageActivityBinding;
import com.fennera.geely.databinding.ShareEditImageGridItemBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.handlerview.ShareUploadHandler;
import com.bririrex.app.ui.util.GlideUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The story editor: the pictures chosen ("select_result_list") or the video
 * ("extra_video_flag" with "extra_src_video_path", "extra_zip_video_path", "extra_video_cover",
 * "extra_video_duration"), or a story to edit ("extra_resfrag"), with its description; publishing
 * uploads it (ShareUploadHandler).
 */
public class ShareEditActivity extends AbsActionbarActivity {
    private ShareEditImageActivityBinding binding;
    private ShareUploadHandler uploadHandler;
    private Resfrag resfrag;
    /**
     * Paths of the chosen pictures, or null when none were passed; publish() reads them again to
     * make one ResObj per path.
     */
    private String[] imagePaths;
    /**
     * Stays null unless the video flag is set and a path extra is present; a non-null value makes
     * both the screen and publish() take the video branch.
     */
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When flagEnabled is false nothing is inflated and binding stays null, so the rest of the
        // activity must not run.
        if (!flagEnabled) {
            return;
        }
        binding = ShareEditImageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.waitViewLayout.setVisibility(View.GONE);
        binding.themeLayout.setVisibility(View.GONE);
        resfrag = (Resfrag) getIntent().getParcelableExtra("extra_resfrag");
        imagePaths = getIntent().getStringArrayExtra("select_result_list");
        if (getIntent().getBooleanExtra("extra_video_flag", false)) {
            videoPath = getIntent().getStringExtra("extra_zip_video_path");
            // The compressed video is preferred and the source path is used only when the zip path
            // is empty; if neither extra is present, videoPath stays null and the pictures grid is
            // shown instead.
            if (StringUtils.isEmpty(videoPath)) videoPath = getIntent().getStringExtra("extra_src_video_path");
        }
        if (resfrag != null) {
            binding.storyDescEdit.setText(resfrag.des);
        }
        if (videoPath != null) {
            binding.imageGirdView.setVisibility(View.GONE);
            binding.videoCoverLayout.setVisibility(View.VISIBLE);
            // A missing duration extra is formatted as 0.
            binding.tvVideoDuration.setText(TimeUtils.formatFull(getIntent().getLongExtra("extra_video_duration", 0), false));
            String cover = getIntent().getStringExtra("extra_video_cover");
            if (cover != null) GlideUtils.loadImage(this, Uri.fromFile(new File(cover)).toString(), binding.videoCoverImage);
        } else {
            binding.videoCoverLayout.setVisibility(View.GONE);
            // An empty array stands in for a missing list, so the adapter sees zero cells rather
            // than a null array.
            final String[] images = imagePaths == null ? new String[0] : imagePaths;
            binding.imageGirdView.setAdapter(new ArrayAdapter<String>(this, 0, images) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // the chosen picture's cell, of its thumbnail's size
                    ShareEditImageGridItemBinding cell = convertView == null
                            ? ShareEditImageGridItemBinding.inflate(getLayoutInflater(), parent, false)
                            : ShareEditImageGridItemBinding.bind(convertView);
                    GlideUtils.loadImage(getContext(), Uri.fromFile(new File(images[position])).toString(), cell.thumbImg);
                    return cell.getRoot();
                }
            });
        }
        uploadHandler = new ShareUploadHandler(this, binding.root);
        binding.btnSharePublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void publish() {
        // Editing reuses the story object that was passed in, so its existing resources are
        // uploaded unchanged and only des is overwritten.
        Resfrag frag = resfrag != null ? resfrag : new Resfrag();
        frag.des = binding.storyDescEdit.getText().toString();
        if (resfrag == null) {
            frag.commitDate = System.currentTimeMillis();
            frag.user = AppLib.getInstance().userMgr.getUser();
            frag.resobjs = new ArrayList<>();
            if (videoPath != null) {
                // The video becomes a single ResObj whose time is the file's modification time,
                // and its type is then set to 2.
                ResObj obj = ResObj.copyFromImagePath(videoPath, null, new File(videoPath).lastModified());
                obj.type = 2;
                frag.resobjs.add(obj);
            } else if (imagePaths != null) {
                for (String path : imagePaths) {
                    frag.resobjs.add(ResObj.copyFromImagePath(path, null, new File(path).lastModified()));
                }
            }
        }
        // Nothing is uploaded and no message is shown when there is nothing to send, for example a
        // new story with no pictures and no video, or an edited story without resources.
        if (frag.resobjs == null || frag.resobjs.isEmpty()) {
            return;
        }
        uploadHandler.startUpload(this, frag, true, false);
    }
}
