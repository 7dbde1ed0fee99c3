/*
 * Parses an extension record that either adds properties to an existing conditional formatting
 * rule or marks which format the following records belong to. After a 12-byte header it reads a
 * 4-byte reference flag and a format id. For a non-reference record it finds the rule, then reads
 * the operator, template type, priority, flags, an optional DXFN12 block and template parameters
 * into it. For a reference record it stores the format id and region index on the reader.
 */
package com.tf.cvcalc.filter.biff;

import com.tf.cvcalc.doc.CFRuleTemplateParams;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CellValueIsRule;
import com.tf.cvcalc.doc.ConditionalCellFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.DifferentialCellFormat;
import com.tf.spreadsheet.filter.biff.Record;

public final class CFExRecord extends Record {

	/**
	 * Looked up by format id and rule index in both branches of parse.
	 */
	public ConditionalFormattingRuleMgr ruleMgr;
	
	/**
	 * CFExRecord constructor
	 * @param reader biff record reader
	 * @param ruleMgr rule manager
	 */
	public CFExRecord(ICalcBiffRecordReader reader, ConditionalFormattingRuleMgr ruleMgr) {
		super(reader);
		this.ruleMgr = ruleMgr;
	}
	
	/**
	 * @see com.tf.spreadsheet.filter.biff.Record#parse()
	 */
	@Override
	public final void parse() {
		ICalcBiffRecordReader reader = (ICalcBiffRecordReader)m_reader;
		
		// skip the future record header
		reader.readShort();
		reader.readShort();
		reader.skip(8);
		
		// Only the exact value 1 marks a reference record; any other value takes the rule-update
		// branch.
		boolean isCondFmtRef = reader.readInt() == 1;
		int condFmtId = reader.readShort();
				
		if (!isCondFmtRef) {
			int idxFmLst = reader.readShort(); // rule index
			ConditionalFormattingRule rule = this.ruleMgr.getRule(condFmtId, idxFmLst);
			/*
			 * If the manager does not know the rule, look it up in the
			 * reader's rule list by counting the cell value rules.
			 */
			if (rule == null) {
				rule = findTheRule(idxFmLst, reader);
			}
			
			// When no rule is found, nothing more of this record is read here.
			if (rule != null) {
				int operatorInt = reader.readByte();
				int templateType = reader.readByte();
				short priority = (short)reader.readShort();
				int flags = reader.readByte();
				boolean active = (flags & 0x01) == 1;
				boolean stopIfTrue = ((flags & 0x02) >> 1) == 1;
				boolean isCfRuleExRecord = (reader.readByte() & 0x01) == 1;
				
				DXFN12Record rgx = null;
				if (isCfRuleExRecord) {
					// A rule that handles cell formats passes its existing differential format
					// (fetched by its stored index) to the block; otherwise the block is parsed
					// without one. The cast relies on handleCellFormat being true.
					if (!rule.handleCellFormat()) {
						rgx = new DXFN12Record(reader);
					} else {
						ABook book = (CVBook)reader.getBook();
						ConditionalCellFormattingRule cfRule = (ConditionalCellFormattingRule)rule;
						int dcfmtIndex = cfRule.getDifferentialCellFormatIndex();
						DifferentialCellFormat dcf = (DifferentialCellFormat)book.differentialCellFormatMgr.get(dcfmtIndex);
						rgx = new DXFN12Record(reader, dcf);
					}
					
					rgx.parse();
				}
				// One byte is skipped before the four template parameter ints, the same layout
				// CF12Record reads.
				reader.readByte();
				int[] pair = new int[4];
				for (int i=0; i<pair.length; ++i) {
					pair[i] = reader.readInt();
				}
				CFRuleTemplateParams params = CVRecordUtil.makeRuleTemplateParams(templateType, pair);
							
				rule.setActive(active);
				rule.setStopIfTrue(stopIfTrue);
				rule.setPriority(priority);
				rule.setTemplateType(templateType);
				rule.setTemplateParams(params);
				
				if (rule.getType() == 0) {
					CellValueIsRule cellValueIsRule = (CellValueIsRule) rule;
					cellValueIsRule.setOperator((byte) (operatorInt - 1));
				}
			}
		} else {
			
			// Rule index 0 is used only to obtain the region; when the id is unknown, the reader's
			// current format state is left unchanged.
			ConditionalFormattingRule rule = this.ruleMgr.getRule(condFmtId, 0);
			if (rule != null){
				
				reader.setCurrentCondFmtId(condFmtId);
				reader.setCurrentCondFmtRegionIndex(rule.getRegionIndex());
			}
		}
	}
	
	/**
	 * Counts only type-0 rules, with idx starting at -1 so the first of them is index 0. For rule
	 * types [1, 0, 2, 0] and index 1, the fourth rule is returned. An empty list gives null.
	 */
	private ConditionalFormattingRule findTheRule(int ruleIndex, ICalcBiffRecordReader reader) {
		
		ConditionalFormattingRule rule = null;
		
		int idx = -1;
		for (ConditionalFormattingRule curRule : reader.getCondFmtRuleList()) {
			if (curRule.getType() == 0) {
				idx++;
			}
			if (idx == ruleIndex) {
				rule = curRule;
				break;
			}
		}
		
		return rule;
	}
}
