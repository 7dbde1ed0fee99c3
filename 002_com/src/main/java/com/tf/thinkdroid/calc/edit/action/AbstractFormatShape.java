/*
 * Base for shape-formatting actions. The inherited run wraps the subclass's shape action in one
 * undo edit. After that, each selected group shape gets a "shapeProperties" event on the active
 * sheet. Subclasses get their targets from getTargets, which flattens the selection so that each
 * group is replaced by its leaf shapes.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract shape selection format action.
 * 
 */
public abstract class AbstractFormatShape extends AbstractShapeAction {
	public AbstractFormatShape(TFActivity activity, int actionID) {
		super(activity, actionID);
	}

	/**
	 * Depth-first walk: a non-group shape is appended, and a group recurses into each child in
	 * order, so nested groups yield only leaves. A null shape adds nothing.
	 */
	private static void getShapes(List<IShape> list, IShape shape,
			boolean needFilling) {
		if (null == shape) {
			return;
		}

		if (null == list) {
			list = new ArrayList<IShape>(1);
		}

		if (!(shape instanceof GroupShape)) {
			list.add(shape);
		} else {
			GroupShape groupShape = (GroupShape) shape;
			ShapeRange children = groupShape.getChildren();
			int length = children.size();
			for (int i = 0; i < length; ++i) {
				IShape child = children.get(i);
				getShapes(list, child, needFilling);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void doIt(TFAction.Extras params) {
		// The undo-wrapped shape action runs first, so the events below report groups that have
		// already changed.
		super.doIt(params);

		CalcEditorActivity mActivity = getActivity();
		IShapeList selection = mActivity.getSelectedShapes();
		for (int i = 0, length = selection.size(); i < length; i++) {
			IShape shape = selection.get(i);
			if (shape instanceof GroupShape == false) {
				continue;
			}

			fireEvent(mActivity.getBook().getActiveSheet(), "shapeProperties", null, selection.get(i));
		}
	}

	/**
	 * Returns null when there is no selection and an empty list when the selection is empty. For
	 * example, a group of two pictures plus one rectangle gives three shapes.
	 */
	protected final List<IShape> getTargets() {
		List<IShape> shapes = null;
		CalcEditorActivity activity = getActivity();
		IShapeList selection = activity.getSelectedShapes();
		if (selection != null) {
			shapes = new ArrayList<IShape>();
			int i = 0;
			for (int length = selection.size(); i < length; ++i) {
				getShapes(shapes, selection.get(i), true);
			}
		}
		return shapes;
	}
}
