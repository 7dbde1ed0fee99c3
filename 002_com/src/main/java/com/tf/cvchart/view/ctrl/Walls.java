/*
 * Builds the floor and side-wall outlines of a 3-D chart from corners of the coordinate system's
 * drawing cube, picking the corners by the parent axis's type and direction. It also keeps a
 * tracker shape for hit tests. calcWallsPosition fills floorShape, and for axis type 1 also
 * sideShape, making the tracker their union. When the axis group reports 2-D walls, only axis type
 * 1 gets a shape, taken from the cube's background wall. In every other case the shapes keep their
 * previous values.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.WallsView;
import com.tf.cvchart.view.ctrl.chart3d.DrawingCube;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

/**
 * In 3-D Chart, This class contains the component of Floor and SideWall 
 * and controls the calculation of the attributes of them.
 */
public final class Walls extends AbstractNode {
    private Shape trackerShape;
    public Shape floorShape;
    public Shape sideShape;
    /**
     * This is refreshed from the axis group at the start of each calcWallsPosition.
     */
    public boolean use2DWalls;

    /**
     * Constructor
     * @param : parent node
     */
    public Walls(Node doc, AbstractNode aParent) {
        super(doc, aParent);
        this.use2DWalls = false;
        painter = new WallsView(this);
    }

    public final void calcWallsPosition() {  
        // The axis group is the third ancestor.
        this.use2DWalls = ((AxisGroup) parent.parent.parent).is3DChartHas2DWalls();
        
        // Axis type 0 outlines one quad through four cube corners: 0, 1, 2, 3 for a horizontal
        // axis, and 0, 4, 7, 3 otherwise.
        if (getAxisType() == 0 && !use2DWalls) {
            
            int iCount = 0;
            double lX = 0;
            double lY = 0; 
            double rX = 0;
            double rY = 0;
            double dX = 0;
            double dY = 0;
            double uX = 0;
            double uY = 0;
            
            DrawingCube dCube = getDrawingCube();
            boolean isHor = isAxisHorizontal(); 
            if (isHor) {
                iCount = 0;
                lX = dCube.getScrX(iCount);
                lY = dCube.getScrY(iCount);

                iCount = 1;
                dX = dCube.getScrX(iCount);
                dY = dCube.getScrY(iCount);
                
                iCount = 2;
                rX = dCube.getScrX(iCount);
                rY = dCube.getScrY(iCount);
                
                iCount = 3;
                uX = dCube.getScrX(iCount);
                uY = dCube.getScrY(iCount);
            } else {  
                iCount = 0;
                lX = dCube.getScrX(iCount);
                lY = dCube.getScrY(iCount);

                iCount = 4;
                dX = dCube.getScrX(iCount);
                dY = dCube.getScrY(iCount);
                
                iCount = 7;
                rX = dCube.getScrX(iCount);
                rY = dCube.getScrY(iCount);
                
                iCount = 3;
                uX = dCube.getScrX(iCount);
                uY = dCube.getScrY(iCount);
            }
            GeneralPath path = new GeneralPath();
            
            // The corners are joined in the order l, d, r, u and then closed.
            path.moveTo(lX, lY);
            path.lineTo(dX, dY);
            path.lineTo(rX, rY);
            path.lineTo(uX, uY);
            path.closePath();
            leftFloorDraw(path);            
        } else if (getAxisType() == 1 && !use2DWalls) {
            int iCount = 0;
            double lX = 0;
            double lY = 0; 
            double rX = 0;
            double rY = 0;
            double dX = 0;
            double dY = 0;
            double uX = 0;
            double uY = 0;
            
            DrawingCube dCube = getDrawingCube();
            boolean isHor = isAxisHorizontal(); 
            if (isHor) {
                iCount = 0;
                lX = dCube.getScrX(iCount);
                lY = dCube.getScrY(iCount);

                iCount = 1;
                dX = dCube.getScrX(iCount);
                dY = dCube.getScrY(iCount);

                iCount = 2;
                rX = dCube.getScrX(iCount);
                rY = dCube.getScrY(iCount);
                
                iCount = 3;
                uX = dCube.getScrX(iCount);
                uY = dCube.getScrY(iCount);
            } else {
                // For a non-horizontal axis the cube picks the side: the left side uses corners 0,
                // 4, 7, 3 and the other side uses 1, 5, 6, 2.
                boolean isLeft = dCube.isLeftSideWall();
                iCount = isLeft ? 0 : 1;
                lX = dCube.getScrX(iCount);
                lY = dCube.getScrY(iCount);
                
                iCount = isLeft ? 4 : 5;
                dX = dCube.getScrX(iCount);
                dY = dCube.getScrY(iCount);
                
                iCount = isLeft ? 7 : 6;
                rX = dCube.getScrX(iCount);
                rY = dCube.getScrY(iCount);
                
                iCount = isLeft ? 3 : 2;
                uX = dCube.getScrX(iCount);
                uY = dCube.getScrY(iCount);
            }
            GeneralPath path = new GeneralPath();
            path.moveTo(lX, lY);
            path.lineTo(dX, dY);
            path.lineTo(rX, rY);
            path.lineTo(uX, uY);
            path.closePath();
            leftFloorDraw(path);      
            
            DrawingCube drawingCube = getDrawingCube();
            // The cube also decides whether the front or the back background wall becomes the side
            // shape.
            boolean isFrontWall = drawingCube.isFrontBackgroundWall();
            sideShape = drawingCube.getBackgroundWallShape(isFrontWall);
            
            // make track shape.
            Area area = new Area(floorShape);
            area.add(new Area(sideShape));            
            trackerShape = area;
        } else if (getAxisType() == 1 && use2DWalls) {
            // In 2-D wall mode the background wall shape stands in for the floor, and sideShape is
            // not touched.
            floorShape = getDrawingCube().getBackgroundWallShape(true);    

            // make track shape.        
            trackerShape = floorShape;
        }
    }
    
    // Check to see if method is a horizontal axis  
    private boolean isAxisHorizontal() {       
        // Direction 0 counts as horizontal.
        return ((Axis) parent).getAxisDirection() == 0 ? true : false;
    }

    /**
     * Returns the type of this axis.
     * @return the type of this axis
     */
    public final byte getAxisType() {       
        return ((Axis) parent).getAxisType();
    }   

    /**
     * Returns DrawingCube.
     * @return the drawing cube of the coordinates system
     */
    private DrawingCube getDrawingCube() {

        return ((AxisGroup) parent.parent.parent).coordinatesSystem.m_drawingCube;
    }
    
    // sets the floor shape, which is also used for hit testing.
    private void leftFloorDraw(GeneralPath path) {
        // Floor and tracker start as the same shape, and axis type 1 then replaces the tracker
        // with a union.
        floorShape = path;
        trackerShape  = floorShape;
    }
}
