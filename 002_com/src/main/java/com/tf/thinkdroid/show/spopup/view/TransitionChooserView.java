package com.tf.thinkdroid.show.spopup.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.util.AndroidUtils;

import java.util.ArrayList;

/**
 * Transition chooser view.
 */
final class TransitionChooserView extends GridView {
    /** the dialogs' bg color */
    public static final int COLOR_DIALOG_BG = Color.parseColor("#00000000");
    /** the selected transition's bg color */
    public static final int COLOR_SELECTED_TRANSITION_BG = Color.parseColor("#00afff");
    
    
    /** selected view's index */
    private int selected = -1;
    /** selected transition id */
    private int selectedTransitionId = 0;
    
    /**
     * Transition chooser view.
     * @param context   context
     * @param types     items to be displayed
     */
    public TransitionChooserView(Context context, ArrayList<TransitionType> types) {
        super(context);
        setAdapter(new TransitionAdapter(types, this));
        setGravity(Gravity.CENTER);
        setNumColumns(3);
        setPadding(0, 0, 0, 0);

        // row height hardcoded as 70dip
        final int motherVerticalSpacing = AndroidUtils.dipToPixel(getContext(), 70);
        
        // The view's height is fixed here from the item count, so the adapter must already hold
        // every item at this point.
        int cnt = getAdapter().getCount();
        // Rounds the row count up so a partial last row still gets height, e.g. 7 items give 2 + 1
        // = 3 rows, 210dip in total.
        int row = (cnt / 3) + ((cnt % 3 > 0) ? 1 : 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, motherVerticalSpacing * row);
        setLayoutParams(lp);
    }

    
    /**
     * When no cell index is recorded, this falls back to clearing every visible child whose id
     * matches the last requested transition id.
     */
    public void clearSelection() {
        if (selected != -1) {
            // Assumes the child at the saved index still exists; the index is a child position,
            // not an adapter position.
            getChildAt(selected).setBackgroundColor(COLOR_DIALOG_BG);
            selected = -1;
        } else {
            for (int i = 0 ; i < getChildCount() ; i++) {
                TransitionItemView view = (TransitionItemView) getChildAt(i);
                int id = view.getTransitionId();
                if (id == selectedTransitionId) {
                    getChildAt(i).setBackgroundColor(COLOR_DIALOG_BG);
                }
            }
        }
    }
    
    /**
     * @return the selected transition's id
     */
    public int getSelectedTransitionId() {
        return selectedTransitionId;
    }

    /**
     * Sets the cell as selected as per transition id.
     * @param transitionId  transition id
     */
    public void setSelected(int transitionId) {
        // The id is kept even when no child matches, so a later clearSelection can still find the
        // cell by id.
        selectedTransitionId = transitionId;
        for (int i = 0 ; i < getChildCount() ; i++) {
            TransitionItemView view = (TransitionItemView) getChildAt(i);
            int id = view.getTransitionId();
            if (id == transitionId) {
                getChildAt(i).setBackgroundColor(COLOR_SELECTED_TRANSITION_BG);
                // Stops at the first match; the saved index is the child position used by
                // clearSelection.
                selected = i;
                break;
            }
        }
    }
}
