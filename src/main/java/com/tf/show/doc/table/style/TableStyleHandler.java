package com.tf.show.doc.table.style;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.util.ShowUtil;

/**
 * Applies table styles to tables: which style a table has and which of its parts (first and last
 * row and column, banded rows and columns) get their special look.
 */
public final class TableStyleHandler {

    /** The table style options a table can turn on or off. */
    public enum TableStyleType {
        First_Row,
        Last_Row,
        First_Column,
        Last_Column,
        Row_Banding,
        Column_Banding
    }

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private TableStyleHandler() {
    }

    /** Returns the table style the table uses, from its document's table styles, or null. */
    public static DefaultTableStyle getTableStyle(ShowTableShape table) {
        Slide slide = ShowUtil.getSlide(table);
        // A table on no slide, or a document without a table style list, has no style.
        ShowDoc doc = slide != null ? slide.getDocument() : null;
        if (doc == null || doc.getTableStyleList() == null) {
            return null;
        }
        return doc.getTableStyleList().getTableStyle(table);
    }

    /**
     * Turns the option of the table on when it is off and off when it is on, and applies the
     * style again.
     */
    public static void applyStyle(ShowTableShape table, TableStyleType type) {
        // Each call flips the option, so two calls with the same type leave it as it was.
        TableProperties p = table.getTableProperties();
        switch (type) {
        case First_Row:
            p.setFirstRow(!p.isFirstRow());
            break;
        case Last_Row:
            p.setLastRow(!p.isLastRow());
            break;
        case First_Column:
            p.setFirstColumn(!p.isFirstColumn());
            break;
        case Last_Column:
            p.setLastColumn(!p.isLastColumn());
            break;
        case Row_Banding:
            p.setBandedRows(!p.isBandedRows());
            break;
        case Column_Banding:
            p.setBandedColumns(!p.isBandedColumns());
            break;
        // All six constants have a case; a null type throws at the switch before this.
        default:
            break;
        }
        // Runs for every type, even if nothing was flipped.
        applyAllStyle(table);
    }

    /**
     * Applies the table's style again: the cells take their look from the style and the options
     * when they are drawn, so the table's listeners are told that its cells changed.
     */
    public static void applyAllStyle(ShowTableShape table) {
        // No cell property is changed here; only the listeners are told, and the cells pick up the
        // style when drawn.
        table.fireTableCellChangeEvent();
    }
}
