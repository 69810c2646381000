/*
 * Reuses ShareFragment's list, loading and empty view, and changes only the title and the query:
 * the requested page of the user's collected stories, PAGE_SIZE per page, by user id.
 */
package com.bririrex.app.ui.fragment;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;

import java.text.MessageFormat;
import java.util.List;

/**
 * The stories the user (setUser) collected, in a grid as his shares.
 */
public class CollectionFragment extends ShareFragment {

    @Override
    public String getTitle() {
        return MessageFormat.format(getStrings(R.string.activity_title_collect), "");
    }

    @Override
    protected List<Resfrag> query(int page) {
        return AppLib.getInstance().userMgr.storageMgr.fragDao.queryEnshireFrag(page, PAGE_SIZE, user.id);
    }
}
