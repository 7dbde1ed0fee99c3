/*
 * Holds one chart-format group of a chart document: the format and chart-type records, optional 3D
 * options, legend, series list, drop bars, chart lines, data labels, group data format and default
 * texts. setChartTypeRec stores the type record and derives a byte code in type from its class and
 * flags. hasMarkerStyle and hasHighLowLine later read that code, while the is...Chart queries test
 * the stored record directly. The attached parts stay null until their setters run, and clone
 * calls clone on every part that is set, under a given ChartDoc.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.BopPopCustomRec;
import com.tf.cvchart.doc.rec.ChartFormatRec;
import com.tf.cvchart.doc.rec.SeriesListRec;
import com.tf.cvchart.doc.rec._3DRec;
import com.tf.cvchart.doc.rec.charttype.AreaRec;
import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.cvchart.doc.rec.charttype.BopPopRec;
import com.tf.cvchart.doc.rec.charttype.ChartTypeRec;
import com.tf.cvchart.doc.rec.charttype.LineRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;
import com.tf.cvchart.doc.rec.charttype.RadarAreaRec;
import com.tf.cvchart.doc.rec.charttype.RadarRec;
import com.tf.cvchart.doc.rec.charttype.ScatterRec;
import com.tf.cvchart.doc.rec.charttype.SurfaceRec;

public final class ChartFormatDoc extends NodeDoc {
    /**
     * Format record for this group; the one-argument constructor supplies a new ChartFormatRec,
     * and ChartGroupDoc.getChartFormat matches groups by its drawOrder.
     */
    public ChartFormatRec chartFormatOption;
    public ChartTypeRec chartType;
    /**
     * Set only through set3DChart or direct assignment, never derived from optionFor3D; transient
     * keeps it out of default Java serialization, and clone copies it by hand.
     */
    public transient boolean is3D = false;
    public _3DRec optionFor3D;
    public DataLabelDoc dataLabelDoc;
    public LegendDoc legend;
    public SeriesListRec seriesList;
    public DropBarDoc upBar;
    public DropBarDoc downBar;
    public ChartLineDoc dropLine;
    public ChartLineDoc hiloLine;
    public ChartLineDoc seriesLine;
    public ChartLineDoc leaderLine;
    public DataFormatDoc chartGroupDataFormat;
    public BopPopCustomRec bopPopCustom;
    public DefaultTextDoc labelDefText;
    public DefaultTextDoc valueDefText;

    /**
     * Starts at 0 and is overwritten by setChartTypeRec or setType;
     * ChartGroupDoc.getChartGroupType returns it when a group holds exactly one format.
     */
    public transient byte type;

    public ChartFormatDoc(ChartDoc chartDoc) {
        this(chartDoc, new ChartFormatRec());
    }

    public ChartFormatDoc(ChartDoc chartDoc, ChartFormatRec cfRec) {
        super(chartDoc);
        chartFormatOption = cfRec;
        type = 0;
    }

    /**
     * Tests the record class in a fixed order and picks a code from one flag where the class has
     * one. For example, a PieRec with holeSize 0 gives 4 and one with holeSize 50 gives 8; a
     * ScatterRec gives 11 when isBubble is set, else 5. Any class not listed, including a null
     * record, falls through to 18.
     */
    public final void setChartTypeRec(final ChartTypeRec ctRec) {
        chartType = ctRec;
        if (ctRec instanceof BarRec) {
            type = (((BarRec) ctRec).isStacked()) ? (byte) 1 : (byte) 0;
        } else if (ctRec instanceof LineRec) {
            type = (((LineRec) ctRec).isLineStacked()) ? (byte) 3 : (byte) 2;
        } else if (ctRec instanceof PieRec) {
            type = (((PieRec) ctRec).holeSize == 0) ? (byte) 4 : (byte) 8;
        } else if (ctRec instanceof BopPopRec) {
            type = 15;
        } else if (ctRec instanceof AreaRec) {
            type = (((AreaRec) ctRec).isStacked()) ? (byte) 7 : (byte) 6;
        } else if (ctRec instanceof RadarRec) {
            type = 9;
        } else if (ctRec instanceof RadarAreaRec) {
            type = 14;
        } else if (ctRec instanceof SurfaceRec) {
            type = 10;
        } else if (ctRec instanceof ScatterRec) {
            type = (((ScatterRec) ctRec).isBubble) ? (byte) 11 : (byte) 5;
        } else {
            type = 18;
        }
    }

    public final void setBopPopCustom(final BopPopCustomRec bopRec) {
        this.bopPopCustom = bopRec;
    }

    public final _3DRec get3DOption() {
        return optionFor3D;
    }

    public final void set3DOption(final _3DRec opRec) {
        optionFor3D = opRec;
    }

    public final void setLegend(final LegendDoc legendDoc) {
        legend = legendDoc;
    }

    public final void setSeriesList(final SeriesListRec serList) {
        this.seriesList = serList;
    }

    public final void setUpDropBar(final DropBarDoc up) {
        this.upBar = up;
    }

    public final void setDownDropBar(final DropBarDoc down) {
        this.downBar = down;
    }

    public final void setDropLine(final ChartLineDoc drop) {
        this.dropLine = drop;
    }

    public final void setHighLowLine(final ChartLineDoc hl) {
        this.hiloLine = hl;
    }

    public final void setSeriesLine(final ChartLineDoc ser) {
        seriesLine = ser;
    }

    public final void setLeaderLine(final ChartLineDoc leaderLine) {
        this.leaderLine = leaderLine;
    }

    public final void setChartGroupDataFormat(final DataFormatDoc chartFormat) {
        chartGroupDataFormat = chartFormat;
    }

    public final void setLabelDefaultText(final DefaultTextDoc txtDoc) {
        labelDefText = txtDoc;
    }

    public final void setValueDefaultText(final DefaultTextDoc txtDoc) {
        valueDefText = txtDoc;
    }

    public final void setDataLabelDoc(final DataLabelDoc labelDoc) {
        this.dataLabelDoc = labelDoc;
    }

    /**
     * Both conditions are needed because is3D and optionFor3D are set independently, so a 3D flag
     * can exist without its options record.
     */
    public boolean is3DChartHas3DRec() {
        return is3D && optionFor3D != null;
    }

    /*
	 * is markerstyle used?
	 */
    public final boolean hasMarkerStyle() {
        boolean rtn = false;
        // Any 3D chart answers false. In 2D only codes 2, 3, 5 and 9 answer true, which
        // setChartTypeRec assigns to line records (stacked or not), non-bubble scatter and radar;
        // a code written by setType is read the same way.
        if (!is3D) {
            switch (type) {
                case 2:
                case 3:
                case 5:
                case 9:
                    rtn = true;
                    break;
                default:
                    break;
            }
        }
        return rtn;
    }

    /*
	 * is there high/low line for stock chart?
	 */
    public final boolean hasHighLowLine() {
        boolean rtn = false;
        // Needs both a stored high-low line and code 2 or 3, the codes setChartTypeRec gives to
        // line records; any other type keeps the line unused.
        if (hiloLine != null) {
            switch (type) {
                case 2:
                case 3:
                    rtn = true;
                    break;
                default:
                    break;
            }
        }
        return rtn;
    }

    public final boolean isAreaChart() {
        return chartType instanceof AreaRec;
    }

    public final boolean isBarChart() {
        return chartType instanceof BarRec;
    }

    public final boolean isHorizontalBarChart() {
        // The instanceof test in isBarChart guards the cast, so non-bar records answer false
        // instead of failing.
        return isBarChart() ? ((BarRec)chartType).isHorizontalBar() : false;
    }

    public final boolean isLineChart() {
        return chartType instanceof LineRec;
    }

    public final boolean isPieChart() {
        return chartType instanceof PieRec;
    }

    public final boolean isRadarGroupChart() {
        return chartType instanceof RadarRec || chartType instanceof RadarAreaRec;
    }

    public final boolean isRadarAreaChart() {
        return chartType instanceof RadarAreaRec;
    }

    public final boolean isPieGroupChart() {
        return chartType instanceof PieRec || chartType instanceof BopPopRec;
    }

    public final boolean isBubbleChart() {
        return chartType instanceof ScatterRec ? ((ScatterRec)chartType).isBubble : false;
    }

    public final boolean isBopPopChart() {
        return chartType instanceof BopPopRec;
    }

    public final boolean isSurfaceChart() {
        return chartType instanceof SurfaceRec;
    }

    public final boolean isScatterChart() {
        return chartType instanceof ScatterRec;
    }

    public final boolean isDoughnutChart() {
        // A pie with a hole size above 0 counts as doughnut; non-pie records answer false.
        return isPieChart() ? ((PieRec)chartType).holeSize > 0 : false;
    }

    public final boolean isPieGroup() {
        // For a pie record this is true only without a hole; for every other record it is true
        // only for BopPopRec.
        return isPieChart() ? ((PieRec)chartType).holeSize == 0 : isBopPopChart();
    }

    public final boolean isPercentChart() {
        // Checks bar, then line, then area, asking each for its own 100-percent flag; any other
        // chart type answers false.
        return isBarChart() ? ((BarRec)chartType).is100Percent() :
                (isLineChart() ? ((LineRec)chartType).isLine100Percent() :
                        (isAreaChart() ? ((AreaRec)chartType).is100Percent() : false));
    }
    public final boolean hasAxisLabelExistInRadar() {
        // The instanceof check keeps RadarAreaRec out, since that type has its own query below.
        return (chartType instanceof RadarRec) ? ((RadarRec)chartType).isAxisLabelExist() : false;
    }
    public final boolean hasAxisLabelExistInRadarArea() {
        return isRadarAreaChart() ? ((RadarAreaRec)chartType).isAxisLabelExist() : false;
    }
    public final boolean isSurfaceFilled() {
        return isSurfaceChart() ? ((SurfaceRec)chartType).isFilled : false;
    }

    /**
     * Writes the code directly without touching chartType, so later type-based queries follow this
     * value rather than the stored record.
     */
    public final void setType(byte type) {
        this.type = type;
    }

    public final void set3DChart(boolean is3D) {
        this.is3D = is3D;
    }

    @Override
    public final Object clone(ChartDoc chartDoc) {
        // The new object starts with a fresh format record and type 0; each part is then replaced
        // by a clone of this object's part.
        ChartFormatDoc cd = new ChartFormatDoc(chartDoc);
        cd.chartFormatOption = (ChartFormatRec) this.chartFormatOption.clone();
        if (this.chartFormatOption != null){
            cd.chartFormatOption = (ChartFormatRec) this.chartFormatOption.clone();
        }
        // Optional parts are cloned only when present. Doc parts receive chartDoc so the copy
        // belongs to the target document, while records and ChartLineDoc use the plain clone().
        if (this.chartType != null){
            cd.chartType =  (ChartTypeRec)this.chartType.clone();
        }
        if (this.optionFor3D != null) {
            cd.optionFor3D = (_3DRec) this.optionFor3D.clone();
        }
        if (legend != null){
            cd.legend = (LegendDoc)this.legend.clone(chartDoc);
        }
        if (seriesList != null){
            cd.seriesList = (SeriesListRec)this.seriesList.clone();
        }
        if (upBar != null){
            cd.upBar = (DropBarDoc)this.upBar.clone(chartDoc);
        }
        if (downBar != null){
            cd.downBar = (DropBarDoc)this.downBar.clone(chartDoc);
        }
        if (chartGroupDataFormat != null){
            cd.chartGroupDataFormat = (DataFormatDoc)this.chartGroupDataFormat.clone(chartDoc);
        }
        if (labelDefText != null) {
            cd.labelDefText = (DefaultTextDoc)this.labelDefText.clone(chartDoc);
        }
        if (valueDefText != null) {
            cd.valueDefText = (DefaultTextDoc)this.valueDefText.clone(chartDoc);
        }
        if (dropLine != null){
            cd.dropLine = (ChartLineDoc)this.dropLine.clone();
        }
        if (hiloLine != null){
            cd.hiloLine = (ChartLineDoc)this.hiloLine.clone();
        }
        if (seriesLine != null) {
            cd.seriesLine = (ChartLineDoc) this.seriesLine.clone();
        }
        if (leaderLine != null){
            cd.leaderLine = (ChartLineDoc)this.leaderLine.clone();
        }
        if (dataLabelDoc != null) {
            cd.dataLabelDoc = (DataLabelDoc)this.dataLabelDoc.clone(chartDoc);
        }
        if (bopPopCustom != null){
            cd.bopPopCustom = (BopPopCustomRec)bopPopCustom.clone();
        }

        // Copied explicitly because the constructor resets type to 0 and leaves is3D false.
        cd.type = this.type;
        cd.is3D = this.is3D;
        return cd;
    }

}
