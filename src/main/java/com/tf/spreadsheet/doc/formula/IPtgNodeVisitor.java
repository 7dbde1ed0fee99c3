package com.tf.spreadsheet.doc.formula;

/**
 * Visits the nodes of a token tree; each node calls the method for its own kind.
 */
public interface IPtgNodeVisitor {

    /**
     * Node kinds without an overload of their own are visited through this method.
     */
    void visit(BasePtgNode node);

    void visit(ReferenceOperatorPtgNode node);

    void visit(FuncVarPtgNode node);

    void visit(FuncPtgNode node);

    void visit(RootPtgNode node);

    void visit(NamePtgNode node);

    void visit(NameXPtgNode node);

    void visit(SpaceAttrPtgNode node);

    void visit(ArrayPtgNode node);

    void visit(MemPtgNode node);

    void visit(MemAreaPtgNode node);
}
