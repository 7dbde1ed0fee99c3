package com.tf.cvchart.view.ctrl.util;

import com.tf.spreadsheet.doc.format.CellFontMgr;

/**
 * A chart part whose fonts scale with the chart.
 */
public interface IChartFontResizable {

    /**
     * Applies the scale to the fonts of this part; their entries are in fontMgr.
     */
    void changeFontSizeScale(CellFontMgr fontMgr, float scale);
}
