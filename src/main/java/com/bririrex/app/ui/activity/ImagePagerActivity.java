/*
 * Reads a list of picture paths or urls from the intent and pages through them, one PhotoView a
 * page. A page is built only when the pager asks for it and is removed when the pager drops it.
 * Each entry is first tried as a file on the phone; when no such file exists, the string itself
 * goes to GlideUtils, so urls load as given.
 */
package com.bririrex.app.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fennera.geely.databinding.ImageActivityPagerLayoutBinding;
import com.bririrex.app.ui.util.GlideUtils;
import com.bririrex.app.ui.widget.photoviewer.PhotoView;

import java.io.File;

/**
 * The pictures "imgs_extr" (files or urls) from "img_pos", one a page; with "hide_ctrlmenu" the
 * file menu under them is hidden.
 */
public class ImagePagerActivity extends AbsActionbarActivity {
    /**
     * Never null after onCreate: an intent without the array gives an empty one, and the pager
     * then has no page.
     */
    private String[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        ImageActivityPagerLayoutBinding binding = ImageActivityPagerLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        images = getIntent().getStringArrayExtra("imgs_extr");
        if (images == null) images = new String[0];
        binding.waitProgress.setVisibility(View.GONE);
        binding.imgCtrlMenu.setVisibility(getIntent().getBooleanExtra("hide_ctrlmenu", false) ? View.GONE : View.VISIBLE);
        binding.pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView view = new PhotoView(ImagePagerActivity.this);
                File file = new File(images[position]);
                GlideUtils.loadImage(ImagePagerActivity.this, file.exists() ? Uri.fromFile(file).toString() : images[position], view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Starts on the picture at img_pos, or on the first one when the extra is missing.
        binding.pager.setCurrentItem(getIntent().getIntExtra("img_pos", 0));
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
