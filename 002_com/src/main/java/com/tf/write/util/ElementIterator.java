/*
 * Walks an element tree depth-first in pre-order, returning the root and then each descendant
 * before that element's later siblings. A stack holds one StackItem per open non-leaf element,
 * recording the index of its last returned child. next pushes a branch child when it returns it,
 * and once a level runs out of children it pops that level and advances the parent. Calling next
 * before first starts the walk at the root.
 */
package com.tf.write.util;

import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.Story.Element;

import java.util.Stack;

public final class ElementIterator implements Cloneable {
    private Stack<StackItem> elementStack = null;
    private Element root;

    public ElementIterator(Document doc) {
        Story story = doc.getStory(doc.getMainStory());
        root = story.rootElement;
    }

    public ElementIterator(Element root) {
        this.root = root;
    }

    /**
     * Each stack entry is copied, so the clone and this iterator advance independently, while the
     * elements themselves are shared.
     */
    public final synchronized Object clone() {
        try {
            ElementIterator i = new ElementIterator(root);
            if (elementStack != null) {
                i.elementStack = new Stack<>();
                for (int k = 0; k < elementStack.size(); ++k) {
                    StackItem item = elementStack.elementAt(k);
                    StackItem ni = (StackItem) item.clone();
                    i.elementStack.push(ni);
                }
            }

            return i;
        } catch (CloneNotSupportedException cnse) {
            throw new InternalError();
        }
    }

    /**
     * Restarts the iteration.  This will reinitialize
     * the stack and return the root element.
     */
    public final Element first() {
        Element element;
        // A null root gives null and leaves the stack null, so next keeps calling first and
        // returning null.
        if (root == null) {
            element = null;
        } else {
            elementStack = new Stack<>();
            // A root with no children leaves the stack empty, so the following next returns null.
            if (root.getElementCount() != 0) {
                elementStack.push(new StackItem(root));
            }

            element = root;
        }
        return element;
    }

    /**
     * Fetches the next element in the iteration.  When
     * the iteration begins, the root element is
     * returned.  When there are no more elements in the
     * iteration of the tree, null is returned.
     */
    public final Element next() {
        Element e;
        while (true) {
            if (elementStack != null) {
                if (elementStack.isEmpty()) {
                    e = null;
                } else {
                    StackItem item = elementStack.peek();
                    Element next;
                    Element current = item.item;
                    int idx = item.childIndex;
                    int ncount = idx + 1;
                    // Example: take a root R whose children are A (a leaf) and B (which holds C).
                    // first gives R, then next gives A, B and C, then null once B and R are
                    // popped.
                    if (ncount < current.getElementCount()) {
                        next = current.getElement(ncount);
                        if (next.isLeaf()) {
                            // move the top of stack ahead of this item
                            item.childIndex++;
                        } else {
                            // push child
                            elementStack.push(new StackItem(next));
                        }
                    }
                    // need to unravel
                    else {
                        elementStack.pop();
                        if (elementStack.isEmpty()) {
                            e = null;
                            return e;
                        }

                        // The parent's index was not advanced when the finished child was pushed,
                        // so it moves past that child here before the loop repeats.
                        elementStack.peek().childIndex++;
                        continue;
                    }

                    e = next;
                }
            } else {
                e = first();
            }
            break;
        }
        return e;
    }

    private final class StackItem implements Cloneable {
        Element item;
        int childIndex;

        StackItem(Element item) {
            this.item = item;
            // -1 means no child has been returned yet, so the first next on this level yields
            // child 0.
            childIndex = -1;
        }

        protected final Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
