package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.Dip;

/**
 * This class displays available durations for each transition effects.
 * 
 */
final class TransitionDurationView extends LinearLayout {
    
    /**
     * A transition SeekBar for the duration.
     */
    SeekBar seekBarDuration;
    
    /**
     * A transition duration label.
     */
    TextView labelDuration;
    
    /**
     * A current duration
     */
    float duration = 0.1f;
    
    /**
     * An array that defines default durations, indexed by transition id.
     */
    Float[] defaultDurations =  
        {
            null,
            1.0f,
            0.7f,
            1.0f,
            1.35f,
            1.5f,
            1.0f,
            1.6f,
            1.2f,
            1.0f,
            1.4f,
            1.2f,
            1.2f,
            1.6f,
            2.5f,
            1.4f,
            1.2f,
            1.2f,
            1.0f,
            1.6f,
            1.0f,
            1.15f,
            1.7f,
            1.0f,
        };
    
    /**
     * A string which means duration.
     */
    final String strDuration;
    
    /**
     * A string which means second.
     */
    final String strDurationSec;
    
    /**
     * A parent dialog.
     */
    final TransitionDialogView dialog;
    
    /**
     * A constructor of <code>TransitionDurationView</code>.
     * 
     * @param context A parent activity.
     * @param e A duration.
     */
    public TransitionDurationView(Context context, TransitionDialogView dialog, float e) {
        // Holds 24 entries, one per transition id. Null at index 0 disables the duration control.
        super(context);        
        
        this.dialog = dialog;

        this.duration = e;

        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setMinimumHeight(50);        
        
        // The temporary TextView is used only to resolve the two string resources.
        TextView tmpView = new TextView(context);
        tmpView.setText(R.string.show_transition_duration);
        strDuration = tmpView.getText().toString();
        tmpView.setText(R.string.show_transition_duration_sec);
        strDurationSec = tmpView.getText().toString();
        
        // Add a transition duration label.
        this.labelDuration = new TextView(context);        
        LayoutParams lp = new LayoutParams((int) Dip.px2dip(200), LayoutParams.WRAP_CONTENT);
        this.labelDuration.setLayoutParams(lp);
        this.labelDuration.setTextAppearance(this.getContext(), android.R.style.TextAppearance_Medium);
        
        // Add a transition duration SeekBar.
        this.seekBarDuration = new SeekBar(context);
        LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        this.seekBarDuration.setLayoutParams(lp2);
        // The scale is 200 progress units per second, so 12000 is 60 seconds.
        this.seekBarDuration.setMax(60 * 200 * 1);        
        
        this.seekBarDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 maps to the 0.01 s value, which durationToProgress maps back to 0.
                if (progress == 0) {
                    duration = 0.01f;
                } else {
                    float e = (float) progress / 200; 
                    // Progress 330 gives 1.65 s.
                    duration = e;
                }    
                labelDuration.setText(String.format("%1$s (%2$.2f %3$s)", strDuration, duration, strDurationSec));
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        
        // With no default for the current id, the bar stays disabled at progress 0 and duration
        // keeps the passed value.
        if (defaultDurations[this.dialog.getTransitionId()] == null) {
            this.seekBarDuration.setEnabled(false);        
            this.labelDuration.setText(String.format("%1$s", strDuration));
        } else {
            if (this.seekBarDuration.isEnabled() == false) {
                this.seekBarDuration.setEnabled(true);
            }      
            
            // The listener is already attached, so any change from progress 0 sets duration
            // from the progress. A passed 0.7 becomes progress 140 and duration 0.7.
            this.seekBarDuration.setProgress(durationToProgress(this.duration));
        }

        this.addView(this.labelDuration);
        this.addView(this.seekBarDuration);
    }
    
    /**
     * Convert an input duration to the corresponding progress of a progress bar. 
     * 
     * @param duration target duration value.
     * @return A progress value for a progress bar.
     */
    static int durationToProgress(float duration) {
        // Exact float comparison, so only the 0.01 value maps to 0.
        if (duration == 0.01f) {
            return 0;
        } else {
            // The cast truncates, so 1.5 s becomes progress 300.
            return (int) (duration * 200);
        }
    }
}
