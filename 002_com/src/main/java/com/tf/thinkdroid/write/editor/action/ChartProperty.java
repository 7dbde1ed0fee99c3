/*
 * Gates the chart-properties item of the selection popup. doIt does nothing, so all the work is in
 * isEnabled. That check returns whether the action may run and also updates the popup as a side
 * effect. The item is shown only for a chart shape, and the chart-style item is enabled only when
 * the chart's parsed type is supported.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.util.ChartTypeParser;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.calcchart.widget.ChartChooser;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.IItemStateContainer;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;

public final class ChartProperty extends WriteEditorAction {
    
    /**
     * constructor.
     */
    public ChartProperty(WriteEditorActivity activity, int actionId) {
        super(activity, R.id.write_action_chart_properties);
    }
    
    @Override
    protected final void doIt(TFAction.Extras data) {
    }
    
    @Override
    public final boolean isEnabled() {
        boolean enabled = super.isEnabled();
        
        WriteEditorActivity activity = getActivity();
        WriteTrackerView trackerView = activity.getRootView().getTrackerView();
        boolean shapeSelected = false;
        
        if (trackerView != null) {
            IShape selectedShape = trackerView.getTargetShape();
            // A target shape on the tracker is not enough; the document must also report that a
            // shape is selected.
            shapeSelected = selectedShape != null && activity.getDocument().isShapeSelected();

            if (enabled && shapeSelected) {
                // shape type 201 is a chart
                boolean isChartType = selectedShape.getShapeType() == 201;
                // The popup items are changed only when the base state is enabled and a shape is
                // selected; otherwise they keep their previous states.
                IItemStateContainer sPopupManager = activity.getSPopupManager();
                
                // 0: visible, 8: gone
                sPopupManager.setItemVisibility(mActionID,
                        isChartType ? 0 : 8);

                // chart style is enabled only for supported chart types
                if (isChartType) {
                    // Precondition: a shape of type 201 must be a CVHostControlShape whose host
                    // object is a ChartDoc, or these casts fail.
                    CVHostControlShape cvShape = (CVHostControlShape) selectedShape; 
                    ChartDoc cd = (ChartDoc) cvShape.getHostObj();
                    byte type = ChartTypeParser.parse(cd);
                    sPopupManager.setEnabled(R.id.act_chart_style, ChartChooser.isSupportedType(type));
                } else {
                    sPopupManager.setEnabled(R.id.act_chart_style, false);
                }
            }
        }
        
        if (getActivity().getFinderView().isFinderViewEditing() == true) {
            shapeSelected = false; // disabled while the finder is editing
        }

        // Returns false with no tracker view, no selected shape or while the finder is editing,
        // even if popup visibility was already updated above.
        return enabled && shapeSelected;
    }
}
