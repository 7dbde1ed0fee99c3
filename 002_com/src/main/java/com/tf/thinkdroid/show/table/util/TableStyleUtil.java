package com.tf.thinkdroid.show.table.util;

import com.tf.show.doc.table.style.factory.TableStyleCategory;
import com.tf.show.doc.table.style.factory.TableStyleIDList;

import java.util.ArrayList;

/**
 * The table style's Util class.
 * 
 */
public final class TableStyleUtil {
	/** The Theme Style List */
	private static final ArrayList<TableStyleIDList> Theme_Style =
			new ArrayList<TableStyleIDList>();
	/** The Light Style List */
	private static final ArrayList<TableStyleIDList> Light_Style =
			new ArrayList<TableStyleIDList>();
	/** The Medium Style ArrayList */
	private static final ArrayList<TableStyleIDList> Medium_Style =
			new ArrayList<TableStyleIDList>();
	/** The Dark Style ArrayList */
	private static final ArrayList<TableStyleIDList> Dark_Style =
			new ArrayList<TableStyleIDList>();

	/**
	 * Initialization
	 */
	static {
		// Runs once when the class loads, before any getTableStyleSet call can read the lists.
		initialize();
	}

	/**
	 * Returns the style list which belong to the category.
	 * 
	 * @param category Category(TableStyleCategory).
	 * @return Style list.
	 */
	public static final ArrayList<TableStyleIDList> getTableStyleSet(TableStyleCategory category) {

		ArrayList<TableStyleIDList> retList = null;
		
		if (category == TableStyleCategory.Theme) {
			// Each call returns a shallow copy, so callers can reorder or drop entries without
			// changing the shared static list; the TableStyleIDList entries themselves are shared.
			retList = ((ArrayList<TableStyleIDList>) Theme_Style.clone());
		} else if (category == TableStyleCategory.Light) {
			retList = ((ArrayList<TableStyleIDList>) Light_Style.clone());
		} else if (category == TableStyleCategory.Medium) {
			retList = ((ArrayList<TableStyleIDList>) Medium_Style.clone());
		} else if (category == TableStyleCategory.Dark) {
			retList = ((ArrayList<TableStyleIDList>) Dark_Style.clone());
		} else if (category == TableStyleCategory.Basic) {
		}
		// Basic, any other category and a null category all return null, so callers must check the
		// result.
		return retList;
	}

	/**
	 * Initializes the style set.
	 */
	private static void initialize() {
		// Lists are filled in enum declaration order, so each category keeps that order.
		TableStyleIDList[] tableStyleIDLists = TableStyleIDList.values();
		for (TableStyleIDList tableStyleIDList : tableStyleIDLists) {
			// The no visible style, the loop skips it.
			if (tableStyleIDList.isOptionalStyle())
				continue;

			TableStyleCategory category = tableStyleIDList.getCategory();

			if (category == TableStyleCategory.Theme) {
				Theme_Style.add(tableStyleIDList);
			} else if (category == TableStyleCategory.Light) {
				Light_Style.add(tableStyleIDList);
			} else if (category == TableStyleCategory.Medium) {
				Medium_Style.add(tableStyleIDList);
			} else if (category == TableStyleCategory.Dark) {
				Dark_Style.add(tableStyleIDList);
			}
		}
	}
}
