/*
 * Opens the notes screen for the active slide by starting ShowNoteActivity with an explicit view
 * intent that carries the activity title and the slide's notes text.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowNoteActivity;

/**
 * Shows the speaker notes of the active slide in the notes screen.
 */
public final class ViewNoteAction extends ShowAction {

    public ViewNoteAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(TFAction.Extras extras) {
        ShowActivity activity = getActivity();
        Slide slide = activity.getActiveSlide();
        // Without an active slide nothing starts and perform reports false.
        if (slide == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(activity, ShowNoteActivity.class);
        // Both values travel as intent extras under the keys title and note.
        intent.putExtra("title", activity.getTitle());
        intent.putExtra("note", slide.getNotesText());
        activity.startActivity(intent);
        return true;
    }
}
