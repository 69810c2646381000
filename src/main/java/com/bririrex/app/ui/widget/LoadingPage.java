/*
 * Switches a FrameLayout between stacked views by the public state field: a loading view (also
 * shown for STATE_UNKNOWN), an error view, an empty view and a content view. Callers assign state
 * and then call showPage, which sets each view's visibility. The content layout from getLayoutId
 * is inflated only the first time showPage sees STATE_SUCCESS, and onCreateContent then runs once.
 * Tapping the error view switches to loading, shows it and then calls onRetry.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fennera.geely.R;

/**
 * A page that shows its loading, error or empty view, or its content, by its state (the
 * IStateful values). The content is inflated from getLayoutId() the first time the page
 * succeeds; a tap on the error view retries.
 */
public abstract class LoadingPage extends FrameLayout {
    /**
     * Starts as loading, so the constructor's showPage shows the loading view and never reaches
     * the abstract getLayoutId.
     */
    public int state = IStateful.STATE_LOADING;
    protected View contentView;
    private final View loadingView;
    private final View errorView;
    private final View emptyView;

    public LoadingPage(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflater.inflate(R.layout.basefragment_state_loading, this, false);
        errorView = inflater.inflate(R.layout.basefragment_state_error, this, false);
        emptyView = inflater.inflate(R.layout.basefragment_state_empty, this, false);
        // The state is set and shown before onRetry, so any state that onRetry sets and shows
        // itself is not overwritten afterwards.
        errorView.setOnClickListener(v -> {
            state = IStateful.STATE_LOADING;
            showPage();
            onRetry();
        });
        addView(loadingView);
        addView(errorView);
        addView(emptyView);
        showPage();
    }

    /** The layout of the content. */
    protected abstract int getLayoutId();

    /** The content was inflated into contentView: the owner sets it up. */
    protected abstract void onCreateContent();

    /** The user asked to load again after an error. */
    protected abstract void onRetry();

    /** Shows the view of the current state. */
    public void showPage() {
        boolean unknown = state == IStateful.STATE_UNKNOWN;
        loadingView.setVisibility(state == IStateful.STATE_LOADING || unknown ? VISIBLE : GONE);
        errorView.setVisibility(state == IStateful.STATE_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(state == IStateful.STATE_EMPTY ? VISIBLE : GONE);
        // contentView is assigned and added before onCreateContent, so the subclass can find its
        // views through it; later successes reuse the same view.
        if (state == IStateful.STATE_SUCCESS && contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
            addView(contentView);
            onCreateContent();
        }
        // Once inflated, the content is hidden in every state except success, not removed.
        if (contentView != null) {
            contentView.setVisibility(state == IStateful.STATE_SUCCESS ? VISIBLE : GONE);
        }
    }
}
