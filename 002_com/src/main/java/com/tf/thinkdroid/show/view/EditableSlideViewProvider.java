/*
 * Slide view provider that keeps all of its base's behaviour but creates editable slide views
 * built with its document and itself.
 */
package com.tf.thinkdroid.show.view;

import android.content.Context;

import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.EditableSlideView;
import com.tf.thinkdroid.show.widget.SlideView;

/**
 * Provider for editable Show document
 */
public final class EditableSlideViewProvider extends SlideViewProvider {

    public EditableSlideViewProvider(ShowActivity showActivity, Show show) {
        super(showActivity, show);
    }
    
    @Override
    protected final SlideView createSlideView(Context context) {
        return new EditableSlideView(context, getDocument(), this);
    }
}
