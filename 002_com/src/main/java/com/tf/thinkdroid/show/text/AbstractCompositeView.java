/*
 * Lays out an ordered list of child views along one axis and passes each layout, position,
 * painting and hit-test query down to the matching child. Along its axis, sizes add up; across the
 * axis, the largest child wins. Offsets are matched with containsPosition, and screen points are
 * matched by comparing against each child's zoomed span. Each level adds its own zoomed x and y to
 * the base it receives before handing that base to a child. Adding, inserting or removing a child
 * asks the root view to lay out the whole tree again.
 */
package com.tf.thinkdroid.show.text;

import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.Position;
import com.tf.show.doc.text.event.DocumentEvent;

import java.awt.geom.Rectangle2D;
import java.util.Vector;

public abstract class AbstractCompositeView
    extends AbstractView {
	
    /**
     * Vector order is layout order along the axis. The begin, end, top and bottom position methods
     * read the first or last entry, so calling them with no children throws from Vector.get.
     */
    protected Vector<AbstractView> children;
    protected Axis axis = Axis.topToBottom;

    /**
     * Each constant sets exactly one of the two flags. The size and hit-test code reads the flags,
     * while paint compares against the constants themselves.
     */
    public static enum Axis{
    	// X축
        leftToRight(true, false),
        rightToLeft(true, false),
        // Y축
        topToBottom(false, true),
        bottomToTop(false, true);

        boolean horizontal;
        boolean vertical;

        Axis(boolean horizontal, boolean vertical){
        	this.horizontal = horizontal;
        	this.vertical = vertical;
        }
        
        public final boolean isHorizontal(){
        	return horizontal;
        }
        
        public final boolean isVertical(){
        	return vertical;
        }
    }

    public AbstractCompositeView(AbstractView parent, Element element, Axis axis) {
        super(parent, element);

        this.axis = axis;
        children = new Vector();
    }

    public final void add(AbstractView view) {
        children.add(view);

		getRootView().relayout();
    }

    public void changeUpdate(DocumentEvent event) {
    }

    /**
     * The parent link is dropped first, then every child is closed, and only then is the list
     * emptied.
     */
    public void close() {
    	super.close();

        for (int i = 0; i < children.size(); i++)
        	children.get(i).close();

        children.removeAll(children);
    }

    public final Axis getAxis() {
        return axis;
    }

    public final Range getBeginPosition() {
		return getView(0).getBeginPosition();
    }

    public final Range getBottomPosition(Range m) {
        return getView(children.size() - 1).getBottomPosition(m);
    }

    public final Range getEndPosition() {
		return getView(children.size()-1).getEndPosition();
    }

    /**
     * Vertical axis: child heights add up, so children of 10 and 15 give 25. Horizontal axis: the
     * tallest child wins, giving 15. Only this method skips null entries.
     */
    public final float getHeight() {
        float f = 0;
        for(int i = 0 ; i < children.size() ; i++) {
            if(getView(i) == null){
            	continue;
            }

            if(axis.isVertical()){
            	f += getView(i).getHeight();
            } else{
            	f  = Math.max(f,getView(i).getHeight());
            }
        }

        return f;
    }

    /**
     * First asks the child holding the dot to move within itself. If that child returns null, the
     * caret moves into the neighbouring child: down takes the next child's top, up takes the
     * previous child's bottom, right takes the next child's begin, and left takes the previous
     * child's end. Null tells the caller that neither this view nor any neighbour can move.
     */
    public final Range getNextPosition(int direction, Range inputPosition, Range retInputPosition){
    	Range retpos = null;
    	
		int i = 0;
		for (i = 0; i < children.size(); i++) {
			if (getView(i).containsPosition(inputPosition.mDot, inputPosition.mDotBias))
				break;
		}

		// i equals the child count when no child contains the dot, and the result then stays null.
		if (i < children.size()) {
			retpos = getView(i).getNextPosition(direction, inputPosition, retInputPosition);
			if (retpos != null)
				return retpos;

			switch (direction) {
	        case 3: // 아래쪽
	            if (i + 1 < children.size()) {
	                retpos = getView(i + 1).getTopPosition(retInputPosition);
	            }
	            break;
	        case 2: // 위쪽
	            if (i > 0) {
	                retpos = getView(i - 1).getBottomPosition(retInputPosition);
	            }
	            break;
	        case 1: // 오른쪽
	            if (i + 1 < children.size()) {
	            	retpos = getView(i + 1).getBeginPosition();
	            }
	            break;
	        case 0: // 왼쪽
	            if (i > 0) {
	                retpos = getView(i - 1).getEndPosition();
	            }
	            break;
			}
		}
		
		return retpos;
    }

    public final Range getTopPosition(Range m) {
		return getView(0).getTopPosition(m);
    }

    public final AbstractView getView(int n) {
		return children.get(n);
    }

    /**
     * Uses forward bias, so an offset equal to one child's end offset is found in the next child.
     */
    public final AbstractView getViewAt(int pos) {
		int sz = children.size();
		for (int i = 0; i < sz; i++) {
			if (getView(i).containsPosition(pos, Position.Bias.Forward)) {
				return getView(i);
			}
		}
		return null;
    }

    public final int getViewCount() {
        return children.size();
    }

    /**
     * The reverse of getHeight: a vertical stack is as wide as its widest child, while a
     * horizontal row adds the child widths together.
     */
    public final float getWidth() {
        float w = 0;

        for(int i = 0 ; i < children.size() ; i++) {
            if(axis.isVertical()){
            	w = Math.max(getView(i).getWidth(),w);
            } else{
            	w += getView(i).getWidth();
            }
        }

        return w;
    }

    /**
     * The views go in one after another from index n, pushing the old entry at n and everything
     * after it back. Relayout runs once, after the whole batch is in.
     */
    public final void insert(int n, AbstractView[] views) {
        for(int i = 0 ; i < views.length ; i++) {
            children.add(n+i, views[i]);
        }

		getRootView().relayout();
    }

    /**
     * Forwards to the first child that contains the offset, passing this view's shifted origin.
     * The cast needs that child to return a Rectangle2D.Float. The result is null when no child
     * matches.
     */
    public final Rectangle2D.Float modelToView(float baseX, float baseY, int offset, Position.Bias b) {
        float x = baseX + getZoomedX();
        float y = baseY + getZoomedY();

        for(int i = 0 ; i < this.children.size() ; i++) {
            if(getView(i).containsPosition(offset, b)) {
                Rectangle2D r = getView(i).modelToView(x, y, offset, b);

                return (Rectangle2D.Float)r;
            }
        }

        return null;
    }

    public void paint(Renderer r, Rectangle2D rect, float baseX, float baseY){
		float x = baseX + getZoomedX();
		float y = baseY + getZoomedY();
        // w and h are the right and bottom edges of the clip rectangle in zoomed coordinates.
        float w = (float)(rect.getX() + rect.getWidth());
        float h = (float)(rect.getY() + rect.getHeight());

        // A child's width is raised to at least 1 for the test, so a zero-width child can still
        // intersect the clip. The first child that starts past the clip's bottom (topToBottom) or
        // right edge (leftToRight) ends the loop, since the children after it lie further along.
        // The reversed axes always scan every child.
        for(int i = 0 ; i < children.size() ; i++) {        	
			float x1 = x + getView(i).getZoomedX();
			float y1 = y + getView(i).getZoomedY();
			
			// 그리려는 영역과 마주친다면 그리고 아니면 그만두고?
            if(rect.intersects(x1, y1, Math.max(1, getView(i).getZoomedWidth()), getView(i).getZoomedHeight())) {
                getView(i).paint(r,rect, x, y);
            } else if (axis == Axis.topToBottom && h < y1 || (axis == Axis.leftToRight && w < x1)){
                break;
            }
        }
    }

    public final void remove(int n) {
        children.remove(n);
		getRootView().relayout();
    }

    /**
     * Only the coordinate along the axis is tested, with a half-open span. A child at localY 100
     * with height 20 takes vy from 100 up to just under 120, and vy 120 goes to the next child.
     */
    public final Range viewToModel(float baseX, float baseY, float vx, float vy) {
        float x = baseX + getZoomedX();
        float y = baseY + getZoomedY();

        for (int i = 0 ; i < children.size() ; i++) {
			AbstractView v = getView(i);
			float localX = v.getZoomedX() + x;
			float localY = v.getZoomedY() + y;
			float width = v.getZoomedWidth();
			float height = v.getZoomedHeight();
            if(((axis.isVertical() && localY <= vy && localY + height > vy) ||
            	(axis.isHorizontal() && localX <= vx && localX + width > vx))) {
                Range m = v.viewToModel(x, y, vx, vy);
                
                return m;
            }
        }

        Range m = null;
		// When no child span matches, a point before this view's start goes to the first child and
		// a point past its zoomed end goes to the last child. A point that falls in a gap between
		// children returns null.
		if ((axis.isVertical() && y > vy) || (axis.isHorizontal() && x > vx)) {
			AbstractView v = getView(0);
			m = v.viewToModel(x, y, vx, vy);
		} else if ((axis.isVertical() && y + getZoomedHeight() < vy) || (axis.isHorizontal() && x + getZoomedWidth() < vx)) {
			AbstractView v = getView(children.size() - 1);
			m = v.viewToModel(x, y, vx, vy);
		}

		return m;
    }
}
