/*
 * Represents one table cell holding paragraphs and nested tables. It writes nothing by itself,
 * because its row writes its properties and children directly. At construction it takes
 * prevParaAttrs either from the previous cell's last paragraph or from the nearest non-cell
 * paragraph container above the table. This lets the cell's first paragraph continue the
 * attributes that came before it.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

public class RtfTableCell extends AbstractParagraphContainer implements ITableCellInfo {

	/**
	 * Number of grid columns the cell covers; it defaults to one.
	 */
	private int gridSpan = 1;
	
    public RtfTableCell(RtfTableRow p_parent, Writer p_writer, RtfProperties p_props) {
        super(p_parent, p_writer, p_props);
        addPropertiesOrder(PropertiesOrder.getOrderTable("TableCell"));
        
        // 後の行のスタイル設定のために前のセルの段落属性を取得
        if (p_parent.getChildCount() > 1) {
        	RtfTableCell lastCell = (RtfTableCell) p_parent.getChild(p_parent.getChildCount() - 2);
			prevParaAttrs = lastCell.getLastParagraphAttributes();
        } else {
        	// 表の1列目の場合は表を含むコンテナの属性を引き継ぐ
        	RtfContainer topParent = p_parent.getParent();
        	// Climbs past rows, tables and enclosing cells to the nearest paragraph container that
        	// is not a cell, such as a section, and inherits its prevParaAttrs.
        	while (topParent != null) {
        		if (topParent instanceof AbstractParagraphContainer && !(topParent instanceof RtfTableCell)) {
        			break;
        		}
        		topParent = topParent.getParent();
        	}
        	
        	AbstractParagraphContainer apc = (AbstractParagraphContainer) topParent;
        	prevParaAttrs = apc.prevParaAttrs;
        }
    }
    
    public RtfTableCell(RtfTableRow p_parent, Writer p_writer) {
    	this(p_parent, p_writer, null);
    }

    protected void writePrefix() throws IOException {

    }

    protected void writeSuffix() throws IOException {

    }

    protected void writeContent() throws IOException {
    	
    }
    
    public void writeChildren() throws IOException {
    	super.writeChildren();
    }

	public void setGridSpan(int span) {
		this.gridSpan = span;
	}

	public int getGridSpan() {
		return gridSpan;
	}
	
	/**
	 * If the last child is a nested table, this recurses into that table's last row's last cell
	 * until a paragraph is found. It returns null when the cell has no children or its last child
	 * is neither a paragraph nor a table.
	 */
	public RtfProperties getLastParagraphAttributes() {
		RtfElement lastChild = getLastChild();
		if (lastChild instanceof RtfParagraph) {
			return ((RtfParagraph) lastChild).getProperties();
		} else if (lastChild instanceof RtfTable) {
			RtfTable table = (RtfTable) lastChild;
			RtfTableRow row = (RtfTableRow) table.getLastChild();
			RtfTableCell cell = (RtfTableCell) row.getLastChild();
			return cell.getLastParagraphAttributes();
		} else {
			return null;
		}
	}
}
