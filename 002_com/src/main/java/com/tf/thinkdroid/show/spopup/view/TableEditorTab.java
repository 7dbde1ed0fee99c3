/*
 * Builds the view of the table editor tab: a horizontal row holding a cross-shaped insert control
 * and a delete list item, placed above a vertical column with merge and split text buttons. All
 * construction happens in the constructor; the delete list item starts hidden and afterwards
 * changes only through setDeleteCellItemVisibility, which TableEditorPopup calls from the cell
 * selection. The merge and split buttons are registered with the activity's popup manager, so the
 * popup can later change their visibility and enabled state by id. The merge button's first
 * enabled state comes from TableEditorPopup.isMultiSelected on the first active shape.
 */
package com.tf.thinkdroid.show.spopup.view;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.spopup.SPopupSpecificItemCreator;
import com.tf.thinkdroid.spopup.item.SPopupOutlineItem;
import com.tf.thinkdroid.spopup.item.SPopupTextItem;

/**
 * 
 * Tab Item for The Table Editor.
 * this class is implementing the Table Editor SPopup tab. 
 * it has been serving the Table editing tools such as Cell, Row column add/remove, merging/Splitting.
 * 
 * 
 */
final class TableEditorTab extends LinearLayout {
	private ShowEditorActivity activity;
	/**
	 * Holds the row and column delete actions; its visibility is the only state changed after
	 * construction.
	 */
	private SPopupOutlineItem listItem;//the cell remove tools. 

	/**
	 * Creates the table editor tab.
	 * 
	 * @param activity
	 * @param useListItem
	 */
	TableEditorTab(ShowEditorActivity activity, boolean useListItem) {
		// The activity serves as the Context for this layout and all child views.
		super(activity);
		
		this.activity = activity;

		//-----------------------------------
		// init. div layout
		//-----------------------------------
		
		LayoutParams fillParent = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams wrapContent = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Left gravity aligns the cross control and the delete item at the start of their row.
		wrapContent.gravity = Gravity.LEFT;

		setLayoutParams(fillParent);
		setOrientation(VERTICAL);
		
		//-----------------------------------
		// add row/col add tools
		//-----------------------------------

		LinearLayout layoutAddCellItems = new LinearLayout(this.activity);
		layoutAddCellItems.setLayoutParams(fillParent);
		layoutAddCellItems.setOrientation(HORIZONTAL);

		// The action ids and the pressed drawables are paired by index (column left, row up,
		// column right, row below); reordering one array without the other would pair an action
		// with another action's image.
		int[] resIdList1 = { R.id.show_action_format_shape_table_insert_column_left, R.id.show_action_format_shape_table_insert_row_up,
				R.id.show_action_format_shape_table_insert_column_right, R.id.show_action_format_shape_table_insert_row_below };

		int normalRes = R.drawable.btn_table_add_cell;
		int pressRes = R.drawable.btn_table_add_col_left;
		int pressRes2 = R.drawable.btn_table_add_row_up;
		int pressRes3 = R.drawable.btn_table_add_col_right;
		int pressRes4 = R.drawable.btn_table_add_row_below;

		int[] pressedResIdList1 = { pressRes, pressRes2, pressRes3, pressRes4 };

		layoutAddCellItems.addView(SPopupSpecificItemCreator.createCrossItem(activity, normalRes, resIdList1, pressedResIdList1), wrapContent);
		
		//-----------------------------------
		// add tools
		//-----------------------------------
		listItem = new SPopupOutlineItem(activity, R.id.show_ui_table_delete_list_item, null, R.drawable.btn_table_delete_cell,
				1, 1);
		
		// Row and column deletion are added as image items under the same group id inside the one
		// list item.
		SPopupSpecificItemCreator.addImageItem(activity, listItem, R.id.show_action_format_shape_table_delete_row,
				R.drawable.btn_table_delete_row, R.id.show_ui_table_delete_list_group);

		SPopupSpecificItemCreator.addImageItem(activity, listItem, R.id.show_action_format_shape_table_delete_column,
				R.drawable.btn_table_delete_col, R.id.show_ui_table_delete_list_group);

		layoutAddCellItems.addView(listItem, wrapContent);
		// Hidden from the start; TableEditorPopup shows it only when the table has a cell
		// selection.
		listItem.setVisibility(View.GONE);
		

		//-----------------------------------
		// add merge/split cell tools
		//-----------------------------------
		LinearLayout layoutMergeSplitItems = new LinearLayout(this.activity);
		layoutMergeSplitItems.setLayoutParams(fillParent);
		layoutMergeSplitItems.setOrientation(VERTICAL);

		Resources res = this.activity.getResources();

		SPopupTextItem mergeBtn = new SPopupTextItem(activity, R.id.show_action_table_merge_cells, res.getString(R.string.show_label_table_merge_cells),
				R.drawable.btn_table_merge);
		SPopupTextItem splitBtn = new SPopupTextItem(activity, R.id.show_action_table_split_cells, res.getString(R.string.show_label_table_split_cells),
				R.drawable.btn_table_devide);

		layoutMergeSplitItems.addView(mergeBtn, fillParent);
		layoutMergeSplitItems.addView(splitBtn, fillParent);
	
		// Registering the buttons in the manager's item map lets TableEditorPopup reach them by id
		// through setItemVisibility and setEnabled.
		ISPopupManager sPopupManager = this.activity.getSPopupManager();
		sPopupManager.addViewItemMap(mergeBtn);
		sPopupManager.addViewItemMap(splitBtn);
		
		// Merge starts disabled and is enabled below only when the first active shape is a table
		// with at least two selected cells.
		mergeBtn.setEnabled(false);

		// enable mergeCell when multiple cells are selected
		IShapeList shapeList = this.activity.getActiveShapes();
		// An empty shape list gives null, which fails the instanceof test, so merge stays
		// disabled; so does any non-table shape.
		IShape activeShape = shapeList.size() > 0 ? shapeList.get(0) : null;
		if (activeShape instanceof ShowTableShape) {
			if (TableEditorPopup.isMultiSelected((ShowTableShape) activeShape)) {
				mergeBtn.setEnabled(true);
				// Resets the split label to the same string the button was created with.
				splitBtn.setText(res.getString(R.string.show_label_table_split_cells));
			}
		}

		// Added in order: the insert/delete row first, then the merge/split column beneath it.
		addView(layoutAddCellItems, wrapContent);
		addView(layoutMergeSplitItems, fillParent);
	}

	/**
	 * sets the Delete Cell Item Visibility.
	 * 
	 * @param visibility
	 */
	public final void setDeleteCellItemVisibility(int visibility) {
		// Takes the View constants passed by TableEditorPopup, VISIBLE or GONE; GONE also frees
		// the item's space in the row.
		listItem.setVisibility(visibility);
	}
}
