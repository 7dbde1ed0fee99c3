/*
 * Builds the Table tab of the editor's popup: a full-width horizontal row whose only child is one
 * cross-shaped item from SPopupSpecificItemCreator, made from a center drawable and four
 * table-insert actions.
 */
package com.tf.thinkdroid.write.editor.action;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupSpecificItemCreator;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;

/**
 * A view class which implements the 'Table' tab.
 */
final class TableEditorTab extends LinearLayout {
    /**
     * Constructor.
     * @param activity  a reference of an activity.
     */
    TableEditorTab(WriteEditorActivity activity) {
        super(activity);

        LayoutParams containerParams =
                new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(containerParams);
        setOrientation(LinearLayout.HORIZONTAL);
        // Left padding is 5 dip and top padding 15 dip, converted to pixels for this activity;
        // right and bottom padding stay 0.
        setPadding(AndroidUtils.dipToPixel(activity, 5), AndroidUtils.dipToPixel(activity, 15),
                0, 0);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        itemParams.gravity = Gravity.LEFT;
        
        // for Table
        int[] subItems = {R.id.write_action_insert_table_col_left,
        		R.id.write_action_insert_table_row_above,
        		R.id.write_action_insert_table_col_right,
        		R.id.write_action_insert_table_row_below};
        // Drawables are paired with subItems by index, so column-left, row-above, column-right and
        // row-below must keep the same order and length in both arrays.
        int[] imgApplier = {R.drawable.btn_table_add_col_left, R.drawable.btn_table_add_row_up,
        		R.drawable.btn_table_add_col_right, R.drawable.btn_table_add_row_below};
        View sItem = SPopupSpecificItemCreator.createCrossItem(activity, R.drawable.btn_table_add_cell, subItems, imgApplier);
        addView(sItem, itemParams);
    }

}
