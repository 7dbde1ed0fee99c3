/*
 * Computes the connector lines of a chart format node and hands them to a SeriesLinesView.
 * calcPositions clears lineList and rebuilds it. For render group type 15 it joins the top and
 * bottom of one pie slice to the top and bottom of the remaining elements not marked first. For
 * render group type 1 it joins each series' bar in one category to the same series' bar in the
 * next category. Other group types leave the list empty, and getLineFormat reads the series line
 * format from this node's ChartFormatDoc model.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.SeriesLinesView;

import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * SeriesLines class.
 */
public final class SeriesLines extends Lines {

    /**
     * 이 객체를 생성하고 초기화한다. painter를 지정한다. 
     */
    public SeriesLines(Node n, AbstractNode parent){
        super(n, parent);
        // Replaces the LinesView set by the Lines constructor with a SeriesLinesView.
        painter = new SeriesLinesView(this);
    }
    
    
    /* (non-Javadoc)
     * @see com.tf.cvchart.view.ctrl.Lines#getLineFormat()
     */
    public final LineFormatRec getLineFormat() {
        return ((ChartFormatDoc)model).seriesLine.lineFormat;
    }
    
    /**
     *  SeriesLines의 좌표를 지정한다. 
     */
    public final void calcPositions() {
        // Each branch below only appends, so clearing first stops lines from an earlier layout
        // from piling up.
        lineList.clear();
        
        // 1. 각각의 element의 경계를 얻는다. 이 경계에서 Line을 긋게.
        // render group type 15: 파이 차트 계열, 1: 막대 차트
        boolean isPieChart = (((ChartFormat)parent).getRenderGroupType() == 15);
        
        if (isPieChart){
            ChartFormat myParent = (ChartFormat)parent;
            GroupOfElements elements = myParent.getElements();
            int seriesNum = 0;
            // The slice used is the view for series 0 at a category index equal to the category
            // count, one past the last ordinary category; if no such view exists, no lines are
            // made.
            ElementPieShape secondEle = (ElementPieShape)elements.getMainElementViewAt(seriesNum, myParent.renderData.getCategoryCount());
            if (secondEle == null){
                return;
            }
            ArrayList<Element> elementList = new ArrayList<Element>();
            for(int i = 0, size = elements.getChildCount();i < size; i++){
                Element e = (Element)elements.getChild(i);
                
                // Elements flagged as first are left out; the rest form the group whose extreme
                // points the two lines end at.
                if (e.isFirst() == false){
                    elementList.add(e);
                }
            }
            
            // Both helper methods read elementList.get(0), so an empty list has to stop here.
            if (elementList.size() == 0){
                return;
            }
            // 시리즈 라인은 2개. 하나는 위쪽 점끼리, 하나는 아래쪽 점끼리 잇는다.
            double x1, y1;
            Arc2D arc2d = (Arc2D)secondEle.getShape();
            
            // When the slice's start point lies right of the arc centre, the top line starts at
            // the arc's end point and the bottom line at its start point; otherwise both start on
            // the vertical through the centre, at the top and bottom of the arc's bounding box.
            if (arc2d.getStartPoint().getX() > arc2d.getCenterX()){
                x1 = arc2d.getEndPoint().getX();
                y1 = arc2d.getEndPoint().getY();
            } else {
                x1 = arc2d.getCenterX();
                y1 = arc2d.getMinY();
            }
            
            Point2D.Double startPointTop = new Point2D.Double(x1, y1);
            
            double x2, y2;
            if (arc2d.getStartPoint().getX() > arc2d.getCenterX()){
                x2 = arc2d.getStartPoint().getX();
                y2 = arc2d.getStartPoint().getY();
            } else {
                x2 = arc2d.getCenterX();
                y2 = arc2d.getMaxY();
            }
            
            Point2D.Double startPointBottom = new Point2D.Double(x2, y2);
            
            Point2D eTop = getSecondaryTopPoint(elementList);
            Point2D eBottom = getSecondaryBottomPoint(elementList);
            
            
            addLine(-1, startPointTop, eTop);
            addLine(-1, startPointBottom, eBottom);
            
        } else if (((ChartFormat)parent).getRenderGroupType() == 1) {
            calcPositionStackBar();
        }
    }
    
    private void calcPositionStackBar() {
        ChartFormat myParent = (ChartFormat)parent;
        GroupOfElements elements = myParent.getElements();

        int catCount = myParent.renderData.getCategoryCount();
        int seriesLineCount = myParent.renderData.getSeriesCount();            
        
        // The loop stops one short of the last category because each line runs from category c to
        // c+1; with 3 categories and 2 series up to 4 lines are made, fewer where either bar view
        // is null.
        for (int categoryNum = 0; categoryNum < catCount - 1; categoryNum++) {
            for (int seriesNum = 0; seriesNum < seriesLineCount; seriesNum++) {
                Element e = elements.getMainElementViewAt(seriesNum, categoryNum);
                Element cpE = elements.getMainElementViewAt(seriesNum, categoryNum + 1);

                if (e == null || cpE == null) {
                    continue;
                }

                Rectangle b = e.getBounds();
                Rectangle cb = cpE.getBounds();

                // Horizontal bars: top-right corner of one bar to bottom-right corner of the next.
                // With b at (10,20) size 30x8 and cb at (10,32) size 45x8, the line runs from
                // (40,20) to (55,40).
                if (myParent.getChartFormatDoc().isHorizontalBarChart()) {
                    double x1 = b.getX() + b.getWidth();
                    double y1 = b.getY();
                    double x2 = cb.getX() + cb.getWidth();
                    double y2 = cb.getY() + cb.getHeight();

                    addLine(seriesNum, x1, y1, x2, y2);

                } else {
                    // Vertical bars: top-right corner of one bar to top-left corner of the next.
                    // With b at (10,50) width 20 and cb at (40,70), the line runs from (30,50) to
                    // (40,70).
                    double x1 = b.getX() + b.getWidth();
                    double y1 = b.getY();
                    double x2 = cb.getX();
                    double y2 = cb.getY();

                    addLine(seriesNum, x1, y1, x2, y2);
                }
            }
        }
        
    }
    

    /**
     * 전달된 ArrayList element에서 위쪽 좌표를 구한다. 
     *
     * @param elementList 좌표를 얻을 element
     * @return 좌표
     */
    private static Point2D getSecondaryTopPoint(ArrayList<Element> elementList){
        double x = 0.0D, y = 0.0D; 
        
        // The first element's class decides the branch for the whole list.
        boolean isPieChart = (elementList.get(0) instanceof ElementPieShape);
        
        int size = elementList.size();
        
        if (isPieChart){
            Arc2D startArc = null;
            for(int i = 0; i < size; i++){
                ElementPlaneShape element = (ElementPlaneShape)elementList.get(i);
                
                // For pies the top point comes from the last slice whose arc covers 90 degrees,
                // straight up in Arc2D's angle convention, taken at its centre x and bounding-box
                // top; with no such slice the point stays at (0,0).
                if ((((Arc2D)element.getShape()).containsAngle(90.0D) == true)){
                    startArc = (Arc2D)element.getShape();
                }
                if ((((Arc2D)element.getShape()).containsAngle(270.0D) == true)){
                }
            }
            if (startArc != null){
                x = startArc.getCenterX();
                y = startArc.getMinY();
            } else {
                x = 0; y = 0;
            }
        }else {
            // Otherwise x is the first element's left edge and y is the smallest top edge among
            // all elements, the highest point on screen.
            ElementPlaneShape element = (ElementPlaneShape)elementList.get(0);
            x = element.getShape().getBounds().x;
            y = element.getShape().getBounds().y;
            for(int i = 1; i < size; i++){
                element = (ElementPlaneShape)elementList.get(i);
                y = (y > element.getBounds().y) ? element.getBounds().y : y;
            }
        }        
        // 2. point를 만든다.
        Point2D.Double point = new Point2D.Double(x, y);
        
        return point;
    }

    /**
     * 전달된 ArrayList element에서 아래쪽 좌표를 구한다. 
     *
     * @param elementList 좌표를 얻을 element
     * @return 좌표
     */
    private static Point2D getSecondaryBottomPoint(ArrayList<Element> elementList){
        double x = 0.0D, y = 0.0D; 
        
        boolean isPieChart = (elementList.get(0) instanceof ElementPieShape);
        
        int size = elementList.size();
        
        if (isPieChart){
            Arc2D endArc = null;
            for(int i = 0; i < size; i++){
                ElementPlaneShape element = (ElementPlaneShape)elementList.get(i);
                
                if ((((Arc2D)element.getShape()).containsAngle(90.0D) == true)){
                }
                // For pies the bottom point comes from the last slice whose arc covers 270
                // degrees, straight down, at its centre x and bounding-box bottom; with no such
                // slice it stays at (0,0).
                if ((((Arc2D)element.getShape()).containsAngle(270.0D) == true)){
                    endArc = (Arc2D)element.getShape();
                    
                }
            }
            if (endArc != null){
                x = endArc.getCenterX();
                y = endArc.getMaxY();
            } else {
                x = 0; y = 0;
            }
        }else {
            // Otherwise y is the largest bottom edge y+height; tops at 10 and 25 with heights 20
            // and 10 give bottoms 30 and 35, so y is 35.
            ElementPlaneShape element = (ElementPlaneShape)elementList.get(0);
            x = element.getBounds().x;
            y = element.getBounds().y + element.getBounds().height;
            for(int i = 1; i < size; i++){
                element = (ElementPlaneShape)elementList.get(i);
                if ((y < element.getBounds().y + element.getBounds().height))
                   y = element.getBounds().y + element.getBounds().height;
            }
        }        
        // 2. point를 만든다.
        Point2D.Double point = new Point2D.Double(x, y);
        
        return point ;
    }
}
