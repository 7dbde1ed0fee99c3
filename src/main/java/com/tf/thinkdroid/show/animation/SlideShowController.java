package com.tf.thinkdroid.show.animation;

import android.util.SparseArray;
import android.view.View;

import com.tf.show.doc.ITransitionModelController;
import com.tf.show.doc.SlideTransitionList;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.notepad.SlideShowNotePadController;

/**
 * Runs the slide show: it owns the parts of the show (transitions, hyperlinks, movies, the pen
 * pad), keyed in {@link #controllers}, and moves between slides through them.
 */
public class SlideShowController {

    /** The keys of the parts in {@link #controllers}. */
    public static final int TRANSITION = 0;
    /**
     * The keys are fixed indices into controllers, and each one is registered once in the
     * constructor.
     */
    public static final int HYPERLINK = 1;
    public static final int MOVIE = 2;
    public static final int NOTEPAD = 3;

    /** The activity the show runs in. */
    public final ShowActivity activity;

    /** The parts of the show. */
    public final SparseArray<IAnimationController> controllers = new SparseArray<IAnimationController>();

    /** The view the show is drawn in, once shown. */
    public View slideShowContainer;

    /** The index of the slide shown. */
    public int currentSlideIndex;

    /**
     * The transition and note pad parts are also kept in fields, for direct calls that skip the
     * lookup.
     */
    private final SlideShowTransitionController transitionController;

    private final SlideShowNotePadController notePadController;

    public SlideShowController(ShowActivity activity) {
        this.activity = activity;
        transitionController = new SlideShowTransitionController(activity);
        notePadController = new SlideShowNotePadController(activity);
        // Every part is in controllers once construction ends, so a lookup by any of the four keys
        // finds a part.
        controllers.put(TRANSITION, transitionController);
        controllers.put(HYPERLINK, new SlideShowHyperLinkController(activity));
        controllers.put(MOVIE, new SlideShowMovieController(activity));
        controllers.put(NOTEPAD, notePadController);
    }

    /** Whether a transition is being played. */
    public boolean isWorkingTransition() {
        // This reads the transition part's flag directly, with no lock.
        return !transitionController.isTransitionEnd;
    }

    /** Goes to the next slide, or the next animation step. */
    public void goNextSlideShow() {
        // Forward and back moves go only through the transition part. The other parts are not
        // called here.
        transitionController.goNext();
    }

    /** Goes back to the previous slide. */
    public void goPrevSlideShow() {
        transitionController.goPrev();
    }

    public SlideShowNotePadController getNotePadController() {
        return notePadController;
    }

    /** Returns the model of the slides' transitions. */
    public ITransitionModelController getTransitionChangeController() {
        // Both this and getTransitionProperties read the transition part's swapper.
        return transitionController.transitionSwapper;
    }

    /** Returns the transition of the slide with the id, or null. */
    public SlideTransitionList.TransitionProperty getTransitionProperties(int slideId) {
        return transitionController.transitionSwapper.getTransitionProperties(slideId);
    }
}
