// Stand-in for PermissionX's RationaleDialog under its old package (com.permissionx.guolindev.request), which
// the served PermissionX 1.7.1 keeps under com.permissionx.guolindev.dialog: hands on to that served class.
package com.permissionx.guolindev.request;

import android.content.Context;

public abstract class RationaleDialog extends com.permissionx.guolindev.dialog.RationaleDialog {
    public RationaleDialog(Context context) {
        super(context);
    }

    public RationaleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
