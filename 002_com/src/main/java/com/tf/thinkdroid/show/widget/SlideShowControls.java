/*
 * Inflates the slideshow toolbar layout into this LinearLayout, finds its five image buttons
 * (prev, next, exit, note, pen), clears their backgrounds and gives them one shared
 * press-highlight listener. Click handlers are attached through the setOn...ClickListener methods,
 * each forwarding to one button. The prev, next and note buttons are exposed, and the static
 * setButtonEnabled pairs a button's enabled state with its alpha. The pen button and its divider
 * line are shown or hidden together, and the back key becomes an exit-button click.
 */
package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.R;

public class SlideShowControls extends LinearLayout {
    private ImageButton show_slideshow_exit;
    private ImageButton show_slideshow_next;
    private ImageButton show_slideshow_note;
    private ImageButton show_slideshow_pen;
    private ImageButton show_slideshow_prev;
    
    /**
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     */
    public SlideShowControls(Context context) {
        // Builds no content, so the buttons stay null; the methods below need the attribute-set
        // constructor.
        super(context);
    
    }

    /**
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public SlideShowControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        

        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the layout's root params are ignored; after it is added,
        // it gets fill-width, wrap-height params at the end of the constructor.
        View v = inflate.inflate(R.layout.show_layout_slideshow_controls_content, null);

        addView(v);
        
        // These lookups must follow addView, since findViewById only searches this view's current
        // hierarchy.
        show_slideshow_prev = (ImageButton) findViewById(R.id.slideshow_prev);
        show_slideshow_next = (ImageButton) findViewById(R.id.slideshow_next);
        
        show_slideshow_exit = (ImageButton) findViewById(R.id.slideshow_exit);
        show_slideshow_note = (ImageButton) findViewById(R.id.slideshow_note);
        show_slideshow_pen  = (ImageButton) findViewById(R.id.slideshow_pen);
        // Buttons start without a background; the shared touch listener adds the selected drawable
        // only while a button is pressed.
        show_slideshow_prev.setBackgroundDrawable(null);
        show_slideshow_next.setBackgroundDrawable(null);
        show_slideshow_exit.setBackgroundDrawable(null);
        show_slideshow_note.setBackgroundDrawable(null);
        show_slideshow_pen.setBackgroundDrawable(null);
        // The listener keeps no state, so one instance serves all five buttons.
        OnTouchListener touchListener = new SlideShowControlViewTouchListener();
        show_slideshow_prev.setOnTouchListener(touchListener);
        show_slideshow_next.setOnTouchListener(touchListener);
        show_slideshow_exit.setOnTouchListener(touchListener);
        show_slideshow_note.setOnTouchListener(touchListener);
        show_slideshow_pen.setOnTouchListener(touchListener);
        
        v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        
    }
    
    public static final void setButtonEnabled(ImageButton imgBtn, boolean enable){
        imgBtn.setEnabled(enable);
        // 51 is 20% of 255, so a disabled button is drawn at one fifth opacity.
        int alpha = enable ? 255 : 51;        
        imgBtn.setAlpha(alpha);
    }
    
    public final ImageButton getNextButton() {
        return show_slideshow_next;
    }
    
    public final ImageButton getNoteButton() {
        return show_slideshow_note;
    }
    
    public final ImageButton getPrevButton() {
        return show_slideshow_prev;
    }
    
    public final void hidePenButton() {
        // The pen divider image is hidden together with the button.
        ImageView penLine = (ImageView) findViewById(R.id.slideshow_pen_line);
        show_slideshow_pen.setVisibility(View.GONE);
        penLine.setVisibility(View.GONE);
    }
    
    public final void onBackPressed() {
    	// Back goes through the exit button's click, running whatever listener
    	// setOnExitClickListener attached.
    	show_slideshow_exit.performClick();
    }
    public void setOnExitClickListener(View.OnClickListener listener) {
    	show_slideshow_exit.setOnClickListener(listener);
    }
    
    public void setOnNextClickListener(View.OnClickListener listener) {
    	show_slideshow_next.setOnClickListener(listener);
    }
    
    public void setOnNoteClickListener(View.OnClickListener listener) {
    	show_slideshow_note.setOnClickListener(listener);
    }
    
    public void setOnPenClickListener(View.OnClickListener listener) {
    	show_slideshow_pen.setOnClickListener(listener);
    }
    
    /**
     * Despite the name, this attaches to the slideshow_prev button.
     */
    public void setOnPreviewClickListener(View.OnClickListener listener) {
    	show_slideshow_prev.setOnClickListener(listener);
    }
    
    public final void showPenButton() {
        ImageView penLine = (ImageView) findViewById(R.id.slideshow_pen_line);
        show_slideshow_pen.setVisibility(View.VISIBLE);
        penLine.setVisibility(View.VISIBLE);
    }
}
