/*
 * Runs the editable word-processor screen. It puts an editor root view inside the scroll
 * container, registers editing actions under resource ids, and wires those ids into the bottom
 * action bar, the format toolbar, the options menu, the context menu and the slide-popup tabs.
 * Setup happens in stages. onCreate reads intent flags and creates the key and context-menu
 * handlers, documentLoaded builds the menus and action maps on the UI thread, and each slide-popup
 * tab gets its contents when initializeSPopupContentsView is called for it. Formatting callbacks
 * swap the thumbnail for the first page. An out-of-memory event puts the editor into a limited
 * mode.
 */
package com.tf.thinkdroid.write.editor;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.tf.base.Debug;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.i18n.TFLocale;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.calcchart.widget.ChartChooser;
import com.tf.thinkdroid.calcchart.widget.ChartTabCreater;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.IActionStateUpdater;
import com.tf.thinkdroid.common.app.IImportExportListener;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.tf.thinkdroid.common.util.AndroidFontUtils;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.PrintUtils;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.common.widget.PopupItemProperties;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.popup.ImageStyleViewFactory;
import com.tf.thinkdroid.common.widget.popup.ShapeStyleViewFactory;
import com.tf.thinkdroid.image.action.IImageStyleAction;
import com.tf.thinkdroid.spopup.SPopupSpecificViewCreator;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.editor.action.Align;
import com.tf.thinkdroid.write.editor.action.ChangeChartStyle;
import com.tf.thinkdroid.write.editor.action.ChangeChartType;
import com.tf.thinkdroid.write.editor.action.ChartProperty;
import com.tf.thinkdroid.write.editor.action.ColumnFormat;
import com.tf.thinkdroid.write.editor.action.Copy;
import com.tf.thinkdroid.write.editor.action.Cut;
import com.tf.thinkdroid.write.editor.action.DeleteBackward;
import com.tf.thinkdroid.write.editor.action.DeleteShapeAction;
import com.tf.thinkdroid.write.editor.action.DeleteTableAction;
import com.tf.thinkdroid.write.editor.action.DrawingAddTextBoxAction;
import com.tf.thinkdroid.write.editor.action.Edit;
import com.tf.thinkdroid.write.editor.action.EditChartData;
import com.tf.thinkdroid.write.editor.action.EditTableAction;
import com.tf.thinkdroid.write.editor.action.EditorKeyHandler;
import com.tf.thinkdroid.write.editor.action.EditorPrintAction;
import com.tf.thinkdroid.write.editor.action.EditorShowPreferencesActivity;
import com.tf.thinkdroid.write.editor.action.FindNextAfterSelectingShape;
import com.tf.thinkdroid.write.editor.action.FontAction;
import com.tf.thinkdroid.write.editor.action.FontFormat;
import com.tf.thinkdroid.write.editor.action.FormatShapeFillColor;
import com.tf.thinkdroid.write.editor.action.FormatShapeImageStyle;
import com.tf.thinkdroid.write.editor.action.FormatShapeLineColor;
import com.tf.thinkdroid.write.editor.action.FormatShapeLineDash;
import com.tf.thinkdroid.write.editor.action.FormatShapeLineEnd;
import com.tf.thinkdroid.write.editor.action.FormatShapeLineWidth;
import com.tf.thinkdroid.write.editor.action.FormatShapeStyle;
import com.tf.thinkdroid.write.editor.action.HyperlinkAction;
import com.tf.thinkdroid.write.editor.action.Indent;
import com.tf.thinkdroid.write.editor.action.InsertAutoShapeAction;
import com.tf.thinkdroid.write.editor.action.InsertChartShape;
import com.tf.thinkdroid.write.editor.action.InsertParagraphBreak;
import com.tf.thinkdroid.write.editor.action.InsertPictureFromCamera;
import com.tf.thinkdroid.write.editor.action.InsertPictureFromGallery;
import com.tf.thinkdroid.write.editor.action.InsertShape;
import com.tf.thinkdroid.write.editor.action.InsertShapeFromScribblePad;
import com.tf.thinkdroid.write.editor.action.InsertTableAction;
import com.tf.thinkdroid.write.editor.action.InsertTableRowColumnAction;
import com.tf.thinkdroid.write.editor.action.LineSpacing;
import com.tf.thinkdroid.write.editor.action.ListFormat;
import com.tf.thinkdroid.write.editor.action.MoveCaret;
import com.tf.thinkdroid.write.editor.action.ObjectProperty;
import com.tf.thinkdroid.write.editor.action.ParagraphAction;
import com.tf.thinkdroid.write.editor.action.Paste;
import com.tf.thinkdroid.write.editor.action.PasteText;
import com.tf.thinkdroid.write.editor.action.Redo;
import com.tf.thinkdroid.write.editor.action.Save;
import com.tf.thinkdroid.write.editor.action.SaveAs;
import com.tf.thinkdroid.write.editor.action.SaveAsPdf;
import com.tf.thinkdroid.write.editor.action.SelectAll;
import com.tf.thinkdroid.write.editor.action.SelectLine;
import com.tf.thinkdroid.write.editor.action.SelectParagraph;
import com.tf.thinkdroid.write.editor.action.SelectWord;
import com.tf.thinkdroid.write.editor.action.ShowFindDialogWithKeyboard;
import com.tf.thinkdroid.write.editor.action.ShowReplaceDialog;
import com.tf.thinkdroid.write.editor.action.ShowSoftInput;
import com.tf.thinkdroid.write.editor.action.ShowSoftInputList;
import com.tf.thinkdroid.write.editor.action.Styles;
import com.tf.thinkdroid.write.editor.action.SwitchChartRowColumn;
import com.tf.thinkdroid.write.editor.action.UnderlineAction;
import com.tf.thinkdroid.write.editor.action.UnderlineColorAction;
import com.tf.thinkdroid.write.editor.action.Undo;
import com.tf.thinkdroid.write.editor.action.keyaction.EditorKeyActionManager;
import com.tf.thinkdroid.write.editor.widget.FormatToolbarManager;
import com.tf.thinkdroid.write.editor.widget.WriteEditorContextMenuHandler;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.Caret;
import com.tf.thinkdroid.write.viewer.RootView;
import com.tf.thinkdroid.write.viewer.TextInterceptor;
import com.tf.thinkdroid.write.viewer.action.SaveTo;
import com.tf.thinkdroid.write.viewer.action.ShowZoomDialog;
import com.tf.thinkdroid.write.viewer.action.ZoomFitToDisplay;
import com.tf.thinkdroid.write.widget.WriteContextMenuHandler;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Document;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

/**
 * Each of the three interfaces is served by one method here: getSelectedShape answers
 * ISelectedShapeContainer from the tracker view, onPrepareOptionsMenu is the listener that
 * initActionbar registers on small screens, and interceptText hands typed text to
 * EditorKeyActionManager before normal text input.
 */
public class WriteEditorActivity extends WriteActivity implements ISelectedShapeContainer, OnPrepareOptionsMenuListener, TextInterceptor  {
    /**
     * Start timestamp for the optional load-time dialog. onCreate sets it only when the marker
     * file checked by isShowLoadingEllapseTime exists, and documentLoaded subtracts it from the
     * current time. It is static, so a later instance created before the dialog shows overwrites
     * the value for every instance.
     */
    public static long time = 0;
    /**
     * Thumbnail view shown while the document formats. initializeUI sets it only when
     * hasThumbnail() is true, and pageFormatted hides it and sets it back to null once page 1 is
     * formatted. onConfigurationChanged treats null as "no thumbnail on screen" when deciding
     * whether to fit the page after a rotation.
     */
    public  ImageView firstPageImage = null;
	/**
	 * Bitmap decoded from filePath for the thumbnail. pageFormatted recycles it only after it has
	 * hidden the ImageView and cleared firstPageImage, so the view no longer draws a recycled
	 * bitmap.
	 */
	private Bitmap firstPageBitmap;
    /**
     * Visibility that updateFloatingControls gives the floating soft-keyboard button on large
     * screens. It starts as VISIBLE and handleAfterOutOfMemoryImpl sets it to GONE. Nothing in
     * this class sets it back, so the button stays hidden for the rest of the activity's life.
     */
    private int keyboardButtonVisible = View.VISIBLE;

    /**
     * true while the slide popup contents have just been initialized.
     */
    private boolean isInitContent;
	
    /** The measurer for formatting */
    private TimeMeasure measureFormatting = null;

    /**
     * The format toolbar manager, created lazily on non-small screens
     */
    protected FormatToolbarManager mFormatToolbarManager;
    
    /** true once the editor menus are initialized */
    protected boolean mIsInit;
    
    /**
     * Soft-keyboard state as reported by callers of setSoftKeyboardVisible. It is not read back
     * from InputMethodManager, so it is only as accurate as those callers keep it.
     */
    private boolean mVisibility = false;
    
    /**
     * Orientation recorded in onCreate. onConfigurationChanged compares it with the new
     * orientation and updates it only when it actually runs the fit-to-display zoom.
     */
    private int mOrientation;
    /**
     * Set to true in the first onResume and never set back to false in this class, so it only
     * tells whether the activity has resumed at least once.
     */
    public boolean mCallResume = false;
    
    /**
     * Read from the "isOnlineFile" intent extra in onCreate, defaulting to false. initOptionMenu
     * uses it to choose the Save and Save As labels, so it must be set before the File menu is
     * built.
     */
    public boolean isOnlineFile = false;

    /**
     * Value returned by onPrepareOptionsMenu. It starts false and this class never assigns it; the
     * enable and disable work in that method happens whatever it returns.
     */
    boolean optionsMenuOpenFlag = false;
    
    @Override
    public final RootView createNewRootView(Document doc) {

        // new RootView for editor
        TFScrollView tfScrollView = getContainerView();

        // Usable width is the display width minus the scroll view's horizontal padding. For
        // example, an 800-pixel display with 10 pixels of padding on each side gives 780; the
        // height is computed the same way from the vertical padding.
        final int contentViewWidth = getWindowManager().getDefaultDisplay().getWidth() 
                                        - tfScrollView.getPaddingLeft() - tfScrollView.getPaddingRight();

        final int contentViewHeight = getWindowManager().getDefaultDisplay().getHeight() 
                                        - tfScrollView.getPaddingTop() - tfScrollView.getPaddingBottom();

        // The new root view becomes mRootView before it is added to the container, so later
        // getRootView calls during this method already see it.
        final AndroidEditorRootView rootView = new AndroidEditorRootView(this, (AndroidDocument)doc,
                contentViewWidth, contentViewHeight);
        mRootView = rootView;
        
        // Removes any previous root view so the scroll container holds only the view for this
        // document.
        tfScrollView.removeAllViews();
        tfScrollView.addView(rootView);
        
        getResources().getConfiguration();

        AndroidEditorRootView androidEditorRootView = getRootView();
        
        // The background drawable depends on screen size: large screens use the write-specific
        // background color and all other screens use the shared one.
        if (androidEditorRootView != null) {
        	androidEditorRootView.setBackgroundImage(
        			getResources().getDrawable(
        					AndroidUtils.isLargeScreen(this) ? R.drawable.write_background_color : R.drawable.background_color));
        }
        return rootView;
    }
    
    @Override
    protected final IActionStateUpdater createStateUpdater() {
        return null;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the DEL key's ACTION_DOWN is intercepted; the matching ACTION_UP and every other
        // key go straight to the base dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When the key-action manager reports that it handled the delete, the event is
            // consumed so the base class does not delete a second time.
            if (EditorKeyActionManager.handleDelKeyEvent(this) == true) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected final void doSaveAction(TFAction.Extras e) {
        // Routes saves started by the base class to the action-bar Save action
        // (write_action_save), not the options-menu Save, which is a separate instance registered
        // under another id.
        getAction(R.id.write_action_save).action(e);
    }
    
    @Override
    public final void documentLoaded() {
        // Runs the base class's pageAllFormatted, which registers the action bar actions (undo,
        // redo, ...) and builds the action bar, before the early return below. This class's
        // override, which stops the formatting timer and notifies the import/export listener, is
        // called by the formatting processor once every page has formatted.
        super.pageAllFormatted();
        final AndroidEditorRootView rootView = (AndroidEditorRootView)super.getRootView();
        
        Log.d("WriteEditorActivity", "called = AllPageFormatted from " + getClass().getSimpleName());
        // When the activity is not in edit mode or is already finishing, none of the editor menus,
        // the focus request or the new-file keyboard prompt are set up.
        if (isEditMode() == false || isFinishing() == true) {
            return;
        }
        
        // All menu and map setup happens on the UI thread because it creates and changes views;
        // the document-load callback itself may arrive on another thread.
        runOnUiThread(new Runnable() {
            public final void run() {
                Log.d("WriteEditorActivity", "called = AllPageFormatted on UI Thread from " + getClass().getSimpleName());
                if(isShowLoadingEllapseTime()) {
                	// The elapsed milliseconds are integer-divided by 10 before the float
                	// conversion, which truncates to two decimals. For example, 12345 ms becomes
                	// 1234, and 1234 / 100 gives 12.34 seconds.
                	float ellapse = ((float)((System.currentTimeMillis()-time)/10)) / 100;
                	
                	String ellapseTime = "Elapsed time : " + ellapse + " second."; 
                	AlertDialog.Builder alert = new AlertDialog.Builder(WriteEditorActivity.this);
                	alert.setMessage(ellapseTime);
                	AlertDialog alerter = alert.create();
                	alerter.show();	
                }
                
            	// The maps must be filled before mIsInit is set and before updateActionbar runs
            	// below, because the action bar looks actions up by these ids.
            	initOptionMenuMap();
                initOptionMenu();
                initSlidebar();
                initFormatToolbarMap();
                initContextMenuActionMap();
                // Marks that the option, slide-bar, format-toolbar and context-menu maps now
                // exist; it is set only after all of them have been built.
                mIsInit = true;
                // refresh the actionbar
                IActionbarManager actionbar = getActionbarManager();
                // The action bar may have been created with its items hidden; they are shown here
                // once the actions behind them are registered.
                if (actionbar != null && !actionbar.isShowActionbarItems()) {
                    actionbar.showActionbarItems();
                }
                // After a load error the action states, menu enable flags, focus and caret
                // blinking are left as they are, so a failed document does not become editable.
                if (mErrorOccured == false) {
                    rootView.updateActionbar();
                    setAllOptionsMenuItemEnabled();
                    if (rootView.hasFocus() == false) {
                        // if root view doesn't have focus, request focus
                        rootView.requestFocus();
                    }
                    
                    // The caret starts blinking only after the root view has been given focus
                    // above.
                    rootView.getCaret().setBlinkable(true);
                }
            }
        });
        
        // newly created document
        DocumentContext docContext = DocumentContext.getContext(mDocument);
        // New and template documents get focus and a soft keyboard automatically after a 500 ms
        // delay, so the user can start typing without tapping the page.
        if (docContext.isNewFile() || docContext.isTemplateFile()) {
            getHandler().postDelayed(new Runnable() {
                public final void run() {
                    if (rootView.hasFocus() == false) {
                        // if root view doesn't have focus, request focus
                        rootView.requestFocus();
                    }
                    
                    // restartInput makes the input method reconnect to the root view before
                    // showSoftInput asks it to show the keyboard.
                    InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.restartInput(rootView);
                    im.showSoftInput(rootView, 0);
                }
            }, 500L);
        }
    }
    
    @Override
    public void finish() {
        AndroidDocument doc = mDocument;
        
        // Without a document or its context there is nothing to save, so the activity closes at
        // once.
        if(doc == null || DocumentContext.getContext(doc) == null) {
            super.finish();
            return;
        }
        
        // 1. check the modified state and the drm flag
        if(DocumentContext.getContext(doc).isModified() && getDrmFlag("drm_write_permission", true) == true) {
            // 2. show dialog
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The prompt appears only when the document is modified and the "drm_write_permission"
            // flag (default true) allows writing; otherwise the else branch closes without asking.
            builder.setTitle(getString(R.string.exit));
            builder.setMessage(getString(R.string.msg_ask_to_save));
            // Yes runs the action-bar Save with the exit extra set in a one-slot Extras, so the
            // save action is the one that finishes the activity after saving.
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    TFAction.Extras e = new TFAction.Extras(1);
                    Save.setExtraExit(e, true);
                    getAction(R.id.write_action_save).action(e);
                }
            });
            
            // Calls the superclass finish directly; calling this.finish() here would rerun this
            // override and show the same prompt again.
            builder.setNeutralButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    //Direct exit
                    WriteEditorActivity.super.finish();
                }
            });
    
            // Cancel only dismisses the dialog, so the activity stays open with its changes.
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                }
            });
            
            final AlertDialog alert = builder.create();
            alert.show();
        } else {
            super.finish();
        }
    }
    
    @Override
    public final WriteContextMenuHandler getContextMenuHandler() {
        // Returns null after handleAfterOutOfMemoryImpl has dropped the handler, so callers must
        // check the result.
        return mContextMenuHandler;
    }
    
    public final FormatToolbarManager getFormatToolbarManager() {
        // Small screens get no format toolbar; every caller in this class checks for null before
        // using the result.
        if(AndroidUtils.isSmallScreen(this) == true) {
            return null;
        }
        // Built once and cached in mFormatToolbarManager; later calls return the same manager.
        if(mFormatToolbarManager == null) {

            FormatToolbarManager manager = new FormatToolbarManager(this);
            
            Resources res = getResources();
            
            // Passed as the first argument of every item in the toolbar; it is always 0.
            int store_2 = 0;
            
            //font size group
            PopupItemProperties sizes = new PopupItemProperties();
            // The font-size group is a spinner made of three ids: step-down, the size box fed with
            // FontFormat.FONT_SIZE_LIST, and step-up. initFormatToolbarMap registers FontFormat
            // actions under the same three ids.
            sizes.addItemProperties(store_2, R.id.write_action_font_size_stepdown, 
                                res.getDrawable(R.drawable.write_format_toolbar_decrease));
            sizes.addItemProperties(store_2, R.id.write_action_font_size, 
                                res.getDrawable(R.drawable.write_format_toolbar_spin_center),
                                FontFormat.FONT_SIZE_LIST);
            sizes.addItemProperties(store_2, R.id.write_action_font_size_stepup, 
                                res.getDrawable(R.drawable.write_format_toolbar_increase));

            manager.addListGroupItem(null, null, sizes);
            
            //font effect group
            PopupItemProperties effects = new PopupItemProperties();
            effects.addItemProperties(store_2, R.id.write_action_font_bold, 
                                res.getDrawable(R.drawable.write_format_toolbar_bold));
            effects.addItemProperties(store_2, R.id.write_action_font_italic, 
                                res.getDrawable(R.drawable.write_format_toolbar_italic));
            effects.addItemProperties(store_2, R.id.write_action_underline_undefine_btn_icon, 
                                res.getDrawable(R.drawable.write_format_toolbar_underline));

            manager.addListGroupItem(null, null, effects);
            
            manager.addSeparator();
            
            //align group
            PopupItemProperties aligns = new PopupItemProperties();
            // Each alignment item passes the same extra value 10101, unlike the other groups,
            // which pass none.
            aligns.addItemProperties(store_2, R.id.write_action_align_left, 
                                res.getDrawable(R.drawable.write_format_toolbar_align_left), 10101);
            aligns.addItemProperties(store_2, R.id.write_action_align_center, 
                                res.getDrawable(R.drawable.write_format_toolbar_align_center), 10101);
            aligns.addItemProperties(store_2, R.id.write_action_align_right, 
                                res.getDrawable(R.drawable.write_format_toolbar_align_right), 10101);
            aligns.addItemProperties(store_2, R.id.write_action_align_justified, 
                                res.getDrawable(R.drawable.write_format_toolbar_align_justified), 10101);
            
            manager.addListGroupItem(null, null, aligns);
            
            manager.addSeparator();
            
            //list group
            PopupItemProperties lists = new PopupItemProperties();
            lists.addItemProperties(store_2, R.id.write_action_list_bullets, 
                                res.getDrawable(R.drawable.write_format_toolbar_bullets));
            lists.addItemProperties(store_2, R.id.write_action_list_numberings, 
                                res.getDrawable(R.drawable.write_format_toolbar_numbering));
            
            manager.addListGroupItem(null, null, lists);
            
            manager.addSeparator();
            
            //indent group
            PopupItemProperties indent = new PopupItemProperties();
            indent.addItemProperties(store_2, R.id.write_action_indent_decrease, 
                                res.getDrawable(R.drawable.write_format_toolbar_decrease_indent));
            indent.addItemProperties(store_2, R.id.write_action_indent_increase, 
                                res.getDrawable(R.drawable.write_format_toolbar_increase_indent));
            
            manager.addListGroupItem(null, null, indent);
            
            
            // After the groups are added the toolbar is swiped into place and every item is
            // disabled; items are enabled later from the editor's action state, such as in
            // handleFinderViewEditTextFocusChanged.
            manager.swipeFormatToolbar();
            manager.updateAllEnableState(false);
            
            // Cached only after the whole toolbar is built.
            mFormatToolbarManager = manager;
        }
        
        return mFormatToolbarManager;
        
    }
    
    public final AndroidEditorRootView getRootView() {
        // Casts the base class's root view; createNewRootView always installs an
        // AndroidEditorRootView, so the cast holds for views it created.
        return (AndroidEditorRootView)super.getRootView();
    }
    
    @Override
    public final int getSaveAsActionID() {
        // Save As is launched through this id, which initOptionMenuMap binds to the SaveAs action.
        return R.id.write_action_save_as;
    }
    
    @Override
    public final SaveAsRadioItem[] getSaveAsRadioItems() {
        // Offers two formats: 153 with the .doc label and 161 with the .docx label.
        // selectFilterType returns the same two codes based on the current file's extension.
        return new SaveAsRadioItem[] { new SaveAsRadioItem(153, getResources().getString(R.string.write_filter_type_doc), ".doc"),
                new SaveAsRadioItem(161, getResources().getString(R.string.write_filter_type_docx),".docx") };
    }
    
    @Override
    public final IShape getSelectedShape() {
        // Goes from the root view to its tracker view and returns that tracker's target shape.
        // This assumes the root view exists; the result is null when no shape is targeted, as
        // handleFinderViewEditTextFocusChanged checks.
        AndroidEditorRootView rootView = (AndroidEditorRootView)super.getRootView();
    	WriteTrackerView writeTrackerView = rootView.getTrackerView();
        return writeTrackerView.getTargetShape();
    }

    
    @Override
    public final void handleAfterOutOfMemoryImpl() {
        // Options-menu items are reset first, before the base class handles the out-of-memory
        // state and before the rest of the editor UI is shut down below.
        setAllOptionsMenuItemEnabled(null);
        super.handleAfterOutOfMemoryImpl();
        
        //visiblility change
        keyboardButtonVisible = View.GONE;
        
        // On small screens the button is hidden as well, so no screen size keeps it visible after
        // this point.
        if (AndroidUtils.isSmallScreen(this) == true) {
            keyboardButtonVisible = View.GONE;
        } 
        // The soft-keyboard button is hidden now, and updateFloatingControls keeps it hidden later
        // because keyboardButtonVisible stays GONE.
        View keyButton = findViewById(R.id.write_control_soft_keyboard);
        if (keyButton != null) {
       	 	keyButton.setVisibility(keyboardButtonVisible);
        }
        
        AndroidEditorRootView rootView = (AndroidEditorRootView)super.getRootView();
        // The root view is disabled, the keyboard is hidden and caret blinking stops, so no
        // further text input reaches a document that may be incomplete in memory.
        if (rootView != null) {
            // disable rootview
            rootView.setEnabled(false);

            // hide keyboard
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow needs the root view's window token; the null check on the
            // service guards the call.
            if(imm != null) {
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }

            //remove caret
            Caret caret = rootView.getCaret();
            // Caret blinking runs on a repeating schedule inside the caret; turning it off stops
            // the caret from being redrawn.
            if(caret != null) {
                caret.setBlinkable(false);
            }

        }
        
        // Dropping the handler means later code that uses mContextMenuHandler, such as
        // handleFinderViewEditTextFocusChanged, must check it for null after this point.
        if (mContextMenuHandler != null) {
            // disable context menu handler
            mContextMenuHandler = null;
        }
        
        // hide format toolbar
        if (mFormatToolbarManager != null) {
            // The cached toolbar is only hidden, not dropped, so getFormatToolbarManager still
            // returns it to later callers.
            mFormatToolbarManager.setVisibilityFormatToolbar(false);
        }
        
        // limits action bar menus
        IActionbarManager actionbarManager = getActionbarManager();
        // Limited mode plus hiding every action registered in the action-bar category removes
        // save, undo, redo, keyboard and the slide-bar buttons. These ids were collected by
        // putActionID calls in initActionbar and initSlidebar.
        if (actionbarManager != null) {
            actionbarManager.setLimitedMode(true);
            // The id array may be null when no action-bar actions were registered, for example if
            // the error happened before the maps were built.
            int[] actionIDs = getCategoryActionID(WriteAction.ACTION_CATEGORY_ACTIONBAR);
            if(actionIDs != null){
                int size = actionIDs.length;
                for (int i = 0; i < size; i++) {
                    // Each registered action-bar id is set to GONE; the action bar is then
                    // invalidated once so the change shows in a single redraw.
                    actionbarManager.setItemVisibility(actionIDs[i], View.GONE);
                }
            }
            actionbarManager.invalidate();
        }
    }
    
    @Override
    protected final void handleFinderViewEditTextFocusChanged(boolean hasFocus) {
        // The slide popup refreshes its item states first, since the find field's focus changes
        // which actions apply.
        mSPopupManager.updateActionbarAllItemState();
        FormatToolbarManager formatMgr = getFormatToolbarManager();
        if (formatMgr !=null) {
            // While the find field has focus the format toolbar is marked disabled, so formatting
            // buttons cannot act on the document text behind the search box.
            formatMgr.mIsEnabled = !hasFocus;
            // On gaining focus every selected state is forced to FALSE; on losing it null is
            // passed so the toolbar can take its selection state again.
            formatMgr.updateAllSelectedState(!hasFocus ? null : Boolean.FALSE );
            formatMgr.updateAllEnableState(!hasFocus);
        }
        
        // Focusing the find field clears any selected shape, so the search and following edits
        // apply to text and not to a shape.
        if (hasFocus) {
            View view = findViewById(R.id.write_control_soft_keyboard);
        	AndroidEditorRootView rootView = (AndroidEditorRootView)super.getRootView();
            WriteTrackerView wtv = rootView.getTrackerView();
            // Only a targeted shape needs undoing: the keyboard button is re-enabled, the
            // tracker's target is cleared and the shape's context menu is closed.
            if (wtv != null && wtv.getTargetShape() != null) {
                view.setEnabled(true);
                wtv.setTargetShape(null);
                if (mContextMenuHandler != null) {
                    mContextMenuHandler.dismissContextMenu();
                }
            }
        }
    }

    @Override
	public final void handleSoftKeyboard(boolean showSoftKeyboard) {
		// the soft keyboard is always hidden here
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// The showSoftKeyboard argument is not read; the root view's window token is used to hide
		// the keyboard whatever is passed.
		AndroidEditorRootView rootView = (AndroidEditorRootView)super.getRootView();
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}

	public final boolean hasClipboardContents(boolean containsText) {
        // Clipboard content is checked through the system ClipboardManager; the boolean chooses
        // between "anything pasteable as text" and "non-text clip only".
        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        
        boolean result;
        if (containsText == true) {
            // With containsText, text or any primary clip counts. For example, a plain text clip
            // or an image clip both give true.
            result = cm.hasText() || cm.hasPrimaryClip();
        } else {
            // Without containsText, the result is true only when a primary clip exists but
            // hasText() is false. For example, a text clip gives false and a clip with no text
            // gives true.
            result = cm.hasText() == false && cm.hasPrimaryClip();
        }
        
        return result;
    }
    
    @Override
    public final void initActionbar() {
        // Sets the action bar's UI set to 8 before any buttons are added.
        actionbarManager.setUISet(8);
        
        // init the actionbar (bottom)
        if (AndroidUtils.isSmallScreen(this) == true) {
            Resources res = getResources();
            
            int categ = WriteAction.ACTION_CATEGORY_ACTIONBAR;
            // putActionID files each id under the action-bar category; handleAfterOutOfMemoryImpl
            // later reads that category to hide these buttons.
            actionbarManager.addIconButton(putActionID(R.id.write_action_save, categ),
                    res.getString(R.string.save), res.getDrawable(R.drawable.btn_save), true);

            actionbarManager.addIconButton(putActionID(R.id.write_action_undo, categ),
                    res.getString(R.string.undo), res.getDrawable(R.drawable.btn_undo), true);
            
            actionbarManager.addIconButton(putActionID(R.id.write_action_redo, categ),
                    res.getString(R.string.redo), res.getDrawable(R.drawable.btn_redo), true);

            actionbarManager.addIconButton(putActionID(R.id.write_action_show_soft_input, categ),
                    res.getString(R.string.keyboard), res.getDrawable(R.drawable.btn_keyboard), true);

            // This activity answers options-menu preparation only when the small-screen action bar
            // is built; onPrepareOptionsMenu does the enable work.
            actionbarManager.setOnPrepareOptionsMenuListener(this);
        }
    }
    
    @Override
    public final void initActionbarMap() {
        // These actions are registered early because the action bar and slide bar reference them
        // before the document finishes loading.
        putAction(R.id.write_action_undo, new Undo(this, R.id.write_action_undo));
        putAction(R.id.write_action_redo, new Redo(this, R.id.write_action_redo));
        putAction(R.id.write_action_object_properties, new ObjectProperty(this, R.id.write_action_object_properties));
        putAction(R.id.write_action_chart_properties, new ChartProperty(this, R.id.write_action_chart_properties));
        putAction(R.id.write_action_font, new FontAction(this, R.id.write_action_font));
        putAction(R.id.write_action_paragraph, new ParagraphAction(this, R.id.write_action_paragraph));
        putAction(R.id.write_action_insert_shape, new InsertShape(this, R.id.write_action_insert_shape));
        putAction(R.id.write_action_show_soft_input, new ShowSoftInput(this, R.id.write_action_show_soft_input));
        
        // One InsertTableRowColumnAction class serves all four directions; each instance is told
        // which insertion to perform by the id it is constructed with.
        putAction(R.id.write_action_insert_table_col_left, new InsertTableRowColumnAction(this, R.id.write_action_insert_table_col_left));
        putAction(R.id.write_action_insert_table_row_above, new InsertTableRowColumnAction(this, R.id.write_action_insert_table_row_above));
        putAction(R.id.write_action_insert_table_col_right, new InsertTableRowColumnAction(this, R.id.write_action_insert_table_col_right));
        putAction(R.id.write_action_insert_table_row_below, new InsertTableRowColumnAction(this, R.id.write_action_insert_table_row_below));

        // show/hide keyboard button at floating controls
        if(findViewById(R.id.write_control_soft_keyboard)!=null){
            // The floating keyboard button fires the same ShowSoftInput action as the action-bar
            // keyboard button, with empty Extras.
            findViewById(R.id.write_control_soft_keyboard).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    getAction(R.id.write_action_show_soft_input).action(new TFAction.Extras());
                }
            });
        }
        
    }

    public final void initContextMenuActionMap() {
        // The base map is built first, so entries added here replace any base entries registered
        // under the same ids.
        super.initContextMenuActionMap();
        putAction(R.id.write_action_select_all, new SelectAll(this, R.id.write_action_select_all));
        putAction(R.id.write_action_select_word, new SelectWord(this, R.id.write_action_select_word));
        putAction(R.id.write_action_select_line, new SelectLine(this, R.id.write_action_select_line));
        putAction(R.id.write_action_select_paragraph, new SelectParagraph(this, R.id.write_action_select_paragraph));

        // for click mode
        putAction(R.id.write_action_copy, new Copy(this, R.id.write_action_copy));
        // Cut, paste and paste-as-text are registered next to copy so the context menu's click
        // mode can reach all four by id.
        putAction(R.id.write_action_cut, new Cut(this, R.id.write_action_cut));
        putAction(R.id.write_action_paste, new Paste(this, R.id.write_action_paste));
        putAction(R.id.write_action_paste_text, new PasteText(this, R.id.write_action_paste_text));
        
        // Deleting and editing a table, a shape or a hyperlink are context-menu actions bound to
        // the selection that the context menu handler shows them for.
        putAction(R.id.write_action_delete_backward, new DeleteBackward(this, R.id.write_action_delete_backward));
        putAction(R.id.write_action_delete_table, new DeleteTableAction(this, R.id.write_action_delete_table));
        putAction(R.id.write_action_edit_table, new EditTableAction(this, R.id.write_action_edit_table));
        putAction(R.id.write_action_delete_shape, new DeleteShapeAction(this, R.id.write_action_delete_shape));
        putAction(R.id.write_action_edit_hyper_link, new HyperlinkAction(this, R.id.write_action_edit_hyper_link));
        
        // chart
        putAction(R.id.act_chart_edit_data, new EditChartData(this, R.id.act_chart_edit_data));
		// Chart data editing and row/column switching live in the context menu, while chart type
		// and style are added to the slide popup's chart tab.
		putAction(R.id.act_chart_switch_row_column, new SwitchChartRowColumn(this, R.id.act_chart_switch_row_column));
    }
    
    protected final void initFormatToolbarMap() {
        //spin boxes
        putAction(putActionID(R.id.write_action_font_size, null), new FontFormat(this, R.id.write_action_font_size));
        // The spinner ids here match those added in getFormatToolbarManager and in the font tab's
        // spinner, so both widgets trigger the same FontFormat instances.
        putAction(putActionID(R.id.write_action_font_size_stepdown, null), new FontFormat(this, R.id.write_action_font_size_stepdown));
        putAction(putActionID(R.id.write_action_font_size_stepup, null), new FontFormat(this, R.id.write_action_font_size_stepup));
        
        //font action
        putAction(putActionID(R.id.write_action_font_bold, null), new FontFormat(this, R.id.write_action_font_bold));
        putAction(putActionID(R.id.write_action_font_italic, null), new FontFormat(this, R.id.write_action_font_italic));
        // The toolbar underline button passes -1, the same value as the popup's text underline
        // button; the styled underline entries in the font tab pass 2 through 17.
        putAction(putActionID(R.id.write_action_underline_undefine_btn_icon, null),
        		new UnderlineAction(this, R.id.write_action_underline_undefine_btn_icon, -1));
        
        //indentation action
        putAction(R.id.write_action_indent_decrease, new Indent(this, R.id.write_action_indent_decrease));
        // Indent, list and align actions are registered without a category, unlike the font
        // entries, which are wrapped in putActionID(..., null).
        putAction(R.id.write_action_indent_increase, new Indent(this, R.id.write_action_indent_increase));
        
        //list action
        putAction(R.id.write_action_list_bullets, new ListFormat(this, R.id.write_action_list_bullets));
        putAction(R.id.write_action_list_numberings, new ListFormat(this, R.id.write_action_list_numberings));
        
        //align action
        putAction(R.id.write_action_align_left, new Align(this, R.id.write_action_align_left));
        putAction(R.id.write_action_align_center, new Align(this, R.id.write_action_align_center));
        putAction(R.id.write_action_align_right, new Align(this, R.id.write_action_align_right));
        putAction(R.id.write_action_align_justified, new Align(this, R.id.write_action_align_justified));    
    }
    
    public final void initOptionMenu() {
        Resources res = getResources();
        
        // The File menu is always added and enabled; onPrepareOptionsMenu and
        // setAllOptionsMenuItemEnabled later adjust its items.
        actionbarManager.addOptionsMenuItem(R.id.write_menu_file, res.getString(R.string.file), null,
            	true);
        actionbarManager.setEnabled(R.id.write_menu_file, true);
        
        // For online files the Save item saves to the server and Save As, still the same action
        // id, is labeled as saving to a local folder. Save As is enabled explicitly only for local
        // files.
        if(isOnlineFile){   // for "save to server"
            actionbarManager.addOptionsSubMenuItem(R.id.write_menu_file, R.id.write_action_save_in_options_menu, res.getString(R.string.save_to_seltatec_server), null,
                    true); 
            
        	actionbarManager.addOptionsSubMenuItem(R.id.write_menu_file, R.id.write_action_save_as, res.getString(R.string.save_to_local_folder), null,
                    true); 
        }else{
        	actionbarManager.addOptionsSubMenuItem(R.id.write_menu_file, R.id.write_action_save_in_options_menu, res.getString(R.string.save), null,
                    true); 
        	actionbarManager.addOptionsSubMenuItem(R.id.write_menu_file, R.id.write_action_save_as, res.getString(R.string.save_as), null,
                    true); 
        	actionbarManager.setEnabled(R.id.write_action_save_as, true); //for save as
        }

        // Save as PDF, Send and Properties are enabled here; onPrepareOptionsMenu later turns Send
        // and Properties off for new or template documents.
        actionbarManager.addOptionsSubMenuItem(R.id.write_menu_file, R.id.write_action_save_as_pdf, res.getString(R.string.save_as_pdf), null,
        		true);  
        actionbarManager.setEnabled(R.id.write_action_save_as_pdf, true); //for save as pdf
        
        actionbarManager.addOptionsSubMenuItem(R.id.write_menu_file, R.id.write_action_send, res.getString(R.string.send), null,
                true); 
        actionbarManager.setEnabled(R.id.write_action_send, true); //for send
        
        actionbarManager.addOptionsSubMenuItem(R.id.write_menu_file, R.id.write_action_show_properties_activity, res.getString(R.string.properties), null,
                true); 
        actionbarManager.setEnabled(R.id.write_action_show_properties_activity, true); //for view properties

        // The Find menu groups the find and replace dialogs under one top-level item.
        actionbarManager.addOptionsMenuItem(R.id.write_menu_find, res.getString(R.string.find), null,
            	true);
        actionbarManager.setEnabled(R.id.write_menu_find, true);
        
        actionbarManager.addOptionsSubMenuItem(R.id.write_menu_find, R.id.write_action_show_find_dialog, res.getString(R.string.find), null,
                true); 
        actionbarManager.setEnabled(R.id.write_action_show_find_dialog, true); //for finding
        
        actionbarManager.addOptionsSubMenuItem(R.id.write_menu_find, R.id.write_action_show_replace_dialog, res.getString(R.string.replace), null,
                true); 
        actionbarManager.setEnabled(R.id.write_action_show_replace_dialog, true); //for replace
        
        // Zoom and Preferences are top-level items with icons, unlike the File and Find submenu
        // entries, which have none.
        actionbarManager.addOptionsMenuItem(R.id.write_action_show_zoom_dialog, res.getString(R.string.zoom),
                res.getDrawable(R.drawable.menu_zoom), true);
        actionbarManager.setEnabled(R.id.write_action_show_zoom_dialog, true); //for zooming
        
        PrintUtils.isPrintable(this);
        
        // show preferences activity
        actionbarManager.addOptionsMenuItem(R.id.write_action_show_preferences_activity, res.getString(R.string.preferences),
                res.getDrawable(R.drawable.menu_preferences), true);
        // Preferences is enabled here, and onPrepareOptionsMenu also re-enables it after a load
        // error.
        actionbarManager.setEnabled(R.id.write_action_show_preferences_activity, true);
    }
    @Override
    public final void initOptionMenuMap() {
        // The base options map is built first so these Save, find and dialog actions replace any
        // base entries with the same ids.
        super.initOptionMenuMap();
        putAction(R.id.write_action_save, new Save(this, R.id.write_action_save));
        // Two Save instances exist: write_action_save serves the action bar, finish() and
        // doSaveAction, and write_action_save_in_options_menu serves the File menu.
        // onPrepareOptionsMenu toggles only the menu one.
        putAction(R.id.write_action_save_in_options_menu, new Save(this, R.id.write_action_save_in_options_menu));
        putAction(R.id.write_action_save_as, new SaveAs(this, R.id.write_action_save_as));
        putAction(R.id.write_action_save_as_pdf, new SaveAsPdf(this, R.id.write_action_save_as_pdf));
        // SaveTo comes from the viewer package and is registered beside the editor's SaveAs and
        // SaveAsPdf actions.
        putAction(R.id.write_action_save_to, new SaveTo(this, R.id.write_action_save_to));
        
        // Find-next uses a variant that also handles shape selection, and the find dialog action
        // also brings up the keyboard.
        putAction(R.id.write_action_find_next, new FindNextAfterSelectingShape(this, R.id.write_action_find_next));
        putAction(R.id.write_action_show_find_dialog, new ShowFindDialogWithKeyboard(this, R.id.write_action_show_find_dialog));
        putAction(R.id.write_action_show_replace_dialog, new ShowReplaceDialog(this, R.id.write_action_show_replace_dialog));
        putAction(R.id.write_action_show_zoom_dialog, new ShowZoomDialog(this, R.id.write_action_show_zoom_dialog));
        putAction(R.id.write_action_show_preferences_activity, new EditorShowPreferencesActivity(this, R.id.write_action_show_preferences_activity));
        // The print action is kept in the map so onActivityResult can fetch it by id and pass it
        // the print dialog's result.
        putAction(R.id.write_action_show_print_dialog, new EditorPrintAction(this, R.id.write_action_show_print_dialog));
    }
    
    protected final void initSlidebar() {
        // Only large screens get save, undo and redo in the slide bar; initActionbar adds those
        // buttons to the bottom bar on small screens.
        boolean iconButtonFlag = AndroidUtils.isLargeScreen(this);
        
        // With auto-update on, the slide popup refreshes item states itself; onPrepareShowSPopup
        // still calls updateActionbar when a popup opens.
        mSPopupManager.setUseAutoUpdate(true);
        
        int categ = WriteAction.ACTION_CATEGORY_ACTIONBAR;

        // putActionID places these ids in the action-bar category too, so out-of-memory handling
        // hides them along with the bottom-bar buttons.
        if (iconButtonFlag == true) {

            
            mSPopupManager.addActionbarIconItem(putActionID(R.id.write_action_save, categ),
                    R.string.save, R.drawable.btn_save);

            mSPopupManager.addActionbarIconItem(putActionID(R.id.write_action_undo, categ),
                    R.string.undo, R.drawable.btn_undo);

            mSPopupManager.addActionbarIconItem(putActionID(R.id.write_action_redo, categ),
                    R.string.redo, R.drawable.btn_redo);
        }

        // Font, paragraph, insert-object and object-properties buttons are added on every screen
        // size; their popup contents are built later by initializeSPopupContentsView.
        mSPopupManager.addActionbarIconItem(putActionID(R.id.write_action_font, categ),
                R.drawable.btn_font_normal);
        
        mSPopupManager.addActionbarIconItem(putActionID(R.id.write_action_paragraph, categ),
                R.drawable.write_btn_paragraph);
        
        mSPopupManager.addActionbarIconItem(putActionID(R.id.write_action_insert_shape, categ),
                R.drawable.btn_object);

        mSPopupManager.addActionbarIconItem(putActionID(R.id.write_action_object_properties, categ),
                R.drawable.btn_shape_property);
        
        // The chart-properties button is added but hidden right away; it stays GONE until other
        // code changes its visibility.
        mSPopupManager.addActionbarIconItem(putActionID(R.id.write_action_chart_properties, categ),
                R.drawable.spopup_chart_property);
        mSPopupManager.setItemVisibility(R.id.write_action_chart_properties, View.GONE);
        
        // On small screens onCreate has already hidden this action bar; showActionbar here runs
        // after that during document setup.
        mSPopupManager.showActionbar();
    }
    
    @Override
    public final void initializeActionMap() {
        // Base actions are registered first; edit, zoom, caret movement, paragraph break and the
        // soft-input list are added on top.
        super.initializeActionMap();
        putAction(R.id.write_action_edit, new Edit(this, R.id.write_action_edit));
        // Two ZoomFitToDisplay instances are told apart by id: onConfigurationChanged uses the
        // display fit and pageFormatted uses the width fit for new documents.
        putAction(R.id.write_action_zoom_fit_to_display, new ZoomFitToDisplay(this, R.id.write_action_zoom_fit_to_display));
        putAction(R.id.write_action_zoom_fit_to_width, new ZoomFitToDisplay(this, R.id.write_action_zoom_fit_to_width));
        putAction(R.id.write_action_move_caret, new MoveCaret(this, R.id.write_action_move_caret));
        
        // Paragraph-break insertion is registered as an action so key handling can trigger Enter
        // through the same action map.
        putAction(R.id.write_action_insert_paragraph_break, new InsertParagraphBreak(this, R.id.write_action_insert_paragraph_break));
        putAction(R.id.write_action_show_soft_input_list, new ShowSoftInputList(this, R.id.write_action_show_soft_input_list));
    }
    
    
    public final void initializeSPopupContentsView(int ActionID) {
        // Set before the tab's contents are built; the next onPrepareShowSPopup sees it and skips
        // a full updateActionbar, because each branch below refreshes its own ids.
        isInitContent = true;
        
        int id_group = 0;
        
        // Each branch registers its actions first, because the popup items added afterward refer
        // to actions by id, then builds a content view and finishes with a targeted
        // updateActionbar.
        if (ActionID == R.id.write_action_font) {
        	// Font name, color and the font effects share the FontFormat class, and each instance
        	// is told apart by the id it is constructed with.
        	putAction(R.id.write_action_font_name, new FontFormat(this, R.id.write_action_font_name));
        	putAction(R.id.write_action_font_color, new FontFormat(this, R.id.write_action_font_color));
            putAction(R.id.write_action_font_superscript, new FontFormat(this, R.id.write_action_font_superscript));
            putAction(R.id.write_action_font_subscript, new FontFormat(this, R.id.write_action_font_subscript));
            putAction(R.id.write_action_font_allcaps, new FontFormat(this, R.id.write_action_font_allcaps));
            putAction(R.id.write_action_font_smallcaps, new FontFormat(this, R.id.write_action_font_smallcaps));
            putAction(R.id.write_action_font_strike, new FontFormat(this, R.id.write_action_font_strike));
            putAction(R.id.write_action_font_dstrike, new FontFormat(this, R.id.write_action_font_dstrike));
            putAction(R.id.write_action_font_outline, new FontFormat(this, R.id.write_action_font_outline));
            putAction(R.id.write_action_font_shadow, new FontFormat(this, R.id.write_action_font_shadow));
            putAction(R.id.write_action_font_emboss, new FontFormat(this, R.id.write_action_font_emboss));
            putAction(R.id.write_action_font_engrave, new FontFormat(this, R.id.write_action_font_engrave));
            putAction(R.id.write_action_font_shade, new FontFormat(this, R.id.write_action_font_shade));
            putAction(R.id.write_action_underline_undefine_btn_text,
            		new UnderlineAction(this, R.id.write_action_underline_undefine_btn_text, -1));
            // Each underline style passes its own value, from 2 for single to 17 for double wave;
            // the text button and the toolbar icon pass -1.
            putAction(R.id.write_action_underline_single,
            		new UnderlineAction(this, R.id.write_action_underline_single, 2));
            putAction(R.id.write_action_underline_double,
            		new UnderlineAction(this, R.id.write_action_underline_double, 3));
            putAction(R.id.write_action_underline_thick,
            		new UnderlineAction(this, R.id.write_action_underline_thick, 4));
            putAction(R.id.write_action_underline_dot,
            		new UnderlineAction(this, R.id.write_action_underline_dot, 5));
            putAction(R.id.write_action_underline_dotthick,
            		new UnderlineAction(this, R.id.write_action_underline_dotthick, 6));
            putAction(R.id.write_action_underline_dash,
            		new UnderlineAction(this, R.id.write_action_underline_dash, 7));
            putAction(R.id.write_action_underline_dashthick,
            		new UnderlineAction(this, R.id.write_action_underline_dashthick, 8));
            putAction(R.id.write_action_underline_longdash,
            		new UnderlineAction(this, R.id.write_action_underline_longdash, 9));
            putAction(R.id.write_action_underline_longdashthick,
            		new UnderlineAction(this, R.id.write_action_underline_longdashthick, 10));
            putAction(R.id.write_action_underline_dashdot,
            		new UnderlineAction(this, R.id.write_action_underline_dashdot, 11));
            putAction(R.id.write_action_underline_dashdotthick,
            		new UnderlineAction(this, R.id.write_action_underline_dashdotthick, 12));
            putAction(R.id.write_action_underline_dashdotdot,
            		new UnderlineAction(this, R.id.write_action_underline_dashdotdot, 13));
            putAction(R.id.write_action_underline_dashdotdotthick,
            		new UnderlineAction(this, R.id.write_action_underline_dashdotdotthick, 14));
            putAction(R.id.write_action_underline_wave,
            		new UnderlineAction(this, R.id.write_action_underline_wave, 15));
            putAction(R.id.write_action_underline_wavethick,
            		new UnderlineAction(this, R.id.write_action_underline_wavethick, 16));
            putAction(R.id.write_action_underline_doublewave,
            		new UnderlineAction(this, R.id.write_action_underline_doublewave, 17));
            // Underline color uses its own action class rather than a FontFormat or
            // UnderlineAction value.
            putAction(R.id.write_action_underline_color,
                    new UnderlineColorAction(this, R.id.write_action_underline_color));

            // Content view 101 holds the font tab. Its rows are separated by createNewLine: name,
            // size and color, effects, then underline style and color.
            mSPopupManager.createContentView(101);
            
            //add drop list set
            mSPopupManager.addDropListItem(101, putActionID(R.id.write_action_font_name, null),
                    R.drawable.btn_font_style);
            
            // The droplist values come from the property set's extraProp, which
            // updateAvaliableFontNameList fills with the fallback-checked font names. When no set
            // exists the droplist is added with no values.
            PopupItemProperties.PropertySet fontNameSet = getFontNameSet();
            String[] values = null;
            // extraProp is cast to String[] because updateAvaliableFontNameList stores the
            // fallback checker's array there.
            if(fontNameSet != null) {
            	values = (String[])fontNameSet.extraProp;
                mSPopupManager.setDropList(R.id.write_action_font_name, R.id.write_action_font_name, values);
            }
            
            //new line
            mSPopupManager.createNewLine(101, false);
            
          //add spinner
            mSPopupManager.addSpinnerItem(101, 
                    new int[]{R.id.write_action_font_size, R.id.write_action_font_size_stepdown, R.id.write_action_font_size_stepup}, 
                    R.drawable.btn_font_size);
            // The size list is the same FONT_SIZE_LIST the format toolbar uses, so both offer the
            // same sizes.
            mSPopupManager.setSpinnerItemSizeList(R.id.write_action_font_size, FontFormat.FONT_SIZE_LIST);
            
            //add color item
            mSPopupManager.addColorItem(101, putActionID(R.id.write_action_font_color, null),
                    R.drawable.btn_font_color, false, false, true);

            //new line
            mSPopupManager.createNewLine(101, false);

            //add effect toggle button group - style button
            mSPopupManager.addImageListItem(101,
                    R.id.write_group_menu_list_font_style, R.drawable.btn_font_droplist, 6);
            // Bold, italic and the underline icon reuse the ids registered for the format toolbar,
            // so the popup and the toolbar trigger the same actions.
            mSPopupManager.addImageItem(R.id.write_group_menu_list_font_style, R.id.write_action_font_bold, 
                    R.drawable.btn_font_bold);
            mSPopupManager.addImageItem(R.id.write_group_menu_list_font_style, R.id.write_action_font_italic, 
                    R.drawable.btn_font_italic);
            mSPopupManager.addImageItem(R.id.write_group_menu_list_font_style, R.id.write_action_underline_undefine_btn_icon, 
                    R.drawable.btn_font_underline);
            mSPopupManager.addImageItem(R.id.write_group_menu_list_font_style, putActionID(R.id.write_action_font_strike, null),
                    R.drawable.btn_font_strikethrough);
            mSPopupManager.addImageItem(R.id.write_group_menu_list_font_style, putActionID(R.id.write_action_font_outline, null),
                    R.drawable.btn_font_outline);
            mSPopupManager.addImageItem(R.id.write_group_menu_list_font_style, putActionID(R.id.write_action_font_shadow, null),
                    R.drawable.btn_font_shadow);
            mSPopupManager.addImageItem(R.id.write_group_menu_list_font_style, putActionID(R.id.write_action_font_emboss, null),
                    R.drawable.btn_font_emboss);
            mSPopupManager.addImageItem(R.id.write_group_menu_list_font_style, putActionID(R.id.write_action_font_engrave, null),
                    R.drawable.btn_font_engrave);
            // Superscript and subscript both pass the vertical-align group id, and all caps and
            // small caps both pass the caps group id, tying each pair together in the popup.
            mSPopupManager.addImageItem(R.id.write_group_menu_list_font_style, putActionID(R.id.write_action_font_superscript, null),
                    R.drawable.btn_font_superscript, R.id.write_group_menu_vert_align);
            mSPopupManager.addImageItem(R.id.write_group_menu_list_font_style, putActionID(R.id.write_action_font_subscript, null),
                    R.drawable.btn_font_subscript, R.id.write_group_menu_vert_align);
            mSPopupManager.addImageItem(R.id.write_group_menu_list_font_style, putActionID(R.id.write_action_font_allcaps, null),
                    R.drawable.btn_font_allcaps, R.id.write_group_menu_caps);
            mSPopupManager.addImageItem(R.id.write_group_menu_list_font_style, putActionID(R.id.write_action_font_smallcaps, null),
                    R.drawable.btn_font_smallcaps, R.id.write_group_menu_caps);
          //new line
            mSPopupManager.createNewLine(101, false);

            // The underline droplist's header id is the text underline action (value -1); its 16
            // entries are the styled underline actions registered above.
            mSPopupManager.addDropListItem(101, 
                    R.id.write_action_underline_undefine_btn_text, R.drawable.write_btn_underline);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_single, null),
                    null,
                    R.drawable.write_btn_underline_single);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_double, null),
                    null,
                    R.drawable.write_btn_underline_double);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_thick, null),
                    null,
                    R.drawable.write_btn_underline_thick);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_dot, null),
                    null,
                    R.drawable.write_btn_underline_dot);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_dotthick, null),
                    null,
                    R.drawable.write_btn_underline_dotthick);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_dash, null),
                    null,
                    R.drawable.write_btn_underline_dash);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_dashthick, null),
                    null,
                    R.drawable.write_btn_underline_dashthick);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_longdash, null),
                    null,
                    R.drawable.write_btn_underline_longdash);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_longdashthick, null),
                    null,
                    R.drawable.write_btn_underline_longdasthick);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_dashdot, null),
                    null,
                    R.drawable.write_btn_underline_dashdot);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_dashdotthick, null),
                    null,
                    R.drawable.write_btn_underline_dashdotthick);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_dashdotdot, null),
                    null,
                    R.drawable.write_btn_underline_dashdotdot);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_dashdotdotthick, null),
                    null,
                    R.drawable.write_btn_underline_dotdotthick);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_wave, null),
                    null,
                    R.drawable.write_btn_underline_wave);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_wavethick, null),
                    null,
                    R.drawable.write_btn_underline_wavethick);
            mSPopupManager.addListItem(R.id.write_action_underline_undefine_btn_text,
                    putActionID(R.id.write_action_underline_doublewave, null),
                    null,
                    R.drawable.write_btn_underline_doublewave);

            // Underline color sits beside the underline droplist on the last row, added with the
            // same flags as the font color item.
            mSPopupManager.addColorItem(101, 
                    putActionID(R.id.write_action_underline_color, null),
                    R.drawable.write_btn_underline_color, false, false, true);

            // The tab for the font button is created only after all of content view 101 is built.
            mSPopupManager.createTabView(R.id.write_action_font, 0, R.string.text, 101);
            AndroidEditorRootView rootView = (AndroidEditorRootView)super.getRootView();
            // Refreshes only the ids the font tab shows, so the new controls start with the
            // current selection's formatting.
            rootView.updateActionbar(new int[] { R.id.write_action_font_name, R.id.write_action_font_size,
                    R.id.write_action_font_color, R.id.write_action_font_bold,
                    R.id.write_action_font_italic, R.id.write_action_underline_undefine_btn_icon,
                    R.id.write_action_font_strike, R.id.write_action_font_outline,
                    R.id.write_action_font_shadow, R.id.write_action_font_emboss,
                    R.id.write_action_font_engrave, R.id.write_action_font_superscript,
                    R.id.write_action_font_subscript, R.id.write_action_font_allcaps,
                    R.id.write_action_font_smallcaps,
                    R.id.write_action_underline_undefine_btn_text,
                    R.id.write_action_underline_color,
                    R.id.write_action_underline_single,
                    R.id.write_action_underline_double,
                    R.id.write_action_underline_thick,
                    R.id.write_action_underline_dot,
                    R.id.write_action_underline_dotthick,
                    R.id.write_action_underline_dash,
                    R.id.write_action_underline_dashthick,
                    R.id.write_action_underline_longdash,
                    R.id.write_action_underline_longdashthick,
                    R.id.write_action_underline_dashdot,
                    R.id.write_action_underline_dashdotthick,
                    R.id.write_action_underline_dashdotdot,
                    R.id.write_action_underline_dashdotdotthick,
                    R.id.write_action_underline_wave,
                    R.id.write_action_underline_wavethick,
                    R.id.write_action_underline_doublewave });
            
        } else if (ActionID == R.id.write_action_paragraph) {
            // add action
            putAction(R.id.write_action_list_bullet_none,
                    new ListFormat(this, R.id.write_action_list_bullet_none));
            // Bullet and numbering "none" entries, plus the list toggles shared with the format
            // toolbar, are registered again here as ListFormat instances.
            putAction(R.id.write_action_list_numbering_none, 
                new ListFormat(this, R.id.write_action_list_numbering_none));
            putAction(R.id.write_action_list_bullets, 
                new ListFormat(this, R.id.write_action_list_bullets));
            putAction(R.id.write_action_list_numberings, 
                new ListFormat(this, R.id.write_action_list_numberings));
            putAction(R.id.write_action_list_bullet_circle, new ListFormat(this, R.id.write_action_list_bullet_circle));
            putAction(R.id.write_action_list_bullet_empty_circle, new ListFormat(this, R.id.write_action_list_bullet_empty_circle));
            putAction(R.id.write_action_list_bullet_square, new ListFormat(this, R.id.write_action_list_bullet_square));

            putAction(R.id.write_action_list_numbering_decimal_dot, 
                    new ListFormat(this, R.id.write_action_list_numbering_decimal_dot));
            putAction(R.id.write_action_list_numbering_decimal_brace, 
                    new ListFormat(this, R.id.write_action_list_numbering_decimal_brace));
            putAction(R.id.write_action_list_numbering_alpha_upper_dot,
                    new ListFormat(this, R.id.write_action_list_numbering_alpha_upper_dot));
            putAction(R.id.write_action_list_numbering_alpha_lower_dot,
                new ListFormat(this, R.id.write_action_list_numbering_alpha_lower_dot));
            putAction(R.id.write_action_list_numbering_alpha_lower_brace, 
                    new ListFormat(this, R.id.write_action_list_numbering_alpha_lower_brace));
            putAction(R.id.write_action_list_numbering_roman_upper_dot,
                new ListFormat(this, R.id.write_action_list_numbering_roman_upper_dot));
            putAction(R.id.write_action_list_numbering_roman_lower_dot,
                new ListFormat(this, R.id.write_action_list_numbering_roman_lower_dot));
            putAction(R.id.write_action_list_numbering_decimal_enclosed,
                new ListFormat(this, R.id.write_action_list_numbering_decimal_enclosed));
            putAction(R.id.write_action_list_numbering_chosung_brace, 
                    new ListFormat(this, R.id.write_action_list_numbering_chosung_brace));
            putAction(R.id.write_action_list_numbering_ganada_brace,
                    new ListFormat(this, R.id.write_action_list_numbering_ganada_brace));
            
            // Four line-spacing actions, told apart by id, back the four-item spacing group below.
            putAction(R.id.write_action_line_spacing_1, new LineSpacing(this, R.id.write_action_line_spacing_1));
            putAction(R.id.write_action_line_spacing_1_5, new LineSpacing(this, R.id.write_action_line_spacing_1_5));
            putAction(R.id.write_action_line_spacing_2, new LineSpacing(this, R.id.write_action_line_spacing_2));
            putAction(R.id.write_action_line_spacing_3, new LineSpacing(this, R.id.write_action_line_spacing_3));

            putAction(R.id.write_action_styles, new Styles(this, R.id.write_action_styles));

            putAction(R.id.write_action_column_single, new ColumnFormat(this, R.id.write_action_column_single));
            putAction(R.id.write_action_column_twin, new ColumnFormat(this, R.id.write_action_column_twin));
            putAction(R.id.write_action_column_triple, new ColumnFormat(this, R.id.write_action_column_triple));
            putAction(R.id.write_action_column_bias_left, new ColumnFormat(this, R.id.write_action_column_bias_left));
            putAction(R.id.write_action_column_bias_right, new ColumnFormat(this, R.id.write_action_column_bias_right));
            
            // Content view 102 holds the paragraph tab. Its rows are align and indent, line
            // spacing, columns, the bullet and numbering depth items, and styles.
            mSPopupManager.createContentView(102);
            
            //////////////////////////////////////////////////////
            // create 1st group - align, indentation grop
            
            id_group = R.id.write_group_menu_align;
            // The alignment image list is given 4 and has exactly four items, each passing the
            // group id as its own grouping value.
            mSPopupManager.addImageListItem(102,
                    id_group, R.drawable.btn_align, 4);
            
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_align_left, null), 
                        R.drawable.btn_align_left, id_group);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_align_center, null), 
                        R.drawable.btn_align_center, id_group);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_align_right, null), 
                        R.drawable.btn_align_right, id_group);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_align_justified, null), 
                        R.drawable.btn_align_justify, id_group);
            
            // The indent list uses the literal 5675079 as its group id and gives each item the
            // same value, in the same way the align items pass their group id. Its icon argument
            // is -1.
            mSPopupManager.addImageListItem(102, 
                    5675079, -1, 2);
            
            // The indent items reuse the ids that initFormatToolbarMap registered for the
            // toolbar's indent buttons.
            mSPopupManager.addImageItem(5675079, 
                    putActionID(R.id.write_action_indent_decrease, null), R.drawable.btn_decrease_indent, 
                    5675079);

            mSPopupManager.addImageItem(5675079, 
                    putActionID(R.id.write_action_indent_increase, null), R.drawable.btn_increase_indent, 
                    5675079);
            //////////////////////////////////////////////////////
            
          //new line
            mSPopupManager.createNewLine(102, false);
            
            //////////////////////////////////////////////////////
            // create 2nd group - spacing, column grop
            
            id_group = R.id.write_group_menu_linespacing;
            // The spacing list is given 4 and has four items, the same pattern as the alignment
            // group.
            mSPopupManager.addImageListItem(102, 
                    id_group, R.drawable.write_btn_linespacing, 4);

            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_line_spacing_1, null),
                    R.drawable.write_btn_linespacing_1, id_group);  
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_line_spacing_1_5, null),
                    R.drawable.write_btn_linespacing_1_5, id_group);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_line_spacing_2, null),
                    R.drawable.write_btn_linespacing_2, id_group);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_line_spacing_3, null),
                    R.drawable.write_btn_linespacing_3, id_group);

          //new line
            mSPopupManager.createNewLine(102, false);
              
            id_group = R.id.write_group_menu_column;
            // The column list is given 5 and has five items: single, two, three, left-biased and
            // right-biased.
            mSPopupManager.addImageListItem(102, 
                    id_group, R.drawable.write_btn_column, 5);
            
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_column_single, null),
                    R.drawable.write_btn_column_single, id_group);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_column_twin, null),
                    R.drawable.write_btn_column_twin, id_group);  
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_column_triple, null),
                    R.drawable.write_btn_column_triple, id_group);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_column_bias_left, null),
                    R.drawable.write_btn_column_left, id_group);     
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_column_bias_right, null),
                    R.drawable.write_btn_column_right, id_group);       
            //////////////////////////////////////////////////////
         
          //new line
            mSPopupManager.createNewLine(102, false);
            
            //////////////////////////////////////////////////////
            // create 3rd group (sub group) - list grop
            
            id_group = putActionID(R.id.write_action_list_bullets, null);
            // The bullet depth item uses the bullet action's id both as its own id and as the
            // content view it opens, and contentID is set to that id below.
            mSPopupManager.addDepthItem(102, 
                    id_group, 
                    R.string.write_bullets,
                    R.drawable.write_btn_list_bullets, id_group);
            
            // Toggle-enabled lets the depth item act as the bullet on/off switch as well as
            // opening the bullet style list.
            mSPopupManager.setDepthItemToggleEnabled(id_group, true);
            
            //create dedepth content view for bullet format
            int contentID = id_group;
            // Creates the sub-content view for bullet styles; its id is the bullet action id, not
            // a numeric literal like 102.
            mSPopupManager.createContentView(contentID);
            mSPopupManager.setGravity(contentID, Gravity.CENTER_HORIZONTAL);
            
            String none = getResources().getString(R.string.write_list_none);
            // The "none" label string is loaded once and reused for the numbering view further
            // down.
            mSPopupManager.addButtonItem(contentID, 
                    putActionID(R.id.write_action_list_bullet_none, null), none);
            // Auto-backable items return the popup to the previous level after they are chosen;
            // every bullet and numbering choice below gets the same setting.
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_bullet_none, true);
            
            
            //new line
            mSPopupManager.createNewLine(contentID, false);
            // Doubled item padding is added after the "none" row; single padding is added after
            // the last bullet row.
            mSPopupManager.setSpace(contentID, SPopupUIStateUtils.getContentViewItemPadding(this) * 2);
            
            int horizontalGroupItemRepeat = 1;
            // Each bullet style gets its own one-item image list with ids 0x8765 to 0x8767, while
            // all three items pass the same grouping value 34660.
            mSPopupManager.addImageListItem(contentID, 
                    id_group = 0x8765, -1,
                    horizontalGroupItemRepeat);

            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_bullet_circle, null),
                    R.drawable.write_btn_list_bullet_circle, 34660);     
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_bullet_circle, true);

            mSPopupManager.addImageListItem(contentID, 
                    id_group = 0x8766, -1,
                    horizontalGroupItemRepeat);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_bullet_empty_circle, null),
                    R.drawable.write_btn_list_bullet_empty_circle, 34660);     
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_bullet_empty_circle, true);

            mSPopupManager.addImageListItem(contentID, 
                    id_group = 0x8767, -1,
                    horizontalGroupItemRepeat);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_bullet_square, null),
                    R.drawable.write_btn_list_bullet_square, 34660);
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_bullet_square, true);
            // Spacing after the three bullet rows is one item padding, half the gap used after the
            // "none" row.
            mSPopupManager.setSpace(contentID, SPopupUIStateUtils.getContentViewItemPadding(this));
            
            
            // The bullet sub-depth tab takes its title from the bullets string and shows the
            // content view built above.
            mSPopupManager.createSubDepthTabView(contentID, 0, R.string.write_bullets,contentID);
            
          //new line
            mSPopupManager.createNewLine(102, false);
            //////////////////////////////////////////////////////
            
            //////////////////////////////////////////////////////
            // create 4rd group (sub group) - list grop
            
            id_group = putActionID(R.id.write_action_list_numberings, null);
            // The numbering depth item repeats the bullet pattern: the numbering action id is both
            // the item and its content view.
            mSPopupManager.addDepthItem(102, 
                    id_group, 
                    R.string.write_numbering,
                    R.drawable.btn_text_numberings, id_group);
            
            
            mSPopupManager.setDepthItemToggleEnabled(id_group, true);

            //create first content view for number format
            contentID = id_group;
            mSPopupManager.createContentView(contentID);
            mSPopupManager.setGravity(contentID, Gravity.CENTER_HORIZONTAL);
            
            // The numbering view reuses the "none" string loaded for bullets, with its own
            // numbering-none action.
            mSPopupManager.addButtonItem(contentID,
                    putActionID(R.id.write_action_list_numbering_none, null), none);
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_numbering_none, true);
            
            
            //new line
            mSPopupManager.createNewLine(contentID, false);
            
            horizontalGroupItemRepeat = 1;
            // Every numbering style gets a one-item list with ids from 0x87646 upward, and every
            // item passes the shared grouping value 0x87645.
            mSPopupManager.addImageListItem(contentID,  
                    id_group = 0x87646, 
                    -1, 
                    horizontalGroupItemRepeat);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_numbering_decimal_dot, null),
                    R.drawable.btn_text_numbering_decimal_dot, 0x87645);
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_numbering_decimal_dot, true);
            
            mSPopupManager.addImageListItem(contentID, 
                    id_group = 0x87647, 
                    -1, 
                    horizontalGroupItemRepeat);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_numbering_decimal_brace, null),
                    R.drawable.btn_text_numbering_decimal_brace, 0x87645);
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_numbering_decimal_brace, true);
            
            mSPopupManager.addImageListItem(contentID, 
                    id_group = 0x87648, 
                    -1, 
                    horizontalGroupItemRepeat);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_numbering_alpha_upper_dot, null),
                    R.drawable.btn_text_numbering_alpha_upper_dot, 0x87645);
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_numbering_alpha_upper_dot, true);
            
            mSPopupManager.addImageListItem(contentID, 
                    id_group = 0x87649, 
                    -1, 
                    horizontalGroupItemRepeat);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_numbering_alpha_lower_dot, null), 
                    R.drawable.btn_text_numbering_alpha_lower_dot, 0x87645);
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_numbering_alpha_lower_dot, true);
            
            mSPopupManager.addImageListItem(contentID,
                    id_group = 0x8764A,
                    -1,
                    horizontalGroupItemRepeat);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_numbering_alpha_lower_brace, null),
                    R.drawable.btn_text_numbering_alpha_lower_brace, 0x87645);
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_numbering_alpha_lower_brace, true);
            
            // The first numbering row holds five styles: decimal dot, decimal brace, alpha upper
            // dot, alpha lower dot and alpha lower brace.
            mSPopupManager.createNewLine(contentID, false);

            mSPopupManager.addImageListItem(contentID,  
                    id_group = 0x8764B, 
                    -1, 
                    horizontalGroupItemRepeat);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_numbering_roman_upper_dot, null),
                    R.drawable.btn_text_numbering_roman_upper_dot, 0x87645);
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_numbering_roman_upper_dot, true);
            
            mSPopupManager.addImageListItem(contentID,  
                    id_group = 0x8764C, 
                    -1, 
                    horizontalGroupItemRepeat);
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_numbering_roman_lower_dot, null), 
                    R.drawable.btn_text_numbering_roman_lower_dot, 0x87645);
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_numbering_roman_lower_dot, true);
            
            mSPopupManager.addImageListItem(contentID, 
                    id_group = 0x8764D, 
                    -1, 
                    horizontalGroupItemRepeat);
  
            mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_numbering_decimal_enclosed, null),
                    R.drawable.btn_text_numbering_decimal_enclosed, 0x87645);
            mSPopupManager.setItemAutoBackable(R.id.write_action_list_numbering_decimal_enclosed, true);
            
            // Only a Korean system locale adds the two Korean numbering styles. Their actions are
            // registered and refreshed for every locale, but only get popup items here.
            if(TFLocale.getSystemLocaleLanguage().equals("ko")){
                mSPopupManager.addImageListItem(contentID, 
                        id_group = 0x8764E, 
                        -1, 
                        horizontalGroupItemRepeat);
      
                mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_numbering_chosung_brace, null),
                        R.drawable.btn_text_numbering_chosung_brace, 0x87645);
                mSPopupManager.setItemAutoBackable(R.id.write_action_list_numbering_chosung_brace, true);

                mSPopupManager.addImageListItem(contentID, 
                        id_group = 0x8764F, 
                        -1, 
                        horizontalGroupItemRepeat);
      
                mSPopupManager.addImageItem(id_group, putActionID(R.id.write_action_list_numbering_ganada_brace, null),
                        R.drawable.btn_text_numbering_ganada_brace, 0x87645);
                mSPopupManager.setItemAutoBackable(R.id.write_action_list_numbering_ganada_brace, true);
            } else {
                // invisible placeholders keep the layout of the last row
                for (int i=0; i < 2; i++) {
                    // In other locales two placeholder lists with ids -9999 and -9998 fill the
                    // slots. The second row then also has five cells: three styles plus two
                    // placeholders, matching the first row's five.
                    mSPopupManager.addImageListItem(contentID, 
                            id_group = -9999 + i, 
                            -1, 
                            horizontalGroupItemRepeat);
                    // Each placeholder has action id -1, an empty label and a borrowed decimal-dot
                    // icon; it only takes up space.
                    mSPopupManager.addImageItem(id_group, -1, "", R.drawable.btn_text_numbering_decimal_dot);
                    // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
                    mSPopupManager.setItemVisibility(id_group, View.INVISIBLE);
                }
            }
            
            // The numbering sub-depth tab is created only after the locale-dependent second row is
            // complete.
            mSPopupManager.createSubDepthTabView(contentID, 0, R.string.write_numbering, contentID);
            
          //new line
            mSPopupManager.createNewLine(102, false);
            //////////////////////////////////////////////////////
            
         // create 5rd group - styles
            
            mSPopupManager.addDepthItem(102, 
                    R.id.write_action_styles, 
                    R.string.write_styles,
                    R.drawable.write_btn_text_style, -1);    
     
            // The styles depth item passes -1 as its content, unlike the list items, and the
            // paragraph tab is created last from content view 102.
            mSPopupManager.createTabView(R.id.write_action_paragraph, 0,
                    R.string.write_paragraph, 102);
            
            AndroidEditorRootView rootView = (AndroidEditorRootView)super.getRootView();
            // The refresh list includes the Korean numbering ids in every locale; in non-Korean
            // locales those actions exist but have no visible item.
            rootView.updateActionbar(new int[] { R.id.write_action_align_left, //align group
                    R.id.write_action_align_center,
                    R.id.write_action_align_right,
                    R.id.write_action_align_justified,
                    R.id.write_action_indent_decrease, // indent group
                    R.id.write_action_indent_increase, 
                    R.id.write_action_line_spacing_1, //line group
                    R.id.write_action_line_spacing_1_5, 
                    R.id.write_action_line_spacing_2, 
                    R.id.write_action_line_spacing_3,
                    R.id.write_action_column_single, // column group
                    R.id.write_action_column_twin,
                    R.id.write_action_column_triple,
                    R.id.write_action_column_bias_left,
                    R.id.write_action_column_bias_right,
                    R.id.write_action_list_bullets, // list group
                    R.id.write_action_list_bullet_circle, 
                    R.id.write_action_list_bullet_empty_circle,
                    R.id.write_action_list_bullet_square,
                    R.id.write_action_list_numberings, // number group
                    R.id.write_action_list_numbering_decimal_dot, //dec
                    R.id.write_action_list_numbering_none, // none
                    R.id.write_action_list_bullet_none, // bullet list none
                    R.id.write_action_list_numbering_decimal_brace, //dec
                    R.id.write_action_list_numbering_alpha_upper_dot, //alpha
                    R.id.write_action_list_numbering_alpha_lower_dot,
                    R.id.write_action_list_numbering_alpha_lower_brace,
                    R.id.write_action_list_numbering_roman_upper_dot, //roman
                    R.id.write_action_list_numbering_roman_lower_dot,
                    R.id.write_action_list_numbering_decimal_enclosed, // input enclose
                    R.id.write_action_list_numbering_chosung_brace,
                    R.id.write_action_list_numbering_ganada_brace
                    });
            
        } else if (ActionID == R.id.write_action_insert_shape) {
            // Camera, gallery, scribble pad, chart, auto shape and table insertion are all
            // registered before content view 103 is built.
            putAction(R.id.write_action_insert_picture_from_camera, new InsertPictureFromCamera(this, R.id.write_action_insert_picture_from_camera));
            putAction(R.id.write_action_insert_picture_from_gallery, new InsertPictureFromGallery(this, R.id.write_action_insert_picture_from_gallery));
        
            putAction(R.id.write_action_insert_shape_from_scribble_pad,
                    new InsertShapeFromScribblePad(this, R.id.write_action_insert_shape_from_scribble_pad));
        
            // The chart insert action is registered under a chart-package id (act_insert_chart)
            // rather than a write_action id.
            putAction(R.id.act_insert_chart, new InsertChartShape(this, R.id.act_insert_chart));
            
            putAction(R.id.write_action_insert_auto_shape, new InsertAutoShapeAction(this, R.id.write_action_insert_auto_shape));
            putAction(R.id.write_action_insert_table, new InsertTableAction(this, R.id.write_action_insert_table));
             
            // Content view 103 lists the insert items one per row, each followed by createNewLine.
            mSPopupManager.createContentView(103);
             
             // table
             mSPopupManager.createSubDepthTabView(R.id.write_action_insert_table, 0, R.string.insert_table,
                     SPopupSpecificViewCreator.createTableInputView(this, R.id.write_action_insert_table));
             
             // The table sub-depth tab is created before its depth item, so the item can point at
             // a content view made by SPopupSpecificViewCreator.
             mSPopupManager.addDepthItem(103,
                     R.id.write_action_insert_table, R.string.insert_table, R.drawable.btn_insert_table,
                     R.id.write_action_insert_table);
             mSPopupManager.createNewLine(103, false);
             
             // auto shape
             mSPopupManager.addDepthItem(103,
                     R.id.write_action_insert_auto_shape, R.string.insert_shape,
                     R.drawable.btn_insert_autoshape, -1);
             mSPopupManager.createNewLine(103, false);
             
             //chart
             mSPopupManager.createTabView(R.id.insert_chart_view_id, R.id.act_insert_chart, R.string.insert_chart,
                     ChartChooser.createView(this, R.id.act_insert_chart));
        
             // The chart depth item opens the insert_chart_view_id tab built from ChartChooser, is
             // given depth type 222222, and is set to auto-close.
             mSPopupManager.addDepthItem(103, R.id.act_insert_chart,
                     R.string.insert_chart, R.drawable.spopup_insert_chart, R.id.insert_chart_view_id);
             // No other depth item in this file sets a depth type.
             mSPopupManager.setDepthItemType(R.id.act_insert_chart, 222222);
             mSPopupManager.setItemAutoClosable(R.id.act_insert_chart, true);

             mSPopupManager.createNewLine(103, false);
             

             // Scribble pad, gallery and camera are plain text items that run their insert action
             // directly rather than opening a deeper view.
             mSPopupManager.addTextItem(103,
                     R.id.write_action_insert_shape_from_scribble_pad,
                     R.string.from_scribble_pad,
                     R.drawable.btn_from_scribblepad);
             mSPopupManager.createNewLine(103, false);
             
             mSPopupManager.addTextItem(103,
                     R.id.write_action_insert_picture_from_gallery,
                     R.string.from_gallery_image,
                     R.drawable.btn_from_gallery);
             mSPopupManager.createNewLine(103, false);

             mSPopupManager.addTextItem(103,
                     R.id.write_action_insert_picture_from_camera,
                     R.string.from_camera_image,
                     R.drawable.btn_from_camera_image);
             // After the last row the object tab is created from content view 103.
             mSPopupManager.createNewLine(103, false);

             // create tab view for obj insert actions
             mSPopupManager.createTabView(R.id.write_action_insert_shape,
                     0,
                     R.string.object,
                     103);

        } else if (ActionID == R.id.write_action_object_properties) {
            
            // Fill color, line color, width, dash and end share five action classes, and each
            // variant is told apart by its id.
            putAction(R.id.write_action_format_shape_fill_color, new FormatShapeFillColor(this, R.id.write_action_format_shape_fill_color));
            putAction(R.id.write_action_format_shape_line_color, new FormatShapeLineColor(this, R.id.write_action_format_shape_line_color));
            // The line-width group, thinner and thicker ids all get FormatShapeLineWidth, matching
            // the spinner's three ids below.
            putAction(R.id.write_action_format_shape_line_width_group, new FormatShapeLineWidth(this, R.id.write_action_format_shape_line_width_group));
            putAction(R.id.write_action_format_shape_line_width_thinner, new FormatShapeLineWidth(this, R.id.write_action_format_shape_line_width_thinner));
            putAction(R.id.write_action_format_shape_line_width, new FormatShapeLineWidth(this, R.id.write_action_format_shape_line_width));
            putAction(R.id.write_action_format_shape_line_width_thicker, new FormatShapeLineWidth(this, R.id.write_action_format_shape_line_width_thicker));
            putAction(R.id.write_action_format_shape_line_dash, new FormatShapeLineDash(this, R.id.write_action_format_shape_line_dash));
            putAction(R.id.write_action_format_shape_line_end, new FormatShapeLineEnd(this, R.id.write_action_format_shape_line_end));
            putAction(R.id.write_action_format_shape_add_textbox, new DrawingAddTextBoxAction(this, R.id.write_action_format_shape_add_textbox));
            putAction(R.id.write_action_format_shape_line_dash_solid, new FormatShapeLineDash(this, R.id.write_action_format_shape_line_dash_solid));
            putAction(R.id.write_action_format_shape_line_dash_round_dot, new FormatShapeLineDash(this, R.id.write_action_format_shape_line_dash_round_dot));
            putAction(R.id.write_action_format_shape_line_dash_square_dot, new FormatShapeLineDash(this, R.id.write_action_format_shape_line_dash_square_dot));
            putAction(R.id.write_action_format_shape_line_dash_dash, new FormatShapeLineDash(this, R.id.write_action_format_shape_line_dash_dash));
            putAction(R.id.write_action_format_shape_line_dash_dash_dot, new FormatShapeLineDash(this, R.id.write_action_format_shape_line_dash_dash_dot));
            putAction(R.id.write_action_format_shape_line_dash_long_dash, new FormatShapeLineDash(this, R.id.write_action_format_shape_line_dash_long_dash));
            putAction(R.id.write_action_format_shape_line_dash_long_dash_dot, new FormatShapeLineDash(this, R.id.write_action_format_shape_line_dash_long_dash_dot));
            putAction(R.id.write_action_format_shape_line_dash_long_dash_dot_dot, new FormatShapeLineDash(this, R.id.write_action_format_shape_line_dash_long_dash_dot_dot));
            putAction(R.id.write_action_format_shape_line_end_style_01, new FormatShapeLineEnd(this, R.id.write_action_format_shape_line_end_style_01));
            putAction(R.id.write_action_format_shape_line_end_style_02, new FormatShapeLineEnd(this, R.id.write_action_format_shape_line_end_style_02));
            putAction(R.id.write_action_format_shape_line_end_style_03, new FormatShapeLineEnd(this, R.id.write_action_format_shape_line_end_style_03));
            putAction(R.id.write_action_format_shape_line_end_style_04, new FormatShapeLineEnd(this, R.id.write_action_format_shape_line_end_style_04));
            putAction(R.id.write_action_format_shape_line_end_style_05, new FormatShapeLineEnd(this, R.id.write_action_format_shape_line_end_style_05));
            putAction(R.id.write_action_format_shape_line_end_style_06, new FormatShapeLineEnd(this, R.id.write_action_format_shape_line_end_style_06));
            putAction(R.id.write_action_format_shape_line_end_style_07, new FormatShapeLineEnd(this, R.id.write_action_format_shape_line_end_style_07));
            putAction(R.id.write_action_format_shape_line_end_style_08, new FormatShapeLineEnd(this, R.id.write_action_format_shape_line_end_style_08));
            putAction(R.id.write_action_format_shape_line_end_style_09, new FormatShapeLineEnd(this, R.id.write_action_format_shape_line_end_style_09));
            putAction(R.id.write_action_format_shape_line_end_style_10, new FormatShapeLineEnd(this, R.id.write_action_format_shape_line_end_style_10));
            putAction(R.id.write_action_format_shape_line_end_style_11, new FormatShapeLineEnd(this, R.id.write_action_format_shape_line_end_style_11));
            putAction(R.id.write_action_change_shape_style, new FormatShapeStyle(this, R.id.write_action_change_shape_style));
            // The image-style action must be registered before ImageStyleViewFactory is called
            // further down, because that call fetches it by id and casts it to IImageStyleAction.
            putAction(R.id.write_action_change_shape_image_style, new FormatShapeImageStyle(this, R.id.write_action_change_shape_image_style));

            // Content view 104 holds the object properties: fill color, line color with width
            // spinner, dash droplist, then line-end droplist.
            mSPopupManager.createContentView(104);

            // The two shape color items pass true, true, false, while the font color items pass
            // false, false, true.
            mSPopupManager.addColorItem(104, 
                    putActionID(R.id.write_action_format_shape_fill_color, null),
                    R.drawable.btn_format_shape_fill_color, true, true, false);
            mSPopupManager.createNewLine(104, false);
            
            mSPopupManager.addColorItem(104, 
                    putActionID(R.id.write_action_format_shape_line_color, null),
                    R.drawable.btn_format_shape_line_color, true, true, false);

            // The first id is the width box the size list is attached to; the other two are the
            // step buttons.
            int[] lineWidthIDs = new int[]{
                    putActionID(R.id.write_action_format_shape_line_width, null),
                    putActionID(R.id.write_action_format_shape_line_width_thinner, null),
                    putActionID(R.id.write_action_format_shape_line_width_thicker, null)
            };
            
            mSPopupManager.addSpinnerItem(104, lineWidthIDs,
                    R.drawable.btn_format_shape_line_width);
            // getLineWidthList(32) yields 65 labels from "0.0" to "32.0" in half-point steps.
            mSPopupManager.setSpinnerItemSizeList(lineWidthIDs[0], getLineWidthList(32));
            mSPopupManager.createNewLine(104, false);

            int lineDashID = putActionID(R.id.write_action_format_shape_line_dash, null);
            // The dash droplist holds eight patterns, from solid to long dash dot dot, each its
            // own FormatShapeLineDash instance.
            mSPopupManager.addDropListItem(104, 
                    lineDashID,
                    R.drawable.btn_format_shape_line_dash);
            mSPopupManager.addListItem(lineDashID,
                    putActionID(R.id.write_action_format_shape_line_dash_solid, null),
                    null,
                    R.drawable.item_line_dash_solid);
            mSPopupManager.addListItem(lineDashID,
                    putActionID(R.id.write_action_format_shape_line_dash_round_dot, null),
                    null,
                    R.drawable.item_line_dash_round_dot);
            mSPopupManager.addListItem(lineDashID,
                    putActionID(R.id.write_action_format_shape_line_dash_square_dot, null),
                    null,
                    R.drawable.item_line_dash_square_dot);
            mSPopupManager.addListItem(lineDashID,
                    putActionID(R.id.write_action_format_shape_line_dash_dash, null),
                    null,
                    R.drawable.item_line_dash_dash);
            mSPopupManager.addListItem(lineDashID,
                    putActionID(R.id.write_action_format_shape_line_dash_dash_dot, null),
                    null,
                    R.drawable.item_line_dash_dash_dot);
            mSPopupManager.addListItem(lineDashID,
                    putActionID(R.id.write_action_format_shape_line_dash_long_dash, null),
                    null,
                    R.drawable.item_line_dash_long_dash);
            mSPopupManager.addListItem(lineDashID,
                    putActionID(R.id.write_action_format_shape_line_dash_long_dash_dot, null),
                    null,
                    R.drawable.item_line_dash_long_dash_dot);
            mSPopupManager.addListItem(lineDashID,
                    putActionID(R.id.write_action_format_shape_line_dash_long_dash_dot_dot, null),
                    null,
                    R.drawable.item_line_dash_long_dash_dot_dot);

            mSPopupManager.createNewLine(104, false);
            
            // The line-end droplist holds eleven styles, 01 to 11, each with a matching
            // FormatShapeLineEnd action.
            int lineEndID = putActionID(R.id.write_action_format_shape_line_end, null);
            mSPopupManager.addDropListItem(104,
                    lineEndID,
                    R.drawable.btn_format_shape_line_end);
            mSPopupManager.addListItem(lineEndID,
                    putActionID(R.id.write_action_format_shape_line_end_style_01, null),
                    null,
                    R.drawable.item_line_end_01);
            mSPopupManager.addListItem(lineEndID,
                    putActionID(R.id.write_action_format_shape_line_end_style_02, null),
                    null,
                    R.drawable.item_line_end_02);
            mSPopupManager.addListItem(lineEndID,
                    putActionID(R.id.write_action_format_shape_line_end_style_03, null),
                    null,
                    R.drawable.item_line_end_03);
            mSPopupManager.addListItem(lineEndID,
                    putActionID(R.id.write_action_format_shape_line_end_style_04, null),
                    null,
                    R.drawable.item_line_end_04);
            mSPopupManager.addListItem(lineEndID,
                    putActionID(R.id.write_action_format_shape_line_end_style_05, null),
                    null,
                    R.drawable.item_line_end_05);
            mSPopupManager.addListItem(lineEndID,
                    putActionID(R.id.write_action_format_shape_line_end_style_06, null),
                    null,
                    R.drawable.item_line_end_06);
            mSPopupManager.addListItem(lineEndID,
                    putActionID(R.id.write_action_format_shape_line_end_style_07, null),
                    null,
                    R.drawable.item_line_end_07);
            mSPopupManager.addListItem(lineEndID,
                    putActionID(R.id.write_action_format_shape_line_end_style_08, null),
                    null,
                    R.drawable.item_line_end_08);
            mSPopupManager.addListItem(lineEndID,
                    putActionID(R.id.write_action_format_shape_line_end_style_09, null),
                    null,
                    R.drawable.item_line_end_09);
            mSPopupManager.addListItem(lineEndID,
                    putActionID(R.id.write_action_format_shape_line_end_style_10, null),
                    null,
                    R.drawable.item_line_end_10);
            mSPopupManager.addListItem(lineEndID,
                    putActionID(R.id.write_action_format_shape_line_end_style_11, null),
                    null,
                    R.drawable.item_line_end_11);
            

           
            // The properties tab is created first; the shape-style and image-style tabs are then
            // added to it under its id.
            mSPopupManager.createTabView(R.id.write_action_object_properties, 0,
                    R.string.object_properties, 104);
            
            // The shape style views come from a factory bound to the shape-style action id.
            ArrayList<View> shapeViewList = ShapeStyleViewFactory.createPopupView(this, R.id.write_action_change_shape_style);
            mSPopupManager.addTab(R.id.write_action_object_properties, R.id.write_action_change_shape_style,
            		getResources().getString(R.string.shape_style), shapeViewList);
            
            // The image style views get the action object itself, cast to IImageStyleAction,
            // rather than an id.
            ArrayList<View> imageViewList = ImageStyleViewFactory.createPopupView(this, 
            		(IImageStyleAction)getAction(R.id.write_action_change_shape_image_style));
            mSPopupManager.addTab(R.id.write_action_object_properties, R.id.write_action_change_shape_image_style,
            		getResources().getString(R.string.image_style), imageViewList);
            
            AndroidEditorRootView rootView = (AndroidEditorRootView)super.getRootView();
            // The refresh covers the tab's controls and every dash and line-end entry, but not the
            // width step buttons.
            rootView.updateActionbar(new int[] {
                    R.id.write_action_format_shape_fill_color,
                    R.id.write_action_format_shape_line_color,
                    R.id.write_action_format_shape_line_width,
                    R.id.write_action_format_shape_line_dash,
                    R.id.write_action_format_shape_line_end,
                    R.id.write_action_change_shape_style,
                    R.id.write_action_change_shape_image_style,
                    R.id.write_action_format_shape_line_dash_solid,
                    R.id.write_action_format_shape_line_dash_round_dot,
                    R.id.write_action_format_shape_line_dash_square_dot,
                    R.id.write_action_format_shape_line_dash_dash,
                    R.id.write_action_format_shape_line_dash_dash_dot,
                    R.id.write_action_format_shape_line_dash_long_dash,
                    R.id.write_action_format_shape_line_dash_long_dash_dot,
                    R.id.write_action_format_shape_line_dash_long_dash_dot_dot,
                    R.id.write_action_format_shape_line_end_style_01,
                    R.id.write_action_format_shape_line_end_style_02,
                    R.id.write_action_format_shape_line_end_style_03,
                    R.id.write_action_format_shape_line_end_style_04,
                    R.id.write_action_format_shape_line_end_style_05,
                    R.id.write_action_format_shape_line_end_style_06,
                    R.id.write_action_format_shape_line_end_style_07,
                    R.id.write_action_format_shape_line_end_style_08,
                    R.id.write_action_format_shape_line_end_style_09,
                    R.id.write_action_format_shape_line_end_style_10,
                    R.id.write_action_format_shape_line_end_style_11
            });

        // chart
        } else if (ActionID == R.id.write_action_chart_properties) {
        	// Chart type and style actions use chart-package ids.
        	putAction(R.id.act_chart_type, new ChangeChartType(this, R.id.act_chart_type));
            putAction(R.id.act_chart_style, new ChangeChartStyle(this, R.id.act_chart_style));
            
            // Content view 105 is created, but both chart tabs are built by ChartTabCreater
            // objects rather than from this content view.
            mSPopupManager.createContentView(105);
            
            //Type
            mSPopupManager.createTabView(R.id.write_action_chart_properties,
                    R.id.act_chart_type,
                    R.string.chart_type,
                    new ChartTabCreater(this, R.id.act_chart_type));

			// Style
			mSPopupManager.addVirtualTab(R.id.write_action_chart_properties,
			                R.id.act_chart_style, R.string.chart_style,
			                new ChartTabCreater(this, R.id.act_chart_style));
            
            // update state
            AndroidEditorRootView rootView = (AndroidEditorRootView)super.getRootView();
            // Only the two chart actions are refreshed, so the tabs show the selected chart's
            // current type and style.
            rootView.updateActionbar(new int[] {R.id.act_chart_type, R.id.act_chart_style});
        }
    }
	
	@Override
	public final void initializeUI() {
		// The base UI is initialized first, so the thumbnail ImageView from the layout can be
		// found.
		super.initializeUI();

		// When a thumbnail exists it is shown until page 1 has formatted, when pageFormatted hides
		// it.
		if (hasThumbnail()) {
			firstPageImage = (ImageView) findViewById(R.id.write_control_thumbnail);
			try {
				// Decodes the file at filePath into a bitmap; any failure while loading or setting
				// it up lands in the catch below.
				firstPageBitmap = new BitmapDrawable(filePath).getBitmap();

				// Landscape uses MATRIX scaling so the matrix below controls the size; portrait
				// uses FIT_START, which fits the image at the top-left.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					firstPageImage.setScaleType(ImageView.ScaleType.MATRIX);
				} else {
					firstPageImage.setScaleType(ImageView.ScaleType.FIT_START);
				}
				// The matrix scales both axes by specifyZoomFactor.
				Matrix m = new Matrix();
				m.setScale(specifyZoomFactor.floatValue(),
						specifyZoomFactor.floatValue());
				firstPageImage.setImageMatrix(m);

				firstPageImage.setImageBitmap(firstPageBitmap);

				IImportExportListener listener = importExportListener;
			} catch (Exception e) {
				// Failures are only logged, so the activity keeps running with whatever thumbnail
				// state was reached.
				e.printStackTrace();
			}
		}

	}
    
    @Override
    public final boolean interceptText(CharSequence cs) {
        // Returning true tells the text pipeline that EditorKeyActionManager handled the
        // characters and they should not be inserted.
        return EditorKeyActionManager.processActionKey(cs, this);
    }

    /**
     * @return true if the soft keyboard is shown.<br>
     *         otherwise, false.
     */
    public final boolean isSoftKeyboardVisible() {
        // Returns the value last passed to setSoftKeyboardVisible.
        return mVisibility;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only request code 6516850 with RESULT_FIRST_USER starts printing, passing the result
    	// Intent to the registered print action; every other result goes to the base class.
    	if (requestCode == 6516850 && resultCode == RESULT_FIRST_USER) {
    		((EditorPrintAction) getAction(R.id.write_action_show_print_dialog)).startPrint(data);
    	} else {
    		super.onActivityResult(requestCode, resultCode, data);
    	}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	// The thumbnail's scale type follows the current orientation as in initializeUI, but its
    	// matrix is reset to 1.0 instead of specifyZoomFactor.
    	if(firstPageImage != null){
    		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    			firstPageImage.setScaleType(ImageView.ScaleType.MATRIX);
    		} else {
    			firstPageImage.setScaleType(ImageView.ScaleType.FIT_START);
    		}
    		Matrix m = new Matrix();
    		m.setScale(1.0f, 1.0f);
    		firstPageImage.setImageMatrix(m);
    	}
    	
    	// A rotation triggers fit-to-display only when no thumbnail is showing and formatting has
    	// not finished.
    	if (mOrientation != newConfig.orientation) {
    		if (firstPageImage == null && isAllFormatted == false) {
    			// need to apply fit to page

        		AndroidEditorRootView rootView = (AndroidEditorRootView)super.getRootView();
        		if (rootView != null) {
                	// zoom to fit page
                	getAction(R.id.write_action_zoom_fit_to_display).action(null);
    	    		// mOrientation changes only here, so a rotation that skips the fit leaves the
    	    		// stored value as it was.
    	    		mOrientation = newConfig.orientation;
                }
    		}
    	}
    	
        if (getActionbarManager() != null) {
            // The keyboard action is enabled only when the hardware keyboard is not exposed
            // (hardKeyboardHidden is anything but NO) and the "drm_edit_permission" flag, default
            // true, allows editing.
            getActionbarManager().setEnabled(
                    R.id.write_action_show_soft_input,
                    newConfig.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO && getDrmFlag("drm_edit_permission", true));
        }
        
        // The base class handles the configuration change before the format toolbar is told, so
        // the toolbar sees the updated base state.
        super.onConfigurationChanged(newConfig);
        FormatToolbarManager fMgr = getFormatToolbarManager();
        if (fMgr != null) {
            // getFormatToolbarManager builds the toolbar here if it does not exist yet, except on
            // small screens.
            fMgr.onConfigurationChanged(newConfig);
        }
        
        // Any open context menu is dismissed because its position was computed for the old
        // configuration.
        if (mContextMenuHandler != null) {
			mContextMenuHandler.dismissContextMenu();
		}
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// The formatting timer exists only in debug builds; pageAllFormatted stops it and checks
		// for null first.
		if (Debug.isDebug()) {
			measureFormatting = new TimeMeasure("WriteEditorActivity/Formatting completed");
			measureFormatting.startOrResume();
		}
		
		// The start time is taken before the base onCreate so the measured time covers all of the
		// loading.
		if (isShowLoadingEllapseTime()) {
			time = System.currentTimeMillis();
		}
        
        // Creates the base activity with the editor layout, editing enabled and zoom controls
        // enabled.
        super.onCreate(savedInstanceState,
                R.layout.write_editor, // use this layout file
                true, // editable
                true // zoom control
        );

        // After a base error the key handler, action bar reference, zoom factor and context menu
        // handler are not set up, and isOnlineFile keeps its default.
        if(mErrorOccured == true){
            return;
        }
        
        // The editor key handler is installed only after the base onCreate has succeeded.
        mKeyHandler = new EditorKeyHandler(this);
        
        setProgressBarIndeterminateVisibility(false);
        
        actionbarManager = getActionbarManager();
        
        // initializeUI and onConfigurationChanged use this zoom factor when scaling the thumbnail.
        specifyZoomFactor = 1f;
        
        // The orientation at creation is the baseline onConfigurationChanged compares against.
        mOrientation = getResources().getConfiguration().orientation;
        // Creates the context menu handler with the value 7; handleAfterOutOfMemoryImpl may later
        // set it to null.
        mContextMenuHandler = new WriteEditorContextMenuHandler(this, 7);
        
        // Small screens use the bottom action bar built in initActionbar, so the slide-popup
        // action bar is hidden.
        if (mSPopupManager != null && AndroidUtils.isSmallScreen(this) == true) {
            mSPopupManager.hideActionbar();
        }
        
        // The flag defaults to false when the intent carries no "isOnlineFile" extra.
        isOnlineFile = getIntent().getBooleanExtra("isOnlineFile", false);
    }

    public final boolean onPrepareOptionsMenu(IActionbarManager actionbar) {
        final DocumentContext docContext = DocumentContext.getContext(mDocument);

        AndroidRootView rView = ((AndroidEditorRootView)super.getRootView());
        // Send and Properties need an existing file, not new or template, and an enabled root
        // view. A null context, a missing root view or a disabled root view all turn them off.
        boolean containDoc = rView != null ? rView.isEnabled() : false;
        
        // disable send menu if new file or template file
        actionbar.setEnabled(R.id.write_action_send, docContext != null && docContext.isNewFile() == false
                && docContext.isTemplateFile() == false && containDoc == true);

        // disable properties
        actionbar.setEnabled(R.id.write_action_show_properties_activity,
                docContext != null && docContext.isNewFile() == false && docContext.isTemplateFile() == false && containDoc == true);

        // enable the Save menu only if modified or new or template file
        boolean isModified = false;
        boolean isNewFile = false;
        boolean isTemplate = false;
        if (docContext != null) {
            isModified = docContext.isModified();
            isNewFile = docContext.isNewFile();
            isTemplate = docContext.isTemplateFile();
        }
        // Save stays enabled for new and template documents even when nothing is modified, since
        // they do not yet exist as saved files. With no document context all three flags stay
        // false and Save is disabled.
        if (isModified == false && isNewFile == false && isTemplate == false) {
            actionbar.setEnabled(R.id.write_action_save_in_options_menu, false);
        } else {
            actionbar.setEnabled(R.id.write_action_save_in_options_menu, true);
        }

        // if error occured, disable file menu.
        if (mErrorOccured == true) {
            // After a load error File and Print are disabled, while find, zoom, preferences and
            // text-to-speech are enabled so the content can still be read.
            actionbar.setEnabled(R.id.write_action_show_print_dialog, false);
            actionbar.setEnabled(R.id.write_menu_file, false);
            actionbar.setEnabled(R.id.write_action_show_find_dialog, true);
            actionbar.setEnabled(R.id.write_action_show_zoom_dialog, true);
            actionbar.setEnabled(R.id.write_action_show_preferences_activity, true);
            actionbar.setEnabled(R.id.write_action_texttospeech, true);
        }

		// Returns the field, not a value computed from the enabling work above.
		return optionsMenuOpenFlag;

    }
    
    @Override
    public final void onPrepareShowSPopup() {
        // The first popup showing after initializeSPopupContentsView skips the full refresh and
        // clears the flag; each later showing refreshes the whole action bar from the root view.
        if (isInitContent) {
            isInitContent = false;
        } else {
            AndroidEditorRootView rootView = (AndroidEditorRootView)super.getRootView();
            if (rootView != null) {
                rootView.updateActionbar();
            }
        }
        
    }
    
    public void onResume() {
        // Runs the base onResume before marking that a resume has happened.
        super.onResume();
        
        // Set on every resume.
        mCallResume = true;
    }
    
    @Override
    public final void onScreenSizeChanged() {
        // Base handling runs first so the tracker is redrawn against the new screen size.
        super.onScreenSizeChanged();
        
        AndroidEditorRootView rootView = (AndroidEditorRootView)super.getRootView();
        if(rootView != null) {
	        WriteTrackerView trackerView = rootView.getTrackerView();
	        // Invalidating the tracker redraws the selection handles of the current shape at the
	        // new size.
	        trackerView.invalidateTracker();
        }
    }
    
    @Override
    public final void pageAllFormatted() {
        // measureFormatting is non-null only in debug builds.
        if(measureFormatting != null) {
            measureFormatting.stop();
        }
        
        // Tells the listener the document is editable once every page has formatted.
        importExportListener.onEditable(mDocument);
    }
    
    @Override
    public final void pageFormatted(final int pageNumber) {
        // Only the first page triggers this work, and not while the activity is finishing; pages
        // after 1 do nothing here.
        if(pageNumber == 1 && !isFinishing())
        {
            // New documents are zoomed to page width; existing ones may save a thumbnail and drop
            // the preview image.
            if (DocumentContext.getContext(mDocument).isNewFile() == true) {
                runOnUiThread(new Runnable() {
                    public final void run() {
                    	getAction(R.id.write_action_zoom_fit_to_width)
						.action(null);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    public final void run() {
                        // A thumbnail is saved first, when canMakeThumbnail allows it, and then
                        // the preview is taken down.
                        if(canMakeThumbnail())
                        {
                            saveThumbnail();
                        }
                        // The preview is hidden and the field cleared before the bitmap is
                        // recycled, so the view stops showing it first.
                        if(firstPageImage != null){
                            firstPageImage.setVisibility(View.GONE);
                            firstPageImage = null;
                			// Recycling frees the bitmap's memory right away; firstPageBitmap
                			// keeps its reference but must not be drawn again.
                			if (firstPageBitmap != null) {
                				firstPageBitmap.recycle();
                			}
                        }
                    }
                });
            }
            // The listener is called on the formatting thread right away, before the posted UI
            // work above may have run.
            importExportListener.onFirstShown(mDocument);
        }
    }
    
    @Override
    public final int selectFilterType() {
        // The extension check uses a lowercased name, so "Report.DOC" also matches.
        String fileName = getFileName().toLowerCase();
        // Names ending in ".doc" give 153 and all others give 161. For example "a.doc" gives 153,
        // while "a.docx" and "a.txt" give 161.
        return fileName.endsWith(".doc") ? 153 : 161;
    }
    
    public final void setAllOptionsMenuItemEnabled(Boolean isEnabled) {
        // Each item's state comes from isActionEnabled, so the isEnabled argument does not decide
        // the result; null is passed from the out-of-memory path.
        IActionbarManager actionBar = getActionbarManager();
        if (actionBar != null) {
            // The File menu is always enabled here, whatever the action states are.
            actionBar.setEnabled(R.id.write_menu_file, true);
            // Save, Save As, Send and Properties take the enabled state of their registered
            // actions; Save here is the action-bar id, not the options-menu id.
            actionBar.setEnabled(R.id.write_action_save, isActionEnabled(R.id.write_action_save));
            actionBar.setEnabled(R.id.write_action_save_as, isActionEnabled(R.id.write_action_save_as));
            actionBar.setEnabled(R.id.write_action_send, isActionEnabled(R.id.write_action_send));
            actionBar.setEnabled(R.id.write_action_show_properties_activity, isActionEnabled(R.id.write_action_show_properties_activity));
            actionBar.setEnabled(R.id.write_action_show_find_dialog, isActionEnabled(R.id.write_action_show_find_dialog));
            actionBar.setEnabled(R.id.write_action_show_zoom_dialog, isActionEnabled(R.id.write_action_show_zoom_dialog));
            PrintUtils.isPrintable(this);
            actionBar.setEnabled(R.id.write_action_texttospeech, isActionEnabled(R.id.write_action_texttospeech));
            actionBar.setEnabled(R.id.write_action_show_preferences_activity, isActionEnabled(R.id.write_action_show_preferences_activity));
        }
    }

    /**
     * sets to show soft keyboard
     * 
     * @param show true if the soft keyboard is shown
     */
    public final void setSoftKeyboardVisible(boolean show) {
        // Only stores the flag; it does not show or hide the keyboard.
        mVisibility = show;
    }
    
    @Override
    public final Set<String> updateAvaliableFontNameList(AndroidDocument doc) {
        // Builds a property set for the action bar's font name item from FONT_NAME_LIST and keeps
        // its first entry.
        PopupItemProperties props = new PopupItemProperties();
        
        // create font name list for ActionBar
        props.addItemProperties(R.id.write_action_font, R.id.write_action_font_name, null, FontFormat.FONT_NAME_LIST);
        // Takes element 0, the single item just added.
        actionBarFontNamePropertySet = props.array.get(0);
        
        // update font name list for Slidebar
        Set<String> fontNameSet = super.updateAvaliableFontNameList(doc);
        
        // check fall back font
        PopupItemProperties.PropertySet pSet = getFontNameSet();
        // When the slide bar's font set exists, its values are replaced by the fallback-checked
        // names. initializeSPopupContentsView later reads them as a String[] for the font
        // droplist.
        if(pSet != null) {
            // The font names from the base class are copied into an array and passed to
            // AndroidFontUtils.fallBackFontChecker.
            pSet.extraProp = AndroidFontUtils.fallBackFontChecker(fontNameSet.toArray(new String[0]));
        }
        
        // Returns the base class's name set; the fallback-checked array goes only into the slide
        // bar's property set.
        return fontNameSet;
    }

    @Override
    public final void updateFloatingControls() {
        // Base floating controls are updated first; the soft-keyboard button is then shown or
        // hidden by screen size.
        super.updateFloatingControls();
        View view = findViewById(R.id.write_control_soft_keyboard);
        
        // Large screens use keyboardButtonVisible, so the button disappears after an out-of-memory
        // event; other screens always hide it.
        if (AndroidUtils.isLargeScreen(this) == true) {
            view.setVisibility(keyboardButtonVisible);
        } else {
            view.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Builds half-point line width labels from 0 up to maxPt. For example maxPt 2 gives "0.0",
     * "0.5", "1.0", "1.5", "2.0".
     */
    private static String[] getLineWidthList(int maxPt){
        String a = ".0";
        String b = ".5";
        
        String[] result = null;
        try
        {
            // The array needs two labels per whole point below maxPt plus one for maxPt itself: 32
            // gives 65 slots.
            result = new String[maxPt * 2 + 1];
            for(int i =0; i < maxPt;i++)
            {
                // Even slots hold the whole value with ".0" and odd slots the half with ".5"; for
                // i = 3 these are slots 6 and 7, "3.0" and "3.5".
                result[i * 2] = new String((i)+a);
                result[i * 2 + 1] = new String((i)+b);
            }
            // The last slot closes the list at maxPt with ".0", so "32.5" is never produced.
            result[maxPt * 2] = new String((maxPt)+a);
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
        // If anything failed, the exception is printed and the result is either null or a partly
        // filled array.
        return result;
    }
    
    private static boolean isShowLoadingEllapseTime(){
    	
 		// The path is the external directory, then the home directory, then a file named
 		// tfo_loading_time, joined with "/".
 		String ellapseTimeFile = 
			new StringBuilder(FileUtils.getExtDir())
			.append("/")
			.append(FileUtils.getHomeDir())
			.append("/")
			.append("tfo_loading_time")
			.toString();
 		
    	// Only the file's existence matters, not its contents; if it exists, onCreate records a
    	// start time and documentLoaded shows the elapsed-time dialog.
    	return (new File(ellapseTimeFile)).exists();
    }
}
