/*
 * Shows a popup grid of auto shape types, four columns wide, and forwards a tap on a cell to the
 * owning InsertAutoShapeAction. The grid's height is sized from the item count so that every row
 * fits.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.widget.popup.SweepableView;
import com.tf.thinkdroid.common.widget.popup.TFPopupDimensUtil;
import com.tf.thinkdroid.show.ShowActivity;

import java.util.ArrayList;

/**
 * Grid of auto shapes to insert, four per row.
 */
final class ShapeGridView extends SweepableView {
    /**
     * Edge length of one cell, taken from the popup dimension helper. Each row takes this plus the
     * 5 pixels of vertical spacing set below.
     */
    public final int ITEM_SIZE = (int)TFPopupDimensUtil.getAutoShapeSize();
    
    private GridView colorGridItems;
    private GridAdapter gridAdapter;
    final InsertAutoShapeAction insertAutoShapeAction;
    
	/**
	 * Instantiates a new shape grid view.
	 * 
	 * @param shapes
	 *            the shape types to show
	 */
	public ShapeGridView(InsertAutoShapeAction insertAutoShapeAction, Context c, ArrayList<ShapeType> shapes) {
		super(c);
		this.insertAutoShapeAction = insertAutoShapeAction;
		
		gridAdapter = new GridAdapter(this, c, shapes);

		colorGridItems = new GridView(c);
		colorGridItems.setAdapter(gridAdapter); 
		colorGridItems.setOnItemClickListener(new GridOnItemClickListener());
		colorGridItems.setOnTouchListener(new FlipperOnTouchListener());
		colorGridItems.setPadding(0, 0, 0, 0);
		colorGridItems.setNumColumns(4);
		colorGridItems.setVerticalSpacing(5);
		colorGridItems.setHorizontalSpacing(5);
		colorGridItems.setGravity(Gravity.CENTER);
		// The transparent drawable used as selector draws nothing on a pressed cell; alpha 255
		// still leaves a fully transparent colour invisible.
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		cd.setAlpha(255);
		colorGridItems.setSelector(cd);
		// columns holds the number of full rows of four, and a partial row adds one. With 10
		// shapes, 10 / 4 = 2 with remainder 2, so there are 3 rows and a height of 3 * (ITEM_SIZE
		// + 5).
		int columns = gridAdapter.getCount() / 4;
		int rows = ((gridAdapter.getCount() % 4) > 0) ? columns + 1 : columns;
		addView(colorGridItems, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, rows
						* (ITEM_SIZE + 5)));
	}

	/**
	 * Inserts the clicked shape unless the popup is being swept.
	 */
	final class GridOnItemClickListener implements AdapterView.OnItemClickListener {
		
		@Override
		public void onItemClick(AdapterView<?> parent, final View vi, int position,
				long id) {
		    // The cast requires that the view was built with a ShowActivity context, whose popup
		    // manager reports sliding.
		    ShowActivity activity = (ShowActivity)getContext();
		    if (activity.getSPopupManager().isSliding()) {
                return;
            }
	
			// Only the clicked cell view is passed on; position and id are not used here.
			insertAutoShapeAction.executeAction(vi);
		}

	}
}
