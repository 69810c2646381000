/*
 * Turns each ResObj from the intent into one address: a file URI when the local copy exists,
 * otherwise the server URL. It then pages through them with one Glide-loaded PhotoView per page,
 * starting at "img_pos".
 */
package com.bririrex.app.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fennera.geely.databinding.ImageActivityPagerLayoutBinding;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.util.GlideUtils;
import com.bririrex.app.ui.widget.photoviewer.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a story ("imgs_extr", its ResObjs) from "img_pos": the copy on the phone when
 * there is one, else the one on the server.
 */
public class OnroadImagesPagerActivity extends AbsActionbarActivity {
    /**
     * Filled once in onCreate before the adapter is set; the adapter's count and pages read it, so
     * it must not change later without notifying the adapter.
     */
    private final List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        ImageActivityPagerLayoutBinding binding = ImageActivityPagerLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.waitProgress.setVisibility(View.GONE);
        binding.imgCtrlMenu.setVisibility(View.GONE);
        // Every item must be a ResObj or the cast below throws; a missing extra leaves the list
        // empty and the pager with no pages.
        ArrayList<Parcelable> objs = getIntent().getParcelableArrayListExtra("imgs_extr");
        if (objs != null) {
            for (Object o : objs) {
                ResObj obj = (ResObj) o;
                // An empty local path, or a file no longer on disk, falls back to the server URL
                // built from remotePath.
                if (!StringUtils.isEmpty(obj.localPath) && new File(obj.localPath).exists()) {
                    urls.add(Uri.fromFile(new File(obj.localPath)).toString());
                } else {
                    urls.add(RemoteUtils.getImgDownUrls(obj.remotePath));
                }
            }
        }
        binding.pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a view matches only
                // itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView view = new PhotoView(OnroadImagesPagerActivity.this);
                GlideUtils.loadImage(OnroadImagesPagerActivity.this, urls.get(position), view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the page view, so it is removed from the container as it is.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the position to the page range, so an out-of-range "img_pos" shows the
        // nearest end page.
        binding.pager.setCurrentItem(getIntent().getIntExtra("img_pos", 0));
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
