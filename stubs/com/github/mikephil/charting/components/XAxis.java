/* Stand-in for the MPAndroidChart line chart, which no registry here serves: it draws nothing. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
