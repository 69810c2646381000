/*
 * Shows a level-up popup. The constructor inflates the dialog layout, wraps it in a
 * LevelUpPopwindow that ignores outside touches, and routes clicks on the close button and the
 * privilege text to this handler. Callers set the icon with updateViewByLevel, then call show;
 * either click dismisses the popup, and the lifecycle hooks do nothing.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.popwindow.LevelUpPopwindow;

public class LevelUpHandler extends AbsHandlerView implements View.OnClickListener {
    private View root;

    private Activity parentActivity;

    private ImageView cancelBtn;
    private ImageView levelIcon;
    private TextView levelNewPrivilege;
    private int user_level;
    private LevelUpPopwindow dlg;

    public LevelUpHandler(Activity activity) {
        super(activity);
        this.parentActivity = activity;

        root = VViewInflate.inflate(R.layout.level_up_dialog, null);
        cancelBtn = root.findViewById(R.id.dialog_close);
        levelIcon = root.findViewById(R.id.level_icon);
        levelNewPrivilege = root.findViewById(R.id.level_new_privilege);
        dlg = new LevelUpPopwindow(activity, root);
        // With outside touches disabled, the popup closes only through the two clickable views or
        // a call to dismiss.
        dlg.setOutsideTouchDismiss(false);
        initListener();
    }

    private void initListener() {
        cancelBtn.setOnClickListener(this);
        levelNewPrivilege.setOnClickListener(this);
    }

    public void dismiss() {
        // dismiss and isShowing read the field into a local copy and null-check it; isShowing
        // returns false when no popup exists.
        PopupWindow dlg = this.dlg;
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    public boolean isShowing() {
        PopupWindow dlg = this.dlg;
        if (dlg != null) {
            return dlg.isShowing();
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The close button and the privilege text both only dismiss the popup.
        if (id == R.id.dialog_close) {
            dlg.dismiss();
        } else if (id == R.id.level_new_privilege) {
            dlg.dismiss();
        }
    }

    public void show() {
        if (dlg != null) {
            dlg.show();
        }
    }

    /**
     * Levels 1 to 10 select the matching large icon; any other value, e.g. 0 or 11, falls back to
     * the level 1 icon.
     */
    public void updateViewByLevel(int user_level) {
        this.user_level = user_level;
        switch (user_level) {
            case 1:
                levelIcon.setImageResource(R.drawable.icon_big_level1);
                break;
            case 2:
                levelIcon.setImageResource(R.drawable.icon_big_level2);
                break;
            case 3:
                levelIcon.setImageResource(R.drawable.icon_big_level3);
                break;
            case 4:
                levelIcon.setImageResource(R.drawable.icon_big_level4);
                break;
            case 5:
                levelIcon.setImageResource(R.drawable.icon_big_level5);
                break;
            case 6:
                levelIcon.setImageResource(R.drawable.icon_big_level6);
                break;
            case 7:
                levelIcon.setImageResource(R.drawable.icon_big_level7);
                break;
            case 8:
                levelIcon.setImageResource(R.drawable.icon_big_level8);
                break;
            case 9:
                levelIcon.setImageResource(R.drawable.icon_big_level9);
                break;
            case 10:
                levelIcon.setImageResource(R.drawable.icon_big_level10);
                break;
            default:
                levelIcon.setImageResource(R.drawable.icon_big_level1);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void refreshUI() {

    }

}
