/*
 * Connects popup items to the actions held by an ActionFrameWorkActivity. Each method looks up the
 * TFAction for the item's id or the given id, and then either runs it or copies its enabled and
 * selected state onto an SPopupItem. When the activity is not an ActionFrameWorkActivity, each
 * method does nothing or reports unselected. When no action exists for the id, the methods do
 * nothing, report unselected or mark the item unselected.
 */
package com.tf.thinkdroid.spopup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.IActionPerformer;
import com.tf.thinkdroid.spopup.item.SPopupItem;

public final class ActionPerformer implements IActionPerformer {
	/** {@inheritDoc} */
	@Override
	public final void performAction(Activity activity, int idActionAttach) {
		if (activity instanceof ActionFrameWorkActivity) {
			TFAction action = ((ActionFrameWorkActivity) activity).getAction(idActionAttach);
			if (action != null) {
				// Runs the action as a click with no source view.
				action.onClick(null);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final boolean isItemSelected(View view, Activity activity) {
		boolean checked = false;

		if (view instanceof SPopupItem) {
			SPopupItem item = (SPopupItem) view;

			if (activity instanceof ActionFrameWorkActivity) {
				ActionFrameWorkActivity af = (ActionFrameWorkActivity) activity;
				TFAction action = af.getAction(item.getId());

				// Actions that carry a selected object report no checked state here;
				// updateSelectedItem pushes their selection instead.
				if (action != null && action.getSelectedObject() == null) {
					checked = action.isSelected();
				}
			}
		}

		return checked;
	}

	/** {@inheritDoc} */
	@Override
	public final void updateEnabledItem(View view, Activity activity) {
		if (view instanceof SPopupItem) {
			SPopupItem item = (SPopupItem) view;

			if (activity instanceof ActionFrameWorkActivity) {
				ActionFrameWorkActivity af = (ActionFrameWorkActivity) activity;

				TFAction action = af.getAction(item.getId());
				if (action != null) {
					item.setEnabled(action.isEnabled());
				}
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void updateSelectedItem(View view, Activity activity) {
		if (view instanceof SPopupItem) {
			SPopupItem item = (SPopupItem) view;

			if (activity instanceof ActionFrameWorkActivity) {
				ActionFrameWorkActivity af = (ActionFrameWorkActivity) activity;

				TFAction action = af.getAction(item.getId());

				if (action != null) {
					// An action with a selected object hands that object to the item. Otherwise
					// the boolean selected flag is used.
					Object selectedObject = action.getSelectedObject();
					if (selectedObject == null) {
						item.setSelected(action.isSelected());
					} else {
						item.setSelected(selectedObject);
					}
				} else {
					// With no action for this id, the item is shown unselected rather than keeping
					// an old state.
					item.setSelected(false);
				}
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void performActionWithExtras(Activity activity, Object selectedObject, int idActionAttach) {
		if (activity instanceof ActionFrameWorkActivity) {
			TFAction action = ((ActionFrameWorkActivity) activity).getAction(idActionAttach);
			if (action != null) {
				// The selected object reaches the action through extras rather than through a
				// click.
				TFAction.Extras extras = new TFAction.Extras(1);

				TFAction.setExtraSelected(extras, selectedObject);
				action.action(extras);
			}
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public final void performTableInputAction(
                Activity activity, 
                int idActionAttach,
                int[] values) {
        if (activity instanceof ActionFrameWorkActivity) {
            final TFAction action = ((ActionFrameWorkActivity) activity).getAction(idActionAttach);
            if (action != null) {
                TFAction.Extras extras = new TFAction.Extras(1);
                Intent textPopupIntent = new Intent();
                // The values array is wrapped in an Intent and sent with RESULT_OK, together with
                // a closepopup flag set to true.
                textPopupIntent.putExtra("values", values);
                extras.put("thinkdroid.action.closepopup", true);
                TFAction.setExtraIntent(extras, textPopupIntent);
                TFAction.setExtraResultCode(extras, Activity.RESULT_OK);
                action.action(extras);
            }
        }
    }
}
