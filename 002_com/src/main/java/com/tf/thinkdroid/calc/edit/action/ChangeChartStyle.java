/*
 * Changes the style of the chart in the selected shape. It acts only when the selection is a host
 * control shape, then hands that shape's chart document and the current sheet to
 * ChartActionManager.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ChangeChartStyle extends ChangeChart {

    public ChangeChartStyle(TFActivity activity, final int id) {
        super(activity, R.id.act_chart_style);
    }

    @Override
    protected final void doIt(final TFAction.Extras extras) {

        IShape shape = getActivity().getSelectedShape();

        // Any other selection, or no selection, makes the action do nothing.
        if (shape != null && shape instanceof CVHostControlShape) {
            CVHostControlShape hostCtrlShape = (CVHostControlShape) shape;
            CalcEditorActivity activity = getActivity();
            EditorBookView editorBookView = activity.getBookView();
            Sheet sheet = editorBookView.getCurrentSheet();

            // The host object is cast to ChartDoc, so the host control shape must carry a chart.
            ChartDoc chartDoc = (ChartDoc) hostCtrlShape.getHostObj();
            // The action itself is passed in, along with the sheet and the click's extras, so the
            // manager can use this undoable chart action.
            ChartActionManager.changeChartStyleForCalc(extras, this, sheet, chartDoc);
        }
    }
}
