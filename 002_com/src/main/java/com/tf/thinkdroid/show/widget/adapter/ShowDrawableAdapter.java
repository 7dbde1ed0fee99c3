package com.tf.thinkdroid.show.widget.adapter;

import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.graphics.drawable.TextDrawable;
import com.tf.thinkdroid.show.event.DocumentChangeListener;

import java.util.Vector;

/**
 * ShowDrawableAdapter. Provides the slide drawables and notifies its
 * listeners of drawable changes.
 */

public abstract class ShowDrawableAdapter {
    
    /**
     * Type 4 gives the full slide adapter with a default TextDrawable as progress. Other types
     * give the preview adapter with white progress text sized to fullNameViewHeight. Both adapters
     * are built with range -1, which leaves checkDrawableCount off until setLimitedMode.
     */
    public static ShowDrawableAdapter createDrawableAdapter(ShowActivity activity, int type, float scale, float fullNameViewHeight, int range) {
    	
        Drawable progressDrawable;
        if(type == 4) {
        	progressDrawable = new TextDrawable();
        } else {
        	activity.getResources();
        	progressDrawable = new TextDrawable((byte) 0);
        	((TextDrawable)progressDrawable).setTextColor(0xFFFFFFFF);
	        ((TextDrawable)progressDrawable).setTextSize(fullNameViewHeight);
        }
    	
    	ShowDrawableAdapter adapter;
    	
    	if(type == 4) {
    		Show core = activity.getCore();
    		adapter = new AsyncSlideDrawableAdapter(activity, core, type, scale, -1, progressDrawable);
    	} else {
    		adapter = new AsyncSlidePreviewDrawableAdapter(activity, -1, progressDrawable);
    	}
    	
        // The cast requires every adapter built here to implement DocumentChangeListener.
        activity.getCore().getDocumentController().addDocumentChangeListener((DocumentChangeListener) adapter);
        
        return adapter;
    }
	
    /**
     * The Vector synchronizes each add against the iteration in fireDrawableChangeEvent.
     */
    Vector<DrawableChangeEventListener> mListener = new Vector<DrawableChangeEventListener>();

    /**
     * getDrawable. you call this method to access drawable. if drawable is not
     * created yet, then create new one.
     * 
     * @param index
     * @param createIfNecessary
     *            set true if you want newly create drawable if no drawable
     *            is stored.
     * @return have a cached drawable, return it. Else return the progress drawable.
     */
    public abstract Drawable getDrawable(int index, boolean createIfNecessary);

    /**
     * @return drawable total count.
     */
    public abstract int getDrawableCount();

    /**
     * @return drawable height.
     */
    public abstract int getDrawableHeight();

    public abstract float getDrawableScale();

    /**
     * @return drawable width.
     */
    public abstract int getDrawableWidth();

    /**
     * DrawableChangeEventListener add
     * 
     * @param listener
     */
    public final void addDrawableEventListener(DrawableChangeEventListener listener) {
        mListener.add(listener);
    }

    /**
     * Switches the adapter to counting only loaded slides and refreshes its listeners.
     */
    public abstract void setLimitedMode();
}
