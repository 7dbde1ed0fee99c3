/*
 * Extends the shared four-sided Borders model with between and bar sides for paragraphs. Each
 * extra side is created on first request, and a bit in the inherited __flag records that it has
 * been created. Export writes the superclass sides, then between, then bar, inside one w:pBdr
 * element. clone copies every side that is present.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;

import java.io.IOException;

public final class W_pBdr extends Borders implements
		Cloneable {

	protected BorderSide __between_bdr = null;
	protected BorderSide __bar_bdr = null;

	/**
	 * Bit 0x10 marks the between side as created, so repeat calls return the same object rather
	 * than a new one. makeBarBorder does the same with bit 0x20.
	 */
	public final BorderSide makeBetweenBorder() {
		if ((__flag & 0x10) == 0) {
			__flag |= 0x10;
			__between_bdr = new BorderSide("between");
		}
		return __between_bdr;
	}

	public final BorderSide makeBarBorder() {
		if ((__flag & 0x20) == 0) {
			__flag |= 0x20;
			__bar_bdr = new BorderSide("bar");
		}
		return __bar_bdr;
	}

	public final BorderSide getBetweenBorder() {
		return __between_bdr;
	}

	public final BorderSide getBarBorder() {
		return __bar_bdr;
	}

	@Override
	public final void makeAllBorders() {
		super.makeAllBorders();
		makeBetweenBorder();
		makeBarBorder();
	}

	/**
	 * Creates only what the superclass makeAllBorders creates, leaving the between and bar sides
	 * untouched.
	 */
	public final void makeBoxBorders() {
		super.makeAllBorders();
	}
	
	/**
	 * The between and bar sides get the value only if they already exist. This method does not
	 * create them.
	 */
	@Override
	public final void setAllSameVal(int val) {
		super.setAllSameVal(val);

		if (__between_bdr != null)
			__between_bdr.set_val(val);

		if (__bar_bdr != null)
			__bar_bdr.set_val(val);
	}

	@Override
	public final void exportXML(W_wordDocument doc,
			SimpleXmlSerializer xmlStream) throws IOException {
		xmlStream.writeStartElement("w:pBdr");

		super.exportXML(doc, xmlStream);

		if (__between_bdr != null)
			__between_bdr.exportXML(doc, xmlStream);

		if (__bar_bdr != null)
			__bar_bdr.exportXML(doc, xmlStream);

		xmlStream.writeEndElement();
	}

	/**
	 * Deep-copies each present side through its own clone, and absent sides stay null in the copy.
	 */
	@Override
	public final Object clone() {
		W_pBdr bdr = new W_pBdr();

		if (__top_bdr != null)
			bdr.setTopBorder((BorderSide) __top_bdr.clone());

		if (__bottom_bdr != null)
			bdr.setBottomBorder((BorderSide) __bottom_bdr.clone());

		if (__left_bdr != null)
			bdr.setLeftBorder((BorderSide) __left_bdr.clone());

		if (__right_bdr != null)
			bdr.setRightBorder((BorderSide) __right_bdr.clone());

		if (__between_bdr != null)
			bdr.__between_bdr = (BorderSide) __between_bdr.clone();

		if (__bar_bdr != null)
			bdr.__bar_bdr = (BorderSide) __bar_bdr.clone();

		return bdr;
	}

	/**
	 * This overloads rather than overrides Object.equals, so it is chosen only when the argument's
	 * static type is W_pBdr. A null argument gives false, and a side that is absent on both
	 * objects counts as equal.
	 */
	public final boolean equals(W_pBdr bdr) {
		boolean isEqual = false;
		
		if (bdr != null) {
			boolean between_equal = __between_bdr == null ? bdr.__between_bdr == null
					: this.__between_bdr.equals(bdr.__between_bdr);
			boolean bar_equal = __bar_bdr == null ? bdr.__bar_bdr == null
					: this.__bar_bdr.equals(bdr.__bar_bdr);
			
			if (super.equals(bdr) && between_equal && bar_equal)
				isEqual = true;
		}

		return isEqual;
	}

	/**
	 * Returns a border set with all six sides created.
	 */
	public static W_pBdr makeDefault() {
		W_pBdr styPbdr = new W_pBdr();
		styPbdr.makeAllBorders();
		return styPbdr;
	}
}
