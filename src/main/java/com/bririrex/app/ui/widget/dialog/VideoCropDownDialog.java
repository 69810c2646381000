/*
 * Dialog offering two download qualities for a video clip, showing for each an estimated file size
 * and download time computed from the clip's duration and the device's high and low bitrates.
 * Tapping either row selects it and refreshes the check icons; the download button runs the
 * registered callback and then closes. The choice is left in the public field downQualitType,
 * since the callback takes no arguments. Construction inflates and sizes the layout, fills in the
 * estimates, then wires the listeners, in that order.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.VViewInflate;

public class VideoCropDownDialog extends VDialog {
    private static final String TAG = "VideoCropDownDialog";
    /**
     * Separate from VDialog's protected context; the constructor sets both to the same value.
     */
    private Context context;
    private View viewDialog;
    private ImageView closeBtn;
    private Button downBtn;
    private RelativeLayout fhdLayout;
    private RelativeLayout ndLayout;
    private TextView fhdDownSizeTv;
    private TextView fhdDownDurationTv;
    private ImageView fhdSelectIv;
    private TextView ndDownSizeTv;
    private TextView ndDownDurationTv;
    private ImageView ndSelectIv;

    /**
     * Values of downQualitType: 0 selects the high-bitrate row, 1 the low-bitrate row.
     */
    public static final int DOWN_VIDEO_QUALIT_OF_FHD = 0;
    public static final int DOWN_VIDEO_QUALIT_OF_ND = 1;

    /**
     * Starts on the high-bitrate choice; refreshSelected reads it to set the icons.
     */
    public int downQualitType = DOWN_VIDEO_QUALIT_OF_FHD;
    /**
     * Must be set through setDownCallback before the download button is tapped, because the click
     * handler calls it without a null check.
     */
    private DownCallBack downCallback;
    private VVideo curCropVideo;
    private Device device;

    /** 下载速度，用于估算下载时长 */
    public int downSpeed = 1024;

    public VideoCropDownDialog(Context context, VVideo video, Device device) {
        super(context, "video_crop_down_dlalog");
        this.curCropVideo = video;
        this.device = device;
        this.context = context;
        // init must come first, because initData and initListener use the views it finds.
        init();
        initData();
        initListener();
    }

    private void init() {
        viewDialog = VViewInflate.inflate(R.layout.video_crop_2k_select_down_dialog_layout, null);
        closeBtn = viewDialog.findViewById(R.id.dialog_close);
        downBtn = viewDialog.findViewById(R.id.down_btn);
        fhdDownSizeTv = viewDialog.findViewById(R.id.fhd_video_size);
        fhdDownDurationTv = viewDialog.findViewById(R.id.fhd_video_down_duration);
        fhdSelectIv = viewDialog.findViewById(R.id.fhd_select_state);
        ndDownSizeTv = viewDialog.findViewById(R.id.nd_video_size);
        ndDownDurationTv = viewDialog.findViewById(R.id.nd_video_down_duration);
        ndSelectIv = viewDialog.findViewById(R.id.nd_select_state);
        fhdLayout = viewDialog.findViewById(R.id.first_content);
        ndLayout = viewDialog.findViewById(R.id.second_content);

        // Full width, with the height taken from the content.
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        setViewLayoutParams(dialogWidth, dialogHeight);
    }

    private void initData() {
        VLog.d(TAG, "curCropVideo.duration:" + curCropVideo.duration);
        VLog.d(TAG, "device.params.hbBitrate:" + device.params.hbBitrate);
        VLog.d(TAG, "device.params.lbBitrate:" + device.params.lbBitrate);

        // 2k视频文件的大小
        // 视频文件大小(B) = video_bitrate(bps) * duration(ms) / 8 / 1000
        long video2KSize = (curCropVideo.duration / 1000) * device.params.hbBitrate / 8;
        // Duration is divided into whole seconds before multiplying, so sub-second remainders are
        // dropped; 30500 ms at 8000000 bps gives 30 * 8000000 / 8 = 30000000 bytes.
        String video2kSizeStr = StringUtils.convertFlowDataToStr(video2KSize);
        fhdDownSizeTv.setText(video2kSizeStr);
        // Time is whole seconds at downSpeed bytes per second, truncated, and generateTime takes
        // milliseconds, hence the * 1000; at the default 1024 the 30000000-byte example gives
        // 29296 s.
        long fhvDownSecond = video2KSize / downSpeed;
        String fhvDownDurationStr = TimeUtils.generateTime(fhvDownSecond * 1000);
        fhdDownDurationTv.setText(fhvDownDurationStr);

        // The low-bitrate estimate uses the same formula with the low bitrate.
        long videoNdSize = (curCropVideo.duration / 1000) * device.params.lbBitrate / 8;
        String videoNdStr = StringUtils.convertFlowDataToStr(videoNdSize);
        ndDownSizeTv.setText(videoNdStr);
        // Same truncating estimate as the high-bitrate row, using the low-bitrate size.
        long ndvDownSecond = videoNdSize / downSpeed;
        String ndDownDurationStr = TimeUtils.generateTime(ndvDownSecond * 1000);
        ndDownDurationTv.setText(ndDownDurationStr);

        // Sets the icons to match the initial selection.
        refreshSelected();
    }

    private void initListener() {
        fhdLayout.setOnClickListener(clickListener);
        ndLayout.setOnClickListener(clickListener);
        closeBtn.setOnClickListener(clickListener);
        downBtn.setOnClickListener(clickListener);
    }

    /**
     * One listener dispatches on view id for both quality rows, the close icon and the download
     * button.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.first_content) {
                downQualitType = DOWN_VIDEO_QUALIT_OF_FHD;
                refreshSelected();
            } else if (id == R.id.second_content) {
                downQualitType = DOWN_VIDEO_QUALIT_OF_ND;
                refreshSelected();
            } else if (id == R.id.dialog_close) {
                dismiss();
            } else if (id == R.id.down_btn) {
                // The callback runs before dismiss, while downQualitType still holds the user's
                // choice.
                downCallback.downCallback();
                dismiss();
            }
        }
    };

    private void refreshSelected() {
        // Any other value of downQualitType leaves both icons as they were.
        if (downQualitType == DOWN_VIDEO_QUALIT_OF_FHD) {
            fhdSelectIv.setImageResource(R.drawable.setting_front_carmera_selected_icon);
            ndSelectIv.setImageResource(R.drawable.setting_front_carmera_select_icon);
        } else if (downQualitType == DOWN_VIDEO_QUALIT_OF_ND) {
            ndSelectIv.setImageResource(R.drawable.setting_front_carmera_selected_icon);
            fhdSelectIv.setImageResource(R.drawable.setting_front_carmera_select_icon);
        }
    }

    public void setViewLayoutParams(int dialogWidth, int dialogHeight) {
        setContentView(viewDialog, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
    }

    public void setDownCallback(DownCallBack downCallback) {
        this.downCallback = downCallback;
    }

    @Override
    public void show() {
        // VDialog.show turns off outside-touch cancelling; setting it here after super.show turns
        // it back on for this dialog.
        super.show();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Takes no arguments; the chosen quality is in downQualitType.
     */
    public interface DownCallBack {
        void downCallback();
    }

}
