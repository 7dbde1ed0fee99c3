package com.tf.write.model.properties;

import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.TableWidth;

/**
 * Resolves the properties of a table row element: the row's own properties first, then the row
 * properties of the table style, then the defaults.
 */
public final class TableRowPropertiesResolver {

    /**
     * One instance is shared by every row that has no properties of its own, so changing it would
     * change all of them.
     */
    private static final TableRowProperties DEFAULT_TRPR = new TableRowProperties();

    private TableRowPropertiesResolver() {
    }

    /** The row's own properties, or the shared defaults (which callers must not change). */
    public static TableRowProperties getTableRowProperties(Story.Element element) {
        PropertiesPool pool = element.getPropertiesPool();
        // A missing pool is treated like a row with no properties.
        TableRowProperties trPr = pool != null ? pool.getTableRowProperties(element.getAttributes()) : null;
        return trPr != null ? trPr : DEFAULT_TRPR;
    }

    /** The conditional formatting flags of the row; null when the row has no properties. */
    public static String getCnfStyle(Story.Element element) {
        // -1 is the id of a row without properties; such a row reports null rather than the value
        // held by the shared defaults.
        if (element.getAttributes() == -1) {
            return null;
        }
        return getTableRowProperties(element).getCnfStyle();
    }

    /** The row properties of the style of the row's table, or null. */
    private static TableRowProperties getStyleRowProperties(Story.Element element) {
        Story.Element tblEl = element.getParentElement();
        if (tblEl == null) {
            return null;
        }
        TableStyle style = TablePropertiesResolver.getStyle(tblEl);
        // -1 means the style gives no row properties, which is what TableStyle.initFields sets.
        if (style == null || style.getTableRowProperties() == -1) {
            return null;
        }
        return element.getPropertiesPool().getTableRowProperties(style.getTableRowProperties());
    }

    private static int resolveInt(Story.Element element, int key) {
        TableRowProperties trPr = getTableRowProperties(element);
        // The row is checked first, then the table style, then the defaults; a key defined on the
        // row wins even when its value equals the default.
        if (trPr.isDefined(key)) {
            return trPr.getInt(key);
        }
        // The parent table and its style are looked up only when the row leaves the key undefined.
        TableRowProperties stylePr = getStyleRowProperties(element);
        if (stylePr != null && stylePr.isDefined(key)) {
            return stylePr.getInt(key);
        }
        return TableRowProperties.getDefaultInt(key);
    }

    private static Object resolveObject(Story.Element element, int key) {
        TableRowProperties trPr = getTableRowProperties(element);
        if (trPr.isDefined(key)) {
            return trPr.getObject(key);
        }
        TableRowProperties stylePr = getStyleRowProperties(element);
        if (stylePr != null && stylePr.isDefined(key)) {
            return stylePr.getObject(key);
        }
        return TableRowProperties.getDefaultObject(key);
    }

    /** The number of grid columns before the first cell (key 0). */
    public static int getGridBefore(Story.Element element) {
        return resolveInt(element, 0);
    }

    /** The number of grid columns after the last cell (key 1). */
    public static int getGridAfter(Story.Element element) {
        return resolveInt(element, 1);
    }

    /** The height of the row (key 0x40000003); an automatic height when none is set. */
    public static RowHeight getHeight(Story.Element element) {
        // When resolution gives null, a new RowHeight is made on each call.
        RowHeight height = (RowHeight) resolveObject(element, 0x40000003);
        // a row without a height of its own is as high as its content (rule 0)
        return height != null ? height : new RowHeight();
    }

    /** The width before the first cell (key 0x40000000), or null. */
    public static TableWidth getWBefore(Story.Element element) {
        return (TableWidth) resolveObject(element, 0x40000000);
    }

    /** The width after the last cell (key 0x40000001), or null. */
    public static TableWidth getWAfter(Story.Element element) {
        return (TableWidth) resolveObject(element, 0x40000001);
    }
}
