/*
 * Serializes an in-memory chart model, a ChartDoc with its nested docs and records, into a flat
 * stream of typed records and then copies that stream to a caller's OutputStream. saveChart walks
 * the model in a fixed order: chart header, scale and growth, chart frame, series, sheet
 * properties, default texts, chart groups with their axes and chart formats, titles, data table,
 * labels and text docs, and last the optional cell data. It hands each sub-tree to a private write
 * method. Every record is built the same way: writeHeader with a type, a run of write calls, then
 * writeAll, all inherited from RecordWriter; nested groups are bracketed by writeBegin and
 * writeEnd. Wrapped data-label text is first built record by record in a second ChartSaver and
 * then copied into this saver as embedded record bodies. init must run before any method that uses
 * the formula exporter, the fill-effect writer or the buffer.
 */
package com.tf.chart.filter;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisExtDoc;
import com.tf.cvchart.doc.AxisLineDoc;
import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartDataCell;
import com.tf.cvchart.doc.ChartDataSheet;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.ChartLineDoc;
import com.tf.cvchart.doc.ChartPrefaceDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.DataLabelDoc;
import com.tf.cvchart.doc.DataTableDoc;
import com.tf.cvchart.doc.DefaultTextDoc;
import com.tf.cvchart.doc.DropBarDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.LegendExceptionDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.AttachedLabelRec;
import com.tf.cvchart.doc.rec.AxcExtRec;
import com.tf.cvchart.doc.rec.AxesUsedRec;
import com.tf.cvchart.doc.rec.AxisParentRec;
import com.tf.cvchart.doc.rec.BopPopCustomRec;
import com.tf.cvchart.doc.rec.CatSerRangeRec;
import com.tf.cvchart.doc.rec.CategoryAxisAutoRec;
import com.tf.cvchart.doc.rec.ChartFormatRec;
import com.tf.cvchart.doc.rec.ChartRec;
import com.tf.cvchart.doc.rec.DatRec;
import com.tf.cvchart.doc.rec.DataFormatRec;
import com.tf.cvchart.doc.rec.DataLabelOptionRec;
import com.tf.cvchart.doc.rec.DataLabelRec;
import com.tf.cvchart.doc.rec.DefaultTextRec;
import com.tf.cvchart.doc.rec.DropBarRec;
import com.tf.cvchart.doc.rec.ExtraRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.FrameRec;
import com.tf.cvchart.doc.rec.IFMTRec;
import com.tf.cvchart.doc.rec.LegendRec;
import com.tf.cvchart.doc.rec.LegendXnRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.PlotGrowthRec;
import com.tf.cvchart.doc.rec.PosRec;
import com.tf.cvchart.doc.rec.SclRec;
import com.tf.cvchart.doc.rec.SecondBeginRec;
import com.tf.cvchart.doc.rec.SecondEndRec;
import com.tf.cvchart.doc.rec.SerAuxErrBarRec;
import com.tf.cvchart.doc.rec.SerAuxTrendRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.SerParentRec;
import com.tf.cvchart.doc.rec.SerToCrtRec;
import com.tf.cvchart.doc.rec.SeriesListRec;
import com.tf.cvchart.doc.rec.SeriesRec;
import com.tf.cvchart.doc.rec.SeriesTextRec;
import com.tf.cvchart.doc.rec.ShtPropsRec;
import com.tf.cvchart.doc.rec.TextRec;
import com.tf.cvchart.doc.rec.TickRec;
import com.tf.cvchart.doc.rec.ValueRangeRec;
import com.tf.cvchart.doc.rec.WrapperBeginRec;
import com.tf.cvchart.doc.rec.WrapperEndRec;
import com.tf.cvchart.doc.rec.WrapperParentRec;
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
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.filter.CVFormatStyler;
import com.tf.spreadsheet.filter.biff.FormulaExporter;
import com.tf.spreadsheet.filter.biff.RecordWriter;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Holds per-save state. Each saveChart call runs init, which rebuilds the formula exporter, the
 * fill-effect writer and the record buffer. The nested wrapperSaver, once created, is kept on this
 * instance across later calls.
 */
public final class ChartSaver extends RecordWriter {
    /**
     * Kept as well as passed to super so that init and the nested wrapper saver can be built from
     * the same session and book.
     */
    private DocumentSession session;
    private ABook book;
    /**
     * Turns AIRec formulas into parsed bytes. It stays null until init runs, so writeAIRec depends
     * on init having been called first.
     */
    private FormulaExporter m_formulaUnparser;

    /**
     * Second saver used only as a scratch buffer for wrapped data-label text. It is created on
     * first need in writeDataLabelDoc and reused afterwards; init runs on it only when it is
     * created.
     */
    private ChartSaver wrapperSaver;
    /**
     * Turns a FillEffectFormat into raw bytes. It is set by init, so writeFillEffect and
     * writeWrapTextDoc need init to have run first.
     */
    private ChartFillEffectWriter fillEffectWriter;

    /**
     * Does not call init; saveChart does that itself, and writeDataLabelDoc calls it right after
     * building the nested saver.
     */
    public ChartSaver(ABook book, DocumentSession session) throws IOException {
        super(session, book);
        this.session = session;
        this.book = book;
    }

    /**
     * Any exception is logged and passed on as an IOException, so a failure part way leaves the
     * output stream with nothing or only what was copied before the failure, and the caller is told.
     */
    public final void saveChart(OutputStream outputstream, ChartDoc chartdoc) throws IOException {
        // Gives this save a fresh exporter, fill writer and buffer; every write below relies on
        // them.
        init();
        try {
            ChartRec chartrec = chartdoc.preface.chartRec;
            // Chart header record. x and y are written as stored, but width and height are
            // multiplied by 65536 first, so a width of 100 is written as 6553600. A width or
            // height of 32768 or more overflows int and wraps negative.
            writeHeader((short) 4098);
            write(chartrec.m_nX);
            write(chartrec.m_nY);
            write(chartrec.m_nWidth * 65536);
            write(chartrec.m_nHeight * 65536);
            writeAll();
            // Opens the outermost group. The matching writeEnd comes after the text docs and
            // before the cell data, so the cell records sit outside this group.
            writeBegin();

            ChartPrefaceDoc chartprefacedoc = chartdoc.preface;
            SclRec sclrec = chartprefacedoc.sclRec;
            // Scale record with numerator then denominator, followed by the plot growth record
            // with horizontal then vertical growth.
            writeHeader((short) 160);
            write(sclrec.m_sNumerator);
            write(sclrec.m_sDenominator);
            writeAll();
            PlotGrowthRec plotgrowthrec = chartprefacedoc.plotGrowthRec;
            writeHeader((short) 4196);
            write(plotgrowthrec.m_nHorzGrowth);
            write(plotgrowthrec.m_nVertGrowth);
            writeAll();
            // Chart-level frame; a null frame writes nothing.
            writeFrameDoc(chartdoc.preface.frameDoc);

            // Data series, error bars and trend lines all go through writeDataSeriesDoc, in that
            // order. Error bars and trend lines are series records too; they differ only by the
            // optional records writeDataSeriesDoc adds when errorBarFormat or trendlineFormat is
            // set.
            ArrayList dataSeriesList = chartdoc.getDataSeriesList();
            for (int i = 0; i < dataSeriesList.size(); i++) {
                writeDataSeriesDoc((SeriesDoc) dataSeriesList.get(i));
            }

            ArrayList errorBarList = chartdoc.getErrorBarList();
            for (int i = 0; i < errorBarList.size(); i++) {
                writeDataSeriesDoc((SeriesDoc) errorBarList.get(i));
            }

            ArrayList trendLineList = chartdoc.getTrendLineList();
            for (int i = 0; i < trendLineList.size(); i++) {
                writeDataSeriesDoc((SeriesDoc) trendLineList.get(i));
            }

            ShtPropsRec shtpropsrec = chartdoc.shtPropsRec;
            // Sheet properties: the grbit flags and then the empty-cell type byte.
            writeHeader((short) 4164);
            write(shtpropsrec.m_grbit);
            write(shtpropsrec.m_btEmptyCellType);
            writeAll();
            // Chart default text first, then plot-area default text; each is skipped when null.
            writeDefaultTextDoc(chartdoc.defaultText);
            writeDefaultTextDoc(chartdoc.plotAreaText);
            AxesUsedRec axesusedrec = chartdoc.axesUsedRec;
            // Axes-used record carrying the stored axis count.
            writeHeader((short) 4166);
            write(axesusedrec.m_sNumAxes);
            writeAll();
            // One block per chart group, fetched through getChartGroupAt(i). The loop bound comes
            // from listOfCharGroup, so the accessor must serve every index below that size.
            ArrayList chartGroupList = chartdoc.listOfCharGroup;
            for (int i = 0; i < chartGroupList.size(); i++) {
                ChartGroupDoc chartgroupdoc = chartdoc.getChartGroupAt(i);
                AxisParentRec axisparentrec = chartgroupdoc.axisParent;
                // Axis parent record with the axis index and the parent's position and size,
                // followed by a group that opens with the group's area position.
                writeHeader((short) 4161);
                write(axisparentrec.m_sAxisIndex);
                write(axisparentrec.m_nX);
                write(axisparentrec.m_nY);
                write(axisparentrec.m_nXLength);
                write(axisparentrec.m_nYLength);
                writeAll();
                writeBegin();
                writePosRec(chartgroupdoc.groupAreaPosition);

                // Axes are written for kinds 0, 1 and 2 in that order, then their titles in the
                // same order. Kinds that have no axis or no title are skipped.
                writeAxisDoc(chartgroupdoc, (byte) 0);
                writeAxisDoc(chartgroupdoc, (byte) 1);
                writeAxisDoc(chartgroupdoc, (byte) 2);
                writeAxisTitle(chartgroupdoc, (byte) 0);
                writeAxisTitle(chartgroupdoc, (byte) 1);
                writeAxisTitle(chartgroupdoc, (byte) 2);
                // Empty record with no body, written for every chart group between the axis titles
                // and the plot-area frame.
                writeHeader((short) 4149);
                writeAll();
                writeFrameDoc(chartgroupdoc.plotAreaFrame);

                ArrayList chartFormatList = chartgroupdoc.chartFormatList;
                // Null entries in the format list are skipped entirely, including their begin/end
                // pair, so the output holds one block per non-null format.
                for (int j = 0; j < chartFormatList.size(); j++) {
                    ChartFormatDoc chartformatdoc = chartgroupdoc.getChartFormatItemAt(j);
                    if (chartformatdoc != null) {
                        ChartFormatRec chartformatrec = chartformatdoc.chartFormatOption;
                        // Chart format record: 16 zero bytes, then grbit and drawOrder.
                        writeHeader((short) 4116);
                        byte abyte0[] = new byte[16];
                        write(abyte0, abyte0.length);
                        write(chartformatrec.grbit);
                        write(chartformatrec.drawOrder);
                        writeAll();
                        writeBegin();
                        ChartTypeRec charttyperec = chartformatdoc.chartType;
                        // At most one type record follows, chosen by the runtime class of
                        // chartType. A null type, or a class that matches none of these, writes no
                        // type record, but the rest of the format block is still written.
                        if (charttyperec instanceof BarRec) {
                            BarRec barrec = (BarRec) charttyperec;
                            if (barrec != null) {
                                writeHeader((short) 4119);
                                write(barrec.overlap);
                                write(barrec.gap);
                                write(barrec.grbit);
                                writeAll();
                            }
                        } else if (charttyperec instanceof LineRec) {
                            LineRec linerec = (LineRec) charttyperec;
                            if (linerec != null) {
                                writeHeader((short) 4120);
                                write(linerec.grbit);
                                writeAll();
                            }
                        } else if (charttyperec instanceof PieRec) {
                            PieRec pierec = (PieRec) charttyperec;
                            if (pierec != null) {
                                writeHeader((short) 4121);
                                write(pierec.startAngle);
                                write(pierec.holeSize);
                                write(pierec.grbit);
                                writeAll();
                            }
                        } else if (charttyperec instanceof BopPopRec) {
                            BopPopRec boppoprec = (BopPopRec) charttyperec;
                            if (boppoprec != null) {
                                writeHeader((short) 4193);
                                write(boppoprec.pieType);
                                // autoSplit is written as one byte, 1 or 0. hasShadow is written
                                // as a short: 1 when it is positive, otherwise 0. For example,
                                // hasShadow 3 is written as 1 and -1 as 0.
                                if (boppoprec.autoSplit) {
                                    write((byte) 1);
                                } else {
                                    write((byte) 0);
                                }
                                write(boppoprec.splitType);
                                write(boppoprec.splitPosition);
                                write(boppoprec.splitPercent);
                                write(boppoprec.pie2Size);
                                write(boppoprec.gap);
                                write(boppoprec.splitValue);
                                boolean flag = boppoprec.hasShadow > 0;
                                if (flag) {
                                    write((short) 1);
                                } else {
                                    write((short) 0);
                                }
                                writeAll();
                            }
                        } else if (charttyperec instanceof AreaRec) {
                            AreaRec arearec = (AreaRec) charttyperec;
                            if (arearec != null) {
                                writeHeader((short) 4122);
                                write(arearec.grbit);
                                writeAll();
                            }
                        } else if (charttyperec instanceof RadarRec) {
                            RadarRec radarrec = (RadarRec) charttyperec;
                            if (radarrec != null) {
                                writeHeader((short) 4158);
                                write(radarrec.grbit);
                                writeAll();
                            }
                        } else if (charttyperec instanceof RadarAreaRec) {
                            RadarAreaRec radarArearec = (RadarAreaRec) charttyperec;
                            if (radarArearec != null) {
                                writeHeader((short) 4160);
                                write(radarArearec.grbit);
                                writeAll();
                            }
                        } else if (charttyperec instanceof SurfaceRec) {
                            SurfaceRec surfacerec = (SurfaceRec) charttyperec;
                            if (surfacerec != null) {
                                writeHeader((short) 4159);
                                short word0 = 0;
                                // Surface flag word: bit 1 from isFilled, bit 2 from isShaded.
                                word0 = CVDocChartMathUtils.setMaskValue(word0, (short) 1, surfacerec.isFilled);
                                word0 = CVDocChartMathUtils.setMaskValue(word0, (short) 2, surfacerec.isShaded);
                                write(word0);
                                writeAll();
                            }
                        } else if (charttyperec instanceof ScatterRec) {
                            ScatterRec scatterrec = (ScatterRec) charttyperec;
                            if (scatterrec != null) {
                                writeHeader((short) 4123);
                                // Size ratio and size, then a flag word: bit 1 bubble, bit 2
                                // negative, bit 4 shadow.
                                write(scatterrec.sizeRatio);
                                write(scatterrec.size);
                                short shortData = 0;
                                shortData = CVDocChartMathUtils.setMaskValue(shortData, (short) 1, scatterrec.isBubble);
                                shortData = CVDocChartMathUtils.setMaskValue(shortData, (short) 2, scatterrec.isNegative);
                                shortData = CVDocChartMathUtils.setMaskValue(shortData, (short) 4, scatterrec.isShadowExist);
                                write(shortData);
                                writeAll();
                            }
                        }
                        BopPopCustomRec boppopcustomrec = chartformatdoc.bopPopCustom;
                        // Optional custom pie record: the stored slice count, then the raw slice
                        // bytes. Both are written as stored, so the count is not derived from the
                        // array length.
                        if (boppopcustomrec != null) {
                            writeHeader((short) 4199);
                            write(boppopcustomrec.sliceCount);
                            byte abyte2[] = boppopcustomrec.pieSlices;
                            write(abyte2, abyte2.length);
                            writeAll();
                        }
                        // Empty record written for every chart format, before the optional 3D
                        // record.
                        writeHeader((short) 4130);
                        writeAll();
                        _3DRec _3drec = chartformatdoc.optionFor3D;
                        if (_3drec != null) {
                            // 3D options in fixed order: rotation, elevation, distance, height,
                            // depth, gap, grbit.
                            writeHeader((short) 4154);
                            write(_3drec.rotationAngle);
                            write(_3drec.elevationAngle);
                            write(_3drec.distance);
                            write(_3drec.height);
                            write(_3drec.depth);
                            write(_3drec.gap);
                            write(_3drec.grbit);
                            writeAll();
                        }
                        writeLegendDoc(chartformatdoc.legend);

                        SeriesListRec serieslistrec = chartformatdoc.seriesList;
                        // Optional series list: the stored count, then every short of the array.
                        // Both are written as held, with no check that they agree.
                        if (serieslistrec != null) {
                            writeHeader((short) 4118);
                            write(serieslistrec.m_sSeriesCount);
                            short aword0[] = serieslistrec.m_nSeriesList;
                            write(aword0, aword0.length);
                            writeAll();
                        }

                        // Up bar and down bar, then drop, high-low, series and leader lines in
                        // that fixed order. Any null item is left out without a placeholder.
                        writeDropBarDoc(chartformatdoc.upBar);
                        writeDropBarDoc(chartformatdoc.downBar);
                        writeChartLineDoc(chartformatdoc.dropLine);
                        writeChartLineDoc(chartformatdoc.hiloLine);
                        writeChartLineDoc(chartformatdoc.seriesLine);
                        writeChartLineDoc(chartformatdoc.leaderLine);

                        // Label default text, value default text, the group's data label doc and
                        // the group-wide data format, each skipped when null.
                        writeDefaultTextDoc(chartformatdoc.labelDefText);
                        writeDefaultTextDoc(chartformatdoc.valueDefText);
                        writeDataLabelDoc(chartformatdoc.dataLabelDoc);
                        writeDataFormatDoc(chartformatdoc.chartGroupDataFormat);
                        // Closes the chart format group; the writeEnd after the loop closes the
                        // chart group.
                        writeEnd();
                    }
                }
                writeEnd();
            }

            // Chart title goes after all chart groups; a null title writes nothing.
            writeTextDoc(chartdoc.chartTitle);
            DataTableDoc datatabledoc = chartdoc.dataTable;
            // Optional data table: its option flags, then a group holding only the table's legend.
            if (datatabledoc != null) {
                DatRec datrec = datatabledoc.tableOption;
                writeHeader((short) 4195);
                write(datrec.m_grbit);
                writeAll();
                writeBegin();
                writeLegendDoc(datatabledoc.tableLegend);
                writeEnd();
            }

            // Data label texts, data labels and text docs are each fetched by index through their
            // accessor. Each loop is bounded by the size of its matching list.
            ArrayList dataLabelTextList = chartdoc.getDataLabelTextList();
            for (int i = 0; i < dataLabelTextList.size(); i++) {
                writeTextDoc(chartdoc.getDataLabelTextByOrder(i));
            }

            ArrayList dataLabelList = chartdoc.getDataLabelList();
            for (int i = 0; i < dataLabelList.size(); i++) {
                writeDataLabelDoc(chartdoc.getDataLabelAt(i));
            }

            ArrayList textDocList = chartdoc.getTextDocList();
            for (int i = 0; i < textDocList.size(); i++) {
                writeTextDoc(chartdoc.getTextDocByOrder(i));
            }

            // Closes the outermost group opened after the chart header.
            writeEnd();
            ChartDataSheet chartdatasheet = null;
            chartdatasheet = chartdoc.chartDataSheet;
            // Cell data is written only when a sheet exists. First comes a record with the first
            // and last row, the first and last column (narrowed to short) and a trailing zero
            // short. Then three blocks follow in the order 2, 1, 3; each is announced by record
            // 4197 carrying that index and filled by writeSheet.
            if (chartdatasheet != null) {
                writeHeader((short) 512);
                write(chartdatasheet.m_firstRowIndex);
                write(chartdatasheet.m_lastRowIndex);
                write((short) chartdatasheet.m_firstColIndex);
                write((short) chartdatasheet.m_lastColIndex);
                write((short) 0);
                writeAll();

                writeHeader((short) 4197);
                write((short) 2);
                writeAll();
                writeSheet((byte) 2, chartdatasheet);

                writeHeader((short) 4197);
                write((short) 1);
                writeAll();
                writeSheet((byte) 1, chartdatasheet);

                writeHeader((short) 4197);
                write((short) 3);
                writeAll();
                writeSheet((byte) 3, chartdatasheet);
            }

            // Nothing is copied to outputstream before this point. The accumulated record data is
            // fetched, streamed out in full, then closed.
            appendRecordData();
            recordData = getRecordData();
            IoUtil.copy(recordData.createInputStream(), outputstream);
            recordData.close();

        } catch (Exception e) {
            // The failure is logged first. IOExceptions are rethrown unchanged; anything else is
            // wrapped in an IOException that keeps the original as its cause, so callers handle
            // one checked type.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            IOException ioe = new IOException(e.getMessage());
            ioe.initCause(e);
            throw ioe;
        }
    }

    /**
     * A null frame writes nothing. Otherwise it writes the frame record, then a group holding the
     * line format, area format and fill effect, each skipped when null. frameOption is
     * dereferenced without a check.
     */
    private void writeFrameDoc(FrameDoc framedoc) throws IOException {
        if (framedoc != null) {
            if (framedoc.lineFormat != null && framedoc.lineFormat.isDefaultLineFormat() && framedoc.areaFormat != null) {
                AreaFormatRec areaformatrec = framedoc.areaFormat;
                boolean flag = !areaformatrec.isAuto && !areaformatrec.isNegative && areaformatrec.backColor == Color.black.getRGB()
                        && areaformatrec.foreColor == Color.white.getRGB() && areaformatrec.backColorIndex == (short) 0
                        && areaformatrec.foreColorIndex == (short) 0 && areaformatrec.pattern == (short) 0;
                if (!flag) {
                    ;
                }
            }
            writeFrameRec(framedoc.frameOption);
            writeBegin();
            writeLineFormatRec(framedoc.lineFormat);
            writeAreaFormatRec(framedoc.areaFormat);
            writeFillEffect(framedoc.patternFormat);
            writeEnd();
        }
    }

    /**
     * Frame type, then a flag word: bit 1 from isAutoSize, bit 2 from isAutoPosition.
     */
    private void writeFrameRec(FrameRec framerec) throws IOException {
        writeHeader((short) 4146);
        write(framerec.type);
        short shortData = 0;
        shortData = CVDocChartMathUtils.setMaskValue(shortData, (short) 1, framerec.isAutoSize);
        shortData = CVDocChartMathUtils.setMaskValue(shortData, (short) 2, framerec.isAutoPosition);
        write(shortData);
        writeAll();
    }

    /**
     * A null format writes nothing. Otherwise: color as RGB, pattern, weight, a flag word (bit 1
     * auto, bit 4 draw), then the color index mapped through getColorIndex.
     */
    private void writeLineFormatRec(LineFormatRec lineformatrec) throws IOException {
        if (lineformatrec != null) {
            writeHeader((short) 4103);
            writeRGB(lineformatrec.color);
            write(lineformatrec.pattern);
            write(lineformatrec.weight);
            short shortData = 0;
            shortData = CVDocChartMathUtils.setMaskValue(shortData, (short) 1, lineformatrec.isAuto);
            shortData = CVDocChartMathUtils.setMaskValue(shortData, (short) 4, lineformatrec.isDraw);
            write(shortData);
            write(getColorIndex(lineformatrec.colorIndex));
            writeAll();
        }
    }

    /**
     * A null format writes nothing. Otherwise: foreground then background RGB, pattern, a flag
     * word (bit 1 auto, bit 2 negative; distinct masks, so the order they are set in does not
     * matter), then the mapped foreground and background indices.
     */
    private void writeAreaFormatRec(AreaFormatRec arearecfmt) throws IOException {
        if (arearecfmt != null) {
            writeHeader((short) 4106);
            writeRGB(arearecfmt.foreColor);
            writeRGB(arearecfmt.backColor);
            write(arearecfmt.pattern);
            short word0 = 0;
            word0 = CVDocChartMathUtils.setMaskValue(word0, (short) 2, arearecfmt.isNegative);
            word0 = CVDocChartMathUtils.setMaskValue(word0, (short) 1, arearecfmt.isAuto);
            write(word0);
            write(getColorIndex(arearecfmt.foreColorIndex));
            write(getColorIndex(arearecfmt.backColorIndex));
            writeAll();
        }
    }

    /**
     * Splits the fill-effect bytes into chunks of at most 8224 bytes. 5000 bytes, or exactly 8224,
     * give one record of type 4198. 10000 gives 8224 bytes under 4198 plus 1776 under 60. 16448
     * gives two 8224-byte records, the second under 60. 20000 reaches the loop branch with chunks
     * of 8224, 8224 and 3552, the first two under 4198 and the last under 60.
     */
    private void writeFillEffect(FillEffectFormat pattern) throws IOException {
        if (pattern != null) {
            byte[] data = fillEffectWriter.writeFillEffect(pattern);
            int len = data.length;
            int count = len / 8224;
            if (count == 0 || (count == 1 && len % 8224 == 0)) {
                writeHeader((short) 4198);
                write(data, data.length);
                writeAll();
            } else if (count == 1 || (count == 2 && len % 8224 == 0)) {
                byte[] firstPart = new byte[8224];
                byte[] secondPart = new byte[len - firstPart.length];

                System.arraycopy(data, 0, firstPart, 0, firstPart.length);
                System.arraycopy(data, firstPart.length, secondPart, 0, secondPart.length);

                writeHeader((short) 4198);
                write(firstPart, firstPart.length);
                writeAll();
                writeHeader((short) 60);
                write(secondPart, secondPart.length);
                writeAll();
            } else {
                // The loop makes count + 1 chunks. When a full chunk would run past the end, the
                // chunk is shortened to len - offset, so the remainder fits exactly.
                int count2 = count + 1;
                int offset = 0;
                int copyLen = 8224;

                for (int j = 0; j < count2; j++) {
                    byte[] arrayToWrite;
                    if (offset + copyLen > len) {
                        arrayToWrite = new byte[len - offset];
                    } else {
                        arrayToWrite = new byte[copyLen];
                    }

                    System.arraycopy(data, offset, arrayToWrite, 0, arrayToWrite.length);
                    // Only the first two chunks are typed 4198; every later chunk is typed 60.
                    if (j < 2) {
                        writeHeader((short) 4198);
                    } else {
                        writeHeader((short) 60);
                    }

                    write(arrayToWrite, arrayToWrite.length);
                    writeAll();
                    offset += copyLen;
                }
            }
        }
    }

    /**
     * Writes the series record (category, value and bubble types and counts), then a group
     * holding, in order: the title link, legend text, value, category and bubble-size links, the
     * series format, each per-point format, the optional chart group index, parent series, error
     * bar and trend line records, and legend exceptions. seriesRec and all four AIRecs are used
     * without null checks.
     */
    private void writeDataSeriesDoc(SeriesDoc seriesdoc) throws IOException {
        SeriesRec seriesrec = seriesdoc.seriesRec;
        writeHeader((short) 4099);
        write(seriesrec.categoryType);
        write(seriesrec.valueType);
        write(seriesrec.categoryCount);
        write(seriesrec.valueCount);
        write(seriesrec.bubbleType);
        write(seriesrec.bubbleCount);
        writeAll();
        writeBegin();

        writeAIRec(seriesdoc.seriesTitleAIRec);

        writeSeriesTextRec(seriesdoc.legendText);

        writeAIRec(seriesdoc.seriesValueAIRec);

        writeAIRec(seriesdoc.seriesCategoryAIRec);

        writeAIRec(seriesdoc.bubbleSizeAIRec);
        writeDataFormatDoc(seriesdoc.seriesFormat);

        // Per-point formats follow the series-wide one in list order; null entries are skipped
        // inside writeDataFormatDoc.
        for (int i = 0; i < seriesdoc.dataFormatList.size(); i++) {
            DataFormatDoc dataformatdoc = (DataFormatDoc) seriesdoc.dataFormatList.get(i);
            writeDataFormatDoc(dataformatdoc);
        }

        SerToCrtRec sertocrtrec = seriesdoc.chartGroupIndex;
        if (sertocrtrec != null) {
            writeHeader((short) 4165);
            write(sertocrtrec.m_sChartGroupIndex);
            writeAll();
        }

        SerParentRec serparentrec = seriesdoc.seriesErrBarTrendIndex;
        if (serparentrec != null) {
            writeHeader((short) 4170);
            write(serparentrec.m_sSeriesIndex);
            writeAll();
        }

        SerAuxErrBarRec seraliberrbarrec = seriesdoc.errorBarFormat;
        if (seraliberrbarrec != null) {
            // Error bar: type, value source, the T-shape flag as a byte, a byte that is always 1,
            // the value as a double, then the custom short.
            writeHeader((short) 4187);
            write(seraliberrbarrec.m_btType);
            write(seraliberrbarrec.m_btValueSource);
            if (seraliberrbarrec.m_bIsTshaped) {
                write((byte) 1);
            } else {
                write((byte) 0);
            }
            write((byte) 1);
            write(seraliberrbarrec.m_dValueNumber);
            write(seraliberrbarrec.m_sCustom);
            writeAll();
        }

        SerAuxTrendRec seraliautrecrec = seriesdoc.trendlineFormat;
        if (seraliautrecrec != null) {
            writeHeader((short) 4171);
            write(seraliautrecrec.type);
            write(seraliautrecrec.order);
            // The intercept takes 8 bytes whether or not it is set, so the record length is the
            // same for a NaN and a real value.
            double inter = seraliautrecrec.intercept;
            if (Double.isNaN(inter)) {
                // fixed bit pattern stored for an unset intercept
                write(0xFFFF0100FFFFFFFFL);
            } else {
                write(inter);
            }
            // hasEquation and hasR_square each become one byte, 1 or 0, followed by the forecast
            // and backcast counts.
            if (seraliautrecrec.hasEquation) {
                write((byte) 1);
            } else {
                write((byte) 0);
            }
            if (seraliautrecrec.hasR_square) {
                write((byte) 1);
            } else {
                write((byte) 0);
            }
            write(seraliautrecrec.numForecast);
            write(seraliautrecrec.numBackcast);
            writeAll();
        }

        ArrayList legendExceptionList = seriesdoc.legendExceptionList;
        // Null entries are skipped. Each legend exception gets its own record and then a group
        // holding its text doc; a null text leaves an empty begin/end pair.
        for (int j = 0; j < legendExceptionList.size(); j++) {
            LegendExceptionDoc legendexceptiondoc = (LegendExceptionDoc) legendExceptionList.get(j);
            if (legendexceptiondoc != null) {
                LegendXnRec legendxnrec = legendexceptiondoc.legendXnRecord;
                writeHeader((short) 4163);
                write(legendxnrec.m_sEntryIndex);
                write(legendxnrec.m_grbit);
                writeAll();
                writeBegin();
                TextDoc textdoc1 = legendexceptiondoc.legendXnText;
                writeTextDoc(textdoc1);
                writeEnd();
            }
        }

        writeEnd();
    }

    /**
     * Link record: id, reference type, a flag word whose bit 1 comes from isCustomFormula, the
     * format index, then the formula bytes. With no formula, or when the exporter returns null,
     * the formula part is two zero bytes. airec must not be null, and m_formulaUnparser must
     * already be set by init.
     */
    private void writeAIRec(AIRec airec) throws IOException {
        byte bytExcelFormat[] = new byte[2];

        writeHeader((short) 4177);
        write(airec.linkID);
        write(airec.refType);
        write(CVDocChartMathUtils.setMaskValue((short) 0, (short) 1, airec.isCustomFormula));
        write(airec.formatIndex);

        if (airec.formula != null) {
            bytExcelFormat = m_formulaUnparser.getExcelParsedFormat(airec.formula);
            if (bytExcelFormat == null)
                bytExcelFormat = new byte[2];
        }
        write(bytExcelFormat, bytExcelFormat.length);
        writeAll();
    }

    /**
     * A null record writes nothing. Otherwise it writes the text id, then the text through
     * writeUnicode with the session's encoding and option 1.
     */
    private void writeSeriesTextRec(SeriesTextRec seriestextrec) throws IOException {
        if (seriestextrec != null) {
            writeHeader((short) 4109);
            write(seriestextrec.m_sTextID);
            writeUnicode(seriestextrec.m_strText, getEncoding(), 1);
            writeAll();
        }
    }

    /**
     * A null doc writes nothing. Otherwise: point number, series index, series number and grbit,
     * then a group. The group holds the extra record (written unconditionally, so extraFormat must
     * be set), line and area formats, the optional pie, series-option, marker and attached-label
     * records, and the fill effect.
     */
    private void writeDataFormatDoc(DataFormatDoc dataformatdoc) throws IOException {
        if (dataformatdoc != null) {
            DataFormatRec dataformatrec = dataformatdoc.seriesPointNumber;
            writeHeader((short) 4102);
            write(dataformatrec.m_sPointNumber);
            write(dataformatrec.m_sSeriesIndex);
            write(dataformatrec.m_sSeriesNumber);
            write(dataformatrec.m_grbit);
            writeAll();
            writeBegin();

            ExtraRec extrarec = dataformatdoc.extraFormat;
            writeHeader((short) 4191);
            write(extrarec.m_isCircular);
            write(extrarec.m_bType);
            writeAll();

            writeLineFormatRec(dataformatdoc.dataLineFormat);
            writeAreaFormatRec(dataformatdoc.dataAreaFormat);

            PieFormatRec pieformatrec = dataformatdoc.dataPieFormat;
            if (pieformatrec != null) {
                // Pie distance for this point or series.
                writeHeader((short) 4107);
                write(pieformatrec.m_sDistance);
                writeAll();
            }

            SerFmtRec serfmtrec = dataformatdoc.dataSeriesOption;
            if (serfmtrec != null) {
                writeHeader((short) 4189);
                write(serfmtrec.m_grbit);
                writeAll();
            }

            MarkerFormatRec markerformatrec = dataformatdoc.dataMarkerFormat;
            if (markerformatrec != null) {
                writeHeader((short) 4105);
                writeRGB(markerformatrec.foreColor);
                writeRGB(markerformatrec.backColor);
                write(markerformatrec.markerType);
                // Marker flag word: bit 1 auto, bit 16 hide background color, bit 32 hide
                // foreground color. It sits between the marker type and the mapped color indices,
                // and the marker size comes last.
                short sNotAuto = 0;
                sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 1, markerformatrec.isAuto);
                sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 16, markerformatrec.notShowBackColor);
                sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 32, markerformatrec.notShowForeColor);
                write(sNotAuto);
                write(getColorIndex(markerformatrec.foreColorIndex));
                write(getColorIndex(markerformatrec.backColorIndex));
                write(markerformatrec.markerSize);
                writeAll();
            }

            AttachedLabelRec attachedlabelrec = dataformatdoc.attachedLabel;
            if (attachedlabelrec != null) {
                writeHeader((short) 4108);
                write(attachedlabelrec.m_grbit);
                writeAll();
            }

            writeFillEffect(dataformatdoc.fillEffectFormat);

            writeEnd();
        }
    }

    /**
     * A null doc writes nothing. Otherwise: the text record, then a group with position, font
     * index, link, series text, frame, object link and nested data label, in that order. textRec,
     * posRec and textFormula are written without null checks, so they must be set.
     */
    private void writeTextDoc(TextDoc textdoc) throws IOException {
        if (textdoc != null) {
            writeTextRec(textdoc.textRec);
            writeBegin();

            PosRec posrec = textdoc.posRec;
            writePosRec(posrec);

            FontxRec fontxrec = textdoc.fontIndex;
            writeFontxRec(fontxrec);

            AIRec airec = textdoc.textFormula;
            writeAIRec(airec);

            SeriesTextRec serTextRec = textdoc.seriesTextRec;
            writeSeriesTextRec(serTextRec);

            FrameDoc frameDoc1 = textdoc.textFrameDoc;
            writeFrameDoc(frameDoc1);

            ObjectLinkRec objectlinkrec = textdoc.attachedInfo;
            writeObjectLinkRec(objectlinkrec);

            DataLabelDoc dataLabelText = textdoc.dataLabelDoc;
            writeDataLabelDoc(dataLabelText);

            writeEnd();
        }
    }

    /**
     * The record id, zero field, four fields and option flag are written as stored. Then comes the
     * separator text via writeUnicode with option 2, or a single zero short when there is no
     * separator.
     */
    private void writeDataLabelOptionRec(DataLabelOptionRec rec) throws IOException {
        writeHeader((short) 2155);
        write(rec.recordID);
        write(rec.zeroField);
        write(rec.field1);
        write(rec.field2);
        write(rec.field3);
        write(rec.field4);
        write(rec.optionFlag);
        if (rec.separator != null) {
            writeUnicode(rec.separator, getEncoding(), 2);
        } else {
            write((short) 0);
        }
        writeAll();
    }

    /**
     * Alignment, background mode, RGB text color and the bounding box, then the flag word, the
     * mapped color index, grbit2 and rotation.
     */
    private void writeTextRec(TextRec textrec) throws IOException {
        writeHeader((short) 4133);
        write(textrec.horizonAlign);
        write(textrec.verticalAlign);
        write(textrec.backMode);
        writeRGB(textrec.textColor);
        write(textrec.x);
        write(textrec.y);
        write(textrec.width);
        write(textrec.height);
        // Flag bits 1 to 128 and 2048 to 16384 each come from one boolean.
        short sNotAuto = 0;
        sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 1, textrec.isAutoColor);
        sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 2, textrec.isShownKey);
        sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 4, textrec.isValueShown);
        sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 8, textrec.isTextVertical);
        sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 16, textrec.isTextAuto);
        sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 32, textrec.isTextGenerated);
        sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 64, textrec.isAutoTextDeleted);
        sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 128, textrec.isTextBgAuto);
        sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 2048, textrec.isAutoMode);
        sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 4096, textrec.isPercentShown);
        sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 8192, textrec.isBubbleSizeShown);
        sNotAuto = CVDocChartMathUtils.setMaskValue(sNotAuto, (short) 16384, textrec.isLabelShown);
        // rotType is merged into the high byte. For rotType 1, (1 | 0x700) << 8 is 0x70100, and
        // the short cast keeps 0x0100, which is ORed into the flags. It ORs over bits set above,
        // it does not replace them.
        sNotAuto = (short) (sNotAuto | (textrec.rotType | 0x700) << 8);
        write(sNotAuto);
        write(getColorIndex(textrec.colorIndex));
        write(textrec.grbit2);
        write(textrec.rotation);
        writeAll();
    }

    /**
     * Usage, auto-size, then x, y, width and height as stored. There is no null check, so callers
     * must pass a real PosRec.
     */
    private void writePosRec(PosRec posrec) throws IOException {
        writeHeader((short) 4175);
        write(posrec.recordUsage);
        write(posrec.autoSize);
        write(posrec.x);
        write(posrec.y);
        write(posrec.width);
        write(posrec.height);
        writeAll();
    }

    /**
     * A null record writes nothing. Indexes above 3 are raised by one before being written as a
     * short: 3 stays 3, 4 becomes 5, 10 becomes 11.
     */
    private void writeFontxRec(FontxRec fontxrec) throws IOException {
        if (fontxrec != null) {
            writeHeader((short) 4134);
            int fontIndex = fontxrec.fontIndex;
            fontIndex = fontIndex > 3 ? fontIndex + 1 : fontIndex;
            write((short) fontIndex);
            writeAll();
        }
    }

    private void writeObjectLinkRec(ObjectLinkRec objectlinkrec) throws IOException {
        if (objectlinkrec != null) {
            writeHeader((short) 4135);
            write(objectlinkrec.linkObject);
            write(objectlinkrec.linkVariable1);
            write(objectlinkrec.linkVariable2);
            writeAll();
        }
    }

    /**
     * A null doc writes nothing. Otherwise it writes the identifier record (which must be set) and
     * then the text doc, which may be null and then adds nothing.
     */
    private void writeDefaultTextDoc(DefaultTextDoc defaulttextdoc) throws IOException {
        if (defaulttextdoc != null) {
            writeDefaultTextRec(defaulttextdoc.textIdentifier);
            writeTextDoc(defaulttextdoc.textDoc);
        }
    }

    private void writeDefaultTextRec(DefaultTextRec defaulttextrec) throws IOException {
        // Default text record carrying only its type.
        writeHeader((short) 4132);
        write(defaulttextrec.type);
        writeAll();
    }

    /**
     * Writes the title for axis kind byData when the group has one, otherwise nothing.
     */
    private void writeAxisTitle(ChartGroupDoc chartgroupdoc, byte byData) throws IOException {
        TextDoc txtdoc = chartgroupdoc.getAxisTitle(byData);
        if (txtdoc != null) {
            writeTextDoc(txtdoc);
        }
    }

    /**
     * A missing axis writes nothing. Otherwise: the axis record (type plus 16 zero bytes), then a
     * group with optional category range, axis options, extension block, value range, number
     * format and tick records, then font, axis lines, 3D line, 3D area and 3D fill.
     */
    private void writeAxisDoc(ChartGroupDoc chartgroupdoc, byte byData) throws IOException {
        AxisDoc axisdoc = chartgroupdoc.getAxisDoc(byData);
        if (axisdoc != null) {
            short sData = axisdoc.axisType;
            writeHeader((short) 4125);
            write(sData);
            byte buf[] = new byte[16];
            write(buf, buf.length);
            writeAll();
            writeBegin();

            CatSerRangeRec catserrangerec = axisdoc.catSerRange;
            if (catserrangerec != null) {
                // Category crossing, label and tick spacing, then a flag word: bit 1 crossType,
                // bit 2 maxCross, bit 4 reverse.
                writeHeader((short) 4128);
                write(catserrangerec.catCross);
                write(catserrangerec.catLabel);
                write(catserrangerec.catMark);
                short shortData = 0;
                shortData = CVDocChartMathUtils.setMaskValue(shortData, (short) 1, catserrangerec.crossType);
                shortData = CVDocChartMathUtils.setMaskValue(shortData, (short) 2, catserrangerec.maxCross);
                shortData = CVDocChartMathUtils.setMaskValue(shortData, (short) 4, catserrangerec.isReverse);
                write(shortData);
                writeAll();
            }

            AxcExtRec axisoptionrec = axisdoc.axisOption;
            if (axisoptionrec != null) {
                // Category min, max, major, minor and crossing date go through writeUnsignedShort;
                // unitMajor, unitMinor and baseUnit are written as stored. Flag bits 1 to 128 come
                // from the eight auto/date booleans.
                writeHeader((short) 4194);
                writeUnsignedShort(axisoptionrec.catMin);
                writeUnsignedShort(axisoptionrec.catMax);
                writeUnsignedShort(axisoptionrec.catMajor);
                write(axisoptionrec.unitMajor);
                writeUnsignedShort(axisoptionrec.catMinor);
                write(axisoptionrec.unitMinor);
                write(axisoptionrec.baseUnit);
                writeUnsignedShort(axisoptionrec.catCrossDate);
                short flagstmp = 0;
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 1, axisoptionrec.isAutoMin);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 2, axisoptionrec.isAutoMax);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 4, axisoptionrec.isAutoMajor);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 8, axisoptionrec.isAutoMinor);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 16, axisoptionrec.isDateAxis);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 32, axisoptionrec.isAutoBase);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 64, axisoptionrec.isAutoCross);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 128, axisoptionrec.isAutoDate);
                write(flagstmp);
                writeAll();
            }

            AxisExtDoc axisExt = axisdoc.axisExtDoc;
            // The extension block is written only when both axisExtDoc and its data label record
            // exist. It holds the label record, second-begin records 0, 1 and 2, the category auto
            // record, then the second-end record. categoryAxisAutoRec and secondEndRec are used
            // without null checks.
            if (axisExt != null) {
                DataLabelRec datalabelrec = axisExt.dataLabelRec;
                if (datalabelrec != null) {
                    writeDataLabelRec(datalabelrec);
                    for (int i = 0; i < 3; i++) {
                        SecondBeginRec secondbeginrec = axisExt.getSecondBeginRec(i);
                        writeSecondBeginRec(secondbeginrec);
                    }

                    CategoryAxisAutoRec categoryaxisautorec = axisExt.categoryAxisAutoRec;
                    writeHeader((short) 2134);
                    write(categoryaxisautorec.recordID);
                    write(categoryaxisautorec.zeroField);
                    write(categoryaxisautorec.field1);
                    write(categoryaxisautorec.field2);
                    write(categoryaxisautorec.field3);
                    write(categoryaxisautorec.field4);
                    writeAll();

                    SecondEndRec secondendrec = axisExt.secondEndRec;
                    writeSecondEndRec(secondendrec);
                }
            }

            ValueRangeRec valuerangerec = axisdoc.valueRange;
            if (valuerangerec != null) {
                writeHeader((short) 4127);
                write(valuerangerec.min);
                write(valuerangerec.max);
                write(valuerangerec.majorInc);
                write(valuerangerec.minorInc);
                write(valuerangerec.crossing);
                // The bits are set in a non-numeric order (32 last), but each mask is distinct, so
                // the resulting word is the same.
                short flagstmp = 0;
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 1, valuerangerec.isAutoMin);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 2, valuerangerec.isAutoMax);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 4, valuerangerec.isAutoMajor);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 8, valuerangerec.isAutoMinor);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 16, valuerangerec.isAutoCross);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 64, valuerangerec.isReverse);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 128, valuerangerec.isAtMax);
                flagstmp = CVDocChartMathUtils.setMaskValue(flagstmp, (short) 32, valuerangerec.isLog);
                write(flagstmp);
                writeAll();
            }

            IFMTRec ifmrec = axisdoc.numFormat;
            if (ifmrec != null) {
                writeHeader((short) 4174);
                write(ifmrec.m_sNumberFormatIndex);
                writeAll();
            }

            TickRec tickrec = axisdoc.tickRec;
            if (tickrec != null) {
                // Tick types, label position and background mode, label RGB, 16 zero bytes, the
                // option flag, the mapped color index, then rotation.
                writeHeader((short) 4126);
                write(tickrec.majorType);
                write(tickrec.minorType);
                write(tickrec.labelPosition);
                write(tickrec.backMode);
                writeRGB(tickrec.labelColor);
                byte buf1[] = new byte[16];
                write(buf1, buf1.length);
                write(tickrec.getOptionFlag());
                write(getColorIndex(tickrec.colorIndex));

                write(tickrec.rotation);
                writeAll();
            }

            writeFontxRec(axisdoc.fontIndex);

            AxisLineDoc axislinedoc = axisdoc.axisLine;
            // Axis, major and minor lines are written only when AxisDoc.isDefaultLine reports a
            // non-default line for kinds 0, 1 and 2. The 3D line, area and fill that follow have
            // only their own null checks.
            if (!AxisDoc.isDefaultLine((short) 0, axislinedoc)) {
                writeAxisLineDoc(axislinedoc);
            }

            axislinedoc = axisdoc.majorLine;
            if (!AxisDoc.isDefaultLine((short) 1, axislinedoc)) {
                writeAxisLineDoc(axislinedoc);
            }

            axislinedoc = axisdoc.minorLine;
            if (!AxisDoc.isDefaultLine((short) 2, axislinedoc)) {
                writeAxisLineDoc(axislinedoc);
            }

            axislinedoc = axisdoc._3Dline;
            writeAxisLineDoc(axislinedoc);

            AreaFormatRec arearecfmt = axisdoc._3Darea;
            writeAreaFormatRec(arearecfmt);

            writeFillEffect(axisdoc._3Dfill);
            writeEnd();
        }
    }

    /**
     * Both paths write the low 16 bits as a short. 100 is written as 100; 40000 keeps its bits and
     * reads back as 40000 when taken as unsigned; 70000 & 0xffff gives 4464.
     */
    private void writeUnsignedShort(int unsignShort) {
        if (unsignShort > 32767) {
            unsignShort = unsignShort & 0xffff;
            write((short) unsignShort);
        } else {
            write((short) unsignShort);
        }
    }

    /**
     * A null line writes nothing. Otherwise it writes the line type record, then the line format
     * if present.
     */
    private void writeAxisLineDoc(AxisLineDoc axislinedoc) throws IOException {
        if (axislinedoc != null) {
            writeHeader((short) 4129);
            write(axislinedoc.type);
            writeAll();
            LineFormatRec lineformatrec = axislinedoc.lineFormat;
            writeLineFormatRec(lineformatrec);
        }
    }

    /**
     * Same shape as writeAxisLineDoc: the line type record, then the line format if present.
     */
    private void writeChartLineDoc(ChartLineDoc chartlinedoc) throws IOException {
        if (chartlinedoc != null) {
            short type = chartlinedoc.type;
            writeHeader((short) 4124);
            write(type);
            writeAll();
            LineFormatRec lineformatrec = chartlinedoc.lineFormat;
            writeLineFormatRec(lineformatrec);
        }
    }

    /**
     * Record id, zero field and eight fields, all as stored. Callers check for null before
     * calling.
     */
    private void writeDataLabelRec(DataLabelRec datalabelrec) throws IOException {
        writeHeader((short) 2128);
        write(datalabelrec.recordID);
        write(datalabelrec.zeroField);
        write(datalabelrec.field1);
        write(datalabelrec.field2);
        write(datalabelrec.field3);
        write(datalabelrec.field4);
        write(datalabelrec.field5);
        write(datalabelrec.field6);
        write(datalabelrec.field7);
        write(datalabelrec.field8);
        writeAll();
    }

    /**
     * Second-begin record: id, zero field, beginID, value and two fields. Its beginID is what
     * writeDataLabelDoc later copies into the matching end record.
     */
    private void writeSecondBeginRec(SecondBeginRec secondbeginrec) throws IOException {
        writeHeader((short) 2130);
        write(secondbeginrec.recordID);
        write(secondbeginrec.zeroField);
        write(secondbeginrec.beginID);
        write(secondbeginrec.value);
        write(secondbeginrec.field3);
        write(secondbeginrec.field4);
        writeAll();
    }

    /**
     * Wrapper-end record: id, zero field, endID and three fields, as stored.
     */
    private void writeWrapperEndRec(WrapperEndRec wrapperendrec) throws IOException {
        writeHeader((short) 2133);
        write(wrapperendrec.recordID);
        write(wrapperendrec.zeroField);
        write(wrapperendrec.endID);
        write(wrapperendrec.field2);
        write(wrapperendrec.field3);
        write(wrapperendrec.field4);
        writeAll();
    }

    private void writeSecondEndRec(SecondEndRec secondendrec) throws IOException {
        writeHeader((short) 2131);
        write(secondendrec.recordID);
        write(secondendrec.zeroField);
        write(secondendrec.endID);
        write(secondendrec.field2);
        write(secondendrec.field3);
        write(secondendrec.field4);
        writeAll();
    }

    /**
     * Writes the label record, every second-begin record, then either a wrapper section or just
     * the option record, and finally one second-end per begin. The wrapper section holds the
     * parent record, an optional wrapper-begin, wrapped default text and text, the option record
     * only if nothing is wrapped, and a wrapper end.
     */
    private void writeDataLabelDoc(DataLabelDoc datalabeldoc) throws IOException {
        if (datalabeldoc != null) {
            if (datalabeldoc.dataLabelRec != null) {
                DataLabelRec datalabelrec = datalabeldoc.dataLabelRec;
                writeDataLabelRec(datalabelrec);
            }

            // The count is kept so that the same number of second-end records can be written at
            // the close.
            int count = datalabeldoc.secondBeginRecs.size();
            for (int i = 0; i < count; i++) {
                SecondBeginRec secondbeginrec = datalabeldoc.getSecondBeginRec(i);
                writeSecondBeginRec(secondbeginrec);
            }

            if (datalabeldoc.wrapperParentRec != null) {
                WrapperParentRec wrapperparentrec = datalabeldoc.wrapperParentRec;

                writeHeader((short) 2154);
                write(wrapperparentrec.recordID);
                write(wrapperparentrec.zeroField);
                write(wrapperparentrec.field1);
                write(wrapperparentrec.field2);
                write(wrapperparentrec.field3);
                write(wrapperparentrec.field4);
                writeAll();

                if (datalabeldoc.wrapperBeginRec != null) {
                    WrapperBeginRec wrapperbeginrec = datalabeldoc.wrapperBeginRec;
                    writeHeader((short) 2132);
                    write(wrapperbeginrec.recordID);
                    write(wrapperbeginrec.zeroField);
                    write(wrapperbeginrec.beginID);
                    write(wrapperbeginrec.field2);
                    write(wrapperbeginrec.field3);
                    write(wrapperbeginrec.field4);
                    writeAll();
                }

                // The nested saver is created and initialized once, then reused for every later
                // wrapped label on this instance.
                if (wrapperSaver == null) {
                    wrapperSaver = new ChartSaver(book, session);
                    wrapperSaver.init();
                }

                if (datalabeldoc.wrapDefaultTextDoc != null) {
                    ChartSaver wrapperSaverTmp = wrapperSaver;
                    DefaultTextDoc defaultTextDoc = datalabeldoc.wrapDefaultTextDoc;
                    // Resetting the offset before each inner record makes endWrapperRecord copy
                    // from the start of the nested buffer.
                    wrapperSaverTmp.m_nOffset = 0;
                    wrapperSaverTmp.writeDefaultTextRec(defaultTextDoc.textIdentifier);
                    endWrapperRecord(wrapperSaverTmp);
                    writeWrapTextDoc(wrapperSaverTmp, datalabeldoc, defaultTextDoc.textDoc);
                }

                if (datalabeldoc.wrapTextDoc != null) {
                    TextDoc textdoc = datalabeldoc.wrapTextDoc;
                    writeWrapTextDoc(wrapperSaver, datalabeldoc, textdoc);
                }

                // The option record is written here only when there is no wrapped text. Otherwise
                // writeWrapTextDoc writes it, once for each wrapped doc, so with both docs present
                // it appears twice.
                if (datalabeldoc.wrapDefaultTextDoc != null || datalabeldoc.wrapTextDoc != null) {
                } else if (datalabeldoc.dataLabelOptionRec != null) {
                    writeDataLabelOptionRec(datalabeldoc.dataLabelOptionRec);
                }

                // A stored end record is used when present. Otherwise an end is built with the
                // begin's ID so the begin is closed. With neither, no wrapper end is written.
                if (datalabeldoc.wrapperEndRec != null) {
                    WrapperEndRec wrapperendrec = datalabeldoc.wrapperEndRec;
                    writeWrapperEndRec(wrapperendrec);
                } else if (datalabeldoc.wrapperBeginRec != null) {
                    WrapperEndRec wrapperendrec = new WrapperEndRec();
                    wrapperendrec.endID = datalabeldoc.wrapperBeginRec.beginID;
                    writeWrapperEndRec(wrapperendrec);
                }
            } else {
                if (datalabeldoc.dataLabelOptionRec != null) {
                    writeDataLabelOptionRec(datalabeldoc.dataLabelOptionRec);
                }
            }

            // Second-end records mirror the begins in reverse: begin IDs 5, 6, 7 give ends 7, 6,
            // 5. One SecondEndRec is reused, and only its endID changes between writes.
            SecondEndRec secondendrec = new SecondEndRec();
            for (int j = count - 1; j >= 0; j--) {
                secondendrec.endID = datalabeldoc.getSecondBeginRec(j).beginID;
                writeSecondEndRec(secondendrec);
            }
        }
    }

    /**
     * Writes a record of type 2129 into this saver. Its body is the type again as a short, a zero
     * short, then the first m_nOffset + 1 bytes of the other saver's m_bBuf. Callers set the other
     * saver's m_nOffset to 0 before building each inner record.
     */
    private void endWrapperRecord(ChartSaver chartsaver) throws IOException {
        writeHeader((short) 2129);
        write((short) 2129);
        write((short) 0);
        int len = chartsaver.m_nOffset + 1;
        write(chartsaver.m_bBuf, 0, len);
        writeAll();
    }

    /**
     * Builds each piece of a text doc in saver and embeds it into this saver through
     * endWrapperRecord. The order is: text record, begin, position, optional font, link, optional
     * series text, optional frame group, optional object link, the label's option record (written
     * directly) and end. textRec, posRec and textFormula must be set.
     */
    private void writeWrapTextDoc(ChartSaver saver, DataLabelDoc datalabeldoc, TextDoc textdoc) throws IOException {
        saver.m_nOffset = 0;
        saver.writeTextRec(textdoc.textRec);
        endWrapperRecord(saver);

        saver.m_nOffset = 0;
        saver.writeBegin();
        endWrapperRecord(saver);

        saver.m_nOffset = 0;
        PosRec posRec = textdoc.posRec;
        saver.writePosRec(posRec);
        endWrapperRecord(saver);

        if (textdoc.fontIndex != null) {
            saver.m_nOffset = 0;
            FontxRec fontxRec = textdoc.fontIndex;
            saver.writeFontxRec(fontxRec);
            endWrapperRecord(saver);
        }

        saver.m_nOffset = 0;
        AIRec airec = textdoc.textFormula;
        saver.writeAIRec(airec);
        endWrapperRecord(saver);

        if (textdoc.seriesTextRec != null) {
            saver.m_nOffset = 0;
            SeriesTextRec serTextRec = textdoc.seriesTextRec;
            saver.writeSeriesTextRec(serTextRec);
            endWrapperRecord(saver);
        }

        // The frame's own begin and end are embedded as well, so the wrapped stream keeps the same
        // nesting as writeFrameDoc.
        if (textdoc.textFrameDoc != null) {
            FrameDoc framedoc = textdoc.textFrameDoc;
            if (framedoc != null) {
                saver.m_nOffset = 0;
                FrameRec frameRec = framedoc.frameOption;
                saver.writeFrameRec(frameRec);
                endWrapperRecord(saver);

                saver.m_nOffset = 0;
                saver.writeBegin();
                endWrapperRecord(saver);

                saver.m_nOffset = 0;
                LineFormatRec lineRec = framedoc.lineFormat;
                saver.writeLineFormatRec(lineRec);
                endWrapperRecord(saver);

                saver.m_nOffset = 0;
                AreaFormatRec areaRec = framedoc.areaFormat;
                saver.writeAreaFormatRec(areaRec);
                endWrapperRecord(saver);

                if (framedoc.patternFormat != null) {
                    // Only fill data of at most 8224 bytes is embedded, as one 4198 record; larger
                    // fill data adds nothing here.
                    byte fillBytesRev[] = saver.fillEffectWriter.writeFillEffect(framedoc.patternFormat);
                    int len = fillBytesRev.length;
                    int count = len / 8224;
                    if (count == 0 || (count == 1 && len % 8224 == 0)) {
                        saver.m_nOffset = 0;

                        saver.writeHeader((short) 4198);
                        saver.write(fillBytesRev, fillBytesRev.length);
                        saver.writeAll();

                        endWrapperRecord(saver);
                    }
                }

                saver.m_nOffset = 0;
                saver.writeEnd();
                endWrapperRecord(saver);
            }
        }

        if (textdoc.attachedInfo != null) {
            saver.m_nOffset = 0;
            ObjectLinkRec objectLink = textdoc.attachedInfo;
            saver.writeObjectLinkRec(objectLink);
            endWrapperRecord(saver);
        }

        // This record goes straight into this saver, not through the nested one, between the
        // object link and the closing end.
        if (datalabeldoc.dataLabelOptionRec != null) {
            writeDataLabelOptionRec(datalabeldoc.dataLabelOptionRec);
        }

        saver.m_nOffset = 0;
        saver.writeEnd();
        endWrapperRecord(saver);
    }

    /**
     * A null legend writes nothing. Otherwise: position, size, placement, spacing and grbit, then
     * a group with the position record, legend text and frame. position must be set.
     */
    private void writeLegendDoc(LegendDoc legenddoc) throws IOException {
        if (legenddoc != null) {
            LegendRec legendrec = legenddoc.legend;
            writeHeader((short) 4117);
            write(legendrec.m_nX);
            write(legendrec.m_nY);
            write(legendrec.m_nWidth);
            write(legendrec.m_nHeight);
            write(legendrec.m_btPosition);
            write(legendrec.m_btSpacing);
            write(legendrec.m_grbit);
            writeAll();
            writeBegin();
            PosRec posrec = legenddoc.position;
            writePosRec(posrec);

            TextDoc txtdoc = legenddoc.text;
            writeTextDoc(txtdoc);

            FrameDoc framedoc = legenddoc.frame;
            writeFrameDoc(framedoc);

            writeEnd();
        }
    }

    /**
     * A null bar writes nothing. Otherwise: its gap, then a group with its line and area formats,
     * each skipped when null.
     */
    private void writeDropBarDoc(DropBarDoc dropbardoc) throws IOException {
        if (dropbardoc != null) {
            DropBarRec dropbarrec = dropbardoc.m_dropBarOption;
            writeHeader((short) 4157);
            write(dropbarrec.m_sGap);
            writeAll();
            writeBegin();

            LineFormatRec lineformatrec = dropbardoc.m_dropBarLineFormat;
            writeLineFormatRec(lineformatrec);

            AreaFormatRec arearecfmt = dropbardoc.m_dropBarAreaFormat;
            writeAreaFormatRec(arearecfmt);

            writeEnd();
        }
    }

    /**
     * Skips the block when the sheet at index rowStyle is null. Otherwise it visits rows
     * first..last and columns first..last inclusive, row by row: rows 0 to 2 and columns 0 to 1
     * give six cells, from (0,0), (0,1), (1,0) through (2,1). Double values become record 515 with
     * the number; other cells become record 516 with their text, and null cells or null text are
     * skipped.
     */
    private void writeSheet(byte rowStyle, ChartDataSheet chartdatasheet) throws IOException {
        if (chartdatasheet.m_dataSheet[rowStyle] != null) {
            int rowStart = chartdatasheet.m_firstRowIndex;
            int rowEnd = chartdatasheet.m_lastRowIndex;
            int colStart = chartdatasheet.m_firstColIndex;
            int colEnd = chartdatasheet.m_lastColIndex;
            int currentRowStyle = rowStart;
            while (currentRowStyle <= rowEnd) {
                int currentColStyle = colStart;
                while (currentColStyle <= colEnd) {
                    ChartDataCell cell = chartdatasheet.getCellData(rowStyle, currentRowStyle, currentColStyle);
                    if (cell != null) {
                        if (cell.m_value instanceof Double) {
                            writeHeader((short) 515);
                            // Row and column are narrowed to short, so indexes above 32767 wrap.
                            write((short) currentRowStyle);
                            write((short) currentColStyle);
                            write(cell.m_formatIndex);
                            write(cell.getNumber());
                            writeAll();
                        } else {
                            String str = cell.getText();
                            if (str != null) {
                                writeHeader((short) 516);
                                write((short) currentRowStyle);
                                write((short) currentColStyle);
                                write(cell.m_formatIndex);
                                writeUnicode(str, getEncoding(), 2);
                                writeAll();
                            }
                        }
                    }
                    currentColStyle++;
                }
                currentRowStyle++;
            }
        }
    }

    /**
     * Empty record that opens a nested group. Each method that calls it issues the matching
     * writeEnd itself before returning.
     */
    private void writeBegin() throws IOException {
        writeHeader((short) 4147);
        writeAll();
    }

    /**
     * Empty record that closes the group opened by the last unmatched writeBegin.
     */
    private void writeEnd() throws IOException {
        writeHeader((short) 4148);
        writeAll();
    }

    /**
     * Runs at the start of every saveChart and once when the nested saver is created. Each call
     * replaces the exporter, the fill writer and m_bBuf, so nothing from an earlier buffer is
     * kept.
     */
    private void init() {
        m_formulaUnparser = new FormulaExporter(false, book);

        fillEffectWriter = new ChartFillEffectWriter(session);

        m_bBuf = new byte[8228];
    }

    /**
     * Maps a color index through the converted color map and adds the indexed color offset.
     * @param colorIndex
     * @return -1 if colorIndex < 0, else the mapped index plus 8
     */
    private static short getColorIndex(int colorIndex) {
        // An index at or beyond the length of nConvertedColorMap throws
        // ArrayIndexOutOfBoundsException. saveChart wraps that in an IOException.
        return colorIndex < 0 ? (short)-1 : (short)(
                CVFormatStyler.nConvertedColorMap[colorIndex] + 8);
    }
}
