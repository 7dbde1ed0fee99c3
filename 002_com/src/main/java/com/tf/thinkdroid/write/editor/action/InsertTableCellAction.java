/*
 * Inserts one table cell into a given row at a stored offset, taking its width, span, vertical
 * merge, shading and borders from a TblCell model. The constructor only stores the row, offset,
 * story and model. insertTableCell does all the work inside one group event on the passed
 * document. It registers the cell and run properties in the story document's pool and assigns the
 * returned ids to the new elements.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.write.model.table.TblCell;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.TableCellBorder;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.util.TableUtilities;

public final class InsertTableCellAction {
    
    private Story.Element targetRow;
    private int insertOffset = -1;
    private Story story;
    private TblCell cell;
    
    public InsertTableCellAction(Story.Element targetRow, int offset, Story story, TblCell cell) {
        this.targetRow = targetRow;
        this.insertOffset = offset;
        this.story = story;
        this.cell = cell;
        
    }
    
    public final void insertTableCell(AndroidDocument doc) {
        // The group event opens with a collapsed range at the insert offset and closes only after
        // the run attributes are set.
        doc.startGroupEvent(new Range(story.id, insertOffset, Position.Bias.Forward, insertOffset, Position.Bias.Forward));
        
        Story.Element cellElem = TableUtilities.createTableCellElement(targetRow, insertOffset);
        
        // Properties go into the pool of the story's own document, while the group event uses the
        // doc argument.
        PropertiesPool pool = story.document.getPropertiesPool();
        /**
         * For self-property.
         */
        TableCellProperties cellProp = new TableCellProperties();
        TableWidth tcw = new TableWidth(cell.getWidth(), cell.getType());
        // column width
        cellProp.setTcW(tcw);
        
        // col span
        cellProp.setGridSpan(cell.getSpan());

        // Vmerge
        if(cell.getVMerge() == TableCellProperties.Vmerge.Restart) {
            cellProp.setVmerge(TableCellProperties.Vmerge.Restart);
            
        } else if(cell.getVMerge() == TableCellProperties.Vmerge.Continue) {
            cellProp.setVmerge(TableCellProperties.Vmerge.Continue);
        }
        // shading
        if(cell.getShade() != null) {
            cellProp.setShade(cell.getShade());
        }
        // When borders exist, the array needs at least six entries; entries 0 to 5 go to the same
        // indices in the cell border.
        if(cell.getBorders() != null) {            
            // border
            TableCellBorder border = new TableCellBorder();
            
            border.addBorder(0, cell.getBorders()[0]);
            border.addBorder(1, cell.getBorders()[1]);
            border.addBorder(2, cell.getBorders()[2]);
            border.addBorder(3, cell.getBorders()[3]);
            border.addBorder(4, cell.getBorders()[4]);
            border.addBorder(5, cell.getBorders()[5]);
            
            cellProp.setBorder(border);
        }
        cellElem.setAttributes(pool.addTableCellProperties(cellProp));
        
        // The new cell's first paragraph's first run gets fresh run properties with run type 5, in
        // place of any attributes the created element had.
        Story.Element paraElem = cellElem.getElement(0);
        Story.Element runElem = paraElem.getElement(0);
        RunProperties runProp = new RunProperties();
        
        runProp.setRunType(5);
        runElem.setAttributes(pool.addRunProperties(runProp));
        
        doc.endGroupEvent();
    }
}
