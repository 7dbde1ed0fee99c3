/*
 * Keeps the pen strokes drawn during a slide show, one list per slide index, and binds the current
 * slide's list to the NotePad view. init finds the notepad container, or inflates it from its
 * ViewStub, registers the seven notepad actions with the activity and attaches them as toolbar
 * click listeners. goNext and goPrev rebind strokes for whatever index setCurrentSlideIndex last
 * stored, so the index must be updated before them. Every method that touches notePad or
 * toolbarControls needs init to have run first.
 */
package com.tf.thinkdroid.show.notepad;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.IAnimationController;
import com.tf.thinkdroid.show.notepad.action.NotePadDelete;
import com.tf.thinkdroid.show.notepad.action.NotePadDeleteAll;
import com.tf.thinkdroid.show.notepad.action.NotePadExit;
import com.tf.thinkdroid.show.notepad.action.NotePadHighlighter;
import com.tf.thinkdroid.show.notepad.action.NotePadLineColor;
import com.tf.thinkdroid.show.notepad.action.NotePadPen;
import com.tf.thinkdroid.show.notepad.action.NotePadSignpen;
import com.tf.thinkdroid.show.widget.SlideShowControls;

import java.util.ArrayList;

public final class SlideShowNotePadController implements IAnimationController {

	// ------------------------------------------------------------------------
	//
	// Field
	//

	// Model
	public int currentSlideIndex = 0;

	/**
	 * Maps slide index to the strokes drawn on that slide. Entries are created lazily, with an
	 * empty list, by setCurrentSlidePenShapes, so a missing key means the slide has not been bound
	 * since the last clear.
	 */
	public SparseArray<ArrayList<PenShape>> penShapeMap = new SparseArray<ArrayList<PenShape>>();
	
	// View
	public NotePadContainer notePadContainer;
	public NotePad notePad;
	public NotePadToolbarControls toolbarControls;

	// Reference
	public ShowActivity activity;

	// ------------------------------------------------------------------------
	//
	// Method
	//

	public SlideShowNotePadController(ShowActivity activity) {
		this.activity = activity;
	}

	/**
	 * Drops the strokes of every slide at once. The next setCurrentSlidePenShapes then starts the
	 * current slide with a new empty list.
	 */
	public final void removePenShapes() {
		if (this.penShapeMap != null) {
			this.penShapeMap.clear();
		}
	}

	/**
	 * Returns the pen shapes recorded for the given slide, or null if there
	 * is no entry for it.
	 */
	public final ArrayList<PenShape> getPenShapes(int index) {
		return this.penShapeMap.get(index);
	}

	/**
	 * Changes the drawing view and the toolbar together so the toolbar state follows the mode. The
	 * actions pass 0 to 4.
	 */
	public final void setNotePadMode(int mode) {
		this.notePad.setMode(mode);
		this.toolbarControls.onModeChanged(mode);
	}

	public final void setNotePadToolbarVisibility(int visibility) {
		this.toolbarControls.toolbar.setVisibility(visibility);
	}

	/**
	 * The single eraser and erase-all buttons are always enabled or disabled as a pair.
	 */
	public final void updateEraserButtonState(boolean enable) {
		SlideShowControls.setButtonEnabled(toolbarControls.show_notepad_eraser, enable);
		SlideShowControls.setButtonEnabled(toolbarControls.show_notepad_eraser_all, enable);
	}

	// ------------------------------------------------------------------------
	//
	// Implements : IAnimationController
	//

	public final void end() {
		// nothing to do
	}

	public final void goNext() {
		setCurrentSlidePenShapes();
	}

	public final void goPrev() {
		setCurrentSlidePenShapes();
	}

	/**
	 * ViewStub.inflate can succeed only once, and the stub leaves the hierarchy afterwards.
	 * Looking up the container id first lets a repeated init reuse the view that is already
	 * inflated.
	 */
	public final void init(int index) {
		NotePadContainer notePadContainer = (NotePadContainer) activity.findViewById(R.id.show_ui_slideshow_notepad_controls);
		if (notePadContainer == null) {
			ViewStub stub = (ViewStub) activity.findViewById(R.id.show_ui_slideshow_notepad_controls_stub);
			notePadContainer = (NotePadContainer) stub.inflate();
		}
		this.notePadContainer = notePadContainer;

		this.notePad = this.notePadContainer.getNotePad();
		this.toolbarControls = this.notePadContainer.getToolbarControls();

		// Create Actions
		this.activity.putAction(R.id.notepad_action_pen, new NotePadPen(this.activity, R.id.notepad_action_pen));
		this.activity.putAction(R.id.notepad_action_signpen, new NotePadSignpen(this.activity, R.id.notepad_action_signpen));
		this.activity.putAction(R.id.notepad_action_highlighter, new NotePadHighlighter(this.activity, R.id.notepad_action_highlighter));
		this.activity.putAction(R.id.notepad_action_line_color, new NotePadLineColor(this.activity, R.id.notepad_action_line_color));
		this.activity.putAction(R.id.notepad_action_delete, new NotePadDelete(this.activity, R.id.notepad_action_delete));
		this.activity.putAction(R.id.notepad_action_delete_all, new NotePadDeleteAll(this.activity, R.id.notepad_action_delete_all));
		this.activity.putAction(R.id.notepad_action_exit, new NotePadExit(this.activity, R.id.notepad_action_exit));

		// Register to Controls
		this.toolbarControls.show_notepad_pen.setOnClickListener(this.activity.getAction(R.id.notepad_action_pen));
		this.toolbarControls.show_notepad_signpen.setOnClickListener(this.activity.getAction(R.id.notepad_action_signpen));
		this.toolbarControls.show_notepad_highlighter.setOnClickListener(this.activity.getAction(R.id.notepad_action_highlighter));
		this.toolbarControls.show_notepad_color.setOnClickListener(this.activity.getAction(R.id.notepad_action_line_color));
		this.toolbarControls.show_notepad_eraser.setOnClickListener(this.activity.getAction(R.id.notepad_action_delete));
		this.toolbarControls.show_notepad_eraser_all.setOnClickListener(this.activity.getAction(R.id.notepad_action_delete_all));
		this.toolbarControls.show_notepad_exit.setOnClickListener(this.activity.getAction(R.id.notepad_action_exit));

		// Init
		updateEraserButtonState(false);
	}

	public final void onConfigurationChanged(int configurationFlag) {
		// nothing to do
	}

	public final void onDestroy() {
		// nothing to do
	}

	public final void onPause() {
		// nothing to do
	}

	public final void onResume() {
		// nothing to do
	}

	public final void setCurrentSlideIndex(int index) {
		this.currentSlideIndex = index;
	}

	/**
	 * Binds the current slide's list, creating it on first visit. For example, with
	 * currentSlideIndex 3 and no key 3, an empty list is stored at 3 and bound. Later visits to
	 * slide 3 get that same list, so its strokes survive navigation. After binding, the view is
	 * redrawn and its eraser check runs.
	 */
	public final void setCurrentSlidePenShapes() {
		if (getPenShapes(this.currentSlideIndex) != null) {
			this.notePad.setPenShapes(getPenShapes(this.currentSlideIndex));
		} else {
			ArrayList<PenShape> shapes = new ArrayList<PenShape>();
			this.penShapeMap.put(this.currentSlideIndex, shapes);
			this.notePad.setPenShapes(getPenShapes(this.currentSlideIndex));
		}
		this.notePad.invalidate();
		this.notePad.checkEraserButton();
	}

	/**
	 * Hides the notepad toolbar when the show starts.
	 */
	public final void start() {
		setNotePadToolbarVisibility(View.GONE);
	}
}
