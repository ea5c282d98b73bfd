/* Stand-in for the MPAndroidChart line chart, which no registry here serves: it draws nothing. */
package com.github.mikephil.charting.components;

public class ComponentBase {
    /** Enabled. */
    public void g(boolean enabled) {
    }

    /** Text colour. */
    public void h(int color) {
    }
}
