/*
 * Shows one cloud album picture with its time as the title and a select mark on top. Each tap on
 * the mark flips the local isSelect flag, redraws the mark and reports the new state through
 * notifySelect. notifySelect wraps the state in a CollectionsItem when the picture came from a
 * collection, or in a CloudAlbumData otherwise, and posts it as MSG_SELECT_CHANGED through the
 * local resource manager. The video screen calls the same notifySelect, so both screens send their
 * selection changes in the same shape.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fennera.geely.databinding.ActivityCloudalbumImageselectBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.cloudalbum.model.CloudAlbumData;
import com.bririrex.app.sdk.bz.cloudalbum.model.CollectionsItem;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.util.GlideUtils;

/**
 * A cloud album picture ("pic_url") in the album's select mode: tapping the mark selects it or
 * not ("is_select"), which the album ("item_id"; a collection's with "from_collections") hears.
 */
public class CloudAlbumImageSelectActivity extends AbsActionbarActivity {
    /** The message that an album item's selection changed */
    static final int MSG_SELECT_CHANGED = 2293764;

    /**
     * Set only after the flagEnabled check passes; both click handlers read it.
     */
    private ActivityCloudalbumImageselectBinding binding;
    /**
     * Selection as this screen knows it. It starts from the is_select extra, or false when that
     * extra is absent, and it is the value sent on every tap.
     */
    private boolean isSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When flagEnabled is false, no layout is inflated and binding stays null, so nothing
        // below may touch it.
        if (!flagEnabled) {
            return;
        }
        binding = ActivityCloudalbumImageselectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        isSelect = getIntent().getBooleanExtra("is_select", false);
        // pic_time defaults to 0 when the extra is missing, and that 0 is still formatted into the
        // title.
        binding.tvImgTitle.setText(TimeUtils.formatFull(getIntent().getLongExtra("pic_time", 0), false));
        GlideUtils.loadImage(this, getIntent().getStringExtra("pic_url"), binding.ivImg);
        binding.ivImgSelect.setSelected(isSelect);
        binding.ivImgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before notifying, so the message always carries the state now
                // shown: a tap on a selected picture sends false.
                isSelect = !isSelect;
                binding.ivImgSelect.setSelected(isSelect);
                // The extras are read again on each tap. item_id and res_type default to 0, and
                // from_collections defaults to false, which picks the CloudAlbumData form.
                notifySelect(getIntent().getLongExtra("item_id", 0), isSelect,
                        getIntent().getIntExtra("res_type", 0), getIntent().getBooleanExtra("from_collections", false));
            }
        });
        binding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
     * Tells the album (or the collection) that the item id is selected or not.
     */
    static void notifySelect(long id, boolean select, int resType, boolean fromCollections) {
        Object item;
        // A collection keys its item by itemId and the album keys its data by id. Both carry the
        // same select flag and res type, so only the object's type tells a listener which list to
        // update.
        if (fromCollections) {
            CollectionsItem collectionsItem = new CollectionsItem();
            collectionsItem.itemId = id;
            collectionsItem.isSelect = select;
            collectionsItem.resType = resType;
            item = collectionsItem;
        } else {
            CloudAlbumData data = new CloudAlbumData();
            data.id = id;
            data.isSelect = select;
            data.resType = resType;
            item = data;
        }
        // The message is the only output; nothing is returned, and a caller gets no confirmation
        // that any listener handled it.
        AppLib.getInstance().localResMgr.notifyMessage(MSG_SELECT_CHANGED, item);
    }
}
