package com.tf.thinkdroid.show.action;

import android.view.View;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A base Action class for a format menu. it is a subclass of
 * {@link FormatAction FormatAction}.<br>
 * Changes the format properties of the active shapes with the given parameter.
 * 
 *
 * @param <Data> A type of original format
 * @param <Selection> A type of format selected in dialog
 */

public abstract class FormatShapeAction<Data, Selection> extends FormatAction<IShape, Data, Selection> {

	/**
	 * Taps keep the popup open, because closepopup is set to false in the extras.
	 */
	@Override
	public void onClick(View view) {
		TFAction.Extras extras = new TFAction.Extras();
		setExtraClosePopup(extras, false);
		action(extras);
	}

	@Override
	protected final void markModified() {
		ShowActivity activity = getActivity();
		Slide currentSlide = activity.getActiveSlide();
        activity.getCore().getDocumentController().shapeChanged(currentSlide);
	}
	
	/**
	 * Constructor
	 * @param activity the <code>Activity</code> which is using this class
	 * @param id each action has an unique id
	 */
	protected FormatShapeAction(ShowEditorActivity activity, int id) {
		super(activity, id);
	}

	/**
	 * Gets the shapes in the given shape.
	 * This method iterates the group child shapes; a group itself is not added.
	 * @param gain gained shapes
	 * @param shape the shape to collect from
	 * @param addGroup passed on when iterating the child shapes
	 */
	private static void getShapes(List<IShape> gain, IShape shape, boolean addGroup) {
		if (shape != null) {
			// A null list is replaced only locally, so shapes collected into it never reach the
			// caller.
			if (gain == null) {
				gain = new ArrayList<IShape>(1);
			}
			// Groups are flattened recursively, so only leaf shapes are collected.
			if (shape instanceof GroupShape) {
				ShapeRange sr = ((GroupShape) shape).getChildren();
				int length = sr.size();
				for (int i = 0; i < length; i++) {
					getShapes(gain, sr.get(i), addGroup);
				}
			} else {
				gain.add(shape);
			}
		}
	}

	/**
	 * Gets the shapes that the current activities got.
	 * @see com.tf.thinkdroid.show.action.FormatAction#getTargets()
	 */
	@Override
	protected List<IShape> getTargets() {
		ShowEditorActivity activity = (ShowEditorActivity) getActivity();
		List<IShape> shapes = new ArrayList<IShape>();
		IShapeList original = activity.getActiveShapes();
		for (int i = 0; i < original.size(); i++) {
			IShape shape = original.get(i);
			if (shape != null) {
				getShapes(shapes, shape, true);
			} else {
				// One null active shape makes the whole result null, not a partial list.
				shapes = null;
				break;
			}
		}

		return shapes;
	}
}
