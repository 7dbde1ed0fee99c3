/*
 * Represents a table as an ordered list of rows that it writes with no wrapping of its own. Before
 * the rows are written, the last row is marked as the last row. close fills in every cell border
 * the cell leaves unset, using the borders of that cell's row, or an explicit table-null border
 * where the row has none. The table counts as nested when its direct parent is a table cell, and
 * its rows use this to choose nested or plain row and cell control words.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

public class RtfTable extends RtfContainer implements ITableInfo {
	
	/**
	 * Set only when the direct parent is a cell; a table deeper inside a cell's other containers
	 * is not marked.
	 */
	private boolean isNested = false;
	/**
	 * The row most recently created by newRow.
	 */
	private RtfTableRow row = null;
	private int[] gridColSum;
	private int[] tblGrid;

	private RtfOldTProps.RtfOldTableProps oldTableProps = null;
	
	public RtfTable(RtfContainer p_parent, Writer p_writer, RtfProperties p_props) {
		super(p_parent, p_writer, p_props);

		if (p_parent instanceof RtfTableCell) {
			isNested = true;
		}
	}
	
    public RtfTable(RtfContainer p_parent, Writer p_writer) {
    	this(p_parent, p_writer, null);
    }

    protected void writePrefix() throws IOException {

    }

    protected void writeSuffix() throws IOException {

    }

    protected void writeContent() throws IOException {
    	// Takes the last child as the final row and marks both its properties and any legacy row
    	// properties, so at least one row must exist when the table is written.
    	RtfTableRow row = this.getRow(getChildCount() - 1);
    	row.getProperties().set("lastrow");
    	if (null != row.getOldTProps()) {
    		row.getOldTProps().setLastRow(true);
    	}
    	writeChildren();
    }
    
    public RtfTableRow newRow() {
    	return this.newRow(null);
    }

    public RtfTableRow newRow(RtfProperties p_props) {
        // The row constructor receives this table and reads its own index from it, so row creation
        // goes through here with the table as parent.
        row = new RtfTableRow(this, writer, p_props);
        return row;
    }
    
    public RtfTableRow getRow(int p_index) {
    	return (RtfTableRow) children.get(p_index);
    }
    
    /**
     * Searches for the given row within the receiver's children and answers the row's index.
     * 
     * @param p_row The row to search for within the receiver's children
     * @return The row's index, or -1 if it wasn't found
     */
    public int indexOf(RtfTableRow p_row) {
    	return children.indexOf(p_row);
    }

    public boolean isNested() {
    	return this.isNested;
    }

    /**
	 * 変換先のセル幅配列を設定する
	 */
	public void setGridColSum(int[] v) {
		gridColSum = v;
	}

	/**
	 * 変換先のセル幅配列を返す
	 */
	public int[] getGridColSum() {
		return gridColSum;
	}
	
	/**
	 * 変換先セル配列の境界配列を設定
	 */
	public void setTblGrid(int[] v){
		tblGrid = v;
	}
	
	/**
	 * 変換先セル配列の境界配列を返す.
	 */
	public int[] getTblGrid(){
		return tblGrid;
	}

	public RtfOldTProps.RtfOldTableProps getOldTableProps() {
		return oldTableProps;
	}

	public void setOldTableProps(RtfOldTProps.RtfOldTableProps oldTableProps) {
		this.oldTableProps = oldTableProps;
	}
	
	/**
	 * Closes the table and fills in missing cell borders from the row borders.
	 */
	public void close() {
		// Runs after the superclass close, once all rows and cells are in place.
		super.close();
		
		RtfTableRow childeRow = null;
		RtfProperties curRowProps = null;
		RtfProperties curCellProps = null;
		RtfBorder root, rbtm, rlft, rrgt, rhor, rvtc;
		for (int i = 0; i < getChildCount(); i++) {
			childeRow = (RtfTableRow) getChild(i);
			curRowProps = childeRow.getProperties();
			for (int j = 0; j < childeRow.getChildCount(); j++) {
				curCellProps = ((RtfTableCell)childeRow.getChild(j)).getProperties();
				// Each row border the row does not set becomes a new brdrtbl border. The border is
				// created per cell, so cells never share a made-up border object.
				root = (null != curRowProps.get("trbrdrt")) ?
						(RtfBorder)curRowProps.get("trbrdrt") : makeTableNullBorder(writer);
				rbtm = (null != curRowProps.get("trbrdrb")) ?
						(RtfBorder)curRowProps.get("trbrdrb") : makeTableNullBorder(writer);
				rlft = (null != curRowProps.get("trbrdrl")) ?
						(RtfBorder)curRowProps.get("trbrdrl") : makeTableNullBorder(writer);
				rrgt = (null != curRowProps.get("trbrdrr")) ?
						(RtfBorder)curRowProps.get("trbrdrr") :  makeTableNullBorder(writer);
				rhor = (null != curRowProps.get("trbrdrh")) ?
						(RtfBorder)curRowProps.get("trbrdrh") :  makeTableNullBorder(writer);
				rvtc = (null != curRowProps.get("trbrdrv")) ?
						(RtfBorder)curRowProps.get("trbrdrv") :  makeTableNullBorder(writer);
				/* horizontal */
				if (0 == i) {
					if (null == curCellProps.get("clbrdrt")) {
						curCellProps.set("clbrdrt", root);
					}
					if (null == curCellProps.get("clbrdrb")) {
						curCellProps.set("clbrdrb", (i == getChildCount() - 1) ? rbtm : rhor);
					}
				} else if (i == getChildCount() - 1) {
					if (null == curCellProps.get("clbrdrt")) {
						curCellProps.set("clbrdrt", rhor);
					}
					if (null == curCellProps.get("clbrdrb")) {
						curCellProps.set("clbrdrb", rbtm);
					}
				} else {
					if (null == curCellProps.get("clbrdrt")) {
						curCellProps.set("clbrdrt", rhor);
					}
					if (null == curCellProps.get("clbrdrb")) {
						curCellProps.set("clbrdrb", rhor);
					}
				}
				/* vertical */
				if (0 == j) {
					if (null == curCellProps.get("clbrdrl")) {
						curCellProps.set("clbrdrl", rlft);
					}
					if (null == curCellProps.get("clbrdrr")) {
						curCellProps.set("clbrdrr", (j == childeRow.getChildCount() - 1) ? rrgt : rvtc);
					}
				} else if (j == childeRow.getChildCount() - 1) {
					if (null == curCellProps.get("clbrdrl")) {
						curCellProps.set("clbrdrl", rvtc);
					}
					if (null == curCellProps.get("clbrdrr")) {
						curCellProps.set("clbrdrr", rrgt);
					}
				} else {
					if (null == curCellProps.get("clbrdrl")) {
						curCellProps.set("clbrdrl", rvtc);
					}
					if (null == curCellProps.get("clbrdrr")) {
						curCellProps.set("clbrdrr", rvtc);
					}
				}
				
			}
		}
	}

	/**
	 * Builds a border whose only property is brdrtbl, used wherever a row defines no border.
	 */
	public static RtfBorder makeTableNullBorder(Writer p_writer) {
		RtfBorder border = new RtfBorder(p_writer);
		border.getProperties().set("brdrtbl");
		return border;
	}
}
