package com.tf.thinkdroid.show.animation;

import com.tf.show.doc.ITransitionModelController;
import com.tf.show.doc.SlideTransitionList;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.notepad.SlideShowNotePadController;

public class SlideShowController {

    private boolean workingTransition;
    public int currentSlideIndex;
    public Object controllers;
    public Object activity;
    public Object slideShowContainer;
    private SlideShowNotePadController notePadController;
    private ITransitionModelController transitionChangeController;

    public SlideShowController(ShowActivity arg0) {
        throw new UnsupportedOperationException("SlideShowController");
    }

    public boolean isWorkingTransition() {
        return workingTransition;
    }

    public void goPrevSlideShow() {
        throw new UnsupportedOperationException("goPrevSlideShow");
    }

    public void goNextSlideShow() {
        throw new UnsupportedOperationException("goNextSlideShow");
    }

    public SlideShowNotePadController getNotePadController() {
        return notePadController;
    }

    public SlideTransitionList.TransitionProperty getTransitionProperties(int index) {
        throw new UnsupportedOperationException("getTransitionProperties");
    }

    public ITransitionModelController getTransitionChangeController() {
        return transitionChangeController;
    }
}
