/*
 * Extends the base Style storage with five pool ids (paragraph, run, table, row and cell
 * properties) in the int table and one conditional-overrides slot in the object table, so one
 * object serves the table, paragraph and character style interfaces. Each setter stores its value
 * and marks its key defined. The table and row resolvers read the table and row ids and treat -1
 * as absent.
 */
package com.tf.write.model.properties;

import com.tf.write.model.struct.TableStyleOverrides;

public final class TableStyle extends Style implements TableSupportedStyle, ParagraphSupportedStyle, CharacterSupportedStyle {
	/**
	 * The ids of the paragraph, run, table, row and cell properties are placed right after the
	 * base Style int fields; the conditional overrides right after its object fields.
	 */
	public static final int PARAGRAPH_PROPERTIES = INT_FIELDS_SIZE | 0;
	/**
	 * Because + binds tighter than |, each key is INT_FIELDS_SIZE plus its offset, and the | 0
	 * leaves that sum unchanged.
	 */
	public static final int RUN_PROPERTIES = INT_FIELDS_SIZE + 1 | 0;
	public static final int TABLE_PROPERTIES = INT_FIELDS_SIZE + 2 | 0;
	public static final int TABLE_ROW_PROPERTIES = INT_FIELDS_SIZE + 3 | 0;
	public static final int TABLE_CELL_PROPERTIES = INT_FIELDS_SIZE + 4 | 0;
	/**
	 * The overrides take the first object slot past the base fields; the getter and setter strip
	 * GROUP_OBJECT to index objects.
	 */
	public static final int TABLE_STYLE_OVERRIDES = GROUP_OBJECT | OBJECT_FIELDS_SIZE;

	protected final void initFields(){
		// Runs the base initialisation first, then fills the five added slots; the -1 values are
		// written directly, not through the setters, so those keys stay undefined.
		super.initFields();
		// -1 means there are no such properties.
		for (int i = INT_FIELDS_SIZE; i < INT_FIELDS_SIZE + 5; i++) {
			ints[i] = -1;
		}
	}

	public final int getParagraphProperties() {
		return ints[PARAGRAPH_PROPERTIES & ~GROUP_INT];
	}

	public final void setParagraphProperties(int paragraphProperties) {
		ints[PARAGRAPH_PROPERTIES & ~GROUP_INT] = paragraphProperties;
		definedInt(PARAGRAPH_PROPERTIES);
	}

	public final int getRunProperties() {
		return ints[RUN_PROPERTIES & ~GROUP_INT];
	}

	public final void setRunProperties(int runProperties) {
		ints[RUN_PROPERTIES & ~GROUP_INT] = runProperties;
		definedInt(RUN_PROPERTIES);
	}

	public final int getTableProperties() {
		return ints[TABLE_PROPERTIES & ~GROUP_INT];
	}

	public final void setTableProperties(int tableProperties) {
		ints[TABLE_PROPERTIES & ~GROUP_INT] = tableProperties;
		definedInt(TABLE_PROPERTIES);
	}

	public final int getTableRowProperties() {
		return ints[TABLE_ROW_PROPERTIES & ~GROUP_INT];
	}

	public final void setTableRowProperties(int tableRowProperties) {
		ints[TABLE_ROW_PROPERTIES & ~GROUP_INT] = tableRowProperties;
		definedInt(TABLE_ROW_PROPERTIES);
	}

	public final int getTableCellProperties() {
		return ints[TABLE_CELL_PROPERTIES & ~GROUP_INT];
	}

	public final void setTableCellProperties(int tableCellProperties) {
		ints[TABLE_CELL_PROPERTIES & ~GROUP_INT] = tableCellProperties;
		definedInt(TABLE_CELL_PROPERTIES);
	}

	public final TableStyleOverrides getTableStyleOverrides() {
		return (TableStyleOverrides) objects[TABLE_STYLE_OVERRIDES & ~GROUP_OBJECT];
	}

	public final void setTableStyleOverrides(TableStyleOverrides overrides) {
		objects[TABLE_STYLE_OVERRIDES & ~GROUP_OBJECT] = overrides;
		definedObject(TABLE_STYLE_OVERRIDES);
	}

	/**
	 * Counts the base int fields plus the five ids, so loops over int keys reach the added slots.
	 */
	public final int getIntKeySize() {
		return INT_FIELDS_SIZE + 5;
	}

	/**
	 * One more than the base count, for the overrides slot.
	 */
	public final int getObjectKeySize() {
		return OBJECT_FIELDS_SIZE + 1;
	}

	/**
	 * TablePropertiesResolver.getStyle picks table styles with instanceof, not with this type
	 * code.
	 */
	public final int getType() {
		return TYPETABLE;
	}
}
