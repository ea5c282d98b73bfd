/* Stand-in for the MPAndroidChart line chart, which no registry here serves: it draws nothing. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Holds the chart's data sets. */
public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();

    public void setValueTextColor(int color) {
    }

    /** The data set at index, or null. */
    public ILineDataSet getDataSetByIndex(int index) {
        return index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(ILineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    /** Adds an entry to the data set at index. */
    public void addEntry(Entry entry, int index) {
        ILineDataSet dataSet = getDataSetByIndex(index);
        if (dataSet != null) {
            dataSet.addEntry(entry);
        }
    }

    public void notifyDataChanged() {
    }

    /** Entry count over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet dataSet : dataSets) {
            count += dataSet.getEntryCount();
        }
        return count;
    }
}
