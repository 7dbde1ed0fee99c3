package com.tf.thinkdroid.show.animation;

/**
 * One part of the running slide show (transitions, hyperlinks, movies, the pen pad), driven by
 * the slide show controller through the show's life.
 */
public interface IAnimationController {

    /** Prepares for the show starting at the slide. */
    void init(int currentSlideIndex);

    void start();

    void end();

    /**
     * These step forward or back one step within the running show.
     */
    void goNext();

    void goPrev();

    void setCurrentSlideIndex(int currentSlideIndex);

    void onConfigurationChanged(int orientation);

    /**
     * These three pass on the pause, resume and destroy of the activity the show runs in.
     */
    void onPause();

    void onResume();

    void onDestroy();
}
