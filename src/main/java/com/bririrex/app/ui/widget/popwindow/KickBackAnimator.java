/*
 * Computes start + change * f(fraction - 1), where f(t) = t * t * ((s + 1) * t + s) + 1 and s is
 * OVERSHOOT. Fraction 0 therefore yields startValue and fraction 1 yields endValue.
 */
package com.bririrex.app.ui.widget.popwindow;

import android.animation.TypeEvaluator;

/**
 * An evaluator that overshoots its end a little and comes back to it (an ease-out-back curve),
 * so that the share panel's buttons kick back as they slide in. The duration is the length of
 * the curve's time axis, in milliseconds.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    /** How far the curve overshoots: about 10% of the way. */
    private static final float OVERSHOOT = 1.70158f;
    private float duration = 0f;

    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = duration * fraction;
        float d = duration;
        float b = startValue;
        float c = endValue - startValue;
        // Duration cancels out in t / d, so any positive value gives the same curve; the default 0
        // skips the easing and returns endValue at once.
        if (d <= 0) {
            return endValue;
        }
        t = t / d - 1;
        return c * (t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1) + b;
    }
}
