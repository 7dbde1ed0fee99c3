package com.tf.write.model.properties;

import com.tf.write.model.struct.TableStyleOverrides;

/**
 * A style that carries table, row and cell properties (ids in the properties pool) and the
 * conditional overrides of a table style.
 */
public interface TableSupportedStyle {

    /**
     * The getters return an id in the properties pool; TableStyle uses -1 for none.
     */
    int getTableProperties();

    void setTableProperties(int tableProperties);

    int getTableRowProperties();

    void setTableRowProperties(int tableRowProperties);

    int getTableCellProperties();

    void setTableCellProperties(int tableCellProperties);

    TableStyleOverrides getTableStyleOverrides();

    /**
     * In TableStyle the setters also mark their key as defined.
     */
    void setTableStyleOverrides(TableStyleOverrides overrides);
}
