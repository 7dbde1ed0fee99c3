package com.tf.thinkdroid.show;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.show.common.widget.DrawableSlidesView;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.widget.ShowShapeBoundsAdapter;
import com.tf.thinkdroid.show.widget.SlideShowControls;
import com.tf.thinkdroid.show.widget.SlideView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ShowEditorActivity extends ShowActivity implements ISelectedShapeContainer,
        OnPrepareOptionsMenuListener, DocumentChangeListener {

    // whether the slides preview drawer is open
    protected boolean mPreviousOpenedState = false;
    ShowModeHandler modeHandler;

    /**
     * Applies mPreviousOpenedState to the drawer, its shadow and the layout rules of the drawer
     * and the slide. It must run again whenever that flag changes.
     */
    final protected void setVisibleSlidesPreview() {
        DrawableSlidesView dsv = null;
        View drawer = findViewById(R.id.show_drawer);

        if (mPreviousOpenedState) {
            dsv = (DrawableSlidesView) findViewById(R.id.show_ui_slidesview);
            drawer.setVisibility(View.VISIBLE);
            dsv.setPositioning();
        }

        else {
            drawer.setVisibility(View.GONE);
        }

        findViewById(R.id.show_ui_slidesview_shadow).setVisibility(mPreviousOpenedState ? View.VISIBLE : View.GONE);

        // change layout of the drawer and the slide
        boolean opened = mPreviousOpenedState;
        View drawer2 = findViewById(R.id.show_drawer);
        ViewGroup slide = (FrameLayout) findViewById(R.id.show_ui_slide);

        RelativeLayout.LayoutParams dp = null;
        // The slide params are always rebuilt with no rules. When the drawer is closed, the slide
        // fills the parent instead of keeping an old ABOVE or RIGHT_OF rule.
        RelativeLayout.LayoutParams sp = new RelativeLayout.LayoutParams(
                                                                                 RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                                 RelativeLayout.LayoutParams.MATCH_PARENT);

        if (opened) {
            // When open, the drawer sits at the bottom in portrait with the slide above it, and on
            // the left in landscape with the slide to its right.
            if (portrait) {
                dp = new RelativeLayout.LayoutParams(
                                                     RelativeLayout.LayoutParams.MATCH_PARENT,
                                                     RelativeLayout.LayoutParams.WRAP_CONTENT);
                dp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                sp.addRule(RelativeLayout.ABOVE, drawer2.getId());
            }

            else {
                dp = new RelativeLayout.LayoutParams(
                                                     RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                     RelativeLayout.LayoutParams.MATCH_PARENT);
                dp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                sp.addRule(RelativeLayout.RIGHT_OF, drawer2.getId());
            }
        }

        else {
            if (portrait){
                dp = new RelativeLayout.LayoutParams(
                                                     RelativeLayout.LayoutParams.MATCH_PARENT,
                                                     RelativeLayout.LayoutParams.WRAP_CONTENT);

            } else {
                dp = new RelativeLayout.LayoutParams(
                                                     RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                     RelativeLayout.LayoutParams.MATCH_PARENT);
            }

        }

        drawer2.setLayoutParams(dp);
        slide.setLayoutParams(sp);
    }

    /**
     * Installs the multi-shape tracker on the first child of the screen. It does nothing when the
     * screen is missing, empty, or that child is not a SlideView.
     */
    final void showDrawingTracker() {

    	ViewGroup slides = (ViewGroup) findViewById(R.id.show_ui_screen);
        if (slides == null || slides.getChildCount() <= 0) {
            return;
        }

        View sv = slides.getChildAt(0);

        if (!(sv instanceof SlideView)) {
            return;
        }

        SlideView slideView = (SlideView) sv;
        ShowShapeBoundsAdapter shapeBoundsAdapter = new ShowShapeBoundsAdapter(slideView, getUndoSupport());
        shapeBoundsAdapter.boundsChangeListener = new ShowShapeBoundsAdapter.OnBoundsChangeListener() {
            @Override
            public final void onBoundsChange(final IShapeList shapes) {
                // Every shape in the changed list is reported to the document controller before
                // edit mode is reset.
                for(int i = 0; i < shapes.size(); i++) {
                    IShape shape = shapes.get(i);
                    getCore().getDocumentController().shapeChanged(shape, 2);
                }

                getModeHandler().resetEditMode();
            }
        };
        slideView.setMultiShapeBoundsAdapter(shapeBoundsAdapter, new Tracker.OnTargetChangeListener() {
            @Override
            public void onTargetChange(final Object previous, final Object active) {
                IShapeList oldShapes = (IShapeList)previous;
                IShapeList newShapes = (IShapeList)active;

                // ids stays null when nothing is targeted, and null is what reaches
                // setActiveShapeIds.
                ArrayList<Long> ids = null;
                if (newShapes != null) {
                    ids = new ArrayList<Long>();
                    for (int i = 0, size = newShapes.size(); i < size; i++) {
                        ids.add(newShapes.get(i).getShapeID());
                    }
                }

                core.setActiveShapeIds(ids, false);

                if (modeHandler.isEditMode()) {
                    modeHandler.updateToolbarState();
                }

                // if shape on edit mode changed, edit mode must be reset.
                if (getModeHandler().isTextEditMode()) {
                    IShape shape = getModeHandler().getEditShape();

                    // Only the first previously targeted shape is compared with the shape being
                    // edited.
                    if (oldShapes != null && shape.equals(oldShapes.get(0))) {
                        getModeHandler().resetEditMode();
                    }
                }
            }
        });
        // Seeds the tracker with the shapes that are already active, then redraws it.
        slideView.setTargetShapes(getActiveShapes());
        slideView.invalidateShapeTracker();
    }

    final void showEditBar() {
        getActionbarManager().showActionbar();
    }

    /**
     * show SPopup bar when it is folded.
     */
    public final void showUnfoldSpopup () {

        if (isTablet) {
            return;
        }

        EditText noteEditText = (EditText) this.findViewById(R.id.show_ui_note_contents);
        boolean noteContentHidden = noteEditText == null ||
                                    noteEditText.getVisibility() == View.GONE;
        // True when the portrait drawer is open. The popup is unfolded only when this is false and
        // the note editor is absent or gone.
        boolean print = portrait && mPreviousOpenedState;

        if (!print && noteContentHidden) {

            ISPopupManager manager = this.mSPopupManager;

            if (manager != null && this.mSPopupManager.isActionbarFold()) {
                this.mSPopupManager.setSPopupActionbarUsingState(true);
                this.mSPopupManager.showActionbar();
                this.mSPopupManager.unFoldActionbar();
                // The popup toggle button is hidden once the popup bar has been unfolded.
                ToggleButton tb = (ToggleButton)findViewById(R.id.show_ui_spopup_btn);
                if (tb != null) {
                    tb.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    final void singleTapConfirmed() {
        if(modeHandler.textEditMode) {
            modeHandler.resetEditMode();
        }
    }

    private int actionbarDisplayOption;
    @Override
    public final void startFullScreenMode() {
        ActionBar bar = getActionBar();
        Class <? extends ActionBar> clazz = bar.getClass();
        try {
            // ActionBar does not declare this method, so it is looked up by reflection to hide the
            // bar without animation. If the lookup or call fails, the stack trace is printed and
            // fullscreen continues with the animated hide.
            Method m = clazz.getMethod("setShowHideAnimationEnabled",
                                       boolean.class);
            m.invoke(bar, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isTablet) {
            // The current display options are saved in a field before they are overwritten and the
            // bar is hidden.
            actionbarDisplayOption = bar.getDisplayOptions();

            int option = ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_TITLE;

            bar.setDisplayOptions(option);
            bar.hide();

        } else {
            IActionbarManager abm = getActionbarManager();
            if (abm != null) {
                abm.hideActionbar();
            }
            ISPopupManager sm = this.mSPopupManager;
            if (sm != null) {
                sm.hideActionbar();
            }
        }

        // A running text edit is closed before the superclass enters fullscreen.
        if(modeHandler.textEditMode) {
            modeHandler.resetEditMode();
        }

        clearFocusView();

        super.startFullScreenMode();

        SlideShowControls micro = mSlideShowControls;
        if (micro != null) {
            // The pen button is shown only in modes 0 and 1.
            switch (modeHandler.mode) {
                case 0:
                case 1:
                    micro.showPenButton();
                    break;
                default:
                    micro.hidePenButton();
                    break;
            }
        }

        /* Need to hide the keyboard while entering fullscreen, otherwise it may stay visible. */
        InputMethodManager ime = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        RootView root = modeHandler.getRootView();
        // The keyboard is hidden only when a root view exists to supply the window token.
        if (root != null) {
            ime.hideSoftInputFromWindow(root.getWindowToken(), 0);
        }

    }

    // ////////////////////////////////////////////////////////////////////////////
    // Mode Related Methods
    // ////////////////////////////////////////////////////////////////////////////

    public final void toggleEditMode() {

        // Switches to mode 1 only when not already in it and the DRM edit permission allows it.
        // Every other case falls back to mode 0.
        if (modeHandler.mode != 1 &&
            getCore().getDocumentController().asyncShowDoc.
                      getDrmRestriction("drm_edit_permission", true)) {
            modeHandler.setMode(1);
        }
        else {
            modeHandler.setMode(0);
        }
    }

    public final void toggleFlowMode() {
        View notesView = findViewById(R.id.show_ui_note_contents);

        // A visible note editor loses focus and is closed before the flow mode flips.
        if (notesView != null && notesView.getVisibility() == View.VISIBLE) {
            clearFocusView();
            closeNoteContent(notesView);
        }

        mFlowModeManager.toggleFlowMode();

        // The UI is reloaded before the show mode is set to 3 for flow and 1 otherwise.
        reloadUI();

        if (mFlowModeManager.mIsFlowMode) {
            setCurrentShowMode(3);
        } else {
            setCurrentShowMode(1);
        }
    }

    /**
     * Acts only in edit mode. The slide view is enabled only when a document exists and the active
     * slide is editable. The quick button and note UI also need loading to be complete.
     */
    protected final void updateEditability() {

        if (modeHandler.isEditMode()) {
            FrameLayout slides = (FrameLayout) findViewById(R.id.show_ui_screen);

            if (slides != null) {
                AsyncShowDoc asyncShowDoc = core.getDocumentController().asyncShowDoc;
                boolean editable = asyncShowDoc != null
                                   && asyncShowDoc.isEditableState(core.activeSlideIndex);
                View sv = slides.getChildAt(0);

                if (sv != null) {
                    sv.setEnabled(editable);
                    modeHandler.updateToolbarState();
                }

                boolean loaded = asyncShowDoc != null && asyncShowDoc.isComplete();
                modeHandler.updateQuickButton(loaded, this.core.getActiveSlide() != null);
                modeHandler.updateSlideNoteUI(loaded && this.core.getActiveSlide() != null);
            }
        }
    }

    public final void updateIntent() {
        // Replaces the intent with a copy whose data is the current file path, so later getIntent
        // calls see the file as it is now.
        Intent intent = new Intent(getIntent());
        File f = new File(getCore().getFilePath());

        intent.setData(Uri.fromFile(f));
        setIntent(intent);
    }

    /**
     * Portrait only. Hiding the handler while the drawer is open also closes the drawer and
     * unchecks the button.
     */
    public final void updateSlidesHandlerState(boolean hidden) {
        ToggleButton tb = ((ToggleButton) findViewById(R.id.show_slides_handler_button));
        if (portrait && tb != null) {
            tb.setVisibility(hidden ? View.GONE : View.VISIBLE);

            if (mPreviousOpenedState && hidden) {
                mPreviousOpenedState = false;
                setVisibleSlidesPreview();
                tb.setChecked(mPreviousOpenedState);
            }
        }
    }

}
