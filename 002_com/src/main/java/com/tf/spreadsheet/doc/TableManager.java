/*
 * Keeps TableInfo objects keyed by the top-left cell of each table's range, written as the string
 * row|col, and looks them up by that exact cell.
 */
package com.tf.spreadsheet.doc;

import java.util.HashMap;
import java.util.Map;

/**
 * 테이블 정보만을 저장 및 처리 하는 객체
 */
public final class TableManager implements Cloneable {

    private Map<String, TableInfo> tables;

    public final TableInfo get(int row, int col) {
        return (tables != null) ? tables.get(row + "|" + col) : null;
    }

    public final void add(TableInfo tableForm) {
        if (tables == null) {
            tables = new HashMap<String, TableInfo>();
        }

        CVRange r = tableForm.range;
        // A later table with the same top-left cell replaces the earlier one.
        tables.put(r.row1 + "|" + (int) r.col1, tableForm);
    }
}
