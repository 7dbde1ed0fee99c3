package com.tf.spreadsheet.doc.formula;

/**
 * A node of the token tree of a formula. Operands are leaves; an operator or function has its
 * operands (and the space attributes written before it) as children.
 */
public interface PtgNode extends Classifiable {

    /**
     * For classified tokens this includes the class bits; PtgNodeClassAssigner tests them with
     * 0x60.
     */
    byte getId();

    void addChild(PtgNode node);

    void addChild(int index, PtgNode node);

    int indexOfChild(PtgNode child);

    boolean removeChild(PtgNode node);

    PtgNode getChild(int index);

    int getChildCount();

    /** @return the number of bytes this node's own token takes */
    short size();

    void setParent(PtgNode parent);

    /**
     * SkipAttrPtgNode works out its jump through its parent, so nodes in a tree need their parent
     * set before export.
     */
    PtgNode getParent();

    void accept(IPtgNodeVisitor visitor);

    void acceptChildren(IPtgNodeVisitor visitor);

    /** Writes this node's own token. */
    void export(CVByteReadWriter writer);
}
