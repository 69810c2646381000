// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup, which no registry serves): a popup along the bottom of
// the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    /**
     * No slide-in or drag to dismiss here, unlike XPopup.
     */
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
