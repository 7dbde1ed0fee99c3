/*
 * Holds the formatting records for chart data: a DataFormatRec carrying the series index, plus
 * line, area, pie, series-option, marker, extra, attached-label, fill-effect and picture records.
 * Only seriesPointNumber and extraFormat are created by the constructor; the rest stay null until
 * assigned. hasShadow combines the line, area, fill and series-option records into one answer, and
 * clone copies each record that is set.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.AttachedLabelRec;
import com.tf.cvchart.doc.rec.DataFormatRec;
import com.tf.cvchart.doc.rec.ExtraRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.rec.PICFRec;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.SerFmtRec;

public final class DataFormatDoc extends NodeDoc{
    public DataFormatRec seriesPointNumber;
    // record how to draw a DataGroup
    public LineFormatRec dataLineFormat;
    public AreaFormatRec dataAreaFormat;
    public PieFormatRec dataPieFormat;
    public SerFmtRec dataSeriesOption;
    public MarkerFormatRec dataMarkerFormat;
    public ExtraRec extraFormat;
    public AttachedLabelRec attachedLabel;
    public FillEffectFormat fillEffectFormat;
    public PICFRec picfRec;

    public DataFormatDoc(ChartDoc chartDoc) {
        super(chartDoc);
        seriesPointNumber = new DataFormatRec();
        extraFormat = new ExtraRec();
    }

    public final DataFormatRec getDataFormatRec() {
        return seriesPointNumber;
    }

    public final boolean hasShadow() {
        boolean hasShaodow = false;
        // this explicit line and area pattern combination never gets a shadow
        boolean noShadow = false;
        // The exclusion applies only with no fill effect and both line and area records present
        // and explicit (isAuto false), line pattern 5 and area pattern 0; a null or automatic
        // record leaves the flag check in charge.
        if (fillEffectFormat == null && dataLineFormat != null && !dataLineFormat.isAuto &&
                dataLineFormat.pattern == 5 &&
                dataAreaFormat != null && !dataAreaFormat.isAuto &&
                dataAreaFormat.pattern == 0) {
            noShadow = true;
        }
        // With no series-option record the answer is false; otherwise it is
        // CVDocChartMathUtils.isMaskValue applied to m_grbit with 4 and 2.
        if (!noShadow && dataSeriesOption != null) {
            hasShaodow = CVDocChartMathUtils.isMaskValue(dataSeriesOption.m_grbit, (short) 4, 2);
        }
        return hasShaodow;
    }

    public final void resetSeriesIndex(int newIndex) {
        // The cast keeps only the low 16 bits, so an index of 70000 is stored as 4464.
        seriesPointNumber.m_sSeriesIndex = (short)newIndex;
    }

    @Override
    public final Object clone(ChartDoc chartDoc) {
        DataFormatDoc dd = new DataFormatDoc(chartDoc);
        // These two are cloned unconditionally, so neither field may have been set to null.
        dd.seriesPointNumber = (DataFormatRec)this.seriesPointNumber.clone();
        dd.extraFormat = (ExtraRec)this.extraFormat.clone();
        if (dataLineFormat != null) {
            dd.dataLineFormat = (LineFormatRec)dataLineFormat.clone();
        }
        if (dataAreaFormat != null) {
            dd.dataAreaFormat = (AreaFormatRec)dataAreaFormat.clone();
        }
        if (dataPieFormat != null) {
            dd.dataPieFormat = (PieFormatRec)dataPieFormat.clone();
        }
        if (dataSeriesOption != null) {
            dd.dataSeriesOption = (SerFmtRec)dataSeriesOption.clone();
        }
        if (dataMarkerFormat != null) {
            dd.dataMarkerFormat = (MarkerFormatRec)dataMarkerFormat.clone();
        }
        if (attachedLabel != null) {
            dd.attachedLabel = (AttachedLabelRec)attachedLabel.clone();
        }
        if (fillEffectFormat != null) {
            dd.fillEffectFormat = (FillEffectFormat)fillEffectFormat.clone();
        }
        if (picfRec != null) {
            dd.picfRec = (PICFRec)picfRec.clone();
        }
        return dd;
    }

}
