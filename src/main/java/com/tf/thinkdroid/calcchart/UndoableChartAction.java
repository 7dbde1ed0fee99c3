package com.tf.thinkdroid.calcchart;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.spreadsheet.doc.ASheet;

/**
 * An action that changes a chart and makes the change undoable: it is told before the chart is
 * changed (to keep the old state) and after (to keep the new one and post the edit).
 */
public interface UndoableChartAction {

    /**
     * Call before chartDoc is changed, and pair it with afterChartAction once the change is done.
     */
    void beforeChartAction(ChartDoc chartDoc, ASheet activeSheet);

    void afterChartAction(ChartDoc chartDoc);
}
