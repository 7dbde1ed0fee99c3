/*
 * Writes the axis elements of one chart group to the shared PrintWriter as DrawingML chart markup
 * (c:catAx, c:dateAx, c:valAx, c:serAx). writeElement picks the category, value and series axis
 * docs from the group, and fills in blank category and value axes when some format is not a pie
 * group. For each axis it has, it sets AxisExporterType and then calls writePartElement between
 * the opening and closing tags. writePartElement and the private helpers read AxisExporterType to
 * decide which axis they describe, which axis it crosses and which IDs to use, so that field must
 * be set before each call. Titles, shape properties and text properties are handed to other
 * exporters that write to the same writer.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.filter.util.XmlUtils;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisLineDoc;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.CatSerRangeRec;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.IFMTRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.ValueRangeRec;
import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.cvchart.doc.rec.charttype.RadarAreaRec;
import com.tf.cvchart.doc.rec.charttype.RadarRec;
import com.tf.cvchart.doc.util.ChartType;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.format.Format;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * 차트 axis export 모듈
 *
 */
public final class CalcDrawingChartAxisExporter extends ChartPartExporter {

    private ASheet sheet;
    private IChartImageExporter imageExporter;

    /**
     * Axis IDs stored three per chart group: slot chartGroupIndex*3 holds the category axis ID, +1
     * the value axis ID and +2 the series axis ID, as read by getAxisID.
     */
    private int[] axisID;
    private AxisDoc categoryAxisDoc;
    private AxisDoc valuesAxisDoc;
    private AxisDoc seriesAxisDoc;

    /**
     * Selects which axis the helper methods describe: 0 category, 1 value, 2 series. writeElement
     * sets it just before each writePartElement call.
     */
    private int AxisExporterType;

    /**
     * {@link CalcDrawingChartAxisExporter} 객체를 생성한다.
     */
    public CalcDrawingChartAxisExporter(int[] axisID, ChartDoc chartDoCore, ChartGroupDoc chartGroupCore, ASheet sheet,
            IChartImageExporter imageExporter, PrintWriter out) {
        super(chartDoCore, chartGroupCore, out);
        this.axisID = axisID;
        this.sheet = sheet;
        this.imageExporter = imageExporter;
    }

    /**
     * axis element export
     */
    @Override
    protected final boolean writeElement() {

        ChartGroupDoc groupDoc = this.groupDoc;
        boolean  existNotPie = false;

        // Any format that is not a pie group means category and value axes are needed. An empty
        // format list leaves existNotPie false.
        for (int i = 0; i < groupDoc.chartFormatList.size(); i++) {

            ChartFormatDoc chrtFmt = groupDoc.getChartFormatItemAt(i);

            if (! chrtFmt.isPieGroupChart()) {
                existNotPie = true;
            }

        }

        if (existNotPie) {

            if (groupDoc.getAxisDoc((byte) 0) != null) {

                categoryAxisDoc = groupDoc.getAxisDoc((byte) 0);

            } else {

                // The group has no category axis, so a blank one with an empty CatSerRangeRec is
                // used and the axis is still written.
                categoryAxisDoc = new AxisDoc(chartDoc, (short) 0, new CatSerRangeRec(), null);

            }


            if (groupDoc.getAxisDoc((byte) 1) != null) {

                valuesAxisDoc = groupDoc.getAxisDoc((byte) 1);

            } else {

                // The group has no value axis, so a blank one with an empty ValueRangeRec is used
                // in the same way.
                valuesAxisDoc = new AxisDoc(chartDoc, (short) 1, new ValueRangeRec(), null, null, null, null, null, null,
                        null, null, null, null);

            }

        } else {

            // Every format is a pie group, so the axes are written only if the group already has
            // them, and either may stay null.
            categoryAxisDoc = groupDoc.getAxisDoc((byte) 0);
            valuesAxisDoc = groupDoc.getAxisDoc((byte) 1);

        }

        // The series axis is never created here; it is written only when the group defines one.
        seriesAxisDoc = groupDoc.getAxisDoc((byte) 2);

        if (categoryAxisDoc != null) {

            AxisExporterType = 0;

            // A date option on the category axis comes first. Otherwise, groups containing chart
            // type code 11 or 5 get a value axis in the category slot, and all others get a plain
            // catAx.
            if ((categoryAxisDoc.axisOption != null) && (categoryAxisDoc.axisOption.isDateAxis)) {

                pw.print("<c:dateAx>");
                writePartElement();
                pw.print("</c:dateAx>");

            } else if (XlsxWriteUtil.isExsitChartTypeInGroup((byte) 11, groupDoc)
                    || XlsxWriteUtil.isExsitChartTypeInGroup((byte) 5, groupDoc)) {

                pw.print("<c:valAx>");
                writePartElement();
                pw.print("</c:valAx>");

            } else {
                pw.print("<c:catAx>");
                writePartElement();
                pw.print("</c:catAx>");

            }

        }

        if (valuesAxisDoc != null) {

            AxisExporterType = 1;

            pw.print("<c:valAx>");
            writePartElement();
            pw.print("</c:valAx>");

        }

        if (seriesAxisDoc != null) {

            AxisExporterType = 2;

            pw.print("<c:serAx>");
            writePartElement();
            pw.print("</c:serAx>");

        }

        // Always returns true; nothing in this method reports a failure.
        return true;

    }

    /**
     * write axis element
     */
    @Override
    protected final void writePartElement() {

        // Writes the children of the axis chosen by AxisExporterType: first the common elements
        // from writeAxisElement, then the cross axis ID, then crosses and the elements specific to
        // that axis type.
        if (AxisExporterType == 0) {

            AxisDoc axd = categoryAxisDoc;
            ChartDoc chrtDocCore = chartDoc;
            ChartGroupDoc chrSetCore = groupDoc;

            writeAxisElement(axd);

            // write axis id
            writeCrossAxis();

            boolean isStockCase = false;
            // Only the category axis of the second chart group (index 1) is checked. If a format
            // there resolves to type 2 or 3 and passes the stock-group test, the crosses element
            // is left out.
            if (AxisExporterType == 0 && chartGroupIndex == 1) {
                // 두번째 차트그룹에서 차트 타입 2, 3 이 있으면 crosses 를 쓰지 않는다.
                ArrayList fmts = chrSetCore.chartFormatList;
                for (int k = 0; k < fmts.size(); k++) {
                    ChartFormatDoc chrtFmt =  (ChartFormatDoc)fmts.get(k);
                    byte realChartGroup = XlsxWriteUtil.getChartType(chrtFmt, chrSetCore);
                    if (realChartGroup == 2
                            || realChartGroup == 3) {
                        byte diffGroup = XlsxWriteUtil.getDifferentiateStockGroup(chartDoc, groupDoc, chrtFmt);
                        if ((diffGroup != 99
                                && diffGroup != 2)
                                || diffGroup != 3) {
                            isStockCase = true;
                            break;
                        }
                    }
                }
            }

            if (!isStockCase) {
                // write crosses
                writeAxisCrosses(valuesAxisDoc);
            }

            if (XlsxWriteUtil.isExsitChartTypeInGroup((byte) 11, chrSetCore)
                    || XlsxWriteUtil.isExsitChartTypeInGroup((byte) 5, chrSetCore)) {
                // Type 11 or 5 groups have a value-style category axis, so they get crossBetween
                // instead of the category label elements.
                writeAxisCrossBetween();
            } else {
                boolean vaxisExist = false;
                if (categoryAxisDoc.catSerRange != null) {
                    vaxisExist = true;
                }
                // auto is 1 when the category axis has a CatSerRangeRec and 0 otherwise.
                pw.print("<c:auto val=\"" + (vaxisExist ? 1 : 0) + "\"/>");
                pw.print("<c:lblAlgn val=\"ctr\"/>");
                pw.print("<c:lblOffset val=\"100\"/>");
            }


            CatSerRangeRec cSeriesRangeCore = categoryAxisDoc.catSerRange;


            // The label skip and tick-mark skip counts come straight from the category range
            // record and are omitted when that record is absent.
            if (cSeriesRangeCore != null) {
                short catLabel = cSeriesRangeCore.catLabel;
                pw.print("<c:tickLblSkip val=\"" + catLabel + "\"/>");
            }

            if (cSeriesRangeCore != null) {
                short catMark = cSeriesRangeCore.catMark;
                pw.print("<c:tickMarkSkip val=\"" + catMark + "\"/>");
            }

        } else if (AxisExporterType == 1) {

            AxisDoc axd = valuesAxisDoc;
            ChartDoc chrtDocCore = chartDoc;

            writeAxisElement(axd);

            // write axis id
            writeCrossAxis();

            // write crosses
            axd = categoryAxisDoc;
            chrtDocCore = chartDoc;
            // For the value axis, writeAxisCrosses only null-checks the category axis doc and then
            // asks isCrossedMaximumValue(0) about the category axis.
            writeAxisCrosses(axd);

            axd = categoryAxisDoc;
            chrtDocCore = chartDoc;
            // crossBetween always looks at the category axis's range record, whichever axis is
            // being written.
            writeAxisCrossBetween();

            ValueRangeRec vRangeCore = valuesAxisDoc.valueRange;

            // majorUnit is written only when the major increment is not automatic; for example,
            // majorInc 20.0 yields a majorUnit with val 20.0. minorUnit below follows the same
            // rule.
            if ((vRangeCore != null)
                    && (!vRangeCore.isAutoMajor)) {
                double majorInc = vRangeCore.majorInc;
                pw.print("<c:majorUnit val=\"" + majorInc + "\"/>");
            }

            vRangeCore = valuesAxisDoc.valueRange;

            if ((vRangeCore != null)
                    && (!vRangeCore.isAutoMinor)) {
                double minorInc = vRangeCore.minorInc;
                pw.print("<c:minorUnit val=\"" + minorInc + "\"/>");
            }

        } else if (AxisExporterType == 2) {

            AxisDoc axd = seriesAxisDoc;
            ChartDoc chrtDocCore = chartDoc;

            writeAxisElement(axd);

            // write axis id
            writeCrossAxis();

            // write crosses
            axd = seriesAxisDoc;
            chrtDocCore = chartDoc;
            // With AxisExporterType 2, writeAxisCrosses never changes its default, so the series
            // axis always gets crosses autoZero.
            writeAxisCrosses(axd);

            axd = valuesAxisDoc;
            writeAxisCrossBetween();

        }

    }

    /**
     * {@link CalcDrawingChartAxisExporter#writePartElement} 메서드에서 호출됨.
     */
    private void writeAxisCrossBetween() {

        ChartGroupDoc chrSetCore = groupDoc;
        CatSerRangeRec content = categoryAxisDoc.catSerRange;

        // 3D charts get no crossBetween element at all.
        if (! ChartType.is3DChart(chartDoc)) {

            String val = "between";

            // Without a category range record the value is always midCat, whatever chart types the
            // group holds. With a record, crossType false gives midCat and true keeps between.
            if (content == null) {

                val = "midCat";

                if (XlsxWriteUtil.isExsitChartTypeInGroup((byte) 11, chrSetCore)) {
                } else {

                    if (XlsxWriteUtil.isExsitChartTypeInGroup((byte) 5, chrSetCore)) {
                        val = "midCat";
                    } else if (XlsxWriteUtil.isExsitChartTypeInGroup((byte) 6, chrSetCore)) {
                        val = "midCat";
                    }

                }

            } else if (!content.crossType) {
                val = "midCat";
            }

            pw.print("<c:crossBetween val=\"" + val + "\"/>");
        }

    }

    /**
     * {@link CalcDrawingChartAxisExporter#writePartElement} 메서드에서 호출됨.
     *
     */
    private void writeAxisCrosses(AxisDoc axisDocCore) {

        // Stays autoZero for a null axis doc and for the series axis. The category axis gets max
        // when the value axis crosses at its maximum, and the value axis gets max when the
        // category axis does.
        String val = "autoZero";

        if (axisDocCore != null) {

            if (AxisExporterType == 0) {

                if (isCrossedMaximumValue(1)) {
                    val = "max";
                }
            } else if (AxisExporterType == 1) {

                if (isCrossedMaximumValue(0)) {
                    val = "max";
                }
            }
        }

        pw.print("<c:crosses val=\"" + val + "\"/>");

    }

    private void writeCrossAxis() {
        // getAxisID(1) gives the ID of the axis this one crosses: the value axis for the category
        // and series axes, and the category axis for the value axis.
        pw.print("<c:crossAx val=\"" + getAxisID(1) + "\"/>");
    }

    /**
     * {@link CalcDrawingChartAxisExporter#writePartElement} 메서드에서 호출됨.
     *
     */
    private void writeAxisElement(AxisDoc axd) {

        ChartDoc cDocCore = chartDoc;
        //write axis id
        int axisID = getAxisID(0);

        // getAxisID(0) gives this axis's own ID from the shared axisID array.
        pw.print("<c:axId val=\"" + axisID + "\"/>");

        //write scalling
        String orientation = "minMax";

        if (axd != null) {

            // isReverseOrder is called with the current axis type, so the series axis (type 2)
            // always stays minMax.
            if (isReverseOrder(AxisExporterType)) {
                orientation = "maxMin";
            }

        }

        pw.print("<c:scaling>");
        pw.print("<c:orientation val=\"" + orientation + "\"/>");

        ValueRangeRec vRangeCore = axd.valueRange;
        // An explicit max or min is written only when the value range record marks it as not
        // automatic.
        if (vRangeCore != null && !vRangeCore.isAutoMax){
            pw.print("<c:max val=\"" + vRangeCore.max + "\"/>");
        }

        if (vRangeCore != null && !vRangeCore.isAutoMin){
            pw.print("<c:min val=\"" + vRangeCore.min + "\"/>");
        }

        pw.print("</c:scaling>");

        AxisLineDoc lineDoc = axd.axisLine;
        LineFormatRec lineRec = lineDoc != null ? lineDoc.lineFormat : null;

        // The axis stays visible (delete 0) in groups with chart type code 9 or 14, or when there
        // is no axis line doc, the line is visible, or its format is automatic. In every other
        // case delete 1 hides it.
        if ((XlsxWriteUtil.isExsitChartTypeInGroup((byte) 9, groupDoc) || XlsxWriteUtil.isExsitChartTypeInGroup((byte) 14, groupDoc))
                || (lineDoc == null || lineDoc.isVisible() || lineRec.isAuto)) {
            pw.print("<c:delete val=\"0\"/>");
        } else {
            pw.print("<c:delete val=\"1\"/>");
        }

        // A result of 0 means no axPos is written; 1 to 4 map to left, right, bottom and top.
        int position = decideAxisPostion();

        if (position != 0) {

            String val = null;

            switch (position) {
                case 1: {
                    val = "l";
                    break;
                }

                case 2: {
                    val = "r";
                    break;
                }

                case 3: {
                    val = "b";
                    break;
                }

                case 4: {
                    val = "t";
                    break;
                }
            }

            if (val != null) {
                pw.print("<c:axPos val=\"" + val + "\"/>");
            }

        }
        /* 2. major gridlines */
        if (axd != null) {

            LineFormatRec majorLineFormat = axd.majorLine.lineFormat;

            if (majorLineFormat != null) {
                // Pattern 5 suppresses the major gridlines, except in type 9 or 14 groups, which
                // still write them with the stored format. A default format is replaced by the
                // shared default gridline format.
                if (majorLineFormat.pattern != 5) {
                    if (majorLineFormat.isDefaultLineFormat()) {
                        majorLineFormat = CalcDefaultShapePropertiesManager.getDefaultGridLineFormat();
                        pw.print("<c:majorGridlines>");
                        writeAxisShapeProperties(majorLineFormat, 0);
                        pw.print("</c:majorGridlines>");
                    } else {
                        pw.print("<c:majorGridlines>");
                        writeAxisShapeProperties(majorLineFormat, 0);
                        pw.print("</c:majorGridlines>");
                    }
                } else if (XlsxWriteUtil.isExsitChartTypeInGroup((byte) 9, groupDoc)
                        || XlsxWriteUtil.isExsitChartTypeInGroup((byte) 14, groupDoc)) {
                    pw.print("<c:majorGridlines>");
                    writeAxisShapeProperties(majorLineFormat, 0);
                    pw.print("</c:majorGridlines>");
                }
            }

        }

        /* 3. minor gridlines */
        if (axd != null) {
            LineFormatRec minorLineFormat = axd.minorLine.lineFormat;

            if (minorLineFormat != null) {
                // Minor gridlines follow the same pattern-5 and default-format rules, but with no
                // exception for type 9 or 14 groups.
                if (minorLineFormat.pattern != 5) {

                    if (minorLineFormat.isDefaultLineFormat()) {
                        minorLineFormat = CalcDefaultShapePropertiesManager.getDefaultGridLineFormat();
                    }
                    pw.print("<c:minorGridlines>");
                    writeAxisShapeProperties(minorLineFormat, 0);
                    pw.print("</c:minorGridlines>");
                }
            }
        }

        /* 4. title */

        ChartGroupDoc cGroupDoc = groupDoc;
        TextDoc chrtTitleCore = null;

        // The value and series axes both use axis title slot 1; only the category axis uses slot
        // 0.
        if (AxisExporterType == 0) {
            chrtTitleCore = cGroupDoc.getAxisTitle((byte) 0);
        } else {
            chrtTitleCore = cGroupDoc.getAxisTitle((byte) 1);
        }

        // export title
        if (chrtTitleCore != null) {
            CalcDrawingChartTitleExporter chrtTitleExp = new CalcDrawingChartTitleExporter(chrtTitleCore, cDocCore, groupDoc, sheet,imageExporter, pw);
            chrtTitleExp.writeElement();
        }

        /* 5. number format & tickmarks */
        // number format
        writeAxisNumFmtTickMark(axd);

        /* 6. shapeproperties */

        if (axd != null) {
            AxisLineDoc content = axd.axisLine;

            if (content != null) {
                // The axis line uses line weight type 2, while the gridlines above use type 0.
                writeAxisShapeProperties(content.lineFormat, 2);
            }
        }

        /* 7. textproperties */
        ASheet sheet1 = sheet;
        if (axd != null) {
            // The axis font index drives the txPr text properties, which are written by the text
            // properties exporter.
            FontxRec instance = axd.fontIndex;
            CalcDrawingChartTextPropertiesExporter tp = new CalcDrawingChartTextPropertiesExporter("txPr", null,
                    instance, sheet1, cDocCore, groupDoc, pw);
            tp.writeElement();
        }

    }

    /**
     * {@link CalcDrawingChartAxisExporter#writeAxisElement(com.tf.cvchart.doc.AxisDoc)} 메서드에서 호출됨.
     *
     */
    private void writeAxisShapeProperties(LineFormatRec formatRec, int lineWeightType) {

        if (formatRec != null) {

            ChartDoc chrtDocCore = chartDoc;
            LineFormatRec lineFmt = formatRec;

            // An automatic line format is replaced by the default axis line format before the
            // shape properties exporter is called. A null record writes nothing.
            if (lineFmt.isAuto) {
                lineFmt = CalcDefaultShapePropertiesManager.getDefaultAxisLineFormat();
            }

            CalcDrawingChartElementShapePropertiesExporter spExp = new CalcDrawingChartElementShapePropertiesExporter(null, null,
                    lineFmt, chrtDocCore, groupDoc, sheet, pw);
            spExp.lineWeightType = lineWeightType;

            spExp.writeElement();

        }

    }

    /**
     * {@link CalcDrawingChartAxisExporter#writeAxisElement(com.tf.cvchart.doc.AxisDoc)} 메서드에서 호출됨.
     *
     */
    private void writeAxisNumFmtTickMark(AxisDoc axd) {

        ChartDoc chart = chartDoc;
        ChartGroupDoc group = groupDoc;
        // These defaults are used when axd is null: General number format, labels nextTo, and no
        // tick marks.
        String formatCode = "General";
        String labelPos = "nextTo";

        String majorType = "none";
        String minorType = "none";

        // if axd is not null export more detail if-mt-rec information
        if (axd != null) {

            // For the category axis of a type 9 or 14 group, the label position comes from the
            // radar records. The first radar or radar-area format without axis labels sets none
            // and stops the scan; otherwise each pass resets it to nextTo.
            if (AxisExporterType == 0 && (XlsxWriteUtil.isExsitChartTypeInGroup((byte) 9, groupDoc) || XlsxWriteUtil.isExsitChartTypeInGroup((byte) 14, groupDoc))) {

                ArrayList chartFormats = group.chartFormatList;
                for (int j = 0; j < chartFormats.size(); j++) {

                    ChartFormatDoc chrtDoc = (ChartFormatDoc) chartFormats.get(j);

                    if (chrtDoc.chartType instanceof RadarRec) {

                        RadarRec rRec = (RadarRec) chrtDoc.chartType;

                        if (!rRec.isAxisLabelExist()) {
                            labelPos = "none";
                            break;
                        }

                    } else if (chrtDoc.chartType instanceof RadarAreaRec) {

                        RadarAreaRec rRec = (RadarAreaRec) chrtDoc.chartType;

                        if (!rRec.isAxisLabelExist()) {
                            labelPos = "none";
                            break;
                        }

                    }

                    labelPos = "nextTo";

                }

            } else {

                // Label position codes 0 to 3 map to none, low, high and nextTo; any other code
                // falls back to nextTo.
                switch(axd.tickRec.labelPosition) {

                case 0:
                    labelPos = "none";
                    break;

                case 1:
                    labelPos = "low";
                    break;

                case 2:
                    labelPos = "high";
                    break;

                case 3:
                    labelPos = "nextTo";
                    break;

                default:
                    labelPos = "nextTo";
                    break;

                }

            }

            IFMTRec ifmt = axd.numFormat;


            // An explicit number format index on the axis takes precedence. Any exception during
            // the lookup is swallowed and leaves formatCode as General.
            if (ifmt != null) {
                try {
                    Format format = (Format) sheet.getBook().m_FormatStrMgr.get(ifmt.m_sNumberFormatIndex);
                    formatCode = format.m_strFormat;
                } catch (Exception e) {
                }

            } else {

                // Without an axis format, the format of the first data series is used: its
                // category reference for the category axis, its value reference for the others.
                // With no series, General stays.
                if (chart.getDataSeriesCount() > 0) {
                    SeriesDoc core = (SeriesDoc) chart.getDataSeriesList().get(0);
                    AIRec air = null;

                    if (AxisExporterType == 0) {
                        air = core.seriesCategoryAIRec;
                    } else {
                        air = core.seriesValueAIRec;
                    }

                    try {
                        Format format = (Format) sheet.getBook().m_FormatStrMgr.get(air.formatIndex);
                        formatCode = format.m_strFormat;
                    } catch (Exception e) {
                    }
                }

            }

            // Tick mark codes 0 to 3 map to none, in, out and cross, and unknown codes give none.
            // The minor tick switch below uses the same mapping.
            switch(axd.tickRec.majorType) {

                case 0:
                    majorType = "none";
                    break;
                case 1:
                    majorType = "in";
                    break;
                case 2:
                    majorType = "out";
                    break;
                case 3:
                    majorType = "cross";
                    break;
                default:
                    majorType = "none";
                    break;
            }

            switch(axd.tickRec.minorType) {

                case 0:
                    minorType = "none";
                    break;
                case 1:
                    minorType = "in";
                    break;
                case 2:
                    minorType = "out";
                    break;
                case 3:
                    minorType = "cross";
                    break;
                default:
                    minorType = "none";
                    break;

            }

        }

        // The format code goes through XmlUtils.normalizeData before it is placed in the
        // attribute; sourceLinked is always 1.
        pw.print("<c:numFmt formatCode=\"" + XmlUtils.normalizeData(formatCode) + "\" sourceLinked=\"1\"/>");
        pw.print("<c:majorTickMark val=\"" + majorType + "\"/>");
        pw.print("<c:minorTickMark val=\"" + minorType + "\"/>");
        pw.print("<c:tickLblPos val=\"" + labelPos + "\"/>");

    }

    /**
     * {@link CalcDrawingChartAxisExporter#writeAxisElement(AxisDoc)} 메서드에서 호출됨.
     *
     */
    private int decideAxisPostion() {

        int pos = 0;
        ChartGroupDoc grp = groupDoc;
        boolean iPieChart = false;

        ArrayList lst = grp.chartFormatList;
        // A pie or doughnut format that is not a horizontal bar stops any position from being
        // chosen, and the method returns 0.
        for (int i = 0; i < lst.size(); i++) {

            ChartFormatDoc fmt = (ChartFormatDoc) lst.get(i);
            boolean x = false;

            if (fmt.isBarChart()) {

                BarRec rec = (BarRec) fmt.chartType;

                if (rec.isHorizontalBar()) {
                    x = true;
                }

            }

            // 가로 막대 차트가 아닌 pie, doughnut 차트가 있으면 위치를 정하지 않는다.
            if (!x && (fmt.isPieChart() || fmt.isDoughnutChart())) {
                iPieChart = true;
            }

        }

        if (!iPieChart) {

            if (AxisExporterType == 0) {

                boolean reverseOrder = isReverseOrder(1);
                boolean maxCross = isCrossedMaximumValue(1);

                // Exclusive or: the category axis goes to the top (4) when exactly one of "value
                // axis reversed" and "value axis crosses at max" is true. For example, reversed
                // true and crossing false gives 4, while both true gives 3 (bottom).
                if ((reverseOrder || maxCross) && !(reverseOrder && maxCross)) {
                    pos = 4;
                } else {
                    pos = 3;
                }

            } else if (AxisExporterType == 1) {

                boolean reverseOrder = isReverseOrder(0);
                boolean maxCross = isCrossedMaximumValue(0);

                // The value axis goes right (2) under the same exclusive-or test on the category
                // axis, and left (1) otherwise.
                if ((reverseOrder || maxCross) && !(reverseOrder && maxCross)) {
                    pos = 2;
                } else {
                    pos = 1;
                }

            } else if (AxisExporterType == 2) {

                // The series axis is always placed at the bottom when a position is chosen.
                pos = 3;

            }

        }

        return pos;

    }

    /**
     * {@link CalcDrawingChartAxisExporter#writeCrossAxis()},
     * {@link CalcDrawingChartAxisExporter#writeAxisElement(com.tf.cvchart.doc.AxisDoc)} 메서드에서 호출됨.
     *
     */
    private int getAxisID(int axisType) {

        int ordinal;

        // axisType 0 asks for this axis's own ID, and any other value asks for the ID of the axis
        // it crosses. For example, chartGroupIndex 1 with AxisExporterType 1 reads index 4 for its
        // own ID and index 3 for the cross ID.
        if (AxisExporterType == 0) {
            ordinal = axisType;
        } else if (AxisExporterType == 1) {

            switch(axisType) {
            case 0:
                ordinal = 1;
                break;
            default:
                ordinal = 0;
                break;
            }


        } else if (AxisExporterType == 2) {

            switch(axisType) {
            case 0:
                ordinal = 2;
                break;
            default:
                ordinal = 1;
                break;
            }

        } else {
            // An AxisExporterType outside 0 to 2 returns 0 without reading the array.
            return 0;
        }

        return axisID[chartGroupIndex * 3 + ordinal];

    }

    private boolean isReverseOrder(int type) {

        ChartGroupDoc group = groupDoc;
        boolean result = false;

        // Type 0 reads the category axis: its CatSerRangeRec flag normally, but its ValueRangeRec
        // when the group has chart type 11 or 5. Type 1 reads the value axis. Any other type, or a
        // missing record, gives false.
        if (type == 0) {

            if (!XlsxWriteUtil.isExsitChartTypeInGroup((byte) 11, group)
                    && !XlsxWriteUtil.isExsitChartTypeInGroup((byte) 5, group)) {

                CatSerRangeRec catSer = categoryAxisDoc.catSerRange;
                result = (catSer != null) ? catSer.isReverse : false;

            } else {

                ValueRangeRec valRet = categoryAxisDoc.valueRange;
                result = (valRet != null) ? valRet.isReverse : false;

            }

        } else if (type == 1) {

            ValueRangeRec valRec = valuesAxisDoc.valueRange;
            result = (valRec != null) ? valRec.isReverse : false;

        }

        return result;

    }

    private boolean isCrossedMaximumValue(int type) {

        ChartGroupDoc group = groupDoc;
        boolean result = false;

        // The same type and record selection as isReverseOrder, but it reads maxCross from the
        // category range record or isAtMax from a value range record.
        if (type == 0) {

            if (!XlsxWriteUtil.isExsitChartTypeInGroup((byte) 11, group) && !XlsxWriteUtil.isExsitChartTypeInGroup((byte) 5, group)) {

                CatSerRangeRec catSer = categoryAxisDoc.catSerRange;
                result = (catSer != null) ? catSer.maxCross : false;

            } else {
                ValueRangeRec valRet = categoryAxisDoc.valueRange;
                result = (valRet != null) ? valRet.isAtMax : false;
            }

        } else if (type == 1) {

            ValueRangeRec valRec = valuesAxisDoc.valueRange;
            result = (valRec != null) ? valRec.isAtMax : false;
        }

        return result;

    }

}
