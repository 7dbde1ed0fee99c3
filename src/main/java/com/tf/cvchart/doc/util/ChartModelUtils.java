package com.tf.cvchart.doc.util;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.DataLabelDoc;
import com.tf.cvchart.doc.DefaultTextDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.LegendExceptionDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.AttachedLabelRec;
import com.tf.cvchart.doc.rec.DataFormatRec;
import com.tf.cvchart.doc.rec.DataLabelOptionRec;
import com.tf.cvchart.doc.rec.DefaultTextRec;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.FrameRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.rec.SerAuxTrendRec;
import com.tf.cvchart.doc.rec.TextRec;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;

import java.util.ArrayList;

/**
 * Helpers over the chart model, mostly for data labels.
 *
 * <p>A data label is described on three levels. A label of one point or of a whole series is a
 * text linked to the series (object link 4, the series index and the point index, -1 for the whole
 * series); its text record holds the value, category, percent, bubble size and legend key flags
 * and its data label option record the series name flag and the separator. The chart-wide setting
 * lives in the first chart format: the attached label record of the chart group data format, and
 * the label and value default texts. A question about a point is answered by the point's own
 * label, then by its series' label, then by the chart-wide setting.
 */
public final class ChartModelUtils {

    /** The object link kind of a data label (a series or one of its points). */
    public static final short LINK_DATA_LABEL = 4;

    /** The default text kinds: category labels, value labels, all the chart, the plot area. */
    public static final short DEFAULT_TEXT_LABEL = 0;
    public static final short DEFAULT_TEXT_VALUE = 1;
    public static final short DEFAULT_TEXT_CHART = 2;
    public static final short DEFAULT_TEXT_PLOT_AREA = 3;

    /** Bits of the attached label record. */
    private static final short AL_VALUE = 0x0001;
    private static final short AL_PERCENT = 0x0002;
    private static final short AL_LABEL_AND_PERCENT = 0x0004;
    private static final short AL_LABEL = 0x0010;
    private static final short AL_BUBBLE = 0x0020;
    private static final short AL_SERIES_NAME = 0x0040;
    /**
     * All six label bits, 0x0077; clearing with this mask keeps every other bit of the record,
     * such as 0x0008.
     */
    private static final short AL_LABEL_BITS = AL_VALUE | AL_PERCENT | AL_LABEL_AND_PERCENT
            | AL_LABEL | AL_BUBBLE | AL_SERIES_NAME;

    /** Bits of the data label option record. */
    private static final short OPT_SERIES_NAME = 0x0001;
    private static final short OPT_CATEGORY = 0x0002;
    private static final short OPT_VALUE = 0x0004;
    private static final short OPT_PERCENT = 0x0008;
    private static final short OPT_BUBBLE = 0x0010;

    /** The separator Excel puts between the parts of a label when none is given. */
    public static final String DEFAULT_SEPARATOR = ", ";

    /**
     * Part keys used only inside this class to pick a flag; they are not record bits.
     */
    private static final int VALUE = 0;
    private static final int CATEGORY = 1;
    private static final int PERCENT = 2;
    private static final int BUBBLE = 3;
    private static final int SERIES_NAME = 4;
    private static final int LEGEND_KEY = 5;

    private ChartModelUtils() {
    }

    // ------------------------------------------------------------------ creation

    /**
     * A format for a series or a point: seriesIndex names the series, pointNumber the point (-1
     * for the whole series).
     */
    public static DataFormatDoc createDataFormatDoc(ChartDoc chartDoc, short seriesIndex, short pointNumber) {
        DataFormatDoc doc = new DataFormatDoc(chartDoc);
        DataFormatRec rec = doc.seriesPointNumber;
        rec.m_sSeriesIndex = seriesIndex;
        // The series number is given the same value as the series index.
        rec.m_sSeriesNumber = seriesIndex;
        rec.m_sPointNumber = pointNumber;
        return doc;
    }

    /**
     * A format that carries label options: the attached label is a copy of the given one (or a new
     * empty one when null).
     */
    public static DataFormatDoc createDataFormatDocForLabelOption(ChartDoc chartDoc, AttachedLabelRec attachedLabel,
            short pointNumber, short seriesIndex) {
        DataFormatDoc doc = createDataFormatDoc(chartDoc, seriesIndex, pointNumber);
        createLabelOptioToDataFormat(doc, attachedLabel);
        return doc;
    }

    /** Gives the format an attached label record, a copy of the given one or a new empty one. */
    public static void createLabelOptioToDataFormat(DataFormatDoc dataFormat, AttachedLabelRec attachedLabel) {
        if (dataFormat == null) {
            return;
        }
        // A clone, so the new format and the given record's owner never share one record.
        dataFormat.attachedLabel = attachedLabel == null ? new AttachedLabelRec()
                : (AttachedLabelRec) attachedLabel.clone();
    }

    /** A default text of the given kind with a new text. */
    public static DefaultTextDoc createDefaultTextTextDoc(ChartDoc chartDoc, short type) {
        return createDefaultTextTextDoc(chartDoc, type, null);
    }

    /**
     * A default text of the given kind. Its text is a copy of the given one when there is one
     * (without any link or label of its own), otherwise a new automatic text with font 5, the
     * chart's default font.
     */
    public static DefaultTextDoc createDefaultTextTextDoc(ChartDoc chartDoc, short type, TextDoc base) {
        TextDoc textDoc;
        if (base != null) {
            // The copy loses its link, label and series text so the default text is not tied to
            // one label.
            textDoc = (TextDoc) base.clone(chartDoc);
            textDoc.attachedInfo = null;
            textDoc.dataLabelDoc = null;
            textDoc.seriesTextRec = null;
        } else {
            textDoc = new TextDoc(chartDoc);
            TextRec textRec = textDoc.textRec;
            textRec.isAutoColor = true;
            textRec.isTextAuto = true;
            textRec.isTextGenerated = true;
            textRec.isAutoMode = true;
            textRec.backMode = 1;
            textRec.horizonAlign = 2;
            textRec.verticalAlign = 2;
            FontxRec fontx = new FontxRec((short) 5);
            fontx.isAutoScaling = true;
            textDoc.setFontxRec(fontx);
        }
        return new DefaultTextDoc(chartDoc, new DefaultTextRec(type), textDoc);
    }

    /**
     * A data label with an option record; linkObject is the object link kind the label belongs to
     * (4 for series and points).
     */
    public static DataLabelDoc createDataLabelDoc(ChartDoc chartDoc, int linkObject) {
        DataLabelDoc doc = new DataLabelDoc(chartDoc);
        DataLabelOptionRec option = new DataLabelOptionRec();
        option.recordID = 0x086B;
        // field3 holds the link kind passed in.
        option.field3 = (short) linkObject;
        doc.dataLabelOptionRec = option;
        return doc;
    }

    /** A legend exception for the entry (-1 for the whole series). */
    public static LegendExceptionDoc createLegendException(ChartDoc chartDoc, int entryIndex) {
        LegendExceptionDoc doc = new LegendExceptionDoc(chartDoc);
        // Cast to short: an index outside short range wraps.
        doc.legendXnRecord.setLegendEntryIndex((short) entryIndex);
        return doc;
    }

    /** The frame of the plot area: automatic size and position, automatic border and fill. */
    public static FrameDoc createFrameDocForPlotArea(ChartDoc chartDoc) {
        FrameRec frameRec = new FrameRec();
        frameRec.type = 0;
        frameRec.isAutoSize = true;
        frameRec.isAutoPosition = true;
        LineFormatRec line = new LineFormatRec((short) 0, true, true);
        return new FrameDoc(chartDoc, frameRec, line, AreaFormatRec.getAutomaticAreaFormat());
    }

    /** The frame of the whole chart. */
    public static FrameDoc createDefaultFrameDoc(ChartDoc chartDoc) {
        FrameDoc frame = FrameDoc.getDefaultFrameDoc(chartDoc);
        frame.frameOption.isAutoSize = true;
        frame.frameOption.isAutoPosition = true;
        return frame;
    }

    /**
     * Sets the kind of a trend line: 0 linear, 1 logarithmic, 2 polynomial, 3 power, 4
     * exponential, 5 moving average. A polynomial needs an order of at least 2 and a moving average
     * a period of at least 2.
     */
    public static void setRegressionType(SerAuxTrendRec rec, byte type) {
        if (rec == null) {
            return;
        }
        rec.type = type;
        // Only an order below 2 is raised, so an existing higher order (say 4) is kept. Other
        // kinds leave the order as it is.
        if ((type == 2 || type == 5) && rec.order < 2) {
            rec.order = 2;
        }
    }

    // ------------------------------------------------------------------ lookups

    /** The first chart format of the first chart group, or null. */
    public static ChartFormatDoc getFirstChartFormatDoc(ChartDoc chartDoc) {
        // Null or empty at any level gives null, so every caller must handle a missing format.
        if (chartDoc == null || chartDoc.getChartGroupList() == null || chartDoc.getChartGroupList().isEmpty()) {
            return null;
        }
        ChartGroupDoc group = chartDoc.getChartGroupAt(0);
        if (group == null || group.chartFormatList == null || group.chartFormatList.isEmpty()) {
            return null;
        }
        return group.getChartFormatItemAt(0);
    }

    /** The chart format that draws the series, or the first one. */
    private static ChartFormatDoc getChartFormatOfSeries(ChartDoc chartDoc, int seriesIndex) {
        // An out-of-range index, or a series without a chart group index, falls back to the first
        // format.
        if (seriesIndex >= 0 && seriesIndex < chartDoc.getDataSeriesCount()) {
            SeriesDoc series = chartDoc.getDataSeriesAt(seriesIndex);
            if (series != null && series.chartGroupIndex != null) {
                ChartFormatDoc format = chartDoc.getChartFormatDoc(series.chartGroupIndex.m_sChartGroupIndex);
                if (format != null) {
                    return format;
                }
            }
        }
        return getFirstChartFormatDoc(chartDoc);
    }

    /**
     * The text of the label of a point (pointIndex &gt;= 0) or of a series (-1). With useDefault
     * the lookup goes on to the series' label, the chart's label and value default texts and the
     * chart's default text; without it only the label itself counts.
     */
    public static TextDoc getLabelTextDoc(ChartDoc chartDoc, int seriesIndex, int pointIndex, boolean useDefault) {
        TextDoc textDoc = chartDoc.getDataLabelTextAt(seriesIndex, pointIndex);
        // Without useDefault a null result means the point or series has no label of its own.
        if (textDoc != null || !useDefault) {
            return textDoc;
        }
        // Only a point falls back to its series' label; a series (-1) goes straight on to the
        // chart format.
        if (pointIndex >= 0) {
            textDoc = chartDoc.getDataLabelTextAt(seriesIndex, -1);
            if (textDoc != null) {
                return textDoc;
            }
        }
        ChartFormatDoc format = getChartFormatOfSeries(chartDoc, seriesIndex);
        if (format != null) {
            // The label default text is tried before the value default text.
            if (format.labelDefText != null && format.labelDefText.textDoc != null) {
                return format.labelDefText.textDoc;
            }
            if (format.valueDefText != null && format.valueDefText.textDoc != null) {
                return format.valueDefText.textDoc;
            }
        }
        return chartDoc.defaultText == null ? null : chartDoc.defaultText.textDoc;
    }

    /**
     * Whether the series are in rows: the first series' values run along a row (or, for single
     * cells, the second series sits in the row below the first).
     */
    public static boolean isChartRowOriented(ABook book, ChartDoc chartDoc) {
        if (book == null || chartDoc == null || chartDoc.getDataSeriesCount() == 0) {
            return false;
        }
        CVRange first = getValueRange(book, chartDoc, 0);
        if (first == null) {
            return false;
        }
        int rows = first.getRowCount();
        int cols = first.getColCount();
        // A one-row range such as B2:F2 (1 row, 5 columns) means series in rows; B2:B6 means
        // series in columns.
        if (rows == 1 && cols > 1) {
            return true;
        }
        if (cols == 1 && rows > 1) {
            return false;
        }
        // A single cell or a block of several rows and columns is decided by where the second
        // series starts: same column, other row (B2 then B3) means rows.
        if (chartDoc.getDataSeriesCount() > 1) {
            CVRange second = getValueRange(book, chartDoc, 1);
            if (second != null) {
                // The mask clears the top bit of each coordinate before the starts are compared.
                int r1 = first.getRow1() & 0x7FFFFFFF;
                int c1 = first.getCol1() & 0x7FFFFFFF;
                int r2 = second.getRow1() & 0x7FFFFFFF;
                int c2 = second.getCol1() & 0x7FFFFFFF;
                return c1 == c2 && r1 != r2;
            }
        }
        return false;
    }

    /**
     * The first area of the series' value formula, or null when there is no formula, evaluation
     * throws, or the result is not a region.
     */
    private static CVRange getValueRange(ABook book, ChartDoc chartDoc, int seriesIndex) {
        SeriesDoc series = chartDoc.getDataSeriesAt(seriesIndex);
        if (series == null || series.seriesValueAIRec == null || series.seriesValueAIRec.formula == null) {
            return null;
        }
        Object result;
        try {
            result = book.getFormulaManager().getFormulaCalculator().calcReferenceLists(series.seriesValueAIRec.formula);
        } catch (RuntimeException e) {
            return null;
        }
        if (!(result instanceof CVRegion)) {
            return null;
        }
        CVRegion region = (CVRegion) result;
        // Only the first reference counts; a formula over several areas is judged by its first
        // area.
        return region.getRefCountWithError() > 0 ? region.getRefWithError(0) : null;
    }

    // ------------------------------------------------------------------ the chart-wide label

    private static AttachedLabelRec getEntireAttachedLabel(ChartFormatDoc format) {
        // The attached label of the chart group data format; null when either is missing.
        if (format == null || format.chartGroupDataFormat == null) {
            return null;
        }
        return format.chartGroupDataFormat.attachedLabel;
    }

    private static TextRec getDefaultTextRec(DefaultTextDoc def) {
        return def == null || def.textDoc == null ? null : def.textDoc.textRec;
    }

    private static DataLabelOptionRec getDefaultOption(DefaultTextDoc def) {
        if (def == null || def.textDoc == null || def.textDoc.dataLabelDoc == null) {
            return null;
        }
        return def.textDoc.dataLabelDoc.dataLabelOptionRec;
    }

    /**
     * The legend key comes only from the default texts and the group label's default text; the
     * series name from the attached bit or the default options. For other parts an attached label,
     * when present, decides alone, even with its bits clear, and the default texts are not read.
     */
    private static boolean isEntireShown(ChartFormatDoc format, int part) {
        if (format == null) {
            return false;
        }
        AttachedLabelRec attached = getEntireAttachedLabel(format);
        if (part == LEGEND_KEY) {
            return isShownKey(getDefaultTextRec(format.valueDefText))
                    || isShownKey(getDefaultTextRec(format.labelDefText))
                    || (format.dataLabelDoc != null && format.dataLabelDoc.wrapDefaultTextDoc != null
                        && isShownKey(getDefaultTextRec(format.dataLabelDoc.wrapDefaultTextDoc)));
        }
        if (part == SERIES_NAME) {
            if (attached != null && (attached.m_grbit & AL_SERIES_NAME) != 0) {
                return true;
            }
            return isOption(getDefaultOption(format.valueDefText), OPT_SERIES_NAME)
                    || isOption(getDefaultOption(format.labelDefText), OPT_SERIES_NAME);
        }
        if (attached != null) {
            switch (part) {
                case VALUE: return (attached.m_grbit & AL_VALUE) != 0;
                // The label-and-percent bit counts for both percent and category: m_grbit 0x0004
                // makes both true.
                case PERCENT: return (attached.m_grbit & (AL_PERCENT | AL_LABEL_AND_PERCENT)) != 0;
                case CATEGORY: return (attached.m_grbit & (AL_LABEL | AL_LABEL_AND_PERCENT)) != 0;
                case BUBBLE: return (attached.m_grbit & AL_BUBBLE) != 0;
                default: return false;
            }
        }
        return isTextShown(getDefaultTextRec(format.valueDefText), part)
                || isTextShown(getDefaultTextRec(format.labelDefText), part);
    }

    private static boolean isShownKey(TextRec rec) {
        return rec != null && rec.isShownKey;
    }

    private static boolean isOption(DataLabelOptionRec option, short mask) {
        return option != null && (option.optionFlag & mask) != 0;
    }

    /**
     * The percent-label flag counts as showing both the category and the percent.
     */
    private static boolean isTextShown(TextRec rec, int part) {
        if (rec == null) {
            return false;
        }
        switch (part) {
            case VALUE: return rec.isValueShown;
            case CATEGORY: return rec.isLabelShown || rec.isPercentLabelShown;
            case PERCENT: return rec.isPercentShown || rec.isPercentLabelShown;
            case BUBBLE: return rec.isBubbleSizeShown;
            case LEGEND_KEY: return rec.isShownKey;
            default: return false;
        }
    }

    public static boolean isEntireDataLabelShowValue(ChartDoc chartDoc) {
        return isEntireShown(getFirstChartFormatDoc(chartDoc), VALUE);
    }

    public static boolean isEntireDataLabelShowCategoryName(ChartDoc chartDoc) {
        return isEntireShown(getFirstChartFormatDoc(chartDoc), CATEGORY);
    }

    public static boolean isEntireDataLabelShowPercentValue(ChartDoc chartDoc) {
        return isEntireShown(getFirstChartFormatDoc(chartDoc), PERCENT);
    }

    public static boolean isEntireDataLabelShowBubbleSize(ChartDoc chartDoc) {
        return isEntireShown(getFirstChartFormatDoc(chartDoc), BUBBLE);
    }

    public static boolean isEntireDataLabelShowSeriesName(ChartDoc chartDoc) {
        return isEntireShown(getFirstChartFormatDoc(chartDoc), SERIES_NAME);
    }

    /** Whether the chart-wide label shows anything. */
    public static boolean isEntireDataLabelExist(ChartDoc chartDoc) {
        ChartFormatDoc format = getFirstChartFormatDoc(chartDoc);
        // The legend key does not count towards existence.
        return isEntireShown(format, VALUE) || isEntireShown(format, CATEGORY)
                || isEntireShown(format, PERCENT) || isEntireShown(format, BUBBLE)
                || isEntireShown(format, SERIES_NAME);
    }

    /** Copies the chart-wide flags into a label option record and a text record. */
    public static void setEntireCurrentDataLabelOption(ChartDoc chartDoc, DataLabelOptionRec option, TextRec textRec) {
        ChartFormatDoc format = getFirstChartFormatDoc(chartDoc);
        boolean value = isEntireShown(format, VALUE);
        boolean category = isEntireShown(format, CATEGORY);
        boolean percent = isEntireShown(format, PERCENT);
        boolean bubble = isEntireShown(format, BUBBLE);
        boolean seriesName = isEntireShown(format, SERIES_NAME);
        if (option != null) {
            option.setShowValue(value);
            option.setShowCategoryName(category);
            option.setShowPercentValue(percent);
            option.setShowBubbleSize(bubble);
            setOptionSeriesName(option, seriesName);
        }
        if (textRec != null) {
            textRec.isValueShown = value;
            textRec.isLabelShown = category;
            textRec.isPercentShown = percent;
            // Cleared because isTextShown treats it as category and percent; left on it would show
            // them even when set false here.
            textRec.isPercentLabelShown = false;
            textRec.isBubbleSizeShown = bubble;
        }
    }

    /** Drops the chart-wide label: the label bits, the default label texts and the group label. */
    public static void setEntireDataLabelClear(ChartDoc chartDoc) {
        ChartFormatDoc format = getFirstChartFormatDoc(chartDoc);
        if (format == null) {
            return;
        }
        AttachedLabelRec attached = getEntireAttachedLabel(format);
        if (attached != null) {
            // Only the label bits go; the other bits of the record stay.
            attached.m_grbit = (short) (attached.m_grbit & ~AL_LABEL_BITS);
        }
        format.labelDefText = null;
        format.valueDefText = null;
        // The chart group data format itself is kept.
        format.dataLabelDoc = null;
    }

    /**
     * Brings the default label texts in line with the chart-wide flags after they changed. The
     * series name flag of the texts is kept when it was on before and the attached label (which has
     * the final word) does not say otherwise.
     */
    public static void adjustEntireDataLabelTextOption(ChartDoc chartDoc, boolean oldSeriesName) {
        ChartFormatDoc format = getFirstChartFormatDoc(chartDoc);
        if (format == null) {
            return;
        }
        AttachedLabelRec attached = getEntireAttachedLabel(format);
        // With an attached label the series name is its bit or the old flag; without one it is
        // read from the default texts.
        boolean seriesName = attached != null ? (attached.m_grbit & AL_SERIES_NAME) != 0 || oldSeriesName
                : isEntireShown(format, SERIES_NAME);
        DefaultTextDoc[] defs = {format.labelDefText, format.valueDefText};
        for (int i = 0; i < defs.length; i++) {
            DefaultTextDoc def = defs[i];
            if (def == null || def.textDoc == null) {
                continue;
            }
            DataLabelOptionRec option = getDefaultOption(def);
            TextRec rec = def.textDoc.textRec;
            boolean value = isEntireShown(format, VALUE);
            boolean category = isEntireShown(format, CATEGORY);
            boolean percent = isEntireShown(format, PERCENT);
            boolean bubble = isEntireShown(format, BUBBLE);
            if (rec != null) {
                rec.isValueShown = value;
                rec.isPercentShown = percent;
                rec.isBubbleSizeShown = bubble;
                // the category text belongs to the label default text only
                rec.isLabelShown = category && def == format.labelDefText;
                rec.isPercentLabelShown = false;
            }
            if (option != null) {
                option.setShowValue(value);
                option.setShowCategoryName(category);
                option.setShowPercentValue(percent);
                option.setShowBubbleSize(bubble);
                setOptionSeriesName(option, seriesName);
            }
        }
        // The combined value is written back, so an old flag that was on turns the attached bit
        // on.
        if (attached != null && seriesName != ((attached.m_grbit & AL_SERIES_NAME) != 0)) {
            attached.m_grbit = (short) (seriesName ? attached.m_grbit | AL_SERIES_NAME : attached.m_grbit & ~AL_SERIES_NAME);
        }
    }

    /**
     * Gives the format a chart group data format and an attached label when missing and returns
     * that label, never null.
     */
    private static AttachedLabelRec ensureEntireAttachedLabel(ChartDoc chartDoc, ChartFormatDoc format) {
        if (format.chartGroupDataFormat == null) {
            // New format for series 0, the whole series (-1), with an empty attached label.
            format.chartGroupDataFormat = createDataFormatDocForLabelOption(chartDoc, null, (short) -1, (short) 0);
        }
        // An existing format may still lack an attached label.
        if (format.chartGroupDataFormat.attachedLabel == null) {
            createLabelOptioToDataFormat(format.chartGroupDataFormat, null);
        }
        return format.chartGroupDataFormat.attachedLabel;
    }

    /** Shows or hides the series name in the chart-wide label. */
    public static void setVisibleEntireDataLabelSeriesName(ChartDoc chartDoc, boolean show) {
        ChartFormatDoc format = getFirstChartFormatDoc(chartDoc);
        if (format == null) {
            return;
        }
        AttachedLabelRec attached = ensureEntireAttachedLabel(chartDoc, format);
        // The series name is read from the attached bit or either default option, so all of them
        // are set alike; hiding only works when each is cleared.
        attached.m_grbit = (short) (show ? attached.m_grbit | AL_SERIES_NAME : attached.m_grbit & ~AL_SERIES_NAME);
        DataLabelOptionRec option = getDefaultOption(format.valueDefText);
        if (option != null) {
            setOptionSeriesName(option, show);
        }
        option = getDefaultOption(format.labelDefText);
        if (option != null) {
            setOptionSeriesName(option, show);
        }
        if (format.dataLabelDoc != null && format.dataLabelDoc.dataLabelOptionRec != null) {
            setOptionSeriesName(format.dataLabelDoc.dataLabelOptionRec, show);
        }
    }

    /**
     * Makes the legend key setting of the chart-wide label count (visible) or not. The key itself
     * is the legend key flag of the group label's default text; hiding it clears that flag.
     */
    public static void setVisibleEntireDataLabelLegendKey(ChartDoc chartDoc, boolean visible) {
        ChartFormatDoc format = getFirstChartFormatDoc(chartDoc);
        if (format == null) {
            return;
        }
        if (visible) {
            // Showing only makes sure an attached label exists; no legend key flag is set.
            ensureEntireAttachedLabel(chartDoc, format);
            return;
        }
        // The key counts as shown when any of these three holds it, so hiding clears all three.
        TextRec[] recs = {getDefaultTextRec(format.labelDefText), getDefaultTextRec(format.valueDefText),
                format.dataLabelDoc == null ? null : getDefaultTextRec(format.dataLabelDoc.wrapDefaultTextDoc)};
        for (int i = 0; i < recs.length; i++) {
            if (recs[i] != null) {
                recs[i].isShownKey = false;
            }
        }
    }

    /**
     * Sets or clears only the series name bit of the option flags.
     */
    private static void setOptionSeriesName(DataLabelOptionRec option, boolean show) {
        option.optionFlag = (short) (show ? option.optionFlag | OPT_SERIES_NAME : option.optionFlag & ~OPT_SERIES_NAME);
    }

    // ------------------------------------------------------------------ series and point labels

    /** The label text of exactly this series and point (no fallback), or null. */
    private static TextDoc findLabel(ChartDoc chartDoc, int seriesIndex, int pointIndex) {
        // Any point index below -1 is taken as the whole series.
        return chartDoc.getDataLabelTextAt(seriesIndex, pointIndex < -1 ? -1 : pointIndex);
    }

    /**
     * Whether a part is shown on the label of the point (or series for -1): the point's label,
     * else the series' label, else the chart-wide label decides.
     */
    private static boolean isShown(ChartDoc chartDoc, int seriesIndex, int pointIndex, int part) {
        if (chartDoc == null) {
            return false;
        }
        TextDoc label = findLabel(chartDoc, seriesIndex, pointIndex);
        // Same order as getLabelTextDoc: point, series, then the chart format of the series' own
        // group.
        if (label == null && pointIndex >= 0) {
            label = findLabel(chartDoc, seriesIndex, -1);
        }
        if (label != null) {
            return isLabelShown(label, part);
        }
        return isEntireShown(getChartFormatOfSeries(chartDoc, seriesIndex), part);
    }

    /**
     * The series name is read from the option record only, the other parts from the text record.
     */
    private static boolean isLabelShown(TextDoc label, int part) {
        DataLabelOptionRec option = label.dataLabelDoc == null ? null : label.dataLabelDoc.dataLabelOptionRec;
        if (part == SERIES_NAME) {
            return isOption(option, OPT_SERIES_NAME);
        }
        return isTextShown(label.textRec, part);
    }

    public static boolean isSeriesDataLabelShowValue(ChartDoc chartDoc, int seriesIndex, int pointIndex) {
        return isShown(chartDoc, seriesIndex, pointIndex, VALUE);
    }

    public static boolean isSeriesDataLabelShowCategoryName(ChartDoc chartDoc, int seriesIndex, int pointIndex) {
        return isShown(chartDoc, seriesIndex, pointIndex, CATEGORY);
    }

    public static boolean isSeriesDataLabelShowPercent(ChartDoc chartDoc, int seriesIndex, int pointIndex) {
        return isShown(chartDoc, seriesIndex, pointIndex, PERCENT);
    }

    public static boolean isSeriesDataLabelShowBubbleSize(ChartDoc chartDoc, int seriesIndex, int pointIndex) {
        return isShown(chartDoc, seriesIndex, pointIndex, BUBBLE);
    }

    public static boolean isSeriesDataLabelShowSeriesName(ChartDoc chartDoc, int seriesIndex, int pointIndex) {
        return isShown(chartDoc, seriesIndex, pointIndex, SERIES_NAME);
    }

    public static boolean isSeriesDataLabelShowLegendKey(ChartDoc chartDoc, int seriesIndex, int pointIndex) {
        return isShown(chartDoc, seriesIndex, pointIndex, LEGEND_KEY);
    }

    /**
     * Whether the point (or the series for -1) has a label that shows something. A label whose
     * text was deleted shows nothing; a point without a label of its own follows its series, and a
     * series without one the chart-wide label.
     */
    public static boolean isSeriesDataLabelExist(ChartDoc chartDoc, int seriesIndex, int pointIndex) {
        if (chartDoc == null) {
            return false;
        }
        TextDoc label = findLabel(chartDoc, seriesIndex, pointIndex);
        if (label == null && pointIndex >= 0) {
            label = findLabel(chartDoc, seriesIndex, -1);
        }
        if (label != null) {
            // A deleted text shows nothing whatever its flags; this is checked before the series
            // text.
            if (label.textRec != null && label.textRec.isAutoTextDeleted) {
                return false;
            }
            // A label with its own series text exists regardless of its flags.
            if (label.seriesTextRec != null) {
                return true;
            }
            // The legend key does not count towards existence.
            return isLabelShown(label, VALUE) || isLabelShown(label, CATEGORY) || isLabelShown(label, PERCENT)
                    || isLabelShown(label, BUBBLE) || isLabelShown(label, SERIES_NAME);
        }
        ChartFormatDoc format = getChartFormatOfSeries(chartDoc, seriesIndex);
        return isEntireShown(format, VALUE) || isEntireShown(format, CATEGORY) || isEntireShown(format, PERCENT)
                || isEntireShown(format, BUBBLE) || isEntireShown(format, SERIES_NAME);
    }

    /** The separator of the label of the point (or series), falling back like the flags. */
    public static String getSeriesDataLabelSeparator(ChartDoc chartDoc, int seriesIndex, int pointIndex) {
        TextDoc label = findLabel(chartDoc, seriesIndex, pointIndex);
        String separator = getSeparator(label);
        if (separator == null && pointIndex >= 0) {
            separator = getSeparator(findLabel(chartDoc, seriesIndex, -1));
        }
        if (separator == null) {
            ChartFormatDoc format = getChartFormatOfSeries(chartDoc, seriesIndex);
            if (format != null) {
                DataLabelOptionRec option = getDefaultOption(format.valueDefText);
                // The value default text's separator is tried first, then the label default
                // text's.
                if (option == null || option.separator == null) {
                    option = getDefaultOption(format.labelDefText);
                }
                if (option != null) {
                    separator = option.separator;
                }
            }
        }
        // With no separator anywhere the result is ", ".
        return separator == null ? DEFAULT_SEPARATOR : separator;
    }

    /**
     * The separator of the label's option record, or null when any part on the way is missing.
     */
    private static String getSeparator(TextDoc label) {
        if (label == null || label.dataLabelDoc == null || label.dataLabelDoc.dataLabelOptionRec == null) {
            return null;
        }
        return label.dataLabelDoc.dataLabelOptionRec.separator;
    }

    /**
     * The label text of exactly this point (or series), made when missing. A new label starts from
     * what the point shows now (its series' label or the chart-wide label), so setting one part
     * leaves the others as they were.
     */
    private static TextDoc obtainLabel(ChartDoc chartDoc, int seriesIndex, int pointIndex) {
        // Clamped like findLabel so the link and the lookups use the same index.
        if (pointIndex < -1) {
            pointIndex = -1;
        }
        TextDoc label = findLabel(chartDoc, seriesIndex, pointIndex);
        if (label == null) {
            label = new TextDoc(chartDoc);
            TextRec rec = label.textRec;
            rec.isAutoColor = true;
            rec.isTextAuto = true;
            rec.isTextGenerated = true;
            rec.isAutoMode = true;
            rec.backMode = 1;
            // These lookups must run before the label is added below; afterwards they would find
            // the new label itself and read its still unset flags.
            rec.isValueShown = isShown(chartDoc, seriesIndex, pointIndex, VALUE);
            rec.isLabelShown = isShown(chartDoc, seriesIndex, pointIndex, CATEGORY);
            rec.isPercentShown = isShown(chartDoc, seriesIndex, pointIndex, PERCENT);
            rec.isBubbleSizeShown = isShown(chartDoc, seriesIndex, pointIndex, BUBBLE);
            rec.isShownKey = isShown(chartDoc, seriesIndex, pointIndex, LEGEND_KEY);
            boolean seriesName = isShown(chartDoc, seriesIndex, pointIndex, SERIES_NAME);
            // Read before the label is added, for the same reason.
            String separator = getSeriesDataLabelSeparator(chartDoc, seriesIndex, pointIndex);
            label.attachedInfo = new ObjectLinkRec(LINK_DATA_LABEL, (short) seriesIndex, (short) pointIndex);
            label.dataLabelDoc = createDataLabelDoc(chartDoc, LINK_DATA_LABEL);
            DataLabelOptionRec option = label.dataLabelDoc.dataLabelOptionRec;
            option.setShowValue(rec.isValueShown);
            option.setShowCategoryName(rec.isLabelShown);
            option.setShowPercentValue(rec.isPercentShown);
            option.setShowBubbleSize(rec.isBubbleSizeShown);
            setOptionSeriesName(option, seriesName);
            // A separator equal to the default is not written to the new option record.
            if (!DEFAULT_SEPARATOR.equals(separator)) {
                option.setSeparator(separator);
            }
            chartDoc.addDataLabelTextDoc(label);
        } else if (label.dataLabelDoc == null) {
            label.dataLabelDoc = createDataLabelDoc(chartDoc, LINK_DATA_LABEL);
        } else if (label.dataLabelDoc.dataLabelOptionRec == null) {
            label.dataLabelDoc.dataLabelOptionRec = createDataLabelDoc(chartDoc, LINK_DATA_LABEL).dataLabelOptionRec;
        }
        // The setters write the text record, so it must exist.
        if (label.textRec == null) {
            label.textRec = new TextRec();
        }
        return label;
    }

    public static void setSeriesDataLabelShowValue(ChartDoc chartDoc, int seriesIndex, int pointIndex, boolean show) {
        TextDoc label = obtainLabel(chartDoc, seriesIndex, pointIndex);
        // Text record and option record are kept in step; the lookups read the text record.
        label.textRec.isValueShown = show;
        label.dataLabelDoc.dataLabelOptionRec.setShowValue(show);
    }

    public static void setSeriesDataLabelShowCategoryName(ChartDoc chartDoc, int seriesIndex, int pointIndex, boolean show) {
        TextDoc label = obtainLabel(chartDoc, seriesIndex, pointIndex);
        label.textRec.isLabelShown = show;
        // Otherwise the percent-label flag would keep the category reported as shown.
        if (!show) {
            label.textRec.isPercentLabelShown = false;
        }
        label.dataLabelDoc.dataLabelOptionRec.setShowCategoryName(show);
    }

    public static void setSeriesDataLabelShowPercent(ChartDoc chartDoc, int seriesIndex, int pointIndex, boolean show) {
        TextDoc label = obtainLabel(chartDoc, seriesIndex, pointIndex);
        label.textRec.isPercentShown = show;
        // Otherwise the percent-label flag would keep the percent reported as shown.
        if (!show) {
            label.textRec.isPercentLabelShown = false;
        }
        label.dataLabelDoc.dataLabelOptionRec.setShowPercentValue(show);
    }

    public static void setSeriesDataLabelShowBubbleSize(ChartDoc chartDoc, int seriesIndex, int pointIndex, boolean show) {
        TextDoc label = obtainLabel(chartDoc, seriesIndex, pointIndex);
        label.textRec.isBubbleSizeShown = show;
        label.dataLabelDoc.dataLabelOptionRec.setShowBubbleSize(show);
    }

    public static void setSeriesDataLabelShowSeriesName(ChartDoc chartDoc, int seriesIndex, int pointIndex, boolean show) {
        TextDoc label = obtainLabel(chartDoc, seriesIndex, pointIndex);
        // The series name lives only in the option record.
        setOptionSeriesName(label.dataLabelDoc.dataLabelOptionRec, show);
    }

    public static void setSeriesDataLabelShowLegendKey(ChartDoc chartDoc, int seriesIndex, int pointIndex, boolean show) {
        TextDoc label = obtainLabel(chartDoc, seriesIndex, pointIndex);
        // The legend key lives only in the text record.
        label.textRec.isShownKey = show;
    }

    public static void setSeriesDataLabelSeparator(ChartDoc chartDoc, int seriesIndex, int pointIndex, String separator) {
        TextDoc label = obtainLabel(chartDoc, seriesIndex, pointIndex);
        label.dataLabelDoc.dataLabelOptionRec.setSeparator(separator);
    }

    /** All the label texts of the chart: the stand-alone ones and those wrapped by label formats. */
    public static ArrayList getAllDataLabelTexts(ChartDoc chartDoc) {
        ArrayList list = new ArrayList();
        // Stand-alone texts come first, in their order; a wrapped text is added only when contains
        // does not already find it.
        for (int i = 0; i < chartDoc.getDataLabelTextList().size(); i++) {
            list.add(chartDoc.getDataLabelTextByOrder(i));
        }
        for (int i = 0; i < chartDoc.getDataLabelList().size(); i++) {
            DataLabelDoc doc = chartDoc.getDataLabelAt(i);
            // Label formats without a wrapped text are skipped.
            if (doc.wrapTextDoc != null && !list.contains(doc.wrapTextDoc)) {
                list.add(doc.wrapTextDoc);
            }
        }
        return list;
    }
}
