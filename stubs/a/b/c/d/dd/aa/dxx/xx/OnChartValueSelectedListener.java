/* Stand-in for the MPAndroidChart line chart, which no registry here serves: it draws nothing. */
package a.b.c.d.dd.aa.dxx.xx;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
