/*
 * Ties one chart document to its controller, layout manager, scale manager and graphics wrapper,
 * and answers the RootView queries the chart code makes about data, text, number formats and the
 * home workbook. The constructor wires these in order, and setupChart must be called afterwards to
 * load the controller's children. Most queries read through the controller's model cast to
 * ChartDoc or through the home sheet's book. Subclasses supply the graphics, the text paint info
 * and new painters for clones.
 */
package com.tf.cvchart.view.abs;

import com.tf.base.Debug;
import com.tf.common.i18n.TFLocale;
import com.tf.cvchart.doc.CVChartFormulaHandler;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.exception.ChartException;
import com.tf.cvchart.doc.util.ItemNameResourceManager;
import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.ctrl.Chart;
import com.tf.cvchart.view.ctrl.layout.ChartLayoutManager;
import com.tf.cvchart.view.ctrl.layout.ChartLayouter;
import com.tf.cvchart.view.ctrl.layout.ChartScaleManager;
import com.tf.cvchart.view.util.CVChartUtils;
import com.tf.drawing.IDrawingContainer;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.tf.spreadsheet.doc.format.Palette;

public abstract class ChartViewPainter<G> implements RootView {
    public Chart controller;
    public ChartLayoutManager layoutMgr;
    public ChartScaleManager scaleMgr;

    /** only for preview */
    public boolean isPreviewUsage = false;
    public int x;
    public int y;
    public int width;
    public int height;

    public ChartGraphics<G> cg;

    public ChartViewPainter(ChartDoc chartDoc, IDrawingContainer container, ASheet homeSheet) {
        // The controller is given this painter, and the layouter and scale manager come after it
        // because they take the controller or this.
        controller = new Chart(chartDoc, container, homeSheet, this);
        layoutMgr = new ChartLayouter(controller);
        scaleMgr = new ChartScaleManager(this);

        ItemNameResourceManager.init(TFLocale.getUILocale(), this);

        ABook book = homeSheet.getBook();
        // createGraphics runs inside the constructor, before the subclass's field initializers,
        // and receives the home sheet's book.
        cg = createGraphics(book);
    }

    protected abstract ChartGraphics<G> createGraphics(ABook book);

    public final void setupChart() {
        try {
            // Any exception from loading is swallowed and printed only in debug mode, so this call
            // returns normally either way.
            controller.loadChildren();
        } catch (Exception e) {
            if (Debug.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    // --------------------------- RootView interface (begin).......
    @Override
    public final Chart getChartController() {
        return controller;
    }

    @Override
    public final ChartDoc getChartDoc() {
        return (ChartDoc) controller.model;
    }

    @Override
    public final ChartTextPaintInfo getChartTextPaintInfo() {
        // A new paint info is created on every call from the home book's font manager and palette.
        return createChartTextPaintInfo(controller.homeSheet.getBook().getCellFontMgr(), controller.homeSheet.getBook().getPalette());
    }

    public abstract ChartTextPaintInfo createChartTextPaintInfo(CellFontMgr fontMgr, Palette palette);

    @Override
    public final ASheet getChartHomeSheet() {
        return controller.homeSheet;
    }

    public final float getZoomRatio() {
        return cg.getZoomRatio();
    }

    @Override
    public final TextDoc getDefaultTextDoc() {
        return ((ChartDoc) controller.model).defaultText.textDoc;
    }

    @Override
    public final Double[] getSeriesDataAt(int seriesIdx) {
        return controller.getSeriesDataAt(seriesIdx);
    }

    @Override
    public final String[] getXLabelStringAt(int categoryIdx, boolean ignoreSkipValue) {
        return ((ChartDoc) controller.model).getCategoryStringAt(categoryIdx, ignoreSkipValue, controller.homeSheet.getBook());
    }

    @Override
    public final Double[] getXValuesAt(int categoryIdx, boolean ignoreSkipValue) {
        return ((ChartDoc) controller.model).getCategoryValuesAt(categoryIdx, true);
    }

    @Override
    public final short getSeriesFormatStrIndex(byte[] formulaPtgs, int colGap) {
        Object re = null;
        ASheet sheet = null;
        CVChartFormulaHandler parser = ((ChartDoc) controller.model).parser;

        short ret = 0;
        // The result stays 0 when no tokens are given, when they do not evaluate to a CVRegion, or
        // when the region's sheet is not found.
        if (formulaPtgs != null) {
            re = parser.book.getFormulaManager().getFormulaCalculator().calcReferenceLists(formulaPtgs);
            if (re instanceof CVRegion) {
                CVRegion region = (CVRegion) re;
                sheet = parser.book.getSheet(region.getSheetIndex(parser.book));
                // Only the first range of the region is used.
                CVRange range = region.getRef(0);
                if (sheet != null) {
                    int row, col;
                    // A single-column range is read down its column, and any other range across
                    // its first row; for example, with colGap 3, B2:B10 reads the format of B5 and
                    // B2:F2 reads E2.
                    if (range.getColCount() == 1) {
                        row = range.getRow1() + colGap;
                        col = range.getCol1();
                        ret = sheet.getCellFormat(row, col).getFormat();
                    } else {
                        row = range.getRow1();
                        col = range.getCol1() + colGap;
                        ret = sheet.getCellFormat(row, col).getFormat();
                    }
                }
            }
        }

        return ret;
    }

    @Override
    public final String getSeriesTextAt(int seriesIdx, boolean getName) {
        ABook book = getChartHomeSheet().getBook();
        return ((ChartDoc) controller.model).getSeriesTextAt(book, seriesIdx, getName);
    }

    @Override
    public final CellFontMgr getCellFontMgr() {
        return getChartHomeSheet().getBook().getCellFontMgr();
    }

    @Override
    public final FormatStrMgr getFormatStrMgr() {
        return getChartHomeSheet().getBook().m_FormatStrMgr;
    }

    @Override
    public final CVFormatHandler getFormatHandler() {
        return getChartHomeSheet().getBook().m_FormatHandler;
    }

    @Override
    public final boolean is1904Date() {
        return getChartHomeSheet().getBook().getOptions().is1904Date();
    }

    @Override
    public final ChartGraphics<G> getChartGraphics() {
        return cg;
    }

    // --------------------------- RootView interface (end)------

    protected abstract ChartViewPainter<G> createPainter(ChartDoc chartDoc);

    @Override
    public Object clone() {
        // The copy is a new painter from createPainter, built around the cloned ChartDoc.
        ChartDoc doc = (ChartDoc) getChartDoc().clone();
        return createPainter(doc);
    }

    public boolean isExceptionMode() {
        // The result is true for a null chart or when checkDataSeriesCount throws ChartException,
        // and false only when a non-null chart passes that check.
        boolean ret = true;
        if (!controller.isNullChart()) {
            try {
                CVChartUtils.checkDataSeriesCount(getChartDoc());
                ret = false;
            } catch (ChartException e) {
                ret = true;
            }
        }
        return ret;
    }

}
