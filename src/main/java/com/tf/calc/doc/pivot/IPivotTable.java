package com.tf.calc.doc.pivot;

/**
 * A pivot table on a sheet, which is also the context of the actions on it.
 */
public interface IPivotTable extends IPivotTableActionContext {
}
