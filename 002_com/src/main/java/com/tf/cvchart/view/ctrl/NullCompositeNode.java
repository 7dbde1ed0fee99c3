/*
 * A composite node with no document model and no children: its constructor passes null as the
 * model, and loadChildren adds nothing.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;

public final class NullCompositeNode extends CompositeNode {

    /**
     * 이 객체를 생성하고 초기화한다. 
     */
    public NullCompositeNode(Node n, AbstractNode p) {
        super(null, p);
    }
    
    /**
     * {@inheritDoc}
     */
    public final void loadChildren() {
    }
}
