/*
 * Overlays a guide layout on an activity's decor view and moves chosen views of that layout so
 * each sits exactly over a view of the screen. Builder collects the layout id, pairs of guide view
 * and target, and a dismiss listener. build() inflates and adds the overlay at once and posts the
 * placement for after layout. Tapping anywhere on the overlay calls dismiss, which removes it and
 * tells the listener once. If the context has no activity, or the layout's root is not a
 * ViewGroup, nothing is shown and getShowcaseLayout returns null.
 */
package com.bririrex.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide over the whole activity: a layout laid over the screen in which chosen views stand
 * exactly over the screen's views that they explain. A tap on the guide dismisses it, and the
 * listener hears it (to show the next guide, for example).
 */
public class ShowcaseCoordinator {

    public interface OnDismissShowcaseLayoutListener {
        void onDismiss();
    }

    /**
     * One pair to place: the target view when one is given, otherwise the id used to find it in
     * the activity, plus the id of the guide view.
     */
    private static final class Showcase {
        final View target;
        final int guideViewId;
        final int targetId;

        Showcase(View target, int guideViewId, int targetId) {
            this.target = target;
            this.guideViewId = guideViewId;
            this.targetId = targetId;
        }
    }

    public static class Builder {
        private final Context context;
        private final int layoutId;
        private final List<Showcase> showcases = new ArrayList<Showcase>();
        private OnDismissShowcaseLayoutListener listener;

        public Builder(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
        }

        /**
         * Places the guide's view of id guideViewId over the target (or, without one, over the
         * activity's view of id targetId).
         */
        public Builder addShowcase(View target, int guideViewId, int targetId) {
            showcases.add(new Showcase(target, guideViewId, targetId));
            return this;
        }

        public Builder setOnDismissShowcaseLayoutListener(OnDismissShowcaseLayoutListener listener) {
            this.listener = listener;
            return this;
        }

        /** Shows the guide. */
        public ShowcaseCoordinator build() {
            // The overlay is added to the window as soon as this returns; the builder's list is
            // copied, so later changes to the builder do not affect this guide.
            return new ShowcaseCoordinator(this);
        }
    }

    private final ViewGroup root;
    private ViewGroup showcaseLayout;
    private final OnDismissShowcaseLayoutListener listener;

    private ShowcaseCoordinator(Builder builder) {
        listener = builder.listener;
        Activity activity = activityOf(builder.context);
        // Guides are added to the decor view so they cover the whole window, including areas
        // outside the content view.
        root = activity == null ? null : (ViewGroup) activity.getWindow().getDecorView();
        if (root == null) {
            return;
        }
        View view = LayoutInflater.from(builder.context).inflate(builder.layoutId, root, false);
        if (!(view instanceof ViewGroup)) {
            return;
        }
        showcaseLayout = (ViewGroup) view;
        // Clickable so taps on the overlay are consumed instead of reaching the screen below;
        // every tap dismisses.
        showcaseLayout.setClickable(true);
        showcaseLayout.setOnClickListener(v -> dismiss());
        root.addView(showcaseLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Copied so showcases added to the builder after build() do not change this guide.
        final List<Showcase> showcases = new ArrayList<Showcase>(builder.showcases);
        // Posted so it runs after the overlay has been laid out; before that, the screen positions
        // of its views are not final.
        showcaseLayout.post(() -> place(activity, showcases));
    }

    private static Activity activityOf(Context context) {
        // Walks through wrapper contexts to the activity; a context with no activity in its chain
        // gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Moves each guide view over its target, by the difference of their places on the screen. */
    private void place(Activity activity, List<Showcase> showcases) {
        // The guide may have been dismissed before the posted placement ran.
        if (showcaseLayout == null) {
            return;
        }
        int[] targetLoc = new int[2];
        int[] guideLoc = new int[2];
        for (Showcase showcase : showcases) {
            // A passed view wins over the id; when the target or the guide view is missing, that
            // pair is skipped and the guide stays where the layout put it.
            View target = showcase.target != null ? showcase.target : activity.findViewById(showcase.targetId);
            View guide = showcaseLayout.findViewById(showcase.guideViewId);
            if (target == null || guide == null) {
                continue;
            }
            target.getLocationOnScreen(targetLoc);
            guide.getLocationOnScreen(guideLoc);
            // Adds the gap to any existing translation: a target at (100, 400) and a guide at (20,
            // 50) move the guide by another (80, 350).
            guide.setTranslationX(guide.getTranslationX() + targetLoc[0] - guideLoc[0]);
            guide.setTranslationY(guide.getTranslationY() + targetLoc[1] - guideLoc[1]);
        }
    }

    /** The guide's layout, or null when it could not be shown. */
    public ViewGroup getShowcaseLayout() {
        return showcaseLayout;
    }

    public void dismiss() {
        // Returns at once when nothing was shown or the guide was already dismissed, so the
        // listener is told at most once.
        if (showcaseLayout == null) {
            return;
        }
        root.removeView(showcaseLayout);
        showcaseLayout = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
