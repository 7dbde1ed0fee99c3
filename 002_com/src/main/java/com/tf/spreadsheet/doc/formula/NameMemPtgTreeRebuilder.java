package com.tf.spreadsheet.doc.formula;

/**
 * Rebuilds ReferenceOperatorPtgNode.
 */
public final class NameMemPtgTreeRebuilder extends BaseMemPtgTreeRebuilder {
	
	/**
	 * Wraps the reference operator node in a MemErr node when it evaluates to
	 * null or an error, otherwise in a MemFunc node.
	 */
	public final void visit(ReferenceOperatorPtgNode ptg) {
        
		PtgNode replacer;
		try {
			// Any throwable during evaluation yields a MemFunc wrapper instead of an error
			// wrapper.
			calculate(ptg);
			
			Object result = stack.pop();
			if (result == null) {
				// A null result is wrapped as an error with the error index for code 2.
				replacer = new MemErrPtgNode(CVErr.getErrorIndex((byte) 2));
			} else if (result instanceof IErr){
				IErr err = (IErr) result;
				replacer = new MemErrPtgNode(err.getErrorValue());
			} else {
				replacer = new MemFuncPtgNode();
			}
		} catch (Throwable e) {
			replacer = new MemFuncPtgNode();
		}
		
		PtgNode parent = ptg.parent;
		// The wrapper takes the original node's position so sibling order is kept.
		int idx = parent.indexOfChild(ptg);
		parent.removeChild(ptg);
		replacer.addChild(ptg);
		parent.addChild(idx, replacer);
		
		// Once a reference operator is wrapped, the formula is not shared.
		isSharedFormulaPrevented = true;
    }
	
	protected final void confirmFuncPtgNode(PtgNode node) throws BaseMemPtgTreeRebuilder.MemFuncException { }
}
