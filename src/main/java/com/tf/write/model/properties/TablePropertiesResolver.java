package com.tf.write.model.properties;

import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.TblGrid;

/**
 * Resolves the properties of a table element: the table's own properties first, then the table
 * properties of its table style, then the defaults.
 */
public final class TablePropertiesResolver {

    /**
     * A fresh instance defines nothing: style and positioning are -1, and every object is null.
     */
    private static final TableProperties DEFAULT_TBLPR = new TableProperties();

    private TablePropertiesResolver() {
    }

    /** The table's own properties, or the shared defaults (which callers must not change). */
    public static TableProperties getTableProperties(Story.Element element) {
        PropertiesPool pool = element.getPropertiesPool();
        // A missing pool and no entry for the element's attributes both fall back to the defaults.
        TableProperties tblPr = pool != null ? pool.getTableProperties(element.getAttributes()) : null;
        return tblPr != null ? tblPr : DEFAULT_TBLPR;
    }

    /**
     * The table style of the table; a missing or non-table style resolves to the document's default
     * table style.
     */
    public static TableStyle getStyle(Story.Element element) {
        PropertiesPool pool = element.getPropertiesPool();
        Style style = pool.getStyle(getTableProperties(element).getStyle());
        // A null result also fails instanceof and falls back.
        if (style instanceof TableStyle) {
            return (TableStyle) style;
        }
        return pool.getDefaultTableStyle();
    }

    /** The table properties of the table's style, or null. */
    private static TableProperties getStyleTableProperties(Story.Element element) {
        TableStyle style = getStyle(element);
        // -1 means the style carries no table properties.
        if (style == null || style.getTableProperties() == -1) {
            return null;
        }
        return element.getPropertiesPool().getTableProperties(style.getTableProperties());
    }

    private static Object resolveObject(Story.Element element, int key) {
        TableProperties tblPr = getTableProperties(element);
        // Tested by defined state, not by null: a value set to null on the table hides the style's
        // value.
        if (tblPr.isDefined(key)) {
            return tblPr.getObject(key);
        }
        TableProperties stylePr = getStyleTableProperties(element);
        if (stylePr != null && stylePr.isDefined(key)) {
            return stylePr.getObject(key);
        }
        return TableProperties.getDefaultObject(key);
    }

    /**
     * defaultValue is returned instead of TableProperties.getDefaultInt, e.g. band sizes resolve
     * to 1 where the stored default is 0.
     */
    private static int resolveInt(Story.Element element, int key, int defaultValue) {
        TableProperties tblPr = getTableProperties(element);
        if (tblPr.isDefined(key)) {
            return tblPr.getInt(key);
        }
        TableProperties stylePr = getStyleTableProperties(element);
        if (stylePr != null && stylePr.isDefined(key)) {
            return stylePr.getInt(key);
        }
        return defaultValue;
    }

    /** The cell margins of the table (key 0x40000002). */
    public static Margins getMargins(Story.Element element) {
        return (Margins) resolveObject(element, 0x40000002);
    }

    /** The grid of the table; only the table itself has one. */
    public static TblGrid getTblGrid(Story.Element element) {
        // Read from the table alone, never from its style; null when the table sets no grid.
        return getTableProperties(element).getTblGrid();
    }

    /** The id of the positioning properties of a floating table, -1 for an inline table. */
    public static int getTablePositioningProperties(Story.Element element) {
        return getTableProperties(element).getTablePositioningProperties();
    }

    /** The number of rows in a horizontal band of the table style (key 2); 1 by default. */
    public static int getRowBandSize(Story.Element element) {
        return resolveInt(element, 2, 1);
    }

    /** The number of columns in a vertical band of the table style (key 3); 1 by default. */
    public static int getColumnBandSize(Story.Element element) {
        return resolveInt(element, 3, 1);
    }
}
