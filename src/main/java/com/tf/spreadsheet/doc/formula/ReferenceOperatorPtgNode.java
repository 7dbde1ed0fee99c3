package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.format.FormulaSymbols;

/**
 * A reference operator: intersection (tIsect), union (tUnion) or range (tRange).
 */
public class ReferenceOperatorPtgNode extends OperatorPtgNode {

    private final FormulaSymbols symbols;

    public ReferenceOperatorPtgNode(byte id) {
        this(id, null);
    }

    /**
     * @param symbols the symbols that give the union operator, or null for ','
     */
    public ReferenceOperatorPtgNode(byte id, FormulaSymbols symbols) {
        super(id);
        this.symbols = symbols;
    }

    public String getString() {
        // Only the text of union (0x10) follows the symbols. Intersection, range, and union
        // without symbols use the operator's own string.
        if (id == 0x10 && symbols != null) {
            return String.valueOf(symbols.getUnionOperator());
        }
        return super.getString();
    }

    public void accept(IPtgNodeVisitor visitor) {
        // Calls its own visit overload, so visitors can tell reference operators apart.
        visitor.visit(this);
    }
}
