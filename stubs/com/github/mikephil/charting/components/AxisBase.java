/* Stand-in for the MPAndroidChart line chart, which no registry here serves: it draws nothing. */
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    private float minimum;

    public void setDrawGridLines(boolean enabled) {
    }

    public void setAxisMaximum(float maximum) {
    }

    public void setAxisMinimum(float minimum) {
        this.minimum = minimum;
    }

    public float getAxisMinimum() {
        return minimum;
    }
}
