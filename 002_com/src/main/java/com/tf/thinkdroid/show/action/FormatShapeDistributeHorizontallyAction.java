/*
 * Spreads three or more selected shapes across the horizontal span they already cover so the gaps
 * between neighbours are equal. commit orders the shapes by center x, measures the union of their
 * bounds and the sum of their widths, and derives one gap from those. It then lays the shapes out
 * left to right from the union's left edge, inside a single drawing undo edit. getTargets supplies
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
 * Arrange the active shape(s) in equal horizontal distances
 */
public final class FormatShapeDistributeHorizontallyAction extends FormatShapeAction<Object, Object> {

	public FormatShapeDistributeHorizontallyAction(ShowEditorActivity activity, int id) {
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
			// sorts the list of shapes based on x-position of the center of each shape
			shapeRange.sort(new Comparator<IShape>() {
				@Override
				public int compare(IShape a, IShape b) {
					Rectangle boundsA = ShowUtil.getBounds(a);
					Rectangle boundsB = ShowUtil.getBounds(b);
					int halfMidXOfA = boundsA.x + (boundsA.width / 2);
					int halfMidXOfB = boundsB.x + (boundsB.width / 2);
					// Centers use integer half widths, so shapes are ordered by their center, not
					// by their left edge.
					return halfMidXOfA - halfMidXOfB;
				}
			});
			
			// calculates total horizontal distance between shape bounds and the sum of width of all shapes.
			Rectangle bounds = null;
			int widthSum = 0;
			for (int i = 0; i < shapeRange.size(); i++) {
				Rectangle other = ShowUtil.getBounds(shapeRange.get(i));
				if (bounds == null) {
					bounds = new Rectangle(other);
				} else {
					bounds.add(other);
				}
				widthSum += other.width;
			}
			
			// calculates the distance between each shape.
			int margin = (int) Math.round((bounds.width - widthSum) / (double) (shapeRange.size() - 1));
			int x = bounds.x;
			for (int i = 0; i < shapeRange.size(); i++) {
				IShape shape = shapeRange.get(i);
				Rectangle other = ShowUtil.getBounds(shape);
				other.x = x;
				shape.setBounds(new RectangularBounds(other));
				
				// updates next x-coordinate following the equation `x += width + margin`
				x = other.x + other.width + margin;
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
		return (Object)null;
	}

	@Override
	protected void setPopupCloseExtra(TFAction.Extras extras) {
		extras.put("thinkdroid.action.closepopup", false);
	}
}
