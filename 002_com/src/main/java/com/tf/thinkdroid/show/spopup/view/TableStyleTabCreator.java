/*
 * Builds the paged table-style picker for the selected table shapes and reuses it while the
 * selection stays the same. createTabContent collects the ids of the active shapes and compares
 * them, ignoring order, with those from the previous call; only when they differ does it rebuild
 * six TableStyleChooser pages and wrap them in a new AnimatedContentView. The style shared by
 * every selected table, if there is one, is passed to each page as the style to mark. The previous
 * view and id list are the state carried between calls, so the reuse lasts only as long as this
 * creator object.
 */
package com.tf.thinkdroid.show.spopup.view;

import android.content.Context;
import android.view.View;

import com.tf.drawing.IShapeList;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.style.factory.TableStyleCategory;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.style.factory.TableStyleIDSet;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ITabCreator;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.TableStyleChooser;
import com.tf.thinkdroid.spopup.view.AnimatedContentView;

import java.util.ArrayList;

/**
 * Controls the Table Style SPopup.
 *  
 */
public final class TableStyleTabCreator implements ITabCreator {

	/** the style page size */
	private final int PAGESIZE = 6;

	/** Previous content view. */
	private AnimatedContentView previousContentView = null;

	/** Previous shape ids */
	private ArrayList<Long> previousShapeIds = new ArrayList<Long>();
	
	/** Context */
	private Context context;
	
	/**
	 * Creates the tab creator for the given context.
	 *
	 * @param context
	 */
	public TableStyleTabCreator(Context context) {
		super();
		// Must be a ShowActivity, because createTabContent casts it to one to read the active
		// shapes.
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.common.spopup.ITabCreator#createTabContent()
	 */
	public View createTabContent() {
		
		AnimatedContentView contentView = null;
		
		// Throws ClassCastException if the context given to the constructor is not a ShowActivity.
		ShowActivity activity = (ShowActivity) context;
		// get the selected shapes and their ids.
		IShapeList shapeList = activity.getActiveShapes();
		ArrayList<Long> currentShapeIds = new ArrayList<Long>();
		for (int i = 0; i < shapeList.size(); i++) {
			currentShapeIds.add(shapeList.get(i).getShapeID());
		}

		// do not refresh style-tab if the selected shape is the same.
		if (currentShapeIds.containsAll(previousShapeIds) == false || previousShapeIds.containsAll(currentShapeIds) == false) {

			// Reached only when the id lists differ in either direction; order and duplicates are
			// ignored, so previous [5, 9] and current [9, 5] reuse the cached view while [5] and
			// [5, 9] rebuild. On the first call the previous list is empty, so an empty selection
			// takes the else branch and returns previousContentView, which is still null.
			ArrayList<View> styleList = new ArrayList<View>();
			TableStyleIDList previousStyleId, newStyleId;
			previousStyleId = newStyleId = null;
			for (int i = 0; i < shapeList.size(); i++) {
				// Every selected shape is cast to ShowTableShape, so all of them must be tables.
				TableStyleIDList styleId = ((ShowTableShape) shapeList.get(i)).getTableProperties().getTableStyleId().getTableStyleID();
				// newStyleId ends as the style shared by all shapes, or null if any differs or
				// nothing is selected; styles [A, A, B] reset it to null at i = 2.
				if (i > 0 && styleId.equals(previousStyleId) == false) {
					newStyleId = null;
					break;
				} else {
					previousStyleId = newStyleId = styleId;
				}
			}

			// distribute shape style to pages by category of style.
			int styleViewOnCheckIdx = -1;
			// Page p takes the same offsets from each category: Theme p and p+7, Light p and p+7,
			// Medium p, p+7, p+14 and p+21, and Dark p, nine styles per page; page 2 gets Theme 2
			// and 9, Light 2 and 9, Medium 2, 9, 16 and 23, and Dark 2.
			for (int pageIndex = 0; pageIndex < PAGESIZE; pageIndex++) {
				// The four category lists are fetched again for every page, and each page reads
				// only its own offsets.
				ArrayList<TableStyleIDList> tableStyleIDSetTheme = TableStyleIDSet.getTableStyleSet(TableStyleCategory.Theme);
				ArrayList<TableStyleIDList> tableStyleIDSetLight = TableStyleIDSet.getTableStyleSet(TableStyleCategory.Light);
				ArrayList<TableStyleIDList> tableStyleIDSetMedium = TableStyleIDSet.getTableStyleSet(TableStyleCategory.Medium);
				ArrayList<TableStyleIDList> tableStyleIDSetDark = TableStyleIDSet.getTableStyleSet(TableStyleCategory.Dark);
				ArrayList<TableStyleIDList> styleCateSet = new ArrayList<TableStyleIDList>();

				if (pageIndex == 0) {
					styleCateSet.add(tableStyleIDSetTheme.get(0));
					styleCateSet.add(tableStyleIDSetTheme.get(7));
					styleCateSet.add(tableStyleIDSetLight.get(0));
					styleCateSet.add(tableStyleIDSetLight.get(7));
					styleCateSet.add(tableStyleIDSetMedium.get(0));
					styleCateSet.add(tableStyleIDSetMedium.get(7));
					styleCateSet.add(tableStyleIDSetMedium.get(14));
					styleCateSet.add(tableStyleIDSetMedium.get(21));
					styleCateSet.add(tableStyleIDSetDark.get(0));
				} else if (pageIndex == 1) {
					styleCateSet.add(tableStyleIDSetTheme.get(1));
					styleCateSet.add(tableStyleIDSetTheme.get(8));
					styleCateSet.add(tableStyleIDSetLight.get(1));
					styleCateSet.add(tableStyleIDSetLight.get(8));
					styleCateSet.add(tableStyleIDSetMedium.get(1));
					styleCateSet.add(tableStyleIDSetMedium.get(8));
					styleCateSet.add(tableStyleIDSetMedium.get(15));
					styleCateSet.add(tableStyleIDSetMedium.get(22));
					styleCateSet.add(tableStyleIDSetDark.get(1));
				} else if (pageIndex == 2) {
					styleCateSet.add(tableStyleIDSetTheme.get(2));
					styleCateSet.add(tableStyleIDSetTheme.get(9));
					styleCateSet.add(tableStyleIDSetLight.get(2));
					styleCateSet.add(tableStyleIDSetLight.get(9));
					styleCateSet.add(tableStyleIDSetMedium.get(2));
					styleCateSet.add(tableStyleIDSetMedium.get(9));
					styleCateSet.add(tableStyleIDSetMedium.get(16));
					styleCateSet.add(tableStyleIDSetMedium.get(23));
					styleCateSet.add(tableStyleIDSetDark.get(2));
				} else if (pageIndex == 3) {
					styleCateSet.add(tableStyleIDSetTheme.get(3));
					styleCateSet.add(tableStyleIDSetTheme.get(10));
					styleCateSet.add(tableStyleIDSetLight.get(3));
					styleCateSet.add(tableStyleIDSetLight.get(10));
					styleCateSet.add(tableStyleIDSetMedium.get(3));
					styleCateSet.add(tableStyleIDSetMedium.get(10));
					styleCateSet.add(tableStyleIDSetMedium.get(17));
					styleCateSet.add(tableStyleIDSetMedium.get(24));
					styleCateSet.add(tableStyleIDSetDark.get(3));
				} else if (pageIndex == 4) {
					styleCateSet.add(tableStyleIDSetTheme.get(4));
					styleCateSet.add(tableStyleIDSetTheme.get(11));
					styleCateSet.add(tableStyleIDSetLight.get(4));
					styleCateSet.add(tableStyleIDSetLight.get(11));
					styleCateSet.add(tableStyleIDSetMedium.get(4));
					styleCateSet.add(tableStyleIDSetMedium.get(11));
					styleCateSet.add(tableStyleIDSetMedium.get(18));
					styleCateSet.add(tableStyleIDSetMedium.get(25));
					styleCateSet.add(tableStyleIDSetDark.get(4));
				} else if (pageIndex == 5) {
					styleCateSet.add(tableStyleIDSetTheme.get(5));
					styleCateSet.add(tableStyleIDSetTheme.get(12));
					styleCateSet.add(tableStyleIDSetLight.get(5));
					styleCateSet.add(tableStyleIDSetLight.get(12));
					styleCateSet.add(tableStyleIDSetMedium.get(5));
					styleCateSet.add(tableStyleIDSetMedium.get(12));
					styleCateSet.add(tableStyleIDSetMedium.get(19));
					styleCateSet.add(tableStyleIDSetMedium.get(26));
					styleCateSet.add(tableStyleIDSetDark.get(5));
				}

				// draws styles over TableStyleChooser
				TableStyleChooser tableStyleChooserView = new TableStyleChooser(context, styleCateSet,
						R.id.show_action_format_shape_table_style, newStyleId);
				// Attaches the localized table-style label to each page view under a fixed tag
				// key.
				tableStyleChooserView.setTag(222222222, context.getResources().getString(R.string.table_style));
				if (styleViewOnCheckIdx == -1 && styleCateSet.contains(newStyleId)) {
					styleViewOnCheckIdx = pageIndex;
				}
				styleList.add(tableStyleChooserView);
			}

			// A new content view is built only on this rebuild path; pages from the previous view
			// are not reused.
			contentView = new AnimatedContentView(context);
			contentView.addViewList(styleList);

			// keep selected objects to check out right shapes
			previousContentView = contentView;
			previousShapeIds = currentShapeIds;
		} else {
			// For an unchanged selection the very same view instance is returned, with the mark it
			// was built with.
			contentView = previousContentView;
		}
		return contentView;
	}
}
