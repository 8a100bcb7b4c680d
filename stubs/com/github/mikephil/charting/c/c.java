// Stand-in for the MPAndroidChart (2.1-era, obfuscated names) chart library used by home/HomeFragment: the
// legend (Legend).
package com.github.mikephil.charting.c;

/** The legend: the data set's label after a small mark of the given form. */
public class c extends b {
    /**
     * LINE by default here; the library's legend defaults to SQUARE.
     */
    private e form = e.LINE;

    /** Form of the mark before each label. */
    public void a(e form) {
        this.form = form;
    }

    public e getForm() {
        return form;
    }
}
