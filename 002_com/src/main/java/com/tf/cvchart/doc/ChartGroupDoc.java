/*
 * Collects the chart formats that share one axis parent and plot area: the axis-parent record, its
 * position, the plot-area frame, up to three axes with their titles and an ordered list of
 * ChartFormatDoc. Axes and titles are chosen by a byte selector, 0 category, 1 value, 2 series.
 * Group-wide answers come from that list: the group type and 3D settings from its first entry,
 * default texts from the first entry that has them, and a format by its draw order. clone copies
 * every part against a new ChartDoc, keeping the list order.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.AxisParentRec;
import com.tf.cvchart.doc.rec.PosRec;
import com.tf.cvchart.doc.rec._3DRec;

import java.util.ArrayList;

public final class ChartGroupDoc extends NodeDoc {
    public AxisParentRec axisParent;
    // ChartRef rec specify sub graph position
    public PosRec groupAreaPosition;
    public FrameDoc plotAreaFrame;


    private AxisDoc categoryAxis;
    private AxisDoc valueAxis;
    private AxisDoc seriesAxis;

    private TextDoc categoryTitle;
    private TextDoc valueTitle;
    private TextDoc seriesTitle;

    // more than one chartFormat rec record sub graph & plot area formate & type
    public ArrayList chartFormatList;

    public ChartGroupDoc(ChartDoc chartDoc) {
        // The public constructor always starts with a fresh AxisParentRec and a PosRec built from
        // the shorts 2 and 2.
        this(chartDoc, new AxisParentRec(), new PosRec((short) 2,
                (short) 2));
    }

    private ChartGroupDoc(ChartDoc chartDoc, AxisParentRec aDoc, PosRec pDoc) {
        super(chartDoc);
        axisParent = aDoc;
        groupAreaPosition = pDoc;
        // The list is raw and read back by casting to ChartFormatDoc, so only ChartFormatDoc
        // entries may be added.
        chartFormatList = new ArrayList();
    }

    public final AxisParentRec getAxisParent() {
        return axisParent;
    }

    public final PosRec getGroupAreaPosition() {
        return groupAreaPosition;
    }

    // 0: category axis, 1: value axis, 2: series axis
    public final AxisDoc getAxisDoc(byte type) {
        // A selector other than 0, 1 or 2 returns null.
        AxisDoc axis = null;
        switch (type) {
            case 1:
                axis = valueAxis;
                break;
            case 0:
                axis = categoryAxis;
                break;
            case 2:
                axis = seriesAxis;
                break;
        }
        return axis;
    }

    public final AxisDoc getCategoryAxis() {
        return getAxisDoc((byte) 0);
    }

    public final void setAxisDoc(final byte type, final AxisDoc axis) {
        // A selector outside 0 to 2 is ignored and no field changes.
        switch (type) {
            case 0:
                categoryAxis = axis;
                break;
            case 1:
                valueAxis = axis;
                break;
            case 2:
                seriesAxis = axis;
                break;
        }
    }

    public final TextDoc getAxisTitle(byte type) {
        // Same selector as getAxisDoc; unknown values return null.
        TextDoc title = null;
        switch (type) {
            case 1:
                title = valueTitle;
                break;
            case 0:
                title = categoryTitle;
                break;
            case 2:
                title = seriesTitle;
                break;
        }
        return title;
    }

    public final void setAxisTitle(final byte type, final TextDoc doc) {
        switch (type) {
            case 1:
                valueTitle = doc;
                break;
            case 0:
                categoryTitle = doc;
                break;
            case 2:
                seriesTitle = doc;
                break;
        }
    }

    public final void setCategoryAxisTitle(final TextDoc doc) {
        setAxisTitle((byte) 0, doc);
    }

    public final void setValueAxisTitle(final TextDoc doc) {
        setAxisTitle((byte) 1, doc);
    }

    public final void setSeriesAxisTitle(final TextDoc doc) {
        setAxisTitle((byte) 2, doc);
    }

    public final void setPlotAreaFrame(final FrameDoc plotArea) {
        this.plotAreaFrame = plotArea;
    }

    public final void addChartFormat(final ChartFormatDoc cf) {
        chartFormatList.add(cf);
    }

    public final ChartFormatDoc getChartFormatItemAt(int index) {
        return (ChartFormatDoc)this.chartFormatList.get(index);
    }

    public final byte getChartGroupType() {
        // An empty or null list gives 18, two or more formats give 17, and a single format gives
        // its own code; for example one stacked bar format gives 1.
        return (chartFormatList == null || chartFormatList.size() == 0) ? (byte) 18 :
                (chartFormatList.size() >= 2 ? (byte) 17 : ((ChartFormatDoc)chartFormatList.get(0)).type);
    }

    public final boolean is3DChartGroup() {
        // Reads only the first format, so the list must not be empty or ArrayList.get throws
        // IndexOutOfBoundsException.
        return ((ChartFormatDoc)this.chartFormatList.get(0)).is3D;
    }

    public final _3DRec get3DOption() {
        // Unlike is3DChartGroup, an empty list returns null instead of throwing.
        return (chartFormatList.size() <= 0) ? null : ((ChartFormatDoc)chartFormatList.get(0)).optionFor3D;
    }

    // if group have label text, then all sub group will use it
    public final DefaultTextDoc getLabelDefaultText() {
        DefaultTextDoc labelDoc = null;
        // Scans in list order and returns the first non-null label text; null when no format has
        // one.
        for (int i = 0; i < this.chartFormatList.size(); i++) {
            if (((ChartFormatDoc)this.chartFormatList.get(i)).labelDefText != null) {
                labelDoc = ((ChartFormatDoc)this.chartFormatList.get(i)).labelDefText;
                break;
            }
        }
        return labelDoc;
    }

    // if group have value text, then all sub group will use it
    public final DefaultTextDoc getValueDefaultText() {
        DefaultTextDoc valueDoc = null;
        // Same first-match scan as getLabelDefaultText, over valueDefText.
        for (int i = 0; i < this.chartFormatList.size(); i++) {
            if (((ChartFormatDoc)this.chartFormatList.get(i)).valueDefText != null) {
                valueDoc = ((ChartFormatDoc)this.chartFormatList.get(i)).valueDefText;
                break;
            }
        }
        return valueDoc;
    }

    public final boolean isRadarGroupChart() {
        // Depends on the first format only; an empty list throws.
        return getChartFormatItemAt(0).isRadarGroupChart();
    }

    public final ChartFormatDoc getChartFormat(short drawOrder) {
        // Linear scan that returns the first format whose drawOrder matches, so with duplicate
        // draw orders later entries are never found; null when none match. Each entry's
        // chartFormatOption must be non-null.
        int len = this.chartFormatList.size();
        for (int i = 0; i < len; i++) {
            if (getChartFormatItemAt(i).chartFormatOption.drawOrder == drawOrder)
                return getChartFormatItemAt(i);
        }
        return null;
    }

    public final boolean hasChartFormat(short drawOrder) {
        return getChartFormat(drawOrder) != null;
    }

    @Override
    public final Object clone(ChartDoc chartDoc) {
        // The constructor builds default records that are then replaced by clones, so axisParent
        // and groupAreaPosition must be non-null here.
        ChartGroupDoc gd = new ChartGroupDoc(chartDoc);
        gd.axisParent = (AxisParentRec)this.axisParent.clone();
        gd.groupAreaPosition = (PosRec)this.groupAreaPosition.clone();

        if (categoryAxis != null) {
            gd.categoryAxis = (AxisDoc)categoryAxis.clone(chartDoc);
        }
        if (valueAxis != null) {
            gd.valueAxis = (AxisDoc)valueAxis.clone(chartDoc);
        }
        if (seriesAxis != null) {
            gd.seriesAxis = (AxisDoc)seriesAxis.clone(chartDoc);
        }

        if (categoryTitle != null){
            gd.categoryTitle = (TextDoc)categoryTitle.clone(chartDoc);
        }
        if (valueTitle != null) {
            gd.valueTitle = (TextDoc)valueTitle.clone(chartDoc);
        }
        if (seriesTitle != null){
            gd.seriesTitle = (TextDoc)seriesTitle.clone(chartDoc);
        }

        if (plotAreaFrame != null){
            gd.plotAreaFrame = (FrameDoc)this.plotAreaFrame.clone(chartDoc);
        }

        ChartFormatDoc form;
        ChartFormatDoc clonedForm;
        // Inserting at index i into the initially empty list keeps the clones in the same order as
        // the originals.
        for (int i = 0; i < chartFormatList.size(); i++) {
            form = ((ChartFormatDoc)chartFormatList.get(i));
            clonedForm = (ChartFormatDoc)form.clone(chartDoc);
            gd.chartFormatList.add(i, clonedForm);
        }
        return gd;
    }

}
