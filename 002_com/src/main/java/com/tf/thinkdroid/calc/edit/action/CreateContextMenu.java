package com.tf.thinkdroid.calc.edit.action;

import android.content.res.Resources;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.view.EditorContextMenuInfo;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Builds the context menu for cell and shape selections.
 * 
 */
public final class CreateContextMenu extends CalcEditorAction {

	/**
	 * The info of the last context menu.
	 */
	private EditorContextMenuInfo lastMenuInfo;
	
	/**
	 * Creates a new context-menu action for the given activity.
	 * 
	 * @param target a context
	 * @param style unused
	 */
	public CreateContextMenu(TFActivity target, int style) {
		super(target, R.id.calc_act_context_menu);
	}
	
	/**
	 * Gets the shape from the context menu's information of the event.
	 */
	private static IShape getExtraShape(EditorContextMenuInfo menuInfo) {
		
		IShape shape = null;
		if (menuInfo != null) {
			// Only a single IShape under "selectedShapes" counts. Any other value gives null, so
			// the actions fall back to the current selection.
			Object obj = menuInfo.getExtra("selectedShapes");
			if (obj instanceof IShape) {
				shape = (IShape) obj;
			}
		}
		return shape;
	}
	
	/**
	 * Registers a context menu item.
	 */
	private void registerContextMenu(ContextMenu menu, int itemId, String title) {

		// The item id is the menu code itself, so onMenuItemClick switches on the same codes 1, 2,
		// 3 and 5.
		menu.add(Menu.NONE, itemId, Menu.NONE, title).setOnMenuItemClickListener(this);
	}

	/**
	 * Does this action. This method fills the context menu with the items
	 * given in the menu info.
	 * 
	 * @param extras additional data which is necessary in specific case
	 */
	@Override
    protected final void doIt(TFAction.Extras extras) {
		
		if (extras == null) {
			return;
		}
		Object obj = extras.get("thinkdroid.action.cxtmenu");
		if (!(obj instanceof EditorContextMenuInfo)) {
			return;
		}

		Resources r = getActivity().getResources();
		EditorContextMenuInfo menuInfo = (EditorContextMenuInfo) obj;
		ContextMenu menu = menuInfo.getContextMenu();

		// Other menu types get no header title.
		switch(menuInfo.getMenuType()) {
		case 1001 :
			menu.setHeaderTitle(R.string.calc_cell_selection);
			break;
		case 1002 : 
			menu.setHeaderTitle(R.string.calc_shape_selection);
			break;
		}

		// add context menu items
		int[] menus = menuInfo.getMenus();
		// Codes other than 1, 2, 3 and 5 add no item. A repeated code adds a repeated item.
		for (int m : menus) {
			switch (m) {
			case 1:
				registerContextMenu(menu, m ,r.getString(R.string.copy));
				break;
			case 2:
				registerContextMenu(menu, m ,r.getString(R.string.cut));
				break;
			case 3:
				registerContextMenu(menu, m ,r.getString(R.string.paste));
				break;
			case 5:
				registerContextMenu(menu, m ,r.getString(R.string.calc_remove));
				break;
			}
		}
		
		// Saved so that onMenuItemClick, which receives only the MenuItem, can find the shape the
		// menu was opened on. Null or wrong extras return early and keep the previous info.
		lastMenuInfo = menuInfo;
	}

	/**
	 * Runs the action of the selected context menu item.
	 * 
	 * @param item the item that has been selected.
	 * @return true if the item was handled here.
	 */
	@Override
    public boolean onMenuItemClick(MenuItem item) {
		
		TFAction.Extras extras = null;
		switch (item.getItemId()) {
		case 1:
			IShape copyShape = getExtraShape(lastMenuInfo);
			if (copyShape != null) {
				// The shape goes under the key that Copy and Cut read. Without a shape, extras
				// stays null and the action works on the current selection.
				extras = new TFAction.Extras(2);
				extras.put("thinkdroid.action.copy.shape", copyShape);
			}
			getActivity().doAction(R.id.calc_act_copy, extras);
			break;
		case 2:
			IShape cutShape = getExtraShape(lastMenuInfo);
			if (cutShape != null) {
				extras = new TFAction.Extras(2);
				extras.put("thinkdroid.action.copy.shape", cutShape);
			}
			getActivity().doAction(R.id.calc_act_cut, extras);
			break;
		case 3:
			// Paste takes no extras.
			getActivity().doAction(R.id.calc_act_paste, null);
			break;
		case 5:
			IShape deleteShape = getExtraShape(lastMenuInfo);
			if (deleteShape != null) {
				// With no shape in the menu info, nothing is removed, but the click still counts
				// as handled.
				IShapeList shapeList = getActivity().getEditorBookView().getCurrentSheet().getShapeList();
				if (shapeList != null) {
					shapeList.remove(deleteShape);
				}
			}
			break;
		default:
			// Returning false leaves unknown ids to other click handlers.
			return false;
		}

		return true;
	}
	

}
