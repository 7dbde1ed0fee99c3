package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import com.tf.show.doc.SlideTransitionList;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * This class displays available transitions for the slides.
 * 
 *
 */
final class TransitionDialogView extends LinearLayout {
    
    /**
     * Percentage of the screen width used for the dialog in landscape.
     */
    private final int DIALOG_WIDTH_RATE = 70;
    
    /**
     * Eight hex digits are read as alpha first, so alpha 00 makes this fully transparent.
     */
    public final int COLOR_DIALOG_BG = Color.parseColor("#00000000");
    
    /**
     * Six hex digits give an opaque color.
     */
    public final int COLOR_SELECTED_TRANSITION_BG = Color.parseColor("#00afff");
    
    /**
     * A transition Grid View
     */
    TransitionGridView transitionGridView;
    
    /**
     * A transition duration View
     */
    private TransitionDurationView transitionDurationView;
    
    /**
     * A transition type View
     */
    private TransitionTypeView transitionTypeView;
    
    /**
     * A parent action
     */
    private final FormatSlideTransitionAction action;

    /**
     * A default constructor.
     * 
     * @param context the editor activity
     */
    public TransitionDialogView(final Context context, final FormatSlideTransitionAction action) {
        super(context);
        
        this.action = action;        
        this.setOrientation(LinearLayout.VERTICAL);
        
        ShowActivity showActivity = this.action.getActivity();
        
        // The slide show controller must exist before its transition properties are read below.
        showActivity.createSlideShowController();
        
        int slide = showActivity.getActiveSlide().getSlideId();
        
        SlideTransitionList.TransitionProperty transitionProperty = showActivity.getSlideShowController().getTransitionProperties(slide);
            
        // The grid view must be built first. The duration view's constructor calls
        // getTransitionId(), which reads transitionGridView.
        this.transitionGridView = new TransitionGridView(context, this, transitionProperty.getTransitionId());        
        this.transitionDurationView = new TransitionDurationView(context, this, transitionProperty.getSpeed());        
        this.transitionTypeView = new TransitionTypeView(context, this, transitionProperty.getFlag());
        
        // The children are stacked top to bottom in this order.
        this.addView(this.transitionGridView);
        this.addView(this.transitionDurationView);
        this.addView(this.transitionTypeView);
    }
    
    /**
     * Get the width for each dialog.
     * 
     * @return The dialog's width.
     */
    public final int getDialogWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        final ShowActivity activity = this.action.getActivity();
        final Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        // Multiplying before dividing keeps precision. 1080 × 70 / 100 = 756, whereas 1080 / 100 ×
        // 70 would give 700.
        int width = (metrics.widthPixels * DIALOG_WIDTH_RATE) / 100;
        return width;
    }    
    
    
    /**
     * Get the current duration
     * 
     * @return The current duration.
     */
    public final float getDuration() {
        return transitionDurationView.duration;
    }
    
    /**
     * Get the string by the resource ID.
     * 
     * @param resID resource ID.
     * @return The string by the resource ID.
     */
    public final String getResourcesString(int resID) {
        return this.getResources().getString(resID);
    }
    
    /**
     * Return the current transition id.
     * 
     * @return The transition id
     */
    public final int getTransitionId() {
        return this.transitionGridView.getTransitionId();
    }
    
    /**
     * Return the current transition type flag.
     * 
     * @return The transition type flag.
     */
    public final int getTypeFlag() {
        TransitionTypeView typeView = this.transitionTypeView;
        // The flags array is indexed by transition id. A null entry means the transition has no
        // type choice, and the method returns 0.
        TransitionTypeView.TransitionFlags flags = typeView.transitionFlags[typeView.dialog.transitionGridView.getTransitionId()];
        return flags == null ? 0 : flags.flags[typeView.spinner.getSelectedItemPosition()];
    }
    
    /**
     * Answer whether an activity is now portrait orientation.
     * 
     * @return true if a current activity is now portrait orientation. otherwise, false.
     */
    public final boolean isPortraitOrientation() {
        Context context = this.getContext();
        Configuration config = context.getResources().getConfiguration();        
        return config.orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;
        
        // Height always comes from the normal measurement. Only the width is replaced, and only in
        // landscape.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  

        height = this.getMeasuredHeight();

        if (this.isPortraitOrientation()) {
            width = this.getMeasuredWidth();
        } else {
            width = this.getDialogWidth();
        }   
        
        this.setMeasuredDimension(width, height);
    }

    /**
     * Make default duration and default transition type flag of the transition for each transition effect.
     */
    public final void resetTransition() {
        // reset the duration
        TransitionDurationView durationView = this.transitionDurationView;
        // The default duration is looked up by the newly selected transition id. Index 0 holds
        // null.
        Float newDuration = durationView.defaultDurations[durationView.dialog.transitionGridView.getTransitionId()];

        // With no default, the seek bar is zeroed and disabled and the label drops the seconds.
        // The duration field keeps its old value.
        if (newDuration == null) {
            durationView.seekBarDuration.setProgress(0);
            durationView.seekBarDuration.setEnabled(false);
            durationView.labelDuration.setText(String.format("%1$s", durationView.strDuration));
        } else {
            if (durationView.seekBarDuration.isEnabled() == false) {
                durationView.seekBarDuration.setEnabled(true);
            }

            // setProgress fires the listener, which rounds down to 0.5 s. The exact default is
            // then written over it. For example, 0.7 would otherwise show as 0.5.
            durationView.seekBarDuration.setProgress(TransitionDurationView.durationToProgress(newDuration));
            durationView.duration = newDuration;
            durationView.labelDuration.setText(String.format("%1$s (%2$.2f %3$s)", durationView.strDuration,
                    durationView.duration, durationView.strDurationSec));
        }

        // reset the type flag
        TransitionTypeView typeView = this.transitionTypeView;
        // Items are cleared first so a transition without flags leaves an empty, disabled spinner.
        typeView.spinnerItems.clear();
        TransitionTypeView.TransitionFlags flags = typeView.transitionFlags[typeView.dialog.transitionGridView.getTransitionId()];

        if (flags == null) {
            typeView.spinner.setEnabled(false);
        } else {
            if (typeView.spinner.isEnabled() == false) {
                typeView.spinner.setEnabled(true);
            }

            for (int resID : flags.stringResources) {
                typeView.spinnerItems.add(typeView.dialog.getResourcesString(resID));
            }
            // The default flag is used as a spinner position.
            typeView.spinner.setSelection(flags.defaultFlag);
        }
        // The adapter is notified after every path so the spinner matches the refilled list.
        typeView.adapter.notifyDataSetChanged();
    }
}
