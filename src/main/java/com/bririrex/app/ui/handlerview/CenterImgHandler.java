/*
 * Wraps a CenterImgDialog that shows a single drawable centred on screen. The caller sets the
 * image with setShowImg and then calls show, and the dialog closes on a tap on its root view or
 * outside it. The lifecycle overrides do nothing.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.dialog.CenterImgDialog;

public class CenterImgHandler extends AbsHandlerView {

    private View root;
    @SuppressWarnings("unused")
    private Activity parentActivity;
    private CenterImgDialog dlg;

    private ImageView imageView;

    /**
     * Inflates the layout, keeps its ImageView, and builds a focusable dialog around the root with
     * outside-touch dismissal and background alpha enabled.
     */
    public CenterImgHandler(Activity parent) {
        super(parent);
        parentActivity = parent;
        root = VViewInflate.inflate(R.layout.dialog_center_layout, null);
        imageView = root.findViewById(R.id.img_url);
        dlg = new CenterImgDialog(parent, root);
        dlg.setOutSideTouchDismiss(true);
        dlg.setBackgroundAlphaEnable(true);
        dlg.setFocusable(true);
        initListener();
    }

    private void initListener() {
        // A tap anywhere on the root view closes the dialog.
        root.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onLowMemory() {

    }


    @Override
    public void refreshUI() {

    }

    public void dismiss() {
        dlg.dismiss();
    }

    public boolean isShowing() {
        return dlg.isShowing();
    }

    /**
     * Changes the ImageView inside the view the dialog was built with, so it can be called before
     * show.
     */
    public void setShowImg(int resId) {
        imageView.setImageResource(resId);
    }

    public void show() {
        dlg.show();
    }

}
