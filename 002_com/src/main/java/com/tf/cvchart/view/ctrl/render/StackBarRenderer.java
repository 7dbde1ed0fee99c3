/*
 * Builds flat rectangles for stacked 2D bars and columns. Each series segment spans from its floor
 * point to its own point in physical coordinates, and a segment that straddles a plot-area edge is
 * drawn at half thickness. Both methods loop category by category, then series by series. They
 * skip entries with no logical point or zero length, and append one ElementPlaneShape per kept
 * segment to the shared element list in that order.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.ElementPlaneShape;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class StackBarRenderer extends BarRenderer {
	public StackBarRenderer(GroupOfElements groupView) {
		super(groupView);
	}

	/**
	 * In the horizontal case the physical Y gives the bar's place along the category axis and the
	 * physical X values give its length, so x and y below hold swapped axes.
	 */
	protected final void recalc2DBarDefault() {
		CoordinatesSystem cs = getCoordinatesSystem();
		int series = getSeriesCount();
		int category = getCategoryCount();

		Point2D pivotPhysicalPoint = getPhysicalCategoryBaseLineAtZero();

		for (int j = 0; j < category; j++) {
			for (int i = 0; i < series; i++) {

				PlotPoint logicalPoint = getLogicalPoint(i, j);
				if (logicalPoint == null) {
					continue;
				}

				PlotPoint lastlogicalPoint = getFloorLogicalPoint(i, j);
				Point2D physicalPoint = cs.convertPhysicalPoint(logicalPoint);
				Point2D lastPhysicalPoint = cs.convertPhysicalPoint(lastlogicalPoint);

				double x = physicalPoint.getY();
				double y = Math.min(physicalPoint.getX(), lastPhysicalPoint.getX());
				// Length is the distance between the point and its floor, so a zero length adds no
				// shape.
				double w = (float) Math.abs(lastPhysicalPoint.getX() - physicalPoint.getX());
				double h;

				Shape shape = null;

				if ((w > 0)) {

					// A bar is skipped when its thickness lies wholly past the plot height, or
					// when x is at or above the top.
					if (x - barWidth >= getGroupView().getPlotArea().height || x <= 0) {
						continue;
					}

					Rectangle2D.Double rect = null;
					
					// 플롯 영역 경계에 걸친 막대는 두께를 절반으로 줄임
					if (x > getGroupView().getPlotArea().height) {
						// Example: with height 100 and barWidth 10, x = 104 passes the skip test
						// (94 < 100), is clamped to 100, and the bar covers 95 to 100.
						h = barWidth / 2;
						x = getGroupView().getPlotArea().height;
						rect = new Rectangle2D.Double(y, x - h, w, h);
					}else if(x - barWidth < 0){
						// Here the bar would cross the top edge, so only the half just below x is
						// kept.
						h = barWidth / 2;
						rect = new Rectangle2D.Double(y, x - h, w, h);
					}else {
						rect = new Rectangle2D.Double(y, x - barWidth, w, barWidth);
					}
					shape = rect;
				}

				if (shape != null) {
					// 배열에 추가
					ElementPlaneShape element = new ElementPlaneShape(getRenderView().getElementStyle(i, j), getElements());
					element.setAll(i, j, shape);
					getElements().add(element);
				}
			}
		}
	}

	/**
	 * In the vertical case x is the column's left edge, and y is the smaller physical Y of the
	 * point and its floor, so the rectangle runs between the two.
	 */
	protected final void recalc2DColumnDefault() {
		CoordinatesSystem cs = getCoordinatesSystem();
		int series = getSeriesCount();
		int category = getCategoryCount();

		for (int j = 0; j < category; j++) {

			for (int i = 0; i < series; i++) {

				// Calculate a shape of an element the top of which is
				// connected to that of the previous element.

				PlotPoint logicalPoint = getLogicalPoint(i, j);
				if (logicalPoint == null) {
					continue;
				}

				PlotPoint lastlogicalPoint = getFloorLogicalPoint(i, j);

				Point2D physicalPoint = cs.convertPhysicalPoint(logicalPoint);
				Point2D lastPhysicalPoint = cs.convertPhysicalPoint(lastlogicalPoint);

				double x = physicalPoint.getX();
				double y = Math.min(physicalPoint.getY(), lastPhysicalPoint.getY());
				double w;
				double h = (float) Math.abs(lastPhysicalPoint.getY() - physicalPoint.getY());

				Shape shape = null;

				if ((h > 0)) {

					Rectangle2D.Double rect = null;

					w = barWidth;

					// Columns lying wholly left of zero or at or past the plot width are skipped.
					if (x + w <= 0 || x >= getGroupView().getPlotArea().width) {
						continue;
					}

					// 플롯 영역 경계에 걸친 막대는 폭을 절반으로 줄임
					if (x < 0) {
						// Example: with barWidth 10, x = -4 gives x + w = 6 > 0, so the column is
						// kept, moved to 0 and narrowed to 5.
						w = barWidth / 2;
						x = 0;
						rect = new Rectangle2D.Double(x, y, w, h);
					} else if (x + w > getGroupView().getPlotArea().width) {
						w = barWidth / 2;
						rect = new Rectangle2D.Double(x, y, w, h);
					} else {
						rect = new Rectangle2D.Double(x, y, w, h);
					}

					shape = rect;
				}

				if (shape != null) {
					// 배열에 추가
					ElementPlaneShape element = new ElementPlaneShape(getRenderView().getElementStyle(i, j), getElements());
					element.setAll(i, j, shape);
					getElements().add(element);
				}
			}
		}
	}
}
