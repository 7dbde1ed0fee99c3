package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;

/**
 * Wraps the reference operations of a cell formula (intersections, unions, ranges) in memory
 * tokens: tMemArea when the result is a fixed set of areas, tMemErr when it is an error, tMemFunc
 * when it depends on a function.
 */
public final class GeneralMemPtgTreeRebuilder extends BaseMemPtgTreeRebuilder {

    public final void visit(ReferenceOperatorPtgNode ptg) {
        PtgNode replacer;
        try {
            calculate(ptg);
            Object result = stack.pop();
            // A null result is taken as error index 2, #VALUE!.
            if (result == null) {
                replacer = new MemErrPtgNode(CVErr.indexToPtg(2));
            } else if (result instanceof IErr) {
                replacer = new MemErrPtgNode(((IErr) result).getErrorValue());
            } else if (result instanceof CVRegion) {
                replacer = new MemAreaPtgNode((CVRegion) result);
            } else if (result instanceof CVRange) {
                CVRegion region = new CVRegion();
                region.addRange((CVRange) result);
                replacer = new MemAreaPtgNode(region);
            } else {
                // A result that is neither an error nor a set of areas depends on a function.
                replacer = new MemFuncPtgNode();
            }
        } catch (Throwable e) {
            // Catching Throwable turns any failure, such as a MemFuncException, into tMemFunc
            // instead of ending the rebuild.
            replacer = new MemFuncPtgNode();
        }

        // The position is taken before the removal so that the replacer goes back into the same
        // slot. The operation becomes its first child, which is the subexpression.
        PtgNode parent = ptg.parent;
        int idx = parent.indexOfChild(ptg);
        parent.removeChild(ptg);
        replacer.addChild(ptg);
        parent.addChild(idx, replacer);
    }

    /** A function in a reference operation makes its result depend on the function. */
    protected final void confirmFuncPtgNode(PtgNode node) throws BaseMemPtgTreeRebuilder.MemFuncException {
        if (node instanceof FuncPtgNode || node instanceof FuncVarPtgNode || node instanceof NamePtgNode
                || node instanceof NameXPtgNode) {
            // The flag is set before the throw, so it stays set after the exception is caught.
            isSharedFormulaPrevented = true;
            throw new MemFuncException();
        }
    }
}
