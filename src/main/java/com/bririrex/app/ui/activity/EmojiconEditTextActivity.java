/*
 * Hosts a VEmojiconFragment as a full-screen text box and returns what was typed to the caller.
 * Setup waits for the fragment's view to exist, then fills in the draft, the length limit, the
 * send action and, if asked, the emoji board. Every exit goes through back, which copies the
 * caller's extras, adds the text and the submit flag, and finishes with RESULT_OK.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import com.fennera.geely.databinding.EmojiconFragmentActivityBinding;
import com.bririrex.app.ui.fragment.VEmojiconFragment;

/**
 * The comment box over a story, with its emoji board: it opens with the draft "extra_spannable"
 * (at most "extra_max_length" characters; with "extra_open_face" on the emoji board). Sending
 * gives the caller the text with "extra_submit" true; a tap outside gives the draft back. The
 * caller's other extras ("extra_commentId", the comment replied to) go back with it.
 */
public class EmojiconEditTextActivity extends AbsActionbarActivity {
    public static final String EXTRA_OPEN_FACE = "extra_open_face";
    public static final String EXTRA_SPANNABLE = "extra_spannable";
    public static final String EXTRA_MAX_LENGTH = "extra_max_length";
    public static final String EXTRA_SUBMIT = "extra_submit";

    private VEmojiconFragment emojiconFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        EmojiconFragmentActivityBinding binding = EmojiconFragmentActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // After recreation the fragment manager has already restored the fragment in
        // footInputForm, so it is reused rather than a second one being added.
        if (getSupportFragmentManager().findFragmentById(binding.footInputForm.getId()) instanceof VEmojiconFragment) {
            emojiconFragment = (VEmojiconFragment) getSupportFragmentManager().findFragmentById(binding.footInputForm.getId());
        } else {
            emojiconFragment = new VEmojiconFragment();
            // commitNow attaches the fragment synchronously, so the view lifecycle LiveData
            // observed below belongs to an added fragment.
            getSupportFragmentManager().beginTransaction().add(binding.footInputForm.getId(), emojiconFragment).commitNow();
        }
        // the fragment makes its views once the screen starts
        emojiconFragment.getViewLifecycleOwnerLiveData().observe(this, owner -> {
            // The LiveData holds null while the fragment has no view, and emojiconEt is not usable
            // then.
            if (owner == null) {
                return;
            }
            // The draft is applied only on first creation, so after recreation the restored text
            // in the field is kept.
            if (savedInstanceState == null) {
                emojiconFragment.setText(getIntent().getStringExtra(EXTRA_SPANNABLE));
            }
            // 0, the default, means no limit. setFilters replaces every filter on the field; for
            // example, 140 lets at most 140 characters be typed.
            int maxLength = getIntent().getIntExtra(EXTRA_MAX_LENGTH, 0);
            if (maxLength > 0 && emojiconFragment.emojiconEt != null) {
                emojiconFragment.emojiconEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            emojiconFragment.setOnSubmitClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back(true);
                }
            });
            if (getIntent().getBooleanExtra(EXTRA_OPEN_FACE, false)) {
                emojiconFragment.showFaceBoard();
            }
        });
        binding.alphaClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(false);
            }
        });
    }

    @Override
    protected boolean isUseDefaultActionbar() {
        return false;
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void back(boolean submit) {
        Intent data = new Intent();
        // The incoming extras are copied first, so the submit flag and text put afterwards
        // overwrite any caller values under the same keys.
        if (getIntent().getExtras() != null) {
            data.putExtras(getIntent().getExtras());
        }
        data.putExtra(EXTRA_SUBMIT, submit);
        // A field that does not exist yet gives an empty string rather than a null extra.
        String text = emojiconFragment.emojiconEt == null ? "" : emojiconFragment.emojiconEt.getText().toString();
        data.putExtra(EXTRA_SPANNABLE, text);
        // The result is RESULT_OK even on dismiss; the caller tells sending from dismissing by
        // extra_submit.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        back(false);
    }
}
