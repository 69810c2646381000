/*
 * Hosts a comment edit box, a send button and an icon that switches between the system soft
 * keyboard and an emoji board fragment. onViewCreated looks up the views and then calls
 * initListener, which wires the focus, toggle and text listeners. The isFaceBoardShown flag is set
 * by hideSystemKeyBoard and showFaceBoard and cleared by hiddenFaceBoard, and it decides what the
 * next icon click does. The board fragment is created on its first showing and is only hidden or
 * shown after that. setOnSubmitClickListener needs sendBtn, so it must be called after
 * onViewCreated.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.bririrex.app.ui.widget.emojicon.EmojiconsFragment;

/**
 * 只包含编辑框和emojifragment的视图
 *
 */
public class VEmojiconFragment extends AbsFragment {
	/**
	 * Null until the first showFaceBoard; after that it is hidden or shown, never replaced.
	 */
	private EmojiconsFragment mFaceFragment;
	/**
	 * Read by the toggle click: false means open the board, true means close it and bring the
	 * keyboard back.
	 */
	private boolean isFaceBoardShown = false;
	private OnEmojImageViewListener mEmojImageViewListener;
	private Context context;
	public EmojiconEditText emojiconEt;
	/** 系统的inputmethodManager */
	private InputMethodManager imm;
	/** 表情板的点击事件--EmoImageView */
	private View.OnClickListener changeFaceBoardListener;
	/** 提交评论 */
	private View.OnClickListener onSubmitCommentListener;
	/** 用来显示emoj的imageview */
	private ImageView showEmojIv;
	private FragmentManager fm;
	private Button sendBtn;
	private TextWatcher watcher;
	//显示的评论还剩可以输入的字符数
	public TextView lengthHintTv;
	
	/**
	 * 创建视图完成之后的初始化
	 * @param view
	 * @param savedInstanceState
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = view.getContext();
		// Both showing and hiding the board go through fm, so it has to be set before any toggle
		// click.
		fm = getFragmentManager();
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		showEmojIv = view.findViewById(R.id.btn_to_show_emojs);
		sendBtn = view.findViewById(R.id.btn_send_emoj_content);
		emojiconEt = view.findViewById(R.id.edit_emoj_content);
		lengthHintTv = view.findViewById(R.id.tv_length_hint);
		initListener();
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		// Whenever the edit box gains focus, the emoji board is hidden.
		emojiconEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					hiddenFaceBoard();
				}
			}
		});
		changeFaceBoardListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The finally block passes the flag to the edit box after either branch, so the
				// edit box sees the state the click produced.
				try {
					if (!isFaceBoardShown) {
						hideSystemKeyBoard(v);
					} else {
						// 隐藏表情板
						hiddenFaceBoard();
						showKeyBoard(v);
					}
				} finally {
					emojiconEt.setMyFaceBoard(isFaceBoardShown);
				}
			}
		};
		showEmojIv.setOnClickListener(changeFaceBoardListener);
		watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The button is enabled only when the text has a non-whitespace character; for
				// example "  " trims to length 0 and disables it.
				if (s.toString().trim().length() > 0) {
					sendBtn.setEnabled(true);
				} else {
					sendBtn.setEnabled(false);
				}
			}
		};
		emojiconEt.addTextChangedListener(watcher);
	}

	/**
	 * 隐藏表情
	 */
	public void hiddenFaceBoard() {
		// Puts back the emoji icon that hideSystemKeyBoard swapped for the keyboard icon.
		showEmojIv.setImageResource(R.drawable.emoj_selector);
		isFaceBoardShown = false;
		if(mEmojImageViewListener != null){
			mEmojImageViewListener.emojiImgclicked();
		}
		if(mFaceFragment != null) {
			// commitAllowingStateLoss does not throw when the fragment state has already been
			// saved, where commit would.
			fm.beginTransaction().hide(mFaceFragment).commitAllowingStateLoss();
		}
		emojiconEt.requestFocus();
	}

	/**
	 * 隐藏系统软键盘并显示表情板
	 */
	public void hideSystemKeyBoard(View v) {
		// With a null view nothing happens and the flag keeps its value.
		if (v != null) {
			isFaceBoardShown = true;
			if(mEmojImageViewListener != null){
				mEmojImageViewListener.emojiImgclicked();
			}
			emojiconEt.requestFocus();
			showEmojIv.setImageResource(R.drawable.keyboard_selector);
			// Hides the keyboard through this view's window token before the board is shown.
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			showFaceBoard();
		}
	}

	public boolean isShowingFaceBoard() {
		return isFaceBoardShown;
	}

	public void setOnEmojImageViewClickListener(OnEmojImageViewListener listener) {
		mEmojImageViewListener = listener;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	protected boolean isReconnectApNeeded() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_emoj, container, false);
	}

	/**
	 * Called from both hiddenFaceBoard and hideSystemKeyBoard, so a listener hears every open and
	 * close of the board.
	 */
	public interface OnEmojImageViewListener {
		void emojiImgclicked();
	}

	/**
	 * sendBtn is null before onViewCreated, so calling this earlier throws.
	 */
	public void setOnSubmitClickListener(View.OnClickListener listener){
		onSubmitCommentListener = listener;
		sendBtn.setOnClickListener(onSubmitCommentListener);
	}
	
	/**
	 * 设置编辑评论框的内容
	 * @param text
	 */
	public void setText(String text){
		// Before the view exists, emojiconEt is null and the text is dropped.
		if(emojiconEt != null){
			emojiconEt.setText(text);
		}
	}
	
	/**
	 * 显示表情
	 */
	public void showFaceBoard() {
		isFaceBoardShown = true;
		// On the first call the fragment replaces the content of the emoji_face_board container;
		// later calls show the existing instance.
		if (mFaceFragment == null) {
			mFaceFragment = new EmojiconsFragment();
			fm.beginTransaction().replace(R.id.emoj_face_board, mFaceFragment)
					.commitAllowingStateLoss();
		} else {
			fm.beginTransaction().show(mFaceFragment)
			.commitAllowingStateLoss();
		}
	}

	/**
	 * 切换显示软键盘。
	 * @see {#hideSystemKeyBoard}
	 */
	public void showKeyBoard(View v){
		// toggleSoftInput flips the keyboard state rather than forcing it open, so a keyboard that
		// is already visible would be hidden.
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the watcher that initListener added to the edit box.
		if(emojiconEt != null && watcher != null) {
			emojiconEt.removeTextChangedListener(watcher);
		}
	}
}
