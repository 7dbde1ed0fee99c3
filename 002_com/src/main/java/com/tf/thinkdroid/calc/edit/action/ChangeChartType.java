/*
 * Changes the type of the chart in the selected shape. It acts only when the selection is a host
 * control shape, and it passes that shape's chart document and the extras to ChartActionManager.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ChangeChartType extends ChangeChart {

    public ChangeChartType(TFActivity activity, final int id) {
        super(activity, R.id.act_chart_type);
    }

    @Override
    protected final void doIt(final TFAction.Extras extras) {

        IShape shape = getActivity().getSelectedShape();

        // Any other selection, or no selection, leaves the chart untouched.
        if (shape != null && shape instanceof CVHostControlShape) {
            CVHostControlShape hostCtrlShape = (CVHostControlShape) shape;
            ChartDoc chartDoc = (ChartDoc) hostCtrlShape.getHostObj();

            // Unlike the style change, no sheet is passed here.
            ChartActionManager.changeChartTypeForCalc(extras, this, chartDoc);
        }
    }
}
