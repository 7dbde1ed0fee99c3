/*
 * Reads one conditional formatting rule from a record that starts with a 12-byte header (two
 * shorts plus 8 skipped bytes), which parse consumes before handing off to the inherited CFRecord
 * parsing. The readAndSetData override reads the rule body in a fixed byte order: operator,
 * formula lengths, a DXFN12 format block, formulas, flags, priority and template parameters, then
 * a tail that depends on the rule's type code. The makeRule override extends the inherited rule
 * factory with gradient, databar, filter and multi-state rules.
 */
package com.tf.cvcalc.filter.biff;

import com.tf.cvcalc.doc.CFRuleTemplateParams;
import com.tf.cvcalc.doc.CFValueObject;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CellValueIsRule;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.cvcalc.doc.DatabarRule;
import com.tf.cvcalc.doc.FilterRule;
import com.tf.cvcalc.doc.FormulaIsRule;
import com.tf.cvcalc.doc.GradientRule;
import com.tf.cvcalc.doc.MultiStateRule;
import com.tf.spreadsheet.doc.format.DifferentialCellFormat;
import com.tf.spreadsheet.doc.util.CVColor;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

/**
 * This class represent CF12Record. 
 */
public final class CF12Record extends CFRecord {

	/**
	 * constructor
	 * @param r - the BiffRecordReader
	 * @param mgr - the ConditionalFormattingRuleMgr
	 * @param id - the ID
	 * @param regionIndex - the region index
	 */
	public CF12Record(ICalcBiffRecordReader r, ConditionalFormattingRuleMgr mgr, int id, int regionIndex) {
		super(r, mgr, id, regionIndex);
	}
	
	/**
	 * @see CFRecord#parse()
	 */
	@Override
	public final void parse() {
		IBiffRecordReader reader = m_reader;
		// skip the future record header
		reader.readShort();
		reader.readShort();
		reader.skip(8);
		
		super.parse();
	}
	
	/**
	 * @see CFRecord#readAndSetData(ICalcBiffRecordReader, ConditionalFormattingRule)
	 */
	@Override
	protected final void readAndSetData(ICalcBiffRecordReader reader, ConditionalFormattingRule rule) {
		int operatorInt = reader.readByte();
		// Both lengths come before the DXFN12 block, so the formula bytes are read only after that
		// block has been parsed.
		int firstFormulaLength = reader.readShort();
		int secondFormulaLength = reader.readShort();

		// read DXFN12 rgx
		DXFNRecord dxfnRecord = new DXFN12Record(reader);
		dxfnRecord.parse();
		// The index stays -1 when the block yields no format; otherwise it is the slot returned by
		// the book's differential format manager.
		int dxfindex = -1;
		DifferentialCellFormat dcf = dxfnRecord.getDifferentialCellFormat();
		if (dcf != null) {
			CVBook book = (CVBook) reader.getBook();
			dxfindex = book.differentialCellFormatMgr.add(dcf);
		}

		// readFormula returns null for length 0; otherwise it builds a buffer prefixed with the
		// 2-byte little-endian length (length 5 gives 7 bytes starting 5, 0) and parses it. It
		// throws IllegalStateException if the length runs past the record end.
		byte[] firstFormula = CVRecordUtil.readFormula(reader, firstFormulaLength);
		byte[] secondFormula = CVRecordUtil.readFormula(reader, secondFormulaLength);

		int thirdFormulaLength = reader.readShort();
		byte[] thirdFormula = null;
		// For types 0 and 1 the third formula is skipped but its bytes are still consumed, so the
		// flags and priority that follow stay aligned; thirdFormula stays null.
		if (rule.getType() == 0 || rule.getType() == 1) {
			reader.skip(thirdFormulaLength);
		} else {
			thirdFormula = CVRecordUtil.readFormula(reader, thirdFormulaLength);
		}
		int flags = reader.readByte();

		// Bit 0 means active and bit 1 means stop-if-true, so flags 0x03 sets both and 0x02 sets
		// only stop-if-true.
		boolean active = (flags & 0x01) == 1;
		boolean stopIfTrue = ((flags & 0x02) >> 1) == 1;
		short priority = (short) reader.readShort();

		int templateType = reader.readShort();
		reader.readByte(); // unused1
		int[] pair = new int[4];
		for (int i = 0; i < pair.length; ++i) {
			pair[i] = reader.readInt();
		}
		// For template type 5 with pair[0] 0x000A03, bits 0 and 1 give top and percent as true and
		// bits 8-23 give a count of 10.
		CFRuleTemplateParams params = CVRecordUtil.makeRuleTemplateParams(templateType, pair);

		// These common properties are set on every rule before the type-specific tail is read.
		rule.setId(this.id);
		rule.setActive(active);
		rule.setTemplateType(templateType);
		rule.setTemplateParams(params);
		rule.setPriority(priority);
		rule.setStopIfTrue(stopIfTrue);
		final byte type = rule.getType();
		if (type == 0) {
			CellValueIsRule cellValueIsRule = (CellValueIsRule) rule;

			cellValueIsRule.setDifferentialCellFormatIndex(dxfindex);
			// The operator is stored one less than the byte read, so 1 becomes 0.
			cellValueIsRule.setOperator((byte) (operatorInt - 1));

			cellValueIsRule.setFirstFormula(firstFormula);
			cellValueIsRule.setSecondFormula(secondFormula);
		} else if (type == 1) {
			FormulaIsRule formulaIsRule = (FormulaIsRule) rule;

			formulaIsRule.setDifferentialCellFormatIndex(dxfindex);

			formulaIsRule.setFirstFormula(firstFormula);
		} else if (type == 2) {
			//#:Read data
			GradientRule gradientRule = (GradientRule) rule;

			reader.skip(3);
			
			// Style entries (a value object plus a double) precede interpolation entries (a double
			// plus a color). This order must match the byte stream, because each parse consumes a
			// variable number of bytes.
			int styleCount = reader.readByte();
			int gradientInterpCount = reader.readByte();
			// (1 byte) -&gt; grbit
			int grbit = reader.readByte();
			boolean runBackgroundDataWithForeground = ((grbit & 0x02) >> 1) == 1;
			boolean fFilled = (grbit & 0x01) == 1;

			gradientRule.setClamp(fFilled);
			gradientRule.setBackground(runBackgroundDataWithForeground);
			// (variable) -&gt; cfvt
			for (int i = 0; i < styleCount; i++) {
				CFValueObject vo = CVRecordUtil.parseCFVO(reader);
				double value = reader.readDouble();
				gradientRule.add(new GradientRule.GradientInterpRuleItem(vo, value));
			}

			// (variable) -&gt; cfgi
			for (int i = 0; i < gradientInterpCount; i++) {
				double value = reader.readDouble();
				CVColor color = CVRecordUtil.parseCFColor(reader);
				gradientRule.add(new GradientRule.GradientRuleItem(value, color));
			}

			gradientRule.setActivateValueObject(active);

			gradientRule.setFirstFormula(firstFormula);
			gradientRule.setSecondFormula(secondFormula);
			gradientRule.setThirdFormula(thirdFormula);
		} else if (rule.getType() == 3) {
			DatabarRule databarRule = (DatabarRule) rule;

			// Databar layout: flags, min and max percent bytes, a color, then two value objects.
			// Bit 0 is passed to setRightToLeft and bit 1 to setShowValue.
			reader.skip(3); // reserved 3 bytes
			flags = reader.readByte();
			boolean fBestFit = (flags & 0x01) == 0x01;
			boolean fShowValue = ((flags & 0x02) >> 1) == 0x01;
			int minPercent = reader.readByte();
			int maxPercent = reader.readByte();
			CVColor color = CVRecordUtil.parseCFColor(reader);
			CFValueObject minVal = CVRecordUtil.parseCFVO(reader);
			CFValueObject maxVal = CVRecordUtil.parseCFVO(reader);

			databarRule.setRightToLeft(fBestFit);
			databarRule.setShowValue(fShowValue);

			databarRule.setMinPercent(minPercent);
			databarRule.setMaxPercent(maxPercent);
			databarRule.setColor(color);

			databarRule.setValueObject1(minVal);
			databarRule.setValueObject2(maxVal);

			databarRule.setActivateValueObject(active);

			databarRule.setFirstFormula(firstFormula);
			databarRule.setSecondFormula(secondFormula);
			databarRule.setThirdFormula(thirdFormula);
		} else if (rule.getType() == 4) {

			FilterRule filterRule = (FilterRule) rule;

			// Filter layout: short type, one skipped byte, flags (bit 0 top, bit 1 percent), short
			// count; unlike gradient and databar, this rule also receives the format index.
			int filterType = reader.readShort();
			reader.skip(1);
			flags = reader.readByte();
			boolean fTop10Top = (flags & 0x01) == 0x01;
			boolean fTop10Percent = ((flags & 0x02) >> 1) == 0x01;
			int top10Value = reader.readShort();

			filterRule.setDifferentialCellFormatIndex(dxfindex);
			filterRule.setFilterType((short) filterType);
			filterRule.setTop(fTop10Top);
			filterRule.setPercent(fTop10Percent);
			filterRule.setCount(top10Value);

		} else if (rule.getType() == 5) {
			//#:Read data
			MultiStateRule multiStateRule = (MultiStateRule) rule;

			reader.skip(3);
			
			int cvfoCount = reader.readByte();
			int iconSet = reader.readByte();
			int grbit = reader.readByte();
			boolean iconOnly = (grbit & 0x01) == 1;
			// Bit 0 of grbit sets icon-only, and bit 2 is passed to setReserved.
			boolean reverse = ((grbit & 0x04) >> 2) == 1;

			multiStateRule.setIconSet(iconSet);
			multiStateRule.setIconOnly(iconOnly);
			multiStateRule.setReserved(reverse);

			// (variable) -&gt; cfvt
			for (int i = 0; i < cvfoCount; i++) {
				CFValueObject vo = CVRecordUtil.parseCFVO(reader);
				// Each icon entry is a value object, an fGte byte whose bit 0 is kept, and 4
				// reserved bytes.
				flags = reader.readByte(); // (1 byte) -&gt; fGte
				boolean lessOrEqual = (flags & 0x01) == 1;
				reader.skip(4); // reserved
				multiStateRule.add(new MultiStateRule.MultiStateItem(vo, lessOrEqual));
			}

			multiStateRule.setActivateValueObject(active);

			multiStateRule.setFirstFormula(firstFormula);
			multiStateRule.setSecondFormula(secondFormula);
			multiStateRule.setThirdFormula(thirdFormula);
		}
	}
	
	/**
	 * @see CFRecord#makeRule(int)
	 */
	@Override
	protected final ConditionalFormattingRule makeRule(int ruleType) {
		// The inherited factory is tried first; only when it returns null are codes 3 to 6 mapped
		// here, and any other code still yields null.
		ConditionalFormattingRule returnRule = super.makeRule(ruleType);
		
		if (returnRule == null) {
			if (ruleType == 3) {
				returnRule = new GradientRule(regionIndex);
			} else if (ruleType == 4) {
				returnRule = new DatabarRule(regionIndex);
			} else if (ruleType == 5) {
				returnRule = new FilterRule(regionIndex);
			} else if (ruleType == 6) {
				returnRule = new MultiStateRule(regionIndex);
			}
		} 
		
		return returnRule;
	}
}
