/*
 * Computes and paints drop lines for one chart format. calcPositions turns each category, and also
 * each series for 3D charts with a z axis, into a pair of logical points. It pushes 3D points back
 * in depth, converts them to physical coordinates and stores them as lines. paintDropLines draws
 * the stored lines that pass a series and category filter, using the drop line format from the
 * chart format document. The parent must be a ChartFormat whose grandparent is an AxisGroup, and
 * calcPositions must run before painting.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.coordinates.Vertex;
import com.tf.cvchart.view.ctrl.data.ChartLine;
import com.tf.cvchart.view.ctrl.data.LineFormat;
import com.tf.cvchart.view.ctrl.data.RenderData;

import java.awt.geom.Point2D;

public final class DropLines extends Lines {

    //////////////////////////////////////////////////////////////////////
    // constructor/initialization/finalization
    //////////////////////////////////////////////////////////////////////
    
    public DropLines(Node model, AbstractNode parent) {
        super(model, parent);
    }

    //////////////////////////////////////////////////////////////////////
    // business(logical processing) method 
    //////////////////////////////////////////////////////////////////////
    
    /*
     * Builds one drop line per category (per series as well when there is a z axis).
     */
    public final void calcPositions() {
        // The list is rebuilt from the current data on every call.
        this.lineList.clear();
        ChartFormat chartFormat = (ChartFormat) this.parent;
        AxisGroup axisGroup = (AxisGroup) chartFormat.parent.parent;
        RenderData eData = chartFormat.renderData;
        CoordinatesSystem cs = axisGroup.coordinatesSystem;
        int categoryCount = eData.getCategoryCount();
        boolean bThis3D = chartFormat.is3DChart();
        // Per-series lines need a 3D chart that also has axis 2; otherwise one line per category
        // is made.
        boolean bOther3D = (bThis3D && axisGroup.getAxis((byte) 2) != null);
        boolean bArea = (chartFormat.isAreaChart());
        
        // Without per-series lines there is a single pass, with s fixed at 0.
        int totalSeries = bOther3D? chartFormat.renderData.getSeriesCount(): 1;
        for (int s=0; s<totalSeries; s++) {
            for (int c=0; c<categoryCount; c++) {
                Double _x = eData.get((byte) 1, s, c); 
                Double _y = eData.get((byte) 0, s, c);
                // Per-series lines run from the series value (0 when null) down to the category
                // minimum capped at 0. Otherwise a line runs from the category maximum floored at
                // 0 to the same minimum. For example, category values -3 and 5 give a line from 5
                // to -3; values 2 and 4 give a line from 4 to 0.
                double value = bOther3D? (_y == null)? 0: _y.doubleValue(): Math.max(eData.getCategoryMaxAt(c), 0);
                double min = Math.min(0, eData.getCategoryMinAt(c));

                // The x position uses the data's own x value when present and falls back to the
                // category index; the series position is s + 1.
                PlotPoint ll = cs.getLogicalPosition((_x==null)?c:_x.doubleValue(), s + 1, value, true, true);
                PlotPoint _ll = cs.getLogicalPosition((_x==null)?c:_x.doubleValue(), s + 1, min, true, true);
                
                if (bOther3D || bThis3D) {
                    // shift the z 
                    double depth = chartFormat.getElements().renderer.getElementLogicalDepth();
                    // Area charts are shifted back by half the element depth, other 3D charts by
                    // the full depth. Both ends move together so the line stays vertical.
                    double zError = (bArea)? depth/2: depth;
                    ((Vertex) ll).z -= zError;
                    ((Vertex) _ll).z -= zError;
                }
                
                Point2D p1 = cs.convertPhysicalPoint(ll);
                Point2D p2 = cs.convertPhysicalPoint(_ll);
                
                this.addLine(s, p1.getX(), p1.getY(), p2.getX(), p2.getY());
            }
        }
    }
    
    public final void paintDropLines(int seriesIndex, int categoryIndex, ChartGraphics<?> g) {
        LineFormatRec lf = this.getLineFormat();
        int lineCount = this.lineList.size();
        for (int i=0; i<lineCount; i++) {
            ChartLine l = this.lineList.get(i);
            // A negative seriesIndex draws every stored line. Otherwise only that series is drawn,
            // and the category must also match when categoryIndex is 0 or more.
            if (seriesIndex < 0) {
                g.drawShape(l.line, lf, new LineFormat());
            } else if ((l.seriesIndex == seriesIndex) 
                    && ((categoryIndex < 0) || (categoryIndex >= 0 && l.categoryIndex == categoryIndex))) {
                g.drawShape(l.line, lf, new LineFormat());
            }
        }
    }
    
    //////////////////////////////////////////////////////////////////////
    // accessor method 
    //////////////////////////////////////////////////////////////////////

    /*
     * @see com.tf.cvchart.view.ctrl.Lines#getLineFormat()
     */
    @Override
    public final LineFormatRec getLineFormat() {
        return ((ChartFormatDoc)this.model).dropLine.lineFormat;
    }
}
