/*
 * Rebuilds a ChartDoc's chart groups, axes and chart-format records for a standard type chosen by
 * a numeric code. formatChartByStandardType optionally strips existing formatting, picks a branch
 * by code range, builds a ChartGroupDoc holding one ChartFormatDoc and usually axes, and passes it
 * to processChangeChartFormat. That either replaces the whole chart (negative series index) or
 * attaches the format to one series: merging with a matching format, joining a compatible group,
 * or forming a second group. Format draw orders and series chartGroupIndex values point at each
 * other; processReorder and removeUnusedChartFormat keep them in step, the latter using the static
 * tempList.
 */
package com.tf.chart.view.ctrl;

import com.tf.chart.view.exception.CannotCompoundOfChartException;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisLineDoc;
import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.ChartLineDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.DropBarDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.exception.InsufficientBubbleDataException;
import com.tf.cvchart.doc.exception.InsufficientSurfaceDataException;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.AxcExtRec;
import com.tf.cvchart.doc.rec.CatSerRangeRec;
import com.tf.cvchart.doc.rec.ExtraRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.FrameRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.rec.PICFRec;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.SeriesListRec;
import com.tf.cvchart.doc.rec.TickRec;
import com.tf.cvchart.doc.rec.ValueRangeRec;
import com.tf.cvchart.doc.rec._3DRec;
import com.tf.cvchart.doc.rec.charttype.AreaRec;
import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.cvchart.doc.rec.charttype.BopPopRec;
import com.tf.cvchart.doc.rec.charttype.LineRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;
import com.tf.cvchart.doc.rec.charttype.RadarAreaRec;
import com.tf.cvchart.doc.rec.charttype.RadarRec;
import com.tf.cvchart.doc.rec.charttype.ScatterRec;
import com.tf.cvchart.doc.rec.charttype.SurfaceRec;
import com.tf.cvchart.doc.util.ChartModelUtils;
import com.tf.cvchart.doc.util.ChartType;
import com.tf.cvchart.view.exception.InsufficientCandleDataException;
import com.tf.cvchart.view.exception.InsufficientHiLoDataException;
import com.tf.cvchart.view.exception.InsufficientVolumnCandleDataException;
import com.tf.cvchart.view.exception.InsufficientVolumnHiLoDataException;
import com.tf.spreadsheet.doc.format.ColorValues;

import java.util.ArrayList;

/**
 * a controller for creating a chart type
 */
public final class StandardTypeFormatter extends ChartType {
    /**
     * Scratch list that removeUnusedChartFormat fills with the draw orders of the remaining
     * formats. It is static, so a single instance serves every call. It is cleared at the start of
     * each renumbering rather than reallocated.
     */
    private static ArrayList<Short> tempList = new ArrayList<Short>();
    
    /**
     * The private constructor keeps the class from being instantiated elsewhere. Every member is
     * static and is reached through formatChartByStandardType.
     */
    private StandardTypeFormatter() {}

    /**
     * at first, create a ChartGroupDoc for Bar Chart Group.<br>
     */
    private static ChartGroupDoc createChartGroupDocForBarChartGroup(ChartDoc doc, byte chartType) {
        // Builds the axis-bearing group used by the column/bar, line, area, radar and stock paths.
        // Slot 0 gets a category axis and slot 1 a value axis. Codes 6, 34, 58, 65 and 72 also get
        // a series axis in slot 2. No chart format is added here; every caller adds exactly one
        // after the group is returned.
        boolean hasAxis = false;
        ChartGroupDoc notchart = new ChartGroupDoc(doc);
        notchart.setAxisDoc((byte) 0, createCategoryAxisDocForGeneral(doc));// catDef
        notchart.setAxisDoc((byte) 1, createValueAxisDoc(doc)); // valueDef
        switch (chartType) {
            case 6:
            case 34:
            case 58:
            case 65:
            case 72:
                hasAxis = true;
                break;

            default:
                break;
        }

        if (hasAxis) {
            notchart.setAxisDoc((byte) 2, createSeriesAxisDoc(doc));
        }

        // Only codes that ChartType reports as neither 3D nor radar get a plot-area frame here. 3D
        // groups can receive one later from formatAxisWallFloor when group 0 already has a frame.
        // Radar groups are left without one.
        if (!is3DChart(chartType) && !isRadarChartGroup(chartType)) {
            notchart.plotAreaFrame = ChartModelUtils.createFrameDocForPlotArea(doc);
        }

        return notchart;
    }

    /**
     * create a ChartGroupDoc for Pie Chart Group.<br>
     */
    private static ChartGroupDoc createChartGroupDocForPieChartGroup(ChartDoc doc) {
        // Pie and bar-of-pie groups get no axes from this builder. So when one replaces the whole
        // chart, processChangeChartFormat clears every axis slot that group 0 has filled.
        return new ChartGroupDoc(doc);
    }

    /**
     * Format Chart By Excel Type
     */
    public static void formatChartByStandardType(ChartDoc doc, byte typeCode, int seriesIndex, boolean clearChartFormat, boolean merge, boolean normalCase)
            throws InsufficientBubbleDataException, InsufficientCandleDataException,
            InsufficientHiLoDataException, InsufficientSurfaceDataException,
            InsufficientVolumnCandleDataException, InsufficientVolumnHiLoDataException, CannotCompoundOfChartException {
        // With clearChartFormat set, the document goes back to a single axis set, a default frame
        // and default text records before the new type is applied. The legend is rebuilt under the
        // same flag at the end of this method, once the new group is in place.
        if (clearChartFormat) {
            doc.axesUsedRec.m_sNumAxes = 1;
            doc.shtPropsRec.setAlwaysPlotAreaAuto(false);
            doc.preface.frameDoc = ChartModelUtils.createDefaultFrameDoc(doc);
            doc.defaultText = ChartModelUtils.createDefaultTextTextDoc(doc, (short) 2);
            doc.plotAreaText = ChartModelUtils.createDefaultTextTextDoc(doc, (short) 3);

            int i;
            int nSize;

            nSize = doc.getDataSeriesCount();

            DataFormatDoc format;
            // Strips every per-series formatting record so the new type's defaults apply.
            // seriesPointNumber and extraFormat are left alone; later steps write extraFormat
            // fields and copy seriesPointNumber, so both must still be there.
            for (i = 0; i < nSize; ++i) {
                SeriesDoc dataSeries = doc.getDataSeriesAt(i);
                format = dataSeries.seriesFormat;
                format.attachedLabel = null;
                format.dataAreaFormat = null;
                format.fillEffectFormat = null;
                format.dataLineFormat = null;
                format.dataMarkerFormat = null;
                format.dataPieFormat = null;
                format.dataSeriesOption = null;
                format.picfRec = null;
                dataSeries.dataFormatList.clear();
            }

            int nGroupSize = doc.listOfCharGroup.size();

            ChartFormatDoc chartFormat;

            // Titles and axes of every existing group are dropped. On the whole-chart path,
            // processChangeChartFormat then adopts the new group's axes because the old slots are
            // empty.
            for (i = 0; i < nGroupSize; ++i) {
                ChartGroupDoc chartGroup = doc.getChartGroupAt(i);

                chartGroup.setAxisTitle((byte) 0, null);
                chartGroup.setAxisTitle((byte) 1, null);
                chartGroup.setAxisTitle((byte) 2, null);

                chartGroup.setAxisDoc((byte) 0, null);
                chartGroup.setAxisDoc((byte) 1, null);
                chartGroup.setAxisDoc((byte) 2, null);

                int nFormatCount = chartGroup.chartFormatList.size();
                // Group-level data formats and up/down bars are removed from every format.
                // Chart-type records and draw orders stay, so the format list keeps its shape
                // until it is replaced.
                for (int j = 0; j < nFormatCount; ++j) {
                    chartFormat = chartGroup.getChartFormatItemAt(j);
                    chartFormat.chartGroupDataFormat = null;
                    chartFormat.downBar = null;
                    chartFormat.upBar = null;
                }
            }

            // Document-wide extras are removed too: chart title, data table, error bars, trend
            // lines and data labels.
            doc.chartTitle = null;
            doc.dataTable = null;
            doc.clearErrorBarList();
            doc.clearTrendLineList();
            doc.clearDataLabelList();
        }

        // For a whole-chart change, and for stock codes 48 to 51 whatever seriesIndex says, every
        // series is pointed at chart-group index 0. The two-group stock codes later move their
        // trailing series to index 1.
        if (seriesIndex < 0 || (typeCode >= 48 && typeCode <= 51)) {
            int nNumberOfSeries = doc.getDataSeriesCount();
            for (int i = 0; i < nNumberOfSeries; ++i) {
                doc.getDataSeriesAt(i).chartGroupIndex.m_sChartGroupIndex = 0;
            }
        }

        // Codes 0 to 12 and 52 to 72 are all built by formatColumnBarChartGroup. Any other code
        // goes through the chain below, which is tested in order, so the first matching range
        // wins.
        boolean isColumnOrBar = false;
        switch (typeCode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                isColumnOrBar = true;
                break;

            default:
                isColumnOrBar = false;
                break;
        }

        // formatColumnBarChartGroup builds and installs its own group, and receives seriesIndex
        // and merge unchanged. Because this test runs first, no code in the list above reaches the
        // line check.
        if (isColumnOrBar) {
            // A negative index means the change applies to the whole chart.
            formatColumnBarChartGroup(doc, typeCode, seriesIndex, merge);

        } else if (isLineChartGroup(typeCode)) {
            // Line types reuse the axis-bearing group with a LineRec. The LineRec is read back
            // from chartFormat.chartType, so the flags set below land on the record the format
            // actually holds.
            ChartGroupDoc notchart = createChartGroupDocForBarChartGroup(doc, typeCode);
            ChartFormatDoc chartFormat = new ChartFormatDoc(doc);

            chartFormat.setChartTypeRec(new LineRec());
            notchart.addChartFormat(chartFormat);
            LineRec lineRec = (LineRec) chartFormat.chartType;

            // Codes 14, 15, 17 and 18 become stacked lines with format type 3, and 15 and 18 are
            // also marked 100 percent below. For example, code 15 ends stacked and 100 percent,
            // code 14 stacked only, and code 13 neither.
            switch (typeCode) {
                case 14:
                case 15:
                case 17:
                case 18:
                    chartFormat.type = 3;
                    lineRec.setLineStacked(true);
                    if (chartFormat.optionFor3D != null) {
                        chartFormat.optionFor3D.setCluster(false);
                    }
                    break;

                default:
                    break;
            }

            switch (typeCode) {
                case 15:
                case 18:
                    lineRec.setLine100Percent(true);
                    break;
            }

            // Codes 13 to 15 get a group-level data format carrying a marker record built from
            // type 0 with its automatic flag off. The data format is created anew just before the
            // marker is attached.
            switch (typeCode) {
                case 13:
                case 14:
                case 15:
                    if (chartFormat.chartGroupDataFormat == null) {
                        chartFormat.chartGroupDataFormat = ChartModelUtils.createDataFormatDoc(doc,
                                (short) 0,
                                (short) 0);
                    }

                    MarkerFormatRec mfr = new MarkerFormatRec((short) 0,
                            false);

                    chartFormat.chartGroupDataFormat = ChartModelUtils.createDataFormatDoc(
                                                           doc, (short) 0,
                                                           (short) 0);
                    chartFormat.chartGroupDataFormat.dataMarkerFormat = mfr;
                    break;
            }

            // 3D line codes get a series axis and a 3D record. create3DOption turns cluster on,
            // and it is switched off again here together with 2D walls. formatAxisWallFloor then
            // copies wall and floor styling and needs axis slots 0 and 1 to be filled.
            if (is3DChart(typeCode)) {
                notchart.setAxisDoc((byte) 2, createSeriesAxisDoc(doc));
                chartFormat.optionFor3D = create3DOption(false, true);
                chartFormat.optionFor3D.set2DWalls(false);
                chartFormat.optionFor3D.setCluster(false);
                chartFormat.is3D = true;
                formatAxisWallFloor(doc, notchart);
            }

            // For a single-series change, merge decides whether the new line format may join an
            // existing matching format instead of forming a second group.
            processChangeChartFormat(doc, notchart, seriesIndex, merge, typeCode);

        } else if (typeCode >= 31 && typeCode <= 36) {
            // area chart types
            ChartGroupDoc notchart = createChartGroupDocForBarChartGroup(doc, typeCode);
            // Area codes 31 to 36 use the axis-bearing group. The AreaRec is fully configured
            // first and only then installed with setChartTypeRec.
            ChartFormatDoc chartFormat = new ChartFormatDoc(doc);

            notchart.addChartFormat(chartFormat);
            AreaRec areaRec = new AreaRec();
            // Codes 32, 33, 35 and 36 are stacked, and of those 33 and 36 are also 100 percent.
            // Codes 31 and 34 stay unstacked.
            switch (typeCode) {
                case 32:
                case 33:
                case 35:
                case 36:
                    areaRec.setStacked(true);
                    if (typeCode == 33 || typeCode == 36) {
                        areaRec.set100Percent(true);
                    }
                    if (chartFormat.optionFor3D != null) {
                        chartFormat.optionFor3D.setCluster(false);
                    }
                    break;

                default:
                    break;
            }

            chartFormat.setChartTypeRec(areaRec);
            // crossType on the category axis is switched off for every area code. The surface path
            // below switches it on for its own category axis instead.
            notchart.getAxisDoc((byte) 0).catSerRange.crossType = (false);
            // For 3D area codes the 3D record ends with cluster on. Code 34 is the exception: it
            // gets a new series axis replacing the one the builder already placed in slot 2, and
            // its cluster and 2D walls are switched off.
            if (ChartType.is3DChart(typeCode)) {
                chartFormat.optionFor3D = create3DOption(false, true);
                chartFormat.is3D = true;
                chartFormat.optionFor3D.setCluster(true);
                formatAxisWallFloor(doc, notchart);

                if (typeCode == 34) {
                    notchart.setAxisDoc((byte) 2, createSeriesAxisDoc(doc));
                    chartFormat.optionFor3D.set2DWalls(false);
                    chartFormat.optionFor3D.setCluster(false);
                }
            }

            processChangeChartFormat(doc, notchart, seriesIndex, merge, typeCode);

        } else if ((typeCode == 20) || (typeCode == 21) || (typeCode == 23) || (typeCode == 24) || (typeCode == 37) || (typeCode == 38)) {
            // Pie codes 20, 21, 23, 24, 37 and 38 use a group with no axes, a PieRec, and
            // vary-color switched on.
            ChartGroupDoc notchart = createChartGroupDocForPieChartGroup(doc);
            ChartFormatDoc chartFormat = new ChartFormatDoc(doc);

            chartFormat.setChartTypeRec(new PieRec());
            notchart.addChartFormat(chartFormat);
            chartFormat.chartFormatOption.setVaryColor(true);
            int nSize = doc.getDataSeriesCount();

            // Codes 37 and 38 set format type 8 and a hole size of 50 on the PieRec. The other pie
            // codes keep the PieRec's own hole size.
            switch (typeCode) {
                case 37:
                case 38:
                    chartFormat.type = 8;
                    ((PieRec)chartFormat.chartType).holeSize = 50;
                    break;

                default:
                    break;
            }

            // Slice offsets are written to the group data format and to each series. Codes 20, 21
            // and 37 reset any existing offset to 0 without creating a record. Codes 23, 24 and 38
            // install a fresh PieFormatRec with distance 25 on each, first creating the group data
            // format if it is missing.
            switch (typeCode) {
                case 20:
                case 21:
                case 37:

                    if ((chartFormat.chartGroupDataFormat != null) &&
                            (chartFormat.chartGroupDataFormat.dataPieFormat != null)) {
                        setPieSlicePosition(chartFormat.chartGroupDataFormat, (short) 0);
                    }

                    for (int i = 0; i < nSize; ++i) {
                        SeriesDoc series = doc.getDataSeriesAt(i);
                        setPieSlicePosition(series.seriesFormat, (short) 0);
                    }

                    break;

                case 23:
                case 24:
                case 38:
                    if (chartFormat.chartGroupDataFormat == null) {
                        chartFormat.chartGroupDataFormat =
                            ChartModelUtils.createDataFormatDoc(doc, (short) 0,
                                    (short) 0);
                    }

                    setPieSlicePosition(chartFormat.chartGroupDataFormat, (short) 25);

                    for (int i = 0; i < nSize; ++i) {
                        SeriesDoc series = doc.getDataSeriesAt(i);
                        setPieSlicePosition(series.seriesFormat, (short) 25);
                    }

                    break;
            }

            // 3D pie codes replace create3DOption's elevation 15 and rotation 20 with 30 and 0.
            if (is3DChart(typeCode)) {
                chartFormat.optionFor3D = create3DOption(false, true);
                chartFormat.is3D = true;

                chartFormat.optionFor3D.elevationAngle = 30;
                chartFormat.optionFor3D.rotationAngle = 0;
            }

            processChangeChartFormat(doc, notchart, seriesIndex, merge, typeCode);

        } else if ((typeCode == 22) || (typeCode == 25)) {
            // Codes 22 and 25 build a BopPopRec group with vary-color on and a series line record
            // of type 2. Code 22 gives pieType 1 and code 25 gives pieType 2.
            ChartGroupDoc notchart = createChartGroupDocForPieChartGroup(doc);
            ChartFormatDoc chartFormat = new ChartFormatDoc(doc);
            chartFormat.setChartTypeRec(new BopPopRec());

            chartFormat.seriesLine = new ChartLineDoc((short) 2);

            notchart.addChartFormat(chartFormat);
            chartFormat.chartFormatOption.setVaryColor(true);

            BopPopRec bopPopRec = (BopPopRec) chartFormat.chartType;

            int pieTypeValue = (typeCode == 22)
                               ? 1
                               : 2;
            // splitValue and hasShadow are read from the freshly built record and written back
            // unchanged, so they keep their constructor values. The other fields are fixed:
            // autoSplit on, splitType 0, splitPosition 2, splitPercent 33, pie2Size 75, gap 100.
            double splitValue = bopPopRec.splitValue;
            short hasShadow = bopPopRec.hasShadow;

            bopPopRec.pieType = (byte) pieTypeValue;
            bopPopRec.autoSplit = true;
            bopPopRec.splitType = 0;
            bopPopRec.splitPosition = 2;
            bopPopRec.splitPercent = 33;
            bopPopRec.pie2Size = 75;
            bopPopRec.gap = 100;
            bopPopRec.splitValue = splitValue;
            bopPopRec.hasShadow = hasShadow;

            processChangeChartFormat(doc, notchart, seriesIndex, merge, typeCode);

        } else if (isRadarChartGroup(typeCode)) {
            // Radar types reuse the axis-bearing group. The value axis gets a new TickRec with
            // majorType 3 in place of the one it was built with.
            ChartGroupDoc notchart = createChartGroupDocForBarChartGroup(doc, typeCode);
            ChartFormatDoc chartFormat = new ChartFormatDoc(doc);

            notchart.getAxisDoc((byte) 1).tickRec = new TickRec();
            notchart.getAxisDoc((byte) 1).tickRec.majorType = 3;
            // Code 41 builds a RadarAreaRec and every other radar code a RadarRec, each with axis
            // labels on. Code 39 also gets a group data format with a non-automatic marker of type
            // 0. The format joins the group only after its chart-type record is set.
            if (typeCode == 41) {
                RadarAreaRec radarAreaRec = new RadarAreaRec();
                radarAreaRec.setAxisLabelExist(true);
                chartFormat.setChartTypeRec(radarAreaRec);
            } else {
                RadarRec radarRec = new RadarRec();
                radarRec.setAxisLabelExist(true);
                chartFormat.setChartTypeRec(radarRec);
                if (typeCode == 39) {

                    if (chartFormat.chartGroupDataFormat == null) {
                        chartFormat.chartGroupDataFormat =
                            ChartModelUtils.createDataFormatDoc(doc, (short) 0,
                                    (short) 0);
                    }

                    MarkerFormatRec mfr = new MarkerFormatRec();

                    mfr.markerType = 0;
                    mfr.isAuto = false;

                    chartFormat.chartGroupDataFormat = ChartModelUtils.createDataFormatDoc(
                                                           doc, (short) 0,
                                                           (short) 0);
                    chartFormat.chartGroupDataFormat.dataMarkerFormat = mfr;

                }
            }
            notchart.addChartFormat(chartFormat);

            processChangeChartFormat(doc, notchart, seriesIndex, merge, typeCode);

        } else if (isSurfaceChartGroup(typeCode)) {
            // Unless normalCase is set, a surface chart needs at least two series. With one series
            // and normalCase false, this throws after the clearing and index reset above but
            // before any new group is built.
            if (!normalCase && (doc.getDataSeriesList().size() < 2)) {
                throw new InsufficientSurfaceDataException();
            }
            // Surface groups are assembled directly with all three axes. Each tick record gets
            // majorType 2 and minorType 0, with label position 3 on the value axis and 1 on the
            // other two.
            ChartGroupDoc notchart = new ChartGroupDoc(doc);

            notchart.setAxisDoc((byte) 0, createCategoryAxisDocForGeneral(doc));
            notchart.setAxisDoc((byte) 1, createValueAxisDoc(doc));
            notchart.setAxisDoc((byte) 2, createSeriesAxisDoc(doc));

            notchart.getAxisDoc((byte) 0).catSerRange.crossType = (true);

            AxisDoc axisDoc = notchart.getAxisDoc((byte) 1);

            TickRec tickRec = axisDoc.tickRec;
            tickRec.majorType = 2;
            tickRec.minorType = 0;
            tickRec.labelPosition = 3;
            tickRec = notchart.getAxisDoc((byte) 0).tickRec;
            tickRec.majorType = 2;
            tickRec.minorType = 0;
            tickRec.labelPosition = 1;
            tickRec = notchart.getAxisDoc((byte) 2).tickRec;
            tickRec.majorType = 2;
            tickRec.minorType = 0;
            tickRec.labelPosition = 1;

            ChartFormatDoc chartFormat = new ChartFormatDoc(doc);
            SurfaceRec suifaceRec = new SurfaceRec();

            // Codes 42 and 44 are filled. The 3D record is created with its wall bit set and
            // cluster off.
            suifaceRec.isFilled = (typeCode == 44 || typeCode == 42);
            chartFormat.setChartTypeRec(suifaceRec);

            chartFormat.optionFor3D = create3DOption(true, false);
            chartFormat.is3D = true;

            formatAxisWallFloor(doc, notchart);

            // Codes 44 and 45 set distance 0, elevation 90 and rotation 0, and switch category
            // crossType off. The value axis gets a non-automatic 3D area with color index 57,
            // label position 0 and majorType 0. processChangeChartFormat later copies that label
            // position onto an existing group, and for 45 the 3D area as well.
            if (typeCode == 44 || typeCode == 45) {
                chartFormat.optionFor3D.distance = (0);
                chartFormat.optionFor3D.elevationAngle = 90;
                chartFormat.optionFor3D.rotationAngle = 0;
                notchart.getAxisDoc((byte) 0).catSerRange.crossType = (false);
                notchart.getAxisDoc((byte) 1)._3Darea.isAuto = false;
                notchart.getAxisDoc((byte) 1)._3Darea.foreColorIndex = 57;
                notchart.getAxisDoc((byte) 1).tickRec.labelPosition = 0;
                notchart.getAxisDoc((byte) 1).tickRec.majorType = 0;
            }

            notchart.addChartFormat(chartFormat);

            // Surface always passes merge false, so a single-series surface change can only form a
            // second group and never joins an existing format.
            processChangeChartFormat(doc, notchart, seriesIndex, false, typeCode);

        } else if ((typeCode >= 26 && typeCode <= 30) || typeCode == 46 || typeCode == 47) {
            // scatter and bubble chart types
            ChartGroupDoc notchart = new ChartGroupDoc(doc);

            // Scatter and bubble groups put a value-range axis in the category slot, so both axes
            // are value axes. They always get a plot-area frame and never a series axis.
            ValueRangeRec csrr = new ValueRangeRec();
            AxisDoc axisDoc = new AxisDoc(doc, (short) 0, csrr, null);

            notchart.setAxisDoc((byte) 0, axisDoc);

            notchart.setAxisDoc((byte) 1, createValueAxisDoc(doc));

            notchart.plotAreaFrame = ChartModelUtils.createFrameDocForPlotArea(doc);

            ChartFormatDoc chartFormat = new ChartFormatDoc(doc);

            ScatterRec ccr = new ScatterRec((short) 0x64, (short) 1);

            // Codes 46 and 47 mark the ScatterRec as bubble. The constructor arguments above apply
            // to every code in this range.
            if (typeCode == 46 || typeCode == 47) {
                ccr.isBubble = true;
            }
            chartFormat.setChartTypeRec(ccr);
            notchart.addChartFormat(chartFormat);

            // Codes 26, 27, 28, 30 and 47 get a group data format. Within that set: 28 and 30 add
            // a non-automatic type-0 marker; 26 adds a non-automatic line with pattern 5; 27, 28
            // and 47 add a SerFmtRec with smoothed lines, and only 47 flags it as 3D bubble. Codes
            // 29 and 46 get no group data format.
            switch (typeCode) {
                case 26:
                case 27:
                case 28:
                case 30:
                case 47: {
                    
                    chartFormat.chartGroupDataFormat = ChartModelUtils.createDataFormatDoc(doc, (short) 0, (short) 0);

                    if (typeCode == 28 || typeCode == 30) {
                        MarkerFormatRec mfr = new MarkerFormatRec((short) 0, false);
                        chartFormat.chartGroupDataFormat.dataMarkerFormat = mfr;
                    }
                    if (typeCode == 26) {
                        LineFormatRec lineFormat = new LineFormatRec((short) 0);
                        lineFormat.pattern = 5;
                        lineFormat.isAuto = false;
                        chartFormat.chartGroupDataFormat.dataLineFormat = lineFormat;
                    }

                    if (typeCode == 27 || typeCode == 28 || typeCode == 47) {
                        SerFmtRec fmtRec = new SerFmtRec();
                        fmtRec.setSeriesSmoothedLine(true);
                        fmtRec.setSeries3DBubble(typeCode == 47);

                        chartFormat.chartGroupDataFormat.dataSeriesOption = fmtRec;
                    }
                    break;
                }

                default:
                    break;
            }
            processChangeChartFormat(doc, notchart, seriesIndex, merge, typeCode);

        } else if (typeCode >= 48 && typeCode <= 51) {
            // stock chart types
            int seriesSize;
            // Each stock code checks the exact series count first and throws its own exception on
            // a mismatch, before any stock group is built.
            seriesSize = doc.getDataSeriesList().size();

            switch (typeCode) {
                case 48:

                    // Exactly three series are required.
                    if (seriesSize != 3) {
                        throw new InsufficientHiLoDataException("InsufficientHiloDataException");
                    }

                    // With seriesIndex -1 the high-low-close group replaces the whole chart.
                    formatStockChartGroupHighLowClose(doc, -1, typeCode);

                    break;

                case 49:

                    // Exactly four series are required.
                    if (seriesSize != 4) {
                        throw new InsufficientCandleDataException("InsufficientCandleDataException");
                    }

                    formatStockChartGroupOpenHighLowClose(doc, -1, typeCode);

                    break;

                case 50:

                    if (seriesSize != 4) {
                        throw new InsufficientVolumnHiLoDataException("InsufficientVolumnHiLoDataException");
                    }

                    // volume
                    formatColumnBarChartGroup(doc, (byte) 0, -1, false);

                    // HighLowClose
                    formatStockChartGroupHighLowClose(doc, 1, typeCode);

                    // Code 50 first installs a column group over the whole chart (code 0), then
                    // inserts the high-low-close format for series 1 as a second group. That
                    // second group is allowed because only one group exists at that point. Series
                    // 2 and 3 then join series 1, so with four series the indexes end as 0, 1, 1,
                    // 1.
                    doc.getDataSeriesAt(2).chartGroupIndex.m_sChartGroupIndex = 1;
                    doc.getDataSeriesAt(3).chartGroupIndex.m_sChartGroupIndex = 1;

                    // The first format of group 1 receives a series list covering every series,
                    // not only those in its group; with four series the list is {1, 2, 3, 4}.
                    addStockSeriesListRec(doc.getChartGroupAt(1).getChartFormatItemAt(0), doc.getDataSeriesCount());
                    // Series numbers are rotated so series 0 takes the last number.
                    adjustSeriesNumberForStockChart(doc);
                    break;

                case 51:

                    if (seriesSize != 5) {
                        throw new InsufficientVolumnCandleDataException("InsufficientVolumnCandleDataException");
                    }

                    // volume
                    formatColumnBarChartGroup(doc, (byte) 0, -1, false);
                    // OpenHighLowClose
                    formatStockChartGroupOpenHighLowClose(doc, 1, typeCode);

                    // Code 51 follows the same steps with five series. Series 0 stays on the
                    // column format, series 1 moves to index 1 through the insertion, and series 2
                    // to 4 move here.
                    doc.getDataSeriesAt(2).chartGroupIndex.m_sChartGroupIndex = 1;
                    doc.getDataSeriesAt(3).chartGroupIndex.m_sChartGroupIndex = 1;
                    doc.getDataSeriesAt(4).chartGroupIndex.m_sChartGroupIndex = 1;

                    addStockSeriesListRec(doc.getChartGroupAt(1).getChartFormatItemAt(0), doc.getDataSeriesCount());
                    adjustSeriesNumberForStockChart(doc);
                    break;

                default:
                    break;
            }

        } else {
            // Any code that no branch above accepts ends here; clearing may already have happened
            // by this point.
            throw new IllegalArgumentException(":: Unsupported excel type : " +
                    typeCode);

        }

        // The legend is attached to the first format of group 0, which the branch above has just
        // installed. It gets position 3 and spacing 1, bits 1, 2, 4 and 8 of its flag word are
        // each set through setMaskValue, and its layout is vertical.
        if (clearChartFormat) {
            ChartFormatDoc chartFormat = doc.getChartGroupAt(0).getChartFormatItemAt(0);
            LegendDoc legendDoc = new LegendDoc(doc);

            legendDoc.legend.m_btPosition = 3;
            legendDoc.legend.m_btSpacing = 1;
            legendDoc.legend.m_grbit = CVDocChartMathUtils
                                       .setMaskValue(legendDoc.legend.m_grbit, (short) 1,
                                               true);
            legendDoc.legend.m_grbit = CVDocChartMathUtils
                                       .setMaskValue(legendDoc.legend.m_grbit,
                                               (short) 2, true);
            legendDoc.legend.m_grbit = CVDocChartMathUtils
                                       .setMaskValue(legendDoc.legend.m_grbit,
                                               (short) 4, true);
            legendDoc.legend.m_grbit = CVDocChartMathUtils
                                       .setMaskValue(legendDoc.legend.m_grbit, (short) 8,
                                               true);
            legendDoc.legend.setLegendVertical(true);

            // The legend frame is automatic throughout: auto position, an automatic line of weight
            // 0, and an automatic area with pattern 1.
            FrameDoc frameDoc = new FrameDoc(doc);

            frameDoc.frameOption.isAutoPosition = (true);
            frameDoc.lineFormat.weight = (0);
            frameDoc.lineFormat.isAuto = (true);
            frameDoc.areaFormat.pattern = (0x0001);
            frameDoc.areaFormat.isAuto = (true);
            legendDoc.frame = frameDoc;
            chartFormat.legend = legendDoc;
        }
    }

    /**
     * check If it is same group
     */
    private static boolean isSameGroup(ChartFormatDoc src, ChartFormatDoc target) {
        // Decides whether two formats may share a chart group. A horizontal bar (type 0 or 1 with
        // a horizontal BarRec) matches only another type 0 or 1 bar of the same orientation.
        // Otherwise types 0, 1, 2, 3, 6 and 7 all match each other, and any other type needs an
        // exact match. Example: a vertical type 1 bar and a type 3 format match; a horizontal type
        // 0 bar and a type 2 format do not.
        boolean isSameGroup = true;
        short nSrcType = (short) src.type;
        short nDstType = (short) target.type;

        if (isHorizontalBarType(src, nSrcType)) {
            isSameGroup = isSameSrcAndDstChartFormatDoc(src, target, nDstType);
        } else if (isHorizontalBarType(target, nDstType)) {
            isSameGroup = isSameSrcAndDstChartFormatDoc(src, target, nSrcType);
        } else {
            switch (nSrcType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 6:
                case 7:
                    switch (nDstType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 6:
                        case 7:
                            break;

                        default:
                            isSameGroup = false;
                            break;
                    }
                    break;
                default:
                    if (src.type != nDstType) {
                        isSameGroup = false;
                    }
                    break;
            }
        }
        return isSameGroup;
    }

    /**
     * Every caller passes the other format's type as srcType. The result is true only when that
     * type is 0 or 1 and both formats have the same horizontal-bar flag.
     */
    private static boolean isSameSrcAndDstChartFormatDoc(ChartFormatDoc src, ChartFormatDoc dst, short srcType) {
        boolean result = false;

        if ((srcType == 0) || (srcType == 1)) {
            boolean isSrcHorizontalBar = isHorizontalBar(src);
            boolean isDstHorizontalBar = isHorizontalBar(dst);

            if (isSrcHorizontalBar == isDstHorizontalBar) {
                result = true;
            }
        }

        return result;
    }

    /**
     * True only for a type 0 or 1 format whose BarRec is horizontal.
     */
    private static boolean isHorizontalBarType(ChartFormatDoc chartFormat, short type) {
        boolean result = false;

        if ((type == 0) || (type == 1)) {
            boolean isSrcHorizontalBar = isHorizontalBar(chartFormat);

            if (isSrcHorizontalBar) {
                result = true;
            }
        }

        return result;
    }

    /**
     * The cast expects isBarChart to mean that chartType holds a BarRec. Any format that is not a
     * bar is never horizontal.
     */
    private static boolean isHorizontalBar(ChartFormatDoc chartFormat) {
        if (chartFormat.isBarChart()) {
            BarRec barRec = (BarRec) chartFormat.chartType;

            return barRec.isHorizontalBar();
        } else {
            return false;
        }
    }

    /**
     * Stricter than isSameGroup; used to find an existing format to merge with. Types pair as
     * {0,1} with matching orientation, {2,3}, {6,7}, {4,15} and {9,14}; any other type must match
     * exactly. Example: 4 with 15 match, a vertical 0 with a horizontal 1 does not, and 2 with 6
     * does not.
     */
    private static boolean isSameFormat(ChartFormatDoc src, ChartFormatDoc target) {
        boolean isSameGroup = true;

        if (isSameChartGroup(src, target, (byte) 0, (byte) 1)) {
            boolean isSrcHorizontalBar = isHorizontalBar(src);
            boolean isDstHorizontalBar = isHorizontalBar(target);

            if (isSrcHorizontalBar != isDstHorizontalBar) {
                isSameGroup = false;
            }
        } else if (isSameChartGroup(src, target, (byte) 2, (byte) 3)) {
            // same group
        } else if (isSameChartGroup(src, target, (byte) 6, (byte) 7)) {
            // same group
        } else if (isSameChartGroup(src, target, (byte) 4, (byte) 15)) {
            // same group
        } else if (isSameChartGroup(src, target, (byte) 9, (byte) 14)) {
            // same group
        } else if (src.type != target.type) {
            isSameGroup = false;
        }

        return isSameGroup;
    }

    /**
     * Both types must fall in {type1, type2}; which member each one takes does not matter.
     */
    private static boolean isSameChartGroup(ChartFormatDoc src, ChartFormatDoc target, byte type1, byte type2) {
        if ((src.type == type1) || (src.type == type2)) {
            return (target.type == type1) || (target.type == type2);
        } else {
            return false;
        }
    }

    /**
     * Forms a second group for the new format. A document that already has more than one group is
     * rejected here, before anything is changed. The draw order is then worked out against group
     * 0's formats.
     */
    private static void processSetChartFormatWithNoneMerge(ChartDoc doc, ChartGroupDoc newChartGroup, int seriesIndex) throws
        CannotCompoundOfChartException {

        if ((short) doc.listOfCharGroup.size() > 1) {
            throw new CannotCompoundOfChartException();
        }

        processInsertChartFormat(doc, newChartGroup, seriesIndex, (short) 0, true);
    }

    /**
     * Places newChartGroup's single format among the existing draw orders. It then either adds the
     * whole group as group 1 (isNewGroup) or moves the format into the group at groupIndex. The
     * loop walks srcGroup's formats in list order: compareType above 0 means the new format goes
     * before that one and takes its draw order; 0 or -1 means it goes after it, taking that draw
     * order plus one.
     */
    private static void processInsertChartFormat(ChartDoc doc, ChartGroupDoc newChartGroup, int seriesIndex, short groupIndex, boolean isNewGroup) throws CannotCompoundOfChartException {
        short nUsedIndex = -1;
        ChartGroupDoc srcGroup = doc.getChartGroupAt(groupIndex);
        ChartFormatDoc newFormatDoc = newChartGroup.getChartFormatItemAt(0);

        int formatCount = srcGroup.chartFormatList.size();

        ChartFormatDoc srcFormatDoc;
        // Example: new type 2 against formats of type 0 (draw order 0) and type 4 (draw order 1)
        // gives -1 twice and ends at 2. New type 0 against a type 2 format at draw order 0 gives 1
        // at once, so the new format takes 0 and processReorder pushes the old one to 1.
        for (int i = 0; i < formatCount; i++) {
            srcFormatDoc = srcGroup.getChartFormatItemAt(i);

            int compareType = 1;

            switch (newFormatDoc.type) {
                case 0:
                case 1:
                    switch (srcFormatDoc.type) {
                        case 0:
                            compareType = 0;
                            break;
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 14:
                        case 15:
                            compareType = -1;
                            break;

                        default:
                            compareType = 1;
                            break;
                    }

                    break;

                case 2:
                case 3:
                case 5:
                    switch (srcFormatDoc.type) {
                        case 2:
                        case 3:
                        case 5:
                            compareType = 0;
                            break;

                        default:
                            compareType = -1;
                            break;
                    }

                    break;

                case 4:
                case 8:
                case 15:
                    switch (srcFormatDoc.type) {
                        case 4:
                        case 8:
                        case 15:
                            compareType = 0;
                            break;

                        default:
                            compareType = 1;
                            break;
                    }

                    break;

                case 6:
                case 7:
                    switch (srcFormatDoc.type) {
                        case 4:
                        case 8:
                        case 9:
                        case 14:
                        case 15:
                            compareType = -1;
                            break;

                        case 6:
                        case 7:
                            compareType = 0;
                            break;

                        default:
                            compareType = 1;
                            break;
                    }

                    break;

                case 9:
                case 14:
                    switch (srcFormatDoc.type) {
                        case 4:
                        case 8:
                        case 15:
                            compareType = -1;
                            break;

                        case 9:
                        case 14:
                            compareType = 0;
                            break;

                        default:
                            compareType = 1;
                            break;
                    }

                    break;

                case 11:
                    compareType = 0;
                    break;

                default:
                    // A new format of type 10, 12, 13, or any type not listed above, has no
                    // placement rule and throws.
                    throw new IllegalArgumentException("Cannot compare chart format.");
            }

            if (compareType > 0) {
                nUsedIndex = srcFormatDoc.chartFormatOption.drawOrder;
                break;
            }

            nUsedIndex = (short) (srcFormatDoc.chartFormatOption.drawOrder + 1);
        }

        // processReorder runs while the new format is still outside the document. Its shift of
        // every draw order at or above the chosen one therefore leaves the new format's own value
        // untouched.
        newFormatDoc.chartFormatOption.drawOrder = nUsedIndex;
        processReorder(doc, newFormatDoc, seriesIndex);

        // The added group is then read back as group 1, the caller having ensured only one group
        // existed. Two axis sets are recorded and the axis indexes are set to 0 and 1. If either
        // group lacks a plot-area frame, both lose theirs.
        if (isNewGroup) {
            doc.axesUsedRec.m_sNumAxes = 2;
            doc.addChartGroup(newChartGroup);
            // set axis index
            ChartGroupDoc baseGroup = doc.getChartGroupAt(0);
            ChartGroupDoc group2 = doc.getChartGroupAt(1);

            baseGroup.axisParent.m_sAxisIndex = 0;
            group2.axisParent.m_sAxisIndex = 1;

            if (baseGroup.plotAreaFrame == null || group2.plotAreaFrame == null) {
                baseGroup.plotAreaFrame = null;
                group2.plotAreaFrame = null;
            }

            byte cat = 0;
            byte val = 1;

            // When the new group has category and value axes, adjustSecondaryAxisPlacement sets
            // its category crossing flag from the base axis. If the two groups' first formats
            // could share a group, the secondary category axis gets a type-0 axis line when it has
            // none; otherwise the value axes are adjusted the same way. The secondary value axis
            // always loses its major and minor line records.
            if (group2.getAxisDoc(cat) != null && group2.getAxisDoc(val) != null) {
                // set axis cross property
                if (baseGroup.getAxisDoc(cat) != null && baseGroup.getAxisDoc(val) != null) {
                    adjustSecondaryAxisPlacement(baseGroup.getAxisDoc(cat), group2.getAxisDoc(cat));
                }

                ChartGroupDoc firstChartGroup = doc.getChartGroupAt(0);
                ChartGroupDoc secondChartGroup = doc.getChartGroupAt(1);

                if (isSameGroup(firstChartGroup.getChartFormatItemAt(0), secondChartGroup.getChartFormatItemAt(0))) {
                    AxisDoc category2 = group2.getAxisDoc(cat);

                    if ((category2 != null) && (category2.axisLine == null)) {
                        category2.setAxisLine(new AxisLineDoc((short) 0, new LineFormatRec((short) 5, false, false)));
                    }
                } else {
                    adjustSecondaryAxisPlacement(baseGroup.getAxisDoc(val), group2.getAxisDoc(val));
                }

                group2.getAxisDoc(val).setMajorLine(null);
                group2.getAxisDoc(val).setMinorLine(null);
            }
        } else {
            // Joining an existing group adds only the format; axes and frames stay as they are.
            srcGroup.addChartFormat(newFormatDoc);
        }

        // Every insertion marks the chart type as changed manually, then drops at most one format
        // that no series points at.
        doc.shtPropsRec.setChartTypeChangedManually(true);
        removeUnusedChartFormat(doc);
    }

    /**
     * Sets the secondary axis's at-max crossing flag to the negation of the base axis's effective
     * flag. The effective flag is the max flag XOR the reverse flag, read from the base's category
     * range if present, otherwise its value range. The flag written is maxCross on a category
     * range or isAtMax on a value range. Example: base maxCross false and isReverse true gives
     * true, so the secondary flag becomes false. A base with neither range changes nothing.
     */
    private static void adjustSecondaryAxisPlacement(AxisDoc baseCategoryAxis, AxisDoc group) {
        if (baseCategoryAxis.catSerRange != null) {

            if (baseCategoryAxis.catSerRange.maxCross ^ baseCategoryAxis.catSerRange.isReverse) {

                if (group.catSerRange != null) {

                    group.catSerRange.maxCross = false;
                } else if (group.valueRange != null) {
                    group.valueRange.isAtMax = false;
                }

            } else {

                if (group.catSerRange != null) {
                    group.catSerRange.maxCross = true;
                } else if (group.valueRange != null) {
                    group.valueRange.isAtMax = true;
                }
            }
        } else {
            if (baseCategoryAxis.valueRange != null) {
                if (baseCategoryAxis.valueRange.isAtMax ^ baseCategoryAxis.valueRange.isReverse) {

                    if (group.catSerRange != null) {
                        group.catSerRange.maxCross = false;

                    } else {
                        if (group.valueRange != null) {
                            group.valueRange.isAtMax = false;
                        }
                    }

                } else {

                    if (group.catSerRange != null) {
                        group.catSerRange.maxCross = true;
                    } else {
                        if (group.valueRange != null) {
                            group.valueRange.isAtMax = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a slot at the new format's draw order. Every format and every series index at or above
     * it moves up by one, then the series at seriesIndex is pointed at the slot. Example: formats
     * at 0, 1, 2 with a slot at 1 become 0, 2, 3; series on 1 or 2 move to 2 or 3; the chosen
     * series gets 1.
     */
    private static void processReorder(ChartDoc doc, ChartFormatDoc chartFormatDoc, int seriesIndex) {
        short index = chartFormatDoc.chartFormatOption.drawOrder;

        int groupCount = doc.listOfCharGroup.size();

        for (int i = 0; i < groupCount; ++i) {
            ChartGroupDoc chartGroupDoc = doc.getChartGroupAt(i);
            int formatCount = chartGroupDoc.chartFormatList.size();

            for (int j = 0; j < formatCount; ++j) {
                ChartFormatDoc seriesFormatDoc = chartGroupDoc.getChartFormatItemAt(j);

                if (seriesFormatDoc.chartFormatOption.drawOrder >= index) {
                    seriesFormatDoc.chartFormatOption.drawOrder = (short) (seriesFormatDoc.chartFormatOption.
                            drawOrder + 1);
                }
            }
        }

        int seriesDocCount = doc.getDataSeriesList().size();

        for (int i = 0; i < seriesDocCount; ++i) {
            SeriesDoc seriesDoc = doc.getDataSeriesAt(i);

            if (seriesDoc.chartGroupIndex.m_sChartGroupIndex >= index) {
                seriesDoc.chartGroupIndex.m_sChartGroupIndex = (short) (seriesDoc.chartGroupIndex.
                                                                        m_sChartGroupIndex + 1);
            }
        }

        // seriesIndex must name an existing series.
        setChartFormatIndex(doc, seriesIndex, index);
    }

    /**
     * Removes at most one format per call: the first, in group then list order, whose draw order
     * matches no series' chartGroupIndex. If that empties its group, the group goes too. A legend
     * on the removed format moves to the first format of group 0. The remaining draw orders are
     * then compacted to 0..n-1, and series indexes are renumbered to match.
     */
    private static void removeUnusedChartFormat(ChartDoc doc) {
        ChartGroupDoc removeGroup = null;
        ChartFormatDoc removeFormat = null;
        int seriesDocCount = doc.getDataSeriesList().size();
        int groupCount = doc.listOfCharGroup.size();
        LegendDoc legend = null;

    outter:

        for (int i = 0; i < groupCount; i++) {
            ChartGroupDoc group = doc.getChartGroupAt(i);
            int formatSize = group.chartFormatList.size();

            for (int j = 0; j < formatSize; j++) {
                ChartFormatDoc format = group.getChartFormatItemAt(j);
                short drawOrder = format.chartFormatOption.drawOrder;
                boolean bFound = false;

                for (int k = 0; k < seriesDocCount; k++) {
                    SeriesDoc series = doc.getDataSeriesAt(k);

                    if (series.chartGroupIndex.m_sChartGroupIndex == drawOrder) {
                        bFound = true;
                    }
                }

                // A format counts as used as soon as any single series points at its draw order.
                if (!bFound) {
                    removeFormat = format;
                    break;
                }
            }

            if (removeFormat == null) {
                continue;
            }

            // The outer loop stops after this one removal, so a second unused format survives
            // until a later call.
            group.chartFormatList.remove(removeFormat);

            if (removeFormat.legend != null) {
                legend = removeFormat.legend;
            }

            if (group.chartFormatList.size() == 0) {
                removeGroup = group;
            }

            break outter;
        }

        if (removeGroup != null) {
            doc.listOfCharGroup.remove(removeGroup);
        }

        // With fewer than two groups, only one axis set is recorded.
        if (doc.listOfCharGroup.size() < 2) {
            doc.axesUsedRec.m_sNumAxes = 1;
        }

        if (legend != null) {
            // This needs at least one group with a format to remain.
            doc.getChartGroupAt(0).getChartFormatItemAt(0).legend = legend;
        }

        // Rearrange.
        groupCount = doc.listOfCharGroup.size();
        // Example with an ascending sort: remaining draw orders {0, 2, 3} map 0 to 0, 2 to 1 and 3
        // to 2, for series and formats alike. Each value is at least its rank, so a value already
        // renumbered to k never matches a later, larger rank, provided the draw orders are
        // distinct and not negative.
        tempList.clear();

        for (int i = 0; i < groupCount; ++i) {
            ChartGroupDoc group = doc.getChartGroupAt(i);
            int formatCount = group.chartFormatList.size();

            for (int j = 0; j < formatCount; ++j) {
                ChartFormatDoc format = group.getChartFormatItemAt(j);

                tempList.add(format.chartFormatOption.drawOrder);
            }
        }

        int nSize = tempList.size();
        double[] ranks = new double[nSize];

        for (int i = 0; i < nSize; i++) {
            ranks[i] = (double) tempList.get(i).shortValue();
        }

        ranks = CVDocChartMathUtils.sort(ranks);

        int seriesSize = doc.getDataSeriesCount();

        for (int k = 0; k < nSize; k++) {
            for (int i = 0; i < seriesSize; i++) {
                SeriesDoc series = doc.getDataSeriesAt(i);

                if (series.chartGroupIndex.m_sChartGroupIndex == (short) ranks[k]) {
                    series.chartGroupIndex.m_sChartGroupIndex = (short) k;
                }
            }

            // The format is looked up by its current draw order through getChartFormatDoc and
            // given its rank.
            ChartFormatDoc chartFormat = doc.getChartFormatDoc((short) ranks[k]);

            chartFormat.chartFormatOption.drawOrder = (short) k;
        }
    }

    /**
     * Points one series at a draw order; getDataSeriesAt needs a valid seriesIndex.
     */
    private static void setChartFormatIndex(ChartDoc doc, int seriesIndex, short chartGroupIndex) {
        SeriesDoc seriesDoc = doc.getDataSeriesAt(seriesIndex);

        seriesDoc.chartGroupIndex.m_sChartGroupIndex = chartGroupIndex;
    }

    /**
     * Installs a freshly built group. A negative seriesIndex makes it the whole chart. Otherwise
     * merge chooses between joining a matching format or group and forming a second group.
     */
    private static void processChangeChartFormat(ChartDoc doc, ChartGroupDoc group, int seriesIndex, boolean merge, byte typeCode) throws CannotCompoundOfChartException {

        if (seriesIndex < 0) {

            // A document with no groups simply adopts the new group as it is.
            if (doc.listOfCharGroup.size() == 0) {

                doc.addChartGroup(group);
            } else {
                // Every builder in this class puts exactly one format in the group, so one axis
                // set is recorded. The old first format's label and value text records, legend and
                // group-level attached label carry over to the new format. A group data format is
                // created for it when only the old format had one.
                doc.axesUsedRec.m_sNumAxes = (short) group.chartFormatList.size();
                ChartFormatDoc format = doc.getChartGroupAt(0).getChartFormatItemAt(0);
                ChartFormatDoc changedFormat = group.getChartFormatItemAt(0);

                if (format.labelDefText != null) {
                    changedFormat.labelDefText = format.labelDefText;
                }

                if (format.legend != null) {
                    changedFormat.legend = format.legend;
                }

                if (format.valueDefText != null) {
                    changedFormat.valueDefText = format.valueDefText;
                }

                if ((format.chartGroupDataFormat != null) && (changedFormat.chartGroupDataFormat != null)) {
                    changedFormat.chartGroupDataFormat.attachedLabel = format.chartGroupDataFormat
                            .attachedLabel;
				} else if ((format.chartGroupDataFormat != null) &&
                        (changedFormat.chartGroupDataFormat == null)) {

					changedFormat.chartGroupDataFormat =
                        ChartModelUtils.createDataFormatDoc(doc, (short) 0,
								(short) 0);
					changedFormat.chartGroupDataFormat.attachedLabel = format.chartGroupDataFormat
                                                                       .attachedLabel;
                }

                // Axes are reconciled slot by slot against group 0. A slot only the new group
                // fills is taken over, and a slot only the old group fills is cleared. Where both
                // exist, the old AxisDoc stays and only selected parts come from the new one.
                ChartGroupDoc chartGroup = doc.getChartGroupAt(0);
                AxisDoc axisDocCategory1 = chartGroup.getAxisDoc((byte) 0);

                AxisDoc axisDocValue1 = chartGroup.getAxisDoc((byte) 1);

                AxisDoc axisDocDepth1 = chartGroup.getAxisDoc((byte) 2);

                AxisDoc axisDocCategory2 = group.getAxisDoc((byte) 0);

                AxisDoc axisDocValue2 = group.getAxisDoc((byte) 1);

                AxisDoc axisDocDepth2 = group.getAxisDoc((byte) 2);

                if ((axisDocCategory1 == null) && (axisDocCategory2 != null)) {

                    chartGroup.setAxisDoc((byte) 0, axisDocCategory2);
                } else if ((axisDocCategory1 != null) && (axisDocCategory2 == null)) {
                    chartGroup.setAxisDoc((byte) 0, null);
                } else if ((axisDocCategory1 != null) && (axisDocCategory2 != null)) {

                    // When both have catSerRange, only crossType is copied; otherwise the new
                    // range replaces the old, even with null. valueRange, _3Darea and _3Dfill are
                    // replaced whenever either side is null. tickRec, _3Dline and the major line
                    // are filled in only when the old axis lacks them.
                    if ((axisDocCategory2.catSerRange != null) && (axisDocCategory1.catSerRange != null)) {
                        axisDocCategory1.catSerRange.crossType = axisDocCategory2.catSerRange.crossType;
                    } else {
                        axisDocCategory1.catSerRange = axisDocCategory2.catSerRange;
                    }

                    if (axisDocCategory1.tickRec == null) {
                        axisDocCategory1.tickRec = axisDocCategory2.tickRec;
                    }

                    if ((axisDocCategory1.valueRange == null) ||
                            (axisDocCategory2.valueRange == null)) {
                        axisDocCategory1.valueRange = axisDocCategory2.valueRange;
                    }

                    if ((axisDocCategory1._3Darea == null) ||
                            (axisDocCategory2._3Darea == null)) {
                        axisDocCategory1._3Darea = axisDocCategory2._3Darea;
                    }

                    if ((axisDocCategory1._3Dfill == null) ||
                            (axisDocCategory2._3Dfill == null)) {
                        axisDocCategory1._3Dfill = axisDocCategory2._3Dfill;
                    }

                    if (axisDocCategory1._3Dline == null) {
                        axisDocCategory1._3Dline = axisDocCategory2._3Dline;
                    }

                    if (axisDocCategory1.majorLine == null) {
                        axisDocCategory1.setMajorLine(axisDocCategory2.majorLine);
                    }
                }

                // Value axes follow the same pattern, except that the tick record is replaced when
                // either side is null.
                if ((axisDocValue1 == null) && (axisDocValue2 != null)) {
                    chartGroup.setAxisDoc((byte) 1, axisDocValue2);
                } else if ((axisDocValue1 != null) && (axisDocValue2 == null)) {
                    chartGroup.setAxisDoc((byte) 1, null);
                } else if ((axisDocValue1 != null) && (axisDocValue2 != null)) {

                    if ((axisDocValue1.tickRec == null) || (axisDocValue2.tickRec == null)) {
                        axisDocValue1.tickRec = axisDocValue2.tickRec;
                    }

                    if ((axisDocValue1._3Darea == null) || (axisDocValue2._3Darea == null)) {
                        axisDocValue1._3Darea = axisDocValue2._3Darea;
                    }

                    if ((axisDocValue1._3Dfill == null) || (axisDocValue2._3Dfill == null)) {
                        axisDocValue1._3Dfill = axisDocValue2._3Dfill;
                    }

                    if (axisDocValue1._3Dline == null) {
                        axisDocValue1._3Dline = axisDocValue2._3Dline;
                    }

                    if (axisDocValue1.majorLine == null) {
                        axisDocValue1.setMajorLine(axisDocValue2.majorLine);
                    }

                    // The value axis label position comes from the new group for codes 44 and 45
                    // and is set to 3 otherwise. Code 45 also takes the new 3D area and drops the
                    // 3D fill. For other non-surface codes, when group 0's type is 10, the value
                    // axis 3D area is set back to automatic.
                    if ((typeCode == 45) ||
                            (typeCode == 44)) {
                        axisDocValue1.tickRec.labelPosition = axisDocValue2.tickRec.labelPosition;
                    } else {
                        axisDocValue1.tickRec.labelPosition = 3;
                    }

                    if (typeCode == 45) {
                        axisDocValue1._3Darea = axisDocValue2._3Darea;
                        axisDocValue1._3Dfill = null;
                    } else if ((!isSurfaceChartGroup(typeCode)) &&
                            (chartGroup.getChartGroupType() == 10)) {

                        if (axisDocValue1._3Darea != null) {
                            axisDocValue1._3Darea.isAuto = true;
                        }
                    }
                }

                // The depth axis is only added or removed; when both groups have one, the old one
                // is kept unchanged.
                if ((axisDocDepth1 == null) && (axisDocDepth2 != null)) {
                    chartGroup.setAxisDoc((byte) 2, axisDocDepth2);
                } else if ((axisDocDepth1 != null) && (axisDocDepth2 == null)) {
                    chartGroup.setAxisDoc((byte) 2, null);
                }

                // The plot-area frame is always taken from the new group, even when that replaces
                // a present frame with null.
                chartGroup.plotAreaFrame = group.plotAreaFrame;

                // Only the group at index 1 is dropped. Group 0's formats are then replaced by the
                // carried-over new format, so the new group object contributes only the axes and
                // frame taken above.
                if (doc.listOfCharGroup.size() > 1) {
                    doc.listOfCharGroup.remove(1);
                }

                doc.getChartGroupAt(0).chartFormatList.clear();

                doc.getChartGroupAt(0).addChartFormat(changedFormat);
            }
        } else {

            // merge first looks for an existing format that isSameFormat accepts and takes its
            // draw order. Failing that, it looks for a group holding a format that isSameGroup
            // accepts and takes that group's index. findedIndex thus holds a draw order after the
            // first search and a group index after the second.
            if (merge) {
                ChartFormatDoc chartFormat = group.getChartFormatItemAt(0);
                short findedIndex = -1;

    outter1:

                {
                    int count = doc.listOfCharGroup.size();

                    for (int i = 0; i < count; ++i) {
                        ChartGroupDoc chartGroup = doc.getChartGroupAt(i);
                        int size = chartGroup.chartFormatList.size();

                        for (int j = 0; j < size; ++j) {
                            ChartFormatDoc finedFormatDoc = chartGroup.getChartFormatItemAt(j);

                            if (isSameFormat(finedFormatDoc, chartFormat)) {
                                findedIndex = finedFormatDoc.chartFormatOption.drawOrder;
                                break outter1;
                            }
                        }
                    }
                }

                if (findedIndex >= 0) {
                    ChartFormatDoc existedFormat = doc.getChartFormatDoc(findedIndex);

                    ChartFormatDoc newFormat = group.getChartFormatItemAt(0);
                    SeriesDoc seriesDoc = doc.getDataSeriesAt(seriesIndex);

                    // When the types differ, the new format takes the found draw order and
                    // replaces the existing format inside the group that holds it. Series among
                    // the first n, where n is the size of the data label text list, that point at
                    // any format of that group are redirected to the found draw order.
                    if (existedFormat.type != newFormat.type) {

                        // Only the draw order changes so the formats keep their drawing sequence.
                        newFormat.chartFormatOption.drawOrder = findedIndex;

                        ChartGroupDoc chartGroup = null;
                        int i = 0;

                    outter2:

                        while (i < doc.listOfCharGroup.size()) {
                            chartGroup = doc.getChartGroupAt(i);

                            if (chartGroup.hasChartFormat(findedIndex)) {
                                break outter2;
                            }

                            i++;
                        }

                        if (i >= doc.listOfCharGroup.size()) {
                            chartGroup = null;
                        }

                        int labelSize = doc.getDataLabelTextList().size();
                        int formatCount = chartGroup.chartFormatList.size();

                        for (int j = 0; j < formatCount; j++) {
                            ChartFormatDoc oldChartFormat = chartGroup.getChartFormatItemAt(j);

                            for (int k = 0; k < labelSize; k++) {
                                SeriesDoc labelSeries = doc.getDataSeriesAt(k);

                                if (labelSeries.chartGroupIndex.m_sChartGroupIndex == oldChartFormat.chartFormatOption
                                        .drawOrder) {
                                    labelSeries.chartGroupIndex.m_sChartGroupIndex = findedIndex;
                                }
                            }
                        }

                        chartGroup.chartFormatList.remove(existedFormat);
                        chartGroup.addChartFormat(newFormat);
                    } else {
                        // When the types match, no format changes. The series takes the new
                        // format's extraFormat and series options, or a fresh ExtraRec and no
                        // options when the new format has no group data format. It is then pointed
                        // at the found draw order.
                        if (newFormat.chartGroupDataFormat != null) {
                            seriesDoc.seriesFormat.extraFormat = newFormat.chartGroupDataFormat.extraFormat;
                            seriesDoc.seriesFormat.dataSeriesOption = newFormat
                                    .chartGroupDataFormat.dataSeriesOption;
                        } else {
                            seriesDoc.seriesFormat.extraFormat = new ExtraRec();
                            seriesDoc.seriesFormat.dataSeriesOption = null;
                        }

                        setChartFormatIndex(doc, seriesIndex, findedIndex);
                    }

                    // Either path can leave a format without series, so one such format is dropped
                    // and the draw orders are compacted.
                    removeUnusedChartFormat(doc);

                } else {

    outter2:

                    {
                        int chartGroupSize = doc.listOfCharGroup.size();

                        for (int i = 0; i < chartGroupSize; ++i) {
                            ChartGroupDoc searchGroup = doc.getChartGroupAt(i);
                            int size = searchGroup.chartFormatList.size();

                            for (int j = 0; j < size; ++j) {
                                ChartFormatDoc searchFormat = searchGroup.getChartFormatItemAt(j);

                                if (isSameGroup(searchFormat, chartFormat)) {
                                    findedIndex = (short) i;
                                    break outter2;
                                }
                            }
                        }
                    }

                    // With no compatible group, a second group is formed, which throws if two
                    // already exist. Otherwise the format joins the found group.
                    if (findedIndex < 0) {
                        processSetChartFormatWithNoneMerge(doc, group, seriesIndex);
                    } else {
                        processInsertChartFormat(doc, group, seriesIndex, findedIndex, false);
                    }
                }
            } else {
                // Without merge, a single-series change always forms a second group.
                processSetChartFormatWithNoneMerge(doc, group, seriesIndex);
            }
        }

    }

    /**
     * Builds every column/bar variant. It starts with a BarRec built from 0, 150, 0 and, for 3D
     * codes, a 3D record with cluster on. Orientation, stacking, 100 percent, bar shape and wall
     * settings are then chosen by code lists, and the group is installed through
     * processChangeChartFormat.
     */
    private static void formatColumnBarChartGroup(ChartDoc doc, byte typeCode, int seriesIndex, boolean merge) throws CannotCompoundOfChartException {
        ChartGroupDoc notchart = createChartGroupDocForBarChartGroup(doc, typeCode);
        ChartFormatDoc chartFormat = new ChartFormatDoc(doc);

        chartFormat.setChartTypeRec(new BarRec((short) 0, (short) 150, (short) 0));
        notchart.addChartFormat(chartFormat);

        if (is3DChart(typeCode)) {
            chartFormat.optionFor3D = create3DOption(false, true);
            chartFormat.optionFor3D.setCluster(true);
            chartFormat.is3D = true;
            formatAxisWallFloor(doc, notchart);
        }

        BarRec br = (BarRec) chartFormat.chartType;

        // Horizontal bars are codes 7 to 12, 55 to 57, 62 to 64 and 69 to 71; every other code
        // stays vertical.
        switch (typeCode) {
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 55:
            case 56:
            case 57:
            case 62:
            case 63:
            case 64:
            case 69:
            case 70:
            case 71:
                br.setHorizontalBar(true);
                break;

            default:
                break;
        }

        // Stacked codes get format type 1 and overlap -100. For the inner list, cluster is
        // switched off on optionFor3D, which exists only when is3DChart accepted the code above,
        // so each code in that list must be a 3D code. Example: code 4 ends stacked, type 1,
        // cluster off and not 100 percent; code 5 is the same plus 100 percent.
        switch (typeCode) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 8:
            case 9:
            case 11:
            case 12:
            case 53:
            case 54:
            case 56:
            case 57:
            case 60:
            case 61:
            case 63:
            case 64:
            case 67:
            case 68:
            case 70:
            case 71:
                chartFormat.type = 1;

                br.overlap = -100;
                br.setStacked(true);

                switch (typeCode) {
                    case 4:
                    case 5:
                    case 11:
                    case 12:
                    case 53:
                    case 54:
                    case 56:
                    case 57:
                    case 60:
                    case 61:
                    case 63:
                    case 64:
                    case 67:
                    case 68:
                    case 70:
                    case 71:
                        chartFormat.optionFor3D.setCluster(false);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

        // Codes 2, 5, 9, 12, 54, 57, 61, 64, 68 and 71 are also 100 percent; each of them is in
        // the stacked list above.
        switch (typeCode) {
            case 2:
            case 5:
            case 9:
            case 12:
            case 54:
            case 57:
            case 61:
            case 64:
            case 68:
            case 71:
                br.set100Percent(true);
                break;

            default:
                break;
        }

        // get default format for bar shape.
        switch (typeCode) {
            // Codes 52 to 58 set the shape flags to circular with m_bType 0. They also give the
            // group data format automatic area, line, marker and pie records. The shape flags go
            // to the group format and to each series' extraFormat, which must already exist.
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
                if (chartFormat.chartGroupDataFormat == null) {
                    chartFormat.chartGroupDataFormat =
                        ChartModelUtils.createDataFormatDoc(doc, (short) 0,
                                (short) 0);
                }

                chartFormat.chartGroupDataFormat.dataAreaFormat = AreaFormatRec.getAutomaticAreaFormat();
                chartFormat.chartGroupDataFormat.dataLineFormat = new LineFormatRec((short) 0);
                chartFormat.chartGroupDataFormat.dataMarkerFormat = new MarkerFormatRec();
                chartFormat.chartGroupDataFormat.dataPieFormat = new PieFormatRec();
                chartFormat.chartGroupDataFormat.extraFormat.m_isCircular = true;
                chartFormat.chartGroupDataFormat.extraFormat.m_bType = 0;

                for (int i = 0; i < doc.getDataSeriesCount(); ++i) {
                    doc.getDataSeriesAt(i).seriesFormat.extraFormat.m_isCircular = true;
                    doc.getDataSeriesAt(i).seriesFormat.extraFormat.m_bType = 0;
                }
                break;

            // The remaining shape lists set only the two flags. Codes 59, 60, 62, 63 and 65 are
            // circular with m_bType 1; 61 and 64 circular with m_bType 2; 66, 67, 69, 70 and 72
            // not circular with m_bType 1; 68 and 71 not circular with m_bType 2. Codes 0 to 12
            // keep each series' current flags.
            case 59:
            case 60:
            case 62:
            case 63:
            case 65:
                if (chartFormat.chartGroupDataFormat == null) {
                    chartFormat.chartGroupDataFormat =
                        ChartModelUtils.createDataFormatDoc(doc, (short) 0,
                                (short) 0);
                }
                chartFormat.chartGroupDataFormat.extraFormat.m_isCircular = true;
                chartFormat.chartGroupDataFormat.extraFormat.m_bType = 1;

                for (int i = 0; i < doc.getDataSeriesCount(); ++i) {
                    doc.getDataSeriesAt(i).seriesFormat.extraFormat.m_isCircular = true;
                    doc.getDataSeriesAt(i).seriesFormat.extraFormat.m_bType = 1;
                }
                break;

            case 61:
            case 64:
               if (chartFormat.chartGroupDataFormat == null) {
                    chartFormat.chartGroupDataFormat =
                        ChartModelUtils.createDataFormatDoc(doc, (short) 0,
                                (short) 0);
                }
                chartFormat.chartGroupDataFormat.extraFormat.m_isCircular = true;
                chartFormat.chartGroupDataFormat.extraFormat.m_bType = 2;

                for (int i = 0; i < doc.getDataSeriesCount(); ++i) {
                    doc.getDataSeriesAt(i).seriesFormat.extraFormat.m_isCircular = true;
                    doc.getDataSeriesAt(i).seriesFormat.extraFormat.m_bType = 2;
                }
                break;

           case 66:
           case 67:
           case 69:
           case 70:
           case 72:
               if (chartFormat.chartGroupDataFormat == null) {
                     chartFormat.chartGroupDataFormat =
                         ChartModelUtils.createDataFormatDoc(doc, (short) 0,
                                 (short) 0);
                 }
                 chartFormat.chartGroupDataFormat.extraFormat.m_isCircular = false;
                 chartFormat.chartGroupDataFormat.extraFormat.m_bType = 1;

                 for (int i = 0; i < doc.getDataSeriesCount(); ++i) {
                     doc.getDataSeriesAt(i).seriesFormat.extraFormat.m_isCircular = false;
                     doc.getDataSeriesAt(i).seriesFormat.extraFormat.m_bType = 1;
                 }
                 break;

            case 68:
            case 71:
              if (chartFormat.chartGroupDataFormat == null) {
                    chartFormat.chartGroupDataFormat =
                        ChartModelUtils.createDataFormatDoc(doc, (short) 0,
                                (short) 0);
                }
                chartFormat.chartGroupDataFormat.extraFormat.m_isCircular = false;
                chartFormat.chartGroupDataFormat.extraFormat.m_bType = 2;

                for (int i = 0; i < doc.getDataSeriesCount(); ++i) {
                    doc.getDataSeriesAt(i).seriesFormat.extraFormat.m_isCircular = false;
                    doc.getDataSeriesAt(i).seriesFormat.extraFormat.m_bType = 2;
                }
                break;

            default:
                break;
        }

        // Codes 6, 58, 65 and 72, the ones other than 34 that get a series axis from the builder,
        // switch off 2D walls and cluster. optionFor3D must exist for them too.
        switch (typeCode) {
            case 6:
            case 58:
            case 65:
            case 72:

                chartFormat.optionFor3D.set2DWalls(false);
                chartFormat.optionFor3D.setCluster(false);
                break;

            default:
                break;
        }

        processChangeChartFormat(doc, notchart, seriesIndex, merge, typeCode);
    }

    /**
     * format Axis Wall Floor
     */
    private static void formatAxisWallFloor(ChartDoc doc, ChartGroupDoc group) {
        // 3D Axis's AxisLineDoc

        LineFormatRec lineRec;
        // Sets 3D wall and floor styling on the new group's category and value axes, which must
        // both be present. Defaults come first: the category axis gets a non-automatic type-3 axis
        // line using palette entry 15 and a non-automatic area using palette entry 31; the value
        // axis gets automatic records. If group 0 has a category 3D area, its category records and
        // plot-area frame are cloned onto the new group. Otherwise group 0's plot-area frame is
        // cloned into the category axis 3D records.
        FrameDoc target;
        AreaFormatRec self;
        AxisDoc dst;
        AxisDoc src;

        lineRec = new LineFormatRec((short) 0);
        group.getAxisDoc((byte) 0)._3Dline = new AxisLineDoc((short) 3, lineRec);
        group.getAxisDoc((byte) 0)._3Dline.lineFormat.isAuto = false;
        group.getAxisDoc((byte) 0)._3Dline.lineFormat.color = ColorValues.DEFAULT_PALETTE[15];
        group.getAxisDoc((byte) 0)._3Dline.lineFormat.colorIndex = 15;

        self = AreaFormatRec.getAutomaticAreaFormat();

        group.getAxisDoc((byte) 0)._3Darea = self;
        group.getAxisDoc((byte) 0)._3Darea.isAuto = false;
        group.getAxisDoc((byte) 0)._3Darea.foreColor = ColorValues.DEFAULT_PALETTE[31];
        group.getAxisDoc((byte) 0)._3Darea.foreColorIndex = 31;

        lineRec = new LineFormatRec((short) 0);
        group.getAxisDoc((byte) 1)._3Dline = new AxisLineDoc((short) 3, lineRec);

        self = AreaFormatRec.getAutomaticAreaFormat();

        group.getAxisDoc((byte) 1)._3Darea = self;

        // Only a document that already has a group 0 supplies styling; with no groups the defaults
        // above remain.
        if ((group != null) && (doc != null) && (doc.listOfCharGroup.isEmpty() != true) &&
                (doc.getChartGroupAt(0) != null)) {
            ChartGroupDoc chartGroup = doc.getChartGroupAt(0);

            if ((chartGroup.getAxisDoc((byte) 0) != null) &&
                    (chartGroup.getAxisDoc((byte) 0)._3Darea != null)) {
                dst = group.getAxisDoc((byte) 0);

                if (dst != null) {
                    src = chartGroup.getAxisDoc((byte) 0);

                    // Fill, line and picture are overwritten only when group 0 has them, so a
                    // missing one leaves whatever the new axis already holds.
                    dst._3Darea = (AreaFormatRec) src._3Darea.clone();

                    if (src._3Dfill != null) {
                        dst._3Dfill = (FillEffectFormat) src._3Dfill.clone();
                    }

                    if (src._3Dline != null) {
                        dst._3Dline = (AxisLineDoc) src._3Dline.clone();
                    }

                    if (src._3Dpic != null) {
                        dst._3Dpic = (PICFRec) src._3Dpic.clone();
                    }
                }

                // The frame is copied only when group 0 has one, first creating a FrameDoc on the
                // new group if it lacks one. Frame option, line and area are always cloned;
                // pattern and picture only when present.
                if (chartGroup.plotAreaFrame != null) {
                    FrameDoc srcFrame = chartGroup.plotAreaFrame;
                    FrameDoc dstFrame = group.plotAreaFrame;

                    if (dstFrame == null) {
                        dstFrame = group.plotAreaFrame = new FrameDoc(doc);
                    }

                    dstFrame.frameOption = (FrameRec) srcFrame.frameOption.clone();
                    dstFrame.lineFormat = (LineFormatRec) srcFrame.lineFormat.clone();
                    dstFrame.areaFormat = (AreaFormatRec) srcFrame.areaFormat.clone();

                    if (srcFrame.patternFormat != null) {
                        dstFrame.patternFormat = (FillEffectFormat) srcFrame.patternFormat.clone();
                    }

                    if (srcFrame.pictureFormat != null) {
                        dstFrame.pictureFormat = (PICFRec) srcFrame.pictureFormat.clone();
                    }
                }
            } else if (chartGroup.plotAreaFrame != null) {
                // With a plot-area frame but no category 3D area on group 0, the frame's line
                // becomes the category 3D line format and its area becomes the 3D area.
                dst = group.getAxisDoc((byte) 0);

                if (dst != null) {
                    target = chartGroup.plotAreaFrame;
                    dst._3Dline.lineFormat = (LineFormatRec) target.lineFormat.clone();
                    dst._3Darea = (AreaFormatRec) target.areaFormat.clone();

                    if (target.patternFormat != null) {
                        dst._3Dfill = (FillEffectFormat) target.patternFormat.clone();
                    }

                    if (target.pictureFormat != null) {
                        dst._3Dpic = (PICFRec) target.pictureFormat.clone();
                    }
                }
            }
        }
    }

    /**
     * A null data format is ignored. A positive distance always installs a fresh PieFormatRec
     * carrying it, replacing any earlier one. Zero or less only overwrites the distance on an
     * existing record and creates nothing. Example: 25 creates a record with distance 25, while 0
     * on a format without a pie record leaves it without one.
     */
    private static void setPieSlicePosition(DataFormatDoc dataFormatDoc, short position) {
        if (dataFormatDoc != null) {
            if (position > 0) {
                PieFormatRec pfr = new PieFormatRec();

                pfr.m_sDistance = position;
                dataFormatDoc.dataPieFormat = pfr;
            } else {
                if (dataFormatDoc.dataPieFormat != null) {
                    dataFormatDoc.dataPieFormat.m_sDistance = position;
                }
            }
        }
    }

    /**
     * format Stock Chart Group High Low Close
     */
    private static void formatStockChartGroupHighLowClose(ChartDoc doc, int seriesIndex, byte typeCode) throws CannotCompoundOfChartException {
        // Builds a stock group with the axis-bearing builder under code 48, so no series axis is
        // added, and gives it format type 2 with the hi-lo setup. The last series then gets its
        // own clone of the group data format with marker type 6, keeping its own
        // seriesPointNumber. At least one series must exist; with three series, series 2 receives
        // the clone.
        ChartGroupDoc notchart = createChartGroupDocForBarChartGroup(doc, (byte) 48);
        ChartFormatDoc chartFormat = new ChartFormatDoc(doc);

        chartFormat.type = 2;
        notchart.addChartFormat(chartFormat);

        setHiloFormatToChartFormatDoc(doc, chartFormat);

        // The clone relies on setHiloFormatToChartFormatDoc having just created
        // chartGroupDataFormat with a marker record.
        DataFormatDoc dataFormatDoc = (DataFormatDoc) chartFormat.chartGroupDataFormat.clone();

        dataFormatDoc.dataMarkerFormat.markerType = 6;

        int index = doc.getDataSeriesList().size() - 1;

        dataFormatDoc.seriesPointNumber = doc.getDataSeriesAt(index).seriesFormat.seriesPointNumber;
        doc.getDataSeriesAt(index).seriesFormat = dataFormatDoc;

        // merge is always false here. seriesIndex -1 replaces the whole chart, while 1 forms the
        // second group for series 1.
        processChangeChartFormat(doc, notchart, seriesIndex, false, typeCode);
    }

    /**
     * Same stock group, built under code 49. Instead of a marker change on the last series, it
     * gets up and down drop bars, each with gap 100 and automatic area and line.
     */
    private static void formatStockChartGroupOpenHighLowClose(ChartDoc doc, int index, byte typeCode) throws CannotCompoundOfChartException {
        ChartGroupDoc notchart = createChartGroupDocForBarChartGroup(doc, (byte) 49);
        ChartFormatDoc chartFormat = new ChartFormatDoc(doc);

        chartFormat.type = 2;
        notchart.addChartFormat(chartFormat);

        setHiloFormatToChartFormatDoc(doc, chartFormat);

        DropBarDoc upBar = new DropBarDoc(doc);
        DropBarDoc downBar = new DropBarDoc(doc);
        upBar.m_dropBarOption.m_sGap = 100;
        upBar.m_dropBarAreaFormat.isAuto = true;
        upBar.m_dropBarLineFormat.isAuto = true;
        downBar.m_dropBarOption.m_sGap = 100;
        downBar.m_dropBarAreaFormat.isAuto = true;
        downBar.m_dropBarLineFormat.isAuto = true;
        chartFormat.upBar = upBar;
        chartFormat.downBar = downBar;

        processChangeChartFormat(doc, notchart, index, false, typeCode);
    }

    /**
     * Gives the format a series list numbered from 1: with four series the array is {1, 2, 3, 4}.
     * A count of zero gives an empty array.
     */
    private static void addStockSeriesListRec(ChartFormatDoc chartFormat, int seriesCount) {
        short[] array = new short[seriesCount];

        for (int i = 0; i < array.length; i++) {
            array[i] = (short) (i + 1);
        }

        SeriesListRec seriesListRec = new SeriesListRec();

        seriesListRec.setSeriesListArray(array);
        chartFormat.seriesList = seriesListRec;
    }

    /**
     * Rotates series numbers so the first series takes the last number and the others shift down
     * by one: with four series the numbers become 3, 0, 1, 2.
     */
    private static void adjustSeriesNumberForStockChart(ChartDoc doc) {
        int seriesCount = doc.getDataSeriesList().size();

        for (int i = 0; i < seriesCount; i++) {
            doc.getDataSeriesAt(i).seriesFormat.seriesPointNumber.m_sSeriesNumber = (short) (i == 0
                    ? (seriesCount - 1)
                    : (i - 1));
        }
    }

    /**
     * set Hilo Format To ChartFormatDoc
     */
    private static void setHiloFormatToChartFormatDoc(ChartDoc doc, ChartFormatDoc chartFormat) {
        // hi-lo line
        chartFormat.setChartTypeRec(new LineRec());
        // Installs a LineRec and a type-1 hi-lo line record. Any group data format is then
        // replaced with a new one: a non-automatic line with pattern 5, a non-automatic marker of
        // type 0, and fresh area, pie and extra records.
        chartFormat.hiloLine = new ChartLineDoc((short) 1, new LineFormatRec(false));

        DataFormatDoc hiloData = new DataFormatDoc(doc);
        // get default format for line shape

        hiloData.dataLineFormat = new LineFormatRec((short) 0);
        hiloData.dataAreaFormat = AreaFormatRec.getAutomaticAreaFormat();
        hiloData.dataMarkerFormat = new MarkerFormatRec();
        hiloData.dataPieFormat = new PieFormatRec();
        hiloData.extraFormat = new ExtraRec();

        hiloData.dataLineFormat.isAuto = false;
        hiloData.dataLineFormat.pattern = 5;
        hiloData.dataMarkerFormat.isAuto = false;
        hiloData.dataMarkerFormat.markerType = 0;
        chartFormat.chartGroupDataFormat = hiloData;
    }

    /**
     * Every 3D record starts from these values: rotation 20, elevation 15, distance 30, height
     * 100, depth 100, gap 150, 3D scaling on. wall sets bit 1 of grbit and cluster sets the
     * cluster flag. Callers override angles and flags afterwards; for example, 3D pies use
     * elevation 30 and rotation 0.
     */
    private static _3DRec create3DOption(boolean wall, boolean cluster) {
        _3DRec option = new _3DRec();
        option.rotationAngle = 20;
        option.elevationAngle = 15;
        option.distance = 30;
        option.height = 100;
        option.depth = 100;
        option.gap = 150;

        option.grbit = CVDocChartMathUtils.setMaskValue(option.grbit,
                (short) 1, wall);
        option.setCluster(cluster);
        option.set3DScaling(true);
        return option;
    }

    /**
     * Axis slot 2 with a default CatSerRangeRec and no other parts.
     */
    private static AxisDoc createSeriesAxisDoc(ChartDoc doc) {
        CatSerRangeRec csrr = new CatSerRangeRec();

        AxisDoc axisDoc = new AxisDoc(doc, (short) 2, csrr);

        return axisDoc;
    }

    /**
     * Axis slot 0 with a category range built from 1, 1, 1, true, false, false and an AxcExtRec
     * built with false.
     */
    private static AxisDoc createCategoryAxisDocForGeneral(ChartDoc doc) {
        CatSerRangeRec csrr = new CatSerRangeRec((short) 1, (short) 1, (short) 1, true, false,
                false);
        AxcExtRec axisExt = new AxcExtRec(false);
        AxisDoc axisDoc = new AxisDoc(doc, (short) 0, csrr, axisExt);

        return axisDoc;
    }

    /**
     * Axis slot 1 with a default ValueRangeRec and an axis line record built with 1.
     */
    private static AxisDoc createValueAxisDoc(ChartDoc doc) {
        ValueRangeRec vrr = new ValueRangeRec();
        AxisLineDoc axisLine = new AxisLineDoc((short) 1);
        AxisDoc axisDoc = new AxisDoc(doc, (short) 1, vrr, axisLine);

        return axisDoc;
    }
}
