/*
 * Represents one table row. At construction it records its row index, and when written it emits
 * its cells followed by the row terminator. For a top-level table, the first row also writes the
 * full row definition before its cells. Each cell's last run is given a cell or nestcell break so
 * that the cell's text ends the cell. The row then closes with a group that repeats the row
 * properties, ending in row or nestrow.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

public class RtfTableRow extends RtfContainer implements ITableRowInfo {

	private RtfTable table;
	private int wBeforeGridCount; // for MS Doc WidthBefore

    private RtfOldTProps oldTProps = null;
    
    public RtfTableRow(RtfTable p_parent, Writer p_writer, RtfProperties p_props) {
        super(p_parent, p_writer, p_props);
        this.table = p_parent;
        
        // The index comes from the table's child list, which the superclass constructor has
        // already extended with this row. irow and irowband always receive the same value.
        this.getProperties().set("irow", table.indexOf(this));
        this.getProperties().set("irowband", table.indexOf(this));
        addPropertiesOrder(PropertiesOrder.getOrderTable("TableRow"));
    }
    
    public RtfTableRow(RtfTable p_parent, Writer p_writer) {
    	this(p_parent, p_writer, null);
    }

    protected void writePrefix() throws IOException {
    	
    }

    protected void writeSuffix() throws IOException {
    	
    }

    protected void writeContent() throws IOException {
    	if (getChildCount() > 0) {
        	// The choice of nestcell or cell depends only on whether the table's direct parent is
        	// a cell.
        	String breakType = this.table.isNested() ? RtfRun.BREAK_NEST_CELL : RtfRun.BREAK_CELL;

    		// Only the first row of a top-level table writes the definition ahead of its cells;
    		// every row still writes one inside its closing group.
    		if (!this.table.isNested() && this.table.getChild(0) == this) {
    			this.writeLineSeparator();
    			this.writeRowProperties();
    		}

    		RtfTableCell cell;
    		for (int i = 0; i < getChildCount(); i++) {
    			cell = getCell(i);

    			// Each cell must contain at least one run, since its last run receives the cell
    			// break before the cell's children are written.
    			cell.getLastRun().setBreak(breakType);
    			cell.writeChildren();
    			// In a nested table, each cell is followed by a group containing nonesttables and
    			// par.
    			if (this.table.isNested()) {
    				writeGroupMark(true);
    				writeControlWord("nonesttables");
        			writeControlWord(RtfRun.BREAK_PARAGRAPH);
        			writeGroupMark(false);
    			}
    		}
    		// A nested row writes its annotation properties first, then a starred nesttableprops
    		// destination with the row properties except the annotation ones, and then nestrow.
    		if (this.table.isNested()) {
    			this.writeLineSeparator();
    			writeGroupMark(true);
				writeAnnotationRowPropertiesForNested();
				writeStarControlWord("nesttableprops");
				writeAnnotationRowProperties(true);
    			writeControlWord("nestrow");
    			writeGroupMark(false);
    		} else {
				this.writeLineSeparator();
				writeGroupMark(true);
				writeAnnotationRowProperties(false);
    			writeControlWord("row");
				writeGroupMark(false);
    		}
    	}
    }

    private void writeRowProperties() throws IOException {
    	writeControlWord("trowd");
		writeProperties();
		writeLineSeparator();
		for (int i = 0; i < getChildCount(); i++) {
			getCell(i).writeProperties();
		}
		// Legacy table properties, when present, follow the cell properties.
		if (null != oldTProps) {
			oldTProps.writeRtf();
		}
	}
    
    private void writeAnnotationRowProperties(boolean p_nested) throws IOException {
    	writeControlWord("trowd");
    	// Annotation properties are included here only for top-level rows, because the nested path
    	// writes them separately ahead of the starred destination.
    	if (!p_nested) {
    		writeProperties(PropertiesOrder.getOrderTable("Annotation"));
    	}
		writeProperties(PropertiesOrder.getOrderTable("ExceptAnnotationTableRow"));
		writeLineSeparator();
		for (int i = 0; i < getChildCount(); i++) {
			getCell(i).writeProperties();
		}
		if (null != oldTProps) {
			oldTProps.writeRtf();
		}
	}
    
    private void writeAnnotationRowPropertiesForNested() throws IOException {
		writeProperties(PropertiesOrder.getOrderTable("Annotation"));
	}
    public RtfTableCell newCell(RtfProperties p_props) {
    	return new RtfTableCell(this, writer, p_props);
    }
    
    public RtfTableCell newCell() {
    	return newCell(null);
    }

    public RtfTableCell getCell(int p_index) {
    	return (RtfTableCell) children.get(p_index);
    }

    public RtfTableCell lastCell() {
    	return (RtfTableCell) children.get(getChildCount() - 1);
    }

    /**
     * Returns the parent table of this row.
     */
    public RtfTable getTable() {
    	return table;
    }

	/**
	 * 変換元セルのWidthBefore属性の値を返す.
	 */
	public int getWBeforeGridCount() {
		return wBeforeGridCount;
	}

	/**
	 * 変換元セルのWidthBefore属性の値を設定する.
	 */
	public void setWBeforeGridCount(int val) {
		wBeforeGridCount = val;
	}

	public RtfOldTProps getOldTProps() {
		return oldTProps;
	}

	public void setOldTProps(RtfOldTProps oldTProps) {
		this.oldTProps = oldTProps;
	}

	@Override
	public ITableInfo getTableInfo() {
		return table;
	}

	@Override
	public int getCellCount() {
		return getChildCount();
	}

	@Override
	public ITableCellInfo getCellInfo(int index) {
		return getCell(index);
	}
}
