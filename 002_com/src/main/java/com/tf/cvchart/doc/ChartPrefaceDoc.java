/*
 * Holds the chart-wide records of a chart document: ChartRec, SclRec (returned by getWindowZoom),
 * PlotGrowthRec (returned by getFontScale) and an optional chart FrameDoc.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.ChartRec;
import com.tf.cvchart.doc.rec.PlotGrowthRec;
import com.tf.cvchart.doc.rec.SclRec;

public final class ChartPrefaceDoc extends NodeDoc {
    public ChartRec chartRec;
    public SclRec sclRec;
    public PlotGrowthRec plotGrowthRec;
    public FrameDoc frameDoc;

    public ChartPrefaceDoc(ChartDoc chartDoc) {
        super(chartDoc);
        chartRec = new ChartRec();
        sclRec = new SclRec();
        plotGrowthRec = new PlotGrowthRec();
    }

    public final SclRec getWindowZoom() {
        return this.sclRec;
    }

    public final PlotGrowthRec getFontScale() {
        return this.plotGrowthRec;
    }

    public final void setChartFrame(final FrameDoc doc) {
        frameDoc = doc;
    }

    @Override
    public final Object clone(ChartDoc chartDoc) {
        // The constructor makes fresh records that are immediately replaced by clones of this
        // object's records; the frame stays null unless this one has one.
        ChartPrefaceDoc pd = new ChartPrefaceDoc(chartDoc);
        pd.chartRec = (ChartRec)this.chartRec.clone();
        pd.sclRec = (SclRec)this.sclRec.clone();
        pd.plotGrowthRec = (PlotGrowthRec)this.plotGrowthRec.clone();
        if (this.frameDoc != null) {
            pd.frameDoc = (FrameDoc)this.frameDoc.clone(chartDoc);
        }
        return pd;
    }

}
