/*
 * Stores left, top, right and bottom edges as fractions of a parent rectangle and maps them to
 * integer pixel bounds against a given parent. The edges can be changed through setters, and
 * clone, equals and hashCode all work on the four exact double values. DEFAULT spans the whole
 * parent, while the no-argument constructor gives all-zero, empty bounds.
 */
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * This is a bounds that uses ratio value instead of absolute value.<br>
 */
public final class RatioBounds implements Cloneable{

  private double left = 0;
  private double top = 0;
  private double right = 0;
  private double bottom = 0;
  
  static public final RatioBounds DEFAULT = new RatioBounds(0, 0, 1, 1);

  public RatioBounds()
  {
    this(0, 0, 0, 0);
  }

  public RatioBounds(double left, double top, double right, double bottom)
  {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * Converts ratio bounds to real using parent's bounds.(integer precision)
   * @param parentRect The rectangle.
   * @return Converted bounds.
   */
  public final Rectangle mapBounds(Rectangle2D parentRect)
  {
  	// Each edge is the parent origin plus the parent extent times its fraction; e.g. parent x=10,
  	// width=200, left=0.25, right=0.75 gives x1=60 and x2=160.
  	double x1 = (parentRect.getX() + parentRect.getWidth() * left);
  	double y1 = (parentRect.getY() + parentRect.getHeight() * top);
  	double x2 = (parentRect.getX() + parentRect.getWidth() * right);
  	double y2 = (parentRect.getY() + parentRect.getHeight() * bottom);
  	
  	int x = (int)Math.round(x1);
  	int y = (int)Math.round(y1);
  	// Width and height round the exact difference of the edges, so they can differ by one from
  	// round(x2) minus round(x1).
  	int width = (int)Math.round(x2 - x1);
  	int height = (int)Math.round(y2 - y1);
  	
    Rectangle retRect = new Rectangle(x , y, width, height);

    // Ensures positive width and height.
    if (retRect.width < 0){
      retRect.x += retRect.width;
      retRect.width = -retRect.width;
    }
    if (retRect.height < 0){
      retRect.y += retRect.height;
      retRect.height = -retRect.height;
    }
    return retRect;
  }

  public final double getBottom()
  {
    return bottom;
  }

  public final void setBottom(double bottom)
  {
    this.bottom = bottom;
  }

  public final double getLeft()
  {
    return left;
  }

  public final void setLeft(double left)
  {
    this.left = left;
  }
  
  public final double getRight()
  {
    return right;
  }

  public final void setRight(double right)
  {
    this.right = right;
  }

  public final double getTop()
  {
    return top;
  }

  public final void setTop(double top)
  {
    this.top = top;
  }
  
  public final String toString() {
  	return "[ Left: "+left+" Top : "+ top+" Right : "+right+" Bottom : "+bottom+" ]";
  }

  public final Object clone() {
    return new RatioBounds(left, top, right, bottom);
  }

  public final boolean equals(Object rhs) {
    if (rhs instanceof RatioBounds) {
    	RatioBounds ratioBounds = (RatioBounds) rhs;
    	if (left == ratioBounds.left && right == ratioBounds.right && top == ratioBounds.top && bottom == ratioBounds.bottom) {
    		return true;
    	}
    }
    return false;
  }

  public final int hashCode() {
  	// Each edge's 64-bit pattern is folded to 32 bits by xoring its halves, and the four results
  	// are combined with the multiplier 31.
  	long bits = (Double.doubleToLongBits(bottom));
    int hash = 31 + (int) (bits ^ (bits >>> 32));

    bits = (Double.doubleToLongBits(left));
    hash = hash*31 + (int) (bits ^ (bits >>> 32));

    bits = (Double.doubleToLongBits(right));
    hash = hash*31 + (int) (bits ^ (bits >>> 32));

    bits = (Double.doubleToLongBits(top));
    return hash*31 + (int) (bits ^ (bits >>> 32));
  }
}
