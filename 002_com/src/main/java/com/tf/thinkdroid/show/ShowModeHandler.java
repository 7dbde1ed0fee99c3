/*
 * Keeps the show editor's current mode (normal, edit, preview, slide animation, note edit) and its
 * inline text-edit state, and turns them plus the current shape selection into enabled, selected
 * and visible states for the toolbar and action bar. Mode changes go through setMode or
 * enterEditMode, and text editing starts and stops through setTextEditMode or
 * setGroupTextEditMode; these paths end by calling updateToolbarState. That method sorts the
 * flattened selection by kind, then hands off to updateTextToolbarState, updateShapeActionState
 * and updateSlidePlayState. Those fold the properties of many shapes into one value per item,
 * using sentinel values for "nothing seen yet" and "mixed". Document changes and action events
 * arrive through the two listener interfaces and refresh the save, undo and redo state.
 */
package com.tf.thinkdroid.show;

import android.content.Context;
import android.content.res.Resources;
import android.text.ClipboardManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.util.ChartTypeParser;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowTextUtils;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.calcchart.widget.ChartChooser;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionStateEvent;
import com.tf.thinkdroid.common.app.IActionStateUpdater;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.IItemStateContainer;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.drawing.util.TypeConverter;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.action.ShowTextViewerUtils;
import com.tf.thinkdroid.show.common.widget.DrawableSlidesView;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.DocumentChangeEvent;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.flow.FlowModeManager;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.table.TableCellTracker;
import com.tf.thinkdroid.show.text.EditTextInline;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.InputContextResolver;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.text.action.ShowTextEditUtils;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.widget.ContextMenuHandler;
import com.tf.thinkdroid.show.widget.SlideShowControls;
import com.tf.thinkdroid.show.widget.SlideView;
import com.tf.thinkdroid.show.widget.adapter.ShowDrawableAdapter;

import java.awt.Point;
import java.util.ArrayList;

/**
 * One instance serves one editor activity and holds its mode, the text-edit flag and the shapes
 * being edited. The static helpers take the activity as an argument, so other classes can call
 * them without going through a handler instance.
 */
public final class ShowModeHandler implements IActionStateUpdater, DocumentChangeListener {

    /* package */final static int EDIT = 1;
    /* package */final static int NORMAL = 0;
    /* package */final static int PREVIEW = 2;
    /* package */final static int SLIDE_ANIMATION = 3;
    /* package */final static int NOTE_EDIT = 4;
    /**
     * Source of the core document, slide views, widget state container and action bar. Every
     * update in this class reads through it.
     */
    private final ShowEditorActivity activity;
    /**
     * Created lazily by getEditTextInline. getRootView returns null until then, and when text
     * editing ends the editor's root view is cleared while this object is kept for reuse.
     */
    private EditTextInline editTextInline;
    /**
     * True while inline text editing is active. It is set by setTextEditMode and
     * setGroupTextEditMode and is package-visible, so updateFontSizeActionState reads it directly.
     * The toolbar updaters use it to choose between the editor's selection and the whole document
     * of each shape.
     */
    boolean textEditMode = false;
    /**
     * Shape whose text is being edited. Its container slide gives the slide index that is redrawn
     * and registered as modified when editing ends, so it must still be set when
     * setTextEditMode(false, ...) runs.
     */
    private IShape editShape = null;
    /**
     * Member of a group whose text is being edited. While text editing inside a group, the toolbar
     * updaters examine this shape alone instead of every member.
     */
    private IShape editChildShape = null;

    /* package */int mode;

    /*******************************************************************************
     * Constructor
     ******************************************************************************/
    /* package */ShowModeHandler(ShowEditorActivity activity) {
        this.activity = activity;
        // The mode field starts as NORMAL, so a first setMode(NORMAL) returns at once. Edit mode
        // has to be entered explicitly through setMode(EDIT) or enterEditMode.
        mode = NORMAL;
    }

    /**
     * Refresh the shared actionbar.
     */
    private void actionbarInvalidate() {
        // The action bar manager can be absent, and then invalidation is skipped. Callers update
        // many items first and invalidate once here.
        IActionbarManager actionbarManager = activity.getActionbarManager();
        if (actionbarManager != null) {
            actionbarManager.invalidate();
        }
    }
    
    /*******************************************************************************
     * The Implementation of DocumentChangeListener
     ******************************************************************************/
    @Override
    public final void documentChanged(DocumentChangeEvent event) {
        // A document change can make the document dirty or add undo history, so both the save
        // button and the undo/redo buttons are refreshed. The second call also invalidates the
        // action bar.
        updateToolbarSaveButtonState();
        updateUndoSupportState(activity.getWidgetStateDelegator(), true);
    }

    /*******************************************************************************
     * Static Methods
     ******************************************************************************/
    public static final DefaultStyledDocument addBlankTextDocToActiveShape(
            ShowEditorActivity activity, IShape shape) {

        // Returns null when the core or its loaded document is missing, so callers must be ready
        // for a shape that still has no text document.
        Show core = activity.getCore();
        if (core == null) {
            return null;
        }

        AsyncShowDoc doc = core.getDocumentController().asyncShowDoc;
        if (doc == null) {
            return null;
        }

        // The new document is built against the loaded presentation and given paragraph alignment
        // 1 over its whole length; updateTextToolbarState reports alignment 1 as centred. It is
        // bound to the shape, so getEditingShape can find the shape again from the document.
        final DefaultStyledDocument defaultDoc = ShowUtil.createTextDoc(doc.doc, true);
        final SimpleAttributeSet attributeSet = new SimpleAttributeSet();
        ShowStyleConstants.setAlignment(attributeSet, 1);
        defaultDoc.setParagraphAttributes(0, defaultDoc.getLength(), attributeSet, false);
        defaultDoc.setShapeObject(shape);

        // Wraps the document in a client textbox and prepares a text format with wrap mode 0 and
        // anchor type 1. updateTextToolbarState maps anchor 1 to the vertical centre item.
        final ShowClientTextbox textBox = new ShowClientTextbox(defaultDoc);
        double textRotation = shape.getRotation();
        final TextFormat textFormat = new TextFormat();
        textFormat.setWrapMode(0);
        textFormat.setAnchorType(1);

        // Rounds the shape rotation to the nearest quarter turn and counts it in the opposite
        // direction. For rotation 90, (90+45)/90 = 1 and (4-1)%4 = 3. For rotation 270, 315/90 =
        // 3, which gives 1. For rotation 30, 75/90 = 0 and 4%4 = 0, so a small tilt leaves the
        // text unturned.
        if (textRotation != 0.0) {
            int degree = (int)textRotation + 45;
            int rotDir = (4 - (degree/90)) % 4;
            textFormat.setFontRotation(rotDir);
        }

        // The textbox and its format are attached only after both are fully set up, so the shape
        // is never left with one of them and not the other.
        shape.setClientTextbox(textBox);
        shape.setTextFormat(textFormat);

        // The undo listener ties typing in the new document to the activity's undo support;
        // without it, text entered into a blank shape could not be undone. The returned document
        // is the one held by the textbox.
        DefaultStyledDocument document = textBox.getDoc();
        document.addUndoableEditListener(activity.getUndoSupport().textUndoListener);

        return document;
    }

    /**
     * Folds one shape's colour into a running colour, where Integer.MIN_VALUE means no colour seen
     * yet and Integer.MAX_VALUE means the shapes disagree. Red on MIN_VALUE gives red, and red on
     * red gives red. Blue on red gives MAX_VALUE, which then stays for every later colour.
     */
    private static int getColorValue(int newColor, int existColor) {
        if (existColor != Integer.MIN_VALUE && existColor != newColor) {
            return Integer.MAX_VALUE;
        }

        return newColor;
    }

    /**
     * Gets the current text document for the current editing shape. 
     * It might be a table, in this case, it will be a cell's text document
     * @return current text document
     */
    public static DefaultStyledDocument getCurrentTextDocument(ShowEditorActivity activity) {
        // Looks only at the first active shape. With an empty selection, or a shape without text,
        // the result is null.
        IShapeList activeShapes = activity.getActiveShapes();

        IShape sh = (activeShapes.size() > 0) ? activeShapes.get(0) : null;

        if (sh != null) {
            if (sh instanceof ShowTableShape) {
                // For a table, the document comes from the cell where the tracker's selection
                // starts. This assumes the active slide view's tracker is a
                // MultiShapeBoundsTracker whose extra data is a TableCellTracker. With no selected
                // cell the method falls through and returns null.
                MultiShapeBoundsTracker boundsTracker = (MultiShapeBoundsTracker)activity
                        .getActiveSlideView().getTracker();

                TableCellTracker tableCellTracker = (TableCellTracker)boundsTracker
                        .getExtraData();

                CellInfo cell = tableCellTracker.getStartCellOfSelection();
                if (cell != null) {
                    return cell.getSelectedCell().getTextBody().getDefaultStyledDocument();
                }
            } else {
                // Any other shape gives the document of its client textbox. A shape without a
                // textbox yields null, and callers answer that by creating a blank document.
                ShowClientTextbox textBox = (ShowClientTextbox)sh.getClientTextbox();
                if (textBox != null) {
                    return textBox.getDoc();
                }
            }
        }

        return null;
    }

    /**
     * Keeps the smallest font size seen, as a string; an empty existValue marks the first shape.
     * "24" with "" gives "24", then "18" with "24" gives "18". Both strings must parse as int,
     * otherwise Integer.parseInt throws NumberFormatException.
     */
    private static String getMinValue(String newValue, String existValue) {
        int n1 = Math.round(Integer.parseInt(newValue));

        if (existValue.equals("")) {
            return String.valueOf(n1);
        }

        int n2 = Integer.parseInt(existValue);

        return String.valueOf(Math.min(n1, n2));
    }

    /**
     * Folds one shape's integer attribute into a running value, where -2 means nothing seen yet
     * and -1 means the shapes disagree. 3 on -2 gives 3, and 3 on 3 gives 3. 5 on 3 gives -1, and
     * -1 then stays for every later value other than -1 itself.
     */
    private static int getValue(int newValue, int existValue) {
        if (existValue != -2 && existValue != newValue) {
            return -1;
        }

        return newValue;
    }

    /*******************************************************************************
     * Methods
     ******************************************************************************/
    private void hideSpopupActionbar() {
        // Runs only during text editing on a non-tablet device. On tablets, or outside text
        // editing, the popup and the action bar are left as they are.
        if (textEditMode && !activity.isTablet) {
            ISPopupManager spm = activity.getSPopupManager();
            if (spm != null) {
                // Hide the SPopup content when it is shown
                if (spm.isShowSPopupContent()) {
                    spm.hideSPopupContent(false);
                }

                // It folds actionbar.
                if (!spm.isActionbarFold()) {
                    spm.foldActionbar(false);
                }
            }
        }
    }

    /**
     * Hides the quick button view.
     * Does not do anything when the button is not present.
     */
    private void invisibleQuickButton() {
        // GONE rather than INVISIBLE, so the button also stops taking up layout space.
        final View quickButton = activity.findViewById(R.id.show_quick_button_view);
        if (quickButton != null) {
            quickButton.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the selected font size and the bigger/smaller enabled states, but only while the font
     * size item is enabled; a null or false enabled state leaves all three untouched. A size of
     * "-" skips the range check.
     */
    private void updateFontSizeActionState(IItemStateContainer container, String size) {
        Boolean enabled = container
                .isEnabled(R.id.show_action_format_text_font_size);
        if (enabled != null && enabled) {
            String newSelcted = size;
            boolean unionSize = false;

            // Smaller and bigger enabled set
            boolean smallerEnabled = true;
            boolean biggerEnabled = true;

            // Sizes of 320 or above disable the bigger button, and sizes of 1 or below disable the
            // smaller one. Any size other than "-" must be numeric, or Integer.valueOf throws.
            if (!size.equals("-")) {
                if (Integer.valueOf(size).intValue() >= 320) {
                    biggerEnabled = false;
                } else if (Integer.valueOf(size).intValue() <= 1) {
                    smallerEnabled = false;
                }
            }

            // union size
            ShowModeHandler modeHandler = activity.getModeHandler();
            // The active shape tree is flattened, so each member of a group is checked as a
            // separate shape.
            EditorRootView rootView = modeHandler.getRootView();
            IShapeList node = activity.getCore().getActiveShapes();
            IShapeList activeShapes = DrawingUtil.treeToLinearList(node, true);

            // Outside text editing, the whole text of each shape is inspected. unionSize becomes
            // true as soon as one document reports mixed sizes ("-") or a size differs from the
            // previous one.
            if (!modeHandler.textEditMode) {
                String lastFontSize = "";
                for (int i = 0; i < activeShapes.size(); i++) {
                    IShape sh = activeShapes.get(i);
                    
                    // For a table, only its selected cells are compared, each over its length plus
                    // one. The inner break stops at the first mismatch. The outer break then ends
                    // the loop after this first table, so shapes after it are not examined.
                    if (sh instanceof ShowTableShape) {
                        ShowTableShape tableShape = (ShowTableShape)sh;
                        ArrayList<TableCell> list = ShowTableUtils
                                .getSelectedCellList(tableShape);

                        for (int j = 0; j < list.size(); ++j) {
                            DefaultStyledDocument document = list.get(j)
                                    .getTextBody().getDefaultStyledDocument();
                            if (document != null) {
                                ShowFontState fontState = new ShowFontState(
                                        document, 0,
                                        document.getLength() + 1);

                                String fontSize = fontState.getFontSize();

                                if (fontSize.equals("-")) {
                                    unionSize = true;
                                    break;
                                }

                                // The j > 0 guard keeps the first cell from being compared with
                                // the empty starting value of lastFontSize. For cells at 18, 18
                                // and 24, unionSize is set at the third cell.
                                if (j > 0 && !fontSize.equals(lastFontSize)) {
                                    unionSize = true;
                                    break;
                                }

                                lastFontSize = fontSize;
                            }
                        }

                        // No more check for other shapes
                        break;
                    } else {
                        // Shapes other than tables follow the same rule, using the shape index i.
                        // Here a mismatch breaks out of the shape loop at once.
                        DefaultStyledDocument document = ShowTextViewerUtils
                        .getDocument(sh);
                        if (document != null) {
                            ShowFontState fontState = new ShowFontState(document, 0,
                                    document.getLength()+1);
                            String fontSize = fontState.getFontSize();
                            if (fontSize.equals("-")) {
                                unionSize = true;
                                break;
                            }
                            if (i > 0 && !fontSize.equals(lastFontSize)) {
                                unionSize = true;
                                break;
                            }
                            lastFontSize = fontSize;
                        }
                    }
                }
            } else {
                // edit mode
                if (rootView != null) {
                    // In text editing, only the editor's current range matters. A caret with no
                    // selection is widened to the word around it. If there is no word (start
                    // equals end), the font size the editor will give to new input is used
                    // instead.
                    DefaultStyledDocument document = rootView.getDocument();
                    Range range = rootView.getSelection().current();
                    
                    int start = range.getStartOffset();
                    int end = range.getEndOffset();
                    
                    boolean needInputContext = false;
                    
                    if (!range.isSelection()) {
                        int wStart = ShowTextUtils.findWordStart(document, start);
                        int wEnd = ShowTextUtils.findWordEnd(document, end);
                        if (wStart != wEnd) {
                            start = wStart;
                            end = wEnd;
                        } else {
                            needInputContext = true;
                        }
                    } else {
                        // When a selection reaches the end of the document, the end is moved one
                        // past it. This matches the length-plus-one ranges used above for whole
                        // documents.
                        if (end == document.getLength()) {
                            ++end;
                        }
                    }
                    
                    String fontSize;
                    if (needInputContext) {
                        fontSize = String.valueOf(InputContextResolver.getFontSize(rootView));
                    } else {
                        ShowFontState fontState = new ShowFontState(document, start, end);
                        fontSize = fontState.getFontSize();
                    }
                    
                    // In text editing, only a mixed result marks the size as a union; a single
                    // size read from the range is not compared with anything else.
                    if (fontSize.equals("-")) {
                        unionSize = true;
                    }
                }
            }

            // A "+" suffix marks a mixed selection, so "18" over text with several sizes is shown
            // as "18+".
            if (unionSize) {
                newSelcted += "+";
            }

            container.setSelected(R.id.show_action_format_text_font_size, newSelcted);
            container.setEnabled(R.id.show_action_format_text_font_bigger, biggerEnabled);
            container.setEnabled(R.id.show_action_format_text_font_smaller, smallerEnabled);
        }
    }

    /**
     * Chooses the selected line dash and line end items for all the given shapes. The container
     * must really be a WidgetStateDelegator, because it is cast to one for the drop-list calls.
     */
    private void updateLineStyleState(IItemStateContainer container,
            IShapeList activeShapes) {

        WidgetStateDelegator delegator = (WidgetStateDelegator)container;

        // Line dash
        int lineDash = -2;

        // Line ends
        int lineEndType = -2;

        // For line dash and line end
        for (int i = 0; i < activeShapes.size(); i++) {
            // Every shape in the list is assumed to have a line format, since it is read without a
            // null check.
            IShape sh = activeShapes.get(i);
            LineFormat lineFormat = sh.getLineFormat();

            // Line dash
            int dashStyle = lineFormat.getDashStyle();
            int lineDashKey = 0;
            // Maps the format's dash style code to a dash item id. A code not listed leaves the
            // key at 0, which still takes part in the comparison below. Style 2 splits on the end
            // cap: cap 0 gives the round dot item and any other cap gives the square dot item.
            switch (dashStyle) {
                case 6:
                    lineDashKey = R.id.show_action_format_shape_line_dash_dash;
                    break;

                case 8:
                    lineDashKey = R.id.show_action_format_shape_line_dash_dash_dot;
                    break;

                case 0:
                    lineDashKey = R.id.show_action_format_shape_line_dash_solid;
                    break;

                case 7:
                    lineDashKey = R.id.show_action_format_shape_line_dash_long_dash;
                    break;

                case 10:
                    lineDashKey = R.id.show_action_format_shape_line_dash_long_dash_dot_dot;
                    break;

                case 9:
                    lineDashKey = R.id.show_action_format_shape_line_dash_long_dash_dot;
                    break;

                case 2:
                    int cap = lineFormat.getEndCapStyle();
                    
                    lineDashKey = (cap == 0)
                            ? R.id.show_action_format_shape_line_dash_round_dot
                            : R.id.show_action_format_shape_line_dash_square_dot;
                    break;
            }

            // Folds this shape's dash item into the running value, so two shapes with different
            // dashes give -1.
            lineDash = getValue(lineDashKey, lineDash);

            // Line end style
            int startArrowHead = lineFormat.getStartArrowHead();
            int endArrowHead = lineFormat.getEndArrowHead();
            int lineEndKey = 0;

            // Each supported pair of start and end arrowhead codes selects one line end style
            // item, and pairs outside this table leave the key at 0. Start 0 with end 5 gives
            // style 02, while start 5 with end 0 gives style 03.
            switch (startArrowHead) {
                case 0: {
                    switch (endArrowHead) {
                        case 0:
                            lineEndKey =
                                    R.id.show_action_format_shape_line_end_style_01;
                            break;

                        case 1:
                            lineEndKey =
                                    R.id.show_action_format_shape_line_end_style_05;
                            break;

                        case 5:
                            lineEndKey =
                                    R.id.show_action_format_shape_line_end_style_02;
                            break;
                    }
                    break;
                }

                case 1: {
                    switch (endArrowHead) {
                        case 0:
                            lineEndKey =
                                    R.id.show_action_format_shape_line_end_style_06;
                            break;

                        case 1:
                            lineEndKey =
                                    R.id.show_action_format_shape_line_end_style_07;
                            break;
                    }
                    break;
                }

                case 3: {
                    switch (endArrowHead) {
                        case 1:
                            lineEndKey =
                                    R.id.show_action_format_shape_line_end_style_08;
                            break;

                        case 3:
                            lineEndKey =
                                    R.id.show_action_format_shape_line_end_style_10;
                            break;
                    }
                    break;
                }

                case 4: {
                    switch (endArrowHead) {
                        case 1:
                            lineEndKey =
                                    R.id.show_action_format_shape_line_end_style_09;
                            break;

                        case 4:
                            lineEndKey =
                                    R.id.show_action_format_shape_line_end_style_11;
                            break;

                    }
                    break;
                }

                case 5: {
                    switch (endArrowHead) {
                        case 0:
                            lineEndKey =
                                    R.id.show_action_format_shape_line_end_style_03;
                            break;

                        case 5:
                            lineEndKey =
                                    R.id.show_action_format_shape_line_end_style_04;
                            break;
                    }
                    break;
                }
            }
            // Combined the same way as the dash, so any disagreement between shapes gives -1.
            lineEndType = getValue(lineEndKey, lineEndType);
        }

        // Set the value of line style
        if (lineDash != -1) {
            // A mixed result is passed on to the drop list as -1; otherwise the common item id is
            // selected. An empty shape list leaves both values at -2.
            delegator.setSelectedDropListItem(R.id.show_action_format_shape_line_dash,
                    lineDash);
        } else {
            delegator.setSelectedDropListItem(R.id.show_action_format_shape_line_dash,
                    -1);
        }

        if (lineEndType != -1) {
            delegator.setSelectedDropListItem(R.id.show_action_format_shape_line_end,
                    lineEndType);
        } else {
            delegator.setSelectedDropListItem(R.id.show_action_format_shape_line_end,
                    -1);
        }
    }

    /**
     * Computes the fill colour, line colour, line width and line-related enabled states for the
     * flattened selection and writes them to the container. It then refreshes the line style drop
     * lists and the table style options. Nothing happens when activeShape is false, which the
     * toolbar passes for an empty or mixed selection.
     */
    private void updateShapeActionState(IItemStateContainer container, IShapeList node,
            boolean activeShape) {

        if (!activeShape) {
            return;
        }

        // Fill color
        boolean fillSupported = false;
        // Integer.MIN_VALUE marks that no colour has been seen yet; getColorValue turns any
        // disagreement into Integer.MAX_VALUE.
        Integer fillColor = Integer.MIN_VALUE;

        // Line color
        boolean lineSupported = false;
        Integer lineColor = Integer.MIN_VALUE;

        // Line style
        LineFormat lineFormat = null;

        // Line width
        float min = 32.0f;
        // min starts at the largest width handled here and keeps the thinnest line seen. width
        // uses -2 for none seen yet and -1 for widths that differ.
        float width = -2.0f;
        boolean enableBiggerLineWidth = true;
        boolean enableSmallerLineWidth = true;

        // Line Ends
        boolean noImported = true;
        // noImported, just above, stays true only while the combined line colour is 0 after every
        // line-capable shape; when true, the line end, dash and width controls are disabled below.
        // arrowSupported becomes true once any shape can carry arrows.
        boolean arrowSupported = false;

        // Line Dash
        boolean inkShape = false;

        for (int i = 0; i < node.size(); i++) {
            // Both support flags are cumulative across the selection. Once one shape can have a
            // fill, the fill of every later shape is folded in as well, and the same holds for
            // lines.
            IShape sh = node.get(i);

            // Check the fill color
            fillSupported |= ShapeTypeUtils.canHaveFill(sh);

            // Check the line color & width
            lineSupported |= ShapeTypeUtils.canHaveStroke(sh);

            // When fill is supported, each shape's fill is read here.
            if (fillSupported) {
                FillFormat fillFormat = sh.getFillFormat();

                // A shape not allowed a fill, or whose fill is off, counts as colour 0. A filled
                // shape adds its colour after TypeConverter combines it with the fill's opacity.
                if (!sh.isFillOK() || !fillFormat.isFilled()) {
                    int transColor = getColorValue(0, fillColor); // set transparent
                    fillColor = transColor;
                } else {
                    int targetColor = getColorValue(TypeConverter.convert(fillFormat
                            .getColor(), fillFormat.getOpacity(), sh), fillColor);
                    fillColor = targetColor;
                }
            }

            if (lineSupported) {
                lineFormat = sh.getLineFormat();

                // Widths are compared while width is not -2: a differing width becomes -1, and
                // storing it keeps the mixed marker. Widths 1.0 then 3.0 give width -1 and min
                // 1.0. A third shape at 1.0 still gives -1, because -1 differs from 1.0.
                float tmpWidth = (float)lineFormat.getWidth();
                // check same size
                if (width != tmpWidth && width != -2.0f) {
                    tmpWidth = -1.0f;
                }
                min = Math.min(min, (float)lineFormat.getWidth());
                width = tmpWidth;

                // Check the line ends
                inkShape |= sh.isInkType();
                // Ink shapes and shapes that cannot carry arrows are noted, so the line end and
                // dash controls can be disabled for them below.
                arrowSupported |= ShapeTypeUtils.canHaveArrow(sh);

                // An unstroked line counts as colour 0 before it is folded into the running line
                // colour.
                if (lineFormat.isStroked()) {
                    int targetColor = getColorValue(TypeConverter.convert(lineFormat
                            .getColor(), lineFormat.getOpacity(), sh), lineColor);
                    lineColor = targetColor;
                } else {
                    int targetColor = getColorValue(0, lineColor);
                    lineColor = targetColor;
                }

                // check transparent
                noImported &= (lineColor == 0);
            }
        }

        // Set the value state
        if (fillSupported) {
            // Integer.MAX_VALUE (mixed colours) selects null, so no colour is shown as current.
            // Without fill support the item shows 0 and is disabled.
            if (fillColor == Integer.MAX_VALUE) {
                container.setSelected(R.id.show_action_format_shape_fill_color, null);
            } else {
                container.setSelected(R.id.show_action_format_shape_fill_color, fillColor);
            }
        } else {
            container.setSelected(R.id.show_action_format_shape_fill_color, Integer.valueOf(0));
        }
        container.setEnabled(R.id.show_action_format_shape_fill_color, fillSupported);

        if (lineSupported) {
            // Set line color's state
            if (lineColor == Integer.MAX_VALUE) {
                container.setSelected(R.id.show_action_format_shape_line_color, null);
            } else {
                container.setSelected(R.id.show_action_format_shape_line_color,
                        lineColor);
            }

            // Set line width's state
            String widthString;
            // With one common width, the bounds use that width. With mixed widths, the label is
            // the thinnest width followed by "+", for example "1.0+", and the bounds use that
            // minimum. A value of 32 or more disables thicker, and 0 or less disables thinner.
            if (width != -1.0f) {
                if (width >= 32.0f) {
                    enableBiggerLineWidth = false;
                } else if (width <= 0.0f) {
                    enableSmallerLineWidth = false;
                }

                widthString = String.valueOf(width);
            } else {
                widthString = min + "+";
                if (min >= 32.0f) {
                    enableBiggerLineWidth = false;
                } else if (min <= 0) {
                    enableSmallerLineWidth = false;
                }
            }

            container.setSelected(R.id.show_action_format_shape_line_width, widthString);

            // Set line style's state
            if (null != lineFormat) {
                // The drop lists are refreshed only after at least one line format has been read
                // in the loop above.
                updateLineStyleState(container, node);
            }

            // Enables the line ends when there are lines and line color is not
            // transparent and not ink shape
            container.setEnabled(R.id.show_action_format_shape_line_end, arrowSupported
                    && !noImported && !inkShape);

            container.setEnabled(R.id.show_action_format_shape_line_dash,
                    !noImported && !inkShape);

            container.setEnabled(R.id.show_action_format_shape_line_width, !noImported);
            container.setEnabled(R.id.show_action_format_shape_line_width_thicker,
                    !noImported && enableBiggerLineWidth);
            container.setEnabled(R.id.show_action_format_shape_line_width_thinner,
                    !noImported && enableSmallerLineWidth);
        } else {
            // lineSupported is false in this branch, so every line control is disabled.
            container.setEnabled(R.id.show_action_format_shape_line_end, lineSupported);
            container.setEnabled(R.id.show_action_format_shape_line_dash, lineSupported);
            container.setEnabled(R.id.show_action_format_shape_line_width, lineSupported);
            container.setEnabled(R.id.show_action_format_shape_line_width_thicker,
                    lineSupported);
            container.setEnabled(R.id.show_action_format_shape_line_width_thinner,
                    lineSupported);
        }

        container.setEnabled(R.id.show_action_format_shape_line_color, lineSupported);

        // Table style options are refreshed on every call, whatever kind of selection it is;
        // shapes that are not tables are skipped inside.
        updateTableStyleOptionState(container, node);
    }

    /**
     * Update the state of table option buttons.
     */
    public static void updateTableStyleOptionState(
            IItemStateContainer container, IShapeList node) {
        // Table's style option buttons
        Boolean firstRow = true;
        Boolean firstColumn = true;
        Boolean bandColumn = true;
        Boolean bandRow = true;
        Boolean lastColumn = true;
        Boolean lastRow = true;
        
        // Each option starts true and is ANDed with each table's property, so an option shows as
        // selected only when every table in the list has it. The items are written after each
        // table, so the last write reflects all tables seen. With no table in the list, nothing is
        // written.
        for (int i = 0; i < node.size(); i++) {
            IShape sh = node.get(i);

            if (sh instanceof ShowTableShape) {
                ShowTableShape tableShape = (ShowTableShape)sh;
                TableProperties tableProperties = tableShape.getTableProperties();

                firstRow &= tableProperties.isFirstRow();
                firstColumn &= tableProperties.isFirstColumn();
                bandColumn &= tableProperties.isBandedColumns();
                bandRow &= tableProperties.isBandedRows();
                lastColumn &= tableProperties.isLastColumn();
                lastRow &= tableProperties.isLastRow();

                if (firstRow != null) {
                    container.setSelected(
                            R.id.show_action_format_shape_table_firstrow,
                            firstRow);
                }

                if (firstColumn != null) {
                    container.setSelected(
                            R.id.show_action_format_shape_table_firstcol,
                            firstColumn);
                }

                if (bandColumn != null) {
                    container.setSelected(
                            R.id.show_action_format_shape_table_bandcol,
                            bandColumn);
                }

                if (bandRow != null) {
                    container.setSelected(
                            R.id.show_action_format_shape_table_bandrow, bandRow);
                }

                if (lastColumn != null) {
                    container.setSelected(
                            R.id.show_action_format_shape_table_lastcol,
                            lastColumn);
                }

                if (lastRow != null) {
                    container.setSelected(
                            R.id.show_action_format_shape_table_lastrow, lastRow);
                }
            }
        }
    }
    
    /*******************************************************************************
     * Getters & Setters
     ******************************************************************************/
    public final IShape getEditChildShape() {
        return editChildShape;
    }

    public final IShape getEditShape() {
        return editShape;
    }

    /**
     * Returns the editTextInline.
     * 
     * @return EditTextInline
     */
    public final EditTextInline getEditTextInline() {
        // Created on first use and reused afterwards. Creating it does not start editing; that
        // happens only in startEditText.
        if (editTextInline == null) {
            editTextInline = new EditTextInline(activity);
        }

        return editTextInline;
    }

    public final IShape getEditingShape() {
        // Returns the shape bound to the document open in the inline editor. Returns null when
        // there is no editor view, for example after text editing ended and the root view was
        // cleared.
        EditorRootView rootView = getRootView();
        if (rootView != null) {
        	 return rootView.getDocument().getShapeObject();
        }
        return null;
    }

    /**
     * Returns the rootView.
     * 
     * @return EditorRootView
     */
    public final EditorRootView getRootView() {
        // Does not create the editor. A null result means either no editor was ever made or its
        // root view was released when editing ended.
        if (editTextInline != null) {
            return editTextInline.mRootView;
        } else {
            return null;
        }
    }

    /**
     * Return whether the current view mode is EDIT mode or not
     */
    public final boolean isEditMode() {
        // Only EDIT counts. NOTE_EDIT and the other modes return false, which makes
        // updateToolbarState return at once.
        return (mode == EDIT) ? true : false;
    }

    /**
     * @return the textEditMode
     */
    public final boolean isTextEditMode() {
        return textEditMode;
    }

    /**
     * Go out from text edit mode.
     */
    public final void resetEditMode() {
        // Passing false takes the teardown branch of setTextEditMode; nothing happens if editing
        // is already off.
        setTextEditMode(false, null, null, null);
    }

    public final void setGroupTextEditMode(boolean shown, DefaultStyledDocument document, CellInfo cellToSelect, Point touchPoint, IShape editShape, IShape editChildShape) {
        // Starts editing the text of a member of a group, with editShape as the group and
        // editChildShape as the member; it does nothing when text editing is already on. The
        // group's container must be a Slide, because it is cast to find the slide index.
        if (!textEditMode) {
            this.editShape = editShape;
            this.editChildShape = editChildShape;

            AsyncShowDoc doc = activity.getCore().getDocumentController().asyncShowDoc;
            int slideIndex = doc.doc.getSlide((Slide)this.editShape.getContainer());
            // textEditMode is turned on as soon as the slide view exists, even if no document is
            // found below. Only starting the editor and refreshing the toolbars depend on a
            // document; the active slide is redrawn either way.
            SlideView view = activity.getSlideView(slideIndex, true);
            if (view != null) {
                textEditMode = true;
                // Without a document passed in, the member's own text is used: for a table member,
                // the start cell of the tracker's table selection, otherwise its client textbox.
                // If there is still none and the member can hold text, a blank document is created
                // for it.
                if (null == document) {
                    // Group case: the text document of the child shape
                    if (editChildShape != null) {
                        if (editChildShape instanceof ShowTableShape) {
                            MultiShapeBoundsTracker boundsTracker = (MultiShapeBoundsTracker)activity
                                    .getActiveSlideView().getTracker();
                            TableCellTracker tableCellTracker = (TableCellTracker)boundsTracker
                                    .getExtraData();
                            CellInfo cell = tableCellTracker.getStartCellOfSelection();
                            if (cell != null) {
                                document = cell.getSelectedCell().getTextBody().getDefaultStyledDocument();
                            }
                        } else {
                            ShowClientTextbox textBox = (ShowClientTextbox)editChildShape.getClientTextbox();
                            if (textBox != null) {
                                document = textBox.getDoc();
                            }
                        }
                    }

                    if (null == document && ShapeTypeUtils.canHaveText(editChildShape)) {
                        document = addBlankTextDocToActiveShape(activity, editChildShape);
                    }
                }

                if (document != null) {
                    // The popup is hidden before the editor opens. The slide view's cache is then
                    // invalidated so the slide is redrawn, and the soft input control and toolbars
                    // are refreshed for the editing state.
                    hideSpopupActionbar();
                    getEditTextInline().startEditText(document, null, touchPoint);
                    view.invalidateCache();
                    
                    updateSoftInputToolbarState(true);
                    updateToolbarState();
                }

                activity.invalidateActiveSlide();
            }
        }
    }
    
    /**
     * Sets the bars and toolbar of the mode up again, even when it is the current one; edit mode
     * keeps the views as they are (nothing is reloaded), other modes are set as usual.
     */
    public final void enterEditMode(int mode) {
        // Modes other than EDIT go through setMode, which returns early for the current mode. For
        // EDIT, the mode is stored before updateToolbarState runs, because that method returns at
        // once unless isEditMode is true. reloadUI is not called on this path.
        if (mode != EDIT) {
            setMode(mode);
            return;
        }
        this.mode = mode;
        activity.showEditBar();
        activity.showDrawingTracker();
        updateToolbarSaveButtonState();
        updateToolbarState();
    }

    /**
     * set the current viewing mode
     */
    public final void setMode(int mode) {
        // A request for the current mode returns at once, so a repeated call does not reload the
        // UI. enterEditMode refreshes edit mode without that check.
        if (this.mode == mode) {
            return;
        }
        Show core = activity.core;

        switch (mode) {
        // Normal mode clears the shape selection, hides the tracker and the edit bar, reloads the
        // UI, fits the slide to the view and hides the quick button.
        case NORMAL:
            this.mode = mode;
            core.setActiveShapeIds(null, true);
            activity.hideDrawingTracker();
    		
    		activity.hideEditBar();

            activity.reloadUI();
            activity.viewHandler.zoomToFit();
            invisibleQuickButton();
            break;

        // mode must be EDIT before updateToolbarState is called, because that method returns
        // immediately outside edit mode.
        case EDIT:
            this.mode = mode;
            activity.reloadUI();
			
    		activity.showEditBar();

            activity.showDrawingTracker();
            updateToolbarSaveButtonState();
            updateToolbarState();
            break;

        // Preview clears the selection, hides the editing actions and puts the slide list adapter
        // into limited mode. The slides view must exist in the layout, since its adapter is read
        // without a null check.
        case PREVIEW:
            this.mode = mode;
            core.setActiveShapeIds(null, true);
            activity.hideDrawingTracker();
            activity.reloadUI();
            activity.viewHandler.zoomToFit();

            final IItemStateContainer container = activity
                    .getWidgetStateDelegator();
            if (container != null) {
                container.setItemVisibility(R.id.show_action_save, View.GONE);
                container.setItemVisibility(R.id.show_action_undo, View.GONE);
                container.setItemVisibility(R.id.show_action_redo, View.GONE);
                container.setItemVisibility(R.id.show_action_format_text,
                        View.GONE);
                container.setItemVisibility(R.id.show_action_insert_shape,
                        View.GONE);
                container.setItemVisibility(R.id.show_action_format_shape,
                        View.GONE);
                container
                        .setItemVisibility(
                                R.id.show_action_format_shape_table,
                                View.GONE);
                container.setItemVisibility(R.id.show_action_slideshow,
                        View.GONE);
                actionbarInvalidate();
            }
            
            DrawableSlidesView slidesView = (DrawableSlidesView)activity
                    .findViewById(R.id.show_ui_slidesview);
            ShowDrawableAdapter slidesAdapter = slidesView.getAdapter();
            if (slidesAdapter != null) {
                slidesAdapter.setLimitedMode();
            }
            
            // false would only disable the keyboard control, but because mode is already PREVIEW,
            // updateSoftInputToolbarState hides it instead.
            updateSoftInputToolbarState(false);
            
            invisibleQuickButton();
            break;

        // Keeps the edit bar but disables save, undo, redo, text formatting, shape insertion,
        // shape formatting and the add-slide button, while the slideshow action stays enabled. The
        // shape format item is made visible and the table format item hidden.
        case SLIDE_ANIMATION:
            activity.core.setActiveShapeIds(null, true);
            activity.hideDrawingTracker();
            activity.showEditBar();
        
            activity.reloadUI();
            activity.viewHandler.zoomToFit();
            
            final IItemStateContainer container2 = activity
                    .getWidgetStateDelegator();
            
            final View addSlideBtn = activity.findViewById(R.id.show_insert_slide_button);
            if (addSlideBtn != null) {
                addSlideBtn.setEnabled(false);
            }

            if (container2 != null) {
                container2.setEnabled(R.id.show_action_save, false);
                container2.setEnabled(R.id.show_action_undo, false);
                container2.setEnabled(R.id.show_action_redo, false);
                container2.setEnabled(R.id.show_action_format_text, false);
                container2.setEnabled(R.id.show_action_insert_shape, false);
                container2
                        .setItemVisibility(
                                R.id.show_action_format_shape,
                                View.VISIBLE);
                container2
                        .setItemVisibility(
                                R.id.show_action_format_shape_table,
                                View.GONE);
                container2.setEnabled(R.id.show_action_format_shape, false);
                container2.setEnabled(R.id.show_action_slideshow, true);
                actionbarInvalidate();
            }
            break;
        
        // Note editing keeps the edit bar but clears the selection and disables every editing and
        // view action listed here, including flow switching and the note view item. Unlike the
        // other modes, the UI is not reloaded here.
        case NOTE_EDIT:
            this.mode = mode;
            activity.core.setActiveShapeIds(null, true);
            activity.hideDrawingTracker();
            activity.viewHandler.zoomToFit();
    		
    		activity.showEditBar();

            // disable all features during note edit mode
            invisibleQuickButton();

            final IItemStateContainer contents = activity
            .getWidgetStateDelegator();
            
            final View quickButton = activity.findViewById(R.id.show_insert_slide_button);
            if (quickButton != null) {
                quickButton.setEnabled(false);
            }
            
            if (contents != null) {
            	contents.setEnabled(R.id.show_action_switch_flow_mode, false);
                contents.setEnabled(R.id.show_action_save, false);
                contents.setEnabled(R.id.show_action_undo, false);
                contents.setEnabled(R.id.show_action_redo, false);
                contents.setEnabled(R.id.show_action_format_text, false);
                contents.setEnabled(R.id.show_action_insert_shape, false);
                contents.setEnabled(R.id.show_action_format_shape, false);
                contents.setEnabled(R.id.show_action_format_shape_table, false);
                contents.setEnabled(R.id.show_action_view_note, false);
                contents
                        .setEnabled(R.id.show_action_slideshow, false);
                actionbarInvalidate();
            }

            break;
        }
    }

    public final void setTextEditMode(boolean shown, DefaultStyledDocument document, CellInfo cellToSelect,
            Point touchPoint) {
        // Acts only when the requested state differs from the current one, so repeated calls with
        // the same value are ignored.
        if (this.textEditMode != shown) {
            if (shown) {
            	// editShape becomes the first active shape. With an empty selection it keeps its
            	// previous value, and if that value is null nothing happens.
            	IShapeList activeShapes = activity.getActiveShapes();

            	if(activeShapes.size() > 0){
            		editShape = activeShapes.get(0);
            	}
            	
                if (null != editShape) {
                    // The shape's container must be a Slide. Its index picks the slide view, and
                    // without a view the edit state stays unchanged.
                    AsyncShowDoc doc = activity.getCore().getDocumentController().asyncShowDoc;
                    int slideIndex = doc.doc.getSlide((Slide)editShape.getContainer());
                    SlideView view = activity.getSlideView(slideIndex, true);
                    if (view != null) {
                        textEditMode = shown;
                        // The document is looked up in this order: the one passed in; then the
                        // current text document (the start cell of a table selection or the
                        // shape's textbox); then a new blank document, if the first active shape
                        // can hold text.
                        if (null == document) {
                            document = getCurrentTextDocument(activity);
                            if (null == document) {
                                IShape shape = (activeShapes.size() > 0) ? activeShapes.get(0) : null;
            	    			if(ShapeTypeUtils.canHaveText(shape)){
                            		document = addBlankTextDocToActiveShape(activity, shape);
                            	}
                            }
                        }
    
                        // The editor starts only when a document was found. textEditMode is
                        // already true either way, and the active slide is redrawn in both cases.
                        if (document != null) {
                            hideSpopupActionbar();
                            getEditTextInline().startEditText(document, cellToSelect, touchPoint);
                            view.invalidateCache();
    
                            updateSoftInputToolbarState(shown);
                            updateToolbarState();
                        }

                        activity.invalidateActiveSlide();
                    }
                }
            } else {
                /*******************************************************************************
                 * Case when the text mode is off
                 ******************************************************************************/
                textEditMode = shown;

                // textEditMode was cleared just above, so the toolbar refresh at the end of this
                // branch sees the non-editing state. editShape from the last start of editing is
                // used to find the slide to redraw, so it must still be set.
                AsyncShowDoc doc = activity.getCore().getDocumentController().asyncShowDoc;
                int slideIndex = doc.doc.getSlide((Slide)editShape.getContainer());
                SlideView view = activity.getSlideView(slideIndex, true);
                if (view != null) {
                    // Save modified slide index
                    activity.registerModifiedSlideIndex(slideIndex);
                    view.invalidateCache();
                }

                // getEditTextInline creates an editor if none exists. In that case its root view
                // is null and the teardown below is skipped.
                EditTextInline editTextInline = getEditTextInline();

                /*******************************************************************************
                 * Close down the soft inputter and text editing container
                 ******************************************************************************/
                if (editTextInline.mRootView != null && editTextInline.ll != null) {
                    // The soft keyboard is hidden while mRootView is still set, because its window
                    // token is needed for that. The root view is then closed, hidden and removed
                    // from its container, and that container is removed from the screen frame and
                    // released.
                    InputMethodManager imm = (InputMethodManager)editTextInline.activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(editTextInline.mRootView.getWindowToken(), 0);

                    editTextInline.mRootView.close();
                    editTextInline.mRootView.setVisibility(View.GONE);

                    editTextInline.ll.removeView(editTextInline.mRootView);
                    // Clearing mRootView makes getRootView return null, which the toolbar updaters
                    // and updateUndoSupportState treat as no inline editor.
                    editTextInline.mRootView = null;
                    editTextInline.ll.setVisibility(View.GONE);

                    FrameLayout screen = (FrameLayout)editTextInline.activity
                            .findViewById(R.id.show_ui_screen);
                    if (null != screen) {
                        screen.removeView(editTextInline.ll);
                    }

                    editTextInline.ll = null;

                    // when exit the text editing mode and fit_zoom, we have
                    // to move the 'y' position of slidesview to 0th.                            
                    final FrameLayout slidesViewWrapper = (FrameLayout)editTextInline.activity
                            .findViewById(R.id.show_ui_screen_scroller);
                    if (slidesViewWrapper != null
                            && editTextInline.activity.getViewHandler().isFitZoom()
                            && slidesViewWrapper.getScrollY() != 0) {
                        slidesViewWrapper.scrollTo(0, 0);
                    }
                }

                // Soft input and toolbars are refreshed only after the editor is gone, and any
                // open context menu is then dismissed.
                updateSoftInputToolbarState(shown);
                updateToolbarState();

                final ContextMenuHandler ctxHandler = activity.getContextMenuHandler();
                if (ctxHandler != null) {
                    ctxHandler.dismissCurrentContextMenu();
                }
            }
        }
    }

    public final void setTextEditMode(boolean shown, DefaultStyledDocument document,
            Point touchPoint) {
        // Delegates to the four-argument form, with no cell to select.
        setTextEditMode(shown, document, null, null);
   }

    /*******************************************************************************
     * The Implementation of IActionStateUpdater
     ******************************************************************************/
    @Override
    public final boolean updateActionState(ActionStateEvent ase) {
        // Reflects the new value of a single action in the item states and returns false for
        // action ids not listed. Every path ends by refreshing undo and redo without invalidating
        // the action bar. The widget state container must be non-null here.
        boolean handled = true;
        int actionID = ase.actionID;
        Object newValue = ase.newValue;

        IItemStateContainer container = activity.getWidgetStateDelegator();

        if (actionID == R.id.show_action_switch_edit_mode
                || actionID == R.id.show_action_format_text_font_name) {
            // The value must be a String for these two ids, and an Integer for the colour ids
            // below; any other type makes the cast throw ClassCastException.
            String font = (String)newValue;
            container.setSelected(actionID, font);
        } else if (actionID == R.id.show_action_format_shape_fill_color
                || actionID == R.id.show_action_format_shape_line_color
                || actionID == R.id.show_action_format_text_font_color
                || actionID == R.id.show_action_format_slide_background) {

            Integer selected = (Integer)newValue;
            container.setSelected(actionID, selected);
        } else if (
                actionID == R.id.show_action_format_text_align_center
                || actionID == R.id.show_action_format_text_align_justify
                || actionID == R.id.show_action_format_text_align_left
                || actionID == R.id.show_action_format_text_align_right
                || actionID == R.id.show_action_format_text_vertical_align_top
                || actionID == R.id.show_action_format_text_vertical_align_center
                || actionID == R.id.show_action_format_text_vertical_align_bottom) {

            // An alignment item that was already selected is cleared first and then selected
            // again, so it always passes through the unselected state before ending selected.
            Boolean wasSelected = container.isSelected(actionID);
            if (wasSelected != null && wasSelected) {
                container.setSelected(actionID, false);
            }
            container.setSelected(actionID, true);
        } else if (actionID == R.id.show_action_format_text_font_bullet) {
            // A bullet toggle turns numbering off, selects the "none" numbering item and clears
            // every numbering style, so the toolbar does not show bullets and numbering at once. A
            // null value fails when it is unboxed.
            boolean isBulletChecked = (Boolean)newValue;
            container.setSelected(actionID, isBulletChecked);

            container.setSelected(R.id.show_action_format_text_font_numbering, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_none, true);
            container.setSelected(R.id.show_action_format_text_font_numbering_decimal_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_decimal_brace, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_alpha_upper_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_alpha_lower_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_alpha_lower_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_roman_upper_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_roman_lower_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_decimal_enclosed, false);
            
        } else if (actionID == R.id.show_action_format_text_font_numbering) {
            // Turning numbering on clears bullets and shows decimal-dot as the default style;
            // turning it off selects "none". All other styles are cleared either way.
            boolean isChecked = (Boolean)newValue;

            container.setSelected(R.id.show_action_format_text_font_bullet, false);
            container.setSelected(actionID, isChecked);

            container.setSelected(R.id.show_action_format_text_font_numbering_none, !isChecked);
            container.setSelected(R.id.show_action_format_text_font_numbering_decimal_dot, isChecked);
            container.setSelected(R.id.show_action_format_text_font_numbering_decimal_brace, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_alpha_upper_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_alpha_lower_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_alpha_lower_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_roman_upper_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_roman_lower_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_decimal_enclosed, false);
            
        } else if (actionID == R.id.show_action_format_text_font_numbering_decimal_dot
                || actionID == R.id.show_action_format_text_font_numbering_decimal_brace
                || actionID == R.id.show_action_format_text_font_numbering_alpha_upper_dot
                || actionID == R.id.show_action_format_text_font_numbering_alpha_lower_dot
                || actionID == R.id.show_action_format_text_font_numbering_roman_upper_dot
                || actionID == R.id.show_action_format_text_font_numbering_roman_lower_dot
                || actionID == R.id.show_action_format_text_font_numbering_decimal_enclosed) {

            // Choosing one numbering style turns numbering on and clears bullets and "none".
            // Styles that were already selected are not cleared here.
            container.setSelected(R.id.show_action_format_text_font_bullet, false);
            container.setSelected(R.id.show_action_format_text_font_numbering, true);

            container.setSelected(R.id.show_action_format_text_font_numbering_none, false);
            container.setSelected(actionID, true);
        } else if (actionID == R.id.show_action_format_text_font_numbering_none) {
            // Choosing "none" turns numbering off and clears every style, while the bullet item is
            // left as it is.
            container.setSelected(actionID, true);

            container.setSelected(R.id.show_action_format_text_font_numbering, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_decimal_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_decimal_brace, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_alpha_upper_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_alpha_lower_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_alpha_lower_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_roman_upper_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_roman_lower_dot, false);
            container.setSelected(R.id.show_action_format_text_font_numbering_decimal_enclosed, false);
            
        } else if (actionID == R.id.show_action_edit_text_copy
                || actionID == R.id.show_action_format_shape_order_bring_to_front
                || actionID == R.id.show_action_format_shape_order_bring_forward
                || actionID == R.id.show_action_format_shape_order_bring_backward
                || actionID == R.id.show_action_format_shape_order_bring_to_back
                || actionID == R.id.show_action_format_table_order_bring_to_front
                || actionID == R.id.show_action_format_table_order_bring_forward
                || actionID == R.id.show_action_format_table_order_bring_backward
                || actionID == R.id.show_action_format_table_order_bring_to_back
                || actionID == R.id.show_action_format_chart_order_bring_to_front
                || actionID == R.id.show_action_format_chart_order_bring_forward
                || actionID == R.id.show_action_format_chart_order_bring_backward
                || actionID == R.id.show_action_format_chart_order_bring_to_back
                || actionID == R.id.show_action_format_multi_order_bring_to_front
                || actionID == R.id.show_action_format_multi_order_bring_forward
                || actionID == R.id.show_action_format_multi_order_bring_backward
                || actionID == R.id.show_action_format_multi_order_bring_to_back
                || actionID == R.id.show_action_format_shape_rotate_left_90
                || actionID == R.id.show_action_format_shape_rotate_right_90
                || actionID == R.id.show_action_format_shape_flip_horizontal
                || actionID == R.id.show_action_format_shape_flip_vertical
                || actionID == R.id.show_action_format_multi_shape_rotate_left_90
                || actionID == R.id.show_action_format_multi_shape_rotate_right_90
                || actionID == R.id.show_action_format_multi_shape_flip_horizontal
                || actionID == R.id.show_action_format_multi_shape_flip_vertical) {
            // do nothing.
        } else {
            // not handled here.
            handled = false;
        }
        // The copy, ordering, rotate and flip ids above are reported as handled without changing
        // any item; only ids outside every group return false.
        updateUndoSupportState(container, false);

        return handled;
    }

    @Override
    public final boolean updateActionTypeState(ActionStateEvent ase) {
        // Switches on the action type string after it is converted to ShowActionType. Only
        // FONT_SIZE and SHAPE_STYLE report handled; the navigation and font style cases update
        // their items but still return false.
        boolean handled = true;
        String actionType = ase.actionType;
        Object newValue = ase.newValue;

        ShowAction.ShowActionType type = ShowAction.ShowActionType.toString(actionType);

        IItemStateContainer container = activity.getWidgetStateDelegator();

        switch (type) {
        case FONT_SIZE: {
            String size = (String)newValue;
            updateFontSizeActionState(container, size);
            break;
        }
        case SHAPE_STYLE: {
            IShapeList node = activity.getActiveShapes();
            // Shape style state is computed on the flattened tree, so group members are examined
            // one by one. Passing true makes updateShapeActionState run even when the list is
            // empty.
            IShapeList activeShapes = DrawingUtil.treeToLinearList(node, true);
            updateShapeActionState(container, activeShapes, true);
            break;
        }
        case SLIDE_SHOW_NAVIGATION: {
            SlideShowControls ssController = activity.getSlideShowControls();
            Show core = activity.getCore();

            // If active slide is the first visible one, then disable 'prev' button 
            ImageButton prevButton = ssController.getPrevButton();
            AsyncShowDoc doc = core.getDocumentController().asyncShowDoc;
            // Suppose there are five slides, slides 0 and 4 are hidden, and hidden slides are not
            // shown. The first visible index is 1 and the last is 3, so an active index of 1
            // disables the previous button and leaves next enabled.
            int firstVisibleIndex = 0;  // In case of showing hidden slides, index always starts with 0.
            if (!core.showHiddenSlides) {
                // Scans forward for the first visible slide. If none is visible, firstVisibleIndex
                // stays 0.
                for (int i = 0; i < doc.getTotalSlideCount(); ++i) {
                    Slide tmpSlide = doc.getSlide(i);
                    if ( tmpSlide.isVisible()) {
                        firstVisibleIndex = i;
                        break;
                    }
                }
            }
            SlideShowControls.setButtonEnabled(prevButton, (firstVisibleIndex == core.activeSlideIndex) ? false : true);

            // If active slide is the last visible one, then disable 'next' button 
            ImageButton nextButton = ssController.getNextButton();
            doc = core.getDocumentController().asyncShowDoc;
            // Scans backward for the last visible slide, skipping null slides. If none is visible,
            // the index stays at the last slide.
            int lastVisibleIndex = doc.getTotalSlideCount() - 1;
            if (!core.showHiddenSlides) {
                for (int i = doc.getTotalSlideCount() - 1; i >= 0; --i) {
                    Slide tmpSlide = doc.getSlide(i);
                    if ( tmpSlide != null && tmpSlide.isVisible()) {
                        lastVisibleIndex = i;
                        break;
                    }
                }
            }
            SlideShowControls.setButtonEnabled(nextButton, (lastVisibleIndex == core.activeSlideIndex) ? false : true);

            // If active slide has no note, then disable 'note' button
            ImageButton noteButton = ssController.getNoteButton();
            Slide sl = core.getActiveSlide();
            // A null or empty notes text, or no active slide at all, counts as empty and disables
            // the note button.
            boolean empty = true;
            if (sl != null) {
            	String notesText = sl.getNotesText();
                empty = ((notesText == null) ? "" : notesText).equals("") ? true : false;
            }
            
            SlideShowControls.setButtonEnabled(noteButton, !empty);
            handled = false;
            break;
        }
        case FONT_STYLE: {
            IShapeList activeShapes = activity.getActiveShapes();
            IShapeList node = DrawingUtil.treeToLinearList(activeShapes, true);
            // Each flag starts true and is ANDed over the shapes, so a style shows as selected
            // only when every shape has it. With no shape holding a document, all four flags stay
            // true.
            boolean bold = true;
            boolean italic = true;
            boolean subscript = true;
            boolean superscript = true;

            for (int i = 0; i < node.size(); i++) {
                IShape sh = node.get(i);

                DefaultStyledDocument document = ShowTextViewerUtils.getDocument(sh);
                EditorRootView editerRootView = getRootView();

                if (document != null) {
                    int start = 0;
                    int end = document.getLength();
                    
                    // Outside text editing the whole document is used; inside it, the editor's
                    // selection range is used.
                    if (textEditMode && editerRootView != null) {
                        start = editerRootView.getSelectionStart();
                        end = editerRootView.getSelectionEnd();
                    }
                    
                    // ShowFontState is used when there is no editor or the editor has a real
                    // selection. With only a caret, the flags come from the editor's input context
                    // and overwrite the running values instead of being ANDed with them.
                    if (editerRootView == null || editerRootView.getSelection().current().isSelection()) {
                        ShowFontState fontState = new ShowFontState(document, start, end);
                        
                        bold &= fontState.isBold();
                        italic &= fontState.isItalic();
                        subscript &= fontState.isSubscript();
                        superscript &= fontState.isSuperscript();
                    } else {
                        bold = InputContextResolver.isBold(editerRootView);
                        italic = InputContextResolver.isItalic(editerRootView);
                        subscript = InputContextResolver.isSubscript(editerRootView);
                        superscript = InputContextResolver.isSuperscript(editerRootView);
                    }
                }
            }

            // Set the button's state
            container.setSelected(R.id.show_action_format_text_font_bold, bold);
            container.setSelected(R.id.show_action_format_text_font_italic, italic);
            container.setSelected(R.id.show_action_format_text_font_sub, subscript);
            container.setSelected(R.id.show_action_format_text_font_super, superscript);
            actionbarInvalidate();
            handled = false;
            break;
        }
        default:
            handled = false;
            break;
        }

        // Undo and redo are refreshed after every type update, without invalidating the action
        // bar.
        updateUndoSupportState(container, false);

        return handled;
    }

    /*******************************************************************************
     * Updaters
     * 
     ******************************************************************************/
    /**
     * Update the both quick button's enabled and background alpha value.
     * @param enableButton Update enable button state
     * @param enableZOrder Update the enable state of the layout slide button
     */
    public final void updateQuickButton(boolean enableButton,
            boolean enableZOrder) {
        // Each view is looked up by id and skipped when the current layout does not contain it.
        final View quickAddBtn = activity.findViewById(R.id.show_insert_slide_button);
        if (quickAddBtn != null) {
            quickAddBtn.setEnabled(enableButton);
        }

        final ImageView quickAddIcon = (ImageView)activity
                .findViewById(R.id.show_insert_slide_button_icon);
        if (quickAddIcon != null) {
            // The icon alpha follows the button state: 0xFF (fully opaque) when enabled, 0x19 when
            // disabled.
            int alpha = (enableButton) ? 0xFF : 0x19;
            quickAddIcon.setAlpha(alpha);
        }

        // The layout slide button can be enabled only when the add-slide button is, so
        // enableZOrder is ANDed with enableButton before use.
        enableZOrder = enableButton && enableZOrder;
        final View zOrderButton = activity.findViewById(R.id.show_layout_slide_button);
        if (zOrderButton != null) {
            zOrderButton.setEnabled(enableZOrder);
        }
        final ImageView zOrderIcon = (ImageView)activity
                .findViewById(R.id.show_layout_slide_button_icon);
        if (zOrderIcon != null) {
            int alpha = (enableZOrder) ? 0xFF : 0x19;
            zOrderIcon.setAlpha(alpha);
        }
    }
    
    public final void updateSlideNoteUI(boolean enable) {
        final EditText noteContents = (EditText)activity.findViewById(R.id.show_ui_note_contents);
        // The note counts as empty when there is no active slide or its notes are null or "". An
        // empty note shows the placeholder string and the empty-note icon.
        Slide slide = activity.getActiveSlide();
        final String text = (slide != null) ? slide.getNotesText() : null;
        final boolean isEmpty = !(text != null && !text.equals(""));
        
        // The note text is rewritten only while the field is visible.
        if (noteContents != null && noteContents.getVisibility() == View.VISIBLE) {
            final Resources resources = activity.getResources();
            final String noteHolder = resources.getString(R.string.show_virtualtext_note);
            noteContents.setText(isEmpty ? noteHolder : text);
        }

        final ImageButton noteHandler = (ImageButton)activity.findViewById(R.id.show_ui_note_handler);
        if (noteHandler != null) {
            noteHandler.setEnabled(enable);
            noteHandler.setBackgroundResource(isEmpty ? R.drawable.show_icon_quick_button_slide_note_empty 
                    : R.drawable.show_icon_quick_button_slide_note);
        }
    }
    
    public final void updateSoftInputToolbarState(boolean enabled) {
        // Layouts that have a keyboard button update it directly; otherwise the soft input action
        // item in the state container is used. Only that second path also updates the slides
        // handler. In PREVIEW the control is hidden instead of being enabled or disabled.
        final ImageButton keyboard = (ImageButton)activity.findViewById(R.id.show_ui_keyboard);
        if (keyboard != null) {
            if (mode == PREVIEW) {
                keyboard.setVisibility(View.GONE);
            } else {
                keyboard.setEnabled(enabled);
            }
        } else {
            final IItemStateContainer container = activity.getWidgetStateDelegator();
            if (container != null) {
                if (mode == PREVIEW) {
                    container.setItemVisibility(R.id.show_action_edit_text_show_soft_input, View.GONE);
                } else {
                    container.setEnabled(R.id.show_action_edit_text_show_soft_input, enabled);
                    activity.updateSlidesHandlerState(enabled);
                }
            }
        }
}

    /**
     * Combines the text attributes of the selection into one state per text item and writes it to
     * the container; with ableToClick true it also invalidates the action bar. It returns without
     * changes when the container is null or the document is not fully loaded.
     */
    public final void updateTextToolbarState(IItemStateContainer container, boolean ableToClick) {
        if (container == null) {
            return;
        }

        AsyncShowDoc doc = activity.getCore().getDocumentController().asyncShowDoc;
        IShapeList activeShapes = activity.getCore().getActiveShapes();
        IShapeList node = DrawingUtil.treeToLinearList(activeShapes, true);

        boolean ableToManage = (doc != null && doc.isComplete()) ? true : false;
        if (ableToManage == false) {
            return;
        }

        // Starting sentinels: "-" for no single font name, "" so that getMinValue takes the first
        // size, Integer.MIN_VALUE for no colour, true for each style flag, and -2 for each code
        // folded by getValue.
        String fontName = "-";
        String fontSize = "";

        int fontColor = Integer.MIN_VALUE;
        boolean bold = true;
        boolean italic = true;
        boolean subscript = true;
        boolean superscript = true;
        boolean bullet = true;

        int fontIndex = -2;
        int align = -2;
        int anchor = -2;

        int kind = -2;
        int numbering = -2;

        for (int i = 0; i < node.size(); i++) {
            IShape sh;

            // During text editing with more than one flattened shape (a group), only
            // editChildShape is examined and i jumps to the end, so the loop runs once. Otherwise
            // every flattened shape is examined.
            if (!textEditMode || node.size() <= 1) {
                sh = node.get(i);
            } else {
                sh = editChildShape;
                i = node.size();
            }

            // For a table, each selected cell is folded in. A cell with no document falls back to
            // the current text document and then to a new blank document. The outer break stops
            // after this first table.
            if (sh instanceof ShowTableShape) {
                ShowTableShape tableShape = (ShowTableShape)sh;
                final ArrayList<TableCell> list = ShowTableUtils.getSelectedCellList(tableShape);
                for (int j = 0; j < list.size(); ++j) {
                    TableCell cell = list.get(j);
                    DefaultStyledDocument document = cell.getTextBody().getDefaultStyledDocument();

                    if (null == document) {
                        document = getCurrentTextDocument(activity);
                    }

                    if (null == document && ShapeTypeUtils.canHaveText(sh)) {
                        // Table case.
                        document = addBlankTextDocToActiveShape(activity, sh);
                    }

                    EditorRootView editerRootView = getRootView();

                    if (null != document) {
                        int start = 0;
                        int end = document.getLength();
                        boolean useInputContext = false;
                        
                        // During text editing the range is the editor's selection. A bare caret is
                        // widened to the surrounding word, and when there is no word (start equals
                        // end) the editor's input context supplies every value.
                        if (textEditMode && editerRootView != null) {
                            Range range = editerRootView.getSelection().current();
                            start = range.getStartOffset();
                            end = range.getEndOffset();
                            
                            if (editerRootView == null
                                    || editerRootView.getSelection().current()
                                            .isSelection()) {
                            } else {
                                int wStart = ShowTextEditUtils.findWordStart(document, start);
                                int wEnd = ShowTextEditUtils.findWordEnd(document, end);
                                if (wStart != wEnd) {
                                    start = wStart;
                                    end = wEnd;
                                } else {
                                    useInputContext = true;
                                }
                            }
                        }
                        // Input-context values replace the running values rather than being
                        // combined with them, so the caret position alone decides the toolbar.
                        if (useInputContext) {
                            fontIndex = InputContextResolver.getFontIndex(editerRootView);
                            fontSize = String.valueOf(InputContextResolver.getFontSize(editerRootView));
                            fontColor = InputContextResolver.getFontColorIndex(editerRootView, sh);
                            bold = InputContextResolver.isBold(editerRootView);                            
                            italic = InputContextResolver.isItalic(editerRootView);
                            subscript = InputContextResolver.isSubscript(editerRootView);
                            superscript = InputContextResolver.isSuperscript(editerRootView);

                            AttributeSet attrSet = InputContextResolver.getInputContextContent(editerRootView).getAttributes();
                            bullet = ShowStyleConstants.isBulletOn(attrSet);
                            kind = TextDocumentUtilities.getKindOfBullet(attrSet);
                            numbering = ShowStyleConstants.getBulletNumberKind(attrSet);
                            align = ShowStyleConstants.getAlignment(attrSet);
                            
                            if (fontIndex != -1) {
                                fontName = InputContextResolver
                                        .getFontName(editerRootView);
                            }
                        } else {
                            ShowFontState fontState = new ShowFontState(
                                    document, start, end);

                            // Otherwise the range's ShowFontState is folded in: the font index and
                            // codes through getValue, the smallest size through getMinValue, and
                            // the styles by AND. For a table cell the vertical anchor comes from
                            // the cell's table properties.
                            fontIndex = getValue(fontState.index, fontIndex);

                            fontSize = getMinValue(String.valueOf(fontState.minSize), fontSize);
                            
                            // A font colour of 0 is stored as Integer.MAX_VALUE, which later
                            // selects no colour, the same as mixed colours.
                            if (fontState.getFontColor() == 0) {
                                fontColor = Integer.MAX_VALUE;
                            } else {
                                fontColor = getColorValue(fontState.getFontColor(), fontColor);
                            }

                            bold &= fontState.isBold();
                            italic &= fontState.isItalic();
                            subscript &= fontState.isSubscript();
                            superscript &= fontState.isSuperscript();
                            bullet &= fontState.isBullet();

                            kind = getValue(fontState.bulletKind, kind);
                            numbering = getValue(fontState.bulletNumberKind, numbering);
                            align = getValue(fontState.align, align);

                            anchor = getValue(cell.getTableCellProperties().getAnchor(), anchor);
                            
                            // The font name is taken only while the font index still agrees. A
                            // later mismatch makes the name "-" after the loop.
                            if (fontIndex != -1) {
                                fontName = fontState.name;
                            }
                        }
                    }
                }

                // No more check for other shapes
                break;
            } else {
                // Shapes other than tables follow the same steps, taking the vertical anchor from
                // the shape's text format. A shape that cannot hold text is skipped even if a
                // document is found for it.
                DefaultStyledDocument document = ShowTextViewerUtils.getDocument(sh);

                boolean isText = (sh != null && ShapeTypeUtils.canHaveText(sh)) ? true : false;

                // The fallbacks match the table case: first the current text document, then a
                // blank document if the shape can hold text.
                if (document == null) {
                    document = getCurrentTextDocument(activity);
                }

                if (null == document && ShapeTypeUtils.canHaveText(sh)) {
                    // Group case
                    document = addBlankTextDocToActiveShape(activity, sh);
                }

                EditorRootView editerRootView = getRootView();

                if (isText && null != document) {
                    int start = 0;
                    int end = document.getLength();
                    boolean useInputContext = false;
                    
                    if (textEditMode && editerRootView != null) {
                        Range range = editerRootView.getSelection()
                                .current();

                        start = range.getStartOffset();
                        end = range.getEndOffset();
                        
                        if (editerRootView == null
                                || editerRootView.getSelection().current()
                                        .isSelection()) {
                        } else {
                            int wStart = ShowTextEditUtils.findWordStart(document, start);
                            int wEnd = ShowTextEditUtils.findWordEnd(document, end);
                            if (wStart != wEnd) {
                                start = wStart;
                                end = wEnd;
                            } else {
                                useInputContext = true;
                            }
                        }
                    }

                    if (useInputContext) {
                        fontIndex = InputContextResolver.getFontIndex(editerRootView);
                        fontSize = String.valueOf(InputContextResolver.getFontSize(editerRootView));
                        fontColor = InputContextResolver.getFontColorIndex(editerRootView, sh);
                        bold = InputContextResolver.isBold(editerRootView);
                        italic = InputContextResolver.isItalic(editerRootView);
                        subscript = InputContextResolver.isSubscript(editerRootView);
                        superscript = InputContextResolver.isSuperscript(editerRootView);

                        AttributeSet attrSet = InputContextResolver.getInputContextContent(editerRootView).getAttributes();
                        bullet = ShowStyleConstants.isBulletOn(attrSet);
                        kind = TextDocumentUtilities.getKindOfBullet(attrSet);
                        numbering = ShowStyleConstants.getBulletNumberKind(attrSet);
                        align = ShowStyleConstants.getAlignment(attrSet);

                        if (fontIndex != -1) {
                            fontName = InputContextResolver.getFontName(editerRootView);
                        }
                    } else {
                        ShowFontState fontState = new ShowFontState(document, start, end);

                        fontIndex = getValue(fontState.index, fontIndex);

                        fontSize = getMinValue(String.valueOf(fontState.minSize), fontSize);

                        if (fontState.getFontColor() == 0) {
                            fontColor = Integer.MAX_VALUE;
                        } else {
                            fontColor = getColorValue(fontState.getFontColor(), fontColor);
                        }

                        bold &= fontState.isBold();
                        italic &= fontState.isItalic();
                        subscript &= fontState.isSubscript();
                        superscript &= fontState.isSuperscript();
                        bullet &= fontState.isBullet();

                        kind = getValue(fontState.bulletKind, kind);
                        numbering = getValue(fontState.bulletNumberKind, numbering);
                        align = getValue(fontState.align, align);
                        anchor = getValue(sh.getTextFormat().getAnchorType(), anchor);

                        if (fontIndex != -1) {
                            fontName = fontState.name;
                        }
                    }
                }
            }
        }

        // font name
        if (fontIndex == -1) {
            // A mixed font index always shows "-" as the font name, whatever name was read last.
            fontName = "-";
        }

        // Paragraph alignment codes map to toolbar ids: 0 left, 1 centre, 2 right, 3 justify. A
        // mixed value of -1 stays unmapped, and no alignment item is selected for it below.
        switch (align) {
        case 0:
            align = R.id.show_action_format_text_align_left;
            break;

        case 2:
            align = R.id.show_action_format_text_align_right;
            break;

        case 1:
            align = R.id.show_action_format_text_align_center;
            break;

        case 3:
            align = R.id.show_action_format_text_align_justify;
            break;
        }

        // Anchor codes fall into three vertical positions: 0, 3, 6 and 8 select top; 1 and 4
        // select centre; 2, 5, 7 and 9 select bottom. A mixed value of -1 selects nothing.
        switch (anchor) {
	        case 0:
	        case 3:
	        case 6:
	        case 8:
	            anchor = R.id.show_action_format_text_vertical_align_top;
	            break;
	
	        case 1:
	        case 4:
	            anchor = R.id.show_action_format_text_vertical_align_center;
	            break;
	
	        case 2:
	        case 5:
	        case 7:
	        case 9:
	            anchor = R.id.show_action_format_text_vertical_align_bottom;
	            break;
        }

        // Set the state value
        container.setSelected(R.id.show_action_format_text_font_name, fontName);
        // The combined minimum size goes through updateFontSizeActionState, which sets the
        // bigger/smaller limits and adds "+" when the selection mixes sizes.
        updateFontSizeActionState(container, fontSize);
        
        // Mixed colours, or a colour of 0, select null, so no colour is shown as current.
        if (fontColor == Integer.MAX_VALUE) {
            container.setSelected(R.id.show_action_format_text_font_color, null);
        } else {
            container.setSelected(R.id.show_action_format_text_font_color,
                    Integer.valueOf(fontColor));
        }

        container.setSelected(R.id.show_action_format_text_font_bold, bold);
        container.setSelected(R.id.show_action_format_text_font_italic, italic);
        container.setSelected(R.id.show_action_format_text_font_sub, subscript);
        container.setSelected(R.id.show_action_format_text_font_super, superscript);

        // Every numbering item is reset to "none" first, so only the branch below can select a
        // style.
        container.setSelected(R.id.show_action_format_text_font_numbering_none, true);
        container.setSelected(R.id.show_action_format_text_font_numbering_decimal_dot, false);
        container.setSelected(R.id.show_action_format_text_font_numbering_decimal_brace, false);
        container.setSelected(R.id.show_action_format_text_font_numbering_alpha_upper_dot, false);
        container.setSelected(R.id.show_action_format_text_font_numbering_alpha_lower_dot, false);
        container.setSelected(R.id.show_action_format_text_font_numbering_roman_upper_dot, false);
        container.setSelected(R.id.show_action_format_text_font_numbering_roman_lower_dot, false);
        container.setSelected(R.id.show_action_format_text_font_numbering_decimal_enclosed, false);
        
        // When bullets are on in every shape, kind 0 or 1 selects the bullet item. Kind 2 selects
        // numbering plus the item matching the numbering code; an unlisted code leaves only
        // numbering selected. Any other kind, including -1 for mixed kinds, selects neither item.
        if(bullet){
        	switch (kind) {
        	case 0:
        	case 1:
                container.setSelected(R.id.show_action_format_text_font_bullet, true);
                container.setSelected(R.id.show_action_format_text_font_numbering, false);
            break;

	        case 2:
                container.setSelected(R.id.show_action_format_text_font_bullet, false);
                container.setSelected(R.id.show_action_format_text_font_numbering, true);
	            container.setSelected(R.id.show_action_format_text_font_numbering_none, false);
	            
                if (numbering == 196609) {
	                container.setSelected(R.id.show_action_format_text_font_numbering_decimal_dot, true);
                } else if (numbering == 131073) {
	                container.setSelected(R.id.show_action_format_text_font_numbering_decimal_brace, true);
                } else if (numbering == 65537) {
                    container.setSelected(R.id.show_action_format_text_font_numbering_alpha_upper_dot, true);
                } else if (numbering == 1) {
                    container.setSelected(R.id.show_action_format_text_font_numbering_alpha_lower_dot, true);
                } else if (numbering == 458753) {
                    container.setSelected(R.id.show_action_format_text_font_numbering_roman_upper_dot, true);
                } else if (numbering == 1769473) {
                    container.setSelected(R.id.show_action_format_text_font_numbering_roman_lower_dot, true);
                } else if (numbering == 1179649) {
                    container.setSelected(R.id.show_action_format_text_font_numbering_decimal_enclosed, true);
                }
	            break;
	            
	        default:
	            container.setSelected(R.id.show_action_format_text_font_bullet, false);
	            container.setSelected(R.id.show_action_format_text_font_numbering, false);
	            break;
        	}
        }else{
            container.setSelected(R.id.show_action_format_text_font_bullet, false);
            container.setSelected(R.id.show_action_format_text_font_numbering, false);
        }
            
        // All alignment and anchor items are cleared before the chosen ones are set, so at most
        // one item of each group ends up selected.
        container.setSelected(R.id.show_action_format_text_align_left, false);
        container.setSelected(R.id.show_action_format_text_align_right, false);
        container.setSelected(R.id.show_action_format_text_align_center, false);
        container.setSelected(R.id.show_action_format_text_align_justify, false);

        container.setSelected(R.id.show_action_format_text_vertical_align_top, false);
        container.setSelected(R.id.show_action_format_text_vertical_align_center, false);
        container.setSelected(R.id.show_action_format_text_vertical_align_bottom, false);

        if (align != -1) {
            container.setSelected(align, true);
        }

        if (anchor != -1) {
            container.setSelected(anchor, true);
        }

        if (ableToClick) {
            actionbarInvalidate();
        }
    }

    /**
     * update the toolbar's Save button state.
     */
    public final void updateToolbarSaveButtonState() {
        // A new file can always be saved once its document is loaded. An existing file needs a
        // complete, modified document, and the save item also needs DRM write permission, which
        // the options menu item does not check.
        ShowEditorActivity activity = this.activity;
        IItemStateContainer container = activity.getWidgetStateDelegator();

        if (container == null) {
            return;
        }

        if (activity.getCore() != null && activity.getCore().getDocumentController().asyncShowDoc != null
                && activity.getCore().getDocumentController().asyncShowDoc.doc != null && activity.getDocumentContext() != null
                && activity.getDocumentContext().isNewFile()) {
            container.setEnabled(R.id.show_action_save, true);
            container.setEnabled(R.id.show_action_save_options_menu, true);
        } else {
            Show core = activity.core;
            boolean dirty = core != null
                            && core.getDocumentController().asyncShowDoc != null
                            && core.getDocumentController().asyncShowDoc.isComplete()
                            && core.getDocumentController().asyncShowDoc.isModified();

            container.setEnabled(R.id.show_action_save, dirty
                    && activity.getCore().getDocumentController().asyncShowDoc
                        .getDrmRestriction("drm_write_permission", true));
            container.setEnabled(R.id.show_action_save_options_menu, dirty);
        }
    }

    public final void updateToolbarState() {
        // Refreshes with the current active shapes, then invalidates the action bar once.
        updateToolbarState(activity.getActiveShapes());
        actionbarInvalidate();
    }

    /**
     * Update toolbar state, but does not do invalidation. 
     * Caller can invalidate when many update works are done. 
     */
    public final void updateToolbarState(IShapeList nodes) {
        // Does any work only in EDIT mode. nodes is the top-level selection and node is its
        // flattened form. Group members count as separate shapes for the kind checks, while
        // alignment, distribution and rotation use the top-level items.
        if (!isEditMode() || this.activity == null) {
            return;
        }

        final ShowEditorActivity activity = this.activity;
        final IItemStateContainer container = activity.getWidgetStateDelegator();
        if (container == null) {
            return;
        }

        IShapeList node = DrawingUtil.treeToLinearList(nodes, true);
        Show core = activity.getCore();
        AsyncShowDoc doc = (core != null) ? core.getDocumentController().asyncShowDoc : null;
        Slide activeSlide = activity.getActiveSlide();
        int slideIndex = core.activeSlideIndex;

        // Editing needs a loaded document whose active slide is editable. Inserting also needs an
        // active slide, and shape styles also need a non-empty selection.
        boolean enableEdit = (doc != null && doc.isEditableState(slideIndex)) ? true : false;
        boolean enableNones = (activeSlide != null) ? true : false;
        boolean enableShapes = (node.size() > 0) ? true : false;
        boolean enableInserts = (enableEdit && enableNones) ? true : false;
        boolean enableShapeStyles = (enableEdit && enableShapes) ? true : false;

        // Alignment needs at least two top-level items and distribution at least three. Three
        // top-level shapes enable both, while one group of five shapes enables neither.
        boolean multiShapes = (nodes.size() > 1) ? true : false;
        boolean sameDist = (nodes.size() > 2) ? true : false;
        boolean onlyGroups = false;
        boolean disabledShapeRotation = false;
        boolean rotation = false;

        // Insert
        boolean ableToShapeStyle = false;
        boolean ableToTableStyle = false;
        boolean ableToImageStyle = false;
        boolean ableToInk = false;
        boolean ableToChartStyle = false;
        boolean ableToLeaf = false;

        // Selection mixes shapes of different kinds
        boolean ableToMultiSelection = false;

        // Edit
        boolean ableToEdit = false;

        IShape sh = null;
        Tracker selection = null;

        /*******************************************************************************
         * Insert menu item check
         ******************************************************************************/
        if (enableShapeStyles) {
            // check the plain shapes.
            ableToShapeStyle = true;

            // check the tables.
            ableToTableStyle = true;

            // check the images.
            ableToImageStyle = true;

            // check the ink shapes.
            ableToInk = true;

            // check the chart shape
            ableToChartStyle = true;

            // check all leaf.
            ableToLeaf = true;

            // check text.
            ableToEdit = true;

            // Every kind flag starts true and is ANDed for each shape, so it stays true only when
            // all examined shapes are of that kind. A picture followed by a table turns all five
            // kind flags false at the second shape. That marks a mixed selection and turns shape
            // styles off.
            for (int i = 0; i < node.size(); i++) {
                // In case editing textbox on group shape.
                if (textEditMode && nodes.size() == 1 /* group */
                        && nodes.get(0) instanceof GroupShape && node.size() > 1) {
                    // While editing text in a single group, only the edited member is examined, or
                    // the group itself when no member is set, and the loop runs once.
                    sh = editChildShape;

                    if (sh == null) {
                        sh = nodes.get(0);
                    }

                    i = node.size();
                } else {
                    sh = node.get(i);
                }


                // A plain shape is anything that is not a table, a chart host, a picture or an ink
                // shape.
                ableToShapeStyle &= !(sh instanceof ShowTableShape)
                					&& !(sh instanceof CVHostControlShape)
    		                        && !(ShapeTypeUtils.isPictureShape(sh.getShapeType()))
    		                        && !(sh.isInkType());

                ableToImageStyle &= enableShapeStyles && ShapeTypeUtils.isPictureShape(sh.getShapeType());

                // check chart
                ableToChartStyle &= sh instanceof CVHostControlShape;

                ableToInk &= sh.isInkType();

                ableToTableStyle &= sh instanceof ShowTableShape;

                // A leaf is a shape that is neither a container nor a table. The leaf flag decides
                // both whether the edit-text item is enabled and which of its add/edit labels is
                // shown.
                ableToLeaf &= !(sh instanceof IDrawingContainer) && !(sh instanceof ShowTableShape);

                // Edit
                ableToEdit &= ShapeTypeUtils.canHaveText(sh);

                if (!ableToTableStyle && !ableToImageStyle
    					&& !ableToChartStyle && !ableToShapeStyle && !ableToInk) {
                    ableToMultiSelection = true;
                    enableShapeStyles = false;
                    enableShapes = false;
                    break;
                }
            }

            // A mixed selection can neither edit text nor count as all leaves.
            if (ableToMultiSelection) {
                ableToEdit = false;
                ableToLeaf = false;
            }

            // These two flags start true only when shape styles are possible, and the loops
            // further down AND them over the top-level items. Otherwise they stay false and
            // rotation stays enabled.
            disabledShapeRotation = true;
            onlyGroups = true;
        }

        // undo and redo button state
        updateUndoSupportState(container, false);

        // text edits
        boolean enableText = textEditMode;
        // The clipboard and paragraph bullet items follow the text edit flag alone.
        container.setEnabled(R.id.show_action_edit_text_clipboard, enableText);
        container.setEnabled(R.id.show_action_edit_text_paragraph_bullet, enableText);

        // indent
        IShapeList activeShapes = activity.getCore().getActiveShapes();

        IShape firstShape = (activeShapes.size() > 0) ? activeShapes.get(0) : null;

        // Indenting starts out disabled outside text editing and for a title placeholder. The
        // title check looks only at the first active shape.
        boolean isThisTitleTextbox = PlaceholderUtil.isTitlePlaceholder(firstShape);

        // Title texbox can't indent
        boolean canDecrease = enableText && !isThisTitleTextbox;
        boolean canIncrease = canDecrease;

        if (enableText) {
            EditorRootView editerRootView = getRootView();

            DefaultStyledDocument currentDocument = getCurrentTextDocument(activity);

            if (currentDocument != null && editerRootView != null) {
                Range range = editerRootView.getSelection().current();

                ShowFontState fontState = new ShowFontState(currentDocument,
                        range.getStartOffset(),
                        range.getEndOffset());

                container.setSelected(R.id.show_action_edit_text_paragraph_bullet,
                        fontState.isBullet());

                // Indent levels run from 0 to 8: increase is possible below 8 and decrease above
                // 0. Level 0 allows only increase, and level 8 allows only decrease.
                if (!isThisTitleTextbox) {
                    canIncrease = fontState.level < 8;
                    canDecrease = fontState.level > 0;
                }

                // Copy and cut need a real selection, and paste needs text on the system
                // clipboard.
                container.setEnabled(R.id.show_action_edit_text_copy, range.isSelection());
                container.setEnabled(R.id.show_action_edit_text_cut, range.isSelection());

                ClipboardManager cm = (ClipboardManager)getRootView().getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                container.setEnabled(R.id.show_action_edit_text_paste, cm.hasText());

                // Disable paragraph indent on title textbox
                container.setEnabled(R.id.show_action_edit_text_paragraph_increase_indent, canIncrease);
                container.setEnabled(R.id.show_action_edit_text_paragraph_decrease_indent, canDecrease);
            }
        } else {
            // Case text edit mode is not activated
            container.setEnabled(R.id.show_action_edit_text_paragraph_increase_indent, canIncrease);
            container.setEnabled(R.id.show_action_edit_text_paragraph_decrease_indent, canDecrease);
        }

        // The edit-text item is enabled for any all-table selection. Otherwise it needs an
        // editable slide and a selection made only of leaf shapes.
        enableEdit = ableToTableStyle || (enableEdit && ableToLeaf);
        container.setEnabled(R.id.show_action_edit_text, enableEdit);    // It controls text edit

        boolean cellSelected = false;

        // A cell selection is read from the tracker only for a single table. A selected cell then
        // disables shape insertion and the table format item.
        if (ableToTableStyle && node.size() == 1) {
            selection = activity.getActiveSlideView().getTracker();
            if (selection != null) {
                MultiShapeBoundsTracker boundsTracker = (MultiShapeBoundsTracker)selection;
                TableCellTracker tableCellTracker = (TableCellTracker)boundsTracker
                        .getExtraData();
                CellInfo cell = tableCellTracker.getStartCellOfSelection();

                cellSelected = (cell != null);
            }
        }

        // While text is being edited, insertion and the format menu that matches the selection are
        // disabled.
        if (textEditMode) {
            container.setEnabled(R.id.show_action_insert_shape, false);

            if (enableShapes && ableToTableStyle) {
                container.setEnabled(R.id.show_action_format_shape_table, false);
            } else {
                container.setEnabled(R.id.show_action_format_shape, false);
            }
        } else {
            container.setEnabled(R.id.show_action_insert_shape, enableInserts && !cellSelected);

            /*******************************************************************************
             * table, picture, ink, chart, shape
             ******************************************************************************/
            if (activity.getFlowModeManager().mIsFlowMode) {
                // Flow mode hides all four format menus. Otherwise the first matching kind decides
                // which one is shown: mixed selection, then table, then chart, then plain shapes
                // and images.
                container.setItemVisibility(R.id.show_action_format_shape, View.GONE);
                container.setItemVisibility(R.id.show_action_format_shape_table, View.GONE);
                container.setItemVisibility(R.id.act_chart_property_menu, View.GONE);
                container.setItemVisibility(R.id.show_action_format_multi_selection, View.GONE);
            } else  if (ableToMultiSelection) {
                container.setItemVisibility(R.id.show_action_format_shape, View.GONE);
                container.setItemVisibility(R.id.act_chart_property_menu, View.GONE);
                container.setItemVisibility(R.id.show_action_format_shape_table, View.GONE);
                container.setItemVisibility(R.id.show_action_format_multi_selection, View.VISIBLE);
                container.setEnabled(R.id.show_action_format_multi_selection, true);
    		} else if (enableShapes && ableToTableStyle) {
                container.setItemVisibility(R.id.show_action_format_shape, View.GONE);
                container.setItemVisibility(R.id.act_chart_property_menu, View.GONE);
                container.setItemVisibility(R.id.show_action_format_shape_table, View.VISIBLE);
                container.setItemVisibility(R.id.show_action_format_multi_selection, View.GONE);
                container.setEnabled(R.id.show_action_format_shape_table, enableInserts && !cellSelected);
            } else if (ableToChartStyle) {
                ableToEdit = false;
                container.setItemVisibility(R.id.show_action_format_shape, View.GONE);
    			container.setItemVisibility(R.id.act_chart_property_menu, View.VISIBLE);
                container.setItemVisibility(R.id.show_action_format_shape_table, View.GONE);
                container.setItemVisibility(R.id.show_action_format_multi_selection, View.GONE);

    			container.setEnabled(R.id.act_chart_property_menu, true);

    			// Chart type and style appear only for a single chart; sh is then that chart, so
    			// the cast holds. Style is enabled only for chart types the chooser supports.
    			if (node.size() == 1) {
	                container.setItemVisibility(R.id.act_chart_type, View.VISIBLE);
		            container.setItemVisibility(R.id.act_chart_style, View.VISIBLE);
		            CVHostControlShape hostShape = (CVHostControlShape)sh;
		            ChartDoc chartDoc = (ChartDoc)hostShape.getHostObj();
		            if (ChartChooser.isSupportedType(ChartTypeParser.parse(chartDoc))) {
		                container.setEnabled(R.id.act_chart_style, true);
		            } else {
		                container.setEnabled(R.id.act_chart_style, false);
		            }
    			} else {
		            container.setItemVisibility(R.id.act_chart_type, View.GONE);
		            container.setItemVisibility(R.id.act_chart_style, View.GONE);
    			}

			} else {
    			container.setItemVisibility(R.id.show_action_format_shape, View.VISIBLE);
    			container.setItemVisibility(R.id.act_chart_property_menu, View.GONE);
                container.setItemVisibility(R.id.show_action_format_shape_table, View.GONE);
                container.setItemVisibility(R.id.show_action_format_multi_selection, View.GONE);
                container.setEnabled(R.id.show_action_format_shape, enableShapeStyles);

                // Change the main Action button by using the single shape type
                if (enableShapeStyles) {
                    // The main action icon switches to the image property icon when only pictures
                    // are selected.
                    ISPopupManager spm = activity.getSPopupManager();

                    if (spm != null) {
                        spm.changeActionIcon(R.id.show_action_format_shape,
                                ableToImageStyle ? R.drawable.btn_image_property
                                        : R.drawable.btn_shape_property);
                    }

                    // Image Clean menu
                    container.setItemVisibility(R.id.show_action_format_shape_image_style,
                            ableToImageStyle ? View.VISIBLE : View.GONE);

                    // If there is only images, we don't have to show the shape style button.
    				container.setItemVisibility(R.id.show_action_format_shape_style,
    						(!ableToImageStyle) && !(ableToInk)? View.VISIBLE : View.GONE);

                    // For non-image selections, the fill and line items follow sh, which is the
                    // last shape examined in the kind loop. updateShapeActionState later writes
                    // these items again for the whole list.
                    if (!ableToImageStyle) {
                        boolean shapeModified = enableShapes ? ShapeTypeUtils
                                .canHaveFill(sh) : false;
                        container.setEnabled(R.id.show_action_format_shape_fill_color,
                                shapeModified);
                        shapeModified = enableShapes ? ShapeTypeUtils.canHaveStroke(sh)
                                                     : false;
                        container.setEnabled(R.id.show_action_format_shape_line_color,
                                shapeModified);

                        container.setEnabled(R.id.show_action_format_shape_line_width,
                                shapeModified);

                        container.setEnabled(R.id.show_action_format_shape_line_dash,
                                shapeModified);
                    }
                }
            }
        }

        // The slideshow item depends only on there being an active slide; updateSlidePlayState
        // sets it again afterwards.
        container.setEnabled(R.id.show_action_slideshow, enableNones);

        // Rotation is disabled only when every top-level item cannot rotate. A rotatable shape
        // next to a locked group keeps rotation enabled.
        for (int i = 0; i < nodes.size(); i++) {
            IShape item = nodes.get(i);
            onlyGroups &= (item instanceof GroupShape);
            disabledShapeRotation &= !item.isRotateOK();
        }

        // only a 2D group case.
        if (onlyGroups) {
            // For a selection made only of groups, the same rule is applied to the groups
            // themselves.
            for (int k = 0; k < nodes.size(); k++) {
                IShape item = nodes.get(k);
                boolean disableCurrentGroup = (item instanceof GroupShape) && !item.isRotateOK();
                disabledShapeRotation &= disableCurrentGroup;
            }
        }

        // check the rotation state
        if (disabledShapeRotation) {
            rotation = false;
        } else {
            rotation = true;
        }

        /*******************************************************************************
         * bring-to-front / bring-to-back submenus
         ******************************************************************************/
        if (activeSlide != null) {
            // Ordering needs at least two shapes on the slide. The submenu updated is the one for
            // the selection kind, in the same order of precedence as the format menus.
            int shapeCount = activeSlide.getShapeList().size();
            boolean enableZOrder = shapeCount > 1;
            container.setEnabled(R.id.show_ui_shape_order_list_item, enableZOrder);

            if (ableToShapeStyle || ableToImageStyle) {
                container.setEnabled(R.id.show_action_format_shape_order_bring_to_front,
                        enableZOrder);
                container.setEnabled(R.id.show_action_format_shape_order_bring_forward,
                        enableZOrder);
                container.setEnabled(R.id.show_action_format_shape_order_bring_backward,
                        enableZOrder);
                container.setEnabled(R.id.show_action_format_shape_order_bring_to_back,
                        enableZOrder);
            } else if (ableToTableStyle) {
                container.setEnabled(R.id.show_action_format_table_order_bring_to_front,
                        enableZOrder);
                container.setEnabled(R.id.show_action_format_table_order_bring_forward,
                        enableZOrder);
                container.setEnabled(R.id.show_action_format_table_order_bring_backward,
                        enableZOrder);
                container.setEnabled(R.id.show_action_format_table_order_bring_to_back,
                        enableZOrder);
            } else if (ableToChartStyle) {
                container.setEnabled(R.id.show_action_format_chart_order_bring_to_front,
                        enableZOrder);
                container.setEnabled(R.id.show_action_format_chart_order_bring_forward,
                        enableZOrder);
                container.setEnabled(R.id.show_action_format_chart_order_bring_backward,
                        enableZOrder);
                container.setEnabled(R.id.show_action_format_chart_order_bring_to_back,
                        enableZOrder);
            } else if (ableToMultiSelection) {
                container.setEnabled(R.id.show_action_format_multi_order_bring_to_front,
                        enableZOrder);
                container.setEnabled(R.id.show_action_format_multi_order_bring_forward,
                        enableZOrder);
                container.setEnabled(R.id.show_action_format_multi_order_bring_backward,
                        enableZOrder);
                container.setEnabled(R.id.show_action_format_multi_order_bring_to_back,
                        enableZOrder);
            }
        }

        /*******************************************************************************
         * Rotate submenus
         ******************************************************************************/
        container.setEnabled(R.id.show_ui_shape_rotate_list_item, rotation);
        // Rotate and flip items exist for shapes and images and for mixed selections. Tables and
        // charts only get the list item.
        if (ableToShapeStyle || ableToImageStyle) {
            container.setEnabled(R.id.show_action_format_shape_rotate_left_90, rotation);
            container.setEnabled(R.id.show_action_format_shape_rotate_right_90, rotation);
            container.setEnabled(R.id.show_action_format_shape_flip_horizontal, rotation);
            container.setEnabled(R.id.show_action_format_shape_flip_vertical, rotation);
        } else if (ableToMultiSelection) {
            container.setEnabled(R.id.show_action_format_multi_shape_rotate_left_90,
                    rotation);
            container.setEnabled(R.id.show_action_format_multi_shape_rotate_right_90,
                    rotation);
            container.setEnabled(R.id.show_action_format_multi_shape_flip_horizontal,
                    rotation);
            container.setEnabled(R.id.show_action_format_multi_shape_flip_vertical,
                    rotation);
        }

        /*******************************************************************************
         * align submenus
         ******************************************************************************/
        container.setEnabled(R.id.show_ui_shape_align_list_item, multiShapes);
        // Align items follow multiShapes, in the submenu that matches the selection kind.
        if (ableToShapeStyle || ableToImageStyle) {
            container.setEnabled(R.id.show_action_multi_selection_shape_align_top, multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_shape_align_middle,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_shape_align_bottom,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_shape_align_left,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_shape_align_center,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_shape_align_right,
                    multiShapes);
        } else if (ableToTableStyle) {
            container.setEnabled(R.id.show_action_multi_selection_table_align_top,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_table_align_middle,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_table_align_bottom,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_table_align_left,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_table_align_center,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_table_align_right,
                    multiShapes);
        } else if (ableToChartStyle) {
            container.setEnabled(R.id.show_action_multi_selection_chart_align_top,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_chart_align_middle,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_chart_align_bottom,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_chart_align_left,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_chart_align_center,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_chart_align_right,
                    multiShapes);
        } else if (ableToMultiSelection) {
            container.setEnabled(R.id.show_action_multi_selection_multi_align_top,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_multi_align_middle,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_multi_align_bottom,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_multi_align_left,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_multi_align_center,
                    multiShapes);
            container.setEnabled(R.id.show_action_multi_selection_multi_align_right,
                    multiShapes);
        }

        /*******************************************************************************
         * distribute submenus
         ******************************************************************************/
        container.setEnabled(R.id.show_ui_shape_distribute_list_item, sameDist);
        // Distribute items need three or more top-level items, again in the submenu for the
        // selection kind.
        if (ableToShapeStyle || ableToImageStyle) {
            container.setEnabled(R.id.show_action_multi_selection_shape_distribute_horizontally,
                    sameDist);
            container.setEnabled(R.id.show_action_multi_selection_shape_distribute_vertically,
                    sameDist);
        } else if (ableToTableStyle) {
            container
                    .setEnabled(R.id.show_action_multi_selection_table_distribute_horizontally,
                            sameDist);
            container
                    .setEnabled(R.id.show_action_multi_selection_table_distribute_vertically,
                            sameDist);
        } else if (ableToChartStyle) {
            container
                    .setEnabled(R.id.show_action_multi_selection_chart_distribute_horizontally,
                            sameDist);
            container
                    .setEnabled(R.id.show_action_multi_selection_chart_distribute_vertically,
                            sameDist);
        } else if (ableToMultiSelection) {
            container.setEnabled(
                    R.id.show_action_multi_selection_multi_distribute_horizontally,
                    sameDist);
            container
                    .setEnabled(R.id.show_action_multi_selection_multi_distribute_vertically,
                            sameDist);
        }

        // Text
        // Text can be formatted only when the shape has a text document
        DefaultStyledDocument document = ShowTextViewerUtils.getDocument(sh);
        // Text formatting needs a document for sh, and a table without a selected cell is excluded
        // as well.
        if ((ableToTableStyle && !cellSelected) || document == null) {
            ableToEdit = false;
        }

        // For leaf selections, the edit-text item is labelled Add text when sh has no document or
        // an empty one, and Edit text otherwise.
        if (ableToLeaf) {
            IActionbarManager manager = activity.getActionbarManager();
            boolean isTextDocReadable = document != null ;
            
            if (isTextDocReadable == false || (isTextDocReadable &&  document.getLength() <= 0)) {
                String str = activity.getResources().getString(R.string.show_label_add_text);
                manager.setTitle(R.id.show_action_edit_text, str);
            } else {
                String str = activity.getResources().getString(R.string.show_label_edit_text);
                manager.setTitle(R.id.show_action_edit_text, str);
            }
        }

        // The detailed text items are enabled and filled from the selection only when formatting
        // is possible. Otherwise only the format text item is disabled, and its sub-items keep
        // their last state.
        container.setEnabled(R.id.show_action_format_text, ableToEdit);
        if (ableToEdit) {
            container.setEnabled(R.id.show_action_format_text_font_size, ableToEdit);
            container.setEnabled(R.id.show_action_format_text_font_color, ableToEdit);
            container.setEnabled(R.id.show_action_format_text_align_left, ableToEdit);
            container.setEnabled(R.id.show_action_format_text_align_right, ableToEdit);
            container.setEnabled(R.id.show_action_format_text_align_center, ableToEdit);
            container.setEnabled(R.id.show_action_format_text_align_justify, ableToEdit);
            container.setEnabled(R.id.show_action_format_text_font_bigger, ableToEdit);
            container.setEnabled(R.id.show_action_format_text_font_smaller, ableToEdit);

            container.setEnabled(R.id.show_action_format_text_font_bold, ableToEdit);
            container.setEnabled(R.id.show_action_format_text_font_italic, ableToEdit);
            container.setEnabled(R.id.show_action_format_text_font_sub, ableToEdit);
            container.setEnabled(R.id.show_action_format_text_font_super, ableToEdit);
            container.setEnabled(R.id.show_action_format_text_font_bullet, ableToEdit);
            container.setEnabled(R.id.show_action_format_text_font_numbering, ableToEdit);

            // false skips invalidation, which the caller does once after all updates are done.
            updateTextToolbarState(container, false);
        }

        /*******************************************************************************
         * Shape state check
         ******************************************************************************/
        updateShapeActionState(container, node, enableShapes);

        // The shape state is computed on the flattened list; it is skipped when there are no
        // shapes or the selection is mixed, because enableShapes is false then.
        updateSlidePlayState();
    }


    /**
     * update the state of slide play mode button
     */
    private void updateSlidePlayState() {
        // In portrait with slide flow enabled, the flow switch item is shown with the title and
        // icon chosen from the current flow state. In that case the slideshow item is visible only
        // in flow mode. Otherwise the switch is hidden, and on phones the slideshow item is hidden
        // and disabled too.
        final ShowEditorActivity activity = this.activity;
        IItemStateContainer container = activity.getWidgetStateDelegator();
        boolean enable = (activity.getActiveSlide() != null);

        FlowModeManager flowModeManager = activity.getFlowModeManager();
        if (flowModeManager.mEnableSlideFlow && activity.portrait) {
            int title;
            int iconResId;

            boolean isFlowMode = flowModeManager.mIsFlowMode;

        	IActionbarManager actionbarManager;
            // change Play mode button to View(Flow/Normal)Mode button.
        	if (isFlowMode) {
                iconResId = R.drawable.show_icon_flow_editmode;
                title = R.string.show_label_switch_edit_mode;
            } else {
                iconResId = R.drawable.show_icon_flow_viewmode;
                title = R.string.show_label_switch_view_mode;
            }

            // set the new View(Flow/Normal)Mode button.
            container.setItemVisibility(R.id.show_action_switch_flow_mode, View.VISIBLE);
            actionbarManager = activity.getActionbarManager();
            actionbarManager.setTitle(R.id.show_action_switch_flow_mode,
                    activity.getResources().getString(title));
            ((WidgetStateDelegator)container).changeActionIcon(R.id.show_action_switch_flow_mode, iconResId);

            // Any failure in these action bar calls is caught and printed, so the rest of the
            // toolbar update still completes.
            try {
                actionbarManager = activity.getActionbarManager();
                actionbarManager.setItemVisibility(R.id.show_action_slideshow,
                        isFlowMode ? View.VISIBLE : View.GONE);
                actionbarManager.setEnabled(R.id.show_action_slideshow, enable);
            } catch (Throwable t) {
            	t.printStackTrace();
            }
         } else {
            container.setItemVisibility(R.id.show_action_switch_flow_mode, View.GONE);

            try {
            	if(activity.isTablet == false){
	                final IActionbarManager actionbarManager = activity.getActionbarManager();
	                actionbarManager
	                        .setItemVisibility(R.id.show_action_slideshow, View.GONE);
	                actionbarManager.setEnabled(R.id.show_action_slideshow, false);
            	}
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
    
    /**
     * Update the state of toolbar while NOTE_EDIT mode
     */
    public final void updateToolbarStateForNoteEdit() {
        // Disables editing, undo and redo but keeps the slideshow action enabled. Nothing happens
        // without a state container.
        IItemStateContainer container = activity.getWidgetStateDelegator();
        
        if (container != null) {
            container.setEnabled(R.id.show_action_undo, false);
            container.setEnabled(R.id.show_action_redo, false);
            container.setEnabled(R.id.show_action_format_text, false);
            container.setEnabled(R.id.show_action_insert_shape, false);
            container.setEnabled(R.id.show_action_format_shape, false);
            container.setEnabled(R.id.show_action_slideshow, true);
            actionbarInvalidate();
        }
    }
    
    public final void updateUndoSupportState(IItemStateContainer container, boolean ableToClick) {
        // Redo follows the undo manager. Undo is also enabled while a text compound edit is open
        // or the inline editor is in composing mode.
        container.setEnabled(R.id.show_action_redo, activity.getUndoSupport().undoManager.canRedo());

        ShowUndoSupport undoSupport = activity.getUndoSupport();
        boolean undoEnable = undoSupport.undoManager.canUndo() || undoSupport.textCompoundEdit != null;
        // The root view is reached through the undo support's activity. Null means there is no
        // inline editor, and composing is then not checked.
        EditorRootView rootView = undoSupport.activity.getModeHandler().getRootView();
        if (rootView != null) {
            undoEnable |= rootView.isComposingMode();
        }
        container.setEnabled(R.id.show_action_undo, undoEnable);
        
        if (ableToClick) {
            actionbarInvalidate();
        }
    }
}
