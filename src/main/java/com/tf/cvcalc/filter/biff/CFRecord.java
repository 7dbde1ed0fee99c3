package com.tf.cvcalc.filter.biff;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CellValueIsRule;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.cvcalc.doc.FormulaIsRule;
import com.tf.spreadsheet.doc.format.DifferentialCellFormat;
import com.tf.spreadsheet.filter.biff.Record;

import java.util.List;

/**
 * The CF record: one rule of the conditional format (CONDFMT) read before it. The rule type byte
 * picks the rule ({@link #makeRule(int)}), then the operator, the formula lengths, the
 * differential format and the formulas follow ({@link #readAndSetData}).
 */
public class CFRecord extends Record {

    /** The manager of the sheet the rule is added to. */
    protected final ConditionalFormattingRuleMgr ruleMgr;

    /** The id of the conditional format the rule belongs to. */
    protected final int id;

    /** The index of the range list of the conditional format. */
    protected final int regionIndex;

    public CFRecord(ICalcBiffRecordReader r, ConditionalFormattingRuleMgr mgr, int id, int regionIndex) {
        super(r);
        this.ruleMgr = mgr;
        this.id = id;
        this.regionIndex = regionIndex;
    }

    /**
     * Reads the rule and adds it to the manager and to the rules read so far; a rule of an
     * unknown type is not read.
     */
    @Override
    public void parse() {
        ICalcBiffRecordReader reader = (ICalcBiffRecordReader) m_reader;
        int ruleType = reader.readByte();
        ConditionalFormattingRule rule = makeRule(ruleType);
        // An unknown type stops here, before more is read, so nothing is added to the manager or
        // the list.
        if (rule == null) {
            return;
        }
        readAndSetData(reader, rule);
        ruleMgr.add(rule, true);
        List<ConditionalFormattingRule> ruleList = reader.getCondFmtRuleList();
        // Without a list from the reader the rule is kept only by the manager.
        if (ruleList != null) {
            ruleList.add(rule);
        }
    }

    /**
     * Reads the operator, the formula lengths, the differential format and the formulas into the
     * rule.
     */
    protected void readAndSetData(ICalcBiffRecordReader reader, ConditionalFormattingRule rule) {
        // Field order: type (already read), operator, two 16-bit formula lengths, the DXFN block,
        // then the two formulas.
        int operatorInt = reader.readByte();
        int firstFormulaLength = reader.readShort();
        int secondFormulaLength = reader.readShort();

        // The format sits between the lengths and the formula bytes, so it has to be read before
        // the formulas.
        DXFNRecord dxfnRecord = new DXFNRecord(reader);
        dxfnRecord.parse();
        // Stays -1 when the record carries no format.
        int dxfindex = -1;
        DifferentialCellFormat dcf = dxfnRecord.getDifferentialCellFormat();
        if (dcf != null) {
            CVBook book = (CVBook) reader.getBook();
            // The format joins the book's differential format list and the rule keeps only its
            // index.
            dxfindex = book.differentialCellFormatMgr.add(dcf);
        }

        byte[] firstFormula = CVRecordUtil.readFormula(reader, firstFormulaLength);
        byte[] secondFormula = CVRecordUtil.readFormula(reader, secondFormulaLength);

        // The id ties the rule to the CONDFMT record read before it.
        rule.setId(this.id);
        // The cast follows getType(): 0 is handled as a CellValueIsRule and 1 as a FormulaIsRule;
        // any other type keeps only its id.
        if (rule.getType() == 0) {
            CellValueIsRule cellValueIsRule = (CellValueIsRule) rule;
            cellValueIsRule.setDifferentialCellFormatIndex(dxfindex);
            // The stored operator is one-based; the rule keeps it zero-based.
            cellValueIsRule.setOperator((byte) (operatorInt - 1));
            cellValueIsRule.setFirstFormula(firstFormula);
            cellValueIsRule.setSecondFormula(secondFormula);
        } else if (rule.getType() == 1) {
            FormulaIsRule formulaIsRule = (FormulaIsRule) rule;
            formulaIsRule.setDifferentialCellFormatIndex(dxfindex);
            // A formula rule uses no operator or second formula, but both were read above so the
            // reader moves past them.
            formulaIsRule.setFirstFormula(firstFormula);
        }
    }

    /**
     * Makes the rule of the stored rule type: 1 compares the cell value, 2 is a formula.
     *
     * @return the rule, or null for a type this record does not know
     */
    protected ConditionalFormattingRule makeRule(int ruleType) {
        // Only types 1 and 2 are known; any other gives null and parse() stops.
        if (ruleType == 1) {
            return new CellValueIsRule(regionIndex);
        } else if (ruleType == 2) {
            return new FormulaIsRule(regionIndex);
        }
        return null;
    }
}
