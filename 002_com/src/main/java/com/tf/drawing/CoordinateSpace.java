/*
 * Describes a rectangle in a source coordinate space and maps widths, points, rectangles and paths
 * from that space into a target rectangle by linear scaling. mapLocation offsets a point from the
 * space origin, scales it with the width and height ratios, and adds the target origin. mapSpace
 * and mapShape both build on mapLocation.
 */
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Dimension2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class CoordinateSpace {
   private Rectangle2D.Double space;

   /**
    * A shared instance spanning 0 to 21600 on both axes.
    */
   public static final CoordinateSpace DEFAULT = new CoordinateSpace(0, 0, 21600, 21600);
   
   public CoordinateSpace() {
      this.space = new Rectangle2D.Double();
   }

   public CoordinateSpace(double left, double top, double right, double bottom) {
      // Takes edge positions and converts them to origin, width and height; for example, (0, 0,
      // 21600, 21600) gives width 21600.
      this(new Rectangle2D.Double(left, top, right - left, bottom - top));
   }

   public CoordinateSpace(Rectangle2D r) {
      this();
      this.space.setFrame(r);
   }

   public final Rectangle2D getCooridnateRectangle() {
      // Returns the internal rectangle itself, so changes to it move this space.
      // setCoordinateRectangle, in contrast, stores a copy.
      return this.space;
   }

   public final void setCoordinateRectangle(Rectangle2D r) {
      this.space = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
   }

   public final double getLeft() {
      return this.space.x;
   }

   public final double getTop() {
      return this.space.y;
   }

   public final double getRight() {
      return this.space.x + this.space.width;
   }

   public final double getBottom() {
      return this.space.y + this.space.height;
   }

   public final void setLocation(double x, double y) {
      this.space.x = x;
      this.space.y = y;
   }

   public final double getWidth() {
      return this.space.width;
   }

   public final void setWidth(double w) {
      this.space.width = w;
   }

   public final double getHeight() {
      return this.space.height;
   }

   public final void setHeight(double h) {
      this.space.height = h;
   }

   public final double mapWidth(double w, double rw) {
      // Scales w by rw divided by the space width. For example, w = 10800 in a 21600-wide space
      // mapped onto rw = 200 gives 100. When both the space width and w are 0, 0 is returned
      // instead of the NaN that 0/0 would give.
      if (this.space.width != 0 || w != 0) {
         return w / this.space.width * rw;
      }
      return 0;
   }

   private double mapHeight(double h, double rh) {
      if (this.space.height != 0 || h != 0) {
         return h / this.space.height * rh;
      }
      return 0;
   }

   public final Point2D mapLocation(double x, double y, Rectangle2D r) {
      // Worked example: space (0, 0, 21600, 21600), point (10800, 5400) and target (100, 50, 200,
      // 100) give rx = 100 + 100 = 200 and ry = 50 + 25 = 75.
      double rx = r.getX() + this.mapWidth(x - this.space.x, r.getWidth());
      double ry = r.getY() + this.mapHeight(y - this.space.y, r.getHeight());

      return new Point2D.Double(rx, ry);
   }

   public final Rectangle mapSpace(Rectangle sour, Rectangle dest) {
      Point2D pt = this.mapLocation(sour.getX(), sour.getY(), dest);
      double w = sour.getWidth();
      double h = sour.getHeight();

      double sw = this.mapWidth(w, dest.getWidth());
      double sh = this.mapHeight(h, dest.getHeight());
      Dimension2D s = new Dimension2DDouble(sw, sh);

      // The mapped position and size are rounded separately. As a result, the right edge can
      // differ by one pixel from the rounded mapping of the source's right edge.
      return new Rectangle((int) Math.round(pt.getX()),
            (int) Math.round(pt.getY()),
            (int) Math.round(s.getWidth()),
            (int) Math.round(s.getHeight()));
   }

   public final GeneralPath mapShape(Shape sh, Rectangle2D r) {
      GeneralPath p = new GeneralPath();
      PathIterator i = sh.getPathIterator(null);
      // Six doubles are enough for the largest segment, a cubic curve with three points.
      double[] coord = new double[6];
      while (!i.isDone()) {
         Point2D pt1, pt2, pt3;
         // Every point of each segment, including control points, is mapped. The results are
         // narrowed to float because GeneralPath stores its points in single precision.
         switch (i.currentSegment(coord)) {
            case PathIterator.SEG_MOVETO:
               pt1 = this.mapLocation(coord[0], coord[1], r);
               p.moveTo((float) pt1.getX(), (float) pt1.getY());
               break;
            case PathIterator.SEG_LINETO:
               pt1 = this.mapLocation(coord[0], coord[1], r);
               p.lineTo((float) pt1.getX(), (float) pt1.getY());
               break;
            case PathIterator.SEG_QUADTO:
               pt1 = this.mapLocation(coord[0], coord[1], r);
               pt2 = this.mapLocation(coord[2], coord[3], r);
               p.quadTo((float) pt1.getX(), (float) pt1.getY(),
                     (float) pt2.getX(), (float) pt2.getY());
               break;
            case PathIterator.SEG_CUBICTO:
               pt1 = this.mapLocation(coord[0], coord[1], r);
               pt2 = this.mapLocation(coord[2], coord[3], r);
               pt3 = this.mapLocation(coord[4], coord[5], r);
               p.curveTo((float) pt1.getX(), (float) pt1.getY(),
                     (float) pt2.getX(), (float) pt2.getY(),
                     (float) pt3.getX(), (float) pt3.getY());
               break;
            case PathIterator.SEG_CLOSE:
               // A close segment has no coordinates, so nothing is mapped for it.
               p.closePath();
               break;
         }
         i.next();
      }
      return p;
   }

   public final boolean equals(Object obj) {
      if(obj instanceof CoordinateSpace){
         CoordinateSpace o = (CoordinateSpace)obj;
         return space.equals(o.space);
      }
      return false;
   }

   public final int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((space == null) ? 0 : space.hashCode());
      return result;
   }

   public final String toString(){
      return space.toString();
   }
}
