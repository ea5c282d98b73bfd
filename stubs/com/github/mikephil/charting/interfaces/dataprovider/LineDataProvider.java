/* Stand-in for the MPAndroidChart line chart, which no registry here serves: it draws nothing. */
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
