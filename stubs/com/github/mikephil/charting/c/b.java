// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: the
// part shared by axes and legend (ComponentBase): shown or not, text colour and size.
package com.github.mikephil.charting.c;

import android.graphics.Color;

/** Something the chart draws with text: on/off, text colour and text size (dp). */
public class b {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;

    /** Shows or hides it. */
    public void d(boolean enabled) {
        this.enabled = enabled;
    }

    /** Text colour. */
    public void c(int color) {
        this.textColor = color;
    }

    /** Text size in dp. */
    public void b(float size) {
        // Stored as given; the library's ComponentBase clamps the size to 6–24 dp.
        this.textSize = size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
