/*
 * Stack of Destination objects; callers push through the public stack field, while pop and peek
 * cast the top entry and throw EmptyStackException when it is empty.
 */
package com.tf.write.filter.rtf.util;

import com.tf.write.filter.rtf.destinations.Destination;

import java.util.Stack;

public final class DestinationStack {
    
	public Stack stack;

	public DestinationStack() {
		stack = new Stack();
	}
	
	public final synchronized Destination pop() {
		return (Destination) stack.pop();
	}
	
	public final synchronized Destination peek() {
		return (Destination) stack.peek();
	}

	public final boolean empty() {
		if (stack.size() == 0) {
			return true;
		}
		return false;
	}
}
