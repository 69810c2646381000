package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.trackRank.model.AllTrackRank;

public class RankDialogFragment extends DialogFragment {
	private TextView    tvScore;
	private TextView    tvMileage;
	private TextView    tvTime;
	private Button      btKnow;
	private AllTrackRank allTrackRank;

	public RankDialogFragment() {
	}

	/**
	 * The spans cover only the newly appended segment, from the old length to the new length.
	 * SPAN_EXCLUSIVE_EXCLUSIVE keeps later appended text from taking on these styles.
	 */
	private void appendDivied(SpannableStringBuilder textBuilder, CharSequence text, Object[] styles, int flags) {
		int start = textBuilder.length();
		textBuilder.append(text);
		for (Object style : styles) {
			textBuilder.setSpan(style, start, textBuilder.length(), flags);
		}
	}

	private void fillDataToTextView(TextView textView, int rank, @StringRes int stringId) {
		// Rank 0 stands for no rank. For example, rank 3 renders as "3" in color_ff5d64 at 18dp
		// followed by the unit string in black_2f at 12dp.
		if (rank == 0) {
			textView.setText(R.string.track_rank_dialog_no_rank);
		} else {
			SpannableStringBuilder textBuilder = new SpannableStringBuilder();
			appendDivied(textBuilder, String.valueOf(rank),
					new Object[] {
							new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff5d64)),
							new AbsoluteSizeSpan(18, true)}, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			appendDivied(textBuilder, getString(stringId),
					new Object[]{new ForegroundColorSpan(getContext().getResources().getColor(R.color.black_2f)),
							new AbsoluteSizeSpan(12, true)}, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(textBuilder);
		}
	}

	private void fillDataToView() {

		// Only element 0 of each list is read; any further entries are ignored.
		if (allTrackRank.scoreRank != null && allTrackRank.scoreRank.size() > 0) {
			fillDataToTextView(tvScore, allTrackRank.scoreRank.get(0).rank, R.string.track_rank_dialog_rank_unit);
		} else {
			fillDataToTextView(tvScore, 0, R.string.track_rank_dialog_rank_unit);
		}

		if (allTrackRank.mileageRank != null && allTrackRank.mileageRank.size() > 0) {
			fillDataToTextView(tvMileage, allTrackRank.mileageRank.get(0).rank, R.string.track_rank_dialog_rank_unit);
		} else {
			fillDataToTextView(tvMileage, 0, R.string.track_rank_dialog_rank_unit);
		}

		if (allTrackRank.timeRank != null && allTrackRank.timeRank.size() > 0) {
			fillDataToTextView(tvTime, allTrackRank.timeRank.get(0).rank, R.string.track_rank_dialog_rank_unit);
		} else {
			fillDataToTextView(tvTime, 0, R.string.track_rank_dialog_rank_unit);
		}
	}

	private void initView(View rootView) {
		tvScore = rootView.findViewById(R.id.tv_score);
		tvMileage = rootView.findViewById(R.id.tv_mileage);
		tvTime = rootView.findViewById(R.id.tv_time);
		btKnow = rootView.findViewById(R.id.bt_i_know);

		btKnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RankDialogFragment.this.dismiss();
			}
		});
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// getArguments must hold a parcelable under "All_Rank". A fragment created without
		// arguments gets null here and fails on the call.
		allTrackRank = (AllTrackRank) getArguments().getParcelable("All_Rank");

		// Window feature and background are set before inflation, while the dialog's window can
		// still take the no-title request.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = inflater.inflate(R.layout.dialog_track_rank, container);

		initView(rootView);
		fillDataToView();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			// The layout is applied after super.onStart, when the dialog window exists. It
			// overrides the default dialog width so the content spans the screen.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

	}
}
