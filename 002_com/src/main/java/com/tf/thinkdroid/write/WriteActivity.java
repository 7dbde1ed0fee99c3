/*
 * Base activity for viewing and editing a word-processing document on Android. It installs the
 * module's memory manager, registers the actions that menus, the finder bar and the goto controls
 * look up by id, and places one root view inside a scrolling container that most methods read
 * through getRootView() and null-check. Touches pass through a scale gesture detector before
 * normal dispatch, and selection changes scroll the container so the caret stays in view. It also
 * handles first-page thumbnails, out-of-memory recovery, text-to-speech of the selection, and
 * building the font list from the document's run fonts. Actions must be registered before the
 * finder view or goto controls are first built, because both fetch their listeners from the action
 * table.
 */
package com.tf.thinkdroid.write;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.ModuleContext;
import com.tf.common.framework.context.TFOContext;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.common.framework.documentloader.IDocumentImporter;
import com.tf.io.CachedZipFile;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.text.AndroidTypefaceMapper;
import com.tf.thinkdroid.common.text.FontNameUpdater;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.TextSelectionUtil;
import com.tf.thinkdroid.common.util.ThumbnailUtils;
import com.tf.thinkdroid.common.view.TFScaleGestureDetector;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.PopupItemProperties;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.write.filter.WriteAndroidDocumentImporter;
import com.tf.thinkdroid.write.viewer.AbstractView;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.CanvasContext;
import com.tf.thinkdroid.write.viewer.DocumentView;
import com.tf.thinkdroid.write.viewer.PageView;
import com.tf.thinkdroid.write.viewer.RootView;
import com.tf.thinkdroid.write.viewer.action.Find;
import com.tf.thinkdroid.write.viewer.action.FindDefinition;
import com.tf.thinkdroid.write.viewer.action.FindNext;
import com.tf.thinkdroid.write.viewer.action.FindPrevious;
import com.tf.thinkdroid.write.viewer.action.GotoBegin;
import com.tf.thinkdroid.write.viewer.action.GotoEnd;
import com.tf.thinkdroid.write.viewer.action.GotoNext;
import com.tf.thinkdroid.write.viewer.action.GotoPrevious;
import com.tf.thinkdroid.write.viewer.action.Send;
import com.tf.thinkdroid.write.viewer.action.ShowPreferencesActivity;
import com.tf.thinkdroid.write.viewer.action.ShowPropertiesActivity;
import com.tf.thinkdroid.write.viewer.action.ShowZoomDialog;
import com.tf.thinkdroid.write.viewer.action.TextToSpeechAction;
import com.tf.thinkdroid.write.viewer.action.UpdatePreferences;
import com.tf.thinkdroid.write.viewer.action.Zoom;
import com.tf.thinkdroid.write.viewer.action.ZoomIn;
import com.tf.thinkdroid.write.viewer.action.ZoomOut;
import com.tf.thinkdroid.write.viewer.formatting.IFormattingListener;
import com.tf.thinkdroid.write.viewer.ui.GotoControls;
import com.tf.thinkdroid.write.widget.WriteContextMenuHandler;
import com.tf.write.export.WriteExportHint;
import com.tf.write.filter.im.async.AsyncImportJobWorker;
import com.tf.write.memory.WriteMemoryManager;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.struct.Font;
import com.tf.write.model.struct.Panose1;
import com.tf.write.model.struct.RFonts;
import com.tf.write.util.Converter;

import java.awt.Rectangle;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Abstract activity that also receives formatting progress callbacks; subclasses supply the action
 * bar setup, the context menu handler and the reaction to a loaded document.
 */
public abstract class WriteActivity extends TFActivity implements IFormattingListener {
    static {
        // Memory Manager
        WriteMemoryManager.setInstance(new WriteAndroidMemoryManager());
    }
    protected static int ACTIONBAR_TITLE_COLOR = 0xFFCDEEFF;

    /**
     * 액티비티 내에서 선언된 액션에 대한 매핑테이블.
     */
    private int[] mActions;

    /**
     * Left for subclasses to assign; nothing in this class sets it.
     */
    protected WriteContextMenuHandler mContextMenuHandler;
    /**
     * Created in initializeUI(); dispatchTouchEvent uses it once a document view exists, so
     * initializeUI() must run before a document is shown.
     */
    private TFScaleGestureDetector mGestureDetector = null;
    /**
     * Reused on every touch event to receive the container's on-screen bounds instead of
     * allocating a new Rect each time.
     */
    private Rect mContainerRect = new Rect();

    /**
     * Set through setDocument(); onDestroy() disposes it after closing the root view, and the file
     * name and path accessors look up its DocumentContext.
     */
    public AndroidDocument mDocument;

    /** 루트 뷰. */
    public AndroidRootView mRootView;

    /** Finder view. */
    private FinderView mFinderView;

    /** Goto controls view. */
    private GotoControls mGotoControls;

    /** File이 로드가 완료되었는가? */
    private boolean mLoadCompleted = false;

    // Document 임포트 결과에 따른 확장속성
    private HashMap<String, Boolean> drmMap = new HashMap<String, Boolean>();

    /**
     * Array returned by getCategoryActionID for the category held in oldCategory, so repeated
     * calls for the same category skip the map lookup.
     */
    private int[] categoryActions = null;
    private Integer oldCategory = null;

    /**
     * Category key to action ids in registration order, grown one slot at a time by putActionID.
     */
    private HashMap<Integer, int[]> mCategoryActionMap = new HashMap<Integer, int[]>();

    /** skips the next ensureVisibility call after select-all */
    private boolean mSelectAll = false;

    /**
     * Read and written only through isEditMode and setEditMode in the code here, plus subclasses.
     */
    protected boolean mEditMode = false;

    /**
     * Closed in onDestroy() after the document is disposed.
     */
    private CachedZipFile zipFile;

    /**
     * Stays null until a subclass assigns it; getSpecifyZoomFactor returns it as is.
     */
    protected Float specifyZoomFactor = null;

    /**
     * Fetched in onCreate and may be null; initializeUI checks it, while
     * setActionBarProgressIndicator calls getActionbarManager() without a check.
     */
    public IActionbarManager actionbarManager = null;

    protected PopupItemProperties.PropertySet actionBarFontNamePropertySet = null;

    /**
     * Becomes true on the UI thread in pageAllFormatted, after the action bar has been
     * initialised.
     */
    public boolean isAllFormatted = false;
    /**
     * Overwritten by hasThumbnail() with the thumbnail cache path; it is separate from the path
     * kept in the document context by setFilePath.
     */
    protected String filePath = null;

    /**
     * Latch for processOutOfMemory: once set, later calls only report an error while a save is in
     * progress.
     */
    boolean onOutOfMemoryMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState, int type, boolean isContainerExist, boolean isEnableCallCreateContent)
    {
        // The base class runs first so the activity is set up before the memory manager and action
        // bar manager are fetched.
        super.onCreate(savedInstanceState, type, isContainerExist, isEnableCallCreateContent);

        // Memory Manager
        WriteMemoryManager.setInstance(new WriteAndroidMemoryManager());

        // May be null; every later use must tolerate that.
        actionbarManager = getActionbarManager();
    }
    @Override
    public int getType() {
        // Module key for this activity; the same value is passed to removeModuleContext in
        // onDestroy and looked up through getType() in processOutOfMemory.
        return 2;
    }

    /**
     * Applies four boolean preferences, each defaulting to false, to the root view when one
     * exists; the floating controls are refreshed even when there is no root view yet.
     */
    @Override
    public final void updateWithPreferences() {
        // Gets the preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // update the preferences
        AndroidRootView rotView = getRootView();
        if (rotView != null) {
            // all marks
            rotView.setAllMarksVisible(prefs.getBoolean("write_pref_key_show_all_marks", false));
            rotView.setSmartZoom(prefs.getBoolean("write_pref_key_show_smart_zoom", false));
            // book marks
            rotView.setShowBookmarks(prefs.getBoolean("write_pref_key_show_book_marks", false));
            // picture place holders
            rotView.setPicturePlaceholdersVisible(prefs.getBoolean("write_pref_key_show_picture_placeholders", false));
        }
        updateFloatingControls();
    }

    /**
     * The stop button's listener looks up the text-to-speech action on each click, so it finds the
     * action even though that action is registered later in this method; the action receives an
     * empty Extras.
     */
    public void initContextMenuActionMap() {
        if (findViewById(R.id.write_text_to_speech_stop_button) != null)
            findViewById(R.id.write_text_to_speech_stop_button).setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    // An empty Extras object is passed, so the action runs with no extra
                    // arguments.
                    TFAction.Extras extras = new TFAction.Extras();
                    TFAction action = getAction(R.id.write_action_texttospeech);
                    action.action(extras);
                }
            });

        // find definition
        putAction(R.id.write_action_find_definition, new FindDefinition(this, R.id.write_action_find_definition));
        // texttospeech
        putAction(R.id.write_action_texttospeech, new TextToSpeechAction(this, R.id.write_action_texttospeech));

    }

    /**
     * The find, find-next and find-previous actions registered here are cast to FinderView
     * listener interfaces in getFinderView, so this must run before the finder view is first
     * requested.
     */
    public void initOptionMenuMap() {
        // Send
        putAction(R.id.write_action_send, new Send(this, R.id.write_action_send));

        // Show Properties Activity
        putAction(R.id.write_action_show_properties_activity, new ShowPropertiesActivity(this,
                R.id.write_action_show_properties_activity));

        // Show Zoom Dialog
        putAction(R.id.write_action_show_zoom_dialog, new ShowZoomDialog(this, R.id.write_action_show_zoom_dialog));

        // Show Finder
        putAction(R.id.write_action_find, new Find(this, R.id.write_action_find));

        putAction(R.id.write_action_find_next, new FindNext(this, R.id.write_action_find_next));

        putAction(R.id.write_action_find_previous, new FindPrevious(this, R.id.write_action_find_previous));

        // Show Preferences Activity
        putAction(R.id.write_action_show_preferences_activity, new ShowPreferencesActivity(this,
                R.id.write_action_show_preferences_activity));

        // Update Preferences
        putAction(R.id.write_action_update_preferences, new UpdatePreferences(this, R.id.write_action_update_preferences));
    }

    /**
     * The four goto actions registered here become the click listeners of the goto controls built
     * in updateFloatingControls.
     */
    @Override
    public void initializeActionMap() {
        // Zoom
        putAction(R.id.write_action_zoom, new Zoom(this, R.id.write_action_zoom));

        // ZoomIn
        putAction(R.id.write_action_zoom_in, new ZoomIn(this, R.id.write_action_zoom_in, true));

        // ZoomOut
        putAction(R.id.write_action_zoom_out, new ZoomOut(this, R.id.write_action_zoom_out, true));

        // Goto Begin
        putAction(R.id.write_action_goto_begin, new GotoBegin(this, R.id.write_action_goto_begin));

        // Goto End
        putAction(R.id.write_action_goto_end, new GotoEnd(this, R.id.write_action_goto_end));

        // Goto Previous
        putAction(R.id.write_action_goto_previous, new GotoPrevious(this, R.id.write_action_goto_previous));

        // Goto Next
        putAction(R.id.write_action_goto_next, new GotoNext(this, R.id.write_action_goto_next));
    }

    @Override
    public void initializeUI() {

        // Container View
        TFScrollView containerView = (TFScrollView) findViewById(com.tf.thinkdroid.common.R.id.write_control_container);
        // Scroll bars are drawn over the content, so they take no room from the width the root
        // view is sized to.
        containerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        containerView.setUpdateScrollOnLayout(false);

        // After this, getContainerView() returns this scroll view; createNewRootView and the
        // scrolling helpers depend on it.
        setContainerView(containerView);

        // Passes the same module key that getType() returns.
        TextSelectionUtil.setSelectionControllerUI(this, 2, getResources());

        // The detector is fed each touch event first in dispatchTouchEvent.
        mGestureDetector = new TFScaleGestureDetector(this, new DualGestureHandler(this));

        if (actionbarManager != null) {
            actionbarManager.setUISet(0);
            // The action bar title is the file name taken from the launching intent, not from the
            // loaded document.
            String title = IntentUtils.getFileName(getContentResolver(), getIntent());
            actionbarManager.setActionbarTitle(title);
        }

    }

    public abstract void initActionbarMap();

    public abstract void initActionbar();

    /**
     * Saves the root view's display mode to preferences so a later session can restore it;
     * commit() writes the value before returning.
     */
    @Override
    public void onStop() {
        super.onStop();
        AndroidRootView rootView = getRootView();
        // Save the current view
        if (rootView != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("write_pref_key_display_mode", rootView.getDisplayMode());
            editor.commit();
        }
    }

    @Override
    public void onDestroy() {
        // The module context is removed before the base class tears down, and the background
        // import worker is finished before the document it fills is disposed.
        TFOContext.getContext().removeModuleContext(2);
        super.onDestroy();
        if(AsyncImportJobWorker.isReady()) {
            AsyncImportJobWorker.finish(true);
        }

        // The root view is closed before the document is disposed.
        if (mDocument != null) {
            // Close the document
            AndroidRootView rootView = getRootView();
            if (rootView != null) {
                rootView.close();
            }

            // Dispose the document
            mDocument.dispose();
        }

        // The zip file is closed last, after the document that was read from it has been disposed.
        if (zipFile != null) {
            zipFile.closeZipFile();
        }
    }

    @Override
    public final boolean isDRMFile() {
        // A document whose import recorded no DRM flag counts as not DRM-protected.
        return getDrmFlag("drm_file", false);
    }

    /**
     * {@inheritDoc}
     */
    public final IDocumentImporter createDocumentImporter() {
        // Each call builds a new importer bound to this activity.
        return new WriteAndroidDocumentImporter(this);
    }

    /**
     * 새 루트뷰를 생성해서 화면에 셋팅.
     */
    public RootView createNewRootView(Document document) {
        // The root view gets the container's size minus its padding; for example a 480-pixel-wide
        // container with 10 pixels of padding on each side gives a 460-pixel width. Before layout
        // the container reports zero size.
        TFScrollView containerView = getContainerView();

        AndroidRootView rootView = new AndroidRootView(this, (AndroidDocument) document, containerView.getWidth()
                - containerView.getPaddingLeft() - containerView.getPaddingRight(), containerView.getHeight()
                - containerView.getPaddingTop() - containerView.getPaddingBottom());

        // Stored before getRootView() is called below, so unless a subclass overrides getRootView
        // the background is applied to this new view.
        mRootView = rootView;

        AndroidRootView root = getRootView();
        if (root != null) {
            int resId;
            // Large screens use a different background drawable.
            if (AndroidUtils.isLargeScreen(this))
            {
                resId = com.tf.thinkdroid.common.R.drawable.write_background_color;
            }
            else
            {
                resId = com.tf.thinkdroid.common.R.drawable.background_color;
            }
            root.setBackgroundImage(getResources().getDrawable(resId));
        }

        // Clearing the container first keeps exactly one root view inside it, replacing any
        // previous document's view.
        containerView.removeAllViews();
        containerView.addView(rootView);

        return rootView;
    }

    @Override
    public void onUserInteraction() {
        if (getRootView() != null) {
            getRootView().onUserInteraction();
        }

    }

    public abstract void documentLoaded();

    /**
     * A one-shot skip: the first call after setSelectAll clears the flag and does nothing; every
     * later call scrolls normally.
     */
    public final void ensureVisibility(Range selection) {
        if (mSelectAll == false) {
            ensureVisibility(selection, false);
        } else {
            // select-all일때는 ensure visibility를 호출하면 안된다.
            mSelectAll = false;
        }
    }

    /**
     * Scrolling is deferred through a message posted on the root view, and the root view is read
     * again when the message runs because it may have changed in the meantime.
     */
    public final void ensureVisibility(final Range range, boolean flag) {

        if (mRootView == null) {
            return;
        }

        // The range is captured final because it is read later, inside the posted runnable.
        mRootView.postDelayed(new Runnable() {
            public void run() {
                // Either the root view or the range being null at run time cancels the scroll.
                AndroidRootView root = WriteActivity.this.getRootView();
                if (root == null || range == null)
                    return;

                final TFScrollView view = getContainerView();

                // Converts the caret position in the story into a rectangle in root view
                // coordinates; a null result means there is nothing to scroll to.
                Rectangle r = root.modelToView(range.getStory(), range.getMark(), range.getMarkBias());

                if (r != null) {
                    // The rectangle is copied into an Android Rect so it can be compared with the
                    // container's visible area.
                    final Rect selectRect = new Rect(r.x, r.y, r.x + r.width, r.y + r.height);
                    selectRect.union(r.x, r.y, r.x + r.width, r.y + r.height);

                    if (false) {
                        view.post(new Runnable() {
                            public void run() {
                                view.scrollTo(selectRect.left, selectRect.top);
                            }
                        });

                    } else {
                        // Visible area in content coordinates: it starts at the current scroll
                        // offset and spans the container size less its right and bottom padding.
                        Rect viewRect = new Rect(view.getScrollX(), view.getScrollY(), view.getScrollX() + view.getWidth()
                                - view.getPaddingRight(), view.getScrollY() + view.getHeight() - view.getPaddingBottom());
                        // A selection past the right edge or before the left edge is pushed 30
                        // pixels further out, leaving a margin after the scroll. With a visible
                        // range of 0 to 400 and a caret at 420 to 425, it becomes 450 to 455, and
                        // the horizontal scroll below is 455 - 400 = 55.
                        if (selectRect.left >= viewRect.right) {
                            selectRect.left = selectRect.left + 30;
                            selectRect.right = selectRect.right + 30;
                        } else if (selectRect.left <= viewRect.left) {
                            selectRect.left = selectRect.left - 30;
                            selectRect.right = selectRect.right - 30;
                        }
                        // Nothing scrolls while the whole rectangle is already visible.
                        if (!viewRect.contains(selectRect)) {
                            int x = 0;
                            int y = 0;

                            // A negative value scrolls up and a positive one scrolls down; for
                            // example a visible top of 1000 and a caret top of 900 give y = -100.
                            if (viewRect.top > selectRect.top) {
                                y = selectRect.top - viewRect.top;
                            } else if (viewRect.bottom < selectRect.bottom) {
                                y = selectRect.bottom - viewRect.bottom;
                            }

                            // The horizontal offset follows the same rule, leftward when negative
                            // and rightward when positive.
                            if (viewRect.left > selectRect.left) {
                                x = selectRect.left - viewRect.left;
                            } else if (viewRect.right < selectRect.right) {
                                x = selectRect.right - viewRect.right;
                            }

                            // The scroll is relative to the current position and animated.
                            view.smoothScrollBy(x, y);
                        }
                    }
                }
            }
        }, 1);
    }

    /**
     * A null import result always goes to the base class handling.
     */
    public final void finishWithOpenErrorMessage(DocumentImportResult docResult, String strAppName, String strExceptionMsg) {

        // result code 1008: close without an error message
        if (docResult != null && docResult.resultCode == 1008) {
            finish();
        } else {
            super.finishWithOpenErrorMessage(docResult, strAppName, strExceptionMsg);
        }
    }

    /**
     * When there is no root view or no document view yet, the event is not dispatched at all and
     * false is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Stays false when there is no document view, so the event is reported as unhandled.
        boolean returnValue = false;
        AndroidRootView root = getRootView();
        if (root != null && root.getDocumentView() != null) {
            final TFScrollView view = getContainerView();
            // Refreshes the container's on-screen bounds for this event.
            view.getGlobalVisibleRect(mContainerRect);

            // The gesture detector sees every event first, even those that are then dispatched
            // normally.
            boolean eaten = mGestureDetector.onTouchEvent(event);
            // The event is consumed when the detector used it inside the container, or when
            // setUseScaleGesture armed the flag; the flag is cleared so it swallows just one
            // event.
            if ((mContainerRect.contains((int) event.getX(), (int) event.getY()) && eaten) || mIsUseScaledGesture) {
                // Clearing here keeps the armed flag from swallowing more than this one event.
                mIsUseScaledGesture = false;
                return true;
            } else {
                // Any exception from normal dispatch is swallowed and the event is reported as
                // handled.
                try {
                    returnValue = super.dispatchTouchEvent(event);
                } catch (Exception e) {
                    System.out.println("IllegalArgumentException : " + e.toString());
                    return true;

                }
            }
        }
        return returnValue;
    }

    /**
     * Called when the focus of the finder view's edit text changes.
     */
    protected void handleFinderViewEditTextFocusChanged(boolean hasFocus) {
    }

    /**
     * Returns the action id.
     *
     * @return the action id
     */
    public final int[] getActionIDs() {
        // Null until the first putActionID call; the internal array itself is returned, so callers
        // must not modify it.
        return mActions;
    }

    /**
     * Returns the action id.
     *
     * @return the action id
     */
    public final int[] getCategoryActionID(Integer category) {

        // The category must be non-null, as it is unboxed here; asking for the same category again
        // returns the cached array.
        if (oldCategory == null || oldCategory.intValue() != category.intValue()) {
            oldCategory = category;
            if (mCategoryActionMap.containsKey(category))
                categoryActions = mCategoryActionMap.get(category);
        }
        return categoryActions;
    }

    /**
     * Returns the container view.
     *
     * @return the container view
     */
    public final TFScrollView getContainerView() {
        // The base class stores the container as a plain view; it is the TFScrollView set in
        // initializeUI.
        return (TFScrollView) super.getContainerView();
    }

    /**
     * Returns the context menu handler.
     *
     * @return the context menu handler
     */
    public abstract WriteContextMenuHandler getContextMenuHandler();

    /**
     * Returns the document.
     *
     * @return the document
     */
    public final AndroidDocument getDocument() {
        return mDocument;
    }

    /**
     * Returns the default when the key is missing or maps to null.
     */
    public final Boolean getDrmFlag(String key, Boolean defaultValue) {
        Boolean value = drmMap.get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * Returns the file name.
     *
     * @return the file name
     */
    public final String getFileName() {
        // Both the file name and path live in the DocumentContext of the current document, so
        // setDocument must have been called first.
        DocumentContext docContext = DocumentContext.getContext(mDocument);
        return docContext.getDocumentName();
    }

    /**
     * Returns the file path.
     *
     * @return the file path
     */
    public final String getFilePath() {
        DocumentContext docContext = DocumentContext.getContext(mDocument);
        return docContext.getFilePath();
    }

    /**
     * Returns the finder view.
     *
     * @return the finder view
     */
    public final FinderView getFinderView() {
        // Built on first request only. Inflating a ViewStub replaces it in the layout, so the null
        // check on the field is what prevents a second lookup of the stub.
        if (mFinderView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.write_control_find_stub);

            // The inflated view is kept in mFinderView and reused for every later request.
            mFinderView = (FinderView) stub.inflate();
            mFinderView.setOnCloseListener(new FinderView.OnCloseListener() {
                public void onClose() {
                    if (getRootView() != null) {
                        getRootView().requestFocus();
                    }
                }
            });
            // The registered find action must implement each of these listener interfaces, or the
            // casts fail; the same object serves keyword change, replace, options and
            // clear-selection.
            mFinderView.setOnKeywordChangeListener((FinderView.OnKeywordChangeListener) getAction(R.id.write_action_find));
            mFinderView.setOnReplaceListener((FinderView.OnReplaceListener) getAction(R.id.write_action_find));
            mFinderView.setOnOptionsListener((FinderView.OnOptionsListener) getAction(R.id.write_action_find));
            mFinderView.setOnClearSelectionListner((FinderView.OnClearSelectionListener) getAction(R.id.write_action_find));
            mFinderView.setOnPreviousListener((FinderView.OnPreviousListener) getAction(R.id.write_action_find_previous));
            mFinderView.setOnNextListener((FinderView.OnNextListener)getAction(R.id.write_action_find_next));
            mFinderView.setOnEditTextFocusListener(new FinderView.OnEditTextFocusListener() {
                public void onFocusChanged(boolean hasFocus) {
                    handleFinderViewEditTextFocusChanged(hasFocus);
                }
            });
            // options menu: 0 = match case, 1 = whole word only
            mFinderView.addOptionsMenu(0, getResources().getString(R.string.match_case));
            // The option ids 0 and 1 are what the find action receives when these options are
            // chosen.
            mFinderView.addOptionsMenu(1, getResources().getString(R.string.find_whole_word_only));

            // back key hides the finder view
            mRootView.setOnKeyListener(new View.OnKeyListener() {
                // Installed on the root view, so mRootView must exist before the finder view is
                // first requested; back is consumed only while the finder is shown, otherwise it
                // passes on.
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    boolean retVal = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mFinderView.isShown()) {
                            mFinderView.setVisibility(View.GONE);
                            retVal = true;
                        }
                    }
                    return retVal;
                }
            });
        }

        return mFinderView;
    }

    /**
     * Null unless a subclass has filled it.
     */
    public final PopupItemProperties.PropertySet getFontNameSet() {
        return actionBarFontNamePropertySet;
    }

    /**
     * Returns the root view.
     *
     * @return the root view
     */
    public AndroidRootView getRootView() {
        // Subclasses may override this; createNewRootView reads the new view back through it.
        return mRootView;
    }

    /**
     * Null means no zoom factor has been specified.
     */
    public final Float getSpecifyZoomFactor() {
        return specifyZoomFactor;
    }
    /**
     * Armed by setUseScaleGesture and cleared by dispatchTouchEvent after it swallows one event.
     */
    private boolean mIsUseScaledGesture = false;

    /* (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFActivity#getThumbnail(int, int)
     */
    @Override
    public final Bitmap getThumbnail(int width, int height) {
        // No thumbnail is produced for a DRM file or while the activity is finishing; null is also
        // returned when there is no root view, document view or first page.
        if (getDrmFlag("drm_file", false) == true) {
            return null;
        } else if (isFinishing() == true) {
            return null;
        }
        Bitmap bmp = null;
        AndroidRootView root = getRootView();
        if (root != null) {
            Display display = getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            DocumentView docView = root.getDocumentView();
            if (docView != null) {
                // Only the first page is drawn.
                PageView pageView = (PageView) docView.getView(0);
                if (pageView != null) {
                    int bmpWidth;
                    int bmpHeight;
                    // In portrait the page is scaled by screen height over page width; for example
                    // a page 600 pixels wide on a 1200-pixel-tall screen gives a ratio of 2.0. In
                    // landscape the page is drawn at its own pixel size.
                    if (screenWidth < screenHeight) {
                        // portrait: scale the first page by screen height over page width
                        float ratio = screenHeight / Converter.twip2pixel(pageView.getWidth());
                        bmpWidth = (int) Converter.twip2pixel(pageView.getWidth() * ratio);
                        bmpHeight = (int) Converter.twip2pixel(pageView.getHeight() * ratio);
                    } else {
                        bmpWidth = (int) Converter.twip2pixel(pageView.getWidth());
                        bmpHeight = (int) Converter.twip2pixel(pageView.getHeight());
                    }
                    // ARGB_8888 uses four bytes per pixel, so the bitmap's memory grows with the
                    // scaled page area.
                    bmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    // The canvas context is created at a scale of 1.0; the enlargement comes only
                    // from the canvas scale below.
                    CanvasContext context = CanvasContext.create(canvas, -4465153, 0, 0, 1.0F, true, false, false,
                            false);
                    // Scales the canvas from the page's pixel size to the bitmap size, so painting
                    // the page at its normal size fills the bitmap.
                    canvas.scale(bmpWidth / Converter.twip2pixel(pageView.getWidth()),
                            bmpHeight / Converter.twip2pixel(pageView.getHeight()));
                    // The clip rectangle is large enough to include everything, and the negative
                    // page position moves the page's top-left corner to the bitmap origin.
                    pageView.paint(context, new Rectangle(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE),
                            -pageView.getX(), -pageView.getY());
                }
            }
        }
        return bmp;
    }

    /**
     * Goto page.
     *
     * @param pageNo the page number
     */
    public final void goToPage(final int pageNo) {
        // Runs on the UI thread; the root view and its document view must exist by then, and an
        // index that is not a page view does nothing.
        runOnUiThread(new Runnable() {
            public void run() {
                DocumentView dv = getRootView().getDocumentView();
                AbstractView view = dv.getView(pageNo);
                float zoomFactor = getRootView().getZoomFactor();
                if (view instanceof PageView) {
                    PageView pv = (PageView) view;
                    int x = 0, y = 0;
                    // Flow view positions are used unzoomed, while page layout positions are
                    // multiplied by the zoom factor before conversion to pixels.
                    if (getRootView().isFlowView()) {
                        x = (int) (Converter.twip2pixel(pv.getX()));
                        y = (int) (Converter.twip2pixel(pv.getY()));
                    } else {
                        x = (int) (Converter.twip2pixel(pv.getX() * zoomFactor));
                        y = (int) (Converter.twip2pixel(pv.getY() * zoomFactor));
                    }
                    // The scroll is absolute and animated.
                    getContainerView().smoothScrollTo(x, y);
                }
            }
        });
    }

    /**
     * Called from {@link #processOutOfMemory()}.
     */
    public void handleAfterOutOfMemoryImpl() {
        // Puts the action bar into limited mode; processOutOfMemory makes sure this runs on the UI
        // thread.
        IActionbarManager manager = getActionbarManager();
        if(null != manager){
            manager.setLimitedMode(true);
        }
    }
    public final boolean hasThumbnail() {
        // Side effect: the filePath field is replaced by the cache path for this intent's data,
        // with the file name appended directly to the base directory string.
        filePath = FileUtils.getCacheBaseDirFor(getContentResolver(), getIntent().getData()) + "thumbnail.png";
        File file = new File(filePath);
        return file.exists() ? true : false;
    }

    /**
     * Returns if the edit mode flag.
     *
     * @return the edit mode flag
     */
    public final boolean isEditMode() {
        return mEditMode;
    }

    /**
     * Synchronized together with setLoadCompleted so that a flag written by one thread is seen by
     * another.
     */
    public final synchronized boolean isLoadCompleted() {
        return mLoadCompleted;
    }

    /**
     * Read-only only when the file is DRM-protected and has no edit permission; a file without DRM
     * is never read-only here.
     */
    public final boolean isReadOnlyDRMFile() {
        boolean isDRMFile = getDrmFlag("drm_file", false);
        boolean canEditDRM = getDrmFlag("drm_edit_permission", false);
        return isDRMFile && !canEditDRM;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Redraws the container and the action bar after the options menu closes.
     */
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
        if ((TFScrollView) super.getContainerView() != null) {
            ((TFScrollView) super.getContainerView()).invalidate();
        }
        if (getActionbarManager() != null) {
            getActionbarManager().invalidate();
        }
    }

    public void onResume() {
        super.onResume();
        if (mErrorOccured) {
        }
    }

    /**
     * Sizes the root view from the display, less the container padding, rather than from the
     * container itself as createNewRootView does; requestLayout then lays it out again.
     */
    public void onScreenSizeChanged() {
        AndroidRootView rootView = getRootView();
        if (rootView != null) {
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth() - ((TFScrollView) super.getContainerView()).getPaddingLeft() -
            ((TFScrollView) super.getContainerView()).getPaddingRight();
            int screenHeight = getWindowManager().getDefaultDisplay().getHeight() - ((TFScrollView) super.getContainerView()).getPaddingTop() -
            ((TFScrollView) super.getContainerView()).getPaddingBottom();
            rootView.setScreenSize(screenWidth, screenHeight);
            rootView.requestLayout();
        }
    }

    /**
     * Returns false for an unknown id or for an action that is not a WriteAction.
     */
    protected final boolean isActionEnabled(int id) {
        TFAction act = getAction(id);
        if (act instanceof WriteAction) {
            return ((WriteAction)act).isEnabled();
        }
        return false;
    }

    /**
     * Formatting callback for a single page; nothing happens here.
     */
    public void pageFormatted(int pageNo) {
    }

    /**
     * The action bar map is built on the calling thread, while the action bar, the progress
     * indicator and isAllFormatted change on the UI thread.
     */
    public void pageAllFormatted() {
        initActionbarMap();
        runOnUiThread(new Runnable() {
            public void run() {
                initActionbar();
                setActionBarProgressIndicator(false);
                isAllFormatted = true;

            }
        });
    }

    public final void processOutOfMemory() {
        TFOContext context_all = TFOContext.getContext();
        // The module context is looked up with the same key that getType() returns.
        ModuleContext context = context_all.getModuleContext(getType());
        // Only the first call does the recovery work; later calls report an error only while a
        // save is in progress.
        if (!onOutOfMemoryMode) {
            context.setOutOfMemoryMode(true);
            // The local latch is copied from the module context rather than set directly.
            onOutOfMemoryMode = context.isOutOfMemoryMode();
            AndroidRootView root = getRootView();
            if (root != null) {
                DocumentView docView = root.getDocumentView();
                // Recovery runs only when a document view with at least one view exists; otherwise
                // the other error path below is taken.
                if (docView != null && docView.getViewCount() > 0) {
                    // Memory is released before the UI switches to limited mode.
                    WriteMemoryManager.getInstance().releaseMemory();
                    // The action bar may only be changed on the UI thread, so the call is posted
                    // to the handler when running elsewhere.
                    if(isUiThread()){
                        handleAfterOutOfMemoryImpl();
                    }else{
                        getHandler().post(new Runnable() {
                            public void run() {
                                handleAfterOutOfMemoryImpl();
                            }
                        });
                    }

                    // This call passes false, unlike the error shown when there is no document to
                    // recover.
                    showOutOfMemoryError(getString(com.tf.thinkdroid.common.R.string.tfwrite), false);
                    // Clears the document view's interrupted flag before returning.
                    docView.mIsInterruped = false;
                    return;
                }
            }
            // Reached when there is no root view or no document view with views.
            showOutOfMemoryError(getString(com.tf.thinkdroid.common.R.string.tfwrite), true);
        } else {
            // Checked only after the first out-of-memory call has set the latch.
            if (WriteExportHint.isOnSave()) {
                showOutOfMemoryError(getString(com.tf.thinkdroid.common.R.string.tfwrite), true);
            }
        }
    }

    /**
     * Puts the action id
     *
     * @param id the action id
     * @param category the category action id
     */
    public final int putActionID(int id, Integer category) {
        // The action array grows by one per call, copying the old contents; for example [5, 7]
        // plus id 9 becomes [5, 7, 9]. Duplicates are not checked.
        if (mActions == null) {
            mActions = new int[1];
        } else {
            int[] temp = mActions;
            mActions = new int[temp.length + 1];
            System.arraycopy(temp, 0, mActions, 0, temp.length);
        }
        // The new id always goes into the last slot of the grown array.
        mActions[mActions.length - 1] = id;

        // A null category records the id only in the overall list.
        if (category != null) {
            int[] anyCategoryActions;
            if (mCategoryActionMap.containsKey(category)) {
                int[] categories = mCategoryActionMap.get(category);
                anyCategoryActions = new int[categories.length + 1];
                System.arraycopy(categories, 0, anyCategoryActions, 0, categories.length);
            } else {
                anyCategoryActions = new int[1];
            }
            anyCategoryActions[anyCategoryActions.length - 1] = id;

            // A new array is stored on every call, so the map always holds the category's full
            // list.
            mCategoryActionMap.put(category, anyCategoryActions);
        }
        // The id is returned unchanged so the call can be used inline.
        return id;
    }

    public final void saveThumbnail() {
        // The thumbnail is saved on a new background thread, which keeps a reference to this
        // activity until it finishes.
        new Thread(new SaveThumbnail(this)).start();
    }

    public final void setActionBarProgressIndicator(boolean value) {
        // Requires a non-null action bar manager.
        getActionbarManager().setProgressIndicatorVisibility(value, getOrientation());
    }

    public final void setAllOptionsMenuItemEnabled() {
        // Passes null to the overload, which does nothing unless a subclass overrides it.
        setAllOptionsMenuItemEnabled(null);
    }

    /**
     * Empty hook for subclasses.
     */
    public void setAllOptionsMenuItemEnabled(Boolean visible) {
    }

    public final void setDocument(AndroidDocument document) {
        // Must be set before the file name and path accessors are used, since they look up this
        // document's context.
        mDocument = document;
    }

    /**
     * Sets the edit mode flag.
     *
     * @param editMode the edit mode flag
     */
    public final void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }

    /**
     * Sets the file name.
     *
     * @param fileName the file name
     */
    public final void setFileName(String fileName) {
        // Writes through to the document context, so the change is seen by every reader of that
        // context.
        DocumentContext docContext = DocumentContext.getContext(mDocument);
        docContext.setDocumentName(fileName);
    }

    /**
     * Sets the file path.
     *
     * @param filePath the file path
     */
    public final void setFilePath(String filePath) {
        DocumentContext docContext = DocumentContext.getContext(mDocument);
        docContext.setFilePath(filePath);
    }

    /**
     * Full-screen requests are ignored, and being final, subclasses cannot change that.
     */
    @Override
    public final void setFullScreenMode(boolean useFullScreenMode) {
    }

    /**
     * Sets the load flag.
     *
     * @param loadCompleted the load flag
     */
    public final synchronized void setLoadCompleted(boolean loadCompleted) {
        mLoadCompleted = loadCompleted;
    }

    /*
     * (non-Javadoc) @see
     * com.tf.thinkdroid.common.app.TFActivity#setOnUtteranceCompletedListenerToTts(android.speech.tts.TextToSpeech)
     */
    @Override
    public final void setOnUtteranceCompletedListenerToTts(TextToSpeech tts) {
        // The write listener is installed after the base class call, so it is the completion
        // listener the engine keeps.
        super.setOnUtteranceCompletedListenerToTts(tts);

        // Listens for utterance completion
        if (tts != null) {
            tts.setOnUtteranceCompletedListener(new WriteUtteranceCompletedListener());
        }
    }

    public final void setSelectAll(boolean selectAll) {
        // Arms the one-shot skip checked by ensureVisibility(Range).
        mSelectAll = true;
    }

    public final void setUseScaleGesture(boolean point) {
        // Arms the flag that makes dispatchTouchEvent swallow the next touch event.
        mIsUseScaledGesture  = true;
    }

    public final void setViewVisibility(int id, boolean value) {
        // Nothing is posted when the view is missing from the layout.
        final View view = findViewById(R.id.write_text_to_speech_stop_button);
        final int viewVisibility = value ? View.VISIBLE : View.GONE;

        if (view != null) {
            // The change is applied 500 ms later through the activity's handler, so the view is
            // always changed on that handler's thread.
            getHandler().postDelayed(new Runnable() {
                public void run() {
                    view.setVisibility(viewVisibility);
                }
            }, 500);
        }
    }

    /**
     * The zip file is closed by onDestroy().
     */
    public final void setZipFile(CachedZipFile value) {
        zipFile = value;
    }

    /**
     * Speaks the selected text or, with only a caret, the whole story containing it; a bad offset
     * is printed and nothing is spoken.
     */
    public final void speak() {

        AndroidDocument doc = mDocument;
        // Uses the current selection of the document, which must already be set.
        Range range = doc.getSelection().current();
        Story story = doc.getStory(range.getStory());
        String text;
        try {
            // The length passed is end minus start; for example a selection from 10 to 25 reads 15
            // characters from offset 10.
            if (range.isSelection()) {
                text = story.getText(range.getStartOffset(), (range.getEndOffset() - range.getStartOffset()));
            } else {
                // get all text
                text = story.getText(0, story.getLength());
            }
            super.speakText(text);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tf.thinkdroid.common.app.TFActivity#speak(java.lang.String)
     */
    @Override
    protected final void speak(String text) {
        // Ignores its argument and passes null to speakText.
        speakText(null);
    }

    /**
     * Merges the default font names, the document's run fonts and the locally installed fonts; the
     * set removes duplicates. mRootView must exist for the local lookup.
     */
    public Set<String> updateAvaliableFontNameList(AndroidDocument document) {
        // 사용가능한 폰트들을 가져온다.
        Set<String> listFont = new HashSet<String>();

        Collections.addAll(listFont, FontNameUpdater.updateFontNameListDefault());
        if (document != null) {
            Collections.addAll(listFont, updateFontNameListFromDocument(document));
        }
        for (String fontName : FontNameUpdater.getFontNameListFromLocal(mRootView.getActivity())){
            listFont.add(fontName);
        }

        return listFont;
    }

    public void updateFloatingControls() {
        // On small screens the stop button is resized to 31 by 34 dip, right-aligned with 15 dip
        // margins; the button must exist in the layout.
        if (AndroidUtils.isSmallScreen(this)) {
            View view = findViewById(R.id.write_text_to_speech_stop_button);
            int w = AndroidUtils.dipToPixel(this, 31);
            int h = AndroidUtils.dipToPixel(this, 34);
            int m = AndroidUtils.dipToPixel(this, 15);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.gravity = Gravity.RIGHT;
            params.rightMargin = m;
            params.topMargin = m;
            view.setLayoutParams(params);
        }
        // Larger screens build the goto controls on first use, wire them to the goto actions and
        // register them with the view timeout.
        if (!AndroidUtils.isSmallScreen(this)) {
            // scrolling controls are shown on larger screens only
            if (mGotoControls == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.write_control_goto_stub);

                // Inflating replaces the stub, so this runs only while mGotoControls is null.
                mGotoControls = (GotoControls) stub.inflate();

                mGotoControls.setOnBeginClickListener(getAction(R.id.write_action_goto_begin));
                mGotoControls.setOnEndClickListener(getAction(R.id.write_action_goto_end));
                mGotoControls.setOnPreviousClickListener(getAction(R.id.write_action_goto_previous));
                mGotoControls.setOnNextClickListener(getAction(R.id.write_action_goto_next));
                mGotoControls.setDimmedOpacity(20);
                mGotoControls.setClearOpacity(100);
                // Starts hidden; the preference check below decides what is shown.
                mGotoControls.setVisibility(View.GONE);
                // Registered with the view timeout that restartTimeOut() controls.
                addTimeOutView(mGotoControls);
            }
            GotoControls goto_controls = mGotoControls;
            if (goto_controls != null) {
                // The scrolling tools preference defaults to false.
                boolean value = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(
                        "write_pref_key_show_scrolling_tools", false);
                if (value == true) {
                    if (goto_controls.getVisibility() != View.VISIBLE) {
                        goto_controls.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When turned off, the controls become invisible and keep their space in the
                    // layout rather than being removed.
                    goto_controls.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The timeout restarts on every call, on any screen size.
        restartTimeOut();
    }

    /**
     * Text-to-speech completion callback that keeps the speaking state and the stop button in
     * step.
     */
    private final class WriteUtteranceCompletedListener implements TextToSpeech.OnUtteranceCompletedListener {
        /* (non-Javadoc)
         * @see android.speech.tts.TextToSpeech.OnUtteranceCompletedListener#onUtteranceCompleted(java.lang.String)
         */
        public final void onUtteranceCompleted(String utteranceId) {
            // Clears the speaking flag; the stop button is hidden only when the activity no longer
            // reports speaking, and the hide is posted through setViewVisibility.
            mIsSpeaking = false;
            if (isSpeakingUseTts() == false) {
                setViewVisibility(R.id.write_text_to_speech_stop_button, false);
            }
        }
    }

    /**
     * Runnable that saves a thumbnail of the given activity from a background thread.
     */
    private final class SaveThumbnail implements Runnable {
        private WriteActivity activity;

        SaveThumbnail(WriteActivity activity) {
            this.activity = activity;
        }

        /**
         * Runs on the thread started by saveThumbnail().
         */
        public final void run() {
            ThumbnailUtils.saveThumbnail(activity);
        }
    }

    /**
     * Maps a document font name to a serif or sans-serif typeface using its PANOSE data. Only
     * fonts whose first PANOSE byte is 2 are mapped, and the first such match decides and returns;
     * other matches keep the scan going. The name must be non-null.
     */
    private static void registTypeface(Font[] fonts, String name) {
        if (fonts == null) {
            return;
        }
        for (Font font : fonts) {
            if (font.name.equals(name)) {
                Panose1 panose1 = font.panose;
                if (panose1 != null) {
                    byte familyType = (byte) panose1.getINT8At(0);
                    if (familyType == (byte) 2) {
                        byte serifStyle = (byte) panose1.getINT8At(1);
                        // 0:Any 1:Any2 2:No Fit 3:Cove 4:Obtuse Cove 5:Square Cove
                        // 6:Obtuse Sq Cove 7:Square 8:Thin 9:Bone 10:Exaggerated
                        // 11:Triangle 12:Normal Sans 13:Obtuse Sans 14:Perp Sans
                        // 15:Flared
                        if (serifStyle < (byte) 11) {
                            // For example a serif style of 5 maps to serif, and 11 or above maps
                            // to sans-serif.
                            AndroidTypefaceMapper.setTypeface(name, Typeface.SERIF);
                        } else {
                            AndroidTypefaceMapper.setTypeface(name, Typeface.SANS_SERIF);
                        }
                        return;
                    }
                }

            }
        }
    }
    /*
     * 문서에서 font를 가져와서 FontNameList를 업데이트한다.
     */

    private String[] updateFontNameListFromDocument(AndroidDocument doc) {
        // Collects every non-blank font name from the ascii, east Asian, complex script and high
        // ANSI slots of each run font entry. Set.add returns false for a name already seen, so
        // each name's typeface is registered once; for example a font used in both the ascii and
        // high ANSI slots is registered only the first time.
        Set<String> fontNameSet = new HashSet<String>();

        // Run font entries give the names; the font table gives the PANOSE data that
        // registTypeface checks.
        RFonts[] rFonts = doc.getPropertiesPool().getRunFontsArray();
        Font[] docFonts = doc.getPropertiesPool().fonts.getFontsArray();

        // With no run fonts, an empty array is returned.
        if (rFonts != null) {
            // 이미 add된 font는 필요없으므로 체크
            for (int i = 0; i < rFonts.length; ++i) {
                // Ascii
                if (rFonts[i].ascii != null && !(rFonts[i].ascii.trim().equals(""))) {
                    // Blankness is checked on the trimmed name, but the untrimmed name is stored
                    // and registered.
                    if (fontNameSet.add((rFonts[i].ascii))) {
                        registTypeface(docFonts, rFonts[i].ascii);
                    }
                }
                // EastAsian
                if (rFonts[i].fareast != null && !(rFonts[i].fareast.trim().equals(""))) {
                    if (fontNameSet.add((rFonts[i].fareast))) {
                        registTypeface(docFonts, rFonts[i].fareast);
                    }
                }
                // cs
                if (rFonts[i].cs != null && !(rFonts[i].cs.trim().equals(""))) {
                    if (fontNameSet.add((rFonts[i].cs))) {
                        registTypeface(docFonts, rFonts[i].cs);
                    }
                }
                // High Ansi
                if (rFonts[i].hansi != null && !(rFonts[i].hansi.trim().equals(""))) {
                    if (fontNameSet.add((rFonts[i].hansi))) {
                        registTypeface(docFonts, rFonts[i].hansi);
                    }
                }
            }
        }
        // The order of the returned names follows the hash set and is not defined.
        return fontNameSet.toArray(new String[0]);
    }
}
