/* Stand-in for the MPAndroidChart line chart, which no registry here serves: it draws nothing. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Holds the chart's data sets. */
public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();

    /** Value text colour. */
    public void u(int color) {
    }

    /** The data set at index, or null. */
    public ILineDataSet g(int index) {
        return index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void a(ILineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    /** Adds an entry to the data set at index. */
    public void b(Entry entry, int index) {
        ILineDataSet dataSet = g(index);
        if (dataSet != null) {
            dataSet.addEntry(entry);
        }
    }

    /** Data changed. */
    public void t() {
    }

    /** Entry count over all data sets. */
    public int j() {
        int count = 0;
        for (ILineDataSet dataSet : dataSets) {
            count += dataSet.W();
        }
        return count;
    }
}
