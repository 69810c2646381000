// Part of the XPopup stand-in (com.lxj.xpopup, which no registry serves): the settings a builder gives a popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean enableDrag = true;
    public boolean isViewMode;
    public boolean isDestroyOnDismiss;
    public boolean isCenterHorizontal;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
}
