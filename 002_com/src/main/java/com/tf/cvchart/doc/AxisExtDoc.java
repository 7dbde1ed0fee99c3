/*
 * Groups optional records attached to an axis: a data label record, an ordered list of
 * second-begin records, a second-end record and a category-axis auto record. clone builds an
 * independent copy for another ChartDoc, copying each record that is present and the list in its
 * order.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.CategoryAxisAutoRec;
import com.tf.cvchart.doc.rec.DataLabelRec;
import com.tf.cvchart.doc.rec.SecondBeginRec;
import com.tf.cvchart.doc.rec.SecondEndRec;

import java.util.ArrayList;

/**
 * Ext Document of AxisDoc
 */

public final class AxisExtDoc extends NodeDoc {

	public DataLabelRec dataLabelRec;

	/**
	 * Raw list that only addSecondBeginRec fills, so it holds SecondBeginRec objects and the order
	 * of those calls defines the indices used by getSecondBeginRec.
	 */
	private ArrayList secondBeginRecs = new ArrayList();

	public SecondEndRec secondEndRec;

	public CategoryAxisAutoRec categoryAxisAutoRec;

	public AxisExtDoc(ChartDoc document) {
		super(document);
	}

	@Override
	public final Object clone(ChartDoc document) {

		AxisExtDoc newOne = new AxisExtDoc(document);

		if (dataLabelRec != null) {
			newOne.dataLabelRec = (DataLabelRec) dataLabelRec.clone();
		}

		int size = secondBeginRecs.size();
		SecondBeginRec sdBeginRec;
		// Copies go through addSecondBeginRec so the copy keeps the same indices; an empty source
		// list gives an empty list.
		for (int i = 0; i < size; ++i) {
			sdBeginRec = (SecondBeginRec) secondBeginRecs.get(i);
			newOne.addSecondBeginRec((SecondBeginRec) sdBeginRec.clone());
		}

		if (categoryAxisAutoRec != null) {
			newOne.categoryAxisAutoRec = (CategoryAxisAutoRec) categoryAxisAutoRec.clone();
		}
		if (secondEndRec != null) {
			newOne.secondEndRec = (SecondEndRec) secondEndRec.clone();
		}

		return newOne;
	}

	public final void setDataLabelRec(DataLabelRec value) {
		dataLabelRec = value;
	}

	public final void addSecondBeginRec(SecondBeginRec rec) {
		secondBeginRecs.add(rec);
	}

	public final SecondBeginRec getSecondBeginRec(int i) {
		// An index outside the list throws IndexOutOfBoundsException from ArrayList.
		return (SecondBeginRec) secondBeginRecs.get(i);
	}

	public final void setSecondEndRec(SecondEndRec secondEndRec) {
		this.secondEndRec = secondEndRec;
	}

	public final void setCategoryAxisAutoRec(CategoryAxisAutoRec value) {
		categoryAxisAutoRec = value;
	}

}
