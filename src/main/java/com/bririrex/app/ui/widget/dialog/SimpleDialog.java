/*
 * A general modal dialog with optional big and small titles, a scrollable description, a hint, an
 * explanatory image, and close, cancel and confirm controls. The constructor inflates the layout,
 * routes all three controls to this class's onClick, which dispatches by view id to the one stored
 * listener, and sizes the content from the screen. The title, hint and image views are made
 * visible only when their setters run, while setting the description never changes its visibility.
 * Each int overload resolves a string resource and then delegates to its String overload. The two
 * listener setters write the same field, so whichever is called last replaces the other.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

/**
 * 简单对话框
 */
public class SimpleDialog extends VDialog implements View.OnClickListener {
    private Context                       mContext;
    private View                          mRootView;
    private ImageView                     mBtnSimpleClose;
    private EmojiconTextView              mTvSimpleTitleBig;
    private EmojiconTextView              mTvSimpleTitleSmall;
    /**
     * This field is public, so callers can reach the description view directly as well as through
     * getSimpleDes.
     */
    public EmojiconTextView              mTvSimpleDes;
    private EmojiconTextView              mTvSimpleHint;
    private ImageView                     mIvSimpleExplainImage;
    private TextView                      mBtnSimpleCancel;
    private TextView                      mBtnSimpleConfirm;

    private OnSimpleDialogClickListener   mOnSimpleDialogClickListener;

    public SimpleDialog(Context context) {
        super(context, "Simple_Dialog");
        mContext = context;
        mRootView = VViewInflate.inflate(R.layout.dialog_simple_layout, null);
        mBtnSimpleClose = mRootView.findViewById(R.id.btn_simple_dialog_close);
        mTvSimpleTitleBig = mRootView.findViewById(R.id.tv_simple_dialog_title_big);
        mTvSimpleTitleSmall = mRootView.findViewById(R.id.tv_simple_dialog_title_small);
        mTvSimpleDes = mRootView.findViewById(R.id.tv_simple_dialog_des);
        mTvSimpleHint = mRootView.findViewById(R.id.tv_simple_dialog_hint);
        mIvSimpleExplainImage = mRootView.findViewById(R.id.iv_simple_explain_image);
        mBtnSimpleCancel = mRootView.findViewById(R.id.btn_simple_dialog_cancel);
        mBtnSimpleConfirm = mRootView.findViewById(R.id.btn_simple_dialog_confirm);

        mBtnSimpleClose.setOnClickListener(this);
        mBtnSimpleCancel.setOnClickListener(this);
        mBtnSimpleConfirm.setOnClickListener(this);

        // A scrolling movement method lets text that is too long for the description view scroll
        // inside it; setDesScrollable can later block or allow that scrolling.
        mTvSimpleDes.setMovementMethod(ScrollingMovementMethod.getInstance());

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = (int) (dm.widthPixels * 0.8);
        int height = (int) (dm.heightPixels * 0.2);
        // In landscape the roles are swapped so the dialog is always 80% of the shorter side wide
        // and 20% of the longer side high. For a 1080x1920 screen that gives 864x384 in either
        // orientation.
        if(dm.widthPixels > dm.heightPixels) {
            width = (int) (dm.heightPixels * 0.8);
            height = (int) (dm.widthPixels * 0.2);
        }

        setViewLayoutParams(width, height);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back presses reach the listener only when it is an OnSimpleDialogWithBackClickListener,
        // and only after the superclass has handled the press.
        if(mOnSimpleDialogClickListener instanceof OnSimpleDialogWithBackClickListener) {
            ((OnSimpleDialogWithBackClickListener) mOnSimpleDialogClickListener).onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, tapping close, cancel or confirm does nothing and the dialog
        // stays open.
        if(v.getId() == R.id.btn_simple_dialog_close) {
            if(mOnSimpleDialogClickListener != null) {
                mOnSimpleDialogClickListener.onClose(SimpleDialog.this);
            }
        } else if(v.getId() == R.id.btn_simple_dialog_cancel) {
            if(mOnSimpleDialogClickListener != null) {
                mOnSimpleDialogClickListener.onCancel(SimpleDialog.this);
            }
        } else if(v.getId() == R.id.btn_simple_dialog_confirm) {
            if(mOnSimpleDialogClickListener != null) {
                mOnSimpleDialogClickListener.onConfirm(SimpleDialog.this);
            }
        }
    }

    public void setDesScrollable(boolean scrollable) {
        // When scrolling is allowed, the scrollbar stops fading so it stays visible.
        mTvSimpleDes.setScrollbarFadingEnabled(!scrollable);
        mTvSimpleDes.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch before the movement method sees it, so
                // passing false disables scrolling. Each call replaces any touch listener set by
                // an earlier call.
                return !scrollable;
            }
        });
    }

    public void setOnSimpleDialogWithBackClickListener(OnSimpleDialogWithBackClickListener listener) {
        // This shares the field with setSimpleDialogClickListener, which is the only way the back
        // hook in onBackPressed can be enabled.
        mOnSimpleDialogClickListener = listener;
    }

    public void setSimpleCancelTxt(int txtResId) {
        setSimpleCancelTxt(VViewInflate.getString(txtResId));
    }

    public void setSimpleCancelVisible(boolean visible) {
        mBtnSimpleCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSimpleCloseVisible(boolean visible) {
        mBtnSimpleClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSimpleConfirmTxt(int txtResId) {
        setSimpleConfirmTxt(VViewInflate.getString(txtResId));
    }

    public void setSimpleConfirmVisible(boolean visible) {
        mBtnSimpleConfirm.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSimpleDes(int desResId) {
        setSimpleDes(VViewInflate.getString(desResId));
    }

    public void setSimpleDesSmall(String des) {
        // Besides setting the text, this switches the description to a normal typeface at 15 dp.
        // The plain setSimpleDes leaves the current style unchanged.
        mTvSimpleDes.setString(des);
        mTvSimpleDes.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mTvSimpleDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    }

    public void setSimpleDialogClickListener(OnSimpleDialogClickListener listener) {
        mOnSimpleDialogClickListener = listener;
    }

    public void setSimpleExplainImage(int imageId) {
        // The image view becomes visible here and no method in this class hides it again.
        mIvSimpleExplainImage.setVisibility(View.VISIBLE);
        mIvSimpleExplainImage.setImageResource(imageId);
    }

    public void setSimpleHint(int hintResId) {
        setSimpleHint(VViewInflate.getString(hintResId));
    }

    public void setSimpleTitleBig(int titleResId) {
        setSimpleTitleBig(VViewInflate.getString(titleResId));
    }

    public void setSimpleTitleSmall(int titleResId) {
        setSimpleTitleSmall(VViewInflate.getString(titleResId));
    }

    public void setViewLayoutParams(int width, int height) {
        // The root view is added as the dialog content with exactly these dimensions; the
        // constructor calls this with the screen-derived size.
        setContentView(mRootView, new ViewGroup.LayoutParams(width, height));
    }

    public TextView getSimpleCancelButton() {
        return mBtnSimpleCancel;
    }

    public TextView getSimpleConfirmButton() {
        return mBtnSimpleConfirm;
    }

    public TextView getSimpleDes() {
        return mTvSimpleDes;
    }

    public ImageView getSimpleExplainImage() {
        return mIvSimpleExplainImage;
    }

    public TextView getSimpleHint() {
        return mTvSimpleHint;
    }

    public TextView getSimpleTitleBig() {
        return mTvSimpleTitleBig;
    }

    public TextView getSimpleTitleSmall() {
        return mTvSimpleTitleSmall;
    }

    public void setSimpleCancelTxt(String txt) {
        mBtnSimpleCancel.setText(txt);
    }

    public void setSimpleConfirmTxt(String txt) {
        mBtnSimpleConfirm.setText(txt);
    }

    public void setSimpleDes(String des) {
        mTvSimpleDes.setString(des);
    }

    public void setSimpleHint(String hint) {
        mTvSimpleHint.setVisibility(View.VISIBLE);
        mTvSimpleHint.setString(hint);
    }

    public void setSimpleTitleBig(String titleBig) {
        mTvSimpleTitleBig.setVisibility(View.VISIBLE);
        mTvSimpleTitleBig.setString(titleBig);
    }

    public void setSimpleTitleSmall(String titleSmall) {
        mTvSimpleTitleSmall.setVisibility(View.VISIBLE);
        mTvSimpleTitleSmall.setString(titleSmall);
    }

    public static interface OnSimpleDialogClickListener {
        void onCancel(SimpleDialog dialog);

        void onClose(SimpleDialog dialog);

        void onConfirm(SimpleDialog dialog);
    }

    /**
     * A ready-made listener in which every action just dismisses the dialog; subclasses can
     * override only the actions that need more.
     */
    public static class OnSimpleDialogClickListenerAdapter implements OnSimpleDialogClickListener {

        @Override
        public void onCancel(SimpleDialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onClose(SimpleDialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onConfirm(SimpleDialog dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Behaves like the adapter above, but also offers an onBackPressed hook. SimpleDialog calls
     * that hook only when a listener of this type is registered.
     */
    public static class OnSimpleDialogWithBackClickListener implements OnSimpleDialogClickListener {

        @Override
        public void onCancel(SimpleDialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onClose(SimpleDialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onConfirm(SimpleDialog dialog) {
            dialog.dismiss();
        }

        /**
         * Does nothing by default; override it to react after the dialog has handled a Back press.
         */
        public void onBackPressed() {
        }
    }
}
