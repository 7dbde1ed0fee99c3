package com.tf.thinkdroid.show.action;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A format action applied to the active slide (its layout, background or transition).
 *
 * @param <Data> the value chosen in the action's dialog
 * @param <Selection> what the dialog selects
 */
public abstract class FormatSlideAction<Data, Selection> extends FormatAction<Slide, Data, Selection> {

    protected FormatSlideAction(ShowEditorActivity activity, int id) {
        super(activity, id);
    }

    /** The target is the active slide. */
    @Override
    protected List<Slide> getTargets() {
        // With no active slide the list is empty, so the action has nothing to apply to.
        ArrayList<Slide> targets = new ArrayList<Slide>(1);
        Slide slide = getActivity().getActiveSlide();
        if (slide != null) {
            targets.add(slide);
        }
        return targets;
    }

    /** The dialog's selection is the chosen value itself unless an action converts it. */
    @Override
    @SuppressWarnings("unchecked")
    protected Data selectionToData(Selection selection) {
        // The cast is unchecked. An action whose selection is not already its data must override
        // this, or the mismatch only fails where the data is used.
        return (Data) selection;
    }

    /** Tells the document the active slide changed. */
    @Override
    protected void markModified() {
        ShowActivity activity = getActivity();
        // The active slide is read again here, so a slide change after the targets were taken
        // would be the one marked.
        activity.getCore().getDocumentController().shapeChanged(activity.getActiveSlide());
    }
}
