// Stand-in for XPopup's builder (com.lxj.xpopup, which no registry serves): collects the settings and hands them
// to the popup it is given.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public class XPopup {
    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
        }

        /**
         * Stored, but the popups here never read it, so dragging and view mode do nothing, unlike
         * XPopup.
         */
        public Builder enableDrag(boolean b) { info.enableDrag = b; return this; }
        public Builder isViewMode(boolean b) { info.isViewMode = b; return this; }
        public Builder isDestroyOnDismiss(boolean b) { info.isDestroyOnDismiss = b; return this; }
        public Builder isCenterHorizontal(boolean b) { info.isCenterHorizontal = b; return this; }
        public Builder dismissOnTouchOutside(Boolean b) { info.isDismissOnTouchOutside = b; return this; }
        public Builder dismissOnBackPressed(Boolean b) { info.isDismissOnBackPressed = b; return this; }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }
    }
}
