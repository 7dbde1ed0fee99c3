/*
 * Enables the object-properties action only while a shape is selected and the finder view is not
 * editing. While enabled, it also adapts the shape popup to the kind of shape selected. doIt and
 * action are empty, so this action's only effect is what isEnabled changes on the popup's items
 * and icon.
 */
package com.tf.thinkdroid.write.editor.action;

import android.view.View;

import com.tf.drawing.IShape;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.IItemStateContainer;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;

/**
 * The Class ObjectProperty.
 */
public final class ObjectProperty extends WriteEditorAction {

	/**
	 * Instantiates a new shape property.
	 *
	 * @param activity the activity
	 * @param actionID the action ID
	 */
	public ObjectProperty(WriteEditorActivity activity, int actionID) {
		super(activity, R.id.write_action_object_properties);
	}

	@Override
	protected final void doIt(TFAction.Extras extra) {
	}

	@Override
	public final void action(TFAction.Extras extra) {
	}

	@Override
	public final boolean isEnabled() {
		boolean enabled = super.isEnabled();

		WriteEditorActivity activity = getActivity();
		AndroidEditorRootView rootView = activity.getRootView();
		WriteTrackerView trackerView = rootView.getTrackerView();
		boolean isShapeSelected = false;

		if (trackerView != null) {
			IShape shape = trackerView.getTargetShape();
			// A shape counts as selected only when the tracker has a target and the document also
			// reports a shape selection.
			if (shape != null && activity.getDocument().isShapeSelected()) {
				isShapeSelected = true;
			}

			if(enabled && isShapeSelected) {
				IItemStateContainer container = activity.getSPopupManager();
				// For picture shapes the image-style item and image icon are shown; for other
				// shapes the shape-style item and shape icon are shown, so exactly one of the two
				// style items is visible.
				boolean isImage = ShapeTypeUtils.isPictureShape(shape.getShapeType());

				container.setItemVisibility(R.id.write_action_change_shape_image_style, isImage ? View.VISIBLE : View.GONE);
				container.setItemVisibility(R.id.write_action_change_shape_style, isImage ? View.GONE : View.VISIBLE);
				((ISPopupManager) container).changeActionIcon(mActionID,  isImage ? R.drawable.btn_image_property : R.drawable.btn_shape_property);

				// For shape type 201 the action's own popup item is hidden, though isEnabled can
				// still return true.
				boolean isTextBox = 201 == shape.getShapeType();
				container.setItemVisibility(mActionID, isTextBox?View.GONE:View.VISIBLE);
			}
		}

		boolean inFinder = activity.getFinderView().isFinderViewEditing();
		// A finder edit forces the result to false; the popup changes above have already been made
		// by then.
		isShapeSelected = inFinder ? !inFinder : isShapeSelected;

		return enabled && isShapeSelected;
	}
}
