/*
 * Funnels the show editor's document edits through a Swing UndoableEditSupport into an
 * UndoManager, and batches consecutive text edits into one compound history entry. Text edits
 * gather through postTextUndoableComposite and reach history through postComposedTextUndoable.
 * beginUpdate and postEdit flush that pending text first, so earlier typing always lands before
 * the edit that follows it. Grouped edits need beginUpdate, then postEdit calls, then endUpdate,
 * with only one group open at a time. The class also realigns inline text editing vertically and
 * attaches the text undo listener to the text documents of a slide.
 */
package com.tf.thinkdroid.show.undo;

import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.table.ShowTableBoundsCache;
import com.tf.thinkdroid.show.text.EditTextInline;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * Create undoable edits for the document.<cr>
 * Do undo or redo.<cr>
 * Manage list of undoable edits
 */
public final class ShowUndoSupport {
    /**
     * Public flag that nothing in this class reads or writes.
     */
    public boolean isUndoProcessing = false;
    /**
     * While true, postTextUndoableComposite drops incoming text edits instead of adding them to
     * the pending compound.
     */
    public boolean isTextUndoProcessing = false;
    /**
     * Set only while postComposedTextUndoable posts its own compound, so postEdit does not call
     * back into the flush. Without it, the flush would recurse endlessly, because textCompoundEdit
     * stays non-null until the post returns.
     */
    private boolean bSourceIsCompositeTextUndo = false;
    /** delegates undo mechanism */
    UndoableEditSupport support;
    /** manages undo history */
    public UndoManager undoManager; 
    /** manager drawing undo */
    public ShowDrawingUndoManager drawingUndoManager;
    /** text undo listener*/
    public ShowTextUndoableEditListener textUndoListener;
    /** text undo compound */
    public ShowTextCompoundEdit textCompoundEdit;
    /**
     * Read and cleared only by postLastComposingUndoEdit, which turns it into a history entry of
     * its own.
     */
    ShowTextUndoableEdit lastComposingEdit = null;
    
    /** Activity */
    public ShowEditorActivity activity = null;
    
    
    /**
     * Constructs new undo mechanism for a given activity.
     * 
     * @param activity an activity to create undo mechanism
     */
    public ShowUndoSupport(ShowEditorActivity activity) {
        // The manager is the only listener on the support, so every edit the support posts,
        // including a finished compound at the end of an update, becomes one history entry.
        this.undoManager = new UndoManager();
        // History keeps at most 30 entries. Once the limit is reached, the oldest entries are
        // dropped as new ones arrive.
        this.undoManager.setLimit(30);
        this.support = new UndoableEditSupport();
        this.support.addUndoableEditListener(undoManager);
        this.drawingUndoManager = new ShowDrawingUndoManager(activity);
        this.textUndoListener = new ShowTextUndoableEditListener(activity);
        this.activity = activity;
    }

    /**
     * Increases nesting level of this compound edit. Compound edit allows 
     * grouping multiple atomic edits of a document. 
     * There can be multiple or no atomic edits between beginUpdate and endUpdate. 
     */
    public final void beginUpdate() {
        // Flushing first keeps pending typing as a separate, earlier entry instead of letting it
        // join the group that is about to open.
        postComposedTextUndoable();
        
        // Groups cannot nest. A second beginUpdate before endUpdate throws, so every beginUpdate
        // needs exactly one matching endUpdate.
        if (support.getUpdateLevel() != 0) {
            throw new IllegalStateException("Compound edit is in progress");
        }
        support.beginUpdate();
    }
    
    /**
     * Decreases nesting level of this compound edit. Undoable edit should 
     * contain at least one or more atomic edits between beginUpdate and endUpdate.
     * 
     */
    public final void endUpdate() {
        // An endUpdate with no open group throws instead of leaving the support's level below
        // zero.
        if (support.getUpdateLevel() == 0) {
            throw new IllegalStateException("Compound edit is not created");
        }
        // Dropping the level from 1 to 0 ends the support's compound and hands it to the undo
        // manager as a single entry.
        support.endUpdate();
    }
    
    /**
     * Posts undoable edit to manager and ends compound edit 
     * 
     * @param edit an undoable edit
     */
    public final void postEdit(UndoableEdit edit) {
        // A CompoundEdit reports canUndo false while it is still in progress, so a compound must
        // be ended before it is posted.
        if (edit instanceof CompoundEdit) {
            if (((CompoundEdit) edit).canUndo() == false) {
                throw new IllegalStateException("Can't post SCompoundEidt is in progress : should call end");
            }
        } else if (!(edit instanceof SUndoableEdit) && support.getUpdateLevel() <= 0) {
            throw new IllegalStateException("Can't post UndoableEidt");
        }
        
        if (!bSourceIsCompositeTextUndo) {
            postComposedTextUndoable();
        }
        // Inside an open group the edit joins the group's compound. At level 0 it goes straight
        // into the undo manager.
        support.postEdit(edit);
    }
    
    /**
     * Adds a text undoable edit to the current text compound edit,
     * creating the compound edit if needed.
     * 
     * @param edit a text undoable edit
     */
    public final void postTextUndoableComposite(ShowTextUndoableEdit edit) {
        // Text edits accumulate into one compound until something flushes it. The first edit
        // creates the compound through its own createCompoundEdit, and later edits are appended to
        // that same compound.
        if (!isTextUndoProcessing) {
            if (textCompoundEdit == null) {
                textCompoundEdit = edit.createCompoundEdit();
            }
            textCompoundEdit.addEdit(edit);
        }
    }
    
    /**
     * Posts undoable edit to manager and ends compound edit
     */
    public final void postComposedTextUndoable() {
        if (null != textCompoundEdit) {
            // The compound is closed before it is handed to postEdit, so nothing more can be added
            // to an entry that is already in history.
            textCompoundEdit.end();
            
            bSourceIsCompositeTextUndo = true;
            postEdit(textCompoundEdit);
            bSourceIsCompositeTextUndo = false;
            
            // Clearing the field means the next text edit starts a fresh compound instead of
            // extending one already in history.
            this.textCompoundEdit = null;
            // Need to change undo / redo button status
            activity.getModeHandler().updateUndoSupportState(activity.getWidgetStateDelegator(), true);
        }
    }
    
    /**
     * Posts last Text Undoable remembered by Text UndoListener if IME is composing.
     */
    public final void postLastComposingUndoEdit() {
        // The remembered edit is appended to any pending text and flushed at once, so both become
        // one entry. The field is then cleared so the edit cannot be posted a second time.
        if (null != lastComposingEdit) {
            postTextUndoableComposite(lastComposingEdit);
            postComposedTextUndoable();
            lastComposingEdit = null;
        }
    }
    
    /**
     * The shape-changed notification for the active slide is sent before realignment. Realignment
     * is skipped when no inline editor or root view exists.
     */
    private static void adjustVerticalInline(int anchor, ShowEditorActivity activity, Rectangle bounds, Insets inset) {
        Slide currentSlide = activity.getActiveSlide();
        activity.getCore().getDocumentController().shapeChanged(currentSlide);
        
        EditTextInline inline = activity.getModeHandler().getEditTextInline();
        if (inline != null && inline.mRootView != null) {
            inline.adjustVerticalAlign(bounds, inset, anchor);
        }
    }
    
    /**
     * Set vertical alignment
     */
    public void adjustVerticalAlign() {
        // The editing shape must be a ShowAutoShape, or the cast throws. For a table, the table's
        // own anchor is applied to every selected cell.
        ShowAutoShape selectableShape = (ShowAutoShape) activity.getModeHandler().getEditingShape();
        int anchor = selectableShape.getAnchor();
        
        if (selectableShape instanceof ShowTableShape) {
            ShowTableShape tableShape = (ShowTableShape) selectableShape;
            for (int rowIndex = 0 ; rowIndex < tableShape.getTableRowList().size() ; rowIndex++)
            {
                TableRow tableRow = tableShape.getTableRowList().get(rowIndex);
                for (int colIndex = 0 ; colIndex < tableRow.getTableCellList().size() ; colIndex++)
                {
                    TableCell cell = tableRow.getTableCellList().get(colIndex);
                    // Each selected cell triggers its own shape-changed notification and
                    // realignment. Three selected cells therefore mean three calls.
                    if (cell.isSelected())
                    {
                        Rectangle2D selectedCellBoundsTwip = ShowTableBoundsCache.
                                        getViewBounds(tableShape.getShapeID()).
                                        getSelectedCellBounds(tableShape, rowIndex, colIndex);
                        
                        // The cached cell bounds pass through pixelToTwip, and each value is
                        // truncated by the int casts when the Rectangle is built.
                        float zoomed_x = ShowUtils.pixelToTwip((float)selectedCellBoundsTwip.getX());
                        float zoomed_y = ShowUtils.pixelToTwip((float)selectedCellBoundsTwip.getY());
                        float zoomed_width = ShowUtils.pixelToTwip((float)selectedCellBoundsTwip.getWidth());
                        float zoomed_height = ShowUtils.pixelToTwip((float)selectedCellBoundsTwip.getHeight());
                        Rectangle bounds = new Rectangle((int)zoomed_x, (int)zoomed_y, (int)zoomed_width, (int)zoomed_height);
                        
                        TableCellProperties cellProperties = cell.getTableCellProperties();
                        STCoordinate left  = cellProperties.getLeftMargin();
                        STCoordinate right = cellProperties.getRightMargin();
                        STCoordinate top   = cellProperties.getTopMargin();
                        STCoordinate bottom = cellProperties.getBottomMargin();
                        Long cLeft, cRight, cTop, cBottom;
                        
                        // Cell margins are used only when all four are set. If any one is null,
                        // all four come from the table shape's TextFormat instead.
                        if (left == null || right == null || top == null || bottom == null)
                        {
                            TextFormat textFormat = selectableShape.getTextFormat();
                            cLeft = (long)textFormat.getMarginLeft();
                            cTop = (long)textFormat.getMarginTop();
                            cRight = (long)textFormat.getMarginRight();
                            cBottom = (long)textFormat.getMarginBottom();
                        }
                        else 
                        {
                            cLeft = left.getValue();
                            cTop = top.getValue();
                            cRight = right.getValue();
                            cBottom = bottom.getValue();
                        }

                        // Insets takes its arguments in the order top, left, bottom, right, not
                        // the left/top/right/bottom order the margins were read in.
                        Insets inset = new Insets(cTop.intValue(), cLeft.intValue(), cBottom.intValue(), cRight.intValue());
                        
                        adjustVerticalInline(anchor, activity, bounds, inset);
                    }
                }
            }
        }
        else {
            // If the shape's bounds cannot be converted to a rectangle, this empty rectangle at
            // 0,0 with zero size is used instead.
            Rectangle tBounds = new Rectangle();
            IClientBounds closedShape = selectableShape.getBounds();
            
            if (closedShape instanceof RectConvertible) {
                tBounds = ((RectConvertible) closedShape).toRectangle(selectableShape);
            }
            
            Rectangle bounds = new Rectangle((int)tBounds.getX(), (int)tBounds.getY(), (int)tBounds.getWidth(), (int)tBounds.getHeight());
            
            // Alignment uses the text box area computed inside the shape's bounds, not the outer
            // shape bounds.
            Rectangle appliedRect = selectableShape.getTextboxRect().getTextBoxBounds(selectableShape, bounds);
            TextFormat textFormat = selectableShape.getTextFormat();
            Insets insets = new Insets(textFormat.getMarginTop(), textFormat.getMarginLeft(), textFormat.getMarginBottom(), textFormat.getMarginRight());  
            
            adjustVerticalInline(anchor, activity, appliedRect, insets);
        }
    }
    
    /**
     * Adds {@link ShowTextUndoableEditListener} to {@link ShowClientTextbox} 
     * of given shapes in a slide
     * 
     * @param slide the slide
     */
    public final void addTextUndoableListener(Slide slide) {
        // Registers the single shared textUndoListener on each table cell's text document,
        // skipping any cell whose text body is null. For non-table shapes, only those with a
        // client textbox defined get the listener.
        IShapeList shapeList = slide.getShapeList();
        for (int i = 0; i < shapeList.size(); i++) {
            IShape shape = shapeList.get(i);
            if (shape instanceof ShowTableShape) {
                ShowTableShape tableShape = (ShowTableShape) shape;
                TableElementList<TableRow> trList = tableShape.getTableRowList();
                for (int row = 0; row < trList.size(); row++) {
                    TableRow tableRow = trList.get(row);
                    TableElementList<TableCell> tcList = tableRow.getTableCellList();
                    for (int col = 0; col < tcList.size(); col++) {
                        TableCell tableCell = tcList.get(col);
                        if (tableCell.getTextBody() != null) {
                            tableCell.getTextBody().getDefaultStyledDocument().addUndoableEditListener(textUndoListener);
                        }                            
                    }
                }
            } else {
                if (shape.isDefined(IShape.CLIENT_TEXTBOX)) {
                    ShowClientTextbox sct = (ShowClientTextbox) shape.getClientTextbox();
                    sct.getDoc().addUndoableEditListener(textUndoListener);
                }
            }
        }
    }
}
