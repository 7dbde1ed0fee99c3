package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.view.View;

import com.tf.thinkdroid.common.widget.contextmenu.ContextMenuContainer;
import com.tf.thinkdroid.common.widget.contextmenu.IViewInvoker;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Class managing a context menu.
 * 
 */
public final class ContextMenuHandler {

	/** active ShowActivity */
	protected ShowActivity activity;

	/** container for context menu */
	protected ContextMenuContainer mContextMenu;

	/**
	 * @param context This param is an instance of 'ShowActivity'
	 * @param contextMenuItemNumber not used; the container is always created with 7
	 */
	public ContextMenuHandler(Context context, int contextMenuItemNumber) {
		// The cast fails with ClassCastException unless the context is a ShowActivity;
		// contextMenuItemNumber is ignored and the container is sized for 7 items.
		activity = (ShowActivity) context;
		// ContextMenuContainer to store ContextMenuItem
		mContextMenu = new ContextMenuContainer(context, 7);
	}
	
	/**
	 * initialize the context menu
	 */
	private void initContextMenu(int target, boolean isHyperlinkGroup, boolean newWindow) {
		// Closes any open menu and drops old items before the activity refills the container, so
		// items from the previous target never mix with the new ones.
		if (!mContextMenu.isEmpty()) {
			// clear 'ContextMenuItem' array
			mContextMenu.dismissCurrentContextMenu();
			mContextMenu.clear();
		}
		
		// The activity is expected to call back into addContextMenuItem to populate the container
		// for this target.
		activity.createContextMenu(target, isHyperlinkGroup, newWindow);
	}

	/**
	 * additional method to add a ContextMenuItem into container
	 */
	public final void addContextMenuItem(int target, int id, String caption) {
		mContextMenu.addContextMenuItem(target, id, caption);
	}

	/**
	 * additional method to add a ContextMenuItem into container
	 */
	public final void addContextMenuItem(int target, int id, String caption, IViewInvoker viewInvoker) {
		mContextMenu.addContextMenuItem(target, id, caption, viewInvoker);
	}
	
	/**
	 * Dismisses first, then clears, so the popup on screen never refers to items that were already
	 * removed.
	 */
	public final void dismissCurrentContextMenu() {
		mContextMenu.dismissCurrentContextMenu();
		
		if (!mContextMenu.isEmpty()) {
			// clear 'ContextMenuItem' array
			mContextMenu.clear();
		}
	}
	
	public final boolean isValidArrowPosition(int frameWidth, int frameHeight, int x, int y) {
		return mContextMenu.isValidArrowPosition(frameWidth, frameHeight, x, y);
	}
	
	/**
	 * Only dismisses; the items stay in the container until the next show or dismiss clears them.
	 */
	public final void onConfigurationChanged() {
		mContextMenu.dismissCurrentContextMenu();
	}

	public final void showContextMenu(int target, View parent, int gravity, int displayX, int displayY) {
		showContextMenu(target, parent, gravity, displayX, displayY, null, null);
	}
	
	/**
	 * Show context(=popup) menu
	 */
	public final void showContextMenu(int target, View parent, int gravity, int displayX, int displayY, Integer anchorX, Integer anchorY) {
		
		// Plain menus never use the hyperlink group or the new-window flag.
		initContextMenu(target, false, false);
		
		// The target is recorded as current only when the popup was actually shown.
		if (mContextMenu.showAtLocation(target, parent, gravity, displayX, displayY, anchorX, anchorY)) {
			mContextMenu.setCurrentContextMenu(target);
		}
	}

	public final void showContextMenuWithHyperLink(int target, View parent, int gravity, int displayX, int displayY, boolean isSlideShow, boolean isHyperlinkGroup) {
		
		// isSlideShow is passed in the isHyperlinkGroup slot and isHyperlinkGroup in the newWindow
		// slot of initContextMenu.
		initContextMenu(target, isSlideShow, isHyperlinkGroup);
		
		// The display point is reused as the arrow anchor, so the arrow points at the touch
		// location.
		if (mContextMenu.showAtLocation(target, parent, gravity, displayX, displayY, Integer.valueOf(displayX), Integer.valueOf(displayY))) {
			mContextMenu.setCurrentContextMenu(target);
		}
	}
}
