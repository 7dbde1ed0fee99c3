/*
 * Runs the presentation editor screen: it builds the main layout for the current orientation and
 * view mode, wires the note panel, the slide drawer and the popup toggle buttons, and shows slides
 * in the frame with optional slide transitions. Actions are created on first request by id and
 * cached, and context menus and popup panels are filled according to the selection type and API
 * level. The shared state is the mode handler (created in initializeCoreElements and read by
 * nearly every UI method), the flow mode manager, mPreviousOpenedState for the slide drawer, and
 * two undo stacks chosen by show mode. reloadUI inflates a fresh layout and then calls
 * initializeUI_NeedForReloading so every listener is attached to the new views. Key events,
 * clipboard probing, the ask-to-save prompt on exit and the start and end of full-screen mode are
 * also handled here.
 */
package com.tf.thinkdroid.show;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ToggleButton;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.IItemStateContainer;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.show.common.widget.DrawableSlidesView;
import com.tf.thinkdroid.show.common.widget.ZoomScrollView;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.flow.FlowModeManager;
import com.tf.thinkdroid.show.flow.FlowSlideView;
import com.tf.thinkdroid.show.flow.FlowSlideViewProvider;
import com.tf.thinkdroid.show.flow.FlowSlideViewSelectionChangeListener;
import com.tf.thinkdroid.show.flow.FlowSlideViewUIManager;
import com.tf.thinkdroid.show.spopup.view.TableEditorPopup;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.view.EditableShowUIInitializer;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import java.util.LinkedList;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.tf.chart.doc.util.CalcChartUtils;
import com.tf.common.framework.context.DocumentContext;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.filter.ex.ImageConverter;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.thinkdroid.calcchart.widget.ChartChooser;
import com.tf.thinkdroid.calcchart.widget.ChartTabCreater;
import com.tf.thinkdroid.common.action.AttachAction;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.IActionStateUpdater;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.tf.thinkdroid.common.provider.CopyProvider;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.TextSelectionUtil;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.show.action.AboutAction;
import com.tf.thinkdroid.show.action.CopyAction;
import com.tf.thinkdroid.show.action.CopySlideAction;
import com.tf.thinkdroid.show.action.CutAction;
import com.tf.thinkdroid.show.action.CutSlideAction;
import com.tf.thinkdroid.show.action.DeleteShapeAction;
import com.tf.thinkdroid.show.action.DeleteSlideAction;
import com.tf.thinkdroid.show.action.DeselectShapeAction;
import com.tf.thinkdroid.show.action.DuplicateShapeAction;
import com.tf.thinkdroid.show.action.DuplicateSlideAction;
import com.tf.thinkdroid.show.action.EditChartDataAction;
import com.tf.thinkdroid.show.action.EditTextAction;
import com.tf.thinkdroid.show.action.ExitDirectDrawAction;
import com.tf.thinkdroid.show.action.FormatShapeAlignBottomAction;
import com.tf.thinkdroid.show.action.FormatShapeAlignCenterAction;
import com.tf.thinkdroid.show.action.FormatShapeAlignLeftAction;
import com.tf.thinkdroid.show.action.FormatShapeAlignMiddleAction;
import com.tf.thinkdroid.show.action.FormatShapeAlignRightAction;
import com.tf.thinkdroid.show.action.FormatShapeAlignTopAction;
import com.tf.thinkdroid.show.action.FormatShapeChartStyleAction;
import com.tf.thinkdroid.show.action.FormatShapeChartTypeAction;
import com.tf.thinkdroid.show.action.FormatShapeDistributeHorizontallyAction;
import com.tf.thinkdroid.show.action.FormatShapeDistributeVerticallyAction;
import com.tf.thinkdroid.show.action.FormatShapeFillColorAction;
import com.tf.thinkdroid.show.action.FormatShapeFlipHorizontalAction;
import com.tf.thinkdroid.show.action.FormatShapeFlipVerticalAction;
import com.tf.thinkdroid.show.action.FormatShapeGroupAction;
import com.tf.thinkdroid.show.action.FormatShapeHoneycombLineDashAction;
import com.tf.thinkdroid.show.action.FormatShapeHoneycombLineEndAction;
import com.tf.thinkdroid.show.action.FormatShapeHoneycombLineWidthAction;
import com.tf.thinkdroid.show.action.FormatShapeImageStyleAction;
import com.tf.thinkdroid.show.action.FormatShapeLineColorAction;
import com.tf.thinkdroid.show.action.FormatShapeLineDashAction;
import com.tf.thinkdroid.show.action.FormatShapeLineEndAction;
import com.tf.thinkdroid.show.action.FormatShapeLineWidthAction;
import com.tf.thinkdroid.show.action.FormatShapeLineWidthThickerAction;
import com.tf.thinkdroid.show.action.FormatShapeLineWidthThinnerAction;
import com.tf.thinkdroid.show.action.FormatShapeRotateLeftAction;
import com.tf.thinkdroid.show.action.FormatShapeRotateRightAction;
import com.tf.thinkdroid.show.action.FormatShapeStyleAction;
import com.tf.thinkdroid.show.action.FormatShapeTableBandedColAction;
import com.tf.thinkdroid.show.action.FormatShapeTableBandedRowAction;
import com.tf.thinkdroid.show.action.FormatShapeTableDeleteColumnAction;
import com.tf.thinkdroid.show.action.FormatShapeTableDeleteRowAction;
import com.tf.thinkdroid.show.action.FormatShapeTableFirstColAction;
import com.tf.thinkdroid.show.action.FormatShapeTableFirstRowAction;
import com.tf.thinkdroid.show.action.FormatShapeTableInsertColumnLeftAction;
import com.tf.thinkdroid.show.action.FormatShapeTableInsertColumnRightAction;
import com.tf.thinkdroid.show.action.FormatShapeTableInsertRowBelowAction;
import com.tf.thinkdroid.show.action.FormatShapeTableInsertRowUpAction;
import com.tf.thinkdroid.show.action.FormatShapeTableLastColAction;
import com.tf.thinkdroid.show.action.FormatShapeTableLastRowAction;
import com.tf.thinkdroid.show.action.FormatShapeTableStyleAction;
import com.tf.thinkdroid.show.action.FormatShapeUngroupAction;
import com.tf.thinkdroid.show.action.FormatSlideBackgroundAction;
import com.tf.thinkdroid.show.action.FormatSlideLayoutAction;
import com.tf.thinkdroid.show.action.FormatSlideTransitionAction;
import com.tf.thinkdroid.show.action.FormatTextAlignAction;
import com.tf.thinkdroid.show.action.FormatTextAlignCenterAction;
import com.tf.thinkdroid.show.action.FormatTextAlignJustifyAction;
import com.tf.thinkdroid.show.action.FormatTextAlignLeftAction;
import com.tf.thinkdroid.show.action.FormatTextAlignRightAction;
import com.tf.thinkdroid.show.action.FormatTextFontBiggerAction;
import com.tf.thinkdroid.show.action.FormatTextFontBoldAction;
import com.tf.thinkdroid.show.action.FormatTextFontBulletAction;
import com.tf.thinkdroid.show.action.FormatTextFontColorAction;
import com.tf.thinkdroid.show.action.FormatTextFontItalicAction;
import com.tf.thinkdroid.show.action.FormatTextFontNameAction;
import com.tf.thinkdroid.show.action.FormatTextFontSizeAction;
import com.tf.thinkdroid.show.action.FormatTextFontSmallerAction;
import com.tf.thinkdroid.show.action.FormatTextFontSubAction;
import com.tf.thinkdroid.show.action.FormatTextFontSuperAction;
import com.tf.thinkdroid.show.action.FormatTextNumberedBulletAction;
import com.tf.thinkdroid.show.action.FormatTextVerticalAlignBottomAction;
import com.tf.thinkdroid.show.action.FormatTextVerticalAlignCenterAction;
import com.tf.thinkdroid.show.action.FormatTextVerticalAlignTopAction;
import com.tf.thinkdroid.show.action.FullScreenAction;
import com.tf.thinkdroid.show.action.HyperlinkAction;
import com.tf.thinkdroid.show.action.InsertAutoShapeAction;
import com.tf.thinkdroid.show.action.InsertChartAction;
import com.tf.thinkdroid.show.action.InsertPictureFromCameraAction;
import com.tf.thinkdroid.show.action.InsertPictureFromGalleryAction;
import com.tf.thinkdroid.show.action.InsertShapeFromScribblePadAction;
import com.tf.thinkdroid.show.action.InsertShapeWithDirectDrawingAction;
import com.tf.thinkdroid.show.action.InsertSlideAction;
import com.tf.thinkdroid.show.action.InsertTableAction;
import com.tf.thinkdroid.show.action.InsertTextBoxAction;
import com.tf.thinkdroid.show.action.InsertVideoFromCameraAction;
import com.tf.thinkdroid.show.action.InsertVideoFromGalleryAction;
import com.tf.thinkdroid.show.action.PageScrollingAction;
import com.tf.thinkdroid.show.action.PasteAction;
import com.tf.thinkdroid.show.action.PreferencesAction;
import com.tf.thinkdroid.show.action.PrintAction;
import com.tf.thinkdroid.show.action.PropertiesAction;
import com.tf.thinkdroid.show.action.RedoAction;
import com.tf.thinkdroid.show.action.RemoveHyperlinkAction;
import com.tf.thinkdroid.show.action.SaveAction;
import com.tf.thinkdroid.show.action.SaveAsAction;
import com.tf.thinkdroid.show.action.SaveAsPdfAction;
import com.tf.thinkdroid.show.action.SendAction;
import com.tf.thinkdroid.show.action.ShapeBringBackward;
import com.tf.thinkdroid.show.action.ShapeBringForward;
import com.tf.thinkdroid.show.action.ShapeBringToBack;
import com.tf.thinkdroid.show.action.ShapeBringToFront;
import com.tf.thinkdroid.show.action.ShareAction;
import com.tf.thinkdroid.show.action.ShareSlideAction;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.action.ShowActionWrapper;
import com.tf.thinkdroid.show.action.ShowTextViewerUtils;
import com.tf.thinkdroid.show.action.SlideShowExitAction;
import com.tf.thinkdroid.show.action.SlideShowMenuAction;
import com.tf.thinkdroid.show.action.SlideShowNextAction;
import com.tf.thinkdroid.show.action.SlideShowNoteAction;
import com.tf.thinkdroid.show.action.SlideShowPenAction;
import com.tf.thinkdroid.show.action.SlideShowPreviousAction;
import com.tf.thinkdroid.show.action.SwitchChartRowColumnAction;
import com.tf.thinkdroid.show.action.SwitchEditModeAction;
import com.tf.thinkdroid.show.action.SwitchFlowModeAction;
import com.tf.thinkdroid.show.action.TableMergeCellsAction;
import com.tf.thinkdroid.show.action.TableSelectionAction;
import com.tf.thinkdroid.show.action.TableSplitCellAction;
import com.tf.thinkdroid.show.action.UndoAction;
import com.tf.thinkdroid.show.action.ViewNoteAction;
import com.tf.thinkdroid.show.action.ZoomInAction;
import com.tf.thinkdroid.show.action.ZoomOutAction;
import com.tf.thinkdroid.show.common.concurrent.AsyncDataProvider;
import com.tf.thinkdroid.show.event.DocumentChangeEvent;
import com.tf.thinkdroid.show.notepad.SlideShowNotePadController;
import com.tf.thinkdroid.show.spopup.view.ColorChooserPopup;
import com.tf.thinkdroid.show.spopup.view.ShapeStyleTabCreator;
import com.tf.thinkdroid.show.spopup.view.TableStyleTabCreator;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.text.action.CopyTextAction;
import com.tf.thinkdroid.show.text.action.CutTextAction;
import com.tf.thinkdroid.show.text.action.DecreaseIndentAction;
import com.tf.thinkdroid.show.text.action.DeleteBackwardAction;
import com.tf.thinkdroid.show.text.action.IncreaseIndentAction;
import com.tf.thinkdroid.show.text.action.MoveCaretAction;
import com.tf.thinkdroid.show.text.action.PasteTextAction;
import com.tf.thinkdroid.show.text.action.SelectAllAction;
import com.tf.thinkdroid.show.text.action.SelectWordAction;
import com.tf.thinkdroid.show.text.action.ShareTextAction;
import com.tf.thinkdroid.show.text.action.ShowSoftInputAction;
import com.tf.thinkdroid.show.view.EditableSlideViewProvider;
import com.tf.thinkdroid.show.view.ISlideViewProvider;
import com.tf.thinkdroid.show.view.SlideViewProvider;
import com.tf.thinkdroid.show.view.animation.Transition;
import com.tf.thinkdroid.show.widget.EditableSlideView;
import com.tf.thinkdroid.show.widget.FrontBoard;
import com.tf.thinkdroid.show.widget.ShowShapeBoundsAdapter;
import com.tf.thinkdroid.show.widget.SlideShowControls;
import com.tf.thinkdroid.show.widget.SlideView;
import com.tf.thinkdroid.spopup.SPopupSpecificViewCreator;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

public class ShowEditorActivity extends ShowActivity implements ISelectedShapeContainer,
    OnPrepareOptionsMenuListener, DocumentChangeListener {
  /**
   * Builds the line-width labels for the popup spinner in half-point steps. With two suffixes the
   * array holds 32 * 2 + 1 = 65 entries: index 2i gets "i.0" and index 2i + 1 gets "i.5". For
   * example, i = 3 fills index 6 with "3.0" and index 7 with "3.5", and index 64 holds the closing
   * "32.0". If the allocation throws, the stack trace is printed and the method returns null.
   */
  private static String[] getLineWidthList(int s) {
    // The suffixes are joined to each whole number, so their count sets the stride between
    // consecutive whole numbers in the array.
    String[] rewrite = {".0", ".5"};
    int rw = rewrite.length;
    String[] list = null;

    try {
      // The one extra slot holds the closing "32.0" entry, which has no matching ".5".
      list = new String[32 * rw + 1];

      // Whole numbers 0 through 31 each add two consecutive entries. Index i * rw always holds the
      // ".0" form and the index after it holds the ".5" form.
      for (int i = 0; i < 32; i++) {
        list[i * rw] = new String(i + rewrite[0]);
        list[i * rw + 1] = new String(i + rewrite[1]);
      }

      // The last slot, index 64, closes the list at 32.0. No 32.5 entry is added.
      list[32 * rw] = new String("32" + rewrite[0]);
    } catch (Throwable th) {
      // Failures are only logged, so callers get whatever array reference existed when the error
      // was thrown.
      th.printStackTrace();
    }

    // The array is rebuilt on every call. The shape popup calls this each time it builds its
    // content.
    return list;
  }

  /**
   * Set in initializeEnvironment to the opposite of preview mode. onPostCreate uses it to choose
   * mode 1 or mode 0, and initalizeItemStates disables the slideshow button when it is false.
   */
  protected           boolean          editable;

  /**
   * Created on first use by the table context menus (types 3, 4 and 15) and then reused, so every
   * table menu opens the same popup instance.
   */
  protected          TableEditorPopup  tableEditorPopup;                            // for edit
                                                                                    // table

  private int actionbarDisplayOption;
  /**
   * Created in initializeCoreElements and registered as a document change listener and as the
   * action state updater. The UI code reads mode, textEditMode and the edit flags from it, so it
   * must exist before any layout or key handling runs.
   */
  ShowModeHandler modeHandler;

  /**
   * Undo stack used in every show mode except 4. getUndoSupport creates it on first use and keeps
   * it for the life of the activity.
   */
  private ShowUndoSupport showUndoSupport;
  /**
   * Separate undo stack used only while the show mode is 4. resetDirectDrawUndoSupport drops it,
   * so the next mode-4 request starts with an empty stack.
   */
  private ShowUndoSupport showDirectDrawUndoSupport;

  /**
   * Slide indices whose thumbnails in the slides view must be redrawn after the slide view
   * refresh. Entries are added without duplicates by registerModifiedSlideIndex and drained by
   * doAfterSlideViewRefreshed.
   */
  private LinkedList<Integer> modifiedSlideIndexList;

  /**
   * Holds enable and visibility state for action items. getWidgetStateDelegator creates it on
   * first use, and lazyInitUI routes several item ids through it to the action bar manager.
   */
  protected IItemStateContainer widgetStateDelegator;
  /**
   * portrait에서 slideview가 열려있는 상태에서 landscape로 전환되는 경우 이전 열린 상태를 전환하기 위해 사용하는 변수
   */
  protected boolean mPreviousOpenedState = false;

  /**
   * Lazy getter, so callers never see a null list, even before any slide has been registered.
   */
  private LinkedList<Integer> getModifiedSlideIndexList() {
    if (modifiedSlideIndexList == null) {
      modifiedSlideIndexList = new LinkedList<Integer>();
    }

    return modifiedSlideIndexList;
  }

  /**
   * Sets whether the popup action bar is shown after a (re)build. Preview mode always hides it and
   * marks it unused. With slide flow enabled, phones hide it in portrait flow mode, hide it and
   * show the toggle button when the slide drawer is open in portrait, and otherwise show it if
   * neither the bar nor its content is visible. In flow mode any open popup content is closed.
   * When flow is disabled outside preview, nothing changes here.
   */
  private void initSPopupActionbarVisiblity() {
    // Preview mode wins over every other state: the bar is both hidden and flagged as not in use.
    if (isPreviewMode()) {
      ISPopupManager manager = mSPopupManager;
      if (manager != null) {
        manager.setSPopupActionbarUsingState(false);
        manager.hideActionbar();
      }
    }
    else if (mFlowModeManager.mEnableSlideFlow) {
      // Read from the field each time, so a popup manager that is not created yet simply skips all
      // of the bar changes below.
      ISPopupManager manager = mSPopupManager;
      // Flow mode is read before any change, because the phone branch and the closing check below
      // both depend on it.
      boolean isFlowMode = mFlowModeManager.mIsFlowMode; 
      if (manager != null) { 
        // Tablets skip the phone-only handling of the bar, but still close popup content when in
        // flow mode.
        if (!isTablet) {
          // On a phone in portrait flow mode the bar is not used at all, so the flow view gets the
          // whole screen.
          if (portrait && isFlowMode) {
            manager.setSPopupActionbarUsingState(false);
            manager.hideActionbar();
          } else {
            // Reads the same field again. The result is the same manager that was null-checked
            // above.
            manager = mSPopupManager;
            if (manager != null) {
              // In portrait an open slide drawer and the popup bar are not shown together. The bar
              // is hidden, and the toggle button becomes the way to bring it back.
              if (portrait && mPreviousOpenedState) {
                manager.hideActionbar();
                // The toggle button exists only in the phone layouts, so it is looked up and
                // null-checked before being shown.
                ToggleButton button =
                    (ToggleButton) findViewById(R.id.show_ui_spopup_btn);
                if (button != null) {
                  button.setVisibility(View.VISIBLE);
                  manager.setSPopupActionbarUsingState(false);
                }
              } else {
                // Shows the bar only when nothing popup-related is on screen, so an open popup
                // panel or a bar already showing is left as it is.
                if (!manager.isShowSPopupContent() && !manager.isShowActionbar()) {
                  manager.setSPopupActionbarUsingState(true);
                  manager.showActionbar();
                }
              }
            }
          }
        }

        // Flow mode has no popup panels, so any content left open from the previous mode is
        // closed.
        if (isFlowMode) {
          if (manager.isShowSPopupContent()) {
            manager.hideSPopupContent();
          }
        }
      }
    }
  }

  /**
   * Attaches behaviour to the views of a freshly inflated layout. It is called from lazyInitUI and
   * again from reloadUI after every re-inflation, so each listener here must be set on the new
   * view instances. It chooses the flow view or the normal scroller as the container, wires the
   * note, drawer, insert and layout buttons, restores the drawer state and sets the slides view
   * selection drawable.
   */
  private void initializeUI_NeedForReloading() {
    // From Honeycomb on, the main view is drawn with a software layer.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      View mainView = this.findViewById(R.id.show_ui_main);
      if (mainView != null) {
        mainView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
    }

    // Set by whichever branch runs and handed to setContainerView at the end, so exactly one
    // scroller becomes the container.
    TFScrollView zoomScroller = null;
    ShowInputHandler handler = null;
    /** flow가 enable되어 있고 현재 flow mode이면 flowmode로 보여준다. */
    boolean isFlowMode = mFlowModeManager.mIsFlowMode;
    // The flow layouts are only used in portrait (see getlayoutID), so a landscape build switches
    // flow mode off first and carries on as a normal build.
    if (!portrait && isFlowMode) {
      mFlowModeManager.toggleFlowMode();
      isFlowMode = false;
    }

    /** flow mode로 slide view를 보여줄 때 */
    if (isFlowMode) {
      // The slides view is set up as not editable while the flow view is shown.
      EditableShowUIInitializer.initSlidesView(this, false);
      FlowModeManager flowModeManager = mFlowModeManager;
      FlowSlideViewUIManager uiManager = flowModeManager.mFlowSlideViewUIManager;
      FlowSlideViewProvider viewProvider = flowModeManager.mFlowSlideViewProvider;
      Show show = uiManager.mActivity.getCore();
      ZoomScrollView flowScroller =
          (ZoomScrollView) uiManager.mActivity.findViewById(R.id.show_ui_flow_scroller);
      // while the document is still loading only the provider and spacing are set
      boolean isLoading = false;
      if (show != null) {
        AsyncShowDoc asyncShowDoc = show.getDocumentController().asyncShowDoc;
        // A missing document, or a document state below 2, counts as still loading. In that case
        // only the provider and spacing are set, and selection handling waits for a later build.
        isLoading = asyncShowDoc == null || asyncShowDoc.state < 2;
      }
      FlowSlideView flowView = (FlowSlideView) uiManager.mActivity.findViewById(R.id.show_ui_flow);
      // The scaled touch slop is used as the gap between flow slides, so the spacing follows the
      // device density.
      int touchSlop = ViewConfiguration.get(uiManager.mActivity).getScaledTouchSlop();
      flowView.setViewProvider(viewProvider);
      flowView.setViewSpace(touchSlop);
      // The selection listener is created once and kept on the UI manager, so later rebuilds reuse
      // it instead of stacking new instances.
      if (!isLoading) {
        if (uiManager.mSelectionChangeListener == null) {
          uiManager.mSelectionChangeListener =
              new FlowSlideViewSelectionChangeListener(uiManager.mActivity);
        }
        flowView.setOnSelectionChangeListener(uiManager.mSelectionChangeListener);
        // performProcess runs only after the listener is in place, so selection changes it
        // triggers are delivered.
        uiManager.performProcess();
      }
      // Slide views cached for the normal mode are cleared because flow mode draws through its own
      // provider.
      getViewProvider().clearSlideViews();
      // The flow scroller, not the normal scroller, receives focus and zoom as the container view.
      zoomScroller = flowScroller;
    }
    /** 그 외의 경우 */
    else {
      // Modes 0 and 2 build the slides view as not editable. Every other mode builds it as
      // editable.
      int mode = modeHandler.mode;
      boolean isEditable = mode != 0 && mode != 2;
      // The input handler is passed to the scroller so that touch and key input on the slide reach
      // it.
      handler = getInputHandler();
      EditableShowUIInitializer.initSlidesView(this, isEditable);
      ShowScrollView scrollerView = EditableShowUIInitializer.initScrollerView(this, handler);
      zoomScroller = scrollerView;

      // The keyboard button only exists in some layouts. Its click goes through getAction, so it
      // reuses the cached soft-input action.
      ImageButton button = (ImageButton) findViewById(R.id.show_ui_keyboard);
      if (button != null) {
        button.setOnClickListener(new View.OnClickListener() {
          public final void onClick(View v) {
            // The click view is passed on as if the action had been triggered from its own menu
            // item.
            ShowEditorActivity.this.getAction(R.id.show_action_edit_text_show_soft_input).onClick(v);
          }
        });
      }

      // The note button, field and top pattern are looked up once and captured by the listeners
      // below, so they belong to this inflation only.
      ImageButton noteBtn = (ImageButton) this.findViewById(R.id.show_ui_note_handler);
      final EditText noteContent = (EditText) this.findViewById(R.id.show_ui_note_contents);
      final ImageView noteTopPattern = (ImageView) this.findViewById(R.id.show_ui_top_pattern);
      // Toggles the note panel. A visible panel is hidden, with focus cleared first. A hidden
      // panel is filled with the slide's note or a placeholder and shown, and in portrait an open
      // drawer is closed. On phones in portrait, hiding the note brings the popup bar back and
      // hides its toggle button, and showing the note does the opposite. If the layout has no note
      // field, the click goes to the view-note action.
      if (noteBtn != null) {
        noteBtn.setOnClickListener(new View.OnClickListener() {
          public final void onClick(View v) {
            if (noteContent != null) {
              View noteClose = ShowEditorActivity.this.findViewById(R.id.show_ui_note_close);
              // The current visibility decides the direction of the toggle, so a visible panel
              // means this click hides it.
              boolean isHide = noteContent.getVisibility() == View.VISIBLE;
              if (isHide) {
                // Clearing focus fires the focus listener below, which writes the edited text back
                // to the slide before the panel disappears.
                clearFocusView();
                // The slide-note UI is refreshed before the views are hidden.
                modeHandler.updateSlideNoteUI(true);
                noteContent.setVisibility(View.GONE);
                noteTopPattern.setVisibility(View.GONE);
                noteClose.setVisibility(View.GONE);
              } else {
                // A slide with no note, or no active slide at all, shows the resource placeholder
                // text instead of an empty field.
                Slide slide = getActiveSlide();
                String noteText = (slide == null) ? null : slide.getNotesText();
                Resources res = getResources();
                String msg = res.getString(R.string.show_virtualtext_note);
                // An empty string is treated like a missing note, so "" also shows the
                // placeholder.
                noteContent.setText(noteText == null || "".equals(noteText) ? msg : noteText);

                // Text edit on a shape is closed before the note opens, so only one text target is
                // being edited at a time.
                if (modeHandler.isTextEditMode()) {
                  modeHandler.resetEditMode();
                }

                noteContent.setVisibility(View.VISIBLE);
                noteTopPattern.setVisibility(View.VISIBLE);
                noteClose.setVisibility(View.VISIBLE);

                // In portrait the drawer and the note do not share the screen. The drawer flag is
                // cleared, the layout is redone and the handler button is unchecked to match.
                if (portrait && mPreviousOpenedState) {
                  mPreviousOpenedState = false;
                  setVisibleSlidesPreview();
                  ToggleButton button = (ToggleButton) findViewById(R.id.show_slides_handler_button);
                  button.setChecked(mPreviousOpenedState);
                }
              }

              // Only phone portrait layouts have the popup toggle button, so tablets and landscape
              // skip this swap.
              if (portrait && isTablet == false) {
                ToggleButton button = (ToggleButton) findViewById(R.id.show_ui_spopup_btn);
                // The panel is now hidden, so the popup bar comes back and the toggle button goes
                // away.
                if (isHide) {
                  ISPopupManager manager = getSPopupManager();
                  manager.setSPopupActionbarUsingState(true);
                  manager.showActionbar();
                  button.setVisibility(View.GONE);
                }
                else {
                  // The panel is now open, so the bar is hidden and the toggle button is the way
                  // to bring it back.
                  ISPopupManager manager = getSPopupManager();
                  manager.hideActionbar();
                  button.setVisibility(View.VISIBLE);
                }
              }
            } else {
              (getAction(R.id.show_action_view_note)).onClick(v);
            }
          }
        });
      }
      if (noteContent != null) {
        // A touch only redraws the main view. Returning false lets the EditText go on handling the
        // touch itself.
        noteContent.setOnTouchListener(new View.OnTouchListener() {
          public final boolean onTouch(View v, MotionEvent event) {
            ShowEditorActivity.this.findViewById(R.id.show_ui_main).invalidate();
            // Returning true here would keep the field from receiving focus and the cursor.
            return false;
          }
        });

        // Swaps between the stored note text and the on-screen placeholder as focus comes and
        // goes. Gaining focus loads the real note (empty when none) so the placeholder is never
        // edited. Losing focus saves the field through the document controller and then puts back
        // the placeholder if the note is empty. In portrait, the drawer handler and (on phones)
        // the popup toggle are hidden while the field has focus. The note button icon then shows
        // whether a note exists.
        noteContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          public final void onFocusChange(View v, boolean hasFocus) {
            Slide slide = ShowEditorActivity.this.core.getActiveSlide();
            String noteText = null;
            boolean isNoteExist;
            // Entering the note field ends shape text editing so the toolbar can switch to note
            // editing.
            if (hasFocus) {
              if (modeHandler.isTextEditMode()) {
                modeHandler.resetEditMode();
              }
              // The field is filled from the slide, not from what it showed, so the placeholder
              // text never becomes note content.
              noteText = (slide != null) ? slide.getNotesText() : null;
              isNoteExist = !(noteText == null || noteText.equals(""));
              String contents = "";
              if (isNoteExist) {
                contents = noteText;
              }
              // An empty note leaves an empty field to type into.
              noteContent.setText(contents);

              // Switches the toolbar to the note-editing state while the field has focus.
              modeHandler.updateToolbarStateForNoteEdit();
            } else {
              // The typed text is read before anything else, because the placeholder replacement
              // below would overwrite it.
              Editable contents = noteContent.getText();
              if (contents != null) {
                noteText = contents.toString();
              }
              Resources res = ShowEditorActivity.this.getResources();
              String msg = res.getString(R.string.show_virtualtext_note);
              // The note is saved before the placeholder goes back in, so an empty note is saved
              // as empty and not as placeholder text. The listener itself is passed as the first
              // argument.
              ShowEditorActivity.this.core.getDocumentController().setSlideNote(this, slide, noteText);
              // A null or empty note counts as no note, which selects both the placeholder text
              // and the empty-note icon.
              isNoteExist = !(noteText == null || "".equals(noteText));
              if (isNoteExist == false) {
                noteText = msg;
              }

              // The field shows either the saved text or the placeholder after focus leaves.
              noteContent.setText(noteText);
              modeHandler.updateToolbarState();
            }

            // While the field has focus in portrait, the drawer handler and the phone popup toggle
            // are hidden. They come back when focus leaves.
            if (portrait) {
              View slidesHandlerView = ShowEditorActivity.this.findViewById(R.id.show_slides_handler_button);
              if (slidesHandlerView != null) {
                // GONE while typing and VISIBLE once focus leaves, so the two buttons always
                // follow the field's focus.
                slidesHandlerView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                if (isTablet == false) {
                  ToggleButton button = (ToggleButton) findViewById(R.id.show_ui_spopup_btn);
                  if (button != null) {
                    button.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                  }
                }
              }
            }

            // Picks the filled or empty note icon from the note state worked out in whichever
            // focus branch ran.
            int noteIconId =
                isNoteExist ?
                    (R.drawable.show_icon_quick_button_slide_note) :
                    (R.drawable.show_icon_quick_button_slide_note_empty);
            noteBtn.setBackgroundResource(noteIconId);
          }
        });
      }
      // In normal mode the flow provider's views are released, since the normal slide views take
      // over.
      if (mFlowModeManager.mEnableSlideFlow) {
        mFlowModeManager.mFlowSlideViewProvider.clearAll();
      }
    }

    // The insert-slide and layout buttons exist in both flow and normal layouts, so they are wired
    // after either branch.
    View buttonImageView = findViewById(R.id.show_insert_slide_button);
    if (buttonImageView != null) {
      buttonImageView.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View v) {
          getAction(R.id.show_action_insert_slide).onClick(v);
        }
      });
    }
    // The variable is reused for the layout button. Each listener calls getAction, so both buttons
    // share the cached action instances.
    buttonImageView = findViewById(R.id.show_layout_slide_button);
    if (buttonImageView != null) {
      buttonImageView.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View v) {
          getAction(R.id.show_action_slide_layout).onClick(v);
        }
      });
    }

    // Both toggle buttons are looked up once and captured by the listeners below, so each listener
    // refers to this inflation's views.
    ToggleButton spopupButton = (ToggleButton) findViewById(R.id.show_ui_spopup_btn);
    ToggleButton button = (ToggleButton) findViewById(R.id.show_slides_handler_button);

    // Only phones have the popup toggle button. Tablets keep the popup bar in the action bar.
    if (isTablet == false && spopupButton != null) {
      spopupButton.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View v) {
          // A checked toggle opens the popup bar. The drawer flag is cleared and the handler
          // button unchecked, because the drawer and the bar are not shown together.
          if (spopupButton.isChecked()) {
            // Clearing the flag here keeps setVisibleSlidesPreview and
            // initSPopupActionbarVisiblity from reopening the drawer later.
            mPreviousOpenedState = false;
            button.setChecked(mPreviousOpenedState);
            ToggleButton button = (ToggleButton) findViewById(R.id.show_ui_spopup_btn);
            // The button icon changes to the shown-bar state before the bar appears.
            button.setBackgroundResource(R.drawable.show_icon_spopup);
            View slidesView = findViewById(R.id.show_ui_slidesview_scroller);
            if (button.isChecked()) {
              slidesView.setVisibility(View.VISIBLE);
            }
            else {
              slidesView.setVisibility(View.GONE);
            }

            // Open popup content is closed before the bar's own visibility changes.
            hideEquipWidgets();
            getSPopupManager().showActionbar();
          }
          else {
            // An unchecked toggle hides the bar. Open popup content is closed first, in the same
            // order as the checked branch.
            hideEquipWidgets();

            ((Button) v).setBackgroundResource(R.drawable.show_icon_spopup_hide);
            Resources res = getResources();
            // The button's layout params get the action button size from the dimension resources.
            LayoutParams params = spopupButton.getLayoutParams();
            params.width = res.getDimensionPixelSize(R.dimen.show_ui_action_button_width);
            params.height = res.getDimensionPixelSize(R.dimen.show_ui_action_button_height);

            // Hiding the bar leaves the toggle button as the only way to bring it back.
            getSPopupManager().hideActionbar();
          }
        }
      });
    }

    // The drawer handler button. In landscape, or in portrait with the note closed, it lays out
    // the drawer from mPreviousOpenedState. In portrait with the note open, it saves the note and
    // puts back the placeholder the same way the focus listener does, re-enters the current mode,
    // and clears the drawer flag if it was set.
    if (button != null) {
      button.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View v)
        {
          ((ToggleButton) v).setBackgroundResource(R.drawable.show_icon_slide);
          // slide panel이 열려있는 상태에서 note가 열린다면 note를 닫아줌(note를 닫아주지 않으면 키패드가 보이고 slide view가 보이지 않음)
          if (portrait == false || (portrait && findViewById(R.id.show_ui_note_contents).getVisibility() != View.VISIBLE)) {
            // The drawer and slide are laid out from the current value of mPreviousOpenedState.
            setVisibleSlidesPreview();
          } else {
            if (portrait) {
              // The note field is looked up again because this listener does not capture the one
              // from the other branch.
              final EditText noteContent = (EditText)findViewById(R.id.show_ui_note_contents);
              Slide slide = core.getActiveSlide();
              String noteText = null;
              // A focused field may hold unsaved typing, so its text is used. Otherwise the
              // slide's stored note is written back unchanged.
              if (noteContent.isFocused()) {
                Editable contents = noteContent.getText();
                noteText = (contents != null) ? contents.toString() : null;
              } else {
                noteText = (slide != null) ? slide.getNotesText() : null;
              }
              Resources res = getResources();
              String msg = res.getString(R.string.show_virtualtext_note);

              // The note being edited is written back before the placeholder is put in the
              // field.
              core.getDocumentController().setSlideNote(this, slide, noteText);
              // An empty or missing note is stored as-is, and only the field shows the
              // placeholder.
              boolean isNoteExist = !(noteText == null || "".equals(noteText));
              if (!isNoteExist) {
                noteText = msg;
              }

              // The placeholder goes in only after the note has been saved, so it never becomes
              // the note's content.
              noteContent.setText(noteText);
              // Re-entering the same mode refreshes the mode handler's state after the note
              // change.
              modeHandler.enterEditMode(modeHandler.mode);
              modeHandler.updateToolbarStateForNoteEdit();

              // A set drawer flag is cleared and the button unchecked, so in portrait the drawer
              // stays closed next to the note.
              if (mPreviousOpenedState) {
                mPreviousOpenedState = false;
                button.setChecked(mPreviousOpenedState);
              }
            }
          }
        }
      });
    }

    // The soft-input toolbar starts in its off state after each build.
    modeHandler.updateSoftInputToolbarState(false);

    // The slides view and its scroller are required by every layout here, since the selection
    // drawable and fit type are set on them without null checks.
    DrawableSlidesView slidesView = (DrawableSlidesView) (findViewById(R.id.show_ui_slidesview));
    ZoomScrollView slidesViewWrapper =
        (ZoomScrollView) (findViewById(R.id.show_ui_slidesview_scroller));
    Drawable drawable = null;

    // On phones in portrait an unfolded popup bar means the drawer must not be restored. The flag
    // is cleared before the restore check below.
    if (!isTablet) {
      ISPopupManager manager = mSPopupManager;
      // Landscape and tablets keep the saved drawer state.
      if ((manager != null) && portrait) {
        // Only a folded bar leaves room to restore the drawer.
        if (!manager.isActionbarFold()) {
          mPreviousOpenedState = false;
        }
      }
    }

    // Restores a drawer that was open before the rebuild, and re-checks the handler button to
    // match.
    if (mPreviousOpenedState) {
      if (button != null) {
        button.setChecked(mPreviousOpenedState);
        setVisibleSlidesPreview();
      }
    }

    // The selection drawable is found by resource name at runtime, with a portrait and a landscape
    // variant.
    if (portrait) {
      // getIdentifier returns the id of the drawable with that name in this package.
      int drawableID =
          ShowEditorActivity.this.getResources().getIdentifier(
              "show_slides_selection_portrait",
              "drawable",
              ShowEditorActivity.this.getPackageName());
      drawable = getResources().getDrawable(drawableID);
      // Portrait uses fit type 2 for the slides scroller. Landscape uses fit type 1.
      slidesViewWrapper.setFitType(2);
    } else {
      int drawableID =
          ShowEditorActivity.this.getResources().getIdentifier(
              "show_slides_selection",
              "drawable",
              ShowEditorActivity.this.getPackageName());
      drawable = getResources().getDrawable(drawableID);
      // Landscape pairs the plain selection drawable with fit type 1.
      slidesViewWrapper.setFitType(1);
    }
    // The selection drawable is replaced on each build, so it always matches the current
    // orientation.
    slidesView.setSelectionDrawable(drawable);

    {
      View buttonView = this.findViewById(R.id.show_insert_slide_button);
      if (buttonView != null) {
        // Mode 2 hides the insert-slide button. Every other mode shows it, so a mode change
        // followed by a rebuild updates it.
        if (modeHandler.mode == 2) {
          buttonView.setVisibility(View.GONE);
        }
        else {
          buttonView.setVisibility(View.VISIBLE);
        }
      }
    }

    // The chosen scroller becomes the container view, which key handling and reloadUI later focus.
    setContainerView(zoomScroller);
  }


	/**
	 * Turns key events into slide navigation and returns true when the key was used. onKeyDown and
	 * onKeyUp both call it. Keys are ignored while text is edited so the text editor gets them. In
	 * flow mode only key-up events act: Home goes to slide 0, End to the last slide, Down and Page
	 * Down to the next slide, Up and Page Up to the previous one. In normal mode the eight
	 * navigation keys are passed to the input handler on both down and up events.
	 */
	private boolean onKey(int keyCode, KeyEvent event) {
		// Returning false lets the inline text editor and the base class handle arrows and other
		// keys.
		if (modeHandler.textEditMode)
			return false;

		// Flow mode never reaches the input handler, and every key not used here returns false.
		if (mFlowModeManager.mIsFlowMode) {
			// Acting on key-up only means a single press moves one slide, even though onKeyDown
			// also calls this method.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				// -1 doubles as "no move". With slide 0 active, Up or Page Up computes 0 - 1 = -1,
				// so nothing happens and false is returned.
				int targetSlideIndex = -1;
				switch (keyCode) {
					case KeyEvent.KEYCODE_MOVE_HOME :
						// Home always targets the first slide.
						targetSlideIndex = 0;
						break;
					case KeyEvent.KEYCODE_DPAD_DOWN :
					case KeyEvent.KEYCODE_PAGE_DOWN :
						// Down and Page Down target the next slide. For example, slide 4 goes to
						// 5.
						targetSlideIndex = core.activeSlideIndex + 1;
						break;
					case KeyEvent.KEYCODE_MOVE_END :
						// End targets the last slide. With 12 slides the target is 11.
						targetSlideIndex = core.getDocumentController().asyncShowDoc.getTotalSlideCount() - 1;
						break;
					case KeyEvent.KEYCODE_DPAD_UP :
					case KeyEvent.KEYCODE_PAGE_UP :
						// Up and Page Up target the previous slide. For example, slide 4 goes to
						// 3.
						targetSlideIndex = core.activeSlideIndex - 1;
						break;
				}

				// A move needs both a target and a flow view in the current layout. Without the
				// view the key is not used.
				if (targetSlideIndex != -1) {
					FlowSlideView flowView = (FlowSlideView) findViewById(com.tf.thinkdroid.common.R.id.show_ui_flow);
					if (flowView != null) {
						// The document moves to the slide first, then the flow view scrolls and
						// selects the same index.
						core.gotoSlide(targetSlideIndex);
						// Positioning runs before selection so the flow view selects the slide at
						// its updated position.
						flowView.setPositioning();
						flowView.setSelectedIndex(targetSlideIndex);
						return true;
					}
				}
			}
			return false;
		}

		// Normal mode without an input handler has nothing to send keys to.
		if (getInputHandler() == null) {
			return false;
		}

		// Only the eight navigation keys are used here. Every other key returns false and goes to
		// the base class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_PAGE_UP:
		case KeyEvent.KEYCODE_PAGE_DOWN:
		case KeyEvent.KEYCODE_MOVE_HOME:
		case KeyEvent.KEYCODE_MOVE_END:
			// The key goes to the input handler with a null view, and this method reports it as
			// used whatever the handler does.
			getInputHandler().onKey(null, keyCode, event);
			return true;
		}

		// Keys outside the navigation set are left to the caller.
		return false;
	}

	/**
	 * Changes the active slide view, leaving the text edit mode first.
	 */
	@Override
	protected final void changeActiveSlideView(int oldSlideIndex, int newSlideIndex, boolean isOpen, boolean autoEntrance) {
		// Text editing is closed before the base class switches slides, so an edit never stays
		// open on a slide that is leaving.
		if (modeHandler.textEditMode) {
			modeHandler.resetEditMode();
		}
		// The base class decides which view to show and may call the view-based overload below.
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
		// Puts newSlideView into the screen frame and takes out the current child, animating both
		// when a direction is given. A null isNext, or a new view with zero width or height, skips
		// the animation. AsyncDataProvider.resume is called on the early exits, right away when no
		// slide-in animation runs, or when the slide-in animation ends. Edit mode is reset before
		// the swap and the drawing tracker is shown again after it, then the view is zoomed to fit
		// and the toolbar refreshed.
		final FrameLayout parent = (FrameLayout) findViewById(com.tf.thinkdroid.common.R.id.show_ui_screen);
		// Without the screen frame there is nowhere to place the view. Data loading is resumed and
		// nothing else changes.
		if (parent == null) {
			AsyncDataProvider.resume();
			return;
		}

		// The animations of the previous change are forgotten, so these fields only ever hold the
		// animations started by this call.
		slideInAnimation = null;
		slideOutAnimation = null;

		// Views still animating out from an earlier change are dropped at once, so child 0 below
		// is the slide that is really current.
		parent.clearDisappearingChildren();

		// The frame holds at most the current slide as child 0, and that view is the one animated
		// out below.
		final View oldSlideView = parent.getChildAt(0);

		// Checks whether old and new slide view are same or not
		if (newSlideView != null && newSlideView.equals(oldSlideView)) {
			// Showing the slide that is already shown changes nothing apart from resuming the data
			// provider.
			AsyncDataProvider.resume();
			return;
		}

		// Clean up in the edit mode
		if (modeHandler.isEditMode()) {
			// The tracker is removed and edit mode reset before the old slide leaves. Both are set
			// up again for the new slide at the end.
			hideDrawingTracker();
			modeHandler.resetEditMode();
		}

		// Creates a transition from old slide to new slide
		Transition transition = null;

		// The transition style comes from the user preferences at each change, so a preference
		// change takes effect on the next slide switch.
		final int transitionType = ShowPreferences.getTransitionType(this);
		int width = 0;
		int height = 0;
		if (newSlideView != null) {
			// Get the size of new slide
			width = newSlideView.getWidth();
			height = newSlideView.getHeight();
		}

		// A new view that has not been laid out yet (width or height 0) cannot be animated, so the
		// transition is turned off for this change only.
		if (width == 0 || height == 0) {
			// The no-animation branch below sets useTransition back to true, so the next change
			// can animate again.
			useTransition = false;
		}

		// A new slide is now slides in
		if (newSlideView != null) {
			// A view can have only one parent in Android, so the new view is detached from any
			// previous parent and its old animation cleared before it is added.
			ViewParent shadowParent = newSlideView.getParent();
			if (shadowParent != null && shadowParent instanceof ViewGroup) {
				newSlideView.setAnimation(null);
				final ViewGroup shadow = (ViewGroup) shadowParent;
				// Removing the view from its old parent first avoids the exception addView throws
				// for a child that already has a parent.
				shadow.removeView(newSlideView);
			}

			// The new view is added on top of the old one, which is still child 0 until it is
			// removed below.
			parent.addView(newSlideView);
			newSlideView.setVisibility(View.VISIBLE);

			// The new view animates only when transitions are on and a direction is given.
			// Otherwise loading resumes at once.
			if (useTransition) {
				// A null isNext asks for an instant switch, which documentChanged uses for
				// in-place slide refreshes.
				if (isNext != null) {
					// Slide in
					transition = Transition.create(this, transitionType, width, height);
					// Next and previous take different entry animations from the same transition
					// object, and forceOpen is passed on unchanged.
					Animation animation = null;
					if (isNext) {
						animation = transition.getNextVisible(forceOpen);
					} else {
						animation = transition.getPreviousVisible(forceOpen);
					}

					// The slide-in animation is kept in a field so other code can read the running
					// animation.
					slideInAnimation = animation;

					// A null animation from the transition skips the listener and start below.
					if (animation != null) {
						animation.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationEnd(Animation animation) {
								// Loading resumes only after the slide has finished animating in.
								AsyncDataProvider.resume();

								// The new view is assumed to be a SlideView here. A rendering
								// state of 2 once the slide is in place starts a refresher for it.
								SlideView slideView = (SlideView) newSlideView;
								// Refresh the slide once it has finished sliding in, if still needed
								if (slideView.getRenderingState() == 2) {
									// The refresher is started from the animation callback, after
									// the slide has stopped moving.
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

						// The animation starts after the listener is set, so its end callback
						// always fires.
						newSlideView.startAnimation(animation);
					}
				} else {
					// A direction-less switch with transitions on resumes loading right away.
					AsyncDataProvider.resume();
				}
			} else {
				// No animation for this change, so loading resumes at once.
				AsyncDataProvider.resume();
				// Turns transitions back on after a change that had them off because of a zero
				// size.
				useTransition = true;
			}
		}

		// Old slide slides out
		if (oldSlideView != null) {
			// The old view animates out only when a direction is given. It is hidden and removed
			// in every case.
			if (isNext != null) {
				// The transition made for the new view is reused. If none was made, one is built
				// from the old view's size.
				if (transition == null) {
					transition = Transition.create(this, transitionType, oldSlideView.getWidth(),
							oldSlideView.getHeight());
				}

				// Next and previous use different exit animations, with forceOpen passed through
				// as for the entry.
				Animation animation = null;
				if (isNext) {
					animation = transition.getNextGone(forceOpen);
				} else {
					animation = transition.getPreviousGone(forceOpen);
				}

				// The slide-out animation is kept in a field alongside the slide-in one.
				slideOutAnimation = animation;

				if (animation != null) {
					// The listener gets the frame, so it can act on the frame when the exit
					// animation ends.
					animation.setAnimationListener(new SlideAnimationListener(parent));
					oldSlideView.startAnimation(animation);
				}
			}

			// The old view is hidden and removed straight after its animation starts. An animating
			// child removed from a ViewGroup stays drawn as a disappearing child until it
			// finishes, which the clearDisappearingChildren call at the top of this method cuts
			// short on the next change.
			oldSlideView.setVisibility(View.GONE);
			// Removal leaves the new view as the only remaining child, which showDrawingTracker
			// and hideDrawingTracker expect.
			parent.removeView(oldSlideView);
		}

		// The new slide is zoomed to fit the screen after the swap.
		viewHandler.zoomToFit();

		// The tracker is attached to the new slide only in edit mode, mirroring its removal before
		// the swap.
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
		// After the base swap without a transition, edit mode gets its tracker back and the
		// toolbar is refreshed, as at the end of the animated overload.
		super.changeActiveSlideView_WithoutTransition(view);

		// The tracker binds to child 0 of the screen frame, so it must run after the base class
		// has placed the view.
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
		// Takes focus away from the note field if it is visible and focused, hiding the soft
		// keyboard first. Clearing focus fires the note focus listener, which saves the text.
		// Returns true only when focus was actually cleared, and false when the field is missing,
		// hidden or not focused.
		EditText editText = (EditText) findViewById (com.tf.thinkdroid.common.R.id.show_ui_note_contents);
		if (editText != null && editText.getVisibility() == View.VISIBLE) {
			// A visible but unfocused field needs nothing done and counts as false.
			if (editText.isFocused()) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden through the field's window token before focus moves.
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				// This call fires the note focus listener, which writes the note back to the slide
				// and puts the placeholder back if the note is empty.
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
		// Hides the note field, its top pattern and its close button together. The pattern and
		// close views are used without null checks, so they must exist whenever a note field is
		// passed in. Focus is not touched, so callers call clearFocusView first to save the text.
		View button = findViewById(com.tf.thinkdroid.common.R.id.show_ui_note_close);
		ImageView patternView = (ImageView) findViewById(com.tf.thinkdroid.common.R.id.show_ui_top_pattern);

		// All three views are set to GONE, so the panel takes no space in the layout.
		contents.setVisibility(View.GONE);
		patternView.setVisibility(View.GONE);
		button.setVisibility(View.GONE);
	}

	/**
	 * Closes a popup in the screen if it has opened now.
	 */
	public final void closePopup() {
		// Hides any open popup content. The popup manager field is read through the framework
		// activity, and nothing happens when it is null.
		ISPopupManager mSPopupManager = ((ActionFrameWorkActivity) this).mSPopupManager;
		if (mSPopupManager != null) {
			mSPopupManager.hideSPopupContent();
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void createContextMenu(int contextType, boolean showEditHyperlink, boolean showDeleteHyperlink) {
		// Fills the context menu for one selection type, numbered 1 to 15. On API 11 and later,
		// shape and slide menus get cut and copy, and paste when the clipboard has usable
		// contents. Types 6 to 8 fall back to text-specific clipboard actions below API 11. Labels
		// come from resources, and some entries carry a popup (table editor or slide background
		// colour) instead of a direct action.
		final boolean supportActionBar = Build.VERSION.SDK_INT >= 11;

		Resources res = getResources();
		// The handler is kept in the field because finish and onConfigurationChanged reach it
		// there later.
		mContextMenuHandler = getContextMenuHandler();

		// The clipboard is checked once per menu, because hasClipboardContents may query a content
		// provider and read a stream.
		boolean showPaste = hasClipboardContents();

		// Each case adds its own entries in display order. A type outside 1 to 15 adds nothing.
		switch (contextType) {
		// Type 1 opens with the add-or-edit text entry, then clipboard, duplicate, delete,
		// optional hyperlink entries and share.
		case 1: {
			// The first active shape decides the label. An empty selection gives null, which
			// counts as having no text.
			IShape selectedShapes = getActiveShapes().size()>0 ? getActiveShapes().get(0) : null;
			DefaultStyledDocument choosedDoc = ShowTextViewerUtils.getDocument(selectedShapes);
			// The label depends on the text length. A null document or length 0 gives "add text",
			// and a length of 5 gives "edit text".
			int labelId = choosedDoc == null || (choosedDoc != null && choosedDoc.getLength() <= 0) ? R.string.show_label_add_text : R.string.show_label_edit_text;

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text, res.getString(labelId));

			// Clipboard entries appear only where the action bar API exists, which is API 11 and
			// later.
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}

			// Duplicate and delete are present whatever the API level.
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			if(showEditHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_hyperlink, res.getString(R.string.hyperlink));
			}
			if(showDeleteHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_delete_hyperlink, res.getString(R.string.delete_hyperlink));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_share, res.getString(R.string.share));
			break;
			}
		// Type 2 matches type 1 without the edit-text entry.
		case 2:
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			if(showEditHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_hyperlink, res.getString(R.string.hyperlink));
			}
			if(showDeleteHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_delete_hyperlink, res.getString(R.string.delete_hyperlink));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_share, res.getString(R.string.share));
			break;
		// Type 3 opens the shared table editor popup first, then the shape entries. Duplicate is
		// only offered with the clipboard entries.
		case 3:
			if (tableEditorPopup == null) {
				tableEditorPopup = new TableEditorPopup(this);
			}
			// This entry is attached to the shared table editor popup.
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.show_label_edit_table), tableEditorPopup);
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_share, res.getString(R.string.share));
			break;
		// Type 4 mixes text and table entries: edit text, the table editor popup, and row, column,
		// all-cells and whole-table selection, then split cells.
		case 4: {
			if (tableEditorPopup == null) {
				tableEditorPopup = new TableEditorPopup(this);
			}
			IShape activeShape = null;
			if(getActiveShapes().size()>0) {
				activeShape = getActiveShapes().get(0);
			}
			DefaultStyledDocument choosedDoc = ShowTextViewerUtils.getDocument(activeShape);
			int labelId = choosedDoc == null || (choosedDoc != null && choosedDoc.getLength() <= 0) ? R.string.show_label_add_text : R.string.show_label_edit_text;

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text, res.getString(labelId));
			// Id -1 means the entry runs no action and only opens the attached table popup.
			mContextMenuHandler.addContextMenuItem(contextType, -1, res.getString(R.string.show_label_edit_table), tableEditorPopup);
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_row, res.getString(R.string.show_label_table_select_row));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_column, res.getString(R.string.show_label_table_select_column));
			// "Select all cells" is hidden when every cell is already selected. The first active
			// shape is cast to a table shape here.
			if (!ShowTableUtils.isAllCellSelected((ShowTableShape)activeShape)) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_all_cells, res.getString(R.string.show_label_table_select_all_cells));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_table, res.getString(R.string.show_label_table_select_table));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_split_cells, res.getString(R.string.show_label_table_split_cells));
			break;
			}
		// Type 5 is for slides. It uses the slide-specific cut and copy, duplicate and delete
		// slide, background colour, transition and slide share entries.
		case 5: {
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut_slide, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy_slide, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_slide, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_slide, res.getString(R.string.delete));

			// A new colour chooser is made for each menu, with the automatic colour choice turned
			// on.
			ColorChooserPopup formatSlidePopup = new ColorChooserPopup(this, R.id.show_action_format_slide_background);
			// The automatic option is set before the popup is attached to the menu entry.
			formatSlidePopup.useAutomatic = true;
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_format_slide_background, res.getString(R.string.show_label_background), formatSlidePopup);
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_slide_transition, res.getString(R.string.show_label_slide_transition));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_share_slide, res.getString(R.string.share));
			break;
			}
		// Type 6 is a text menu. From API 11 it uses the generic clipboard actions, and below it
		// the text-specific cut, copy and paste.
		case 6:
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste)  {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			} else {
				// Before API 11 the text editor's own clipboard actions are used.
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_paste, res.getString(R.string.paste));
				}
			}
			// Delete backward, select all, optional hyperlink entries and text share follow the
			// clipboard entries.
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_delete_backward, res.getString(R.string.delete));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_select_all, res.getString(R.string.select_all));
			// Declared here and, by switch scope, also used by cases 7, 8 and 10, which assign it
			// again before use.
			IShapeList activeShapes = getActiveShapes();
			// The hyperlink entry is left out when the selection is exactly one group shape, and
			// otherwise follows showEditHyperlink.
			if((activeShapes.size() == 1 && activeShapes.get(0) instanceof GroupShape)==false && showEditHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_hyperlink, res.getString(R.string.hyperlink));
			}
			if(showDeleteHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_delete_hyperlink, res.getString(R.string.delete_hyperlink));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_share, res.getString(R.string.share));
			break;
		// Type 7 is type 6 without select all.
		case 7: {
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste)  {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			} else {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_paste, res.getString(R.string.paste));
				}
			}

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_delete_backward, res.getString(R.string.delete));
			// The selection is read again because this case only reuses the variable declared in
			// case 6.
			activeShapes = getActiveShapes();
			if((activeShapes.size() == 1 && activeShapes.get(0) instanceof GroupShape)==false && showEditHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_hyperlink, res.getString(R.string.hyperlink));
			}
			if(showDeleteHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_delete_hyperlink, res.getString(R.string.delete_hyperlink));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_share, res.getString(R.string.share));
			break;
			}
		// Type 8 offers paste if available, select word, select all, and select cell when the
		// first selected shape is a table.
		case 8: {
			// The paste action depends on the API level, matching types 6 and 7.
			if(showPaste) {
				if(supportActionBar) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				} else {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_paste, res.getString(R.string.paste));
				}
			}

			// Word and full selection are always offered for this type.
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_select_word, res.getString(R.string.select));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_select_all, res.getString(R.string.select_all));

			activeShapes = getActiveShapes();
			// Select cell is offered only when a table shape is first in the selection.
			if(activeShapes.size()>0 && activeShapes.get(0) instanceof ShowTableShape) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_cell, res.getString(R.string.show_label_table_select_cell));
			}
			break;
			}
		// Type 9 offers only paste, and only when a slide is active. This case does not check the
		// clipboard.
		case 9:
			// The paste entry appears only when getActiveSlide returns a slide.
			if(getActiveSlide()!=null) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
			}
			break;
		// Type 10 is the chart menu: edit data and switch row/column are offered depending on the
		// chart's data range, then the shape entries.
		case 10: {
			activeShapes = getActiveShapes();
			CVHostControlShape chartShape = null;
			// The shape is treated as a chart only when the first active shape is a host-control
			// shape.
			if(activeShapes.size()>0 && activeShapes.get(0) instanceof CVHostControlShape) {
				chartShape = (CVHostControlShape)activeShapes.get(0);
			}
			// The host object must be a ChartDoc for the chart entries. It is then cast to a
			// CVCalcChartDoc.
			IHostObj chartDocument = chartShape.getHostObj();

			// Chart entries are added only when the host object is present and is a ChartDoc.
			if(chartShape.getHostObj()!=null && chartDocument instanceof ChartDoc) {
				// The data region is reduced to one region with one range, and the result decides
				// which chart entries appear.
				CVRegion range = CalcChartUtils.makeOneRegionHadOneRange((CVCalcChartDoc)chartDocument);
				// Edit data is offered when a single range was found or the chart has no data
				// range.
				if(range!=null || ((CVCalcChartDoc)chartDocument).getDataRange()==null) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.act_chart_edit_data, res.getString(R.string.chart_edit_data));
				}

				 // Switching rows and columns needs the single range, so a null range hides it.
				 if (range != null) {
					 mContextMenuHandler.addContextMenuItem(contextType, R.id.act_chart_switch_row_column, res.getString(R.string.chart_switch_row_column));
				 }
			}

			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_share, res.getString(R.string.share));
			break;
			}
		// Type 11 offers only clipboard, duplicate and delete.
		case 11:
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			break;
		// Type 12 adds a group entry to the clipboard, duplicate and delete entries.
		case 12:
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			// Grouping is offered only in this menu type.
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_group_shape, res.getString(R.string.group));
			break;
		// Type 13 mirrors type 12 with ungroup and share instead of group.
		case 13:
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			// Ungroup is offered only in this menu type.
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_ungroup_shape, res.getString(R.string.ungroup));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_share, res.getString(R.string.share));
			break;
		// Type 14 has only the drawn-shape entries: delete one, delete all, and exit drawing.
		case 14:
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape,                  res.getString(R.string.show_label_delete_drawnshape));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_directdraw_delete_all, res.getString(R.string.show_label_delete_drawnshape_all));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_directdraw_exit,       res.getString(R.string.show_label_exit_drawnshape));
			break;
		// Type 15 is the table selection menu: table editor popup, row, column, all-cells and
		// whole-table selection, merge and split.
		case 15: {
			if (tableEditorPopup == null) {
				tableEditorPopup = new TableEditorPopup(this);
			}
			IShape activeShape = null;
			if(getActiveShapes().size()>0) {
				activeShape = getActiveShapes().get(0);
			}
			DefaultStyledDocument choosedDoc = ShowTextViewerUtils.getDocument(activeShape);
			boolean removeAddText = choosedDoc == null || (choosedDoc != null && choosedDoc.getLength() <= 0) ? true : false;

			// As in type 4, the -1 entry only opens the table popup.
			mContextMenuHandler.addContextMenuItem(contextType, -1, res.getString(R.string.show_label_edit_table), tableEditorPopup);
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_row, res.getString(R.string.show_label_table_select_row));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_column, res.getString(R.string.show_label_table_select_column));
			// All-cells selection is hidden when the table already has every cell selected.
			if (!ShowTableUtils.isAllCellSelected((ShowTableShape)activeShape)) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_all_cells, res.getString(R.string.show_label_table_select_all_cells));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_table, res.getString(R.string.show_label_table_select_table));
			// Merge is offered only in this table menu. Type 4 offers split alone.
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_merge_cells, res.getString(R.string.show_label_table_merge_cells));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_split_cells, res.getString(R.string.show_label_table_split_cells));
			break;
	    	}
		}
	}

  /**
   * The mode handler also updates action states, so the same object serves both roles.
   */
  @Override
  protected final IActionStateUpdater createStateUpdater() {
    return modeHandler;
  }

  /**
   * Preview mode gets a read-only slide view provider. Every other mode gets the editable
   * provider, both built on the current core.
   */
  @Override
  public final ISlideViewProvider createViewProvider() {
    return !isPreviewMode() ? new EditableSlideViewProvider(this, getCore()) : new SlideViewProvider(this, getCore());
  }

  /**
   * Redraws the slides-view thumbnails for every queued index, one slide at a time, then empties
   * the queue. For a queue of [2, 5] this calls updateSlidesView(2, 2) and then
   * updateSlidesView(5, 5).
   */
  @Override
  public final void doAfterSlideViewRefreshed() {
    final LinkedList<Integer> list = getModifiedSlideIndexList();
    // An empty queue skips the work.
    if (list.size() > 0) {
      for (int i:list) {
        updateSlidesView(i, i);
      }
      // Clearing after the loop means each index is redrawn once per refresh, even if it was
      // queued before several refreshes.
      list.clear();
    }
  }

  /**
   * Saving always runs through the cached save action, which getAction shares with the
   * options-menu save id. Nothing happens if no action is returned.
   */
  @Override
  protected final void doSaveAction(TFAction.Extras param) {
    TFAction action = getAction(com.tf.thinkdroid.common.R.id.show_action_save);
    if (action != null) {
      action.action(param);
    }
  }

  /**
   * Re-shows a slide that changed in the document, for event types 6 and 9, in normal mode only.
   * The pending render request for that slide view is cancelled, type 9 also queues the index for
   * a thumbnail redraw, and the view is shown again without a transition before its cache is
   * invalidated.
   */
  @Override
  public final void documentChanged(DocumentChangeEvent param) {
    // The event's from-index picks the slide whose view is refreshed.
    int sIdx = param.getFromIndex();
    // Only types 6 and 9 are handled. Other event types are ignored here.
    switch (param.getType()) {
    case 6: 
    case 9: 
      // Flow mode has no editable slide views, so nothing is refreshed there.
      if(!mFlowModeManager.mIsFlowMode) {
        EditableSlideView sv = (EditableSlideView)getSlideView(sIdx, false);
        if (sv != null) {
          // The pending render for this slide is cancelled before the view is shown again.
          views.cancelRequest(sv.getSlideId());
          // Only type 9 changes the thumbnail queue, which doAfterSlideViewRefreshed drains later.
          if (param.getType() == 9) {
            registerModifiedSlideIndex(sIdx);
          }
          // Null direction and forceOpen make the swap instant. If the view is already current,
          // the swap returns early.
          changeActiveSlideView(sv, null, null);
          // The cache is invalidated after the swap so the next draw renders the changed slide.
          sv.invalidateCache();
        }
      }
      break;
    }
  }

  /**
   * Leaves full screen by bringing the action bar back, calling the base class, and rebuilding the
   * whole layout with reloadUI. Tablets restore the display options saved by startFullScreenMode.
   * If text was being edited, the soft keyboard is toggled back on. The show/hide animation that
   * startFullScreenMode turned off is turned on again through reflection, and any failure is only
   * printed.
   */
  @Override
  public final void endFullScreenMode() {
    ActionBar actionBar = getActionBar();
    // Tablets restore the exact options saved when full screen started, then show the bar.
    if (isTablet) {
      actionBar.setDisplayOptions(actionbarDisplayOption);
      actionBar.show();
    } else {
      // Phones on API 11 or later show the platform bar. Older phones use the custom action bar
      // manager.
      if (11 <= Build.VERSION.SDK_INT) {
        actionBar.show();
      } else {
        IActionbarManager abm = getActionbarManager();
        if (abm != null) {
          abm.showActionbar();
        }
      }
    }
    // The base class ends full screen before the layout is rebuilt.
    super.endFullScreenMode();
    // Rebuilding recreates the views for the normal editor, so every listener is attached again.
    reloadUI();

    // An inline text edit still in progress gets its keyboard back after the rebuild.
    if (modeHandler.textEditMode) {
      InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
      View v = modeHandler.getRootView();
      if (null != v) {
        // Toggling is used here because startFullScreenMode hid the keyboard.
        imm.toggleSoftInputFromWindow(v.getWindowToken(), 0, 0);  
      }
    }
    
    // The method is looked up by name at run time, so a bar class without it simply ends in the
    // printed exception.
    Class<? extends ActionBar> cls = actionBar.getClass();
    try {
      // Called with true to undo the false set in startFullScreenMode.
      Method m = cls.getMethod("setShowHideAnimationEnabled", Boolean.TYPE);
      m.invoke(actionBar, Boolean.TRUE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Back and finish first close a visible front-board overlay. Only when none is shown does the
   * activity close, asking to save if the document is modified.
   */
  @Override
  public void finish() {
    // The front board takes precedence, so one back press closes it instead of the screen.
    FrontBoard overlay = getFrontBoard();
    if (null != overlay && overlay.isShown()) {
      overlay.hide();
    } else {
      // The file list refresh is requested before any save prompt, so it is not lost if the user
      // then saves.
      if (fileListChanged) {
        requestFileListRefresh();
      }
      // The modified flag decides whether finish(boolean) asks to save.
      final boolean docModified = core.isDocumentModified();
      // An open context menu is dismissed so it is not left over the save prompt.
      if (null != mContextMenuHandler) {
        mContextMenuHandler.dismissCurrentContextMenu();
      }
      // A modified document leads to the prompt. An unmodified one ends the activity directly.
      finish(docModified);
    }
  }

  /**
   * With showAskDialog true, a mode other than 2 and the write flag true, this asks whether to
   * save. Otherwise it finishes right away. Yes saves through the save action with
   * finish_after_save set and marks the activity to finish after saving. No calls this method
   * again with false, which finishes. Cancel does nothing and the activity stays open.
   */
  public final void finish(boolean showAskDialog) {
    // All three conditions must hold for the prompt. A false write flag, for example, finishes
    // without asking.
    if (showAskDialog && modeHandler.mode != 2 && getCore().getDocumentController().asyncShowDoc.getDrmRestriction("drm_write_permission", true)) {
      // show "do you want to save?" dialog
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(com.tf.thinkdroid.common.R.string.exit);
      builder.setMessage(com.tf.thinkdroid.common.R.string.msg_ask_to_save);
      builder.setPositiveButton(com.tf.thinkdroid.common.R.string.yes, new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
          // The extras hold one entry telling the save action to close the activity once it is
          // done.
          final TFAction.Extras param = new TFAction.Extras(1);
          // The finish happens after the save completes, not here.
          param.put("finish_after_save", Boolean.TRUE);
          getAction(com.tf.thinkdroid.common.R.id.show_action_save).action(param);
          // The activity is marked to finish after the save as well as through the save action's
          // extras.
          setFinishAfterSave(true);
        }
      });
      builder.setNeutralButton(com.tf.thinkdroid.common.R.string.no, new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
          // Passing false skips the prompt and reaches the base finish.
          finish(false);
        }
      });
      builder.setNegativeButton(com.tf.thinkdroid.common.R.string.cancel, new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {}
      });
      // Shown without waiting, so finishing continues only from a button callback.
      builder.show();
    } else {
      // finish activity
      super.finish();
    }
  }
	/**
	 * Returns the cached action for the given id, creating and caching it
	 * on first use.
	 */
	@Override
	public final ShowAction getAction(final int actionId) {
		// Actions are looked up in the base cache first. On a miss the matching action class is
		// built for the id and cached under it. The two save ids share a single SaveAction:
		// whichever is asked for first creates it with the save id, and a later request for the
		// other id finds it under the first id and caches the same object under its own. Ids for
		// order, rotate, flip, align and distribute that differ only by target (shape, table,
		// chart, multiple) build one action each, with the requesting id. An unknown id returns
		// null and caches nothing, so each later call runs the whole chain again.
		ShowAction action = (ShowAction) super.getAction(actionId);
		ShowAction singleAction = null;
		// Only a cache miss reaches the chain below. Later calls return the cached instance.
		if (action == null) {
			if (actionId == com.tf.thinkdroid.common.R.id.show_action_about) {
				action = new AboutAction(this, com.tf.thinkdroid.common.R.id.show_action_about);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_undo) {
				action = new UndoAction(this, com.tf.thinkdroid.common.R.id.show_action_undo);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_redo) {
				action = new RedoAction(this, com.tf.thinkdroid.common.R.id.show_action_redo);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_preferences) {
				action = new PreferencesAction(this,
						com.tf.thinkdroid.common.R.id.show_action_preferences);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_page_scrolling) {
				action = new PageScrollingAction(this,
						com.tf.thinkdroid.common.R.id.show_action_page_scrolling);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_save) {
				// the save action is shared with the options menu entry
				singleAction = (ShowAction) super
						.getAction(com.tf.thinkdroid.common.R.id.show_action_save_options_menu);

				// Nothing is cached under the options-menu id yet, so a new action is made. It
				// always carries the save id, whichever id asked for it.
				if (singleAction == null) {
					action = new SaveAction(this, com.tf.thinkdroid.common.R.id.show_action_save);
				} else {
					action = singleAction;
				}
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_save_options_menu) {
				// Mirror of the branch above, keeping the options-menu id tied to the same
				// SaveAction object.
				singleAction = (ShowAction) super
						.getAction(com.tf.thinkdroid.common.R.id.show_action_save);

				// A first request for the options-menu save id also builds the action with the
				// save id.
				if (singleAction == null) {
					action = new SaveAction(this, com.tf.thinkdroid.common.R.id.show_action_save);
				} else {
					action = singleAction;
				}
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_save_as) {
				action = new SaveAsAction(this, com.tf.thinkdroid.common.R.id.show_action_save_as);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_save_as_pdf) {
				action = new SaveAsPdfAction(this, com.tf.thinkdroid.common.R.id.show_action_save_as_pdf);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_send) {
				action = new SendAction(this, com.tf.thinkdroid.common.R.id.show_action_send);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_properties) {
				action = new PropertiesAction(this, com.tf.thinkdroid.common.R.id.show_action_properties);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_view_note) {
				action = new ViewNoteAction(this, com.tf.thinkdroid.common.R.id.show_action_view_note);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_switch_flow_mode) {
				action = new SwitchFlowModeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_switch_flow_mode);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_print) {
				action = new PrintAction(this, com.tf.thinkdroid.common.R.id.show_action_print);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow) {
				action = new FullScreenAction(this, com.tf.thinkdroid.common.R.id.show_action_slideshow);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_show_soft_input) {
				action = new ShowSoftInputAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_show_soft_input);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_zoom_in) {
				action = new ZoomInAction(this, com.tf.thinkdroid.common.R.id.show_action_zoom_in);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_zoom_out) {
				action = new ZoomOutAction(this, com.tf.thinkdroid.common.R.id.show_action_zoom_out);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_switch_edit_mode) {
				action = new SwitchEditModeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_switch_edit_mode);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_style) {
				action = new FormatShapeStyleAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_style);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text) {
				action = new EditTextAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_name) {
				action = new FormatTextFontNameAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_name);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_size) {
				action = new FormatTextFontSizeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_size);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_bigger) {
				action = new FormatTextFontBiggerAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_bigger);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_smaller) {
				action = new FormatTextFontSmallerAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_smaller);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_color) {
				action = new FormatTextFontColorAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_color);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_bold) {
				action = new FormatTextFontBoldAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_bold);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_bullet) {
				action = new FormatTextFontBulletAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_bullet);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_italic) {
				action = new FormatTextFontItalicAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_italic);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_super) {
				action = new FormatTextFontSuperAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_super);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_sub) {
				action = new FormatTextFontSubAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_sub);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_align) {
				action = new FormatTextAlignAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_align);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_align_left) {
				action = new FormatTextAlignLeftAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_align_left);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_align_center) {
				action = new FormatTextAlignCenterAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_align_center);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_align_right) {
				action = new FormatTextAlignRightAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_align_right);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_align_justify) {
				action = new FormatTextAlignJustifyAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_align_justify);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_vertical_align_top) {
				action = new FormatTextVerticalAlignTopAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_vertical_align_top);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_vertical_align_center) {
				action = new FormatTextVerticalAlignCenterAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_vertical_align_center);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_vertical_align_bottom) {
				action = new FormatTextVerticalAlignBottomAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_vertical_align_bottom);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_picture_from_gallery) {
				action = new InsertPictureFromGalleryAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_picture_from_gallery);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_picture_from_camera) {
				action = new InsertPictureFromCameraAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_picture_from_camera);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_video_from_gallery) {
				action = new InsertVideoFromGalleryAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_video_from_gallery);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_video_from_camera) {
				action = new InsertVideoFromCameraAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_video_from_camera);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_shape_from_scribble_pad) {
				action = new InsertShapeFromScribblePadAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_shape_from_scribble_pad);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_shape_with_direct_drawing) {
				action = new InsertShapeWithDirectDrawingAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_shape_with_direct_drawing);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_duplicate_shape) {
				action = new DuplicateShapeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_duplicate_shape);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_delete_shape) {
				action = new DeleteShapeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_delete_shape);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_fill_color) {
				action = new FormatShapeFillColorAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_fill_color);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_color) {
				action = new FormatShapeLineColorAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_color);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width) {
				action = new FormatShapeLineWidthAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash) {
				action = new FormatShapeLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end) {
				action = new FormatShapeLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_image_style) {
				action = new FormatShapeImageStyleAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_image_style);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_slide) {
				action = new InsertSlideAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_slide);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_duplicate_slide) {
				action = new DuplicateSlideAction(this,
						com.tf.thinkdroid.common.R.id.show_action_duplicate_slide);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slide_transition) {
				action = new FormatSlideTransitionAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slide_transition);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_delete_slide) {
				action = new DeleteSlideAction(this,
						com.tf.thinkdroid.common.R.id.show_action_delete_slide);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_slide_layout) {
				action = new FormatSlideLayoutAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_slide_layout);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_slide_background) {
				action = new FormatSlideBackgroundAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_slide_background);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_deselect_shape) {
				action = new DeselectShapeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_deselect_shape);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_order_bring_to_front
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_table_order_bring_to_front
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_chart_order_bring_to_front
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_order_bring_to_front) {
				// One action class serves four ids. Each id gets its own instance, built with that
				// id so the action knows which target it came from.
				action = new ShapeBringToFront(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_order_bring_forward
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_table_order_bring_forward
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_chart_order_bring_forward
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_order_bring_forward) {
				action = new ShapeBringForward(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_order_bring_backward
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_table_order_bring_backward
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_chart_order_bring_backward
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_order_bring_backward) {
				action = new ShapeBringBackward(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_order_bring_to_back
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_table_order_bring_to_back
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_chart_order_bring_to_back
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_order_bring_to_back) {
				action = new ShapeBringToBack(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_rotate_left_90
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_shape_rotate_left_90) {
				// Rotate and flip serve the single-shape and multi-selection ids the same way.
				action = new FormatShapeRotateLeftAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_rotate_right_90
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_shape_rotate_right_90) {
				action = new FormatShapeRotateRightAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_flip_horizontal
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_shape_flip_horizontal) {
				action = new FormatShapeFlipHorizontalAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_flip_vertical
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_shape_flip_vertical) {
				action = new FormatShapeFlipVerticalAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_directdraw_delete_all) {
				action = new DeleteShapeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_edit_directdraw_delete_all);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_directdraw_exit) {
				action = new ExitDirectDrawAction(this,
						com.tf.thinkdroid.common.R.id.show_action_edit_directdraw_exit);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_select_all) {
				action = new SelectAllAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_select_all);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_select_word) {
				action = new SelectWordAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_select_word);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_delete_backward) {
				action = new DeleteBackwardAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_delete_backward);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_move_caret) {
				action = new MoveCaretAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_move_caret);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering) {
				// One numbering action class covers the numbering menu and each numbering style,
				// and the id tells them apart.
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_none) {
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_none);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_decimal_dot) {
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_decimal_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_decimal_brace) {
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_decimal_brace);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_alpha_upper_dot) {
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_alpha_upper_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_alpha_lower_dot) {
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_alpha_lower_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_roman_upper_dot) {
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_roman_upper_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_roman_lower_dot) {
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_roman_lower_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_decimal_enclosed) {
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_decimal_enclosed);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_paragraph_increase_indent) {
				action = new IncreaseIndentAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_paragraph_increase_indent);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_paragraph_decrease_indent) {
				action = new DecreaseIndentAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_paragraph_decrease_indent);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_copy) {
				action = new CopyTextAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_copy);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_cut) {
				action = new CutTextAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_cut);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_paste) {
				action = new PasteTextAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_paste);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_hyperlink) {
				action = new HyperlinkAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_hyperlink);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_delete_hyperlink) {
				action = new RemoveHyperlinkAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_delete_hyperlink);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow_prev) {
				action = new SlideShowPreviousAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slideshow_prev);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow_next) {
				action = new SlideShowNextAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slideshow_next);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow_exit) {
				action = new SlideShowExitAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slideshow_exit);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow_note) {
				action = new SlideShowNoteAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slideshow_note);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow_menu) {
				action = new SlideShowMenuAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slideshow_menu);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow_pen) {
				action = new SlideShowPenAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slideshow_pen);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_textbox) {
				action = new InsertTextBoxAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_textbox);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_autoshape) {
				action = new InsertAutoShapeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_shape);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_table) {
				action = new InsertTableAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_table);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_select_row) {
				action = new TableSelectionAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_select_row);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_select_column) {
				action = new TableSelectionAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_select_column);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_select_cell) {
				action = new TableSelectionAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_select_cell);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_select_all_cells) {
				action = new TableSelectionAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_select_all_cells);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_select_table) {
				action = new TableSelectionAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_select_table);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_merge_cells) {
				action = new TableMergeCellsAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_merge_cells);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_split_cells) {
				action = new TableSplitCellAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_split_cells);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_style) {
				action = new FormatShapeTableStyleAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_style);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_firstrow) {
				action = new FormatShapeTableFirstRowAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_firstrow);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_firstcol) {
				action = new FormatShapeTableFirstColAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_firstcol);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_lastrow) {
				action = new FormatShapeTableLastRowAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_lastrow);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_lastcol) {
				action = new FormatShapeTableLastColAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_lastcol);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_bandrow) {
				action = new FormatShapeTableBandedRowAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_bandrow);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_bandcol) {
				action = new FormatShapeTableBandedColAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_bandcol);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_row_below) {
				action = new FormatShapeTableInsertRowBelowAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_row_below);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_row_up) {
				action = new FormatShapeTableInsertRowUpAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_row_up);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_column_left) {
				action = new FormatShapeTableInsertColumnLeftAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_column_left);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_column_right) {
				action = new FormatShapeTableInsertColumnRightAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_column_right);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_delete_row) {
				action = new FormatShapeTableDeleteRowAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_delete_row);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_delete_column) {
				action = new FormatShapeTableDeleteColumnAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_delete_column);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width) {
				action = new FormatShapeHoneycombLineWidthAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width_thicker);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width_thicker) {
				action = new FormatShapeLineWidthThickerAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width_thicker);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width_thinner) {
				action = new FormatShapeLineWidthThinnerAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width_thinner);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash) {
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_solid) {
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_solid);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_round_dot) {
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_round_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_square_dot) {
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_square_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_dash) {
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_dash);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_dash_dot) {
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_dash_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_long_dash) {
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_long_dash);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_long_dash_dot) {
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_long_dash_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_long_dash_dot_dot) {
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_long_dash_dot_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_01) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_01);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_02) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_02);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_03) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_03);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_04) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_04);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_05) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_05);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_06) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_06);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_07) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_07);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_08) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_08);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_09) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_09);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_10) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_10);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_11) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_11);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_copy) {
				action = new CopyAction(this, com.tf.thinkdroid.common.R.id.show_action_copy);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_cut) {
				action = new CutAction(this, com.tf.thinkdroid.common.R.id.show_action_cut);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_copy_slide) {
				action = new CopySlideAction(this, com.tf.thinkdroid.common.R.id.show_action_copy);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_cut_slide) {
				action = new CutSlideAction(this, com.tf.thinkdroid.common.R.id.show_action_cut);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_paste) {
				action = new PasteAction(this, com.tf.thinkdroid.common.R.id.show_action_paste);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_share) {
				action = new ShareTextAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_share);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_share) {
				action = new ShareAction(this, com.tf.thinkdroid.common.R.id.show_action_share);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_share_slide) {
				action = new ShareSlideAction(this, com.tf.thinkdroid.common.R.id.show_action_share_slide);
			} else if (actionId == com.tf.thinkdroid.common.R.id.act_insert_chart) {
				action = new InsertChartAction(this, com.tf.thinkdroid.common.R.id.act_insert_chart);
			} else if (actionId == com.tf.thinkdroid.common.R.id.act_chart_type) {
				action = new FormatShapeChartTypeAction(this,
						com.tf.thinkdroid.common.R.id.act_chart_type);
			} else if (actionId == com.tf.thinkdroid.common.R.id.act_chart_style) {
				action = new FormatShapeChartStyleAction(this,
						com.tf.thinkdroid.common.R.id.act_chart_style);
			} else if (actionId == com.tf.thinkdroid.common.R.id.act_chart_edit_data) {
				action = new EditChartDataAction(this, com.tf.thinkdroid.common.R.id.act_chart_edit_data);
			} else if (actionId == com.tf.thinkdroid.common.R.id.act_chart_switch_row_column) {
				action = new SwitchChartRowColumnAction(this,
						com.tf.thinkdroid.common.R.id.act_chart_switch_row_column);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_align_top
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_align_top
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_align_top
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_align_top) {
				action = new FormatShapeAlignTopAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_align_middle
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_align_middle
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_align_middle
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_align_middle) {
				action = new FormatShapeAlignMiddleAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_align_bottom
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_align_bottom
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_align_bottom
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_align_bottom) {
				action = new FormatShapeAlignBottomAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_align_left
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_align_left
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_align_left
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_align_left) {
				action = new FormatShapeAlignLeftAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_align_center
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_align_center
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_align_center
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_align_center) {
				action = new FormatShapeAlignCenterAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_align_right
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_align_right
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_align_right
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_align_right) {
				action = new FormatShapeAlignRightAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_distribute_horizontally
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_distribute_horizontally
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_distribute_horizontally
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_distribute_horizontally) {
				action = new FormatShapeDistributeHorizontallyAction(this,
						actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_distribute_vertically
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_distribute_vertically
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_distribute_vertically
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_distribute_vertically) {
				action = new FormatShapeDistributeVerticallyAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_group_shape) {
				action = new FormatShapeGroupAction(this, com.tf.thinkdroid.common.R.id.show_action_group_shape);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_ungroup_shape) {
				action = new FormatShapeUngroupAction(this, com.tf.thinkdroid.common.R.id.show_action_ungroup_shape);
			} else if (actionId == com.tf.thinkdroid.common.R.id.common_action_preview_attach) {
				// The attach action from the common package is wrapped so it can be cached and
				// returned as a ShowAction.
				action = new ShowActionWrapper(this, com.tf.thinkdroid.common.R.id.common_action_preview_attach,
						new AttachAction(this, com.tf.thinkdroid.common.R.id.common_action_preview_attach));
			}

			// Only a successfully built action is cached, so an unknown id is looked up afresh
			// every time.
			if (action != null) {
				putAction(actionId, action);
			}
		}

		// Returns the cached or new action, or null when no branch matched the id.
		return action;
	}

    /**
     * Exposes the mode handler to actions and listeners. It is null until initializeCoreElements
     * has run.
     */
    public final ShowModeHandler getModeHandler()
    {
    	return modeHandler;
    }

    @Override
    public final int getSPopupUIType()
    {
        return 209715;
    }

    @Override
    public final int getSaveAsActionID()
    {
        return R.id.show_action_save_as;
    }

    /**
     * Offers two save-as formats. The filter codes 301 and 304 are the same two codes that
     * selectFilterType returns.
     */
    @Override
    public final SaveAsRadioItem[] getSaveAsRadioItems() {
        // The array length of 2 matches the two items filled in below.
        SaveAsRadioItem[] items = new SaveAsRadioItem[2];
        int index = 0;
        // Each item pairs a filter code with a label and the file extension written on save.
        items[index++] = new SaveAsRadioItem(301,
                getString(R.string.show_filetype_ppt), ".ppt");
        items[index++] = new SaveAsRadioItem(304,
                getString(R.string.show_filetype_pptx), ".pptx");
        return items;
    }
    
    /**
     * The first active shape is the selected one. An empty selection returns null.
     */
    @Override
    public final IShape getSelectedShape()
    {
        IShapeList activeShapes = getActiveShapes();

        if (activeShapes.size() > 0){
            return activeShapes.get(0);
        }

        return null;
    }

    /**
     * Returns the {@link ShowUndoSupport} for show.
     * 
     * @return	a {@link ShowUndoSupport}
     */
	public final ShowUndoSupport getUndoSupport() {

		// Show mode 4 has its own undo stack, so direct-draw steps never mix with normal editing
		// history. Each stack is made on first use in its mode and then reused.
		if (getCurrentShowMode() == 4) {
			// direct draw undo support
			if (showDirectDrawUndoSupport == null) {
				showDirectDrawUndoSupport = new ShowUndoSupport(this);
			}
			return showDirectDrawUndoSupport;
		} else {
			// normal undo support
			if (showUndoSupport == null) {
				// The normal stack is never reset here, so it keeps its history across direct-draw
				// sessions.
				showUndoSupport = new ShowUndoSupport(this);
			}
			return showUndoSupport;
		}
    }
	
    /**
     * Lazily creates the state delegator for this activity. Several places cast the result to
     * WidgetStateDelegator.
     */
    public final IItemStateContainer getWidgetStateDelegator() {
    	if (widgetStateDelegator == null) {
    		widgetStateDelegator = new WidgetStateDelegator(this);
		}
    	return widgetStateDelegator;
    }

	/**
	 * Chooses one of six layouts by orientation, flow mode and screen size. Flow layouts apply
	 * only in portrait, so a tablet in landscape gets the plain tablet layout whatever the flow
	 * flag is.
	 */
	@Override
    protected final int getlayoutID()
    {
    	// Portrait picks between flow and normal portrait layouts, and landscape ignores flow
    	// mode.
    	return portrait ? 
    	        (mFlowModeManager.mIsFlowMode ?
    	                (isTablet ? R.layout.show_hd_layout_main_flow
                                  : R.layout.show_s2_layout_main_flow)
                        : (isTablet ? R.layout.show_hd_layout_main_portrait
                                    : R.layout.show_s2_layout_main_portrait))
                        : (isTablet ? R.layout.show_hd_layout_main
                                    : R.layout.show_s2_layout_main);
    }
    
    /**
     * Hides the soft keyboard 500 ms after the call, using the inline root view's window token.
     * Nothing is scheduled when there is no root view.
     */
    @Override
	public final void handleSoftKeyboard(final boolean show) {
    	
    	// The root view is captured here, and the delayed task uses this same instance even if the
    	// mode handler changes later.
    	final View rootView = modeHandler.getRootView();
    	
    	// Without a root view there is no window token to hide the keyboard from.
    	if(rootView != null){
    		// hide the soft keyboard after a short delay
    		getHandler().postDelayed(new Runnable() {
    			
    			@Override
    			public void run() {
    				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    			}
    		}, 500);
    	}
    }

    /**
     * Notify that external clipboard has contents.
     *
     * @return true if the clipboard holds contents that can be pasted
     */
    @SuppressWarnings("deprecation")
    @Override
    public final boolean hasClipboardContents() {

        // Reports whether anything pasteable is on the system clipboard. Before Honeycomb only
        // text counts. From Honeycomb, text returns true at once. Otherwise a primary clip whose
        // first item has a URI of this app's copy type, served by a provider from this package, is
        // opened and deserialized, and an empty MIME value or null object or data returns false.
        // In every other case, including exceptions, the result is whether a primary clip exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // The old text clipboard can only hold text, so hasText is the whole check.
            final android.text.ClipboardManager clipboard = (android.text.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasText()) {
                return true;
            }
        } else {
            // From Honeycomb the clipboard can also hold URI clips, which this app uses for copied
            // shapes and slides.
            final android.content.ClipboardManager clipboard = (android.content.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            // Plain text is pasteable without checking the clip any further.
            if (clipboard.hasText()) {
                return true;
            }  else if (clipboard.hasPrimaryClip()) {
                // A missing resolver or clip means there is nothing to inspect, so false is
                // returned.
                final ContentResolver contentResolver = getContentResolver();

                final ClipData clip = clipboard.getPrimaryClip();

                // A non-null clip is needed before its items can be read.
                if (contentResolver == null || clip == null) {
                    return false;
                }

                // It should be a single item only.
                final int i = 0;

                // Only the first item is inspected. Any other items in the clip are not looked at.
                final ClipData.Item item = clip.getItemAt(i);
                // Clips without a URI skip the provider check and fall through to the final
                // primary-clip test.
                final Uri uri = item.getUri();

                if (uri != null) {
                    // HC or higher
                    final String mimeType = contentResolver.getType(uri);
                    // The provider is queried only when the URI has the copy MIME type and its
                    // authority belongs to this package.
                    if ("vnd.seltatec.cursor.item/vnd.tf.thinkdroid.copy".equals(mimeType)
                            && isProvidedByThisPackage(uri)) {
                        Cursor cursor = null;
                        InputStream in = null;
                        ObjectInputStream objIn = null;

                        try {
                            // The query uses the copy provider's read projection. A null cursor or
                            // an empty one skips the stream read.
                            cursor = contentResolver.query(uri, CopyProvider.READ_COPY_PROJECTION, null, null, null);

                            // moveToFirst positions the cursor on the single copy row before its
                            // columns are read.
                            if (cursor != null && cursor.moveToFirst()) {

                                // 1. mime type
                                final int indexMimeType = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                                // The MIME column of the row is read before the stream is opened.
                                final String mime = cursor.getString(indexMimeType);

                                // 2. one data stream only
                                in = getContentResolver().openInputStream(uri);
                                // The payload is read as a Java serialized object from the
                                // provider's stream.
                                objIn = new ObjectInputStream(in);

                                // An empty MIME value in the row means the copy is not usable, so
                                // false is returned.
                                if (mime == null || mime.length() <= 0) {
                                    return false;
                                }

                                // The object is cast to the copy action's serialized wrapper. Any
                                // other type throws, which is caught below.
                                final CopyAction.SerializedData serializer = (CopyAction.SerializedData)objIn.readObject();

                                if (serializer == null) {
                                    return false;
                                }
                                // getData is static, so this checks the data held by the class,
                                // not a field of the object just read.
                                final Object data = CopyAction.SerializedData.getData();
                                if (data == null) {
                                    return false;
                                }
                                // The streams are closed here on the normal path, and the finally
                                // block closes them too.
                                objIn.close();
                                in.close();

                            }

                        } catch (Exception e) {

                            // Errors are printed and then fall through to the final primary-clip
                            // check.
                            e.printStackTrace();

                        } finally {

                            // The streams and cursor are closed on every path, including the early
                            // false returns.
                            try {
                                if (objIn != null) {
                                    objIn.close();
                                }
                                if (in != null) {
                                    in.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The cursor is closed and dropped last, after the streams.
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        }
                    }
                }
                // Reached for non-copy URIs, URIs with no provider match, and failed reads. The
                // answer is simply whether a primary clip exists.
                return clipboard.hasPrimaryClip();
            }
        }

        // Only reached before Honeycomb when there is no text.
        return false;
    }

    /**
     * True only when the URI's authority resolves to a content provider whose package name is this
     * app's. A URI without an authority, or with an authority no provider claims, gives false.
     */
    private boolean isProvidedByThisPackage(final Uri uri) {
        final String authority = uri.getAuthority();
        if (authority == null) {
            return false;
        }
        // A flags value of 0 asks for the provider info only.
        final ProviderInfo info = getPackageManager().resolveContentProvider(authority, 0);
        // The package name comparison limits the clipboard read to this app's own provider.
        return info != null && getPackageName().equals(info.packageName);
    }

    /**
     * Removes the shape tracker from the shown slide by passing null for the bounds adapter and
     * its listener. It acts only when the screen frame holds exactly one child and that child is a
     * SlideView.
     */
    final void hideDrawingTracker() {
        ViewGroup layout = (ViewGroup)findViewById(R.id.show_ui_screen);

        // A frame with two children (a swap in progress) or none is left alone.
        if (layout != null && layout.getChildCount() == 1) {
            View view = layout.getChildAt(0);
            if (view instanceof SlideView) {
                SlideView slideView = (SlideView)view;
                // Passing nulls detaches both the bounds adapter and the target listener that
                // showDrawingTracker installed.
                slideView.setMultiShapeBoundsAdapter(null, null);
            }
        }
    }

    /**
     * Hides the custom action bar through its manager.
     */
    final void hideEditBar() {
        getActionbarManager().hideActionbar();
    }

    /** Closes the popups fitted to the action bar before the bar is shown or hidden. */
    final void hideEquipWidgets() {
        // Only popup content is closed here. The bar itself is shown or hidden by the caller.
        closePopup();
    }

	/**
	 * Sets the starting enable and visibility state of the editor's action items when not in
	 * preview. Editing items start disabled and the format shape and table items hidden. With
	 * slide flow enabled, the flow switch is enabled and flow mode hides the editing items, while
	 * normal mode shows them. Phones with flow enabled, and non-editable documents, have the
	 * slideshow item disabled in the action bar.
	 */
	protected final void initalizeItemStates() {
		// Item states go through the delegator, which lazyInitUI links to the action bar manager
		// for the items that live there.
		IItemStateContainer delegator = getWidgetStateDelegator();
		// Preview mode sets none of these states.
		if (isPreviewMode() == false) {
            delegator.setEnabled(R.id.show_action_save, false);
            delegator.setEnabled(R.id.show_action_format_text, false);
            delegator.setEnabled(R.id.show_action_insert_shape, false);
            delegator.setEnabled(R.id.show_action_format_shape, false);
            delegator.setEnabled(R.id.show_action_format_slide, false);
            delegator.setEnabled(R.id.show_action_format_shape_table, false);
			// The slideshow starts disabled along with the editing items.
			delegator.setEnabled(R.id.show_action_slideshow, false);

			delegator.setEnabled(R.id.show_action_undo, false);
			delegator.setEnabled(R.id.show_action_redo, false);
			delegator.setEnabled(R.id.show_action_edit_text_clipboard, false);
			
            delegator.setEnabled(R.id.show_action_edit_text_show_soft_input, false);
			
			// Format shape and format table stay hidden until the selection calls for them.
			delegator.setItemVisibility(R.id.show_action_format_shape, View.GONE);
			delegator.setItemVisibility(R.id.show_action_format_shape_table, View.GONE);
			
			// The flow switch only exists when slide flow is enabled, so its state and the
			// flow-specific visibility are set only then.
			if (mFlowModeManager.mEnableSlideFlow) {
                delegator.setEnabled(R.id.show_action_switch_flow_mode, true);
                
                // Flow mode is view only. Save, text, insert, slide formatting, undo and redo are
                // hidden, and on phones the keyboard button as well.
                if (mFlowModeManager.mIsFlowMode) {
                    // The switch is visible in both modes, and both branches set it to the same
                    // view-mode icon.
                    delegator.setItemVisibility(R.id.show_action_switch_flow_mode, View.VISIBLE);
                    ((WidgetStateDelegator) delegator).changeActionIcon(R.id.show_action_switch_flow_mode,
                            R.drawable.show_icon_flow_viewmode);
                    
                    delegator.setItemVisibility(R.id.show_action_save, View.GONE);
                    delegator.setItemVisibility(R.id.show_action_format_text, View.GONE);
                    delegator.setItemVisibility(R.id.show_action_insert_shape, View.GONE);
                    delegator.setItemVisibility(R.id.show_action_format_slide, View.GONE);
                    delegator.setItemVisibility(R.id.show_action_undo, View.GONE);
                    delegator.setItemVisibility(R.id.show_action_redo, View.GONE);
                    if (isTablet == false) {
                    	delegator.setItemVisibility(R.id.show_action_edit_text_show_soft_input, View.GONE);
					}
                } else {
                    // Normal mode makes the editing items visible again, undoing the flow mode
                    // hiding.
                    delegator.setItemVisibility(R.id.show_action_switch_flow_mode, View.VISIBLE);
                    ((WidgetStateDelegator) delegator).changeActionIcon(R.id.show_action_switch_flow_mode,
                            R.drawable.show_icon_flow_viewmode);

                    delegator.setItemVisibility(R.id.show_action_save, View.VISIBLE);
                    delegator.setItemVisibility(R.id.show_action_format_text, View.VISIBLE);
                    delegator.setItemVisibility(R.id.show_action_insert_shape, View.VISIBLE);
                    delegator.setItemVisibility(R.id.show_action_format_slide, View.VISIBLE);
                    delegator.setItemVisibility(R.id.show_action_undo, View.VISIBLE);
                    delegator.setItemVisibility(R.id.show_action_redo, View.VISIBLE);
                    if (isTablet == false) {
                    	delegator.setItemVisibility(R.id.show_action_edit_text_show_soft_input, View.VISIBLE);
                    }
                }
                
                // Phones with flow enabled have the slideshow button disabled directly on the
                // action bar manager.
                if (isTablet == false) {
                    getActionbarManager().setEnabled(R.id.show_action_slideshow, false);
                }
            }
			
			// A non-editable document (preview) keeps the slideshow disabled, though this inner
			// check is only reached outside preview mode.
			if(editable == false){
				getActionbarManager().setEnabled(R.id.show_action_slideshow, false);
			}
		}
	}

	/**
	 * Creates the Show core and hooks up the editor's listeners. The document-state, active-slide
	 * and active-shape handlers are attached before the core is stored. The mode handler is then
	 * created and registered as a document change listener, followed by the activity itself. Any
	 * code that reads modeHandler must run after this method.
	 */
	@Override
    protected final void initializeCoreElements() {

		Show show = new Show();

        // listens and handles the events trigged from document state
		show.addDocumentStateChangeListener(new EditorDocStateChangeHandler(this));
        // The active slide handler is attached next to the document-state handler, before the core
        // is assigned to the field.
        show.addActiveSlideChangeListener(new EditorActiveSlideChangeHandler(this));
        EditorActiveShapeChangeHandler handler = new EditorActiveShapeChangeHandler(this);
        // The shape handler is added straight to the public listener list on the Show object.
        show.activeShapeChangeListeners.add(handler);
        // The core is assigned before the mode handler is created, so the mode handler's
        // constructor can reach it through the activity.
        core = show;

        // Created here, so every later method that reads modeHandler depends on this having run.
        modeHandler = new ShowModeHandler(this);
        // The mode handler is registered before the activity on the same document controller.
        show.getDocumentController().addDocumentChangeListener(modeHandler);
        show.getDocumentController().addDocumentChangeListener(this);
    }

	/**
	 * Reads the orientation and screen size and sets editable, portrait and isTablet. It returns
	 * true when the flow mode called for (flow enabled, portrait, and not in edit mode) differs
	 * from the current flow flag. For example, with flow enabled, portrait, not editing and flow
	 * currently off, it returns true. reloadUI ignores the result.
	 */
	@Override
    protected final boolean initializeEnvironment()
    {
		// Editable is the opposite of preview mode, and it is refreshed on each environment pass.
		editable = !isPreviewMode();

		// Orientation comes from the current resource configuration, so it follows a rotation once
		// the configuration has changed.
		Configuration config = getResources().getConfiguration();
        portrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
        // isTablet decides between the tablet and phone layouts and popup behaviours throughout
        // this class.
        isTablet = AndroidUtils.isLargeScreen(this);

        // true when the flow mode this environment calls for differs from the current one
        boolean isPrevFlowMode = mFlowModeManager.mIsFlowMode; 
        // Reads modeHandler, so this must run after initializeCoreElements.
        return (mFlowModeManager.mEnableSlideFlow && portrait
                && !modeHandler.isEditMode()) != isPrevFlowMode;
    }
    
    // SPopup
    @Override
    public final void initializeSPopupContentsView(int openMenuId) {
        // Builds the popup panel for the menu id being opened, row by row. Each createNewLine
        // starts a new row in the named content view. Table and chart panels are only built here
        // below Jelly Bean, because lazyInitUI builds them in advance on API 16 and later.
        // Whatever branch runs, including none when the manager is null, the toolbar is refreshed
        // from the active shapes at the end.
        ISPopupManager popup = ((ActionFrameWorkActivity) this).mSPopupManager;
        // With no popup manager nothing is built, and only the toolbar refresh at the end runs.
        if (null == popup) {
            // Without a popup manager only the toolbar state is refreshed.
        } else if (openMenuId == R.id.show_action_format_text) {
            // The text panel covers font name, size, colour, style, alignment, indent, vertical
            // alignment, bullets, and a numbering sub-panel.
            popup.createTabView(R.id.show_action_format_text, R.id.show_ui_default_tab, "", 
                    R.id.show_ui_text_content_view);

            // The font drop list is attached under the text content view with its own id.
            popup.addDropListItem(R.id.show_ui_text_content_view, R.id.show_action_format_text_font_name, 
                    R.drawable.btn_font_style);
            // The activity's font list field is sorted in place, so its order stays sorted after
            // this call.
            ArrayList fontList = this.fontList;
            // Sorted alphabetically before it is turned into the drop-list array.
            Collections.sort(fontList);
            popup.setDropList(R.id.show_action_format_text_font_name, R.id.show_action_format_text_font_name, fontList.toArray());

            // Each createNewLine ends the current row of items in the named content view.
            popup.createNewLine(R.id.show_ui_text_content_view, false);
            
            // One spinner item groups the size field with the smaller and bigger buttons.
            popup.addSpinnerItem(R.id.show_ui_text_content_view, new int[] {
                    R.id.show_action_format_text_font_size,
                    R.id.show_action_format_text_font_smaller,
                    R.id.show_action_format_text_font_bigger }, R.drawable.btn_font_size);
            // A fixed list of 30 font sizes from 8 to 320.
            popup.setSpinnerItemSizeList(R.id.show_action_format_text_font_size, new String[] {
                    "8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "32", "36", "40", "44", "48", "54", "60", "66", "72", "80", "88", "96",
                    "108", "120", "160", "200", "240", "280", "320" });
            // The font colour item gets three flag arguments.
            popup.addColorItem(R.id.show_ui_text_content_view,
                    R.id.show_action_format_text_font_color, R.string.color,
                    R.drawable.btn_font_color, false, false, true);
            popup.createNewLine(R.id.show_ui_text_content_view, false);

            // The style group's image list item takes 4 as its last argument, and four buttons
            // (bold, italic, superscript, subscript) follow.
            popup.addImageListItem(R.id.show_ui_text_content_view,
                    R.id.show_ui_text_style_list_item, R.string.effect,
                    R.drawable.btn_font_droplist, 4);
            popup.addImageItem(R.id.show_ui_text_style_list_item, 
                    R.id.show_action_format_text_font_bold,
                    R.drawable.btn_font_bold);
            popup.addImageItem(R.id.show_ui_text_style_list_item, 
                    R.id.show_action_format_text_font_italic,
                    R.drawable.btn_font_italic);
            // Superscript and subscript share a group id, while bold and italic are added without
            // one.
            popup.addImageItem(R.id.show_ui_text_style_list_item, 
                    R.id.show_action_format_text_font_super,
                    R.drawable.btn_font_superscript,
                    R.id.show_ui_text_style_list_group);
            popup.addImageItem(R.id.show_ui_text_style_list_item, 
                    R.id.show_action_format_text_font_sub,
                    R.drawable.btn_font_subscript,
                    R.id.show_ui_text_style_list_group);
            
            popup.createNewLine(R.id.show_ui_text_content_view, false);
            popup.addImageListItem(R.id.show_ui_text_content_view, 
                    R.id.show_ui_text_align_list_item, R.string.align,
                    R.drawable.btn_align, 4);
            popup.addImageItem(R.id.show_ui_text_align_list_item, 
                    R.id.show_action_format_text_align_left,
                    R.drawable.btn_align_left, 
                    R.id.show_ui_text_align_list_group);
            popup.addImageItem(R.id.show_ui_text_align_list_item, 
                    R.id.show_action_format_text_align_center,
                    R.drawable.btn_align_center,
                    R.id.show_ui_text_align_list_group);
            popup.addImageItem(R.id.show_ui_text_align_list_item, 
                    R.id.show_action_format_text_align_right,
                    R.drawable.btn_align_right, 
                    R.id.show_ui_text_align_list_group);
            popup.addImageItem(R.id.show_ui_text_align_list_item, 
                    R.id.show_action_format_text_align_justify,
                    R.drawable.btn_align_justify, 
                    R.id.show_ui_text_align_list_group);
            // The indent pair uses -1 for the icon and 2 for the last argument, for its decrease
            // and increase buttons.
            popup.addImageListItem(R.id.show_ui_text_content_view, 
                    R.id.show_ui_text_indent_list_item, R.string.align,
                    -1, 2);
            popup.addImageItem(R.id.show_ui_text_indent_list_item, 
                    R.id.show_action_edit_text_paragraph_decrease_indent,
                    R.drawable.btn_decrease_indent,
                    R.id.show_ui_text_indent_list_group);
            popup.addImageItem(R.id.show_ui_text_indent_list_item, 
                    R.id.show_action_edit_text_paragraph_increase_indent,
                    R.drawable.btn_increase_indent,
                    R.id.show_ui_text_indent_list_group);

            popup.createNewLine(R.id.show_ui_text_content_view, false);
            popup.addImageListItem(R.id.show_ui_text_content_view, 
                    R.id.show_ui_text_vertical_align_list_item,
                    R.string.align, R.drawable.btn_vertical_align, 3);
            popup.addImageItem(R.id.show_ui_text_vertical_align_list_item, 
                    R.id.show_action_format_text_vertical_align_top,
                    R.drawable.btn_vertical_align_top,
                    R.id.show_ui_text_vertical_align_list_group);
            popup.addImageItem(R.id.show_ui_text_vertical_align_list_item, 
                    R.id.show_action_format_text_vertical_align_center,
                    R.drawable.btn_vertical_align_center,
                    R.id.show_ui_text_vertical_align_list_group);
            popup.addImageItem(R.id.show_ui_text_vertical_align_list_item, 
                    R.id.show_action_format_text_vertical_align_bottom,
                    R.drawable.btn_vertical_align_bottom,
                    R.id.show_ui_text_vertical_align_list_group);

            popup.createNewLine(R.id.show_ui_text_content_view, false);
            popup.addTextItem(R.id.show_ui_text_content_view,
                    R.id.show_action_format_text_font_bullet,
                    R.string.show_label_bullet,
                    R.drawable.btn_list_bullets);
            
            popup.createNewLine(R.id.show_ui_text_content_view, false);
            // The numbering entry opens a deeper panel that has the same id as the entry.
            popup.addDepthItem(R.id.show_ui_text_content_view,
                    R.id.show_action_format_text_font_numbering,
                    R.string.show_label_numbering, R.drawable.btn_text_numberings,
                    R.id.show_action_format_text_font_numbering);
            // Lets the numbering depth item toggle.
            popup.setDepthItemToggleEnabled(R.id.show_action_format_text_font_numbering,
                    true);
            // Creates the content view for the numbering sub-panel before its items are added.
            popup.createContentView(R.id.show_action_format_text_font_numbering);
            popup.setGravity(R.id.show_action_format_text_font_numbering, Gravity.CENTER_HORIZONTAL);
            
            // The "none" choice is a button with a text label from the resources.
            popup.addButtonItem(R.id.show_action_format_text_font_numbering, R.id.show_action_format_text_font_numbering_none,
                    this.getResources().getString(R.string.show_label_none));
            // Each numbering choice is marked auto-backable.
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_none, true);
            
            popup.createNewLine(R.id.show_action_format_text_font_numbering, false);
            // The gap after "none" is one content item padding.
            popup.setSpace(R.id.show_action_format_text_font_numbering, SPopupUIStateUtils.getContentViewItemPadding(this) * 1f);                
            
            // Each numbering style is its own one-item image list, so each style sits in its own
            // cell of the row.
            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_decimal_dot,
                    R.drawable.btn_text_numbering_decimal_dot,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_decimal_dot, true);

            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_decimal_brace,
                    R.drawable.btn_text_numbering_decimal_brace,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_decimal_brace, true);

            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_alpha_upper_dot,
                    R.drawable.btn_text_numbering_alpha_upper_dot,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_alpha_upper_dot, true);

            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_alpha_lower_dot,
                    R.drawable.btn_text_numbering_alpha_lower_dot,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_alpha_lower_dot, true);

            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_roman_upper_dot,
                    R.drawable.btn_text_numbering_roman_upper_dot,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_roman_upper_dot, true);

            // A new row starts after five styles (decimal dot, decimal brace, alpha upper, alpha
            // lower, roman upper).
            popup.createNewLine(R.id.show_action_format_text_font_numbering, false);
            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_roman_lower_dot,
                    R.drawable.btn_text_numbering_roman_lower_dot,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_roman_lower_dot, true);

            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_decimal_enclosed,
                    R.drawable.btn_text_numbering_decimal_enclosed,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_decimal_enclosed, true);

            // The three icons only size the placeholder cells. The cells themselves are made
            // invisible below.
            Integer[] iconId = new Integer[] {
                    R.drawable.btn_text_numbering_decimal_dot,
                    R.drawable.btn_text_numbering_decimal_dot,
                    R.drawable.btn_text_numbering_decimal_dot
            };
            // The second row holds two real styles, and these three placeholders fill it to five
            // cells, the same as the first row.
            for (int i = 0; i < 3; i++) {
                // Invisible placeholder items that fill up the last row.
                popup.addImageListItem(R.id.show_action_format_text_font_numbering, i - 9999, -1, 1);
                // Placeholder ids are i - 9999, so the loop creates -9999, -9998 and -9997.
                popup.addImageItem(i - 9999,
                        -1,
                        "",
                        iconId[i]);
                // INVISIBLE keeps each placeholder's space, which GONE would remove.
                popup.setItemVisibility(i - 9999, View.INVISIBLE);
            }
            
            // The sub-depth tab is titled with the bullet label and shows the numbering content
            // view.
            popup.createSubDepthTabView(R.id.show_action_format_text_font_numbering, 0,
                    R.string.show_label_bullet, R.id.show_action_format_text_font_numbering);
            popup.createNewLine(R.id.show_ui_text_content_view, false);
        } else if (openMenuId == R.id.show_action_insert_shape) {
            // The insert panel lists text box, table, shape, chart, scribble pad, and picture or
            // video from the gallery or camera, one per row.
            popup.createContentView(R.id.show_ui_insert_shape_content_view);
            popup.createTabView(R.id.show_action_insert_shape, R.id.show_ui_default_tab, "", 
                    R.id.show_ui_insert_shape_content_view);
            
            popup.addTextItem(R.id.show_ui_insert_shape_content_view, R.id.show_action_insert_textbox,
                R.string.show_label_insert_textbox, R.drawable.show_icon_tool_insert_text_box);
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);

            // The table entry opens a sub-panel with the table input view made for it.
            popup.createSubDepthTabView(R.id.show_action_insert_table,
                0,
                R.string.insert_table,
                SPopupSpecificViewCreator.createTableInputView(this, R.id.show_action_insert_table));
            popup.addDepthItem(R.id.show_ui_insert_shape_content_view, R.id.show_action_insert_table,
                R.string.insert_table, R.drawable.btn_insert_table, R.id.show_action_insert_table);
            
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            // The shape depth item gets -1 as its last argument, while the table and chart entries
            // pass a view id there.
            popup.addDepthItem(R.id.show_ui_insert_shape_content_view, R.id.show_action_insert_autoshape,
                R.string.insert_shape, R.drawable.btn_insert_autoshape, -1);
          
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            // The chart chooser is built as its own tab view under the chart view id.
            popup.createTabView(R.id.insert_chart_view_id,
                    R.id.act_insert_chart,
                    R.string.insert_chart,
                    ChartChooser.createView(this, R.id.act_insert_chart));
            
            popup.addDepthItem(R.id.show_ui_insert_shape_content_view, 
                    R.id.act_insert_chart, R.string.insert_chart, R.drawable.spopup_insert_chart, R.id.insert_chart_view_id);
            // The chart depth item is given type 222222.
            popup.setDepthItemType(R.id.act_insert_chart, 222222);
            // The chart entry is marked auto-closable.
            popup.setItemAutoClosable(R.id.act_insert_chart, true);

            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            popup.addTextItem(R.id.show_ui_insert_shape_content_view,
                    R.id.show_action_insert_shape_from_scribble_pad,
                    R.string.from_scribble_pad, R.drawable.btn_from_scribblepad);

            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            popup.addTextItem(R.id.show_ui_insert_shape_content_view,
                    R.id.show_action_insert_picture_from_gallery,
                    R.string.from_gallery_image, R.drawable.btn_from_gallery_image);
            
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            popup.addTextItem(R.id.show_ui_insert_shape_content_view,
                    R.id.show_action_insert_video_from_gallery,
                    R.string.from_gallery_video, R.drawable.btn_from_gallery_video);
                       
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            popup.addTextItem(R.id.show_ui_insert_shape_content_view,
                    R.id.show_action_insert_picture_from_camera,
                    R.string.from_camera_image, R.drawable.btn_from_camera_image);
            
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            popup.addTextItem(R.id.show_ui_insert_shape_content_view,
                    R.id.show_action_insert_video_from_camera,
                    R.string.from_camera_video, R.drawable.btn_from_camera_video);
            
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            
        } else if (openMenuId == R.id.show_action_format_shape) {
            // The shape panel has style tabs plus fill and line colour, line width, dash, line
            // end, order, rotate and flip, align and distribute.
            popup.createContentView(R.id.show_ui_shape_property_tab_content_view);
            // One tab creator serves both the shape style and the image style tabs.
            ShapeStyleTabCreator styleTabCreator = new ShapeStyleTabCreator(this);

            popup.createTabView(R.id.show_action_format_shape, R.id.show_ui_shape_property_tab, R.string.object_properties,
                    R.id.show_ui_shape_property_tab_content_view);
            // Shape style and image style are virtual tabs, so their content comes from the
            // creator.
            popup.addVirtualTab(R.id.show_action_format_shape,
                    R.id.show_action_format_shape_style, R.string.shape_style,
                    styleTabCreator);
            popup.addVirtualTab(R.id.show_action_format_shape,
                    R.id.show_action_format_shape_image_style, R.string.image_style,
                    styleTabCreator);
            // Fill and line colour items pass true for all three flags, where the text colour item
            // passes false, false, true.
            popup.addColorItem(R.id.show_ui_shape_property_tab_content_view,
                    R.id.show_action_format_shape_fill_color, R.string.fill_color,
                    R.drawable.btn_format_shape_fill_color, true, true, true);
            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            popup.addColorItem(R.id.show_ui_shape_property_tab_content_view,
                    R.id.show_action_format_shape_line_color, R.string.line_color,
                    R.drawable.btn_format_shape_line_color, true, true, true);
            
            // The width spinner groups the width field with the thinner and thicker buttons, as
            // the font size spinner does.
            popup.addSpinnerItem(R.id.show_ui_shape_property_tab_content_view, 
                    new int[] {
                            R.id.show_action_format_shape_line_width,
                            R.id.show_action_format_shape_line_width_thinner,
                            R.id.show_action_format_shape_line_width_thicker },
                            R.drawable.btn_format_shape_line_width);
            // The spinner gets 65 widths from 0.0 to 32.0 in half-point steps.
            popup.setSpinnerItemSizeList(R.id.show_action_format_shape_line_width, 
                    getLineWidthList(32));
            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            // Dash styles are a drop list of eight image entries, from solid to long dash dot dot.
            popup.addDropListItem(R.id.show_ui_shape_property_tab_content_view,
                    R.id.show_action_format_shape_line_dash, R.string.line_dash,
                    R.drawable.btn_format_shape_line_dash);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_solid, null,
                    R.drawable.item_line_dash_solid);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_round_dot, null,
                    R.drawable.item_line_dash_round_dot);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_square_dot, null,
                    R.drawable.item_line_dash_square_dot);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_dash, null,
                    R.drawable.item_line_dash_dash);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_dash_dot, null,
                    R.drawable.item_line_dash_dash_dot);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_long_dash, null,
                    R.drawable.item_line_dash_long_dash);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_long_dash_dot, null,
                    R.drawable.item_line_dash_long_dash_dot);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_long_dash_dot_dot, null,
                    R.drawable.item_line_dash_long_dash_dot_dot);

            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            // Line ends are a drop list of eleven numbered styles.
            popup.addDropListItem(R.id.show_ui_shape_property_tab_content_view,
                    R.id.show_action_format_shape_line_end, R.string.line_end,
                    R.drawable.btn_format_shape_line_end);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_01, null,
                    R.drawable.item_line_end_01);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_02, null,
                    R.drawable.item_line_end_02);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_03, null,
                    R.drawable.item_line_end_03);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_04, null,
                    R.drawable.item_line_end_04);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_05, null,
                    R.drawable.item_line_end_05);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_06, null,
                    R.drawable.item_line_end_06);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_07, null,
                    R.drawable.item_line_end_07);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_08, null,
                    R.drawable.item_line_end_08);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_09, null,
                    R.drawable.item_line_end_09);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_10, null,
                    R.drawable.item_line_end_10);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_11, null,
                    R.drawable.item_line_end_11);

            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            // Order, rotate, align and distribute groups use 4, 4, 6 and 2 as their last argument,
            // matching the number of buttons added to each.
            popup.addImageListItem(R.id.show_ui_shape_property_tab_content_view,
                    R.id.show_ui_shape_order_list_item, R.string.align,
                    R.drawable.show_icon_shape_order, 4);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_shape_order_bring_to_front,
                    R.drawable.show_icon_bring_to_front_normal, R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_shape_order_bring_forward,
                    R.drawable.show_icon_bring_forward_normal, R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_shape_order_bring_backward,
                    R.drawable.show_icon_bring_backward_normal, R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_shape_order_bring_to_back,
                    R.drawable.show_icon_bring_to_back_normal, R.id.show_ui_shape_order_list_group);

            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            // This image list is called with the icon in the label's place and no title string.
            popup.addImageListItem(R.id.show_ui_shape_property_tab_content_view, 
                    R.id.show_ui_shape_rotate_list_item, R.drawable.show_icon_rotate, 4);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_shape_rotate_left_90,
                    R.drawable.show_icon_rotate_left90,
                    R.id.show_ui_shape_rotate_list_group);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_shape_rotate_right_90,
                    R.drawable.show_icon_rotate_right90,
                    R.id.show_ui_shape_rotate_list_group);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_shape_flip_horizontal,
                    R.drawable.show_icon_rotate_horizontal,
                    R.id.show_ui_shape_rotate_list_group);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_shape_flip_vertical,
                    R.drawable.show_icon_rotate_vertical,
                    R.id.show_ui_shape_rotate_list_group);

            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            // Six alignment buttons are added for the shape id set.
            popup.addImageListItem(R.id.show_ui_shape_property_tab_content_view, 
                    R.id.show_ui_shape_align_list_item,
                    R.drawable.show_icon_multi_selection_align, 6);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_shape_align_top,
                    R.drawable.show_icon_multi_selection_align_top,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_shape_align_middle,
                    R.drawable.show_icon_multi_selection_align_middle,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_shape_align_bottom,
                    R.drawable.show_icon_multi_selection_align_bottom,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_shape_align_left,
                    R.drawable.show_icon_multi_selection_align_left,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_shape_align_center,
                    R.drawable.show_icon_multi_selection_align_center,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_shape_align_right,
                    R.drawable.show_icon_multi_selection_align_right,
                    R.id.show_ui_shape_align_list_group);

            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            // Distribute offers horizontal and vertical, for shapes.
            popup.addImageListItem(R.id.show_ui_shape_property_tab_content_view,
                    R.id.show_ui_shape_distribute_list_item,
                    R.drawable.show_icon_multi_selection_distribute, 2);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_shape_distribute_horizontally,
                    R.drawable.show_icon_multi_selection_distribute_horizontally,
                    R.id.show_ui_shape_distribute_list_group);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_shape_distribute_vertically,
                    R.drawable.show_icon_multi_selection_distribute_vertically,
                    R.id.show_ui_shape_distribute_list_group);        
            
            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
        }          
        else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && 
                openMenuId == R.id.show_action_format_shape_table){
            // Below Jelly Bean the table panel is built on demand. From API 16 lazyInitUI builds
            // it once at startup.
            popup.createContentView(R.id.show_ui_table_property_tab_content_view);
            popup.createTabView(R.id.show_action_format_shape_table, 
                    R.id.show_ui_table_property_tab, 
                    R.string.table_properties,
                    R.id.show_ui_table_property_tab_content_view);
            
            // The table style tab comes from its own creator, made fresh on each build.
            TableStyleTabCreator tableStyleTabCreator = new TableStyleTabCreator(this);

            popup.addVirtualTab(R.id.show_action_format_shape_table,
                    R.id.show_action_format_shape_table_style,
                    R.string.table_style, 
                    tableStyleTabCreator);
            
            popup.addImageListItem(R.id.show_ui_table_property_tab_content_view,
                    R.id.show_ui_table_style_options_list_item, R.string.table_style_options,
                    R.drawable.show_icon_table_format_normal, 3);
            popup.addImageItem(R.id.show_ui_table_style_options_list_item,
                    R.id.show_action_format_shape_table_firstrow,
                    R.drawable.show_icon_table_firstrow_normal);
            popup.addImageItem(R.id.show_ui_table_style_options_list_item,
                    R.id.show_action_format_shape_table_lastrow,
                    R.drawable.show_icon_table_lastrow_normal);
            popup.addImageItem(R.id.show_ui_table_style_options_list_item,
                    R.id.show_action_format_shape_table_bandrow,
                    R.drawable.show_icon_table_bandrow_normal);
            popup.addImageItem(R.id.show_ui_table_style_options_list_item,
                    R.id.show_action_format_shape_table_firstcol,
                    R.drawable.show_icon_table_firstcol_normal);
            popup.addImageItem(R.id.show_ui_table_style_options_list_item,
                    R.id.show_action_format_shape_table_lastcol,
                    R.drawable.show_icon_table_lastcol_normal);
            popup.addImageItem(R.id.show_ui_table_style_options_list_item,
                    R.id.show_action_format_shape_table_bandcol,
                    R.drawable.show_icon_table_bandcol_normal);
            
            popup.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_table_property_tab_content_view, 
                    R.id.show_ui_shape_order_list_item, R.string.align,
                    R.drawable.show_icon_shape_order, 4);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_table_order_bring_to_front,
                    R.drawable.show_icon_bring_to_front_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_table_order_bring_forward,
                    R.drawable.show_icon_bring_forward_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_table_order_bring_backward,
                    R.drawable.show_icon_bring_backward_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_table_order_bring_to_back,
                    R.drawable.show_icon_bring_to_back_normal,
                    R.id.show_ui_shape_order_list_group);
            
            popup.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_table_property_tab_content_view,
                    R.id.show_ui_shape_align_list_item,
                    R.drawable.show_icon_multi_selection_align, 6);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_table_align_top,
                    R.drawable.show_icon_multi_selection_align_top, 
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_table_align_middle,
                    R.drawable.show_icon_multi_selection_align_middle,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_table_align_bottom,
                    R.drawable.show_icon_multi_selection_align_bottom,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_table_align_left,
                    R.drawable.show_icon_multi_selection_align_left,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_table_align_center,
                    R.drawable.show_icon_multi_selection_align_center,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_table_align_right,
                    R.drawable.show_icon_multi_selection_align_right,
                    R.id.show_ui_shape_align_list_group);

            popup.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_table_property_tab_content_view,
                    R.id.show_ui_shape_distribute_list_item,
                    R.drawable.show_icon_multi_selection_distribute, 2);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_table_distribute_horizontally,
                    R.drawable.show_icon_multi_selection_distribute_horizontally,
                    R.id.show_ui_shape_distribute_list_group);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_table_distribute_vertically,
                    R.drawable.show_icon_multi_selection_distribute_vertically,
                    R.id.show_ui_shape_distribute_list_group);
            
            popup.createNewLine(R.id.show_ui_table_property_tab_content_view, false);    
        }
        else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN &&
                openMenuId == R.id.act_chart_property_menu)
        {
            // The chart panel is built on demand only below Jelly Bean, with the type and style
            // tabs plus order, align and distribute groups.
            popup.createContentView(R.id.show_ui_chart_property_tab_content_view);
            popup.createTabView(R.id.act_chart_property_menu,
                    R.id.show_ui_chart_property_tab,
                    R.string.chart_property,
                    R.id.show_ui_chart_property_tab_content_view);

            // Chart Type
            popup.addVirtualTab(R.id.act_chart_property_menu, R.id.act_chart_type, R.string.chart_type,
                    new ChartTabCreater(this, R.id.act_chart_type));

            // Chart Style
            popup.addVirtualTab(R.id.act_chart_property_menu, R.id.act_chart_style, R.string.chart_style,
                    new ChartTabCreater(this, R.id.act_chart_style));

            // Arrange
            popup.addImageListItem(R.id.show_ui_chart_property_tab_content_view, 
                    R.id.show_ui_shape_order_list_item, R.string.align,
                    R.drawable.show_icon_shape_order, 4);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_chart_order_bring_to_front,
                    R.drawable.show_icon_bring_to_front_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_chart_order_bring_forward,
                    R.drawable.show_icon_bring_forward_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_chart_order_bring_backward,
                    R.drawable.show_icon_bring_backward_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_chart_order_bring_to_back,
                    R.drawable.show_icon_bring_to_back_normal,
                    R.id.show_ui_shape_order_list_group);
            
            // Align
            popup.createNewLine(R.id.show_ui_chart_property_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_chart_property_tab_content_view,
                    R.id.show_ui_shape_align_list_item,
                    R.drawable.show_icon_multi_selection_align, 6);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_chart_align_top,
                    R.drawable.show_icon_multi_selection_align_top, 
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_chart_align_middle,
                    R.drawable.show_icon_multi_selection_align_middle,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_chart_align_bottom,
                    R.drawable.show_icon_multi_selection_align_bottom,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_chart_align_left,
                    R.drawable.show_icon_multi_selection_align_left,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_chart_align_center,
                    R.drawable.show_icon_multi_selection_align_center,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_chart_align_right,
                    R.drawable.show_icon_multi_selection_align_right,
                    R.id.show_ui_shape_align_list_group);

            // Distribute
            popup.createNewLine(R.id.show_ui_chart_property_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_chart_property_tab_content_view,
                    R.id.show_ui_shape_distribute_list_item, 
                    R.drawable.show_icon_multi_selection_distribute, 2);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_chart_distribute_horizontally, 
                    R.drawable.show_icon_multi_selection_distribute_horizontally,
                    R.id.show_ui_shape_distribute_list_group);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_chart_distribute_vertically,
                    R.drawable.show_icon_multi_selection_distribute_vertically,
                    R.id.show_ui_shape_distribute_list_group);
            
            popup.createNewLine(R.id.show_ui_chart_property_tab_content_view, false);
        }        
        else if (openMenuId == R.id.show_action_format_multi_selection) {
            // The multi-selection panel has order, rotate and flip, align and distribute groups,
            // with no style or colour items.
            popup.createContentView(R.id.show_ui_multi_selection_tab_content_view); 
            popup.createTabView(R.id.show_action_format_multi_selection, 
                    R.id.show_ui_multi_selection_tab, 
                    R.string.object_properties,
                    R.id.show_ui_multi_selection_tab_content_view);
            popup.addImageListItem(R.id.show_ui_multi_selection_tab_content_view, 
                    R.id.show_ui_shape_order_list_item, R.string.align,
                    R.drawable.show_icon_shape_order, 4);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_multi_order_bring_to_front,
                    R.drawable.show_icon_bring_to_front_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_multi_order_bring_forward,
                    R.drawable.show_icon_bring_forward_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_multi_order_bring_backward,
                    R.drawable.show_icon_bring_backward_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_multi_order_bring_to_back,
                    R.drawable.show_icon_bring_to_back_normal,
                    R.id.show_ui_shape_order_list_group);
            
            popup.createNewLine(R.id.show_ui_multi_selection_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_multi_selection_tab_content_view, 
                    R.id.show_ui_shape_rotate_list_item, R.drawable.show_icon_rotate, 4);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_multi_shape_rotate_left_90,
                    R.drawable.show_icon_rotate_left90,
                    R.id.show_ui_shape_rotate_list_group);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_multi_shape_rotate_right_90,
                    R.drawable.show_icon_rotate_right90,
                    R.id.show_ui_shape_rotate_list_group);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_multi_shape_flip_horizontal,
                    R.drawable.show_icon_rotate_horizontal,
                    R.id.show_ui_shape_rotate_list_group);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_multi_shape_flip_vertical,
                    R.drawable.show_icon_rotate_vertical,
                    R.id.show_ui_shape_rotate_list_group);
            
            popup.createNewLine(R.id.show_ui_multi_selection_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_multi_selection_tab_content_view, 
                    R.id.show_ui_shape_align_list_item,
                    R.drawable.show_icon_multi_selection_align, 6);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_multi_align_top,
                    R.drawable.show_icon_multi_selection_align_top, 
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_multi_align_middle,
                    R.drawable.show_icon_multi_selection_align_middle,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_multi_align_bottom,
                    R.drawable.show_icon_multi_selection_align_bottom,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_multi_align_left,
                    R.drawable.show_icon_multi_selection_align_left,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_multi_align_center,
                    R.drawable.show_icon_multi_selection_align_center,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_multi_align_right,
                    R.drawable.show_icon_multi_selection_align_right,
                    R.id.show_ui_shape_align_list_group);
            
            popup.createNewLine(R.id.show_ui_multi_selection_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_multi_selection_tab_content_view, 
                    R.id.show_ui_shape_distribute_list_item,
                    R.drawable.show_icon_multi_selection_distribute, 2);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_multi_distribute_horizontally,
                    R.drawable.show_icon_multi_selection_distribute_horizontally,
                    R.id.show_ui_shape_distribute_list_group);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_multi_distribute_vertically,
                    R.drawable.show_icon_multi_selection_distribute_vertically,
                    R.id.show_ui_shape_distribute_list_group);
            
            popup.createNewLine(R.id.show_ui_multi_selection_tab_content_view, false);
        }
        
        // The toolbar is refreshed from the current selection after any build, and also when
        // nothing was built.
        modeHandler.updateToolbarState(getActiveShapes());
    }
	
	
	/**
	 * Second-stage setup after creation. The reloadable UI is set up first, then the action bar is
	 * filled: preview mode only sets the popup bar visibility, while edit mode adds the tablet or
	 * phone action bar buttons, the popup menu icons, (on API 16+) the table and chart popup
	 * panels, and the options menu. It ends by setting item states and popup bar visibility. With
	 * no action bar manager outside preview, only the first step runs.
	 */
	@Override
	protected final void lazyInitUI(){
		// The views are wired before any item is added, so the items can find their views.
		initializeUI_NeedForReloading();
		
		// The manager may be null, and each use below checks for that.
		IActionbarManager actionbarMgr = getActionbarManager();
		Resources res = getResources();
        IItemStateContainer widgetEnableStateDelegator = getWidgetStateDelegator();
        if (actionbarMgr != null) {
            // The activity gets called before the options menu is shown, through
            // onPrepareOptionsMenu.
            actionbarMgr.setOnPrepareOptionsMenuListener(this);
        }
        
        // Whether flow is enabled decides which switch and slideshow items are added.
        boolean enableSlideFlowMode = getFlowModeManager().mEnableSlideFlow;
        ISPopupManager sPopupManager = ((ActionFrameWorkActivity) this).mSPopupManager;
        
        // Preview mode adds no edit buttons. Its attach button is set up in onPostCreate.
        if(isPreviewMode()) {
        	// In preview this hides the popup bar, which is the whole of its action bar setup
        	// here.
        	initSPopupActionbarVisiblity();
        }else if(actionbarMgr != null) {
            // Tablets put save, undo, redo and the optional flow switch on the popup action bar.
            // Phones use icon buttons on the custom action bar.
            if(isTablet) {
                // The flow switch is only added when slide flow is enabled.
                if(enableSlideFlowMode){
                	sPopupManager.addActionbarIconItem(R.id.show_action_switch_flow_mode, 
                			res.getString(R.string.show_label_switch_view_mode), 
                			res.getDrawable(R.drawable.show_icon_flow_viewmode), false);
                }
                // Save, undo and redo are icon items on the tablet popup bar.
                sPopupManager.addActionbarIconItem(R.id.show_action_save, 
                		res.getString(R.string.save), 
                		res.getDrawable(R.drawable.btn_save));
                sPopupManager.addActionbarIconItem(R.id.show_action_undo, 
                		res.getString(R.string.show_label_undo), 
                		res.getDrawable(R.drawable.btn_undo));
                sPopupManager.addActionbarIconItem(R.id.show_action_redo, 
                		res.getString(R.string.show_label_redo), 
                		res.getDrawable(R.drawable.btn_redo));

                // On tablets the file menu items route their states through the action bar
                // manager.
                if(widgetEnableStateDelegator instanceof WidgetStateDelegator) {
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_menu_file, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save_options_menu, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save_as, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save_as_pdf, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_send, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_properties, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_page_scrolling, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_preferences, actionbarMgr);
                }
            } else {
                // set ui set
                actionbarMgr.setUISet(8);
                
                // Phones add the flow switch first, so it is the first icon button.
                if(enableSlideFlowMode){
					actionbarMgr.addIconButton(R.id.show_action_switch_flow_mode, 
							res.getString(R.string.show_label_switch_view_mode),
							res.getDrawable(R.drawable.show_icon_flow_viewmode), true);
                }

                // add actionbar buttons for phone UI
				actionbarMgr.addIconButton(R.id.show_action_save, 
						res.getString(R.string.save), 
						res.getDrawable(R.drawable.btn_save), true);

                actionbarMgr.addIconButton(R.id.show_action_undo, 
                		res.getString(R.string.show_label_undo), 
                		res.getDrawable(R.drawable.btn_undo), true);
                
				actionbarMgr.addIconButton(R.id.show_action_redo, 
						res.getString(R.string.show_label_redo), 
						res.getDrawable(R.drawable.btn_redo), true);
                
				// The keyboard button exists only on the phone bar, which matches the phone-only
				// visibility handling in initalizeItemStates.
				actionbarMgr.addIconButton(R.id.show_action_edit_text_show_soft_input, 
						res.getString(R.string.keyboard),
						res.getDrawable(R.drawable.btn_keyboard), true);
                
                // add slideshow button
                if(enableSlideFlowMode){
					// The slideshow button is only added to the phone bar when flow is enabled.
					actionbarMgr.addIconButton(R.id.show_action_slideshow, 
							res.getString(R.string.show_label_slideshow), 
							res.getDrawable(R.drawable.show_icon_slideshow_normal), true);
                }
                
                // The phone bar routes the states of its buttons and the file menu through the
                // action bar manager.
                if(widgetEnableStateDelegator instanceof WidgetStateDelegator) {
                    if(enableSlideFlowMode)
                    	((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_switch_flow_mode, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_undo, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_redo, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_edit_text_show_soft_input, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_menu_file, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save_options_menu, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save_as, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save_as_pdf, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_send, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_properties, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_page_scrolling, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_preferences, actionbarMgr);
                }
            }
            
            // add sPopup menu items
			sPopupManager.addActionbarIconItem(R.id.show_action_format_text,
					R.string.text, R.drawable.btn_font);
			sPopupManager.addActionbarIconItem(R.id.show_action_insert_shape,
					R.string.object, R.drawable.btn_object);
			// The format shape, table, chart and multi-selection icons are all registered, and
			// initalizeItemStates later hides format shape and table.
			sPopupManager.addActionbarIconItem(R.id.show_action_format_shape,
					R.string.object_properties,
					R.drawable.btn_shape_property_normal);
			sPopupManager.addActionbarIconItem(R.id.show_action_format_shape_table, R.string.table_properties,
					R.drawable.show_icon_table_format_normal);
			sPopupManager.addActionbarIconItem(R.id.act_chart_property_menu, R.string.insert_chart,
					R.drawable.spopup_chart_property);
			
			// Multiple selection has its own properties icon and panel id.
			sPopupManager.addActionbarIconItem(R.id.show_action_format_multi_selection, R.string.object_properties,
					R.drawable.show_icon_multi_selection_abnormal);

			sPopupManager.addActionbarIconItem(R.id.show_action_slideshow, 
					R.string.show_label_slideshow, 
					R.drawable.show_icon_slideshow_normal);

			// From API 16 the table and chart panels are built once here, and
			// initializeSPopupContentsView skips them on these versions.
			if (Build.VERSION.SDK_INT >= 16) {
				// This table panel has the same content as the one built on demand for older APIs.
				sPopupManager.createContentView(R.id.show_ui_table_property_tab_content_view);
				sPopupManager.createTabView(R.id.show_action_format_shape_table, R.id.show_ui_table_property_tab, 
						R.string.table_properties, R.id.show_ui_table_property_tab_content_view);
				sPopupManager.addVirtualTab(R.id.show_action_format_shape_table, R.id.show_action_format_shape_table_style, 
						R.string.table_style, new TableStyleTabCreator(this));
				
				sPopupManager.addImageListItem(R.id.show_ui_table_property_tab_content_view,
						R.id.show_ui_table_style_options_list_item, R.string.table_style_options,
						R.drawable.show_icon_table_format_normal, 3);
				sPopupManager.addImageItem(R.id.show_ui_table_style_options_list_item, 
						R.id.show_action_format_shape_table_firstrow, R.drawable.show_icon_table_firstrow_normal);
				sPopupManager.addImageItem(R.id.show_ui_table_style_options_list_item, 
						R.id.show_action_format_shape_table_lastrow, R.drawable.show_icon_table_lastrow_normal);
				sPopupManager.addImageItem(R.id.show_ui_table_style_options_list_item, 
						R.id.show_action_format_shape_table_bandrow, R.drawable.show_icon_table_bandrow_normal);
				sPopupManager.addImageItem(R.id.show_ui_table_style_options_list_item, 
						R.id.show_action_format_shape_table_firstcol, R.drawable.show_icon_table_firstcol_normal);
				sPopupManager.addImageItem(R.id.show_ui_table_style_options_list_item, 
						R.id.show_action_format_shape_table_lastcol, R.drawable.show_icon_table_lastcol_normal);
				sPopupManager.addImageItem(R.id.show_ui_table_style_options_list_item, 
						R.id.show_action_format_shape_table_bandcol, R.drawable.show_icon_table_bandcol_normal);
				sPopupManager.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
				
				sPopupManager.addImageListItem(R.id.show_ui_table_property_tab_content_view,
						R.id.show_ui_shape_order_list_item, R.string.align, R.drawable.show_icon_shape_order, 4);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_table_order_bring_to_front, R.drawable.show_icon_bring_to_front_normal,
						R.id.show_ui_shape_order_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_table_order_bring_forward, R.drawable.show_icon_bring_forward_normal,
						R.id.show_ui_shape_order_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_table_order_bring_backward, R.drawable.show_icon_bring_backward_normal,
						R.id.show_ui_shape_order_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_table_order_bring_to_back, R.drawable.show_icon_bring_to_back_normal,
						R.id.show_ui_shape_order_list_group);

				sPopupManager.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
				
				sPopupManager.addImageListItem(R.id.show_ui_table_property_tab_content_view,
						R.id.show_ui_shape_align_list_item, R.drawable.show_icon_multi_selection_align, 6);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_table_align_top, R.drawable.show_icon_multi_selection_align_top, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_table_align_middle, R.drawable.show_icon_multi_selection_align_middle, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_table_align_bottom, R.drawable.show_icon_multi_selection_align_bottom, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_table_align_left, R.drawable.show_icon_multi_selection_align_left, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_table_align_center, R.drawable.show_icon_multi_selection_align_center, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_table_align_right, R.drawable.show_icon_multi_selection_align_right, 
						R.id.show_ui_shape_align_list_group);

				sPopupManager.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
				
				sPopupManager.addImageListItem(R.id.show_ui_table_property_tab_content_view,
						R.id.show_ui_shape_distribute_list_item, R.drawable.show_icon_multi_selection_distribute, 2);
				sPopupManager.addImageItem(R.id.show_ui_shape_distribute_list_item, 
						R.id.show_action_multi_selection_table_distribute_horizontally, R.drawable.show_icon_multi_selection_distribute_horizontally,
						R.id.show_ui_shape_distribute_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_distribute_list_item, 
						R.id.show_action_multi_selection_table_distribute_vertically, R.drawable.show_icon_multi_selection_distribute_vertically,
						R.id.show_ui_shape_distribute_list_group);
				sPopupManager.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
				
				
				// The chart panel is built in the same order as the older on-demand version: type
				// and style tabs, then order, align and distribute.
				sPopupManager.createContentView(R.id.show_ui_chart_property_tab_content_view);
				sPopupManager.createTabView(R.id.act_chart_property_menu, R.id.show_ui_chart_property_tab, 
						R.string.chart_property, R.id.show_ui_chart_property_tab_content_view);
				sPopupManager.addVirtualTab(R.id.act_chart_property_menu, R.id.act_chart_type, 
						R.string.chart_type, new ChartTabCreater(this, R.id.act_chart_type));
				sPopupManager.addVirtualTab(R.id.act_chart_property_menu, R.id.act_chart_style, 
						R.string.chart_style, new ChartTabCreater(this, R.id.act_chart_style));
				
				
				sPopupManager.addImageListItem(R.id.show_ui_chart_property_tab_content_view,
						R.id.show_ui_shape_order_list_item, R.string.align, R.drawable.show_icon_shape_order, 4);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_chart_order_bring_to_front, R.drawable.show_icon_bring_to_front_normal,
						R.id.show_ui_shape_order_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_chart_order_bring_forward, R.drawable.show_icon_bring_forward_normal,
						R.id.show_ui_shape_order_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_chart_order_bring_backward, R.drawable.show_icon_bring_backward_normal,
						R.id.show_ui_shape_order_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_chart_order_bring_to_back, R.drawable.show_icon_bring_to_back_normal,
						R.id.show_ui_shape_order_list_group);

				sPopupManager.createNewLine(R.id.show_ui_chart_property_tab_content_view, false);
				
				sPopupManager.addImageListItem(R.id.show_ui_chart_property_tab_content_view,
						R.id.show_ui_shape_align_list_item, R.drawable.show_icon_multi_selection_align, 6);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_chart_align_top, R.drawable.show_icon_multi_selection_align_top, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_chart_align_middle, R.drawable.show_icon_multi_selection_align_middle, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_chart_align_bottom, R.drawable.show_icon_multi_selection_align_bottom, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_chart_align_left, R.drawable.show_icon_multi_selection_align_left, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_chart_align_center, R.drawable.show_icon_multi_selection_align_center, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_chart_align_right, R.drawable.show_icon_multi_selection_align_right, 
						R.id.show_ui_shape_align_list_group);

				sPopupManager.createNewLine(R.id.show_ui_chart_property_tab_content_view, false);
				
				sPopupManager.addImageListItem(R.id.show_ui_chart_property_tab_content_view,
						R.id.show_ui_shape_distribute_list_item, R.drawable.show_icon_multi_selection_distribute, 2);
				sPopupManager.addImageItem(R.id.show_ui_shape_distribute_list_item, 
						R.id.show_action_multi_selection_chart_distribute_horizontally, R.drawable.show_icon_multi_selection_distribute_horizontally,
						R.id.show_ui_shape_distribute_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_distribute_list_item, 
						R.id.show_action_multi_selection_chart_distribute_vertically, R.drawable.show_icon_multi_selection_distribute_vertically,
						R.id.show_ui_shape_distribute_list_group);
				sPopupManager.createNewLine(R.id.show_ui_chart_property_tab_content_view, false);
			}
            
            // add menu buttons
            actionbarMgr.addOptionsMenuItem(R.id.show_menu_file, res.getString(R.string.file), null);
            
            // The save entries depend on the launch intent. The parcelable extra gives only Save.
            // The online-file flag gives a server save and a save to a local folder. Otherwise
            // Save and Save As are listed.
            Intent intent = getIntent();
            // The presence of this parcelable extra also removes save as PDF, send and properties
            // below.
            Parcelable oneCloudServer = intent.getParcelableExtra("one_cloud_data");
            // With the extra present, only the options-menu save entry is added to the file menu.
            if(oneCloudServer != null) {
            	actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_save_options_menu, 
						res.getString(R.string.save), null, true);
            } else {
            	// Online files save to their server, and save as writes a local copy.
            	if(intent.getBooleanExtra("isOnlineFile", false)){
            		actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_save_options_menu, 
    						res.getString(R.string.save_to_seltatec_server), null, true);
                	actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_save_as, 
    						res.getString(R.string.save_to_local_folder), null, true);
            	}else{
                	actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_save_options_menu, 
    						res.getString(R.string.save), null, true);
                	actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_save_as, 
							res.getString(R.string.save_as), null, true);
            	}

            }
            // Save as PDF is left out when the parcelable extra is present.
            if(oneCloudServer == null) {
            	actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_save_as_pdf, 
            			res.getString(R.string.save_as_pdf), null, true);
            }
            
            // Send and properties are left out under the same condition.
            if(oneCloudServer == null) {
            	actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_send, 
            			res.getString(R.string.send), null, true);
				
				actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_properties, 
						res.getString(R.string.properties), null, true);
            }
            
            // The menu offers the other scroll direction. With vertical scrolling on, it shows the
            // horizontal option and icon.
            if(isVerticalPageScrolling) {
            	actionbarMgr.addOptionsMenuItem(R.id.show_action_page_scrolling, 
						res.getString(R.string.horizontal_page_scrolling),
						res.getDrawable(R.drawable.show_icon_menu_horizontal_page_scrolling)
						, true);
            } else {
            	actionbarMgr.addOptionsMenuItem(R.id.show_action_page_scrolling, 
						res.getString(R.string.vertical_page_scrolling),
						res.getDrawable(R.drawable.show_icon_menu_vertical_page_scrolling)
						, true);
            }
            // Printing appears only when the activity is printable, and onPrepareOptionsMenu
            // enables it once the document is complete.
            if(isPrintable) {
            	actionbarMgr.addOptionsMenuItem(R.id.show_action_print, res.getString(R.string.show_label_print), 
                		res.getDrawable(R.drawable.menu_print), true);
            }
			// Preferences are always added, and onPrepareOptionsMenu disables them while the
			// document loads.
			actionbarMgr.addOptionsMenuItem(R.id.show_action_preferences, res.getString(R.string.preferences),
					res.getDrawable(R.drawable.menu_preferences), true);
            // Item states are set after every item exists, so no state is applied to a missing
            // item.
            initalizeItemStates();
			// Popup bar visibility is set last, after the items and states exist.
			initSPopupActionbarVisiblity();
        }
    }
		
	/**
	 * After a result for the save request code, save is enabled again if the document is new or
	 * modified. The action bar is invalidated so the change shows.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class handles the result first.
		super.onActivityResult(requestCode, resultCode, data); 
		// Only results returned for the save action id are checked here.
		if(requestCode == R.id.show_action_save) {
			DocumentContext docContext = getDocumentContext();
			if(docContext != null) {
				// Enabled when the document is new or modified. A missing document context changes
				// nothing.
				if(docContext.isNewFile() || docContext.isModified()) {
					IActionbarManager abm = getActionbarManager();
					// Set straight on the action bar manager, then invalidated so it redraws.
					abm.setEnabled(R.id.show_action_save, true);
					abm.invalidate();	
				}
			}
		}
	}

	/**
	 * Saves note panel state, text focus and caret position before the base class handles the
	 * rotation, and restores them afterwards. The inline text editor is marked as finished
	 * committing. The flow flag is saved when the old orientation is portrait and restored
	 * otherwise. After the base call, a note that was open is reopened unless the drawer flag is
	 * set, and the context menu handler is told about the change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// These three values capture the note state before the base class runs.
		boolean isOpenedNote = false;
		int selectedContentStart = -1;
		boolean hadTextFocus = false;
		
		// A pending inline text commit is marked finished before the rotation.
		EditorRootView ert = modeHandler.getEditTextInline().mRootView;
		if(ert != null){
			// The editor root may not exist when no inline editing has started, hence the null
			// check.
			ert.finishedCommit = true;
		}
		
		// The note field is looked up before the base call.
		EditText contentView = (EditText)findViewById(R.id.show_ui_note_contents);
		if(contentView != null) {
			// Focus matters only for an open note. A hidden note leaves hadTextFocus false.
			isOpenedNote = (contentView.getVisibility() == View.VISIBLE);
			if(isOpenedNote) {
				hadTextFocus = contentView.isFocused();
			}
		}
		
		// The caret start is saved while the field still has its selection.
		if(hadTextFocus) {
			selectedContentStart = contentView.getSelectionStart();
		}
		// Clearing focus fires the note listener, which saves the text before the base call runs.
		if (hadTextFocus) {
			clearFocusView();
		}
		
		// portrait still holds the orientation read before this call. Portrait saves the current
		// flow flag, since flow is switched off in landscape.
		if( portrait ){
			mFlowModeManager.mIsPrevFlowMode = mFlowModeManager.mIsFlowMode;
		}else{
			// When the old orientation is not portrait, the saved flow flag is restored.
			mFlowModeManager.mIsFlowMode = mFlowModeManager.mIsPrevFlowMode;
		}
		
		// The note field is looked up again after this call.
		super.onConfigurationChanged(newConfig);

		// A fresh lookup gives the field that is current after the base call.
		contentView = (EditText)findViewById(R.id.show_ui_note_contents);
		ImageView topPatternView = (ImageView)findViewById(R.id.show_ui_top_pattern);
		
		// A note that was open is reopened, unless the drawer flag says the drawer is open, since
		// the two are not shown together in portrait.
		if(contentView != null && isOpenedNote && !mPreviousOpenedState) {
			contentView.setVisibility(View.VISIBLE);
			topPatternView.setVisibility(View.VISIBLE);
			modeHandler.updateSlideNoteUI(true);
			findViewById(R.id.show_ui_note_close).setVisibility(View.VISIBLE);
			// Focus and the saved caret come back only if the field had focus before.
			if(hadTextFocus) {
				contentView.requestFocus();
				// The caret goes back to the selection start saved before the rotation.
				contentView.setSelection(selectedContentStart);
			}
		}

		// The context menu handler also gets the configuration change.
		if (mContextMenuHandler != null){
			mContextMenuHandler.onConfigurationChanged();
		}
	}
	
	/**
	 * After the base teardown, a clipboard that holds a clip with text is rewritten as a new clip
	 * with just that text, under a description listing plain text and URI list. The new item has
	 * no URI, so the clip no longer points at this app's copy provider. A missing manager, no clip
	 * or no text leaves the clipboard as it was.
	 */
	@Override 
	public void onDestroy () {
		// The base teardown runs before the clipboard is rewritten.
		super.onDestroy();
		
		// The Honeycomb clipboard class is used, since the rewrite needs ClipData.
		ClipboardManager clipMng = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// All three conditions must pass. A clip without text is left as it was.
		if (clipMng == null || !clipMng.hasPrimaryClip() || !clipMng.hasText()) {
			return;
		}
		
		// Put the clipboard text back under a description that lists plain text and URI list types
		String label = "ComplexItemLabel";
		// The description lists two MIME types even though the new item holds only text.
		String[] mimeTypes = new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN, ClipDescription.MIMETYPE_TEXT_URILIST};
		ClipDescription clipDescription = new ClipDescription(label, mimeTypes);
		// Null intent and URI mean the rewritten item carries only the text.
		ClipData.Item item = new ClipData.Item(clipMng.getText(), null, null);
		// Setting the new clip replaces whatever primary clip was there before.
		clipMng.setPrimaryClip(new ClipData(clipDescription, item));
	}
	
	/**
	 * When the popup that just closed was the table cell editor tab, every table style is applied
	 * again to each active shape. Each shape is cast to a table shape without a check.
	 */
	@Override
	public final void onFinishHideSPopup() {
		// Only the table cell editor tab triggers the restyle.
		int tabviewID = R.id.show_ui_table_cell_editor_tab_view;
		ISPopupManager spopupManager = mSPopupManager;
		// The id of the closing content is compared against the cell editor tab.
		if(tabviewID == spopupManager.getCurrentContentId()){
			IShapeList shapeList = getActiveShapes();
			// Each active shape is restyled in turn, so a multi-table selection updates every
			// table.
			for(int i = 0; i < shapeList.size(); i++){
				// Every selected shape is assumed to be a table here.
				TableStyleHandler.applyAllStyle((ShowTableShape)shapeList.get(i));
			}
		}
	}
	
	/**
	 * Back in full screen closes the slideshow notepad popup, or the notepad itself, or passes
	 * back to the slideshow controls. Outside full screen, back closes an open note panel and is
	 * consumed. Keys then go through onKey, falling back to the base class. Up in flow mode is
	 * never passed to the base class, so it is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true, so a key counts as handled unless the base class says otherwise.
		boolean handleKey = true;
		
		// In full screen only Back is handled, and all other keys return true without further
		// handling.
		if (isFullScreenMode() && KeyEvent.KEYCODE_BACK == keyCode) {
			// A visible notepad toolbar takes the Back press before the slideshow controls do.
			if (slideShowController != null && slideShowController.getNotePadController().toolbarControls.isVisibility()) {
				SlideShowNotePadController notePadController = slideShowController.getNotePadController();
				ISPopupManager popupManager = ((ActionFrameWorkActivity)notePadController.activity).mSPopupManager;
				// An open popup inside the notepad closes first, so Back unwinds one layer at a
				// time.
				if (popupManager != null && popupManager.isShowSPopupContent()) {
					popupManager.hideSPopupContent();
				} else {
					// Without an open popup, Back acts as a click on the notepad exit button.
					notePadController.toolbarControls.show_notepad_exit.performClick();
				}
				
			} else {
				// With no notepad toolbar showing, the slideshow controls handle Back.
				mSlideShowControls.onBackPressed();
			}
		} else {
			// An open note panel grabs Back. Other keys fall through to onKey.
			View contentView = findViewById(R.id.show_ui_note_contents);
			if(contentView != null && contentView.getVisibility() == View.VISIBLE) {
				// Back saves the note by clearing focus, then hides the panel.
				if(KeyEvent.KEYCODE_BACK == keyCode) {
					
					// Clearing focus saves the note through its focus listener before the panel is
					// hidden.
					clearFocusView();
					closeNoteContent(contentView);
					return handleKey;
				}
			} else {
				// With the note closed, the container takes focus so navigation keys reach the
				// slide view.
				if (getContainerView() != null) {
					getContainerView().requestFocus();
				}
			}
			
			// onKey's answer decides whether the base class sees the key.
			boolean keyResult = onKey(keyCode, event);
			if (!keyResult) {
				// Up in flow mode never reaches the base class. With slide 0 active, Up does
				// nothing and is still reported as handled.
				if (KeyEvent.KEYCODE_DPAD_UP != keyCode || !mFlowModeManager.mIsFlowMode){
					handleKey = super.onKeyDown(keyCode, event);
				}
				
			}else {
				// onKey returned true here, so true is passed on.
				handleKey = keyResult;
			}
		}
		
		return handleKey;
	}

	/**
	 * Key-up goes through onKey first, which is where flow mode navigation happens. Keys it does
	 * not use go to the base class.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Flow mode moves between slides on this call, because onKey acts on ACTION_UP only.
		boolean keyResult = onKey(keyCode, event);
		if (!keyResult) {
			// Keys onKey does not use are handled by the base class.
			keyResult = super.onKeyUp(keyCode, event);
		}
		
		return keyResult;
	}
	
	/**
	 * After creation, sets the mode to 1 for editable documents and 0 otherwise, turns the quick
	 * buttons off and sets up text selection handles. In preview mode the action bar shows only an
	 * enabled attach button, and the popup bar is hidden and marked unused.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Relies on editable having been set in initializeEnvironment.
		modeHandler.setMode(editable ? 1 : 0);
		// Quick buttons start off, and updateEditability turns them on once the document has
		// loaded.
		modeHandler.updateQuickButton(false, false);
		
		// The text selection controller UI is set up with type 3.
		TextSelectionUtil.setSelectionControllerUI(this, 3, getResources());
		
		// Preview mode replaces the editing action bar with a single attach button.
		if(isPreviewMode()) {
			IActionbarManager actionbarManager = getActionbarManager();
			if (actionbarManager != null) {
				actionbarManager.setUISet(8);
				
				Resources res = getResources();
				// The attach button uses the cached wrapped attach action from getAction.
				actionbarManager.addIconButton(R.id.common_action_preview_attach, res.getString(R.string.btn_email_attach_preview), res.getDrawable(R.drawable.btn_attach), true);
				actionbarManager.setEnabled(R.id.common_action_preview_attach, true);
				actionbarManager.setItemVisibility(R.id.common_action_preview_attach, View.VISIBLE);
				actionbarManager.showActionbarItems();
				
				ISPopupManager spopupManager = mSPopupManager;
				if (spopupManager != null) {
					// Preview keeps the popup bar out of use, as initSPopupActionbarVisiblity
					// does.
					spopupManager.setSPopupActionbarUsingState(false);
					spopupManager.hideActionbar();
				}
			}
		}
	}
	
	/**
	 * Enables and titles the options menu items before the menu is shown. Print follows document
	 * completion. The file menu and its entries depend on the mode, completion, new-file status
	 * and the edit, write and send flags from getDrmRestriction, each enabling its item when true.
	 * Page scrolling is hidden in flow mode, and it and preferences are disabled while loading. A
	 * NullPointerException is printed, and true is always returned.
	 */
	@Override
	public final boolean onPrepareOptionsMenu(IActionbarManager menu) {
		// A null menu leaves nothing to update, but true is still returned.
		if (menu != null) {
			// Printing is enabled only once the document has fully loaded.
			if (isPrintable) {
				AsyncShowDoc doc = getCore().getDocumentController().asyncShowDoc;
				// A missing document counts as incomplete, so print stays disabled.
				menu.setEnabled(R.id.show_action_print, doc != null && doc.isComplete());
			}
			Resources res = getResources();
			boolean docComplete = false;
			boolean docModified = false;
			boolean drmEditRestrict = false;
			boolean drmWriteRestrict = false;
			boolean drmSendRestrict = false;
			
			// The flags start false, so without a document every item gated on them stays
			// disabled.
			AsyncShowDoc doc = getCore() == null ? null : getCore().getDocumentController().asyncShowDoc;
			boolean hasDoc = doc != null;
			// Document state and the three flags are read once and used for every item below.
			if(hasDoc) {
				docComplete = doc.isComplete();
				docModified = doc.isModified();
				
				// Each flag is read with a default of true.
				drmEditRestrict = doc.getDrmRestriction("drm_edit_permission", true);
				drmWriteRestrict = doc.getDrmRestriction("drm_write_permission", true);
				drmSendRestrict = doc.getDrmRestriction("drm_send_permission", true);
			}
			
			// The catch below only handles NullPointerException. Other exceptions are not caught
			// here.
			try {
				// File save needs a complete and modified document plus the write flag. A complete
				// but unmodified document, for example, leaves it disabled.
				menu.setEnabled(R.id.show_menu_file_save, docComplete && docModified && drmWriteRestrict);
				
				// In mode 0 a false edit flag keeps the file menu open with save off and the other
				// entries gated by their flags. A true edit flag disables the file menu.
				if (modeHandler.mode == 0) {
					// Save as and PDF follow the write flag, send follows the send flag, and
					// properties are always on.
					if (!drmEditRestrict) {
						
						menu.setEnabled(R.id.show_menu_file, true);
						menu.setEnabled(R.id.show_action_save, false);
						menu.setEnabled(R.id.show_action_save_as, drmWriteRestrict);
						menu.setEnabled(R.id.show_action_save_as_pdf, drmWriteRestrict);
						menu.setEnabled(R.id.show_action_send, drmSendRestrict);
						menu.setEnabled(R.id.show_action_properties, true);
                    } else {
                        menu.setEnabled(R.id.show_menu_file, false);
                    }
					
				} else if (modeHandler.mode == 2) {
					
					// Mode 2 disables the whole file menu.
					menu.setEnabled(R.id.show_menu_file, false);
					
				} else {

					// Other modes enable the file menu only once the document is complete.
					menu.setEnabled(R.id.show_menu_file, docComplete);
					if (docComplete) {
						// Inside this branch docComplete is already true, so only the write flag
						// decides.
						menu.setEnabled(R.id.show_action_save_as, docComplete && drmWriteRestrict);
						menu.setEnabled(R.id.show_action_save_as_pdf, docComplete && drmWriteRestrict);

						DocumentContext docContext = getDocumentContext();
						// Send and properties need a file that has been saved before, plus the
						// send flag. A new, unsaved document disables both.
						boolean enableSend = docContext != null && !docContext.isNewFile() && drmSendRestrict;
						menu.setEnabled(R.id.show_action_send, enableSend);
						menu.setEnabled(R.id.show_action_properties, enableSend);
					}
					
					// The save titles follow the same intent rules as the menu built in
					// lazyInitUI.
					Intent intent = getIntent();
					// With the parcelable extra present, only the save title is set.
					if (intent.getParcelableExtra("one_cloud_data") != null) {
						menu.setTitle(R.id.show_action_save, res.getString(R.string.save));
					} else if(intent.getBooleanExtra("isOnlineFile", false)) { 
						menu.setTitle(R.id.show_action_save, res.getString(R.string.save_to_seltatec_server));
						menu.setTitle(R.id.show_action_save_as, res.getString(R.string.save_to_local_folder));
					} else {
						menu.setTitle(R.id.show_action_save, res.getString(R.string.save));
						menu.setTitle(R.id.show_action_save_as, res.getString(R.string.save_as));
					}
					
				}
				
				// If the loading check throws, the document is treated as not loading, so the
				// items stay enabled.
				boolean isLoading = true;
				try {
					// The loading state is read from the async document.
					isLoading = getCore().getDocumentController().asyncShowDoc.isLoading();
				} catch (Throwable e) {
					e.printStackTrace();
					// A failed check counts as loaded, which leaves the items enabled.
					isLoading = false;
				}
				
				// Flow mode hides page scrolling. Normal mode shows it, disabled while loading.
				if(mFlowModeManager.mIsFlowMode){
					menu.setItemVisibility(R.id.show_action_page_scrolling, View.GONE);
				}else{
					menu.setItemVisibility(R.id.show_action_page_scrolling, View.VISIBLE);
					menu.setEnabled(R.id.show_action_page_scrolling, !isLoading);
				}
				// Preferences are disabled while the document loads, in either mode.
				menu.setEnabled(R.id.show_action_preferences, !isLoading);
				
			} catch (NullPointerException e) {
				// Items not yet set when the exception is thrown keep their previous state.
				e.printStackTrace();
			}
		}
		// Always true, so the menu is always shown.
		return true;
	}
	
	/**
	 * Shows or hides the action bar progress indicator, passing the current orientation.
	 */
	protected final void setEditbarProgressIndicator(boolean isLock) {
		getActionbarManager().setProgressIndicatorVisibility(isLock, getOrientation());
	}

	/**
	 * Queues a slide index for a thumbnail redraw. An index that is already queued is not added
	 * again, so registering 3 twice leaves a single entry.
	 */
	public final void registerModifiedSlideIndex(int index) {
		LinkedList<Integer> list = getModifiedSlideIndexList();
		// contains compares boxed Integer values by value, so the duplicate check works on the
		// index number.
		if (!list.contains(index)) {
			list.add(index);
		}
	}
	/**
	 * Rebuilds the editor layout in place. Outside full screen it unloads the current views, saves
	 * the slides view orientation, first visible index and selection, inflates the layout for the
	 * current environment inside a new vertical container, and restores those slides view values.
	 * It then sets up the views again, re-shows the active slide, restores edit mode tools and
	 * focuses the container. In full screen only the edit reset and environment refresh run.
	 */
	@Override
	public final void reloadUI() {
		// Editing is closed first, so nothing is edited while the views are rebuilt.
		modeHandler.resetEditMode();
		// portrait, isTablet and editable are refreshed before getlayoutID picks the layout.
		initializeEnvironment();

		DrawableSlidesView slideView;
		
		// In full screen the slideshow owns the screen, so the layout is not rebuilt here.
		if (!isFullScreenMode()) {
			// Unloading happens before the old slides view is read below.
			unload();

			slideView = (DrawableSlidesView) findViewById(R.id.show_ui_slidesview);
			
			// Orientation, first visible index and selection are read from the old slides view and
			// handed to the new one.
			int prevOrientation = slideView.getOrientation();
			int firstVisibleIndex = slideView.getFirstVisibleIndex();
			boolean hasSelectedSlide = slideView.hasSelectedSlide();
			// The old view's draft view is destroyed once its state has been read.
			slideView.destroyDraftView();
			
			// A new vertical container holds the inflated layout, and on phones the action bar as
			// well.
			LinearLayout mainContainer = new LinearLayout(this);
			mainContainer.setOrientation(LinearLayout.VERTICAL);
			
			// On phones the custom action bar is placed in the new container, so it is rebuilt
			// along with the layout.
			if (!isTablet) {
				IActionbarManager actionbarManager = getActionbarManager();
				actionbarManager.setParentView(mainContainer);
			}
			
			// The layout chosen for the refreshed orientation and flow mode is inflated straight
			// into the container.
			getLayoutInflater().inflate(getlayoutID(), mainContainer, true);
			
			ISPopupManager spopupManager = mSPopupManager;
			// With a popup manager the container is wrapped in the popup layout before it becomes
			// the content view.
			if(spopupManager != null){
				setContentView(spopupManager.createSPopupLayout(mainContainer));
			}else{
				setContentView(mainContainer);
			}
			
			// Bar visibility is set once the new content view is in place.
			initSPopupActionbarVisiblity();
			
			slideView = (DrawableSlidesView) findViewById(R.id.show_ui_slidesview);
			// The new slides view gets the old view's values, which it can use to restore its
			// position.
			slideView.setPreviousOrientation(prevOrientation);
			slideView.setPreviousFirstVisibleIndex(firstVisibleIndex);
			slideView.setPreviousHasSelectedSlide(hasSelectedSlide);

			// Every listener and view setting is attached to the new views.
			initializeUI_NeedForReloading();
			// A missing document skips restoring the active slide.
			AsyncShowDoc doc = core.getDocumentController().asyncShowDoc;
			if(doc != null){
				// Flow mode selects the active slide in the flow view only when the document state
				// is above 2.
				if(mFlowModeManager.mIsFlowMode){
					// At state 2 or below nothing is selected here.
					if(doc.state > 2) {
						FlowSlideView flowView = (FlowSlideView)findViewById(R.id.show_ui_flow);
						if(flowView != null) {
							flowView.setSelectedIndex(core.activeSlideIndex);
						}
					}
				}else{
					// Normal mode shows the active slide without a transition source. -1 means
					// there is no active slide, so the first slide is shown.
					int activeIndex = core.activeSlideIndex;
					if(activeIndex != -1){
						// -1 as the old index means no old slide, and both true flags are passed
						// to the base switch.
						changeActiveSlideView(-1, activeIndex, true, true);
					}else{
						// With no active slide, the base class shows the first slide.
						changeFirstSlideView();
					}
				}
				
			}
			// Edit mode needs its bar, tracker, item states and toolbar set up again on the new
			// views.
			if (modeHandler.isEditMode()) {
				showEditBar();
				showDrawingTracker();
				initalizeItemStates();
				modeHandler.updateToolbarState();
				modeHandler.updateToolbarSaveButtonState();
			}
			// The shown slide is enabled or disabled for editing based on the document's state.
			updateEditability();
			
			// The new container takes focus so key navigation works straight away.
			getContainerView().requestFocus();
		}
	}
	
	/**
	 * Drops the direct-draw undo stack, and getUndoSupport makes an empty one on the next mode-4
	 * request.
	 */
	public final void resetDirectDrawUndoSupport() {
		showDirectDrawUndoSupport = null;
	}
	
	/**
	 * Puts the new file name in the action bar title.
	 */
	public final void setChangedFileName(String title) {
		IActionbarManager actionbarManagerWearable = getActionbarManager();
		actionbarManagerWearable.setActionbarTitle(title);
	}
	
	/**
	 * Maps the document's filter type onto one of the two save formats. 301, 302 and 303 give 301
	 * and make sure the image converter exists. 304, 305 and 306 give 304. Any other value gives
	 * 301. For example, 305 maps to 304.
	 */
	@Override
	public final int selectFilterType() {
		// 301 is the default for types outside both groups.
		int filterType = 301;
		DocumentContext docContext = getDocumentContext();
		// The document context is used without a null check, so a context must exist here.
		int fType = docContext.getFilterType();
		switch (fType) {
			case 301:
			case 302:
			case 303:
				// The image helper is only started when no converter instance exists yet.
				if (!ImageConverter.isExistInstance())
					initImageHelper();
				break;
			case 304:
			case 305:
			case 306:
				// The second group all map to 304, the other code offered in getSaveAsRadioItems.
				filterType = 304;
				break;
		}
		
		// Either 301 or 304 is returned.
		return filterType;
	}

    /**
     * Shows or hides the slide drawer according to mPreviousOpenedState, along with its shadow,
     * and sets the drawer and slide layout params. When open, portrait puts the drawer full width
     * along the bottom with the slide above it, and landscape puts it full height on the left with
     * the slide to its right. When closed, the drawer is GONE and the slide fills the parent.
     */
    final protected void setVisibleSlidesPreview() {
        // The slides view is only needed when the drawer opens, to reposition it.
        DrawableSlidesView dsv = null;
        View drawer = findViewById(R.id.show_drawer);

        // Opening the drawer also repositions the slides view inside it.
        if (mPreviousOpenedState) {
            dsv = (DrawableSlidesView) findViewById(R.id.show_ui_slidesview);
            drawer.setVisibility(View.VISIBLE);
            // The slides view is repositioned after the drawer becomes visible.
            dsv.setPositioning();
        }

        else {
            drawer.setVisibility(View.GONE);
        }

        // The shadow is shown with the drawer and hidden with it.
        findViewById(R.id.show_ui_slidesview_shadow).setVisibility(mPreviousOpenedState ? View.VISIBLE : View.GONE);

        // change layout of the drawer and the slide
        boolean opened = mPreviousOpenedState;
        // The same drawer view as above, looked up again for its id and layout params.
        View drawer2 = findViewById(R.id.show_drawer);
        ViewGroup slide = (FrameLayout) findViewById(R.id.show_ui_slide);

        RelativeLayout.LayoutParams dp = null;
        // The slide always fills its parent, and rules are added only when the drawer is open.
        RelativeLayout.LayoutParams sp = new RelativeLayout.LayoutParams(
                                                                                 RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                                 RelativeLayout.LayoutParams.MATCH_PARENT);

        // Open drawers are laid out by orientation, and closed ones get params without position
        // rules.
        if (opened) {
            if (portrait) {
                dp = new RelativeLayout.LayoutParams(
                                                     RelativeLayout.LayoutParams.MATCH_PARENT,
                                                     RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Portrait: the drawer is pinned to the bottom and the slide sits above it.
                dp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The ABOVE rule uses the drawer's id, so the drawer must have an id in the
                // layout.
                sp.addRule(RelativeLayout.ABOVE, drawer2.getId());
            }

            else {
                dp = new RelativeLayout.LayoutParams(
                                                     RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                     RelativeLayout.LayoutParams.MATCH_PARENT);
                // Landscape: the drawer is pinned to the left and the slide sits to its right.
                dp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                sp.addRule(RelativeLayout.RIGHT_OF, drawer2.getId());
            }
        }

        else {
            // A closed drawer keeps its orientation-based size, and VISIBILITY GONE takes it out
            // of the layout.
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

        // The new params are set on both views at the end, so the two always change together.
        drawer2.setLayoutParams(dp);
        slide.setLayoutParams(sp);
    }

    final void showDrawingTracker() {

    	// Attaches a shape tracker to the shown slide. Bounds changes are reported to the document
    	// controller and end edit mode. Target changes update the active shape ids and the
    	// toolbar, and end text editing when the edited shape was the first of the previous
    	// targets. The tracker then starts from the current selection.
    	ViewGroup slides = (ViewGroup) findViewById(R.id.show_ui_screen);
        // A missing frame or an empty frame means there is no slide to track.
        if (slides == null || slides.getChildCount() <= 0) {
            return;
        }

        View sv = slides.getChildAt(0);

        // Only a SlideView child can carry the tracker.
        if (!(sv instanceof SlideView)) {
            return;
        }

        SlideView slideView = (SlideView) sv;
        // Moves through the tracker are recorded in the undo stack for the current show mode.
        ShowShapeBoundsAdapter shapeBoundsAdapter = new ShowShapeBoundsAdapter(slideView, getUndoSupport());
        // Once a move or resize ends, every changed shape is reported and edit mode is reset.
        shapeBoundsAdapter.boundsChangeListener = new ShowShapeBoundsAdapter.OnBoundsChangeListener() {
            @Override
            public final void onBoundsChange(final IShapeList shapes) {
                // Each changed shape is reported to the document controller, with 2 as the second
                // argument.
                for(int i = 0; i < shapes.size(); i++) {
                    IShape shape = shapes.get(i);
                    // The controller is reached through getCore, on every bounds change.
                    getCore().getDocumentController().shapeChanged(shape, 2);
                }

                // Edit mode ends once the new bounds have been reported.
                getModeHandler().resetEditMode();
            }
        };
        // Target changes carry the previous and new shape lists, which are cast to IShapeList
        // here.
        slideView.setMultiShapeBoundsAdapter(shapeBoundsAdapter, new Tracker.OnTargetChangeListener() {
            @Override
            public void onTargetChange(final Object previous, final Object active) {
                IShapeList oldShapes = (IShapeList)previous;
                IShapeList newShapes = (IShapeList)active;

                // A null list of new shapes gives null ids, which clears the active shapes.
                ArrayList<Long> ids = null;
                // Shape ids are collected in tracker order.
                if (newShapes != null) {
                    ids = new ArrayList<Long>();
                    for (int i = 0, size = newShapes.size(); i < size; i++) {
                        ids.add(newShapes.get(i).getShapeID());
                    }
                }

                // The new ids are set with false as the second argument.
                core.setActiveShapeIds(ids, false);

                // Only edit mode needs the toolbar to follow the selection.
                if (modeHandler.isEditMode()) {
                    modeHandler.updateToolbarState();
                }

                // if shape on edit mode changed, edit mode must be reset.
                if (getModeHandler().isTextEditMode()) {
                    // The edited shape is compared with the first of the previous targets. If they
                    // match, text editing ends.
                    IShape shape = getModeHandler().getEditShape();

                    // A null previous list means there was no earlier target, so text editing
                    // continues.
                    if (oldShapes != null && shape.equals(oldShapes.get(0))) {
                        getModeHandler().resetEditMode();
                    }
                }
            }
        });
        // The tracker starts from the current active shapes.
        slideView.setTargetShapes(getActiveShapes());
        // Redraws the tracker so its handles show straight away.
        slideView.invalidateShapeTracker();
    }

    /**
     * Shows the custom action bar through its manager.
     */
    final void showEditBar() {
        getActionbarManager().showActionbar();
    }

    /**
     * show SPopup bar when it is folded.
     */
    public final void showUnfoldSpopup () {

        // On phones, unfolds a folded popup bar and hides its toggle button, but only when the
        // drawer flag is not set in portrait and the note panel is hidden. Tablets return straight
        // away.
        if (isTablet) {
            return;
        }

        EditText noteEditText = (EditText) this.findViewById(R.id.show_ui_note_contents);
        // A missing note field counts as hidden.
        boolean noteContentHidden = noteEditText == null ||
                                    noteEditText.getVisibility() == View.GONE;
        // True when portrait and the drawer flag is set, which blocks the unfold.
        boolean print = portrait && mPreviousOpenedState;

        // The bar is not unfolded over an open drawer or an open note panel.
        if (!print && noteContentHidden) {

            ISPopupManager manager = this.mSPopupManager;

            // Only a folded bar is brought back. An unfolded bar is left as it is.
            if (manager != null && this.mSPopupManager.isActionbarFold()) {
                this.mSPopupManager.setSPopupActionbarUsingState(true);
                this.mSPopupManager.showActionbar();
                this.mSPopupManager.unFoldActionbar();
                // With the bar visible, the toggle button is hidden.
                ToggleButton tb = (ToggleButton)findViewById(R.id.show_ui_spopup_btn);
                if (tb != null) {
                    tb.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A confirmed single tap ends text editing if it is running.
     */
    @Override
    final void singleTapConfirmed() {
        if(modeHandler.textEditMode) {
            modeHandler.resetEditMode();
        }
    }
    /**
     * Enters full screen. The action bar show/hide animation is turned off through reflection, and
     * on tablets the display options are saved and the bar hidden, while on phones both the custom
     * bar and the popup bar are hidden. Text editing ends and the note loses focus before the base
     * class starts full screen. The pen button follows the mode, and the soft keyboard is hidden.
     */
    @Override
    public final void startFullScreenMode() {
        // getActionBar is used without a null check, so the platform action bar must exist here.
        ActionBar bar = getActionBar();
        Class <? extends ActionBar> clazz = bar.getClass();
        // The setter is looked up by name with a boolean parameter. Failures are only printed.
        try {
            Method m = clazz.getMethod("setShowHideAnimationEnabled",
                                       boolean.class);
            m.invoke(bar, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tablets save their display options here so endFullScreenMode can restore them exactly.
        if (isTablet) {
            // The saved value is the one endFullScreenMode later passes back to setDisplayOptions.
            actionbarDisplayOption = bar.getDisplayOptions();

            // While in full screen only the logo and title options are kept.
            int option = ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_TITLE;

            bar.setDisplayOptions(option);
            bar.hide();

        } else {
            // Phones hide their custom bar and popup bar. Each is skipped when its manager is
            // null.
            IActionbarManager abm = getActionbarManager();
            if (abm != null) {
                abm.hideActionbar();
            }
            ISPopupManager sm = this.mSPopupManager;
            if (sm != null) {
                sm.hideActionbar();
            }
        }

        // Text editing ends before the switch, so the editor does not stay open behind the
        // slideshow.
        if(modeHandler.textEditMode) {
            modeHandler.resetEditMode();
        }

        // Focus is cleared from the note, which saves any edits before full screen starts.
        clearFocusView();

        // The base class starts full screen only after the bars are hidden and editing has ended.
        super.startFullScreenMode();

        // The slideshow controls may be missing, and then the pen button is left alone.
        SlideShowControls micro = mSlideShowControls;
        if (micro != null) {
            // Modes 0 and 1 show the pen button. Every other mode hides it.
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
        // The keyboard is hidden through the inline root view's window token, so it does not stay
        // up over the slideshow.
        RootView root = modeHandler.getRootView();
        // Without a root view there is no token to hide the keyboard from.
        if (root != null) {
            ime.hideSoftInputFromWindow(root.getWindowToken(), 0);
        }

    }

    // ////////////////////////////////////////////////////////////////////////////
    // Mode Related Methods
    // ////////////////////////////////////////////////////////////////////////////

    public final void toggleEditMode() {

        // Switches to mode 1 when not already in it and the edit flag allows editing. Otherwise
        // switches to mode 0. For example, mode 0 with permission goes to 1, mode 1 goes to 0, and
        // mode 0 without permission stays at 0.
        if (modeHandler.mode != 1 &&
            getCore().getDocumentController().asyncShowDoc.
                      getDrmRestriction("drm_edit_permission", true)) {
            modeHandler.setMode(1);
        }
        else {
            // Both being in mode 1 and lacking edit permission lead to mode 0.
            modeHandler.setMode(0);
        }
    }

    public final void toggleFlowMode() {
        // An open note is saved and closed first, because the flow rebuild replaces its views.
        View notesView = findViewById(R.id.show_ui_note_contents);

        // Only a visible note needs saving.
        if (notesView != null && notesView.getVisibility() == View.VISIBLE) {
            clearFocusView();
            closeNoteContent(notesView);
        }

        // The flag changes before the rebuild, so getlayoutID picks the layout for the new mode.
        mFlowModeManager.toggleFlowMode();

        // The whole layout is rebuilt for the new mode.
        reloadUI();

        // Show mode 3 is set for flow and 1 for normal, after the rebuild.
        if (mFlowModeManager.mIsFlowMode) {
            setCurrentShowMode(3);
        } else {
            setCurrentShowMode(1);
        }
    }

    /**
     * In edit mode, enables the shown slide view for editing based on the document's state at the
     * active index, then refreshes the toolbar, the quick buttons and the note UI. The quick
     * buttons and note UI are on only when the document has fully loaded and a slide is active.
     */
    protected final void updateEditability() {

        // Outside edit mode nothing changes.
        if (modeHandler.isEditMode()) {
            FrameLayout slides = (FrameLayout) findViewById(R.id.show_ui_screen);

            if (slides != null) {
                // A missing document disables editing, since the check below then yields false.
                AsyncShowDoc asyncShowDoc = core.getDocumentController().asyncShowDoc;
                // This local editable is separate from the field of the same name.
                boolean editable = asyncShowDoc != null
                                   && asyncShowDoc.isEditableState(core.activeSlideIndex);
                // The current slide is child 0 of the screen frame.
                View sv = slides.getChildAt(0);

                if (sv != null) {
                    // Disabling the view stops editing input on that slide.
                    sv.setEnabled(editable);
                    modeHandler.updateToolbarState();
                }

                // "Loaded" means the async document reports itself complete.
                boolean loaded = asyncShowDoc != null && asyncShowDoc.isComplete();
                // Quick buttons need a complete document and an active slide.
                modeHandler.updateQuickButton(loaded, this.core.getActiveSlide() != null);
                // The note UI follows the same two conditions as the quick buttons.
                modeHandler.updateSlideNoteUI(loaded && this.core.getActiveSlide() != null);
            }
        }
    }

    /**
     * Replaces the activity intent with a copy whose data is a file URI for the core's current
     * file path, so later getIntent calls see that path. The original extras are kept.
     */
    public final void updateIntent() {
        // Copying keeps every extra, including the ones read in lazyInitUI and
        // onPrepareOptionsMenu.
        Intent intent = new Intent(getIntent());
        File f = new File(getCore().getFilePath());

        // The file path is turned into a file URI.
        intent.setData(Uri.fromFile(f));
        // setIntent changes only what getIntent returns from now on.
        setIntent(intent);
    }

    /**
     * Shows or hides the portrait drawer handler button. Hiding it while the drawer flag is set
     * also closes the drawer and unchecks the button. Landscape and layouts without the button are
     * unaffected.
     */
    public final void updateSlidesHandlerState(boolean hidden) {
        ToggleButton tb = ((ToggleButton) findViewById(R.id.show_slides_handler_button));
        // Only portrait layouts have the handler button.
        if (portrait && tb != null) {
            // hidden true gives GONE, so the button takes no space.
            tb.setVisibility(hidden ? View.GONE : View.VISIBLE);

            // A drawer cannot stay open without its handler, so the flag is cleared, the layout
            // redone and the button unchecked.
            if (mPreviousOpenedState && hidden) {
                mPreviousOpenedState = false;
                setVisibleSlidesPreview();
                tb.setChecked(mPreviousOpenedState);
            }
        }
    }
}
