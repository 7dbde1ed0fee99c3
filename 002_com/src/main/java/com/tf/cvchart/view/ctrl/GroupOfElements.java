package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.GroupOfElementsView;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.render.Renderer;

import java.awt.Rectangle;

/**
 * A composite node holding the element views of a chart group.
 */
public final class GroupOfElements extends CompositeNode {

	/** a renderer of this group */
	public Renderer renderer;

	/** a clip rectangle */
	public Rectangle clipRect = new Rectangle();

	/**
	 * constructor
	 * 
	 * @param model
	 *            a document node
	 * @param parent
	 *            the parent node
	 */
	public GroupOfElements(Node model, AbstractNode parent) {
		super(model, parent);

		this.painter = new GroupOfElementsView(this);
	}

	/**
	 * This group's children are not built here; loading does nothing.
	 */
	public final void loadChildren() {
	}

	/**
	 * returns the described main element
	 * 
	 * @param s
	 *            relative series index
	 * @param catIdx
	 *            category index
	 * 
	 * @return the found element, or null
	 */
	public final Element getMainElementViewAt(int s, int catIdx) {
		Element element;

		// The scan runs from the last child to the first, so the most recently added matching
		// element wins.
		for (int polyCnt = this.getChildCount() - 1; polyCnt >= 0; polyCnt--) {
			element = (Element) this.getChild(polyCnt);
			if (element.getSeriesIndex() == s) {
				if (element instanceof Element3DSurfaceShape
						&& (catIdx < 0 || ((Element3DSurfaceShape) element).legendIndex == catIdx)) {
					return element;
				}
				if (catIdx < 0 || element.getCategoryIndex() == catIdx) {
					// PieOfPie, BarOfPie
					if (element instanceof ElementPieShape) {
						// Only pie shapes of type 4 or 5 are returned; other pie shapes are
						// skipped, and the search goes on.
						if (((ElementPieShape) element).shapeType == 4
								|| ((ElementPieShape) element).shapeType == 5) {
							return element;
						} else {
							continue;
						}
					}
					return element;
				}
			}
		}
		return null;
	}

	/**
	 * returns an element's logical point found by the given series and category index
	 * 
	 * @param seriesIndex
	 *            the series index
	 * @param categoryIndex
	 *            the category index
	 * @return the found logical point. returns null if the point doesn't exist
	 */
	public final PlotPoint getElementLogicalPoint(int seriesIndex, int categoryIndex) {
		PlotPoint logicalPoint = renderer.getLogicalPoint(seriesIndex, categoryIndex);
		if (logicalPoint != null) {
			// A copy is returned so callers cannot change the renderer's stored point.
			logicalPoint = logicalPoint.copy();
		}
		return logicalPoint;
	}

	/**
	 * @param s
	 *            series index
	 * @param catIdx
	 *            category index
	 * @return a copy of the floor logical point, or null
	 */
	public final PlotPoint getElementFloorLogicalPoint(int s, int catIdx) {
		PlotPoint logicalPoint = renderer.getFloorLogicalPoint(s, catIdx);
		if (logicalPoint != null) {
			logicalPoint = logicalPoint.copy();
		}
		return logicalPoint;
	}

	/**
	 * returns a clip rectangle
	 * 
	 * @return a clip rectangle
	 */
	public final Rectangle getClipRect() {
		return clipRect;
	}
}
