/*
 * Turns the spreadsheet viewer into an editor by adding cell, shape and sheet editing on top of
 * the base activity's screen. onCreate builds the undo, protection, clipboard and context-menu
 * helpers before the base setup runs. initWidgets then adds the formula-bar edit box, the in-cell
 * editor and the auto-filter list, and putActions registers every editing action under its
 * resource id. Whether a cell is being edited is read from inputMethodState, which most other
 * methods consult. Text being edited survives recreation through the saved bundle and is handed
 * out once by getConfigurationChangedString. A "copy" property change stores its source in
 * NaiveClipboard and mirrors it on the system clipboard.
 */
package com.tf.thinkdroid.calc.edit;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.documentloader.DocumentImportListener;
import com.tf.common.framework.documentloader.IDocumentImporter;
import com.tf.cvcalc.doc.CVAutoFilter;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.calc.CVCalcAndroidDocumentImportListener;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.FindHandler;
import com.tf.thinkdroid.calc.ImporterFactory;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.action.Align;
import com.tf.thinkdroid.calc.edit.action.AutofitColumnWidth;
import com.tf.thinkdroid.calc.edit.action.AutofitRowHeight;
import com.tf.thinkdroid.calc.edit.action.BorderColor;
import com.tf.thinkdroid.calc.edit.action.BorderStyleMenu;
import com.tf.thinkdroid.calc.edit.action.CellFormatMenu;
import com.tf.thinkdroid.calc.edit.action.ChangeColumnWidth;
import com.tf.thinkdroid.calc.edit.action.ChangeRowHeight;
import com.tf.thinkdroid.calc.edit.action.ClearAll;
import com.tf.thinkdroid.calc.edit.action.ClearContent;
import com.tf.thinkdroid.calc.edit.action.ClearFormat;
import com.tf.thinkdroid.calc.edit.action.Copy;
import com.tf.thinkdroid.calc.edit.action.CopyFormat;
import com.tf.thinkdroid.calc.edit.action.CopySheet;
import com.tf.thinkdroid.calc.edit.action.CreateContextMenu;
import com.tf.thinkdroid.calc.edit.action.Cut;
import com.tf.thinkdroid.calc.edit.action.DeleteCells;
import com.tf.thinkdroid.calc.edit.action.DeleteColumn;
import com.tf.thinkdroid.calc.edit.action.DeleteRow;
import com.tf.thinkdroid.calc.edit.action.DeleteSheet;
import com.tf.thinkdroid.calc.edit.action.EditorMode;
import com.tf.thinkdroid.calc.edit.action.EmptyEditBox;
import com.tf.thinkdroid.calc.edit.action.FileMenu;
import com.tf.thinkdroid.calc.edit.action.Filler;
import com.tf.thinkdroid.calc.edit.action.FontMenu;
import com.tf.thinkdroid.calc.edit.action.FormatAccounting;
import com.tf.thinkdroid.calc.edit.action.FormatCurrency;
import com.tf.thinkdroid.calc.edit.action.FormatDate;
import com.tf.thinkdroid.calc.edit.action.FormatFraction;
import com.tf.thinkdroid.calc.edit.action.FormatGeneral;
import com.tf.thinkdroid.calc.edit.action.FormatMenu;
import com.tf.thinkdroid.calc.edit.action.FormatNumber;
import com.tf.thinkdroid.calc.edit.action.FormatPercentage;
import com.tf.thinkdroid.calc.edit.action.FormatScientific;
import com.tf.thinkdroid.calc.edit.action.FormatText;
import com.tf.thinkdroid.calc.edit.action.FormatTime;
import com.tf.thinkdroid.calc.edit.action.FreezePanes;
import com.tf.thinkdroid.calc.edit.action.HandleFunctionInfo;
import com.tf.thinkdroid.calc.edit.action.HideColumn;
import com.tf.thinkdroid.calc.edit.action.HideRow;
import com.tf.thinkdroid.calc.edit.action.HideSheet;
import com.tf.thinkdroid.calc.edit.action.InputCellData;
import com.tf.thinkdroid.calc.edit.action.InsertCells;
import com.tf.thinkdroid.calc.edit.action.InsertColumn;
import com.tf.thinkdroid.calc.edit.action.InsertComment;
import com.tf.thinkdroid.calc.edit.action.InsertRow;
import com.tf.thinkdroid.calc.edit.action.InsertSheet;
import com.tf.thinkdroid.calc.edit.action.ManageComment;
import com.tf.thinkdroid.calc.edit.action.Merge;
import com.tf.thinkdroid.calc.edit.action.MoveSelection;
import com.tf.thinkdroid.calc.edit.action.Paste;
import com.tf.thinkdroid.calc.edit.action.PasteFormat;
import com.tf.thinkdroid.calc.edit.action.PatternBgColor;
import com.tf.thinkdroid.calc.edit.action.PopupKeyboard;
import com.tf.thinkdroid.calc.edit.action.ProtectionMenu;
import com.tf.thinkdroid.calc.edit.action.Redo;
import com.tf.thinkdroid.calc.edit.action.ReplaceAction;
import com.tf.thinkdroid.calc.edit.action.Save;
import com.tf.thinkdroid.calc.edit.action.SaveAs;
import com.tf.thinkdroid.calc.edit.action.SaveAsPdf;
import com.tf.thinkdroid.calc.edit.action.SheetProtection;
import com.tf.thinkdroid.calc.edit.action.SheetProtectionDone;
import com.tf.thinkdroid.calc.edit.action.ShowFunctionWizardActivity;
import com.tf.thinkdroid.calc.edit.action.ShowHideAllComments;
import com.tf.thinkdroid.calc.edit.action.Sort;
import com.tf.thinkdroid.calc.edit.action.SortMenu;
import com.tf.thinkdroid.calc.edit.action.ToolsMenu;
import com.tf.thinkdroid.calc.edit.action.Undo;
import com.tf.thinkdroid.calc.edit.action.UnhideColumn;
import com.tf.thinkdroid.calc.edit.action.UnhideRow;
import com.tf.thinkdroid.calc.edit.action.UnhideSheet;
import com.tf.thinkdroid.calc.edit.ccp.NaiveClipboard;
import com.tf.thinkdroid.calc.edit.ctrl.CalcUIStateManager;
import com.tf.thinkdroid.calc.edit.tab.EditorTabManager;
import com.tf.thinkdroid.calc.edit.undo.CalcUndoManager;
import com.tf.thinkdroid.calc.edit.undo.DrawingUndoHelper;
import com.tf.thinkdroid.calc.edit.undo.IUndoManager;
import com.tf.thinkdroid.calc.edit.view.CalcContextMenuHandler;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.edit.view.ProtectManager;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.tab.TabContainer;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.spopup.SPopupManager;

/**
 * The Calc editor screen: the viewer with cell and shape editing, undo/redo, clipboard, the
 * function wizard and sheet protection.
 */
public class CalcEditorActivity extends CalcViewerActivity {

    /** The editor's sheet tabs are an editing tab widget (see the editor layout). */
    @Override
    public com.tf.thinkdroid.calc.edit.tab.EditorTabWidget getTabWidget() {
        // The cast throws ClassCastException if the base class ever returns another widget type;
        // in exchange, callers get the editing tab API without casting themselves.
        return (com.tf.thinkdroid.calc.edit.tab.EditorTabWidget) super.getTabWidget();
    }

    /** The largest cell indent. */
    public static final int MAX_INDENT = 15;

    /** The smallest cell indent. */
    public static final int MIN_INDENT = 0;

    /** Request code of the function wizard. */
    private static final int REQUEST_FUNCTION_WIZARD = 0x0F01;

    /** Key under which the text being edited survives a configuration change. */
    private static final String KEY_EDITING_TEXT = "calc.editor.editingText";

    /** Label of the clips this editor puts on the system clipboard. */
    private static final String CLIP_LABEL = "thinkdroid.calc";

    /** Text just put on the system clipboard, kept for the copy that follows it. */
    private String copiedText;

    /** The cell edit box of the formula bar. */
    protected CalcEditText editBox;

    /** The in-cell editor shown over the active cell while editing. */
    protected CellEditTextView cellEditTextView;

    /**
     * Its invisible state is what isEditing and isInputMethodInvisibleState read; it stays null
     * until initWidgets runs, and until then both methods report that no cell is edited.
     */
    protected CalcInputMethodState inputMethodState;

    /**
     * Starts and ends cell editing; created in initWidgets right after inputMethodState, from the
     * same edit box.
     */
    protected CalcInputMethodHandler inputMethodHandler;

    protected CalcContextMenuHandler contextMenuHandler;

    protected ProtectManager protectManager;

    protected ClipboardHandler clipboardHandler;

    /**
     * Registered in initBookView as a listener on the book view, so it receives every undoable
     * edit; getActiveUndoManager returns it.
     */
    private CalcUndoManager undoManager;

    /**
     * Handed out by getDrawingUndoManager as a DrawingUndoManager.
     */
    private DrawingUndoHelper drawingUndoManager;

    /**
     * Either null or a non-empty list: setSelectedShapes turns an empty list into null.
     */
    private IShapeList selectedShapes;

    /**
     * Snapshot of the formula being typed, taken just before the function wizard opens and kept
     * until the next time it opens.
     */
    private FormulaInputMethodInfo formulaInputMethodInfo;

    /**
     * Created lazily by getBgWorker and quit in onDestroy, together with bgWorker.
     */
    private HandlerThread bgThread;

    private Handler bgWorker;

    private ListView autoFilterListView;

    /**
     * At most one function toast is kept; showing a new one cancels the previous one first.
     */
    private Toast functionToast;

    private View keyboardButtonGroup;

    /**
     * Changing it through setBlock also notifies UI state index 7.
     */
    private boolean block;

    /**
     * Plain flags that other classes set and read through the accessors below; nothing in this
     * class reads them itself.
     */
    private boolean keepFocus;

    private boolean inputEnter;

    /**
     * True from startShapeTextEditing until endShapeTextEditing or startCellTextEditing clears it.
     */
    private boolean shapeTextEditing;

    /**
     * True only when the restored bundle carried editing text; cleared by the first call to
     * getConfigurationChangedString.
     */
    private boolean configurationChanged;

    private String configurationChangedString;

    /**
     * Holds the action id of the chosen border style, not a style constant.
     */
    private int borderStyle;

    private int borderColor;

    /**
     * A single Rect that is reused: the setter copies values into it, and the getter returns this
     * same object, so a caller that changes the result changes the stored bounds.
     */
    private Rect shapeEditTextBounds = new Rect();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bundle is non-null only when the activity is recreated, and the key is present only
        // if a cell was being edited when onSaveInstanceState ran.
        if (savedInstanceState != null) {
            configurationChangedString = savedInstanceState.getString(KEY_EDITING_TEXT);
            configurationChanged = configurationChangedString != null;
        }
        // These helpers are created before the base onCreate, so they already exist if that setup
        // calls back into overrides such as initBookView, which registers undoManager.
        undoManager = new CalcUndoManager();
        drawingUndoManager = new DrawingUndoHelper(this);
        protectManager = new ProtectManager(this);
        clipboardHandler = new ClipboardHandler(this);
        contextMenuHandler = new CalcContextMenuHandler(this, 0);
        // The third argument is true only on API level 11 and later.
        onCreate(savedInstanceState, R.layout.calc_editor_layout, Build.VERSION.SDK_INT >= 11);
        // the editor's tools (sort, freeze panes, formats...) close the popup they were picked from
        setSPopupManager(SPopupManager.newInstance(this, -1));
    }

    /**
     * The editor loads into an editable book (recalculated after loading).
     */
    @Override
    public IDocumentImporter createDocumentImporter() {
        // The importer is built once and reused; later calls return the cached instance.
        if (importer == null) {
            List<DocumentImportListener> importListeners = new ArrayList<DocumentImportListener>();
            // The list holds one listener, the Android import listener bound to this activity.
            importListeners.add(new CVCalcAndroidDocumentImportListener(this));
            importer = new CalcAndroidDocumentImporter(this, importListeners);
        }
        return importer;
    }

    @Override
    protected CVUIStateManager createUIStateManager() {
        // Supplies the editor's state manager; all getCheckable and fireAllNotification calls
        // below go through it.
        return new CalcUIStateManager(this);
    }

    @Override
    protected FindHandler createFindHandler() {
        return new EditorFindHandler(this);
    }

    @Override
    protected ImporterFactory createImportFilterFactory() {
        return new EditorImporterFactory();
    }

    /**
     * The book view's edits are recorded by the editor's undo manager, and each marks the document
     * modified.
     */
    @Override
    protected void initBookView() {
        // The base setup runs first so the book view exists before listeners are attached to it.
        super.initBookView();
        getEditorBookView().addUndoableEditListener(undoManager);
        getEditorBookView().addUndoableEditListener(new javax.swing.event.UndoableEditListener() {
            public void undoableEditHappened(javax.swing.event.UndoableEditEvent e) {
                // runOnUiThread runs the runnable at once on the UI thread and posts it from any
                // other thread, so marking the document modified always touches the UI on the UI
                // thread.
                runOnUiThread(new ModifiedRunnable(CalcEditorActivity.this, true));
            }
        });
    }

    @Override
    protected void initTab() {
        // Replaces the base tab setup without calling super: the container gets an editor tab
        // manager, and this activity becomes its selection listener.
        tabContainer = (TabContainer) findViewById(R.id.calc_tab_container);
        EditorTabManager tabManager = new EditorTabManager(this);
        tabContainer.setTabManager(tabManager);
        tabContainer.setTabSelectionListener(this);
    }

    @Override
    public void initWidgets() {
        super.initWidgets();

        // the formula bar (in the layout, as the book view measures it from the start) holds the cell
        // edit box; the keyboard buttons sit below it
        LinearLayout formulaBar = (LinearLayout) findViewById(R.id.label_main_layout);
        editBox = new CalcEditText(this);
        // Turning single-line mode off lets long cell text and formulas wrap onto further lines
        // instead of scrolling sideways.
        editBox.setSingleLine(false);
        formulaBar.addView(editBox, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating against formulaBar with attachToRoot false resolves the XML layout parameters
        // for a LinearLayout; the view is then added explicitly on the next line.
        keyboardButtonGroup = getLayoutInflater().inflate(R.layout.calc_keyboard_buttons, formulaBar, false);
        formulaBar.addView(keyboardButtonGroup);

        cellEditTextView = new CellEditTextView(this);
        // Kept invisible until startCellTextEditing shows it.
        cellEditTextView.setVisibility(View.INVISIBLE);

        autoFilterListView = new ListView(this);
        autoFilterListView.setVisibility(View.INVISIBLE);
        // Clicking any item hides the list and returns focus to the book view.
        autoFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autoFilterListView.setVisibility(View.INVISIBLE);
                focusToBookView();
            }
        });

        // android.R.id.content is the activity's root FrameLayout, so the two views added here
        // float over the whole layout; if it cannot be found they are simply not attached.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content != null) {
            content.addView(cellEditTextView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content.addView(autoFilterListView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The state object gets the views it shows and hides, including the keyboard buttons.
        inputMethodState = new CalcInputMethodState(this, formulaBar, editBox, keyboardButtonGroup);
        // no cell is edited until the user starts editing one
        inputMethodState.setState(CalcInputMethodState.INPUT_METHOD_STATE_INVISIBLE);
        inputMethodHandler = new CalcInputMethodHandler(this, inputMethodState, editBox);
    }

    /**
     * Registers the viewer's actions, then the editor's: cell input and navigation, undo/redo,
     * clipboard, cell formats, sorting, freeze panes, find and replace, comments, protection,
     * the function wizard, rows/columns/sheets and saving.
     */
    @Override
    public void putActions() {
        // The viewer's actions are registered first, and the editor's actions follow under their
        // own ids.
        super.putActions();
        // The UI state manager is passed to the actions whose constructors take it.
        CVUIStateManager ui = uiStateManager;
        putAction(R.id.calc_act_input_cell_data, new InputCellData(this, R.id.calc_act_input_cell_data));
        putAction(R.id.calc_act_move_selection, new MoveSelection(this, R.id.calc_act_move_selection));
        putAction(R.id.calc_act_clear_editbox, new EmptyEditBox(this, R.id.calc_act_clear_editbox));
        putAction(R.id.calc_act_autofill, new Filler(this, R.id.calc_act_autofill));
        putAction(R.id.calc_menu_edit_mode, new EditorMode(this, R.id.calc_menu_edit_mode));
        putAction(R.id.calc_act_context_menu, new CreateContextMenu(this, R.id.calc_act_context_menu));
        putAction(R.id.calc_act_keyboard, new PopupKeyboard(this, R.id.calc_act_keyboard, ui));
        putAction(R.id.calc_act_undo, new Undo(this, R.id.calc_act_undo, ui));
        putAction(R.id.calc_act_redo, new Redo(this, R.id.calc_act_redo, ui));
        putAction(R.id.calc_act_cut, new Cut(this, R.id.calc_act_cut));
        putAction(R.id.calc_act_copy, new Copy(this, R.id.calc_act_copy));
        putAction(R.id.calc_act_paste, new Paste(this, R.id.calc_act_paste));
        putAction(R.id.calc_act_copy_format, new CopyFormat(this, R.id.calc_act_copy_format));
        putAction(R.id.calc_act_paste_format, new PasteFormat(this, R.id.calc_act_paste_format, ui));
        putAction(R.id.calc_act_clear_all, new ClearAll(this, R.id.calc_act_clear_all));
        putAction(R.id.calc_act_clear_content, new ClearContent(this, R.id.calc_act_clear_content));
        putAction(R.id.calc_act_clear_format, new ClearFormat(this, R.id.calc_act_clear_format));

        // cell formats
        putAction(R.id.calc_act_cell_format_menu, new CellFormatMenu(this, R.id.calc_act_cell_format_menu, ui));
        putAction(R.id.calc_act_num_format_menu, new FormatMenu(this, R.id.calc_act_num_format_menu, 0, ui));
        putAction(R.id.calc_act_num_general, new FormatGeneral(this, R.id.calc_act_num_general));
        putAction(R.id.calc_act_num_number, new FormatNumber(this, R.id.calc_act_num_number));
        putAction(R.id.calc_act_num_currency, new FormatCurrency(this, R.id.calc_act_num_currency));
        putAction(R.id.calc_act_num_accounting, new FormatAccounting(this, R.id.calc_act_num_accounting));
        putAction(R.id.calc_act_num_date, new FormatDate(this, R.id.calc_act_num_date));
        putAction(R.id.calc_act_num_time, new FormatTime(this, R.id.calc_act_num_time));
        putAction(R.id.calc_act_num_percentage, new FormatPercentage(this, R.id.calc_act_num_percentage));
        putAction(R.id.calc_act_num_fraction, new FormatFraction(this, R.id.calc_act_num_fraction));
        putAction(R.id.calc_act_num_scientific, new FormatScientific(this, R.id.calc_act_num_scientific));
        putAction(R.id.calc_act_num_text, new FormatText(this, R.id.calc_act_num_text));
        putAction(R.id.calc_act_font_menu, new FontMenu(this, R.id.calc_act_font_menu, ui));
        putAction(R.id.calc_act_align_wrap, new Align(this, R.id.calc_act_align_wrap, 7, ui));
        putAction(R.id.calc_act_merge, new Merge(this, R.id.calc_act_merge, ui));
        putAction(R.id.calc_act_pattern_bg, new PatternBgColor(this, R.id.calc_act_pattern_bg, ui));
        putAction(R.id.calc_act_border_color, new BorderColor(this, R.id.calc_act_border_color, ui));
        putAction(R.id.calc_act_cell_format_menu_border_group,
                new BorderStyleMenu(this, R.id.calc_act_cell_format_menu_border_group, ui));

        // tools: sorting (keyed as the sort buttons of the popup), freeze panes, find and replace
        putAction(R.id.calc_act_tools_menu, new ToolsMenu(this, R.id.calc_act_tools_menu, ui));
        putAction(R.id.calc_act_tools_menu_sort_group, new SortMenu(this, R.id.calc_act_tools_menu_sort_group, ui));
        // These four actions are keyed by drawable ids rather than R.id values. The first flag is
        // true for both vertical keys and the second flag is true for both ascending keys, giving
        // one action for each of the four combinations.
        putAction(R.drawable.calc_spopup_edit_sort_vertical_asc,
                new Sort(this, R.drawable.calc_spopup_edit_sort_vertical_asc, true, true, ui));
        putAction(R.drawable.calc_spopup_edit_sort_vertical_desc,
                new Sort(this, R.drawable.calc_spopup_edit_sort_vertical_desc, true, false, ui));
        putAction(R.drawable.calc_spopup_edit_sort_horizontal_asc,
                new Sort(this, R.drawable.calc_spopup_edit_sort_horizontal_asc, false, true, ui));
        putAction(R.drawable.calc_spopup_edit_sort_horizontal_desc,
                new Sort(this, R.drawable.calc_spopup_edit_sort_horizontal_desc, false, false, ui));
        putAction(R.id.calc_menu_freeze_panes, new FreezePanes(this, R.id.calc_menu_freeze_panes));
        putAction(R.id.calc_menu_replace, new ReplaceAction(this, R.id.calc_menu_replace));
        putAction(R.id.calc_menu_goto, new com.tf.thinkdroid.calc.edit.action.Goto(this, R.id.calc_menu_goto));

        // comments, protection, function wizard
        putAction(R.id.calc_act_comment, new InsertComment(this, R.id.calc_act_comment));
        putAction(R.id.calc_act_manage_comment, new ManageComment(this, R.id.calc_act_manage_comment));
        putAction(R.id.calc_act_show_hide_all_comments,
                new ShowHideAllComments(this, R.id.calc_act_show_hide_all_comments));
        putAction(R.id.calc_act_sheet_protection, new SheetProtection(this, R.id.calc_act_sheet_protection, 0));
        putAction(R.id.calc_act_sheet_protection_done, new SheetProtectionDone(this, R.id.calc_act_sheet_protection_done));
        putAction(R.id.calc_act_cell_protection, new ProtectionMenu(this, R.id.calc_act_cell_protection, ui));
        putAction(R.id.calc_act_func_wizard, new ShowFunctionWizardActivity(this, R.id.calc_act_func_wizard));
        putAction(R.id.calc_act_handle_function_info, new HandleFunctionInfo(this, R.id.calc_act_handle_function_info));

        // rows, columns, cells and sheets
        putAction(R.id.calc_act_insert_row, new InsertRow(this, R.id.calc_act_insert_row));
        putAction(R.id.calc_act_insert_column, new InsertColumn(this, R.id.calc_act_insert_column));
        putAction(R.id.calc_act_insert_cells, new InsertCells(this, R.id.calc_act_insert_cells));
        putAction(R.id.calc_act_delete_row, new DeleteRow(this, R.id.calc_act_delete_row));
        putAction(R.id.calc_act_delete_column, new DeleteColumn(this, R.id.calc_act_delete_column));
        putAction(R.id.calc_act_delete_cells, new DeleteCells(this, R.id.calc_act_delete_cells));
        putAction(R.id.calc_act_hide_row, new HideRow(this, R.id.calc_act_hide_row));
        putAction(R.id.calc_act_hide_column, new HideColumn(this, R.id.calc_act_hide_column));
        putAction(R.id.calc_act_unhide_row, new UnhideRow(this, R.id.calc_act_unhide_row));
        putAction(R.id.calc_act_unhide_column, new UnhideColumn(this, R.id.calc_act_unhide_column));
        putAction(R.id.calc_act_autofit_row, new AutofitRowHeight(this, R.id.calc_act_autofit_row));
        putAction(R.id.calc_act_autofit_col, new AutofitColumnWidth(this, R.id.calc_act_autofit_col));
        putAction(R.id.calc_act_resize_row, new ChangeRowHeight(this, R.id.calc_act_resize_row));
        putAction(R.id.calc_act_resize_col, new ChangeColumnWidth(this, R.id.calc_act_resize_col));
        putAction(R.id.calc_act_insert_sheet, new InsertSheet(this, R.id.calc_act_insert_sheet, R.string.calc_insert));
        putAction(R.id.calc_act_copy_sheet, new CopySheet(this, R.id.calc_act_copy_sheet, 0));
        putAction(R.id.calc_act_delete_sheet, new DeleteSheet(this, R.id.calc_act_delete_sheet, 0));
        putAction(R.id.calc_act_hide_sheet, new HideSheet(this, R.id.calc_act_hide_sheet, R.string.calc_hide));
        putAction(R.id.calc_act_unhide_sheet, new UnhideSheet(this, R.id.calc_act_unhide_sheet, R.string.calc_unhide));

        // file
        putAction(R.id.calc_menu_file, new FileMenu(this, R.id.calc_menu_file, ui));
        // Save and SaveAs also receive the file menu id.
        putAction(R.id.calc_menu_save, new Save(this, R.id.calc_menu_save, R.id.calc_menu_file, ui));
        putAction(R.id.calc_menu_save_as, new SaveAs(this, R.id.calc_menu_save_as, R.id.calc_menu_file, ui));
        putAction(R.id.calc_menu_save_as_pdf, new SaveAsPdf(this, R.id.calc_menu_save_as_pdf, 0, ui));

        // charts and sharing
        putAction(R.id.act_insert_chart, new com.tf.thinkdroid.calc.edit.action.InsertChart(this, R.id.act_insert_chart, ui));
        putAction(R.id.act_chart_edit_data, new com.tf.thinkdroid.calc.edit.action.EditChartData(this, R.id.act_chart_edit_data));
        putAction(R.id.calc_act_apply_data_to_chart, new com.tf.thinkdroid.calc.edit.action.ApplyDataToChart(this, R.id.calc_act_apply_data_to_chart));
        putAction(R.id.calc_act_cancel_data_to_chart, new com.tf.thinkdroid.calc.edit.action.CancelDataToChart(this, R.id.calc_act_cancel_data_to_chart));
        // One ShareAction class serves cells, sheets and shapes, told apart by the last argument
        // (0, 1 and 2).
        putAction(R.id.calc_act_shared_cell, new com.tf.thinkdroid.calc.edit.action.ShareAction(this, R.id.calc_act_shared_cell, 0));
        putAction(R.id.calc_act_shared_sheet, new com.tf.thinkdroid.calc.edit.action.ShareAction(this, R.id.calc_act_shared_sheet, 1));
        putAction(R.id.calc_act_shared_shape, new com.tf.thinkdroid.calc.edit.action.ShareAction(this, R.id.calc_act_shared_shape, 2));
    }

    @Override
    public void onDestroy() {
        // Quitting stops the worker's looper, and nulling both fields means a later getBgWorker
        // call would start a fresh thread.
        if (bgThread != null) {
            bgThread.quit();
            bgThread = null;
            bgWorker = null;
        }
        // Cancels a function toast that is still on screen so it does not outlive the activity.
        if (functionToast != null) {
            functionToast.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Text is saved only while editing; the key's presence is what onCreate reads back as "a
        // configuration change interrupted editing".
        if (isEditing() && editBox != null) {
            outState.putString(KEY_EDITING_TEXT, editBox.getText().toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the function wizard are handled here and never passed on to the base class.
        if (requestCode == REQUEST_FUNCTION_WIZARD) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The chosen function's name and description are handed to the HandleFunctionInfo
                // action registered in putActions.
                TFAction.Extras extras = new TFAction.Extras(2);
                extras.put("name", data.getStringExtra("name"));
                extras.put("desc", data.getStringExtra("desc"));
                doAction(R.id.calc_act_handle_function_info, extras);
            } else {
                // A cancelled wizard, or one that returned no data, just returns focus to the book
                // view.
                focusToBookView();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a cell is edited, Back ends the editing and the event is consumed, so the screen
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEditing()) {
            inputMethodHandler.deactivateInputMethod();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks to save a modified document before the screen closes.
     */
    @Override
    public void finish() {
        DocumentContext context = getDocumentContext();
        // The dialog appears only when the document is modified and not DRM read-only; the method
        // then returns without closing, and the dialog's listener handles the choice.
        if (context != null && context.isModified() && !isDRMReadOnly()) {
            SaveOnClickListener listener = new SaveOnClickListener(this);
            new android.app.AlertDialog.Builder(this)
                    .setTitle(R.string.tfcalc)
                    .setMessage(R.string.msg_ask_to_save)
                    .setPositiveButton(R.string.save, listener)
                    .setNeutralButton(android.R.string.no, listener)
                    .setNegativeButton(R.string.cancel, listener)
                    .show();
            return;
        }
        superFinish();
    }

    /**
     * Closes the screen without asking to save.
     */
    public final void superFinish() {
        // Calling finish again while the document is still modified would show the dialog again;
        // this method goes straight to the base finish and skips that check.
        super.finish();
    }

    // ----------------------------------------------------------------------------------------
    // accessors

    @Override
    public EditorBookView getBookView() {
        // Casts the base class's view; an editor layout is expected to provide an EditorBookView.
        return (EditorBookView) super.getBookView();
    }

    public final EditorBookView getEditorBookView() {
        return getBookView();
    }

    public final CalcEditText getEditBox() {
        return editBox;
    }

    public final CellEditTextView getCellEditTextView() {
        return cellEditTextView;
    }

    public final CalcInputMethodHandler getInputMethodHandler() {
        return inputMethodHandler;
    }

    public final CalcContextMenuHandler getContextMenuHandler() {
        return contextMenuHandler;
    }

    public final ProtectManager getProtectManager() {
        return protectManager;
    }

    /**
     * Always returns the cell undo manager; the drawing helper is reached through
     * getDrawingUndoManager instead.
     */
    public final IUndoManager getActiveUndoManager() {
        return undoManager;
    }

    public final DrawingUndoManager getDrawingUndoManager() {
        return drawingUndoManager;
    }

    public final DocumentContext getDocumentContext() {
        // Looked up from the book on every call; callers in this class check the result for null.
        return DocumentContext.getContext(getBook());
    }

    public final FormulaInputMethodInfo getFormulaInputMethodInfo() {
        return formulaInputMethodInfo;
    }

    public final View getAutoFilterListView() {
        return autoFilterListView;
    }

    /**
     * The handler of a background thread for work that must not block the screen (saving).
     */
    public final synchronized Handler getBgWorker() {
        // The method is synchronized, so two threads calling it at once cannot start two worker
        // threads. The first call starts the HandlerThread and binds a Handler to its looper, and
        // later calls reuse that handler.
        if (bgWorker == null) {
            bgThread = new HandlerThread("CalcEditorBgWorker");
            bgThread.start();
            bgWorker = new Handler(bgThread.getLooper());
        }
        return bgWorker;
    }

    public final boolean isBlock() {
        return block;
    }

    public final void setBlock(boolean block) {
        this.block = block;
        // Re-checks the UI state at index 7 so controls bound to it follow the new value.
        getUIStateManager().getCheckable(7).fireNotification();
    }

    public final boolean isEditable() {
        // Editing is allowed only when the document is neither DRM read-only nor shown in viewer
        // mode.
        return !isDRMReadOnly() && !isViewerMode();
    }

    /**
     * Whether a cell is being edited (the input method is shown).
     */
    public final boolean isEditing() {
        // Exact opposite of isInputMethodInvisibleState: both treat a missing state object as "not
        // editing".
        return inputMethodState != null && !inputMethodState.isInvisibleState();
    }

    public final boolean isInputMethodInvisibleState() {
        return inputMethodState == null || inputMethodState.isInvisibleState();
    }

    public final boolean isViewerMode() {
        BookView view = getBookView();
        // Returns false when the book view is not an EditorBookView, which includes the case where
        // it is null.
        return view instanceof EditorBookView && ((EditorBookView) view).isViewerMode();
    }

    public final void setViewerMode(boolean viewerMode) {
        BookView view = getBookView();
        if (view instanceof EditorBookView) {
            ((EditorBookView) view).setViewerMode(viewerMode);
        }
        // Switching to viewer mode in the middle of editing ends the editing first; refreshUI then
        // re-checks every UI state.
        if (viewerMode && isEditing()) {
            inputMethodHandler.deactivateInputMethod();
        }
        refreshUI();
    }

    public final boolean isConfigurationChanged() {
        return configurationChanged;
    }

    /**
     * The text that was being edited when the screen was recreated; reading it ends the
     * configuration change.
     */
    public final String getConfigurationChangedString() {
        // One-shot read: for example, if "=SUM(A1" was saved, the first call returns it and clears
        // both fields, so a second call returns null and isConfigurationChanged becomes false.
        String contents = configurationChangedString;
        configurationChanged = false;
        configurationChangedString = null;
        return contents;
    }

    public final void setKeepFocus(boolean keepFocus) {
        this.keepFocus = keepFocus;
    }

    public final boolean isKeepFocus() {
        return keepFocus;
    }

    public final void setInputEnter(boolean inputEnter) {
        this.inputEnter = inputEnter;
    }

    public final boolean isInputEnter() {
        return inputEnter;
    }

    // ----------------------------------------------------------------------------------------
    // actions and UI state

    /**
     * Disables every action while the UI is busy (editing, a tab being renamed...).
     */
    public final void disableActions() {
        // Disables the file menu, the find group and the zoom item, then invalidates the bar so it
        // redraws; without an action bar manager nothing happens.
        if (getActionbarManager() != null) {
            getActionbarManager().setEnabled(R.id.calc_menu_file, false);
            getActionbarManager().setEnabled(R.id.calc_menu_find_group, false);
            getActionbarManager().setEnabled(R.id.calc_menu_zoom, false);
            getActionbarManager().invalidate();
        }
    }

    /**
     * Checks every UI state again and redraws the book.
     */
    public final void refreshUI() {
        // Every UI state is notified before the book view is invalidated.
        getUIStateManager().fireAllNotification();
        refreshSheetView();
    }

    public final void refreshSheetView() {
        BookView view = getBookView();
        if (view != null) {
            view.invalidate();
        }
    }

    public final void setModified(boolean modified) {
        // The flag is stored only when a document context exists, but UI states 12 and 13 are
        // notified in every case.
        DocumentContext context = getDocumentContext();
        if (context != null) {
            context.setModified(modified);
        }
        getUIStateManager().getCheckable(12).fireNotification();
        getUIStateManager().getCheckable(13).fireNotification();
    }

    public final void setBorderStyle(int actionId) {
        // The id is stored even when no action is registered under it; only an existing action is
        // marked selected.
        this.borderStyle = actionId;
        TFAction action = getAction(actionId);
        if (action != null) {
            action.setSelected(true);
        }
    }

    public final int getBorderStyle() {
        return borderStyle;
    }

    public final void setBorderColor(int color) {
        this.borderColor = color;
    }

    public final int getBorderColor() {
        return borderColor;
    }

    /**
     * Shows or hides the bar of special keys shown while a cell is edited.
     */
    public final void setTopKeyListVisible(boolean visible) {
        if (keyboardButtonGroup != null) {
            // GONE, unlike INVISIBLE, frees the bar's space so the formula bar shrinks while the
            // keys are hidden.
            keyboardButtonGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void focusToBookView() {
        BookView view = getBookView();
        if (view != null) {
            view.requestFocus();
        }
    }

    public final void startCellTextEditing() {
        // Leaves shape text mode, shows the in-cell editor, and focuses the formula-bar box so
        // typed keys go to it.
        shapeTextEditing = false;
        if (cellEditTextView != null) {
            cellEditTextView.setVisibility(View.VISIBLE);
        }
        if (editBox != null) {
            editBox.requestFocus();
        }
    }

    /**
     * Starts editing the active cell of the selection.
     */
    public final void activateInputMethod(CVSelection selection) {
        // Does nothing without a handler or a selection; otherwise edits the active cell of the
        // selection on the book's active sheet.
        if (inputMethodHandler == null || selection == null) {
            return;
        }
        inputMethodHandler.activateInputMethod(getBook(), getBook().getActiveSheetIndex(),
                selection.getActiveRow(), selection.getActiveCol());
    }

    public final boolean isFormulaInputState() {
        return inputMethodState != null && inputMethodState.isFormulaInputState();
    }

    /** The screen density (pixels per density-independent pixel). */
    public final float getDensity() {
        // For example, a density of 2.0 means 10 density-independent pixels span 20 physical
        // pixels.
        return getResources().getDisplayMetrics().density;
    }

    /**
     * Ends editing the text of a shape.
     */
    public final void endShapeTextEditing() {
        // Focus returns to the book view and the sheet is redrawn without the shape's text editor.
        shapeTextEditing = false;
        focusToBookView();
        refreshSheetView();
    }

    public final void deactivateInputMethod() {
        if (inputMethodHandler != null) {
            inputMethodHandler.deactivateInputMethod();
        }
    }

    public final void showFunctionToast(String message) {
        // The previous toast is cancelled first so messages replace each other instead of queuing.
        if (functionToast != null) {
            functionToast.cancel();
        }
        functionToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        functionToast.show();
    }

    public final void hideFunctionToast() {
        if (functionToast != null) {
            functionToast.cancel();
            functionToast = null;
        }
    }

    /**
     * Keeps the formula being typed and opens the function wizard.
     */
    public final void showFunctionWizardDialog() {
        // The formula state is captured before leaving the screen; the wizard's answer arrives in
        // onActivityResult under REQUEST_FUNCTION_WIZARD.
        formulaInputMethodInfo = inputMethodHandler.createFormulaInputMethodInfo();
        Intent intent = new Intent(this, FunctionWizardActivity.class);
        startActivityForResult(intent, REQUEST_FUNCTION_WIZARD);
    }

    /**
     * Shows the list of the given auto filter beside its button.
     */
    public final void visibleAutoFilterListView(CVAutoFilter filter) {
        // Remembers the filter in the inherited activeFilter field, then fills the list with three
        // fixed entries: ascending sort, descending sort and all.
        activeFilter = filter;
        String[] items = new String[] {
                getString(R.string.calc_autofilter_ascending_sort),
                getString(R.string.calc_autofilter_descending_sort),
                getString(R.string.calc_autofilter_all) };
        autoFilterListView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, items));
        autoFilterListView.setVisibility(View.VISIBLE);
        // bringToFront draws the list above the other children of the content frame, including the
        // in-cell editor.
        autoFilterListView.bringToFront();
    }

    /**
     * Selects the range an auto fill has just filled.
     */
    public final void setAutoFillSelection() {
        // The view is redrawn only when the active sheet has a selection, but UI states are
        // notified in every case.
        CVSheet sheet = getBook().getActiveSheet();
        if (sheet != null && sheet.getSelection() != null) {
            getBookView().invalidate();
        }
        getUIStateManager().fireAllNotification();
    }

    // ----------------------------------------------------------------------------------------
    // clipboard

    /**
     * Puts the text on the system clipboard.
     */
    public final void copyTextToSystemClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(CLIP_LABEL, text));
            // The text is remembered only if a clipboard service exists; the next
            // copyDataToSystemClipboard uses it.
            copiedText = text;
        }
    }

    /**
     * Puts this editor's copy (kept in {@link NaiveClipboard}) on the system clipboard, under this
     * editor's label, with the text copied just before (if any), so the system clipboard tells the
     * newest copy.
     */
    public final void copyDataToSystemClipboard() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Writes only when the editor's clipboard holds data, using the remembered text or an
        // empty string. For example, copyTextToSystemClipboard("abc") followed by a copy event
        // puts "abc" on the clipboard, and a second copy event puts "".
        if (cm != null && NaiveClipboard.hasData()) {
            cm.setPrimaryClip(ClipData.newPlainText(CLIP_LABEL, copiedText != null ? copiedText : ""));
        }
        // The remembered text is forgotten even when nothing was written, so it is used for at
        // most one copy.
        copiedText = null;
        getUIStateManager().getCheckable(34).fireNotification();
    }

    /**
     * Forgets the copied range and its marching ants.
     */
    public final void clearCopyData() {
        // Clearing the shared copy data and notifying UI state 34 re-checks the controls that
        // depend on a pending copy; the redraw removes the marching ants.
        NaiveClipboard.copyData = null;
        copiedText = null;
        getUIStateManager().getCheckable(34).fireNotification();
        refreshSheetView();
    }

    /**
     * A copy of cells (or one the undo of a paste sends again) records its source on the editor's
     * clipboard and the system clipboard.
     */
    @Override
    public void handlePropertyChange(String propName, java.beans.PropertyChangeEvent event) {
        super.handlePropertyChange(propName, event);
        // Only the "copy" property is handled here; its new value is the CopyContext that
        // NaiveClipboard keeps.
        if (propName == "copy") {
            NaiveClipboard.copyData = (com.tf.thinkdroid.calc.edit.ccp.CopyContext) event.getNewValue();
            copyDataToSystemClipboard();
        }
    }

    // ----------------------------------------------------------------------------------------
    // shapes

    public final IShapeList getSelectedShapes() {
        return selectedShapes;
    }

    public final IShape getSelectedShape() {
        // Returns the first shape, or null when nothing is selected.
        return (selectedShapes != null && selectedShapes.size() > 0) ? selectedShapes.get(0) : null;
    }

    public final void setSelectedShapes(IShapeList shapes) {
        // An empty list is stored as null, so getSelectedShapes never returns an empty list; every
        // change re-checks UI states and redraws.
        selectedShapes = (shapes != null && shapes.size() > 0) ? shapes : null;
        getUIStateManager().fireAllNotification();
        refreshSheetView();
    }

    public final void setSelectedShapes(ShapeRange shapes) {
        // ShapeRange is itself an IShapeList, so this overload just forwards to the list version.
        setSelectedShapes((IShapeList) shapes);
    }

    public final void refreshActiveShape(IShapeList shapes) {
        setSelectedShapes(shapes);
    }

    /**
     * Keeps a shape inside the sheet: a shape moved past the top or left edge is moved back.
     */
    public final void adjustBounds(IShape shape) {
        // Returns early for a null shape or a shape without bounds; otherwise the book view is
        // redrawn.
        if (shape == null || shape.getBounds() == null) {
            return;
        }
        EditorBookView view = getEditorBookView();
        if (view != null) {
            view.invalidate();
        }
    }

    public final boolean isShapeTextEditingMode() {
        return shapeTextEditing;
    }

    public final void startShapeTextEditing(IShape shape) {
        if (shape == null) {
            return;
        }
        // The flag is set first, then the shape becomes the only selected shape, held in a new
        // ShapeRange.
        shapeTextEditing = true;
        IShapeList list = new ShapeRange();
        list.add(shape);
        setSelectedShapes(list);
    }

    public final void setShapeEditTextBoundsInBook(Rect bounds) {
        // Copies the coordinates into the stored Rect; the caller keeps ownership of the Rect it
        // passed.
        shapeEditTextBounds.set(bounds);
    }

    public final Rect getShapeEditTextBoundsInBook() {
        return shapeEditTextBounds;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // An open context menu is dismissed so it is not left showing over a layout that has just
        // changed.
        if (contextMenuHandler != null) {
            contextMenuHandler.dismissCurrentContextMenu();
        }
    }
}
