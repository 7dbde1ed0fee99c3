package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * This class is showing available transitions for the slides.
 * 
 *
 */
final class TransitionGridView extends GridView implements AdapterView.OnItemClickListener {

    /**
     * A parent transition dialog view.
     */
    private final TransitionDialogView dialog;
    
    /**
     * A current selected transition id
     */
    private int transitionId = 0;
    
    /**
     * A previous transition id. It helps to update transition background color.
     */
    private int previousTransitionId = transitionId;


    /**
     * A constructor.
     */
    TransitionGridView(final Context context, final TransitionDialogView dialog, int transitionId) {
        super(context);
        
        this.dialog = dialog;
        this.transitionId = transitionId;
        // Both ids start equal so the first click clears the highlight of the initial transition.
        this.previousTransitionId = transitionId;
        
        this.setStretchMode(STRETCH_COLUMN_WIDTH);      
        this.setAdapter(new TransitionGridViewAdapter(this));
        this.setOnItemClickListener(this);
        this.setGravity(Gravity.CENTER);
    }
    
    /**
     * Calculate the number of columns for the grid.
     * 
     * @return An the number of columns for the grid.
     */
    public final int getColumnCount() {
        int columnCount;
        if (dialog.isPortraitOrientation()) {            
            columnCount = 3;
        } else {
            columnCount = 5;
        }
        
        return columnCount;
    }
    
    /**
     * A parent TransitionDialogView
     * 
     * @return A parent TransitionDialogView
     */
    public final TransitionDialogView getDialog() {
        return dialog;
    }
    
    /**
     * Return the current transition id.
     * 
     * @return A current transition id.
     */
    public final int getTransitionId() {
        return transitionId;
    }

    /**
     * Handle to the event of a transition type's click
     */
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // update transition background color
        this.getChildAt(this.previousTransitionId).setBackgroundColor(this.dialog.COLOR_DIALOG_BG);

        // Grid position and transition id are the same value.
        this.transitionId = position;

        this.getChildAt(this.transitionId).setBackgroundColor(this.dialog.COLOR_SELECTED_TRANSITION_BG);

        this.previousTransitionId = this.transitionId;

        // change text values. 
        this.dialog.resetTransition();
    }

    /**
     * Handle the measurement of the width and height. 
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int columnCount = this.getColumnCount();

        this.setNumColumns(columnCount);

        int width = this.dialog.getDialogWidth();        
        // Integer division happens before the float conversion. 756 / 5 gives 151.0.
        float itemWidth = width / columnCount;
        
        // 24 transitions in the grid
        int rowCount = 24 / columnCount;

        // Rounds up: 5 columns give 4 full rows plus one more, so 5 rows. 3 columns give exactly
        // 8.
        if (24 % columnCount != 0) {
            rowCount += 1;
        }
        
        // Each row is 0.75 of the item width. 151 × 0.75 rounds to 113, and 113 × 5 rows = 565.
        int height = Math.round(itemWidth * 0.75f) * rowCount;

        this.setMeasuredDimension(this.getMeasuredWidth(), height);
    }
}
