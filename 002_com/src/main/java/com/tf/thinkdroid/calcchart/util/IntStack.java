/*
 * Growable stack of int values: push adds at depth and grows the array, pop takes from the top,
 * toString lists entries bottom to top.
 */
package com.tf.thinkdroid.calcchart.util;

/**
 * int형 stack.
 * 
 */

public final class IntStack {
	/** 스택 깊이 */
	public int depth;
	public int[] stack;

	public IntStack() {
		this(16);
	}

	public IntStack(int size) {
		stack = new int[size];
	}

	public final void push(int value) {
		if (depth == stack.length) {
			// Capacity doubles, with 4 as the floor so a zero-size stack can grow: 16 becomes 32,
			// 0 becomes 4.
			int[] grown = new int[Math.max(4, stack.length * 2)];
			System.arraycopy(stack, 0, grown, 0, depth);
			stack = grown;
		}
		stack[depth++] = value;
	}

	/**
	 * Takes the last value pushed off the stack.
	 */
	public final int pop() {
		if (depth == 0) {
			throw new java.util.EmptyStackException();
		}
		return stack[--depth];
	}

	public final boolean isEmpty() {
		return depth == 0;
	}

	public final String toString() {
		StringBuilder b = new StringBuilder();
		b.append('{');
		if (depth > 0) {
			b.append(stack[0]);
			for (int i = 1; i < depth; i++) {
				b.append(',').append(stack[i]);
			}
		}
		b.append('}');
		return b.toString();
	}
}
