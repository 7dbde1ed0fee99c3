package com.tf.calc.doc.pivot;

/**
 * Writes a whole pivot table into its sheet: the values first, then the formats over them.
 */
public final class DefaultPivotSetter implements IPivotSetter {

    private final IPivotSetter dataSetter;
    private final IPivotSetter formatSetter;

    public DefaultPivotSetter(IPivotTableActionContext context, PivotTableModel table) {
        this.dataSetter = new DefaultPivotDataSetter(context, table);
        this.formatSetter = new DefaultPivotFormatSetter(table);
    }

    public void set() {
        // The values go first so that the formats are laid over the cells already written.
        dataSetter.set();
        formatSetter.set();
    }
}
