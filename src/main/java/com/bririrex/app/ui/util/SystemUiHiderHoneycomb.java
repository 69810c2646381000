package com.bririrex.app.ui.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 系统ui显示与隐藏 3.0以后
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SystemUiHiderHoneycomb extends SystemUiHiderBase {
    /**
     * Flags for {@link View#setSystemUiVisibility(int)} to use when showing the
     * system UI.
     */
    private int mShowFlags = 0;

    /**
     * Flags for {@link View#setSystemUiVisibility(int)} to use when hiding the
     * system UI.
     */
    private int mHideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    /**
     * Flags to test against the first parameter in
     * {@link View.OnSystemUiVisibilityChangeListener#onSystemUiVisibilityChange(int)}
     * to determine the system UI visibility state.
     */
    private int mTestFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    /**
     * Whether or not the system UI is currently visible. This is cached from
     * {@link View.OnSystemUiVisibilityChangeListener}.
     */
    private boolean mVisible = true;

    protected SystemUiHiderHoneycomb(Activity activity, View anchorView, int flags) {
        super(activity, anchorView, flags);

        // Bit 2 of the base flags also makes show keep a fullscreen layout, so content does not
        // jump when the bars come and go.
        if ((this.flags & 2) != 0) {
            mShowFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            mHideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // Mask 6 covers bits 2 and 4, so fullscreen mode alone also hides the navigation bar and
        // tests for it.
        if ((this.flags & 6) != 0) {
            mShowFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            mHideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // Adding HIDE_NAVIGATION to the test mask lets a navigation-bar change alone count as
            // hidden.
            mTestFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    @Override
    public void setup() {
        view.setOnSystemUiVisibilityChangeListener(mSystemUiVisibilityChangeListener);
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void hide() {
        view.setSystemUiVisibility(mHideFlags);
    }

    @Override
    public void show() {
        view.setSystemUiVisibility(mShowFlags);
    }
    
    private View.OnSystemUiVisibilityChangeListener mSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int vis) {
            // Any tested bit set means the bars are hidden; otherwise the show flags are applied
            // again so the layout flags stay in place.
            if ((vis & mTestFlags) != 0) {
                callback.onVisibilityChange(false);
                mVisible = false;
            } else {
                // Reapplying the show flags here keeps the layout flags after the system shows the
                // bars on its own, for example after a touch.
                view.setSystemUiVisibility(mShowFlags);
                callback.onVisibilityChange(true);
                mVisible = true;
            }
        }
    };
}
