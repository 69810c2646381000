/*
 * A CloudCommonView variant whose only UI change is collapsing the inherited header when refreshUI
 * runs; its lifecycle overrides do nothing.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CloudAlbumUrgentView extends CloudCommonView {


    public CloudAlbumUrgentView(Context context) {
        super(context);
    }

    public CloudAlbumUrgentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudAlbumUrgentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void hideTopView(){
        // INVISIBLE still keeps the header's layout space, so the height is also shrunk to 2
        // pixels; the cast requires the header's parent to be a LinearLayout.
        headerLayout.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams headerlayoutparams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        headerlayoutparams.height = 2;
        headerLayout.setLayoutParams(headerlayoutparams);
    }
    @Override
    public void refreshUI() {
        hideTopView();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


}
