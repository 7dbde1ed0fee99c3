/*
 * Hosts a presentation viewer: a Show core holds the document and the active slide index, an
 * ISlideViewProvider supplies one SlideView per index, and the show_ui_screen FrameLayout shows
 * one such view at a time, swapped by changeActiveSlideView. startFullScreenMode and
 * endFullScreenMode switch into and out of the slideshow by driving the SlideShowController's
 * controllers, the SlideShowView and the on-screen controls, and currentShowMode records which
 * mode is active. The pause, resume, configuration and destroy callbacks forward to every
 * controller. onCreate must build core, the view handler, the view provider and the flow manager
 * before it picks a layout, because later steps read mFlowModeManager; onDestroy tears the
 * document and listeners down again.
 */
package com.tf.thinkdroid.show;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lordedor.show.animation.SlideShowView;
import com.tf.common.api.IDocument;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.common.framework.documentloader.IDocumentImporter;
import com.tf.drawing.IShapeList;
import com.tf.show.common.StorageHandlerFactory;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.filter.ShowFileExtension;
import com.tf.show.filter.ShowFileFormat;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.event.ShowParserEvent;
import com.tf.show.util.MemoryController;
import com.tf.show.util.ShowMemoryManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.text.FontNameUpdater;
import com.tf.thinkdroid.common.util.AndroidFontUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.PrintUtils;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.actionbar.TFActionbarManager;
import com.tf.thinkdroid.drawing.image.DrawingImageManager;
import com.tf.thinkdroid.show.action.DirectOfficePrintAction;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.animation.IAnimationController;
import com.tf.thinkdroid.show.animation.SlideShowController;
import com.tf.thinkdroid.show.animation.SlideShowHyperLinkController;
import com.tf.thinkdroid.show.common.concurrent.AsyncDataProvider;
import com.tf.thinkdroid.show.common.widget.DrawableSlidesView;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.flow.FlowModeClassFactory;
import com.tf.thinkdroid.show.flow.FlowModeManager;
import com.tf.thinkdroid.show.flow.FlowSlideView;
import com.tf.thinkdroid.show.notepad.NotePadContainer;
import com.tf.thinkdroid.show.notepad.NotePadToolbarControls;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.view.ISlideViewProvider;
import com.tf.thinkdroid.show.view.SlideThumbnailProvider;
import com.tf.thinkdroid.show.view.SlideViewProvider;
import com.tf.thinkdroid.show.view.animation.Transition;
import com.tf.thinkdroid.show.widget.ContextMenuHandler;
import com.tf.thinkdroid.show.widget.FrontBoard;
import com.tf.thinkdroid.show.widget.SlideShowControls;
import com.tf.thinkdroid.show.widget.SlideView;
import com.tf.thinkdroid.show.widget.adapter.ShowDrawableAdapter;
import com.seltatec.io.DocumentSession;

import java.util.ArrayList;
import java.util.Set;

/**
 * Base activity of the presentation viewer.
 */
public abstract class ShowActivity extends TFActivity {
    /**
     * Set by initializeCoreElements in onCreate and cleared in onDestroy; many methods below
     * dereference it without a null check, so they are only valid between those two calls.
     */
    protected Show core;
    protected boolean isTablet;
    /**
     * Recomputed from the current configuration each time initializeEnvironment runs.
     */
    protected boolean portrait;
    
    protected ShowViewHandler viewHandler;
    /**
     * Built by createViewProvider in onCreate; getSlideView tolerates it being null, but unload,
     * onDestroy and startFullScreenMode call it directly.
     */
    protected ISlideViewProvider views;
    protected SlideBitmapStorage mBitmapStorage;
    protected FlowModeManager mFlowModeManager;
    /**
     * Holds 2 while the full-screen slideshow runs (see isFullScreenMode); endFullScreenMode sets
     * it back to 3 in flow mode and to 1 otherwise.
     */
    protected int currentShowMode = 1;

    protected boolean isLoading = false;
    /**
     * When set to false through setFinishAfterSave, any open progress dialog is dismissed as well.
     */
    protected boolean finishAfterSave = false;
    /**
     * When true, finish asks for a file list refresh before the activity closes.
     */
    protected boolean fileListChanged = false;
    private FrontBoard front;
    protected ContextMenuHandler mContextMenuHandler;
    /**
     * Filled in onCreate from the local font names plus the default names, then replaced by the
     * list that AndroidFontUtils.fallBackFontChecker returns.
     */
    ArrayList<String> fontList;
    /**
     * Stays null until startFullScreenMode inflates the controls; updateSlideShowNavigationState
     * dereferences it, so that method must only run after a slideshow has started.
     */
    SlideShowControls mSlideShowControls = null;

    public static boolean isSplitMainAndSplitMode() {
        return false;
    }
	/**
	 * Maps the path's extension to a numeric filter type, grouped by format. For example, a ".pps"
	 * path has PPT format and is not POT, so the nested conditional yields 303; a PPTX-format path
	 * that is neither POTX nor PPSX yields 304; any other format yields -1.
	 */
	protected static int getDocumentFilterType(String docPath) {
		ShowFileExtension ext = ShowFileExtension.get(docPath);
		ShowFileFormat format = ext.getFormat();
		return format == ShowFileFormat.PPT ? ( ShowFileExtension.POT.equals(ext) ? 302 : ShowFileExtension.PPS
				.equals(ext) ? 303 : 301) : format == ShowFileFormat.PPTX ? (ShowFileExtension.POTX
				.equals(ext) ? 305 : ShowFileExtension.PPSX.equals(ext) ? 306 : 304) : -1;
	}
    public static void updateActionbarItem() {
    }
    
    // Setup controllers for slideshow
    protected SlideShowController slideShowController;

    @Override
    public final boolean canMakeThumbnailOnDestory() {
        return false;
    }

    /**
     * Pauses AsyncDataProvider so background work stops while views are swapped; the transition
     * listener or one of the non-animated paths resumes it. When memory is low, all cached slide
     * views are dropped before the new view is fetched.
     */
    protected void changeActiveSlideView(int prev, int current,  boolean slidingEffects, boolean displayMode) {
        AsyncDataProvider.pause();
        if (!ShowMemoryManager.getInstance().isEnoughMemory()) {
            views.setSlideViewsEmpty();
        }
        // The second argument asks the provider to allow a snapshot view for the target index.
        SlideView view = getSlideView(current, true);
        if (view == null) {
            AsyncDataProvider.resume();
        }
        if (slidingEffects) {
            // The direction comes only from comparing the indices; reloadUI passes prev as -1, so
            // any index of 0 or more counts as forward.
            boolean isForward = current > prev;
            changeActiveSlideView(view, Boolean.valueOf(isForward), Boolean.valueOf(displayMode));
        } else {
            changeActiveSlideView_WithoutTransition(view);
        }
    }
    
	protected Animation slideInAnimation;
	protected Animation slideOutAnimation;

	/**
	 * Passing isForward as null, as invalidateActiveSlide does, re-attaches the view without any
	 * transition animation. A non-null isForward sizes the transition from oldView, or from the
	 * new view when no old view is shown.
	 */
	protected void changeActiveSlideView(final View view, Boolean isForward, Boolean displayMode) {
        
        // Without the slide screen container there is nowhere to attach the view, so the method
        // returns early.
        FrameLayout sv = (FrameLayout) findViewById(R.id.show_ui_screen);
        if (sv == null)
            return;
        // Clearing both animations makes isSlideViewScrolling report false until a new transition
        // starts.
        slideInAnimation = null;
        slideOutAnimation = null;
        // Drops children still playing an outgoing animation from an earlier swap, so
        // getChildAt(0) returns the view that is actually shown.
        sv.clearDisappearingChildren();
        View oldView = sv.getChildAt(0);

        // The requested view is already attached, so no swap is needed; the paused provider is
        // resumed before the early return.
        if (view != null && view.equals(oldView)) {
            AsyncDataProvider.resume();
            return;
        }

        int displayMethod = ShowPreferences.getTransitionType(this);
        int w = 0, h = 0;
        if (view != null) {
            w = view.getWidth();
            h = view.getHeight();
        }

        // A view that has not been measured (or a null view) gives zero width or height, which
        // cannot size a transition, so this change is shown without animation.
        if (w == 0 || h == 0) {
            useTransition = false;
        }

        Transition transitionWork = null;
        if (view != null) {
            android.view.ViewParent parent = view.getParent();
            // A View can have only one parent, so it is detached from any previous container
            // first; addView would otherwise throw IllegalStateException.
            if (parent != null && parent instanceof ViewGroup) {
                view.setAnimation(null);
                ((ViewGroup) parent).removeView(view);
            }
            sv.addView(view);
            view.setVisibility(View.VISIBLE);
            
            // A transition runs only when useTransition is set and a direction was given;
            // invalidateActiveSlide passes a null direction to re-attach the view without
            // animation.
            if (useTransition) {
                if (isForward != null) {
                    // Sizes the transition from the outgoing view when there is one, so the
                    // incoming and outgoing animations share the same dimensions.
                    transitionWork = Transition.create(this, displayMethod, oldView != null ? oldView.getWidth() : w,
                            oldView != null ? oldView.getHeight() : h);

                    Animation inAni;
                    if (isForward) {
                        inAni = transitionWork.getNextVisible(displayMode);                        
                    } else {
                        inAni = transitionWork.getPreviousVisible(displayMode);                      
                    }
                    slideInAnimation = inAni;

                    if (inAni != null) {
                        // The provider is resumed only when the incoming animation ends, so
                        // background loading stays paused for the whole transition; a view left in
                        // rendering state 2 is then redrawn by a SlideViewRefresher.
                        inAni.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                AsyncDataProvider.resume();
                                SlideView s = (SlideView) view;
                                
                                if (s.getRenderingState() == 2) {
                                    new SlideViewRefresher(s).start();
                                }
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                        });

                        view.startAnimation(inAni);
                    }
                }
            } else {
                // With transitions off, the provider is resumed at once and useTransition is
                // re-armed, so only this one change skips the animation; onResume clears it again.
                AsyncDataProvider.resume();
                useTransition = true;
            }
        }
        // When an outgoing animation is running, Android keeps drawing the removed view as a
        // disappearing child until the animation ends, which is why clearDisappearingChildren runs
        // at the start of the next swap.
        if (oldView != null) {
            // without a transition there is no outgoing animation
            if (isForward != null && transitionWork != null) {
                Animation outAni;
                if (isForward) {
                    outAni = transitionWork.getNextGone(displayMode);
                } else {
                    outAni = transitionWork.getPreviousGone(displayMode);
                }
                slideOutAnimation = outAni;

                if (outAni != null) {
                    oldView.startAnimation(outAni);
                }
            }

            oldView.setVisibility(View.GONE);
            sv.removeView(oldView);
        }
        // Refits the zoom after every swap, including when no view was attached.
        viewHandler.zoomToFit();
	}

    /**
     * Swaps views immediately and never touches AsyncDataProvider; callers such as
     * changeActiveSlideView(int, ...) may therefore leave it paused on this path.
     */
    protected void changeActiveSlideView_WithoutTransition(View view) {
        FrameLayout sv = (FrameLayout) findViewById(R.id.show_ui_screen);
        if (sv != null) {
            View oldView = sv.getChildAt(0);

            // When the view is already attached, removal and re-adding are skipped, but the
            // rendering state is still checked below.
            boolean sameView = view != null && view.equals(oldView);
            if (!sameView) {
                if (oldView != null) {
                    sv.removeView(oldView);
                    oldView.setVisibility(View.GONE);
                }
            }
            
            if (view != null) {
                if (!sameView) {
                    android.view.ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        view.setAnimation(null);
                        ((ViewGroup) parent).removeView(view);
                    }
                    sv.addView(view);
                    view.setVisibility(View.VISIBLE);
                }

                SlideView s = (SlideView) view;

                // Views whose rendering state is 1 or 2 are redrawn at once by a
                // SlideViewRefresher, whereas the animated path refreshes only state 2 after its
                // animation ends.
                if (s.getRenderingState() == 2 || s.getRenderingState() == 1) {
                    new SlideViewRefresher(s).start();
                }
            }
        }
        viewHandler.zoomToFit();
    }

    public void changeEmptySlideView(View view) {
        changeActiveSlideView_WithoutTransition(view);
    }

    /**
     * Shows the snapshot view from SlideSnapshotManager, if a manager and a snapshot view both
     * exist, without any transition.
     */
    public final void changeFirstSlideView() {
        SlideSnapshotManager sm = SlideSnapshotManager.getSnapshotManager();
        if (sm != null) {
            SlideView view = sm.getSnapshotView();
            if (view != null) {
                changeActiveSlideView_WithoutTransition(view);
            }
        }
    }
    
    public boolean clearFocusView() {
        return false;
    }
    
    public void createContextMenu(int menuItem, boolean useSubMenu, boolean makeSubMenu) {
    }

	@Override
	public final IDocumentImporter createDocumentImporter() {
		// Document loading goes through ShowAsyncDocumentImporter, which receives this activity.
		return new ShowAsyncDocumentImporter(this);
	}

    public final RootView createRootView(DefaultStyledDocument doc, float width, float height, float zoom) {
        return new RootView(this, doc, width, height, 1.0f);
    }
    
    /**
     * Creates the controller lazily, at most once; getSlideShowController calls this first, so the
     * getter never returns null.
     */
    public final void createSlideShowController() {
        if (slideShowController == null) {
            slideShowController = new SlideShowController(this);
        }
    }

    protected ISlideViewProvider createViewProvider() {
        return new SlideViewProvider(this, core);
    }
    
    public void doAfterSlideViewRefreshed() {
    }

    /**
     * Undoes startFullScreenMode: it restores the title, then either re-attaches the active slide
     * view or re-enables drawing of the flow view, hides the controls and menu button, and stops
     * the slideshow view. It reads slideShowController and mSlideShowView without null checks, so
     * it requires a slideshow to have been started; onKeyDown only calls it while isFullScreenMode
     * is true.
     */
    public void endFullScreenMode() {
        showTitle(this, true);

        if (!mFlowModeManager.mIsFlowMode) {
        	SlideView drawable = getSlideView(core.activeSlideIndex, true);
        	changeActiveSlideView_WithoutTransition(drawable);
        } else {
        	if (mFlowModeManager.mEnableSlideFlow) {
        		FlowSlideView flowView = (FlowSlideView) mFlowModeManager.mActivity.findViewById(R.id.show_ui_flow);
        		if (flowView != null) {
        			flowView.setDraw(true);
        		}
        	}
        }
        
        if (mSlideShowControls != null && mSlideShowControls.getVisibility() == View.VISIBLE) {
        	mSlideShowControls.setVisibility(View.GONE);
        }
        // Each controller is paused, destroyed and ended, in that order.
        for (int i = 0; i < slideShowController.controllers.size(); i++) {
        	IAnimationController controller = slideShowController.controllers.get(slideShowController.controllers.keyAt(i));
        	controller.onPause();
        	controller.onDestroy();
        	controller.end();
        }
        mSlideShowView.Finish();
        mSlideShowView.setVisibility(View.GONE);
        ImageButton btn = getSlideShowMenuButton();
        btn.setVisibility(View.GONE);
        if (mFlowModeManager.mIsFlowMode) {
        	currentShowMode = 3;
        } else {
        	currentShowMode = 1;
        }
    }

    /**
     * While the front board is shown, finishing only hides it, so the first back press dismisses
     * the board and a second one closes the activity.
     */
    @Override
    public void finish() {
        FrontBoard front = getFrontBoard();
        if(front != null && front.isShown()) {
            front.hide();
            
        } else {
        	if (fileListChanged)
        		requestFileListRefresh();
        	
            super.finish();
        }
    }

    public final IShapeList getActiveShapes() {
        return core.getActiveShapes();
    }
    
    public final Slide getActiveSlide() {
        return core.getActiveSlide();
    }
    
    public final SlideView getActiveSlideView() {
        return getSlideView(core.activeSlideIndex, false);
    }
    
    /**
     * Created lazily and bound to the AsyncShowDoc present at the first call; later document
     * changes do not rebuild it.
     */
    public final SlideBitmapStorage getBitmapStorage() {
        if (mBitmapStorage == null) {
            mBitmapStorage = new SlideBitmapStorage(core.getDocumentController().getAsyncShowDoc());
        }
        return mBitmapStorage;
    }
    
    public final ContextMenuHandler getContextMenuHandler() {
        if (mContextMenuHandler == null) {
            mContextMenuHandler = new ContextMenuHandler(this, 7);
        }
        return mContextMenuHandler;
    }
    
    public final Show getCore() {
        return core;
    }
    
    public final int getCurrentShowMode() {
        return currentShowMode;
    }
    
    @Override
    public final IDocument getDocument() {
		// Null-safe: returns null when core or its async document is missing, otherwise the
		// wrapped document, which may itself be null.
		return core != null && core.getDocumentController().getAsyncShowDoc() != null ? core.getDocumentController().getAsyncShowDoc().doc : null;
	}
    
    @Override
    public final DocumentContext getDocumentContext() {
        // Tolerates a missing async document but requires core to be non-null.
        return DocumentContext.getContext(core.getDocumentController().getAsyncShowDoc() != null ? core.getDocumentController()
				.getAsyncShowDoc().doc : null);
    }

    public final DocumentSession getDocumentSession() {
        // Requires a loaded async document; there is no null check on the way to doc.
        return DocumentContext.getDocumentSessionFrom(core.getDocumentController().getAsyncShowDoc().doc);
    }
    
    public final FlowModeManager getFlowModeManager() {
        return mFlowModeManager; 
    }

    protected final FrontBoard getFrontBoard() {
        if (front == null) {
            front = new FrontBoard(this);
        }
        return front;
    }

    protected ShowInputHandler inputHandler;
    /**
     * Created lazily on the first request, with all three boolean options enabled.
     */
    public final ShowInputHandler getInputHandler() {
        if (inputHandler == null) {
            inputHandler = new ShowInputHandler(this, true, true, true);
        }
        return inputHandler;
    }


    private Intent intentFromPrint;
    /**
     * Holds the data from the last successful print result received in onActivityResult.
     */
    public final Intent getIntentFromPrint() {
        return intentFromPrint;
    }

    @Override
    public final MenuItem.OnMenuItemClickListener getMenuClickListener(final int menuGroup) {
        // Looks up the ShowAction registered under the item id and runs it with empty extras; the
        // click is reported as handled even when no action matches.
        return new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                final ShowAction act = (ShowAction) getAction(item.getItemId());
                if (act != null) {
                    TFAction.Extras e = new TFAction.Extras();
                    act.action(e);
                }
                return true;
            }
        };
    }

    public final ShowRearGestureHandler getRearGestureHandler() {
        return mRearGestureHandler;
    }

    private ShowRearGestureHandler mRearGestureHandler;
    
    public final SlideShowController getSlideShowController() {
        createSlideShowController();
        return slideShowController;
    }
    
    public final SlideShowControls getSlideShowControls() {
    	return mSlideShowControls;
    }
    
    public final ImageButton getSlideShowMenuButton() {
        return (ImageButton) findViewById(R.id.show_slideshow_menu_button);
    }
    

    private SlideShowView mSlideShowView;
    public final SlideShowView getSlideShowView() {
    	return mSlideShowView;
    }
    
    /**
     * Returns null instead of throwing when no view provider exists or the provider throws
     * IllegalStateException while the document is still loading, so every caller must handle null.
     */
    public final SlideView getSlideView(int index, boolean useSnapShot) {
        try {
            return views != null ? views.getView(index, useSnapShot) : null;
            
        } catch (IllegalStateException e) {
        	Log.e("ShowActivity", "Document is not yet ready. skip.", e);
        	return null;
        }
    }

    @Override
    public final Bitmap getThumbnail(int width, int height) {
        return getThumbnail(0, width, height);
    }

	/**
	 * Returns null for DRM-restricted documents, for documents with no slides and on any
	 * Throwable, which is printed. A slide whose contents are not yet loaded (empty) is loaded
	 * first so the thumbnail shows real content; the one-argument-pair overload always uses slide
	 * 0.
	 */
	public final Bitmap getThumbnail(int slideIndex, int width, int height) {
        if (core.getDocumentController().getAsyncShowDoc().getDrmRestriction("drm_file", false))
            return null;
        try {
        	AsyncShowDoc model = core.getDocumentController().getAsyncShowDoc();
        	Slide slide = model.getTotalSlideCount() > 0 ? model.getSlide(slideIndex) : null;
            if (slide != null) {
            	if (slide.empty)
            		(slide).load();
            	return SlideThumbnailProvider.createThumbnailAsBitmap(this, slide, width, height, SlideBitmapStorage.SLIDE_BITMAP_CONFIG);
            }
            
        } catch (final Throwable t) {
        	t.printStackTrace();
        }
        return null;
    }
    
    @Override
    public int getType() {
    	return 3;
    }
    
    public final ShowViewHandler getViewHandler() {
        return viewHandler;
    }
    
    public final ISlideViewProvider getViewProvider() {
        return views;
    }

    protected int getlayoutID() {
    	// The layout depends on the flow mode, so mFlowModeManager must exist before this is
    	// called.
    	return mFlowModeManager.mIsFlowMode ? R.layout.show_layout_flow : R.layout.show_layout_main;
    }
    
    public boolean hasClipboardContents() {
        return false;
    }

    protected ProgressDialog pd;

    /**
     * Clearing pd lets the show-dialog methods below create a new dialog, since they only create
     * one when pd is null.
     */
    protected final void hideAnyProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    @Override
    protected final void initializeActionMap() {
    }

    /**
     * Both listeners are registered before the Show is published in core.
     */
    protected void initializeCoreElements() {
        Show s = new Show();
        s.addDocumentStateChangeListener(new DocStateChangeHandler(this));
        s.addActiveSlideChangeListener(new ActiveSlideChangeHandler(this));
        core = s;
    }

    /**
     * Updates portrait, then returns true when the current flow mode differs from the wanted one
     * (slide flow enabled and portrait). For example, with slide flow enabled and a rotation to
     * portrait while not in flow mode, false != true gives true and reloadUI rebuilds the layout.
     * onCreate calls it only for the portrait update.
     */
    protected boolean initializeEnvironment() {
        portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return mFlowModeManager.mIsFlowMode != (mFlowModeManager.mEnableSlideFlow && portrait);
    }

    @Override
    protected final void initializeUI() {
    }

    /**
     * Re-attaches the active view with a null direction and mode, so no transition is built; if
     * that view is already shown, the call returns early.
     */
    public final void invalidateActiveSlide() {
        SlideView view = getActiveSlideView();
        if (view != null) {
            changeActiveSlideView(view, null, null);
        }
    }

    @Override
    public final boolean isDRMFile() {
        AsyncShowDoc doc = core.getDocumentController().getAsyncShowDoc();
        if (doc != null)
            return doc.getDrmRestriction("drm_file", false);
        else
            return super.isDRMFile();
    }

    @Override
    public final boolean isFullScreenMode() {
        return currentShowMode == 2;

    }

    protected boolean useTransition = false;
    protected boolean isPrintable = false;
    protected boolean isVerticalPageScrolling = true;

    /**
     * True while either the incoming or the outgoing transition animation is still running; after
     * a swap without animation both fields are null, so this returns false.
     */
    public final boolean isSlideViewScrolling() {
        return (slideInAnimation != null && !slideInAnimation.hasEnded()) ||
                (slideOutAnimation != null && !slideOutAnimation.hasEnded());
    }
    
    public final boolean isTabletMode() {
        return isTablet;
    }

    public final boolean isVerticalPageScrolling() {
        return isVerticalPageScrolling;
    }

    /**
     * Builds the activity-specific UI; reloadUI calls it right after setContentView.
     */
    protected abstract void lazyInitUI();

    @Override
    public final void lazyInitializeUI() {
    }

    /**
     * A result for request code 6516850 with result code 1 is stored and handed to the print
     * action. For request code 12289 the base class handles the result first, and then the
     * hyperlink-processing flag is cleared so that hyperlinks work again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 6516850:
			if (resultCode == 1) {
				intentFromPrint = data;
				((DirectOfficePrintAction) getAction(R.id.show_action_print)).requestPrint(data);
			}

			break;
		case 12289:
			super.onActivityResult(requestCode, resultCode, data);
			SlideShowHyperLinkController.setProcessingHyperlink(false);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout is reloaded first so that it matches the new orientation before the
        // controllers are notified.
        reloadUI();
        if (mFlowModeManager.mEnableSlideFlow) {
        	// Snapshots taken for the old orientation are turned off for the flow view provider.
        	mFlowModeManager.mFlowSlideViewProvider.setUseSnapshot(false);
        }
        if (slideShowController != null) {
            int orientation = newConfig.orientation;
            for (int i = 0; i < slideShowController.controllers.size(); i++) {
                slideShowController.controllers.get(slideShowController.controllers.keyAt(i))
                        .onConfigurationChanged(orientation);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The order matters: the memory manager, core, view handler, view provider and flow manager
     * must exist before initializeEnvironment and getlayoutID read them, and the layout must be
     * set before the action bar is configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        // Installed first, because changeActiveSlideView and the memory controller registered
        // below both go through ShowMemoryManager.getInstance().
        ShowMemoryManager.setInstance(new ShowAndroidMemoryManager(this));

        // The ink-annotation preference is read and written straight back, which stores the
        // current value; updateWithPreferences compares later values against inkShapeVisible.
        inkShapeVisible = ShowPreferences.getShowInkAnnotations(this);
        ShowPreferences.setShowInkAnnotations(this, inkShapeVisible);

        initializeCoreElements();
        viewHandler = new ShowViewHandler(this);
        views = createViewProvider();
        mFlowModeManager = new FlowModeManager(this, new FlowModeClassFactory(this));
        mRearGestureHandler = new ShowRearGestureHandler(this);

        // If a decor view already exists, any slide views left from before are cleared before the
        // layout is set.
        if (getWindow().peekDecorView() != null) {
            unload();
        }

        // Called here only to set portrait before the layout is chosen.
        initializeEnvironment();

        onCreate(savedInstanceState, getlayoutID(), true, true);

        fontList = new ArrayList<String>();
        
        Set<String> localFontNameList = FontNameUpdater.getFontNameListFromLocal(this);
        fontList.addAll(localFontNameList);
        
        String[] set = FontNameUpdater.updateFontNameListDefault();
        for (String name : set)
            fontList.add(name);
        
        fontList = AndroidFontUtils.fallBackFontChecker(fontList);

        // Enables the memory-only mode of StorageHandlerFactory.
        StorageHandlerFactory.setOnlyMemory(true);
        
        // When ShowMemoryManager asks for memory back, cached drawing images and slide snapshots
        // are dropped; failures are printed and ignored so a release never throws.
        ShowMemoryManager.getInstance().addMemoryController(new MemoryController() {
            @Override
            public void releaseMemory() {
                try {
                    DrawingImageManager.clear();
                    SlideSnapshotManager sm = SlideSnapshotManager.getSnapshotManager();
                    if (sm != null)
                        sm.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }
        });
        
       IActionbarManager ab = getActionbarManager();
        if (ab != null) {
            Intent intent = getIntent();
            String name = IntentUtils.getFileName(getContentResolver(), intent);
            ab.setActionbarTitle(name);
            // Title colour, icon and UI set are only applied below Honeycomb and only with the TF
            // action bar implementation.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) { 
            	if (ab instanceof TFActionbarManager) {
            		((TFActionbarManager) ab).setActionbarTitleTextColor(0xfff5e7c5);
            		ab.setActionbarIcon(R.drawable.icon);
            		ab.setUISet(8);
            	}
            }
        }
        
        SharedPreferences prefs = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // Restores the scrolling direction that onDestroy saved, defaulting to vertical.
        isVerticalPageScrolling = prefs.getBoolean("isVerticalPageScrolling", true);
        
        // determine printable
        isPrintable = PrintUtils.isPrintable(this);
    }

    /**
     * Releases the view providers before super.onDestroy. It then clears the core's listeners so
     * no callbacks reach the destroyed activity, cancels loading, removes the document context
     * before disposing the document, and finally destroys the controllers and saves the scrolling
     * preference.
     */
    @Override
    public void onDestroy() {
        views.destroy();
        if (mFlowModeManager.mEnableSlideFlow) {
        	mFlowModeManager.mFlowSlideViewUIManager.remove();
        	mFlowModeManager.mFlowSlideViewProvider.destroy();
        }
        
        super.onDestroy();
        
        if (core != null) {
            Show c = core;
            c.activeSlideChangeListeners.clear();
            c.documentStateChangeListeners.clear();
            if (core.getDocumentController().getAsyncShowDoc() != null) {
            	AsyncShowDoc m = core.getDocumentController().getAsyncShowDoc();
                // Cancels loading and drops the document's listeners before it is disposed, so no
                // further load events arrive.
                m.cancel();
                m.listeners.clear();
                if (m.doc != null) {
                    DocumentContext.removeContext(m.doc);
                    m.doc.dispose();
                    m.doc = null;
                }
                core.getDocumentController().setAsyncShowDoc(null);
            }
            core = null;
        }
        if (slideShowController != null) {
            for (int i = 0; i < slideShowController.controllers.size(); i++) {
                slideShowController.controllers.get(slideShowController.controllers.keyAt(i)).onDestroy();
            }
        }
        
        slideInAnimation = null;
        slideOutAnimation = null;
        
        SharedPreferences prefs = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("isVerticalPageScrolling", isVerticalPageScrolling);
        // commit writes synchronously, so the preference is saved before destruction continues.
        edit.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, Back ends the slideshow instead of leaving the activity; outside full
        // screen the zoom keys step the zoom by 0.1, for example from 1.0 to 1.1 or to 0.9.
        if (isFullScreenMode()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                endFullScreenMode();
                return true;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_ZOOM_IN) {
                viewHandler.zoom(viewHandler.getZoom() + 0.1f);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ZOOM_OUT) {
                viewHandler.zoom(viewHandler.getZoom() - 0.1f);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (slideShowController != null) {
            for (int i = 0; i < slideShowController.controllers.size(); i++) {
                slideShowController.controllers.get(slideShowController.controllers.keyAt(i)).onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared so that the first slide change after resuming is shown without a transition;
        // changeActiveSlideView re-arms it afterwards.
        useTransition = false;
        if (slideShowController != null) {
            for (int i = 0; i < slideShowController.controllers.size(); i++) {
                slideShowController.controllers.get(slideShowController.controllers.keyAt(i)).onResume();
            }
        }
    }

    public final void post(Runnable run) {
        getHandler().post(run);
    }
    
    /**
     * Requires startFullScreenMode to have set mSlideShowView; it shows the menu button and the
     * slideshow view and prepares the animation.
     */
    public final void readyAnimation() {
        ImageButton btn = getSlideShowMenuButton();
        btn.setVisibility(View.VISIBLE);
        mSlideShowView.setVisibility(View.VISIBLE);
        mSlideShowView.readyAnimation();
    }
    
    public void reloadUI() {
        // Rebuilds the layout only when the flow mode has to change. After the rebuild, outside
        // flow mode and once the document state is above 2, the active slide is re-attached with
        // prev set to -1, which makes it a forward transition.
        if (initializeEnvironment()) {
            unload();
            setContentView(getlayoutID());
            lazyInitUI();
            if (!mFlowModeManager.mIsFlowMode)  {
            	final AsyncShowDoc doc = core.getDocumentController().getAsyncShowDoc();
            	if (doc != null && doc.state > 2) {
            		changeActiveSlideView(-1, core.activeSlideIndex, true, true);
            	}
            }
        }
    }
    
    protected boolean inkShapeVisible = true;
    
    void singleTapConfirmed() {}

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public final void startAnimation() {
        // Runs the animation only while the slideshow view is VISIBLE.
        if(mSlideShowView.getVisibility() != View.GONE && mSlideShowView.getVisibility() != View.INVISIBLE) {
            mSlideShowView.runAnimation();
        }
    }
    
    public final void setCurrentShowMode(int mode) {
        this.currentShowMode = mode;
    }
    
    public final void setFileListChanged(boolean fileListChanged) {
    	this.fileListChanged = true;
    }
    
    public final void setFinishAfterSave(boolean finish) {
        // Turning the flag off also closes any progress dialog that was waiting for the save.
        this.finishAfterSave = finish;
        if (!this.finishAfterSave) {
            hideAnyProgressDialog();
        }
    }
    
    public final void setVerticalPageScrolling(boolean isVerticalPageScrolling) {
        this.isVerticalPageScrolling = isVerticalPageScrolling;
    }

    /**
     * Picks a message from the import result code; for 1007 the document's name is formatted into
     * the file-not-found text, and any code not listed gets the generic failed-to-open message.
     */
    public final void showFailedOpenMessage(DocumentImportResult importResult) {
		String msg = null;
		int err = importResult.resultCode;
		switch (err) {
		case 1002:
			msg = getString(R.string.msg_invalid_format);
			break;
        case 1003:
            msg = getString(R.string.msg_invalid_version);
            break;
        case 1004:
            msg = getString(R.string.msg_encryped_file);
            break;
		case 1007:
			String name = DocumentContext.getContext(importResult.document).getDocumentName();
			msg = String.format(getString(R.string.msg_file_not_found), name);
			break;
		case 1012:
			msg = getString(R.string.password_Incorrect);
			break;
        default:
            msg = getString(R.string.msg_failed_to_open);
        	break;
		}
		finishWithOpenErrorMessage(importResult, null, msg);
	}

	/**
	 * Turns a parser failure into a failed import result. The code defaults to 1006; for a
	 * ShowFilterException its own code is used, 1104 folds into 1004 and non-positive codes become
	 * 1006, while other positive codes pass through unchanged. For example, 1104 ends up as 1004
	 * and shows the encrypted-file message. In that case the inner cause replaces the exception.
	 */
	public final void showFailedOpenMessage(ShowParserEvent e) {
		String path = core.getFilePath();
		int filterType = getDocumentFilterType(path);
		int err = 1006;
		Throwable cause = e.e;
		if (cause instanceof ShowFilterException) {
            err = ((ShowFilterException) cause).getErrorCode();
            switch (err) {
            case 1002:
                err = 1002;
                break;
            case 1003:
                err = 1003;
                break;
            case 1004:
            case 1104:
                err = 1004;
                break;
            case 1006:
                err = 1006;
                break;
            default:
                if (err <= 0)
                    err = 1006;
                break;
            }
			cause = cause.getCause();
		}
		ShowDoc doc = core.getDocumentController().getAsyncShowDoc().doc;
		final DocumentImportResult importResult = new DocumentImportResult(false, doc, filterType, err, cause);
		showFailedOpenMessage(importResult);
	}
    
    /**
     * Only one dialog exists at a time because pd is checked first; cancelling it cancels the
     * document load and finishes the activity.
     */
    protected final void showOpenProgressDialog() {
        if (pd == null) {
            String filePath = core.getFileName();

            DialogInterface.OnCancelListener listener = new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialog) {
                    core.getDocumentController().getAsyncShowDoc().cancel();
                    finish();
                }
            };
            
            pd = ProgressDialog.show(this, getString(R.string.show_title_app), getString(R.string.msg_loading, filePath), true, true, listener);
        }
    }
    
    /**
     * The dialog can be cancelled but has no cancel listener, and pd stays set until
     * hideAnyProgressDialog clears it.
     */
    protected final void showPrintSaveProgressDialog() {
        if (pd == null) {
            final String title = getString(R.string.show_title_app);
            final String msg = getString(R.string.prepare_print);
            pd = new ProgressDialog(this);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setTitle(title);
            pd.setMessage(msg);
            pd.setIndeterminate(true);
            pd.setCancelable(true);

            pd.show();
        }
    }
    
    /**
     * Shows a 1-based position in the top-right corner, for example index 2 of 10 slides as "3 /
     * 10"; negative indices and a missing document show nothing.
     */
    public final void showSlideCount(final int slideIndex) {
        if (slideIndex >= 0) {
            final AsyncShowDoc doc = core.getDocumentController().getAsyncShowDoc();
            if (doc != null)
                showToastMessage((slideIndex + 1) + " / " + doc.getTotalSlideCount(), Toast.LENGTH_SHORT, Gravity.TOP | Gravity.RIGHT);
        }
    }
    
    /**
     * Created once in restartTimeOutWithFadeOut and reused, so removeCallbacks can cancel the same
     * instance.
     */
    private Runnable mTimeOutFadeOutScheduler;

    public final void removeTimeOutWithFadeOut() {
        getHandler().removeCallbacks(mTimeOutFadeOutScheduler);
    }
    
    /**
     * Each call cancels the pending run and posts it again after the zoom-controls timeout. When
     * it fires, focused controls restart the timer; otherwise, if the notepad toolbar is present
     * but hidden, the controls are hidden and the menu button is shown.
     */
    public final void restartTimeOutWithFadeOut() {
        if (mTimeOutFadeOutScheduler == null) {
            mTimeOutFadeOutScheduler = new Runnable() {

                @Override
                public void run() {
                    final SlideShowControls controls = getSlideShowControls();
                    if (controls != null) {
                        if (controls.hasFocus()) {
                            restartTimeOutWithFadeOut();
                        } else {
                        	NotePadContainer np = (NotePadContainer) findViewById(R.id.show_ui_slideshow_notepad_controls);
                            if (np != null) {
                                NotePadToolbarControls ntc = np.getToolbarControls();
                                if (ntc != null && !ntc.isVisibility()) {
                                    final ImageButton btn = getSlideShowMenuButton();
                                    if (btn != null) {
                                        btn.setVisibility(View.VISIBLE);
                                        controls.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }
        
        final android.os.Handler handler = getHandler();
        handler.removeCallbacks(mTimeOutFadeOutScheduler);
        handler.postDelayed(mTimeOutFadeOutScheduler, ViewConfiguration.getZoomControlsTimeout());
    }

    private int OEM_FLAG_TOUCH_HIDE_NAVIGATIONBAR = 0x0010;

	/**
	 * Enters the slideshow. When hidden slides are not shown, the active slide first moves to a
	 * visible one, then the editing and flow views are cleared, controls and containers are
	 * inflated on first use, and every controller is initialized and started at the current index.
	 */
	public void startFullScreenMode() {
		currentShowMode = 2;
    	
    	if (!core.showHiddenSlides) {
    		final int slideIndex = core.activeSlideIndex;
        	// If the forward search returns an index at or past the slide count, the search runs
        	// again from the previous slide with false, keeping the current slide if that gives a
        	// negative index. For example, with 5 slides and slide 4 hidden, a result of 5
        	// triggers the search from slide 3.
        	int index = core.getVisibleSlideIndex(slideIndex, true);
        	if (index >= core.getDocumentController().getAsyncShowDoc().getTotalSlideCount()) {
        		index = core.getVisibleSlideIndex(slideIndex - 1, false);
        		if (index < 0) index = slideIndex;
        	}
        	if (slideIndex != index)
        		core.setActiveSlideIndex(index, false, false, false);
    	}
    	
        getActionbarManager().hideActionbar();
        // The editing slide views are cleared; endFullScreenMode fetches the active view again
        // when the slideshow ends.
        views.clearSlideViews();
        
    	if (mFlowModeManager.mIsFlowMode) {
    		mFlowModeManager.mFlowSlideViewUIManager.remove();
            FlowSlideView drawable = (FlowSlideView) mFlowModeManager.mActivity.findViewById(R.id.show_ui_flow);
            if (drawable != null) {
            	drawable.setDraw(false);
            	mFlowModeManager.mFlowSlideViewProvider.clearAll();
            }
        }
        
        // The ViewStubs are inflated only on the first start; on later starts the inflated views
        // are found by id, and a stub can only be inflated once.
        if (findViewById(R.id.show_ui_front_board_content) == null) {
            ((ViewStub) findViewById(R.id.show_ui_front_board_content_stub)).inflate();
        }
        if (findViewById(R.id.show_ui_slideshow_controls) == null) {
            ((ViewStub) findViewById(R.id.show_ui_slideshow_controls_stub)).inflate();
        }
        SlideShowControls controls = (SlideShowControls) findViewById(R.id.show_ui_slideshow_controls);
        if (controls != null) {
        	ImageButton btn = getSlideShowMenuButton();
            if (btn != null) {
                btn.setOnClickListener(getAction(R.id.show_action_slideshow_menu));
            }
        	controls.setOnPreviewClickListener(getAction(R.id.show_action_slideshow_prev));
        	controls.setOnNextClickListener(getAction(R.id.show_action_slideshow_next));
        	controls.setOnExitClickListener(getAction(R.id.show_action_slideshow_exit));
        	controls.setOnNoteClickListener(getAction(R.id.show_action_slideshow_note));
        	controls.setOnPenClickListener(getAction(R.id.show_action_slideshow_pen));
        	mSlideShowControls = controls;
        }
        
        View notePadView = findViewById(R.id.show_ui_slideshow_notepad_controls);
		if (notePadView == null) {
			notePadView = findViewById(R.id.show_ui_slideshow_notepad_controls_stub);
			if (notePadView != null) {
				((ViewStub) notePadView).inflate();
				notePadView.setVisibility(View.VISIBLE);
			}
		}
        
        mSlideShowView = (SlideShowView) findViewById(R.id.show_drawable_native_slide_view);
        if (mSlideShowView.getAdapter() == null) {
        	// The adapter is built once per slideshow view; the fraction is 0.5 on tablets and 0.3
        	// otherwise, and the distance passed is four times the scaled touch slop.
        	ShowDrawableAdapter adapter = ShowDrawableAdapter.createDrawableAdapter(
        			this, 4,((isTablet) ? 0.5f : 0.3f), 
        			ViewConfiguration.get(this).getScaledTouchSlop() * 4, -1);
	        mSlideShowView.setAdapter(adapter);
        }
        
        if (getSlideShowController() != null) {
            slideShowController.activity.restartTimeOutWithFadeOut();
            slideShowController.currentSlideIndex = slideShowController.activity.core.activeSlideIndex;
            slideShowController.slideShowContainer = slideShowController.activity.findViewById(R.id.show_ui_slideshow_screen);
            // The slideshow container is inflated from its stub on first use and then kept
            // visible.
            if (slideShowController.slideShowContainer == null) {
                slideShowController.slideShowContainer = slideShowController.activity.findViewById(R.id.show_ui_slideshow_screen_stub);
                slideShowController.slideShowContainer = ((ViewStub) slideShowController.slideShowContainer).inflate();
            }
            slideShowController.slideShowContainer.setVisibility(View.VISIBLE);
            // Two separate loops make sure every controller is initialized at the current index
            // before any of them starts.
            for (int i = 0; i < slideShowController.controllers.size(); i++) {
                slideShowController.controllers.get(slideShowController.controllers.keyAt(i))
                        .init(slideShowController.currentSlideIndex);
            }
            for (int i = 0; i < slideShowController.controllers.size(); i++) {
                slideShowController.controllers.get(slideShowController.controllers.keyAt(i)).start();
            }
        }
        showTitle(this, false);
        readyAnimation();
    }

    /**
     * Only has an effect on tablets: it toggles FLAG_FULLSCREEN and shows or hides the parent view
     * of the window title.
     */
    private void showTitle(ShowActivity activity, boolean show) {
        if(isTablet) {
            final Window window = activity.getWindow();
            if (show) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            
            View decor = null;
            final View title = activity.findViewById(android.R.id.title);
            if (title != null) {
                final ViewParent parent = title.getParent();
                if (parent instanceof View) {
                    decor = (View)parent;
                }
            }

          if(decor != null) {
              if (show) {
                  decor.setVisibility(View.VISIBLE);
              } else {
                  decor.setVisibility(View.GONE);
              }
          }
        }
    }
    
    /**
     * Removes the flow UI when slide flow is enabled and clears all slide views; reloadUI and
     * onCreate call it before a new layout is set.
     */
    protected final void unload() {
        if (mFlowModeManager.mEnableSlideFlow) {
            mFlowModeManager.mFlowSlideViewUIManager.remove();
        }
        views.clearSlideViews();
    }
    
    /**
     * Prev is enabled above index 0, Next below the last index, and Note only when the slide has
     * non-empty notes text. For example, with 10 slides at index 9, Next is disabled. It requires
     * a started slideshow, because mSlideShowControls is used without a null check.
     */
    public final void updateSlideShowNavigationState() {
        int slide = getSlideShowController().currentSlideIndex;
        SlideShowControls.setButtonEnabled(mSlideShowControls.getPrevButton(), slide > 0);
        SlideShowControls.setButtonEnabled(mSlideShowControls.getNextButton(), slide < core.getDocumentController().getAsyncShowDoc().doc.getSlideCount() - 1);
        final Slide current = core.getDocumentController().getAsyncShowDoc().getSlide(slide);
        String text = current != null ? current.getNotesText() != null ? current.getNotesText() : "" : "";
        SlideShowControls.setButtonEnabled(mSlideShowControls.getNoteButton(), !text.equals(""));
    }
    
    public final void updateSlidesView(int firstVisibleSlide, int lastVisibleSlide) {
        final DrawableSlidesView slidesView = (DrawableSlidesView)findViewById(R.id.show_ui_slidesview);
        if (slidesView != null) {
            slidesView.updateSlidesView(firstVisibleSlide, lastVisibleSlide);
        }
    }
    
    /**
     * Applies the hidden-slides preference and resets any requested orientation to -1
     * (unspecified).
     */
    @Override
    protected final void updateWithPreferences() {
        final Context t = getApplicationContext();
        
        final Boolean showHiddenSlides = ShowPreferences.getShowHiddenSlides(t);
        core.showHiddenSlides = showHiddenSlides;

        if (-1 != getRequestedOrientation() ) {
            setRequestedOrientation(-1);
        }
        
        final Boolean cur = ShowPreferences.getShowInkAnnotations(t);
        final boolean got = cur;
        final boolean prev = inkShapeVisible;
        
        try {
	        // When the ink preference has changed, cached rendering is invalidated for the active
	        // slide and up to two neighbours on each side, staying within 0 and the last index.
	        // For example, index 1 of a 10-slide deck invalidates slides 0, 1, 2 and 3; in flow
	        // mode the whole flow cache is cleared instead.
	        if (got != prev) {
	            final int index = core.activeSlideIndex;
	            final int maxSize = core.getDocumentController().getAsyncShowDoc().doc.getSlideCount() -1 ;
	            if (!mFlowModeManager.mIsFlowMode) {
	                if (index != 0) {
	                    if (getSlideView(index - 1, false) != null) {
	                        getSlideView(index - 1, false).invalidateCache();
	                    }
	                    if (index - 1 != 0) {
	                        if (getSlideView(index - 2, false) != null) {
	                            getSlideView(index - 2, false).invalidateCache();
	                        }
	                    }
	                }

	                getActiveSlideView().invalidateCache();
	                
	                if (index < maxSize) {
	                    if (getSlideView(index + 1, false) != null) {
	                        getSlideView(index + 1, false).invalidateCache();
	                    }
	                    if (index + 1 != maxSize) {
	                        if (getSlideView(index + 2, false) != null) {
	                            getSlideView(index + 2, false).invalidateCache();
	                        }
	                    }
	                }

	                getActiveSlideView().setTargetShapes(null);
	            } else {
	                mFlowModeManager.mFlowSlideViewProvider.clearAll();
	            }             
	            // After the caches are dropped, the slide list is refreshed over the full range
	            // from 0 to the last index.
	            updateSlidesView(0, maxSize);
	            // Updated only after the refresh succeeds, so an exception above leaves the old
	            // value and the next call tries again.
	            inkShapeVisible = got;
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
