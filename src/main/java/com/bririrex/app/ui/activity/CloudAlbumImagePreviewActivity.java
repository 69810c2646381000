package com.bririrex.app.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityCloudalbumVideopreviewBinding;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.share.Share2;
import com.bririrex.app.ui.share.ShareContentType;
import com.bririrex.app.ui.util.GlideUtils;

import java.io.File;

/**
 * A cloud album picture: the copy on the phone ("LOCAL_PIC_URL") when there is one, else the
 * one in the cloud ("REMOTE_PIC_PATH"); a picture on the phone can be shared.
 */
public class CloudAlbumImagePreviewActivity extends AbsActionbarActivity {
    private static final String FILE_PROVIDER = "com.geely.apps.camera.takephoto.fileprovider";
    private ActivityCloudalbumVideopreviewBinding binding;
    private File localFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityCloudalbumVideopreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String local = getIntent().getStringExtra("LOCAL_PIC_URL");
        localFile = StringUtils.isEmpty(local) ? null : new File(local);
        boolean onPhone = localFile != null && localFile.exists();
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        binding.llVideoContainer.addView(imageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GlideUtils.loadImage(this, onPhone ? Uri.fromFile(localFile).toString()
                : getIntent().getStringExtra("REMOTE_PIC_PATH"), imageView);
        binding.btnDownloadImage.setVisibility(View.GONE);
        binding.btnShareImage.setVisibility(onPhone ? View.VISIBLE : View.GONE);
        binding.btnShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = FileProvider.getUriForFile(CloudAlbumImagePreviewActivity.this, FILE_PROVIDER, localFile);
                new Share2.Builder(CloudAlbumImagePreviewActivity.this).setContentType(ShareContentType.IMAGE)
                        .setShareFileUri(uri).setTitle(getString(R.string.activity_title_share)).build().shareBySystem();
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
