/*
 * Builds the slice elements of a pie chart from the first series and, for 3D pies, reorders them
 * so nearer faces paint over farther ones. makeElements turns each value's share of the series'
 * absolute total into an angle. It asks a PieShapeMaker sized to the plot area for the slice
 * geometry and adds one main element plus up to four side elements per slice to the shared element
 * group. sortElements then reorders that same group by shapeType and the stored arc angles, with
 * isFront comparing two faces by the vertical position of their edge.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec._3DRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.Element;
import com.tf.cvchart.view.ctrl.ElementPieShape;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.data.RenderData;
import com.tf.cvchart.view.ctrl.util.PieShape;
import com.tf.cvchart.view.ctrl.util.PieShapeMaker;

import java.awt.Rectangle;
import java.util.ArrayList;

public final class PieRenderer extends Renderer
{
           
    public PieRenderer(GroupOfElements elems)
    {
        super(elems);
    }

    public final void makeElements()
    {   
        RenderData data = getRenderView().renderData;
        // With null data no elements are added to the group.
        if(data.isNullData()) return;
        // Other chart types rendered here take the start angle of a newly made PieRec.
        PieRec pieRec = 
            (getChartFormatDoc().isPieChart())
                ? ((PieRec) getChartFormatDoc().chartType)
                    : new PieRec();
        
        // Degrees per unit of value: each slice gets |value| * 360 / sum of |values| of series 0,
        // so the slices fill the circle. For values 1 and 3 the factor is 90, giving slices of 90
        // and 270 degrees.
        double anglePerValue = 360.0/data.getAbsSumOfSeriesData(0);
        // Largest explode distance of the group and of any data point, handed to the shape maker
        // together with the plot rectangle.
        short groupDistance = getGroupDistance();
        
        // Group-level explode distance, used for points that carry no pie format of their own;
        // zero when there is no group pie format.
        short distance = 0;
        if(getChartFormatDoc().chartGroupDataFormat != null 
            && getChartFormatDoc().chartGroupDataFormat.dataPieFormat != null) {
            distance = getChartFormatDoc().chartGroupDataFormat.dataPieFormat.m_sDistance; 
        } else {
            distance = 0;
        }
        
        // the pie is laid out inside the plot area.
        AbstractNode gArea = ((AbstractNode) getRenderView()).parent;
        AxisGroup aGroup = (AxisGroup) gArea.parent;
        AbstractNode areaView = aGroup.getPlotArea();
        // Origin at 0,0: only the plot area's size is taken, so shapes are laid out in the plot
        // area's own coordinates.
        Rectangle renderingArea = new Rectangle(0,0, areaView.width, areaView.height);
        
        PieShapeMaker shapeMaker = new PieShapeMaker(renderingArea, groupDistance);
        // The chart's start angle goes to the maker; the local startAngle below only accumulates
        // from 0.
        shapeMaker.m_startAngle = pieRec.startAngle;
        // Elevation, height and rotation are copied before setup is called with the same 3D flag.
        if(getRenderView().is3DChart()) {
            _3DRec _3dOption = getChartFormatDoc().optionFor3D;
            shapeMaker.m_elevationAngle = _3dOption.elevationAngle;
            shapeMaker.m_heightRatio = (short) _3dOption.height;
            shapeMaker.m_rotationAngle = _3dOption.rotationAngle;
        }
        shapeMaker.setup(getRenderView().is3DChart());
                
        // Running sum of the previous slices' angles, so each slice starts where the last one
        // ended.
        double startAngle = 0;
        // Only series 0 is drawn; each of its categories is one slice.
        for(int i=0; i<data.getCategoryCountAt(0); i++){
            
            // the data point's distance overrides the group's distance.
            PieFormatRec pieFmt = null;
            DataFormatDoc df = getRenderView().getElementStyle(0, i);
            if(df != null) {
                pieFmt = df.dataPieFormat;
            } 
            short currDistance = 0;
            if(pieFmt != null) {
                currDistance = pieFmt.m_sDistance;
            } else {
                currDistance = distance;
            }

            // A missing value becomes 0, so the slice has zero extent but its elements are still
            // added. Negative values count by magnitude, matching the absolute sum above.
            Double sourceValue = data.get((byte) 0, 0, i);
            double value = (sourceValue != null)?(Math.abs(sourceValue.doubleValue())):(0);
            double currAngle = value*anglePerValue;
                        
            PieShape pieShape = shapeMaker.createShape(startAngle, currAngle, 
                                                currDistance, i, getRenderView().is3DChart());
             
            DataFormatDoc dataFormat = getRenderView().getElementStyle(0, i);
            // Every element of one slice keeps series 0, category i and the same data format.
            ElementPieShape elem = new ElementPieShape(dataFormat, getElements());
            elem.setAll(0, i, pieShape.m_mainShape);
            // shape type 4 is the main shape, 0 to 3 are the side shapes.
            elem.shapeType = 4;
            // Only the main shape gets tracker points and the 3D height; the side elements below
            // carry just shape, type and angles.
            elem.trackerPoints = pieShape.trackerPoints;
            
            elem.threeDimHeight = pieShape.threeDimHeight;
            // The arc's start and extent go on every element of the slice because isFront derives
            // depth from them.
            elem.startAngle = pieShape.mainArc.getAngleStart();
            elem.extAngle = pieShape.mainArc.getAngleExtent();
            getElements().add(elem);
            
            // if 3d option is set, then displays the shadow-like shapes 
            if(pieShape.m_bottomShapes[2] != null) {
                // Created only when the maker produced this side shape; the array index becomes
                // shapeType, which sortElements and isFront rely on.
                elem = new ElementPieShape(dataFormat, getElements());
                elem.setAll(0, i, pieShape.m_bottomShapes[2]);
                elem.shapeType = 2;
                elem.startAngle = pieShape.mainArc.getAngleStart();
                elem.extAngle = pieShape.mainArc.getAngleExtent();
                getElements().add(elem);
            }
            
            if(pieShape.m_bottomShapes[3] != null) {
                elem = new ElementPieShape(dataFormat, getElements());
                elem.setAll(0, i, pieShape.m_bottomShapes[3]);
                elem.shapeType = 3;
                // to check-up the drawing order, we needs the array.
                elem.startAngle = pieShape.mainArc.getAngleStart();
                elem.extAngle = pieShape.mainArc.getAngleExtent();
                getElements().add(elem);       
            }
            
            if(pieShape.m_bottomShapes[0] != null) {
                elem = new ElementPieShape(dataFormat, getElements());
                elem.setAll(0, i, pieShape.m_bottomShapes[0]);
                elem.shapeType = 0;
                elem.startAngle = pieShape.mainArc.getAngleStart();
                elem.extAngle = pieShape.mainArc.getAngleExtent();
                getElements().add(elem);
            }
                
            if(pieShape.m_bottomShapes[1] != null) {
                elem = new ElementPieShape(dataFormat, getElements());
                elem.setAll(0, i, pieShape.m_bottomShapes[1]);
                elem.shapeType = 1;
                elem.startAngle = pieShape.mainArc.getAngleStart();
                elem.extAngle = pieShape.mainArc.getAngleExtent();
                getElements().add(elem);
            }
            
            // Advance by this slice's angle, even when it is zero.
            startAngle += currAngle;
        }
    }
    
    /**
     * Only 3D pies are reordered; 2D slices keep creation order. The children are copied to a
     * list, bubble-sorted with the z_order rules below, then written back.
     */
    public final void sortElements() {
        if(!getRenderView().is3DChart()) return;
        
        GroupOfElements elements = getElements();
        int size = elements.getChildCount();
        ArrayList list = new ArrayList(size);
        for(int i=0; i<size; i++) {
            list.add((ElementPieShape) elements.getChild(i));
        }
        int start = 0;
        int last = size;
        // Runs exactly size passes, though a pass may scan nothing once last has shrunk to 1.
        while(start < size) {
            int j = 1;
            // newEnd records the last swap position of this pass, and the next pass scans only up
            // to it.
            int newEnd = last;
            while(j < last) {
                ElementPieShape prev = (ElementPieShape)list.get(j-1);
                ElementPieShape curr = (ElementPieShape)list.get(j);
                int z_order = 0;
                
                // a positive z_order moves prev behind curr, so it is drawn later (in front):
                // 1. the main shape (type 4) is drawn after all other shapes.
                // 2. shapes of type 2 or 3 are drawn after shapes of type 0 or 1.
                // 3. shapes of the same group are ordered by isFront.
                if(prev.shapeType == 4) {
                    z_order = 1; // the bigger, in front 
                } else if(curr.shapeType == 4) {
                    z_order = -1;
                } else if(prev.shapeType == 2 || prev.shapeType == 3 ) {
                    if(curr.shapeType == 2 || curr.shapeType == 3) {
                        // Two top faces, or two lower faces below, are ordered by which edge sits
                        // lower; isFront true means prev is nearer and must move later.
                        z_order = isFront(prev, curr)?1:-1;
                    } else {
                        z_order = 1;
                    }
                } else if(prev.shapeType == 0 || prev.shapeType == 1 ) {
                    if(curr.shapeType == 0 || curr.shapeType == 1 ) {
                        z_order = isFront(prev, curr)?1:-1;
                    } else {
                        z_order = -1;
                    }
                }
                if(z_order > 0) {
                    // swap two objects.
                    list.set(j-1, curr);
                    list.set(j, prev);
                    newEnd = j;
                }
                j++;
            }
            last = newEnd;
            start++;
        }
        
        // The group is emptied first so each element appears once, in sorted order.
        getElements().removeAll();
        for(int i=0; i<size; i++) {
            getElements().add((AbstractNode) list.get(i));
        }
    }
    
    /**
     * Reports whether p1's edge lies lower than p2's and so should be drawn over it. Non-pie
     * elements always give false, so they never cause a swap.
     */
    private static boolean isFront(Element p1, Element p2) {
        boolean ret = false;
        
        if(!(p1 instanceof ElementPieShape) || !(p2 instanceof ElementPieShape)) {
            return ret;
        }
        ElementPieShape e1 = (ElementPieShape) p1;
        ElementPieShape e2 = (ElementPieShape) p2;
        
        // Types 1 and 3 are measured at the slice's end angle, the others at its start. Example:
        // start 30, extent 60 gives 90 degrees for type 1 and 30 for type 0.
        double angle1 = (e1.shapeType != 1 
                && e1.shapeType != 3)?(Math.toRadians(e1.startAngle)):(Math.toRadians(e1.startAngle + e1.extAngle));
        double angle2 = (e2.shapeType != 1 
            && e2.shapeType != 3)?(Math.toRadians(e2.startAngle)):(Math.toRadians(e2.startAngle + e2.extAngle));
        
        // The negated sine turns the angle into a vertical position: 270 degrees gives 1 and 90
        // degrees gives -1, so an edge at 270 counts as in front.
        double y1 = -Math.sin(angle1);
        double y2 = -Math.sin(angle2);
    
        // Ties return false, which sortElements treats as no swap.
        ret = (y1 > y2)?(true):(false);
        return ret;
    }    
}
