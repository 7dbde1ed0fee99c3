/*
 * A line-type data point. It keeps the point where its marker goes, the line segment drawn for it,
 * and an outline of that segment stroked at width 4 for hit tracking. Marker style and line
 * visibility come from the point's own DataFormatDoc first, then from the chart group's default
 * data format. fillShadow does nothing, so no shadow is drawn for it.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.util.ChartColorMap;
import com.tf.cvchart.view.ElementPointView;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.data.LineFormat;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 * <code>ElementPoint</code> has a point indicated a position of a point mark, a line shape, which doesn't have fill style.
 */
public final class ElementPoint
    extends Element {

    //////////////////////////////////////////////////////////////////////
    // static member data
    //////////////////////////////////////////////////////////////////////
    private static final BasicStroke TRACKER_SHAPE = new BasicStroke(4.0f);
    //////////////////////////////////////////////////////////////////////
    // instance member data
    //////////////////////////////////////////////////////////////////////

    private Point2D point;

    /**
     * lineShape and trackerShape are only set together, through setLineShape.
     */
    private Shape lineShape;

    private Shape trackerShape;

    //////////////////////////////////////////////////////////////////////
    // constructor/initialization/finalization
    //////////////////////////////////////////////////////////////////////

    public ElementPoint(Node model, AbstractNode parent) {
        super(model, parent);
        this.painter = new ElementPointView(this);
    }

    //////////////////////////////////////////////////////////////////////
    // Override methods
    //////////////////////////////////////////////////////////////////////
    
    /**
     * @return Returns the index of the color of the edge.
     */
    @Override
    public final int getAutoLineColorIndex() {
        int index;
        ChartFormat grp = (ChartFormat) this.parent.parent;
        boolean bDraw = false;

        // With several series, vary colors is honored only for render group types 4, 8 and 15.
        // Type 10 is not included here, unlike Element.getAutoColorIndex. With a single series it
        // is always honored.
        int groupType = grp.getRenderGroupType();
        switch (groupType) {
        case 4:
        case 8:
        case 15:
            bDraw = true;
            break;
        }

        if (grp.renderData.getSeriesCount() == 1) {
            index = ChartColorMap.getDefaultColor((byte) 1, getSeriesNumber(), getCategoryIndex(), grp.isVaryColor());
        } else {
            index = ChartColorMap.getDefaultColor((byte) 1, getSeriesNumber(), getCategoryIndex(), bDraw ? grp.isVaryColor() : false);
        }

        return index;
    }
    
    @Override
    public final int getAutoColorIndex() {
        short markerType = this.getAutoMarkerType();
        // Auto marker types 4, 5 and 9 get the fixed color index 57. Other types look up
        // markColorMap by series number.
        if (markerType == 4 || markerType == 5 || markerType == 9) {
            return 57;
        } else {
            return ChartColorMap.markColorMap[this.getSeriesNumber()];
        }
    }
    
    @Override
    public final void fillShadow(ChartGraphics<?> g) {
        // element point has no shadow.
    }
    
    /* 
     * @see com.tf.cvchart.view.ctrl.Element#getAutoLineFormat()
     */
    @Override
    public LineFormat getAutoLineFormat() {
        // The automatic line uses pattern 0 and the automatic edge color from
        // getAutoLineColorIndex.
        return new LineFormat((short) 0, this.getAutoLineColorIndex());
    }
    
    /**
     * @return Returns the marker style specified or <code>null</code> if none.
     */
    public final MarkerFormatRec getMarkerStyle() {
        DataFormatDoc def = (DataFormatDoc) this.model;
        MarkerFormatRec undefinedStyle = null;

        // The element's own marker format wins. Next comes the chart group's default marker
        // format, and null is returned when neither exists.
        if (def.dataMarkerFormat != null) {
            return def.dataMarkerFormat;
        } else // If specified style does not have
        {
            ChartFormatDoc group = (ChartFormatDoc) this.parent.parent.model;

            if ((group.chartGroupDataFormat != null) && (group.chartGroupDataFormat.dataMarkerFormat != null)) {
                undefinedStyle = group.chartGroupDataFormat.dataMarkerFormat;
            }
        }
        return undefinedStyle;
    }

  
    
    public final Shape getLineShape() {
        return this.lineShape;
    }

    public final void setLineShape(Shape lShape) {
        this.lineShape = lShape;
        // The tracker outline is recomputed each time the line shape changes, so hit testing
        // follows the current segment.
        this.trackerShape = TRACKER_SHAPE.createStrokedShape(lShape);
    }
    
    public final boolean isDrawLine() {
        DataFormatDoc model = (DataFormatDoc) this.model;
        boolean draw = true;
        // An auto line format, or any pattern other than 5, draws the line. When neither the
        // element nor the group has a line format, the line is drawn.
        if (model.dataLineFormat != null) {
            // if this line is auto or is not none, the data point can have lines
            draw = model.dataLineFormat.isAuto || 
                    (model.dataLineFormat.pattern != 5);
        } else {
            ChartFormatDoc g_model = (ChartFormatDoc) this.parent.parent.model;
            DataFormatDoc doc = g_model.chartGroupDataFormat;
            if (doc != null && doc.dataLineFormat != null) {
                draw = doc.dataLineFormat.isAuto ||
                (doc.dataLineFormat.pattern != 5);
            }        
        }
        return draw;
    }

    public final Point2D getPoint() {
        return this.point;
    }
    
    public final void setPoint(Point2D point) {
        this.point = point;
    }
    
    public final LineFormatRec getLineFormat() {
        return ((DataFormatDoc) this.model).dataLineFormat;
    }
    
    public final DropLines getDropLines() {
        // The drop lines belong to the grandparent ChartFormat and are shared by all of its
        // points.
        return ((ChartFormat) this.parent.parent).getDropLines();
    }
}
