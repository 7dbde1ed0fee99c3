/*
 * Plot area node of an axis group: it wraps a ChartGroupDoc and paints through a PlotAreaView, but
 * only when its parent AxisGroup allows it. Its frame format comes from its own group, or else
 * from the second axis group under the enclosing Groups node.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.PlotAreaView;
import com.tf.cvchart.view.abs.ChartGraphics;

/**
 * PlotArea class.
 */
public final class PlotArea extends AbstractNode {

    public PlotArea(Node n, AbstractNode parent) {
        super(n, parent);
        this.painter = new PlotAreaView(this);
    }

    public final FrameDoc getFrameDoc() {
        FrameDoc plotFrame = ((ChartGroupDoc) this.model).plotAreaFrame;
        
        if (plotFrame == null) {
            // 자신에게 없으면 두 번째 AxisGroup의 PlotArea frame을 쓴다.
            Groups groups = (Groups) parent.parent;
            // With a single axis group there is nothing to fall back on, so the frame stays null.
            if (groups.getChildCount() > 1) {
            	AxisGroup bfGroup = (AxisGroup) groups.getChild(1);
	            ChartGroupDoc bfGroupDoc = (ChartGroupDoc) bfGroup.model;
	            plotFrame = bfGroupDoc.plotAreaFrame;
            } else {
            	plotFrame = null;
            }
        }
        return plotFrame;
    }
    
    public void paint(ChartGraphics<?> g){
        AxisGroup myParent = (AxisGroup)this.parent;
        
        if (myParent.canDrawPlotArea() == true){
            super.paint(g);
        }
    }
}
