/*
 * Spreads three or more selected shapes over the vertical span they already cover so the gaps
 * between neighbours are equal. commit orders the shapes by center y, measures the union of their
 * bounds and the sum of their heights, and derives one gap from those. It then stacks the shapes
 * top to bottom from the union's top edge, inside a single drawing undo edit. getTargets supplies
 * the non-null active shapes, and showContent calls onDecision directly, keeping the popup open.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeRange;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Arrange the active shape(s) in equal vertical distances
 */
public final class FormatShapeDistributeVerticallyAction extends FormatShapeAction<Object, Object> {

	public FormatShapeDistributeVerticallyAction(ShowEditorActivity activity, int id) {
		super(activity, id);
	}

	@Override
	protected boolean commit(List<IShape> shapes, Object newValue, TFAction.Extras extras) {
		boolean changed = false;
		// With two or fewer shapes, nothing moves and false is returned.
		if (shapes.size() > 2) {
			ShowUndoSupport support = ((ShowEditorActivity)getActivity()).getUndoSupport();
			support.drawingUndoManager.beginEdit();
			
			ShapeRange shapeRange = new ShapeRange(shapes);
			// sorts the list of shapes based on y-position of the center of each shape
			shapeRange.sort(new Comparator<IShape>() {
				public int compare(IShape a, IShape b) {
					Rectangle boundsA = ShowUtil.getBounds(a);
					Rectangle boundsB = ShowUtil.getBounds(b);
					int halfMidYOfA = boundsA.y + (boundsA.height / 2);
					int halfMidYOfB = boundsB.y + (boundsB.height / 2);
					// Centers use integer half heights, so shapes are ordered by their center, not
					// by their top edge.
					return halfMidYOfA - halfMidYOfB;
				}
			});
			
			// calculates total vertical distance between shape bounds and the sum of height of all shapes.
			Rectangle bounds = null;
			int heightSum = 0;
			for (int i = 0; i < shapeRange.size(); i++) {
				Rectangle other = ShowUtil.getBounds(shapeRange.get(i));
				if (bounds == null) {
					bounds = new Rectangle(other);
				} else {
					bounds.add(other);
				}
				heightSum += other.height;
			}
			
			// calculates the distance between each shape.
			int margin = (int) Math.round((bounds.height - heightSum) / (double) (shapeRange.size() - 1));
			int y = bounds.y;
			for (int i = 0; i < shapeRange.size(); i++) {
				IShape shape = shapeRange.get(i);
				Rectangle other = ShowUtil.getBounds(shape);
				other.y = y;
				shape.setBounds(new RectangularBounds(other));
				
				// updates next y-coordinate following the equation `y += height + margin`
				y = other.y + other.height + margin;
			}

			changed = true;
			support.drawingUndoManager.endEdit();
			support.drawingUndoManager.postEdit();
			
		}
		return changed;
	}

	@Override
	protected List<IShape> getTargets() {
		ShowEditorActivity activity = (ShowEditorActivity)getActivity();
		List<IShape> shapes = new ArrayList<IShape>();
		IShapeList activeShapes = activity.getActiveShapes();
		for (int i = 0; i < activeShapes.size(); i++) {
			IShape shape = activeShapes.get(i);
			if (shape != null)
				shapes.add(shape);
		}
		return shapes;
	}

	@Override
	protected void showContent(Context context, Object data) {
		onDecision(data);
	}
	
	@Override
	protected Object selectionToData(Object val) {
		return null;
	}

	@Override
	protected void setPopupCloseExtra(TFAction.Extras extras) {
		extras.put("thinkdroid.action.closepopup", false);
	}
}
