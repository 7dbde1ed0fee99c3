package com.tf.common.util.algo;

import java.util.ArrayList;
import java.util.EmptyStackException;

/**
 * A stack backed by an {@link ArrayList}.
 *
 * @param <E>
 */
public class ArrayStack<E> extends ArrayList<E> {
	private static final long serialVersionUID = 2130079159931574599L;

	 /**
     * Tests if this stack is empty
     * 
     * @return  <code>true</code> if and only if this stack contains
     *          no items; <code>false</code> otherwise.
     */
    public final boolean empty() {
        // Same answer as isEmpty(), kept for callers written against java.util.Stack.
        return isEmpty();
    }

    /**
     * delegate {@link ArrayList#get(int)} with the last index
     * in order to call only index valid ( runtime, exception )
     * 
     * @return  The object at the top of this stack
     * @exception  EmptyStackException  if this stack is empty.
     */
    public final E peek() throws EmptyStackException {
    	int size = size();
    	
    	if ( size > 0 ) {
    		// The top of the stack is the last list element, and the bottom is index 0.
    		return get( size-1 );
    	} else {
    		throw new EmptyStackException();
    	}
    }
    
    /**
     * delegate {@link ArrayList#get(int)}
     * in order to call only index valid ( runtime, exception )
     *
     * @param offset a offset value, lastIndex + " - offset"
     * @return The object at the top offset of this stack
     */
    public final E peek( int offset ) throws EmptyStackException {
    	// Offset 0 is the top, the same as peek(), and offset 1 is the element below it. A
    	// negative offset gives an index past the top, so get() throws IndexOutOfBoundsException
    	// instead.
    	int index = size() - 1 - offset;
    	
    	if ( index >= 0 ) {
    		return get( index );
    	} else {
    		throw new EmptyStackException();
    	}
    }

    /**
     * delegate
     * 
     * @return  The object at the top of this stack
     * @exception  EmptyStackException  if this stack is empty.
     */
    public final E pop() throws EmptyStackException {
        int size = size();
        
        if ( size > 0 ) {
        	// Removing the last index shifts nothing, so pop stays constant time.
        	return remove( size - 1 );
        } else {
        	throw new EmptyStackException();
        }
    }

    /**
     * delegate
     * 
     * @param item object
     * @return it.
     */
    public final E push(E item) {
        add( item );
        // Returns the argument so a push can be used inside an expression.
        return item;
    }
    
}
