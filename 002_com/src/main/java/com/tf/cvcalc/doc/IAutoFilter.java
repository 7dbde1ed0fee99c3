/*
 * Declares the operations on one autofilter: a one- or two-criterion condition joined by a flag, a
 * top-N filter, and the visibility and shape of its control.
 */
package com.tf.cvcalc.doc;

public interface IAutoFilter {

	void setCondition(Object criteria, byte oper);

	void setCondition(Object criteria1, byte oper1, boolean andOrOr,
			Object criteria2, byte oper2);

	void setTop10(boolean isTop, boolean isPercent, int nItems);

	void setVisible(boolean visible);

	void setShape(CVHostControlShape shape);

	CVHostControlShape getShape();

	boolean isVisible();

}
