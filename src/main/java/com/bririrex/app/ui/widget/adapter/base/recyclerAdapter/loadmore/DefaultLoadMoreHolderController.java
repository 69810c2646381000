/*
 * Default load-more footer holder: inflates the load-more layout and keeps its tv_load TextView
 * public so that callers can set the footer text.
 */
package com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.loadmore;

import android.view.View;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.AbsRecyclerViewHolderController;

public class DefaultLoadMoreHolderController extends AbsRecyclerViewHolderController {
    public TextView tvLoad;
    @Override
    protected int getLayoutResId() {
        return R.layout.recycler_view_default_load_more_layout;
    }

    @Override
    protected void initViews(View rootView) {
        tvLoad = rootView.findViewById(R.id.tv_load);
    }
}
