package com.tf.thinkdroid.show;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.show.common.concurrent.AsyncDataProvider;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.flow.FlowSlideView;
import com.tf.thinkdroid.show.view.animation.Transition;
import com.tf.thinkdroid.show.widget.SlideView;

/**
 * ShowEditor activity.
 */
public class ShowEditorActivity extends ShowActivity implements
		ISelectedShapeContainer, OnPrepareOptionsMenuListener, DocumentChangeListener {

	ShowModeHandler modeHandler;

	/**
	 * Returns true only when the key is consumed here. While text is being edited every key is
	 * left unconsumed.
	 */
	private boolean onKey(int keyCode, KeyEvent event) {
		if (modeHandler.textEditMode)
			return false;

		if (mFlowModeManager.mIsFlowMode) {
			// Flow mode acts on key release only. -1 marks "no slide", so a key it ignores, or
			// moving up from slide 0, does nothing.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				int targetSlideIndex = -1;
				switch (keyCode) {
					case KeyEvent.KEYCODE_MOVE_HOME :
						targetSlideIndex = 0;
						break;
					case KeyEvent.KEYCODE_DPAD_DOWN :
					case KeyEvent.KEYCODE_PAGE_DOWN :
						targetSlideIndex = core.activeSlideIndex + 1;
						break;
					case KeyEvent.KEYCODE_MOVE_END :
						targetSlideIndex = core.getDocumentController().asyncShowDoc.getTotalSlideCount() - 1;
						break;
					case KeyEvent.KEYCODE_DPAD_UP :
					case KeyEvent.KEYCODE_PAGE_UP :
						targetSlideIndex = core.activeSlideIndex - 1;
						break;
				}

				if (targetSlideIndex != -1) {
					FlowSlideView flowView = (FlowSlideView) findViewById(com.tf.thinkdroid.common.R.id.show_ui_flow);
					if (flowView != null) {
						// Moves the document to the slide before the flow strip is repositioned
						// and its selection is synced to the same index.
						core.gotoSlide(targetSlideIndex);
						flowView.setPositioning();
						flowView.setSelectedIndex(targetSlideIndex);
						return true;
					}
				}
			}
			return false;
		}

		if (getInputHandler() == null) {
			return false;
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_PAGE_UP:
		case KeyEvent.KEYCODE_PAGE_DOWN:
		case KeyEvent.KEYCODE_MOVE_HOME:
		case KeyEvent.KEYCODE_MOVE_END:
			// Navigation keys are consumed on both press and release. The input handler gets them
			// without a source view.
			getInputHandler().onKey(null, keyCode, event);
			return true;
		}

		return false;
	}

	/**
	 * Changes the active slide view, leaving the text edit mode first.
	 */
	@Override
	protected final void changeActiveSlideView(int oldSlideIndex, int newSlideIndex, boolean isOpen, boolean autoEntrance) {
		// Text editing is closed before the slide view is swapped out beneath it.
		if (modeHandler.textEditMode) {
			modeHandler.resetEditMode();
		}
		super.changeActiveSlideView(oldSlideIndex, newSlideIndex, isOpen, autoEntrance);
	}

	/**
	 * Changes the active slide view.
	 *
	 * @param newSlideView The new slide view
	 * @param isNext <code>true</code> if it's next slide, <code>false</code> if
	 *        previous slide, <code>null</code> for no slide animation
	 * @param forceOpen Passed on to the transition animations
	 */
	@Override
	protected final void changeActiveSlideView(final View newSlideView, final Boolean isNext, final Boolean forceOpen) {
		// Every exit that shows no slide-in animation calls AsyncDataProvider.resume(). With an
		// animation, resume waits for its end.
		final FrameLayout parent = (FrameLayout) findViewById(com.tf.thinkdroid.common.R.id.show_ui_screen);
		if (parent == null) {
			AsyncDataProvider.resume();
			return;
		}

		// Both fields are cleared so they describe only this change, not a previous one.
		slideInAnimation = null;
		slideOutAnimation = null;

		// Drops views still animating out from an earlier change, so the old slide is always child
		// 0.
		parent.clearDisappearingChildren();

		final View oldSlideView = parent.getChildAt(0);

		// Checks whether old and new slide view are same or not
		if (newSlideView != null && newSlideView.equals(oldSlideView)) {
			AsyncDataProvider.resume();
			return;
		}

		// Clean up in the edit mode
		if (modeHandler.isEditMode()) {
			// The drawing tracker is hidden while views are swapped and shown again after
			// zoomToFit.
			hideDrawingTracker();
			modeHandler.resetEditMode();
		}

		// Creates a transition from old slide to new slide
		Transition transition = null;

		// A new slide with zero width or height cannot size a transition. This change is then
		// shown without animation, and the flag is set back to true afterwards.
		final int transitionType = ShowPreferences.getTransitionType(this);
		int width = 0;
		int height = 0;
		if (newSlideView != null) {
			// Get the size of new slide
			width = newSlideView.getWidth();
			height = newSlideView.getHeight();
		}

		if (width == 0 || height == 0) {
			useTransition = false;
		}

		// A new slide is now slides in
		if (newSlideView != null) {
			// A View can have only one parent, so it must be detached from its current holder
			// before addView. Its pending animation is cleared first.
			ViewParent shadowParent = newSlideView.getParent();
			if (shadowParent != null && shadowParent instanceof ViewGroup) {
				newSlideView.setAnimation(null);
				final ViewGroup shadow = (ViewGroup) shadowParent;
				shadow.removeView(newSlideView);
			}

			parent.addView(newSlideView);
			newSlideView.setVisibility(View.VISIBLE);

			if (useTransition) {
				if (isNext != null) {
					// Slide in
					transition = Transition.create(this, transitionType, width, height);
					Animation animation = null;
					if (isNext) {
						animation = transition.getNextVisible(forceOpen);
					} else {
						animation = transition.getPreviousVisible(forceOpen);
					}

					slideInAnimation = animation;

					if (animation != null) {
						animation.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationEnd(Animation animation) {
								AsyncDataProvider.resume();

								SlideView slideView = (SlideView) newSlideView;
								// Refresh the slide once it has finished sliding in, if still needed
								if (slideView.getRenderingState() == 2) {
									SlideViewRefresher refresher = new SlideViewRefresher(
											slideView);
									refresher.start();
								}
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationStart(Animation animation) {
							}
						});

						newSlideView.startAnimation(animation);
					}
				}
			} else {
				AsyncDataProvider.resume();
				useTransition = true;
			}
		}

		// Old slide slides out
		if (oldSlideView != null) {
			if (isNext != null) {
				// When no slide-in transition was built, one is sized from the old slide instead.
				if (transition == null) {
					transition = Transition.create(this, transitionType, oldSlideView.getWidth(),
							oldSlideView.getHeight());
				}

				Animation animation = null;
				if (isNext) {
					animation = transition.getNextGone(forceOpen);
				} else {
					animation = transition.getPreviousGone(forceOpen);
				}

				slideOutAnimation = animation;

				if (animation != null) {
					animation.setAnimationListener(new SlideAnimationListener(parent));
					// The view is removed right after its animation starts. The ViewGroup keeps
					// drawing it as a disappearing child until the animation ends.
					oldSlideView.startAnimation(animation);
				}
			}

			oldSlideView.setVisibility(View.GONE);
			parent.removeView(oldSlideView);
		}

		// The new slide is fitted to the screen before the drawing tracker and toolbar are
		// refreshed.
		viewHandler.zoomToFit();

		if (modeHandler.isEditMode()) {
			showDrawingTracker();
		}

		// Update toolbar state
		modeHandler.updateToolbarState();
	}

	/**
	 * Changes the active slide view without any transition effect.
	 *
	 * @param view The slide image view
	 */
	@Override
	protected final void changeActiveSlideView_WithoutTransition(View view) {
		super.changeActiveSlideView_WithoutTransition(view);

		if (modeHandler.isEditMode()) {
			showDrawingTracker();
		}
		modeHandler.updateToolbarState();
	}

	/**
	 * Clears the current focused view
	 * @return true if clear
	 */
	@Override
	public final boolean clearFocusView() {
		EditText editText = (EditText) findViewById (com.tf.thinkdroid.common.R.id.show_ui_note_contents);
		if (editText != null && editText.getVisibility() == View.VISIBLE) {
			// True only when the visible note editor had focus. The soft keyboard is hidden before
			// focus is dropped.
			if (editText.isFocused()) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				editText.clearFocus();

				return true;
			}
		}

		return false;
	}

	/**
	 * Closes Note contents
	 *
	 * @param contents The Note contents
	 */
	protected final void closeNoteContent(View contents) {
		// Both views must exist in the layout. A missing one throws NullPointerException.
		View button = findViewById(com.tf.thinkdroid.common.R.id.show_ui_note_close);
		ImageView patternView = (ImageView) findViewById(com.tf.thinkdroid.common.R.id.show_ui_top_pattern);

		contents.setVisibility(View.GONE);
		patternView.setVisibility(View.GONE);
		button.setVisibility(View.GONE);
	}

	/**
	 * Closes a popup in the screen if it has opened now.
	 */
	public final void closePopup() {
		ISPopupManager mSPopupManager = ((ActionFrameWorkActivity) this).mSPopupManager;
		if (mSPopupManager != null) {
			mSPopupManager.hideSPopupContent();
		}
	}

}
