/* Stand-in for the MPAndroidChart line chart, which no registry here serves: it draws nothing. */
package com.github.mikephil.charting.components;

public class ComponentBase {
    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }
}
