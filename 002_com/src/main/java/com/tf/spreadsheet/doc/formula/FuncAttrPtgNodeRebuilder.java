/*
 * Walks a token tree and adds the control attribute nodes that IF and CHOOSE calls need. It also
 * replaces a one-argument SUM call with a SumAttrPtgNode that carries its argument. Each function
 * node's children are visited first, so nested calls are rewritten before the call that encloses
 * them. Other node kinds are only descended into, and space attributes and arrays are left as they
 * are.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.CVFunctionTable;

/**
 * 함수 노드에 필요한 AttrPtgNode를 붙여준다.
 */
public final class FuncAttrPtgNodeRebuilder implements IPtgNodeVisitor {
    private CVFunctionTable funcTable;
    
    FuncAttrPtgNodeRebuilder(CVFunctionTable fTable) {
        funcTable = fTable;
    }

    public final void visit(BasePtgNode node) {
        node.acceptChildren(this);
    }

    public final void visit(ReferenceOperatorPtgNode node) {
        node.acceptChildren(this);
    }

    public final void visit(FuncVarPtgNode func) {
        func.acceptChildren(this);
        if (func.getFunction() == null || func.getIndex() >= 255) {
            // Function index가 잘못 되었거나 없다면 fix하지 않는다.
            return;
        }

        String functionName = CVFunctionTable.getBasicFunctionName(func.getIndex());

        // Trace for IF(c, a, b) with children [c, a, b]: at 1 an IfAttr is inserted, giving [c,
        // If, a, b] and jumping to 3. There b is not an attribute, so a Skip goes before it,
        // giving [c, If, a, Skip, b]. The loop ends at 5 and a final Skip is appended. An
        // attribute other than SumAttr already at a checked position is stepped over rather than
        // given another Skip.
        if (functionName.equals("IF")) {
            for (int ii = 1; ii < func.getChildCount();) {
                PtgNode child = func.getChild(ii);
                if (ii == 1) {
                    func.addChild(ii, new IfAttrPtgNode());
                    ii += 2;
                } else if (!(child instanceof AttrPtgNode) || child instanceof SumAttrPtgNode) {
                    func.addChild(ii, new SkipAttrPtgNode());
                    ii += 2;
                } else {
                    ii += 1;
                } // end of else if
            } // end of for
            func.addChild(new SkipAttrPtgNode());
        } else if (functionName.equals("CHOOSE")) {
            for (int ii = 1; ii < func.getChildCount();) {
                PtgNode child = func.getChild(ii);
                if (ii == 1) {
                    func.addChild(ii, new ChooseAttrPtgNode());
                    ii += 2;
                } else if (!(child instanceof AttrPtgNode) || child instanceof SumAttrPtgNode) {
                    func.addChild(ii, new SkipAttrPtgNode());
                    ii += 2;
                } else {
                    ii += 1;
                } // end of else if
            } // end of for
            func.addChild(new SkipAttrPtgNode());
        } else if (functionName.equals("SUM") && PtgNodeUtil.getParamCount(func) == 1) {
            SumAttrPtgNode attr = new SumAttrPtgNode();

            PtgNode parent = func.parent;
            int pos = parent.indexOfChild(func);

            parent.removeChild(func);
            parent.addChild(pos, attr);

            for (int ii = 0; ii < func.getChildCount(); ++ii) {
                attr.addChild(func.getChild(ii));
            } // end of for
        }
    }

    /**
     * Fixed-argument calls are never rewritten; only their arguments are visited.
     */
    public final void visit(FuncPtgNode func) {
        func.acceptChildren(this);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.RootPtgNode)
     */
    public final void visit(RootPtgNode node) {
        node.acceptChildren(this);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.NamePtgNode)
     */
    public final void visit(NamePtgNode node) {
        node.acceptChildren(this);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.NameXPtgNode)
     */
    public final void visit(NameXPtgNode node) {
        node.acceptChildren(this);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.SpaceAttrPtgNode)
     */
    public final void visit(SpaceAttrPtgNode node) {
    }

    public final void visit(ArrayPtgNode arraynode) {
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.MemAreaPtgNode)
     */
    public final void visit(MemAreaPtgNode node) {
        node.acceptChildren(this);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.formula.IPtgNodeVisitor#visit(com.tf.spreadsheet.doc.formula.MemPtgNode)
     */
    public final void visit(MemPtgNode node) {
        node.acceptChildren(this);
    }
}
