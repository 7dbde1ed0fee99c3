package com.tf.cvchart.view;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.abs.ChartTextPaintInfo;
import com.tf.cvchart.view.ctrl.Chart;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.FormatStrMgr;

/**
 * The root of a chart view tree: what the nodes of the tree ask of the chart as a whole (its
 * document, its home sheet and book, its series data and texts, its graphics).
 *
 * @param <G> the graphics the chart is painted on
 */
public interface RootView<G> {

    /**
     * The top node of the tree that this root paints.
     */
    Chart getChartController();

    ChartDoc getChartDoc();

    ChartTextPaintInfo getChartTextPaintInfo();

    ASheet getChartHomeSheet();

    /**
     * Scale applied to the chart's sizes; 1 means unscaled.
     */
    float getZoomRatio();

    TextDoc getDefaultTextDoc();

    Double[] getSeriesDataAt(int seriesIdx);

    String[] getXLabelStringAt(int categoryIdx, boolean ignoreSkipValue);

    Double[] getXValuesAt(int categoryIdx, boolean ignoreSkipValue);

    short getSeriesFormatStrIndex(byte[] formulaPtgs, int colGap);

    String getSeriesTextAt(int seriesIdx, boolean getName);

    CellFontMgr getCellFontMgr();

    FormatStrMgr getFormatStrMgr();

    CVFormatHandler getFormatHandler();

    /**
     * Whether the book counts dates from 1904. This shifts every date serial that series values or
     * labels are read from.
     */
    boolean is1904Date();

    /**
     * Typed to G, so callers get graphics they can use without a cast.
     */
    ChartGraphics<G> getChartGraphics();
}
