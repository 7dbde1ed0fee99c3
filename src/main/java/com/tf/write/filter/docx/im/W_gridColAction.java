/*
 * Builds a table's column widths one w:gridCol at a time. The table object at the top of
 * tblElementStack is the key into tblGridMapper. Each call replaces that table's TblGrid with a
 * new one whose array is one entry longer.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import com.tf.write.model.struct.TblGrid;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One column of the table grid being read (w:gridCol): its width (0 when not given) is appended
 * to the grid that w:tblGrid keeps for the table.
 */
final class W_gridColAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_gridColAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "tblGrid" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // With no table open there is no key to store under, so the column is skipped.
        if (h.tblElementStack.isEmpty()) {
            return;
        }
        Object table = h.tblElementStack.peek();
        TblGrid grid = h.tblGridMapper.get(table);
        // The first column of a table finds no grid and starts from an empty array; for example, a
        // stored grid of length 2 is copied into a new array of length 3.
        int[] old = grid == null ? new int[0] : grid.grids;
        int[] grids = new int[old.length + 1];
        System.arraycopy(old, 0, grids, 0, old.length);
        String w = attrs.getValue(W, "w");
        // A missing w still adds a column, with width 0, so later widths keep the positions given
        // by the order of the gridCol elements.
        grids[old.length] = w == null ? 0 : ST_TwipsMeasure.toWriteValue(w);
        // A new TblGrid replaces the old mapping instead of changing the old array in place.
        h.tblGridMapper.put(table, new TblGrid(grids));
    }
}
