/*
 * Keeps the state of action bar and options menu items, keyed by integer id, with each item held
 * as a property bag created by createItem. Two ordered id lists record what sits on the action bar
 * and in the menu, and both share one item map. Every setter compares the old and new value. Only
 * on a real change does it set the modified flag, add the id to the update list and notify every
 * registered listener with the item's current type. Adding an id that another list already
 * registered reuses the stored item, sets its type to 5 and merges in properties it lacks.
 */
package com.tf.thinkdroid.common.widget.actionbar;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tf.thinkdroid.common.widget.IItemStateContainer;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public final class ItemContainer implements IItemStateContainer {

	/**
	 * Action bar ids in insertion order; getActionbarItems enumerates this vector directly.
	 */
	protected Vector<Integer> mActionbarItemIndexes = new Vector<Integer>();

	/**
	 * Menu ids in insertion order; onCreateOptionsMenu walks them in this order, so a parent id
	 * must be added before its children.
	 */
	protected Vector<Integer> mOptionsMenuItemIndexes = new Vector<Integer>();

	/**
	 * One store for both lists, so an id present in both lists maps to a single IItem.
	 */
	protected HashMap<Integer, IItem> mItems = new HashMap<Integer, IItem>();

	/**
	 * Ids that were added or changed since the last clear, each at most once.
	 * TFActionbarManager.onPrepareOptionsMenu applies them to the menu and then calls
	 * clearUpdateItems.
	 */
	protected Vector<Integer> mUpdateItems = new Vector<Integer>();

	protected Vector<IItemPropertyChangeListener> listeners = new Vector<IItemPropertyChangeListener>();

	/**
	 * Set true by any new item or changed property; only setModifiedProperty sets it back.
	 */
	protected boolean mModifiedProperty = false;

	/**
	 * An id already on the action bar is ignored, so repeated setup calls do not duplicate it.
	 */
	public final void addActionbarItem(Integer id, String text, Drawable icon, boolean specificAction) {
		if (mActionbarItemIndexes.contains(id)) {
			return;
		}
		IItem item = createItem(id, 1);
		item.setProperty("text", text);
		item.setProperty("icon", icon);
		item.setProperty("hasSpecificAction", new Boolean(specificAction));

		insertItem(mActionbarItemIndexes, item);
	}

	public final void addCustomView(int id, View customView) {
		if (mActionbarItemIndexes.contains(id)) {
			return;
		}

		IItem item = createItem(id, 6);
		item.setProperty("customView", customView);
		item.setProperty("isIconButton", new Boolean(true));

		insertItem(mActionbarItemIndexes, item);
	}

	public final void addItemStateChangeListener(IItemPropertyChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * A parentId of 0 means top level: getItemParentId returns 0 when the property is absent, and
	 * onCreateOptionsMenu treats 0 as having no parent.
	 */
	public final void addMenuItem(int parentId, int id, String text, Drawable icon, boolean specificAction) {
		if (mOptionsMenuItemIndexes.contains(id)) {
			return;
		}

		IItem item = createItem(id, 4);
		item.setProperty("parentId", new Integer(parentId));
		item.setProperty("text", text);
		item.setProperty("icon", icon);
		item.setProperty("hasSpecificAction", new Boolean(specificAction));

		insertItem(mOptionsMenuItemIndexes, item);
	}

	/**
	 * selectedItemVisible must be non-null, because it is unboxed with booleanValue before the
	 * item is stored.
	 */
	public final void addScribblePadColorItem(int id, Drawable icon, boolean isNone, boolean isTransparency,
			boolean isAuto, Boolean selectedItemVisible, boolean isIconButton) {

		if (mActionbarItemIndexes.contains(id)) {
			return;
		}
		IItem item = createItem(id, 2);
		item.setProperty("icon", icon);
		item.setProperty("none", new Boolean(isNone));
		item.setProperty("transparency", new Boolean(isTransparency));
		item.setProperty("automatic", new Boolean(isAuto));
		item.setProperty("selectedItemVisible", new Boolean(selectedItemVisible.booleanValue()));
		item.setProperty("isIconButton", new Boolean(isIconButton));

		insertItem(mActionbarItemIndexes, item);
	}

	/**
	 * Renames only ids registered as menu items; an id that is only on the action bar is left
	 * unchanged.
	 */
	public final void changeMenuItemTitle(int id, String t) {
		if (mOptionsMenuItemIndexes.contains(id)) {
			setItemProperty(id, "text", t);
		}
	}

	public final void clearUpdateItems() {
		mUpdateItems.removeAllElements();
	}

	private static IItem createItem(int id, int type) {
		return new DefaultItem(id, type);
	}

	public final int getActionbarItemCounts() {
		return mActionbarItemIndexes.size();
	}

	public final Enumeration<Integer> getActionbarItems() {
		return mActionbarItemIndexes.elements();
	}

	public final View getItemCustomView(int id) {
		Object ob = getItemProperty(id, "customView");
		return (ob == null) ? null : (View) ob;
	}

	public final Drawable getItemIcon(int id) {
		Object o = getItemProperty(id, "icon");
		return (o == null) ? null : (Drawable) o;
	}

	public final int getItemParentId(int id) {
		Object o = getItemProperty(id, "parentId");
		// Both an unknown id and an item without a parentId give 0.
		return (o == null) ? 0x00000000 : ((Integer) o).intValue();
	}

	/**
	 * For an unknown id, mItems.get returns null and the dereference throws. The exception is
	 * caught and printed and null is returned, so each getter falls back to its default.
	 */
	private Object getItemProperty(int id, String propertyName) {
		Object property = null;
		try {
			property = mItems.get(id).getProperty(propertyName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return property;
	}

	public final String getItemText(int id) {
		Object o = getItemProperty(id, "text");
		return (o == null) ? null : (String) o;
	}

	public final int getItemType(int id) {
		IItem item = mItems.get(id);
		// Unknown ids report type 3, a value that no add method in this class assigns.
		return (item == null) ? 3 : item.getIntegerProperty("type");
	}

	public final int getItemVisibility(int id) {
		Object o = getItemProperty(id, "visibility");
		// An item with no visibility set reads as 0.
		return (o == null) ? 0 : ( (Integer) o).intValue();
	}

	public final Enumeration<Integer> getOptionsMenuItems() {
		return mOptionsMenuItemIndexes.elements();
	}

	public final Object getSelected(int id) {
		return getItemProperty(id, "selectedWithObject");
	}

	public final Enumeration<Integer> getUpdateItems() {
		return mUpdateItems.elements();
	}

	public final boolean hasItemSpecificAction(int id) {
		Object o = getItemProperty(id, "hasSpecificAction");
		return (o == null) ? false : ((Boolean) o).booleanValue();
	}

	public final Boolean isEnabled(int id) {
		Object o = getItemProperty(id, "enabled");
		// Unset or unknown ids read as not enabled.
		return (o == null) ? new Boolean(false) : (Boolean) o;
	}

	public final boolean isItemColorAutomatic(int id) {
		Object o = getItemProperty(id, "automatic");
		return (o == null) ? false : ((Boolean) o).booleanValue();
	}

	public final boolean isItemColorNone(int id) {
		Object o = getItemProperty(id, "none");

		return (o == null) ? false : ((Boolean) o).booleanValue();
	}

	public final boolean isItemColorTransparency(int id) {
		Object o = getItemProperty(id, "transparency");
		return o == null ? false : ((Boolean) o).booleanValue();
	}

	/**
	 * Reads the isIconButton flag: addCustomView sets it true, and addScribblePadColorItem sets it
	 * from its argument.
	 */
	public final boolean isItemCustomView(int id) {
		Object o = getItemProperty(id, "isIconButton");
		return (o == null) ? false : ((Boolean) o).booleanValue();
	}

	public final boolean isModifiedProperty() {
		return mModifiedProperty;
	}

	public final Boolean isSelected(int id) {
		Object o = getItemProperty(id, "selected");
		return (o == null) ? new Boolean(false) : (Boolean) o;
	}

	public final boolean isSelectedItemVisible(int id) {
		Object o = getItemProperty(id, "selectedItemVisible");

		return o == null ? false : ( (Boolean) o).booleanValue();
	}

	public final void setEnabled(int id, boolean enable) {
		setItemProperty(id, "enabled", new Boolean(enable));
	}

	public final void setItemCustomView(int id, View customView) {
		setItemProperty(id, "customView", customView);
	}

	public final void setItemIcon(int id, Drawable icon) {
		setItemProperty(id, "icon", icon);
	}

	public final void setItemText(int id, String text) {
		setItemProperty(id, "text", text);
	}

	public final void setItemVisibility(int id, int v) {
		setItemProperty(id, "visibility", new Integer(v));

	}

	public final void setModifiedProperty(boolean modifiedProperty) {
		this.mModifiedProperty = modifiedProperty;
	}

	public final void setSelected(int id, Object obj) {
		setItemProperty(id, "selectedWithObject", obj);
	}

	public final void setSelected(int id, boolean select) {
		setItemProperty(id, "selected", new Boolean(select));
	}

	/**
	 * Rejecting duplicates means an item changed several times is refreshed only once per update
	 * pass.
	 */
	private void addUpdateItem(int id) {
		if (!mUpdateItems.contains(id)) {
			mUpdateItems.add(new Integer(id));
		}
	}

	private void insertItem(Vector<Integer> itemVector, IItem item) {
		// The id is read from the item's own id property rather than passed in.
		Integer id = (Integer) item.getProperty("id");

		// The id is added to the given list even when mItems already holds it. This is how one
		// item can be listed on both the action bar and the menu.
		itemVector.add(id);
		if (!mItems.containsKey(id)) {
			mItems.put(id, item);
			addUpdateItem(id);
			mModifiedProperty = true;
		} else {
			// The id is already registered: mark the existing item as shared and merge in missing properties.
			IItem oldItem = mItems.get(id);
			Set<String> keys = item.getKeys();

			oldItem.setProperty("type", new Integer(5));
			// Properties already on the old item win. For example, a bar item with text "A" that
			// is then added as a menu item with text "B" and parentId 3 keeps "A" and gains
			// parentId 3. The merge neither marks the id for update nor notifies listeners.
			for (String key : keys) {
				if (oldItem.getProperty(key) == null) {
					oldItem.setProperty(key, item.getProperty(key));
				}
			}
		}
	}

	/**
	 * Compares the new value with the stored one by type and acts only when they differ. Any
	 * exception, including an unknown id, is caught and printed.
	 */
	private void setItemProperty(int id, String propertyName, Object property) {
		try {
			boolean isChanged = true;
			Object oldProperty = getItemProperty(id, propertyName);

			// A null on either side counts as a change, so setting a property for the first time,
			// or clearing it, always goes through.
			if (oldProperty == null || property == null) {
				isChanged = true;
			} else if (oldProperty instanceof Integer) {
				// Compared by value. For example, calling setItemVisibility(5, 8) twice makes the
				// second call find 8 == 8 and do nothing.
				isChanged = ( (Integer) oldProperty).intValue() != ( (Integer) property).intValue();
			} else if (oldProperty instanceof Boolean) {
				isChanged = ( (Boolean) oldProperty).booleanValue() != ( (Boolean) property).booleanValue();
			} else if (oldProperty instanceof String) {
				isChanged = ( (String) oldProperty).compareTo( (String) property) != 0;
			} else {
				// Other objects, such as Drawable or View, are compared with equals.
				isChanged = !oldProperty.equals(property);
			}

			if (isChanged) {
				mModifiedProperty = true;
				// For an unknown id the item is null and setProperty throws, so mModifiedProperty
				// is already set but nothing is stored, queued or broadcast.
				IItem item = mItems.get(id);
				item.setProperty(propertyName, property);
				addUpdateItem(id);
				// Listeners get the item's current type, which lets TFActionbarManager's handler
				// skip items that only belong to the menu.
				int type = item.getIntegerProperty("type");
				for (IItemPropertyChangeListener listener : listeners) {
					listener.propertyChange(id, type, propertyName, property);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
