/* Stand-in for the MPAndroidChart line chart, which no registry here serves: it draws nothing. */
package a.b.c.d.dd.aa.dxx.xx;

public interface ILineDataSet {
    /** Entry count. */
    int W();

    void addEntry(Entry entry);
}
