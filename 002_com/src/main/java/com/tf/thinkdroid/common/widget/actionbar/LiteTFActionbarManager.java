/*
 * Drives a LiteTFActionbar view and builds the options menu from the inherited item container.
 * Icon buttons go straight to the view without being recorded in mItemContainer. Enable state goes
 * to a per-item state container when getItemStateContainer returns one, and to the view otherwise.
 * Several show, hide and selection methods have no effect here.
 */
package com.tf.thinkdroid.common.widget.actionbar;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.ViewGroup;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.widget.IItemStateContainer;
import com.tf.thinkdroid.common.widget.LiteTFActionbar;

import java.util.Enumeration;

public final class LiteTFActionbarManager extends ActionbarManager {

	/**
	 * Created in the constructor; it appears on screen only after setParentView adds it to a
	 * layout.
	 */
	private LiteTFActionbar mActionbar;

	public LiteTFActionbarManager(ActionFrameWorkActivity activity) {
		super(activity);
		mActionbar = new LiteTFActionbar(activity);
	}

	private void addOptionsMenuItem(Menu menu, int id) {
		MenuItem menuItem = menu.add(Menu.NONE, id, 0, mItemContainer.getItemText(id));
		menuItem.setIcon(mItemContainer.getItemIcon(id));
		if (mItemContainer.hasItemSpecificAction(id)) {
			menuItem.setOnMenuItemClickListener(mActivity.getAction(id));
		}
	}

	public final void addIconButton(Integer itemId, String itemText, Drawable icon) {
		// Only the id and icon reach the view; the item container gets no entry for it.
		mActionbar.addActionIconButton(itemId, icon);
	}

	public final void addIconButton(Integer itemId, String itemText, Drawable icon, boolean specificAction) {

		mActionbar.addActionIconButton(itemId, icon);
	}

	public final int getActionbarHeight() {
		return mActionbar.getHeight();
	}

	public final void hideActionbar() {

	}

	public final void hideActionbarItems() {

	}

	public final void invalidate() {
		mActionbar.invalidate();
	}

	public final Boolean isEnabled(int itemId) {
		IItemStateContainer paneContainer = getItemStateContainer(itemId);
		if (paneContainer != null) {
			return paneContainer.isEnabled(itemId);
		} else {
			// Used when no state container is found for the id.
			return Boolean.valueOf(mActionbar.isEnabled(itemId));
		}
	}

	public final Boolean isSelected(int itemId) {
		return null;
	}

	public final boolean isShowActionbarItems() {
		return false;
	}

	public final void onConfigurationChanged(int type) {
		// A value of 2 sets a fixed title; every other value clears the title.
		if (type == 2) {
			mActionbar.setTitle("File Name");
		} else {
			mActionbar.setTitle("");
		}
	}

	/**
	 * Items are added in container order. A child with a nonzero parentId needs its parent already
	 * in the menu, because the result of findItem is used without a null check.
	 */
	public final boolean onCreateOptionsMenu(Menu menu) {
		Enumeration<Integer> enumeration = mItemContainer.getOptionsMenuItems();
		while (enumeration.hasMoreElements()) {
			Integer key = enumeration.nextElement();
			int parentId = mItemContainer.getItemParentId(key.intValue());
			if (parentId != 0) {
				MenuItem parentItem = menu.findItem(parentId);
				SubMenu subMenu;
				if (!parentItem.hasSubMenu()) {
					// Replace the plain parent item with a submenu that keeps its id, order, title and icon.
					menu.removeItem(parentId);
					subMenu = menu.addSubMenu(parentItem.getGroupId(), parentItem.getItemId(), parentItem.getOrder(),
							parentItem.getTitle());

					// The new item is looked up again by id because addSubMenu returns the submenu
					// rather than its menu item. The removed parentItem still supplies the old
					// icon.
					menu.findItem(parentItem.getItemId()).setIcon(parentItem.getIcon());
					subMenu.setHeaderIcon(parentItem.getIcon());
				} else {
					subMenu = parentItem.getSubMenu();
				}
				addOptionsMenuItem(subMenu, key.intValue());
			} else {
				addOptionsMenuItem(menu, key.intValue());
			}
		}
		// Returning true lets the menu be shown.
		return true;
	}

	public final void setActionbarIcon(int resourceId) {
		Drawable icon = mActivity.getResources().getDrawable(R.drawable.icon);
		if (icon != null) {
			mActionbar.setIcon(icon);
		}
	}

	public final void setActionbarTitle(String title) {
		mActionbar.setTitle(title);
	}

	public final void setActionbarTitleVisibility(int visibility) {

	}

	public final void setEnabled(int itemId, boolean enable) {
		IItemStateContainer paneContainer = getItemStateContainer(itemId);
		if (paneContainer != null) {
			paneContainer.setEnabled(itemId, enable);
		} else {
			mActionbar.setEnabled(itemId, enable);
		}
	}

	public final void setParentView(ViewGroup parent) {
		try {
			parent.addView(mActionbar);
		} catch (Exception e) {
			// Any failure from addView is printed rather than thrown, for example when the view
			// already has a parent.
			e.printStackTrace();
		}
	}

	public final void setProgressIndicatorVisibility(boolean visible, int communicator) {

	}

	public final void setSelected(int itemId, boolean isSelected) {

	}

	public final void showActionbar() {

	}

	public final void showActionbarItems() {

	}

}
