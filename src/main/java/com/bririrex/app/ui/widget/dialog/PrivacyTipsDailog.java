/*
 * Builds a privacy-tips dialog from one inflated layout with big and small titles, a scrollable
 * description, a hint, an optional image and close, cancel and confirm buttons. Callers fill these
 * through setters that take either strings or resource ids. Clicks on the three buttons go to one
 * listener field, and a listener does nothing unless it dismisses the dialog itself. A Back press
 * also reaches the listener when it is the subclass with onBackPressed.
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

public class PrivacyTipsDailog extends VDialog implements View.OnClickListener {
	private Context       mContext;
	private View          mRootView;
	private ImageView     mBtnSimpleClose;
	private EmojiconTextView mTvSimpleTitleBig;
	private EmojiconTextView mTvSimpleTitleSmall;
	public EmojiconTextView mTvSimpleDes;
	private EmojiconTextView mTvSimpleHint;
	private ImageView     mIvSimpleExplainImage;
	private TextView      mBtnSimpleCancel;
	private TextView      mBtnSimpleConfirm;

	/**
	 * Holds a single listener, written by both setters, so the last setter called wins.
	 */
	private OnPrivacyTipsDailogClickListener mOnPrivacyTipsDailogClickListener;

	public PrivacyTipsDailog(Context context) {
		super(context, "Simple_Dialog");

		mContext = context;
		mRootView = VViewInflate.inflate(R.layout.privacy_tips_dialog, null);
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
		// Makes the description scroll inside its own bounds instead of growing the dialog.
		mTvSimpleDes.setMovementMethod(ScrollingMovementMethod.getInstance());

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Size comes from the shorter screen side for width and the longer side for height, so it
		// is the same in both orientations. For a 1080x1920 screen it is 864x384 portrait, and for
		// 1920x1080 the swap gives 864x384 again.
		int width = (int) (dm.widthPixels * 0.8);
		int height = (int) (dm.heightPixels * 0.2);
		if (dm.widthPixels > dm.heightPixels) {
			width = (int) (dm.heightPixels * 0.8);
			height = (int) (dm.widthPixels * 0.2);
		}
		// Fixes the content height instead of wrapping it. Callers can call setViewLayoutParams
		// again to resize.
		setViewLayoutParams(width, height);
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

	@Override
	public void onBackPressed() {
		// The superclass handles Back first; the extra callback then fires only for the back-aware
		// listener type.
		super.onBackPressed();
		if(mOnPrivacyTipsDailogClickListener instanceof OnPrivacyTipsDailogWithBackClickListener) {
			OnPrivacyTipsDailogWithBackClickListener listener = (OnPrivacyTipsDailogWithBackClickListener)mOnPrivacyTipsDailogClickListener;
			listener.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Routes by view id to the matching callback. With no listener set, a click does nothing
		// and the dialog stays open.
		switch (v.getId()) {
			case R.id.btn_simple_dialog_close:
				if (null != mOnPrivacyTipsDailogClickListener) {
					mOnPrivacyTipsDailogClickListener.onClose(this);
				}
				break;
			case R.id.btn_simple_dialog_cancel:
				if (null != mOnPrivacyTipsDailogClickListener) {
					mOnPrivacyTipsDailogClickListener.onCancel(this);
				}
				break;
			case R.id.btn_simple_dialog_confirm:
				if (null != mOnPrivacyTipsDailogClickListener) {
					mOnPrivacyTipsDailogClickListener.onConfirm(this);
				}
				break;
		}
	}

	public void setDesScrollable(final boolean scrollable) {
		// When not scrollable, the touch listener returns true and consumes every touch so the
		// text cannot be dragged, and scrollbar fading is turned off. When scrollable, touches
		// pass through to the scrolling movement method.
		mTvSimpleDes.setScrollbarFadingEnabled(!scrollable);
		mTvSimpleDes.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return !scrollable;
			}
		});
	}

	public void setOnPrivacyTipsDailogWithBackClickListener(OnPrivacyTipsDailogWithBackClickListener listener) { mOnPrivacyTipsDailogClickListener = listener; }

	public void setPrivacyTipsDailogClickListener(OnPrivacyTipsDailogClickListener listener) {
		mOnPrivacyTipsDailogClickListener = listener;
	}

	/**
	 * Each int overload resolves the string through VViewInflate.getString and delegates to the
	 * String overload.
	 */
	public void setSimpleCancelTxt(int resoureId) {
		setSimpleCancelTxt(VViewInflate.getString(resoureId));
	}

	public void setSimpleCancelVisible(boolean show) {
		mBtnSimpleCancel.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setSimpleCloseVisible(boolean show) {
		mBtnSimpleClose.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setSimpleConfirmTxt(int resoureId) {
		setSimpleConfirmTxt(VViewInflate.getString(resoureId));
	}

	public void setSimpleConfirmVisible(boolean show) {
		mBtnSimpleConfirm.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setSimpleDes(int resourceId) {
		setSimpleDes(VViewInflate.getString(resourceId));
	}

	public void setSimpleDesSmall(String txt) {
		// Unlike setSimpleDes, this also forces a normal typeface and a 15sp text size.
		mTvSimpleDes.setString(txt);
		mTvSimpleDes.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		mTvSimpleDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	}

	public void setSimpleExplainImage(int reourceId) {
		// Showing the image is part of setting it; no method here hides it again.
		mIvSimpleExplainImage.setVisibility(View.VISIBLE);
		mIvSimpleExplainImage.setImageResource(reourceId);
	}

	public void setSimpleHint(int resoureId) {
		setSimpleHint(VViewInflate.getString(resoureId));
	}

	public void setSimpleTitleBig(int resourceId) {
		setSimpleTitleBig(VViewInflate.getString(resourceId));
	}

	public void setSimpleTitleSmall(int resourceId) {
		setSimpleTitleSmall(VViewInflate.getString(resourceId));
	}

	public void setViewLayoutParams(int width, int height) {
		setContentView(mRootView, new ViewGroup.LayoutParams(width, height));
	}

	public void setSimpleCancelTxt(String txt) {
		mBtnSimpleCancel.setText(txt);
	}

	public void setSimpleConfirmTxt(String txt) {
		mBtnSimpleConfirm.setText(txt);
	}

	public void setSimpleDes(String txt) {
		mTvSimpleDes.setString(txt);
	}

	public void setSimpleHint(String txt) {
		// The hint and both title setters make their view VISIBLE before setting text; the
		// description setters leave visibility unchanged.
		mTvSimpleHint.setVisibility(View.VISIBLE);
		mTvSimpleHint.setString(txt);
	}

	public void setSimpleTitleBig(String txt) {
		mTvSimpleTitleBig.setVisibility(View.VISIBLE);
		mTvSimpleTitleBig.setString(txt);
	}

	public void setSimpleTitleSmall(String txt) {
		mTvSimpleTitleSmall.setVisibility(View.VISIBLE);
		mTvSimpleTitleSmall.setString(txt);
	}

	public interface OnPrivacyTipsDailogClickListener {
		void onClose(PrivacyTipsDailog dailog);
		void onCancel(PrivacyTipsDailog dailog);
		void onConfirm(PrivacyTipsDailog dailog);
	}

	/**
	 * Default listener: every button just dismisses the dialog. Subclass it and override only the
	 * callbacks that need more.
	 */
	public static class OnPrivacyTipsDailogClickListenerAdapter implements OnPrivacyTipsDailogClickListener {
		@Override
		public void onClose(PrivacyTipsDailog dailog) {
			dailog.dismiss();
		}

		@Override
		public void onCancel(PrivacyTipsDailog dailog) {
			dailog.dismiss();
		}

		@Override
		public void onConfirm(PrivacyTipsDailog dailog) {
			dailog.dismiss();
		}
	}

	/**
	 * Same dismissing defaults, plus an onBackPressed hook with an empty body that the dialog
	 * calls after its own Back handling.
	 */
	public static class OnPrivacyTipsDailogWithBackClickListener implements OnPrivacyTipsDailogClickListener {
		@Override
		public void onClose(PrivacyTipsDailog dailog) {
			dailog.dismiss();
		}

		@Override
		public void onCancel(PrivacyTipsDailog dailog) {
			dailog.dismiss();
		}

		@Override
		public void onConfirm(PrivacyTipsDailog dailog) {
			dailog.dismiss();
		}

		public void onBackPressed() {
		}
	}
}
