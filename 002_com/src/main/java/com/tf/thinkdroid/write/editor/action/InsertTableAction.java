/*
 * Inserts a table with the given numbers of rows and columns at the caret when a result with an OK
 * code and a "values" extra arrives. Inside one document group event it may first insert a
 * paragraph break, then creates the table element and derives column widths from the wrapping
 * width of the caret's line. It then sets table properties, per-cell paragraph, run and width
 * attributes, and a row-break property on each row's closing element. After the event it moves the
 * caret to the table start and refreshes the view and action bar; isEnabled blocks the action
 * while a shape or a text range is selected.
 */
package com.tf.thinkdroid.write.editor.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tf.base.TFLog;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;
import com.tf.thinkdroid.write.viewer.AbstractView;
import com.tf.thinkdroid.write.viewer.LineView;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.TblGrid;
import com.tf.write.model.util.TableUtilities;

public final class InsertTableAction extends WriteEditModeAction {
    
    public InsertTableAction(WriteEditorActivity a_activity, int a_what) {
        super(a_activity, R.id.write_action_insert_table);
    }
    
    //round to smaller space.
    private static int[] getWidths(int width, int colNum) {
        int[] gridWidths = new int[colNum];
        
        int colwidth = width / colNum;
        
        for(int i=0;i<colNum - 1;i++) {
            gridWidths[i] = colwidth;
        }
        
        gridWidths[colNum - 1] = width - (colwidth * (colNum - 1));
        
        return gridWidths;
    }
    
    /**
     * Inserts a new-line string at the caret with the attributes of the run at the caret's start
     * offset in pElem, so the break takes that run's formatting. A BadLocationException is logged
     * and nothing is inserted.
     */
    private static void insertParaBreak(AndroidDocument document, Story.Element pElem, Range caret) {
        try {
            // Get current paragraph runtype.
            Story.Element ppfElement = pElem.getChildElementByTag(caret.getStartOffset(), XML.Tag.w_r);
            // Insert the Line separator.
            document.insertString(caret, IDelimiterSymbols.NEW_LINE_STRING, ppfElement.getAttributes());
        } catch (BadLocationException e) {
            TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
        }
    }
    
	@Override
	protected final void doIt(TFAction.Extras data) {
	    WriteEditorActivity activity = getActivity();
	    if(!activity.isEditMode()) {
	        return;
	    }
	    
	    Intent resultIntent = getExtraIntent(data);
	    Integer resultCode = getExtraResultCode(data);
	    
	    // Only an OK result that carries an intent does anything; this action never starts a
	    // picker itself.
	    if (resultIntent != null && resultCode != null &&
	        resultCode == Activity.RESULT_OK) {
		    // reset the sub container of the actionbar.
		    mActivity.getActionbarManager().getSubContainer().initDepth();    
		    
			AndroidDocument doc = activity.getDocument();
			// The "values" array holds the row count first and the column count second.
			int[] colRowNum = resultIntent.getIntArrayExtra("values");
			int rowNum = colRowNum[0];
			int colNum = colRowNum[1];
			
			Range caret = doc.getSelection().current();
			// insert table.
			Story story = doc.getStory(caret.getStory());
			Story.Element pElem = story.getParagraphElement(caret.getStartOffset());
			int offset = caret.getStartOffset();

			// group the following edits into one event.
			doc.startGroupEvent(caret);
			
			boolean isInCell = pElem.getParentElement().getTag() == XML.Tag.w_tc;
			boolean isOffsetOnStartPara = pElem.getStartOffset() == caret.getStartOffset();
			boolean isOffsetOnEnd = offset == 0;
			boolean isOffsetOnTable = false;
			Story.Element elemTbl = story.getTableElement(caret.getStartOffset() - 1);
			isOffsetOnTable = (elemTbl != null);
			
			boolean isInsertParaBreakNeeded = false;
			// A break is needed when the caret is inside a paragraph, or at a paragraph start
			// right after a table while not in a cell. offset then moves up by 1 so the table is
			// created after the inserted break.
			if (!isOffsetOnStartPara) {
			    isInsertParaBreakNeeded = true;
			} else if (isOffsetOnTable && !isInCell) {
			    // A table right before the caret needs a paragraph break in between.
			    isInsertParaBreakNeeded = true;
			}
			
			Story.Element offsetElem = null;
	        if (isInsertParaBreakNeeded) {
                // Insert paragraph break.
                insertParaBreak(doc, pElem, caret);
                offset++;
            }
	        // At story offset 0 the run is taken now, before the table is created at that offset;
	        // otherwise it is looked up after the table exists.
	        if (isOffsetOnEnd){
                // Keep the run at the start of the story.
                offsetElem = pElem.getChildElementByTag(caret.getStartOffset(), XML.Tag.w_r);
            }
            
            Story.Element table = TableUtilities.createTableElement(null, story, offset, rowNum, colNum);
            
            if(table != null) {	            
	            // set table width
	            TableWidth tblWidth =  new TableWidth();
	            
	            // make grid information.
	            int tableWidth = 0;
	            
	            // The table width starts from the wrapping width of the parent of the line view at
	            // the paragraph start; if either is missing it stays 0.
	            LineView lineView = getActivity().getRootView().getLineView(story.id, pElem.getStartOffset(), Position.Bias.Forward);	            
	            if (lineView != null){
    	            AbstractView tl = lineView.getParent();
    	            if (tl != null) {    	                
    	                tableWidth = (int) tl.getWrappingWidth();
    	            }
	            }
	            
	            int[] gridWidth;
	            int[] colWidth;
	            
	            // Example: a wrapping width of 9000 becomes 9000 - 281 = 8719. In a cell the span
	            // is 8719 - 1080 + 810 = 8449; otherwise it is 8719 + 1080 - 864 = 8935, which
	            // getWidths splits for 3 columns as 2978, 2978, 2979. Cell widths and grid widths
	            // get the same numbers.
	            tableWidth = tableWidth - (tableWidth / 32);
	            
	            if (isInCell) {
	                colWidth = getWidths(tableWidth - 1080 + 810, colNum);
	                gridWidth = getWidths(tableWidth - 1080 + 810, colNum);
	                
	            } else {
	                colWidth = getWidths(tableWidth + 1080 - 864, colNum);
	                gridWidth = getWidths(tableWidth + 1080 - 864, colNum);
	            }
	            
	            // allocate table style.
	            PropertiesPool pool = table.getPropertiesPool();
	            int tableStyle = pool.defaultTable;
	            
	            // apply table settings; 
	            TableProperties tblProp = new TableProperties();
	            TableBorder tblBorder = new TableBorder();
                // Border indices 0 to 5 all get the same Border(1, 4).
                tblBorder.addBorder(0,
                        new Border(1, 4));
                tblBorder.addBorder(1,
                        new Border(1, 4));
                tblBorder.addBorder(2,
                        new Border(1, 4));
                tblBorder.addBorder(3,
                        new Border(1, 4));
                tblBorder.addBorder(4,
                        new Border(1, 4));
                tblBorder.addBorder(5,
                        new Border(1, 4));
	            tblProp.setStyle(tableStyle);
	            tblProp.setBorder(tblBorder);
	            // tblWidth is default-constructed, so its value and type are copied into the table
	            // width as they are.
	            tblProp.setTblW(new TableWidth(tblWidth._value, tblWidth._type));
	            tblProp.setLook(TableProperties.getDefaultInt(6));
	            
	            // set col's width
	            tblProp.setTblGrid(new TblGrid(gridWidth));
	            
	            // The properties are registered in the table's pool, and the element stores the id
	            // that comes back.
	            table.setAttributes(pool.addTableProperties(tblProp));      
            
	            ParagraphProperties newParaProp = ParagraphPropertiesResolver.getParagraphProperties(pElem);
	            
	            // The clone is edited so newParaProp stays as resolved, for use on the paragraph
	            // after the table.
	            ParagraphProperties paraProps = newParaProp.clone();
                
                // spacing after
                if (!paraProps.isDefined(15) ) {
                    paraProps.setSpacingAfter(0);
                }
                // spacing line
                if (!paraProps.isDefined(4)) {
                    paraProps.setSpacingLine(240);
                }
                // spacing line rule
                if (!paraProps.isDefined(5)) {
                    paraProps.setLineRule(0);
                }
	            
	            RunProperties runProperties = null;
	            
	            if (offsetElem == null) {
	                offsetElem = pElem.getChildElementByTag(caret.getStartOffset(), XML.Tag.w_r);
	            }
	            
                int id = offsetElem.getAttributes();
                // Cell runs take a copyForInput copy of the caret run's properties, with run type
                // set to 5.
                runProperties = doc.getPropertiesPool().getRunProperties(id).copyForInput();
                runProperties.setRunType(5);
                
                //add row break property.
                TableCellProperties tcp = new TableCellProperties();
                // Every cell gets the first column's width with type 2, even where the grid's last
                // column holds a slightly larger remainder, for example 2978 against 2979.
                TableWidth tcW = new TableWidth(colWidth[0], 2);
                
                tcp.setRowBreak(true);
                // Two pooled cell-property ids are shared by all rows: one marks row breaks, the
                // other carries the width.
                int rowBreakProperty = pool.addTableCellProperties(tcp);
                
                tcp = new TableCellProperties();
                tcp.setTcW(tcW);
                int cellProperty = pool.addTableCellProperties(tcp);
                
                // apply paragraph propeties to all cell's paragraphs.
                int rowNumber = table.getElementCount();
                
                for(int i=0;i<rowNumber;i++) {
                    Story.Element row = table.getElement(i);
                    // Each row holds its cells plus one closing element, so with 3 columns the
                    // count is 4 and j runs over 0 to 2.
                    int cellNumber = row.getElementCount() - 1; // get cell number except row's end paragraph.
                    
                    for(int j=0;j<cellNumber;j++) {
                        //set paragraph attributes to all cells
                        Story.Element cellElem = row.getElement(j);
                        doc.setParagraphAttributes(
                                new Range(story.id, cellElem.getStartOffset(), Position.Bias.Forward, 
                                        cellElem.getEndOffset(), Position.Bias.Backward), paraProps, true);
                        
                        //set runproperties to all cells
                        doc.setCharacterAttributes(
                                new Range(story.id, cellElem.getStartOffset(), Position.Bias.Forward, 
                                cellElem.getEndOffset(), Position.Bias.Backward), runProperties, true);
                        
                        //set cell properties
                        cellElem.setAttributes(cellProperty);
                    }
                    //set row breaks
                    Story.Element rowBreakElem = row.getElement(colNum);
                    // Index colNum is that closing element, and it receives the row-break property
                    // id.
                    rowBreakElem.setAttributes(rowBreakProperty);
                }
                
                // When no break was inserted, the paragraph after the table gets the unmodified
                // resolved properties of the caret's paragraph.
                if(!isInsertParaBreakNeeded) {
                    Story.Element para = story.getParagraphElement(table.getEndOffset());
                    doc.setParagraphAttributes(
                            new Range(story.id, para.getStartOffset(), Position.Bias.Forward, 
                                    para.getEndOffset(), Position.Bias.Backward), newParaProp, true);
                }
            }
            // Closes the group event whether or not a table was created, so every edit above falls
            // inside one event.
            doc.endGroupEvent();  
            //adjust caret to first cell
            if (table != null) {
                // A collapsed selection at the table's start offset places the caret in the first
                // cell.
                doc.select(new Range(story.id, table.getStartOffset(), Position.Bias.Forward, table.getStartOffset(), Position.Bias.Forward));
            }
            
            AndroidEditorRootView rootView = getActivity().getRootView();
            // Repaint and action-bar update also run when table creation returned null.
            rootView.repaint();
            rootView.updateActionbar();
        }
	}
    @Override
    public final boolean isEnabled() {
        
        boolean result = super.isEnabled();       
        
        WriteEditorActivity activity = getActivity();
        
        WriteTrackerView trackerView = activity.getRootView().getTrackerView();
        // isShapeSelection is true only when the tracker view is missing or has no target shape.
        boolean isShapeSelection = (trackerView != null && trackerView.getTargetShape() != null)? false : true;
        
        AndroidDocument doc = activity.getDocument();
        
        boolean isTextSelection = false;
        Selection sel = doc.getSelection();
        
        if(sel != null) {
            Range caret = sel.current();
            
            if(caret != null) {
                isTextSelection = caret.isSelection();
            }
        }
        
        // Enabled only when the base checks pass, no tracker target shape exists, the caret is
        // collapsed or absent, and the document reports no selected shape.
        return (result && isShapeSelection && !isTextSelection && !doc.isShapeSelected());
        
    }
    @Override
    public final void onClick(View v) {
        Extras data = new Extras();
        // Clicks run the action with the close-popup extra set to false.
        data.put("thinkdroid.action.closepopup", false);
        action(data);
    }
}
