/* Stand-in for the MPAndroidChart line chart, which no registry here serves: it draws nothing. */
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    private float minimum;

    /** Grid lines drawn. */
    public void G(boolean enabled) {
    }

    /** Maximum. */
    public void E(float maximum) {
    }

    /** Minimum. */
    public void F(float minimum) {
        this.minimum = minimum;
    }

    public float m() {
        return minimum;
    }
}
