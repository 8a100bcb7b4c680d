// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: the
// easing option of the chart's animation (Easing.EasingOption).
package com.github.mikephil.charting.a;

/** Easing of the chart's reveal animation: how far (0..1) the animation is at time t (0..1). */
public enum F {
    /**
     * Only EaseInCubic here; the library offers many easing options.
     */
    EaseInCubic;

    public float ease(float t) {
        return t * t * t;
    }
}
