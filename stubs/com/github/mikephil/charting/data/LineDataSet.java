/* Stand-in for the MPAndroidChart line chart, which no registry here serves: it draws nothing. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Counts its entries; the style setters draw nothing here. */
public class LineDataSet implements ILineDataSet {
    public enum Mode { CUBIC_BEZIER }

    private final List<Entry> entries;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
    }

    @Override
    public int W() {
        return entries.size();
    }

    @Override
    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    public void M0(Mode mode) {
    }

    public void J0(float intensity) {
    }

    public void C0(boolean enabled) {
    }

    public void K0(boolean enabled) {
    }

    public void F0(float width) {
    }

    public void I0(float radius) {
    }

    public void H0(int color) {
    }

    public void p0(YAxis.AxisDependency dependency) {
    }

    public void D0(int alpha) {
    }

    public void q0(int color) {
    }

    public void E0(int color) {
    }

    public void A0(int color) {
    }

    public void R(int color) {
    }

    public void s0(float size) {
    }

    public void r0(boolean enabled) {
    }

    public void B0(boolean enabled) {
    }

    public void L0(IFillFormatter formatter) {
    }
}
