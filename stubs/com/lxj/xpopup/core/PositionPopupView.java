// Stand-in for XPopup's PositionPopupView (com.lxj.xpopup, which no registry serves): a popup at the top of the
// screen, centred across it when the builder asks for that.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
        setBackgroundColor(0);
    }

    @Override
    protected int gravity() {
        return Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }
}
