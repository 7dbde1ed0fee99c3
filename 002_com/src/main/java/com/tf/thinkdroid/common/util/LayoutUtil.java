/*
 * Builds the root view of an activity or dialog: a vertical LinearLayout that takes the inflated
 * content, with an action bar manager attached to the container and the result wrapped in a popup
 * layout. The public entry finds the ActionFrameWorkActivity and Window behind the container,
 * either the activity itself or the activity behind a Dialog, and passes them to the private
 * builder. Exceptions are printed, not thrown, so a caller may get null or a layout built only
 * partway.
 */
package com.tf.thinkdroid.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.IActionbarContainer;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.actionbar.ActionbarManager;
import com.tf.thinkdroid.spopup.SPopupManager;

public final class LayoutUtil {

	/**
	 * A layoutRes of -1 returns an empty vertical layout with only the action bar manager set up.
	 */
	public static ViewGroup createRootView(final IActionbarContainer container, final int layoutRes) {
		return createView(container, layoutRes, false);
	}

	private static ViewGroup createView(final ActionFrameWorkActivity actionFrameWorkActivity, final Window window, final IActionbarContainer container, final int childViewRes,
			final boolean create) {

		ViewGroup root = null;
		try {

			// dummy stays the return value until the popup layout replaces it, so an early return
			// or a later failure still yields this layout.
			final LinearLayout dummy = new LinearLayout(actionFrameWorkActivity);
			{
				root = dummy;
				dummy.setOrientation(LinearLayout.VERTICAL);
			}

			final IActionbarManager aManager = ActionbarManager.create(actionFrameWorkActivity, create);
			container.setActionbarManager(aManager);

			// Below API 11 the window title is turned off and the manager gets dummy as its parent
			// view; requestFeature has to run before content is set on the window.
			if (Build.VERSION.SDK_INT < 11) {
				window.requestFeature(Window.FEATURE_NO_TITLE);
				aManager.setParentView(dummy);
			}

			if (childViewRes == -1)
				return root;

			final LayoutInflater inflater = actionFrameWorkActivity.getLayoutInflater();

			// attachToRoot true adds the inflated views straight into dummy.
			inflater.inflate(childViewRes, dummy, true);
			{
				// The popup manager is created only when content was inflated; it is stored on the
				// activity and root becomes the layout it wraps around dummy.
				final ISPopupManager sPopupManager = SPopupManager.newInstance(actionFrameWorkActivity, -1);
				actionFrameWorkActivity.setSPopupManager(sPopupManager);
				root = sPopupManager.createSPopupLayout(dummy);
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return root;
	}

	private static ViewGroup createView(final IActionbarContainer container, final int childViewRes, final boolean create) {
		ViewGroup root = null;
		try {

			final ActionFrameWorkActivity actionFrameWorkActivity;
			final Window window;

			final Object actionbarContainer = container.getActionbarContainer();

			if (actionbarContainer instanceof ActionFrameWorkActivity) {
				actionFrameWorkActivity = (ActionFrameWorkActivity) actionbarContainer;
				window = actionFrameWorkActivity.getWindow();
			} else if (actionbarContainer instanceof Dialog) {
				// A Dialog is accepted only if its context leads to an ActionFrameWorkActivity;
				// otherwise the exception is printed and null is returned.
				actionFrameWorkActivity = findActivity((Dialog) actionbarContainer);
				if (actionFrameWorkActivity == null)
					throw new IllegalStateException("");
				window = ((Dialog) actionbarContainer).getWindow();
			} else {
				throw new IllegalStateException(actionbarContainer.getClass().getName() + "");
			}

			// didnt use "create" variable
			root = createView(actionFrameWorkActivity, window, container, childViewRes, false);

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return root;
	}

	/**
	 * Takes the dialog context's base context when the context is a ContextWrapper, then returns
	 * it only if it is an ActionFrameWorkActivity.
	 */
	private static ActionFrameWorkActivity findActivity(final Dialog dialog) {
		try {
			Context context = dialog.getContext();
			if (context instanceof ContextWrapper) {
				context = ((ContextWrapper) context).getBaseContext();
			}

			if (context instanceof ActionFrameWorkActivity) {
				return (ActionFrameWorkActivity) context;
			}

			return null;

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
