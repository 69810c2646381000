/*
 * Dialog base that registers each shown instance in a static map keyed by its dialog id and
 * records the most recently shown one, so static helpers can test for, look up and close dialogs
 * by id or by owning context. Content comes either from a caller's view or from one of three
 * built-in layouts chosen by the enum. Only the enum path sets enumTypeView, and the title, text,
 * button and close-button setters act only after it has run. show(int) also arms a timer that
 * dismisses the dialog after the given number of seconds; dismiss, the detach callback and the
 * internal list dismissal all cancel that timer.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.ui.util.VViewInflate;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class VDialog extends AbsDialog {

    /**
     * Each constant carries the layout resource that the enum setContentView overloads inflate,
     * and the button setters switch on the constant to decide which button ids they touch.
     */
    public enum ENUM_DIALOG_VIEW {
        NO_BUTTON_VIEW(R.layout.widget_dialog_view_0bt), ONE_BUTTON_VIEW(R.layout.widget_dialog_view_1bt), TWO_BUTTON_VIEW(R.layout.widget_dialog_view_2bt);

        private ENUM_DIALOG_VIEW(int viewRes) {
            this.viewRes = viewRes;
        }

        private int viewRes;
    }

    /**
     * Set on every show, and reset to null by dismiss, dimissInList and onDetachedFromWindow of
     * whichever instance runs them; dismissAll() closes it first.
     */
    private static VDialog lastDialog;
    /**
     * Non-null only while the content came from setContentView(ENUM_DIALOG_VIEW...); the setters
     * below use it as their guard.
     */
    private ENUM_DIALOG_VIEW enumTypeView = null;
    private View viewDialog = null;
    /**
     * Pending auto-dismiss scheduled by show(int); null when none is scheduled.
     */
    private DismissTimer timer;
    /**
     * When true the back key dismisses the dialog; it is false by default, so back does nothing.
     */
    public boolean isBackCancel = false;
    protected String dialogId;

    /**
     * Registry of shown dialogs keyed by dialogId; showing another dialog with the same id
     * replaces the entry, and dismiss removes an entry only while it still points at that
     * instance.
     */
    private static Map<String, VDialog> dlgList = new ConcurrentHashMap<String, VDialog>();

    protected Context context;

    /**
     * Constructor
     *
     * @param context */
    public VDialog(Context context, String dlgId) {
        // Uses the library's default dialog style; the other constructor takes a theme instead.
        super(context, R.style.widget_dialog_style);
        this.context = context;
        this.dialogId = dlgId;
    }

    public VDialog(Context context, int theme, String dialogId) {
        super(context, theme);
        this.context = context;
        this.dialogId = dialogId;
    }

    /**
     * 设置对话框标题
     *
     * @param title 标题资源ID */
    @Override
    public void setTitle(int title) {
        // The title view exists only in the built-in layouts, so without one the call prints a
        // stack trace and returns instead of throwing.
        if (enumTypeView == null || viewDialog == null) {
            new IllegalStateException("This dialog style can't use this method!").printStackTrace();
            return;
        }

        ((TextView) viewDialog.findViewById(R.id.dialog_title)).setText(title);
    }

    /**
     * 设置对话框标题
     *
     * @param title 标题 */
    @Override
    public void setTitle(CharSequence title) {
        if (enumTypeView == null || viewDialog == null) {
            new IllegalStateException("This dialog style can't use this method!").printStackTrace();
            return;
        }

        ((TextView) viewDialog.findViewById(R.id.dialog_title)).setText(title);
    }

    /**
     * 设置对话框标题
     *
     * @param title 标题 */
    public void setTitle(String title) {
        if (enumTypeView == null || viewDialog == null) {
            new IllegalStateException("This dialog style can't use this method!").printStackTrace();
            return;
        }

        ((TextView) viewDialog.findViewById(R.id.dialog_title)).setText(title);
    }

    /**
     * 设置是否显示默认对话框关闭按钮
     *
     * @param flag true=显示，false=隐藏 */
    public void setShowCloseBtn(boolean flag) {
        if (enumTypeView == null || viewDialog == null) {
            new IllegalStateException("This dialog style can't use this method!").printStackTrace();
            return;
        }

        // GONE rather than INVISIBLE, so the hidden close button takes no space in the layout.
        viewDialog.findViewById(R.id.dialog_close).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContentView(View view) {
        // The fixed size comes from the dialog_width and dialog_height dimension resources;
        // getDimension returns pixels as a float, which is truncated here.
        int dialog_width = (int) context.getResources().getDimension(R.dimen.dialog_width);
        int dialog_height = (int) context.getResources().getDimension(R.dimen.dialog_height);
        setContentView(view, new ViewGroup.LayoutParams(dialog_width, dialog_height));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Every content path ends here, so viewDialog always holds the current root and
        // enumTypeView is reset; the enum overloads set enumTypeView again after calling this.
        this.viewDialog = view;
        super.setContentView(view, params);
        enumTypeView = null;
    }

    public void setContentView(int layoutResId, int width, int height) {
        // Inflated with no parent, so the size comes only from the LayoutParams passed on.
        viewDialog = VViewInflate.inflate(layoutResId, null);
        setContentView(viewDialog, new ViewGroup.LayoutParams(width, height));
    }

    /** 使用自带样式: 注意要使用AbsDLG无边框模式否则设置的样式没有效果 */
    public void setContentView(ENUM_DIALOG_VIEW enumTypeView, int width, int height) {
        viewDialog = VViewInflate.inflate(enumTypeView.viewRes, null);
        setContentView(viewDialog, new ViewGroup.LayoutParams(width, height));

        // Must come after setContentView, which clears it; setSecondBtnListener below does nothing
        // while it is null.
        this.enumTypeView = enumTypeView;

        // The close button is optional in the layouts, so it is wired only when present.
        if (viewDialog.findViewById(R.id.dialog_close) != null) {
            viewDialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // The second button dismisses by default; this takes effect only for TWO_BUTTON_VIEW,
        // since setSecondBtnListener skips other types, and callers can replace it afterwards.
        setSecondBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** 使用自带样式: 注意要使用AbsDLG无边框模式否则设置的样式没有效果 */
    public void setContentView(ENUM_DIALOG_VIEW enumTypeView) {
        // Width is 90% of the screen's short side and height 40% of its long side in either
        // orientation; for example, 1080x1920 and 1920x1080 both give 972x768.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int dialogWidth = (int) (dm.widthPixels * 0.9);
        int dialogHeight = (int) (dm.heightPixels * 0.4);

        if (dm.widthPixels > dm.heightPixels) {
            dialogWidth = (int) (dm.heightPixels * 0.9);
            dialogHeight = (int) (dm.widthPixels * 0.4);
        }

        viewDialog = VViewInflate.inflate(enumTypeView.viewRes, null);
        setContentView(viewDialog, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));

        this.enumTypeView = enumTypeView;

        if (viewDialog.findViewById(R.id.dialog_close) != null) {
            viewDialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        setSecondBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** 设置提示信息 */
    public void setText(String text) {
        if (enumTypeView == null || viewDialog == null) {
            new IllegalStateException("This dialog style can't use this method!").printStackTrace();
            return;
        }

        // Plain text and custom content share one slot, so showing one hides the other.
        viewDialog.findViewById(R.id.dialog_textview_scroll_area).setVisibility(View.VISIBLE);
        viewDialog.findViewById(R.id.dialog_content_area).setVisibility(View.GONE);
        ((TextView) viewDialog.findViewById(R.id.dialog_text)).setText(text);
    }

    /** 设置内容，可以是任何View */
    public void setContentWithEnumType(View contentView) {
        if (enumTypeView == null || viewDialog == null) {
            new IllegalStateException("This dialog style can't use this method!").printStackTrace();
            return;
        }

        // Earlier custom content is removed first, so repeated calls replace views rather than
        // stack them; the new view fills the area.
        viewDialog.findViewById(R.id.dialog_content_area).setVisibility(View.VISIBLE);
        viewDialog.findViewById(R.id.dialog_textview_scroll_area).setVisibility(View.GONE);
        ((RelativeLayout) viewDialog.findViewById(R.id.dialog_content_area)).removeAllViews();
        ((RelativeLayout) viewDialog.findViewById(R.id.dialog_content_area)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 设置第一个按钮显示内容 */
    public void setFirstBtnText(String string) {
        // Unlike most setters, this one returns silently without a built-in layout, and a
        // NO_BUTTON_VIEW dialog ignores the text.
        if (enumTypeView == null || viewDialog == null) {
            return;
        }
        switch (enumTypeView) {
        case ONE_BUTTON_VIEW:
        case TWO_BUTTON_VIEW:
            ((Button) viewDialog.findViewById(R.id.dialog_first_button)).setText(string);
            break;
        default:
            break;
        }
    }

    /** 设置第二个按钮显示内容 */
    public void setSecondBtnText(String string) {
        if (enumTypeView == null || viewDialog == null) {
            return;
        }
        // Only the two-button layout has a second button; other types are skipped silently.
        switch (enumTypeView) {
        case TWO_BUTTON_VIEW:
            ((Button) viewDialog.findViewById(R.id.dialog_second_button)).setText(string);
            break;
        default:
            break;
        }
    }

    /** 设置第一个按钮监听器 */
    public void setFirstBtnListener(View.OnClickListener onClick) {
        if (enumTypeView == null || viewDialog == null) {
            new IllegalStateException("This dialog style can't use this method!").printStackTrace();
            return;
        }
        switch (enumTypeView) {
        // The no-button layout has no first button, so the call only prints a stack trace.
        case NO_BUTTON_VIEW:
            new IllegalStateException("This dialog style can't use this method!").printStackTrace();
            break;
        case ONE_BUTTON_VIEW:
        case TWO_BUTTON_VIEW:
            viewDialog.findViewById(R.id.dialog_first_button).setOnClickListener(onClick);
            break;
        default:
            break;
        }
    }

    /** 设置第二个按钮监听器 */
    public void setSecondBtnListener(View.OnClickListener onClick) {
        if (enumTypeView == null || viewDialog == null) {
            return;
        }
        switch (enumTypeView) {
        case TWO_BUTTON_VIEW:
            viewDialog.findViewById(R.id.dialog_second_button).setOnClickListener(onClick);
            break;
        default:
            break;
        }
    }

    /** 显示对话框 */
    @Override
    public void show() {
        // Registered before showing, so isDialogExist and getDialog see it at once; dialogs shown
        // this way are never cancelled by an outside touch.
        lastDialog = this;
        dlgList.put(dialogId, this);
        setCanceledOnTouchOutside(false);
        super.show();
    }

    /** 显示对话框，超时（秒）后自动关闭 */
    public void show(int timeOut) {
        lastDialog = this;
        dlgList.put(dialogId, this);

        // Any earlier timer is cancelled first, so only one auto-dismiss is pending; timeOut is in
        // seconds, and 90 schedules dismiss after 90000 ms.
        destroyTimer();
        try {
            timer = new DismissTimer("dialog_show_timer");
            timer.schedule(timeOut);
        } catch (Exception e) {
            destroyTimer();
            timer = new DismissTimer("dialog_show_timer");
            timer.schedule(timeOut);
        }

        setCanceledOnTouchOutside(false);
        super.show();
    }

    /** 对话框是否存在 */
    public static synchronized boolean isDialogExist(String dialogId) {
        // True from the moment show registers the id until dismiss or a static dismissAll removes
        // it.
        VDialog dialog = dlgList.get(dialogId);
        return (dialog == null ? false : true);
    }

    /** 按ID关闭对话框 */
    public static synchronized void dismissDialog(String dialogId) {
        // Errors thrown by dismiss are logged rather than rethrown, so closing by id never throws
        // from here.
        VDialog dialog = dlgList.get(dialogId);
        if (dialog != null) {
            VLog.v("VDialog", "dismiss dialog:" + dialogId);
            try {
                dialog.dismiss();
            } catch (Exception e) {
                VLog.e("VDialog", e);
            }
        } else {
            VLog.v("VDialog", "dismiss dialog is not exist:" + dialogId);
        }
    }

    /** 隐藏所有对话框 */
    public static synchronized void dismissAll() {
        VLog.d("VDialog", "dismissAll HIDDialog.");
        // The last shown dialog goes through the full dismiss, which also removes its own entry;
        // the rest close through dimissInList, which leaves the map alone, and the map is then
        // cleared in one step.
        if (lastDialog != null) {
            lastDialog.dismiss();
        }

        Set<Map.Entry<String, VDialog>> entries = dlgList.entrySet();
        for (Map.Entry<String, VDialog> entry : entries) {
            VDialog dlg = entry.getValue();
            if (dlg != null)
                dlg.dimissInList();
        }
        dlgList.clear();
    }

    /** 隐藏属于指定上下文的所有对话框 */
    public static synchronized void dismissAll(Context context) {
        VLog.d("VDialog", "dismissAll HIDDialog.");
        Set<Map.Entry<String, VDialog>> entries = dlgList.entrySet();
        Map.Entry<String, VDialog> entry;
        // An explicit iterator lets matching entries be removed during the walk; contexts are
        // compared by identity, not equals.
        Iterator<Map.Entry<String, VDialog>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            entry = iterator.next();
            VDialog dlg = entry.getValue();
            if (dlg != null && dlg.context == context) {
                dlg.dimissInList();
                iterator.remove();
            }
        }
    }

    /**
     * Not synchronized; returns null when no dialog is registered under that id.
     */
    public static VDialog getDialog(String dialogId) {
        return dlgList.get(dialogId);
    }

    /**
     * dismiss looks up the registry under the current id, so an id changed after show no longer
     * matches the key that show stored.
     */
    public void setDialogID(String dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    public void dismiss() {
        VLog.d("VDialog", "dialogId:" + dialogId + "  dimisss");
        lastDialog = null;
        destroyTimer();
        // Removes the entry only when it is this instance, so dismissing an older dialog leaves a
        // newer one registered under the same id.
        if (dlgList.get(dialogId) != null && dlgList.get(dialogId) == this) {
            dlgList.remove(dialogId);
        }
        super.dismiss();
    }

    /**
     * Closes without touching dlgList, for the static helpers that iterate or clear the map
     * themselves.
     */
    private void dimissInList() {
        lastDialog = null;
        destroyTimer();
        super.dismiss();
    }

    /**
     * Errors from cancel are swallowed so teardown never fails here; the call does nothing when no
     * timer is set.
     */
    private void destroyTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
        }
    }

    private class DismissTimer extends VTimer {
        public DismissTimer(String tag) {
            super(tag);
        }

        /**
         * time is in seconds and converted to milliseconds; the task calls the outer dismiss,
         * which also unregisters the dialog and clears this timer.
         */
        private void schedule(int time) {
            schedule(new TimerTask() {
                @Override
                public void run() {
                    VDialog.this.dismiss();
                }
            }, (time * 1000));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels a pending auto-dismiss when the window goes away without dismiss having run.
        lastDialog = null;
        destroyTimer();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Call, end-call and D-pad keys return true, which consumes them before default handling;
        // every other key falls through to super.
        switch (keyCode) {
        case KeyEvent.KEYCODE_CALL:
        case KeyEvent.KEYCODE_ENDCALL:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            return true;
        default:
            break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /** 物理按键返回事件 */
    @Override
    public void onBackPressed() {
        // super is never called, so back is always consumed; it closes the dialog only when
        // isBackCancel is set.
        if (isBackCancel) {
            dismiss();
        }
    }
}
