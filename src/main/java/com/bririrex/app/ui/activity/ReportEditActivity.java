package com.bririrex.app.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.fennera.geely.R;
import com.fennera.geely.databinding.OnroadActivityReportEditBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.EventInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.handlerview.ShareUploadHandler;
import com.bririrex.app.ui.networkvideo.VideoOperateMgr;
import com.bririrex.app.ui.util.GlideUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The report of a traffic offence: the video ("extra_src_video_path", "extra_video_duration")
 * with three pictures from it ("extra_src_image_path1" to 3, made at TRAFFIC_IMAGE_PATH1 to 3),
 * the car's plate and the reason; sending uploads it for review (ShareUploadHandler).
 */
public class ReportEditActivity extends AbsActionbarActivity {
    public static final String TRAFFIC_IMAGE_PATH1 = StorageMgr.CACHE_PATH_ROOT + "traffic_report_1.jpg";
    public static final String TRAFFIC_IMAGE_PATH2 = StorageMgr.CACHE_PATH_ROOT + "traffic_report_2.jpg";
    public static final String TRAFFIC_IMAGE_PATH3 = StorageMgr.CACHE_PATH_ROOT + "traffic_report_3.jpg";
    private static final int MENU_SEND = 1;

    private OnroadActivityReportEditBinding binding;
    private String videoPath;
    private final String[] imagePaths = new String[3];
    private ShareUploadHandler uploadHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = OnroadActivityReportEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        videoPath = getIntent().getStringExtra("extra_src_video_path");
        ImageView[] views = {binding.image1, binding.image2, binding.image3};
        for (int i = 0; i < 3; i++) {
            imagePaths[i] = getIntent().getStringExtra("extra_src_image_path" + (i + 1));
            if (imagePaths[i] != null && new File(imagePaths[i]).exists()) {
                GlideUtils.loadImage(this, Uri.fromFile(new File(imagePaths[i])).toString(), views[i]);
            }
        }
        if (videoPath != null) {
            int width = getResources().getDisplayMetrics().widthPixels;
            VideoOperateMgr.getInstance().registerVideoView(this, binding.videoView);
            VideoOperateMgr.getInstance().reInitVideoView(binding.videoView, "file://" + videoPath, 2, false,
                    getIntent().getLongExtra("extra_video_duration", 0), null, null, width, width * 9 / 16);
        }
        uploadHandler = new ShareUploadHandler(this, binding.getRoot());
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_SEND, 0, R.string.comm_btn_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SEND) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void send() {
        if (StringUtils.isEmpty(videoPath)) {
            return;
        }
        Resfrag frag = new Resfrag();
        frag.title = binding.carNumberHead.getText().toString() + binding.carNumberEdit.getText().toString().trim();
        frag.des = binding.reportReasonEdit.getText().toString();
        frag.commitDate = System.currentTimeMillis();
        frag.user = AppLib.getInstance().userMgr.getUser();
        frag.resobjs = new ArrayList<>();
        ResObj video = ResObj.copyFromImagePath(videoPath, null, new File(videoPath).lastModified());
        video.type = 2;
        frag.resobjs.add(video);
        for (String path : imagePaths) {
            if (path != null && new File(path).exists()) {
                frag.resobjs.add(ResObj.copyFromImagePath(path, null, new File(path).lastModified()));
            }
        }
        EventInfo event = new EventInfo();
        event.resfrag = frag;
        uploadHandler.startUpload(this, event, true, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoOperateMgr.getInstance().onPause(this);
    }
}
