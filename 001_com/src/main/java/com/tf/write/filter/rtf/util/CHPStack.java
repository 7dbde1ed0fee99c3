package com.tf.write.filter.rtf.util;

import com.tf.write.filter.xmlmodel.w.W_rPr;

import java.util.Stack;

/**
 * Stack of W_rPr run property sets: push returns its argument, pop and peek cast the top entry,
 * and pop or peek on an empty stack throws EmptyStackException.
 */
public final class CHPStack {

	private Stack stack;
	
	public CHPStack() {
		stack = new Stack();
	}
	
	public final W_rPr push(W_rPr chp) {
		stack.push(chp);
		return chp;
	}
	
	public final synchronized W_rPr pop() {
		return (W_rPr) stack.pop();
	}
	
	public final synchronized W_rPr peek() {
		return (W_rPr) stack.peek();
	}
	
	public final boolean empty() {
		if (stack.size() == 0) {
			return true;
		}
		return false;
	}
}
