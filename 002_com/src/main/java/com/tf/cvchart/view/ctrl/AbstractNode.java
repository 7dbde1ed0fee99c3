/*
 * Holds the state shared by every chart view node: integer bounds, a link to the document model, a
 * parent node and a painter built in the constructor. The bounds appear to be relative to the
 * parent, since the node's absolute offset is the sum of the x and y of all its ancestors.
 * Painting is delegated to that painter. Finding the root view and the node's indent depth both
 * walk up the parent chain until a Chart node is reached.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.AbstractView;
import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.abs.ChartGraphics;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class AbstractNode {
    public int x;
    public int y;
    public int width;
    public int height;
    public AbstractNode parent;
    public Node model;
    AbstractView painter;
    
    public AbstractNode(Node model, AbstractNode parent)
    {
        this.model = model;
        this.parent = parent;
        // Each node gets its own painter, and the painter is handed this node.
        this.painter = new AbstractView(this);
    }
    
    public final double getCenterX() {
        // The sum is done in double so an odd width keeps the half pixel; for example x=3 and
        // width=5 give 5.5.
        return (double)x + (double)width / 2;
    }
    
    public final double getCenterY() {
        return (double)y + (double)height / 2;
    }
    
    public final void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }
    
    public final void setSize(int width, int height) {
        // Keeps the current location and sends the new size through the int setBounds.
        setBounds(x, y, width, height);
    }
    
    public Rectangle getBounds() {
        return new Rectangle(x, y, width, height);
    }
    
    public final void setBounds(Rectangle bounds) {
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public final void setBounds(double x, double y, double width, double height) {
        // The casts truncate toward zero, so 2.9 becomes 2 and -1.5 becomes -1.
        setBounds((int)x, (int)y, (int)width, (int)height);
    }
    
    public final void setBounds(int x, int y, int width, int height) {
        // The fields are written only when the size or the location differs; equal bounds leave
        // them untouched.
        boolean resized = this.width != width || this.height != height;
        boolean moved = this.x != x || this.y != y;
        
        if (resized || moved) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
    
    /**
     * Sums the ancestors' coordinates but not the node's own. A node with no parent gets (0,0). A
     * parent at (10,5) whose own parent sits at (3,2) gives (13,7).
     */
    private Point getOffsetFromOrigin() {
        Point point = new Point();
        AbstractNode p = parent;
        while (p != null) {
            point.x += p.x;
            point.y += p.y;
            p = p.parent;
        }         
        
        return point;
    }
    
    /**
     * Each call walks the whole ancestor chain again.
     */
    public final int getXOffset() {
        return getOffsetFromOrigin().x;
    }
    
    public final int getYOffset() {
        return getOffsetFromOrigin().y;
    }

    public void paint(ChartGraphics<?> g) {
        painter.paint(g);
    }

    /**
     * Requires a Chart somewhere among the ancestors, and returns that Chart's parent.
     */
    public RootView getRootView() {
        AbstractNode node = parent;
        while (!(node instanceof Chart)) {
            node = node.parent;
        }
        return ((Chart) node).parent;
    }
    
    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        // Indents two spaces per depth level, so the strings of a subtree read as an outline.
        int level = getDepth();        
        for (int i = 0; i < level; i++) {
            buf.append("  ");            
        }
        
        buf.append("-" + getClass().getName() + ", bounds=" + getBounds());
        return buf.toString();
    }

    /**
     * Depth is 0 with no parent. Otherwise it is the number of steps up to and including the first
     * Chart ancestor: 1 if the parent is a Chart, 2 if the grandparent is.
     */
    private int getDepth() {        
        AbstractNode p = parent;
        int level;
        if (p == null) {
            level = 0;
        } else {
            level = 1;
            while (!(p instanceof Chart)) {
                p = p.parent;                
                level++;
            }
        }
        
        return level;
    }
}
