package com.tf.thinkdroid.show;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.doc.DocumentController;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

import java.util.ArrayList;

/**
 * The Show class represents a presentation document, its active slide and
 * its selected shapes.
 */

public final class Show {
    /** Controller to load a doc file. This loads a doc file itself. */
    private DocumentController docController;

    /**
     * When false, the show-mode navigation skips slides whose isVisible() is false.
     */
    boolean showHiddenSlides = false;

    /**
     * -1 means there is no active slide, such as before loading or when the document has no
     * slides.
     */
    public int activeSlideIndex = -1;
    private ArrayList<Long> activeShapeIds = new ArrayList<Long>();

    /** listeners of the document state */
    public final ArrayList<StateChangeListener<Integer>> documentStateChangeListeners =
        new ArrayList<StateChangeListener<Integer>>(2);

    final ArrayList<StateChangeListener<Integer>> activeSlideChangeListeners =
        new ArrayList<StateChangeListener<Integer>>(2);

    /**
     * {@link StateChangeListener}s to listen the active shape changed event.
     */
    final ArrayList<StateChangeListener<ArrayList<Long>>> activeShapeChangeListeners =
        new ArrayList<StateChangeListener<ArrayList<Long>>>(2);

    /** Notifies the active shape change listeners. */
    private void fireActiveShapeChangeEvent(ArrayList<Long> oldActiveShapeIds, ArrayList<Long> newActiveShapeIds) {
        StateChangeEvent<ArrayList<Long>> e =
            new StateChangeEvent<ArrayList<Long>>(this, oldActiveShapeIds, newActiveShapeIds);
        for (StateChangeListener<ArrayList<Long>> listener : this.activeShapeChangeListeners) {
            listener.stateChanged(e);
        }
    }

    /**
     * Goes to the specific slide specified by the index.
     *
     * @param animationDirection
     *            true, is left to right, else is right to left
     */
    private void gotoSlide(int slideIndex, boolean isAnimated, boolean animationDirection) {
        // isAnimated is not used here; the event always reports an animated change.
        this.setActiveSlideIndex(slideIndex, true, animationDirection, true);
    }

    /**
     * Adds an {@link StateChangeListener} to listen Slide changed event.
     *
     * @param listener
     *            The {@link StateChangeListener} to add.
     */
    public final void addActiveSlideChangeListener(StateChangeListener<Integer> listener) {
        this.activeSlideChangeListeners.add(listener);
    }

    /**
     * Adds a {@link StateChangeListener} that listens the document's state.
     * <p>
     * This method can be called before a document is loaded into a
     * {@link DocumentController}.
     *
     * @param listener
     *            The {@link StateChangeListener} to register.
     */
    public final void addDocumentStateChangeListener(StateChangeListener<Integer> listener) {
        this.documentStateChangeListeners.add(listener);
        // A listener added before the document exists is kept here and passed on only if the
        // document already exists.
        if (this.getDocumentController().getAsyncShowDoc() != null) {
            this.getDocumentController().getAsyncShowDoc().addStateChangeListener(listener);
        }
    }

    /**
     * Returns the selected shapes of current active slide.
     *
     * @return the list of the selected shapes on the current slide
     */
    public final IShapeList getActiveShapes() {
        IShapeList selectedShapes = null;
        if (this.getDocumentController().getAsyncShowDoc() != null
                && this.getDocumentController().getAsyncShowDoc().getSlide(this.activeSlideIndex) != null) {
            selectedShapes = this.getDocumentController().getAsyncShowDoc().getSlide(this.activeSlideIndex).getShapeList()
                    .rangeSelected();
        } else {
            // Returns an empty range instead of null when there is no document or slide.
            selectedShapes = new ShapeRange();
        }
        return selectedShapes;
    }

    /**
     * Returns the slide, which is currently active.
     */
    public final Slide getActiveSlide() {
        return this.getDocumentController().getAsyncShowDoc() != null
                ? this.getDocumentController().getAsyncShowDoc().getSlide(this.activeSlideIndex)
                : null;
    }

    /**
     * Returns the DocumentController of this Show, creating it on first use.
     */
    public final DocumentController getDocumentController() {
        if (this.docController == null) {
            this.docController = new DocumentController();
        }
        return this.docController;
    }

    /**
     * Returns the file name depending on the state.
     *
     * @return the file name, depending on the current state
     */
    public final String getFileName() {
        return this.getDocumentController().getAsyncShowDoc() != null
                ? this.getDocumentController().getAsyncShowDoc().getFileName()
                : null;
    }

    /**
     * Returns the file path depending on the state.
     *
     * @return the file path, depending on the current state
     */
    public final String getFilePath() {
        return this.getDocumentController().getAsyncShowDoc() != null
                ? this.getDocumentController().getAsyncShowDoc().filePath
                : null;
    }

    /**
     * Finds the nearest visible slide from the given slide, stopping at the
     * first index that has no slide.
     *
     * @param slideIndex
     *            The slide to be cheked.
     * @param isClockDir
     *            The direction of searching.
     * */
    public final int getVisibleSlideIndex(int slideIndex, boolean isClockDir) {
        // Stops at the first visible slide or the first index without a slide, which may be out of
        // range (-1 or the slide count), so callers must check the result.
        while (true) {
            Slide slide = this.getDocumentController().getAsyncShowDoc().getSlide(slideIndex);
            if (slide == null) {
                break;
            }
            if (slide.isVisible()) {
                break;
            }
            if (isClockDir) {
                slideIndex++;
            } else {
                slideIndex--;
            }
        }
        return slideIndex;
    }

    /**
     * Goes on to the next slide.
     *
     * @param animationDirection
     *            true, is left to right, else is right to left
     */
    public final void gotoNextSlide(boolean animationDirection) {
        int nextSlideIndex = this.activeSlideIndex + 1;
        // Does not move past the loaded slides, so it does nothing on the last loaded slide.
        if (this.getDocumentController().getAsyncShowDoc().getLoadedSlideCount() > nextSlideIndex) {
            gotoSlide(nextSlideIndex, true, animationDirection);
        }
    }

    /**
     * Goes to the next slide of Show mode, it jumps hidden slides.
     */
    public final void gotoNextSlideShow() {
        int originalNextSlideIndex = this.activeSlideIndex + 1;
        int nextSlideIndex = originalNextSlideIndex;
        if (!this.showHiddenSlides) {
            nextSlideIndex = getVisibleSlideIndex(nextSlideIndex, true);
            // When no visible slide follows, search back from the current slide instead; that
            // gives the current slide if it is visible.
            if (nextSlideIndex >= this.getDocumentController().getAsyncShowDoc().getTotalSlideCount()) {
                nextSlideIndex = getVisibleSlideIndex(originalNextSlideIndex - 1, false);
            }
        }
        // Does nothing when the target slide is not loaded yet.
        if (this.getDocumentController().getAsyncShowDoc().getLoadedSlideCount() > nextSlideIndex) {
            setActiveSlideIndex(nextSlideIndex, false, false, true);
        }
    }

    /**
     * Goes on to the previous slide.
     *
     * @param animationDirection
     *            true, is left to right, else is right to left
     */
    public final void gotoPreviousSlide(boolean animationDirection) {
        // At the first slide the index -1 is clamped to 0 by setActiveSlideIndex.
        gotoSlide(this.activeSlideIndex - 1, true, animationDirection);
    }

    /**
     * Goes to the previous slide of Show mode, it jumps hidden slides.
     */
    public final void gotoPreviousSlideShow() {
        int originalPrevSlideIndex = this.activeSlideIndex - 1;
        int nextSlideIndex = originalPrevSlideIndex;
        if (!this.showHiddenSlides) {
            nextSlideIndex = getVisibleSlideIndex(nextSlideIndex, false);
            if (nextSlideIndex < 0) {
                // With no visible slide before, search forward from the current slide.
                nextSlideIndex = getVisibleSlideIndex(originalPrevSlideIndex + 1, true);
            }
        }
        setActiveSlideIndex(nextSlideIndex, false, false, true);
    }

    /**
     * Goes to the specific slide specified by the index.
     */
    public final void gotoSlide(int slideIndex) {
        setActiveSlideIndex(slideIndex, false, false, true);
    }

    /**
     * Whether document is modified.
     *
     * @return the boolean whether document is modified
     */
    public final boolean isDocumentModified() {
        return this.getDocumentController().getAsyncShowDoc() != null
                ? this.getDocumentController().getAsyncShowDoc().isModified()
                : false;
    }

    /**
     * Set the active shape identifiers and fire the {@link StateChangeEvent}
     * if they changed.
     *
     * @param newActiveShapeIds
     *            shape identifiers to be set to.
     */
    public final void setActiveShapeIds(ArrayList<Long> newActiveShapeIds) {
        setActiveShapeIds(newActiveShapeIds, true);
    }

    /**
     * Set the active shape identifiers.
     *
     * @param newActiveShapeIds
     *            shape identifiers to be set to.
     * @param fireEvent
     *            `true` to fire the {@link StateChangeEvent} otherwise `false`.
     */
    public final void setActiveShapeIds(ArrayList<Long> newActiveShapeIds, boolean fireEvent) {
        if (newActiveShapeIds == null) {
            newActiveShapeIds = new ArrayList<Long>();
        }

        // an unknown shape id clears the whole selection
        for (int i = 0, n = newActiveShapeIds.size(); i < n; i++) {
            long shapeId = newActiveShapeIds.get(i);
            IShape shape = null;
            if (this.getDocumentController().getAsyncShowDoc() != null) {
                Slide slide = this.getDocumentController().getAsyncShowDoc().getSlide(this.activeSlideIndex);
                shape = slide == null ? null : slide.findShape(shapeId);
            }
            if (shape == null) {
                newActiveShapeIds = new ArrayList<Long>();
                break;
            }
        }

        // select or unselect shapes
        Slide activeSlide = this.getDocumentController().getAsyncShowDoc() != null
                ? this.getDocumentController().getAsyncShowDoc().getSlide(this.activeSlideIndex)
                : null;
        if (activeSlide != null) {
            IShapeList shapes = activeSlide.getShapeList();
            for (int i = 0, n = shapes.size(); i < n; i++) {
                IShape shape = shapes.get(i);
                // Every shape on the slide is written, so shapes left over from an earlier
                // selection are deselected.
                if (!newActiveShapeIds.isEmpty() && newActiveShapeIds.contains(shape.getShapeID())) {
                    shape.setSelected(true);
                } else {
                    shape.setSelected(false);
                }
            }
        }

        ArrayList<Long> oldActiveShapeIds = this.activeShapeIds != null ? this.activeShapeIds : new ArrayList<Long>();
        // Compares as sets, so order and duplicates do not count as a change and send no event.
        boolean isEqualsBefore = newActiveShapeIds.containsAll(oldActiveShapeIds)
                && oldActiveShapeIds.containsAll(newActiveShapeIds);
        if (!isEqualsBefore) {
            this.activeShapeIds = newActiveShapeIds;
            if (fireEvent) {
                this.fireActiveShapeChangeEvent(oldActiveShapeIds, this.activeShapeIds);
            }
        }
    }

    /**
     * Sets the slide, which should be activated. The index is clamped to the
     * slide range, or -1 when there are no slides, and the shape selection is
     * cleared.
     *
     * @param requestedSlideIndex
     *            the slide index, which should be activated
     */
    protected final void setActiveSlideIndex(int requestedSlideIndex, boolean isAnimated,
            boolean animationDirection, boolean fireEvent) {
        int newSlideIndex = -1;
        int slideSize = this.getDocumentController().getAsyncShowDoc() != null
                ? this.getDocumentController().getAsyncShowDoc().getTotalSlideCount()
                : 0;
        if (slideSize > 0) {
            int max = slideSize - 1;
            // Clamps the index: with 5 slides, 9 gives 4 and -3 gives 0.
            newSlideIndex = Math.max(0, Math.min(requestedSlideIndex, max));
        }

        int oldSlideIndex = this.activeSlideIndex;

        // The selection is cleared while the old slide is still active, so its shapes are
        // deselected before the index moves.
        this.setActiveShapeIds(null);

        this.activeSlideIndex = newSlideIndex;

        if (fireEvent) {
            StateChangeEvent<Integer> e = new StateChangeEvent<Integer>(this, Integer.valueOf(oldSlideIndex),
                    Integer.valueOf(this.activeSlideIndex), isAnimated, animationDirection);
            for (StateChangeListener<Integer> listener : this.activeSlideChangeListeners) {
                listener.stateChanged(e);
            }
        }
    }
}
