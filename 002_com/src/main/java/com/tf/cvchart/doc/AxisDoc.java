/*
 * Holds the records that describe one chart axis. These cover a category or value range, axis
 * options, number format, tick, font, the axis line and major and minor lines, 3D line, area, fill
 * and picture records, and an optional extension document. Every constructor ends in
 * verifyAxisDoc, so the axis line, tick record and major and minor lines are non-null once
 * construction finishes. The line setters rely on this when they hide a line rather than drop it.
 * clone rebuilds the axis for another ChartDoc by deep-copying each part that is present.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.AxcExtRec;
import com.tf.cvchart.doc.rec.CatSerRangeRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.IFMTRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.PICFRec;
import com.tf.cvchart.doc.rec.TickRec;
import com.tf.cvchart.doc.rec.ValueRangeRec;

import java.awt.Color;

/**
 * Document of Axis(and Axis Parent) node
 */

public final class AxisDoc extends NodeDoc {

	public short axisType;
	public CatSerRangeRec catSerRange;
	public AxcExtRec axisOption;
	public IFMTRec numFormat; // Axis Categories label numformat rec
	public TickRec tickRec;
	public FontxRec fontIndex;
	// axis lines
	public AxisLineDoc axisLine;
	public AxisLineDoc majorLine;
	public AxisLineDoc minorLine;
	/**
	 * The 3D line, area, fill and picture parts are set only by constructors #2 and #4 and stay
	 * null on the other paths unless assigned directly.
	 */
	public AxisLineDoc _3Dline;
	public AreaFormatRec _3Darea;
	public FillEffectFormat _3Dfill;
	public PICFRec _3Dpic;

	// /////////////////////////////
	// Axis Parent
	// /////////////////////////////
	public ValueRangeRec valueRange;

	// /////////////////////////
	// Axis Ext
	// /////////////////////////
	public AxisExtDoc axisExtDoc;

	/**
	 * Creates an axis of the given type with default lines and tick; used by clone.
	 */
	private AxisDoc(ChartDoc document, short axisType) {
		super(document);
		this.axisType = axisType;
		// Gives the clone path the same defaults as the public constructors; clone then overwrites
		// them with copies of the source's parts.
		verifyAxisDoc();
	}

	/**
	 * Constructor #1 - category axis with range and axis options only
	 */
	public AxisDoc(ChartDoc document, short axisType, CatSerRangeRec catSerRangeRec, AxcExtRec axcExtRec) {
		// Delegates to constructor #2 with every later part null, so verifyAxisDoc supplies the
		// axis line, tick record and major and minor lines.
		this(document, axisType, catSerRangeRec, axcExtRec, null, null, null, null, null, null, null, null, null, null,
				null, null);
	}

	/**
	 * Constructor #2 - category axis with all parts
	 */
	public AxisDoc(ChartDoc document, short axisType, CatSerRangeRec catSerRangeRec, AxcExtRec axcExtRec,
			IFMTRec numFormatRec, TickRec tickRec, FontxRec fontIndex, AxisLineDoc axisLine, AxisLineDoc majorLine,
			AxisLineDoc minorLine, AxisLineDoc _3Dline, AreaFormatRec _3Darea, FillEffectFormat _3Dfill,
			PICFRec _3Dpic, ValueRangeRec valueRange, AxisExtDoc axisExtDoc) {
		super(document);
		this.axisType = axisType;
		this.catSerRange = catSerRangeRec;
		this.axisOption = axcExtRec;
		this.numFormat = numFormatRec;
		this.tickRec = tickRec;
		this.fontIndex = fontIndex;
		this.axisLine = axisLine;
		this.majorLine = majorLine;
		this.minorLine = minorLine;
		this._3Dline = _3Dline;
		this._3Darea = _3Darea;
		this._3Dfill = _3Dfill;
		this._3Dpic = _3Dpic;

		this.valueRange = valueRange;
		this.axisExtDoc = axisExtDoc;

		verifyAxisDoc();
	}

	/**
	 * Constructor #3 - value axis with range and axis line only
	 */
	public AxisDoc(ChartDoc document, short axisType, ValueRangeRec valueRangeRec, AxisLineDoc axisLine) {
		// Delegates to constructor #4; catSerRange, axisOption and axisExtDoc are never assigned
		// on this path and stay null.
		this(document, axisType, valueRangeRec, null, null, null, null, axisLine, null, null, null, null, null);
	}

	/**
	 * Constructor #4 - value axis with all parts
	 */
	public AxisDoc(ChartDoc document, short axisType, ValueRangeRec valueRangeRec, IFMTRec numFormatRec,
			TickRec tickRec, FontxRec fontIndex, AxisLineDoc axisLine, AxisLineDoc majorAxisLine,
			AxisLineDoc minorAxisLine, AxisLineDoc _3Dline, AreaFormatRec _3Darea, FillEffectFormat _3Dfill,
			PICFRec _3Dpic) {
		super(document);
		this.axisType = axisType;
		this.valueRange = valueRangeRec;

		this.numFormat = numFormatRec;
		this.tickRec = tickRec;
		this.fontIndex = fontIndex;
		this.axisLine = axisLine;

		this.majorLine = majorAxisLine;
		this.minorLine = minorAxisLine;

		this._3Dline = _3Dline;
		this._3Darea = _3Darea;
		this._3Dfill = _3Dfill;
		this._3Dpic = _3Dpic;

		verifyAxisDoc();
	}

	/**
	 * Constructor #5 - category axis with range only
	 */
	public AxisDoc(ChartDoc document, short axisType, CatSerRangeRec catSerRangeRec) {
		// Delegates to constructor #6; numFormat, valueRange, axisOption, axisExtDoc and the 3D
		// parts stay null.
		this(document, axisType, catSerRangeRec, null, null, null, null, null);
	}

	/**
	 * Constructor #6 - category axis with tick, font and lines
	 */
	public AxisDoc(ChartDoc document, short axisType, CatSerRangeRec catSerRangeRec, TickRec tickRec,
			FontxRec fontIndex, AxisLineDoc axisLineDoc, AxisLineDoc majorLineDoc, AxisLineDoc minorLineDoc) {
		super(document);
		this.axisType = axisType;
		this.catSerRange = catSerRangeRec;
		this.tickRec = tickRec;
		this.fontIndex = fontIndex;
		this.axisLine = axisLineDoc;
		this.majorLine = majorLineDoc;
		this.minorLine = minorLineDoc;

		verifyAxisDoc();
	}

	/**
	 * Fills missing axis line, tick and tick lines with default values.
	 */
	private void verifyAxisDoc() {

		// The default axis line has type 0 and a LineFormatRec built from pattern 0, which
		// AxisLineDoc.isVisible treats as visible.
		if (axisLine == null) {
			axisLine = new AxisLineDoc((short) 0);
		}

		if (tickRec == null) {
			tickRec = new TickRec();
		}

		// Major and minor lines start with pattern 5, so isVisible reports false until a line is
		// supplied or made visible; their types 1 and 2 match the cases isDefaultLine checks.
		if (majorLine == null) {
			majorLine = new AxisLineDoc((short) 1, (short) 5);
		}

		if (minorLine == null) {
			minorLine = new AxisLineDoc((short) 2, (short) 5);
		}
	}

	public final void setAxisLine(AxisLineDoc newAxisLine) {
		// Passing null keeps the current line but hides it, so the field never becomes null
		// through a setter.
		this.axisLine = fillDefaultValue(this.axisLine, newAxisLine);
	}

	public final void setMajorLine(AxisLineDoc newMajorLine) {
		this.majorLine = fillDefaultValue(this.majorLine, newMajorLine);
	}

	public final void setMinorLine(AxisLineDoc newMinorLine) {
		this.minorLine = fillDefaultValue(this.minorLine, newMinorLine);
	}

	/**
	 * Relies on oldValue being non-null, which verifyAxisDoc ensures. For example,
	 * setMajorLine(null) on a fresh axis leaves the default major line in place with pattern 5.
	 */
	private static AxisLineDoc fillDefaultValue(AxisLineDoc oldValue, AxisLineDoc newValue) {
		if (newValue == null) {
			oldValue.setVisible(false);
		} else {
			oldValue = newValue;
		}
		return oldValue;
	}

	public final ValueRangeRec getValueRange() {
		return valueRange;
	}

	public final void setValueRange(ValueRangeRec value) {
		valueRange = value;
	}

	public final CatSerRangeRec getCatSerRange() {
		return catSerRange;
	}

	public final void setCatSerRange(CatSerRangeRec value) {
		catSerRange = value;
	}

	/**
	 * Returns false for any type other than 0, 1 or 2; for those three types axisLineDoc and its
	 * lineFormat must be non-null.
	 */
	public static boolean isDefaultLine(short type, AxisLineDoc axisLineDoc) {

		boolean result = false;

		switch (type) {
		case 0: {
			result = axisLineDoc.lineFormat.isLineDefault();
			break;
		}
		case 1:
		case 2: {
			LineFormatRec lineFormat = axisLineDoc.lineFormat;

			// A major or minor line counts as default only if all six settings match: black
			// colour, pattern 5, weight 0, auto and draw flags set, and colour index 0. A weight
			// of 1 alone makes the result false.
			if (lineFormat.color == Color.black.getRGB() && lineFormat.pattern == (short) 5 && lineFormat.weight == 0
					&& lineFormat.isAuto && lineFormat.isDraw && lineFormat.colorIndex == 0) {
				result = true;
			}

			break;
		}

		default:
			break;
		}

		return result;
	}

	@Override
	public final Object clone(ChartDoc document) {

		// The private constructor has already filled defaults, so any source part that is null
		// leaves the copy with the default axis line, tick or major and minor line instead of
		// null.
		AxisDoc destAxisDoc = new AxisDoc(document, axisType);

		// copy this doc
		destAxisDoc.axisType = axisType;

		if (catSerRange != null) {
			destAxisDoc.catSerRange = (CatSerRangeRec) catSerRange.clone();
		}

		if (axisOption != null) {
			destAxisDoc.axisOption = (AxcExtRec) axisOption.clone();
		}

		if (numFormat != null) {
			destAxisDoc.numFormat = (IFMTRec) numFormat.clone();
		}

		if (tickRec != null) {
			destAxisDoc.tickRec = (TickRec) tickRec.clone();
		}

		if (valueRange != null) {
			destAxisDoc.valueRange = (ValueRangeRec) valueRange.clone();
		}

		if (fontIndex != null) {
			destAxisDoc.fontIndex = (FontxRec) fontIndex.clone();
		}

		if (axisLine != null) {
			destAxisDoc.axisLine = (AxisLineDoc) axisLine.clone();
		}

		if (majorLine != null) {
			destAxisDoc.majorLine = (AxisLineDoc) majorLine.clone();
		}

		if (minorLine != null) {
			destAxisDoc.minorLine = (AxisLineDoc) minorLine.clone();
		}

		if (_3Dline != null) {
			destAxisDoc._3Dline = (AxisLineDoc) _3Dline.clone();
		}

		if (_3Darea != null) {
			destAxisDoc._3Darea = (AreaFormatRec) _3Darea.clone();
		}

		if (_3Dfill != null) {
			destAxisDoc._3Dfill = (FillEffectFormat) _3Dfill.clone();
		}

		if (_3Dpic != null) {
			destAxisDoc._3Dpic = (PICFRec) _3Dpic.clone();
		}

		if (axisExtDoc != null) {
			// The extension document is the one part cloned against the target document, since it
			// is itself a NodeDoc.
			destAxisDoc.axisExtDoc = (AxisExtDoc) axisExtDoc.clone(document);
		}

		return destAxisDoc;
	}

	public final boolean isSurfaceChart() {
		// Reads only the first format item of the first chart group reached through root and
		// compares its type with 10.
		return root.getChartGroupAt(0).getChartFormatItemAt(0).type == 10;
	}

}
