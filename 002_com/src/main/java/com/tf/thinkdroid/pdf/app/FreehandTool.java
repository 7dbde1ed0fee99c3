/*
 * Records finger strokes as lists of page-coordinate points and paints them as smoothed curves.
 * onTouchEvent starts a stroke on ACTION_DOWN and appends the page point of each later event. On
 * ACTION_UP it moves the stroke into drawingPaths and posts a callback that hands the tool to the
 * view's onDrawingPath one second later; a new ACTION_DOWN within that second removes the pending
 * callback, so quick successive strokes pile up together. draw replays every finished stroke and
 * the one in progress through drawPoints. refresh takes colour and width from the view, and cancel
 * drops all strokes and the pending callback.
 */
package com.tf.thinkdroid.pdf.app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.view.MotionEvent;

import com.tf.thinkdroid.pdf.render.XYPoint;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.util.Vector;

public final class FreehandTool extends ObjectSelector
{
    /**
     * Finished strokes, oldest first, each a list of page-coordinate points; they stay here until
     * cancel clears them.
     */
    Vector<Vector<XYPoint>> drawingPaths = new Vector<Vector<XYPoint>>();
    
    /**
     * Stroke in progress, or null between an ACTION_UP and the next ACTION_DOWN; onTouchEvent,
     * draw and isEmpty all use null as the "no stroke" flag.
     */
    private Vector<XYPoint> drawingPoints;
    /**
     * Shared by every drawPoints call and rewound after each stroke, so strokes never join into
     * one path.
     */
    private Path path = new Path();
    private Paint paint = new Paint();
    /**
     * The no-argument Handler runs the runnable on the looper of the thread that built the tool.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    
    FreehandTool(final RenderView rv)
    {
        super(rv);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Runs after super(rv) so that rv is available; it gives the paint its starting colour and
        // stroke width.
        refresh();
        
        runnable = new Runnable()
        {
            public final void run()
            {
                rv.onDrawingPath(FreehandTool.this);
            }
        };
    }
    
    /**
     * Needs at least one point, because elementAt(0) is read without a check. Each step draws a
     * quadratic curve with the previous point as control and the midpoint as end, and a closing
     * line reaches the last point. Example in screen units: (0,0),(10,0),(10,10) gives
     * moveTo(0,0), quadTo(0,0,5,0), quadTo(10,0,10,5), lineTo(10,10).
     */
    private void drawPoints(Canvas canvas, Vector<XYPoint> points)
    {
        final int size = points.size();
        XYPoint pt3 = points.elementAt(0);
        
        RenderState rs = rv.getRenderState();
        // Every stroke is mapped with the current page number, whatever page it was drawn on.
        Point p1 = rv.getScreenPoint(rs.pageNum, pt3.x, pt3.y);
        Point p3 = null;
        Point p2 = new Point();
        path.moveTo(p1.x, p1.y);
        
        for (int i = 1; i < size; i++)
        {
            pt3 = points.elementAt(i);
            p3 = rv.getScreenPoint(rs.pageNum, pt3.x, pt3.y);

            p2.x = (p1.x + p3.x) / 2;
            p2.y = (p1.y + p3.y) / 2;
            path.quadTo(p1.x, p1.y, p2.x, p2.y);
            
            p1 = p3;
        }
        
        // With a single point p3 stays null and the path holds only the moveTo.
        if (p3 != null) path.lineTo(p3.x, p3.y);
        canvas.drawPath(path, paint);
        path.rewind();
    }
    
    /**
     * Returns null for an empty stroke; otherwise width and height are plain extents. Example: x
     * from 3 to 7 and y from 2 to 4 give XYRect(3, 2, 4, 2).
     */
    private XYRect getDrawingPointsBBox()
    {
        XYRect bbox = null;
        if (!drawingPoints.isEmpty())
        {
            int l = Integer.MAX_VALUE;
            int t = Integer.MAX_VALUE;
            int r = Integer.MIN_VALUE;
            int b = Integer.MIN_VALUE;
            
            for (XYPoint pt : drawingPoints)
            {
                if (l > pt.x) l = pt.x;
                if (t > pt.y) t = pt.y;
                if (r < pt.x) r = pt.x;
                if (b < pt.y) b = pt.y;
            }
            
            bbox = new XYRect(l, t, r - l, b - t);
        }
        return bbox;
    }
    
    public final void cancel(boolean lostFocus)
    {
        drawingPaths.clear();
        drawingPoints = null;
        // Removing the callback keeps onDrawingPath from firing for strokes that were just
        // discarded.
        handler.removeCallbacks(runnable);
        super.cancel(lostFocus);
    }
    
    public final void draw(Canvas canvas)
    {
        if (!drawingPaths.isEmpty() || drawingPoints != null)
        {
            for (Vector<XYPoint> points : drawingPaths)
            {
                drawPoints(canvas, points);
            }
            if (drawingPoints != null) drawPoints(canvas, drawingPoints);
        }
    }
    
    public final boolean isEmpty()
    {
        return drawingPoints == null && drawingPaths.isEmpty();
    }
    
    public final boolean onTouchEvent(MotionEvent event)
    {
        // A new stroke also removes the pending callback, so earlier strokes wait for this one to
        // finish.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            drawingPoints = new Vector<XYPoint>();
            handler.removeCallbacks(runnable);
            state = 1;
        }
        
        // Events that arrive with no stroke in progress, such as a move after an up, are still
        // consumed but record nothing.
        if (drawingPoints != null)
        {
            RenderState rs = rv.getRenderState();
            Point pt = rv.getPagePoint(rs.pageNum, event);
            XYPoint xyPoint = new XYPoint(pt.x, pt.y);
            drawingPoints.addElement(xyPoint);
            
            // The release point is appended before the bounding box is measured.
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                state = 1;
                XYRect rect = getDrawingPointsBBox();
                if (rect != null)
                {
                    // did the user just want to draw a dot?
                    if (rect.width < 9 && rect.height < 9)
                    {
                        drawingPoints.clear();
                        
                        final int x = rect.x + rect.width / 2;
                        final int y = rect.y + rect.height / 2;
                        
                        // draw a small visible dot around the center
                        xyPoint = new XYPoint(x, y + 3);
                        // The 16 points circle the eight neighbours at offset 3, retrace part of
                        // the loop and end at offset 1 and the centre, so the dot has visible
                        // extent at the current stroke width.
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x + 3, y + 3);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x + 3, y);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x + 3, y - 3);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x, y - 3);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x - 3, y - 3);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x - 3, y);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x - 3, y + 3);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x, y + 3);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x + 3, y + 3);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x + 3, y);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x + 3, y - 3);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x, y - 3);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x - 1, y - 1);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x - 1, y);
                        drawingPoints.addElement(xyPoint);
                        xyPoint = new XYPoint(x, y);
                        drawingPoints.addElement(xyPoint);
                    }
                    
                    drawingPaths.addElement(drawingPoints);
                    drawingPoints = null;
                    // The 1000 ms delay gives the user one second to start another stroke before
                    // the view is notified.
                    handler.postDelayed(runnable, 1000);
                }
            }
            rv.invalidate();
        }
        
        // Returns true for every event, ignored ones included, so the tool takes all touches.
        return true;
    }
    
    public final void refresh()
    {
        paint.setColor(rv.getFreehandColor());
        RenderState rs = rv.getRenderState();
        // Width is scaled from user to device resolution, for example 2 × 144 / 72 = 4.
        float lw = rs.rc.hDevDPI * rv.getFreehandWidth() / rs.rc.hUserDPI;
        paint.setStrokeWidth(lw);
    }
    
    public final int type()
    {
        return 3;
    }
}
