package com.tf.cvcalc.filter.biff;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CellValueIsRule;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.cvcalc.doc.FormulaIsRule;
import com.tf.spreadsheet.doc.format.DifferentialCellFormat;
import com.tf.spreadsheet.filter.biff.Record;

/**
 * The CF record: one rule of the conditional format (CONDFMT) read before it. It holds the rule
 * kind (1 cell value, 2 formula), the operator, the lengths of the two formulas, the format
 * applied when the rule holds (DXFN) and the formulas. The rule goes to the sheet's rule manager
 * and to the reader's list of rules read.
 */
public class CFRecord extends Record {

    protected final ConditionalFormattingRuleMgr mgr;
    protected final int id;
    protected final int regionIndex;

    public CFRecord(ICalcBiffRecordReader reader, ConditionalFormattingRuleMgr mgr, int id, int regionIndex) {
        super(reader);
        this.mgr = mgr;
        this.id = id;
        this.regionIndex = regionIndex;
    }

    /** Reads the rule and adds it; an unknown rule kind is skipped. */
    public void parse() {
        ICalcBiffRecordReader reader = (ICalcBiffRecordReader) m_reader;
        int ruleType = reader.readByte();
        ConditionalFormattingRule rule = makeRule(ruleType);
        if (rule == null) {
            return;
        }
        readAndSetData(reader, rule);
        mgr.add(rule, true);
        reader.getCondFmtRuleList().add(rule);
    }

    /** The rule for the kind: 1 a cell value rule, 2 a formula rule, otherwise null. */
    protected ConditionalFormattingRule makeRule(int ruleType) {
        switch (ruleType) {
            case 1:
                return new CellValueIsRule(regionIndex);
            case 2:
                return new FormulaIsRule(regionIndex);
            default:
                return null;
        }
    }

    /** Reads what follows the rule kind into the rule. */
    protected void readAndSetData(ICalcBiffRecordReader reader, ConditionalFormattingRule rule) {
        int operator = reader.readByte();
        int firstFormulaLength = reader.readShort();
        int secondFormulaLength = reader.readShort();

        DXFNRecord dxfnRecord = new DXFNRecord(reader);
        dxfnRecord.parse();
        int dxfIndex = -1;
        DifferentialCellFormat dcf = dxfnRecord.getDifferentialCellFormat();
        if (dcf != null) {
            CVBook book = (CVBook) reader.getBook();
            dxfIndex = book.differentialCellFormatMgr.add(dcf);
        }

        byte[] firstFormula = CVRecordUtil.readFormula(reader, firstFormulaLength);
        byte[] secondFormula = CVRecordUtil.readFormula(reader, secondFormulaLength);

        rule.setId(id);
        if (rule instanceof CellValueIsRule) {
            CellValueIsRule cellValueIsRule = (CellValueIsRule) rule;
            cellValueIsRule.setDifferentialCellFormatIndex(dxfIndex);
            // stored one-based, kept zero-based
            cellValueIsRule.setOperator((byte) (operator - 1));
            cellValueIsRule.setFirstFormula(firstFormula);
            cellValueIsRule.setSecondFormula(secondFormula);
        } else if (rule instanceof FormulaIsRule) {
            FormulaIsRule formulaIsRule = (FormulaIsRule) rule;
            formulaIsRule.setDifferentialCellFormatIndex(dxfIndex);
            formulaIsRule.setFirstFormula(firstFormula);
        }
    }
}
